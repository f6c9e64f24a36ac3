package com.lordara.cpv;

import com.lordara.asn1.useful.Name;
import com.lordara.cpv.exception.InvalidTrustAnchorException;
import com.lordara.cpv.exception.PathValidateException;
import com.lordara.cpv.manager.TrustManager;
import com.lordara.cpv.util.Debug;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.GeneralSubTrees;
import com.lordara.x509.extensions.PolicyInfo;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.HashSet;

/**
 * 'CertPathValidator' validates a certification path
 * between a trust anchor and a subject certificate.
 */
public class CertPathValidator
{
	/** Input parameter that represents main properties used with PKIX
	 * certification path validation algorithm.	*/
	private CertPathContext context;

	/**
	 * The constructor that creates instance of CertPath validator.
	 *
	 * @param context	A working parameters of CertPath validation.
	 */
	public CertPathValidator(CertPathContext context)
	{
		this.context = context;
	}
	
	/**
	 * certification path validation method.
	 * If the path validation done without problem, the certification path
	 * has been established. The valid policy can be checked through
	 * the returned CertPathValidateResult.
	 *
	 * @return	the validation result.
	 * @exception PathValidateException
	 * @see			CertPathValidateResult
	 */
	public CertPathValidateResult validate()
		throws PathValidateException, CloneNotSupportedException
	{
		X509Certificate[] certificates_openorder = context.getCertChain();
		// Throws NullPointerException if no chain was set in the context.
		X509Certificate[] certificates = new X509Certificate[certificates_openorder.length];

		// reverse the chain so that it starts next to the trust anchor
		for( int i=0; i < certificates_openorder.length; i++)
		{
			// For example, input [A, B, C] becomes [C, B, A]: C is checked first against the
			// anchor, and A's key is returned.
			certificates[i] = certificates_openorder[ certificates_openorder.length-i-1 ];
		}
		
		Name         trustCAName = null;
		PublicKey    trustCAPublicKey = null;

		///////////////////////////////////////////////////////////////////
		// Basic Certificate Processing
		///////////////////////////////////////////////////////////////////
		CertChainEntry prevCertChain = null;
		TrustManager manager = context.getTrustManager();
		X509Certificate trustCert = null;

		if(manager == null) {
			throw new InvalidTrustAnchorException(
					decodeString(4, 13, 21));
		}
		// The anchor is looked up as the issuer of the certificate nearest to it, which is the
		// last element of the input array.
		trustCert = manager.findIssuerCert(certificates[0]);
		if(trustCert == null) {
			byte key;
			throw new InvalidTrustAnchorException(
					decodeString(key = 0, key, 22));
		}
		// Entry 0 holds the anchor itself; the chain's certificates follow as entries 1 to n.
		prevCertChain = new CertChainEntry(0, context, trustCert);
		// Working Issuer Name
		trustCAName = new Name( trustCert.getSubjectDN().getName() );

		// Working Public Key
		trustCAPublicKey  = trustCert.getPublicKey();

		// valid_policy_tree
		PolicyNode PolicyTree = new PolicyNode();
		PolicyTree.setParent(null);
		// The tree starts as a single anyPolicy node, so any policy is acceptable until a
		// certificate narrows it.
		PolicyTree.setValidPolicy( CertificatePolicies.anyPolicy );
		PolicyTree.setCritical(false);
		PolicyTree.addExpectedPolicy( PolicyInfo.anyPolicy );

		prevCertChain.addValidPolicy(PolicyTree);
		// No name constraint is in effect at the start: the permitted set is the widest, and the
		// excluded set is empty.
		prevCertChain.setPermittedSubTrees(GeneralSubTrees.getWidestSubTrees());
		prevCertChain.setExcludedSubTrees(new GeneralSubTrees());
		
		if(context.isInitialExplicitPolicy())
		{
			prevCertChain.setExplicitPolicy(0);
		}
		else
		{
			// For n certificates the counter starts at n+1, e.g. 4 for three certificates.
			prevCertChain.setExplicitPolicy(certificates.length + 1);
		}
		if(context.isInitialAnyPolicyInhibit())
		{
			prevCertChain.setInhibitAnyPolicy(0);
		}
		else
		{
			prevCertChain.setInhibitAnyPolicy(certificates.length + 1);
		}
		if(context.isInitialPolicyMappingInhibit())
		{
			prevCertChain.setPolicyMapping(0);
		}
		else
		{
			prevCertChain.setPolicyMapping(certificates.length + 1);
		}
	
		// The maximum path length starts at the number of certificates.
		prevCertChain.setMaxPathLength(certificates.length);
	
		// Working Issuer Name and Working Public Key
		prevCertChain.setWorkingIssuerName(trustCAName);
		prevCertChain.setWorkingPublicKey(trustCAPublicKey);

		// Working Public Key Algorithm and Parameters: null
		prevCertChain.setWorkingPublicKeyAlgorithm(null);
		prevCertChain.setWorkingPublicKeyParameters(null);
	
		CertChainEntry trustAnchorEntry = prevCertChain;
		CertChainEntry currentCertChain = null;
		if( Debug.isDebug() ) {
			System.out.println(prevCertChain.toString());
		}
		for(int i = 0; i < certificates.length; i++)
		{
			currentCertChain = new CertChainEntry(i+1, context, certificates[i]);
			// Each entry is checked against the state left by the previous one. An intermediate
			// must run prepare before it becomes prevCertChain.
			currentCertChain.process(prevCertChain);
			if(i != certificates.length-1) {
				currentCertChain.prepare();
				if( Debug.isDebug() ) {
					System.out.println(currentCertChain.toString());
				}
				prevCertChain = currentCertChain;
			} else {
				// The final certificate gets wrapUp instead of prepare, and the loop ends.
				currentCertChain.wrapUp();
				if( Debug.isDebug() ) {
					System.out.println(currentCertChain.toString());
				}
				break;
			}
		}
		CertPathValidateResult result = new CertPathValidateResult();

		// This is reached only when the loop body never ran.
		if(currentCertChain == null) {
			throw new PathValidateException(
					decodeString(17, 8, 0));
		}
		HashSet validPolicySet = currentCertChain.getValidPolicySet();
		
		if(validPolicySet != null && validPolicySet.size() > 0) {

			// The root is taken from whichever node the set's iterator returns first.
			result.setPolicyTree(((PolicyNode) validPolicySet.iterator().next()).getRootNode());
		} else {
			result.setPolicyTree(null);
		}

		result.setPublicKey( currentCertChain.getWorkingPublicKey());
		// The anchor certificate comes from entry 0, not from the input chain.
		result.setTrustAnchorCert(trustAnchorEntry.getCert());
		
		return result;
	}

	private static final byte[] stringData = {
		123, 77, 102, 51, 29, 2, -3, 0, -85, 64,
		12, -12, 4, 6, 2, -83, 76, -13, 12, -14,
		5, -3, 12, -83, 67, 10, -11, 13, -84, 77,
		0, 4, -85, 68, 18, -16, 9, 0, -71, 12,
		-79, 68, 12, -1, -4, 2, -83, 78, -13, -1,
		17, -4, -1, -14, -2, -69, 67, 16, -4, -10,
		4, -8, -72, 83, -13, -4, -70, 66, 1, 12,
		1, -12, -4, 2, -7, -3, 18, -16, -70, 79,
		-16, 18, -13, -73, 85, -22, 10, -4, -6, -4,
		18, -12, 5, -2, -65, 33, -4, 0, -12, 12,
		-83, 83, -3, 2, -3, 0, -85, 64, 12, -12,
		4, 6, 2, -83, 67, 10, -11, 13, -84, 77,
		0, 4, -85, 68, 18, -16, 9, 0, -71
	};

	// Decodes a message from stringData as a chain of byte differences.
	private static String decodeString(int first, int position, int lengthDelta)
	{
		int i = first + 80;
		int j = 94 - position * 7;
		byte[] data = stringData;
		byte[] result;
		int k;

		k = 0;
		result = new byte[57-lengthDelta];
		if (data == null) {
			i = i + j + 1; // dead code.
		}
		while (true)
		{
			// Each output byte is the previous one plus the next table entry plus one. The output
			// length is 57 minus lengthDelta.
			result[k++] = (byte)i;
			if (k == result.length)
				break;
			i = i + data[++j] + 1;
		}
		return new String(result, 0);
	}
}
