/*
 * Collects a partial-withdrawal request for a deposit account, sends it to the bank server and
 * then opens a confirmation screen. onCreate reads the source account from the launching Intent
 * into mUo and sets up four inputs: an amount field that reformats itself, a password field fed by
 * the secure keypad, a deposit-account field that opens an account list, and a two-way type
 * toggle. The bottom button runs inputDataCheck, fills mUo, builds XML with generateRequestString
 * and passes it to sendSBankXmlReqeust along with mXmlResponseHandler. On a parsed response,
 * setUiValues forwards everything to the confirm screen, whose result comes back through
 * onActivityResult.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ab13EditView extends NSHCKeyPadView {
	private static final String TAG = "Ab13EditView";
	
	/**
	 * Widgets for the withdrawal amount (03), the masked password display (04) and the deposit
	 * account number (05); several methods also look these up again by id.
	 */
	EditText mEditView05 = null;
	EditText mEditView04 = null;
	EditText mEditView03 = null;
	
	IdAbTo mIdAbTo = null;
	private CreditTransferUo mUo = null;
	/**
	 * Transfer data that mIdAbTo builds from the server response; only the account holder name is
	 * copied back into mUo.
	 */
	private CreditTransferUo mUoReceiver = null;
	
	/**
	 * Created by handlerRegister at the end of onCreate, before any button can be pressed, so it
	 * is set by the time the submit handler reads it.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;	
	
	/**
	 * Raw string from the launching Intent; it is shown on screen, used for the type-1 amount and
	 * compared against the amount for type 2.
	 */
	String mPayAmountAfterTax = null;
	String mServiceCode = null;
	TextView mSpinM = null;
	String mAccountName = null;
	/**
	 * The two toggle labels; index 0 maps to send type "1", index 1 to send type "2".
	 */
	String[] types = null;
	
	// 진행사항을 표시하는 ProgressDialog
	InLoadingDialog mProgressDialog = null;
	
	private boolean mIsOnceStarted = false;
	
	// onViewList에서 계좌 목록 화면을 띄울지를 결정한다.
	private boolean mIsFirst = true;
	/**
	 * Re-entrancy guard for the amount TextWatcher.
	 */
	private boolean mIsInChanging = false;
	
	/**
	 * Set to false by each failed check in inputDataCheck.
	 */
	boolean mResultCheck = true;
	
	private String mPwd = null; // 보안키패드에서 받은 암호화된 비밀번호
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.ab13_edit_view);
    	
    	// Marks this screen as step 1 of a 3-step flow.
    	UiStatic.setUpCommonStepIndicator(this, 1, 3);
    	TextView titleText = (TextView)findViewById(R.id.indicator_text);
    	titleText.setText(R.string.spot_transfer);
    	
    	// 처음들어왔을 때 idabto를 생성한다.        										
		mServiceCode = "C2092";	    		
    	mUo = new CreditTransferUo();
		mIdAbTo = new IdAbTo(this);
		
		Intent intent = getIntent();
    	mUo.setSendAccountNo(intent.getStringExtra("account_no"));
    	mUo.setSendAccountNoOrgin(intent.getStringExtra("account_no_orgin"));
    	mUo.setSendNewAccountNoOrgin(intent.getStringExtra("new_account_no_orgin"));
    	mUo.setSendBankGubun(intent.getStringExtra("bankGubun"));
    	mAccountName = intent.getStringExtra("account_name");
    	mUo.setSendAccountStartDate(intent.getStringExtra("startDate"));
    	mUo.setSendAccountEndDate(intent.getStringExtra("endDate"));
    	mPayAmountAfterTax = intent.getStringExtra("pay_amount_after_tax");
		
		TextView mTextView01 = (TextView)findViewById(R.id.output_text01);
		// String.valueOf turns a missing extra into the text "null" rather than throwing.
		mTextView01.setText(new StringBuilder(String.valueOf(mPayAmountAfterTax)).append("원").toString());
		
		mEditView03 = (EditText)findViewById(R.id.output_text03);   
		mEditView03.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			// Reformatting edits the Editable, which fires afterTextChanged again; the flag makes
			// the nested call a no-op and so prevents endless recursion.
			public void afterTextChanged(Editable s)
			{
				if ( ! mIsInChanging){
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}
		});
		
		mEditView04 = (EditText)findViewById(R.id.output_text04);
    	mIsOnceStarted = false;      	
    	// TYPE_NULL stops the system keyboard from opening, so the secure keypad is the only
    	// input. The onActivityResult branch for request code 1 stores the encrypted value in mPwd
    	// and puts only dummy text in this field.
    	mEditView04.setInputType(InputType.TYPE_NULL);
    	addPasswordField(mEditView04, 1,"출금계좌비밀번호", 4, 1);
    	
    	mEditView05 = (EditText)findViewById(R.id.output_text05);
    	// Focus and click both open the deposit-account list, so either tapping the field or
    	// moving focus into it starts the picker.
    	mEditView05.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.d(TAG, "editView01 click...");
					onViewList();
				}
			}
		});

    	mEditView05.setOnClickListener(new View.OnClickListener(){			
			public void onClick(View v) {
				Log.d(TAG, "editView01 click...");
				onViewList();				
			}			
		});
    	
    	Button btn = (Button)findViewById(R.id.common_bottom_btn01);
    	btn.setOnClickListener(new View.OnClickListener() {    		
    		@Override
    		public void onClick(View v) {
    			EditText editText03View = (EditText)findViewById(R.id.output_text03);
    			EditText editText04View = (EditText)findViewById(R.id.output_text04);
    			// The double negation means the code below runs only when inputDataCheck returns
    			// true.
    			if((!inputDataCheck()) == false)
    			{	
    				// Sends the encrypted keypad value inside a tag, never the displayed dummy
    				// text.
    				String password = "<E2K_NUM=" + mPwd + ">";
    				mUo.setSendAccountPasswd(password);
    				
    				String spin_text = mSpinM.getText().toString();
    				// For the first type, the entered amount and the after-tax interest are passed
    				// together to convertDecimalFormatWithAdd. The second type sends the entered
    				// text unchanged.
    				if(spin_text.equals(types[0]))
    				{
    					mUo.setSendType("1");
        				mUo.setSendTypeName(getResources().getString(R.string.part_withdraw_principal));        				
        				mUo.setWithdrawalAmountOrgin(UiIntegrityCheck.convertDecimalFormatWithAdd(editText03View.getText().toString(), mPayAmountAfterTax, 0, 7));
    				}
    				else
    				{
    					mUo.setSendType("2");
        				mUo.setSendTypeName(getResources().getString(R.string.part_withdraw_receipt));        				
        				mUo.setWithdrawalAmountOrgin(editText03View.getText().toString());
    				}
    				
    				// Must run after all mUo setters above, because generateRequestString reads
    				// the values from mUo.
    				String requestXmlText = generateRequestString(mServiceCode);
    				// Clears only the masked display. mPwd keeps the encrypted value, so
    				// inputDataCheck fails on the next press until the keypad fills the field
    				// again.
    				editText04View.setText("");
    				Log.d(TAG, "requestXmlText: " + requestXmlText);
    				sendSBankXmlReqeust(mServiceCode, null, requestXmlText, null, null, mXmlResponseHandler);
    			}
    		}
    	});
    	
    	// Both labels must be filled before any click handler runs, since the handlers compare the
    	// toggle text against them.
    	types = new String[2];
    	types[1] = getResources().getString(R.string.part_withdraw_receipt);
		types[0] = getResources().getString(R.string.part_withdraw_principal);
		mSpinM = (TextView)findViewById(R.id.spin_m);
    	mSpinM.setText(types[0]);
    	
		Button spin_l = (Button)findViewById(R.id.spin_l);
		Button spin_r = (Button)findViewById(R.id.spin_r);
    	
    	// With only two choices, the left and right arrows do the same thing: each swaps to the
    	// other label.
    	spin_l.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String spin_text = mSpinM.getText().toString();
				if(spin_text.equals(types[0])) mSpinM.setText(types[1]);
				else
					mSpinM.setText(types[0]);
			}
		});
		spin_r.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String spin_text = mSpinM.getText().toString();
				if(spin_text.equals(types[0])) mSpinM.setText(types[1]);
				else
					mSpinM.setText(types[0]);
			}
		});
		handlerRegister();		
	}
	
	public void setUserUiValues() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 carries the keypad result, request code 2 the deposit account picked from
		// the list, and REQUEST_FINISH_NEXT the outcome of the confirm screen.
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG,"onActivityResult call..." + requestCode + ":" + resultCode);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				mPwd = data.getStringExtra("encdata"); // 암호화된 비밀번호를 여기에 저장한다.
				mEditView04.setText(data.getStringExtra("dummydata"));
				break;
			}
		} else if (requestCode == 2) {
			// 계좌 목록에서 선택한 입금계좌이다.
			switch (resultCode) {
			case UiStatic.RESULT_OK:				
				String accountNo = data.getStringExtra("account_no");				
				Log.d(TAG, "account no: " + accountNo);
				
				if (mEditView05 == null) {
					mEditView05 = (EditText)findViewById(R.id.output_text05);			
				}
				
				mEditView05.setText(accountNo);
				mUo.setDepositAccountNo(data.getStringExtra("account_no"));
				mUo.setDepositBankGubun(data.getStringExtra("bankGubun"));
				mUo.setDopositNewAccountNoOrgin(data.getStringExtra("new_account_no"));
				break;
			}
		} else if (requestCode == UiStatic.REQUEST_FINISH_NEXT) {
			// RESULT_STAY and any unlisted code clear the password display so it must be entered
			// again; RESULT_FINISH closes this screen as well.
			switch (resultCode) {
			case UiStatic.RESULT_STAY:
				mEditView04.setText("");
				break;
			case UiStatic.RESULT_FINISH:
				finish();
				break;
			default:
				mEditView04.setText("");				
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = true;
		result = super.onCreateOptionsMenu(menu);
		// MenuManager fills the options menu; the value from the superclass is returned unchanged.
		new MenuManager(this, menu);
		return result;
	}
	
	public void handlerRegister() {
		// The progress dialog is dismissed before parsing, so it closes whether parsing succeeds
		// or fails. On success, setUiValues moves on to the confirm screen.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				try {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					mProgressDialog = null;
					Document responseXmlDocument = null;
					responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ab13EditView.this);
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab13EditView.this);
					Ab13EditView.this.dialog = new AlertDialog.Builder(Ab13EditView.this)
					.setTitle("").setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									mEditView04.setText("");
								}
							}).setCancelable(false).create();
					Ab13EditView.this.dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Ab13EditView.this);
					Ab13EditView.this.dialog = new AlertDialog.Builder(Ab13EditView.this)
					.setTitle("").setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					Ab13EditView.this.dialog.show();
				}
			}

			// Transport errors only close the progress dialog and log the text from
			// SBankConnection; no dialog is built here.
			public void handleError(Throwable th) {
				if(mProgressDialog != null) mProgressDialog.dismiss();
				mProgressDialog = null;
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ab13EditView.this);
				Log.e(TAG, errValue);				
			}
		};
	}
	
	/**
	 * Copies the account holder name from the parsed response into mUo, then forwards every mUo
	 * field as an extra. The confirm screen is started with REQUEST_FINISH_NEXT so its result
	 * reaches onActivityResult.
	 */
	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		mIdAbTo.setAb13UiValues(responseXmlDocument);
		mUoReceiver = mIdAbTo.getAbUo();
		mUo.setSendAccountCustomerName(mUoReceiver.getSendAccountCustomerName()); // 예금주
		
		// Ab14 확인 화면으로 이동한다.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB14_CONFIRM_VIEW");
		intent.setPackage(getPackageName());
		intent.putExtra("sendAccountNo", mUo.getSendAccountNo());
		intent.putExtra("sendAccountNoOrgin", mUo.getSendAccountNoOrgin());
		intent.putExtra("account_name", mAccountName);
		intent.putExtra("withdrawalAmountOrgin", mUo.getWithdrawalAmountOrgin());
		intent.putExtra("send_type", mUo.getSendType());
		intent.putExtra("send_type_name", mUo.getSendTypeName());
		intent.putExtra("depositAccountNo", mUo.getDepositAccountNo());
		intent.putExtra("sendAccountStartDate", mUo.getSendAccountStartDate());
		intent.putExtra("sendAccountEndDate", mUo.getSendAccountEndDate());
		intent.putExtra("deposotBankGubun", mUo.getDepositBankGubun());
		intent.putExtra("sendBankGubun", mUo.getSendBankGubun());
		intent.putExtra("securityCardIndex", mUo.getSecurityKeyIndex());
		intent.putExtra("sendAccountPasswd", mUo.getSendAccountPasswd());
		intent.putExtra("depositNewAccountNoOrgin", mUo.getDopositNewAccountNoOrgin());
		intent.putExtra("sendAccountCustomerName", mUo.getSendAccountCustomerName());
		startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
	}
	
	/**
	 * Shows the progress dialog before sending; a successful send leaves it open until
	 * mXmlResponseHandler dismisses it. A null signData, as from the submit button, picks the
	 * plain service path.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String securityKeypadIndex, String requestXmlText, String signData,
			String signTitle, SHTTPResponseHandler xmlReponseHandler) {

		Log.d(TAG, new StringBuilder("requestXmlText: ").append(requestXmlText).toString());
		
		boolean isConnectionPossible = false;
		// 요 사이에 Processing Dialog가 떠있어야 한다.
		mProgressDialog = InLoadingDialog.show(this);
		try {
			if (signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}			
		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());
			if(mProgressDialog != null) mProgressDialog.dismiss();
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(this).setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			if(mProgressDialog != null) mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		// Connection이 되지 않았을 때!
		if (!isConnectionPossible) {		
			// SBank와 통신을 할 수 없습니다...(Lordara Crypto Module Error)
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(mProgressDialog != null) mProgressDialog.dismiss();
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Reads mServiceCode instead of its parameter; the only caller here passes that same field.
	 * With "C2092" the root element opens as <S_RIBC2092 requestMessage="S_RIBC2092"
	 * responseMessage="R_RIBC2092" serviceCode="C2092"> and closes as </S_RIBC2092>.
	 */
	public String generateRequestString(String serviceCode) {
		String reservationField1 = "WithdrawStep1";
		String sampleXmlText = new StringBuilder("<S_RIB").append(mServiceCode)
					.append(" requestMessage=\"S_RIB").append(mServiceCode).append("\"")
					.append("  responseMessage=\"R_RIB").append(mServiceCode)
					.append("\"").append("  serviceCode=\"").append(mServiceCode).append("\">").toString();
		
		// Child elements take their values from mUo as they are at call time; a field never set is
		// written as the text "null".
		String returnMsg = "<출금계좌비밀번호" +
				"  value=\""	+ mUo.getSendAccountPasswd() + "\"" +
				"/>" + 
				"<출금계좌번호" + 
				" value=\"" + mUo.getSendAccountNoOrgin() + "\"" + 
				"/>" +
				"<은행구분" + 
				" value=\"" + mUo.getSendBankGubun() + "\"" +
				"/>" +
				"<납부금액" + 
				" value=\"" + mUo.getWithdrawalAmountOrgin() + "\"" +
				"/>" +				
				"<reservationField1" + 
				" value=\"" + reservationField1 + "\"" +
				"/>";

		// appended되는 셋팅값
		return (new StringBuilder(String.valueOf(sampleXmlText))
								.append(returnMsg)
								.append("<COM_SUBCHN_KBN value=\"")	.append("03").append("\"/> ")
								.append("</S_RIB").append(mServiceCode).append(">").toString());
	}
	
	/**
	 * Checks run in order (amount, four-digit password, deposit account, then the type rule) and
	 * stop at the first failure; each helper is passed this Activity as its first argument. Only a
	 * failed password check clears its field.
	 */
	public boolean inputDataCheck() {

		EditText editText03View = (EditText)findViewById(R.id.output_text03);
		EditText editText04View = (EditText)findViewById(R.id.output_text04);
		EditText editText05View = (EditText)findViewById(R.id.output_text05);
		
		if(UiIntegrityCheck.checkEditTextTransferMoney(this, editText03View.getText().toString().trim()) == false) {
			mResultCheck = false;
			return false;
		}
		
		if (UiIntegrityCheck.checkEditText4Digits(this, editText04View.getText().toString().trim()) == false) {
			editText04View.setText("");
			mResultCheck = false;
			return false;
		}
		
		if (UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(this, "신한", editText05View.getText().toString().trim()) == false) {
			mResultCheck = false;
			return false;
		}
		
		String spin_text = mSpinM.getText().toString();
		// Applies only to the second type. It is blocked only when compareToBetweenNumbers returns
		// -1 for the entered amount against the after-tax interest, and the dialog shows both
		// values.
		if(spin_text.equals(types[1])
				&& UiIntegrityCheck.compareToBetweenNumbers(mEditView03.getText().toString(), mPayAmountAfterTax) == -1)
		{
			dialog = new AlertDialog.Builder(Ab13EditView.this)
			.setTitle("")
			.setMessage("수령액기준 출금인 경우 출금금액은 세후지급이자보다 커야합니다. " +
					"입력한 출금금액 = " + mEditView03.getText().toString() +
					"원, 세후지급이자 = " + mPayAmountAfterTax + "원")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return false;
		}

		return true;
	}

	// 입금계좌 목록 화면을 띄운다.
	public void onViewList() {
		// mIsFirst is set back to true at the end of every call, so the list opens each time this
		// runs.
		if(mIsFirst){
			// Window의 모든 키보드를 숨긴다.
			InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides any open keyboard before the account list opens.
			mgr.hideSoftInputFromWindow(mEditView05.getWindowToken(), 0);
			// 계좌번호 목록보기로 이동시킨다.
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB13_1_LIST_VIEW");
			// Request code 2 routes the chosen account into onActivityResult, which fills the
			// deposit-account field and mUo.
			startActivityForResult(intent, 2);
		}
		
		mIsFirst = true;		
	}
}
