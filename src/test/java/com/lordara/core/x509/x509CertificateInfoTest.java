package com.lordara.core.x509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordara.asn1.useful.Name;
import com.lordara.core.util.Base64Util;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.PolicyInfo;

import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.junit.Test;

public class x509CertificateInfoTest {
	private static final long DAY = 86400000L;

	@Test
	public void parsesFieldsPolicyAndVID() throws Exception {
		Date now = new Date();
		byte[] der = TestCertificates.certificate("\uD64D\uAE38\uB3D9()0001", new Date(now.getTime() - DAY),
				new Date(now.getTime() + 365 * DAY));
		String pem = "-----BEGIN CERTIFICATE-----\n" + new String(Base64Util.encode(der, true)) + "\n-----END CERTIFICATE-----\n";
		X509Certificate cert = x509CertificateInfo.loadCertificate(pem);

		cert.checkValidity();
		cert.verify(TestCertificates.KEYS.getPublic());
		assertEquals("\uD64D\uAE38\uB3D9()0001", ((Name) cert.getSubjectDN()).get(Name.CN.get())[0]);
		assertEquals(TestCertificates.POLICY, x509CertificateInfo.getCertOID(cert));

		// the tree's extension class reads the policy the way the app's CertificateInfo does
		CertificatePolicies cp = new CertificatePolicies(((X509CertImpl) cert).getExtension("2.5.29.32").getExtValue());
		assertEquals(TestCertificates.POLICY, ((PolicyInfo) cp.elements().nextElement()).getPolicyID().get());

		x509CertificateInfo info = new x509CertificateInfo();
		assertTrue(info.checkVID(cert, TestCertificates.IDN, TestCertificates.RANDOM));
		assertFalse(info.checkVID(cert, "8001011234568", TestCertificates.RANDOM));
	}

	/**
	 * The store's screens print certificate names and match them against names given as text
	 * (attribute types by OID: their keywords are hidden, blank literals here).
	 */
	@Test
	public void namesPrintAndMatchTextByOID() throws Exception {
		Date now = new Date();
		X509Certificate cert = x509CertificateInfo.loadCertificate(TestCertificates.certificate("\uD64D\uAE38\uB3D9()0001",
				new Date(now.getTime() - DAY), new Date(now.getTime() + DAY)));
		assertTrue(cert.getSubjectDN().toString().startsWith(Name.CN.get() + "="));
		assertTrue(cert.getSubjectDN().equals(new Name("2.5.4.3=\uD64D\uAE38\uB3D9()0001,2.5.4.10=TestCA,2.5.4.6=KR")));
		assertFalse(cert.getSubjectDN().equals(new Name("2.5.4.3=\uD64D\uAE38\uB3D9()0002,2.5.4.10=TestCA,2.5.4.6=KR")));
	}

	@Test
	public void expiredAndBrokenCertificatesAreRejected() throws Exception {
		Date now = new Date();
		X509Certificate expired = x509CertificateInfo.loadCertificate(TestCertificates.certificate("old",
				new Date(now.getTime() - 400 * DAY), new Date(now.getTime() - DAY)));
		try {
			expired.checkValidity();
			fail("an expired certificate must be refused");
		} catch (CertificateExpiredException expected) {
		}
		byte[] der = TestCertificates.certificate("cut", new Date(now.getTime() - DAY), new Date(now.getTime() + DAY));
		try {
			x509CertificateInfo.loadCertificate(java.util.Arrays.copyOf(der, der.length - 10));
			fail("a truncated certificate must not load");
		} catch (CertificateException expected) {
		}
	}
}
