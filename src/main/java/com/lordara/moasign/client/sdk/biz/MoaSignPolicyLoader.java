/*
 * Sends two kinds of request through one MoaSignConnection: a setStatus notice when the app
 * starts, and a getFunc policy request that carries reqID, the policy name and the IDs of the CA
 * certificates found in the local store. Responses arrive on callback objects. PolicyLoadCallback
 * parses "name=value&…" pairs, URL-decodes the values with the loader's charSet, writes them into
 * the same MoaSignPolicy and notifies the listener; any error becomes code 4000.
 * AppStartNotiCallback only logs.
 */
package com.lordara.moasign.client.sdk.biz;

import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.moasign.client.sdk.facade.IMoaSignLoadPolicy;
import com.lordara.moasign.client.sdk.facade.MoaSignResponseHandler;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class MoaSignPolicyLoader {
	public static final String ACTION 			= "Action";
	public static final String ACTION_SET_STATUS  = "setStatus";
	public static final String ACTION_GET_FUNCTION  = "getFunc";
	public static final String DELEM 			= "&";
	public static final String EQUAL 			= "=";
	public static final String MODE_VERSION 	= "-1";
	public static final String MODE_LOGIN	 	= "0";
	public static final String MODE_ISSUE	  	= "1";
	public static final String MODE_SIGNATURE   = "12";
	public static final String POLICY_NAME	  	= "policyName";
	public static final String CA_CERT_IDS 		= "CACertIDs";

    private MoaSignConnection connection = null;
    /**
     * Package-private so PolicyLoadCallback reads it when the response arrives; a setCharSet call
     * made before then affects decoding.
     */
    String charSet = "EUC-KR";


	public MoaSignPolicyLoader() {
		connection = new MoaSignConnection();
	}

    /**
     * No result reaches the caller; the callback only logs success or error.
     */
    public void appStartNoti(MoaSignPolicy policy) {
    	IniSafeLog.trace("App 실행 알림");
    	String reqID = policy.getString("reqID");

		ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair(ACTION,ACTION_SET_STATUS));
		parameters.add(new BasicNameValuePair("reqID",reqID));

		connection.execute(policy, parameters, new AppStartNotiCallback(this));
    }

	public void loadPolicy(MoaSignPolicy policy, IMoaSignLoadPolicy listener) {
		IniSafeLog.debug("loadPolicy");

		String caCertStorPath 		= policy.getString("CaCertStorePath");
    	ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
    	String reqID = policy.getString("reqID");
    	String policyName = policy.getString(POLICY_NAME);
    	String CACertIDs = buildCaCertIds(caCertStorPath);

    	parameters.add(new BasicNameValuePair(ACTION, ACTION_GET_FUNCTION));
    	parameters.add(new BasicNameValuePair("reqID", reqID));
    	parameters.add(new BasicNameValuePair("PolicyName", policyName));
    	parameters.add(new BasicNameValuePair(CA_CERT_IDS, CACertIDs));


    	IniSafeLog.debug("ACTION : " + ACTION_GET_FUNCTION);
    	IniSafeLog.debug("REQID : " + reqID);
    	IniSafeLog.debug("PolicyName : " + policyName);
    	IniSafeLog.debug("CaIDs : " + CACertIDs);
    	IniSafeLog.debug("ServerURL : " + policy.getString("url"));


    	String session = policy.getString("SESSION");

    	// The session value is a credential, so only its presence is logged
    	IniSafeLog.debug("SESSION Prev : " + (session != null ? "<hidden>" : null));
    	if (session != null) {
    		// Removes every newline from the session, so a value split over several lines is sent
    		// as one, and writes it back so later reads of the policy see the stripped value.
    		session = session.replaceAll("\\n", "");
    		policy.setString("SESSION", session);
    	}
    	session = policy.getString("SESSION");
    	IniSafeLog.debug("SESSION Next : " + (session != null ? "<hidden>" : null));


    	connection.execute(policy, parameters, new PolicyLoadCallback(this, policy, listener));
	}

	// Joins the base names of the .der files in the CA store with '|'
	private static String buildCaCertIds(String caCertStorePath) {
		StringBuffer caCertIDs = new StringBuffer();
		File file = new File(caCertStorePath);
		// A missing directory, or an empty one, gives "".
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
			for(File f:files){
			if(f.exists()){
				String name = f.getName();
				// The ".der" test matches anywhere in the name and is case-sensitive, and the ID
				// ends at the first dot: "ca1.der" gives "ca1|", "root.v2.der" gives "root|", and
				// "CA.DER" is skipped. A trailing "|" follows the last ID.
				if(name.lastIndexOf(".der")!=-1){
					int index = name.indexOf(".");
					if(index != -1){
						caCertIDs.append(name.substring(0, index)).append("|");
					}
				}
			}
			}
			}
		}
		return caCertIDs.toString();
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}



	/**
	 * 정책 응답("이름=값&이름=값..." 형태)을 charSet으로 디코딩해 정책에 넣고 listener에 알린다.
	 */
	static class PolicyLoadCallback implements MoaSignResponseHandler {
		private final MoaSignPolicyLoader loader;
		private final MoaSignPolicy policy;
		private final IMoaSignLoadPolicy listener;

		PolicyLoadCallback(MoaSignPolicyLoader loader, MoaSignPolicy policy, IMoaSignLoadPolicy listener) {
			this.loader = loader;
			this.policy = policy;
			this.listener = listener;
		}

		/**
		 * Each pair is split at its first "=", so "a=b=c" stores "b=c" under "a". Pairs with no
		 * "=" or an empty name are skipped, existing keys are overwritten, and the listener is
		 * called even if no pair parsed.
		 */
		public void handleResponse(String response) {
			IniSafeLog.debug("policy response: " + response);
			String[] pairs = response.trim().split(DELEM);
			for (int i = 0; i < pairs.length; i++) {
				int idx = pairs[i].indexOf(EQUAL);
				if (idx > 0) {
					policy.setString(pairs[i].substring(0, idx), MoaSignURLDecoder.decode(pairs[i].substring(idx + 1), loader.charSet));
				}
			}
			listener.policyDidFinishLoading(policy);
		}

		/**
		 * The server's error text becomes the cause of a 4000 exception handed to the listener;
		 * nothing is thrown to the caller.
		 */
		public void handleError(String error) {
			IniSafeLog.error("policy load error: " + error);
			String msg = (String) MoaSignClientSdkException.errorMsgMap.get(4000);
			listener.policyLoadingError(new MoaSignClientSdkException(new Exception(error), 4000, msg));
		}
	}

	/**
	 * 앱 실행 알림의 결과는 기록만 한다.
	 */
	static class AppStartNotiCallback implements MoaSignResponseHandler {
		private final MoaSignPolicyLoader loader;

		AppStartNotiCallback(MoaSignPolicyLoader loader) {
			this.loader = loader;
		}

		public void handleResponse(String response) {
			IniSafeLog.debug("setStatus response: " + response);
		}

		public void handleError(String error) {
			IniSafeLog.error("setStatus error: " + error);
		}
	}
}
