/*
 * Shows the second step of a card transaction lookup. It reads the card number, card name, region
 * and date range from the launching intent, shows the name and a masked card number, and sends one
 * request built from those values. The reply goes to mXmlResponseHandler, which closes the loading
 * dialog and passes the parsed XML to setUiValues to fill the list. Request, parsing and
 * connection failures either show a one-button dialog that finishes the activity or finish it
 * directly.
 */
package com.selrilia.sbanking.ui.id_db;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Db2Adapter;
import com.selrilia.sbanking.to.IdDbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

// / 거래 내역 Table View (Part. 2) Source

public class Db2CompleteView extends SBankBaseView {
	private static final String TAG = "Db2CompleteView";
	private LayoutInflater mInflater;

	/**
	 * Parses the reply in setUiValues and supplies the row list; it is created in onCreate before
	 * any request is sent, so it exists when the handler runs.
	 */
	private IdDbTo mIdDbTo = null;
	private ListView mDealList = null;
	
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Rows from the last reply, each a key/value table; null until setUiValues runs, then used
	 * both for the count shown and as the adapter's data.
	 */
	private ArrayList<Hashtable<String, String>> mItemList = null;

	/**
	 * Copied from the launching intent; the number, region and both dates also go into the
	 * request, and the dates are shown again in setUiValues.
	 */
	private String mCardNumber = null;
	private String mCardName = null;
	private String mLocation = null;
	private String mStartDt = null;
	private String mEndDt = null;

	/**
	 * Loading dialog shown while a request is pending; each path that ends the wait dismisses it
	 * and resets it to null, so a later show creates a fresh one.
	 */
	InLoadingDialog myProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.db2_complete_view);
		mInflater = getLayoutInflater();

		// Marks this screen as step 2 of 2 in the shared step indicator.
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
		
		TextView indicatior_textview = (TextView) this
			.findViewById(R.id.indicator_text);
		indicatior_textview.setText(R.string.db2_title);

		mIdDbTo = new IdDbTo(this);
		mDealList = (ListView) findViewById(R.id.ba7_list);

		mInflater = getLayoutInflater();

		Intent intent = getIntent();
		
		mCardNumber = intent.getStringExtra("카드번호");
		mCardName = intent.getStringExtra("카드명");
		mLocation = intent.getStringExtra("사용지역");
		mStartDt = intent.getStringExtra("조회시작일");
		mEndDt = intent.getStringExtra("조회종료일");

		// Body View Update
		TextView text01 = (TextView) this.findViewById(R.id.body_top_text01);
		text01.setText(mCardName);
		
		TextView text02 = (TextView) this.findViewById(R.id.body_top_text02);
		// Only the masked form of the card number is displayed; the raw number is kept for the
		// request.
		text02.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));

		mXmlResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {
				// Dismissed first so the loading dialog is gone on the success path and under both
				// error dialogs below.
				if (null != myProgressDialog)
					myProgressDialog.dismiss();
				myProgressDialog = null;

				try {
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response, Db2CompleteView.this);
					// Parsing and list filling share one try, so a TransactionParsingException
					// thrown by setUiValues is reported the same way as one from
					// analyzeHttpResponse.
					setUiValues(responseXmlDocument);
			
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, Db2CompleteView.this);
					// Not cancelable, so the only way out is OK, which finishes this screen
					// instead of leaving it with an empty list.
					dialog = new AlertDialog.Builder(Db2CompleteView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();

				} catch (Exception e) {
					// Any other failure, including runtime errors from the UI update, gets the
					// same one-button dialog showing the exception message.
					Log.e(TAG, e.getMessage());
					SBankConnection
							.treatSHTTPResponseHandlerException(e, Db2CompleteView.this);
					dialog = new AlertDialog.Builder(Db2CompleteView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable th) {
				if (null != myProgressDialog) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				// Transport errors show no dialog here; the message returned by SBankConnection is
				// only logged before the screen closes.
				String ui_message = SBankConnection
						.treatSHTTPResponseHandlerError(th, Db2CompleteView.this);
				Log.e(TAG, ui_message);

				finish();
			} // method handleError()
		}; // mXmlResponseHandler Definition

		// Http Request to Server
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBE2902");
		// Hashtable rejects null values, so if any of these four extras is absent from the intent,
		// put throws NullPointerException before any request is sent.
		codeTable.put("카드번호", mCardNumber);
		codeTable.put("사용지역", mLocation);
		codeTable.put("조회시작일", mStartDt);
		codeTable.put("조회종료일", mEndDt);

		String requestXmlText = XmlUtils.generateRequestString(codeTable);

		// This stays false when executeRequest throws HttpFailedException; that catch then
		// returns.
		boolean isConnectionPossible = false;

		try {
			// Guarded so a dialog already on screen is not stacked with a second one.
			if (null == myProgressDialog)
				myProgressDialog = InLoadingDialog.show(this);

			// A false result means the connection could not be prepared; otherwise the reply is
			// delivered to mXmlResponseHandler rather than returned here.
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText,	"/common/smt/jsp/callSmtCardService.jsp?serviceCode=",
					mXmlResponseHandler, "E2902");

		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (null != myProgressDialog)
				myProgressDialog.dismiss();
			myProgressDialog = null;

			dialog = new AlertDialog.Builder(Db2CompleteView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			// Returning skips the false-result check below, so only one error dialog is shown.
			return;
		}

		// If Crypto Module Initialization Error, isConnectionPossible is false
		if (isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (null != myProgressDialog)
				myProgressDialog.dismiss();
			myProgressDialog = null;

			dialog = new AlertDialog.Builder(Db2CompleteView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	
	} // method onCreate()
	
	  /**
	   * Called from handleResponse with the parsed reply; mIdDbTo must parse before getResultList,
	   * because the list comes from that parse.
	   */
	  public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		  
		  mIdDbTo.setDb2Values(xmlResponseText);
		  mItemList = mIdDbTo.getResultList();

		  TextView text03 = (TextView) this.findViewById(R.id.body_middle_text01);
		  // The header is the period, with both dates passed through convertDateToWithDot,
		  // followed by the row count in brackets; with three rows it ends in "[3건]".
		  text03.setText("조회기간 : " + UiIntegrityCheck.convertDateToWithDot(mStartDt) + " ~ " + UiIntegrityCheck.convertDateToWithDot(mEndDt)
	                  + "[" + mItemList.size() + "건]");
		  
		  // With no rows no adapter is set, and the empty-result message view is made visible
		  // instead.
		  if(mItemList.size() == 0) {
				// 거래 내역이 존재하지 않습니다.
				TextView textView = (TextView) this.findViewById(R.id.body_middle_text02);
				textView.setVisibility(View.VISIBLE);
	                  
		  } else {
			  // Db2Adapter builds each row from db2_row using the same list whose size was shown
			  // above.
			  Db2Adapter adapter = new Db2Adapter(this, R.layout.db2_row, mItemList);
			  mDealList.setAdapter(adapter);
		  }
	  }
	  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		MenuManager menuManager = new MenuManager(this, menu);

		return result;
	}
	
	/**
	 * Returns a fresh step indicator header inflated without a parent; it does not touch the
	 * indicator set up in onCreate.
	 */
	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService
			(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.common_step_indicator_view,
			null);
		return header;
	}
}
