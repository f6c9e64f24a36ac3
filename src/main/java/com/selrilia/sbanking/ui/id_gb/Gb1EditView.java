/*
 * Runs the first step of a two-step emergency withdrawal flow: the user picks a withdrawal account
 * in a popup and enters its four-digit password on a secure keypad, and the screen then sends two
 * server requests in a row. The button sends a "2090" password check, and its response handler,
 * seeing mPasswdChk set, clears the flag and sends an "E1701" lookup built from the same mUo. The
 * second response is parsed through mIdGbTo, copied into mUo and forwarded to the detail activity,
 * whose successful result closes this screen with the same result. The mPasswdChk flag and mUo
 * carry state from one request to the next, so those two calls must happen in that order.
 */
package com.selrilia.sbanking.ui.id_gb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdGbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Gb1EditView extends NSHCKeyPadView {
	private final static String TAG = "Gb1EditView";
	
	private LayoutInflater	mInflater					= null;
	
	/**
	 * Built with this activity as its context; setUiValues uses it to parse the second response
	 * and then reads its filled object back through getUo.
	 */
	IdGbTo					mIdGbTo 					= new IdGbTo(this);
	
	InLoadingDialog			mProgressDialog				= null;
	
	private SHTTPResponseHandler mXmlResponseHandler    = null;

	/**
	 * Holds the request values as they build up: the account fields from the popup, the wrapped
	 * password, the current service code and, later, the lookup results copied from mUoReceiver.
	 */
	EmergencyWithdrawalUo	mUo							= null;
	
	EmergencyWithdrawalUo	mUoReceiver					= null;
	
	/**
	 * True only between the button press and the password-check response; setUiValues uses it to
	 * tell the first response from the second.
	 */
	private boolean mPasswdChk = false;
	
	private EditText mEditView02 = null;
	
	/**
	 * Encrypted keypad output from the "encdata" extra; the field itself only shows the dummy
	 * text.
	 */
	private String mPwd = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gb1_edit_view);
		
		mInflater = this.getLayoutInflater();
		
		//You must initailze this template
		UiStatic.setUpCommonStepIndicator(this, 1, 2);			
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.ga_submenu_02);
		
		//Handler Regist
		handlerRegister();
		
		//Data
		mUo = new EmergencyWithdrawalUo();
		
		EditText EditView01 = (EditText)findViewById(R.id.input_text01);
		// Click and focus both open the same account popup, so the account can only be set through
		// the popup result, never by typing.
		EditView01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "editView01 click...");
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
				String dataType = "1";
				intent.putExtra("data_type", dataType);
				startActivityForResult(intent, UiStatic.REQUEST_POPUP);
			}
		});
		
		EditView01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
					String dataType = "1";
					intent.putExtra("data_type", dataType);
					startActivityForResult(intent, UiStatic.REQUEST_POPUP);
				}
			}
		});
		
		mEditView02 = (EditText)findViewById(R.id.input_text02);
		// The request code passed here, 1, is the same one onActivityResult uses to read "encdata"
		// and "dummydata".
		addPasswordField(mEditView02, 1, "출금계좌비밀번호", 4, 1);
		
		Button bottomBtn = (Button)findViewById(R.id.common_bottom_btn01);		
		bottomBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0){
				
				//check data integrity
				Log.d(TAG,"button Click..: " );
				
				// If validation fails, nothing is sent and mPasswdChk stays unchanged.
				if (!inputDataCheck()){
					return;
				}
				Log.d(TAG,"SECURIY_CARD01_PASSWORD_VKE2E received" );
				// Wraps the encrypted keypad data in an E2K_NUM tag before storing it as the
				// password value sent in the request XML.
				String SECURIY_CARD01_PASSWORD_VKE2E = "<E2K_NUM="+mPwd+">";
				mUo.set출금계좌비밀번호(SECURIY_CARD01_PASSWORD_VKE2E);
				//Data
				mUo.setServiceCode("2090");
				// Must be set before the request goes out, so that the response handler starts the
				// follow-up lookup instead of parsing this reply as lookup data.
				mPasswdChk = true;
				String requestXmlText = generateRequestPasswdChkString1();
				((EditText)findViewById(R.id.input_text02)).setText("");
				requestServerData(requestXmlText);
			}
		});
	}
	
	//Menu
	@Override	
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);		
		return result;
	}
	
	public boolean inputDataCheck() {
		EditText	editText01 = (EditText)findViewById(R.id.input_text01);
		EditText	editText02 = (EditText)findViewById(R.id.input_text02);
		
		Log.d(TAG, "inputDataCheck().... ");
		
		// The account field is checked after trimming, but the password field is checked as it is,
		// and it must hold four digits.
		if (!UiIntegrityCheck.checkValidUnitEditText(this, editText01.getText().toString().trim(), "출금계좌번호", "출금계좌를 선택하여 주십시오."))
		{
			return false;
		}
		
		if (!UiIntegrityCheck.checkEditText4Digits(this, editText02.getText().toString(), "출금계좌비밀번호"))
		{
			return false;
		}
		
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		
		//handling by result code
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				mPwd = intent.getStringExtra("encdata");
				mEditView02.setText(intent.getStringExtra("dummydata"));
				
				return;
			}
		} 
		//handling by result code
		else if (requestCode == UiStatic.REQUEST_POPUP) {
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				// The displayed account comes from "account_no", while "new_account_no_orgin" is
				// kept separately and is later the value sent in the E1701 lookup.
				mUo.set출금계좌번호(intent.getStringExtra("account_no"));
				mUo.set신계좌번호(intent.getStringExtra("new_account_no_orgin"));
				mUo.set은행구분(intent.getStringExtra("bankGubun"));
				Log.d(TAG, "출금계좌번호: " + mUo.get출금계좌번호());
				EditText editText01 = (EditText)findViewById(R.id.input_text01);
				editText01.setText(mUo.get출금계좌번호());
				return;
			default:
				break;
			}
		} 
		//handling by result code
		else if (requestCode == 2) {
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				// Passes the detail screen's successful result up to this screen's caller and
				// finishes, so both steps close together.
				setResult(UiStatic.RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	/*****************************************************************/
	/*                    	HTTP Response Handler					 */
	/*****************************************************************/
	public void handlerRegister(){
		// Every path first dismisses the loading dialog, so no spinner is left open whether the
		// response parses or fails.
		mXmlResponseHandler = new SHTTPResponseHandler(){
			public void handleResponse(HttpResponse res){
				//dismiss progress dialog
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				
				try{
					//response checking
					// 응답 에러 검사(생략가)
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(res, Gb1EditView.this);
					// May send another request right away. In that case a new loading dialog is
					// opened after the one above was dismissed.
					setUiValues(responseXmlDocument);
				}
				catch(TransactionParsingException tpe){
					tpe.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Gb1EditView.this);
					
					//dismiss progress dialog
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}					
					
					//Pop the "result error" view
					dialog = new AlertDialog.Builder(Gb1EditView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(
							R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).create();
					dialog.show();
				}
				catch(Exception e){
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e, Gb1EditView.this);
					
					//dismiss progress dialog
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}	
					
					//pop the "exception error" view
					dialog = new AlertDialog.Builder(Gb1EditView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(
							R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {								
									finish();
								}
							}).setCancelable(false).create();
					dialog.show();
				}
			}		
			public void handleError(Throwable th){
				//dismiss progress dialog
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}	
				
				// Network errors are only handed to SBankConnection and logged; this handler opens
				// no dialog of its own.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th,Gb1EditView.this);
				Log.e(TAG, errValue);
			}
		};
	}	
	
	public void requestServerData(String requestXmlText) {
		//run progress dialog
		mProgressDialog = InLoadingDialog.show(this);
		
		String serviceCode = mUo.getServiceCode();

		Log.d(TAG, "serviceCode: " + serviceCode);
		
		//initiate Http Request
		boolean success = false;
		
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		
		try{
			// Both stages post to the same common service path and differ only by the service code
			// read from mUo.
			if(mPasswdChk) {
				success = SBankConnection.executeRequest(this, requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
						mXmlResponseHandler, serviceCode);
			}else {
				success = SBankConnection.executeRequest(this, requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
						mXmlResponseHandler, serviceCode);
			}			
		}
		catch(HttpFailedException e){
			
			e.printStackTrace();
			
			//dismiss progress dialog
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}					
			
			//pop the "network error" view
			dialog = new AlertDialog.Builder(this)
			.setTitle("") 
			.setMessage(e.getMessage())
			.setPositiveButton(
					R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}
		
		//dismiss dialog
		if(!success){
			
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			//dismiss progress dialog
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}					
			
			//pop the "error" view
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(
					R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}	
	
	/**
	 * The root tag uses the fixed header "C2090", giving "<S_RIBC2090 requestMessage="S_RIBC2090"
	 * responseMessage="R_RIBC2090" serviceCode="C2090">", then the password, account, bank and
	 * COM_SUBCHN_KBN "03" child tags, closed by "</S_RIBC2090>". Values from mUo are placed inside
	 * the attribute quotes as they are.
	 */
	public String generateRequestPasswdChkString1() {
		String returnMsg = "";
		String messageHeader = "C2090";
		String sampleXmlText = "<S_RIB" + messageHeader
		+ " requestMessage=\"S_RIB" + messageHeader + "\""
		+ "  responseMessage=\"R_RIB" + messageHeader + "\""
		+ "  serviceCode=\"" + messageHeader + "\">";		
		returnMsg = "<출금계좌비밀번호"
			+ "  value=\"" + mUo.get출금계좌비밀번호() + "\"" + "/>";
		returnMsg = returnMsg + "<출금계좌번호"
			+ "  value=\"" + mUo.get출금계좌번호() + "\"" + "/>";
		returnMsg = returnMsg + "<은행구분"
			+ "  value=\"" + mUo.get은행구분() + "\"" + "/>";
		String COM_SUBCHN_KBN = "03";
		returnMsg = returnMsg + "<COM_SUBCHN_KBN"
			+ " value=\"" + COM_SUBCHN_KBN + "\"" + "/> ";
		returnMsg = sampleXmlText 
				+ returnMsg
				+ "</S_RIB" 
				+ messageHeader + ">";
		return returnMsg;
	}
	
	public void callNextProcess(){
		//Send Next Activity
		
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GB2_DETAIL_VIEW");
		intent.putExtra("sendAccountNo", mUo.get출금계좌번호());// 출금계좌번호
		intent.putExtra("new_account_no_orgin", mUo.get신계좌번호());// 신계좌번호
		intent.putExtra("pay_date", mUo.get지급일자());// 지급일자
		intent.putExtra("register_cancel_date", mUo.get등록취소일자());// 등록취소일자
		intent.putExtra("send_amount", mUo.get출금금액());// 출금금액
		intent.putExtra("sms_phone_number", mUo.getSms수신휴대폰번호());// sms수신휴대폰번호
		intent.putExtra("register_date", mUo.get등록일자());// 등록일자
		intent.putExtra("register_time", mUo.get등록시각());// 등록시각
		intent.putExtra("register_number", mUo.get등록회차());// 등록회차
		intent.putExtra("passwd_fail_number", mUo.get비밀번호오류횟수());// 비밀번호오류횟수
		intent.putExtra("send_number", mUo.get지급번호());// 지급번호
				
		// Request code 2 is the one onActivityResult watches for the detail screen's result.
		startActivityForResult(intent, 2);
	}	
	
	/**
	 * On the first response the document is not read at all; only the second response reaches
	 * mIdGbTo.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		String requestXmlText = "";
		if(mPasswdChk)
		{
			mPasswdChk = false;
			
			//메시지코드
			mUo.setServiceCode("E1701");
			requestXmlText = generateRequestString();
			requestServerData(requestXmlText);
		}else{
			mIdGbTo.setGb1UiValues(xmlResponseText);
			mUoReceiver = mIdGbTo.getUo();
			
			mUo.set지급일자(mUoReceiver.get지급일자());// 지급일자
			mUo.set등록취소일자(mUoReceiver.get등록취소일자());// 등록취소일자
			mUo.set출금금액(mUoReceiver.get출금금액());// 출금금액
			mUo.setSms수신휴대폰번호(mUoReceiver.getSms수신휴대폰번호());// sms수신휴대폰번호
			mUo.set등록일자(mUoReceiver.get등록일자());// 등록일자
			mUo.set등록시각(mUoReceiver.get등록시각());// 등록시각
			mUo.set등록회차(mUoReceiver.get등록회차());// 등록회차
			mUo.set비밀번호오류횟수(mUoReceiver.get비밀번호오류횟수());// 비밀번호오류횟수
			mUo.set지급번호(mUoReceiver.get지급번호());// 지급번호
			
			callNextProcess();
		}
	}
	
	/**
	 * Tag names follow the current service code. With "E1701" the root is "<S_RIBE1701 ...>" and
	 * the closing tag "</S_RIBE1701>". The child tag is named 출금계좌번호 but carries the get신계좌번호
	 * value from the popup's "new_account_no_orgin" extra.
	 */
	public String generateRequestString() {
		String returnMsg = "";
		String sampleXmlText = "<S_RIB" + mUo.getServiceCode()
		+ " requestMessage=\"S_RIB" + mUo.getServiceCode() + "\""
		+ "  responseMessage=\"R_RIB" + mUo.getServiceCode() + "\""
		+ "  serviceCode=\"" + mUo.getServiceCode() + "\">";
		returnMsg = "<출금계좌번호"
			+ "  value=\"" + mUo.get신계좌번호() + "\"" + "/>";
		String COM_SUBCHN_KBN = "03";
		returnMsg = returnMsg + "<COM_SUBCHN_KBN"
			+ " value=\"" + COM_SUBCHN_KBN + "\"" + "/> ";
		returnMsg = sampleXmlText 
				+ returnMsg
				+ "</S_RIB" 
				+ mUo.getServiceCode() + ">";
		return returnMsg;
	}
}
