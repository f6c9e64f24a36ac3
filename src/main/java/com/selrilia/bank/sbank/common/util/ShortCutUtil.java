/*
 * Registers home-screen shortcuts by sending launcher broadcasts. Both `shortcutIntent` overloads
 * follow the same pattern. They build a launch intent and put it as an extra into a broadcast
 * intent, together with the icon resource and the `application` label. After that they attach a
 * data URI built from `applicationId` and the shortcut id, then send the broadcast. Every action,
 * category, extra key and URI piece comes from `decodeString`, which reads the shared byte table
 * `encodedStrings`.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 바로가기 아이콘 유틸클래스
 */
public class ShortCutUtil{

    /**
     * Shared byte table that `decodeString` walks as a run of deltas. Single entries are also read
     * directly to build `decodeString` arguments, so changing any byte changes both decoded text
     * and call parameters.
     */
    private static final byte[] encodedStrings = {52,
            -84, 17, 100, -16, 7, -17, 0, 3,
            2, 51, -62, -8, -9, 12, -12, -9,
            67, -56, -1, -22, 12, -5, -11, -6,
            -10, 72, -25, -4, -4, 2, -23, 6,
            -11, -20, 2, 1, 0, 3, -1, -22,
            12, 14, -2, -16, 0, 7, -16, 7,
            -13, -4, -6, 53, 8, -3, -16, 7,
            -17, 0, 3, 2, 51, -62, -8, -9,
            12, -12, -9, 67, -58, -22, 1, -1,
            14, 48, -72, 8, -10, -6, -5, 14,
            -21, -2, 67, -30, -8, -9, 12, -12,
            -9, -8, -8, -4, 16, -14, -3, -15,
            -1, 60, -54, -16, 7, -17, 0, 3,
            2, 51, -65, 8, -23, 4, 8, -8,
            0, -16, 65, -54, -5, -20, 8, -9,
            -2, 61, -30, -8, -8, -4, 16, -14,
            -3, -22, 9, 8, -10, -6, -5, 14,
            -21, -2, -16, 7, -17, 0, 3, 2,
            51, -62, -8, -9, 12, -12, -9, 67,
            -54, -5, -20, 8, -9, -2, 61, -43,
            10, 1, -21, -16, 7, -17, 0, 3,
            2, 51, -62, -8, -9, 12, -12, -9,
            67, -58, -22, 1, -1, 14, 48, -72,
            8, -10, -6, -5, 14, -21, -2, 67,
            -30, 3, -15, -2, -20, 10, 10, -17,
            1, -9, 0, 12, -5, -15, -1, 60,
            -54, -16, 7, -17, 0, 3, 2, 51,
            -65, 8, -23, 4, 8, -8, 0, -16,
            65, -54, -5, -20, 8, -9, -2, 61,
            -42, 4, 2, -8, -8, -4, 16, -14,
            -3, -22, 9, 8, -10, -6, -5, 14,
            -21, -2, -55, 8, -10, -6, -5, 14,
            -21, -2, 40, 2, 4, -16, 7, -17,
            0, 3, 2, 51, -62, -8, -9, 12,
            -12, -9, 67, -58, -22, 1, -1, 14,
            48, -72, 8, -10, -6, -5, 14, -21,
            -2, 67, -35, 10, -15, 5, 8, -10,
            -6, -5, 14, -21, -2, 40, 2
    };


    /**
     * Mixed into `decodeString` arguments, for example `stringKey | 8` = 81 | 8 = 89 and
     * `stringKey - 4` = 77. Changing it shifts the strings those calls produce.
     */
    private static int stringKey = 81;

    /**
     * Decoded once during class initialization. This works only because `encodedStrings` is
     * declared above it, since static initializers run in textual order. It is public and not
     * final, so reassigning it changes the URI built by the first overload.
     */
    public static String SPEED_TRANS_SHORTCUT_ID = decodeString(encodedStrings[131], encodedStrings[7], encodedStrings[7]);

    private static final String INSTALL = "install";
    private static final String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

    /**
     * 바로가기 아이콘 생성
     * @param applicationId    패키지 ID
     * @param application    패키지
     * @param id        바로가기 ID
     * @param param1    파라메터1
     */
    public static void shortcutIntent(Context context, String applicationId, String application, String id, String param1, boolean exists, int iconId) {

        // Intent the launcher fires when the shortcut is tapped. Its data URI is set only after it
        // has been stored as an extra.
        Intent laucher = new Intent();
        laucher.setAction(decodeString(-encodedStrings[27], 156, encodedStrings[2] + 1));
        laucher.addCategory(decodeString(-encodedStrings[84], 291, encodedStrings[2] + 1));
        // `CLEAR_TOP` together with `SINGLE_TOP` makes a tap reuse an existing instance of the
        // target activity at the top of the task instead of stacking a new one.
        laucher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Uri dataUri = null;
        Intent shortcutIntent = null;

        // The URI is a decoded prefix, then `applicationId`, a decoded separator,
        // `SPEED_TRANS_SHORTCUT_ID`, another separator and `id`, in that order.
        dataUri = Uri.parse(new StringBuilder(decodeString(-encodedStrings[49], -encodedStrings[49] | 0xf0, encodedStrings[7])).append(applicationId).append(decodeString(encodedStrings[7], 253, encodedStrings[0])).append(SPEED_TRANS_SHORTCUT_ID).append(decodeString(encodedStrings[7], 205, -encodedStrings[99])).append(id).toString());

        // `param1` must not be null, or `equals` throws `NullPointerException`. A match selects
        // the broadcast that carries an icon and the `exists` flag. Any other value selects a
        // different action that carries neither.
        if(param1.equals(decodeString(encodedStrings[32], 205, encodedStrings[161]))) {
            shortcutIntent = new Intent(decodeString(-encodedStrings[160], 199, encodedStrings[93]));

            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context, iconId);
            shortcutIntent.putExtra(decodeString(-encodedStrings[233], 131, encodedStrings[2] + 1), icon);
            // The caller's `exists` flag is passed through unchanged. The second overload always
            // sends `false` here.
            shortcutIntent.putExtra(decodeString(encodedStrings[53], 261, -encodedStrings[96]), exists);
        }
        else {
            shortcutIntent = new Intent(decodeString(45, stringKey | 8, encodedStrings[93]));
        }
        // Stored after the branch so that both broadcast variants carry the launch intent and the
        // label.
        shortcutIntent.putExtra(decodeString(-encodedStrings[291], 240, encodedStrings[2] + 1), laucher);
        shortcutIntent.putExtra(decodeString(33, 33, encodedStrings[2] + 1), application);    //어플리케이션
        laucher.setData(dataUri);

         // Fire-and-forget: no result or confirmation comes back, so the caller cannot tell
         // whether a receiver acted on it.
         context.sendBroadcast(shortcutIntent);
    }

    /**
     * 바로가기 아이콘 생성
     * @param applicationId    패키지 ID
     * @param application    패키지
     * @param id        바로가기 ID
     * @param action    동작
     */
    public static void shortcutIntent(Context context, String applicationId, String application, String id, String action, int iconId) {

        Intent laucher = new Intent();
        laucher.setAction(decodeString(-encodedStrings[27], 156, encodedStrings[2] + 1));
        laucher.addCategory(decodeString(-encodedStrings[84], 291, encodedStrings[2] + 1));
        laucher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Uri dataUri = null;

        // With a null `action` the URI stops after `id`, so no trailing separator and no empty
        // action segment are appended.
        if(action != null) {
            dataUri = Uri.parse(new StringBuilder(decodeString(-encodedStrings[49], -encodedStrings[49] | 0xf0, encodedStrings[7])).append(applicationId).append(decodeString(-encodedStrings[23], -encodedStrings[23] << 2, encodedStrings[0])).append(id).append(decodeString(encodedStrings[7], 261, stringKey - 4)).append(action).toString());
        } else {
            dataUri = Uri.parse(new StringBuilder(decodeString(-encodedStrings[49], -encodedStrings[49] | 0xf0, encodedStrings[7])).append(applicationId).append(decodeString(-encodedStrings[23], -encodedStrings[23] << 2, encodedStrings[0])).append(id).toString());
        }

        Intent shortcutIntent = new Intent(decodeString(-encodedStrings[160], 199, encodedStrings[93]));
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context, iconId);

        shortcutIntent.putExtra(decodeString(-encodedStrings[233], 131, encodedStrings[2] + 1), icon);
        shortcutIntent.putExtra(decodeString(encodedStrings[53], 261, -encodedStrings[96]), false);
        shortcutIntent.putExtra(decodeString(-encodedStrings[291], 240, encodedStrings[2] + 1), laucher);
        shortcutIntent.putExtra(decodeString(33, 33, encodedStrings[2] + 1), application);    //어플리케이션
        laucher.setData(dataUri);

         context.sendBroadcast(shortcutIntent);

    }

    /**
     * Decodes a string from the encoded byte table.
     */
    private static String decodeString(int lastIndex, int start, int seed) {
        int value = 115 - seed;
        int count = 0;
        int length = lastIndex + 1;
        int position = 294 - start;
        byte[] data = encodedStrings;
        byte[] result = new byte[length];
        if (data == null) {
            value = value + -position - 3;
        }
        while (true) {
            int index = count;
            position++;
            count++;
            result[index] = (byte) value;
            if (count == length) {
                // The `hibyte` constructor maps each byte to a char in the range 0–255, using the
                // low 8 bits of the running value. Interning makes repeated decodes return the
                // same instance.
                return new String(result, 0).intern();
            }
            value = value + -data[position] - 3;
        }
    }



}
