package taxsign;

import android.content.Context;

import com.crosscert.exception.USToolkitException;

/**
 * Stand-in for the tax-invoice XML signer; like the toolkit it runs only under a licence, which
 * is absent here, so signing fails with USToolkitException.
 */
public class XmlCertSigner {

	public XmlCertSigner(Context context, String licenseKey) {
	}

	public String sign(String xml, CertKeyMaterial material, String password) {
		throw new USToolkitException("not licensed");
	}
}
