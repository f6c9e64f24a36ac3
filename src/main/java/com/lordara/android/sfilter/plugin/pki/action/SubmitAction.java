/*
 * Intercepts a page request, has the user choose a certificate in a separate activity, and sends
 * the request on as a POST carrying the client certificate, a signature over the session sequence
 * and, when policy asks, a form signature. doProcess checks and issues a one-time confirm token in
 * the query and caches the body and the part of it to be signed. It then either reuses a cached
 * token or starts the activity and blocks in lock() until unlock() delivers the activity's result.
 * endOfTransaction either keeps a successful response and makes the browser reload the path with
 * ?shttpPkiWaiting, which the next doProcess answers from that cache, or shows an alert.
 */
package com.lordara.android.sfilter.plugin.pki.action;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.DynamicParamEntity;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.SHTTPConstant;
import com.lordara.android.sfilter.core.SHTTPStatus;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.PKIAction;
import com.lordara.android.sfilter.plugin.pki.RemoteBrowserController;
import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.sfilter.util.IOUtils;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.pki.util.Hex;
import com.lordara.pki.util.PEMOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;

public class SubmitAction implements PKIAction {

	/**
	 * True from the moment doProcess starts the certificate activity until unlock() runs; a second
	 * request that finds it true force-releases the earlier waiter.
	 */
	boolean LOCK_STATE = false;
	
	Object SUBMIT_LOCK = new Object();
	
	/**
	 * Counts unlock() calls; lock() waits until this moves past lockBase, so an unlock that lands
	 * before lock() starts waiting is not lost.
	 */
	int unlockCount = 0;
	
	int lockBase = 0;
	
	/**
	 * The request URI with the freshly issued SHTTPPKICONF token appended.
	 */
	String confirmCacheUrl = null;
	
	/**
	 * Response kept by endOfTransaction and handed out once by the next ?shttpPkiWaiting request,
	 * which clears it.
	 */
	HttpResponse cachedResponse = null;
	
	/**
	 * post parameter entity.
	 */
	DynamicParamEntity dpEntity = null;
	
	/**
	 * The part of the body chosen by SignatureFormat, serialized; its bytes go to the activity and
	 * its presence decides whether storeInfo passes the plain text.
	 */
	HttpEntity cachedFormatEntity = null;
	
	// token
	String storedConfirmToken = null;
	
	/**
	 * Token chosen in the activity (or taken from the cache); read by doProcess after lock()
	 * returns and by storeInfo.
	 */
	X509Token notifiedToken = null;
	
	/**
	 * Error text from a failed or forced unlock, sent back in the SHTTPLocalEvent header of
	 * broadcast requests.
	 */
	String notifiedCertExitMsg = null;
	
	// failed load certificate list.
	HashMap<String, Integer> failedTokenMap = new HashMap<String, Integer>();
	
	/**
	 * Returns either an error or cached response, or a rebuilt POST request carrying certificate
	 * and signature parameters; may block the calling thread while the user picks a certificate.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public PluginRequestFilterResult doProcess(final Context context, final Class activityClass, SHTTPClient client,
			HttpRequest request, PolicyMap handShakePolicy, PolicyMap curUrlPolicy) throws IOException, Exception {

		boolean isBroadcastRequest = request.getParams().getBooleanParameter("IsBroadcastRequest", false);
		
		RemoteBrowserController rmWebView = new RemoteBrowserController(context, request);
		
		// 1 request uri.
		String reqUri = request.getRequestLine().getUri();
		if( reqUri.startsWith("http://") ){
			int slashPos = reqUri.indexOf("/", 7);
			if( slashPos == -1 ) {
				reqUri = "/";
			} else {
				reqUri = reqUri.substring(slashPos);
			}
		}
		
		int querySymPos = reqUri.indexOf("?");
		
		String qrtString = null;
		
		List<NameValuePair> pairList = null;
		
		if(  querySymPos != -1 ) {
			qrtString = reqUri.substring( querySymPos+1, reqUri.length());
			reqUri = reqUri.substring( 0, querySymPos );
			
			// check parameter
			pairList = HttpUtils.rawParse(qrtString);
			NameValuePair confPair = null;
			for( int i=0; i<pairList.size(); i++ ) {
				NameValuePair pair = pairList.get(i);
				// A confirm token in the query must equal the one issued by the previous
				// doProcess; before any token is issued storedConfirmToken is null, so every token
				// fails with status 999.
				if( pair.getName().equals("SHTTPPKICONF") ) {
					
					String reqConfToken = pair.getValue();
					if( !reqConfToken.equals(storedConfirmToken)) {
						Logger.error("PKIPlugin.SubmitAction", "AndroidSHTTPPKIPlugin.checkToken"
								, "Invalid Confirm Token. REQ_TOK=" + reqConfToken + ", STORED_TOK=" + storedConfirmToken);
						
						HttpResponse r = client.makeErrorResponse(999, "Invalid reload confirm");
						return new BasicPluginActionResult(r); 
					} else {
						Logger.info("PKIPlugin.SubmitAction", "AndroidSHTTPPKIPlugin.checkToken", "PKISUBMIT_TOKEN confirmed.");
					}
					confPair = pair;
				}
			}
			// The token is taken out of the list so it is not sent to the server when the URI is
			// rebuilt.
			if (confPair != null) {
				pairList.remove(confPair);
			}
		}
		
		HttpResponse res = null;
		
		// Only a query of exactly "shttpPkiWaiting" (the reload made by endOfTransaction) gets the
		// cached response; it is handed out once.
		if( "shttpPkiWaiting".equals(qrtString) ) {
			Logger.debug("PKIPlugin.SubmitAction", "doRequestFilter", "Replaced to response" + cachedResponse);
			HttpResponse oldRes = cachedResponse;
			cachedResponse = null;
			return new BasicPluginActionResult(oldRes);
		}

		// Built from the full original URI, e.g. "/pay?x=1" becomes
		// "/pay?x=1&SHTTPPKICONF=<token>", and "/pay" becomes "/pay?SHTTPPKICONF=<token>".
		StringBuffer confirmUrl = new StringBuffer(request.getRequestLine().getUri());
		
		if( qrtString != null ) {
			confirmUrl.append("&");
		} else {
			confirmUrl.append("?");
		}
		
		// 2. confirm token append.
		storedConfirmToken = makeConfirmToken();
		confirmUrl.append("SHTTPPKICONF=" + storedConfirmToken);
		
		confirmCacheUrl = confirmUrl.toString();
		
		String reqlCharSet = (String) client.getParams().getParameter("RequestCharacterEncoding");
		
		// 3. parameter data caching.
		if( request instanceof HttpEntityEnclosingRequest ) {
			dpEntity = new DynamicParamEntity(((HttpEntityEnclosingRequest) request).getEntity(), true, reqlCharSet);
		} else {
			dpEntity = new DynamicParamEntity(null, false, reqlCharSet);
		}
		
		List<NameValuePair> sign2Pairs = null;
		cachedFormatEntity = null;
		String plainText = null;
		
		// signature mode-2 policy config.
		int signatureMode = curUrlPolicy.getInt("SignatureMode", -1);
		
		String signatureField = curUrlPolicy.getString("SignatureFormat","");
		
		// An empty format splits to a single empty item, which matches no mode, so plainText and
		// cachedFormatEntity stay null.
		String[] fieldPart = signatureField.split(",");
		
		// when used signature. not empty data.
		if( signatureMode >= 1 && dpEntity.getOriginal() != null ) {
			// all data
			if( fieldPart[0].equals("*") ) {
				plainText = HttpUtils.format(false, dpEntity.getOriginal());
				sign2Pairs = HttpUtils.parse(false, dpEntity.getOriginal());
				cachedFormatEntity = dpEntity.getOriginal();
			} else if( fieldPart[0].equals("-") ) {
				// Removes only the first pair of each listed name; e.g. "-,a" on "a=1&b=2&a=3"
				// leaves "b=2&a=3".
				sign2Pairs = HttpUtils.parse(false, dpEntity.getOriginal());
				
				// for each filter.
				for( int i=1; i< fieldPart.length; i++ ) {
					for( int j=0; j< sign2Pairs.size(); j++ ) {
						NameValuePair pair = sign2Pairs.get(j);
						if( pair.getName().equals(fieldPart[i]) ) {
							sign2Pairs.remove(j);
							break;
						}
					}
				}
				cachedFormatEntity = new UrlEncodedFormEntity(sign2Pairs, getSourceCharSet() );
				
				// The original entity's Content-Type and Content-Encoding are copied; any
				// exception while copying is ignored.
				try { 	((UrlEncodedFormEntity) cachedFormatEntity).setContentType(dpEntity.getOriginal().getContentType()); } catch ( Exception e ) {};
				try {	((UrlEncodedFormEntity) cachedFormatEntity).setContentEncoding(dpEntity.getOriginal().getContentEncoding()); } catch ( Exception e ) {};
				
				plainText = HttpUtils.format(false, cachedFormatEntity);
				
			} else if( fieldPart[0].equals("+") ) {
				List<NameValuePair> origPairs = HttpUtils.parse(false, dpEntity.getOriginal());
				sign2Pairs = new ArrayList<NameValuePair>();
				
				// for each filter.
				for( int i=1; i< fieldPart.length; i++ ) {
					for( int j=0; j< origPairs.size(); j++ ) {
						NameValuePair pair = origPairs.get(j);
						if( pair.getName().equals(fieldPart[i]) ) {
							sign2Pairs.add(pair);
							break;
						}
					}
				}
				
				cachedFormatEntity = new UrlEncodedFormEntity(sign2Pairs, getSourceCharSet());

				try { 	((UrlEncodedFormEntity) cachedFormatEntity).setContentType(dpEntity.getOriginal().getContentType()); } catch ( Exception e ) {};
				try {	((UrlEncodedFormEntity) cachedFormatEntity).setContentEncoding(dpEntity.getOriginal().getContentEncoding()); } catch ( Exception e ) {};
				
				plainText = HttpUtils.format(false, cachedFormatEntity);
			} else if( fieldPart[0].equals("!") ) {
				
				// "!,name,1" wraps the single field in a URL-encoded entity; any other "!" form
				// uses the raw text "name=value" as a StringEntity. Either way plainText is the
				// field's bare value.
				if (fieldPart.length == 3 && fieldPart[2].equals("1")) {

					List<NameValuePair> origPairs = HttpUtils.parse(false, dpEntity.getOriginal());
					sign2Pairs = new ArrayList<NameValuePair>();

					for (int j = 0; j < origPairs.size(); j++) {
						NameValuePair pair = origPairs.get(j);
						if (pair.getName().equals(fieldPart[1])) {
							plainText = pair.getValue();
							Logger.debug("PKIPlugin", "SignatureMode2", plainText);

							sign2Pairs.add(new BasicNameValuePair(pair.getName(), plainText));
							break;
						}
					}

					cachedFormatEntity = new UrlEncodedFormEntity(sign2Pairs, getSourceCharSet());

					try { ((UrlEncodedFormEntity) cachedFormatEntity).setContentType(dpEntity.getOriginal().getContentType()); } catch (Exception e) {}
					try { ((UrlEncodedFormEntity) cachedFormatEntity).setContentEncoding(dpEntity.getOriginal().getContentEncoding()); } catch (Exception e) {}
					
				} else {
					List<NameValuePair> origPairs = HttpUtils.parse(false, dpEntity.getOriginal());
					sign2Pairs = new ArrayList<NameValuePair>();
					
					for( int j=0; j< origPairs.size(); j++ ) {
						NameValuePair pair = origPairs.get(j);
						if( pair.getName().equals(fieldPart[1]) ) {
							plainText = pair.getValue();
							sign2Pairs.add(pair);
							cachedFormatEntity = new StringEntity(pair.getName() + "=" +pair.getValue());
							break;
						}
					}
					
					try { 	((StringEntity) cachedFormatEntity).setContentType(dpEntity.getOriginal().getContentType()); } catch ( Exception e ) {};
					try {	((StringEntity) cachedFormatEntity).setContentEncoding(dpEntity.getOriginal().getContentEncoding()); } catch ( Exception e ) {};
				}
			}
		} else {
			// Signing needs a request body; a request with no entity and SignatureMode ≥ 1 ends
			// here with status 999.
			if( signatureMode >= 1) {
				Logger.error("PKIPlugin", "doRequestFilter", "Sign failed. Not post data");
				return new BasicPluginActionResult(client.makeErrorResponse(999, "Sign failed. Request method is not post. Check your code."));
			}
		}
		
		// Step 3. Broadcast와 일반 요청 구분.
		if( isBroadcastRequest == false ) {
			rmWebView.stopLoading();
			Logger.info("PKIPlugin", "doRequestFilter", "Please ignore the IOException error occured after");
		} 
		
		X509Token currentToken = null;
		
		// set new task if cache token is no auto login or null or cache enabled.
		CertificateEntry cachedEntry = CertCache.getCachedEntry();
		X509Token cachedToken = CertCache.getCachedToken();
		
		Logger.debug("PKIPlugin.SubmitAction", "cacheCheck", curUrlPolicy.getInt("CertInitMode", -1) + ", cachedEntry="+cachedEntry+", cachedToken=" + cachedToken);
		
		
		// The user is skipped only when CertInitMode is 0, SignatureAlert is unset or ≤ 0, and a
		// token is already cached; otherwise the activity decides.
		if (curUrlPolicy.getInt("CertInitMode", -1) == 0 && curUrlPolicy.getInt("SignatureAlert", -1) <= 0
				&& cachedToken != null) {
			// auto working.
			notifiedToken = cachedToken;
			currentToken = cachedToken;
		} else {
			
			Intent stIntent = new Intent(context, activityClass);
			stIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			stIntent.putExtra("SHTTPPluginName", "AndroidPKIPlugin");
			stIntent.putExtra("SHTTPLocalProxyPort", client.getParams().getIntParameter("SHTTPLocalProxyPort", -1));
			stIntent.putExtra("CertURI", reqUri);
			
			stIntent.putExtra("HandShakePolicyMap", handShakePolicy.getHashMap());
			stIntent.putExtra("UrlPolicyMap", curUrlPolicy.getHashMap());
			
			stIntent.putExtra("ConfirmUrl", confirmUrl.toString());
			
			stIntent.putExtra("LoadFailedTokenMap", failedTokenMap);
			
			// cert init mode 처리
			if( curUrlPolicy.getInt("CertInitMode", -1) == 0) {
				
				if( cachedEntry != null && cachedToken != null) {
					stIntent.putExtra("CertificateEntry", cachedEntry);
					stIntent.putExtra("X509Token", cachedToken);
				}
			}
			// cacheonly를 제외한 나머지 캐시는 인증토큰이 필요 없다.
			else if( curUrlPolicy.getInt("CertInitMode", -1) == 2 && cachedEntry != null) {
				stIntent.putExtra("CertificateEntry", cachedEntry);
			}
			
			
			if( signatureMode<= 0 || signatureMode > 4) {
				
			} else {
				
				// Alert mode 1 shows the signed fields as parallel name and value arrays, index i
				// of one matching index i of the other.
				if( curUrlPolicy.getInt("SignatureAlert", -1) == 1 && sign2Pairs != null ) {

					String[] names = new String[sign2Pairs.size()];
					String[] values = new String[sign2Pairs.size()];
					
					for( int i=0; i< sign2Pairs.size(); i++ ) {
						names[i] = sign2Pairs.get(i).getName();
						values[i] = sign2Pairs.get(i).getValue();
					}
					
					stIntent.putExtra("SignaturePlainDataNames", names);
					stIntent.putExtra("SignaturePlainDataValues", values);
					
					
					if( plainText != null ) {
						stIntent.putExtra("SignaturePlainText", plainText);
					}
				} else if( curUrlPolicy.getInt("SignatureAlert", -1) == 2 && plainText != null ) {
					stIntent.putExtra("SignaturePlainText", plainText);
					
					String dialogTitle = curUrlPolicy.getString("SignatureAlertTitle",""); 
					
					List<NameValuePair> tmpPairs = HttpUtils.parse(false, dpEntity.getOriginal());
					
					for( int i=1; i< fieldPart.length; i++ ) {
						for( int j=0; j< tmpPairs.size(); j++ ) {
							NameValuePair pair = tmpPairs.get(j);
							if( pair.getName().equals(fieldPart[i]) ) {
								tmpPairs.remove(j);
								break;
							}
						}
					}
					
					if( tmpPairs != null && tmpPairs.size() > 0 ) {
						for( int i=0; i< tmpPairs.size(); i++ ) {
							NameValuePair pair = tmpPairs.get(i);
							if( dialogTitle.equals(pair.getName()) ) {
								dialogTitle = pair.getValue();
								break;
							}
						}
					}
					stIntent.putExtra("SignatureAlertTitle", dialogTitle);
				}
				
				Logger.debug("PKIPlugin.SubmitAction", "doRequestFilter", cachedFormatEntity+", "+(cachedFormatEntity != null ? cachedFormatEntity.getContent(): null ));
				if( cachedFormatEntity != null ) {
					byte[] entityByteParam = IOUtils.toByteArray(cachedFormatEntity.getContent());
					stIntent.putExtra("CachedFormatEntity", entityByteParam);
				}
			}
			
			// After the activity starts, this thread waits in lock() until unlock() sets
			// notifiedToken. A waiter that is already locked is force-released first through
			// unlock(null), which leaves it with no token and the message "unknown".
			// 락에 빠질때, 잠금 처리.
			synchronized( SUBMIT_LOCK ) {
				if( LOCK_STATE ) {
					Logger.error("PKIPlugin.SubmitAction", "doRequestFilter", "PKIPlugin is already locked (forced unlock)");
					unlock(null);
				}
				LOCK_STATE = true;
				// lockBase records unlockCount while still holding the monitor, so lock() can tell
				// that an unlock arriving between startActivity and lock() has already happened.
				lockBase = unlockCount;
			}
			context.startActivity(stIntent);
			
			lock();
			
			Logger.debug("PKIPlugin.SubmitAction", "notified", "notifiedToken:"+notifiedToken);
			
			currentToken = notifiedToken;
		}
		
		// No token means the user cancelled, the activity failed, or a newer request forced the
		// unlock.
		if( currentToken == null ) {
			// 1. 정상적인 인증서 에러
			if(isBroadcastRequest == false ) {
				res = new BasicHttpResponse( HttpVersion.HTTP_1_1, 999, "This message can't arrived to requester");
			} else {
				// 2. Local Disconected로 진행요청에 따라 에러 메시지 발생
				res = new BasicHttpResponse( HttpVersion.HTTP_1_1, 999, "Abort transaction");
				res.addHeader("SHTTPLocalEvent", notifiedCertExitMsg);
			}
			
			return new BasicPluginActionResult(res);
			
		} else {
			
			// remove confirm token from uri
			StringBuffer removeTokUri = new StringBuffer( reqUri );
			if( pairList != null && pairList.size() > 0 ) {
				removeTokUri.append("?");
				for( int i=0; i<pairList.size(); i++ ) {
					NameValuePair pair = pairList.get(i);
					removeTokUri.append( pair.getName() + "=" + pair.getValue());
					if( i+1 < pairList.size() ) {
						removeTokUri.append("&");
					}
				}
			}

			Logger.debug("PKIPlugin.SubmitAction", "removeTokUri", removeTokUri.toString());
			
			// set new uri to request.
			HttpEntityEnclosingRequest tranReq = (HttpEntityEnclosingRequest) (client.getHttpRequestFactory().newHttpRequest("POST", removeTokUri.toString()));
			
			tranReq.setHeaders(request.getAllHeaders());
			
			Integer sequence = (Integer) client.getSession().getAttribute(SHTTPConstant.CLPARM_SEQUENCE);
			String signAlg =  "SHA1withRSA";		
			
			// With CertHashAlgorithmEnable "1" the certificate's own algorithm is used, with
			// "Encryption" removed, e.g. "SHA256withRSAEncryption" becomes "SHA256withRSA".
			if ("1".equals(curUrlPolicy.getString("CertHashAlgorithmEnable", "0"))) {
				signAlg = currentToken.getCertificate().getSigAlgName().replace("Encryption", "");
			}
			
			// KCDSA keys use SHA256withKCDSA only when the hash option is on and the name contains
			// "sha256"; otherwise HAS160withKCDSA.
			if ("KCDSA".equals(currentToken.getPrivateKeyAlgorithm())) {
				if ("1".equals(curUrlPolicy.getString("CertHashAlgorithmEnable", "0")) && signAlg.toLowerCase().indexOf("sha256") != -1) {
					signAlg = "SHA256withKCDSA";
				} else {
					signAlg = "HAS160withKCDSA";
				}
			}
			Logger.debug("PKIPlugin.SubmitAction", "authSignAlg", signAlg);
			// Signs the decimal text of the session's sequence number; a missing attribute makes
			// String.valueOf sign the bytes of "null".
			byte[] authData = currentToken.pkcs1Sign(signAlg, String.valueOf(sequence).getBytes());

			// PEM-armours the DER certificate under a CERTIFICATE label for the
			// _shttp_client_certificate_ parameter.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			PEMOutputStream pos = new PEMOutputStream( bos, "CERTIFICATE");
			pos.write( currentToken.getCertificate().getEncoded() );
			pos.flush();
			
			dpEntity.addParameter(new BasicNameValuePair("_shttp_client_certificate_", new String(bos.toByteArray())));
			dpEntity.addParameter(new BasicNameValuePair("_shttp_client_auth_info_", UltraBase64.encodeToString(authData, false)));
			dpEntity.addParameter(new BasicNameValuePair("_shttp_client_vid_random_", UltraBase64.encodeToString(currentToken.getVIDR(), false)));
			
			tranReq.setEntity(dpEntity);
			
			// The signature
			if( signatureMode >= 1  && signatureMode <= 4) {
				List<SHTTPClientPlugin> plugins = client.getPluginManager().getPluginList();
				
				SHTTPClientPlugin signPlugin = null;
				// sign formatter.
				for( int i=0; i< plugins.size(); i++ ) {
					SHTTPClientPlugin plugin = plugins.get(i);
					
					if( "AndroidSFilterSign".equals( plugin.getPluginName())) {
						signPlugin = plugin;
					} 
				}
				
				// Android-signPlugin 이 설치되어 있지 않을때 예외 처리
				if (signPlugin == null ) {
					if( isBroadcastRequest == false ) {
						rmWebView.loadUrl("javascript:alert('" + "Android 전자서명 플러그인이 설치되어 있지 않습니다." + "');");
					}
					
					HttpResponse r = client.makeErrorResponse(999, "Android 전자서명 플러그인이 설치되어 있지 않습니다.");
					return new BasicPluginActionResult(r);
				}
				
				// Puts the policies, token and plain text on tranReq's params so the sign plugin
				// can read them.
				storeInfo(tranReq, handShakePolicy, curUrlPolicy, plainText);
				
				PluginRequestFilterResult r = signPlugin.doRequestFilter(true, client, tranReq);
				
				// Any non-zero result type from the sign plugin is returned as is, in place of the
				// request.
				if( r.getResultType() != 0 ) {
					
					if( isBroadcastRequest == false ) {
						rmWebView.loadUrl("javascript:alert('전자서명 처리 중 오류가 발생하였습니다');");
					}
					return r;
				}
			}
			
			// Setting the entity again after build() means the request leaves with dpEntity,
			// whatever entity the sign filter left on tranReq.
			dpEntity.build();
			tranReq.setEntity(dpEntity);
			
			// 최종 결과를 보고, Transaction 이 성공했는지 아닌지 판단하고, 화면처리 해야 한다.
			if( isBroadcastRequest == false ) {
				// Marks the request so endOfTransaction drives the browser afterwards; broadcast
				// requests skip this.
				request.getParams().setBooleanParameter("PKISubmitTransactionEndTrigger", true);
			}
			
			return (new BasicPluginActionResult(tranReq));
		} 
	}

	@Override
	public void endOfTransaction(final Context context, Class activityClass, final HttpRequest request, HttpResponse response) throws IOException, Exception { 
		// Runs only for non-broadcast requests that doProcess sent on with a token.
		if( request.getParams().getBooleanParameter("PKISubmitTransactionEndTrigger", false) == true ) {
			String script;
			RemoteBrowserController rmWebView = new RemoteBrowserController(context, request);
			
			Header statusHeader = response.getFirstHeader(SHTTPConstant.HEAD_SHTTP_STATUS);

			int statusCode = response.getStatusLine().getStatusCode();
			
			int sfStatusCode = -1;
			if( statusHeader != null ) {
				sfStatusCode = Integer.parseInt(statusHeader.getValue());
			}
			
			// Success means status below 910 and, for 500–909, an SHTTP status header below 910 or
			// none; e.g. 200 succeeds, 500 with header 920 alerts, 950 always alerts.
			if( statusCode < 910 && (statusCode < 500 || sfStatusCode < 910) ) {
				
				cachedResponse = response;
				// Buffering keeps the body readable after this connection ends, because it is
				// served later by the reload.
				cachedResponse.setEntity( new BufferedHttpEntity(cachedResponse.getEntity()));
				
				script = "javascript:" + (new StringBuffer())
				// 도메인이 없으면 Host 헤더로 보완
				.append("var host = window.location.host;")
				.append("var ngUri = '" + toJsStringContent(new URI( request.getRequestLine().getUri()).getPath()) + "?shttpPkiWaiting';")
				.append("if( host == null || host == '' ) {")
				.append("\tngUri = 'http://" + toJsStringContent(request.getFirstHeader("Host").getValue()) + "'+ngUri;")
				.append("}")
				.append("location.href = ngUri;")
				.toString();
			} else {
				// The SHTTP status header, when present, picks the message instead of the HTTP
				// status.
				script = "javascript:alert('" + ( sfStatusCode != -1 ? SHTTPStatus.getMessage(sfStatusCode) : SHTTPStatus.getMessage(statusCode)) + "')";
			}
			Logger.debug("PKIPlugin.SubmitAction", "rmWebView.loadUrl", script);
			rmWebView.loadUrl(script);
		}
	}

	/**
	 * 자바스크립트 문자열 리터럴 안에 들어갈 값을 유니코드 이스케이프로 변환.
	 */
	private static String toJsStringContent(String value) {
		// String.valueOf turns a null into the text "null".
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '/' || c == '.' || c == '-' || c == '_' || c == ':') {
				sb.append(c);
			} else {
				// OR-ing with 0x10000 and dropping the first hex digit zero-pads to four digits:
				// '?' (0x3F) gives "1003f", then "003f".
				sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
			}
		}
		return sb.toString();
	}

	/**
	 * 실제 요청시 사용한 컨텐트 문자셋.
	 */
	protected String getSourceCharSet() {
		// Requires dpEntity to be set by doProcess first; falls back to euc-kr when the original
		// entity names no charset.
		String ret = HttpUtils.getContentCharSet(dpEntity.getOriginal());

		if( ret == null ) {
 			ret = "euc-kr";
 		}
		return ret;
	}
	
	/**
	 * 락 메소드
	 */
	protected void lock(){
		Logger.debug("PKIPlugin.SubmitAction", "lock", "");
		// The flag is set before the activity starts so a later request can detect the waiter.
		// Waits until unlock() has run since then. An interrupt ends the wait just as unlock() does.
		synchronized( SUBMIT_LOCK ) {
			// An interrupt ends the wait just as an unlock would, leaving whatever notifiedToken
			// currently holds.
			int base = lockBase;
			while( unlockCount == base ) {
				try { SUBMIT_LOCK.wait(); } catch ( InterruptedException e ) { break; }
			}
		}
	}
	
	/**
	 * 10바이트 난수를 16진수 문자열로 만든 인증 토큰 생성 메소드
	 */
	protected String makeConfirmToken() throws NoSuchAlgorithmException {
		// Fresh 10 random bytes per submission, rendered as hex by Hex.dumpHex.
		SecureRandom rnd = SecureRandom.getInstance("SHA1PRNG");
		byte[] dest = new byte[10];
		rnd.nextBytes(dest);
		
		return Hex.dumpHex(dest);
	}
	
	/**
	 * 전자서명 시 필요한 값들을 세팅함.
	 */
	protected void storeInfo(HttpRequest request, PolicyMap handShakePolicy, PolicyMap curUrlPolicy, String plainText ) throws IOException {

		request.getParams().setParameter("HandShakePolicyMap", handShakePolicy);
		request.getParams().setParameter("UrlPolicyMap", curUrlPolicy);
		
		if( notifiedToken != null ) {
			request.getParams().setParameter("_shttp_x509token_" , notifiedToken);
		}
		// The plain text is passed only when a signed subset was built.
		if( cachedFormatEntity != null ) {
			request.getParams().setParameter("_shttp_plaintext_", plainText);
		}
	}

	/**
	 * Handler 작업에 의한 unlock 메소드
	 */
	@Override
	public void unlock(Intent intent) {

		// PKIActivityResultFlag is 1 on a chosen certificate and -1 on a reported error; a missing
		// extra or a null intent (forced unlock) counts as 0.
		int flag;
		if( intent != null ) {
			flag =intent.getIntExtra("PKIActivityResultFlag", 0 );
		} else {
			flag = 0;
		}
		
		if( flag == 1 ) {
			notifiedCertExitMsg = null;
			CertificateEntry entry = (CertificateEntry) intent.getSerializableExtra("CertificateEntry");
			notifiedToken = (X509Token) intent.getSerializableExtra("X509Token");
			// A chosen certificate replaces the shared cache, so later requests in CertInitMode 0
			// may reuse it without the activity.
			CertCache.setCacheObject(entry, notifiedToken);
			
			// The activity's map of tokens that failed to load replaces the one sent with the next
			// intent; a missing map keeps the old one.
			HashMap ret = (HashMap) intent.getSerializableExtra("LoadFailedTokenMap");
			if( ret != null ) {
				failedTokenMap = ret;
			}
			Logger.debug("PKIPlugin.SubmitAction", "unlock", String.valueOf(notifiedToken));
		} else if( flag == -1 ) {
			notifiedToken = null;
			// A failure keeps the activity's message for the SHTTPLocalEvent header of broadcast
			// requests.
			notifiedCertExitMsg = intent.getStringExtra("ErrorMessage");
			
			HashMap ret = (HashMap) intent.getSerializableExtra("LoadFailedTokenMap");
			if( ret != null ) {
				failedTokenMap = ret;
			}
			
		} else {
			notifiedToken = null;
			notifiedCertExitMsg = "unknown";
		}
		
		// 대기 중인 요청 스레드를 깨운다.
		synchronized( SUBMIT_LOCK ) {
			// The count is bumped and all waiters woken under SUBMIT_LOCK, the monitor lock()
			// waits on; doProcess can call this while already holding that monitor, since Java
			// monitors are reentrant.
			LOCK_STATE = false;
			unlockCount++;
			try { SUBMIT_LOCK.notifyAll(); } catch ( Exception e ) {}
		}
	}

}
