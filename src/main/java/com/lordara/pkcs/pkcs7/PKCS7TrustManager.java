package com.lordara.pkcs.pkcs7;

import java.security.cert.X509Certificate;

/**
 * <b>PKCS7TrustManager.java
 *    - PKCS7TrustManager Interface</b>
 */
public interface PKCS7TrustManager {
	/**
	  * This method checks the given X509Certificate
	  * 
	  * @param verKey is the X509Certificate object
	  * @return true if the certificate is trusted
	  */
	public boolean checkCertificate(X509Certificate verKey);
}
