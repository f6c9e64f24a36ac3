/*
 * Shows the accounts from one E4130 server call as a list. On creation it builds the request XML
 * from the stored customer and resident numbers, shows a loading dialog and sends the request
 * through SBankConnection. The response handler parses the reply into an IdPcTo and passes its
 * account list to setUiValues. That method either shows a no-accounts dialog or fills the
 * ListView. mProgressDialog is shared by all of these paths: startProgress opens it, and each
 * failure path and both outcomes of setUiValues close it through endProgress. The error dialogs
 * finish the activity when confirmed.
 */
package com.selrilia.sbanking.ui.id_pd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.selrilia.sbanking.at.Pd2Adapter;
import com.selrilia.sbanking.to.IdPcTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.ReportAccountUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Pd2CompleteView extends SBankBaseView {
	private final static String TAG = "Pd2CompleteView";

	/**
	 * Non-null only while the loading dialog is on screen, so startProgress never stacks a second
	 * dialog and endProgress never dismisses twice.
	 */
	private InLoadingDialog mProgressDialog = null;
	
	private String requestXmlText = null;
	private SHTTPResponseHandler mHandler_E4130;
	private ListView pd2List = null;
	
	private IdPcTo uiTo = null;
	/**
	 * The same list object is handed to Pd2Adapter, so the adapter reads exactly what the last
	 * response produced.
	 */
	private ArrayList<ReportAccountUo> mArrayList_Account;
	private Pd2Adapter mPd2Adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pd2_complete_view);

		init();		
	}

	/**
	 * The handler and request text must be built before startProgress and sendRequestE4130,
	 * because the send hands both to SBankConnection.
	 */
	public void init() {
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText("통장/인감 신고 조회");

		String ca = ServerSideInfo.getDateBefore1Month(ServerSideInfo.getTodayDate());

		
		Log.e(TAG, ServerSideInfo.getPreBizDayWithDate(ca));
						
		// handleResponse parses and displays the result. handleError only closes the progress
		// dialog and logs, leaving the screen open without a dialog.
		mHandler_E4130 = new SHTTPResponseHandler(){
			public void handleResponse(HttpResponse response) {

				try {
					// Parsing failures surface here as TransactionParsingException and take the
					// first catch branch.
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response,Pd2CompleteView.this);
					
					IdPcTo tempTo = new IdPcTo(Pd2CompleteView.this);
					
					tempTo.setPd2UiValues(responseXmlDocument);
					
					setUiValues(tempTo.getPc2_Account_List());

				} 
				
				catch (TransactionParsingException tpe) {
					// The loading dialog is closed before any error dialog, so it does not stay up
					// behind it.
					endProgress();

					Log.e(TAG,"mBankCodeAndNameResponseHandler..Exception", tpe);
					
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, Pd2CompleteView.this);
					
					String reasonMessage = tpe.getReasonMessage();
					// An error dialog appears only for a non-empty reason. With an empty reason,
					// only the shared treat handler reacts and the screen stays open.
					if (reasonMessage != null && reasonMessage.length() > 0) {
						
						dialog = new AlertDialog.Builder(Pd2CompleteView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Confirming the error closes this screen, because
												// no account list can be shown.
												finish();
											}
										}).setCancelable(false).create();
						dialog.show();
					}
				}
				
				catch (Exception e) {
					// Any other exception takes this branch, including one thrown from
					// setUiValues, which runs inside the try. The exception's own message is
					// shown.
					endProgress();
					Log.e(TAG,"mBankCodeAndNameResponseHandler..Exception", e);
					
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Pd2CompleteView.this);
					
					String reasonMessage = e.getMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						
						dialog = new AlertDialog.Builder(Pd2CompleteView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).setCancelable(false).create();
						dialog.show();
					}
				}
			} // end of handleResponse

			public void handleError(Throwable e) {
				endProgress();

				Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(e,
						Pd2CompleteView.this), e);

				String msg = e.getMessage();
			} // end of handleError
		};

		
		// Fixed service codes and flags go into the request, with the customer and resident
		// numbers from ServerSideInfo placed as attribute values.
		requestXmlText = "<S_RIBE4130 requestMessage=\"S_RIBE4130\" "
			+ "serviceCode=\"E4130\" "
			+ "responseMessage=\"R_RIBE4130\" >"

			+ "<COM_SUBCHN_KBN value=\"03\"/>"
			+ "<고객번호 value=\""				
					+ ServerSideInfo.getCostomerNo() + "\"/>"

			+ "<주민등록번호 value=\""
					+ ServerSideInfo.getJuminNumber() + "\"/>"

			+ "<거래구분 value=\"9\"/>"
			+ "<보안계좌조회구분 value=\"2\"/>"
			+ "<계좌감추기여부 value=\"1\"/>"

			+ "</S_RIBE4130>";
									

		startProgress();
		
		// From here the result arrives asynchronously in mHandler_E4130, unless sendRequestE4130
		// has already reported a failure.
		sendRequestE4130(requestXmlText,mHandler_E4130);

		Log.e("E4130 request", "end");

	}
	
	/**
	 * Two failures are handled synchronously here. An HttpFailedException shows its message and
	 * returns; a false result means the callback will never run, so a fixed error string is shown.
	 * Both dialogs finish the activity on OK.
	 */
	public void sendRequestE4130(String requestXmlText, SHTTPResponseHandler responseHandler) {
		
		boolean isConnectionPossible = false;

		try {
			isConnectionPossible = 
				SBankConnection.executeRequest(Pd2CompleteView.this,
							requestXmlText,			
							"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
							responseHandler,
							null);
			
			
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
			
		} catch (HttpFailedException e1) {
			
			endProgress();
			
			e1.printStackTrace();
			
			dialog = new AlertDialog.Builder(Pd2CompleteView.this)
				.setTitle("")
				.setMessage(e1.getMessage())
				.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
					} )
					.setCancelable(false).create();
			
			dialog.show();
			return;
		}

		if ( !isConnectionPossible ) { // Callback method(handleResponse) is not called
			endProgress();
			
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			dialog = new AlertDialog.Builder(Pd2CompleteView.this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
					} )
					.setCancelable(false).create();
			dialog.show();
			
		}
		
	} //end of sendRequestE4130
	/**
	 * With an empty list, the loading dialog stays open behind the notice until OK, which then
	 * closes it and finishes. Otherwise the list is built and progress ends immediately.
	 */
	void setUiValues(ArrayList<ReportAccountUo> uo) {
		mArrayList_Account = uo;
		
		//조회 가능한 계좌가 없는 경우
		if (uo.size() == 0) {
			dialog = new AlertDialog.Builder(Pd2CompleteView.this)
					.setTitle("")
					.setMessage("조회 가능한 계좌가 없습니다.")
					.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										endProgress();
										finish();
									}
								}
							)
							.setCancelable(false).create();
			dialog.show();
		}
		
		else{
	
			endProgress();
			
			pd2List = (ListView)findViewById(R.id.pd2_ListView);
			mPd2Adapter = new Pd2Adapter(this, R.layout.pd2_list_row, mArrayList_Account);
			
			// The header and footer are added before setAdapter, which older Android ListView
			// versions require.
			pd2List.addHeaderView( getLayoutInflater().inflate(R.layout.pd2_header, null) );
			pd2List.addFooterView(	getLayoutInflater().inflate(R.layout.pd2_footer, null) );
			
			pd2List.setAdapter(mPd2Adapter);	

			// The cancel button is wired only when accounts exist; the empty case leaves through
			// its dialog instead.
			Button button = (Button) findViewById(R.id.pd2_cancel_button);
			
			button.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
	        });
		}
	}

	/**
	 * The reference is cleared after dismissal, so a later startProgress can open a fresh dialog.
	 */
	public void endProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			
			mProgressDialog = null;
			mProgressDialog = null;
		}
	}
	
	/**
	 * A call made while a dialog is already showing does nothing.
	 */
	public void startProgress() {
		if (mProgressDialog == null) {

			mProgressDialog = InLoadingDialog.show(Pd2CompleteView.this);

		}
	}
	



}
