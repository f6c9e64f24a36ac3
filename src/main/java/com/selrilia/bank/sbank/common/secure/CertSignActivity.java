/*
 * Certificate signing screen that configures its title bar and confirm button from a DataSet
 * passed as an intent extra. onCreate closes any loading bar and sets two loading-bar flags before
 * the base onCreate runs, then stores the application and the intent DataSet. The overridden
 * setContentView builds the login and menu helpers, inflates the layout, and reads the extra to
 * set the title, the back button and the confirm label, falling back to defaults when the extra or
 * an entry is missing. The CommonInterface navigation methods do nothing here. All extra and entry
 * keys come from decodeString.
 */
package com.selrilia.bank.sbank.common.secure;

import android.app.Activity;
import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonInterface;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 기본으로 사용하는 공인인증서 서명 화면 <br/>
 * 확인버튼 표시 명은 intent로 넘어온 {@link DataSet} 객체의 값으로 셋팅 
 */
public class CertSignActivity extends SBCertSignActivity implements CommonInterface{

	/**
	 * Consumed in adjacent runs: the back flag key uses entries 4 to 20, the title key 21 to 29,
	 * the button label key 30 to 41 and the extra name 42 to 50, the final element.
	 */
	private static final short[] ENCODED = {65, -125, 58, 20, 1818, 1828, 1804, 1834, 1842, 1805, 1815, 1832, 1830, 1833,
			1797, 1832, 1810, 1824, 1833, 1816, 1822, 1811, 1831, 1828, 1840, 1812, 1812, 1834, 1815, 1816, 1835, 1822,
			1815, 1835, 1814, 1827, 1841, 1812, 1812, 1834, 1815, 1816, 1707, 171, 136, 4910, 3384, 4294, -5313, 5312,
			-1026};
	/**
	 * With 163, sKey & 0xf is 3, giving the 13-character button label key.
	 */
	private static int sKey = 163;
	
	protected TopTitleView mTopTitleView;
	protected LogInHelper mLogInHelper = null;
	protected MenuHelper mMenuHelper = null;
	protected BaseApplication mShare = null;
	protected DataSet mParams = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		closeLoadingBar();
		
		// 로딩바 예외처리
		mCloseAtClearFocus = false;
		mIsOnLoadingbar = true;
		
		super.onCreate(savedInstanceState);

		mShare = (BaseApplication) getApplication();
        mParams = getIntentDataSet();
        
	}
	
	@Override
	public void setContentView (int layoutResID) {
		// Created before the layout is set, so both helpers exist by the time super.setContentView
		// and any code it triggers run.
		mLogInHelper = new LogInHelper(this, log);
		mMenuHelper = new MenuHelper(this, log, mLogInHelper);
		
		super.setContentView (layoutResID);
		
		mTopTitleView = (TopTitleView) findViewById (R.id.mainTitle);
		
		
		// Read directly from the intent; if the extra is missing, params is null and every setting
		// below keeps its default.
		DataSet params = (DataSet)getIntent().getSerializableExtra (decodeString(0, 0, 0).intern());
		
		String title = getString(R.string.cert_sign_title);
		// ENCODED[3] + 1 is 21 and 0xc7a2 | 21 is 51127, so the key is 10 characters built from
		// entries 21 to 29.
		if(params != null && !StringUtil.isEmptyString(params.getString(decodeString(ENCODED[3] + 1, 0xc7a2 | (ENCODED[3] + 1), 0).intern()))) {
		    title = params.getString(decodeString(ENCODED[3] + 1, 0xc7a2 | (ENCODED[3] + 1), 0).intern());
		}
		
		// The flag is read with getBoolean only when its entry is a non-empty string; otherwise
		// the back button is enabled.
		boolean backable = params != null && !StringUtil.isEmptyString(params.getString(decodeString(38, 51120, 8).intern())) ? params.getBoolean(decodeString(38, 51120, 8).intern()) : true;
		mTopTitleView.setTitle (title, false, backable, false);
		mTopTitleView.setSubTitle(getString(R.string.cert_sign_title));
		
		// 확인버튼 표시명을 받는다 
		if(params != null && !StringUtil.isEmptyString(params.getString(decodeString(12, 51137, sKey & 0xf).intern()))) {
			SBButton btn  = ((SBButton) findViewById (R.id.확인B));
			// Null-checked because a layout passed to setContentView may not contain this button;
			// the default label then stays.
			if(btn != null) {
				btn.setText(params.getString(decodeString(12, 51137, sKey & 0xf).intern()));
			}
		}
	}
	

	@Override
	public BaseApplication getShare() {
		return mShare;
	}
	
	@Override
	public void moveToNext(Class<? extends Activity> clz, DataSet params) {}
	@Override
	public void moveToNextHybrid(Class<? extends Activity> clz, String url, DataSet params) {}
	@Override
	public void moveToNext(Class<? extends Activity> clz, DataSet params,int type){}
	
	@Override
	public LogInHelper getLogInHelper() {
		return mLogInHelper;
	}
	@Override
	public MenuHelper getMenuHelper() {
		return mMenuHelper;
	}
	@Override
	public boolean onBackPressedOverride() {
		return false;
	}
	/**
	 * Returns lengthKey + 10 characters: the first has code 51204 - valueKey, and each next one
	 * adds ENCODED[position] - 1823, starting at position 42 - positionKey. decodeString(0, 0, 0)
	 * gives 10 characters using entries 42 to 50.
	 */
	private static String decodeString(int positionKey, int valueKey, int lengthKey) {
		short[] data = ENCODED;
		int value = 51204 - valueKey;
		int length = lengthKey + 10;
		int index = 0;
		int position = 42 - positionKey;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = value + position - 1823;
			position++;
		}

		while (true) {
			chars[index] = (char) value;
			if (index++ == last) {
				return new String(chars);
			}
			value = value + data[position] - 1823;
			position++;
		}
	}

}
