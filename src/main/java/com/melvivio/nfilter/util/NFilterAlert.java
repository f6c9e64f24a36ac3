/*
 * Shows two kinds of AlertDialog on an Activity. defaultCreate reads the title, the message and
 * two button labels from a map under keys built by decodeString. wifiCreate reads a layout id from
 * the map, inflates it, and sets a ToggleButton to the boolean that NFilterDataBase stores. Both
 * methods pass this object to their click listener classes, which can reach the package-visible
 * fields context, activity and toggleState.
 */
package com.melvivio.nfilter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import java.util.Map;

public class NFilterAlert {
    Context context = null;
    Activity activity = null;
    private String packageName = null;
    private View dialogView = null;
    boolean toggleState = false;
    private static final short[] encodedChars = {68, -37, 33, 79, -3068, -3053, -3077, -3064, -3059, -3071, -6026, 11434, -17565, -9543, 17910, -17910, -6342, -3080, -3069, -3063, -3059, -3077, -3053, -3071, -3070, -3055, -3077, -3060, -3067, -3136, -3065, -3074, -3073, -3064, -3055, -3073, -3053, -3064, -3087, -3045, -3071, -3074, -3066, -3061, -3073, -3077, -3055, -3074, -3073, -3077, -3042, -3076, -3060, -3067, -3109, -3071, -3079, -3070, -3048, -3112, -3071, -3070, -3074, -3052, -3066, -3084, -3060, -3068};
    private static int keySeed = 163;

    /**
     * context must be an Activity, or the cast throws ClassCastException. pact is the package used
     * later to look up the toggle's resource id.
     */
    public NFilterAlert(Context context, String pact) {
        this.context = context;
        activity = (Activity)this.context;
        packageName = pact;
    }

    public void defaultCreate(Map<String, String> param) {
        // With keySeed 163, keySeed & 15 is 3 and keySeed >>> 2 is 40, so this is decodeString(3,
        // 40, 53912), the same title key that wifiCreate uses.
        String title = param.get(decodeString(keySeed & 15, keySeed >>> 2, 53912));
        String positiveBtnText = param.get(decodeString(0, 56, 53917));
        String negativeBtnText = param.get(decodeString(4, -1, 53929));
        String message =  param.get(decodeString(5, 57, 53919));

        new AlertDialog.Builder(context)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveBtnText, new AlertPositiveClickListener(this))
            .setNegativeButton(negativeBtnText, new AlertNegativeClickListener(this))
            .show();
    }

    public void wifiCreate(Map<String, String> param) {
        // The layout id is stored as decimal text. A missing or non-numeric value makes parseInt
        // throw before any dialog is built.
        int xmlId = Integer.parseInt(param.get(decodeString(6, 44, 53920)));
        // The values read here and on the message line are discarded; this dialog shows the view
        // instead of a message.
        param.get(decodeString(4, 51, 53910));
        String title = param.get(decodeString(keySeed & 15, keySeed >>> 2, 53912));
        String positiveBtnText = param.get(decodeString(0, 56, 53917));
        String negativeBtnText = param.get(decodeString(4, -1, 53929));
        param.get(decodeString(5, 57, 53919));

        LayoutInflater inflater = activity.getLayoutInflater();
        dialogView = inflater.inflate(xmlId, null);

        // getFileValue can throw checked exceptions without declaring them, for example before the
        // file is first written. Catching Exception logs them and keeps toggleState at its
        // previous value, which is false for a new object.
        try {
            NFilterDataBase nFilterDataBase = new NFilterDataBase(context);
            toggleState = nFilterDataBase.getFileValue();
        } catch(Exception e) {
            NFilterLOG.i(decodeString(13, 12, 53909), decodeString(6, 5, 0) + e);
        }

        // keySeed | 0xd200 is 163 | 53760 = 53923, so the resource type name is decoded from that
        // value. If no matching view is found, findViewById returns null and setChecked throws.
        ToggleButton toggle = (ToggleButton) dialogView.findViewById(activity.getResources().getIdentifier(decodeString(13, 26, 53918), decodeString(0, 4, keySeed | 0xd200), packageName));
        toggle.setChecked(toggleState);
        toggle.setOnClickListener(new WifiToggleClickListener(this));

        new AlertDialog.Builder(context)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle(title)
            .setPositiveButton(positiveBtnText, new WifiAlertPositiveClickListener(this))
            .setNegativeButton(negativeBtnText, new WifiAlertNegativeClickListener(this))
            .setView(dialogView).show();
        }
    /**
     * Builds lengthSeed+2 chars: the first is 54028 - valueSeed and each next one adds
     * encodedChars[++index] + 3066. Because index is pre-incremented, the first read is at
     * indexSeed+5, so indexSeed -1 starts at entry 4. The result is interned, so callers need no
     * intern().
     */
    private static String decodeString(int lengthSeed,int indexSeed,int valueSeed){
        int position = 0, length = lengthSeed + 2, value = 54028 - valueSeed, index = indexSeed + 4;char[] decoded = new char[length];
        while (true){
            decoded[position++] = (char)value;
            if(position == length){
                return new String(decoded).intern();
            }
            value = value + encodedChars[++index] + 3066;
        }
    }
}
