package o;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.CertificatePolicies;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the UBIKey SDK's native certificate parser, done with the JDK X.509 parser.
 * jGetCertInfo gives ten fields, each a one-byte length and MS949 text: issuer O, type, CN,
 * expiry, version, serial, signature algorithm, issuer DN, subject DN, issue date.
 */
public class UbikeyJniHolder {
	public static UbikeyJniHolder instance = new UbikeyJniHolder();
	public Library library = new Library();

	public static class Library {

		private static X509Certificate parse(byte[] der) throws Exception {
			return (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(der));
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

		public byte[] jGetCertInfo(byte[] der) {
			try {
				X509Certificate c = parse(der);
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String issuer = c.getIssuerX500Principal().getName();
				String subject = c.getSubjectX500Principal().getName();
				String[] fields = { rdn(issuer, "O"), jGetPolicyOID(der), rdn(subject, "CN"),
						f.format(c.getNotAfter()), "V" + c.getVersion(), c.getSerialNumber().toString(16),
						c.getSigAlgName(), issuer, subject, f.format(c.getNotBefore()) };
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (String field : fields) {
					byte[] b = field.getBytes("MS949");
					out.write(Math.min(b.length, 127));
					out.write(b, 0, Math.min(b.length, 127));
				}
				return out.toByteArray();
			} catch (Exception e) {
				return null;
			}
		}

		public String jGetPolicyOID(byte[] der) {
			try {
				byte[] ext = parse(der).getExtensionValue("2.5.29.32");
				if (ext == null) {
					return "";
				}
				CertificatePolicies policies = CertificatePolicies.getInstance(
						ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(ext).getOctets()));
				return policies.getPolicyInformation()[0].getPolicyIdentifier().getId();
			} catch (Exception e) {
				return "";
			}
		}
	}
}
