/*
 * A plugin action handler. It logs the incoming action, then reads the class name of the top
 * activity in the most recent running task. When the action matches one decoded name and that
 * class name contains neither of two decoded substrings, it opens NFilterNativeTestActivity from
 * the plugin's context. Every string constant comes from decodeString.
 */
package com.selrilia.bank.sbank.orchestra.test.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.selrilia.bank.sbank.orchestra.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginNativeTest extends Plugin {

    private static final byte[] encodedBytes = {11, -37, 11, 21, 15, -28, 4, -1, 22, -6, 54, -30, 14, -10, 5, -10, 18, -6, 20, -4,
            2, 15, -28, 4, -1, 22, -6, 43, -12, -12, 18, -6, 24, 24, -10, -7, 6, 58, -27, -10, 18, -6, 20, -4, 2, 47, -28, 4, -1,
            22, -6, 43, -12, -12, 18, -6, 24, 24, -10, -7, 6, -12, 26, 9, -11, 8, 22, 50, 33, -58, 5, -10, 18, 1, 8, 56};
    private static int seed = 250;
    private static final String TAG = PluginNativeTest.class.getSimpleName();

    @Override
    public void execute(final String action, JSONArray args, JSONObject options, String callbackId) {

        Log.d(TAG, decodeString(encodedBytes[63], encodedBytes[63], encodedBytes[73] - 1) + action);
        Context context = this.context;
        // The decoded service name is cast to ActivityManager. get(0) throws
        // IndexOutOfBoundsException if getRunningTasks returns an empty list.
        String topActivity = ((ActivityManager) context
                .getSystemService(decodeString(encodedBytes[16] - 1, encodedBytes[16] - 1 - 4, encodedBytes[45])))
                        .getRunningTasks(1).get(0).topActivity.getClassName();

        if (action.equals(decodeString(encodedBytes[65], encodedBytes[73] - 1, encodedBytes[73] - 1 | 16))) {
            // Both substring checks must fail before the activity opens. If the current top
            // activity's name already contains either substring, no new screen is started.
            if (!topActivity.contains(decodeString(encodedBytes[73] - 1, encodedBytes[73] - 1 | 32, encodedBytes[73] - 1 | 32 | 8))
                    && !topActivity.contains(
                            decodeString(encodedBytes[12], seed & 32, seed & 32 | 25))) {
                Intent intent = new Intent(this.context, NFilterNativeTestActivity.class);
                this.context.startActivity(intent);
            }
        }
    }

    // Decodes a string from the encoded byte table
    private static String decodeString(int count, int offset, int index) {
        int position = 0;
        int value = 110 - offset;
        int length = 25 - count;
        byte[] data = encodedBytes;
        int dataIndex = 60 - index;
        byte[] result = new byte[length];
        if (data == null) {
            value = length + -value + 7;
        }

        while (true) {
            dataIndex++;
            result[position++] = (byte) value;
            if (position == length) {
                return new String(result, 0).intern();
            }

            value = value + -data[dataIndex] + 7;
        }
    }
}
