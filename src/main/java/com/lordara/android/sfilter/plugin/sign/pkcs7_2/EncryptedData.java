/*
 * Models a PKCS#7 EncryptedData structure, which is a version integer followed by an
 * EncryptedContentInfo, read and written as one ASN.1 SEQUENCE. The decrypt overloads pass a
 * Cipher or SecretKey to the content info, keep the result as plainContent and set status to 2.
 * The encrypt overloads record the algorithm, strip the ASN.1 tag-and-length header from
 * getPlainContent(), encrypt only the remaining octets and set status to 3. Failures other than
 * PKCS7Exception are rethrown as PKCS7Exception carrying the cause's toString().
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.AlgorithmID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * EncryptedData 클래스.<br>
 * (PKCS#7 EncryptedData)<br><br>
 */

public class EncryptedData extends PKCS7EncryptedType {
	private int version = 0;

	public EncryptedData() {
		encryptedContentInfo = new EncryptedContentInfo();
	}

	// 데이터 앞부분에 header 길이를 계산한다.
	private int headerLength(byte[] data) {
		// data[1] is the first length octet; short form (high bit clear) or the indefinite marker
		// 0x80 means tag plus one length byte, while long form 0x8N adds N more, e.g. 0x82 gives 2
		// + 2 = 4; a one-byte tag and at least two bytes of input are assumed.
		if ((data[1] == (byte) 0x80) || ((data[1] & (byte) 0x80) == 0))
			return 2;
		else
			return 2 + (data[1] & 0x7F);
	}
	
	@Override
	public void decode(ASN1Decoder coder) throws ASN1Exception {
		int seq = coder.decodeSequence();
		// Kept so that encode writes the same version back out.
		this.version = coder.decodeIntegerAsInt();
		encryptedContentInfo.decode(coder);

		coder.endOf(seq);
	}

	public void decrypt(Cipher cipher) throws PKCS7Exception {
		try {
			plainContent = encryptedContentInfo.decrypt(cipher);

			status = 2;
		} catch (PKCS7Exception e1) {
			throw e1;
		} catch (Exception e2) {
			throw new PKCS7Exception(e2.toString());
		}
	}
	public void decrypt(SecretKey key) throws PKCS7Exception {
		try {
			plainContent = encryptedContentInfo.decrypt(key);

			status = 2;
		} catch (PKCS7Exception e1) {
			throw e1;
		} catch (Exception e2) {
			throw new PKCS7Exception(e2.toString());
		}
	}

	@Override
	public void encode(ASN1Encoder coder) throws ASN1Exception {
		int seq = coder.encodeSequence(true);
		coder.encodeInteger(this.version);
		encryptedContentInfo.encode(coder);

		coder.endOf(seq);
	}

	public void encrypt(AlgorithmID algId, Cipher cipher) throws PKCS7Exception {
		encryptedContentInfo.setContentEncryptionAlgorithm(algId);
		try {
			byte[] temp = getPlainContent();
			int hl = headerLength(temp);

			// Only the content octets are encrypted: for 30 82 01 2C followed by 300 bytes, hl is
			// 4 and the length is 304 - 4 = 300.
			encryptedContentInfo.encrypt(cipher, temp, hl, temp.length - hl);

			status = 3;
		} catch (PKCS7Exception e1) {
			throw e1;
		} catch (Exception e2) {
			throw new PKCS7Exception(e2.toString());
		}
	}

	public void encrypt(AlgorithmID algId, SecretKey key) throws PKCS7Exception {

		encryptedContentInfo.setContentEncryptionAlgorithm(algId);
		try {
			byte[] temp = getPlainContent();
			int hl = headerLength(temp);
			
			encryptedContentInfo.encrypt(key, temp, hl, temp.length - hl);
			status = 3;
		} catch (PKCS7Exception e1) {
			throw e1;
		} catch (Exception e2) {
			throw new PKCS7Exception(e2.toString());
		}
	}

	public AlgorithmID getContentEncryptionAlgorithm() {
		return encryptedContentInfo.getContentEncryptionAlgorithm();
	}

	/*
	 * Type
	 */
	@Override
	public ASN1OID getType() {
		return PKCS7Factory.encryptedData;
	}
}
