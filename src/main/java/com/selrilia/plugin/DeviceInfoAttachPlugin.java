/*
 * Adds a fixed device-and-app description, built once as a URL-encoded form string, to requests
 * that are secure or whose path matches an optional pattern checker. getSystemInfoQuery fills the
 * static STATIC_DEVICE_INFO on first use from telephony, package and Build values. doRequestFilter
 * reuses that string for every later request from any instance. POST form bodies get the
 * description prepended; other methods have their body replaced by it and are resent as POST.
 * Telephony or package lookups that fail leave blanks instead of stopping the request.
 */
package com.selrilia.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.SHTTPURLPatternChecker;
import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.sfilter.util.IOUtils;

import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;

public class DeviceInfoAttachPlugin extends SHTTPClientPlugin {

	/**
	 * Static, so it is shared by every instance and built only once per process; later contexts or
	 * device changes do not alter it.
	 */
	private static String STATIC_DEVICE_INFO = null;

	public DeviceInfoAttachPlugin(Context context) {
		androidContext = context;
	}

	SHTTPURLPatternChecker urlChecker = null;

	/**
	 * With a checker set, non-secure requests whose URI path matches are also handled.
	 */
	public void setForceURLChecker(SHTTPURLPatternChecker urlChecker) {
		this.urlChecker = urlChecker;
	}

	@Override
	public void init(SHTTPClient shttpClient,
			SHTTPClientPlugin[] loadedPlugins) {
	}

	@Override
	public String getPluginName() {
		return "DeviceInfoAttachPlugin";
	}

	Context androidContext = null;

	Context getContext() {
		return androidContext;
	}

	/**
	 * String.valueOf turns null into "null", so a missing device ID is sent as "null". A model
	 * such as "Galaxy S" becomes "Galaxy+S".
	 */
	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (Exception e) {
			return String.valueOf(value);
		}
	}

	void getSystemInfoQuery() {
		if (STATIC_DEVICE_INFO == null) {
			String line1Num = "";
			String deviceID = "";
			// Each telephony read has its own try, so one failing still lets the other run; a
			// failure leaves that field as "".
			try {
				TelephonyManager telMan = (TelephonyManager) getContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				deviceID = telMan.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				TelephonyManager telMan = (TelephonyManager) getContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				line1Num = telMan.getLine1Number();
			} catch (Exception e) {
				e.printStackTrace();
			}

			String versionNo = "";
			PackageInfo pInfo = null;
			try {
				// The package name comes from the context object's class package. A lookup failure
				// leaves pInfo null and versionNo "".
				pInfo = getContext()
						.getPackageManager()
						.getPackageInfo(
								getContext().getClass().getPackage().getName(),
								PackageManager.GET_META_DATA);
			} catch (Exception e) {
			}

			if (pInfo != null) {
				// versionName is appended as is, without URL encoding.
				versionNo += pInfo.versionName;
			}

			StringBuffer sb = new StringBuffer();
			sb.append("ApplicationVersion=INISAFESecureBrowserForAndroid");
			sb.append("&MainAppVersion=" + versionNo);
			sb.append("&INISAFESecureBrowserVersion=1.0.0.0");
			sb.append("&DeviceName=" + encodeValue(Build.DEVICE));
			sb.append("&ModelName=" + encodeValue(Build.MODEL));
			sb.append("&OSName=Android");
			sb.append("&OSVersion=" + String.valueOf(Build.VERSION.SDK_INT));
			sb.append("&DeviceID=" + encodeValue(deviceID));
			sb.append("&PhoneNumber=" + encodeValue(line1Num));
			STATIC_DEVICE_INFO = sb.toString();
			Logger.info("DeviceInfoAttachPlugin", "getSystemInfo", ""
					+ STATIC_DEVICE_INFO);
		}

	}

	@Override
	public PluginRequestFilterResult doRequestFilter(boolean secure,
			SHTTPClient client, HttpRequest sRequest) {
		// Only the path is matched, so "/app/login?x=1" is checked as "/app/login"; if parsing
		// fails, the full URI string is checked.
		String sourceUri = sRequest.getRequestLine().getUri();
		try {
			sourceUri = new URI(sourceUri).getPath();
		} catch (Exception e) {
		}

		if (secure
				|| (urlChecker != null && sourceUri != null && urlChecker
						.match(sourceUri))) {
			// URIs starting with "/shttp" are never modified; this check uses the raw URI, not the
			// parsed path.
			if (sRequest.getRequestLine().getUri().startsWith("/shttp")) {
				return BasicPluginActionResult.NoneResult;
			}
			try {
				getSystemInfoQuery();
				StringEntity newEntity = null;
				// Only POST requests are cast to an entity request, and a POST whose body is not
				// exactly url-encoded form data is left unchanged.
				if ("POST".equals(sRequest.getRequestLine().getMethod())) {
					HttpEntityEnclosingRequest ereq = (HttpEntityEnclosingRequest) sRequest;
					HttpEntity entity = ereq.getEntity();
					String contentType = entity.getContentType().getValue();
					if (!"application/x-www-form-urlencoded"
							.equals(contentType)) {
						return BasicPluginActionResult.NoneResult;
					}
					// The result is the device string, '&', then the original body, so the page's
					// own parameters follow the device fields.
					StringBuffer sb = new StringBuffer(STATIC_DEVICE_INFO);
					sb.append("&");
					String sourceRawParms = IOUtils.toString(entity.getContent());
					sb.append(sourceRawParms);
					newEntity = new StringEntity(sb.toString());
				} else {
					// Non-POST requests get the device string alone as a body, and any query
					// string stays in the URI.
					newEntity = new StringEntity(STATIC_DEVICE_INFO);
				}

				newEntity.setContentType("application/x-www-form-urlencoded");
				// Rebuilt as a POST to the same URI with all original headers and the form content
				// type set above.
				HttpRequest rebuildRequest = HttpUtils.newHttpReuqest("POST",
						sRequest.getRequestLine().getUri(),
						sRequest.getAllHeaders(), newEntity);
				return new BasicPluginActionResult(rebuildRequest);
			} catch (Exception e) {
				Logger.error("DeviceInfoAttachPlugin", "attachSystemInfo",
						"error", e);
			}
		}
		return BasicPluginActionResult.NoneResult;
	}

	@Override
	public void doResponseFilter(boolean secure, SHTTPClient client,
			HttpRequest sRequest, HttpResponse execResponse) {
	}
}
