/*
 * Drives the 경조금 transfer input screen: it collects a withdrawal account and its password, a
 * deposit account, an amount, memos and a passbook wording, then confirms them. onCreate checks
 * login, builds helpers and views, picks the first withdrawable account, registers a pending
 * action and requests fraud-prevention info. Only an accepted reply runs that action, which
 * applies intent values and requests the wording list. Confirm validates the form, fills
 * mDataSet_이체용 and sends a recipient inquiry. The reply must pass duplicate, balance and
 * extra-authentication checks before TransferCongratulatorConfirmActivity opens, and
 * authentication results return through onActivityResult or onNewIntent.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.transfer.fraud.FraudPrevention;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.adapter.SimpleNativeAdapter;
import com.selrilia.bank.sbank.common.component.SHBTotalAmountLayout;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.KeyboardUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.PendingAction;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 경조금 이체.
 */
public class TransferCongratulatorInputActivity extends CommonFragmentActivity {

	/**
	 * Table read by the static decode at the end of the class. Each call starts at index 677 -
	 * indexKey and uses one entry per character after the first, so the call arguments choose
	 * which slice is read. Single entries are also passed directly as numeric decode arguments at
	 * several call sites.
	 */
	private static final short[] CODES = {74, -3, -18, 125, 14, -7, -4, -17, 5, 2, -25, 16, -3, -19, 7, -3104, 2291, -2160,
            6352, -7140, -8088, -328, 7108, 2341, -2580, -3413, 80, -13, 15, -8, -37, -1, -23, -39, -8088, -328, 7108,
            -2636, -584, 132, 6572, -3140, 476, 2796, 5165, -2580, -3413, 80, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4,
            -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -34, -14512, 1340, -7856, 5973, 15035, 22, -30, 360,
            -1040, -4704, -1492, 7108, 3653, -1593, -6780, 8564, -7140, 10160, -6504, 80, 5288, -6780, -2254, -6529,
            6452, 3653, -6529, -328, 7108, -3080, 6572, -7, 6, -3, 7, -17, -17, 3, -1, -18, -1, 23, -33, 9, -4, -7, -11,
            -8, 9, 13, -24, -10, 16, 3020, -1652, 244, 3608, 10658, -2, -21532, 6836, -2784, 1200, 1529, -193, -2160,
            -8036, 6533, -6529, -328, 7108, -8088, 6452, 3653, -1593, -6780, -10, 16, 82, -21, -6, 13, -9, -1, -42, 25,
            6, -3, -88, 25, -4, -33, 74, 3, -13, -4, -80, 88, -4, -96, 82, -21, -6, 13, -9, -1, -42, 25, 6, -3, -74, 55,
            6, -50, 36, -1, 0, 1, -85, -3, -13, 74, -11, 14, -15, 8, -23, -3, 6, -11, 1, 6, -7, -8, -15, 20, -2580,
            -473, 14924, -11208, -4484, 4736, 10940, -17644, -3536, -6529, 6452, 3653, 199, -7140, 7087, 1760, -6780,
            -980, 384, 1340, -1432, -3056, -9, -3, -21, 17, -15, 7, -12, -11, 7087, -3388, -3536, -4, -4, -4, -4, -4,
            -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -12973, -8600, 7028, 545, 13951,
            -21412, 7449, -1733, 15680, -10976, -3764, 14728, -19636, 5120, 2488, 12041, -4, -4, -4, -4, -4, -4, -4, -4,
            -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -8088, -328, 7108, -2443, 2796,
            5165, -2580, -3413, 80, 7108, -3080, 6572, 24, -7140, -16, 19, -29, 16, -3, -19, 7, -732, 1116, 3244, -6780,
            7108, -3080, 6572, -18, 9, 0, -17, -10, -2, -22, 14, 8, -8088, -328, 7108, -3080, 6572, -10812, 21532,
            -17252, -4103, 1879, 4524, -791, -4081, 24, 19782, -11, 14, -15, -1, -10, 16, -2443, 7965, -2580, 3251,
            -4484, -1, -12, -2, 1, -41, 33, -12, 5, -83, 25, -4, -33, 74, 3, -13, -4, -8088, -328, 7108, -3080, 6572,
            1340, 2208, -7480, -1428, 19848, -21020, 5973, 527, 14504, -12936, -8088, -524, 1697, 5355, -567, 479,
            14552, -13084, -8208, 10345, -8869, 24, 19782, -3104, 2683, 1340, -2559, 1211, 3564, 872, 7415, -4732,
            15676, -12936, -8088, -328, 7108, -7312, 21532, -14256, -204, 3496, -2972, 13916, -15066, -10, 15064,
            -19776, 1680, 18084, -12936, -8088, -328, 7108, -4148, 18368, -17252, -4103, 21343, -19468, 4524, -791,
            -4081, 24, -8088, -328, 7108, -3080, 6572, 24, -7140, -15, 7, -12, -11, -7, 11, -26, -9, 16, -6529, 6452,
            3653, -10273, 4116, -6529, -328, 7108, -3080, 6572, 24, -7140, -1, -13, -6, -2, 1, -17, 7, -26, 7, 7, 5,
            -20, -6529, -328, 7108, 2341, -2580, -3413, 80, -3104, 2291, -2160, -6529, 6452, 3653, -1593, -6780, -25, 7,
            5, -20, 1340, -7856, 5973, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4,
            -4, -4, -4, -4, -12973, -8600, 7028, 545, 13951, -21412, 7449, 13959, 59, 4, -50, 31, -4, 1, 7, -15, 2, -5,
            -49, 48, -5, -16, -67, -15697, 15680, -10976, -3764, 14728, -19636, 5120, 2488, 12041, -4, -4, -4, -4, -4,
            -4, -4, -4, -4, -4, -4, -4, -4, -199, 4199, 6572, 74, -14590, 1340, -7856, 5973, 15061, 8, -21, 16, -21, 23,
            -17, -17, 3, -1, -18, -1, 23, -33, 9, -4, -7, -11, -8, 9, 13, -24, -10, 16, -8600, 7028, 545, -5793, 3517,
            1319, -2160, -8831, 4809, 386, 8445, -2580, 3251, -4484, -21, -6, 13, -9, -1, -14002, -3132, -4492, 1697,
            5355, -567, 15061, -30, -3132, -4492, 1697, 5355, -567, -6529, 6452, 3653, -6920, -8088, 6452, 3653, -10273,
            4116, 545, -2181, 16128, -18376, -2664, 6524, 14500, -10592, 10584, -14512, -207, -6829, 1697, 8896, -8869,
            24, 19782, -8088, -328, 7108, -3080, 6572, -7360, 18080, -16132, 4025, 1143, -3952, 780, -1992, 1368, 14742};
	/**
	 * Fixed mask combined with literals through &, | and >>> at call sites to form decode
	 * arguments; nothing in the shown code reassigns it.
	 */
	private static int sMask = 245;

	/**
	 * Request data built by beforeProcess수취인조회 for the recipient inquiry. set이체수취인공통Data reads it
	 * back when the reply arrives, so it must be filled before that reply is handled.
	 */
	private DataSet 			mDataSet_이체용;
	/**
	 * Created once in initDataForTransfer. initData resets it whenever the withdrawal account is
	 * re-initialised, setData records whether the deposit data came from a speed-transfer item, a
	 * recent account or a frequent account, and getE2EData reads it when the inquiry is sent.
	 */
	private AddFuncExtE2E		mFuncExtE2E;

	private Button m출금계좌번호B;

	private SHBTotalAmountLayout mTotalAmountL = null;

	private SBSecureEditText m출금계좌비밀번호ET = null;

	private View m입금영역L = null;	
	
	private SBSecureEditText m입금계좌ET;

	private SBEditText m이체금액ET;

	private TextView m이체금액한글T;

	private Button m통장표시문구B = null;
	
	private Button m간편통장메모B = null;
	
	private SBEditText m내통장표시ET = null;
	
	private SBEditText m받는통장표시ET = null;

	private String m입금은행코드;
	private String m입금은행명;

	/**
	 * Code attribute of the chosen passbook wording, set by setCongratulatorWord and sent with the
	 * inquiry; it stays null until the wording list arrives.
	 */
	private String m통장표시코드 = null;
	
	/**
	 * Wording entries parsed from the server reply. The list is null until the first successful
	 * parse, and a reply with no entries leaves the previous list in place.
	 */
	private ArrayList<DataSet> mCongratulatorWordList = null;

	private LockScrollView mContentLayout = null;

	private TopTitleView mTitleView;
	
	/**
	 * Code of the selected simple memo item, sent with the inquiry.
	 */
	private String mSimpleMemoCode = null;
	
	/**
	 * Fraud-prevention reply kept by afterProcessE2114ForInit once it passes both dialog checks;
	 * afterProcessE2114for수취인 and goAdditionAuth both read it later.
	 */
	private DataSet mE2114사기예방DataSet = null;

	private String m바로가기ID = null;

	/**
	 * Launching-intent data read by the pending action. actionForCancel sets it to null, so a
	 * later run of that action applies nothing from it and only requests the wording list.
	 */
	private DataSet mIntentDataSet = null;
	/**
	 * Currently chosen withdrawal account, or null when none is set. Validation fails on null, and
	 * the cancel paths look it up again by its display value.
	 */
	private DataSet mBaseDrwAccDataSet = null;

	private AccountListUtil mAccountUtils;

	private TransferDataService mTransferService = null;
	private TransferMgrDataService mAccMgrService = null;

	/**
	 * Inquiry reply after set이체수취인공통Data has added to it; it is kept so the confirm screen can
	 * still be opened once extra authentication completes.
	 */
	private DataSet mRequestDataSet = null;

	private SHBBankCodeManager mBankCodeMgr = null;

	/**
	 * Holds the action that applies intent values. It is registered in onCreate and run only from
	 * onCompleteDataService after the fraud reply is accepted.
	 */
	private PendingAction mPending = null;

	private boolean mIsInitSetAccount = false;
	/**
	 * Set by the pending action when the intent asks to lock the deposit account or the amount;
	 * these flags make actionForCancel keep the locked values instead of clearing them.
	 */
	private boolean mIsDepositLock = false;
	private boolean mIsAmountLock = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_congratulator_input_activity);

		// Without certificate login the screen logs, shows an alert that finishes the activity and
		// returns before any helper, view field or account is set up, so none of the later steps
		// run.
		if (!mLogInHelper.isCertLogIn()) { //----------------------------- 인증 로그인 확인 (S)
			log.error(decode(306, sMask & 0x3f, 76));
			alert.showCustomFinishAlert(decode(CODES[234], sMask & 0x3e, 51032));
			return;
		} //------------------------------------------------------------- 인증 로그인 확인 (E)

		// init must run first, because every following step uses the services, account utility or
		// bank code manager it creates.
		init();
		
		// The E2E helper must exist before initDrwAccount, which calls its initData.
		initDataForTransfer();
		
		// Views are bound here before any step writes text into them.
		initBaseLayout();
		
		initBankCode();
		initDrwAccount();

		initSimpleMyMemo();

		// If a decoded login-info field equals a decoded constant, the screen finishes with the
		// 지연이체미가입오류문구 message. This check runs only after the layout and the first account are
		// already set.
		if(decode(597, 69, 57).equals(getLoginInfo().findString(decode(451, 64, 51616)))) {
			alert.showFinishAlertMsg(getString(R.string.지연이체미가입오류문구));
			return;
		}
		
		// When there is no withdrawable account, the screen finishes instead of continuing.
		if(mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌) == null) {
			alert.showFinishAlertMsg(getString(R.string.출금계좌없음Alert));
			return;
		}
		
		// This only registers the intent-handling action; it does not run it here.
		reserveRelationAction();
		
		// 추가인증서비스 조회하기.
		startFraudService();
	}

	private void init() {
		// Creates the helpers once per onCreate and resets the lock flags, so a fresh screen
		// always starts unlocked.
		mTransferService = new TransferDataService(this);
		mAccMgrService = new TransferMgrDataService(this);

		mAccountUtils = new AccountListUtil(this, getLogInHelper());
		mIntentDataSet = getIntentDataSet();

		mBankCodeMgr = new SHBBankCodeManager(this);

		mPending = new PendingAction();
		
		mIsInitSetAccount = false;        
		mIsDepositLock = false;
		mIsAmountLock = false;
	}

	private void initDataForTransfer() {
		// An existing helper is reused, but initData is called either way.
		if (mFuncExtE2E == null) {
			mFuncExtE2E = new AddFuncExtE2E(this);
		}

		mFuncExtE2E.initData();
	}

	private void initBaseLayout() {
		// mContentLayout is passed to the lock layout as the scroll view whose events it follows.
		mContentLayout = (LockScrollView) findViewById(R.id.contentLayout);
		((LockTopLinearLayout) findViewById(R.id.lockLayout)).bindScrollEventView(mContentLayout);

		mTitleView = (TopTitleView) findViewById(R.id.mainTitle);

		m출금계좌번호B = (Button) findViewById(R.id.출금계좌번호B);
		mTotalAmountL = (SHBTotalAmountLayout) findViewById(R.id.totalAmount);
		m출금계좌비밀번호ET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);

		m입금영역L = findViewById(R.id.입금영역L);
		m입금계좌ET = (SBSecureEditText) findViewById(R.id.입금계좌ET);

		m이체금액ET = (SBEditText) findViewById(R.id.이체금액ET);
		m이체금액한글T = (TextView) findViewById(R.id.이체금액한글T);

		m통장표시문구B = (Button) findViewById(R.id.통장표시문구B);
		
		m간편통장메모B = (Button) findViewById(R.id.간편통장메모B);
		m내통장표시ET = (SBEditText) findViewById(R.id.내통장표시ET);
		m받는통장표시ET = (SBEditText) findViewById(R.id.받는통장표시ET);

		// 키보드 및 입력 행위 설정.

		// 계좌번호 입력을 전부 보안키보드로 제어하게 한다.
		m입금계좌ET.setPasteAvailable(true);
		m입금계좌ET.setForceBinding(true);
		m입금계좌ET.setSecureDisplayEnabled(false);
		m입금계좌ET.setPasteAvailable(true);

		m출금계좌비밀번호ET.setLimitAction(2);
		m출금계좌비밀번호ET.setShowDoneButton(false);

		// 금액, 한글금액 제어한다.
		TransferUtil.bindMoneyTextEvent(m이체금액ET, m이체금액한글T);

		// 받는사람통장표시메모, 내가쓰는통장표시메모 글자 제한 14자
		TransferUtil.setLengthLimitWatcher(m받는통장표시ET, 14);
		TransferUtil.setLengthLimitWatcher(m내통장표시ET, 14);

		// 받는분 통장표시, 보내는분 통장표시 위치 이동 액션 설정
		TransferUtil.setLastComponentAction(m받는통장표시ET, mContentLayout);
		TransferUtil.setLastComponentAction(m내통장표시ET, mContentLayout);
	}

	private void reserveRelationAction() {
		// The anonymous callback has its own CODES table, sMask and decode, which shadow the
		// activity's own; every key used inside it comes from this smaller table.
		PendingAction.IActionCB pcb = new PendingAction.IActionCB() {
			private static final short[] CODES = {58, 67, 46, 108, -24, -14, -18, -5, -18, -7124, 3064, -6588, -40, 7124, 2,
                    -23, 0, -8, -26, 5, -34, 10, -23, 31, -46, -12, 9, -45, -22, 35, -45, -23, -11, -16, -2, -23, 39,
                    -46, -12, 19, -49, -22, 6, -13, -22, -5, -13, -23, -11, -16, -2, -23, 39, -46, -12, 9, -45, -22, 38,
                    -56, -14, -18, -5, -18, 36, -49, -22, 6, -13, -22, -5};
			private static int sMask = 29;

			@Override
			public void doAction() {
				// Scheme 복구에 대한 action 구현한다.

				if (mIntentDataSet == null) {
				    start경조금문구조회();
					return ;
				}

				// A withdrawal account number is looked up under one key and, if empty, under a
				// second key. A non-empty value then either selects that account or shows an
				// alert.
				String accNo = mIntentDataSet.findString(decode(-CODES[43], 44139, CODES[19]));
				if (StringUtil.isEmptyString(accNo) == true) {
					int keyMask = sMask & 6;
                    accNo = mIntentDataSet.findString(decode(keyMask, keyMask | 0x1a, CODES[21]));
				}
				if (StringUtil.isEmptyString(accNo) == false) {
					// 출금 계좌 번호를 사전에 입력 받아와야 한다.
					checkAndSetDrwAccount(accNo);
				}

				// The intent-supplied deposit account and amount are reduced by convertPureNumber
				// before being written into the fields.
				String myDepositAccNo = mIntentDataSet.findString(decode(sMask >>> 2, -CODES[32], 42));
				if (StringUtil.isEmptyString(myDepositAccNo) == false) {
					m입금계좌ET.setText(SHBStringUtil.convertPureNumber(myDepositAccNo));
				}

				String moneyStr = mIntentDataSet.findString(decode(-CODES[43], -CODES[17], CODES[16]));
				if (StringUtil.isEmptyString(moneyStr) == false) {
					setAmount(SHBStringUtil.convertPureNumber(moneyStr));
				}

				// A lock value in the intent counts only when it equals a specific decoded value;
				// then the flag field is set and the matching row is disabled. The second lookup
				// reuses the same variable for the amount lock.
				String tmpDepositLockValue = mIntentDataSet.findString(decode(CODES[16], -CODES[33], -CODES[4]));
				if(StringUtil.isEmptyString(tmpDepositLockValue) == false) {
					if(decode(-CODES[6], CODES[16], CODES[16]).equals(tmpDepositLockValue)) {
	                    mIsDepositLock = true;
	                    setDepositLock();
	                }
				}

				tmpDepositLockValue = mIntentDataSet.findString(decode(sMask & 6, -CODES[33], -CODES[33] | 0x25));
				if(StringUtil.isEmptyString(tmpDepositLockValue) == false) {
					if(decode(-CODES[6], CODES[16], CODES[16]).equals(tmpDepositLockValue)) {
	                    mIsAmountLock = true;
	                    setAmountLock();
	                }
				}
			
				// The wording request is issued last, after every intent value has been applied.
				start경조금문구조회();
			}

			// 난독화된 문자열을 복원한다.
			private static String decode(int lengthKey, int valueKey, int indexKey) {
				// Builds a string of 19 - lengthKey characters, starting from index indexKey + 4.
				// The first character is valueKey + 89, and each next one subtracts the next table
				// entry and 12. For example, lengthKey 12 gives 7 characters and reads entries
				// indexKey + 4 through indexKey + 9. The result is interned.
				int index = indexKey + 4;
				short[] codes = CODES;
				int value = valueKey + 89;
				int length = 19 - lengthKey;
				int pos = 0;
				char[] chars = new char[length];
				if (codes == null) {
					value = value + -index++ - 12;
				}
				while (true) {
					chars[pos++] = (char) value;
					if (pos == length) {
						return new String(chars).intern();
					}
					short code = codes[index];
					index++;
					value = value + -code - 12;
				}
			}

		};
		// Stored under the scheme-link type; doPendingAction runs whatever is stored for that
		// type.
		mPending.putAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK, pcb);
	}

	private void doPendingAction() {
		mPending.doAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK);
	}

	private void setDepositLock() {
        // Disables every child of the deposit row and the deposit field itself, so the
        // intent-supplied account cannot be edited.
        ViewGroup layout = (ViewGroup)findViewById(R.id.입금계좌BL);
        for (int i = 0, length = layout.getChildCount(); i < length; i++) {
            View child = layout.getChildAt(i);
            child.setEnabled(false);
        }
        
        m입금계좌ET.setEnabled(false);
    }

    private void setAmountLock() {
        // Same treatment for the amount row and field, so the intent-supplied amount cannot be
        // edited.
        ViewGroup layout = (ViewGroup)findViewById(R.id.이체금액BL);
        for (int i = 0, length = layout.getChildCount(); i < length; i++) {
            View child = layout.getChildAt(i);
            child.setEnabled(false);
        }
        
        m이체금액ET.setEnabled(false);
    }

	private void initDrwAccount() {
		// Selects the first withdrawable account with the password cleared, then resets the E2E
		// helper.
		setDrwAccount(mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true), true);
		mFuncExtE2E.initData();
	}

	private void checkAndSetDrwAccount(String drwAcc) {
		// If the requested account is not in the withdrawable list, an alert is shown and the
		// screen falls back to the first account only after that alert is dismissed. Otherwise the
		// account is selected and the password cleared.
		DataSet dsAcc = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, drwAcc, true);
		if (dsAcc == null) {
			alert.showCustomAlert(getString(R.string.출금계좌가다른계좌로변경되었습니다), new DialogInterface.OnClickListener() {
				/** {@inheritDoc} */
				@Override
				public void onClick(DialogInterface dialog, int which) {
				    initDrwAccount();
				}
			}, false);
		} else {
			setDrwAccount(dsAcc, true);
		}
	}

	private void setDrwAccount(DataSet dsAcc, boolean isClearPwd) {
		// The account is stored before any view update, so even null replaces the previous one. In
		// that case the button shows the 출금계좌정보가없음 text and the total-amount layout receives null.
		mBaseDrwAccDataSet = dsAcc;

		String btnText = getString(R.string.출금계좌정보가없음);
		if (mBaseDrwAccDataSet != null) {
		    btnText = dsAcc.findString(decode(CODES[80], CODES[80] & 0xd0, 44196));
		}

		m출금계좌번호B.setText(btnText);
		mTotalAmountL.setAccountNo(mBaseDrwAccDataSet);

		// When isClearPwd is true, a changed account always starts with an empty password field.
		if (isClearPwd) {
			clearPwd();
		}
	}

	/**
	 * 그리기 없이 입력 Data 초기화한다.
	 */
	private void clearInputLayoutWithoutDrawing() {
		// Resets the bank to the default and empties the deposit account, amount and recipient
		// memo. The sender memo is then replaced by the 직접입력 item's text through setSimpleMemo.
		initBankCode();

		TransferUtil.clearData(m입금계좌ET);
		setAmount("");
		m받는통장표시ET.setText("");

	    initSimpleMyMemo();
	}

	private void clearPwd() {
		TransferUtil.clearData(m출금계좌비밀번호ET);
	}

	private void initSimpleMyMemo() {
	    setSimpleMemo(TransferUtil.SIMPLE_MY_MEMO.직접입력);
	}
	
	private void initBankCode() {
		// The default deposit bank is the fixed code constant from SHBBankCodeManager, and its
		// name comes from the manager.
		m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
		m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);
	}

	private void setBankCode(String pBankCd) {
		m입금은행코드 = pBankCd;
		m입금은행명 = mBankCodeMgr.getBankName(pBankCd);
		
		// If the manager has no name for the code, both the code and the name fall back to the
		// default bank.
		if(StringUtil.isEmptyString(m입금은행명) == true) {
			initBankCode();
			return ;
		}
	}

	private void setAmount(String money) {
		m이체금액ET.setText(money);
	}

	private void delAmount() {
		setAmount("");
	}

	/**
	 * 입력된 이체금액에 지정한 금액을 더한다.
	 * 
	 * @param nAmount 더할 금액
	 */
	private void addMoney(long nAmount) {
		// Adds nAmount through TransferUtil.addMoney and writes the result back as a decimal
		// string; the quick buttons call this with 10000, 50000, 100000 or 1000000.
		setAmount(String.valueOf(TransferUtil.addMoney(m이체금액ET, nAmount)));
	}

	public void beforeProcessValidateFor수취인() {
		DataSet ds = new DataSet();
		// Gathers the form into a plain DataSet. Both account texts are trimmed and stripped of
		// every match of one decoded pattern, and the password is taken with getDumyData, not the
		// encrypted value, for validation only.
		String mePureAcc = StringUtil.notNullString(m입금계좌ET.getText().toString().trim()
				.replaceAll(decode(643, sMask & 0x14f, CODES[122]), ""));

		ds.setData(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140)),
				m출금계좌번호B.getText().toString().trim().replaceAll(decode(643, sMask & 0x14f, CODES[122]), ""));

		ds.setData(decode(578, 64, 51045), mePureAcc);
		ds.setData(decode(643, 62, 52604), m출금계좌비밀번호ET.getDumyData());

		ds.setData(decode(162, 66, 51028), m이체금액ET.getText().toString());

		ds.setData(decode(311, sMask & 0x140, 0xbbbb | (sMask & 0x140)), m받는통장표시ET.getText().toString().trim());
		ds.setData(decode(CODES[561], sMask & 0x143, 45204), m내통장표시ET.getText().toString().trim());

		// The bank code and name come from the fields set by initBankCode or setBankCode, not from
		// the deposit field.
		ds.setData(decode(205, 64, 51045), m입금은행코드);
		ds.setData(decode(459, 64, 51045), m입금은행명);

		// The inquiry is sent only when every check in isValidate passes.
		if (isValidate(ds)) {
			beforeProcess수취인조회(ds);
		}
	}

	private boolean isValidate(DataSet ds) {
		// Checks run in a fixed order and stop at the first failure, each with its own alert and
		// focus target: withdrawal account, 4-digit password, deposit account, amount, same
		// account, then the two memo limits.
		if (mBaseDrwAccDataSet == null) {
			showValidationError(decode(CODES[189], CODES[189] | 0x36, 52604), m출금계좌번호B);
			return false;
		}

		if (UiIntegrityCheck.checkEditText4Digits(this, ds.findString(decode(643, 62, 52604))) == false) {
			showValidationPasswordErrorProcess(getString(R.string.alert_input_password_4_digits), m출금계좌비밀번호ET, m이체금액ET);
			return false;
		}
		
		String bankCd = ds.findString(decode(205, 64, 51045));
		String bankNm = ds.findString(decode(459, 64, 51045));
		String accNo = ds.findString(decode(578, 64, 51045));

		if (UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(this, bankNm, accNo) == false) {
			showValidationPasswordErrorProcess(getString(R.string.alert_in_account_input_not_valid), m입금계좌ET, m이체금액ET);
			return false;
		}

		String moneyStr = ds.findString(decode(162, 66, 51028));

		log.debug(decode(629, -CODES[30], -CODES[79]) + moneyStr);

		if (UiIntegrityCheck.checkEditTextTransferMoney(this, moneyStr, null) == false) {
			// When the amount check fails, the message depends on the text: null, empty or 14 or
			// more characters; a single character equal to one decoded value; or longer text
			// starting with that value. Any other failing amount returns false with no alert.
			if (moneyStr == null || moneyStr.length() == 0 || moneyStr.length() >= 14) {
				showValidationPasswordErrorProcess(getString(R.string.alert_in_transfer_input_not_valid), m이체금액ET, m받는통장표시ET);
			} else if (moneyStr.length() == 1 && moneyStr.equals(decode(643, sMask & 0x14f, CODES[11]))) {
				showValidationPasswordErrorProcess(getString(R.string.alert_input_zero_not_valid), m이체금액ET, m받는통장표시ET);
			} else if (moneyStr.length() > 1 && moneyStr.startsWith(decode(643, sMask & 0x14f, CODES[11]))) {
				showValidationPasswordErrorProcess(getString(R.string.alert_in_money_input_zero_start), m이체금액ET, m받는통장표시ET);
			}

			return false;
		}

		// The same-account check applies only to the default bank. It compares the stripped
		// withdrawal button text with the stripped deposit account.
		if (SHBBankCodeManager.isSinhanBankCode(bankCd)) {
			String myAccNo = ds.findString(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140)));
			if (myAccNo.equals(accNo)) {
				showValidationError(getString(R.string.출금계좌이체계좌동일), null);
				return false;
			}
		}

		// 받는 통장표시 메모 글자 갯수 제한체크
		if (TransferUtil.isOverByteLength(m받는통장표시ET, 14)) {
			showValidationPasswordErrorProcess(getString(R.string.받는분통장메모오류), m받는통장표시ET, m내통장표시ET);
			return false;
		}
		// 내통장 표시 메모 글자 갯수 제한체크
		if (TransferUtil.isOverByteLength(m내통장표시ET, 14)) {
			showValidationPasswordErrorProcess(getString(R.string.보내는분통장메모오류), m내통장표시ET, m받는통장표시ET);
			return false;
		}

		return true;
	}

	private void showValidationPasswordErrorProcess(String message, final View v, final View otherViewgeneraged) {
		alert.showCustomAlert(message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// After the alert is dismissed, focus returns to v unless the activity is
				// finishing or v is null or disabled.
				if (isFinishing()) {
                    return;
                }

				if (v == null) {
				    return;
				}
				if (!v.isEnabled()) {
				    return;
				}
				// If v already has focus, a secure field is clicked and nothing else happens. Any
				// other field first hands focus to otherViewgeneraged, or clears its own focus, so
				// the requestFocus below is a real focus change.
				if (v.hasFocus()) {
					if (v instanceof SBSecureEditText) {
						v.performClick();
						return;
					} else {
						if (otherViewgeneraged != null) {
							otherViewgeneraged.requestFocus();
						} else {
							v.clearFocus();
						}
					}
				}

				v.requestFocus();
				// Only EditText fields get the delayed soft keyboard.
				if (v instanceof EditText) {
					KeyboardUtil.showDelayKeyboard(TransferCongratulatorInputActivity.this, v);
				}
			}
		}, false);
	}

	/**
	 * validation 오류시 팝업창을 띄워준다.
	 * 
	 * @param message 오류 문구
	 * @param v 오류가 발생한 View
	 */
	private void showValidationError(String message, View v) {
		TransferUtil.showValidationErrorProcess(this, alert, message, v);
	}

	private void beforeProcess수취인조회(DataSet dsData) {
		// Rebuilt on every confirm, so it reflects the form as it was at the latest request.
		mDataSet_이체용 = new DataSet();

		// 보안키패드로 입력받은 비밀번호 암호화 데이터
		mDataSet_이체용.setData(decode(643, 62, 52604), m출금계좌비밀번호ET.getEncData());

		// The withdrawal account is read from mBaseDrwAccDataSet under a different key. Several
		// validated values are copied in under keys that differ from the ones in dsData.
		mDataSet_이체용.setData(decode(533, sMask & 0x140, 0xcd3c | (sMask & 0x140)),
				mBaseDrwAccDataSet.findString(decode(592, 64, 50976)));
		mDataSet_이체용.setData(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140)),
				dsData.findString(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140))));
		mDataSet_이체용.setData(decode(578, 64, 51045), dsData.findString(decode(578, 64, 51045)));
		mDataSet_이체용.setData(decode(-CODES[469], sMask & 0x143, 0xc724 | (sMask & 0x143)),
				dsData.findString(decode(459, 64, 51045)));
		mDataSet_이체용.setData(decode(171, sMask & 0x140, 0xc725 | (sMask & 0x140)),
				dsData.findString(decode(205, 64, 51045)));
		mDataSet_이체용.setData(decode(162, 66, 51028), dsData.findString(decode(162, 66, 51028)));
		mDataSet_이체용.setData(decode(sMask & 0x3bf, 62, 51045),
				dsData.findString(decode(311, sMask & 0x140, 0xbbbb | (sMask & 0x140))));
		mDataSet_이체용.setData(decode(657, 62, 52604), dsData.findString(decode(CODES[561], sMask & 0x143, 45204)));
		
		// The wording code and text and the simple memo code come straight from fields; m통장표시코드 is
		// null if no wording was ever set.
		mDataSet_이체용.setData(decode(454, 66, 44189), m통장표시코드);
		mDataSet_이체용.setData(decode(438, 66, 44189), m통장표시문구B.getText().toString());
		mDataSet_이체용.setData(decode(587, 63, 44004), mSimpleMemoCode);
	
		mDataSet_이체용.printAllData();
		req수취인조회(mDataSet_이체용);
	}

	private void req수취인조회(DataSet dsData) {
		// Sends the inquiry with E2E data for the current deposit bank; the reply arrives in
		// onCompleteDataService under TRANSFER_CONFIRM_경조금수취인.
		mTransferService.reqTRANSFER_CONFIRM_경조금수취인(dsData, getE2EData(m입금은행코드));
	}

	private DataSet getE2EData(String bankCd) {
		// Passes the bank code and the deposit and amount fields to the helper, which builds the
		// E2E data for the chosen account.
		return mFuncExtE2E.get선택한계좌데이터(this, bankCd, m입금계좌ET, m이체금액ET);
	}

	// 스피드 이체 관련.

	/**
	 * 스피드이체 리스트 요청한다.
	 */
	private void reqSpeedTransferList() {
		// The list comes back under TRANSFER_자주쓰는이체_조회 and is shown by showResponse스피드이체리스트.
		TransferUtil.reqSpeedTransferList(this, mAccMgrService);
	}

	/**
	 * 스피드이체리스트 화면 정보를 보여준다.
	 * 
	 * @param ds 스피드이체 리스트 응답 데이터
	 */
	private void showResponse스피드이체리스트(DataSet ds) {
		// Each tapped item is handed to bindSpeedTransferData.
		TransferUtil.showResponse스피드이체리스트(this, ds, mBankCodeMgr, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataSet ds = (DataSet) parent.getItemAtPosition(position);
				bindSpeedTransferData(ds);
			}
		});
	}

	/**
	 * 스피드이체화면에서 선택한 내용을 data 와 UI에 보여준다.
	 * 
	 * @param ds 선택한 스피드이체 항목
	 */
	private void bindSpeedTransferData(DataSet ds) {
		ds.printAllData();
		
		// UI setting
		String bankCd =  ds.findString(decode(171, sMask & 0x140, 0xc725 | (sMask & 0x140)));
		
		// 신한이 아닌 계좌는 계좌번호 미노출
        if(TransferUtil.checkAndShowDialogExcpetSinhanBankCode(TransferCongratulatorInputActivity.this, getString(R.string.경조금이체),bankCd) == true) {
        	return ;
        }
		
        // Copies the two memo values into the keys that bind reads, using empty strings in place
        // of null.
        String myMem = ds.findString(decode(636, 62, 48340));
		String mMem = ds.findString(decode(366, 63, 48123));
		ds.setData(decode(657, 62, 52604), StringUtil.notNullString(myMem));
		ds.setData(decode(sMask & 0x3bf, 62, 51045), StringUtil.notNullString(mMem));

		// setBankCode may replace an unknown code with the default, so the name written back is
		// the one actually used.
		setBankCode(ds.findString(decode(171, sMask & 0x140, 0xc725 | (sMask & 0x140))));
		ds.setData(decode(581, 66, 51045), m입금은행명);

		// If the account value already contains the pattern that beforeProcessValidateFor수취인
		// strips, it is copied as is. Otherwise it is formatted and the formatted text is written
		// under both keys, so later lookups see the same form.
		if (ds.findString(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140))).contains(decode(643, sMask & 0x14f, CODES[122])))
        {
		    ds.setData(decode(344, 66, 44196), ds.findString(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140))));
        }
        else
        {
            ds.setData(decode(344, 66, 44196),
            		SHBStringUtil.accountFormat(ds.findString(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140)))));
            ds.setData(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140)), ds.findString(decode(344, 66, 44196)));
        }
		
		String drwNo = ds.findString(decode(344, 66, 44196));
		// The item's account must also be withdrawable. If it is not, an alert is shown and the
		// previous account is kept, or the first one chosen, and the deposit data is still bound
		// below.
		DataSet dsDrwAcc = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, drwNo);
		if (dsDrwAcc == null) {
			alert.showCustomAlert(decode(256, -CODES[72], 46289));
			
			if(mBaseDrwAccDataSet != null) {
			    setDrwAccount(mBaseDrwAccDataSet, true);
			}
			else {
			    initDrwAccount();
			}
		} else {
		    // 기존에 사용하던 계좌와 변경된 계좌를 확인하고 변경 사항이 있으면 다시 한번 dialog 에 보여줌
		    if(mBaseDrwAccDataSet != null) {
		        // If the found account differs from the current one, an extra alert is shown
		        // before switching.
		        if(!dsDrwAcc.findString(decode(344, 66, 44196)).equals(mBaseDrwAccDataSet.findString(decode(344, 66, 44196)))) {
		            alert.showCustomAlert(decode(332, CODES[184] - 1, 52604));
		        }
		    }
		    
			setDrwAccount(dsDrwAcc, true);
			// The speed-transfer item is recorded in the E2E helper only when its account was
			// found.
			mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.스피드이체, ds, ds.findString(decode(210, 64, 51)));
		}

		// Fills the deposit-area views from the prepared ds.
		bind(ds, m입금영역L);

		if (m바로가기ID != null) {
			m바로가기ID = null;
		}

		setPasswdFocusedIfNeed();
	}

	private void setPasswdFocusedIfNeed() {
		// 출금 관련 계좌 세팅.
		if (mIsInitSetAccount) {
			m출금계좌비밀번호ET.requestFocus();
			mIsInitSetAccount = false;
		}
	}

	/**
	 * 이체 수취인 조회를 시작한다.
	 */
	private void reqTransfer수취인() {
		beforeProcessValidateFor수취인();
	}

	@Override
	public void onClick(View view) {
		// Dispatches the screen's buttons by id; any other id is ignored.
		switch (view.getId()) {
			case R.id.만1B:
				addMoney(10000L);
				break;

			case R.id.만5B:
				addMoney(50000L);
				break;

			case R.id.만10B:
				addMoney(100000L);
				break;
			case R.id.만100B:
				addMoney(1000000L);
				break;

			case R.id.delB:
				delAmount();
				break;

			case R.id.확인B:
				// Confirm calls showLockScreen(0) before validating and sending the inquiry.
				showLockScreen(0);
				reqTransfer수취인();
				break;

			case R.id.취소B:
				// Cancel simply closes the screen.
				finish();
				break;

			case R.id.최근입금계좌B:
			    // 최근이체계좌 선택. 그리고 그 내용에 따라 이체계좌 정보를 보여준다.
			    showRecentAccountList();
				break;
			case R.id.자주쓰는계좌B:
				showFrequentlyAccountList();
				break;
			case R.id.출금계좌번호B:
				showDrawingAccountList();
				break;
			case R.id.스피드이체B:
				reqSpeedTransferList();
				break;
			case R.id.간편통장메모B:
				showSimpleMyMemoList();
				break;
            case R.id.통장표시문구B:
                showCongratulatorWordList();
                break;
		}
	}
	
	private void showSimpleMyMemoList() {
        TransferUtil.showSimpleMyMemoList(this, new TransferUtil.IOnSelectSimpleMyMemo() {
            @Override
            public void onSelect(TransferUtil.SIMPLE_MY_MEMO item) {
                setSimpleMemo(item);
            }
        });
    }
	
	private void setSimpleMemo(TransferUtil.SIMPLE_MY_MEMO simpleMyMemo) {
        // The button gets the item's label, the sender memo field gets its text, and the code is
        // kept for the inquiry.
        m간편통장메모B.setText(simpleMyMemo.mBtnText);
        
        m내통장표시ET.setText(simpleMyMemo.mUIText);
        
        mSimpleMemoCode = simpleMyMemo.mCode;
    }

	// 최근이체계좌 지원.

	private void showRecentAccountList() {
		// Recent-account picker; the title passed in is a decoded string.
		mAccountUtils.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.최근입금계좌, decode(538, sMask & 0x140, 52540),
				new AdapterView.OnItemClickListener() {
					// This listener has its own table, mask and decode, separate from the
					// activity's.
					private static final short[] CODES = {35, 41, -61, 104, -7572, 6997, -6065, 6916, 4117, -1129, -6316, -7572,
		                    6997, -6065, 136, 7572, -2616, 7036, 446, 473, 464, 443, 473, 473, 438, 455, 480, 449, 467, 468,
		                    423, 479, 458, 462, 469, 466, 409, 494, 460, 472, 466, 453, 466, 420, 489, 470, 461, 376, 533, 465,
		                    450, 461, 479, 398};
					private static int sMask = 2;

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						DataSet ds = (DataSet) parent.getItemAtPosition(position);
						// Items from other banks are rejected by a dialog before any field
						// changes.
						String bankCd = ds.findString(decode(sMask | 8, sMask - 2, 0xcd09 | (sMask - 2)).intern());
						
						// 신한이 아닌 계좌는 계좌번호 미노출
                        if(TransferUtil.checkAndShowDialogExcpetSinhanBankCode(TransferCongratulatorInputActivity.this,
                                getString(R.string.경조금이체),
                                bankCd) == true) {
                        	return ;
                        }
						
						// 공통
						setBankCode(bankCd);

						// The deposit field is overwritten only when the item has an account
						// value.
						if (ds.findString(decode(sMask | 8, (sMask | 8) - 3, 52489).intern()) != null) {
                            m입금계좌ET.setText(ds.findString(decode(sMask | 8, (sMask | 8) - 3, 52489).intern()));
                        }
						// 간편이체메모 세팅.
						String memo = ds.findString(decode(9, 14, sMask - 2).intern());
						log.debug(decode(sMask - 2, (sMask - 2) | 0x17, 32).intern() + memo);
						
						// The memo read from the item goes to the E2E helper, not to the memo
						// fields.
						mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.최근입금계좌, ds, memo);
					}

					// 난독화된 문자열을 복원한다.
					private static String decode(int lengthKey, int indexKey, int valueKey) {
						// Builds 28 - 2 * lengthKey characters, starting from index indexKey + 4.
						// The first character is valueKey + 83, and each next one adds the next
						// entry minus 460. For example, lengthKey 10 gives 8 characters and reads
						// entries indexKey + 4 through indexKey + 10.
						short[] codes = CODES;
						int length = 28 - lengthKey * 2;
						int index = indexKey + 4;
						int pos = 0;
						int value = valueKey + 83;
						char[] chars = new char[length];
						int last = length - 1;
						if (codes == null) {
							index++;
							value = value + last - 460;
						}
						while (true) {
							chars[pos] = (char) value;
							if (pos == last) {
								return new String(chars);
							}
							pos++;
							short code = codes[index];
							index++;
							value = value + code - 460;
						}
					}
				});
	}

	// 자주쓰는 계좌 선택
	private void showFrequentlyAccountList() {
		mAccountUtils.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.자주쓰는계좌, decode(597, 64, 51056),
				new AdapterView.OnItemClickListener() {
					// Frequent-account listener with its own table, mask and decode.
					private static final short[] CODES = {86, 59, 9, -122, 179, 161, 160, 217, 124, 181, 156, 164, 184, 159, 162,
		                    176, 155, 224, 134, 168, 156, 162, 175, 162, 208, 139, 158, 167, 252, 95, 163, 178, 167, 149, 230,
		                    6693, 492, -6944, 3244, -6408, 6693, -6288, -3489, 1757, 6944, 182, 155, 164, 185, 155, 155, 190,
		                    173, 148};
					private static int sMask = 101;

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						DataSet ds = (DataSet) parent.getItemAtPosition(position);
						String bankCd = ds.findString(decode(35, 13, 25497).intern());
						
						// 신한이 아닌 계좌는 계좌번호 미노출
                        if(TransferUtil.checkAndShowDialogExcpetSinhanBankCode(TransferCongratulatorInputActivity.this,
                                        getString(R.string.경조금이체),
                                        bankCd) == true) {
                        	return ;
                        }
						
					    setBankCode(bankCd);
						// Unlike the recent-account path, the account text is written without a
						// null check.
						m입금계좌ET.setText(ds.findString(decode(30, 13, 25497).intern()));
						
						// The memo goes to the E2E helper only if that helper exists.
						if (mFuncExtE2E != null) {
						    // 자주쓰는 계좌선택에서 간편이체메모 세팅한다.
							String memo = ds.findString(decode(40, 11, 0).intern());
							log.debug(decode(-1, 0, 16).intern() + memo);
							mFuncExtE2E.setData(AddFuncExtE2E.E2E_TYPE.자주쓰는계좌, ds, memo);
						}
					}

					// 난독화된 문자열을 복원한다.
					private static String decode(int indexKey, int lengthKey, int valueKey) {
						// Builds 32 - 2 * lengthKey characters, starting at valueKey * 2 + 83. The
						// index is advanced before each read, so the first entry used is indexKey
						// + 5, and each next character subtracts that entry and adds 168. For
						// example, lengthKey 13 gives 6 characters.
						short[] codes = CODES;
						int value = valueKey * 2 + 83;
						int index = indexKey + 4;
						int pos = 0;
						int length = 32 - lengthKey * 2;
						char[] chars = new char[length];
						int last = length - 1;
						if (codes == null) {
							value = value + -last + 168;
						}
						while (true) {
							index++;
							chars[pos] = (char) value;
							if (pos == last) {
								return new String(chars);
							}
							pos++;
							value = value + -codes[index] + 168;
						}
					}
				});
	}

	// 출금계좌 선택
	private void showDrawingAccountList() {
		mAccountUtils.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌, decode(369, 66, 52604),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						DataSet ds = (DataSet) parent.getItemAtPosition(position);
						// Choosing a withdrawal account clears the password but leaves the E2E
						// helper as it is.
						setDrwAccount(ds, true);
					}
				});
	}

	private  void setInitCongratulatorWordList(DataSet ds) {
	    // Reads the sublist of one reply element. For each entry the children are scanned, and a
	    // decoded attribute decides whether a child supplies the visible text or the code
	    // attribute.
	    ArrayList<DataSet> congratulatorWordList = ds.findData(decode(44, sMask & 0x140, (sMask & 0x140) | 0x16)).getSubList();
	    
	    if(congratulatorWordList != null && congratulatorWordList.isEmpty() == false) {
	        ArrayList<DataSet> tempWordList = new ArrayList<DataSet>();
	        
	        for(DataSet dsCongratulatorWordOne : congratulatorWordList) {
	            // A fresh DataSet is made per entry; children whose attribute matches neither
	            // value are ignored.
	            DataSet dsTempWord = new DataSet(decode(214, sMask & 0x143, sMask & 0x15e));
	            try {
	                ArrayList<DataSet> tmpWordOneList = dsCongratulatorWordOne.findData(decode(482, sMask >>> 2, 72)).getSubList();
	                for(DataSet dsCongratulatorWordData : tmpWordOneList) {
	                    if(decode(166, sMask & 0x143, 86).equals(dsCongratulatorWordData.getAttribute(decode(317, 63, 72)))) {
	                        dsTempWord.setString(dsCongratulatorWordData.getString());
	                    }
	                    else if(decode(CODES[399] + 1, -CODES[564], -CODES[564] | 8)
	                    		.equals(dsCongratulatorWordData.getAttribute(decode(317, 63, 72)))) {
	                        dsTempWord.setAttribute(decode(CODES[399] + 1, -CODES[564], -CODES[564] | 8),
	                        		dsCongratulatorWordData.getString());
	                    }
                    }
	                
	                // An entry is added only if its inner loop finished; an exception in one entry
	                // is logged and only that entry is skipped.
	                tempWordList.add(dsTempWord);
	            }
	            catch (Exception e) {
                    log.error(e);
                }
	        }
	        // Replaces any earlier list and selects its first item.
	        mCongratulatorWordList = tempWordList;
	        initCongratulatorWordList();
	    }
	    else {
            // An empty sublist is only logged; the old list and the old selection stay.
            log.error(decode(CODES[399] - 1, -CODES[469], CODES[189]));
        }
	}
	
	private void initCongratulatorWordList() {
        //기본문구 값 첫번째 것으로 설정
        if(mCongratulatorWordList != null && mCongratulatorWordList.isEmpty() == false) {
            setCongratulatorWord(mCongratulatorWordList.get(0));
        }
    }
    
    private void setCongratulatorWord(DataSet dsTempWord) {
        // Text and code are set together, so the inquiry sends the code of the wording that is
        // shown.
        m통장표시문구B.setText(dsTempWord.getString());
        m통장표시코드 = dsTempWord.getAttribute(decode(CODES[399] + 1, -CODES[564], -CODES[564] | 8));
    }
    
    private void showCongratulatorWordList() {
       // Without a parsed list, the button does nothing.
       if(mCongratulatorWordList == null || mCongratulatorWordList.isEmpty()) {
            return ;
        }
        
        // The dialog options set the divider height and the visible row count from decoded values.
        DataSet dsListDialogOption = new DataSet();
        dsListDialogOption.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, decode(643, sMask & 0x14f, CODES[11]));
        dsListDialogOption.setData(SBCustomDialog.KEY_ALERT_LIST_SHOW_ROW_COUNT, decode(636, sMask & 0x14f, -CODES[152]));
        
        alert.showCustListAlert(decode(468, CODES[550] + 1, 53653),
                new SimpleNativeAdapter(this
                        , mCongratulatorWordList
                        , R.layout.transfer_congratulator_word_list_adapter
                        , new SimpleNativeAdapter.IGetViewCB() {
                                @Override
                                public View getView(SimpleNativeAdapter adapter, int position, View v, DataSet ds) {
                                    // Each row is filled from its DataSet, and the last row hides
                                    // its separator line.
                                    bind(ds, v);
                                    
                                    adapter.goneLastLine(position, v);
                                    
                                    return v;
                                }
                            }
                    )
                , new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DataSet ds = (DataSet) parent.getItemAtPosition(position);
                        // Picking a row updates both the button text and the code.
                        setCongratulatorWord(ds);
                    }
                }
                , dsListDialogOption
                );
    }

	@Override
	public void onCompleteDataService(RequestEvent event) {
		int nTag = event.getTag();
		DataSet ds = event.getPaseData();

		// Routes service replies by tag, and other tags are ignored. The fraud reply runs the
		// pending action only when afterProcessE2114ForInit accepts it.
		switch (nTag) {
            case TransferMgrDataService.TRANSFER_자주쓰는이체_조회:
                showResponse스피드이체리스트(ds);
                break;
    
            case TransferDataService.TRANSFER_CONFIRM_경조금수취인:
                checkResponseDuplicated수취인(ds, nTag);
                break;
    
            case TransferDataService.TRANSFER_추가인증정보조회:
                if (afterProcessE2114ForInit(event.getPaseData())) {
                    doPendingAction();
                }
                break;
            case TransferDataService.TRANSFER_경조금문구요청_CODE:
                setInitCongratulatorWordList(event.getPaseData());
                break;
        }
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		// Any failure wipes the password field first.
		m출금계좌비밀번호ET.clearData();
		
		// A failed fraud lookup ends the screen with the formatted message; every other failure
		// goes to the parent handler.
		if (event.getTag() == TransferDataService.TRANSFER_추가인증정보조회) {
		    alert.showSystemFinishAlert(String.format(decode(483, sMask & 0x14e, CODES[8]), event.getMessage()));
			return;
		}

		super.onFailDataService(event);
	}

	private void checkResponseDuplicated수취인(final DataSet ds, final int nTag) {
		// When a decoded reply field equals a decoded value, the user must accept the 중복메시지
		// confirm before processing continues; otherwise it goes on at once.
		if (decode(643, sMask & 0x14f, CODES[234]).equals(ds.findString(decode(174, 66, 51441)))) {
			alert.showConfirmMsg(getString(R.string.중복메시지), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					afterProcessFor수취인(ds, nTag);
				}
			}, null);
		} else {
			afterProcessFor수취인(ds, nTag);
		}
	}

	private void afterProcessFor수취인(DataSet ds, int nTag) {
		ds.printAllData();
		// The balance is taken from an attribute first and, if that is empty, from the element
		// text with a decoded pattern removed. Both values go through parseLong. For example, a
		// parsed balance of 50000 against an amount of 100000 shows a decoded alert and stops.
		String userBalanceStr = ds.findAttribute(decode(CODES[553], sMask & 0x140, 51616), decode(-CODES[137], 57, CODES[26] - 1));
		if (StringUtil.isEmptyString(userBalanceStr) == true) {
	           userBalanceStr = ds.findString(decode(CODES[553], sMask & 0x140, 51616))
	        		   .replaceAll(decode(643, sMask & 0x14f, -CODES[237]), "");
	    }

		String amtStr = SHBStringUtil.convertPureNumber(ds.findString(decode(162, 66, 51028)));

		long userBalance;
		long transferAmout;

		userBalance = parseLong(userBalanceStr);
		transferAmout = parseLong(amtStr);

		log.debug(decode(-CODES[33], sMask >>> 2, 78) + userBalance + decode(CODES[170] - 1, 63, CODES[189]) + transferAmout);
		if (userBalance < transferAmout) {
			alert.showCustomAlert(decode(285, 46, 51028));
			return;
		}
		
		// Enrichment must come before storing, because afterProcessE2114for수취인 and goAdditionAuth
		// read fields it adds.
		set이체수취인공통Data(ds);

		mRequestDataSet = ds;

		// Confirm opens right away only when no extra authentication is needed; otherwise
		// actionForAddAuthCompleted opens it later.
		if (afterProcessE2114for수취인()) {
			goConfirmActivity(mRequestDataSet);
		}
	}

	/**
	 * 공통부분 주요 정보 셋팅
	 * 
	 * @param ds 수취인 조회 응답 데이터
	 */
	private void set이체수취인공통Data(DataSet ds) {
		String msg = "";
		// The message is chosen by the same reply flag that checkResponseDuplicated수취인 tests.
		if (decode(643, sMask & 0x14f, CODES[234]).equals(ds.findString(decode(174, 66, 51441)))) {
			msg = decode(262, 63, 51441);
		} else {
			msg = decode(51, 66, 54612);
		}

		ds.setData(decode(662, sMask & 0x140, 0xc8b1 | (sMask & 0x140)), msg);

		// Copies the wording text, the account values and the memo code from mDataSet_이체용, and the
		// withdrawal display value from mBaseDrwAccDataSet, into the reply.
		ds.setData(decode(438, 66, 44189), mDataSet_이체용.findString(decode(438, 66, 44189)));

		ds.setData(decode(CODES[78], sMask & 0x140, 0xcd3c | (sMask & 0x140)),
				mDataSet_이체용.findString(decode(533, sMask & 0x140, 0xcd3c | (sMask & 0x140))));
		ds.setData(decode(221, 62, 52604), mBaseDrwAccDataSet.findString(decode(CODES[80], CODES[80] & 0xd0, 44196)));
		ds.setData(decode(CODES[221] + 1, 62, 51045), mDataSet_이체용.findString(decode(578, 64, 51045)));
		ds.setData(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140)),
				mDataSet_이체용.findString(decode(290, sMask & 0x140, 0xcd3c | (sMask & 0x140))));
		ds.setData(decode(578, 64, 51045), mDataSet_이체용.findString(decode(578, 64, 51045)));
		ds.setData(decode(587, 63, 44004), mDataSet_이체용.findString(decode(587, 63, 44004)));
		// A missing bank code defaults to the default bank. Its name is then stored as an
		// attribute of that element, which goAdditionAuth reads later.
		if (StringUtil.isEmptyString(ds.findString(decode(171, sMask & 0x140, 0xc725 | (sMask & 0x140))))) {
			ds.setData(decode(171, sMask & 0x140, 0xc725 | (sMask & 0x140)), SHBBankCodeManager.SHINHAN_BANKCODE);
		}
		String bankName = mBankCodeMgr.getBankName(ds.findString(decode(171, sMask & 0x140, 0xc725 | (sMask & 0x140))));

		ds.findData(decode(171, sMask & 0x140, 0xc725 | (sMask & 0x140))).setAttribute(decode(474, 63, 68), bankName);
	}

	private void goConfirmActivity(DataSet ds) {
		// The confirm request carries a title, two decoded values, the completion code from the
		// service, then every entry of the reply.
		Intent intent = new Intent(this, TransferCongratulatorConfirmActivity.class);

		DataSet dsReq = new DataSet();
		// 공통으로 쓰이는 정보.
		dsReq.setData(decode(214, sMask & 0x143, sMask & 0x15e), getString(R.string.경조금이체));
		dsReq.setData(decode(673, CODES[550] - 1, -CODES[564]), decode(643, sMask & 0x14f, CODES[234]));
		dsReq.setData(decode(355, 62, 77), decode(643, sMask & 0x14f, CODES[323]));
		dsReq.setData(decode(650, 62, 78), mTransferService.getTRANSFER_COMPLETE_경조금이체Code());

		dsReq.addData(ds);

		startActivity(intent, dsReq);
	}

	private long parseLong(String tValue) {
		return MathUtil.safeParseLong(StringUtil.setCommaDelete(tValue));
	}

	/**
	 * 추가인증정보 조회(E2114) 결과를 처리한다.
	 * 
	 * @param dataSet 추가인증정보 조회 응답 데이터
	 * @return true일 경우 예약된 동작을 수행한다.
	 */
	private boolean afterProcessE2114ForInit(DataSet dataSet) {
		// If either dialog is shown, the pending action is not run and the reply is not stored.
		if (FraudPrevention.checkShowSafeServiceRegDialog(this, dataSet)) {
			return false;
		}

		if (FraudPrevention.checkShowNeedRegDeviceDialog(this, alert, dataSet)) {
			return false;
		}

		// Stored only on success, so later checks use the latest accepted reply.
		mE2114사기예방DataSet = dataSet;

		return true;
	}

	/**
	 * 수취인 조회 후 추가인증 필요 여부를 확인한다.
	 * 
	 * @return true일 경우 go confirm activity
	 */
	private boolean afterProcessE2114for수취인() {
		final DataSet ds = mRequestDataSet;
		String serviceCode = mTransferService.getTranferCompletedServiceCode(ds);
		String transferMoney = ds.findString(decode(162, 66, 51028));

		// The decision uses the stored fraud reply and the amount taken from the inquiry reply.
		FraudPrevention.FRAUD_RESULT result = FraudPrevention.needAuthFraud(mE2114사기예방DataSet, transferMoney, log);

		if (result == FraudPrevention.FRAUD_RESULT.R이용기기아님) {
			FraudPrevention.showNeedRegDeviceDialog(this, alert);
			return false;
		}

		if (result == FraudPrevention.FRAUD_RESULT.R인증필요) {
			goAdditionAuth(serviceCode, decode(629, 69, 46));
			return false;
		}

		// Even when needAuthFraud requires nothing, a reply field equal to the same decoded value
		// used in onCreate sends the user to extra authentication with that value as the flag.
		String strValue = mRequestDataSet.findString(decode(CODES[550] - 1, CODES[550] - 1 + 4, 52596));
		if(decode(597, 69, 57).equals(strValue))
		{
			goAdditionAuth(serviceCode, decode(597, 69, 57));
			return false;
		}
		
		return true;
	}

	/**
	 * 추가인증이 필요한 경우 이동하게 함.
	 * 
	 * @param serviceCode
	 *            이체완료 service id
	 * @param svrFlag
	 *            추가인증 구분
	 */
	private void goAdditionAuth(String serviceCode, String svrFlag) {
		final DataSet authInfo = new DataSet();
		// The literal "9", the service code and the customer number go in with every entry of the
		// fraud reply. The bank name comes from the attribute set in set이체수취인공통Data.
		authInfo.setData(decode(341, CODES[550] + 1, -CODES[379]), "9");
		authInfo.setData(decode(348, sMask & 0x143, 49404), serviceCode);
		authInfo.setData(decode(90, 66, 44224), getLogInHelper().getCustomerNumber());
		authInfo.addData(mE2114사기예방DataSet);
		authInfo.setData(decode(446, sMask >>> 2, sMask & 0x15e), getString(R.string.경조금이체));
		authInfo.setData(decode(-CODES[469], sMask & 0x143, 0xc724 | (sMask & 0x143)),
				mRequestDataSet.findData(decode(171, sMask & 0x140, 0xc725 | (sMask & 0x140))).getAttribute(decode(474, 63, 68)));

		// For that flag, the title is replaced, another value is added, and authentication starts
		// only after the user dismisses the 본인확인절차강화수취인조회문구 alert; for any other flag it starts at
		// once.
		if(decode(597, 69, 57).equals(svrFlag))
		{
			authInfo.setData(decode(446, sMask >>> 2, sMask & 0x15e), getString(R.string.본인확인절차강화서비스Title));
			authInfo.setData(decode(551, CODES[184] + 1, 0xc1c0 | (CODES[184] + 1)), decode(597, 69, 57));
			
			alert.showAlertMsg(getString(R.string.본인확인절차강화수취인조회문구), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SHBPhoneAuthUtil phoneAuthUtil = new SHBPhoneAuthUtil(getContext());
					phoneAuthUtil.selectAuthFraud(authInfo);
				}
			});
		}
		else
		{
			SHBPhoneAuthUtil phoneAuthUtil = new SHBPhoneAuthUtil(getContext());
			phoneAuthUtil.selectAuthFraud(authInfo);
		}
		
		// Logs the built data at error level between two decoded lines.
		log.error(decode(159, CODES[189], -CODES[324]));
		authInfo.printAllData();
		log.error(decode(435, CODES[110], -CODES[324]));
	}
	
	private void start경조금문구조회() {
        // The reply arrives under TRANSFER_경조금문구요청_CODE and is parsed by
        // setInitCongratulatorWordList.
        mTransferService.reqTRANSFER_경조금문구요청_CODE();
    }
	
	/**
	 * 추가인증정보를 조회한다.
	 */
	private void startFraudService()
	{
		// The reply arrives under TRANSFER_추가인증정보조회 and, when accepted, runs the pending action.
		mTransferService.reqSERVICE_추가인증정보조회();
	}
	
	public void actionForBack() {
		// Returning by back keeps every input, clears only the password and fetches fraud info
		// again.
		clearPwd();

		// 추가인증정보를 요청한다.
		startFraudService();
	}

	/**
	 * 출금계좌정보만 초기화(비밀번호 초기화 한다.)
	 */
	private void initBaseDrwAccDataSet(boolean isInitPwd) {
		// With no current account, the first one is picked. Otherwise the same account is looked
		// up again by its display value and reselected, which leaves none selected if it is no
		// longer withdrawable.
		if (mBaseDrwAccDataSet == null) {
			initDrwAccount();
		} else {
			setDrwAccount(
						mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌,
								mBaseDrwAccDataSet.findString(decode(CODES[80], CODES[80] & 0xd0, 44196)), true), isInitPwd);
			mFuncExtE2E.initData();
		}
	}

	private void initAllUIForCancel() {
		// 최초 기본 출금계좌 정보를 가져와 초기화한다.
		initBaseDrwAccDataSet(true);

		clearInputLayoutWithoutDrawing();
	}

	private void initAllUIWithoutLockForCancel() {
        // 최초 기본 출금계좌 정보를 가져와 초기화한다.
        initBaseDrwAccDataSet(true);

        // Initial bank code
        if(!mIsDepositLock) {
            // The deposit bank and account are reset only when not locked, and the amount
            // likewise; the recipient memo and simple memo are always reset.
            initBankCode();
            TransferUtil.clearData(m입금계좌ET);
        }

        // Initial amount
        if(!mIsAmountLock) {
            setAmount("");
        }

        // Initial sending account memo
        m받는통장표시ET.setText("");

        // Initial simple my memo
        initSimpleMyMemo();
    }
	
	public void actionForCancel() {
	    mIntentDataSet = null;// 동일한 접근으로 받은 Scheme에 대한 처리를 위해서는 Scheme 정보를 제거해야 함.
	    
	    // Full reset when nothing is locked; otherwise the locked values survive.
	    if(!mIsDepositLock && !mIsAmountLock) {
            initAllUIForCancel();
        } else {
            initAllUIWithoutLockForCancel();
        }

		// Reselects the first wording, then asks for fraud info again.
		initCongratulatorWordList();
		
		// 추가인증정보를 요청한다.
		startFraudService();
	}
	
	public void actionForAddAuthCompleted() {
		// Opens the confirm screen with the reply stored by afterProcessFor수취인.
		goConfirmActivity(mRequestDataSet);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK opens the confirm screen and skips super. RESULT_CANCELED resets the
		// input. RESULT_BACK clears the password and requests fraud info again. Other codes only reach
		// super.
		if (requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT) {
			if (resultCode == RESULT_OK) {
				actionForAddAuthCompleted();
				return;
			} else if (resultCode == RESULT_CANCELED) {
				actionForCancel();
			} else if (resultCode == RESULT_BACK) {
				actionForBack();
			} 
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Two boolean extras signal a cancel or a back from the fraud flow; cancel wins if both
		// are set.
		boolean isFraudCancel = intent.getBooleanExtra(decode(573, CODES[561] - 1, CODES[561] - 1 - 3), false);
		boolean isFraudBack = intent.getBooleanExtra(decode(sMask & 0x15b, 46, 38), false);

		if (isFraudCancel) {
			// 취소 처리.
			actionForCancel();
			return;
		} else if (isFraudBack) {
			actionForBack();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks the 경조금이체 menu as current on every resume.
		setCurrentMenuId(MenuInfo.MAIN_MENU.경조금이체);
	}

	// 난독화된 문자열을 복원한다.
	static String decode(int indexKey, int lengthKey, int valueKey) {
		// Builds a string of 70 - lengthKey characters, starting from index 677 - indexKey. The
		// first character is valueKey + 32, and each next one adds the next table entry plus 4.
		// For example, decode(643, 62, x) gives 8 characters using CODES[34] through CODES[40].
		// The result is interned.
		int length = 70 - lengthKey;
		short[] codes = CODES;
		int pos = 0;
		int value = valueKey + 32;
		int index = 677 - indexKey;
		char[] chars = new char[length];
		int last = length - 1;
		if (codes == null) {
			value = value + last + 4;
			index++;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos++ == last) {
				return new String(chars).intern();
			}
			value = value + codes[index] + 4;
			index++;
		}
	}
}
