package com.lordara.xsafe.cert;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.util.Base64Util;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.cert.X509Certificate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing for login and transactions, as the sign data services call it: the key file's password
 * is checked before anything is signed. (The SignedData itself can't be made here: the PKCS#7
 * content-type OIDs are blank literals, see README.)
 */
@RunWith(RobolectricTestRunner.class)
public class XSafeSignTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String certPath;
	private String keyPath;
	private final String serverTime = new String(Base64Util.encode(Long.toString(System.currentTimeMillis() / 1000).getBytes()));

	@Before
	public void setUp() throws Exception {
		KeyPair keys = TestCerts.keyPair();
		X509Certificate cert = TestCerts.certificate("CN=Hong Gildong,OU=Personal,O=Standin,C=KR", keys, -1, 30);
		certPath = write("signCert.der", cert.getEncoded());
		INIHandlerKeyPair.setVIDRandom(keys.getPrivate(), new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 });
		keyPath = write("signPri.key", INIHandlerKeyPair.getEncryptedPrivateKey(keys.getPrivate(), "pw12!@ab".toCharArray()));
	}

	private String write(String name, byte[] b) throws Exception {
		File f = tmp.newFile(name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(b);
		out.close();
		return f.getPath();
	}

	@Test
	public void aWrongPasswordSignsNothing() {
		try {
			XSafeSign.authSign(certPath, keyPath, "wrong-password", "action=login".getBytes(), serverTime, true, 0);
			fail("signing with a wrong password must fail");
		} catch (Exception e) {
			assertTrue(e.toString(), e.toString().toLowerCase().contains("password"));
		}
	}
}
