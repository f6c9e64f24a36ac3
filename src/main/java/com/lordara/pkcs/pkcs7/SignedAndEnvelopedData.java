package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.x509.X509CRLImpl;
import com.lordara.x509.X509CertImpl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * SignedAndEnvelopedData ::= SEQUENCE { version, recipientInfos SET OF RecipientInfo,
 * digestAlgorithms SET OF AlgorithmIdentifier, encryptedContentInfo,
 * certificates [0] IMPLICIT SET OF Certificate OPTIONAL, crls [1] IMPLICIT SET OF CRL OPTIONAL,
 * signerInfos SET OF SignerInfo } (PKCS #7, 11). The content stays encrypted here.
 */
public class SignedAndEnvelopedData implements PKCS7Type {
	private int version = 1;
	private Vector recipientInfos = new Vector();
	private Vector digestAlgorithms = new Vector();
	private EncryptedContentInfo encryptedContentInfo = new EncryptedContentInfo();
	private Vector certificates;
	private Vector crls;
	private Vector signerInfos = new Vector();

	public ASN1OID getType() {
		return PKCS7Factory.signedAndEnvelopedData;
	}

	public ASN1OID getContentType() {
		return encryptedContentInfo.getContentType();
	}

	public PKCS7Type getContent() throws PKCS7Exception {
		throw new PKCS7Exception("The content of SignedAndEnvelopedData is encrypted");
	}

	public void setContent(PKCS7Type content) {
		throw new UnsupportedOperationException("The content of SignedAndEnvelopedData is encrypted");
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContentInfo;
	}

	public Vector getRecipientInfos() {
		return recipientInfos;
	}

	public Vector getSignerInfos() {
		return signerInfos;
	}

	public void addCertificate(X509Certificate cert) throws ASN1Exception {
		if (certificates == null)
			certificates = new Vector();
		try {
			certificates.addElement(cert instanceof X509CertImpl ? cert : new X509CertImpl(cert.getEncoded()));
		} catch (CertificateException e) {
			throw new ASN1Exception(e.toString());
		}
	}

	public Vector getCertificatesAsVector() {
		return certificates;
	}

	public Vector getCRLsAsVector() {
		return crls;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		version = dec.decodeIntegerAsInt();
		recipientInfos.removeAllElements();
		int set = dec.decodeSetOf();
		while (!dec.endOf(set)) {
			RecipientInfo ri = new RecipientInfo();
			ri.decode(dec);
			recipientInfos.addElement(ri);
		}
		digestAlgorithms.removeAllElements();
		set = dec.decodeSetOf();
		while (!dec.endOf(set)) {
			AlgorithmID aid = new AlgorithmID();
			aid.decode(dec);
			digestAlgorithms.addElement(aid);
		}
		encryptedContentInfo = new EncryptedContentInfo();
		encryptedContentInfo.decode(dec);
		certificates = null;
		if (!dec.nextIsOptional(ASN1Tag.makeContextTag(0))) {
			dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
			set = dec.decodeSetOf();
			certificates = new Vector();
			while (!dec.endOf(set)) {
				X509CertImpl c = new X509CertImpl();
				c.decode(dec);
				certificates.addElement(c);
			}
		}
		crls = null;
		if (!dec.nextIsOptional(ASN1Tag.makeContextTag(1))) {
			dec.nextIsImplicit(ASN1Tag.makeContextTag(1));
			set = dec.decodeSetOf();
			crls = new Vector();
			while (!dec.endOf(set)) {
				X509CRLImpl crl = new X509CRLImpl();
				crl.decode(dec);
				crls.addElement(crl);
			}
		}
		signerInfos.removeAllElements();
		set = dec.decodeSetOf();
		while (!dec.endOf(set)) {
			SignerInfo si = new SignerInfo();
			si.decode(dec);
			signerInfos.addElement(si);
		}
		dec.endOf(seq);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		boolean isDER = enc instanceof com.lordara.asn1.DEREncoder;
		int seq = enc.encodeSequence();
		enc.encodeInteger(version);
		SignedData.sortDERSet(recipientInfos, isDER);
		int set = enc.encodeSetOf();
		for (int i = 0; i < recipientInfos.size(); i++)
			((RecipientInfo) recipientInfos.elementAt(i)).encode(enc);
		enc.endOf(set);
		SignedData.sortDERSet(digestAlgorithms, isDER);
		set = enc.encodeSetOf();
		for (int i = 0; i < digestAlgorithms.size(); i++)
			((AlgorithmID) digestAlgorithms.elementAt(i)).encode(enc);
		enc.endOf(set);
		encryptedContentInfo.encode(enc);
		if (certificates != null && certificates.size() > 0) {
			SignedData.sortDERSet(certificates, isDER);
			enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
			set = enc.encodeSetOf();
			for (int i = 0; i < certificates.size(); i++)
				((X509CertImpl) certificates.elementAt(i)).encode(enc);
			enc.endOf(set);
		}
		if (crls != null && crls.size() > 0) {
			SignedData.sortDERSet(crls, isDER);
			enc.nextIsImplicit(ASN1Tag.makeContextTag(1));
			set = enc.encodeSetOf();
			for (int i = 0; i < crls.size(); i++)
				((X509CRLImpl) crls.elementAt(i)).encode(enc);
			enc.endOf(set);
		}
		SignedData.sortDERSet(signerInfos, isDER);
		set = enc.encodeSetOf();
		for (int i = 0; i < signerInfos.size(); i++)
			((SignerInfo) signerInfos.elementAt(i)).encode(enc);
		enc.endOf(set);
		enc.endOf(seq);
	}
}
