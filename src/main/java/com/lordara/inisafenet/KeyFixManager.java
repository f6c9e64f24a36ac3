/*
 * Encrypts and decrypts byte messages with one symmetric session key held per instance, using one
 * IV in ips. Every constructor except the no-argument one first verifies a license, from a stream
 * or from a path read out of the config, and most then run an init overload. The init overload
 * builds sessionKey either from raw key text, hashed with hashAlg when iHashOption is 1, or from
 * an encrypted key file unlocked by a password or a salted derived key. encrypt can put random_len
 * random bytes and a plaintext hash in front of the data, and decrypt strips the same layout, so
 * both peers must agree on RandomPadLen, CheckIntegrity and hashAlg. In disguise mode the key is
 * kept only as a nonce XOR and is rebuilt on every call.
 */
package com.lordara.inisafenet;

import android.util.Log;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.pkcs.pkcs5.PKCS5Manager;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.inibase.logger.Logger;
import com.lordara.inibase.logger.PropertyConfigurator;
import com.lordara.inibase.misc.SystemEnvProperties;
import com.lordara.inisafenet.exception.INISAFENetException;
import com.lordara.inisafenet.util.ConvUtil;
import com.lordara.inisafenet.util.INISAFENetCryptoUtil;
import com.lordara.inisafenet.util.OtherLogUtil;
import com.lordara.license.LicenseException;
import com.lordara.license.LicenseManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import javax.crypto.SecretKey;

/**
 * Symmetry-Key-based Encrypt 관리자
 */

public class KeyFixManager implements NetManagerIF {

    /**
     * Digest name used for two things: hashing raw key material into key bytes when iHashOption is
     * 1, and the integrity block in encrypt/decrypt. Its output size is the length decrypt cuts
     * off before the data.
     */
    private String hashAlg = "SHA1";
    /**
     * Algorithm name passed to the cipher helper whenever raw bytes become a SecretKey through
     * makeSessionKey or genSessionKey.
     */
    private String keyGenAlg = "SEED";
    /**
     * Transformation used for every data encrypt and decrypt, such as "SEED/CBC/PKCS5Padding". It
     * is separate from algName, which only unwraps stored key material.
     */
    private String dataEncryptAlg = null;
    /**
     * 1 means the session key is made from the hashAlg digest of the raw key; any other value uses
     * the raw key. init(byte[]) forces it to 0.
     */
    private int iHashOption =1;

    /**
     * Raw key bytes that sessionKey is built from. Once set, init(byte[]) uses them as given and
     * does not hash them again.
     */
    private byte[] secKey = null;
    /**
     * Key used by the encrypt/decrypt overloads that take no key. In disguise mode it is nulled
     * after init and rebuilt from nonce_sk and disguiseKey on each call.
     */
    private SecretKey sessionKey = null;
    /**
     * Raw key as text. The config init replaces a null value with 32 or fewer random hex
     * characters.
     */
    private String sKeyData = null;

    /**
     * IV passed to every Symmetric_encrypt and Symmetric_decrypt call. It is set by init,
     * setIvParameter or the first 16 bytes of an unwrapped key file.
     */
    byte[] ips = null;
    /**
     * Static, so setIvParameter changes the default IV for every instance created afterwards, not
     * only this one.
     */
    private static String IV_SPEC = "INISAFE NETWORK.";
    Properties prop = null;
    String LicenseKeyPath = null;
    /**
     * "0" takes key and IV from constructor arguments. Any other value makes the config init read
     * them from EncryptedSkeyPath.
     */
    private String EncSkeyIvUse = "0";
    private String EncSkeyPassword = null;
    private String EncryptedSkeyPath = null;
    
    SecretKey sKey = null;
    /**
     * Text and parsed count of random bytes that encrypt puts in front of each message and decrypt
     * removes. Both peers need the same number.
     */
    String RandomPadLen = "0";
    int random_len = 0;
    InputStream LicStream = null;
    
    /**
     * Consulted only when EncSkeyIvUse is not "0". "0" unlocks the key file with EncSkeyPassword;
     * any other value unlocks it with a key derived from InputDrivedKey and the file's salt.
     */
    String IsDrivedSecureKey = null;
    private String InputDrivedKey = null;
    
    /**
     * Transformation used only for unwrapping stored key material, in decryptKey and
     * doPassword_decrypt.
     */
    private String algName = "SEED/CBC/PKCS5Padding";
	byte[] randomByte = null;

    private boolean isAndroid = false;
    private boolean isAndroidLog = false;
    
	private boolean SECURE_MODE = false; //디스가이즈모드인지 아닌지를 가려준다.
	private byte[] disguiseKey = null; //기존사용자의 세션키를 난수와 xor해서 encode해서 유도해낸키
	private byte[] nonce_sk= null; //난수가 저장되어 있는 byte (세션키길이)
	
    public final String PRODUCT_NAME_SHORT = "INISAFENet";

    /**
     * NTP settings read by loadProperties. NTPServerIP and NTPPort are only filled when NTPUseable
     * is true.
     */
    public String NTPUse = null;
    public String NTPServerIP = null; 
    public String NTPPort = null;

    /**
     * "0" sends no hash block. "1" puts the hashAlg digest of the plaintext in front of it, after
     * any random bytes, and decrypt checks it.
     */
    private String CheckIntegrity = null;
    
    ConvUtil cu = new ConvUtil();
    INICipher inicipher = null;
    INISAFENetCryptoUtil icu = new INISAFENetCryptoUtil();

    /**
     * Target for log output when setOtherLogger enabled it. It is consulted only while
     * isAndroidLog is false.
     */
    public OtherLogUtil logs = null; 
    private boolean isOtherLogUse = false;
    private boolean isSystemOut = false;
    private boolean isSecureRandom = true; // 난수값 생성시, 보안 난수인지 결정한다.
    private String EncodingFlag = "0011";

    private Logger logger = Logger.getLogger(KeyFixManager.class);
    /**
     * Property keys for the core library's change-mode switch and for routing core library logging
     * to this class's logger.
     */
    private String CHANGE_MODE = "CryptoChangeMode";
    private String ISCORELOG = "isCoreLog";

    /**
     * Makes no key and checks no license. sessionKey stays null until setSessionKey,
     * setiHashOption or a setKeypasswordNPath overload builds one.
     */
    public KeyFixManager(){
        inicipher = new INICipher();
        dataEncryptAlg = "SEED/CBC/PKCS5Padding";
    }

    public KeyFixManager(InputStream licenseStream) throws INISAFENetException {
        this(licenseStream, true);
    }

    /**
     * The license is verified before any field is set, so a bad license throws code 503 with
     * nothing configured. No session key is made here, so one of the key setters has to run before
     * encrypt or decrypt.
     */
    public KeyFixManager(InputStream licenseStream, boolean isAndroid) throws INISAFENetException {
        try {
            LicenseManager.getVerifier(licenseStream, INISAFENetVersion.getProductCode())
                .doVerify();
        } catch (LicenseException e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", e.toString(), e);
            throw new INISAFENetException(e.getMessage(), "503");
        }
        this.isAndroid = isAndroid;
        ips = IV_SPEC.getBytes();
        LicStream = licenseStream;
        inicipher = new INICipher();
        hashAlg = "SHA1";
        keyGenAlg = "SEED";
        dataEncryptAlg = "SEED/CBC/PKCS5Padding";
        EncSkeyIvUse = "0";
        InputDrivedKey = "0";
        algName = "SEED/CBC/PKCS5Padding";
        CheckIntegrity = "0";
    }

    /**
     * sKeyData is null at this point, so the config init fills it with random hex unless the
     * config points to an encrypted key file.
     */
    public KeyFixManager(String configPath) throws INICoreException,
            INISAFENetException, IOException {
        try {
            inicipher = new INICipher();
            init(configPath);
        } catch (INISAFENetException e) {
            log("e", "INISAFENet Configuaration Fail. ", e);
            throw new INISAFENetException(e.getMessage(), e.getErrorCode());
        }
    }

    public KeyFixManager(String sKeyData, String configPath) throws INICoreException,
            INISAFENetException, IOException {
        this(sKeyData, configPath, false);
    }

    /**
     * Exceptions from init are only printed, not rethrown. A null iv therefore returns an object
     * whose sessionKey was never built.
     */
    public KeyFixManager(String sKeyData, String iv, String licenseKeyPath) {
        this(sKeyData, iv, licenseKeyPath, false);
    }

    public KeyFixManager(String sKeyData, String iv, String licenseKeyPath, boolean isAndroid) {
        this.isAndroid = isAndroid;
        this.sKeyData = sKeyData;
        LicenseKeyPath = licenseKeyPath;
        inicipher = new INICipher();
        try {
            init(iv.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * secKey is filled before init so init keeps these bytes instead of deriving them, and the
     * default IV_SPEC bytes are used as the IV.
     */
    public KeyFixManager(String sKeyData, String configPath, boolean isAndroid)
            throws INICoreException, INISAFENetException, IOException {
        this.isAndroid = isAndroid;
        this.sKeyData = sKeyData;
        secKey = sKeyData.getBytes();
        inicipher = new INICipher();
        try {
            init(configPath, IV_SPEC.getBytes());
        } catch (INISAFENetException e) {
            log("e", "INISAFENet Configuaration Fail. ", e);
            throw new INISAFENetException(e.getMessage(), e.getErrorCode());
        }
    }

    /**
     * A null iv is allowed here; the config init then falls back to IV_SPEC.
     */
    public KeyFixManager(String configPath, byte[] iv) throws INISAFENetException {
        this(configPath, iv, false);
    }

    public KeyFixManager(String sKeyData, byte[] iv, String configPath)
            throws INICoreException, INISAFENetException, IOException {
        this.sKeyData = sKeyData;
        secKey = sKeyData.getBytes();
        inicipher = new INICipher();
        try {
            init(configPath, iv);
        } catch (INISAFENetException e) {
            log("e", "INISAFENet Configuaration Fail. ");
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException(e.getMessage(), e.getErrorCode());
        }
    }

    /**
     * INISAFENetException is rethrown with its code. Any other exception from init, such as a bad
     * number in the config, is logged and the constructor still returns.
     */
    public KeyFixManager(String configPath, byte[] iv, boolean isAndroid) throws INISAFENetException {
        inicipher = new INICipher();
        this.isAndroid = isAndroid;
        try {
            init(configPath, iv);
        } catch (INISAFENetException e) {
            LogUtil.writeStackTrace(logger, e);
            throw new INISAFENetException(e.getMessage(), e.getErrorCode());
        } catch (Exception e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", e.toString());
        }
    }

    public KeyFixManager(byte[] secKey, byte[] ips, InputStream licenseStream) throws INISAFENetException {
        this(secKey, ips, licenseStream, true);
    }

    /**
     * The license is checked before the key is built. Because secKey is already set, init(byte[])
     * turns it into the session key without hashing it.
     */
    public KeyFixManager(byte[] secKey, byte[] ips, InputStream licenseStream, boolean isAndroid)
            throws INISAFENetException {
        this.isAndroid = isAndroid;
        this.secKey = secKey;
        this.ips = ips;
        LicStream = licenseStream;
        inicipher = new INICipher();
        try {
            LicenseManager.getVerifier(licenseStream, INISAFENetVersion.getProductCode())
                .doVerify();
        } catch (LicenseException e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", e.toString(), e);
            throw new INISAFENetException(e.getMessage(), "503");
        }
        init(ips);
    }

    /**
     * The raw bytes become both secKey and sKeyData, using the default charset for the text form.
     */
    public KeyFixManager(byte[] secKey, byte[] iv, String configPath)
            throws INICoreException, INISAFENetException, IOException {
        try {
            this.secKey = secKey;
            sKeyData = new String(secKey);
            inicipher = new INICipher();
            if (sKeyData == null) {
                throw new INISAFENetException("this.sKeyData is null");
            }
            init(configPath, iv);
        } catch (INISAFENetException e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", "INISAFENet Configuaration Fail. ");
            throw new INISAFENetException(e.getMessage(), e.getErrorCode());
        }
    }

    static {
        // Removes the dots from each version string and compares it as an integer, for example
        // "2.1.3" becomes 213, which meets a minimum of 213. A lower value prints a notice. A
        // parse failure or missing module prints an install notice instead. Neither case stops
        // class loading.
        try {
            String crypto_ver = INISAFECore.getCryptoVersion().replaceAll(
                    "\\.", "");
            String pki_ver = INISAFECore.getPKIVersion().replaceAll("\\.", "");
            String core_ver = INISAFECore.getVersion().replaceAll("\\.", "");
            int crypto_check = Integer.parseInt(crypto_ver);
            int pki_check = Integer.parseInt(pki_ver);
            int core_check = Integer.parseInt(core_ver);
            if (crypto_check < 404 || pki_check < 114 || core_check < 213) {
                System.out.println("");
                System.out.println("[확인 사항]");
                System.out
                        .println("INISAFE Crypto v4.0.4 이상을 적용하셔야 합니다.");
                System.out.println("INISAFE PKI v1.1.4 이상을 적용하셔야 합니다.");
                System.out.println("INISAFE Core v2.1.3 이상을 적용하셔야 합니다.");
                System.out.println("JDK/JRE버전은 1.4이상을 사용하셔야 합니다.");
                System.out.println("현재 INISAFE Crypto 버전: " + crypto_check);
                System.out.println("현재 INISAFE PKI 버전: " + pki_check);
                System.out.println("현재 INISAFE Core 버전: " + core_check);
                System.out.println("");
            }
        } catch (Exception e) {
            System.out.println("[확인 사항]");
            System.out
                    .println("INISAFE Crypto, INISAFE PKI, INISAFE Core 모듈이 설치되었는지 확인하십시오.");
        }

        INISAFENetVersion.printVersion("KeyFixManager");
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns all bytes. It always closes the
     * given stream, so the caller cannot read it again.
     */
    private byte[] fileread(InputStream is) throws IOException {
        InputStream fis = is;
        ByteArrayOutputStream baos = null;
        byte[] buf = new byte[1024];

        try {
            baos = new ByteArrayOutputStream();
            int count = 0;
            while ((count = fis.read(buf, 0, 1024)) != -1) {
                baos.write(buf, 0, count);
                baos.flush();
            }

        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
            try {
                baos.close();
            } catch (Exception e) {
            }
        }

        return baos.toByteArray();
    }

    /**
     * Turns raw key bytes into a SecretKey with keyGenAlg. Any failure becomes code 102, and the
     * original cause is only logged.
     */
    private SecretKey makeSessionKey(byte[] rawKey) throws INISAFENetException{
        SecretKey sKey = null;

    	try {
            log("d", "keyGenAlg: " + keyGenAlg);
            sKey = inicipher.Symmetric_makeSessionKey(rawKey, keyGenAlg);
    	}
    	catch (Exception ex) {
    	    LogUtil.writeStackTrace(logger, ex);
    	    log("e", "keyGenAlg: " + keyGenAlg);
    		throw new INISAFENetException("It cannot make a session key", "102");
    	}

    	return sKey;
    }

    /**
     * 256-entry substitution table indexed by the unsigned value of each byte. maskEncrypt applies
     * it to ciphertext, so output length equals input length.
     */
    private static final byte[] TRANSP_TABLE = Hex.parseHexaString(
        "140BE8F118DC037322E24359810ABF93207C1CF31B9F584687334C2CE927EA7D8DAB7196832B216E85AC6C8E1A745FDF77FB39C0301F8C9057B19AEBC56BE5E16FD6A654C8C1CCEC19B844E4BD4AF4C41D8F08A7704DB60E912AC3F59C86D3534784B3E749A48B26CBB03D9707AF2D7E009D64FFC9AE69097604A2FAEF36F962A02935AD2472A55EB5CDD0D598016317565131D713A345BEB46534672FC741DB06C6CF028A5A753AAAF792BA66943B3FC2D1426825D20C5255FDEDCE6A4061BCE0FE32E3950F7A2EF63CB99ED411807FCA8812234E10BB1E16D848DADD15F04B38E689D95B37B74FFC820D785CF250A9995D3E79DE7B60A10528F86D9BA8B2EE"
    );

    /**
     * Lookup table used by recorv on the maskDecrypt path, indexed the same way as TRANSP_TABLE.
     */
    private static final byte[] UN_TRANSP_TABLE = Hex.parseHexaString(
        "708DA30679F8A06C52770D01B6EA57C5D5CDD29400DDD88F04482C141250D735102608D384B4671DF98159251B6EC79C3492C2199A827DE5E032A7AEC96AF2AFBD9EB20A4A961760DA644DDF1A55D4E7EE91B75F43B89038160BA5E4ECF1872EF6BE7F8E7299AC9BB376BC3D2AFB2740542285072DA67830EBF3C6F5111F6FCFCE0CE92461285D18D1E2A46636202B513758AA0FADC4236B8CF03AFC5C71CB1580F77A9565864253FDEFA8212983756D6939FE62988856E649CAABD6BF4C970E3345B05A4F3CA19D4474D0684689BBA28AB1B55ECC8B4193D9E3DB9F05DCF42FC03F09C34B3EE163021C1E3B47BAFF7CDE03ED134E5BC8A9FA7E7B31E8B9C173"
    );

    /**
     * Maps a signed byte to 0..255 so it can index the tables. For example, -1 becomes 255 and 127
     * stays 127.
     */
    private static final synchronized int usByte(int b) {
        if (b < 0) {
            return b + 256;
        } else {
            return b;
        }
    }

    /**
     * Substitutes every byte through UN_TRANSP_TABLE into a new array and leaves the input
     * untouched.
     */
    private byte[] recorv(byte[] u) {
        byte[] result = new byte[u.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = UN_TRANSP_TABLE[usByte(u[i])];
        }
        return result;
    }

    private byte[] transpose(byte[] e) {
        byte[] result = new byte[e.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = TRANSP_TABLE[usByte(e[i])];
        }
        return result;
    }

    /**
     * Any decode failure becomes code 507, and the input is logged in hex first.
     */
    public byte[] base64decode(byte[] data) throws INISAFENetException {

        try {
            log("d", "data: " + Hex.dumpHex(data));
            return Base64Util.decode(data);
        } catch (Exception e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", "data: " + Hex.dumpHex(data));
            log("e", "KeyFixManager :: base64decode error ");
            throw new INISAFENetException("it cannot base64decode.", "507");
        }
    }

    /**
     * bchunk is passed through as the wrap flag. Failures become code 506.
     */
    public byte[] base64encode(byte[] data, boolean bchunk)
            throws INISAFENetException {

        try {
            log("d", "data: " + Hex.dumpHex(data));
            log("d", "wrap: " + bchunk);
            return Base64Util.encode(data, bchunk);
        } catch (Exception e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", "data: " + Hex.dumpHex(data));
            log("e", "wrap: " + bchunk);
            log("e", "KeyFixManager :: base64encode error ");
            throw new INISAFENetException("it cannot base64encode.", "506");
        }
    }

    /**
     * DECBASE128_UNZIP is split into a DECBASE128 conversion, then decryption, then UNZIP, which
     * mirrors ZIP_ENCBASE128 in encrypt. Every other type is one ConvUtil conversion followed by
     * decrypt(byte[]).
     */
    @Override
    public byte[] decrypt(String type, byte[] msg) throws INISAFENetException {
        byte[] decData = null;

        log("d", "format: " + type);
        log("d", "msg: " + Hex.dumpHex(msg));

        if (type.equals("DECBASE128_UNZIP")) {
            decData = ConvUtil.dec_cnv("UNZIP",decrypt(ConvUtil.dec_cnv("DECBASE128", msg)));
            
        } else {

        	decData = decrypt( ConvUtil.dec_cnv(type, msg));
        	
        }
        
        log("d", "decData: " + decData);
        return decData;
    }

    /**
     * Same format handling as the overload above, but decrypts with the given key. It therefore
     * ignores sessionKey and disguise mode.
     */
    public byte[] decrypt(String type, byte[] msg, SecretKey sKey) throws INISAFENetException{
        byte[] decData = null;

        log("d", "format: " + type);
        log("d", "msg: " + Hex.dumpHex(msg));

        if (type.equals("DECBASE128_UNZIP")) {
        	
        	decData = ConvUtil.dec_cnv("UNZIP",decrypt(ConvUtil.dec_cnv("DECBASE128", msg), sKey));
        } else {

        	decData = decrypt(ConvUtil.dec_cnv(type, msg), sKey);

        }

        log("d", "decData: " + Hex.dumpHex(decData));

        log("d", "decData: " + Hex.dumpHex(decData));
        return decData;
    }
    

//base64decode한 데이터를 입력으로 넣어준다.
    @Override
    public byte[] decrypt(byte[] encData) throws INISAFENetException {

    	// Expects raw ciphertext, with any text encoding already removed. The decrypted plaintext
    	// is split as [random_len random bytes][hash if CheckIntegrity][data].
    	long secTime_1 = System.currentTimeMillis();
    	long secTime_2 = 0;
    	
    	byte[] decrypt_result = null;
    	byte[] decData = null;
    	
        try {
            log("d", "encdata decrypt start");
            
            log("d", "iv: " + Hex.dumpHex(ips));
            log("d", "dataEncryptAlg: " + dataEncryptAlg);
            log("d", "encData: " + Hex.dumpHex(encData));

			// In disguise mode the key is rebuilt on every call as nonce_sk XOR disguiseKey,
			// always with "SEED" rather than keyGenAlg. This requires the config init to have
			// filled both arrays.
			if(SECURE_MODE){
	            byte[] sessionkey_openmem = ConvUtil.XOR(nonce_sk, disguiseKey);
	            sessionKey = inicipher.Symmetric_makeSessionKey(sessionkey_openmem, "SEED");
			}
			
            decrypt_result  = inicipher.Symmetric_decrypt(sessionKey, ips, dataEncryptAlg, encData);
            log("d", "decrypt plain text="+new String(decrypt_result));

            log("d", "encdata decrypt end");


            secTime_2 = System.currentTimeMillis();


            // Example: random_len 4, SHA1 (20 bytes) and a 30-byte decrypted result. The digest is
            // bytes 4..23 and the data is bytes 24..29, 6 bytes in all.
            if (random_len > 0) {

            	if(CheckIntegrity.equals("0")){
            		
            		decData = new byte[decrypt_result.length-random_len];
            		System.arraycopy(decrypt_result, random_len , decData, 0 , decrypt_result.length-random_len);
            		
            	}else{
            		
            		// The digest size comes from hashAlg, so the peer must have hashed with the
            		// same algorithm or the split lands in the wrong place.
            		int hashSize = icu.getHashAlgorithmSize(hashAlg);
            		byte[] msgDigest_peer= new byte[hashSize];
            		decData = new byte[decrypt_result.length-random_len-hashSize];
            		
            		System.arraycopy(decrypt_result, random_len, msgDigest_peer, 0, hashSize);
            		System.arraycopy(decrypt_result, random_len+hashSize, decData, 0, decrypt_result.length-random_len-hashSize);
            		
            		byte[] msgDigest_now = hash(decData);            		

            		// The digest is recomputed over the extracted data only; the random prefix is
            		// not part of it.
            		if(Arrays.equals(msgDigest_peer, msgDigest_now)){
            			log("d", "Success Integrity Check..");
            		}else{
            			log("d", "Fail Integrity Check..");
            			throw new INISAFENetException("복호화된 데이터 무결성 검증에 실패했습니다. 복호화된 해쉬값:" + Hex.dumpHex(msgDigest_peer)+", 원본 해쉬값:" + Hex.dumpHex(msgDigest_now));
            		}

            	}

                return decData;
            } else {

            	// Without a random prefix, only "1" turns on the hash check. The digest then sits
            	// at offset 0.
            	if(CheckIntegrity.equals("1")){

            		int hashSize = icu.getHashAlgorithmSize(hashAlg);
            		byte[] msgDigest_peer= new byte[hashSize];
            		decData = new byte[decrypt_result.length-hashSize];
            		
            		System.arraycopy(decrypt_result, 0, msgDigest_peer, 0, hashSize);
            		System.arraycopy(decrypt_result, hashSize, decData, 0, decrypt_result.length-hashSize);
            		
            		byte[] msgDigest_now = hash(decData);

            		if(Arrays.equals(msgDigest_peer, msgDigest_now)){
            			log("d", "Success Integrity Check..");
            		}else{
            			log("d", "Fail Integrity Check..");
            			throw new INISAFENetException("복호화된 데이터 무결성 검증에 실패했습니다. 복호화된 해쉬값:" + Hex.dumpHex(msgDigest_peer)+", 원본 해쉬값:" + Hex.dumpHex(msgDigest_now));
            		}
            		return decData;
            	}else{
            		decData = decrypt_result;
            	}
            	
                log("d", "decrypt time:"+((double)(secTime_2 - secTime_1)));
                return decData;
            }


        } catch (Exception ex) {
            LogUtil.writeStackTrace(logger, ex);
            log("e", "enc data:" + Hex.dumpHex(encData));
            throw new INISAFENetException(
                "It cannot decrypt a data with session key", "302");
        }
    }


//base64decode한 데이터를 입력으로 넣어준다.
    public byte[] decrypt(byte[] encData, SecretKey sKey)
            throws INISAFENetException {
    	
		// Same layout handling as decrypt(byte[]) but uses the given key. It does not rebuild the
		// disguised key or touch sessionKey.
		long secTime_1 = System.currentTimeMillis();
		long secTime_2 = 0;
		
		byte[] decrypt_result = null;
		byte[] decData = null;
		
        try {
            log("d", "encdata decrypt start");
            log("d", "iv: " + Hex.dumpHex(ips));
            log("d", "dataEncryptAlg: " + dataEncryptAlg);
            log("d", "encData: " + Hex.dumpHex(encData));

            decrypt_result = inicipher.Symmetric_decrypt(sKey, ips,
                    dataEncryptAlg, encData);

            log("d", "decrypt plain text: " + new String(decrypt_result));
            log("d", "encdata decrypt end");



            secTime_2 = System.currentTimeMillis();


            if (random_len > 0) {

            	if(CheckIntegrity.equals("0")){
            		
            		decData = new byte[decrypt_result.length-random_len];
            		System.arraycopy(decrypt_result, random_len , decData, 0 , decrypt_result.length-random_len);
            		
            	}else{
            		
            		int hashSize = icu.getHashAlgorithmSize(hashAlg);
            		byte[] msgDigest_peer = new byte[hashSize];
            		decData = new byte[decrypt_result.length-random_len-hashSize];
            		
            		System.arraycopy(decrypt_result, random_len, msgDigest_peer, 0, hashSize);
            		System.arraycopy(decrypt_result, random_len+hashSize, decData, 0, decrypt_result.length-random_len-hashSize);
            		
            		byte[] msgDigest_now = hash(decData);
            		
            		if(Arrays.equals(msgDigest_peer, msgDigest_now)){
            			log("d", "Success Integrity Check..");
            		}else{
            			log("d", "Fail Integrity Check..");
            			throw new INISAFENetException("복호화된 데이터 무결성 검증에 실패했습니다. 복호화된 해쉬값:" + Hex.dumpHex(msgDigest_peer)+", 원본 해쉬값:" + Hex.dumpHex(msgDigest_now));
            		}
            		
            	}
            	
            	return decData;

            } else {

            	if(CheckIntegrity.equals("1")){
            		
            		int hashSize = icu.getHashAlgorithmSize(hashAlg);
            		byte[] msgDigest_peer = new byte[hashSize];
            		decData = new byte[decrypt_result.length-hashSize];
            		
            		System.arraycopy(decrypt_result, 0, msgDigest_peer, 0, hashSize);
            		System.arraycopy(decrypt_result, hashSize, decData, 0, decrypt_result.length-hashSize);
            		
            		byte[] msgDigest_now = hash(decData);
            		
            		if(Arrays.equals(msgDigest_peer, msgDigest_now)){
            			log("d", "Success Integrity Check..");
            		}else{
            			log("d", "Fail Integrity Check..");
            			throw new INISAFENetException("복호화된 데이터 무결성 검증에 실패했습니다. 복호화된 해쉬값:" + Hex.dumpHex(msgDigest_peer)+", 원본 해쉬값:" + Hex.dumpHex(msgDigest_now));
            		}
            		return decData;
            	}else{
            		decData = decrypt_result;
            	}

                log("d", "decrypt time:"+((double)(secTime_2 - secTime_1)));

                return decData;
            }

        } catch (Exception ex) {
            LogUtil.writeStackTrace(logger, ex);
            log("e", "enc data:" + Hex.dumpHex(encData));
            throw new INISAFENetException(
                "It cannot decrypt a data with session key", "302");
        }
    }

    /**
     * Plain alias of decrypt(byte[]) with the same results and error codes.
     */
    public byte[] decrypt2(byte[] encData) throws INISAFENetException {
        return decrypt(encData);
    }

    /**
     * Builds a key from the raw bytes with keyGenAlg, without any hashing, and decrypts with the
     * given format. It returns null instead of throwing on any failure.
     */
    public byte[] decryptCipher(byte[] encData, String format, byte[] sKey) {

        try {
        	 return decrypt(format, encData, makeSessionKey(sKey));
        } catch (Exception e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", e.toString(), e);
            return null;
        }
    }

/**
 * Unwraps stored key material. The key and the IV both come from a chain of hashAlg digests over
 * enc_bin, so the same seed always gives the same key and IV.
 */
protected byte[] decryptKey(byte[] enc_bin, byte[] enc_bin_sKey) {

	byte[] hash1 = new byte[16];
	byte[] hash2 = new byte[16];

	// hash_t starts as the 1st digest. After 9 loop rounds it is the 10th digest and is kept as
	// hash1, the IV. After all 19 rounds the 20th digest becomes hash2, the key.
	byte[] hash_t = hash(enc_bin);
	int tick = 0;
	while( tick < 19 ){

		tick = tick + 1;
		
		if(tick == 10) hash1 = hash_t;
		
		hash_t = hash(hash_t);			
		hash2 = hash_t;
	}

	// The unwrap key is always made with "SEED" and used with algName, whatever keyGenAlg and
	// dataEncryptAlg are set to.
	com.lordara.cryptox.SecretKey bin_sKey = inicipher.Symmetric_makeSessionKey(hash2, "SEED");

	byte[] dec_bin_sKey = inicipher.Symmetric_decrypt(bin_sKey,
		hash1, algName, enc_bin_sKey);

	return dec_bin_sKey;
}

    /**
     * ZIP_ENCBASE128 zips, encrypts, then applies ENCBASE128. Every other type encrypts first and
     * then applies a single ConvUtil conversion named by type.
     */
    @Override
    public byte[] encrypt(String type, byte[] msg) throws INISAFENetException {
        byte[] encData = null;

        log("d", "format: " + type);
        log("d", "msg: " + Hex.dumpHex(msg));


        if (type.equals("ZIP_ENCBASE128")) {

        	encData = ConvUtil.enc_cnv("ENCBASE128", encrypt(ConvUtil.enc_cnv("ZIP", msg)));

        } else {

        	encData = ConvUtil.enc_cnv(type, encrypt(msg));
        	
        }

        log("d", "encData: " + Hex.dumpHex(encData));
        return encData;
    }

    /**
     * Same format handling with an explicit key, so sessionKey and disguise mode are not involved.
     */
    public byte[] encrypt(String type, byte[] msg, SecretKey sKey) throws INISAFENetException {
        byte[] encData = null;

        log("d", "format: " + type);
        log("d", "msg: " + Hex.dumpHex(msg));
        
        if (type.equals("ZIP_ENCBASE128")) {   

        	encData = ConvUtil.enc_cnv("ENCBASE128", encrypt(ConvUtil.enc_cnv("ZIP", msg), sKey));

        } else {
        	
        	encData = ConvUtil.enc_cnv(type, encrypt(msg, sKey));           
        }

        log("d", "encData: " + Hex.dumpHex(encData));
        return encData;
    }

//평문을 입력으로 받아 암호화한 결과를 byte로 바로 반환한다.
    @Override
    public byte[] encrypt(byte[] plainData) throws INISAFENetException {
    	
		// Builds [random bytes][digest][plaintext], leaving out the parts that are switched off,
		// and encrypts it with sessionKey and ips. This is exactly the layout decrypt(byte[])
		// splits.
		long sec_start = System.currentTimeMillis();    	

		byte[] random = null;
		byte[] encrypt_result = null;
		byte[] tmpBuff = null;
		
        try {
            log("d", "!!!!!!  encrypt plain text start");
            log("d", "iv: " + Hex.dumpHex(ips));
            log("d", "dataEncryptAlg: " + dataEncryptAlg);
            log("d", "msg : " + Hex.dumpHex(plainData));

			// Same XOR rebuild as in decrypt. The rebuilt key is left in sessionKey after the
			// call.
			if(SECURE_MODE){
				byte[] encbuf = ConvUtil.XOR(nonce_sk, disguiseKey);
				sessionKey = inicipher.Symmetric_makeSessionKey(encbuf, "SEED");
			}
            
            if (random_len > 0) { // random을 붙인다면 아래와 같이 수행한다.
            	log("d", "random_len: " + random_len);                         		
            	
           		// Fresh random bytes are drawn on every call. With a fixed key and IV, this is
           		// what makes two encryptions of the same plaintext differ.
           		random = icu.makeSecureRandom(random_len, isSecureRandom);
            	
            	if(CheckIntegrity.equals("0")){
            	
            		tmpBuff = new byte[random.length + plainData.length];
            		
            		System.arraycopy(random, 0, tmpBuff, 0, random.length);
            		System.arraycopy(plainData, 0, tmpBuff, random.length, plainData.length);            		
            		encrypt_result = inicipher.Symmetric_encrypt(sessionKey, ips, dataEncryptAlg, tmpBuff);
            	
            	}else{
            		
            		// Example with SHA1 and random_len 4: a 10-byte plaintext gives a 34-byte
            		// buffer, with 4 random bytes, then 20 digest bytes, then the 10 data bytes.
            		byte[] msgDigest = hash(plainData);
            		tmpBuff = new byte[random.length + plainData.length + msgDigest.length];

            		System.arraycopy(random, 0, tmpBuff, 0, random.length);
            		System.arraycopy(msgDigest, 0, tmpBuff, random.length, msgDigest.length);            		
            		System.arraycopy(plainData, 0, tmpBuff, msgDigest.length+random.length, plainData.length);

            		encrypt_result = inicipher.Symmetric_encrypt(sessionKey, ips, dataEncryptAlg, tmpBuff);
            		
            	}
            	
            }else{ // random을 붙이지 않는 경우

            	if(CheckIntegrity.equals("0")){
            		// Only "0" skips the hash here. Any other value adds the digest, so
            		// setCheckIntegrity values must be "0" or "1" to match the decrypt side.
            		encrypt_result = inicipher.Symmetric_encrypt(sessionKey, ips, dataEncryptAlg, plainData);
            	}else{
            		
            		byte[] msgDigest = hash(plainData);
            		tmpBuff = new byte[plainData.length+msgDigest.length];

            		System.arraycopy(msgDigest, 0, tmpBuff, 0, msgDigest.length);
            		System.arraycopy(plainData, 0, tmpBuff, msgDigest.length, plainData.length);
            		encrypt_result = inicipher.Symmetric_encrypt(sessionKey, ips, dataEncryptAlg, tmpBuff);
            		
            	}
            	
            }

            log("d", "encrypt plain text=" + Hex.dumpHex(encrypt_result));
            log("d", "encrypt plain text end");
    		long sec_end = System.currentTimeMillis();    		
    		
    		log("d", "encrypt time:" + ((double) (sec_end - sec_start)));
            return encrypt_result;
            
        } catch (Exception ex) {
            LogUtil.writeStackTrace(logger, ex);
            log("e", "plain data length:" + plainData.length);
            throw new INISAFENetException("It cannot encrypt a data with session key", "202");
        }
    }

//평문을 입력으로 받아 주어진 키로 암호화한 결과를 byte로 바로 반환한다.
    public byte[] encrypt(byte[] message, SecretKey sKey)
            throws INISAFENetException {
    	
		// Same layout as encrypt(byte[]), but uses the given key and leaves sessionKey and
		// disguise mode alone.
		long sec_start = System.currentTimeMillis();		
		byte[] encrypt_result = null;
		byte[] random = null;
		byte[] tmpBuff = null;

        try {
            log("d", "!!!!!!  encrypt plain text start");

            
            if (random_len > 0) { // random을 붙인다면 아래와 같이 수행한다.                       
            		
            	random = icu.makeSecureRandom(random_len, isSecureRandom);
            	
            	if(CheckIntegrity.equals("0")){
            		
            		tmpBuff = new byte[random.length + message.length];
            		
            		System.arraycopy(random, 0, tmpBuff, 0, random.length);
            		System.arraycopy(message, 0, tmpBuff, random.length, message.length);
            		encrypt_result = inicipher.Symmetric_encrypt(sKey, ips, dataEncryptAlg, tmpBuff);
            		
            	}else{
            		
            		byte[] msgDigest = hash(message);
            		tmpBuff = new byte[random.length + message.length + msgDigest.length];
            		
            		System.arraycopy(random, 0, tmpBuff, 0, random.length);
            		System.arraycopy(msgDigest, 0, tmpBuff, random.length, msgDigest.length);
            		System.arraycopy(message, 0, tmpBuff, random.length+msgDigest.length, message.length);
            		
            		encrypt_result = inicipher.Symmetric_encrypt(sKey, ips, dataEncryptAlg, tmpBuff);
            		
            	}
            	
            }else{ // random을 붙이지 않는 경우
            	
            	if(CheckIntegrity.equals("0")){
            		encrypt_result = inicipher.Symmetric_encrypt(sKey, ips, dataEncryptAlg, message);
            	}else{
            		
            		byte[] msgDigest = hash(message);
            		tmpBuff = new byte[message.length+msgDigest.length];
            		
            		System.arraycopy(msgDigest, 0, tmpBuff, 0, msgDigest.length);
            		System.arraycopy(message, 0, tmpBuff, msgDigest.length, message.length);
            		encrypt_result = inicipher.Symmetric_encrypt(sKey, ips, dataEncryptAlg, tmpBuff);
            		
            	}
            	
            }

            log("d", "encrypt plain text=" + Hex.dumpHex(encrypt_result));
            log("d", "encrypt plain text end");
            
    		long sec_end = System.currentTimeMillis();    		
    		
    		log("d", "encrypt time:" + ((double) (sec_end - sec_start)));
            
            return encrypt_result;
        } catch (Exception ex) {
            LogUtil.writeStackTrace(logger, ex);
            log("e", "plain data length: " + message.length);
            throw new INISAFENetException("It cannot encrypt a data with session key", "202");
        }
    }

    /**
     * Builds a key from raw bytes with keyGenAlg, without hashing, and returns null instead of
     * throwing when anything fails.
     */
    public byte[] encryptCipher(byte[] orgMsg, String format, byte[] sKey) {
        try {
            return encrypt(format, orgMsg, makeSessionKey(sKey));
        } catch (Exception e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", e.toString(), e);
            return null;
        }

    }

    /**
     * A missing file throws from the FileInputStream constructor before any stream exists. The
     * close calls in finally swallow the resulting nulls.
     */
    public byte[] fileread(String filepath) throws IOException {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        byte[] buf = new byte[1024];

        File f = new File(filepath);

        try {
            fis = new FileInputStream(f);
            bis = new BufferedInputStream(fis);
            baos = new ByteArrayOutputStream();

            int count = 0;

            while ((count = bis.read(buf, 0, 1024)) != -1) {
                baos.write(buf, 0, count);
                baos.flush();
            }

        } finally {
            try {
                bis.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
            try {
                baos.close();
            } catch (Exception e) {
            }
        }

        return baos.toByteArray();
    }

    /**
     * Returns the encoded form of a new key made from 16 random bytes. The instance's own
     * sessionKey is not changed.
     */
    public byte[] genSessionKey() throws INISAFENetException {
    	
        byte[] data = null;
        byte[] bin_sKey = null;
    	
        try {
        	data = new byte[16];        	
        	data = icu.makeSecureRandom(16, isSecureRandom);        	
            
            log("d", "keyGenAlg: " + keyGenAlg);
            SecretKey sKey = inicipher.Symmetric_makeSessionKey(data, keyGenAlg);
            bin_sKey = sKey.getEncoded();            
        } catch (Exception ex) {
            LogUtil.writeStackTrace(logger, ex);
            log("e", "keyGenAlg: " + keyGenAlg);
            throw new INISAFENetException("It cannot make a session key", "102");
        }
        return bin_sKey;
    }

    /**
     * Converts caller-supplied bytes into encoded key bytes with keyGenAlg and leaves instance
     * state unchanged. Failures become code 102.
     */
    public byte[] genSessionKey(byte[] rawKey) throws INISAFENetException {
    	
        try {        	
            log("d", "keyGenAlg: " + keyGenAlg);
            SecretKey sKey = inicipher.Symmetric_makeSessionKey(rawKey, keyGenAlg);
            return sKey.getEncoded();
        } catch (Exception e) {
        	LogUtil.writeStackTrace(logger, e);
        	throw new INISAFENetException("It cannot make a session key", "102");
        }
    }

    /**
     * Returns only the hashAlg digest of the bytes, not a SecretKey; callers pass it on to
     * makeSessionKey. Failures become code 101.
     */
    public byte[] getSessionKey(byte[] secKey) throws INISAFENetException {	    	
        
    	try {
            return new INIMessageDigest().doDigest(secKey, hashAlg);

        } catch (Exception e) {
        	e.printStackTrace();
        	throw new INISAFENetException("It cannot get session key", "101");
        }
    }

    /**
     * Returns null instead of throwing. In encrypt that null fails inside the try and surfaces as
     * code 202; in decrypt the comparison then fails and surfaces as code 302.
     */
    public byte[] hash(byte[] hashMsg) {

    	try {
            return new INIMessageDigest().doDigest(hashMsg, hashAlg);

        } catch (Exception e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", "hashAlg: " + hashAlg);
            log("e", "hashMsg: " + Hex.dumpHex(hashMsg));
            return null;
        }
    }

    /*
     * 기본 IV로 초기화한 뒤, 라이선스 경로가 있으면 라이선스를 검증한다.
     */
    public void init() throws INISAFENetException {
        // init(byte[]) resets the algorithms, padding, hash option and integrity flag to their
        // defaults, so settings made before this call are overwritten.
        init(IV_SPEC.getBytes());

        log("d", "LicenseKeyPath : " + LicenseKeyPath);

        try {
            if (LicenseKeyPath != null) {
                LicenseManager.getVerifier(LicenseKeyPath, INISAFENetVersion.getProductCode())
                    .doVerify();

            }
        } catch (LicenseException e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", e.toString(), e);
            throw new INISAFENetException(e.getMessage(), "503");
        }
    }

    /**
     * A null IV makes the config init fall back to IV_SPEC.
     */
    protected void init(String configPath) throws INICoreException,
            INISAFENetException, IOException {
    	
        init(configPath, (byte[]) null);
    }
    
    /**
     * The IV text is converted with the default charset; a null ivKey throws NullPointerException.
     */
    protected void init(String configPath, String ivKey) throws INICoreException,
    INISAFENetException, IOException {
    	
    	try {
			init(configPath, ivKey.getBytes());
		} catch (INISAFENetException e) {
			LogUtil.writeStackTrace(logger, e);
			throw new INISAFENetException(e.getMessage(), e.getErrorCode());
		}
    }

    /**
     * Order matters here. The config is loaded first, logging is configured, a missing key text is
     * generated, and the license is verified. Only then are options read, the key is built, and
     * finally the key is disguised if that mode is on.
     */
    protected void init(String configPath, byte[] iv) throws INICoreException,
            INISAFENetException, IOException {

        loadProperties(configPath);

        if (prop == null) {
            throw new INISAFENetException("properties is file value null",
                "502");
        }

        // Outside Android the same config file also configures this library's logger.
        if (!isAndroid) {
            PropertyConfigurator.configure(prop);
        }

        // Example: 16 random bytes are read as an unsigned number and printed in hex without
        // leading zeros. A first byte of 0x00 gives 30 characters, while 0xFF gives 32.
        if (sKeyData == null) {
            byte[] seed = new byte[16];
            new SecureRandom().nextBytes(seed);
            sKeyData = new BigInteger(1, seed).toString(16);
        }

        LicenseKeyPath = prop.getProperty("LicenseKeyPath");
        log("d", "LicenseKeyPath : " + LicenseKeyPath);

        try {
            LicenseManager.getVerifier(LicenseKeyPath, INISAFENetVersion.getProductCode())
                .doVerify();
        } catch (LicenseException e) {
            LogUtil.writeStackTrace(logger, e);
            log("e", e.toString(), e);
            throw new INISAFENetException(e.getMessage(), "503");
        }
        
        EncSkeyIvUse = prop.getProperty("EncSkeyIvUse", "0");
        log("d", "EncSkeyIvUse : " + EncSkeyIvUse);
        
        String isDisguiseMode = prop.getProperty("DisguiseMode","false");
        log("d", "DisguiseMode : " + isDisguiseMode);
        
        // Any value other than "true", in any case, turns disguise mode off.
        if(isDisguiseMode.equalsIgnoreCase("true")){
        	SECURE_MODE = true;
        }else{
        	SECURE_MODE = false;
        }
        
        String isChangeMode = prop.getProperty(CHANGE_MODE, "true");

        log("d", "isChangeMode : " + isChangeMode);

        // Only true or false are accepted. Anything else throws IllegalArgumentException, not the
        // library's own exception.
        if (isChangeMode.equalsIgnoreCase("true")) {
            INISAFECore.setChangeMode(true);
        } else if (isChangeMode.equalsIgnoreCase("false")) {
            INISAFECore.setChangeMode(false);
        } else {
            throw new IllegalArgumentException(CHANGE_MODE + "의 설정 값은"
                + " true/false를 사용하세요");
        }
        
        String isSetCoreLog =  prop.getProperty(ISCORELOG, "false");
        log("d", "isCoreLog : " + isSetCoreLog);
        
        // When enabled, the core library logs through this class's logger.
        if (isSetCoreLog.equalsIgnoreCase("true")) {
			INISAFECore.setCoreLogger(logger);
		}		
        
        String isRandom = prop.getProperty("IsSecureRandom", "true");
        log("d", "isSecureRandom : " + isRandom);
        
        if (isRandom.equalsIgnoreCase("true")){
        	isSecureRandom = true;
        }else{
        	isSecureRandom = false;
        }
        
        RandomPadLen = prop.getProperty("RandomPadLen", "0");
        log("d", "RandomPadLen : " + RandomPadLen);
        
        // A non-numeric RandomPadLen throws NumberFormatException out of init.
        random_len = Integer.parseInt(RandomPadLen);
        
        IsDrivedSecureKey = prop.getProperty("IsDrivedSecureKey", "0");
        log("d", "IsDrivedSecureKey : " + IsDrivedSecureKey);
        
        hashAlg = prop.getProperty("HashAlg", "SHA1");
        log("d", "hashAlg : " + hashAlg);
        
        keyGenAlg = prop.getProperty("KeyGenAlg", "SEED");
        log("d", "keyGenAlg : " + keyGenAlg);

        // 데이터 암복호화 알고리즘
        dataEncryptAlg = prop.getProperty("DataEncryptAlg",
            "SEED/CBC/PKCS5Padding");
        log("d", "dataEncryptAlg : " + dataEncryptAlg);
        
    	// A non-numeric HashOption also throws NumberFormatException.
    	iHashOption = Integer.parseInt(prop.getProperty("HashOption","1"));
    	log("d", "HashOption : " + iHashOption);
    	
    	/*** 강화대칭키 설정 ***/        
        EncSkeyPassword = (String)prop.get("EncSkeyPassword");
    	// Only whether a password is present is logged, never the value.
    	log("d", "EncSkeyPassword : " + (EncSkeyPassword == null ? null : "****"));
        
        // EncryptedSkeyPath 가 properties 에 없다면 null 을 리턴한다
        EncryptedSkeyPath = prop.getProperty("EncryptedSkeyPath");
    	log("d", "EncryptedSkeyPath : " + EncryptedSkeyPath);
    	
    	// Read before the key is built, so it is in place for the first encrypt or decrypt.
    	CheckIntegrity = prop.getProperty("CheckIntegrity","0");
    	log("d", "CheckIntegrity : " + CheckIntegrity);
    	
        // Example of the argument branch: with HashOption 1 and SHA1, secKey is replaced by its
        // 20-byte digest before makeSessionKey; with any other value the raw bytes go in
        // unchanged.
        if (EncSkeyIvUse.equals("0")) { //args로 넘어온 값을 사용하는 경우

        	if(iv != null){
        		ips = new byte[iv.length];
        		ips = iv;
        	}else{
        		ips = IV_SPEC.getBytes();
        	}

        	// A secKey supplied by the constructor is kept. Only when absent does it come from the
        	// text bytes of sKeyData.
        	if(secKey == null){
        		secKey = sKeyData.getBytes();
        	}

        	if (iHashOption==1){
        		sessionKey = makeSessionKey(getSessionKey(secKey));
        	}else{
        		sessionKey = makeSessionKey(secKey);
        	}

            // 파일로 가지고 있는 키를 사용하는 경우 
        } else {

            // Key-file branch. The IV and raw key come from the unwrapped file contents rather
            // than from arguments.
            if (EncryptedSkeyPath == null) {
            
    			throw new INISAFENetException("EncryptedSkeyPath is null..");
            
    		}
    		if (IsDrivedSecureKey.equals("0")) {

    			// The Base64 password is decrypted with algName, and the first 20 bytes of the
    			// result are skipped. The rest seeds the hash chain in decryptKey that unwraps the
    			// file.
    			if(EncSkeyPassword == null) 
    				throw new INISAFENetException("EncSkeyPassword is null..");
    						
    			byte[] xx = inicipher.doPassword_decrypt(Base64Util.decode(EncSkeyPassword
    			    .getBytes()), algName);
    			// Example: a 52-byte decrypted password leaves a 32-byte seed.
    			byte[] enc_bin = new byte[xx.length - 20];

    			System.arraycopy(xx, 20, enc_bin, 0, xx.length - 20);
    			byte[] enc_bin_sKey = fileread(EncryptedSkeyPath);

    			byte[] dec = decryptKey(enc_bin, enc_bin_sKey);
    			// The unwrapped file holds [16-byte IV][raw key]. For example, 32 bytes give a
    			// 16-byte IV and a 16-byte key. Fewer than 16 bytes would make the array size
    			// negative.
    			byte[] sk_key_IV = new byte[16];

    			byte[] dec_sKEy = new byte[dec.length - 16];

    			System.arraycopy(dec, 0, sk_key_IV, 0, 16);
    			System.arraycopy(dec, 16, dec_sKEy, 0, dec.length - 16);

    			log("d", "고정키방식_패스워드로부터유도된세션키암호화키_IV: ["
    			    + Hex.dumpHex(sk_key_IV) + "]");

    			ips = new byte[16];
    			ips = sk_key_IV;
    			if(iHashOption==1){
    				sessionKey = makeSessionKey(getSessionKey(dec_sKEy));
    			}else{
    				sessionKey = makeSessionKey(dec_sKEy);	
    			}
    			log("d", "고정키방식_복호화된세션키초기화: [null]");
    			log("d", "EncryptSKeyInfo : " + EncSkeyIvUse + ", " + iHashOption + " ");
    		} else {

    			// Only the single-stream license constructor presets this value. With the other
    			// constructors, setInputDrivedKey must be called before init reaches this branch.
    			if (InputDrivedKey == null) {

    				throw new INISAFENetException(
    					"암호화 되어 있는 비밀번호를 복호화 위해서 사용자가 키를 입력주셔야 합니다. "
    						+ "예)setInputDrivedKey(key)");
    			}

    		    byte[]xx = fileread(EncryptedSkeyPath);
    		    
	    		    // 앞 8바이트는 salt, 나머지는 암호화된 세션키
	    		    byte[] salt = new byte[8];
	    		    // The file holds [8-byte salt][encrypted key]; a file shorter than 8 bytes
	    		    // fails on the negative array size.
	    		    byte[] enc = new byte[xx.length-8];
	    		    System.arraycopy(xx, 0, salt, 0, 8);
	    		    System.arraycopy(xx, 8, enc, 0, enc.length);
	    		    
	    		    // The derived bytes are not used as a cipher key directly. They seed the same
	    		    // 20-round hash chain in decryptKey that the password branch uses.
	    		    byte[] aes_key = new PKCS5Manager().createDerivedKey2(salt, InputDrivedKey, "HMACwithSHA1", 5139);
	        		
    	    		byte[] dec = decryptKey(aes_key, enc);

    	    		   byte[] sk_key_IV = new byte[16];
    	    		   byte[] dec_sKEy = new byte[dec.length-16];
    	    		    
    	    		    System.arraycopy(dec, 0, sk_key_IV, 0, 16);
    	    		    System.arraycopy(dec, 16, dec_sKEy, 0, dec.length-16);
    	    		    
    	    		    log("d", "고정키방식_패스워드로부터유도된세션키암호화키_IV: [" + Hex.dumpHex(sk_key_IV) + "]");
    	    		
    	    		    ips = new byte[16];
    	    		    ips = sk_key_IV;
    	    		    if(iHashOption==1){
    	    		    	sessionKey = makeSessionKey(getSessionKey(dec_sKEy));
    	    		    	
    	    		    }else{
    	    		    	sessionKey = makeSessionKey(dec_sKEy);    	    		    	
    	    		    }

    			log("d", "고정키방식_복호화된세션키초기화: [null]");
    	    	log("d", "EncryptSKeyInfo : " + EncSkeyIvUse + ", " + iHashOption + " ");
    		}    		
        }					
        
        // 디스가이즈 모드: 세션키를 난수와 XOR한 값으로만 보관한다.
		if(SECURE_MODE){

	        try {
	        	// The nonce has the same length as the encoded key, so the XOR covers every key
	        	// byte.
	        	nonce_sk = icu.makeSecureRandom(sessionKey.getEncoded().length, isSecureRandom);

			} catch (Exception e) {
				e.printStackTrace();
			}
	        
	        // Example: key byte 0x5A XOR nonce 0x0F stores 0x55, and encrypt/decrypt XOR it with
	        // 0x0F again to get 0x5A back.
	        disguiseKey = ConvUtil.XOR(nonce_sk, sessionKey.getEncoded());
	        
	        // The key is then held only in split form. Overloads that take an explicit key are not
	        // affected.
	        sessionKey = null;
		}                               
    }

    // 기본 알고리즘과 주어진 IV로 초기화한다.
    public void init(byte[] iv) throws INISAFENetException {

        // Resets the algorithms, hash option, padding and integrity flag to fixed defaults,
        // ignoring any loaded config. Example: after the config init set RandomPadLen 4, calling
        // this sets random_len back to 0.
        keyGenAlg = "SEED";
        dataEncryptAlg = "SEED/CBC/PKCS5Padding";
        iHashOption = 0;
        EncSkeyIvUse = "0";
        SECURE_MODE = false;
        RandomPadLen = "0";
        
        // Only a missing secKey is derived, as the hashAlg digest of sKeyData, which is SHA1
        // unless changed. A secKey that is already set is used raw.
        if (secKey == null) {
        	if (hashAlg == null) {
        		secKey = sKeyData.getBytes();
        	}else{
        		secKey = getSessionKey(sKeyData.getBytes());
        	}
        }
        
        // iHashOption was just set to 0, so secKey goes in without further hashing.
        sessionKey = makeSessionKey(secKey);
        
        random_len = Integer.parseInt(RandomPadLen);
        
    	// A null iv throws NullPointerException here, after the session key has already been
    	// replaced.
    	ips = new byte[iv.length];
    	ips = iv;

    	CheckIntegrity = "0";
    }

    public void loadProperties(String path) throws INISAFENetException {
        // load
        FileInputStream fis = null;

        // Outside Android, SystemEnvProperties reads the file itself and the opened stream is not
        // used. On Android a plain Properties loads from the stream.
        try {
            fis = new FileInputStream(path);

            // 운영체제 환경 변수를 사용할 수 있도록 Custom Properties 사용
            if (!isAndroid)
                prop = new SystemEnvProperties(new File(path));
            else {
                prop = new Properties();
                prop.load(fis);
            }

            // The NTP client is only initialised when NTPUseable is true. A non-numeric NTPPort
            // ends up as error 501.
            NTPUse = prop.getProperty("NTPUseable", "false");
            
        	if(NTPUse.equalsIgnoreCase("true")){
            	NTPServerIP = prop.getProperty("NTPServerIP", "time.bora.net");
            	NTPPort = prop.getProperty("NTPPort", "123");
            	INISAFECore.INISAFECoreNTPInit(NTPServerIP, Integer.parseInt(NTPPort));
            }

        } catch (Exception e) {
            // Any failure, including NTP setup, becomes code 501, and the original cause is not
            // kept.
            throw new INISAFENetException("It cannot load properties", "501");
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Routing order is the Android log if isAndroidLog, otherwise OtherLogUtil if enabled,
     * otherwise stdout if isSystemOut, otherwise the logger. The Android and logger branches match
     * the type letter case-sensitively and drop unknown letters. The stdout branch ignores case
     * and labels unknown letters as DEBUG.
     */
    public void log(String logtype, String msg) {

        if (isAndroidLog) {

            if (logtype.equals("d"))
                Log.d("INISAFENet", msg);
            else if (logtype.equals("i"))
                Log.i("INISAFENet", msg);
            else if (logtype.equals("e"))
                Log.e("INISAFENet", msg);
            else if (logtype.equals("v"))
                Log.v("INISAFENet", msg);
            else if (logtype.equals("w"))
                Log.w("INISAFENet", msg);

        } else {
            
            if (isOtherLogUse) {
                logs.log(logtype, msg);
            } else {
                if (isSystemOut) {
                    SimpleDateFormat dt = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm ss");

                    String date = dt.format(new Date());

                    String type = "[DEBUG] ";

                    if (logtype.equalsIgnoreCase("d"))
                        type = "[DEBUG] ";
                    else if (logtype.equalsIgnoreCase("e"))
                        type = "[ERROR] ";
                    else if (logtype.equalsIgnoreCase("i"))
                        type = "[INFO] ";
                    else if (logtype.equalsIgnoreCase("w"))
                        type = "[WARN] ";
                    else if (logtype.equalsIgnoreCase("v"))
                        type = "[NOTICE] ";

                    System.out.println("[" + date + "]" + type + msg);
                } else {
                    if (logtype.equals("d"))
                        logger.debug(msg);
                    else if (logtype.equals("i"))
                        logger.info(msg);
                    else if (logtype.equals("e"))
                        logger.error(msg);
                    else if (logtype.equals("v"))
                        logger.notice(msg);
                    else if (logtype.equals("w"))
                        logger.warn(msg);
                }
            }
        }
    }

    /**
     * Same routing as the two-argument log. The stdout branch prints only the throwable's message,
     * with no stack trace.
     */
    public void log(String logtype, String msg, Throwable e) {

        if (isAndroidLog) {

            if (logtype.equals("d"))
                Log.d("INISAFENet", msg, e);
            else if (logtype.equals("i"))
                Log.i("INISAFENet", msg, e);
            else if (logtype.equals("e"))
                Log.e("INISAFENet", msg, e);
            else if (logtype.equals("v"))
                Log.v("INISAFENet", msg, e);
            else if (logtype.equals("w"))
                Log.w("INISAFENet", msg, e);

        } else {

            if (isOtherLogUse) {
                logs.log(logtype, msg, e);
            } else {
                if (isSystemOut) {
                    SimpleDateFormat dt = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm ss");

                    String date = dt.format(new Date());

                    String type = "[DEBUG] ";

                    if (logtype.equalsIgnoreCase("d"))
                        type = "[DEBUG] ";
                    else if (logtype.equalsIgnoreCase("e"))
                        type = "[ERROR] ";
                    else if (logtype.equalsIgnoreCase("i"))
                        type = "[INFO] ";
                    else if (logtype.equalsIgnoreCase("w"))
                        type = "[WARN] ";
                    else if (logtype.equalsIgnoreCase("v"))
                        type = "[NOTICE] ";

                    System.out.println("[" + date + "]" + type + msg + " : "
                        + e.getMessage());
                } else {
                    if (logtype.equals("d"))
                        logger.debug(msg, e);
                    else if (logtype.equals("i"))
                        logger.info(msg, e);
                    else if (logtype.equals("e"))
                        logger.error(msg, e);
                    else if (logtype.equals("v"))
                        logger.notice(msg, e);
                    else if (logtype.equals("w"))
                        logger.warn(msg, e);
                }
            }
        }
    }

    /**
     * Runs the table lookup on the whole masked input before decrypting, the reverse order of
     * maskEncrypt.
     */
    public byte[] maskDecrypt(byte[] msg) throws INISAFENetException {
        return decrypt(recorv(msg));
    }

    /**
     * Encrypts first, then substitutes every ciphertext byte. Base64 or other format conversion is
     * not applied.
     */
    public byte[] maskEncrypt(byte[] plainData) throws INISAFENetException {
        return transpose(encrypt(plainData));
    }

    public void setAndroid(boolean isAndroid) {
        this.isAndroid = isAndroid;
    }

    public void setAndroidLog(boolean isAndroidLog) {
        this.isAndroidLog = isAndroidLog;
    }

    /**
     * The setting goes to the core library through a static call, not to this instance.
     */
    public void setChangeCryptoMode(boolean mode){
        if (mode)
            INISAFECore.setChangeMode(true);
        else
            INISAFECore.setChangeMode(false);
    }
    
    /*
     * values : 0(RANDOM + PLAIN DATA), 1(HASHED DATA + DATA)
     */
    public void setCheckIntegrity(String value){
    	// Takes effect on the next encrypt or decrypt. The value is not checked, and only "0" and
    	// "1" line up on both sides.
    	CheckIntegrity = value;
    }
    
    public void setDisguiseMode(boolean mode){
    	// Only flips the flag. nonce_sk and disguiseKey are filled only by the config init, which
    	// must have run with disguise mode on before this is useful.
    	SECURE_MODE = mode;
    }

    /**
     * Both peers need the same transformation, since padding and mode are part of the string.
     */
    public void setEncryptAlgorithm(String encAlg){
        dataEncryptAlg = encAlg;
    }

    /**
     * Read only by the config init, so it has to be set before that init runs.
     */
    public void setEncryptSkeyIvUse(String use) {
        EncSkeyIvUse = use;
    }

    public void setInputDrivedKey(String key) {
        this.InputDrivedKey = key;
    }

    public void setIsSecureRandom(boolean is) {
        this.isSecureRandom = is;
    }

    public void setIvParameter(String use) {
        IV_SPEC = use;
        ips = IV_SPEC.getBytes();
    }

    /*** 강화대칭키 설정 메소드 ***/
    public void setKeypasswordNPath(String passwd, InputStream EncSkeyStream) {
        // set Enc Skey Password
        EncSkeyIvUse = "1";
        // Same unwrap as the password branch of the config init, but the key file is read from the
        // stream, which is closed afterwards. secKey becomes the raw unwrapped key. If the
        // password or file fails to decrypt, the failure is only printed, and the following length
        // access throws NullPointerException.
        EncSkeyPassword = passwd;

        byte[] tempBin = null;
        try {
        	tempBin = inicipher.doPassword_decrypt(Base64Util.decode(EncSkeyPassword
        	    .getBytes()), algName);
        } catch (INICoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] enc_bin = new byte[tempBin.length - 20];

        System.arraycopy(tempBin, 20, enc_bin, 0, tempBin.length - 20);
        byte[] dec = null;
        try {
            dec = decryptKey(enc_bin, fileread(EncSkeyStream));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] sk_key_IV = new byte[16];
        byte[] dec_sKEy = new byte[dec.length - 16];

        System.arraycopy(dec, 0, sk_key_IV, 0, 16);
        System.arraycopy(dec, 16, dec_sKEy, 0, dec.length - 16);

        ips = new byte[16];
        ips = sk_key_IV;
        secKey = dec_sKEy;
        
        try {        	        	
        	if(iHashOption==1){
        		sessionKey = makeSessionKey(getSessionKey(dec_sKEy));        		
        	}else{
        		sessionKey = makeSessionKey(dec_sKEy);        		
        	}
        	
        } catch (INISAFENetException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same unwrap as the stream overload, reading the key file from path and remembering the path.
     * The EncSkeyIvUse value is left as it was.
     */
    public void setKeypasswordNPath(String passwd, String path) {
        // set Enc Skey Password
        EncSkeyPassword = passwd;
        // set EncSkey Path
        EncryptedSkeyPath = path;
        byte[] tempBin = null;
        try {
            tempBin = inicipher.doPassword_decrypt(Base64Util.decode(EncSkeyPassword
                .getBytes()), algName);
        } catch (INICoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] enc_bin = new byte[tempBin.length - 20];

        System.arraycopy(tempBin, 20, enc_bin, 0, tempBin.length - 20);
        byte[] dec = null;
        try {
            dec = decryptKey(enc_bin, fileread(EncryptedSkeyPath));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] sk_key_IV = new byte[16];
        byte[] dec_sKEy = new byte[dec.length - 16];

        System.arraycopy(dec, 0, sk_key_IV, 0, 16);
        System.arraycopy(dec, 16, dec_sKEy, 0, dec.length - 16);

        ips = new byte[16];
        ips = sk_key_IV;
        secKey = dec_sKEy;
        
        try {        	        	
        	// The current iHashOption decides whether the unwrapped key is hashed, so
        	// setiHashOption should run before this if it is to apply.
        	if(iHashOption==1){
        		sessionKey = makeSessionKey(getSessionKey(dec_sKEy));
        	}else{
        		sessionKey = makeSessionKey(dec_sKEy);        		
        	}
        } catch (INISAFENetException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * type becomes the logger level for this package, and message is the log file path. The
     * appender rolls the file daily and appends to existing files.
     */
    public void setLogger(String type, String message) {
        isAndroid = false;

        Properties props = new Properties();
        props.setProperty("inilog4j.logger.com.lordara.inisafenet", type
            + ",rolling");

        props.setProperty("inilog4j.appender.rolling",
            "com.lordara.inibase.logger.DailyRollingFileAppender");
        props.setProperty("inilog4j.appender.rolling.layout",
            "com.lordara.inibase.logger.PatternLayout");
        props
            .setProperty("inilog4j.appender.rolling.layout.ConversionPattern",
                "[%d{ABSOLUTE} %p] %c(%t:%L) -%m%n");
        props.setProperty("inilog4j.appender.rolling.DatePattern",
            "'.'yyyy-MM-dd");
        props.setProperty("inilog4j.appender.rolling.Append", "true");
        props.setProperty("inilog4j.appender.rolling.File", message);
        PropertyConfigurator.configure(props);
    }

    /**
     * isAndroid is cleared, but the isAndroidLog flag still takes precedence in log.
     */
    public void setOtherLogger(
    	boolean isUse, String tailLineSeparator, OutputStream os) {
        isAndroid = false;
        isOtherLogUse = isUse;

        logs = new OtherLogUtil(tailLineSeparator, os);
    }
    
    /**
     * A null length leaves random_len unchanged. A non-numeric one throws NumberFormatException.
     */
    public void setRandomPadLenth(String length){    	

    	RandomPadLen = length;
        if(RandomPadLen != null){
        	random_len = Integer.parseInt(RandomPadLen);
        }
        
    }

    /**
     * Rebuilds sessionKey from the text according to iHashOption. In disguise mode, encrypt and
     * decrypt replace sessionKey from nonce_sk, so this key is not used there.
     */
    public void setSessionKey(String sKey) {
        sKeyData = sKey;
        secKey = sKeyData.getBytes();
        try {
        	if(iHashOption==1){
        		sessionKey = makeSessionKey(getSessionKey(secKey));
        	}else{
        		sessionKey = makeSessionKey(secKey);        		
        	}
        	
        } catch (INISAFENetException e1) {
            e1.printStackTrace();
        }
    }

    public void setSessionKeyAlgorithm(String keyGenAlgorithm) {
        // Only keys built afterwards use the new algorithm; the current sessionKey is kept.
        this.keyGenAlg = keyGenAlgorithm;
    }

    public void setSessionKeyHash(String sKeyHashAlgorithm) {
        // Replaces secKey with the new digest of sKeyData but does not rebuild sessionKey. A later
        // setiHashOption(1) would then hash that digest a second time.
        this.hashAlg = sKeyHashAlgorithm;        
        
        try {
			secKey = getSessionKey(sKeyData.getBytes());			
		} catch (INISAFENetException e) {			
			e.printStackTrace();
		}        
    }

    public void setSystemOut(boolean isClientOut) {
        isAndroid = false;
        isSystemOut = isClientOut;
    }
    
    /**
     * HashOption이 1이면 키 원본의 해시값으로, 그 외에는 키 원본으로 세션키를 만든다.
     */
    public void setiHashOption(int iValue){
    	// Rebuilds sessionKey at once from the current secKey. On failure, the error is only
    	// logged and the previous key stays.
    	iHashOption = iValue;

    	try {
    		
        	if(iHashOption==1){
        		sessionKey = makeSessionKey(getSessionKey(secKey));        		
        	}else{
        		sessionKey = makeSessionKey(secKey);        		
        	}

    	} catch (INISAFENetException e) {   		
			LogUtil.writeStackTrace(logger, e);
			log("e", "makeSessionKey Fail !! ");
		}
    }
}
