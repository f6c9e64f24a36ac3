/*
 * Holds a PKCS#7 EncryptedContentInfo (a content-type OID, a content-encryption AlgorithmID and
 * the ciphertext) and reads and writes it as an ASN.1 SEQUENCE. The algorithm must be decoded or
 * set first, because the key-based encrypt and decrypt overloads build their Cipher from its name
 * and, when it has them, its parameters. Encryption leaves the ciphertext in encryptedContent for
 * a later encode. Decryption runs the stored ciphertext through the cipher and returns the
 * plaintext rewrapped as a BER element that an ASN.1 decoder can read directly.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.BEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.util.Hex;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedContentInfo implements ASN1Type {
	private ASN1OID contentType = new ASN1OID();
	private AlgorithmID contentEncryptionAlgorithm = new AlgorithmID();
	/**
	 * Null until decode reads the [0] field, an encrypt call fills it or the setter assigns it;
	 * encode leaves the field out while it is null.
	 */
	private byte[] encryptedContent = null;

	/**
	 * Public switch that makes the encrypt and decrypt paths print lengths, the content type, the
	 * IV, the plaintext and hex dumps to standard output.
	 */
	public static boolean debug = false;
	/**
	 * Message prefixes for the diagnostic output, built once by the static block below.
	 */
	private static final String strings[];
	static {
		String tmpStr[] = new String[12];
		String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "" };
		char key[] = { 35, 77, 84, 75, 14 };
		// each string is XOR-decoded with a repeating five-character key
		for (int index = 0; index < tmpStr.length; index++) {
			char arr[] = encoded[index].toCharArray();
			for (int i = 0; i < arr.length; i++)
				arr[i] = (char) (arr[i] ^ key[i % 5]);
			tmpStr[index] = (new String(arr)).intern();
		}
		strings = tmpStr;
	}

	/**
	 * Decode this EncryptedContentInfo structure.
	 */
	public void decode(ASN1Decoder dec) throws ASN1Exception {
		// inLen is handed back to endOf at the end to close the SEQUENCE opened here.
		int inLen = dec.decodeSequence();
		setContentType(dec.decodeObjectIdentifier());

		// Content Encryption Algorithm
		contentEncryptionAlgorithm.decode(dec);

		// When nextIsOptional reports the [0] ciphertext as optional, encryptedContent is reset to
		// null and is read only if PKCS7Exception.enabled is set; otherwise the implicit [0] OCTET
		// STRING is always read.
		if (dec.nextIsOptional(ASN1Tag.makeContextTag(0))) {
			encryptedContent = null;
			if (PKCS7Exception.enabled) {
				dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
				encryptedContent = dec.decodeOctetString();
			}
		} else {
			dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
			encryptedContent = dec.decodeOctetString();
		}
		dec.endOf(inLen);
	}

	/**
	 * The cipher must already be initialised for decryption; the whole ciphertext goes through a
	 * single doFinal call. Any failure is printed and rethrown as PKCS7Exception.
	 */
	public byte[] decrypt(Cipher c) throws PKCS7Exception {
		try {
			byte[] content = c.doFinal(encryptedContent);
			if (debug) {
				System.out.println(strings[7]
						+ encryptedContent.length);
				System.out.println(strings[6]
						+ content.length);
				System.out.println(strings[5]
						+ contentType);
				System.out.println(strings[2]
						+ new String(c.getIV()));
				System.out.println(strings[3]
						+ new String(content));
				System.out.println(strings[4]
						+ Hex.dumpHex(encryptedContent));
			}

			// Plaintext of the data type is raw bytes, so it is encoded through Data as an OCTET
			// STRING; for example, 5 plaintext bytes become an OCTET STRING header followed by
			// those 5 bytes.
			if (contentType.equals(PKCS7Factory.data)) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				BEREncoder enc = new BEREncoder(bos);
				Data data = new Data(content);
				data.encode(enc);
				enc.finish();
				content = bos.toByteArray();
			} else {
				// wrap in an indefinite-length SEQUENCE terminated by end-of-contents
				byte[] tmp = new byte[content.length + 4];
				// 0x30 is the SEQUENCE tag and 0x80 the indefinite-length marker, and the two
				// trailing zero bytes are the end-of-contents octets, so 10 plaintext bytes give a
				// 14-byte result.
				tmp[0] = 0x30;
				tmp[1] = (byte) 0x80;
				System.arraycopy(content, 0, tmp, 2, content.length);
				tmp[content.length + 2] = 0;
				tmp[content.length + 3] = 0;
				content = tmp;
			}
			return content;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new PKCS7Exception(ex.toString());
		}
	}

	/**
	 * When the algorithm has parameters, they are loaded into AlgorithmParameters from the
	 * provider named in the strings table, so values such as the IV come from the decoded
	 * structure. Without parameters the cipher is initialised from the key alone. Either way the
	 * work is passed on to decrypt(Cipher).
	 */
	public byte[] decrypt(SecretKey sk) throws PKCS7Exception {
		try {
			Cipher c;
			if (contentEncryptionAlgorithm.hasParameter()) {
				if (debug) {
					System.out
							.println(strings[9]);
					System.out.println(strings[10]
							+ contentEncryptionAlgorithm.getAlgName());
					System.out
							.println(strings[8]
									+ Hex.dumpHex(contentEncryptionAlgorithm
											.getParameter()));
				}
				System.out.println(strings[9]);
				System.out.println(strings[10] + contentEncryptionAlgorithm.getAlgName());
				System.out.println(strings[8] + Hex.dumpHex(contentEncryptionAlgorithm.getParameter()));
				AlgorithmParameters ap = AlgorithmParameters.getInstance(
						contentEncryptionAlgorithm.getAlgName(), strings[11]);
				ap.init(contentEncryptionAlgorithm.getParameter());
				c = Cipher.getInstance(contentEncryptionAlgorithm.getAlgName());
				c.init(Cipher.DECRYPT_MODE, sk, ap);
			} else {
				c = Cipher.getInstance(contentEncryptionAlgorithm.getAlgName());
				c.init(Cipher.DECRYPT_MODE, sk);
			}

			return decrypt(c);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKCS7Exception(e.toString());
		}
	}

	/**
	 * Takes the IV from the caller instead of the algorithm parameters; unlike decrypt(SecretKey),
	 * a failure is not printed before it is wrapped.
	 */
	public byte[] decrypt(SecretKey sk, IvParameterSpec ips)
			throws PKCS7Exception {
		try {
			Cipher c = Cipher.getInstance(contentEncryptionAlgorithm
					.getAlgName());
			c.init(Cipher.DECRYPT_MODE, sk, ips);

			return decrypt(c);
		} catch (Exception ex) {
			throw new PKCS7Exception(ex.toString());
		}
	}

	/**
	 * Encode this EncryptedContentInfo.
	 */
	public void encode(ASN1Encoder enc) throws ASN1Exception {
		// The fields are written in the order decode reads them: content type, algorithm, then the
		// optional [0] ciphertext.
		int inLen = enc.encodeSequence(true);

		enc.encodeObjectIdentifier(getContentType());
		contentEncryptionAlgorithm.encode(enc);

		// With no ciphertext the [0] field is left out entirely, which matches the optional branch
		// in decode.
		if (encryptedContent != null) {
			enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
			enc.encodeOctetString(encryptedContent);
		}

		enc.endOf(inLen);
	}

	/**
	 * Encrypts the whole array; data must not be null because its length is read here.
	 */
	public void encrypt(Cipher c, byte[] data) throws PKCS7Exception {
		encrypt(c, data, 0, data.length);
	}

	public void encrypt(Cipher c, byte[] data, int off, int len) throws PKCS7Exception {
		try {
			// The cipher must already be initialised for encryption; if doFinal throws, the
			// previous encryptedContent is kept.
			encryptedContent = c.doFinal(data, off, len);
			if (debug) {
				System.out.println(strings[1] + new String(data));
				System.out.println(strings[0] + Hex
						.dumpHex(encryptedContent));
			}
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	/**
	 * Uses the caller's IV rather than the parameters held in contentEncryptionAlgorithm.
	 */
	public void encrypt(SecretKey sk, IvParameterSpec iv, byte data[])
			throws PKCS7Exception {
		try {
			Cipher c = Cipher.getInstance(contentEncryptionAlgorithm
					.getAlgName());
			c.init(Cipher.ENCRYPT_MODE, sk, iv);
			encrypt(c, data, 0, data.length);
		} catch (Exception ex) {
			throw new PKCS7Exception(ex.toString());
		}
	}

	public void encrypt(SecretKey sk, byte data[]) throws PKCS7Exception {
		encrypt(sk, data, 0, data.length);
	}

	/**
	 * Builds the cipher the same way as decrypt(SecretKey), but looks up AlgorithmParameters
	 * without a provider name, then passes on to encrypt(Cipher, byte[], int, int).
	 */
	public void encrypt(SecretKey sk, byte data[], int off, int len)
			throws PKCS7Exception {
		try {
			Cipher c;
			if (contentEncryptionAlgorithm.hasParameter()) {
				AlgorithmParameters ap = AlgorithmParameters.getInstance(
						contentEncryptionAlgorithm.getAlgName());
				ap.init(contentEncryptionAlgorithm.getParameter());
				c = Cipher.getInstance(contentEncryptionAlgorithm.getAlgName());
				c.init(Cipher.ENCRYPT_MODE, sk, ap);
			} else {
				c = Cipher.getInstance(contentEncryptionAlgorithm.getAlgName());
				c.init(Cipher.ENCRYPT_MODE, sk);
			}

			encrypt(c, data, off, len);
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public AlgorithmID getContentEncryptionAlgorithm() {
		return this.contentEncryptionAlgorithm;
	}

	public ASN1OID getContentType() {
		return this.contentType;
	}

	public byte[] getEncryptedContent() {
		return this.encryptedContent;
	}

	/**
	 * Replaces the algorithm object, so every later key-based encrypt or decrypt call builds its
	 * cipher from this one.
	 */
	public void setContentEncryptionAlgorithm(
			AlgorithmID contentEncryptionAlgorithm) {
		this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
	}

	public void setContentType(ASN1OID contentType) {
		this.contentType = contentType;
	}

	public void setEncryptedContent(byte[] encryptedContent) {
		this.encryptedContent = encryptedContent;
	}
}
