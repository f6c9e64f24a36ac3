/*
 * Answers one plugin action by asking LocationProvider for a position fix and sending it back
 * through applyResult with the callbackId it was given. execute compares the action with a string
 * rebuilt by decodeString and ignores any other action. getCurrentLocation registers a callback.
 * That callback posts a Runnable to the UI thread, which packs latitude and longitude into a
 * JSONObject. If getLocation returns false, an error result is applied at once instead.
 */
package com.garvarel.orchestra.plugin;

import android.app.Activity;
import android.location.Location;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.garvarel.orchestra.plugin.gps.LocationProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFLocation extends Plugin {
    private static final short[] encodedShorts = {12, -126, 71, -17, -11, 6, -58, 41, -12, -9, -22, 0, -3, -49, 26, -21, -11, 10,
            -20, -3, -10, 1867, 12735, -16141, -737, 1111, 15731, -14360, -6686, 6511, 14499, -10849, -3880, -4762,
            5535, 13911, -15071, 5, -684, -4086, 19, 19777, -23, -19777, 1759, -2985, 6431, 14527, -16133, 1768, -1885,
            4114, -5993, 18075, -10708, -3814, 3571, -3201, -1997, 1363, 14737};
    private static int decodeKey = 130;

    @Override
    public void execute(String action, JSONArray args, JSONObject o, String callbackId) {
        short i0 = encodedShorts[11];
        short i1 = encodedShorts[11];
        // Only an exact match with the rebuilt name starts a request; for any other action no
        // result is applied.
        if (decodeString(i0 + 1, i1, i1).intern().equals(action)) {
            getCurrentLocation(args, callbackId);
        }
    }

    /**
     * The answer comes back asynchronously: on the UI thread once the provider calls gotLocation,
     * or at once with an error when getLocation returns false. context must be an
     * Activity or the casts throw ClassCastException.
     */
    public void getCurrentLocation(JSONArray args, final String callbackId) {
        LocationProvider lp = new LocationProvider();

        // The LocationResult callback can fire after this method has returned, so callbackId is
        // captured as final for use inside it.
        boolean flag = lp.getLocation((Activity) context, new LocationProvider.LocationResult() {

            @Override
            public void gotLocation(final Location location) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    private static final byte[] encodedBytes = {115, -70, 95, -63, -12, 18, -12, 10, 0, -18, 0, 2, -2, -8, 1, 10, 0, -18, 0};
                    private static int decodeKey = 242;

                    @Override
                    public void run() {
                        // A JSONException from put sends a JSON_EXCEPTION status instead, so the
                        // callback still gets a result.
                        try {
                            JSONObject o = new JSONObject();
                            byte[] table = encodedBytes;
                            byte b = table[14];
                            // Inside this Runnable, decodeString means the Runnable's own method,
                            // which shadows the outer one and reads this class's encodedBytes.
                            String latitudeKey = decodeString(b, b, table[8]);
                            double latitude = location.getLatitude();
                            o.put(latitudeKey.intern(), latitude);
                            byte b2 = encodedBytes[8];
                            o.put(decodeString(b2, b2, b2).intern(), location.getLongitude());
                            PluginResult result = new PluginResult(PluginResult.Status.OK, o);
                            applyResult(result, callbackId);
                        } catch (JSONException e) {
                            PluginResult res = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
                            applyResult(res, callbackId);
                        }
                    }

                    // Rebuilds a byte string from the Runnable's table. The length is 9 minus
                    // lengthKey and the first byte is valueKey*2+108. Each later byte adds the
                    // next table entry plus one, reading from just after position 10 minus
                    // indexKey*7. new String(bytes, 0) uses 0 as the high byte of every char.
                    private static String decodeString(int indexKey, int lengthKey, int valueKey) {
                        int length = 9 - lengthKey;
                        int pos = -1;
                        int index = 10 - indexKey * 7;
                        int value = valueKey * 2 + 108;
                        byte[] table = encodedBytes;
                        byte[] out = new byte[length];
                        int last = length - 1;
                        if (table == null) {
                            value = last + value + 1;
                        }
                        while (true) {
                            pos++;
                            out[pos] = (byte) value;
                            if (pos == last) {
                                return new String(out, 0);
                            }
                            index++;
                            value = value + table[index] + 1;
                        }
                    }
                });
            }
        });
        // When getLocation returns false, the error is applied here, with a message rebuilt by the
        // outer decodeString.
        if (!flag) {
            PluginResult res = new PluginResult(PluginResult.Status.ERROR, decodeString(encodedShorts[11], encodedShorts[11] + 1, encodedShorts[11] + 1).intern());
            applyResult(res, callbackId);
        }
    }

    /**
     * Rebuilds a char string from encodedShorts. The length is 41 minus lengthKey*23, so a
     * lengthKey of 2 or more throws NegativeArraySizeException. The first char is
     * valueKey*50845+103, cut to 16 bits by the cast. Each later char adds the next table entry
     * plus nine, reading from index indexKey*17+4 onward.
     */
    private static String decodeString(int lengthKey, int valueKey, int indexKey) {
        int index = indexKey * 17 + 4;
        int value = valueKey * 50845 + 103;
        short[] table = encodedShorts;
        int pos = 0;
        int length = 41 - lengthKey * 23;
        char[] out = new char[length];
        int last = length - 1;
        if (table == null) {
            value = index + last + 9;
            index++;
        }
        while (true) {
            out[pos] = (char) value;
            if (pos == last) {
                return new String(out);
            }
            pos++;
            value = value + table[index] + 9;
            index++;
        }
    }
}
