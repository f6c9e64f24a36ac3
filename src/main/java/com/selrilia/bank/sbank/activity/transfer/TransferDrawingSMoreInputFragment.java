/*
 * Runs a transfer input screen that looks up a deposit account, collects the amount, password and
 * two memo texts, and forwards a checked request to a confirm screen. init sends the
 * deposit-account request as the view is built, and initAction then fills the title and withdrawal
 * account from the intent DataSet. The 출금B click validates the form in isValidate and copies it
 * into mDataSet_이체용 before sending a second request. Both replies arrive in onCompleteDataService,
 * keyed by tag; the second is checked against the entered amount, merged with fields from
 * mDataSet_이체용 and the intent, and passed to TransferDrawingSMoreConfirmActivity. Every DataSet
 * key and log text is built at run time by decodeString.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.SHBTotalAmountLayout;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.PendingAction;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * Screen fragment whose ITransferEntry callbacks (actionForBack, actionForCancel,
 * actionForTransferCompleted) let the hosting flow reset the password, clear the form or leave
 * after a transfer.
 */
public class TransferDrawingSMoreInputFragment extends CommonFragment
        implements ITransferEntry {
	public static final String  INPUT_1STEP_ACTIVITY_NAME_KEY = "INPUT_1STEP_ACTIVITY_NAME_KEY";

	// encoded character table read by decodeString
	private static final short[] STRING_TABLE = {32, 48, -95, -94, 242, 263, 260, 273, 251, 254, 281, 240, 259, 275, 249, 3816,
			8344, 584, -6852, -2085, 2836, 3669, 176, 269, 241, 264, 293, 257, 279, 295, 8344, 584, -6852, 2892, 840,
			124, -6316, 260, 260, 260, 205, 243, 268, 260, 248, 323, 260, 260, 260, 260, 260, 260, 260, 260, 260, 260,
			260, 260, 260, 260, 260, 260, 260, 260, 260, 260, 260, 260, 260, 260, 290, 14768, -1084, 8112, -5717,
			-14779, 234, 286, 8344, 584, -6852, 379, 3109, -16949, 260, 272, -3241, 296, 250, 306, 209, 275, 249, 311,
			223, 246, 275, 247, 290, 230, 277, 247, 255, 273, 261, 247, 6785, 584, -6852, 3336, -6316, 8344, 584, -6852,
			4116, -17824, 16388, -3769, -915, -10664, 14376, 1811, 277, -580, -14598, -6852, 3336, -6316, 232, 7396,
			272, 237, 285, 240, 259, 275, 249, 257, 259, 251, 257, 273, 296, 226, 243, 271, 247, 273, 249, 255, -6852,
			3336, -6316, 248, 260, 13205, 8344, 584, -6852, 379, 3109, 656, 176, -6852, 3336, -6316, 8344, 584, -6852,
			3336, -6316, 8344, 584, -6852, 3336, -6316, 232, 7396, 271, 249, 268, 267, 6785, 584, -6852, 3336, -6316,
			232, 7396, 6785, 584, -6852, -2085, 2836, 3669, 176, 255, 258, 255, 261, 249, 306, 226, 259, 275, 249, 245,
			290, 258, 243, 271, 247, 273, 249, 255, 254, 277, 273, 248, 268, 234, 280, 266, 240, 6785, -6196, -3397,
			1849, 7036, -1084, 8112, -5717, 182, 14846, -1084, 8112, -5717, -14805, 6785, 584, -6852, 7568, -21276,
			15198, 1045, 4337, 232, -19526, 14258, 3388, 4748, -1441, -5099, 823, -14805, 286, 3388, 4748, -1441, -5099,
			823, 6785, -9804, 7736, 1684, -19592, 21276, -5717, -271, -14248, 13192, 8344, 780, -1441, -5099, 823, -223,
			-14296, 13340, 8464, -10089, 9125, 232, -19526, -4803, 1592, 7036};
	/**
	 * Not final, and combined with masks to form decodeString arguments, so changing it changes
	 * which keys are read; for example 131 & 0xf gives 3, 131 & 0xe gives 2, and 131 | 0x58 gives
	 * 219.
	 */
	private static int sKeySeed = 131;

	// view
	private View mMainView = null;
	/**
	 * Receives the withdrawal account DataSet in setDrwAccount, even when that DataSet is null.
	 */
	private SHBTotalAmountLayout mTotalAmountL = null;//모아니기
	private SBEditText m이체금액ET = null;
	private Button m출금계좌번호B = null;
	private SBSecureEditText m출금계좌비밀번호ET = null;
	private TextView m입금계좌T = null;
	private View 이체금액BL = null;
	private TextView m이체금액한글T = null;
	private View m내통장표시L = null;
	private SBEditText m내통장표시ET = null;
	private View m받는통장표시L = null;
	private SBEditText m받는통장표시ET = null;

	private LockScrollView mContentLayout = null;
	private TopTitleView mTitleView = null;


	// data
	private DataSet mIntentDataSet = null; // intent로부터 넘어오는 정보.
	/**
	 * Set by setDrwAccount to the intent DataSet itself, so both fields point to the same object;
	 * while it is null, isValidate rejects the form before any other check.
	 */
	private DataSet mBaseDrwAccDataSet = null; // 현재 출금계좌정보.

	private TransferDataService mTransferService = null;

	private AccountListUtil mAccountUtils;

	/**
	 * Holds the merged second-request reply that was last handed to the confirm screen.
	 */
	private DataSet mRequestDataSet = null;
	/**
	 * Built in beforeProcess수취인조회 and read back in afterProcessFor수취인, so the reply handler
	 * depends on this being set by the request that produced the reply.
	 */
	private DataSet mDataSet_이체용;
	/**
	 * Class name read from the intent; if non-empty, actionForTransferCompleted reloads that
	 * screen instead of opening the main menu entry.
	 */
	private String mBeforeActivity = null;

	/**
	 * Becomes true only when the intent carries the expected view flag, and then makes
	 * actionForTransferCompleted just finish the activity.
	 */
	private boolean mIsAfterTransferExit = false;

	//pending action
	private PendingAction mPending = null;

	// life cycle management
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout's root keeps none of the layout parameters declared for
		// it in XML.
		mMainView = inflater.inflate(
				R.layout.transfer_drawing_smore_input_fragment, null);
		// init sends the deposit-account request before initBaseLayout binds m입금계좌T, and the reply
		// handler writes to that view, so it relies on the reply arriving after this method
		// returns.
		init();
		initBaseLayout();

		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so the views bound in initBaseLayout and the DataSet read in
		// init are both ready.
		initAction();
	}

	/**
	 * 초기화
	 */
	private void init() {
		mTransferService = new TransferDataService(this);
		mAccountUtils = new AccountListUtil(mBaseActivity,mBaseActivity.getLogInHelper());
		// The intent DataSet is kept as it is and later serves as the withdrawal account and the
		// source of the subtitle field.
		mIntentDataSet = mBaseActivity.getIntentDataSet();
		mPending = new PendingAction();
		log.debug(decodeString(8, 52603, 148));
		mIntentDataSet.printAllData();
		//입금계좌 조회
		log.debug(decodeString(8, 0, 73));
		// Passes the whole intent DataSet as the request; its reply comes back under the
		// TRANSFER_CONFIRM_SMore출금_입금계좌조회 tag and fills m입금계좌T.
		req입금계좌조회(mIntentDataSet);
	}

	/**
	 * 화면 base layout컴포넌트 초기화
	 */
	private void initBaseLayout() {
		mContentLayout = (LockScrollView)mMainView.findViewById(R.id.contentLayout);
		LockTopLinearLayout mLockL = (LockTopLinearLayout)mMainView.findViewById(R.id.lockLayout);
		// Binds the lock layout to the scroll view's scroll events.
		mLockL.bindScrollEventView(mContentLayout);

		mTitleView = (TopTitleView)mMainView.findViewById(R.id.mainTitle);

		m출금계좌번호B = (Button)mMainView.findViewById(R.id.출금계좌번호B);
		mTotalAmountL = (SHBTotalAmountLayout)mMainView.findViewById(R.id.totalAmount);

		m출금계좌비밀번호ET = 	(SBSecureEditText)mMainView.findViewById(R.id.출금계좌비밀번호ET);
		m이체금액ET = (SBEditText)mMainView.findViewById(R.id.이체금액ET);
		m입금계좌T=(TextView)mMainView.findViewById(R.id.입금계좌T);
		m이체금액한글T = (TextView)mMainView.findViewById(R.id.이체금액한글T);
		이체금액BL = mMainView.findViewById(R.id.이체금액BL);
		m내통장표시L = mMainView.findViewById(R.id.내통장표시L);
		m내통장표시ET = (SBEditText)mMainView.findViewById(R.id.내통장표시ET);
		m받는통장표시L = mMainView.findViewById(R.id.받는통장표시L);
		m받는통장표시ET = (SBEditText)mMainView.findViewById(R.id.받는통장표시ET);

		m출금계좌비밀번호ET.setLimitAction(2); 	//입력허용문자설정
		m출금계좌비밀번호ET.setShowDoneButton(false); 				//키패드 확인 버튼 비활성화
		// Binds the amount field to m이체금액한글T, which displays a second rendering of the entered
		// amount.
		TransferUtil.bindMoneyTextEvent(m이체금액ET, m이체금액한글T);

		// The limit of 14 here matches the isOverByteLength limit that isValidate checks for both
		// memo fields.
		TransferUtil.setLengthLimitWatcher(m내통장표시ET,
				14);

		TransferUtil.setLengthLimitWatcher(m받는통장표시ET,
				14);

		// Gives the last input field special handling tied to the scroll view.
		TransferUtil.setLastComponentAction(m내통장표시ET, mContentLayout);
	}

	/**
	 * intent로 넘어온 데이터를 화면에 표시.
	 */
	private void initAction() {
		// Without intent data the title stays empty and mBaseDrwAccDataSet stays null, so any
		// later transfer attempt fails its first validation check.
		if (mIntentDataSet == null) {
			return;

		}

		final String title = this.getString(R.string.계좌이체입금);
		mTitleView.setTitle(title, true);

		// 타이틀 선정입니다.
		if (CodeUtils.isSMore포인트_상품CODE(mIntentDataSet
				.findString(decodeString(sKeySeed & 0xf, (sKeySeed & 0xf) | 0xcd8, STRING_TABLE[28])))) { // 모아니기포인트, 포인트로
																			// 선정.
			mTitleView.setSubTitle(this.getString(R.string.SMore포인트출금),
					0, 3);

		} else {
			mTitleView.setSubTitle(
					mIntentDataSet.findString(decodeString(sKeySeed & 0xe, 8352, 81)), 0,
					3);
		}

		// 출금 계좌 설정 + clearing
		setDrwAccount(mIntentDataSet, true);
		// The flag counts only when non-empty and equal to one fixed decoded value; any other
		// value leaves mIsAfterTransferExit false.
		String isViewChk = mIntentDataSet.findString(decodeString(18, 52531, 83));
		if(!StringUtil.isEmptyString(isViewChk)
				&& decodeString(0, 52547, 81).equals(isViewChk)){
			mIsAfterTransferExit = true ;
		}
		mBeforeActivity = mIntentDataSet.findString(decodeString(13, 52538, sKeySeed + 1));
	}

	/**
	 * Resets only the amount and the two memo fields, keeping the withdrawal account and password;
	 * actionForCancel uses it.
	 */
	private void initAllUI() {
		clearInputLayoutWithoutDrawing();
	}

	/**
	 * A null DataSet shows a fallback label on the account button; when isFinish is true the
	 * password field is also cleared.
	 */
	private void setDrwAccount(DataSet accountDataSet, boolean isFinish) {
		mBaseDrwAccDataSet = accountDataSet;

		String accountDisplayAlias = "";
		if (mBaseDrwAccDataSet == null) {
			accountDisplayAlias = getString(R.string.출금계좌정보가없음);
		} else {
			accountDisplayAlias = mBaseDrwAccDataSet
					.findString(decodeString(5, 8408, 120));
		}

		m출금계좌번호B.setText(accountDisplayAlias);
		mTotalAmountL.setAccountNo(mBaseDrwAccDataSet);

		if (isFinish) {
			clearPwd();
		}
	}

	/**
	 * 입력값 초기화(출금계좌번호/계좌비밀번호 제외)
	 */
	private void clearInputLayoutWithoutDrawing() {
		setAmount("");
		m내통장표시ET.setText("");
		m받는통장표시ET.setText("");
	}

	private void clearPwd() {
		TransferUtil.clearData(m출금계좌비밀번호ET);
	}

	private void setAmount(String str) {
		m이체금액ET.setText(str);
	}

	private void delAmount() {
		setAmount("");
	}

	/**
	 * The new total comes from TransferUtil.addMoney using the current field text and the step,
	 * and is written back as plain digits with no separators.
	 */
	private void addMoney(long func) {
		long resultAmount = TransferUtil.addMoney(m이체금액ET, func);
		setAmount(new StringBuilder().append(resultAmount).toString());
	}


	/**
	 * 수취인 조회 1단계
	 */
	private void reqTransfer수취인() {
		beforeProcessValidateFor수취인();
	}

	/**
	 * 클릭 이벤트를 수신한다.
	 */
	@Override
	public void onClick(View v) {
		// Each amount button adds a fixed step, from 1000 for 천1B to 1000000 for 만100B; 출금B shows
		// the lock screen before validation starts.
		switch( v.getId()){
			case R.id.delB:
				delAmount();
				break;
			case R.id.취소B:
				mBaseActivity.finish();
				break;
			case R.id.만100B:
				addMoney( 1000000L);
				break;
			case R.id.만10B:
				addMoney(100000);
				break;
			case R.id.만5B:
				addMoney(50000);
				break;
			case R.id.만1B:
				addMoney(10000);
				break;
			case R.id.만3B:
				addMoney(30000);
				break;
			case R.id.천5B:
				addMoney(5000);
				break;
			case R.id.천1B:
				addMoney(1000);
				break;
			case R.id.출금B:
				mBaseActivity.showLockScreen(0);
				reqTransfer수취인();
				break;
		}
	}

	/**
	 * 수취인 조회 호출전 공통 필드 검사 로직
	 */
	public void beforeProcessValidateFor수취인() {
		// Collects all inputs into a fresh DataSet; the password goes in as dummy data for the
		// digit check, while the encrypted form is read later in beforeProcess수취인조회.
		DataSet checkDataSet = new DataSet();
		String 입금계좌번호 = StringUtil
				.notNullString(m입금계좌T.getText().toString().trim());
		// The withdrawal account number comes from the account DataSet, while the button label
		// goes in under a separate key; isValidate compares both against the deposit account.
		checkDataSet.setData(decodeString(5, 0, 161), mBaseDrwAccDataSet
				.findString(decodeString(sKeySeed & 0xf, 8408, 145)));
		checkDataSet.setData(decodeString(7, 0, 166), m출금계좌번호B.getText()
				.toString().trim());
		checkDataSet.setData(decodeString(5, 1559, 101), 입금계좌번호);
		checkDataSet.setData(decodeString(7, 0, 25), m출금계좌비밀번호ET.getDumyData());
		checkDataSet.setData(decodeString(sKeySeed & 0xf, 1576, STRING_TABLE[94] + 1),m이체금액ET.getText().toString());
		checkDataSet.setData(decodeString(7, 0, 11), m내통장표시ET.getText()
				.toString().trim());
		checkDataSet.setData(decodeString(7, 1559, 184), m받는통장표시ET.getText()
				.toString().trim());
		// A fixed bank code constant is used as the deposit bank, so the request always names the
		// same bank.
		checkDataSet.setData(decodeString(5, 1559, sKeySeed | 0x58),SHBBankCodeManager.SHINHAN_BANKCODE);


		if (isValidate(checkDataSet)) {
			beforeProcess수취인조회(checkDataSet);
		}

	}

	/**
	 * 수취계좌 조회 호출전 공통 필드 검사 로직
	 */
	private boolean isValidate(DataSet checkDataSet) {
		// Checks run in a fixed order, and the first failure shows one message and returns false,
		// so later fields stay unchecked.
		if (mBaseDrwAccDataSet == null) {
			showValidationError(decodeString(14, 0, 106),
					m출금계좌번호B);
			return false;
		}

		log.debug(decodeString(9, 52591, STRING_TABLE[0])+checkDataSet.findString(decodeString(7, 0, 25)));
		// The four-digit check is made on the password's dummy data, not its encrypted form.
		if (!UiIntegrityCheck.checkEditText4Digits(mBaseActivity,checkDataSet.findString(decodeString(7, 0, 25)))) {
			showValidationError(this.getString(R.string.alert_input_password_4_digits), m출금계좌비밀번호ET);
			return false;
		}

		// Every match of one decoded pattern is removed from each account number before the
		// numbers are compared.
		String 입금계좌번호 = checkDataSet.findString(decodeString(5, 1559, 101)).replaceAll
				(decodeString(0, 52591, 25), "");
		String 출금계좌번호 = checkDataSet.findString(decodeString(5, 0, 161)).replaceAll
				(decodeString(0, 52591, 25), "");
		String 받을계좌번호 = checkDataSet.findString(decodeString(7, 0, 166)).replaceAll
				(decodeString(0, 52591, 25), "");
		String 이체금액 = checkDataSet.findString(decodeString(sKeySeed & 0xf, 1576, STRING_TABLE[94] + 1));

		// An empty deposit account, for example when its lookup reply has not arrived yet, blocks
		// the transfer with a custom alert.
		if (StringUtil.isEmptyString(입금계좌번호)) {
			alert.showCustomAlert(decodeString(10, 1559, STRING_TABLE[76] - 1));
			return false;
		}

		log.debug(decodeString(STRING_TABLE[0], 52574, 41)+이체금액);
		// When the amount check fails, the message depends on the text: empty, 14 or more
		// characters (for example "12345678901234"), exactly one fixed character, or longer and
		// starting with it; any other failing text shows no message but still returns false.
		if (!UiIntegrityCheck.checkEditTextTransferMoney(
				mBaseActivity, 이체금액, null)) {
			if (이체금액 == null || 이체금액.length() == 0) {
				showValidationError(this
						.getString(R.string.alert_in_transfer_input_not_valid), m이체금액ET);
			} else if(이체금액.length()>=14){
				showValidationError(this
						.getString(R.string.alert_in_transfer_input_not_valid), m이체금액ET);
			} else if (이체금액.length() == 1 && 이체금액.equals(decodeString(0, 52588, 25))) {
				showValidationError(this
						.getString(R.string.alert_input_zero_not_valid), m이체금액ET);
			} else if (이체금액.length() > 1 && 이체금액.startsWith(decodeString(0, 52588, 25))) {
				showValidationError(this
						.getString(R.string.alert_in_money_input_zero_start), m이체금액ET);
			}

			return false;
		}

		// Both the account number and the button label are compared with the deposit account, and
		// either match shows the same error.
		if (출금계좌번호.equals(입금계좌번호)) {
			showValidationError(this
					.getString(R.string.출금계좌이체계좌동일), m출금계좌번호B);
			return false;
		} else if (받을계좌번호.equals(입금계좌번호)) {
			showValidationError(this
					.getString(R.string.출금계좌이체계좌동일), m출금계좌번호B);
			return false;
		}

		/*내통장표시(byte) 체크*/
		if(TransferUtil.isOverByteLength(m내통장표시ET, 14)){
			showValidationError(this
					.getString(R.string.출금통장메모오류), m내통장표시ET);
			return false;
		}

		/*입금통장표시(byte) 체크*/
		if(TransferUtil.isOverByteLength(m받는통장표시ET, 14)){
			showValidationError(this
					.getString(R.string.입금통장메모오류), m받는통장표시ET);
			return false;
		}

		return true;
	}


	private void showValidationError(String msg, View clearFocusView) {
		TransferUtil.showValidationErrorProcess(mBaseActivity, alert, msg, clearFocusView);
	}

	/**
	 * 수취계좌 조회를 진행위한 1단계
	 */
	private void beforeProcess수취인조회(DataSet checkDataSet) {
		// Kept in a field, not a local, because afterProcessFor수취인 copies accounts and memos back
		// out of it when the reply arrives.
		mDataSet_이체용 = new DataSet();

		// The encrypted password is read directly from the field, not from checkDataSet, which
		// only held the dummy form.
		mDataSet_이체용.setData(decodeString(7, 0, 25), m출금계좌비밀번호ET.getEncData());
		mDataSet_이체용.setData(decodeString(7, 0, 166), checkDataSet.findString(decodeString(7, 0, 166)));
		mDataSet_이체용.setData(decodeString(5, 0, 161), checkDataSet.findString(decodeString(5, 0, 161)));
		mDataSet_이체용.setData(decodeString(5, 1559, 101), checkDataSet.findString(decodeString(5, 1559, 101)));
		mDataSet_이체용.setData(decodeString(5, 1559, sKeySeed | 0x58),checkDataSet.findString(decodeString(5, 1559, sKeySeed | 0x58)));
		mDataSet_이체용.setData(decodeString(sKeySeed & 0xf, 1576, STRING_TABLE[94] + 1),checkDataSet.findString(decodeString(sKeySeed & 0xf, 1576, STRING_TABLE[94] + 1)));
		mDataSet_이체용.setData(decodeString(7, 0, 11), checkDataSet.findString(decodeString(7, 0, 11)));
		mDataSet_이체용.setData(decodeString(7, 1559, 184), checkDataSet.findString(decodeString(7, 1559, 184)));
		mDataSet_이체용.printAllData();
		req수취인조회(mDataSet_이체용);
	}

	/**
	 * Always returns true, and callers ignore the result.
	 */
	private boolean req입금계좌조회(DataSet mDataSet){

		mTransferService.reqTRANSFER_CONFIRM_SMore출금_입금계좌조회(mDataSet);

		return true;
	}
	private boolean req수취인조회(DataSet mDataSet) {
		mTransferService.reqTRANSFER_CONFIRM_SMore출금_수취인(mDataSet);

		return true;
	}

	/**
	 * 서버로부터 응답 수신
	 */
	@Override
	public void onCompleteDataService(RequestEvent event) {

		// Replies are routed by request tag, and tags not handled here fall through to the base
		// class.
		DataSet mResultDataSet = event.getPaseData();
		int tag_id = event.getTag();

		if(mResultDataSet!=null){


			mResultDataSet.printAllData();
		}


		switch (tag_id) {
			case TransferDataService.TRANSFER_CONFIRM_SMore출금_수취인:
				afterProcessFor수취인(mResultDataSet);
				break;

			case TransferDataService.TRANSFER_CONFIRM_SMore출금_입금계좌조회:
				// Writes the account value from the lookup reply into m입금계좌T, which isValidate
				// later reads as the deposit account.
				String strAcct = mResultDataSet.findString(decodeString(5, 8096, 156)); //정보응답에 있으면, 값 대입함.
				m입금계좌T.setText(strAcct);
				break;
			default:
				super.onCompleteDataService(event);

		} // end of switch(service_tag)
	}

	@Override
	public void onFailDataService(RequestEvent event) {

		// Any failed request clears the password, so the user must enter it again before retrying.
		m출금계좌비밀번호ET.clearData();

		event.getTag();
		log.equals(decodeString(sKeySeed & 5, 1996, 10));
		DataSet resultDataSet = event.getPaseData();
		resultDataSet.printAllData();

		super.onFailDataService(event);
	}

	@Override
	public void onSuccessESign(DataSet eSignResultSet) {
	}



	private void goResult( DataSet _dataset){
		Intent i = new Intent(mBaseActivity, TransferDrawingSMoreResultActivity.class);

		// Passes the hosting activity's class name as an extra along with the DataSet.
		i.putExtra(decodeString(28, 52563, sKeySeed | 0x3c), mBaseActivity.getClass().getName());
		startActivity(i, _dataset);

	}

	private void afterProcessFor수취인(DataSet mResultDataSet){

		mResultDataSet.printAllData();

		// Reads one amount from the reply and strips a decoded pattern; the reply's transfer
		// amount is then reduced to pure digits.
		String next입금금액 = mResultDataSet.findString(decodeString(5, 988, STRING_TABLE[8]));
		if(!StringUtil.isEmptyString(next입금금액)){
			next입금금액 = next입금금액.replaceAll(decodeString(0, 52592, 25),"");
		}

		String strTWDBLCE = mResultDataSet.findString(decodeString(sKeySeed & 0xf, 1576, STRING_TABLE[94] + 1));
		strTWDBLCE = SHBStringUtil.convertPureNumber(strTWDBLCE);

		long drw_acc_blce = parseLong(next입금금액);
		long drw_acc_crnt = parseLong(strTWDBLCE);

		log.debug(decodeString(8, 52526, STRING_TABLE[41])+drw_acc_blce +decodeString(6, 52604, sKeySeed | 0x60)+drw_acc_crnt );
		// If the first reply value is below the transfer amount, for example 50000 against 100000,
		// an alert is shown and no confirm screen opens; equal values proceed.
		if (drw_acc_blce < drw_acc_crnt) {
			alert.showCustomAlert(decodeString(23, 1559, STRING_TABLE[27] - 1));
			return;
		}



		// Copies the values needed by the confirm screen from mDataSet_이체용 into the reply; the
		// deposit account number is stored under a different key than the one it was sent with.
		mResultDataSet.setData(decodeString(7, 0, 166), mDataSet_이체용.findString(decodeString(7, 0, 166)));
		mResultDataSet.setData(decodeString(7, 1559, STRING_TABLE[22] + 1),mDataSet_이체용.findString(decodeString(5, 1559, 101)));
		mResultDataSet.setData(decodeString(7, 0, 11),mDataSet_이체용.findString(decodeString(7, 0, 11)));
		mResultDataSet.setData(decodeString(7, 1559, 184),mDataSet_이체용.findString(decodeString(7, 1559, 184)));

		// Carries the intent's subtitle field forward so the confirm screen gets the same text.
		mResultDataSet.setData(decodeString(sKeySeed & 0xe, 8352, 81),mIntentDataSet.findString(decodeString(sKeySeed & 0xe, 8352, 81)));

		mRequestDataSet = mResultDataSet;

		// The service's execution code is passed as the transaction type for the confirm step.
		goConfirmActivity(mRequestDataSet,mTransferService.getTRANSFER_COMPLETE_SMore출금_실행Code());
	}

	private void goConfirmActivity(DataSet _dataset, String _txType){
		Intent i = new Intent(mBaseActivity, TransferDrawingSMoreConfirmActivity.class);
		// A fresh DataSet holds the title, two fixed decoded values and the transaction type, and
		// addData then merges in the reply fields.
		DataSet confirmDataSet = new DataSet();
		confirmDataSet.setData(decodeString(4, 52520, 173), getString(R.string.계좌이체입금));
		confirmDataSet.setData(decodeString(11, 52537, -1),decodeString(0, 52587, 25));
		confirmDataSet.setData(decodeString(7, 52527, STRING_TABLE[35] + 1), decodeString(0, 52585, 25));
		confirmDataSet.setData(decodeString(7, 52526, 18),_txType);
		confirmDataSet.addData(_dataset);
		i.putExtra(decodeString(28, 52563, sKeySeed | 0x3c),  mBaseActivity.getClass().getName());
		startActivity(i, confirmDataSet);
	}

	private long parseLong(String  numberText){
		// Comma separators are removed before parsing, so "1,000" becomes 1000; invalid text is
		// handled by MathUtil.safeParseLong.
		return MathUtil.safeParseLong(StringUtil.setCommaDelete(numberText));
	}

	@Override
	public void actionForBack() {
		// Leaving backwards wipes only the password and keeps the rest of the form.
		clearPwd();
	}

	@Override
	public void actionForCancel() {
		initAllUI();
	}

	@Override
	public void actionForTransferCompleted() {
		//메인화면 이동 처리

		if(mIsAfterTransferExit){
			mBaseActivity.finish();
			return ;
		}

		if(!StringUtil.isEmptyString(mBeforeActivity)){
			TransferUtil.goReloadActivity(mBaseActivity,mBeforeActivity);
		}else{
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.출금SMore입력1단계연동, true);
		}
	}

	@Override
	public void actionForAddAuthCompleted() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The menu id is reset on each resume, so returning from another screen restores this
		// entry's menu.
		setCurrentMenuId(MenuInfo.MAIN_MENU.계좌이체입금);
	}

	/**
	 * 인코딩된 문자 테이블에서 문자열을 만든다.
	 */
	private static String decodeString(int lastIndex, int base, int tableOffset) {
		short[] table = STRING_TABLE;
		int length = lastIndex + 1;
		int pos = 0;
		int code = 52636 - base;
		int tableIndex = tableOffset + 4;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			code = code + -last + 260;
		}
		while (true) {
			tableIndex++;
			chars[pos] = (char) code;
			if (pos == last) {
				return new String(chars).intern();
			}
			pos++;
			code = code + -table[tableIndex] + 260;
		}
	}

}
