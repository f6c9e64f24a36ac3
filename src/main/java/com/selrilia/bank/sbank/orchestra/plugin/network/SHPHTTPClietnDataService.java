/*
 * Sends server requests built from a two-element JSON array, where element 0 is JSON text holding
 * the request values and element 1 is JSON text holding routing fields such as the URL name. Most
 * requestInfo methods parse the values into a DataSet, add the caller's key and pass the DataSet
 * to one inherited request method under that method's own tag; requestInfo12 copies the values
 * field by field into a body DataSet instead. A flag field in the routing object can switch on
 * jStarByPass, and onFail checks it to absorb failures whose parsed key matches one decoded name.
 * Before the base pre-processing of each response, the server date and time are copied from the
 * parsed data into the application object.
 */
package com.selrilia.bank.sbank.orchestra.plugin.network;

import android.content.Context;

import com.selrilia.bank.sbank.dataservice.BaseDataService;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.JSONDataParser;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.Iterator;

import input.JsonArrayInput;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network Service 객체
 */
public class SHPHTTPClietnDataService extends BaseDataService {

	/**
	 * Set only by the two-argument constructor; onReceivePreProcessing gets its context from
	 * getContext() and does not read this field.
	 */
	private Context mContext = null;
	
	public SHPHTTPClietnDataService(DataServiceListener lIstener) {
		super(lIstener);
	}
	
	public SHPHTTPClietnDataService(DataServiceListener lIstener, Context mContext) {
		super(lIstener);
		this.mContext = mContext; 
	}

	@Override
	public boolean onReceivePreProcessing(RequestEvent event) {
		DataSet data = event.getPaseData();
		
		// The application context must be a BaseApplication or the casts below throw
		// ClassCastException; with no context the server time update is skipped and only the base
		// step runs.
		Context context = getContext();
		if(context != null){
			((BaseApplication)context.getApplicationContext()).setServerDate(data);
			((BaseApplication)context.getApplicationContext()).setServerTime(data);
		}
		
		return super.onReceivePreProcessing(event);
	}	

	/**
	 * Always throws IllegalStateException; JSON array requests go through the requestInfo methods.
	 */
	public void req(JsonArrayInput args) {
		throw new IllegalStateException("This is not a JSON Array.");
	}

	/**
	 * Each request method sends its own tag so that responses and failures can be told apart;
	 * onFail handles REQ_SBANK_TAG12 on its own.
	 */
	public static final int REQ_SBANK_TAG1 = 1;
	public static final int REQ_SBANK_TAG2 = 2;
	public static final int REQ_SBANK_TAG3 = 3;
	public static final int REQ_SBANK_TAG4 = 4;
	public static final int REQ_SBANK_TAG5 = 5;
	public static final int REQ_SBANK_TAG10 = 10;
	public static final int REQ_SBANK_TAG12 = 12;
	/**
	 * Only ever set to true, when a routing object's flag field is 1, and never cleared here, so
	 * once set it stays on for every later failure of this instance.
	 */
	private boolean jStarByPass = false;

	public void requestInfo1(JSONArray onJsonArray, String key) {
		// A missing array element, unparsable JSON text or a missing URL field lands in the outer
		// catch, which logs the error and sends nothing.
		try {

			JSONObject valueJsonObj = new JSONObject(onJsonArray.getString(0));
			JSONObject bodyJsonobj = new JSONObject(onJsonArray.getString(1));

			// This key-bearing DataSet is only printed and kept as a fallback: if parsing the
			// values below fails, it is the one that gets sent.
			DataSet dataSet = new DataSet(
					bodyJsonobj.getString(decodeString(21, -encodedBytes[5], encodedBytes[13])));

			if(bodyJsonobj.optInt(decodeString(seed, -encodedBytes[38], encodedBytes[13]), 0) == 1)
				jStarByPass = true;
			
			dataSet.printAllData();

			JSONDataParser parser = new JSONDataParser();

			// If the key field is missing after a successful parse, the parsed DataSet is still
			// sent, but without a key.
			try {
				dataSet = parser.parse(valueJsonObj.toString());
				dataSet.setKey(bodyJsonobj.getString(decodeString(21, -encodedBytes[5], encodedBytes[13])));
			} catch (Exception e) {
				log.error(e);
			}

			// With seed 9, seed | 0x24 is 45 and seed << 1 is 18; the caller's key is added after
			// parsing, so a failed parse never loses it.
			dataSet.setData(decodeString(seed | 0x24, seed << 1, encodedBytes[28]), key);

			requestData(SBConst.getURL(bodyJsonobj.getString(decodeString(19, encodedBytes[13], encodedBytes[51]))), null,
					dataSet, REQ_SBANK_TAG1);
		} catch (JSONException e) {
			log.error(e);
		}
	}

	// 데이터 요청
	public void requestInfo2(JSONArray onJsonArray, String key) {
		// Uses the same input layout as requestInfo1 but starts from an empty DataSet, so a failed
		// parse sends a DataSet holding only the caller's key. Two more routing fields are read
		// for requestXDAData, and a missing one aborts the request.
		try {

			JSONObject valueJsonObj = new JSONObject(onJsonArray.getString(0));
			JSONObject bodyJsonobj = new JSONObject(onJsonArray.getString(1));
			
			if(bodyJsonobj.optInt(decodeString(seed, -encodedBytes[38], encodedBytes[13]), 0) == 1)
				jStarByPass = true;
			
			DataSet dataSet = new DataSet();

			JSONDataParser parser = new JSONDataParser();

			try {
				dataSet = parser.parse(valueJsonObj.toString());
				dataSet.setKey(bodyJsonobj.getString(decodeString(21, -encodedBytes[5], encodedBytes[13])));
			} catch (Exception e) {
				log.error(e);
			}

			dataSet.setData(decodeString(seed | 0x24, seed << 1, encodedBytes[28]), key);

			requestXDAData(SBConst.getURL(bodyJsonobj.getString(decodeString(19, encodedBytes[13], encodedBytes[51]))),
					bodyJsonobj.getString(decodeString(54, encodedBytes[28], encodedBytes[43])),
					bodyJsonobj.getString(decodeString(seed | 0x16, encodedBytes[28], encodedBytes[28])), null, dataSet,
					REQ_SBANK_TAG2);
		} catch (JSONException e) {
			log.error(e);
		}
	}

	// 데이터 요청
	public void requestInfo4(JSONArray onJsonArray, String key) {
		// Works like requestInfo2 but passes null for each optional requestXDAData argument under
		// tag 4; printAllData here prints the still-empty DataSet.
		try {

			JSONObject valueJsonObj = new JSONObject(onJsonArray.getString(0));
			JSONObject bodyJsonobj = new JSONObject(onJsonArray.getString(1));
			
			if(bodyJsonobj.optInt(decodeString(seed, -encodedBytes[38], encodedBytes[13]), 0) == 1)
				jStarByPass = true;
			
			DataSet dataSet = new DataSet();

			dataSet.printAllData();

			JSONDataParser parser = new JSONDataParser();

			try {
				dataSet = parser.parse(valueJsonObj.toString());
				dataSet.setKey(bodyJsonobj.getString(decodeString(21, -encodedBytes[5], encodedBytes[13])));
			} catch (Exception e) {
				log.error(e);
			}

			dataSet.setData(decodeString(seed | 0x24, seed << 1, encodedBytes[28]), key);

			requestXDAData(SBConst.getURL(bodyJsonobj.getString(decodeString(19, encodedBytes[13], encodedBytes[51]))),
					null, null, null, dataSet, REQ_SBANK_TAG4);
		} catch (JSONException e) {
			log.error(e);
		}
	}

	// xml data 요청
	public void requestInfo10(JSONArray onJsonArray, String key) {
		try {

			JSONObject valueJsonObj = new JSONObject(onJsonArray.getString(0));
			JSONObject bodyJsonobj = new JSONObject(onJsonArray.getString(1));

			DataSet dataSet = new DataSet(
					bodyJsonobj.getString(decodeString(21, -encodedBytes[5], encodedBytes[13])));

			if(bodyJsonobj.optInt(decodeString(seed, -encodedBytes[38], encodedBytes[13]), 0) == 1)
				jStarByPass = true;
			
			dataSet.printAllData();

			JSONDataParser parser = new JSONDataParser();

			try {
				dataSet = parser.parse(valueJsonObj.toString());
				dataSet.setKey(bodyJsonobj.getString(decodeString(21, -encodedBytes[5], encodedBytes[13])));
			} catch (Exception e) {
				log.error(e);
			}

			dataSet.setData(decodeString(seed | 0x24, seed << 1, encodedBytes[28]), key);

			requestDataXml(SBConst.getURL(bodyJsonobj.getString(decodeString(19, encodedBytes[13], encodedBytes[51]))),
					null, dataSet, REQ_SBANK_TAG10);
		}
		catch (Exception e) {
			log.error(e);
		}
	}

	public void requestInfo12(JSONArray onJsonArray, String key) {
		// The values go out as the body DataSet without parsing, and every exception is swallowed
		// silently, so a bad array or a missing URL field sends nothing and logs nothing.
		try {

			JSONObject valueJsonObj = new JSONObject(onJsonArray.getString(0));
			JSONObject bodyJsonobj = new JSONObject(onJsonArray.getString(1));

			if(bodyJsonobj.optInt(decodeString(seed, -encodedBytes[38], encodedBytes[13]), 0) == 1)
				jStarByPass = true;
			
			DataSet bodyDataSet = new DataSet();

			Iterator iter = valueJsonObj.keys();

			while (iter.hasNext()) {
				String appKey = (String) iter.next();

				// Each top-level value is stored in its string form; a key whose value can't be
				// read as a string is skipped without logging.
				try {
					Object value = valueJsonObj.getString(appKey);
					bodyDataSet.addData(appKey, value.toString());
				} catch (JSONException e) {
				}

			}

			bodyDataSet.printAllData(decodeString(40, 72, encodedBytes[56]));

			requestData(SBConst.getURL(bodyJsonobj.getString(decodeString(19, encodedBytes[13], encodedBytes[51]))),
					bodyDataSet, null, REQ_SBANK_TAG12);
		}
		catch (Exception e) {

		}
	}

	@Override
	public boolean onFail(RequestEvent event) {

		// With the bypass flag on, a failure whose parsed key equals the decoded name returns true
		// without running the base onFail; offset & 0x2b keeps only some bits of the table byte.
		if(jStarByPass){
			DataSet data = event.getPaseData();
			if(data != null){
				byte offset = encodedBytes[31];
				if(decodeString(offset, offset & 0x2b, encodedBytes[13]).equals(data.getKey()))
					return true;
			}
		}
		
		// Tag 12 failures are also absorbed; every other failure goes to the base class.
		switch (event.getTag()) {
		case REQ_SBANK_TAG12:
			
			return true;
		}

		return super.onFail(event);
	}

	private static final byte[] encodedBytes = {27, 124, -105, 104, 6, -2, -22, 14, 10, -29, 10, -3, -6, 0, -26, 30, -22, 14, -51,
			52, -44, 14, 15, -3, -6, -9, -17, 10, 1, -16, -9, -1, -5, 9, -14, -2, -22, 15, -11, -13, -1, 14, -14, 3, -4,
			-3, 51, 12, 0, 0, -5, 8, -3, -13, -4, -1, 5, -37, 24, -22, 15, -11, 0, -16, 9, -11};
	private static int seed = 9;

	// Decodes a string from the encoded byte table
	private static String decodeString(int offset, int base, int lengthBase) {
		// Builds 11 - lengthBase bytes: the first is 117 - base, and each next byte adds
		// table[position] + 3. Position starts at offset + 4 and is incremented before each read,
		// so lengthBase 3 gives 8 bytes that read entries offset + 5 through offset + 11.
		int position = offset + 4;
		byte[] table = encodedBytes;
		int length = 11 - lengthBase;
		int charCode = 117 - base;
		int index = 0;
		byte[] decoded = new byte[length];
		int last = length - 1;
		if (table == null) {
			charCode = charCode + position + 3;
		}
		while (true) {
			position++;
			decoded[index] = (byte) charCode;
			if (index == last) {
				// The two-argument String constructor uses each byte as the low 8 bits of a char
				// with a high byte of 0, and intern returns the pooled instance.
				return new String(decoded, 0).intern();
			}
			index++;
			charCode = charCode + table[position] + 3;
		}
	}

}
