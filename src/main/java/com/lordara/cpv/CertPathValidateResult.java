package com.lordara.cpv;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * 'CertPathValidateResult' is returned when 'CertPathValidator'
 * completes validating a certification path. It holds the policy tree,
 * the public key of the final certificate and the trust anchor certificate.
 *
 * @see         java.security.cert.CertPathBuilderResult
 */
public class CertPathValidateResult {

	// the first certificate in the certificate path (the trust anchor)
	private X509Certificate trustAnchorCert;

	// the policy tree for the path
	private PolicyNode policyTree;

	// the public key of the final certificate
	private PublicKey publicKey;
	
	/**
	 * Default constructor
	 */
	public CertPathValidateResult()
	{
	}

	/**
	 * Create an instance of a CertPathValidateResult with the
	 * specified parameters.
	 *
	 * @param policyTree the policy tree for the path
	 * @param subjectPublicKey the public key of the final certificate
	 * @param trustAnchorCert the trust anchor certificate
	 */
	public CertPathValidateResult(PolicyNode policyTree,
			PublicKey subjectPublicKey, X509Certificate trustAnchorCert)
	{
		// Arguments are stored as given, with no copy and no null check.
		this.policyTree = policyTree;
		this.publicKey = subjectPublicKey;
		this.trustAnchorCert = trustAnchorCert;
	}
	
	@Override
	public Object clone()
	{
		return null;
	}

	/**
	 * Return the policy tree of the certification path.
	 *
	 * @return the policy tree
	 */
	public PolicyNode getPolicyTree()
	{
		return this.policyTree;
	}

	/**
	 * Return the public key of the last certificate in the certification path.
	 * @return the public key
	 */
	public PublicKey getPublicKey()
	{
		// This is the working public key of the last chain entry, i.e. the certificate at index 0
		// of the context chain.
		return publicKey;
	}

	/**
	 * Return the certificate of the CA that served as a
	 * trust anchor for the certification path.
	 *
	 * @return the trust anchor certificate
	 */
	public X509Certificate getTrustAnchorCert()
	{
		return this.trustAnchorCert;
	}

	// ==========================================================
	// protected methods
	// ==========================================================
	protected void setPolicyTree( PolicyNode policyTree )
	{
		// The validator stores null here when the final entry has no valid policy, so callers of
		// getPolicyTree must handle null.
		this.policyTree = policyTree;
	}

	protected void setPublicKey( PublicKey pubKey )
	{
		this.publicKey = pubKey;
	}

	protected void setTrustAnchorCert( X509Certificate trustAnchorCert )
	{
		this.trustAnchorCert = trustAnchorCert;
	}

	@Override
	public String toString()
	{
		return null;
	}
}
