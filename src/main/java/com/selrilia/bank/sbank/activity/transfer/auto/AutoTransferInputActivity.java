/*
 * Collects the inputs for registering an automatic transfer, checks them locally and on the
 * server, and passes the assembled request to AutoTransferConfirmActivity. Form state lives in
 * AutoTransferBean. Its setters fire PropertyChangeEvents, which
 * AutoTransferPropertyChangeListener turns into button labels, enabled states and dependent code
 * changes; onClick dialogs and calendar callbacks write into the bean. The 확인B button runs
 * validateAndProcessInputData, which builds m자동이체데이터 and hands it to _입력검증Listener; on success an
 * expiry check runs, then validateSuccess sends the confirm request chosen by
 * CodeUtils.getBankAccountType. onCompleteDataService reshapes each confirm response into
 * mRequestDataSet and checks it against the fraud-prevention data loaded by startFraudService. It
 * then either opens the confirm screen through goConfirm or asks for additional authentication,
 * whose result returns through onActivityResult.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivio.nfilter.NFilter;
import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.activity.transfer.UiIntegrityCheck;
import com.selrilia.bank.sbank.activity.transfer.fraud.FraudPrevention;
import com.selrilia.bank.sbank.common.CommonAlertCalendar;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.adapter.SimpleNativeAdapter;
import com.selrilia.bank.sbank.common.component.SHBTotalAmountLayout;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.dataservice.transfer.AutoTransferDataService;
import com.selrilia.bank.sbank.orchestra.plugin.popup.SHPPopup;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the auto-transfer input form. It overrides the data-service callbacks
 * onCompleteDataService and onFailDataService and the popup callback closeHybridPoup from its
 * CommonFragmentActivity base, and routes every button click through the single onClick below.
 */
public class AutoTransferInputActivity extends CommonFragmentActivity  implements View.OnClickListener{
	public static int 자동이체안내_REQUEST=19;
	public static final String NEW_REG_BOOLEAN_KEY = "NEW_REG_BOOLEAN_KEY";
	public static final String PASSWORD_CLEAN_KEY = "PASSWORD_CLEAN_KEY";
	public static final String 펀드유형_ELF = "4";
	private NFilter nfilter;
	/**
	 * Deposit account field. Its encrypted data is sent only when IP_ACC_GBN equals
	 * IP_ACC_GBN_직접입력, and its public key encrypts the amount in validateAndProcessInputData. The
	 * 입금계좌직접입력체크 watcher resets the account source whenever text is deleted from it.
	 */
	private SBSecureEditText m입금계좌ET;
	/**
	 * Amount field, assigned in adjustAndInitUIFor자동이체. onCreate attaches its text watcher only
	 * after that call, so the two steps must stay in that order.
	 */
	private SBEditText m이체금액;
	private TextView m이체금액한글T;
	/**
	 * Withdrawal account row currently selected: the first withdrawable account at start, replaced
	 * by the account-list callback. The same-bank and other-bank response handlers read four of
	 * its fields to compute the withdrawal bank type, so it must be set before those responses
	 * arrive.
	 */
	private DataSet m출금계좌데이터;
	/**
	 * Bank code of the withdrawal account, derived by CodeUtils.getBankCode from two fields of the
	 * account row; it is put into the request during validateAndProcessInputData.
	 */
	private String m출금계좌은행코드;
	/**
	 * Holds the form state. Every setDefaults call replaces it, so a new-registration intent
	 * starts from a fresh bean with a fresh listener.
	 */
	private AutoTransferBean m자동이체Bean;
	/**
	 * Request rebuilt from the bean on each 확인B press. Later steps overwrite the password with
	 * encrypted data and normalise the 말일 code on it before it goes to the confirm services. The
	 * 평생수취인 branch resends it.
	 */
	private DataSet m자동이체데이터;
	/**
	 * Codes for the 이체주기B list, in display order; the click handler reads index position - 1. The
	 * listener maps a stored code back to a label with indexOf over its own parallel array, so
	 * every code here must also appear there, or indexOf returns -1 and the label lookup throws.
	 */
	final String [] m이체주기코드데이터 = {
			decodeString(664, 55044, stringKey & 3),
			decodeString(663, 55044, stringKey & 3),
			decodeString(662, 55044, stringKey & 3),
			decodeString(674, 55044, stringKey & 3),
			decodeString(stringTable[55], 55035, 1), 
			decodeString(stringTable[55] + 1, 55035, 1), 
			decodeString(288, 55035, 1), 
			decodeString(289, 55035, 1), 
			decodeString(290, 55035, 1), 
			decodeString(298, 55035, 1)};
	/**
	 * Codes for the 이체종류B list. Unlike the cycle and holiday lists, the click handler indexes this
	 * array with the clicked position directly. The list shows two labels while the array holds
	 * four codes.
	 */
	final String [] m이체종류코드데이터 = {decodeString(736, 55044, 0), decodeString(729, 55039, 0), 
										  decodeString(738, 55043, 0), decodeString(713, 55043, 1)};	
	/**
	 * Holiday option codes. setInitialize picks index 0 or 1 directly, while the list click
	 * handler reads position - 1.
	 */
	final String [] m휴일이체구분코드데이터 = {decodeString(736, 55044, 0), decodeString(738, 55043, 0)};	
	/**
	 * Codes for the 말일이체구분B list, indexed directly by the clicked position. The list shows two
	 * labels for these three codes.
	 */
	final String [] m말일이체구분코드데이터 = {decodeString(736, 55044, 0), 
											  decodeString(736, 55044, 0), decodeString(738, 55043, 0)};	
	
	/**
	 * Response of the additional-authentication info request sent by startFraudService. It stays
	 * null until that response arrives, yet goConfirm, goAdditionAuth and processE2114After수취인 all
	 * read from it.
	 */
	private DataSet mE2114사기예방DataSet = null;
	/**
	 * Confirm response, enriched with display fields in onCompleteDataService; it becomes the
	 * DataSet handed to AutoTransferConfirmActivity.
	 */
	private DataSet mRequestDataSet = null;
	/**
	 * Source categories for the deposit account. validateAndProcessInputData compares IP_ACC_GBN
	 * with IP_ACC_GBN_직접입력 to choose between sending the field's encrypted data and sending the
	 * list index.
	 */
	private final String IP_ACC_GBN_본인계좌 = decodeString(-stringTable[99], 55015, 1);
	private final String IP_ACC_GBN_최근입금계좌 = decodeString(2, 55016, stringKey & 3);
	private final String IP_ACC_GBN_자주쓰는계좌 = decodeString(762, 55022, stringKey & 3);
	private final String IP_ACC_GBN_직접입력 = decodeString(515, 55009, 1);	
	
	/** 입금계좌 분류용 구분 */
	private String IP_ACC_GBN;
	/**
	 * Index of the account picked from a list. The three account-list callbacks set it, falling
	 * back to a fixed constant when the row has no index, and the deposit-field watcher blanks it
	 * on deletion. It is sent only when the source is not direct input.
	 */
	private String IP_ACC_IDX;	
	/** 입금계좌 은행 코드 */
	private String m입금은행코드 = decodeString(0, 55044, 2);
	
	/**
	 * Tab 은행코드 Manager
	 */
	private SHBBankCodeManager mBankCodeMgr = null;
	private AccountListUtil mAccListUtil = null;
	private AutoTransferDataService mDataService = null;
	
	/**
	 * Start and end date buttons. Each calendar callback reads the other button's text to reject a
	 * start that is not before the end.
	 */
	private Button mInquiryStartDateBtn = null;
	private Button mInquiryEndDateBtn = null;
	
	
	/**
	 * Account type from CodeUtils.getBankAccountType, written by getNextServiceCode as a side
	 * effect. goConfirm sends one fixed value when it is 1 and another for every other type.
	 */
	int m이체유형=0;
	/**
	 * Last account passed to setDrawAccount; null means no withdrawal account is available.
	 */
	private DataSet mBaseDrwAccDataSet = null;
	
	/**
	 * adjustAndInitUIFor자동이체 assigns m이체금액, which the watcher below needs. setDefaults creates
	 * m자동이체Bean, which setInitialize and the intent handling below need. The intent may ask for a
	 * prefilled form or carry a deposit account, and the fraud-prevention data is requested last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_trans_input);			
		mBankCodeMgr = new SHBBankCodeManager(this);
		mAccListUtil = new AccountListUtil(this, mLogInHelper);
		mDataService = new AutoTransferDataService(this);
		
		LockScrollView sv = (LockScrollView) findViewById(R.id.contentLayout);
		LockTopLinearLayout vl = (LockTopLinearLayout)findViewById(R.id.lockLayout);
		// Binds the lock layout to the scroll view so it reacts to that view's scroll events.
		vl.bindScrollEventView(sv);
		adjustAndInitUIFor자동이체();			
		setDefaults();
		
		m이체금액.addTextChangedListener(new TextWatcher() {			
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			// Rewrites the amount label after every edit, including edits made by addMoney and
			// delMoney.
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				setMoneyText(m이체금액한글T, R.id.이체금액ET);
            }
        });
		
		/** 신규 버튼 눌렀을때.... */
		if (getIntent().getBooleanExtra(decodeString(stringKey | 0x112, 55014, 18), false))
		{
			// setInitialize dereferences several intent fields without null checks, so this flag
			// must come with a filled intent DataSet.
			setInitialize();
		}	
		
		/** 인텐트로 입금계좌번호가 전달된 경우 **/
		if (getIntentDataSet() != null) {
			getIntentDataSet().printAllData();
			// When the intent carries this key, the deposit account is fixed. The own, recent and
			// frequent account buttons and the bank button are disabled, and the number is stored
			// in the bean before the field is filled.
			if (getIntentDataSet().findString(decodeString(stringTable[596], 54992, 11)) != null) {
				((SBButton) findViewById(R.id.본인계좌B)).setEnabled(false);
				((SBButton) findViewById(R.id.최근입금계좌B)).setEnabled(false);
				((SBButton) findViewById(R.id.자주쓰는계좌B)).setEnabled(false);
				((SBButton) findViewById(R.id.입금은행ET)).setEnabled(false);		
				
				// Removes every occurrence of a fixed substring from the number before storing it.
				m자동이체Bean.setM입금계좌번호(getIntentDataSet().findString(decodeString(stringTable[596], 54992, 11)).replace(decodeString(738, 55047, 0), ""));			
				
				// The text is set one second later through a Handler on this thread rather than at
				// once. The field is disabled only inside the same runnable, so it stays editable
				// during that second.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						m입금계좌ET.setText(m자동이체Bean.getM입금계좌번호());	
						m입금계좌ET.setEnabled(false);
					}
				}, 1000L);
				
				
			} else if (getIntentDataSet().findString(decodeString(626, stringKey | 0xf22, (stringKey | 0xf22) & 0x15)) != null){
				// Second intent variant: the account number and the deposit bank code go into the
				// bean. The field is filled after the same one-second delay, but it stays editable
				// and the buttons stay enabled.
				m자동이체Bean.setM입금계좌번호(getIntentDataSet().findString(decodeString(626, stringKey | 0xf22, (stringKey | 0xf22) & 0x15)).replace(decodeString(738, 55047, 0), ""));
				m자동이체Bean.setM입금은행코드(getIntentDataSet().findString(decodeString(stringTable[241], stringTable[241] | 0xea9, (stringTable[241] | 0xea9) & 0x15)));
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						m입금계좌ET.setText(m자동이체Bean.getM입금계좌번호());
					}
				}, 1000L);
			}			
		}
		
		// Starts the request whose response fills mE2114사기예방DataSet. onActivityResult and
		// onNewIntent repeat it, so each new attempt works with fresh data.
		startFraudService();
	}
	
	/**
	 * Copies an existing registration from the intent DataSet into the bean and the buttons. Each
	 * field is dereferenced straight from findString, so the intent must carry the kind, holiday,
	 * start, end and cycle fields.
	 */
	private void setInitialize() {
		getIntentDataSet().printAllData();
		bind(getIntentDataSet(), findViewById(R.id.simple_list_bind));

		Button btn = (Button)findViewById(R.id.이체종류B);
		// Two known kind codes each get their own label, and any other code gets a third label. In
		// every branch the code itself is stored unchanged in the bean.
		if(getIntentDataSet().findString(decodeString(505, 4032, 3)).equals(decodeString(729, 55039, 0))){
			btn.setText(decodeString(stringKey | 0x200, stringKey | 0x200 | 0xd22, (stringKey | 0x200 | 0xd22) & 0x15));
			m자동이체Bean.setM이체종류코드(getIntentDataSet().findString(decodeString(505, 4032, 3)));
		}else if(getIntentDataSet().findString(decodeString(505, 4032, 3)).equals(decodeString(738, 55043, 0))){
			btn.setText(decodeString(726, 3891, 7));
			m자동이체Bean.setM이체종류코드(getIntentDataSet().findString(decodeString(505, 4032, 3)));
		}else{
			btn.setText(decodeString(620, 5652, 4));
			m자동이체Bean.setM이체종류코드(getIntentDataSet().findString(decodeString(505, 4032, 3)));			
		}
		
		Button btn_holi = (Button)findViewById(R.id.휴일이체구분B);
		// One specific holiday value selects index 0 of m휴일이체구분코드데이터; every other value, including
		// unknown ones, selects index 1.
		if(getIntentDataSet().findString(decodeString(427, 0, 5)).equals(decodeString(736, 55044, 0))){
			btn_holi.setText(decodeString(616, 0, 5));
			m자동이체Bean.setM휴일이체코드(m휴일이체구분코드데이터[0]);
		}else{
			btn_holi.setText(decodeString(stringTable[22] + 1, 0, 5));
			m자동이체Bean.setM휴일이체코드(m휴일이체구분코드데이터[1]);
		}
		
		// Both period dates have a fixed substring removed before going into the bean. This gives
		// the compact form that isLastDayOfTheMonth and inlineValidate이체기간 parse.
		m자동이체Bean.setM이체기간시작(getIntentDataSet().findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17)).replace(decodeString(738, 55046, 0), ""));
		m자동이체Bean.setM이체기간종료(getIntentDataSet().findString(decodeString(679, 4032, stringKey & 0x17)).replace(decodeString(738, 55046, 0), ""));
		m자동이체Bean.setM이체주기코드(getIntentDataSet().findString(decodeString(303, 4032, 3)));
				
		// The 말일 option is enabled only for a same-bank transfer whose start date is the last day
		// of its month and does not begin with a given prefix. Otherwise the button is disabled
		// and the bean gets the default 말일 code.
		if(m자동이체Bean.isM당행여부() && isLastDayOfTheMonth(SHBStringUtil.dotReplace(getIntentDataSet().findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17))))
			&& !getIntentDataSet().findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17)).startsWith(decodeString(726, 55035, 0))) {
			findViewById(R.id.말일이체구분B).setEnabled(true);
			((Button)findViewById(R.id.말일이체구분B)).setText(decodeString(27, 4396, 0));
			m자동이체Bean.setM말일이체코드(decodeString(738, 55043, 0));		
		} else {
			findViewById(R.id.말일이체구분B).setEnabled(false);
			((Button)findViewById(R.id.말일이체구분B)).setText(decodeString(stringTable[599], 4592, 2));
			m자동이체Bean.setM말일이체코드(decodeString(736, 55044, 0));			
		}		
	}
	
	/**
	 * Copies fourteen fraud-prevention fields from mE2114사기예방DataSet into mRequestDataSet under
	 * the same keys. It then adds the deposit account from the intent and a few fixed display
	 * values and opens AutoTransferConfirmActivity with that DataSet. Both DataSets must already
	 * be filled.
	 */
	private void goConfirm(){
		//2114 이후 값셋팅
		mRequestDataSet.setData(decodeString(344, 7532, 8), mE2114사기예방DataSet.findString(decodeString(344, 7532, 8)));
		mRequestDataSet.setData(decodeString(stringKey & 0x3b, 496, 7), mE2114사기예방DataSet.findString(decodeString(stringKey & 0x3b, 496, 7)));
		mRequestDataSet.setData(decodeString(502, 2604, stringKey & 0x3b), mE2114사기예방DataSet.findString(decodeString(502, 2604, stringKey & 0x3b)));
		mRequestDataSet.setData(decodeString(638, 2604, 10), mE2114사기예방DataSet.findString(decodeString(638, 2604, 10)));
		mRequestDataSet.setData(decodeString(514, 2604, stringKey & 0x3b), mE2114사기예방DataSet.findString(decodeString(514, 2604, stringKey & 0x3b)));
		mRequestDataSet.setData(decodeString(535, 3443, stringKey & 0x3b), mE2114사기예방DataSet.findString(decodeString(535, 3443, stringKey & 0x3b)));
		mRequestDataSet.setData(decodeString(661, 0, 8), mE2114사기예방DataSet.findString(decodeString(661, 0, 8)));
		mRequestDataSet.setData(decodeString(712, stringKey | 0xf22, (stringKey | 0xf22) & 0x1b), mE2114사기예방DataSet.findString(decodeString(712, stringKey | 0xf22, (stringKey | 0xf22) & 0x1b)));
		mRequestDataSet.setData(decodeString(694, stringKey | 0xf22, (stringKey | 0xf22) & 0x1a), mE2114사기예방DataSet.findString(decodeString(694, stringKey | 0xf22, (stringKey | 0xf22) & 0x1a)));
		mRequestDataSet.setData(decodeString(330, stringKey | 0xf22, (stringKey | 0xf22) & 0x1a), mE2114사기예방DataSet.findString(decodeString(330, stringKey | 0xf22, (stringKey | 0xf22) & 0x1a)));
		mRequestDataSet.setData(decodeString(648, 55023, 10), mE2114사기예방DataSet.findString(decodeString(648, 55023, 10)));
		mRequestDataSet.setData(decodeString(101, 55024, stringKey & 0x3a), mE2114사기예방DataSet.findString(decodeString(101, 55024, stringKey & 0x3a)));
		mRequestDataSet.setData(decodeString(209, 55009, stringKey & 0x3a), mE2114사기예방DataSet.findString(decodeString(209, 55009, stringKey & 0x3a)));
		mRequestDataSet.setData(decodeString(380, 4004, stringKey & 0x3b), mE2114사기예방DataSet.findString(decodeString(380, 4004, stringKey & 0x3b)));
		
		mRequestDataSet.setData(decodeString(stringTable[596], 54992, 11), getIntentDataSet().findString(decodeString(stringTable[596], 54992, 11)));

		Intent intent = new Intent(this, AutoTransferConfirmActivity.class);			
		mRequestDataSet.setData(decodeString(stringTable[57], 54976, stringKey & 0x16), getString(R.string.자동이체등록));
		// m이체유형 was set by getNextServiceCode inside processE2114After수취인, so goConfirm must run
		// after that check, either directly or after authentication succeeds.
		if(m이체유형==1)
			mRequestDataSet.setData(decodeString(745, 54982, 7), decodeString(611, 55024, stringKey & 0x16));
		else
			mRequestDataSet.setData(decodeString(745, 54982, 7), decodeString(419, 55024, stringKey & 0x16));
		mRequestDataSet.setData(decodeString(825, 54993, 11), decodeString(738, 55042, 0));
		mRequestDataSet.setData(decodeString(387, 54983, 7), decodeString(729, 55040, 0));
		
		startActivity(intent, mRequestDataSet);
	}
	
	// 추가 인증화면
	@SuppressWarnings("unused")
	private void goAdditionAuth(String ServiceCode, String pageId) {
		// Builds the authentication request from a fixed level value, the next service code, the
		// customer number and every fraud-prevention field, then hands it to
		// SHBPhoneAuthUtil.selectAuthFraud. Results for SHBPhoneAuthUtil.REQ_AUTH_CERT are handled
		// in onActivityResult.
		DataSet data = new DataSet();
		data.setData(decodeString(353, 54977, stringKey & 0x3b), "9");
		data.setData(decodeString(360, 5656, stringKey & 0x16), ServiceCode);
		data.setData(decodeString(106, 10836, 3), mLogInHelper.getCustomerNumber());
		// Merges all fraud-prevention fields into the request in one call.
		data.addData(mE2114사기예방DataSet);
		data.setData(decodeString(526, 54976, stringKey & 0x3a), getString(R.string.본인확인절차강화서비스Title));
		// onCompleteDataService attached the bank name as an attribute on the response's bank-code
		// entry; this reads it back from mRequestDataSet.
		data.setData(decodeString(42, 4015, 4), mRequestDataSet.findData(decodeString(stringTable[241], stringTable[241] | 0xea9, (stringTable[241] | 0xea9) & 0x15)).getAttribute(decodeString(556, 54992, 6)));
		data.setData(decodeString(526, 54976, stringKey & 0x3a), getString(R.string.자동이체));

		SHBPhoneAuthUtil phoneAuth = new SHBPhoneAuthUtil(getContext());
		phoneAuth.selectAuthFraud(data);
	
		log.error(decodeString(stringKey | 0x32, 55031, 69));
		data.printAllData();
		log.error(decodeString(stringKey | 0x160, 55031, 66));
	}
	
	/**
	 * Classifies the deposit bank and account from the response and stores the type in m이체유형.
	 * Types 1 and 2 map to their registration-execute service codes; every other type yields an
	 * empty string.
	 */
	private String getNextServiceCode(DataSet dataSet) {
		String bankCode = dataSet.findString(decodeString(stringTable[241], stringTable[241] | 0xea9, (stringTable[241] | 0xea9) & 0x15));
		m이체유형 = CodeUtils.getBankAccountType(bankCode, dataSet.findString(decodeString(626, stringKey | 0xf22, (stringKey | 0xf22) & 0x15)));
		if(m이체유형 == 1) {	// 당행
			return mDataService.getTRANSFER_COMPLETE_이체Code(AutoTransferDataService.TRANSFER_COMPLETE_자동이체_당행등록실행);
		} else if(m이체유형 == 2) {	// 타행
			return mDataService.getTRANSFER_COMPLETE_이체Code(AutoTransferDataService.TRANSFER_COMPLETE_자동이체_타행등록실행);
		}
		return "";
	}
	
	/**
	 * Returns true only when the confirm screen may open directly. A device not registered for the
	 * safe-transaction service gets a dialog. A result that needs authentication, or a next
	 * message id equal to a fixed value, starts goAdditionAuth instead. Both cases return false so
	 * the caller stops.
	 */
	private boolean processE2114After수취인() {
		String nextServiceCode = getNextServiceCode(mRequestDataSet);
		// The value passed to FraudPrevention.needAuthFraud as the account number is looked up
		// under the same key that validateAndProcessInputData uses for the amount.
		String accNo = mRequestDataSet.findString(decodeString(stringTable[73] - 1, 4032, 3));		
		FraudPrevention.FRAUD_RESULT fraudCheckResult = FraudPrevention.needAuthFraud(mE2114사기예방DataSet, accNo, log);
		if(fraudCheckResult == FraudPrevention.FRAUD_RESULT.R이용기기아님) {
			FraudPrevention.showNeedRegDeviceDialog(this, alert);
			return false;
		} else if(fraudCheckResult == FraudPrevention.FRAUD_RESULT.R인증필요) {
			goAdditionAuth(nextServiceCode, decodeString(712, 55014, 0));
			return false;
		}
		
		String nextTransMessageId = mRequestDataSet.findString(decodeString(58, 2464, 7));
		if(decodeString(694, 55003, 0).equals(nextTransMessageId)) {
			goAdditionAuth(nextServiceCode, decodeString(694, 55003, 0));
			return false;
		}
		
		return true;	
	}	
	
	/**
	 * Gate used by every confirm-response branch: goConfirm runs only when processE2114After수취인
	 * returns true.
	 */
	private void check2114AndGoAddTransferComfirm() {
		if(!processE2114After수취인()) {
			return;
		}
		goConfirm();
	}
	
	/**
	 * Dispatches on the request tag. Before any branch runs, a non-empty bank code in the response
	 * gets its bank name attached as an attribute, which goAdditionAuth later reads.
	 */
	@Override
	public void onCompleteDataService(RequestEvent event) {		
		int dataID = event.getTag();

		DataSet res = event.getPaseData();
		res.printAllData();
		if(!SHBStringUtil.isEmptyString(res.findString(decodeString(stringTable[241], stringTable[241] | 0xea9, (stringTable[241] | 0xea9) & 0x15)))) {		
			String bankName = mBankCodeMgr.getBankName(res.findString(decodeString(stringTable[241], stringTable[241] | 0xea9, (stringTable[241] | 0xea9) & 0x15)));
			res.findData(decodeString(stringTable[241], stringTable[241] | 0xea9, (stringTable[241] | 0xea9) & 0x15)).setAttribute(decodeString(556, 54992, 6), bankName);
		}
		// Tag 9090 repeats the confirm dispatch of validateSuccess, except that type 2 first asks
		// the user to confirm.
		if (dataID == 9090) {
			int bankAccountType = CodeUtils.getBankAccountType(m자동이체데이터.findString(decodeString(stringTable[241], stringTable[241] | 0xea9, (stringTable[241] | 0xea9) & 0x15)), 
					m자동이체데이터.findString(decodeString(626, stringKey | 0xf22, (stringKey | 0xf22) & 0x15))); // 당/타행 구분
			SBSecureEditText acPwET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
			// validateAndProcessInputData stored the password under this key in the form
			// NFilterUtil.decodeString returns, for the local checks. Here it is overwritten with
			// the field's encrypted data before sending.
			m자동이체데이터.setData(decodeString(736, 2456, 7), acPwET.getEncData());			
			// One particular 말일 code is replaced by the default code before the request goes out.
			if (decodeString(stringKey & 3, 0xd706 | (stringKey & 3), (0xd706 | (stringKey & 3)) & 1).equals(m자동이체데이터.findString(decodeString(546, 7524, stringKey & 0x17)))) {
				m자동이체데이터.setData(decodeString(546, 7524, stringKey & 0x17), decodeString(736, 55044, 0));
			}			
			log.debug(decodeString(stringTable[598], stringTable[70], stringTable[70] & 7) + bankAccountType);
			if (bankAccountType == 1) {
	 			mDataService.TRANSFER_CONFIRM_자동이체_당행등록확인(m자동이체데이터, mLogInHelper.getLogInInfo());
			} else if (bankAccountType == 2) { 			
				// For another bank, the request is sent only after the user accepts the
				// confirmation message; dismissing it sends nothing.
				alert.showConfirmMsg(R.string.alert_자동이체_입력필드입력완료하단확인버튼_타행, new DialogInterface.OnClickListener() {
					 @Override 
					  public void onClick(DialogInterface dialog, int which) { 
						 mDataService.TRANSFER_CONFIRM_자동이체_타행등록확인(m자동이체데이터, mLogInHelper.getLogInInfo());
					  } 
				  });
			} else if (bankAccountType == 3) { 
				mDataService.TRANSFER_CONFIRM_자동이체_제휴등록확인(m자동이체데이터, mLogInHelper.getLogInInfo());
 			}  else if (bankAccountType == 4) { // 평생수취인
 				mDataService.TRANSFER_CONFIRM_평생수취인(m자동이체데이터, mLogInHelper.getLogInInfo());
 			}
		}
		else if(dataID == AutoTransferDataService.TRANSFER_추가인증정보조회) { //E2114 추가인증관련
			//안심거래서비스 미사용 기기 거래제한
			if(decodeString(694, 55003, 0).equals(res.findString(decodeString(stringTable[8], 4588, 10)))
					&& decodeString(712, 55014, 0).equals(res.findString(decodeString(stringKey >>> 1, 4588, 10)))) {
				// When two response fields both equal fixed values, the alert's OK returns to the
				// main screen. The response is still stored below in either case.
				alert.showAlertMsg(getString(R.string.이체_안심거래서비스미등록기기),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								goMain();
						}
				});
			}
			// Stored unconditionally; processE2114After수취인, goConfirm and goAdditionAuth read
			// their fraud fields from here.
			mE2114사기예방DataSet = res;
		}
		else if (dataID == AutoTransferDataService.TRANSFER_CONFIRM_자동이체_당행등록확인) {
		    // Same-bank confirm response. A fixed marker is added, and the display account name
		    // falls back to the deposit account number when the name field is null or empty.
		    res.setData(decodeString(stringTable[28] - 1, 4032, stringKey & 0x3e), decodeString(43, 9275, 1));			

			String inquiryAccountName;
			if (res.findString(decodeString(76, 10696, 6)) != null && !res.findString(decodeString(76, 10696, 6)).equals("")) {
				inquiryAccountName = res.findString(decodeString(76, 10696, 6));
			} else {
				inquiryAccountName = res.findString(decodeString(626, stringKey | 0xf22, (stringKey | 0xf22) & 0x15));
			}			
			// The withdrawal bank type is derived from four fields of m출금계좌데이터, the row picked for
			// withdrawal, not from the response.
			res.setData(decodeString(38, 2456, stringKey & 0x17), CodeUtils.getMoneyOutBankType(m출금계좌데이터.findString(decodeString(33, stringTable[549] - 1, 6)), 
			                            m출금계좌데이터.findString(decodeString(356, 10864, 3)),
			                            m출금계좌데이터.findString(decodeString(550, 10696, stringKey & 0x16)),
			                            m출금계좌데이터.findString(decodeString(729, 4084, 3)))); //출금계좌은행타입(구분값)
			
            String inquiryDrawingAccountNo = "";
			
			// Which response field supplies the displayed withdrawal account depends on one field
			// of the withdrawal row equalling a fixed value. Either way the result lands under the
			// same display key.
			if (m출금계좌데이터.findString(decodeString(33, stringTable[549] - 1, 6)).equals(decodeString(738, 55043, 0))) {
				inquiryDrawingAccountNo = res.findString(decodeString(320, 2456, stringKey & 0x17));
			} else {
				inquiryDrawingAccountNo = res.findString(decodeString(541, 10696, 6));
			}
			res.setData(decodeString(314, 2456, 7), inquiryDrawingAccountNo);			
			res.setData(decodeString(297, 4015, 7), inquiryAccountName);			
            
            // Only an eight-character start date is reformatted with SHBStringUtil.dateForm and a
            // separator; any other value, including an empty one, is copied as is. The end date
            // follows the same rule.
            if(!SHBStringUtil.isEmptyString(res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17))) &&
            		res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17)).length() == 8) {	// 이체기간시작
            	res.setData(decodeString(stringKey | 0x230, 4032, 7), SHBStringUtil.dateForm(res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17)), decodeString(738, 55046, 0))); 
            } else {
            	res.setData(decodeString(stringKey | 0x230, 4032, 7), res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17))); 
            }
            if(!SHBStringUtil.isEmptyString(res.findString(decodeString(679, 4032, stringKey & 0x17))) &&
            		res.findString(decodeString(679, 4032, stringKey & 0x17)).length() == 8) {	// 이체기간종료
            	res.setData(decodeString(stringTable[12], 4032, 7), SHBStringUtil.dateForm(res.findString(decodeString(679, 4032, stringKey & 0x17)), decodeString(738, 55046, 0))); 
            } else {
            	res.setData(decodeString(stringTable[12], 4032, 7), res.findString(decodeString(679, 4032, stringKey & 0x17))); 
            }
            
		    mRequestDataSet = res;
            // For one kind code, the registration-availability check runs first, and its response,
            // handled below, continues with the fraud check. Every other kind goes to the fraud
            // check at once.
            if (decodeString(738, 55043, 0).equals(m자동이체데이터.findString(decodeString(505, 4032, 3)))) {
		    	mDataService.TRANSFER_COMPLETE_자동이체_등록가능조회(mRequestDataSet, mLogInHelper.getLogInInfo());
		    } else {
				check2114AndGoAddTransferComfirm();
		    }
		} else if (dataID == AutoTransferDataService.TRANSFER_COMPLETE_자동이체_등록가능조회) {
			check2114AndGoAddTransferComfirm();		
		} else if (dataID == AutoTransferDataService.TRANSFER_CONFIRM_자동이체_타행등록확인) {
			// Other-bank confirm response. Both the scheduled withdrawal display name and the
			// inquiry name fall back to account numbers when null or empty, and mRequestDataSet is
			// replaced before the fraud check.
			res.setData(decodeString(stringTable[28] - 1, 4032, stringKey & 0x3e), decodeString(621, 1652, stringKey & 3));
			String schedAccountName;
			String inquiryAccountName;
			if (res.findString(decodeString(541, 10696, 6)) != null && !res.findString(decodeString(541, 10696, 6)).equals("")) {
				schedAccountName = res.findString(decodeString(541, 10696, 6));
			} else {
				schedAccountName = res.findString(decodeString(320, 2456, stringKey & 0x17));
			}
			if (res.findString(decodeString(76, 10696, 6)) != null && !res.findString(decodeString(76, 10696, 6)).equals("")) {
				inquiryAccountName = res.findString(decodeString(76, 10696, 6));
			} else {
				inquiryAccountName = res.findString(decodeString(626, stringKey | 0xf22, (stringKey | 0xf22) & 0x15));
			}
			
			res.setData(decodeString(314, 2456, 7), schedAccountName);			
			res.setData(decodeString(297, 4015, 7), inquiryAccountName);			
			
			res.setData(decodeString(38, 2456, stringKey & 0x17), CodeUtils.getMoneyOutBankType(m출금계좌데이터.findString(decodeString(33, stringTable[549] - 1, 6)), 
                    m출금계좌데이터.findString(decodeString(356, 10864, 3)), m출금계좌데이터.findString(decodeString(550, 10696, stringKey & 0x16)), m출금계좌데이터.findString(decodeString(729, 4084, 3)))); //출금계좌은행타입(구분값)
			
			if(!SHBStringUtil.isEmptyString(res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17))) &&
            		res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17)).length() == 8) {	// 이체기간시작
            	res.setData(decodeString(stringKey | 0x230, 4032, 7), SHBStringUtil.dateForm(res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17)), decodeString(738, 55046, 0))); 
            } else {
            	res.setData(decodeString(stringKey | 0x230, 4032, 7), res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17))); 
            }
            if(!SHBStringUtil.isEmptyString(res.findString(decodeString(679, 4032, stringKey & 0x17))) &&
            		res.findString(decodeString(679, 4032, stringKey & 0x17)).length() == 8) {	// 이체기간종료
            	res.setData(decodeString(stringTable[12], 4032, 7), SHBStringUtil.dateForm(res.findString(decodeString(679, 4032, stringKey & 0x17)), decodeString(738, 55046, 0))); 
            } else {
            	res.setData(decodeString(stringTable[12], 4032, 7), res.findString(decodeString(679, 4032, stringKey & 0x17))); 
            }
			
            mRequestDataSet = res;
			check2114AndGoAddTransferComfirm();		
		} else if (dataID == AutoTransferDataService.TRANSFER_CONFIRM_자동이체_제휴등록확인) {
			// Joint-bank confirm response. Here only an exact empty string triggers the name
			// fallback, so a null name is stored as null. The withdrawal bank type is computed
			// from the response's own fields rather than from m출금계좌데이터.
			res.setData(decodeString(stringTable[28] - 1, 4032, stringKey & 0x3e), decodeString(763, 3864, stringKey & 3));			
			String inquiryAccountName;
			if ("".equals(res.findString(decodeString(76, 10696, 6)))) {
				inquiryAccountName = res.findString(decodeString(626, stringKey | 0xf22, (stringKey | 0xf22) & 0x15));
			} else {
				inquiryAccountName = res.findString(decodeString(76, 10696, 6));
			}
			res.setData(decodeString(314, 2456, 7), res.findString(decodeString(320, 2456, stringKey & 0x17)));			
			res.setData(decodeString(297, 4015, 7), inquiryAccountName);			
			
			res.setData(decodeString(38, 2456, stringKey & 0x17), CodeUtils.getMoneyOutBankType(res.findString(decodeString(33, stringTable[549] - 1, 6)), 
					res.findString(decodeString(356, 10864, 3)), res.findString(decodeString(550, 10696, stringKey & 0x16)), res.findString(decodeString(729, 4084, 3)))); //출금계좌은행타입(구분값)
			
			if(!SHBStringUtil.isEmptyString(res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17))) &&
            		res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17)).length() == 8) {	// 이체기간시작
            	res.setData(decodeString(stringKey | 0x230, 4032, 7), SHBStringUtil.dateForm(res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17)), decodeString(738, 55046, 0))); 
            } else {
            	res.setData(decodeString(stringKey | 0x230, 4032, 7), res.findString(decodeString(stringKey | 0x100, 4032, stringKey & 0x17))); 
            }
            if(!SHBStringUtil.isEmptyString(res.findString(decodeString(679, 4032, stringKey & 0x17))) &&
            		res.findString(decodeString(679, 4032, stringKey & 0x17)).length() == 8) {	// 이체기간종료
            	res.setData(decodeString(stringTable[12], 4032, 7), SHBStringUtil.dateForm(res.findString(decodeString(679, 4032, stringKey & 0x17)), decodeString(738, 55046, 0))); 
            } else {
            	res.setData(decodeString(stringTable[12], 4032, 7), res.findString(decodeString(679, 4032, stringKey & 0x17))); 
            }
			
			res.printAllData();
            mRequestDataSet = res;
			check2114AndGoAddTransferComfirm();		
			
		} else if (dataID == AutoTransferDataService.TRANSFER_CONFIRM_평생수취인) {
			// The 평생수취인 response only decides the next request. An empty value in one field
			// resends m자동이체데이터 as a same-bank confirm, otherwise as a joint-bank confirm, and that
			// response comes back to this method under its own tag.
			if (SHBStringUtil.isEmptyString(res.findString(decodeString(568, stringKey | 0xf22, (stringKey | 0xf22) & 0x18)))) { 
				mDataService.TRANSFER_CONFIRM_자동이체_당행등록확인(m자동이체데이터, mLogInHelper.getLogInInfo());
			} else {
				mDataService.TRANSFER_CONFIRM_자동이체_제휴등록확인(m자동이체데이터, mLogInHelper.getLogInInfo());
			}	
		} else if (dataID == AutoTransferDataService.TRANSFER_자동이체만기일체크) {
			// The expiry check requested after local validation succeeded continues with
			// validateSuccess.
			validateSuccess();
		}
	}

	@Override
	public void onFailDataService(RequestEvent aEvent) {
		// Skips the alert once the activity is finishing; otherwise the service's message is shown
		// as received.
		if(!isFinishing()) {
			DataSet res = aEvent.getPaseData();

			try {
				decodeString(518, 55042, 3).equals(res.findString(decodeString(stringTable[183], stringKey | 0xd642, (stringKey | 0xd642) & 0x38)));
			} catch (Exception e) {}			
			alert.showAlertMsg(aEvent.getMessage());
		}
	}
	
	/**
	 * Creates a new bean, attaches the listener, then applies defaults through the setters so each
	 * default passes through propertyChange and updates the buttons. The listener must be attached
	 * first, or these first values would not reach the UI.
	 */
	private void setDefaults() {
		m자동이체Bean = new AutoTransferBean(this);
		m자동이체Bean.addPropertyChangeListener(new AutoTransferPropertyChangeListener());
		
		m자동이체Bean.setM이체주기코드(decodeString(664, 55044, stringKey & 3));
		m자동이체Bean.setM이체종류코드(decodeString(736, 55044, 0));
		m자동이체Bean.setM휴일이체코드(decodeString(736, 55044, 0));
		m자동이체Bean.setM말일이체코드(decodeString(736, 55044, 0));
		m자동이체Bean.setM이체기간시작("");
		// The same-bank flag starts true and the deposit bank starts as the constant bank code
		// from SHBBankCodeManager, so a fresh form begins as a same-bank transfer.
		m자동이체Bean.setM당행여부(true);
		m자동이체Bean.setM입금은행코드(SHBBankCodeManager.SHINHAN_BANKCODE);
		m자동이체Bean.setM입금은행명(getString(R.string.신한은행));
	}

	/**
	 * Shows the given account on the withdrawal button and in the balance layout. A null DataSet
	 * shows the no-account string and passes null to the layout.
	 */
	private void setDrawAccount(DataSet dataSet, boolean isDefault) {

		mBaseDrwAccDataSet = dataSet;
		//선택계좌 셋팅
		String accReal = "";
		if(mBaseDrwAccDataSet == null) {
			accReal = getString(R.string.출금계좌정보가없음);
		} else {
			accReal = mBaseDrwAccDataSet.findString(decodeString(392, 10864, stringKey & 0x17));
		}
		
		((Button)findViewById(R.id.출금계좌번호B)).setText(accReal);	
		((SHBTotalAmountLayout)findViewById(R.id.출금가능계좌L)).setAccountNo(mBaseDrwAccDataSet);
	}
	
	/**
	 * Caches the amount and date views, configures the password and deposit fields, and shows the
	 * first withdrawable account. With no such account it shows the placeholder and a finishing
	 * alert, and m출금계좌데이터 and m출금계좌은행코드 stay unset.
	 */
	private void adjustAndInitUIFor자동이체() {
        m이체금액 = (SBEditText)findViewById(R.id.이체금액ET);
        m이체금액한글T = (TextView)findViewById(R.id.이체금액한글T);
        
        mInquiryStartDateBtn = (Button)findViewById(R.id.inquiryStartDateBtn);
        mInquiryEndDateBtn = (Button)findViewById(R.id.inquiryEndDateBtn);
        
        /* 출금계좌비밀번호 */
		SBSecureEditText acPwET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
		// Password field settings applied on each initialisation; _입력검증Listener later requires a
		// four-digit value from this field.
		acPwET.setReloadClear(false);
		acPwET.setLimitAction(2);
		acPwET.setShowDoneButton(false);
		
		/* 입금계좌번호 SBSecureEditText */
		m입금계좌ET = (SBSecureEditText) findViewById(R.id.입금계좌ET);
		// The watcher is added on every call to this method, including the reset from onNewIntent.
		m입금계좌ET.addTextChangedListener(입금계좌직접입력체크);
		// The deposit number is shown in plain form and may be pasted.
		m입금계좌ET.setSecureDisplayEnabled(false);
		m입금계좌ET.setForceBinding(true);
		m입금계좌ET.setPasteAvailable(true);
		
		String acc = "";
		// Each use below calls getFirstAccount again with the same list type and flag.
		if(mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true) != null) {
			acc = mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true).findString(decodeString(392, 10864, stringKey & 0x17));
		} else {
			acc = "";
		}

		// 출금계좌정보가 없으면 alert 처리
		((Button)findViewById(R.id.출금계좌번호B)).setText(acc);
		if(mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true) != null) {
			m출금계좌은행코드 = CodeUtils.getBankCode(mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true).findString(decodeString(33, stringTable[549] - 1, 6)), mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true).findString(decodeString(729, 4084, 3)));
			m출금계좌데이터 = mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true);
			((SHBTotalAmountLayout)findViewById(R.id.출금가능계좌L)).setAccountNo(new DataSet(decodeString(356, 10864, 3), m출금계좌데이터.findString(decodeString(392, 10864, stringKey & 0x17))));			
			
			// The two memo fields are looked up before use, because the layout may lack them. When
			// present, each gets TransferUtil.setLengthLimitWatcher with 14, the same upper bound
			// _입력검증Listener checks.
			if ((SBEditText) findViewById(R.id.받는통장표시ET) != null) {
				SBEditText 받는통장표시ET = (SBEditText) findViewById(R.id.받는통장표시ET);
				TransferUtil.setLengthLimitWatcher(받는통장표시ET, 14);
			}		

			if ((SBEditText) findViewById(R.id.내통장표시ET) != null) {
				SBEditText 내통장표시ET = (SBEditText) findViewById(R.id.내통장표시ET);
				TransferUtil.setLengthLimitWatcher(내통장표시ET, 14);
			}			
		} else {
            setDrawAccount(null, false);
            alert.showFinishAlertMsg(getString(R.string.출금계좌없음Alert));
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful additional authentication goes straight to confirmation. Cancel and RESULT_BACK
		// both clear the password and request the authentication data again, so the next attempt
		// starts fresh.
		if (requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT) {
			if(resultCode == RESULT_OK){
				goConfirm();
				return;
			} else if (resultCode == RESULT_CANCELED) {
				SBSecureEditText sbEdit = (SBSecureEditText)findViewById(R.id.출금계좌비밀번호ET);
				sbEdit.clearData();
				startFraudService();
			} else if (resultCode == RESULT_BACK) {
				SBSecureEditText sbEdit = (SBSecureEditText)findViewById(R.id.출금계좌비밀번호ET);
				sbEdit.clearData();
				startFraudService();
			}	
		}
		
		// RESULT_OK returns before the base call. Every other result, including results for other
		// request codes, reaches super.onActivityResult.
		super.onActivityResult(requestCode, resultCode, data);		
	}	
	
	/**
	 * Keeps the UI in step with AutoTransferBean. Each property name selects one branch, which
	 * updates a button, enables or disables the 말일 option, validates the period, or writes
	 * dependent codes back into the bean.
	 */
	public class AutoTransferPropertyChangeListener implements PropertyChangeListener
	{
		/**
		 * Step table for this class's decodeString; the codes and labels below are built from runs
		 * of consecutive entries.
		 */
		private static final short[] stringTable = {27, 124, -105, 104, -6533, -481, 19579, -9097, 3748, 1907, -1397, -481, 14319,
				6276, 75, -7361, 2827, -6825, 6400, -21280, 15446, -3802, -12391, 12937, 1591, 14336, -1593, 703, 6611,
				-8733, 6527, -255, -250, -251, -252, 10304, 3775, -241, -1593, -921, 6527, -1808, 7835, -9382, 2327,
				6824, 3783, -481, -4278, -1396, 4903, -1621, 12760, 7835, 75, -7361, 2827, -6825, 3775, -242, -256,
				-241, -1593, 21276, -7089, 20968, -6797, -922, 504, -2429, 6527, 14319, 6276, -6705, -3906, 6667, -3749,
				-14749, -275, -223, -1593, 7563, 307, -6097, -1454, -228, -258, 3687, -5393, -13532, -275, 3775, -385,
				-113, -241, -1593, 17828, -3749, -241, -1593, -921, 6527, -3729, 14336, -1593, 822, 3636, -5877, 6527,
				-3300, -481, -249, -245, -244, -243, -185, -481, -242, -241, 4483, -5205, -1593, 7563, 307, -7546, 3776,
				-4009, -258, 3687, -5393, -13532, -275, 14336, -1593, 7603, -6226, -4340, 9827, 21277, -7089, 21278,
				-7089, 14336, -1593, 7603, -6226, 14336, -1593, 7563, 307, -7546, 3776, 21281, -7089, 14319, 6276,
				-6705, -3906, 1340, 6527, -253, 14336, -1593, 7563, 307, -6097, -1454, 3687, 2664, -7361, -14548, -247,
				-264, -211, -272, -267, -216, -260, -260, -258, -233, -180, -278, -220};
		/**
		 * Mixed into decodeString arguments: with 192, stringKey >>> 2 gives 48 and stringKey &
		 * 0x3a0 gives 128.
		 */
		private static int stringKey = 192;

	    /**
	     * Cycle codes parallel to m이체주기이름데이터: the label at index i belongs to the code at index i.
	     */
	    final String[] m이체주기코드데이터 = {
	    		decodeString(16, 28, 16),
	    		decodeString(16, 29, 16),
				decodeString(16, 30, 16),
				decodeString(16, stringTable[0], stringTable[0] & 0x74),
				decodeString(16, 114, 25),
				decodeString(16, -stringTable[93], 25),
				decodeString(16, 110, 25),
				decodeString(16, 109, 25),
				decodeString(16, 108, 25),
				decodeString(16, 107, 25)};
	    
	    final String[] m이체주기이름데이터 = {
	    		decodeString(15, 59, 17), 
				decodeString(15, 134, 18),
				decodeString(15, 136, 19),
				decodeString(15, 148, 22),
				decodeString(15, 111, 50868), 
				decodeString(15, 42, 54836),
				decodeString(15, 6, stringKey | 0xc138),
				decodeString(15, -stringTable[2], 47753),
				decodeString(15, 0, 44520),
				decodeString(16, 98, stringKey | 0xb904)};
	    		
		/**
		 * Kind codes parallel to m이체종류이름데이터 by index.
		 */
		final String[] m이체종류코드데이터 = {decodeString(17, 6, 16), decodeString(17, 8, 21),
				 decodeString(17, 6, 17)};
		final String[] m이체종류이름데이터 = {decodeString(13, 44, 49408),
				                              decodeString(12, 37, 51045),
				                              decodeString(10, 14, stringKey | 0xc721)};
		/**
		 * Holiday and 말일 codes, each parallel by index to the name array that follows it.
		 */
		final String[] m휴일이체구분코드데이터 = {decodeString(17, 6, 16), decodeString(17, 6, 17)};
		final String[] m휴일이체구분이름데이터 = {decodeString(12, 54, 55060), decodeString(12, 87, 55060)};
		final String[] m말일이체구분코드데이터 = {decodeString(16, 156, 13), decodeString(17, 6, 16),
				 decodeString(17, 6, 17)};
		final String[] m말일이체구분이름데이터 = {decodeString(13, 44, 49408),
				                                  decodeString(15, 115, 50468),
				                                  decodeString(17, 156, stringKey | 0xc528)};
		boolean m당행여부 = true;
		
		/**
		 * Runs synchronously inside each bean setter, before the bean stores the new value. The
		 * new value must therefore come from the event, because the matching getter still returns
		 * the old one here.
		 */
		@Override
		public void propertyChange(final PropertyChangeEvent e)
		{
			if (e.getPropertyName().equals(decodeString(11, 21, 77))) {
				Button btn = (Button)findViewById(R.id.이체주기B);
				// Looks the code up in the parallel arrays. A code missing from m이체주기코드데이터 gives
				// index -1 and an ArrayIndexOutOfBoundsException.
				btn.setText(m이체주기이름데이터[Arrays.asList(m이체주기코드데이터).indexOf((String)e.getNewValue())]);
				// The 말일 option depends on same-bank, a last-day start date, and a cycle code that
				// does not start with a given prefix. Setting the 말일 code here fires another
				// event, which re-enters this method.
				if (((AutoTransferBean)e.getSource()).isM당행여부() && isLastDayOfTheMonth(SHBStringUtil.dotReplace(((AutoTransferBean)e.getSource()).getM이체기간시작())) && !((String)e.getNewValue()).startsWith(decodeString(17, 8, 25))) {
					findViewById(R.id.말일이체구분B).setEnabled(true);
					((AutoTransferBean)e.getSource()).setM말일이체코드(decodeString(17, 6, 17));				
				} else {			
					findViewById(R.id.말일이체구분B).setEnabled(false);
					((AutoTransferBean)e.getSource()).setM말일이체코드(decodeString(17, 6, 16));
				}					
			} else if (e.getPropertyName().equals(decodeString(11, 99, 77))) { 
				Button btn = (Button)findViewById(R.id.이체종류B);
				btn.setText(m이체종류이름데이터[Arrays.asList(m이체종류코드데이터).indexOf((String)e.getNewValue())]);
			} else if (e.getPropertyName().equals(decodeString(11, 31, 77))) {
				Button btn = (Button)findViewById(R.id.휴일이체구분B);
				btn.setText(m휴일이체구분이름데이터[Arrays.asList(m휴일이체구분코드데이터).indexOf((String)e.getNewValue())]);
			} else if (e.getPropertyName().equals(decodeString(11, 92, 77))) {
				Button btn = (Button)findViewById(R.id.말일이체구분B);
				btn.setText(m말일이체구분이름데이터[Arrays.asList(m말일이체구분코드데이터).indexOf((String)e.getNewValue())]);				
			} else if (e.getPropertyName().equals(decodeString(11, stringKey >>> 2, 77))) {
				Button btn = (Button)findViewById(R.id.출금계좌번호B);
				btn.setText((String)e.getNewValue());				
			} else if (e.getPropertyName().equals(decodeString(12, 67, 77))) { 
				Button btn = (Button)findViewById(R.id.입금은행ET);
				btn.setText((String)e.getNewValue());				
			} else if (e.getPropertyName().equals(decodeString(11, 150, 77))) {
				// The new value is parsed as an integer, so leading zeros do not matter: "088"
				// gives 88 and marks same-bank, "004" gives 4 and marks other-bank. A non-numeric
				// or null value throws NumberFormatException.
				if (Integer.parseInt((String)e.getNewValue()) == 88) { // 당행
					((AutoTransferBean)e.getSource()).setM당행여부(true);
				} else { // 타행
					((AutoTransferBean)e.getSource()).setM당행여부(false);
				}
			} else if (e.getPropertyName().equals(decodeString(11, 8, 77))) {
				// Writes the new account into the deposit field and resets the kind code, which
				// fires its own event.
				log.debug(decodeString(0, 163, 51045)+(String)e.getNewValue());
				m입금계좌ET.setText((String)e.getNewValue());	
				((AutoTransferBean)e.getSource()).setM이체종류코드(decodeString(17, 6, 16));	
			} else if (!e.getPropertyName().equals(decodeString(13, 138, 77)) && !e.getPropertyName().equals(decodeString(11, stringKey & 0x3a0, 77))) {
				if (e.getPropertyName().equals(decodeString(11, 157, 77))) {
					log.error((String)e.getNewValue());
					// 당행이면서 이체시작일이 말일이고 이체주기가 월 단위일 때만 말일이체구분 선택 가능
					if (((AutoTransferBean)e.getSource()).isM당행여부() && isLastDayOfTheMonth(SHBStringUtil.dotReplace((String)e.getNewValue())) && !((AutoTransferBean)e.getSource()).getM이체주기코드().startsWith(decodeString(17, 8, 25))) {
						findViewById(R.id.말일이체구분B).setEnabled(true);
						((AutoTransferBean)e.getSource()).setM말일이체코드(decodeString(17, 6, 17));
					} else {		
						findViewById(R.id.말일이체구분B).setEnabled(false);
						((AutoTransferBean)e.getSource()).setM말일이체코드(decodeString(17, 6, 16));	
					}	
										
					// Validates the new start against the stored end and the bank flag. On error,
					// the alert's OK clears the start date, which fires this branch again with an
					// empty value; the return leaves the button text unchanged until then.
					final int errMsgId = inlineValidate이체기간((String)e.getNewValue(), ((AutoTransferBean)e.getSource()).getM이체기간종료(), ((AutoTransferBean)e.getSource()).isM당행여부());
					if (errMsgId  > 0)  {				
						alert.showAlertMsg(errMsgId, new DialogInterface.OnClickListener() {
							  @Override 
							  public void onClick(DialogInterface dialog, int which) {
							    final AutoTransferBean autoTransferBean = (AutoTransferBean)e.getSource();
								autoTransferBean.setM이체기간시작("");							
							}}, false);
						return;
					} else {
						Button btn = (Button)findViewById(R.id.inquiryStartDateBtn);
						// On success the button shows the date in dotted form, with a matching
						// accessibility description.
						String date = SHBStringUtil.getDotDateFormat((String)e.getNewValue());
						btn.setText(date);
						btn.setContentDescription(decodeString(6, stringTable[14] + 1, 51028)+date);				
					}
				} else if (e.getPropertyName().equals(decodeString(11, 142, 77))) {
					// End-date changes are checked against the stored start. The error handler
					// clears the start date, not the end date, so the start-date branch runs
					// again.
					final int errMsgId = inlineValidate이체기간(((AutoTransferBean)e.getSource()).getM이체기간시작(), (String)e.getNewValue(), ((AutoTransferBean)e.getSource()).isM당행여부());
					if (errMsgId  > 0)  {
					alert.showAlertMsg(errMsgId, new DialogInterface.OnClickListener() {
					 	  @Override 
						  public void onClick(DialogInterface dialog, int which) {
					 		 final AutoTransferBean autoTransferBean = (AutoTransferBean)e.getSource();
					 		 autoTransferBean.setM이체기간시작("");							
						}}, false);
						return;
					} else { 
						Button btn = (Button)findViewById(R.id.inquiryEndDateBtn);
						String date = SHBStringUtil.getDotDateFormat((String)e.getNewValue());
						btn.setText(date);
						btn.setContentDescription(decodeString(6, 117, 51028)+date);				
					}
				} else if (e.getPropertyName().equals(decodeString(11, 61, 77))) {
					((EditText)findViewById(R.id.권유직원B)).setText((String)e.getNewValue());
				} else if (e.getPropertyName().equals(decodeString(13, 2, 77))) {
					// The flag change enables the option buttons for the same bank and disables
					// them for another bank.
					boolean newValue = (Boolean) e.getNewValue();
					if (newValue) {
						setFeasibilityFor당행(e);
					} else {
						setFeasibilityFor타행(e);
					}
				}
			}
		}
		
		/**
		 * Same-bank setup. The kind code is set twice and the second value stays, each set firing
		 * its own event. The 말일 button is enabled only when the stored start is a month's last
		 * day; it is not disabled here otherwise.
		 */
		private void setFeasibilityFor당행(PropertyChangeEvent e) {		
			((AutoTransferBean)e.getSource()).setM이체종류코드(decodeString(17, 6, 17));	
			findViewById(R.id.이체주기B).setEnabled( true );
			((AutoTransferBean)e.getSource()).setM이체종류코드(decodeString(17, 6, 16));
			findViewById(R.id.이체종류B).setEnabled( true );
			((AutoTransferBean)e.getSource()).setM휴일이체코드(decodeString(17, 6, 16));	
			findViewById(R.id.휴일이체구분B).setEnabled( true );
			// The stored start is passed without dotReplace, so only an exactly eight-character
			// value can match.
			if (isLastDayOfTheMonth(((AutoTransferBean)e.getSource()).getM이체기간시작())) {
				findViewById(R.id.말일이체구분B).setEnabled( true );
			}
		}
		
		/**
		 * Other-bank setup: all four option buttons are disabled, and the kind, holiday and 말일
		 * codes are forced to fixed values. The 말일 code set here is the first entry of
		 * m말일이체구분코드데이터.
		 */
		private void setFeasibilityFor타행(PropertyChangeEvent e) {
			((AutoTransferBean)e.getSource()).setM이체종류코드(decodeString(17, 6, 17));
			findViewById(R.id.이체주기B).setEnabled( false );
			((AutoTransferBean)e.getSource()).setM이체종류코드(decodeString(17, 6, 16));
			findViewById(R.id.이체종류B).setEnabled( false );
			((AutoTransferBean)e.getSource()).setM휴일이체코드(decodeString(17, 6, 16));
			findViewById(R.id.휴일이체구분B).setEnabled( false );
			((AutoTransferBean)e.getSource()).setM말일이체코드(decodeString(16, 156, 13));
			findViewById(R.id.말일이체구분B).setEnabled( false );
		}
		
		/**
		 * Expects eight digits, read as year, then month, then day, and returns false for null or
		 * any other length. For a February in a leap year getActualMaximum gives 29, so day 29
		 * returns true and day 28 false. Non-digits throw NumberFormatException.
		 */
		private boolean isLastDayOfTheMonth(String date) {
			if (date != null && date.length() == 8) {
				String dt = date;
				int year = Integer.parseInt(dt.substring(0, 4));
				int month = Integer.parseInt(dt.substring(4, 6));
				String day = dt.substring(6, 8);

				Calendar cal = Calendar.getInstance();
				// Day 1 keeps the lenient Calendar from rolling into the next month before
				// getActualMaximum is read; day 31 in a 30-day month would roll over.
				cal.set(year, month-1, 1);

				log.debug(decodeString(13, 72, 47536) + cal.getActualMaximum(Calendar.DAY_OF_MONTH) + decodeString(17, 6, 0) + day);

				if(Integer.parseInt(day) == cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					return true;
				} else {
					return false;
				}
			}
			return false;		
		}

		// 문자열 상수를 stringTable에서 복원한다.
		private static String decodeString(int sizeKey, int offset, int seed) {
			// Builds 18 - sizeKey chars. The first is seed + 32, and each next one is the previous
			// minus table[position] minus 249, with position starting at offset + 4 and moving
			// forward one per char. The result is interned.
			int value = seed + 32;
			int index = 0;
			int length = 18 - sizeKey;
			short[] table = stringTable;
			int position = offset + 4;
			char[] chars = new char[length];
			int last = length - 1;
			if (table == null) {
				value = last + -position - 249;
				position++;
			}
			while (true) {
				chars[index] = (char) value;
				if (index == last) {
					return new String(chars).intern();
				}
				index++;
				value = value + -table[position] - 249;
				position++;
			}
		}
	}
	
	/**
	 * Clears both the amount field and its text label.
	 */
	private void delMoney(){
		((EditText)findViewById(R.id.이체금액ET)).setText("");
		((TextView)findViewById(R.id.이체금액한글T)).setText("");
	}
	
	/**
	 * Adds v to the current amount after removing a fixed substring; unparsable text counts as 0.
	 * The sum is written only while it is below 100,000,000,000. For example, 50000 plus the 만1B
	 * amount of 10000 gives 60000, while a sum at or above the cap leaves the field unchanged.
	 */
	private void addMoney(long v){
		EditText editText = (EditText)findViewById(R.id.이체금액ET);
		String s = editText.getText().toString();
		long val = 0;
		if(!StringUtil.isEmptyString(s)){
			s = s.replaceAll(decodeString(738, 55048, 0), "");
			try {
				val = Long.parseLong(s);
			} catch (Exception e) {
			}
			val += v;
			if (val < 100000000000l) {
				editText.setText("" + val);
				setMoneyText((TextView)findViewById(R.id.이체금액한글T), R.id.이체금액ET);
			}
		}else{
			val = v;
			if (val < 100000000000l) {
				editText.setText("" + val);
				setMoneyText((TextView)findViewById(R.id.이체금액한글T), R.id.이체금액ET);
			}
		}
	}
	
	/**
	 * Shows the text from StringUtil.convertDigit2HangulForAmount plus a suffix. An empty field,
	 * or one equal to a particular value, clears the label, and a null textView does nothing.
	 */
	private void setMoneyText(TextView textView, int editTextID){
		if(textView != null){
			EditText editText = (EditText)findViewById(editTextID);
			if(editText != null && !StringUtil.isEmptyString(editText.getText().toString())) {
				String moneyText = editText.getText().toString();
				if(decodeString(736, 55044, 0).equals(moneyText)) {
					textView.setText("");
				} else {
					textView.setText(StringUtil.convertDigit2HangulForAmount(editText.getText().toString()) + decodeString(stringTable[746], 55060, stringKey & 3));
				}
			} else {
				textView.setText("");
			}
		}
	}

	/**
	 * Only records the deposit bank code in m입금은행코드.
	 */
	private void set내통장메모(String bankcode){
		m입금은행코드 = bankcode;
	}
	
	/**
	 * Same last-day test as the listener's copy, but it parses the day as an int. Eight characters
	 * are read as year, month and day; anything else returns false.
	 */
	private boolean isLastDayOfTheMonth(String date) {
		if (date != null && date.length() == 8) {
			String dt = date;
			int year = Integer.parseInt(dt.substring(0, 4));
			int month = Integer.parseInt(dt.substring(4, 6));
			int day = Integer.parseInt(dt.substring(6, 8));
	
			Calendar cal = Calendar.getInstance();
			// Day 1 keeps the month from rolling over before getActualMaximum is read.
			cal.set(year, month -1, 1);
	
			if(cal.getActualMaximum(Calendar.DAY_OF_MONTH) == day) 
				return true;
			else 
				return false;
		}
		return false;
		
	}
	
	 
	/**
	 * Opens the calendar for the start date. A selection is rejected when an end date is shown and
	 * compareTime reports the start at or after it; otherwise the bean, the button and the 말일
	 * option are updated.
	 */
	private void showCalendarDialog1(final Button btn){
		String displayText = btn.getText().toString();
		showCalendarDialog(displayText, true, false, new CommonAlertCalendar.Callbacks() {
			private static final short[] stringTable = {104, -58, 108, -95, -1391, -10547, -3291, 3113, -1530, -2756, -2726,
					-6671, 2409, 10548};
			private static int stringKey = 188;
			
			@Override
			public void onDateSelected(boolean cancel, String selectedDate) {
				
				// Ignores selections that arrive after the activity began finishing.
				if (isFinishing()) return;
				
				if (!cancel) { 
					// A fixed substring is removed from the picked date to form the value that is
					// stored in the bean and compared with the end date.
					String inquiryStartDate = selectedDate.replace(decodeString(0, 0, 0), "");
					String inquiryEndDateBtnText = mInquiryEndDateBtn
							.getText().toString();
					if (!inquiryEndDateBtnText.equals("")) {
						if ((SHBTimeUtil.compareTime(inquiryStartDate,
								inquiryEndDateBtnText.replace(decodeString(0, 0, 0), ""))) >= 0) {
							alert.showCustomAlert(getString(R.string.transfer_이체기간오류1));
							return;
						}
					}
					// Setting the bean first runs the listener's start-date validation; the button
					// text is then replaced by the picked date here.
					m자동이체Bean.setM이체기간시작(inquiryStartDate);
					
					btn.setText(selectedDate);
					btn.requestLayout();
					btn.setContentDescription(decodeString(1, 0, 51014)+selectedDate);
					
					// Same 말일 rule as setInitialize: same-bank, last day of the month, and no
					// given prefix on the start string.
					if (m자동이체Bean.isM당행여부() && isLastDayOfTheMonth(SHBStringUtil.dotReplace(inquiryStartDate)) && !inquiryStartDate.startsWith(decodeString(0, 0, 11))) {
						findViewById(R.id.말일이체구분B).setEnabled(true);
						m자동이체Bean.setM말일이체코드(decodeString(0, 0, 3));
					} else {		
						findViewById(R.id.말일이체구분B).setEnabled(false);
						m자동이체Bean.setM말일이체코드(decodeString(0, 0, 2));
					}	
				}
			}

			// 문자열 상수를 stringTable에서 복원한다.
			private static String decodeString(int sizeKey, int offset, int seed) {
				// Builds sizeKey * 10 + 1 chars. The first is seed + 46, and each next one adds
				// table[position] + 2735, reading from 4 - offset * 4 onward. The result is
				// interned.
				int value = seed + 46;
				short[] table = stringTable;
				int position = 3 - offset * 4;
				int index = 0;
				int length = sizeKey * 10 + 1;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null) {
					value = last + position + 2735;
				}
				while (true) {
					position++;
					chars[index] = (char) value;
					if (index == last) {
						return new String(chars).intern();
					}
					index++;
					value = value + table[position] + 2735;
				}
			}
		});
	}
	
	/**
	 * End-date counterpart of showCalendarDialog1. It rejects an end that compareTime puts at or
	 * before the shown start, then stores the end in the bean and updates the button.
	 */
	private void showCalendarDialog2(final Button btn){
		String displayText = btn.getText().toString();
		showCalendarDialog(displayText, true, false, new CommonAlertCalendar.Callbacks() {
			private static final short[] stringTable = {14, 80, -85, -124, -1391, -10547, -3291, 4562, -6760, 1025, -2726, -6671,
					2409, 10548};
			private static int stringKey = 19;
			
			@Override
			public void onDateSelected(boolean cancel, String selectedDate) {
				
				if (isFinishing()) return;
				
				if (!cancel) { 
					String inquiryEndDate = selectedDate.replace(decodeString(stringKey & 5, (stringKey & 5) - 1, (stringKey & 5) - 1).intern(), "");
					String inquiryStartDateBtnText = mInquiryStartDateBtn
							.getText().toString();
					if (!inquiryStartDateBtnText.equals("")) {
						if ((SHBTimeUtil.compareTime(
								inquiryStartDateBtnText.replace(decodeString(stringKey & 5, (stringKey & 5) - 1, (stringKey & 5) - 1).intern(), ""),
								inquiryEndDate)) >= 0) {
							alert.showCustomAlert(getString(R.string.transfer_이체기간오류2));
							return;
						}
					}
					m자동이체Bean.setM이체기간종료(inquiryEndDate);
					// The accessibility description is set before the button text changes.
					btn.setContentDescription(decodeString(0, 0, 1).intern()+selectedDate);
					
					btn.setText(selectedDate);
					btn.requestLayout();
				}
			}

			// 문자열 상수를 stringTable에서 복원한다.
			private static String decodeString(int seedKey, int offset, int sizeKey) {
				// Builds sizeKey * 10 + 1 chars starting at 51060 - seedKey * 51014, and each next
				// one adds table[position] + 2735 from offset * 3 + 4 onward. The result is not
				// interned, so callers call intern themselves.
				short[] table = stringTable;
				int length = sizeKey * 10 + 1;
				int index = 0;
				int position = offset * 3 + 4;
				int value = 51060 - seedKey * 51014;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null) {
					value = last + value + 2735;
					position++;
				}
				while (true) {
					chars[index] = (char) value;
					if (index == last) {
						return new String(chars);
					}
					short step = table[position];
					index++;
					value = value + step + 2735;
					position++;
				}
			}
		});
	}	
	
	/**
	 * Single dispatcher for every button, keyed by view id. List dialogs and choosers write into
	 * the bean, period buttons compute dates, and 확인B starts validation.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.출금계좌번호B){	
			// Withdrawal account chooser. The picked row becomes m출금계좌데이터, its formatted number
			// goes into the bean, and its bank code is recomputed.
			mAccListUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌, 
					decodeString(422, 2456, 3), 
					new AdapterView.OnItemClickListener() {
				private static final short[] stringTable = {35, 110, -51, 115, 3489, -1757, -6944, -336, 6944, -3244, 6408, 6944,
						-3244, 6408, -5828, 6944, -3188, 6384, -4372, -2324};
				private static int stringKey = 123;

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DataSet ds = (DataSet)parent.getItemAtPosition(position);	
					m자동이체Bean.setM출금계좌번호(CodeUtils.getBankAccountNumbersByNewOneWithDash(
							ds.findString(decodeString(stringKey & 0xe, 0, 1415).intern()), 
							ds.findString(decodeString(7, 3, 0).intern()), ds.findString(decodeString(stringKey & 7, (stringKey & 7) - 1, ((stringKey & 7) - 1) | 0x28).intern())));
					m출금계좌은행코드 = CodeUtils.getBankCode(ds.findString(decodeString(stringKey & 0xe, 0, 1415).intern()), ds.findString(decodeString(0, 3, 1695).intern()));
					m출금계좌데이터 = ds;
					
					SBSecureEditText acPwET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
					// The password is cleared whenever another withdrawal account is picked, so a
					// password typed for the previous account is not kept.
					acPwET.clearData();
						
					((SHBTotalAmountLayout)findViewById(R.id.출금가능계좌L)).setAccountNo(ds);
					
				}

				// 문자열 상수를 stringTable에서 복원한다.
				private static String decodeString(int offset, int sizeKey, int seed) {
					// Builds 7 - sizeKey chars from seed * 4 + 44228, and each next one adds
					// table[position] + 168 from offset + 4 onward. The result is not interned, so
					// callers intern it.
					int index = 0;
					short[] table = stringTable;
					int value = seed * 4 + 44228;
					int position = offset + 4;
					int length;
					char[] chars = new char[length = 7 - sizeKey];
					if (table == null) {
						value = position + value + 168;
						position++;
					}
					while (true) {
						chars[index++] = (char) value;
						if (index == length) {
							return new String(chars);
						}
						value = value + table[position] + 168;
						position++;
					}
				}
			});
		} else if (id == R.id.입금은행ET){
			
			// Bank chooser: the row's name and code go into the bean and into m입금은행코드. Focus on
			// the withdrawal button is switched off while the bean is updated and switched back on
			// afterwards.
			mBankCodeMgr.showBankTabCodeListAlert(this, new AdapterView.OnItemClickListener() {
				private static final short[] stringTable = {96, 114, -78, -106, -5286, -40, 5147, -5286, 5287};
				private static int stringKey = 177;

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DataSet ds = (DataSet)parent.getItemAtPosition(position);
					
					((Button)findViewById(R.id.출금계좌번호B)).setFocusable(false);
					m자동이체Bean.setM입금은행명(ds.findString(decodeString(0, 0, 0).intern()));
					m자동이체Bean.setM입금은행코드(ds.findString(decodeString(0, 1, 1).intern()));
					((Button)findViewById(R.id.출금계좌번호B)).setFocusable(true);
					final String bankCode = ds.findString(decodeString(0, 1, 1).intern());				
					set내통장메모(bankCode);				
				}

				// 문자열 상수를 stringTable에서 복원한다.
				private static String decodeString(int seedKey, int offset, int sizeKey) {
					// Builds sizeKey + 3 chars from seedKey * 2 + 51008, and each next one
					// subtracts table[position] and 1629, reading from 7 - offset * 3 onward.
					short[] table = stringTable;
					int position = 7 - offset * 3;
					int value = seedKey * 2 + 51008;
					int length = sizeKey + 3;
					int index = 0;
					char[] chars = new char[length];
					if (table == null) {
						position++;
						value = value + -length - 1629;
					}
					while (true) {
						chars[index] = (char) value;
						if (++index == length) {
							return new String(chars);
						}
						short step = table[position];
						position++;
						value = value + -step - 1629;
					}
				}
			});
		} else if (id == R.id.본인계좌B) {
			// Own-account chooser. The deposit bank is fixed to the constant bank code of
			// SHBBankCodeManager, the picked account's formatted number has a fixed substring
			// removed, and the account source and index are recorded.
			mAccListUtil.showAccountList(this,
					AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.입금가능계좌, 
					decodeString(stringTable[45] - 1, 9856, 2), 
					new AdapterView.OnItemClickListener() {
				private static final short[] stringTable = {29, 102, -96, 28, 894, -6386, 3802, -5850, -6386, 3802, -5850, 714,
						740, 713, 722, 743, 713, 713, 748, 731, 706, 6386, -6386, 3746, -5826, 4930, 2882};
				private static int stringKey = 253;

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DataSet ds = (DataSet)parent.getItemAtPosition(position);
					((Button)findViewById(R.id.출금계좌번호B)).setFocusable(false);					
					String name = mBankCodeMgr.getBankName(SHBBankCodeManager.SHINHAN_BANKCODE);
					if (name != null) {
						m자동이체Bean.setM입금은행명(name);
					} 						
					// An empty field first resets the bean's account to an empty string, so the
					// later setter reports a change from empty.
					if(m입금계좌ET.getText().toString().trim().length() == 0)
						   m자동이체Bean.setM입금계좌번호("");
					
					final String accNo = CodeUtils.getBankAccountNumbersByNewOneWithDash(
					ds.findString(decodeString(0, 6, 49843)), ds.findString(decodeString(stringKey & 0xf, (stringKey & 0xf) >>> 2, 0xac94 | ((stringKey & 0xf) >>> 2))),
					ds.findString(decodeString(stringKey & 0x13, (stringKey & 0x13) >>> 2, 0xad3b | ((stringKey & 0x13) >>> 2)))).replace(decodeString(stringKey & 0x13, 0, 0), "");			
					 m자동이체Bean.setM입금계좌번호(accNo);
					 m자동이체Bean.setM입금은행코드(SHBBankCodeManager.SHINHAN_BANKCODE);
					 ((SBSecureEditText)findViewById(R.id.입금계좌ET)).setText(accNo);						

					set내통장메모(SHBBankCodeManager.SHINHAN_BANKCODE);
					
					// The source is recorded after setText, so it holds whatever the deposit
					// watcher did during that call.
					IP_ACC_GBN = decodeString(10, stringKey & 3, stringKey & 0x20);
					// Uses the row's index when present, otherwise a fixed default.
					IP_ACC_IDX = ds.findString(decodeString(stringKey & 0xb, stringKey & 0xb, 38)) != null ? ds.findString(decodeString(stringKey & 0xb, stringKey & 0xb, 38)) : decodeString(stringKey & 0x13, 0, 4);
					((Button)findViewById(R.id.출금계좌번호B)).setFocusable(true);
				}

				// 문자열 상수를 stringTable에서 복원한다.
				private static String decodeString(int offset, int lastIndex, int seed) {
					// Builds lastIndex + 1 chars from seed + 45, and each next one subtracts
					// table[position] and adds 726, reading from 21 - offset onward. The result is
					// interned.
					short[] table = stringTable;
					int position = 20 - offset;
					int length = lastIndex + 1;
					int index = -1;
					int value = seed + 45;
					char[] chars = new char[length];
					int last = length - 1;
					if (table == null) {
						value = value + -last + 726;
					}
					while (true) {
						index++;
						chars[index] = (char) value;
						position++;
						if (index == last) {
							return new String(chars).intern();
						}
						value = value + -table[position] + 726;
					}
				}
			});
		} else if (id == R.id.최근입금계좌B) {
			// Recent-deposit chooser. Bank code and name come from the row, and the account number
			// is copied only when the row has one, so an absent number keeps the current field
			// text.
			mAccListUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.최근입금계좌, 
					decodeString(578, 2520, stringKey & 0x17), new AdapterView.OnItemClickListener() {
				private static final short[] stringTable = {90, 7, 95, 56, 7572, -6997, 6065, -6916, -4117, 1129, 6316, 7572,
						-6997, 6065, -136, -7572, 2616, -7036, -446, -473, -464, -443, -473, -473, -438, -455, -480,
						-449};
				private static int stringKey = 32;

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DataSet ds = (DataSet)parent.getItemAtPosition(position);
					((Button)findViewById(R.id.출금계좌번호B)).setFocusable(false);					
					
					String name = mBankCodeMgr.getBankName(ds.findString(decodeString(2, 23, 0)));
					if (name != null) {
						m자동이체Bean.setM입금은행명(name);												
					}	
					if(m입금계좌ET.getText().toString().trim().length() == 0)
						 m자동이체Bean.setM입금계좌번호("");
					if (ds.findString(decodeString(2, stringKey >>> 1, 0)) != null) {
						m자동이체Bean.setM입금계좌번호(ds.findString(decodeString(2, stringKey >>> 1, 0)));
						((SBSecureEditText)findViewById(R.id.입금계좌ET)).setText(ds.findString(decodeString(2, stringKey >>> 1, 0)));						
					}						
					
					m자동이체Bean.setM입금은행코드(ds.findString(decodeString(2, 23, 0)));
					set내통장메모(ds.findString(decodeString(2, 23, 0)));
					
					((Button)findViewById(R.id.출금계좌번호B)).setFocusable(true);	   
					IP_ACC_GBN = decodeString(stringKey >>> 2, 0, 52496);
					
					IP_ACC_IDX = ds.findString(decodeString(0, 9, 52489)) != null ? ds.findString(decodeString(0, 9, 52489)) : decodeString(9, 23, stringKey | 0xcd0b);
				}

				// 문자열 상수를 stringTable에서 복원한다.
				private static String decodeString(int sizeKey, int offset, int seed) {
					// Builds 10 - sizeKey chars from 52572 - seed, and each next one subtracts
					// table[position] and 460, reading from 27 - offset onward.
					int position = 26 - offset;
					int length = 10 - sizeKey;
					int value = 52572 - seed;
					int index = 0;
					short[] table = stringTable;
					char[] chars = new char[length];
					int last = length - 1;
					if (table == null) {
						value = last + -value - 460;
					}
					while (true) {
						chars[index] = (char) value;
						position++;
						if (index == last) {
							return new String(chars).intern();
						}
						short step = table[position];
						index++;
						value = value + -step - 460;
					}
				}
			});			
		} else if (id == R.id.자주쓰는계좌B) {
			// Frequent-account chooser. Bank name and code are set only when the name is non-null.
			// A row without a bank code leaves name as an empty string, so an empty name and a
			// null code are stored; a code with no known name stores nothing.
			mAccListUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.자주쓰는계좌, 
					decodeString(684, 4004, stringKey & 0x17), new AdapterView.OnItemClickListener() {
				private static final short[] stringTable = {109, 120, -44, -25, -173, -6693, -492, 6944, -3244, 6408, -6693, 6288,
						3489, -1757, -6944, -182, -155, -164, -185, -155, -155, -190, -173, -148};
				private static int stringKey = 95;

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DataSet ds = (DataSet)parent.getItemAtPosition(position);
					
					((Button)findViewById(R.id.출금계좌번호B)).setFocusable(false);					
					
					String name = "";
					if(ds.findString(decodeString(stringKey & 5, (stringKey & 5) - 1, (stringKey & 5) - 1 - 4)) != null) {
						name = mBankCodeMgr.getBankName(ds.findString(decodeString(stringKey & 5, (stringKey & 5) - 1, (stringKey & 5) - 1 - 4)));
					}
					
					if (name != null) {
						m자동이체Bean.setM입금은행명(name);												
						m자동이체Bean.setM입금은행코드(ds.findString(decodeString(stringKey & 5, (stringKey & 5) - 1, (stringKey & 5) - 1 - 4)));
					}	
					
					if(m입금계좌ET.getText().toString().trim().length() == 0)
						   m자동이체Bean.setM입금계좌번호("");
					m자동이체Bean.setM입금계좌번호(ds.findString(decodeString(stringKey & 0x2a, stringKey & 4, (stringKey & 4) - 4)));
					((SBSecureEditText)findViewById(R.id.입금계좌ET)).setText(ds.findString(decodeString(stringKey & 0x2a, stringKey & 4, (stringKey & 4) - 4)));						
					
					((Button)findViewById(R.id.출금계좌번호B)).setFocusable(true);											

					IP_ACC_GBN = decodeString(stringKey & 0x2b, (stringKey & 0x2b) - 3, 0xc737 | ((stringKey & 0x2b) - 3));
					if (ds.findString(decodeString(0, 0, 50994)) != null) {				
						IP_ACC_IDX = ds.findString(decodeString(0, 0, 50994));				
					} else {	
						IP_ACC_IDX = decodeString(stringKey & 0x2a, (stringKey & 0x2a) - 1, 51028);
					}
				}

				// 문자열 상수를 stringTable에서 복원한다.
				private static String decodeString(int offset, int sizeKey, int seed) {
					// Builds 10 - sizeKey chars from 51077 - seed, and each next one adds
					// table[position] + 168, reading from 15 - offset onward.
					short[] table = stringTable;
					int position = 14 - offset;
					int length = 10 - sizeKey;
					int index = 0;
					int value = 51077 - seed;
					char[] chars = new char[length];
					int last = length - 1;
					if (table == null) {
						value = last + position + 168;
					}
					while (true) {
						chars[index] = (char) value;
						position++;
						if (index == last) {
							return new String(chars).intern();
						}
						index++;
						value = value + table[position] + 168;
					}
				}
			});			
		} else if (id == R.id.이체주기B) {
			// Cycle list: ten labels in the same order as m이체주기코드데이터, with the list settings
			// giving a divider height and a visible row count.
			DataSet dataMain = new DataSet();
			dataMain.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, decodeString(736, 55044, 0));
			dataMain.setData(SBCustomDialog.KEY_ALERT_LIST_SHOW_ROW_COUNT, decodeString(729, 55039, 0));
			
			String[] str={decodeString(580, 55043, 2),
					decodeString(108, 55042, 2),
					decodeString(103, 55041, 2),
					decodeString(60, 55038, 2),
					decodeString(287, 4192, 2),
					decodeString(628, stringTable[446], 2),
					decodeString(738, 5404, 2),
					decodeString(stringTable[71], 7307, 2),
					decodeString(827, 10540, 2),
					decodeString(315, 7504, stringKey & 3)};	

			ArrayList<DataSet> dslist = new ArrayList<DataSet>();
			DataSet ds;
			for(int i=0; i<str.length; i++){
				ds = new DataSet();
				// Each row carries one label under a single key for SimpleNativeAdapter's getView.
				ds.addData(decodeString(stringTable[57], 54976, stringKey & 0x16), str[i]);
				dslist.add(ds);	
			}
			
			alert.showCustListAlert(decodeString(303, 4032, 3), 
			         new SimpleNativeAdapter(this, dslist, R.layout.account_simple_list_adapter,
										new SimpleNativeAdapter.IGetViewCB() {
											private static final byte[] stringTable = {90, 114, 23, 117, -11, 11, -8, -7};
											private static int stringKey = 7;

											public View getView(SimpleNativeAdapter parent, int position, View convertView, DataSet ds) {
												TextView title = (TextView) convertView.findViewById(R.id.titleT);
												title.setText(ds.findString(decodeString(0, 0, 0).intern()));
												return convertView;
											}

											// 문자열 상수를 stringTable에서 복원한다.
											private static String decodeString(int offset, int seedKey, int sizeKey) {
												// Builds 5 - sizeKey * 2 bytes from 116 - seedKey *
												// 2, adding table[position] per byte from 4 - offset
												// * 3 onward. String(byte[], int hibyte) with high
												// byte 0 then makes each char from a byte's low
												// eight bits.
												int position = 4 - offset * 3;
												int value = 116 - seedKey * 2;
												byte[] table = stringTable;
												int index = 0;
												int length;
												byte[] bytes = new byte[length = 5 - sizeKey * 2];
												int last = length - 1;
												if (table == null) {
													int previous = position;
													position++;
													value = previous + last;
												}
												while (true) {
													bytes[index] = (byte) value;
													if (index == last) {
														return new String(bytes, 0);
													}
													byte step = table[position];
													index++;
													position++;
													value += step;
												}
											}
										}),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The clicked position is shifted by one before indexing, so position 1
						// selects the first code; position 0 would give index -1.
						m자동이체Bean.setM이체주기코드(m이체주기코드데이터[position - 1]);
					}					
				}, dataMain);
		} else if (id == R.id.이체종류B) {
			// Kind list with two labels. A click stores m이체종류코드데이터[position], without the shift
			// the cycle and holiday lists apply.
			DataSet dataMain = new DataSet();
			dataMain.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, decodeString(736, 55044, 0));
			dataMain.setData(SBCustomDialog.KEY_ALERT_LIST_SHOW_ROW_COUNT, decodeString(738, 55042, 0));
			
			String[] str={decodeString(stringKey | 0x200, stringKey | 0x200 | 0xd22, (stringKey | 0x200 | 0xd22) & 0x15),
	    			decodeString(726, 3891, 7)};	

			ArrayList<DataSet> dslist = new ArrayList<DataSet>();
			DataSet ds;
			for(int i=0; i<str.length; i++){
				ds = new DataSet();
				ds.addData(decodeString(stringTable[57], 54976, stringKey & 0x16), str[i]);
				dslist.add(ds);	
			}
			
			alert.showCustListAlert(decodeString(505, 4032, 3), 
			         new SimpleNativeAdapter(this, dslist, R.layout.account_simple_list_adapter,
										new SimpleNativeAdapter.IGetViewCB() {
											private static final byte[] stringTable = {114, -69, 107, -59, 11, -11, 8, 7};
											private static int stringKey = 179;

											@Override
											public View getView(SimpleNativeAdapter parent, int position, View convertView, DataSet ds) {
												TextView title = (TextView) convertView.findViewById(R.id.titleT);
												title.setText(ds.findString(decodeString(0, -1, 0).intern()));
												return convertView;
											}

											// 문자열 상수를 stringTable에서 복원한다.
											private static String decodeString(int sizeKey, int offset, int seedKey) {
												// Builds sizeKey * 2 + 5 bytes from 116 - seedKey *
												// 4, subtracting table[position] per byte from
												// offset + 5 onward. The hibyte constructor keeps
												// each byte's low eight bits as a char.
												int position = offset + 4;
												int length = sizeKey * 2 + 5;
												int value = 116 - seedKey * 4;
												byte[] table = stringTable;
												int index = 0;
												byte[] bytes = new byte[length];
												if (table == null) {
													value += -position;
												}
												while (true) {
													int current = index;
													index++;
													bytes[current] = (byte) value;
													if (index == length) {
														return new String(bytes, 0);
													}
													position++;
													value += -table[position];
												}
											}
										}),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						m자동이체Bean.setM이체종류코드(m이체종류코드데이터[position]);		
					}
				}, dataMain);
		} else if (id == R.id.기간_12개월B) {
			// Twelve-month period. It keeps the current start when inlineValidate이체기간 accepts it;
			// otherwise it uses the start SHBTimeUtil.getCommonCalendar derives from today with
			// arguments 1 and 0. The end is getCommonCalendar(start, 11, 0), and the 24- and
			// 36-month buttons pass 23 and 35, one less than their month counts.
			String todayDate = SHBTimeUtil.getTodayDate();		
			String startDate;
			if (!SHBStringUtil.isEmptyString(m자동이체Bean.getM이체기간시작())) {
				// inlineValidate이체기간 returns -1 when no rule fails, so any result up to 0 keeps
				// the start.
				if (inlineValidate이체기간(m자동이체Bean.getM이체기간시작(), m자동이체Bean.getM이체기간종료(), m자동이체Bean.isM당행여부()) <= 0) {
					startDate = m자동이체Bean.getM이체기간시작();
				} else {
					startDate = SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(todayDate, 1, 0));
				}
			} else {
				startDate = SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(todayDate, 1, 0));
			}
			Calendar cal = SHBTimeUtil.getCommonCalendar(startDate, 11, 0);
			// The start is set before the end, so the end listener's check compares against the
			// new start.
			m자동이체Bean.setM이체기간시작(startDate);
			m자동이체Bean.setM이체기간종료(SHBTimeUtil.getInquiryFormatDate(cal));				
		} else if (id == R.id.기간_24개월B) {
			String todayDate = SHBTimeUtil.getTodayDate();		
			String startDate;
			if (!SHBStringUtil.isEmptyString(m자동이체Bean.getM이체기간시작())) {
				if (inlineValidate이체기간(m자동이체Bean.getM이체기간시작(), m자동이체Bean.getM이체기간종료(), m자동이체Bean.isM당행여부()) <= 0) {
					startDate = m자동이체Bean.getM이체기간시작();
				} else {
					startDate = SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(todayDate, 1, 0));
				}
			} else {
				startDate = SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(todayDate, 1, 0));
			}
			Calendar cal = SHBTimeUtil.getCommonCalendar(startDate, 23, 0);
			m자동이체Bean.setM이체기간시작(startDate);
			m자동이체Bean.setM이체기간종료(SHBTimeUtil.getInquiryFormatDate(cal));
		} else if (id == R.id.기간_36개월B) {
			String todayDate = SHBTimeUtil.getTodayDate();		
			String startDate;
			if (!SHBStringUtil.isEmptyString(m자동이체Bean.getM이체기간시작())) {
				if (inlineValidate이체기간(m자동이체Bean.getM이체기간시작(), m자동이체Bean.getM이체기간종료(), m자동이체Bean.isM당행여부()) <= 0) {
					startDate = m자동이체Bean.getM이체기간시작();
				} else {
					startDate = SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(todayDate, 1, 0));
				}
			} else {
				startDate = SHBTimeUtil.getInquiryFormatDate(SHBTimeUtil.getCommonCalendar(todayDate, 1, 0));
			}
			Calendar cal = SHBTimeUtil.getCommonCalendar(startDate, 35, 0);
			m자동이체Bean.setM이체기간시작(startDate);
			m자동이체Bean.setM이체기간종료(SHBTimeUtil.getInquiryFormatDate(cal));
		} else if (id == R.id.inquiryStartDateBtn) {		
			showCalendarDialog1(mInquiryStartDateBtn);			
		} else if (id == R.id.inquiryEndDateBtn) {
			showCalendarDialog2(mInquiryEndDateBtn);
		} else if (id == R.id.휴일이체구분B) {
			// Holiday list with two labels.
			DataSet dataMain = new DataSet();
			dataMain.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, decodeString(736, 55044, 0));
			dataMain.setData(SBCustomDialog.KEY_ALERT_LIST_SHOW_ROW_COUNT, decodeString(738, 55042, 0));
			
			String[] str={decodeString(616, 0, 5),
	    			decodeString(stringTable[22] + 1, 0, 5)};	

			ArrayList<DataSet> dslist = new ArrayList<DataSet>();
			DataSet ds;
			for(int i=0; i<str.length; i++){
				ds = new DataSet();
				ds.addData(decodeString(stringTable[57], 54976, stringKey & 0x16), str[i]);
				dslist.add(ds);	
			}
			
			alert.showCustListAlert(decodeString(427, 0, 5), 
			         new SimpleNativeAdapter(this, dslist, R.layout.account_simple_list_adapter,
										new SimpleNativeAdapter.IGetViewCB() {
											private static final byte[] stringTable = {7, -101, 9, 42, 11, -11, 8, 7};
											private static int stringKey = 242;

											public View getView(SimpleNativeAdapter parent, int position, View convertView, DataSet ds) {
												TextView title = (TextView) convertView.findViewById(R.id.titleT);
												title.setText(ds.findString(decodeString(0, 0, 0).intern()));
												return convertView;
											}

											// 문자열 상수를 stringTable에서 복원한다.
											private static String decodeString(int offset, int seedKey, int sizeKey) {
												// Builds sizeKey * 3 + 5 bytes from seedKey * 4 +
												// 116, subtracting table[position] per byte from 4 -
												// offset * 4 onward. The chars come from the bytes
												// through the hibyte constructor.
												int length = sizeKey * 3 + 5;
												int value = seedKey * 4 + 116;
												byte[] table = stringTable;
												int position = 3 - offset * 4;
												int index = 0;
												byte[] bytes = new byte[length];
												int last = length - 1;
												if (table == null) {
													value = position + -value;
												}
												while (true) {
													bytes[index] = (byte) value;
													int current = index;
													position++;
													index++;
													if (current == last) {
														return new String(bytes, 0);
													}
													value += -table[position];
												}
											}
										}),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Shifted by one like the cycle list: position 1 selects index 0.
						m자동이체Bean.setM휴일이체코드(m휴일이체구분코드데이터[position - 1]);	
						
					}
					
				}, dataMain);
		} else if (id == R.id.말일이체구분B) {
			// 말일 list with two labels, stored through m말일이체구분코드데이터[position], which holds three
			// codes.
			DataSet dataMain = new DataSet();
			dataMain.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, decodeString(736, 55044, 0));
			dataMain.setData(SBCustomDialog.KEY_ALERT_LIST_SHOW_ROW_COUNT, decodeString(738, 55042, 0));
			
			String[] str={decodeString(stringTable[599], 4592, 2),
	    			decodeString(27, 4396, 0)};	

			ArrayList<DataSet> dslist = new ArrayList<DataSet>();
			DataSet ds;
			for(int i=0; i<str.length; i++){
				ds = new DataSet();
				ds.addData(decodeString(stringTable[57], 54976, stringKey & 0x16), str[i]);
				dslist.add(ds);	
			}
			
			alert.showCustListAlert(decodeString(546, 7524, stringKey & 0x17), 
			         new SimpleNativeAdapter(this, dslist, R.layout.account_simple_list_adapter,
										new SimpleNativeAdapter.IGetViewCB() {
											private static final byte[] stringTable = {55, 98, -96, 98, 11, -11, 8, 7};
											private static int stringKey = 39;

											public View getView(SimpleNativeAdapter parent, int position, View convertView, DataSet ds) {
												TextView title = (TextView) convertView.findViewById(R.id.titleT);
												title.setText(ds.findString(decodeString(0, 0, 0).intern()));
												return convertView;
											}

											// 문자열 상수를 stringTable에서 복원한다.
											private static String decodeString(int sizeKey, int seedKey, int offset) {
												// Builds 5 - sizeKey * 2 bytes from seedKey * 4 +
												// 116, subtracting table[position] per byte from 4 -
												// offset * 4 onward.
												int value = seedKey * 4 + 116;
												int index = 0;
												int position = 4 - offset * 4;
												int length = 5 - sizeKey * 2;
												byte[] table = stringTable;
												byte[] bytes = new byte[length];
												int last = length - 1;
												if (table == null) {
													value = position + -value;
													position++;
												}
												while (true) {
													bytes[index] = (byte) value;
													if (index++ == last) {
														return new String(bytes, 0);
													}
													value += -table[position];
													position++;
												}
											}
										}),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						m자동이체Bean.setM말일이체코드(m말일이체구분코드데이터[position]);	
						
					}
					
				}, dataMain);		
		} else if (id == R.id.권유직원조회B) {
			// Opens the employee lookup popup with two numeric parameters of 100; the chosen code
			// comes back through closeHybridPoup.
			final SHPPopup mPopup = new SHPPopup();
			mPopup.setContext(getContext());
			JSONObject param = new JSONObject();
			try {
			 param.put(decodeString(560, 54973, 4), 100);
			 param.put(decodeString(607, 54988, stringKey & 0x17), 100);
			} catch (JSONException e) {
			}
			mPopup.openPopup(decodeString(stringKey | 0x242, 54980, 6), param, decodeString(808, 54980, 38), decodeString(814, 54969, 6)); 
		} else if (id == R.id.확인B) {
			validateAndProcessInputData();
		} else if (id == R.id.취소B) {
			finish();
		} else if(v.getId() == R.id.delB){
			delMoney();
		} else if(v.getId() == R.id.만100B){
			// Quick-amount buttons add 1,000,000, 100,000, 50,000 or 10,000 through addMoney,
			// which applies its cap.
			addMoney(1000000);
		} else if(v.getId() == R.id.만10B){
			addMoney(100000);
		} else if(v.getId() == R.id.만5B){
			addMoney(50000);
		} else if(v.getId() == R.id.만1B){
			addMoney(10000);
		}		
	}
	
	/** 기본 정보 Validate **/
	@SuppressWarnings("unused")
	public void validateAndProcessInputData() {
		// Builds m자동이체데이터 from the bean, adds values read from the widgets, and passes it to
		// _입력검증Listener. The server steps start only from onValidateResult.
		m자동이체데이터 = m자동이체Bean.makeDataSet();
		
		SBSecureEditText acPwET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
		
		// The deposit number is trimmed and has a fixed substring removed; the withdrawal number
		// is taken from the button text the same way.
		String inAccountNoREAL = m입금계좌ET.getText().toString().trim().replaceAll(decodeString(738, 55047, 0), "");
		
		SBEditText moneyET = (SBEditText)findViewById(R.id.이체금액ET);
		String moneyStr = moneyET.getNonCommaText();
		
		// 출금계좌번호
		Button outAccountNoBT = (Button)findViewById(R.id.출금계좌번호B);
		String outAccountNo = outAccountNoBT.getText().toString().trim().replaceAll(decodeString(738, 55047, 0), "");
		
		m자동이체데이터.setData(decodeString(320, 2456, stringKey & 0x17), outAccountNo);
		m자동이체데이터.setData(decodeString(626, stringKey | 0xf22, (stringKey | 0xf22) & 0x15), inAccountNoREAL);
		// The password is stored here in the form NFilterUtil.decodeString returns, for the local
		// four-digit check. validateSuccess later overwrites the same key with the encrypted data.
		m자동이체데이터.setData(decodeString(736, 2456, 7), TransferUtil.NFilterUtil.decodeString(acPwET));
		m자동이체데이터.setData(decodeString(stringTable[73] - 1, 4032, 3), moneyStr);		
			
		Button btn = (Button)findViewById(R.id.이체종류B);
		if(btn.equals(decodeString(stringKey | 0x200, stringKey | 0x200 | 0xd22, (stringKey | 0x200 | 0xd22) & 0x15))){
			m자동이체데이터.setData(decodeString(505, 4032, 3), decodeString(729, 55039, 0));
		}else if(btn.equals(decodeString(726, 3891, 7))){
			m자동이체데이터.setData(decodeString(505, 4032, 3), decodeString(738, 55043, 0));
		}
		
		final String MyAccName = ((SBEditText)findViewById(R.id.내통장표시ET)).getNonCommaText();
		final String ToAccName = ((SBEditText)findViewById(R.id.받는통장표시ET)).getNonCommaText();		
		m자동이체데이터.setData(decodeString(770, 2456, 7), MyAccName);
		m자동이체데이터.setData(decodeString(stringTable[13], stringTable[13] | 0xea2, (stringTable[13] | 0xea2) & 0x17), ToAccName);		
		// m출금계좌은행코드 comes from the first account or from the last withdrawal-list selection.
		m자동이체데이터.setData(decodeString(38, 2456, stringKey & 0x17), m출금계좌은행코드);
		// Encrypted field data and list index exclude each other. Direct input sends the encrypted
		// deposit data and an empty index; any other source sends an empty string and IP_ACC_IDX.
		m자동이체데이터.setData(decodeString(761, 54997, 16), IP_ACC_GBN_직접입력.equals(IP_ACC_GBN) ? m입금계좌ET.getEncData() : "");
		// The amount, with a fixed substring removed, is encrypted with the deposit field's public
		// key.
		m자동이체데이터.setData(decodeString(122, 54997, 14), TransferUtil.NFilterUtil.encryptString(this, m입금계좌ET.getPublicKey(), m이체금액.getText().toString().replaceAll(decodeString(738, 55048, 0), ""), true));
		m자동이체데이터.setData(decodeString(371, 54997, 11), IP_ACC_GBN);
		m자동이체데이터.setData(decodeString(51, 54997, stringKey & 0x3a), IP_ACC_GBN_직접입력);
		m자동이체데이터.setData(decodeString(20, 54997, 11), IP_ACC_GBN_직접입력.equals(IP_ACC_GBN) ? "" : IP_ACC_IDX);		
		
		// Hands the request to _입력검증Listener; its execute builds the verdict and onValidateResult
		// acts on it.
		executeValidate(_입력검증Listener, m자동이체데이터);		
	}
	
	
	
	public static final String 권유직원조회_URL = "pages/PR/PR00/PR0002/PR-00-02-01-P.html";

	/**
	 * Receives the employee popup result. The code goes into the field even when empty, but into
	 * the bean only when non-empty; a null result changes nothing.
	 */
	@Override
	public void closeHybridPoup(DataSet result) {
		if (result != null) {
			result.printAllData();
			String acc = result.findString(decodeString(573, 3443, stringKey & 0x17));
			
			((EditText)findViewById(R.id.권유직원B)).setText(acc);
			
			if(!StringUtil.isEmptyString(result.findString(decodeString(573, 3443, stringKey & 0x17)))) 
				 m자동이체Bean.setM권유직원코드(result.findString(decodeString(573, 3443, stringKey & 0x17)));

		}
	}

	/**
	 * Back finishes with RESULT_CANCELED and a true boolean extra for the caller.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra(decodeString(602, 55016, 22), true);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Local checks run in a fixed order, and the first failure returns a response holding FAILED,
	 * a message, and in some cases a view id to focus. A request that passes every check gets
	 * SUCCESS.
	 */
	private ValidationListener _입력검증Listener = new ValidationListener() {
		private static final short[] stringTable = {3, 117, 5, 57, -2376, -1660, 4780, -9152, 16288, -16287, -5732, 5707, -4988,
				-3784, -424, 12950, -9880, -2120, 5316, 549, -4372, -5205, -1712, -9880, -2120, 5316, -4428, -2376,
				-1660, 4780, -1809, -1800, -1778, -1788, -1818, -1801, -452, -2867, -5821, 1964, -1776, -1797, -1794,
				-1798, -1793, -1798, -1791, -1798, -1792, -1805, -8321, -2120, 5316, -4872, 4780, -1809, -1782, -1794,
				-1805, -1788, -452, -2867, -5681, -1797, -1794, -1798, -1793, -1798, -1791, -1798, -1801, -1790, -452,
				-4316, -591, -1817, -1776, 7052, -5793, -3952, -9880, -2120, 5316, -4872, 4780, -1783, -1796, -1783,
				-1814, -1790, -1808, -6815, -1798, -1793, -1812, -8321, -2120, 5316, 549, -4372, -5205, -1712, -8321,
				4660, 1861, -3385, -8572, -1797, -1794, -1798, -1793, -1798, -1791, -1798, -1793, -1797, -1797, -1794,
				-1798, -1793, -1798, -1791, -1796, -1795, -1797, -452, -9648, 4181, -1797, -1794, -1798, -1793, -1798,
				-1791, -1798, -1794, -1796};
		private static int stringKey = 232;
		// Both flags come from decodeString, which interns its result. onValidateResult compares
		// with ==, so the status must come back as this same instance.
		private String SUCCESS = decodeString(12, stringTable[0], 105);
		private String FAILED = decodeString(12, 4, 105);
		
		// service
		@Override
		public DataSet execute(DataSet request, DataSet response, SHBLiteHttpClient httpClient) {
		
			String outAccountPW = request.findString(decodeString(stringTable[2], 0xcd6a | stringTable[2], (0xcd6a | stringTable[2]) & 0xf9));
			int personalNum;
			// An empty password fails first; its message and view-id values are fixed strings
			// rather than resources.
			if (StringUtil.isEmptyString(outAccountPW)) {
				response.setData(decodeString(7, 37, 73), FAILED);
				response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), decodeString(0, 48663, 124));
				response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], 12));
				return response;
			} else if (!UiIntegrityCheck.checkEditText4Digits(AutoTransferInputActivity.this, outAccountPW)) {
				response.setData(decodeString(7, 37, 73), FAILED);
				response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_out_account_password_4_digits));
				response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], 12));
				return response;
			} else if (request.findString(decodeString(7, 51032, 78)).length() <= 5) {
				response.setData(decodeString(7, 37, 73), FAILED); 
				
				response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_자동이체_입금계좌자릿수오류)); 
				response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], 65)); 				
				return response;					
			} else if (SHBBankCodeManager.isSinhanBankCode(request.findString(decodeString(7, 51032, 26))) && request.findString(decodeString(7, 52591, 48)).replaceAll(decodeString(12, 0, 105), "").equals(request.findString(decodeString(7, 51032, 78)))) { 
					response.setData(decodeString(7, 37, 73), FAILED);				
					response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43),  AutoTransferInputActivity.this.getString(R.string.출금계좌이체계좌동일));
					return response;
			} else if (CodeUtils.getBankAccountType(request.findString(decodeString(7, 51032, 26)), request.findString(decodeString(7, 51032, 78))) == 4) {
				// 평생계좌인 경우에는 자동이체 등록 불가
				response.setData(decodeString(7, 37, 73), FAILED); 
				
				response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_자동이체_평생계좌등록시)); 
				response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], 65)); 
				
				// The password is cleared for this rejection only.
				SBSecureEditText acPwET = (SBSecureEditText) AutoTransferInputActivity.this.findViewById(R.id.출금계좌비밀번호ET);
				acPwET.clearData();
				return response;				
			} else if (SHBBankCodeManager.isSinhanBankCode(request.findString(decodeString(7, 51032, 26))) && request.findString(decodeString(7, 51032, 78)).length() == 12
					&& (personalNum = Integer.parseInt(request.findString(decodeString(7, 51032, 78)).substring(0, 3))) >= 250 && personalNum <= 259) {
				response.setData(decodeString(7, 37, 73), FAILED); 					
				response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.신한펀드계좌자동이체));
				response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], 65)); 								
				return response;
			} else if (!UiIntegrityCheck.checkEditTextTransferMoney(AutoTransferInputActivity.this, 
					request.findString(decodeString(9, 51015, stringTable[0])), null)) {
				
				// One message covers a missing amount, an empty amount, an amount of 14 or more
				// characters, and a single character equal to a fixed value. A longer value that
				// starts with that character gets the zero-start message.
				response.setData(decodeString(7, 37, 73), FAILED); 
				if (request.findString(decodeString(9, 51015, stringTable[0])) == null || 
						request.findString(decodeString(9, 51015, stringTable[0])).length() == 0 ||
						request.findString(decodeString(9, 51015, stringTable[0])).length() >= 14) {
					response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_자동이체_이체금액0미입력));
				}else if (request.findString(decodeString(9, 51015, stringTable[0])).length() == 1 && 
						  request.findString(decodeString(9, 51015, stringTable[0])).equals(decodeString(12, stringTable[0], 105))) {
					response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_자동이체_이체금액0미입력));
				}else if (request.findString(decodeString(9, 51015, stringTable[0])).length() > 1 && 
						  request.findString(decodeString(9, 51015, stringTable[0])).startsWith(decodeString(12, stringTable[0], 105))) {
					response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_in_money_input_zero_start));
				}
				response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], stringTable[2] - 5)); 
				return response;				
			} else if (request.findString(decodeString(9, 45772, 51)).equals(decodeString(9, 71, 36)) && 
					request.findString(decodeString(9, 51015, 68)).equals(decodeString(12, stringTable[0], 105))) {
				// Fails when two fields equal fixed values; the first is the field that
				// Boolean.parseBoolean reads as the same-bank flag further down.
				response.setData(decodeString(7, 37, 73), FAILED);
				response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_자동이체_이체종류미선택시_당행));
				return response;
			} else if (request.findString(decodeString(7, 51015, stringTable[3] - 1)) == null || request.findString(decodeString(7, 51015, stringTable[3] - 1)).equals("")) {
				response.setData(decodeString(7, 37, 73), FAILED);
				
				response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_자동이체_이체시작일미입력시)); 
				return response;								
			} else if (request.findString(decodeString(7, 51015, 92)) == null || request.findString(decodeString(7, 51015, 92)).equals("")) {
				response.setData(decodeString(7, 37, 73), FAILED);
				
				response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_자동이체_이체종료일미입력시)); 
				return response;								
			} else {

				// Period rules are shared with the listener through inlineValidate이체기간. The
				// same-bank flag arrives as text, and Boolean.parseBoolean treats anything other
				// than "true", ignoring case, as false.
				int errMsgResId = AutoTransferInputActivity.this.inlineValidate이체기간(request.findString(decodeString(7, 51015, stringTable[3] - 1)), request.findString(decodeString(7, 51015, 92)), Boolean.parseBoolean(request.findString(decodeString(9, 45772, 51))));
				if(errMsgResId > 0) {
					response.setData(decodeString(7, 37, 73), FAILED);
					
					response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(errMsgResId));
					return response;
				}	
				
				// An optional memo must measure between 5 and 14 by TransferUtil's byte count, and
				// an empty memo skips both checks. A four-byte memo fails the first test.
				if (!SHBStringUtil.isEmptyString(request.findString(decodeString(stringTable[2], 51032, 33)))) {
					if(TransferUtil.getByteLength(request.findString(decodeString(stringTable[2], 51032, 33))) < 5) {
						response.setData(decodeString(7, 37, 73), FAILED);
						response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_자동이체_받는통장표시자릿수미만));
						response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], stringTable[2] | 0x10)); 
						return response;	
					} else if(TransferUtil.isOverByteLength(request.findString(decodeString(stringTable[2], 51032, 33)), 14)) {
						response.setData(decodeString(7, 37, 73), FAILED);						
						response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.받는분통장메모오류));
						response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], stringTable[2] | 0x10));
						return response;		
					} 
				}
				// Same bounds for the other memo, with its own messages and view id.
				if (!SHBStringUtil.isEmptyString(request.findString(decodeString(stringTable[2], 0xcd6a | stringTable[2], 112)))) {
					if(TransferUtil.getByteLength(request.findString(decodeString(stringTable[2], 0xcd6a | stringTable[2], 112))) < 5) {

						response.setData(decodeString(7, 37, 73), FAILED);
						
						response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.alert_자동이체_내통장표시자릿수미만));
						response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], stringTable[2] | 0x52)); 
						return response;						
					} else if	(TransferUtil.isOverByteLength(request.findString(decodeString(stringTable[2], 0xcd6a | stringTable[2], 112)), 14)) {
						response.setData(decodeString(7, 37, 73), FAILED);						
						response.setData(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43), AutoTransferInputActivity.this.getString(R.string.보내는분통장메모오류));
						response.setData(decodeString(stringTable[2] + 1, 41, 98), decodeString(stringTable[0], stringTable[2], stringTable[2] | 0x52));
						return response;		
					}
				}
			}
				
			response.setData(decodeString(7, 37, 73), SUCCESS);
			return response;			
		}			
			
		// callback
		@Override
		public void onValidateResult(DataSet resultSet) {
			// On success, the expiry-check service is called; its response reaches
			// onCompleteDataService and then validateSuccess.
			if (resultSet.findString(decodeString(7, 37, 73)) == SUCCESS) {
				mDataService.TRANSFER_자동이체만기일체크(m자동이체데이터);
			} else {
				// The fund-account rejection is matched by its message text and gets a two-button
				// alert whose action opens an external app.
				if(AutoTransferInputActivity.this.getString(R.string.신한펀드계좌자동이체).equals(resultSet.findString(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43)))) {
					alert.showAlertMsg(resultSet.findString(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43)), decodeString(11, 51015, 37), new DialogInterface.OnClickListener() {
						private static final short[] stringTable = {109, 120, -44, -25, -4710, 9216, -5173, 15176, -6116, 279, 5723,
								-20350, -1040, -1031, -1053, -1053, -1053, -1055, -1047, -1041, -1070, -1055, -1064, -1028,
								-1068, -1046, -1043, -1084, -1060, -1047, 13885, 1103, -18138, 13849, 5067, -10645, 6791,
								-5841, 5807, -8165, -381, 1103, -18138, 6791, -8193, 1310, -8165, 2023, -7629, 6791, -7829,
								5723, -1098, -1039, -1067, -1053, -1043, -1059, -1052, -1070, -1053, 20350, -8165, 2023,
								-7629, -11844, -1060, -1062, -1056, -1048, -1041, -1072, -998, -1056, -1048, -1060, -1046,
								-1053, -1054, -1052, -1055, -8165, 2538, -8172, 6083, -1039, -1067, -1053, -1043, -1059,
								-1052, -1070, -1053, 20350, -8165, 2023, -7629, -11810, -1098, -1039, -1067, -1053, -1043,
								-1059, -1052, -1070, -1053, 10434, 6791, 1019, -8165, 2023, -7629, -11810, 13513, -4710,
								9216, -5173, -18134, 20293, -8165, 2538, -18901};
						private static int stringKey = 7;

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Builds a URL string from several fields of a copy of m자동이체데이터 and
							// fixed pieces, with two flags switched by field values, and opens it
							// through goExternalApp.
							DataSet data = m자동이체데이터.clone();
							String userName1 = decodeString(54066, 107, 0);
							if (data.findString(decodeString(0, 70, stringKey - 4)) != null && data.findString(decodeString(0, 70, stringKey - 4)).equals(decodeString(54094, 46, 8))) {
								userName1 = decodeString(stringKey | 0xd320, 107, 0);
							}	
							String userAuth1 = decodeString(54066, 107, 0);
							if (data.findString(decodeString(0, 76, stringKey - 4)) != null && data.findString(decodeString(0, 76, stringKey - 4)).equals(decodeString(54092, 107, 0))) {
								userAuth1 = decodeString(stringKey | 0xd320, 107, 0);
							}			
							
							String sbUrl = new StringBuilder(decodeString(54061, 34, 13))
									.append(data.findString(decodeString(9916, 73, stringKey - 4)).replace(decodeString(54099, 112, 0), ""))
									.append(decodeString(54106, 21, 16))
									.append(data.findString(decodeString(9916, 73, stringKey - 4)).replace(decodeString(54099, 112, 0), ""))
									.append(decodeString(54106, 67, 21))
									.append(data.findString(decodeString(9916, 73, stringKey - 4)).replace(decodeString(54099, 112, 0), ""))
									.append(decodeString(54106, 86, stringKey + 3))
									.append(userName1)		
									.append(decodeString(54106, 112, stringKey - 2))
									.append(data.findString(decodeString(0, 70, stringKey - 4)))
									.append(decodeString(54106, stringKey - 2, stringKey - 2))
									.append(data.findString(decodeString(3136, 115, 3)))
									.append(decodeString(54106, 0, 4))
									.append(data.findString(decodeString(9916, 38, 4)))
									.append(decodeString(54106, 92, stringKey - 1))
									.append(userAuth1)
									.toString();
							getMenuHelper().goExternalApp(decodeString(54061, 101, stringKey + 2), decodeString(54061, 107, stringKey - 1), sbUrl);
						}

						// 문자열 상수를 stringTable에서 복원한다.
						private static String decodeString(int seed, int offset, int lastIndex) {
							// Builds lastIndex + 1 chars from 54144 - seed, subtracting
							// table[position] and 1053 per char, reading from 119 - offset onward.
							int position = 118 - offset;
							int length = lastIndex + 1;
							short[] table = stringTable;
							int index = 0;
							int value = 54144 - seed;
							char[] chars = new char[length];
							int last = length - 1;
							if (table == null) {
								value = value + -position - 1053;
							}
							while (true) {
								position++;
								chars[index] = (char) value;
								if (index == last) {
									return new String(chars).intern();
								}
								short step = table[position];
								index++;
								value = value + -step - 1053;
							}
						}
					}, AutoTransferInputActivity.this.getString(R.string.취소), null, true); 
				} else {					
					// The failure's view id, stored as text, is parsed with MathUtil.safeParseInt
					// and resolved to a view. A missing id leaves v null for
					// TransferUtil.showValidationErrorProcess.
					View v = null;
					if(!StringUtil.isEmptyString(resultSet.findString(decodeString(stringTable[2] + 1, 41, 98)))){
						v = AutoTransferInputActivity.this.findViewById(MathUtil.safeParseInt(resultSet.findString(decodeString(stringTable[2] + 1, 41, 98))));
					}					
					TransferUtil.showValidationErrorProcess(AutoTransferInputActivity.this, alert, resultSet.findString(decodeString(stringTable[2] + 1, (stringTable[2] + 1) << 2, 43)), v); 
				}
			}
		}

		// 문자열 상수를 stringTable에서 복원한다.
		private static String decodeString(int sizeKey, int seed, int offset) {
			// Builds 13 - sizeKey chars from seed + 45, adding table[position] + 1796 per char,
			// reading from 128 - offset onward.
			int value = seed + 45;
			short[] table = stringTable;
			int index = 0;
			int length = 13 - sizeKey;
			int position = 127 - offset;
			char[] chars = new char[length];
			int last = length - 1;
			if (table == null) {
				value = last + position + 1796;
			}
			while (true) {
				position++;
				chars[index] = (char) value;
				if (index == last) {
					return new String(chars).intern();
				}
				index++;
				value = value + table[position] + 1796;
			}
		}
	};
		
	/**
	 * Classifies the deposit bank and account, replaces the password with the field's encrypted
	 * data, normalises one 말일 code, and sends the confirm request for that type. A type other than
	 * 1 to 4 sends nothing.
	 */
	private void validateSuccess(){
		int outAccountNType = CodeUtils.getBankAccountType(m자동이체데이터.findString(decodeString(stringTable[241], stringTable[241] | 0xea9, (stringTable[241] | 0xea9) & 0x15)), m자동이체데이터.findString(decodeString(626, stringKey | 0xf22, (stringKey | 0xf22) & 0x15)));
		SBSecureEditText acPwET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
		m자동이체데이터.setData(decodeString(736, 2456, 7), acPwET.getEncData());
		if (decodeString(stringKey & 3, 0xd706 | (stringKey & 3), (0xd706 | (stringKey & 3)) & 1).equals(m자동이체데이터.findString(decodeString(546, 7524, stringKey & 0x17)))) {
			m자동이체데이터.setData(decodeString(546, 7524, stringKey & 0x17), decodeString(736, 55044, 0));
		}
		
		log.debug(decodeString(stringTable[598], stringTable[70], stringTable[70] & 7)+outAccountNType);
		if (outAccountNType == 1) { 
			mDataService.TRANSFER_CONFIRM_자동이체_당행등록확인(m자동이체데이터, mLogInHelper.getLogInInfo());
				 
		} else if (outAccountNType == 2) { 
			mDataService.TRANSFER_CONFIRM_자동이체_타행등록확인(m자동이체데이터, mLogInHelper.getLogInInfo());
		} else if (outAccountNType == 3) { 
			mDataService.TRANSFER_CONFIRM_자동이체_제휴등록확인(m자동이체데이터, mLogInHelper.getLogInInfo());
		} else if (outAccountNType == 4) { 
			mDataService.TRANSFER_CONFIRM_평생수취인(m자동이체데이터, mLogInHelper.getLogInInfo());
		}
	}

	/**
	 * Returns a string resource id for the first broken period rule, or -1 when all rules pass.
	 * Dates are compact eight-digit strings, compared both as text and as ints.
	 */
	private int inlineValidate이체기간(String fromDate, String toDate, boolean m당행이체여부) {
		String todayDate = SHBTimeUtil.getTodayDate();

		// Same bank: neither date may be today.
		if (m당행이체여부) {
			if (todayDate.equals(fromDate) || todayDate.equals(toDate)) {
				return R.string.alert_자동이체_이체시작일이당일_당행;
			} 
		} else {
			// Another bank: the start may not be today, and may be tomorrow only until 16:30
			// today. A check at 16:31 with tomorrow as the start fails.
			String year = todayDate.substring(0, 4);
			String month = todayDate.substring(4, 6);
			String day = todayDate.substring(6, 8);
			Calendar cal = Calendar.getInstance();
			cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
			cal.add(Calendar.DAY_OF_MONTH, 1);
			// Tomorrow is formatted with a pattern string so it can be compared with fromDate as
			// text.
			String startDate = DateFormat.format(decodeString(27, 54971, 7), cal).toString();
			
			if (fromDate.equals(todayDate)) {
				return R.string.alert_자동이체_이체시작일당일_타행_영업시간이후;
			} else if (fromDate.equals(startDate)) {
				cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), 16, 30, 0);
				cal.set(Calendar.HOUR_OF_DAY, 16);
				cal.set(Calendar.MINUTE, 30);
				cal.set(Calendar.SECOND, 0);
				Calendar nowCal = Calendar.getInstance();
				if (nowCal.after(cal)) {
					return R.string.alert_자동이체_이체시작일당일_타행_영업시간이후;
				}
			}
		}
		if (!SHBStringUtil.isEmptyString(fromDate) && !SHBStringUtil.isEmptyString(toDate)) {
			if (fromDate.equals(toDate)) {
				return R.string.alert_자동이체조회취소_이체시작일종료일동일;
			}
			// An eight-digit value is at most 99,999,999 and fits in an int, so the numeric
			// comparison orders same-length year-month-day values correctly.
			if (Integer.parseInt(toDate) < Integer.parseInt(fromDate)) {
				return R.string.alert_자동이체_이체종료일시작일보다과거;
			}
		}
		return -1;
	}
	
	private void startFraudService() {
		mDataService.TRANSFER_추가인증정보조회();		
	}
	
	/**
	 * Clears both the secure field's held data and its visible text.
	 */
	private void celarData(SBSecureEditText sbSecureEditText) {
		sbSecureEditText.clearData();
		sbSecureEditText.setText("");
	}

	/**
	 * after == 0 means the change inserts nothing. Any deletion, even a single backspace (count 1,
	 * after 0), resets the source category and blanks IP_ACC_IDX, while typing or replacing with
	 * non-empty text keeps them.
	 */
	private TextWatcher 입금계좌직접입력체크 = new TextWatcher() {
		private static final byte[] stringTable = {28, -23, -45, -65, 0};
		private static int stringKey = 172;
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (after == 0) {
				IP_ACC_GBN = decodeString(stringTable[4], stringTable[4], stringTable[4]).intern();
				IP_ACC_IDX = "";
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {}

		// 문자열 상수를 stringTable에서 복원한다.
		private static String decodeString(int seed, int offset, int sizeKey) {
			// Builds 2 - sizeKey * 4 bytes from seed * 2 + 83, adding table[position] + 1 per byte
			// from 4 - offset * 4 onward, and reads them through the hibyte constructor.
			int value = seed * 2 + 83;
			int length = 2 - sizeKey * 4;
			byte[] table = stringTable;
			int index = 0;
			int position = 4 - offset * 4;
			byte[] bytes = new byte[length];
			int last = length - 1;
			if (table == null) {
				position++;
				value = last + value + 1;
			}
			while (true) {
				bytes[index] = (byte) value;
				if (index == last) {
					return new String(bytes, 0);
				}
				byte step = table[position];
				index++;
				position++;
				value = value + step + 1;
			}
		}
	};
	
    /**
     * Handles a relaunch of this instance. A new-registration flag rebuilds the form from scratch,
     * and a separate clear flag wipes only the password.
     */
    @Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isClear = intent.getBooleanExtra(decodeString(stringTable[0] - 1, 55012, 17), false);
        if(intent.getBooleanExtra(decodeString(stringKey | 0x112, 55014, 18), false)) {
        	// Re-runs initialisation, which re-reads the first account, and setDefaults, which
        	// replaces the bean and its listener, so earlier selections are dropped. Fields the
        	// bean does not cover are emptied by hand below.
        	adjustAndInitUIFor자동이체();	
        	setDefaults();
        	m이체금액.setText("");
        	m이체금액한글T.setText("");
        	SBSecureEditText acPwET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
        	acPwET.clearData();
        	
        	mInquiryStartDateBtn.setText("");
        	mInquiryStartDateBtn.setContentDescription(decodeString(stringTable[240], 4032, stringKey & 0x3b));
        	mInquiryEndDateBtn.setText("");
        	mInquiryEndDateBtn.setContentDescription(decodeString(673, 4032, stringKey & 0x3b));
        	
        	((SBEditText)findViewById(R.id.받는통장표시ET)).setText("");
        	((SBEditText)findViewById(R.id.내통장표시ET)).setText("");
        	
        	((EditText)findViewById(R.id.권유직원B)).setText("");
        	
			// The fraud-prevention data is requested again for the new form.
			startFraudService();
        } 
        if (isClear) {
        	SBSecureEditText sbSecureEditText = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
        	sbSecureEditText.clearData();
        }    
    }       

	/**
	 * Holds the form values. Every setter fires a PropertyChangeEvent before storing, so listeners
	 * see the old value through getters. PropertyChangeSupport skips the event when old and new
	 * values are equal and non-null, so setting the same value twice fires once.
	 */
	public static class AutoTransferBean {
		private static final short[] stringTable = { 80, -107, -36, 86, 13644,
				-15032, -2187, -4028, 8384, 341, -5860, -13296, -3108, -12760,
				-7528, -4848, -6204, 8401, -7528, -5232, 676, -14668, 592, -7528,
				-5113, -2159, -9944, -6204, 4369, -2160, -6176, -7528, -6856, 592,
				341, -5860, -13296, -3108, -12760, 6825, 1900, -5860, -13296,
				-3108, -12760, 15033, -12732, -6857, -5431, -8364, 592, -9684,
				-6176, -7528, 1824, -10304, 8384, 341, -12640, -9841, 732, -7528,
				-5113, -2299, -2160, -6176, -7528, 1824, -10304, -12732, -6857,
				-5431, -3552, -12760, -7528, -3664, -7389, -6163, -6204, -15032,
				-2187, -4028, 11893, -9684, -6176, -7528, -6856, 592, -7528, -5232,
				676, 8401, -7528, -5113, -2299, -11812, 592, 341, -12640, -9841,
				-4595, 592, 8401, -7528, 1668, -12161, -10275, 3892, 8401, -7528,
				1668, -12161, 8401, -7528, 1628, -5628, -13481, -2159, 8384, 341,
				-12640, -9841, -4595, 592, 8401, -7528, 1628, -5628, -12032, -7389};
		private static int stringKey = 189;
		private String m입금은행명;
		private String m입금은행코드;
		private String m입금계좌번호;
		private String m이체금액;
		private String m이체기간시작;
		private String m이체기간종료;
		private String m이체금액한글;
		private String m이체주기코드;
		private String m이체종류코드;
		private String m휴일이체코드;
		private String m말일이체코드;
		private String m출금계좌번호;
		private String m권유직원코드;
		Context mContext;
		private boolean m당행여부;
		
		private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
		
		public AutoTransferBean(Context ctx){
			mContext = ctx;
		}
		
		/**
		 * Copies the fields into a new DataSet. The start date must be non-null: with eight or
		 * more characters, its day part (characters 6 and 7) is also sent separately, otherwise an
		 * empty string. The bank flag is sent as "true" or "false".
		 */
		public DataSet makeDataSet() {
			DataSet data = new DataSet();
			data.setData(decodeString(stringKey & 3, (stringKey & 3) | 0x5c, 4015), m입금은행코드);			
			data.setData(decodeString(stringKey & 3, 30, 4015), m입금계좌번호);
			if (m이체기간시작.length() >= 8) {
				data.setData(decodeString(3, 10, 4032), m이체기간시작.substring(6, 8));
			} else {
				data.setData(decodeString(3, 10, 4032), "");
			}
			data.setData(decodeString(stringKey & 3, 70, 4032), m이체기간시작);
			data.setData(decodeString(stringKey & 3, (stringKey & 3) | 0x12, 4032), m이체기간종료);
			data.setData(decodeString(3, 84, 4032), m이체주기코드);
			data.setData(decodeString(3, stringKey & 0x7b, 4032), m이체종류코드);
			data.setData(decodeString(stringKey & 3, stringKey & 0x7e, 0), m휴일이체코드);
			data.setData(decodeString(stringKey & 3, (stringKey & 3) | 0x2e, 7524), m말일이체코드);			
			data.setData(decodeString(stringKey & 3, (stringKey & 3) | 0x40, 10664), m권유직원코드);
			data.setData(decodeString(3, 75, 9275), Boolean.toString(m당행여부));
			return data;
			
		}
		
		public String getM권유직원코드() {
			return m권유직원코드;
		}

		public void setM권유직원코드(String m권유직원코드) {
			pcs.firePropertyChange(decodeString(0, 41, 54983), this.m권유직원코드, m권유직원코드);
			this.m권유직원코드 = m권유직원코드;
		}

		public String getM입금계좌번호() {
			return m입금계좌번호;
		}
		public void setM입금계좌번호(String m입금계좌번호) {
			pcs.firePropertyChange(decodeString(0, 4, 54983), this.m입금계좌번호, m입금계좌번호);
			this.m입금계좌번호 = m입금계좌번호;
		}
		
		public String getM이체금액한글() {
			return m이체금액한글;
		}
		public void setM이체금액한글(String m이체금액한글) {
			pcs.firePropertyChange(decodeString(0, 98, 54983), this.m이체금액한글, m이체금액한글);
			this.m이체금액한글 = m이체금액한글;	
		}
		
		public boolean isM당행여부() {
			return m당행여부;
		}
		
		public void setM당행여부(boolean m당행여부) {
			// The boolean overload fires only when the flag actually changes. A first
			// setM당행여부(true) on a new bean fires, because the field starts false; a second one
			// does not.
			pcs.firePropertyChange(decodeString(2, 0, 54983), this.m당행여부, m당행여부);
			this.m당행여부 = m당행여부;
		}
		
		public String getM이체주기코드() {
			return m이체주기코드;
		}
		public void setM이체주기코드(String m이체주기코드) {
			pcs.firePropertyChange(decodeString(0, 13, 54983), this.m이체주기코드, m이체주기코드);
			this.m이체주기코드 = m이체주기코드;
		}	
		
		public String getM이체종류코드() {
			return m이체종류코드;
		}
		public void setM이체종류코드(String m이체종류코드) {
			pcs.firePropertyChange(decodeString(0, 87, 54983), this.m이체종류코드, m이체종류코드);
			this.m이체종류코드 = m이체종류코드;
		}
		
		public String getM휴일이체코드() {
			return m휴일이체코드;
		}
		public void setM휴일이체코드(String m휴일이체코드) {
			pcs.firePropertyChange(decodeString(0, 24, 54983), this.m휴일이체코드, m휴일이체코드);
			this.m휴일이체코드 = m휴일이체코드;
		}	
	
		
		public String getM말일이체코드() {
			return m말일이체코드;
		}
		public void setM말일이체코드(String m말일이체코드) {
			pcs.firePropertyChange(decodeString(0, 78, 54983), this.m말일이체코드, m말일이체코드);
			this.m말일이체코드 = m말일이체코드;
		}	
		

		public String getM출금계좌번호() {
			return m출금계좌번호;
		}
		public void setM출금계좌번호(String m출금계좌번호) {
			pcs.firePropertyChange(decodeString(0, 35, 54983), this.m출금계좌번호, m출금계좌번호);
			this.m출금계좌번호 = m출금계좌번호;
		}	
		
		public String getM입금은행명() {
			return m입금은행명;
		}
		public void setM입금은행명(String m입금은행명) {
			pcs.firePropertyChange(decodeString(stringKey & 3, stringKey & 0x76, 54983), this.m입금은행명, m입금은행명);
			this.m입금은행명 = m입금은행명;			
		}
		
		public String getM입금은행코드() {
			return m입금은행코드;
		}
		public void setM입금은행코드(String m입금은행코드) {
			pcs.firePropertyChange(decodeString(0, 114, 54983), this.m입금은행코드, m입금은행코드);
			this.m입금은행코드 = m입금은행코드;
		}		
		
	    public String getM이체금액() {
			return m이체금액;
		}
		public void setM이체금액(String m이체금액) {
			pcs.firePropertyChange(decodeString(2, 104, 54983), this.m이체금액, m이체금액);
			this.m이체금액 = m이체금액;
		}
		
		public String getM이체기간시작() {
			return m이체기간시작;
		}
		public void setM이체기간시작(String m이체기간시작) {
			// Listeners for this property must read the new value from the event, because
			// getM이체기간시작 still returns the previous date while they run.
			pcs.firePropertyChange(decodeString(0, 120, 54983), this.m이체기간시작, m이체기간시작);
			this.m이체기간시작 = m이체기간시작;
		}
		
		public String getM이체기간종료() {
			return m이체기간종료;
		}
		public void setM이체기간종료(String m이체기간종료) {
			pcs.firePropertyChange(decodeString(0, 108, 54983), this.m이체기간종료, m이체기간종료);
			this.m이체기간종료 = m이체기간종료;
		}
		
		public void addPropertyChangeListener(PropertyChangeListener pcl){
			pcs.addPropertyChangeListener(pcl);
		}

		// 문자열 상수를 stringTable에서 복원한다.
		private static String decodeString(int sizeKey, int offset, int seed) {
			// Builds 7 - sizeKey chars from 55092 - seed, subtracting table[position] and 6184 per
			// char from offset + 4 onward.
			int position = offset + 4;
			int length = 7 - sizeKey;
			short[] table = stringTable;
			int value = 55092 - seed;
			int index = 0;
			char[] chars = new char[length];
			int last = length - 1;
			if (table == null) {
				position++;
				value = last + -value - 6184;
			}
			while (true) {
				chars[index] = (char) value;
				if (index == last) {
					return new String(chars).intern();
				}
				index++;
				short step = table[position];
				position++;
				value = value + -step - 6184;
			}
		}
	}
	
	
	
	/**
	 * Step table for the activity's decodeString; each call reads a run of consecutive entries
	 * starting at 831 - offset.
	 */
	private static final short[] stringTable = {94, 119, -67, 68, 6533, 481, 267, 246, 249, 236, 258, 255, 228, 269, 250, 234,
			260, 165, 249, 268, 230, 249, 335, 234, 255, 247, 263, 181, 282, 251, 214, 282, 251, 215, 249, 248, 282,
			251, 215, 249, 249, 251, 246, 282, 251, 212, 252, 249, 246, 252, 251, 244, 252, 250, 245, 284, 215, 307,
			261, 242, 248, -7835, -75, 7361, 2594, -2327, -3160, 333, 4113, 244, 223, 300, 245, 202, 230, 268, 229, 250,
			250, 293, -14305, -6276, -75, 7361, -2827, 6825, 240, 268, 245, 216, 252, 230, 214, 1397, 481, -7835, -75,
			7361, -2383, -331, 385, 6825, 3906, -1340, -6527, -6400, 21280, -15446, 3802, 12391, -12937, -1591, 248,
			250, 254, 244, 185, 250, 255, -3687, 18739, -17822, 5681, 1278, 1104, -3770, -4567, 5240, -115, -1907, 1593,
			-2271, 1454, 228, 269, 4029, -6887, -3687, 18739, -10786, -4659, 1782, -2600, -2082, 5240, -115, -1907, 613,
			-787, -4451, -1239, 7361, 1593, -822, -3776, 4009, 269, 255, 1593, -7563, -307, 7546, -3776, 4009, 258,
			-3687, 5393, 250, 251, 252, -9019, 8681, -322, -1788, -563, 1810, -7752, 4369, 1808, -7835, 9382, -2327,
			-6824, 257, 237, 257, 252, -11678, -1788, -563, 1810, -7752, 4369, -7647, 3217, 5681, 1278, 1104, -3770,
			-4567, 5240, -115, -1907, -3783, 481, -6276, -75, 7361, -2827, 6825, 1474, 4278, 1396, -4903, 1621, -3775,
			242, 256, 241, 1593, 231, 249, 247, 252, 246, 253, 247, 250, 261, 246, 259, 250, 260, 236, 236, 256, 252,
			235, 252, 276, 220, 262, 249, 246, 242, 245, 262, 266, 229, 243, 269, -21276, 7089, -7783, 6786, -6276, -75,
			7361, -504, -2383, 6825, 277, -6887, -6276, 3481, -3503, 5562, -4868, 7361, -2827, 6825, 235, 244, 265, 237,
			254, 259, 246, 245, 238, 273, 81, 7361, -2827, 6825, 3749, 241, 1593, -7759, 4369, 8489, -7835, -75, 7361,
			-2827, 6825, -291, 14760, 242, -11679, -1788, -563, 1810, -7752, 4369, 244, 250, 232, 270, 238, 260, 241,
			242, 249, 249, 249, 250, -7647, 10253, -4659, 1782, -2600, -2082, 5240, -115, -1907, 1593, -822, -3636,
			-7647, 5097, 4278, -1999, -2600, -2082, 5240, -115, -1907, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249,
			249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, -12720, -8347, 7281, 798, 14204,
			-21159, 7702, -1480, 15933, -10723, -3511, 14981, -19383, 5373, 2741, 12294, 249, 249, 249, 249, 249, 249,
			249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, -3775,
			241, 1593, -7759, 4369, -7835, -75, 7361, 231, 249, 250, 251, 240, 267, 257, 236, 236, 251, 273, 220, 262,
			249, 246, 242, 245, 262, 266, 229, 243, 269, 1593, -2271, 1454, 228, 269, 7361, -2827, 6825, 277, -6887,
			237, 272, 224, 269, 250, 234, 260, 2630, 12400, 242, -11679, -1788, -563, 1810, -7752, 4369, 227, 256, 264,
			219, 251, 249, 277, 225, 244, 261, 266, -479, 1369, 3497, -6527, 7361, -2827, 6825, 235, 262, 253, 236, 243,
			251, 231, 267, 261, 5681, 1278, 1104, -3770, -4567, 5240, -115, -1907, -3775, 385, 113, 241, 1593, 261,
			-3687, 18739, -15942, 4278, -1999, -2600, -2082, 5240, -115, -1907, -7835, -75, 7361, -2827, 6825, 3729,
			-7835, -75, 7361, -2827, 6825, 277, -6887, 238, 260, 241, 242, 1593, -703, -6611, 3300, 481, 249, -6276,
			-75, 7361, -2827, 6825, 277, -6887, 245, 244, 243, 185, 481, 242, 241, -4483, 5205, 1593, -1179, 4078,
			11075, 227, 254, 255, 234, 262, 245, 236, 260, -6276, -75, 7361, 2594, -2327, -3160, 333, -6276, 6705, 3906,
			-1340, -6527, 262, 249, 246, 252, 202, 293, 238, 250, -355, -5507, 3105, 2685, -479, 1369, -5547, 7294,
			-160, -1907, 250, 260, 248, 253, 239, 260, 198, 283, 249, 228, 282, 1593, -822, -3776, 4009, 269, 4029,
			-6887, -14423, 1593, -7563, -307, 6097, 1454, 228, 258, -3687, 5393, -759, 7361, 243, 255, -11685, -1788,
			-563, 1810, -7752, 4369, 1593, -7603, 6226, -3556, 161, 4078, 11027, 249, 249, 249, 249, 249, 249, 249, 249,
			249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249, -12720,
			-8347, 7281, 798, 14204, -21159, 7702, 14212, 312, 257, 203, 284, 249, 254, 260, 238, 255, 248, 204, 301,
			248, 237, 186, -15444, 15933, -10723, -3511, 14981, -19383, 5373, 2741, 12294, 249, 249, 249, 249, 249, 249,
			249, 249, 249, 249, 249, 249, 249, 223, 300, 245, 202, 230, 268, 229, 250, 250, 293, -14322, 1593, -7603,
			6226, -21277, 7089, 54, 4452, 6825, -21278, 7089, 258, -10216, -7318, 4316, 53, -1655, -4903, 4369, 234,
			267, 249, 253, 241, 252, 235, 276, 221, 258, 242, 245, 262, 266, 229, 243, 269, 6930, -6276, -75, 7361,
			-2827, 6825, -355, -5507, 3105, 2685, -479, 1369, -4987, 249, 6325, -1907, -21281, 7089, -8347, 7281, 798,
			-5540, 3770, 1572, -1907, 219, 261, 256, 260, 225, 244, 261, 266, 9097, -6276, 6705, 3906, -6667, -7835,
			6705, 3906, -10020, 4369, -5411, 7361, -2771, 6801, -3955, -1907, 249, 249, 249, 205, 249, 272, 249, 227,
			256, 264, 219, 251, 249, 277, 227, 244, 269, 256, -4659, 1782, -2600, -2082, 5240, -115, -1907, 238, 253,
			257, 249};
	/**
	 * Not final, yet mixed into many decodeString arguments: with 141, stringKey & 3 is 1 and
	 * stringKey & 0x17 is 5. Changing it changes which constants those calls build.
	 */
	private static int stringKey = 141;

	// 문자열 상수를 stringTable에서 복원한다.
	private static String decodeString(int offset, int seed, int lastIndex) {
		// Builds lastIndex + 1 chars from 55092 - seed, and each next one adds table[position] -
		// 249, with position starting at 831 - offset. The result is interned, so equal constants
		// share one instance.
		int count = 0;
		int length = lastIndex + 1;
		short[] table = stringTable;
		int value = 55092 - seed;
		int position = 830 - offset;
		char[] chars = new char[length];
		if (table == null) {
			value = value + position - 249;
		}
		while (true) {
			int current = count;
			position++;
			count++;
			chars[current] = (char) value;
			if (count == length) {
				return new String(chars).intern();
			}
			value = value + table[position] - 249;
		}
	}
}
