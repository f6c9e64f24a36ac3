package com.lordara.x509;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Makes X509CertImpl and X509CRLImpl objects from DER or PEM (Base64 between BEGIN and END
 * lines) input.
 */
public class X509CertificateFactory extends CertificateFactorySpi {

	public Certificate engineGenerateCertificate(InputStream in) throws CertificateException {
		if (in == null)
			throw new CertificateException("No input");
		return new X509CertImpl(in);
	}

	public Collection engineGenerateCertificates(InputStream in) throws CertificateException {
		Collection c = java.security.cert.CertificateFactory.getInstance("X.509").generateCertificates(in);
		ArrayList out = new ArrayList();
		for (Object o : c) {
			try {
				out.add(new X509CertImpl(((Certificate) o).getEncoded()));
			} catch (java.security.cert.CertificateEncodingException e) {
				throw new CertificateException(e.toString());
			}
		}
		return out;
	}

	public CRL engineGenerateCRL(InputStream in) throws CRLException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0)
				buf.write(b, 0, n);
			return new X509CRLImpl(buf.toByteArray());
		} catch (IOException e) {
			throw new CRLException(e.toString());
		}
	}

	public Collection engineGenerateCRLs(InputStream in) throws CRLException {
		ArrayList out = new ArrayList();
		out.add(engineGenerateCRL(in));
		return out;
	}
}
