/*
 * Android screen that sends one XML code request when it is created, shows a progress dialog while
 * waiting, then fills a list with the parsed messages. The response handler dismisses the dialog,
 * parses the XML with XmlUtils and passes the document to setUiValues, where IdAcTo builds the
 * rows for Ac2_1Adapter. Send, crypto, parse and transport failures dismiss the dialog and then
 * show an alert or write a log entry. Tapping the same row twice in a row returns its message to
 * the caller with RESULT_OK, and the bottom button cancels.
 */
package com.selrilia.sbanking.ui.id_ac;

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
import com.selrilia.sbanking.at.Ac2_1Adapter;
import com.selrilia.sbanking.to.IdAcTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.MessageUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ac2_1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {

	private static final String TAG = "Ac2_1ListView";
	/**
	 * Created once in onCreate and passed to executeRequest, which calls it back when the server
	 * answers or fails.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private IdAcTo mIdAcTo;
	private ArrayList<MessageUo> mAc2_1List = null;
	private ListView mMessageList;
	/**
	 * Position of the last tapped row. It starts at -1 so that the first tap can never match.
	 */
	private int mSelPosition = -1;
	/**
	 * Shared by onCreate and both callbacks. Every path dismisses it and then sets it to null, so
	 * a later path skips the dismiss.
	 */
	private ProgressDialog mProgressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac2_1_list_view);

		setTitleView();

		Button button = (Button) findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the launching intent back unchanged with RESULT_CANCELED, so the caller
				// gets no message.
				Intent intent = getIntent();
				setResult(RESULT_CANCELED, intent);
				Log.d(TAG, "button Click..: ");
				finish();
			}
		});

		mIdAcTo = new IdAcTo(Ac2_1ListView.this);

		mMessageList = (ListView) findViewById(R.id.list_list);
		mMessageList.setOnItemClickListener(this);

		mXmlResponseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {
				try {
					/*
					 * 3. Analyze the xml response from server
					 */

					// hide the progress dialog
					if (mProgressDialog != null)
						mProgressDialog.dismiss();

					mProgressDialog = null;

					// Either this call or setUiValues can throw TransactionParsingException. The
					// catch below shows its reason message in an alert.
					Document document = XmlUtils.analyzeHttpResponse(response,
							Ac2_1ListView.this);

					// 4. Set all ui values
					setUiValues(document);

				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
									tpe, Ac2_1ListView.this);
					// Stored in the dialog field inherited from SBankBaseView. The OK listener
					// does nothing, so the alert can only be closed with that button.
					dialog = new AlertDialog.Builder(Ac2_1ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).setCancelable(false).create();
					dialog.show();

				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Ac2_1ListView.this);
					dialog = new AlertDialog.Builder(Ac2_1ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable e) {
				// hide the progress dialog
				if (mProgressDialog != null)
					mProgressDialog.dismiss();

				mProgressDialog = null;

				// Transport errors are only logged here and no alert is built.
				String errMessage = SBankConnection
						.treatSHTTPResponseHandlerError(e, Ac2_1ListView.this);
				Log.e(TAG, errMessage);
			}

		};

		// Asks for the codes under the key event_code, in Korean, returned as a vector.
		String requestXml = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"event_code\"/></CODE>";
		Log.d(TAG, "request xml : " + requestXml);

		boolean executeResult = false;

		// Display a progressDialog until receiving httpResponse from the async
		// method SBankConnection.executeRequest()
		mProgressDialog = ProgressDialog.show(this, "",
				getString(R.string.loading_message), true);

		try {
			// Any HttpFailedException goes to the catch below. A false result is checked after the
			// try.
			executeResult = SBankConnection.executeRequest(this, requestXml,
					"/common/smt/jsp/callSmtCodeService.jsp",
					mXmlResponseHandler, null);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());

			if (mProgressDialog != null)
				mProgressDialog.dismiss();

			mProgressDialog = null;

			dialog = new AlertDialog.Builder(Ac2_1ListView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).create();
			dialog.show();
			// Without this return, executeResult would still be false and the block below would
			// show a second alert.
			return;
		}

		// False means the request was not sent because of a crypto module failure, so a separate
		// message is shown.
		if (executeResult == false) {
			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");
			// Lordara crypto error
			if (mProgressDialog != null)
				mProgressDialog.dismiss();

			mProgressDialog = null;

			dialog = new AlertDialog.Builder(Ac2_1ListView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).create();
			dialog.show();
		}

	}

	private void setTitleView() {
		TextView alertTitleView = (TextView) findViewById(R.id.alertTitle);
		alertTitleView.setText(R.string.family_event_message2);
	}

	public void setUiValues(Document document)
			throws TransactionParsingException {
		// This call must come first, because getAc2_1UiListValues reads the list that it fills.
		mIdAcTo.setAc2_1UiValues(document);
		Ac2_1Adapter adapter = new Ac2_1Adapter(this,
				R.layout.deposit_menu, mIdAcTo.getAc2_1UiListValues());
		mMessageList.setAdapter(adapter);
	}

	// A second click on the same item returns its message to the caller
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		TextView passwordTextView = (TextView) v
				.findViewById(R.id.deposithiddentext);

		// For example, tapping row 3 and then row 3 again returns row 3's message. Tapping row 3
		// and then row 5 only records 5, and a further tap on 5 returns it.
		if (mSelPosition == position) {

			Ac2_1Adapter adapter = (Ac2_1Adapter) parent
					.getAdapter();
			MessageUo uiUo = adapter.getItem(position);

			Intent intent = getIntent();
			intent.putExtra("family_event_message", uiUo.getMessage());
			setResult(UiStatic.RESULT_OK, intent);
			Log.d(TAG, "button Click..: ");
			finish();
		}
		mSelPosition = position;
	}

}
