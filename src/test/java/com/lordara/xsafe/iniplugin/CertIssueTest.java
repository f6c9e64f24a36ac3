package com.lordara.xsafe.iniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.xsafe.INISAFEXSAFE;

import java.io.File;
import java.io.FileOutputStream;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ca.CmpCaServer;

/**
 * Certificate issue and renewal over CMP, as the issue and update screens call it, against the
 * CA stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class CertIssueTest {
	private static final String DN = "CN=Hong Gildong,OU=Personal,O=Standin,C=KR";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CmpCaServer ca;
	private int port;

	@Before
	public void setUp() throws Exception {
		ca = new CmpCaServer();
		port = ca.start(0);
	}

	@After
	public void tearDown() {
		ca.stop();
	}

	private static boolean keyMatches(PrivateKey key, X509Certificate cert) throws Exception {
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(key);
		s.update(new byte[] { 1, 2, 3 });
		byte[] sig = s.sign();
		s.initVerify(cert.getPublicKey());
		s.update(new byte[] { 1, 2, 3 });
		return s.verify(sig);
	}

	private static File write(File f, byte[] b) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(b);
		out.close();
		return f;
	}

	@Test
	public void issuesThenRenewsACertificate() throws Exception {
		ca.register("123456789", "ABCD-EFGH", DN);
		INISAFEXSAFE.changeMode();
		CMPResult issued = new INIPluginCertHandler().IssueCertificate("127.0.0.1", port, "123456789", "ABCD-EFGH",
				"pw12!@ab", INIPluginCertHandler.YESSIGN);
		assertTrue(issued.getErrorMsg(), issued.isSuccess());
		X509Certificate cert = issued.getX509UserCert();
		assertEquals(ca.getCACertificate().getSubjectX500Principal(), cert.getIssuerX500Principal());
		cert.verify(ca.getCACertificate().getPublicKey());
		assertTrue(cert.getSubjectX500Principal().getName().contains("Hong Gildong"));
		PrivateKey key = INIHandlerKeyPair.loadPrivateKey(issued.getEncPrivateKey(), "pw12!@ab".toCharArray());
		assertTrue(keyMatches(key, cert));
		assertNotNull(INIHandlerKeyPair.getVIDRandom(key, false));
		assertNotNull(cert.getExtensionValue("2.5.29.17"));

		File certFile = write(tmp.newFile("signCert.der"), cert.getEncoded());
		File keyFile = write(tmp.newFile("signPri.key"), issued.getEncPrivateKey());
		CMPResult renewed = new INIPluginCertHandler().UpdateCertificate("127.0.0.1", port, null, null,
				certFile.getPath(), keyFile.getPath(), "pw12!@ab", INIPluginCertHandler.YESSIGN);
		assertTrue(renewed.getErrorMsg(), renewed.isSuccess());
		X509Certificate newCert = renewed.getX509UserCert();
		assertEquals(cert.getSubjectX500Principal(), newCert.getSubjectX500Principal());
		assertNotEquals(cert.getSerialNumber(), newCert.getSerialNumber());
		assertTrue(keyMatches(INIHandlerKeyPair.loadPrivateKey(renewed.getEncPrivateKey(), "pw12!@ab".toCharArray()), newCert));
	}

	@Test
	public void wrongAuthorizationCodeAndUsedReferenceNumberAreRefused() throws Exception {
		ca.register("555", "RIGHT-CODE", DN);
		CMPResult wrong = new INIPluginCertHandler().IssueCertificate("127.0.0.1", port, "555", "WRONG-CODE", "pw12!@ab",
				INIPluginCertHandler.YESSIGN);
		assertFalse(wrong.isSuccess());
		assertTrue(wrong.getErrorMsg(), wrong.getErrorMsg().contains("wrong authorization code"));

		assertTrue(new INIPluginCertHandler().IssueCertificate("127.0.0.1", port, "555", "RIGHT-CODE", "pw12!@ab",
				INIPluginCertHandler.YESSIGN).isSuccess());
		CMPResult again = new INIPluginCertHandler().IssueCertificate("127.0.0.1", port, "555", "RIGHT-CODE", "pw12!@ab",
				INIPluginCertHandler.YESSIGN);
		assertFalse(again.isSuccess());
	}

	@Test
	public void renewalWithAWrongPasswordIsRefused() throws Exception {
		ca.register("777", "CODE", DN);
		CMPResult issued = new INIPluginCertHandler().IssueCertificate("127.0.0.1", port, "777", "CODE", "pw12!@ab",
				INIPluginCertHandler.YESSIGN);
		File certFile = write(tmp.newFile("signCert.der"), issued.getUserCert());
		File keyFile = write(tmp.newFile("signPri.key"), issued.getEncPrivateKey());
		CMPResult renewed = new INIPluginCertHandler().UpdateCertificate("127.0.0.1", port, null, null,
				certFile.getPath(), keyFile.getPath(), "not-the-password", INIPluginCertHandler.YESSIGN);
		assertFalse(renewed.isSuccess());
		assertEquals(1, ca.getIssuedCertificates().size());
	}
}
