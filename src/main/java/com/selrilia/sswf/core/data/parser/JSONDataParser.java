/*
 * Turns a JSON text into a tree of DataSet nodes. parse chooses JSONObject or JSONArray by whether
 * the text starts with "{" and makes a root DataSet keyed "JSON". convertDataSet then walks the
 * parsed value recursively. It adds a child DataSet for each nested object or array and a
 * key/string pair for each scalar.
 */
package com.selrilia.sswf.core.data.parser;

import com.selrilia.sswf.core.data.DataSet;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON parser to DataSet
 *
 */
public class JSONDataParser extends DataParser {
	/**
	 * JSON string parse
	 * @param source : {"key1":"value1", "key2":{"key3":"value3"}} or {"key1":"[value1]", "key2":{"key3":"value3"}}.....
	 */
	@Override
    public DataSet parse(Object source) throws JSONException {
        DataSet dataSet = null;
        // Any source that is not a String yields null without parsing.
        if (source instanceof String) {
            // Only the first character decides. Anything not starting with "{" goes to JSONArray,
            // whose constructor throws JSONException if the text is not an array.
            Object object = (((String)source).startsWith("{")) ? new JSONObject((String)source) : new JSONArray((String)source);
            dataSet = new DataSet("JSON");
            convertDataSet(object, dataSet);
        }

        return dataSet;
    }
    
    /** JSONObject/JSONArray --> DataSet */
    private void convertDataSet(Object obj, DataSet dataSet) {
        if (obj instanceof JSONObject) {
            JSONObject jsonobj = ((JSONObject)obj);
            Iterator<String> keys = jsonobj.keys();
            String key;
            Object value;
            while (keys.hasNext()) {
                key = keys.next();
                // A failure reading one key is printed and that key skipped, while the remaining
                // keys are still converted.
                try {
                	value = jsonobj.get(key); 
	                if ((value instanceof JSONObject) || (value instanceof JSONArray)) {
	                    DataSet ds = new DataSet(key);
	                    convertDataSet(value, ds);
	                    dataSet.addData(ds);
	                } else {
	                    // Scalars, including JSON null, are stored as their String.valueOf text,
	                    // so numbers and booleans become strings such as "12" or "true".
	                    dataSet.addData(key, String.valueOf(value));
	                }
				} catch (JSONException e) { 
					e.printStackTrace();
				}
            }
        } else if (obj instanceof JSONArray) {
            JSONArray jsonArr = (JSONArray)obj;
            Object value;
            // Array elements have no names, so each element is keyed "data". For example,
            // [1,{"a":2}] yields a pair data="1" and a child DataSet "data" holding a="2".
            for(int jj =0;jj<jsonArr.length();jj++) {
            	try {
            		DataSet ds;
					value = jsonArr.get(jj);
	                if ((value instanceof JSONObject) || (value instanceof JSONArray)) {
	                	ds = new DataSet("data");
	                    convertDataSet(value, ds);
	                    dataSet.addData(ds); 
	                } else { 
	                    dataSet.addData("data",  String.valueOf(value));
	                }
				} catch (JSONException e) { 
					e.printStackTrace();
				}
            } 
        }
    }
}
