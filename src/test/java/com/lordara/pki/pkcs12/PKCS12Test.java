package com.lordara.pki.pkcs12;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordara.asn1.OIDDictionary;
import com.lordara.xsafe.cert.TestCerts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Pfx;
import org.bouncycastle.asn1.pkcs.SafeBag;
import org.junit.Test;

/**
 * The PKCS#12 bundle the certificate export sends: a key pair stored under a password opens
 * again with it, its key in a pbeWithSHAAnd3-KeyTripleDES-CBC shrouded key bag.
 */
public class PKCS12Test {

	@Test
	public void keyPairStoredUnderAPasswordOpensAgainWithItsKeyUnderTripleDES() throws Exception {
		// the OID dictionary's file has a hidden name here: its localKeyId line stands in for it
		OIDDictionary.loadDictionary(PKCS12Test.class, "oid.properties");
		KeyPair keys = TestCerts.keyPair();
		X509Certificate cert = TestCerts.certificate("CN=Hong Gildong,OU=Personal,O=Test CA,C=kr", keys, -1, 30);
		PKCS12 p12 = new PKCS12();
		p12.addKeyPair("sign", keys.getPrivate(), cert);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		p12.store("pw12!@ab".toCharArray(), bos);

		PKCS12 back = new PKCS12();
		assertTrue(back.load("pw12!@ab".toCharArray(), new ByteArrayInputStream(bos.toByteArray())));
		Enumeration pairs = back.getKeyPairs();
		CertificateAndPrivateKey pair = (CertificateAndPrivateKey) pairs.nextElement();
		assertArrayEquals(keys.getPrivate().getEncoded(), pair.getPrivateKey().getEncoded());
		assertArrayEquals(cert.getEncoded(), pair.getCertificate().getEncoded());

		// the first ContentInfo of the AuthenticatedSafe holds the key bag
		ContentInfo safe = ContentInfo.getInstance(ASN1Sequence.getInstance(ASN1OctetString.getInstance(
				Pfx.getInstance(bos.toByteArray()).getAuthSafe().getContent()).getOctets()).getObjectAt(0));
		SafeBag bag = SafeBag.getInstance(ASN1Sequence.getInstance(
				ASN1OctetString.getInstance(safe.getContent()).getOctets()).getObjectAt(0));
		assertEquals(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC,
				EncryptedPrivateKeyInfo.getInstance(bag.getBagValue()).getEncryptionAlgorithm().getAlgorithm());
	}
}
