/*
 * Mutable holder pairing a user's X.509 certificate with its private key; both start null under
 * the no-argument constructor and are filled through the other constructor or the setters, with no
 * check that the key matches the certificate.
 */
package com.lordara.inisafenet.iniplugin;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class CertAndPrivateKey {

    private X509Certificate userCert = null;
    private PrivateKey userPrivatekey = null;

    public CertAndPrivateKey() {
    }

    public CertAndPrivateKey(X509Certificate userCert, PrivateKey userPrivatekey) {
        this.userCert = userCert;
        this.userPrivatekey = userPrivatekey;
    }

    public X509Certificate getUserCert() {
        return userCert;
    }

    public PrivateKey getUserPrivateKey() {
        return userPrivatekey;
    }

    public void setUserCert(X509Certificate userCert) {
        this.userCert = userCert;
    }

    public void setUserPrivateKey(PrivateKey userPrivatekey) {
        this.userPrivatekey = userPrivatekey;
    }
}
