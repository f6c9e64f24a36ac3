/*
 * Fetches the user's recent deposit accounts from the server and lets them pick one, returning it
 * to the caller as an activity result. onCreate shows a progress dialog and registers the response
 * handler. It then builds the C2520 request XML and sends it. The handler parses the reply, fills
 * the list through IdAbTo and Ab2_3Adapter, and dismisses the dialog. Tapping a row returns the
 * account number, bank name and bank code with RESULT_OK. The bottom button and every error dialog
 * close the popup with RESULT_CANCEL_POPUP. handlerRegister must run before requestServerData,
 * because the request is sent with mXmlResponseHandler.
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
import com.selrilia.sbanking.at.Ab2_3Adapter;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ab2_3ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private final static String TAG = "Ab2_3ListView";

	/**
	 * Stays null until handlerRegister assigns it, and requestServerData passes it to
	 * executeRequest.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private com.selrilia.sbanking.to.IdAbTo mIdAbTo = null;
	ListView mAccountList = null;
	String mServiceCode = null;
	/**
	 * Assigned in setUiValues and handed to the adapter, so a row position in onItemClick indexes
	 * the same element the row shows.
	 */
	private ArrayList<CreditTransferUo> mAb2_3List = null;
	/**
	 * Set to null after each dismissal in handleResponse so that no path dismisses it twice.
	 */
	ProgressDialog myProgressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ab2_1_list_view);
		setTitleView();

		Button button = (Button) findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(UiStatic.RESULT_CANCEL_POPUP);
				finish();
			}
		});

		// Indeterminate spinner, shown before the request so the list stays hidden behind it until
		// a reply or error arrives.
		myProgressDialog = ProgressDialog.show(this, "",
				getString(R.string.loading_message), true);

		mIdAbTo = new IdAbTo(this);
		mAccountList = (ListView) findViewById(R.id.list_list);
		mAccountList.setOnItemClickListener(this);

		// Must come before requestServerData below, otherwise executeRequest would receive a null
		// handler.
		handlerRegister();

		// Assigned before generateRequestString because that method builds every tag and attribute
		// from mServiceCode.
		mServiceCode = "C2520";
		String requestXmlText = generateRequestString();
		requestServerData(requestXmlText);
	}

	private void setTitleView() {
		TextView title = (TextView) findViewById(R.id.alertTitle);
		title.setText(R.string.recent_account);
	}

	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {
				try {
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response, Ab2_3ListView.this);

					// The list is filled first and the dialog dismissed only afterwards, so a
					// parsing failure inside setUiValues reaches the catch blocks while the dialog
					// is still showing.
					setUiValues(responseXmlDocument);
					myProgressDialog.dismiss();
					myProgressDialog = null;
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					myProgressDialog.dismiss();
					myProgressDialog = null;
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
									tpe, Ab2_3ListView.this);
					// A non-cancelable dialog whose only button closes the popup, so a failed
					// parse ends with RESULT_CANCEL_POPUP rather than an empty list.
					dialog = new AlertDialog.Builder(Ab2_3ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											setResult(UiStatic.RESULT_CANCEL_POPUP);
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();

				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					myProgressDialog.dismiss();
					myProgressDialog = null;
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Ab2_3ListView.this);
					dialog = new AlertDialog.Builder(Ab2_3ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											setResult(UiStatic.RESULT_CANCEL_POPUP);
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable th) {
				// Unlike the catch blocks, this path shows no dialog of its own and closes the
				// popup at once.
				String errValue = SBankConnection
						.treatSHTTPResponseHandlerError(th, Ab2_3ListView.this);
				Log.e(TAG, errValue);
				setResult(UiStatic.RESULT_CANCEL_POPUP);
				finish();
			}
		};
	}

	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;
		try {
			// A thrown HttpFailedException shows its message and returns early. A false return is
			// handled by the check below.
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp"
							+ "?serviceCode=", mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									setResult(UiStatic.RESULT_CANCEL_POPUP);
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		}
		// Reached only when executeRequest returned false. The user is told the crypto module
		// failed, and the popup closes on OK.
		if (isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									setResult(UiStatic.RESULT_CANCEL_POPUP);
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}

	}

	public void setUiValues(Document responseXmlDocument)
			throws TransactionParsingException {
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		mIdAbTo.setAb2_3UiValues(responseXmlDocument);
		// Kept as a field so onItemClick can map a row position back to its CreditTransferUo.
		mAb2_3List = mIdAbTo.getAb2_3UiListValues();

		Ab2_3Adapter adapter = new Ab2_3Adapter(this,
				R.layout.recent_account_list_item, mAb2_3List);
		mAccountList.setAdapter(adapter);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CreditTransferUo uiUo = mAb2_3List.get(position);

		// Reuses the launching intent as the result, so the caller gets its own extras back plus
		// the three added here.
		Intent intent = getIntent();
		intent.putExtra("account_no", uiUo.getDepositAccountNo());
		intent.putExtra("bank_name", uiUo.getDepositBankName());
		intent.putExtra("bank_code", uiUo.getDepositBankCode());
		setResult(UiStatic.RESULT_OK, intent);
		finish();
	}

	/**
	 * With mServiceCode "C2520" this returns <S_RIBC2520 requestMessage="S_RIBC2520"
	 * responseMessage="R_RIBC2520"  serviceCode="C2520"><COM_SUBCHN_KBN value="03"/>
	 * </S_RIBC2520>, with two spaces before the last two attributes.
	 */
	public String generateRequestString() {
		StringBuffer sampleXmlText = new StringBuffer();
/*
 * <S_RIBC2520 requestMessage="S_RIBC2520" responseMessage="R_RIBC2520"
 * serviceCode="C2520"> <COM_SUBCHN_KBN value="03"/> </S_RIBC2520>
 */
		sampleXmlText.append("<S_RIB").append(mServiceCode).append(
				" requestMessage=\"S_RIB").append(mServiceCode).append(
				"\"  responseMessage=\"R_RIB").append(mServiceCode).append(
				"\"  serviceCode=\"").append(mServiceCode).append("\">");
		sampleXmlText.append("<COM_SUBCHN_KBN value=\"").append("03").append(
				"\"/> ");
		sampleXmlText.append("</S_RIB").append(mServiceCode).append(">");

		return sampleXmlText.toString();
	}

}
