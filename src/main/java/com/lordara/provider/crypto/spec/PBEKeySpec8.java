package com.lordara.provider.crypto.spec;

/**
 * A password whose key bytes are the low octet of each char (the PKCS#5 form).
 */
public class PBEKeySpec8 extends javax.crypto.spec.PBEKeySpec {

	public PBEKeySpec8(char[] password) {
		super(password);
	}

	public byte[] getEncoded() {
		char[] pw = getPassword();
		byte[] b = new byte[pw.length];
		for (int i = 0; i < pw.length; i++)
			b[i] = (byte) pw[i];
		java.util.Arrays.fill(pw, '\0');
		return b;
	}
}
