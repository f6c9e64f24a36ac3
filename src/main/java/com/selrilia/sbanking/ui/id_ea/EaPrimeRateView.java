/*
 * Shows a table of preference rates fetched from the server. On creation it opens a loading dialog
 * and sends a fixed D3609 request through SBankConnection. mXmlResponseHandler01 receives the
 * reply, and setUiValues parses it with IdEaTo into ForeignExchangeUo entries, then writes four
 * rate values from each of up to six entries into 24 text views. myProgressDialog is shared by the
 * send-failure paths and both handler callbacks; each dismisses it and sets it to null. A send or
 * parse failure shows a non-cancelable alert whose OK button closes the screen, while handleError
 * only logs.
 */
package com.selrilia.sbanking.ui.id_ea;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdEaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class EaPrimeRateView extends SBankBaseView {
	private static final String TAG = "EaPrimeRateView";
	/**
	 * Set to null once dismissed, so the null checks keep a later path from dismissing it a second
	 * time.
	 */
	private InLoadingDialog myProgressDialog = null;
	private String requestXmlText = null;
	/**
	 * Built anew on each setUiValues call; it parses the response and supplies the rate list.
	 */
	private IdEaTo uiTo = null;
	
	/**
	 * Each list index selects one table row in setUiValues.
	 */
	private ArrayList<ForeignExchangeUo> mForeignExchangeUoList;
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.eaprimerate_view);
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		((TextView) findViewById(R.id.indicator_text)).setText("우대율 표");
		
		// Shown before init sends the request; the response handler or a send failure dismisses
		// it.
		myProgressDialog = InLoadingDialog.show(this);

		init();
    }
    
    public void init() {
    	// The cancel button simply closes the activity.
    	Button button = (Button)findViewById(R.id.cancel_button);
    	button.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				 finish();
			}
		});
    	
		//*** 1. send XML
		requestXmlText = ""
			+ "<S_RIBD3609 "
			+ "requestMessage=\"S_RIBD3609\" serviceCode=\"D3609\" responseMessage=\"R_RIBD3609\" mode=\"ECHO\">"
				+ "<COM_SUBCHN_KBN value=\"03\"/>"
			+ "</S_RIBD3609>";
		// The body is a fixed ECHO-mode message with one child element and no user input. The same
		// service code appears in the XML attributes and as the first argument. The reply is
		// routed to mXmlResponseHandler01.
		sendRequestXml("D3609", requestXmlText, mXmlResponseHandler01);
	}
    /**
     * Sends the XML through SBankConnection with the guest common-service path and the given
     * handler. An HttpFailedException is logged, the loading dialog is dismissed, and the
     * exception message is shown in an alert that closes the screen. A false result from
     * executeRequest shows the crypto-module error string instead. On success nothing more happens
     * here, and the outcome reaches the handler.
     */
    public void sendRequestXml(String serviceCode, String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {
    	Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(this, 
					requestXmlText,
					"/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=",
					xmlResponseHandler, serviceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(EaPrimeRateView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
				}).setCancelable(false).create();
			dialog.show();
			// Returning here skips the isConnectionPossible check, which would still be false
			// after the exception and would show a second alert.
			return;
		}
		if (!isConnectionPossible) {
			Log.e(TAG,"Error to connect SBank, Lordara Crypto Module Error!");
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(EaPrimeRateView.this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
				}).setCancelable(false).create();
			dialog.show();
		}
    } // sendRequestXml()
    
    //========================================================================
	// Response handler and callback interfaces
	//========================================================================
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

		// Dismisses the loading dialog first so it does not stay over an alert, then parses the
		// response and fills the table. A TransactionParsingException, from XmlUtils or from
		// setUiValues, goes to SBankConnection's treatment method and its reason message is shown.
		// Any other exception is handled the same way with its plain message. Both alerts close
		// the screen when confirmed.
		public void handleResponse(HttpResponse response) {
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			try {
				Document document = XmlUtils.analyzeHttpResponse(response, EaPrimeRateView.this);
					setUiValues(document);
			} catch (TransactionParsingException tpe) {
				// This catch must stay ahead of the generic Exception catch so parsing errors show
				// their reason message.
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, EaPrimeRateView.this);
				dialog = new AlertDialog.Builder(EaPrimeRateView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										finish();
									}
							}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e, EaPrimeRateView.this);
				dialog = new AlertDialog.Builder(EaPrimeRateView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											finish();
										}
							}).setCancelable(false).create();
				dialog.show();
			}
		}

		// Transport errors dismiss the dialog and log the text from
		// treatSHTTPResponseHandlerError. No alert is shown and the screen stays open.
		public void handleError(Throwable error) {
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, EaPrimeRateView.this);
			Log.e(TAG, errValue);
		}

	};
	
	
	/**
	 * Lays the parsed list out as a grid. List entry i fills one row of four text views, and view
	 * number 4*i + k holds its k-th rate. For example, entry 2's third rate goes to
	 * resultData03[2] and is shown in eaprime_RightText11. A TransactionParsingException from the
	 * parse propagates to the caller's handler.
	 */
	public void setUiValues(Document document) throws TransactionParsingException {
    	uiTo = new IdEaTo(this);
    	uiTo.setEaPrimeRateValues(document);
    	mForeignExchangeUoList = uiTo.getEaPrimeRateValues();
    	// An empty list shows a notice whose OK button leaves the screen open. The method then
    	// continues, so all 24 views get null text.
    	if(mForeignExchangeUoList.size() == 0) {
    		dialog = new AlertDialog.Builder(EaPrimeRateView.this)
	        .setTitle("")
	        .setMessage(getString(R.string.branch_no_mention))
	        .setPositiveButton(R.string.ok,
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                    }
	            }).setCancelable(false).create();
    		dialog.show();
    	}
 
    	// Six slots, one per table row; each of the four arrays holds one rate column.
    	final int colTotalCount = 6;
    	String[] resultData01 = new String[colTotalCount];
    	String[] resultData02 = new String[colTotalCount];
    	String[] resultData03 = new String[colTotalCount];
    	String[] resultData04 = new String[colTotalCount];
    	
    	
    	// Data 이관
    	for(int i=0; i < mForeignExchangeUoList.size();i++){
    		ForeignExchangeUo uiUo = mForeignExchangeUoList.get(i);
    		// A null entry leaves its row's slots null, as do rows past the end of the list.
    		if(uiUo != null){ 
    			resultData01[i] = uiUo.getmPrimeRate01();
    			resultData02[i] = uiUo.getmPrimeRate02();
    			resultData03[i] = uiUo.getmPrimeRate03();
    			resultData04[i] = uiUo.getmPrimeRate04();
    		}
   		}
    		TextView mText01,mText02,mText03,mText04,mText05,mText06,mText07,mText08,mText09,mText10,mText11,mText12, 
    		mText13,mText14,mText15,mText16,mText17,mText18,mText19,mText20,mText21,mText22,mText23,mText24;
    		
    		mText01 = (TextView)findViewById(R.id.eaprime_RightText01);
    		mText01.setText(resultData01[0]);
    		
    		mText02 = (TextView)findViewById(R.id.eaprime_RightText02);
    		mText02.setText(resultData02[0]);
    		
    		mText03 = (TextView)findViewById(R.id.eaprime_RightText03);
    		mText03.setText(resultData03[0]);
    		
    		mText04 = (TextView)findViewById(R.id.eaprime_RightText04);
    		mText04.setText(resultData04[0]);
    		
    		mText05 = (TextView)findViewById(R.id.eaprime_RightText05);
    		mText05.setText(resultData01[1]);
    		
    		mText06 = (TextView)findViewById(R.id.eaprime_RightText06);
    		mText06.setText(resultData02[1]);
    		
    		mText07 = (TextView)findViewById(R.id.eaprime_RightText07);
    		mText07.setText(resultData03[1]);
    		
    		mText08 = (TextView)findViewById(R.id.eaprime_RightText08);
    		mText08.setText(resultData04[1]);
    		
    		mText09 = (TextView)findViewById(R.id.eaprime_RightText09);
    		mText09.setText(resultData01[2]);
    		
    		mText10 = (TextView)findViewById(R.id.eaprime_RightText10);
    		mText10.setText(resultData02[2]);
    		
    		mText11 = (TextView)findViewById(R.id.eaprime_RightText11);
    		mText11.setText(resultData03[2]);
    		
    		mText12 = (TextView)findViewById(R.id.eaprime_RightText12);
    		mText12.setText(resultData04[2]);
    		
    		mText13 = (TextView)findViewById(R.id.eaprime_RightText13);
    		mText13.setText(resultData01[3]);
    		
    		mText14 = (TextView)findViewById(R.id.eaprime_RightText14);
    		mText14.setText(resultData02[3]);
    		
    		mText15 = (TextView)findViewById(R.id.eaprime_RightText15);
    		mText15.setText(resultData03[3]);
    		
    		mText16 = (TextView)findViewById(R.id.eaprime_RightText16);
    		mText16.setText(resultData04[3]);
    		
    		mText17 = (TextView)findViewById(R.id.eaprime_RightText17);
    		mText17.setText(resultData01[4]);
    		
    		mText18 = (TextView)findViewById(R.id.eaprime_RightText18);
    		mText18.setText(resultData02[4]);
    		
    		mText19 = (TextView)findViewById(R.id.eaprime_RightText19);
    		mText19.setText(resultData03[4]);
    		
    		mText20 = (TextView)findViewById(R.id.eaprime_RightText20);
    		mText20.setText(resultData04[4]);
    		
    		mText21 = (TextView)findViewById(R.id.eaprime_RightText21);
    		mText21.setText(resultData01[5]);
    		
    		mText22 = (TextView)findViewById(R.id.eaprime_RightText22);
    		mText22.setText(resultData02[5]);
    		
    		mText23 = (TextView)findViewById(R.id.eaprime_RightText23);
    		mText23.setText(resultData03[5]);
    		
    		mText24 = (TextView)findViewById(R.id.eaprime_RightText24);
    		mText24.setText(resultData04[5]);
	}
 }
