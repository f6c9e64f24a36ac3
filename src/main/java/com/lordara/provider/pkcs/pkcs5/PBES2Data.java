package com.lordara.provider.pkcs.pkcs5;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;

/**
 * PBES2-params ::= SEQUENCE { keyDerivationFunc AlgorithmIdentifier (PBKDF2),
 * encryptionScheme AlgorithmIdentifier }, with PBKDF2-params ::= SEQUENCE { salt OCTET STRING,
 * iterationCount INTEGER, keyLength INTEGER OPTIONAL, prf AlgorithmIdentifier DEFAULT hmacWithSHA1 }.
 */
public class PBES2Data {
	private byte[] salt;
	private int iterationCount;
	private int keyLength = -1;
	private AlgorithmID prf = AlgorithmID.HMACWithSHA1;
	private AlgorithmID encryptionScheme = new AlgorithmID();

	public PBES2Data(byte[] encoded) throws ASN1Exception {
		DERDecoder dec = new DERDecoder(encoded);
		int seq = dec.decodeSequence();
		int kdf = dec.decodeSequence();
		String kdfOid = dec.decodeObjectIdentifier().get();
		if (!kdfOid.equals("1.2.840.113549.1.5.12"))
			throw new ASN1Exception("Not PBKDF2 : " + kdfOid);
		int params = dec.decodeSequence();
		salt = dec.decodeOctetString();
		iterationCount = dec.decodeIntegerAsInt();
		if (!dec.endOf(params)) {
			if (dec.peekNextTag() == 0x02)
				keyLength = dec.decodeIntegerAsInt();
			if (!dec.endOf(params)) {
				prf = new AlgorithmID();
				prf.decode(dec);
				dec.endOf(params);
			}
		}
		dec.endOf(kdf);
		encryptionScheme.decode(dec);
		dec.endOf(seq);
	}

	public byte[] getSalt() {
		return salt;
	}

	public int getIterationCount() {
		return iterationCount;
	}

	/**
	 * The derived key length in octets, or -1 when the parameters give none.
	 */
	public int getKeyLength() {
		return keyLength;
	}

	public AlgorithmID getPRF() {
		return prf;
	}

	public AlgorithmID getEncryptionScheme() {
		return encryptionScheme;
	}
}
