/*
 * Collects the withdrawal type, the amount or unit count, and the four-digit withdrawal-account
 * password on step 3 of a 5-step indicator, then checks the password with the server before moving
 * on. onCreate copies the intent extras from the previous screen into fields, and goNextStep later
 * forwards them unchanged. The type field opens a list screen under request code 2, whose choice
 * sets mOutputType and relabels the amount field, while the keypad result under request code 1
 * fills mPwd. The bottom button runs inputDataCheck, registers a fresh response handler and posts
 * service C2092; only a response that parses without exception leads to goNextStep.
 */
package com.selrilia.sbanking.ui.id_bc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;

public class Bc4EditView extends NSHCKeyPadView {

	private static final String TAG = "Bc4EditView";
	private LayoutInflater mInflater;
	EditText mEditView01 = null;
	EditText mEditView02 = null;
	EditText mEditView03 = null;
	EditText mEditView04 = null;
	TextView mTextView02=null;

	BasicUo mBasicUo = null;

	IdAbTo mIdAbTo = null;


	String mAccountNo=null;

	String mServiceCode=null;

	String mBankCode=null;
	
	String mNewAccount = null;
	
	String mOldAccount=null;
	
	String mIsNew=null;
	
	String mAccountNameVal=null;
	
	String mDealStdDate=null;
	
	String mDealDate=null;

	String mIsLt=null;
	
	String mSaveType=null;

	/**
	 * Value sent as 업무구분 by goNextStep: "1" for "금액출금" (the default), "2" for "좌수출금", "3" for
	 * "전액출금". onActivityResult sets it from the list choice.
	 */
	String mOutputType="1";
	
	/**
	 * True only after "좌수출금" is chosen; the "금액출금" choice sets it back to false.
	 */
	boolean mOutType=false;
	
	
	/**
	 * Stays false until the first onViewList call, so that first call only flips it and does not
	 * open the list.
	 */
	private boolean mIsFirst=false;
	
	String mOutSum="";
	String mOutSit="";
	String mOutMonType=null;

	/**
	 * Built from mPwd on submit by wrapping it in a tag, then forwarded to the next screen under
	 * 비밀번호.
	 */
	String mSIdx=null;
	String mSPw=null;

	/**
	 * Shared by sendSBankXmlReqeust and the response handler; null means no dialog is showing, and
	 * every dismiss resets it so the next send shows a new one.
	 */
	InLoadingDialog myProgressDialog = null;
	private SHTTPResponseHandler mXmlResponseHandler=null;

	/**
	 * Re-entrancy guard for the amount TextWatcher, because reformatting the Editable fires
	 * afterTextChanged again.
	 */
	private boolean mIsInChanging=false;
	
	private CreditTransferUo mUo=null;

	/**
	 * Encrypted password taken from the "encdata" extra in onActivityResult case 1; stays null
	 * until that result arrives.
	 */
	private String mPwd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);


		setContentView(R.layout.bc4_edit_view);

		mInflater = getLayoutInflater();

		// Marks this screen as step 3 of 5; the confirm screen shows 5 of 5.
		UiStatic.setUpCommonStepIndicator(this, 3, 5);
		((TextView) this.findViewById(R.id.indicator_text)).setText(R.string.ba_view_menu_item_03);

		Intent intent = getIntent();

		// Extras copied here are passed on as they are by goNextStep; a missing extra is simply
		// null.
		mAccountNo=intent.getStringExtra("계좌번호");

		mServiceCode=intent.getStringExtra("서비스코드");
		mNewAccount=intent.getStringExtra("신계좌번호");
		mOldAccount=intent.getStringExtra("구계좌번호");
		mIsNew=intent.getStringExtra("신계좌변환여부");
		mBankCode=intent.getStringExtra("은행코드");
		
		mAccountNameVal=intent.getStringExtra("계좌명");
		
		mDealStdDate=intent.getStringExtra("환매기준가일");
		
		mDealDate=intent.getStringExtra("환매예정일자");
		
		mIsLt=intent.getStringExtra("엘티거래");
		
	

		mEditView01=(EditText)findViewById(R.id.body_middle_listtext01);
		mEditView02=(EditText)findViewById(R.id.body_middle_edittext02);
		mEditView03=(EditText)findViewById(R.id.body_middle_edittext03);

		mTextView02=(TextView)findViewById(R.id.body_middle_text02);

		mOutMonType=intent.getStringExtra("출금방식");


		// TYPE_NULL stops typing into the type field, so its text comes only from the list result
		// in onActivityResult.
		mEditView01.setInputType(InputType.TYPE_NULL); 
		mEditView01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewList();
			}
		});
		// Focus also calls onViewList, and mIsFirst makes the first such call do nothing.
		mEditView01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true)
					onViewList();
			}

		});

		// The keypad's answer comes back through onActivityResult case 1, which stores the
		// encrypted value in mPwd and shows the "dummydata" text in this field.
		addPasswordField(mEditView03, 1, "출금계좌비밀번호", 4, 1);


		this.mEditView02.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {			
				if (! mIsInChanging) {
					mIsInChanging = true;
					// When "전액출금" is chosen the amount field holds that word, so comma formatting
					// is skipped to leave it intact.
					if(!mEditView01.getText().toString().equals("전액출금")){
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					}
					mIsInChanging =false;
				}
			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
		});



		Button bottomButton = (Button)findViewById(R.id.common_bottom_btn01);

		bottomButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Order on submit: validate, wrap mPwd into mSPw, build the request table, create
				// the handler, then send.
				if(inputDataCheck()){
					Log.d(TAG, "_VKE2E_accountPassword received");
					// If the keypad never returned, mPwd is null and the tag is built around
					// "null".
					mSPw ="<E2K_NUM="+mPwd+">";
					Log.d(TAG, "password set");
					Hashtable<String, String> tempTable = new Hashtable<String, String>();

					tempTable.put("svcTag", "S_RIBC2092");

					tempTable.put("출금계좌번호", mAccountNo);
					tempTable.put("출금계좌비밀번호", mSPw);

					tempTable.put("은행구분", mBankCode);

					String requestXmlText = XmlUtils.generateRequestString(tempTable);

					// Creates a new handler on each submit, before the send that uses it.
					handlerRegister();

					// signData is null here, so the request goes to the unsigned endpoint.
					sendSBankXmlReqeust("C2092", requestXmlText, null, null, mXmlResponseHandler);

				}
			}
		});
	}

	/**
	 * Checks the type, then the password, then the amount, and returns false at the first failure
	 * after resetting that field; returns true only if all three pass.
	 */
	public boolean inputDataCheck(){




		if(mEditView01.getText().toString().trim()==null || mEditView01.getText().toString().trim().equals("")){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage("[출금방식] - 입력값이 유효하지 않습니다.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mEditView01.selectAll();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();	
			return false;
		}

		if(!UiIntegrityCheck.checkEditText4Digits(this, mEditView03.getText().toString())){
			mEditView03.setText("");
			return false;
		}

		// Commas are removed before the check, so "1,000" is checked as "1000".
		if(!UiIntegrityCheck.checkEditTextTransferMoney(this, mEditView02.getText().toString().replaceAll(",", ""))){
			mEditView02.selectAll();
			return false;
		}



		return true;
	}

	public void setUserUiValues() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "onActivityResult call..."+requestCode+":"+resultCode);
		// RESULT_OK is handled only for request code 1, the keypad result. The list result for
		// request code 2 is read below only when resultCode is not RESULT_OK.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case 1:
				// The encrypted value is kept in mPwd for submission, while the field shows only
				// the "dummydata" placeholder.
				String enc_data = data.getStringExtra("encdata");
				mPwd = enc_data;
				mEditView03.setText(data.getStringExtra("dummydata"));

				break;
			}

		}
		else if (requestCode == 2) {

			switch (resultCode) {

			case UiStatic.RESULT_OK: {
				
				// Maps the chosen label to mOutputType and updates the type field, the amount
				// label and the amount field.
				String type=data.getStringExtra("type");
				System.out.println("");

				if(type.equals("전액출금")){
					
					mOutputType="3";
					// The type field is set before the amount field, so the TextWatcher already
					// sees "전액출금" and skips formatting. The label and mOutType keep their previous
					// values in this case.
					mEditView01.setText("전액출금");
					mEditView02.setText("전액출금");
				
				}
				else if(type.equals("금액출금")){
					
					mOutputType="1";
					mEditView01.setText("금액출금");
					mTextView02.setText("금액");
					// Clears the previous amount so a value entered under another type is not
					// reused.
					mEditView02.setText("");
					mOutType=false;
				}
				else if(type.equals("좌수출금")){
					
					mOutputType="2";
					mEditView01.setText("좌수출금");
					mTextView02.setText("좌수");
					mEditView02.setText("");
					mOutType=true;
				}
				
				break;
			}

			// The list screen can ask this screen to close as well.
			case UiStatic.RESULT_FINISH: {
				finish();
			}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean ret = super.onCreateOptionsMenu(menu);

		MenuManager menuMgr = new MenuManager(this, menu);

		return ret;
	}

	/**
	 * Starts the confirm screen with every carried extra plus the entered values, then finishes,
	 * so this screen is no longer on the back stack.
	 */
	public void goNextStep() {
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BC5_CONFIRM_VIEW");
		intent.setPackage(getPackageName());
		
		intent.putExtra("계좌번호", mAccountNo);
		intent.putExtra("계좌명", mAccountNameVal);
		intent.putExtra("환매기준가일", mDealStdDate);
		intent.putExtra("환매예정일자", mDealDate);
		intent.putExtra("엘티거래", mIsLt);

		intent.putExtra("신계좌번호", mNewAccount);
		intent.putExtra("구계좌번호", mOldAccount);
	
		intent.putExtra("신계좌변환여부", mIsNew);
		intent.putExtra("은행코드", mBankCode);
		intent.putExtra("서비스코드", mServiceCode);
		intent.putExtra("저축종류", mSaveType);
		
		intent.putExtra("업무구분", mOutputType);
			
		// The same comma-stripped text goes under both 지급금액 and 지급좌수 whatever the type, while 금액
		// keeps the displayed text with commas.
		intent.putExtra("지급금액", mEditView02.getText().toString().replaceAll(",", ""));
		intent.putExtra("지급좌수", mEditView02.getText().toString().replaceAll(",", ""));

		intent.putExtra("금액", mEditView02.getText().toString());

			
		intent.putExtra("비밀번호", mSPw);


		intent.putExtra("출금방식", mOutMonType);

		startActivityForResult(intent, 2);
		finish();


	}

	/**
	 * Shows the progress dialog if none is showing, then posts the XML. signData picks the signed
	 * or the unsigned endpoint. Every failure path dismisses the dialog and shows an alert.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler)
	{
		Log.d(TAG, "requestXmlText: "+requestXmlText);

		boolean isConnectionPossible = false;

		// Reuses a dialog that is already showing instead of stacking a second one.
		if(myProgressDialog==null)
			myProgressDialog = InLoadingDialog.show(this);

		try
		{
			if (signData == null)
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			else 
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",xmlReponseHandler, signData, signTitle, serviceCode);
		}
		catch(HttpFailedException hfe)
		{
			// A failed HTTP call shows its message and returns early, so the crypto-error alert
			// below is not shown as well.
			Log.e(TAG, hfe.getMessage());

			if(myProgressDialog!=null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();	
			return;
		}
		catch(Exception e)
		{
			// Any other exception is logged and falls through with isConnectionPossible still
			// false, which leads to the crypto-error alert below.
			if(myProgressDialog!=null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			Log.e(TAG, e.getMessage());
		}

		// A false result from executeRequest, or an exception other than HttpFailedException, ends
		// here.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if(myProgressDialog!=null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this)
			.setTitle("")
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

	/**
	 * Replaces mXmlResponseHandler with a new handler; it must run before sendSBankXmlReqeust,
	 * which is given this field.
	 */
	public void handlerRegister()
	{
		mXmlResponseHandler = new SHTTPResponseHandler() 
		{
			public void handleResponse(HttpResponse response) 
			{
				// The dialog is dismissed first on every outcome, before the response is parsed.
				if (myProgressDialog != null)
				{
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				try {
					// If analysis throws nothing, the flow moves on to the confirm screen; a
					// TransactionParsingException or any other exception stops it here.
					XmlUtils.analyzeHttpResponse(response, Bc4EditView.this);

					goNextStep();

				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bc4EditView.this);
					dialog = new AlertDialog.Builder(Bc4EditView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Clears the password field on OK so the user must enter the password
							// again before resubmitting.
							mEditView03.setText("");
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
				catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Bc4EditView.this);
					dialog = new AlertDialog.Builder(Bc4EditView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}
			// Transport errors only dismiss the dialog and log the string that
			// treatSHTTPResponseHandlerError returns.
			public void handleError(Throwable th) {
				if (myProgressDialog != null)
				{
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Bc4EditView.this);
				Log.e(TAG, errValue);
			}
		};
	}

	public void onViewList() {



		// Skips the first call, which only sets mIsFirst; each later click or focus opens the
		// list.
		if(mIsFirst==true){

			InputMethodManager mgr=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			// Hides the soft keyboard before the list screen opens.
			mgr.hideSoftInputFromWindow(mEditView01.getWindowToken(), 0);

			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BC4_1_EDIT_VIEW");	

			// The list screen reads this number to choose which options to offer; note that it is
			// mNewAccount, not mAccountNo.
			intent.putExtra("계좌번호", mNewAccount);

			// Request code 2 matches the list branch in onActivityResult.
			startActivityForResult(intent, 2);


		}
		mIsFirst=true;


	}
	




}
