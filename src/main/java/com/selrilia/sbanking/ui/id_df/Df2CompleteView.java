/*
 * Second step of the card query. It reads the card number, name, type and a start/end range from
 * the intent, sends them as one XML request, and lists the returned records. onCreate builds the
 * response handler before sending and shows a loading dialog. Each of the five failure paths
 * dismisses that dialog and closes the screen: a send exception, a refused connection, a parse
 * error, any other exception, or a transport error. Transport errors close at once; the others
 * close through an OK dialog. On success the handler passes the parsed document to setUiValues,
 * which fills IdDfTo, shows the period and record count, and either binds the rows or reports
 * none.
 */
package com.selrilia.sbanking.ui.id_df;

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
import com.selrilia.sbanking.at.Df2Adapter;
import com.selrilia.sbanking.to.IdDfTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.DfTransUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * onCreate and the asynchronous handler share state. myProgressDialog is set before the request
 * and cleared by whichever path ends it, and mItemList is filled only after a successful parse.
 */
public class Df2CompleteView extends SBankBaseView {
	private static final String TAG = "Df2CompleteView";
	
	private LayoutInflater mInflater;
	private IdDfTo mIdDfTo = null;
	private ListView mDealList = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private ArrayList<DfTransUo> mItemList = null;
	
	private String mCardNumber = null;
	private String mCardName = null;
	private String mCardType = null;
	private String mStartDt = null;
	private String mEndDt = null;
	
	InLoadingDialog myProgressDialog = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.df2_complete_view);		
		mInflater = getLayoutInflater();
        
		UiStatic.setUpCommonStepIndicator(this, 2, 2);

		TextView text = (TextView) findViewById(R.id.indicator_text);
		text.setText(R.string.df_title);
		
		// Created before the request so that setUiValues can fill it from the response.
		mIdDfTo = new IdDfTo(this);		
		
		mDealList = (ListView)findViewById(R.id.df2_list);
		mInflater = getLayoutInflater();
				
		Intent intent = getIntent();
		mCardNumber = intent.getStringExtra("카드번호");
		mCardName 	= intent.getStringExtra("카드명");
		mCardType	= intent.getStringExtra("카드구분");
		mStartDt	= intent.getStringExtra("조회시작일");
		mEndDt 		= intent.getStringExtra("조회종료일");

		TextView text01 = (TextView)findViewById(R.id.body_top_text01);
		text01.setText(mCardName);
		TextView text02 = (TextView)findViewById(R.id.body_top_text02);
		text02.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));	
		
		// Built before executeRequest so the handler already exists whenever the response arrives.
		mXmlResponseHandler = new SHTTPResponseHandler() {			
			@Override
			public void handleResponse(HttpResponse response) {
				
				// The loading dialog is dismissed and nulled before any parsing, so no result path
				// leaves it on screen.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;
				
				
				Document responseXmlDocument = null;
				try {								
					responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Df2CompleteView.this);
					// A TransactionParsingException, including one from setUiValues, is shown with
					// its reason message. Any other exception falls to the generic branch and
					// shows its message.
					setUiValues(responseXmlDocument);
				}
				catch (TransactionParsingException tpe) {
					tpe.printStackTrace();

					// The shared connection helper sees the exception first. Because the dialog is
					// non-cancelable, pressing OK is the only way out, and it closes the screen.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Df2CompleteView.this);

					dialog = new AlertDialog.Builder(Df2CompleteView.this)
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
				catch (Exception e) {
					e.printStackTrace();
					
					SBankConnection.treatSHTTPResponseHandlerException(e, Df2CompleteView.this);
						
					dialog = new AlertDialog.Builder(Df2CompleteView.this)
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
			public void handleError(Throwable th) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Df2CompleteView.this);
				Log.e(TAG, errValue);
				finish();
			}
		};
		
		/* XML 서버 요청 */
		Hashtable<String, String> codeTable = new Hashtable<String, String>();

		// These keys and the service tag become the XML request body. The E2906 code and the
		// service path are passed to executeRequest separately.
		codeTable.put("svcTag", "S_RIBE2906");
		codeTable.put("카드번호", mCardNumber);
		codeTable.put("카드구분", mCardType);
		codeTable.put("조회시작일", mStartDt);
		codeTable.put("조회종료일", mEndDt);

		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		
		boolean isConnectionPossible = false;
		try {
			// Guarded so an existing dialog is not shown twice. On a fresh activity the field is
			// null, so a new dialog is created here.
			if (myProgressDialog == null) {
				myProgressDialog = InLoadingDialog.show(this);
			}
			// A HttpFailedException shows its message and returns, which skips the connection
			// check below. A false return means the connection was refused.
			isConnectionPossible = SBankConnection.executeRequest(	this, 
																	requestXmlText, 
																	"/common/smt/jsp/callSmtCardService.jsp?serviceCode=", 
																	mXmlResponseHandler,
																	"E2906");
		}
		catch (HttpFailedException e) {
			e.printStackTrace();
						
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(Df2CompleteView.this)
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
			return;
		}
		
		// Refused connection: the loading dialog is removed and the crypto error string is shown.
		// Pressing OK closes the screen.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
					
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(Df2CompleteView.this)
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
	 * Called from the response handler after analyzeHttpResponse succeeds. A
	 * TransactionParsingException thrown here reaches the handler's matching branch.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		mIdDfTo.setDd2Values(xmlResponseText);
		mItemList = mIdDfTo.getResultList();
		
		TextView text03 = (TextView)findViewById(R.id.body_middle_text01);
		// The header shows both dates after convertDateToWithDot, then the record count in
		// brackets. For example, three records put 3 inside the brackets.
		text03.setText("조회기간 : " + UiIntegrityCheck.convertDateToWithDot(mStartDt) + " ~ " + 
				UiIntegrityCheck.convertDateToWithDot(mEndDt) + "["+ mItemList.size() +"건]");
		
		// With no records the header still shows the period and a zero count, and the notice
		// closes the screen on OK. Otherwise Df2Adapter renders each DfTransUo with the df2_row
		// layout.
		if (mItemList.size() == 0) {
			dialog = new AlertDialog.Builder(Df2CompleteView.this)
			.setTitle("")
			.setMessage("기간내에 교통카드 이용내역이 존재하지 않습니다.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
		else {
			Df2Adapter adapter= new Df2Adapter(this, R.layout.df2_row, mItemList);
			mDealList.setAdapter(adapter);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean supRetVal = super.onCreateOptionsMenu(menu);
		MenuManager menuManager = new MenuManager(this, menu);
		return supRetVal;
	}

	/**
	 * Inflates a new indicator view with no parent on each call, separate from the mInflater
	 * field.
	 */
	public View createIndicatorView() {
		LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.common_step_indicator_view, null); 

		return v;
	}

}
