/*
 * Wraps a signing session built around one policy. It checks certificate passwords, lists
 * certificates that match the policy, and sends success, error, cancel or custom results through
 * the connection helper. Callers collect key/value pairs in returnValues, optionally encrypted
 * with the policy "Nonce". makeReturnValue then turns those pairs into a URL-encoded string and
 * adds an encrypted device-info pair at the end. charSet is shared state: setCharSet passes it to
 * the connection and message generator, and it is also used for URL encoding and for the Base64
 * text of encrypted values. The two constructors that take a Context are the ones that create the
 * certificate, connection and generator helpers and set the policy.
 */
package com.lordara.moasign.client.sdk.facade;

import android.content.Context;

import com.lordara.core.util.Base64Util;
import com.lordara.moasign.client.sdk.biz.BrowserChecker;
import com.lordara.moasign.client.sdk.biz.CryptoUtil;
import com.lordara.moasign.client.sdk.biz.DevInfoManager;
import com.lordara.moasign.client.sdk.biz.MoaSignCertificate;
import com.lordara.moasign.client.sdk.biz.MoaSignConnection;
import com.lordara.moasign.client.sdk.biz.MoaSignMsgGenerator;
import com.lordara.moasign.client.sdk.biz.MoaSignURLEncoder;
import com.lordara.moasign.client.sdk.data.MoaSignFilterInfo;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkRunTimeException;
import com.lordara.xsafe.cert.CertInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/***
 * 
 * This class is the top class of any MoaSign system's common
 * functions.
 */
public class MoaSignCommon {
	/**
	 * Session policy used by the no-argument certificate listing, the send methods, browser lookup
	 * and nonce encryption; the listing and filter methods reject a null or empty one with error
	 * 2015.
	 */
	protected MoaSignPolicy policy = null;

	/**
	 * Status codes passed unchanged to MoaSignConnection.sendResult by the send methods below.
	 */
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_CANCEL = 3;

	/**
	 * Raw map from return key to String value, filled by setUserDefinedReturnValue; a repeated key
	 * keeps only its last value.
	 */
	protected HashMap returnValues = new HashMap();
	protected Context context;

	protected MoaSignMsgGenerator msgGenerator;
	private MoaSignCertificate certificate;
	protected MoaSignConnection connection;

	/**
	 * Encoding used when URL-encoding return values and when turning Base64 bytes into text;
	 * changed only through setCharSet.
	 */
	protected String charSet = "EUC-KR";

	static {
		// Runs once when the class is loaded, so both exception types carry the product name
		// before any of this class's methods can throw them.
		MoaSignClientSdkException.initProductName("MoaSign S Client SDK");
		MoaSignClientSdkException.initProductShortName("");
		MoaSignClientSdkException.initProductVersion("1.1.5");

		MoaSignClientSdkRunTimeException.initProductName("MoaSign S Client SDK");
		MoaSignClientSdkRunTimeException.initProductShortName("");
		MoaSignClientSdkRunTimeException.initProductVersion("1.1.5");
	}

	/** Constructor with policy
	 * @param context
	 * @param policy
	 * */
	public MoaSignCommon(Context context, MoaSignPolicy policy) {
		// Each instance gets its own certificate, connection and message-generator helpers, so
		// charset changes on one instance do not reach another.
		this.certificate = new MoaSignCertificate();
		this.connection = new MoaSignConnection();
		this.msgGenerator = new MoaSignMsgGenerator();
		this.context = context;
		this.policy = policy;
	}
	
	/** Constructor with policy data map */
	public MoaSignCommon(Context context, HashMap json) {
		this.certificate = new MoaSignCertificate();
		this.connection = new MoaSignConnection();
		this.msgGenerator = new MoaSignMsgGenerator();
		// The policy starts empty and is filled from the given map, so this constructor needs no
		// prebuilt MoaSignPolicy.
		this.policy = new MoaSignPolicy();
		this.context = context;
		this.policy.setData(json);
	}

	/** Default Constructor */
	public MoaSignCommon() {

	}

	/**
	 * Checks whether the password input by user is correct.
	 * 
	 * @throws INIXSAFEException
	 */
	public boolean checkPassword(CertInfo certiInfo, String password)
			throws INIXSAFEException {

		// Any INIXSAFEException from the certificate manager reaches the caller unwrapped; the
		// overload below wraps failures instead.
		CertificateManager certManager = new CertificateManager();
		return certManager.checkPassword(certiInfo.index, password);
	}
	
	/**
	 * Any exception from the certificate manager becomes a MoaSignClientSdkException with code
	 * 2022, whose message is looked up in errorMsgMap.
	 */
	public boolean checkPassword(CertInfo certiInfo, String password, boolean replaceSpecialChar) throws MoaSignClientSdkException {

		CertificateManager certManager = new CertificateManager();
		boolean result;
		try {
			result = certManager.checkPassword(certiInfo.index, password, replaceSpecialChar);
		} catch (Exception e) {
			int errCode = 2022;
			String message = (String) MoaSignClientSdkException.errorMsgMap.get(errCode);
			throw new MoaSignClientSdkException(e, errCode, message);
		}
		return result;
	}
	
	/**
	 * Same as checkPassword, but for the signing certificate at the entry's index; exceptions
	 * propagate unwrapped.
	 */
	public boolean checkSignCertPassword(CertInfo certiInfo, String password)
			throws INIXSAFEException {

		CertificateManager certManager = new CertificateManager();
		return certManager.checkSignCertPassword(certiInfo.index, password);
	}
	
	/**
	 * Signing-certificate check that wraps any failure as error 2022, like the three-argument
	 * checkPassword.
	 */
	public boolean checkSignCertPassword(CertInfo certiInfo, String password, boolean replaceSpecialChar) throws MoaSignClientSdkException {

		CertificateManager certManager = new CertificateManager();
		boolean result;
		try {
			result = certManager.checkSignCertPassword(certiInfo.index, password, replaceSpecialChar);
		} catch (Exception e) {
			int errCode = 2022;
			String message = (String) MoaSignClientSdkException.errorMsgMap.get(errCode);
			throw new MoaSignClientSdkException(e, errCode, message);
		}
		return result;
	}
	
	/**
	 * Returns list of certificates filtered by the current policy
	 * 
	 * @throws MoaSignClientSdkException
	 */
	public ArrayList getCertListWithPolicy() throws MoaSignClientSdkException {
		// Uses the policy given at construction.
		return getCertListWithPolicy(this.policy);
	}

	/**
	 * Returns list of certificates filtered by policy
	 * 
	 * @param policy see com.lordara.moasign.client.sdk.data.MoaSignPolicy
	 * @throws MoaSignClientSdkException
	 */
	public ArrayList getCertListWithPolicy(MoaSignPolicy policy) throws MoaSignClientSdkException {
		ArrayList out = new ArrayList();
		if (this.policy == null || this.policy.getSize() == 0) {
			int errCode = 2015;
			String message = (String) MoaSignClientSdkException.errorMsgMap.get(errCode);
			throw new MoaSignClientSdkException(new NullPointerException(), errCode, message);
		}
		// The certificate helper returns an array; each CertInfo is wrapped in a CertItem, and the
		// input order is kept.
		ArrayList cfl = new ArrayList(Arrays.asList(certificate.getCertListWithPolicy(policy)));

		for (Iterator iter = cfl.iterator(); iter.hasNext();) {
			CertInfo cInfo = (CertInfo) iter.next();
			out.add(new CertItem(cInfo));
		}
		return out;
	}
	
	public MoaSignFilterInfo getFilterInfo(MoaSignPolicy policy) throws MoaSignClientSdkException {
		if (this.policy == null || this.policy.getSize() == 0) {
			int errCode = 2015;
			String message = (String) MoaSignClientSdkException.errorMsgMap.get(errCode);
			throw new MoaSignClientSdkException(new NullPointerException(), errCode, message);
		}
		// Filtering is done by the certificate helper with the policy passed in.
		return certificate.getFilterInfo(policy);
	}
	
	public MoaSignPolicy getMoaSignPolicy() {
		return this.policy;
	}

	public boolean isBrowserDied() {
		// "Safari" is used when there is no policy; otherwise the policy's "browserName" value is
		// read, with "Safari" as its default.
		String browserName = "Safari";
		if (policy != null) {
			browserName = policy.getString("browserName", "Safari");
		}
		BrowserChecker browserChecker = new BrowserChecker(context);
		return browserChecker.isBrowserDied(browserName);
	}

	/**
	 * Reads the nonce from the policy argument, not from the field; that nonce keys the
	 * device-info encryption.
	 */
	public String makeReturnValue(Context context, MoaSignPolicy policy) {
		String nonce = policy.getString("Nonce");

		StringBuffer out = new StringBuffer();

		// HashMap iteration order is unspecified, so the user pairs may come out in any order.
		// Each pair starts with "&", so the result also starts with "&", e.g. "&a=1&devinfo=...".
		Set keys = this.returnValues.keySet();
		Iterator iter = keys.iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			out.append("&").append(key).append("=").append(
					MoaSignURLEncoder.encode((String) this.returnValues
							.get(key), this.charSet));
		}
		// The device-info pair is always appended after the user pairs, even when returnValues is
		// empty.
		DevInfoManager devInfoManager = new DevInfoManager(context, nonce);
		out.append("&");
		out.append("devinfo=").append(
				MoaSignURLEncoder.encode(devInfoManager.getEncDevInfo(null),
						this.charSet));
		IniSafeLog.debug("Return Value: " + out.toString());
		return out.toString();
	}

	public void sendCancelResult(MoaSignResponseHandler responseHandler) {
		// A cancel result carries an empty payload string.
		this.connection.sendResult(STATUS_CANCEL, "", this.policy,
				responseHandler);
	}

	public void sendCustomResult(int status, String json,
			MoaSignResponseHandler responseHandler) {
		// The status is passed through unchecked, so callers may use codes other than the three
		// constants.
		this.connection.sendResult(status, json, this.policy, responseHandler);
	}

	public void sendErrorResult(String json,
			MoaSignResponseHandler responseHandler) {
		this.connection
				.sendResult(STATUS_ERROR, json, this.policy, responseHandler);
	}

	public void sendSuccessResult(String json,
			MoaSignResponseHandler responseHandler) {

		this.connection.sendResult(STATUS_SUCCESS, json, this.policy,
				responseHandler);
	}

	/**
	 * Keeps this object, the connection and the message generator on the same encoding.
	 */
	public void setCharSet(String charSet) {
		this.charSet = charSet;
		this.connection.setCharSet(charSet);
		this.msgGenerator.setCharSet(charSet);
	}

	public void setLogLevel(int logLevel) {
		IniSafeLog.trace("Set LogLevel: " + logLevel);
		IniSafeLog.setLevel(logLevel);
	}

	/**
	 * Sets user defined return value, optionally encrypted with the nonce
	 * 
	 * @param key
	 *            Return Key
	 * @param value
	 *            Return Value
	 * @param encrypt
	 *            true: Encrypts the value with the policy nonce and stores
	 *            it Base64 encoded. false: Stores the original value.
	 * @see com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException
	 */
	public void setUserDefinedReturnValue(String key, String value,
			boolean encrypt) throws MoaSignClientSdkException {
		// The value is encrypted with the policy nonce, then Base64-encoded into text in charSet
		// before it is stored.
		if (encrypt) {
			CryptoUtil cryptoUtil = new CryptoUtil();
			byte[] ciphered = null;

			String nonce = policy.getString("Nonce");
			try {
				ciphered = cryptoUtil.encryptWithNonce(nonce, value
						.getBytes(this.charSet));
			} catch (UnsupportedEncodingException e) {
				// If charSet is not supported, the platform default encoding is used for the
				// plaintext bytes instead.
				ciphered = cryptoUtil.encryptWithNonce(nonce, value.getBytes());
			}
			try {

				// An IOException here is logged and rethrown as error 2000, and nothing is stored
				// for the key.
				value = new String(Base64Util.encode(ciphered), this.charSet);
			} catch (IOException e) {
				IniSafeLog.error(e.toString(), e);
				int errCode = 2000;
				String message = (String) MoaSignClientSdkException.errorMsgMap.get(errCode);
				throw new MoaSignClientSdkException(e, errCode, message);
			}
		}
		// The stored value is URL-encoded later, in makeReturnValue.
		this.returnValues.put(key, value);
	}

	/**
	 * Passes the value to NFilterXSafeUtil, then sets it as user defined
	 * return value with or without encryption
	 * 
	 * @param key
	 *            Return Key
	 * @param value
	 *            Return Value
	 * @param encrypt
	 *            true: Encrypts the value before storing it. false: Stores
	 *            the original value.
	 * @param decrypt
	 *            Flag passed to NFilterXSafeUtil together with the value.
	 * @see com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException
	 */
	public void setUserDefinedReturnValue(String key, String value,
			boolean encrypt, boolean decrypt) throws MoaSignClientSdkException {
		try {
			// The value first goes through NFilterXSafeUtil with the decrypt flag; an
			// INIXSAFEException there becomes error 2022 and nothing is stored.
			value = NFilterXSafeUtil.decryptIfRequested(value, decrypt);
		} catch (INIXSAFEException e) {
			IniSafeLog.error(e.toString(), e);
			int errCode = 2022;
			String message = (String) MoaSignClientSdkException.errorMsgMap.get(errCode);
			throw new MoaSignClientSdkException(e, errCode, message);
		}
		// Encryption and storage then follow the three-argument overload.
		setUserDefinedReturnValue(key, value, encrypt);
	}
}
