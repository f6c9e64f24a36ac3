package com.lordara.cpv;

import com.lordara.cpv.manager.CertStatusManager;
import com.lordara.cpv.manager.TrustManager;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;

/**A 'CertPathContext' class represents input parameters that will be used in CertPath validation.
 * <p />
 * It's corresponding to 'PKIXParameters' in CertPathValidator framework.<br />
 * 
 * 'CertPathContext' mainly consists of following parameter.
 * <ul>
 *  <li> Certification Path 
 *  <li> Trust Manager     : It finds  trust anchor.
 *  <li> Certificate Status Manager : It finds certificate status(revoked?)
 *  <li> Policy            : cert policy and mapping
 *  <li> Current Time 
 * </ul>
 *
 * @see 	    com.lordara.cpv.manager.TrustManager
 * @see         com.lordara.cpv.manager.CertStatusManager
 */
public class CertPathContext {

	/**
	 * Indicates whether to verify certificate signature.
	 */
	private boolean verifyCertSign;

	/**
	 * Indicates whether to check certificate status.
	 */
	private boolean checkCertStatus;

	/**
	 * Indicates if an "unknown" certificate status should throw an exception.
	 * If true, "unknown" certificate status does not throw an exception.
	 * If false, "unknown" certificate status throws an exception.
	 */
	private boolean ignoreUndeterminedCertStatus;

	/**
	 * Indicates specific time of certChain validate.
	 */
	private Date currentTime;

	/**
	 * Indicates certificate chain which will be validated.
	 */
	private X509Certificate[] certChain;

	//////////////////////////////////////////////////////////
	// CertPathValidator values -- Processing State.
	//////////////////////////////////////////////////////////
	/**
	 * Initial state of "explicit-policy" value.
	 * @see #setInitialExplicitPolicy
	 */
	private boolean initialExplicitPolicy;

	/**
	 * Initial state of "policy-mapping" value.
	 * @see #setInitialPolicyMappingInhibit
	 */
	private boolean initialPolicyMappingInhibit;

	/**
	 * Initial state of "inhibit-anyPolicy" value.
	 * @see #setInitialAnyPolicyInhibit
	 */
	private boolean initialAnyPolicyInhibit;

	/**
	 * indicates if a set of user defined policies is given.
	 * @see #setUserInitialPolicySet
	 */
	private HashMap userInitialPolicySet;

	/**
	 * trust anchor manager.
	 */
	private TrustManager trustManager;

	/**
	 * Certificate status checker.
	 */
	private CertStatusManager certStatusChecker;

	/**
	 * selected HSM.
	 */
	private String hsmSelecte;

	/**
	 * Default constructor. 
	 * @param certChain represents the certificates to be checked
	 */
	public CertPathContext( X509Certificate[] certChain )
	{
		//set the certificate chain as "default".
		this.certChain = certChain;
	}

	/**
	 * returns the certificate chain which will be validated.
	 */
	public X509Certificate[] getCertChain()
	{
		// The array is returned as stored, not copied, so changes made through it show up in later
		// validation. CertPathValidator.validate reads it in reverse: the last element must be the
		// certificate issued by the trust anchor, and the first element's key ends up in the
		// result.
		return certChain;
	}
	
	/**
	 * returns the CertStatusChecker that will be used to
	 * check the certificate status of the Certificate
	 * being processed.
	 * @return the associated CertStatsChecker
	 */
	public CertStatusManager getCertStatusChecker()
	{
		// Null unless setCertStatusChecker was called.
		return certStatusChecker;
	}

	/**
	 * returns the date that will be used to test for
	 * certificate status.
	 * @return the time to test the certificate against.
	 */
	public Date getCurrentTime()
	{
		// Null unless setCurrentTime was called; nothing in this class fills in the present time.
		return currentTime;
	}

	/**
	 * indicates what HSM will be used for signature validation.
	 */
	public String getHSMSelecte()
	{
		return hsmSelecte;
	}

	/**
	 * returns the TrustManager that will be used to find the
	 * trust anchor used by PKIX path validation.
	 * @return the trust manager.
	 */
	public TrustManager getTrustManager()
	{
		// Null unless setTrustManager was called. CertPathValidator.validate throws
		// InvalidTrustAnchorException before processing any certificate when this is null.
		return trustManager;
	}

	/**
	 * returns the user defined initial certificate policy set. 
	 * If a set of policies have been specified, path validate treat
	 * the policies in this set as valid policies.
	 * @return the user defined policy set.
	 */
	public HashMap getUserInitialPolicySet()
	{
		// The map is handed back as stored, so edits through it change this context.
		return userInitialPolicySet;
	}

	/** returns the boolean indicating whether certificate status 
	 * is checked during CertPath validation process.
	 * @return true if certificate status is checked, false otherwise.
	 */
	public boolean isCheckCertStatus()
	{
		return checkCertStatus;
	}

	/**
	 * If true, specifies that "unknown" certificate status should be ignored.
	 * If false, specifies that "unknown" certificate status should cause a failure.
	 * @return true if ignore "unknown" status, otherwise false.
	 */
	public boolean isIgnoreUndeterminedCertStatus()
	{
		// Defaults to false, so an "unknown" status fails validation unless set otherwise.
		return ignoreUndeterminedCertStatus;
	}

	/**
	 * returns the initial "inhibit-anyPolicy" value which indicates
	 * the "anyPolicy" can be processed if "inhibit-anyPolicy" is not 
	 * skipped.
	 * @return the state of the "inhibit-anyPolicy" mode.
	 */
	public boolean isInitialAnyPolicyInhibit()
	{
		// Uses the same scheme as explicit-policy: true starts the inhibit-anyPolicy counter at 0,
		// and false starts it at chain length plus one.
		return initialAnyPolicyInhibit;
	}

	/**
	 * returns the initial "explicit-policy" value which indicates
	 * that certificates must contain a valid policy if the value is
	 * true.
	 * default is false.
	 * @return the state of the "explicit-policy" mode.
	 */
	public boolean isInitialExplicitPolicy()
	{
		// When true, the validator starts its explicit-policy counter at 0. When false, it starts
		// one beyond the number of certificates, e.g. 4 for a three-certificate chain.
		return initialExplicitPolicy;
	}

	/**
	 * returns the initial "policyMappingInhibit" value that indicates
	 * whether processing is inhibited.
	 * @return the initial "policyMappingInhibit" value.
	 */
	public boolean isInitialPolicyMappingInhibit()
	{
		// Uses the same scheme: true starts the policy-mapping counter at 0, and false starts it
		// at chain length plus one.
		return initialPolicyMappingInhibit;
	}

	/**
	 * returns the boolean that indicates if signature is
	 * verified during CertPath validation process.
	 * @return true if signature is verified, false otherwise.
	 */
	public boolean isVerifyCertSign()
	{
		// Defaults to false, so signatures are not verified unless setVerifyCertSign(true) was
		// called.
		return verifyCertSign;
	}

	/**
	 * Set the certificate chain to be validated.
	 * @param certChain certification path to be validated.
	 * @see #getCertChain
	 */
	public void setCertChain(X509Certificate[] certChain)
	{
		// Stored by reference with no null or emptiness check. A null chain makes validate throw
		// NullPointerException when it reads the length.
		this.certChain = certChain;
	}

	/**
	 * sets the CertStatusChecker that will be used to
	 * check the certificate status of the Certificate
	 * being processed.
	 * @param checker the CertStatusChecker.
	 * @see #getCertStatusChecker
	 */
	public void setCertStatusChecker(CertStatusManager checker)
	{
		this.certStatusChecker = checker;
	}

	//////////////////////////////////////////////////////////
	// CertPath values -- Flags which affect path validation.
	//////////////////////////////////////////////////////////
	/**
	 * sets whether certificate status checking should be performed
	 * during the CertPath validation process.
	 * if this method is not called, default value is false.
	 * @param check the boolean indicating whether to perform certificate status checking.
	 * @see #isCheckCertStatus
	 */
	public void setCheckCertStatus(boolean check)
	{
		this.checkCertStatus = check;
	}

	/**
	 * sets the working time to check the certificate status.
	 * @param currentTime the time which will be considered as current time.
	 * @see #getCurrentTime
	 */
	public void setCurrentTime(Date currentTime)
	{
		// Stored by reference, so later changes to the same Date object affect this context.
		this.currentTime = currentTime;
	}

	/**
	 * sets HSM for signature validation
	 */
	public void setHSMUseable(String hsmType)
	{
		// Any string, including null, is accepted; getHSMSelecte returns it unchanged.
		this.hsmSelecte = hsmType;
	}

	/**
	 * If set to <code>true</code>, then "unknown" certificate status 
	 * will not cause an error.
	 * @param ignore whether "unknown" certificate status is ignored.
	 * @see #isIgnoreUndeterminedCertStatus
	 * @see com.lordara.cpv.manager.CertStatusManager
	 */
	public void setIgnoreUndeterminedCertStatus( boolean ignore )
	{
		this.ignoreUndeterminedCertStatus = ignore;
	}

	/**
	 * sets the "anyPolicy" state to "skipped" or "non-skipped".
	 * <br />
	 * There are two "inhibit-anyPolicy" states; "skipped", indicating
	 * that "anyPolicy" policies cannot mapped to explicit policies,
	 * and non-"skipped", indicating that "anyPolicy" policies will be
	 * mapped with explicit policies.
	 * 
	 * @param inhibit_any the "inhibit-anyPolicy" value.
	 * @see #isInitialAnyPolicyInhibit
	 */
	public void setInitialAnyPolicyInhibit( boolean inhibit_any )
	{
		this.initialAnyPolicyInhibit = inhibit_any;
	}

	/**
	 * sets the "explicit-policy" indicator.
	 * <br />
	 * If this value is set to true, a valid-policy must be contained
	 * in the certificate to use in that certificate.
	 * 
	 * @param explicit the "explicit-policy" value.
	 * @see #isInitialExplicitPolicy
	 */
	public void setInitialExplicitPolicy( boolean explicit )
	{
		this.initialExplicitPolicy = explicit;
	}

	/**
	 * sets the state of the "policy-mapping"
	 * <br />
	 * when "policyMappingInhibit" is set to true, policy mappings can't be
	 * processed.
	 * <br />
	 * The default state is false.
	 * <br />
	 * @param inhibit indicates whether policy-mapping can be
	 * processed or not.
	 * @see #isInitialPolicyMappingInhibit
	 */
	public void setInitialPolicyMappingInhibit( boolean inhibit )
	{
		this.initialPolicyMappingInhibit = inhibit;
	}

	/** sets the trust-manager to use in CertPath Validation.
	 * 
	 * @param manager the trustManager that will be used.
	 * @see com.lordara.cpv.manager.TrustManager
	 */
	public void setTrustManager(TrustManager manager)
	{
		this.trustManager = manager;
	}

	/**
	 * sets the user defined initial certificate policy.
	 * This policy set contains the policies.
	 * @param policyOIDs the set of policy OIDs that will be processed during path validation.
	 */
	public void setUserInitialPolicySet(HashMap policyOIDs)
	{
		// Stored by reference without a copy; null is accepted.
		this.userInitialPolicySet = policyOIDs;
	}

	/**
	 * sets the boolean indicating whether to verify
	 * certificate signature.
	 * @param bool if true, verify signature.
	 * @see #isVerifyCertSign
	 */
	public void setVerifyCertSign(boolean bool)
	{
		this.verifyCertSign = bool;
	}
}
