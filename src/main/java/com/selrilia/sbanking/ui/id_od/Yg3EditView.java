/*
 * Collects the inputs for a loan secured by a deposit account: the pledged account, its 4-digit
 * keypad password, the requested amount, the payout account and an employment-status value.
 * Account and status values are chosen in popup activities, and their results come back through
 * onActivityResult. init wires the widgets, builds three response handlers, shows a loading dialog
 * and at once sends the D3606 request, whose answer fills the info text. The limit button or field
 * sends an L1310 request, and its handler writes the limit into the limit field. The subscribe
 * button runs the check methods in a fixed order and then sends S_RIBC2092; a parsed reply leads
 * to goNextPage, which hands the values to a confirm screen and closes this one.
 */
package com.selrilia.sbanking.ui.id_od;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdOdTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Screen activity built on NSHCKeyPadView, whose addPasswordField is used in init to attach the
 * keypad to the password field.
 */
public class Yg3EditView extends NSHCKeyPadView {
	private EditText mInput_Account_Dambo;	// 대출신청계좌
	private EditText mInput_Account_Put;	// 입금계좌번호
	private EditText mInput_Password;		// 담보계좌 비밀번호
	private EditText mInput_Limit_Money;		// 대출한도금액
	private EditText mInput_Need_Money;		// 대출신청금액
	private EditText mInput_Empl;			// 종사상지위 정보입력

	private Button mButton_Limit_Money;
	private Button mButton_Subscription;		// 대출가입버튼
	private Button mButton_Search_Empl;		// 종사상 지위 조회버튼

	/**
	 * Set when the pledged-account focus listener opens the account popup, so that focus does not
	 * open it again; a RESULT_OK_2 result clears it.
	 */
	private boolean isPopupList1 = false;
	/**
	 * Account number from the popup's "new_account_no_orgin" extra. It is sent as the pledged
	 * account in L1310 and as the withdrawal account in S_RIBC2092, while the field itself shows
	 * the "account_no" extra.
	 */
	private String newAccountNo1 = null;//출금계좌번호.
	private String mAccountName1 = null;//출금 계좌 별칭
	private String mBankCode1 = null;
	/**
	 * Same guard for the payout-account popup; RESULT_OK_3 and RESULT_FINISH both clear it.
	 */
	private boolean isPopupList2 = false;
	private String newAccountNo2 = null;
	private String mAccountName2 = null;
	private String mBankCode2 = null;
	/**
	 * Re-entry guard: fixEditableMoneyWithComma edits the Editable, which fires afterTextChanged
	 * again, and this flag makes that nested call do nothing.
	 */
	private boolean mIsInChanging = false;

	/**
	 * The dummy value comes from "dummydata" in the keypad result; its length is what
	 * checkWrongPassword tests.
	 */
	private String m_strDummyPass; //가상 비밀번호값.
	/**
	 * The "encdata" keypad value; it is embedded in the S_RIBC2092 request and passed on to the
	 * confirm screen.
	 */
	private String m_strRealPass;//실제 비밀번호값.

	private SHTTPResponseHandler mHandler_Dambo;	// 한도금액 조회에 대한 응답 핸들러.
	private SHTTPResponseHandler mHandler_D3606;	// 안내문구 조회에 대한 응답 핸들러.
	private SHTTPResponseHandler mHandler_C2092;    // 대출입금의 정상 거래에 대한 응답 핸들러.
	private final String TAG = "[Yg3EditView]";
	/**
	 * Loading dialog shared by the initial request, the subscribe request, all three handlers and
	 * the send failures; each of these dismisses it and sets it to null.
	 */
	private InLoadingDialog mProgressDialog = null; 

	/**
	 * The id for a progress dialog; every other id below maps to a one-button alert in
	 * onCreateDialog.
	 */
	private static final int DIALOG_LIMIT_MONEY = 300;
	private static final int DIALOG_NO_DAMBO_ACCOUNT = 301;  //대출신청계좌가 입력되지 않았을시 다이얼로그.
	private static final int DIALOG_NO_PASSWORD = 302;//비빌번호가 입력되지 않았을시 다이얼로그.
	private static final int DIALOG_WRONG_PASSWORD = 303;//잘못된 비밀번호가 입력시 다이얼로그.
	private static final int DIALOG_NO_LOAN = 304;//대출환대금액이 입력지 않았을시.
	private static final int DIALOG_NO_INPUT_ACCOUNT = 305;//입금계좌 번호가 입력되지 않았을시.
	private static final int DIALOG_OVER_LOAN = 306;//대출신청금액이 10만원~5,000만원 범위를 벗어났을시 다이얼로그.
	private static final int DIALOG_NO_TEN_LOAN = 307; //대출금이 10만원단위로 입력되지 않았을시.
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yg3_edit_view);

		init();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for an id that matches no case, so showDialog gets no dialog for unknown ids.
		Dialog dialog = null;

		// Non-cancelable, so it stays up until a handler or sendLimtMoneyXmlRequest calls
		// removeDialog(DIALOG_LIMIT_MONEY).
		if (id == DIALOG_LIMIT_MONEY) {
			ProgressDialog temp = new ProgressDialog(this);
			temp.setMessage("대출한도 조회 중...");
	        temp.setIndeterminate(true);
	        temp.setCancelable(false);
	        dialog = temp;
		}
		else {
			switch (id) {
				case DIALOG_NO_DAMBO_ACCOUNT:
				case DIALOG_NO_PASSWORD:
				case DIALOG_WRONG_PASSWORD:
				case DIALOG_NO_LOAN:
				case DIALOG_NO_INPUT_ACCOUNT:
				case DIALOG_OVER_LOAN:
				case DIALOG_NO_TEN_LOAN:
					// All seven validation ids share one builder, and the inner switch only picks
					// the message.
					String tempMessage = null;
					AlertDialog.Builder retDialog = new AlertDialog.Builder(this);
					switch (id) {
						case DIALOG_NO_DAMBO_ACCOUNT:
							tempMessage = "대출신청계좌번호를 입력하여 주십시오.";
							break;
						case DIALOG_NO_PASSWORD:
							tempMessage = "대출신청계좌 비밀번호를 입력하십시오";
							break;
						case DIALOG_WRONG_PASSWORD:
							tempMessage = "대출신청계좌 비밀번호 4자리를 입력하십시오";
							break;
						case DIALOG_NO_LOAN:
							tempMessage = "대출신청 금액을 입력하십시오";
							break;
						case DIALOG_NO_INPUT_ACCOUNT:
							tempMessage = "입금계좌번호를 입력하여 주십시오.";
							break;
						case DIALOG_OVER_LOAN:
							tempMessage = "대출신청 금액은 10만원에서 5,000만원 사이에서 가능합니다.";
							break;
						case DIALOG_NO_TEN_LOAN:
							tempMessage = "대출신청 금액은 10만원 단위로 입력바랍니다.";
							break;
						default:
							break;	
					}

					retDialog.setMessage(tempMessage);
					retDialog.setPositiveButton(R.string.ok,
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// removeDialog rather than dismiss drops the Activity's cached
									// instance, so the next showDialog for this id builds a fresh
									// alert.
									removeDialog(id);

								}
							});
					dialog = retDialog.create();
					
					break;
                 		

			}
		}
		return dialog;
	}

	public void init() {
		//타이틀 세팅
	
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.od4_title));
		ImageView step3img = (ImageView) findViewById(R.id.common_indicator_step_img1);
		step3img.setImageResource(R.drawable.step_on);	
		
		mInput_Password = (EditText) findViewById(R.id.yg3_edit02);
		// The keypad result for this screen is read in onActivityResult as RESULT_OK with
		// requestCode 1, which fills the field and both password strings.
		addPasswordField(mInput_Password, 1, "담보계좌 비밀번호", 4, 1);
		
		// Starting both strings empty lets checkWrongPassword call length() before any keypad
		// input arrives.
		m_strDummyPass = "";
		m_strRealPass = "";

		mInput_Account_Dambo = (EditText) findViewById(R.id.yg3_edit01);
		// The first click installs a focus listener, replacing any earlier one, and opens the
		// account popup directly. After that, gaining focus also opens it unless isPopupList1 is
		// set. The direct open does not look at the flag.
		mInput_Account_Dambo.setOnClickListener(new EditText.OnClickListener() {

			public void onClick(View v) {
				mInput_Account_Dambo
						.setOnFocusChangeListener(new View.OnFocusChangeListener() {

							public void onClick(View v) {
								if (!isPopupList1) {
									Intent accountListIntent = new Intent(
											"com.selrilia.sbanking.intent.action.ACTION_GA1_2_POPUP_VIEW");
									// Every popup on this screen uses request code 2, so
									// onActivityResult tells them apart by the result code each
									// one returns.
									startActivityForResult(accountListIntent,
											2);
									isPopupList1 = true;
								}

							}

							public void onFocusChange(View arg0, boolean arg1) {
								if (!isPopupList1 && arg1) {
									Intent accountListIntent = new Intent(
											"com.selrilia.sbanking.intent.action.ACTION_GA1_2_POPUP_VIEW");
									startActivityForResult(accountListIntent,
											2);
									isPopupList1 = true;
								}
							}

						});

				Intent accountListIntent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_GA1_2_POPUP_VIEW");
				startActivityForResult(accountListIntent, 2);
			}

		});

		mInput_Need_Money=(EditText)findViewById(R.id.yg3_edit04);
		// Keeps the amount shown with thousands separators as the user types; the checks later
		// strip the commas before parsing.
		mInput_Need_Money.addTextChangedListener(new TextWatcher(){

			public void afterTextChanged(Editable s) {				
					if(!mIsInChanging)
					{
						mIsInChanging=true;
						UiIntegrityCheck.fixEditableMoneyWithComma(s);
						mIsInChanging=false;
					}
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
	
		});

		mInput_Account_Put = (EditText) findViewById(R.id.yg3_edit05);
		// A click always opens the payout-account popup, while focus opens it only when
		// isPopupList2 is clear.
		mInput_Account_Put.setOnClickListener(new EditText.OnClickListener() {
			public void onClick(View v) {
				Intent accountListIntent = new Intent(
				"com.selrilia.sbanking.intent.action.ACTION_GA1_3_POPUP_VIEW");
				startActivityForResult(accountListIntent, 2);
			}
		});
		mInput_Account_Put.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			public void onClick(View v) {
				if (!isPopupList2) {
					Intent accountListIntent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_GA1_3_POPUP_VIEW");
					startActivityForResult(accountListIntent, 2);
	
					isPopupList2 = true;
				}
			}

			public void onFocusChange(View arg0, boolean arg1) {
				if (!isPopupList2 && arg1) {
					Intent accountListIntent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_GA1_3_POPUP_VIEW");
					startActivityForResult(accountListIntent, 2);
	
					isPopupList2 = true;
				}
				
			}		
		});
		
		
		mButton_Limit_Money = (Button) findViewById(R.id.yg3_search);
		// The field text is checked as a guard, but the request itself carries newAccountNo1, the
		// value from the popup result.
		mButton_Limit_Money.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (mInput_Account_Dambo.getText().toString().trim().equals("")) {
					showDialog(DIALOG_NO_DAMBO_ACCOUNT);
				} else {
					// The progress dialog is shown before sending, because a send failure inside
					// sendLimtMoneyXmlRequest removes it again.
					showDialog(DIALOG_LIMIT_MONEY);
					sendLimtMoneyXmlRequest(getLimitMoneyXml(),
							mHandler_Dambo);
				}
			}
		});
		
		mInput_Limit_Money = (EditText) findViewById(R.id.yg3_edit03);
		// Tapping the read-only limit field runs the same limit query as the button.
		mInput_Limit_Money.setOnClickListener(new EditText.OnClickListener() {
			public void onClick(View v) {
				if (mInput_Account_Dambo.getText().toString().trim().equals("")) {
					showDialog(DIALOG_NO_DAMBO_ACCOUNT);
				} else {
					showDialog(DIALOG_LIMIT_MONEY);
					sendLimtMoneyXmlRequest(getLimitMoneyXml(),
							mHandler_Dambo);
				}
			}
		});
		
		mInput_Empl=(EditText)findViewById(R.id.yg3_edit06);
		// The field and the button beside it open the same employment-status popup; the result
		// arrives as RESULT_EMPLOEE_NUMBER.
		mInput_Empl.setOnClickListener(new EditText.OnClickListener() {
			public void onClick(View v) {				
				Intent popupIntent = new Intent(
				"com.selrilia.intent.action.ACTION_PI_JS_LIST_VIEW");
				startActivityForResult(popupIntent, 2);
			}
		});
				
		mButton_Search_Empl=(Button)findViewById(R.id.empl_search);
		mButton_Search_Empl.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				Intent popupIntent = new Intent(
				"com.selrilia.intent.action.ACTION_PI_JS_LIST_VIEW");
				startActivityForResult(popupIntent, 2);
			}			
		});
		
		
		
		// Handles the L1310 reply. It dismisses the loading dialog, parses the reply, removes the
		// limit progress dialog, lets IdOdTo extract the limit and writes it into the limit field.
		mHandler_Dambo = new SHTTPResponseHandler() {

			public void handleResponse(HttpResponse response) {
				try {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}
					
					Document responseXmlDocument = XmlUtils
								.analyzeHttpResponse(response, Yg3EditView.this);

					removeDialog(DIALOG_LIMIT_MONEY);

					//대출한도 모듈로 제어.
					IdOdTo tempTo = new IdOdTo(Yg3EditView.this);
					tempTo.setOd3_1UiValues(responseXmlDocument);
					
					setUiValues2(tempTo.getOd3_limit_money());
					
				} catch (TransactionParsingException tpe) {
					Log.e("[Yg3EditView]", "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg3EditView.this);
					
					String reasonMessage = tpe.getReasonMessage();
					
					removeDialog(DIALOG_LIMIT_MONEY);
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Yg3EditView.this).setTitle("").setMessage(reasonMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
							} }).setCancelable(false).create();
						dialog.show();
					}					
				} catch (Exception e) {
					Log.e("[Yg3EditView]", "mBankCodeAndNameResponseHandler..Exception", e);
					removeDialog(DIALOG_LIMIT_MONEY);
					SBankConnection.treatSHTTPResponseHandlerException(e, Yg3EditView.this);
					String reasonMessage = e.getMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Yg3EditView.this).setTitle("").setMessage(reasonMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								finish();
							} }).setCancelable(false).create();
						dialog.show();
					}					
				}
			}

			// On a transport error both dialogs are closed and the error text from
			// treatSHTTPResponseHandlerError is only logged; no alert is shown here.
			public void handleError(Throwable th) {
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				removeDialog(DIALOG_LIMIT_MONEY);
				Log.e("[Yg3EditView]", SBankConnection.treatSHTTPResponseHandlerError(th, Yg3EditView.this), th);
				String reasonMessage = th.getMessage();
			}
		};
		
		// Handles the echo request sent from init: the parsed comment from IdOdTo goes into the
		// yg3_info text view.
		mHandler_D3606 = new SHTTPResponseHandler() {

			public void handleResponse(HttpResponse response) {
				try {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}
					
					Document responseXmlDocument = XmlUtils
								.analyzeHttpResponse(response, Yg3EditView.this);

					IdOdTo tempTo = new IdOdTo(Yg3EditView.this);
					tempTo.setOd3UiValues(responseXmlDocument);
					
					setUiValues(tempTo.getOd3_comment());

				} catch (TransactionParsingException tpe) {
					Log.e("[Yg3EditView]", "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg3EditView.this);					
					String reasonMessage = tpe.getReasonMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Yg3EditView.this).setTitle("").setMessage(reasonMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){ 
							public void onClick(DialogInterface dialog, int which) {
							} }).setCancelable(false).create();
						dialog.show();
					}					
				} catch (Exception e) {
					Log.e("[Yg3EditView]","mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Yg3EditView.this);
					String reasonMessage = e.getMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Yg3EditView.this).setTitle("").setMessage(reasonMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								finish();
							} }).setCancelable(false).create();
						dialog.show();
					}					
				}
			}

			public void handleError(Throwable th) {
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e("[Yg3EditView]", SBankConnection.treatSHTTPResponseHandlerError(th, Yg3EditView.this), th);
				String reasonMessage = th.getMessage();
			}
		};
		
		// The S_RIBC2092 reply is parsed only so that analyzeHttpResponse can raise errors; the
		// document is not used, and success leads straight to goNextPage.
		mHandler_C2092=new SHTTPResponseHandler(){
			public void handleResponse(HttpResponse response) {
				try {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
						
					}
					XmlUtils.analyzeHttpResponse(response, Yg3EditView.this);
					goNextPage();

				} catch (TransactionParsingException tpe) {
					Log.e("[Yg3EditView]", "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg3EditView.this);					
					String reasonMessage = tpe.getReasonMessage();
					removeDialog(DIALOG_LIMIT_MONEY);
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Yg3EditView.this).setTitle("").setMessage(reasonMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								// Only the visible password field is cleared, so checkIsPassword
								// fails until a new keypad entry fills it again.
								mInput_Password.setText("");
							} }).setCancelable(false).create();
						dialog.show();
					}					
				} catch (Exception e) {
					Log.e("[Yg3EditView]", "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Yg3EditView.this);
					String reasonMessage = e.getMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Yg3EditView.this).setTitle("").setMessage(reasonMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								finish();
							} }).setCancelable(false).create();
						dialog.show();
					}					
				}
			}
			public void handleError(Throwable th) {				
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				removeDialog(DIALOG_LIMIT_MONEY);
				Log.e("[Yg3EditView]", SBankConnection.treatSHTTPResponseHandlerError(th, Yg3EditView.this), th);
				String reasonMessage = th.getMessage();
			}

		};
		
		// This loading dialog is closed by mHandler_D3606, or by sendRequestD3606 if the send
		// fails.
		mProgressDialog = InLoadingDialog.show(this);
		sendRequestD3606(getXml_D3606(), mHandler_D3606);
		
		mButton_Subscription = (Button) findViewById(R.id.loanaccept_btn);
		// Checks run in order: pledged account, password present, password length 4, amount
		// present, 100,000 multiple, range, payout account. The amount must be non-empty before
		// checkTenLoan and checkOverLoan parse it. For example, 1,250,000 leaves 50,000 as
		// remainder and shows DIALOG_NO_TEN_LOAN. 50,100,000 passes that check but fails the range
		// check.
		mButton_Subscription.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {			
				if (!checkIsDambo()) {
					showDialog(DIALOG_NO_DAMBO_ACCOUNT);
				} 
				else if (!checkIsPassword()) {
					showDialog(DIALOG_NO_PASSWORD);
				}
				else if(!checkWrongPassword()){
					showDialog(DIALOG_WRONG_PASSWORD);
				}
				else if (!checkIsLoan()) {
					
					showDialog(DIALOG_NO_LOAN);
				}				
				else if (!checkTenLoan()) { 
				 
					showDialog(DIALOG_NO_TEN_LOAN);
				} 
				else if (!checkOverLoan()) { 
					showDialog(DIALOG_OVER_LOAN);					
				}
				else if(!checkIsInputACCOUNT()){
					showDialog(DIALOG_NO_INPUT_ACCOUNT);
				}
				else {
					Hashtable<String, String> tempTable = new Hashtable<String, String>();
					tempTable.put("svcTag", "S_RIBC2092");
					tempTable.put("출금계좌번호",newAccountNo1);
					// The encrypted keypad value is placed inside the E2K_NUM tag form rather than
					// sent as plain text.
					tempTable.put("출금계좌비밀번호","<E2K_NUM="+ m_strRealPass + ">" );					
					tempTable.put("은행구분",mBankCode1);											
					String requestXmlText = XmlUtils.generateRequestString(tempTable);
					
					// A new dialog is only made when the handlers or a failed send have already
					// cleared the old one, so two are never stacked.
					if(mProgressDialog == null){
						mProgressDialog = InLoadingDialog.show(Yg3EditView.this);
					}
					                         
					// This goes through sendRequestD3606, which differs from
					// sendLimtMoneyXmlRequest only in closing mProgressDialog instead of the limit
					// dialog on failure; mHandler_C2092 gets the reply.
					sendRequestD3606(requestXmlText,mHandler_C2092);
				}
								
			}
		});	
		
	}	
	
	// 종사상 지위 리턴을 위해 같이 사용
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Branches are picked by resultCode; requestCode only matters for RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("[Yg3EditView]", ":::::"+resultCode);		
		if (resultCode == UiStatic.RESULT_EMPLOEE_NUMBER) {
			mInput_Empl.setText(data.getStringExtra(""));
		}
		else if (resultCode == UiStatic.RESULT_OK_2) {
			// The field shows the display number, and the original number is kept for requests.
			// The password is cleared because it belonged to the account chosen before.
			mInput_Account_Dambo.setText(data.getStringExtra("account_no"));
			newAccountNo1 =data.getStringExtra("new_account_no_orgin");
			mBankCode1 = data.getStringExtra("bankGubun");
			mAccountName1 = data.getStringExtra("account_name");
			mInput_Password.setText("");
			isPopupList1 = false;
		}
		else if (resultCode == UiStatic.RESULT_OK_3) {
			mInput_Account_Put.setText(data.getStringExtra("account_no"));
			newAccountNo2 = data.getStringExtra("new_account_no_orgin");
			mBankCode2 = data.getStringExtra("bankGubun");
			mAccountName2 = data.getStringExtra("account_name");
			isPopupList2 = false;
		}else if (resultCode == UiStatic.RESULT_FINISH) {
			isPopupList2 = false;	
		}		
		else if (resultCode == Activity.RESULT_OK) {
			// Only the keypad result for request 1 is taken; other RESULT_OK results are ignored.
			if(requestCode == 1){
				mInput_Password.setText(data.getStringExtra("dummydata"));
				m_strRealPass = data.getStringExtra("encdata");
				m_strDummyPass = data.getStringExtra("dummydata");
			}
		}
		
		else if (resultCode == UiStatic.RESULT_BAD_PWD) {
			mInput_Password.setText("");
			Log.d("[Yg3EditView]", "UiStatic.RESULT_BAD_PWD: "+ requestCode + ", result: "+resultCode);
		}
		else if (resultCode == UiStatic.RESULT_PASS_PWD) {
			Log.d("[Yg3EditView]", "RESULT_PASS_PWD: "+ requestCode + ", result: "+resultCode);
			finish();
		}
		 
	}
	
	/**
	 * executeRequest either returns false or throws HttpFailedException when the request cannot go
	 * out. Both paths remove the limit progress dialog and show an alert whose OK closes the
	 * screen. Otherwise the reply or error goes to responseHandler.
	 */
	public void sendLimtMoneyXmlRequest(String requestXmlText, SHTTPResponseHandler responseHandler){
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(
					this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					responseHandler, null);
			Log.e("[Yg3EditView]", ":::::SEND:::::");
			Log.e("[Yg3EditView]", "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");	
			
		} catch (HttpFailedException e) {
			removeDialog(DIALOG_LIMIT_MONEY);
			e.printStackTrace();
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(e.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					finish();
				} }).setCancelable(false).create();
			dialog.show();
			return;
		}
		if (!isConnectionPossible) {
			removeDialog(DIALOG_LIMIT_MONEY);
			Log.e("[Yg3EditView]",	"Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.lordara_crypto_error)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					finish();
				} }).setCancelable(false).create();
			dialog.show();
		}
		
	}
	
	/**
	 * Builds the L1310 limit query from the logged-in customer number, fixed values 60 and 1, the
	 * pledged account newAccountNo1 and channel code 03.
	 */
	public String getLimitMoneyXml(){	
		
		return  "<S_RIBL1310 requestMessage=\"S_RIBL1310\" serviceCode=\"L1310\" responseMessage=\"R_RIBL1310\">"
				+"<고객번호 value=\""+ServerSideInfo.getCostomerNo()+"\"/>"
				+"<업무구분 value=\"60\"/>"
				+"<반복횟수 value=\"1\"/>"
				+"<담보계좌번호 value=\""+newAccountNo1+"\"/>"
				+"<COM_SUBCHN_KBN value=\"03\"/>"
				+"</S_RIBL1310>";
	}
	
	/**
	 * Used for both the D3606 echo request and the S_RIBC2092 request. Failure handling mirrors
	 * sendLimtMoneyXmlRequest, but it cleans up mProgressDialog instead.
	 */
	public void sendRequestD3606(String requestXmlText, SHTTPResponseHandler responseHandler){		
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(
					this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					responseHandler, null);
			Log.e("[Yg3EditView]", ":::::SEND:::::");
			Log.e("[Yg3EditView]", "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");	
			
		} catch (HttpFailedException e) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			e.printStackTrace();
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(e.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					finish();
				} }).setCancelable(false).create();
			dialog.show();
			return;
		}
		if (!isConnectionPossible) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e("[Yg3EditView]",	"Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.lordara_crypto_error)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					finish();
				} }).setCancelable(false).create();
			dialog.show();
		}
	}
	
	/**
	 * Echo-mode D3606 request with only the channel code; its reply supplies the text that
	 * setUiValues shows.
	 */
	public String getXml_D3606() {	

		return   "<S_RIBD3606 requestMessage=\"S_RIBD3606\" responseMessage=\"R_RIBD3606\" serviceCode=\"D3606\" mode=\"ECHO\">"
				+"<COM_SUBCHN_KBN value=\"03\"/>"
				+"</S_RIBD3606>";
	}
	
	public void setUiValues(String value)
	{
		((TextView)findViewById(R.id.yg3_info)).setText(value);
	}
	
	
	/**
	 * Called with the limit from the L1310 reply, which replaces whatever the field showed before.
	 */
	public void setUiValues2(String value){		
		mInput_Limit_Money.setText(value);
	
	}
	
	public boolean checkIsDambo()
	{
		boolean ret = false;
		
		// Blank or whitespace-only text counts as not entered.
		if(mInput_Account_Dambo.getText().toString().trim().equals(""))
			ret = false;
		else
			ret = true;		
		
		return ret;
	}
	
	public boolean checkIsPassword()
	{
		boolean ret = false;
		
		if(mInput_Password.getText().toString().trim().equals(""))
			ret = false;
		else
			ret = true;		
		
		return ret;
	}

    public boolean checkWrongPassword(){
		boolean ret = false;
		// Tests the dummy string from the keypad, not the field text, so a field typed in any
		// other way does not pass this check.
		if(m_strDummyPass.length()!=4)
			ret = false;
		else
			ret = true;	
    	return ret;
    }
	
	public boolean checkIsLoan()
	{
		boolean ret = false;
		
		if(mInput_Need_Money.getText().toString().trim().equals(""))
			ret = false;
		else
			ret = true;		
		
		return ret;
	}
	
	public boolean checkIsInputACCOUNT()
	{
		boolean ret = false;
		
		if(mInput_Account_Put.getText().toString().trim().equals(""))
			ret = false;
		else
			ret = true;		
		
		return ret;
	}
	

	/**
	 * Strips commas, then accepts 100,000 to 50,000,000 inclusive. For example, "99,000" gives
	 * 99000 and fails, and "50,000,000" passes. The subscribe path calls this only after
	 * checkIsLoan and checkTenLoan have passed.
	 */
	public boolean checkOverLoan(){
		
		boolean ret = false;
		String temp = UiIntegrityCheck.convertMoneyWithoutComma(mInput_Need_Money.getText().toString().trim());
		long value = Long.parseLong(temp);
		
		if(value>=100000 && value<=50000000){						
			ret =true;
		}else {
			ret =false;
		}
		
		return ret;		
	}	
	
	public boolean checkTenLoan(){
		boolean ret =false;
		String temp =UiIntegrityCheck.convertMoneyWithoutComma(mInput_Need_Money.getText().toString().trim());
		
		// A zero remainder means an exact multiple of 100,000. For example, 300000 % 100000 = 0
		// passes, and 350000 leaves 50000 and fails.
		if(Long.parseLong(temp)%100000!=0)
			ret = false;
		else ret = true;		
		
		return ret;		
	}


	/**
	 * Passes both the display texts and the original account numbers, the encrypted password and
	 * the amount text with its commas still in it.
	 */
	public void goNextPage(){		
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_YG4_CONFIRM_VIEW");
		
		intent.putExtra("I_OD_1", mAccountName1);//출금계좌별칭
		intent.putExtra("I_OD_2", newAccountNo1);//담보계좌번호
		intent.putExtra("I_OD_3", mInput_Account_Dambo.getText().toString().trim());//담보계좌별칭
		intent.putExtra("I_OD_4", m_strRealPass);//담보계좌비밀번호
		intent.putExtra("I_OD_6", newAccountNo2);//입금계좌번호
		intent.putExtra("I_OD_7", mInput_Account_Put.getText().toString().trim());//입금계좌별칭
		intent.putExtra("I_OD_8", mInput_Empl.getText().toString().trim());//종사상지위		
		intent.putExtra("I_OD_5", mInput_Need_Money.getText().toString().trim());//대출신청금액
		
		
		// finish follows at once, so this screen is gone before the confirm screen could return a
		// result to it.
		startActivityForResult(intent, 2);
		finish();
		
	}

	
}
