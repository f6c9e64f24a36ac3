/*
 * Looks up the rates of one currency for one announcement round and shows them on a final summary
 * screen. onCreate copies the date, round, currency code and name from the starting intent into a
 * CurrencyUo and builds the request from it. It sends the request through sendSBankXmlReqeust,
 * whose loading dialog stays open until mXmlResponseHandler01 is called. setUiValues swaps that
 * CurrencyUo for the one parsed by IdJxTo and sets the layout only when parsing produced one;
 * setUiData then fills the labels. The completion button returns RESULT_FINISH before finishing.
 */
package com.selrilia.sbanking.ui.id_ja;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdJxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CurrencyUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ja3CompleteView extends SBankBaseView{
	private static final String TAG = "Ae1ListView";
	
	
	private LayoutInflater mInflater;
	private ListView mList;

	private String requestXmlText;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private IdJxTo mTo;
	private ArrayList<CurrencyUo> mListItems = null;
	/**
	 * Holds the intent values until the reply arrives, then is replaced by the parsed object. The
	 * request reads the first version and setUiData reads the second.
	 */
	private CurrencyUo mUo = null;						// 응답전문의 결과값
	private String mServiceCode = null;
	/**
	 * Shared by the request method and both callbacks. Every path that ends a request dismisses it
	 * and nulls it, so a later request opens a new one.
	 */
	InLoadingDialog myProgressDialog = null;
	String[] currentInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content view is set; the layout is only set in setUiValues after a
		// successful parse.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		mUo = new CurrencyUo();

		Intent intent = getIntent();
		
		// Any of these extras may be null. Date, round and currency code feed the request's
		// Hashtable, which rejects null values, so those three must be present.
		mUo.setAnnounceDateOrg(intent.getStringExtra("announce_date_org"));  // 조회일자
		mUo.setAnnounceDate(intent.getStringExtra("announce_date"));	   	// 고시일자
		mUo.setAnnounceNumberOfTime(intent.getStringExtra("announce_number_of_time"));	// 고시회차
		mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));			// 통화코드
		mUo.setCurrencyName(intent.getStringExtra("currency_name"));		// 통화명
		
		mServiceCode = "F3730";
		
		requestXmlText = generateRequestString(mServiceCode);
		// Sent right away, and nothing but the loading dialog is shown until the reply comes back.
		sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null,
				mXmlResponseHandler01);
	}
	
	// Option menu Method
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		boolean result = super.onCreateOptionsMenu(menu);
		// MenuManager is constructed only for its effect on the menu; the instance is not kept.
		new MenuManager(this, menu);
		return result;
	}
	
	/**
	 * 통화별 환율 조회 요청 전문 생성
	 */
	public String generateRequestString(String serviceCode){

		// Hashtable accepts no null keys or values, so each value read from mUo must be non-null.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		
		codeTable.put("조회일자", mUo.getAnnounceDateOrg());
		codeTable.put("고시회차", mUo.getAnnounceNumberOfTime());
		codeTable.put("통화코드", mUo.getCurrencyCode());
		// The currency code is sent twice: under its own key and again in reservationField1.
		codeTable.put("reservationField1", mUo.getCurrencyCode());
		codeTable.put("svcTag", "S_RIBF3730");
		
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		return requestXmlText;
	}
	
	/**
	 * Chooses the signing variant of executeRequest only when signData is non-null; onCreate
	 * passes null. An already open loading dialog is reused rather than stacked.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle,
			SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "requestXmlText: "+requestXmlText);
		boolean isConnectionPossible = false;

		if (this.myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		try {
			if (signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(this,
						requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this,
						requestXmlText,
						"/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}
		} catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			
			if (this.myProgressDialog != null) {
				this.myProgressDialog.dismiss();
			}
			// Nulled so the next request opens a fresh dialog. The return keeps the generic alert
			// below from showing as well.
			this.myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(hfe.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setCancelable(false)
				.create();
			
			dialog.show();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			
			if (this.myProgressDialog != null) {
				this.myProgressDialog.dismiss();
			}
			// No alert here. isConnectionPossible is still false, so control falls into the check
			// below.
			this.myProgressDialog = null;
		}

		// Reached when executeRequest returns false, or when it threw something other than
		// HttpFailedException. Either way the alert shows a fixed string, not the exception's
		// message.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if (this.myProgressDialog != null) {
				this.myProgressDialog.dismiss();
			}
			this.myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setCancelable(false)
				.create();
		
			dialog.show();
		}
	}
	
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			// Dismissed before parsing, so it closes whether the reply parses or not.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;

			try {
				Document document = XmlUtils.analyzeHttpResponse(response, Ja3CompleteView.this);
				setUiValues(document);					
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				
				// SBankConnection handles the exception before the alert is built.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ja3CompleteView.this);
				
				dialog = new AlertDialog.Builder(Ja3CompleteView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// On a parse failure, OK closes the whole screen.
							finish();
						}
					})
					.setCancelable(false)
					.create();
				
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				
				SBankConnection.treatSHTTPResponseHandlerException(e, Ja3CompleteView.this);
				
				dialog = new AlertDialog.Builder(Ja3CompleteView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						// On any other exception, OK closes only the alert and the screen stays
						// open.
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setCancelable(false)
					.create();
				
				dialog.show();
			}
		}
		
		@Override
		public void handleError(Throwable e) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			// Only the returned text is logged; this handler shows no alert itself.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ja3CompleteView.this);
			
			Log.e(TAG, errValue);
		}
	};
	
	public void setUiValues(Document document) throws TransactionParsingException {
		mTo = new IdJxTo(this);		
		// The requested currency code is passed along with the document.
		mTo.set_JA3_UiValues(document, mUo.getCurrencyCode());
		// Overwrites mUo, so the values copied from the intent are no longer held. A null result
		// means nothing was returned for this currency and round.
		mUo = mTo.get_JA3_UiValues();
		
		if(mUo == null) {
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.ja1_alert_03))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			
			// setContentView has not run yet, so the alert is shown over an empty window, and OK
			// finishes the screen.
			dialog.show();
			// no data to show; the dialog closes the view
			return;
		}
		
		
		// Set only after a non-null result exists, which keeps the no-data path from inflating the
		// layout.
		setContentView(R.layout.ja3_complete_view);
		mInflater = getLayoutInflater();

		// Shows step 3 of 3; Ja2_1ListView shows step 2 of 3.
		UiStatic.setUpCommonStepIndicator(this, 3, 3);
		
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.ja_title);
		
		Button buttonComplete = (Button) findViewById(R.id.common_bottom_btn02);
		buttonComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Back key sets no result here, so only this button reports RESULT_FINISH to
				// the caller.
				setResult(UiStatic.RESULT_FINISH);
				finish();
			}
		});
		
		setUiData();
		
	}
	
	public void saveInfoOfCurrentView(){
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	/**
	 * Requires the ja3_complete_view layout to be set and mUo to be non-null; setUiValues calls it
	 * only after both hold.
	 */
	public void setUiData() {
		
		TextView textView00 = null;
		TextView textView01 = null;
		TextView textView02 = null;
		TextView textView03 = null;
		TextView textView04 = null;
		TextView textView05 = null;
		TextView textView06 = null;
		TextView textView07 = null;
		TextView textView08 = null;	
		
		textView00 = (TextView)findViewById(R.id.output_currency_name);
		textView01 = (TextView)findViewById(R.id.output_text01);
		textView02 = (TextView)findViewById(R.id.output_text02);
		textView03 = (TextView)findViewById(R.id.output_text03);
		textView04 = (TextView)findViewById(R.id.output_text04);
		textView05 = (TextView)findViewById(R.id.output_text05);
		textView06 = (TextView)findViewById(R.id.output_text06);
		textView07 = (TextView)findViewById(R.id.output_text07);
		textView08 = (TextView)findViewById(R.id.output_text08);		
		
		// Name followed by code in parentheses; for example, name "Dollar" and code "USD" give
		// "Dollar(USD)".
		textView00.setText(mUo.getCurrencyName()+"("+mUo.getCurrencyCode()+")");
		textView01.setText(mUo.getAnnounceDate());
		// Time and round joined by a slash, then the unit string; for example, time "10:30" and
		// round "5" give "10:30/5" followed by ja3_unit_02_1.
		textView02.setText(mUo.getAnnounceTime()+"/"+mUo.getAnnounceNumberOfTime()+getString(R.string.ja3_unit_02_1));
		// Each of the five rate labels gets the won string appended to the parsed value.
		textView03.setText(mUo.getTTSellingRate()+getString(R.string.won));
		textView04.setText(mUo.getTTBuyingRate()+getString(R.string.won));
		textView05.setText(mUo.getBillSellingRate()+getString(R.string.won));
		textView06.setText(mUo.getBillBuyingRate()+getString(R.string.won));
		textView07.setText(mUo.getExchangeRate()+getString(R.string.won));
		// Unlike the rate labels above, this value is shown with no unit suffix.
		textView08.setText(mUo.getUSDExchangeRate());			
	}
}
