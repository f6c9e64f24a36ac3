package com.lordara.android.sfilter.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Form parameter and request helpers shared by the proxy and its plugins.
 */
public class HttpUtils {

	/**
	 * Splits "a=1&b=2" into pairs without URL decoding; a name without '=' gets the value "".
	 */
	public static List<NameValuePair> rawParse(String params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (params == null || params.length() == 0)
			return list;

		String[] parts = params.split("&");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() == 0)
				continue;
			int idx = parts[i].indexOf('=');
			if (idx == -1) {
				list.add(new BasicNameValuePair(parts[i], ""));
			} else {
				list.add(new BasicNameValuePair(parts[i].substring(0, idx), parts[i].substring(idx + 1)));
			}
		}
		return list;
	}

	/**
	 * Reads the form parameters of an entity. raw keeps the values URL encoded; otherwise they
	 * are decoded with the entity's charset (euc-kr when it names none).
	 */
	public static List<NameValuePair> parse(boolean raw, HttpEntity entity) throws IOException {
		if (entity == null)
			return new ArrayList<NameValuePair>();

		String body = EntityUtils.toString(entity, "ISO-8859-1");
		if (raw)
			return rawParse(body);

		return URLEncodedUtils.parse(body, Charset.forName(getCharSet(entity)));
	}

	/**
	 * The form parameters as text, one "name=value" a line (values decoded unless raw).
	 */
	public static String format(boolean raw, HttpEntity entity) throws IOException {
		List<NameValuePair> pairs = parse(raw, entity);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < pairs.size(); i++) {
			NameValuePair pair = pairs.get(i);
			if (i > 0)
				sb.append("\n");
			sb.append(pair.getName() + "=" + pair.getValue());
		}
		return sb.toString();
	}

	/**
	 * The charset named by the entity's content type, or null.
	 */
	public static String getContentCharSet(HttpEntity entity) {
		if (entity == null || entity.getContentType() == null)
			return null;
		try {
			Charset cs = ContentType.parse(entity.getContentType().getValue()).getCharset();
			return cs == null ? null : cs.name();
		} catch (Exception e) {
			return null;
		}
	}

	private static String getCharSet(HttpEntity entity) {
		String cs = getContentCharSet(entity);
		return cs == null ? "euc-kr" : cs;
	}

	/**
	 * A request of the given method; with an entity, or for POST and PUT, one that encloses it.
	 */
	public static HttpRequest newHttpReuqest(String method, String uri, Header[] headers, HttpEntity entity) {
		HttpRequest request;
		if (entity != null || "POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)) {
			request = new BasicHttpEntityEnclosingRequest(method, uri);
			((HttpEntityEnclosingRequest) request).setEntity(entity);
		} else {
			request = new BasicHttpRequest(method, uri);
		}
		if (headers != null)
			request.setHeaders(headers);
		return request;
	}

	/**
	 * The pairs as a map; for a repeated name the last value is kept.
	 */
	public static HashMap<String, String> convertNameValuePairListToHashmap(List<NameValuePair> list) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (list == null)
			return map;
		for (int i = 0; i < list.size(); i++) {
			NameValuePair pair = list.get(i);
			map.put(pair.getName(), pair.getValue());
		}
		return map;
	}
}
