/*
 * Collects a sending account and its four-digit password for a loan account's interest amount,
 * checks them with the server, and then opens the CA7 confirm step. onCreate rebuilds a
 * LoanAccountUo from intent extras. The account comes from a list popup, and the password comes
 * from the keypad inherited from NSHCKeyPadView, returned through onActivityResult. On confirm,
 * the input is validated and a C2090 XML request is built. A response handler is registered before
 * the request is sent through SBankConnection. A response that parses reaches setUiValues, which
 * launches CA7. CA7 results under request code 2 are passed back up in the same way as in the
 * previous step.
 */
package com.selrilia.sbanking.ui.id_ca;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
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
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.LoanAccountUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ca6EditView extends NSHCKeyPadView  {
	private final static String TAG = "Ca6EditView";
	private LayoutInflater mInflater;
	LoanAccountUo mUo;
	
	EditText mEditView02 = null;
	
	boolean mPasswdChk = false;
	InLoadingDialog mProgressDialog = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private String mPwd = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca6_edit_view);
		mInflater = getLayoutInflater();
		// Marks this screen as step 1 of 3 in the shared step indicator.
		UiStatic.setUpCommonStepIndicator(this, /*current=*/1, /*max=*/3);
		TextView view = (TextView)findViewById(R.id.indicator_text);
		view.setText(R.string.main_view_menu_item_03);

		mUo = new LoanAccountUo();

		Intent i = getIntent();
		
		mUo.setAccountNo(i.getStringExtra("account_no"));
		mUo.setNewAccountNo(i.getStringExtra("new_account_no"));
		
		mUo.setProductName(i.getStringExtra("account_name"));
		
		// Only the interest sum is reformatted with commas, and that formatted string is what goes
		// into the request and on to CA7.
		mUo.setInterestSumAmount(UiIntegrityCheck.convertMoneyToWithComma(i.getStringExtra("interestSumAmount")));
		
		mUo.setStandardInterestAmount(i.getStringExtra("standardInterestAmount"));
		mUo.setOverdueInterestAmount(i.getStringExtra("overdueInterestAmount"));
		
		mUo.setInterestReceiptsFinishDate(i.getStringExtra("interestReceiptsFinishDate"));
		
		TextView text = (TextView) findViewById(R.id.output_text01);
		text.setText(mUo.getInterestReceiptsFinishDate());
		
		EditText editText01 = (EditText) findViewById(R.id.input_edittext01);
		// Tapping the first field opens the account list under REQUEST_POPUP instead of accepting
		// typed input; the chosen account arrives in onActivityResult.
		editText01.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Log.D) Log.d(TAG, "editView01 click...");
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_AB9_1_LIST_VIEW");
				startActivityForResult(intent, UiStatic.REQUEST_POPUP);
				
			}});
		mEditView02 = (EditText) findViewById(R.id.input_edittext02);
		/* 2. 4자리 비밀번호 입력처리*/
		addPasswordField(mEditView02, 1 , "출금계좌비밀번호" , 4 , 1);
		
		Button button = (Button) findViewById(R.id.common_bottom_btn01);
		button.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				if(Log.D) Log.d(TAG, "button Click..: ");

                EditText editText02 = (EditText) findViewById(R.id.input_edittext02);
                  // The visible field text is stored here, but once validation passes it is
                  // replaced by the wrapped mPwd. So what reaches the request is the keypad
                  // result, not the field text.
                  mUo.setSendAccountPasswd(editText02.getText().toString());
                  if(inputDataCheck()){
                      String password = "<E2K_NUM="+mPwd+">";
                	 
                	  mUo.setSendAccountPasswd(password);
                	  
                	  String requestXmlText = generateRequestPasswdChkString();
                	  // mPasswdChk must be true before requestServerData runs, because it makes
                	  // that method send service code C2090 instead of mUo's code. Clearing the
                	  // field means a retry needs the password entered again.
                	  mPasswdChk = true;
                	  mEditView02.setText("");
	            	  
	            	  // The handler field is read when the request is sent, so it has to be
	            	  // created before requestServerData is called.
	            	  handlerRegister();
	            	  
	            	  requestServerData(requestXmlText);
                  }
			}});
	}

	/**
	 * Passes every gathered field to CA7, including the sending account number, its original form,
	 * and the wrapped password. setPackage limits resolution of the action to this app's package.
	 * Request code 2 is the case that onActivityResult relays.
	 */
	public void callNextProcess(){

		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA7_CONFIRM_VIEW");
		intent.setPackage(getPackageName());
		
		intent.putExtra("account_no",mUo.getAccountNo());
		intent.putExtra("new_account_no",mUo.getNewAccountNo());
		
		intent.putExtra("account_name",mUo.getProductName());
		
		
		intent.putExtra("interestSumAmount",mUo.getInterestSumAmount());
		intent.putExtra("interestReceiptsFinishDate",mUo.getInterestReceiptsFinishDate());
		
		intent.putExtra("sendAccountNo",mUo.getSendAccountNo());
		// The key spelling here is the one CA7 has to read; it differs from the getter's name.
		intent.putExtra("sendNewAccountNoOrgin",mUo.getSendNewAccountNo());
		intent.putExtra("sendAccountPasswd",mUo.getSendAccountPasswd());
		intent.putExtra("standardInterestAmount",mUo.getStandardInterestAmount());
		intent.putExtra("overdueInterestAmount",mUo.getOverdueInterestAmount());
		
		startActivityForResult(intent,2);
		
	}
	/**
	 * Builds the request by plain concatenation. With action C2090 the opening tag is S_RIBC2090,
	 * carrying requestMessage S_RIBC2090, responseMessage R_RIBC2090 and serviceCode C2090. Four
	 * value elements taken from mUo follow, then two fixed elements, then the closing tag.
	 */
	public String generateRequestPasswdChkString()
	{
		String action = "C2090";
		String ret = "<S_RIB" + action + " requestMessage=\"S_RIB" + action
				+ "\"  responseMessage=\"R_RIB" + action + "\"  serviceCode=\"" + action + "\">";
		String returnMsg = "<출금계좌비밀번호  value=\"" + mUo.getSendAccountPasswd() + "\"/>" +
		"<출금계좌번호  value=\"" + mUo.getSendAccountNo() + "\"/>" +
		"<은행구분  value=\"" + mUo.getSendBankGubun() + "\"/>" +
		"<납부금액  value=\"" + mUo.getInterestSumAmount() + "\"/>";

		ret = ret +returnMsg+"<reservationField1  value=\"FundDeposit\"/>"+
		"<COM_SUBCHN_KBN value=\"" + "03" + "\"/> ";

		ret = ret +"</S_RIB" + action + ">";

		return ret;
	}

	public void requestServerData (String requestXmlText) {
		// A loading dialog is created only if none is showing. Each completion path below sets it
		// back to null, so the next request gets a fresh one.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}
		String serviceCode = mUo.getServiceCode();
		if(mPasswdChk){
			serviceCode = "C2090";
		}
		if(Log.D) Log.d(TAG, "requestXmlText: " + requestXmlText);
		
		boolean executeRet = false;

		try {

			// The call returns before any response arrives; the result is delivered later to
			// mXmlResponseHandler.
			executeRet = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
					mXmlResponseHandler,serviceCode);
		} catch (HttpFailedException e) {
				Log.e(TAG, e.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(
						e.getMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setCancelable(false).create();
				dialog.show();	
				// The early return skips the executeRet check below; executeRet is still false
				// here and would otherwise show a second dialog.
				return;
			}


			// A false return means the request was not sent, so the crypto error string is shown
			// and the screen stays open.
			if (!executeRet) {	
				Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(
						getString(R.string.lordara_crypto_error))
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setCancelable(false).create();
				dialog.show();
			}
	}

	/**
	 * Creates the callback that the next request will use. A successful parse calls setUiValues. A
	 * TransactionParsingException shows its reason message and leaves the screen open. Any other
	 * exception shows its message and closes the screen when OK is pressed. handleError logs the
	 * error and closes the screen at once.
	 */
	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				} 

				Document responseXmlDocument;
				try {
					responseXmlDocument = XmlUtils.analyzeHttpResponse(response,Ca6EditView.this);
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe){
					Log.e(TAG,tpe.getMessage());
					// The connection helper gets the exception first, and then this screen shows
					// the reason message.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ca6EditView.this);
					dialog = new AlertDialog.Builder(Ca6EditView.this)
					.setTitle("")
					.setMessage(
							tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).create();
					dialog.show();
				}catch (Exception e ){
					Log.e(TAG,e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Ca6EditView.this);
					dialog = new AlertDialog.Builder(Ca6EditView.this)
					.setTitle("")
					.setMessage(
							e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Unlike the parsing-failure dialog, confirming this one
									// closes the screen.
									finish();
								}
							}).setCancelable(false).create();
					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable error) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				} 
				//for error handling routine 
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(error,Ca6EditView.this);

				Log.e(TAG, errValue);
				// No dialog is shown on this path; the screen closes right after logging.
				finish();
			}
		};
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);
		MenuManager m = new MenuManager(this,menu);
		return ret;
	}

	/**
	 * Returns false with a notice dialog if no account has been chosen. Otherwise the result
	 * depends only on checkEditText4Digits applied to the password field's text.
	 */
	public boolean inputDataCheck(){

		boolean currentFocus = true;
		EditText editText = (EditText) findViewById(R.id.input_edittext01);
		
		String checkData = editText.getText().toString();
		if("".equals(checkData)){
			dialog = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.alert_notice))
			.setMessage(
					getString(R.string.alert_out_account_input_not_valid))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {

							
						}
					}).setCancelable(false).create();
			dialog.show();
			currentFocus = false;
		}else{
			currentFocus = UiIntegrityCheck.checkEditText4Digits(this,mEditView02.getText().toString());
		}
		
		return currentFocus;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);

		if(Log.D) Log.d(TAG, "onActivityResult call..." +requestCode +":" + resultCode);

		// With Activity.RESULT_OK, only request code 1 is acted on: mPwd takes the encdata extra
		// and the field shows the dummydata extra instead. Every other result code goes to the
		// switch below.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==1){
				mPwd = i.getStringExtra("encdata");
				mEditView02.setText(i.getStringExtra("dummydata"));
			}
		}else{
		switch (requestCode) {
		case UiStatic.REQUEST_POPUP:
			switch (resultCode) {
			case UiStatic.RESULT_OK:

				// The popup returns the account number, its original form and a bank code. Later,
				// all three are sent: two in the C2090 request and two in the CA7 extras.
				String accountNo = i.getStringExtra("account_no");
				String accountNoOrgin = i.getStringExtra("new_account_no_orgin");
				String bankGubun = i.getStringExtra("bankGubun");

				mUo.setSendAccountNo(accountNo);
				mUo.setSendNewAccountNo(accountNoOrgin);
				mUo.setSendBankGubun(bankGubun);
				if (Log.D)
					Log.d(TAG, "send account no: " + mUo.getSendAccountNo());

				EditText editView01 = (EditText) findViewById(R.id.input_edittext01);
				editView01.setText(mUo.getSendAccountNo());
				break;
			default:
				break;
			}

			break;
		case 2:
			// Same relay as the previous screen: OK is passed upward and the screen closes, STAY
			// keeps it open, and anything else closes it.
			switch (resultCode){
			  case UiStatic.RESULT_OK:
			  {
				  setResult(UiStatic.RESULT_OK, i);
				  finish();
			  }
			  break;
			  
			  case UiStatic.RESULT_STAY:
				  break;
			  default:
				  finish();
			}
			break;
		}
		}
	}

	/**
	 * The document's contents are not read here; any response that parses moves straight on to
	 * CA7.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException{
		callNextProcess();
	}

}
