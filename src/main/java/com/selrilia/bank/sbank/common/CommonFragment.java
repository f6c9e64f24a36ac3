/*
 * Base fragment that keeps a reference to its owning CommonFragmentActivity, set in onAttach. It
 * hides the soft keyboard on create and again after destroy. It offers view lookup and
 * click-listener helpers that log an error when an id is missing, and passes validation requests
 * to SHBLiteHttpClient. On destroy it cancels its own alert and the activity's login-helper alert
 * before calling super.
 */
package com.selrilia.bank.sbank.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.data.DataSet;

public class CommonFragment extends BaseFragment {
	private static final byte[] encodedBytes = {71, 26, -85, -124, -46, -1, 2, -4, 81, -71, -4, -6, 9, 13,
        -20, 3, -19, 52, -56, 47, -28, 67, -74, -11, 82, -79, -2, -6, 83, -71, -4, -6, 9, 67, -87, 12, 3, -19, 13, -16, 48, -51, 2, -1, 12, -10, -7, 38,
        -25, -10, -8, 43, -28, 67, -78, 42, -32, -19, 13, 35, -35, -18, 10, -14, 12, -12, -6, 88, -30, -1, 28, -79, -8, 8, -1, -46, -1, 2, -4, 81, -84,
        13, -16, 36, -32, 42, -42, 2, 5, -9, 30, -30, -11, -2, 14, -10, 8, -14, 81, -74, -11, 82, -79, -2, -6, 83, -71, -4, -6, 9, 67, -87, 12, 3, -19,
        -6, -3, -6, 0, 20, -15, 7, -16, 11, -8, 10};
	/**
	 * Mutable static used in decodeString arguments; changing it changes the decoded log text.
	 */
	private static int seed=4;
    public CommonFragmentActivity mBaseActivity = null;
    public View mView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideKeyPad();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mBaseActivity = (CommonFragmentActivity)activity;
        
    }
    
    @Override
    public void listViewPullReset() {
        
    }
    
    public View setOnClickListener(View view, int id, View.OnClickListener lister) {
        View v = findViewById(view, id);
        // A missing id logs an error both here and inside findViewById, and null is still
        // returned, so callers must check it.
        if (v == null)
            log.error(decodeString(encodedBytes[0], seed |'\023', seed | 25).intern());
        else
        	v.setOnClickListener(lister);
        return v;
    }
    
    protected View findViewById(View view, int id) {
        View v = view.findViewById(id);
        if (v == null)
            log.error(decodeString(encodedBytes[118], encodedBytes[118] | 23, encodedBytes[118] | 23 ).intern());
        return v;
    }
    
    public void executeValidate(ValidationListener validation, DataSet ds) {
        new SHBLiteHttpClient(getActivity()).executeValidate(validation, ds);
    }
    
    @Override
    public void onDestroy() {
        
        if (alert != null){
            // Closes this fragment's alert and then the activity's login alert, so no dialog
            // outlives the fragment.
            alert.cancel();
        }
        if ((mBaseActivity != null) && (mBaseActivity instanceof CommonFragmentActivity)) {
            LogInHelper loginHelper = mBaseActivity.getLogInHelper();
            if (loginHelper != null) {
                loginHelper.closeAlert();
            }
        }
        
        super.onDestroy();
        // Runs after super.onDestroy and relies on getContext and getActivity, so it needs the
        // fragment to still be attached.
        hideKeyPad();
    }

    public void hideKeyPad()
    {
        // The system-service name comes from decodeString, and the result is cast to
        // InputMethodManager.
        InputMethodManager inputManager = (InputMethodManager)getContext().getSystemService(decodeString(seed | 0x6b, encodedBytes[88], encodedBytes[118]).intern());
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
    
    /**
     * 현재 메뉴 ID를 액티비티에 설정한다.
     * 
     * @param currentMenuId
     */
    public void setCurrentMenuId(MenuInfo.MAIN_MENU currentMenuId)
    {
        // mBaseActivity is set only in onAttach, so a call before attach only logs and does
        // nothing.
        if (mBaseActivity == null)
        {
            log.debug(decodeString(encodedBytes[59] - 1, encodedBytes[118], encodedBytes[1]).intern());
            return;
        }
        mBaseActivity.setCurrentMenuId(currentMenuId);
    }

    // 인코딩된 배열에서 문자열을 복원한다.
    private static String decodeString(int start, int valueOffset, int lengthOffset) {
        // Builds lengthOffset + 12 bytes. The first byte is 115 - 2 * valueOffset, and each later
        // byte subtracts encoded[index] + 1, with index starting at start + 4. Example: with seed
        // 4 and encodedBytes[0] = 71, the call in setOnClickListener gives length 41 and reads
        // encodedBytes[75] through encodedBytes[114].
        int length = lengthOffset + 12;
        int index = start + 4;
        int value = 115 - valueOffset * 2;
        byte[] encoded = encodedBytes;
        int pos = 0;
        byte[] out = new byte[length];
        if (encoded == null) {
            int previous = index;
            index++;
            value = previous + -length - 1;
        }
        while (true) {
            int current = pos;
            pos++;
            out[current] = (byte) value;
            if (pos == length) {
                return new String(out, 0);
            }
            byte b = encoded[index];
            index++;
            value = value + -b - 1;
        }
    }
}
