/*
 * Hosts the ID-search and password-reset web screens. onCreate reads a menu URL, an optional
 * parameter string and an optional title from the intent DataSet. It puts the URL and parameters
 * into a fresh DataSet that replaces mParams, sets the title when present, binds the orchestra
 * view and calls appStart. mParams has to be assigned before appStart runs.
 */
package com.selrilia.bank.sbank.common.cert;

import android.os.Bundle;

import com.selrilia.bank.sbank.activity.hybrid.HybridCommonActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 아이디 찾기 / 비밀번호 재설정 하이브리드 화면. 전달받은 메뉴 URL, 파라미터, 타이틀로 화면을 구성한다.
 */
public class IDPWHybridActivity extends HybridCommonActivity {
	public static final String KEY_PAGE_PARAM = "param";
	public static final String KEY_PAGE_PARAM_JSON = "pageParamJson";
	public static final String HYBRID_TITLE = "Hybridtitle";
	public static final String MENU_URL = "MenuUrlString";

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.common_orchestra_activity);
		
		DataSet intentSet = getIntentDataSet();
		// encodedBytes[31] is 1 and encodedBytes[48] is 8, so this key is decodeString(1, 41, 8):
		// 13 bytes starting at table index 8.
		String menuUrlStr = intentSet.getString(decodeString( encodedBytes[31] , encodedBytes[31] | 0x28 , encodedBytes[48]));
		String paramStr = intentSet.getString(decodeString( encodedBytes[48], encodedBytes[48] | 0x25 
				,encodedBytes[10]), null);
		String hybridTitle = intentSet.getString(decodeString(  encodedBytes[10], encodedBytes[10] | 0x1d, 6& cipherSeed ), null);
		DataSet setParam = new DataSet();
		setParam.setData(decodeString( encodedBytes[48] ,  encodedBytes[36] 
				,encodedBytes[36]&15), menuUrlStr);
		
		// A missing parameter string leaves that entry out of setParam entirely.
		if (paramStr != null) {
			setParam.setData(decodeString( encodedBytes[48] ,encodedBytes[10]
					,-encodedBytes[5] ), paramStr);
		}
		// Replaces whatever mParams held after super.onCreate with only the URL and parameters.
		mParams = setParam;
		
		if (hybridTitle != null) {
			setTopTitle(hybridTitle);
		}

		setOrchestraViewDelegate(R.id.orchestraView);
		// Runs last, after mParams and the view delegate are set.
		appStart();
	}

	private static final byte[] encodedBytes = {48, 16, -35, -96, 22, -10, 24, -5, -17, -2, 0, 39, -22, 13, 32, -26, 9,
			16, 2, 14, -42, 30, -9, 16, 12, -9, 18, -4, 15, 14, 22, 1, 9, 28, -10, -12, 19, 22, 1, 9, 28, -10, -10, 24,
			-5, 42, -34, 11, 8, 22, 1, 9, 28, -10, -10, 24, -5, 33, -26, 9, 16, 2, 14};
	static private int cipherSeed = 159;

	// 인코딩된 배열에서 문자열을 복원한다.
	static private String decodeString(int startKey, int indexOffset, int lengthOffset) {
		int length = lengthOffset + 5;
		int pos = -1;
		int value = startKey * 5 + 72;
		byte[] table = encodedBytes;
		int index = 49 - indexOffset;
		byte[] bytes = new byte[length];
		int last = length - 1;
		if (table == null) {
			int previous = index;
			index++;
			value = previous + -value + 7;
		}
		while (true) {
			pos++;
			bytes[pos] = (byte) value;
			if (pos == last) {
				return new String(bytes, 0).intern();
			}
			byte delta = table[index];
			index++;
			value = value + -delta + 7;
		}
	}
}
