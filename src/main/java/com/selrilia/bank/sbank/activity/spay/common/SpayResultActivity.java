/*
 * Shows the final result of an spay flow. onCreate picks the subtitle and two result texts by the
 * suffix of a mode value in the intent DataSet, and onClick sends the 확인B button either to the
 * 신한페이가맹점안내 menu or to the main screen. The title back image is hidden and the back key does
 * nothing, so 확인B is the exit this class provides.
 */
package com.selrilia.bank.sbank.activity.spay.common;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBTextView;

/**  
 * spay 결과
 */ 
public class SpayResultActivity extends SpayCommonActivity{
	
	/** Text */
	private SBTextView m신한페이결과L;
	private SBTextView m신한페이결과메시지L;
	private TopTitleView mTitle = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.spay_result);
		
		mTitle = (TopTitleView) findViewById(R.id.mainTitle);
        // Hides the title back image, which pairs with the empty onBackPressed below.
        mTitle.goneBackImage(true);
		m신한페이결과L = (SBTextView)findViewById(R.id.신한페이결과L);
		m신한페이결과메시지L = (SBTextView)findViewById(R.id.신한페이결과메시지L);
				
		// Four modes are tested by suffix in order, and the last two set the message text to an
		// empty string. No match leaves the subtitle and both texts as the layout defines them.
		if(getIntentDataSet().findString(decodeString(31,5,5137)).endsWith(decodeString(23,3,5680))){
			mTitle.setSubTitle(decodeString(39,0,5680),4,5);
			m신한페이결과L.setText(getResources().getString(R.string.spay가입완료));
			m신한페이결과메시지L.setText(getResources().getString(R.string.spay가입메시지));
			
		}else if(getIntentDataSet().findString(decodeString(31,5,5137)).endsWith(decodeString(10,3,5680))){
			mTitle.setSubTitle(decodeString(0,0,5680),1,2);
			m신한페이결과L.setText(getResources().getString(R.string.spay해지완료));
			m신한페이결과메시지L.setText(getResources().getString(R.string.spay해지메시지));
			
		}else if(getIntentDataSet().findString(decodeString(31,5,5137)).endsWith(decodeString(28,3,4500))){
			mTitle.setSubTitle(decodeString(18,0,4500),1,2);
			m신한페이결과L.setText(getResources().getString(R.string.spay비밀번호변경));
			m신한페이결과메시지L.setText("");
			
		}else if(getIntentDataSet().findString(decodeString(31,5,5137)).endsWith(decodeString(stringKey & 0xf,(stringKey & 0xf) - 2,(stringKey & 0xf) - 5))){
			mTitle.setSubTitle(decodeString(47,0,0),2,3);
			m신한페이결과L.setText(getResources().getString(R.string.spay결제계좌변경));
			m신한페이결과메시지L.setText("");
		}			
	}
	
	/**
	 * View.OnClickListener
	 * 클릭 리스너.
	 * @param v View
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.확인B:{
				// Only the first mode tested in onCreate goes to the 가맹점안내 menu. Every other mode,
				// including an unmatched one, goes to the main screen.
				if(getIntentDataSet().findString(decodeString(31,5,5137)).endsWith(decodeString(23,3,5680))){
					mMenuHelper.goMenu(MenuInfo.MAIN_MENU.신한페이가맹점안내, true);	
				}else{
					goMain();
				}	
				
			}break;
		}
		
	}
	
	/**
	 * Back KEY Action.
	 */
	@Override
    public void onBackPressed() {
	}

	/**
	 * Delta table read by this class's decodeString. Each entry is added with a fixed -3514 shift,
	 * starting at index 51 - i.
	 */
	private static final short	stringTable[] =	{101,-124,-60,43,10534,-3486,10626,17742,-13734,-585,10049,66,8246,3062,406,18022,-18022,10559,3193,66,3633,-1554,7634,2934,3650,10090,-3006,-585,8246,3062,406,-3514,10559,2934,3650,10090,14242,-13734,-585,10049,66,8246,3062,406,7098,518,10534,-3486,10626,494,-585,8246,3062,406,18022,-7410,518,2622,66};

	/**
	 * stringTable의 차이값을 누적해 문자열을 만듦
	 */
	private static String decodeString(int i, int j, int k) {
		// Builds 9 - j chars, so j must be below 9. The first char is k + 44208, and each later
		// char adds shorts[index] - 3514, with the index starting at 51 - i and rising by one per
		// char. Made-up example: j = 6 gives 3 chars, and the second char equals the first plus
		// shorts[51 - i] - 3514.
		int _slen = 9 - j;
		int _sj = 50 - i, _si = (k + 44208), _soff = -3514;
		char[] _schar = new char[_slen];

		final short[] shorts = stringTable;

		if (shorts == null) {
			_si = _sj + _slen - 3514;
		}

		int _stot = 0;
		_slen--;
		while (true) {
			_sj++;
			_schar[_stot++] = (char) _si;
			if (_stot == _slen + 1)
				return new String(_schar).intern();
			_si += shorts[_sj] + _soff;
		}
	}

	/**
	 * The fourth mode check in onCreate derives all three decodeString arguments from this value
	 * masked with 0xf.
	 */
	private static int stringKey				= 149;
}
