/*
 * Builds, encodes, decodes, signs and verifies a PKCS #7 SignedData value: a version, a SET of
 * digest algorithms, an inner ContentInfo, optional certificate and CRL SETs under implicit tags
 * [0] and [1], and a SET of SignerInfo entries. encode and decode walk these fields in that fixed
 * order, and encode sorts each SET by its DER bytes when it is given a DEREncoder. sign and verify
 * both DER-encode the inner content, skip its tag and length header with extractValue, and hash
 * the remaining value bytes once per algorithm in mds. Each signer then gets the digest for its
 * own algorithm under version 1, or the raw value bytes under version 0. addSignerInfo feeds mds,
 * so signers must be added before digests are computed.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.paccel.INISAFEPaccelClient;
import com.lordara.pki.util.ArrayComparator;
import com.lordara.x509.X509CRLImpl;
import com.lordara.x509.X509CertImpl;

import java.security.MessageDigest;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SignedData implements PKCS7Type
{
	/**
	 * Picks the sign and verify path: 1 passes precomputed digests, 0 passes raw content bytes,
	 * and any other value makes sign and verify skip every signer. encode also copies it into each
	 * SignerInfo.
	 */
	private int version = 1;
	/**
	 * Digest AlgorithmIDs, kept unique by algorithm OID in addMessageDigestAlgorithm; sign and
	 * verify compute one digest for each entry.
	 */
	private Vector mds = new Vector();
	private ContentInfo contentInfo = new ContentInfo();
   /**
    * Both lists stay null until an add method runs or decode finds the tagged field; encode writes
    * the field only when the list is non-null and non-empty.
    */
   private Vector certificates;
   private Vector crls;
   private Vector signerInfos = new Vector();

public
	SignedData()
	{
	}

public
	ASN1OID getType()
	{
		return PKCS7Factory.signedData;
	}

/**
 * The provider named "Lordara" registers under a hidden (blank) name in this tree, so it is never
 * found; the platform providers make the digest then.
 */
private static MessageDigest digestOf(String algName) throws java.security.NoSuchAlgorithmException
{
	try {
		return MessageDigest.getInstance(algName, "Lordara");
	} catch (java.security.NoSuchProviderException e) {
		return MessageDigest.getInstance(algName);
	}
}

public void setVersion(int ver)
{
	version = ver;
}

/**
 * Reorders v in place by the DER encoding of each element, swapping a pair whenever
 * ArrayComparator.compare reports the earlier one greater, as DER needs for SET OF; with isDER
 * false the vector is left untouched. Every element must be an ASN1Type or the cast throws.
 * Example: encodings starting 0x31 and 0x30 at positions 0 and 1 are swapped.
 */
public static void sortDERSet(Vector v, boolean isDER) throws ASN1Exception
{
	if (isDER) {
		byte[][] array = new byte[v.size()][];
		for (int i = 0; i < v.size(); i++) {
			DEREncoder enc = new DEREncoder();
			ASN1Type at = (ASN1Type)v.elementAt(i);
			at.encode(enc);
			array[i] = enc.toByteArray();
		}
		// Each swap moves the cached encoding and the element together, so array[k] always holds
		// the encoding of v's element k.
		for (int i = 0; i < v.size() - 1; i++) {
			for (int j = i + 1; j < v.size(); j++) {
				if (ArrayComparator.compare(array[i], array[j]) > 0) {
					byte[] temp = array[i];
					array[i] = array[j];
					array[j] = temp;
					Object tempObj = v.elementAt(i);
					v.setElementAt(v.elementAt(j), i);
					v.setElementAt(tempObj, j);
				}
			}
		}
	}
}

public void encode(ASN1Encoder enc)
	throws ASN1Exception
{
	// Sorting happens only for a DEREncoder; any other encoder writes the sets in insertion order.
	boolean isDER = (enc instanceof DEREncoder);

	int seqId = enc.encodeSequence(true);

	enc.encodeInteger(version);

	// sortDERSet reorders mds itself, so after a DER encode the stored order and the order seen by
	// getMessageDigestAlgorithm have changed too.
	sortDERSet(mds, isDER);
	int setId = enc.encodeSetOf();
	{
		for (int i = 0; i < mds.size(); i++) {
			AlgorithmID algId = (AlgorithmID)mds.elementAt(i);
			algId.encode(enc);
		}
	}
	enc.endOf(setId);

	contentInfo.encode(enc);
	if(certificates != null){
		if (certificates.size() != 0) {
			sortDERSet(certificates, isDER);
			// The certificate SET is written under implicit context tag [0], matching what decode
			// expects at the same position.
			enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
			setId = enc.encodeSetOf();
			{
			for (int i = 0; i < certificates.size(); i++) {
				X509CertImpl certImpl = (X509CertImpl)certificates.elementAt(i);
				certImpl.encode(enc);
			}
			}
			enc.endOf(setId);
		}
	}
	if(crls != null){
		if (crls.size() != 0) {
			sortDERSet(crls, isDER);
			enc.nextIsImplicit(ASN1Tag.makeContextTag(1));
			setId = enc.encodeSetOf();
			{
			for (int i = 0; i < crls.size(); i++) {
				X509CRLImpl crlImpl = (X509CRLImpl)crls.elementAt(i);
				crlImpl.encode(enc);
			}
			}
			enc.endOf(setId);
		}
   }

	sortDERSet(signerInfos, isDER);
	setId = enc.encodeSetOf();
	{
	for (int i = 0; i < signerInfos.size(); i++) {
		SignerInfo si = (SignerInfo)signerInfos.elementAt(i);
		// Each SignerInfo is stamped with this object's version before it is encoded, replacing
		// whatever version it held.
		si.setVersion(version);
		si.encode(enc);
	}
	}
	enc.endOf(setId);

	enc.endOf(seqId);
}

public void decode(ASN1Decoder dec)
	throws ASN1Exception
{
	// Fields are read in the order encode writes them. mds is cleared first, but certificates,
	// crls and signerInfos grow through the add methods, so decoding into a reused object appends
	// to entries already present.
	dec.decodeSequence();

	version = dec.decodeIntegerAsInt();

	mds.removeAllElements();
	int setId = dec.decodeSetOf();
	{
		while (!dec.endOf(setId)) {
			AlgorithmID aid = new AlgorithmID();
			aid.decode(dec);
			mds.add(aid);
		}
	}


	contentInfo.decode(dec);

	// A true result from nextIsOptional is taken to mean the [0] field is absent, which leaves
	// certificates null and makes getCertificatesAsVector return null.
	if(dec.nextIsOptional(ASN1Tag.makeContextTag(0))){
		certificates = null;
	} else {
		dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
		setId = dec.decodeSetOf();
		{
			while (!dec.endOf(setId)) {
				X509CertImpl certImpl = new X509CertImpl();
				certImpl.decode(dec);
				addCertificate(certImpl);
		   }
	    }
	}

	if(dec.nextIsOptional(ASN1Tag.makeContextTag(1))){
		crls = null;
	} else {
		dec.nextIsImplicit(ASN1Tag.makeContextTag(1));
		setId = dec.decodeSetOf();
		{
			while (!dec.endOf(setId)) {
				X509CRLImpl crlImpl = new X509CRLImpl();
				crlImpl.decode(dec);
			addCRL(crlImpl);
			}
	   }
   }

	setId = dec.decodeSetOf();
	while (!dec.endOf(setId)) {
		SignerInfo si = new SignerInfo();
		si.decode(dec);
		// addSignerInfo also puts each signer's digest algorithm into mds if its OID is not
		// already there.
		addSignerInfo(si);
	}
}

public int getVersion()
{
	return version;
}

public ContentInfo getContentInfo()
{
	return contentInfo;
}

public PKCS7Type getContent()
	throws PKCS7Exception
{
    return contentInfo.getContent();
}

public ASN1OID getContentType()
{
    return contentInfo.getContentType();
}

public void setContent(PKCS7Type content)
{
    contentInfo.setContent(content);
}

/**
 * The bytes are first parsed as a complete BER ContentInfo, and its type and content are adopted.
 * If parsing throws ASN1Exception, the bytes are wrapped as Data content instead, so input that
 * happens to parse as a ContentInfo is never treated as raw data.
 */
public void setContent(byte[] content)
{
	BERDecoder ber = new BERDecoder(content);
	ContentInfo c = new ContentInfo();
	try {
		c.decode(ber);
		setContentType(c.getContentType());
		setContent(c.getContent());
	} catch (ASN1Exception e) {
		Data data = new Data();
		data.setContent(content);
		setContentType(data.getContentType());
		setContent(data);
	}
}

public void setContentType(ASN1OID contentType)
{
    contentInfo.setContentType(contentType);
}

public void addMessageDigestAlgorithm(AlgorithmID algID)
{
	// A null algorithm is only logged to standard output. A repeated OID, compared via
	// getAlg().equals, returns without adding, so the first AlgorithmID seen for an OID is kept
	// along with its parameters.
	if (algID == null) {
		System.out.println("SignedData.addMessageDigestAlgorithm [algID == null]");
		return;
	} else if (mds.size() >= 0) {
		for(int i = 0;i<mds.size();i++){
			AlgorithmID aid = (AlgorithmID)mds.elementAt(i);
			if(aid.getAlg().equals(algID.getAlg())){
				return;
			}
		}
		mds.add(algID);
	} else {
		mds = new Vector();
		mds.add(algID);
	}
}

public java.util.Enumeration getMessageDigestAlgorithm()
{
	return mds.elements();
}

protected Vector getMessageDigestAlgorithmAsVector()
{
	// Returns the field itself, so callers that change the vector change mds.
	return mds;
}

public void addSignerInfo(SignerInfo sInfo)
{
	addMessageDigestAlgorithm(sInfo.getDigestAlgorithm());
	signerInfos.add(sInfo);
}

public java.util.Enumeration getSignerInfos()
{
	return signerInfos.elements();
}

/**
 * Any certificate that is not already an X509CertImpl is rebuilt from getEncoded(), because encode
 * casts every entry to X509CertImpl. Encoding failures surface as ASN1Exception. Duplicates are
 * not checked.
 */
public void addCertificate(X509Certificate x509cert)
  throws ASN1Exception{
	if(certificates == null){
		certificates = new Vector();
	}
	if(!(x509cert instanceof X509CertImpl)){
		try{
			X509CertImpl certImpl = new X509CertImpl(x509cert.getEncoded());
			certificates.add(certImpl);
  	 }catch(CertificateEncodingException ex){
  	    throw new ASN1Exception(ex.toString());
  	 }catch(CertificateException ex){
  	    throw new ASN1Exception(ex.toString());
  	 }
   }else{
		certificates.add(x509cert);
	}
}

/**
 * The list is null until addCertificate runs or a decode finds the [0] field; while it is null an
 * empty enumeration is returned.
 */
public java.util.Enumeration getCertificates()
{
	if (certificates == null) {
		return new Vector().elements();
	}
	return certificates.elements();
}

public Vector getCertificatesAsVector()
{
	return certificates;
}

    public void addCRL(X509CRL x509crl)
      throws ASN1Exception{
    	if(crls == null){
	   		crls = new Vector();
	   	}
	   	// CRLs are converted the same way, because encode casts every entry to X509CRLImpl.
	   	if(!(x509crl instanceof X509CRLImpl)){
	   		try{
		   		X509CRLImpl crlImpl = new X509CRLImpl(x509crl.getEncoded());
		   		crls.add(crlImpl);
	   	 	}catch(CRLException ex){
	   	    	throw new ASN1Exception(ex.toString());
	   	 	}
    	}else{
	   		crls.add(x509crl);
	   	}
	}


public java.util.Enumeration getCRLs()
{
	return crls.elements();
}

public Vector getCRLsAsVector()
{
	return crls;
}

/**
 * Returns the index where the value octets start, assuming a one-byte tag. In the short length
 * form it returns 2. In the long form it skips the count held in the low seven bits, so 04 82 01
 * 00 gives 4. The indefinite form 0x80 also gives 2. The array must hold at least two bytes.
 */
private int extractValue(byte[] rawContent)
{
	int idx = 2;
	if(rawContent[1] == (byte)0x80){
	}else if((rawContent[1] & 0x80) != 0){
		idx += (rawContent[1] & 0x7F);      // # of bytes for length
	}
	return idx;
}

/**
 * This and the next three helpers merge an inner SignedData during sign. Algorithms pass through
 * the duplicate check, certificates and CRLs through the add methods, and signer infos are
 * appended directly, bypassing addSignerInfo.
 */
private void addMessageDigestAlgorithmFromVector(Vector v)
{
	java.util.Enumeration enu = v.elements();
	while(enu.hasMoreElements()){
		addMessageDigestAlgorithm((AlgorithmID)enu.nextElement());
	}
}

private void addCertificateFromVector(Vector v)
throws ASN1Exception
{
	if(v != null){
		java.util.Enumeration enu = v.elements();
		while(enu.hasMoreElements()){
			addCertificate((X509Certificate)enu.nextElement());
		}
	}
	return;
}

private void addCRLFromVector(Vector v)
throws ASN1Exception
{
	if(v != null){
		java.util.Enumeration enu = v.elements();
		while(enu.hasMoreElements()){
			addCRL((X509CRL)enu.nextElement());
		}
	}
	return;
}

private void addSignerInfosFromVector(java.util.Enumeration enu)
{
	while(enu.hasMoreElements()){
		signerInfos.add((SignerInfo)enu.nextElement());
	}
}

/**
 * Builds one VerifyingSigner per SignerInfo, in the same order, and hands each one the key manager
 * and every certificate held here. Under version 1 the digest is looked up by the signer's
 * algorithm name, and a missing entry passes null. PKCS7Exception is rethrown unchanged; any other
 * exception is printed and wrapped.
 */
public VerifyingSigner[] verify(PKCS7KeyManager keymanager)
  throws PKCS7Exception{
  	try
	{
		DEREncoder enc = new DEREncoder();
		contentInfo.getContent().encode(enc);

		byte[] rawContent = enc.toByteArray();
		int offset = extractValue(rawContent);

		Hashtable ht = new Hashtable();
	   for(int i = 0;i<mds.size();i++){
			AlgorithmID algID = (AlgorithmID)mds.elementAt(i);
			// Only the value bytes after the header are hashed. Digests are keyed by algorithm
			// name, so two mds entries with the same name share one slot and the later digest
			// wins.
			MessageDigest md = digestOf(algID.getAlgName());
				md.update(rawContent, offset, rawContent.length - offset);
			byte[] digest = md.digest();
			ht.put(algID.getAlgName(), digest);
		}
		VerifyingSigner[] vsigner = new VerifyingSigner[signerInfos.size()];
		for(int i = 0;i<signerInfos.size();i++){
			vsigner[i] = new VerifyingSigner((SignerInfo)signerInfos.elementAt(i));
			vsigner[i].setCertificate(keymanager, getCertificates());
				vsigner[i].setContentType(contentInfo.getContentType());
			if(version == 1){
				vsigner[i].verify((byte[])ht.get((vsigner[i].getDigestAlgorithm().getAlgName())));
			}else if(version == 0){
				// Version 0 hands each signer its own copy of the value bytes and leaves hashing
				// to Simple_verify.
				byte[] rContent = new byte[rawContent.length - offset];
				System.arraycopy(rawContent, offset, rContent, 0, (rawContent.length - offset));
				vsigner[i].Simple_verify(rContent);
			}
		}
		return vsigner;
	} catch(PKCS7Exception pe){
		throw pe;
	} catch(Exception ex){
		ex.printStackTrace();
		throw new PKCS7Exception(ex.toString());
	}

}




/**
 * Same flow as verify(keymanager), except that provider is forwarded to the signer's verify and
 * Simple_verify; the digests here still come from digestOf.
 */
public VerifyingSigner[] verify(PKCS7KeyManager keymanager, String provider)
  throws PKCS7Exception
{
	try{
	  	DEREncoder enc = new DEREncoder();
		contentInfo.getContent().encode(enc);

		byte[] rawContent = enc.toByteArray();
		int offset = extractValue(rawContent);

		Hashtable ht = new Hashtable();
	  	for(int i = 0;i<mds.size();i++){
			AlgorithmID algID = (AlgorithmID)mds.elementAt(i);
			MessageDigest md = digestOf(algID.getAlgName());
			md.update(rawContent, offset, rawContent.length - offset);
			byte[] digest = md.digest();
			ht.put(algID.getAlgName(), digest);
		}
		VerifyingSigner[] vsigner = new VerifyingSigner[signerInfos.size()];
		for(int i = 0;i<signerInfos.size();i++){
			vsigner[i] = new VerifyingSigner((SignerInfo)signerInfos.elementAt(i));
			vsigner[i].setCertificate(keymanager, getCertificates());
			vsigner[i].setContentType(contentInfo.getContentType());
			if(version == 1){
				vsigner[i].verify((byte[])ht.get((vsigner[i].getDigestAlgorithm().getAlgName())), provider);
			}else if(version == 0){
				byte[] rContent = new byte[rawContent.length - offset];
				System.arraycopy(rawContent, offset, rContent, 0, (rawContent.length - offset));
				vsigner[i].Simple_verify(rContent, provider);
			}
		}
		return vsigner;
	}catch(PKCS7Exception ex){
		throw ex;
	}catch(Exception ex){
		ex.printStackTrace();
		throw new PKCS7Exception(ex.toString());
	}
}

/**
 * Same flow as verify(keymanager), except that the paccel argument is forwarded to the signer's
 * verify and Simple_verify calls.
 */
public VerifyingSigner[] verify(PKCS7KeyManager keymanager, INISAFEPaccelClient paccel)
  throws PKCS7Exception
{
	try {
	  	DEREncoder enc = new DEREncoder();
		contentInfo.getContent().encode(enc);

		byte[] rawContent = enc.toByteArray();
		int offset = extractValue(rawContent);

		Hashtable ht = new Hashtable();
   	for(int i = 0;i<mds.size();i++){
			AlgorithmID algID = (AlgorithmID)mds.elementAt(i);
			MessageDigest md = digestOf(algID.getAlgName());
				md.update(rawContent, offset, rawContent.length - offset);
			byte[] digest = md.digest();
			ht.put(algID.getAlgName(), digest);
		}
		VerifyingSigner[] vsigner = new VerifyingSigner[signerInfos.size()];
		for(int i = 0;i<signerInfos.size();i++){
			vsigner[i] = new VerifyingSigner((SignerInfo)signerInfos.elementAt(i));
			vsigner[i].setCertificate(keymanager, getCertificates());
			vsigner[i].setContentType(contentInfo.getContentType());
			if(version == 1){
				vsigner[i].verify((byte[])ht.get((vsigner[i].getDigestAlgorithm().getAlgName())), paccel);
			}else if(version == 0){
				byte[] rContent = new byte[rawContent.length - offset];
				System.arraycopy(rawContent, offset, rContent, 0, (rawContent.length - offset));
				vsigner[i].Simple_verify(rContent, paccel);
			}
		}
		return vsigner;
	}catch(PKCS7Exception ex){
		throw ex;
	}catch(Exception ex){
		ex.printStackTrace();
		throw new PKCS7Exception(ex.toString());
	}
}

public void sign(SigningSigner[] sigSigner) throws PKCS7Exception{
	try{
		DEREncoder enc = new DEREncoder();
		contentInfo.encode(enc);

		byte[] rawContent = null;
		byte[] originalContent = null;
		int offset = 0;
		// Resetting signerInfos drops earlier signers, unless they come back through the merge
		// below.
		signerInfos = new Vector();

		// This OID is the PKCS #7 signedData content type. When the wrapped content is itself a
		// SignedData, its algorithms, certificates, CRLs and signer infos are merged into this
		// object, its ContentInfo replaces ours, and the new signatures cover its inner content,
		// so the old signer infos sit beside the new ones.
		if((contentInfo.getContentType().get()).equals("1.2.840.113549.1.7.2")){
			SignedData sd = (SignedData)contentInfo.getContent();

			addMessageDigestAlgorithmFromVector(sd.getMessageDigestAlgorithmAsVector());
			addCertificateFromVector(sd.getCertificatesAsVector());
			addCRLFromVector(sd.getCRLsAsVector());
			addSignerInfosFromVector(sd.getSignerInfos());

			com.lordara.asn1.DEREncoder encoder = new com.lordara.asn1.DEREncoder();
			sd.getContent().encode(encoder);
			originalContent = encoder.toByteArray();
			contentInfo = sd.getContentInfo();
			offset = extractValue(originalContent);
			rawContent = originalContent;
		} else {
			DEREncoder encc = new DEREncoder();
			contentInfo.getContent().encode(encc);
			rawContent = encc.toByteArray();
			offset = extractValue(rawContent);
		}

	   // Signer infos are added before hashing so that each signer's algorithm is in mds and gets
	   // an entry in ht.
	   for(int i =0;i<sigSigner.length;i++){
  	   		addSignerInfo(sigSigner[i].getSignerInfo());
   		}
		   Hashtable ht = new Hashtable();
		for(int i = 0;i<mds.size();i++){
			AlgorithmID algID = (AlgorithmID)mds.elementAt(i);
			MessageDigest md = digestOf(algID.getAlgName());
				md.update(rawContent, offset, rawContent.length - offset);
			byte[] digest = md.digest();
			ht.put(algID.getAlgName(), digest);
		}

		// Each signer receives the content type before signing. Afterwards its certificate, if it
		// has one, is appended through addCertificate without any duplicate check.
		for(int i = 0;i<sigSigner.length;i++){
			sigSigner[i].setContentType(contentInfo.getContentType());
			if(version == 1){
				sigSigner[i].sign((byte[])ht.get((sigSigner[i].getDigestAlgorithm().getAlgName())));
			}else if(version == 0){
				byte[] rContent = new byte[rawContent.length - offset];
				System.arraycopy(rawContent, offset, rContent, 0, (rawContent.length - offset));
				sigSigner[i].Simple_sign(rContent);
			}

			if(sigSigner[i].getCertificate() != null){
				addCertificate(sigSigner[i].getCertificate());
			}
		}

	}catch(PKCS7Exception ex){
		throw ex;
	}catch(Exception ex){
		ex.printStackTrace();
		throw new PKCS7Exception(ex.toString());
	}

}

/**
 * Same flow as sign(sigSigner), except that useProvider is forwarded to the signer's sign and
 * Simple_sign; digests still come from digestOf.
 */
public void sign(SigningSigner[] sigSigner , String useProvider) throws PKCS7Exception{
	try{
		DEREncoder enc = new DEREncoder();
		contentInfo.encode(enc);

		byte[] originalContent = null;
		byte[] rawContent = null;
		int offset = 0;

		signerInfos = new Vector();

		if((contentInfo.getContentType().get()).equals("1.2.840.113549.1.7.2")){

			SignedData sd = (SignedData)contentInfo.getContent();

			addMessageDigestAlgorithmFromVector(sd.getMessageDigestAlgorithmAsVector());
			addCertificateFromVector(sd.getCertificatesAsVector());
			addCRLFromVector(sd.getCRLsAsVector());
			addSignerInfosFromVector(sd.getSignerInfos());

			DEREncoder encoder = new DEREncoder();
			sd.getContent().encode(encoder);
			originalContent = encoder.toByteArray();
			contentInfo = sd.getContentInfo();
			offset = extractValue(originalContent);
			rawContent = originalContent;
		} else {
			DEREncoder encc = new DEREncoder();
			contentInfo.getContent().encode(encc);
			rawContent = encc.toByteArray();
			offset = extractValue(rawContent);
		}


	   for(int i =0;i<sigSigner.length;i++){
  	   		addSignerInfo(sigSigner[i].getSignerInfo());
   		}
		   Hashtable ht = new Hashtable();
		for(int i = 0;i<mds.size();i++){
			AlgorithmID algID = (AlgorithmID)mds.elementAt(i);
			MessageDigest md = digestOf(algID.getAlgName());
				md.update(rawContent, offset, rawContent.length - offset);
			byte[] digest = md.digest();
			ht.put(algID.getAlgName(), digest);
		}

		for(int i = 0;i<sigSigner.length;i++){
			sigSigner[i].setContentType(contentInfo.getContentType());
			if(version == 1){
				sigSigner[i].sign((byte[])ht.get((sigSigner[i].getDigestAlgorithm().getAlgName())), useProvider);
			}else if(version == 0){
				byte[] rContent = new byte[rawContent.length - offset];
				System.arraycopy(rawContent, offset, rContent, 0, (rawContent.length - offset));
				sigSigner[i].Simple_sign(rContent, useProvider);
			}
			if(sigSigner[i].getCertificate() != null){
				addCertificate(sigSigner[i].getCertificate());
			}
		}

	}catch(PKCS7Exception ex){
		throw ex;
	}catch(Exception ex){
		ex.printStackTrace();
		throw new PKCS7Exception(ex.toString());
	}

}

}
