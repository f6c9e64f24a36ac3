/*
 * Fetches the list of announcement rounds for the date passed in the starting intent, shows them
 * as a list, and hands the chosen round back to the caller. onCreate builds the request table and
 * calls sendSBankXmlReqeust. That method opens a loading dialog and passes the request to
 * SBankConnection with mXmlResponseHandler01 as the callback. The handler dismisses the dialog,
 * parses the reply and calls setUiValues, which is the first place the layout is set. Tapping a
 * row writes two fields of that row into the intent, sets RESULT_OK and finishes.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ja2_1Adapter;
import com.selrilia.sbanking.to.IdJxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/*******************************************************************************
 * 외화환율 - 환율 리스트 조회 VIEW
 *******************************************************************************/

public class Ja2_1ListView extends SBankBaseView implements AdapterView.OnItemClickListener{
	private static final String TAG = "Ae1ListView";
	
	private LayoutInflater mInflater;
	private ListView mList;

	private String requestXmlText;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private IdJxTo mTo;
	/**
	 * onItemClick looks rows up here by list position, so this must stay the same list that was
	 * given to the adapter.
	 */
	private ArrayList<String[]> mListItems = null;	// 응답전문의 결과 리스트
	private String mServiceCode = null;
	/**
	 * Shared by the request method and both callbacks. Each path that ends a request dismisses it
	 * and sets it to null, so the next request opens a fresh one.
	 */
	InLoadingDialog myProgressDialog = null;
	/**
	 * Read once in onCreate. Hashtable rejects null values, so a missing extra makes
	 * generateRequestString throw NullPointerException.
	 */
	private String mAnnounceDate = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set; here the layout is
		// only set later, in setUiValues.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		mAnnounceDate = getIntent().getStringExtra("announce_date_org");
		
		mServiceCode = "F3740"; // 외화환율 - 환율리스트 조회
		
		// The request goes out as soon as the screen is created, and the screen's content is built
		// only when the reply arrives.
		requestXmlText = generateRequestString(mServiceCode);
		sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null,
				mXmlResponseHandler01);
	}
	
	//onCreate Option menu Method
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		boolean result = super.onCreateOptionsMenu(menu);
		// MenuManager is constructed only for its effect on the menu; the instance is not kept.
		new MenuManager(this, menu);
		return result;
	}
	
	/**
	 * 고시 회차 리스트 조회 요청 전문 생성
	 */
	public String generateRequestString(String serviceCode){

		// Hashtable accepts no null keys or values, so every entry below must be non-null.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		
		codeTable.put("조회일자", mAnnounceDate);
		codeTable.put("고시구분", "3");
		codeTable.put("출력방향", "2");
		codeTable.put("svcTag", "S_RIBF3740");
		
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		return requestXmlText;
	}
	
	/**
	 * Uses the signing variant of executeRequest only when signData is non-null; onCreate passes
	 * null, so the other endpoint is used. If a loading dialog is already open, it is reused.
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
			// Cleared so the next request creates a new dialog. The return skips the generic
			// connection alert below, so only this message is shown.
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
			this.myProgressDialog = null;
		}

		// This is false when executeRequest returns false or throws. An HttpFailedException has
		// returned above with its own alert.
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
	
	/**
	 * 응답 결과 수신       
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			// Dismissed first, so the dialog closes on every outcome of the reply.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			try {
				Document document = XmlUtils.analyzeHttpResponse(response, Ja2_1ListView.this);
				setUiValues(document);
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				
				// SBankConnection handles the exception before the alert shows its reason message.
				// Pressing OK closes only the alert, and the screen stays open.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ja2_1ListView.this);
				
				dialog = new AlertDialog.Builder(Ja2_1ListView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setCancelable(false)
					.create();
				
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				
				SBankConnection.treatSHTTPResponseHandlerException(e, Ja2_1ListView.this);
				
				dialog = new AlertDialog.Builder(Ja2_1ListView.this)
					.setTitle("")
					.setMessage(e.getMessage())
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
		
		@Override
		public void handleError(Throwable e) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			// Only the returned text is logged; this handler shows no alert of its own.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ja2_1ListView.this);
			
			Log.e(TAG, errValue);
		}
	};
	
	public void setUiValues(Document document) throws TransactionParsingException {
		// Views exist only from this point, so every findViewById in this class has to run after
		// the reply arrives.
		setContentView(R.layout.ja2_1_list_view);
		mInflater = getLayoutInflater();

		// Shows step 2 of 3 in the indicator; Ja3CompleteView shows step 3 of 3.
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.ja_title);

		mTo = new IdJxTo(this);
		mList = (ListView)findViewById(R.id.ja2_1_list);
		mList.setOnItemClickListener(this);
		
		mTo.set_JA2_1_UiValues(document);
		mListItems = mTo.get_JA2_1_UiValues();
		
		// For an empty result, the alert's OK finishes the screen. The adapter is still set below,
		// so an empty list sits behind the alert until then.
		if(mListItems.size() == 0) {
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
			
			dialog.show();
		}
		
		// Rows use the ja1_list_item layout, filled from the String arrays in mListItems.
		Ja2_1Adapter adapter = new Ja2_1Adapter(this, R.layout.ja1_list_item, mListItems);
		mList.setAdapter(adapter);
	}
	
	public void saveInfoOfCurrentView(){
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	/**
	 * 리스트 항목을 클릭한 경우 
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		// position comes from the adapter over mListItems, so it is in range. Each row must hold
		// at least three entries, because the log reads indexes 0 to 2.
		String[] arrayItem = mListItems.get(position);					
		Log.d(TAG, "ARRAYITEM 0: "+arrayItem[0]+"  1: "+arrayItem[1]+"  2: "+arrayItem[2]);
		
		// The starting intent is reused as the result, so its existing extras, such as
		// announce_date_org, go back to the caller along with the two added here.
		Intent intent = getIntent();
		intent.putExtra("announce_number_of_time", arrayItem[0].toString());
		intent.putExtra("announce_time_org", arrayItem[2].toString());		
		this.setResult(UiStatic.RESULT_OK, intent);		
		this.finish();
	}
}
