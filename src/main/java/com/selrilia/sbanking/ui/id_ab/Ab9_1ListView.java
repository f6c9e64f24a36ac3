/*
 * Shows the user's withdrawal accounts as a pick list and hands the chosen one back to the caller.
 * onCreate registers the response handler, then sends the S_RIBD0010 request under service code
 * D0010 through SBankConnection. A progress dialog stays up until the handler or a failure path
 * dismisses it. A successful response is parsed by IdAbTo into mAb1List, which backs the list
 * adapter. A tap on a row puts that account's fields into the launching intent, sets
 * UiStatic.RESULT_OK and finishes, while the bottom button finishes without setting a result.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.selrilia.sbanking.at.Ab9_1Adapter;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ab9_1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Ab9_1ListView";

	private IdAbTo mIdAbTo = null;
	private ListView mDepositList = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private ArrayList<CreditAccountUo> mAb1List = null;
	String mServiceCode = null;
	private ProgressDialog	mProgressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ab2_1_list_view);

		setTitleView();
		
		Button button = (Button)findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(new View.OnClickListener() {
			// Finishes without setResult, so the caller receives RESULT_CANCELED and keeps
			// whatever account it had.
			public void onClick(View v) {
				finish();
			}
		});
		
		mIdAbTo = new IdAbTo(this);
		// Must run before requestServerData, which passes mXmlResponseHandler to executeRequest;
		// in the other order the handler would still be null.
		handlerRegister();

		/* transaction code. */
		mServiceCode = "D0010";
		// mServiceCode is set first because requestServerData reads it when sending.
		String requestXmlText = XmlUtils.generateRequestString("S_RIBD0010");
		requestServerData(requestXmlText);

		/*
		 * Initialize List view, set properties...
		 */
		mDepositList = (ListView) findViewById(R.id.list_list);
		// This activity is its own click listener; see onItemClick.
		mDepositList.setOnItemClickListener(this);
	}
	
	private void setTitleView() {
		TextView textView = (TextView)findViewById(R.id.alertTitle);
		textView.setText(R.string.withdraw_account2);
	}
	
	/**
	 * Handler register to get server data.
	 */
	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {
			
			@Override
			public void handleResponse(HttpResponse response) {

				try {
					// Dismissed before parsing, so the dialog is gone whether parsing succeeds or
					// throws; nulling it keeps the other paths from dismissing it twice.
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
					
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ab9_1ListView.this);
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					
					// The connection helper handles the exception first, and the dialog then shows
					// the parsed reason message.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab9_1ListView.this);
					
					dialog = new AlertDialog.Builder(Ab9_1ListView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}

					}).setCancelable(false).create();

					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					
					// Fallback for any other failure while parsing or filling the list, showing
					// the exception's own message.
					SBankConnection.treatSHTTPResponseHandlerException(e, Ab9_1ListView.this);
					
					dialog = new AlertDialog.Builder(Ab9_1ListView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}

					}).setCancelable(false).create();

					dialog.show();
				}
			}
			@Override
			public void handleError(Throwable th) {
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				mProgressDialog = null;
				
				// A transport error only dismisses the progress dialog and logs; no dialog is
				// built here.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ab9_1ListView.this);
				
				Log.e(TAG, errValue);
			}

		};
	}
	
	/**
	 * Do Request to server
	 */
	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;
		
		// Shown before sending; each failure path below and each handler callback dismisses it.
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading_message), true);
		
		try {
		
			isConnectionPossible = SBankConnection.executeRequest(this, 
														   requestXmlText, 
														   "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
														   mXmlResponseHandler,
														   mServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			mProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}

			}).setCancelable(false).create();

			dialog.show();
			return;
			
		}
		
		// Runs only when executeRequest returned false; the HttpFailedException catch returns.
		if (!isConnectionPossible) {
			// A false return means the request was not sent; the log names the crypto module, and
			// the dialog shows the matching string resource.
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			mProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}

			}).setCancelable(false).create();

			dialog.show();
		}
	}

	/**
	 * ui values adapt for each communication type.
	 */
	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		
		// IdAbTo parses the document, and mAb1List then holds the same list the adapter shows, so
		// onItemClick can index it by row position.
		mIdAbTo.setAb9_1UiValues(responseXmlDocument);
		mAb1List = mIdAbTo.getAb1UiListValues();
		
		Ab9_1Adapter adapter = new Ab9_1Adapter(this, R.layout.output_account_list_item, mAb1List);
		mDepositList.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// position indexes mAb1List directly, matching the adapter that setUiValues built from
		// that list.
		CreditAccountUo uiUo = mAb1List.get(position);
		int sideLinkValue = uiUo.getTradeType();
		Log.d(TAG, "account No" + uiUo.getAccountNo());
		
		/*
		 * Return the chosen account to the calling activity.
		 */
		Intent intent = getIntent();
		// Reusing the launching intent as the result keeps any extras it came with alongside the
		// ones added here.
		intent.putExtra("account_no", uiUo.getAccountNo());
		intent.putExtra("account_no_orgin", uiUo.getAccountNoOrgin());
		intent.putExtra("account_type", uiUo.getAccountType());
		intent.putExtra("bankGubun", uiUo.getBankGubun());
		intent.putExtra("new_account_no_orgin", uiUo.getNewAccountNoOrgin());
		intent.putExtra("top_side_link", sideLinkValue);
		
		// Ab9EditView reads account_no, account_no_orgin and bankGubun from this result.
		setResult(UiStatic.RESULT_OK, intent);
		finish();
	}
	
}
