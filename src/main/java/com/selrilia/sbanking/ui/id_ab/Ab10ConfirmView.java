/*
 * Runs the confirm step of a single transfer in two server round trips. onCreate copies the
 * transfer from the launching intent into mUo, picks a service code from the deposit account type,
 * and sends an inquiry whose response fills the names and commission shown on screen. The confirm
 * button switches mServiceCode to D2003 and opens the security pass screen. When that screen
 * succeeds, onActivityResult builds a signed completion request. Both requests share
 * mXmlResponseHandler, and mLastStep, set just before the second request, decides whether a
 * response fills the screen or hands the result on to the completion screen.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ab10ConfirmView extends SBankBaseView {
	private static final String TAG = "Ab10ConfirmView";

	/**
	 * Transfer held by this screen. It is filled from the intent, extended with names, commission
	 * and balance from the responses, and passed on as extras in callNextProcess.
	 */
	private CreditTransferUo mUo = null;
	/**
	 * Latest object parsed from a response by mIdAbTo. realizeData reads the shown amounts from
	 * it, so it must be set before the screen is filled.
	 */
	private CreditTransferUo mUoReceiver = null;
	/**
	 * Code of the request being built. It is set in onCreate, replaced with D2003 by the confirm
	 * button, and read by both request builders and by requestServerData.
	 */
	private String           mServiceCode = null;
	private IdAbTo	  	 mIdAbTo      = null;
	/**
	 * False for the inquiry and true once the security pass succeeded. It chooses the endpoint in
	 * requestServerData and the response path in the handler.
	 */
	boolean mLastStep             = false;
	/**
	 * Loading dialog opened in requestServerData. Each exit path dismisses it and sets it to null,
	 * so a later path skips the dismiss.
	 */
	private InLoadingDialog				mProgressDialog 	= null;
	
	/**
	 * Receives both server responses. The mLastStep value at arrival decides which setter runs, so
	 * the flag must not change while a request is pending.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			// Dismissed before parsing, so the dialog is gone even when parsing throws.
			if (mProgressDialog != null) mProgressDialog.dismiss();
			mProgressDialog = null;
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ab10ConfirmView.this);
				// ui에 값을 세팅 합니다.
				if(mLastStep == true){
					setUiValuesComplete(responseXmlDocument);
				}else{
					setUiValues(responseXmlDocument);
				}
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getMessage());
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab10ConfirmView.this);
				dialog = new AlertDialog.Builder(Ab10ConfirmView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			} catch(Exception e) {
				Log.e(TAG, e.getMessage());
				SBankConnection.treatSHTTPResponseHandlerException(e, Ab10ConfirmView.this);
				dialog = new AlertDialog.Builder(Ab10ConfirmView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			}
		}
		
		@Override
		public void handleError(Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// Transport errors close the screen without a dialog here; only the text returned by
			// the shared handler is logged.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ab10ConfirmView.this);
			Log.e(TAG, errValue);
			finish();
		}
	};
	
  
	private void setBizUiEvents(){
		Button yesButton = (Button)findViewById(R.id.common_bottom_btn01);
		yesButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Set before the security pass because electronicSignature passes this code on and
				// onActivityResult builds the completion request from it.
				mServiceCode = "D2003";
				electronicSignature();
			}

		});
		
		Button cancelButton = (Button)findViewById(R.id.common_bottom_btn02);
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab10_confirm_view);
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		TextView indicatorText = (TextView)findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.spot_transfer);
		
		setBizUiEvents();

		
		mUo  = new CreditTransferUo();
		
		// 이전화면에서 가져옴
		Intent intent = this.getIntent();
		mIdAbTo = new IdAbTo(this);
		
		
		
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		mUo.setSendAccountNoOrgin(intent.getStringExtra("sendAccountNoOrgin"));
		mUo.setSendAccountPasswd(intent.getStringExtra("sendAccountPasswd"));
		mUo.setDepositBankCode(intent.getStringExtra("depositBankCode"));
		mUo.setDepositBankName(intent.getStringExtra("depositBankName"));
		mUo.setDepositAccountNo(intent.getStringExtra("depositAccountNo"));
		mUo.setWithdrawalAmount(intent.getStringExtra("withdrawalAmount"));
		mUo.setSendBankGubun(intent.getStringExtra("sendBankGubun"));
		
		
		// The deposit bank code and account number decide the type, and each known type maps to
		// its own service code.
		int bankAccountType = CodeUtils.getBankAccountType(mUo.getDepositBankCode(), mUo.getDepositAccountNo());
		if (bankAccountType == 1) {
			mServiceCode = "D2001";
		} else if (bankAccountType == 2) {
			mServiceCode = "D2011";
		} else if (bankAccountType == 3) {
			mServiceCode =  "D2041";
		} else if (bankAccountType == 4) {
			mServiceCode = "D2049";
		} else {
			// Unknown types close the screen. finish only schedules closing, so execution still
			// reaches the check below with mServiceCode null.
			finish();
		}
		
		Log.d(TAG, "bankAccountType: " + bankAccountType);
		Log.d(TAG, "mServiceCode: " + mServiceCode);
		
		
		// Only D2001 goes on to the inquiry. For example, type 3 sets D2041, so this branch
		// finishes and returns before any request is sent.
		if ( ! "D2001".equals(mServiceCode)) {
			finish();
			return;
		}
		
		
		String requestXmlText = generateRequestString(mServiceCode);

		// 요청 전문에 계좌 비밀번호가 포함되므로 내용은 기록하지 않음
		Log.d(TAG, "requestXmlText length: " + requestXmlText.length());
		requestServerData(requestXmlText);
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}
	
	public String generateRequestString(String serviceCode){ 
	
		// Header built from mServiceCode. For D2001 it reads <S_RIBD2001
		// requestMessage="S_RIBD2001" responseMessage="R_RIBD2001" serviceCode="D2001">.
		String sampleXmlText = "<S_RIB" + mServiceCode + " requestMessage=\"" + "S_RIB" + mServiceCode + "\" " + 
			" responseMessage=\"" + "R_RIB" + mServiceCode + "\" " +
			" serviceCode=\"" + mServiceCode + "\">";
	
        String returnMsg = "";
        // Only the D2001 code gets a body; any other code yields just the header and the trailer.
        if( serviceCode == "D2001" ){
        	// Every user value is escaped before it goes into an attribute. The withdrawal amount
        	// is written twice, as the transfer amount and as the list total.
        	returnMsg =    "<출금계좌번호 value=\"" + escapeXmlAttr(mUo.getSendAccountNoOrgin()) + 
							 "\"/><출금계좌비밀번호 value=\"" + escapeXmlAttr(mUo.getSendAccountPasswd()) +
							 "\"/><입금은행코드 value=\"" + escapeXmlAttr(mUo.getDepositBankCode()) +
							 "\"/><입금계좌번호 value=\"" + escapeXmlAttr(mUo.getDepositAccountNo()) +
							 "\"/><이체금액 value=\"" + escapeXmlAttr(mUo.getWithdrawalAmount()) +
							 "\"/><목록합계금액 value=\"" + escapeXmlAttr(mUo.getWithdrawalAmount()) +
							 "\"/><출금은행구분 value=\"" + escapeXmlAttr(mUo.getSendBankGubun()) +  
							 "\"/><입금계좌통장메모 value=\"\"/><출금계좌통장메모 value=\"\"/><CMS코드 value=\"\"/>"; 
        }
		
		// The closing tag repeats the code, so the tag pair matches the header.
		return sampleXmlText + returnMsg + "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> "+ "</S_RIB" + mServiceCode + ">";
	}

	/**
	 * Escapes the five XML special characters so user values cannot break the attribute quoting.
	 * For example, a"b& becomes a&quot;b&amp;. A null value is written as the text "null".
	 */
	private static String escapeXmlAttr(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		//응답 문서로부터 mIdAbTo에 값을 받아서 셋팅함.
		mIdAbTo.setAb3_D2001_UiValues(responseXmlDocument);
		mUoReceiver = mIdAbTo.getAb3UiListValues(); 
		mUo.setDepositAccountCustomerName(mUoReceiver.getDepositAccountCustomerName());
		mUo.setApplyCommissionAmount(mUoReceiver.getCommissionAmount());
		mUo.setSendAccountCustomerName(mUoReceiver.getSendAccountCustomerName());
		realizeData();
	}
	
	public void requestServerData(String requestXmlText) 
	{
		String serviceCode = mServiceCode;
 		
		String signTitle = null;
		String signData = null;
		
		// Sign data is cleared before every request, so the inquiry carries none. Only the last
		// step fills it from mUo.
		ESignInfo.initESignInfo();
		if( mLastStep == true ){
        	//전자서명 에서 사용될 값을 넣어야 함.
    		ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
    		ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
    		ESignInfo.saveMoneyOutBankAccountNumbers(mUo.getSendAccountNo());
    		// The suffix is appended to the stored bank name before it goes into the sign text.
    		ESignInfo.saveMoneyInBankName(mUo.getDepositBankName() + "은행");
    		ESignInfo.saveMoneyInBankAccountNumbers(mUo.getDepositAccountNo());
    		ESignInfo.saveMoneyRecipientName(mUo.getDepositAccountCustomerName());
    		ESignInfo.saveMoneyAmount(UiIntegrityCheck.convertMoneyToWithComma(mUo.getWithdrawalAmount()));
        	signTitle = ESignInfo.getESignInfoTitle(4, 0);
        	signData = ESignInfo.getESignInfoText(4, 0);
		}
		
		// 요청 전문에 계좌 비밀번호가 포함될 수 있으므로 내용은 기록하지 않음
		Log.d(TAG, "requestXmlText length: " + requestXmlText.length());
		// Opened before the call so the response handler can dismiss it; the failure branches
		// below dismiss it themselves.
		mProgressDialog = InLoadingDialog.show(this);
		boolean isConnectionPossible = false;
		try {
			if( mLastStep == true ){
				// The last step goes to the sign endpoint and carries the sign text and title
				// built above.
				isConnectionPossible = SBankConnection.executeRequest(
						this,
						requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
						mXmlResponseHandler,
						signData, 
						signTitle, 
						serviceCode);
			}else{
				isConnectionPossible = SBankConnection.executeRequest(
						this,
						requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
						mXmlResponseHandler,
						serviceCode);
			}	
		} catch (HttpFailedException e) {
			// After the dialog, the return skips the connection check below.
			Log.e(TAG, e.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Ab10ConfirmView.this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			return;
		}
		
		// A false result means no request was sent, so the handler never runs. The crypto error
		// text is shown, and OK closes the screen.
		if (! isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Ab10ConfirmView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
	}
	
	public void realizeData(){

		TextView sendNum = (TextView)findViewById(R.id.output_sendNum);
		// Account numbers come from mUo as received from the previous screen, while both amounts
		// come from the parsed response.
		sendNum.setText(mUo.getSendAccountNo());
		
		TextView recievNum= (TextView)findViewById(R.id.output_recievNum);
		recievNum.setText(mUo.getDepositAccountNo());
		
		TextView sendingMoney= (TextView)findViewById(R.id.output_deposit_amount);
		sendingMoney.setText(mUoReceiver.getWithdrawalAmount() + getString(R.string.won));
		
		TextView commision= (TextView)findViewById(R.id.output_commission_amount);
		commision.setText(mUoReceiver.getCommissionAmount() + getString(R.string.won));
		
		
	}
	
	public String generateRequestCompleteString(String serviceCode){
		
		String xmlGubun = "1"; //전문구분
		String applyCode = "180"; //적요코드
		
		// Same header as generateRequestString, plus useSign="true" for the signed endpoint.
		String sampleXmlText = "<S_RIB" + mServiceCode + " requestMessage=\"" + "S_RIB" + mServiceCode + "\" " + 
			" responseMessage=\"" + "R_RIB" + mServiceCode + "\" " + " useSign=\"true\""  +
			" serviceCode=\"" + mServiceCode + "\">";	
		
		String returnMsg = "";
		 // Only D2003 gets a body, with fixed values for the two codes above and the escaped
		 // outgoing account and amount.
		 if( serviceCode == "D2003" ){
			returnMsg =    "<전문구분  value=\"" + xmlGubun + 
							 "\"/><출금계좌번호  value=\"" + escapeXmlAttr(mUo.getSendAccountNoOrgin()) + 
							 "\"/><적요코드   value=\"" + applyCode +
							 "\"/><이체합계금액  value=\"" + escapeXmlAttr(mUo.getWithdrawalAmount()) +
							 "\"/>";						 
		 }

		
		return sampleXmlText + returnMsg + "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> "+ "</S_RIB" + mServiceCode + ">";
	}
	
	public void setUiValuesComplete(Document responseXmlDocument) throws TransactionParsingException {
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		mIdAbTo.setAbUiValuesComplete(responseXmlDocument);
		mUoReceiver = mIdAbTo.getAbUo(); 	
		//이체후 잔액을 전달
		mUo.setBalanceAfterWithdraw(mUoReceiver.getBalanceAfterWithdraw());
		callNextProcess();
	}
	
	public void callNextProcess(){
		// Opens the completion screen in this package and passes the whole transfer as extras.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB11_COMPLETE_VIEW");	
		intent.setPackage(getPackageName());
		intent.putExtra("sendAccountNo", mUo.getSendAccountNo());
		intent.putExtra("sendAccountNoOrgin", mUo.getSendAccountNoOrgin());
		intent.putExtra("sendAccountPasswd", mUo.getSendAccountPasswd());
		intent.putExtra("depositBankCode", mUo.getDepositBankCode());
		intent.putExtra("depositBankName", mUo.getDepositBankName());
		intent.putExtra("depositAccountNo", mUo.getDepositAccountNo());
		intent.putExtra("withdrawalAmount", mUo.getWithdrawalAmount());
		intent.putExtra("sendBankGubun", mUo.getSendBankGubun());
		intent.putExtra("depositAccountCustomerName", mUo.getDepositAccountCustomerName());
		intent.putExtra("commissionAmount", mUo.getApplyCommissionAmount());
		intent.putExtra("sendAccountCustomerName", mUo.getSendAccountCustomerName());
		intent.putExtra("balanceAfterWithdraw", mUo.getBalanceAfterWithdraw());
		startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
		// This screen reports RESULT_FINISH to its own caller and closes right after starting the
		// next screen.
		setResult(UiStatic.RESULT_FINISH);
		finish();
	}
	
	public void electronicSignature(){
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");	
		intent.setPackage(getPackageName());
		intent.putExtra("previousServiceCode", mServiceCode);
		// The result comes back in onActivityResult under REQUEST_SECURITY_PASS.
		startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);
		if( requestCode == UiStatic.REQUEST_SECURITY_PASS ){
			if( resultCode == UiStatic.RESULT_SECURITY_PASS_OK ){
		    	// Sign data is reset, and the outgoing account is stored again before the signed
		    	// request is built.
		    	ESignInfo.initESignInfo();
		    	ESignInfo.saveMoneyOutBankAccountNumbers(mUo.getSendAccountNo());
		    	
		    	String requestXmlText = generateRequestCompleteString(mServiceCode);
		    	Log.d(TAG, "requestXmlText: " + requestXmlText);	
		    	// Must be set before requestServerData, or the request would go to the unsigned
		    	// endpoint and the response would be routed to setUiValues.
		    	mLastStep = true; //전자서명 수행 후 진입하는 것을 알림
		    	requestServerData(requestXmlText);
			}else if( resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL ){
				finish();
			}
		}
	}
	
}
