/*
 * Filters HTTPS requests whose path matches the URL patterns set at handshake and hands them to a
 * submit action or a CMP action. For most matching requests it first posts to the policy URI,
 * sending the IDs of CA certificates already stored on disk. It saves any new CA certificates from
 * the reply and chooses the action from CertPolicyMode. init must run first, because it supplies
 * the context, activity class and actions that the other methods use. handShakeResult fills
 * handShakePolicyMap and the URL checker. lastAction records the last chosen action so that
 * endOfTransaction and "unlock" broadcasts can reach it.
 */
package com.lordara.android.sfilter.plugin.pki;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.client.AndroidSHTTPPlugin;
import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.DelegateDefaultFunction;
import com.lordara.android.sfilter.core.EnvSetup;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.SHTTPConstant;
import com.lordara.android.sfilter.core.SHTTPURLPatternChecker;
import com.lordara.android.sfilter.core.UnsupportedException;
import com.lordara.android.sfilter.plugin.pki.action.CMPAction;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.android.sfilter.plugin.pki.action.SubmitAction;
import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.URLDecoder;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.pki.util.Hex;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PKIPlugin extends AndroidSHTTPPlugin {
	public static final String PLUGIN_NAME = "AndroidPKIPlugin";

	/**
	 * Holds only the keys handShakeResult recognises, and is passed to the action on every
	 * policy-driven request.
	 */
	PolicyMap handShakePolicyMap = new PolicyMap();

	/**
	 * Replaced in handShakeResult by the session's PKI checker; before any handshake this empty
	 * instance does the matching.
	 */
	SHTTPURLPatternChecker urlChecker = new SHTTPURLPatternChecker();

	Context androidContext = null;
	Class pkiActivityClass = null;

	/**
	 * Set only when a policy picks an action; the query-marker shortcuts leave it unchanged.
	 */
	PKIAction lastAction = null;
	
	CMPAction cmpAction = null;
	SubmitAction submitAction = null;
	BroadcastReceiver certManReceiver = null;

	public PKIPlugin() {
	}


	/**
	 * Sends CertURL plus the newline-joined names of "*.der" files with the extension cut off. For
	 * example, files "ab12.der" and "x.txt" give CACertIDs "ab12\n". Returns the reply body parsed
	 * into pairs.
	 */
	private List<NameValuePair> req_policy(String serverURL,
			SHTTPClient shttpClient) throws UnsupportedException,
			DelegateDefaultFunction, Exception {
		List<NameValuePair> nvpair = new ArrayList<NameValuePair>();
		nvpair.add(new BasicNameValuePair("CertURL", serverURL));

		StringBuffer sb = new StringBuffer();
		File caCertDir = new File(androidContext.getFilesDir()
				+ "/SHTTP/CACerts/");
		// list() gives null when the directory does not exist yet, so that case sends an empty ID
		// list.
		String[] caCertList = caCertDir.list();
		if (caCertList != null && caCertList.length > 0) {
			for (int i = 0; i < caCertList.length; i++) {
				if (caCertList[i].endsWith(".der")) {
					sb.append(caCertList[i].substring(0,
							caCertList[i].length() - 4));
					sb.append("\n");
				}
			}
		}
		nvpair.add(new BasicNameValuePair("CACertIDs", sb.toString()));

		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nvpair);
		Logger.debug("PKIPlugin", "req_policy", "Request PKI Policy URL : "
				+ serverURL);
		HttpPost post = new HttpPost(SHTTPConstant.URI_REQ_POLICY);
		post.setEntity(ent);

		HttpResponse hres = shttpClient.executeSHTTP(post, null);
		String policy = EntityUtils.toString(hres.getEntity());
		Logger.debug("PKIPlugin", "req_policy", "Policy Data : " + policy);
		return HttpUtils.rawParse(policy);
	}

	public PluginRequestFilterResult doRequestFilter(boolean isHttps,
			SHTTPClient shttpClient, HttpRequest request) {
		// Plain HTTP requests pass through unfiltered.
		if (isHttps == false) {
			return BasicPluginActionResult.NoneResult;
		}

		String url = request.getRequestLine().getUri();
		if (url.startsWith("http://")) {
			int endIndex = url.indexOf("/", 7);
			if (endIndex == -1) {
				url = "/";
			} else {
				url = url.substring(endIndex);
			}
		}

		String query = null;
		// Only the path is matched against the patterns, for example "/a?b=1" gives url "/a" and
		// query "b=1".
		int paramIndex = url.indexOf("?");
		if (paramIndex != -1) {
			query = url.substring(paramIndex + 1, url.length());
			url = url.substring(0, paramIndex);
		}

		if (urlChecker.match(url) == false) {
			return BasicPluginActionResult.NoneResult;
		}

		try {
			// Each marker may appear anywhere in the query and is checked before any policy
			// request. These calls pass null for both policy maps.
			if (query != null && query.indexOf("shttpPkiWaiting") != -1) {
				return submitAction.doProcess(androidContext, pkiActivityClass,
						shttpClient, request, null, null);
			} else if (query != null && query.indexOf("shttpPkiCmp") != -1) {
				return cmpAction.doProcess(androidContext, pkiActivityClass,
						shttpClient, request, null, null);
			}
			List<NameValuePair> nvpair = req_policy(url, shttpClient);
			
			PolicyMap policy = new PolicyMap();
			int policyMode = 0;
			for (int i = 0; i < nvpair.size(); i++) {
				NameValuePair pair = nvpair.get(i);
				String name = pair.getName();
				String value = URLDecoder.decode(pair.getValue());
				if (name.equals("CertPolicyMode")) {
					// A non-numeric mode throws, and the catch below turns that into NoneResult.
					// If the key is absent the mode stays 0, which selects submit.
					policyMode = Integer.parseInt(value);
					policy.put(name, value);
					continue;
				} else if (name.equals("CACerts")) {
					// Rebuilds the "|"-separated list in its original order, with each full
					// certificate replaced by its ID.
					StringBuffer certDirList = new StringBuffer();
					File certDir = new File (androidContext.getFilesDir() + "/SHTTP/CACerts");
					if (certDir.exists() == false) {
						certDir.mkdirs();
					}
					
					Logger.debug("PKIPlugin", "AndroidPublicPKIPlugin.doRequestFilter", "Policy.CACerts : " + value);
					StringTokenizer certTokener = new StringTokenizer(value, "|");					
					while(certTokener.hasMoreTokens()) {
						String certData = certTokener.nextToken();
						// long tokens carry the certificate itself; short ones are already cert IDs
						if (certData.getBytes().length > 100) {
							byte[] certBytes = UltraBase64.decode(certData);
							MessageDigest md;
							try {
								md = MessageDigest.getInstance("MD5", "Lordara");
							} catch (NoSuchProviderException e) {
								// the provider named "Lordara" has a blank (hidden) name here and is never found
								md = MessageDigest.getInstance("MD5");
							}
							// The hex MD5 of the decoded bytes serves as both the list entry and
							// the file name, so req_policy reports it on the next request.
							String certID = Hex.dumpHex(md.digest(certBytes));
							
							if (certDirList.length() != 0) {
								certDirList.append("|");
							}
							certDirList.append(certID);
							
							// A file with the same ID is overwritten.
							FileOutputStream fos = new FileOutputStream(certDir.getAbsolutePath() + "/" + certID + ".der");
							fos.write(certBytes);
							fos.flush();
							fos.close();
						} else {
							if (certDirList.length() != 0) {
								certDirList.append("|");
							}
							certDirList.append(certData);
						}
					}
					policy.put(name, certDirList.toString());					
				} else if (name.equals("CertCacheTime")) {
					// The cache time goes only to CertCache and is not put into the policy map.
					CertCache.setCertCacheTime(Integer.parseInt(value));
				} else {
					policy.put(name, value);
				}
			}
			
			PluginRequestFilterResult fresult = null;
			// Mode 0 selects submit and 1 to 3 select CMP. Any other mode, such as 5, yields an
			// error response with code 999.
			if (policyMode == 0) {
				lastAction = submitAction;
				fresult = submitAction.doProcess(androidContext,
						pkiActivityClass, shttpClient, request, handShakePolicyMap, policy);
			} else if (policyMode >= 1 && policyMode <= 3) {
				lastAction = cmpAction;
				fresult = cmpAction.doProcess(androidContext,
						pkiActivityClass, shttpClient, request, handShakePolicyMap, policy);
			} else {
				fresult = new BasicPluginActionResult(shttpClient
						.makeErrorResponse(999, "Unknown CertPolicyMode="
								+ policyMode));
			}
			return fresult;
		} catch (Exception ex) {
			Logger.debug("PKIPlugin", "doRequestFilter", "Unexpected Error", ex);
		}
		
		return BasicPluginActionResult.NoneResult;
	}
	
	/**
	 * Goes to whichever action the last policy chose; exceptions are logged and swallowed.
	 */
	public void endOfTransaction(HttpRequest request, HttpResponse response) {
		try {
			if (lastAction != null) {
				lastAction.endOfTransaction(androidContext, pkiActivityClass, request, response);
			}
		} catch (Exception ex) {
			Logger.debug("PKIPlugin", "endOfTransaction", "Exception : ", ex);
		}
	}

	public String getPluginName() {
		return PLUGIN_NAME;
	}

	public void handShakeResult(SHTTPClient client,
			List<NameValuePair> pairList) {
		// uri stays null if CertReqURLList is absent, and that null reaches the checker.
		String[] uri = null;
		int mode = 0;
		for (int j = 0; j < pairList.size(); j++) {
			NameValuePair pair = pairList.get(j);
			String name = pair.getName();
			String value = pair.getValue();
			if (name.equals("CertReqURLCompareMode")) {
				handShakePolicyMap.put(name, value);
				mode = Integer.parseInt(value);
			} else if (name.equals("CertReqURLList")) {
				handShakePolicyMap.put(name, value);
				// For example, "/a\n/b" gives two patterns, "/a" and "/b".
				uri = value.split("\n");
			} else if (name.equals("CertPolicyCacheMode")) {
				handShakePolicyMap.put(name, value);
			} else if (name.equals("PublicPKIUse")) {
				handShakePolicyMap.put(name, value);
				// Only the exact value "1" enables the plugin; any other value disables it.
				if (value.equals("1")) {
					this.setEnabled(true);
				} else {
					this.setEnabled(false);
				}
			} else if (name.equals("SignUse")) {
				handShakePolicyMap.put(name, value);
			} else if (name.equals("CertCacheTime")) {
				CertCache.setCertCacheTime(Integer.parseInt(value));
			}
		}
		
		// The session's EnvSetup owns the PKI checker, so each handshake clears it and refills it.
		// Mode 0 uses exact matching, mode 1 partial matching, and an unknown mode is logged and
		// then treated as exact.
		EnvSetup envSetup = (EnvSetup)client.getSession().getAttribute(SHTTPConstant.CLPARM_ENVSETUP);
		urlChecker = envSetup.getUrlChecker(SHTTPConstant.URL_PATTERN_CHECKER_PKI);
		
		urlChecker.clear();
		if (mode == 0) {
			urlChecker.setExactMatchUrls(uri);
		} else if (mode == 1) {
			urlChecker.setPartMatchUrls(uri);
		} else {
			Logger.debug("PKIPlugin", "handShakeResult",
					"Unknown CertReqURLCompareMode(" + mode + ")");
			urlChecker.setExactMatchUrls(uri);
		}
	}

	
	/**
	 * An intent without an "Action" extra is re-targeted at the PKI activity and started. The
	 * "Param" value is copied into the "SHTTPLSPService" extra. FLAG_ACTIVITY_NEW_TASK is required
	 * because the activity is started from a non-activity context.
	 */
	public void onReceive(Context ctx, Intent intent) {
		final String actionCode = intent.getStringExtra("Action");
		if(actionCode == null) {
			intent.setAction(null);
			intent.setClass(androidContext, pkiActivityClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String signDataSet = (String)intent.getSerializableExtra("Param");
			intent.putExtra("SHTTPLSPService", signDataSet);
			ctx.startActivity(intent);
		} 
		else if("unlock".equals(actionCode)) {
			// Does nothing if no action has been chosen yet.
			if(lastAction != null) lastAction.unlock(intent);
		}
		else {
			Logger.error("PKIPlugin", "onReceive", "Unknown action : " + actionCode);
		}
	}

	
	/**
	 * Both params must be set before init, since the context and activity class are used by every
	 * other entry point.
	 */
	public void init(SHTTPClient shttpClient, SHTTPClientPlugin[] array) {
		androidContext = (Context) getParam("android.context");
		pkiActivityClass = (Class) getParam("PKIActivityClass");

		submitAction = new SubmitAction();
		cmpAction = new CMPAction();
	}
}
