package com.lordara.pki.pkcs12;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Vector;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * PFX ::= SEQUENCE { version INTEGER (3), authSafe ContentInfo (data holding
 * AuthenticatedSafe ::= SEQUENCE OF ContentInfo), macData MacData OPTIONAL } (PKCS #12), with
 * MacData ::= SEQUENCE { mac DigestInfo, macSalt OCTET STRING, iterations INTEGER DEFAULT 1 }.
 * The MAC is HMAC with the PKCS#12 key derivation (BouncyCastle's).
 */
public class PFX {
	private Vector safes = new Vector();
	private byte[] authSafe;
	private AlgorithmID macAlgorithm;
	private byte[] macValue;
	private byte[] macSalt;
	private int macIterations = 1;
	private char[] password;

	public void addSafeContents(SafeContents sc) {
		safes.addElement(sc);
		authSafe = null;
	}

	public Enumeration elements() {
		return safes.elements();
	}

	public void setMacParameter(String digestAlgorithm, int iterations, byte[] salt) {
		macAlgorithm = new AlgorithmID(digestAlgorithm);
		macIterations = iterations;
		macSalt = salt;
	}

	/**
	 * Builds the AuthenticatedSafe (encrypting password-mode contents with password) and its MAC.
	 */
	public void mac(char[] password) throws Exception {
		this.password = password;
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequenceOf();
		for (int i = 0; i < safes.size(); i++)
			((SafeContents) safes.elementAt(i)).encodeContentInfo(enc, password);
		enc.endOf(seq);
		authSafe = enc.toByteArray();
		if (macAlgorithm != null)
			macValue = computeMac(password);
	}

	/**
	 * Whether the MAC matches the contents under password; true when there is no MAC.
	 */
	public boolean verify(char[] password) {
		if (macValue == null)
			return true;
		return MessageDigest.isEqual(macValue, computeMac(password));
	}

	private byte[] computeMac(char[] password) {
		Digest d = macAlgorithm.getAlg().equals("2.16.840.1.101.3.4.2.1") ? (Digest) new SHA256Digest() : new SHA1Digest();
		PKCS12ParametersGenerator gen = new PKCS12ParametersGenerator(d);
		gen.init(PBEParametersGenerator.PKCS12PasswordToBytes(password), macSalt, macIterations);
		KeyParameter key = (KeyParameter) gen.generateDerivedMacParameters(d.getDigestSize() * 8);
		HMac hmac = new HMac(d.getAlgorithmName().equals("SHA-256") ? new SHA256Digest() : new SHA1Digest());
		hmac.init(key);
		hmac.update(authSafe, 0, authSafe.length);
		byte[] out = new byte[hmac.getMacSize()];
		hmac.doFinal(out, 0);
		return out;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		int version = dec.decodeIntegerAsInt();
		if (version != 3)
			throw new ASN1Exception("Unsupported PFX version : " + version);
		int ci = dec.decodeSequence();
		String type = dec.decodeObjectIdentifier().get();
		if (!type.equals(SafeContents.DATA))
			throw new ASN1Exception("Only password integrity PFX is supported : " + type);
		int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
		authSafe = readOctets(dec);
		dec.endOf(exp);
		dec.endOf(ci);
		macValue = null;
		if (!dec.endOf(seq)) {
			int md = dec.decodeSequence();
			int di = dec.decodeSequence();
			macAlgorithm = new AlgorithmID();
			macAlgorithm.decode(dec);
			macValue = dec.decodeOctetString();
			dec.endOf(di);
			macSalt = dec.decodeOctetString();
			macIterations = 1;
			if (!dec.endOf(md)) {
				macIterations = dec.decodeIntegerAsInt();
				dec.endOf(md);
			}
			dec.endOf(seq);
		}
		safes.removeAllElements();
		BERDecoder as = new BERDecoder(authSafe);
		int s = as.decodeSequenceOf();
		while (!as.endOf(s)) {
			SafeContents sc = new SafeContents();
			sc.decodeContentInfo(as);
			safes.addElement(sc);
		}
	}

	public void encode(ASN1Encoder enc) throws Exception {
		if (authSafe == null)
			mac(password == null ? new char[0] : password);
		int seq = enc.encodeSequence();
		enc.encodeInteger(3);
		int ci = enc.encodeSequence();
		enc.encodeObjectIdentifier(SafeContents.DATA);
		int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
		enc.encodeOctetString(authSafe);
		enc.endOf(exp);
		enc.endOf(ci);
		if (macValue != null) {
			int md = enc.encodeSequence();
			int di = enc.encodeSequence();
			macAlgorithm.encode(enc);
			enc.encodeOctetString(macValue);
			enc.endOf(di);
			enc.encodeOctetString(macSalt);
			enc.encodeInteger(macIterations);
			enc.endOf(md);
		}
		enc.endOf(seq);
	}

	/**
	 * An OCTET STRING in primitive or (BER) constructed form.
	 */
	static byte[] readOctets(ASN1Decoder dec) throws ASN1Exception {
		int tag = dec.peekNextTag();
		if ((tag & 0x20) == 0)
			return dec.decodeOctetString();
		return readOctets(dec, tag);
	}

	/**
	 * The constructed string with the given tag: its segments joined.
	 */
	static byte[] readOctets(ASN1Decoder dec, int tag) throws ASN1Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (tag != 0x24)
			dec.nextIsImplicit(tag & 0xdf);
		int c = dec.decodeExplicit(0x04);
		while (!dec.endOf(c)) {
			byte[] part = readOctets(dec);
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}
}
