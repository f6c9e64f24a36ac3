/*
 * Builds one account-list request and sends it through the inherited requestData with tag
 * SERVICE_네이버페이_조회 and a null second argument. At runtime, decode builds the DataSet name from the
 * byte table, and it also builds the id that SBConst.getURL resolves to the endpoint.
 */
package com.selrilia.bank.sbank.dataservice.npay;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class NPayDataService extends CommonDataService {

	public static final int SERVICE_네이버페이_조회 = 50000;
	private static final byte[] encodedBytes = {
		(byte)98,(byte)146,(byte)91,(byte)50,(byte)239,(byte)254,(byte)1,(byte)255,(byte)52,(byte)12,(byte)254,(byte)0,(byte)2,(byte)255,(byte)193,(byte)68,
		(byte)250,(byte)7,(byte)187,(byte)59,(byte)9,(byte)253,(byte)191,(byte)52,(byte)254,(byte)11,(byte)0,(byte)231,(byte)26,(byte)7,(byte)207,(byte)44,
		(byte)254,(byte)0,(byte)2,(byte)255,(byte)229,(byte)18,(byte)13,(byte)4,(byte)243,(byte)250,(byte)2,(byte)201,(byte)60,(byte)9,(byte)253
	};
	private static int key = 235;

	
	public NPayDataService(DataServiceListener listener) {
		super(listener);
	}
	
	public void requestNPayAccountListService() {
		byte b;
		// All three decode arguments come from an entry of the table itself, so editing
		// encodedBytes changes the length and the start of the decoded text as well as its
		// content.
		DataSet data = new DataSet(decode(b = encodedBytes[6], b, b).intern());
		byte b1 = encodedBytes[11];
        requestData(SBConst.getURL(decode(b1, b1, b1).intern()),null, data, SERVICE_네이버페이_조회);
	}
	
	// Rebuilds an obfuscated string from the delta table
	private static String decode(int p1, int p2, int p3) {
		// The output length is 40 - 35*p1, so p1 = 1 gives 5 bytes and p1 = 0 gives 40. Any p1 of
		// 2 or more gives a negative size and throws.
		byte[] out = new byte[40 - p1*35];
		int x = 47 + p2*20, o = 0, i = o - p3*4 + 8;
		if (encodedBytes == null) {
			x += out.length;
			i++;
		}
		// Each output byte is a running sum: the start value 47 + 20*p2, plus the signed table
		// bytes read so far. Reading starts at index 8 - 4*p3, and the loop reads one delta fewer
		// than it writes bytes.
		while (true) {
			out[o++] = (byte) x;
			if (o == out.length) break;
			x += encodedBytes[i++];
		}
		// The hibyte constructor puts each byte into the low 8 bits of a char and uses 0 as the
		// high byte, so the result holds only chars 0 to 255.
		return new String(out, 0);
	}
	
}
