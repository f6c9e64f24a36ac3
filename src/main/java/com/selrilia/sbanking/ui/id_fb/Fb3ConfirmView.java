/*
 * Shows a giro bill payment for the user to confirm, then submits it as a signed request and opens
 * the completion screen. onCreate copies the bill fields from the launching Intent into mUo, picks
 * a layout by the bill type in strJangpyo, and fills the views. The execute button opens a
 * security pass screen. When that screen returns OK, onActivityResult builds the request XML,
 * saves the e-sign fields and calls sendSBankXmlReqeust. mXmlResponseHandler01 then parses the
 * reply into mUoReceiver and calls proceedNextView. mProgressDialog is shared by all of these
 * steps, and each one that dismisses it sets it back to null.
 */
package com.selrilia.sbanking.ui.id_fb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.GiroUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fb3ConfirmView extends SBankBaseView {
	private static final String TAG = "Fa4EditView";
	private LayoutInflater mInflater = null;

	/**
	 * mUo holds the bill fields received from the previous screen. mUoReceiver stays null until
	 * the response handler parses the server reply, and proceedNextView reads giro number and
	 * organization name from it.
	 */
	private GiroUo mUo = null;
	private GiroUo mUoReceiver = null;
	private IdFbTo mTo = null;
	private TextView mTextGiroNumber = null;
	private TextView mTextOrganizationName = null;
	private TextView mTextCustomerNumber = null;
	private TextView mTextPaymentAmount = null;
	private TextView mTextPaymentYearMonth = null;
	private TextView mTextAmountVerification = null;
	private TextView mTextWithdrawAccountNumber = null;
	private TextView mTextPayerName = null;
	private TextView mTextTitleCustomerNumber = null;
	private TextView mTextPhoneNumber = null;
	
	/**
	 * Phone number from the Intent, which is displayed, sent in the request and forwarded to the
	 * completion screen.
	 */
	private String strPhoneNumber = null;
	
    private String requestXmlText;
    /**
     * Created only when null in sendSBankXmlReqeust, so a second send reuses a dialog that is
     * still showing; every dismissal resets it to null so the next send creates a new one.
     */
    private InLoadingDialog mProgressDialog;
    private String mServiceCode;
    
	/**
	 * Bill type code. "M" selects the alternate layouts and leaves out the amount verification
	 * number; "O", "Q" and "M" each pick a different e-sign text. It must be non-null because
	 * equals is called on it directly.
	 */
	private String strJangpyo = null;
    
	boolean mLastStep = false;
	
	/**
	 * Password extra from the Intent, placed unchanged into the request map in
	 * generateRequestString.
	 */
	private String clientKeypadPassword = null;
	private boolean mIsOnceStarted = false;
	private boolean mIsFirst = false;
	private boolean mIsInChanging = false;
	
	protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        mTo = new IdFbTo(this);
        mUo = new GiroUo();
        
        //Retrieving data from previous view
        Intent getIntentData = getIntent();
        mUo.setGiroNumber(getIntentData.getStringExtra("giro_number"));
        mUo.setPayerName(getIntentData.getStringExtra("payer_name"));
        mUo.setOrganizationName(getIntentData.getStringExtra("organization_name"));
        mUo.setJangpyoType(getIntentData.getStringExtra("jangpyo_type"));
        mUo.setCustomerQueryNumber(getIntentData.getStringExtra("customer_query_number"));
        mUo.setImposementYearMonth(getIntentData.getStringExtra("imposement_year_month"));
        mUo.setPaymentAmount(getIntentData.getStringExtra("payment_amount"));
        mUo.setPaymentAmountOrg(getIntentData.getStringExtra("payment_amount_org"));
        mUo.setAmountVerificationNumber(getIntentData.getStringExtra("amount_verification"));
        mUo.setAccountNumber(getIntentData.getStringExtra("account_no"));
        mUo.setAccountNumberOrg(getIntentData.getStringExtra("account_no_orgin"));
        strPhoneNumber = getIntentData.getStringExtra("phoneNumber");
        clientKeypadPassword = getIntentData.getStringExtra("_VKE2E_accountPassword");
    	// A missing "jangpyo_type" extra leaves this null and the equals call below throws
    	// NullPointerException.
    	strJangpyo = mUo.getJangpyoType();
    	
    	if(strJangpyo.equals("M"))
            setContentView(R.layout.fb9_confirm_view);
    	else
    		setContentView(R.layout.fb3_confirm_view);

        mInflater = getLayoutInflater();
        
        // Marks this screen as step 3 of 4 in the shared step indicator.
        UiStatic.setUpCommonStepIndicator(this, 3, 4);
        TextView textTitle = (TextView) findViewById(R.id.indicator_text);
        textTitle.setText(R.string.fa_menu_02);
 
        Button buttonExecute = (Button) findViewById(R.id.bottom_btn_01);
        buttonExecute.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Log.e(TAG, "CLICK!!");
            	
            	// Opens the security pass screen. Its result comes back in onActivityResult under
            	// REQUEST_SECURITY_PASS, and only RESULT_SECURITY_PASS_OK leads to sending the
            	// payment.
            	Intent nextIntent2 = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
            	nextIntent2.putExtra("previousServiceCode", "G0123");
            	startActivityForResult(nextIntent2, UiStatic.REQUEST_SECURITY_PASS);
            }
        });
        
        Button buttonNo = (Button) findViewById(R.id.bottom_btn_02);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Cancel reports RESULT_FINISH to the caller and closes without sending anything.
            	setResult(UiStatic.RESULT_FINISH);
                finish();
            }
        });
        
        // Must run after setContentView, since findViewById looks up views in whichever layout was
        // chosen above.
        setUiValues();
	}
	
    /**
     * Clears ESignInfo and stores the fields to be signed. onActivityResult calls it after
     * generateRequestString and before sending, so the getESignInfoText call in the send arguments
     * reads these fresh values. The amount gets the same won suffix the screen shows.
     */
    public void makeEsign() {
    	ESignInfo.initESignInfo();
    	ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
        ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
        ESignInfo.saveGiroNumbers(mUo.getGiroNumber());
        ESignInfo.saveDemandOrganization(mUo.getOrganizationName());
        ESignInfo.saveCustomerInquiryNumbers(mUo.getCustomerQueryNumber());
        ESignInfo.savePaymentAmount(mUo.getPaymentAmount()+getString(R.string.won));
        ESignInfo.saveAmountVerifedNumbers(mUo.getAmountVerificationNumber());
        ESignInfo.saveElectricYearMonth(mUo.getImposementYearMonth());
        ESignInfo.saveMoneyOutBankAccountNumbers(mUo.getAccountNumber());
        ESignInfo.savePaymentPerson(mUo.getPayerName());
    }
    
    
    /**
     * This will send the specified service code (sEsignServiceCode) with
     * the specified request XML text (sRequestXmlText).
     * Before sending, this shows the loading dialog UI.
     * sXmlReponseHandler is used for handling the response from server.
     * 
     * @param sEsignServiceCode
     * @param sRequestXmlText
     * @param diginfoString
     * @param diginfoSignTitle
     * @param sXmlReponseHandler
     */
    public void sendSBankXmlReqeust(String sEsignServiceCode, String sRequestXmlText, String diginfoString, String diginfoSignTitle, SHTTPResponseHandler sXmlReponseHandler) {
    	
    	// Three outcomes are possible: the request is started and the handler finishes the work,
    	// an HttpFailedException shows its message and returns, or any other failure or a false
    	// return shows the crypto error alert.
    	Log.d(TAG, "serviceCode: "+sEsignServiceCode);
    	
    	boolean isConnectionPossible = false;
    	
        try {
			if (mProgressDialog == null) {
	            mProgressDialog = InLoadingDialog.show(Fb3ConfirmView.this);
	        }
			
			// Requests carrying signature data go to the signing endpoint
			if(diginfoString != null)
            isConnectionPossible = SBankConnection.executeRequest(this, sRequestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", sXmlReponseHandler, diginfoString, diginfoSignTitle, sEsignServiceCode);
			else 
			isConnectionPossible = SBankConnection.executeRequest(this, sRequestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", sXmlReponseHandler, sEsignServiceCode);
			
        } catch (HttpFailedException e) {
			e.printStackTrace();
			// Dismissing the loading dialog UI
			if (mProgressDialog != null) {
        		mProgressDialog.dismiss();
        	}
			// Reset to null so a retry builds a new loading dialog instead of reusing a dismissed
			// one.
			mProgressDialog = null;
			
			// The OK button only closes the alert; the screen stays open so the user can try
			// again.
			dialog = new AlertDialog.Builder(Fb3ConfirmView.this)
		    .setTitle("")
		    .setMessage(e.getMessage())
		    .setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					})
		    .setCancelable(false)
		    .create();
			dialog.show();
			return;
			
		} catch (Exception e) {
			e.printStackTrace();
			
			// Dismissing the loading dialog UI
			if (mProgressDialog != null) {
        		mProgressDialog.dismiss();
        	}
			mProgressDialog = null;
		}
		// An exception above leaves isConnectionPossible false, so this check also runs after the
		// other catch block; an HttpFailedException has returned above.
		if (!isConnectionPossible) {
    		Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
    		
    		// Dismissing the loading dialog UI
			if (mProgressDialog != null) {
        		mProgressDialog.dismiss();
        	}
			mProgressDialog = null;
			
			// Generic alert with the crypto error string. It is shown both for a false return and
			// for the non-HTTP exceptions caught above.
			dialog = new AlertDialog.Builder(Fb3ConfirmView.this)
		    .setTitle("")
		    .setMessage(getString(R.string.lordara_crypto_error))
		    .setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					})
		    .setCancelable(false)
		    .create();
			dialog.show();
    	}
    }
    
    
    /**
     * This will generate the request XML String for the specific service code.
     * Various input data are retrieved from the state of the user interface, and also the request service code
     * will be saved into mServiceCode global variable.
     * 
     * @param coServiceCode
     * @return the request XML text
     */
    public String generateRequestString(String coServiceCode) {
    	// Fills a key/value map with the bill fields and turns it into XML through XmlUtils. It
    	// also sets mServiceCode to "G0123", which onActivityResult passes on as the service code
    	// when sending.
    	String retStr = null;
    	
    	// Hashtable throws NullPointerException for a null value, so a missing Intent extra such
    	// as the phone number or password fails here rather than being sent empty.
    	Hashtable<String, String> serviceData = new Hashtable<String, String>();
    	
		// Fixed channel code sent with every request from this screen.
		serviceData.put("COM_SUBCHN_KBN", "03");
		serviceData.put("\uc774\uc6a9\uae30\uad00\uc9c0\ub85c\ubc88\ud638", mUo.getGiroNumber());
		serviceData.put("\uace0\uac1d\uc870\ud68c\ubc88\ud638", mUo.getCustomerQueryNumber());
		serviceData.put("\ubd80\uacfc\ub144\uc6d4", mUo.getImposementYearMonth());
		serviceData.put("\uc218\ub0a9\uae30\uad00\uba85", mUo.getOrganizationName());
		// The request takes the Org form of the account number, while the screen and the e-sign
		// data use getAccountNumber.
		serviceData.put("\ucd9c\uae08\uacc4\uc88c\ubc88\ud638", mUo.getAccountNumberOrg());
		serviceData.put("\ucd9c\uae08\uacc4\uc88c\ube44\ubc00\ubc88\ud638", clientKeypadPassword);
		serviceData.put("\ub0a9\ubd80\uae08\uc561", mUo.getPaymentAmount());
		serviceData.put("\ub0a9\ubd80\uc77c\uc790", ServerSideInfo.getTodayDateWithDot());
		// Type "M" sends no amount verification entry, which matches setUiValues skipping that
		// field for "M".
		if(!strJangpyo.equals("M"))
			serviceData.put("\uae08\uc561\uac80\uc99d\ubc88\ud638", mUo.getAmountVerificationNumber());
		serviceData.put("\ub0a9\ubd80\uc790\uc131\uba85", mUo.getPayerName());
		serviceData.put("\uc5f0\ub77d\uc804\ud654\ubc88\ud638", strPhoneNumber);
		// Fixed service tag; it is the same for every bill type.
		serviceData.put("svcTag", "S_RIBG0123"); 
        
		retStr = XmlUtils.generateRequestString(serviceData);

        mServiceCode = "G0123";
        mLastStep = true;
 
        return retStr;
    }
    
    
    /**
     * Looks up the output views and fills them from mUo and strPhoneNumber. Because Java string
     * concatenation turns null into "null", a missing amount is shown as "null" followed by the
     * won string.
     */
    public void setUiValues() {
         mTextGiroNumber= (TextView) findViewById(R.id.output_text01);
         mTextOrganizationName = (TextView) findViewById(R.id.output_text02);
         mTextCustomerNumber = (TextView) findViewById(R.id.output_text03);
         mTextPaymentAmount = (TextView) findViewById(R.id.output_text04);
         mTextPaymentYearMonth = (TextView) findViewById(R.id.output_text05);
         mTextWithdrawAccountNumber = (TextView) findViewById(R.id.output_text07);
         mTextPayerName = (TextView) findViewById(R.id.output_text08);
         mTextPhoneNumber = (TextView) findViewById(R.id.output_text09);
         mTextTitleCustomerNumber = (TextView) findViewById(R.id.output_text00);
         
         mTextGiroNumber.setText(mUo.getGiroNumber());
         mTextOrganizationName.setText(mUo.getOrganizationName());
         mTextCustomerNumber.setText(mUo.getCustomerQueryNumber());
         mTextPaymentAmount.setText(mUo.getPaymentAmount()+getString(R.string.won));
         mTextPaymentYearMonth.setText(mUo.getImposementYearMonth());
         mTextWithdrawAccountNumber.setText(mUo.getAccountNumber());
         mTextPayerName.setText(mUo.getPayerName()); 
         mTextPhoneNumber.setText(strPhoneNumber); 
         
         // output_text06 is looked up and filled only for non-"M" types.
         if(!strJangpyo.equals("M")){
        	 mTextAmountVerification = (TextView) findViewById(R.id.output_text06);
        	 mTextAmountVerification.setText(mUo.getAmountVerificationNumber());
        	 // "O" uses the fb2 title for the customer number row and any other non-"M" type uses
        	 // the fb3 title. For "M" the layout's own title text is kept.
        	 if(strJangpyo.equals("O"))
        		 mTextTitleCustomerNumber.setText(getString(R.string.fb2_unit_01_1));
        	 else
        		 mTextTitleCustomerNumber.setText(getString(R.string.fb3_unit_01_2));
         }
    }
    
    public void proceedNextView() {
   		// Requires mUoReceiver to be set, which only the response handler does right before
   		// calling this. Giro number and organization name come from the server reply, the
   		// year-month comes from the displayed TextView, and the other fields come from mUo.
   		Intent nextIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FB4_COMPLETE_VIEW");
   		 
   		nextIntent.putExtra("giro_number", mUoReceiver.getGiroNumber());
   		nextIntent.putExtra("payer_name", mUo.getPayerName());
   		nextIntent.putExtra("organization_name", mUoReceiver.getOrganizationName());
   		nextIntent.putExtra("jangpyo_type", strJangpyo);
   		nextIntent.putExtra("customer_query_number", mUo.getCustomerQueryNumber()); 
   		nextIntent.putExtra("imposement_year_month", mTextPaymentYearMonth.getText().toString()); 
   		nextIntent.putExtra("payment_amount", mUo.getPaymentAmount());
   		nextIntent.putExtra("payment_amount_org", mUo.getPaymentAmountOrg());
   		nextIntent.putExtra("amount_verification", mUo.getAmountVerificationNumber());
   		nextIntent.putExtra("account_no", mUo.getAccountNumber());
   		nextIntent.putExtra("account_no_orgin", mUo.getAccountNumberOrg());
   		nextIntent.putExtra("phoneNumber", strPhoneNumber);
   		// The completion screen's result comes back under REQUEST_FINISH_NEXT, where RESULT_FINISH
   		// also closes this screen.
   		startActivityForResult(nextIntent, UiStatic.REQUEST_FINISH_NEXT);
    }
    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any loading dialog still open is dismissed whenever a launched screen returns, whatever
        // its result.
        if (mProgressDialog != null) {
    		mProgressDialog.dismiss();
    		mProgressDialog = null;
    	}
        
        switch (requestCode) {
        
        case UiStatic.REQUEST_FINISH_NEXT:
            switch (resultCode) {
            // Passes RESULT_FINISH up and closes. Any other result from the completion screen
            // leaves this screen open.
            case UiStatic.RESULT_FINISH:
            	setResult(UiStatic.RESULT_FINISH);
            	finish();
            	break;
                
            default:
            	break;
            }
            break;
            
        case UiStatic.REQUEST_SECURITY_PASS:    // Returned from the screen started by the execute button
        	switch (resultCode) {
            case UiStatic.RESULT_SECURITY_PASS_OK:
        		// The order matters: the request string is built first, then the e-sign fields are
        		// saved so getESignInfoText can read them, then the request is sent. Types "O",
        		// "Q" and "M" choose text indexes 147, 148 and 149 and share title 141. Any other
        		// type sends nothing.
        		mLastStep = true;
            	String strRequestXml = generateRequestString("G0123");
    	    	makeEsign();
    	    	if(strJangpyo.equals("O")) {
                	sendSBankXmlReqeust(mServiceCode, strRequestXml, ESignInfo.getESignInfoText(147, -1),
        	    			ESignInfo.getESignInfoTitle(141, -1), mXmlResponseHandler01);
        		}
        		else if(strJangpyo.equals("Q")){
        			sendSBankXmlReqeust(mServiceCode, strRequestXml, ESignInfo.getESignInfoText(148, -1),
        	    			ESignInfo.getESignInfoTitle(141, -1), mXmlResponseHandler01);
        		}
        		else if(strJangpyo.equals("M")) {
        			sendSBankXmlReqeust(mServiceCode, strRequestXml, ESignInfo.getESignInfoText(149, -1),
        	    			ESignInfo.getESignInfoTitle(141, -1), mXmlResponseHandler01);
        	    	
        		}
        		getIntent();
            	break;
            	
            // A failed security pass ends this screen with RESULT_FINISH and sends nothing. Result
            // codes other than OK or FAIL are ignored.
            case UiStatic.RESULT_SECURITY_PASS_FAIL:
            	if (mProgressDialog != null) {
            		mProgressDialog.dismiss();
            		mProgressDialog = null;
            	}
            	setResult(UiStatic.RESULT_FINISH);
            	finish();
            	break;
            }
            break;
            
        default:
        	break;
        }
    }

    /**
     * This is the response handler for the Xml request for Esign.
     * See sendSBankXmlReqeust method.
     */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		// The dialog is dismissed first, then the reply is parsed, moved into mUoReceiver through
		// mTo, and the completion screen is opened. An exception at any of these steps, including
		// inside proceedNextView, ends in one of the catch blocks below.
		public void handleResponse(HttpResponse response) {
            try {
            	if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
            	
                Document responseDocument = XmlUtils.analyzeHttpResponse(response, Fb3ConfirmView.this);
                
                mUoReceiver = new GiroUo();
                
                // mTo reads the parsed document, and the GiroUo it returns replaces the empty one
                // created just above.
                mTo.set_FB4_UiValues(responseDocument);
                mUoReceiver = mTo.get_FB4_UiValues();
				
				proceedNextView();
				
            } catch (TransactionParsingException tpe) {
				
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
            	
            	tpe.printStackTrace();

                // A parsing failure is passed to SBankConnection and then shown with its reason
                // message. Pressing OK ends this screen with RESULT_FINISH.
                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fb3ConfirmView.this);

				dialog = new AlertDialog.Builder(Fb3ConfirmView.this)
			    .setTitle("")
			    .setMessage(tpe.getReasonMessage())
			    .setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								setResult(UiStatic.RESULT_FINISH);
								finish();
							}
						})
			    .setCancelable(false)
			    .create();
				dialog.show();
			
            } catch (Exception e) {
				
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
            	
            	e.printStackTrace();

                // For any other exception the message is shown, and OK only closes the alert, so
                // the screen stays open.
                SBankConnection.treatSHTTPResponseHandlerException(e, Fb3ConfirmView.this);
            	
				dialog = new AlertDialog.Builder(Fb3ConfirmView.this)
			    .setTitle("")
			    .setMessage(e.getMessage())
			    .setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
			    .setCancelable(false)
			    .create();
				dialog.show();
			
			}
		}

		// Called for transport-level errors. The error text from SBankConnection is logged, and
		// the screen closes with RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK instead of showing an
		// alert.
		public void handleError(Throwable error) {
			
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
        	
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Fb3ConfirmView.this);

			Log.e(TAG, errValue);
        	
			setResult(UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK);
			finish();
		}
		
	};
	
	
}
