/*
 * Builds, parses and opens a PKCS #7 enveloped-data structure, in which content is encrypted under
 * one symmetric key and that key is encrypted separately for each recipient. The inherited status
 * field sets the order of calls. setContent moves the object to the PKCS7-type state (1). A seal
 * method, or decode, leaves it in the encrypted-content state (3). open then decrypts and moves it
 * to the plain-content state (2). Both encode and open refuse to run unless the status is 3, and
 * seal, decode and open all work on the same recipientInfos vector.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.util.ArrayComparator;
import com.lordara.util.Hex;

import java.security.PrivateKey;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EnvelopedData extends PKCS7EncryptedType {
	/**
	 * Holds messages and fixed values that are looked up by index. The static initializer fills it
	 * once.
	 */
	private static final String[] strings;
	/**
	 * When true, open and the three- and two-argument seal methods print progress to System.out,
	 * and open's output includes a hex dump of the decrypted content.
	 */
	public static boolean debug;
	/**
	 * Starts at 0. decode stores the version read from input, and encode writes it back unchanged.
	 */
	private int version;
	/**
	 * Holds RecipientInfo entries. encode may reorder them in place, and open tries them in vector
	 * order.
	 */
	private Vector recipientInfos;
	
	/**
	 * status is not set here, so it keeps its default of 0 (STAT_NONE), and getContent throws
	 * until setContent or decoding supplies content.
	 */
	public EnvelopedData() {
		this.version = 0;
		this.recipientInfos = new Vector();
		this.encryptedContentInfo = new EncryptedContentInfo();
	}
	
	/**
	 * Sorts the vector in place by each element's DER encoding, and only when b is true. encode
	 * passes true for a DEREncoder, because DER requires SET OF members in ascending encoding
	 * order.
	 */
	public static void sortDERSet(final Vector vector, final boolean b) throws ASN1Exception {
		final boolean loopGuard = PKCS7EncryptedType.loopGuard;
		if (b) {
			// Each element is encoded once up front, so that the comparisons below do not
			// re-encode on every swap.
			final byte[][] array = new byte[vector.size()][];
			for (int i = 0; i < vector.size(); ++i) {
				final DEREncoder derEncoder = new DEREncoder();
				((ASN1Type)vector.elementAt(i)).encode(derEncoder);
				array[i] = derEncoder.toByteArray();
				if (loopGuard) {
					break;
				}
			}
			// An exchange sort, O(n²): position j ends up holding the smallest remaining encoding.
			// For example, with encodings {31 ..} and {30 ..}, comparing j=0 and k=1 returns a
			// positive value, so both arrays swap.
			for (int j = 0; j < vector.size() - 1; ++j) {
				for (int k = j + 1; k < vector.size(); ++k) {
					if (ArrayComparator.compare(array[j], array[k]) > 0) {
						final byte[] array2 = array[j];
						array[j] = array[k];
						array[k] = array2;
						// The vector is swapped in step with the byte arrays, so that array[j]
						// keeps matching vector element j.
						final Object element = vector.elementAt(j);
						vector.setElementAt(vector.elementAt(k), j);
						vector.setElementAt(element, k);
					}
					if (loopGuard) {
						break;
					}
				}
				if (loopGuard) {
					break;
				}
			}
		}
	}
	
	@Override
	public void decode(final ASN1Decoder asn1Decoder) throws ASN1Exception {
		final boolean loopGuard = PKCS7EncryptedType.loopGuard;
		// Reads SEQUENCE { INTEGER version, SET OF RecipientInfo, EncryptedContentInfo } in that
		// fixed order.
		final int decodeSequence = asn1Decoder.decodeSequence();
		this.version = asn1Decoder.decodeIntegerAsInt();
		final int decodeSetOf = asn1Decoder.decodeSetOf();
		while (!asn1Decoder.endOf(decodeSetOf)) {
			final RecipientInfo recipientInfo = new RecipientInfo();
			recipientInfo.decode(asn1Decoder);
			// Entries are appended to any already in the vector, so decoding twice into one object
			// accumulates recipients.
			this.recipientInfos.add(recipientInfo);
			if (loopGuard) {
				break;
			}
		}
		this.encryptedContentInfo.decode(asn1Decoder);
		asn1Decoder.endOf(decodeSequence);
		// The decoded object is left encrypted, so open must be called before the content is read.
		this.status = 3;
	}
	
	@Override
	public void encode(final ASN1Encoder asn1Encoder) throws ASN1Exception {
		final boolean loopGuard = PKCS7EncryptedType.loopGuard;
		if (this.status != 3) {
			throw new ASN1Exception(EnvelopedData.strings[16]);
		}
		// Sorting happens before anything is written, and it reorders the field itself. Indexes
		// into getRecipientInfos taken earlier may therefore point elsewhere afterwards.
		sortDERSet(this.recipientInfos, asn1Encoder instanceof DEREncoder);
		final int encodeSequence = asn1Encoder.encodeSequence(true);
		asn1Encoder.encodeInteger(this.version);
		final int encodeSetOf = asn1Encoder.encodeSetOf(true);
		for (int i = 0; i < this.recipientInfos.size(); ++i) {
			((RecipientInfo)this.recipientInfos.elementAt(i)).encode(asn1Encoder);
			if (loopGuard) {
				break;
			}
		}
		asn1Encoder.endOf(encodeSetOf);
		this.encryptedContentInfo.encode(asn1Encoder);
		asn1Encoder.endOf(encodeSequence);
	}
	
	public AlgorithmID getContentEncAlg() {
		return this.encryptedContentInfo.getContentEncryptionAlgorithm();
	}
	
	public EncryptedContentInfo getEncryptedContentInfo() {
		return this.encryptedContentInfo;
	}
	
	/**
	 * Returns the field itself, not a copy, so changes made by the caller show up in encode and
	 * open.
	 */
	public Vector getRecipientInfos() {
		return this.recipientInfos;
	}
	
	@Override
	public ASN1OID getType() {
		return PKCS7Factory.envelopedData;
	}
	
	public void open(final PKCS7KeyManager pkcs7KeyManager) throws PKCS7Exception {
		final boolean loopGuard = PKCS7EncryptedType.loopGuard;
		if (3 != this.status) {
			throw new PKCS7Exception(EnvelopedData.strings[12]);
		}
		try {
			byte[] array = null;
			// Uses the first recipient for which the key manager has a private key and stops
			// there. A missing key only raises an error when it is the last entry. With an empty
			// vector, array stays null, so the SecretKeySpec constructor below throws
			// IllegalArgumentException, which the catch wraps in a PKCS7Exception.
			for (int i = 0; i < this.recipientInfos.size(); ++i) {
				final RecipientInfo recipientInfo = (RecipientInfo)this.recipientInfos.elementAt(i);
				final PrivateKey privateKey = pkcs7KeyManager.getPrivateKey(recipientInfo.getIssuerAndSerialNumber());
				if (privateKey == null) {
					if (this.recipientInfos.size() - 1 == i) {
						throw new PKCS7Exception(EnvelopedData.strings[5]);
					}
				} else {
					final Cipher instance = Cipher.getInstance(recipientInfo.getKeyEncryptionAlgorithm().getAlgName() + EnvelopedData.strings[11]);
					// Mode 2 is Cipher.DECRYPT_MODE. It recovers the content key from the
					// recipient's encrypted key.
					instance.init(2, privateKey);
					array = instance.doFinal(recipientInfo.getEncryptedKey());
					// The recovered key bytes are kept on the chosen RecipientInfo.
					recipientInfo.setRawKey(array);
					if (EnvelopedData.debug) {
						System.out.println(EnvelopedData.strings[6] + array.length + "");
					}
					break;
				}
			}
			final String algName = this.encryptedContentInfo.getContentEncryptionAlgorithm().getAlgName();
			if (EnvelopedData.debug) {
				System.out.println(EnvelopedData.strings[4] + algName + "");
			}
			// The raw key bytes are rebuilt as a key of the content-encryption algorithm, then
			// passed through that algorithm's SecretKeyFactory. An unknown algorithm name makes
			// getInstance throw NoSuchAlgorithmException, which the catch wraps.
			final SecretKeySpec secretKey = new SecretKeySpec(array, algName);
			if (EnvelopedData.debug) {
				System.out.println(EnvelopedData.strings[9]);
			}
			final SecretKeyFactory instance2 = SecretKeyFactory.getInstance(algName);
			if (EnvelopedData.debug) {
				System.out.println(EnvelopedData.strings[7]);
			}
			final SecretKey secretKey2 = instance2.generateSecret(secretKey);
			if (EnvelopedData.debug) {
				System.out.println(EnvelopedData.strings[8]);
			}
			final byte[] parameter = this.encryptedContentInfo.getContentEncryptionAlgorithm().getParameter();
			if (EnvelopedData.debug) {
				System.out.println(EnvelopedData.strings[10] + Hex.dumpHex(parameter) + "");
			}
			// A known algorithm parameter selects decryption with the fixed IV
			if(EnvelopedData.strings[2].equals(Hex.dumpHex(parameter))) {
				// The IV bytes come from String.getBytes, which uses the platform default charset.
				final IvParameterSpec ivParams = new IvParameterSpec(EnvelopedData.strings[1].getBytes());
				this.plainContent = this.encryptedContentInfo.decrypt(secretKey2, ivParams);
				if(loopGuard) {
					this.plainContent = this.encryptedContentInfo.decrypt(secretKey2);
				}
			}else {
				// The one-argument decrypt receives no IV from this method.
				this.plainContent = this.encryptedContentInfo.decrypt(secretKey2);
			}
			if (EnvelopedData.debug) {
				System.out.println(EnvelopedData.strings[0] + Hex.dumpHex(this.plainContent) + "");
			}
			// Plain-content state: getPlainContent now returns this array, and getContent decodes
			// it according to the content type.
			this.status = 2;
		}
		catch (final PKCS7Exception ex) {
			ex.printStackTrace();
			ex.printStackTrace(System.out);
			throw ex;
		}
		catch (final Exception ex2) {
			ex2.printStackTrace();
			ex2.printStackTrace(System.out);
			// Only the message text of the original exception is carried over.
			throw new PKCS7Exception(ex2.toString());
		}
	}
	
	/**
	 * Seals the content with the given key, encrypted under the IV (or, when iv is null, the IV in
	 * the algorithm's parameter), and the key for each sealer with its key-encryption algorithm
	 * plus mode. The random value of the caller's session is not needed for that.
	 */
	public void seal(final AlgorithmID algorithmID, byte[] iv, final SecretKey secretKey, final Sealer[] sealers,
			final String mode, final String vidRandom) throws PKCS7Exception {
		this.encryptedContentInfo.setContentEncryptionAlgorithm(algorithmID);
		try {
			if (iv == null) {
				// With no IV given, the algorithm parameter is parsed as a DER OCTET STRING, and
				// its octets become the IV.
				iv = new com.lordara.asn1.DERDecoder(algorithmID.getParameter()).decodeOctetString();
			}
			// The content must already be set (status 1 or 2), because with status 0 getContent
			// throws.
			final PKCS7Type content = this.getContent();
			final byte[] plain = content instanceof Data ? ((Data) content).getRawContent()
					: content.toString().getBytes();
			this.encryptedContentInfo.encrypt(secretKey, new IvParameterSpec(iv), plain);
			// The status is set before the keys are wrapped. If a sealer throws, the object stays
			// in state 3 with only the recipients added so far.
			this.status = 3;
			for (int i = 0; i < sealers.length; i++) {
				// Every sealer wraps the same encoded key. An empty array leaves the envelope with
				// no new recipients.
				sealers[i].encryptKey(secretKey.getEncoded(), mode);
				this.recipientInfos.add(sealers[i].getRecipientInfo());
			}
		} catch (final PKCS7Exception ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new PKCS7Exception(ex.toString());
		}
	}

	/**
	 * Seals the content with a new key of the algorithm (see the seal above).
	 */
	public void seal(final AlgorithmID algorithmID, final Sealer[] sealers, final String mode, final String vidRandom)
			throws PKCS7Exception {
		try {
			// Only the text before the first '/' names the key algorithm. For example,
			// "AES/CBC/PKCS5Padding" gives "AES".
			final String keyAlg = algorithmID.getAlgName().split("/")[0];
			KeyGenerator generator;
			try {
				generator = KeyGenerator.getInstance(keyAlg);
			} catch (java.security.NoSuchAlgorithmException e) {
				// The BouncyCastle provider is tried only when the installed providers have no key
				// generator for that name.
				generator = KeyGenerator.getInstance(keyAlg, new org.bouncycastle.jce.provider.BouncyCastleProvider());
			}
			// Passing a null IV makes the six-argument seal take the IV from the algorithm
			// parameter.
			seal(algorithmID, null, generator.generateKey(), sealers, mode, vidRandom);
		} catch (final PKCS7Exception ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new PKCS7Exception(ex.toString());
		}
	}

	/**
	 * Opens the envelope as open(PKCS7KeyManager) does; the random value of the caller's session
	 * is not needed for that.
	 */
	public void open(final PKCS7KeyManager pkcs7KeyManager, final String vidRandom) throws PKCS7Exception {
		open(pkcs7KeyManager);
	}

	public void seal(final AlgorithmID algorithmID, final SecretKey secretKey, final Sealer[] array) throws PKCS7Exception {
        final boolean loopGuard = PKCS7EncryptedType.loopGuard;
        if (EnvelopedData.debug) {
            System.out.println(EnvelopedData.strings[14] + algorithmID.getAlgName() + "");
        }
        this.encryptedContentInfo.setContentEncryptionAlgorithm(algorithmID);
        try {
            final PKCS7Type content = this.getContent();
            // The toString bytes are computed for every content type, and then replaced below when
            // the content is Data.
            byte[] array2 = this.getContent().toString().getBytes();
            if (content instanceof Data) {
                array2 = ((Data)content).getRawContent();
            }
            if (EnvelopedData.debug) {
                System.out.println(EnvelopedData.strings[13] + content.toString().length());
            }
            if (EnvelopedData.debug) {
                System.out.println(EnvelopedData.strings[15] + new String(content.toString()));
            }
            // Uses the same fixed IV bytes that open selects when the algorithm parameter matches.
            final IvParameterSpec ivParams = new IvParameterSpec(EnvelopedData.strings[1].getBytes());
			this.encryptedContentInfo.encrypt(secretKey, ivParams, array2);
            this.status = 3;
            final byte[] encoded = secretKey.getEncoded();
            int i = 0;
            while (i < array.length) {
                // Uses the one-argument encryptKey, so no mode string is passed to the sealers
                // here.
                array[i].encryptKey(encoded);
                this.recipientInfos.add(array[i].getRecipientInfo());
                ++i;
                // loopGuard is set false in PKCS7EncryptedType's static initializer. While it
                // stays false, every sealer is processed.
                if (loopGuard) {
                    break;
                }
            }
        }
        catch (final PKCS7Exception ex) {
            throw ex;
        }
        catch (final Exception ex2) {
            ex2.printStackTrace();
            throw new PKCS7Exception(ex2.toString());
        }
    }
	
	public void seal(final AlgorithmID algorithmID, final Sealer[] array) throws PKCS7Exception {
        final boolean loopGuard = PKCS7EncryptedType.loopGuard;
        if (EnvelopedData.debug) {
            System.out.println(EnvelopedData.strings[14] + algorithmID.getAlgName() + "");
        }
        this.encryptedContentInfo.setContentEncryptionAlgorithm(algorithmID);
        try {
            // Unlike the four-argument seal, the full algorithm name goes to KeyGenerator with the
            // default providers and no fallback. A name that no provider knows throws
            // NoSuchAlgorithmException, which is wrapped below.
            final SecretKey generateKey = KeyGenerator.getInstance(algorithmID.getAlgName()).generateKey();
            PKCS7Type content = null;
            content = this.getContent();
            byte[] array2 = this.getContent().toString().getBytes();
            
            if(content instanceof Data) {
            	array2 = ((Data)content).getRawContent();
            }
            
            if (EnvelopedData.debug) {
                System.out.println(EnvelopedData.strings[13] + content.toString().length());
            }
            if (EnvelopedData.debug) {
                System.out.println(EnvelopedData.strings[15] + new String(content.toString()));
            }
            final IvParameterSpec ivParams = new IvParameterSpec(EnvelopedData.strings[1].getBytes());
			this.encryptedContentInfo.encrypt(generateKey, ivParams, array2);
            this.status = 3;
            // The generated key exists only in this method. After sealing, it is recoverable only
            // through the recipients' encrypted keys.
            final byte[] encoded = generateKey.getEncoded();
            int i = 0;
            while (i < array.length) {
                array[i].encryptKey(encoded);
                this.recipientInfos.add(array[i].getRecipientInfo());
                ++i;
                if (loopGuard) {
                    break;
                }
            }
        }
        catch (final PKCS7Exception ex) {
            throw ex;
        }
        catch (final Exception ex2) {
            ex2.printStackTrace();
            throw new PKCS7Exception(ex2.toString());
        }
    }

static {
    // Seventeen slots: the first pass (state -1) fills index 0, states 0 through 14 fill indexes 1
    // through 15, and state 15 fills index 16.
    final String[] array = new String[17];
    int index = 0;
    String s = "";
    int state = -1;
    Label_0023:
    while (true) {
        final char[] charArray = s.toCharArray();
        final int length = charArray.length;
        int position = 0;
        // each character is XORed with a key that repeats every five positions
        while (position < length) { // a blank string has nothing to decode
            char key;
            switch (position % 5) {
                case 0:
                    key = '\t';
                    break;
                case 1:
                    key = 's';
                    break;
                case 2:
                    key = ',';
                    break;
                case 3:
                    key = '\u0015';
                    break;
                default:
                    key = 'I';
                    break;
            }
            charArray[position] = (char) (charArray[position] ^ key);
            ++position;
        }
        // Each result is interned, so equal texts share one String instance.
        final String intern = new String(charArray).intern();
        switch (state) {
            default: {
                array[index++] = intern;
                s = "";
                state = 0;
                continue;
            }
            case 0: {
                array[index++] = intern;
                s = "";
                state = 1;
                continue;
            }
            case 1: {
                array[index++] = intern;
                s = "";
                state = 2;
                continue;
            }
            case 2: {
                array[index++] = intern;
                s = "";
                state = 3;
                continue;
            }
            case 3: {
                array[index++] = intern;
                s = "";
                state = 4;
                continue;
            }
            case 4: {
                array[index++] = intern;
                s = "";
                state = 5;
                continue;
            }
            case 5: {
                array[index++] = intern;
                s = "";
                state = 6;
                continue;
            }
            case 6: {
                array[index++] = intern;
                s = "";
                state = 7;
                continue;
            }
            case 7: {
                array[index++] = intern;
                s = "";
                state = 8;
                continue;
            }
            case 8: {
                array[index++] = intern;
                s = "";
                state = 9;
                continue;
            }
            case 9: {
                array[index++] = intern;
                s = "";
                state = 10;
                continue;
            }
            case 10: {
                array[index++] = intern;
                s = "";
                state = 11;
                continue;
            }
            case 11: {
                array[index++] = intern;
                s = "";
                state = 12;
                continue;
            }
            case 12: {
                array[index++] = intern;
                s = "";
                state = 13;
                continue;
            }
            case 13: {
                array[index++] = intern;
                s = "";
                state = 14;
                continue;
            }
            case 14: {
                array[index++] = intern;
                s = "";
                state = 15;
                continue;
            }
            case 15: {
                // The final slot is written without incrementing. Only then is the array published
                // to strings and debug set false, which ends the loop.
                array[index] = intern;
                strings = array;
                EnvelopedData.debug = false;
                break Label_0023;
            }
        }
    }
}
}
