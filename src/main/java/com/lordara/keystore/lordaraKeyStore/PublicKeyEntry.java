/*
 * Holds a private-key record: the key as a PKCS#8 EncryptedPrivateKeyInfo, the issuer name, serial
 * number and subject key identifier of the chain's leaf certificate, and the certificate chain.
 * Both constructors that take data reorder the chain with sortCertificate so that certs[0] is the
 * end-entity certificate, then read the identifiers from it through TBMKeyStore. encode writes a
 * SEQUENCE of the encrypted key, issuer Name, INTEGER serial, OCTET STRING key id and a SEQUENCE
 * OF certificates, and decode reads the same fields in the same order.
 */
package com.lordara.keystore.lordaraKeyStore;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.asn1.useful.Name;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.keystore.EnhancedKeyStoreException;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.x509.X509CertImpl;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * private key entry of the keystore.
 */
public class PublicKeyEntry implements ASN1Type
{
	EncryptedPrivateKeyInfo privateKey; /* private key data */
	Name issuer; /* certificate issuer name of public key */
	BigInteger serialNubmer; /* serial number of certificate */
	byte[] subjectKeyId;
	Certificate[] certs; /* certificate chain */

	/* default constructor. */
	public PublicKeyEntry() {
		// The key and issuer objects are created up front because decode fills them in place
		// instead of assigning new ones.
		this.privateKey = new EncryptedPrivateKeyInfo();
		this.issuer = new Name();
	}

	public PublicKeyEntry(PrivateKey key, Certificate[] certs, AlgorithmID pbe, char[] password) throws EnhancedKeyStoreException {
		try{
			PBEKeySpec pbkeyspec = new PBEKeySpec(password);
			PrivateKeyInfo pk = new PrivateKeyInfo(key);
			this.privateKey = new EncryptedPrivateKeyInfo(pk, pbkeyspec, pbe);
			this.certs = PublicKeyEntry.sortCertificate(certs);
			
			// The leaf's issuer and serial identify the key; a null result is thrown here but,
			// like every failure in this block, is caught below and rewrapped.
			IssuerAndSerialNumber issuerandSerial = TBMKeyStore.getIssuerAndSerialNumber(this.certs[0]);
			if (issuerandSerial == null) throw new EnhancedKeyStoreException("IssuerAndSerialNumber가 없습니다.");
			this.issuer = issuerandSerial.getName();
			this.serialNubmer = issuerandSerial.getSerialNumber();
			this.subjectKeyId = TBMKeyStore.getSubjectKeyIdentifier(this.certs[0]);
		}catch (Exception e) {
			e.printStackTrace();
			throw new EnhancedKeyStoreException(e.toString());
		}
	}

	/**
	 * Takes a key that is already encrypted. A leaf with no IssuerAndSerialNumber becomes
	 * IllegalArgumentException, since encode needs its issuer and serial number.
	 */
	public PublicKeyEntry(EncryptedPrivateKeyInfo pk, Certificate[] certs) {
		this.privateKey = pk;
		this.certs = PublicKeyEntry.sortCertificate(certs);
		IssuerAndSerialNumber issuerandSerial = TBMKeyStore.getIssuerAndSerialNumber(this.certs[0]);
		if (issuerandSerial == null) throw new IllegalArgumentException("IssuerAndSerialNumber가 없습니다.");
		this.issuer = issuerandSerial.getName();
		this.serialNubmer = issuerandSerial.getSerialNumber();
		this.subjectKeyId = TBMKeyStore.getSubjectKeyIdentifier(this.certs[0]);
	}

	public PrivateKey getPrivateKey(char[] password) throws EnhancedKeyStoreException {
		try{
			// A wrong password or damaged data fails inside decrypt and comes back as
			// EnhancedKeyStoreException.
			return this.privateKey.decrypt(new PBEKeySpec(password));
		}catch (Exception e) {
			e.printStackTrace();
			throw new EnhancedKeyStoreException(e.toString());
		}
	}

	public Certificate[] getCertChain() {
		return this.certs;
	}

	/**
	 * asn1 encoding
	 */
	@Override
	public void encode(ASN1Encoder dos) throws ASN1Exception {
		int seqid = dos.encodeSequence();
		this.privateKey.encode(dos);
		this.issuer.encode(dos);
		dos.encodeInteger(this.serialNubmer);
		dos.encodeOctetString(this.subjectKeyId);
		int seqid_of_certificate = dos.encodeSequenceOf();
		try{
			for (int i = 0; i < this.certs.length; i ++) {
				// Certificates that are not X509CertImpl are re-parsed from their DER bytes, so
				// every element is written by the same ASN.1 encoder.
				if(this.certs[i] instanceof X509CertImpl) {
					((X509CertImpl)this.certs[i]).encode(dos);
				}else {
					byte[] data = this.certs[i].getEncoded();
					X509CertImpl cert = new X509CertImpl(data);
					cert.encode(dos);
				}
			}
		}catch (Exception e) {
			throw new ASN1Exception(e.toString());
		}
		dos.endOf(seqid_of_certificate);
		dos.endOf(seqid);
	}

	/**
	 * asn1 decoding
	 */
	@Override
	public void decode(ASN1Decoder dis) throws ASN1Exception {
		int seqid = dis.decodeSequence();
		this.privateKey.decode(dis);
		this.issuer.decode(dis);
		this.serialNubmer = dis.decodeInteger();
		this.subjectKeyId = dis.decodeOctetString();
		int seqid_of_certificate = dis.decodeSequenceOf();
		Vector v = new Vector();
		// Reads certificates until the SEQUENCE OF is exhausted; each comes back as X509CertImpl
		// whatever class was stored, and an empty sequence yields a zero-length chain.
		while(!dis.endOf(seqid_of_certificate)) {
			X509CertImpl cert = new X509CertImpl();
			cert.decode(dis);
			v.addElement(cert);
		}
		this.certs = new Certificate[v.size()];
		for(int i = 0; i < v.size(); i ++) {
			this.certs[i] = (Certificate)v.elementAt(i);
		}
		dis.endOf(seqid);
	}

	/**
	 * Puts a chain leaf first by comparing DN strings: temp[0] is a certificate whose subject is
	 * no certificate's issuer, and each next slot takes the certificate whose subject equals the
	 * previous one's issuer. certs must be non-empty and hold X509Certificate instances. Example
	 * [root, leaf, ca] with root self-signed: root and ca each issued something and leaf issued
	 * nothing, so temp[0]=leaf, then ca, then root, giving [leaf, ca, root].
	 */
	public static Certificate[] sortCertificate(Certificate[] certs){
		boolean matched = true;
		int index = 0;
		Certificate[] temp = new Certificate[certs.length];
		temp[0] = null;
		for(int i = 0; i < certs.length; i ++){
			X509Certificate cert1 = (X509Certificate)certs[i];
			for(int j = 0; j < certs.length; j ++){
				X509Certificate cert2 = (X509Certificate)certs[j];
				if(!cert1.getSubjectDN().toString().equals(cert2.getIssuerDN().toString())) {
					matched = true;
				} else {
					matched = false;
					// index moves only when the first match found is the certificate itself, that
					// is, a self-signed one, which becomes the fallback leaf.
					if(i == j) {
						index = i;
					}
					break;
				}
			}
			// a certificate that issued no other certificate is the end entity
			if(matched) temp[0] = certs[i];
		}
		// When every certificate issued one, as with a lone self-signed certificate, the fallback
		// index is used; it starts at 0.
		if (temp[0] == null) {
			temp[0] = certs[index];
		}
		
		// At most length-1 links are added, which also keeps a self-signed root from being
		// appended again after itself.
		for(int i = 0; i < certs.length - 1; i ++) {
			X509Certificate cert1 = (X509Certificate) temp[i];
			for(int j = 0; j < certs.length; j ++){
				X509Certificate cert2 = (X509Certificate) certs[j];
				if (!cert1.getIssuerDN().toString().equals(cert2.getSubjectDN().toString())) {
					matched = true;
				} else {
					temp[i+1] = certs[j];
					matched = false;
					break;
				}
			}
			// If no certificate in the array issued the current one, the walk ends and the
			// remaining slots stay null.
			if (matched) break;
		}
		return temp;
	}
}
