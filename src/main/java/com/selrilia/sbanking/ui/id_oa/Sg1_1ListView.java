/*
 * Shows the interest rates for one product as a list. onCreate reads the product code from the
 * launching intent's setFileCode extra, shows the loading dialog and sends a D5010 request dated
 * today. mXmlResponseHandler01 dismisses the dialog and passes the parsed reply to setUiValues.
 * setUiValues turns the reply into rate rows through a new IdSgTo, binds them to the list, and
 * titles the screen with the product name from the application's temporary product, so that slot
 * must already be filled when the reply arrives.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Sg1_1Adapter;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Sg1_1ListView extends SBankBaseView {
	private static final String TAG = "Sg1_1ListView";
	/**
	 * Loading dialog; it is set to null after dismissal so it is dismissed at most once.
	 */
	InLoadingDialog myProgressDialog = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private String mServiceCode = null;
	private String requestXmlText;	
	private LayoutInflater mInflater;
	private IdSgTo uiTo = null;
	private ArrayList<SgTransUo> interestList = null;
	private ListView sg1List = null;
	SgTransUo mUo = null;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		setContentView(R.layout.sg1_1_list_view);
		// step step view
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView stepText = (TextView) findViewById(R.id.indicator_text);
		stepText.setText("금리조회");

		myProgressDialog = InLoadingDialog.show(this);

		Intent intent = getIntent();
		// If the extra is absent, fileCode is null and string concatenation writes the text null
		// into the 상품코드 value.
		String fileCode = intent.getStringExtra("setFileCode");
		
        // Also passed to executeRequest as the service code, together with the request text.
        mServiceCode = "D5010";
        
        //이전버튼
        Button prevBtn = (Button)findViewById(R.id.common_bottom_btn02);
        // The bottom button acts as a back button and simply closes this screen.
        prevBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
        });
		
		// 요청전문 준비
		String requestXmlText = "<S_RIBD5010 requestMessage=\"S_RIBD5010\" responseMessage=\"R_RIBD5010\" serviceCode=\"D5010\">"
						+ "<COM_SUBCHN_KBN value=\"03\"/>"
						+ "<기준일자 value=\""+ServerSideInfo.getTodayDate()+"\"/>"
						+ "<이자지급방법 value=\"99\"/>"
						+ "<반복횟수 value=\"1\"/>"
						+ "<수신금리유형 value=\"1\"/>"
						+ "<상품코드 value=\""+fileCode+"\"/>"
						+ "</S_RIBD5010>"; 
		
		// 기준일자 takes ServerSideInfo.getTodayDate(), the same date setUiValues later shows as the
		// reference date.
		sendRequestXml(mServiceCode, requestXmlText, mXmlResponseHandler01);
		// setUiValues binds its adapter to sg1List, so this lookup must be done before that method
		// runs.
		sg1List = (ListView) this.findViewById(R.id.sg1_1_listView);
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the result from the superclass and lets MenuManager fill the menu.
        boolean result = super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return result;
    }
    
	/**
	 * Logs the request text at debug level and sends it with the given service code. An
	 * HttpFailedException or a false result dismisses the loading dialog and shows a dialog whose
	 * OK finishes the screen. The return after the exception keeps the still-false result from
	 * also reaching the second branch.
	 */
	public void sendRequestXml(String serviceCode, String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {

		Log.d(TAG, "requestXmlText: " + requestXmlText);
		
		boolean result = false;		
		try {
			result = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=", xmlResponseHandler, serviceCode);
		}  catch (HttpFailedException ex) {
			Log.e(TAG, ex.getMessage());
			if(myProgressDialog != null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(this)
												.setTitle("")
												.setMessage(ex.getMessage())
							                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							                    	public void onClick(DialogInterface dialog, int whichButton){
															finish();
							                    		}
							                    	})
							                    .setCancelable(false)
							                    .create();
			dialog.show();
			return;
		}
		
		if(!result) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(myProgressDialog != null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
										.setTitle("")
										.setMessage(getString(R.string.lordara_crypto_error))
					                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					                    	public void onClick(DialogInterface dialog, int whichButton){
													finish();
					                    		}
					                    	})
					                    .setCancelable(false)
					                    .create();
			dialog.show();
		}
	}

	/**
	 * Dismisses the loading dialog before parsing, so it is gone whatever follows. Here both error
	 * dialogs are shown even when their message is null or empty, and their OK leaves the screen
	 * open.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {

			if(myProgressDialog != null){
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			try{
				Document HTTPRESPONSE = XmlUtils.analyzeHttpResponse(response, Sg1_1ListView.this);
				setUiValues(HTTPRESPONSE);
			} catch(TransactionParsingException tpe) {
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Sg1_1ListView.this);
				
				dialog = new AlertDialog.Builder(Sg1_1ListView.this)
				   								.setTitle("")
												.setMessage(tpe.getReasonMessage())
												.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

								    				public void onClick(DialogInterface dialog, int whichButton) {
													} // click event for ok button 
					    						})
					    						.setCancelable(false)
					    						.create();
				dialog.show();
			} catch(Exception e){
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e, Sg1_1ListView.this);
				dialog = new AlertDialog.Builder(Sg1_1ListView.this)
				   								.setTitle("")
												.setMessage(e.getMessage())
												.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								    				public void onClick(DialogInterface dialog, int whichButton) {
													} // click event for ok button 
					    						})
					    						.setCancelable(false)
					    						.create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable error) {
			
			if(myProgressDialog != null)
			{
				myProgressDialog.dismiss();
			}
				
			myProgressDialog = null;
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Sg1_1ListView.this);
			Log.e(TAG, errValue);
		}
	};
		
	/**
	 * Builds a new uiTo from this reply, so rows from an earlier reply are not kept. A parsing
	 * failure is thrown to the handler's matching catch.
	 */
	public void setUiValues(Document HTTPRESPONSE) throws TransactionParsingException {
		
		mInflater = getLayoutInflater();
		
		uiTo = new IdSgTo(this);
		uiTo.setSg1_1UiValue(HTTPRESPONSE);
		interestList = uiTo.getSg1_1UiValue();
		
		// An empty list shows a notice but does not return, so an empty adapter is still bound and
		// the title and date are still filled.
		if(interestList.size() == 0){
			dialog = new AlertDialog.Builder(this)
											 .setTitle("")
											 .setMessage(getString(R.string.branch_no_mention))
											 .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

								    				public void onClick(DialogInterface dialog, int whichButton) {
								    				} // click event for ok button 
					    						})
					    						.setCancelable(false)
					    						.create();
			dialog.show();
		}
		
		Sg1_1Adapter adapter = new Sg1_1Adapter(this, R.layout.sg1_1_row_view, interestList);
		sg1List.setAdapter(adapter);
		
		final ApplicationImpl app = (ApplicationImpl)this.getApplication();
		// Reads the product stored in the application's temporary slot, for example by
		// Sg0ListView.onItemClick. If that slot is null, getProductName throws and the response
		// handler's generic catch shows the error.
		mUo = app.getTempUo();
		String productName = mUo.getProductName();
		
		TextView titleText  = (TextView)this.findViewById(R.id.sg1_1_listViewText01);
		TextView basicDate  = (TextView)this.findViewById(R.id.sg1_1_listViewText02);
		
		titleText.setText(productName);
		basicDate.setText("[기준일 : " + UiIntegrityCheck.convertDateToWithDot(ServerSideInfo.getTodayDate()) + "]");
	}

}
