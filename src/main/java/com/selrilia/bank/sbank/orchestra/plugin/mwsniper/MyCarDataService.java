/*
 * Fetches one value from the session service and hands it to a single registered callback.
 * requestCarDataService posts one parameter, built from a decoded key and plainXML, under the tag
 * REQ_SBANK_TAG10. onReceive and onFail act only on that tag. On success, onReceive reads one
 * decoded field from the parsed reply; on failure, onFail passes the event to the listener. Both
 * then defer to the base class. Every string is rebuilt from the shared byte table by
 * decodeBytesToString.
 */
package com.selrilia.bank.sbank.orchestra.plugin.mwsniper;

import com.selrilia.bank.sbank.common.Const;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;

public class MyCarDataService extends DataService{

	//리퀘스트 태그셋
	public static final int REQ_SBANK_TAG10 = 100001;
	private static final byte[] encodedBytes = { 14, 80, -85, -124, 0, 7, -12, -9, 18, 7, -3, 11, -18, -5, 62, -27, 10, -18, -4, 6, -10, -3, 12, -2, -60, 11, -18, -5, 80, -75, -2, -19, 29, -22, -18, -4, 6, -10, -3, 45, 18, -80, -10, 2, -5, 11, -12, 47, -63, 8, 1, 57, -12, -19, -2, -60, 11, -18, -5, 62, 14, -75, -2, -19, 29, -22, -18, -4, 6, -10, -3, 45, 18, -80, -10, 2, -5, 11, -12, 47, -45, -10, 1, 57, -12, -19, -2, 9, -40, 10, -18, -4, 6, -10, -3, 12 };
	private static int decodeSeed = 122;
	/**
	 * Set through OnSetMyCarDataServiceListener. While it is null, replies and failures for the
	 * tag still reach the base class but nobody is told.
	 */
	private SetMyCarDataServiceListener mListener;
	/**
	 * Built once per instance. The static table is already filled by then, because static fields
	 * are initialised before any instance field.
	 */
	public String plainXML = decodeBytesToString(77, encodedBytes[11], encodedBytes[4]).intern();

	public MyCarDataService(DataServiceListener listener)
	{
		super(listener);
		
	}

	public void OnSetMyCarDataServiceListener(SetMyCarDataServiceListener listener)
	{
		mListener = listener;
	}
	
	public interface SetMyCarDataServiceListener
	{
		public void onGetNumberOk(String data);
		public void onGetNumberError(RequestEvent e);
	}
	
	public void requestCarDataService()
	{
		
		DataSet param = new DataSet();
		param.setData(decodeBytesToString(-encodedBytes[10], encodedBytes[4], encodedBytes[4] | 0xD).intern(), plainXML);
		requestDataXml(SBConst.getURL(Const.URL_SMT_SESSION_SERVICE), null, param, REQ_SBANK_TAG10);
		
	}
	
	@Override
	public boolean onReceive(RequestEvent event)
	{
		// Other tags skip this block and go straight to the base class.
		if (event.getTag() == REQ_SBANK_TAG10)
		{
			DataSet data = event.getPaseData();
			data.printAllData();
			
			/** 번호뽑기 **/
			String number = data.findString(decodeBytesToString(encodedBytes[4], encodedBytes[5], encodedBytes[0]).intern());
			
			if (mListener != null)
				mListener.onGetNumberOk(number);
			
		}
		return super.onReceive(event);
	}

	@Override
	public boolean onFail(RequestEvent event)
	{
		if (event.getTag() == REQ_SBANK_TAG10)
		{
			if (mListener != null)
				mListener.onGetNumberError(event);
			
		}
		return super.onFail(event);
	}
	
	
	// Rebuilds a string from the delta-encoded table
	private static String decodeBytesToString(int lengthOffset, int indexOffset, int valueOffset)
	{
		int index = indexOffset + 4;
		byte[] source = encodedBytes;
		int pos = 0;
		// The output holds lengthOffset+5 bytes. The first byte is valueOffset*4+60, and each
		// later byte is the previous one minus the next table entry minus 4, reading from
		// indexOffset+4 on. For example, lengthOffset 0 gives five bytes and reads four entries.
		int value = valueOffset * 4 + 60;
		int length = lengthOffset + 5;
		byte[] output = new byte[length];
		int last = length - 1;
		if (source == null)
		{
			value = index + -last - 4;
			index++;
		}
		while (true)
		{
			output[pos] = (byte) value;
			if (pos == last)
				return new String(output, 0);
			pos++;
			value = value + -source[index] - 4;
			index++;
		}
	}
}
