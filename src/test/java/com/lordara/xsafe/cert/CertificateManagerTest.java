package com.lordara.xsafe.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordara.core.crypto.INIHandlerKeyPair;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.KeyPair;
import java.security.cert.X509Certificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The certificate store on the device: save, list, check and change the password, delete, and the
 * licence rule of the licensed constructor.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateManagerTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;

	@Before
	public void setUp() {
		// Off Android the store lives under the user's home directory.
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void tearDown() {
		System.setProperty("user.home", userHome);
	}

	@Test
	public void savesListsChecksAndDeletesACertificate() throws Exception {
		KeyPair keys = TestCerts.keyPair();
		X509Certificate cert = TestCerts.certificate("CN=Hong Gildong,OU=Personal,O=yessign,C=kr", keys, -1, 30,
				"1.2.410.200005.1.1.1");
		CertificateManager cm = new CertificateManager(RuntimeEnvironment.getApplication());
		cm.saveCertificate(cert, INIHandlerKeyPair.getEncryptedPrivateKey(keys.getPrivate(), "pw12!@ab".toCharArray()));
		cm.loadUserCert(home.getRoot().getPath() + File.separator);

		assertEquals(1, cm.getCertList().size());
		assertEquals(cert, cm.viewCertificateInfo(0));
		String entry = cm.getUserCertLists()[0];
		assertTrue(entry, entry.startsWith("index=0&"));
		assertTrue(entry, entry.contains("&expired=0"));

		assertTrue(cm.checkPassword(0, "pw12!@ab"));
		assertFalse(cm.checkPassword(0, "wrong-password"));
		assertTrue(cm.changePassword(0, "pw12!@ab", "new34#$cd"));
		assertTrue(cm.checkPassword(0, "new34#$cd"));
		assertFalse(cm.checkPassword(0, "pw12!@ab"));

		assertTrue(cm.deleteUserCert(0));
		CertificateManager after = new CertificateManager(RuntimeEnvironment.getApplication());
		after.loadUserCert(home.getRoot().getPath() + File.separator);
		assertEquals(0, after.getCertList().size());
	}

	@Test
	public void expiredCertificateIsMarkedAndTheLicencedConstructorRefuses() throws Exception {
		CertificateManager cm = new CertificateManager(RuntimeEnvironment.getApplication());
		KeyPair keys = TestCerts.keyPair();
		assertFalse(cm.CertValidateCheck(TestCerts.certificate("CN=Expired,C=KR", keys, -60, -1)));
		assertTrue(cm.CertValidateCheck(TestCerts.certificate("CN=Valid,C=KR", keys, -1, 60)));
		try {
			new CertificateManager(new ByteArrayInputStream("-----BEGIN CERTIFICATE-----".getBytes()));
			fail("no licence file is accepted");
		} catch (INIXSAFEException e) {
			// refused
		}
	}
}
