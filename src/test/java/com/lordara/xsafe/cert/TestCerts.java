package com.lordara.xsafe.cert;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.CertificatePolicies;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Test helper: RSA key pairs and self-signed SHA256withRSA certificates with a chosen validity.
 */
public class TestCerts {
	private static final long DAY = 86400000L;

	/** What a PC sends the certificate relay: the text sealed with the relay's number (SEED-CBC, key and IV from SHA-1 of the number), in Base64. */
	public static String sealForRelay(String number, String text) throws Exception {
		MessageDigest sha1 = MessageDigest.getInstance("SHA1");
		byte[] hash = sha1.digest(number.getBytes());
		Cipher seed = Cipher.getInstance("SEED/CBC/PKCS5Padding", new BouncyCastleProvider());
		seed.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(sha1.digest(hash), 16), "SEED"),
				new IvParameterSpec(Arrays.copyOf(hash, 16)));
		return Base64.getEncoder().encodeToString(seed.doFinal(text.getBytes()));
	}

	public static KeyPair keyPair() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		return kpg.generateKeyPair();
	}

	/** A certificate valid from fromDays to toDays days from now (negative: in the past). */
	public static X509Certificate certificate(String dn, KeyPair keys, int fromDays, int toDays) throws Exception {
		return certificate(dn, keys, fromDays, toDays, null);
	}

	/** The same, with a certificate policy OID when policyOID is not null. */
	public static X509Certificate certificate(String dn, KeyPair keys, int fromDays, int toDays, String policyOID) throws Exception {
		long now = System.currentTimeMillis();
		V3TBSCertificateGenerator g = new V3TBSCertificateGenerator();
		g.setSerialNumber(new ASN1Integer(BigInteger.valueOf(now)));
		g.setIssuer(new X500Name(dn));
		g.setSubject(new X500Name(dn));
		g.setStartDate(new Time(new Date(now + fromDays * DAY)));
		g.setEndDate(new Time(new Date(now + toDays * DAY)));
		g.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
		AlgorithmIdentifier alg = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11"), DERNull.INSTANCE);
		g.setSignature(alg);
		if (policyOID != null) {
			ExtensionsGenerator ext = new ExtensionsGenerator();
			ext.addExtension(Extension.certificatePolicies, false,
					new CertificatePolicies(new PolicyInformation(new ASN1ObjectIdentifier(policyOID))));
			g.setExtensions(ext.generate());
		}
		TBSCertificate tbs = g.generateTBSCertificate();
		Signature sig = Signature.getInstance("SHA256withRSA");
		sig.initSign(keys.getPrivate());
		sig.update(tbs.getEncoded("DER"));
		byte[] der = new DERSequence(new ASN1Encodable[] { tbs, alg, new DERBitString(sig.sign()) }).getEncoded("DER");
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}
}
