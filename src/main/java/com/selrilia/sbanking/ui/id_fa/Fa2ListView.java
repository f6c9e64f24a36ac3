/*
 * Shows the list of bills for one giro number and payment id, as the second of five steps.
 * onCreate reads both values from the launching intent and builds a G0111 request through
 * generateRequestString. sendSBankXmlReqeust sends it and keeps a loading dialog up until
 * mXmlResponseHandler01 answers. On success the handler passes the parsed document to setUiValues,
 * which only then sets the layout, fills mListItems through IdFaTo and binds Fa2Adapter. Tapping a
 * row opens the confirm screen with that bill's fields as extras, and finish results coming back
 * from it are passed further up.
 */
package com.selrilia.sbanking.ui.id_fa;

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
import com.selrilia.sbanking.at.Fa2Adapter;
import com.selrilia.sbanking.to.IdFaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.GiroUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fa2ListView extends SBankBaseView implements AdapterView.OnItemClickListener{

	private static final String TAG = "Fa2ListView";

	private LayoutInflater mInflater;
	private ListView mList = null;
	private IdFaTo mTo;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Holds the parsed rows and stays null until setUiValues runs; onItemClick indexes it by
	 * adapter position because the same list backs Fa2Adapter.
	 */
	private ArrayList<GiroUo> mListItems = null;
	private GiroUo mUo = null;
	private String mServiceCode = null;
	private String requestXmlText;
	/**
	 * Loading dialog shared by the send method and the response handler; every path that ends a
	 * request dismisses it and sets it back to null, so the next request shows a fresh one.
	 */
	InLoadingDialog myProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content view is set; the layout itself is only set later in
		// setUiValues, after the server answers, so until then the screen shows just the loading
		// dialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		mUo = new GiroUo();
		Intent intent = getIntent();
		
		mUo.setGiroNumber(intent.getStringExtra("giro_number"));
		Log.d(TAG, "GIRO NUMBER : " + mUo.getGiroNumber());
		
		mUo.setPaymentId(intent.getStringExtra("payment_id"));
		Log.d(TAG, "PAYMENT ID : " + mUo.getPaymentId());

		mServiceCode = "G0111";
		requestXmlText = generateRequestString(mServiceCode);
		// mXmlResponseHandler01 is a field initializer, so it already exists when onCreate runs;
		// the null keypad index and sign arguments are not passed on to SBankConnection by the
		// send method.
		sendSBankXmlReqeust(mServiceCode, null, requestXmlText, null, null, mXmlResponseHandler01);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		boolean rslt = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return rslt;
	}
	
	/**
	 * Builds the request body from a Hashtable keyed by the server's Korean field names: the giro
	 * number and payment id from mUo, the fixed designation number "1" and the fixed svcTag
	 * S_RIBG0111. Hashtable rejects null values, so a null giro number or payment id makes put
	 * throw NullPointerException before anything is sent. The logged server date is not part of
	 * the request.
	 */
	public String generateRequestString(String serviceCode){
		Hashtable<String, String>codeTable = new Hashtable<String, String>();
		
		Log.d(TAG, "TODAY : "+ ServerSideInfo.getTodayDate());
		codeTable.put("이용기관지로번호", mUo.getGiroNumber());
		codeTable.put("전자납부번호", mUo.getPaymentId());
		codeTable.put("지정번호", "1");               // 필수, 고정, 지정번호
		codeTable.put("svcTag", "S_RIBG0111");                 // 필수, 고정
		
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		
		return requestXmlText;
	}
	
    /**
     * Send request xml text to SBank and treat server response xml text.
     * 
     * @param serviceCode - service code according to SBank service list
     * @param requestXmlText - string contents of request xml file
     * @param xmlReponseHandler - handler for the server response
     */
    public void sendSBankXmlReqeust(String serviceCode, String securityKeypadIndex, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		
	    boolean initOk = false;
		try {
		    // A loading dialog that is already showing is reused rather than stacked.
		    if(myProgressDialog == null) {
		    	myProgressDialog = InLoadingDialog.show(this);
		    }
			
		    // A false return leads to the crypto error dialog below. initOk also stays false after
		    // the other catch block, so that block runs after it too; HttpFailedException returns.
		    initOk = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
				
		} catch (HttpFailedException e) {
			e.printStackTrace();
			
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			// HTTP failures show the exception's message in a dialog that cannot be cancelled; its
			// OK button closes this screen, and the return skips the crypto error dialog below.
			dialog = new AlertDialog.Builder(this)
		    	.setTitle("")
		        .setMessage(e.getMessage())
		        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		                Fa2ListView.this.finish();
		            }
		        }).setCancelable(false)
		        .create();
			dialog.show();
			return;
			
			
		}catch (Exception e) {
			e.printStackTrace(); 
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			finish();
		} 
		
		if (!initOk) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this)
		    	.setTitle("")
		        .setMessage(getString(R.string.lordara_crypto_error))
		        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		                Fa2ListView.this.finish();
		            }
		        }).setCancelable(false)
		        .create();
			dialog.show();
			
		}
		
    }	
		
	/**
	 * SBank 결과 수신을 위한 핸들러 정의, sendSBankXmlReqeust 에서 initiate 된다
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
		
			// Dismissed before parsing, so the loading dialog is gone on success and on both
			// failure paths below.
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			try {
				// analyzeHttpResponse turns the response into a dom4j Document; a
				// TransactionParsingException from it or from setUiValues, which declares the same
				// exception, lands in the first catch and shows its reason message.
				Document document = XmlUtils.analyzeHttpResponse(response, Fa2ListView.this);
				setUiValues(document);

			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fa2ListView.this);
				
				dialog = new AlertDialog.Builder(Fa2ListView.this)
			    	.setTitle("")
			        .setMessage(tpe.getReasonMessage())
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			                Fa2ListView.this.finish();
			            }
			        }).setCancelable(false)
			        .create();
				dialog.show();
				
			} catch (Exception e) {
				e.printStackTrace();
				
				// Any other failure is handed to SBankConnection and then shown with the
				// exception's own message; as on the other paths, OK finishes this screen.
				SBankConnection.treatSHTTPResponseHandlerException(e, Fa2ListView.this);
				
				dialog = new AlertDialog.Builder(Fa2ListView.this)
			    	.setTitle("")
			        .setMessage(e.getMessage())
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			                Fa2ListView.this.finish();
			            }
			        }).setCancelable(false)
			        .create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable error) {
			
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			// Transport errors are logged and the screen closes; this method itself shows no
			// dialog.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Fa2ListView.this); 
			Log.e(TAG, errValue);
			
			finish();
		}
	};


	public void setUiValues(Document document) throws TransactionParsingException{		
		
		// The layout is set here rather than in onCreate, so every findViewById below depends on
		// this call coming first.
		setContentView(R.layout.fa2_list_view);
		
		mInflater = getLayoutInflater();

		//Step bar
		UiStatic.setUpCommonStepIndicator(this, 2, 5);

		//화면 이름
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.fa_menu_01);
		
		// IdFaTo parses the document in set_FA2_UiValues, and get_FA2_UiValues then returns the
		// rows as GiroUo items.
		mTo = new IdFaTo(this);
		mList = (ListView) findViewById(R.id.fa2_list);
		mList.setOnItemClickListener(this);

		mTo.set_FA2_UiValues(document);
		mListItems = mTo.get_FA2_UiValues();
		
		//고지내역이 없으면 안내문구 표출
		if (mListItems.size() == 0){

			// With no bills, a non-cancelable notice is shown whose OK finishes the screen; the
			// adapter below is still set, on the empty list.
			dialog = new AlertDialog.Builder(Fa2ListView.this)
	    	.setTitle("")
	        .setMessage(getString(R.string.account_no_mention))
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                Fa2ListView.this.finish();
	            }
	        }).setCancelable(false)
	        .create();
			dialog.show();
			
		}
		
		Fa2Adapter lstAdapter = new Fa2Adapter(this, R.layout.fa2_list_item, mListItems);
		mList.setAdapter(lstAdapter);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only results from the confirm screen started in onItemClick are handled. Either finish
		// code is passed on with setResult and this screen closes, so the code travels back
		// through each screen of the flow; any other result, such as pressing back, leaves the
		// list open.
		case UiStatic.REQUEST_FINISH_NEXT:
			switch (resultCode) {
			case UiStatic.RESULT_FINISH:
				setResult(UiStatic.RESULT_FINISH);
				finish();
				break;
			case UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK:
				setResult(UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK);
				finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		
		GiroUo uiUo = mListItems.get(position);
		
		// The extras use the same keys Fa3ConfirmView reads in onCreate; the payment due date
		// travels under giro_due_date and giro_due_date_org.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FA3_CONFIRM_VIEW");
	
		intent.putExtra("giro_number", uiUo.getGiroNumber());
		intent.putExtra("payment_id", uiUo.getPaymentId());
		intent.putExtra("payer_name", uiUo.getPayerName());
		intent.putExtra("organization_name", uiUo.getOrganizationName());
		intent.putExtra("customer_query_number", uiUo.getCustomerQueryNumber());
		intent.putExtra("imposement_year_month", uiUo.getImposementYearMonth());
		intent.putExtra("payment_amount", uiUo.getPaymentAmount());
		intent.putExtra("payment_amount_org", uiUo.getPaymentAmountOrg());
		intent.putExtra("giro_due_date", uiUo.getPaymentDueDate());
		intent.putExtra("giro_due_date_org", uiUo.getPaymentDueDateOrg());
		intent.putExtra("notification_type", uiUo.getNotificationType());
		intent.putExtra("due_date_in_out", uiUo.getDueDateInOut());
		intent.putExtra("publish_type", uiUo.getPublishType());
		intent.putExtra("gita", uiUo.getGita());
		
		startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
	}
	

}
