/*
 * Runs the completion screen of iris setup. onCreate reads the sign-up/cancel flag and picks the
 * titles and completion message. For two flag values it also deletes stored iris or fingerprint
 * login data. On confirm, sign-up values open the login screen on its bio tab and other values go
 * to the main screen. Back is disabled, and returning from the login request goes to the main
 * screen.
 */
package com.selrilia.bank.sbank.common.login.bio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.login.LoginActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * Class Name : BioIrisSetting20Activity
 * Description : 홍채 인증 설정 완료 화면
 * Back X
 */
public class BioIrisSetting20Activity extends CommonFragmentActivity {

    // 인코딩된 문자열 테이블
    private static final short[] STRING_TABLE = {118, 8, -29, -118, -1083, -1057, -1071, -1099, -1072, -1082, -1066, -1066, -1096,
            -1074, -1085, -1075, -1072, -1060, -1088, -1072, -1086, -1088, -4797, 2059, -528, 1954, -4073, -3646, -2305,
            -528, -6369, -201, -4797, 2059, -528, -6369, -201, -3646, -2305, -528, 1954, -4073, 1835, -1413, -737, -528,
            -6369, -201, 6370, -4073};
    /**
     * Read only in this class, so sKey + 3 = 23, sKey - 2 = 18 and sKey | 8 = 28 are fixed decode
     * indices for the flag comparisons.
     */
    private static int sKey = 20;

    /****
     * 변수
     *****/
    private int mTitleId; // 타이틀 문구
    private int mSubTitleId; // 서브 타이틀 문구
    private int m완료문구Id;	//완료 문구

    // 생체인증 가입해지여부
    private String mBio인증가입해지여부 = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bio_iris_setting_20_activity);

        // This class's decode takes (index, base, length), which is the reverse of the first two
        // arguments in the start screen's decode.
        mBio인증가입해지여부 = mParams.findString(decode(38, 6713, 3));

        // The flag must be present, since equals is called on it. Two branches delete stored login
        // data, iris for the index 33 value and fingerprint for the index 18 value; unmatched
        // values fall back to the sign-up titles and message.
        if (mBio인증가입해지여부.equals(decode(sKey + 3, 0, 0))) {
            mTitleId = R.string.bio_setting_title_01;
            mSubTitleId = R.string.bio_setting_00_01_title;
            m완료문구Id = R.string.bio_setting_20_text_01;
        }

        else if (mBio인증가입해지여부.equals(decode(33, 0, 0))) {
            mTitleId = R.string.bio_setting_title_03;
            mSubTitleId = R.string.bio_setting_01_01_title;
            m완료문구Id = R.string.bio_setting_20_text_02;
            // 로그인 홍채 데이터 삭제
            Login.removeIrisLogInData(this);
        }
        else if (mBio인증가입해지여부.equals(decode(sKey - 2, 3213, 0))) {
            mTitleId = R.string.bio_setting_title_03;
            mSubTitleId = R.string.bio_setting_01_title;
            m완료문구Id = R.string.bio_setting_20_text_02;
            // 로그인 지문 데이터 삭제
            Login.removeFingerPrintLogInData(this);
        }
        else if (mBio인증가입해지여부.equals(decode(sKey | 8, 3213, 0))) {
            mTitleId = R.string.bio_setting_title_01;
            mSubTitleId = R.string.bio_setting_00_title;
            m완료문구Id = R.string.bio_setting_20_text_01;
        }
        else {
            mTitleId = R.string.bio_setting_title_01;
            mSubTitleId = R.string.bio_setting_00_title;
            m완료문구Id = R.string.bio_setting_20_text_01;
        }

        // The view is looked up after setContentView and is set only after setTopTitle, using the
        // message id chosen above.
        TextView vt완료메세지 = (TextView)findViewById(R.id.txt완료메세지);

        setTopTitle(mTitleId, mSubTitleId, 2, 3, true, false, false);

        vt완료메세지.setText(m완료문구Id);
    }

    /**
     * The body is empty and does not call super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // 백버튼 금지
        return;
    }

    /************************/
    /** 이벤트핸들러 시작 **/
    /***********************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn확인: // 확인
                // The flag values at indices 23 and 28 are the ones given sign-up titles above;
                // only they lead to the login screen.
                if (mBio인증가입해지여부.equals(decode(sKey + 3, 0, 0)) || mBio인증가입해지여부.equals(decode(sKey | 8, 3213, 0))) {
                    // 로그인페이지로 이동
                    DataSet nextData = new DataSet();
                    nextData.setData(decode(0, 54786, 13), LoginActivity.LOGIN_TAB.BIO로그인.name());
                    // Request code 15930 is the one onActivityResult matches, so leaving the login
                    // screen brings this screen to goMain.
                    moveToNext(LoginActivity.class, nextData, 15930);
                } else {
                    // 메인페이지로 이동
                    goMain();
                }
                break;
        }
    }
    /************************/
    /** 이벤트핸들러 끝 **/
    /***********************/
    public void successCall() {
        // 로그인페이지로 이동
        moveToNext(LoginActivity.class, null, 15930);
    }


    /************************/
    /** 결과 받기 시작 **/
    /***********************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Any result for 15930 goes to main whatever its result code; other codes go to super.
            case 15930:
                goMain();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    // 인코딩된 문자열 테이블에서 문자열 복원
    private static String decode(int index, int base, int length) {
        short[] table = STRING_TABLE;
        // Returns length + 6 characters. The first code is 54861 - base, and each later one adds
        // table[offset] + 1077, reading from index + 4 onward. For example, decode(23, 0, 0) gives
        // six characters using table[27] to table[31].
        int size = length + 6;
        int value = 54861 - base;
        int offset = index + 4;
        int pos = 0;
        char[] chars = new char[size];
        if (table == null) {
            value = size + offset++ + 1077;
        }
        while (true) {
            int current = pos;
            pos++;
            chars[current] = (char) value;
            if (pos == size) {
                return new String(chars).intern();
            }
            short delta = table[offset];
            offset++;
            value = value + delta + 1077;
        }
    }


}
