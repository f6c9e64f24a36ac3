/*
 * Shows the confirmation step of a foreign-currency cash exchange and submits it. onCreate copies
 * the order fields from the launching intent into mUo, displays them (plus an optional coupon
 * row), and registers the response handler. The execute button opens a signature screen. Only when
 * that screen returns RESULT_SECURITY_PASS_OK does requestServerData fill ESignInfo with the
 * summary to sign and send the XML from generateRequestString through SBankConnection. A
 * successful response is merged into mUo by setUiValues, which opens the completion screen with
 * request code 2. That screen's result is passed back to this activity's caller.
 */
package com.selrilia.sbanking.ui.id_eb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.selrilia.sbanking.to.IdEbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Eb3ConfirmView extends SBankBaseView {
	private static final String TAG = "Eb3ConfirmView";
	private LayoutInflater mInflater;
	LinearLayout mCouponLayout;
	TextView mCouponText;
	
	/**
	 * Replaced with a fresh instance on every parsed response in setUiValues, so this initial
	 * instance is never read for response data.
	 */
	IdEbTo mIdEbTo = new IdEbTo(this);
	/**
	 * Shared by requestServerData and both handler callbacks; null means no loading dialog is
	 * showing, and each path that dismisses it resets it to null.
	 */
	InLoadingDialog myProgressDialog = null;
	/**
	 * Null until handlerRegister runs, so handlerRegister must be called before requestServerData
	 * hands this to executeRequest.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	ForeignExchangeUo mUo = null;
	/**
	 * Holds the values parsed from the server response; only three of its fields are copied into
	 * mUo.
	 */
	ForeignExchangeUo mUoReceiver = null;
	
	/**
	 * Null when the intent carries no COUPONNUMBER extra. It decides coupon row visibility, the
	 * value saved into ESignInfo and whether the extra is forwarded to the completion screen.
	 */
	private String couponNumber = null;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mUo = new ForeignExchangeUo();
		setContentView(R.layout.eb3_confirm_view);
		mInflater = getLayoutInflater();
		
		// Marks this screen as step 2 of 3.
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		TextView step_text = (TextView) findViewById(R.id.indicator_text);
		step_text.setText(R.string.ea_view_menu_item_02);
		
		// Registered before any request can be made, because requestServerData passes
		// mXmlResponseHandler directly.
		handlerRegister();
		// Fixed service code, reused in the request XML element names, in executeRequest and as
		// previousServiceCode for the signature screen.
		mUo.setServiceCode("F3112");
		// Extras are copied unchanged and missing ones become null. exchange_purpose_code must be
		// present because realizeData and requestServerData call equals on it.
		mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
		mUo.setExchangeAmount(intent.getStringExtra("exchange_amount"));
		mUo.setCustomerExchangeRate(intent.getStringExtra("customer_exchange_rate"));
		mUo.setCashSaleRate(intent.getStringExtra("cash_sale_rate"));
		mUo.setWonExchangeAmount(intent.getStringExtra("won_exchange_amount"));
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		mUo.setExchangePlaceName(intent.getStringExtra("exchange_place_name"));
		mUo.setExchangeReceiveDate(intent.getStringExtra("exchange_receive_date"));
		mUo.setExchangePurposeCode(intent.getStringExtra("exchange_purpose_code"));
		mUo.setRecipientJuminNo(intent.getStringExtra("recipient_jumin_no"));
		mUo.setRecipientName(intent.getStringExtra("recipient_name"));
		mUo.setPhoneNumber(intent.getStringExtra("phoneNumber"));
		
		couponNumber = intent.getStringExtra("COUPONNUMBER");	
		
		
		// The coupon row is only made visible when a coupon number was passed; otherwise its
		// visibility stays as the layout defines it.
		if(couponNumber!=null)
		{
			// 쿠폰의 정보
			mCouponLayout = (LinearLayout) findViewById(R.id.eb3_couponLayout);
			mCouponText = (TextView) findViewById(R.id.eb3_couponText01);
			mCouponLayout.setVisibility(View.VISIBLE);
			mCouponText.setText(couponNumber);
		}
		
		realizeData();
		
		Button execute_button = (Button)findViewById(R.id.common_bottom_btn01);
		execute_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing is sent here; the request goes out only after the signature screen
				// reports success in onActivityResult.
				electronicSignature();
			}
		});
		Button cancel_button = (Button)findViewById(R.id.common_bottom_btn02);
		cancel_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean result = super.onCreateOptionsMenu(menu);
    	MenuManager mm = new MenuManager(this, menu);
    	return result;
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "onActivityResult call... req: "+requestCode+", result: "+resultCode);
		// 30: electronic signature screen, 2: completion screen
		if(requestCode == UiStatic.REQUEST_SECURITY_PASS) {
			if(resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
				String requestXmlText = generateRequestString();
				requestServerData(requestXmlText);
			}
		} else if( requestCode == 2 ) {
			switch( resultCode ) {
				case UiStatic.RESULT_OK:
					setResult( UiStatic.RESULT_OK, intent );
					finish();
				break;
				
				default:
					finish();
				break;
			}
		}
    }

    
    /**
     * Writes mUo into fixed output views. Both rates and the won amount get the won suffix, the
     * date is reformatted with dots, and the resident number is masked before display.
     */
    public void realizeData() {
    	TextView mTvTabTitle = (TextView) findViewById(R.id.output_text01);
    	mTvTabTitle.setText("외화 현찰");
    	
    	TextView mTvCurrencyKind = (TextView) findViewById(R.id.output_text02);
		mTvCurrencyKind.setText(mUo.getCurrencyCode());

    	TextView mTvExchangeFC = (TextView) findViewById(R.id.output_text03);
    	mTvExchangeFC.setText(mUo.getExchangeAmount());

    	TextView mTvAppliedExchange = (TextView) findViewById(R.id.output_text04);
    	mTvAppliedExchange.setText(mUo.getCustomerExchangeRate() + getString(R.string.won));    	

    	TextView mTvStandardExchange = (TextView) findViewById(R.id.output_text05);
    	mTvStandardExchange.setText(mUo.getCashSaleRate() + getString(R.string.won));
  
    	TextView mTvExchangeWon = (TextView) findViewById(R.id.output_text06);
    	mTvExchangeWon.setText(mUo.getWonExchangeAmount() + getString(R.string.won));

    	TextView mTvPaymentAccount = (TextView) findViewById(R.id.output_text07);
    	mTvPaymentAccount.setText(mUo.getSendAccountNo());

    	TextView mTvReceiveExchangePlace = (TextView) findViewById(R.id.output_text08);
    	mTvReceiveExchangePlace.setText(mUo.getExchangePlaceName());

    	TextView mTvReceiveExchangeTime = (TextView) findViewById(R.id.output_text09);
    	mTvReceiveExchangeTime.setText(UiIntegrityCheck.convertDateToWithDot(mUo.getExchangeReceiveDate()));

    	TextView mTvReceiveExchangePurpose = (TextView) findViewById(R.id.output_text10);
    	// Purpose code "1" shows the general-travel label and any other value shows the
    	// holding-purpose label, e.g. "2" shows the latter.
    	mTvReceiveExchangePurpose.setText(mUo.getExchangePurposeCode().equals("1")? "일반여행" : "소지목적");

    	TextView mTvRequestPerformerID = (TextView) findViewById(R.id.output_text11);
    	mTvRequestPerformerID.setText(UiIntegrityCheck.maskJuminNumbers(mUo.getRecipientJuminNo()));

    	TextView mTvRequestPerformerName = (TextView) findViewById(R.id.output_text12);	
    	mTvRequestPerformerName.setText(mUo.getRecipientName());

    	TextView mTvRequestPerformerPhoneNumber = (TextView) findViewById(R.id.output_text13);	
    	mTvRequestPerformerPhoneNumber.setText(mUo.getPhoneNumber());
    }

    
	/**
	 * Forwards mUo, including the exchange number and the server's rate and won amount set by
	 * setUiValues, to the completion screen. The resident number is masked before it leaves this
	 * activity.
	 */
	public void callNextProcess() {
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_EB4_COMPLETE_VIEW");
		
		intent.putExtra("exchange_no", mUo.getExchangeNo());
		intent.putExtra("currencyCode", mUo.getCurrencyCode());
		intent.putExtra("exchange_amount", mUo.getExchangeAmount());		
		intent.putExtra("customer_exchange_rate", mUo.getCustomerExchangeRate());
		intent.putExtra("cash_sale_rate", mUo.getCashSaleRate());		
		intent.putExtra("won_exchange_amount", mUo.getWonExchangeAmount());	
		
		intent.putExtra("sendAccountNo", mUo.getSendAccountNo());		
		intent.putExtra("exchange_place_name", mUo.getExchangePlaceName());		
		intent.putExtra("exchange_receive_date", mUo.getExchangeReceiveDate());		
		intent.putExtra("exchange_purpose_code", mUo.getExchangePurposeCode());		
		intent.putExtra("recipient_jumin_no", UiIntegrityCheck.maskJuminNumbers(mUo.getRecipientJuminNo()));
		intent.putExtra("recipient_name", mUo.getRecipientName());		
		intent.putExtra("phoneNumber", mUo.getPhoneNumber());

		if(couponNumber!=null)
			intent.putExtra("COUPONNUMBER", couponNumber);
		
		// Request code 2 is the value onActivityResult checks to pass the completion result back.
		startActivityForResult(intent, 2);
	}
	
	
	/**
	 * Builds the callback for the exchange request; both callbacks first dismiss any loading
	 * dialog.
	 */
	public void handlerRegister() {

		// 성공과 실패시 처리할 Handler 등록
		SHTTPResponseHandler handlerForRequest = new SHTTPResponseHandler(){

			public void handleResponse(HttpResponse response) {
				if (myProgressDialog!=null) {
			 		myProgressDialog.dismiss();
			 		myProgressDialog = null;
			 		myProgressDialog = null;
				}
		        Document responseXmlDocument;
		        
		        try {
		        	// Parsing and setUiValues share this try, so a TransactionParsingException
		        	// from either shows its reason message and closes the screen on OK.
		        	responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Eb3ConfirmView.this);
		        
		        	// On success this ends in callNextProcess, so the user moves straight to the
		        	// completion screen.
		        	setUiValues(responseXmlDocument);
			        
		        } catch (TransactionParsingException tpe) {
		        	tpe.printStackTrace();
		        	// 응답에 에러
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe,Eb3ConfirmView.this);
					// 응답자료의 errcode를 받았음. 적절한 에러처리후 이전화면으로 복귀하거나 하게 함.
					dialog = new AlertDialog.Builder(Eb3ConfirmView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
							return;
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();                	
				} catch(Exception e) {
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e,Eb3ConfirmView.this);
					dialog = new AlertDialog.Builder(Eb3ConfirmView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
							return;
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();                	
				}
			}

			// Errors reported by the connection layer close the screen without a dialog, after
			// logging the text returned by treatSHTTPResponseHandlerError.
			public void handleError(Throwable e) {
				if (myProgressDialog!=null) {
			 		myProgressDialog.dismiss();
			 		myProgressDialog = null;
			 		myProgressDialog = null;
				}
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(e,Eb3ConfirmView.this);		
				Log.e(TAG, errValue);
				finish();
			}
		};
		mXmlResponseHandler = handlerForRequest;

	}

    
    /**
     * Fills ESignInfo with the transaction summary (date, time, currency, rate, amount, branch,
     * pickup date, purpose, account, recipient, coupon), derives the sign title and text from it,
     * then sends the request with them.
     */
    public void requestServerData(String requestXmlText) {
    	// Initialised before any save, so the fields below are written onto a freshly set-up sign
    	// info.
    	ESignInfo.initESignInfo();
    	
    	String serviceCode = mUo.getServiceCode();
    	 
    	ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
        ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
        
        ESignInfo.saveHospitalityService("환전수수료 기본 환율우대");
        
        ESignInfo.saveMoneyExchangeType("외화현찰");
        ESignInfo.saveMoneyExchangeCurrency(mUo.getCurrencyCode());
        ESignInfo.saveApplingExchangeRate(mUo.getCustomerExchangeRate());
        ESignInfo.saveMoneyExchangeAmount(mUo.getExchangeAmount());
        
        ESignInfo.saveForeignCurrencyReceiptBranch(mUo.getExchangePlaceName());
        ESignInfo.saveForeignCurrencyReceiptDay(UiIntegrityCheck.convertDateToWithDot(mUo.getExchangeReceiveDate()));
        ESignInfo.saveForeignExchangePurpose(mUo.getExchangePurposeCode().equals("1")? "일반여행" : "소지목적");
        ESignInfo.savemForeignExchangeRequestPersonResidentRegistrationNumbers(mUo.getRecipientJuminNo());
        ESignInfo.saveForeignExchangeRequestPersonPhoneNumbers(mUo.getPhoneNumber());
        ESignInfo.savePaymentAccountNumbers(mUo.getSendAccountNo());
        ESignInfo.saveForeignExchangeReceiptPersonName(mUo.getRecipientName());
        ESignInfo.saveForeignExchangeReceiptPersonResidentRegistrationNumbers(mUo.getRecipientJuminNo());
        
        // With no coupon, the "none" label is saved instead, so the sign text always has a coupon
        // entry.
        if(couponNumber!=null)
        	ESignInfo.saveCouponNumber(couponNumber);
        else
        	ESignInfo.saveCouponNumber("없음");
        
        String signTitle = ESignInfo.getESignInfoTitle(121,0);        
        String signData = ESignInfo.getESignInfoText(121, 0);
        		
    	boolean isConnectionPossible = false;
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		
		try {
			// A new loading dialog is created only if none is already showing.
			if (myProgressDialog == null)
				myProgressDialog = InLoadingDialog.show(this);

			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, signData, signTitle, serviceCode);
		} catch( HttpFailedException e ) {
			e.printStackTrace();
			if (myProgressDialog!=null) {
		 		myProgressDialog.dismiss();
		 		myProgressDialog = null;
		 		myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								return;
							}
						})
				.setCancelable(false)
				.create();
			dialog.show();
			return;
		}
		
		// A false result means the request was not sent; the crypto error message is shown and the
		// screen closes on OK.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog!=null) {
		 		myProgressDialog.dismiss();
		 		myProgressDialog = null;
		 		myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			return;
		}
    }
    
    /**
     * Builds a fixed XML request from the service code alone. With "F3112" it yields <S_RIBF3112
     * requestMessage="S_RIBF3112" responseMessage="R_RIBF3112" useSign="true"
     * serviceCode="F3112"><COM_SUBCHN_KBN value="03"/> </S_RIBF3112>, which contains none of the
     * order fields.
     */
    public String generateRequestString() {
		String sampleXmlText = "";
		sampleXmlText += "<S_RIB"+mUo.getServiceCode()+" requestMessage=\"S_RIB"+mUo.getServiceCode()+"\" "
				+" responseMessage=\"R_RIB"+mUo.getServiceCode()+"\" "
				+" useSign=\"true\" "
				+" serviceCode=\""+mUo.getServiceCode()+"\">";						
		sampleXmlText += "<COM_SUBCHN_KBN value=\"03\"/>";				
		sampleXmlText += " </S_RIB"+mUo.getServiceCode()+">";
    	return sampleXmlText;
    }
    
    /**
     * Only the exchange number, customer exchange rate and won amount from the response overwrite
     * mUo; every other field keeps the value from the launching intent.
     */
    public void setUiValues(Document xmlResponseText) throws TransactionParsingException {

    	mIdEbTo = new IdEbTo(this);
    	
    	mIdEbTo.setEb03UiValues(xmlResponseText);
    	mUoReceiver = mIdEbTo.getUo();

    	mUo.setExchangeNo(mUoReceiver.getExchangeNo());
    	mUo.setCustomerExchangeRate(mUoReceiver.getCustomerExchangeRate());
    	mUo.setWonExchangeAmount(mUoReceiver.getWonExchangeAmount());    	 	

    	callNextProcess();
    }
    
    /**
     * Passes the service code so the signature screen knows which transaction it is for; its
     * result arrives in onActivityResult under REQUEST_SECURITY_PASS.
     */
    public void electronicSignature() {
    	Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
    	intent.putExtra("previousServiceCode", mUo.getServiceCode());
    	startActivityForResult(intent,UiStatic.REQUEST_SECURITY_PASS);
    }
    
    
    
}
