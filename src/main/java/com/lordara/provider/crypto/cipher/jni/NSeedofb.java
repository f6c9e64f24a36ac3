/*
 * Supplies NativeBlockCipher with one algorithm name, decoded a single time at class load, and a
 * 16-byte block size, so every operation runs through the parent's native calls.
 */
package com.lordara.provider.crypto.cipher.jni;

public class NSeedofb extends NativeBlockCipher {
    private static final String algorithmName;

    static {
        // XOR-decode the obfuscated algorithm name
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            // Position modulo five picks the mask, so index 6 reuses the case-1 value.
            switch (index % 5) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 13;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 27;
                    break;
                default:
                    mask = 12;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (chars.length > index);
        algorithmName = new String(chars).intern();
    }

    public NSeedofb() {
        // This 16 sets IV size and output rounding.
        super(algorithmName, 16);
    }
}
