/*
 * Builds and reads a key=value message that carries data encrypted under a fresh symmetric session
 * key. When sending, getEnc and getEncVerify store the raw bytes, and makeIniPluginData then
 * creates a new session key with reSession. It wraps that key with the server certificate's public
 * key into sk, encrypts the data with the fixed IV into dt, and in the signed form adds vd, cc and
 * sg before the whole string is optionally URL-encoded. When receiving, getDec and getDecVerify
 * parse the string into encData, unwrap sk with a private key into sessionKey and decrypt dt;
 * getDecVerify also checks the sender certificate against the configured CA certificates and
 * verifies sg. init must run first, because isInit needs cipherMode 1 or 2 and a non-null
 * property, and setProperty(Properties) copies the settings that every later call reads. The
 * session key, parsed message and built message are instance fields, so one instance holds one
 * exchange at a time.
 */
package com.lordara.inisafenet.iniplugin;

import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INISignature;
import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.crypto.IvParameterSpec;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.crypto.SecretKey;

/**
 * IniPlugin Protocol 구현 클래스
 */
public class IniPluginProtocolImpl extends IniPluginProtocol {

	/**
	 * 세션키
	 */
	protected SecretKey sessionKey;

	/**
	 * 초기화 벡터
	 */
	protected IvParameterSpec iv = new IvParameterSpec("LORDARA PLUGIN..".getBytes());

	/**
	 * Server 사용자 인증서
	 */
	protected X509Certificate serverCertificate;

	/**
	 * Server 개인키
	 */
	protected PrivateKey serverPrivateKey;

	/**
	 * 설정파일
	 */
	protected Properties property;

	/**
	 * 서버 시간
	 */
	protected String serverTime;


	/**
	 * 사용자 인증서
	 */
	protected X509Certificate userCertificate;

	/**
	 * 사용자 개인키
	 */
	protected PrivateKey userPrivateKey;

	/**
	 * 데이터 암호화 알고리즘
	 */
	protected String dataEncryptAlgStr;

	/**
	 * 데이터 암호화 알고리즘(전송용)
	 */
	protected String dataEncryptAlgStrForSend;

	/**
	 * 세션키 암호화 알고리즘
	 */
	protected String sessionKeyEncryptAlg;

	/**
	 * Verify Data 암호화 알고리즘
	 */
	protected String verifyDataEncryptAlg;

	/**
	 * 해쉬 알고리즘
	 */
	protected String hashAlgorithmStr;


	/**
	 * Key/value pairs of the message most recently parsed by a getDec variant. signDataCheck reads
	 * its sg entry, so it must come from the same call that verifies.
	 */
	private Properties encData;

	/**
	 * 원시 데이터 바이트
	 */
	private byte[] rawDataByte;

	/**
	 * iniPluginData String
	 */
	private String iniPluginDataStr;

	/**
	 * Cipher Mode(Decrypt,Encrypt) 설정
	 */
	private int cipherMode;

	/**
	 * 설정파일
	 */
	private File propertyFile;

	/**
	 * 전자서명 사용자 인증서
	 */
	private String userCert;

	/**
	 * 사용자 개인키 password
	 */
	private String PrivateKeyPassword;


	/**
	 * 사용자 개인키 파일 이름
	 */
	private String PrivateKeyFile;


	/**
	 * CA 인증서 개수
	 */
	private String caCertCount;

	/**
	 * CRL 이름
	 */
	private String crlName;

	/**
	 * time sever Url
	 */
	private String timeServerURL;

	/**
	 * server Time 확인을 위한시간 차이 (Secs)
	 */
	private long timeDifference = 0;

	/**
	 * 서버 시간 차이 확인 유무
	 */
	private boolean bTimeCheck;

	/**
	 * Holds SeedPatch, which is read only when DataEncryptAlg starts with SEED and defaults to
	 * yes. The value no makes setProperty rename the SEED prefix to SSSS, and reSession maps it
	 * back to SEED for key generation.
	 */
	private String seedPatchStr;

	private String ISCORELOG = "isCoreLog";
	/**
	 * 로그 처리를 위한 로거.
	 */
	private Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Returned unchanged by getImplementationVersion.
	 */
	private String version = "$Revision$";

	// /////////////////////////////////////////////////////////////////////////////
	// Constructor, Method
	// /////////////////////////////////////////////////////////////////////////////
	/**
	 * Protocol 생성자
	 */
	protected IniPluginProtocolImpl() {
		// cipherMode starts at 0 here, so isInit rejects every call with the "ENCRYPT_MODE,
		// DECRYPT_MODE" message until init stores 1 or 2.
		logger.debug("IniPluginProtocolImpl()");
	}

	/**
	 * 사용자 Cert 의 유효성을 확인한다.
	 */
	private void clientCertCheck(X509Certificate cert) throws LordaraException {
		// Client Cert Check
		// 기간 유효성 확인
		try {
			// Throws when the current date is outside the certificate's validity period; the catch
			// wraps this in a ProtocolException named clientCertCheck.
			cert.checkValidity();
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("clientCertCheck", e);
		}

		// 인증서 서명 확인
		X509Certificate caCert = null;

		// The issuer DN is matched by exact string equality against each CA subject DN, so the two
		// must render identically.
		String clientCertIssuer = cert.getIssuerDN().toString();

		// CACertNum defaults to "1" in setProperty. A non-numeric value throws
		// NumberFormatException here, before the try, so it is not wrapped in a ProtocolException.
		int certnum = Integer.parseInt(caCertCount);

		try {
			for (int i = 0; i < certnum; i++) {

				// CA files are read from the 1-based keys CACert.1 to CACert.N. With CACertNum=2,
				// CACert.1 is tried first and then CACert.2.
				caCert = x509CertificateInfo.loadCertificateFromFile(property.getProperty("CACert." + Integer.toString(i + 1)));

				// The first CA whose subject matches ends the loop, which leaves caCert pointing
				// at the issuer used for the signature check below.
				if (clientCertIssuer.equals(caCert.getSubjectDN().toString())) {
					break;

				} else {

					// A mismatch is an error only on the last candidate. With three CAs and no
					// match, the throw happens at i == 2.
					if (i == certnum - 1) {

						logger.error("Client Cert Verify faild");
						throw new Exception("Client Cert Verify faild");
					}

				}
			}

			// Verifies the client certificate's signature with the matched CA certificate; a false
			// result is turned into a LordaraException and then wrapped by the catch.
			boolean vCert = x509CertificateInfo.verifyCert(caCert, cert);

			if (!vCert) {
				logger.error("clientCertCheck fail");
				throw new LordaraException("clientCertCheck fail");
			}
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("clientCertCheck", e);
		}

	}

	/**
	 * 이름으로 부터 "/" 전 알고리즘을 얻어온다. "/" 가 없으면 원래의 알고리즘 이름을 반환한다.
	 */
	private String getAlgorithm(String keyGenAlgStr) {
		String tempAlg;
		int index;

		// A slash at index 0 returns an empty string. Otherwise the text before the first slash is
		// returned, so "SEED/CBC" gives "SEED", and a name with no slash is returned whole.
		if ((index = keyGenAlgStr.indexOf('/')) < 0) {
			return keyGenAlgStr;
		}

		tempAlg = keyGenAlgStr.substring(0, index);

		return tempAlg;
	}

	/**
	 * 전자서명의 유효성을 확인한다.
	 */
	private void signDataCheck(PublicKey pubKey, byte[] vd) throws LordaraException {
		try {
			// sg holds Base64 signature text from the parsed message. A missing sg raises
			// LordaraException, which the catch below wraps again as a ProtocolException.
			String byteSignStr = encData.getProperty("sg");
			if (byteSignStr == null) {
				throw new LordaraException("sg is null. ");
			}
			byte[] byteSignMsg = Base64Util.decode(byteSignStr.getBytes());
			// Checks the signature with verifyDataEncryptAlg (default SHA1withRSA) over vd. In
			// getDecVerify, vd is the decrypted plaintext, which matches getSG signing the raw
			// data before encryption.
			boolean vData = new INISignature().doVerify(pubKey, vd, verifyDataEncryptAlg,
					byteSignMsg);
			if (!vData) {
				logger.error("signDataCheck");
				logger.error("publicKey: " + pubKey);
				logger.error("data: " + Hex.dumpHex(vd));
				logger.error("alg: " + verifyDataEncryptAlg);
				logger.error("sign: " + Hex.dumpHex(byteSignMsg));
				throw new LordaraException("signDataCheck");
			}
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("signDataCheck", e);
		}
	}

	/**
	 * 서버의 VerifyData 를 확인한다.
	 */
	private boolean verifyDataCheck(String verifyData, PublicKey userprivateKey) throws LordaraException {
		try {
			// 암호화 된 vd를 복호화
			byte[] temp;
			try {

				temp = new INICipher().Asymmetric_decrypt(userprivateKey, verifyDataEncryptAlg, verifyData.getBytes());

			} catch (Exception e) {
				logger.error("pubkey: " + userprivateKey);
				logger.error("EncryptAlg: " + verifyDataEncryptAlg);
				logger.error("data: " + verifyData);
				LogUtil.writeStackTrace(logger, e);
				throw new Exception("vd=" + verifyData + ":" + e.toString());
			}
			// 복호화된 vd에서 서버 시간을 읽는다. 실패하면 Base64 디코딩 후 다시 시도한다.
			long def = 0;
			long svTime = 0;
			try {
				svTime = Long.parseLong((new String(temp)).trim());

			} catch (Exception ex) {
				try {

					byte[] temp2;
					temp2 = Base64Util.decode(temp);
					svTime = Long.parseLong((new String(temp2)).trim());

				} catch (Exception exl) {
					LogUtil.writeStackTrace(logger, ex);
					throw new Exception("Long parse fail" + (new String(temp)));
				}
			}
			def = Math.abs((System.currentTimeMillis() / 1000) - svTime);
			return !bTimeCheck || (def <= timeDifference);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("verifyDataCheck", e);
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Abstract Class 구현
	// /////////////////////////////////////////////////////////////////////////////
	/**
	 * 예외처리방식 Exception 발생시 Protocol 의 상태를 예외처리한다. Exception e 를 ProtocolException e
	 * 로 처리한다.
	 *
	 * @param message
	 *            e.getMessage();
	 * @param e
	 *            Exception
	 * @return ProtocolException e;
	 */
	protected LordaraException exceptionHandler(String message, Exception e) {
		// Every wrapped failure becomes a ProtocolException whose message is the name of the
		// failing method, with the original exception as its cause.
		return new com.lordara.inisafenet.iniplugin.ProtocolException(message, e);
	}

	/**
	 * Session Key 생성 & Key Format 변환 암호화된 Session Key 를 개인키로 복호화 하여
	 * 데이터 암호화 알고리즘의 Key Format 으로 변환한다.
	 */
	protected SecretKey generateSessionKey(String encSessionKey, PrivateKey userPrivateKey, String dataEncryptAlgStr) throws LordaraException {
		try {
			SecretKey sessionKey;
			byte[] decodedEncSessionKey;
			byte[] decryptedSessionKey;
			String patchStr;
			int index;

			// 세션키를 Base64 디코딩한다.
			decodedEncSessionKey = Base64Util.decode(encSessionKey.getBytes());

			// 해독한다.
			decryptedSessionKey = new INICipher().Asymmetric_decrypt(userPrivateKey, sessionKeyEncryptAlg, decodedEncSessionKey);

			// 알고리즘 문자열에서 "/" 앞부분만 분리한다.
			if ((index = dataEncryptAlgStr.indexOf('/')) > 0 && index < dataEncryptAlgStr.length()) {
				// Only a slash after position 0 cuts the name, so "SEED/CBC" gives "SEED", while a
				// name without a slash is used whole. Unlike reSession, this step does not map
				// SSSS to SEED; the stored prefix reaches Symmetric_makeSessionKey as it is.
				patchStr = dataEncryptAlgStr.substring(0, dataEncryptAlgStr.indexOf('/'));
			} else {
				patchStr = dataEncryptAlgStr;
			}

			logger.debug("Temp: [" + patchStr + "]");

			// 세션키를 생성한다.
			sessionKey = new INICipher().Symmetric_makeSessionKey(decryptedSessionKey, patchStr);

			// The key is returned, not stored; each getDec variant assigns it to sessionKey
			// itself.
			return sessionKey;

		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("generateSessionKey", e);
		}
	}

	/**
	 * 사용알고리즘 반환 : 전송용 데이터 암호화 알고리즘
	 */
	protected String getALG() {
		logger.debug("getALG call");
		// Comes from DataEncryptAlgStrForSend (default SEED-CBC) and is sent only as the alg
		// label. The data itself is encrypted with dataEncryptAlgStr.
		return this.dataEncryptAlgStrForSend;
	}

	/**
	 * 사용자 인증서 반환
	 */
	protected String getCC() {
		logger.debug("getCC call");
		// The text set by setUserCert. If it was never set, this returns null, and
		// URLEncoder.encode in makeIniPluginData then throws NullPointerException.
		return this.userCert;
	}

	/**
	 * 데이터 반환 : 원형 데이터를 데이터암호화 알고리즘으로 암호화한 데이터
	 */
	protected String getDT() throws LordaraException {
		logger.debug("getDT call");
		// Encrypts rawDataByte under the current sessionKey, so reSession must already have run in
		// the same makeIniPluginData call.
		return getEncryption(rawDataByte);


	}

	/**
	 * 서버 데이터 복호화
	 */
	@Override
	public String getDec(String ustrEncryption) throws LordaraException {
		PrivateKey privateKey = null;
		String encSessionKey;

		this.isInit();
		// Parses with URL decoding and overwrites encData, discarding any previously parsed
		// message.
		encData = this.parse(ustrEncryption, true);
		try {
			// The private key is loaded from PrivateKeyFile with PrivateKeyPassword on every call.
			// Both values come from setProperty(Properties).
			privateKey = INIHandlerKeyPair.loadPrivateKey(PrivateKeyFile, PrivateKeyPassword);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw new LordaraException(e.toString());
		}
		encSessionKey = encData.getProperty("sk");
		if (encSessionKey == null) {
			throw new LordaraException("sk is null in encData");
		}
		if (encData == null) {
			throw new LordaraException("encData is null");
		}
		// Stored in the field so that a later getDecryption(String) can decrypt more data under
		// the same key.
		this.sessionKey = generateSessionKey(encSessionKey, privateKey, this.dataEncryptAlgStr);
		// A missing dt gives null, which fails inside getDecryption's try and is reported as a
		// ProtocolException.
		String encryptedDT = encData.getProperty("dt");

		byte[] resultData = getDecryption(encryptedDT, this.sessionKey, this.iv);

		// Uses the platform default charset, the same one getEnc(String) uses to turn text into
		// bytes.
		return new String(resultData);
	}

	/**
	 * 서버 결과 데이터 복호화
	 */
	@Override
	public String getDec(String ustrEncryption, PrivateKey privateKey) throws LordaraException {
		String encSessionKey;

		this.isInit();
		// Same flow as getDec(String), except the caller supplies the key that unwraps sk, so no
		// key file is read.
		encData = this.parse(ustrEncryption, true);

		encSessionKey = encData.getProperty("sk");
		if (encSessionKey == null) {
			throw new LordaraException("sk is null in encData. ");
		}
		if (encData == null) {
			throw new LordaraException("encData is null. ");
		}
		this.sessionKey = generateSessionKey(encSessionKey, privateKey, this.dataEncryptAlgStr);
		String encryptedDT = encData.getProperty("dt");

		byte[] resultData = getDecryption(encryptedDT, this.sessionKey, this.iv);

		return new String(resultData);
	}

	/**
	 * 서버 결과 데이터 복호화 및 서명검증
	 */
	@Override
	public String getDecVerify(String ustrEncryption) throws LordaraException {
		PrivateKey privateKey = null;
		X509Certificate serverCert = null;
		String encSessionKey;

		this.isInit();
		encData = this.parse(ustrEncryption, true);

		try {
			// cc carries the sender's certificate as text. A load failure is rethrown as a plain
			// LordaraException holding the cause's text.
			serverCert = x509CertificateInfo.loadCertificate(encData.getProperty("cc"));

		} catch (Exception e) {
			throw new LordaraException(e.toString());
		}

		// The certificate is checked against the CA list before any key is loaded or data
		// decrypted, so an unknown issuer or an expired certificate fails early.
		clientCertCheck(serverCert);

		try {
			privateKey = INIHandlerKeyPair.loadPrivateKey(PrivateKeyFile, PrivateKeyPassword);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw new LordaraException(e.toString());
		}
		encSessionKey = encData.getProperty("sk");
		if (encSessionKey == null) {
			throw new LordaraException("sk is null in encData. ");
		}
		if (encData == null) {
			throw new LordaraException("encData is null. ");
		}
		this.sessionKey = generateSessionKey(encSessionKey, privateKey, this.dataEncryptAlgStr);
		String encryptedDT = encData.getProperty("dt");

		byte[] resultData = getDecryption(encryptedDT, this.sessionKey, this.iv);

		// Verifies sg over the decrypted plaintext with the certificate's public key; only after
		// this passes is the text returned.
		signDataCheck(serverCert.getPublicKey(), resultData);

		return new String(resultData);
	}

	/**
	 * 데이터 생성 : 세션키와 데이터 암호화 알고리즘을 이용한 복호화
	 */
	@Override
	public byte[] getDecryption(String encryptedData) throws LordaraException {
		// sessionKey is non-null only after a getDec variant or a makeIniPluginData call has set
		// it on this instance.
		if (this.iv == null) {
			logger.error("Initial Vector is null");
			throw new LordaraException("Initial Vector is null");
		}
		if (this.sessionKey == null) {
			logger.error("Session Key is null");
			throw new LordaraException("Session key is null");
		}

		return getDecryption(encryptedData, this.sessionKey, this.iv);
	}

	/**
	 * 데이터 생성 : 세션키, 초기화 벡터, 데이터 암호화 알고리즘을 이용한 복호화
	 */
	protected byte[] getDecryption(String encryptedData, SecretKey sessionKey, IvParameterSpec iv) throws LordaraException {
		logger.debug("getDecryption call");
		long stime = System.currentTimeMillis();
		try {
			byte[] decodedEncryptData;
			byte[] decryptionData;

			logger.debug("복호화 input data : [" + Hex.prettyDump(encryptedData.getBytes(), 50, ':') + "]");
			logger.debug("복호화 sessionKey : [" + this.sessionKey + "]");
			logger.debug("복호화 iv : [" + iv + "]");
			logger.debug("복호화 dataEncryptAlgStr : [" + this.dataEncryptAlgStr + "]");

			// dt is Base64 text, decoded to ciphertext bytes before symmetric decryption with the
			// IV.
			decodedEncryptData = Base64Util.decode(encryptedData.getBytes());
			decryptionData = new INICipher().Symmetric_decrypt(this.sessionKey, iv, this.dataEncryptAlgStr, decodedEncryptData);

			long ltime = System.currentTimeMillis() - stime;
			// Integer division logs whole seconds, so an 850 ms call is logged as 0.
			logger.debug("getDecryption Method time is " + (ltime / 1000) + "second");

			return decryptionData;

		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("getDecryption", e);
		}
	}

	/**
	 * 서버 입력 데이터 암호화
	 */
	@Override
	public String getEnc(String ustr) throws LordaraException {
		// escape defaults to true, so the returned message is URL-encoded as a whole.
		return getEnc(ustr, true);
	}

	/**
	 * 서버 입력 문자열 데이터를 바이너리화하여 암호화 반환문자열에 대해 urlencoding을 요구함 콜이 미 서명용으로 간주됨
	 */
	@Override
	public String getEnc(String ustr, boolean escape) throws LordaraException {
		this.isInit();
		logger.debug("getEnc call");
		long stime = System.currentTimeMillis();

		// Converts the text with the platform default charset; getDec's new String(...) reverses
		// this only if both sides use the same charset.
		rawDataByte = ustr.getBytes();
		// false selects the unsigned form, so no user key, user certificate or server time is
		// needed.
		makeIniPluginData(false);

		if (escape) {
			// Each value was already URL-encoded inside makeIniPluginData, so this encodes it
			// twice. A '+' in Base64 becomes %2B and then %252B.
			this.iniPluginDataStr = URLEncoder.encode(this.iniPluginDataStr);
		}
		long ltime = System.currentTimeMillis() - stime;
		logger.debug("getEncMethod time is " + (ltime / 1000) + "second.");
		return this.iniPluginDataStr;
	}

	/**
		 * 서버 입력 데이터 암호화 반환문자열에 대해 urlencoding을 요구함 콜이 미 서명용으로 간주됨
		 */
		@Override
		public String getEnc(byte[] data) throws LordaraException {
			return getEnc(data, true);
		}

		/**
		 * 서버 입력 데이터 암호화
	     * 반환문자열에 대해 urlencoding을 요구함
	     * 콜이 미 서명용으로 간주됨
		 */
		@Override
		public String getEnc(byte[] data, boolean escape) throws LordaraException {
			this.isInit();
			logger.debug("getEnc call");
			long stime = System.currentTimeMillis();

			rawDataByte = data;
			// Same as the String version, except the caller's array is kept by reference in
			// rawDataByte rather than built from text.
			makeIniPluginData(false);

			if (escape) {
				this.iniPluginDataStr = URLEncoder.encode(this.iniPluginDataStr);
			}

			long ltime = System.currentTimeMillis() - stime;
			logger.debug("getEncMethod time is " + (ltime / 1000) + "second.");
			return this.iniPluginDataStr;

		}

	/**
	 * sk 파라미터를 Protocol 에서 생성하여 반환 : SessionKey를 서버 인증서의 공개키와
	 * sessionKeyEncryptAlg 알고리즘으로 암호화하여 반환
	 */
	protected String getEncSessionKey() throws LordaraException {
		try {
			logger.debug("getEncSessionKey call");
			long stime = System.currentTimeMillis();
			byte[] encSessionKey;

			// setServerCert must have been called first; the NullPointerException is wrapped by
			// the catch as a ProtocolException.
			if (serverCertificate == null) {
				logger.error("Server Certificate is null");
				throw new NullPointerException("Server Certificate is null");
			}

			// Encrypts the encoded key bytes with the server's public key using
			// sessionKeyEncryptAlg (default RSA). The receiver's generateSessionKey reverses this
			// with the matching private key.
			encSessionKey = new INICipher().Asymmetric_encrypt(serverCertificate.getPublicKey(), sessionKeyEncryptAlg, getSessionKey().getEncoded());

			String ustr = new String(Base64Util.encode(encSessionKey));

			long ltime = System.currentTimeMillis() - stime;
			logger.debug("getEncSessionKey Method time is " + (ltime / 1000) + "second");

			return ustr;
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("getEncSessionKey", e);
		}
	}

	/**
		 * 서버 입력 데이터 암호화 및 서명 반환문자열에 대해 urlencoding을 요구함
		 */
		@Override
		public String getEncVerify(String data) throws LordaraException {
			return getEncVerify(data, true);
		}

		/**
	     * 서버 입력 데이터 암호화 및 서명
	     * escape 가 true 이면 반환문자열을 urlencoding 함
	     */
		@Override
		public String getEncVerify(String data, boolean escape) throws LordaraException {
			logger.debug("getEncVerify call");
			long stime;
			long ltime;
			stime = System.currentTimeMillis();

			this.isInit();
			rawDataByte = data.getBytes();
			// true selects the signed form, which needs userPrivateKey, userCert and a Base64
			// serverTime to be set beforehand.
			makeIniPluginData(true);
			if (escape) {
				this.iniPluginDataStr = URLEncoder.encode(this.iniPluginDataStr);
			}

			ltime = System.currentTimeMillis() - stime;
			logger.debug("getEncMethod time is " + (ltime / 1000) + "second");
			return this.iniPluginDataStr;
		}

		/**
	     * 서버 입력 바이트 데이터 암호화 및 서명
	     * 반환문자열에 대해 urlencoding을 요구함
	     */
		@Override
		public String getEncVerify(byte[] data) throws LordaraException {
			return getEncVerify(data, true);
		}

		/**
		 * 서버 입력 바이트 데이터 암호화 및 서명
	     * escape 가 true 이면 반환문자열을 urlencoding 함
		 */
		@Override
		public String getEncVerify(byte[] data, boolean escape) throws LordaraException {
			logger.debug("getEncVerify call");
			long stime;
			long ltime;
			stime = System.currentTimeMillis();

			logger.debug("getEncVerify");

			this.isInit();
			rawDataByte = data;
			// Same signed flow as the String version, with the caller's bytes signed and encrypted
			// directly.
			makeIniPluginData(true);
			if (escape) {
				this.iniPluginDataStr = URLEncoder.encode(this.iniPluginDataStr);
			}

			ltime = System.currentTimeMillis() - stime;
			logger.debug("getEncMethod time is " + (ltime / 1000) + "second");
			return this.iniPluginDataStr;
		}

	/**
	 * 입력 데이터 암호화
	 */
	@Override
	public String getEncryption(byte[] data) throws LordaraException {
		try {
			logger.debug("getEncryption call");
			byte[] encryptionData;

			// Encrypts with the current sessionKey, the fixed IV and dataEncryptAlgStr, then
			// Base64-encodes the result; a null key fails and is wrapped by the catch.
			encryptionData = new INICipher().Symmetric_encrypt(this.sessionKey, this.iv, this.dataEncryptAlgStr, data);
			String returnData = new String(Base64Util.encode(encryptionData));

			return returnData;
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("getEncryption", e);
		}
	}

	/**
	 * 라이브러리 버전 확인
	 *
	 * @return 버전정보
	 */
	@Override
	public String getImplementationVersion() {

		return version;
	}

	/**
	 * 속성변수 반환
	 */
	public Properties getProperty() {
		return this.property;
	}

	/**
	 * 전자서명 데이터 생성 : 사용자 개인키와, 전자서명 알고리즘을 이용한 전자서명 데이터 생성
	 */
	protected String getSG() throws LordaraException {
		try {
			logger.debug("getSG call");
			byte[] signData;
			long stime;
			long ltime;

			stime = System.currentTimeMillis();

			logger.debug("verifyDataEncryptAlg[" + this.verifyDataEncryptAlg + "]");
			// Signs the plaintext rawDataByte, not the ciphertext, with userPrivateKey. A null key
			// or an unknown algorithm is wrapped as a ProtocolException.
			signData = new INISignature().doSign(this.userPrivateKey, this.rawDataByte, this.verifyDataEncryptAlg);
			ltime = System.currentTimeMillis() - stime;
			logger.debug("getSG Method time is " + (ltime / 1000) + "second");

			return new String(Base64Util.encode(signData));
		} catch (Exception e) {

			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("getSG", e);
		}
	}

	/**
	 * 세션키 반환
	 *
	 * @return 암호화된 세션키
	 */
	protected String getSK() throws LordaraException {
		logger.debug("getSK call");
		return getEncSessionKey();
	}

	/**
	 * 서버 시간을 구해온다.
	 */
	public String getServerTime(String timeurl) {
		InputStream in = null;
		InputStreamReader inr = null;
		BufferedReader br = null;
		URLConnection conn = null;
		URL url = null;
		String timedata = null;
		// Returns the first line of the response, read as latin1. On any failure, the stack trace
		// is printed and null is returned.
		logger.debug("timeServerURL: " + timeurl);


			try {

				url = new URL(timeurl);
				conn = url.openConnection();
				in = conn.getInputStream();
				inr = new InputStreamReader(in, "latin1");
				br = new BufferedReader(inr);

				timedata = br.readLine();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Readers are closed from the outermost inward, and failures during close are
				// ignored.
				try {
					if (br != null)
						br.close();
					if (inr != null)
						inr.close();
					if (in != null)
						in.close();
				} catch (Exception e) {
				}

			}
		return timedata;
	}

	/**
	 * 세션키 반환 : 프로토콜에서 설정된 세션키 반환
	 *
	 * @return SessionKey
	 */
	protected SecretKey getSessionKey() throws LordaraException {
		// The getter throws rather than returning null, so getEncSessionKey never encrypts a
		// missing key.
		if (this.sessionKey == null) {
			logger.error("SessionKey가 null입니다");
			throw new LordaraException("SessionKey가 null입니다");
		}
		return this.sessionKey;
	}

	/**
	 * VerifyData 생성 : 서버시간으로 만든 verifyData 생성
	 */
	protected String getVD(String time) throws LordaraException {
		try {
			logger.debug("getVD call");
			long stime;
			long ltime;
			stime = System.currentTimeMillis();

			// serverTime을 byte[]로 변경하여 사용자개인키로 암호화
			byte[] vd;
			logger.debug("server Time (before base64)" + time);

			// The argument is expected as Base64 text and is decoded before encryption. A null
			// time fails here and is wrapped by the catch.
			time = new String(Base64Util.decode(time.getBytes()));

			logger.debug("server Time (after base64)" + time);

			if (userPrivateKey == null) {
				logger.error("User Private Key is null");
				throw new NullPointerException("User Private Key is null");
			}

			// Encrypts the decoded time with the user's private key, using sessionKeyEncryptAlg
			// rather than verifyDataEncryptAlg, and Base64-encodes the result.
			vd = new INICipher().Asymmetric_encrypt(userPrivateKey, this.sessionKeyEncryptAlg, time.getBytes());

			ltime = System.currentTimeMillis() - stime;
			logger.debug("getVD Method time is " + (ltime / 1000) + "second");

			return new String(Base64Util.encode(vd));
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("getVD", e);
		}
	}

	/**
	 * 초기화
	 */
	@Override
	public void init(Properties initProperties, int mode) throws LordaraException {
		logger.debug("init(Properties initProperties,int mode)");
		// The mode and the properties are stored before isInit so that it validates the new
		// values. setProperty then copies settings from the same table.
		cipherMode = mode;
		this.property = initProperties;
		this.isInit();
		this.setProperty(this.property);
	}

	/**
	 * Protocol 초기화 여부 확인
	 */
	protected void isInit() throws com.lordara.inisafenet.iniplugin.ProtocolException {
		logger.debug("isInit()");
		// -1 gets its own message. Any value other than 1 or 2, including the initial 0, falls to
		// the next branch.
		if (cipherMode == -1) {
			logger.error("cipherMode " + cipherMode + "?잘못되었습니다.");
			throw new com.lordara.inisafenet.iniplugin.ProtocolException("mode를 셋팅하셔야 합니다");
		} else if ((cipherMode != 1) && (cipherMode != 2)) {
			logger.error("cipherMode " + cipherMode + "?잘못되었습니다.");
			throw new com.lordara.inisafenet.iniplugin.ProtocolException("mode는 ENCRYPT_MODE , DECRYPT_MODE중에 하나를 사용하세요. ");
		} else if (this.property == null) {
			logger.error("property가 null입니다.");
			throw new com.lordara.inisafenet.iniplugin.ProtocolException("propeties 를 셋팅하셔야 합니다");
		}
	}

	/**
	 * iniPluginString 생성
	 */
	protected void makeIniPluginData(boolean vd) throws LordaraException {
		logger.debug("makeIniPluginData");

		// Every message gets a new session key, which replaces sessionKey; getSK and getDT below
		// both use that same key.
		reSession();

		if (vd) {
			// Fields are always written in the order vf, vd, sk, cc, sg, alg, dt. parse reads them
			// by key, so the order does not matter when reading.
			this.iniPluginDataStr = "vf=1&";

			try {
				this.iniPluginDataStr += "vd=" + URLEncoder.encode(getVD(this.serverTime)) + "&";
			} catch (LordaraException e) {
				LogUtil.writeStackTrace(logger, e);
			}

			this.iniPluginDataStr += "sk=" + URLEncoder.encode(getSK()) + "&";
			this.iniPluginDataStr += "cc=" + URLEncoder.encode(getCC()) + "&";
			this.iniPluginDataStr += "sg=" + URLEncoder.encode(getSG()) + "&";
			this.iniPluginDataStr += "alg=" + URLEncoder.encode(getALG()) + "&";
			this.iniPluginDataStr += "dt=" + URLEncoder.encode(getDT());
		} else {
			// The unsigned form keeps empty vd, cc and sg entries, so both forms carry the same
			// keys; parse stores the empty ones as "".
			this.iniPluginDataStr = "vf=0&";
			this.iniPluginDataStr += "vd=&";
			this.iniPluginDataStr += "sk=" + URLEncoder.encode(getSK()) + "&";
			this.iniPluginDataStr += "cc=&";
			this.iniPluginDataStr += "sg=&";
			this.iniPluginDataStr += "alg=" + URLEncoder.encode(getALG()) + "&";
			this.iniPluginDataStr += "dt=" + URLEncoder.encode(getDT());
		}
	}

	/**
	 * 문자열의 파싱하여 해당 API에서 지원하는 프로퍼티 객체로 변환 반환
	 * 파라미터 문자열에는 key=value 세트가 "&" 문자로 메어져있어야 한다.
	 * 한 세트에 "=" 로 나뉜 값이 더 있으면 그때까지 파싱한 결과를 반환한다.
	 */
	public Properties parse(String ustr, boolean urlDecode) throws LordaraException {
		logger.debug("parseData[" + ustr + "]");
		Properties p = new Properties();
		StringTokenizer tk;
		StringTokenizer itk;

		try {
			// An empty string returns an empty table. A null string fails on this call and is
			// wrapped as a ProtocolException.
			if (ustr.equals("")) {
				return p;
			}

			// StringTokenizer skips empty tokens, so "a=1&&b=2" yields exactly two pairs.
			tk = new StringTokenizer(ustr, "&");

			while (tk.hasMoreTokens()) {
				// Runs of '=' count as one delimiter, so "k==v" gives K="k" and V="v", and "k="
				// gives V="".
				itk = new StringTokenizer(tk.nextToken(), "=");

				String K = "";

				if (itk.hasMoreTokens()) {
					K = itk.nextToken();
				}
				String V = "";

				if (itk.hasMoreTokens()) {
					V = itk.nextToken();

					if (urlDecode) {
						// Decoding happens after splitting, so an encoded '=' (%3D) inside a value
						// survives as part of the value.
						V = URLDecoder.decode(V);
					}
				}

				if (itk.hasMoreTokens()) {
					// For "vf=1&x=a=b&dt=z", only vf is returned; the pair with the extra '=' and
					// every pair after it are dropped.
					return p;
				}

				V = V.trim();

				logger.debug("key [" + K + "]");
				logger.debug("value[" + V + "]");

				// A repeated key overwrites its earlier value.
				p.put(K, V);

			}

			return p;
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("parse", e);
		}
	}

	/**
	 * Session Key 연결 : 새로운 세션키를 생성한다.
	 */
	protected void reSession() throws LordaraException {
		logger.debug("reSession call");
		long stime;
		long ltime;
		stime = System.currentTimeMillis();

		String sessionKeyGenAlgStr;

		try {
			// Only the part before the first slash names the key type. With "SEED/CBC", a key is
			// made for "SEED".
			sessionKeyGenAlgStr = getAlgorithm(this.dataEncryptAlgStr);

			logger.debug("keyGenAlgStr: " + sessionKeyGenAlgStr);
			if (sessionKeyGenAlgStr.equals("SSSS")) {
				// Undoes the SSSS renaming made by setProperty when SeedPatch=no, so key
				// generation always receives SEED.
				sessionKeyGenAlgStr = "SEED";
			}
			this.sessionKey = new INICipher().Symmetric_makeSessionKey(sessionKeyGenAlgStr);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("reSession", e);
		}

		ltime = System.currentTimeMillis() - stime;
		logger.debug("reSession Method time is " + (ltime / 1000) + "second");

	}

	/**
	 * Properties file 설정
	 */
	public void setProperty(File properties) throws LordaraException {
		FileInputStream prop = null;

		logger.debug("setProperty()");

		try {
			// The table is replaced before the file check, so a missing file leaves property
			// empty. Fields are refreshed only when init or setProperty(Properties) runs.
			this.property = new Properties();


			if (!properties.exists()) {

				logger.error("Properties 파일을 찾을 수 없습니다." + properties);
				throw new FileNotFoundException("Properties 파일을 찾을 수 없습니다." + properties);
			}


            prop = new FileInputStream(properties);
			this.property.load(prop);

			prop.close();
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw exceptionHandler("setProperty", e);
		} finally {
			try {

				if (prop != null) {
					prop.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * 속성변수 설정
	 */
	public void setProperty(Properties property) throws LordaraException {
		try {
			// The key file and password are read only by getDec(String) and getDecVerify to load
			// the receiving private key.
			this.PrivateKeyFile = property.getProperty("PrivateKeyFile");

			this.PrivateKeyPassword = property.getProperty("PrivateKeyPassword");

			this.dataEncryptAlgStr = property.getProperty("DataEncryptAlg");

			if(this.dataEncryptAlgStr != null && this.dataEncryptAlgStr.startsWith("SEED")) {
				this.seedPatchStr = property.getProperty("SeedPatch","yes");
				if(this.seedPatchStr.equals("no")) {
					// Keeps everything after the first four characters. With SeedPatch=no,
					// "SEED/CBC" becomes "SSSS/CBC", and only the prefix changes.
					this.dataEncryptAlgStr = "SSSS"+this.dataEncryptAlgStr.substring(4,this.dataEncryptAlgStr.length());
				}
			}

			// Defaults apply only when a key is absent. An empty value is kept as an empty string.
			this.dataEncryptAlgStrForSend = property.getProperty("DataEncryptAlgStrForSend","SEED-CBC");

			this.sessionKeyEncryptAlg = property.getProperty("SessionKeyEncryptAlg","RSA");

			this.verifyDataEncryptAlg = property.getProperty("VerifyDataEncryptAlg","SHA1withRSA");

			this.hashAlgorithmStr = property.getProperty("HashAlg","SHA-1");


			this.timeServerURL = property.getProperty("TimeServerURL");

			// Defaults to 10000 and is trimmed before parsing. A non-numeric value throws
			// NumberFormatException, which the catch wraps.
			this.timeDifference = Long.parseLong(property.getProperty("TimeDifference", "10000").trim());

			// Kept as text and parsed by clientCertCheck each time it runs.
			this.caCertCount = property.getProperty("CACertNum", "1");

			this.crlName = property.getProperty("CRLname", "");

		} catch (Exception e) {
			throw exceptionHandler("setProperty", e);
		}
	}

	/**
	 * 서버의 사용자 인증서 설정 : String 버전
	 */
	@Override
	public void setServerCert(String cert) throws LordaraException {
		if (cert == null) {
			logger.error("ServerCert가 null입니다");
			throw new LordaraException("ServerCert가 null입니다");
		}

		try {
			// The parsed certificate's public key wraps the session key in getEncSessionKey.
			this.serverCertificate = x509CertificateInfo.loadCertificate(cert);
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw new LordaraException(e.toString());
		}
	}

	/**
	 * 서버의 사용자 인증서 설정 : X509Certificate 버전
	 */
	public void setServerCert(X509Certificate cert) throws LordaraException {
		if (cert == null) {
			throw new LordaraException("ServerCert가 null입니다");
		}

		this.serverCertificate = cert;
	}

	/**
	 * 서버의 개인키 설정 : PrivateKey 버전
	 */
	@Override
	public void setServerPrivateKey(PrivateKey privKey) throws LordaraException {
		if (privKey == null) {
			logger.error("ServerPrivatekey가 null입니다");
			throw new LordaraException("ServerPrivatekey가 null입니다");
		}
		this.serverPrivateKey = privKey;

	}

	/**
	 * 서버 시간 설정 : String 버전
	 */
	@Override
	public void setServerTime(String Time) {
		// Not checked for null. getVD Base64-decodes this value when a signed message is built.
		this.serverTime = Time;

	}

	/**
	 * 사용자 인증서 설정 : String 버전
	 */
	@Override
	public void setUserCert(String cert) throws LordaraException {
		if (cert == null) {
			logger.error("UserCert가 null입니다");
			throw new LordaraException("UserCert가 null입니다");
		}

		// Stored as text and sent as the cc value, URL-encoded, without being parsed here.
		this.userCert = cert;

	}

	/**
	 * 사용자 개인키 설정 : PrivateKey 버전
	 */
	@Override
	public void setUserPrivateKey(PrivateKey privKey) throws LordaraException {
		if (privKey == null) {
			logger.error("PrivateKey가 null 입니다");
			throw new LordaraException("PrivateKey가 null 입니다");
		}

		// Used by getSG to sign the data and by getVD to encrypt the server time.
		this.userPrivateKey = privKey;
	}

}
