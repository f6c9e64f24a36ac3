/*
 * Collects up to five salary-transfer rows, a withdrawal account and its 4-digit password, checks
 * them, and sends a recipient confirmation request through TransferDataService. The confirmed
 * reply is merged with the locally kept rows and totals, then forwarded to
 * TransferSalayConfirmActivity, with an extra authentication step first when fraud prevention asks
 * for one. Setup runs in onCreateView and then in onActivityCreated, which sends a cancel-all
 * request. That reply starts the additional-auth info lookup, and a successful lookup runs the
 * pending scheme-link action. mDataSet_이체용, mDataList_이체용 and mRequestDataSet carry request state
 * between the send and the reply handlers.
 */
package com.selrilia.bank.sbank.activity.transfer.salay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.selrilia.bank.sbank.activity.transfer.ITransferEntry;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.activity.transfer.UiIntegrityCheck;
import com.selrilia.bank.sbank.activity.transfer.fraud.FraudPrevention;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.component.SHBTotalAmountLayout;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.PendingAction;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * The ITransferEntry callbacks at the end of the class (back, cancel, transfer completed, add-auth
 * completed) either reset the screen or resume the flow with the state kept in the fields.
 */
public class TransferSalayInputFragment extends CommonFragment implements ITransferEntry {

	private View mMainView = null;
	private SHBTotalAmountLayout mTotalAmountL = null;
	private SBSecureEditText m출금계좌비밀번호ET = null;

	private LockScrollView mContentLayout = null;
	private TopTitleView mTitleView = null;

	/**
	 * Reply of the additional-auth info lookup, stored only when neither fraud dialog was shown.
	 * needAuthFraud and goAdditionAuth read it later.
	 */
	private DataSet mE2114사기예방DataSet = null;
	private DataSet mIntentDataSet = null;
	/**
	 * Currently selected withdrawal account, or null when none is available. isValidate rejects
	 * null, so beforeProcess수취인조회 can dereference it.
	 */
	private DataSet mBaseDrwAccDataSet = null; // 출금계좌 dataSet
	/**
	 * Fixed at five rows, created in initBaseLayout with their index; every loop over the rows
	 * uses this length.
	 */
	private TransferSalayInputItem[] mInputItems = new TransferSalayInputItem[5];

	private TransferDataService mTransferService = null;
	private DataSet mRequestDataSet = null;

	private Button m출금계좌번호B;
	/**
	 * makeData results of the non-empty rows only, in row order. afterProcessFor수취인 pairs reply
	 * entries with these by position.
	 */
	private ArrayList<DataSet> mDataList_이체용;
	/**
	 * Request sent for recipient confirmation. afterProcessFor수취인 copies two of its fields back
	 * into the reply.
	 */
	private DataSet mDataSet_이체용;
	private SHBBankCodeManager mBankCodeMgr = null;

	private AccountListUtil mAccountUtils;
	/**
	 * Recomputed from scratch in beforeProcess수취인조회 and again in afterProcessFor수취인, where only
	 * the reply's accepted entries count.
	 */
	private long mTotalAmount = 0;
	private int mTransferCount = 0;
	/**
	 * Holds the scheme-link action registered in reserveRelationAction until the fraud lookup
	 * succeeds.
	 */
	private PendingAction mPending = null;

	private boolean mIsInitSetAccount = false;
	/**
	 * Read by actionForTransferCompleted: a non-empty value reloads that activity instead of going
	 * to the main screen.
	 */
	private String mBeforeActivity = null;
	private boolean mIsAfterTransferExit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout is not attached here; the returned view is what
		// the fragment shows.
		mMainView = inflater.inflate(R.layout.transfer_salay_input_fragment, null);

		// Helpers and views are prepared here; account selection and the server requests wait
		// until onActivityCreated.
		init();
		initDataForTransfer();
		initBaseLayout();

		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The default account is set before the checks below, so the button shows either an
		// account or the no-account text even when a finish alert follows.
		initDrwAccount();

		// A login product code equal to a fixed value blocks this screen: a finish alert is shown
		// and no request is sent.
		String prodCode = getLoginInfo().findString(decodeString(95, 51611, 5));
		if (decodeString(encryptedStrings[207], encryptedStrings[77], encryptedStrings[333]).equals(prodCode)) {
			alert.showFinishAlertMsg(getString(R.string.지연이체미가입오류문구));
			return;
		}

		// With no withdrawable account the screen finishes. Otherwise the scheme action is queued
		// and the cancel-all request starts the reply chain that ends in doPendingAction.
		if (mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌) == null) {
			alert.showFinishAlertMsg(getString(R.string.출금계좌없음Alert));
		} else {
			reserveRelationAction();
			clearAllAddTransferSession();
		}
	}

	private void init() {
		// The service takes this fragment as its listener, so replies come back through
		// onCompleteDataService and onFailDataService.
		mTransferService = new TransferDataService(this);
		mAccountUtils = new AccountListUtil(mBaseActivity, mBaseActivity.getLogInHelper());

		mIntentDataSet = mBaseActivity.getIntentDataSet();
		mBankCodeMgr = new SHBBankCodeManager(mBaseActivity);

		mPending = new PendingAction();

		mIsInitSetAccount = false;
	}

	private void initDataForTransfer() {
		mTotalAmount = 0;
	}

	private void initBaseLayout() {
		mContentLayout = (LockScrollView) mMainView.findViewById(R.id.contentLayout);
		LockTopLinearLayout lockLayout = (LockTopLinearLayout) mMainView.findViewById(R.id.lockLayout);
		lockLayout.bindScrollEventView(mContentLayout);

		mTitleView = (TopTitleView) mMainView.findViewById(R.id.mainTitle);
		m출금계좌번호B = (Button) mMainView.findViewById(R.id.출금계좌번호B);
		mTotalAmountL = (SHBTotalAmountLayout) mMainView.findViewById(R.id.totalAmount);

		m출금계좌비밀번호ET = (SBSecureEditText) mMainView.findViewById(R.id.출금계좌비밀번호ET);
		// The password field hides its done button; its input is read via getDumyData for checking
		// and getEncData for requests.
		m출금계좌비밀번호ET.setLimitAction(2);
		m출금계좌비밀번호ET.setShowDoneButton(false);

		ViewGroup parent = (ViewGroup) mMainView.findViewById(R.id.입력L);
		// Rows are added to the 입력L container in index order, which matches the order in which
		// beforeProcess수취인조회 collects them.
		for (int i = 0; i < mInputItems.length; i++) {
			mInputItems[i] = new TransferSalayInputItem(mBaseActivity, i);
			parent.addView(mInputItems[i].getLayout());
		}
	}

	/**
	 * Registers the action under PENDING_SCHEME_LINK. It runs only through doPendingAction, after
	 * afterProcessE2114ForInit returns true.
	 */
	private void reserveRelationAction() {

		PendingAction.IActionCB action = new PendingAction.IActionCB() {
			private static final byte[] actionStrings = { 63, 79, -60, 24, -10, 46, -51, 15, -11, 51, -37, -14, 15, -13, 30, -30, 17, -13, -5, 13, 1, -13, -3, -1, -9, -3, 13, 36, -34, -17, 11, -13, 13, -11, -5 };
			private static int actionKey = 199;

			@Override
			public void doAction() {
				// actionForCancel sets mIntentDataSet to null, which turns any later run of this
				// action into a no-op.
				if (mIntentDataSet == null)
					return;

				DataSet intentData = mIntentDataSet;
				int index = actionStrings[20] - 1;
				// Key names and their lengths are built by decodeActionString from entries of
				// actionStrings. When the scheme value matches a fixed string, finishing a
				// transfer closes the activity.
				String schemeValue = intentData.findString(decodeActionString(index, index | 0x12, actionStrings[20] - 1).intern());
				if (!StringUtil.isEmptyString(schemeValue)) {
					int exitIndex = actionStrings[20] - 1;
					if (decodeActionString(exitIndex, exitIndex, exitIndex | 0x10).intern().equals(schemeValue)) {
						mIsAfterTransferExit = true;
					}
				}

				// Remembers the calling screen for actionForTransferCompleted; a null or empty
				// value means the flow returns to the main screen.
				mBeforeActivity = mIntentDataSet.findString(decodeActionString(actionStrings[20], actionStrings[19], actionKey & 0x1f).intern());
			}

			// Builds a string of length+1 chars. The first char is 105 minus seed, and each later
			// char subtracts the next actionStrings entry, reading from index start*18+4. The
			// source must hold at least length entries from that index.
			private static String decodeActionString(int start, int length, int seed) {
				int value = 105 - seed;
				int pos = -1;
				int size = length + 1;
				byte[] source = actionStrings;
				int index = start * 18 + 4;
				byte[] result = new byte[size];
				int last = size - 1;
				if (source == null) {
					value = last + -index;
					index++;
				}
				while (true) {
					pos++;
					result[pos] = (byte) value;
					if (pos == last) {
						return new String(result, 0);
					}
					value += -source[index];
					index++;
				}
			}
		};

		mPending.putAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK, action);
	}

	private void doPendingAction() {
		mPending.doAction(PendingAction.PENDING_TYPE.PENDING_SCHEME_LINK);
	}

	private void initDrwAccount() {
		// The true flag is passed through to AccountListUtil. A null result is allowed, and
		// setDrwAccount then shows the no-account text.
		DataSet defaultAccountDataSet = mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true);
		setDrwAccount(defaultAccountDataSet, true);
	}

	private void checkAndSetDrwAccount(String firstDefaultAccountNo) {
		DataSet dateSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, firstDefaultAccountNo, true);
		if (dateSet == null) {
			alert.showCustomAlert(getString(R.string.출금계좌가다른계좌로변경되었습니다), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					initDrwAccount();
				}
			}, false);
		} else {
			setDrwAccount(dateSet, true);
		}
	}

	/**
	 * Shows the account number (or placeholder text) on the button and hands the same DataSet,
	 * possibly null, to the total-amount view. The password is cleared only when isClearPwd is
	 * true.
	 */
	private void setDrwAccount(DataSet defaultAccountDataSet, boolean isClearPwd) {
		mBaseDrwAccDataSet = defaultAccountDataSet;
		String viewAccountNo;
		if (mBaseDrwAccDataSet == null) {
			viewAccountNo = getString(R.string.출금계좌정보가없음);
		} else {
			viewAccountNo = mBaseDrwAccDataSet.findString(decodeString(stringKey | 0x40, stringKey | 0xac19, (stringKey | 0xac19) & 5));
		}

		m출금계좌번호B.setText(viewAccountNo);
		mTotalAmountL.setAccountNo(mBaseDrwAccDataSet);
		if (isClearPwd) {
			clearPwd();
		}
	}

	private void clearPwd() {
		TransferUtil.clearData(m출금계좌비밀번호ET);
	}

	/**
	 * Checks run in order and stop at the first failure: an account is present, the password
	 * passes the 4-digit check, at least one row is filled, and every row accepts the withdrawal
	 * account number.
	 */
	private boolean isValidate() {

		if (mBaseDrwAccDataSet == null) {
			showValidationError(decodeString(62, 52599, encryptedStrings[107]), m출금계좌번호B);
			return false;
		}

		// The check uses getDumyData, while requests send getEncData, so the real password never
		// goes through this validation.
		String pwd = m출금계좌비밀번호ET.getDumyData();

		if (!UiIntegrityCheck.checkEditText4Digits(mBaseActivity, pwd)) {
			showValidationError(getString(R.string.alert_input_password_4_digits), m출금계좌비밀번호ET);
			return false;
		}

		boolean isEmpty = true;
		for (TransferSalayInputItem i : mInputItems) {
			if (!i.isEmpty()) {
				isEmpty = false;
				break;
			}
		}

		if (isEmpty) {
			// Passing null as the focus view shows the message without moving focus to any field.
			showValidationError(decodeString(217, 52339, encryptedStrings[4]), null);
			return false;
		}

		// The button text has a pattern stripped via replaceAll (a regex) before rows compare it.
		// beforeProcess수취인조회 sends the text without this stripping.
		String drwAccountNo = TransferUtil.trim(m출금계좌번호B).replaceAll(decodeString(encryptedStrings[335], encryptedStrings[3], encryptedStrings[333]), "");

		// Every row is asked, empty ones included. A failing row returns false here with no
		// message, so any error shown comes from the row itself.
		for (TransferSalayInputItem i : mInputItems) {
			if (!i.isValidation(drwAccountNo)) {
				return false;
			}
		}

		return true;
	}

	private void showValidationError(String message, final View focusView) {
		TransferUtil.showValidationErrorProcess(mBaseActivity, alert, message, focusView);
	}

	/**
	 * Builds the confirmation request: button account number, a field of the selected account, the
	 * encrypted password, today's date and an empty field. Rows go in a sub-list. Runs only after
	 * isValidate, so mBaseDrwAccDataSet is not null here.
	 */
	private void beforeProcess수취인조회() {
		mDataSet_이체용 = new DataSet();
		String drwAccountNo = TransferUtil.trim(m출금계좌번호B);

		DataSet dateSet = new DataSet(decodeString(encryptedStrings[207], 44516, 5));
		mDataSet_이체용.setData(decodeString(stringKey | 0x70, 52599, 5), drwAccountNo);
		mDataSet_이체용.setData(decodeString(385, 52599, 5), mBaseDrwAccDataSet.findString(decodeString(encryptedStrings[77], 50971, 5)));
		mDataSet_이체용.setData(decodeString(encryptedStrings[335], 52599, encryptedStrings[205]), m출금계좌비밀번호ET.getEncData());

		// Characters 0-3, 4-5 and 6-7 of getTodayDate are joined with the same separator between
		// each part, so the method needs at least 8 characters.
		mDataSet_이체용.setData(decodeString(392, 44516, stringKey & 0x1f),
				SHBTimeUtil.getTodayDate().substring(0, 4) + decodeString(encryptedStrings[335], encryptedStrings[3] + 1, encryptedStrings[333]) + SHBTimeUtil.getTodayDate().substring(4, 6) + decodeString(encryptedStrings[335], encryptedStrings[3] + 1, encryptedStrings[333]) + SHBTimeUtil.getTodayDate().substring(6, 8));

		mDataSet_이체용.setData(decodeString(279, 44516, 5), "");

		mTotalAmount = 0;
		mDataList_이체용 = new ArrayList<DataSet>();
		// Only filled rows are sent and summed. For example, rows 0 and 3 with amounts 100000 and
		// 250000 give a two-entry list and mTotalAmount 350000.
		for (TransferSalayInputItem i : mInputItems) {
			if (!i.isEmpty()) {
				mDataList_이체용.add(i.makeData());
				mTotalAmount += i.getAmount();
			}
		}
		dateSet.setSubList(mDataList_이체용);
		mDataSet_이체용.addData(dateSet);
		mDataSet_이체용.printAllData();
		req수취인조회(mDataSet_이체용);
	}

	private void req수취인조회(DataSet dataSet) {
		mTransferService.reqTRANSFER_CONFIRM_급여이체수취인(dataSet.clone());
	}

	private void setPasswdFocusedIfNeed() {
		if (mIsInitSetAccount) {
			m출금계좌비밀번호ET.requestFocus();
			mIsInitSetAccount = false;
		}
	}

	private void reqTransfer수취인Process() {
		if (!isValidate()) {
			return;
		}
		beforeProcess수취인조회();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.출금계좌번호B:
			showDrawingAccountList();
			break;
		case R.id.확인B:
			// The lock screen is shown before validation, for both the confirm and the cancel
			// buttons.
			mBaseActivity.showLockScreen(0);
			reqTransfer수취인Process();
			break;
		case R.id.취소B:
			mBaseActivity.showLockScreen(0);
			mBaseActivity.finish();
			break;
		}
	}

	private void showDrawingAccountList() {
		// Picking an account from the list replaces the current one and clears the password,
		// because it belonged to the old account.
		mAccountUtils.showAccountList(mBaseActivity, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌, decodeString(188, 52599, 3), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataSet dataSet = (DataSet) parent.getItemAtPosition(position);
				setDrwAccount(dataSet, true);
			}
		});
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		DataSet output = event.getPaseData();
		switch (event.getTag()) {
		// Additional-auth info reply: the pending scheme action runs only when no fraud dialog was
		// raised.
		case TransferDataService.TRANSFER_추가인증정보조회:
			if (afterProcessE2114ForInit(output)) {
				doPendingAction();
			}
			break;
		// Cancel-all reply: this starts the additional-auth lookup, which makes it the second step
		// of the chain begun in onActivityCreated.
		case TransferDataService.TRANSFER_CANCEL_ALL_다계좌이체:
			startFraudService();
			break;
		case TransferDataService.TRANSFER_CONFIRM_급여이체수취인:
			afterProcessFor수취인(output);
			break;

		default:
			super.onCompleteDataService(event);
			break;
		}
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		// Any failed request clears the password, so the user must type it again before the next
		// confirmation.
		TransferUtil.clearData(m출금계좌비밀번호ET);

		if (event.getTag() == TransferDataService.TRANSFER_추가인증정보조회) {
			// Failure of the additional-auth lookup ends the screen, with the server message
			// inserted into a format string.
			alert.showSystemFinishAlert(String.format(decodeString(89, encryptedStrings[333], encryptedStrings[333] + 1), event.getMessage()));
		} else {
			super.onFailDataService(event);
		}
	}

	/**
	 * Counters are reset, then the account fields and the current encrypted password are put back
	 * into the reply. Reply entries are walked in order and matched by index to mDataList_이체용, so
	 * the reply list must not be longer than that list.
	 */
	private void afterProcessFor수취인(DataSet requestData) {
		requestData.printAllData();
		mTransferCount = 0;
		mTotalAmount = 0;
		requestData.setData(decodeString(256, 52599, encryptedStrings[205]), mDataSet_이체용.findString(decodeString(stringKey | 0x70, 52599, 5)));
		requestData.setData(decodeString(385, 52599, 5), mDataSet_이체용.findString(decodeString(385, 52599, 5)));
		requestData.setData(decodeString(encryptedStrings[335], 52599, encryptedStrings[205]), m출금계좌비밀번호ET.getEncData());

		DataSet dateSet = requestData.findData(decodeString(encryptedStrings[207], 44516, 5)).findData(decodeString(380, encryptedStrings[332], 5));
		ArrayList<DataSet> 수취인리스트 = dateSet.getSubList();

		for (int i = 0; i < 수취인리스트.size(); ++i) {
			DataSet 수취인dataSet = 수취인리스트.get(i);
			// The value comes from one key, or from a second key when the first is empty.
			// goAdditionAuth repeats the same two-key lookup.
			String 수취인 = 수취인dataSet.findString(decodeString(374, 44359, 6));
			if (StringUtil.isEmptyString(수취인)) {
				수취인 = 수취인dataSet.findString(decodeString(encryptedStrings[10] + 1, 51040, 5));
			}

			DataSet 이체용 = mDataList_이체용.get(i);

			수취인dataSet.setData(decodeString(272, 51040, encryptedStrings[205]), 수취인);
			수취인dataSet.setData(decodeString(284, 51040, encryptedStrings[205]), 이체용.findString(decodeString(284, 51040, encryptedStrings[205])));
			수취인dataSet.setData(decodeString(encryptedStrings[28], 0xcd67 | encryptedStrings[28], encryptedStrings[205]), 이체용.findString(decodeString(encryptedStrings[28], 0xcd67 | encryptedStrings[28], encryptedStrings[205])));

			// Only entries whose status field equals a fixed value are counted. Their amount has a
			// pattern stripped before parsing. For example, with three entries of which two match,
			// at 100000 and 50000, the result is count 2 and total 150000.
			if (decodeString(291, 51040, 3).equals(수취인dataSet.findString(decodeString(encryptedStrings[208] - 1, 51040, 5)))) {
				mTotalAmount += ((MathUtil.safeParseLong(수취인dataSet.findString(decodeString(stringKey | 0x50, 44516, 3)).replaceAll(decodeString(encryptedStrings[335], encryptedStrings[205], encryptedStrings[333]), ""))));
				mTransferCount++;
			}
		}

		// The totals from the reply, not the amounts typed in, are written into the request.
		// needAuthFraud then uses mTotalAmount as its limit.
		requestData.setData(decodeString(encryptedStrings[385], 52472, stringKey & 0xb), String.valueOf(mTotalAmount));
		requestData.setData(decodeString(stringKey | 0x100, 52472, stringKey & 0xb), String.valueOf(mTransferCount));

		mRequestDataSet = requestData;

		boolean result = afterProcessE2114for수취인();
		// When extra authentication or device registration is needed, the flow stops here.
		// actionForAddAuthCompleted later resumes it with mRequestDataSet.
		if (!result) {
			return;
		}

		goConfirmActivity(mRequestDataSet);
	}

	/**
	 * Wraps the request in a new DataSet with a title, two fixed fields and the completion
	 * transaction code, then opens the confirm screen through CommonFragment's startActivity
	 * overload.
	 */
	private void goConfirmActivity(DataSet requestData) {

		Intent intent = new Intent(mBaseActivity, TransferSalayConfirmActivity.class);

		DataSet willSendData = new DataSet();
		willSendData.setData(decodeString(263, encryptedStrings[340] - 1, (encryptedStrings[340] - 1) & 0x14), getString(R.string.급여이체));
		willSendData.setData(decodeString(encryptedStrings[333], encryptedStrings[333] | 0x3e, encryptedStrings[208] - 1), decodeString(encryptedStrings[335], encryptedStrings[208], encryptedStrings[333]));
		willSendData.setData(decodeString(203, 72, encryptedStrings[205]), decodeString(encryptedStrings[335], encryptedStrings[107], encryptedStrings[333]));
		willSendData.setData(decodeString(encryptedStrings[246], 73, encryptedStrings[205]), mTransferService.getTRANSFER_COMPLETE_급여이체Code());

		willSendData.addData(requestData);

		startActivity(intent, willSendData);
	}

	/**
	 * The two fraud dialogs are checked in order. If either is shown, the reply is not stored and
	 * false stops the pending action.
	 */
	private boolean afterProcessE2114ForInit(DataSet e2114DataSet) {
		if (FraudPrevention.checkShowSafeServiceRegDialog(mBaseActivity, e2114DataSet)) {
			return false;
		}

		if (FraudPrevention.checkShowNeedRegDeviceDialog(mBaseActivity, alert, e2114DataSet)) {
			return false;
		}

		mE2114사기예방DataSet = e2114DataSet;

		return true;
	}

	/**
	 * Calls needAuthFraud with the total amount as a string. An unregistered device shows a
	 * dialog, a needed check goes to goAdditionAuth, and both return false. Any other result lets
	 * the transfer continue.
	 */
	private boolean afterProcessE2114for수취인() {
		String startLimit = String.valueOf(mTotalAmount);
		String txCode = mTransferService.getTRANSFER_COMPLETE_급여이체Code();

		FraudPrevention.FRAUD_RESULT fraudRtn = FraudPrevention.needAuthFraud(mE2114사기예방DataSet, startLimit, log);
		if (fraudRtn == FraudPrevention.FRAUD_RESULT.R이용기기아님) {
			FraudPrevention.showNeedRegDeviceDialog(mBaseActivity, alert);
			return false;
		} else if (fraudRtn == FraudPrevention.FRAUD_RESULT.R인증필요) {
			goAdditionAuth(txCode, decodeString(encryptedStrings[385], encryptedStrings[242], encryptedStrings[333]));
			return false;
		}
		return true;
	}

	/**
	 * Builds the phone-auth request from fixed codes, the customer number, the stored fraud reply,
	 * the transfer count and the bank's own code and name. The receiver fields come only from the
	 * first reply entry, so that list must not be empty.
	 */
	private void goAdditionAuth(String txCode, String trnsType) {
		// Declared final because the alert listener below sends it after the user confirms.
		final DataSet requestDataSet = new DataSet();
		requestDataSet.setData(decodeString(234, 78, encryptedStrings[3] + 1), "9");
		requestDataSet.setData(decodeString(210, 49399, 4), txCode);
		requestDataSet.setData(decodeString(363, 44219, 3), mBaseActivity.getLogInHelper().getCustomerNumber());
		requestDataSet.addData(mE2114사기예방DataSet);

		DataSet totalInfo = mRequestDataSet.findData(decodeString(encryptedStrings[207], 44516, 5));
		DataSet firstReceiver = totalInfo.findData(decodeString(380, encryptedStrings[332], 5)).getSubList().get(0);

		requestDataSet.setData(decodeString(100, encryptedStrings[340] - 1, encryptedStrings[3]), getString(R.string.급여이체));
		requestDataSet.setData(decodeString(267, 52591, 5), decodeString(encryptedStrings[207], encryptedStrings[77], encryptedStrings[333]));
		requestDataSet.setData(decodeString(243, 51023, 3), mRequestDataSet.findString(decodeString(stringKey | 0x100, 52472, stringKey & 0xb)));
		requestDataSet.setData(decodeString(encryptedStrings[29], 0xcd48 | encryptedStrings[29], encryptedStrings[3]), SHBBankCodeManager.SHINHAN_BANKCODE);
		requestDataSet.setData(decodeString(stringKey | 0x39, 52591, encryptedStrings[205]), mBankCodeMgr.getBankName(SHBBankCodeManager.SHINHAN_BANKCODE));
		String accountNo = firstReceiver.findString(decodeString(374, 44359, 6));
		if (StringUtil.isEmptyString(accountNo)) {
			accountNo = firstReceiver.findString(decodeString(encryptedStrings[10] + 1, 51040, 5));
		}
		requestDataSet.setData(decodeString(366, 52591, encryptedStrings[3]), accountNo);
		requestDataSet.setData(decodeString(108, 52591, encryptedStrings[3]), firstReceiver.findString(decodeString(251, 51040, 5)));
		requestDataSet.setData(decodeString(stringKey | 0x30, 52591, 6), firstReceiver.findString(decodeString(stringKey | 0x50, 44516, 3)));
		requestDataSet.setData(decodeString(90, 44516, 5), decodeString(encryptedStrings[207], encryptedStrings[77], encryptedStrings[333]));

		// For one trnsType value the title and one more flag change, and auth starts only after
		// the user dismisses an alert. For any other value it starts at once.
		if (decodeString(encryptedStrings[207], encryptedStrings[77], encryptedStrings[333]).equals(trnsType)) {
			requestDataSet.setData(decodeString(100, encryptedStrings[340] - 1, encryptedStrings[3]), getString(R.string.본인확인절차강화서비스Title));
			requestDataSet.setData(decodeString(76, 49651, encryptedStrings[107] - 1), decodeString(encryptedStrings[207], encryptedStrings[77], encryptedStrings[333]));
			alert.showAlertMsg(getString(R.string.본인확인절차강화수취인조회문구), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					new SHBPhoneAuthUtil(getContext()).selectAuthFraud(requestDataSet);
				}
			});
		} else {
			new SHBPhoneAuthUtil(getContext()).selectAuthFraud(requestDataSet);
		}

		// The request is logged between two marker lines at error level.
		log.error(decodeString(294, encryptedStrings[14], encryptedStrings[33] - 1));
		requestDataSet.printAllData();
		log.error(decodeString(116, encryptedStrings[14], 66));
	}

	private void clearAllAddTransferSession() {
		mTransferService.reqTRANSFER_CANCEL_다계좌이체All();
	}

	private void startFraudService() {
		mTransferService.reqSERVICE_추가인증정보조회();
	}

	@Override
	public void onSuccessESign(DataSet requestDataSet) {
		// nop
	}

	/**
	 * Back clears the password and runs the additional-auth lookup again, which refreshes
	 * mE2114사기예방DataSet.
	 */
	@Override
	public void actionForBack() {
		clearPwd();
		startFraudService();
	}

	/**
	 * Looks up the current account again by its number in a fresh withdrawable list. If it is no
	 * longer there, the result is null and the button shows the no-account text.
	 */
	private void initBaseDrwAccDataSet(boolean isClearPwd) {
		if (mBaseDrwAccDataSet == null) {
			initDrwAccount();
		} else {
			DataSet newDataSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, mBaseDrwAccDataSet.findString(decodeString(stringKey | 0x40, stringKey | 0xac19, (stringKey | 0xac19) & 5)), true);
			setDrwAccount(newDataSet, isClearPwd);
		}
	}

	private void initAllUIForCancel() {
		initBaseDrwAccDataSet(true);
		for (int i = 0; i < mInputItems.length; ++i) {
			mInputItems[i].clearUI();
		}
	}

	/**
	 * Dropping the intent data first makes the queued scheme action do nothing. The cancel-all
	 * request then restarts the reply chain.
	 */
	@Override
	public void actionForCancel() {
		mIntentDataSet = null;
		initAllUIForCancel();
		clearAllAddTransferSession();
	}

	/**
	 * Order of precedence: the exit flag set by the scheme action, then the remembered calling
	 * activity, then the main screen.
	 */
	@Override
	public void actionForTransferCompleted() {

		if (mIsAfterTransferExit) {
			mBaseActivity.finish();
			return;
		}

		if (!StringUtil.isEmptyString(mBeforeActivity)) {
			TransferUtil.goReloadActivity(mBaseActivity, mBeforeActivity);
		} else {
			mBaseActivity.goMain();
		}
	}

	/**
	 * Resumes after extra authentication, using the request saved by afterProcessFor수취인.
	 */
	@Override
	public void actionForAddAuthCompleted() {
		goConfirmActivity(mRequestDataSet);
	}
	/**
	 * Source table for decodeString. Several entries are also used as call arguments, so changing
	 * a value changes both the text and the keys built from it.
	 */
	private static final short[] encryptedStrings = { 55, -114, -8, 8, 17, 38, 35, 48, 26, 29, 56, 15, 34, 50, 24, 6560, 555, -1666, -4900, 2191, 8119, 359, -7077, -2310, 2611, 3444, -49, 44, 16, 39, 68, 32, 54, 70, 8119, 359, -7077, 2667, 615, -101, -6541, 7991, -6080, 8631, -21564, 14589, 6560, -6421, -3622, 1624, 6811, -6080, -357, -1309, 7203, -5398, -3622, 1624, 6811, -8533, 7171, 6560, 359, -7077, 3111, -6541, 8119, 359, -7077, 3891, -18049, 16163, -3994, -1140, -10889, 14151, 1586, 52, -805, -14823, -2989, 1683, -213, -3577, -10627, 33, 21563, -6805, 2815, -1169, -1498, 224, 2191, -43, -6080, -357, -1309, 1771, 2191, 1011, -353, -1309, 1463, 3087, 40, 34, 52, 14, 46, 24, 43, 42, 8631, -21564, 14589, 6560, 359, -7077, 1918, 1743, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 13004, 8631, -6997, -514, -13920, 21443, -7418, 1764, -15649, 11007, 3795, -14697, 19667, -5089, -2457, -12010, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 8631, -21564, 14606, -1309, 7887, -5942, 8119, 359, -7077, 8631, -21564, 14589, 6560, -6421, -3622, 6951, -7077, 3111, -6541, 7, 7171, 47, 12, 60, 15, 34, 50, 24, 763, -1085, -3213, 6811, -6080, 6151, -5942, 4879, -7057, -10909, 21050, -6080, -357, -1309, -13129, 20367, -5398, -356, -14473, 14973, 820, 4112, 7, -19751, 49, 22, 31, 48, 41, 33, 53, 17, 23, -1309, 8291, -5505, 8119, 359, -7077, 3111, -6541, 6560, 359, -7077, 1918, 1743, 8119, 359, -7077, 3111, -6541, 7, 7171, 46, 24, 43, 42, 8631, -6993, -1309, 1771, 2191, 6560, 359, -7077, 3111, -6541, 7, 7171, -6080, -357, -1309, 4654, 623, 6560, 359, -7077, -2310, 2611, 3444, -49, 6560, 555, -1666, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 13004, 8631, -6997, -514, -13920, 21443, -7418, -13928, -28, 27, 81, 0, 35, 30, 24, 46, 29, 36, 80, -17, 36, 47, 98, 15728, -15649, 11007, 3795, -14697, 19667, -5089, -2457, -12010, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 230, -4168, -6541, 8631, -21564, 14589, 6560, 359, -7077, 3111, -6541, -6646, 6560, 359, -7077, 3111, -6541, 52, 37, 18, 40, 32, 8119, -6421, -3622, 10304, -4085, 8465, -5574, -6080, -357, -1309, 7059, -5485, -133 };
	/**
	 * Combined with | and & into decodeString arguments at many call sites. It is not final, so
	 * any change to it shifts all of those keys.
	 */
	private static int stringKey = 134;
	/**
	 * Builds end+1 chars. The first char is mid+37, and each later char adds 35 minus the next
	 * table entry, starting at index start+4. The result is interned, so repeated keys share one
	 * instance.
	 */
	private static String decodeString(int start, int mid, int end) {
		short[] s = encryptedStrings; int i = start + 4 + 0; int k = mid + 35 + 2;
		int l = end + 1; char[] rs = new char[l]; int r = l - 1; int j = 0; if (s == null) { k = k + -i + 35; i++; }
		for (;;) { rs[j] = (char)k; if (j == r) { break; } j++; k += (-s[i])+35; i++; } return new String(rs).intern();
	}

}
