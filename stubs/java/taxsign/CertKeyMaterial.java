package taxsign;

/**
 * Stand-in for the tax-invoice signing toolkit's certificate and key holder.
 */
public class CertKeyMaterial {
	public final String path;
	public byte[] certBytes;
	public byte[] kmCertBytes;
	public Object handle;
	public String certSerial, certSubject, certIssuer, certNotBefore, certNotAfter, certPolicy,
			certPublicKey, certSignature, certExtensions, certKeyUsage, certAltName, certCrl, certAia,
			certSubjectAltDn, certThumbprint, certKeyId, certSerialHex, certDigest, certValidity,
			certVersion, certIssuerDn, certSubjectDn;

	/** @param path folder of the certificate and its private key */
	public CertKeyMaterial(String path) {
		this.path = path;
	}
}
