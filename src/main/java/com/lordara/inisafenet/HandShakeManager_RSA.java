/*
 * Runs both ends of an RSA handshake. On the server side, initHandShake parses a client hello and
 * answers with the certificate's public key, a fresh server random, the symmetric algorithm and
 * the encoding flag. On the client side, updateHandShakeClient parses that answer, adopts its
 * algorithm and flag, makes a session key, encrypts the received random with it and wraps the key
 * under the server's public key. Every message is a 4-byte type followed by tag/length/value
 * records, Base64-encoded and then URL-encoded. State lives in inherited fields shared across
 * calls, so makeSessionKey depends on keyGenAlg having been set by the parsing step first.
 */
package com.lordara.inisafenet;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inisafenet.exception.INISAFENetException;
import com.lordara.inisafenet.util.ConvUtil;
import com.lordara.inisafenet.util.INISAFENetCertUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.SecretKey;

/**
 * Message parsing and building live here, while configuration fields such as serverCertPath,
 * dataEncryptAlg, keyGenAlg, sessionKeyEncryptAlg, isSecureRandom and prop come from
 * HandShakeManager.
 */
public class HandShakeManager_RSA extends HandShakeManager {
	/**
	 * TEST_MODE 는 HandShake 의 Certificate 의 유효성을 검증하는 작업을 하지 않도록 하는 onoff 옵션.
	 * Default는 false 
	 */
	public boolean TEST_MODE = false;

	/*
	 * INISAFE Crypto, INISAFE PKI, INISAFE Core 모듈 설치 여부를 확인한다. 
	 * 또한, 설치된 모듈의 버전이 적합한지 체크한다.
	 */
	static {
		try {
			// Only the first three characters are parsed, so "4.0.1" becomes 4.0f. A version
			// string shorter than three characters, or one that is not numeric, throws and lands
			// in the catch below.
			float f1 = Float.parseFloat(INISAFECore.getCryptoVersion().substring(0, 3));
			float f2 = Float.parseFloat(INISAFECore.getPKIVersion().substring(0, 3));
			float f3 = Float.parseFloat(INISAFECore.getVersion().substring(0, 3));
			
			// This only prints a warning and the class still loads. For example, a PKI version
			// starting "1.0" parses to 1.0f, which is below 1.1f, and prints the notice.
			if (f1 < 4.0f || f2 < 1.1f || f3 < 2.1f) {
				System.out.println("");
				System.out.println("[확인 사항]");
				System.out.println("INISAFE Crypto v4.0.0 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE PKI v1.1.0 이상을 적용하셔야 합니다.");
				System.out.println("INISAFE Core v2.1.0 이상을 적용하셔야 합니다.");
				System.out.println("JDK/JRE버전은 1.4이상을 사용하셔야 합니다.");
		        System.out.println("현재 INISAFE Crypto 버전: " + f1);
		        System.out.println("현재 INISAFE PKI 버전: " + f2);
		        System.out.println("현재 INISAFE Core 버전: " + f3);
				System.out.println("");
			}
			

		} catch (Exception e) {
			System.out.println("[확인 사항]");
			System.out.println("INISAFE Crypto, INISAFE PKI, INISAFE Core 모듈이 설치되었는지 확인하십시오.");
		}

		// Runs once per class load, after the version check whatever its outcome. Whether anything
		// appears depends on INISAFENetVersion's print flag at that moment.
		INISAFENetVersion.printVersion(HandShakeManager_RSA.class.getSimpleName());
	}

	/**
	 * 디폴트 생성자.
	 */
	public HandShakeManager_RSA() {

		// This constructor leaves configData unset, so paths and algorithms have to be filled in
		// some other way (test() sets them) before initHandShake can load a certificate. The bytes
		// of this string are kept in ips, which is later passed to Symmetric_encrypt with the
		// session key.
		this.ips = ("INISAFE NETWORK.").getBytes();
	}

	/**
	 * 생성자 constructor.
	 * 
	 * @param configData
	 *            the config data
	 * @throws INISAFENetException
	 *             the iNISAFE net exception
	 */
	public HandShakeManager_RSA(String configData) throws INISAFENetException {
		// Uses the same ips bytes as the default constructor and passes configData to the
		// superclass.
		super(("INISAFE NETWORK.").getBytes(), configData);
	}

	/**
	 * 생성자 constructor.
	 * 
	 * @param ips
	 *            the ips
	 * @param configData
	 *            the config data
	 * @throws INISAFENetException
	 *             the iNISAFE net exception
	 */
	public HandShakeManager_RSA(byte[] ips, String configData) throws INISAFENetException {
		super(ips, configData);
	}

	/**
	 * 세션키를 생성한다.
	 * 
	 * @return SecretKey 세션키
	 * @throws INISAFENetException
	 *             the iNISAFE net exception
	 */
	private SecretKey makeSessionKey() throws INISAFENetException {

		try {
			log("d", "keyGenAlg: " + keyGenAlg);
			// The key is stored in the field as well as returned, so the later encryption steps
			// share one key. keyGenAlg must already hold a key algorithm name, which
			// updateHandShakeClient derives from dataEncryptAlg before calling this.
			this.sessionKey = new INICipher().Symmetric_makeSessionKey(keyGenAlg);
			log("d", "sessionKey: generated");
		} catch (Exception e) {
			log("e", "keyGenAlg: " + keyGenAlg);
			log("e", "HandShakeManager :: makeSessionKey :: ");
			LogUtil.writeStackTrace(logger, e);

			// Any failure, including an algorithm name the cipher library does not accept, is
			// reported as code 2511.
			throw new INISAFENetException("It cannot make a session key", "2511");
		}
		return this.sessionKey;
	}

	/**
	 * PEM 형식의 public key 로 부터 public key 를 추출한다.
	 * 
	 * @param pemPubKey
	 *            refer to INIHandlerKeyPair#decodePemPubKey(String)
	 * @return the rsa public key
	 */
	protected RSAPublicKey decodePemPubKey(String pemPubKey)

	{
		// Thin delegate; neither handshake method in this class calls it, since both go to
		// INIHandlerKeyPair directly.
		return INIHandlerKeyPair.decodePemPubKey(pemPubKey);
	}

	/**
	 * public key 를 PEM 형식으로 출력한다.
	 *
	 * @param pubKey
	 *            refer to INIHandlerKeyPair#encodePemPubKey(RSAPublicKey)
	 * @return the byte[]
	 * @throws IOException
	 *             the iO exception
	 */
	protected byte[] encodePemPubKey(RSAPublicKey pubKey) throws IOException {
		return INIHandlerKeyPair.encodePemPubKey(pubKey);
	}

	/**
	 * HandShake 의 서버측 첫번째 페이즈. ClientHello 를 해석하고 서버 응답을 생성한다.
	 * 
	 * @param ClientHello
	 * 		  URL 인코딩된 Base64 ClientHello
	 * @return URLEncode(Base64(
	 * 	   msgType :: 2101
	 *     scrt :: 4-byte public key 길이 + PEM public key
	 *     ran2 :: 4-byte random 길이(20) + server random
	 *     alg :: 4-byte 길이 + 대칭키 알고리즘
	 *     enc :: 4-byte 길이 + encoding flag
	 *  	   ))
	 */
	@Override
	public byte[] initHandShake(byte[] ClientHello) {

		byte[] SrandomByte;
		try {
			SrandomByte = this.iniCU.makeSecureRandom(20, this.isSecureRandom);
		} catch (Exception e) {
			logger.error("generate random error");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException(e.toString());
		}

		INISAFENetException excx = null;

		log("d", "Random Byte : " + SrandomByte.toString());
		log("d", "NET_InitHandShake randomByte = [" + Hex.dumpHex(SrandomByte) + "]");
		log("d", "NET_InitHandShake start");
		byte[] ret = null;
		/**
		 * 현재 server Cert 파일을 File 로 부터 읽어 들여온다.
		 */
		try {
			// The certificate is read from serverCertPath only while serverCert is null and is
			// then cached, so later calls skip the file. A missing file or an unparsable
			// certificate is reported as code 2503.
			if (this.serverCert == null) {
				log("d", "serverCertPath: " + this.serverCertPath);
				FileInputStream fIn = new FileInputStream(this.serverCertPath);
				this.serverCert = x509CertificateInfo.loadCertificate(fIn);
				fIn.close();
			}
		} catch (Exception e) {
			log("e", "serverCertPath: " + this.serverCertPath);
			log("e", "HandShakeManager :: initHandShake :: ");
			LogUtil.writeStackTrace(logger, e);

			throw new INISAFENetException("It cannot load Cert From File "
					+ this.serverCertPath, "2503");
		}

		try {

			// TEST_MODE 가 아니면 server Cert 의 유효성을 검증한다.
			if (this.serverCert != null && TEST_MODE == false) {
				try {

					// Runs on every call, not only when the certificate is first loaded. A failure
					// becomes a plain INISAFENetException, which reaches the caller through excx
					// below.
					INISAFENetCertUtil.validate(this.serverCert, this.prop);

				} catch (Exception e) {
					log("e", "ServerCert verify Exception");
					LogUtil.writeStackTrace(logger, e);

					throw new INISAFENetException("ServerCert verify Exception");
				}
			}

			// 1-1. Message String 에 대해 URLDecoding 된 값에 대해 base64
			// Decoding을 취함.
			byte[] base64decoded =
					Base64Util.decode(URLDecoder.decode(new String(ClientHello)).getBytes());

			// The input is undone in the reverse order of how replies are built: URL-decode, then
			// Base64-decode, then read the fields in a fixed order with DataInputStream, whose
			// readInt is big-endian.
			log("d", "base64decoded = [" + Hex.dumpHex(base64decoded) + "]");
			ByteArrayInputStream bIn = new ByteArrayInputStream(base64decoded);
			DataInputStream dis = new DataInputStream(bIn);

			// 1-2. ClientHello ::
			// 1101 Tag(4 Bytes) 읽기
			byte[] msqType = new byte[4];
			// The 4-byte tags are consumed by position, so parsing depends on the order of the
			// fields, not on what the tags contain.
			dis.readFully(msqType);
			log("d", "msgType = [" + new String(msqType) + "]");

			// 1-3. ver Tag(4 Bytes) 읽기
			byte[] verName = new byte[4];
			dis.readFully(verName);
			log("d", "verName = [" + new String(verName) + "]");

			// 1-4. ver Len(4 Bytes)을 읽기
			int verLen = 0;
			// The length must be positive and no larger than the bytes left. A declared length of
			// 1000 with 30 bytes remaining is rejected before the array is allocated.
			if ((verLen = dis.readInt()) <= 0 || verLen > dis.available()) {
				throw new INISAFENetException("Verson Length is " + verLen);
			}
			log("d", "verLen = [" + verLen + "]");

			// 1-5. version 값을 읽기(verLen 길이만큼)
			// 읽어들인 version 값을 보관함.
			byte[] verByte = new byte[verLen];
			dis.readFully(verByte);
			// Stored in the inherited VersionCheck field; nothing else in this method reads it.
			this.VersionCheck = new String(verByte);
			log("d", "verByte = [" + new String(verByte) + "]");

			// 1-6. serverCert 를 인코딩된 byte 값으로 다시 로딩한다.
			log("d", "loadCertificate start");
			if (this.serverCert == null) {
				throw new INISAFENetException("ServerCert is null.");
			}
			byte[] rawCert = this.serverCert.getEncoded();
			log("d", "rawCert = [" + rawCert + "]");
			// The cached certificate is re-parsed from its own encoded bytes, so serverCert is
			// replaced with a freshly loaded object.
			this.serverCert = x509CertificateInfo.loadCertificate(rawCert);
			log("d", "loadCertificate end");

			// 1-7. random Type Tag(4 Bytes) 읽기.
			byte[] randomName = new byte[4];
			dis.readFully(randomName);
			log("d", "randomName = [" + new String(randomName) + "]");

			// 1-8. Random Length(4 Bytes)읽기.
			int randomLen = 0;
			// Uses the same bounds rule as the version length. The client's random can have any
			// positive length that fits in the remaining data, and it is stored as-is in
			// client_rand.
			if ((randomLen = dis.readInt()) <= 0 || randomLen > dis.available()) {
				throw new INISAFENetException("Random Length is " + randomLen);
			}
			log("d", "randomLen = [" + randomLen + "]");

			// 1-9. Random Byte 읽기.
			byte[] randomByte = new byte[randomLen];
			dis.readFully(randomByte);

			log("d", "NET_InitHandShake randomByte = [" + Hex.dumpHex(randomByte) + "]");
			this.client_rand = randomByte;

			// 1-10. alg Tag(4 Bytes)정보와 현재 보관하고 있는 대칭키 알고리즘 정보를 로딩한다.
			byte[] algName = "alg\0".getBytes();
			String algStr = ConvUtil.toCompatibleCipherName(this.dataEncryptAlg);
			log("d", "algStr: " + algStr);

			byte[] algByte;
			// When ConvUtil has no compatible name and returns null, the keyGenAlg string is sent
			// in its place and the fallback is logged.
			if (algStr == null) {
				algByte = this.keyGenAlg.getBytes();
				log("d", "NET_InitHandShake failed convert compatible cipher name (default:"
						+ this.keyGenAlg + ")");
			} else {
				algByte = algStr.getBytes();
			}
			int algLen = algByte.length;

			// 1-11. flag Tag(4 Bytes)정보와 현재 encoding flag 정보를 로딩한다.
			byte[] flagName = "enc\0".getBytes();
			// The alg and enc fields sent back come from local configuration, not from the client
			// hello.
			byte[] flagByte = getEncodingFlag().getBytes();
			int flagLen = flagByte.length;

			// By this point the client hello must be fully consumed. Any trailing byte fails the
			// handshake with code 2504.
			if (dis.available() > 0) {
				log("e", "HandShakeManager :: initHandShake :: dis.available() <= 0");

				throw new INISAFENetException("out of data length", "2504");
			}

			bIn.close();
			dis.close();

			// Server Random 20 byte 를 생성하여 보관함.
			byte[] serverRand = iniCU.makeSecureRandom(20, this.isSecureRandom);
			log("d", serverRand.toString());
			log("d", "NET_InitHandShake randomByte = [" + Hex.dumpHex(serverRand) + "]");
			this.server_rand = serverRand;

			// 4. server message 전달.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);

			// 2101 Tag 작성하기.
			dos.write("2101".getBytes());

			// 4-1. Public Key 정보 저장하기.
			dos.write("scrt".getBytes());

			// Only the public key is sent, as PEM text, not the whole certificate. The cast
			// requires the certificate to hold an RSA key, and the client decodes the key directly
			// from the scrt value.
			byte[] rawPubKey = INIHandlerKeyPair.encodePemPubKey((RSAPublicKey) this.serverCert.getPublicKey());
			dos.writeInt(rawPubKey.length);
			dos.write(rawPubKey);

			/*
			 * 4-2. Random Byte 저장하기. [1] Type[4] [2] length[4] [3] value[x]
			 */
			dos.write("ran2".getBytes());
			dos.writeInt(20);
			dos.write(this.server_rand);

			// 4-3.알고리즘 정보를 저장하기.
			dos.write(algName);
			dos.writeInt(algLen);
			dos.write(algByte);

			// 4-4. flag 정보를 저장하기.
			dos.write(flagName);
			dos.writeInt(flagLen);
			dos.write(flagByte);

			dos.flush();

			byte[] ret2 = bos.toByteArray();
			bos.close();
			dos.close();

			// end Data.
			log("d", "ret = [" + ret2 + "]");

			// Encoded the same way the client hello was decoded: Base64 first, then URL encoding.
			byte[] base64encoded = Base64Util.encode(ret2);

			String sResult = URLEncoder.encode(new String(base64encoded));

			ret = sResult.getBytes();
		} catch (INISAFENetException ge) {
			// Protocol exceptions are held here and rethrown after logging below, keeping their
			// own message and code. Any other exception is reported as code 2505.
			excx = ge;
		} catch (Exception e) {
			log("e", "HandShakeManager :: initHandShake :: ");
			LogUtil.writeStackTrace(logger, e);

			throw new INISAFENetException("It cannot initHandShake", "2505");
		}

		if (excx != null) {
			LogUtil.writeStackTrace(logger, excx);
			throw excx;
		}

		log("d", "NET_InitHandShake end");
		return ret;
	}

	/**
	 * handshake test setup
	 *
	 * @param certFile
	 *            the cert file
	 * @param keyFile
	 *            the key file
	 * @param keyFilePwd
	 *            the key file pwd
	 * @param dataEncAlg
	 *            the data enc alg
	 */
	public void test(String certFile, String keyFile, String keyFilePwd, String dataEncAlg) {
		// Only sets fields. The key type "DER" and the password-encryption flag "true" are fixed,
		// and a serverCert already cached is kept even if certFile changes.
		this.serverCertPath = certFile;
		this.privateKeyPath = keyFile;
		this.privateKeyPassword = keyFilePwd;
		this.privateKeyType = "DER";
		this.privateKeyPasswordEnc = "true";
		this.dataEncryptAlg = dataEncAlg;

	}

	/**
	 * HandShake 의 클라이언트측 두번째 페이즈. 서버 응답을 해석하고 세션키를 전달할 메시지를 생성한다.
	 *
	 * @param ServerPhase2
	 * 		  URL 인코딩된 Base64 서버 응답
	 * @return URLEncode(Base64(
	 * 	   msgType :: 1102
	 *     er2 :: 4-byte 길이 + 세션키로 암호화한 nonce
	 *     esk :: 4-byte 길이 + 서버 public key 로 암호화한 세션키
	 *  	   ))
	 */
	@Override
	public byte[] updateHandShakeClient(byte[] ServerPhase2) {

		byte[] retData;
		byte[] serverCertByte = null;

		RSAPublicKey serverPubKey = null;

		// 1-1. Message String 에 대해 토큰으로 분리.
		try {

			log("d", "NET_UpdateHandShake start");
			// 1-2 Message String 에 대해 URLDecoding 된 값에 대해 Base64Decoding취함.

			byte[] base64decoded =
					Base64Util.decode(URLDecoder.decode(new String(ServerPhase2)).getBytes());

			log("d", "NET_UpdateHandShake Origin Data (encoding x) = [" + Hex.dumpHex(base64decoded)
					+ "]");
			// Reads the server reply in the order initHandShake wrote it: type, scrt, ran2, alg,
			// enc.
			ByteArrayInputStream bIn = new ByteArrayInputStream(base64decoded);
			DataInputStream dis = new DataInputStream(bIn);

			// 2101 Tag(4 Bytes) 읽기
			byte[] msgType = new byte[4];
			dis.readFully(msgType);

			log("d", "NET_UpdateHandShake msgType = [" + new String(msgType) + "]");

			byte[] certName = new byte[4];
			dis.readFully(certName);
			log("d", "NET_UpdateHandShake certName = [" + new String(certName) + "]");

			// 1-3. cert Length(4Bytes)을 읽기
			int certLen = 0;
			// These lengths are checked only against negative values. Zero is accepted, and a
			// length larger than the remaining data makes readFully throw EOFException, which is
			// reported as code 2507.
			if ((certLen = dis.readInt()) < 0) {
				throw new INISAFENetException("Cert Length is " + certLen);
			}
			log("d", "NET_UpdateHandShake certLen = [" + certLen + "]");

			// 1-4. server cert 값을 읽기
			serverCertByte = new byte[certLen];
			dis.readFully(serverCertByte);

			log("d", "NET_UpdateHandShake rawCert = [" + Hex.dumpHex(serverCertByte) + "]");

			// 1-5. PEM 형식의 server public key 생성.
			log("d", "NET_UpdateHandShake loadCertificate start");

			// The scrt value carries PEM public key text as written by initHandShake, so it is
			// decoded directly as a key rather than parsed as a certificate.
			serverPubKey = INIHandlerKeyPair.decodePemPubKey(new String(serverCertByte));
			log("d", "NET_UpdateHandShake received server cert : " + serverPubKey);

			log("d", "NET_UpdateHandShake loadCertificate end");

			// 1-6. Random type Tag(4Bytes)를 읽기
			byte[] randomName = new byte[4];
			dis.readFully(randomName);
			log("d", "NET_UpdateHandShake randomName = [" + new String(randomName) + "]");

			// 1-7. Random Length(4Bytes)을 읽기
			int randomLen = 0;
			if ((randomLen = dis.readInt()) < 0) {
				throw new INISAFENetException("Random Length is " + randomLen);
			}
			log("d", "NET_UpdateHandShake randomLen = [" + randomLen + "]");

			// 1-8. Random Byte 읽기
			byte[] randomByte = new byte[randomLen];
			dis.readFully(randomByte);

			log("d", "NET_UpdateHandShake randomByte2 = [" + Hex.dumpHex(randomByte) + "]");
			log("d", "NET_UpdateHandShake randomByte2 = [" + new String(Base64Util.encode(randomByte))
					+ "]");
			// The server random becomes nonce. Step 3 encrypts it under the new session key and
			// sends it back as er2.
			this.nonce = randomByte;

			// 1-9. alg Tag(4Bytes)를 읽기.
			byte[] algName = new byte[4];
			dis.readFully(algName);
			log("d", "NET_UpdateHandShake algName = [" + new String(algName) + "]");

			// 1-10. Alg. 이름 Length(4Bytes)을 읽기.
			int algLen = 0;
			if ((algLen = dis.readInt()) < 0) {
				throw new INISAFENetException("Algorithm Length is " + algLen);
			}
			log("d", "NET_UpdateHandShake algLen = [" + algLen + "]");

			// 1-11. Alg. 이름 byte를 읽기.
			byte[] algByte = new byte[algLen];
			dis.readFully(algByte);
			log("d", "NET_UpdateHandShake alg = [" + new String(algByte) + "]");

			// Maps the wire name to a Java cipher name. When no mapping exists, the dataEncryptAlg
			// already configured is kept.
			String jAlg = ConvUtil.toJCipherName(new String(algByte));
			if (jAlg != null) {
				this.dataEncryptAlg = jAlg;
			} else {
				log("d", "NET_UpdateHandShake failed check alg name");
			}

			// keyGenAlg is the part before the first '/', so "AES/CBC/PKCS5Padding" gives "AES". A
			// dataEncryptAlg without '/' makes indexOf return -1, substring throws, and the
			// failure is reported as 2507.
			this.keyGenAlg =
					this.dataEncryptAlg.substring(0, this.dataEncryptAlg.indexOf('/'));

			// 1-12. Flag Tag(4Bytes)를 읽기.
			byte[] flagName = new byte[4];
			dis.readFully(flagName);
			log("d", "NET_UpdateHandShake flagName = [" + new String(flagName) + "]");

			// 1-13. Flag Type Length(4Bytes)을 읽기.
			int flagLen = 0;
			if ((flagLen = dis.readInt()) < 0) {
				throw new INISAFENetException("Flag Length is " + flagLen);
			}
			log("d", "NET_UpdateHandShake flagLen = [" + flagLen + "]");

			byte[] flagByte = new byte[flagLen];
			dis.readFully(flagByte);
			log("d", "NET_UpdateHandShake flag = [" + new String(flagByte) + "]");

			// The server's encoding flag is adopted, so both sides use the same setting
			// afterwards.
			setEncodingFlag(new String(flagByte));

			// Trailing bytes after the enc record fail with code 2506.
			if (dis.available() > 0) {
				log("e", "HandShakeManager :: updateHandShakeClient :: dis.available() <= 0");

				throw new INISAFENetException("out of data length", "2506");
			}

			bIn.close();
			dis.close();

		} catch (INISAFENetException ne) {
			// Protocol exceptions pass through with their own code. Any other exception is logged
			// with dumps of the raw input, certificate bytes and nonce, and becomes code 2507.
			LogUtil.writeStackTrace(logger, ne);

			throw ne;
		} catch (Exception e) {

			log("e", "HandShakeManager :: updateHandShakeClient :: NET_UpdateHandShake");
			log("e", "serverPhase2: " + Hex.dumpHex(ServerPhase2));
			log("e", "serverCert: " + Hex.dumpHex(serverCertByte));
			log("e", "nonce: " + Hex.dumpHex(nonce));

			LogUtil.writeStackTrace(logger, e);

			throw new INISAFENetException("updateHandShakeClient step - 1", "2507");

		}

		// 2. Session Key 생성 및 server public key 로 암호화.
		byte[] sKEnc;
		int sKEncLen;
		try {

			log("d", "NET_UpdateHandShake makeSessionKey start");
			// Created only after the reply is parsed, so keyGenAlg already reflects the algorithm
			// the server announced.
			this.sessionKey = makeSessionKey();
			log("d", "NET_UpdateHandShake makeSessionKey end");

			log("d", "NET_UpdateHandShake sessionKey encrypt start");

			log("d", "NET_UpdateHandShake sessionKeyEncryptAlg [" + this.sessionKeyEncryptAlg + "]");
			// The session key's encoded bytes are wrapped with the server's public key using
			// sessionKeyEncryptAlg. Any failure is reported as code 2508.
			sKEnc =
					new INICipher().Asymmetric_encrypt(serverPubKey, this.sessionKeyEncryptAlg,
							this.sessionKey.getEncoded());

			sKEncLen = sKEnc.length;

			log("d", "NET_UpdateHandShake encrypted sessionKey [" + Hex.dumpHex(sKEnc) + "]");
			log("d", "NET_UpdateHandShake encrypted sessionKey ["
					+ new String(Base64Util.encode(sKEnc)) + "]");

			log("d", "NET_UpdateHandShake sessionKey encrypt end");
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("updateHandShakeClient step - 2", "2508");
		}

		// 3. nonce 를 세션키로 암호화.
		byte[] randEnc;
		int randEncLen;
		try {
			log("d", "NET_UpdateHandShake randomByte2(nonce) encrypt start");

			// Encrypts the server's random with the session key, the ips bytes and dataEncryptAlg,
			// so the server can check the result against the random it sent. Failures are reported
			// as code 2509.
			randEnc =
					new INICipher().Symmetric_encrypt(this.sessionKey, this.ips,
							this.dataEncryptAlg, this.nonce);

			randEncLen = randEnc.length;

			log("d", "NET_UpdateHandShake encrypted randomByte2 [" + Hex.dumpHex(randEnc) + "]");
			log("d", "NET_UpdateHandShake encrypted randomByte2 ["
					+ new String(Base64Util.encode(randEnc)) + "]");
			log("d", "NET_UpdateHandShake nonce encrypt end");
		} catch (Exception e) {
			log("e", "HandShakeManager :: updateHandShakeClient :: NET_UpdateHandShake nonce:"
					+ Hex.dumpHex(nonce));
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("It cannot ecrypt", "2509");
		}

		try {
			// Layout of the reply: "1102", then "er2\0" with a 4-byte length and the encrypted
			// nonce, then "esk\0" with a 4-byte length and the wrapped session key.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);

			// 1102 Tag 작성하기.
			dos.write("1102".getBytes());

			/*
			 * Encrypted Random 정보 전송하기. [1] Type[4] [2] length[4] [3] value[x]
			 */
			dos.write("er2\0".getBytes());
			dos.writeInt(randEncLen);
			dos.write(randEnc);

			/*
			 * Encrypted session Key 정보 전송하기. [1] Type[4] [2] length[4] [3] value[x]
			 */
			dos.write("esk\0".getBytes());
			dos.writeInt(sKEncLen);
			dos.write(sKEnc);

			dos.flush();

			byte[] ret2 = bos.toByteArray();

			// end
			log("d", "NET_UpdateHandShake Origin Data [" + Hex.dumpHex(ret2) + "]");
			log("d", "NET_UpdateHandShake Origin Data ["
					+ new String(Base64Util.encode(ret2)) + "]");

			log("d", "NET_UpdateHandShake end");

			bos.close();
			dos.close();

			// Encoded the same way as the server reply, Base64 first and then URL encoding. Any
			// failure in building it is reported as code 2510.
			byte[] base64encoded = Base64Util.encode(ret2);

			String sResult = URLEncoder.encode(new String(base64encoded));

			retData = sResult.getBytes();

		} catch (Exception e) {
			log("e", "HandShakeManager :: updateHandShakeClient :: ");
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException("It cannot read data stream", "2510");
		}
		return retData;

	}
}
