/*
 * Fetches version information and content-control database information through requestXDAData,
 * tagged REQ_SBANK_INFO and REQ_CONTENTS_INFO for the shared listener. Failures go through an
 * optional Intro hook before the default handling. Each request builds a named DataSet whose keys,
 * most values, URL key and two identifiers are rebuilt at call time by decodeText from
 * versionCheckCipherChars. Only the session IDs, the app version name and the content version come
 * from callers or the device. Most decoder arguments are versionCheckCipherOffset masked with
 * constants, so changing that field shifts nearly every decoded string.
 */
package com.selrilia.bank.sbank.dataservice.common;

import com.selrilia.bank.sbank.activity.main.Intro;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.SystemInfo;

/**
 * 버전 정보 조회
 * */
public class VersionCheckDataService extends CommonDataService{

	
	// SBANK 정보
	public static final int REQ_SBANK_INFO = 1;
	// 언어 컨텐츠 변경
	public static final int REQ_LANG_SERVICE = 2;
	// 컨텐츠 디비
	public static final int REQ_CONTENTS_INFO = 3;
	
	/**
	 * This stays null with the one-argument constructor, and then onFailData always runs the
	 * inherited handling.
	 */
	private Intro.DataServiceOnFailHookingListener mOnFailHookingListener = null;

	public VersionCheckDataService(DataServiceListener listener,
			Intro.DataServiceOnFailHookingListener onFailHookingListener) {
		super(listener);
		mOnFailHookingListener = onFailHookingListener;
	}
	
	public VersionCheckDataService(DataServiceListener listener) {
		super(listener);
	}

	/** 버전 정보 조회 */
	public void requestVersionInfo(String reqSessionId) {
		// With versionCheckCipherOffset at 118, the arguments evaluate to len 6, key 35 and off
		// 125, so the name has seven chars built from table entries 130 through 135.
		DataSet data = new DataSet(decodeText(versionCheckCipherOffset & 0xf, 35, 125));
		data.setData(decodeText(versionCheckCipherOffset & 0xd, 0xc0e9 | (versionCheckCipherOffset & 0xd), versionCheckCipherOffset + 3), decodeText(versionCheckCipherOffset & 0xd, (versionCheckCipherOffset & 0xd) | 0x20, (versionCheckCipherOffset & 0xd) | 0x20 | 0x1b));
		// reqSessionId is stored under two different decoded keys, here and again a few fields
		// below.
		data.setData(decodeText(5, 52245, 256), reqSessionId);
		data.setData(decodeText(5, versionCheckCipherOffset & 0xab, 131), decodeText(1, 39, 11));
		data.setData(decodeText(7, versionCheckCipherOffset & 0x1d, versionCheckCipherOffset & 0xab), SystemInfo.getVersionName(getContext()));	
		data.setData(decodeText(13, versionCheckCipherOffset & 0x1d, 41), reqSessionId);
		data.setData(decodeText(9, 18, 54), decodeText(versionCheckCipherOffset & 0x18, (versionCheckCipherOffset & 0x18) | 0x24, versionCheckCipherOffset & 0x1b));
		data.addData(decodeText(12, versionCheckCipherOffset & 0xbd, -1), decodeText(8, 48213, 78));
		data.addData(decodeText(11, versionCheckCipherOffset & 0x1cf, (versionCheckCipherOffset & 0x1cf) - 3), decodeText(3, 69, 174));
		requestXDAData(SBConst.getURL(decodeText(versionCheckCipherOffset & 0xaf, 0, 136)),
				   decodeText(31, versionCheckCipherOffset & 0x1cd, 90),
				   decodeText(versionCheckCipherOffset & 0xf, 53, 12), 
				   null, 
				   data,
				   REQ_SBANK_INFO);
	}

	//. 컨텐츠 콘트롤 DB 신규 정보 조회
	public void requestContentsInfo(String contentsRenewVer, String reqUCSessionID) {
		// This reuses the version request's decoder arguments for the DataSet name and for one
		// field value, but has its own URL key and identifiers. The two caller strings go into
		// separate fields.
		DataSet data = new DataSet(decodeText(versionCheckCipherOffset & 0xf, 35, 125));
		data.setData(decodeText(7, versionCheckCipherOffset & 0xbb, 237), decodeText(versionCheckCipherOffset & 0x18, (versionCheckCipherOffset & 0x18) | 0x24, versionCheckCipherOffset & 0x1b));
		data.setData(decodeText(5, versionCheckCipherOffset & 0xbb, 291), decodeText(0, 18, versionCheckCipherOffset & 0xab));
		data.setData(decodeText(12, versionCheckCipherOffset & 0xbd, (versionCheckCipherOffset & 0xbd) | 0xc0), reqUCSessionID);
		data.setData(decodeText(versionCheckCipherOffset & 0xd, 51, versionCheckCipherOffset & 0x1df), contentsRenewVer);
		data.setData(decodeText(7, versionCheckCipherOffset & 0xbd, 296), decodeText(0, 31, 34));
		requestXDAData(SBConst.getURL(decodeText(37, 0, 177)),
				   decodeText(30, versionCheckCipherOffset & 0x1cd, 261), 
				   decodeText(23, versionCheckCipherOffset & 0x1cd, (versionCheckCipherOffset & 0x1cd) | 0x92), 
				   null, 
				   data,
				   REQ_CONTENTS_INFO);
	}
	
	/**
	 * A true return from onHookingUserFail ends failure handling here; otherwise
	 * CommonDataService's onFailData runs. The method is final, so subclasses keep this order.
	 */
	@Override
	public final void onFailData(RequestEvent requestEvent) {
		if (mOnFailHookingListener != null) {
			if (mOnFailHookingListener.onHookingUserFail(requestEvent)) {
				return;
			} 
		}
		super.onFailData(requestEvent);
	}

	private static int versionCheckCipherOffset = 118;
	private static final short versionCheckCipherChars[] = {73, 27, -100,
		-14, 5022, 4999, 5011,
			4980, 5056, 4990,
			5027, 4996, 4988,
			5029, 5022, 5002,
			4975, 5021, 4982,
			5043, 4991, 5027,
			5012, 5022, 5008,
			4947, 5079, 4999,
			5011, 5015, 5004,
			5003, 5023, 4946,
			5079, 4993, 5009,
			5023, 5007, 5051,
			5007, 5006, 5019,
			5016, -12382, 8010,
			5022, 5008, 5028,
			4998, 5012, 4991,
			5011, 5015, 5016,
			5027, 4990, 5001,
			5022, 5025, 5010,
			5025, 4992, 5016,
			5011, 5021, 4988,
			5005, 4993, 5009,
			5023, 5007, 5008,
			4996, 4976, 5054,
			4999, 5011, 4980,
			5056, 4990, 5027,
			4996, 7954, 4435,
			317, 10134, 7894,
			-791, 1144, 12381,
			5017, 5027, 4955,
			5043, 4997, 5011,
			4953, 5079, 5007,
			5002, 5017, 5009,
			5001, 4955, 5080,
			4991, 5028, 5002,
			4949, 5079, 4993,
			5009, 5023, 5007,
			4949, 5047, 5025,
			5009, 5023, 5007,
			4998, 5020, 5015,
			5002, 5019, 4282,
			6130, -422, 9130,
			4997, 5022, 4998,
			5026, 5008, 5011,
			5008, 5013, 5012,
			5002, 5017, 5062,
			5022, 5008, 5010,
			5012, 5009, 4947,
			5078, 5004, 5017,
			4941, 5069, 5019,
			5007, 4945, 5062,
			5008, 5021, 5010,
			4985, 5036, 5017,
			4977, 5043, 4991,
			5027, 5012, 4977,
			5028, 5023, 5014,
			4997, 5004, 5012,
			4955, 5070, 5019,
			5007, 5008, 5013,
			4994, 5062, 5022,
			5008, 5010, 5012,
			5009, 4947, 5078,
			5004, 5017, 4941,
			5069, 5019, 5007,
			4945, 5062, 5008,
			5021, 5010, 4985,
			5036, 5017, 4978,
			5023, 5028, 5002,
			4986, 5028, 5023,
			5014, 4997, 5004,
			5012, 4955, 5070,
			5019, 5007, 4996,
			5017, 5003, 5008,
			5027, 4959, 5057,
			5010, 4965, 5054,
			5009, 5016, 4995,
			5019, 5016, 5009,
			4980, 5037, 4998,
			4986, 5039, 5020,
			5011, 5025, 5010,
			4975, 5048, 5011,
			4967, 5037, 5022,
			5009, 5016, 4995,
			5019, 5016, 5009,
			4981, 5025, 5023,
			4974, 5041, -1954,
			4078, 9130, 9570,
			-1766, 4997, 5011,
			4953, 5079, 5007,
			5002, 5017, 5009,
			5001, 4955, 5080,
			4991, 5028, 5002,
			4949, 5063, 5022,
			5008, 5010, 5012,
			5009, 4946, 5041,
			5049, 5003, 5016,
			4979, 5023, 5028,
			5002, 5025, 5010,
			4966, 5047, 5023,
			5021, 5016, 4970,
			5039, 5014, 4990,
			5031};
	
	// 테이블의 차분값으로 문자열 복원 (길이 = len + 1)
	private static String decodeText(int len, int key, int off)
	{
		// The argument order here is (len, key, off). The first char is 47 + key. Each later char
		// adds the next table entry minus 5010, so key 50 followed by an entry of 5012 gives 97,
		// then 99. The string has len + 1 chars and reads entries off + 5 through off + 4 + len,
		// which must lie inside versionCheckCipherChars; len 0 yields one char and reads nothing.
		int cval;
		short[] carr;
		
		int i, v;
		int kidx;
		char[] darr;
		 
        cval = 47 + key;
        kidx = off + 4;        
        carr = versionCheckCipherChars;           
        // Starting at -1 pairs with the pre-increment in the store, so index 0 is written first
        // and the exit check compares against the last index just written.
        i = -1;
        darr = new char[len + 1];
        v = darr.length - 1;   
        if (carr == null) {
			cval = v + kidx - 5010;
        }
		
        for (;;) {       	
        	darr[++i] = (char) cval;
            if (i == v)
            	break;

            // kidx is advanced before the read, so the first entry used is off + 5, one past the
            // start used by the other services' decoders.
            kidx++;
            cval += carr[kidx];
            cval += -5010;
		}      
              
        // intern makes equal decoded strings, such as the DataSet name shared by both requests,
        // resolve to one pooled instance.
        return new String(darr).intern();
	}
}
