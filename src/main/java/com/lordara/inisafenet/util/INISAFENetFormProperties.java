/*
 * Reads key-value lines in the manner of java.util.Properties, but lets the caller choose the
 * characters that separate a key from its value. load reads the stream as ISO-8859-1, skips
 * comment lines, joins continued lines with continueLine and splits each line into key and value.
 * It decodes both with loadConvert before putting them into this table.
 */
package com.lordara.inisafenet.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 
 * Properties for key-value(java.util.properties 참조)
 * 지정한 Separator를 기반으로 파싱하는 load(InputStream inStream, String separator)
 * 메소드를 제공한다.
 * 
 */

public class INISAFENetFormProperties extends Properties {
	private boolean continueLine(String line) {
		int slashCount = 0;
		int pos = line.length() - 1;
		// An odd count of trailing backslashes means the last one escapes the line end. A line
		// ending in one backslash continues; one ending in two does not, since the pair is an
		// escaped backslash.
		while ((pos >= 0) && (line.charAt(pos--) == '\\')) {
			slashCount++;
		}
		return (slashCount % 2 == 1);
	}

	// 이스케이프 문자와 유니코드 이스케이프를 실제 문자로 변환한다.
	private String loadConvert(String theString) {
		char aChar;
		int len = theString.length();
		StringBuffer outBuffer = new StringBuffer(len);

		// A backslash, a u and four hex digits such as 0041 become one char, here 'A', and a
		// non-hex digit throws IllegalArgumentException. An escaped t, r, n or f becomes the
		// matching control character. Any other escaped char, such as = or a second backslash, is
		// kept as itself.
		for (int x = 0; x < len;) {
			aChar = theString.charAt(x++);
			if (aChar == '\\') {
				aChar = theString.charAt(x++);
				if (aChar == 'u') {
					// Read the xxxx
					int value = 0;
					for (int i = 0; i < 4; i++) {
						aChar = theString.charAt(x++);
						switch (aChar) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							value = (value << 4) + aChar - '0';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + aChar - 'a';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + aChar - 'A';
							break;
						default:
							throw new IllegalArgumentException(
									"Malformed \\uxxxx encoding.");
						}
					}
					outBuffer.append((char) value);
				} else {
					if (aChar == 't') {
						aChar = '\t';
					} else if (aChar == 'r') {
						aChar = '\r';
					} else if (aChar == 'n') {
						aChar = '\n';
					} else if (aChar == 'f') {
						aChar = '\f';
					}
					outBuffer.append(aChar);
				}
			} else {
				outBuffer.append(aChar);
			}
		}
		return outBuffer.toString();
	}

	/**
	 * Reads a property list (key and element pairs) from the input stream.
	 * 
	 * @param inStream
	 *            Store data
	 * @param separator
	 *            Separator
	 * @exception IOException
	 *                IOException
	 */
	public void load(InputStream inStream, String separator) throws IOException {
		// We use the same hashtable synchronization scheme as in Properties.
		synchronized (this) {
			int start, limit, keyLen, i;
			char aChar;
			String keyStr, valStr;
			// Separator characters join the whitespace set that ends a key, so with separator "=",
			// both "key=value" and "key value" end the key after "key". With a multi-character
			// separator, any one of its characters ends the key.
			String parsePattern = separator + "\t\r\n\f";

			// ISO-8859-1 maps each byte to one char, so other characters must be written as
			// unicode escapes.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inStream, "8859_1"));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.length() > 0) {

					// Only '#' or '!' in the first column marks a comment; after leading
					// whitespace these characters start a key instead.
					aChar = line.charAt(0);
					// comment? then continue
					if (aChar == '#' || aChar == '!') {
						continue;
					}

					// If line ends with slash, prepend next line
					while (continueLine(line)) {
						String nextLine = in.readLine();
						if (nextLine == null)
							nextLine = new String("");
						// The trailing backslash is dropped and the next line's leading whitespace
						// removed before the two are joined. At end of stream an empty line is
						// joined instead.
						String loppedLine = line.substring(0,
								line.length() - 1);
						// Advance beyond whitespace on new line
						i = 0;
						while (i < nextLine.length()
								&& (" \t\r\n\f".indexOf(nextLine.charAt(i)) != -1))
							i++;
						nextLine = nextLine.substring(i, nextLine.length());
						line = new String(loppedLine + nextLine);
					}

					// Find start of key
					keyLen = line.length();
					for (start = 0; start < keyLen; start++)
						if (" \t\r\n\f".indexOf(line.charAt(start)) == -1)
							break;
					if (start != keyLen) {
						for (limit = start; limit < keyLen; limit++) {
							// A backslash skips the next char, so an escaped separator stays in
							// the key: with "=", a\=b=c gives the key a=b after loadConvert and
							// the value c.
							if ((aChar = line.charAt(limit)) == '\\') {
								limit++;
							} else if (parsePattern.indexOf(aChar) != -1) {
								break;
							}
						}

						for (i = limit; i < keyLen; i++)
							if (" \t\r\n\f".indexOf(line.charAt(i)) == -1)
								break;
						// Skips whitespace, then at most one separator char, then whitespace
						// again, so "k = = v" gives the value "= v". A key with nothing after it
						// gets the empty value.
						if (i < keyLen) {
							if (separator.indexOf(line.charAt(i)) != -1) {
								i++;
							}
							for (; i < keyLen; i++)
								if (" \t\r\n\f".indexOf(line.charAt(i)) == -1)
									break;
						}
						keyStr = line.substring(start, limit);
						valStr = (i < keyLen) ? line.substring(i, keyLen) : "";

						put(loadConvert(keyStr), loadConvert(valStr));
					}
				}
			}
		}
	}

}
