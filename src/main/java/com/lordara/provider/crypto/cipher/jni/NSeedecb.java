/*
 * Gives NativeBlockCipher a fixed algorithm name, decoded in the static block when the class
 * loads, and a 16-byte block size; the parent does all buffering, IV handling and native work.
 */
package com.lordara.provider.crypto.cipher.jni;

public class NSeedecb extends NativeBlockCipher {
    private static final String algorithmName;

    static {
        // XOR-decode the obfuscated algorithm name
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            // Five masks cycle by position, so index 9 uses the default one.
            switch (index % 5) {
                case 0:
                    mask = 69;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 2;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (chars.length > index);
        algorithmName = new String(chars).intern();
    }

    public NSeedecb() {
        // Block size 16 drives IV length and rounding.
        super(algorithmName, 16);
    }
}
