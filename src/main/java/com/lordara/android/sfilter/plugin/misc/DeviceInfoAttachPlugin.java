/*
 * Builds one string of device and app details and attaches it to the body of matching outgoing
 * requests. doRequestFilter decides whether a request qualifies (force mode, or a URL pattern
 * match on its path). It then calls collectDeviceInfo to fill a cache shared by every instance,
 * and returns a rebuilt request whose body starts with that string. The Activity used for the
 * lookups is read from plugin parameters, which the host must set before the first matching
 * request. Any failure is logged and the request passes through unchanged via NoneResult.
 */
package com.lordara.android.sfilter.plugin.misc;

import android.app.Activity;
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

/**
 *  기기 정보를 수집하여 요청 데이터에 첨부하는 플러그인
 *  - 단말기 정보를 수집한다.
 *  - 수집한 정보는 한 번만 만들어 보관한다.
 *  - 데이터는 처음에 기기 정보를 보내주고, 그 기기정보 뒤에 기존 페이로드를 붙인다. 
 */
public class DeviceInfoAttachPlugin extends SHTTPClientPlugin {
	private static final String[] strings;

	/**
	 * Shared by all plugin instances and built only once; it stays null until the first successful
	 * collectDeviceInfo call.
	 */
	private static String deviceInfo = null;
	
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// 난독화된 문자열을 복원한다.
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 84;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 80;
				break;
			default:
				key = 111;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	// 폼 값으로 보내도록 URL 인코딩한다.
	private static String encodeValue(String value) {
		// String.valueOf turns a null argument into the text "null" before encoding; if encoding
		// throws, the unencoded text is sent instead.
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}
		catch (Exception e) {
			return String.valueOf(value);
		}
	}

	SHTTPURLPatternChecker urlChecker = null;
	
	/**
	 * Returns null when no parameter is stored under strings[12], and throws ClassCastException
	 * when the stored value is not an Activity.
	 */
	Activity getActivity() {
		return (Activity) this.getParam(strings[12]);
	}

	void collectDeviceInfo() {

		if (DeviceInfoAttachPlugin.deviceInfo != null) {
			return;
		}

		String deviceId;
		// Each lookup has its own try block, so a null Activity or a refused TelephonyManager call
		// blanks only that one field.
		try {
			TelephonyManager operator = ((TelephonyManager) this.getActivity().getSystemService(strings[0]));
			deviceId = operator.getDeviceId();
		}
		catch (Exception e) {
			e.printStackTrace();
			deviceId = "";
		}

		String phoneNo;
		try {
			TelephonyManager operator = ((TelephonyManager) this.getActivity().getSystemService(strings[0]));
			phoneNo = operator.getLine1Number();
		}
		catch (Exception e) {
			e.printStackTrace();
			phoneNo = "";
		}

		PackageInfo info = null;
		try {
			// Looks up the package named after the Activity class's Java package; on any failure
			// info stays null and the version field is left empty.
			info = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getClass().getPackage().getName(), PackageManager.GET_META_DATA);
		}
		catch (Exception e) {

		}

		String pkgVersion = "";
		if (info != null) {
			// A null versionName is appended as the text "null", because string concatenation
			// converts null that way.
			pkgVersion += info.versionName;
		}

		// Fields are appended in a fixed order. Device, model, device id and line number are
		// URL-encoded, while the version and SDK level are appended as they are.
		String deviceInfoStr = new StringBuffer().append(strings[5]).append(strings[11] + pkgVersion)
				.append(strings[4]).append(strings[7] + encodeValue(Build.DEVICE)).append(strings[10] + encodeValue(Build.MODEL))
				.append(strings[1]).append(strings[9] + String.valueOf(Build.VERSION.SDK_INT))
				.append(strings[8] + encodeValue(deviceId)).append(strings[3] + encodeValue(phoneNo)).toString();

		DeviceInfoAttachPlugin.deviceInfo = deviceInfoStr;
		Logger.info(strings[6], strings[2], String.valueOf(DeviceInfoAttachPlugin.deviceInfo));
	}

	@Override
	public PluginRequestFilterResult doRequestFilter(boolean forceMode, SHTTPClient client, HttpRequest req) {

		// If the URI cannot be parsed, path keeps the full raw request URI, query string included.
		String path = req.getRequestLine().getUri();
		
		try {
			URI uri = new URI(path);
			path = uri.getPath();
		} catch( Exception e) {
			
		}
		
		// forceMode skips the pattern check. With no checker set, only forced calls are handled.
		if (forceMode || (urlChecker != null && path != null && urlChecker.match(path) ) ) {

			String reqUri = req.getRequestLine().getUri();
			// Requests whose URI starts with strings[17] are never changed, even in force mode.
			if (reqUri.startsWith(strings[17])) {
				return BasicPluginActionResult.NoneResult;
			}

			try {

				this.collectDeviceInfo();

				HttpEntity entity = null;
				StringEntity result = null;
				if (strings[15].equals(req.getRequestLine().getMethod())) {
					HttpEntityEnclosingRequest httpReq = (HttpEntityEnclosingRequest) req;
					
					entity = httpReq.getEntity();
					// A request without a Content-Type header makes getContentType() return null,
					// so the exception is logged below and the request passes unchanged.
					if (strings[14].equals(entity.getContentType().getValue())) {
						
						StringBuffer data = new StringBuffer(DeviceInfoAttachPlugin.deviceInfo).append("");
						data.append(IOUtils.toString(entity.getContent()));
						result = new StringEntity(data.toString());
						
					} else {
						return BasicPluginActionResult.NoneResult;
					}
				}
				else {
					// For other methods, any existing body is not carried over; the new body is
					// the device string alone.
					result = new StringEntity(DeviceInfoAttachPlugin.deviceInfo);
				}

				result.setContentType(strings[14]);

				// The new request keeps the original URI and all original headers, but always uses
				// the method in strings[15].
				HttpRequest req1 = HttpUtils.newHttpReuqest(strings[15], req.getRequestLine().getUri(),
						req.getAllHeaders(), result);

				return new BasicPluginActionResult(req1);
			}
			catch (Exception e) {
				Logger.error(strings[6], strings[13], strings[16], e);
			}

		}
		return BasicPluginActionResult.NoneResult;
	}

	@Override
	public void doResponseFilter(boolean forceMode, SHTTPClient client, HttpRequest req, HttpResponse res) {

	}

	@Override
	public String getPluginName() {
		return DeviceInfoAttachPlugin.strings[6];
	}

	@Override
	public void init(SHTTPClient client, SHTTPClientPlugin[] pluginBuffer) {

	}
	
	/**
	 * Stores the checker that doRequestFilter consults when forceMode is false.
	 */
	public void setForceURLChecker( SHTTPURLPatternChecker  urlChecker ) {
		this.urlChecker = urlChecker;
	}
}
