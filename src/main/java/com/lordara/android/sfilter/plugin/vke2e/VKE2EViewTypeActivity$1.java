/*
 * Key listener for a VKE2EViewTypeActivity that consumes every key event and writes a debug log
 * line from three strings decoded once when the class is initialised.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.view.KeyEvent;
import android.view.View;

import com.lordara.android.sfilter.core.Logger;

class VKE2EViewTypeActivity$1 implements View.OnKeyListener {
    final VKE2EViewTypeActivity this$0;

    private static final String[] decodedStrings;

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // The array entries go to Logger.debug in the order 0, 2, 1, so keep that order if the
        // array layout changes.
        Logger.debug(decodedStrings[0], decodedStrings[2], decodedStrings[1]);
        // Returning true marks the key as handled, so the view's default key handling never runs.
        return true;
    }

    static {
        // Decoding happens once at class initialisation, so the strings are ready before any onKey
        // call.
        final String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        decodedStrings = strings;
    }

    VKE2EViewTypeActivity$1(final VKE2EViewTypeActivity this$0) {
        this.this$0 = this$0;
    }

    // XOR-decodes a string with a rolling five-value key; the first character is always processed
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 2;
                    break;
            }
            // Each char is XORed with the key chosen by its position modulo 5; for example, index
            // 6 uses case 1, key 9. Applying the same XOR again restores the input.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (chars.length > i);
        // intern() returns the pooled instance for equal content.
        return new String(chars).intern();
    }
}
