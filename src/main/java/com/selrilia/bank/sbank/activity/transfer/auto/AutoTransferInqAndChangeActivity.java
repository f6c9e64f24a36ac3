/*
 * Lets the user pick a withdrawal account and one of two list filters, then opens
 * AutoTransferInquiryActivity with those choices. initialize sets the layout and builds
 * AccountListUtil before picking the account: an account number from the intent if there is one,
 * otherwise the first withdrawable account, and with no account at all a finishing alert. The
 * radio group listener and the account picker write the shared fields m정상해지구분, m출금계좌번호, m출금은행코드
 * and m출금계좌데이터. The inquiry button reads those fields to build the request DataSet. onNewIntent
 * either finishes or reruns initialize, depending on two boolean extras.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroup;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupEvent;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupListener;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/***********************************************************************************
 * <pre>
 * SBANK
 *
 * 자동이체 조회 Activity
 * -----------------------------------------------------------------------------
 * 1) 조회계좌선택
 * 2) 해지선택 또는 정상 자동이체 목록선택 RadioButton
 * 3) 조회 Buttom
 *
 * </pre>
 **********************************************************************************/

public class AutoTransferInqAndChangeActivity extends CommonFragmentActivity implements View.OnClickListener {
    public static final String LIST_CLOSE_BOOLEAN_KEY   = "LIST_CLOSE_BOOLEAN_KEY";   //자동이체화면 닫기 여부
    public static final String LIST_RELOAD_BOOLEAN_KEY  = "LIST_RELOAD_BOOLEAN_KEY";  //자동이체 리스트 reload 여부

    /**
     * Delta table for the outer decodeString; its values are subtracted, not added.
     */
    private static final short[] STRING_DATA = {79, 7, 81, 77, 5169, -2006, 6289, 10545, -827, -13822, 3315, 3288, 3287, 3308,
            3280, 3297, 3306, 3282, -364, 4882, 10069, 3296, 3283, 3292, 3282, 3306, 3306, 3286, 3290, 3307, 3290, 3266,
            3322, 3280, 3293, 3296, 3300, 3297, 3280, 3276, 3313, 3299, 3273, 5169, -3819, 6369, -3283, 3265, 10429,
            3307, 3282, 3305, 3297, 3279, 3310, 3271, 3315, 3282, 3336, 3259, 3293, 3314, 3260, 11377, 3617, -3819,
            6369, -3283, 3296, 3283, 3292, 3282, 3321, 3284, 3290, 3289, 3307, 3267, 3322, 3280, 3293, 3296, 3300, 3297,
            3280, 3276, 3313, 3299, 3273, 4301, -3819, 8340, -1726, 1949, 4385, -319, 13821, -827, 11377, -3163, -364,
            13562, -827, 8953, -3819, 6313, -3259, 7497, 5449};
    /**
     * Not final; several lookup keys are computed from it, for example stringKey >>> 1 is 38 and
     * stringKey & 0x3f is 13.
     */
    private static int stringKey = 77;

//--------------------------------------------------------------------------------
// 멤버변수
//--------------------------------------------------------------------------------
    private String   m출금계좌번호;
    private String   m출금은행코드;

    /** 자동이체 정상/해지 구분 변수 */
    private String   m정상해지구분               = decodeString(AutoTransferInqAndChangeActivity.stringKey >>> 1, 21, 1415);

    /**
     * DataSet of the selected account; if it is still null after both lookups, there is no
     * withdrawable account and the screen ends with a finishing alert.
     */
    private DataSet  m출금계좌데이터;

    /** 조회Rg */
    private SHBRadioGroup m조회구분선택RG;

//--------------------------------------------------------------------------------
// 멤버변수(Util)
//--------------------------------------------------------------------------------
    private AccountListUtil mAccListUtil = null;
    /**
     * Only setDrawAccount sets this field.
     */
    private DataSet         mBaseDrwAccDataSet = null;

//--------------------------------------------------------------------------------
// 공통함수
//--------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize also runs again from onNewIntent, so everything it sets up is rebuilt there.
        this.initialize();
    }

    private void initialize() {
        setContentView(R.layout.auto_trans_inq);
        // Must be created before adjustAndInitUIFor자동이체, which looks up accounts through it.
        mAccListUtil = new AccountListUtil(this, mLogInHelper);

        this.adjustAndInitUIFor자동이체();
    }

    /**
     * 출금계좌를 설정한다.
     *
     * @param dataset 계좌정보
     */
    private void setDrawAccount(DataSet dataset, boolean cached) {
        mBaseDrwAccDataSet = dataset;
        // With a null dataset the button shows a fixed no-account string; otherwise it shows one
        // field of the dataset.
        String accTitle = (null==mBaseDrwAccDataSet) ?
                getString(R.string.출금계좌정보가없음) : dataset.findString(decodeString(39, 17, 8408));
        Button btnText = (Button) findViewById(R.id.조회계좌선택B);
        btnText.setText(accTitle);
    }

  //--------------------------------------------------------------------------------
  // 자동이체용 추가함수
  //--------------------------------------------------------------------------------
  /**
   * 자동이체에 맞게 UI를 조정한다.
   */
  private void adjustAndInitUIFor자동이체() {
      // 계좌번호를 받는다.
      if (null != getIntentDataSet()) {
          this.getIntentDataSet().printAllData();
          // Two intent fields may carry the account number; the first one wins when both are set,
          // and if neither is set the lookup receives null.
          if (null != getIntentDataSet().findString(decodeString(44, 8, 52517))) {
              m출금계좌번호 = getIntentDataSet().findString(decodeString(44, 8, 52517));
          } else if (null != getIntentDataSet().findString(decodeString(58, 17, 0))) {
              m출금계좌번호 = getIntentDataSet().findString(decodeString(58, 17, 0));
          }
          // A number that is not among the withdrawable accounts leaves this null, so the fallback
          // below applies.
          m출금계좌데이터 = mAccListUtil.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, this.m출금계좌번호);
      }

      if (null == m출금계좌데이터) {
          // Falls back to the first withdrawable account.
          m출금계좌데이터 = mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true);
      }

      if (null != m출금계좌데이터) {
          // The number is read again from the found account, so the button and the later request
          // use the account's own value rather than the raw intent value.
          m출금계좌번호 = m출금계좌데이터.findString(decodeString(39, 17, 8408));
          // The bank code is derived from two fields of the chosen account.
          m출금은행코드 = CodeUtils.getBankCode(m출금계좌데이터.findString(decodeString(98, 16, 2748)),
                                              m출금계좌데이터.findString(decodeString(stringKey & 0x3f, stringKey >>> 2, 1628)));
          Button btnText = (Button) findViewById(R.id.조회계좌선택B);
          btnText.setText(this.m출금계좌번호);

          // The radio group is built only when an account exists; without one, m조회구분선택RG stays
          // null.
          m조회구분선택RG = new SHBRadioGroup((ViewGroup)findViewById(R.id.동의구분선택RG));

          /* 자동이체 내역 조회 */
          m조회구분선택RG.setOnRadioGroupListener(new SHBRadioGroupListener() {
              private static final short[] STRING_DATA = {118, 32, 6, 111, 560, -560};
              private static int stringKey = 47;

              /** {@inheritDoc} */
              @Override
              public void sbRadioButtonChecked(SHBRadioGroupEvent sbRadioGroupEvent)
              {
                  // Only 선택01 gives the first value, and any other checked id gives the second;
                  // each log call repeats the value just stored.
                  if( sbRadioGroupEvent.getId() == R.id.선택01 ) {
                      m정상해지구분 = decodeString(0, 1, 0).intern();
                      log.debug(decodeString(0, 1, 0).intern());
                  }else {
                      // stringKey & 1 is 1 here, so this call is decodeString(1, 0, 0).
                      m정상해지구분 = decodeString(stringKey & 1, (stringKey & 1) - 1, (stringKey & 1) - 1).intern();
                      log.debug(decodeString(stringKey & 1, (stringKey & 1) - 1, (stringKey & 1) - 1).intern());
                  }
              }

              // 인코딩된 문자열 복원
              private static String decodeString(int seedDelta, int offsetDelta, int lengthDelta) {
                  // Builds a string of 2 - 4 * lengthDelta chars starting from 51221 + 3423 *
                  // seedDelta. Each next char subtracts data[position] and 2436, reading from
                  // index offsetDelta + 4 upward. With lengthDelta 0 the result has two chars and
                  // one delta is read. This method does not intern its result; the callers above
                  // call intern.
                  short[] data = STRING_DATA;
                  int length = 2 - lengthDelta * 4;
                  int value = seedDelta * 3423 + 51221;
                  int position = offsetDelta + 4;
                  int index = 0;
                  char[] chars = new char[length];
                  int last = length - 1;
                  if (data == null) {
                      position++;
                      value = last + -value - 2436;
                  }
                  while (true) {
                      chars[index] = (char) value;
                      if (index == last) {
                          return new String(chars);
                      }
                      index++;
                      short delta = data[position];
                      position++;
                      value = value + -delta - 2436;
                  }
              }
          });
      } else {
          // Puts the no-account text on the button before the alert is shown.
          setDrawAccount(null, false);
          alert.showFinishAlertMsg(getString(R.string.출금계좌없음Alert));
      }
  }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.조회계좌선택B) {
            // Opens the withdrawable-account chooser; the listener below updates the shared fields
            // when a row is picked.
            mAccListUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌, decodeString(84, 20, 7400), new AdapterView.OnItemClickListener() {
                private static final short[] STRING_DATA = {14, 80, -85, -124, -2941, 2305, 7492, -7852, 7852, 884, -6396, 3792,
                        -5860, -6396, 3792, -5860, 6376, -6396, 3736, -5836, 4920, 2872};
                private static int stringKey = 223;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // DataSet of the picked row; three of its fields are joined into the dashed
                    // account number.
                    DataSet accData = (DataSet) parent.getItemAtPosition(position);
                    m출금계좌번호 = CodeUtils.getBankAccountNumbersByNewOneWithDash(
                            accData.findString(decodeString(stringKey & 0x2c, 0, 280).intern()),
                            accData.findString(decodeString(stringKey & 0x29, stringKey & 3, (stringKey & 3) | 0x69c).intern()),
                            accData.findString(decodeString(stringKey & 5, (stringKey & 5) - 3, 1653).intern()));

                    // The first key here is the same one passed first above, so that field feeds
                    // both the account number and the bank code.
                    m출금은행코드 = CodeUtils.getBankCode(accData.findString(decodeString(stringKey & 0x2c, 0, 280).intern()),
                            accData.findString(decodeString(0, 1, 0).intern()));

                    Button btnText = (Button) findViewById(R.id.조회계좌선택B);
                    btnText.setText(m출금계좌번호);
                    /* 설정 계좌 */
                    m출금계좌데이터 = accData;
                }

                // 인코딩된 문자열 복원
                private static String decodeString(int offsetDelta, int lengthDelta, int seedDelta) {
                    // Builds a string of 7 - lengthDelta chars starting from 51008 - 4 *
                    // seedDelta. Each next char subtracts data[position] and adds 716, reading
                    // from index offsetDelta + 4 upward. stringKey is 223 here, so stringKey &
                    // 0x2c is 12 and stringKey & 3 is 3.
                    short[] data = STRING_DATA;
                    int length = 7 - lengthDelta;
                    int index = 0;
                    int value = 51008 - seedDelta * 4;
                    int position = offsetDelta + 4;
                    char[] chars = new char[length];
                    if (data == null) {
                        value = value + -position++ + 716;
                    }
                    while (true) {
                        chars[index] = (char) value;
                        if (++index == length) {
                            return new String(chars);
                        }
                        short delta = data[position];
                        position++;
                        value = value + -delta + 716;
                    }
                }
            });
        } else if (id == R.id.조회B) {

            // Request data for the inquiry screen: the account number, a filter code, the bank
            // code and the raw filter value.
            DataSet bizDataSet = new DataSet();
            bizDataSet.setData(decodeString(58, 17, 0), m출금계좌번호);
            // The filter code depends on whether m정상해지구분 still equals its starting value, which
            // comes from the same decodeString call as the field initializer; a match gives one
            // code and anything else gives the other.
            String 정상해지구분 = m정상해지구분.equals(decodeString(stringKey >>> 1, 21, 1415))
                    ? decodeString(stringKey & 0x3f, 22, 52588) : decodeString(16, 22, 52579);
            bizDataSet.setData(decodeString(86, 15, 1548), 정상해지구분);
            bizDataSet.setData(decodeString(stringKey | 0x10, (stringKey | 0x10) & 0x33, 0), m출금은행코드);
            bizDataSet.setData(decodeString(-1, 8, 1415), m정상해지구분);
            // When the intent carried the first account-number field, that key is passed on with a
            // fixed value.
            if (null != getIntentDataSet() && null != getIntentDataSet().findString(decodeString(44, 8, 52517))) {
                bizDataSet.setData(decodeString(44, 8, 52517), decodeString(16, 22, 52547));
            }
            Intent intent = new Intent(this, AutoTransferInquiryActivity.class);
            startActivity(intent, bizDataSet);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Both extras default to false when absent.
        boolean showback = intent.getBooleanExtra(decodeString(16, 0, 52560), false);
        boolean close = intent.getBooleanExtra(decodeString(63, 1, 52560), false);

        // The close flag is checked first, so when both flags are set the screen finishes without
        // reinitializing.
        if(close) {
            finish();
            return;
        }

        if(showback) {
            // Reloads the layout and selects the account again; m정상해지구분 keeps its last value
            // because initialize does not reset it.
            this.initialize();
        }
    }

    // 인코딩된 문자열 복원
    private static String decodeString(int offsetDelta, int lengthDelta, int seedDelta) {
        // Builds a string of 23 - lengthDelta chars starting from 52636 - seedDelta, and each next
        // char subtracts data[position] and adds 3293. position steps forward before each read, so
        // deltas come from index offsetDelta + 5. Example: decodeString(44, 8, 52517) has 15 chars
        // and reads indices 49 to 62. The result is interned.
        int position = offsetDelta + 4;
        int index = 0;
        int length = 23 - lengthDelta;
        short[] data = STRING_DATA;
        int value = 52636 - seedDelta;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = value + -last + 3293;
        }
        while (true) {
            chars[index] = (char) value;
            position++;
            if (index == last) {
                return new String(chars).intern();
            }
            index++;
            value = value + -data[position] + 3293;
        }
    }
}
