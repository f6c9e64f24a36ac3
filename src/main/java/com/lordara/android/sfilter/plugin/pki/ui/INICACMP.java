package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.pkix.cmp.client.PKICMP;
import com.lordara.pkix.cmp.client.util.URI;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Certificate issue by the in-house CA over CMP (cmp://addr:port): the CA's certificate, then an
 * initialization request with a new key pair.
 */
class INICACMP {

	static final String ALIAS = "User";

	/** password of the key in the in-memory key store */
	static final String KEY_PASS = "inicacmp";

	/**
	 * @param caName the CA's name at the CMP server
	 * @param caType kind of CA
	 * @param org organization of the request
	 * @param addr CMP server address
	 * @param port CMP server port
	 * @param refNum reference number of the issue
	 * @param authCode authorization code of the issue
	 * @param keySize RSA key size
	 * @return the issued certificate and its private key
	 */
	Object[] CertRequest(String caName, String caType, String org, String addr, String port, String refNum,
			String authCode, int keySize) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);

		PKICMP cmp = new PKICMP(1, ks, new URI("cmp://" + addr + ":" + port));
		cmp.requestGetCACert(caName, refNum, authCode);
		cmp.requestIR(ALIAS, KEY_PASS, caName, refNum, authCode, keySize);

		X509Certificate cert = (X509Certificate) ks.getCertificate(ALIAS);
		PrivateKey key = (PrivateKey) ks.getKey(ALIAS, KEY_PASS.toCharArray());
		return new Object[] { cert, key };
	}
}
