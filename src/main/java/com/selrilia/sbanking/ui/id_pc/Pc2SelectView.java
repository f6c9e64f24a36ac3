/*
 * Lists the customer's accounts that can be reported, as the first of two steps, and returns the
 * chosen account to the calling screen. On creation it shows a loading dialog, builds the E4130
 * XML request and sends it. The response handler parses the reply into a list of account objects,
 * and setUiValues shows them in a list under a header row. Tapping a row packs that account's
 * fields into an Intent, sets it as the result and closes the screen. Request, parsing and
 * empty-list failures end the loading dialog, and when there is a message, a dialog shows it with
 * an OK button that closes the screen.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.selrilia.sbanking.at.Pc2Adapter;
import com.selrilia.sbanking.to.IdPcTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.ReportAccountUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Pc2SelectView extends SBankBaseView implements AdapterView.OnItemClickListener
{
//	Tag for the log
	private final String 											TAG = "[Pc2SelectView]";
//	Handler
	private SHTTPResponseHandler									mHandler_E4130;
//	Data
	private ArrayList<ReportAccountUo>								mArrayList_Account;	
//	UI
	private ListView												mList_Account;
	private Pc2Adapter												mAdapter_Pc2;
//	Progress Dialog
	private InLoadingDialog 										mProgressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa1_list_view);
		init();
	}
	
	public void init(){
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		TextView text = (TextView)findViewById(R.id.indicator_text);
		text.setText(this.getString(R.string.pc1_menu01));
		ImageView imageView = (ImageView)findViewById(R.id.common_indicator_step_img1);
		imageView.setImageResource(R.drawable.step_on);
		
		// Runs after the request sent at the end of init. Every failure path here calls
		// endProgress before it reports anything.
		mHandler_E4130 = new SHTTPResponseHandler(){

			public void handleResponse(HttpResponse response) {
				Document SBankDocument;
				try{
					SBankDocument = XmlUtils.analyzeHttpResponse(response, Pc2SelectView.this);
					IdPcTo to = new IdPcTo(Pc2SelectView.this);
					to.setPc2UiValues(SBankDocument);
					setUiValues(to.getPc2_Account_List());
				}catch(TransactionParsingException E){
					endProgress();
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", E);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(E, Pc2SelectView.this);
					String errorMsg = E.getReasonMessage();
					// A null or empty reason shows no dialog, so the screen stays open with no
					// list.
					if(errorMsg != null && errorMsg.length() > 0){
						dialog = new AlertDialog.Builder(Pc2SelectView.this)
						.setTitle("")
						.setMessage(errorMsg)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();
					}
				}catch(Exception E){
					endProgress();
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", E);
					SBankConnection.treatSHTTPResponseHandlerException(E, Pc2SelectView.this);
					String errorMsg = E.getMessage();
					if(errorMsg != null && errorMsg.length() > 0){
						dialog = new AlertDialog.Builder(Pc2SelectView.this)
						.setTitle("")
						.setMessage(errorMsg)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();
					}
				}
			}

			// Transport errors close the progress dialog and are logged, but no dialog is shown
			// here.
			public void handleError(Throwable error) {
				endProgress();
				String errorMsg = SBankConnection.treatSHTTPResponseHandlerError(error, Pc2SelectView.this);
				Log.e(TAG, errorMsg, error);
				error.getMessage();
			}
		};	
		
		// The dialog opens before sending so it covers the whole round trip; either the handler or
		// sendRequestE4130 closes it.
		startProgress();
		sendRequestE4130(getXml_E4130(), mHandler_E4130);
	}

	public void startProgress(){
		if(mProgressDialog == null)
			mProgressDialog = InLoadingDialog.show(this);
	}
	
	public void endProgress(){
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
		}
	}
	
	/**
	 * Sends the E4130 request to the server.
	 * */
	public void sendRequestE4130(String xmlDocument, SHTTPResponseHandler handler) {
		boolean bPossible = false;
	    try {    
	    	 final String serviceCodeURL	=	"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=";
			 // Returns false when the request cannot be sent, and that case is handled after the
			 // try block.
			 bPossible = SBankConnection.executeRequest(this, xmlDocument,
						serviceCodeURL, handler, null);
			 
			 Log.e(TAG, ":::::SEND:::::");
			 Log.e(TAG, serviceCodeURL);
		} catch (HttpFailedException e) {
			// Http Failure !!
			endProgress();
			e.printStackTrace();
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			// Returning here keeps the bPossible check below, which would still be false, from
			// showing a second dialog.
			return;
		}
		if(!bPossible) {
			endProgress();
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
	}
	
	/**
	 * The customer and ID numbers come from ServerSideInfo, and the other elements are fixed
	 * request codes.
	 */
	public String getXml_E4130(){
		String xml = "<S_RIBE4130 requestMessage=\"S_RIBE4130\" serviceCode=\"E4130\" responseMessage=\"R_RIBE4130\">"
			  	 + "<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>"
			     + "<주민번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>"
				 + "<거래구분 value=\"9\"/>"
				 + "<보안계좌조회구분 value=\"2\"/>"
				 + "<계좌감추기여부 value=\"1\"/>"
				 + "<COM_SUBCHN_KBN value=\"03\"/>"
			     + "</S_RIBE4130>";
		return xml;
	}
	
	void setUiValues(ArrayList<ReportAccountUo> uo){
		mArrayList_Account = uo;

		// With no accounts, the loading dialog stays up behind the message and closes only when OK
		// is pressed.
		if(uo.size() < 1){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage("사고신고 가능한 계좌가 없습니다.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					endProgress();
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			
		}
		else{
			mList_Account = (ListView)findViewById(R.id.aa1_list);
			mList_Account.setOnItemClickListener(this);
			
			mAdapter_Pc2	=	new 	Pc2Adapter(this, 
					R.layout.deposit_menu, mArrayList_Account);
			
			// The header is added before setAdapter, which older Android versions require, and it
			// takes list position 0.
			mList_Account.addHeaderView(getLayoutInflater().inflate(R.layout.pc2_header, null, false));
			mList_Account.setAdapter(mAdapter_Pc2);
	
			endProgress();
		}
	}

	public void onItemClick(AdapterView<?> l, View v, int position, long id)
	{
		Log.e(TAG, "List Position : " + position);
		// Position 0 is the header row, so taps on it are ignored, and row n maps to list index
		// n-1. For example, tapping position 3 returns the element at index 2.
		if(position != 0){
			ReportAccountUo tempUo = mArrayList_Account.get(position - 1);
			
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC2_REPORT_VIEW");

			// The receiving screen must read these fields back under the same keys, 00 to 14, one
			// key per account field.
			intent.putExtra("00", tempUo.getAccountName());	
			intent.putExtra("01", tempUo.getAccountNumber_OLD());
			intent.putExtra("02", tempUo.getAccountNumber_NEW());
			intent.putExtra("03", tempUo.getChangeNewAccount());
			intent.putExtra("04", tempUo.getBalance());
			intent.putExtra("05", tempUo.getAgencyName());
			intent.putExtra("06", tempUo.getCurrencyCode());
			intent.putExtra("07", tempUo.getIsReportAccount());
			intent.putExtra("08", tempUo.getIsReportSign());
			intent.putExtra("09", tempUo.getIsNewAccountInternet());
			intent.putExtra("10", tempUo.getIsEAccount());
			intent.putExtra("11", tempUo.getIsUdream());
			intent.putExtra("12", tempUo.getAccountType());
			intent.putExtra("13", tempUo.getExBalance());
			intent.putExtra("14", tempUo.getEvaluateMoney());
			// RESULT_FIRST_USER is 1, so the caller receives result code 2 together with these
			// extras.
			setResult(RESULT_FIRST_USER + 1, intent);
			finish();
		}
	}
}
