/*
 * Sends a request built from its public fields and hands the parsed JSON reply to a client. The
 * base class calls getBytes for the encoded parameters, then onReceived with the reply bytes or
 * onException on failure. Both outcomes are posted through the inherited resHandler to the
 * inherited client. Parameter names, the expected status and the format string come from
 * decodeString.
 */
package com.selrilia.bank.sbank.common.smartoffer;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class SmartOfferProcessor extends HTTPGetProcessor {
	/**
	 * Walked by decodeString; some entries also serve as arguments to it.
	 */
	private static final byte[] encodedBytes = { '(', 'v', 27, 'D', 9, -4, -1, -11, -2, 11, 0, -10, -1, 2, 8, 2, -14, 16, -21,
			10, -5, 12, 3, -19, -4, 10, -5, 'N', -54, -24, 'N', -77, 4, -20, 8, 12, -5, 7, -2, 19, -15, -6, 10, -5,
			-13, 18, -2, 1, 1, -19, 19, 1, -2, '"', -18, 0, 2, 14, 0, 17, -6, 6, -21, 10, -5, -9, -15, 19, 7 };
	private static int mask = 141;

	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	public String cate_id;
	public String cust;
	public String dp;
	public String frmt;
	public String jsoncallback;
	public String pc;
	public String prdt_id;
	public String svc_id;
	public String ctnt_id;


	/**
	 * Set once when the object is built and never null, so this parameter is always sent.
	 */
	private String os_g = decodeString(44, encodedBytes[9], encodedBytes[21]);

	public SmartOfferProcessor() {
		super(5);
	}

	@Override
	protected void onReceived(byte[] data) throws Exception {
		// Decodes with the same charset used for the request parameters.
		String text = new String(data, getCharset());
		log.debug("", new StringBuilder(decodeString(encodedBytes[10],
				encodedBytes[37], -encodedBytes[28])).append(
				text).toString());

		final JSONObject root = new JSONObject(text);
		// getString throws if the status key is missing, and the exception propagates out of
		// onReceived.
		String status = root.getString(decodeString(encodedBytes[59],
				encodedBytes[61], encodedBytes[27]));
		// Any status other than the expected decoded value is rejected with a bare Exception
		// before anything reaches the client.
		if (!decodeString((0xc & mask), -7 + (0xc & mask), 46).equals(status)) {
			throw new Exception();
		}

		// root is final so the posted Runnable can capture it. client is checked when the Runnable
		// runs, so if it was cleared meanwhile the reply is dropped.
		resHandler.post(new Runnable() {
			@Override
			public void run() {
				if (client != null)
					client.onTransactionReceived(SmartOfferProcessor.this,
							root);
			}
		});
	}

	@Override
	protected void onException(final Exception e) {
		resHandler.post(new Runnable() {
			@Override
			public void run() {
				if (client != null)
					client.onExceptionThrown(SmartOfferProcessor.this, e);
			}
		});
	}

	@Override
	protected byte[] getBytes() throws UnsupportedEncodingException {
		// Fields left null are skipped below, so callers only set what they need.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(decodeString(44, encodedBytes[19],
				encodedBytes[19] | 0x35), dp);
		params.put(decodeString(-encodedBytes[33],
				encodedBytes[14], encodedBytes[14] | 0x36), cust);
		params.put(decodeString(-encodedBytes[18],
				encodedBytes[19], encodedBytes[19] | 0x41), pc);
		params.put(decodeString(30, encodedBytes[14],
				65), frmt);
		params.put(decodeString(61, encodedBytes[10],
				encodedBytes.length), jsoncallback);
		params.put(decodeString(50, -encodedBytes[20],
				75), prdt_id);
		params.put(decodeString(encodedBytes[2], -encodedBytes[20],
				62), cate_id);
		params.put(decodeString(43, encodedBytes[61],
				encodedBytes[27]), svc_id);

		params.put(decodeString(encodedBytes[61], -encodedBytes[20],
				62), ctnt_id);

		params.put(decodeString(encodedBytes[53] - 1,
				encodedBytes[14], encodedBytes[14] | 0x42), os_g);

		String result = "";
		Set<String> keys = params.keySet();
		// HashMap iteration order is unspecified, so the order of parameters in the output can
		// vary.
		for (String key : keys) {
			String val = params.get(key);
			if (val != null) {
				// The key and the value are each URL-encoded with getCharset before formatting;
				// the pieces are appended with no separator added here.
				result += String.format(decodeString(38,
						encodedBytes[61], encodedBytes[10]),
						URLEncoder.encode(key, getCharset()),
						URLEncoder.encode(val, getCharset()));
			}
		}

		return result.getBytes(getCharset());
	}

	// Decodes an obfuscated string from encodedBytes.
	private static String decodeString(int index, int length, int value) {

		// Each step adds the table byte with no constant; the length is 12 minus length, starting
		// at offset 65 minus index.
		int i = (value + 37);
		int len = 12 - length;
		int offset = (65 - index);
		byte[] data = encodedBytes;

		int j = 0;
		byte[] result = new byte[len];
		int last = len - 1;
		if (data == null) {
			i = i + last;
			offset++;
		}

		while (true) {
			result[j] = (byte) i;
			if (j++ == last) {
				break;
			}
			i = i + data[offset];
			offset++;
		}

		return new String(result, 0).intern();
	}
}
