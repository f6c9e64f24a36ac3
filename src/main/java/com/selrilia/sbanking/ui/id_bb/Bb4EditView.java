/*
 * Runs one step of a transfer flow where the user picks a withdrawal account from a popup, enters
 * a password through a keypad screen and types an amount that is reformatted with commas as it
 * changes. On submit it validates the three fields, rejects amounts below the minimum passed in by
 * the caller, and sends a C2090 XML request. A successful response forwards the caller's data plus
 * the entered values to a confirm screen and closes this one. Popup and keypad results arrive in
 * onActivityResult, which fills mOutAccountNo and mPwd for later requests. handlerRegister must
 * run before each send, because the send uses the handler field.
 */
package com.selrilia.sbanking.ui.id_bb;

import android.app.Activity;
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
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;

public class Bb4EditView extends NSHCKeyPadView {
	private static final String TAG = "Bb4EditView";
	EditText mEditView01 = null, mEditView02 = null, mEditView03 = null, mEditView04 = null;
	TextView mTextView01 = null;
	BasicUo mBasicUo = null;
	/**
	 * The inbound-account, date, minimum and LT values come from intent extras in onCreate;
	 * mOutAccountNo and mOutAccountType stay null until the account popup returns.
	 */
	String mInAccountNo = null, mInAccountName = null, mInAccountType = null, mOutAccountNo = null, mOutAccountType = null, mDealStdDate = null, mDealDate = null, mMinSum =null, mIsLt = null ;
	int mMinSumI = 0;
	String mSIdx = null, mOutBankType = null;

	/**
	 * True only while the amount watcher is rewriting its own text.
	 */
	private boolean mIsInChanging = false;
	/**
	 * Rebuilt by handlerRegister right before each send and passed to sendSBankXmlReqeust.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Stays false until onViewList has been called once.
	 */
	boolean mIsFirst = false;
	private CreditTransferUo mUo = null;

	/**
	 * Non-null while a request is in flight. Every exit path dismisses it and sets it to null, so
	 * the next send creates a fresh one.
	 */
	InLoadingDialog myProgressDialog = null;
	private boolean mIsOnceStarted = false;
	private LayoutInflater mInflater;
	/**
	 * Encrypted password from the keypad result ("encdata"). It stays null until the keypad
	 * returns RESULT_OK.
	 */
	private String mPwd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bb4_edit_view);

		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 3, 5);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.ba_view_menu_item_02);

		// get Receive data
		final Intent intent = getIntent();

		mInAccountNo     = intent.getStringExtra("계좌번호");
		mInAccountType   = intent.getStringExtra("입금은행구분");
		mInAccountName   = intent.getStringExtra("계좌명");
		mDealStdDate     = intent.getStringExtra("기준가적용일");
		mDealDate        = intent.getStringExtra("입금예정일");
		mMinSum          = intent.getStringExtra("최저입금가능액");
		mIsLt            = intent.getStringExtra("LT거래여부"); 

		mEditView01 = (EditText)findViewById(R.id.body_middle_edittext01);
		mEditView02 = (EditText)findViewById(R.id.body_middle_edittext02);
		mEditView03 = (EditText)findViewById(R.id.body_middle_edittext03);
		mTextView01 = (TextView)findViewById(R.id.body_middle_text04);
		// The minimum is shown exactly as received, including any commas or currency suffix; the
		// submit handler strips those before comparing.
		mTextView01.setText("최저입금가능액 : "+mMinSum);

		// set EditView Action
		mEditView01.setInputType(InputType.TYPE_NULL);
		// With TYPE_NULL the field accepts no typing, so a tap or gaining focus opens the account
		// list instead.
		mEditView01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onViewList();
			}
		});
		mEditView01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					onViewList(); 
				}
			}
		});
		// No keyboard here either. The keypad's result is read in onActivityResult, which keeps
		// encdata in mPwd and shows only dummydata in this field.
		mEditView02.setInputType(InputType.TYPE_NULL);
		addPasswordField(mEditView02, 1, "출금계좌비밀번호", 4, 1);

		mEditView03.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s)
            {
                if (!mIsInChanging) //to prevent recursive call
                {
                    mIsInChanging = true;
                    // Editing s inside afterTextChanged fires this watcher again. The flag set
                    // just above makes that nested call a no-op, and clearing it afterwards lets
                    // the next user edit be formatted.
                    UiIntegrityCheck.fixEditableMoneyWithComma(s);
           
                    mIsInChanging = false;
                }
            }
        });


		// set bottom button Action
		Button bottomButton = (Button)findViewById(R.id.common_bottom_btn01);
		bottomButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				   
					// inputDataCheck stops at the first failing field, so the minimum check runs
					// only when all three fields pass.
					if (inputDataCheck()) {
						
						// Both sides are stripped before comparing; for example, "50,000" and
						// "100,000원" become "50000" and "100000". A result of -1 shows the
						// minimum-amount dialog, and any other result sends the request.
						if (-1 == UiIntegrityCheck.compareToBetweenNumbers(mEditView03.getText().toString().replaceAll(",","").replaceAll(",", ""), mMinSum.replaceAll(",","").replaceAll("원",""))) {
							dialog = new AlertDialog.Builder(Bb4EditView.this)
							.setTitle("")
							.setMessage("최저 입금 가능 금액을 ("+mMinSum+")이상 입력하세요.")
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								// The empty handler only closes the dialog, so the user can
								// correct the amount.
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setCancelable(false)
							.create();
							
							dialog.show();  
						
						} else {
							// Logs only whether a password is present, never its value.
							Log.d(TAG,"_VKE2E_accountPassword set: "+(mPwd != null));
							
							// sendData wraps mPwd in the same tag for the confirm screen.
							String password = "<E2K_NUM="+mPwd+">";
							
							Hashtable<String,String> tempTable = new Hashtable<String,String>();
							tempTable.put("svcTag","S_RIBC2090");		
							tempTable.put("출금계좌번호", mOutAccountNo);
							tempTable.put("출금계좌비밀번호", password);
							// The amount is sent as displayed, with its commas.
							tempTable.put("납부금액", mEditView03.getText().toString());  
							tempTable.put("은행구분", mInAccountType);

							String requestXmlText = XmlUtils.generateRequestString(tempTable);
							// Must come before the send, since mXmlResponseHandler is read when
							// the request is built.
							handlerRegister();
							// A null signData selects the non-signing endpoint.
							sendSBankXmlReqeust("C2090",requestXmlText, null, null, mXmlResponseHandler);
						} 
					}
				} 
		});
	}

	/**
	 * Checks the account, then the 4-digit password, then the amount with commas removed. A
	 * failing field is cleared, or selected for the amount, and false is returned. True means all
	 * three checks passed.
	 */
	public boolean inputDataCheck() {

		boolean isResult = true;

		if (!UiIntegrityCheck.checkEditTextMoneyOutAccountNumbers(
				Bb4EditView.this, getString(R.string.shinhan_bank), mEditView01
						.getText().toString().trim())) {

			mEditView01.setText("");
			isResult = false;

		} else if (!UiIntegrityCheck.checkEditText4Digits(Bb4EditView.this,
				mEditView02.getText().toString().trim())) {

			mEditView02.setText("");
			isResult = false;

		} else if (!UiIntegrityCheck.checkEditTextTransferMoney(
				Bb4EditView.this, mEditView03.getText().toString().trim().replaceAll(",", ""))) {

			// Selecting instead of clearing lets the user overwrite the amount in one go.
			mEditView03.selectAll();
			isResult = false;

		}

		return isResult;
	}

	public void setUserUiValues() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG,"onActivityResult call..."+requestCode+":"+resultCode);
		// Any Activity.RESULT_OK is treated as the keypad's result, whatever the requestCode. The
		// popup branch is therefore reached only when the result code differs from
		// Activity.RESULT_OK, which is why it matches UiStatic codes.
		if (resultCode == Activity.RESULT_OK)
		{
					mPwd = data.getStringExtra("encdata");
					mEditView02.setText(data.getStringExtra("dummydata"));
		}
		else if(requestCode == 2)
		{
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				// Kept for both the C2090 request and the confirm screen's extras.
				mOutAccountNo   = data.getStringExtra("account_no");
				mOutAccountType = data.getStringExtra("bankGubun");
				
				Log.d(TAG,"send account no: "+mOutAccountNo);
				if(mEditView01 == null)
				{
					mEditView01 = (EditText)findViewById(R.id.body_middle_edittext01);
				}

				mEditView01.setText(mOutAccountNo);
				break;
			// Lets a later screen close this one by returning RESULT_FINISH for request code 2.
			case UiStatic.RESULT_FINISH:
			    finish();
			    break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean isItem = super.onCreateOptionsMenu(menu);

		// Passing the menu to the constructor is all that is needed; the instance is not kept.
		new MenuManager(this, menu);

		return isItem;
	}

	

	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) { // serviceCode is not the whole service code
		Log.d(TAG,"serviceCode: "+serviceCode);

		boolean isConnectionPossible = false;

		// Reuses a spinner that is already showing, so repeated sends don't stack dialogs.
		if (myProgressDialog == null)
			myProgressDialog = InLoadingDialog.show(this);

		try {
			// A non-null signData routes the request through the signView endpoint along with its
			// title.
			if (signData != null) { 
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler,
						signData, signTitle, serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}
		} catch (HttpFailedException hfe) {
			// The server's message is shown and OK closes the screen. The return skips the flag
			// check below, so no second dialog appears.
			Log.e(TAG, hfe.getMessage());

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Bb4EditView.this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();

			dialog.show();
			return;

		} catch (Exception e) {
			// Other exceptions only log and dismiss. The flag check that follows then shows the
			// crypto-module dialog.
			Log.e(TAG, e.getMessage());

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
		}

		// The flag stays false after the second caught exception too, so this branch also runs
		// after that path. The HttpFailedException catch returns.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}     

			// As with the HTTP failure, acknowledging this dialog closes the screen.
			dialog = new AlertDialog.Builder(Bb4EditView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();

			dialog.show();
		}
	}

	public void handlerRegister() {
		// handleResponse runs for a received response and handleError for a transport failure.
		// Both start by dismissing the spinner, so no path leaves it showing.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {

				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				try {
					// sendData runs only if analysis returns normally; a
					// TransactionParsingException goes to the first catch with its reason message.
					XmlUtils.analyzeHttpResponse(response, Bb4EditView.this);
					sendData();
				}
				catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());      
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bb4EditView.this);

					dialog = new AlertDialog.Builder(Bb4EditView.this)

					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// Clears the masked password so the user re-enters it after a
							// server-side rejection.
							mEditView02.setText("");
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
				catch (Exception e) {
					Log.e(TAG, e.getMessage());

					SBankConnection.treatSHTTPResponseHandlerException(e, Bb4EditView.this);


					dialog = new AlertDialog.Builder(Bb4EditView.this)

					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						// No-op: this dialog only reports the error.
						public void onClick(DialogInterface dialog, int which) {

						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}

			public void handleError(Throwable th) {

				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				// Transport errors are only logged here; this class shows no dialog for them.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Bb4EditView.this);
				Log.e(TAG, errValue);

			}
		};
	}

	/**
	 * Builds the confirm-screen intent from the caller's extras plus the chosen account, wrapped
	 * password and comma-formatted amount.
	 */
	public void sendData() {

		//sending data to other intent
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BB5_CONFIRM_VIEW");
		// Limits resolution of the action to activities in this app's package.
		intent.setPackage(getPackageName());

		Log.d(TAG,"_VKE2E_accountPassword set: "+(mPwd != null));
		
		String password = "<E2K_NUM="+mPwd+">";
        
		intent.putExtra("입금계좌번호", mInAccountNo);
		intent.putExtra("입금은행구분", mInAccountType);
		intent.putExtra("출금계좌번호", mOutAccountNo);
		intent.putExtra("출금은행구분", mOutAccountType);
		intent.putExtra("출금계좌비밀번호", password);
		intent.putExtra("입금액", mEditView03.getText().toString());
		intent.putExtra("계좌명", mInAccountName);
		intent.putExtra("기준가적용일", mDealStdDate);
		intent.putExtra("입금예정일", mDealDate);
		intent.putExtra("LT거래여부", mIsLt);
		intent.putExtra("출금은행구분", mOutAccountType);
				
		// finish removes this screen, so leaving the confirm screen does not return here.
		startActivityForResult(intent,2);
		finish();
	}
	
	public void onViewList() {
		
		// the first call (initial focus) is skipped
		if(mIsFirst) {
			// Hides any open keyboard before the popup covers the screen.
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			mgr.hideSoftInputFromWindow(mEditView01.getWindowToken(), 0); 
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
			String dataType = "2";
			intent.putExtra("data_type", dataType);
			// GA1 call for inquery from this view
			startActivityForResult(intent,2);
		}
		// Set after the check, so the first call only flips the flag and every later call opens
		// the popup.
		mIsFirst = true;
	}
}
