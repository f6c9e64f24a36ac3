/*
 * Fetches an authentication token over HTTP, while execute handles no action. getAuthToken builds
 * a request body from fixed rebuilt pieces and its three arguments. It posts the body to a fixed
 * URL and cuts the token out of the first line of the reply.
 */
package com.garvarel.orchestra.plugin;

import com.garvarel.orchestra.plugin.core.Plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class OFPushService extends Plugin {

    private static final byte[] encodedBytes = {52, -84, 17, 100, -43, 2, -5, 16, -8, -5, 72, -30, -24, -8, 8, -12, 13, 2, 15, 15,
            -11, 1, 5, -2, 58, 12, 1, -71, 1, 1, 74, -56, -7, 1, 9, -4, 8, 56, -52, -11, 3, 63, -49, -1, 1, -11, -5, 8,
            -5, 2, 69, -19, -40, 4, 5, -8, -5, 41, -34, 9, -1, -4, -76, 15, -12, -3, 14, 7, -1, 41, -35, -1, 50, -49,
            -8, -43, 2, -5, 16, -8, -5, 72, -38, -36, 10, 12, -76, 5, -5, 4, 16, -1, 41, -41, -16, -17, 1, -3, 20, 40,
            -14, 1, 5, 4, 7, 3, -18, 12, -5, 2, 64, -72, 76, -73, 1, 1, 75, -56, -8, -2, 6, 65, -71, 4, 7, 8, -8, 12,
            -11, 12, 0, 2, -30, -39, 13, -7, -2, 48, -1, 1, -11, -5, 8, -5, 33, -36, 10, 12, 41, -10, -6, -3, 0, 16, 2,
            -26, 17, -2, -12, 25, -7, 1, 9, -4, 8, 2, -3, 0};
    private static int decodeKey = 60;

	/*
	 *
	 * empty method.
	 */
	@Override
	public void execute(String action, JSONArray args, JSONObject o, String callbackId) {
	}
	
	public String getAuthToken(String aServiceName, String aToken, String aValue) throws IOException {
		StringBuffer sb = new StringBuffer();
		// Pieces are appended in the order service name, token, value, each after a rebuilt
		// separator; the arguments go in exactly as given, with no escaping here.
		sb.append(decodeString(133, encodedBytes[18], decodeKey - 1));
		sb.append(decodeString(decodeKey | 0x43, -encodedBytes[83], encodedBytes[130]));
		sb.append(aServiceName);
		sb.append(decodeString(88, -encodedBytes[70], encodedBytes[130]));
		sb.append(aToken);
		sb.append(decodeString(decodeKey - 3, 29, encodedBytes[130]));
		sb.append(decodeString(81, -encodedBytes[70], encodedBytes[130]));
		sb.append(aValue);

		String body = sb.toString();
		
		// The body is encoded before connecting, so the length header below counts bytes rather
		// than chars.
		byte[] bytes = body.getBytes(decodeString(encodedBytes[25], -encodedBytes[133], -encodedBytes[133] | 8));

		URL url = new URL(decodeString(encodedBytes[18], encodedBytes[130], encodedBytes[130] | 0x42));
		// Any network failure, including an error status that makes getInputStream throw, reaches
		// the caller as IOException.
		HttpURLConnection postConnection = (HttpURLConnection) url.openConnection();
		
		postConnection.setDoOutput(true);  //writable
		postConnection.setUseCaches(false); // No caches allowed

		postConnection.setRequestMethod(decodeString(160, -encodedBytes[133], -encodedBytes[133] + 3));
		postConnection.setRequestProperty(decodeString(encodedBytes[50] + 1, 31, 29), decodeString(95, encodedBytes[84], encodedBytes[84] | 0x31));
		postConnection.setRequestProperty(decodeString(encodedBytes[43], encodedBytes[43] & 0x1d, encodedBytes[43] & 0x1d), Integer.toString(bytes.length));

		OutputStream postOut = postConnection.getOutputStream();
		postOut.write(bytes);
		postOut.close();

		// Get response
		BufferedReader streamReader = null;
		String line = null;

		streamReader = new BufferedReader(new InputStreamReader(postConnection.getInputStream()));
		line = streamReader.readLine();
		streamReader.close();
		postConnection.disconnect();
		// Only the first response line is read, and the token is that line minus its first five
		// characters. A shorter line throws StringIndexOutOfBoundsException, and an empty reply
		// gives a null line.
		String authToken = line.substring(5, line.length());

		return authToken;
	}


	/**
	 * Builds an interned byte string with length 43 minus lengthKey, starting at valueKey+38. Each
	 * later byte subtracts a table entry and adds one. The first entry read is at indexKey+5,
	 * because index is incremented before each read.
	 */
	private static String decodeString(int indexKey, int lengthKey, int valueKey) {
		int value = valueKey + 38;
		int length = 43 - lengthKey;
		int index = indexKey + 4;
		int pos = 0;
		byte[] table = encodedBytes;
		byte[] out = new byte[length];
		int last = length - 1;
		if (table == null) {
			value = index + -value + 1;
		}
		while (true) {
			index++;
			out[pos] = (byte) value;
			if (pos == last) {
				return new String(out, 0).intern();
			}
			pos++;
			value = value + -table[index] + 1;
		}
	}
	
}
