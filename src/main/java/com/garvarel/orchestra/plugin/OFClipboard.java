package com.garvarel.orchestra.plugin;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import util.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFClipboard extends Plugin {

	public static final String TAG = "Plugin";

	@Override
	public void execute(String action, JSONArray args, JSONObject options, String callbackId) {
		
		if(action.equals(decodeString(encodedStrings[13], encodedStrings[14], encodedStrings[14] | 0x32))) {
			getText(callbackId);
		}else if(action.equals(decodeString(encodedStrings[14], encodedStrings[14], encodedStrings[17]))) {
			setText(args, callbackId);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void getText(String callbackId) {
		String clipboardText = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(decodeString(encodedStrings[17], seed & 3, encodedStrings[54]));

			if (clipboard.hasPrimaryClip()){

				if (clipboard.hasPrimaryClip()) {
					ClipData clipData = clipboard.getPrimaryClip();
					ClipData.Item clip = clipData.getItemAt(0);
					clipboardText = clip.getText() == null ? null : clip.getText().toString();
				}else {
					applyResult(new PluginResult(PluginResult.Status.OK, decodeString(seed & 0x66, seed & 0x52, encodedStrings[5])), callbackId);
				}
			}
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager)context.getSystemService(decodeString(encodedStrings[17], seed & 3, encodedStrings[54]));

			if (clipboard.hasText()){
				CharSequence cs = clipboard.getText();
				clipboardText = cs.toString();
			}
		}
		applyResult(new PluginResult(PluginResult.Status.OK, clipboardText), callbackId);
		LifecycleLogger.log(decodeString(seed & 0x64, encodedStrings[6], encodedStrings[6] | 0x2e), decodeString(encodedStrings[13], encodedStrings[13] & 0x16, seed & 0x79) + clipboardText);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setText(JSONArray args, String callbackId) {
		try {
			String text = args.get(0).toString();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(decodeString(encodedStrings[17], seed & 3, encodedStrings[54]));
				ClipData clip = ClipData.newPlainText(decodeString(encodedStrings[6], encodedStrings[6] + 4, encodedStrings[6]), text);
				clipboard.setPrimaryClip(clip);
			} else {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(decodeString(encodedStrings[17], seed & 3, encodedStrings[54]));
				clipboard.setText(text);
			}

			applyResult(new PluginResult(PluginResult.Status.OK, text), callbackId);

		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}
	
	private static final byte[] encodedStrings = { 110, 108, -20, -127, -11, 23, 0, -80, 80, -7, 5, 7, 11, 13, 1, 11, -10, 17, -10,
			21, -10, -10, 19, -28, 21, 23, 0, 37, -75, 39, 45, 1, 11, -10, 17, -10, 21, -10, -19, 24, 17, -9, 10, 2, 17,
			-78, 40, 33, 23, -15, 32, 13, -10, 6, 9, 2, 19, -28, 21, 23, 0, 2, 19, -28, 21, 23, 0, -72, 5, 21 };
	
	private static int seed = 191;

	// Rebuilds an obfuscated string from the running sums of encodedStrings
	private static String decodeString(int key, int length, int offset) {
		int counter = 0;
        byte[] obfus = encodedStrings;
        int size = length + 6;
        int value = 116 - key;
        int index = offset + 4;
        byte[] buf = new byte[size];
        int last = size - 1;

        if(obfus == null) {
        	value = value + last - 4;
        	index++;
        }
        while (true) {
        	buf[counter] = (byte)value;

            if (counter++ == last) {
            	return new String(buf,0).intern();
            }

            value = value + obfus[index] - 4;
            index++;
        }
    }

}
