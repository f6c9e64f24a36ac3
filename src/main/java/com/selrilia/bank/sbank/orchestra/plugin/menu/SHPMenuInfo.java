/*
 * Answers menu queries from the plugin bridge using the menu tree held by mMenuHelper's loader.
 * execute compares the action with three names built by decodeString and runs one of these: the
 * top-level child list, one menu's data, or one menu with its children and optionally
 * grandchildren. In the sub-menu path, menu DataSets become JSON objects holding the menu's own
 * key under a built field name, plus each sub-entry's key and string value. Children are filtered
 * out unless certain fields are set. A missing menu, an empty child list or a conversion error
 * gives an ERROR result with one shared localized message, and each matched action answers exactly
 * once.
 */
package com.selrilia.bank.sbank.orchestra.plugin.menu;

import com.garvarel.orchestra.plugin.core.PluginResult;
import com.selrilia.bank.sbank.common.util.DataSetUtil;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHPMenuInfo extends SHPPlugin {

	@Override
	public void execute(String action, JSONArray args, JSONObject opts, String callbackContext) {
		// encodedBytes[30] is 1, so depth1Arg is 0 and the call becomes decodeString(0, 79, 27), a
		// 17-byte name read from position 4.
		int depth1Arg = encodedBytes[30] - 1;
		if(action.equals(decodeString(depth1Arg, depth1Arg | 0x4f, 27))){
			getDepth1MenuList(callbackContext);

		} else if(action.equals(decodeString(-encodedBytes[32], -encodedBytes[53], 27))){
			// The menu ID is args[0], and a missing or empty ID gives an error before any lookup.
			String menuID = args.optString(0, "");
			if(StringUtil.isEmptyString(menuID)){
				applyResult(new PluginResult(PluginResult.Status.ERROR, context.getString(R.string.err_메뉴정보없음)), callbackContext);
				return;
			}
			getMenuInfo(menuID, callbackContext);

		} else if(action.equals(decodeString(encodedBytes[10], -encodedBytes[13], 27))){
			String rootID = null;

			boolean getChild = false;

			try {
				// args[0] may be a JSON object with a root ID and a child flag, or a bare ID. Text
				// that fails to parse falls back to the raw string.
				JSONObject json = new JSONObject(args.optString(0, ""));
				// The field name is built exactly as the key that menu objects store their ID
				// under, so a caller can pass back an object it received.
				rootID = json.optString(decodeString(encodedBytes[55] - 1, seed & 0x70, encodedBytes[42]), "");
				getChild = json.optBoolean(decodeString(5, 0, 27), false);

			} catch (JSONException e) {
				rootID = args.optString(0, "");
			}

			// Valid JSON without the ID field gives an empty rootID and so an error.
			if(StringUtil.isEmptyString(rootID)){
				applyResult(new PluginResult(PluginResult.Status.ERROR, context.getString(R.string.err_메뉴정보없음)), callbackContext);
				return;
			}
			getSubMenuList(rootID, getChild, callbackContext);
		}
	}

	private void getMenuInfo(String menuID, String callbackContext){
		DataSet menuData = mMenuHelper.getMenuInfoLoader().getMenuDataSet(menuID);
        if(menuData != null){
        	try {
				JSONObject json = DataSetUtil.dataSetToJson(menuData);
				applyResult(new PluginResult(PluginResult.Status.OK, json), callbackContext);

			} catch (Exception e) {
				log.error(e);
				applyResult(new PluginResult(PluginResult.Status.ERROR, context.getString(R.string.err_메뉴정보없음)), callbackContext);
			}
        } else {
        	applyResult(new PluginResult(PluginResult.Status.ERROR, context.getString(R.string.err_메뉴정보없음)), callbackContext);
        }
	}

	private JSONObject menuDataSetToJson(DataSet menuData){
		try {
			// Entries whose first built field is empty are dropped, and the caller skips the
			// resulting null.
			if(StringUtil.isEmptyString(menuData.findString(decodeString(encodedBytes[54], 54, encodedBytes[52])))){
				return null;
			}

			// The second field must equal a built value, ignoring case; notNullString turns a
			// missing field into a non-null string that fails this test.
			if(!StringUtil.notNullString(menuData.findString(decodeString(-encodedBytes[72], -encodedBytes[8], encodedBytes[42]))).equalsIgnoreCase(decodeString(-encodedBytes[15], encodedBytes[0] + 1, encodedBytes[30] - 1))){
				return null;
			}

			JSONObject json = new JSONObject();
			String key = menuData.getKey();

			json.put(decodeString(encodedBytes[55] - 1, seed & 0x70, encodedBytes[42]), key);

			// JSONObject.put replaces existing keys, so a later duplicate sub key wins, and a sub
			// key equal to the ID field overwrites the menu's own key.
			for(DataSet subData : menuData.getSubList()){
				json.put(subData.getKey(), subData.getString());
			}

			return json;

		} catch (JSONException e) {
			log.error(e);
		}

		return null;
	}

	/**
	 * Same conversion as menuDataSetToJson, but without the second-field check, so it is used for
	 * the requested root.
	 */
	private JSONObject subMenuDataSetToJson(DataSet menuData){
		try {
			if(StringUtil.isEmptyString(menuData.findString(decodeString(encodedBytes[54], 54, encodedBytes[52])))){
				return null;
			}

			JSONObject json = new JSONObject();
			String key = menuData.getKey();

			json.put(decodeString(encodedBytes[55] - 1, seed & 0x70, encodedBytes[42]), key);

			for(DataSet subData : menuData.getSubList()){
				json.put(subData.getKey(), subData.getString());
			}

			return json;

		} catch (JSONException e) {
			log.error(e);
		}

		return null;
	}

	/**
	 * Converted entries that come back null are omitted. The method returns null only when
	 * iteration throws, for example on a null list.
	 */
	private JSONArray menuDataArraySetToJsonArray(ArrayList<DataSet> menuDataArray){
		try {
			JSONArray jsonArray = new JSONArray();
			for(DataSet menuData : menuDataArray){
				JSONObject json = menuDataSetToJson(menuData);
				if(json != null){
					jsonArray.put(json);
				}
			}
			return jsonArray;

		} catch (Exception e) {
			log.error(e);
		}

		return null;
	}

	private void getSubMenuList(String rootID, boolean getChild, String callbackContext){
		DataSet menuData = mMenuHelper.getMenuInfoLoader().getMenuDataSet(rootID);
		if(menuData == null){
        	applyResult(new PluginResult(PluginResult.Status.ERROR, context.getString(R.string.err_메뉴정보없음)), callbackContext);
			return;
		}

		try {
			// json is null when the root fails the first-field check; the put further down then
			// throws, and the catch turns that into ERROR.
			JSONObject json = subMenuDataSetToJson(menuData);
			ArrayList<DataSet> menuDataArray = mMenuHelper.getMenuInfoLoader().getChildList(rootID);
			// A root with no children is reported as an error even though the root itself exists.
			if(menuDataArray == null || menuDataArray.size() == 0){
	        	applyResult(new PluginResult(PluginResult.Status.ERROR, context.getString(R.string.err_메뉴정보없음)), callbackContext);
				return;
			}
			JSONArray subArr = menuDataArraySetToJsonArray(menuDataArray);
			int logFirst = -encodedBytes[4];
			int logSecond = logFirst | 0x38;
			/*debug*/log.debug(decodeString(logFirst, logSecond, logSecond & 0x59)+subArr);
			
			// getJSONObject returns the stored object, so child lists put on subJson appear inside
			// subArr without being re-added.
			if(getChild){
				for(int i = 0 ; i < subArr.length(); i++){
					JSONObject subJson = subArr.getJSONObject(i);
					String subKey = subJson.getString(decodeString(encodedBytes[55] - 1, seed & 0x70, encodedBytes[42]));
					ArrayList<DataSet> menuSub1DataArray = mMenuHelper.getMenuInfoLoader().getChildList(subKey);

					if(menuSub1DataArray == null || menuSub1DataArray.size() == 0){
						continue;
					}
					JSONArray subArr1 = menuDataArraySetToJsonArray(menuSub1DataArray);
					// Grandchildren are attached only when at least one passes the filter, under
					// the same built key that the children list uses on the root.
					if(subArr1.length() != 0){
						byte childKeyArg = encodedBytes[71];
						subJson.put(decodeString(childKeyArg, childKeyArg, childKeyArg | 0x11), subArr1);
					}
				}
			}

			if(subArr.length() != 0){
				byte childKeyArg = encodedBytes[71];
				json.put(decodeString(childKeyArg, childKeyArg, childKeyArg | 0x11), subArr);
			}

			applyResult(new PluginResult(PluginResult.Status.OK, json), callbackContext);

		} catch (Exception e) {
			log.error(e);
        	applyResult(new PluginResult(PluginResult.Status.ERROR, context.getString(R.string.err_메뉴정보없음)), callbackContext);
		}
	}

	private void getDepth1MenuList(String callbackContext){
		// The top-level list is looked up under a built parent ID and converted by DataSetUtil,
		// without the field filters used by the sub-menu path.
		ArrayList<DataSet> menuDataArray = mMenuHelper.getMenuInfoLoader().getChildList(decodeString(encodedBytes[55] - 1, -encodedBytes[9], encodedBytes[24]));
		if(menuDataArray == null || menuDataArray.size() == 0){
        	applyResult(new PluginResult(PluginResult.Status.ERROR, context.getString(R.string.err_메뉴정보없음)), callbackContext);
			return;
		}

		JSONArray jsonArr = DataSetUtil.dataSetArrayToJsonArray(menuDataArray);
    	applyResult(new PluginResult(PluginResult.Status.OK, jsonArr), callbackContext);
	}

	private static String decodeString(int first, int second, int third) {
		byte[] source = encodedBytes;
		// Length is 17-first, the start value is third*2+49, and the table is walked from
		// 83-second. Each step subtracts the entry and then 9, and the result is interned.
		int length = 17 - first;
		int position = 83 - second;
		int index = 0;
		int value = third * 2 + 49;
		byte[] output = new byte[length];
		if (source == null) {
			value = value + -position++ - 9;
		}
		while (true) {
			int current = index;
			index++;
			output[current] = (byte) value;
			if (index == length) {
				return new String(output, 0).intern();
			}
			byte delta = source[position];
			position++;
			value = value + -delta - 9;
		}
	}
    /**
     * Shared by all decodeString calls in this class; positions come from 83 minus the second
     * argument.
     */
    private static final byte[] encodedBytes = {78, -34, -50, -58, -7, -24, 39, -42, -20, -13, 3, 46, -37, -33, -18, -16, 32, -38, -19, -10, -14, -10, -12, -1, 14, -33, -18, -16, 47, -22, 1, -23, -6, -3, -4, -1, -18, -16, 35, -36, -7, -24, 30, -33, -18, -16, 35, -46, -1, -18, -7, -24, 24, -43, 10, 12, -33, -18, -16, 32, -38, -19, -10, -1, -18, -16, -7, 2, -16, -17, 3, 8, -9, -9, -10, -14, -10, -12, -1, 14, -33, -18, -16, -7, -24, 40, -46, -10, -12, -1, 14, -33, -18, -16};
    private static int seed = 188;
}
