/*
 * Registration screen for a frequent-transfer account. The user picks a bank from a list activity,
 * which fills the bank name field and the hidden code text, then enters an account number and a
 * memo. setValue checks these fields, builds a key/value table and picks a service tag from the
 * bank name and the account number's digit pattern. It turns the table into XML and sends it
 * through SBankConnection.executeRequest with mXmlResponseHandler. That handler closes the loading
 * dialog and parses the reply with IdAhTo. On success it opens the next step with bankCode,
 * accountNum and nickName extras and closes this screen.
 */
package com.selrilia.sbanking.ui.id_ah;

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
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAhTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.AhTransUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 자주이체계좌 등록 화면
 */
public class Ah2EditView extends SBankBaseView {
	
	private static final String TAG = "Ah2EditView";
	
	/** 이체 은행 명 */
	EditText mEdit01;
	/** 입금은행 코드 */
	TextView mText01;
	
	/** 입금계좌 번호 */
	EditText mEdit02;
	/** 입금계좌 메모 */
	EditText mEdit03;
	/** layout inflater */
	private LayoutInflater mInflater;

	// set once the bank list popup has been requested
	boolean mIsFirst = false;

	/**
	 * Anonymous listeners and the response handler use this reference as their context, because
	 * inside them `this` is the listener, not the activity.
	 */
	final Ah2EditView mCtx = this;
	String mXmlResultCode = null;

	/**
	 * Shared by setValue and the response handler. setValue creates it only when it is null, and
	 * each completion or error path dismisses it and sets it back to null so the next request can
	 * show a fresh one.
	 */
	InLoadingDialog myProgressDialog;	// loading dialog shown while the request is processed
	/**
	 * True while the bank list activity is open. onViewList sets it, and onActivityResult clears
	 * it for every result code under request code 2.
	 */
	boolean isPopup = false;

	/**
	 * xml request and response
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	
	/** 
	 * called when an initialization
	 * 
	 * @param savedInstanceState saved parameter
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate..");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ah2_edit_view);
		mInflater = getLayoutInflater();
		
		// setting header
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.oftenAccount);
    
		mEdit01 = (EditText)findViewById(R.id.body_middle_edittext01);
		// Default bank name. setValue compares the field against this exact string to choose
		// between the account-pattern service tags and S_RIBC2233.
		mEdit01.setText("신한은행");
		mEdit01.setClickable(true);
		
		// A single tap can both focus the field and click it, so both listeners may call
		// onViewList. Its isPopup check keeps the list from opening twice.
		mEdit01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View arg0, boolean hasFocus) {
				if(hasFocus){
 					onViewList();
				}
			}
		});
		
		mEdit01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
 				onViewList();
			}
		});
			
		mEdit02 = (EditText)findViewById(R.id.body_middle_edittext02);
		mEdit03 = (EditText)findViewById(R.id.body_middle_edittext03);
		
		Button bottomButton1 = (Button)findViewById(R.id.common_bottom_btn01);
		mText01 = (TextView)findViewById(R.id.body_hidden_text01);
		// Default hidden bank code that goes with the default name. setValue sends this text as
		// 입금은행코드.
		mText01.setText("088");
		
		bottomButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            	mCtx.setValue();
            }
        });
		
		Button bottomButton2 = (Button)findViewById(R.id.common_bottom_btn02);
		bottomButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel closes the screen with UiStatic.RESULT_STAY as the result code and sends
				// no request.
				setResult(UiStatic.RESULT_STAY);
				finish();
			} 
		});
		
		// Created once here and passed to every executeRequest call in setValue. The reply arrives
		// in handleResponse, and transport failures arrive in handleError.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			/**
			 * HTTP server to send a request and received a response from the 
			 * and called when the process
			 * @param response
			 * 				server's http Response
			 */
			@Override
			public void handleResponse(HttpResponse response) 
			{
	    		// dismiss dialog first
				if (myProgressDialog != null) {
					// The loading dialog is removed before parsing, so a following error alert is
					// not left under it.
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;

				Document responseXmlDocument = null;
				
	    		try {
	    			// analyze the response code first
	        		responseXmlDocument = XmlUtils.analyzeHttpResponse(response, mCtx);
					
					IdAhTo to = new IdAhTo(mCtx);
					// The memo is read from the field at reply time and passed to IdAhTo together
					// with the parsed document.
					AhTransUo resultUo = to.setAh2UiValue(responseXmlDocument, mEdit03.getText().toString());
							
					// success
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AH3_EDIT_VIEW");
					// Bank code and nickname come from the parsed result, and the account number
					// from the input field. These are the same extra keys Ah3ConfirmView reads in
					// onCreate.
					intent.putExtra("bankCode", resultUo.getSdBankCode());
					intent.putExtra("accountNum", mEdit02.getText().toString());
					intent.putExtra("nickName", resultUo.getNickName());
					startActivity(intent);
					// Closing here keeps Back from returning to the filled-in form.
					finish();
	    		}
	    		catch (TransactionParsingException tpe)	{
	    			
	    			// Parse failures show the exception's reason message. OK only closes the
	    			// alert, so the form stays open for another try.
	    			Log.e(TAG, tpe.getMessage());
					// treat TransactionParsingException
	    			SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, mCtx);
	    			
	    			// showing the error dialog
            		dialog = 
							new AlertDialog.Builder(mCtx)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									return;
								}
							})
							.setCancelable(false)
							.create();
					dialog.show();
	    		}
	    		catch (Exception e)	{
	    			// Any other failure shows the exception's own message and also leaves the form
	    			// open.
	    			Log.e(TAG, e.getMessage());
					// treat Exception
	    			SBankConnection.treatSHTTPResponseHandlerException(e, mCtx);
	    			
	    			// showing the error dialog
            		dialog = 
							new AlertDialog.Builder(mCtx)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									return;
								}
							})
							.setCancelable(false)
							.create();
					dialog.show();
	    		}
			}
			
			/**
			 * HTTP error handling
			 * @param error
			 * 			the HTTP error object
			 */
			@Override
			public void handleError(Throwable error) 
			{
	    		// dismiss dialog first
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;
	    		
	    		// No alert is built here. The error is passed to treatSHTTPResponseHandlerError,
	    		// and its returned text is only logged.
	    		String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, mCtx);
				Log.e(TAG, errValue);
			}
		};
	}
	
	
	/**
	 * method called when creating menu
	 * 
	 * @param menu
	 * 			object menu after menu creation is completed
	 * 
	 * @return the creation success or not
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}
	
	
	/**
	 * validates the input and sends the account registration request
	 */
	public void setValue() {
		// check valid input data
		String bankIdx = mEdit01.getText().toString();
		mText01.getText().toString();
		// Checks run in order: account not blank, then memo not blank, then the two
		// UiIntegrityCheck calls. Each blank-field failure shows its own alert and returns before
		// any request is built.
		String account = mEdit02.getText().toString();
		String inputMemo = mEdit03.getText().toString();
		if(account != null && ! account.trim().equals("")) {
			if(inputMemo != null && ! inputMemo.trim().equals("")) {
		    // check integrity
		    if(! UiIntegrityCheck.checkNotAllowedCharacters(this, inputMemo, "별명")
					|| ! UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(this, mEdit01.getText().toString(), mEdit02.getText().toString())) {
  			    // If either integrity check returns false, the method stops without building or
  			    // sending anything.
  			    return;
  			}
        		// making table for send to server
				Hashtable<String, String> codeTable = new Hashtable<String, String>();
				codeTable.put("입금은행코드", mText01.getText().toString());
				codeTable.put("입금계좌번호", mEdit02.getText().toString());
				codeTable.put("입금계좌메모", mEdit03.getText().toString());
				// The withdrawal account comes from ServerSideInfo with its hyphens removed.
				codeTable.put("출금계좌번호", ServerSideInfo.getOwnMoneyOutAccountNumbers().replaceAll("-", ""));
				
				if(bankIdx.equals("신한은행")){
		    	     // Hyphens are removed before the pattern checks. For example, "110-99-123456"
		    	     // becomes "11099123456", which has 11 digits with "99" at index 3–4, so the
		    	     // first branch matches.
		    	     String accountVal = mEdit02.getText().toString().replaceAll("-", "");
		    	     
		    	     // The length test comes before substring through &&, so shorter input never
		    	     // reaches an out-of-range substring. All three matching patterns add the same
		    	     // four fields.
		    	     if(accountVal.length() == 11 && accountVal.substring(3, 5).equals("99")){
		    	    	
		    	    	 codeTable.put("svcTag",   "S_RIBC2235");
		    	    	 codeTable.put("가상계좌입금기관번호", "000000000");
		    	    	 codeTable.put("가상계좌출금기관번호", "00000088");
		    	    	 codeTable.put("계좌비밀번호검증생략","1");
		    	     }
		    	     else if(accountVal.length() == 14 && accountVal.substring(3, 6).equals("901")){
		    	    	 
		    	    	 codeTable.put("svcTag", "S_RIBC2235");
		    	    	 codeTable.put("가상계좌입금기관번호", "000000000");
		    	    	 codeTable.put("가상계좌출금기관번호", "00000088");
		    	    	 codeTable.put("계좌비밀번호검증생략","1");
		    	     }
		    	     else if(accountVal.length() == 14 && accountVal.substring(0, 3).equals("562")){
		    	    	 
		    	    	 codeTable.put("svcTag", "S_RIBC2235");
		    	    	 codeTable.put("가상계좌입금기관번호", "000000000");
		    	    	 codeTable.put("가상계좌출금기관번호", "00000088");
		    	    	 codeTable.put("계좌비밀번호검증생략","1");
		    	     }
		    	     else {
		    	    	 // Any other account at the default bank gets S_RIBC2231 and none of the
		    	    	 // extra fields.
		    	    	 codeTable.put("svcTag", "S_RIBC2231");
		    	     }
				}
				else {
					codeTable.put("svcTag", "S_RIBC2233");
				}
				
				String requestXmlText = XmlUtils.generateRequestString(codeTable);
				
				// transfer through the secure connections on a separate thread
        		boolean isConnectionPossible = false;
        		try {
        			// The loading dialog is shown only if none is already open, so repeated taps
        			// do not stack dialogs.
        			if(myProgressDialog == null){
            			myProgressDialog = InLoadingDialog.show(this);
            		}
    				// The reply is delivered later through mXmlResponseHandler. The boolean return
    				// only reports whether the request could be started.
    				isConnectionPossible = SBankConnection.executeRequest(
    						this,	// context of type UI context
    						requestXmlText,	// request message string
    						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", // request url path
    						mXmlResponseHandler,
    						"D2110");

        		} catch (HttpFailedException e) {
					// When the request cannot be sent, the loading dialog is cleared here, the
					// exception message is shown, and the method returns.
					Log.e(TAG, e.getMessage());
					if (myProgressDialog != null) {
						myProgressDialog.dismiss();
						myProgressDialog = null;
					}
					dialog = 
						new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						})
						.setCancelable(false)
						.create();
					dialog.show();
					return;
				}
				
				// A false return from executeRequest is reported with the lordara_crypto_error
				// string after the loading dialog is removed.
				if (isConnectionPossible == false) {
					Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
					if (myProgressDialog != null) {
						myProgressDialog.dismiss();
						myProgressDialog = null;
					}
					dialog = 
						new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(getString(R.string.lordara_crypto_error))
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						})
						.setCancelable(false)
						.create();
					dialog.show();
				}
			} else {
			       // Reached when the memo is blank or whitespace only.
			       dialog = 
						new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage("[별명]-입력값이 유효하지 않습니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						})
						.setCancelable(false)
						.create();
			       dialog.show();
			       return;
			}
		} else {
	       // Reached when the account number is blank or whitespace only.
	       dialog = 
				new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage("[입금계좌]-입력값이 유효하지 않습니다.")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				})
				.setCancelable(false)
				.create();
	       dialog.show();
	       return;
		}
	}

	// List 화면에서 넘어올 때 실행되는 메소드
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// Request code 2 is the one onViewList uses for the bank list.
		if(requestCode == 2) {
		    switch(resultCode) {
		    case UiStatic.RESULT_OK:
		    	String bankName = data.getStringExtra("bank_name");
		    	String bankCode= data.getStringExtra("bank_code");
		    	Log.d(TAG, "bank name: " + bankName);
		    	Log.d(TAG, "bank code: " + bankCode);
		    	// The field is looked up again if it is null when the result arrives.
		    	if(mEdit01 == null){
		    		mEdit01 = (EditText)findViewById(R.id.body_middle_edittext01);
		    		
		    	}
		    	mEdit01.setText(bankName);
		    	mText01.setText(bankCode);
		    	// If the list returns no code or "000", the hidden code falls back to the default
		    	// "088", while the name field keeps the returned name.
		    	if(bankCode==null||bankCode.equals("000")){
		    		mText01.setText("088");
		    	}
		    	// Every result code clears isPopup, so the list can be opened again.
		    	isPopup = false;
		        break;
		    case UiStatic.RESULT_CANCEL_POPUP:
		        isPopup = false;
		        break;
		    default:
		        isPopup = false;
		        break;
		    }
		}
	}

	/**
	 * Opens the bank list for result with request code 2, but only if isPopup shows none is
	 * already open.
	 */
	public void onViewList(){
		if(!isPopup) {
			isPopup = true;
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB2_1_LIST_VIEW");
			startActivityForResult(intent, 2);
		}
		mIsFirst = true;
	}

	
}
