/*
 * Defines a JCA Provider whose name and info text come from a string table and whose version is
 * 2.0. Building it also loads an OID dictionary resource located relative to this class.
 * addAsProvider installs a new instance at preference position 2, and main prints one stored
 * string.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.OIDDictionary;

import java.security.Provider;
import java.security.Security;

public final class LordaraPKCS7Provider extends Provider {
	private static final String[] strings;
	static {
		String[] encoded = { "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int idx = 0; idx < encoded.length; idx++) {
			decoded[idx] = decodeString(encoded[idx]);
		}
		strings = decoded;
	}

	// Restores a string by XOR-ing each char with a value chosen by its position.
	private static String decodeString(String str) {
		char[] ac = str.toCharArray();
		for (int i1 = 0; i1 < ac.length; i1++) {
			int mask;
			switch (i1 % 5) {
			case 0:
				mask = 90;
				break;
			case 1:
				mask = 23;
				break;
			case 2:
				mask = 97;
				break;
			case 3:
				mask = 11;
				break;
			default:
				mask = 55;
				break;
			}
			ac[i1] = (char) (ac[i1] ^ mask);
		}
		return new String(ac).intern();
	}
		
	public LordaraPKCS7Provider() {
		// Name comes from strings[1], version is 2.0 and the info text is strings[3].
		super(strings[1], 2.0D, strings[3]);
		try {
			// A dictionary load failure is swallowed, so the provider is still constructed without
			// it.
			OIDDictionary.loadDictionary(LordaraPKCS7Provider.class, strings[2]);
			return;
		}
		catch(Exception e) {
			return;
		}
	}
	public static void addAsProvider() {
		// Positions are 1-based, so providers that were at 2 and below shift down one; if a
		// provider with the same name is already installed, insertProviderAt returns -1 and
		// nothing changes.
		Security.insertProviderAt(new LordaraPKCS7Provider(), 2);
	}
	public static void main(String[] args) {
		System.out.println(strings[0]);
	}
}
