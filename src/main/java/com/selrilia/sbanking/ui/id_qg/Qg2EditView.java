/*
 * Loads a plan member's postal address, phone, mobile and e-mail, lets the user edit them, and
 * passes them on to one of two next screens. onCreate copies the incoming extras into outTable,
 * builds the E3735 request from them and sends it. e3735responseHandler parses the reply, and
 * setUiValues fills the fields, copies the notice flags into outTable and only then wires the
 * buttons. The postcode button opens a search whose result onActivityResult writes back into the
 * fields. The next button runs inputCheckData, and when every check passes, sendData adds the
 * edited values to outTable and opens the screen chosen by 제도구분.
 */
package com.selrilia.sbanking.ui.id_qg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.selrilia.sbanking.to.IdQgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.QgCustomerUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Qg2EditView extends SBankBaseView{
	private static final String TAG = "Qg2_EditView";
	/**
	 * Created by sendRequestXml and dismissed on every response, error and failure path. Each path
	 * also resets it to null, so a later request can show a fresh dialog.
	 */
	InLoadingDialog mProgressDialog = null;
	ArrayList<Hashtable<String, String>> tempList = null;

	//화면간 전달값
	Hashtable<String, String> outTable = null;
	//화면에 출력할 고객 정보
	QgCustomerUo qgUo = null;

	/**
	 * These widget fields stay null until setUiValues runs after the E3735 reply. Every method
	 * that reads them is reachable only through listeners attached there.
	 */
	EditText post1 =null;
	EditText post2 =null;
	EditText address1 =null;
	EditText address2 =null;
	EditText phone1 =null;
	EditText phone2 =null;
	EditText phone3 =null;
	EditText mobile1 =null;
	EditText mobile2 =null;
	EditText mobile3 =null;
	EditText email =null;
	Button post3 =null;
	Button next = null;
	Button cancel = null;
	
	
	String nextpage = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qg2_edit_view);
		Log.i(TAG, "startActivity");
		
		UiStatic.setUpCommonStepIndicator(this, 0,0);
		((TextView)this.findViewById(R.id.indicator_text)).setText("E-mail, SMS 통지/정보변경");
		
		//이전 화면에서 넘어온 정보
		Intent  myIntent = getIntent();
		// Hashtable.put throws NullPointerException on a null value, so each string extra copied
		// below must be present or onCreate fails. generateRequestXml reads 플랜번호, 가입자번호 and 제도구분
		// from this table, so it has to be filled before the request is built.
		outTable = new Hashtable<String, String>();
		
		//Intent 로  넘어온정보를 임시 저장한다.
		outTable.put("플랜번호",  myIntent.getStringExtra("플랜번호"));
		outTable.put("가입자번호",  myIntent.getStringExtra("가입자번호"));
		//제도구분으로 어떤 연금제도의 것인지 판별한다.
		outTable.put("제도구분",  myIntent.getStringExtra("제도구분"));
		outTable.put("플랜명",  myIntent.getStringExtra("플랜명"));
		// The name is copied only when the boolean extra under this key is true; otherwise the
		// table has no 가입자명 entry.
		if(myIntent.getBooleanExtra("가입자명", false)){
			//가입자 명이 있는 경우에만 값을 넣어준다.
			outTable.put("가입자명", myIntent.getStringExtra("가입자명"));
		}
		outTable.put("제도구분명",  myIntent.getStringExtra("제도구분명"));
		outTable.put("부담금통합계좌번호",  myIntent.getStringExtra("부담금통합계좌번호"));
		

		
		// Builds the request from the values just stored. The reply comes back through
		// e3735responseHandler, which fills the screen.
		String requestXmlString = generateRequestXml("E3735"); //E3735 전문
		Log.i(TAG, "E3735 generat");
		sendRequestXml("E3735", requestXmlString, e3735responseHandler);
		Log.i(TAG, "E3735 send");

			
	}
	
	/**
	 * Every path through this handler dismisses the progress dialog. Parse and other exceptions
	 * show a non-cancelable alert whose OK button finishes the screen. handleError logs the
	 * helper's message and finishes without an alert.
	 */
	private SHTTPResponseHandler e3735responseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse httpResponse) {
			try {
				Document xmlDocument = XmlUtils.analyzeHttpResponse(httpResponse,
						Qg2EditView.this);
				
				Log.i(TAG, "E3735 recieve");
				// Runs before the dismissal. Any exception from filling the screen, such as a
				// parsed array shorter than the indexes read there, jumps to the catch blocks
				// below, which also dismiss and then close the screen.
				setUiValues(xmlDocument);

				//Progress 중지해줌.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getMessage());
				// Progress 중지해줌.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// The helper is called first, then the alert shows the exception's reason message
				// rather than its raw message.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe,
						Qg2EditView.this);
				// Alert 띄워줌
				dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("")
						.setMessage(tpe.getReasonMessage()).setPositiveButton(
								R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// Same order as the parse case, but the alert text is the exception's own message.
				SBankConnection.treatSHTTPResponseHandlerException(e, Qg2EditView.this);
				dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("")
						.setMessage(e.getMessage()).setPositiveButton(
								R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			}
		}

		public void handleError(Throwable ate) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(ate, Qg2EditView.this);
			Log.e(TAG, errValue);

			finish();
		}
	};
	//E3735 응답으로 화면을 채운다.
	private void setUiValues(Document xmlDocument){		
		// getE3735List turns the reply into the customer object. When it returns null, the fields
		// stay empty, but the buttons are still wired below, so the user can type the values in.
		IdQgTo tempTo = new IdQgTo();
		qgUo = tempTo.getE3735List(xmlDocument);

		Log.i(TAG, "E3735 fill.....");
		post1 = (EditText)this.findViewById(R.id.qg2_post01);
		post2 = (EditText)this.findViewById(R.id.qg2_post02);
		address1 = (EditText)this.findViewById(R.id.qg2_address01);
		address2 = (EditText)this.findViewById(R.id.qg2_address02);
		phone1 = (EditText)this.findViewById(R.id.qg2_phone01);
		phone2 = (EditText)this.findViewById(R.id.qg2_phone02);
		phone3 = (EditText)this.findViewById(R.id.qg2_phone03);
		mobile1 = (EditText)this.findViewById(R.id.qg2_mobile01);
		mobile2 = (EditText)this.findViewById(R.id.qg2_mobile02);
		mobile3 = (EditText)this.findViewById(R.id.qg2_mobile03);
		email = (EditText)this.findViewById(R.id.qg2_input_email01);
		post3 = (Button)this.findViewById(R.id.qg2_Button01);
		next = (Button)this.findViewById(R.id.common_bottom_btn01);
		cancel = (Button)this.findViewById(R.id.common_bottom_btn02);
		
		if(qgUo!=null ){
			//제도구분이 DB인 경우
			if(outTable.get("제도구분").equals("1")){
				// The array order is postcode part 1, postcode part 2, upper address, detail
				// address, matching the four keys sendData writes later.
				String tempPost [] = qgUo.getQg2_address();
				post1.setText(tempPost[0]);
				post2.setText(tempPost[1]);
				address1.setText(tempPost[2]);
				address2.setText(tempPost[3]);
				
				String tempPhone [] = qgUo.getQg2_phone();
				phone1.setText(tempPhone[0]);
				phone2.setText(tempPhone[1]);
				phone3.setText(tempPhone[2]);
				
				String tempMobile [] = qgUo.getQg2_mobile();
				mobile1.setText(tempMobile[0]);
				mobile2.setText(tempMobile[1]);
				mobile3.setText(tempMobile[2]);
				
				email.setText(qgUo.getQg2_email());
				
				//DB 항목을 저장한다.
				String tempCheck[] = qgUo.getQg2_DB();
				// The DB flag array needs at least three entries. These flags ride in outTable to
				// the next screen.
				outTable.put("email수신여부", tempCheck[0]);
				outTable.put("가입자교육자료", tempCheck[1]);
				outTable.put("신한경제브리프", tempCheck[2]);
				
			}else{
				String tempPost [] = qgUo.getQg2_address();
				post1.setText(tempPost[0]);
				post2.setText(tempPost[1]);
				address1.setText(tempPost[2]);
				address2.setText(tempPost[3]);
				
				String tempPhone [] = qgUo.getQg2_phone();
				phone1.setText(tempPhone[0]);
				phone2.setText(tempPhone[1]);
				phone3.setText(tempPhone[2]);
				
				String tempMobile [] = qgUo.getQg2_mobile();
				mobile1.setText(tempMobile[0]);
				mobile2.setText(tempMobile[1]);
				mobile3.setText(tempMobile[2]);
				
				email.setText(qgUo.getQg2_email());
				
				//DC/IRA 항목을 저장한다.
				String tempCheck [] = qgUo.getQg2_DC_IRA();
				// Indexes 0 to 10 are read, so the DC/IRA flag array needs at least eleven
				// entries. A shorter one throws and ends in the error alert.
				outTable.put("email수신여부", tempCheck[0]);
				outTable.put("가입자교육자료", tempCheck[1]);
				outTable.put("운용현황통보주기", tempCheck[2]);
				outTable.put("펀드운용보고서", tempCheck[3]);
				outTable.put("월간펀드리포트", tempCheck[4]);
				outTable.put("신한경제브리프", tempCheck[5]);

				// sms,부담금납부현황,운용수익률통보주기,운용현황,운용수익률
				outTable.put("sms수신여부", tempCheck[6]);
				outTable.put("부담금납부현황", tempCheck[7]);
				outTable.put("운용수익률통보주기", tempCheck[8]);
				outTable.put("운용현황", tempCheck[9]);
				outTable.put("운용수익률", tempCheck[10]);
			}
		}
		
		// Request code 45 is the value onActivityResult checks to apply the postcode search
		// result.
		post3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent postcodeIntent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_POSTCODE_LIST_VIEW");
				startActivityForResult(postcodeIntent, 45);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//입력값 검증
				if(inputCheckData()){
					sendData();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	//텍스트 입력체크
	private boolean inputCheckData(){
		// Stays false unless the final else is reached. The checks run in order, and only the
		// first failure is reported.
		boolean flag = false;
		//우편번호가 세 글자 미만인 경우
		if(post1.getText().toString().length()<3 || post2.getText().toString().length()<3){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err01).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		//주소를 입력하지 않은 경우
		}else if(address1.getText().toString().length()==0){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err01).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		//상세주소를 입력하지 않은 경우
		}else if(address2.getText().toString().trim().length()==0){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err02).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		//유선번호중 하나라도 입력하지 않은 경우
		}else if(phone1.getText().toString().trim().length()==0 || phone2.getText().toString().trim().length()==0 || phone3.getText().toString().trim().length()==0){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err03).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		//유선번호중 하나라도 잘못입력한 경우
		} else if(phone1.getText().toString().trim().length()<2){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err04).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		} else if(phone2.getText().toString().trim().length()<3){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err05).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		} else if(phone3.getText().toString().trim().length()<4){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err06).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		//휴대폰번호 중 하나라도 입력하지 않은 경우
		}else if(mobile1.getText().toString().trim().length()==0 || mobile2.getText().toString().trim().length()==0 || mobile3.getText().toString().trim().length()==0){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err07).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
			//휴대폰 번호중 하나를 잘못 입력한 경우
		}else if(mobile1.getText().toString().trim().length()<3){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err08).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		} else if(mobile2.getText().toString().trim().length()<3){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err08).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		} else if(mobile3.getText().toString().trim().length()<4){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg01_err09).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		//E-Mail
		}else if(email.getText().toString().length()==0){
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(R.string.qg2_email_error).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		}else{
			flag = true;
		}
		return flag;
	}
	/**
	 * Called only after inputCheckData returns true, so every field read below has passed
	 * validation.
	 */
	private void sendData(){ 
		Intent nextpageOption = null;
		Log.e(TAG, "GOPAGE");
		//제도구분에 따라 다음 화면을 정한다.
		if(outTable.get("제도구분").equals("1")){
			nextpageOption = new Intent("com.selrilia.sbanking.intent.action.ACTION_QG3_DB_CHECK_VIEW");
			Log.e(TAG, "go DBDBDBDB");
		}else{
			nextpageOption = new Intent("com.selrilia.sbanking.intent.action.ACTION_QG4_DC_CHECK_VIEW");
			Log.e(TAG, "go DCDCDCDC");
		}
		
		

		//기존 Intent에 담아온 정보에 값을 더해서 다음 화면으로 넘겨준다.
		outTable.put("우편번호1", post1.getText().toString() );
		// Keys are added to the existing table, so the next screen receives the original extras,
		// the notice flags and these edited values together.
		outTable.put("우편번호2", post2.getText().toString() );
		outTable.put("동이상주소", address1.getText().toString());
		outTable.put("동미만주소", address2.getText().toString());
		
		outTable.put("전화번호1",phone1.getText().toString());
		outTable.put("전화번호2", phone2.getText().toString() );
		outTable.put("전화번호3", phone3.getText().toString() );
		
		outTable.put("이메일주소", email.getText().toString());
		
		outTable.put("휴대폰번호1", mobile1.getText().toString());
		outTable.put("휴대폰번호2", mobile2.getText().toString());
		outTable.put("휴대폰번호3", mobile3.getText().toString());
		
		// The whole table travels as one extra under "dataTable". Hashtable is Serializable, which
		// lets it be put into the Intent.
		nextpageOption.putExtra("dataTable", outTable);
		startActivityForResult(nextpageOption, 2);
		
		// This screen is closed right after launching the next one, so going back from there does
		// not return here.
		finish();
	}
	/**
	 * Shows the loading dialog, then hands the request to the connection helper. The connection
	 * helper's handler later dismisses the dialog.
	 */
	private void sendRequestXml(String serviceCode, String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {
		Log.d(TAG,"requestXmlText: " + requestXmlText);
		
		// A dialog is created only when none is showing, so overlapping calls keep a single
		// dialog.
		if( mProgressDialog == null ) mProgressDialog = InLoadingDialog.show(this);
		
		boolean isConnectionPossible = false;
		
		try {
			// The path and service code are passed separately to the helper. Its boolean result is
			// checked below when no exception is thrown.
			isConnectionPossible = SBankConnection.executeRequest(this, 
					requestXmlText, 
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					xmlResponseHandler, 
					serviceCode);
		} catch (HttpFailedException e) {
			// A failed request never reaches the handler, so this block dismisses the dialog
			// itself and closes the screen after OK.
			Log.e(TAG, e.getMessage());
			if( mProgressDialog != null ) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(e.getMessage()).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}
		
		
		// A false result also means the handler will not run. The dialog is dismissed here, and
		// the lordara_crypto_error text is shown before the screen closes.
		if( isConnectionPossible == false ) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if( mProgressDialog != null ) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Qg2EditView.this).setTitle("").setMessage(getString(R.string.lordara_crypto_error)).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}			
	}
	//속성값에 들어갈 문자열의 XML 특수문자를 이스케이프한다.
	private static String escapeXmlValue(String value) {
		// Ampersands are escaped first so the entities added by the later replacements are not
		// escaped a second time. For example, a<b&c becomes a&lt;b&amp;c. String.valueOf turns a
		// missing (null) extra into the literal text null, which is then sent as the value.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}
	/**
	 * For "E3735", the result is a root element S_RIBE3735 carrying requestMessage S_RIBE3735,
	 * responseMessage R_RIBE3735 and serviceCode E3735. It wraps the fixed fields and the escaped
	 * plan, member and 제도구분 values. Any other code yields only the root element and
	 * COM_SUBCHN_KBN.
	 */
	private String generateRequestXml(String serviceCode) {
		
		
		StringBuffer xmlTextBuf = new StringBuffer("");
		xmlTextBuf.append("<S_RIB"+serviceCode+" requestMessage=\"S_RIB"+serviceCode+"\" responseMessage=\"R_RIB"+serviceCode+"\" serviceCode=\""+serviceCode+"\">");

		// Sent for every service code, before the code-specific fields.
		xmlTextBuf.append("<COM_SUBCHN_KBN value=\"03\"/>");
		if(serviceCode.equals("E3735")){
			xmlTextBuf.append("<서비스ID value=\"SRPW765040Q0\"/>");
			xmlTextBuf.append("<고객구분 value=\"3\"/>");
			xmlTextBuf.append("<고객구분_1 value=\"3\"/>");
			// Each value from outTable passes through escapeXmlValue, because it is placed inside
			// a double-quoted attribute.
			xmlTextBuf.append("<플랜번호 value=\""+escapeXmlValue(outTable.get("플랜번호"))+"\"/>");
			xmlTextBuf.append("<가입자번호 value=\""+escapeXmlValue(outTable.get("가입자번호"))+"\"/>");
			xmlTextBuf.append("<제도구분 value=\""+escapeXmlValue(outTable.get("제도구분"))+"\"/>");//제도구분
			// Fixed paging values: page 1, total count 0 and 500 rows per fetch.
			xmlTextBuf.append("<페이지인덱스 value=\"1\"/>");
			xmlTextBuf.append("<전체조회건수 value=\"0\"/>");
			xmlTextBuf.append("<페이지패치건수 value=\"500\"/>");
			// The plan, member and 제도구분 values are sent twice, under the plain names and under the
			// _1 names.
			xmlTextBuf.append("<플랜번호_1 value=\""+escapeXmlValue(outTable.get("플랜번호"))+"\"/>");
			xmlTextBuf.append("<가입자번호_1 value=\""+escapeXmlValue(outTable.get("가입자번호"))+"\"/>");
			xmlTextBuf.append("<제도구분_1 value=\""+escapeXmlValue(outTable.get("제도구분"))+"\"/>");//제도구분
		}


		xmlTextBuf.append("</S_RIB"+serviceCode+">");
		
		return xmlTextBuf.toString();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the postcode search started with code 45 is handled. Results from other requests,
		// and other result codes, are ignored.
		if(requestCode == 45){

			switch (resultCode) {
			case UiStatic.RESULT_POST_CODE:
				//우편번호 검색 결과를 반영한다.
				post1.setText(data.getStringExtra("우편번호1"));
				post2.setText(data.getStringExtra("우편번호2"));
				address1.setText(data.getStringExtra("상위주소"));
				// The detail address is cleared because it belonged to the old postcode.
				// Validation then makes the user enter a new one before continuing.
				address2.setText("");
				break;
			default:
				break;
			}
		}
	}
}
