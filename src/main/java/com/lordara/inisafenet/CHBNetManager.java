/*
 * Sets up a shared SEED session key between a client and a server, then uses it to wrap messages.
 * The client's start_client_session RSA-encrypts a random value, random1, for the server
 * certificate. The server's make_server_session decrypts it with its private key and answers with
 * its own random2, encrypted under a key made from random1; finish_client_session on the client
 * undoes that step. Both sides then put random2 and then random1 into the 32-byte random buffer,
 * digest it with HashAlg and turn the digest into sessionKey. encrypt and decrypt use that key on
 * compressed data framed with an 8-byte hash and a 2-byte length trailer, and once sessionKey is
 * set, later handshake calls on the same instance keep it.
 */
package com.lordara.inisafenet;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.crypto.INISecureRandom;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.crypto.IvParameterSpec;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.logger.Logger;
import com.lordara.inibase.logger.PropertyConfigurator;
import com.lordara.inibase.misc.SystemEnvProperties;
import com.lordara.inisafenet.exception.INISAFENetException;
import com.lordara.inisafenet.util.ConvUtil;
import com.lordara.inisafenet.util.INISAFENetCertUtil;

import java.io.File;
import java.io.FileInputStream;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.crypto.SecretKey;

public class CHBNetManager implements NetManagerIF {
	static private Logger logger = Logger.getLogger(CHBNetManager.class);

	/**
	 * Algorithm name given to Symmetric_makeSessionKey; every symmetric key here, whether built
	 * from random1 or from the digest, is made for it.
	 */
	private String keyGenAlg = "SEED";

	/**
	 * Transformation used both for message data and for the random2 exchange.
	 */
	private String dataEncryptAlg = "SEED/CFB/NoPadding";

	/**
	 * Fixed 16-byte IV passed to every symmetric encrypt and decrypt call, so both peers must use
	 * the same bytes.
	 */
	private final byte[] IV_SPEC = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * This path and the private key path and password are filled from the ServerCertFile,
	 * PrivateKeyFile and PrivateKeyPassword properties in init; the files themselves are only read
	 * on first use.
	 */
	private String serverCertPath = null;

	private String privateKeyPath = null;

	private String privateKeyPassword = null;

	private String sessionKeyEncryptAlg = "RSA";

	/**
	 * Cached after encryptRandom first loads it from serverCertPath.
	 */
	private X509Certificate serverCert = null;

	/**
	 * Cached after decryptRandom first loads it; decryptSessionKey relies on it already being set.
	 */
	private PrivateKey privateKey = null;

	/**
	 * Cached from the HashAlg property in init and used only by getSessionKey; encrypt and decrypt
	 * read the same property from prop each time.
	 */
	private String hashAlg = null;

	int iHashOption = 0;

	IvParameterSpec ips = null;

	/**
	 * Client-made value, or on the server the value decrypted from the client; at least 16 bytes
	 * are needed because 16 are copied into random.
	 */
	byte[] random1 = null;

	byte[] random2 = null;

	/**
	 * Set once, on first derivation; encrypt and decrypt need it to be non-null.
	 */
	SecretKey sessionKey = null;

	/**
	 * Digest input for the session key: bytes 0-15 come from random2, bytes 16-31 from random1.
	 */
	byte[] random = new byte[32];

	SystemEnvProperties prop = null;

	static { // INISAFE Core/Crypto/PKI 모듈 버전체크
		// Parses the first three characters of each module version as a float, so "4.0.2" is read
		// as 4.0 and compared with 4.0; a parse or substring failure only prints an install hint,
		// and class loading goes on.
		try {
			float support_Crypto_ver = 4.0f;
			float support_PKI_ver = 1.1f;
			float support_Core_ver = 2.1f;

			String cryptoVerStr = INISAFECore.getCryptoVersion();
			float cryptoVer = Float.parseFloat(cryptoVerStr.substring(0, 3));

			String pkiVerStr = INISAFECore.getPKIVersion();
			float pkiVer = Float.parseFloat(pkiVerStr.substring(0, 3));

			String coreVerStr = INISAFECore.getVersion();
			float coreVer = Float.parseFloat(coreVerStr.substring(0, 3));

			if (cryptoVer < support_Crypto_ver || pkiVer < support_PKI_ver || coreVer < support_Core_ver) {
				System.out.println("");
				System.out.println("[확인 사항]");
				System.out.println("INISAFE Crypto v4.0.0 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE PKI v1.1.0 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE Core v2.1.0 이상을 적용하셔야 합니다.");
				System.out.println("JDK/JRE버전은 1.4이상을 사용하셔야 합니다.");
				System.out.println("현재 INISAFE Crypto 버전: " + cryptoVer);
				System.out.println("현재 INISAFE PKI 버전: " + pkiVer);
				System.out.println("현재 INISAFE Core 버전: " + coreVer);
				System.out.println("");
			}
		} catch (Exception e) {
			System.out.println("[확인 사항]");
			System.out.println("INISAFE Crypto, INISAFE PKI, INISAFE Core 모듈이 설치되었는지 확인하십시오.");
		}

		INISAFENetVersion.printVersion("CHBNetManager");
	}

	public CHBNetManager(String propPath) throws INISAFENetException {
		// Rejects a null path first; init then loads the properties, so later methods can rely on
		// prop being set.
		if (propPath == null) {
			throw new INISAFENetException("설정 정보가 null입니다.");
		}
		logger.debug("propPath: " + propPath);
		ips = new IvParameterSpec(IV_SPEC);

		init(propPath);
	}

	/**
	 * 
	 * <pre>
	 * byte 2개를 int 하나로 변환
	 * </pre>
	 * 
	 * @param  b 변환할 배열
	 * @return int 값
	 */
	public static int byteToInt(byte[] b) {
		// Reads the two bytes as an unsigned big-endian value: {0x01, 0x2C} gives 256 + 44 = 300;
		// only b[0] and b[1] are read, and a shorter array throws.
		int res = ((b[0] & 0xff) << 8) + (b[1] & 0xff);
		logger.debug(Hex.dumpHex(b) + " : int로 변환 -> " + res);
		return res;
	}

	private byte[] decryptRandom(byte[] encRandom) throws INISAFENetException {
		logger.debug("encRandom: " + Hex.dumpHex(encRandom));
		// The private key is loaded once and kept; a load failure is reported as code 301 before
		// any decryption is tried.
		if (privateKey == null) {
			try {
				logger.debug("privateKeyPath: " + privateKeyPath);
				logger.debug("privateKeyPassword: " + (privateKeyPassword == null ? "null" : "****"));
				privateKey = INIHandlerKeyPair.loadPrivateKey(privateKeyPath, privateKeyPassword);
				logger.debug("privateKey: " + privateKey);
			} catch (Exception ex) {
				logger.error("privateKeyPath: " + privateKeyPath);
				logger.error("privateKeyPassword: " + (privateKeyPassword == null ? "null" : "****"));
				LogUtil.writeStackTrace(logger, ex);
				throw new INISAFENetException("It cannot load a private key", "301");
			}
		}

		byte decRandom[] = null;

		try {
			logger.debug("privateKey" + privateKey);
			logger.debug("IV: " + Hex.dumpHex(IV_SPEC));
			logger.debug("sessionKeyEncryptAlg: " + sessionKeyEncryptAlg);
			logger.debug("encRandom: " + encRandom);
			// RSA-decrypts the client's random1; any cipher failure becomes code 303.
			decRandom = new INICipher().Asymmetric_decrypt(privateKey, sessionKeyEncryptAlg, encRandom);
			logger.debug("decRandom: " + Hex.dumpHex(decRandom));
		} catch (Exception ex) {
			logger.error("privateKey" + privateKey);
			logger.error("IV: " + Hex.dumpHex(IV_SPEC));
			logger.error("sessionKeyEncryptAlg: " + sessionKeyEncryptAlg);
			logger.error("encRandom: " + encRandom);
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("It canonot decrypt a session key with private key", "303");
		}

		return decRandom;
	}

	private byte[] decryptRandom2(byte[] encRandom) throws INISAFENetException {
		byte decRandom[] = null;

		try {

			logger.debug("random1: " + Hex.dumpHex(random1));
			// The key comes from the field random1, not from the argument, so random1 must still
			// hold the value this client sent in start_client_session.
			SecretKey sessionKey_random = makeSessionKey(random1);
			logger.debug("sessionKey_random: " + Hex.dumpHex(sessionKey_random.getEncoded()));

			logger.debug("IV: " + Hex.dumpHex(IV_SPEC));
			logger.debug("dataEncryptAlg: " + dataEncryptAlg);
			logger.debug("encRandom: " + Hex.dumpHex(encRandom));
			decRandom = new INICipher().Symmetric_decrypt(sessionKey_random, IV_SPEC, dataEncryptAlg, encRandom);
			logger.debug("decRandom: " + Hex.dumpHex(decRandom));
		} catch (Exception ex) {
			logger.error("random1: " + Hex.dumpHex(random1));
			logger.error("IV: " + Hex.dumpHex(IV_SPEC));
			logger.error("dataEncryptAlg: " + dataEncryptAlg);
			logger.error("encRandom: " + Hex.dumpHex(encRandom));
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("decrypt Exception", "301", ex);
		}
		return decRandom;
	}

	private byte[] decryptSessionKey(byte[] encSessionKey) throws INISAFENetException {
		byte decSessionKey[] = null;

		try {
			logger.debug("privateKey: " + privateKey);
			logger.debug("sessionKeyEncryptAlg: " + sessionKeyEncryptAlg);
			logger.debug("encSessionKey: " + Hex.dumpHex(encSessionKey));
			// Uses privateKey as cached and does not load it, so decryptRandom must have run first
			// on this instance.
			decSessionKey = new INICipher().Asymmetric_decrypt(privateKey, sessionKeyEncryptAlg, encSessionKey);

			logger.debug("decSessionKey: " + decSessionKey);
		} catch (Exception ex) {
			logger.error("privateKey: " + privateKey);
			logger.error("sessionKeyEncryptAlg: " + sessionKeyEncryptAlg);
			logger.error("encSessionKey: " + Hex.dumpHex(encSessionKey));
			logger.error("decrypt sessionKey:" + Hex.dumpHex(encSessionKey));
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("It canonot decrypt a session key with private key", "303");
		}

		return decSessionKey;
	}

	private byte[] encryptRandom(byte[] random) throws INISAFENetException {
		logger.debug("random: " + Hex.dumpHex(random));

		FileInputStream fis = null;

		try {
			logger.debug("serverCertPath[" + serverCertPath + "]");
			// The certificate is loaded only on the first call and the stream is closed at once;
			// on later calls fis stays null and the cached serverCert is reused.
			if (serverCert == null) {
				fis = new FileInputStream(serverCertPath);
				serverCert = x509CertificateInfo.loadCertificate(fis);
			}
			if (fis != null) {
				fis.close();
			}
		} catch (Exception ex) {
			logger.error("fail to load serverCert");
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("loadCertFromFile Exception " + serverCertPath);
		}

		if (serverCert == null) {
			throw new INISAFENetException("ServerCert is null.");
		}

		try {
			// Validation against the properties runs on every call, even with a cached
			// certificate, and any failure stops before encryption.
			INISAFENetCertUtil.validate(serverCert, prop);
		} catch (Exception e) {
			logger.error("ServerCert verify Exception");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("ServerCert verify Exception");
		}

		try {
			logger.debug("publicKey: " + serverCert.getPublicKey());
			logger.debug("sessionKeyEncryptAlg: " + sessionKeyEncryptAlg);
			logger.debug("random: " + random);
			byte[] encRandom = new INICipher().Asymmetric_encrypt(serverCert.getPublicKey(), sessionKeyEncryptAlg,
					random);
			return encRandom;

		} catch (Exception ex) {
			logger.error("publicKey: " + serverCert.getPublicKey());
			logger.error("sessionKeyEncryptAlg: " + sessionKeyEncryptAlg);
			logger.error("random: " + random);
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("It cannot encrypt a session key with public key", "202");
		}
	}

	private byte[] encryptRandom2(byte[] random) throws INISAFENetException {
		com.lordara.cryptox.SecretKey sessionKey_random = null;

		try {

			logger.debug("random1: " + Hex.dumpHex(random1));
			logger.debug("keyGenAlg: " + keyGenAlg);
			// The SEED key is built from the field random1 while the argument is the data;
			// decryptRandom2 rebuilds the same key from the same random1 on the client.
			sessionKey_random = new INICipher().Symmetric_makeSessionKey(random1, keyGenAlg);
			logger.debug("make sessionKey: " + sessionKey_random);

			logger.debug("IV: " + Hex.dumpHex(IV_SPEC));
			logger.debug("dataEncryptAlg: " + dataEncryptAlg);
			logger.debug("random: " + Hex.dumpHex(random));
			byte[] encRandom = new INICipher().Symmetric_encrypt(sessionKey_random, IV_SPEC, dataEncryptAlg, random);
			return encRandom;
		} catch (Exception ex) {
			logger.error("random1: " + Hex.dumpHex(random1));
			logger.error("keyGenAlg: " + keyGenAlg);
			logger.error("make sessionKey: " + sessionKey_random);
			logger.error("IV: " + Hex.dumpHex(IV_SPEC));
			logger.error("dataEncryptAlg: " + dataEncryptAlg);
			logger.error("random: " + Hex.dumpHex(random));

			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("It cannot encrypt a data with session key", "201");
		}
	}

	private byte[] encryptSessionKey(SecretKey sessionKey) throws INISAFENetException {
		if (sessionKey == null) {
			throw new INISAFENetException("sessionKey is null");
		}
		byte[] encSessionKey;

		logger.debug("sessionKey: " + Hex.dumpHex(sessionKey.getEncoded()));

		try {
			// Unlike encryptRandom this never loads the certificate, so a call before
			// encryptRandom ends in code 202 through the catch below.
			if (serverCert == null) {
				throw new INISAFENetException("serverCert is null");
			}
			logger.debug("publicKey: " + serverCert.getPublicKey());
			logger.debug("sessionKeyEncryptAlg: " + sessionKeyEncryptAlg);
			encSessionKey = new INICipher().Asymmetric_encrypt(serverCert.getPublicKey(), sessionKeyEncryptAlg,
					sessionKey.getEncoded());

			logger.debug("encSessionKey: " + Hex.dumpHex(encSessionKey));
		} catch (Exception ex) {
			logger.error("sessionKey: " + Hex.dumpHex(sessionKey.getEncoded()));
			if (serverCert != null) {
				logger.error("publicKey: " + serverCert.getPublicKey());
			}
			logger.error("sessionKeyEncryptAlg: " + sessionKeyEncryptAlg);
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("It cannot encrypt a session key with public key", "202");
		}
		return encSessionKey;
	}

	/**
	 * 
	 * <pre>
	 * int 값 하나를 byte  2개로 변환
	 * </pre>
	 * 
	 * @param  value 변환할 수
	 * @return byte로 변경된 배열
	 */
	public static byte[] intToByte(int value) {
		byte[] temp = new byte[2];
		// Keeps only the low 16 bits, big-endian: 300 gives {0x01, 0x2C}, and 65536 + 300 gives
		// the same bytes, so a length above 65535 can't be carried.
		temp[0] = (byte) (value >> 8);
		temp[1] = (byte) value;

		logger.debug(value + " : byte로 변환 -> " + Hex.dumpHex(temp));
		return temp;
	}

	/**
	 * 
	 * <pre>
	 * 세션키 생성
	 * - 알고리즘은 keyGenAlg 참조
	 * </pre>
	 * 
	 * @return SecretKey형 세션키
	 * @exception INISAFENetException
	 *                키생성 실패시 발생 <br>
	 * 
	 */
	private SecretKey makeSessionKey() throws INISAFENetException {
		SecretKey sessionKey = null;

		try {
			logger.debug("keyGenAlg: " + keyGenAlg);
			// Makes a key without any input, so it is unrelated to the random1/random2 exchange.
			sessionKey = new INICipher().Symmetric_makeSessionKey(keyGenAlg);
			logger.debug("make sessionKey: " + sessionKey);
		} catch (Exception ex) {
			logger.error("keyGenAlg: " + keyGenAlg);
			if (sessionKey != null) {
				logger.error("make SessionKey:" + Hex.dumpHex(sessionKey.getEncoded()));
			} else {
				logger.error("make SessionKey is null");
			}
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("It cannot make a session key", "403");
		}
		return sessionKey;
	}

	/**
	 * 
	 * <pre>
	 * random을 이용해서 세션키 생성
	 * </pre>
	 * 
	 * @param random
	 *            키 생성에 쓸 데이터
	 * @return SecretKey
	 * @exception INISAFENetException
	 *                키 생성 실패시 발생 <br>
	 */
	private SecretKey makeSessionKey(byte[] random) throws INISAFENetException {
		SecretKey sessionKey = null;

		try {
			logger.debug("data: " + Hex.dumpHex(random));
			logger.debug("keyGenAlg: " + keyGenAlg);
			// Callers pass either random1 or the digest of the 32-byte random buffer; the same
			// bytes always give the same key on both peers.
			sessionKey = new INICipher().Symmetric_makeSessionKey(random, keyGenAlg);
			logger.debug("make sessionKey: " + Hex.dumpHex(sessionKey.getEncoded()));
		} catch (Exception ex) {
			logger.error("data: " + Hex.dumpHex(random));
			logger.error("keyGenAlg: " + keyGenAlg);
			if (sessionKey != null) {
				logger.error("make SessionKey:" + Hex.dumpHex(sessionKey.getEncoded()), ex);
			} else {
				logger.error("make SessionKey is null");
			}
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("It cannot make a session key", "402");
		}

		return sessionKey;
	}

	@Override
	public byte[] decrypt(String decMode, byte[] encData) throws INISAFENetException {

		byte[] decData = null;

		logger.debug("format: " + decMode);
		logger.debug("data: " + Hex.dumpHex(encData));

		// Undoes ZIP_ENCBASE128 from encrypt(String, byte[]): base128-decode, decrypt (which
		// unzips the inner layer), then unzip the outer layer that was added before encryption.
		if (decMode.equals("DECBASE128_UNZIP")) {
			byte[] dec = ConvUtil.dec_cnv("DECBASE128", encData);
			if (dec == null) {
				throw new INISAFENetException("after data encoding convert, data is null. ");
			}

			byte[] decrypted = decrypt(dec);
			if (decrypted == null) {
				throw new INISAFENetException("decrypt is null.");
			}

			decData = ConvUtil.dec_cnv("UNZIP", decrypted);

		} else {
			// Any other mode is only an encoding to reverse; its name goes straight to
			// ConvUtil.dec_cnv and no outer unzip is done.
			byte[] dec = ConvUtil.dec_cnv(decMode, encData);
			if (dec == null) {
				throw new INISAFENetException("after data encode convert, data is null. ");
			}

			byte[] decrypted = decrypt(dec);
			decData = decrypted;
		}

		logger.debug("decData: " + decData);
		return decData;
	}

	@Override
	public byte[] decrypt(byte[] encryptData) throws INISAFENetException {

		logger.debug("encryptData: " + Hex.dumpHex(encryptData));
		byte[] hashData1 = null;
		byte[] hashData2 = new byte[8];
		byte[] hashData = new byte[8];
		byte[] length = new byte[2];

		byte[] encData = null;
		byte[] decData = null;
		byte[] plainData = null;

		int iLength = 0;

		// The last two bytes hold L, the ciphertext length + 8, as written by encrypt; any zero
		// fill between the hash and these two bytes is ignored.
		length[0] = encryptData[encryptData.length - 2];
		length[1] = encryptData[encryptData.length - 1];

		logger.debug("length[0] : " + Hex.dumpHex(length[0]));
		logger.debug("length[1] : " + Hex.dumpHex(length[1]));

		System.arraycopy(encryptData, encryptData.length - 2, length, 0, 2);

		logger.debug("length[]: " + Hex.dumpHex(length));

		iLength = CHBNetManager.byteToInt(length);

		logger.debug("iLength: " + iLength);

		// Example: a trailer of {0x00, 0x44} gives L = 68, so bytes 0-59 are ciphertext and bytes
		// 60-67 the hash; an L below 8 or beyond the array makes these copies throw.
		encData = new byte[iLength - 8];
		System.arraycopy(encryptData, 0, encData, 0, iLength - 8);

		logger.debug("Data Hex encData: [" + Hex.prettyDump(encData, 100, ':') + "]");

		try {
			logger.debug("sessionKey: " + Hex.dumpHex(sessionKey.getEncoded()));
			logger.debug("IV: " + Hex.dumpHex(IV_SPEC));
			logger.debug("dataEncryptAlg: " + dataEncryptAlg);
			logger.debug("encData: " + Hex.dumpHex(encData));
			decData = new INICipher().Symmetric_decrypt(sessionKey, IV_SPEC, dataEncryptAlg, encData);
			logger.debug("decrypt data: " + Hex.dumpHex(decData));
		} catch (Exception ex) {
			logger.error("sessionKey: " + Hex.dumpHex(sessionKey.getEncoded()));
			logger.error("IV: " + Hex.dumpHex(IV_SPEC));
			logger.error("dataEncryptAlg: " + dataEncryptAlg);
			logger.error("encData: " + Hex.dumpHex(encData));
			logger.error("decrypt data:" + Hex.dumpHex(decData));
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("decrypt Exception", "301", ex);
		}

		// Decrypted bytes are always unzipped, matching the unconditional ZIP in encrypt(byte[]);
		// the hash is checked on this unzipped data.
		plainData = ConvUtil.dec_cnv("UNZIP", decData);

		logger.debug("Data Hex unZipData: [" + Hex.prettyDump(plainData, 100, ':') + "]");

		try {
			logger.debug("plainText: " + Hex.dumpHex(plainData));
			logger.debug("hashAlg: " + prop.getProperty("HashAlg"));
			hashData1 = new INIMessageDigest().doDigest(plainData, prop.getProperty("HashAlg"));
			logger.debug("hashData: " + hashData1);
		} catch (Exception ex) {
			LogUtil.writeStackTrace(logger, ex);
		}

		// Only the first 8 digest bytes are compared, against the 8 bytes stored right after the
		// ciphertext.
		System.arraycopy(hashData1, 0, hashData2, 0, 8);
		System.arraycopy(encryptData, iLength - 8, hashData, 0, 8);

		boolean matcher = true;

		// All eight bytes are checked without stopping at the first difference; a mismatch is
		// reported as code 402.
		for (int i = 0; i < 8; i++) {
			if (hashData2[i] != hashData[i]) {
				matcher = false;
			}
		}

		if (!matcher) {
			logger.error("decrypt data verify fail");
			throw new INISAFENetException("decrypt data verify fail..", "402");
		}

		return plainData;
	}

	@Override
	public byte[] encrypt(String encodeMode, byte[] plainData) throws INISAFENetException {

		byte[] encData = null;

		logger.debug("format: " + encodeMode);
		logger.debug("data: " + Hex.dumpHex(plainData));

		// Zips once here, encrypt(byte[]) zips again, and the whole framed message is then
		// base128-encoded; decrypt with DECBASE128_UNZIP reverses these steps.
		if (encodeMode.equals("ZIP_ENCBASE128")) {
			byte[] zipData = ConvUtil.enc_cnv("ZIP", plainData);
			if (zipData == null) {
				throw new INISAFENetException("after data encoding convert, data is null. ");
			}

			byte[] encrypted = encrypt(zipData);
			if (encrypted == null) {
				throw new INISAFENetException("encrypted data is null. ");
			}
			encData = ConvUtil.enc_cnv("ENCBASE128", encrypted);
		} else {
			// Other modes skip the outer zip and apply the named encoding to the framed message.
			byte[] encrypted = encrypt(plainData);
			encData = ConvUtil.enc_cnv(encodeMode, encrypted);
		}

		logger.debug("encData: " + encData);
		return encData;
	}

	@Override
	public byte[] encrypt(byte[] plainData) throws INISAFENetException {

		logger.debug("Hex Data plainText: [" + Hex.prettyDump(plainData, 50, ':') + "]");

		byte[] temp = null;
		byte[] zipData = null;
		byte[] encData = null;
		byte[] hashData = null;

		int ecnDataLen = 0;

		// The data is always compressed before encryption, which is why decrypt(byte[]) always
		// unzips.
		zipData = ConvUtil.enc_cnv("ZIP", plainData);

		logger.debug("Hex Data zipData: [" + Hex.prettyDump(zipData, 50, ':') + "]");

		try {
			// Needs sessionKey from a completed handshake or from setSessionKey_random.
			encData = new INICipher().Symmetric_encrypt(sessionKey, IV_SPEC, dataEncryptAlg, zipData);
			ecnDataLen = encData.length;
			logger.debug("ecnDataLen : " + ecnDataLen);
			logger.debug("encrypt plain text=" + Hex.dumpHex(encData));
		} catch (Exception ex) {
			if (plainData != null) {
				logger.error("plain data length:" + plainData.length);
			} else {
				logger.error("plain data is null");
			}

			if (sessionKey != null) {
				logger.error("sessionKey:" + Hex.dumpHex(sessionKey.getEncoded()));
			} else {
				logger.error("sessionKey is null");
			}
			if (encData != null) {
				logger.error("encrypt data:" + Hex.dumpHex(encData));
			} else {
				logger.error("encrypt data is null");
			}

			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("It cannot encrypt a data with session key", "201");
		}

		logger.debug("Hex Data encData: [" + Hex.prettyDump(encData, 100, ':') + "]");

		// The frame holds the ciphertext, 8 hash bytes, zero fill and 2 length bytes; it is at
		// least 10 bytes longer than the ciphertext and never shorter than the plain data. With
		// 100 plain bytes and a 60-byte ciphertext it is 100 long: hash at 60-67, zeros at 68-97,
		// and 0x00 0x44 (68) at 98-99.
		temp = new byte[Math.max(plainData.length, ecnDataLen + 10)];
		System.arraycopy(encData, 0, temp, 0, ecnDataLen);

		try {
			logger.debug("plainText: " + plainData);
			logger.debug("hashAlg: " + prop.getProperty("HashAlg"));
			// Hashes the uncompressed input, which is what decrypt compares against after
			// unzipping.
			hashData = new INIMessageDigest().doDigest(plainData, prop.getProperty("HashAlg"));
		} catch (Exception ex) {
			logger.error("plainText: " + plainData);
			logger.error("hashAlg: " + prop.getProperty("HashAlg"));
			LogUtil.writeStackTrace(logger, ex);
		}

		logger.debug("Hex Data hashData: [" + Hex.prettyDump(hashData, 100, ':') + "]");

		System.arraycopy(hashData, 0, temp, ecnDataLen, 8);
		// Stores ciphertext length + 8 in the last two bytes, the offset where the hash ends,
		// which decrypt reads back with byteToInt.
		System.arraycopy(intToByte(ecnDataLen + 8), 0, temp, temp.length - 2, 2);

		logger.debug("암호화 Data + 8 [" + (ecnDataLen + 8) + "]");
		logger.debug("plainText.length [" + plainData.length + "]");
		logger.debug("temp.length [" + temp.length + "]");

		return temp;
	}

	public byte[] finish_client_session(byte[] encServerRandom2) throws INISAFENetException {
		logger.debug("encrypt server random: [" + Hex.prettyDump(encServerRandom2, 50, ':') + "]");
		// Recovers the server's random2 with the key made from this instance's random1.
		random2 = decryptRandom2(encServerRandom2);
		logger.debug("decrypt server random: [" + Hex.prettyDump(random2, 50, ':') + "]");

		// Same layout as make_server_session, random2 then random1, so both sides digest the same
		// 32 bytes.
		System.arraycopy(random2, 0, random, 0, 16);
		System.arraycopy(random1, 0, random, 16, 16);

		if (sessionKey == null) {
			sessionKey = makeSessionKey(getSessionKey(random));
		}
		// Returns its argument unchanged; what the call produces is the session key in the field.
		return encServerRandom2;
	}

	public Vector getProviders() {
		// Collects every registered provider as name=info, in the order Security.getProviders
		// returns them.
		Vector vector = new Vector();
		Provider[] provider = Security.getProviders();

		logger.debug("=== privider list start ===");
		for (int count = 0; count < provider.length; count++) {
			vector.addElement(provider[count].getName() + "=" + provider[count].getInfo());
			logger.debug(provider[count].getName() + "=" + provider[count].getInfo());
		}
		logger.debug("=== privider list end ===");
		return vector;
	}

	public byte[] getRandom() {
		// Returns the internal buffer itself, so changes made by the caller reach this instance.
		return random;
	}

	public byte[] getSessionKey(byte[] random) throws INISAFENetException {
		byte[] keyData = null;
		try {
			logger.debug("sessionKey: " + Hex.dumpHex(random));
			logger.debug("hashAlg: " + hashAlg);
			// Digests the 32-byte random with hashAlg, and makeSessionKey then turns the digest
			// into the SEED key; a failure is code 101.
			keyData = new INIMessageDigest().doDigest(random, hashAlg);
			logger.debug("sessionkey: [" + Hex.prettyDump(keyData, 50, ':') + "]");
		} catch (Exception ex) {
			logger.error("SessionKey:" + Hex.dumpHex(random));
			logger.error("hashAlg: " + hashAlg);
			LogUtil.writeStackTrace(logger, ex);
			throw new INISAFENetException("It cannot get session key", "101");
		}

		return keyData;
	}

	public String getSessionKey_random() {
		// Base64 form of the combined random; giving it to setSessionKey_random on another
		// instance derives the same session key.
		return new String(ConvUtil.enc_cnv("ENCBASE64", random));
	}

	protected void init(String configfile) throws INISAFENetException {
		loadProperties(configfile);
		// Properties are read once here, and logging is configured from the same property set.
		hashAlg = prop.getProperty("HashAlg");
		serverCertPath = prop.getProperty("ServerCertFile");
		privateKeyPath = prop.getProperty("PrivateKeyFile");
		privateKeyPassword = prop.getProperty("PrivateKeyPassword");
		PropertyConfigurator.configure(prop);
	}

	public void loadProperties(String configfile) throws INISAFENetException {

		try {
			logger.debug("configPath: " + configfile);
			// Any failure to read the file is rethrown with code 1001, and prop keeps its earlier
			// value.
			prop = new SystemEnvProperties(new File(configfile));

		} catch (Exception e) {
			logger.error("configPath: " + configfile);
			LogUtil.writeStackTrace(logger, e);

			throw new INISAFENetException(e.getMessage(), "1001");
		}

	}

	/*
	 * Message Format
	 * 
	 * Client sends Random1 encrypted with the server public key.
	 * 
	 * Server decrypts Random1 with its private key and sends Random2 encrypted
	 * with a key made from Random1.
	 * 
	 * Both sides hash Random2 || Random1 to make the session key.
	 */

	public byte[] make_server_session(byte[] encRandom) throws INISAFENetException {
		logger.debug("encrypt server random: [" + Hex.prettyDump(encRandom, 100, ':') + "]");
		// Decrypting with the private key gives the client's random1, which is stored so
		// encryptRandom2 can build its key from it.
		byte[] decrypt_temp = decryptRandom(encRandom);
		logger.debug("Data Hex temp2: [" + Hex.prettyDump(decrypt_temp, 100, ':') + "]");
		random1 = decrypt_temp; // 복호화된 Random1 저장

		// random2 is made only once per instance, so a later handshake reuses it.
		if (random2 == null) {
			try {
				random2 = new INISecureRandom().doSecureRandom();
				logger.debug("random2: " + Hex.dumpHex(random2));
			} catch (Exception ecx) {
				logger.error("Generate random fail.");
				LogUtil.writeStackTrace(logger, ecx);
				throw new INISAFENetException("make random1 fail.");
			}
		}

		// random2 goes first and random1 second, in the order the client also uses; both must be
		// at least 16 bytes long.
		System.arraycopy(random2, 0, random, 0, 16);
		System.arraycopy(random1, 0, random, 16, 16);

		if (sessionKey == null) {
			sessionKey = makeSessionKey(getSessionKey(random));
		}

		// Encrypts random2 under the key from random1, so the client can recover it from the
		// random1 it sent.
		return encryptRandom2(random2); // E(R1, Random2)
	}

	public void printProviders() {
		Vector vector = null;
		int size = 0;

		// Logs the same name=info lines that getProviders returns.
		vector = getProviders();
		size = vector.size();
		for (int count = 0; count < size; count++) {
			logger.debug((String) vector.elementAt(count));
		}
	}

	public void setRandom(byte[] random) {
		// Replaces the buffer without deriving a key; a later handshake writes its 32 bytes into
		// this array.
		this.random = random;
	}

	public void setSessionKey_random(String random) throws INISAFENetException {
		// Decodes the Base64 text and derives the session key from it, but only when no key is set
		// yet.
		this.random = ConvUtil.dec_cnv("DECBASE64", random.getBytes());

		if (sessionKey == null) {
			sessionKey = makeSessionKey(getSessionKey(this.random));
		}
	}

	public byte[] start_client_session() throws INISAFENetException {
		// random1 is made once and reused, so repeated calls encrypt the same value.
		if (random1 == null) {
			try {
				random1 = new INISecureRandom().doSecureRandom();
				logger.debug("random: " + Hex.dumpHex(random1));
			} catch (Exception ecx) {
				logger.error("Generate random fail.");
				LogUtil.writeStackTrace(logger, ecx);
				throw new INISAFENetException("make random1 fail.");
			}
		}

		// The server certificate is loaded and validated inside encryptRandom before this
		// encryption.
		return encryptRandom(random1); // E(PubKey,Random1)
	}
}
