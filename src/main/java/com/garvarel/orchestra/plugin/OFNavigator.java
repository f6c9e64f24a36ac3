/*
 * Turns navigation requests into parameter objects and either hands them to the plugin listener at
 * once or queues them for a later flush. navigate and go build a JSONObject from args and read a
 * boolean flag in the request object. When the flag is set, listener.getResult gets the object
 * right away. Otherwise the object joins a list kept on the application context, which
 * getFlushList reaches through reflection. flush drains that list into one JSONArray for the
 * listener; getProps forwards a name and a key list and returns the listener's answer to the
 * callback.
 */
package com.garvarel.orchestra.plugin;

import android.content.Context;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFNavigator extends Plugin {
    private static final byte[] encodedBytes = {100, -128, -105, 126, 1, 18, -33, 37, 0, 4, 6, 20, 3, -14, 27, 11, -3, 23, -3, -10,
            24, -10, 1, -3, 22, -12, 5, 0, 4, 6, 15, 9, -4, 9, 1, 18, -42, 40, 6, -10, 2, 14, -26, 22, 11, -2, 1, 20,
            -10, 5, 5, 13, 4, -12, 16, -40, 40, 6, -10, 2, 14, -26, 22, 11, -2, 1, 20, 0, -3, -12, 20, -14, 15, 9, 41,
            12, 1, -8, -25, 32, 13, 4, 9, 12, 1, -8, -16, 20, -8, 1, 18};
    private static int decodeKey = 82;

    @SuppressWarnings("unchecked")
    public static List<JSONObject> getFlushList(Context context) {
        Context appContext = context.getApplicationContext();
        List<JSONObject> list = null;
        try {
            Object result = appContext.getClass().getMethod(decodeString(30, encodedBytes[51], -encodedBytes[6]), String.class).invoke(appContext, OFNavigator.class.getName() + decodeString(1 + 69, encodedBytes[10] + 1, encodedBytes[8]));
            // A non-List result, including null, is treated like a missing entry.
            if (result instanceof List) list = (List<JSONObject>) result;
        } catch (Exception e1) {
        }
        if (list == null) {
            list = new ArrayList<JSONObject>();
            try {
                appContext.getClass().getMethod(decodeString(44, encodedBytes[5], 44), String.class, Object.class).invoke(appContext, OFNavigator.class.getName() + decodeString(1 + 69, encodedBytes[10] + 1, encodedBytes[8]), list);
            } catch (Exception e2) {
            }
        }
        return list;
    }

    @Override
    public void execute(String action, JSONArray args, JSONObject o, String callbackId) {
        // Each branch's action name is the same string later passed to listener.getResult. The
        // flush name is also the key of the deliver-now flag read in navigate and go. Unknown
        // actions get no result.
        if (action.equals(decodeString(encodedBytes[30], encodedBytes[10], encodedBytes[37]))) {
            navigate(args, callbackId);
        } else if (action.equals(decodeString(encodedBytes[15], encodedBytes[8], -encodedBytes[6]))) {
            go(args, callbackId);
        } else if (action.equals(decodeString(decodeKey - 4, encodedBytes[12], encodedBytes[79]))) {
            flush(args, callbackId);
        } else if (action.equals(decodeString(encodedBytes[8], encodedBytes[10], -encodedBytes[6]))) {
            getProps(args, callbackId);
        }
    }

    /**
     * Indexes 0 and 2 are strings, index 1 is a string holding a JSON object and index 3 is an
     * optional category that defaults to an empty string. A JSONException from any of these reads
     * answers with JSON_EXCEPTION; on success no result is applied here.
     */
    public void navigate(JSONArray args, String callbackId) {
        try {
            String pid = args.getString(0);
            JSONObject rawParam = new JSONObject(args.getString(1));
            String fname = args.getString(2);
            String category = args.length() > 3 ? args.getString(3) : "";
            JSONObject param = new JSONObject();
            param.put(decodeString(decodeKey, encodedBytes[9], encodedBytes[9] | 0x2a), pid);
            param.put(decodeString(encodedBytes[24], encodedBytes[12], -encodedBytes[36]), rawParam);
            param.put(decodeString(63, encodedBytes[4], encodedBytes[4] | 0x2e), fname);
            param.put(decodeString(65, encodedBytes[9], -encodedBytes[36]), category);
            // optBoolean yields false when the flag is missing, so requests are queued unless the
            // request object asks otherwise.
            boolean deliverNow = rawParam.optBoolean(decodeString(decodeKey - 4, encodedBytes[12], encodedBytes[79]));
            if (deliverNow) {
                if (listener != null) {
                    listener.getResult(this, decodeString(encodedBytes[30], encodedBytes[10], encodedBytes[37]), param);
                }
            } else {
                // With a null context the request is dropped and no reply is sent.
                if (context != null) getFlushList(context).add(param);
            }
        } catch (JSONException jsone) {
            PluginResult result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
            applyResult(result, callbackId);
        }
    }

    public void go(JSONArray args, String callbackId) {
        try {
            String pName = args.getString(0);
            JSONObject reqParam = new JSONObject(args.getString(1));
            // Index 2 is an optional int, -1 when absent. go reuses navigate's keys for the id,
            // the request object and the category, and adds this int under its own key.
            int stoImg = args.length() > 2 ? args.getInt(2) : -1;
            String category = args.length() > 3 ? args.getString(3) : "";
            JSONObject param = new JSONObject();
            param.put(decodeString(decodeKey, encodedBytes[9], encodedBytes[9] | 0x2a), pName);
            param.put(decodeString(encodedBytes[24], encodedBytes[12], -encodedBytes[36]), reqParam);
            param.put(decodeString(-encodedBytes[42], encodedBytes[12], 29), stoImg);
            param.put(decodeString(65, encodedBytes[9], -encodedBytes[36]), category);
            boolean deliverNow = reqParam.optBoolean(decodeString(decodeKey - 4, encodedBytes[12], encodedBytes[79]));
            if (deliverNow) {
                if (listener != null) {
                    listener.getResult(this, decodeString(encodedBytes[15], encodedBytes[8], -encodedBytes[6]), param);
                }
            } else {
                if (context != null) getFlushList(context).add(param);
            }
        } catch (JSONException jsone) {
            PluginResult result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
            applyResult(result, callbackId);
        }
    }

    /**
     * Copies the queued objects, in list order, into one array and clears the shared list so each
     * is delivered once; the array goes to the listener under a single key. With a null context
     * nothing happens. With a null listener the list is still cleared.
     */
    private void flush(JSONArray args, String callbackId) {
        try {
            if (context != null) {
                JSONArray array = new JSONArray();
                List<JSONObject> list = getFlushList(context);
                Iterator<JSONObject> it = list.iterator();
                while (it.hasNext()) {
                    array.put(it.next());
                }
                list.clear();
                JSONObject result = new JSONObject();
                result.put(decodeString(encodedBytes[10] + 1, encodedBytes[12], encodedBytes[14]), array);
                if (listener != null) {
                    listener.getResult(this, decodeString(decodeKey - 4, encodedBytes[12], encodedBytes[79]), result);
                }
            }
        } catch (JSONException jsone) {
            PluginResult result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
            applyResult(result, callbackId);
        }
    }

    /**
     * Unlike the other actions, this one passes the listener's PluginResult back to the callback.
     * Index 1, when present, must be a string holding a JSON array; otherwise an empty array is
     * sent. With no listener, no result is applied.
     */
    private void getProps(JSONArray args, String callbackId) {
        try {
            String name = args.getString(0);
            JSONArray keys = args.length() > 1 ? new JSONArray(args.getString(1)) : new JSONArray();
            JSONObject param = new JSONObject();
            param.put(decodeString(decodeKey, encodedBytes[9], encodedBytes[9] | 0x2a), name);
            param.put(decodeString(encodedBytes[75], encodedBytes[40], encodedBytes[7]), keys);
            if (listener != null) {
                PluginResult result = listener.getResult(this, decodeString(encodedBytes[8], encodedBytes[10], -encodedBytes[6]), param);
                applyResult(result, callbackId);
            }
        } catch (JSONException jsone) {
            PluginResult result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
            applyResult(result, callbackId);
        }
    }

    /**
     * Rebuilds an interned byte string. The length is lengthKey plus two and the first byte is
     * valueKey+70. Each later byte adds the next table entry minus three, reading from index
     * indexKey+4 onward.
     */
    private static String decodeString(int indexKey, int lengthKey, int valueKey) {
        int length = lengthKey + 2;
        int index = indexKey + 4;
        int value = valueKey + 70;
        int pos = 0;
        byte[] table = encodedBytes;
        byte[] out = new byte[length];
        int last = length - 1;
        if (table == null) {
            value = last + index++ - 3;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0).intern();
            }
            byte b = table[index];
            pos++;
            index++;
            value = value + b - 3;
        }
    }
}
