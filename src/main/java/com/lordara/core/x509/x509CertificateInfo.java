package com.lordara.core.x509;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.AnotherName;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNameInterface;
import com.lordara.core.util.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;

import lombok.SneakyThrows;

/**
 * Loading certificates (DER, PEM or Base64) as X509CertImpl, their policy OID, and the check of
 * the VID (virtual ID) of the subjectAltName identifyData against an ID number and the random
 * value of the private key.
 */
public class x509CertificateInfo {
	/** identifyData, the otherName of the subjectAltName that holds the VID */
	static final String IDENTIFY_DATA = "1.2.410.200004.10.1.1";

	public x509CertificateInfo() {
	}

	public static X509Certificate loadCertificate(byte[] cert) throws CertificateException {
		if (cert == null || cert.length == 0)
			throw new CertificateException("No certificate data");
		if (cert[0] != 0x30) {
			String text = new String(cert, StandardCharsets.US_ASCII);
			if (text.indexOf("-----BEGIN") < 0)
				cert = Base64Util.decode(cert);
		}
		return new X509CertImpl(cert);
	}

	/**
	 * A certificate in PEM or Base64 text.
	 */
	public static X509Certificate loadCertificate(String cert) throws CertificateException {
		return loadCertificate(cert.getBytes(StandardCharsets.US_ASCII));
	}

	public static X509Certificate loadCertificate(InputStream in) throws CertificateException {
		try {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0)
				out.write(b, 0, n);
			return loadCertificate(out.toByteArray());
		} catch (IOException e) {
			throw new CertificateException(e.toString());
		}
	}

	public static X509Certificate loadCertificateFromFile(String path) throws CertificateException, IOException {
		InputStream in = new FileInputStream(path);
		try {
			return loadCertificate(in);
		} finally {
			in.close();
		}
	}

	/**
	 * The first certificate policy OID of the certificate, or null when it has none.
	 */
	@SneakyThrows
	public static String getCertOID(X509Certificate cert) {
		X509CertImpl impl = cert instanceof X509CertImpl ? (X509CertImpl) cert : new X509CertImpl(cert.getEncoded());
		String policy = impl.getPolicy();
		if (policy == null)
			return null;
		int comma = policy.indexOf(',');
		return comma < 0 ? policy : policy.substring(0, comma);
	}

	/**
	 * Whether the VID in the certificate's identifyData is H(H(SEQUENCE { idn PrintableString,
	 * random BIT STRING })) for this ID number and random value.
	 */
	public boolean checkVID(X509Certificate cert, String idn, byte[] random) throws Exception {
		if (idn == null || random == null)
			return false;
		byte[] ev = cert.getExtensionValue("2.5.29.17");
		if (ev == null)
			return false;
		DERDecoder names = new DERDecoder(new DERDecoder(ev).decodeOctetString());
		int seq = names.decodeSequenceOf();
		while (!names.endOf(seq)) {
			GeneralName gn = new GeneralName();
			gn.decode(names);
			if (gn.getType() != GeneralNameInterface.NAME_ANY)
				continue;
			AnotherName an = (AnotherName) gn.getGeneralNameInterface();
			if (!an.getOID().equals(IDENTIFY_DATA))
				continue;
			DERDecoder id = new DERDecoder(an.getBytes());
			id.decodeSequence();
			id.decodeUTF8String();
			id.decodeSequenceOf();
			id.decodeSequence();
			id.decodeObjectIdentifier();
			id.decodeSequence();
			AlgorithmID hashAlg = new AlgorithmID();
			hashAlg.decode(id);
			int exp = id.decodeExplicit(ASN1Tag.makeExplicitTag(0));
			byte[] vid = id.decodeOctetString();
			id.endOf(exp);

			DEREncoder enc = new DEREncoder();
			int hc = enc.encodeSequence();
			enc.encodePrintableString(idn);
			enc.encodeBitString(new ASN1BitString(0, random));
			enc.endOf(hc);
			MessageDigest md = MessageDigest.getInstance(hashAlg.getAlgName());
			byte[] h = md.digest(md.digest(enc.toByteArray()));
			return Arrays.equals(vid, h);
		}
		return false;
	}
}
