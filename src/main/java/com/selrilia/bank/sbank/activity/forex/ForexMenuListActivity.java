/*
 * Keeps one InquiryFragment in inquiryContentLayout through mMenuHelper. onCreate installs a
 * ForexListFragment there. When the activity receives a new intent whose DataSet extra has a flag
 * field equal to a decoded value, reloadFragment swaps in a fresh lookup of the same fragment
 * class. The intent key, log text, flag key and flag value all come from decode over STRING_DATA.
 * Both data-service callbacks only pass through to the base class.
 */
package com.selrilia.bank.sbank.activity.forex;

import android.content.Intent;
import android.os.Bundle;

import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * <pre>
 * - 설 명 : 외화 조회 메뉴목록
 * </pre>
 */
public class ForexMenuListActivity extends CommonFragmentActivity {

    // 인코딩된 문자열 데이터
    private static final byte[] STRING_DATA = {1, 52, 71, -56, -8, 18, 4, -25, 15, -25, 14, -11, -7, 25, -15, -15, 13, -1, -5, -6,
            15, -17, -17, 15, -19, 10, -15, 5, 1, -16, 1, -4, 1, -18, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2,
            -2, -2, -2, -2, -2, -2, -2, -2, -2, 48, -3, -34, 21, 16, -48, 35, 4, -17, 7, 4, -38, 15, 15, -19, 10};
    private static int sStringKey = 193;

    /**
     * Holds the fragment that is currently placed. It is null before onCreate and briefly during a
     * swap.
     */
    private InquiryFragment mCurrentFragment = null;


    /**
     * <pre>
     *  1. 기능 : onCreate
     * </pre>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mCallStatus      = 1;
        setContentView(R.layout.forex_menu_list_activity);
        // This runs after setContentView, because the fragment is put into inquiryContentLayout
        // from that layout.
        replaceFragment();
    }

    /**
     * <pre>
     * 1. 기능 : 데이터서비스 성공 콜백
     * 2. 처리 내용 : 데이터서비스 성공 콜백
     * </pre>
     * 
     * @param ev
     */
    @Override
    public void onCompleteDataService(RequestEvent ev) {
        super.onCompleteDataService(ev);
    }

    /**
     * <pre>
     * 1. 기능 : 데이터 서비스 실패 콜백
     * 2. 처리 내용 : 데이터서비스 실패 콜백
     * </pre>
     * 
     * @param ev
     */
    @Override
    public void onFailDataService(RequestEvent ev) {
        super.onFailDataService(ev);
    }    

    /**
     * <pre>
     * 1. 기능 : Fragment 제거 및 재생성
     * 2. 처리 내용 : Fragment 제거 및 재생성
     * </pre>
     */
    private void reloadFragment() { 
        if(mCurrentFragment == null) return;
        
        // The class name is captured before removal so that the same fragment type can be looked
        // up again.
        String mFlnm  = mCurrentFragment.getClass().getName();

        mMenuHelper.removeFragment(mCurrentFragment);
        
        mCurrentFragment = null;
        
        mCurrentFragment = (InquiryFragment)mMenuHelper.getFragmentForName(mFlnm);
        
        mMenuHelper.putFragment(R.id.inquiryContentLayout, mCurrentFragment);
    }

    /**
     * Fragment 변경
     */
    private void replaceFragment() { 
        if(mCurrentFragment != null) {
            mMenuHelper.removeFragment(mCurrentFragment);
            mCurrentFragment = null;
        }
        
        // ForexListFragment is installed every time, whatever was placed before.
        mCurrentFragment = (InquiryFragment)mMenuHelper.getFragmentForName(ForexListFragment.class.getName());
        
        mMenuHelper.putFragment(R.id.inquiryContentLayout, mCurrentFragment);
    }

    /**
     * <pre>
     * 1. 기능 : 서브 액티비티를 띄우고 난 후 data를 전달받는다
     * </pre>
     * @param : Intent
     */    
    @Override    
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         
        // The extra key is decode(15, 30, 14), 23 bytes read from index 4 on. It is decoded again
        // for the lookup.
        if (intent.hasExtra(decode(STRING_DATA[8], STRING_DATA[8] << 1, STRING_DATA[10]).intern())) {
            DataSet dt = (DataSet) intent.getSerializableExtra(decode(STRING_DATA[8], STRING_DATA[8] << 1, STRING_DATA[10]).intern());
                    
            if(dt == null) return;
            
            // STRING_DATA[0] is 1, so logKey is 0 and the log text is decode(0, 0, 0), 38 bytes
            // read from index 34 on.
            int logKey = STRING_DATA[0] - 1;
            log.debug(decode(logKey, logKey, logKey).intern());
            dt.printAllData();
                      
            // STRING_DATA[56] is -3, so the flag value is decode(34, 3, 55), 4 bytes from index 31
            // on. The flag key is decode(32, 8, 53), 6 bytes from index 26 on. The decoded value
            // is on the left of equals, so a missing field compares false.
            int targetIndex = -STRING_DATA[56];
            if(decode(-STRING_DATA[57], targetIndex, targetIndex | 0x34).intern()
                    .equals(dt.findString(decode(32, -STRING_DATA[4], STRING_DATA[1] + 1).intern()))) {
                reloadFragment();
            }
        }
    }   

    // 인코딩된 문자열 데이터를 복원한다
    private static String decode(int lengthKey, int indexKey, int valueKey) {
        // The output is 38 - lengthKey bytes long and the first byte is valueKey + 61. Each later
        // byte adds STRING_DATA[pos] + 2 to the previous one, with pos starting at 34 - indexKey
        // and read before it is incremented.
        int pos = 34 - indexKey;
        int out = 0;
        int value = valueKey + 61;
        byte[] data = STRING_DATA;
        int length;
        byte[] bytes = new byte[length = 38 - lengthKey];
        int last = length - 1;
        if (data == null) {
            value = value + pos++ + 2;
        }
        while (true) {
            bytes[out] = (byte) value;
            if (out == last) {
                // The hibyte constructor turns each byte b into the char (b & 0xff).
                return new String(bytes, 0);
            }
            out++;
            byte step = data[pos];
            pos++;
            value = value + step + 2;
        }
    }
}
