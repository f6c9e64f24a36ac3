/*
 * Second step of the ID change flow. It shows the name and ID passed in by MPw1EditView and
 * collects a new password twice, an account number and a keypad-entered account password. A valid
 * submit calls handlerRegister, which builds both response handlers, and then sends S_RIBC2092
 * with the encrypted account password held in mPwd. When that check succeeds, the NA1 screen is
 * opened with request code 2. Result code 300 from it triggers an S_RIBA0052 request carrying the
 * new password, and mXmlResponseHandler2 then shows the confirmation and finishes. The C2092 path
 * uses mInLoadingDialog, and the A0052 path uses myProgressDialog.
 */
package com.selrilia.sbanking.ui.id_ma;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;

public class MPw2EditView extends NSHCKeyPadView{
    
	private LayoutInflater mInflater;
	
	
	TextView input_id = null;
	TextView input_name = null;
	EditText input_pwd = null;
	EditText input_re_pwd = null;
	EditText input_account = null;
	EditText input_account_pwd = null;
	String inputPassword1 = null;
	String inputPassword2 = null;
	Button complete_btn = null;
	String mAction = null;
	String mJumin = null;
	String mName = null;
	String mId = null;
	/**
	 * Holds the "encdata" value from a RESULT_OK result with request code 1, the only place it is
	 * set; executeCheckAccount sends it inside the E2K_NUM wrapper.
	 */
	private String mPwd = null;
	/**
	 * Spinner for the A0052 request sent from onActivityResult; only mXmlResponseHandler2 and that
	 * method's catch dismiss it.
	 */
	private InLoadingDialog myProgressDialog = null;
	
	String TAG = "MPw2EditView";
	
	
    /**
     * Spinner for requests sent through sendSBankXmlReqeust. It is created there only when null,
     * and the handlers dismiss it without clearing the field.
     */
    private InLoadingDialog mInLoadingDialog = null;
    /**
     * Both handlers stay null until handlerRegister runs. Request code 2 is only started from
     * inside mXmlResponseHandler, so by the time onActivityResult sends A0052,
     * mXmlResponseHandler2 has already been built.
     */
    private SHTTPResponseHandler mXmlResponseHandler = null;
    private SHTTPResponseHandler mXmlResponseHandler2 = null;
    private boolean mIsOnceStarted = false;
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	// Must come before any content is set on the window, hence ahead of setContentView.
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	       
	        setContentView(R.layout.m_pw2_edit_view);
	        mInflater = getLayoutInflater();

	        // Step에 따른 indicator View Update
	        UiStatic.setUpCommonStepIndicator(this, 0, 0);
	        TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
	        indicatorText.setText(R.string.ha_view_menu_item_03);
	        
	        Intent bfrIntent = getIntent();
	        mAction = bfrIntent.getStringExtra("ACTION");
	        // These extras are the ones MPw1EditView puts into its intent; mJumin and mId are
	        // reused in both later requests.
	        mJumin = bfrIntent.getStringExtra("JUMIN");
	        mName = bfrIntent.getStringExtra("NAME");
	        mId = bfrIntent.getStringExtra("ID");
	        
	        input_id = (TextView)findViewById(R.id.input_id);
	        input_id.setText(mId);
	        
	        input_name = (TextView)findViewById(R.id.input_name);
	        input_name.setText(mName);
	        
	        input_pwd = (EditText)findViewById(R.id.input_pwd);
	        input_re_pwd = (EditText)findViewById(R.id.input_re_pwd);
	        input_account = (EditText)findViewById(R.id.input_account);
	        input_account_pwd = (EditText)findViewById(R.id.input_account_pwd);
	        complete_btn = (Button)findViewById(R.id.complete_btn);
	        
	        // The account-password field is handed to the keypad base class. Its visible text and
	        // mPwd are later filled from onActivityResult under request code 1 rather than typed
	        // directly.
	        addPasswordField(input_account_pwd, 1, "계좌비밀번호", 4, 1);
	        
	        complete_btn.setOnClickListener(new View.OnClickListener(){
	        	 public void onClick(View v){
	        		 // executeCheckAccount runs the same validation again, so a tap that passes
	        		 // here is checked twice before anything is sent.
	        		 if(inputDataCheck()){
	        			 executeCheckAccount();
	        		 }
	        	  }
	        	});
	    }
	    
	    /**
	     * Four checks run in order and stop at the first failure, each showing one dialog.
	     * Example: a new password of "abc12" is only 5 characters, so it fails the first check
	     * before checkCapNum matters. Passing requires both password fields to be at least 6
	     * characters and equal, and the account and account-password fields to be non-empty.
	     */
	    public boolean inputDataCheck(){
			 boolean isCheckPassed = true;
			 
			 inputPassword1 = input_pwd.getText().toString();
			 inputPassword2 = input_re_pwd.getText().toString();

			 if((input_pwd.getText().toString().length() < 6) || ! UiIntegrityCheck.checkCapNum(input_pwd.getText().toString())){
				 dialog = new AlertDialog.Builder(this) 
			     .setTitle("")
			     .setMessage(getString(R.string.pwd_error))
			     .setPositiveButton(R.string.ok,
			    		 new DialogInterface.OnClickListener() {
			    	 		public void onClick(DialogInterface dialog,
			    	 				int whichButton){
			    	 			// OK clears only the new-password field; the confirmation is left
			    	 			// as typed.
			    	 			input_pwd.setText("");
			    	 		}}).setCancelable(false).create();
				 dialog.show();
				 
				 isCheckPassed = false;
				 
			 }else if((input_re_pwd.getText().toString().length() < 6)|| ! inputPassword1.equals(inputPassword2.toString())){
				 // Reached when the confirmation is short or differs, e.g. "Abc123" against
				 // "Abc124". OK clears both password fields so they are entered again together.
				 dialog = new AlertDialog.Builder(this) 
			     .setTitle("")
			     .setMessage(getString(R.string.new_re_pwd_error))
			     .setPositiveButton(R.string.ok,
			    		 new DialogInterface.OnClickListener() {
			    	 		public void onClick(DialogInterface dialog,
			    	 				int whichButton){
			    	 			input_pwd.setText("");
				    	 		input_re_pwd.setText("");
			    	 		}}).setCancelable(false).create();
				 dialog.show();
				 
				 isCheckPassed = false;
				 
			 }else if(input_account.getText().toString().length() < 1){

				 dialog = new AlertDialog.Builder(this) 
			     .setTitle("")
			     .setMessage(getString(R.string.none_account))
			     .setPositiveButton(R.string.ok,
			    		 new DialogInterface.OnClickListener() {
			    	 		public void onClick(DialogInterface dialog,
			    	 				int whichButton){
			    	 		}}).setCancelable(false).create();

				 dialog.show();
				 isCheckPassed = false;
				 
			 }else if(input_account_pwd.getText().toString().length() < 1){
				 // The account-password field only gets text from the keypad result, so an empty
				 // field here means no keypad entry has come back yet.
				 dialog = new AlertDialog.Builder(this) 
			     .setTitle("")
			     .setMessage(getString(R.string.none_account_pwd))
			     .setPositiveButton(R.string.ok,
			    		 new DialogInterface.OnClickListener() {
			    	 		public void onClick(DialogInterface dialog,
			    	 				int whichButton){
			    	 		}}).setCancelable(false).create();
				 dialog.show();
				 
				 isCheckPassed = false;
			 }
			 
			 return isCheckPassed;
		 }

	    /**
	     * Builds the S_RIBC2092 account check from the account number, the wrapped mPwd, the fixed
	     * "088" value and mJumin. It then registers fresh handlers and sends the request; nothing
	     * is sent unless inputDataCheck passes.
	     */
	    public void executeCheckAccount(){
	    	if(inputDataCheck()){
	    		// Only whether mPwd is null is logged, never its value.
	    		Log.d(TAG, "_VKE2E_accountPassword: " + (mPwd == null ? "null" : "****"));
	    		
	    		// The encrypted keypad value is sent inside this "<E2K_NUM=...>" marker rather
	    		// than as plain text.
	    		String sPw = "<E2K_NUM="+mPwd+">";
	    		Log.d(TAG, "password: <E2K_NUM=****>");
	    		
	    		String accountNum = input_account.getText().toString();
    			Hashtable<String, String> codeTable = new Hashtable<String, String>();
    			codeTable.put("svcTag", "S_RIBC2092");
    			codeTable.put("출금계좌번호", accountNum);
    			codeTable.put("출금계좌비밀번호", sPw);
    			codeTable.put("은행구분", "088");
    			codeTable.put("실명번호", mJumin);
    			
    			String requestXmlText = XmlUtils.generateRequestString(codeTable);
    			
    			// Has to run before the send below, otherwise mXmlResponseHandler would still be
    			// null when passed. Each submit rebuilds both handlers.
    			handlerRegister();
    			
    			sendSBankXmlReqeust("C2092", null, requestXmlText, null, null, 
    			        mXmlResponseHandler);
	    	}
	    }
	    
	    public void handlerRegister(){
			// Handles the C2092 reply. A reply that parses without exception counts as a
			// successful account check, and the parsed document itself is not used.
			mXmlResponseHandler = new SHTTPResponseHandler(){	

		        @Override
		        public void handleResponse(HttpResponse response) {
		        	if (mInLoadingDialog != null) {
		                mInLoadingDialog.dismiss();
		            }
		            
		        	try{
		        		XmlUtils.analyzeHttpResponse(response, MPw2EditView.this);	

		        		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		        		intent.putExtra("TYPE", "PW2");
		        		// The NA1 screen's answer returns through onActivityResult under request
		        		// code 2, where only result code 300 continues the flow.
		        		startActivityForResult(intent, 2); 

		        	}catch(TransactionParsingException tpe){
						Log.e(TAG, tpe.getMessage());
						SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MPw2EditView.this);
		                
		                dialog = new AlertDialog.Builder(MPw2EditView.this)
		                .setTitle("")
		                .setMessage(tpe.getReasonMessage())
		                .setPositiveButton(android.R.string.ok,
		                        new DialogInterface.OnClickListener(){
		                        public void onClick(DialogInterface dialog,
		                                int whichButton){
		                        	// A failed account check clears only the account-password
		                        	// field and keeps the screen, so the user can enter it again
		                        	// on the keypad and resubmit.
		                        	input_account_pwd.setText("");
		                        }
		                })
		                .setCancelable(false)
		                .create();
		                
		                dialog.show();
					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
						SBankConnection.treatSHTTPResponseHandlerException(e, MPw2EditView.this);
						
		                dialog = new AlertDialog.Builder(MPw2EditView.this)
		                .setTitle("")
		                .setMessage(e.getMessage())
		                .setPositiveButton(android.R.string.ok,
		                        new DialogInterface.OnClickListener(){
		                        public void onClick(DialogInterface dialog,
		                                int whichButton){
		                        }
		                })
		                .setCancelable(false)
		                .create();
		                
		                dialog.show();
					}
		        }
		        
		        @Override
		        public void handleError(Throwable error) {
		        	// Transport errors only dismiss the spinner and log; the screen stays open
		        	// with no dialog shown here.
		        	if (mInLoadingDialog != null) {
		                mInLoadingDialog.dismiss();
		            }
		            
		        	String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, MPw2EditView.this);
		            Log.e(TAG, errValue);
		        }
		    };
		    
		    // Handles the A0052 reply that applies the new password. Success and every failure
		    // path end with finish() from their dialogs, except handleError, which only logs.
		    mXmlResponseHandler2 = new SHTTPResponseHandler(){	
		        @Override
		        public void handleResponse(HttpResponse response) {
		        	// Both spinners are closed because this handler's request was started with
		        	// myProgressDialog while mInLoadingDialog may still be open from the C2092
		        	// step.
		        	if (myProgressDialog != null) {
		        		myProgressDialog.dismiss();
		        		myProgressDialog = null;
		        	}
		        	if (mInLoadingDialog != null) {
		                mInLoadingDialog.dismiss();
		            }
		            
		        	try{
		        		XmlUtils.analyzeHttpResponse(response, MPw2EditView.this);
		        		// Success needs nothing from the document beyond a clean parse; OK on the
		        		// confirmation closes the screen.
		        		dialog = new AlertDialog.Builder(MPw2EditView.this)
					      .setTitle("")
					      .setMessage(MPw2EditView.this.getString(R.string.password_changed))
					      .setPositiveButton(android.R.string.ok,
					              new DialogInterface.OnClickListener(){
						                public void onClick(DialogInterface dialog,
						                        int whichButton){
						                	if (mInLoadingDialog != null) {
						                		mInLoadingDialog.dismiss();
					                        }
						                	finish();
						                }
						       }).setCancelable(false).create();
					        
					      dialog.show();
		        	}catch(TransactionParsingException tpe){
						Log.e(TAG, tpe.getMessage());
						SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MPw2EditView.this);
		                
		                // On a transaction failure the password fields are cleared and OK still
		                // closes the screen.
		                dialog = new AlertDialog.Builder(MPw2EditView.this)
		                .setTitle("")
		                .setMessage(tpe.getReasonMessage())
		                .setPositiveButton(android.R.string.ok,
		                        new DialogInterface.OnClickListener(){
		                        public void onClick(DialogInterface dialog,
		                                int whichButton){
		                        	input_account_pwd.setText("");
		                        	input_pwd.setText("");
		                        	input_re_pwd.setText("");
		                        	input_account_pwd.setText("");
		                        	finish();
		                        }
		                })
		                .setCancelable(false)
		                .create();
		                
		                dialog.show();
					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
						SBankConnection.treatSHTTPResponseHandlerException(e, MPw2EditView.this);
						
		                dialog = new AlertDialog.Builder(MPw2EditView.this)
		                .setTitle("")
		                .setMessage(e.getMessage())
		                .setPositiveButton(android.R.string.ok,
		                        new DialogInterface.OnClickListener(){
		                        public void onClick(DialogInterface dialog,
		                                int whichButton){
		                        	finish();
		                        }
		                })
		                .setCancelable(false)
		                .create();
		                
		                dialog.show();
					}
		        }
		        
		        @Override
		        public void handleError(Throwable error) {
		        	if (mInLoadingDialog != null) {
		                mInLoadingDialog.dismiss();
		            }
		            
		        	if (myProgressDialog != null) {
		        		myProgressDialog.dismiss();
		        		myProgressDialog = null;
		        	}
		        	String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, MPw2EditView.this);
		            Log.e(TAG, errValue);
		        }
		    };
	    }
	    
	    /**
	     * Shows mInLoadingDialog if none exists, then dispatches the request, and the response
	     * later reaches xmlReponseHandler. HttpFailedException shows its own message and returns.
	     * Any other exception or a false return leads to the crypto-error dialog below.
	     * securityKeypadIndex, signData and signTitle are not read in this method.
	     */
	    public void sendSBankXmlReqeust(String serviceCode, String securityKeypadIndex, String requestXmlText,
                String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
    	Log.d(TAG, "sendSBankXmlReqeust: " + serviceCode);
    	boolean isConnectionPossible = false;
    	
    	if (mInLoadingDialog == null) {
            mInLoadingDialog = InLoadingDialog.show(this);
        }
    	
    	try{
    		// A false return is treated as a failure to connect and is handled by the block below.
    		isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, 
    						"/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=", 
    						xmlReponseHandler, serviceCode);
    	} catch (HttpFailedException hfe) {
    		Log.e(TAG, hfe.getMessage());
    		
    		if (mInLoadingDialog != null) {
                mInLoadingDialog.dismiss();
            }
    		
    		dialog = new AlertDialog.Builder(this) 
            .setTitle("")
            .setMessage(hfe.getMessage())
            .setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener(){
                     public void onClick(DialogInterface dialog,
                             int whichButton){
                     }
             })
             .setCancelable(false)
             .create();

            dialog.show();
            // Returning here keeps the crypto-error dialog below from appearing on top of this
            // one.
            return;
            
    	} catch (Exception e) {
    		// Unlike the branch above, this one does not return, so the crypto-error dialog is
    		// shown next.
    		if (mInLoadingDialog != null) {
                mInLoadingDialog.dismiss();
            }
    		
    		Log.e(TAG, e.getMessage());
    	}
    	
        // isConnectionPossible is false here when executeRequest returned false or threw an
        // exception other than HttpFailedException, which returns above.
        if (!isConnectionPossible) {
        	Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
        	
        	if (mInLoadingDialog != null) {
                mInLoadingDialog.dismiss();
            }
        	
            dialog = new AlertDialog.Builder(this) 
            .setTitle("")
            .setMessage(getString(R.string.lordara_crypto_error))
            .setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener(){
                     public void onClick(DialogInterface dialog,
                             int whichButton){
                     }
             })
             .setCancelable(false)
             .create();

            dialog.show();
        }
    }
	    
	    
	    /**
	     * The outer switch is on resultCode. RESULT_OK only matters for request code 1, which is
	     * the keypad result. Any other result code matters only for request code 2 with result
	     * code 300. A RESULT_OK coming back for request code 2 is therefore ignored, as is any
	     * code other than 300.
	     */
	    @Override 
		protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
			super.onActivityResult(requestCode, resultCode, data); 
			switch (resultCode){ 	
			case RESULT_OK: 
				switch (requestCode){ 
					case 1: 
						// mPwd receives the encrypted value to send, while the field only displays
						// the "dummydata" text, so the visible characters are never what goes to
						// the server.
						mPwd = data.getStringExtra("encdata");
						input_account_pwd.setText(data.getStringExtra("dummydata"));
						break; 
					default: 
						break;
				} 
				break; 
			default: 
				switch (requestCode){ 
					case 2: 
						switch (resultCode){ 
							// 300 is the only result code from the NA1 screen that sends the
							// password-change request; any other code leaves the screen as it is.
							case 300:
								Hashtable<String, String> codeTable = new Hashtable<String, String>();
			        			codeTable.put("svcTag", "S_RIBA0052");
			        			codeTable.put("주민등록번호", mJumin);
			        			// The ID is upper-cased just as in MPw1EditView's request, and the
			        			// new password is sent as typed in input_pwd.
			        			codeTable.put("이용자ID", mId.toUpperCase());
			        			codeTable.put("이용자PWD", input_pwd.getText().toString());
			        			
			        			
			        			String xmlRequestText = XmlUtils.generateRequestString(codeTable);
	
			        			try {
			        				if (myProgressDialog == null) {
			        					myProgressDialog = InLoadingDialog.show(MPw2EditView.this);
			        				}
			        				// The reply goes to mXmlResponseHandler2, which
			        				// handlerRegister built during the earlier C2092 submit.
			        				SBankConnection.executeRequest(MPw2EditView.this, xmlRequestText, 
			        									"/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=", 
			        										mXmlResponseHandler2, "A0052");
			        			} catch (Exception e) {
									// A send failure here only logs and closes the spinner; no
									// dialog is shown and the screen stays open.
									Log.e(TAG, e.getMessage());
			
									if (myProgressDialog != null) {
			        					myProgressDialog.dismiss();
			        				}
									myProgressDialog = null;
								}
								break; 
						} break; 
				} 
			}
		}
	    
}
