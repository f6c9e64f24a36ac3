/*
 * Shows a list of reserved transfers, from today to six months ahead, and hands the chosen one to
 * the next screen. onCreate builds the request XML and sends it to the server right away, before
 * it sets the layout. The response handler parses the reply, loads the rows into mAf1List and
 * binds them to the ListView through Af1Adapter. Tapping a row copies its fields into a
 * fixed-index String array and starts the detail screen for a result. When that screen returns,
 * this one always closes; a RESULT_FINISH is passed on to its own caller.
 */
package com.selrilia.sbanking.ui.id_af;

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
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Af1Adapter;
import com.selrilia.sbanking.to.IdAfTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/*
 * Class Name : Af1ListView      
 * 
 */

public class Af1ListView extends SBankBaseView implements AdapterView.OnItemClickListener{
	private static final String TAG = "Af1ListView";
	private LayoutInflater mInflater = null;
	private IdAfTo mIdAfTo = null;
	private ListView mList = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Holds the parsed rows. onItemClick looks a row up by its ListView position, so this must
	 * stay the same list that was given to the adapter.
	 */
	private ArrayList<CreditTransferUo> mAf1List = null;
	private String requestXmlText = null;
	/**
	 * A 20-slot array passed to the next screen. Only the slots filled in onItemClick are set; the
	 * others stay null.
	 */
	private String[] currentInfo = null;
	private String mServiceCode = null;
	/**
	 * Shared by the request and response paths: shown once before the request, then dismissed by
	 * whichever path ends it (response, error, HTTP failure or false result).
	 */
	InLoadingDialog mProgeressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android only accepts requestWindowFeature before content is set, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// The order matters. executeRequest is given mXmlResponseHandler, so the handler must
		// exist first, and generateXmlString sets both requestXmlText and mServiceCode, which
		// requestServerData uses.
		handlerRegister(); 
		// 해당서비스의 전문을 만듬
		generateXmlString();
		Log.d(TAG, "request xml : " + requestXmlText);
		// 해당 전문을 서버서 요청
		requestServerData(requestXmlText);
	
		setContentView(R.layout.af1_list_view);
		
		mInflater = getLayoutInflater();
		
		// set up the common step indicator.
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.aa_view_menu_item_07);

		mIdAfTo = new IdAfTo(Af1ListView.this) ;
		
		mList = (ListView) findViewById(R.id.af1_list);
		mList.setOnItemClickListener(Af1ListView.this);
		
	}
	
	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse httpResponse) {
				// The loading dialog is closed first, so it is gone before either the list or an
				// error dialog is shown.
				if (mProgeressDialog != null) {
					mProgeressDialog.dismiss();
				}

				try {
					Document document = XmlUtils.analyzeHttpResponse(httpResponse, Af1ListView.this);
					setUiValues(document);
					
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					// After SBankConnection has handled the exception, the user sees its reason
					// message. The only button finishes the screen, and setCancelable(false) means
					// back cannot dismiss the dialog and leave an empty screen.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Af1ListView.this);
						dialog = new AlertDialog.Builder(Af1ListView.this).setTitle("").setMessage(tpe.getReasonMessage())
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Af1ListView.this.finish();
									}}).setCancelable(false).create();
					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Af1ListView.this);
						dialog = new AlertDialog.Builder(Af1ListView.this).setTitle("").setMessage(e.getMessage())
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Af1ListView.this.finish();
									}}).setCancelable(false).create();
					dialog.show();
				}

			}

			@Override
			public void handleError(Throwable error) {
				if (mProgeressDialog != null) {
					mProgeressDialog.dismiss();
				}
				// Unlike the parse failures above, a transport error shows no dialog here: the
				// text from SBankConnection is only logged, and the screen closes.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Af1ListView.this);
				Log.e(TAG, errValue);
				Af1ListView.this.finish();
			}
			
		};

	}
	
	public void requestServerData(String requestText) {
		
		Log.d(TAG, "requestXmlText: " + requestText);
		
		boolean result = false;
		
		// The existing dialog is reused, so a repeated request does not stack a second one.
		if (mProgeressDialog == null)
		mProgeressDialog = InLoadingDialog.show(Af1ListView.this);

		
		try {
		
			// The endpoint path and mServiceCode ("D2110") are passed separately to
			// executeRequest. The HttpFailedException branch returns early, so the false-result
			// check below runs only when no exception was thrown.
			result = SBankConnection.executeRequest(Af1ListView.this, requestText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mServiceCode);
			
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (mProgeressDialog != null) mProgeressDialog.dismiss();
			
				dialog = new AlertDialog.Builder(Af1ListView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Af1ListView.this.finish();
				
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
			return;
			
		}
		
		// A false result from executeRequest is reported with the crypto-module error message and
		// closes the screen.
		if (result == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgeressDialog != null) mProgeressDialog.dismiss();
			
				dialog = new AlertDialog.Builder(Af1ListView.this)
			.setTitle("").setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Af1ListView.this.finish();
				}
			}).setCancelable(false).create();
			dialog.show();
		}
		

	}
	public void generateXmlString() {
		// The request uses service "S_RIBD2110" and a date window from today to six months ahead,
		// both dates taken from ServerSideInfo.
		requestXmlText = XmlUtils.generateRequestString("S_RIBD2110", null, "1",
				ServerSideInfo.getTodayDate(), ServerSideInfo.getFuture6MonthsDate());
		mServiceCode = "D2110";
	}
	
	public void setUiValues(Document document) throws TransactionParsingException {
		
		// IdAfTo turns the document into CreditTransferUo rows, and getUiListValues returns them.
		mIdAfTo.setUiValues(document);
		mAf1List = mIdAfTo.getUiListValues();

		// With no reservations, a notice is shown and OK closes the screen. The adapter is still
		// set below, so an empty list sits behind the dialog.
		if (mAf1List.size() == 0) {
			dialog = new AlertDialog.Builder(Af1ListView.this)
			.setTitle(R.string.notification)
			.setMessage(R.string.notify_no_reservation)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog , int which) {
					Af1ListView.this.finish();
				}
			}).setCancelable(false).create();
			dialog.show();
		}

		Af1Adapter adapter = new Af1Adapter(Af1ListView.this, R.layout.af1_list_item, mAf1List);
		mList.setAdapter(adapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(Af1ListView.this, menu);
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View to, int position, long id) {
		CreditTransferUo uiUo = mAf1List.get(position);
		
		// The slots are fixed positions that Af2ListView reads back. For example, slot 11 (bank
		// code) becomes the bank name and slot 4 the amount. Moving a field here means changing
		// the reader as well. Slots 1, 2, 12, 13 and 19 stay null.
		currentInfo = new String[20];
		currentInfo[0] = uiUo.getSendAccountNo();//SendAccountNo;;
		currentInfo[3] = uiUo.getDepositAccountNo();//DepositAccountNo;
		currentInfo[4] = uiUo.getWithdrawalAmount(); //WithdrawalAmount;
		currentInfo[5] = uiUo.getReservationTransferDate(); //ReservationTransferDate
		currentInfo[6] = uiUo.getReservationTransferTime(); //ReservationTransferTime;
		currentInfo[7] = uiUo.getDepositAccountMemo();//DepositAccountMemo;
		currentInfo[8] = uiUo.getSendAccountMemo();//SendAccountMemo;
		currentInfo[9] = uiUo.getCmsCode(); //CmsCode;
		currentInfo[10] = uiUo.getSendAccountNoOrgin();//SendAccountNoOrgin;
		currentInfo[11] = uiUo.getDepositBankCode();//DepositBankCode;
		currentInfo[17] = uiUo.getCommissionAmount(); //CommissionAmount;
		currentInfo[18] = uiUo.getDepositAccountCustomerName();//DepositAccountCustomerName;
		currentInfo[16] = uiUo.getSequenceNumber();//SequenceNumber;
		currentInfo[15] = uiUo.getStatus();//mStatus;
		currentInfo[14] = uiUo.getRegistrationDate(); //	RegistrationDate
		
	
		
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AF2_LIST_VIEW");
		intent.putExtra("currentInfo", currentInfo);
		// Request code 2. The outcome comes back in onActivityResult.
		startActivityForResult(intent,2);
	}
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches finish this screen. Only RESULT_FINISH is passed back to the caller with
		// this screen's intent, so a whole chain of screens can close together.
		if(resultCode == UiStatic.RESULT_FINISH){
			setResult(UiStatic.RESULT_FINISH, this.getIntent());
			finish();
		}else{
			this.finish();
		}

	}
}
