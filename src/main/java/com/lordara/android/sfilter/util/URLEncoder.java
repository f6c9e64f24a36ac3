package com.lordara.android.sfilter.util;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

public class URLEncoder {
	static BitSet safeChars;

	static String defaultCharset = null;

	/**
	 * Message of the exception thrown for a null charset name.
	 */
	private static final String nullCharsetMessage = decrypt(prepareChars(""));

	private URLEncoder() {
	}
	static {
		safeChars = new BitSet(256);
		
		for (int i = 97; i <= 122; i++)
		{
			safeChars.set(i);
		}
		
		for (int i = 65; i <= 90; i++) {
			safeChars.set(i);
		}
		
		for (int i = 48; i <= 57; i++) {
			safeChars.set(i);
		}
		
		safeChars.set(32);
		safeChars.set(45);
		safeChars.set(95);
		safeChars.set(46);
		safeChars.set(42);

		// Default encoding scheme, read from a system property; a blank name can't be read,
		// so the platform's default charset stands for it
		String charsetKey = decrypt(prepareChars(""));
		defaultCharset = charsetKey.length() == 0 ? Charset.defaultCharset().name() : System.getProperty(charsetKey);
	}
	
	/**
	 * Restores an obfuscated string by XOR with a repeating five-value key.
	 */
	private static String decrypt(char[] arrayOfChar) {
		int length = arrayOfChar.length;
		int i = 0;

		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 118;
					break;
				case 1:
					key = 60;
					break;
				case 2:
					key = 13;
					break;
				case 3:
					key = 6;
					break;
				default:
					key = 78;
					break;
			}
			arrayOfChar[i] = (char) (arrayOfChar[i] ^ key);
			i++;
		}

		return new String(arrayOfChar).intern();
	}

	/**
	 * Encode a String object with the default encoding scheme. The result is
	 * collected in a buffer with a capacity of the text length.
	 * 
	 * @param s
	 *            The string object to encode.
	 * @return The URL encoded string, or null if the encoding is unsupported.
	 */
	public static String encode(String s) {
		
		String result = null;

		try {
			result = encode(s, defaultCharset);
		}
		catch (UnsupportedEncodingException e) {
			// null is returned
		}

		return result;
		
	}

	/**
	 * Encode a String object. The result is collected in a buffer with a
	 * capacity of the text length; the text is analyzed
	 * character-by-character using the given encoding scheme.
	 * 
	 * @param s
	 *            The string object to encode.
	 * @param enc
	 *            The given encoding scheme
	 * @throws UnsupportedEncodingException
	 *             If the outgoing Charset is unknown.
	 * @return The URL encoded string.
	 */
	public static String encode(String s, String enc)
			throws UnsupportedEncodingException {
		boolean needToChange = false;
		StringBuffer out = new StringBuffer (s.length ());
		CharArrayWriter charArrayWriter = new CharArrayWriter ();

		// Throw an exception if the outgoing charset is null
		if (enc == null)
			throw new NullPointerException(nullCharsetMessage);

		// Verify the outgoing charset
		try {
			Charset.forName(enc);
		}
		catch (IllegalCharsetNameException e) {
			throw new UnsupportedEncodingException(enc);
		}
		catch (UnsupportedCharsetException e) {
			throw new UnsupportedEncodingException(enc);
		}

		int i = 0;
		while (i < s.length()) {
			char c = s.charAt (i);

			if (safeChars.get (c)) {
				if (c == ' ') {
					c = '+';
					needToChange = true;
				}
				out.append(c);
				i++;
				if (IOUtils.flowFlag == 0)
					continue;
			}

			do {
				charArrayWriter.write (c);

				// A high surrogate followed by a low surrogate is written as a pair
				char d;
				if (c >= 0xD800 && c <= 0xDBFF && i + 1 < s.length()
						&& (d = s.charAt (i + 1)) >= 0xDC00 && d <= 0xDFFF) {
					charArrayWriter.write (d);
					i++;
				}

				i++;

				if (i >= s.length ())
					break;

				c = s.charAt (i);
			} while (!safeChars.get (c));

			charArrayWriter.flush ();

			String str = new String (charArrayWriter.toCharArray ());
			byte[] ba = str.getBytes (enc);
			int j = 0;

			while (j < ba.length) {
				out.append('%');
				char ch2 = Character.forDigit((ba[j] >> 4) & 0xF, 16);

				// converting to use uppercase letter as part of
				// the hex value if ch is a letter.
				if (Character.isLetter(ch2)) {
					ch2 -= (char)0x20;
				}

				out.append(ch2);
				ch2 = Character.forDigit(ba[j] & 0xF, 16);
				if (Character.isLetter(ch2)) {
					ch2 -= (char)0x20;
				}

				out.append(ch2);
				j++;
				if (IOUtils.flowFlag != 0)
					break;
			}

			charArrayWriter.reset ();
			needToChange = true;

			if (IOUtils.flowFlag != 0)
				break;
			else
				continue;
		}

		/* return substituted string, or original string if nothing to change */
		return (needToChange?out.toString ():s);
	}

	/**
	 * Prepares chars for the decrypt method. A single-char array gets its char
	 * XORed with a fixed key; longer arrays are returned unchanged.
	 * @param original The raw string.
	 * @return The prepared char array.
	 */
	private static char[] prepareChars(String original) {
		char[] arrayOfChar = original.toCharArray();
		int length;

		do {
			length = arrayOfChar.length;
			if (length >= 2 || length == 0)
				return arrayOfChar;
		} while (length == 0);

		arrayOfChar[0] ^= 0x4e;

		return arrayOfChar;
	}
}
