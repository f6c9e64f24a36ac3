/*
 * Parses a command URL into a class name, method name, callback id, positional string arguments
 * and a JSON options object. The constructor drops a fixed-length prefix, splits the rest into a
 * command part and an options part, then URL-decodes the command part's components and assigns
 * them by position.
 */
package com.garvarel.orchestra.core;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvokedURL {

    private static final byte[] encodedBytes = new byte[]{33, 110, 108, 51, 28, 29, -16, -3, 8, -28, 12, -8, 27, -6, -17};
    private static int keySeed = 143;
    String command;
    String className;
    String methodName;
    String callbackId;
    JSONArray arguments;
    JSONObject options;

    public InvokedURL(String url) {
        this.arguments = new JSONArray();
        // Any exception below is swallowed: fields already set keep their values, the rest stay
        // null, and arguments keeps whatever was added before the failure.
        try {
            int seed = keySeed;
            // 143 & 21 is 5, so the separator below comes from decodeString(5, 7, 1), a
            // two-character string.
            seed &= 21;
            // Only the decoded string's length is used: with position 0 it is 5, so the first five
            // characters of the URL are dropped.
            url = url.substring(decodeString(-encodedBytes[13], encodedBytes[12] - 1, 0).length());
            String[] urlComponents = url.split(decodeString(seed, seed + 2, seed + 2 >>> 2));

            String[] commandComponents = urlComponents[0].split(decodeString(-1, 7, 1));

            // Component 0 is the command, component 1 the callback id, and every later component
            // is appended to arguments in order.
            for (int i = 0; i < commandComponents.length; ++i) {
                if (i == 0) {
                    seed = keySeed;
                    // 143 & 1 is 1, so every decode in this loop uses decodeString(1, 0, 0) as the
                    // charset name.
                    seed &= 1;
                    this.command = URLDecoder.decode(commandComponents[i], decodeString(seed, seed - 1, seed - 1));
                    String[] classAndMethod = this.command.split(decodeString(0, 7, 1));
                    // The command must split into exactly two parts; otherwise className and
                    // methodName stay null while command is still set.
                    if (classAndMethod.length == 2) {
                        this.className = classAndMethod[0];
                        this.methodName = classAndMethod[1];
                    }
                } else if (i == 1) {
                    seed = keySeed;
                    seed &= 1;
                    this.callbackId = URLDecoder.decode(commandComponents[i], decodeString(seed, seed - 1, seed - 1));
                } else {
                    seed = keySeed;
                    seed &= 1;
                    this.arguments.put(URLDecoder.decode(commandComponents[i], decodeString(seed, seed - 1, seed - 1)));
                }
            }

            try {
                seed = keySeed;
                seed &= 1;
                this.options = new JSONObject(URLDecoder.decode(urlComponents[1], decodeString(seed, seed - 1, seed - 1)));
            } catch (Exception e) {
                // Reached when there is no options part or it is not valid JSON, so options ends
                // up empty rather than null.
                this.options = new JSONObject();
            }
        } catch (Exception e) {
        }

    }

    // Decodes an obfuscated string from encodedBytes.
    private static String decodeString(int offsetStart, int offsetFromScratch, int position) {
        // Length is 5 - 3 * position (5 for position 0, 2 for position 1). The first byte is
        // offsetFromScratch + 85; each later one subtracts source[index] + 17, with index starting
        // at offsetStart + 5.
        int length = 5 - position * 3;
        int current = offsetFromScratch + 85;
        byte[] source = encodedBytes;
        int index = offsetStart + 4;
        byte[] decodedChars = new byte[length];
        int lastPos = length - 1;
        if (source == null) {
            current = current + -index - 17;
        }
        int decodedCharsPos = 0;
        while (true) {
            decodedChars[decodedCharsPos] = (byte) current;
            if (decodedCharsPos == lastPos) {
                // Interning makes calls with the same arguments return one shared String instance.
                String decodedString = (new String(decodedChars, 0)).intern();
                return decodedString;
            }
            ++decodedCharsPos;
            ++index;
            current += -source[index] - 17;
        }
    }
}
