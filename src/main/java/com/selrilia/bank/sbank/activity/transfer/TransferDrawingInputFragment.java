/*
 * Runs a withdrawal screen in two phases: it first fills the form from launch data and an inquiry,
 * then validates the input and runs a password check on the server before handing off to
 * TransferDrawingConfirmActivity. onCreateView binds the views, and onActivityCreated reads the
 * intent DataSet to set the withdrawal account, an optional deposit account, a preset amount and
 * the lock and exit flags, then either requests an inquiry or binds the intent data directly. The
 * withdraw button runs validation, builds mDataSet_이체용 from the form, the inquiry result and both
 * account DataSets, and sends the password check. Both server replies arrive in
 * onCompleteDataService, and the ITransferEntry callbacks reset the form or choose where to go
 * after completion. Every DataSet key, and several literal values, come from decodeString reading
 * the static encodedData table.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.PendingAction;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * Transfer Drawing Input Fragment
 */
public class TransferDrawingInputFragment extends CommonFragment implements ITransferEntry {
    public static final String INPUT_1STEP_ACTIVITY_NAME_KEY = "INPUT_1STEP_ACTIVITY_NAME_KEY"; // 1step입력 액티비티명

    private View mMainView = null;
    private TopTitleView mTitleView = null;
	private LockScrollView mContentLayout = null;

    private Button m입금계좌번호B;
	private SBSecureEditText m출금계좌비밀번호ET = null;

	private TextView m출금계좌번호T;
	private TextView m계좌잔액T;
	private TextView m세후지급이자T;
	private SBEditText m이체금액ET;
	private TextView m이체금액한글T;

	private RadioGroup m출금방식RG;

    /**
     * Taken from the activity in init and read only by initAction; a null value makes initAction
     * return before anything is prefilled. actionForCancel sets it back to null.
     */
    private DataSet mIntentDataSet = null;

    /* 출금 계좌 */
	private DataSet mBaseDrwAccDataSet = null;
	/* 입금 계좌 */
    private DataSet mBaseDepositAccDataSet = null;
    /* 실제 데이터 조회에 사용되는 dataset */
	private DataSet mDataSet_출금조회 = null;
	/* Service Node Object */
    private TransferDataService mTransferService = null;
    /* 계좌 데이터서비스 및 유틸, 뷰 바인딩을 위한 helper */
    private AccountListUtil mAccountUtils;

    private SHBBankCodeManager mBankCodeMgr = null;
    private DataSet mRequestDataSet = null;
    /* 이체 수행에 사용하는 dataSet. 출금가능조회 서비스 조회 결과와 입금계좌정보를 결합하여 사용. */
    private DataSet mDataSet_이체용;

    private String m출금은행명;
	private String m출금은행코드;

	/**
	 * Set only when the intent flag matches the expected literal. It disables the amount area and
	 * makes actionForCancel keep the entered amount.
	 */
	private boolean mIsAmountLock = false;

	/**
	 * Class name of the screen to reload after a completed transfer; actionForTransferCompleted
	 * uses it only when it is non-empty.
	 */
	private String mBeforeActivity = null;

	/**
	 * When true, actionForTransferCompleted finishes the activity, and this check runs before the
	 * return-screen and menu branches.
	 */
	private boolean mIsAfterTransferExit = false;

	private PendingAction mPending = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's own layout_* attributes are not
        // applied against a container.
        mMainView = inflater.inflate(R.layout.transfer_drawing_input_fragment, null);
        // init only creates helpers from mBaseActivity; the view lookups in initBaseLayout need
        // mMainView, so it must be assigned first.
        init();
        initBaseLayout();

        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initBankCode runs before initAction so that m출금은행명 is ready when beforeProcess비밀번호체크
        // copies it into the transfer DataSet.
        initBankCode();
        initAction();
    }

    private void init(){
        mTransferService = new TransferDataService(this);
        // Used for both account lookups by number and the deposit-account picker dialog.
        mAccountUtils = new AccountListUtil(mBaseActivity, mBaseActivity.getLogInHelper());
        mIntentDataSet = mBaseActivity.getIntentDataSet();
        mBankCodeMgr = new SHBBankCodeManager(mBaseActivity);
        mPending = new PendingAction();
        mIsAmountLock = false; // 초기화
    }

    private void initBaseLayout(){
        mContentLayout = (LockScrollView) mMainView.findViewById(R.id.contentLayout);

        LockTopLinearLayout topLayout = (LockTopLinearLayout) mMainView.findViewById(R.id.lockLayout);
        topLayout.bindScrollEventView(mContentLayout);
        mTitleView = (TopTitleView) mMainView.findViewById(R.id.mainTitle);

        m입금계좌번호B = (Button) mMainView.findViewById(R.id.입금계좌번호B);
        m출금계좌비밀번호ET = (SBSecureEditText) mMainView.findViewById(R.id.출금계좌비밀번호ET);
        m출금계좌번호T = (TextView) mMainView.findViewById(R.id.출금계좌번호T);
        m계좌잔액T = (TextView) mMainView.findViewById(R.id.계좌잔액T);
        m세후지급이자T = (TextView) mMainView.findViewById(R.id.세후지급이자T);
        m출금방식RG = (RadioGroup) mMainView.findViewById(R.id.출금방식RG);
        m이체금액ET = (SBEditText) mMainView.findViewById(R.id.이체금액ET);
        m이체금액한글T = (TextView) mMainView.findViewById(R.id.이체금액한글T);

        m출금계좌비밀번호ET.setLimitAction(2);
        m출금계좌비밀번호ET.setShowDoneButton(false);

        // Pairs the amount field with m이체금액한글T through TransferUtil, so typed amounts are
        // reflected in that text view.
        TransferUtil.bindMoneyTextEvent(m이체금액ET, m이체금액한글T);
    }

    /* 화면 초기 적용. */
    private void initAction(){
        // Without launch data no account is set and no inquiry is sent, leaving the form empty.
        if(mIntentDataSet == null) return;

        /* 출금계좌 입금계좌 세팅 */
        String drwAccNo = mIntentDataSet.findString(decodeString(-encodedData[78], 0xac13 | -encodedData[78], 40));

        // A second key is tried only when the first yields an empty account number.
        if(StringUtil.isEmptyString(drwAccNo)) drwAccNo = mIntentDataSet.findString(decodeString(185, -encodedData[110], 31));
        // checkAndSetDrwAccount leaves mBaseDrwAccDataSet untouched when the number is not in the
        // full account list, so the null check below still catches that case.
        if(!StringUtil.isEmptyString(drwAccNo)) checkAndSetDrwAccount(drwAccNo);

        // Every later step needs a withdrawal account; without one a finishing alert is shown and
        // setup stops here.
        if(mBaseDrwAccDataSet == null){
            alert.showFinishAlertMsg(decodeString(152, 52599, 28));
            return;
        }

        String depositAccNo = mIntentDataSet.findString(decodeString(261, 63, 34));
        // A number missing from the liquid deposit list leaves mBaseDepositAccDataSet null, which
        // isValidate later reports as no deposit account chosen.
        if (!StringUtil.isEmptyString(depositAccNo)) setDepositAccount(depositAccNo);

        /* 금액 설정 */
        String transferAmount = mIntentDataSet.findString(decodeString(-encodedData[149], -encodedData[179], -encodedData[179] & 0xea));
        // The preset amount passes through SHBStringUtil.convertPureNumber before reaching
        // setAmount.
        if (!StringUtil.isEmptyString(transferAmount)) setAmount(SHBStringUtil.convertPureNumber(transferAmount));

        String amoutLockFlag = mIntentDataSet.findString(decodeString(333, -encodedData[70], 31));
        // The lock applies only when the flag equals the decoded literal exactly; the same literal
        // is used for the exit flag below.
        if(!StringUtil.isEmptyString(amoutLockFlag) && decodeString(-encodedData[70], 52, 45).equals(amoutLockFlag)){
            mIsAmountLock = true;
            setAmountLock();
        }

        /* 이체완료후 액티비티 종료 여부 */
        String isAfterTransferExit = mIntentDataSet.findString(decodeString(73, -encodedData[70], 27));
        if(!StringUtil.isEmptyString(isAfterTransferExit) && decodeString(-encodedData[70], 52, 45).equals(isAfterTransferExit)){
            mIsAfterTransferExit = true;
        }

        // 이체완료후 복귀화면
        mBeforeActivity = mIntentDataSet.findString(decodeString(169, -encodedData[202], -encodedData[202] & 0xe0));

        // The radio group is reset to its default before any data is bound.
        initDrawingType();
        // This key is also the balance that isValidate compares the amount against. If the intent
        // already carries it, the intent DataSet serves as the inquiry data and is bound to
        // mContentLayout at once. Otherwise the inquiry response is bound to mMainView in
        // onCompleteDataService.
        String calBalanceFlag = mIntentDataSet.findString(decodeString(273, 49427, 38));
        if (StringUtil.isEmptyString(calBalanceFlag)) {
            mTransferService.reqTRANSFER_INQ_마켓프리미엄신탁조회(mBaseDrwAccDataSet);
        } else {
            mDataSet_출금조회 = mIntentDataSet;
            bind(mDataSet_출금조회, mContentLayout);
        }
    }

    /* 넘어온 계좌와 일치하는 dataset을 로컬 dataset에서 찾아 세팅하는 메소드 */
    private boolean setDepositAccount(String accountNo){
        // An empty number clears the deposit account and leaves the button text unchanged.
        if(StringUtil.isEmptyString(accountNo)) {
            mBaseDepositAccDataSet = null;
            return false;
        }

        // Lookup is by account number within the 입금가능계좌_유동성 list.
        mBaseDepositAccDataSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.입금가능계좌_유동성, accountNo);
        if(mBaseDepositAccDataSet == null) return false;
        // The button shows the value stored under the same key that setDrwAccount uses for the
        // withdrawal account number.
        m입금계좌번호B.setText(mBaseDepositAccDataSet.findString(decodeString(-encodedData[78], 0xac13 | -encodedData[78], 40)));
        return true;
    }

    /* 인자로 넘어온 계좌정보를 그대로 세팅. */
    private boolean setDepositAccount(DataSet depositDataSet){
        // Used by the account picker. A null DataSet clears the selection but keeps the old button
        // text.
        mBaseDepositAccDataSet = depositDataSet;
        if(mBaseDepositAccDataSet == null) return false;
        m입금계좌번호B.setText(mBaseDepositAccDataSet.findString(decodeString(-encodedData[78], 0xac13 | -encodedData[78], 40)));
        return true;
    }

    private void initDepositAccount() {
        // Clears the selection and the button text together, so the button cannot show an account
        // that is no longer held.
        mBaseDepositAccDataSet = null;
        m입금계좌번호B.setText("");
    }

    private void initDrawingType(){
        // 수령액기준RB is the default; any choice other than 원금기준RB yields the code that triggers the
        // balance check in isValidate.
        m출금방식RG.check(R.id.수령액기준RB);
    }

    // 이체금액 영역 락
    private void setAmountLock() {
        // Only direct children of 이체금액BL are disabled; the amount field is disabled separately so
        // it is off wherever it sits in the layout.
        ViewGroup cr = (ViewGroup) mMainView.findViewById(R.id.이체금액BL);
        int count = cr.getChildCount();
        View ch;
        for (int k = 0; k < count; k++) {
            ch = cr.getChildAt(k);
            ch.setEnabled(false);
        }
        m이체금액ET.setEnabled(false);
    }

    /**
     * The withdrawal account and the inquiry data are kept; only the deposit account, drawing
     * type, password and amount are reset.
     */
    private void initAllUI() {
        initDepositAccount();
        initDrawingType();
        clearPwd();
        setAmount("");
    }

    private void initAllUIWithoutLock(){
        initDepositAccount();
        initDrawingType();
        clearPwd();
        // When the amount is locked, the preset amount stays in the field.
        if(!mIsAmountLock)
            setAmount("");
    }

    /* 계좌 값의 유효성을 체크하고 세팅하는 메소드 */
    private void checkAndSetDrwAccount(String accountNo){
        // Searches the full account list, passing an extra true argument to findAccountDataSet.
        DataSet temp = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌, accountNo, true);

        // Tapping the alert finishes the activity. mBaseDrwAccDataSet stays as it was, so
        // initAction also reaches its own no-account alert.
        if(temp == null){
            alert.showCustomAlert(getString(R.string.출금계좌가다른계좌로변경되었습니다), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mBaseActivity.finish();
                }
            }, false);
            return;
        }

        setDrwAccount(temp);
    }

	/*
	 * 선택된 출금계좌 값 셋팅
	 * */
    private void setDrwAccount(DataSet seletedDataSet) {
        mBaseDrwAccDataSet = seletedDataSet;

        String drwAccNo;
        // A null DataSet shows the no-account text instead of a number.
        if(mBaseDrwAccDataSet == null) drwAccNo = getString(R.string.출금계좌정보가없음);
        else drwAccNo = mBaseDrwAccDataSet.findString(decodeString(-encodedData[78], 0xac13 | -encodedData[78], 40));

        m출금계좌번호T.setText(drwAccNo);
    }

    // 비밀번호 초기화
    private void clearPwd() {
        TransferUtil.clearData(m출금계좌비밀번호ET);
    }
    private void initBankCode() {
        // The withdrawal bank code is fixed; its display name is resolved once here and copied
        // into the transfer DataSet.
        m출금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
        m출금은행명 = mBankCodeMgr.getBankName(m출금은행코드);
    }

    /* 실질적 금액을 설정하는 유일한 메소드. 내용이 이곳에서만 이뤄져야 함. */
    private void setAmount(String amount) {
        // Every amount change goes through here: initAction, the reset methods, delAmount and
        // addMoney.
        m이체금액ET.setText(amount);
    }

    // 버튼 --- 금액에서 삭제
    private void delAmount() {
        setAmount("");
    }

    // 버튼 --- 금액 추가
    private void addMoney(long addMoney) {
        // TransferUtil.addMoney combines the current field value with the increment, and the
        // result is written back as text. For example, 만5B passes 5 * 10000 = 50000.
        setAmount(String.valueOf(TransferUtil.addMoney(m이체금액ET, addMoney)));
    }

    // 설명: 0.출금계좌 비밀번호 체크(지불불능 체크)
    private void reqTransfer수취인() {
        beforeProcessValidateFor비밀번호체크();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delB:
                delAmount();
                break;
            case R.id.만1B:
                // Buttons add amounts in units of 10000: 만1B adds 10000 and 만100B adds 1000000.
                addMoney(1 * 10000);
                break;
            case R.id.만5B:
                addMoney(5 * 10000);
                break;
            case R.id.만10B:
                addMoney(10 * 10000);
                break;
            case R.id.만100B:
                addMoney(100 * 10000);
                break;
            case R.id.취소B:
                mBaseActivity.finish();
                break;
            case R.id.입금계좌번호B:
                showDepositAccountList();
                break;
            case R.id.출금B:
                // The lock screen is shown before validation starts, so it is already up when any
                // validation alert appears.
                mBaseActivity.showLockScreen(0);
                reqTransfer수취인();
                break;
        }
    }

    private void showDepositAccountList() {
        // The title comes from decodeString; the chosen row goes to setDepositAccount(DataSet).
        mAccountUtils.showAccountList(
                mBaseActivity,
                AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.입금가능계좌_유동성,
                decodeString(133, 51040, encodedData[30]),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The cast requires the list adapter to hold DataSet items.
                        DataSet temp = (DataSet) parent.getItemAtPosition(position);
                        setDepositAccount(temp);
                    }
                });
    }

    // 비밀번호체크 업무 시작전 호출 되는메소드
    public void beforeProcessValidateFor비밀번호체크() {
        // 입력값에 대한 validate시작
        DataSet validateSet = new DataSet();
        // Values are read from the visible widgets. The deposit number is the button text that
        // setDepositAccount wrote, and notNullString guards the conversion.
        String depositAccNo = StringUtil.notNullString(m입금계좌번호B.getText().toString().trim());
        validateSet.setData(decodeString(202, 52599, 40), m출금계좌번호T.getText().toString().trim());
        validateSet.setData(decodeString(-encodedData[117], 0xc700 | -encodedData[117], 40), depositAccNo);
        // Validation gets getDumyData, which is used only for the four-digit check; the transfer
        // DataSet gets getEncData instead.
        validateSet.setData(decodeString(21, 52599, 38), m출금계좌비밀번호ET.getDumyData());
        validateSet.setData(decodeString(305, 51023, encodedData[30]), m이체금액ET.getText().toString());

        // 원금기준RB maps to one code. Any other state, including no selection, maps to the second
        // code, which isValidate and beforeProcess비밀번호체크 compare against.
        String drawingType = m출금방식RG.getCheckedRadioButtonId() == R.id.원금기준RB
                ? decodeString(21, 12, 45) : decodeString(21, 13, 45);
        validateSet.setData(decodeString(keySeed & 0x380, 0xc23b | (keySeed & 0x380), (0xc23b | (keySeed & 0x380)) & 0x6c), drawingType);

        validateSet.printAllData();

        // The transfer DataSet is built and the password check sent only when every check passes.
        if (isValidate(validateSet)) beforeProcess비밀번호체크(validateSet);
    }

    // 입력값에 대한 validate
    private boolean isValidate(DataSet checkSet) {
        // 입금계좌
        if (mBaseDepositAccDataSet == null) {
            // Checks run in order: deposit account, password, amount, balance, then deposit number
            // range. The first failure shows its message on the related view and returns false.
            // The deposit check looks at the DataSet, not the button text.
            showValidationError(getString(R.string.이체_입금계좌선택알럿), m입금계좌번호B);
            return false;
        }
        // 출금계좌비밀번호 4자리
        if (!UiIntegrityCheck.checkEditText4Digits(mBaseActivity,
                checkSet.findString(decodeString(21, 52599, 38)))) {
            showValidationError(getString(R.string.alert_input_password_4_digits), m출금계좌비밀번호ET);
            return false;
        }
        // 금액 체크
        String tempAmount = checkSet.findString(decodeString(305, 51023, encodedData[30]));
        log.debug(decodeString(36, 25, 13) + tempAmount);
        // Once checkEditTextTransferMoney rejects the amount, the message is chosen by shape.
        // Null, empty or 14-plus characters gets the general message; a single character equal to
        // the decoded literal gets the zero message; a longer value starting with that literal
        // gets the leading-zero message.
        if (!UiIntegrityCheck.checkEditTextTransferMoney(mBaseActivity, tempAmount, null)) {
            if (tempAmount == null || tempAmount.length() == 0 || tempAmount.length() >= 14) {
                showValidationError(getString(R.string.alert_in_transfer_input_not_valid), m이체금액ET);
            } else if (tempAmount.length() == 1
                    && tempAmount.equals(decodeString(21, 11, 45))) {
                showValidationError(getString(R.string.alert_input_zero_not_valid), m이체금액ET);
            } else if (tempAmount.length() > 1
                    && tempAmount.startsWith(decodeString(21, 11, 45))) {
                showValidationError(getString(R.string.alert_in_money_input_zero_start), m이체금액ET);
            }
            // Rejected amounts that match none of those shapes return false without a message.
            return false;
        }

        // 출금방식에 따른 이체금액과 출금조회 잔액 비교
        if(decodeString(21, 13, 45).equals(checkSet.findString(decodeString(keySeed & 0x380, 0xc23b | (keySeed & 0x380), (0xc23b | (keySeed & 0x380)) & 0x6c)))){
            // Runs only for the non-원금기준 drawing code. An error is shown when
            // compareToBetweenNumbers returns -1 for the entered amount against the balance from
            // mDataSet_출금조회.
            if(UiIntegrityCheck.compareToBetweenNumbers(
                    checkSet.findString(decodeString(305, 51023, encodedData[30])),
                    mDataSet_출금조회.findString(decodeString(273, 49427, 38))) == -1){

                // The message joins decoded text pieces with the entered amount and the balance,
                // and is attached to the radio group.
                showValidationError(
                        decodeString(371, 49651, 0) + checkSet.findString(decodeString(305, 51023, encodedData[30])) + decodeString(310, 50859, 34) +
                                mDataSet_출금조회.findString(decodeString(273, 49427, 38)) + decodeString(202, 50859, 45), m출금방식RG);

                return false;
            }
        }

        // 입금계좌 번호 범위 체크
        if (!UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(this.getActivity(),
                decodeString(272, 19, 44),
                checkSet.findString(decodeString(-encodedData[117], 0xc700 | -encodedData[117], 40)).replaceAll(decodeString(21, 8, 45), ""))) {
            // The deposit number has every match of a decoded regex removed before the range
            // check, since replaceAll treats its first argument as a regex.
            showValidationError(getString(R.string.alert_in_account_input_not_valid), m입금계좌번호B);
            return false;
        }

        return true;
    }

    private void showValidationError(String msg, View requestView) {
        // TransferUtil shows the message through alert and uses the given view as the target of
        // the error.
        TransferUtil.showValidationErrorProcess(mBaseActivity, alert, msg, requestView);
    }

	// 이체용 데이터셋을 만드는 메소드
    private void beforeProcess비밀번호체크(DataSet processSet) {
        // A fresh DataSet replaces any earlier one on each attempt, so stale values from a
        // previous try do not carry over.
        mDataSet_이체용 = new DataSet();
        mDataSet_이체용.setData(decodeString(202, 52599, 40), processSet.findString(decodeString(202, 52599, 40)));
        // The encrypted password from getEncData goes to the server; the dummy value was used only
        // for validation.
        mDataSet_이체용.setData(decodeString(21, 52599, 38), m출금계좌비밀번호ET.getEncData());
        mDataSet_이체용.setData(decodeString(18, 50971, encodedData[30]), mBaseDrwAccDataSet.findString(decodeString(-encodedData[19], 50971, 40)));
        mDataSet_이체용.setData(decodeString(-encodedData[117], 0xc700 | -encodedData[117], 40), processSet.findString(decodeString(-encodedData[117], 0xc700 | -encodedData[117], 40)));

        String withdrawCode = processSet.findString(decodeString(keySeed & 0x380, 0xc23b | (keySeed & 0x380), (0xc23b | (keySeed & 0x380)) & 0x6c));
        mDataSet_이체용.setData(decodeString(368, 52599, encodedData[30]), withdrawCode);

        // The label is picked from the same drawing code that isValidate checked.
        mDataSet_이체용.setData(decodeString(-encodedData[70], 0xcd33 | -encodedData[70], 40)
                , decodeString(21, 13, 45).equals(withdrawCode)
                        ? decodeString(321, 51031, 35) : decodeString(347, 51031, 36));

        mDataSet_이체용.setData(decodeString(217, 49851, -encodedData[79]), mDataSet_출금조회.findString(decodeString(199, 49851, encodedData[30])));
        mDataSet_이체용.setData(decodeString(303, 47527, -encodedData[79]), mDataSet_출금조회.findString(decodeString(33, 47527, encodedData[30])));
        // Today's date is formatted with a decoded pattern.
        mDataSet_이체용.setData(decodeString(331, 44107, -encodedData[79])
                , SHBStringUtil.dateForm(SHBTimeUtil.getTodayDate(), decodeString(18, 9, 45)));
        // The amount is stored in moneyForm format, while validation worked on the raw field text.
        mDataSet_이체용.setData(decodeString(305, 51023, encodedData[30])
                , SHBStringUtil.moneyForm(processSet.findString(decodeString(305, 51023, encodedData[30]))));

        mDataSet_이체용.setData(decodeString(-encodedData[64], 44247, encodedData[30] - 1), mDataSet_출금조회.findString(decodeString(308, 49308, -encodedData[79])));
        mDataSet_이체용.setData(decodeString(207, 49851, 39), mBaseDepositAccDataSet.findString(decodeString(182, 44191, encodedData[30])));
        mDataSet_이체용.setData(decodeString(219, 51023, 38), mDataSet_출금조회.findString(decodeString(219, 51023, 38)));
        mDataSet_이체용.setData(decodeString(226, 51023, 38), mDataSet_출금조회.findString(decodeString(226, 51023, 38)));
        // Carries the bank name set in initBankCode.
        mDataSet_이체용.setData(decodeString(136, 50971, encodedData[30] - 1), m출금은행명);

        mDataSet_이체용.printAllData();
        req비밀번호체크(mDataSet_이체용);
    }

 // 서버에 비밀번호체크요청
    private boolean req비밀번호체크(DataSet reqDataSet) {
        // Returns true on every path; the result arrives later in onCompleteDataService or
        // onFailDataService under tag TRANSFER_비밀번호체크_출금.
        log.debug(decodeString(280, 25, 22));
        reqDataSet.printAllData();

        mTransferService.reqTRANSFER_비밀번호체크_출금(reqDataSet);
        return true;
    }

    @Override
    public void onCompleteDataService(RequestEvent event) {
        // Parsed up front for the password-check branch; the inquiry branch fetches the parsed
        // data again.
        DataSet responseDataSet = event.getPaseData();
        switch (event.getTag()) {
            case TransferDataService.TRANSFER_INQ_마켓프리미엄신탁조회:
                mDataSet_출금조회 = event.getPaseData();
                // The withdrawal account fields are merged into the inquiry result so one bind
                // fills both.
                mDataSet_출금조회.addData(mBaseDrwAccDataSet);
                bind(mDataSet_출금조회, mMainView);
                break;
            case TransferDataService.TRANSFER_비밀번호체크_출금:
                afterProcessFor비밀번호체크(responseDataSet);
                break;
            default:
                super.onCompleteDataService(event);
                break;
        }
    }

    @Override
    public void onFailDataService(RequestEvent event) {
        // The password field is cleared on any failed request. An inquiry failure shows a
        // finishing system alert built from the server message, and other tags go to the parent
        // class.
        m출금계좌비밀번호ET.clearData();
        int tag = event.getTag();
        if (tag == TransferDataService.TRANSFER_INQ_마켓프리미엄신탁조회) {
            alert.showSystemFinishAlert(String.format(decodeString(-encodedData[89], 0, 44), event.getMessage()));
        } else {
            super.onFailDataService(event);
        }
    }

    /**
     * Depends on mDataSet_이체용 from beforeProcess비밀번호체크. It copies three response values in: one
     * under a different key, two under their own keys.
     */
    private void afterProcessFor비밀번호체크(DataSet responseData) {
        responseData.printAllData();
        mDataSet_이체용.setData(decodeString(-encodedData[2], 44191, 40), responseData.getString(decodeString(28, 52599, 40)));
        mDataSet_이체용.setData(decodeString(356, 30, 33), responseData.getString(decodeString(356, 30, 33)));
        mDataSet_이체용.setData(decodeString(-encodedData[347], 30, 33), responseData.getString(decodeString(-encodedData[347], 30, 33)));
        goConfirmActivity(mDataSet_이체용, mTransferService.getTRANSFER_COMPLETE_마켓프리미엄신탁출금Code());
    }

    private void goConfirmActivity(DataSet mData, String code) {
        Intent intent = new Intent(mBaseActivity,
                TransferDrawingConfirmActivity.class);
        // The extra carries the launching activity's class name.
        intent.putExtra(decodeString(233, 36, 17), mBaseActivity
                .getClass().getName());
        DataSet mIntentData = new DataSet();
        mIntentData.setData(decodeString(213, -encodedData[247], encodedData[30] - 1), getString(R.string.계좌이체입금));
        mIntentData.setData(decodeString(0, 62, 34),
                decodeString(21, 12, 45));
        mIntentData.setData(decodeString(-encodedData[82], -encodedData[195], 38),
                decodeString(21, 14, 45));
        // The complete code from TransferDataService is set before the transfer data is added.
        mIntentData.setData(decodeString(11, 73, 38), code);
        mIntentData.addData(mData);
        startActivity(intent, mIntentData);
    }

	/* 초기화면으로 복귀 */
	@Override
	public void actionForCancel() {
        // Drops the launch data, then resets the form, keeping the amount only when it is locked.
        mIntentDataSet = null;
		if(mIsAmountLock) initAllUIWithoutLock();
		else initAllUI();
	}

    /* 이체완료후 분기 처리. */
	@Override
	public void actionForTransferCompleted(){
		/* 이체완료후 액티비티 종료 */
		if (mIsAfterTransferExit){
			// Exiting takes priority over a return screen, which in turn takes priority over
			// opening the 계좌이체입금 menu.
			mBaseActivity.finish();
			return;
		}
		/* 복귀화면이 지정된 경우 */
		if (!StringUtil.isEmptyString(mBeforeActivity)){
			// TransferUtil reloads the activity named by the class name saved from the intent.
			TransferUtil.goReloadActivity(mBaseActivity, mBeforeActivity);
			return;
		}

		/* 일반거래 */
		mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
	}

	/* 비밀번호 초기화 */
	@Override
	public void actionForBack() {
		// Back clears only the password; other inputs stay.
		clearPwd();
	}

    @Override
    public void onSuccessESign(DataSet responseDataSet) {}

    @Override
    public void onResume() {
        super.onResume();
        // The current menu id is set again on each resume.
        setCurrentMenuId(MenuInfo.MAIN_MENU.계좌이체입금);
    }

    @Override
    public void actionForAddAuthCompleted() {

    }

    /**
     * Table read by decodeString: each entry is added to a running character value. Call sites
     * also use entries as arguments, negated or masked, so editing any entry changes many keys and
     * literals at once.
     */
    private static final short[] encodedData = {103, -71, -101, 115, -76, -97, -94, -107, -85, -88, -115, -74, -93, -109, -83,
            -103, -75, -98, -127, -91, -113, -129, 3563, -10363, 4026, -8178, -418, 7018, -2726, -674, 42, 6482, -8178,
            -418, 7018, -1977, -1802, -3066, 6382, -74, -94, -94, -94, -94, -94, -94, -94, -94, -94, -94, -94, -94, -94,
            -94, -94, -94, -94, -94, -94, -94, -94, -94, -94, -94, -124, -14602, 1250, -7946, 5883, 14945, -68, -120,
            -8178, 3523, 1622, 4889, -7230, -84, -140, -43, -109, -83, -145, -57, -80, -109, -81, -124, -64, -111, -81,
            -89, -107, -95, -81, 3563, -1683, -6870, 8474, -7230, -6619, -418, 7018, -3170, 6482, 7018, -1977, -1802,
            7025, -7230, -82, -92, -88, -101, -88, -16, -82, -96, -76, -105, -96, -111, -81, -77, -105, -105, -90, -102,
            3407, -130, 7025, -7230, 3459, -899, -8178, 3523, 1622, -6619, -418, 7018, 3563, -7010, 7025, -7230, 7018,
            -3170, 6482, -66, -7230, -106, -71, -119, -74, -93, -109, -83, -8178, -418, 7018, -3170, 6482, -10902,
            21442, -14594, 1662, 1698, -3062, 13826, -15156, -755, -4171, -66, 19692, -91, -93, -85, -91, -107, -130,
            -60, -77, -105, -81, -107, -83, -89, 7018, -3170, 6482, -108, -83, -106, -98, -80, -111, -72, -116, -83,
            -137, -60, -94, -115, -61, -5474, 6466, -74, -8178, -418, 7018, -3170, 6482, 3459, -3647, 1095, -6619, -418,
            7018, -105, -83, -102, -101, -5474, 6466, -66, -6954, 5006, 462, 1111, -115, -74, -66, -6954, 5006, 1911,
            -4119, 3666, -74, -89, -92, -89, -95, -83, -140, -60, -93, -109, -83, -79, -124, -92, -77, -105, -81, -107,
            -83, -89, -88, -111, -107, -82, -102, -68, -114, -100, -74, -93, -83, -95, -90, -104, -83, -145, -60, -94,
            -115, -61, -94, 5422, -7510, -3066, 6962, -7189, -95, 5883, -94, -94, -94, -94, -94, -94, -94, -94, -94,
            -94, -94, -94, -94, -94, -94, -94, -94, -94, -94, -124, -13026, -8178, 20922, -3066, 6382, 1250, -7946,
            5883, 4969, -6753, 14590, -106, -16198, 5422, -3426, -7189, 6413, -66, 14386, -65, -123, -2650, 4030, -8178,
            20930, -15982, -2621, 3274, -6031, 6770, 14027, 2762, 3974, -84, -144, -50, -92, -88, -101, -88, -142, -57,
            -84, -112, -93, -84, -101, -2650, 4030, -8178, 20930, -14774, -6438, -54, 6770, 14027, -82, -96, -76, -105,
            -96, -111, -81, -77, -121, -97, -75, -109, -8178, 3523, 1622, -2621, 3274, -6031, 6770, 14018, -13026,
            -8178, 6418, 14410, -21441, 6549, 14610, -13026, -8178, -94, 5883, 385, 14466, -16198, 5422, -3426, -7189,
            6413, -66, -2810, -2670, 19678, -12698, -2502, 3983, -8959, -66, 19692, -108, -14585, -4030, 7385, 10854,
            -13026, -8178, -94, 5883, 14945, -65, -123};
    /**
     * Read only through keySeed & 0x380 to build the drawing-type key used in
     * beforeProcessValidateFor비밀번호체크, isValidate and beforeProcess비밀번호체크.
     */
    private static int keySeed = 240;

    // 인코딩된 문자열 복원
    private static String decodeString(int offset, int seed, int lengthBase) {
        // Reading starts four entries past offset. offset+4+length-2 must stay inside encodedData,
        // or indexing throws ArrayIndexOutOfBoundsException.
        int index = offset + 4;
        short[] data = encodedData;
        // Result length is 46 minus lengthBase; for example, 40 yields six characters and 0 yields
        // 46. A lengthBase of 46 makes chars[0] throw, and anything above 46 throws
        // NegativeArraySizeException.
        int length = 46 - lengthBase;
        int position = -1;
        // The first character is seed + 37. Each later character adds the next table entry plus
        // 94, and the char cast wraps values to 16 bits.
        int value = seed + 37;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = value + last + 94;
            index++;
        }

        while(true) {
            position++;
            chars[position] = (char) value;
            if (position == last) {
                // intern makes equal results share one instance; callers still compare them with
                // equals.
                return new String(chars).intern();
            }

            value = value + data[index] + 94;
            index++;
        }
    }
}
