/*
 * Holds an ASN.1 UTCTime as its raw text without parsing it. decode reads exactly length bytes
 * into the string, and encode writes the string's bytes back, both in the platform default
 * charset.
 */
package com.lordara.license.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UTCTime extends ASN1 {

	private String timeText;

	protected UTCTime() {
		TYPE = ASN1Type.UTCTime;
	}

	public UTCTime(String text) {
		this();
		timeText = text;
	}

	protected void decode(InputStream in, int length) throws IOException {
		if (length < 0) {
			throw new IOException("Invalid UTCTime length: " + length);
		}
		byte[] timestr = new byte[length];
		ASN1Util.fillArray(timestr, in);
		timeText = new String(timestr);
	}

	protected void encode(OutputStream out) throws IOException {
		out.write(timeText.getBytes());
	}

	public Object getValue() {
		return timeText;
	}

	public void setValue(Object time) {
		// A value that is not a String throws ClassCastException.
		timeText = (String) time;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append(timeText);
		return buf.toString();
	}
}
