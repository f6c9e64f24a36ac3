/*
 * Lets a signed-in user change one chosen part of an existing automatic transfer. The screen is
 * filled from the intent's DataSet, every input starts disabled, and picking an entry from the
 * item list enables only the controls for that entry. The confirm button gathers the inputs into a
 * DataSet and passes it to executeValidate with _입력검증Listener. Its execute runs the rule checks,
 * and its onValidateResult clones m원본데이터, overwrites the clone with the on-screen values and sends
 * one of three AutoTransferDataService confirm requests, chosen by CodeUtils.getBankAccountType.
 * onCompleteDataService then adds the display and routing fields to the response and opens
 * AutoTransferConfirmActivity. A reload through onActivityResult or onNewIntent restores m원본데이터
 * from the untouched m초기화데이터 copy and rebuilds the screen with initialize.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.activity.transfer.UiIntegrityCheck;
import com.selrilia.bank.sbank.common.CommonAlertCalendar;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.dataservice.transfer.AutoTransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Acts as its own View.OnClickListener. onClick tells the controls apart only by view id, so any
 * new clickable control needs its own id branch there. All other state is shared between the
 * listeners through the fields below.
 */
public class AutoTransferChangeActivity extends CommonFragmentActivity implements View.OnClickListener {
    public static final String 펀드유형_ELF = "4";
    public static final String LIST_RELOAD_BOOLEAN_KEY = "LIST_RELOAD_BOOLEAN_KEY";
    /**
     * Request code that onActivityResult checks, together with RESULT_CANCELED, before it honours
     * a reload flag carried by the returned Intent.
     */
    private static final int REQ_CODE = 123123;
    /**
     * Its text is the one record of which item is being changed. validateAndProcessInputData
     * compares it with the placeholder set in adjustAndInitUIFor자동이체변경, and the confirm branches
     * of onCompleteDataService look the text up in the item arrays with indexOf. It must therefore
     * always hold either that placeholder or an exact entry of one of those arrays.
     */
    private SBButton m변경할항목B;
    /**
     * Account field that setUpdateControl enables only for its own item. Its text, with every
     * match of one pattern removed, goes into the validation input and into the outgoing request.
     * The all-items entry does not enable it.
     */
    private SBEditText m입금계좌ET;
    /**
     * Label for the converted amount. setDefaults, setMoneyText and delMoney are its only writers
     * in this class.
     */
    private TextView m이체금액한글T;
    /**
     * Amount input. getNonCommaText is what every DataSet receives from it, while addMoney writes
     * plain digits into it and setUpdateControl writes the stored amount back into it.
     */
    private SBEditText m이체금액ET;
    /**
     * Memo inputs are capped at 14 by TransferUtil.setLengthLimitWatcher. The validator applies
     * the same 14 as a byte limit with TransferUtil.isOverByteLength, and it also requires at
     * least 5 bytes whenever the text is not empty.
     */
    private SBEditText m내통장표시ET;
    /**
     * Paired with m내통장표시ET: both are enabled together and restored together. The 타행 confirm branch
     * copies the memo values from m원본데이터 rather than from these fields.
     */
    private SBEditText m받는통장표시ET;
    /**
     * Read once from the intent data in setDefaults and never updated from the screen. This lets
     * the confirm branches send the value from before the change next to the new one. The
     * validator also uses it to refuse a change that keeps the same account.
     */
    private String m구입금계좌번호;
    /**
     * Read in setDefaults like m구입금계좌번호. It is copied unchanged into the 당행 and 제휴 confirm
     * responses, so the next screen receives the old value too.
     */
    private String m구출금계좌번호;
    /**
     * Requests are built from clones of this object. The object itself is written only in
     * setDefaults, in the 9090 branch of onCompleteDataService, and in onValidateResult when a
     * date item is changed.
     */
    private DataSet m원본데이터; // intent 로 부터 넘어온 원본
    /**
     * Cloned after setDefaults has filled in the default labels. A reload therefore restores the
     * data with those labels but without any later writes.
     */
    private DataSet m초기화데이터; // initilaize 가 들어가면 이 객체를 재사용한다.
    /**
     * Stays null until the account picker in onClick stores the chosen row. While it is null, the
     * three confirm branches take the bank type from a field of the intent data instead of
     * deriving it through CodeUtils.getMoneyOutBankType.
     */
    private DataSet m출금계좌데이터; // 출금계좌 클릭 시 셋팅이 된다.
    /**
     * True only when the stored schedule meets the check in setDefaults or in the 당행 item
     * listener. While it holds, the day value sent for 당행 data is a fixed value instead of the day
     * digits of the start date.
     */
    private boolean m2월말일이체 = false;
    /**
     * Read in setDefaults: when it is true, the intent data is not copied again, so the clone
     * restored from m초기화데이터 stays in m원본데이터.
     */
    private boolean isReload = false; // 조회 후 변경, 변경완료 후 다시 초기화해야 되는 reload인지 아닌지

    /**
     * Parallel to m이체주기이름데이터: index i of one array pairs with index i of the other. The period
     * list in onClick turns a picked row into a code through this pairing, and the label-to-code
     * chain in the 당행 confirm branch uses the same ten pairs.
     */
    final String[] m이체주기코드데이터 = {decodeString(55044, encodedChars[144], 21),
            decodeString(55044, encodedChars[263], 21), decodeString(55044, decodeKey | 0x34, 21),
            decodeString(55044, encodedChars[6], 21), decodeString(decodeKey | 0xd6bb, 284, 21),
            decodeString(decodeKey | 0xd6bb, 283, 21), decodeString(decodeKey | 0xd6bb, 280, 21),
            decodeString(decodeKey | 0xd6bb, 279, 21), decodeString(decodeKey | 0xd6bb, 278, 21),
            decodeString(decodeKey | 0xd6bb, 270, 21),};

    /**
     * Ten labels in the same order as the rows the 이체주기B dialog in onClick adds. Changing the
     * order or the count here must be matched there, in m이체주기코드데이터, and in the label-to-code
     * chains.
     */
    final String[] m이체주기이름데이터 = {decodeString(55043, 152, 20), decodeString(55042, 386, 20),
            decodeString(55041, 388, 20), decodeString(decodeKey | 0xd6be, 399, 20),
            decodeString(decodeKey | 0x1020, 281, 20), decodeString(decodeKey | 0xa0, decodeKey | 0x3a, 20),
            decodeString(5404, 56, 20), decodeString(7307, 268, 20), decodeString(10540, 0, 20),
            decodeString(decodeKey | 0x1d10, decodeKey | 0xbd, (decodeKey | 0xbd) & 0x17),};

    /**
     * Two codes paired by index with m휴일이체구분이름데이터. setDefaults and setUpdateControl map a stored
     * code to a label by comparing it with the first code only, so any other value, null included,
     * shows the second label.
     */
    final String[] m휴일이체구분코드데이터 = {decodeString(55044, 56, encodedChars[285] - 1),
            decodeString(55043, 56, encodedChars[285] - 1)};
    /**
     * Labels offered by the 휴일이체구분B dialog, in the same order as its two rows, so position - 1
     * picks the matching label and code.
     */
    final String[] m휴일이체구분이름데이터 = {decodeString(0, 125, 17), decodeString(0, 225, encodedChars[1] - 1)};
    /*
     * ================================================================================================
     * =================================== 변경항목들 ===========================================
     * ================================================================================================
     */
    private String m기존변경항목 = ""; // 이전에 선택된 변경항목
    /**
     * Set only by the item-list listeners, from the item arrays. Each value is also used as the
     * key under which m원본데이터 stores that item's field; setUpdateControl reads m원본데이터 with the same
     * strings. All comparisons against it use equals.
     */
    private String m변경항목 = ""; // 현재 선택된 변경항목
    /**
     * Written by the date, account, period and holiday pickers with the chosen value. It is reset
     * to empty when a picked date fails inlineValidate이체기간.
     */
    private String m변경내용 = "";
    // 당행 변경 항목
    final String[] m변경항목_당행 = {decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1),
            decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1),
            decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1),
            decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1),
            decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1),
            decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b),
            decodeString(0, 193, encodedChars[1] - 1),
            decodeString(decodeKey | 0x53f, encodedChars[15], encodedChars[1] - 1),
            decodeString(4024, 21, 10)
    };
    // 타행 변경 항목
    final String[] m변경항목_타행 = {decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1),
            decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1),
            decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)
    };
    // 당행 변경 거래 구분
    final String[] m변경거래구분_당행 = {decodeString(55043, 56, encodedChars[285] - 1),
            decodeString(55041, encodedChars[430] - 1, encodedChars[285] - 1),
            decodeString(55042, encodedChars[430] - 1, encodedChars[285] - 1),
            decodeString(55040, encodedChars[12], encodedChars[285] - 1),
            decodeString(decodeKey | 0xd6bf, encodedChars[52], encodedChars[285] - 1),
            decodeString(decodeKey | 0xd6be, encodedChars[52], encodedChars[285] - 1),
            decodeString(decodeKey | 0xd6bd, encodedChars[145], encodedChars[285] - 1),
            decodeString(decodeKey | 0xd6bb, encodedChars[183], encodedChars[285] - 1),
            decodeString(decodeKey | 0xd6bb, 270, 21)
    };
    // 타행 변경 거래 구분
    final String[] m변경거래구분_타행 = {decodeString(55043, 56, encodedChars[285] - 1),
            decodeString(55042, encodedChars[430] - 1, encodedChars[285] - 1),
            decodeString(55041, encodedChars[430] - 1, encodedChars[285] - 1)
    };
    // ********************************************************************************************************************
    private AccountListUtil mAccListUtil = null;
    /**
     * Sends the three confirm requests. Each response comes back through onCompleteDataService
     * with the tag that the branches there compare against the matching AutoTransferDataService
     * constant.
     */
    private AutoTransferDataService mDataService = null;
    /**
     * The date buttons' text is shown to the user and also parsed. The day sent to the server is
     * characters 6-7 of the text after SHBStringUtil.dotReplace, so the text must keep at least
     * eight characters in that form.
     */
    private Button m이체시작일자B = null;
    private Button m이체종료일자B = null;
    private Button m이체주기B = null;
    private Button m휴일이체구분B = null;
    private TopTitleView mTitle = null;
    /**
     * Set in setDefaults from the bank code of the intent data. It decides which item list is
     * offered, how inlineValidate이체기간 treats today and tomorrow, which validator rules run, and
     * whether m2월말일이체 can replace the outgoing day.
     */
    private boolean is당행 = true;
    /**
     * Starts from the intent data and is replaced by the bank code of any account picked in the
     * list. onValidateResult copies it into every outgoing request.
     */
    private String m출금계좌은행코드 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup lives in initialize, so a reload can run it again without going back through
        // onCreate.
        initialize();
    }

    /**
     * Rebuilds the whole screen: it inflates the layout again, finds every view again and reads
     * the intent data again. Reload paths call it for this reason instead of touching single
     * views.
     */
    private void initialize() {
        // Replaces every view. Any view reference kept from an earlier call is stale until
        // adjustAndInitUIFor자동이체변경 assigns it again below.
        setContentView(R.layout.auto_trans_change_input);
        LockScrollView lockScrollView = (LockScrollView) findViewById(R.id.contentLayout);
        LockTopLinearLayout lockTopLinearLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
        // Hands lockScrollView to lockTopLinearLayout through bindScrollEventView; both views come
        // from the layout that was just set.
        lockTopLinearLayout.bindScrollEventView(lockScrollView);
        mTitle = (TopTitleView) findViewById(R.id.mainTitle);
        // The subtitle is set only when the intent data holds a non-null value under this key.
        if (getIntentDataSet().findString(decodeString(decodeKey | 0xf80, 183, 19)) != null) {
            getIntentDataSet().findString(decodeString(decodeKey | 0xf80, 183, 19))
                    .equals(decodeString(4004, 168, encodedChars[1] - 1));
            mTitle.setSubTitle(decodeString(4004, 401, 17), 0, 3);
        }
        // Both helpers are created again on every initialize. The account list helper is built
        // with mLogInHelper from the base activity.
        mAccListUtil = new AccountListUtil(this, mLogInHelper);
        mDataService = new AutoTransferDataService(this);
        // Asks for a redraw of the container that setDefaults later fills through bind.
        findViewById(R.id.simple_list_bind).invalidate();
        // Must run before setDefaults, which writes into m이체금액한글T and the date buttons found here.
        // It must also run before setButtonControl, which uses every field without a null check.
        adjustAndInitUIFor자동이체변경(); // UI ADJUST..
        setDefaults(); // 초기 데이터 및 isReload 확인..
        // Leaves every input disabled until an item is picked. setUpdateControl then enables only
        // the controls that belong to that item.
        setButtonControl(false); // 버튼들 모두 사용 X
    }

    /**
     * Stores the views that the rest of the class uses and sets up input behaviour. Nothing here
     * reads data, so it can run before setDefaults.
     */
    private void adjustAndInitUIFor자동이체변경() {
        m이체시작일자B = (Button) findViewById(R.id.이체시작일자B);
        m이체종료일자B = (Button) findViewById(R.id.이체종료일자B);
        m이체금액한글T = (TextView) findViewById(R.id.이체금액한글T);
        m이체금액ET = (SBEditText) findViewById(R.id.이체금액ET);
        // The password field is not kept in a field; every method that needs it looks it up by id
        // again.
        SBSecureEditText holderSecEdit = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
        holderSecEdit.setReloadClear(false);
        holderSecEdit.setLimitAction(2);
        holderSecEdit.setShowDoneButton(false);
        // Keeps the converted amount label in step with the amount field while the user types.
        m이체금액ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the setText calls in addMoney and
                // setUpdateControl. setMoneyText does nothing when the text is empty, which is why
                // delMoney clears the label itself.
                setMoneyText(m이체금액한글T, R.id.이체금액ET);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        m내통장표시ET = (SBEditText) findViewById(R.id.내통장표시ET);
        m받는통장표시ET = (SBEditText) findViewById(R.id.받는통장표시ET);
        // The memo fields are null-checked here, but setButtonControl and setUpdateControl use
        // them directly, so the layout has to provide both.
        if (m받는통장표시ET != null) {
            // 14 is the same bound the validator later enforces as a byte length with
            // TransferUtil.isOverByteLength.
            TransferUtil.setLengthLimitWatcher(m받는통장표시ET, 14);
        }
        if (m내통장표시ET != null) {
            TransferUtil.setLengthLimitWatcher(m내통장표시ET, 14);
        }
        m이체주기B = (SBButton) findViewById(R.id.이체주기B);
        m휴일이체구분B = (SBButton) findViewById(R.id.휴일이체구분B);
        // EditText
        m입금계좌ET = (SBEditText) findViewById(R.id.입금계좌ET);
        // 기타
        m변경할항목B = (SBButton) findViewById(R.id.변경할항목B);
        // Placeholder text meaning nothing has been picked yet. validateAndProcessInputData shows
        // an alert and stops while the button still shows this text.
        m변경할항목B.setText(decodeString(5652, decodeKey | 0x116, 21));
    }

    /**
     * Adds a few labels to the intent data, keeps a snapshot of it the first time, and derives the
     * old account numbers, the bank code, is당행 and m2월말일이체 from it before binding it to the
     * screen.
     */
    private void setDefaults() {
        // Adds a display label for the holiday code. A stored value equal to m휴일이체구분코드데이터[0] gets
        // label[0]; anything else, a missing value included, gets label[1].
        getIntentDataSet().setData(decodeString(0, encodedChars[13], 15),
                decodeString(55044, 56, encodedChars[285] - 1)
                        .equals(getIntentDataSet().findString(decodeString(0, 193, encodedChars[1] - 1)))
                        ? decodeString(0, 125, 17) : decodeString(0, 225, encodedChars[1] - 1));
        // Skipped on a reload, so the clone restored from m초기화데이터 is not replaced by the intent
        // data again.
        if (!isReload) {
            // When the period code has one particular value and no display label yet, the label is
            // set to the same text as m이체주기이름데이터[0].
            if (decodeString(55044, encodedChars[38], 21)
                    .equals(getIntentDataSet().findString(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1)))) {
                if (StringUtil.isEmptyString(
                        getIntentDataSet().getAttribute(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1),
                                decodeString(decodeKey | 0xd690, 154, 16)))) {
                    getIntentDataSet().findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                            .setAttribute(decodeString(decodeKey | 0xd690, 154, 16), decodeString(55043, 152, 20));
                }
            }
            // A period label that is still missing is also set to that first label, but only when
            // the bank code is not one of the three codes that set is당행 to true further down.
            if (StringUtil.isEmptyString(
                    getIntentDataSet().getAttribute(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1),
                            decodeString(decodeKey | 0xd690, 154, 16)))) {
                if (!decodeString(55044, 427, 20)
                        .equals(getIntentDataSet().findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))
                        && !decodeString(55044, 166, 20)
                        .equals(getIntentDataSet().findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))
                        && !decodeString(55044, 164, 20)
                        .equals(getIntentDataSet().findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))) {
                    getIntentDataSet().findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1)).setAttribute(
                            decodeString(decodeKey | 0xd690, 154, 16), decodeString(55043, 152, 20));
                }
            }
            // m원본데이터 takes the object that getIntentDataSet returns. m초기화데이터 is a clone of it that
            // already contains the labels set above.
            m원본데이터 = getIntentDataSet();
            m초기화데이터 = m원본데이터.clone();
            // Logs every field of the snapshot through DataSet.printAllData.
            m원본데이터.printAllData();
        }
        // Both old account numbers are read on every call, reloads included, before any screen
        // value can reach the data.
        m구출금계좌번호 = getIntentDataSet().findString(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1));
        m구입금계좌번호 = getIntentDataSet().findString(decodeString(4015, 271, 15));
        // Copies one account number into a separate field of m원본데이터. The 당행 confirm branch
        // overwrites that field in its response with the 출금계좌번호B text when that account is the
        // item being changed.
        m원본데이터.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x86, encodedChars[1] - 1),
                getIntentDataSet().findString(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1)));
        // Starting bank code; the account picker in onClick replaces it.
        m출금계좌은행코드 = getIntentDataSet().findString(decodeString(2456, 408, encodedChars[1] - 1));
        // bind receives the whole data set and the container view; bind decides how the fields map
        // to views.
        bind(m원본데이터, findViewById(R.id.simple_list_bind));
        // Builds the first amount label the way setMoneyText does, but from the stored amount with
        // one pattern removed and a different fixed suffix. The intent data must carry the amount
        // here, because its value is used without a null check.
        m이체금액한글T.setText(SHBStringUtil.convertDigit2HangulForAmount(
                m원본데이터.findString(decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1))
                        .replaceAll(decodeString(55048, encodedChars[430] - 1, encodedChars[285] - 1), ""))
                + decodeString(decodeKey | 0x1024, decodeKey | 0xb4, encodedChars[285] - 1));

        // is당행 is true when the bank code equals any of three fixed codes. The same three codes
        // appear in the negated check above and in the 타행 confirm branch.
        if (decodeString(55044, 427, 20)
                .equals(getIntentDataSet().findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))
                || decodeString(55044, 166, 20)
                .equals(getIntentDataSet().findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))
                || decodeString(55044, 164, 20)
                .equals(getIntentDataSet().findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))) {
            // 당행
            is당행 = true;
            // Checked only for 당행 data. The flag is set when the stored day field has one
            // particular value and the start-date attribute has one particular two-character value
            // at positions 4-5. That attribute must be at least six characters long.
            if (decodeString(55041, encodedChars[52], 21)
                    .equals(getIntentDataSet().findString(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1)))
                    && decodeString(55044, encodedChars[263], 21).equals(getIntentDataSet()
                            .findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                            .getAttribute(decodeString(decodeKey | 0xd685, 295, 10))
                            .substring(4, 6))) {
                // Nothing in setDefaults sets the flag back to false, so a value set earlier in
                // the object's life stays set.
                m2월말일이체 = true;
            }
        } else {
            // 타행
            is당행 = false;
        }
        // Content descriptions put fixed text in front of the stored dates so screen readers
        // announce the current values. setUpdateControl and the calendar callbacks keep them in
        // step with the button text.
        m이체시작일자B.setContentDescription(decodeString(decodeKey | 0xf80, encodedChars[7], 12)
                + getIntentDataSet().findString(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)));
        m이체종료일자B.setContentDescription(decodeString(decodeKey | 0xf80, 285, 12)
                + getIntentDataSet().findString(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)));
    }

    /**
     * request complete callback method
     */
    @Override
    public void onCompleteDataService(RequestEvent event) {
        // The tag identifies the request. 9090 and the three confirm tags each have a branch; any
        // other tag only goes through the bank-name step below.
        int callType = event.getTag();
        DataSet data = event.getPaseData();
        // For any response, a non-empty bank code gets a display attribute holding the bank name
        // that SHBBankCodeManager returns for it.
        if (!SHBStringUtil.isEmptyString(data.findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))) {
            String bankName = new SHBBankCodeManager(this)
                    .getBankName(data.findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)));
            data.findData(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1))
                    .setAttribute(decodeString(decodeKey | 0xd690, 154, 16), bankName);
        }

        // This branch sends a confirm request built from m원본데이터 itself rather than from screen
        // input. It adds the encrypted password and, while m2월말일이체 holds, the fixed day value.
        if (callType == 9090) {
            String receiptBankCode = m원본데이터.findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1));
            // CodeUtils.getBankAccountType returns 1, 2 or 3 for the three confirm requests. Any
            // other value sends nothing, and the screen stays as it is.
            int i타행제휴여부 = CodeUtils.getBankAccountType(receiptBankCode,
                    m원본데이터.findString(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b)));
            // 출금계좌비밀번호는 SBSecureEditText에서 꺼내온다.
            SBSecureEditText holderSecEdit = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
            // 비밀번호
            m원본데이터.setData(decodeString(2456, encodedChars[145], 15), holderSecEdit.getEncData());
            // These writes go into m원본데이터 itself, not a clone, so the fixed day and the password
            // stay in every later clone.
            if (m2월말일이체) {
                m원본데이터.setData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1),
                        decodeString(55041, encodedChars[52], 21));
            }
            // The data service call only starts the request; its result returns through this same
            // method with the confirm tag.
            if (i타행제휴여부 == 1) {
                mDataService.TRANSFER_CONFIRM_자동이체_당행변경확인(m원본데이터, mLogInHelper.getLogInInfo());
            } else if (i타행제휴여부 == 2) {
                mDataService.TRANSFER_CONFIRM_자동이체_타행변경확인(m원본데이터, mLogInHelper.getLogInInfo());
            } else if (i타행제휴여부 == 3) {
                mDataService.TRANSFER_CONFIRM_자동이체_제휴변경확인(m원본데이터, mLogInHelper.getLogInInfo());
            }
        } else if (callType == AutoTransferDataService.TRANSFER_CONFIRM_자동이체_당행변경확인) {
            // Response to the 당행 request. The response DataSet is extended with the fields that
            // AutoTransferConfirmActivity reads and is then passed to it. These first two calls
            // add fixed values.
            data.setData(decodeString(decodeKey | 0xf80, 307, 10), decodeString(9275, 406, 21));
            data.setData(decodeString(4004, encodedChars[430] - 1, encodedChars[2]),
                    decodeString(decodeKey | 0x1a34, 407, 21));
            // The bank type comes from the account picked on this screen when there is one.
            // Otherwise it comes from the value the intent brought.
            String moneyOutBankType = "";
            if (m출금계좌데이터 != null) {
                moneyOutBankType = CodeUtils.getMoneyOutBankType(
                        m출금계좌데이터.findString(decodeString(decodeKey | 0x1414, 413, 16)),
                        m출금계좌데이터.findString(decodeString(decodeKey | 0x2a30, decodeKey | 0x9e, encodedChars[1] + 1)),
                        m출금계좌데이터.findString(decodeString(decodeKey | 0x2988, 160, encodedChars[1])),
                        m출금계좌데이터.findString(decodeString(decodeKey | 0xfb4, encodedChars[12], encodedChars[1] + 1)));
            } else {
                moneyOutBankType = getIntentDataSet().findString(decodeString(2456, 408, encodedChars[1] - 1));
            }

            // Uses one response field for the display name when it is non-empty; otherwise it uses
            // the account number field.
            String srcName = SHBStringUtil.isEmptyString(data.findString(decodeString(decodeKey | 0x2988, 173, decodeKey >>> 2)))
                    ? data.findString(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1))
                    : data.findString(decodeString(decodeKey | 0x2988, 173, decodeKey >>> 2));

            // The bank type replaces whatever the response held under this key.
            data.setData(decodeString(2456, 408, encodedChars[1] - 1), moneyOutBankType);
            data.setData(decodeString(2456, decodeKey | 0xbe, 15), srcName);
            // The old account numbers travel next to the new ones, so both the earlier and the
            // changed values reach the next screen.
            data.setData(decodeString(decodeKey | 0x1024, decodeKey | 0xd, 15), m구출금계좌번호);
            data.setData(decodeString(decodeKey | 0x1024, decodeKey | 0x90, 15), m구입금계좌번호);
            // This field is filled from the account stored in m원본데이터, not from the edit field. The
            // edit value is written under the same key below only when that account is the item
            // being changed.
            data.setData(decodeString(4015, 271, 15),
                    m원본데이터.findString(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b)));

            // Holiday code and one more field are copied from the snapshot, so they reflect the
            // original data, not the buttons.
            data.setData(decodeString(0, 193, encodedChars[1] - 1),
                    m원본데이터.findString(decodeString(0, 193, encodedChars[1] - 1)));
            data.setData(decodeString(4024, 390, encodedChars[1] + 1),
                    m원본데이터.findString(decodeString(4024, 390, encodedChars[1] + 1)));

            // The button text must be one of the m변경항목_당행 entries. For any other text indexOf
            // returns -1 and the array access below cannot succeed.
            String 변경항목 = m변경할항목B.getText().toString();

            // m변경항목_당행 and m변경거래구분_당행 are parallel nine-element arrays, so the position of the
            // chosen item selects its transaction code. For example, the fourth item, the one that
            // enables 이체주기B, maps to m변경거래구분_당행[3].
            data.setData(decodeString(decodeKey | 0x2a84, decodeKey | 0x118, encodedChars[1] + 1),
                    m변경거래구분_당행[Arrays.asList(m변경항목_당행).indexOf(변경항목)]);
            data.setData(decodeString(decodeKey | 0x2988, decodeKey | 0xb9, encodedChars[1]),
                    m원본데이터.findString(decodeString(decodeKey | 0x2988, decodeKey | 0xb9, encodedChars[1])));

            // The two codes tested here are the same as m변경거래구분_당행[1] and [8]. The day is
            // therefore taken from the new start date only when the chosen item is the one that
            // enables m이체시작일자B or the all-items entry.
            if (decodeString(55041, encodedChars[430] - 1, encodedChars[285] - 1)
                    .equals(m변경거래구분_당행[Arrays.asList(m변경항목_당행).indexOf(변경항목)])
                    || decodeString(decodeKey | 0xd6bb, 270, 21)
                    .equals(m변경거래구분_당행[Arrays.asList(m변경항목_당행).indexOf(변경항목)])) {
                // Characters 6-7 of the start-date text after dotReplace give the day. The day
                // from the intent data is also kept under a second key.
                data.setData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1), SHBStringUtil
                        .dotReplace(m이체시작일자B.getText().toString()).substring(6, 8));
                data.setData(decodeString(decodeKey | 0x2988, decodeKey | 0xb9, encodedChars[1]),
                        getIntentDataSet().findString(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1)));
            } else {
                // For every other item, the day from the response stays unless m2월말일이체 asks for
                // the fixed value.
                if (m2월말일이체) {
                    data.setData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1),
                            decodeString(55041, encodedChars[52], 21));
                }
                // The second key is emptied when the day is not being changed.
                data.setData(decodeString(decodeKey | 0x2988, decodeKey | 0xb9, encodedChars[1]), "");
            }

            // The 당행 branch takes the memo values from the screen; the 타행 branch uses the stored
            // ones.
            data.setData(decodeString(2456, 13, 15), m내통장표시ET.getNonCommaText());
            data.setData(decodeString(4015, encodedChars[5], encodedChars[5] & 0xf), m받는통장표시ET.getNonCommaText());

            // When the 출금계좌번호B item is being changed, one field takes that button's text. When the
            // 입금계좌ET item is being changed, two fields take that edit's text.
            if (m변경항목.equals(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1))) {
                data.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x86, encodedChars[1] - 1),
                        ((Button) findViewById(R.id.출금계좌번호B)).getText().toString());
            } else if (m변경항목.equals(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b))) {
                data.setData(decodeString(4015, 271, 15), m입금계좌ET.getText().toString());
                data.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x86, encodedChars[1] - 1),
                        m입금계좌ET.getText().toString());
            }
            // The amount is always the on-screen value, whether or not it was the item being
            // changed.
            data.setData(decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1),
                    m이체금액ET.getNonCommaText());
            // Two further fields are copied unchanged, one from the snapshot and one from the
            // intent data.
            data.setData(decodeString(decodeKey | 0xf80, 190, encodedChars[1] + 1),
                    m원본데이터.findString(decodeString(decodeKey | 0xf80, 190, encodedChars[1] + 1)));
            data.setData(decodeString(2456, decodeKey | 0x23, decodeKey >>> 2),
                    getIntentDataSet().findString(decodeString(2456, decodeKey | 0x23, decodeKey >>> 2)));
            // 이체주기 반영
            String 이체주기 = m이체주기B.getText().toString();
            // The period label from the button is stored as an attribute. The chain below turns it
            // into its code using the same ten pairs as m이체주기이름데이터 and m이체주기코드데이터. A label that
            // matches none of them leaves the code from the response unchanged.
            data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                    .setAttribute(decodeString(decodeKey | 0xd690, 154, 16), 이체주기);
            if (이체주기.equals(decodeString(55043, 152, 20))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(55044, encodedChars[144], 21));
            } else if (이체주기.equals(decodeString(55042, 386, 20))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(55044, encodedChars[263], 21));
            } else if (이체주기.equals(decodeString(55041, 388, 20))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(55044, decodeKey | 0x34, 21));
            } else if (이체주기.equals(decodeString(decodeKey | 0xd6be, 399, 20))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(55044, encodedChars[6], 21));
            } else if (이체주기.equals(decodeString(decodeKey | 0x1020, 281, 20))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(decodeKey | 0xd6bb, 284, 21));
            } else if (이체주기.equals(decodeString(decodeKey | 0xa0, decodeKey | 0x3a, 20))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(decodeKey | 0xd6bb, 283, 21));
            } else if (이체주기.equals(decodeString(5404, 56, 20))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(decodeKey | 0xd6bb, 280, 21));
            } else if (이체주기.equals(decodeString(7307, 268, 20))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(decodeKey | 0xd6bb, 279, 21));
            } else if (이체주기.equals(decodeString(10540, 0, 20))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(decodeKey | 0xd6bb, 278, 21));
            } else if (이체주기.equals(decodeString(decodeKey | 0x1d10, decodeKey | 0xbd, (decodeKey | 0xbd) & 0x17))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setString(decodeString(decodeKey | 0xd6bb, 270, 21));
            }
            // 휴일이체구분
            if (m휴일이체구분B.getText().toString().equals(decodeString(0, 125, 17))) {
                data.findData(decodeString(0, 193, encodedChars[1] - 1))
                        .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]),
                                decodeString(55044, 56, encodedChars[285] - 1));
                data.findData(decodeString(0, 193, encodedChars[1] - 1))
                        .setString(decodeString(55044, 56, encodedChars[285] - 1));
            } else if (m휴일이체구분B.getText().toString().equals(decodeString(0, 225, encodedChars[1] - 1))) {
                data.findData(decodeString(0, 193, encodedChars[1] - 1))
                        .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]),
                                decodeString(55043, 56, encodedChars[285] - 1));
                data.findData(decodeString(0, 193, encodedChars[1] - 1))
                        .setString(decodeString(55043, 56, encodedChars[285] - 1));
            }

            // 이체시작일자 이체종료일자
            String 이체시작일자 = m이체시작일자B.getText().toString();
            // Each date is stored three ways on the same node: the button text as the value, the
            // same text under one attribute, and the text with every match of a pattern removed
            // under another attribute.
            data.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)).setString(이체시작일자);
            data.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체시작일자);
            data.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                    .setAttribute(decodeString(decodeKey | 0xd685, 295, 10),
                            이체시작일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));
            // The end date follows exactly the same three-part layout as the start date.
            String 이체종료일자 = m이체종료일자B.getText().toString();
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)).setString(이체종료일자);
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체종료일자);
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))
                    .setAttribute(decodeString(decodeKey | 0xd685, 295, 10),
                            이체종료일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));
            // The day node and its attribute are set from characters 6-7 of the start-date text
            // after dotReplace.
            String 이체시작일자2 = m이체시작일자B.getText().toString();
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1))
                    .setString(SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]),
                            SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
            // A separate key holds the same two characters, taken after removing the pattern
            // instead of after dotReplace.
            data.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x106, decodeKey >>> 2),
                    이체시작일자2.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), "").substring(6, 8));

            // When the intent carries this key at all, the response gets a fixed value under it;
            // the intent's own value is not copied.
            if (getIntentDataSet().findString(decodeString(54973, decodeKey | 0xa6, 8)) != null) {
                data.setData(decodeString(54973, decodeKey | 0xa6, 8),
                        decodeString(decodeKey | 0xd69b, encodedChars[131], encodedChars[131] & 0x37));
            }
            // Final fields before the hand-off: a title from R.string.자동이체조회취소 and three fixed
            // values. The 타행 and 제휴 branches send a different value in the second of these.
            Intent it = new Intent(this, AutoTransferConfirmActivity.class);
            data.setData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), getString(R.string.자동이체조회취소));
            data.setData(decodeString(decodeKey | 0xd686, 33, 15), decodeString(decodeKey | 0xd6b0, 179, encodedChars[1]));
            data.setData(decodeString(decodeKey | 0xd691, 2, 11), decodeString(55043, 56, encodedChars[285] - 1));
            data.setData(decodeString(decodeKey | 0xd687, decodeKey | 0x97, 15),
                    decodeString(55041, encodedChars[430] - 1, encodedChars[285] - 1));

            // The DataSet overload of startActivity carries the response data to the next screen.
            startActivity(it, data);
        } else if (callType == AutoTransferDataService.TRANSFER_CONFIRM_자동이체_타행변경확인) {

            // Response to the 타행 request. It follows the same pattern as above, but the memos and
            // one day field come from m원본데이터, and the item index uses the three-element 타행 arrays.
            data.setData(decodeString(decodeKey | 0xf80, 190, encodedChars[1] + 1),
                    m원본데이터.findString(decodeString(decodeKey | 0xf80, 190, encodedChars[1] + 1)));
            data.setData(decodeString(decodeKey | 0xf80, 307, 10), decodeString(decodeKey | 0x634, decodeKey | 0x3c, 21));
            data.setData(decodeString(4004, encodedChars[430] - 1, encodedChars[2]),
                    decodeString(decodeKey | 0x1a34, 407, 21));
            // The bank type rule is the same as in the 당행 branch.
            String moneyOutBankType = "";
            String account = "";
            if (m출금계좌데이터 != null) {
                moneyOutBankType = CodeUtils.getMoneyOutBankType(
                        m출금계좌데이터.findString(decodeString(decodeKey | 0x1414, 413, 16)),
                        m출금계좌데이터.findString(decodeString(decodeKey | 0x2a30, decodeKey | 0x9e, encodedChars[1] + 1)),
                        m출금계좌데이터.findString(decodeString(decodeKey | 0x2988, 160, encodedChars[1])),
                        m출금계좌데이터.findString(decodeString(decodeKey | 0xfb4, encodedChars[12], encodedChars[1] + 1)));
            } else {
                moneyOutBankType = getIntentDataSet().findString(decodeString(2456, 408, encodedChars[1] - 1));
            }

            // The account shown comes from one response field when that field is filled; otherwise
            // it comes from the account field of the response.
            if (SHBStringUtil.isEmptyString(data.findString(decodeString(decodeKey | 0x2988, 393, decodeKey >>> 2)))) {
                account = data.findString(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b));
            } else {
                account = data.findString(decodeString(decodeKey | 0x2988, 393, decodeKey >>> 2));
            }

            data.setData(decodeString(2456, 408, encodedChars[1] - 1), moneyOutBankType);
            String srcName = SHBStringUtil.isEmptyString(data.findString(decodeString(decodeKey | 0x2988, 173, decodeKey >>> 2)))
                    ? data.findString(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1))
                    : data.findString(decodeString(decodeKey | 0x2988, 173, decodeKey >>> 2));
            data.setData(decodeString(2456, decodeKey | 0xbe, 15), srcName);
            // The display account chosen above replaces the response's value under this key.
            data.setData(decodeString(4015, 271, 15), account);
            data.setData(decodeString(2456, 408, encodedChars[1] - 1), moneyOutBankType);
            data.setData(decodeString(0, 193, encodedChars[1] - 1),
                    m원본데이터.findString(decodeString(0, 193, encodedChars[1] - 1)));
            data.setData(decodeString(4024, 390, encodedChars[1] + 1),
                    m원본데이터.findString(decodeString(4024, 390, encodedChars[1] + 1)));
            // The end date and the day characters are first written as plain values here, and
            // again as nodes with attributes further down.
            data.setData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1),
                    m이체종료일자B.getText().toString());
            data.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x106, decodeKey >>> 2),
                    SHBStringUtil.dotReplace(m이체시작일자B.getText().toString()).substring(6, 8));

            // Repeats the period-label defaults from setDefaults on the response, so a response
            // without the label still gets one.
            if (decodeString(55044, encodedChars[38], 21).equals(
                    data.findString(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1)))) {
                data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                        .setAttribute(decodeString(decodeKey | 0xd690, 154, 16), decodeString(55043, 152, 20));
            }
            if (StringUtil.isEmptyString(
                    data.getAttribute(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1),
                            decodeString(decodeKey | 0xd690, 154, 16)))) {
                if (!decodeString(55044, 427, 20)
                        .equals(data.findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))
                        && !decodeString(55044, 166, 20)
                        .equals(data.findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))
                        && !decodeString(55044, 164, 20)
                        .equals(data.findString(decodeString(4015, decodeKey | 0x10c, encodedChars[1] - 1)))) {
                    data.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1)).setAttribute(
                            decodeString(decodeKey | 0xd690, 154, 16), decodeString(55043, 152, 20));
                }
            }
            // The day from the snapshot is set here. The start-date day written further down uses
            // the same key.
            data.setData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1),
                    m원본데이터.findString(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1)));
            data.setData(decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1),
                    m이체금액ET.getNonCommaText());
            // Memo values are the stored ones. The 타행 list offers no memo item, so
            // setUpdateControl never enables the memo fields in this mode.
            data.setData(decodeString(2456, 13, 15),
                    m원본데이터.findString(decodeString(decodeKey | 0x634, decodeKey | 0x13d, (decodeKey | 0x13d) & 0x13)));
            data.setData(decodeString(4015, encodedChars[5], encodedChars[5] & 0xf),
                    m원본데이터.findString(decodeString(4015, encodedChars[5], encodedChars[5] & 0xf)));

            String 변경항목 = m변경할항목B.getText().toString();

            // The button text must be one of the three m변경항목_타행 entries, which map by position
            // onto m변경거래구분_타행.
            data.setData(decodeString(decodeKey | 0x2a84, decodeKey | 0x118, encodedChars[1] + 1),
                    m변경거래구분_타행[Arrays.asList(m변경항목_타행).indexOf(변경항목)]);
            data.setData(decodeString(2456, decodeKey | 0x23, decodeKey >>> 2),
                    getIntentDataSet().findString(decodeString(2456, decodeKey | 0x23, decodeKey >>> 2)));

            // 이체시작일자 이체종료일자
            String 이체시작일자 = m이체시작일자B.getText().toString();
            // Same three-part date layout as in the 당행 branch.
            data.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)).setString(이체시작일자);
            data.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체시작일자);
            data.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                    .setAttribute(decodeString(decodeKey | 0xd685, 295, 10),
                            이체시작일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));

            String 이체종료일자 = m이체종료일자B.getText().toString();
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)).setString(이체종료일자);
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체종료일자);
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))
                    .setAttribute(decodeString(decodeKey | 0xd685, 295, 10),
                            이체종료일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));

            // 이체시작일로 이체일 지정
            String 이체시작일자2 = m이체시작일자B.getText().toString();
            // Characters 6-7 of the start-date text after dotReplace become the day value and its
            // attribute.
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1))
                    .setString(SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]),
                            SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
            data.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x106, decodeKey >>> 2),
                    이체시작일자2.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), "").substring(6, 8));
            // Keeps the day from the intent data under a separate key, next to the new day taken
            // from the start date.
            data.setData(decodeString(decodeKey | 0xf80, decodeKey | 0x11b, 15),
                    getIntentDataSet().findString(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1)));

            // Same presence check and fixed value as in the 당행 branch.
            if (getIntentDataSet().findString(decodeString(54973, decodeKey | 0xa6, 8)) != null) {
                data.setData(decodeString(54973, decodeKey | 0xa6, 8),
                        decodeString(decodeKey | 0xd69b, encodedChars[131], encodedChars[131] & 0x37));
            }
            // Hands off to AutoTransferConfirmActivity with the closing fields shared with the 제휴
            // branch.
            Intent it = new Intent(this, AutoTransferConfirmActivity.class);
            data.setData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), getString(R.string.자동이체조회취소));
            data.setData(decodeString(decodeKey | 0xd686, 33, 15), decodeString(decodeKey | 0xd6b0, 186, encodedChars[1]));
            data.setData(decodeString(decodeKey | 0xd691, 2, 11), decodeString(55043, 56, encodedChars[285] - 1));
            data.setData(decodeString(decodeKey | 0xd687, decodeKey | 0x97, 15),
                    decodeString(55041, encodedChars[430] - 1, encodedChars[285] - 1));

            startActivity(it, data);
        } else if (callType == AutoTransferDataService.TRANSFER_CONFIRM_자동이체_제휴변경확인) {

            // Response to the 제휴 request. It is built like the 당행 branch and also looks up the
            // chosen item in the 당행 arrays.
            data.setData(decodeString(decodeKey | 0xf80, 307, 10), decodeString(3864, 20, 21));
            data.setData(decodeString(4004, encodedChars[430] - 1, encodedChars[2]),
                    decodeString(decodeKey | 0x1a34, 407, 21));
            // The bank type is chosen by the same rule as in the other two branches.
            String moneyOutBankType = "";
            if (m출금계좌데이터 != null) {
                moneyOutBankType = CodeUtils.getMoneyOutBankType(
                        m출금계좌데이터.findString(decodeString(decodeKey | 0x1414, 413, 16)),
                        m출금계좌데이터.findString(decodeString(decodeKey | 0x2a30, decodeKey | 0x9e, encodedChars[1] + 1)),
                        m출금계좌데이터.findString(decodeString(decodeKey | 0x2988, 160, encodedChars[1])),
                        m출금계좌데이터.findString(decodeString(decodeKey | 0xfb4, encodedChars[12], encodedChars[1] + 1)));
            } else {
                moneyOutBankType = getIntentDataSet().findString(decodeString(2456, 408, encodedChars[1] - 1));
            }

            data.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x86, encodedChars[1] - 1),
                    ((Button) findViewById(R.id.출금계좌번호B)).getText().toString());
            data.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x86, encodedChars[1] - 1),
                    m입금계좌ET.getText().toString());
            // The display name here is always the account number field; there is no fallback check
            // like the other branches have.
            data.setData(decodeString(2456, decodeKey | 0xbe, 15),
                    data.findString(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1)));
            // Old account numbers go along, as in the 당행 branch.
            data.setData(decodeString(decodeKey | 0x1024, decodeKey | 0xd, 15), m구출금계좌번호);
            data.setData(decodeString(decodeKey | 0x1024, decodeKey | 0x90, 15), m구입금계좌번호);
            data.setData(decodeString(4015, 271, 15),
                    m원본데이터.findString(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b)));
            data.setData(decodeString(2456, 408, encodedChars[1] - 1), moneyOutBankType);
            data.setData(decodeString(0, 193, encodedChars[1] - 1),
                    m원본데이터.findString(decodeString(0, 193, encodedChars[1] - 1)));
            String 변경항목 = m변경할항목B.getText().toString();

            // Uses the 당행 arrays, so for this response the button text must be one of the nine 당행
            // items.
            data.setData(decodeString(decodeKey | 0x2a84, decodeKey | 0x118, encodedChars[1] + 1),
                    m변경거래구분_당행[Arrays.asList(m변경항목_당행).indexOf(변경항목)]);
            data.setData(decodeString(4024, 390, encodedChars[1] + 1),
                    m원본데이터.findString(decodeString(4024, 390, encodedChars[1] + 1)));
            data.setData(decodeString(decodeKey | 0xf80, 190, encodedChars[1] + 1),
                    m원본데이터.findString(decodeString(decodeKey | 0xf80, 190, encodedChars[1] + 1)));
            data.setData(decodeString(decodeKey | 0x2988, decodeKey | 0xb9, encodedChars[1]),
                    m원본데이터.findString(decodeString(decodeKey | 0x2988, decodeKey | 0xb9, encodedChars[1])));
            // Memo values come from the screen, as in the 당행 branch.
            data.setData(decodeString(2456, 13, 15), m내통장표시ET.getNonCommaText());
            data.setData(decodeString(4015, encodedChars[5], encodedChars[5] & 0xf), m받는통장표시ET.getNonCommaText());
            data.setData(decodeString(2456, decodeKey | 0x23, decodeKey >>> 2),
                    getIntentDataSet().findString(decodeString(2456, decodeKey | 0x23, decodeKey >>> 2)));

            // 이체시작일자 이체종료일자
            String 이체시작일자 = m이체시작일자B.getText().toString();
            // Same three-part layout for both dates as in the other branches.
            data.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)).setString(이체시작일자);
            data.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체시작일자);
            data.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                    .setAttribute(decodeString(decodeKey | 0xd685, 295, 10),
                            이체시작일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));
            String 이체종료일자 = m이체종료일자B.getText().toString();
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)).setString(이체종료일자);
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체종료일자);
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))
                    .setAttribute(decodeString(decodeKey | 0xd685, 295, 10),
                            이체종료일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));
            // 이체시작일로 이체일 지정
            String 이체시작일자2 = m이체시작일자B.getText().toString();
            // The day and its attribute come from characters 6-7 of the start date after
            // dotReplace.
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1))
                    .setString(SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
            data.findData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]),
                            SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
            data.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x106, decodeKey >>> 2),
                    이체시작일자2.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), "").substring(6, 8));

            // Same presence check and fixed value as in the other branches.
            if (getIntentDataSet().findString(decodeString(54973, decodeKey | 0xa6, 8)) != null) {
                data.setData(decodeString(54973, decodeKey | 0xa6, 8),
                        decodeString(decodeKey | 0xd69b, encodedChars[131], encodedChars[131] & 0x37));
            }
            // The closing fields match the 타행 branch.
            Intent it = new Intent(this, AutoTransferConfirmActivity.class);
            data.setData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), getString(R.string.자동이체조회취소));
            data.setData(decodeString(decodeKey | 0xd686, 33, 15), decodeString(decodeKey | 0xd6b0, 186, encodedChars[1]));
            data.setData(decodeString(decodeKey | 0xd691, 2, 11), decodeString(55043, 56, encodedChars[285] - 1));
            data.setData(decodeString(decodeKey | 0xd687, decodeKey | 0x97, 15),
                    decodeString(55041, encodedChars[430] - 1, encodedChars[285] - 1));

            startActivity(it, data);
        }
    }

    /**
     * Runs after every item pick. It disables everything, then puts the previously chosen item's
     * control back to the stored value so an unconfirmed edit is dropped. Finally it enables only
     * the controls of the newly chosen item.
     */
    public void setUpdateControl() {
        // 버튼들 모두 비활성화
        setButtonControl(false);
        // 초기 데이터를 기준으로 setting..
        if (m기존변경항목.equals(decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1))) {
            // Each branch restores exactly the fields that its item enabled; the all-items branch
            // restores all of them. The item strings double as the keys into m원본데이터.
            m이체금액ET.setText(m원본데이터.findString(decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1)));
        } else if (m기존변경항목.equals(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))) {
            // Content descriptions are restored together with the date text, so accessibility
            // output matches the reverted value.
            m이체시작일자B.setText(m원본데이터.findString(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)));
            m이체시작일자B.setContentDescription(decodeString(decodeKey | 0xf80, encodedChars[7], 12)
                    + m원본데이터.findString(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)));
        } else if (m기존변경항목.equals(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))) {
            m이체종료일자B.setText(m원본데이터.findString(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)));
            m이체종료일자B.setContentDescription(decodeString(decodeKey | 0xf80, 285, 12)
                    + m원본데이터.findString(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)));
        } else if (m기존변경항목.equals(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))) {
            // The period button shows the stored label attribute, not the code.
            m이체주기B.setText(m원본데이터.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                    .getAttribute(decodeString(decodeKey | 0xd690, 154, 16)));
        } else if (m기존변경항목.equals(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1))) {
            ((Button) findViewById(R.id.출금계좌번호B))
                    .setText(m원본데이터.findString(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1)));
        } else if (m기존변경항목.equals(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b))) {
            // The account edit gets the stored account text back.
            m입금계좌ET.setText(m원본데이터.findString(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b)));
        } else if (m기존변경항목.equals(decodeString(0, 193, encodedChars[1] - 1))) {
            // The holiday label is worked out again from the stored code with the same rule as
            // setDefaults.
            m휴일이체구분B.setText(m원본데이터.findString(decodeString(0, 193, encodedChars[1] - 1))
                    .equals(decodeString(55044, 56, encodedChars[285] - 1))
                    ? decodeString(0, 125, 17) : decodeString(0, 225, encodedChars[1] - 1));
        } else if (m기존변경항목.equals(decodeString(decodeKey | 0x53f, encodedChars[15], encodedChars[1] - 1))) {
            // Both memo fields are restored from two keys of the snapshot.
            m받는통장표시ET.setText(m원본데이터.findString(decodeString(4015, encodedChars[5], encodedChars[5] & 0xf)));
            m내통장표시ET.setText(m원본데이터.findString(
                    decodeString(decodeKey | 0x634, decodeKey | 0x13d, (decodeKey | 0x13d) & 0x13)));
        } else if (m기존변경항목.equals(decodeString(4024, 21, 10))) {
            // The all-items branch restores every control that the all-items entry can change,
            // plus both account controls.
            m이체금액ET.setText(m원본데이터.findString(decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1)));
            m이체시작일자B.setText(m원본데이터.findString(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)));
            m이체종료일자B.setText(m원본데이터.findString(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)));
            m이체주기B.setText(m원본데이터.findData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))
                    .getAttribute(decodeString(decodeKey | 0xd690, 154, 16)));
            ((Button) findViewById(R.id.출금계좌번호B))
                    .setText(m원본데이터.findString(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1)));
            m입금계좌ET.setText(m원본데이터.findString(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b)));
            m휴일이체구분B.setText(m원본데이터.findString(decodeString(0, 193, encodedChars[1] - 1))
                    .equals(decodeString(55044, 56, encodedChars[285] - 1))
                    ? decodeString(0, 125, 17) : decodeString(0, 225, encodedChars[1] - 1));
            m받는통장표시ET.setText(m원본데이터.findString(decodeString(4015, encodedChars[5], encodedChars[5] & 0xf)));
            m내통장표시ET.setText(m원본데이터.findString(
                    decodeString(decodeKey | 0x634, decodeKey | 0x13d, (decodeKey | 0x13d) & 0x13)));
        }
        // The focus order is reset first. Only branches whose item has a text input point the
        // password field's next focus at that input.
        SBSecureEditText holderSecEdit = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
        // -1 is View.NO_ID, which removes the explicit next-focus target.
        holderSecEdit.setNextFocusDownId(-1);
        // The amount item enables the quick-add buttons and the delete button along with the
        // field. It sets the keyboard action to Done because the amount is the only input.
        if (m변경항목.equals(decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1))) {
            findViewById(R.id.만100B).setEnabled(true);
            findViewById(R.id.만10B).setEnabled(true);
            findViewById(R.id.만5B).setEnabled(true);
            findViewById(R.id.만1B).setEnabled(true);
            findViewById(R.id.delB).setEnabled(true);
            m이체금액ET.setEnabled(true);
            holderSecEdit.setNextFocusDownId(m이체금액ET.getId());
            m이체금액ET.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else if (m변경항목.equals(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))) {
            // Date, period and holiday items need only their button, because a dialog does the
            // editing.
            m이체시작일자B.setEnabled(true);
        } else if (m변경항목.equals(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))) {
            m이체종료일자B.setEnabled(true);
        } else if (m변경항목.equals(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1))) {
            m이체주기B.setEnabled(true);
        } else if (m변경항목.equals(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1))) {
            ((Button) findViewById(R.id.출금계좌번호B)).setEnabled(true);
        } else if (m변경항목.equals(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b))) {
            // The account edit gets focus after the password and finishes input with Done.
            holderSecEdit.setNextFocusDownId(m입금계좌ET.getId());
            m입금계좌ET.setEnabled(true);
            m입금계좌ET.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else if (m변경항목.equals(decodeString(0, 193, encodedChars[1] - 1))) {
            m휴일이체구분B.setEnabled(true);
        } else if (m변경항목.equals(decodeString(decodeKey | 0x53f, encodedChars[15], encodedChars[1] - 1))) {
            // The memo item moves focus from the password to the 받는통장 memo and enables both memos.
            holderSecEdit.setNextFocusDownId(m받는통장표시ET.getId());
            m받는통장표시ET.setEnabled(true);
            m내통장표시ET.setEnabled(true);
        } else if (m변경항목.equals(decodeString(4024, 21, 10))) {
            // The all-items entry enables every input except the two account controls.
            findViewById(R.id.만100B).setEnabled(true);
            findViewById(R.id.만10B).setEnabled(true);
            findViewById(R.id.만5B).setEnabled(true);
            findViewById(R.id.만1B).setEnabled(true);
            findViewById(R.id.delB).setEnabled(true);
            holderSecEdit.setNextFocusDownId(m이체금액ET.getId());
            m이체금액ET.setEnabled(true);
            // In the all-items case other inputs follow the amount, so its keyboard action is Next
            // instead of Done.
            m이체금액ET.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            m이체시작일자B.setEnabled(true);
            m이체종료일자B.setEnabled(true);
            m이체주기B.setEnabled(true);
            m휴일이체구분B.setEnabled(true);
            m받는통장표시ET.setEnabled(true);
            m내통장표시ET.setEnabled(true);
        }
    }

    /**
     * Turns on or off every input that an item can enable. The password field and the confirm and
     * cancel buttons are not touched.
     */
    public void setButtonControl(boolean b) {
        m휴일이체구분B.setEnabled(b);
        m이체주기B.setEnabled(b);
        m이체금액ET.setEnabled(b);
        ((Button) findViewById(R.id.출금계좌번호B)).setEnabled(b);
        m입금계좌ET.setEnabled(b);
        findViewById(R.id.만100B).setEnabled(b);
        findViewById(R.id.만10B).setEnabled(b);
        findViewById(R.id.만5B).setEnabled(b);
        findViewById(R.id.만1B).setEnabled(b);
        findViewById(R.id.delB).setEnabled(b);
        m이체시작일자B.setEnabled(b);
        m이체종료일자B.setEnabled(b);
        m받는통장표시ET.setEnabled(b);
        m내통장표시ET.setEnabled(b);
    }

    /**
     * Writes the converted amount into the label only when both views exist and the field is not
     * empty. An empty field leaves the previous label in place. A fixed suffix is added after the
     * converted text.
     */
    private void setMoneyText(TextView 금액TextView, int 금액ET) {
        if (금액TextView != null) {
            // The field is looked up by id each time, so any EditText id can be passed in.
            EditText 금액ET2 = (EditText) findViewById(금액ET);
            if (금액ET2 != null) {
                // The pattern is removed before conversion, so only the remaining characters reach
                // SHBStringUtil.convertDigit2HangulForAmount.
                if (!SHBStringUtil.isEmptyString(금액ET2.getText())) {
                    금액TextView
                            .setText(SHBStringUtil.convertDigit2HangulForAmount(
                                    금액ET2.getText().toString().replaceAll(
                                            decodeString(55048, encodedChars[430] - 1, encodedChars[285] - 1), ""))
                                    + decodeString(55060, decodeKey | 0x117, (decodeKey | 0x117) & 0x3d));
                }
            }
        }
    }

    /**
     * Opens the calendar for the start date. The callback checks the pick against a date read from
     * m원본데이터 and updates the button only when inlineValidate이체기간 finds no error.
     */
    private void showCalendarDialog1(final Button button) {
        showCalendarDialog(button.getText().toString(), true, false, new CommonAlertCalendar.Callbacks() {
            private final short[] encodedChars = {95, 53, -104, 66, 1391, 10547, 3291, -3113, 1530, 2756, 2726, 6671,
                    -2409, -10548, 1391, 3806, 6760, -1025, 2715};
            private int decodeKey = 17;

            @Override
            public void onDateSelected(boolean cancelled, String dateStringDot) {
                // A result that arrives after the activity has started finishing is ignored.
                if (isFinishing())
                    return;
                if (!cancelled) {
                    // The picked date, with one pattern removed, is kept in m변경내용 and passed as
                    // the start date to the check.
                    m변경내용 = dateStringDot.replace(
                            decodeString(decodeKey & 7, (decodeKey & 7) + 1, (decodeKey & 7) + 1 - 2).intern(), "");
                    // 이체기간 자체 체크 로직...
                    int valid = inlineValidate이체기간(m변경내용,
                            m원본데이터.findString(decodeString(0, 1, 1).intern()).replace(
                                    decodeString(decodeKey & 7, (decodeKey & 7) + 1, (decodeKey & 7) + 1 - 2).intern(), ""),
                            is당행);
                    // inlineValidate이체기간 returns a string resource id, which is positive, or -1. A
                    // positive value is shown as an alert and leaves the button unchanged.
                    if (valid > 0) {
                        alert.showAlertMsg(valid, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closing the alert drops the rejected date.
                                m변경내용 = "";
                            }
                        }, false);
                        return;
                    }
                    // The content description and the text change only for an accepted date.
                    // requestLayout lets the button resize for the new text.
                    button.setContentDescription(
                            decodeString(decodeKey & 7, (decodeKey & 7) - 1, (decodeKey & 7) - 1 + 1).intern()
                                    + dateStringDot);
                    button.setText(dateStringDot);
                    button.requestLayout();
                }
            }

            // Decodes an obfuscated string from encodedChars
            private String decodeString(int base, int lengthKey, int seed) {
                // Builds the string one char at a time. The first char code comes from seed; each
                // following code is the previous one minus the next table entry plus 2735.
                int value = seed * 51014 + 46;
                // length = 11 - lengthKey * 5, so lengthKey 0 gives 11 chars and lengthKey 1 gives
                // 6. A lengthKey of 3 or more gives a negative length, which new char[] rejects.
                int length = 11 - lengthKey * 5;
                short[] table = encodedChars;
                // Table reading starts at 14 - base * 10 and moves forward one entry per char.
                int index = 14 - base * 10;
                int pos = 0;
                char[] chars = new char[length];
                int last = length - 1;
                if (table == null) {
                    value = last + -value + 2735;
                    index++;
                }
                // The loop returns right after storing the last char, so a string of length n
                // reads n - 1 table entries.
                while (true) {
                    chars[pos] = (char) value;
                    if (pos == last) {
                        return new String(chars);
                    }
                    short delta = table[index];
                    pos++;
                    value = value + -delta + 2735;
                    index++;
                }
            }
        });
    }

    /**
     * Calendar for the end date. It mirrors showCalendarDialog1, but passes a date from m원본데이터 as
     * the start and the picked date as the end.
     */
    private void showCalendarDialog2(final Button button) {
        showCalendarDialog(button.getText().toString(), true, false, new CommonAlertCalendar.Callbacks() {
            private final short[] encodedChars = {45, -119, 41, -114, 1391, 5255, 1530, 2756, 2715, 1391, 10547, 3291,
                    -4562, 6760, -1025, 2726, 6671, -2409, -10548};
            private int decodeKey = 195;

            @Override
            public void onDateSelected(boolean cancelled, String dateStringDot) {
                // Same guard against a finishing activity as in the start-date dialog.
                if (isFinishing())
                    return;
                if (!cancelled) {
                    // The picked date with one pattern removed becomes m변경내용.
                    m변경내용 = dateStringDot.replace(decodeString(decodeKey & 0xe, (decodeKey & 0xe) - 3,
                            -((decodeKey & 0xe) - 3)).intern(), "");
                    // The argument order is start then end, so a pick earlier than the stored
                    // start is refused with the end-before-start message.
                    int valid = inlineValidate이체기간(
                            m원본데이터.findString(decodeString(decodeKey & 5, -(decodeKey & 5), -(decodeKey & 5) + 1).intern())
                                    .replace(decodeString(decodeKey & 0xe, (decodeKey & 0xe) - 3,
                                            -((decodeKey & 0xe) - 3)).intern(), ""),
                            m변경내용, is당행);
                    if (valid > 0) {
                        alert.showAlertMsg(valid, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closing the alert drops the rejected date, as in the start-date
                                // dialog.
                                m변경내용 = "";
                            }
                        }, false);
                        return;
                    }
                    // The button changes only after the check passes.
                    button.setContentDescription(decodeString(0, 4, 0).intern() + dateStringDot);
                    button.setText(dateStringDot);
                    button.requestLayout();
                }
            }

            // Decodes an obfuscated string from encodedChars
            private String decodeString(int lengthKey, int offset, int seed) {
                // The first code is 51060 - seed * 51014. Each next code subtracts the table entry
                // and adds 2735.
                int value = 51060 - seed * 51014;
                // The length uses the same rule as showCalendarDialog1's decoder: 11 - lengthKey *
                // 5.
                int length = 11 - lengthKey * 5;
                int pos = 0;
                short[] table = encodedChars;
                // index is increased before each read, so the first entry used is table[offset +
                // 5].
                int index = offset + 4;
                char[] chars = new char[length];
                if (table == null) {
                    value = value + -length + 2735;
                }
                while (true) {
                    chars[pos++] = (char) value;
                    index++;
                    if (pos == length) {
                        return new String(chars);
                    }
                    value = value + -table[index] + 2735;
                }
            }
        });
    }

    /**
     * Clears the amount and its label. The label is cleared here because setMoneyText skips empty
     * text.
     */
    private void delMoney() {
        m이체금액ET.setText("");
        m이체금액한글T.setText("");
    }

    /**
     * Adds a fixed step to the amount. For example, 250000 plus the 100000 of 만10B gives 350000.
     */
    private void addMoney(long money) {
        String string = m이체금액ET.getText().toString();
        long temp = 0;
        // Empty text counts as 0. The pattern is removed before parsing.
        if (!StringUtil.isEmptyString(string)) {
            string = string.replaceAll(decodeString(55048, encodedChars[430] - 1, encodedChars[285] - 1), "");
            // Text that does not parse counts as 0, so the step replaces it.
            try {
                temp = Long.parseLong(string);
            } catch (Exception e) {
            }
        }
        temp += money;
        // A total of 100000000000 or more is dropped and the field keeps its value, so the largest
        // amount the buttons can reach is 99999999999.
        if (temp < 100000000000L) {
            m이체금액ET.setText(temp + "");
            // The label is refreshed explicitly, after the text watcher has already refreshed it
            // on setText.
            setMoneyText((TextView) findViewById(R.id.이체금액한글T), R.id.이체금액ET);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        int id = v.getId();
        if (id == R.id.출금계좌번호B) {
            // Shows the withdrawable accounts. The listener turns the picked row into a dashed
            // account number and a bank code.
            mAccListUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌,
                    decodeString(9856, decodeKey | 0x123, 20),
                    new AdapterView.OnItemClickListener() {
                        private final short[] encodedChars = {98, -110, 91, 50, -3489, 1757, 6944, 336, -6944, 3244,
                                -6408, -6944, 3244, -6408, 5828, -6944, 3188, -6384, 4372, 2324};
                        private int decodeKey = 78;

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The adapter's rows are DataSets.
                            DataSet item = (DataSet) parent.getItemAtPosition(position);
                            // CodeUtils.getBankAccountNumbersByNewOneWithDash joins three fields
                            // of the row into the dashed form the button shows.
                            String bankAccountNum = CodeUtils.getBankAccountNumbersByNewOneWithDash(
                                    item.findString(decodeString(3, 280, decodeKey & 0x3b).intern()),
                                    item.findString(decodeString(0, 1695, 7).intern()),
                                    item.findString(decodeString(1, 1653, 3).intern()));
                            // The bank code comes from two of the row's fields and replaces
                            // m출금계좌은행코드.
                            String bankCode = CodeUtils.getBankCode(
                                    item.findString(decodeString(3, 280, decodeKey & 0x3b).intern()),
                                    item.findString(decodeString(0, 0, 0).intern()));
                            m출금계좌은행코드 = bankCode;
                            // Picking a different account clears the password field, so a password
                            // typed for the previous account is not sent with the new one.
                            if (!bankAccountNum.equals(((Button) findViewById(R.id.출금계좌번호B)).getText().toString())) {
                                SBSecureEditText holderSecEdit = (SBSecureEditText) findViewById(
                                        R.id.출금계좌비밀번호ET);
                                holderSecEdit.clearData();
                            }
                            m변경내용 = bankAccountNum;
                            // The whole row is kept for CodeUtils.getMoneyOutBankType in the
                            // confirm branches.
                            m출금계좌데이터 = item;
                            ((Button) findViewById(R.id.출금계좌번호B)).setText(m변경내용);
                        }

                        // Decodes an obfuscated string from encodedChars
                        private String decodeString(int lengthKey, int offset, int seed) {
                            // length = lengthKey + 4 and the first char code is 51008 - offset *
                            // 4. Each next code subtracts the table entry and adds 168.
                            int length = lengthKey + 4;
                            int value = 51008 - offset * 4;
                            int pos = 0;
                            int index = seed + 4;
                            short[] table = encodedChars;
                            char[] chars = new char[length];
                            if (table == null) {
                                value = length + -index + 168;
                                index++;
                            }
                            while (true) {
                                chars[pos] = (char) value;
                                if (++pos == length) {
                                    return new String(chars);
                                }
                                value = value + -table[index] + 168;
                                index++;
                            }
                        }
                    });
        } else if (id == R.id.이체주기B) {
            // Ten rows with the same labels, in the same order, as m이체주기이름데이터, each added under
            // the same key.
            DataSet list = new DataSet();
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(55043, 152, 20));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(55042, 386, 20));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(55041, 388, 20));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(decodeKey | 0xd6be, 399, 20));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(decodeKey | 0x1020, 281, 20));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0xa0, decodeKey | 0x3a, 20));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(5404, 56, 20));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(7307, 268, 20));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(10540, 0, 20));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0x1d10, decodeKey | 0xbd, (decodeKey | 0xbd) & 0x17));
            // allViewData is passed to the dialog empty.
            DataSet allViewData = new DataSet();
            alert.showCustListAlert(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1), list,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions arrive starting at 1 for the first row, so position - 1
                            // indexes the parallel arrays. The button shows the label, and the
                            // code goes to m변경내용.
                            m변경내용 = m이체주기코드데이터[position - 1];
                            m이체주기B.setText(m이체주기이름데이터[position - 1]);
                        }
                    }, allViewData);
        } else if (id == R.id.변경할항목B) {
            // Nine rows matching m변경항목_당행 in order, so a picked position maps straight back into
            // that array.
            DataSet list = new DataSet();
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(0, 193, encodedChars[1] - 1));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0x53f, encodedChars[15], encodedChars[1] - 1));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(4024, 21, 10));
            // list 차등화,
            DataSet list2 = new DataSet();
            // Three rows matching m변경항목_타행 in order: the end-date item, the amount item and the
            // start-date item.
            list2.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1));
            list2.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1));
            list2.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]),
                    decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1));
            DataSet allViewData = new DataSet();
            // The 당행 list and arrays are used while is당행 is true; otherwise the three-item 타행 ones
            // are used.
            if (is당행) {
                alert.showCustListAlert(decodeString(decodeKey | 0x1a34, decodeKey | 0x111, (decodeKey | 0x111) & 0x3f), list,
                        new AdapterView.OnItemClickListener() {
                            private final short[] encodedChars = {78, -34, -50, -58, -586, -1932, 748, -608, -590,
                                    -1932, 1932, -1793, -567, -608, -1932, 1932, -1793, -567, -591, -579, -586, -590,
                                    -593, -575, -599, -566, -599, -599, -597, -572};
                            private int decodeKey = 50;

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The previous item is saved first, so setUpdateControl can put
                                // its control back.
                                m기존변경항목 = m변경항목;
                                m변경항목 = m변경항목_당행[position - 1];
                                // Picking one particular item clears m2월말일이체. Picking any other
                                // item sets it again when the intent data meets the condition, and
                                // otherwise leaves it as it was.
                                if (m변경항목.equals(decodeString(4, 3, 17004))) {
                                    m2월말일이체 = false;
                                } else if (decodeString(14, 0, 1).equals(getIntentDataSet()
                                        .findString(decodeString(13, decodeKey & 0xf, 17004)))
                                        && decodeString(10, 0, 0)
                                        .equals(getIntentDataSet().findData(decodeString(9, 4, 17004))
                                                .getAttribute(decodeString(0, 11, 21)).substring(4, 6))) {
                                    m2월말일이체 = true;
                                }
                                // The button text is set before setUpdateControl runs, and it
                                // stays the record of the choice.
                                m변경할항목B.setText(m변경항목);
                                setUpdateControl();
                            }

                            // Decodes an obfuscated string from encodedChars
                            private String decodeString(int base, int lengthKey, int seed) {
                                // Reading starts at index 18 - base with the value seed * 3 + 48.
                                // Each next code subtracts the table entry and 588, and the result
                                // is interned.
                                int pos = 0;
                                int index = 18 - base;
                                short[] table = encodedChars;
                                int value = seed * 3 + 48;
                                // length = lengthKey + 2.
                                int length = lengthKey + 2;
                                char[] chars = new char[length];
                                int last = length - 1;
                                if (table == null) {
                                    index++;
                                    value = value + -last - 588;
                                }
                                while (true) {
                                    chars[pos] = (char) value;
                                    if (pos == last) {
                                        return new String(chars).intern();
                                    }
                                    pos++;
                                    short delta = table[index];
                                    index++;
                                    value = value + -delta - 588;
                                }
                            }
                        }, allViewData);
            } else {
                alert.showCustListAlert(decodeString(decodeKey | 0x1a34, decodeKey | 0x111, (decodeKey | 0x111) & 0x3f), list2,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Same as the 당행 listener, but it never touches m2월말일이체.
                                m기존변경항목 = m변경항목;
                                m변경항목 = m변경항목_타행[position - 1];
                                m변경할항목B.setText(m변경항목);
                                setUpdateControl();
                            }
                        }, allViewData);
            }
        } else if (id == R.id.이체시작일자B) {
            // Each date button opens its own calendar, which checks that date's side of the
            // period.
            showCalendarDialog1(m이체시작일자B);
        } else if (id == R.id.이체종료일자B) {
            showCalendarDialog2(m이체종료일자B);
        } else if (id == R.id.휴일이체구분B) {
            // Two rows in the order of m휴일이체구분이름데이터.
            DataSet list = new DataSet();
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(0, 125, 17));
            list.addData(decodeString(decodeKey | 0xd680, 261, encodedChars[1]), decodeString(0, 225, encodedChars[1] - 1));
            DataSet allViewData = new DataSet();
            alert.showCustListAlert(decodeString(0, 193, encodedChars[1] - 1), list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The same position - 1 mapping as the period list, here into the two holiday
                    // arrays.
                    m변경내용 = m휴일이체구분코드데이터[position - 1];
                    m휴일이체구분B.setText(m휴일이체구분이름데이터[position - 1]);
                }
            }, allViewData);
        } else if (id == R.id.확인B) {
            // Confirm only starts validation; the request itself is sent from onValidateResult.
            validateAndProcessInputData();
        } else if (id == R.id.취소B) {
            finish();
        } else if (v.getId() == R.id.delB) {
            delMoney();
        } else if (v.getId() == R.id.만100B) {
            // Quick-add steps: 1000000 for 만100B, 100000 for 만10B, 50000 for 만5B and 10000 for
            // 만1B.
            addMoney(1000000);
        } else if (v.getId() == R.id.만10B) {
            addMoney(100000);
        } else if (v.getId() == R.id.만5B) {
            addMoney(50000);
        } else if (v.getId() == R.id.만1B) {
            addMoney(10000);
        }
    }

    /**
     * Collects the values the validator needs into a new DataSet and hands it, with _입력검증Listener,
     * to executeValidate.
     */
    public void validateAndProcessInputData() {

        // Nothing has been picked yet, so it shows an alert and stops.
        if (m변경할항목B.getText().toString().equals(decodeString(5652, decodeKey | 0x116, 21))) {
            alert.showAlertMsg(decodeString(decodeKey | 0x1a34, decodeKey | 0x12c, encodedChars[2] - 1));
            return;
        }
        DataSet inputData = new DataSet();
        // The all-items entry copies every input. The two account numbers come from m원본데이터 because
        // that entry does not enable the account controls.
        if (m변경항목.equals(decodeString(4024, 21, 10))) {
            inputData.setData(decodeString(0, 193, encodedChars[1] - 1), m휴일이체구분B.getText().toString());
            inputData.setData(decodeString(decodeKey | 0xf80, 265, encodedChars[1] + 1), m이체주기B.getText().toString());
            inputData.setData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1),
                    m이체시작일자B.getText().toString());
            inputData.setData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1),
                    m이체종료일자B.getText().toString());

            // Stores the start date under its key in the same three-part layout the confirm
            // branches use.
            String 이체시작일자 = m이체시작일자B.getText().toString();
            inputData.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체시작일자);
            inputData.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                    .setAttribute(decodeString(decodeKey | 0xd685, 295, 10),
                            이체시작일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));
            if (이체시작일자 != null || !m이체시작일자B.getText().toString().equals("")) {
                // Characters 6-7 of the start text become the day: after dotReplace for one key,
                // and after pattern removal for the other.
                inputData.setData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1),
                        SHBStringUtil.dotReplace(이체시작일자).substring(6, 8));
                inputData.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x106, decodeKey >>> 2),
                        이체시작일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), "").substring(6, 8));
            }
            String 이체종료일자 = m이체종료일자B.getText().toString();
            inputData.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)).setString(이체종료일자);
            inputData.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))
                    .setAttribute(decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체종료일자);
            inputData
                    .findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))
                    .setAttribute(decodeString(decodeKey | 0xd685, 295, 10),
                            이체종료일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));

            // The password reaches validation through TransferUtil.NFilterUtil.decodeString, while
            // onValidateResult puts holderSecEdit.getEncData() into the request.
            SBSecureEditText holderSecEdit = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
            inputData.setData(decodeString(2456, encodedChars[145], 15), TransferUtil.NFilterUtil.decodeString(holderSecEdit));
            // Account numbers come from the snapshot with one pattern removed.
            inputData.setData(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1),
                    m원본데이터.findString(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1))
                            .replaceAll(decodeString(55047, encodedChars[430] - 1, encodedChars[285] - 1), ""));
            inputData.setData(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b),
                    m원본데이터.findString(decodeString(4015, 271, 15))
                            .replaceAll(decodeString(55047, encodedChars[430] - 1, encodedChars[285] - 1), ""));
            inputData.setData(decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1),
                    m이체금액ET.getNonCommaText());
            // Both memo keys are filled from m내통장표시ET, and the 받는통장 memo goes under its own key.
            inputData.setData(decodeString(decodeKey | 0x1ca0, decodeKey | 0x122, 21), m내통장표시ET.getText().toString());
            inputData.setData(decodeString(2456, 13, 15), m내통장표시ET.getText().toString());
            inputData.setData(decodeString(4015, encodedChars[5], encodedChars[5] & 0xf), m받는통장표시ET.getText().toString());
        } else {
            // For a single item, both account numbers come from the on-screen controls, so the
            // validator checks them whichever item was picked.
            SBSecureEditText holderSecEdit = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
            inputData.setData(decodeString(2456, encodedChars[145], 15), TransferUtil.NFilterUtil.decodeString(holderSecEdit));
            inputData.setData(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1),
                    ((Button) findViewById(R.id.출금계좌번호B)).getText().toString()
                            .replaceAll(decodeString(55047, encodedChars[430] - 1, encodedChars[285] - 1), ""));
            inputData.setData(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b),
                    m입금계좌ET.getText().toString()
                            .replaceAll(decodeString(55047, encodedChars[430] - 1, encodedChars[285] - 1), ""));
            inputData.setData(decodeString(decodeKey | 0xf80, decodeKey | 0x129, encodedChars[1] + 1),
                    m이체금액ET.getNonCommaText());
            // Memo and date values are added only for their own items, so the validator's memo and
            // date rules find no value for the other items.
            if (m변경항목.equals(decodeString(decodeKey | 0x53f, encodedChars[15], encodedChars[1] - 1))) {
                inputData.setData(decodeString(decodeKey | 0x1ca0, decodeKey | 0x122, 21), m내통장표시ET.getText().toString());
                inputData.setData(decodeString(2456, 13, 15), m내통장표시ET.getText().toString());
                inputData.setData(decodeString(4015, encodedChars[5], encodedChars[5] & 0xf),
                        m받는통장표시ET.getText().toString());
            } else if (m변경항목.equals(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1))
                    || m변경항목.equals(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1))) {
                // Either date item sends both dates, so the period check always sees the current
                // pair.
                String 이체시작일자 = m이체시작일자B.getText().toString();
                inputData.setData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1), 이체시작일자);
                inputData.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)).setAttribute(
                        decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체시작일자);
                inputData.findData(decodeString(decodeKey | 0xf80, decodeKey | 0x8b, encodedChars[1] - 1)).setAttribute(
                        decodeString(decodeKey | 0xd685, 295, 10),
                        이체시작일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));
                if (이체시작일자 != null || !m이체시작일자B.getText().toString().equals("")) {
                    inputData.setData(decodeString(decodeKey | 0xf80, encodedChars[183], encodedChars[1] + 1),
                            SHBStringUtil.dotReplace(이체시작일자).substring(6, 8));
                    inputData.setData(decodeString(decodeKey | 0x1a34, decodeKey | 0x106, decodeKey >>> 2),
                            이체시작일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), "").substring(6, 8));
                }
                String 이체종료일자 = m이체종료일자B.getText().toString();
                inputData.setData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1), 이체종료일자);
                inputData.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)).setAttribute(
                        decodeString(54974, decodeKey | 0x125, encodedChars[1]), 이체종료일자);
                inputData.findData(decodeString(decodeKey | 0xf80, encodedChars[131], encodedChars[1] - 1)).setAttribute(
                        decodeString(decodeKey | 0xd685, 295, 10),
                        이체종료일자.replaceAll(decodeString(decodeKey | 0xd698, 426, 21), ""));
            } else if (m변경항목.equals(decodeString(2456, decodeKey | 0xb4, encodedChars[1] - 1))) {
                // 비밀번호는 위에서 처리함.
            } else if (m변경항목.equals(decodeString(4015, decodeKey | 0x35, (decodeKey | 0x35) & 0x1b))) {

            }
        }
        // Hands inputData to the validator defined below.
        executeValidate(_입력검증Listener, inputData);
    }

    /**
     * Rule checks for the inputs. execute stops at the first rule that fails and returns FAILED, a
     * message and, where given, a view id to focus. onValidateResult sends the request on SUCCESS
     * and shows the failure otherwise.
     */
    private ValidationListener _입력검증Listener = new ValidationListener() {
        private final short[] encodedChars = {55, 98, -96, 98, -6371, -319, 493, -223, -6663, 7269, -18171, 14404,
                3849, -7590, 3105, 1901, -1459, -14833, 7997, 237, -7199, -2432, 2489, 3322, -171, 6689, -4115, 4012,
                -21442, 21261, -7199, 2933, 4012, -21434, 14253, 333, -14856, -1235, -319, 7997, 237, -7199, 2545,
                493, -223, -6663, -85, -1431, 1249, -107, -74, -83, -105, -95, -65, -82, -1431, 984, 3938, -3847,
                -107, -93, -88, -89, -90, -86, -89, -85, -90, -85, -92, -85, -91, -78, 3945, -319, 6438, 237, -7199,
                2989, -6663, 3937, -80, -94, -79, -1431, 21438, -6927, -92, -97, -84, -83, -76, -111, 81, -7199,
                2989, -6663, -74, -101, -89, -78, -95, 3937, -79, -1431, 7921, -4207, -86, -89, -85, -90, -85, -92,
                -85, -82, -93, -1431, 2433, -1292, -66, -107, -7199, 2989, -6663, 3937, -223, 49, -79, -1431, 7997,
                237, -7199, 2989, -6663, -6751, -1431, 1249, -107, -3567, -1431, 865, 6773, -3138, -319, -87, -83,
                -82, -100, -87, -100, -69, -93, -75, -81, -80, -23, -319, -79, 4932, -90, -78, -85, -89, -92, -74,
                -98, -65, -98, -98, -96, -71, 6438, 237, -7199, -2432, 2489, 3322, -171, 4012, -10490, 3477, -1431,
                1249, -107, 6438, -6543, -3744, 1502, 6689, -86, -89, -85, -90, -85, -92, -85, -90, -86, -66, -98,
                -96, -71, -86, -89, -85, -90, -85, -92, -87, -88, -86, -1431, 7765, -6064, -86, -89, -85, -90, -85,
                -92, -85, -89, -87, 21439, -6927, 21440, -6927, 21443, -6927, 7997, -6543, -3744, 10182, -4207, -41};
        private int decodeKey = 101;
        // SUCCESS and FAILED are built once per listener. The result check compares by reference,
        // so the result must carry this exact SUCCESS object.
        private String SUCCESS = decodeString(0, 34, decodeKey & 0x1e);
        private String FAILED = decodeString(0, 32, decodeKey & 0x1f);

        @Override
        public DataSet execute(DataSet inputData, DataSet retDataSet,
                               SHBLiteHttpClient mHttpClient) {
            // A missing password fails first, with a fixed message and focus value.
            if (StringUtil.isEmptyString(inputData.findString(decodeString(7, 34, 52592)))) {
                retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                retDataSet.setData(decodeString(6, 143, decodeKey >>> 2), decodeString(12, decodeKey & 3, 48664));
                retDataSet.setData(decodeString(6, 45, 42), decodeString(9, 198, 6));
                return retDataSet;
            }

            // 4자리 이상 비밀번호 체크
            else if (inputData.findString(decodeString(7, 34, 52592)) != null
                    && !inputData.findString(decodeString(7, 34, 52592)).equals("")) {
                // UiIntegrityCheck.checkEditText4Digits rejects the password text.
                if (!UiIntegrityCheck.checkEditText4Digits(AutoTransferChangeActivity.this,
                        inputData.findString(decodeString(7, 34, 52592)))) {
                    retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                            getString(R.string.alert_out_account_password_4_digits));
                    retDataSet.setData(decodeString(6, 45, 42), decodeString(9, 198, 6));
                    return retDataSet;
                }
            }

            // For 당행 data, an account type of 3 or 4 from CodeUtils.getBankAccountType is refused.
            // The focus id is added only when m변경항목 equals the key of the checked field.
            if (is당행) {
                if (3 == CodeUtils.getBankAccountType(
                        getIntentDataSet().findString(decodeString(decodeKey & 0x1f, 180, 51033)),
                        inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)))
                        || 4 == CodeUtils.getBankAccountType(
                        getIntentDataSet().findString(decodeString(decodeKey & 0x1f, 180, 51033)),
                        inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)))) {

                    retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                            getString(R.string.자동이체변경_가상계좌번호변경오류));
                    if (m변경항목.equals(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)))
                        retDataSet.setData(decodeString(6, 45, 42),
                                decodeString(9, decodeKey + 2, (decodeKey + 2) & 0x1e));
                    return retDataSet;
                }

                // 동일 계좌 진행변경 불가
                else if (m변경항목.equals(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033))
                        && inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033))
                        .equals(SHBStringUtil.dotReplace(m구입금계좌번호))) {
                    // Changing the account to the same number as m구입금계좌번호, after dotReplace, is
                    // refused.
                    retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                            getString(R.string.자동이체변경_입금계좌번호오류));
                    retDataSet.setData(decodeString(6, 45, 42), decodeString(9, decodeKey + 2, (decodeKey + 2) & 0x1e));
                    return retDataSet;
                }
            }

            // For a bank code that SHBBankCodeManager accepts and a 12-character account, first
            // three digits from 250 to 259 are refused. A number starting 253 fails; one starting
            // 260 passes.
            if (SHBBankCodeManager.isSinhanBankCode(getIntentDataSet().findString(decodeString(decodeKey & 0x1f, 180, 51033)))
                    && inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)).length() == 12) {
                int 계좌대표코드 = Integer.parseInt(
                        inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)).substring(0, 3));
                if (계좌대표코드 >= 250 && 계좌대표코드 <= 259) {
                    retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2), getString(R.string.신한펀드계좌자동이체));
                    if (m변경항목.equals(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)))
                        retDataSet.setData(decodeString(6, 45, 42),
                                decodeString(9, decodeKey + 2, (decodeKey + 2) & 0x1e));
                    return retDataSet;
                }
            }

            // Accounts of five characters or fewer are refused; 12345, for example.
            if (inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)) != null
                    && inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)).length() <= 5) {
                retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                        getString(R.string.alert_자동이체_입금계좌자릿수오류));
                if (m변경항목.equals(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)))
                    retDataSet.setData(decodeString(6, 45, 42), decodeString(9, decodeKey + 2, (decodeKey + 2) & 0x1e));
                return retDataSet;
            }

            // 동일한 입금계좌가 출금계좌에 있는 계좌와 같은 경우 체크
            if (!StringUtil.isEmptyString(inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)))) {
                // Compares the account with the other account field, both as typed and as stored
                // in the matching entry of the full account list.
                if (!StringUtil.isEmptyString(inputData.findString(
                        decodeString(decodeKey & 0x1f, (decodeKey & 0x1f) | 0x78, 52592)))
                        && SHBBankCodeManager.isSinhanBankCode(
                        inputData.findString(decodeString(decodeKey & 0x1f, 180, 51033)))) {
                    // The same pattern is removed from both sides before they are compared.
                    String 자동이체출금계좌번호 = inputData.findString(
                            decodeString(decodeKey & 0x1f, (decodeKey & 0x1f) | 0x78, 52592))
                            .replace(decodeString(0, 32, decodeKey & 3), "");
                    String 입금계좌번호 = inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033));
                    String 출금계좌번호 = "";
                    DataSet 선택된출금계좌 = mAccListUtil.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌,
                            자동이체출금계좌번호);
                    // When the list holds that account, two of its fields replace the typed value
                    // and fill 출금계좌번호 for the second comparison.
                    if (선택된출금계좌 != null) {
                        자동이체출금계좌번호 = 선택된출금계좌.findString(decodeString(3, decodeKey | 0x10, 44184));
                        출금계좌번호 = 선택된출금계좌.findString(decodeString(decodeKey & 0x1e, -encodedChars[63], 44352));
                    }
                    if (자동이체출금계좌번호.replace(decodeString(0, 32, decodeKey & 3), "").equals(입금계좌번호)) {
                        retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                        retDataSet.setData(decodeString(6, 143, decodeKey >>> 2), getString(R.string.출금계좌이체계좌동일));
                        return retDataSet;
                    } else if (!StringUtil.isEmptyString(출금계좌번호)
                            && 출금계좌번호.replace(decodeString(0, 32, decodeKey & 3), "").equals(입금계좌번호)) {
                        retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                        retDataSet.setData(decodeString(6, 143, decodeKey >>> 2), getString(R.string.출금계좌이체계좌동일));
                        return retDataSet;
                    }
                }
            }

            // 평생계좌 면책처리
            if (inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)) != null
                    && !inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)).equals("")) {
                // Type 4 is refused here for any bank code, with its own message. For 당행 data the
                // earlier rule has already caught it.
                if (4 == CodeUtils.getBankAccountType(
                        getIntentDataSet().findString(decodeString(decodeKey & 0x1f, 180, 51033)),
                        inputData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)))) {

                    retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                            getString(R.string.alert_자동이체_평생계좌등록시));
                    if (m변경항목.equals(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)))
                        retDataSet.setData(decodeString(6, 45, 42),
                                decodeString(9, decodeKey + 2, (decodeKey + 2) & 0x1e));
                    return retDataSet;
                }
            }

            // 금액 유효성
            if (inputData.findString(decodeString(3, 207, 51016)) != null
                    && !UiIntegrityCheck.checkEditTextTransferMoney(AutoTransferChangeActivity.this,
                    inputData.findString(decodeString(3, 207, 51016)).replaceAll(decodeString(0, 32, 0), ""), null)) {

                // The amount failed UiIntegrityCheck.checkEditTextTransferMoney. The message
                // depends on the text: empty or at least 14 characters, a single character equal
                // to the SUCCESS text, or a longer value starting with that text. Other lengths
                // get no message.
                retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                if (inputData.findString(decodeString(3, 207, 51016)) == null
                        || inputData.findString(decodeString(3, 207, 51016)).length() == 0
                        || inputData.findString(decodeString(3, 207, 51016)).length() >= 14) {
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                            getString(R.string.alert_자동이체_이체금액0미입력));
                } else if (inputData.findString(decodeString(3, 207, 51016)).length() == 1
                        && inputData.findString(decodeString(3, 207, 51016)).equals(decodeString(0, 34, decodeKey & 0x1e))) {
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                            getString(R.string.alert_자동이체_이체금액0미입력));
                } else if (inputData.findString(decodeString(3, 207, 51016)).length() > 1
                        && inputData.findString(decodeString(3, 207, 51016)).startsWith(decodeString(0, 34, decodeKey & 0x1e))) {
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                            getString(R.string.alert_in_money_input_zero_start));
                }
                // The focus id is added when m변경항목 is the amount key or one other key.
                if (m변경항목.equals(decodeString(3, 207, 51016)) || m변경항목.equals(decodeString(12, 20, 51024))) {
                    retDataSet.setData(decodeString(6, 45, 42), decodeString(9, 210, 6));
                }
                return retDataSet;
            }

            // A start or end date that is present but empty is refused.
            if (inputData.findString(decodeString(decodeKey & 0x1f, 112, 51016)) != null
                    && "".equals(inputData.findString(decodeString(decodeKey & 0x1f, 112, 51016)))) {
                retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                        getString(R.string.alert_자동이체_이체시작일미입력시));
                return retDataSet;
            }
            if (inputData.findString(decodeString(decodeKey & 0x1f, 51, 51016)) != null
                    && "".equals(inputData.findString(decodeString(decodeKey & 0x1f, 51, 51016)))) {
                retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                        getString(R.string.alert_자동이체_이체종료일미입력시));
                return retDataSet;
            }
            // -1 means no period error. The check runs unless both dates are missing.
            int result이체기간 = -1;

            if (!(StringUtil.isEmptyString(inputData.findString(decodeString(decodeKey & 0x1f, 112, 51016)))
                    && StringUtil.isEmptyString(inputData.findString(decodeString(decodeKey & 0x1f, 51, 51016))))) {
                // 이체기간 check
                result이체기간 = inlineValidate이체기간(inputData.findString(decodeString(decodeKey & 0x1f, 112, 51016)),
                        inputData.findString(decodeString(decodeKey & 0x1f, 51, 51016)), is당행);
            }
            // The positive result is a string resource id, so getString turns it straight into the
            // message.
            if (result이체기간 > 0) {
                retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                retDataSet.setData(decodeString(6, 143, decodeKey >>> 2), getString(result이체기간));
                return retDataSet;
            }
            //받는통장요약내 내용 체크
            if (!SHBStringUtil.isEmptyString(inputData.findString(decodeString(7, 167, 51033)))) {
                if (TransferUtil.getByteLength(inputData.findString(decodeString(7, 167, 51033))) < 5) {
                    retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                            getString(R.string.alert_자동이체_받는통장표시자릿수미만));
                    retDataSet.setData(decodeString(6, 45, 42), decodeString(9, 185, 6));
                    return retDataSet;
                } else if (TransferUtil.isOverByteLength(inputData.findString(decodeString(7, 167, 51033)), 14)) {
                    retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2), getString(R.string.받는분통장메모오류));
                    retDataSet.setData(decodeString(6, 45, 42), decodeString(9, 185, 6));
                    return retDataSet;
                }
            }
            //보내는분통장요약내 내용 체크
            if (!SHBStringUtil.isEmptyString(inputData.findString(decodeString(7, 13, 52592)))) {
                // The other memo follows the same 5-to-14 byte rule, with its own messages and
                // focus value.
                if (TransferUtil.getByteLength(inputData.findString(decodeString(7, 13, 52592))) < 5) {
                    retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2),
                            getString(R.string.alert_자동이체_내통장표시자릿수미만));
                    retDataSet.setData(decodeString(6, 45, 42), decodeString(9, 60, 6));
                    return retDataSet;
                } else if (TransferUtil.isOverByteLength(inputData.findString(decodeString(7, 13, 52592)), 14)) {
                    retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), FAILED);
                    retDataSet.setData(decodeString(6, 143, decodeKey >>> 2), getString(R.string.보내는분통장메모오류));
                    retDataSet.setData(decodeString(6, 45, 42), decodeString(9, 60, 6));
                    return retDataSet;
                }
            }

            // Reached only when every rule passed.
            retDataSet.setData(decodeString(decodeKey & 0x1f, -encodedChars[61], 38), SUCCESS); // 성공
            return retDataSet;
        }

        @Override
        public void onValidateResult(DataSet resultDataSet) {
            // Reference comparison against SUCCESS.
            if (resultDataSet.findString(decodeString(decodeKey & 0x1f, -encodedChars[61], 38)) == SUCCESS) {
                // Success.. request TR
                DataSet outData = m원본데이터.clone();
                // When a date item is changed, one field from the intent data is copied into both
                // the outgoing clone and m원본데이터.
                if (m변경항목.equals(decodeString(decodeKey & 0x1f, 112, 51016))
                        || m변경항목.equals(decodeString(12, 20, 51024))) {
                    outData.setData(decodeString(decodeKey & 0x1e, 130, 44352),
                            getIntentDataSet().findString(decodeString(3, 42, 51016)));
                    m원본데이터.setData(decodeString(decodeKey & 0x1e, 130, 44352),
                            getIntentDataSet().findString(decodeString(3, 42, 51016)));
                }
                SBSecureEditText holderSecEdit = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
                // 비밀번호
                outData.setData(decodeString(7, 34, 52592), holderSecEdit.getEncData());
                // The amount is stored both as the value and as an attribute, after the pattern is
                // removed.
                String 이체금액 = ((SBEditText) findViewById(R.id.이체금액ET)).getNonCommaText().toString()
                        .replaceAll(decodeString(0, 32, decodeKey & 3), "");
                outData.findData(decodeString(3, 207, 51016))
                        .setAttribute(decodeString(decodeKey & 0x1e, 194, -encodedChars[50]), 이체금액);
                outData.findData(decodeString(3, 207, 51016)).setString(이체금액);
                // 이체시작일
                String 이체시작일자 = m이체시작일자B.getText().toString();
                // The start and end dates get the same three-part layout as in the confirm
                // branches.
                outData.findData(decodeString(decodeKey & 0x1f, 112, 51016)).setString(이체시작일자);
                outData.findData(decodeString(decodeKey & 0x1f, 112, 51016))
                        .setAttribute(decodeString(decodeKey & 0x1e, 194, -encodedChars[50]), 이체시작일자);
                outData.findData(decodeString(decodeKey & 0x1f, 112, 51016)).setAttribute(decodeString(12, 155, 67),
                        이체시작일자.replaceAll(decodeString(decodeKey & 3, 230, encodedChars[127] - 1), ""));
                // 이체종료일
                String 이체종료일자 = m이체종료일자B.getText().toString();
                outData.findData(decodeString(decodeKey & 0x1f, 51, 51016)).setString(이체종료일자);
                outData.findData(decodeString(decodeKey & 0x1f, 51, 51016))
                        .setAttribute(decodeString(decodeKey & 0x1e, 194, -encodedChars[50]), 이체종료일자);
                outData.findData(decodeString(decodeKey & 0x1f, 51, 51016)).setAttribute(decodeString(12, 155, 67),
                        이체종료일자.replaceAll(decodeString(decodeKey & 3, 230, encodedChars[127] - 1), ""));
                // The bank code of the account, possibly replaced by the picker.
                outData.setData(decodeString(decodeKey & 0x1f, 225, 52592), m출금계좌은행코드);
                // 출금계좌 번호
                outData.setData(decodeString(decodeKey & 0x1f, (decodeKey & 0x1f) | 0x78, 52592),
                        ((Button) findViewById(R.id.출금계좌번호B))
                                .getText().toString().replaceAll(decodeString(0, 32, decodeKey & 3), ""));
                // 입금계좌 번호
                outData.findData(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033))
                        .setAttribute(decodeString(decodeKey & 0x1e, 194, -encodedChars[50]),
                                m입금계좌ET.getText().toString().replaceAll(decodeString(0, 32, decodeKey & 3), ""));
                // The account edit text goes in both as the value and as an attribute.
                outData.findData(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)).setString(
                        m입금계좌ET.getText().toString().replaceAll(decodeString(0, 32, decodeKey & 3), ""));
                // 내통장, 받는분통장
                outData.setData(decodeString(7, 13, 52592), m내통장표시ET.getNonCommaText());
                // The memos come from the screen with getNonCommaText.
                outData.setData(decodeString(7, 167, 51033), m받는통장표시ET.getNonCommaText());
                // 이체주기
                String 이체주기 = m이체주기B.getText().toString();
                // Label-to-code chain for the period, built from this listener's own string table.
                // A label that matches nothing leaves the code as cloned.
                outData.findData(decodeString(3, 135, 51016))
                        .setAttribute(decodeString(6, -encodedChars[51], encodedChars[0] + 1), 이체주기);
                if (이체주기.equals(decodeString(2, encodedChars[94], decodeKey & 0x1f)))
                    outData.findData(decodeString(3, 135, 51016))
                            .setString(decodeString(decodeKey & 3, (decodeKey & 3) | 0x38, decodeKey & 0x1e));
                else if (이체주기.equals(decodeString(2, 219, 6)))
                    outData.findData(decodeString(3, 135, 51016)).setString(decodeString(decodeKey & 3, 58, decodeKey & 0x1e));
                else if (이체주기.equals(decodeString(2, 221, 7)))
                    outData.findData(decodeString(3, 135, 51016))
                            .setString(decodeString(decodeKey & 3, (decodeKey & 3) | 0x3a, decodeKey & 0x1e));
                else if (이체주기.equals(decodeString(2, -encodedChars[7], -encodedChars[7] & 0x2a)))
                    outData.findData(decodeString(3, 135, 51016))
                            .setString(decodeString(decodeKey & 3, encodedChars[0] + 1, decodeKey & 0x1e));
                else if (이체주기.equals(decodeString(2, 151, 50856)))
                    outData.findData(decodeString(3, 135, 51016))
                            .setString(decodeString(decodeKey & 3, (decodeKey & 3) | 0x98, 13));
                else if (이체주기.equals(decodeString(2, -encodedChars[151], 54824)))
                    outData.findData(decodeString(3, 135, 51016)).setString(decodeString(decodeKey & 3, 150, 13));
                else if (이체주기.equals(decodeString(2, decodeKey & 0xb8, 0xc1cc | (decodeKey & 0xb8))))
                    outData.findData(decodeString(3, 135, 51016))
                            .setString(decodeString(decodeKey & 3, (decodeKey & 3) | 0x94, 13));
                else if (이체주기.equals(decodeString(2, 138, decodeKey | 0xba18)))
                    outData.findData(decodeString(3, 135, 51016)).setString(decodeString(decodeKey & 3, 142, 13));
                else if (이체주기.equals(decodeString(2, -1, 44508)))
                    outData.findData(decodeString(3, 135, 51016)).setString(decodeString(decodeKey & 3,
                            (decodeKey & 3) | 0x8c, ((decodeKey & 3) | 0x8c) & 0x3f));
                else if (이체주기.equals(decodeString(decodeKey & 3, 134, 47544)))
                    outData.findData(decodeString(3, 135, 51016)).setString(decodeString(decodeKey & 3, 140, 13));
                // 휴일이체구분
                if (m휴일이체구분B.getText().toString().equals(decodeString(decodeKey & 0x1f, -encodedChars[92], 55048))) {
                    // The holiday label maps to one of two codes; any other text leaves the node
                    // as it was.
                    outData.findData(decodeString(decodeKey & 0x1f, encodedChars[1], 55048))
                            .setAttribute(decodeString(decodeKey & 0x1e, 194, -encodedChars[50]),
                                    decodeString(0, 34, decodeKey & 0x1e));
                    outData.findData(decodeString(decodeKey & 0x1f, encodedChars[1], 55048))
                            .setString(decodeString(0, 34, decodeKey & 0x1e));
                } else if (m휴일이체구분B.getText().toString().equals(decodeString(decodeKey & 0x1f, 120, 55048))) {
                    outData.findData(decodeString(decodeKey & 0x1f, encodedChars[1], 55048))
                            .setAttribute(decodeString(decodeKey & 0x1e, 194, -encodedChars[50]),
                                    decodeString(0, 32, decodeKey & 0x1f));
                    outData.findData(decodeString(decodeKey & 0x1f, encodedChars[1], 55048))
                            .setString(decodeString(0, 32, decodeKey & 0x1f));
                }
                // 이체시작일자 이체종료일자
                String 이체시작일자2 = m이체시작일자B.getText().toString();
                // For 당행 data, m2월말일이체 replaces the day with a fixed value and skips the
                // start-date characters. 타행 and 제휴 data always take the day from the start date.
                if (is당행) {
                    if (m2월말일이체) {
                        outData.setData(decodeString(3, 42, 51016), decodeString(decodeKey & 3, -encodedChars[235], 7));
                    } else if (m이체시작일자B.getText().toString() != null
                            || !m이체시작일자B.getText().toString().equals("")) {
                        outData.findData(decodeString(3, 42, 51016))
                                .setString(SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
                        outData.findData(decodeString(3, 42, 51016)).setAttribute(
                                decodeString(decodeKey & 0x1e, 194, -encodedChars[50]),
                                SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
                        outData.setData(decodeString(6, 174, 48276),
                                이체시작일자2.replaceAll(decodeString(decodeKey & 3, 230, encodedChars[127] - 1), "")
                                        .substring(6, 8));
                    }
                }
                // 타행 - 제휴
                else if (m이체시작일자B.getText().toString() != null
                        || !m이체시작일자B.getText().toString().equals("")) {
                    outData.findData(decodeString(3, 42, 51016))
                            .setString(SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
                    outData.findData(decodeString(3, 42, 51016)).setAttribute(
                            decodeString(decodeKey & 0x1e, 194, -encodedChars[50]),
                            SHBStringUtil.dotReplace(이체시작일자2).substring(6, 8));
                    outData.setData(decodeString(6, 174, 48276),
                            이체시작일자2.replaceAll(decodeString(decodeKey & 3, 230, encodedChars[127] - 1), "")
                                    .substring(6, 8));
                }
                // The request is chosen from the outgoing data's bank code and account: type 1, 2
                // or 3. Nothing is sent for any other type.
                int bankAccountType = CodeUtils.getBankAccountType(
                        outData.findString(decodeString(decodeKey & 0x1f, 180, 51033)),
                        outData.findString(decodeString(decodeKey & 0x1f, -encodedChars[171], 51033)));
                if (bankAccountType == 1) {
                    mDataService.TRANSFER_CONFIRM_자동이체_당행변경확인(outData, mLogInHelper.getLogInInfo());
                } else if (bankAccountType == 2) {
                    mDataService.TRANSFER_CONFIRM_자동이체_타행변경확인(outData, mLogInHelper.getLogInInfo());
                } else if (bankAccountType == 3) {
                    mDataService.TRANSFER_CONFIRM_자동이체_제휴변경확인(outData, mLogInHelper.getLogInInfo());
                }
            } else {
                // A fund-account refusal gets a dialog with an extra action instead of the plain
                // error.
                if ((getString(R.string.신한펀드계좌자동이체)).equals(
                        resultDataSet.findString(decodeString(6, 143, decodeKey >>> 2)))) {
                    // 펀드계좌 자동이체 경고
                    alert.showAlertMsg(resultDataSet.findString(decodeString(6, 143, decodeKey >>> 2)),
                            decodeString(decodeKey & 3, 154, 51016),
                            new DialogInterface.OnClickListener() {
                                private final short[] encodedChars = {49, -46, 100, -72, 4710, -9216, 5173, -15176,
                                        6116, -279, -5723, 20350, 1040, 1031, 1053, 1053, 1053, 1055, 1047, 1041, 1070,
                                        1055, 1064, 1028, 1068, 1046, 1043, 1084, 1060, 1047, -13885, -1103, 18138,
                                        -13849, -5067, 10645, -6791, 5841, -5807, 8165, 381, -1103, 18138, -6791, 8193,
                                        -1310, 8165, -2023, 7629, -6791, 7829, -5723, 1098, 1039, 1067, 1053, 1043,
                                        1059, 1052, 1070, 1053, -20350, 8165, -2023, 7629, 11844, 1060, 1062, 1056,
                                        1048, 1041, 1072, 998, 1056, 1048, 1060, 1046, 1053, 1054, 1052, 1055, 8165,
                                        -2538, 8172, -6083, 1039, 1067, 1053, 1043, 1059, 1052, 1070, 1053, -20350,
                                        8165, -2023, 7629, 11810, 1098, 1039, 1067, 1053, 1043, 1059, 1052, 1070, 1053,
                                        -10434, -6791, -1019, 8165, -2023, 7629, 11810, -13513, 4710, -9216, 5173,
                                        18134, -20293, 8165, -2538, 18901};
                                private int decodeKey = 29;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Builds the argument for getMenuHelper().goExternalApp from a
                                    // fresh clone of m원본데이터. It joins account and other fields
                                    // with fixed separators and two flags. Each flag is the
                                    // alternative text when its field equals a fixed value, and
                                    // the default text otherwise.
                                    DataSet outDataSet = m원본데이터.clone();
                                    String defaultFirstFlag = decodeString(decodeKey & 0x77, 107, 40);
                                    // equals is called on the returned field, so that field must
                                    // be present in the clone.
                                    String firstFlag = outDataSet.findString(decodeString(18, 70, 54106))
                                            .equals(decodeString(decodeKey & 0x2f, -encodedChars[1], -encodedChars[1] & 0x1d))
                                            ? decodeString(decodeKey & 0x77, 107, 51) : defaultFirstFlag;
                                    String defaultSecondFlag = decodeString(decodeKey & 0x77, 107, 40);
                                    String secondFlag = outDataSet.findString(decodeString(18, 76, 54106))
                                            .equals(decodeString(decodeKey & 0x77, 107, decodeKey >>> 1))
                                            ? decodeString(decodeKey & 0x77, 107, 51) : defaultSecondFlag;

                                    StringBuilder bbbb = new StringBuilder(decodeString(decodeKey & 0x2a, decodeKey + 5, 45))
                                            .append(outDataSet.findString(decodeString(18, 73, 44190))
                                                    .replace(decodeString(decodeKey & 0x77, 112, decodeKey >>> 2), ""))
                                            .append(decodeString(decodeKey & 7, (decodeKey & 7) | 0x10, 0))
                                            .append(outDataSet.findString(decodeString(18, 73, 44190))
                                                    .replace(decodeString(decodeKey & 0x77, 112, decodeKey >>> 2), ""))
                                            .append(decodeString(0, 67, 0))
                                            .append(outDataSet.findString(decodeString(18, 73, 44190))
                                                    .replace(decodeString(decodeKey & 0x77, 112, decodeKey >>> 2), ""))
                                            .append(decodeString(11, 86, 0))
                                            .append(firstFlag)
                                            .append(decodeString(decodeKey & 0x70, (decodeKey & 0x70) | 0x60, 0))
                                            .append(outDataSet.findString(decodeString(18, 70, 54106)))
                                            .append(decodeString(decodeKey & 0x70, decodeKey & 7, (decodeKey & 7) - 5))
                                            .append(outDataSet.findString(decodeString(18, 115, 50970)))
                                            .append(decodeString(decodeKey & 0x73, 0, 0))
                                            .append(outDataSet.findString(decodeString(decodeKey & 0x73, 38, 44190)))
                                            .append(decodeString(15, 92, 0))
                                            .append(secondFlag);
                                    // Passes two fixed values and the joined string to the
                                    // external-app helper.
                                    getMenuHelper().goExternalApp(decodeString(decodeKey & 0x2e, encodedChars[2] + 1, 45),
                                            decodeString(15, 107, 45), bbbb.toString());
                                }

                                // Decodes an obfuscated string from encodedChars
                                private String decodeString(int lengthKey, int offset, int seed) {
                                    // index starts at 119 - offset and length is 22 - lengthKey.
                                    // Each next code adds the table entry and subtracts 1053.
                                    int pos = 0;
                                    int index = 119 - offset;
                                    short[] table = encodedChars;
                                    int length = 22 - lengthKey;
                                    int value = seed + 38;
                                    char[] chars = new char[length];
                                    if (table == null) {
                                        value = value + index++ - 1053;
                                    }
                                    while (true) {
                                        chars[pos] = (char) value;
                                        if (++pos == length) {
                                            return new String(chars).intern();
                                        }
                                        short delta = table[index];
                                        index++;
                                        value = value + delta - 1053;
                                    }
                                }
                            }, getString(R.string.취소), null, true);
                } else {
                    // An empty focus id means no field gets focus. Otherwise the id is parsed with
                    // MathUtil.safeParseInt and looked up with findViewById.
                    View focusView = !StringUtil.isEmptyString(resultDataSet.findString(decodeString(6, 45, 42)))
                            ? findViewById(MathUtil.safeParseInt(resultDataSet.findString(decodeString(6, 45, 42))))
                            : null;
                    TransferUtil.showValidationErrorProcess(AutoTransferChangeActivity.this, alert,
                            resultDataSet.findString(decodeString(6, 143, decodeKey >>> 2)), focusView);
                }
            }

        }

        // Decodes an obfuscated string from encodedChars
        private String decodeString(int lengthKey, int offset, int seed) {
            // length = lengthKey + 1 and the first code is seed + 44. index advances before each
            // read, so the first entry used is table[offset + 5]. Each next code subtracts the
            // entry and 87.
            int pos = 0;
            int index = offset + 4;
            short[] table = encodedChars;
            int length = lengthKey + 1;
            int value = seed + 44;
            char[] chars = new char[length];
            if (table == null) {
                value = index + -value - 87;
            }
            while (true) {
                index++;
                chars[pos] = (char) value;
                if (++pos == length) {
                    // Interning turns every equal result into the same object, which the SUCCESS
                    // reference check depends on.
                    return new String(chars).intern();
                }
                value = value + -table[index] - 87;
            }
        }
    };

    /**
     * Returns a message resource id for the first broken period rule, or -1. 당행 selects the
     * branch-specific rules for today and tomorrow before the common start/end rules run.
     */
    private int inlineValidate이체기간(String 시작일, String 종료일, boolean 당행) {
        // year holds today's date. The substrings below read it as four year digits, then two
        // month digits, then two day digits.
        String year = SHBTimeUtil.getTodayDate();
        // Both dates are reduced to digits, so they compare with today and with each other as
        // plain numbers.
        시작일 = SHBStringUtil.convertPureNumber(시작일);
        종료일 = SHBStringUtil.convertPureNumber(종료일);
        if (당행 == true) {
            // 당행 : 시작일 또는 종료일이 오늘이면 오류
            if (year.equals(시작일) || year.equals(종료일))
                return R.string.alert_자동이체_이체시작일이당일_당행;
        } else {
            // 타행 : 오늘은 불가, 내일은 16시 30분 이전까지만 가능
            String year2 = year.substring(0, 4);
            String year3 = year.substring(4, 6);
            String year4 = year.substring(6, 8);
            Calendar cal = Calendar.getInstance();
            // Calendar months start at 0, hence the - 1. Adding one DATE also rolls over month and
            // year ends.
            cal.set(Integer.parseInt(year2), Integer.parseInt(year3) - 1, Integer.parseInt(year4));
            cal.add(Calendar.DATE, 1);
            // DateFormat.format renders tomorrow with the pattern so it can be compared with 시작일.
            String tomorrow = DateFormat.format(decodeString(54971, 419, 15), cal).toString();
            // A start of today is refused for 타행 data regardless of the time.
            if (시작일.equals(year)) {
                return R.string.alert_자동이체_이체시작일당일_타행_영업시간이후;
            } else if (시작일.equals(tomorrow)) {
                // cal is reset to today's date at 16:30:00. A start of tomorrow is refused once
                // the current time is later, 16:31 today for example.
                cal.set(Integer.parseInt(year2), Integer.parseInt(year3) - 1, Integer.parseInt(year4), 16, 30,
                        0);
                cal.set(Calendar.HOUR_OF_DAY, 16);
                cal.set(Calendar.MINUTE, 30);
                cal.set(Calendar.SECOND, 0);

                Calendar comparison = Calendar.getInstance();
                if (comparison.after(cal)) {
                    return R.string.alert_자동이체_이체시작일당일_타행_영업시간이후;
                }
            }
        }
        // With both dates present, equal dates or an end before the start are refused. Both are
        // parsed as int, so they must be digit strings within int range.
        if (!(SHBStringUtil.isEmptyString(시작일) || SHBStringUtil.isEmptyString(종료일))) {
            if (시작일.equals(종료일))
                return R.string.alert_자동이체조회취소_이체시작일종료일동일;
            else if (Integer.parseInt(종료일) < Integer.parseInt(시작일))
                return R.string.alert_자동이체_이체종료일시작일보다과거;
        }
        // -1 tells callers that no rule failed; every error path returns a positive resource id.
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent is ignored entirely.
        if (data == null) {
            return;
        }

        // Only a cancel result for REQ_CODE can ask for the reload.
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_CANCELED) {
            // The flag is stored in isReload, so setDefaults skips the intent copy during the
            // initialize below.
            isReload = data.getBooleanExtra(decodeString(decodeKey | 0xd6a8, 130, 0), false);
            if (isReload) {
                m원본데이터 = new DataSet();
                // Restores the snapshot as a clone, so m초기화데이터 stays usable for later reloads.
                m원본데이터 = m초기화데이터.clone();
                initialize();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Same reload as in onActivityResult, triggered by a new Intent delivered to the running
        // activity; the flag is read from that new Intent.
        isReload = intent.getBooleanExtra(decodeString(decodeKey | 0xd6a8, 130, 0), false);
        if (isReload) {
            m원본데이터 = new DataSet();
            m원본데이터 = m초기화데이터.clone();
            initialize();
        }
    }

    /**
     * Shared by every decodeString call of the outer class; each inner listener carries its own
     * table and decoder.
     */
    private static final short[] encodedChars = {120, 18, 6, 82, 6371, 319, 105, 84, 87, 74, 96, 93, 66, 107, 88, 72, 98, -7997,
            -237, 7199, 2432, -2489, -3322, 171, 3951, -6689, 4115, -4012, 21442, -21261, 7199, -2933, -4012, 21434,
            -14253, -333, 14856, 78, 106, 83, 54, 90, 68, 52, -4960, 5106, 1431, 59, -4757, -3049, 4207, 17202, 65, 92,
            93, 72, 100, 83, 74, 98, 1235, 319, -7997, -237, 7199, -2545, -493, 223, 6663, 85, 3744, -1502, -6689, 1431,
            -1249, 107, -2489, 3342, -4393, -4561, 5708, -2433, 4347, -7997, -237, 7199, -2989, 6663, 1431, -7725, -469,
            5935, 1292, 66, 96, -3849, 5231, 13370, 1431, -984, -3938, 3847, 107, -7997, 5423, -5573, 7199, -2989, 6663,
            93, 87, -3937, 79, 1431, -7921, 4207, 6439, -7049, 88, 89, 90, -6438, -237, 7199, -2989, 6663, -3945, 319,
            1312, -3937, 80, 94, 79, 1431, 84, 97, 88, 98, 74, 74, 94, 90, 73, 90, 114, 58, 100, 87, 84, 80, 83, 100,
            104, 67, 81, 107, -21438, 6927, 92, 97, 84, 83, 76, 111, -81, 7199, -2989, 6663, 89, 91, 89, 86, -4960,
            5106, 1431, -4532, -501, 8327, -7997, -237, 7199, -2989, 6663, 69, 87, 87, 88, 231, 3751, -7049, 69, 87, 87,
            91, 1431, -984, -3798, -3937, 79, 1431, -7921, 4207, -4012, 94, 7199, -2989, 6663, 1431, -2433, 1292, 66,
            107, -2433, 2788, -6438, -237, 7199, -2989, 6663, 75, 110, 62, 107, 88, 72, 98, 7199, -2989, 6663, -3937,
            223, -49, 79, 1431, 73, 98, 75, 83, 101, 70, 109, 65, 98, 44, 121, 87, 66, 120, -7997, -237, 7199, -2989,
            6663, 6751, 1431, -1249, 107, 3567, -7997, -237, 7199, -2989, 6663, 115, -7049, 76, 98, 79, 80, 1431, -865,
            -6773, 3138, 319, 87, -6438, -237, 7199, -2989, 6663, 115, -7049, 83, 82, 81, 23, 319, 80, 79, 1431, -7725,
            -469, 7384, -3938, 3847, 96, -3849, 5231, 13370, 90, 78, 85, 89, 92, 74, 98, 65, 98, 98, 96, 71, 1431,
            -1341, 3916, 10913, 65, 92, 93, 72, 100, 83, 74, 98, -6438, -237, 7199, 2432, -2489, -3322, 171, -4012,
            10490, -3477, 1431, -1249, 107, -6438, 6543, 3744, -1502, -6689, -4012, 10490, 11031, -10844, -6765, 4116,
            -14585, 2943, -2517, 4207, 231, -57, 1431, -1249, 107, 3867, -7049, 171, -921, 7199, 66, 98, 96, 71, 1431,
            -7765, 6064, -4012, 10490, 11031, -10844, -6765, 3314, 14643, -16041, 4116, 1234, -3861, 14987, -14029,
            -1464, 70, 1039, 14833, 1312, -4890, 3111, -1561, -3228, -21439, 6927, -21440, 6927, -3837, 1207, 6663,
            6768, -6438, -237, 7199, -2989, 6663, -21443, 6927, -4960, 5106, 1431, -3997, -4012, 8935, -4012, -7997,
            6543, 3744, -10182, 4207, -5573, 7199, -2933, 6639, -4117, -2069, 87, 87, 87, 43, 87, 110, 87, 41, 95, 87};
    /**
     * Combined with OR into many decodeString arguments. It is not final, so changing it would
     * change every string built from those arguments.
     */
    private static int decodeKey = 64;

    // Decodes an obfuscated string from encodedChars
    private static String decodeString(int base, int offset, int lengthKey) {
        // The first code is 55092 - base, the length is 23 - lengthKey, and reading starts at
        // table[offset + 4]. Each next code adds the entry and subtracts 87.
        short[] table = encodedChars;
        int index = offset + 4;
        int value = 55092 - base;
        int pos = 0;
        int length;
        char[] chars = new char[length = 23 - lengthKey];
        if (table == null) {
            value = length + index - 87;
            index++;
        }
        while (true) {
            chars[pos++] = (char) value;
            if (pos == length) {
                // Interned results give the same String object for equal text.
                return new String(chars).intern();
            }
            value = value + table[index] - 87;
            index++;
        }
    }
}
