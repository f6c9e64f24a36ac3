/*
 * Runs the card history query for the values chosen on the previous screen and lists what comes
 * back. onCreate reads the card number, name, region code and date range from the intent and shows
 * the name and masked number. It then sends an S_RIBE2905 request built from those values through
 * SBankConnection, with mXmlResponseHandler as the callback. The handler parses the reply with
 * XmlUtils and hands the document to setUiValues, which fills mIdDeTo, shows the period and row
 * count, and either binds the rows to the list or reports that there are none. Every failure path
 * (request exception, connection not possible, parse error or transport error) dismisses the
 * loading dialog and ends the activity.
 */
package com.selrilia.sbanking.ui.id_de;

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
import com.selrilia.sbanking.at.De2Adapter;
import com.selrilia.sbanking.to.IdDeTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.DeTransUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class De2CompleteView extends SBankBaseView {

	private static final String TAG = "Bc1ListView";

	private LayoutInflater mInflater;
	private IdDeTo mIdDeTo = null;
	private ListView mDealList = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private ArrayList<DeTransUo> mItemList = null;
	
	private String mCardNumber = null;
	private String mCardName = null;
	private String mLocation = null;
	private String mStartDt = null;
	private String mEndDt = null;
    
    // In Loading Dialog Control
	InLoadingDialog myProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.de2_complete_view);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 2, 2); 
		TextView title = (TextView) findViewById( R.id.indicator_text );
		title.setText(R.string.de_title);

		// Created before the request goes out, because setUiValues, called from the response
		// handler, writes into it.
		mIdDeTo = new IdDeTo(this);
		mDealList = (ListView) findViewById(R.id.de2_list);

		mInflater = getLayoutInflater();

		//화면간 값 받기
		Intent intent = getIntent();
		mCardNumber = intent.getStringExtra("카드번호");
		mCardName = intent.getStringExtra("카드명");
		// The region code arrives from De1EditView as "1" or "2" and is sent unchanged.
		mLocation = intent.getStringExtra("사용지역");
		mStartDt = intent.getStringExtra("조회시작일");
		mEndDt = intent.getStringExtra("조회종료일");
		
		TextView text01 = (TextView) findViewById(R.id.body_top_text01);
		text01.setText(mCardName);
		
		TextView text02 = (TextView) findViewById(R.id.body_top_text02);
		text02.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));

		// Callback given to executeRequest: handleResponse receives the HTTP reply, and
		// handleError receives any transport failure.
		mXmlResponseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {
				// The loading dialog is closed first so that, whatever the outcome, no loading
				// dialog remains.
				if (myProgressDialog != null)
					myProgressDialog.dismiss();
				myProgressDialog = null;

				try {
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response,
									De2CompleteView.this);
					De2CompleteView.this.setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					tpe.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, De2CompleteView.this);
					dialog = new AlertDialog.Builder(De2CompleteView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							De2CompleteView.this.finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e, De2CompleteView.this);
					dialog = new AlertDialog.Builder(De2CompleteView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							De2CompleteView.this.finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable th) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				
	            String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, De2CompleteView.this);
				Log.e(TAG, errValue);
				// Transport errors finish the activity at once with no alert; the text from
				// treatSHTTPResponseHandlerError is only logged here.
				De2CompleteView.this.finish();
			}
		};

		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		// svcTag names the server transaction. The remaining keys carry the query parameters from
		// De1EditView under the same Korean names used in the intents.
		codeTable.put("svcTag", "S_RIBE2905");
		codeTable.put("카드번호", mCardNumber);
		codeTable.put("사용지역", mLocation);
		codeTable.put("조회시작일", mStartDt);
		codeTable.put("조회종료일", mEndDt);
		
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		boolean isConnectionPossible = false;
		
		try {
			// 로딩바를 띄어준다.
			if (myProgressDialog == null)
				myProgressDialog = InLoadingDialog.show(this);
			// A false return means the request could not be started, which is handled below;
			// otherwise the reply is delivered to mXmlResponseHandler.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCardService.jsp?serviceCode=", mXmlResponseHandler, "E2905");
		} catch (HttpFailedException e) {
			e.printStackTrace();
			if (myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					De2CompleteView.this.finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			// Returning here stops the isConnectionPossible check below, still false, from showing
			// a second alert.
			return;
		}
		
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(this.getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					De2CompleteView.this.finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
	}

	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		mIdDeTo.setDe2Values(xmlResponseText);

		// The row count in the header and the empty check both come from this list.
		mItemList = mIdDeTo.getResultList();

		TextView text03 = (TextView) findViewById(R.id.body_middle_text01);
		// The header shows the period as dot-formatted start and end dates, followed by the number
		// of rows in brackets.
		text03.setText("조회기간 : " + UiIntegrityCheck.convertDateToWithDot(mStartDt) + " ~ " +
						UiIntegrityCheck.convertDateToWithDot(mEndDt) + "[" + mItemList.size() + "건" + "]");
		
		// An empty result is reported as a notice rather than an error, but the screen still
		// closes once the user dismisses it.
		if(mItemList.size()==0){
			dialog = new AlertDialog.Builder(this)
            .setTitle("")
            .setMessage("기간내에 승인내역이 존재하지 않습니다.")
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int whichButton) {
		    		De2CompleteView.this.finish();
		    	}})
		    .setCancelable(false)
            .create();
			dialog.show();
		}else{
			// Rows are bound with the de2_row layout only when there is at least one.
			De2Adapter adapter = new De2Adapter(this, R.layout.de2_row, mItemList);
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
	 * Returns a freshly inflated step-indicator view with no parent, so it is not attached to any
	 * layout here.
	 */
	public View createIndicatorView() {
		LayoutInflater inflater =
			(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.common_step_indicator_view, null);
	}
}
