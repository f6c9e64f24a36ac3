/*
 * Confirms a reserved deposit into a savings account and then submits it as an electronically
 * signed request. onCreate reads the transfer details from the launching intent and shows them.
 * The first bottom button opens a security-pass screen, whose result arrives in onActivityResult.
 * That method builds the request table, records signature display data in ESignInfo, registers the
 * response handler and sends the request. The handler parses the reply through mIdBbTo, and
 * setUiValues forwards the result fields to the BB6 confirmation screen. Failures either show a
 * non-cancelable alert whose OK button closes this screen or, in handleError, close it directly.
 */
package com.selrilia.sbanking.ui.id_bb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdBbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 적금 예약내역조회 확인 페이지
 */	 	
 
public class Bb5ConfirmView extends SBankBaseView {

	

	private final static String TAG = "Ad4ListView";
	private LayoutInflater mInflater;
	private CreditTransferUo mUo = null;

	// handler ...
	private SHTTPResponseHandler mXmlResponseHandler = null;

	/**
	 * Transfer details copied from the launching intent in onCreate; onActivityResult later places
	 * them in the request table.
	 */
	private String mInAccountNo = null;
	private String mInAccountName = null;
	private String mInAccountType = null;
	private String mOutAccountNo = null;
	private String mOutAccountType = null;
	/**
	 * Withdrawal account password from the intent, sent in the request under 출금계좌비밀번호.
	 */
	private String mOutAccountPw = null;
	private String mDealStdDate = null;
	private String mDealDate = null;
	private String mSum = null;
	
	private boolean mCheck = false;
	private String mIsLt = null;

	private IdBbTo mIdBbTo = null;

	private String mAccountNo = null;

	/**
	 * Shared loading dialog. Every path that dismisses it also sets it to null, so sendRequestXml
	 * can tell whether one is already showing.
	 */
	InLoadingDialog myProgressDialog = null;
	
	/**
	 * Read from the same 출금은행구분 extra as mOutAccountType; this field is the one sent in the
	 * request.
	 */
	private String mOutBankType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mIdBbTo = new IdBbTo(this);

		setContentView(R.layout.bb5_confirm_view);
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 4, 5);
		
		TextView tv = (TextView)findViewById(R.id.indicator_text);
		tv.setText(R.string.ba_view_menu_item_02);

		
		Intent intent = getIntent();

		// onActivityResult calls replaceAll on the account numbers and puts every value into a
		// Hashtable, which rejects nulls, so these extras are expected to be present.
		mDealStdDate = intent.getStringExtra("기준가적용일");
		mDealDate = intent.getStringExtra("입금예정일");
		mInAccountNo = intent.getStringExtra("입금계좌번호");
		mInAccountName = intent.getStringExtra("계좌명");
		mInAccountType = intent.getStringExtra("입금은행구분");
		mOutAccountType = intent.getStringExtra("출금은행구분");
		mOutAccountNo = intent.getStringExtra("출금계좌번호");
		mOutAccountPw = intent.getStringExtra("출금계좌비밀번호");
		mSum = intent.getStringExtra("입금액");
		mIsLt = intent.getStringExtra("LT거래여부");
		mOutBankType = intent.getStringExtra("출금은행구분");

		// UI operation....
		TextView menu01= (TextView)findViewById(R.id.menu01);
		menu01.setText(mOutAccountNo);
		
		TextView menu02= (TextView)findViewById(R.id.menu02);
		menu02.setText(mInAccountNo);
		
		TextView menu03= (TextView)findViewById(R.id.menu03);
		// The formatted amount is for display only; the request still sends the raw mSum.
		menu03.setText(UiIntegrityCheck.convertMoneyToWithComma(mSum));
		
		TextView menu04= (TextView)findViewById(R.id.menu04);
		menu04.setText(mDealStdDate);
		
		TextView menu05= (TextView)findViewById(R.id.menu05);
		menu05.setText(mDealDate);
	
		
		

		// upper 예약 버튼
		final Button button1F = (Button)findViewById(R.id.common_bottom_btn01);
		// Starts the signature step; the transfer is sent only after that step returns
		// RESULT_SECURITY_PASS_OK.
		button1F.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				electronicSignature();
				
			}
		});
		
		final Button button2F = (Button)findViewById(R.id.common_bottom_btn02);
		button2F.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes this screen without sending anything and without setting a result.
				finish();
				
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	      boolean result = super.onCreateOptionsMenu(menu);
	      // MenuManager is given this activity and the menu; the value returned is the base
	      // class's result.
	      MenuManager menuMgr = new MenuManager(this, menu);
	      return result;
	}
	

	public void electronicSignature() {
		// Opens the NA1 edit screen by action string and passes D6230 as previousServiceCode; its
		// answer returns to onActivityResult under REQUEST_SECURITY_PASS.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		intent.putExtra("previousServiceCode", "D6230");
		startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
	}


	/**
	 * Sends an unsigned request to the common service path, creating a loading dialog only if none
	 * is showing. HttpFailedException shows its own message. A false return from executeRequest
	 * shows the crypto error message.
	 */
	public void sendRequestXml(String serviceCode, String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {

		Log.d(TAG,"requestXmlText: "+requestXmlText);
		 boolean isConnectionPossible = false;
		
		// Show waiting dialog
	    if(myProgressDialog == null)
	    	 myProgressDialog = InLoadingDialog.show(this);
		 

		 try {
			 isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, serviceCode);
		 }
		 catch (HttpFailedException hfe) {
			 Log.e(TAG, hfe.getMessage());
				if (myProgressDialog  != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
			// The alert is non-cancelable, so the user must press OK, which finishes the activity.
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}})
			.setCancelable(false)
			.create();
		dialog.show();
		return;
		 }


		 // Crypto module error 처리
		 if (isConnectionPossible == false) {
			 Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
				if (myProgressDialog  != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}})
				.setCancelable(false)
				.create();
			dialog.show();
		 }
	}


	 public void handlerRegister() {
		 // Builds the callback stored in mXmlResponseHandler; onActivityResult registers it before
		 // sending, because the send call receives that field as its handler.
		 mXmlResponseHandler = new SHTTPResponseHandler() {

			 public void handleResponse(HttpResponse response) {
				 // Dismissed first, so the loading dialog closes whether parsing succeeds or
				 // fails.
				 if (myProgressDialog != null) {
					 myProgressDialog.dismiss();
					 myProgressDialog = null;
				 }
				 try {
					 Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Bb5ConfirmView.this);    					    					 
					 // On success, setUiValues starts the next screen and finishes this one.
					 setUiValues(responseXmlDocument);
				 }
				 catch (TransactionParsingException tpe) {
					 Log.e(TAG, tpe.getMessage());
					 SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bb5ConfirmView.this);
		        	dialog = new AlertDialog.Builder(Bb5ConfirmView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}})
					.setCancelable(false)
					.create();
					dialog.show();
					 
				 } 
        	catch (Exception e) {
        		// Catches anything else thrown by parsing or setUiValues, including runtime
        		// errors, and shows its message the same way.
        		Log.e(TAG, e.getMessage());        	          				 
        		SBankConnection.treatSHTTPResponseHandlerException(e, Bb5ConfirmView.this);
        		dialog = new AlertDialog.Builder(Bb5ConfirmView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}})
				.setCancelable(false)
				.create();
				dialog.show();
        	}
			 }

			 public void handleError(Throwable th) {							 							 
				 // No alert is shown for transport errors; the text returned by
				 // treatSHTTPResponseHandlerError is only logged before the screen closes.
				 String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Bb5ConfirmView.this);
				 Log.e(TAG, errValue);
				 finish();
			 }
		 };
	 }
	 
	 
	 /**
	    * 
	    * @param xmlResponseText
	    * @throws TransactionParsingException
	    */
    public void setUiValues(Document xmlResponseText) throws TransactionParsingException {	    	

    	// Loads the parsed response into mIdBbTo; the fields are then read back through
    	// getBb3Table.
    	mIdBbTo.setBb6UiValues(xmlResponseText);  		    	
   	 
    	Hashtable<String, String> tempTable = mIdBbTo.getBb3Table();
    	// A null table means there is nothing to forward, so the screen closes without starting
    	// the next one or setting a result.
    	if(tempTable == null) {
    		finish();
    		return;
    	}
    	
    	String ment ;
    	// An 입금방식 value of "1" becomes 익일입금 (next-day deposit); any other value becomes 금일입금
    	// (same-day deposit).
    	if (tempTable.get("입금방식").equals("1"))
    	{
    		ment ="익일입금";
    	}
    	else
    	{
    		ment = "금일입금"; 
    	}
			
    	
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BB6_CONFIRM_VIEW");		   		
		
		// 계좌번호 and 계좌명 come from this screen's own extras and the rest from the response table.
		// 거래일자 and 신청일자 both take the response's 신청일자.
		intent.putExtra("계좌번호", mInAccountNo);
		intent.putExtra("계좌명", mInAccountName);
		intent.putExtra("출금계좌번호", tempTable.get("출금계좌번호"));
		intent.putExtra("거래일자", tempTable.get("신청일자"));
		intent.putExtra("입금방식", ment);
		intent.putExtra("신청일자", tempTable.get("신청일자"));
		intent.putExtra("처리예정일자", tempTable.get("처리예정일자"));
		intent.putExtra("예약금액", tempTable.get("예약금액"));
		intent.putExtra("거래좌수", tempTable.get("거래좌수"));
		intent.putExtra("거래기준가", tempTable.get("거래기준가"));
		intent.putExtra("잔고좌수", tempTable.get("잔고좌수"));
		intent.putExtra("평가금액", tempTable.get("평가금액"));
		intent.putExtra("기준가적용일", mDealStdDate);		
		  
		// start menu
		startActivity(intent);
		Intent oldIntent = getIntent();
		// Reports RESULT_FINISH to whichever activity started this one for a result, then closes,
		// so going back from the next screen does not return here.
		setResult(UiStatic.RESULT_FINISH, oldIntent);
		finish();
    }
	     
	 
	 /**
	  * Handles results from screens started with startActivityForResult. The transfer request is
	  * built and sent only here, after a successful security pass.
	  */
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {

			super.onActivityResult(requestCode, resultCode, data);
			Log.d(TAG, "onActivityResult call... req: "+requestCode+", result: "+resultCode);

		// Request code 2: any result other than RESULT_CONTINUE_OK closes this screen.
		if (requestCode == 2) 
		{
			if (resultCode != UiStatic.RESULT_CONTINUE_OK) 
			{
				finish();
			}
		}
		// 전자서명
		else if (requestCode == UiStatic.REQUEST_SECURITY_PASS) 
		{
			// Any other security-pass result leaves this screen open, so the user can press the
			// button again or cancel.
			if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) 
			{
				Hashtable<String, String> tempTable = new Hashtable<String, String>();				
				tempTable.put("svcTag", "S_RIBD6230");				
				// Hyphens are stripped for the request, so 123-45-6789 becomes 123456789;
				// ESignInfo below keeps the hyphenated form.
				tempTable.put("입금계좌번호",  mInAccountNo.replaceAll("-","") );  // 입금계좌
				tempTable.put("입금은행구분",  mInAccountType );  // 입금은행
				tempTable.put("납부금액",  mSum);  // 입금금액
				tempTable.put("출금계좌번호",  mOutAccountNo.replaceAll("-","") );  // 출금계좌
				tempTable.put("출금계좌비밀번호",  mOutAccountPw );  // 출금계좌 비밀번호
				tempTable.put("출금은행구분",  mOutBankType );  // 출금은행
				tempTable.put("LT거래여부",  mIsLt );  // LT거래여부
				tempTable.put("입금구분",  "291" );  // 입금구분
				String requestXmlText = XmlUtils.generateRequestString(tempTable); 
				
				// 전자서명 정보를 저장한다.
				ESignInfo.initESignInfo();
				// After initESignInfo resets it, ESignInfo is filled with the date, time, accounts
				// and comma-formatted amount, and getESignInfoText and getESignInfoTitle read it
				// back for the send.
				ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
				ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
				ESignInfo.setFundAccountNumbers(mInAccountNo);
				ESignInfo.saveMoneyAmount(UiIntegrityCheck.convertMoneyToWithComma(mSum));
				ESignInfo.saveMoneyOutBankAccountNumbers(mOutAccountNo);				
				
				// Must run before the send, because sendSBankXmlReqeust receives
				// mXmlResponseHandler as its callback.
				handlerRegister();
				sendSBankXmlReqeust("D6230", requestXmlText, ESignInfo.getESignInfoText(41, -1), ESignInfo.getESignInfoTitle(41, -1), mXmlResponseHandler);
			} 
		}

		}

	  /**
	   * Uses the signView path when signData is non-null and the plain common path otherwise.
	   */
	  public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		  // the request carries the withdrawal account password, so only the service code is logged
		  Log.d(TAG,"serviceCode: "+serviceCode);
		  boolean isConnectionPossible = false;
		  // A new loading dialog is shown on every call, replacing any reference already held.
		  myProgressDialog = InLoadingDialog.show(this);
		  try {
			  if (signData != null) {
				  isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);
			  } else {
				  isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			  }
		  }
		  catch (HttpFailedException hfe) {
			  Log.e(TAG, hfe.getMessage());
				if (myProgressDialog  != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
			 dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}})
			.setCancelable(false)
			.create();
		dialog.show();
		// Returns so the crypto error check below does not show a second alert.
		return;
		  }
		  catch (Exception e) {
				// For any other exception, the dialog is only dismissed and the error logged.
				// isConnectionPossible stays false, so the crypto error alert below is what the
				// user sees.
				if (myProgressDialog  != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				Log.e(TAG, e.getMessage());
		  }

		  // Crypto module error 처리
		  if (isConnectionPossible == false) {
			  Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
				if (myProgressDialog  != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				 dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}})
				.setCancelable(false)
				.create();
			dialog.show();
		  }
	  }
}
