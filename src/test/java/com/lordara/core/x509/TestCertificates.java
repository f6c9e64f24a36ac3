package com.lordara.core.x509;

import com.lordara.asn1.ASN1Any;
import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.AnotherName;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.RDN;
import com.lordara.asn1.useful.Time;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.PolicyInfo;
import com.lordara.x509.extensions.SubjectAltName;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Date;

/**
 * Builds test certificates with the tree's own DER encoder and extension classes, signed with
 * the platform's RSA: a subject CN, a certificate policy and an identifyData VID.
 */
public final class TestCertificates {
	public static final String POLICY = "1.2.410.200005.1.1.1";
	public static final String IDN = "8001011234567";
	public static final byte[] RANDOM = "random-of-the-key-0123".getBytes();
	public static final KeyPair KEYS;

	static {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			KEYS = g.generateKeyPair();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static Name name(String cn) {
		Name n = new Name();
		n.add(new RDN(Name.C.get(), "KR"));
		n.add(new RDN(Name.O.get(), "TestCA"));
		n.add(new RDN(Name.CN.get(), cn));
		return n;
	}

	private static byte[] identifyData(String idn, byte[] random) throws Exception {
		DEREncoder hc = new DEREncoder();
		int s = hc.encodeSequence();
		hc.encodePrintableString(idn);
		hc.encodeBitString(new ASN1BitString(0, random));
		hc.endOf(s);
		MessageDigest md = MessageDigest.getInstance("SHA256");
		byte[] vid = md.digest(md.digest(hc.toByteArray()));

		DEREncoder enc = new DEREncoder();
		int id = enc.encodeSequence();
		enc.encodeUTF8String("\uD64D\uAE38\uB3D9");
		int infos = enc.encodeSequenceOf();
		int info = enc.encodeSequence();
		enc.encodeObjectIdentifier("1.2.410.200004.10.1.1.1");
		int v = enc.encodeSequence();
		new AlgorithmID("SHA256").encode(enc);
		int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
		enc.encodeOctetString(vid);
		enc.endOf(exp);
		enc.endOf(v);
		enc.endOf(info);
		enc.endOf(infos);
		enc.endOf(id);
		return enc.toByteArray();
	}

	/**
	 * DER of a certificate for cn valid from notBefore to notAfter.
	 */
	public static byte[] certificate(String cn, Date notBefore, Date notAfter) throws Exception {
		DEREncoder tbs = new DEREncoder();
		int t = tbs.encodeSequence();
		int ver = tbs.encodeExplicit(ASN1Tag.makeExplicitTag(0));
		tbs.encodeInteger(2);
		tbs.endOf(ver);
		tbs.encodeInteger(BigInteger.valueOf(4660));
		new AlgorithmID("SHA256withRSA").encode(tbs);
		name("TestCA Root").encode(tbs);
		int validity = tbs.encodeSequence();
		new Time(notBefore).encode(tbs);
		new Time(notAfter).encode(tbs);
		tbs.endOf(validity);
		name(cn).encode(tbs);
		tbs.encodeAny(KEYS.getPublic().getEncoded());
		int exts = tbs.encodeExplicit(ASN1Tag.makeExplicitTag(3));
		int seq = tbs.encodeSequenceOf();
		CertificatePolicies policies = new CertificatePolicies();
		policies.add(new PolicyInfo(POLICY));
		policies.encode(tbs);
		SubjectAltName san = new SubjectAltName();
		san.add(new GeneralName(new AnotherName("1.2.410.200004.10.1.1", new ASN1Any(identifyData(IDN, RANDOM)))));
		san.encode(tbs);
		tbs.endOf(seq);
		tbs.endOf(exts);
		tbs.endOf(t);
		byte[] tbsBytes = tbs.toByteArray();

		Signature sig = Signature.getInstance("SHA256withRSA");
		sig.initSign(KEYS.getPrivate());
		sig.update(tbsBytes);
		DEREncoder cert = new DEREncoder();
		int c = cert.encodeSequence();
		cert.encodeAny(tbsBytes);
		new AlgorithmID("SHA256withRSA").encode(cert);
		cert.encodeBitString(new ASN1BitString(0, sig.sign()));
		cert.endOf(c);
		return cert.toByteArray();
	}
}
