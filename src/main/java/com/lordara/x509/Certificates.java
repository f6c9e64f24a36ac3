package com.lordara.x509;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

/**
 * SEQUENCE OF Certificate.
 */
public class Certificates implements ASN1Type {
	private Vector certs = new Vector();

	public void add(X509Certificate cert) {
		certs.addElement(cert);
	}

	public void clear() {
		certs.removeAllElements();
	}

	public int size() {
		return certs.size();
	}

	public X509Certificate elementAt(int i) {
		return (X509Certificate) certs.elementAt(i);
	}

	public Enumeration elements() {
		return certs.elements();
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		certs.removeAllElements();
		int seq = dec.decodeSequenceOf();
		while (!dec.endOf(seq)) {
			X509CertImpl c = new X509CertImpl();
			c.decode(dec);
			certs.addElement(c);
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequenceOf();
		for (int i = 0; i < certs.size(); i++) {
			try {
				enc.encodeAny(((X509Certificate) certs.elementAt(i)).getEncoded());
			} catch (CertificateEncodingException e) {
				throw new ASN1Exception(e, e.getMessage());
			}
		}
		enc.endOf(seq);
	}
}
