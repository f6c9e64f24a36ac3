/*
 * Plugin that writes and reads string values through SWPreference. execute compares the action
 * with two decoded names and runs getValue or setValue, and both answer through applyResult with
 * the callback id. Any other action returns with no callback at all. setValue reads its request
 * from args[0], while getValue reads its request from args[1].
 */
package com.selrilia.bank.sbank.orchestra.plugin.preference;

import com.garvarel.orchestra.plugin.core.PluginResult;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.sswf.core.data.preference.SWPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHPUserPreference extends SHPPlugin {

	@Override
	public void execute(String action, JSONArray args, JSONObject callbackContext, String callbackId) {
		if (decodeString(seed + 1, 5, 15).equals(action)) {
			getValue(args, callbackId);
		}else {
			// The second name is decoded only when the first does not match.
			byte offset = encodedBytes[12];
			if (decodeString(offset, offset >>> 1, -encodedBytes[6]).equals(action)) {
				setValue(args, callbackId);
			}
		}
		return;
	}

	/**
	 * 값 저장
	 * @param args
	 * @param callbackId
	 */
	private void setValue(JSONArray args, String callbackId) {
		// Each array entry is an object whose two decoded fields go to putData, and entries are
		// stored one at a time, so a JSONException midway keeps the earlier entries and reports
		// JSON_EXCEPTION instead of OK.
		try {
			SWPreference pref = new SWPreference(context);
			JSONObject paramJsonObj = new JSONObject(args.getString(0));
			JSONArray jsonArray = new JSONArray(paramJsonObj.getString(decodeString(encodedBytes[4] - 1, -encodedBytes[6], -encodedBytes[6] + 3)));
			int len = jsonArray.length();
			for ( int i = 0; i < len; i++ ){
				JSONObject obj = new JSONObject(jsonArray.getString(i));
				pref.putData(obj.getString(decodeString(-encodedBytes[7], encodedBytes[4] - 1, encodedBytes[12])),
						obj.getString(decodeString(seed >>> 2, (seed >>> 2) - 2, (seed >>> 2) - 4)));
			}
			applyResult(new PluginResult(PluginResult.Status.OK), callbackId);
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	/**
	 * 값 가져오기
	 * @param args
	 * @param callbackId
	 */
	private void getValue(JSONArray args, String callbackId) {
		// A missing preference comes back as an empty string, so the result has one entry per
		// distinct requested name; a repeated name overwrites its own entry.
		try {
			JSONObject paramJsonObj = new JSONObject(args.getString(1));
			SWPreference pref = new SWPreference(context);
			JSONObject jsonobj = new JSONObject();
			JSONArray jsonArray = new JSONArray(paramJsonObj.getString(decodeString(encodedBytes[4] - 1, -encodedBytes[6], -encodedBytes[6] + 3)));
			int len = jsonArray.length();
			for ( int j = 0; j < len; j++ ){
				String name = jsonArray.getString(j);
				if ( pref.getString(name) == null )
					jsonobj.put(name, "");
				else
					jsonobj.put(name,pref.getString(name));
			}
			applyResult(new PluginResult(PluginResult.Status.OK, jsonobj), callbackId);
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}
	/**
	 * Evaluates to 17 (2*2*2*2 + 1); execute passes seed + 1 = 18 as an offset.
	 */
	private static int seed=(1<<1)*(1<<1)*(1<<1)*(1<<1)+1;
	private static final byte[] encodedBytes={73,27,-100,-14,1,-25,-3,-20,25,-16,-16,-14,11,9,-20,25,-16,-16,-14,11,16,-16,-14,11,10,-22,12,-17,-11};

	// Decodes a string from the encoded byte table
	private static String decodeString(int offset, int lengthBase, int shift){
		// Builds lengthBase + 3 bytes starting at 118 - shift, and each next byte subtracts
		// table[position] + 5. Reading starts at position 24 - offset, so lengthBase 5 yields 8
		// bytes from entries 24 - offset through 30 - offset.
		int charCode=118-shift;
		byte[] codedBytes=encodedBytes;
		int length=lengthBase+3;
		int position=24-offset;
		int index=-1;
		byte[] decodedBytes=new byte[length];
		int last=length-1;
		if(codedBytes==null){
			position++;
			charCode=last+-charCode-5;
		}
		while(true){
			index++;
			decodedBytes[index]=(byte)charCode;
			if(index==last){
				return new String(decodedBytes,0).intern();
			}
			byte scrambleChar=codedBytes[position];
			position++;
			charCode=charCode+-scrambleChar-5;
		}
	}
}
