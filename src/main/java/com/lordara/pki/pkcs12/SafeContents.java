package com.lordara.pki.pkcs12;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attributes;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * SafeContents ::= SEQUENCE OF SafeBag, carried in the AuthenticatedSafe as a data ContentInfo
 * (mode 1) or, encrypted with a password, as an encryptedData ContentInfo (mode 2). The PKCS#12
 * password-based encryption is BouncyCastle's.
 */
public class SafeContents {
	public static final int MODE_PLAIN = 1;
	public static final int MODE_PASSWORD = 2;

	static final String DATA = "1.2.840.113549.1.7.1";
	static final String ENCRYPTED_DATA = "1.2.840.113549.1.7.6";
	static final Provider BC = new org.bouncycastle.jce.provider.BouncyCastleProvider();

	private int mode = MODE_PLAIN;
	private Vector bags = new Vector();
	private AlgorithmID encryptionAlgorithm;
	private byte[] encryptedContent;

	public SafeContents() {
	}

	public int getMode() {
		return mode;
	}

	public Enumeration elements() {
		return bags.elements();
	}

	public void addBag(SafeBag bag) {
		bags.addElement(bag);
	}

	public void addCertificate(Certificate cert, Attributes attrs) {
		bags.addElement(new SafeBag(SafeBag.CERT_BAG, cert, attrs));
	}

	public void addEncryptedPrivateKey(EncryptedPrivateKeyInfo epki, Attributes attrs) {
		bags.addElement(new SafeBag(SafeBag.SHROUDED_KEY_BAG, epki, attrs));
	}

	/**
	 * Encrypt these contents with the PKCS#12 PBE algorithm (name or OID) when written.
	 */
	public void setAlgorithm(String algorithm) {
		encryptionAlgorithm = new AlgorithmID(algorithm);
		mode = MODE_PASSWORD;
	}

	/**
	 * Decrypts password-encrypted contents and reads their bags.
	 */
	public void decrypt(char[] password) throws Exception {
		if (mode != MODE_PASSWORD || encryptedContent == null)
			return;
		byte[] plain = crypt(Cipher.DECRYPT_MODE, encryptionAlgorithm, password, encryptedContent);
		readBags(plain);
		encryptedContent = null;
	}

	private static byte[] crypt(int opmode, AlgorithmID alg, char[] password, byte[] data) throws Exception {
		DERDecoder p = new DERDecoder(alg.getParameter());
		int seq = p.decodeSequence();
		byte[] salt = p.decodeOctetString();
		int iterations = p.decodeIntegerAsInt();
		p.endOf(seq);
		String oid = alg.getAlg();
		SecretKeyFactory f = SecretKeyFactory.getInstance(oid, BC);
		Cipher c = Cipher.getInstance(oid, BC);
		c.init(opmode, f.generateSecret(new PBEKeySpec(password)), new PBEParameterSpec(salt, iterations));
		return c.doFinal(data);
	}

	private void readBags(byte[] encoded) throws ASN1Exception {
		bags.removeAllElements();
		DERDecoder dec = new DERDecoder(encoded);
		int seq = dec.decodeSequenceOf();
		while (!dec.endOf(seq)) {
			SafeBag bag = new SafeBag();
			bag.decode(dec);
			bags.addElement(bag);
		}
	}

	private byte[] bagsEncoded() throws ASN1Exception {
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequenceOf();
		for (int i = 0; i < bags.size(); i++)
			((SafeBag) bags.elementAt(i)).encode(enc);
		enc.endOf(seq);
		return enc.toByteArray();
	}

	/**
	 * Reads one ContentInfo of the AuthenticatedSafe.
	 */
	void decodeContentInfo(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		String type = dec.decodeObjectIdentifier().get();
		int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
		if (type.equals(DATA)) {
			mode = MODE_PLAIN;
			readBags(PFX.readOctets(dec));
		} else if (type.equals(ENCRYPTED_DATA)) {
			mode = MODE_PASSWORD;
			int ed = dec.decodeSequence();
			dec.decodeInteger();
			int eci = dec.decodeSequence();
			dec.decodeObjectIdentifier();
			encryptionAlgorithm = new AlgorithmID();
			encryptionAlgorithm.decode(dec);
			encryptedContent = null;
			if (!dec.endOf(eci)) {
				int t = dec.peekNextTag();
				dec.nextIsImplicit(t & 0xdf);
				encryptedContent = (t & 0x20) != 0 ? PFX.readOctets(dec, t) : dec.decodeOctetString();
				dec.endOf(eci);
			}
			dec.endOf(ed);
		} else {
			throw new ASN1Exception("Unsupported SafeContents type : " + type);
		}
		dec.endOf(exp);
		dec.endOf(seq);
	}

	/**
	 * Writes these contents as a ContentInfo of the AuthenticatedSafe, encrypting them with the
	 * password in mode 2.
	 */
	void encodeContentInfo(ASN1Encoder enc, char[] password) throws Exception {
		int seq = enc.encodeSequence();
		if (mode == MODE_PASSWORD) {
			byte[] salt = new byte[8];
			new SecureRandom().nextBytes(salt);
			DEREncoder p = new DEREncoder();
			int ps = p.encodeSequence();
			p.encodeOctetString(salt);
			p.encodeInteger(2048);
			p.endOf(ps);
			AlgorithmID alg = new AlgorithmID(encryptionAlgorithm.getAlg(), p.toByteArray());
			byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, alg, password, bagsEncoded());
			enc.encodeObjectIdentifier(ENCRYPTED_DATA);
			int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
			int ed = enc.encodeSequence();
			enc.encodeInteger(0);
			int eci = enc.encodeSequence();
			enc.encodeObjectIdentifier(DATA);
			alg.encode(enc);
			enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
			enc.encodeOctetString(encrypted);
			enc.endOf(eci);
			enc.endOf(ed);
			enc.endOf(exp);
		} else {
			enc.encodeObjectIdentifier(DATA);
			int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
			enc.encodeOctetString(bagsEncoded());
			enc.endOf(exp);
		}
		enc.endOf(seq);
	}
}
