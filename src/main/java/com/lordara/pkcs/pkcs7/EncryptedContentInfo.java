/*
 * Holds an encrypted content block as a SEQUENCE of a content-type OID, the content-encryption
 * AlgorithmID and an optional implicitly tagged [0] octet string of ciphertext, and reads or
 * writes it through ASN1Decoder and ASN1Encoder. The encrypt methods build a JCE Cipher from the
 * algorithm name, plus its encoded parameters or a given IV, and store the doFinal output. The
 * decrypt methods run the reverse path and re-wrap the plaintext as a complete BER element. The
 * algorithm must be set, by decode or setContentEncryptionAlgorithm, before any key-based call,
 * and ciphertext must be present before decrypting.
 */
package com.lordara.pkcs.pkcs7;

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
	private ASN1OID 		contentType;
	private AlgorithmID 	contentEncryptionAlgorithm;
	/**
	 * Null means no ciphertext; encode then leaves out the [0] element entirely.
	 */
	private byte[] 			encryptedContent;

	/**
	 * Static, so one switch covers every instance; the static initializer also sets it to false at
	 * class load.
	 */
	public static boolean debug = false;

	public EncryptedContentInfo() {
		this.contentType = new ASN1OID();
		this.contentEncryptionAlgorithm = new AlgorithmID();
		this.encryptedContent = null;
	}

	@Override
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		int outerLength;

		outerLength = decoder.decodeSequence();
		setContentType(decoder.decodeObjectIdentifier());
		this.contentEncryptionAlgorithm.decode(decoder);
		// If nextIsOptional returns true, the ciphertext is read only when
		// PKCS7EncryptedType.loopGuard is set and is otherwise left null. If it returns false, the
		// implicit [0] octet string is always read.
		if(decoder.nextIsOptional(ASN1Tag.makeContextTag(0))) {
			this.encryptedContent = null;
			if(PKCS7EncryptedType.loopGuard) {
				decoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
				this.encryptedContent = decoder.decodeOctetString();
			}
		} else {
			decoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
			this.encryptedContent = decoder.decodeOctetString();
		}
		decoder.endOf(outerLength);
	}

	/**
	 * The cipher must already be initialized for decryption, and the whole ciphertext goes through
	 * one doFinal call. Any exception is printed and rethrown as a PKCS7Exception carrying its
	 * toString text.
	 */
	public byte[] decrypt(Cipher cipher) throws PKCS7Exception {
		try {
			byte[] content = cipher.doFinal(this.encryptedContent);
			if(debug) {
				System.out.println(strings[3]+encryptedContent.length);
				System.out.println(strings[5]+content.length);
				System.out.println(strings[4]+this.contentType);
				System.out.println(strings[2]+new String(cipher.getIV()));
				System.out.println(strings[0]+new String(content));
				System.out.println(strings[1]+Hex.dumpHex(this.encryptedContent));
			}

			byte[] data = null;
			// For the data content type, the plaintext is wrapped by encoding it as a Data object,
			// so the result begins with that type's BER header.
			if(this.contentType.equals(PKCS7Factory.data)) {	// add octet string header...
				ByteArrayOutputStream sw = new ByteArrayOutputStream();
				BEREncoder encoder = new BEREncoder(sw);
				new Data(content).encode(encoder);
				encoder.finish();
				data = sw.toByteArray();
			} else {
				// Other content types get an indefinite-length SEQUENCE: 0x30 0x80, then the
				// plaintext, then two zero end-of-contents octets. For example, 10 plaintext bytes
				// give a 14-byte array with the content at indices 2 to 11.
				data = new byte[content.length+4];
				data[0] = 0x30;
				data[1] = (byte)0x80;
				System.arraycopy(content, 0, data, 2, content.length);
				data[data.length-2] = 0;
				data[data.length-1] = 0;
			}
			return data;
		} catch(Exception e) {
			e.printStackTrace();
			throw new PKCS7Exception(e.toString());
		}
	}

	public byte[] decrypt(SecretKey key) throws PKCS7Exception {
		try {
			Cipher cipher = null;
			// With parameters, the stored parameter bytes initialize an AlgorithmParameters looked
			// up by algorithm name and by the provider in strings[9]. Without parameters, the
			// cipher is initialized with the key alone.
			if(this.contentEncryptionAlgorithm.hasParameter()) {
				if(debug) {
				System.out.println(strings[6]);
				System.out.println(strings[7]+contentEncryptionAlgorithm.getAlgName());
				System.out.println(strings[8]+Hex.dumpHex(contentEncryptionAlgorithm.getParameter()));
				}
				AlgorithmParameters identifier = null;
				identifier = AlgorithmParameters.getInstance(this.contentEncryptionAlgorithm.getAlgName(), strings[9]);
				identifier.init(this.contentEncryptionAlgorithm.getParameter());
				cipher = Cipher.getInstance(this.contentEncryptionAlgorithm.getAlgName());
				cipher.init(Cipher.DECRYPT_MODE, key, identifier);
			} else {
				cipher = Cipher.getInstance(this.contentEncryptionAlgorithm.getAlgName());
				cipher.init(Cipher.DECRYPT_MODE, key);
			}
			return decrypt(cipher);

		} catch(Exception e) {
			e.printStackTrace();
			throw new PKCS7Exception(e.toString());
		}
	}

	public byte[] decrypt(SecretKey key, IvParameterSpec spec) throws PKCS7Exception {
		try {
			Cipher cipher = Cipher.getInstance(this.contentEncryptionAlgorithm.getAlgName());
			cipher.init(Cipher.DECRYPT_MODE, key, spec);
			return decrypt(cipher);
		} catch(Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	@Override
	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		int outerLength;
		outerLength = encoder.encodeSequence(true);

		encoder.encodeObjectIdentifier(getContentType());
		this.contentEncryptionAlgorithm.encode(encoder);
		// Written only when ciphertext exists, which matches the optional read in decode.
		if(this.encryptedContent != null) {
			encoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
			encoder.encodeOctetString(this.encryptedContent);
		}

		encoder.endOf(outerLength);
	}

	public void encrypt(Cipher cipher, byte[] content) throws PKCS7Exception {
		encrypt(cipher, content, 0, content.length);
	}

	/**
	 * Replaces any earlier ciphertext with the doFinal output over content[offset, offset+size).
	 * The cipher must be in encrypt mode.
	 */
	public void encrypt(Cipher cipher, byte[] content, int offset, int size) throws PKCS7Exception {
		try {
			this.encryptedContent = cipher.doFinal(content, offset, size);
			if(debug) {
				System.out.println(strings[11]+new String(content));
				System.out.println(strings[10]+Hex.dumpHex(this.encryptedContent));
			}
		} catch(Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public void encrypt(SecretKey key, IvParameterSpec spec, byte content[]) throws PKCS7Exception {
		try {
			Cipher cipher = Cipher.getInstance(this.contentEncryptionAlgorithm.getAlgName());
			cipher.init(Cipher.ENCRYPT_MODE, key, spec);
			encrypt(cipher, content, 0, content.length);
		} catch(Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public void encrypt(SecretKey key, byte[] content) throws PKCS7Exception {
		encrypt(key, content, 0, content.length);
	}

	public void encrypt(SecretKey key, byte[] content, int offset, int size) throws PKCS7Exception {
		try {
			Cipher cipher = null;
			if(this.contentEncryptionAlgorithm.hasParameter()) {
				AlgorithmParameters identifier = null;
				// Unlike decrypt(SecretKey), no provider is named here, so the default provider
				// lookup applies.
				identifier = AlgorithmParameters.getInstance(this.contentEncryptionAlgorithm.getAlgName());
				identifier.init(this.contentEncryptionAlgorithm.getParameter());
				cipher = Cipher.getInstance(this.contentEncryptionAlgorithm.getAlgName());
				cipher.init(Cipher.ENCRYPT_MODE, key, identifier);
			} else {
				cipher = Cipher.getInstance(this.contentEncryptionAlgorithm.getAlgName());
				cipher.init(Cipher.ENCRYPT_MODE, key);
			}
			encrypt(cipher, content, offset, size);
		} catch(Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	/**
	 * Returns the stored object itself, so changes made through it affect this instance.
	 */
	public AlgorithmID getContentEncryptionAlgorithm() {
		return this.contentEncryptionAlgorithm;
	}

	public ASN1OID getContentType() {
		return this.contentType;
	}

	public byte[] getEncryptedContent() {
		return this.encryptedContent;
	}

	public void setContentEncryptionAlgorithm(AlgorithmID algID) {
		this.contentEncryptionAlgorithm = algID;
	}

	public void setContentType(ASN1OID contentType) {
		this.contentType = contentType;
	}

	/**
	 * Stores the array reference without copying it.
	 */
	public void setEncryptedContent(byte[] encryptedContent) {
		this.encryptedContent = encryptedContent;
	}

	// strings are kept XOR-masked and unmasked once at class load
	private static final String strings[];
	static {
		String encoded[] = {
			"", "", "", "", "", "", "", "", "", "", "", "",
		};
		String astring[] = new String[12];
		// Each character is XORed with one of five key values chosen by its position modulo 5. The
		// results fill the 12-entry table in order and are interned.
		for(int i = 0; i < encoded.length; i++) {
			char rc[] = encoded[i].toCharArray();
			for(int j1 = 0; j1 < rc.length; j1++)
				rc[j1] ^= (j1%5) != 0 ? (j1%5) != 1 ? (j1%5) != 2 ? (j1%5) != 3 ? 71 : 54 : 79 : 14 : 113;
			astring[i] = new String(rc).intern();
		}
		strings = astring;
		debug = false;
	}
}
