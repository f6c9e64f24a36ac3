/*
 * Gates access through a one-time token handshake when enabled. getToken issues a random hex token
 * and a separate hex access-cookie code. A request whose query carries that token is answered by
 * isProcessedAuthentication with the cookie and a script redirect to the same URI without the
 * token, and any other request gets a 403. procAuthenticate then checks request cookies against
 * the issued code and stores the outcome in AUTHENTICATED, which getToken reads to decide whether
 * to rotate the pair. When disabled, getToken returns an empty string, isAuthenticated returns
 * true and the other two checks return at once.
 */
package com.lordara.android.sfilter.client;

import com.lordara.android.sfilter.core.SHTTPConstant;
import com.lordara.android.sfilter.core.SourceRequestCookies;
import com.lordara.android.sfilter.util.Hex;
import com.lordara.android.sfilter.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;

class AuthenticateProcess {

	/**
	 * Cap on token redirects counted in ISSUE_ACCESS_COOKIE_COUNT; once three have been served no
	 * token is honored again and the count is never reset, so every later call returns 403.
	 */
	static final int MAX_ACCESS_COOKIE_ISSUE_NUM = 3;
	
	boolean LOOP_FLAG = false;
	
	boolean AUTHENTICATED = false;
	int ISSUE_ACCESS_COOKIE_COUNT = 0;
	String issuedToken = null;
	String issuedAccessCookieCode = null;
	
	boolean isEnabled = false;
	
	protected String getToken() throws NoSuchAlgorithmException {
		
		if(!isEnabled()) return "";
		
		// A new pair is drawn only on first use or after authentication, so calls before the
		// cookie comes back keep returning the same token; once authenticated, each call rotates
		// both values and the earlier cookie stops matching.
		if(AUTHENTICATED == true || issuedToken == null) {
			
			SecureRandom srand = SecureRandom.getInstance("SHA1PRNG");
			byte[] random = new byte[12]; // 96 bits
			srand.nextBytes(random);

			issuedToken = Hex.dumpHex(random);
			
			random = new byte[20]; // 160 bits
			srand.nextBytes(random);
			issuedAccessCookieCode = Hex.dumpHex(random);
		}
		
		return issuedToken;
	}
	
	boolean isAuthenticated() {
		if(!isEnabled()) return true;
		return AUTHENTICATED;
	}
	
	public boolean isEnabled() {
		return isEnabled;
	}

	void isProcessedAuthentication(HttpRequest req, HttpResponse res) throws UnsupportedEncodingException {
		
		if(!isEnabled()) return;
		
		String reqUri = req.getRequestLine().getUri();
		
		int index = reqUri.indexOf("?");

		if(index != -1 && ISSUE_ACCESS_COOKIE_COUNT < MAX_ACCESS_COOKIE_ISSUE_NUM) {

			String paramStr = reqUri.substring(index + 1, reqUri.length());

			String host = reqUri.substring(0, index);

			List<NameValuePair> nvps = HttpUtils.rawParse(paramStr);

			for (int i = 0; i < nvps.size(); i++) {
				NameValuePair nvp = nvps.get(i);
				String n = nvp.getName();
				String v = nvp.getValue();
				// Every parameter with the token name is dropped from the rebuilt URI, e.g.
				// /page?x=1&<token>=T&y=2 becomes /page?x=1&y=2.
				if(n.equals(SHTTPConstant.TOKEN_QUERY_NAME) && v.equals(issuedToken)) {
					
					// Rebuild the request URI without the token parameter
					StringBuffer toUriBuf = new StringBuffer();
					toUriBuf.append(host);
					boolean first = true;
					for (int j = 0; j < nvps.size(); j++) {
						NameValuePair nvp2 = nvps.get(j);
						String nn = nvp2.getName();
						String vv = nvp2.getValue();
						if(!nn.equals(SHTTPConstant.TOKEN_QUERY_NAME)) {
							if(first) {
								toUriBuf.append("?");
								toUriBuf.append(nn);
								toUriBuf.append("=");
								toUriBuf.append(vv);
								first = false;
							} else {
								toUriBuf.append("&");
								toUriBuf.append(nn + "=" + vv);
							}
						}
					}
				
					res.setStatusCode(HttpStatus.SC_OK);
					res.addHeader("Set-Cookie", SHTTPConstant.SFPX_ACCESS_COOKIE_NAME + "=" + issuedAccessCookieCode + "; Path=/");
					
					// redirect through JavaScript
					StringEntity strEntity = new StringEntity("<html><script type=\"text/javascript\">location.href=\"" + escapeScriptString(toUriBuf.toString()) + "\";</script></html>");
					
					res.setEntity(strEntity);
					ISSUE_ACCESS_COOKIE_COUNT++;
					return;
					
				}
			}
		}
		
		// reset the issue count unless the limit has been reached
		if(ISSUE_ACCESS_COOKIE_COUNT < MAX_ACCESS_COOKIE_ISSUE_NUM) {
			ISSUE_ACCESS_COOKIE_COUNT = 0;
		}

		res.setStatusCode(HttpStatus.SC_FORBIDDEN);
		StringEntity strEntity = new StringEntity("403 : Access denied");
		res.setEntity(strEntity);
	}
	
	void procAuthenticate(SourceRequestCookies cookies, HttpRequest req) {
		
		if(!isEnabled()) return;  
		
		String[] cvals = cookies.getCookie(SHTTPConstant.SFPX_ACCESS_COOKIE_NAME);
		
		if(cvals!= null && cvals.length >= 1) {
			for (int i = 0; i < cvals.length; i++) {
				// A null issued code never matches, so before getToken has drawn one this leaves
				// AUTHENTICATED false.
				if(cvals[i].equals(issuedAccessCookieCode)) {
					AUTHENTICATED = true;
					return;
				}
			}
		}
		
		AUTHENTICATED = false;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	private static String escapeScriptString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
					|| c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
