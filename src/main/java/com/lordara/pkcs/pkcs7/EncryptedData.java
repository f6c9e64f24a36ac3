/*
 * Models an encrypted-data structure as a SEQUENCE of an integer version and an
 * EncryptedContentInfo, using the plainContent, status and encryptedContentInfo fields inherited
 * from PKCS7EncryptedType. Encrypting skips the tag and length octets at the front of the plain
 * content and encrypts the rest, then sets status 3. Decrypting stores the re-wrapped plaintext
 * produced by the content info and sets status 2.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.AlgorithmID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import java.util.Arrays;

public class EncryptedData extends PKCS7EncryptedType {
	private int version;

	public EncryptedData() {
		this.version = 0;
		this.encryptedContentInfo = new EncryptedContentInfo();
	}

	// length of the tag and length octets at the start of a DER/BER encoding
	private int headerLength(byte[] data) {
		// Both short-form and indefinite lengths (0x80) give 2. Long form 0x8N adds N length
		// octets, so 0x82 gives 4. The array needs at least two bytes.
		if(data[1] == (byte)0x80 || (data[1]&0x80) == 0)
			return 2;
		return 2 + (data[1]&0x7F);
	}

	@Override
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		int outerLength;

		outerLength = decoder.decodeSequence();
		this.version = decoder.decodeIntegerAsInt();
		this.encryptedContentInfo.decode(decoder);
		decoder.endOf(outerLength);
	}

	/**
	 * A PKCS7Exception passes through unchanged; any other exception is wrapped in one.
	 */
	public void decrypt(Cipher cipher) throws PKCS7Exception {
		try {
			this.plainContent = this.encryptedContentInfo.decrypt(cipher);
			this.status = 2;
		} catch(PKCS7Exception pe) {
			throw pe;
		} catch(Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public void decrypt(SecretKey key) throws PKCS7Exception {
		try {
			this.plainContent = this.encryptedContentInfo.decrypt(key);
			this.status = 2;
		} catch(PKCS7Exception pe) {
			throw pe;
		} catch(Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	@Override
	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		int outerLength;
		outerLength = encoder.encodeSequence(true);
		encoder.encodeInteger(this.version);
		this.encryptedContentInfo.encode(encoder);
		encoder.endOf(outerLength);
	}

	public void encrypt(AlgorithmID algID, Cipher cipher) throws PKCS7Exception {
		this.encryptedContentInfo.setContentEncryptionAlgorithm(algID);
		try {
			byte[] content = getPlainContent();
			int offset = headerLength(content);
			// Encrypts a copy of the bytes from the end of the header to the end of the array.
			this.encryptedContentInfo.encrypt(cipher, Arrays.copyOfRange(content, offset, content.length));
			this.status = 3;
		} catch(PKCS7Exception pe) {
			throw pe;
		} catch(Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public void encrypt(AlgorithmID algID, SecretKey key) throws PKCS7Exception {
		this.encryptedContentInfo.setContentEncryptionAlgorithm(algID);
		try {
			byte[] content = getPlainContent();
			int offset = headerLength(content);
			// Encrypts the same range as the Cipher variant, passed as an offset and length
			// instead of a copy.
			this.encryptedContentInfo.encrypt(key, content, offset, content.length-offset);
			this.status = 3;
		} catch(PKCS7Exception pe) {
			throw pe;
		} catch(Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public AlgorithmID getContentEncryptionAlgorithm() {
		return this.encryptedContentInfo.getContentEncryptionAlgorithm();
	}

	@Override
	public ASN1OID getType() {
		return PKCS7Factory.encryptedData;
	}
}
