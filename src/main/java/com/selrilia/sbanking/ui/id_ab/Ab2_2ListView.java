/*
 * Fetches the user's frequently used accounts from the server and returns the picked one to its
 * caller. onCreate shows a progress dialog, registers the response handler, then builds and sends
 * a request whose svcTag is the service code. The handler parses the reply into mAb2_1List, fills
 * the list and dismisses the dialog. Failures in the request or in the reply end with an alert
 * whose OK returns RESULT_CANCEL_POPUP, while handleError returns that result at once. A row click
 * returns RESULT_OK with account_no, bank_name and bank_code.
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
import com.selrilia.sbanking.at.Ab2_2Adapter;
import com.selrilia.sbanking.to.IdAhTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.AhTransUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ab2_2ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private SHTTPResponseHandler mXmlResponseHandler = null;

	private static final String TAG = "Ab2_2ListView";

	private IdAhTo mIdAhTo = null;
	ListView mAccountList = null;
	AhTransUo mUo = null;
	String mServiceCode = null;
	private ArrayList<AhTransUo> mAb2_1List = null;
	/**
	 * Shown in onCreate, then dismissed and nulled by the response handler once a reply is
	 * handled, whether parsing worked or not.
	 */
	ProgressDialog myProgressDialog = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Reuses the bank list's layout; only the title and the adapter differ.
		setContentView(R.layout.ab2_1_list_view);
		setTitleView();

		final Button button = (Button) this.findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					setResult(UiStatic.RESULT_CANCEL_POPUP);
					finish();
				}
			});

		myProgressDialog = ProgressDialog.show( this, "",
												getString(R.string.loading_message), true);

		
		// 사용자 정보 보여주기
		mIdAhTo = new IdAhTo(this);

		// set list ui
		mAccountList = (ListView) this.findViewById(R.id.list_list);
		mAccountList.setOnItemClickListener(this);


		// Must run before requestServerData, because the request is handed mXmlResponseHandler and
		// would otherwise get null.
		handlerRegister();
		mServiceCode = "S_RIBC2210";

		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", mServiceCode);

		// The table holds only the svcTag entry, so the request names the service and carries no
		// other parameters.
		final String requestXmlText = XmlUtils.generateRequestString(codeTable);
        
		requestServerData(requestXmlText);
	}

	/* 
	 *    title view
	 */
	private void setTitleView() {
		// sub title
		TextView sTextView = (TextView) this.findViewById(R.id.alertTitle);
		sTextView.setText(R.string.frequently_account);
	}

	// Starting other activities from this popup is disabled
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

	}

	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {
                @Override
                public void handleResponse(final HttpResponse response) {
                    try {
                        // A TransactionParsingException gets its alert text from getReasonMessage;
                        // any other exception shows its own message.
                        final Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ab2_2ListView.this);
                        setUiValues(responseXmlDocument);  ///TransactionParsingException 

                        // Dismissing after setUiValues keeps the progress dialog up until the list
                        // is filled; if setUiValues throws, a catch below dismisses it instead.
                        myProgressDialog.dismiss();
                        myProgressDialog=null;
                    } catch (TransactionParsingException tpe) {
                        Log.e(TAG, tpe.getMessage());
                        myProgressDialog.dismiss();
                        myProgressDialog=null;
                        SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab2_2ListView.this);

                        // setCancelable(false) makes the user press OK, which always ends the
                        // popup with RESULT_CANCEL_POPUP for the caller.
                        dialog = new AlertDialog.Builder(Ab2_2ListView.this).setTitle("")
                            .setMessage(tpe.getReasonMessage())
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(UiStatic.RESULT_CANCEL_POPUP);
                                        finish();
                                    }
                                }).setCancelable(false).create();
                        dialog.show();
                         
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                        myProgressDialog.dismiss();
                        myProgressDialog=null;
                        SBankConnection.treatSHTTPResponseHandlerException(e, Ab2_2ListView.this);

                        dialog = new AlertDialog.Builder(Ab2_2ListView.this).setTitle("")
                            .setMessage(e.getMessage())
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(UiStatic.RESULT_CANCEL_POPUP);
                                        finish();
                                    }
                                }).setCancelable(false).create();
                        dialog.show();
                    }
                }

                @Override
                public void handleError(final Throwable th) {
                    // Transport errors show no alert here and close the popup with the cancel
                    // result.
                    final String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ab2_2ListView.this);
                    Log.e(TAG, errValue);
                    setResult(UiStatic.RESULT_CANCEL_POPUP);
                    finish();
                }
            };
	}

	/**
	 * Hands the document to mIdAhTo and shows the list it parsed; a parsing failure reaches the
	 * handler before the adapter changes.
	 */
	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {

		mIdAhTo.setUiValues(responseXmlDocument);  ///TransactionParsingException 
		mAb2_1List = mIdAhTo.getUiListValues();

		Ab2_2Adapter adapter = new Ab2_2Adapter(this,  R.layout.frequently_account_list_item, mAb2_1List);
		mAccountList.setAdapter(adapter);
	}

	/**
	 * Has three outcomes. HttpFailedException shows its message and returns, false from
	 * executeRequest shows the resource error message, and true means the answer comes later
	 * through mXmlResponseHandler.
	 */
	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: "+ requestXmlText);

		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(
                    this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                    mXmlResponseHandler, null);
		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());

			dialog = new AlertDialog.Builder(this).setTitle("")
                .setMessage(hfe.getMessage())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(UiStatic.RESULT_CANCEL_POPUP);
                            finish();
                        }
                    }).setCancelable(false).create();
			dialog.show();
			return;
		}

		// Runs only when executeRequest returned false; the HttpFailedException catch returns.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			dialog =
				new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							setResult(UiStatic.RESULT_CANCEL_POPUP);
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}          
	}


	public void onItemClick(AdapterView<?> arg0, View v, int position,
                            long id) {
		// Clicks can only come once setUiValues has set an adapter over mAb2_1List, so the
		// position indexes that list.
		final AhTransUo uiUo = mAb2_1List.get(position);

		// Results go back on the launching intent, under the same three keys that Ab2EditView's
		// account-picker branches read.
		final Intent intent = this.getIntent();
		intent.putExtra("account_no", uiUo.getSdAccNumber()); // data send
		intent.putExtra("bank_name", uiUo.getSdBankName());
		intent.putExtra("bank_code", uiUo.getSdBankCode());
		this.setResult(UiStatic.RESULT_OK, intent);
		finish();
	}
}
