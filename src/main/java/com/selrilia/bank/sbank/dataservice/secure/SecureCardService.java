/*
 * Sends a DataSet through the inherited requestData to one of two endpoints. One endpoint id is
 * decoded from the byte table; the other is looked up by a siteId that the caller passes to
 * SBConst.getURL. Within each pair of overloads, the only difference is the tag passed on, which
 * is 0 when the caller gives none.
 */
package com.selrilia.bank.sbank.dataservice.secure;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class SecureCardService extends CommonDataService
{
	private static final byte[] encodedBytes = {
		(byte)94,(byte)119,(byte)189,(byte)68,(byte)52,(byte)12,(byte)254,(byte)0,(byte)2,(byte)255,(byte)193,(byte)68,(byte)250,(byte)7,(byte)187,(byte)59,
		(byte)9,(byte)253,(byte)191,(byte)52,(byte)254,(byte)11,(byte)0,(byte)231,(byte)26,(byte)7,(byte)207,(byte)44,(byte)254,(byte)0,(byte)2,(byte)255,
		(byte)229,(byte)18,(byte)13,(byte)4,(byte)243,(byte)250,(byte)2,(byte)201,(byte)60,(byte)9,(byte)253
	};
	private static int key = 65;

	public SecureCardService(DataServiceListener listener) {
		super(listener);
	}
	
	public void request(DataSet data)
    {
		// Entry 7 of the table serves as all three decode arguments, so the endpoint id depends on
		// the table's own contents.
		byte b = encodedBytes[7];
		String url = SBConst.getURL(decode(b, b, b).intern());
		
		requestData(url, null, data, 0);
    }
	
	public void request(DataSet data, int tag)
    {
		byte b = encodedBytes[7];
		String url = SBConst.getURL(decode(b, b, b).intern());
		
		requestData(url, null, data, tag);
    }
	
	public void requestSecureCard(String siteId, String cmd, DataSet data)
    {
		String url = SBConst.getURL(siteId);
		
		requestData(url, null, data, 0);
    }
	
	public void requestSecureCard(String siteId, String cmd, DataSet data, int tag)
    {
		String url = SBConst.getURL(siteId);
		
		requestData(url, null, data, tag);
    }	
	
	// Rebuilds an obfuscated string from the delta table
	private static String decode(int p1, int p2, int p3) {
		// The length is 40 + 4*p2 and the start value is 47 - 4*p1. For example, p2 = 0 yields 40
		// chars.
		byte[] out = new byte[40 + p2*4];
		// Both o and i are pre-incremented in the loop, so they start one step early: o starts at
		// -1, and the first delta comes from index 4 - 3*p3.
		int x = 47 - p1*4, o = -1, i = o - p3*3 + 4;
		if (encodedBytes == null) {
			x = i + out.length;
		}
		while (true) {
			out[++o] = (byte) x;
			if (o == out.length-1) break;
			// The loop writes the running value first and then adds the next signed byte. It stops
			// at the last slot, so it reads 39 deltas for 40 output bytes.
			x += encodedBytes[++i];
		}
		return new String(out, 0);
	}
}
