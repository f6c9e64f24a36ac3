/*
 * Runs the screen where the user pays into one deposit account from a chosen drawing account,
 * entering that account's password and an amount. onActivityCreated calls initAction, which reads
 * the intent DataSet, picks one of three modes (push-driven 스마트이체, a 한달애 deposit account, or an
 * ordinary deposit account) and sends that mode's startup inquiries. Every TransferDataService
 * reply comes back through onCompleteDataService or onFailDataService and is routed by its tag.
 * Pressing 입금B validates the fields and builds mDataSet_이체용. A 한달애 deposit then goes through a
 * password check and completes directly. Other deposits go through a recipient inquiry, which
 * opens a confirm activity or, for 스마트이체, completes directly. The result of the security-medium
 * skip check, kept in m보안매체전자서명생략여부확인, decides which request variant and which confirm activity
 * are used.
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
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 
 *         계좌 이체 > 입금 입력 화면 Class 한 화면에 출금 / 입금 모두 선언 되어진다.
 */
public class TransferDepositInputFragment extends CommonFragment implements ITransferEntry
{    
	public static final String INPUT_1STEP_ACTIVITY_NAME_KEY = "INPUT_1STEP_ACTIVITY_NAME_KEY";
	/**
	 * Root view inflated in onCreateView; every findViewById call goes through it, so it must
	 * exist before initBaseLayout or setAmountLock runs.
	 */
	private View mMainView = null;

	/**
	 * Shows totals for the current drawing account; setDrwAccount passes it the account DataSet,
	 * which may be null.
	 */
	private SHBTotalAmountLayout mTotalAmountL = null;

	// 출금 정보 View
	private Button m출금계좌번호B;
	/**
	 * Password field for the drawing account. Validation reads getDumyData, the request carries
	 * getEncData, and the field is cleared by clearPwd and on every failed request.
	 */
	private SBSecureEditText m출금계좌비밀번호ET = null;   
	/**
	 * Normal amount-button block; initAction hides it and shows 이체금액한달애BL when the deposit account
	 * passes is한달애통장.
	 */
	private View 이체금액BL = null;
	private View 이체금액한달애BL = null;
	// 입금 정보 View
	private TextView m입금계좌T;
	private TextView m예금명T;
	private SBEditText m이체금액ET;
	private TextView m이체금액한글T;
	/**
	 * Made visible only when isShow내통장메모 accepts the deposit account; its text is sent only in
	 * that case or on the 한달애 path.
	 */
	private View m내통장표시L = null;
	private SBEditText m내통장표시ET = null;

	/**
	 * Shown only for a 한달애 deposit account; its text is sent only on that path.
	 */
	private View m받는통장표시L = null;
	private SBEditText m받는통장표시ET = null;

	// base
	private LockScrollView mContentLayout = null;
	private TopTitleView mTitleView = null;

	/**
	 * Intent data from the host activity. initAction stops at once when it is null, while the
	 * submit path reads it without a null check.
	 */
	private DataSet mIntentDataSet = null;
	/**
	 * Current drawing account; it is null when no drawable account exists, and isValidate rejects
	 * that state.
	 */
	private DataSet mBaseDrwAccDataSet = null;
	/**
	 * Deposit account, filled by setDepositAccount or after푸시메시지사용여부체크; every 한달애 and memo
	 * decision reads it.
	 */
	private DataSet mBaseDepositAccDataSet = null;

	private TransferDataService mTransferService = null;
	/**
	 * Recipient-inquiry result after afterProcessFor수취인 has added request fields to it; it is
	 * forwarded to the confirm screen or to the 스마트이체 completion.
	 */
	private DataSet mRequestDataSet = null;
	/**
	 * Request data built fresh on each submission in beforeProcess수취인조회. The C2090 handler,
	 * afterProcessFor수취인 and onSuccessESign all read it, so they rely on a submission having
	 * already happened.
	 */
	private DataSet mDataSet_이체용;

	/**
	 * Created in init; initBankCode and afterProcessFor수취인 use it to turn a bank code into a bank
	 * name.
	 */
	private SHBBankCodeManager mBankCodeMgr = null; // 뱅크 코드 매니저

	/**
	 * Set only by initBankCode to the fixed default code and its name; the screen has no control
	 * that changes them.
	 */
	private String m입금은행코드;
	private String m입금은행명;

	/**
	 * Source of account lists and lookups: 출금가능계좌 for drawing accounts and 전체계좌 for deposit and
	 * linked accounts.
	 */
	private AccountListUtil mAccountUtils;
	/**
	 * 출금계좌를 셋팅만 한경우...
	 */
	private boolean mIsInitSetAccount = false;
	/**
	 * 이체금액 선택 Lock 여부
	 */
	private boolean mIsAmountLock = false;
	/**
	 * 출금계좌 선택 Lock 여부
	 */
	private boolean mIsDrawingLock = false;

	/**
	 * 한달애저금통 관련 파라미터
	 */
	private String mCOM_TRAN_TIME = "";

	/**
	 * 이 액티비티로 진입하기 전 액티비티
	 */
	private String mBeforeActivity = null;

	/**
	 * 처리 후 나가야 하는경우
	 */
	private boolean mIsAfterTransferExit = false;

	private PendingAction mPending = null;

	/**
	 * True only when the intent carries a push serial and its type key equals a fixed value; this
	 * picks the 스마트이체 flow everywhere.
	 */
	private boolean mIs스마트이체 = false; //스마트이체 발송시 

	/**
	 * Push serial taken from the intent; it is sent with the push check and attached to the final
	 * 스마트이체 request.
	 */
	private String m푸쉬발송일련번호 = null;
	/**
	 * 보안매체 전자서명 생략 여부 확인 결과
	 */	
	private DataSet m보안매체전자서명생략여부확인 = null;
	/**
	 * Amount returned by the push check; after저축습관조회 uses it as the base for a ratio-based amount.
	 */
	private String m푸쉬이체금액 = ""; //스마트이체 발송시
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
    /**
     * Inflates with a null parent and binds the views here, so initAction in onActivityCreated
     * finds every view already bound.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mMainView = inflater.inflate(R.layout.transfer_deposit_input_fragment, null);
		// init must come first: it creates the services and helpers that initBankCode and
		// initAction use.
		init();
		initBaseLayout();
		return mMainView;
	}    
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	    // The bank code is set before initAction so that a validation or submission always finds
	    // m입금은행코드 filled.
	    initBankCode();
	    initAction();
    }	
	/**
	 * 변수 및, 서비스 초기화
	 */
	private void init()
	{
		// The service is given this fragment, and its replies arrive in onCompleteDataService and
		// onFailDataService keyed by request tag.
		mTransferService = new TransferDataService(this);
		// Relies on mBaseActivity and its login helper already being available when onCreateView
		// runs.
		mAccountUtils = new AccountListUtil(mBaseActivity, mBaseActivity.getLogInHelper());
		mIntentDataSet = this.mBaseActivity.getIntentDataSet();
		mBankCodeMgr = new SHBBankCodeManager(mBaseActivity); //뱅크코드 유틸		
		mPending = new PendingAction();
		mIsInitSetAccount = false;
		mIsAmountLock = false;
	}

	// 화면 최초 공개하기
	private void initBaseLayout()
	{
		// Lookups cast to concrete widget types, so the layout must declare matching classes under
		// these ids.
		mContentLayout = (LockScrollView) mMainView.findViewById(R.id.contentLayout);
		((LockTopLinearLayout) mMainView.findViewById(R.id.lockLayout)).bindScrollEventView(mContentLayout);

		mTitleView = (TopTitleView) mMainView.findViewById(R.id.mainTitle);
		m출금계좌번호B = (Button) mMainView.findViewById(R.id.출금계좌번호B);
		mTotalAmountL = (SHBTotalAmountLayout) mMainView.findViewById(R.id.totalAmount);
		m출금계좌비밀번호ET = (SBSecureEditText) mMainView.findViewById(R.id.출금계좌비밀번호ET);
		m입금계좌T = (TextView) mMainView.findViewById(R.id.입금계좌T);
		m예금명T = (TextView) mMainView.findViewById(R.id.예금명T);
		m이체금액ET = (SBEditText) mMainView.findViewById(R.id.이체금액ET);
		m이체금액한글T = (TextView) mMainView.findViewById(R.id.이체금액한글T);
		이체금액BL = mMainView.findViewById(R.id.이체금액BL);
		이체금액한달애BL = mMainView.findViewById(R.id.이체금액한달애BL);
		m내통장표시L = mMainView.findViewById(R.id.내통장표시L);
		m내통장표시ET = (SBEditText) mMainView.findViewById(R.id.내통장표시ET);

		m받는통장표시L = mMainView.findViewById(R.id.받는통장표시L);
		m받는통장표시ET = (SBEditText) mMainView.findViewById(R.id.받는통장표시ET);

		m출금계좌비밀번호ET.setLimitAction(2);
		m출금계좌비밀번호ET.setShowDoneButton(false);

		// 금액 등 이벤트 설정
		TransferUtil.bindMoneyTextEvent(m이체금액ET, m이체금액한글T);

		// 내통장표시
		TransferUtil.setLengthLimitWatcher(m내통장표시ET, 14);
		// 받는통장표시
		TransferUtil.setLengthLimitWatcher(m받는통장표시ET, 14);

		TransferUtil.setLastComponentAction(m내통장표시ET,mContentLayout);
	}

	private void initAction()
	{
		// Without intent data nothing happens here: no title, no accounts and no startup requests.
		if(mIntentDataSet == null) return;
		// The 스마트이체 mode needs two things: a non-empty serial and a matching type value under a
		// second key.
		if(!StringUtil.isEmptyString(mIntentDataSet.findString(decodeString(4, 54511, 96))))
		{
			if(decodeString(8, 54512, 200).equals(mIntentDataSet.findString(decodeString(8, 54505, 233)))){
				mIs스마트이체 = true;
				m푸쉬발송일련번호 = mIntentDataSet.findString(decodeString(4, 54511, 96));
			}
		}
		
		
		String 전달받은제목 = getString(R.string.계좌이체입금);
		// Sub-title position is 3 for an ordinary deposit and 2 for 스마트이체 or 한달애; it is passed as
		// the last argument of setSubTitle.
		int nTitlePos = 3;
		if(mIs스마트이체)
		{ 
			전달받은제목 = getString(R.string.스마트이체);
			nTitlePos = 2;
		} else
		{
			// The deposit account search term comes from one intent key and falls back to a second
			// key when the first is empty.
			String 검색어 = mIntentDataSet.findString(decodeString(5, 10392, 459));
			if(StringUtil.isEmptyString(검색어)) 
			{
				검색어 = mIntentDataSet.findString(decodeString(11, 54520, 145));
			}
			if(!StringUtil.isEmptyString(검색어)) 
			{
				setDepositAccount(검색어);	
			}
			// If there is no term, or no account matches it, the screen closes through a finish
			// alert before any drawing account is set.
			if(mBaseDepositAccDataSet == null)
			{
				 alert.showFinishAlertMsg(decodeString(17, 3543, 74));
				 return;
			}
			// A 한달애 deposit account swaps in its own amount block, shows the receiver memo and
			// locks the drawing account choice.
			if(is한달애통장(mBaseDepositAccDataSet))
			{
				이체금액BL.setVisibility(View.GONE);
				이체금액한달애BL.setVisibility(View.VISIBLE);
				m받는통장표시L.setVisibility(View.VISIBLE);
				mIsDrawingLock = true;
				nTitlePos = 2;
			}
		}
		
		
		mTitleView.setTitle(전달받은제목,true);		 
		mTitleView.setSubTitle(getString(R.string.예금입금),0,nTitlePos);
		 
		
		// When no drawable account exists at all, the button shows placeholder text and the screen
		// closes.
		if( mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌) == null)
		{
			setDrwAccount(null, false);
			alert.showFinishAlertMsg(getString(R.string.출금계좌없음Alert));
			return;
		}
		
		// A drawing account passed in must be in the drawable list, or the screen closes. With
		// none passed, the first drawable account is used.
		String 전달받은출금계좌 = mIntentDataSet.findString(decodeString(14, 54501, 368));
		if(!StringUtil.isEmptyString(전달받은출금계좌))
		{ 
			 DataSet 후보출금계좌정보 = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌,전달받은출금계좌,true);
			 
			 if(후보출금계좌정보 == null)
			 {
				 alert.showFinishAlertMsg(decodeString(17, 1984, 447));
				 return;
			 }else
			 {
				 setDrwAccount(후보출금계좌정보,true);
			 }
		}else
		{
			initDrwAccount();
		}
		
		// The same fixed value acts as the "yes" for several intent flags, here for locking the
		// drawing account.
		String 전달받은출금여부 = mIntentDataSet.findString(decodeString(15, 54515, 274));
		if(decodeString(0, 54531, 707).equals(전달받은출금여부)) {
			mIsDrawingLock = true;
		}
		
		String 전달받은이체금액 = mIntentDataSet.findString(decodeString(5, 54523, 626));
		if(!StringUtil.isEmptyString(전달받은이체금액))
		{
			// The passed amount is reduced to digits with convertPureNumber before it is shown.
			setAmount(SHBStringUtil.convertPureNumber(전달받은이체금액));
		}
		String 즉시이체여부 = mIntentDataSet.findString(decodeString(18, 54515, 677));
		if(!StringUtil.isEmptyString(즉시이체여부)){
			if(decodeString(0, 54531, 707).equals(즉시이체여부)){ 
				mIsAfterTransferExit = true;
			}
		}

		// The lock is applied after the account is set, so the disabled button keeps the selected
		// account's text.
		if(mIsDrawingLock) setDrawingLock();
		
		mBeforeActivity = mIntentDataSet.findString(decodeString(13, 54522, 419));		
		// Startup requests differ by mode. 스마트이체 starts the push-check chain, 한달애 starts the SWING
		// then drawing-account inquiries, and an ordinary deposit only shows the notice.
		if(mIs스마트이체)
		{
			mTransferService.reqTRANSFER_INQUIRY_적금납입_스마트이체_푸쉬메시지사용여부체크(m푸쉬발송일련번호);	
		}else
		{
			m내통장표시L.setVisibility(isShow내통장메모(mBaseDepositAccDataSet) ? View.VISIBLE:View.GONE);
			if(is한달애통장(mBaseDepositAccDataSet))
			{
				mTransferService.reqTRANSFER_INQUIRY_적금납입_한달애저금통_SWING연결계좌조회(mBaseDepositAccDataSet);	
			}else
			{
				showDepositeNotice();
			}
		}
		
		
		// Sent in every mode that gets this far. Until its reply is stored, req수취인조회 returns
		// without sending anything.
		mTransferService.reqTRANSFER_CONFIRM_적금납입_보안매체전자서명생략여부확인(mIntentDataSet);
	}

	/**
	 * 입금 안내 알림
	 */
	private void showDepositeNotice(){ 
		alert.showAlertMsg(decodeString(75, 3532, 349));
	}
	
	private boolean is한달애통장(DataSet 후보입금계좌정보)
	{
		// Safe with null; the account type code read from the DataSet is judged by CodeUtils.
		if(후보입금계좌정보 == null) return false;
		if(CodeUtils.is한달애통장(후보입금계좌정보.findString(decodeString(3, 5275, 0)))) return true;
		return false;
	}
	
	private boolean isShow내통장메모(DataSet 후보입금계좌정보)
	{ 
		// The DataSet must not be null here. The first three digits are read as a branch number:
		// 231 or 100 pass, 160 or 222 fail, and a number shorter than three characters returns
		// false.
		String 계좌번호 = 후보입금계좌정보.findString(decodeString(3, 10392, 406));
		if(StringUtil.isEmptyString(계좌번호) || 계좌번호.length() <3) return false;
		int 점포번호 = MathUtil.safeParseInt(계좌번호.substring(0, 3));
		if((점포번호 >= 100 && 점포번호 <= 159) || 점포번호 == 221 || 점포번호 == 223 || (점포번호 >= 230 && 점포번호 <= 239)) return true; 
		return false;
	}
	
	private boolean setDepositAccount(String 검색어)
	{
		// An empty term clears the deposit account. A term with no match returns false and leaves
		// the deposit text views as they were.
		if(StringUtil.isEmptyString(검색어) )
		{
			mBaseDepositAccDataSet = null;
			return false;
		}else
		{
			mBaseDepositAccDataSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌, 검색어);
			if(mBaseDepositAccDataSet == null) return false;
		}
		
		// On success, the deposit account number and deposit name views are filled from the found
		// account.
		m입금계좌T.setText(mBaseDepositAccDataSet.findString(decodeString(5, 10392, 459)));
		m예금명T.setText(mBaseDepositAccDataSet.findString(decodeString(2, 10336, 679)));
		return true;
	}
	
	/**
	 * 출금 출금계좌 선택 Lock
	 */
	private void setDrawingLock() {
		m출금계좌번호B.setEnabled(false);
	}

	/**
	 * 이체금액 선택 Lock
	 */
	private void setAmountLock() {

		// Disables each direct child of the amount-button block and then the amount field itself.
		ViewGroup 이체금액ViewGroup = (ViewGroup) mMainView.findViewById(R.id.이체금액BL);
		int nChildCnt = 이체금액ViewGroup.getChildCount();

		for (int i = 0; i < nChildCnt; i++)
			이체금액ViewGroup.getChildAt(i).setEnabled(false);

		m이체금액ET.setEnabled(false);
	}

	

	/**
	 * 이체 전체 일 경우 모두 초기화 메소드
	 */
	private void initAllUI() {
		// Full reset: the first drawable account (which clears the password), the default bank
		// code, an empty amount and empty memos.
		initDrwAccount();
		clearInputLayoutWithoutDrawing();
	}

	/**
	 * Lock 에 따라 초기화 메소드
	 */
	private void initAllUIWithoutLock() {
		// A locked drawing account is kept and only its password is cleared; the amount is kept
		// only while mIsAmountLock is set.
		if (mIsDrawingLock)
			clearPwd();
		else
			initDrwAccount();

		if (!mIsAmountLock)
			setAmount("");

		m내통장표시ET.setText("");
		m받는통장표시ET.setText("");
	}

	/**
	 * 첫 출금가능계좌로 출금계좌 설정
	 */
	private void initDrwAccount() {
		// Passing true clears the password; if the list is empty, setDrwAccount receives whatever
		// getFirstAccount returns.
		setDrwAccount(mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true), true);		
	}

	/**
	 * 계좌번호로 출금계좌를 찾아 설정, 없으면 알림 후 출금계좌 초기화
	 */
	private void checkAndSetDrwAccount(final String 전계좌번호) {
		// On a miss, the user is alerted, and pressing the dialog button falls back to the first
		// drawable account.
		DataSet 후보출금계좌정보 = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌,전계좌번호,true);
		if (후보출금계좌정보 == null)
		{
			alert.showCustomAlert(getString(R.string.출금계좌가다른계좌로변경되었습니다),new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialog, int which) {initDrwAccount();}},false);
			return;	
		}else
		{
			setDrwAccount(후보출금계좌정보, true);
		}
	}

	/**
	 * 출금계좌 설정, 필요 시 비밀번호 초기화
	 */
	private void setDrwAccount(DataSet 출금계좌정보, boolean 비밀번호초기화) 
	{
		// Accepts null, which shows placeholder text and also passes null to the total-amount
		// layout.
		this.mBaseDrwAccDataSet = 출금계좌정보;
		String 계좌정보Text = this.mBaseDrwAccDataSet == null ? getString(R.string.출금계좌정보가없음) : 출금계좌정보.findString(decodeString(5, 10392, 459));
		m출금계좌번호B.setText(계좌정보Text);
		mTotalAmountL.setAccountNo(mBaseDrwAccDataSet);
		
		if(비밀번호초기화) clearPwd();
		
	 
	}

	/**
	 * 전체적으로 입력된 모든 값을 초기화 처리
	 */
	private void clearInputLayoutWithoutDrawing() {
		// Clears everything except the drawing account and its password.
		initBankCode();
		setAmount("");
		m내통장표시ET.setText("");
		m받는통장표시ET.setText("");
	}

	private void clearPwd()
	{
		// Called on every account change, back action and cancel, so a password never outlives its
		// account.
		TransferUtil.clearData(m출금계좌비밀번호ET);
	}

	/**
	 * 최초 Default Banking 코드 설정
	 */
	private void initBankCode()
	{
		// Always the fixed default code, so every submission carries this bank code and its name.
		m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
		m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);
	}

	/**
	 * 이체 금액 설정
	 * 
	 * @param amount
	 */
	private void setAmount(String amount)
	{
		m이체금액ET.setText(amount);
	}

	/**
	 * 출금 금액 초기화
	 */
	private void delAmount()
	{
		setAmount("");
	}

	/**
	 * 금액 버튼별 금액 추가
	 * 
	 * @param amount
	 */
	private void addMoney(long amount)
	{
		// TransferUtil.addMoney combines the field's current value with the button amount, and the
		// result is written back as plain decimal text.
		setAmount(TransferUtil.addMoney(m이체금액ET, amount) + "");
	}

	/**
	 * 최초 출금 계좌 설정시 출금 계좌 비밀번호 focus
	 */
	private void setPasswdFocusedIfNeed() {
		// Moves focus to the password only once; the flag is cleared afterward.
		if(mIsInitSetAccount) {
			m출금계좌비밀번호ET.requestFocus();
			mIsInitSetAccount = false;
		}
	}

	/**
	 * 수취인, 프로세스
	 */
	private void reqTransfer수취인()
	{
		beforeProcessValidateFor수취인();
	}

	

	/**
	 * 버튼 클릭 처리
	 */
	@Override
	public void onClick(View v)
	{
		// Amount buttons add 1,000, 5,000, 10,000, 30,000, 50,000, 100,000 or 1,000,000. 입금B shows
		// the lock screen before the validation chain starts.
		switch (v.getId())
		{
		case R.id.출금계좌번호B:
			showDrawingAccountList();
			break;
		case R.id.입금B:
			mBaseActivity.showLockScreen(0);
			reqTransfer수취인();
			break;
		case R.id.만1B:
			addMoney(10000);
			break;
		case R.id.만3B:
			addMoney(30000);
			break;
		case R.id.만5B:
			addMoney(50000);
			break;
		case R.id.만10B:
			addMoney(100000);
			break;
		case R.id.만100B:
			addMoney(1000000);
			break;
		case R.id.천1B:
			addMoney(1000);
			break;
		case R.id.천5B:
			addMoney(5000);
			break;
		case R.id.delB:
			delAmount();
			break;
		case R.id.취소B:
			mBaseActivity.finish();
			break;
		default :
			break;
		}
	}

	/**
	 * 출금 계좌 번호 리스트 노출
	 */
	private void showDrawingAccountList()
	{
		// Picking an account from the list replaces the drawing account and clears its password.
		mAccountUtils.showAccountList(mBaseActivity
				, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌, decodeString(3, 1984, 496)
				,new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
					{
						DataSet item = (DataSet) parent.getItemAtPosition(position);
						setDrwAccount(item, true);
					}
				}
				);
	}

	

	/**
	 * 화면 입력값 검증 후 수취인 조회
	 */
	public void beforeProcessValidateFor수취인()
	{ 
		// Collects trimmed screen values under service keys. The password stored here is the
		// getDumyData value used only for validation; the encrypted value is read later.
		log.debug(decodeString(26, 54522, 552));
		 
		// 출금계좌번호 , 비밀번호 , 입금계좌번호 , 이체금액 , 은행코드 , 은행명 , 입금계좌명   	 
		final DataSet 화면입력값 = new DataSet();
		String 입금계좌번호 = StringUtil.notNullString(m입금계좌T.getText().toString().trim());
		
		화면입력값.setData(decodeString(5, 1984, 259),m출금계좌번호B.getText().toString().trim());
		화면입력값.setData(decodeString(5, 3543, 654),입금계좌번호); 
		화면입력값.setData(decodeString(7, 1984, 760),m출금계좌비밀번호ET.getDumyData());	
		화면입력값.setData(decodeString(3, 3560, 99),m이체금액ET.getText().toString()); 
		// The memo flag and memo text are included only for deposit accounts accepted by
		// isShow내통장메모.
		if(isShow내통장메모(mBaseDepositAccDataSet))
		{
			화면입력값.setData(decodeString(9, 1984, 134),decodeString(0, 54531, 707));
			화면입력값.setData(decodeString(7, 1984, 781),m내통장표시ET.getText().toString().trim()); 	
		}
		
		화면입력값.setData(decodeString(5, 3543, 205),m입금은행코드);
		화면입력값.setData(decodeString(5, 3543, 572),m입금은행명);
		화면입력값.setData(decodeString(2, 10336, 679),m예금명T.getText().toString()); 
		  
		if(isValidate(화면입력값)){
			log.debug(decodeString(13, 54588, 120));
			// When the intent carries an account type code and CodeUtils finds trust details, two
			// service types first show a confirmation. Their positive button continues and the
			// negative button does nothing; every other case continues at once.
			if(!StringUtil.isEmptyString(mIntentDataSet.findString(decodeString(3, 5275, 0))))
			{
				log.debug(decodeString(9, 54588, 242));
				DataSet 신탁 = CodeUtils.신탁상세dataCheck(mIntentDataSet);
				if(신탁 != null)
				{
					String 서비스 = 신탁.findString(decodeString(2, 5184, 593));
					if(CodeUtils.D1140_ADD_DATA.신탁자산운용현황조회_ETF특금.m서비스.equals(서비스)) 
					{
						alert.showAlertMsg(getString(R.string.alert_ETF신탁_입금알림),new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface dialog, int which) {beforeProcess수취인조회(화면입력값);}},
								new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface dialog, int which) {}});	
					}else if(CodeUtils.D1140_ADD_DATA.신탁자산운용현황조회_가치주특금등주식형특금.m서비스.equals(서비스)) 
					{
						alert.showAlertMsg(getString(R.string.alert_가치주신탁_입금알림),new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface dialog, int which) {beforeProcess수취인조회(화면입력값);}},
								new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface dialog, int which) {}});
					}else
					{
						beforeProcess수취인조회(화면입력값);
					}
				}else
				{
					beforeProcess수취인조회(화면입력값);
				}
			}else { 
				beforeProcess수취인조회(화면입력값);    //non-신탁 계좌 
			} 
		} 
	}

	/**
	 * 버튼을 선택하면 출금계좌번호 ...비밀번호 자리수... 입금계좌번호... 출금계좌번호 동일한 계좌번호... 또는,
	 * 필수 입력값(비밀번호...금액...) 누락입력시..
	 */
	private boolean isValidate(DataSet 화면입력값)
	{
		// Checks run in a fixed order, and the first failure shows its message, moves focus to the
		// related view and returns false. A button still showing a fixed text is rejected first.
		if(decodeString(11, 10392, 430).equals(m출금계좌번호B.getText().toString()))
		{
			showValidationError(getString(R.string.스마트이체_알림계좌선택알럿), m출금계좌번호B);
			return false;
		}
		
		
		
		if (mBaseDrwAccDataSet == null)
		{
			showValidationError(decodeString(14, 1984, 646), m출금계좌번호B);
			return false;
		}

		log.debug(decodeString(9, 54575, 753) + 화면입력값.findString(decodeString(7, 1984, 760)));

		// 비밀번호 체크
		if (!UiIntegrityCheck.checkEditText4Digits(mBaseActivity, 화면입력값.findString(decodeString(7, 1984, 760))))
		{
			showValidationError(getString(R.string.alert_input_password_4_digits), m출금계좌비밀번호ET);
			return false;
		}

		// 은행코드
		String 은행코드 = 화면입력값.findString(decodeString(5, 3543, 205));
		화면입력값.findString(decodeString(5, 3543, 572));

		// 입금계좌번호
		String 입금계좌번호 = 화면입력값.findString(decodeString(5, 3543, 654));

		// 출금계좌번호
		입금계좌번호 = 입금계좌번호.replaceAll(decodeString(0, 54575, 767), "");
		String 출금계좌번호 = 화면입력값.findString(decodeString(5, 1984, 259));
		출금계좌번호 = 출금계좌번호.replaceAll(decodeString(0, 54575, 767), "");

		// 입금금액
		String amountStr = 화면입력값.findString(decodeString(3, 3560, 99));
		log.debug(decodeString(32, 54558, 739) + amountStr);
		// 이체금액 체크
		if (!UiIntegrityCheck.checkEditTextTransferMoney(mBaseActivity, amountStr, null))
		{
			if (amountStr == null || amountStr.length() == 0 || amountStr.length() >= 14)
			{
				showValidationError(getString(R.string.alert_in_transfer_input_not_valid), m이체금액ET);
				return false;
			}
			else if (amountStr.length() == 1 && amountStr.equals(decodeString(0, 54572, 760)))
			{
				showValidationError(getString(R.string.alert_input_zero_not_valid), m이체금액ET);
				return false;
			}
			else if (amountStr.length() > 1 && amountStr.startsWith(decodeString(0, 54572, 760)))
			{
				showValidationError(getString(R.string.alert_in_money_input_zero_start), m이체금액ET);
				return false;
			}
			return false;
		}

		// Reaches here only after the amount check passed; a fixed string is stripped, then
		// parseLong removes commas.
		long 입금액 = parseLong( amountStr.replace(decodeString(0, 54576, 767), ""));
		
		// A 한달애 deposit is capped at 30,000, so 30,001 is rejected. Other deposits whose name
		// begins with a fixed prefix need at least 1,000,000, so 999,999 is rejected.
		if(is한달애통장(mBaseDepositAccDataSet)) //한달애저금통인경우 최대30,000원
		{
			if(입금액 > 30000)
			{
				showValidationError(getString(R.string.alert_한달애초과입금액), m이체금액ET);
				return false;
			}
		}else
		{
			String 예금계좌명 = 화면입력값.findString(decodeString(2, 10336, 679));
			if(예금계좌명.indexOf(decodeString(12, 54543, 92)) == 0)
			{
				if(입금액<1000000)
				{
					showValidationError(getString(R.string.alert_민트추가입금액), m이체금액ET);          
					return false;
				}
			}
		}
		

		// 신한은행 계좌확인
		if (SHBBankCodeManager.isSinhanBankCode(은행코드))
		{
			if (입금계좌번호.equals(출금계좌번호))
			{
				showValidationError(getString(R.string.출금계좌이체계좌동일), m출금계좌번호B);
				return false;
			}
		}

		// 통장 표시 길이 확인
		if (TransferUtil.isOverByteLength(m내통장표시ET, 14))
		{
			showValidationError(getString(R.string.출금통장메모오류), m내통장표시ET);
			return false;
		}
		if (TransferUtil.isOverByteLength(m받는통장표시ET, 14))
		{
			showValidationError(getString(R.string.입금통장메모오류), m받는통장표시ET);
			return false;
		}

		return true;
	}

	/**
	 * Validation Error 처리 Error
	 * @param message
	 * @param view
	 */
	private void showValidationError(String message, View view)
	{
		TransferUtil.showValidationErrorProcess(mBaseActivity, alert, message, view);
	}

	/**
	 * 수취인 조회
	 * @param 화면입력값
	 */
	private void beforeProcess수취인조회(final DataSet 화면입력값)
	{
		// Rebuilt on every submission; the drawing account field comes from mBaseDrwAccDataSet
		// rather than from the button text.
		mDataSet_이체용 = new DataSet();
		mDataSet_이체용.setData(decodeString(7, 1984, 760),m출금계좌비밀번호ET.getEncData());
		mDataSet_이체용.setData(decodeString(5, 1984, 598),mBaseDrwAccDataSet.findString(decodeString(5, 3612, 659)));
		mDataSet_이체용.setData(decodeString(5, 1984, 259),화면입력값.findString(decodeString(5, 1984, 259)));
		mDataSet_이체용.setData(decodeString(5, 3543, 654),화면입력값.findString(decodeString(5, 3543, 654)));
		mDataSet_이체용.setData(decodeString(4, 3543, 9), 화면입력값.findString(decodeString(5, 3543, 572)));
		mDataSet_이체용.setData(decodeString(5, 3543, 150),화면입력값.findString(decodeString(5, 3543, 205)));
		mDataSet_이체용.setData(decodeString(3, 3560, 99),화면입력값.findString(decodeString(3, 3560, 99)));  
		
		// The memo flag is carried over as the "yes" value with its text; otherwise a different
		// fixed value is stored.
		if(decodeString(0, 54531, 707).equals(화면입력값.findString(decodeString(9, 1984, 134))))
		{
			mDataSet_이체용.setData(decodeString(9, 1984, 134),decodeString(0, 54531, 707));  
			mDataSet_이체용.setData(decodeString(7, 1984, 781),화면입력값.findString(decodeString(7, 1984, 781)));
		}else
		{
			mDataSet_이체용.setData(decodeString(9, 1984, 134),decodeString(0, 54542, 739));
		}		
		
		mDataSet_이체용.setData(decodeString(4, 10336, 500),화면입력값.findString(decodeString(2, 10336, 679)));
		
		// A 한달애 request gets a default memo when the memo is empty, plus the receiver memo,
		// mCOM_TRAN_TIME and today's dot-formatted date. A clone goes to the password check, and
		// the original stays for the completion step.
		if(is한달애통장(mBaseDepositAccDataSet)) //한달애통장인경우 입금계좌에 내통장표시 받는통장표시 추가
		{
			String 내통장표시 = StringUtil.notNullString(m내통장표시ET.getText().toString());
			if(StringUtil.isEmptyString(내통장표시)) 내통장표시 = decodeString(5, 0, 247);
			mDataSet_이체용.setData(decodeString(7, 1984, 781),내통장표시);
			String 받는통장표시 = StringUtil.notNullString(m받는통장표시ET.getText().toString());
			mDataSet_이체용.setData(decodeString(7, 3543, 185),받는통장표시);   //받는통장 표시 추가
			
			mDataSet_이체용.setData(decodeString(12, 54553, 584), mCOM_TRAN_TIME);
			mDataSet_이체용.setData(decodeString(12, 54553, 57), StringUtil.getDotDateFormat(SHBTimeUtil.getTodayDate())); //시스템 현재일자
			
			mDataSet_이체용.printAllData();
			req비밀번호체크For한달애(mDataSet_이체용.clone());
			
		}else
		{
			mDataSet_이체용.printAllData();
			// Every other deposit goes through the recipient inquiry.
			req수취인조회(mDataSet_이체용);
		}
	}
	
	private void req비밀번호체크For한달애(final DataSet dbOut)
	{
		mTransferService.reqTRANSFER_비밀번호체크_C2090(dbOut);
	}
	
	private void reqCompleted한달애통장납입(DataSet 이체용데이터셋)
	{
		mTransferService.reqTRANSFER_COMPLETE_적금납입실행_한달애저금통(이체용데이터셋);
	}
	
	private void reqCompleted스마트이체(DataSet 이체용DataSet)
	{
		mTransferService.reqTRANSFER_COMPLETE_적금납입실행_스마트이체(이체용DataSet);
	}
	
	private void req수취인조회(DataSet 이체용DataSet)
	{
		log.debug(decodeString(25, 54558, 806));
		
		// Returns silently while the security-medium skip check has not answered, so a press
		// during that window sends nothing.
		if(m보안매체전자서명생략여부확인 == null) return;
		// Both result fields must equal the "yes" value to use the skip variant; goConfirmActivity
		// applies the same test to pick its activity.
		if(decodeString(0, 54531, 707).equals(m보안매체전자서명생략여부확인.getString(decodeString(9, 6248, 468))) && decodeString(0, 54531, 707).equals(m보안매체전자서명생략여부확인.getString(decodeString(9, 3416, 493)))) //보안매체 생략 체크
		{
			mTransferService.reqTRANSFER_CONFIRM_적금납입_수취인_보안매체전자서명생략(이체용DataSet);
		}else
		{
			mTransferService.reqTRANSFER_CONFIRM_적금납입_수취인(이체용DataSet);	
		}
		
	}

	@Override
	public void onCompleteDataService(RequestEvent event)
	{
		// The parsed result may be null; only the print is guarded, and the handlers below read it
		// directly.
		DataSet 결과값 = event.getPaseData();
		final int nTag = event.getTag();
		
		if(결과값 != null) 결과값.printAllData();
		
		switch(nTag)
		{
			case TransferDataService.TRANSFER_INQUIRY_스마트이체_푸쉬메시지사용여부체크 :
				after푸시메시지사용여부체크(결과값);
			break;
			case TransferDataService.TRANSFER_INQUIRY_스마트이체_저축습관조회 :
				after저축습관조회(결과값);
			break;
			case TransferDataService.TRANSFER_CONFIRM_적금납입_수취인 :
			case TransferDataService.TRANSFER_CONFIRM_적금납입_수취인_보안매체전자서명생략 :	
				afterProcessFor수취인(결과값);
			break;
			// SWING success immediately chains the drawing-account inquiry for the same deposit
			// account, whose reply goes to after한달애통장연결계좌조회.
			case TransferDataService.TRANSFER_INQUIRY_적금납입_한달애저금통_SWING연결계좌조회 :
				mTransferService.reqTRANSFER_INQUIRY_적금납입_한달애저금통_출금계좌조회(mBaseDepositAccDataSet);
			break;
			case TransferDataService.TRANSFER_INQUIRY_적금납입_한달애저금통_출금계좌조회 :
				after한달애통장연결계좌조회(결과값);
			break;
			// After the password check passes, completion sends mDataSet_이체용, the uncloned request
			// built in beforeProcess수취인조회.
			case TransferDataService.TRANSFER_비밀번호체크_C2090 :
				reqCompleted한달애통장납입(mDataSet_이체용);
			break;
			case TransferDataService.TRANSFER_CONFIRM_적금납입_보안매체전자서명생략여부확인 :
				m보안매체전자서명생략여부확인 = 결과값;
			break;	
			default :
				// Tags not handled here, such as completions, fall through to CommonFragment.
				super.onCompleteDataService(event);
			break;
		}
	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		// Every failed request clears the password first.
		m출금계좌비밀번호ET.clearData();
		
		int nTag = event.getTag();
		// A failure in any startup inquiry ends the screen with a system finish alert that
		// includes the server message; other failures go to CommonFragment.
		if( (nTag == TransferDataService.TRANSFER_INQUIRY_적금납입_한달애저금통_SWING연결계좌조회) || 
		   (nTag == TransferDataService.TRANSFER_INQUIRY_적금납입_한달애저금통_출금계좌조회) ||
		   (nTag == TransferDataService.TRANSFER_INQUIRY_스마트이체_푸쉬메시지사용여부체크) ||
		   (nTag == TransferDataService.TRANSFER_INQUIRY_스마트이체_저축습관조회) ||
			(nTag == TransferDataService.TRANSFER_CONFIRM_적금납입_보안매체전자서명생략여부확인))
		{
			alert.showSystemFinishAlert(String.format(decodeString(1, 54583, 591), event.getMessage()));
		}else
		{
			super.onFailDataService(event);
		}
	}
	
	
	
	
	/**
	 * 스마트이체 푸쉬메시지 체크
	 * @param 결과값
	 */
	private void after푸시메시지사용여부체크(DataSet 결과값)
	{
		// Stores the push amount, then looks up the deposit account among all accounts using two
		// fixed criteria.
		m푸쉬이체금액 =  결과값.findString(decodeString(7, 54536, 567));
		mBaseDepositAccDataSet = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌, decodeString(3, 5275, 0), decodeString(8, 54570, 107), true);
		
		if(mBaseDepositAccDataSet == null){
			// With no matching account, the user is sent to the 스마트이체 guidance menu and no further
			// inquiry is made.
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.스마트이체안내,true);
			return;
		}	
		mTransferService.reqTRANSFER_INQUIRY_적금납입_스마트이체_저축습관조회(mBaseDepositAccDataSet, mBaseActivity.getLoginInfo() );
	}
	
	/**
	 *  저축습관 최초 저축이체설정 조회
	 * @param 결과값
	 */
	private void after저축습관조회(DataSet 결과값)
	{ 
		String 조회결과 = 결과값.findString(decodeString(3, 5275, 649));
		// A result code equal to a fixed value means a setting exists. Any other code shows an
		// alert whose button returns to main.
		if(decodeString(0, 54571, 767).equals(조회결과))
		{
			String 결과_출금계좌번호 = 결과값.findString(decodeString(5, 228, 744));
			String 결과_입금계좌번호 = 결과값.findString(decodeString(5, 3419, 354));
			String 결과_이체설정구분 = 결과값.findString(decodeString(5, 3560, 125));
			String 결과_정액상향여부 = 결과값.findString(decodeString(7, 3560, 254));
			String 결과_비율 = 결과값.findString(decodeString(3, 3560, 820));
			String 결과_이체금액 = 결과값.findString(decodeString(3, 3560, 99));
			결과값.findString(decodeString(5, 3560, 512));
	 
			String 이체금액 = "";
			//출금계좌
			DataSet 출금계좌정보 = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, 결과_출금계좌번호, true);
			//출금계좌셋팅
			if(출금계좌정보 == null){
				initDrwAccount();	
			}else
			{
				setDrwAccount(출금계좌정보,true);	
			}
			
			
			//푸쉬로 받은 입금계좌 셋팅
			if(!setDepositAccount(결과_입금계좌번호)) //mBaseDepositAccDataSet 생성됨
			{
				 alert.showFinishAlertMsg(decodeString(19, 3543, 621));
				 return;
			}
			
			// When both fields equal the fixed value, the amount is the ratio of the push amount,
			// computed in long and truncated to int. For example, a push amount of 50,000 at a
			// ratio of 10 gives 5,000. Both strings must be plain integers or valueOf throws.
			if(decodeString(0, 54571, 767).equals(결과_이체설정구분))
			{
				if(decodeString(0, 54571, 767).equals(결과_정액상향여부))
				{
					long 적립금액 = Long.valueOf(m푸쉬이체금액);
					int 적립률 = Integer.valueOf(결과_비율);
					int 이체금액int = (int) ((적립률 * 적립금액) / 100);
					
					이체금액 = String.valueOf(이체금액int);
					
					
					log.error(decodeString(16, 54558, 484) + 적립금액);
					log.error(decodeString(14, 54558, 526) + 적립률);
					log.error(decodeString(16, 54558, 695) + 이체금액);
				}else if(decodeString(0, 54570, 767).equals(결과_정액상향여부)) 
				{
					이체금액 = 결과_이체금액;
				}
			}else
			{
				이체금액 = 결과_이체금액;
			}
			setAmount(이체금액);
			showDepositeNotice();
			
			
		}else{
			alert.showAlertMsg(R.string.스마트이체_스마트이체해지메인이동, new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface dialog, int which) {mBaseActivity.goMain();}},false);
		}
		
	}
	
	
	
	
	/**
	 * 한달애 예금상품 별 연결계좌 조회
	 * @param 결과값
	 */
	private void after한달애통장연결계좌조회(DataSet 결과값)
	{
		// The linked account must be non-empty and found among all accounts; otherwise the screen
		// closes.
		String 연결계좌 = 결과값.findString(decodeString(8, 0, 560));
		if(StringUtil.isEmptyString(연결계좌))
		{
			alert.showFinishAlertMsg(decodeString(12, 3948, 707));
			return;
		}
		
		//연결계좌 정보     
		DataSet 연결계좌정보 = mAccountUtils.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌, 연결계좌, true); 
		
		//있는지 확인.. 
		if(연결계좌정보 == null)
		{
			alert.showFinishAlertMsg(decodeString(12, 3948, 707));
			return;
		}
		
		//출금계좌셋팅
		setDrwAccount(연결계좌정보,true);
		mCOM_TRAN_TIME = 결과값.findString(decodeString(12, 54553, 584));
	}
	
	@Override
	public void onSuccessESign(DataSet out)
	{
		// Both branches copy the account numbers and deposit name from mDataSet_이체용, so a
		// submission must have happened first.
		if(is한달애통장(mBaseDepositAccDataSet)) //한달애통장인경우 입금계좌에 내통장표시 받는통장표시 추가
		{
			out.setData(decodeString(7, 1984, 216), mDataSet_이체용.findString(decodeString(5, 1984, 259))); //출금계좌
			out.setData(decodeString(7, 3543, 192), mDataSet_이체용.findString(decodeString(5, 3543, 654))); //입금계좌
			out.setData(decodeString(9, 1984, 134),decodeString(0, 54531, 707));
			out.setData(decodeString(9, 3543, 225),decodeString(0, 54531, 707));
			out.setData(decodeString(4, 3543, 602),decodeString(0, 54531, 707));
			out.setData(decodeString(7, 3560, 507),decodeString(0, 54531, 707));
			out.setData(decodeString(4, 10336, 500),mDataSet_이체용.findString(decodeString(4, 10336, 500)));
			goResult(out);
			
		}else
		{
			if(mIs스마트이체)
			{
				out.setData(decodeString(4, 10336, 500),mDataSet_이체용.findString(decodeString(4, 10336, 500)));
				out.setData(decodeString(7, 1984, 216), mDataSet_이체용.findString(decodeString(5, 1984, 259)));
				out.setData(decodeString(7, 3543, 192), mDataSet_이체용.findString(decodeString(5, 3543, 654)));
				out.setData(decodeString(9, 1984, 134), decodeString(0, 54531, 707));
				out.setData(decodeString(7, 1984, 781), mDataSet_이체용.findString(decodeString(7, 1984, 781)));
				out.setData(decodeString(4, 3543, 602), decodeString(0, 54531, 707));
				out.setData(decodeString(6, 4792, 632), decodeString(0, 54571, 767));
				
				goResult(out);	
			}else
			{
				// An ordinary deposit only logs here and does not navigate.
				log.error(decodeString(35, 54559, 403));
			}
			
		}
		
	}
	
	
	private void goResult(DataSet 바인딩데이터)
	{
		// Puts the host activity's class name into the intent and hands the DataSet to
		// CommonFragment's startActivity(Intent, DataSet).
		Intent intent = new Intent(mBaseActivity, TransferDepositResultActivity.class);
		intent.putExtra(decodeString(28, 54547, 178), mBaseActivity.getClass().getName());
		startActivity(intent, 바인딩데이터);
	}
	
	

	/**
	 * 수취인 조회 결과 처리
	 * 
	 * @param 결과값
	 */
	private void afterProcessFor수취인(DataSet 결과값)
	{
		결과값.printAllData();

		// Both values are reduced to digits. A limit below the amount, such as 500,000 against
		// 600,000, shows an alert and stops.
		String 이체가능한도금액 = 결과값.findString(decodeString(5, 2972, 37));
		if(!StringUtil.isEmptyString(이체가능한도금액)) 이체가능한도금액 = 이체가능한도금액.replaceAll(decodeString(0, 54576, 767), "");
		String 이체금액 = SHBStringUtil.convertPureNumber(결과값.findString(decodeString(3, 3560, 99)));
		long limitAmount = parseLong(이체가능한도금액);
		long amount = parseLong(이체금액);
		log.debug(decodeString(8, 54510, 45) + limitAmount + decodeString(6, 54588, 80) + amount);

		if(limitAmount < amount)
		{
			alert.showCustomAlert(decodeString(23, 3543, 32));
			return;
		}

		// Copies the deposit name, drawing account data, both account numbers and the memo flag
		// from mDataSet_이체용 into the result under its own keys.
		결과값.setData(decodeString(4, 10336, 500),mDataSet_이체용.findString(decodeString(4, 10336, 500)));
		결과값.setData(decodeString(5, 1984, 5),mDataSet_이체용.findString(decodeString(5, 1984, 598)));
		// 출금계좌번호 , 비밀번호 , 입금계좌번호 , 이체금액 , 은행코드 , 은행명 , 입금계좌명
		결과값.setData(decodeString(7, 1984, 216),mDataSet_이체용.findString(decodeString(5, 1984, 259)));
		결과값.setData(decodeString(7, 3543, 192),mDataSet_이체용.findString(decodeString(5, 3543, 654)));
		결과값.setData(decodeString(9, 1984, 134),mDataSet_이체용.findString(decodeString(9, 1984, 134)));

		// A missing bank code falls back to the fixed default, and the bank name is attached as an
		// attribute of that entry.
		if (StringUtil.isEmptyString(결과값.findString(decodeString(5, 3543, 150))))
		{
			결과값.setData(decodeString(5, 3543, 150), SHBBankCodeManager.SHINHAN_BANKCODE);
		}
		// 은행명 추가
		String 은행명 = mBankCodeMgr.getBankName(결과값.findString(decodeString(5, 3543, 150)));
		결과값.findData(decodeString(5, 3543, 150)).setAttribute(decodeString(6, 54520, 590), 은행명);
		// 예금계좌명 설정하기
		결과값.setData(decodeString(4, 10336, 500),mDataSet_이체용.findString(decodeString(4, 10336, 500)));

		// Kept for forwarding. 스마트이체 adds the push serial and completes at once; other deposits go
		// to the confirm screen with the completion action code.
		mRequestDataSet = 결과값;
		
		if(mIs스마트이체)
		{
			mRequestDataSet.setData(decodeString(7, 228, 767),m푸쉬발송일련번호);
			reqCompleted스마트이체(mRequestDataSet);
		}else{
			String action = mTransferService.getTRANSFER_COMPLETE_적금납입실행Code();
			goConfirmActivity(mRequestDataSet, action); 	
		}
		

	}
	

	/**
	 * Confirm 화면으로 이동
	 * 
	 * @param 수취인조회결과
	 * @param nextAction
	 * */
	private void goConfirmActivity(DataSet 수취인조회결과, String nextAction)
	{
		// Reads m보안매체전자서명생략여부확인 without a null check, relying on req수취인조회 having gated on it.
		Intent intent = null;
		
		if (decodeString(0, 54531, 707).equals(m보안매체전자서명생략여부확인.getString(decodeString(9, 6248, 468))) && decodeString(0, 54531, 707).equals(m보안매체전자서명생략여부확인.getString(decodeString(9, 3416, 493)))) //보안매체 생략 체크
		{
			intent = new Intent(mBaseActivity, TransferDepositConfirmNoSecureCardActivity.class);
		}
		else
		{
			intent = new Intent(mBaseActivity, TransferDepositConfirmActivity.class);
		}
		
		
		// Title, two fixed flags and the next action code are set first, then every inquiry field
		// is added through addData.
		DataSet 바인딩데이터 = new DataSet();

		바인딩데이터.setData(decodeString(4, 54504, 209), getString(R.string.계좌이체입금));
		바인딩데이터.setData(decodeString(11, 54521, 817), decodeString(0, 54571, 767));
		바인딩데이터.setData(decodeString(7, 54511, 454), decodeString(0, 54569, 767));
		바인딩데이터.setData(decodeString(7, 54510, 774), nextAction);
		바인딩데이터.addData(수취인조회결과);
		
		intent.putExtra(decodeString(28, 54547, 178), mBaseActivity.getClass().getName());
		startActivity(intent, 바인딩데이터);
		
		
	}
	
	private long parseLong(String maump)
	{
		// Commas are removed before MathUtil.safeParseLong parses the rest.
		maump = StringUtil.setCommaDelete(maump);
		return MathUtil.safeParseLong(maump);
	}
	
	@Override
	public void actionForBack() {
		clearPwd();	
	}

	@Override
	public void actionForCancel() {
		// With either lock set, locked values are kept; otherwise everything is reset.
		if(mIsAmountLock || mIsDrawingLock)
		{
			initAllUIWithoutLock();
		}else
		{
			initAllUI();
		}
	}
	
	@Override
	public void actionForTransferCompleted() {
		//최초로 이 진입한 액티비티가 널이 아닌경우 ,  
		//이 액티비티로 이동시켜버리자.
		if(mIsAfterTransferExit)
		{
			mBaseActivity.finish();
		}else if(!StringUtil.isEmptyString(mBeforeActivity))
		{
			TransferUtil.goReloadActivity(mBaseActivity, mBeforeActivity);
		}else
		{
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.계좌이체입금,true);
		}
	}

	@Override
	public void actionForAddAuthCompleted() {
		
	}	
	@Override
	public void onResume()
	{
		super.onResume();
		// Marks the current menu on every resume, including the return from confirm or result
		// screens.
		setCurrentMenuId(MenuInfo.MAIN_MENU.계좌이체입금);
	}

	private static String decodeString(int start, int len, int siteIndex)
	{
		// Builds start+1 characters. The first is 54620 - len, and each next one is the previous
		// minus encodedStrings[824 - siteIndex + k] plus 2500; the result is interned.
		siteIndex = 823 - siteIndex;
		len = 54620 - len;

		int j = 0;
		final int i = start + 1;
		final char[] values = new char[i];
		final int last = i-1;
		if(encodedStrings == null) len = len - last + 2500;

		while (true)
		{
			siteIndex++;
			values[j] = (char) len;

			if (j++ == last)
			{
				break;
			}
			len = len - encodedStrings[siteIndex] + 2500;
		}
		return new String(values).intern();
	}

	/**
	 * Difference table read only by decodeString; each entry minus 2500 is subtracted from the
	 * previous character to get the next one.
	 */
	private static final short[] encodedStrings = {
		20,
		125,
		-27,
		57,
		1156,
		6196,
		224,
		2482,
		2503,
		2500,
		2513,
		2491,
		2494,
		2521,
		2480,
		2499,
		2515,
		2489,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2530,
		16867,
		9149,
		1827,
		-3352,
		-11991,
		10584,
		2824,
		-4612,
		155,
		5076,
		5909,
		2416,
		2509,
		2481,
		2504,
		2533,
		2497,
		2519,
		2535,
		7120,
		4116,
		1087,
		1001,
		6424,
		1380,
		-4076,
		10584,
		2824,
		-4612,
		5132,
		3080,
		2364,
		-4076,
		2500,
		2500,
		2500,
		2445,
		2483,
		2508,
		2500,
		2488,
		2563,
		7120,
		8044,
		-4612,
		5576,
		-4076,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2530,
		17008,
		1156,
		10352,
		-3477,
		-12539,
		2474,
		2526,
		8964,
		2480,
		-4612,
		5576,
		-4076,
		13308,
		-19036,
		17438,
		3285,
		6577,
		2472,
		-17286,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2530,
		2423,
		17068,
		6436,
		5089,
		-3477,
		-12539,
		2474,
		2526,
		-1001,
		2536,
		2490,
		2546,
		2449,
		2515,
		2489,
		2551,
		2463,
		2486,
		2515,
		2487,
		2530,
		2470,
		2517,
		2487,
		2495,
		2513,
		2501,
		2487,
		-1157,
		4089,
		9276,
		-6068,
		9636,
		9025,
		2824,
		-4612,
		5576,
		-4076,
		-1623,
		11572,
		-1620,
		10584,
		2824,
		-4612,
		6356,
		-15584,
		18628,
		-1529,
		1325,
		-8424,
		16616,
		4051,
		2517,
		1660,
		-12358,
		4768,
		-3884,
		5384,
		1156,
		4236,
		4656,
		2488,
		2498,
		2494,
		2507,
		2494,
		9025,
		2824,
		-4612,
		2619,
		5349,
		-14696,
		17396,
		7131,
		-2183,
		5776,
		5916,
		-19036,
		19912,
		1283,
		-2791,
		7319,
		6577,
		2472,
		-17286,
		9025,
		-18534,
		22286,
		4072,
		10584,
		-3956,
		-1157,
		4089,
		9276,
		3228,
		1380,
		2422,
		2495,
		2490,
		2503,
		2504,
		2511,
		2476,
		2488,
		2502,
		2482,
		2511,
		2502,
		2517,
		2487,
		2483,
		2511,
		2511,
		2496,
		2508,
		9025,
		-3956,
		-1157,
		2297,
		9636,
		2502,
		2494,
		2511,
		2498,
		2501,
		2509,
		2480,
		11316,
		-2224,
		2356,
		7131,
		4313,
		-4612,
		5576,
		-4076,
		2497,
		2499,
		2491,
		2497,
		2513,
		2521,
		2466,
		2503,
		2512,
		2498,
		2486,
		2500,
		2529,
		2489,
		2489,
		2503,
		2505,
		2503,
		2481,
		2515,
		2531,
		2459,
		2497,
		18462,
		-524,
		4148,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2530,
		2423,
		19437,
		224,
		-12084,
		2474,
		2526,
		1156,
		10312,
		-4364,
		9404,
		-3477,
		1156,
		10352,
		-3477,
		-1839,
		9636,
		-4132,
		6980,
		-1001,
		2536,
		-4619,
		9636,
		10584,
		2824,
		-4612,
		2616,
		4152,
		4187,
		876,
		4844,
		5497,
		799,
		-2435,
		4656,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2530,
		2423,
		23553,
		-4364,
		9404,
		-3477,
		-12539,
		2474,
		2526,
		368,
		5416,
		-2316,
		5531,
		4844,
		5497,
		799,
		-2435,
		4656,
		-4612,
		5576,
		-4076,
		2472,
		9636,
		2512,
		2477,
		2525,
		2480,
		2499,
		2515,
		2489,
		10584,
		2824,
		-4612,
		5576,
		-4076,
		13308,
		-19036,
		17000,
		744,
		708,
		5468,
		-11420,
		17562,
		3161,
		6577,
		2472,
		-17286,
		-4612,
		6356,
		-15584,
		18628,
		-1529,
		1325,
		-8424,
		16616,
		4488,
		1128,
		-12246,
		2497,
		2499,
		2491,
		2497,
		2513,
		2536,
		2466,
		2483,
		2511,
		2487,
		2513,
		2489,
		2495,
		-4612,
		5576,
		-4076,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2529,
		2421,
		2501,
		2527,
		2466,
		2518,
		2500,
		2498,
		2486,
		2500,
		2546,
		2486,
		2478,
		2502,
		2493,
		2578,
		2471,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2500,
		2514,
		2489,
		2512,
		2504,
		2486,
		2517,
		2478,
		2522,
		2489,
		2543,
		2466,
		2500,
		2521,
		2467,
		9149,
		2824,
		-4612,
		5576,
		-4076,
		7547,
		-2519,
		1156,
		7420,
		-15584,
		14383,
		1541,
		-8424,
		19548,
		-57,
		7473,
		2888,
		-17352,
		23840,
		-4612,
		8124,
		-17352,
		19692,
		-14692,
		16991,
		9025,
		2908,
		-356,
		-1252,
		-12316,
		18723,
		7557,
		-3842,
		2070,
		-12008,
		16980,
		7547,
		-2519,
		1156,
		-10664,
		18240,
		-664,
		4032,
		3320,
		-12428,
		21684,
		1404,
		-15588,
		16991,
		9025,
		-4008,
		-12008,
		21964,
		-2120,
		7456,
		-17300,
		19916,
		4352,
		-1084,
		-13184,
		16595,
		5600,
		-204,
		9025,
		-18516,
		17400,
		4656,
		3528,
		-15584,
		13199,
		6305,
		-1052,
		7232,
		7792,
		-18476,
		19920,
		3659,
		3721,
		2472,
		-17286,
		2490,
		2547,
		2454,
		2517,
		2478,
		2554,
		2466,
		2500,
		2531,
		2463,
		2490,
		2518,
		2499,
		2490,
		2507,
		10584,
		2824,
		-4612,
		5576,
		-4076,
		1156,
		10352,
		-3477,
		3585,
		723,
		9325,
		-1620,
		11316,
		23445,
		-23841,
		9148,
		-6633,
		18240,
		4768,
		-3884,
		5384,
		1156,
		4404,
		7216,
		-17284,
		2500,
		2514,
		2487,
		2496,
		2513,
		2506,
		2498,
		2496,
		2505,
		9025,
		2824,
		-4612,
		155,
		5076,
		5909,
		2416,
		-4080,
		6980,
		10584,
		2824,
		-4612,
		5576,
		-4076,
		2472,
		9636,
		2511,
		2489,
		2508,
		2507,
		9025,
		-3956,
		-1157,
		12769,
		-1620,
		2503,
		2503,
		2501,
		2497,
		2507,
		2499,
		2493,
		2489,
		9025,
		2824,
		-4612,
		5576,
		-4076,
		2472,
		9636,
		9025,
		2824,
		-4612,
		155,
		5076,
		5909,
		2416,
		2495,
		2498,
		2495,
		2501,
		2489,
		2546,
		2466,
		2499,
		2515,
		2489,
		2485,
		2530,
		2498,
		2483,
		2511,
		2487,
		2513,
		2489,
		2495,
		2494,
		2517,
		2513,
		2488,
		2508,
		2474,
		2520,
		2506,
		2480,
		9025,
		-3956,
		-1157,
		4089,
		9276,
		2499,
		2489,
		2501,
		2496,
		2510,
		2489,
		2551,
		2466,
		2500,
		2521,
		2467,
		10584,
		2824,
		-4612,
		155,
		5076,
		5909,
		2416,
		-4080,
		6980,
		1156,
		6735,
		784,
		2941,
		723,
		2427,
		2490,
		2529,
		2489,
		2489,
		2503,
		2505,
		2503,
		2481,
		2515,
		2569,
		13088,
		-8088,
		2499,
		2503,
		2500,
		2499,
		2500,
		2493,
		2505,
		2502,
		1156,
		10352,
		-3477,
		2494,
		2512,
		2498,
		2505,
		2472,
		2495,
		2494,
		2576,
		19952,
		-3320,
		-9133,
		2509,
		16847,
		9129,
		-3604,
		8644,
		2422,
		17086,
		1156,
		10352,
		-3477,
		-12565,
		9025,
		2824,
		-4612,
		5576,
		-4076,
		13308,
		-19036,
		17000,
		744,
		708,
		5468,
		-11420,
		17562,
		3161,
		6577,
		2472,
		-17286,
		2488,
		2502,
		2482,
		2511,
		2502,
		2517,
		2487,
		2483,
		2527,
		2503,
		2481,
		2515,
		16498,
		5628,
		6988,
		799,
		-2859,
		3063,
		-12565,
		2526,
		5628,
		6988,
		799,
		-2859,
		3063,
		9025,
		-7564,
		9976,
		3924,
		-17352,
		23516,
		-3477,
		1969,
		-12008,
		15432,
		10584,
		3020,
		799,
		-2859,
		3063,
		2017,
		-12056,
		15580,
		10704,
		-7849,
		11365,
		2472,
		-17286,
		9025,
		-3956,
		-1157,
		9416,
		10584,
		-3956,
		-1157,
		12769,
		-1620,
		-2563,
		3832,
		9276,
	};
}
