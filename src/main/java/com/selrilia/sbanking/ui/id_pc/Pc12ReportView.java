/*
 * Runs the screen for reporting a household check accident, from form entry to handing the
 * server's answer to the result screen. The user enters an account number, picks the issuing bank
 * from a dialog, and enters the check number and amount. The Report button validates the fields,
 * builds signature text and the E4151 request XML, and sends both through SBankConnection. The
 * response handler turns the reply into an IdPcTo and opens the result screen. The chosen bank
 * index is shared by the picker, the signature text and the request XML, and mProgressDialog is
 * opened by the send step and closed by whichever callback runs.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdPcTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.PcTransUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Pc12ReportView extends SBankBaseView {

	private final String TAG = "[" + Pc12ReportView.class.getSimpleName() + "]";
	
	private Button mButton_Report;//신고 버튼
	private EditText mEdit_AccountNumber;	//계좌번호
	private EditText mEdit_SourceBank; 		//은행코드명
	private EditText mEdit_CheckNumber;		//수표번호 
	private EditText mEdit_CheckMoney;		//수표금액 

	private InLoadingDialog mProgressDialog = null;
	private SHTTPResponseHandler mHandler_E4151;

	/**
	 * Position here is the bank index stored in m_nBankCode, so it must stay in step with the
	 * switch in getE4151RequestXml.
	 */
	private final String[] BANK_NAME = 
			{"신한은행", "구 조흥은행", "구 신한은행"};
	
	private final String[] BANK_CODE = 
				{"88", "21", "26"};

	/**
	 * Set only while afterTextChanged rewrites the amount, so the rewrite's own change events are
	 * ignored.
	 */
	private boolean mIsInChanging = false;
	/**
	 * Index into BANK_NAME; 0 until the picker dialog changes it.
	 */
	private int m_nBankCode = 0;

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc12_report_view);

		init();
	}

	void init(){
		UiStatic.setUpCommonStepIndicator(this, 1, 2);

		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.pc1_menu06));

		ImageView stepIndicatorImage = (ImageView) findViewById(R.id.common_indicator_step_img1);
		stepIndicatorImage.setImageResource(R.drawable.step_on);

		m_nBankCode = 0;

		//계좌번호
		mEdit_AccountNumber = (EditText)findViewById(R.id.output_text01);

		//발행은행
		mEdit_SourceBank = (EditText)findViewById(R.id.output_text02);
		mEdit_SourceBank.setText(BANK_NAME[0]);
		// Not focusable, so a tap opens the bank picker instead of the keyboard, and the text can
		// only come from BANK_NAME.
		mEdit_SourceBank.setFocusable(false);
		mEdit_SourceBank.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				showDialogSelectBank();
			}
		});

		//수표번호
		mEdit_CheckNumber = (EditText)findViewById(R.id.output_text03);

		//수표금액
		mEdit_CheckMoney = (EditText)findViewById(R.id.output_text04);
		mEdit_CheckMoney.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void afterTextChanged(Editable s) {
				// 콤마 삽입으로 인한 재귀 호출 방지
				if (!mIsInChanging)
				{
					// Any edit the comma formatter makes to s fires this watcher again; with the
					// flag set, that nested call does nothing instead of recursing.
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}
		});

		mButton_Report = (Button)findViewById(R.id.common_bottom_btn01);
		mButton_Report.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The handler field is read at click time, and it is assigned later in init,
				// before any click can happen.
				if (inputDataCheck())
				{	
					String eSignData = createESign();
					// createESign never returns null, so this call always takes the signed-request
					// path in sendSBankXmlReqeust.
					sendSBankXmlReqeust("E4151", getE4151RequestXml(), eSignData, "가계수표 신고", mHandler_E4151);
				}
			}
		});

		//HANDLER SETTING.
		mHandler_E4151 = new SHTTPResponseHandler(){

			public void handleResponse(HttpResponse aResponse){
				try
				{
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(aResponse, Pc12ReportView.this);

					// The loading dialog is closed before parsing the result, so it is gone even
					// if the next page fails to open.
					if (mProgressDialog != null)
					{
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}

					Log.e(TAG, "End E4151~~!!!");

					IdPcTo tempTo = new IdPcTo(Pc12ReportView.this);
					// The parsed reply fills the transfer object, and getPc12ResultUo supplies the
					// four values passed to the next page.
					tempTo.setPc12UiValues(responseXmlDocument);

					//데이터를 갖고 다음 스텝으로 이동한다.
					goNextPage(tempTo.getPc12ResultUo());
				}
				catch (TransactionParsingException aTransactionParsingException) 
				{
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", aTransactionParsingException);
					// This branch handles TransactionParsingException ahead of the generic
					// Exception branch below.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(aTransactionParsingException, Pc12ReportView.this);

					String reasonMessage = aTransactionParsingException.getReasonMessage();

					if (mProgressDialog != null)
					{
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}

					// With an empty or null reason, no dialog is shown and the form stays open;
					// otherwise the activity closes after OK.
					if (reasonMessage != null && reasonMessage.length() > 0)
					{
						dialog = 
							new AlertDialog.Builder(Pc12ReportView.this)
						.setTitle("")
						.setMessage(reasonMessage)
						.setPositiveButton(R.string.ok
								, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Pc12ReportView.this.finish();
									}
								})
								.setCancelable(false)
								.create();

						dialog.show();
					}
				} catch (Exception aException) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", aException);

					if (mProgressDialog != null)
					{
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}

					SBankConnection.treatSHTTPResponseHandlerException(aException, Pc12ReportView.this);

					String reasonMessage = aException.getMessage();

					// Same rule as the parsing branch: the error dialog, and the finish on OK,
					// appear only when the exception carries a message.
					if (reasonMessage != null && reasonMessage.length() > 0)
					{
						dialog = 
							new AlertDialog.Builder(Pc12ReportView.this)
						.setTitle("")
						.setMessage(reasonMessage)
						.setPositiveButton(R.string.ok
								, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Pc12ReportView.this.finish();
									}
								})
								.setCancelable(false)
								.create();

						dialog.show();
					}
				}
			}
			// Transport failures only close the loading dialog and log the text returned by
			// treatSHTTPResponseHandlerError; the form stays open.
			public void handleError(Throwable aErrorMessage){
				if (mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}

				Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(aErrorMessage, Pc12ReportView.this), aErrorMessage);

				aErrorMessage.getMessage();
			}
		};
	}

	// 입력값 체크
	public boolean inputDataCheck()
	{
		// Checks run in order and only the first failing field shows a dialog; true is returned
		// only when all three pass.
		boolean isInputCheck = false;
		if(mEdit_AccountNumber.getText().toString().equals(""))
		{
			dialog = 
				new AlertDialog.Builder(Pc12ReportView.this)
			.setMessage("계좌번호를 정확하게 입력해주십시오.")
			.setPositiveButton(R.string.ok
					, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}
			)
			.setCancelable(false)
			.create();
			dialog.show();
		}
		else if(mEdit_CheckNumber.getText().toString().length() != 8)
		{
			dialog = 
				new AlertDialog.Builder(Pc12ReportView.this)
			.setMessage("수표번호를 8자리로 입력하세요.")
			.setPositiveButton(R.string.ok
					, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}
			)
			.setCancelable(false)
			.create();
			dialog.show();	
		}
		else if(mEdit_CheckMoney.getText().toString().equals(""))
		{
			dialog = 
				new AlertDialog.Builder(Pc12ReportView.this)
			.setMessage("수표금액을 입력해 주십시오.")
			.setPositiveButton(R.string.ok
					, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}
			)
			.setCancelable(false)
			.create();
			dialog.show();
		}
		else
		{
			isInputCheck = true;
		}

		return isInputCheck;
	}

	public String createESign()
	{
		// Post-increment numbers the four lines (1) to (4) in the order they are appended.
		int itemNo = 1;

		StringBuffer eSignText = new StringBuffer("");

		eSignText.append("가계수표 사고신고를 신청합니다.\n");
		eSignText.append("1. 신청내용\n");
		eSignText.append("(" + (itemNo++) + ") 계좌번호 : " + mEdit_AccountNumber.getText().toString() + "\n");
		// Uses the bank name chosen in the picker, not the text of the bank field.
		eSignText.append("(" + (itemNo++) + ") 발행은행 : " + BANK_NAME[m_nBankCode] + "\n");
		eSignText.append("(" + (itemNo++) + ") 수표번호 : " + mEdit_CheckNumber.getText().toString() + "\n");
		eSignText.append("(" + (itemNo++) + ") 수표금액 : " + mEdit_CheckMoney.getText().toString() + "(원)\n");

		return eSignText.toString();
	}

	public String getE4151RequestXml() {

		String bank_value = "";   //은행구분
		
		// Index 0 maps to "1", and indexes 1 and 2 both map to "2"; any other index leaves the
		// value empty.
		switch(m_nBankCode) {
		case 0: // 신한은행
			bank_value = "1";
			break;
		case 1: // 구 조흥은행
			bank_value = "2";
			break;
		case 2:	// 구 신한은행
			bank_value = "2";
			break;
		default:
			break;
		}
		
		// Only the account number, check number and amount come from user input and are escaped;
		// every other attribute is a fixed value.
		String requestXml = 
			"<S_RIBE4151 requestMessage=\"S_RIBE4151\" serviceCode=\"E4151\" responseMessage=\"R_RIBE4151\">" +
			"<예금계좌번호 value=\"" + escapeXmlValue(mEdit_AccountNumber.getText().toString()) + "\"/>" +
			"<은행구분 value=\"" + bank_value + "\"/>" + 
			"<업무구분 value=\"2\"/>" + 
			"<등록구분 value=\"1\"/>" + 
			"<사고종류 value=\"1\"/>" + 
			"<반복횟수 value=\"00001\"/>" + 
			"<종류 value=\"03\"/>" +
			"<수표번호 value=\"" + escapeXmlValue(mEdit_CheckNumber.getText().toString()) + "\"/>" + 
			"<수표금액 value=\"" + escapeXmlValue(mEdit_CheckMoney.getText().toString()) + "\"/>" + 
			"<수수료징수구분 value=\"2\"/>" + 
			"<영수증발급 value=\"1\"/>" + 
			"<수수료우대방법 value=\"02\"/>" + 
			"<증명원발급여부 value=\"0\"/>" +
			"<사고접수내용 value=\"02\"/>" +
			"<COM_SUBCHN_KBN value=\"03\"/>" +
			"</S_RIBE4151>"; 
		
		return requestXml;
	}

	// XML 속성값에 들어갈 사용자 입력의 특수문자를 치환한다.
	private static String escapeXmlValue(String value)
	{
		// Each of the five characters that are special in an XML attribute becomes its entity, so
		// "12&3" becomes "12&amp;3" and a quote cannot end the value early.
		if (value == null)
			return "";

		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&apos;");
				break;
			default:
				escaped.append(c);
				break;
			}
		}
		return escaped.toString();
	}

	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler)
	{
		boolean isConnectionPossible = false;

		// 기존 Loading Dialog가 있으면 닫고 새로 띄운다.
		if (mProgressDialog == null)
		{
			mProgressDialog = InLoadingDialog.show(Pc12ReportView.this);
		}
		else
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
			mProgressDialog = InLoadingDialog.show(Pc12ReportView.this);
		}

		try
		{
			// A non-null signData sends the request through the signing endpoint with the
			// signature text and title; otherwise it goes to the common endpoint without them.
			if (signData != null)
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);
			else
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);

		}
		catch (HttpFailedException aException)
		{
			Log.e(TAG, aException.getMessage());

			if(mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = 
				new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(aException.getMessage())
			.setPositiveButton(R.string.ok
					, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Sets RESULT_ERROR_FINISH as the result before closing, so the
							// calling screen can tell this failure apart.
							Pc12ReportView.this.setResult(UiStatic.RESULT_ERROR_FINISH);
							Pc12ReportView.this.finish();
						}
					})
					.setCancelable(false)
					.create();

			dialog.show();
			return;
		}

		// When executeRequest throws, the catch above returns, so this branch runs only when
		// executeRequest reports false.
		if (isConnectionPossible == false)
		{
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if(mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = 
				new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok
					, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Pc12ReportView.this.finish();
						}
					})
					.setCancelable(false)
					.create();

			dialog.show();
		}
	}

	public void goNextPage(PcTransUo uo){
		// Sends the four values under the keys I_PC12_01 to I_PC12_04, which Pc13ResultView reads
		// back.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC13_RESULT_VIEW");	

		// From Server Response
		intent.putExtra("I_PC12_01", uo.getAccountNumber());
		intent.putExtra("I_PC12_02", uo.getCheckNumber());
		intent.putExtra("I_PC12_03", uo.getTypeReport());
		intent.putExtra("I_PC12_04", uo.getCheckMoney());

		startActivity(intent);

		// Closing the form means Back from the result screen does not return to it.
		finish();
	}

	public void showDialogSelectBank() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("발행은행");               
		// Starts with the current selection checked, and a tap updates both the field text and
		// m_nBankCode before closing the dialog.
		builder.setSingleChoiceItems(BANK_NAME, m_nBankCode, new DialogInterface.OnClickListener() {             
			public void onClick(DialogInterface dialog, int item) {
				mEdit_SourceBank.setText(BANK_NAME[item]);

				m_nBankCode = item;

				dialog.dismiss();
			}               
		});    
		// The picker cannot be cancelled, so it closes only when the user picks a bank.
		builder.setCancelable(false);
		builder.show();
	}
}
