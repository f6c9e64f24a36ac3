/*
 * Decides whether the caller accepts a given X.509 certificate.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import java.security.cert.X509Certificate;

public interface PKCS7TrustManager {

    boolean checkCertificate(X509Certificate cert);
}
