/*
 * Runs the screen that files a cashier's check incident report: the user enters the check details,
 * and the screen sends them as service E4161 with signed confirmation text, then opens a result
 * screen from the reply. init binds the fields, builds the response handler and shows the default
 * check type. The type picker returns through onActivityResult, which updates the type, code and
 * amount and refreshes the fields. The Report button runs inputDataCheck, then createESign,
 * getE4161RequestXml and sendSBankXmlReqeust in that order. The sender and the response handler
 * share mProgressDialog, and the reply reaches goNextPage, which starts the result screen and
 * closes this one.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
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

public class Pc10ReportView extends SBankBaseView{

	private final String TAG 				= "[Pc10ReportView]";

	/**
	 * Built in init, before any click can happen; the Report listener reads this field at click
	 * time, so the handler must already exist when the button is pressed.
	 */
	private SHTTPResponseHandler		mHandler_E4161;

	/**
	 * Shared by sendSBankXmlReqeust, which shows it, and by every exit path of the handler and
	 * sender, which dismiss it and reset it to null so the next send starts a fresh one.
	 */
	private InLoadingDialog 			mProgressDialog = null;
	
	private EditText 					mEdit_CheckNumber;
	private EditText 					mEdit_JiroCode;
	private EditText 					mEdit_CheckType;
	private EditText 					mEdit_CheckMoney;
	private EditText 					mEdit_Date;
	private EditText 					mEdit_ReporterName;
	private EditText 					mEdit_PhoneNumber;
	private Button						mButton_Report;
	private boolean mIsFirst = true;
	/**
	 * Reentrancy guard: the comma formatter edits the same Editable, which fires afterTextChanged
	 * again; while this is true the nested call does nothing.
	 */
	private boolean mIsInChanging = false;
	/**
	 * These three hold the current check type, its code and its amount. init sets them, a picker
	 * result replaces them, and setUiValues and getE4161RequestXml read them.
	 */
	private String m_strCheckMoney = "";
	private String m_strCheckTypeCode = "";
	private String m_strCheckType = "";
	
	private String m_strBankCode = "";

	public Pc10ReportView(){
		
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc10_report_view);
		// init runs after setContentView because every findViewById in it needs the inflated
		// layout.
		init();
	}
	

	void init(){
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.pc1_menu05));
		((ImageView) findViewById(R.id.common_indicator_step_img1)).setImageResource(R.drawable.step_on);

		// Sent unchanged as the 은행구분 attribute of the request.
		m_strBankCode = (String)getResources().getText(R.string.shinhan_bank_code);
		// 수표종류 기본값 : 10만원권
		m_strCheckType = (String)getResources().getText(R.string.jb1_unit_05_01);
		m_strCheckMoney = "100000";
		// Code "13" matches the default label above; goNextPage maps "13" to 10만원권, and the amount
		// is fixed at 100000 for it.
		m_strCheckTypeCode = "13";
		mEdit_CheckNumber	= (EditText)findViewById(R.id.output_text01);
		mEdit_JiroCode = (EditText)findViewById(R.id.output_text02);
		mEdit_CheckType = (EditText)findViewById(R.id.output_text03);
		mEdit_CheckMoney	= (EditText)findViewById(R.id.output_text04);
		mEdit_Date	= (EditText)findViewById(R.id.output_text05);
		mEdit_ReporterName	= (EditText)findViewById(R.id.output_text06);
		mEdit_PhoneNumber	= (EditText)findViewById(R.id.output_text07);
		
		//Money Editting(콤마 붙이기) 
		mEdit_CheckMoney.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if(!mIsInChanging){
					mIsInChanging = true;
					// Wrapped in the guard so the edit made here does not trigger another
					// formatting pass.
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});

		// Both a tap and gaining focus open the type picker, so the field is chosen from the list
		// rather than typed.
		mEdit_CheckType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onViewCheckList();
			}
		});
		mEdit_CheckType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					onViewCheckList();
				}
			}
		});
		mButton_Report = (Button)findViewById(R.id.common_bottom_btn01);
		mButton_Report.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Nothing is signed or sent unless validation passes; the signing text is built
				// first so the request carries it.
				if(inputDataCheck()){
					String eSignData = createESign();
					sendSBankXmlReqeust(
							"E4161", getE4161RequestXml(), eSignData, "자기앞수표 신고", mHandler_E4161
							);
				}
			}
		});

		
		
		mHandler_E4161 = new SHTTPResponseHandler(){

			@Override
			public void handleResponse(HttpResponse response) {
				try {
					// A server-side error reply surfaces here as TransactionParsingException and
					// falls to the first catch.
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Pc10ReportView.this);
					
					// The loading dialog is dismissed before navigation so it does not outlive
					// this activity.
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}

					Log.e(TAG, "End E4161~~!!!");

					// The reply is parsed into a transfer object, and goNextPage reads the result
					// values from it, not from the input fields.
					IdPcTo tempTo = new IdPcTo(Pc10ReportView.this);
					tempTo.setPc10UiValues(responseXmlDocument);
					goNextPage(tempTo.getPc10ResultUo());
					
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pc10ReportView.this);
					String reasonMessage = tpe.getReasonMessage();		
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}
					// A dialog appears only when there is a message, and its OK button closes the
					// screen. With no message the screen stays open.
					if(reasonMessage != null && reasonMessage.length() > 0){
						dialog = new AlertDialog.Builder(Pc10ReportView.this)
						.setTitle("")
						.setMessage(reasonMessage)
						.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							})
							.setCancelable(false)
							.create();		
						dialog.show();	
					}
				} catch (Exception e) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Pc10ReportView.this);
					String reasonMessage = e.getMessage();
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					
					// Any other failure follows the same pattern, using the exception's own
					// message as the dialog text.
					if(reasonMessage != null && reasonMessage.length() > 0){
						dialog = new AlertDialog.Builder(Pc10ReportView.this)
						.setTitle("")
						.setMessage(reasonMessage)
						.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							})
							.setCancelable(false)
							.create();		
						dialog.show();	
					}
					
				}
			}

			@Override
			public void handleError(Throwable th) {

				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th, Pc10ReportView.this), th);
				th.getMessage();			

			}
			
		};

		setUiValues();
	}
	
	
	public void onViewCheckList() {
		if(mIsFirst){
			// The keyboard is hidden first so it does not stay over the list screen that opens
			// next.
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 자판을 내린다.
			mgr.hideSoftInputFromWindow(mEdit_CheckType.getWindowToken(), 0);
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_JB1_2_LIST_VIEW");
			startActivityForResult(intent, REQ_CHECK_TYPE);
		}
		mIsFirst = true;
	}
	/**
	 * Request code that onActivityResult uses to recognize the check type picker's reply.
	 */
	private static final int REQ_CHECK_TYPE = 3;
	@Override
	protected void onActivityResult (int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		if (requestCode == REQ_CHECK_TYPE) {
			switch(resultCode) {
			// On success the picker supplies the raw amount, the type code and the display label,
			// which replace the current values.
			case UiStatic.RESULT_OK: 
				m_strCheckMoney = data.getStringExtra("check_amount_org");
				m_strCheckTypeCode = data.getStringExtra("check_type_code");
				m_strCheckType = data.getStringExtra("check_type_text");
				break;
			default:
				break; 
			}
		}
		// Runs for every result, including cancel, so the fields are redrawn from the stored
		// values either way.
		setUiValues();
	}
	public void setUiValues(){
		mEdit_CheckMoney.setText(m_strCheckMoney);
		mEdit_CheckType.setText(m_strCheckType);
		// Only code "19" (labelled 일반수표 in goNextPage) lets the user type an amount; the other
		// types carry a fixed amount from the picker.
		if (m_strCheckTypeCode.equals("19")){
			mEdit_CheckMoney.setEnabled(true);
		} else {
			mEdit_CheckMoney.setEnabled(false);
		}
	}
	
	/**
	 * The rules are checked in order and the first failure shows its own dialog and stops. For
	 * example, a check number "1234567" has 7 characters, so only the length message appears,
	 * whatever the other fields hold.
	 */
	public boolean inputDataCheck(){

		boolean result = true;
		
		if(mEdit_CheckNumber.getText().toString().length() != 8){
			dialog = new AlertDialog.Builder(this)
			.setMessage("수표번호를 8자리로 입력하세요.")
			.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				})
				.setCancelable(false)
				.create();		
			dialog.show();
			
			result = false;
		}
		else if (mEdit_JiroCode.getText().toString().length() < 6){
			dialog = new AlertDialog.Builder(this)
			.setMessage("발행점 지로코드는 6자리 이상으로 입력하세요.")
			.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				})
				.setCancelable(false)
				.create();		
			dialog.show();
			
			result = false;
		}
		else if (mEdit_PhoneNumber.getText().toString().equals("")){
			dialog = new AlertDialog.Builder(this)
			.setMessage("전화번호를 입력하세요.")
			.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				})
				.setCancelable(false)
				.create();		
			dialog.show();
			
			result = false;			
		}
		
		
		return result;
	}
	
	/**
	 * Builds the text the user signs. The post-increment counter numbers the items (1) to (5); the
	 * amount appears as the field shows it, after the comma formatting, followed by (원).
	 */
	public String createESign(){

		int cnt = 1 ;
		StringBuffer eSignText = new StringBuffer("");
		eSignText.append("자기앞수표 사고신고를 신청합니다.\n");
		eSignText.append("1. 신청내용\n");
		eSignText.append("("+ cnt++ +") 수표번호 : " + mEdit_CheckNumber.getText().toString() + "\n");
		eSignText.append("("+ cnt++ +") 발행점지로코드 : " + mEdit_JiroCode.getText().toString() + "\n");
		eSignText.append("("+ cnt++ +") 수표종류 : " + m_strCheckType + "\n");
		eSignText.append("("+ cnt++ +") 수표금액 : " + mEdit_CheckMoney.getText().toString() + "(원)\n");
		eSignText.append("("+ cnt++ +") 전화번호 : " + mEdit_PhoneNumber.getText().toString() + "\n");
	
		return eSignText.toString();
	}
	
	// XML 속성값에 넣는 입력값의 특수문자를 이스케이프한다.
	private static String escapeXml(String value){
		// "&" must be replaced first. Otherwise the "&" inside "&lt;" and the other entities would
		// be escaped again, turning "<" into "&amp;lt;".
		if(value == null) return null;
		// Example: a value a"b<c becomes a&quot;b&lt;c, which keeps the attribute's closing quote
		// intact.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Builds the request by string concatenation. Text typed by the user passes through escapeXml.
	 * The type code and bank code come from the picker and a resource and are inserted as they
	 * are. The other attribute values are fixed codes.
	 */
	public String getE4161RequestXml(){

		String requestXml = "";
			
			requestXml = "<S_RIBE4161 requestMessage=\"S_RIBE4161\" serviceCode=\"E4161\" responseMessage=\"R_RIBE4161\">"
							+ "<실명번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>"						// 고객고유번호 : 서버 세션 데이터 파라미터
							+ "<실명번호구분 value=\"" + "1" + "\"/>"										
							+ "<업무구분 value=\"" + "10" + "\"/>"					 
							+ "<수표거래구분 value=\"" + "01" + "\"/>"   
							+ "<수표어음사고사유CODE value=\"" + "01" + "\"/>"	
							+ "<매체CODE value=\"" + "1" + "\"/>"
							+ "<수표권종구분 value=\"" + m_strCheckTypeCode + "\"/>" 	
							+ "<수표시작번호 value=\"" + escapeXml(mEdit_CheckNumber.getText().toString()) + "\"/>"				
							+ "<수표금액 value=\"" + escapeXml(mEdit_CheckMoney.getText().toString()) + "\"/>"	
							+ "<은행구분 value=\"" + m_strBankCode + "\"/>"   
							+ "<발행점지로코드 value=\"" + escapeXml(mEdit_JiroCode.getText().toString()) + "\"/>"      
							+ "<발행일자 value=\"" + escapeXml(mEdit_Date.getText().toString()) + "\"/>" 
							+ "<신청인명 value=\"" + escapeXml(mEdit_ReporterName.getText().toString()) + "\"/>" //신청고객명 
							+ "<신청인통신번호 value=\"" + escapeXml(mEdit_PhoneNumber.getText().toString()) + "\"/>"  //신청고객전화번호 
							;
							
							// The channel element is appended last, just before the closing root
							// tag.
							requestXml += "<COM_SUBCHN_KBN value=\"03\"/>"	
							+ "</S_RIBE4161>"; 
		
		return requestXml;
	}
	/**
	 * Replaces any open loading dialog with a new one, then picks the endpoint. Non-null signData
	 * goes to the signed-view path together with the title. Null goes to the common service path.
	 * Either way the service code travels with the request, and the reply goes to the given
	 * handler.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler){
		boolean isConnectionPossible = false;
		if(mProgressDialog == null){
			mProgressDialog = InLoadingDialog.show(this);
		}
		else{
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
			mProgressDialog = InLoadingDialog.show(this);		
		}
		
		try {
			
			// The Report button always passes the output of createESign, so its requests take this
			// signed branch.
			if(signData != null){
				isConnectionPossible = SBankConnection.executeRequest(
						this, requestXmlText, "/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode
						);
			}
			else{
				isConnectionPossible = SBankConnection.executeRequest(
						this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode
						); 
			}
			
		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());

			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(hfe.getMessage())
				.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The error result is set before finish so the calling screen can see
							// this exit.
							setResult(UiStatic.RESULT_ERROR_FINISH);
							finish();
						}
					})
					.setCancelable(false)
					.create();		
			dialog.show();
			return;
		}
		// HttpFailedException returns above, so this block runs only when the request could not
		// be started.
		if(!isConnectionPossible){
			// A false return from executeRequest means the request was never started; the user
			// gets a fixed error message and the screen closes.
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setCancelable(false)
					.create();		
			dialog.show();
		}

	}

	/**
	 * Converts the codes in the reply into display labels and passes them as extras to the result
	 * screen. A type or bank code not listed here leaves its label as an empty string.
	 */
	public void goNextPage(PcTransUo mUo){

		String check_type = "";
		String source_bank = "";
		
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC11_RESULT_VIEW");
		
		String temp =  mUo.getCheckType();
		Log.e(TAG, "CheckType : "+temp);

		// For example, a reply type of "15" gives 50만원권 and "19" gives 일반수표.
		if(temp.equals("13")) check_type = "10만원권";
		else if(temp.equals("14")) check_type = "30만원권";
		else if(temp.equals("15")) check_type = "50만원권";
		else if(temp.equals("16")) check_type = "100만원권";
		else if(temp.equals("19")) check_type = "일반수표";
		intent.putExtra("I_PC10_01", check_type);

		Log.e(TAG, "CheckNumber : "+mUo.getCheckNumber());
		intent.putExtra("I_PC10_02", mUo.getCheckNumber());

		temp =  mUo.getSourceBank();
		Log.e(TAG, "Bank : "+temp);

		// Bank codes from the reply map to display names in the same way.
		if(temp.equals("88")) source_bank = "신한은행";
		else if(temp.equals("21")) source_bank = "구 조흥은행";
		else if(temp.equals("26")) source_bank = "구 신한은행";
		intent.putExtra("I_PC10_03", source_bank);

		intent.putExtra("I_PC10_04", mUo.getJiroCode());

		// The unit is appended here, so the result screen receives the amount text followed by "
		// 원".
		intent.putExtra("I_PC10_05", mUo.getCheckMoney()+" 원");

		intent.putExtra("I_PC10_06", mUo.getReporterName());

		intent.putExtra("I_PC10_07", mUo.getPhoneNumber());

		
		startActivity(intent);
		// This screen finishes once the result screen starts, so going back does not return to the
		// filled-in form.
		finish();
	}

}
