package com.garvarel.orchestra.plugin;

import android.database.Cursor;
import android.provider.CallLog;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFCall extends Plugin {

	@Override
	public void execute(String action, JSONArray args, JSONObject options, String callbackId) {

		if (action.equals(decodeString(encodedStrings[55], -encodedStrings[12], 48))) {
			getHistory(callbackId);
		}

	}

	private void getHistory(String callbackId) {
		Cursor cursor = context.getContentResolver().query( CallLog.Calls.CONTENT_URI, null, null, null, decodeString(encodedStrings[11], -encodedStrings[31], seed & 0x160) );
		JSONArray arrayResult = new JSONArray();
		try {
			if(cursor.moveToFirst() && cursor.getCount() > 0) {
				while(!cursor.isAfterLast()) {
					JSONObject obj = new JSONObject();
					obj.put(decodeString(encodedStrings[70], -encodedStrings[31], 21), cursor.getString(cursor.getColumnIndex(decodeString(encodedStrings[49], encodedStrings[30], seed & 0x3e))));
					obj.put(decodeString(encodedStrings[70], encodedStrings[13], -encodedStrings[24]), cursor.getString(cursor.getColumnIndex(decodeString(-encodedStrings[31], encodedStrings[30], encodedStrings[55]))));
					obj.put(decodeString(encodedStrings[70], encodedStrings[14], 39), cursor.getString(cursor.getColumnIndex(decodeString(-encodedStrings[31], encodedStrings[4], 56))));
					obj.put(decodeString(encodedStrings[11], encodedStrings[26], encodedStrings[49]), cursor.getString(cursor.getColumnIndex(decodeString(encodedStrings[11], encodedStrings[26], encodedStrings[49]))));
					obj.put(decodeString(-encodedStrings[31], encodedStrings[49], encodedStrings[49] | 0x1a), cursor.getString(cursor.getColumnIndex(decodeString(-encodedStrings[31], encodedStrings[49], encodedStrings[49] | 0x1a))));
					obj.put(decodeString(encodedStrings[11], encodedStrings[30], encodedStrings[30] | 0x32), timeToString(cursor.getLong(cursor.getColumnIndex(decodeString(encodedStrings[11], encodedStrings[30], encodedStrings[30] | 0x32)))));
					
					arrayResult.put(obj);
					cursor.moveToNext();
				}

				applyResult(new PluginResult(PluginResult.Status.OK, arrayResult), callbackId);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);

		}finally {
			cursor.close();
		}
		
	}

	private String timeToString(long time) {
		Date date = new Date(Long.valueOf(time));
		return date.toString();
	}

	private static final byte[] encodedStrings = { 29, 102, -96, 28, 3, -19, 15, 69, -36, -1, -14, 16, -7, 8, 11, -3, -13, 3, -19, 15,
			2, -15, 44, -33, -10, -1, 5, -3, -7, -12, 1, -6, 15, -9, -6, 84, -78, -7, 8, 11, -3, -13, 9, -18, -5, 9, 11,
			2, -11, 0, 76, -84, -5, 9, 11, 13, -12, 8, 2, -18, 11, 3, 1, 68, -78, 13, -12, 8, -17, 3, 17, -19, 11, -6,
			1 };
	
	private static int seed = 217;
	
	// Rebuilds an obfuscated string from the running differences of encodedStrings
	private static String decodeString(int key, int length, int offset) {
		int counter = 0;
		int index = 68 - offset;
        byte[] obfus = encodedStrings;
        int size = length + 3;
        int value = 116 - key;
        byte[] buf = new byte[size];

        if(obfus == null) {
        	value += -index;
        	index++;
        }
        while (true) {
        	buf[counter++] = (byte)value;

            if (counter == size) {
            	return new String(buf,0).intern();
            }

            value += -obfus[index];
            index++;
        }
    }

}
