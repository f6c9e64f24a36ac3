/*
 * Base class for the main-screen fragments. onCreateView takes the login and menu helpers from the
 * host activity when version info exists and returns mRootView without inflating anything.
 * Orientation changes are routed to the empty onPortrait and onLandscape hooks for subclasses.
 * updateVersion fills R.id.versionText with a prefix, the app version name, a separator and two
 * integers. Each integer comes from SharedPreferences when stored there and otherwise from
 * OrchestraConfigManager contents. The preference file name, keys and text pieces all come from
 * decodeString over encodedStrings.
 */
package com.selrilia.bank.sbank.activity.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvarel.orchestra.core.OrchestraConfigManager;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.SystemInfo;

/**
 * 메인화면
 * 프래그먼트 클래스 상위 클래스
 */
public class MainBaseFragment extends CommonFragment implements View.OnClickListener {
    private static final byte[] encodedStrings = { 29, 102, -96, 28, -41, -27, -15, -52, -12, -42, -30, -19, -35, -28, -41, -28, -35, -14, -38, -35, -28, -9, -52, -12, -42, -30, -19, -35, -28, -44, -42, 53, -36, -46, -2, -52, -12, -42, -30, -19, -35, -28 };
    private static int decodeKey = 12;
	/**
	 * inflated View
	 */
	protected View mRootView = null;
	/**
	 * 로그인 헬퍼를 가져온다.
	 */
	protected LogInHelper mLogInHelper = null;
	/**
	 * 메뉴 헬퍼를 가져온다.
	 */
	protected MenuHelper mMenuHelper = null;
	
	public MainBaseFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DataSet dataSet = mBaseActivity.getShare().getVersionInfo();
		// When version info is missing, both helpers stay null, so subclasses must not assume they
		// are set.
		if (mBaseActivity != null && dataSet != null) {
			mLogInHelper = mBaseActivity.getLogInHelper();
			mMenuHelper = mBaseActivity.getMenuHelper();
		}
		// Returned as it is, so the view is null unless a subclass assigned mRootView first.
		return mRootView;
	}

	/**
	 * 버튼의 클릭이벤트를 처리한다.
	 */
	@Override
	public void onClick(View view) {
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape and portrait fall through and call neither hook.
		switch ( newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE: onLandscape(); return;
		case Configuration.ORIENTATION_PORTRAIT: onPortrait(); return;
		}
	}
	
	/**
	 * 세로사용시 호출
	 */
	public void onPortrait() {
		
	}
	
	/**
	 * 가로사용시 호출
	 */
	public void onLandscape( ) {
		
	}
	
	/**
	 * DP를 px로 변환한다.
	 */
	public int dpToPix(int dp) {
        // applyDimension scales by screen density and the cast truncates: at density 1.5, 10dp
        // gives 15px and 3dp gives 4.5, which becomes 4.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return pixel;
	}
	
	public void refresh() {
		
	}

	/**
	 * Version 문자열을 갱신한다.
	 */
	public void updateVersion() {
		// Returns quietly both when no view is set yet and when the layout lacks versionText.
		if (mRootView == null) {
			return;
		}
		if (mRootView.findViewById(R.id.versionText) != null) {
			OrchestraConfigManager configManager = OrchestraConfigManager.getInstance(getContext());
			
			SharedPreferences orchestraPref = getActivity().getSharedPreferences(decodeString(-encodedStrings[6], -encodedStrings[21], 0).intern(), Context.MODE_PRIVATE);
			int version;
			// A value stored in preferences takes priority, and the config contents serve only as
			// a fallback under the same key.
			if (orchestraPref.contains(decodeString(decodeKey - 2, encodedStrings[34] + 1,  encodedStrings[34] + 2).intern())) {
				version = orchestraPref.getInt(decodeString(decodeKey - 2, encodedStrings[34] + 1, encodedStrings[34] + 2).intern(), 0);
			} else {
				version = configManager.getContents().optInt(decodeString(decodeKey - 2, encodedStrings[34] + 1,  encodedStrings[34] + 2).intern());
			}
			int preVersion;
			if (orchestraPref.contains(decodeString(decodeKey - 2, -encodedStrings[5],  -encodedStrings[5] & 5).intern())) {
				preVersion = orchestraPref.getInt(decodeString(decodeKey - 2, -encodedStrings[5], -encodedStrings[5] & 5).intern(), 0);
			} else {
				preVersion = configManager.getContents().optInt(decodeString(decodeKey - 2, -encodedStrings[5],  -encodedStrings[5] & 5).intern());
			}
			((TextView)mRootView.findViewById(R.id.versionText)).setText(new StringBuilder(decodeString(decodeKey >>> 2, decodeKey << 1, decodeKey + 1).intern()).append(SystemInfo.getVersionName(getContext())).append(decodeString(0, -1,  -encodedStrings[4]).intern())
					.append(version).append(preVersion).toString());
		}
	}
	
	/**
	 * Builds count + 1 chars with the first code 99 - key; each next code subtracts
	 * encodedStrings[length + 5], then the following entries, and then 29, so a 3-char result
	 * reads the two entries from length + 5.
	 */
	private static String decodeString(int count, int length, int key) {
		int buffI = 0;
		byte[] bytes = encodedStrings;
		count++;
		key = 99 - key;
        length += 4;

        byte[] buffer = new byte[count];
        count--;
        if ( bytes == null ) {
            key = count + -length - 29;
        }
        while( true )
        {
            length++;
            buffer[buffI] = (byte)( key );
            // count was incremented and then decremented again, so this returns after count + 1
            // bytes, each mapped to one char in the 0–255 range.
            if ( buffI++ == count )
                return new String( buffer, 0 ).intern();
            key += -bytes[length];
            key -= 29;
        }
	}
}
