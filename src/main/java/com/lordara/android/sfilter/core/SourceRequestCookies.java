/*
 * Reads cookie pairs out of an HTTP request's headers once, in the constructor, and answers
 * lookups by name. parseHeaders fetches two header names from the string table. Values of the
 * header named by decodedStrings[1] fill requestCookies, and values of the header named by
 * decodedStrings[0] fill responseCookies. addCookiesFromHeaders turns each header value into
 * trimmed name/value pairs. getCookie, getCookie1 and getCookie2 all go through
 * collectCookieValues, searching both lists, only the first, or only the second.
 */
package com.lordara.android.sfilter.core;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class SourceRequestCookies {
	private static final String[] decodedStrings;

	// Decodes the XOR-obfuscated string table
	static {
		String[] arrStr = new String[4];
		char[] firstChars = "".toCharArray();
		int firstLength = firstChars.length;
		int firstIndex = 0;
		if (firstLength > 0) {
			for (; firstLength > firstIndex; firstIndex++) {
				char c = firstChars[firstIndex];
				switch (firstIndex % 5) {
				case 0:
					firstChars[firstIndex] = (char) (c ^ 0x3a);
					break;
				case 1:
					firstChars[firstIndex] = (char) (c ^ 0x23);
					break;
				case 2:
					firstChars[firstIndex] = (char) (c ^ 0x75);
					break;
				case 3:
					firstChars[firstIndex] = (char) (c ^ 0x6f);
					break;
				default:
					firstChars[firstIndex] = (char) (c ^ 0x54);
					break;
				}
			}
		}
		arrStr[0] = new String(firstChars).intern();

		char[] secondChars = "".toCharArray();
		int secondLength = secondChars.length;
		int secondIndex = 0;
		if (secondLength > 0) {
			for (; secondLength > secondIndex; secondIndex++) {
				char c = secondChars[secondIndex];
				switch (secondIndex % 5) {
				case 0:
					secondChars[secondIndex] = (char) (c ^ 0x3a);
					break;
				case 1:
					secondChars[secondIndex] = (char) (c ^ 0x23);
					break;
				case 2:
					secondChars[secondIndex] = (char) (c ^ 0x75);
					break;
				case 3:
					secondChars[secondIndex] = (char) (c ^ 0x6f);
					break;
				default:
					secondChars[secondIndex] = (char) (c ^ 0x54);
					break;
				}
			}
		}
		arrStr[1] = new String(secondChars).intern();

		char[] thirdChars = "".toCharArray();
		int thirdLength = thirdChars.length;
		int thirdIndex = 0;
		if (thirdLength > 0) {
			for (; thirdLength > thirdIndex; thirdIndex++) {
				char c = thirdChars[thirdIndex];
				switch (thirdIndex % 5) {
				case 0:
					thirdChars[thirdIndex] = (char) (c ^ 0x3a);
					break;
				case 1:
					thirdChars[thirdIndex] = (char) (c ^ 0x23);
					break;
				case 2:
					thirdChars[thirdIndex] = (char) (c ^ 0x75);
					break;
				case 3:
					thirdChars[thirdIndex] = (char) (c ^ 0x6f);
					break;
				default:
					thirdChars[thirdIndex] = (char) (c ^ 0x54);
					break;
				}
			}
		}
		arrStr[2] = new String(thirdChars).intern();

		char[] fourthChars = "".toCharArray();
		int fourthLength = fourthChars.length;
		int fourthIndex = 0;
		if (fourthLength > 0) {
			for (; fourthLength > fourthIndex; fourthIndex++) {
				char c = fourthChars[fourthIndex];
				switch (fourthIndex % 5) {
				case 0:
					fourthChars[fourthIndex] = (char) (c ^ 0x3a);
					break;
				case 1:
					fourthChars[fourthIndex] = (char) (c ^ 0x23);
					break;
				case 2:
					fourthChars[fourthIndex] = (char) (c ^ 0x75);
					break;
				case 3:
					fourthChars[fourthIndex] = (char) (c ^ 0x6f);
					break;
				default:
					fourthChars[fourthIndex] = (char) (c ^ 0x54);
					break;
				}
			}
		}
		arrStr[3] = new String(fourthChars).intern();

		decodedStrings = arrStr;
	}

	HttpRequest request = null;
	/**
	 * Both lists keep insertion order and duplicate names, so a lookup can return several values
	 * for one cookie name.
	 */
	ArrayList<NameValuePair> requestCookies = new ArrayList<NameValuePair>();
	ArrayList<NameValuePair> responseCookies = new ArrayList<NameValuePair>();

	/**
	 * Parsing happens here and only once, so the request must be non-null. Headers added to the
	 * request afterwards are never seen.
	 */
	public SourceRequestCookies(HttpRequest r) {
		this.request = r;
		parseHeaders();
	}

	/**
	 * HttpRequest.getHeaders returns an array for each name, and each non-null array is parsed
	 * into its own list.
	 */
	void parseHeaders() {
		Header[] h1 = this.request.getHeaders(decodedStrings[1]);
		Header[] h2 = this.request.getHeaders(decodedStrings[0]);

		if (h1 != null) {
			addCookiesFromHeaders(h1, this.requestCookies);
		}
		if (h2 != null)
			addCookiesFromHeaders(h2, this.responseCookies);
	}

	void addCookiesFromHeaders(Header[] hs, ArrayList<NameValuePair> list) {

		for (int i = 0; i < hs.length; i++) {
			// Each piece of a header value is split at the first delimiter. Pieces without a
			// delimiter are dropped.
			String[] cookies = hs[i].getValue().split("");
			for (int j = 0; j < cookies.length; j++) {
				int idx = cookies[j].indexOf("");
				if (idx != -1) {
					String key = cookies[j].substring(0, idx);
					// The value starts one character after the delimiter position, so this relies
					// on a single-character delimiter. Both the name and the value are trimmed
					// before they are stored.
					String value = cookies[j].substring(idx + 1, cookies[j].length());

					NameValuePair nvp = new BasicNameValuePair(key.trim(), value.trim());
					list.add(nvp);
				}
			}
		}
	}

	/**
	 * Walks the lists in array order and each list in insertion order, comparing names exactly and
	 * case-sensitively. It returns an empty array, never null, when nothing matches.
	 */
	String[] collectCookieValues(String cookieName, ArrayList<NameValuePair>[] arrList) {
		ArrayList sValues = new ArrayList();

		for (int i = 0; i < arrList.length; i++) {
			ArrayList list = arrList[i];
			for (int j = 0; j < list.size(); j++) {
				NameValuePair nvp = (NameValuePair) list.get(j);
				if (nvp.getName().equals(cookieName)) {
					String value = nvp.getValue();
					sValues.add(value);
				}
			}
		}
		String[] retValues = (String[]) sValues.toArray(new String[sValues.size()]);

		return retValues;
	}

	public String[] getCookie(String cookieName) {
		return collectCookieValues(cookieName, new ArrayList[] { this.requestCookies, this.responseCookies });
	}

	public String[] getCookie1(String cookieName) {
		return collectCookieValues(cookieName, new ArrayList[] { this.requestCookies });
	}

	public String[] getCookie2(String cookieName) {
		return collectCookieValues(cookieName, new ArrayList[] { this.responseCookies });
	}

	/**
	 * Writes a heading from decodedStrings[2], then every request pair followed by every response
	 * pair. Each pair is followed by the separator from decodedStrings[3].
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(decodedStrings[2]);

		for (int j = 0; j < this.requestCookies.size(); j++) {
			NameValuePair nvp = this.requestCookies.get(j);
			sb.append((nvp.getName() + "" + nvp.getValue()) + decodedStrings[3]);
		}

		for (int j = 0; j < this.responseCookies.size(); j++) {
			NameValuePair nvp = this.responseCookies.get(j);
			sb.append((nvp.getName() + "" + nvp.getValue()) + decodedStrings[3]);
		}

		return sb.toString();
	}
}
