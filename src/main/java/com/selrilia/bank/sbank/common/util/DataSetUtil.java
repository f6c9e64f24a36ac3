package com.selrilia.bank.sbank.common.util;

import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.JSONDataParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * DataSet 과 JSON 사이의 변환
 */
public class DataSetUtil {

	/** 변환하지 못하면 null */
	public static DataSet jsonToDataSet(JSONObject json) {
		if (json == null) return null;
		try {
			return new JSONDataParser().parse(json.toString());
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 속성과 하위 항목을 키로 담는다. 하위 항목이 있는 항목은 객체가 되고, 같은 키가 반복되면 배열이 된다.
	 */
	public static JSONObject dataSetToJson(DataSet ds) {
		JSONObject json = new JSONObject();
		if (ds == null) return json;
		try {
			if (ds.getAttribute() != null) {
				for (Map.Entry<String, String> e : ds.getAttribute().entrySet()) {
					json.put(e.getKey(), e.getValue());
				}
			}
			if (ds.getSubList() != null) {
				for (DataSet child : ds.getSubList()) {
					Object value = child.isEmptySubList() && (child.getAttribute() == null || child.getAttribute().isEmpty())
							? (child.getString() == null ? "" : child.getString()) : dataSetToJson(child);
					String key = child.getKey();
					if (json.has(key)) {
						Object old = json.get(key);
						JSONArray arr;
						if (old instanceof JSONArray) {
							arr = (JSONArray) old;
						} else {
							arr = new JSONArray();
							arr.put(old);
						}
						arr.put(value);
						json.put(key, arr);
					} else {
						json.put(key, value);
					}
				}
			}
		} catch (JSONException e) {
		}
		return json;
	}

	public static JSONArray dataSetArrayToJsonArray(ArrayList<DataSet> list) {
		JSONArray arr = new JSONArray();
		if (list == null) return arr;
		for (DataSet ds : list) {
			JSONObject json = dataSetToJson(ds);
			try {
				if (ds.getKey() != null && !json.has("key")) json.put("key", ds.getKey());
			} catch (JSONException e) {
			}
			arr.put(json);
		}
		return arr;
	}

	/**
	 * 각 항목에서 key 로 찾은 DataSet 만 변환한다. 찾지 못한 항목은 건너뛴다.
	 */
	public static JSONArray dataSetArrayToJsonArrayFindKey(ArrayList<DataSet> list, String key) {
		JSONArray arr = new JSONArray();
		if (list == null) return arr;
		for (DataSet ds : list) {
			DataSet found = ds.findData(key);
			if (found != null) arr.put(dataSetToJson(found));
		}
		return arr;
	}
}
