/*
 * Keeps a secret key encrypted under a password, together with its key id and the AlgorithmID aid
 * that describes the password-based scheme. encrypt and decrypt build the cipher the same way: a
 * PKCS5 SecretKeyFactory turns the password into a key, then aid's parameters are read either as
 * PBES2 data (salt, iteration count, encryption scheme and key length) or as generic PBE
 * parameters converted to a PBEParameterSpec. getSecretKey decrypts and rebuilds a SecretKey, and
 * encode and decode move the id, aid and ciphertext as one ASN.1 SEQUENCE.
 */
package com.lordara.keystore.lordaraKeyStore;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.keystore.EnhancedKeyStoreException;
import com.lordara.provider.crypto.spec.PBES2ParameterSpec;
import com.lordara.provider.pkcs.pkcs5.PBES2Data;

import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

/**
 * secret key entry of the keystore.
 */
public class SecretKeyEntry implements ASN1Type
{
	byte[] secretKeyId;
	AlgorithmID aid; /* secret key 암호알고리즘 파라미터 */
	byte[] encryptedKey; /* 비밀키 데이터 */

	/**
	 * Cache filled lazily by getPBEParameterSpecClass; it stays null until the first non-PBES2
	 * encrypt or decrypt.
	 */
	private static Class pbeParameterSpecClass;

	/**
	 * Empty instance for decode, which sets all three fields.
	 */
	public SecretKeyEntry(){
		;//Empty
	}

	public SecretKeyEntry(SecretKey secretKey, byte[] secretKeyId, AlgorithmID aid, char[] password) throws EnhancedKeyStoreException {
		// encrypt reads the algorithm from its aid argument rather than the field, so it can run
		// before aid is assigned; if it fails, the constructor throws and no entry is created.
		this.encrypt(secretKey, aid, password);
		this.secretKeyId = secretKeyId;
		this.aid = aid;
	}

	public SecretKeyEntry(byte[] encryptedSecretKey, byte[] secretKeyId, AlgorithmID aid){
		// The bytes are stored as given, so they must already be ciphertext produced under aid or
		// a later decrypt will fail.
		this.encryptedKey = encryptedSecretKey;
		this.secretKeyId = secretKeyId;
		this.aid = aid;
	}

	public SecretKey getSecretKey(char[] password) throws EnhancedKeyStoreException {
		try {
			byte[] secret = this.decrypt(password);
			// The decrypted bytes are wrapped under the aid's algorithm name, and a
			// SecretKeyFactory of that same name produces the returned key.
			SecretKeySpec seckeyspec = new SecretKeySpec(secret, this.aid.getAlgName());
			SecretKeyFactory seckeyfac = SecretKeyFactory.getInstance(this.aid.getAlgName());
			return seckeyfac.generateSecret(seckeyspec);
		}catch (Exception e) {
			e.printStackTrace();
			throw new EnhancedKeyStoreException(e.toString());
		}
	}

	public byte[] getSecretKeyId(){
		return this.secretKeyId;
	}

	/**
	 * asn1 encoding
	 */
	@Override
	public void encode(ASN1Encoder dos) throws ASN1Exception {
		int seqid = dos.encodeSequence();
		dos.encodeOctetString(this.secretKeyId);
		this.aid.encode(dos);
		// An entry whose ciphertext was never set, such as one from the no-argument constructor,
		// cannot be encoded.
		if(this.encryptedKey == null) throw new ASN1Exception("encrypted key is null");
		dos.encodeOctetString(this.encryptedKey);
		dos.endOf(seqid);
	}

	/**
	 * asn1 decoding
	 */
	@Override
	public void decode(ASN1Decoder dis) throws ASN1Exception {
		int seqid = dis.decodeSequence();
		this.secretKeyId = dis.decodeOctetString();
		this.aid = new AlgorithmID();
		this.aid.decode(dis);
		this.encryptedKey = dis.decodeOctetString();
		dis.endOf(seqid);
	}

	/** 비밀키를 패스워드 기반 암호로 암호화하여 encryptedKey에 저장합니다.
	 */
	public void encrypt(SecretKey secretKey, AlgorithmID aid, char[] password) throws EnhancedKeyStoreException{
		try {
			byte[] dataToBeEncrypted = secretKey.getEncoded();
			PBEKeySpec pbeKeySpec = new PBEKeySpec(password);
			String cipherName = aid.getAlgName();
			// The cipher is looked up by aid's algorithm name, and the name "PBES2" selects the
			// parameter path below.
			Cipher pbeCipher = Cipher.getInstance(cipherName);
			SecretKeyFactory sKeyFactory = SecretKeyFactory.getInstance("PKCS5");
			// The derived key carries only the password; the salt and iteration count reach the
			// cipher through the parameter spec at init.
			SecretKey pbeKey = sKeyFactory.generateSecret(pbeKeySpec);
			if (cipherName.equals("PBES2")) {
				PBES2Data pbes2asn1;
				try {
					pbes2asn1 = new PBES2Data(aid.getParameter());
				}catch(ASN1Exception e){
					// The outer catch wraps this exception once more, so its text ends up nested
					// inside the final message.
					throw new EnhancedKeyStoreException(e.toString());
				}
				PBEParameterSpec kdfParams = new PBEParameterSpec(pbes2asn1.getSalt(), pbes2asn1.getIterationCount());
				AlgorithmID encryptionAlgorithm = pbes2asn1.getEncryptionScheme();
				String encAlgName = encryptionAlgorithm.getAlgName();
				AlgorithmParameters encAlgParam = AlgorithmParameters.getInstance(encAlgName);
				// The scheme's own encoded parameters initialise an AlgorithmParameters named
				// after that scheme.
				encAlgParam.init(encryptionAlgorithm.getParameter());
				int keyLength = pbes2asn1.getKeyLength();
				// When getKeyLength returns -1, the length comes from the scheme name: 8 bytes for
				// DEScbc and 24 for DESedecbc; any other scheme without a stated length fails.
				if (keyLength == -1) {
					if (encAlgName.equals("DEScbc")) {
						keyLength = 8;
					}else if (encAlgName.equals("DESedecbc")) {
						keyLength = 24;
					}else {
						throw new EnhancedKeyStoreException("Key Length needed");
					}
				}

				AlgorithmParameterSpec pbes2param = new PBES2ParameterSpec(kdfParams, encAlgName, keyLength, encAlgParam);
				pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbes2param);
			}else {
				// Algorithms other than PBES2 read aid's parameter bytes as generic PBE parameters
				// and convert them to the cached PBEParameterSpec class.
				byte[] encodedParameter = aid.getParameter();
				AlgorithmParameters algParam = AlgorithmParameters.getInstance("PBE");
				algParam.init(encodedParameter);
				Class pbeParamSpecClass = SecretKeyEntry.getPBEParameterSpecClass();
				AlgorithmParameterSpec algParamSpec = algParam.getParameterSpec(pbeParamSpecClass);
				pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, algParamSpec);
			}
			// The result replaces any earlier ciphertext in encryptedKey.
			encryptedKey = pbeCipher.doFinal(dataToBeEncrypted);
		}catch (Exception e) {
			e.printStackTrace();
			throw new EnhancedKeyStoreException(e.toString());
		}
	}

	/**
	 * Repeats encrypt's setup in DECRYPT_MODE, using this entry's own aid and encryptedKey, and
	 * returns the raw key bytes.
	 */
	public byte[] decrypt(char[] password) throws EnhancedKeyStoreException {
		try {
			PBEKeySpec pbeKeySpec = new PBEKeySpec(password);
			String cipherName = this.aid.getAlgName();
			Cipher pbeCipher = Cipher.getInstance(cipherName);

			SecretKeyFactory sKeyFactory = SecretKeyFactory.getInstance("PKCS5");
			SecretKey pbeKey = sKeyFactory.generateSecret(pbeKeySpec);
			if (cipherName.equals("PBES2")) {
				PBES2Data pbes2asn1;
				try {
					pbes2asn1 = new PBES2Data(this.aid.getParameter());
				}catch(ASN1Exception e){
					throw new EnhancedKeyStoreException(e.toString());
				}
				PBEParameterSpec kdfParams = new PBEParameterSpec(pbes2asn1.getSalt(), pbes2asn1.getIterationCount());
				AlgorithmID encryptionAlgorithm = pbes2asn1.getEncryptionScheme();
				String encAlgName = encryptionAlgorithm.getAlgName();
				AlgorithmParameters encAlgParam = AlgorithmParameters.getInstance(encAlgName);
				encAlgParam.init(encryptionAlgorithm.getParameter());
				int keyLength = pbes2asn1.getKeyLength();
				if (keyLength == -1) {
					if (encAlgName.equals("DEScbc")) {
						keyLength = 8;
					}else if (encAlgName.equals("DESedecbc")) {
						keyLength = 24;
					}else {
						throw new EnhancedKeyStoreException("Key Length needed");
					}
				}
				AlgorithmParameterSpec pbes2param = new PBES2ParameterSpec(kdfParams, encAlgName, keyLength, encAlgParam);
				pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbes2param);
			}else {
				byte[] encodedParameter = this.aid.getParameter();
				AlgorithmParameters algParam = AlgorithmParameters.getInstance("PBE");
				algParam.init(encodedParameter);
				Class pbeParamSpecClass = SecretKeyEntry.getPBEParameterSpecClass();
				AlgorithmParameterSpec algParamSpec = algParam.getParameterSpec(pbeParamSpecClass);
				pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, algParamSpec);
			}
			return pbeCipher.doFinal(this.encryptedKey);
		}catch (Exception e) {
			throw new EnhancedKeyStoreException(e.toString());
		}
	}

	/**
	 * Loads the PBEParameterSpec class once and caches it.
	 */
	private static Class getPBEParameterSpecClass(){
		if(SecretKeyEntry.pbeParameterSpecClass != null) return SecretKeyEntry.pbeParameterSpecClass;
		try {
			String strPBEParameterSpecClass = "com.lordara.cryptox.spec.PBEParameterSpec";
			SecretKeyEntry.pbeParameterSpecClass = Class.forName(strPBEParameterSpecClass);
		}catch(ClassNotFoundException e){
			// A missing class becomes NoClassDefFoundError, an Error, so it passes through the
			// catch (Exception) blocks of encrypt and decrypt.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return SecretKeyEntry.pbeParameterSpecClass;
	}
}
