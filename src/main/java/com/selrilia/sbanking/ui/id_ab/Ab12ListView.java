/*
 * Shows one account's details fetched from the server, and lets the user go on to an edit screen
 * or back to the previous one. onCreate reads the account extras from the launching Intent, wires
 * both buttons, registers the response handler and then sends an XML request built from those
 * extras. The handler parses the reply through IdAbTo, keeps the resulting BasicUo and fills the
 * text views from it. Every failure path dismisses the shared progress dialog and either finishes
 * the activity or shows a non-cancelable dialog whose OK button finishes it.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditTransferUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ab12ListView extends SBankBaseView 
{
	private static final String TAG = "Ab12ListView";
	
    /**
     * Stays null until a response has been parsed in setUiValues; the yes button and realizeData
     * both read it.
     */
    BasicUo mBasicUo = null;
    
    /**
     * Turns the response document into the BasicUo held in mBasicUo.
     */
    IdAbTo mIdAbTo = null;
    
    String mAccountNo = null;
    String mAccountNoOrgin = null;
    String mServiceCode = null;
    String mAccountName = null;
    
    String mBankCode = null;
    String mBankName = null;
    
    /**
     * Like the other extras, this is passed unchanged to whichever screen the buttons open next.
     */
    String mNewAccountNoOrgin = null;
    
    String mBankGubun = null;
    
    String mAccountType = null;
   
    private CreditTransferUo mUo = null;
    
    /**
     * Created by handlerRegister and handed to SBankConnection.executeRequest, so it must exist
     * before requestServerData runs.
     */
    private SHTTPResponseHandler mXmlResponseHandler = null;
    /**
     * Shared by requestServerData and both handler callbacks; each path that ends the request
     * dismisses it and sets it back to null.
     */
    InLoadingDialog myProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Android requires window features to be requested before content is added, so this comes
    	// before setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ab12_list_view);
        
        UiStatic.setUpCommonStepIndicator(this, 0, 0); // 0,0... just for space
        TextView label = (TextView) findViewById(R.id.indicator_text);
        label.setText(R.string.spot_transfer);
        
        mUo = new CreditTransferUo();
        
        mIdAbTo = new IdAbTo(this);
        
        Intent intent = getIntent();
        
        // getStringExtra returns null for any missing extra, and that null is later concatenated
        // into the request XML as the text "null".
        mAccountNo 	= intent.getStringExtra("account_no");
        mAccountNoOrgin = intent.getStringExtra("account_no_orgin");
        mNewAccountNoOrgin = intent.getStringExtra("new_account_no_orgin");
        mBankGubun = intent.getStringExtra("bankGubun");
        mAccountType = intent.getStringExtra("account_type");
        mAccountName = intent.getStringExtra("account_name");
        
		Button yesButton = (Button) findViewById(R.id.common_bottom_btn01);
		// Forwards the incoming extras plus the amount and dates from mBasicUo to the AB13 edit
		// view, then finishes so this screen is not left on the back stack.
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB13_EDIT_VIEW");
				
				intent.putExtra("account_no", mAccountNo);
				intent.putExtra("account_no_orgin", mAccountNoOrgin);
				intent.putExtra("account_type", mAccountType);
				intent.putExtra("bankGubun", mBankGubun);
				intent.putExtra("new_account_no_orgin", mNewAccountNoOrgin);
				intent.putExtra("pay_amount_after_tax", mBasicUo.getPayAmountAfterTax());
				intent.putExtra("startDate", mBasicUo.getStartDate());
				intent.putExtra("endDate", mBasicUo.getEndDate());
				intent.putExtra("account_name", mAccountName);
				startActivity(intent);
				finish();
			}
		});
		
		Button cancelButton = (Button) findViewById(R.id.common_bottom_btn02);
		// Returns to the AB9 edit view with only the original extras, again finishing this screen.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB9_EDIT_VIEW");
				
				intent.putExtra("account_no", mAccountNo);
				intent.putExtra("account_no_orgin", mAccountNoOrgin);
				intent.putExtra("account_type", mAccountType);
				intent.putExtra("bankGubun", mBankGubun);
				intent.putExtra("new_account_no_orgin", mNewAccountNoOrgin);
				intent.putExtra("account_name", mAccountName);
				startActivity(intent);
				finish();
			}
		});
		
		// only premium withdrawal accounts may proceed
		if(!CodeUtils.isMoneyOutPremiumBankAccount(mAccountName)) {
			// The button stays visible but cannot be pressed, so an account that fails this check
			// can only go back.
			yesButton.setEnabled(false);
		}
		
		// Must run before requestServerData, which passes mXmlResponseHandler to the connection.
		handlerRegister();
		// generateRequestString reads this field rather than its parameter, so the field has to be
		// set first.
		mServiceCode = "D2035";
		String requestXmlText = generateRequestString(mServiceCode);
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		requestServerData(requestXmlText);
		
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean result = super.onCreateOptionsMenu(menu);
    	new MenuManager(this, menu);
        return result;
    }
    
    /**
     * Builds the request from fields, not from serviceCode. With mServiceCode "X" the root opens
     * as <S_RIBX requestMessage="S_RIBX" responseMessage="R_RIBX" serviceCode="X">, followed by
     * the account, bank, today's date and channel elements, and then the matching closing tag.
     */
    public String generateRequestString(String serviceCode) {
        
        //request xml text를 생성하한다.
        String sampleXmlText   = "<S_RIB"+ mServiceCode+" requestMessage=\"S_RIB"+ mServiceCode+"\"  responseMessage=\"R_RIB"+ mServiceCode+"\"  serviceCode=\""+ mServiceCode+"\">";

    	String returnMsg   	= "<계좌번호  value=\"" + mAccountNo + "\"/>"					//계좌번호	
    						+ "<은행구분 value=\"" + mBankGubun + "\"/>"						//은행구분
    						+ "<거래일자 value=\"" + ServerSideInfo.getTodayDateWithDot() + "\"/>"					//거래일자
    						+ "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> "		
    						+ "</S_RIB"+ mServiceCode+">";

        String requestXmlText  = sampleXmlText + returnMsg;
        
        return requestXmlText;
    }
    
    public void handlerRegister() {
    	mXmlResponseHandler = new SHTTPResponseHandler(){
            @Override 
            public void handleResponse(HttpResponse response) { 
                final Document responseXmlDocument;
                
                // Dismissed first so the spinner is cleared whether parsing succeeds or throws.
                if (myProgressDialog != null) {
                	myProgressDialog.dismiss(); 
        		}
            	myProgressDialog = null;
                
                try {
                    // Either this call or setUiValues may throw TransactionParsingException.
                    responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ab12ListView.this);
                    setUiValues(responseXmlDocument);
                    
                } catch (TransactionParsingException tpe) {
					// This clause sits ahead of the general Exception clause, so the user sees the
					// exception's reason message rather than getMessage().
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab12ListView.this);
					// Non-cancelable, so OK is the only way out, and it finishes the activity.
					dialog = new AlertDialog.Builder(Ab12ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
												finish();		
										}
							}).setCancelable(false).create();
					dialog.show();
                    
                } catch (Exception e) {
                	Log.e(TAG, e.getMessage());
                	SBankConnection.treatSHTTPResponseHandlerException(e, Ab12ListView.this);
                	dialog = new AlertDialog.Builder(Ab12ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
												finish();		
										}
							}).setCancelable(false).create();
					dialog.show();
					
                }
            }
 
            @Override 
            public void handleError(Throwable th) 
            {
                // Unlike the other failure paths, this shows no dialog and finishes right after
                // logging the error text that SBankConnection returns.
                if (myProgressDialog != null) {
                	myProgressDialog.dismiss(); 
        		}
                myProgressDialog = null;
            	
            	String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ab12ListView.this);
            	Log.e(TAG, errValue);
            	finish();
            } 
        };
    }
    
    /**
     * The order matters: the parsed values must reach mIdAbTo and then mBasicUo before realizeData
     * reads mBasicUo.
     */
    public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
    	Log.e(TAG, "mIdAbTo: " + mIdAbTo);
    	mIdAbTo.setAb12UiValues(responseXmlDocument);
    	
    	mBasicUo = mIdAbTo.getBasicUo();
        
        realizeData();
        
    }
    
    /**
     * Shows the progress dialog, then ends in one of three ways: the request is sent and the
     * handler takes over, an HttpFailedException is caught, or executeRequest returns false.
     */
    public void requestServerData(String requestXmlText) {
    	Log.d(TAG, "requestXmlText: " + requestXmlText);
    	
    	boolean isConnectionPossible = false;
    	
    	myProgressDialog = InLoadingDialog.show(this);
        
    	try {
    		isConnectionPossible = SBankConnection.executeRequest(
    				this,
                    requestXmlText,
                    "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                    mXmlResponseHandler,
                    mServiceCode
            );
			
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
        	
	        if (myProgressDialog != null) {
	        	myProgressDialog.dismiss(); 
			}
	        myProgressDialog = null;
	        
	    	dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
										finish();		
								}
					}).setCancelable(false).create();
			dialog.show();
			// Without this return, isConnectionPossible would still be false and the check below
			// would show a second dialog.
			return;
		}	
    	
    	// A false result means the request was not sent, so no handler callback will dismiss the
    	// spinner; it is dismissed here instead.
    	if ( isConnectionPossible == false ) {    		
    		Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!") ;
    		if (myProgressDialog != null) {
    			myProgressDialog.dismiss(); 
    		}
            myProgressDialog = null;
            
        	dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
										finish();		
								}
					}).setCancelable(false).create();
			dialog.show();
        }
    }
    
	/**
	 * Fills the views from the extras and mBasicUo. Suffixes are appended as plain text, so a
	 * balance of 1000 shows as "1000원" and a rate of 2.5 as "2.5%".
	 */
	public void realizeData() {		
		// 0계좌명
		TextView text00 = (TextView) findViewById(R.id.output_text00);
		text00.setText(mAccountName);

		// 1계좌번호
		TextView text01 = (TextView) findViewById(R.id.output_text01);
		text01.setText(mAccountNo);
		
		// 2신규일자
		TextView text02 = (TextView) findViewById(R.id.output_text02);
		text02.setText(mBasicUo.getStartDate());

		// 3만기일자
		TextView text03 = (TextView) findViewById(R.id.output_text03);
		text03.setText(mBasicUo.getEndDate());

		// 4가입금액
		TextView text04 = (TextView) findViewById(R.id.output_text04);
		text04.setText(mBasicUo.getAccountBalance()+"원");

		// 5세전이율
		TextView text05 = (TextView) findViewById(R.id.output_text05);
		text05.setText(mBasicUo.getRateBeforeTax()+"%");

		// 6적용금리
		TextView text06 = (TextView) findViewById(R.id.output_text06);
		text06.setText(mBasicUo.getTrustPayRate()+"%");

	}
}
