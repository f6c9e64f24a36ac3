/*
 * Tracks whether a headset is plugged in, as one static flag fed by broadcasts. onReceive compares
 * the intent's action with a string that decodeString rebuilds from encodedBytes. On a match it
 * reads an integer extra, whose key is rebuilt the same way, and stores 0 as false and 1 as true.
 * isHeadsetPlug reads the flag, which is shared by every receiver instance and the whole process.
 */
package com.melvivio.nfilter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadSetIntentReceiver extends BroadcastReceiver {
    private static final byte[] encodedBytes = {59, -98, 20, 46, 6, -14, 24, -10, 18, -5, 19, 2, -1, 0, -49, 64, 10, 11, -10, 14,
            11, -65, 56, 7, 22, -6, 11, 4, -59, 31, 2, 1, 8, 20, -9, 20, 16, -10, 1, 14, -9};
    private static boolean headsetPlug = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        byte actionSeed = encodedBytes[31];
        // The action string is the receiver of equals, so an intent with a null action throws here
        // before any comparison.
        if (action.equals(decodeString(actionSeed, actionSeed, encodedBytes[13]).intern())) {
            byte extraSeed = encodedBytes[13];
            // The default of -1, like any value other than 0 or 1, matches no case and leaves the
            // previous flag value unchanged.
            switch (intent.getIntExtra(decodeString(extraSeed, extraSeed, encodedBytes[31]).intern(), -1)) {
                case 0:
                    headsetPlug = false;
                    break;
                case 1:
                    headsetPlug = true;
                    break;
            }
        }
    }

    public static boolean isHeadsetPlug(){
        return headsetPlug;
    }

    /**
     * Builds length = lengthSeed*29+5 bytes: the first is 115 - valueSeed*18 and each later one
     * adds encodedBytes[index] - 5. For the action call, lengthSeed is encodedBytes[31] = 1,
     * giving 34 bytes, and indexSeed is encodedBytes[13] = 0, so reading starts at index 8 and
     * ends at index 40, the last entry. new String(bytes, 0) puts a zero high byte on each char.
     */
    private static String decodeString(int lengthSeed, int valueSeed, int indexSeed) {
        int length = lengthSeed * 29 + 5;
        int position = 0;
        int index = 8 - indexSeed * 4;
        int value = 115 - valueSeed * 18;
        byte[] decoded = new byte[length];
        while (true) {
            decoded[position] = (byte) value;
            if (++position == length) {
                return new String(decoded, 0);
            }
            value = value + encodedBytes[index] - 5;
            index++;
        }
    }
}
