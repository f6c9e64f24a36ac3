/*
 * Holds an X509 certificate together with two byte arrays given at construction. The getters
 * return the stored references directly, so callers share the same array and certificate objects.
 */
package com.samsung.android.sdk.samsungpass.cmp;

import java.security.cert.X509Certificate;

public class SCertificate {
    private byte[] mCaPubs = null;
    private X509Certificate mCertificate = null;
    private byte[] mRandom = null;

    public SCertificate(X509Certificate c, byte[] ca, byte[] r) {
        this.mCertificate = c;
        this.mCaPubs = ca;
        this.mRandom = r;
    }

    public X509Certificate getCertificate() {
        return this.mCertificate;
    }

    public byte[] getCaPubs() {
        return this.mCaPubs;
    }

    public byte[] getRandom() {
        return this.mRandom;
    }
}
