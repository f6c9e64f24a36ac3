/*
 * Handles an intercepted certificate-management request, choosing issue, update or delete from the
 * "CertPolicyMode" value of lspPolicy. When issuing with both a package and a DN configured, it
 * generates an RSA key pair, posts a PKCS#10 request through the SHTTP client and passes the
 * returned certificate and private key to an activity without waiting. Otherwise it starts the
 * activity and blocks the filter thread in lock() until unlock() clears LOCK_STATE. It then
 * reloads the page with a shttpPkiCmp marker, and that marked request is answered from
 * cmpCachedRequest.
 */
package com.lordara.android.sfilter.plugin.pki.action;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.DelegateDefaultFunction;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.UnsupportedException;
import com.lordara.android.sfilter.plugin.pki.PKIAction;
import com.lordara.android.sfilter.plugin.pki.RemoteBrowserController;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.URLDecoder;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.pki.pkcs10.CertificationRequest;
import com.lordara.x509.X509CertificateFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchProviderException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("rawtypes")
public class CMPAction implements PKIAction {
	
	/**
	 * Guarded by SUBMIT_LOCK: lock() waits while this is true, and only unlock() sets it false.
	 */
	boolean LOCK_STATE = false;
	Object SUBMIT_LOCK = new Object();
	/**
	 * Set by unlock() to "cancel", "success" or "unknown" and read by doProcess once lock()
	 * returns.
	 */
	String notifiedCertExitMsg = null;

	/**
	 * Request saved before a page reload, returned as the result when the reloaded URL carries the
	 * shttpPkiCmp marker; null until a reload path has run.
	 */
	HttpRequest cmpCachedRequest = null;
	
	/**
	 * Posts a form of CertURL, base64 PKCS#10, refval and authcode to a fixed path, then parses
	 * the URL-decoded reply as an X.509 certificate; returns {DER certificate, encoded private
	 * key}, and any parse or transport failure propagates as an exception.
	 */
	private byte[][] req_pkcs10(Object context, String reqUrl, String subject, String refval, String authcode, SHTTPClient shttpClient) throws UnsupportedException, DelegateDefaultFunction, Exception {
		ArrayList<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
		nvPairs.add(new BasicNameValuePair("CertURL", reqUrl));
		CertificationRequest certReq = new CertificationRequest();
		certReq.setSubject(subject);
		KeyPairGenerator g;
		try {
			g = KeyPairGenerator.getInstance("RSA", "Lordara");
		} catch (NoSuchProviderException e) {
			// the provider named "Lordara" has a blank (hidden) name here and is never found
			g = KeyPairGenerator.getInstance("RSA");
		}
		KeyPair keyPair = g.generateKeyPair();
		certReq.setPublicKey(keyPair.getPublic());
		// The request is signed with the matching private key, as PKCS#10 requires to prove
		// possession of it.
		certReq.sign(keyPair.getPrivate(), "SHA1withRSA", "Lordara");
		
		nvPairs.add(new BasicNameValuePair("_shttp_client_pkcs10_", UltraBase64.encodeToString(certReq.getEncoded(), false)));
		nvPairs.add(new BasicNameValuePair("refval", refval));
		nvPairs.add(new BasicNameValuePair("authcode", authcode));
		
		HttpEntity reqEntity = new UrlEncodedFormEntity(nvPairs);
		Logger.debug("PKIPlugin", "req_pkcs10", "Request PKI Policy URL : " + reqUrl);
		HttpPost httpReqPost = new HttpPost("/shttp/handshake/cert/req_pkcs10");
		httpReqPost.setEntity(reqEntity);
		HttpResponse httpPkiPolicyResponse = shttpClient.executeSHTTP(httpReqPost, null);
		String results = EntityUtils.toString(httpPkiPolicyResponse.getEntity());
		String responseMessage = URLDecoder.decode(results);
		
		// Drops the 9-character prefix, so "CertData=ABC" becomes "ABC"; a reply without it is
		// parsed as is.
		if(responseMessage.startsWith("CertData=")) {
			responseMessage = responseMessage.substring(9);
		}
		
		Logger.debug("PKIPlugin", "req_pkcs10", "req_pkcs10 response : " + responseMessage);
		X509Certificate cert = (X509Certificate) new X509CertificateFactory().engineGenerateCertificate(new ByteArrayInputStream(responseMessage.getBytes()));
		
		return new byte[][]{ cert.getEncoded(), keyPair.getPrivate().getEncoded()};
	}
	
	@Override
	public PluginRequestFilterResult doProcess(Context context, Class activityClass, SHTTPClient shttpClient, HttpRequest request, PolicyMap policy, PolicyMap lspPolicy) throws IOException, Exception {
		
		boolean isBroadcastRequest = request.getParams().getBooleanParameter("IsBroadcastRequest", false);
		RemoteBrowserController rbc = new RemoteBrowserController(context, request);
		String orgUri = request.getRequestLine().getUri();
		String targetUri = orgUri;
		
		if(targetUri.startsWith("http://")) {
			int path_idx = targetUri.indexOf("/", 7);
			if(path_idx == -1) {
				targetUri = "/";
			}
			else {
				targetUri = targetUri.substring(path_idx);
			}
		}
		
		String queryString = null;
		// Splits off the query, e.g. "/p?a=1" gives targetUri "/p" and queryString "a=1".
		int q_idx = targetUri.indexOf("?");
		
		if(q_idx != -1) {
			queryString = targetUri.substring(q_idx + 1, targetUri.length());
			targetUri = targetUri.substring(0, q_idx);
		}
		
		if(queryString != null) {
			// A substring test, so any query containing the marker, e.g. "a=1&shttpPkiCmp",
			// replays the cached request instead of starting a new action.
			if(queryString.indexOf("shttpPkiCmp") != -1) {
				return new BasicPluginActionResult(cmpCachedRequest);
			}
		}
		
		// -1 when absent; any value other than 1, 2 or 3 skips every branch and falls through to
		// the 999 response.
		int policy_mode = lspPolicy.getInt("CertPolicyMode", -1);

		Intent it = new Intent(context, activityClass);
		// Needed when starting an activity from a Context that is not an Activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("SHTTPLSPService", "CMP");
		it.putExtra("SHTTPLocalProxyPort", shttpClient.getParams().getIntParameter("SHTTPLocalProxyPort", -1));
		it.putExtra("ActionType", "Plugin");
		it.putExtra("UrlPolicyMap" , lspPolicy.getHashMap());
		
		if(policy_mode == 1) {
			/* 발급 */
			it.putExtra("CMPAction", "IssueCertificate");
			
			String cfg_package = lspPolicy.getString("Package", null);
			String cfg_dn = lspPolicy.getString("PKCS10CertDN", null);
			
			String cfg_refval = lspPolicy.getString("IssueRefID", null);
			String cfg_authcode = lspPolicy.getString("IssuePassword", null);
			
			if(cfg_package != null)  {
				it.putExtra("Package", cfg_package);
				
				if(cfg_dn != null) {
					it.putExtra("PKCS10CertDN", cfg_dn);
				}
			}
			
			// Direct issuance needs both values; targetUri, already stripped of host and query, is
			// sent as CertURL.
			if(cfg_package != null && cfg_dn != null) {
				byte[][] certs = req_pkcs10(context, targetUri, cfg_dn, cfg_refval, cfg_authcode, shttpClient);
				it.putExtra("INICACMP_RESULT_FLAG", 1);
				it.putExtra("INICACMP_RESULT_MESSAGE", "OK");
				it.putExtra("INICACMP_RESULT_CERTIFICATE", certs[0]);
				it.putExtra("INICACMP_RESULT_PRIVATEKEY", certs[1]);
				context.startActivity(it);
				
				return BasicPluginActionResult.NoneResult;
			}
			else {
				
				// Broadcast requests have no browser page to stop or reload.
				if (!isBroadcastRequest) 
					rbc.stopLoading();
				
				// Set before starting the activity so an unlock() that arrives before lock() is
				// not lost.
				LOCK_STATE = true;
				context.startActivity(it);
				lock();
				
				if (!isBroadcastRequest) {
				
					Logger.debug("PKIPlugin", "issue.notifiedMsg=" + notifiedCertExitMsg, request.getRequestLine().getUri());
					
					if("success".equals(notifiedCertExitMsg)) {
						cmpCachedRequest = request;
						String currentUrl = request.getRequestLine().getUri();
						
						// Appends the marker, e.g. "/p" becomes "/p?shttpPkiCmp" and "/p?a=1"
						// becomes "/p?a=1&shttpPkiCmp", so the reload hits the replay branch
						// above.
						if(currentUrl.indexOf("?") != -1) {
							currentUrl += "&shttpPkiCmp";
						}
						else {
							currentUrl += "?shttpPkiCmp";
						}
						
						// Escaped so characters in the URL cannot end the JavaScript string
						// literal.
						rbc.loadUrl("javascript:location.href=\"" + escapeJsString(currentUrl) + "\"");
					}
				}
			}
			
		} 
		else if(policy_mode ==2) {
			if (!isBroadcastRequest) 
				rbc.stopLoading();
			
			it.putExtra("CMPAction", "UpdateCertificate");
			LOCK_STATE = true;
			context.startActivity(it);
			lock();
			
			if (!isBroadcastRequest) {
				Logger.debug("PKIPlugin", "update.notifiedMsg=" + notifiedCertExitMsg, request.getRequestLine().getUri());
				if("success".equals(notifiedCertExitMsg)) {
					cmpCachedRequest = request;
					String currentUrl = request.getRequestLine().getUri();
					if(currentUrl.indexOf("?") != -1) {
						currentUrl += "&shttpPkiCmp";
					}
					else {
						currentUrl += "?shttpPkiCmp";
					}
					if (!isBroadcastRequest)
						rbc.loadUrl("javascript:location.href=\"" + escapeJsString(currentUrl) + "\"");
				}
			}
		}
		else if (policy_mode == 3) 
		{
			if (!isBroadcastRequest) 
				rbc.stopLoading();

			/* 삭제 */
			it.putExtra("CMPAction", "DeleteCertificate");
			LOCK_STATE = true;
			context.startActivity(it);
			lock();
			
			if (!isBroadcastRequest) {
				Logger.debug("PKIPlugin", "remove.notifiedMsg=" + notifiedCertExitMsg, request.getRequestLine().getUri());
				// Unlike issue and update, the delete branch caches and reloads whatever
				// notifiedCertExitMsg holds.
				cmpCachedRequest = request;
				String currentUrl = request.getRequestLine().getUri();
				if(currentUrl.indexOf("?") != -1) {
					currentUrl += "&shttpPkiCmp";
				}
				else {
					currentUrl += "?shttpPkiCmp";
				}
					
				if (!isBroadcastRequest)
					rbc.loadUrl("javascript:location.href=\"" + escapeJsString(currentUrl) + "\"");
			}
		}
		
		// Reached after each blocking mode and for unknown modes.
		return new BasicPluginActionResult(new BasicHttpResponse(HttpVersion.HTTP_1_1, 999, "This message can't arrived to requester"));
	}

	@Override
	public void endOfTransaction(Context context, Class activityClass, HttpRequest request, HttpResponse response) throws IOException, Exception {
	}

	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == 0x7f || c == '"' || c == '\'' || c == '\\' || c == '%'
					|| c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The while loop rechecks the flag after each wakeup; an interrupt ends the wait silently,
	 * leaving doProcess to read whatever notifiedCertExitMsg holds.
	 */
	protected void lock() 
	{
		Logger.debug("PKIPlugin.CMPAction","lock","");

		synchronized (SUBMIT_LOCK) 
		{
			try 
			{
				while (LOCK_STATE)
					SUBMIT_LOCK.wait();
			} 
			catch (InterruptedException e) {}
		}
	}

	/**
	 * Maps PKIActivityResultFlag 1 to "success", 0 or a null intent to "cancel", and other values
	 * to "unknown", then clears LOCK_STATE and wakes every waiter; the message is written before
	 * the monitor is released, so the woken thread sees it.
	 */
	@Override
	public void unlock(Intent is) 
	{
		int CERTRESULT= 0;
		
		if( is != null )
			CERTRESULT = is.getIntExtra("PKIActivityResultFlag", 0);
		
		if (CERTRESULT==0)
			notifiedCertExitMsg = "cancel";
		else if(CERTRESULT==1)
			notifiedCertExitMsg = "success";
		else notifiedCertExitMsg = "unknown";
		
		synchronized (SUBMIT_LOCK) 
		{
			LOCK_STATE = false;
			try 
			{
				SUBMIT_LOCK.notifyAll();
			} catch (Exception e) {}
		}
	}
	
}
