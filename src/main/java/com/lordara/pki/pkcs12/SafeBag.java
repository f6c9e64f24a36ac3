package com.lordara.pki.pkcs12;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Attributes;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.x509.X509CRLImpl;
import com.lordara.x509.X509CertImpl;

import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * SafeBag ::= SEQUENCE { bagId OBJECT IDENTIFIER, bagValue [0] EXPLICIT ANY,
 * bagAttributes SET OF Attribute OPTIONAL } (PKCS #12). The value is a PrivateKeyInfo (keyBag),
 * an EncryptedPrivateKeyInfo (pkcs8ShroudedKeyBag), an X509CertImpl (certBag), an X509CRLImpl
 * (crlBag) or, for other bags, the encoded value.
 */
public class SafeBag implements ASN1Type {
	public static final String KEY_BAG = "1.2.840.113549.1.12.10.1.1";
	public static final String SHROUDED_KEY_BAG = "1.2.840.113549.1.12.10.1.2";
	public static final String CERT_BAG = "1.2.840.113549.1.12.10.1.3";
	public static final String CRL_BAG = "1.2.840.113549.1.12.10.1.4";
	static final String X509_CERTIFICATE = "1.2.840.113549.1.9.22.1";
	static final String X509_CRL = "1.2.840.113549.1.9.23.1";

	private String bagId;
	private Object bagValue;
	private Attributes bagAttr;

	public SafeBag() {
	}

	public SafeBag(String bagId, Object bagValue, Attributes bagAttr) {
		this.bagId = bagId;
		this.bagValue = bagValue;
		this.bagAttr = bagAttr;
	}

	public String getBagId() {
		return bagId;
	}

	public Object getBagValue() {
		return bagValue;
	}

	/**
	 * The bag attributes, or null when the bag has none.
	 */
	public Attributes getBagAttr() {
		return bagAttr;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		bagId = dec.decodeObjectIdentifier().get();
		int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
		byte[] value = dec.decodeAnyAsByteArray();
		dec.endOf(exp);
		bagAttr = null;
		if (!dec.endOf(seq)) {
			bagAttr = new Attributes();
			bagAttr.decode(dec);
			dec.endOf(seq);
		}
		if (bagId.equals(KEY_BAG)) {
			bagValue = new PrivateKeyInfo(value);
		} else if (bagId.equals(SHROUDED_KEY_BAG)) {
			bagValue = new EncryptedPrivateKeyInfo(value);
		} else if (bagId.equals(CERT_BAG) || bagId.equals(CRL_BAG)) {
			DERDecoder d = new DERDecoder(value);
			int s = d.decodeSequence();
			String type = d.decodeObjectIdentifier().get();
			int e = d.decodeExplicit(ASN1Tag.makeExplicitTag(0));
			byte[] octets = d.decodeOctetString();
			d.endOf(e);
			d.endOf(s);
			try {
				if (type.equals(X509_CERTIFICATE))
					bagValue = new X509CertImpl(octets);
				else if (type.equals(X509_CRL))
					bagValue = new X509CRLImpl(octets);
				else
					bagValue = value;
			} catch (Exception ex) {
				throw new ASN1Exception(ex, ex.toString());
			}
		} else {
			bagValue = value;
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		byte[] value;
		if (bagValue instanceof X509Certificate) {
			DEREncoder e = new DEREncoder();
			int s = e.encodeSequence();
			e.encodeObjectIdentifier(X509_CERTIFICATE);
			int x = e.encodeExplicit(ASN1Tag.makeExplicitTag(0));
			try {
				e.encodeOctetString(((X509Certificate) bagValue).getEncoded());
			} catch (CertificateEncodingException ex) {
				throw new ASN1Exception(ex, ex.toString());
			}
			e.endOf(x);
			e.endOf(s);
			value = e.toByteArray();
		} else if (bagValue instanceof X509CRL) {
			DEREncoder e = new DEREncoder();
			int s = e.encodeSequence();
			e.encodeObjectIdentifier(X509_CRL);
			int x = e.encodeExplicit(ASN1Tag.makeExplicitTag(0));
			try {
				e.encodeOctetString(((X509CRL) bagValue).getEncoded());
			} catch (CRLException ex) {
				throw new ASN1Exception(ex, ex.toString());
			}
			e.endOf(x);
			e.endOf(s);
			value = e.toByteArray();
		} else if (bagValue instanceof PrivateKeyInfo) {
			value = ((PrivateKeyInfo) bagValue).getEncoded();
		} else if (bagValue instanceof EncryptedPrivateKeyInfo) {
			value = ((EncryptedPrivateKeyInfo) bagValue).getEncoded();
		} else {
			value = (byte[]) bagValue;
		}
		int seq = enc.encodeSequence();
		enc.encodeObjectIdentifier(bagId);
		int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
		enc.encodeAny(value);
		enc.endOf(exp);
		if (bagAttr != null && bagAttr.size() > 0)
			bagAttr.encode(enc);
		enc.endOf(seq);
	}
}
