/*
 * Builds the URL-encoded query string that is returned to the server after a certificate login or
 * a signing step. The public generateLoginReturnValue and generateSignReturnValue overloads either
 * load the certificate and private key from a CertInfo and PIN (buildCertParams) or take
 * precomputed bytes (buildRawCertParams); both give an "&cert=…&er=…&sg=…&devinfo=…" fragment.
 * Sign overloads also make a PKCS#7 signature over the policy's "param1" and add "&signature=".
 * Only the Application overloads that take a CertInfo can add ssoDeviceId. Every value is encoded
 * with the shared charSet, which defaults to EUC-KR.
 */
package com.lordara.moasign.client.sdk.biz;

import android.app.Application;
import android.content.Context;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.util.Base64Util;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.ssonapps.android.device.DeviceManager;
import com.lordara.xsafe.cert.CertInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.XSafeSign;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Set;

public class MoaSignMsgGenerator {
	public static final String SSO_DEVICE_ID = "ssoDeviceId=";
	public static final String DEV_INFO = "devinfo=";
	public static final String CERT_PEM_HEADER = "-----BEGIN CERTIFICATE-----";
	public static final String CERT_PEM_FOOTER = "-----END CERTIFICATE-----";
	public static final String CERT = "cert=";
	public static final String SG = "sg=";
	public static final String ER = "er=";
	public static final String SIGNATURE = "signature=";

	/**
	 * One instance serves every nonce encryption and nonce signature made by this generator.
	 */
	private CryptoUtil cryptoUtil = null;
	/**
	 * Used for every value passed to MoaSignURLEncoder; setCharSet changes it for all later calls
	 * on this instance.
	 */
	private String charSet = "EUC-KR";
	
	public MoaSignMsgGenerator() {
		cryptoUtil = new CryptoUtil();
	}
	
	
	/**
	 * Result starts with params, then the optional device id, then one "&key=value" per
	 * returnParams entry; since params comes from the cert builders, the result begins with "&".
	 */
	private String buildLoginReturnValueWithDevice(Application app, MoaSignPolicy policy, HashMap returnParams, String params) {
		StringBuffer param = new StringBuffer();
		param.append(params);

		String ssoDeviceIdMode = policy.getString("SSODeviceIdMode");

		// The device id is only sent when the policy asks for it
		if (ssoDeviceIdMode != null && ssoDeviceIdMode.equals("1")) {
			String encSsoDeviceId = MoaSignURLEncoder.encode(DeviceManager.getUniqueId(app), charSet);
			param.append("&");
			param.append(SSO_DEVICE_ID).append(encSsoDeviceId);
		}

		// Keys are appended as they are and only values are URL-encoded; entries follow HashMap
		// iteration order, not insertion order, and a value that is not a String fails with
		// ClassCastException.
		Set s = returnParams.keySet();
		for (Object key : s) {
			String value = (String) returnParams.get(key);
			param.append("&").append(key).append("=").append(MoaSignURLEncoder.encode(value, charSet));
		}
		IniSafeLog.debug("Login Return Value: " + param.toString());
		return param.toString();
	}

	/**
	 * Same layout as buildLoginReturnValueWithDevice, except that "signature=" comes directly
	 * after params and before the device id and the caller's entries.
	 */
	private String buildSignReturnValueWithDevice(Application app, MoaSignPolicy policy, HashMap returnParams, String params, String signed) {
		Context context = app.getApplicationContext();
		StringBuffer param = new StringBuffer();
		param.append(params);
		param.append("&");
		String encSigned = MoaSignURLEncoder.encode(signed, charSet);
		param.append(SIGNATURE).append(encSigned);

		String ssoDeviceIdMode = policy.getString("SSODeviceIdMode");

		// The device id is only sent when the policy asks for it
		if (ssoDeviceIdMode != null && ssoDeviceIdMode.equals("1")) {
			String encSsoDeviceId = MoaSignURLEncoder.encode(DeviceManager.getUniqueId(app), charSet);
			param.append("&");
			param.append(SSO_DEVICE_ID).append(encSsoDeviceId);
		}

		Set s = returnParams.keySet();
		for (Object key : s) {
			String value = (String) returnParams.get(key);
			param.append("&").append(key).append("=").append(MoaSignURLEncoder.encode(value, charSet));
		}
		IniSafeLog.debug("Sign Return Value: " + param.toString());
		return param.toString();
	}
	
	/**
	 * The certificate is loaded before the key, so a bad certificate path fails with 2006 before
	 * the PIN is tried (2007). The fragment order is cert, er, sg, devinfo, each preceded by "&".
	 */
	private String buildCertParams(Context context, CertInfo certInfo, String pin, String nonce, boolean isPCS) throws MoaSignClientSdkException {
		X509Certificate x509Cert = loadCertificate(certInfo);
		PrivateKey key = null;

		try {
			// Any failure loading the key, whatever its cause, is reported as 2007, and only the
			// key path is logged.
			key = CertificateManager.loadPrivateKey(certInfo, pin, isPCS);
		} catch (Exception e) {
			IniSafeLog.error("privKeyPath: " + certInfo.privKeyPath);
			String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2007);
			throw new MoaSignClientSdkException(e, 2007, errMsg);
		}

		StringBuffer returnBuffer = new StringBuffer();
		returnBuffer.append("&");
		String encCert = toPemCertificate(x509Cert);
		returnBuffer.append(CERT).append(MoaSignURLEncoder.encode(encCert, charSet));

		returnBuffer.append("&");
		// er is an empty value when no VID random can be obtained from the key; the request still
		// carries "er=".
		String er = computeEncryptedNonceFromKey(key, nonce);
		returnBuffer.append(ER).append(MoaSignURLEncoder.encode(er, charSet));

		returnBuffer.append("&");
		String sg = computeNonceSignature(x509Cert, key, nonce);
		returnBuffer.append(SG).append(MoaSignURLEncoder.encode(sg, charSet));

		// The CertInfo path passes null to getEncDevInfo, while buildRawCertParams passes the
		// caller's nv bytes.
		DevInfoManager devInfoManager = new DevInfoManager(context, nonce);
		returnBuffer.append("&");
		returnBuffer.append(DEV_INFO).append(MoaSignURLEncoder.encode(devInfoManager.getEncDevInfo(null), charSet));
		return returnBuffer.toString();
	}

	/**
	 * Same four fields in the same order as buildCertParams, but no key is needed: er bytes are
	 * only encrypted with the nonce, and sg is only Base64-encoded, because the caller has already
	 * produced the signature.
	 */
	private String buildRawCertParams(Context context, String nonce, X509Certificate cert, byte[] er, byte[] sg, byte[] nv) throws MoaSignClientSdkException
	{
		StringBuffer returnBuffer = new StringBuffer();

		returnBuffer.append("&");
		String encCert = toPemCertificate(cert);
		returnBuffer.append(CERT).append(MoaSignURLEncoder.encode(encCert, charSet));

		returnBuffer.append("&");
		String encEr = computeEncryptedNonce(er, nonce);
		returnBuffer.append(ER).append(MoaSignURLEncoder.encode(encEr, charSet));

		returnBuffer.append("&");
		String encSg = encodeSignature(sg);
		returnBuffer.append(SG).append(MoaSignURLEncoder.encode(encSg, charSet));

		DevInfoManager devInfoManager = new DevInfoManager(context, nonce);
		returnBuffer.append("&");
		returnBuffer.append(DEV_INFO).append(MoaSignURLEncoder.encode(devInfoManager.getEncDevInfo(nv), charSet));
		return returnBuffer.toString();
	}

	/**
	 * Reads three policy entries: SignaturePlainTextEncoding as the charset for the message bytes,
	 * param1 as the message, and ServerTime as the signing time. A null or unknown encoding name,
	 * or a null param1, throws inside the try block and becomes 2005, as does any failure in
	 * XSafeSign.sign.
	 */
	private static String signTbsMessage(CertInfo certInfo, String pin, MoaSignPolicy policy, boolean isPCS) throws MoaSignClientSdkException {
		String signargs = policy.getString("SignaturePlainTextEncoding");
		IniSafeLog.debug("plainTextEncoding: " + signargs);

		String msg = policy.getString("param1");
		IniSafeLog.debug("tbsMessage: " + msg);
		String signtime = policy.getString("ServerTime");
		IniSafeLog.debug("serverTime: " + signtime);
		byte[] pkcs7SignedData = null;

		try {
			String signera = certInfo.certPath;
			String signerb = certInfo.privKeyPath;
			String password = pin;
			byte[] pkcs7argv = msg.getBytes(signargs);
			// The PIN is used here a second time, after buildCertParams has already used it to
			// load the key for the same certificate.
			pkcs7SignedData = XSafeSign.sign(signera, signerb, password, pkcs7argv, signtime, true, isPCS);
			IniSafeLog.debug("pkcs7SignedData: " + new String(pkcs7SignedData));
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2005);
			throw new MoaSignClientSdkException(e, 2005, errMsg);
		}
		// The signed bytes are turned into text with the platform default charset.
		return new String(pkcs7SignedData);
	}

	/**
	 * Unlike the other helpers, a failure in getVIDRandom is swallowed and yields "" rather than
	 * an exception; a null VID random also yields "". Otherwise the random is encrypted with the
	 * nonce and Base64-encoded.
	 */
	private String computeEncryptedNonceFromKey(PrivateKey key, String nonce) throws MoaSignClientSdkException {
		byte[] vidRandom = null;

		try {
			vidRandom = INIHandlerKeyPair.getVIDRandom(key, false);
		} catch (Exception e) {
			return "";
		}

		String encEr = "";

		if (vidRandom != null) {
			byte[] encr = cryptoUtil.encryptWithNonce(nonce, vidRandom);
	
			try {
				if (false) {
					throw (IOException) null;
				}
				encEr = new String(Base64Util.encode(encr));
				IniSafeLog.debug("ER: " + encEr);
			} catch (IOException e) {
				String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2000);
				throw new MoaSignClientSdkException(e, 2000, errMsg);
			}
		}

		return encEr;
	}

	/**
	 * Output is the header, a newline, the Base64 of the DER encoding, then the footer with no
	 * newline before it; any line wrapping comes from Base64Util.encode. Encoding failures map to
	 * 2004.
	 */
	private static String toPemCertificate(X509Certificate certificate) throws MoaSignClientSdkException {
		StringBuffer pemCert = new StringBuffer();
		pemCert.append(MoaSignMsgGenerator.CERT_PEM_HEADER).append("\n");

		try {
			if (false) {
				throw (IOException) null;
			}
			byte[] encodedCert = certificate.getEncoded();
			pemCert.append(new String(Base64Util.encode(encodedCert)));
		} catch (CertificateEncodingException e1) {
			String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2004);
			throw new MoaSignClientSdkException(e1, 2004, errMsg);
		} catch (IOException e) {
			String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2000);
			throw new MoaSignClientSdkException(e, 2000, errMsg);
		}

		pemCert.append(MoaSignMsgGenerator.CERT_PEM_FOOTER);
		IniSafeLog.debug("pemCert: " + pemCert.toString());
		return pemCert.toString();
	}

	/**
	 * The nonce is signed with the algorithm named in the certificate's own signature, for example
	 * "SHA256withRSA", so the algorithm follows whatever the issuer used.
	 */
	private String computeNonceSignature(X509Certificate cert, PrivateKey key, String nonce) throws MoaSignClientSdkException {
		String sigAlg = cert.getSigAlgName();
		IniSafeLog.debug("SigAlgorithm: " + sigAlg);
		byte[] sgData = cryptoUtil.signNonceWithPrivateKey(nonce, key, sigAlg);
		String encSg = "";

		try {
			if (false) {
				throw (IOException) null;
			}
			encSg = new String(Base64Util.encode(sgData));
			IniSafeLog.debug("SG: " + encSg);
		} catch (IOException e2) {
			String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2000);
			throw new MoaSignClientSdkException(e2, 2000, errMsg);
		}

		return encSg;
	}

	/**
	 * Variant without a device id, used by the Context overloads.
	 */
	private String buildLoginReturnValue(HashMap returnParams, String params) {
		StringBuffer param = new StringBuffer();
		param.append(params);

		Set s = returnParams.keySet();
		for (Object key : s) {
			String value = (String) returnParams.get(key);
			param.append("&").append(key).append("=").append(MoaSignURLEncoder.encode(value, charSet));
		}
		IniSafeLog.debug("Login Return Value: " + param.toString());
		return param.toString();
	}

	/**
	 * Variant without a device id: params, then "&signature=", then the caller's entries.
	 */
	private String buildSignReturnValue(HashMap returnParams, String params, String signed) {
		StringBuffer param = new StringBuffer();
		param.append(params);
		param.append("&");
		String encSigned = MoaSignURLEncoder.encode(signed, charSet);
		param.append(SIGNATURE).append(encSigned);

		Set s = returnParams.keySet();
		for (Object key : s) {
			String value = (String) returnParams.get(key);
			param.append("&").append(key).append("=").append(MoaSignURLEncoder.encode(value, charSet));
		}
		IniSafeLog.debug("Sign Return Value: " + param.toString());
		return param.toString();
	}


	private static String encodeSignature(byte[] signature) throws MoaSignClientSdkException {
		String encSg;
		try {
			if (false) {
				throw (IOException) null;
			}
			encSg = new String(Base64Util.encode(signature));
			IniSafeLog.debug("SG: " + encSg);
		} catch (IOException e2) {
			String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2000);
			throw new MoaSignClientSdkException(e2, 2000, errMsg);
		}
		return encSg;
	}

	/**
	 * A null vidData gives "" (an empty er); otherwise the bytes are encrypted with the nonce and
	 * Base64-encoded.
	 */
	private String computeEncryptedNonce(byte[] vidData, String nonce) throws MoaSignClientSdkException {
		String encEr = "";

		if (vidData != null) {
			byte[] encr = cryptoUtil.encryptWithNonce(nonce, vidData);

			try {
				if (false) {
					throw (IOException) null;
				}
				encEr = new String(Base64Util.encode(encr));
				IniSafeLog.debug("ER: " + encEr);
			} catch (IOException e) {
				String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2000);
				throw new MoaSignClientSdkException(e, 2000, errMsg);
			}
		}

		return encEr;
	}

	/**
	 * Any failure reading the file, whether it is missing or unparsable, maps to 2006, and the
	 * path is logged.
	 */
	private static X509Certificate loadCertificate(CertInfo certInfo) throws MoaSignClientSdkException {
		X509Certificate x509Cert = null;

		try {
			x509Cert = x509CertificateInfo.loadCertificateFromFile(certInfo.certPath);
		} catch (Exception e) {
			IniSafeLog.error("certPath: " + certInfo.certPath);
			IniSafeLog.error(e.toString(), e);
			String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(2006);
			throw new MoaSignClientSdkException(e, 2006, errMsg);
		}
		return x509Cert;
	}

	/**
	 * Same as the isPCS overload with isPCS false.
	 */
	public String generateLoginReturnValue(Application app, CertInfo certInfo, String pin, String nonce, MoaSignPolicy policy, HashMap returnParams)	throws MoaSignClientSdkException {
		
		String certParams = buildCertParams(app.getApplicationContext(), certInfo, pin, nonce, false);
		return buildLoginReturnValueWithDevice(app, policy, returnParams, certParams);
	}

	public String generateLoginReturnValue(Application app, CertInfo certInfo, String pin, String nonce, MoaSignPolicy policy, HashMap returnParams, boolean isPCS)	throws MoaSignClientSdkException {
		
		String certParams = buildCertParams(app.getApplicationContext(), certInfo, pin, nonce, isPCS);
		return buildLoginReturnValueWithDevice(app, policy, returnParams, certParams);
	}
	
	/**
	 * Delegates to the Context overload, so this path never adds ssoDeviceId, since no policy is
	 * passed.
	 */
	public String generateLoginReturnValue(Application app, X509Certificate cert, byte[] er, byte[] sg, byte[] nv, String nonce, HashMap returnParams)	throws MoaSignClientSdkException {
	
		return generateLoginReturnValue(app.getApplicationContext(), cert, er, sg, nv, nonce, returnParams);
	}
	/**
	 * Context overloads build no device id whatever the policy says; they only add the cert
	 * fragment and returnParams.
	 */
	public String generateLoginReturnValue(Context context, CertInfo certInfo, String pin, String nonce, HashMap returnParams) throws MoaSignClientSdkException {
		
		String certParams = buildCertParams(context, certInfo, pin, nonce, false);
		return buildLoginReturnValue(returnParams, certParams);
	}

	public String generateLoginReturnValue(Context context, CertInfo certInfo, String pin, String nonce, HashMap returnParams, boolean isPCS) throws MoaSignClientSdkException {
		
		String certParams = buildCertParams(context, certInfo, pin, nonce, isPCS);
		return buildLoginReturnValue(returnParams, certParams);
	}
	
	public String generateLoginReturnValue(Context context, X509Certificate cert, byte[] er, byte[] sg, byte[] nv, String nonce, HashMap returnParams) throws MoaSignClientSdkException {
		
		String rawCertParams = buildRawCertParams(context, nonce, cert, er, sg, nv);
		return buildLoginReturnValue(returnParams, rawCertParams);
	}
	
	/**
	 * The nonce comes from the policy's "Nonce" entry rather than a parameter. Certificate and key
	 * are processed before signing, so errors 2006 and 2007 surface before 2005.
	 */
	public String generateSignReturnValue(Application app, CertInfo certInfo, String pin, MoaSignPolicy policy, HashMap returnParams) throws MoaSignClientSdkException {
		
		String nonce = policy.getString("Nonce");
		String certParams = buildCertParams(app.getApplicationContext(), certInfo, pin, nonce, false);
		String signed = signTbsMessage(certInfo, pin, policy, false);
		return buildSignReturnValueWithDevice(app, policy, returnParams, certParams, signed);
	}
	
	public String generateSignReturnValue(Application app, CertInfo certInfo, String pin, MoaSignPolicy policy, HashMap returnParams, boolean isPCS) throws MoaSignClientSdkException {
		
		String nonce = policy.getString("Nonce");
		String certParams = buildCertParams(app.getApplicationContext(), certInfo, pin, nonce, isPCS);
		String signed = signTbsMessage(certInfo, pin, policy, isPCS);
		return buildSignReturnValueWithDevice(app, policy, returnParams, certParams, signed);
	}

	/**
	 * Delegates to the Context overload, so no ssoDeviceId is added even though a policy is
	 * passed.
	 */
	public String generateSignReturnValue(Application app, X509Certificate cert, byte[] er, byte[] sg, byte[] signed, byte[] nv, MoaSignPolicy policy, HashMap returnParams)	throws MoaSignClientSdkException {
	
		return generateSignReturnValue(app.getApplicationContext(), cert, er, sg, signed, nv, policy, returnParams);
	}
	
	public String generateSignReturnValue(Context context, CertInfo certInfo, String pin, MoaSignPolicy policy, HashMap returnParams) throws MoaSignClientSdkException {
		
		String nonce = policy.getString("Nonce");
		String certParams = buildCertParams(context, certInfo, pin, nonce, false);
		String signed = signTbsMessage(certInfo, pin, policy, false);
		return buildSignReturnValue(returnParams, certParams, signed);
	}
	
	public String generateSignReturnValue(Context context, CertInfo certInfo, String pin, MoaSignPolicy policy, HashMap returnParams, boolean isPCS) throws MoaSignClientSdkException {
		
		String nonce = policy.getString("Nonce");
		String certParams = buildCertParams(context, certInfo, pin, nonce, isPCS);
		String signed = signTbsMessage(certInfo, pin, policy, isPCS);
		return buildSignReturnValue(returnParams, certParams, signed);
	}
	
	/**
	 * A null signed array throws inside the try block and is reported as 1214. The bytes are
	 * decoded with the platform default charset, just as signTbsMessage decodes its output.
	 */
	public String generateSignReturnValue(Context context, X509Certificate cert, byte[] er, byte[] sg, byte[] signed, byte[] nv, MoaSignPolicy policy, HashMap returnParams) throws MoaSignClientSdkException {
		
		String nonce = policy.getString("Nonce");
		String rawCertParams = buildRawCertParams(context, nonce, cert, er, sg, nv);
		String rawSigned;
		try {
			rawSigned = new String(signed);
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			String errMsg = (String) MoaSignClientSdkException.errorMsgMap.get(1214);
			throw new MoaSignClientSdkException(e, 1214, errMsg);
		}
		return buildSignReturnValue(returnParams, rawCertParams, rawSigned);
	}

	public void setCharSet(String charSet) {
		IniSafeLog.trace("Set CharSet: " + charSet);
		this.charSet = charSet;
	}

}
