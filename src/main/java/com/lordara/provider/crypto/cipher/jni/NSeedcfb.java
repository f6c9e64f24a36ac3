/*
 * Binds NativeBlockCipher to a single algorithm name, built once at class load, and a 16-byte
 * block, leaving buffering, IV setup and native calls to the parent class.
 */
package com.lordara.provider.crypto.cipher.jni;

public class NSeedcfb extends NativeBlockCipher {
    private static final String algorithmName;

    static {
        // XOR-decode the obfuscated algorithm name
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            // Index modulo five chooses the mask, so characters 0, 5 and 10 share one mask.
            switch (index % 5) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 43;
                    break;
                default:
                    mask = 25;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (chars.length > index);
        algorithmName = new String(chars).intern();
    }

    public NSeedcfb() {
        // The parent sizes IVs and outputs from this 16.
        super(algorithmName, 16);
    }
}
