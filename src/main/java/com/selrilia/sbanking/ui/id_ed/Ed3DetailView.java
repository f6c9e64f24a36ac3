/*
 * Shows a read-only summary of a foreign remittance passed in by the calling screen, then, on
 * confirmation, chains two server calls before opening the edit screen. Intent extras fill mUo,
 * and realizeData shows seven of its fields. The confirm button runs checkExec, which sends
 * service F0010 only when certificate login is active. Each response comes back through
 * mXmlResponseHandler into setUiValues. There, mNextStep tells the F0010 reply apart from the
 * F3770 reply that follows it. After F3770, the gathered data is forwarded to the next screen and
 * this activity finishes.
 */
package com.selrilia.sbanking.ui.id_ed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdEdTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ed3DetailView extends SBankBaseView {
	private static final String TAG = "Ed3DetailView";
	private LayoutInflater mInflater;
	
	/**
	 * Holds the remittance fields read from the launching intent; setUiValues later adds the three
	 * rates to it before forwarding it.
	 */
	private ForeignExchangeUo mUo = null;
	/**
	 * Value object filled by mIdEdTo from the F3770 reply; only its three rate values are copied
	 * into mUo.
	 */
	private ForeignExchangeUo mUoReceiver = null;
	
	/**
	 * True while the F0010 reply is pending, false for F3770. It decides whether a progress dialog
	 * is opened and which branch of setUiValues runs.
	 */
	private boolean mNextStep = false; // next service exists...
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private InLoadingDialog mProgressDialog = null;
	/**
	 * Read by requestServerData when it builds the request URL, so it must be set before each
	 * request.
	 */
	private String mServiceCode = null;
	private IdEdTo mIdEdTo = null;
	
	/**
	 * Exchange accounts taken from the F0010 reply and held until the F3770 reply arrives, then
	 * forwarded as "exchange_account_arr".
	 */
	private String[] mExchangeAcountArr = null;
	private String[] mCurrencyCodeArr = null;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The title feature must be requested before any content is set, so this runs before
    	// setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ed3_detail_view);
        mInflater = this.getLayoutInflater();
        
        // Marks this screen as step 1 of a 4-step flow in the shared indicator.
        UiStatic.setUpCommonStepIndicator(this, 1, 4);
        
        ((TextView) findViewById(R.id.indicator_text)).setText(R.string.ea_view_menu_item_04);
        
        mIdEdTo = new IdEdTo(this);
        // Each extra is copied into mUo so that setUiValues can send it on under the same key.
        mUo = new ForeignExchangeUo();
        Intent intent = getIntent();
        
        mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
        mUo.setReceiptor(intent.getStringExtra("receiptor"));
        mUo.setReceiptBankName(intent.getStringExtra("receipt_bank_name"));  
        mUo.setReceiptAccountNo(intent.getStringExtra("receipt_account_no"));  
        mUo.setPastSendAccountNo(intent.getStringExtra("past_send_account_no"));  
        mUo.setSendDate(intent.getStringExtra("send_date"));  
        mUo.setSendAmount(intent.getStringExtra("send_amount"));  
        
        mUo.setClient(intent.getStringExtra("client"));  
        mUo.setClientAddress1(intent.getStringExtra("client_address1"));
        mUo.setClientAddress2(intent.getStringExtra("client_address2")); 
        mUo.setSendPhoneNumber(intent.getStringExtra("send_phone_number"));  
        mUo.setReceiptor(intent.getStringExtra("receiptor")); 
        mUo.setPhoneNumber(intent.getStringExtra("phoneNumber")); 
        
        mUo.setAddress(intent.getStringExtra("address"));  
        mUo.setAddress2(intent.getStringExtra("address2"));
        mUo.setBranchName(intent.getStringExtra("branch_name")); 
        mUo.setBankAddress(intent.getStringExtra("bank_address"));  
        
        mUo.setClientEmail(intent.getStringExtra("client_email"));
        mUo.setEmail(intent.getStringExtra("email")); 

        
        // The two Korean-keyed foreign-bank extras are not shown here; they are only carried
        // through to the next screen.
        mUo.setForeignBankType(intent.getStringExtra("해외은행구분"));
        mUo.setForeignBankCode(intent.getStringExtra("해외은행번호"));
        
        Button yesButton = (Button) findViewById(R.id.common_bottom_btn01);
        yesButton.setOnClickListener(
        		new Button.OnClickListener() {
        			public void onClick(View v) {
        				checkExec();
        			}
        		}
        );
        
        // Runs after mUo is filled, because it reads the values back out of it.
        realizeData();
    }
    
    /**
     * Sends F0010 only when the app is in certificate mode and a certificate session exists;
     * otherwise it asks the user to go log in.
     */
    public void checkExec() {
        if(GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE
        		&& SBankConnection.isCertificateLoggedIn()) {
    		// The handler has to exist before requestServerData, which passes mXmlResponseHandler
    		// to the connection.
    		handlerRegister();
    		mServiceCode = "F0010";
    		String requestXmlText = generateRequestString(mServiceCode);
    		// Setting this before the request makes a progress dialog appear and sends the reply
    		// to the F0010 branch.
    		mNextStep = true;
    		requestServerData(requestXmlText);
		}
        else {
        	// certificate login required
    		dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(R.string.cert_ment)
					.setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Resets the connection and returns RESULT_FINISH, so the caller can
							// close the flow and the user can log in again.
							SBankConnection.initSBankConnection();
							
							setResult(UiStatic.RESULT_FINISH, getIntent());
							finish();
						}
					})
					.setNegativeButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
						// Does nothing extra: the dialog closes and the user stays on this screen.
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setCancelable(false)
					.create();
    		dialog.show();
    	}
    }
    
    public void handlerRegister() {
    	// One handler serves both chained requests; its callbacks call back into this activity.
    	mXmlResponseHandler = new SHTTPResponseHandler() {
    		@Override
    		public void handleResponse(HttpResponse response) {
    			// While mNextStep is true the F0010 reply has arrived and F3770 will follow, so
    			// the progress dialog is kept open across both calls.
    			if(! mNextStep && mProgressDialog != null) {
    				mProgressDialog.dismiss();
    				mProgressDialog = null;
    			}
    			try {
    				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ed3DetailView.this);
    				setUiValues(responseXmlDocument); //catch TransactionParsingException, General Exception ...
    			}
    			catch(TransactionParsingException tpe) {
    				if(mProgressDialog != null) {
    					mProgressDialog.dismiss();
    					mProgressDialog = null;
    				}
    				
    				tpe.printStackTrace();
    				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ed3DetailView.this);
    				dialog = new AlertDialog.Builder(Ed3DetailView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							})
							.setCancelable(false)
							.create();
    				dialog.show();
    			}
    			catch(Exception e) {
    				if(mProgressDialog != null) {
    					mProgressDialog.dismiss();
    					mProgressDialog = null;
    				}
    				
    				e.printStackTrace();
    				SBankConnection.treatSHTTPResponseHandlerException(e, Ed3DetailView.this);
    				dialog = new AlertDialog.Builder(Ed3DetailView.this)
							.setTitle("")
							.setMessage(e.getMessage())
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
    		
    		@Override
    		public void handleError(Throwable t) {
    			if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
    			
    			SBankConnection.treatSHTTPResponseHandlerError(t, Ed3DetailView.this);
    			Log.e(TAG, "");
    			finish();
    		}   		
    	};
    }  
    
    /**
     * Posts requestXmlText to the common service endpoint for mServiceCode; replies arrive through
     * mXmlResponseHandler.
     */
    public void requestServerData(String requestXmlText) {
    	Log.d(TAG, "requestXmlText: " + requestXmlText);
    	
    	// A progress dialog is opened only for the first call; the F3770 call reuses the one still
    	// showing.
    	if(mNextStep) {
    		mProgressDialog = InLoadingDialog.show(this);
    	}
    	
    	// An HttpFailedException returns with its own dialog, so the check below does not run then.
    	boolean isConnectionPossible = false;
    	try {
    		isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, 
    														"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
    														mXmlResponseHandler,
    														mServiceCode);
    	} catch (HttpFailedException e) {
			e.printStackTrace();
			
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//핸들러에서 에러뜬 경우 처리와 비슷하게 됨
						finish();
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();			
			return;
		}
    	
    	// A false return means the request was not sent, so no handler callback will close the
    	// progress dialog; it is closed here and an error is shown.
    	if(!isConnectionPossible) {
    		Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
    		
    		if(mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
    		
    		dialog = new AlertDialog.Builder(this)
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
    
    /**
     * The first branch handles the F0010 reply and chains F3770; the second handles the F3770
     * reply and hands off to the edit screen.
     */
    public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
    	if(mNextStep) {  // 1st: F0010
    		mIdEdTo.setEd3UiF0010Values(xmlResponseText);
			// The account array must be captured now, since the F3770 branch reads it after
			// mIdEdTo has parsed the second reply.
			mExchangeAcountArr = mIdEdTo.getExchangeAccountArr();
			
			// Clearing the flag before the call means requestServerData opens no second dialog and
			// the next reply takes the else branch.
			mNextStep = false;  
    		mServiceCode = "F3770";
    		String requestXmlText = generateRequestString(mServiceCode);
    		
    		mNextStep = false;  //goto 2nd
    		requestServerData(requestXmlText);
    	} else {         // 2nd: F3770
    		mIdEdTo.setEd3UiF3770Values(xmlResponseText);
    		
    		// Only the three rate values are used from this object; the rest of the forwarded data
    		// comes from the original intent.
    		mUoReceiver = mIdEdTo.getUo();
    		
    		mUo.setRateOnAmerica(mUoReceiver.getRateOnAmerica());
    		mUo.setRateOnAmericaKWD(mUoReceiver.getRateOnAmericaKWD());
    		mUo.setRateOnAmericaSAR(mUoReceiver.getRateOnAmericaSAR());
    		
    		mCurrencyCodeArr = mIdEdTo.getCurrencyCodeArr();
    		
    		// go to next View...
        	Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED4_EDIT_VIEW");
        	
        	// Extras use the same keys this screen read in onCreate, plus the two arrays and three
        	// rates gathered from the server.
        	intent.putExtra("exchange_account_arr", mExchangeAcountArr);
        	intent.putExtra("currency_code_arr", mCurrencyCodeArr);
        	
        	intent.putExtra("currencyCode", mUo.getCurrencyCode());
        	intent.putExtra("receiptor", mUo.getReceiptor());
        	intent.putExtra("receipt_bank_name", mUo.getReceiptBankName());  
        	intent.putExtra("receipt_account_no", mUo.getReceiptAccountNo());  
        	intent.putExtra("past_send_account_no", mUo.getPastSendAccountNo());  
        	intent.putExtra("send_date", mUo.getSendDate());  
        	intent.putExtra("send_amount", mUo.getSendAmount());  
        	
        	intent.putExtra("rate_on_america", mUo.getRateOnAmerica());
        	intent.putExtra("rate_on_america_kwd", mUo.getRateOnAmericaKWD());
        	intent.putExtra("rate_on_america_sar", mUo.getRateOnAmericaSAR());
        	
        	intent.putExtra("client", mUo.getClient());  
        	intent.putExtra("client_address1", mUo.getClientAddress1());
        	intent.putExtra("client_address2", mUo.getClientAddress2()); 
        	intent.putExtra("send_phone_number", mUo.getSendPhoneNumber());  
        	intent.putExtra("receiptor", mUo.getReceiptor()); 
        	intent.putExtra("phoneNumber", mUo.getPhoneNumber()); 
        	
        	intent.putExtra("address", mUo.getAddress());  
        	intent.putExtra("address2", mUo.getAddress2());
        	intent.putExtra("branch_name", mUo.getBranchName()); 
        	intent.putExtra("bank_address", mUo.getBankAddress());  
        	
        	intent.putExtra("client_email", mUo.getClientEmail());
        	intent.putExtra("email", mUo.getEmail()); 

        	
        	intent.putExtra("해외은행구분", mUo.getForeignBankType());
        	intent.putExtra("해외은행번호", mUo.getForeignBankCode());
        	
        	// The next screen is started, then this one returns RESULT_OK and finishes, so it does
        	// not stay on the back stack.
        	startActivity(intent);
        	
    		intent = getIntent();
    		setResult(UiStatic.RESULT_OK, intent);
    		finish();
    	}   	
    	
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		
	}
    
	/**
	 * Builds the request envelope from the service code alone. For "F0010" the result is
	 * <S_RIBF0010 requestMessage="S_RIBF0010" responseMessage="R_RIBF0010" serviceCode="F0010">
	 * with one COM_SUBCHN_KBN child of value "03".
	 */
	public String generateRequestString(String serviceCode) {
		String sampleXmlText = "<S_RIB"+serviceCode+" requestMessage=\"S_RIB"+serviceCode+"\"  responseMessage=\"R_RIB"+ serviceCode +"\"  serviceCode=\""+serviceCode+"\">"
		+ "<COM_SUBCHN_KBN value=\"03\"/> </S_RIB"+serviceCode+">";	
		return sampleXmlText;
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

    public View createIndicatorView() {
		// Inflates the shared step indicator layout without a parent, so the caller must attach
		// the view itself.
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.common_step_indicator_view, null);
        return view;
	}
    
    /**
     * Fills output_text01 to output_text07 in order with currency, receiver, bank, account number,
     * previous send account, send date and amount.
     */
    public void realizeData() {
    	TextView text01 = (TextView) findViewById(R.id.output_text01);
    	text01.setText(mUo.getCurrencyCode());
    	
    	TextView text02 = (TextView) findViewById(R.id.output_text02);
    	text02.setText(mUo.getReceiptor());
    	
    	TextView text03 = (TextView) findViewById(R.id.output_text03);
    	text03.setText(mUo.getReceiptBankName());
    	
    	TextView text04 = (TextView) findViewById(R.id.output_text04);
    	text04.setText(mUo.getReceiptAccountNo());
    	
    	TextView text05 = (TextView) findViewById(R.id.output_text05);
    	text05.setText(mUo.getPastSendAccountNo());
    	
    	TextView text06 = (TextView) findViewById(R.id.output_text06);
    	text06.setText(mUo.getSendDate());
    	
    	TextView text07 = (TextView) findViewById(R.id.output_text07);
    	text07.setText(mUo.getSendAmount());
    }
	
    @Override
    public void onBackPressed() {  
    	//back key...
    	Intent intent = getIntent();

		// Back is reported as RESULT_OK, the same code sent after a successful hand-off, and no
		// server call is made.
		setResult(UiStatic.RESULT_OK, intent);
		finish();
		
    }
}
