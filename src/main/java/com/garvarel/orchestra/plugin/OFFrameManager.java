/*
 * Relays frame commands between the script bridge and the host listener. execute routes to
 * setFrame, callScript, getProps and flush. Each one packs args into a JSONObject under rebuilt
 * keys and hands it to listener.getResult with a rebuilt action name. setFrame either forwards at
 * once or queues the info in a list stored on the application context, and flush later drains that
 * list and forwards it as one array. getFlushList reads and stores the list by reflection, so the
 * queue outlives single plugin instances.
 */
package com.garvarel.orchestra.plugin;

import android.content.Context;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginListener;
import com.garvarel.orchestra.plugin.core.PluginResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFFrameManager extends Plugin {
    
    public static List<JSONObject> getFlushList(Context context) {
        // The application context makes every caller reach the same stored list, whichever context
        // was passed in.
        context = context.getApplicationContext();
        List<JSONObject> flushList = null;
        try {
            // Reflectively calls a one-String-argument method on the context class, keyed by this
            // class name plus a rebuilt suffix; any failure is swallowed and treated as no list.
            Method method = context.getClass().getMethod(decodeString(-encodedData[46], 0x1d5 & key, encodedData[18]), String.class);;
            Object obj = method.invoke(context, new Object[] { OFFrameManager.class.getName()+ decodeString(encodedData[15], encodedData[34], 0x22 | encodedData[34]) });
            if(obj instanceof List) {
                flushList = (List<JSONObject>) obj;
            }
            else {
                flushList = null;
            }
        } catch (Exception e) {}
        
        // A missing value, or any non-List result, leads to a new empty list being created and
        // stored under the same key.
        if(flushList == null) {
            flushList = new ArrayList<JSONObject>();
            
            try {
                // If storing fails, the new list is still returned but not kept, so entries added
                // to it are gone by the next call.
                Method method = context.getClass().getMethod(decodeString(encodedData[13], 0x23 | encodedData[13], encodedData[8]), String.class, Object.class);;
                method.invoke(context, new Object[] { OFFrameManager.class.getName()+ decodeString(encodedData[15], encodedData[34], 0x22 | encodedData[34]), flushList });
            } catch (Exception e) {
                
            }
        }
        
        return flushList;
    }

    @Override
    public void execute(String action, JSONArray args, JSONObject obj, String callbackId) {
        
        // encodedData[40] is 4 and encodedData[4] is 1, so this call is decodeString(4, 76, 1) and
        // gives an 8-byte name; an action matching no branch gets no result.
        if (action.equals(decodeString(encodedData[40], 0x48 | encodedData[40], encodedData[4]))) {
        	setFrame(action, args, callbackId);
        } else if (action.equals(decodeString(encodedData[81], encodedData[37], -encodedData[70]))) {
        	callScript(action, args, callbackId);
        } else if (action.equals(decodeString(encodedData[40], 90, encodedData[18]))) {
        	getProps(action, args, callbackId);
        } else if (action.equals(decodeString(encodedData[4], encodedData[40], encodedData[48]))) {
            flush(action, args, callbackId);
        }
    }

    private void setFrame(String action, JSONArray args, String callbackId) {
        try {
            // args index 0 is the frame id, index 1 the props JSON text and index 2 the param JSON
            // text.
            String _id = args.getString(0);
            JSONObject _props = new JSONObject(args.getString(1));
            JSONObject _param = new JSONObject(args.getString(2));
            
            JSONObject _info = new JSONObject();
            _info.put(decodeString(encodedData[8], encodedData[35], encodedData[35]), _id);
            _info.put(decodeString(encodedData[4], 0x44 | encodedData[4], encodedData[40]), _props);
            _info.put(decodeString(encodedData[4], key & 0xb0, encodedData[48]), _param);
            
            // The flag is read under the same rebuilt string that names the flush action;
            // optBoolean gives false when it is absent, so the info is queued.
            boolean isTarget = _props.optBoolean(decodeString(encodedData[4], encodedData[40], encodedData[48]));
            
            if(isTarget) {
                if(listener != null) {
                    // With no listener nothing is applied, and the queued branch below never calls
                    // applyResult, so in both cases the callback gets no answer.
                    applyResult(listener.getResult(OFFrameManager.this, decodeString(encodedData[40], encodedData[40] | 0x48, encodedData[4]), _info), callbackId);
                }
            }
            else if(context != null) {
                getFlushList(context).add(_info);
            }
        } catch (JSONException e) {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }
    
    private void callScript(String action, JSONArray args, String callbackId) {
        try {
            String _id = args.getString(0);
            String _script = args.getString(1);
            
            JSONObject _data = new JSONObject();
            _data.put(decodeString(encodedData[8], encodedData[35], encodedData[35]), _id);
            _data.put(decodeString(encodedData[40], encodedData[94] + 1, encodedData[85]), _script);
            
            if(listener != null) {
                // The listener's return value is discarded, so only a JSON failure answers this
                // callback.
                listener.getResult(OFFrameManager.this, decodeString(encodedData[81], encodedData[37], -encodedData[70]), _data);
            }
        } catch (JSONException e) {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }
    
    private void getProps(String action, JSONArray args, String callbackId) {
        try {
            String _id = args.getString(0);
            // The item list is optional; with a single argument an empty array is sent.
            JSONArray _strItems = args.length() > 1 ? new JSONArray(args.getString(1)) : new JSONArray();
            
            JSONObject _data = new JSONObject();
            _data.put(decodeString(encodedData[8], encodedData[35], encodedData[35]), _id);
            _data.put(decodeString(encodedData[35], 0x4f | encodedData[35], -encodedData[39]), _strItems);
            
            if(listener != null) {
                applyResult(listener.getResult(OFFrameManager.this, decodeString(encodedData[40], 90, encodedData[18]), _data), callbackId);;
            }
        } catch (JSONException e) {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }
    
    /**
     * Nothing happens when context is null, not even a callback result.
     */
    private void flush(String action, JSONArray args, String callbackId) {
        try {
            if(context != null) {
                JSONArray _flushList = new JSONArray();
                List<JSONObject> flushList = getFlushList(context);
                for(JSONObject _info : flushList) {
                    _flushList.put(_info);
                }
                // The shared list is cleared right after copying and before forwarding, so each
                // queued entry is forwarded at most once.
                flushList.clear();
                
                JSONObject _data = new JSONObject();
                _data.put(decodeString(encodedData[4], 0x52 | encodedData[4], (0x52 | encodedData[4]) & 0x3f), _flushList);
                
                if(listener != null) {
                    listener.getResult(OFFrameManager.this, decodeString(encodedData[4], encodedData[40], encodedData[48]), _data);
                }
            }
        } catch (JSONException e) {
            applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
        }
    }

    private static int key;
    
    static {
        // Only execute's masks use key directly; the other arguments come from encodedData
        // entries.
        key = 0x6b;
    }

    /**
     * Byte deltas for decodeString; many entries are also read directly as its arguments
     * throughout this class.
     */
    private final static byte[] encodedData = { 
    	26,
    	-72,
    	81,
    	-60,
    	1,
    	-16,
    	35,
    	-35,
    	2,
    	-2,
    	-4,
    	-18,
    	-1,
    	16,
    	-25,
    	5,
    	-21,
    	5,
    	13,
    	-16,
    	45,
    	-45,
    	16,
    	-13,
    	7,
    	-3,
    	2,
    	-2,
    	-4,
    	1,
    	-16,
    	44,
    	-38,
    	-4,
    	12,
    	0,
    	-12,
    	28,
    	-20,
    	-9,
    	4,
    	1,
    	-18,
    	12,
    	-3,
    	-3,
    	-11,
    	-2,
    	14,
    	-14,
    	42,
    	-38,
    	-4,
    	12,
    	0,
    	-12,
    	28,
    	-20,
    	-9,
    	4,
    	1,
    	-18,
    	-13,
    	16,
    	-13,
    	7,
    	1,
    	-12,
    	-1,
    	24,
    	-17,
    	-16,
    	8,
    	-8,
    	-5,
    	-10,
    	31,
    	-34,
    	1,
    	8,
    	-6,
    	6,
    	-39,
    	-10,
    	1,
    	10,
    	27,
    	-30,
    	-11,
    	-2,
    	-7,
    	-10,
    	1,
    	10,
    	18,
    	-18,
    	10,
    	1,
    	-16
    };

    // Rebuilds an encoded string from encodedData.
    private static String decodeString(int param1, int param2, int param3) {
    	int j = 0;
        // The length is 4 + param1. The first byte is 116 - param3; k starts at 93 - param2 and is
        // incremented before each read, so the first delta is encodedData[94 - param2].
        byte[] data = new byte[4 + param1];

        int i = data.length;
        int k = 93 - param2;
        byte b = (byte)(116 - param3);

        for (;;) {
            data[j] = b;
            int l = j + 1;

            if (l == i){
        		// The high byte of every char is 0, so each stored byte maps directly to one char.
        		String str = new String(data, 0).intern();
            	return str;
            }
            k++;
            // Each byte is the previous one minus the delta minus 1, truncated to a byte, so a
            // delta of -1 repeats the previous byte.
            b = (byte)(b + -encodedData[k] - 1);
            j = l;
        }
    }
}
