package com.garvarel.orchestra.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvarel.orchestra.core.OrchestraConfigManager;
import com.garvarel.orchestra.core.OrchestraView;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import util.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFAppManager extends Plugin {

	@Override
	public void execute(String action, JSONArray args, JSONObject options, String callbackId) {

		LifecycleLogger.log(decodeString(seed & 0x1e, 20, 35), decodeString(5, 20, 51) + args);

		if(action.equals(decodeString(encodedStrings[3], encodedStrings[3] - 1, 292))) {
			openPopup(args, callbackId);
		}else if(action.equals(decodeString(10, 18, encodedStrings[39]))) {
			confirmPopup(args, callbackId);
		}else if(action.equals(decodeString(9, 18, 25))) {
			cancelPopup(args, callbackId);
		}else if(action.equals(decodeString(encodedStrings[3] - 1, encodedStrings[3] - 1 - 4, encodedStrings[27] - 1))) {
			startApp(args, callbackId);
		}else if(action.equals(decodeString(encodedStrings[3], encodedStrings[3] - 5, encodedStrings[71]))) {
			searchApp(args, callbackId);
		}else if(action.equals(decodeString(encodedStrings[3] - 1, 20, 92))) {
			appClose(args, callbackId);
		}else if(action.equals(decodeString(encodedStrings[3] - 1, (encodedStrings[3] - 1) | 8, 44))) {
			getProps(args, callbackId);
		}else if(action.equals(decodeString(9, 2, 79))) {
			showDimView(args, callbackId);
		}else if(action.equals(decodeString(9, 13, 262))) {
			hideDimView(args, callbackId);
		}else if(action.equals(decodeString(12, 14, encodedStrings[13] + 1))) {
			getVersionInfo(args, callbackId);
		}else if(action.equals(decodeString(15, 14, encodedStrings[231]))) {
			getEntryArguments(args, callbackId);
		}else if(action.equals(decodeString(5, 6, 73))) {
			openURL(args, callbackId);
		}else if(action.equals(decodeString(seed & 0x1e, (seed & 0x1e) - 5, 16))) {
			realAnTest(args, callbackId);
		}else if(action.equals(decodeString(16, 2, -1))) {
			setWebViewDelegate(args, callbackId);
		}
		
	}

	private void setWebViewDelegate(JSONArray args, String callbackId) {
		try {
			JSONObject obj = new JSONObject(args.optString(0, ""));
			boolean activation = obj.optBoolean(decodeString(1, 2, 238), false);

			if(context instanceof OrchestraView.OrchestraWebViewDelegate) {
				if(activation) {
					((OrchestraView.OrchestraWebViewDelegate)context).setOrchestraWebViewDelegate((OrchestraView.OrchestraWebViewDelegate)context);
				}else {
					((OrchestraView.OrchestraWebViewDelegate)context).setOrchestraWebViewDelegate(null);
				}

				applyResult(new PluginResult(PluginResult.Status.OK, ""), callbackId);
			}else {
				applyResult(new PluginResult(PluginResult.Status.ERROR, ""), callbackId);
			}

		}catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.ERROR, ""), callbackId);
		}

	}
	
	private void realAnTest(JSONArray args, String callbackId){

        try {
	        OrchestraConfigManager config = OrchestraConfigManager.getInstance(context);
	        JSONObject appProps = config.getApplication();
	        JSONObject analytics = config.getPlugins().optJSONObject(decodeString(5, 50, encodedStrings[26] - 1));
	        JSONObject keys = config.getApplication().optJSONObject(decodeString(4, 0, encodedStrings[25]));
	        LifecycleLogger.log(decodeString(9, 1, encodedStrings[281] + 1), appProps.toString());

			JSONObject result = new JSONObject();
			result.put(decodeString(1, 17, 260), appProps.getString(decodeString(4, 1, 287)));
			result.put(decodeString(1, 0, encodedStrings[46]), keys.getString(decodeString(1, 0, encodedStrings[46])));
			result.put(decodeString(5, 50, encodedStrings[26] - 1), analytics.getString(decodeString(9, 13, 240)));
			
			applyResult(new PluginResult(PluginResult.Status.OK, result), callbackId);
		} catch (JSONException e) {
			e.getStackTrace();
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}
	
	private void appClose(JSONArray args, String callbackId) {
		try {
			JSONObject params = new JSONObject(args.getString(0));
			if(!params.has(decodeString(2, 1, encodedStrings[152]))) {
				applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(9, 1, seed | 0x12)), 
								callbackId);
			}else {
				String stop = params.getString(decodeString(2, 1, encodedStrings[152]));
				if(decodeString(5, 15, 300).equals(stop)) {
					((Activity) context).finish();
					
				}else if(decodeString(2, 16, 70).equals(stop)) {
					System.exit(0);
					
				}else if(decodeString(9, 10, 211).equals(stop)) {
					android.os.Process.killProcess(android.os.Process.myPid());
					
				}else if(decodeString(12, 3, 57).equals(stop)) {
					
				}else if(decodeString(21, 10, 108).equals(stop)) {
					
				}
			}
		}catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}

	}
	
	private void openPopup(JSONArray args, String callbackId) {
		try {
			String id = args.getString(0);
			JSONObject params = new JSONObject(args.getString(1));
			String url = args.getString(2);
			String callback = args.length() > 3 ? args.getString(3) : "";

			JSONObject obj = new JSONObject();
			obj.put(decodeString(4, 1, 287), id);
			obj.put(decodeString(3, 5, 133), params);
			obj.put(decodeString(1, 0, encodedStrings[46]), url);
			obj.put(decodeString(4, 5, 282), callback);
			
			if(listener != null) {
				listener.getResult(this, decodeString(encodedStrings[3], encodedStrings[3] - 1, 292), obj);
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	private void confirmPopup(JSONArray args, String callbackId) {
		try {
			String id = args.getString(0);
			JSONObject params = new JSONObject(args.getString(1));
			String type = args.getString(2);
			String callback = args.getString(3);
			String data = args.getString(4);
			
			JSONObject obj = new JSONObject();
			obj.put(decodeString(4, 1, 287), id);
			obj.put(decodeString(3, 5, 133), params);
			obj.put(decodeString(0, 1, encodedStrings[13]), type);
			obj.put(decodeString(4, 5, 282), callback);
			obj.put(decodeString(encodedStrings[3] - 1, (encodedStrings[3] - 1) | 9, encodedStrings[111]), data);
			
			if(listener != null) {
				listener.getResult(this, decodeString(10, 18, encodedStrings[39]), obj);
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}
	
	private void cancelPopup(JSONArray args, String callbackId) {
		try {
			String id = args.getString(0);
			JSONObject params = new JSONObject(args.getString(1));
			String type = args.getString(2);
			String callback = args.getString(3);
			String data = args.getString(4);
			
			JSONObject obj = new JSONObject();
			obj.put(decodeString(4, 1, 287), id);
			obj.put(decodeString(3, 5, 133), params);
			obj.put(decodeString(0, 1, encodedStrings[13]), type);
			obj.put(decodeString(4, 5, 282), callback);
			obj.put(decodeString(encodedStrings[3] - 1, (encodedStrings[3] - 1) | 9, encodedStrings[111]), data);
			
			if(listener != null) {
				listener.getResult(this, decodeString(9, 18, 25), obj);
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	private void startApp(JSONArray args, String callbackId) {
		try {
			String id = args.getString(0);
			JSONObject params = new JSONObject(args.getString(1));
			String callback = args.length() > 2 ? args.getString(2) : "";
			
			JSONObject obj = new JSONObject();
			obj.put(decodeString(4, 1, 287), id);
			obj.put(decodeString(3, 5, 133), params);
			obj.put(decodeString(4, 5, 282), callback);
			
			if(listener != null) {
				applyResult(listener.getResult(this, decodeString(encodedStrings[3] - 1, encodedStrings[3] - 1 - 4, encodedStrings[27] - 1), obj), callbackId); 
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	private void searchApp(JSONArray args, String callbackId) {
		try {
			String id = args.getString(0);
			JSONObject params = new JSONObject(args.getString(1));
			String callback = args.length() > 2 ? args.getString(2) : "";
			
			JSONObject obj = new JSONObject();
			obj.put(decodeString(4, 1, 287), id);
			obj.put(decodeString(3, 5, 133), params);
			obj.put(decodeString(4, 5, 282), callback);
			
			if(listener != null) {
				applyResult(listener.getResult(this, decodeString(encodedStrings[3], encodedStrings[3] - 5, encodedStrings[71]), obj), callbackId); 
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}
	
	private void getProps(JSONArray args, String callbackId) {
		try {
			String id = args.getString(0);
			JSONArray keys = args.length() > 1 ? new JSONArray(args.getString(1)) : new JSONArray();
			
			JSONObject obj = new JSONObject();
			obj.put(decodeString(4, 1, 287), id);
			obj.put(decodeString(2, 10, 130), keys);
			
			if(listener != null) {
				applyResult(listener.getResult(this, decodeString(encodedStrings[3] - 1, (encodedStrings[3] - 1) | 8, 44), obj), callbackId); 
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}
	
	private void showDimView(JSONArray args, String callbackId) {
		try {
			String id = args.getString(0);
			JSONObject params = new JSONObject(args.getString(1));
			String mat = args.length() > 2 ?  args.getString(2) : null;
			
			JSONObject obj = new JSONObject();
			obj.put(decodeString(4, 1, 287), id);
			obj.put(decodeString(3, 5, 133), params);
			
			if(mat != null) {
				obj.put(decodeString(0, 1, encodedStrings[13]), mat);
			}
			
			if(listener != null) {
				applyResult(listener.getResult(this, decodeString(9, 2, 79), obj), callbackId); 
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}
	
	private void hideDimView(JSONArray args, String callbackId) {
		try {
			String id = args.getString(0);
			JSONObject params = new JSONObject(args.getString(1));
			
			JSONObject obj = new JSONObject();
			obj.put(decodeString(4, 1, 287), id);
			obj.put(decodeString(3, 5, 133), params);
			
			if(listener != null) {
				applyResult(listener.getResult(this, decodeString(9, 13, 262), obj), callbackId); 
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}
	
	private void getVersionInfo(JSONArray args, String callbackId) {
		try {
			JSONObject obj = new JSONObject();
			obj.put(decodeString(seed & 0x1e, 18, 99), callbackId);

			if(listener != null) {
				PluginResult result = listener.getResult(this, decodeString(12, 14, encodedStrings[13] + 1), obj); 
				if(result != null) {
					applyResult(result, callbackId);
				}
			}
		}catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	private void getEntryArguments(JSONArray args, String callbackId) {
		String command = "";
		
		try {
			SharedPreferences pref = context.getSharedPreferences(decodeString(11, 12, encodedStrings[14]), Context.MODE_PRIVATE);
			command = pref.getString(decodeString(2, 17, -encodedStrings[1]), "");
			// remove pref
			SharedPreferences.Editor editor = pref.edit();
			editor.remove(decodeString(2, 17, -encodedStrings[1]));
			editor.commit();

			if(command.length() > 0) {
				applyResult(new PluginResult(PluginResult.Status.OK, new JSONObject(command)), callbackId);
				return;
			}
			
		}catch (Exception e) {

		}
		
		applyResult(new PluginResult(PluginResult.Status.OK, command), callbackId); 
	}
	
	private void openURL(JSONArray args, String callbackId) {
		try {
			String id = args.getString(0);
			JSONObject params = new JSONObject(args.getString(1));
			String url = args.length() > 2 ? args.getString(2) : "";
			
			JSONObject obj = new JSONObject();
			obj.put(decodeString(4, 1, 287), id);
			obj.put(decodeString(3, 5, 133), params);
			obj.put(decodeString(4, 5, 282), url);
			
			if(listener != null) {
				applyResult(listener.getResult(this, decodeString(5, 6, 73), obj), callbackId); 
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	private static final short[] encodedStrings = { 101, -89, -125, 7, 174, 203, 159, 202, 185, 176, 207, 184, 206, 137, 221, 195,
			181, 190, 182, 207, 173, 175, 184, 199, 145, 233, 162, 205, 202, 189, 186, 201, 177, 190, 195, 160, 219,
			189, 193, 183, 203, 188, 153, 208, 201, 175, 194, 186, 201, 186, 203, 152, 222, 185, 189, 191, 205, 177,
			200, 105, 214, 162, 175, 202, 189, 169, 205, 190, 152, 205, 190, 196, 178, 194, 186, 207, 173, 199, 189,
			177, 197, 163, 185, 182, 177, 195, 196, 137, 225, 192, 165, 207, 184, 206, 185, 207, 169, 203, 188, 143,
			229, 191, 192, 174, 186, 199, 188, 178, 187, 190, 196, 154, 215, 186, 191, 188, 146, 219, 190, 196, 184,
			199, 185, 194, 181, 178, 168, 222, 185, 176, 190, 202, 188, 174, 202, 182, 208, 182, 190, 185, 189, 191,
			183, 186, 203, 158, 203, 201, 189, 178, 194, 187, 151, 225, 180, 197, 193, 179, 177, 203, 181, 177, 205,
			177, 194, 187, 201, 186, 182, 181, 235, 185, 186, 203, 141, 229, 194, 186, 195, 132, 237, 177, 202, 180,
			180, 197, 194, 187, 200, 187, 180, 191, 197, 183, 159, 219, 189, 193, 183, 185, 182, 174, 184, 205, 173,
			193, 149, 235, 188, 189, 169, 205, 190, 137, 235, 188, 186, 191, 188, 160, 222, 185, 176, 190, 202, 188,
			193, 194, 173, 197, 194, 167, 194, 207, 184, 186, 171, 206, 183, 176, 185, 207, 173, 174, 203, 195, 192,
			189, 137, 223, 188, 202, 175, 202, 188, 193, 179, 177, -10812, -6664, 3463, 14696, -14750, 578, 14750, 193,
			201, 189, 183, 189, 155, 225, 192, 165, 207, 184, 206, 173, 202, 189, 104, 271, 174, 201, 192, 171, 201,
			173, 205, 171, 200, 194, 169, 205, 177, 186, 203, 189, 177, 197, 158, 219, 189, 193, 183, 191, 193, 193,
			178, 198, 177 };
	
	private static int seed = 232;
	
	// Rebuilds an obfuscated string from the running sums of encodedStrings
	private static String decodeString(int length, int key, int offset) {
		int size = length + 2;
		int counter = -1;
        short[] obfus = encodedStrings;
        int index = offset + 4;
        int value = 117 - key;
        char[] buf = new char[size];
        int last = size - 1;

        if (obfus == null) {
        	value = index + last - 188;
        }
        while (true) {
            index++;
            counter++;
            buf[counter] = (char)value;

            if (counter == last) {
                return new String(buf).intern();
            }

            value = value + obfus[index] - 188;
        }
    }

}
