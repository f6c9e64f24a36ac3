/*
 * Fetches a branch's waiting-customer figures under service code E4308 and shows them per counter
 * and in total. onCreate labels the branch from the Intent extras, then sendE4308Request posts the
 * XML from getXml_E4308 with mXml_E4308_ResponseHandler as callback. Sender and handler share
 * mProgressDialog, and each path that ends the request dismisses it and resets it to null. The
 * handler parses eight counter slots, shows a row for each slot with a nonzero type and writes the
 * summed count; most failures end in a non-cancelable alert whose OK finishes the activity.
 */
package com.selrilia.sbanking.ui.id_ka;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Node;

public class Ka3ConfirmView extends SBankBaseView {

	private final String TAG = "Ka3ConfirmView";

	private Context mContext = this;

	/**
	 * Loading dialog shown while the request is in progress
	 */
	private InLoadingDialog mProgressDialog = null;
	
	/**
	 * The XML Documents
	 */
	private Document mDocument = null;
	
	

	/**
	 * E4308 XML Response Handler
	 */
	private SHTTPResponseHandler mXml_E4308_ResponseHandler = new SHTTPResponseHandler() {

		// Called with the server's answer; the loading dialog goes first so it is gone on success
		// and on each error path below.
		public void handleResponse(HttpResponse response) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			try {
				mDocument = XmlUtils.analyzeHttpResponse(response, Ka3ConfirmView.this);
				    
				// 대기고객수 text
				TextView mCustomer_Counter = 
					(TextView) findViewById(R.id.customer_counter);
				
				// 창구구분 Linear layout
				LinearLayout[] mLayout = new LinearLayout[8];
				// Row ids are looked up by name, layout_line01 to layout_line08; the "0"+i prefix
				// gives two digits only for i up to 9, so it covers exactly these eight.
				for(int i=1; i<=8; i++){
					LinearLayout tmpLayout = (LinearLayout) findViewById(getResources().getIdentifier("layout_line0" + i, "id", "com.selrilia.sbanking"));
					mLayout[i-1] = tmpLayout;
				}
				
				// 창구구분, 대기고객수 text
				TextView[] mOutputTextView = new TextView[8];
	            // Same naming for texts, output_text01 to output_text08; index i-1 pairs each text
	            // with its row.
	            for(int i=1; i<=8; i++){
	            	TextView tmpText = (TextView) findViewById(getResources().getIdentifier("output_text0" + i, "id", "com.selrilia.sbanking"));
	            	mOutputTextView[i-1] = tmpText;
	            }
	            
	            // 창구구분(XML), 대기고객수(XML)
	            int[] mCounterType = new int[8];
	            int[] mCustomerCount = new int[8];

				// Slot i reads the value attribute of the first element anywhere named with the
				// type or count key plus i. An empty attribute means 0; a missing node or
				// non-numeric text throws and the catch zeroes both entries, so a slot whose type
				// parsed but whose count failed is treated as unused.
				for(int i=1; i<=8; i++){
					String tmpType = "//창구구분"+i;
					String tmpCount = "//대기고객수"+i;
					
					try {
						Node tempNode;
						tempNode = mDocument.selectSingleNode(tmpType);
						mCounterType[i-1] = 
							(tempNode.valueOf("@value").equals("")) 
							? 0
							: Integer.parseInt(tempNode.valueOf("@value"));
						
						tempNode = mDocument.selectSingleNode(tmpCount);
						mCustomerCount[i-1] = 
							(tempNode.valueOf("@value").equals(""))
							? 0
							: Integer.parseInt(tempNode.valueOf("@value"));
						
					} catch(Exception e) {
						mCounterType[i-1] = 0;
						mCustomerCount[i-1] = 0;

					}
				}
				
				// Only slots with a nonzero type are summed and shown; type-0 rows keep the
				// layout's visibility. Example: types 1,0,2 with counts 3,5,4 show rows 1 and 3
				// and a total of 7, the 5 being skipped.
				int mSum = 0;
				for(int i=0; i < 8; i++){
					if (mCounterType[i] == 0){
						continue;
					}else{
						mSum += mCustomerCount[i];
						mLayout[i].setVisibility(View.VISIBLE);
						mOutputTextView[i].setText(UiIntegrityCheck.convertMoneyToWithComma(""+mCustomerCount[i])+" 명");
					}
				}
				mCustomer_Counter.setText(UiIntegrityCheck.convertMoneyToWithComma(mSum+"")+" 명");
				
			
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe, Ka3ConfirmView.this);

				dialog = new AlertDialog.Builder(Ka3ConfirmView.this)
						.setTitle("").setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										// just close this
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Ka3ConfirmView.this);
				dialog = new AlertDialog.Builder(Ka3ConfirmView.this)
						.setTitle("").setMessage(e.getMessage()).setPositiveButton(
								R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										// just close this
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			}
		}

		// Connection-level failure: this method only clears the loading dialog and logs the text
		// SBankConnection returns, building no alert and not finishing the activity.
		public void handleError(Throwable t) {
			// something wrong with connection or what so ever...
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(t, Ka3ConfirmView.this);
			
			Log.e(TAG, errValue);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "startActivity");
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ka3_confirm_view);

		// initialize common components among views
		// includes setting UI processing callbacks
		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText("영업점/ATM 찾기");

		TextView mBranch_Name = (TextView) findViewById(R.id.branch_name);
		// Label reads "name (phone)"; setSelected(true) marks the view selected, which a
		// marquee-ellipsized TextView needs before it scrolls.
		mBranch_Name.setText(getIntent().getStringExtra("branch_name") + " (" + getIntent().getStringExtra("branch_phone") + ")");
		mBranch_Name.setSelected(true);

		// Sent from onCreate after setContentView, because the handler writes into this layout's
		// views.
		sendE4308Request(getXml_E4308(), mXml_E4308_ResponseHandler);
	}

	/**
	 * Starts the request and returns; the result arrives through responseHandler. A loading dialog
	 * is created only when none is open, so repeated calls reuse it.
	 */
	public void sendE4308Request(String requestXmlText,
			SHTTPResponseHandler responseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);

		boolean isConnectionPossible = false;

		// just giving a reference for managed dialog
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}

		try {
			// The return value reports whether a connection could be made; false leads to the
			// error alert below.
			isConnectionPossible = SBankConnection
					.executeRequest(
							this,
							requestXmlText,
							"/common/smt/jsp/callSmtSimpleService_Androboy.jsp?serviceCode=",
							responseHandler,
							
							"E4308");
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "=====" + requestXmlText);

		} catch (HttpFailedException hfe) {
			// Shows the HTTP failure's message and returns, so the check below never adds a second
			// alert.
			hfe.printStackTrace();
			// just displaying here
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
					hfe.getMessage()).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// just close this
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
		// isConnectionPossible stays false when executeRequest throws, so this check also runs
		// after the other catch above; an HttpFailedException has returned.
		if (!isConnectionPossible) {

			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
					getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// just close this
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Builds the E4308 request XML for the selected branch.
	 */
	public String getXml_E4308() {
		Intent intent = getIntent();
		// The first character of branch_number is dropped, so "0123" is sent as "123"; the other
		// two element values are fixed at "S" and "03".
		String tempStr = intent.getStringExtra("branch_number");
		Log.e("==============", intent.getStringExtra("branch_number"));

		 return "<S_RIBE4308 requestMessage=\"S_RIBE4308\" responseMessage=\"R_RIBE4308\" serviceCode=\"E4308\">"
				+ "<작업구분 value=\"S\"/>"
				+ "<조회점번호 value=\"" + tempStr.substring(1, tempStr.length()) + "\"/>"
				+ "<COM_SUBCHN_KBN value=\"03\"/>"
				+ "</S_RIBE4308>";

	}

}
