/*
 * Reads, writes and deletes stored preferences for the plugin interface through the static methods
 * of UsePreference, keyed by the plugin's context. execute picks one of three actions, and each
 * parses JSON from the argument array and answers through applyResult. Any JSON error ends the
 * action with JSON_EXCEPTION.
 */
package com.garvarel.orchestra.plugin;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.garvarel.orchestra.util.UsePreference;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFUserPreference extends Plugin {

    private static final byte[] encodedBytes;
    private static int decodeSeed;

    static {
        encodedBytes = new byte[]{52, -84, 17, 100, 8, -13, -7, -12, 12, -10, 4, 6, 16, -16, -14, 11, 1, -25, -3, -20, -16, -5, 10, -22, 12, -17, -11, 9, -20, 25, -16, -16, -14, 11};
        decodeSeed = 90;
    }

    /**
     * Byte array of length n + 3, the first byte offset + 97, each next byte subtracting the table
     * entry (starting at 27 - startValue) and 5, then interned.
     */
    private static String decodeString(int offset, int startValue, int n) {
        byte[] array = encodedBytes;
        int i = n + 3;
        int n2 = offset - -97;
        int n3 = 0;
        int n4 = 26 - startValue;
        byte[] array2;
        final int length = (array2 = new byte[i]).length;
        int n5 = n2;
        int n6 = n4;
        if (array == null) {
            n5 = n4 + -n2 - 5;
        }
        while (true) {
            array2[n3] = (byte) n5;
            if (++n3 == length) {
                return new String(array2, 0).intern();
            }
            n5 = n5 + -array[n6 + 1] - 5;
            ++n6;
        }
    }

    @Override
    public void execute(String action, JSONArray args, JSONObject optionInfo, String callbackId) {
        // Each match returns at once; an unknown action sends no result.
        if (decodeString(encodedBytes[11], encodedBytes[27], encodedBytes[16] -1).equals(action)) {
            get(args, callbackId);
            return;
        }
        if (decodeString(decodeSeed & 0x37, encodedBytes[16] -1, -encodedBytes[21]).equals(action)) {
            setValue(args, callbackId);
            return;
        }
        if (decodeString(encodedBytes[2], encodedBytes[2] | 6, -encodedBytes[18]).equals(action)) {
            remove(args, callbackId);
        }
    }

    private void get(JSONArray args, String callbackId) {
        try {
            // The second argument holds the mode name and the third holds the mode's parameters,
            // both as JSON object text.
            String typeStr = args.getString(1);
            String jsonStr = args.getString(2);
            JSONObject type = new JSONObject(typeStr);
            JSONObject params = new JSONObject(jsonStr);
            String name = type.getString(decodeString(19, 18, encodedBytes[16]));
            new UsePreference();

            // Returns an object mapping each requested key to its stored value. The decode call is
            // the same as the value field name in setValue.
            if (decodeString(21, encodedBytes[12] -1, encodedBytes[12] -1 & 2).equals(name)) {
                JSONObject jsObj = new JSONObject();
                JSONArray keysArr = new JSONArray(params.getString(decodeString(encodedBytes[12] -1, -encodedBytes[21], -encodedBytes[18])));
                for (int len = 0, ii = keysArr.length(); len < ii; ++len) {
                    String key = keysArr.getString(len);
                    jsObj.put(key, UsePreference.getValue(context, key));
                }
                applyResult(new PluginResult(PluginResult.Status.OK, jsObj), callbackId);
            } else if (decodeString(encodedBytes[22], encodedBytes[15], encodedBytes[16] -1).equals(name)) {
                Map<String, ?> prefs = UsePreference.getKeys(context);
                JSONArray jsArray = new JSONArray();
                for (String key : prefs.keySet()) {
                    jsArray.put(key);
                }
                applyResult(new PluginResult(PluginResult.Status.OK, jsArray), callbackId);
            } else if (decodeString(encodedBytes[16] -1, -encodedBytes[6], encodedBytes[16] -1).equals(name)) {
                Map<String, ?> prefs = UsePreference.getKeys(context);
                JSONObject jsObj = new JSONObject();
                for (String key : prefs.keySet()) {
                    jsObj.put(key, (String) prefs.get(key));
                }
                applyResult(new PluginResult(PluginResult.Status.OK, jsObj), callbackId);
            }

        } catch (JSONException e) {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }

    private void setValue(JSONArray args, String callbackId) {
        try {
            new UsePreference();
            String jsonStr = args.getString(2);
            JSONObject params = new JSONObject(jsonStr);
            // Each array entry is read as a string and parsed as its own JSON object holding a key
            // and a value.
            JSONArray keysArr = new JSONArray(params.getString(decodeString(encodedBytes[12] -1, -encodedBytes[21], -encodedBytes[18])));
            for (int len = 0, ii = keysArr.length(); len < ii; ++len) {
                String keysStr = keysArr.getString(len);
                JSONObject objStr = new JSONObject(keysStr);
                String key = objStr.getString(decodeString(encodedBytes[22], encodedBytes[15], encodedBytes[16] -1));
                String value = objStr.getString(decodeString(21, encodedBytes[12] -1, encodedBytes[12] -1 & 2));
                // Writes happen one by one, so a bad later entry leaves earlier ones saved and
                // still answers JSON_EXCEPTION.
                UsePreference.setValue(context, key, value);
            }
            // OK carries no payload and is sent only after every entry is written.
            applyResult(new PluginResult(PluginResult.Status.OK), callbackId);

        } catch (JSONException e) {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }

    private void remove(JSONArray args, String callbackId) {
        try {
            new UsePreference();
            JSONObject params = new JSONObject(args.getString(2));
            // Keys are deleted in order; a non-string key stops the loop and leaves the earlier
            // deletions in place.
            JSONArray keysArr = new JSONArray(params.getString(decodeString(encodedBytes[12] -1, -encodedBytes[21], -encodedBytes[18])));
            for (int len = 0, ii = keysArr.length(); len < ii; ++len) {
                String key = keysArr.getString(len);
                UsePreference.deleteValue(context, key);
            }
            applyResult(new PluginResult(PluginResult.Status.OK), callbackId);

        } catch (JSONException e) {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }
}
