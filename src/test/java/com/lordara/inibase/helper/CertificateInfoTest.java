package com.lordara.inibase.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordara.xsafe.cert.TestCerts;

import java.security.KeyPair;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * Certificate field parsing and the validity (expiry) rule.
 */
public class CertificateInfoTest {

	@Test
	public void parsesFieldsOfAValidCertificate() throws Exception {
		KeyPair keys = TestCerts.keyPair();
		X509Certificate cert = TestCerts.certificate("CN=Hong Gildong,OU=Personal,O=Standin,C=KR", keys, -1, 30);
		CertificateInfo info = new CertificateInfo(cert);
		assertEquals(cert.getSerialNumber().toString(16), info.getSerialNumberHex());
		assertEquals(cert.getSubjectDN().toString(), info.getSubjectDN());
		assertTrue(info.getSubjectDN().contains("Hong Gildong"));
		assertEquals("", info.getPolicyOID());
		assertTrue(info.checkValidity());
	}

	@Test
	public void expiredAndNotYetValidCertificatesAreRejected() throws Exception {
		KeyPair keys = TestCerts.keyPair();
		assertFalse(new CertificateInfo(TestCerts.certificate("CN=Expired,C=KR", keys, -60, -1)).checkValidity());
		assertFalse(new CertificateInfo(TestCerts.certificate("CN=Later,C=KR", keys, 2, 60)).checkValidity());
	}
}
