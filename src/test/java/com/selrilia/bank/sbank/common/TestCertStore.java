package com.selrilia.bank.sbank.common;

import android.content.Context;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.xsafe.cert.CertificateManager;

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
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Test helper: a personal signing certificate as a CA issues it (policy, key usage, the CA's random
 * in the key file), saved in the device's certificate store under a password.
 */
public class TestCertStore {

	public static final String PASSWORD = "pw12!@ab";

	public static X509Certificate save(Context context) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		KeyPair keys = kpg.generateKeyPair();
		long now = System.currentTimeMillis();
		X500Name dn = new X500Name("CN=홍길동()0001,OU=personal4IB,OU=SBank,O=yessign,C=kr");
		V3TBSCertificateGenerator g = new V3TBSCertificateGenerator();
		g.setSerialNumber(new ASN1Integer(BigInteger.valueOf(now)));
		g.setIssuer(dn);
		g.setSubject(dn);
		g.setStartDate(new Time(new Date(now - 86400000L)));
		g.setEndDate(new Time(new Date(now + 300 * 86400000L)));
		g.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
		AlgorithmIdentifier alg = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11"), DERNull.INSTANCE);
		g.setSignature(alg);
		ExtensionsGenerator ext = new ExtensionsGenerator();
		ext.addExtension(Extension.certificatePolicies, false,
				new CertificatePolicies(new PolicyInformation(new ASN1ObjectIdentifier("1.2.410.200005.1.1.1"))));
		ext.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
		g.setExtensions(ext.generate());
		TBSCertificate tbs = g.generateTBSCertificate();
		Signature sig = Signature.getInstance("SHA256withRSA");
		sig.initSign(keys.getPrivate());
		sig.update(tbs.getEncoded("DER"));
		byte[] der = new DERSequence(new ASN1Encodable[] { tbs, alg, new DERBitString(sig.sign()) }).getEncoded("DER");
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		INIHandlerKeyPair.setVIDRandom(keys.getPrivate(), new byte[20]);
		new CertificateManager(context).saveCertificate(cert, INIHandlerKeyPair.getEncryptedPrivateKey(keys.getPrivate(), PASSWORD.toCharArray()));
		return cert;
	}
}
