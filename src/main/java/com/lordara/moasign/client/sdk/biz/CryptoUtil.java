/*
 * Wraps the core crypto classes for SEED-CBC encryption with PKCS5 padding, digests and
 * signatures. Any failure becomes a MoaSignClientSdkException with a fixed code: 2000 for Base64
 * decoding, 2001 for encryption, 2002 for signing and 2003 for hashing. The nonce methods take a
 * Base64 string and use its decoded bytes either as key material or as the data to sign.
 */
package com.lordara.moasign.client.sdk.biz;

import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.crypto.INISignature;
import com.lordara.core.util.Base64Util;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.pki.util.Hex;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.security.PrivateKey;

public class CryptoUtil {
	public static final String ENC_ALGORITHM = "SEED/CBC/PKCS5Padding";
	
	public byte[] doCipher(byte[] key, byte[] iv, byte[] msg)
		throws MoaSignClientSdkException {
		
		IniSafeLog.debug("msg: " + Hex.dumpHex(msg));
		
		INICipher cipher = new INICipher();
		try {
			// key and iv reach INICipher as given; their lengths are not checked here, so any
			// cipher error surfaces as code 2001.
			byte[] encData = cipher.Symmetric_encrypt(key, iv, ENC_ALGORITHM, msg);
			
			IniSafeLog.debug("enc result: " + Hex.dumpHex(encData));
			return encData;
			
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			String errorMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2001);
			throw new MoaSignClientSdkException(e, 2001, errorMsg);
		}
		
	}
	
	public byte[] doHash(byte[] img, String hashAlg) 
		throws MoaSignClientSdkException {
		
		IniSafeLog.debug("data: " + Hex.dumpHex(img));
		IniSafeLog.debug("alg: " + hashAlg);
		
		INIMessageDigest md = new INIMessageDigest();

		try {
			// hashAlg is passed through unchanged; an unknown name or any other digest error
			// becomes code 2003.
			byte[] digestVal = md.doDigest(img, hashAlg);
			IniSafeLog.debug("hash result: " + Hex.dumpHex(digestVal));
			
			return digestVal;
			
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			String errorMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2003);
			throw new MoaSignClientSdkException(e, 2003, errorMsg);
		}
		
	}

	/**
	 * Base64 디코딩한 Nonce의 앞 16바이트를 키, 다음 16바이트를 IV로 하여 메시지를 암호화한다.
	 */
	public byte[] encryptWithNonce(String nonceString, byte[] msg) throws MoaSignClientSdkException {
		IniSafeLog.debug("CryptoUtil", "msg: " + Hex.dumpHex(msg));
		
		try {
			byte[] key = new byte[16];
			byte[] iv = new byte[16];
			
			byte[] nonceBin = Base64Util.decode(nonceString.getBytes());
			// The decoded nonce needs at least 32 bytes. A 44-character Base64 string decodes to
			// exactly 32: bytes 0-15 become the key, 16-31 the IV, and any further bytes are
			// ignored. A shorter nonce makes arraycopy throw, which is reported as code 2001 like
			// a cipher failure.
			System.arraycopy(nonceBin, 0, key, 0, 16);
			System.arraycopy(nonceBin, 16, iv, 0, 16);
	    	
	    	INICipher cipher = new INICipher();
	    	byte[] encData = cipher.Symmetric_encrypt(key, iv, ENC_ALGORITHM, msg);
	    	
	    	return encData;
	    	
		} catch (IOException e) {
			IniSafeLog.error(e.toString(), e);
			String errorMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2000);
			throw new MoaSignClientSdkException(e, 2000, errorMsg);
		
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			String errorMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2001);
			throw new MoaSignClientSdkException(e, 2001, errorMsg);
		}
	}
		
	/**
	 * Base64 디코딩한 Nonce에 개인키로 전자서명한다.
	 */
	public byte[] signNonceWithPrivateKey(String nonceString, PrivateKey privateKey, String hashAlg) 
		throws MoaSignClientSdkException {
		
		IniSafeLog.debug("CryptoUtil", "alg: " + hashAlg);
		
		try{        	
			INISignature signature = new INISignature();
			
			// Nonce 값 Base64 디코드
			byte[] nonceBin = Base64Util.decode(nonceString.getBytes());
			// The signature covers the decoded nonce bytes, not the Base64 text; a decoding
			// IOException gives code 2000 and any signing error code 2002.
			byte[] signData = signature.doSign(privateKey, nonceBin, hashAlg);
			
			IniSafeLog.debug("signature result: " + Hex.dumpHex(signData));
			
			return signData;
			
		} catch (IOException e) {
			IniSafeLog.error(e.toString(), e);
			String errorMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2000);
			throw new MoaSignClientSdkException(e, 2000, errorMsg);
		
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			String errorMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2002);
			throw new MoaSignClientSdkException(e, 2002, errorMsg);
		}
	}
}
