/*
 * Models one keystore record of one of three kinds, chosen by type: a password-encrypted private
 * key with its certificate chain (0, held in publicKeyEntry), a trusted certificate (1,
 * trustedCertEntry) or a password-encrypted secret key (2, secretKeyEntry). Each kind-specific
 * constructor fills only its own holder and stamps the creation date with the current time, so for
 * such an entry the getters of the other kinds return null. encode and decode walk the same ASN.1
 * SEQUENCE: a GeneralizedTime creation date, a UTF8String alias, an OID naming the kind, that
 * kind's body, then optional explicit [0] Extensions.
 */
package com.lordara.keystore.lordaraKeyStore;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extensions;
import com.lordara.cryptox.SecretKey;
import com.lordara.keystore.EnhancedKeyStoreException;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.x509.X509CertImpl;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * keystore entry.
 */
public class KeyStoreEntry implements ASN1Type
{
	/**
	 * Stays empty for an entry built by the no-argument constructor until decode reads the alias;
	 * creationDate likewise stays null until decode or setCreationDate sets it.
	 */
	private String alias = "";
	private java.util.Date creationDate;
	private Extensions extensions = null;
	private SecretKeyEntry secretKeyEntry;
	private PublicKeyEntry publicKeyEntry;
	private Certificate trustedCertEntry;
	private int type; /* 0: private key, 1: trusted certificate, 2: secret key */

	/**
	 * Leaves type at 0 with no holder set; decode then fills the date, alias, type and matching
	 * holder from the encoding.
	 */
	public KeyStoreEntry() {

	}

	/** construct private key entry
	 */
	public KeyStoreEntry(PrivateKey key, Certificate[] certChain, AlgorithmID encryptAlgo, char[] password, String alias, Extensions extensions) throws EnhancedKeyStoreException{
		this();
		this.type = 0;
		// PublicKeyEntry encrypts the key under password with encryptAlgo and sorts certChain leaf
		// first; any failure there surfaces as EnhancedKeyStoreException.
		this.publicKeyEntry = new PublicKeyEntry(key, certChain, encryptAlgo, password);
		this.alias = alias;
		this.extensions = extensions;
		this.setCreationDateToCurrentTime();
	}

	/**
	 * The key is already encrypted, so no password is needed; PublicKeyEntry throws
	 * IllegalArgumentException when the sorted chain's leaf has no IssuerAndSerialNumber.
	 */
	public KeyStoreEntry(EncryptedPrivateKeyInfo pk, Certificate[] certChain, String alias, Extensions extensions) {
		this();
		this.type = 0;
		this.publicKeyEntry = new PublicKeyEntry(pk, certChain);
		this.alias = alias;
		this.extensions = extensions;
		this.setCreationDateToCurrentTime();
	}

	public KeyStoreEntry(Certificate trustedCert, String alias, Extensions extensions) {
		this();
		this.type = 1;
		this.trustedCertEntry = trustedCert;
		this.alias = alias;
		this.extensions = extensions;
		this.setCreationDateToCurrentTime();
	}

	public KeyStoreEntry(SecretKey secretKey, byte[] secretKeyId, AlgorithmID encryptAlgo, char[] password, String alias, Extensions extensions) throws EnhancedKeyStoreException
	{
		this();
		this.type = 2;
		// The secret key is encrypted right away with password under encryptAlgo, so only
		// ciphertext is kept in secretKeyEntry.
		this.secretKeyEntry = new SecretKeyEntry(secretKey, secretKeyId, encryptAlgo, password);
		this.alias = alias;
		this.extensions = extensions;
		this.setCreationDateToCurrentTime();
	}

	/**
	 * the encryptedSecretKey should be encrypted.
	 *
	 * @param alias user chosen alias for key / certificate entry
	 */
	public KeyStoreEntry(byte[] encryptedSecretKey, byte[] secretKeyId, AlgorithmID encryptAlgo, String alias, Extensions extensions)
	{
		this();
		this.type = 2;
		this.secretKeyEntry = new SecretKeyEntry(encryptedSecretKey, secretKeyId, encryptAlgo);
		this.alias = alias;
		this.extensions = extensions;
		this.setCreationDateToCurrentTime();
	}

	public String getAlias() {
		return this.alias;
	}

	public java.util.Date getCreationDate() {
		return this.creationDate;
	}

	public PrivateKey getPrivateKey(char[] password) throws EnhancedKeyStoreException{
		return (this.publicKeyEntry == null) ? null : this.publicKeyEntry.getPrivateKey(password);
	}

	public Certificate[] getCertChain() {
		return (this.publicKeyEntry == null) ? null : this.publicKeyEntry.getCertChain();
	}

	public Certificate getCertificate() {
		return this.trustedCertEntry;
	}

	public SecretKey getSecretKey(char[] password) throws EnhancedKeyStoreException {
		return (this.secretKeyEntry == null) ? null : this.secretKeyEntry.getSecretKey(password);
	}

	public byte[] getSecretKeyId() {
		return (this.secretKeyEntry == null) ? null : this.secretKeyEntry.getSecretKeyId();
	}

	public Extensions getExtensions() {
		return this.extensions;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * asn1 encoding
	 */
	@Override
	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		int seqid = encoder.encodeSequence();

		encoder.encodeGeneralizedTime(this.creationDate);
		encoder.encodeUTF8String(this.alias);

		switch (this.type) {
		case 0:
			// Each kind is marked by its own OID, and decode maps the same three OIDs back to
			// types 0, 1 and 2; the body after the OID must stay in the order that decode reads
			// it.
			encoder.encodeObjectIdentifier(new ASN1OID("1.2.410.200007.1.1.1"));
			this.publicKeyEntry.encode(encoder);
			break;
		case 1:
			encoder.encodeObjectIdentifier(new ASN1OID("1.2.410.200007.1.1.2"));
			try {
				// The certificate's own DER bytes are embedded as they are, so any Certificate
				// subclass can be stored, while decode reads them back as an X509CertImpl; the
				// checked exception from getEncoded is rewrapped as ASN1Exception.
				encoder.encodeAny(this.trustedCertEntry.getEncoded());
			}catch (Exception e) {
				throw new ASN1Exception(e.toString());
			}
			break;
		case 2:
			encoder.encodeObjectIdentifier(new ASN1OID("1.2.410.200007.1.1.3"));
			this.secretKeyEntry.encode(encoder);
			break;
		default:
			throw new ASN1Exception("not supported type");
		}

		// Null extensions write nothing; otherwise they go inside an explicit context tag [0],
		// which decode checks for after the body.
		if(this.extensions != null) {
			int id = encoder.encodeExplicit(ASN1Tag.makeExplicitTag(0));
			this.extensions.encode(encoder);
			encoder.endOf(id);
		}

		encoder.endOf(seqid);
	}

	/**
	 * asn1 decoding
	 */
	@Override
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		int seqid = decoder.decodeSequence();
		this.creationDate = decoder.decodeGeneralizedTime();
		this.alias = decoder.decodeUTF8String();

		// The OID decides which holder is created, and the bytes after it are parsed by that
		// holder.
		String oidstring = decoder.decodeObjectIdentifier().get();
		if (oidstring.equals("1.2.410.200007.1.1.1")) {
			this.type = 0;
			this.publicKeyEntry = new PublicKeyEntry();
			this.publicKeyEntry.decode(decoder);
		}else if (oidstring.equals("1.2.410.200007.1.1.2")) {
			this.type = 1;
			X509CertImpl cert = new X509CertImpl();
			cert.decode(decoder);
			this.trustedCertEntry = cert;
		}else if (oidstring.equals("1.2.410.200007.1.1.3")) {
			this.type = 2;
			this.secretKeyEntry = new SecretKeyEntry();
			this.secretKeyEntry.decode(decoder);
		}

		// The [0] block is decoded only under this check on the next tag, matching encode, which
		// writes it only for non-null extensions; without it, extensions keeps its earlier value.
		if (!decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
			int id = decoder.decodeExplicit(ASN1Tag.makeExplicitTag(0));
			this.extensions = new Extensions();
			this.extensions.decode(decoder);
			decoder.endOf(id);
		}
		decoder.endOf(seqid);
	}

	public void setCreationDate(java.util.Date date) {
		this.creationDate = date;
	}

	private void setCreationDateToCurrentTime() {
		this.setCreationDate(new java.util.Date(System.currentTimeMillis()));
	}
}
