/*
 * Pins NativeBlockCipher to one algorithm name and a 16-byte block; the name is decoded once when
 * the class loads, and every cipher operation runs in the parent.
 */
package com.lordara.provider.crypto.cipher.jni;

public class NSeedcbc extends NativeBlockCipher {
    private static final String algorithmName;

    static {
        // XOR-decode the obfuscated algorithm name
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            // The mask repeats every five positions, so index 7 takes the case-2 mask.
            switch (index % 5) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 83;
                    break;
                default:
                    mask = 34;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (chars.length > index);
        algorithmName = new String(chars).intern();
    }

    public NSeedcbc() {
        // Sixteen fixes IV length and output rounding.
        super(algorithmName, 16);
    }
}
