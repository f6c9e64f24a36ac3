package com.lordara.provider.crypto.spec;

/**
 * A password whose key bytes are its chars as two octets each, big-endian, with a closing zero
 * char (the PKCS#12 BMPString form).
 */
public class PBEKeySpec16 extends javax.crypto.spec.PBEKeySpec {

	public PBEKeySpec16(char[] password) {
		super(password);
	}

	public byte[] getEncoded() {
		char[] pw = getPassword();
		byte[] b = new byte[(pw.length + 1) * 2];
		for (int i = 0; i < pw.length; i++) {
			b[2 * i] = (byte) (pw[i] >>> 8);
			b[2 * i + 1] = (byte) pw[i];
		}
		java.util.Arrays.fill(pw, '\0');
		return b;
	}
}
