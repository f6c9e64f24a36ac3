/*
 * Collects a six-character payment password twice in two secure fields and checks it locally. It
 * then sends the encrypted value to a server-side validity check through SPayDataService. A
 * successful check starts phone authentication, and when that authentication returns OK the screen
 * builds a DataSet and opens SpayConfirmActivity with it. Every key and several values are rebuilt
 * at run time by decodeString from one shared short table, with arguments partly computed from
 * decodeKey, so the call arguments, the table and decodeKey must change together.
 */
package com.selrilia.bank.sbank.activity.spay.join;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.activity.spay.common.SpayConfirmActivity;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class SpayJoinPasswordActivity extends SpayCommonActivity {
    /**
     * Mixed into decodeString arguments by bitwise AND: 155 & 0x76 is 18, 155 & 7 is 3, 155 & 0x74
     * is 16 and 155 & 0x7d is 25, so changing it changes which strings are rebuilt.
     */
    private static int decodeKey = 155;
    /**
    결제비번 입력
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spay_join_password);
        mSPayDataService = new SPayDataService(this);
        m비밀번호설정T= (SBSecureEditText)findViewById(R.id.비밀번호설정T);
        // Links the two fields for focus navigation, down from the first to the second and, below,
        // up from the second back to the first.
        m비밀번호설정T.setNextFocusDownId(R.id.비밀번호확인T);
        m비밀번호확인T= (SBSecureEditText)findViewById(R.id.비밀번호확인T);
        m비밀번호확인T.setNextFocusUpId(R.id.비밀번호설정T);
    }
    /**
     * Resource id of the message for the last failed check; isValidationCheck writes it and
     * onClick reads it only when that check returned a nonzero code, so it stays 0 until the first
     * failure.
     */
    private int mAlert_MSG = 0;

    @Override
    public void onCompleteDataService(RequestEvent event) {

        super.onCompleteDataService(event);

        // 인증 ..
        DataSet data = new DataSet();
        // Reached after the password validity request succeeds: packs the phone authentication
        // request, including the customer number from the login helper, and hands it to
        // SHBPhoneAuthUtil, whose result arrives in onActivityResult.
        data.setData(decodeString(65, 45, 8), decodeString(49837, 93, 6));
        // Argument example: 155 & 0x76 gives 18, 18 + 3 gives 21 and 21 & 0xe gives 4, so this
        // value is decodeString(18, 21, 4), the same call used at the end of onActivityResult.
        data.setData(decodeString(49385, 69, 4), decodeString(decodeKey & 0x76, (decodeKey & 0x76) + 3, ((decodeKey & 0x76) + 3) & 0xe));
        data.setData(decodeString(64, 73, 9), "50");
        data.setData(decodeString(44205, 99, 3), mLogInHelper.getCustomerNumber());
        new SHBPhoneAuthUtil(this).phoneAuthStart(data);

    }


    @Override
    public void onFailDataService(RequestEvent event) {
        String resCode = event.getCode();
        // Any response code other than the decoded one is treated as a retry case, and both fields
        // are wiped so the password is entered again; the matching code instead closes the screen
        // once its message is dismissed.
        if(!resCode.equals(decodeString(decodeKey & 0x74, (decodeKey & 0x74) + 42, 4))){
            alert.showCustomAlert("", event.getMessage());
            m비밀번호설정T.clearData();
            m비밀번호확인T.clearData();
        }else{
            alert.showCustomAlert(event.getMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, false);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.확인B:// 비밀번호 체크한다
                // Runs the local checks first; no request is sent unless they all pass.
                final int result = isValidationCheck();
                if(result == 0){
                    // The encrypted first entry is kept in the shared SPay info for later screens,
                    // while the request carries the confirmation field's value, which
                    // isValidationCheck already found equal.
                    spay.getSPayInfo().setData(decodeString(44157, 82, 5), m비밀번호설정T.getEncData());
                    DataSet dsin = new DataSet();
                    // Same decodeString arguments as the first key in onActivityResult, so both
                    // DataSets use one key.
                    dsin.setData(decodeString(49294, decodeKey & 0x76, decodeKey & 7), "1");
                    dsin.setData(decodeString(48269, decodeKey & 0x7d, 7), m비밀번호확인T.getEncData());// 등록비번

                    mSPayDataService.SERVICE_신한페이_비밀번호유효성체크(mLogInHelper.getLogInInfo(), dsin);
                }else{
                    alert.showAlertMsg(getResources().getString(mAlert_MSG), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result code picks what to reset: 1 clears the first field, 2 the
                            // second, and 3 (a mismatch) clears both, with focus returned to the
                            // field to retype.
                            if(result == 1){
                                m비밀번호설정T.clearData();
                                m비밀번호설정T.requestFocus();
                            }else if(result == 2){
                                m비밀번호확인T.clearData();
                                m비밀번호확인T.requestFocus();
                            }else if(result == 3){
                                m비밀번호설정T.clearData();
                                m비밀번호확인T.clearData();
                                m비밀번호설정T.requestFocus();
                            }
                        }
                    });
                }
                break;
            case R.id.취소B:// 취소 시 return
                finish();
                break;
            default:
                break;
        }
    }

    private SBSecureEditText m비밀번호설정T;
    private SBSecureEditText m비밀번호확인T;

    private int isValidationCheck(){
        // Emptiness and length are read from the masked dummy data, while equality is tested
        // further down on the AES-encrypted values.
        String edit1 = m비밀번호설정T.getDumyData();
        String edit2 = m비밀번호확인T.getDumyData();
        // Checks run in a fixed order, the first field before the second and both lengths before
        // the comparison, and the first failure sets mAlert_MSG and returns; an empty second field
        // with a valid first returns 2.
        if(TextUtils.isEmpty(edit1)){
            mAlert_MSG = R.string.신한페이가입_결제비번미입력;
            return 1;
        }
        // Exactly six characters are required; five or seven both fail with code 1.
        if(edit1.length() != 6){
            mAlert_MSG = R.string.신한페이가입_결제비번6자리;
            return 1;
        }
        if(TextUtils.isEmpty(edit2)){
            mAlert_MSG = R.string.신한페이가입_비번미입력;
            return 2;
        }
        if(edit2.length() != 6){
            mAlert_MSG = R.string.신한페이가입_비번6자리;
            return 2;
        }
        // A mismatch is tested only after both entries pass their own checks, and it returns 3 so
        // both get cleared.
        if(!m비밀번호설정T.getAesEncData().equals(m비밀번호확인T.getAesEncData())){
            mAlert_MSG = R.string.신한페이가입_비번불일치;
            return 3;
        }
        return 0;
    }

    private SPayDataService mSPayDataService = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the phone authentication request code is handled, and only RESULT_OK moves on; any
        // other result leaves the user on this screen.
        if (requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, SpayConfirmActivity.class);
                DataSet dataSet = new DataSet();
                dataSet.setData(
                      decodeString(49294, decodeKey & 0x76, decodeKey & 7)
                    , decodeString(49837, 53, 5));
                // Stores the current date and time, formatted with a decoded pattern whose offset
                // and length are computed from the table's first entry, so editing that entry
                // changes the format.
                dataSet.setData(
                      decodeString(43981, 91, 2)
                    , SHBTimeUtil.getDateToString(
                            SHBTimeUtil.getTodayCalendarDateTime(),
                            decodeString(70, encodedStrings[0]+ 1, (encodedStrings[0] + 1) >>> 2)));
                // Copies a value out of the shared SPay info under the same decoded key it is
                // stored under.
                dataSet.setData(decodeString(49837, 32, 4), spay.getSPayInfo().findString(decodeString(49837, 32, 4)));
                dataSet.setData(decodeString(65, 87, 4), getString(R.string.신한페이해지));
                dataSet.setData(decodeString(59, 11, 7), decodeString(decodeKey & 0x76, (decodeKey & 0x76) + 3, ((decodeKey & 0x76) + 3) & 0xe));
                dataSet.setData(decodeString(48, 0, 11), decodeString(0, 18, 0));
                dataSet.setData(decodeString(58, 62, 7), decodeString((decodeKey & 6), 21, 0));
                startActivity(intent, dataSet);
            }
        }
    }

    /**
     * Shared source of every decoded string in this class; each decodeString call reads a run of
     * consecutive entries, so changing an entry changes every string whose run covers it.
     */
    private static final short[] encodedStrings = {35, 110, -51, 115, -3532, -3511, -3514, -3501,
            -3523, -3520, -3493, -3534, -3515, -3499, -3525, -3505, -3533, -3510, -3481, -3517,
            -3495, -3479, -3633, 1554, -7634, -3497, -3519, -3507, -3512, 585, -3501, -10534, -994,
            -2934, -3650, -10090, -6262, 4570, -3190, -10626, -3514, -3514, -3514, -3439, -3545,
            -3514, -3483, -3568, -3514, -3509, -3515, -3497, -3535, -3503, -3525, -3506, -3507,
            -8246, -3062, -406, 3514, -10559, -3496, -3513, -3514, -3514, -3502, -3537, -3489,
            -3534, -3515, -3499, -3525, -2786, -4634, -6762, 3262, -3500, -3527, -3518, -3501,
            -3508, -3516, -3496, -3532, -3526, -10534, -994, -2934, -3650, -10090, -3503, -3525,
            -3506, -3507, -10559, -3505, -8246, -3062, -406, -18022, 18022, -10559, -3319, -7717,
            -10090};

    // 인코딩된 테이블에서 문자열을 복원한다 (다음 문자 = 이전 문자 - 테이블 값 - 3514)
    private static String decodeString(int start, int offset, int length) {
        // The first character is start + 51 and each later one comes from the one before, so a
        // result of length + 1 characters consumes length entries from index offset + 4; length 0
        // reads no entries.
        int index = offset + 4;
        int count = length + 1;
        short[] table = encodedStrings;
        int pos = -1;
        int value = start + 51;
        char[] buffer = new char[count];
        int last = count - 1;
        if (table == null) {
            int previous = index;
            index++;
            value = previous + -value - 3514;
        }
        while (true) {
            pos++;
            // The cast keeps only the low 16 bits of value, so intermediate sums outside the char
            // range cause no error.
            buffer[pos] = (char) value;
            if (pos == last) {
                // Interning returns one shared instance per distinct text, so repeated decodes of
                // the same key yield the same object.
                return new String(buffer).intern();
            }
            // Each step subtracts the entry and 3514 from the previous character; a run passing
            // the table's end throws ArrayIndexOutOfBoundsException.
            short step = table[index];
            index++;
            value = value + -step - 3514;
        }
    }
}
