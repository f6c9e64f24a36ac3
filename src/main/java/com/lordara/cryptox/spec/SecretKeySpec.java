/*
 * Subclasses the JDK secret key spec and implements this package's SecretKey; every constructor
 * ends in the offset form, using the whole array when no range is given.
 */
package com.lordara.cryptox.spec;

public class SecretKeySpec extends javax.crypto.spec.SecretKeySpec implements com.lordara.cryptox.SecretKey {

    public SecretKeySpec(javax.crypto.spec.SecretKeySpec key) {
        this(key.getEncoded(), 0, key.getEncoded().length, key.getAlgorithm());
    }

    public SecretKeySpec(byte[] key, int offset, int len, String algorithm) {
        super(key, offset, len, algorithm);
    }

    public SecretKeySpec(byte[] key, String algorithm) {
        this(key, 0, key.length, algorithm);
    }

}
