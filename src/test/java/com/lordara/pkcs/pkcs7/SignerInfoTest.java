package com.lordara.pkcs.pkcs7;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.x509.TestCertificates;
import com.lordara.core.x509.x509CertificateInfo;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class SignerInfoTest {

	@Test
	public void signerInfoSignedAndVerifiedAfterDER() throws Exception {
		Date now = new Date();
		X509Certificate cert = x509CertificateInfo.loadCertificate(TestCertificates.certificate("signer",
				new Date(now.getTime() - 86400000L), new Date(now.getTime() + 86400000L)));
		byte[] content = "transfer 10000 KRW".getBytes();
		byte[] digest = MessageDigest.getInstance("SHA256").digest(content);

		SigningSigner signer = new SigningSigner();
		signer.setSigningKey(TestCertificates.KEYS.getPrivate(), cert);
		signer.setDigestAlgorithm(new AlgorithmID("SHA256"));
		signer.sign(digest, null);

		DEREncoder enc = new DEREncoder();
		signer.getSignerInfo().encode(enc);
		SignerInfo decoded = new SignerInfo();
		decoded.decode(new DERDecoder(enc.toByteArray()));

		Vector certs = new Vector();
		certs.add(cert);
		VerifyingSigner verifier = new VerifyingSigner(decoded);
		verifier.setCertificate(new PKCS7RSAKey(), certs.elements());
		verifier.verify(digest);
		assertTrue(verifier.getVerifyResult());

		VerifyingSigner other = new VerifyingSigner(decoded);
		other.setCertificate(new PKCS7RSAKey(), certs.elements());
		other.verify(MessageDigest.getInstance("SHA256").digest("transfer 90000 KRW".getBytes()));
		assertFalse(other.getVerifyResult());
	}
}
