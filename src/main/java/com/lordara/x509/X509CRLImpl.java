/*
 * Holds an X.509 v2 certificate revocation list that can be parsed from DER bytes or a stream,
 * built up field by field, signed and verified. Decoding splits the outer SEQUENCE, keeps the raw
 * TBSCertList bytes and parses them with a second decoder, then reads the outer signature
 * algorithm and the signature. Two flags govern the caches: tbsModified marks the cached
 * TBSCertList as stale and modified marks the cached full encoding as stale, and getEncoded
 * re-encodes when either is set. The expected build order is to set fields and entries, call sign,
 * which re-encodes the TBS bytes and stores the signature, and then call getEncoded.
 */
package com.lordara.x509;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.Time;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509CRLEntry;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Lordara implementation of the X.509 v2 Certificate Revocation List (CRL)
 *
 */
public class X509CRLImpl
	extends java.security.cert.X509CRL
	implements ASN1Type
{
	//
	// CertificateList  ::=  SEQUENCE  {
	// 	tbsCertList	TBSCertList,
	// 	signatureAlgorithm AlgorithmIdentifier,
	// 	signature BIT STRING
	// }
	//
	protected byte[] encoded; /* The entire encoded CRL */
	/**
	 * Set by setSigAlg, setSignature and sign. Cleared when getEncoded rebuilds the encoding or
	 * when decode(byte[]) stores a copy of its input.
	 */
	protected boolean modified; /* Has the CRL changed since the encoded
								   image was produced */

	protected byte[] encodedTBSCertList = null; /* The TBSCertList
												   previously obtained */
	protected boolean tbsModified = true; /* Has TBSCertList changed since
											 last TBSCertList returned */

	protected AlgorithmID sigAlg = new AlgorithmID(); /* As part of
														 TBSCertList */
	protected int version; /* Version is an optional element in TBSCertList.
							  However, regardless of being present or not,
							  the version is stored here. */
	protected Name issuer = new Name(); /* As part of TBSCertList */
	protected Time thisUpdate = new Time(); /* As part of TBSCertList */
	/**
	 * Null means the optional nextUpdate field is absent. Both decode and encodeTBSCertList decide
	 * on that basis.
	 */
	protected Time nextUpdate  = null; /* As part of TBSCertList */
	protected Vector entries = new Vector(); /* Each entry is an
												X509CRLEntry.
												As part of TBSCertList */
	protected Extensions extensions = new Extensions(); /* As part of
														   TBSCertList */
	protected ASN1BitString signature; /* As part of CertificateList */
	/**
	 * The outer algorithm of CertificateList. It is filled by decode from the outer SEQUENCE and
	 * by setSigAlg and sign, and toString prints it.
	 */
	protected AlgorithmID signatureAlg = new AlgorithmID(); /* As part of
															   CertificateList */

	/**
	 * X509CRLImpl - constructor.
	 *
	 * Creates an empty X509CRLImpl.
	 */
	public X509CRLImpl()
	{
		super();
	}

	/**
	 * X509CRLImpl - constructor.
	 *
	 * Creates an X509CRLImpl from a stream.
	 *
	 * @param stream an InputStream holding the CRL to be decoded
	 */
	public X509CRLImpl(InputStream stream)
		throws java.io.IOException, java.security.cert.CRLException
	{
		this();

		try
		{
			this.decode(stream);
		}
		catch (ASN1Exception ae)
		{
			// Unwraps an IOException cause, so that a stream read failure reaches the caller as an
			// IOException rather than being folded into a CRLException.
			Throwable t1 = ae.getCause();

			if (t1 instanceof java.io.IOException)
			{
				throw (java.io.IOException)t1;
			}

			throw new java.security.cert.CRLException("X509CRL." +
													  ae.toString());
		}
		catch (Exception e)
		{
			// Any other exception, including runtime ones, is wrapped in a CRLException whose
			// message carries the "X509CRL." prefix.
			throw new java.security.cert.CRLException("X509CRL." +
													  e.toString());
		}

	}

	/**
	 * X509CRLImpl - constructor.
	 *
	 * Creates an X509CRLImpl from a DER encoded CRL.
	 *
	 * @param crlData a byte array holding the DER encoded CRL
	 */
	public X509CRLImpl(byte[] crlData)
		throws java.security.cert.CRLException
	{
		this();

		try
		{
			// The byte-array decode also caches a copy of crlData with both flags cleared. Until
			// something is changed, getEncoded returns those original bytes without re-encoding.
			this.decode(crlData);
		}
		catch (Exception e)
		{
			throw new java.security.cert.CRLException("X509CRL." +
													  e.toString());
		}
	}

	/**
	 * encodeTBSCertList - private helper
	 *
	 * Encode to_be_signed CertificateList.
	 */
	private byte[] encodeTBSCertList ()
	{
		// The cache is reused only when the flag is clear and bytes exist. Otherwise the
		// TBSCertList is rebuilt from the fields.
		if (!tbsModified)
		{
			if (encodedTBSCertList != null) return encodedTBSCertList;
		}

		DEREncoder enc = new DEREncoder();
		int tbsTag = enc.encodeSequence();

		// Normalises the stored version. Extensions force 2. Without extensions, anything below 2
		// becomes 1 and higher values are kept: version 0 becomes 1, and version 3 stays 3 and is
		// written as INTEGER 2.
		if (extensions.size() > 0)
		{
			version = 2;
		}
		else
		if (version < 2)
		{
			version = 1;
		}

		// A v1 list omits the version INTEGER. The stored version is one more than the encoded
		// value, so v2 writes INTEGER 1, matching the increment in decode.
		if (version > 1)
		{
			enc.encodeInteger(version - 1);
		}

		sigAlg.encode(enc);
		issuer.encode(enc);
		thisUpdate.encode(enc);

		if (nextUpdate != null)
		{
			nextUpdate.encode(enc);
		}

		// With no entries the revokedCertificates SEQUENCE is left out entirely, which matches the
		// optional check in decode.
		if (entries.size() > 0)
		{
			int revocedCertsTag = enc.encodeSequenceOf();

			for (int i = 0; i < entries.size(); i++)
			{
				X509CRLEntry ent = (X509CRLEntry)entries.elementAt(i);

				try
				{
					// Each entry supplies its own DER encoding. A CRLException from an entry
					// becomes an ASN1Exception, which getEncoded and getTBSCertList turn back into
					// a CRLException.
					enc.encodeAny(ent.getEncoded());
				}
				catch (java.security.cert.CRLException cre)
				{
					throw new ASN1Exception(cre.toString());
				}
			}

			enc.endOf(revocedCertsTag);
		}

		if (extensions.size() > 0)
		{
			// The extensions are wrapped in an explicit context-specific tag 0.
			int crlExtTag = enc.encodeExplicit(ASN1Tag.makeContextTag(0));
			enc.encodeAny(extensions.getEncoded());
			enc.endOf(crlExtTag);
		}

		enc.endOf(tbsTag);

		// The result is cached and tbsModified is cleared. Later calls return this same array
		// until a mutator sets the flag again.
		encodedTBSCertList = enc.toByteArray();

		enc.finish();
		tbsModified = false;
		return encodedTBSCertList;
	}

	/**
	 * add - public method
	 *
	 * Add a revoked certificate entry to the list.
	 *
	 * @param ent the entry
	 */
	public void add (X509CRLEntry ent)
	{
		// The TBS cache is marked stale. Duplicates are not checked, and getRevokedCertificate
		// returns the first entry whose serial matches.
		tbsModified = true;

		entries.addElement(ent);
	}

	/**
	 * addExtension - public method
	 *
	 * Add one extension int the tbsCertList.
	 *
	 * @param ext the Extension to add
	 */
	public void addExtension(Extension ext)
	{
		tbsModified = true;

		extensions.add(ext);
	}

	/**
	 * clearExtensions - public method
	 *
	 * Clear all extensions in the tbsCertList.
	 */
	public void clearExtensions()
	{
		tbsModified = true;

		extensions.clear();
	}

	/**
	 * decode - public method
	 *
	 * Decodes a crl from the Decoder.
	 *
	 * @param dec the Decoder.
	 */
	public void decode (ASN1Decoder dec)
	{
		// Saves the decoder's indefinite-length setting and forces definite lengths while parsing.
		// The saved value is restored after the outer SEQUENCE ends.
		boolean ila = dec.IndefiniteLengthAllowed();
		dec.allowIndefiniteLength(false);

		int certTag = dec.decodeSequence();

		// The TBSCertList is kept as the exact received bytes, and the flag is cleared so
		// getTBSCertList and verify use those bytes untouched rather than a re-encoding.
		encodedTBSCertList = dec.decodeAnyAsByteArray();
		tbsModified = false;

		int tbsTag;
		DERDecoder tbsDec = new DERDecoder (encodedTBSCertList);

		tbsTag = tbsDec.decodeSequence();

		if (tbsDec.nextIsOptional(2)) /* INTEGER */
		{
			version = 1; /* Version field absent: v1 CRL */
		}
		else
		{
			// For example, an encoded INTEGER 1 is stored as version 2.
			version = tbsDec.decodeIntegerAsInt();
			version++; /* in ASN1 version is represented as INTEGER
						  (0, 1, 2, ...) */
		}

		sigAlg.decode(tbsDec); /* Signature algorithm identifier in TBS part */

		issuer.decode(tbsDec);
		thisUpdate.decode(tbsDec);

		// Peeks at the next tag to decide whether the optional nextUpdate is present. Any other
		// tag leaves nextUpdate null.
		int nextTag = tbsDec.peekNextTag();


		if ((nextTag == 23) ||  /* UTCTime */
			(nextTag == 24))    /* GeneralizedTime */
		{
			if (nextUpdate == null)
			{
				nextUpdate  = new Time();
			}

			nextUpdate.decode(tbsDec);
		}
		else
		{
			nextUpdate = null;
		}

		// Without this clear, decoding into a reused object would append the new entries to the
		// old ones.
		entries.removeAllElements(); /* The entries field may have been used,
										so clear it. */

		X509CRLEntryImpl crlent;

		// As used here, nextIsOptional is true when the next element is not of the given tag, so
		// the revoked-certificate list is read only when a SEQUENCE follows thisUpdate or
		// nextUpdate.
		if (!tbsDec.nextIsOptional(16)) /* SEQUENCE */
		{
			int entTag = tbsDec.decodeSequenceOf();

			// Reads entries until the decoder reports the end of the SEQUENCE OF. Each
			// X509CRLEntryImpl decodes itself from the shared tbsDec.
			while (!tbsDec.endOf(entTag))
			{
				crlent = new X509CRLEntryImpl();
				crlent.decode(tbsDec);
				entries.addElement(crlent);
			}
		}

		if (!tbsDec.nextIsOptional(ASN1Tag.makeExplicitTag(0)))
		{
			int extTag = tbsDec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
			extensions.decode(tbsDec);
			tbsDec.endOf(extTag);
		}

		tbsDec.endOf(tbsTag); /* Check that TBS part has been decoded without
								 errors */

		signatureAlg.decode(dec);

		// The signature BIT STRING comes from the outer decoder, after the TBS block and the outer
		// algorithm.
		signature = dec.decodeBitString();

		dec.endOf(certTag);
		dec.allowIndefiniteLength(ila);
	}

	/**
	 * decode - public method
	 *
	 * Decodes a crl from an InputStream.
	 *
	 * @param in the InputStream
	 */
	public void decode(java.io.InputStream in)
	{
		decode (new DERDecoder(in));
	}


	/**
	 * decode - public method
	 *
	 * Decodes a crl's data held in the byte array.
	 *
	 * @param data the crl data
	 */
	public void decode(byte[] data)
		throws CloneNotSupportedException
	{
		decode (new DERDecoder(data));
		// Keeps a private copy, so later changes to the caller's array do not alter the cached
		// encoding.
		encoded = data.clone();
		modified = false; /* The encoded data corresponds to the current
							 contents of the object */
	}

	/**
	 * encode - public method
	 *
	 * Encodes this CRL into the Encoder.
	 *
	 * @param enc the ASN1Encoder object.
	 */
	public void encode(ASN1Encoder enc)
	{
		// The TBS block is the cached or freshly built encodeTBSCertList output. It is therefore
		// byte-identical to what sign fed to the Signature engine, as long as nothing changed in
		// between.
		int certTag = enc.encodeSequence();
		enc.encodeAny(encodeTBSCertList());
		sigAlg.encode(enc);
		enc.encodeBitString(signature);
		enc.endOf(certTag);
	}

	/**
	 * equals - public method
	 *
	 * Compares this CRL to the specified object.
	 *
	 * @param o the Object to compare with.
	 * @return true if the object are the same; false otherwise.
	 */

	public boolean equals(Object o)
	{
		// Equality is decided on the DER encodings, so any X509CRL implementation can compare
		// equal. If either side fails to encode, the result is false.
		if (o instanceof java.security.cert.X509CRL)
		{
			byte[] crl0 = null;
			byte[] crl1 = null;

			try {
				crl0 = this.getEncoded();
				crl1 = ((java.security.cert.X509CRL)o).getEncoded();
			}
			catch (Exception e){
				// must have encoding problem.
				return false;
			}

			// Differing lengths are rejected before the byte-by-byte comparison.
			if (crl0.length != crl1.length)
			{
				return false;
			}

			for (int i = 0; i < crl0.length; i++)
			{
				if (crl0[i] != crl1[i])
				{
					return false;
				}
			}

			return true; /* The encodings are bytewise equal */
		}

		return false;
	}

	/**
	 * Returns the number of CRL entries, i.e. the number of revoked
	 * certificates (just the number of entries in the
	 * collection return by getRevokedCertificates.
	 *
	 * @return int - entries count.
	 */
	public int getCRLEntrySize()
	{
		return entries.size();
	}

	/**
	 * getCriticalExtensionOIDs
	 *
	 * Returns a Set of the extension(s) OID that are marked critical, or
	 * null if no extension is marked critical.
	 */
	public Set getCriticalExtensionOIDs()
	{
		return extensions.getCriticalOIDs();
	}

	/**
	 * getEncoded - public method
	 *
	 * Returns the ASN1 DER encoded form of this CRL.
	 *
	 * @return an an byte array of encoded data
	 * @exception CRLException if we can't encode the CRL.
	 */
	public byte[] getEncoded()
		throws java.security.cert.CRLException
	{
		try
		{
			// Rebuilds when either flag is set or nothing is cached yet. Only modified is cleared
			// here, because encodeTBSCertList clears tbsModified itself. The cached array itself
			// is returned, not a copy.
			if ((tbsModified == true) || (modified == true) || (encoded == null))
			{
				DEREncoder de = new DEREncoder();
				encode(de);
				encoded = de.toByteArray();
				de.finish();
				modified = false; /* The encoded data corresponds to the current
									 contents of the object. */
			}
		}
		catch (ASN1Exception ae)
		{
			throw new java.security.cert.CRLException(ae.toString());
		}

		return encoded;
	}

	/**
	 * getExetension.
	 *
	 * @param name the extension name to retrieve
	 * @return the named extension, or null if the extension is not in this
	 * CRL.
	 */
	public Extension getExtension(String name)
	{
		return extensions.getExtension(name);
	}


	/**
	 * getExetensionValue - simply
	 * return extensions.getExtensionValue(name)...
	 * @param name the extension name to retrieve
	 * @return the named extensionValue, or null if the extension is not in this
	 * CRL.
	 */
	public byte[] getExtensionValue(String name)
	{
		return extensions.getExtensionValue(name);
	}

	/**
	 * getExetensions.
	 *
	 * @return the Extensions.
	 */
	public Extensions getExtensions()
	{
		return extensions;
	}

	/**
	 * Gets the Issuer DN.
	 *
	 * @return the Issuer DN.
	 */
	public Principal getIssuerDN()
	{
		return issuer;
	}

	/**
	 * Returns null when the issuer cannot be encoded or the X500Principal constructor rejects the
	 * bytes.
	 */
	public javax.security.auth.x500.X500Principal getIssuerX500Principal()
	{
		try
		{
			return new javax.security.auth.x500.X500Principal(issuer.getEncoded());
		}
		catch (Exception e)
		{
		}

		return null;
	}

	/**
	 * Gets the Next Update time value.
	 *
	 * @return the Next Update time value.
	 */
	public Date getNextUpdate()
	{
		if (nextUpdate == null) return null;

		// When nextUpdate is earlier than thisUpdate, the date returned is 100 years after
		// nextUpdate, computed in GMT. A nextUpdate one day before thisUpdate therefore yields
		// that nextUpdate moved forward a century.
		if (nextUpdate.getTime().before(thisUpdate.getTime()))
		{
			Calendar itsNever =
				Calendar.getInstance
								(TimeZone.getTimeZone("GMT"));

			itsNever.setTime(nextUpdate.getTime());
			itsNever.add(Calendar.YEAR, 100); // Hundred years later.

			return new Date(itsNever.getTime().getTime());
		}

		return nextUpdate.getTime();
	}

	/**
	 *    getNonCriticalExtensionOIDs
	 *
	 *    Returns a Set of the extension(s) OID that are not marked critical.
	 */
	public Set getNonCriticalExtensionOIDs()
	{
		return extensions.getNonCriticalOIDs();
	}

	/**
	 * Gets the entry of CRL corresponding to the certificate of
	 * a given serial number.
	 *
	 * @return the CRLEntry of the given serial number, or null if
	 * none exists.
	 */
	public X509CRLEntry getRevokedCertificate(BigInteger serial)
	{
		// A linear scan that returns the first match. serial must be non-null, because its equals
		// method is called.
		for (int i = 0; i < entries.size(); i++)
		{
			X509CRLEntry ent = (X509CRLEntry)entries.elementAt(i);

			if (serial.equals(ent.getSerialNumber()))
			{
				return ent;
			}
		}

		return null;
	}

	/**
	 * Gets the entries of this CRL
	 *
	 * @return the CRLEntry's of this CRL, or null if none exists.
	 */
	public Set getRevokedCertificates()
	{
		// Returns null rather than an empty set when there are no entries. The HashSet is a
		// separate collection, so adding to or removing from it does not change entries.
		return ((entries.size() > 0)?
				(Set)new java.util.HashSet (entries): null);
	}

	/**
	 * Gets the signature Algorithm name.
	 *
	 * @return the signature Algorithm name.
	 */
	public String getSigAlgName()
	{
		// Taken from the algorithm inside TBSCertList. verify uses this name to select the
		// Signature engine.
		return sigAlg.getAlgName();
	}

	/**
	 * Gets the signature Algorithm OID string.
	 *
	 * @return the signature Algorithm OID string.
	 */
	public String getSigAlgOID()
	{
		return sigAlg.getAlg();
	}

	/**
	 * Gets the signature algorithm parameters.
	 *
	 * @return the signature algorithm parameters.
	 */
	public byte[] getSigAlgParams()
	{
		return sigAlg.getParameter();
	}

	/**
	 * Gets the signature.
	 *
	 * @return the signature.
	 */
	public byte[] getSignature()
	{
		// Requires a signature to have been decoded, set or produced by sign beforehand.
		return signature.getAsByteArray();
	}

	/**
	 * Gets the DER encoded CRL information, the TBSCertList
	 * portion.
	 *
	 * @return the DER encoded CRL info.
	 */

	public byte[] getTBSCertList()
		throws java.security.cert.CRLException
	{
		try
		{
			// May rebuild the TBS bytes, which clears tbsModified as a side effect.
			byte[] ret = encodeTBSCertList();
			if (ret == null)
			{
				throw new java.security.cert.CRLException("Unable to encode TBSCertList");
			}
			return ret;
		}
		catch (ASN1Exception ae)
		{
			throw new java.security.cert.CRLException(ae.toString());
		}
	}

	/**
	 * Gets the ThisUpdate time value.
	 *
	 * @return the ThisUpdate time value.
	 */
	public Date getThisUpdate()
	{
		return thisUpdate.getTime();
	}

	/**
	 * Gets the version.
	 *
	 * @return the version.
	 */
	public int getVersion()
	{
		return version;
	}

	/**
	 * hasExtensions - public
	 *
	 * Whether or not this CRL contains extension(s).
	 */
	public boolean hasExtensions()
	{
		return (extensions.size() > 0);
	}

	/**
	* hasUnsupportedCriticalExtension()
	*
	* Verifies that this CRL doesn't have any critical extensions that are
	* unsupported.
	*
	* Returns true as soon as any critical extension is present, since we
	* don't support any critical extension...
	*/
	public boolean hasUnsupportedCriticalExtension()
	{
		// Any critical extension at all counts as unsupported. A null or empty set of critical
		// OIDs gives false.
		Set critical = getCriticalExtensionOIDs();

		return ((critical != null) && !critical.isEmpty());
	}

	/**
	 * Whether or not the certificate is revoked regarding this CRL.
	 */
	public boolean isRevoked (java.security.cert.Certificate cert)
	{
		X509CertImpl impl = null;

		// Certificates of other implementations are re-parsed from their encoding. A parse failure
		// becomes an IllegalArgumentException that keeps the cause.
		if (cert instanceof X509CertImpl)
		{
			impl = (X509CertImpl)cert;
		}
		else
		{
			try
			{
				impl = new X509CertImpl (cert.getEncoded());
			}
			catch (Exception exc)
			{
				throw new IllegalArgumentException("Unable to parse certificate: " +
												   exc.toString(), exc);
			}
		}

		// Only certificates whose issuer Name equals this list's issuer are looked up. A mismatch
		// returns false without searching the entries.
		if(! issuer.equals (impl.getIssuerDN()))
		{
			return false; // different issuers, can't be revoked...!!
		}

		BigInteger serNum = impl.getSerialNumber();

		return getRevokedCertificate (serNum) != null;
	}

	/**
	 * remove an extension into the tbsCertList based on the extension OID.
	 *
	 * @param extID the extension OID to remove
	 */
	public void removeExtension(String extID)
	{
		tbsModified = true;

		extensions.remove(extID);
	}

	/**
	 * setIssuerDN - public method
	 *
	 * Set the Issuer DN for input from another existing object.
	 *
	 * @param name the input Name
	 */
	public void setIssuerDN(Name name)
	{
		tbsModified = true;

		// The caller's Name object is stored itself. Changes made through it afterwards do not set
		// tbsModified.
		issuer = name;
	}

	/**
	 * setIssuerDN - public method
	 *
	 * Set the Issuer DN for input from Name string.
	 *
	 * @param name the String argument
	 */
	public void setIssuerDN(String name)
	{
		tbsModified = true;

		// Changes the existing Name in place, so a Name earlier passed to setIssuerDN(Name) is
		// changed as well.
		issuer.set(name);
	}

	/**
	 * setNextUpdate - public method
	 *
	 * Set the Next Update time value.
	 *
	 * @param date the date
	 */
	public void setNextUpdate(Date date)
	{
		tbsModified = true;

		// Creates the Time on first use, which makes the optional field present in the next
		// encoding.
		if (nextUpdate == null)
		{
			nextUpdate = new Time();
		}

		nextUpdate.setTime (date);
	}

	/**
	 * Sets the signature Algorithm id.
	 *
	 * @param sigAlg the signature Algorithm id
	 */
	public void setSigAlg(AlgorithmID sigAlg)
	{
		// Both the TBS algorithm and the outer algorithm receive independent clones, and both
		// caches are marked stale.
		this.sigAlg = (AlgorithmID)sigAlg.clone();
		this.signatureAlg = (AlgorithmID)sigAlg.clone();
		tbsModified = true;
		modified = true;
	}

	/**
	 * Sets the signature.
	 *
	 * @param signature - The signature bytes.
	 */
	public void setSignature(byte[] signature)
	{
		if (this.signature == null) this.signature = new ASN1BitString();
		// Only the outer encoding is marked stale, because the signature is not part of
		// TBSCertList.
		this.signature.setByteArray(signature);
		modified = true;
	}

	/**
	 * setThisUpdate - public method
	 *
	 * Set the thisUpdate value.
	 *
	 * @param date the date
	 */
	public void setThisUpdate(Date date)
	{
		tbsModified = true;

		thisUpdate.setTime (date);
	}

	/**
	 * setVersion - public method
	 *
	 * Sets the version.
	 *
	 * @param version the version
	 */
	public void setVersion(int version)
	{
		tbsModified = true;

		// Stored as given. encodeTBSCertList may still override it according to the extensions
		// present.
		this.version = version;
	}

	/**
	 * sign - public method
	 *
	 * Perform the specified signature algorithm on the CRL data and
	 * sets signature and signatureAlg fields.
	 *
	 * @param privkey the private key to use with this algorithm
	 * @param as the signature Algorithm to use
	 * sign the CRL info
	 */
	public void sign (PrivateKey privkey, AlgorithmID as)
		throws InvalidKeyException,
		NoSuchAlgorithmException,
		java.security.cert.CRLException
	{
		// Delegates using the provider named by LordaraProvider.NAME.
		sign (privkey, as, LordaraProvider.NAME);
	}

	/**
	 * sign - public method
	 *
	 * Perform the specified signature algorithm on the CRL data and
	 * sets signature and signatureAlg fields.
	 *
	 * @param privkey the private key to use with this algorithm
	 * @param as the signature Algorithm to use
	 * sign the CRL info
	 * @param providerID the name of the provider
	 * @throws InvalidKeyException if the key is not a valid signing key.
	 * @throws CRLException if we cannot get the TBS bytes.
	 */
	public void sign (PrivateKey privkey,
		AlgorithmID as,
		String providerID)
		throws InvalidKeyException,
		NoSuchAlgorithmException,
		java.security.cert.CRLException
	{
		Signature sigr = null;

		try
		{
			// A null providerID lets Signature.getInstance choose from the installed providers.
			if (providerID == null)
			{
				sigr = Signature.getInstance(as.getAlgName());
			}
			else
			{
				sigr = Signature.getInstance(as.getAlgName(),
											 providerID);
			}
		}
		catch (NoSuchProviderException npe)
		{
			// An unknown provider is reported as a CRLException.
			npe.printStackTrace();
			throw new java.security.cert.CRLException(npe.toString());
		}

		// The algorithm is assigned before the TBS bytes are built, because it is embedded in them
		// and must be covered by the signature. Unlike setSigAlg, it is stored without cloning.
		sigAlg = as;
		tbsModified = true; /* The algorithm is part of the TBSCertList */

		/*
		  Ready to sign the TSBCertList part.
		*/

		try
		{
			sigr.initSign(privkey);
			getTBSCertList();
			// The bytes signed are those just rebuilt, since tbsModified was set above.
			sigr.update(getTBSCertList());

			byte[] sig = sigr.sign();

			if (signature == null) signature = new ASN1BitString();

			signature.setByteArray(sig);
			modified = true;

			// The outer algorithm becomes the same object as the TBS algorithm.
			signatureAlg = sigAlg;
		}
		catch (SignatureException se)
		{
			throw new java.security.cert.CRLException(se.toString());
		}
	}

	/**
	 * toString - public method
	 *
	 * Returns a string representation of this CRL.
	 *
	 * @return the string representation of this CRL.
	 */
	public String toString()
	{
		// The StringBuffer starts with a fixed capacity and grows as needed.
		StringBuffer buf = new StringBuffer(8192);

		buf.append("Version : ");
		buf.append(version);
		buf.append('\n');

		buf.append("Signature Algorithm : ");
		buf.append(sigAlg.getAlgName());
		buf.append('\n');

		buf.append("Issuer : ");
		buf.append(issuer.toString());
		buf.append('\n');

		buf.append("This Update : ");
		buf.append(thisUpdate.toString());
		buf.append('\n');

		if (nextUpdate != null)
		{
			buf.append("Next Update : ");
			buf.append(nextUpdate.toString());
			buf.append('\n');
		}

		buf.append("CRL Entries : ");
		buf.append(entries.size());
		buf.append(" entries\n");

		for (int i = 0; i < entries.size(); i++)
		{
			Object obj = entries.elementAt(i);
			// X509CRLEntryImpl entries append themselves with indentation level 1. Other
			// X509CRLEntry types fall back to their own toString.
			if (obj instanceof X509CRLEntryImpl)
			{
				((X509CRLEntryImpl)obj).toString(buf, 1);
			}
			else
			{
				buf.append(obj.toString());
			}
		}

		if (extensions.size() > 0)
		{
			X509ExtensionBuilder extBdr = new X509ExtensionBuilder();
			Extension ext = null;
			buf.append("X509v3 Extensions :\n");

			for (int i = 0; i < extensions.size(); i++)
			{
				// Each raw extension goes through X509ExtensionBuilder to get an Extension whose
				// toString can print it.
				ext = extBdr.build(extensions.elementAt(i));
				ext.toString(buf, 1);
			}
		}

		buf.append("SignatureAlgorithm : ").append(signatureAlg.getAlgName()).append('\n');

		// An unsigned list has no signature, so this part is skipped.
		if (signature != null)
		{
			buf.append("Signature : ").
				append(signature.getUnusedBits()).
				append(" unused bits\n").
				append(com.lordara.cryptox.util.Hex.prettyDump
					(signature.getAsByteArray(), 48, ' ', 1)).
				append('\n');
		}

		return (new String(buf));
	}

	/**
	 * verify - public method
	 *
	 * Verifies the CRL's signature using the specified public key.
	 *
	 * @param pubkey PublicKey
	 * @throws InvalidKeyException if the key is of incorrect type to verify this CRL.
	 * @throws NoSuchAlgorithmException is signature algorithm not found for this CRL.
	 * @throws NoSuchProviderException if Java Security Provider not has implementation of
	 * this algorithm.
	 * @throws SignatureException if verification action failure.
	 * @throws CRLException if we cannot get the TBS bytes, or verification failure.
	 */
	public void verify(PublicKey pubkey)
		throws InvalidKeyException,
		NoSuchAlgorithmException,
		NoSuchProviderException,
		SignatureException,
		java.security.cert.CRLException
	{
		// Delegates using the provider named by LordaraProvider.NAME.
		verify(pubkey, LordaraProvider.NAME);
	}

	/**
	 * verify - public method
	 *
	 * Verifies the CRL's signature using the specified public key.
	 *
	 * @param pubkey the public key
	 * @param providerID the provider identification string
	 * @throws InvalidKeyException if the key is of incorrect type to verify this CRL.
	 * @throws NoSuchAlgorithmException is signature algorithm not found for this CRL.
	 * @throws NoSuchProviderException if Java Security Provider not has implementation of
	 * this algorithm.
	 * @throws SignatureException if verification action failure.
	 * @throws CRLException if we cannot get the TBS bytes, or verification failure.
	 */
	public void verify(PublicKey pubkey, String providerID)
		throws InvalidKeyException,
		NoSuchAlgorithmException,
		NoSuchProviderException,
		SignatureException,
		java.security.cert.CRLException
	{
		Signature sigr = null;

		if (providerID == null)
		{
			// The engine is chosen from the algorithm inside TBSCertList, not from the outer
			// signatureAlg.
			sigr = Signature.getInstance(getSigAlgName());
		}
		else
		{
			sigr = Signature.getInstance(getSigAlgName(), providerID);
		}

		sigr.initVerify(pubkey);

		// For a decoded list these are the received bytes. After any setter they are re-encoded,
		// so changing a TBS field after signing makes verification fail.
		sigr.update(getTBSCertList());

		// A false verification result becomes a CRLException. A SignatureException thrown by the
		// engine propagates unchanged.
		if (!sigr.verify(getSignature()))
		{
			throw
				new java.security.cert.CRLException("Bad Signature");
		}
	}
}


// end of file X509CRLImpl.java
