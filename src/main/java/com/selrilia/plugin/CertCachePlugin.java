/*
 * Loads a locally stored certificate's token into CertCache when a request carries three Base64
 * headers: subject DN, serial and password. doRequestFilter decodes and strips these headers, then
 * filters the local certificate list for exactly one match and tries to load that token with the
 * password. On success the entry and token are cached and the request is forwarded. A failed load,
 * or a missing or ambiguous match, is answered locally with a 999 error response tagged in the
 * SHTTPLocalEvent header. Requests lacking any of the three headers pass untouched.
 */
package com.selrilia.plugin;

import android.util.Log;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.CertificateListFilter;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidLocalFileCertificateList;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.asn1.useful.Name;

import java.security.cert.X509Certificate;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public class CertCachePlugin extends SHTTPClientPlugin {
	public static final String HEADER_CERTFILTER_DN = "CertFilter-DN";
	public static final String HEADER_CERTFILTER_SERIAL = "CertFilter-Serial";
	public static final String HEADER_CERTPASSWORD = "CertPassword";
	public static final String CERTIFICATE_NOTFOUND = "CertificateNotFound";
	public static final String INVALID_PASSWORD = "InvalidPassword";
	
	/**
	 * Bytes come from the platform default charset, and decode reverses it the same way, so header
	 * senders must use a matching encoding.
	 */
	public static final String encode(String str) {
		return UltraBase64.encodeToString(str.getBytes(), false);
	}

	public static final String decode(String str) {
		return new String(UltraBase64.decode(str));
	}

	/**
	 * Returns null when the header is absent or has no value; otherwise returns the Base64-decoded
	 * text.
	 */
	String getHeaderValue(HttpRequest req, String name) {
		Header header = req.getFirstHeader(name);
		String rVal = null;
		if (header != null) {
			rVal = header.getValue();
			if (rVal != null) {
				rVal = decode(rVal);
			}
		}
		return rVal;
	}

	@Override
	public PluginRequestFilterResult doRequestFilter(boolean secure,
			SHTTPClient client, HttpRequest sRequest) {
		final String subjectDN = getHeaderValue(sRequest, HEADER_CERTFILTER_DN);
		final String certSerial = getHeaderValue(sRequest,
				HEADER_CERTFILTER_SERIAL);
		final String certPwd = getHeaderValue(sRequest, HEADER_CERTPASSWORD);
		
		Log.d("PreCertCachePlugin", (subjectDN != null) + " : " + (certSerial != null) +" : " + (certPwd != null));
		if (subjectDN != null && certSerial != null && certPwd != null) {
			// The three headers are removed from the request object before the lookup, so the
			// forwarded request never carries the password.
			sRequest.removeHeaders(HEADER_CERTFILTER_DN);
			sRequest.removeHeaders(HEADER_CERTFILTER_SERIAL);
			sRequest.removeHeaders(HEADER_CERTPASSWORD);
			
			final AndroidLocalFileCertificateList certList = new AndroidLocalFileCertificateList(
					CertUtil.getNPKIParentPath());
			// A certificate matches only if its subject DN equals the decoded DN as a Name and its
			// decimal serial equals the header. A header serial of "12345" matches only when
			// getSerialNumber().toString(10) is "12345".
			CertificateListFilter certListFilter = new CertificateListFilter() {
				@Override
				public boolean isInclude(CertificateEntry entry) {
					X509Certificate cert = entry.getCertificate();
					Name filterDN = new Name(subjectDN);
					boolean match = filterDN.equals(cert.getSubjectDN()
							.toString());
					match = match
							&& certSerial.equals(cert.getSerialNumber()
									.toString(10));
					return match;
				}
			};

			final CertificateEntry[] filteredList = certList
					.getList(certListFilter);
			// A one-element array lets the anonymous callbacks set the outcome: 1 means loaded, -1
			// means a failed load, -2 means not exactly one match. It starts at -1, so if neither
			// callback runs, the result counts as an invalid password.
			final int[] result = { -1 };
			// Zero matches or more than one both give -2 and the CERTIFICATE_NOTFOUND response.
			if (filteredList != null && filteredList.length == 1) {
				final CertificateEntry entry = filteredList[0];
				try {
					entry.tryLoadToken(new DefaultNPKIX509TokenChallenger(
							certPwd.toCharArray()) {
						@Override
						public void onLoadSuccess(X509Token token) {
							CertCache.setCacheObject(entry, token);
							result[0] = 1;
						}

						@Override
						public void onLoadFailed(CertificateEntry cert) {
							result[0] = -1;
						}
					});
				} catch (InvalidChallengerException e) {
					e.printStackTrace();
					result[0] = -1;
				}
			} else {
				result[0] = -2;				
			}
			
			if (result[0] == -1) {
				HttpResponse errResp = client.makeErrorResponse(999, INVALID_PASSWORD);
				errResp.setHeader("SHTTPLocalEvent", INVALID_PASSWORD); 
				return new BasicPluginActionResult(errResp);
			} else if (result[0] == -2) {
				HttpResponse errResp = client.makeErrorResponse(999, CERTIFICATE_NOTFOUND);
				errResp.setHeader("SHTTPLocalEvent", CERTIFICATE_NOTFOUND); 
				return new BasicPluginActionResult(errResp);
			}

			// On success the same request object is forwarded, now without the three headers.
			return new BasicPluginActionResult(sRequest);
		}
		return BasicPluginActionResult.NoneResult;
	}

	@Override
	public String getPluginName() {
		return "PreCertCachePlugin";
	}

	int PRECACHE_RESULT = -1;

	@Override
	public void init(SHTTPClient client, SHTTPClientPlugin[] loadedPlugins) {
	}
}
