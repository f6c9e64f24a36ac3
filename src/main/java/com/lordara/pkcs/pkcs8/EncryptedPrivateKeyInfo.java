/*
 * Wraps a PKCS#8 EncryptedPrivateKeyInfo, an algorithm identifier followed by an octet string of
 * encrypted key bytes, and turns a password-based key spec into a private key and back. The
 * constructors either parse existing bytes through decode or encrypt a PrivateKeyInfo through
 * encrypt, which fills encryptedData. The decrypt and encrypt methods take one of two routes.
 * Password-based SEED and PBES2 identifiers go to INIHandlerKeyPair. Every other identifier goes
 * to a Cipher from the LordaraProvider, keyed from the "PKCS5" secret key factory and set up with
 * parameters parsed from the identifier.
 */
package com.lordara.pkcs.pkcs8;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.exception.INICoreException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.pkcs.pkcs8.spec.EnhancedPKCS8EncodedKeySpec;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.PBES2ParameterSpec;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBES2Data;

import java.security.AlgorithmParameters;
import java.security.PrivateKey;

/**
 * Provides PKCS8 EncryptedPrivateKeyInfo functionality.
 *
 */
public class EncryptedPrivateKeyInfo extends ASN1Object {
	/**
	 * Cache for the PBEParameterSpec class, filled by classForName the first time a non-PBES2
	 * parameter set is converted and reused after that.
	 */
	private static java.lang.Class pbeParameterSpecClass;

	/**
	 * Turns a missing class into a NoClassDefFoundError that carries the original exception as its
	 * cause, so callers need not handle a checked exception.
	 */
	private static java.lang.Class classForName(java.lang.String classname) {
		try {
			return java.lang.Class.forName(classname);
		} catch (java.lang.ClassNotFoundException tex) {
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(tex);
		}
	}

	/**
	 * Starts as an empty identifier so that decode has an object to read into.
	 */
	private AlgorithmID algorithmID = new AlgorithmID();

	private byte[] encryptedData;

	private PrivateKeyInfo privateKeyInfo;

	public EncryptedPrivateKeyInfo() {
	}

	/**
	 * Unlike the byte[] constructor, this keeps no copy of the input and sets modified to true.
	 */
	public EncryptedPrivateKeyInfo(java.io.InputStream in) {
		decode(new BERDecoder(in));
		modified = true;
	}

	/*
	 * Construct a EncryptedPrivateKeyInfo from the PrivateKeyInfo and
	 * PBEKeySpec.
	 */
	public EncryptedPrivateKeyInfo(PrivateKeyInfo in, PBEKeySpec spec, AlgorithmID algorithmID) throws java.io.IOException, java.security.InvalidAlgorithmParameterException, java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException, java.security.spec.InvalidKeySpecException, java.security.spec.InvalidParameterSpecException, javax.crypto.BadPaddingException {
		// Both fields are set before encrypt runs, because encrypt reads algorithmID. The DER
		// bytes that encrypt returns are dropped here; only its side effect on encryptedData is
		// kept.
		privateKeyInfo = in;
		this.algorithmID = algorithmID;
		encrypt(privateKeyInfo, spec, algorithmID);
	}

	public EncryptedPrivateKeyInfo(PrivateKeyInfo in, javax.crypto.spec.PBEKeySpec spec, AlgorithmID algorithmID) throws java.io.IOException, java.security.InvalidAlgorithmParameterException, java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException, java.security.spec.InvalidKeySpecException, java.security.spec.InvalidParameterSpecException, javax.crypto.BadPaddingException {
		// AutoJCE converts the javax.crypto spec into the library's PBEKeySpec before delegating.
		this(in, (PBEKeySpec)AutoJCE.toJCEX(spec), algorithmID);
	}

	/*
	 * Construct a EncryptedPrivateKeyInfo from a byte[].
	 */
	public EncryptedPrivateKeyInfo(byte[] encoded) {
		decode(new BERDecoder(encoded));
		// The input is cloned after a successful decode, so later changes to the caller's array do
		// not alter the cached encoding.
		this.encoded = encoded.clone();
		modified = false;
	}

	@Override
	public void decode(ASN1Decoder dec) {
		// The decoder returns a length marker that must go back to endOf once the two fields,
		// identifier then octet string, have been read.
		int contentLengthMarker = dec.decodeSequence();

		algorithmID.decode(dec);

		encryptedData = dec.decodeOctetString();

		dec.endOf(contentLengthMarker);
	}

	/*
	 * Decrypt the encrypted data with a key derived from the given PBEKeySpec
	 * and return the private key it holds.
	 */
	public PrivateKey decrypt(PBEKeySpec spec) {
		// Every failure, checked ones included, is caught at the end and rethrown through
		// sneakyThrow, so callers can receive a BadPaddingException even though the method
		// declares none.
		try {
			String decryptPBEalg = algorithmID.getAlgName();
			// SEEDcbc is renamed so that the Cipher lookup below gets a password-based algorithm
			// name.
			if (decryptPBEalg.equals("SEEDcbc")) {
				decryptPBEalg = "PBEWithSHA1AndSeedcbcKICA";
			}
			// pbeWithSHA1AndSEED-CBC and PBES2 are INIHandlerKeyPair's (SEED from BouncyCastle): no
			// provider here has them by name. A wrong password is a BadPaddingException, as below.
			if (algorithmID.getAlg().equals(INIHandlerKeyPair.PBE_SHA1_SEED) || algorithmID.getAlg().equals(INIHandlerKeyPair.PBES2)) {
				byte[] decrypted;
				try {
					decrypted = INIHandlerKeyPair.decryptPrivateKeyInfo(algorithmID, encryptedData, spec.getPassword());
				} catch (INICoreException e) {
					if ("PASSWORD_MISMATCH".equals(e.getErrorCode()))
						throw new javax.crypto.BadPaddingException("PrivateKey Decrypt Bad padding");
					// Any INICoreException code other than PASSWORD_MISMATCH propagates as it is.
					throw e;
				}
				// The decrypted bytes are read as a PKCS#8 encoding, and the spec supplies the key
				// factory that builds the private key.
				EnhancedPKCS8EncodedKeySpec p8Spec = new EnhancedPKCS8EncodedKeySpec(decrypted);
				return p8Spec.getKeyFactory(LordaraProvider.NAME).generatePrivate(p8Spec);
			}
			Cipher cipher = Cipher.getInstance(decryptPBEalg, LordaraProvider.NAME);
			// The factory derives a secret key from the password in spec. The salt and iteration
			// count come separately from the identifier's parameters.
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PKCS5", LordaraProvider.NAME);
			SecretKey secretKey = factory.generateSecret(spec);
			try {
				// For PBES2, the identifier's parameter bytes hold the salt, iteration count,
				// optional key length and inner encryption scheme.
				if (decryptPBEalg.equals("PBES2")) {
					java.security.spec.AlgorithmParameterSpec paramSpec;

					PBES2Data pbes2Data;
					try {
						pbes2Data = new PBES2Data(algorithmID.getParameter());
					} catch (com.lordara.asn1.ASN1Exception isomas) {
						throw new java.io.IOException(isomas.toString());
					}

					PBEParameterSpec specs = new PBEParameterSpec(pbes2Data.getSalt(), pbes2Data.getIterationCount());

					AlgorithmID encScheme = pbes2Data.getEncryptionScheme();
					String encSchemeName = encScheme.getAlgName();

					// The inner scheme's own parameters are loaded from its identifier under the
					// scheme's name.
					AlgorithmParameters baseParamSpec = AlgorithmParameters.getInstance(encSchemeName, LordaraProvider.NAME);
					baseParamSpec.init(encScheme.getParameter());
					int keyLenBits = pbes2Data.getKeyLength();
					// When the PBES2 data carries no key length, the value is -1 and a default is
					// chosen by scheme name. For example, DESedecbc becomes 24 and ARIAcbc becomes
					// 16. Any other scheme without a stated length fails.
					if (keyLenBits == -1) {
						if (encSchemeName.equals("DEScbc")) {
							keyLenBits = 8;
						} else if (encSchemeName.equals("DESedecbc")) {
							keyLenBits = 24;
						} else if (encSchemeName.equals("SEEDcbc")) {
							keyLenBits = 16;
						} else if (encSchemeName.equals("ARIAcbc")) {
							keyLenBits = 16;
						} else {
							throw new java.security.InvalidAlgorithmParameterException("Key Length needed");
						}
					}
					paramSpec = new PBES2ParameterSpec(specs, encSchemeName, keyLenBits, baseParamSpec);
					// 2 = decrypt mode
					cipher.init(2, secretKey, paramSpec);

				} else {
					// For every non-PBES2 algorithm, the parameter bytes are parsed as generic
					// "PBE" parameters and then converted to the library's PBEParameterSpec.
					byte[] encryptedPBE = algorithmID.getParameter();
					AlgorithmParameters algparams = AlgorithmParameters.getInstance("PBE", LordaraProvider.NAME);
					algparams.init(encryptedPBE);
					java.security.spec.AlgorithmParameterSpec pbeParamSpec = algparams.getParameterSpec(pbeParameterSpecClass != null ? pbeParameterSpecClass : (pbeParameterSpecClass = classForName("com.lordara.cryptox.spec.PBEParameterSpec")));
					// 2 = decrypt mode
					cipher.init(2, secretKey, pbeParamSpec);
				}

				// The secret key is zeroized after a successful decrypt and in the
				// BadPaddingException handler.
				byte[] decrypted = cipher.doFinal(this.encryptedData);

				((PBEKey)secretKey).zeroize();

				EnhancedPKCS8EncodedKeySpec p8Spec = new EnhancedPKCS8EncodedKeySpec(decrypted);
				return p8Spec.getKeyFactory(LordaraProvider.NAME).generatePrivate(p8Spec);

			} catch (javax.crypto.BadPaddingException e) {
				((PBEKey)secretKey).zeroize();
				// A padding failure is rethrown with the same fixed message that the
				// INIHandlerKeyPair route uses for PASSWORD_MISMATCH, so a wrong password looks
				// the same on both routes.
				throw new javax.crypto.BadPaddingException("PrivateKey Decrypt Bad padding");
			}
		} catch (Throwable t) {
			// Throwing the result keeps the compiler satisfied; sneakyThrow itself always throws.
			throw sneakyThrow(t);
		}
	}

	public PrivateKey decrypt(javax.crypto.spec.PBEKeySpec spec) {
		return decrypt((PBEKeySpec)AutoJCE.toJCEX(spec));
	}

	@Override
	public void encode(ASN1Encoder enc) {
		algorithmID.getAlgName();
		algorithmID.getAlg();

		// Writes the same two fields in the same order that decode reads them.
		int contentLengthMarker = enc.encodeSequence();
		algorithmID.encode(enc);

		enc.encodeOctetString(encryptedData);

		enc.endOf(contentLengthMarker);
	}

	/*
	 * Encrypts the encoded form of the given PrivateKeyInfo with a key derived
	 * from the PBEKeySpec, keeps the encrypted data and returns the DER
	 * encoding of the algorithm ID and the encrypted data.
	 */
	protected byte[] encrypt(PrivateKeyInfo pInfo, PBEKeySpec key, AlgorithmID algorithmID) throws java.io.IOException, java.security.InvalidAlgorithmParameterException, java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException, java.security.spec.InvalidKeySpecException, java.security.spec.InvalidParameterSpecException, javax.crypto.BadPaddingException {
		byte[] unencryptedData;
		try {
			// pInfo's DER encoding is the plaintext that gets encrypted. An ASN1Exception here is
			// reported as an IOException.
			unencryptedData = pInfo.getEncoded();
		} catch (com.lordara.asn1.ASN1Exception e) {
			throw new java.io.IOException(e.toString());
		}
		String decryptPBEalg = algorithmID.getAlgName();
		// pbeWithSHA1AndSEED-CBC and PBES2 are INIHandlerKeyPair's, as in decrypt
		if (algorithmID.getAlg().equals(INIHandlerKeyPair.PBE_SHA1_SEED) || algorithmID.getAlg().equals(INIHandlerKeyPair.PBES2)) {
			// The handler's ciphertext is stored first and then wrapped in the same SEQUENCE
			// layout that encode writes.
			this.encryptedData = INIHandlerKeyPair.encryptPrivateKeyInfo(algorithmID, unencryptedData, key.getPassword());
			DEREncoder enc = new DEREncoder();
			int contentLengthMarker = enc.encodeSequence();
			algorithmID.encode(enc);
			enc.encodeOctetString(this.encryptedData);
			enc.endOf(contentLengthMarker);
			return enc.toByteArray();
		}
		Cipher cipher = Cipher.getInstance(decryptPBEalg, LordaraProvider.NAME);
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PKCS5", LordaraProvider.NAME);
		SecretKey secretKey = factory.generateSecret(key);
		try {
			// Parameter handling mirrors decrypt, including the key-length defaults, but the
			// cipher is started in encrypt mode.
			if (decryptPBEalg.equals("PBES2")) {
				java.security.spec.AlgorithmParameterSpec paramSpec;

				PBES2Data pbes2Data;
				try {
					pbes2Data = new PBES2Data(algorithmID.getParameter());
				} catch (com.lordara.asn1.ASN1Exception e) {
					throw new java.io.IOException(e.toString());
				}

				PBEParameterSpec specs = new PBEParameterSpec(pbes2Data.getSalt(), pbes2Data.getIterationCount());

				AlgorithmID encScheme = pbes2Data.getEncryptionScheme();
				String encSchemeName = encScheme.getAlgName();

				AlgorithmParameters baseParamSpec = AlgorithmParameters.getInstance(encSchemeName, LordaraProvider.NAME);
				baseParamSpec.init(encScheme.getParameter());
				int keyLenBits = pbes2Data.getKeyLength();
				if (keyLenBits == -1) {
					if (encSchemeName.equals("DEScbc")) {
						keyLenBits = 8;
					} else if (encSchemeName.equals("DESedecbc")) {
						keyLenBits = 24;
					} else if (encSchemeName.equals("SEEDcbc")) {
						keyLenBits = 16;
					} else if (encSchemeName.equals("ARIAcbc")) {
						keyLenBits = 16;
					} else {
						throw new java.security.InvalidAlgorithmParameterException("Key Length needed");
					}
				}
				paramSpec = new PBES2ParameterSpec(specs, encSchemeName, keyLenBits, baseParamSpec);
				// 1 = encrypt mode
				cipher.init(1, secretKey, paramSpec);

			} else {
				byte[] encryptedPBE = algorithmID.getParameter();
				AlgorithmParameters algparams = AlgorithmParameters.getInstance("PBE", LordaraProvider.NAME);
				algparams.init(encryptedPBE);
				java.security.spec.AlgorithmParameterSpec pbeParamSpec = algparams.getParameterSpec(pbeParameterSpecClass != null ? pbeParameterSpecClass : (pbeParameterSpecClass = classForName("com.lordara.cryptox.spec.PBEParameterSpec")));
				// 1 = encrypt mode
				cipher.init(1, secretKey, pbeParamSpec);
			}
			byte[] rawData = cipher.doFinal(unencryptedData);
			// The ciphertext is kept in the field before the encoding is built, so it stays
			// available even if encoding then fails.
			this.encryptedData = rawData;

			((PBEKey)secretKey).zeroize();

			DEREncoder enc = new DEREncoder();

			try {
				int contentLengthMarker = enc.encodeSequence();

				algorithmID.encode(enc);
				enc.encodeOctetString(rawData);
				enc.endOf(contentLengthMarker);
				return enc.toByteArray();
			} catch (com.lordara.asn1.ASN1Exception e) {
				throw new java.io.IOException(e.toString());
			}
		} catch (javax.crypto.BadPaddingException e) {
			((PBEKey)secretKey).zeroize();
			throw new javax.crypto.BadPaddingException("PrivateKey Decrypt Bad padding");
		}
	}

	protected byte[] encrypt(PrivateKeyInfo pInfo, javax.crypto.spec.PBEKeySpec key, AlgorithmID algorithmID) throws java.io.IOException, java.security.InvalidAlgorithmParameterException, java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException, java.security.spec.InvalidKeySpecException, java.security.spec.InvalidParameterSpecException, javax.crypto.BadPaddingException {
		// Converts the javax.crypto spec with AutoJCE and delegates.
		return encrypt(pInfo, (PBEKeySpec)AutoJCE.toJCEX(key), algorithmID);
	}

	/**
	 * The getters and setters below hand over and store the field references themselves, without
	 * copying.
	 */
	public AlgorithmID getAlgorithmID() {
		return algorithmID;
	}

	public byte[] getEncryptedData() {
		return encryptedData;
	}

	public void setAlgorithmID(AlgorithmID algID) {
		algorithmID = algID;
	}

	public void setEncryptedData(byte[] data) {
		encryptedData = data;
	}

	/*
	 * Rethrows any throwable, checked ones included, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked. Because the caller's T is inferred as an unchecked type, checked
		// exceptions pass through without being declared. The RuntimeException return type lets
		// callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
