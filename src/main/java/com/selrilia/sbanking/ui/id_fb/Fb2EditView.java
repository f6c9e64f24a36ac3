/*
 * Collects the details of one giro bill, checks them, sends a C2090 request, and on a good reply
 * passes the entered values to a confirmation screen. onCreate copies the incoming intent extras
 * into a GiroUo, picks a layout by the jangpyo type and wires the listeners. The withdrawal
 * account arrives from a list screen (request 2) and the encrypted password from the keypad
 * (request 1), both through onActivityResult. The execute button runs inputDataCheck, then
 * generateRequestStringC2090, then sendSBankXmlReqeust, whose response handler calls
 * proceedNextView. mProgressDialog is shared by these paths and is dismissed and set to null on
 * their error paths and before moving on.
 */
package com.selrilia.sbanking.ui.id_fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.selrilia.sbanking.to.IdFbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.GiroUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;

public class Fb2EditView extends NSHCKeyPadView {
	private final static String TAG = "Fb2EditView";
	private LayoutInflater mInflater = null;
	private GiroUo mUo = null;
	private GiroUo mUoReceiver = null;
	private IdFbTo mTo = null;
	private TextView mTextGiroNumber = null;
	private TextView mTextOrganizationName = null;
	private TextView mTextTitleCustomerNumber = null;
	private TextView mTextAmountVerificationNumber = null;
	private TextView mTextCharacterCount = null;
	private EditText mEditPaymentAmount = null;
	private EditText mEditCustomerQueryNumber = null;
	private EditText mEditPaymentYearMonth = null;
	private EditText mEditPayerName = null;
	private EditText mEditAmountVerificationNumber = null;
	private EditText mEditWithdrawAccountNumber = null;
	private EditText mEditPassWord = null;
	private EditText mEditPhoneNumber = null;
	private String mServiceCode = null;
	private String requestXmlText = null;
	/**
	 * Built in the execute click as "<E2K_NUM=" + mPwd + ">", then both sent in the request and
	 * forwarded to the confirmation screen as "_VKE2E_accountPassword".
	 */
	private String clientKeypadPassword;
	private String mPayerName = null;
	/**
	 * Set from the "jangpyo_type" extra. "M" selects the fb8 layout, which has no amount
	 * verification field and no help buttons. "Q" hides the first help button. "O" and "Q" each
	 * get their own customer-number label and help image.
	 */
	private String strJangpyo = null;
	
	private boolean mIsOnceStarted = false;
	private boolean mIsFirst = false;
	/**
	 * Shared by both text watchers. A watcher that edits its own Editable fires afterTextChanged
	 * again, and this flag makes that nested call do nothing.
	 */
	private boolean mIsInChanging = false;
	
	/**
	 * Encrypted keypad data taken from the request-1 result. It stays null until the keypad
	 * returns.
	 */
	private String mPwd = null;
	
	private InLoadingDialog mProgressDialog;
	
	/**
	 * analyzeHttpResponse throws on a failed or unparsable reply, so proceedNextView runs only
	 * when parsing succeeds. Either catch dismisses the progress dialog and shows the exception's
	 * message in a dialog with an OK button that does nothing.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			try {				
				XmlUtils.analyzeHttpResponse(response, Fb2EditView.this);
				proceedNextView();
			}
			catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fb2EditView.this);
		    	dialog = new AlertDialog.Builder(Fb2EditView.this).setTitle("")
		    		.setMessage(tpe.getReasonMessage())
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {					
				          public void onClick(DialogInterface dialog, int whichButton) {
				          }
				        })
				        .setCancelable(false)
				        .create();
				dialog.show();
			}
			catch (Exception e) {
				e.printStackTrace();
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerException(e, Fb2EditView.this);
		    	dialog = new AlertDialog.Builder(Fb2EditView.this).setTitle("")
		    		.setMessage(e.getMessage())
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {					
				          public void onClick(DialogInterface dialog, int whichButton) {
				          }
				        })
				        .setCancelable(false)
				        .create();
				dialog.show();
			}
		}

		@Override
		public void handleError(java.lang.Throwable th) {
			// On a transport error the dialog is closed and the password field is emptied, so the
			// keypad has to be used again before a retry.
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Fb2EditView.this);
			Log.e(TAG, errValue);
			mEditPassWord.setText("");
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		

		// A window feature must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		mTo = new IdFbTo(this);
		mUo = new GiroUo();
		Intent data = getIntent();
		
		//인텐트로 받은 data 저장
		mUo.setGiroNumber(data.getStringExtra("giro_number"));
		mUo.setPaymentId(data.getStringExtra("payment_id"));
		mUo.setPayerName(data.getStringExtra("payer_name"));  
		mUo.setOrganizationName(data.getStringExtra("organization_name"));
		mUo.setCustomerQueryNumber(data.getStringExtra("customer_query_number"));
		mUo.setImposementYearMonth(data.getStringExtra("imposement_year_month"));
		mUo.setPaymentAmount(data.getStringExtra("payment_amount"));
		mUo.setPaymentAmountOrg(data.getStringExtra("payment_amount_org"));
		mUo.setPaymentDueDate(data.getStringExtra("giro_due_date"));
		mUo.setPaymentDueDateOrg(data.getStringExtra("giro_due_date_org"));
		mUo.setNotificationType(data.getStringExtra("notification_type"));
		mUo.setDueDateInOut(data.getStringExtra("due_date_in_out"));
		mUo.setPublishType(data.getStringExtra("publish_type"));	  
		mUo.setGita(data.getStringExtra("gita")); 
		mUo.setJangpyoType(data.getStringExtra("jangpyo_type")); 
		mPayerName = mUo.getPayerName();

		
		strJangpyo = mUo.getJangpyoType();          //장표구분 저장

		// The "jangpyo_type" extra must be present. If it is missing, strJangpyo is null and this
		// call throws before any layout is set.
		if(strJangpyo.equals("M")){	
			setContentView(R.layout.fb8_edit_view);
		}else{
			setContentView(R.layout.fb2_edit_view); //레이아웃 지정 
		}
		
		Log.d(TAG,"JANGPYO_TYPE : "+mUo.getJangpyoType());
		mInflater = getLayoutInflater();
		
		//단계 Image
		UiStatic.setUpCommonStepIndicator(this, 2, 4);
		
		//1. 거래업무명 변경
		TextView textIndicator = (TextView) findViewById(R.id.indicator_text);
		textIndicator.setText(R.string.fa_menu_02);
	    
		//2.TextView
		mTextGiroNumber = (TextView) findViewById(R.id.output_text01); 
		mTextOrganizationName = (TextView) findViewById(R.id.output_text02);
		mTextTitleCustomerNumber = (TextView) findViewById(R.id.output_text03);
		// Called only after strJangpyo is set and the title view is found, because changeTextView
		// reads both.
		changeTextView();
		mTextCharacterCount = (TextView) findViewById(R.id.output_text05);
		mTextCharacterCount.setText("(0번째)");

		//3.EditText
		mEditPaymentAmount = (EditText) findViewById(R.id.input_edittext01);
		mEditCustomerQueryNumber = (EditText) findViewById(R.id.input_edittext02);
		mEditPaymentYearMonth = (EditText) findViewById(R.id.input_edittext03);
		mEditPayerName = (EditText) findViewById(R.id.input_edittext04);
		
		// These views exist only in the non-"M" layout. For "M" the amount-verification fields
		// stay null, and inputDataCheck and proceedNextView test for that.
		if(!strJangpyo.equals("M")){
	        mTextAmountVerificationNumber = (TextView) findViewById(R.id.output_text04);

	        mEditAmountVerificationNumber = (EditText) findViewById(R.id.input_edittext05);
			//Help Button 기능 넣기//
			//2. Set-up Help Button
			Button buttonHelp1 = (Button)findViewById(R.id.middle_btn01);
			
			// The "Q" type has no first help button. Any other non-"M" type wires it to the same
			// help screen as the second button.
			if(strJangpyo.equals("Q")){
				buttonHelp1.setVisibility(View.GONE);
			}else{
				
				buttonHelp1.setOnClickListener(new Button.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startHelpView();
						
					}
				});
			}
			
			//2. Set-up Help Button
			Button buttonHelp2 = (Button)findViewById(R.id.middle_btn02);
			buttonHelp2.setOnClickListener(new Button.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startHelpView();
					
				}
			});
		}
		//4.EditVIew
		mEditWithdrawAccountNumber = (EditText) findViewById(R.id.input_edittext06);
		mEditPassWord= (EditText) findViewById(R.id.input_edittext07);
		mEditPhoneNumber = (EditText) findViewById(R.id.input_edittext08);
		// Keeps at most 8 characters. A 10-character name becomes its first 8, and a name of 8 or
		// fewer characters is shown as it is.
		if(mUo.getPayerName() != null && mUo.getPayerName().length() > 7) {
			mEditPayerName.setText(mUo.getPayerName().substring(0, 8));
		}else {
			mEditPayerName.setText(mUo.getPayerName());
		}
		
		//7.자동이체 요청 버튼
		Button buttonExec = (Button) findViewById(R.id.bottom_btn_01);
		buttonExec.setOnClickListener(new Button.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (inputDataCheck()) {
					// clientKeypadPassword must be set before generateRequestStringC2090 runs,
					// because that method puts it in the table. If the keypad never returned, mPwd
					// is null and is concatenated as "null".
					clientKeypadPassword="<E2K_NUM="+mPwd+">";
					requestXmlText = generateRequestStringC2090("S_RIBC2090");
					// The visible dummy password is cleared as soon as the request text is built.
					mEditPassWord.setText("");
					sendSBankXmlReqeust("C2090",requestXmlText,null,null,mXmlResponseHandler01);
				}
			}
		});
		
		mIsOnceStarted = false; 
		
		
		// TYPE_NULL keeps the system keyboard from opening; clicks still arrive because the
		// field stays clickable.
		mEditPassWord.setInputType(InputType.TYPE_NULL);
		mEditPassWord.setClickable(true);
		// Registers the password field with the keypad base class under request code 1, the same
		// code that onActivityResult reads "encdata" from.
		addPasswordField(mEditPassWord, 1, "출금계좌비밀번호", 4, 1);
		
		// The account number is never typed. A click, or gaining focus, opens the account list,
		// whose result fills the field.
		mEditWithdrawAccountNumber.setInputType(InputType.TYPE_NULL);
		mEditWithdrawAccountNumber.setClickable(true);
		mEditWithdrawAccountNumber.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG, "editView02 click...");
				onViewList();
			}
		});
		
		// Also opens the list when the field gains focus in some other way than a click, for
		// example on the first tap.
		mEditWithdrawAccountNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.d(TAG, "editView02 click...");
					onViewList();
				}
			}
		});
		
		mEditPaymentAmount.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				//9. UI관련 추가사항 - 모든 입력 타입(신입, 해지, 변경)에 대해서, 입력창의 금액 입력부분에 onChange 이벤트 발생시 금액 길이 체크 및 자릿수 콤마 찍기
				if(!mIsInChanging) {
					mIsInChanging = true;
					// Adds thousands separators in place. That edit fires this watcher again,
					// which the flag turns into a no-op.
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}
		});
		//고객조회번호 입력 글자 수 표시
		mEditCustomerQueryNumber.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {				
				if(!mIsInChanging) {
					mIsInChanging = true;
					// For example, after five characters are typed the label reads " (5번째)".
					mTextCharacterCount.setText(" ("+Integer.toString(s.length())+"번째)");

					mIsInChanging = false;
				}				
			}
		});
		
		// Runs last, after every view it writes to has been found.
		setUiValues();
	}
	
	//출금계좌 선택 시 이동
	public void onViewList() {

		// Hides any soft keyboard before leaving. Request code 2 is matched in onActivityResult to
		// read the chosen account.
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(mEditPassWord.getWindowToken(), 0);
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KC2_1_LIST_VIEW");
		startActivityForResult(intent, 2);
	}
	
	/**
	 * Opens the progress dialog only if one is not already showing. signData selects the signed
	 * endpoint. The only call in this class passes null, so it uses the plain callSmtCommonService
	 * path.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, 
			SHTTPResponseHandler xmlReponseHandler) { 
		Log.d(TAG, "serviceCode: " + serviceCode);
		boolean isConnectionPossible = false;

		if(mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}
		try {
			if(signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);
			}
			else {
				isConnectionPossible = SBankConnection
				.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}
		} catch(HttpFailedException hfe) {
			hfe.printStackTrace();
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}			
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(this).setTitle("")
	        	.setMessage(hfe.getMessage())
		        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int whichButton) {
		          }
		        })
		        .setCancelable(false)
		        .create();
			dialog.show();
			// Returning here means the crypto-module dialog below is not also shown after an HTTP
			// failure.
			return;
		} catch(Exception e) {
			e.printStackTrace();
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}			
			mProgressDialog = null;
		}
		
		// An exception other than HttpFailedException leaves this flag false, so the crypto-module
		// message also appears after that exception's handling above.
		if (isConnectionPossible == false) {
			// Reached when executeRequest returned false, or when it threw an exception other than
			// HttpFailedException.
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}			
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(this).setTitle("")
	        	.setMessage(getString(R.string.lordara_crypto_error))
		        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int whichButton) {
		          }
		        })
		        .setCancelable(false)
		        .create();
			dialog.show();
		}
	}
	
	//C2090 Service 전문 넘길 request String을 만드는 메소드
	public String generateRequestStringC2090(String serviceCode) {
			
		// Hashtable rejects null values. The account and bank fields are set only by the account
		// list result, so an account must be chosen before this runs. 납부금액 is taken from the
		// edited field, with the commas removed.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();

		codeTable.put("출금계좌비밀번호", clientKeypadPassword);
		codeTable.put("출금계좌번호", mUo.getAccountNumberOrg());
		// For example, "1,250,000" is sent as "1250000".
		codeTable.put("납부금액", mEditPaymentAmount.getText().toString().replace(",", "").trim());
		codeTable.put("은행구분", mUo.getBankGubun());
		
		codeTable.put("COM_SUBCHN_KBN","03");
		codeTable.put("svcTag","S_RIBC2090");
		
		String XmlText = XmlUtils.generateRequestString(codeTable);
		// Records which service this request belongs to.
		mServiceCode = "C2090";
		return XmlText;
	}
	
	/**
	 * Checks the fields in screen order and stops at the first failure. Each failure shows its own
	 * dialog, either built here or by the UiIntegrityCheck helper. The method returns true only if
	 * every check passes.
	 */
	public boolean inputDataCheck() {
		//. 납부금액(소수점 두자 이상 입력 방지)
		if(!UiIntegrityCheck.checkEditTextMoney(this, mEditPaymentAmount.getText().toString().trim(), "납부금액")) {
			return false;
		}
		
		//고객조회번호
		if(mEditCustomerQueryNumber.getText() != null 
				&& mEditCustomerQueryNumber.length() <= 20
				&& mEditCustomerQueryNumber.length() != 0) {
		} else {
			if(!strJangpyo.equals("M")){
				dialog = new AlertDialog.Builder(this).setTitle(R.string.notification)
		    		.setMessage(R.string.fb_alert_02)
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {					
				          public void onClick(DialogInterface dialog, int whichButton) {
				          }
				        })
				        .setCancelable(false)
				        .create();
				dialog.show();
				return false;
			}else{
				dialog = new AlertDialog.Builder(this).setTitle(R.string.notification)
			    		.setMessage(R.string.fb_alert_03)
				        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {					
					          public void onClick(DialogInterface dialog, int whichButton) {
					          }
					        })
					        .setCancelable(false)
					        .create();
					dialog.show();
					return false;
			}
		}
		
		//4. 납입년월
		if(mEditPaymentYearMonth.getText() != null 
				&& mEditPaymentYearMonth.length() == 6) {		
		} else {
			dialog = new AlertDialog.Builder(this).setTitle(R.string.notification)
	    		.setMessage(R.string.fb_alert_04)
		        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {					
			          public void onClick(DialogInterface dialog, int whichButton) {
			          }
			        })
			        .setCancelable(false)
			        .create();
			dialog.show();
			return false;
		}
		
		//5. 납부자명
		if(!UiIntegrityCheck.checkEditTextPayerName(this, mEditPayerName.getText().toString().trim())) {
			return false;
		}
		
		//6. 금액검증번호
		if(mEditAmountVerificationNumber != null){
			if(mEditAmountVerificationNumber.getText() != null 
    				&& mEditAmountVerificationNumber.length() == 1) {		
			} else {
				dialog = new AlertDialog.Builder(this).setTitle(R.string.notification)
				.setMessage(R.string.fb_alert_06)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {					
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
				return false;
			}
		}
		//7. 출금계좌번호
		if(!UiIntegrityCheck.checkEditTextMoneyOutAccountNumbers(
				this, "신한은행", mEditWithdrawAccountNumber.getText().toString().trim())) {
			return false;
		}
		
		//8. 출금계좌 비밀번호
		if(!UiIntegrityCheck.checkEditText4Digits(this, mEditPassWord.getText().toString().trim())) {
			return false;
		}
		
		//9. 휴대전화 번호
		if(!UiIntegrityCheck.checkEditTextPhoneNumber(this, mEditPhoneNumber.getText().toString().trim(), getString(R.string.fa4_unit_03))) {
			return false;
		}
		
		return true;
	}
	
	//UI 공통사항 처리
	public void setUiValues() {
		//2. 출금계좌번호
		mEditWithdrawAccountNumber.setText(mUo.getAccountNumber());
		mTextGiroNumber.setText(mUo.getGiroNumber());
		mTextOrganizationName.setText(mUo.getOrganizationName());
	}
	
	
	/**
	 * Types other than "O", "Q" and "M" keep the label defined in the layout.
	 */
	public void changeTextView(){
		
		if(strJangpyo.equals("O")){
			mTextTitleCustomerNumber.setText(getString(R.string.fb2_unit_01_1));
		}else if(strJangpyo.equals("Q")){
			mTextTitleCustomerNumber.setText(getString(R.string.fb3_unit_01_2));
		}else if(strJangpyo.equals("M")){
			mTextTitleCustomerNumber.setText(getString(R.string.fb3_unit_01_2));
		}
	}
	
	//Help View 이동 
	public void startHelpView(){
		
		
		if(strJangpyo.equals("O")){
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FB2_2_HELP_VIEW");
			intent.putExtra("jangpyo_type", "O"); 
			startActivity(intent);
		}else if(strJangpyo.equals("Q")){
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FB2_2_HELP_VIEW");
			intent.putExtra("jangpyo_type", "Q"); 
			startActivity(intent);
		}else if(strJangpyo.equals("M")){
			//지로용지는 HELP 없음
		}
	}
	
	//확인 응답 전문 수신 이후 화면 이동
	public void proceedNextView() {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FB3_CONFIRM_VIEW");
				
				mUo.setPayerName(mEditPayerName.getText().toString()); //납부자명 셋팅
				intent.putExtra("giro_number", mUo.getGiroNumber());
				intent.putExtra("payer_name", mUo.getPayerName());
				intent.putExtra("organization_name", mUo.getOrganizationName());
				intent.putExtra("jangpyo_type", mUo.getJangpyoType()); 
				
				intent.putExtra("customer_query_number", mEditCustomerQueryNumber.getText().toString());
				intent.putExtra("imposement_year_month", mEditPaymentYearMonth.getText().toString());
				//9. UI관련 추가사항 - 모든 입력 타입(신입, 해지, 변경)에 대해서, 입력창의 금액 입력부분에 onChange 이벤트 발생시 금액 길이 체크 및 자릿수 콤마 찍기 
				intent.putExtra("payment_amount", mEditPaymentAmount.getText().toString());
				// payment_amount keeps its commas for display, and payment_amount_org has them
				// removed.
				intent.putExtra("payment_amount_org", UiIntegrityCheck.convertMoneyWithoutComma(mEditPaymentAmount.getText().toString())); 
				// The verification field is null for "M" forms, so that extra is sent only for
				// other types.
				if(!strJangpyo.equals("M")) {
					intent.putExtra("amount_verification",  mEditAmountVerificationNumber.getText().toString());
				}
				intent.putExtra("account_no",  mUo.getAccountNumber()); 
				intent.putExtra("account_no_orgin",             mUo.getAccountNumberOrg());
				intent.putExtra("phoneNumber", mEditPhoneNumber.getText().toString());
				intent.putExtra("_VKE2E_accountPassword", clientKeypadPassword);


		//2. 내부변수 초기화
		mEditPassWord.setText("");
		
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}	
		
		// The confirmation screen's result comes back as REQUEST_FINISH_NEXT and is handled in
		// onActivityResult.
		startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				mPwd = data.getStringExtra("encdata");
				mEditPassWord.setText(data.getStringExtra("dummydata"));
			}
		}
		//출금계좌번호 조회 결과 처리
		else if (requestCode == 2) {
			//출금계좌번호 조회(Progress 종료)
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}	
			if (resultCode == UiStatic.RESULT_OK) {
				// All three values are required later. generateRequestStringC2090 puts
				// accountNumberOrg and bankGubun in a Hashtable, which rejects null.
				mUo.setAccountNumberOrg(data.getStringExtra("accountNumberOrg"));
				mUo.setAccountNumber(data.getStringExtra("accountNumber"));
				mUo.setBankGubun(data.getStringExtra("bankGubun"));
				mEditWithdrawAccountNumber.setText(mUo.getAccountNumber());
				setUiValues();
			}	
		}
		else if (requestCode == 11) {
			//처리 없음
		}
		else if (requestCode == 12) {
			//처리 없음
		}
		else if (requestCode == UiStatic.REQUEST_FINISH_NEXT) {
			// RESULT_STAY and any unlisted result clear the password for another attempt.
			// RESULT_FINISH passes the same result on to this screen's caller before closing,
			// while RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK closes without setting a result.
			if (resultCode == UiStatic.RESULT_STAY) {
				mEditPassWord.setText("");
			}
			else if (resultCode == UiStatic.RESULT_FINISH) {
				setResult(UiStatic.RESULT_FINISH);
				finish();
			}
			else if (resultCode == UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK) {
				finish();
			} else {
				mEditPassWord.setText("");
			}
		}
		else if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {			
			// If the security check fails, this screen closes.
			if (resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL) {
				finish();
			}          

		}
	}
}
