/*
 * Implements step 1 of 4 of a giro lookup, where the user types a seven-character giro number. The
 * button runs inputDataCheck, builds request XML with generateRequestString and sends it with
 * service code G0120 through sendSBankXmlReqeust to mXmlResponseHandler01. On success the handler
 * parses the reply, and setUiValues refills mUo from IdFbTo while keeping the payer name from the
 * launching Intent. startNextPage then forwards every field as extras to the FB2 edit screen.
 * mProgressDialog is shared between the sender and the handler. Each failure path dismisses it and
 * nulls it, then shows a non-cancelable alert whose OK closes the activity, or closes the activity
 * directly.
 */
package com.selrilia.sbanking.ui.id_fb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.GiroUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fb1EditView extends SBankBaseView {

	private LayoutInflater mInflater = null;

	private EditText mGiroNumber = null;
	private String TAG = "Fb1EditView";
	private String requestXmlText;
	private InLoadingDialog mProgressDialog = null;
	private String mServiceCode = null;
	private GiroUo mUo = null;
	private IdFbTo mTo = null;

	/**
	 * Holds the payer name separately because setUiValues replaces mUo with the object from
	 * IdFbTo, which would otherwise drop the name taken from the Intent.
	 */
	private String mPayerName = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);        

		super.onCreate(savedInstanceState);

		setContentView(R.layout.fb1_edit_view);

		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 1, 4);

		TextView centerText = (TextView) findViewById(R.id.indicator_text);
		centerText.setText(R.string.fa_menu_02);

		mUo = new GiroUo();
		mTo = new IdFbTo(this);

		Intent data = getIntent();
		// The payer name comes from the "depositAccountCustomerName" extra, not from the server
		// reply.
		mUo.setPayerName(data.getStringExtra("depositAccountCustomerName"));
		mPayerName = mUo.getPayerName();
		Log.d(TAG, "CUSTOMER NAME: " + mUo.getPayerName());

		mGiroNumber = (EditText) findViewById(R.id.input_edittext01);
		Button buttonExec = (Button) findViewById(R.id.common_bottom_btn01);
		buttonExec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Data Input Check
				if(inputDataCheck()) {
					// The giro number must be stored in mUo first, because generateRequestString
					// reads it from there.
					mUo.setGiroNumber(mGiroNumber.getText().toString());
					mServiceCode = "G0120";

					requestXmlText = generateRequestString(mServiceCode);

					sendSBankXmlReqeust(mServiceCode, null, requestXmlText, null, null, mXmlResponseHandler01);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

	/**
	 * Builds a Hashtable with the giro number under two Korean keys, plus svcTag "S_RIBG0120", and
	 * lets XmlUtils turn it into request text. Hashtable throws on null values, so mUo must
	 * already hold a giro number.
	 */
	public String generateRequestString(String serviceCode) {
		Hashtable<String, String> codeTable = new Hashtable<String, String>();

		Log.d(TAG, "TODAY : " + ServerSideInfo.getTodayDate());

		codeTable.put("이용기관지로번호", mUo.getGiroNumber());
		codeTable.put("이용기관지로번호2", mUo.getGiroNumber());
		codeTable.put("svcTag", "S_RIBG0120"); // outside svcTag

		String requestXmlText = XmlUtils.generateRequestString(codeTable);

		return requestXmlText;
	}
	
	public void sendSBankXmlReqeust(String serviceCode, String securityKeypadIndex, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		
		boolean isConnectionPossible = false;
		
		// A dialog is only created when none is held. Every completion path dismisses the dialog
		// and sets it back to null, so the next request shows a fresh one.
		if(mProgressDialog == null)
			mProgressDialog = InLoadingDialog.show(this);

		try {
			// A false return means the request could not be started. Handling of the reply is
			// passed to xmlReponseHandler.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
		} catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			mProgressDialog = null;

			dialog = new AlertDialog.Builder(this)          
			.setTitle("") 
			.setMessage(hfe.getMessage()) 
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton){ 
					Fb1EditView.this.finish();
				} 
			})                     
			.setCancelable(false)
			.create();
			dialog.show();
			// Returning here skips the isConnectionPossible check below, which would otherwise
			// show a second alert because the flag is still false.
			return;
		} catch (Exception e) {
			e.printStackTrace();
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			mProgressDialog = null;

			finish();
		}

		// Reached when executeRequest returned false; the logged cause and the alert text both
		// refer to the crypto module.
		if(!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			mProgressDialog = null;

			dialog = new AlertDialog.Builder(this)
			.setTitle("") 
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) { 
					Fb1EditView.this.finish();
				} 
			})                     
			.setCancelable(false)
			.create();
			dialog.show();
		}//if(!isConnectionPossible)
	}

	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

		// The dialog is dismissed first, so every branch below runs with no progress dialog
		// showing.
		public void handleResponse(HttpResponse response) {
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			mProgressDialog = null;

			try {
				// startNextPage is reached only if both parsing and setUiValues succeed. Either of
				// them can throw TransactionParsingException into the branch below.
				Document document = XmlUtils.analyzeHttpResponse(response, Fb1EditView.this);
				setUiValues(document);
				startNextPage();
			}
			catch (TransactionParsingException tpe) {
				tpe.printStackTrace();

				// The parsing failure is passed to SBankConnection before its reason message is
				// shown to the user.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fb1EditView.this);

				dialog = new AlertDialog.Builder(Fb1EditView.this)          
				.setTitle("") 
				.setMessage(tpe.getReasonMessage()) 
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton){ 
						Fb1EditView.this.finish(); 
					} 
				})                     
				.setCancelable(false)
				.create();
				dialog.show();				  
			}
			catch (Exception e) {
				e.printStackTrace();

				SBankConnection.treatSHTTPResponseHandlerException(e, Fb1EditView.this);

				dialog = new AlertDialog.Builder(Fb1EditView.this)          
				.setTitle("") 
				.setMessage(e.getMessage()) 
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton){ 
						Fb1EditView.this.finish();
					} 
				})                     
				.setCancelable(false)
				.create();
				dialog.show();				  
			}

		}

		// Transport errors only log the text that SBankConnection derives and then close the
		// screen, without showing an alert.
		public void handleError(Throwable th) {
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			mProgressDialog = null;

			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Fb1EditView.this);

			Log.e(TAG, errValue);

			finish();

		}
	};

	/**
	 * mUo is replaced wholesale by the parsed result, so the payer name has to be restored
	 * afterwards.
	 */
	public void setUiValues(Document document) throws TransactionParsingException {
		mTo.set_FB3_UiValues(document);
		mUo = mTo.get_FB3_UiValues();
		
		mUo.setPayerName(mPayerName);
	}

	/**
	 * The extra keys match those that Fa5CompleteView reads, plus due_date_in_out, publish_type
	 * and jangpyo_type. The REQUEST_FINISH_NEXT code lets onActivityResult close this screen when
	 * the chain returns RESULT_FINISH.
	 */
	public void startNextPage() {
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FB2_EDIT_VIEW");
		intent.putExtra("giro_number", mUo.getGiroNumber());
		intent.putExtra("payment_id", mUo.getPaymentId());  
		intent.putExtra("payer_name", mUo.getPayerName());  
		intent.putExtra("organization_name", mUo.getOrganizationName());
		intent.putExtra("customer_query_number", mUo.getCustomerQueryNumber());
		intent.putExtra("imposement_year_month", mUo.getImposementYearMonth());
		intent.putExtra("payment_amount", mUo.getPaymentAmount());
		intent.putExtra("payment_amount_org", mUo.getPaymentAmountOrg());
		intent.putExtra("giro_due_date", mUo.getPaymentDueDate());
		intent.putExtra("giro_due_date_org", mUo.getPaymentDueDateOrg());
		intent.putExtra("notification_type", mUo.getNotificationType());
		intent.putExtra("due_date_in_out", mUo.getDueDateInOut());
		intent.putExtra("publish_type", mUo.getPublishType());	
		intent.putExtra("jangpyo_type", mUo.getJangpyoType());	

		this.startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
	}

	/**
	 * Accepts only exactly seven characters: "1234567" passes and "123456" fails. On failure the
	 * alert's OK does nothing, so the user stays on the screen to correct the entry.
	 */
	public boolean inputDataCheck() {
		boolean result = true;

		String strGiroNumber = mGiroNumber.getText().toString();

		// 이용기관지로번호
		if (strGiroNumber == null || strGiroNumber.length() != 7) { 
			result = false;
			dialog = new AlertDialog.Builder(this)          
			.setTitle(R.string.notification) 
			.setMessage(R.string.fa1_alert_01) 
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton){ 
				} 
			})                     
			.setCancelable(false)
			.create();					
			dialog.show();
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes 2, 11 and 12 are ignored. Only REQUEST_FINISH_NEXT with RESULT_FINISH
		// closes this screen, and any other result code leaves it open.
		switch(requestCode) {
		case 2: //REQUEST_MAIN_VIEW
		case 11: //LOGIN
		case 12: //AUTH
			break;

		case UiStatic.REQUEST_FINISH_NEXT: //FINISH_ALL
			switch(resultCode) {
			case UiStatic.RESULT_FINISH: //FINISH_INPUT_DATA
				finish();
				break;
			}
			break;

		}
	}
}
