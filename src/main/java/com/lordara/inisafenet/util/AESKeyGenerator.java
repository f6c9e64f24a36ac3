/*
 * Builds a random symmetric session key by handing 24 bytes from SecureRandom to
 * INICipher.Symmetric_makeSessionKey. The algorithm defaults to "Rijndael".
 */
package com.lordara.inisafenet.util;

import com.lordara.core.crypto.INICipher;

import java.security.SecureRandom;

import javax.crypto.SecretKey;

/** 
 * AES 랜덤키생성.
 */

public class AESKeyGenerator {

    /**
     * 키 생성.
     */  
    public static final SecretKey generate() {    	
    	return generate("Rijndael");
    }
    
    /**
     * 키 생성.
     */  
    public static final SecretKey generate(String alg) {
        // key 생성
        final SecretKey keyObj;
        SecureRandom sRandom = new SecureRandom();
        byte[] bytes = new byte[ 24 ];
        sRandom.nextBytes( bytes );

        // 임의 길이(1~30)의 난수를 추가로 소비
        int intNextInt = sRandom.nextInt();
        byte[] make_Session_key_buff = new byte[ (intNextInt < 0 ? -intNextInt : intNextInt) % 30 + 1];
        sRandom.nextBytes( make_Session_key_buff );

        // "AES" is passed on as "Rijndael"; every other name passes through unchanged.
        if (alg.equals("AES"))
        	alg = "Rijndael";
        
        INICipher util = new INICipher(); 
    	keyObj = util.Symmetric_makeSessionKey(bytes, alg , "Lordara");
    	
    	return keyObj;
    }
}
