/*
 * Encrypts and decrypts byte arrays with a symmetric cipher by passing each call to a new
 * INICipher, and keeps no state between calls. The shorter overloads fill in defaults and chain
 * down to the four-argument byte-key form. The algorithm defaults to "Rijndael/OFBISO/NoPadding"
 * and the IV defaults to the bytes of INITIAL_VECTOR. The Key-object overloads pass the algorithm
 * string through whole. The byte-key overloads also pass the base name, taken from before the
 * first '/'.
 */
package com.lordara.inisafenet.util;

import com.lordara.core.crypto.INICipher;

import java.security.Key;

/** 
 * AES 대칭 암복호화 알고리즘.
 */

public class AESCipher {
    /**
     * Default IV for the overloads that take none: 16 ASCII characters, which getBytes() turns
     * into 16 bytes under an ASCII-compatible default charset, matching a 128-bit block.
     */
    private static String INITIAL_VECTOR = "INISAFE NETWORK.";

    /**
     * AES 복호화.
     * @param enc 암호화된 바이트 배열.
     * @param keyObj Key 객체.
     * @return 복호화된 바이트 배열.
     */  
    public static final byte[] decrypt(final byte[] enc, final Key keyObj, final String alg, final byte[] IV) {
        return new INICipher().Symmetric_decrypt(keyObj, IV, alg, enc);
    }
    
    /**
     * AES 복호화.
     * @param enc 암호화된 바이트 배열.
     * @param key Key 값의 바이트 배열.
     * @return 복호화된 바이트 배열.
     */  
    public static final byte[] decrypt(final byte[] enc, final byte[] key) {
        // Keep this default the same as the one in the two-argument encrypt, so that data it
        // produces can be read back here.
        final String alg = "Rijndael/OFBISO/NoPadding";
        return decrypt(enc, key, alg);
    }
    
    /**
     * AES 복호화.
     * @param enc 암호화된 바이트 배열.
     * @param key Key 값의 바이트 배열.
     * @param alg 암호 형식.
     * @return 복호화된 바이트 배열.
     */  
    public static final byte[] decrypt(final byte[] enc, final byte[] key, final String alg) {
        return decrypt(enc, key, alg, INITIAL_VECTOR.getBytes());
    }
    
    /**
     * AES 복호화.
     * @param enc 암호화된 바이트 배열.
     * @param key Key 값의 바이트 배열.
     * @param alg 암호 형식.
     * @param IV IV 값.
     * @return 복호화된 바이트 배열.
     */
    public static final byte[] decrypt(final byte[] enc, final byte[] key, final String alg, final byte[] IV) {
        // The base algorithm name is the part before the first '/', so "Rijndael/OFBISO/NoPadding"
        // gives "Rijndael". A name without '/' is used whole for both arguments.
        int idx = alg.indexOf("/");
        String encAlg = alg;
        if ( idx >= 0 ) {
            encAlg = alg.substring(0, idx);
        }
        return new INICipher().Symmetric_decrypt(key, IV, alg, encAlg, enc);
    }

    /**
     * AES 암호화.
     * @param byte[] original 원본 바이트 배열.
     * @param Key keyObj Key 객체.
     * @return 암호화된 바이트 배열.
     * 
     */  
    public static final byte[] encrypt(final byte[] original, final Key keyObj, final String alg, final byte[] IV) {
        return new INICipher().Symmetric_encrypt(keyObj, IV, alg, original);
    }
    
    /**
     * AES 암호화.
     * @param byte[] original 원본 바이트 배열.
     * @param byte[] 인자 바이트 배열.
     * @return 암호화된 바이트 배열.
     * 
     */  
    public static final byte[] encrypt(final byte[] original, final byte[] argbyte) {
        final String alg = "Rijndael/OFBISO/NoPadding";
        return encrypt(original, argbyte, alg);
    }
    
    /**
     * AES 암호화.
     * @param byte[] original 원본 바이트 배열.
     * @param byte[] 인자 바이트 배열.
     * @param String alg 알고리즘 문자열.
     * @return 암호화된 바이트 배열.
     * 
     */  
    public static final byte[] encrypt(final byte[] original, final byte[] argbyte, final String alg) {
        return encrypt(original, argbyte, alg, INITIAL_VECTOR.getBytes());
    }

    /**
     * AES 암호화.
     * @param byte[]original 원본 바이트 배열.
     * @param byte[]argbyte 인자 바이트 배열.
     * @param String alg 알고리즘 문자열.
     * @param byte[]IV IV-Initial Vector.
     * @return 암호화된 바이트 배열.
     * 
     */  
    public static final byte[] encrypt(final byte[] original, final byte[] argbyte, final String alg, final byte[] IV) {
        // Same split as in decrypt, so both directions pass identical algorithm arguments for the
        // same alg string.
        int idx = alg.indexOf("/");
        String encAlg = alg;
        if ( idx >= 0 ) {
            encAlg = alg.substring(0, idx);
        }
        return new INICipher().Symmetric_encrypt(argbyte, IV, alg, encAlg, original);
    }
}
