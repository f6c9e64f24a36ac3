/*
 * Runs both ends of a key-exchange handshake and then encrypts and decrypts payloads with the
 * symmetric key it agrees on. The client side calls initHandShakeClient, updateHandShakeClient and
 * finalHandShakeClient, and the server answers with initHandShake, updateHandShake and
 * finalHandShake. Those messages are 4-byte tags and big-endian int lengths, Base64-encoded and
 * then URL-encoded. A second server path, startHandSahke then endHandShake, exchanges raw binary
 * and leaves an INISAFENetSession for createSession. Randoms, nonce, certificate and session key
 * live in instance fields, so one instance carries one handshake and its calls must follow the
 * order above after init has loaded the properties file.
 */
package com.lordara.inisafenet;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INISecureRandom;
import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.util.URLDecoder;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.logger.Logger;
import com.lordara.inibase.logger.PropertyConfigurator;
import com.lordara.inibase.misc.SystemEnvProperties;
import com.lordara.inisafenet.exception.INISAFENetException;
import com.lordara.inisafenet.util.ConvUtil;
import com.lordara.inisafenet.util.INISAFENetCertUtil;
import com.lordara.inisafenet.util.INISAFENetSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.crypto.SecretKey;

/**
 * HandShake 과정을 담당하는 클래스이다. Handshake 과정에서 <br>
 * 필요한 메소드를 호출하고 세션키를 암복호화 할 책임을 가진다.
 */
public class HandShakeManager_HSM implements NetManagerIF
{
    /**
     * On the server this is loaded once from ServerCertFile and then reused. On the client
     * updateHandShakeClient replaces it with the certificate received in the 2101 message, and its
     * public key encrypts the session key.
     */
    protected X509Certificate serverCert;
    /**
     * The symmetric key used by encrypt, decrypt and every encrypted handshake field. The client
     * sets it in makeSessionKey. The server sets it in updateHandShake or endHandShake from the
     * asymmetrically decrypted key bytes.
     */
    protected SecretKey sessionKey;
    /**
     * Loaded from PrivateKeyFile with PrivateKeyPassword. updateHandShake loads it only while it
     * is null and keeps it afterwards, while endHandShake reloads it on every call.
     */
    protected PrivateKey serverPrivateKey;
    /**
     * Static, so one IV serves every instance. Its 16 ASCII characters fill one 16-byte SEED
     * block. init assigns its iv argument here, so the most recent init decides the IV for all
     * instances, including ones created earlier.
     */
    private static byte[] IV_SPEC		= "INISAFE NETWORK.".getBytes();

    /**
     * The ran1 bytes the server read from the 1101 message in initHandShake. updateHandShake
     * copies the first 20 of them into the front half of random12.
     */
    protected byte[] client_rand = null;
    /**
     * The 20-byte ran2 the server generated in initHandShake. updateHandShake requires the
     * client's decrypted er2 field to equal it and appends it as the back half of random12.
     */
    protected byte[] server_rand = null;

    /**
     * Server path: startHandSahke stores the random it sends here, and endHandShake compares the
     * client's decrypted copy against it. Client path: updateHandShakeClient stores the received
     * ran2 here, and finalHandShakeClient compares it to the second half of the echoed random12.
     */
    protected byte[] nonce;

    /**
     * Assigned only in endHandShake, after both the key recovery and the nonce check have passed.
     * Until then createSession throws.
     */
    private INISAFENetSession session;
    /**
     * Read from the properties file by init. The password is only ever written to the log as
     * "****" or null.
     */
    private String privateKeyPath = null;
    private String serverCertPath = null;
    private String privateKeyPassword = null;
    
    /**
     * These defaults hold only while init has not run, which is the case for the no-argument
     * constructor. init overwrites all three with property values, and a missing KeyGenAlg or
     * SessionKeyEncryptAlg becomes null.
     */
    private String sessionKeyEncryptAlg = "RSA";
    private String keyGenAlg = "SEED";
    private String dataEncryptAlg = "SEED/CBC/PKCS5Padding";

    private Logger logger = Logger.getLogger(HandShakeManager_HSM.class);

    /**
     * The ran1 generated by initHandShakeClient. It is kept so that finalHandShakeClient can check
     * that the server echoed it back as the first 20 bytes of random12.
     */
    byte randomByte[] = null;

    /**
     * Filled by loadProperties. It supplies the algorithm names and paths to init, configures the
     * logger, and is passed to INISAFENetCertUtil.validate for every certificate check.
     */
    SystemEnvProperties prop = null;
    ConvUtil cv = new ConvUtil();

    /*
     * 라이브러리 버전을 check한다.
     */
    static
    {
        // Runs once when the class is loaded. It only prints a notice to standard output and never
        // throws, so the class loads even when the dependency versions are too old.
        float cryptoV = 0;
        float pkiV = 0;
        float coreV = 0;

        try {
            // The first three characters are parsed as a major.minor float. For example "4.0.2"
            // becomes "4.0", which is 4.0F and passes, while "3.9.1" becomes 3.9F, which is below
            // 4.0F and triggers the notice. A non-numeric prefix or a string shorter than three
            // characters throws into the catch below.
            cryptoV = Float.parseFloat(INISAFECore.getCryptoVersion().substring(0, 3));
            pkiV = Float.parseFloat(INISAFECore.getPKIVersion().substring(0, 3));
            coreV = Float.parseFloat(INISAFECore.getVersion().substring(0, 3));
            
            // If any one of the three versions is below its threshold, the whole notice is printed
            // together with all three parsed values.
            if(cryptoV < 4.0F || pkiV < 1.1F || coreV < 2.1F)
            {
    			System.out.println("");
    			System.out.println("[확인 사항]");
    			System.out.println("INISAFE Crypto v4.0.0 이상을 적용하셔야 합니다.");
    			System.out.println("INISAFE PKI v1.1.0 이상을 적용하셔야 합니다.");
    			System.out.println("INISAFE Core v2.1.0 이상을 적용하셔야 합니다.");
    			System.out.println("JDK/JRE버전은 1.4이상을 사용하셔야 합니다.");
    			System.out.println("현재 INISAFE Crypto 버전: " + cryptoV);
    			System.out.println("현재 INISAFE PKI 버전: " + pkiV);
    			System.out.println("현재 INISAFE Core 버전: " + coreV);
    			System.out.println("");
            }
        } catch (Exception e) {
            // Reached when a version call fails or a version prefix cannot be parsed. Only a hint
            // to check the installation is printed, and the exception is swallowed.
            System.out.println("[확인 사항]");
            System.out.println("INISAFE Crypto, INISAFE PKI, INISAFE Core 모듈이 설치되었는지 확인하십시오.");
        }

        // Runs whether or not the check above passed.
        INISAFENetVersion.printVersion("HandShakeManager_HSM");
    }

    /**
     * 기본 생성자이다. 특별한 기능을 가지지 않는다.
     */
    public HandShakeManager_HSM() {
    }

    /**
     * config 파일을 읽어들이는 생성자이다.
     *
     * @param configPath
     *            config 파일의 경로
     * @throws INISAFENetException
     */
    public HandShakeManager_HSM(String configPath) throws INISAFENetException {
        // Passes the current static IV_SPEC. If another instance has already run init with a
        // different iv, this constructor picks up that value rather than the built-in default.
        this(IV_SPEC, configPath);
    }

    /**
     * config 파일과 데이터 암복호화에 사용할 IV(Initialize Vector)를 넣어서 객체를 생성하는
     * 생성자이다.
     *
     * @param iv
     *            IV(Initialize Vector)
     * @param configPath
     *            config 파일의 경로
     * @throws INISAFENetException
     */
    public HandShakeManager_HSM(byte[] iv, String configPath) throws INISAFENetException {
        // All configuration happens in init. A config load failure (code 501) or a missing data
        // algorithm (code 505) propagates, and the object is not constructed.
        init(iv, configPath);
    }

    /**
     * 세션키를 생성한다.
     *
     * @return 세션키(SecretKey)를 반환한다.
     * @throws INISAFENetException
     *             세션키 생성에 실패 시 exception
     */
    private SecretKey makeSessionKey() throws INISAFENetException {
        // Asks INICipher for a fresh key of type keyGenAlg and stores it in the sessionKey field
        // as well as returning it. Every later encrypt or decrypt on this instance therefore uses
        // it. Only updateHandShakeClient calls this.
        try {
            logger.debug("keyGenAlg: " + keyGenAlg);
            sessionKey = (new INICipher()).Symmetric_makeSessionKey(keyGenAlg);
            logger.debug("sessionKey: ****");
        }
        catch (Exception e) {
            logger.error("keyGenAlg: " + keyGenAlg);
            logger.error("make SessionKey error", e);
            LogUtil.writeStackTrace(logger, e);
            // The underlying exception is only logged and is not attached as the cause.
            throw new INISAFENetException("It cannot make a session key");
        }
        return sessionKey;
    }

    /**
     * 두 바이트 배열의 내용을 왼쪽부터 차례로 비교하고 나서 다른 부분이 나오면, 그 바이트에서 4바이트 integer 값의 빼기 연산이
     * 일어나고, 그 결과 값을 반환한다. 두 배열의 길이가 다르면 길이의 차를 반환하고, 모두 같다면 0을 반환한다.
     * <p>
     * 원래 memcmp 함수 동작은 같은 경우 0을, 다를 경우 부호만 반환하나 부호 검사의 오류를 방지하기 위해서 빼기 연산의 결과를
     * 반환하도록 수정한 함수이다.
     *
     * @param a
     *            비교할 바이트 배열 a
     * @param b
     *            비교할 바이트 배열 b
     * @return 같으면 0, 아니면 a 와 b 의 빼기 연산 결과를 반환한다.
     */
    public static int memcmp(byte a[], byte b[]) {
        byte ca;
        byte cb;
        int res;

        // Lengths are compared before any byte, so a 40-byte array against a 20-byte one returns
        // 20 without looking at the contents. A null argument throws NullPointerException here.
        if (a.length != b.length) {
            res = a.length - b.length;
            return (res);
        }

        for (int i = 0; i < a.length; i++) {
            ca = a[i];
            cb = b[i];

            if (ca != cb) {
                // Java bytes are signed. a={0x01}, b={0x03} gives 1-3 = -2, while a={(byte)0x80},
                // b={0x01} gives -128-1 = -129. Every caller in this class only tests the result
                // against zero.
                res = ((int) ca) - ((int) cb);
                return (res);
            }
        }
        return (0);
    }

    /************************************************************
     * 인터페이스 구현 함수을 구현한 부분
     ************************************************************/
    
    /**
     * HandShake 과정이 성공하고 나면 이 메소드를 이용해서 session 얻을 수 있다. 데이터 암복호화 처리 시
     * 매번 세션키를 입력해야 하는 번거로움을 줄이기 위해서 별도의 데이터 암복호화를 수행할 Session을 생성한다.
     *
     * @return INISAFENetSession Session
     * @throws INISAFENetException
     *             Session 생성 시 실패한 경우
     */
    public INISAFENetSession createSession() throws INISAFENetException
    {
        logger.debug("createSession start");

        // Only a successful endHandShake assigns session. The tagged-message handshake methods
        // never assign it, so after that path this throws code 301.
        if (session == null) {
            logger.error("create session error");
            throw new INISAFENetException("create session error", "301");
        }

        logger.debug("createSession end");
        // Returns the same stored session object on every call rather than a new one.
        return session;
    }
    
    /**
     * format에 따라 디코딩한 후 데이터를 복호화한다.
     * <p>
     * format이 "DECBASE128_UNZIP"이면 BASE128 디코딩, 복호화, 압축 해제 순서로 처리하고,
     * 그 외에는 ConvUtil로 format에 따라 변환한 데이터를 복호화한다.
     *
     * @param format
     *            데이터의 인코딩 형식
     * @param data
     *            인코딩 된 암호화 데이터
     * @return 복호화된 데이터를 반환한다.
     * @throws INISAFENetException
     *             복호화 과정에 exception 발생 시 전송한다.
     */
    @Override
    public byte[] decrypt(String format, byte[] data) throws INISAFENetException
    {
		// format must not be null, because format.equals below would throw NullPointerException
		// before any decoding.
		logger.debug("format: " + format);
		logger.debug("data: " + com.lordara.core.wrapper.util.Hex.dumpHex(data));
		
		// "DECBASE128_UNZIP" undoes encrypt's "ZIP_ENCBASE128" in exact reverse: Base128 decoding,
		// then decryption, then decompression. Changing the order on only one side breaks the
		// round trip.
		byte[] decData;
        
        // 복호화 포맷에 따라 데이터를 변경한다.
        if (format.equals("DECBASE128_UNZIP")) {
        	// 1. BASE128로 복호화한다.
        	data = ConvUtil.dec_cnv("DECBASE128", data);
        	
        	// 2. INISAFE Net 복호화를 한다.
        	data = decrypt(data);
        	
        	// 3. 압축을 해제한다.
        	decData = ConvUtil.dec_cnv("UNZIP", data);
        } else {
        	// For every other format the ConvUtil conversion is undone first and the result is
        	// then decrypted, with no decompression step. This mirrors encrypt's else branch,
        	// which encrypts first and converts afterwards.
        	decData = decrypt(ConvUtil.dec_cnv(format, data));
        }
        
		logger.debug("decData: " + com.lordara.core.wrapper.util.Hex.dumpHex(decData));
        return decData;
    }

    /**
     * 세션키로 데이터를 복호화한다.
     *
     * @param data
     *            암호화된 data
     * @return 복호화된 데이터를 반환한다.
     * @throws INISAFENetException
     *             복호화 과정에 실패 시 전송.
     */
    @Override
    public byte[] decrypt(byte[] data) throws INISAFENetException
    {
        // Uses the same sessionKey, IV_SPEC and dataEncryptAlg as encrypt. Data from the peer
        // decrypts only when both sides finished the same handshake and configured the same IV and
        // algorithm.
        byte[] decData = null;

        try {
            logger.debug("NET_Decrypt start");

            // USE BUILTIN
            decData = (new INICipher())
                    .Symmetric_decrypt(sessionKey,
                            IV_SPEC,dataEncryptAlg, data);
            
            logger.debug("decData: " + Hex.dumpHex(decData));
            logger.debug("NET_Decrypt end");

            return decData;
        }
        catch (Exception e)
        {
            logger.error("NET_FinalHandShake decData:" + Hex.dumpHex(decData));
            LogUtil.writeStackTrace(logger, e);
            // Any failure of the cipher call surfaces as code 103. The cause is logged but not
            // chained.
            throw new INISAFENetException("nonce encyrpt error", "103");
        }
    }

    
	/**
	 * 데이터를 암호화한 후 format에 따라 인코딩한다.
	 * <p>
	 * format이 "ZIP_ENCBASE128"이면 압축, 암호화, BASE128 인코딩 순서로 처리하고,
	 * 그 외에는 암호화한 데이터를 ConvUtil로 format에 따라 변환한다.
	 * 
	 * @param format
	 *            데이터의 인코딩 형식
	 * @param data
	 *            암호화할 데이터
	 * @return 암호화 후 인코딩 된 데이터를 반환한다.
	 * @throws INISAFENetException
	 *             암호화 과정에 exception 발생 시 전송한다.
	 */
	@Override
	public byte[] encrypt(String format, byte[] data) throws INISAFENetException {

		// format must be non-null, for the same reason as in decrypt.
		logger.debug("format: " + format);
		logger.debug("data: " + com.lordara.core.wrapper.util.Hex.dumpHex(data));

		byte[] encData;
		
		// The data is compressed before it is encrypted, because ciphertext gives a compressor
		// nothing to work with. The Base128 step then turns the binary ciphertext into
		// transportable bytes. decrypt's "DECBASE128_UNZIP" undoes these steps in the opposite
		// order.
		if (format.equals("ZIP_ENCBASE128")) {
			// 1. 압축
			data = ConvUtil.enc_cnv("ZIP", data);
			
			// 2. INISAFE Net 암호화
			data = encrypt(data);
			
			// 3. BASE128 인코딩
			encData = ConvUtil.enc_cnv("ENCBASE128", data);
		} else {
			// For all other formats the data is encrypted first and the ciphertext is then
			// converted by ConvUtil.
			encData = ConvUtil.enc_cnv(format, encrypt(data));
		}
		
		logger.debug("encData: " + com.lordara.core.wrapper.util.Hex.dumpHex(encData));
		return encData;
	}

    /**
     * 데이터를 암호화 한다.
     *
     * @param data
     *            암호화할 데이터
     * @return 암호화된 데이터
     * @throws INISAFENetException
     */
    @Override
    public byte[] encrypt(byte[] data) throws INISAFENetException {
        // With the default SEED/CBC/PKCS5Padding the output is padded up to the next multiple of
        // 16 bytes. For example, 19 plaintext bytes become 32 and 40 become 48. An exact multiple
        // such as 32 gains a full extra block and becomes 48.
        byte[] encData = null;
        try {
            logger.debug("NET_Encrypt start");
            
            // USE BUILTIN
            encData = (new INICipher())
                .Symmetric_encrypt(sessionKey, 
                        IV_SPEC, dataEncryptAlg, data);
            
            logger.debug("encData: " + Hex.dumpHex(encData));
            logger.debug("NET_Encrypt end");

            return encData;
        }
        catch (Exception e) {
            logger.error("NET_Encrypt encData:" + Hex.dumpHex(encData));
            LogUtil.writeStackTrace(logger, e);
            // Every cipher failure maps to code 103, the same code decrypt uses.
            throw new INISAFENetException("NET_Encrypt error", "103");
        }
    }

    /**
     * 암호화된 세션키와 nonce를 수신하여 세션키를 복원하고 세션을 생성한다.
     *
     * @param data
     * @return 세션키로 암호화된 "ok"
     * @throws INISAFENetException
     */
    public byte[] endHandShake(byte[] data) throws INISAFENetException
    {
        // Second step of the raw server path that begins with startHandSahke. The null check only
        // logs, so the private key is loaded from file on every call; a wrong path or password
        // fails here with code 301.
        try {
            if (serverPrivateKey == null) {
                logger.debug("load private key start");
            }
            
            logger.debug("privateKeyPath: " + privateKeyPath);
            logger.debug("privateKeyPassword: " + (privateKeyPassword != null ? "****" : null));
            
            serverPrivateKey = INIHandlerKeyPair.loadPrivateKey(privateKeyPath, privateKeyPassword);

            logger.debug("load private key end");
        }
        catch (Exception e) {
            logger.error("privateKeyPath: " + privateKeyPath);
            logger.error("privateKeyPassword: " + (privateKeyPassword != null ? "****" : null));
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("It cannot load a private key", "301");
        }

        // The input is read as raw binary without URL or Base64 decoding. Its layout is an int
        // length and the asymmetrically encrypted session key, then an int length and the
        // encrypted nonce.
        ByteArrayInputStream bufIn = new ByteArrayInputStream(data);
        DataInputStream dataIn = new DataInputStream(bufIn);

        try {
            // 암호화된 sessionKey값을 읽는다.
            int enc_sessionKeyLen = dataIn.readInt();
            // sessionKey 값이 없으면 오류인 경우 exception 처리 한다.
            if (enc_sessionKeyLen <= 0 || enc_sessionKeyLen > dataIn.available()) {
                // Rejects zero or negative lengths and any length larger than the bytes that
                // remain, before an array is allocated. For example, 0x7FFFFFFF with 100 bytes
                // left is refused here instead of attempting a 2 GB allocation. The exception is
                // caught below and rethrown as code 203.
                throw new INISAFENetException("encrypted SessionKey Length is " + enc_sessionKeyLen);
            }
            byte enc_sessionKey[] = new byte[enc_sessionKeyLen];
            dataIn.readFully(enc_sessionKey);
            
            // 암호화된 sessionKey를 복호화 한다.
            logger.debug("decrypt is encrypt sessionKey start");
            
            // The private key and sessionKeyEncryptAlg recover the raw key bytes that the client
            // encrypted with the certificate's public key.
            byte[] rawSessionKey = (new INICipher())
			    .Asymmetric_decrypt(serverPrivateKey, sessionKeyEncryptAlg, enc_sessionKey);
            
            logger.debug("decrypt is encrypt sessionKey start");
            logger.debug("rawSessionKey: ****");

            // sessionKey 를 만든다.
            logger.debug("keyGenAlg: " + keyGenAlg);
            // The raw bytes are wrapped back into a SecretKey of type keyGenAlg, so both ends must
            // configure the same KeyGenAlg. The field is replaced before the nonce check, so a
            // later nonce failure leaves the new key in sessionKey but creates no session.
            sessionKey = (new INICipher()).Symmetric_makeSessionKey(rawSessionKey, keyGenAlg);
            logger.debug("sessionKey: ****");
        }
        // handshake 가 정상 종료되지 않으면
        catch (Exception e) {
            logger.error("keyGenAlg: " + keyGenAlg);
            logger.error("endHandShake error");
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("endHandShake error", "203");
        }
        try {
            // 암호화된 nonce 읽기
            int enc_nonceLen = dataIn.readInt();
            // nonce 값이 없으면 오류인 경우 exception
            if (enc_nonceLen <= 0 || enc_nonceLen > dataIn.available()) {
                // Same bounds rule as for the session key length. Because it is thrown inside this
                // try, the caller sees code 204.
                throw new INISAFENetException("encrypted Nonce Length is " + enc_nonceLen);
            }
            byte[] enc_assignedNonce = new byte[enc_nonceLen];
            dataIn.readFully(enc_assignedNonce);
            // The nonce is decrypted with the key just recovered. It matches only if the sender
            // encrypted the exact nonce that startHandSahke issued on this instance, under that
            // same key. A null nonce means startHandSahke never ran, which also fails.
            byte[] assignedNonce = (new INICipher())
                .Symmetric_decrypt(sessionKey, IV_SPEC, dataEncryptAlg, enc_assignedNonce);
            if (nonce == null || memcmp(assignedNonce, nonce) != 0) {
                throw new INISAFENetException("Nonce is not equals");
            }
        }
        // handshake 가 정상 종료되지 않으면 exception
        catch (Exception e) {
            LogUtil.writeStackTrace(logger, e);
            // Length errors, decryption failures and a nonce mismatch all become code 204, and
            // unlike most other failures here the cause is chained.
            throw new INISAFENetException("endHandSahke Exception", "204", e);
        }
        finally {
            // The streams are closed on both the success and the failure path, and any error from
            // close is ignored.
            try {
                dataIn.close();
            } catch (Exception e) {
            }
            try {
                bufIn.close();
            } catch (Exception e) {
            }
        }
        // Reached only when the key was recovered and the nonce matched, which is what makes
        // createSession succeed afterwards.
        session = new INISAFENetSession(sessionKey);
        byte[] resBuf = "ok".getBytes();
        // The reply is "ok", encrypted by the new session object, and the caller returns it to the
        // client as the handshake answer.
        byte[] enc_resBuf = session.encrypt(resBuf);
        
        return enc_resBuf;
    }

    /**
     * 세션키로 암호화된 "Handshake succeeded" 메시지를 수신하여 handshake 과정의 정상 종료를
     * 확인한다.
     *
     * @param data
     *            최종데이터
     * @return 성공 시 1, 실패 시 0
     * @throws INISAFENetException
     *             handshake 과정에서 exception 발생 시
     */
    public int finalHandShake(byte[] data) throws INISAFENetException
    {
        // Last server step of the tagged-message path. It reads the 1103 message built by
        // finalHandShakeClient and reports whether the client sent the agreed completion text
        // under the session key from updateHandShake.
        int ret = 0;
        byte[] enc_resByte = null;
        String res = null;

        try {
            logger.debug("clientPhase3: " + new String(data));
            // Undoes the sender's encoding: the bytes become a String in the platform charset, are
            // URL-decoded, and are then Base64-decoded. Every parser for the tagged messages
            // starts this way.
            byte[] baseDec = Base64Util.decode(URLDecoder.decode(new String(data)).getBytes());
            logger.debug("base64decoded = [" + Hex.dumpHex(baseDec) + "]");

            // Parse message
            ByteArrayInputStream bufIn = new ByteArrayInputStream(baseDec);
            DataInputStream dataIn = new DataInputStream(bufIn);

            // The 4-byte type and name tags are only logged and never checked, so any tag values
            // are accepted as long as the lengths fit.
            byte messageType[] = new byte[4];
            dataIn.readFully(messageType);
            logger.debug("msgType = [" + new String(messageType) + "]");
            
            byte resName[] = new byte[4];
            dataIn.readFully(resName);
            logger.debug("resName = [" + new String(resName) + "]");
            
            int resLen = dataIn.readInt();
            // Unlike most other parsers here, this one accepts a length of zero. Negative lengths
            // and lengths past the end of the data are still refused.
            if (resLen < 0 || resLen > dataIn.available())
                throw new INISAFENetException("Response Message Length is " + resLen);
            logger.debug("resLen = [" + resLen + "]");
            
            enc_resByte = new byte[resLen];
            dataIn.readFully(enc_resByte);
            logger.debug("NET_FinalHandShake enc_resByte = [" + Hex.dumpHex(enc_resByte) + "]");

            // Trailing bytes are refused. For example, a declared length of 32 with 33 bytes
            // remaining fails here. The "100" code is replaced by 101 in the catch below.
            if (dataIn.available() > 0)
                throw new INISAFENetException("out of data length", "100");

            bufIn.close();
            dataIn.close();
        }
        // 전송된 데이터에 오류가 있으면
        catch (Exception e)
        {
            logger.error("NET_FinalHandShake clientPhase3:" + Hex.dumpHex(data), e);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("NET_FinalHandShake Exception", "101");
        }
        
        logger.debug("NET_FinalHandShake start");

        // Check Handshake complete message
        try {
            logger.debug("res decrypt start");
            
            // can use from Buidt-in function
            byte[] resBuf = (new INICipher()).Symmetric_decrypt(sessionKey, IV_SPEC, dataEncryptAlg, enc_resByte);
            res = new String(resBuf);
            
            logger.debug("res = [" + res + "]");
            
            // The comparison is exact and case-sensitive. A mismatch returns 0 without throwing,
            // while a decryption failure throws code 203, so callers must test the return value.
            if (res.equals("Handshake succeeded"))
                ret = 1;
            else
                ret = 0;

            logger.debug("res decrypt end");
        }
        catch (Exception e) {
            logger.error("res decrypt error", e);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("res decrypt error", "203");
        }
        logger.debug("ret = [" + ret + "]");
        return ret;
    }

    /**
     * client 에서 서버가 보낸 암호화된 random1+random2를 확인하고 handshake 완료 메시지를 만든다.
     *
     * @param data
     *            서버의 확인 데이터이다.
     * @return 세션키로 암호화한 완료 메시지를 서버에서 해석 가능한 형식으로 반환한다.
     * @throws INISAFENetException
     */
    public byte[] finalHandShakeClient(byte[] data) throws INISAFENetException
    {
        // Last client step. It parses the 2102 message from updateHandShake, checks that both
        // randoms were echoed correctly, and answers with the encrypted completion message.
        int randomLen;
        byte[] server_random, client_random;
        byte[] decrypted;
        byte[] enc_rand;
        int ret = 0;
        byte[] resByte = null;
        byte[] destBuf = null;

        try {
            logger.debug("NET_FinalHandShake start");

            byte[] baseDec = Base64Util.decode(URLDecoder.decode(new String(data)).getBytes());
            logger.debug("NET_FinalHandShake Origin received data = [" + Hex.dumpHex(baseDec) + "]");
            ByteArrayInputStream bufIn = new ByteArrayInputStream(baseDec);
            DataInputStream dataIn = new DataInputStream(bufIn);

            byte messageType[] = new byte[4];
            dataIn.readFully(messageType);
            logger.debug("NET_FinalHandShake msgType = [" + new String(messageType) + "]");
            
            byte randomName[] = new byte[4];
            dataIn.readFully(randomName);
            logger.debug("NET_FinalHandShake randomName = [" + new String(randomName) + "]");
            
            randomLen = dataIn.readInt();
            // Only the lower bound is checked here. A declared length longer than the remaining
            // data makes readFully throw EOFException, which the catch turns into code 101.
            if (randomLen <= 0)
                throw new INISAFENetException("Rnadom Length is " + randomLen);
            logger.debug("NET_FinalHandShake randomLen = [" + randomLen + "]");

            enc_rand = new byte[randomLen];
            dataIn.readFully(enc_rand);
            logger.debug("NET_FinalHandShake enc rand1+rand2 = [" + Hex.dumpHex(enc_rand) + "]");
            logger.debug("NET_FinalHandShake enc rand1+rand2 = [" + new String(Base64Util.encode(enc_rand)) + "]");

            // Trailing bytes after the encrypted randoms are refused. The exception is rethrown as
            // code 101.
            if (dataIn.available() > 0)
                throw new INISAFENetException("out of data length", "100");

            bufIn.close();
            dataIn.close();
        }
        catch (Exception e) {
            logger.error("NET_FinalHandShake serverPhase3: " + Hex.dumpHex(data));
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("NET_FinalHandShake Exception", "101");
        }

        try {

            // can use from Buidt-in function
            decrypted = (new INICipher()).Symmetric_decrypt(sessionKey, IV_SPEC, dataEncryptAlg, enc_rand);
            logger.debug("FinalHandShake this.random1 = [" + Hex.dumpHex(randomByte) + "]");
            logger.debug("FinalHandShake decrypt session key : " + sessionKey.getAlgorithm());
            logger.debug("FinalHandShake to decrypt session key : ****"); 
        }
        catch (Exception e) {
            logger.error("NET_FinalHandShake Error: enc(rand1+rand2) decrypt fail");
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("NET_FinalHandShake Exception : enc random decrypt fail", "101");
        }
        logger.debug("data = [" + Hex.dumpHex(decrypted) + "]");
        logger.debug("this.randomByte = [" + Hex.dumpHex(randomByte) + "]");

        // compare random1

        server_random = new byte[20];
        client_random = new byte[20];

        // The plaintext must be at least 40 bytes, laid out as in updateHandShake: bytes 0-19 are
        // ran1 and bytes 20-39 are ran2. Anything beyond 40 bytes is ignored. A shorter plaintext
        // makes arraycopy throw IndexOutOfBoundsException outside any try, so it reaches the
        // caller unwrapped.
        System.arraycopy(decrypted, 0, client_random, 0, 20);
        System.arraycopy(decrypted, 20, server_random, 0, 20);

        logger.debug("client_random = [" + Hex.dumpHex(client_random) + "]");
        logger.debug("server_random = [" + Hex.dumpHex(server_random) + "]");

        // randomByte must come from initHandShakeClient on this same instance; if it is null,
        // memcmp throws NullPointerException. Both the length and the content must match, which
        // confirms that the server echoed the ran1 it received in the 1101 message.
        if (memcmp(randomByte, client_random) != 0)
        {
            logger.error("randomByte: " + Hex.dumpHex(randomByte));
            logger.error("client_random: " + Hex.dumpHex(client_random));
            logger.error("NET_FinalHandShake Error: randomByte is not equals");
            throw new INISAFENetException("NET_FinalHandShake Exception", "101");
        }

        // compare nonce

        if (memcmp(nonce, server_random) != 0)
        {
            // Reached when the second half differs from nonce, the ran2 this client stored from
            // the 2101 message and sent back encrypted in 1102.
            logger.error("nonce: " + Hex.dumpHex(nonce));
            logger.error("server_random: " + Hex.dumpHex(server_random));
            logger.error("NET_FinalHandShake Error: nonce is not equals");
            throw new INISAFENetException("NET_FinalHandShake Exception", "101");
        }

        logger.debug("this.sessionKey = [****]");

        // Make Handshake complete message
        try {
            logger.debug("nonce encrypt start");
            // This exact text is what finalHandShake compares against. Changing it on only one
            // side makes the server return 0.
            byte[] completeMsg = "Handshake succeeded".getBytes();
            
            logger.debug("IV: " + Hex.dumpHex(IV_SPEC));
            logger.debug("dataEncryptAlg: " + dataEncryptAlg);
            // can use from Buidt-in function
            resByte = (new INICipher()).Symmetric_encrypt(sessionKey, IV_SPEC, dataEncryptAlg, completeMsg);
            // The ciphertext length becomes the length field of the reply. With the default
            // algorithm the 19-byte message becomes 32 bytes.
            ret = resByte.length;
            
            logger.debug("nonce encrypt end");
        }
        catch (Exception e) {
            logger.error("NET_FinalHandShake nonce:" + Hex.dumpHex(nonce), e);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("nonce encyrpt error", "103");
        }

        try {
            // change stream
            ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bufOut);
            // The reply layout is "1103", "res\0", an int length and the ciphertext, which
            // finalHandShake reads in the same order. With 32 ciphertext bytes that is 12+32 = 44
            // bytes before encoding.
            dataOut.write("1103".getBytes());
            dataOut.write("res\0".getBytes());
            dataOut.writeInt(ret);
            dataOut.write(resByte);
            destBuf = bufOut.toByteArray();

            logger.debug("NET_FinalHandShake end");

            bufOut.close();
            dataOut.close();

            byte[] resBuf = Base64Util.encode(destBuf);
            
            String enc_res = new String(resBuf);
            // URL encoding turns the Base64 characters '+', '/' and '=' into %2B, %2F and %3D so
            // the text survives form or query transport. The receiving parser undoes it with
            // URLDecoder before Base64 decoding. The single-argument encode uses the platform
            // default encoding.
            resByte = URLEncoder.encode(enc_res).getBytes();
        }
        catch (Exception e) {
            logger.error("data stream error", e);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("data stream error", "104");
        }

        return resByte;
    }

    /**
     * 입력된 IV와 config파일 경로를 이용해서 초기화 작업을 수행한다.
     *
     * @param iv
     *            IV(Initialize Vector)
     * @param configPath
     *            config 파일의 경로
     * @throws INISAFENetException
     */
    protected void init(byte[] iv, String configPath)
            throws INISAFENetException
    {
        // Load properties file.
        loadProperties(configPath);
        
        // property를 기반으로 logger configure.
        PropertyConfigurator.configure(prop);
        
        // This is logged only after PropertyConfigurator has run, so the configured log settings
        // apply to it and to everything that follows.
        logger.debug("INISAFENet init");
        
        // init copy parameters
        IV_SPEC = iv;
        // The algorithm names come from the KeyGenAlg, SessionKeyEncryptAlg and DataEncryptAlg
        // properties. Only DataEncryptAlg is checked for absence, and a missing value raises code
        // 505.
        keyGenAlg = (String) prop.get("KeyGenAlg");
        sessionKeyEncryptAlg = prop.getProperty("SessionKeyEncryptAlg");
        dataEncryptAlg = (String) prop.get("DataEncryptAlg");

        if (dataEncryptAlg == null)
        {
            logger.error("properties is data encyrpt alg value null");
            throw new INISAFENetException("properties is data encyrpt alg value null", "505");
        }

        // init verify parameters
        serverCertPath = prop.getProperty("ServerCertFile").trim();
        if (serverCertPath == null)
        {
            logger.error("serverCertPath:" + serverCertPath);
            throw new INISAFENetException("properties is server cert path value null");
        }

        privateKeyPath = prop.getProperty("PrivateKeyFile").trim();
        if (privateKeyPath == null)
        {
            logger.error("privateKeyPath:" + privateKeyPath);
            throw new INISAFENetException("properties is private key file path value null");
        }
        
        // The password is trimmed like the paths above, so leading or trailing spaces in the
        // property value are not part of the password passed to loadPrivateKey.
        privateKeyPassword = ((String) prop.get("PrivateKeyPassword")).trim();
        if (privateKeyPassword == null)
        {
            logger.error("privateKeyPassword:" + privateKeyPassword);
            throw new INISAFENetException("properties is private key password value null");
        }
    }

    /**
     * Client 의 handshake 요청을 받아서 처리하고 다음 단계를 위한 데이터를 반환한다.<br>
     * <pre>
     * HandshakeClient 의 요청 포멧
     * <Start HandShake>
     * ----message------------------------------------------
     * messageType           4byte               
     *    verName       4byte               
     *    verLen        4byte           
     *    version       verLen byte         
     *    ranName       4bytes          
     *    rand1Len      4byte(=20)          
     *    rand1[20]         random
     * -------------------------------------------------------    
     * <Init HandShake>
     * ----message------------------------------------------
     * messageType   4bytes          
     *    scrtName      4byte           
     *    scrtLen       4byte           
     *    scrtByte      scrtLen byte            
     *    ranName       4bytes          
     *    rand2Len      4byte(=20)          
     *    rand2[20]     random
     *    algName       4bytes          
     *    algLen        4byte           
     *    alg           algLen byte                
     *    flagName      4bytes          
     *    flagLen       4byte           
     *    flagByte      flagLen bytes (0011)       
     *---------------------------------------------------------
     * </pre>
     * @param data
     *            클라이언트 버전과 Random1 정보가 있다.
     * @return 서버 인증서와 Random2 정보를 반환한다.
     * @throws INISAFENetException
     */
    public byte[] initHandShake(byte[] data) throws INISAFENetException
    {
        // First server step of the tagged-message path. It checks its own certificate, parses the
        // client's 1101 message, and answers with a 2101 message carrying the certificate, a fresh
        // ran2, the key algorithm name and a flag.
        byte[] scrt = null;
    	byte[] randomByte = new byte[20];
    	
		try {
			randomByte = new INISecureRandom().doSecureRandom(20);
		} catch (Exception e) {
			logger.error("generate random error");
			LogUtil.writeStackTrace(logger, e);
		}
		
    	logger.debug("Random Byte : " + randomByte.toString());
    	logger.debug("NET_InitHandShake randomByte = [" + Hex.dumpHex(randomByte) + "]");
    	
        logger.debug("NET_InitHandShake start");

        // verify server certificate
        try {
            logger.debug("serverCertPath: " + serverCertPath);
            // The certificate file is opened on every call, even when serverCert is already
            // cached, so the file must still be readable for later handshakes. Only the first call
            // parses it.
            FileInputStream certIn = new FileInputStream(serverCertPath);
            if (serverCert == null) {
                serverCert = x509CertificateInfo.loadCertificate(certIn);
            }
            certIn.close();
        }
        catch (Exception e) {
            logger.error("fail to load serverCert");
            logger.error("serverCertPath:" + serverCertPath);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("loadCertFromFile Exception " + serverCertPath);
        }
        
        if (serverCert != null)
        {
            try {
                // Validation uses the loaded properties. Any failure becomes an exception without
                // a code, before the client's data is even decoded.
                INISAFENetCertUtil.validate(serverCert, prop);
            }
            catch (Exception e) {
                logger.error("ServerCert verify Exception");
                LogUtil.writeStackTrace(logger, e);
                throw new INISAFENetException("ServerCert verify Exception");
            }
        }        

        byte[] algoName;
        byte[] req_algoValue;
        int req_algoLen;
        byte[] flagName;
        byte[] flagValue;
        int flagLen;
        
        try {
        	byte[] baseDec = Base64Util.decode(URLDecoder.decode(new String(data)).getBytes());
            logger.debug("base64decoded = [" + Hex.dumpHex(baseDec) + "]");
            
            // PARSE MESSAGE
            
            ByteArrayInputStream bufIn = new ByteArrayInputStream(baseDec);
            DataInputStream dataIn = new DataInputStream(bufIn);

            // MessageType
            byte messageType[] = new byte[4];
            dataIn.readFully(messageType);
            logger.debug("msgType = [" + new String(messageType) + "]");
            
            // VersionName
            byte verName[] = new byte[4];
            dataIn.readFully(verName);
            logger.debug("verName = [" + new String(verName) + "]");
            
            // Version Length
            int verLen = dataIn.readInt();
            // Zero or negative lengths, and lengths past the remaining bytes, are refused before
            // allocation. The exception is caught below and rethrown as code 101.
            if (verLen <= 0 || verLen > dataIn.available()) {
                throw new INISAFENetException("Version Length is " + verLen);
            }
            logger.debug("verLen = [" + verLen + "]");

            // Version
            byte verByte[] = new byte[verLen];
            dataIn.readFully(verByte);
            logger.debug("verByte = [" + new String(verByte) + "]");

            logger.debug("loadCertificate start");
            
            if(serverCert == null) {
                throw new INISAFENetException("ServerCert is null.");
            }
            
            // Certificate
            scrt = serverCert.getEncoded();
            logger.debug("rawCert = [" + scrt + "]");
            
            // serverCert is rebuilt from its own encoded bytes, while scrt holds exactly those
            // bytes and is sent unchanged in the reply.
            serverCert = x509CertificateInfo.loadCertificate(scrt);
            logger.debug("loadCertificate end");
            
            // RandomName
            byte randomName[] = new byte[4];
            dataIn.readFully(randomName);
            logger.debug("randomName = [" + new String(randomName) + "]");
            
            int ranLen = dataIn.readInt();
            // Same bounds rule for ran1 as for the version length.
            if (ranLen <= 0 || ranLen > dataIn.available()) {
                throw new INISAFENetException("Random Length is " + ranLen);
            }
            logger.debug("randomLen = [" + ranLen + "]");
            
            byte[] cranByte = new byte[ranLen];
            dataIn.readFully(cranByte);
            logger.debug("NET_InitHandShake randomByte = [" + Hex.dumpHex(cranByte) + "]");

            // ran1 is stored at whatever length it arrived, as long as it is at least 1.
            // updateHandShake later copies 20 bytes from it, so a shorter ran1 fails at that step.
            client_rand = cranByte;

            // The alg field carries the bytes of this server's keyGenAlg, for example "SEED" with
            // length 4. The enc field always carries "0011". updateHandShakeClient reads both
            // fields but only logs them.
            algoName = "alg\0".getBytes();
            req_algoValue = keyGenAlg.getBytes();
            req_algoLen = req_algoValue.length;
            flagName = "enc\0".getBytes();
            flagValue = "0011".getBytes();
            flagLen = flagValue.length;

            // Any bytes left after ran1 are refused, and the catch rethrows the failure as code
            // 101.
            if (dataIn.available() > 0)
            {
                logger.error("out of data length: " + dataIn.available());
                throw new INISAFENetException("out of data length", "100");
            }

            bufIn.close();
            dataIn.close();

        }
        catch(Exception e)
        {
            logger.error("NET_UpdateHandShake clientPhase1: " + Hex.dumpHex(data));
            logger.error("serverCert: " + Hex.dumpHex(scrt));
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("NET_UpdateHandShake Exception", "101");
        }

        byte[] ret = null;
        byte[] ranByte2 = new byte[20];

        try {
            // make random

            ranByte2 = new INISecureRandom().doSecureRandom(20);
            logger.debug("NET_InitHandShake randomString = [" + ranByte2.toString() + "]");
            logger.debug("NET_InitHandShake randomByte = [" + Hex.dumpHex(ranByte2) + "]");

            // Kept so that updateHandShake can check the client's encrypted er2 against it and
            // later append it to random12.
            server_rand = ranByte2;

            byte[] messageType = new byte[4];

            messageType = "2101".getBytes();

            byte[] certName = new byte[4];
            certName = "scrt".getBytes();

            int certLen = scrt.length;
            byte[] cert = scrt;
            byte[] randomName = new byte[4];
            randomName = "ran2".getBytes();

            int rand2Len = 20;
            byte[] cranByte = ranByte2;

            // change stream

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(out);

            // These writes must stay in the order updateHandShakeClient reads them: type, "scrt",
            // length, certificate, "ran2", 20, random, "alg\0", length, name, "enc\0", length,
            // flag. With "SEED" the message is certLen+64 bytes before encoding.
            dout.write(messageType);
            dout.write(certName);
            dout.writeInt(certLen);
            dout.write(cert);
            dout.write(randomName);
            dout.writeInt(rand2Len);
            dout.write(cranByte);

            // add algorithm type and encrypt type
            dout.write(algoName);
            dout.writeInt(req_algoLen);
            dout.write(req_algoValue);
            dout.write(flagName);
            dout.writeInt(flagLen);
            dout.write(flagValue);

            dout.flush();

            // --- Get completed stream --- //

            ret = out.toByteArray();
            out.close();
            dout.close();

            logger.debug("ret = [" + ret + "]");

            byte[] resBuf = Base64Util.encode(ret);
            String enc_res = new String(resBuf);
            // Same Base64-then-URL encoding as every other tagged message.
            ret = URLEncoder.encode(enc_res).getBytes();
        }
        catch (Exception e)
        {
            logger.error("NET_InitHandShake Exception");
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("NET_InitHandShake Exception", "101");
        }

        logger.debug("NET_InitHandShake end");

        return ret;
    }
    
    /**
     * 클라이언트 초기 핸드쉐이크 메세지를 생성하여 반환한다. <br>
     * <br>
     * <Start HandShake> <br>
     * ----header----------------------------------<br>
     *    messageType           4bytes	               // "1101"<br>
     *    verName       4bytes                       // "ver"<br>
     *    verLen        4byte                        // 4<br>
     *    version       verLen byte                  // "3001"<br>
     *    ranName       4bytes                       // "ran1"<br>
     *    rand1Len      4byte(=20)<br>
     *    rand1[20]         <br>
     * -------------------------------------------<br>
     *
     * @param data
     *            사용하지 않는다.
     *            
     * @return byte[] ClientHello [random1]
     * 
     * @throws INISAFENetException
     *            INISAFE 예외 발생 시
     */
    public byte[] initHandShakeClient(byte[] data) throws INISAFENetException
    {
        // First client step. The data argument is ignored, and the 1101 message is built only from
        // a fresh ran1.
        logger.debug("NET_InitHandShake start");
        byte[] ret = null;

        try {
            // 1. 난수 생성 부분
            randomByte = new byte[20];
            // The random is kept in the randomByte field for finalHandShakeClient. A second call
            // replaces it, so only the latest 1101 message can complete a handshake.
            randomByte = new INISecureRandom().doSecureRandom(20);
            logger.debug("randomByte: " + Hex.dumpHex(randomByte));

            // 2. 생성한 난수 구조체 데이터 생성 
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(out);
            

            // --- header 부분 작성 --- //

            byte[] messageType;
            // ClientHello("1101")
            messageType = "1101".getBytes();
            
            byte[] verName;
            verName = "ver\0".getBytes();
            
            // The version length is fixed at 4 to match "3001". initHandShake only checks that the
            // length is positive and fits in the data.
            int verLen = 4;
            byte[] verByte = "3001".getBytes();

            byte[] randomName;
            randomName = "ran1".getBytes();
            
            int rand1Len = 20;
            
            byte[] crandByte = randomByte;

            // change stream
            dout.write(messageType);
            dout.write(verName);
            dout.writeInt(verLen);
            dout.write(verByte);
            dout.write(randomName);
            dout.writeInt(rand1Len);
            dout.write(crandByte);

            // The stream now holds 4+4+4+4+4+4+20 = 44 bytes, which initHandShake reads field by
            // field in the same order.
            dout.flush();

            // --- Get completed stream --- //

            ret = out.toByteArray();
            out.close();
            dout.close();
            
            logger.debug("NET_InitHandShake HEX randomByte = [" + Hex.dumpHex(randomByte) + "]");
            logger.debug("NET_InitHandShake Base64 randomByte = [" + new String(Base64Util.encode(randomByte)) + "]");
            logger.debug("NET_InitHandShake Origin Data(encoding x) = [" + new String(Base64Util.encode(ret)) + "]");
            
            //URL + Base64 Encoding
            byte[] resBuf = Base64Util.encode(ret);
            String enc_res = new String(resBuf);
            // Base64 of 44 bytes gives 15 groups, or 60 characters ending in one '='. URL encoding
            // then turns that '=' into %3D.
            ret = URLEncoder.encode(enc_res).getBytes();
            
        }
        catch (Exception e) {
            logger.error("NET_InitHandShake ");
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("NET_InitHandShake Exception");
        }

        logger.debug("NET_InitHandShake end");

        return ret;
    }

    /**
     * Config 프로퍼티 파일을 로드한다.
     *
     * @param configPath
     *            config 파일의 경로이다.
     * @throws INISAFENetException
     *             프로퍼티 파일 로드에 실패시에 발생한다.
     */
    public void loadProperties(String configPath) throws INISAFENetException {
        try {
            logger.debug("configPath: " + configPath);
            // The whole configuration comes from this file. Any failure becomes code 501 carrying
            // the original message.
            prop = new SystemEnvProperties(new File(configPath));
        }
        catch (Exception e) {
            logger.error("configPath: " + configPath);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException(e.getMessage(), "501");
        }
    }
    
    /**
     * Handshake의 1단계로 서버는 자신의 인증서와 nonce를 client에게 전송하기 위한 메시지를 생성한다.
     *
     * @return Message
     * @throws INISAFENetException
     */
    public byte[] startHandSahke() throws INISAFENetException
    {
        // First step of the raw server path. It sends the certificate and a new nonce, which
        // endHandShake later expects back encrypted under the client's session key.
        logger.debug("startHandShake start");

        try {
            logger.debug("serverCertPath: " + serverCertPath);
            if(serverCert == null) {
                // The certificate is read from file only while serverCert is null and reused
                // afterwards.
                serverCert = x509CertificateInfo.loadCertificateFromFile(serverCertPath);
            }
            
        }
        catch (Exception e) {
            logger.error("serverCertPath: " + serverCertPath);
            logger.error("serverCert:" + serverCert);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("loadCertFromFile Exception " + serverCertPath);
        }

        try {
            byte[] cert = serverCert.getEncoded();
            int certlen = cert.length;
            // make random
            byte[] randomByte = new INISecureRandom().doSecureRandom();
            // change stream

            nonce = randomByte;

            ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bufOut);

            // The layout is an int certificate length, the certificate, an int whose value is
            // always 16, and the random bytes. There is no type tag and no Base64 or URL encoding.
            // The random is also stored in nonce, so calling this again invalidates any earlier
            // nonce.
            dataOut.writeInt(certlen);
            dataOut.write(cert);
            dataOut.writeInt(16);
            dataOut.write(randomByte);

            dataOut.flush();

            // --- Get completed stream --- //
            byte[] ret = bufOut.toByteArray();
            logger.debug("startHandShake start");

            bufOut.close();
            dataOut.close();

            return ret;
        }
        catch (Exception e) {
            logger.error("startHandSahke Error");
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("startHandSahke Error", "201");
        }
    }
    
    /**
     * Handshake의 2단계로 client에서 전송하는 메시지를 처리한다.<br>
     * <pre>
     * 1. messageType
     * 2. RandomName
     * 3. Random Len
     * 4. 세션키로 암호화된 Random
     * 5. SkName
     * 6. SkLen
     * 7. 서버 공개키로 암호화된 세션키
     * </pre>
     * @param data
     *            Client 요청 데이터.
     * @return 세션키로 암호화된 Random1 + Random2 정보를 반환한다.
     * @throws INISAFENetException
     */
    public byte[] updateHandShake(byte[] data) throws INISAFENetException
    {
        // Second server step of the tagged-message path. It recovers the client's session key,
        // checks the returned ran2, and replies with client_rand and server_rand concatenated and
        // encrypted.
        byte[] enc_random = null;
        byte[] enc_sessionKey = null;
        // 40 bytes: ran1 goes in bytes 0-19 and ran2 in bytes 20-39. finalHandShakeClient splits
        // it at the same offset.
        byte[] random12 = new byte[40];

        // get sessionKey and random1
        try {
            byte[] baseDec = Base64Util.decode(URLDecoder.decode(new String(data)).getBytes());
            logger.debug("base64decoded = [" + Hex.dumpHex(baseDec) + "]");
            ByteArrayInputStream bufIn = new ByteArrayInputStream(baseDec);
            DataInputStream dataIn = new DataInputStream(bufIn);

            byte messageType[] = new byte[4];
            dataIn.readFully(messageType);
            logger.debug("msgType = [" + new String(messageType) + "]");
            
            byte randomName[] = new byte[4];
            dataIn.readFully(randomName);
            logger.debug("randomName = [" + new String(randomName) + "]");
            
            int randomLen = dataIn.readInt();
            // Zero is accepted, but negative lengths and lengths past the end of the data are
            // refused. The failure is rethrown as code 101.
            if (randomLen < 0 || randomLen > dataIn.available())
                throw new INISAFENetException("Random Length is " + randomLen);
            logger.debug("randomLen = [" + randomLen + "]");
            
            enc_random = new byte[randomLen];
            dataIn.readFully(enc_random);
            logger.debug("NET_InitHandShake enc_rand = [" + Hex.dumpHex(enc_random) + "]");

            byte skName[] = new byte[4];
            dataIn.readFully(skName);
            logger.debug("skName = [" + new String(skName) + "]");

            int skLen = dataIn.readInt();
            // Same bounds rule for the encrypted session key.
            if (skLen < 0 || skLen > dataIn.available())
                throw new INISAFENetException("encrypted SessionKey Length is " + skLen);
            logger.debug("skLen = [" + skLen + "]");

            enc_sessionKey = new byte[skLen];
            dataIn.readFully(enc_sessionKey);
            logger.debug("skByte = [" + new String(enc_sessionKey) + "]");

            // Anything after the key is refused, and the failure is rethrown as code 101.
            if (dataIn.available() > 0)
            {
                logger.error("out of data length: " + dataIn.available());
                throw new INISAFENetException("out of data length", "100");
            }

            bufIn.close();
            dataIn.close();

        }
        catch (Exception e) {
            logger.error("NET_UpdateHandShake clientPhase2:" + Hex.dumpHex(data), e);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("NET_UpdateHandShake Exception", "101");
        }

        logger.debug("NET_InitHandShake start");

        /*
         * decrypt session key
         */

        try {
            logger.debug("load private key start");
            logger.debug("privateKeyPath: " + privateKeyPath);
            logger.debug("privateKeyPassword: " + (privateKeyPassword != null ? "****" : null));
            
            // The private key is loaded once and kept for later handshakes on this instance.
            if (serverPrivateKey == null) {
                serverPrivateKey = INIHandlerKeyPair.loadPrivateKey(privateKeyPath, privateKeyPassword);
            }
            
            logger.debug("load private key end");
        }
        catch (Exception e) {
            logger.error("privateKeyPath:" + privateKeyPath);
            logger.error("privateKeyPassword: " + (privateKeyPassword != null ? "****" : null));
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("It cannot load a private key", "301");
        }

        ByteArrayInputStream bufIn = new ByteArrayInputStream(data);
        DataInputStream dataIn = new DataInputStream(bufIn);

        try {
            // The key is recovered the same way as in endHandShake: an asymmetric decrypt with the
            // private key, then rebuilt as a keyGenAlg SecretKey, so both ends must configure the
            // same algorithms. Any failure here is code 203.
            logger.debug("decrypt is encrypt sessionKey start");
            
            // Buidt-in function
            byte[] rawSessionKey = (new INICipher())
                .Asymmetric_decrypt(serverPrivateKey, sessionKeyEncryptAlg, enc_sessionKey);
            
            logger.debug("NET_UpdateHandShake rawSessionKey = [****]");
            logger.debug("decrypt is encrypt sessionKey end");

            // make sessionKey 
            sessionKey = (new INICipher()).Symmetric_makeSessionKey(rawSessionKey, keyGenAlg);
        }
        catch (Exception e) {
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("endHandShake error", "203");
        }
        finally {
            try {
                dataIn.close();
            } catch (Exception e) {
            }
            try {
                bufIn.close();
            } catch (Exception e) {
            }
        }

        /*
         * decrypt random1
         */

        try {
            logger.debug("random decrypt start");
            
            // Buidt-in function
            byte[] decRandomString = (new INICipher())
                .Symmetric_decrypt(sessionKey, IV_SPEC, dataEncryptAlg, enc_random);
            logger.debug("randomByte: " + Hex.dumpHex(decRandomString));
            // The check passes only if the client encrypted exactly the ran2 this instance issued
            // in initHandShake, under the key it sent. If initHandShake never ran, server_rand is
            // null, memcmp throws, and the catch reports code 203.
            if (memcmp(decRandomString, server_rand) != 0) {
                throw new INISAFENetException("random is not equals");
            }
            logger.debug("random decrypt end");
        }
        catch (Exception e) {
            logger.error("random decrypt error", e);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("random decrypt error", "203");
        }

        /*
         * make random1 + random2
         */

        byte[] enc_random2 = null;
        int enc_random2Len = 0;

        logger.debug("NET_UpdateHandShake client_rand = [" + Hex.dumpHex(client_rand) + "]");
        logger.debug("NET_UpdateHandShake server_rand = [" + Hex.dumpHex(server_rand) + "]");

        // These copies run outside any try. They require initHandShake on this same instance with
        // a ran1 of at least 20 bytes, and any ran1 bytes beyond 20 are dropped.
        System.arraycopy(client_rand, 0, random12, 0, 20);
        logger.debug("NET_UpdateHandShake random12 = [" + Hex.dumpHex(random12) + "]");
        System.arraycopy(server_rand, 0, random12, 20, 20);
        logger.debug("NET_UpdateHandShake random12 = [" + Hex.dumpHex(random12) + "]");

        try {
            logger.debug("random12 encrypt start");
            
            // use Build-in
            enc_random2 = (new INICipher()).Symmetric_encrypt(sessionKey, IV_SPEC, dataEncryptAlg, random12);
            // With the default algorithm the 40-byte random12 becomes 48 bytes of ciphertext.
            enc_random2Len = enc_random2.length;
            
            logger.debug("randomByte: " + Hex.dumpHex(enc_random2));
            logger.debug("random12 encrypt end");
        }
        catch (Exception e) {
            logger.error("random decrypt error");
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("random decrypt error", "203");
        }

        byte[] ret = null;

        try {
            // make message

            byte[] messageType = new byte[4];

            // The reply is "2102", "er12", a length and the ciphertext, which finalHandShakeClient
            // reads in that order. For 48 ciphertext bytes the total is 60 bytes, which encodes to
            // 80 Base64 characters with no padding.
            messageType = "2102".getBytes();

            byte[] randomName = new byte[4];
            randomName = "er12".getBytes();

            // message stream
            ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bufOut);

            dataOut.write(messageType);
            dataOut.write(randomName);
            dataOut.writeInt(enc_random2Len);
            dataOut.write(enc_random2);
            dataOut.flush();

            // --- Get completed stream --- //

            ret = bufOut.toByteArray();
            bufOut.close();
            dataOut.close();

            logger.debug("ret = [" + ret + "]");

            byte[] resBuf = Base64Util.encode(ret);
            String enc_res = new String(resBuf);
            ret = URLEncoder.encode(enc_res).getBytes();
        }
        catch (Exception e) {
            logger.error("random decrypt error");
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("random decrypt error", "203");
        }

        return ret;
    }

    /**
     * Handshake의 2단계로 서버 인증서와 Random을 받아서 세션키를 생성하고, 암호화된 세션키와 Random을 서버에 전송한다.
     *
     * @param data
     *            서버의 handshake 수행 정보
     * @return 세션키 정보
     * @throws INISAFENetException
     */
    public byte[] updateHandShakeClient(byte[] data) throws INISAFENetException
    {
        // Second client step. It parses 2101, validates and keeps the server certificate, makes a
        // session key, and returns a 1102 message with the nonce and the key.
        byte[] ret = null;
        byte[] rawCert = null;

        try {
            logger.debug("NET_UpdateHandShake start");

            byte[] baseDec = Base64Util.decode(URLDecoder.decode(new String(data)).getBytes());
            logger.debug("NET_UpdateHandShake Origin Data (encoding x) = [" + Hex.dumpHex(baseDec) + "]");

            ByteArrayInputStream bufIn = new ByteArrayInputStream(baseDec);
            DataInputStream dataIn = new DataInputStream(bufIn);

            byte messageType[] = new byte[4];
            dataIn.readFully(messageType);
            logger.debug("NET_UpdateHandShake msgType = [" + new String(messageType) + "]");
            
            byte certName[] = new byte[4];
            dataIn.readFully(certName);
            logger.debug("NET_UpdateHandShake certName = [" + new String(certName) + "]");
            
            int certLen = dataIn.readInt();
            // Only negative lengths are refused. A length past the end of the data fails in
            // readFully, and the catch turns that into a generic exception.
            if (certLen < 0)
                throw new INISAFENetException("Cert Length is " + certLen);
            logger.debug("NET_UpdateHandShake certLen = [" + certLen + "]");

            rawCert = new byte[certLen];
            dataIn.readFully(rawCert);
            logger.debug("NET_UpdateHandShake rawCert = [" + Hex.dumpHex(rawCert) + "]");

            logger.debug("NET_UpdateHandShake loadCertificate start");
            
            // The received certificate replaces serverCert and is validated before the remaining
            // fields are read. A validation failure is caught by the outer catch and rethrown
            // without its own message.
            serverCert = x509CertificateInfo.loadCertificate(rawCert);
            
            logger.debug("NET_UpdateHandShake received server cert : " + serverCert);
            logger.debug("NET_UpdateHandShake loadCertificate end");

            try {
                INISAFENetCertUtil.validate(serverCert, prop);
            }
            catch (Exception e) {
                logger.error("ServerCert verify Exception");
                LogUtil.writeStackTrace(logger, e);
                throw new INISAFENetException("ServerCert verify Exception");
            }

            byte randomName[] = new byte[4];
            dataIn.readFully(randomName);
            logger.debug("NET_UpdateHandShake randomName = [" + new String(randomName) + "]");
            
            int randomLen = dataIn.readInt();
            if (randomLen < 0) {
                throw new INISAFENetException("Random Length is " + randomLen);
            }
            logger.debug("NET_UpdateHandShake randomLen = [" + randomLen + "]");

            byte[] randomByte2 = new byte[randomLen];
            dataIn.readFully(randomByte2);
            logger.debug("NET_UpdateHandShake randomByte2 = [" + Hex.dumpHex(randomByte2) + "]");
            logger.debug("NET_UpdateHandShake randomByte2 = [" + new String(Base64Util.encode(randomByte2)) + "]");

            // The ran2 from the server becomes this client's nonce. It is encrypted into 1102
            // below and later compared with the second half of the echoed random12.
            nonce = randomByte2;

            byte algName[] = new byte[4];
            dataIn.readFully(algName);
            logger.debug("NET_UpdateHandShake algName = [" + new String(algName) + "]");
            
            int algLen = dataIn.readInt();
            if(algLen < 0) {
                throw new INISAFENetException("Algorithm Length is null. ");
            }
            logger.debug("NET_UpdateHandShake algLen = [" + algLen + "]");
            
            // The server's algorithm name and the flag are read only to consume and log them. The
            // session key is made with this instance's own keyGenAlg.
            byte[] algNameByte = new byte[algLen];
            dataIn.readFully(algNameByte);
            logger.debug("NET_UpdateHandShake alg = [" + new String (algNameByte) + "]");
            
            byte flagName[] = new byte[4];
            dataIn.readFully(flagName);
            logger.debug("NET_UpdateHandShake flagName = [" + new String(flagName) + "]");

            int flagLen = dataIn.readInt();
            if (flagLen < 0)
                throw new INISAFENetException("Flag Length is " + flagLen);
            logger.debug("NET_UpdateHandShake flagLen = [" + flagLen + "]");

            byte[] flagByte = new byte[flagLen];
            dataIn.readFully(flagByte);
            logger.debug("NET_UpdateHandShake flag = [" + new String(flagByte) + "]");

            // Trailing bytes are refused here as well.
            if (dataIn.available() > 0)
                throw new INISAFENetException("out of data length");

            bufIn.close();
            dataIn.close();
        }
        catch (Exception e)
        {
            logger.error("NET_UpdateHandShake serverPhase2: " + Hex.dumpHex(data));
            logger.error("serverCert: " + Hex.dumpHex(rawCert));
            logger.error("nonce: " + Hex.dumpHex(nonce));
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("NET_UpdateHandShake Exception");
        }

        /*
         * make sessionKey
         */

        SecretKey sk = null;

        byte[] enc_sessionKey = null;
        int enc_sessionKeyLen = 0;

        try {
            logger.debug("NET_UpdateHandShake makeSessionKey start");
            // makeSessionKey also stores the key in sessionKey, so sk and the field are the same
            // key, and encrypt, decrypt and finalHandShakeClient all use it.
            sk = makeSessionKey();
            logger.debug("NET_UpdateHandShake HEX sessionKey:****");
            logger.debug("NET_UpdateHandShake BASE64 sessionKey:****");
            logger.debug("NET_UpdateHandShake makeSessionKey end");

            logger.debug("NET_UpdateHandShake sessionKey encrypt start");
            // The encoded key is encrypted with the public key of the certificate just received,
            // so only the holder of the matching private key can recover it in updateHandShake.
            logger.debug("NET_UpdateHandShake sessionKeyEncryptAlg [" + sessionKeyEncryptAlg + "]");
            
            // Encrypt sessionKey by server public key
            enc_sessionKey = (new INICipher())
                .Asymmetric_encrypt(
                        serverCert.getPublicKey(), 
                        sessionKeyEncryptAlg, 
                        sk.getEncoded()
                );
            
            enc_sessionKeyLen = enc_sessionKey.length;

            logger.debug("NET_UpdateHandShake encrypted sessionKey [" + Hex.dumpHex(enc_sessionKey) + "]");
            logger.debug("NET_UpdateHandShake encrypted sessionKey [" + new String(Base64Util.encode(enc_sessionKey)) + "]");
            logger.debug("NET_UpdateHandShake sessionKey encrypt end");
        }
        catch (Exception e) {
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("NET_UpdateHandShake encrypt error");
        }

        /*
         * encrypt nonce(random2)
         */

        byte[] enc_nonce = null;
        int enc_nonceLen = 0;

        try {
            // The nonce is encrypted under the new key. updateHandShake compares the decrypted
            // value against its server_rand. A 20-byte nonce becomes 32 bytes with the default
            // algorithm.
            logger.debug("NET_UpdateHandShake randomByte2(nonce) encrypt start");
            
            logger.debug("nonce: " + new String(nonce));
            logger.debug("nonce(base64)" + new String(Base64Util.encode(nonce)));
            
            // use buid-in
            enc_nonce = (new INICipher())
                .Symmetric_encrypt(sk, IV_SPEC, dataEncryptAlg, nonce);
            
            enc_nonceLen = enc_nonce.length;

            logger.debug("NET_UpdateHandShake encrypted randomString [" + Hex.dumpHex(enc_nonce) + "]");
            logger.debug("NET_UpdateHandShake encrypted randomByte2 [" + new String(Base64Util.encode(enc_nonce)) + "]");
            logger.debug("NET_UpdateHandShake nonce encrypt end");
        }
        catch (Exception e) {
            logger.error("NET_UpdateHandShake nonce:" + Hex.dumpHex(nonce), e);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("nonce encyrpt error");
        }

        /*
         * make message
         */
        try {

            byte[] messageType = new byte[4];

            // The layout is "1102", "er2\0", the length and encrypted nonce, then "esk\0", the
            // length and encrypted key. updateHandShake reads the random first and the key second,
            // so this order must not change.
            messageType = "1102".getBytes();

            byte[] randomName = new byte[4];
            randomName = "er2\0".getBytes();

            byte[] secretKeyName = new byte[4];
            secretKeyName = "esk\0".getBytes();

            // message stream
            ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bufOut);

            dataOut.write(messageType);
            dataOut.write(randomName);
            dataOut.writeInt(enc_nonceLen);
            dataOut.write(enc_nonce);
            dataOut.write(secretKeyName);
            dataOut.writeInt(enc_sessionKeyLen);
            dataOut.write(enc_sessionKey);
            dataOut.flush();

            // --- Get completed stream --- //
            
            ret = bufOut.toByteArray();
            logger.debug("NET_UpdateHandShake Origin Data [" + Hex.dumpHex(ret) + "]");
            logger.debug("NET_UpdateHandShake Base64 Origin Data [" + new String(Base64Util.encode(ret)) + "]");
            logger.debug("NET_UpdateHandShake end");

            bufOut.close();
            dataOut.close();

            byte[] resBuf = Base64Util.encode(ret);
            String enc_res = new String(resBuf);
            // Same Base64-then-URL encoding, which updateHandShake undoes before parsing.
            ret = URLEncoder.encode(enc_res).getBytes();
        }
        catch (Exception e) {
            logger.error("data stream error", e);
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException("data stream error");
        }

        return ret;
    }
    
}
