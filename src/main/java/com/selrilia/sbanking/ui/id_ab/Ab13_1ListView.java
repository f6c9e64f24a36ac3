/*
 * Shows a popup list of the user's accounts and returns the one the user taps to the screen that
 * opened it. On creation it builds the response handler, sends a request for service D0010 and
 * shows a progress dialog. When the response arrives, the handler dismisses that dialog, parses
 * the XML through IdAbTo and fills the ListView with an Ab9_1Adapter. A tap copies the chosen
 * account's fields onto the launching intent, sets it as the result and closes the screen. The
 * request, the handler and the error paths all share the myProgressDialog field, and mAb1List must
 * hold the adapter's data before any tap.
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

public class Ab13_1ListView extends SBankBaseView implements AdapterView.OnItemClickListener
{
	private static final String TAG = "Ab9_1ListView";	
	private IdAbTo mIdAbTo = null;
	private ListView mDepositList = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Filled in setUiValues from the parsed response and passed to the adapter, so a list position
	 * from onItemClick indexes the same entry shown in that row.
	 */
	private ArrayList<CreditAccountUo> mAb1List = null;	
	String mServiceCode = null;
	/**
	 * Created in requestServerData and dismissed by whichever path ends the request: the HTTP
	 * exception, a false connection result, or the handler's response or error callback.
	 */
	ProgressDialog myProgressDialog =null;
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.ab2_1_list_view);	
		setTitleView();
		
		//하단 취소 버튼 이벤트 처리 부분
		Button button = (Button) findViewById(R.id.btn_popup_bottom);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				finish();
			}
		});
		
		//본문코드
		mIdAbTo = new IdAbTo(this);
		
		// The handler must exist before the request below, because requestServerData passes
		// mXmlResponseHandler to executeRequest.
		handlerRegister();
		
		mServiceCode="D0010";		
		String requestXmlText = XmlUtils.generateRequestString("S_RIB" + mServiceCode);
		requestServerData(requestXmlText);

		// setUiValues sets the adapter on this list, so the list has to be found before a response
		// is handled.
		mDepositList = (ListView) findViewById(R.id.list_list);
		mDepositList.setOnItemClickListener(this);
	}
	
	private void setTitleView ()
	{
		TextView alertTitle = (TextView) findViewById(R.id.alertTitle);
		alertTitle.setText(R.string.send_account);
	}

	public void handlerRegister()
	{
		mXmlResponseHandler = new SHTTPResponseHandler()
		{
			public void handleResponse(HttpResponse response)
			{					
				// Progress Dialog Free!!
				if (myProgressDialog != null)
					myProgressDialog.dismiss(); 			
				myProgressDialog = null; 
				
				try
				{					
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ab13_1ListView.this);
					setUiValues(responseXmlDocument); // 전문 파싱하여 멤버변수 대입
				}
				catch (TransactionParsingException tpe)
				{
					Log.e(TAG, tpe.getMessage());
					
					// The connection helper handles the parsing exception first, and the dialog
					// then shows its reason message; OK only closes the dialog and leaves the list
					// screen open.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab13_1ListView.this);	
					
					dialog = new AlertDialog.Builder(Ab13_1ListView.this).setTitle("").setMessage(
							tpe.getReasonMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}}).setCancelable(false).create();
					
					dialog.show();
					
				}
				catch (Exception e)
				{
					Log.e(TAG, e.getMessage());
					
					SBankConnection.treatSHTTPResponseHandlerException(e, Ab13_1ListView.this);			
					
					dialog = new AlertDialog.Builder(Ab13_1ListView.this).setTitle("").setMessage(
							e.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}}).setCancelable(false).create();
					
					dialog.show();					
				}
			}

			public void handleError(Throwable e)
			{
				// Progress Dialog Free!!
				if (myProgressDialog != null)
					myProgressDialog.dismiss(); 			
				myProgressDialog = null; 
				
				// No dialog is shown on this path; the text the helper returns is only logged.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ab13_1ListView.this);
				Log.e(TAG, errValue);
			}
		};
	}

	public void requestServerData(String requestXmlText)
	{		
		boolean isConnectionPossible = false;
		Log.d(TAG, "requestXmlText: " + requestXmlText);

        //Progress Dialog
		myProgressDialog = ProgressDialog.show(Ab13_1ListView.this, "",
				getString(R.string.loading_message), true);
		
		
		try
		{
			// Sends the request to the common service path with the service code, and the response
			// comes back through mXmlResponseHandler. A false return is handled below as a crypto
			// module failure.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, mServiceCode);
		}
		catch (HttpFailedException e)
		{
			Log.e(TAG, e.getMessage());		
			
			if (myProgressDialog != null)
				myProgressDialog.dismiss(); 			
			myProgressDialog = null; 
					
			dialog = new AlertDialog.Builder(Ab13_1ListView.this).setTitle("").setMessage(
					e.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}}).setCancelable(false).create();
			
			dialog.show();	
			// Returns so the isConnectionPossible check below, still false here, doesn't show a
			// second dialog.
			return;
		}

		if (!isConnectionPossible)
		{
			Log.e(TAG, "Error to connect SBank, " + "Lordara Crypto Module Error!");

			if (myProgressDialog != null)
				myProgressDialog.dismiss(); 			
			myProgressDialog = null; 
					
			dialog = new AlertDialog.Builder(Ab13_1ListView.this).setTitle("").setMessage(
					getString(R.string.lordara_crypto_error)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}}).setCancelable(false).create();
			
			dialog.show();	
		}
	}	

    public void setUiValues(Document responseXmlDocument) throws TransactionParsingException
    {
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		mIdAbTo.setAb13_1UiValues(responseXmlDocument);
		
		mAb1List = mIdAbTo.getAb1UiListValues();//GENERIC
		// Each row is laid out with output_account_list_item, and rows follow the order of
		// mAb1List.
		Ab9_1Adapter adapter = new Ab9_1Adapter(this, R.layout.output_account_list_item, mAb1List);
		
		mDepositList.setAdapter(adapter);
    }
    
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 1. 값 받아오기
		CreditAccountUo uiUo = mAb1List.get(position);
		// The account's trade type goes back to the caller under top_side_link.
		int sideLinkValue = uiUo.getTradeType();
		
		Log.d(TAG, "account No"+uiUo.getAccountNo());
		
		// 2. Intent처리
		Intent intent = getIntent();
		
   		//계좌번호
   		intent.putExtra("account_no", uiUo.getAccountNo());	
   		//계좌번호오거널
   		intent.putExtra("account_no_orgin", uiUo.getAccountNoOrgin());
   		//계좌종류
   		intent.putExtra("account_type", uiUo.getAccountType());	
   		//은행구분
   		intent.putExtra("bankGubun", uiUo.getBankGubun());
   		//출금계좌번호오거널
   		intent.putExtra("new_account_no_orgin", uiUo.getNewAccountNoOrgin());
   		  		   		   		   		
   		//공통하단거래액션값넣기
   		intent.putExtra("top_side_link", sideLinkValue);

   		// 3. setResult로 값 보내고
		setResult(UiStatic.RESULT_OK, intent);
		
		// 4. 화면 끝내기
		finish();
	}
}
