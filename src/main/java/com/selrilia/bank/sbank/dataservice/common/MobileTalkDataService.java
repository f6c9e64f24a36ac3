/*
 * Sends a login-check request and a session keep-alive request through helpers inherited from
 * CommonDataService, and tags each call so the shared DataServiceListener can tell the replies
 * apart. The URL key and the request identifiers are rebuilt at call time by decodeText from the
 * static talkCipherBytes table and talkCipherOffset, so a change to either alters every string
 * sent.
 */
package com.selrilia.bank.sbank.dataservice.common;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class MobileTalkDataService extends CommonDataService{
	// MobileTalk 로그인 Check
	public static final int TAG_MOBILE_TALK = 99999;
	public static final int TAG_CARE_TALK = 100000;
	public static final int TAG_KEEP = 100001;	
	
	public MobileTalkDataService(DataServiceListener listener) {
		super(listener);
	}
	
	/**
	 * The dataSet argument is only read for the comparison below; the payload sent is the fresh,
	 * empty DataSet. Both branches send the same request and differ only in the tag, so the
	 * listener learns the result through TAG_MOBILE_TALK or TAG_CARE_TALK.
	 */
	public void requestLoginCheckInfo(DataSet dataSet) {
		DataSet data = new DataSet();
		data.printAllData();
				
		if(decodeText(talkCipherOffset + 1, talkCipherBytes[25], talkCipherOffset + 2).equals(dataSet.getString(decodeText(talkCipherOffset + 3, talkCipherBytes[0] - 1, talkCipherBytes[87])))) {
			requestXDAData(SBConst.getURL(decodeText(talkCipherBytes[30], talkCipherBytes[30] | 0x48, talkCipherBytes[41])),
					   decodeText(talkCipherBytes[41], talkCipherBytes[34], -talkCipherBytes[84]), 
					   decodeText(talkCipherBytes[34], talkCipherBytes[41], -talkCipherBytes[84]), 
					   null, 
					   data,
					   TAG_MOBILE_TALK);
		} else {
			requestXDAData(SBConst.getURL(decodeText(talkCipherBytes[30], talkCipherBytes[30] | 0x48, talkCipherBytes[41])),
					   decodeText(talkCipherBytes[41], talkCipherBytes[34], -talkCipherBytes[84]), 
					   decodeText(talkCipherBytes[34], talkCipherBytes[41], -talkCipherBytes[84]), 
					   null, 
					   data,
					   TAG_CARE_TALK);
		}
	}	

	// 다이렉트 세션 유지 
	public void requestkeepSessioin() {
		requestData(SBConst.getURL(SBConst.URL_KEEPSESSION),
					null, 
					null, 
					TAG_KEEP);
	}

	private static int talkCipherOffset = 28;
	private static final byte talkCipherBytes[] = {67, -5, 125, 72, 14, -7, 7, 2, -17, 40, -35, 8, -2, -5, 43, -37, 3, 2, -8, 34, -37,
			8, -9, 13, -1, 57, -69, 3, 8, -7, 1, 9, 55, -70, 19, -18, 8, 61, -53, -12, 2, 0, -2, 1, 64, -37, 17, 1, -13,
			3, -9, -13, -18, 8, 24, -18, -13, -4, 13, 6, -2, -34, 13, -7, -3, 7, 17, -13, -11, 1, 19, -11, 1, 23, -37,
			9, 11, -52, -12, 2, 0, -2, 1, 63, -68, 6, -7, 69, -59, -9, 3, 65, -52, 2, -11, 0, 25, -26, -7, 32, -13, -18,
			8, 24, -18, -13, -4, 13, 6, -2, 55, -60, -9, 3};

	// 테이블의 차분값으로 문자열 복원 (길이 = 39 - lenComplement)
	private static String decodeText(int lenComplement, int off, int key)
	{
		// Builds a running difference: the first byte is key + 47, and each next byte is the
		// previous one minus the next table entry, read from index off + 4. For example, key 10
		// with entries 3 and -2 gives 57, 54, 56. The length 39 - lenComplement must be at least
		// 1, and the reads must stay inside talkCipherBytes.
		int cval;
		byte[] carr;
		
		int i, v;
		int kidx;
		byte[] darr;
		 
        kidx = off + 4;
        cval = key + 47;
        i = 0;
        carr = talkCipherBytes;
        darr = new byte[39 - lenComplement];
        v = darr.length - 1;
        if (carr == null) {
        	cval = v + (-kidx);
        	kidx++;
        }
                
        for (;;) {       	
        	darr[i] = (byte) cval;
            if (i == v)
            	break;
            
            i++;
            cval += -carr[kidx];
            kidx++;
		}      
        
        // The (byte[], int) constructor puts high byte 0 above each byte, so every char is in the
        // range 0 to 255 whatever the platform charset.
        return new String(darr, 0).intern();
	}
}
