/*
 * Subclasses the JDK IV spec; the copy constructor rebuilds one from another spec's getIV() bytes.
 */
package com.lordara.cryptox.spec;

public class IvParameterSpec extends javax.crypto.spec.IvParameterSpec {
    public IvParameterSpec(javax.crypto.spec.IvParameterSpec ivSpec) {
        this(ivSpec.getIV());
    }

    public IvParameterSpec(byte[] iv) {
        super(iv);
    }

    public IvParameterSpec(byte[] iv, int offset, int len) {
        super(iv, offset, len);
    }
}
