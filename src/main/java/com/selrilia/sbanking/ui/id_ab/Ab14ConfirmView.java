/*
 * Confirms a transfer that an earlier screen set up, and sends it as an electronically signed
 * request. onCreate copies the intent's values into a CreditTransferUo and shows them. The Yes
 * button opens the security password screen for a result. When that screen passes,
 * onActivityResult builds the request XML, and requestServerData fills ESignInfo and gets the
 * signing title and text. sendSBankXmlReqeust then sends everything with a loading dialog. The
 * response handler dismisses that dialog and parses the reply into IdAbTo. setUiValues adds the
 * returned dates and balance to the transfer and opens the completion screen, and this screen
 * finishes with RESULT_FINISH.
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

public class Ab14ConfirmView extends SBankBaseView
{
	private static final String TAG = "Ab14ConfirmView";	
	
	private IdAbTo mIdAbTo = null;
	/**
	 * Holds the transfer being confirmed. It is filled from the intent in onCreate and read by
	 * realizeData, generateRequestString and requestServerData. setUiValues then adds the values
	 * the server returns.
	 */
	private CreditTransferUo mUo = null;
	/**
	 * The result object taken from IdAbTo after parsing; only its trade date, interest dates and
	 * balance are copied into mUo.
	 */
	private CreditTransferUo mUoReceiver = null;
	
	private String mServiceCode = null;
	/**
	 * Shown in sendSBankXmlReqeust and dismissed by whichever path ends the request: an exception,
	 * a false connection result, or the handler's response or error callback.
	 */
	private InLoadingDialog mProgressDialog = null;
	private String mSecurityKeyIndex = null;
	private String mAccountName = null;
		
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab14_confirm_view);
					
		// Step 바 구성
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		 ((TextView)findViewById(R.id.indicator_text)).setText(R.string.spot_transfer);

		///////////// 본문코드 ////////////////////////////////////////////////
		
		mServiceCode = "D2037"; // 즉시이체
		// 빈 이체 피이체 line item 생성!!
		mUo = new CreditTransferUo();

		// 거래처리 담당 ID_AB 생성
		mIdAbTo = new IdAbTo(this); 


		// 이전레벨에서 사용자가 선택한 또는 입력한 값을 가져온다
		Intent intent = getIntent();	
				
		// 계좌별명을 넘겨받고
		mAccountName = intent.getStringExtra("account_name");
								
		// 출금계좌번호(shinhan format)
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		// 출금계좌번호(orgin format)
		mUo.setSendAccountNoOrgin(intent.getStringExtra("sendAccountNoOrgin"));
		// 출금계좌비밀번호(orgin format)
		mUo.setSendAccountPasswd(intent.getStringExtra("sendAccountPasswd"));
		// 출금계좌명
		mUo.setSendAccountName(intent.getStringExtra("account_name"));
		// 출금계좌 시작일
		mUo.setSendAccountStartDate(intent.getStringExtra("sendAccountStartDate"));
		// 출금계좌 종료일
		mUo.setSendAccountEndDate(intent.getStringExtra("sendAccountEndDate"));
									
	    // 상피관련
		// 월중해지구분
		mUo.setSendType(intent.getStringExtra("send_type"));
		// 월중해지구분명
		mUo.setSendTypeName(intent.getStringExtra("send_type_name"));
		// 이체금액
		mUo.setWithdrawalAmountOrgin(intent.getStringExtra("withdrawalAmountOrgin"));

		// 하남관련 
		// 입금계좌번호(shinhan format)
		mUo.setDepositAccountNo(intent.getStringExtra("depositAccountNo"));
		// 입금계좌번호은행구분
		mUo.setDepositBankGubun(intent.getStringExtra("deposotBankGubun"));
		// 출금계좌은행구분
		mUo.setSendBankGubun(intent.getStringExtra("sendBankGubun"));
		// 입금계좌번호(orgin format)
		mUo.setDopositNewAccountNoOrgin(intent.getStringExtra("depositNewAccountNoOrgin"));
		
		// 상대방통장인자내전사함
		mUo.setSendAccountCustomerName(intent.getStringExtra("sendAccountCustomerName"));		
							
		///////////// View 화면 멤버변수 셋팅 /////////////////
		// View 에 유저가 입력한 값들을 보여준다!!
		realizeData();

		///////////// Button 동작 /////////////////
		Button yesButton = (Button) findViewById(R.id.common_bottom_btn01);
		// Pressing Yes doesn't send anything yet. It opens the password screen, and the request is
		// built only when that screen reports RESULT_SECURITY_PASS_OK.
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				electronicSignature();
			}
		});
		
		Button cancelButton = (Button) findViewById(R.id.common_bottom_btn02);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});		
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The value from super is returned unchanged, and the MenuManager is built with this
		// activity and the menu.
		boolean retValue = super.onCreateOptionsMenu(menu);				
		MenuManager menuManager = new MenuManager(this, menu);
		return retValue;
	}
	
	/**
	 * Fills the read-only summary from mAccountName and mUo. The last field shows today's date
	 * from ServerSideInfo rather than a value from the intent.
	 */
	public void realizeData()
	{ 
		TextView accountName = (TextView) findViewById(R.id.output_text00);
		accountName.setText(mAccountName);

		TextView showAccount = (TextView) findViewById(R.id.output_text01);
		showAccount.setText(mUo.getSendAccountNo());
		
		TextView showWithdrawalType = (TextView) findViewById(R.id.output_text02);
		showWithdrawalType.setText(mUo.getSendTypeName());
		
		TextView showAmount = (TextView) findViewById(R.id.output_text03);
		showAmount.setText(UiIntegrityCheck.convertMoneyToWithComma(mUo.getWithdrawalAmountOrgin()) + "원"); // 금액은 3자리 컴마 처리해서 보여준다.

		TextView showStartDate = (TextView) findViewById(R.id.output_text05);		
		showStartDate.setText(mUo.getSendAccountStartDate());

		TextView showEndDate = (TextView) findViewById(R.id.output_text06);
		showEndDate.setText(mUo.getSendAccountEndDate());
			
		TextView showTodayDate = (TextView) findViewById(R.id.output_text07);
		showTodayDate.setText(ServerSideInfo.getTodayDateWithDot());

	}

	/**
	 * Chooses the endpoint by signData: when it is non-null, the request goes to the signView path
	 * with the sign data and title; otherwise it goes to the plain common path. Either way the
	 * response arrives through xmlReponseHandler.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String securityKeypadIndex, String requestXmlText,
			String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler)
	{
		// the request contains the account password, so its text is not logged
		Log.d(TAG, "requestXmlText prepared");

		boolean isConnectionPossible = false;

		mProgressDialog = InLoadingDialog.show(Ab14ConfirmView.this);

		try
		{
			if (signData != null)
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", 							
							xmlReponseHandler, signData, signTitle, serviceCode);
			else 
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=" ,							
							xmlReponseHandler, serviceCode);
			
		}
		catch (HttpFailedException hfe)
		{
			Log.e(TAG, hfe.getMessage());		
			
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss(); 			
				mProgressDialog = null; 
				mProgressDialog = null; 
			}	
			
			dialog = new AlertDialog.Builder(Ab14ConfirmView.this).setTitle("").setMessage(
					hfe.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// OK here closes the whole confirm screen, so the user has to start
							// again from the previous screen.
							finish();
						}}).setCancelable(false).create();
			
			dialog.show();						
			return;
		}
		catch (Exception e)
		{
			// This path doesn't return, and isConnectionPossible is still false, so the crypto
			// error dialog below is shown for any other exception too.
			Log.e(TAG, e.getMessage());		
			
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss(); 			
				mProgressDialog = null; 
				mProgressDialog = null; 				
			}			
		}
		
		
		if (!isConnectionPossible)
		{
			Log.e(TAG, "Error to connect SBank, " + "Lordara Crypto Module Error!");

			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss(); 			
				mProgressDialog = null; 
				mProgressDialog = null; 				
			}				
					
			dialog = new AlertDialog.Builder(Ab14ConfirmView.this).setTitle("").setMessage(
					getString(R.string.lordara_crypto_error)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}}).setCancelable(false).create();
			
			dialog.show();	
		}
	}

	/**
	 * Fills the shared ESignInfo with this transfer's summary: today's date and time, the
	 * withdrawal account, the bank name string, the recipient name, the deposit account and the
	 * comma-formatted amount. It then reads the signing title and text from it.
	 */
	public void requestServerData(String requestXmlText)
	{
		ESignInfo.initESignInfo();
		ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
		ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
		ESignInfo.saveMoneyOutBankAccountNumbers(mUo.getSendAccountNo());
		ESignInfo.saveMoneyInBankName(getString(R.string.shinhan_bank));
		ESignInfo.saveMoneyRecipientName(mUo.getSendAccountCustomerName());
		ESignInfo.saveMoneyInBankAccountNumbers(mUo.getDepositAccountNo()); 
		ESignInfo.setMoneyOutAmount(UiIntegrityCheck.convertMoneyToWithComma(mUo.getWithdrawalAmountOrgin()));
		
		String signTitle = ESignInfo.getESignInfoTitle(9, 0);
		String signData = ESignInfo.getESignInfoText(9, 0);		
		
		Log.d(TAG, "requestXmlText prepared");		
		String codeValue = null;

		codeValue = mUo.getSendType();
				
		// Passes no keypad index; the non-null signData selects the signing endpoint in
		// sendSBankXmlReqeust.
		sendSBankXmlReqeust(mServiceCode, null, requestXmlText, signData, signTitle, mXmlResponseHandler);
	}

	/**
	 * Builds the request from mServiceCode and mUo. With D2037 the root element is S_RIBD2037,
	 * with requestMessage S_RIBD2037, responseMessage R_RIBD2037 and useSign true.
	 */
	public String generateRequestString(String serviceCode)
	{
		String sampleXmlText = "<S_RIB" + mServiceCode + " requestMessage=\"S_RIB" + mServiceCode + "\"  responseMessage=\"R_RIB" + mServiceCode + "\"  useSign=\"true\"  serviceCode=\"" + mServiceCode + "\">";
		
		
		// Each child element carries its value in a value attribute, in this order; the account
		// password taken from the intent is one of them.
		String returnMsg = "<계좌번호  value=\"" + mUo.getSendAccountNo() + "\"/>"
						+ "<은행구분 value=\"" + mUo.getSendBankGubun() + "\"/>"
						+ "<비밀번호  value=\"" + mUo.getSendAccountPasswd() + "\"/>"
						+ "<일부해지구분 value=\"" + mUo.getSendType() + "\"/>"
						+ "<일부해지금액 value=\"" + mUo.getWithdrawalAmountOrgin() + "\"/>"
						+ "<입금계좌번호 value=\"" + mUo.getDepositAccountNo() + "\"/>"
						+ "<입금은행구분  value=\"" + mUo.getDepositBankGubun() + "\"/>";				

		// Appends the fixed channel code element and closes the root element opened above.
		String tailerMsg = "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> " //전자서명채널구분코드
						+ "</S_RIB" + mServiceCode + ">";		
		
		return sampleXmlText + returnMsg + tailerMsg;
	}
		
	/**
	 * Runs from the response handler after a reply is parsed. It copies the returned trade date,
	 * interest period and post-withdrawal balance into mUo, then sends them with the original
	 * account numbers and amount to the completion screen.
	 */
	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException
    {
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		mIdAbTo.setAb14UiValues(responseXmlDocument);
		mUoReceiver = mIdAbTo.getAbUo();
		mUo.setTradeDate(mUoReceiver.getTradeDate());
		mUo.setInterestEndDate(mUoReceiver.getInterestEndDate());
		mUo.setInterestStartDate(mUoReceiver.getInterestStartDate());
		mUo.setBalanceAfterWithdraw(mUoReceiver.getBalanceAfterWithdraw());
		
		// The completion screen is started by its action name, and all its values travel as string
		// extras from mUo.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB15_COMPLETE_VIEW");
		
		// 출금계좌번호(shinhan format)
		intent.putExtra("sendAccountNo",mUo.getSendAccountNo());
		// 이체금액
		intent.putExtra("withdrawalAmountOrgin",mUo.getWithdrawalAmountOrgin());
		// 입금계좌번호
		intent.putExtra("depositAccountNo", mUo.getDepositAccountNo());
		// 거래일자
		intent.putExtra("tradeDate", mUo.getTradeDate());
		// 이자기간시작일
		intent.putExtra("interestStartDate", mUo.getInterestStartDate());
		// 이자기간만기일
		intent.putExtra("interestEndDate", mUo.getInterestEndDate());
		// 출금후잔액
		intent.putExtra("balanceAfterWithdraw", mUo.getBalanceAfterWithdraw());
				
		startActivity(intent);
				
	}
	
	public void electronicSignature()
	{
		// Sends this screen's service code to the password screen; the outcome comes back to
		// onActivityResult under REQUEST_SECURITY_PASS.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		intent.putExtra("previousServiceCode", mServiceCode);
		startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);
		
		// Only the password request is handled. A result code other than pass OK or pass fail
		// leaves this screen open, and the user can press Yes again.
		if (requestCode == UiStatic.REQUEST_SECURITY_PASS)
		{
			if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK)
			{
				// The request is built only now, after the password check has passed.
				String requestXmlText = generateRequestString(mServiceCode);
				Log.d(TAG, "requestXmlText prepared");
				requestServerData(requestXmlText);				
			}
			else if (resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL)
			{
				finish();				
			}
		}
	}

	/**
	 * Created as a field initializer, so it already exists before onCreate and requestServerData
	 * run.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = new SHTTPResponseHandler()
	{

		public void handleResponse(HttpResponse response)
		{
			// The loading dialog is dismissed before parsing, so any error dialog below is shown
			// without it.
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss(); 			
				mProgressDialog = null; 
				mProgressDialog = null; 				
			}	
			
			try
			{
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ab14ConfirmView.this);				
				///////////// 서버 응답시 자기자신 멤버변수 셋팅 /////////////////
				setUiValues(responseXmlDocument);
				
				// setUiValues has already started the completion screen, so the caller gets
				// RESULT_FINISH and this screen closes.
				setResult(UiStatic.RESULT_FINISH);
				finish();
			}
			catch (TransactionParsingException tpe)
			{
				Log.e(TAG, tpe.getMessage());
				
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab14ConfirmView.this);	
				
				dialog = new AlertDialog.Builder(Ab14ConfirmView.this).setTitle("").setMessage(
						tpe.getReasonMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// A server-side rejection sends RESULT_STAY to the caller before
								// closing, unlike the other failure paths, which set no result
								// here.
								setResult(UiStatic.RESULT_STAY);
								finish();
							}}).setCancelable(false).create();
				
				dialog.show();					
			}				
			catch (Exception e)
			{
				Log.e(TAG, e.getMessage());
				
				SBankConnection.treatSHTTPResponseHandlerException(e, Ab14ConfirmView.this);			
				
				dialog = new AlertDialog.Builder(Ab14ConfirmView.this).setTitle("").setMessage(
						e.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Closes the screen without setting a result here.
								finish();
							}}).setCancelable(false).create();
				
				dialog.show();						
			}
		}

		public void handleError(Throwable e)
		{
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss(); 			
				mProgressDialog = null; 
				mProgressDialog = null; 
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ab14ConfirmView.this);
			Log.e(TAG, errValue);
			
			// Closes the screen right away; no dialog is shown on this path, and the helper's text
			// is only logged.
			finish();
		}
	};
}
