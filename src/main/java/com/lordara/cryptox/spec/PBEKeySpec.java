/*
 * Subclasses the JDK PBE key spec; copying carries over only the password.
 */
package com.lordara.cryptox.spec;

public class PBEKeySpec extends javax.crypto.spec.PBEKeySpec {
    public PBEKeySpec(javax.crypto.spec.PBEKeySpec pbeKeySpec) {
        this(pbeKeySpec.getPassword());
    }

    public PBEKeySpec(char[] password) {
        super(password);
    }
}
