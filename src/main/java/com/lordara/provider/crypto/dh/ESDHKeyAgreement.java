/*
 * After the parent Diffie-Hellman agreement computes the raw shared secret, it is stretched into
 * keyLength bytes of key material. The bytes are made by hashing the secret together with a
 * DER-encoded OtherInfo for each counter value, joining the 20-byte digests and cutting the result
 * to length. engineInit must run first: it stores the algorithm name, key length and optional UKM
 * from an ESDHParameter, then hands the key to the parent. Each OtherInfo holds a KeySpecificInfo
 * with the algorithm OID and a 4-byte counter, the UKM as PartyAInfo, and SuppPubInfo set to the
 * key length in bits. A static string table built at class load supplies the digest and provider
 * names and the exception messages.
 */
package com.lordara.provider.crypto.dh;

import com.lordara.asn1.OIDDictionary;
import com.lordara.provider.crypto.spec.ESDHParameter;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Diffie-Hellman key agreement that derives the key material from the shared
 * secret and an OtherInfo structure using a message digest.
 * 
 */
public class ESDHKeyAgreement extends DHKeyAgreement {

	/**
	 * Name set by engineInit and mapped to an OID through OIDDictionary when the secret is
	 * generated.
	 */
	private String algorithmName;

	/**
	 * Optional user keying material copied from the parameter spec. It becomes PartyAInfo in every
	 * OtherInfo block.
	 */
	private byte[] userKeyingMaterial;

	/**
	 * Length of the derived key in bytes. engineInit overwrites it with the value from the
	 * parameter spec.
	 */
	private int keyLength = 24;

	@Override
	protected byte[] engineGenerateSecret() throws IllegalStateException {
		// The shared static flag is read once, so every pass of the loop below sees the same
		// value.
		boolean badFixOn = KeySpecificInfo.copyFullBytes;
		int counter;
		int Ndb;
		byte[] OtherInfo;
		// Raw Diffie-Hellman shared secret from the parent class. It is hashed in front of each
		// encoded OtherInfo.
		byte[] DB = super.engineGenerateSecret();
		MessageDigest MD = null;
		String mADOID = OIDDictionary.getOIDbyName(algorithmName);

		// An algorithm name with no known OID stops the derivation before any hashing is done.
		if (mADOID == null)
			throw new IllegalStateException(stringTable[2]);

		// number of 20-byte digest blocks to produce, plus one
		Ndb = (keyLength + 39) / 20;

		// The buffer holds Ndb - 1 blocks, which is ceil(keyLength / 20). For keyLength 24, Ndb is
		// 63 / 20 = 3, so the loop runs for counters 1 and 2 and fills 40 bytes. For keyLength 20,
		// Ndb is 2 and one 20-byte block is made.
		OtherInfo = new byte[(Ndb - 1) * 20];
		// The counter starts at 1 and rises once per block, so each digest covers a different
		// OtherInfo.
		for (counter = 1; counter < Ndb; counter++) {
			KeySpecificInfo Keyinfo = new KeySpecificInfo();
			Keyinfo.setAlgorithm(mADOID);
			// setCounter keeps the counter as 4 big-endian bytes. Counter 1 becomes 00 00 00 01.
			Keyinfo.setCounter(new BigInteger(Integer.toString(counter)));

			OtherInfo oi = new OtherInfo();
			oi.setKeyInfo(Keyinfo);
			if (userKeyingMaterial != null) {
				oi.setPartyAInfo(userKeyingMaterial);
			}
			// SuppPubInfo carries the key length in bits. For 24 bytes this is 192, stored as 4
			// big-endian bytes.
			oi.setSuppPubInfo(new BigInteger(Integer.toString(keyLength * 8)));
			byte[] DH = null;

			try {
				byte[] data = oi.getEncoded();
				// A new digest instance is fetched on each pass. Its algorithm and provider names
				// come from the static table.
				MD = MessageDigest.getInstance(stringTable[0], stringTable[1]);
				// The shared secret is fed in first, and digest(data) then appends the encoded
				// OtherInfo. Each block is the hash of secret followed by OtherInfo.
				MD.update(DB);
				DH = MD.digest(data);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Exactly 20 bytes are copied per block, so the chosen digest must give at least 20
			// bytes. Otherwise arraycopy throws.
			System.arraycopy(DH, 0, OtherInfo, (counter - 1) * 20,
					20);
			if (badFixOn) {
				break;
			}
		}
		// the leftmost keyLength bytes are the key material
		return java.util.Arrays.copyOf(OtherInfo, keyLength);
	}

	/**
	 * Initializes this key agreement with the given key and source of
	 * randomness.
	 * 
	 * @param key
	 *            the party's private information.
	 * @param params
	 *            the additional information used to build the OtherInfo.
	 * @param random
	 *            the source of randomness
	 * @exception InvalidKeyException
	 *                if the key is improper.
	 * @exception InvalidAlgorithmParameterException
	 *                if the parameter is improper
	 */
	@Override
	protected void engineInit(Key key, AlgorithmParameterSpec params,
			SecureRandom random) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		// A null params also fails this check, because instanceof is false for null.
		if (!(params instanceof ESDHParameter)) {
			throw new InvalidAlgorithmParameterException(stringTable[3]);
		}

		if (params != null) {

			// the UKM is later used as PartyAInfo
			ESDHParameter espec = (ESDHParameter) params;
			// These values are read later by engineGenerateSecret. They stay in the fields until
			// the next init.
			algorithmName = espec.getAlgorithm();
			keyLength = espec.getKeyLength();
			// A null UKM leaves any value from an earlier init in place.
			if (espec.getUKM() != null)
				this.userKeyingMaterial = espec.getUKM();
		}
		// The key and randomness go to the parent DH agreement, but the parameter spec does not.
		super.engineInit(key, random);
	}// engineInit

    /**
     * Entries 0 and 1 name the digest algorithm and provider, and entries 2 and 3 are exception
     * messages.
     */
    private static final String[] stringTable;
    /**
     * Runs once at class load and fills all four entries before any instance can read the table.
     */
    static
    {
        String[] array = new String[4];
        {
            // Each character is XORed with one of five fixed keys, picked by its index modulo 5.
            // The result is interned.
            char[] tempArray = "".toCharArray();
            int len = tempArray.length;
            // Arrays longer than one character take the for loop. A single character takes the
            // do-while loop below. Both apply the same key rule.
            if (len > 1)
            {
                for (int i = 0; len > i; i++)
                {
                    switch (i % 5)
                    {
                        case 0:
                            tempArray[i] = (char)(tempArray[i] ^ 100);
                            break;
                        case 1:
                            tempArray[i] = (char)(tempArray[i] ^ 59);
                            break;
                        case 2:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                        case 3:
                            tempArray[i] = (char)(tempArray[i] ^ 27);
                            break;
                        default:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                    }
                }
            }
            else if (len == 1)
            {
                // a single character
                int i = 0;
                do
                {
                    switch (i % 5)
                    {
                        case 0:
                            tempArray[i] = (char)(tempArray[i] ^ 100);
                            break;
                        case 1:
                            tempArray[i] = (char)(tempArray[i] ^ 59);
                            break;
                        case 2:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                        case 3:
                            tempArray[i] = (char)(tempArray[i] ^ 27);
                            break;
                        default:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                    }
                    i++;
                } while (i < len);
            }
            // The decoded string is interned, so equal strings share one instance.
            array[0] = new String(tempArray).intern();
        }
        {
            // Same decoding as entry 0, with the same five keys cycling by index.
            char[] tempArray = "".toCharArray();
            int len = tempArray.length;
            if (len > 1)
            {
                for(int i = 0; len > i; i++)
                {
                    switch (i % 5) {
                        case 0:
                            tempArray[i] = (char)(tempArray[i] ^ 100);
                            break;
                        case 1:
                            tempArray[i] = (char)(tempArray[i] ^ 59);
                            break;
                        case 2:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                        case 3:
                            tempArray[i] = (char)(tempArray[i] ^ 27);
                            break;
                        default:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                    }
                }
            }
            else if (len == 1)
            {
                // The single-character case uses index 0, so the first key applies.
                int i = 0;
                do
                {
                    switch (i % 5)
                    {
                        case 0:
                            tempArray[i] = (char)(tempArray[i] ^ 100);
                            break;
                        case 1:
                            tempArray[i] = (char)(tempArray[i] ^ 59);
                            break;
                        case 2:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                        case 3:
                            tempArray[i] = (char)(tempArray[i] ^ 27);
                            break;
                        default:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                    }
                    i++;
                } while (i < len);
            }
            // Stored as the provider name passed to MessageDigest.getInstance.
            array[1] = new String(tempArray).intern();
        }
        {
            // Same decoding again, this time for the message used when the algorithm has no OID.
            char[] tempArray = "".toCharArray();
            int len = tempArray.length;
            if (len > 1)
            {
                for(int i = 0; len > i; i++)
                {
                    switch (i % 5)
                    {
                        case 0:
                            tempArray[i] = (char)(tempArray[i] ^ 100);
                            break;
                        case 1:
                            tempArray[i] = (char)(tempArray[i] ^ 59);
                            break;
                        case 2:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                        case 3:
                            tempArray[i] = (char)(tempArray[i] ^ 27);
                            break;
                        default:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                    }
                }
            } else if (len == 1) {
                int i = 0;
                do
                {
                    switch (i % 5)
                    {
                        case 0:
                            tempArray[i] = (char)(tempArray[i] ^ 100);
                            break;
                        case 1:
                            tempArray[i] = (char)(tempArray[i] ^ 59);
                            break;
                        case 2:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                        case 3:
                            tempArray[i] = (char)(tempArray[i] ^ 27);
                            break;
                        default:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                    }
                    i++;
                } while (i < len);
            }
            // Thrown as the IllegalStateException message when the OID lookup fails.
            array[2] = new String(tempArray).intern();
        }
        {
            // Same decoding again, this time for the message used when the parameter type is
            // rejected.
            char[] tempArray = "".toCharArray();
            int len = tempArray.length;
            if (len > 1)
            {
                for(int i = 0; len > i; i++)
                {
                    switch (i % 5)
                    {
                        case 0:
                            tempArray[i] = (char)(tempArray[i] ^ 100);
                            break;
                        case 1:
                            tempArray[i] = (char)(tempArray[i] ^ 59);
                            break;
                        case 2:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                        case 3:
                            tempArray[i] = (char)(tempArray[i] ^ 27);
                            break;
                        default:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                    }
                }
            } else if (len == 1) {
                int i = 0;
                do
                {
                    switch (i % 5)
                    {
                        case 0:
                            tempArray[i] = (char)(tempArray[i] ^ 100);
                            break;
                        case 1:
                            tempArray[i] = (char)(tempArray[i] ^ 59);
                            break;
                        case 2:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                        case 3:
                            tempArray[i] = (char)(tempArray[i] ^ 27);
                            break;
                        default:
                            tempArray[i] = (char)(tempArray[i] ^ 54);
                            break;
                    }
                    i++;
                } while (i < len);
            }
            // Used as the InvalidAlgorithmParameterException message in engineInit.
            array[3] = new String(tempArray).intern();
        }
        // The final field is assigned only after all four entries are filled.
        stringTable = array;
    }
}
