/*
 * Base for the certificate screens. It holds the parameter key names shared by the certificate
 * list and password screens, and keeps the certificate the user picked. onCreate sets the
 * SBSecureEditText rotate default before the parent activity is created, then calls the subclass's
 * setParams hook. mSelectCert and mOneCert are public so that hosted fragments can write them:
 * CertListFragment clears the selection on each load and sets mOneCert when it forwards a lone
 * certificate without the user choosing it.
 */
package com.selrilia.bank.sbank.common.cert;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonCertFragmentActivity;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;

public abstract class CertBaseActivity extends CommonCertFragmentActivity {
	
	//본목 타이틀
	public static final String KEY_CERT_LIST_TITLE = "CertList_MAIN_타이틀";
	//부목 타이틀
	public static final String KEY_CERT_LIST_SUB_TITLE = "CertList_SUB_타이틀";
	//인증서 목록 화면으로 전달할 파라미터
	public static final String KEY_CERT_PARAMS = "CertList_Params";
	//인증서 개수 알림창을 띄울 것인지 여부
	public static final String KEY_CERT_COUNT_ALERT = "CertListCount_Alert_띄우기";
	
	// 인증서 비밀번호 창 타이틀
	public static final String KEY_CERT_PWD_TITLE = "CertPwd_MAIN_타이틀";
	// 인증서 비밀번호 창 부타이틀
	public static final String KEY_CERT_PWD_SUB_TITLE = "CertPwd_SUB_타이틀";
	//인증서 비밀번호 화면 클래스 전달
	public static final String KEY_CERT_PWD_CLASS = "CertPwd_검증_클래스"; 
	//인증서 검증 완료후 전달 클래스
	public static final String KEY_CERT_PWD_COMFIRM_CLASS = "CertPwd_검증완료_전달클래스"; 
	
	//유심 표시
	public static final String KEY_SHOW_USIM = "KEY_SHOW_USIM";
	public static final String KEY_SHOW_UBKEY = "KEY_SHOW_UBKEY";
	public static final String KEY_SHOW_UBKEY_EXPIRE = "KEY_SHOW_UBKEY_EXPIRE";
	
//@formatter:off
	private static final short[] encodedBaseStrings = {26, 100, 45, 8, 1608, 1587, 1576, 1538, 1613, 1555, 1569, 1556, 1562, 1582, 1579,
			1591, -10617, -806, 4466, 1608, 1587, 1576, 1538, 1613, 1555, 1569, -19897, 9027, 717, -1874, 19897, -12853,
			-3826, 9134, -4790, 4402, 1608, 1587, 1576, 1534, 1603, 1584, 1575, 1553, 1556, 1562, 1582, 1579, 1591,
			-10617, -806, 4466, 1608, 1587, 1576, 1534, 1603, 1584, 1575, 1553, 1559, 1591, 1591, 1557, 1586, 1580,
			1568, 1594, 1580, 1562, 1563, 1581, 1582, 1582, 1564, 1572, 1564, 1578, 1568, 1594, 1580, 1562, 1563, 1581,
			1582, 1582, 1564, 1555, 1583, 1568, 1594, 1608, 1587, 1576, 1538, 1613, 1555, 1569, -19897, 9027, 15592,
			-10693, -4790, 4402, 1568, 1594, 1580, 1562, 1563, 1581, 1582, 1582, 1564, 1555, 1583, 1568, 1594, 1580,
			1548, 1593, 1566, 1567, 1583, 1561, 1608, 1587, 1576, 1534, 1603, 1584, 1575, 1525, 1618, 1580, 1567, 1580,
			1553, 1544, 1617, 1567, 1587, 1576, 1553, -17141, 5522, -4698, 1608, 1587, 1576, 1538, 1613, 1555, 1569,
			1562, 1576, 1555, 1603, -10617, -806, 4466, 1608, 1587, 1576, 1534, 1603, 1584, 1575, 1553, 1562, 1576,
			1555, 1603, -10617, -806, 4466};
	private static int baseDecryptSeed = 49;
//@formatter:on
	
	public DataSet mSelectCert;
	
	/**
	 * Set to true by CertListFragment when it forwards a single certificate on its own;
	 * CommonCertListActivity then finishes itself after moving to the next screen.
	 */
	public boolean mOneCert = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the static default is already in place when the parent and
		// subclass setup build secure input fields.
		SBSecureEditText.setDefaultRotateFlags(false);
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the hook sees what the parent has set up; a subclass's own
		// onCreate code runs only after this returns.
		setParams();
	}
	
	
	public void setSelectCertInfo(DataSet cert){
		mSelectCert = cert;
	}
	
	public DataSet getSelectCertInfo() {
		return mSelectCert;
	}
	
	// 인코딩된 문자열 테이블에서 문자열을 복원
	private static String decryptBaseText(final int seed, final int offset, final int seeds) {
		
		// Builds 23 - seeds characters. The first is 75 - offset * 8, and each next one adds
		// encodedBaseStrings[i] - 1574, where i starts at 160 - seed and rises by one per
		// character. For example, seeds = 20 gives three characters that read entries 160 - seed
		// and 161 - seed.
		int charSeed = 160 - seed;
		int charCodeSeed = 75 - offset * 8;
		
		// seeds must be at most 22: 23 gives an empty array whose first write fails, and a larger
		// value gives a negative array size.
		final char[] result = new char[23 - seeds];
		
		final int maxIndex = result.length - 1;
		int arrIndex = 0;
		
		if(encodedBaseStrings == null){
			charCodeSeed = charSeed + charCodeSeed - 1574;
			charSeed++;
		}
		
		while (true) {
			
			result[arrIndex] = (char) charCodeSeed;
			
			if (arrIndex == maxIndex)
				break;
			
			short code = encodedBaseStrings[charSeed];
			arrIndex++;
			charCodeSeed += code - 1574;
			charSeed++;
		}
		
		// Interning returns one shared instance for equal results, so repeated calls with the same
		// arguments yield the same object.
		return new String(result).intern();
	}
	
	/**
	 * Called exactly once per creation, from onCreate.
	 */
	public abstract void setParams();

}
