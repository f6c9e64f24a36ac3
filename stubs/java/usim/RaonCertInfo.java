package usim;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.CertificatePolicies;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the USIM client SDK's certificate summary, read from the certificate DER with the
 * JDK X.509 parser.
 */
public class RaonCertInfo {

	/** A name part as the SDK gives it (bytes of the value). */
	public static class Part {
		public byte[] value;

		Part(String s) {
			value = s.getBytes();
		}
	}

	public final byte[] certData;
	public final String index;
	public String issuerName;
	public Part issuerOrg;
	public String signatureAlgorithm;
	private X509Certificate cert;

	public RaonCertInfo(byte[] certData, String index) {
		this.certData = certData;
		this.index = index;
		try {
			cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(certData));
		} catch (Exception e) {
			throw new IllegalArgumentException("certificate", e);
		}
		issuerOrg = new Part(rdn(getIssuerDn(), "O"));
		issuerName = new String(issuerOrg.value);
		signatureAlgorithm = cert.getSigAlgName();
	}

	private static String rdn(String dn, String key) {
		for (String part : dn.split(",")) {
			String p = part.trim();
			if (p.startsWith(key + "=")) {
				return p.substring(key.length() + 1);
			}
		}
		return "";
	}

	public String getExpiredTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cert.getNotAfter());
	}

	public String getIssuerDn() {
		return cert.getIssuerX500Principal().getName();
	}

	public String getIssuerCn() {
		return rdn(getIssuerDn(), "CN");
	}

	public String getIssuerName() {
		return issuerName;
	}

	public Part getIssuerOrg() {
		return issuerOrg;
	}

	public String getSubjectDn() {
		return cert.getSubjectX500Principal().getName();
	}

	public String getSubjectName() {
		return rdn(getSubjectDn(), "CN");
	}

	public String getSerialNumberHex() {
		return cert.getSerialNumber().toString(16);
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	/** First certificate policy OID, or "". */
	public String getOID() {
		try {
			byte[] ext = cert.getExtensionValue("2.5.29.32");
			if (ext == null) {
				return "";
			}
			return CertificatePolicies.getInstance(ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(ext).getOctets()))
					.getPolicyInformation()[0].getPolicyIdentifier().getId();
		} catch (Exception e) {
			return "";
		}
	}

	/** Policy of the certificate (its OID). */
	public String getPolicy() {
		return getOID();
	}

	/** Last arc of the policy OID. */
	public String getPolicyNumString() {
		String oid = getOID();
		return oid.substring(oid.lastIndexOf('.') + 1);
	}
}
