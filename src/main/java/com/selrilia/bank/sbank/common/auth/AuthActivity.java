package com.selrilia.bank.sbank.common.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.selrilia.bank.sbank.activity.certcenter.ShbCertOtherUserActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.base.LoadingHelper;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import o.LifecycleLogger;
import support.BackStackManager;

/**
 * Fragment stack manager activity<br> 공통 인증을 위한 activity.
 *
 */
public class AuthActivity extends CommonFragmentActivity {

    /**
     * Feeds the argument arithmetic of several decodeString calls, so changing it changes those
     * keys.
     */
    private static int seedValue = 26;
    private FragmentStackSupport support;
    // 타이틀 처리
    private TopTitleView mTitleView;
    // 인증타입
    public String mAuthType;
    // 서비스 코드
    public int mServiceSeq;
    // 이전 액비티비이로 부터 받은 authenticate request 처리를 위한 data
    private DataSet mAuthInfo = null;


    private boolean isCancel = false; // 인증 취소 여부.


    public static final String KEY_AUTH_TYPE = "key_auth_type";
    public static final String AUTH_TYPE_SELECT = "1000";
    public static final String AUTH_TYPE_ARS = "1001";
    public static final String AUTH_TYPE_SMS = "1002";
    public static final String AUTH_TYPE_DISP = "1003";
    public static final String AUTH_TYPE_FORE = "1004";
    public static final String AUTH_TYPE_FRAUD = "1005";
    public static final String AUTH_TYPE_BLACKLIST = "1006";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleLogger.log(decodeString(0, 31, 20));

        setContentView(R.layout.auth_activity);

        // 공통 인증 Screen은 frament stack으로 구성됨.
        support = new FragmentStackSupport(new BackStackManager(getSupportFragmentManager(), R.id.layout_container));

        mAuthInfo = getIntentDataSet();
        // The value must parse as an int, or parseInt throws. A decoded default is used when the
        // key is absent.
        mServiceSeq = Integer.parseInt(mAuthInfo.getString(decodeString(encodedChars[0] + 1, encodedChars[0] + 2, 9), decodeString(seedValue | 100, 3, 0)));


        mTitleView = (TopTitleView) findViewById(R.id.mainTitle);

        mAuthType = mAuthInfo.getString(decodeString(seedValue << 1, (seedValue << 1) | 10, (((seedValue << 1) | 10) & 13)));


        /* 아래 서비스 코드는 인증 페이지로 바로 넘어 가게끔 한다. */
        if (mServiceSeq == 7 || mServiceSeq == 6) {
            addFragment(AuthSelectedProductFragment.newInstance(mAuthInfo), false);
            return;
        }


        // 전달 받은 dataset을 로그에 출력
        mAuthInfo.printAllData(decodeString(0x3c, 0, 5));

        // Service 70 sets blacklist processing. It is cleared again on back exit or in
        // onCertComplete.
        if (mServiceSeq == 70) {
            log.debug(decodeString(seedValue + 2, 0, 28));
            getShare().setBlacklistProcessing(true);
        }

        // 인증 타입에 따라 첫 Fragment 로 이동
        if (decodeString(0x37, 4, 3).equals(mAuthType)) {
            addFragment(AuthSelectedFragment.newInstance(mAuthInfo), false);

        } else if (decodeString(0x70, 4, 3).equals(mAuthType)) {
            addFragment(AuthARS01Fragment.newInstance(mAuthInfo), false);

        } else if (decodeString(0x6d, 4, 3).equals(mAuthType)) {
            addFragment(AuthSMS01Fragment.newInstance(mAuthInfo), false);

        } else if (decodeString(0x73, 4, 3).equals(mAuthType)) {
            addFragment(AuthForeignFragment.newInstance(mAuthInfo), false);

        } else if (decodeString(0x76, 4, 3).equals(mAuthType)) {
            addFragment(AuthDisposableFragment.newInstance(mAuthInfo), false);

        } else if (decodeString(0x6a, 4, 3).equals(mAuthType)) {
            addFragment(AuthFraudSelectedFragment.newInstance(mAuthInfo), false);

        } else if (decodeString(0x67, 4, 3).equals(mAuthType)) {
            addFragment(AuthSelectedBlackListFragment.newInstance(mAuthInfo), false);
        }
    }


    @Override
    public void onBackPressed() {
        // The current fragment gets the back key first; ARS02 consumes it during its lock window.
        if (!support.onBackPressed()) {
            // Only when this returns 0 does the activity finish with a result. Otherwise default
            // back handling runs.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (mServiceSeq == 70) {
                    log.debug(decodeString(0x64, 0, 31));
                    getShare().setBlacklistProcessing(false);
                }

                // Fragment stack count is 0, set result code and finish activity
                Intent intent = new Intent();
                intent.putExtra(decodeString(encodedChars[0] + 1, encodedChars[0] + 2, 9), String.valueOf(mServiceSeq));
                // A cancel through setCancel returns RESULT_CANCELED. Plain back returns RESULT_BACK (2), which
                // is distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
                setResult(isCancel ? RESULT_CANCELED : RESULT_BACK, intent);
                finish();
                return;
            }

            super.onBackPressed();
        }
    }

    /***
     * 본 화면의 타이틀 정보를 요청한다.
     *
     * @param showBackButton
     *            : 백버튼을 보여줄지 여부.
     * @param showHomeButton
     *            : 홈버튼을 보여줄지 여부.
     * @param showCloseButton
     *            : 취소버튼을 보여줄지 여부.
     */
    public void setTopTitle(boolean showBackButton, boolean showCloseButton, boolean showHomeButton) {
        mTitleView.setTitle(mAuthInfo.getString(decodeString(seedValue | 100, 71, seedValue & 44), ""), showBackButton, showCloseButton, false);
    }

    /***
     * 본 화면의 서브 타이틀 정보를 요청한다.
     *
     * @param contents
     *            : subtitle 문자열.
     */
    public void setSubTitle(String contents) {
        mTitleView.setSubTitle(contents);
    }

    /***
     * 본 화면의 서브 타이틀을 설정한다.
     *
     * @param contents
     *            : 프로그레스바에 해당하는 문자열.
     * @param currentPage
     *            : 현재 페이지.
     * @param totalPage
     *            : 전체 페이지.
     */
    public void setSubTitle(String contents, String currentPage, String totalPage) {
        // 타이틀 셋팅.
        if (StringUtil.isNumber(currentPage) && StringUtil.isNumber(totalPage)) {
            // The page is converted to zero-based: "3" of "5" gives 2 and 5. Non-numeric input
            // shows text only.
            mTitleView.setSubTitle(contents, Integer.parseInt(currentPage) - 1, Integer.parseInt(totalPage));
        } else {
            // 프로그레스바의 값을 입력할 수 없을 경우, 타이틀에 텍스트만 설정된다.
            mTitleView.setSubTitle(contents);
        }
    }

    /***
     * 거래 제한자 인가 아닌가.
     *
     * @return true: 거래제한자, false: 거래제한자 아님.
     */

    public boolean isBlackList() {
        // Services 18 and 70 are treated as blacklist; the title then hides close and home.
        return mServiceSeq == 18 ||
                mServiceSeq == 70;
    }

    /***
     * 인증선택 Fragment로 이동한다.
     *
     * @param authInfo
     *            : Fragment stack에 temper data
     */
    public void moveAuthSelect(DataSet authInfo) {
        addFragment(AuthSelectedFragment.newInstance(authInfo), true);
    }

    /***
     * ARS 인증 Fragment 1로 이동한다.
     *
     * @param authInfo
     *            : Fragment stack에 temper data
     */
    public void moveAuthArs01(DataSet authInfo) {
        addFragment(AuthARS01Fragment.newInstance(authInfo), true);
    }

    /***
     * ARS 인증 Fragment 2로 이동한다.
     *
     * @param authInfo
     *            : Fragment stack에 temper data
     */
    public void moveAuthArs02(DataSet authInfo) {
        // Sets mAuthType to the ARS value, so onCertComplete shows the ARS completion popup even
        // when the flow began with another type.
        mAuthType = decodeString(0x70, 4, 3);

        addFragment(AuthARS02Fragment.newInstance(authInfo), true);
    }

    /***
     * SMS 인증 Fragment 1로 이동한다.
     *
     * @param authInfo
     *            : Fragment stack에 temper data
     */
    public void moveAuthSMS01(DataSet authInfo) {
        addFragment(AuthSMS01Fragment.newInstance(authInfo), true);
    }

    /***
     * SMS 인증 Fragment 2로 이동한다.
     *
     * @param authInfo
     *            : Fragment stack에 temper data
     */
    public void moveAuthSMS02(DataSet authInfo) {
        addFragment(AuthSMS02Fragment.newInstance(authInfo), true);
    }

    /***
     * 외국인 인증 Fragment로 이동한다.
     *
     * @param authInfo
     *            : Fragment stack에 temper data
     */
    public void moveAuthForeign(DataSet authInfo) {
        addFragment(AuthForeignFragment.newInstance(authInfo), true);
    }

    /***
     * 일회용 인증 Fragment로 이동한다.
     *
     * @param authInfo
     *            : Fragment stack에 temper data
     */
    public void moveAuthDisposable(DataSet authInfo) {
        addFragment(AuthDisposableFragment.newInstance(authInfo), true);
    }


    /***
     * 스마트 OTP 인증 Fragment로 이동한다.
     *
     * @param authInfo
     *            : Fragment stack에 temper data
     */
    public void moveAuthSmartOTP(DataSet authInfo, boolean isOnlyFinancialFraud) {
        addFragment(AuthSmartOTPFragment.newInstance(authInfo, isOnlyFinancialFraud), true);
    }

    //외국인 기본정보 우선 : 공인인증 존재여부 설명
    public void moveAuthForeignProduct01(DataSet authInfo) {
        addFragment(AuthForeignProduct01Fragment.newInstance(authInfo), true);
    }

    //외국인 기본정보 우선 : 공인인증 존재여부 선택
    public void moveAuthForeignProduct02(DataSet authInfo) {
        addFragment(AuthForeignProduct02Fragment.newInstance(authInfo), true);
    }

    /**
     * 단일 Fragment로 이동한다.
     *
     * @param fragment
     * @param isAddBackStack
     */
    public void replaceFragment(Fragment fragment, boolean isAddBackStack) {
        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        trans.replace(R.id.layout_container, fragment);

        if (isAddBackStack) {
            trans.addToBackStack((String) null);
        }
        trans.commit();
    }

    /***
     * 단일 Fragment로 이동한다.
     *
     * @param fragment
     *            : 이동하려는 fragment
     * @param isAddBackStack
     *            : Fragment stack에 temper data
     */
    public void addFragment(Fragment fragment, boolean isAddBackStack) {

        // Every new fragment resets the cancel flag, so an earlier cancel does not decide the
        // result code.
        isCancel = false;

        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        trans.add(R.id.layout_container, fragment);

        if (isAddBackStack) {
            trans.addToBackStack((String) null);
        }

        trans.commit();
    }

    /**
     * 인증취소 처리 관련.
     */
    public void setCancel(boolean isCancle) {
        // The flag must be set before onBackPressed runs, because that method reads it when it
        // sets the result.
        this.isCancel = isCancle;
        onBackPressed();
    }

    public boolean isCancel() {
        return isCancel;
    }


    /**
     * 인증으로 부터 얻은 정보를 이전 Activity 에 return한다. startActivityForResult를 이용해 가져온
     * RESULT_OK 값으로 처리 된다.
     */
    public void onCertComplete(final DataSet complete_data) {
        // Blacklist processing is cleared on every completion, whatever the service.
        log.debug(decodeString(0x64, 0, 31));
        getShare().setBlacklistProcessing(false);

        // For ARS, the result is returned only after the popup is dismissed.
        if (decodeString(0x70, 4, 3).equals(mAuthType)) {
            // ARS 인증일 경우, 인증완료 알림팝업이 보여진다.
            alert.showCustomAlert(R.string.AUTH_ARS_완료_알림, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result(complete_data);
                }
            }, false);
        } else {
            result(complete_data);
        }
    }

    private void result(DataSet complete_data) {
        LoadingHelper.SimpleLoadingHelper.getSingleton().keepDrawingCache(this);

        // Resets the static flag before the result is returned.
        if (ShbCertOtherUserActivity.AuthSeletedToShbCertOtherUser) {
            ShbCertOtherUserActivity.AuthSeletedToShbCertOtherUser = false;
        }
        Intent intent = new Intent();
        // Returns the service code as a string, under the same key that onCreate reads.
        intent.putExtra(decodeString(encodedChars[0] + 1, encodedChars[0] + 2, 9), String.valueOf(mServiceSeq));
        intent.putExtra(decodeString(0x28, 54, 12), complete_data);
        setResult(RESULT_OK, intent);

        finish();
    }

    // 인코딩된 문자열 복원.
    private static String decodeString(int index, int shift, int size) {
        // Builds size + 1 chars. The first is shift + 45, and each next adds 267 - data[pos], with
        // pos starting at 130 - index. An index of 0x70 reads from entry 18 on.
        int length = size + 1;
        short[] data = encodedChars;
        int value = shift + 45;
        int pos = 129 - index;
        int outIdx = -1;
        char[] buf = new char[length];
        int last = length - 1;
        if (data == null) {
            value = last + -pos + 267;
        }
        while (true) {
            outIdx++;
            buf[outIdx] = (char) value;
            if (outIdx == last) {
                return new String(buf).intern();
            }
            pos++;
            value = value + -data[pos] + 267;
        }
    }

    /**
     * Entry 0 also feeds the arguments of the service-code key, so changing it moves that key as
     * well.
     */
    private static final short[] encodedChars = {68, -18, -101, 17, 272, 266, 284, 246, 278, 256, 275, 274, 268, 267, 264, 268, 267, 263, 268, 267, 266, 268, 267, 265, 268, 267, 262, 268, 267, 261, 267, 213, 252, 264, 264, 355, 200, 258, 274, 271, 250, 349, 233, 225, 278, 265, 259, 266, 270, 257, 266, 303, 233, 270, 279, 265, 253, 267, 277, 262, 274, 281, 254, 263, 280, 273, 265, 285, 249, 255, 267, 213, 252, 264, 264, 268, 267, 267, 273, 247, 293, 265, 247, 268, 279, 276, 246, 262, 276, 278, 255, 269, 264, 271, 274, 252, 282, 273, 262, 270, 248, 286, 267, 213, 252, 264, 264, 355, 184, 281, 252, 317, 225, 278, 265, 259, 266, 270, 257, 266, 303, 233, 270, 279, 265, 253, 267, 277, 262, 274, 264, 281, 264, 262, 262, 274, 306, 21299, -482, -20016, 15951, -938, -3260, 7151, -17569, 20032, 354, 1835, 383, -21300};
}
