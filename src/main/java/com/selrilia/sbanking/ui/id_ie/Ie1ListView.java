/*
 * Runs the certificate issuance flow as a series of screens inside one activity, each swapped in
 * with setContentView: terms agreement, terms text, user input, and issue confirmation. On the
 * input screen, the user's account and ID number go out as a C2090 or C2096 request. The shared
 * responseHander then chains a C1101 request built from that reply. Its answer opens an edit
 * activity, and that activity's result leads to the confirmation screen. Confirming sends device
 * information, and the reply to that hands off to a PKI plugin. The field telegramInfo must name
 * the request in flight before each send, because the handler branches on it.
 */
package com.selrilia.sbanking.ui.id_ie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lordara.android.sfilter.client.SHTTPCommunicator;
import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Extends the keypad base class, which supplies addPasswordField and the dialog field used for
 * every alert here.
 */
public class Ie1ListView extends NSHCKeyPadView{
	/**
	 * Also selects the branch in responseHander. The values seen are C2090, C2096, C1101 and
	 * DEVICE.
	 */
	private String telegramInfo = null; //가입하게 될 전문코드(예:C2090/C2096)
	/**
	 * Read only by excuteRequest, so it must be set together with telegramInfo before each account
	 * request.
	 */
	private String servicePath = null;
	/**
	 * Filled from the requestCode 9 result in onActivityResult and embedded in the E2K_NUM marker
	 * instead of a plain password.
	 */
	private String cryptCode = null;
	/**
	 * Written into the password field so that checkData's four-character rule measures this value
	 * rather than real keystrokes.
	 */
	private String dummyCode = null;
	/**
	 * Names the current screen so onBackPressed can step back one screen instead of leaving the
	 * activity.
	 */
	private String viewType = null;
	private String mIssueRefID = null;
	private String mIssuePassword = null;
	/**
	 * Created just before a request is sent. Every terminal path dismisses it and sets it to null,
	 * so the null checks make a second dismiss harmless.
	 */
	private InLoadingDialog mProgressDialog;
	
	/**
	 * Receives every reply for this activity and uses telegramInfo to decide which request it
	 * answers.
	 */
	private SHTTPResponseHandler responseHander = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			super.handleResponse(response);
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ie1ListView.this);
					// A C2090 or C2096 reply is not shown to the user. It only supplies the
					// customer number, account and ID number for the follow-up C1101 request.
					if (telegramInfo.equals("C2090")
							|| telegramInfo.equals("C2096")) {

						//기본 계좌번호 조회
						telegramInfo = null;
						String strRequestXml = generateRequestXmlC1101(responseXmlDocument);
						excuteRequest(Ie1ListView.this, strRequestXml);

					} else if (telegramInfo.equals("C1101")) {
						// Flattens the reply into name-to-value pairs so they can travel as one
						// Serializable extra.
						Hashtable<String, String> hashDocInfo = getDocInfo(responseXmlDocument);
						
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NB1_EDIT_VIEW");
						intent.putExtra("C1101", hashDocInfo);
						intent.putExtra("CODE", "C1101");
						// Request code 2 is the one onActivityResult matches for the issue data
						// coming back.
						startActivityForResult(intent, 2);
						
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

					} else if (telegramInfo.equals("DEVICE")) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						// goIssueCert finishes this activity after starting the plugin.
						goIssueCert(); //인증서 발급 액티비티로 이동
					}
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getLocalizedMessage());
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ie1ListView.this);

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				dialog = new AlertDialog.Builder(Ie1ListView.this).setTitle("").setMessage(tpe.getReasonMessage()).setPositiveButton(
						R.string.ok, new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int which) {
								// Clearing the password field forces the user to enter the account
								// password again through the keypad before the next attempt.
								if ("C2090".equals(telegramInfo)
										|| "C2096".equals(telegramInfo)
										|| "C1101".equals(telegramInfo)) {
									EditText editTxt = (EditText) findViewById(R.id.ie2_pwd_edit);
									editTxt.setText("");
								}
							} 
						}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {

				e.printStackTrace();

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerException(e, Ie1ListView.this);

				// Unlike the parsing-error path, this path clears the password only for the
				// first-step requests, not for C1101.
				dialog = new AlertDialog.Builder(Ie1ListView.this).setTitle("").setMessage(e.getMessage()).setPositiveButton(
						R.string.ok, new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int which) {
								if ("C2090".equals(telegramInfo)
										|| "C2096".equals(telegramInfo)) {
									EditText editTxt = (EditText) findViewById(R.id.ie2_pwd_edit);
									editTxt.setText("");
								}
							} 
						}).setCancelable(false).create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable error) {
			// Dismisses the loading dialog first, so a transport failure never leaves the screen
			// blocked.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(
					error, Ie1ListView.this);
			Log.e(TAG, errValue);

			super.handleError(error);
		}
	};
	/**
	 * Returns false when SBankConnection throws HttpFailedException. That failure is logged and
	 * passed to responseHander.handleError, which closes the loading dialog.
	 */
	private boolean excuteRequest(Context mContext, String strSoapBody) {
		boolean init = false;
		try {
			// The current telegramInfo is passed through, so callers must set it and servicePath
			// before calling.
			init = SBankConnection.executeRequest(mContext, strSoapBody, servicePath, responseHander, telegramInfo);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getLocalizedMessage());
			responseHander.handleError(e);
		}
		return init;
	}

	/**
	 * Used as the log tag for every message in this activity.
	 */
	String TAG = "Ie1ListView";
	/**
	 * Selector values for setIe1_1ClauseView. Each one picks one terms asset and title.
	 */
	private final int IE1_1_YESSIGN = 0;
	private final int IE1_1_YESSIGN1 = 3;
	private final int IE1_1_YESSIGN2 = 4;
	private final int IE1_1_ECOMM = 1;
	private final int IE1_1_SERVICE = 2;
	private final int ACCOUNT_PWD = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setIe1ContentView();
	}
	
	/**
	 * Rebuilds the agreement screen from scratch, so listeners are attached again and the check
	 * box starts unchecked each time the user returns here.
	 */
	public void setIe1ContentView(){
		setContentView(R.layout.ie1_confirm_view);
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
		indicatorTextView.setText("약관동의");
		viewType = "ie1_confirm_view";
		
		Button yessignBtn = (Button) findViewById(R.id.ie1_yessign_btn);
		yessignBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setIe1_1ClauseView(IE1_1_YESSIGN);
			}
		});
		
		Button yessignBtn1 = (Button) findViewById(R.id.ie1_yessign_1_btn);
		yessignBtn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setIe1_1ClauseView(IE1_1_YESSIGN1);
			}
		});
		
		Button yessignBtn2 = (Button) findViewById(R.id.ie1_yessign_2_btn);
		yessignBtn2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setIe1_1ClauseView(IE1_1_YESSIGN2);
			}
		});
		
		Button eCommBtn = (Button) findViewById(R.id.ie1_ecomm_btn);
		eCommBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setIe1_1ClauseView(IE1_1_ECOMM);
			}
		});
		
		Button serviceBtn = (Button) findViewById(R.id.ie1_service_btn);
		serviceBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setIe1_1ClauseView(IE1_1_SERVICE);
				
			}
		});
		
		final CheckBox check = (CheckBox) findViewById(R.id.ie1_check);
		// Swaps the drawable by hand to keep the custom on and off images in step with the checked
		// state.
		check.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					check.setButtonDrawable(R.drawable.l_checkbox_on);
				} else {
					check.setButtonDrawable(R.drawable.l_checkbox_off);
				}
			}
		});
		
		Button ok = (Button) findViewById(R.id.ie1_ok);
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Proceeding requires the agreement box to be checked. Otherwise a dialog with no
				// action is shown and the screen stays.
				if (check.isChecked()) {
					setIe2EditView();
				} else {
					dialog = new AlertDialog.Builder(Ie1ListView.this).setTitle("").setMessage("약관에 동의하셔야 사용이 가능합니다.").setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() { 
								public void onClick(DialogInterface dialog, int which) {
								} 
							}).setCancelable(false).create();
					dialog.show();
				}
			}
		});
		
		Button cancel = (Button) findViewById(R.id.ie1_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Replaces the whole screen with one terms document. Its OK button rebuilds the agreement
	 * screen rather than returning to a saved one.
	 */
	public void setIe1_1ClauseView(int param){
		setContentView(R.layout.ie1_1_clause_view);
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
		indicatorTextView.setText("약관동의");
		viewType = "ie1_1_clause_view";
		TextView title = (TextView) findViewById(R.id.ie1_1_title);
		TextView contents = (TextView) findViewById(R.id.ie1_1_contents);
		
		Button ok = (Button) findViewById(R.id.ie1_1_ok_btn);
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setIe1ContentView();
			}
		});
		
		try{
			InputStream is = null;
			AssetManager am = getResources().getAssets();
			
			// Each case opens one bundled asset as UTF-8 and reads it line by line. An unmatched
			// param leaves the title and contents as the layout defines them.
			switch(param){
			case IE1_1_YESSIGN:
				title.setText("Yessign 이용약관");
				is = am.open("20110729_cert_yak/yessign_wak.txt");
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
				StringBuffer buf = new StringBuffer("");
				String line;
				// readLine drops line terminators, so "\n" is appended to keep the original line
				// breaks in the TextView.
				while( (line=reader.readLine())!= null)	
					buf.append(line+"\n");
				Log.e(TAG, buf.toString());
				contents.setText(buf.toString());
				break;
				
			case IE1_1_ECOMM:
				title.setText("전자금융거래 기본약관");
				 is = am.open("20110729_cert_yak/e-commers_yak.txt");
				 BufferedReader reader1 = new BufferedReader(new InputStreamReader(is,"UTF-8"));
				 StringBuffer buf1 = new StringBuffer("");
				 
				  while( (line=reader1.readLine())!= null)	
					buf1.append(line+"\n");
				  
				 Log.e(TAG, buf1.toString());
				 contents.setText(buf1.toString());
				break;
				
			case IE1_1_SERVICE:
				title.setText("예시은행 온라인서비스 기본약관");
				is = am.open("20110729_cert_yak/shinhan_service_yak.txt");
				StringBuffer serviceBf = new StringBuffer("");
				BufferedReader serviceReader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
				while( (line=serviceReader.readLine())!= null)		
					serviceBf.append(line+"\n");
				Log.e(TAG, serviceBf.toString());
				contents.setText(serviceBf.toString());
				break;
				
			case IE1_1_YESSIGN1:
				title.setText("yessign 공인인증서 발급에 따른 개인정보 수집 및 이용 동의");
				is = am.open("20110729_cert_yak/yessign_wak_1.txt");
				BufferedReader reader2 = new BufferedReader(new InputStreamReader(is,"UTF-8"));
				StringBuffer buf2 = new StringBuffer("");
				while( (line=reader2.readLine())!= null)	
					buf2.append(line+"\n");
				Log.e(TAG, buf2.toString());
				contents.setText(buf2.toString());
				break;
			case IE1_1_YESSIGN2:
				title.setText("yessign 공인인증서 발급에 따른 개인정보 제3자 제공에 대한 동의");
				is = am.open("20110729_cert_yak/yessign_wak_2.txt");
				BufferedReader reader3 = new BufferedReader(new InputStreamReader(is,"UTF-8"));
				StringBuffer buf3 = new StringBuffer("");
				while( (line=reader3.readLine())!= null)	
					buf3.append(line+"\n");
				Log.e(TAG, buf3.toString());
				contents.setText(buf3.toString());
				break;
			}
		} catch(Exception exception){
			Log.e(TAG, exception.getLocalizedMessage());
			title.setText("NO CONTENTS");
			contents.setText("해당 약관내용을 찾을수 없습니다.");
		}
		
	}
	
	/**
	 * Builds the user input screen. Pressing OK validates the input, then starts the first request
	 * of the chain.
	 */
	public void setIe2EditView(){
		setContentView(R.layout.ie2_edit_view);
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
		indicatorTextView.setText("사용자 정보입력");
		viewType = "ie2_edit_view";
		// Codes returned by checkData, in the order the fields are checked. 0 means every check
		// passed.
		final int NO_JUMIN = 1;
		final int INPUT_JUMIN = 2;
		final int NO_ACCOUNT = 3;
		final int INPUT_ACCOUNT = 4;
		final int NO_PWD = 5;
		final int INPUT_PWD = 6;
		
		
		final EditText inputJumin = (EditText) findViewById(R.id.ie2_jumin_edit);
		final EditText inputAccount = (EditText) findViewById(R.id.ie2_account_edit);
		final EditText inputAccountPwd = (EditText) findViewById(R.id.ie2_pwd_edit);
		addPasswordField(inputAccountPwd, 1, "출금계좌비밀번호", 4, 9);
		
		Button ok = (Button) findViewById(R.id.ie2_ok_btn);
		ok.setOnClickListener(new OnClickListener(){
			
			int result;
			int errCode;
			
			@Override
			public void onClick(View v) {
				// Only the first failing field is reported. For example, an empty ID number yields
				// NO_JUMIN even if the account is also empty.
				result = checkData();
				if(result != 0){
					switch(result){
					case NO_JUMIN :
						errCode = R.string.ie2_err01;
						break;
					case INPUT_JUMIN :
						errCode = R.string.ie2_err02;
						break;
					case NO_ACCOUNT :
						errCode = R.string.ie2_err03;
						break;
					case INPUT_ACCOUNT :
						errCode = R.string.ie2_err04;
						break;
					case NO_PWD :
						errCode = R.string.ie2_err05;
						break;
					case INPUT_PWD :
						errCode = R.string.ie2_err06;
						break;
					}
					
					// errCode is a string resource id, so the message is resolved from resources.
					dialog = new AlertDialog.Builder(Ie1ListView.this).setTitle("").setMessage(errCode).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() { 
								public void onClick(DialogInterface dialog, int which) {
								} 
							}).setCancelable(false).create();
					dialog.show();
				} else {

					// generateXml sets telegramInfo and servicePath as side effects, so it must
					// run before excuteRequest.
					String strRequestXml = generateXml();
					mProgressDialog = InLoadingDialog.show(Ie1ListView.this);//로딩바 생성

					excuteRequest(Ie1ListView.this, strRequestXml);
				}
			}
			
			public String generateXml(){
				String tlg= inputAccount.getText().toString();
				// checkData has already required at least 11 non-blank characters, so this
				// three-character prefix cannot go out of range.
				String tlg_section = tlg.substring(0, 3);
				StringBuffer requestXml = new StringBuffer("");
				// Worked cases: "180123456789" has prefix 180 and length 12, so it goes as C2096
				// with the extra fields. "18012345678" has length 11 and goes as C2090. Any other
				// prefix always goes as C2090.
				if(tlg_section.equals("180") || tlg_section.equals("181")){
					if(tlg.trim().length() == 12){
						telegramInfo = "C2096";
						servicePath = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=";
						requestXml.append("<S_RIBC2096 requestMessage=\"S_RIBC2096\" responseMessage=\"R_RIBC2096\" serviceCode=\"C2096\">");
						requestXml.append("<업무구분 value=\"2\"/>");
						requestXml.append("<계좌번호 value=\"" + TextUtils.htmlEncode(inputAccount.getText().toString()) + "\"/>");
						// The password element carries cryptCode inside an E2K_NUM marker, never
						// the characters typed into the field.
						requestXml.append("<비밀번호 value=\"<E2K_NUM="+cryptCode+">\"/>");
						requestXml.append("<증서 value=\"1\"/>");
						requestXml.append("<은행구분 value=\"1\"/>");
						requestXml.append("<실명번호 value=\""+TextUtils.htmlEncode(inputJumin.getText().toString())+"\"/>");
						requestXml.append("<COM_SUBCHN_KBN value='03'/>");
						requestXml.append("</S_RIBC2096>");
						
					} else {
						telegramInfo = "C2090";
						servicePath = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=";
						
						requestXml.append("<S_RIBC2090 requestMessage=\"S_RIBC2090\" responseMessage=\"R_RIBC2090\" serviceCode=\"C2090\">");
						requestXml.append("<출금계좌번호 value=\"" + TextUtils.htmlEncode(inputAccount.getText().toString()) + "\"/>");
						requestXml.append("<출금계좌비밀번호 value=\"<E2K_NUM="+cryptCode+">\"/>");
						requestXml.append("<실명번호 value=\""+TextUtils.htmlEncode(inputJumin.getText().toString())+"\"/>");
						requestXml.append("<COM_SUBCHN_KBN value='03'/>");
						requestXml.append("</S_RIBC2090>");
					}
				} else {
					telegramInfo = "C2090";
					servicePath = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=";
					
					requestXml.append("<S_RIBC2090 requestMessage=\"S_RIBC2090\" responseMessage=\"R_RIBC2090\" serviceCode=\"C2090\">");
					requestXml.append("<출금계좌번호 value=\"" + TextUtils.htmlEncode(inputAccount.getText().toString()) + "\"/>");
					requestXml.append("<출금계좌비밀번호 value=\"<E2K_NUM="+cryptCode+">\"/>");
					requestXml.append("<실명번호 value=\""+TextUtils.htmlEncode(inputJumin.getText().toString())+"\"/>");
					requestXml.append("<COM_SUBCHN_KBN value='03'/>");
					requestXml.append("</S_RIBC2090>");
				}
				
				
				
				return requestXml.toString();
			}
			
			// Example of input that passes: an ID number of 13 characters after trimming, an
			// account of 11 or more after trimming, and a password of exactly 4. The password is
			// not trimmed.
			public int checkData(){
				String jumin = inputJumin.getText().toString().trim();
				String account = inputAccount.getText().toString().trim();
				String pwd = inputAccountPwd.getText().toString();
				
				if(jumin.equals("")){
					return NO_JUMIN;
				} else if (jumin.length() != 13){
					return  INPUT_JUMIN;
				} else if(account.equals("")){
					return NO_ACCOUNT;
				} else if(account.length() < 11){
					return INPUT_ACCOUNT;
				} else if(pwd.length() == 0){
					return NO_PWD;
				} else if (pwd.length() != 4){
					return INPUT_PWD;
				}
				
				return 0;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Only requestCode 9 is acted on here, storing the encrypted
		// value and showing the dummy text.
		if(resultCode == -1){
			if(requestCode == 9){
				EditText inputAccountPwd = (EditText) findViewById(R.id.ie2_pwd_edit);
				cryptCode = data.getStringExtra("encdata");
				dummyCode = data.getStringExtra("dummydata");
				inputAccountPwd.setText(dummyCode);
			}
			return;
		} else if (resultCode == 300) {
			if (requestCode == 2) {
				String iNo = data.getStringExtra("인가코드");
				String cNo = data.getStringExtra("참조번호");
				String isIssue= data.getStringExtra("발급_재발급여부");
				String juminNo = data.getStringExtra("주민번호");
				String cusNo = data.getStringExtra("고객번호");
				
				// The reference ID and password saved here are what goIssueCert later reads back
				// from the application object.
				ApplicationImpl apl = (ApplicationImpl) getApplication();
				apl.setIssueRefID(cNo);
				apl.setIssuePassword(iNo);
				ServerSideInfo.setJuminNumber(juminNo);
				ServerSideInfo.setCustomerNumber(cusNo);
				setIe3View(isIssue);

				return;
			}
		} else if (resultCode == UiStatic.RESULT_ERROR_FINISH) {
			// An error-finish result from that activity ends this one too.
			if (requestCode == 2) {
				finish();
				return;
			}
		}
	}
	
	/**
	 * Builds the C1101 request from a C2090 or C2096 reply, and sets telegramInfo and servicePath
	 * so that the next reply takes the C1101 branch.
	 */
	public String generateRequestXmlC1101(Document responseData) {
		StringBuffer requestXml = new StringBuffer("");
		String userNo = responseData.selectSingleNode("//고객번호").valueOf("@value");
		// Adds at most one zero. For example, "123456789" becomes "0123456789", while an
		// eight-character number stays one short of ten.
		if (userNo.length() < 10) {
			userNo = "0" + userNo;
		}
		Node na = responseData.selectSingleNode("//출금계좌번호");
		// When the reply has no 출금계좌번호 element, the 계좌번호 element is used instead.
		if (na == null) {
			Log.e(TAG, "!!!");
			na = responseData.selectSingleNode("//계좌번호");
		}
		String accountNo = na.valueOf("@value");
		String juminNo = responseData.selectSingleNode("//실명번호").valueOf("@value");

		telegramInfo = "C1101";
		servicePath = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=";

		requestXml.append("<S_RIBC1101 requestMessage=\"S_RIBC1101\" responseMessage=\"R_RIBC1101\" serviceCode=\"C1101\">");
		// Hyphens are removed from the account and ID numbers before they are sent.
		requestXml.append("<출금계좌번호 value=\"" + accountNo.replaceAll("-", "") + "\"/>");
		requestXml.append("<고객번호 value=\"" + userNo + "\"/>");
		requestXml.append("<실명번호 value=\"" + juminNo.replaceAll("-", "") + "\"/>");
		requestXml.append("<정책코드 value=\"04\"/>");
		requestXml.append("<COM_SUBCHN_KBN value='03'/>");
		requestXml.append("</S_RIBC1101>");

		return requestXml.toString();
	}
	
	/**
	 * Reads only the direct children of the root element and keeps each one's value attribute. A
	 * repeated element name keeps the last value, because put overwrites earlier entries.
	 */
	public Hashtable<String, String> getDocInfo(Document docAccountInfo) {

		Hashtable<String, String> hashDocInfo = new Hashtable<String, String>();
		Element rootElement = docAccountInfo.getRootElement();
		Iterator<Element> iterator = rootElement.elementIterator();
		while (iterator.hasNext()) {
			Element element = iterator.next();

			String nodeName = element.getName();
			hashDocInfo.put(nodeName, element.valueOf("@value"));
		}

		return hashDocInfo;

	}
	
	/**
	 * Packs the CA settings and the saved issue credentials into an intent for the PKI plugin,
	 * then finishes. This makes it the last step of the flow.
	 */
	public void goIssueCert(){
		ApplicationImpl apl = (ApplicationImpl) getApplication();
		
		Intent intent = new Intent();
		intent.putExtra("Param", "CMP");
		intent.putExtra("ActionType", "Plugin");
		intent.putExtra("CMPAction", "IssueCertificate");
		HashMap<String, String> urlPolicyMap = new HashMap<String, String>();
		urlPolicyMap.put("CAName", "yessign");
		// System properties can override the host and port. Without them, the host depends on
		// whether the real server address is in use.
		urlPolicyMap.put("CMPServerAddr", System.getProperty("sbanking.ca.host", SBankConnection.isSBankServerAddressReal()?"203.0.113.71":"203.0.113.234"));
		urlPolicyMap.put("CMPServerPort", System.getProperty("sbanking.ca.port", "4512"));
		urlPolicyMap.put("IssueRefID", apl.getIssueRefID());
		urlPolicyMap.put("IssuePassword", apl.getIssuePassword());
		intent.putExtra("UrlPolicyMap", urlPolicyMap);
		
		Log.e("~~~", "203.0.113.71");
		Log.e("~~~", "4512");
		SHTTPCommunicator lrPluginCommunicator = new SHTTPCommunicator(this);
		
		lrPluginCommunicator.executePlugin(HttpHost.create(
				SBankConnection.getSBankServerAddress()),
				"AndroidPKIPlugin", intent);
		// Finishing right after the plugin call means no later reply returns to this activity.
		finish();

	}
	
	/**
	 * An isIssue value of "1" shows first-issue wording with a single note. Any other value shows
	 * reissue wording with the extra note made visible.
	 */
	public void setIe3View(String isIssue){
		setContentView(R.layout.ie3_confirm_view);
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
		indicatorTextView.setText("발급신청");
		viewType = "ie3_confirm_view";
		TextView textView1 = (TextView) findViewById(R.id.ie3_ment01);
		TextView textView2 = (TextView) findViewById(R.id.ie3_ment02);
		TextView textView3 = (TextView) findViewById(R.id.ie3_ment03);
		Button ok = (Button) findViewById(R.id.ie3_ok_btn);
		
		if(isIssue.equals("1")){
			textView1.setText(R.string.ie3_2_ment);
			textView2.setVisibility(View.GONE);
			textView3.setText("공인인증서 발급 신청을 하시겠습니까?");
			ok.setText("발급");
		} else {
			textView1.setText(R.string.ie3_1_ment);
			textView2.setVisibility(View.VISIBLE);
			textView2.setText(R.string.ie3_3_ment);
			textView3.setText("공인인증서 재발급 신청을 하시겠습니까?");
			ok.setText("재발급");
		}
		
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// C1102 is the service code recorded with the device information, and its reply
				// triggers goIssueCert.
				sendDeviceInfo("C1102");
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back steps toward the agreement screen. Only on the agreement screen does it leave the
		// activity, and an unknown viewType does nothing.
		if(viewType.equals("ie1_confirm_view")){
			super.onBackPressed();
		} else if (viewType.equals("ie1_1_clause_view")){
			setIe1ContentView();
		} else if (viewType.equals("ie2_edit_view")){
			setIe1ContentView();
		} else if (viewType.equals("ie3_confirm_view")){
			setIe2EditView();
		}
	}

	/**
	 * Collects phone and network identifiers into a REQUEST document and sends it to the device
	 * information path. Returns whether the request was started.
	 */
	public boolean sendDeviceInfo(String serviceCode) {

		// 로딩바 생성
		mProgressDialog = InLoadingDialog.show(Ie1ListView.this);

		// 장치 정보 수집
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifimanager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiConnectionInfo = wifimanager.getConnectionInfo();

		StringBuffer xmlData = new StringBuffer("");
		xmlData.append("<REQUEST task='sfg.sphone.task.sbank.Sbank_info' action='phoneInfoInsert'>");
		xmlData.append("<SBANK_SVC_CODE value = '"+serviceCode+"'/>");
		xmlData.append("<SBANK_CUSNO value = '" + ServerSideInfo.getCostomerNo()+ "'/>");
		xmlData.append("<SBANK_RRNO value = '" + ServerSideInfo.getJuminNumber()+ "'/>");
		xmlData.append("<SBANK_SBANKVER value = '03 3.6.3'/>");
		xmlData.append("<SBANK_PHONE_OS value = '" + Build.VERSION.RELEASE + "'/>");
		xmlData.append("<SBANK_PHONE_NO value='"+telephonyManager.getLine1Number()+"'/>");
		xmlData.append("<SBANK_PHONE_COM value = '" + telephonyManager.getNetworkOperatorName() + "'/>");
		xmlData.append("<SBANK_PHONE_MODEL value = '" + Build.DEVICE + "'/>");
		xmlData.append("<SBANK_UID1 value = '" + telephonyManager.getDeviceId() + "'/>");
		xmlData.append("<SBANK_MAC1 value='" + wifiConnectionInfo.getMacAddress()+ "'/>");
		xmlData.append("<COM_SUBCHN_KBN value= '03'/>");
		xmlData.append("</REQUEST>");

		//정보 전송
		telegramInfo = "DEVICE";

		boolean init = false;
		try {
			// A send failure goes to handleError, which closes the loading dialog opened at the
			// start of this method.
			init = SBankConnection.executeRequest(this, xmlData.toString(), "/common/smt/jsp/callSmtPhoneInfo.jsp?", responseHander, null);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getLocalizedMessage());
			responseHander.handleError(e);
		}
		return init;
	}
}
