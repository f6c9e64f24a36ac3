/*
 * Shows the outcome of an anti-phishing request using the DataSet passed with the intent. It first
 * copies the image and phrase fields into the login info. It then compares the type field with
 * three decoded values: the first two show the phrase and the icon, and the third hides the
 * completion text and the icon. Any click closes the screen; back does nothing.
 */
package com.selrilia.bank.sbank.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBImageView;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;

public class SettingAntiphishingCompleteActivity extends CommonFragmentActivity implements View.OnClickListener {
    private SBTextView m피싱방지완료T = null;
    private SBTextView m피싱확인문구T = null;
    private SBImageView m선택아이콘IV = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_anti_phishing_complete);
        initData();
    }

    private void initData(){
        m피싱방지완료T = (SBTextView) findViewById(R.id.피싱방지완료문구T);
        m피싱확인문구T  = (SBTextView) findViewById(R.id.피싱방지문구T);
        m선택아이콘IV = (SBImageView) findViewById(R.id.선택된아이콘IV);

        DataSet intentDataSet = getIntentDataSet();
        // Request type read from the intent and matched against three values below; if none match,
        // only the layout stays as inflated.
        String 거래구분 = intentDataSet.getString(decodeString(15, 50529, 4));
        DataSet logInInfo = mLogInHelper.getLogInInfo();
        // Runs before the type check, so a cancellation also copies its empty image and phrase
        // into the login info.
        logInInfo.setData(decodeString(seed & 0x38, 54488, 5), intentDataSet.getString(decodeString(26, 50960, seed & 0xf)));
        logInInfo.setData(decodeString(5, 54488, 4), intentDataSet.getString(decodeString(10, 48276, 4)));
        if(decodeString(seed & 0x3e, 49344, 0).equals(거래구분)){
            setTopTitle(R.string.피싱방지보안설정타이틀, R.string.피싱방지보안설정서브타이틀_설정, 1, 2);
            m피싱방지완료T.setText(R.string.피싱방지보안설정완료문구);
            m피싱확인문구T.setText(intentDataSet.getString(decodeString(10, 48276, 4)));
            // Lower-cases the name because the previous screen stored the drawable entry name
            // upper-cased; ResourceUtil resolves it to a resource id under a decoded type name.
            int imageResföh = (Integer) ResourceUtil.getInvokeResID(getContext(), decodeString(22, 0, 6), intentDataSet.getString(decodeString(26, 50960, seed & 0xf)).toLowerCase());
            m선택아이콘IV.setBackgroundResource(imageResföh);
        }else if(decodeString(0, 48220, 0).equals(거래구분)){
            setTopTitle(R.string.피싱방지보안설정타이틀, R.string.피싱방지보안설정서브타이틀_변경, 1, 2);
            m피싱방지완료T.setText(R.string.피싱방지보안설정변경완료문구);
            m피싱확인문구T.setText(intentDataSet.getString(decodeString(10, 48276, 4)));
            int imageResföh = (Integer) ResourceUtil.getInvokeResID(getContext(), decodeString(22, 0, 6), intentDataSet.getString(decodeString(26, 50960, seed & 0xf)).toLowerCase());
            m선택아이콘IV.setBackgroundResource(imageResföh);
        }else if(decodeString(seed & 0x3d, 54544, 0).equals(거래구분)){
            setTopTitle(R.string.피싱방지보안설정타이틀, R.string.피싱방지보안설정서브타이틀_해지, 1, 2);
            m피싱방지완료T.setText(R.string.피싱방지보안설정해지완료문구);
            // The text set just above is hidden along with the icon, so only the titles remain.
            m피싱방지완료T.setVisibility(View.GONE);
            m선택아이콘IV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every registered click closes the screen.
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // 완료 화면에서는 뒤로가기를 막는다.
    }

    private static final short[] encodedShorts = {108, 99, -11, 24, -2862, -7635, -9322, -6375, -1160, -5227, -7579,
            -1111, -7579, -1111, 9322, -4644, -4625, -4656, -4617, -4661, -4638, -4629, -4646, -7344, -8167, -519,
            -3810, -4520, -1951, -834, -8444, -7775, -8171, -9322, -6375, -1160, -8359, -8171, -8738};
    /**
     * Read only in argument expressions. With 227, seed & 0xf is 3, seed & 0x38 is 32, seed & 0x3e
     * is 34 and seed & 0x3d is 33.
     */
    private static int seed = 227;

    // 암호화된 문자열 상수를 복원한다.
    private static String decodeString(int startOffset, int baseValue, int lengthOffset) {
        // Builds lengthOffset + 2 chars. The first char is baseValue + 100; each next char adds
        // encodedShorts[keyIndex] + 4639, starting at 38 - startOffset. For example, (0, …, 0)
        // yields 2 chars and reads only index 38, the last entry; (15, …, 4) yields 6 chars and
        // reads indices 23 to 27.
        short[] encoded = encodedShorts;
        int current = baseValue + 100;
        int keyIndex = 38 - startOffset;
        int resultLength = lengthOffset + 2;
        int outIndex = 0;
        char[] resultChars = new char[resultLength];

        if (encoded == null) {
            current = resultLength + keyIndex++ + 4639;
        }
        while (true) {
            resultChars[outIndex++] = (char) current;

            if (outIndex == resultLength) {
                return new String(resultChars).intern();
            }
            short delta = encoded[keyIndex];

            keyIndex++;
            current = current + delta + 4639;
        }


    }
}
