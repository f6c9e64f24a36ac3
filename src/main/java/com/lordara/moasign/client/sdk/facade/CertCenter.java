/*
 * Requests, renews and revokes user certificates through a CMP client on Android. The CA name and
 * the CMP server address and port come from the policy inherited from MoaSignCommon. Public
 * overloads only fill defaults and hand off to private do* methods, which call the shared
 * certHandler and pass the CMPResult to the caller's ICertCenterResponseHandler. Failures become
 * MoaSignClientSdkException with a numeric code whose message is looked up in errorMsgMap. The
 * save variants store the certificate through CertificateManager before calling finish, so a
 * failed save is never reported as a result.
 */
package com.lordara.moasign.client.sdk.facade;

import android.content.Context;

import com.lordara.asn1.useful.Name;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.moasign.client.sdk.biz.MoaSignURLEncoder;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.x509.X509CertificateFactory;
import com.lordara.xsafe.cert.CertInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.iniplugin.CMPResult;
import com.lordara.xsafe.iniplugin.INIPluginCertHandler;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CertCenter extends MoaSignCommon {
	/**
	 * Names accepted by getCaType, compared ignoring case.
	 */
	public final static String CA_NAME_YESSIGN	= "YESSIGN";
	public final static String CA_NAME_SIGNKOREA	= "SIGNKOREA";
	public final static String CA_NAME_CROSSCERT	= "CROSSCERT";

	/**
	 * Separators used by makeCertCenterReturnValue to join key/value pairs.
	 */
	public final static String DELEM	= "&";
	public final static String EQUAL	= "=";

	/**
	 * Escaped so that, used as a regular expression, it matches a literal dollar sign rather than
	 * end of input.
	 */
	public final static String DOLLAR	= "\\$";  // regex syntax

	/**
	 * Created once per instance in either constructor and reused by every issue and renew call on
	 * that instance.
	 */
	private INIPluginCertHandler certHandler = null;
	
	/**
	 * Both constructors let MoaSignCommon set up policy from their second argument, then create
	 * the certificate handler.
	 */
	public CertCenter(Context context, MoaSignPolicy policy){
		super( context, policy );
		certHandler = new INIPluginCertHandler();
	}
	
	public CertCenter(Context context, HashMap param){
		super( context, param );
		certHandler = new INIPluginCertHandler();
	}
	
	/**
	 * Maps a CA name, ignoring case, to the numeric type the handler expects: the first constant
	 * gives 1, the second 3 and the third 2. Any other name, including null or empty, gives -1,
	 * which every caller treats as an unsupported CA.
	 */
	private static int getCaType(String caName){
		int ret = -1;

		if( CA_NAME_YESSIGN.equalsIgnoreCase(caName) ){
			ret = 1;
		}
		else if( CA_NAME_SIGNKOREA.equalsIgnoreCase(caName) ){
			ret = 3;
		}
		else if( CA_NAME_CROSSCERT.equalsIgnoreCase(caName) ){
			ret = 2;
		}
		
		return ret;
	}
	
	/**
	 * Renews an existing certificate by sending its certificate path, private key path and
	 * password, with no session id. Missing policy values default to empty strings, so an absent
	 * CAName fails the type check and an absent or non-numeric port fails Integer.parseInt, both
	 * reported as code 2010.
	 */
	private void doRenew(CertInfo cert, String pwd, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		CMPResult r;
		String caName = policy.getString("CAName", "");
		String cmpServerAddr = policy.getString("CMPServerAddr", "");
		String cmpServerPort = policy.getString("CMPServerPort", "");
		int caType = getCaType(caName);
		if (caType == -1){
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2010);
			throw new MoaSignClientSdkException(new Exception("Not support CA"), 2010, msg); 
		}

		try {
			// handler.finish runs inside this try, so an exception thrown by the caller's handler
			// is also caught below and rewrapped as code 2012.
			r = certHandler.UpdateCertificate(cmpServerAddr, Integer.parseInt(cmpServerPort), null, null, cert.certPath, cert.privKeyPath, pwd, caType, viaWebView);
			handler.finish(r);
		} catch (NumberFormatException e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2010);
			throw new MoaSignClientSdkException(e, 2010, msg); 
		} catch (Exception e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2012);
			throw new MoaSignClientSdkException(e, 2012, msg);
		}
	}
	
	/**
	 * Same checks and error codes as doRenew, but uses the longer UpdateCertificate overload,
	 * which also carries the session id.
	 */
	private void doRenewWithParams(CertInfo cert, String sessionId, String pwd, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		CMPResult r;
		String caName = policy.getString("CAName", "");
		String cmpServerAddr = policy.getString("CMPServerAddr", "");
		String cmpServerPort = policy.getString("CMPServerPort", "");
		int caType = getCaType(caName);
		if (caType == -1){
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2010);
			throw new MoaSignClientSdkException(new Exception("Not support CA"), 2010, msg); 
		}

		try {
			r = certHandler.UpdateCertificate(cmpServerAddr, Integer.parseInt(cmpServerPort), null, null, cert.certPath, cert.privKeyPath, null, null, sessionId, pwd, caType, viaWebView);
			handler.finish(r);
		} catch (NumberFormatException e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2010);
			throw new MoaSignClientSdkException(e, 2010, msg); 
		} catch (Exception e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2012);
			throw new MoaSignClientSdkException(e, 2012, msg);
		}
	}

	// Reference id and auth code come from the policy, falling back to param1/param2
	private void doIssue(String issueParam, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		String refid = policy.getString("IssueRefID");
		String authcode = policy.getString("IssuePassword");
		String strPackage = policy.getString("Package", "");
		String caName = policy.getString("CAName", "");
		
		// Null and empty both count as unset, so an empty IssueRefID or IssuePassword still falls
		// back to the generic parameter.
		if( null == refid || "".equals(refid) ){
			refid = policy.getString("param1");
		}
		if( null == authcode || "".equals(authcode) ){
			authcode = policy.getString("param2");
		}

		// The fixed CA name (any case) or an exact Package match routes to the private-CA path,
		// which skips getCaType. Everything else goes through the five-argument public issue
		// overload, which requires a CA name that getCaType recognises.
		if ("INITECHCA".equalsIgnoreCase(caName) || "LORDARA_CA".equals(strPackage)) {
			issuePrivateCMP(refid, authcode, issueParam, handler, viaWebView);
		} else {
			issue(refid, authcode, issueParam, handler, viaWebView);
		}
	}
	
	/**
	 * Issues a new certificate for the given reference id and auth code. Here an unsupported CA is
	 * code 2009, a bad port 2010, and any other failure, including one from handler.finish, is
	 * code 2011. The last two are logged before rethrowing.
	 */
	private void doIssueCertificate(String refid, String authcode, String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		CMPResult r;
		String caName = policy.getString("CAName", "");
		String cmpServerAddr = policy.getString("CMPServerAddr", "");
		String cmpServerPort = policy.getString("CMPServerPort", "");
		int caType = getCaType(caName);
		if (caType == -1){
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2009);
			throw new MoaSignClientSdkException(new Exception("Not support CA"), 2009, msg);
		}

		try {
			r = certHandler.IssueCertificate(cmpServerAddr, Integer.parseInt(cmpServerPort), refid, authcode, bizClientData, caType, viaWebView);
			handler.finish(r);
		} catch (NumberFormatException e) {
			IniSafeLog.error(e.toString(), e);
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2010);
			throw new MoaSignClientSdkException(e, 2010, msg);
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2011);
			throw new MoaSignClientSdkException(e, 2011, msg);
		}
	}
	
	/**
	 * Renews like doRenewWithParams, then stores the new certificate and key before notifying the
	 * handler.
	 */
	private void doRenewAndSave(CertInfo cert, String sessionId, String pwd, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		CMPResult r;
		String caName = policy.getString("CAName", "");
		String cmpServerAddr = policy.getString("CMPServerAddr", "");
		String cmpServerPort = policy.getString("CMPServerPort", "");
		int caType = getCaType(caName);
		if (caType == -1){
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2009);
			throw new MoaSignClientSdkException(new Exception("Not support CA"), 2009, msg); 
		}

		try {
			r = certHandler.UpdateCertificate(cmpServerAddr, Integer.parseInt(cmpServerPort), 
					null, null, cert.certPath, cert.privKeyPath, null, null, sessionId, pwd, 
					caType, viaWebView);
			// A failed save throws code 2013 without calling finish. The MoaSignClientSdkException
			// catch below rethrows it unchanged, so it is not rewrapped as 2012 by the generic
			// catch.
			if( !saveCertificate(r) ){
				String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2013);
				throw new MoaSignClientSdkException(new Exception(), 2013, msg);
			}
			
			handler.finish(r);
		} catch (NumberFormatException e) {
			IniSafeLog.error(e.toString(), e);
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2010);
			throw new MoaSignClientSdkException(e, 2010, msg); 
		} catch (MoaSignClientSdkException e) {
			throw e;
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2012);
			throw new MoaSignClientSdkException(e, 2012, msg);
		}
	}
	
	// Reference id and auth code come from the policy, falling back to param1/param2
	private void doIssueAndSave(String issueParam, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		String refid = policy.getString("IssueRefID");
		String authcode = policy.getString("IssuePassword");
		String strPackage = policy.getString("Package", "");
		String caName = policy.getString("CAName", "");
		
		if( null == refid || "".equals(refid) ){
			refid = policy.getString("param1");
		}
		if( null == authcode || "".equals(authcode) ){
			authcode = policy.getString("param2");
		}

		// Same reference id and CA routing as doIssue, but to the variants that also store the
		// certificate.
		if ("INITECHCA".equalsIgnoreCase(caName) || "LORDARA_CA".equals(strPackage)) {
			issuePrivateCMPAndSaveCertificate(refid, authcode, issueParam, handler, viaWebView);
		} else {
			issueAndSaveCertificate(refid, authcode, issueParam, handler, viaWebView);
		}
	}
	
	/**
	 * Like doIssueCertificate, but saves before notifying, with the same 2013 pass-through.
	 * Failures on this path are not logged.
	 */
	private void doIssueCertificateAndSave(String refid, String authcode, String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		CMPResult r;
		String caName = policy.getString("CAName", "");
		String cmpServerAddr = policy.getString("CMPServerAddr", "");
		String cmpServerPort = policy.getString("CMPServerPort", "");
		int caType = getCaType(caName);
		if (caType == -1){
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2009);
			throw new MoaSignClientSdkException(new Exception("Not support CA"), 2009, msg); 
		}

		try {
			r = certHandler.IssueCertificate(cmpServerAddr, Integer.parseInt(cmpServerPort), refid, authcode, bizClientData, caType, viaWebView);
			if( !saveCertificate(r) ){
				String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2013);
				throw new MoaSignClientSdkException(new Exception(), 2013, msg);
			}

			handler.finish(r);
		} catch (NumberFormatException e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2010);
			throw new MoaSignClientSdkException(e, 2010, msg); 
		} catch (MoaSignClientSdkException e) {
			throw e;
		} catch (Exception e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2011);
			throw new MoaSignClientSdkException(e, 2011, msg);
		}
	}
	
	/**
	 * Issues through the handler's private-CA call. The CA name is passed as a string rather than
	 * mapped, so no unsupported-CA check happens. Policy values are read here without defaults.
	 */
	private void doIssuePrivateCMP(String refid, String authcode, String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		CMPResult r;
		String caName = policy.getString("CAName");
		String cmpServerAddr = policy.getString("CMPServerAddr");
		String cmpServerPort = policy.getString("CMPServerPort");

		try {
			r = certHandler.IssueCertificate_Lordara(cmpServerAddr, Integer.parseInt(cmpServerPort), refid, authcode, bizClientData, caName, 2048, viaWebView);
			handler.finish(r);
		} catch (NumberFormatException e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2010);
			throw new MoaSignClientSdkException(e, 2010, msg); 
		} catch (Exception e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2011);
			throw new MoaSignClientSdkException(e, 2011, msg);
		}
	}
	
	/**
	 * Private-CA issue followed by a save, rethrowing a save failure as code 2013 without calling
	 * finish.
	 */
	private void doIssuePrivateCMPAndSave(String refid, String authcode, String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		CMPResult r;
		String caName = policy.getString("CAName");
		String cmpServerAddr = policy.getString("CMPServerAddr");
		String cmpServerPort = policy.getString("CMPServerPort");

		try {
			r = certHandler.IssueCertificate_Lordara(cmpServerAddr, Integer.parseInt(cmpServerPort), refid, authcode, bizClientData, caName, 2048, viaWebView);
			if( !saveCertificate(r) ){
				String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2013);
				throw new MoaSignClientSdkException(new Exception(), 2013, msg);
			}

			handler.finish(r);
		} catch (NumberFormatException e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2010);
			throw new MoaSignClientSdkException(e, 2010, msg); 
		} catch (MoaSignClientSdkException e) {
			throw e;
		} catch (Exception e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(2011);
			throw new MoaSignClientSdkException(e, 2011, msg);
		}
	}

	/**
	 * Picks the stored certificate named by DeleteCertSerialNumber. If that value parses as a
	 * certificate, a stored one must equal it in subject, issuer and serial. Otherwise the value
	 * is treated as a hex serial, and a stored certificate matches when its issuer O attribute
	 * contains CAName (case-insensitive) and its hex serial equals the value ignoring case. The
	 * first match in list order wins, and any exception becomes code 1000.
	 */
	public CertItem getRevokedCertWithPolicy() throws MoaSignClientSdkException {
		String caName = policy.getString("CAName");
		String sn = policy.getString("DeleteCertSerialNumber");

		CertInfo certInfo = null;
		CertificateManager manager = new CertificateManager();

		IniSafeLog.debug("caName: " + caName);
		IniSafeLog.debug("serialNum: " + sn);

		try {
			X509Certificate x509 = null;
			try {
				// A parse failure here is expected for plain serial strings; it only leaves x509
				// null, which selects the serial-matching branch below.
				x509 = (X509Certificate) new X509CertificateFactory().engineGenerateCertificate(new ByteArrayInputStream(sn.getBytes()));
			} catch (Exception e) {
				IniSafeLog.debug("not ppki");
			}

			ArrayList<CertInfo> certInfos = (ArrayList<CertInfo>) manager.getCertList();
			for (CertInfo certInfo2 : certInfos) {
				X509Certificate certInfiostore = x509CertificateInfo.loadCertificateFromFile(
						certInfo2.certPath);

				if (x509 != null) {
					Principal subjectDN = x509.getSubjectDN();
					Principal issuerDN = x509.getIssuerDN();
					BigInteger serialNumber = x509.getSerialNumber();
					if (subjectDN.equals(certInfiostore.getSubjectDN())
							&& issuerDN.equals(certInfiostore.getIssuerDN())
							&& serialNumber.equals(certInfiostore.getSerialNumber())) {
						certInfo = certInfo2;
						break;
					}
				} else {
					// Casts the issuer principal to the library's Name type; a failed cast or
					// lookup lands in the outer catch as code 1000.
					String value = ((Name)certInfiostore.getIssuerDN()).get("O")[0];
					IniSafeLog.debug("DeleteCertificate : " + value);
					if (value != null) {
						String caName1 = value.toLowerCase();
						if (caName1.indexOf(caName.toLowerCase()) != -1) {
							BigInteger serial = certInfiostore.getSerialNumber();
							// Example: serial 255 gives "ff", so a policy value of "FF" matches.
							// BigInteger.toString(16) drops leading zeros, so "0ff" would not
							// match.
							String strSN = serial.toString(16);
							IniSafeLog.debug("DeleteCertificate : " + strSN);
							if (strSN.equalsIgnoreCase(sn)) {
								certInfo = certInfo2;
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(1000);
			throw new MoaSignClientSdkException(e, 1000, msg);
		}

		return new CertItem(certInfo);
	}

	/**
	 * Reference id and auth code come from the policy; viaWebView defaults to false.
	 */
	public void issue(String bizClientData, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		doIssue(bizClientData, handler, false);
	}
	
	/**
	 * Cert-center's issue function execute cmp client.<br/>
	 * So, Must be called in thread.<br/>
	 * 
	 * In this method, it try to connect CMP Server. so, this can not be called on UI Thread.
	 * 
	 * @param bizClientData
	 * @param handler
	 * @param viaWebView
	 * @throws MoaSignClientSdkException
	 */
	public void issue(String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		doIssue(bizClientData, handler, viaWebView);
	}

	
	/**
	 * Cert-center's issue function execute cmp client.<br/>
	 * So, Must be called in thread.<br/>
	 * 
	 * In this method, it try to connect CMP Server. so, this can not be called on UI Thread.
	 * 
	 * @param refID
	 * @param echaCert
	 * @param bizClientData
	 * @param handler
	 * @throws MoaSignClientSdkException
	 */
	public void issue(String refID, String echaCert, String bizClientData, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		// refID and echaCert are sent as reference id and auth code as given, bypassing the policy
		// lookup and private-CA routing of doIssue.
		doIssueCertificate(refID, echaCert, bizClientData, handler, false);
	}
	
	/**
	 * Cert-center's issue function execute cmp client.<br/>
	 * So, Must be called in thread.<br/>
	 * 
	 * In this method, it try to connect CMP Server. so, this can not be called on UI Thread.
	 * 
	 * @param refID
	 * @param echaCert
	 * @param bizClientData
	 * @param handler
	 * @param viaWebView
	 * @throws MoaSignClientSdkException
	 */
   public void issue(String refID, String echaCert, String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
      doIssueCertificate(refID, echaCert, bizClientData, handler, viaWebView);
   }	
	
	/**
	 * Policy-driven issue that also stores the issued certificate before notifying the handler.
	 */
	public void issueAndSaveCertificate(String bizClientData, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		doIssueAndSave(bizClientData, handler, false);
	}
	
	public void issueAndSaveCertificate(String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		doIssueAndSave(bizClientData, handler, viaWebView);
	}
	
	/**
	 * Explicit reference id and auth code, standard CA path, with a save before finish.
	 */
	public void issueAndSaveCertificate(String refID, String echaCert, String bizClientData, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		doIssueCertificateAndSave(refID, echaCert, bizClientData, handler, false);
	}
	
	public void issueAndSaveCertificate(String refID, String echaCert, String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		doIssueCertificateAndSave(refID, echaCert, bizClientData, handler, viaWebView);
	}
	
	/**
	 * Always takes the private-CA path, whatever CAName holds.
	 */
	public void issuePrivateCMP(String refID, String authCode, String bizClientData, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		doIssuePrivateCMP(refID, authCode, bizClientData, handler, false);
	}
	
	public void issuePrivateCMP(String refID, String authCode, String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		doIssuePrivateCMP(refID, authCode, bizClientData, handler, viaWebView);
	}
	
	public void issuePrivateCMPAndSaveCertificate(String refID, String authCode, String bizClientData, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		doIssuePrivateCMPAndSave(refID, authCode, bizClientData, handler, false);
	}
	
	public void issuePrivateCMPAndSaveCertificate(String refID, String authCode, String bizClientData, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		doIssuePrivateCMPAndSave(refID, authCode, bizClientData, handler, viaWebView);
	}
	
	/**
	 * Turns returnValues into "&key=value" pairs in the map's iteration order, URL-encoding only
	 * the values with charSet. The result always starts with "&" when any entry exists and is
	 * empty for an empty map. Example: a single entry with key k gives "&k=" followed by its
	 * encoded value.
	 */
	public String makeCertCenterReturnValue(){
		StringBuffer resultData = new StringBuffer();
		Iterator it = returnValues.keySet().iterator();
		while(it.hasNext()){
			String key = (String)it.next();
			resultData.append(DELEM).append(key).append(EQUAL).append(MoaSignURLEncoder.encode((String)returnValues.get(key), charSet));
		}
		
		return resultData.toString();
	}
	
	/**
	 * Renews with the password only; no session id is sent.
	 */
	public void renew(CertInfo cert, String pwd, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		doRenew(cert, pwd, handler, false);
	}
	
	public void renew(CertInfo cert, String pwd, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		doRenew(cert, pwd, handler, viaWebView);
	}
	
	/**
	 * This overload sends a session id through the longer handler call.
	 */
	public void renew(CertInfo cert, String sessionId, String pwd, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		doRenewWithParams(cert, sessionId, pwd, handler, false);
	}
	
	public void renew(CertInfo cert, String sessionId, String pwd, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		doRenewWithParams(cert, sessionId, pwd, handler, viaWebView);
	}
	
	/**
	 * This overload passes pwd both as the session id and as the password.
	 */
	public void renewAndSaveCertificate(CertInfo cert, String pwd, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		doRenewAndSave(cert, pwd, pwd, handler, false);
	}
	
	public void renewAndSaveCertificate(CertInfo cert, String pwd, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		doRenewAndSave(cert, pwd, pwd, handler, viaWebView);
	}
	
	public void renewAndSaveCertificate(CertInfo cert, String sessionId, String pwd, ICertCenterResponseHandler handler) throws MoaSignClientSdkException{
		doRenewAndSave(cert, sessionId, pwd, handler, false);
	}
	
	public void renewAndSaveCertificate(CertInfo cert, String sessionId, String pwd, ICertCenterResponseHandler handler, boolean viaWebView) throws MoaSignClientSdkException{
		doRenewAndSave(cert, sessionId, pwd, handler, viaWebView);
	}
	
	/**
	 * Pulls the user certificate and encrypted private key out of the CMP result and stores them
	 * as a pair.
	 */
	public boolean saveCertificate(CMPResult cmpResult){
		X509Certificate cert = cmpResult.getX509UserCert();

		byte[] pkForsign = cmpResult.getEncPrivateKey();
		return saveCertificate(cert, pkForsign);
	}
	
	/**
	 * Only INIXSAFEException is turned into false (and logged); any runtime exception from the
	 * manager propagates to the caller.
	 */
	public boolean saveCertificate(X509Certificate cert, byte[] pkForsign){
		CertificateManager manager = new CertificateManager();
		try {
			manager.saveCertificate(cert, pkForsign);
		} catch (INIXSAFEException e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Deletes, through CertificateManager, the certificate chosen by getRevokedCertWithPolicy,
	 * using the index carried in its CertItem. The delete status is reported to the handler in a
	 * new CMPResult. Lookup errors surface as code 1000 before anything is deleted.
	 */
	public void revoke(ICertCenterResponseHandler handler) throws MoaSignClientSdkException {
		CertItem certInfo = getRevokedCertWithPolicy();

		CertificateManager manager = new CertificateManager();
		boolean status = manager.deleteUserCert(certInfo.index);

		CMPResult result = new CMPResult();
		result.setSuccess(status);
		
		handler.finish(result);
	}
}
