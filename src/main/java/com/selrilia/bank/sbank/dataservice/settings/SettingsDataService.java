/*
 * Builds request DataSets for settings services and hands them to the inherited requestData,
 * requestXDAData or startSignActivity. Each request except the signed one is tagged with one of
 * the integer service codes for the listener given to the constructor. Every field key, URL key
 * and service name is built at run time by decodeString from the shared charCodeTable and
 * tableKey. The anti-phishing method either sends its data directly or picks a URL, builds
 * signature text with getSignDataE4124 and starts a signing activity.
 */
package com.selrilia.bank.sbank.dataservice.settings;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class SettingsDataService extends CommonDataService{

	public SettingsDataService(DataServiceListener listener) {
		super(listener);
	}

	/**
	 * Service codes passed as the last argument of requestData or requestXDAData. The two 알림설정
	 * codes are both chosen inside SERVICE_알림설정.
	 */
	public static final int SERVICE_입금불능연락처조회 = 40000;
	public static final int SERVICE_입금불능연락처변경 = 40001;
	public static final int SERVICE_피싱방지보안설정 = 40002;
	public static final int SERVICE_알림설정STATUS = 40003;
	public static final int SERVICE_알림설정PUSH = 40004;

	
	/** 입금불능 연락처조회 */
	public void SERVICE_입금불능연락처조회(DataSet dataSet){
		// Two values are read from the caller's dataSet with findString and copied under new keys.
		// tableKey is 70 (0x46), so tableKey | 0xc5a0 evaluates to 0xc5e6.
		DataSet aData = new DataSet(decodeString(charCodeTable[165], tableKey | 0x99, (-charCodeTable[88])));
		aData.addData(decodeString(51067, 210, (-charCodeTable[126])), dataSet.findString(decodeString(tableKey | 0xc5a0, 0, (-charCodeTable[86]))));
		aData.addData(decodeString(51050, 146, (-charCodeTable[136])), dataSet.findString(decodeString(tableKey | 0xc5a0, 167, (-charCodeTable[126]))));
		// Uses the same URL key as the change request, so only the service code separates the two
		// responses.
		String urlAddress = SBConst.getURL(decodeString(37, 243, 9));
		requestData(urlAddress, null, aData, SERVICE_입금불능연락처조회);
    }
	
	/** 입금불능 연락처변경 */
	public void SERVICE_입금불능연락처변경(DataSet dataSet){
		DataSet aData = new DataSet(decodeString(charCodeTable[165], 227, (-charCodeTable[88])));
		// The caller's contact fields are sent as they are.
		aData.setSubList(dataSet.clone().getSubList());
		String urlAddress = SBConst.getURL(decodeString(37, 243, 9));
		requestData(urlAddress, null, aData, SERVICE_입금불능연락처변경);
	}
	
	/** 피싱방지 보안 설정 */
	public void SERVICE_피싱방지보안설정(DataSet d, DataSet aData){
		//피싱방지 보안설정 서비스
		DataSet requestData = new DataSet(decodeString(-charCodeTable[223], 113, (-charCodeTable[88])));
		// Each field is copied from d under the same key it is read with. This first field also
		// decides the branch below.
		requestData.setData(decodeString(50619, tableKey | 0x28, (-charCodeTable[136])), d.getString(decodeString(50619, tableKey | 0x28, (-charCodeTable[136]))));

		requestData.setData(decodeString(51050, 24, (-charCodeTable[88])), d.getString(decodeString(51050, 24, (-charCodeTable[88]))));
		requestData.setData(decodeString(51050, 282, (-charCodeTable[86])), d.getString(decodeString(51050, 282, (-charCodeTable[86]))));
		requestData.setData(decodeString(tableKey | 0xbca8, (tableKey | 0xbca8) & 0x3b3, (-charCodeTable[86])), d.getString(decodeString(tableKey | 0xbca8, (tableKey | 0xbca8) & 0x3b3, (-charCodeTable[86]))));
		requestData.setData(decodeString(49314, tableKey | 0xa1, (-charCodeTable[136])), d.getString(decodeString(49314, tableKey | 0xa1, (-charCodeTable[136]))));

		// Stores a string resource id, not text. The same key is read back as the title argument
		// of startSignActivity.
		requestData.setData(decodeString(105, 149, 40), R.string.피싱방지보안설정타이틀);

		// The matching debug lines bracket the printAllData dump.
		log.debug(decodeString(48, 31, 17));
		requestData.printAllData();
		log.debug(decodeString(48, 31, 17));

		// Only the direct-send branch assigns serviceName.
		String serviceName = "";
		// When d's mode field matches this constant, the request is sent directly with no
		// signature.
		if(decodeString(-charCodeTable[126], 24, 48).equals(d.getString(decodeString(50619, tableKey | 0x28, (-charCodeTable[136]))))){
			serviceName = decodeString(37, (-charCodeTable[35]), 0);
			requestData(SBConst.getURL(serviceName), null, requestData, SERVICE_피싱방지보안설정);
		}
		else{
			String url = "";
			// Compares a different field than the first branch: key2 157 here against tableKey |
			// 0x28 = 110 above. Two known values select a URL, and anything else falls to the
			// third.
			if(decodeString(49434, charCodeTable[73] - 1, (-charCodeTable[292])).equals(d.getString(decodeString(50619, 157, (-charCodeTable[86]))))){
				url = decodeString(-charCodeTable[223], 12, (-charCodeTable[126]));
			}
			else if(decodeString(48310, 315, (-charCodeTable[292])).equals(d.getString(decodeString(50619, 157, (-charCodeTable[86]))))){
				url = decodeString(-charCodeTable[223], charCodeTable[73], (-charCodeTable[126]));
			}else
			{
				url = decodeString(-charCodeTable[223], (-charCodeTable[98]), (-charCodeTable[126]));
			}

			
			// The signature text is built from both d and aData before the activity starts. The
			// service name matches the direct branch, and no service code is passed.
			String signData = (getSignDataE4124(d, aData));
			startSignActivity(decodeString(37, (-charCodeTable[35]), 0), url, requestData, requestData.findString(decodeString(105, 149, 40)), signData, null, null);

		}
	}
	
	/** 알림설정 */
	public void SERVICE_알림설정(DataSet d) {
		String serviceName = decodeString(37, 173, (-charCodeTable[42]));
		// Both calls share the same arguments except the service code, so only the listener's code
		// tells STATUS from PUSH.
		if(decodeString(93, 287, 32).equals(d.getString(decodeString(106, 137, 39)))) {
			requestXDAData(serviceName, d.getString(decodeString(106, 216, (-charCodeTable[157]))), d.getString(decodeString(106, 137, 39)), null, d, SERVICE_알림설정STATUS);
		} else {
			requestXDAData(serviceName, d.getString(decodeString(106, 216, (-charCodeTable[157]))), d.getString(decodeString(106, 137, 39)), null, d, SERVICE_알림설정PUSH);
		}
	}
	
	
	/**
	 * 피싱방지보안설정 - 전자서명 데이터 생성
	 */
	private String getSignDataE4124(DataSet Data1, DataSet Data2)
	{
	  StringBuffer dataBuffer = new StringBuffer("");
	  String prefix = decodeString(39, 316, (-charCodeTable[157]));
	  String key = decodeString(30, (-charCodeTable[110]), 40);
	  String value = Data1.getString(decodeString(charCodeTable[165], 303, (-charCodeTable[49])));
	  String suffix = decodeString(0, charCodeTable[73], 48);
	  dataBuffer.append(prefix
	    ).append(new StringBuilder().append(key).append(value).append(suffix).toString()
	    ).append(new StringBuilder().append(decodeString(30, 323, 40)).append(Data1.getString(decodeString(charCodeTable[165], (-charCodeTable[72]), (-charCodeTable[49])))).append(decodeString(0, charCodeTable[73], 48)).toString()
	    ).append(new StringBuilder().append(decodeString(30, 234, 39)).append(Data2.getString(decodeString(tableKey | 0xac90, 28, (-charCodeTable[136])))).append(decodeString(0, charCodeTable[73], 48)).toString()
	  );
	  return dataBuffer.toString();
	}
	/**
	 * Not final, and it is OR-ed into several decode keys. Changing it changes which strings those
	 * calls produce.
	 */
	private static int tableKey = 70;
	
	/**
	 * Deltas read by decodeString. Each call consumes keyLength - 1 entries starting at key2 + 4.
	 */
	private static final short[] charCodeTable = 
		{ 58, 67, 46, 108, -3761, 5341, 2654, -9330, 8370, 1715, -79, -65, -61, -60, -19,
			-91, -79, -65, -61, -60, -19, -92, -79, -65, -61, -60, -19, -90, -3002, 3466, 13899, -67, -257, 5334, -1770,
			-62, -62, -62, -62, -62, -62, -88, -11, -76, -49, -58, -75, -68, -60, -36, -11105, -4745, -1798, 3417,
			-3338, 2070, -1122, 1715, 14285, -36, -62, -62, -62, -62, -62, -62, -10, -50, -64, -62, -60, -63, -125, 6,
			-68, -55, -131, -3, -53, -65, -127, 6, -72, -64, -55, -86, -43, -66, -44, -134, -10, -64, -51, -62, -87,
			-36, -55, -111, -18, -64, -62, -60, -63, -89, -44, -49, -58, -75, -68, -60, -117, -2, -53, -65, -2767,
			-3590, 4058, -79, -65, -61, -60, -53, -70, -15751, 2447, -1391, -42, 14444, -88, -50, -64, -44, -73, -64,
			-79, -49, -45, -73, -73, -58, -70, -81, -44, -70, -72, -60, -45, -73, -56, -63, 1282, -1133, -3947, -72,
			-64, -55, -88, -41, -51, -70, -69, -2767, -3590, 4058, 767, 57, 2626, 3743, -3867, -3198, -3594, -3761,
			5341, -773, -2403, -1462, 1906, -10, -50, -64, -62, -60, -63, -125, 6, -68, -55, -131, -3, -53, -65, -127,
			-10, -64, -51, -62, -87, -36, -55, -94, -49, -44, -70, -86, -44, -49, -58, -75, -68, -60, -117, -2, -53,
			-65, -6587, -386, 7050, -3138, 6514, 10666, -81, -44, -70, -59, -75, -50, -70, -79, -61, -61, -62, -79, -61,
			-61, -61, 1471, -251, -2218, -51, -72, -15751, 2447, -1395, -1669, -1770, 17783, -88, -10, -50, -64, -62,
			-60, -63, -125, 6, -68, -55, -131, -3, -53, -65, -127, -10, -64, -51, -62, -87, -36, -55, -111, -18, -64,
			-62, -60, -63, -89, -44, -49, -58, -75, -68, -60, -117, -2, -53, -65, -3002, 3466, 13911, -65, -68, -64,
			-47, -95, -47, -63, -49, -65, -89, -25, -64, -73, -82, -35, -66, -68, -53, -50, -64, -44, -73, -64, -79,
			-49, -45, -89, -65, -43, -77, -4161, -65, -76, -15742, 2447, -7223, 5559, 14627, -52, -71, -21495, 2794,
			2822, -5910, 21496, -88 };
    
	// Rebuilds an obfuscated string: each next char is the previous one plus a table delta plus 62.
	private static String decodeString(int key1, int key2, int key3) {
		// key3 is often a negated table entry. For example, decodeString(37, 243, 9) gives
		// keyLength 40, j starting at 247 and a first char of 47.
		int keyLength = 49 - key3;
		char[] tmp = new char[keyLength];
		int j = key2 + 4;
		int i = 0;
		int c = key1 + 10;
		if (charCodeTable == null) {
			c = j++ + keyLength + 62;
		}
		do {
			tmp[i++] = (char) c;
			// The first char uses no delta. intern returns the canonical String, so the equals
			// comparisons above behave consistently.
			if (i == keyLength) {
				return new String(tmp).intern();
			}
			// The running sum is cast to char, keeping only its low 16 bits.
			c = c + charCodeTable[j++] + 62;
		} while (true);
	}
}
