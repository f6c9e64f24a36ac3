/*
 * Keeps one InquiryFragment in inquiryContentLayout through mMenuHelper. onCreate installs a
 * FundListFragment there. A new intent whose DataSet extra has a flag field matching a decoded
 * value makes reloadFragment remove the current fragment and put a fresh lookup of the same class.
 * The intent key, log text, flag key and flag value come from decode over STRING_DATA. Both
 * data-service callbacks only delegate to the base class.
 */
package com.selrilia.bank.sbank.activity.fund;

import android.content.Intent;
import android.os.Bundle;

import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * <pre>
 * - 설 명 : 펀드 메뉴 액티비티
 * - 처리내용 :  
 *    ▶펀드 메뉴목록
 * </pre>
 */ 
public class FundMenuListActivity extends CommonFragmentActivity {

    // 인코딩된 문자열 데이터
    private static final byte[] STRING_DATA = {0, -20, -66, 113, 8, -18, -4, 25, -15, 25, -14, 11, 7, -25, 15, 15, -13, 1, 5, 6,
            -15, 17, 17, -15, 19, -10, 15, -5, -1, 16, -1, 4, -1, 18, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
            2, 2, 2, 2, -48, 3, 34, -21, -16, 48, -35, -4, 17, -7, -4, 38, -15, -15, 19, -10};
    private static int sStringKey = 46;

    /**
     * Holds the placed fragment. It is null before onCreate and between removal and re-lookup.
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
        
        mCallStatus = 1;
        setContentView(R.layout.fund_menu_list_activity);
        // The container comes from the layout set just above, so this call must follow
        // setContentView.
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
        
        // The class name is read before removal so that the same fragment type is requested again.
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
        
        // FundListFragment is placed every time, regardless of the previous fragment.
        mCurrentFragment = (InquiryFragment)mMenuHelper.getFragmentForName(FundListFragment.class.getName());
        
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
         
        // STRING_DATA[10] is -14 and STRING_DATA[24] is 19, so the key is decode(30, 14, 19), 23
        // bytes read from index 4 on.
        if (intent.hasExtra(decode(30, -STRING_DATA[10], STRING_DATA[24]).intern())) {
            DataSet dt = (DataSet) intent.getSerializableExtra(decode(30, -STRING_DATA[10], STRING_DATA[24]).intern());
                    
            if(dt == null) return;
            
            // STRING_DATA[57] is 34, so the log text is decode(0, 0, 34), 38 bytes read from index
            // 34 on.
            log.debug(decode(STRING_DATA[0], STRING_DATA[0], STRING_DATA[57]).intern());
            dt.printAllData();
                      
            // STRING_DATA[56] is 3, so the flag value is decode(3, 55, 0), 4 bytes from index 31
            // on. The flag key is decode(8, 53, 2), 6 bytes from index 26 on. The decoded value
            // sits on the left of equals, so a missing field compares false.
            if(decode(STRING_DATA[56], STRING_DATA[56] | 0x34, STRING_DATA[0]).intern()
                    .equals(dt.findString(decode(STRING_DATA[4], 53, STRING_DATA[34]).intern()))) {
                reloadFragment();
            }
        }
    }   

    // 인코딩된 문자열 데이터를 복원한다
    private static String decode(int indexKey, int valueKey, int lengthKey) {
        // The output is lengthKey + 4 bytes long and the first byte is valueKey + 61. Each later
        // byte subtracts STRING_DATA[pos] and adds 2, with pos starting at 33 - indexKey and
        // incremented before each read.
        byte[] data = STRING_DATA;
        int value = valueKey + 61;
        int count = 0;
        int pos = 33 - indexKey;
        int length = lengthKey + 4;
        byte[] bytes = new byte[length];
        if (data == null) {
            value = value + -pos + 2;
        }
        while (true) {
            int out = count;
            pos++;
            count++;
            bytes[out] = (byte) value;
            if (count == length) {
                // The hibyte constructor maps each byte b to the char (b & 0xff).
                return new String(bytes, 0);
            }
            value = value + -data[pos] + 2;
        }
    }
}
