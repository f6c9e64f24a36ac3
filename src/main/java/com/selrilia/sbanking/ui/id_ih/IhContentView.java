/*
 * Runs a two-step server exchange for a screen where the user enters a real-name number, an
 * account number and an account password. The OK button checks the fields, builds a C2096 or C2090
 * request and sends it; the shared response handler then uses that reply to build and send a C1201
 * request. The C1201 reply is flattened into a name-to-value table and handed to another activity
 * started with request code 2, and its result code 300 leads to a completion dialog and finish.
 * Each request builder sets telegramInfo and servicePath before sending, and the handler reads
 * telegramInfo to decide what a reply means. cryptCode is filled from a result for request code 9
 * before generateXml embeds it. Any failure dismisses the loading dialog and shows an alert.
 */
package com.selrilia.sbanking.ui.id_ih;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IhContentView extends NSHCKeyPadView {
	
	private InLoadingDialog mProgressDialog;		// 로딩 다이얼로그
	
	/**
	 * Code of the request in flight, either C2090, C2096 or C1201. It is set by generateXml or
	 * generateRequestXmlC1201, and handleResponse reads it to choose the next step.
	 */
	private String telegramInfo = null;
	/**
	 * Service path sent with every request; all three builders assign the same value.
	 */
	private String servicePath = null;
	
	/**
	 * Filled only in onActivityResult for request code 9, from the "encdata" extra, and placed
	 * inside the E2K_NUM marker of the password element. It stays null until that result arrives.
	 */
	private String cryptCode = null;
	private String dummyCode = null;
	
	private final String TAG = "IhContentView"; 
	private String viewType = null;
	
	private final int IE1_1_YESSIGN = 0;
	private final int IE1_1_ECOMM = 1;
	private final int IE1_1_SERVICE = 2;
	private final int ACCOUNT_PWD = 10;
	
	/**
	 * Sends requestXml through SBankConnection with the shared handler. A reply arrives later in
	 * responseHander, not in the returned value.
	 */
	private boolean excuteRequest(Context context, String requestXml) {
		boolean result = false;
		
		try {
			// Returns false when the HTTP call fails. The failure is logged and shown to the user here.
			result = SBankConnection.executeRequest(context, requestXml, servicePath, responseHander, telegramInfo);
		} catch (HttpFailedException e) {
			// An HTTP failure means no reply will come, so the loading dialog is closed here.
			Log.e(TAG, e.getLocalizedMessage());
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(IhContentView.this)
			.setTitle("") 
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, null).setCancelable(false).create();
			dialog.show();
		}
		return result;
	}
	
	/**
	 * Shared by every request on this screen, so it branches on telegramInfo rather than on the
	 * reply's content.
	 */
	private SHTTPResponseHandler responseHander = new SHTTPResponseHandler(){
		@Override
		public void handleResponse(HttpResponse response) {
			super.handleResponse(response);
			
			try {
				
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, IhContentView.this);

				// First step done. The reply's customer, account and real-name elements feed the
				// C1201 request, and the loading dialog stays open across both calls.
				if( telegramInfo.equals("C2090") || telegramInfo.equals("C2096")  ) 
				{
					// Cleared before the next builder sets it to C1201.
					telegramInfo = null;
					
					String requestXml = generateRequestXmlC1201(responseXmlDocument);
					excuteRequest(IhContentView.this, requestXml);
				}
				else if( telegramInfo.equals("C1201") ) 
				{	
					// Second step done. The whole reply becomes a table for the next screen.
					Hashtable<String, String>resultTable = getDocInfo(responseXmlDocument);
					
					Intent intent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_NB1_EDIT_VIEW" );
					intent.putExtra("C1201", resultTable);
					intent.putExtra("CODE", "C1201");
					// Request code 2 ties this launch to the result handling in onActivityResult.
					startActivityForResult(intent,2);
					
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			} 
			catch (TransactionParsingException tpe) // transaction error
			{
				Log.e(TAG, tpe.getLocalizedMessage());
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, IhContentView.this);
				
				 
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				
				// Shows the server's reason message. Confirming it empties the password field, so
				// the user must enter it again.
				dialog = new AlertDialog.Builder(IhContentView.this)
				.setTitle("") 
				.setMessage(tpe.getReasonMessage()) 
				.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener() { 
					@Override 
					public void onClick(DialogInterface dialog, int which )  {
										
						if(telegramInfo.equals("C2090")||telegramInfo.equals("C2096") ||telegramInfo.equals("C1201"))
							 
							((EditText)findViewById(R.id.ih2_pwd_edit)).setText("");
						
					}
				}).setCancelable(false).create();
				
				dialog.show();
				
			} catch (Exception e) {
				e.printStackTrace();
				
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerException(e, IhContentView.this);
				
				// Generic failure, such as a missing element while reading the reply. The message
				// comes from the exception itself.
				dialog = new AlertDialog.Builder(IhContentView.this)
				.setTitle("") 
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener() { 
					@Override 
					public void onClick(DialogInterface dialog, int which )  
					{
					}
				}).setCancelable(false).create();
				
				dialog.show();
			}	
		}
		
		@Override
		public void handleError(Throwable th) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// Closes the dialog first, then logs the error text returned by SBankConnection before
			// the base handling runs.
			String errValue =
				SBankConnection.treatSHTTPResponseHandlerError(th,
						IhContentView.this);

			Log.e(TAG, errValue);
			super.handleError(th);
		}
	};

	@Override 
	protected void onCreate( Bundle savedInstanceState ) { 
		super.onCreate(savedInstanceState); 
		// Android only accepts window features before setContentView, which is why this call must
		// run before setIh1EditView.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setIh1EditView(); 
	} 
	
	// 사용자 정보 입력화면
	public void setIh1EditView(){ 
		setContentView(R.layout.ih1_edit_view); 
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		((TextView) findViewById(R.id.indicator_text)).setText("사용자 정보입력"); 
		// Records which layout is shown.
		viewType = "ih1_edit_view";
		
		final EditText inputJumin = (EditText)findViewById(R.id.ih2_jumin_edit);
		final EditText inputAccount = (EditText)findViewById(R.id.ih2_account_edit);

		final EditText inputAccountPwd = (EditText)findViewById(R.id.ih2_pwd_edit); 
		// Registers the password field with the keypad base class using the label and the numbers
		// 4 and 9.
		addPasswordField(inputAccountPwd, 1, "출금계좌비밀번호", 4, 9);
		
		final Button okBtn = (Button)findViewById(R.id.ih2_ok_btn);	
		
		// 화면에 대한 이벤트 처리
		okBtn.setOnClickListener( new View.OnClickListener() {
			final int NO_JUMIN = 1;
			final int INPUT_JUMIN = 2;
			final int NO_ACCOUNT = 3;
			final int INPUT_ACCOUNT = 4;
			final int NO_PWD = 5;
			final int INPUT_PWD = 6;
			
			int errCode;
			
			// 확인 버튼을 클릭했을 때 입력값을 검사하고 요청을 보낸다.  
			@Override 
			public void onClick(View v) {
				// Returns 0 when every field passes, or the code of the first failing check.
				int result = checkData();
				if(result!= 0) // Error일 때
				{
					
					// 팝업메시지를 작성한다.  
					switch(result) { 
					case NO_JUMIN: 
						errCode = R.string.ih1_err01; 
						break;
	 				case INPUT_JUMIN : 
	 					errCode = R.string.ih1_err02; 
	 					break; 
	 				
	 				case NO_ACCOUNT: 
	 					errCode = R.string.ih1_err03; 
	 					break; 
	 				case INPUT_ACCOUNT: 
	 					errCode = R.string.ih1_err04; 
	 					break; 
	 					
	 				case NO_PWD: 
	 					errCode = R.string.ih1_err05; 
	 					break; 
	 				case INPUT_PWD: 
	 					errCode = R.string.ih1_err06; 
	 					break; 
					} 
	 				// errCode is always set here, because checkData returns only 0 or one of the
	 				// six codes mapped above.
	 				dialog = new AlertDialog.Builder(IhContentView.this) 
					.setTitle("") 
					.setMessage(errCode) // 팝업메시지를 띄운다.  
					.setPositiveButton(R.string.ok, 
							new DialogInterface.OnClickListener() { 
						@Override
						public void onClick( DialogInterface dialog, int which ) { 
							// 확인 버튼을 눌렀을 때의 작업 
						} 
					} ).setCancelable(false).create();
					dialog.show();
				}else{ //에러가 없으면 요청을 보냅니다.
					String requestXml = generateXml();
					// The loading dialog opens before sending, and the handler dismisses it on
					// completion or failure.
					mProgressDialog = InLoadingDialog.show(IhContentView.this);
					excuteRequest(IhContentView.this, requestXml);
					
				}
			}
			
			// 입력값을 체크하는 함수 
			public int checkData() { 
				String jumin = inputJumin.getText().toString().trim(); 
				String account = inputAccount.getText().toString().trim();
				// Unlike the other two fields, the password is not trimmed, so its text is
				// measured as entered.
				String pwd = inputAccountPwd.getText().toString();

				// Checks run in order and the first failure wins. With both the real-name number
				// and the account empty, NO_JUMIN is returned. The real-name number must be
				// exactly 13 characters after trim, the account at least 11, and the password
				// exactly 4.
				if (jumin.equals("") ) // 실명번호가 입력되지 않았을 때
					return NO_JUMIN; 
				else if(jumin.length() != 13 )
					return INPUT_JUMIN;
				else if(account.equals("") ) // 계좌번호가 입력되지 않았을 때
					return NO_ACCOUNT; 
				else if(account.length() < 11)
					return INPUT_ACCOUNT;
				
				else if(pwd.length() == 0) // 계좌비밀번호가 입력되지 않았을 때 
					return NO_PWD; 
				else if(pwd.length() != 4 )
					return INPUT_PWD;
				else
					return 0; 
			}
			
			// XML을 만드는 함수.. C2090 , C2096 중 하나로 만든다. 
			public String generateXml(){
				
				String accountNo = inputAccount.getText().toString();
				// Safe to take three characters, since checkData has already required at least 11
				// non-blank characters.
				String topNo = accountNo.substring(0,3);
				StringBuffer requestXml = new StringBuffer("");
				
				// Example: "180123456789" (12 characters, prefix 180) goes to C2096, while
				// "1801234567890" (13 characters) or any other prefix goes to C2090.
				if((topNo.equals("180") || topNo.equals("181")) && accountNo.trim().length() ==12){
					
					telegramInfo = "C2096";
					servicePath  = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=" ;
					requestXml.append("<S_RIBC2096 requestMessage=\"S_RIBC2096\" responseMessage=\"R_RIBC2096\" serviceCode=\"C2096\">");

					requestXml.append("<업무구분 value=\"2\"/>");    
					requestXml.append("<계좌번호 value=\""+TextUtils.htmlEncode(inputAccount.getText().toString())+"\"/>");
					
					// The password element carries cryptCode wrapped in an E2K_NUM marker and
					// never the typed text. User-typed fields are HTML-encoded first.
					requestXml.append("<비밀번호 value=\"<E2K_NUM="+cryptCode+">\"/>" );   
					
					requestXml.append("<증서 value=\"1\"/>");
					requestXml.append("<은행구분 value=\"1\"/>");
					requestXml.append("<실명번호 value=\""+TextUtils.htmlEncode(inputJumin.getText().toString())+"\"/>");   				
					requestXml.append("<COM_SUBCHN_KBN value='03'/>");	
					requestXml.append("</S_RIBC2096>");
				}
				else{
					
					telegramInfo = "C2090";
					servicePath  = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=" ;
					requestXml.append("<S_RIBC2090 requestMessage=\"S_RIBC2090\" responseMessage=\"R_RIBC2090\" serviceCode=\"C2090\">");

					requestXml.append("<출금계좌번호 value=\""+TextUtils.htmlEncode(inputAccount.getText().toString())+"\"/>");
					requestXml.append("<출금계좌비밀번호 value=\"<E2K_NUM="+cryptCode+">\"/>" );
					requestXml.append("<실명번호 value=\""+TextUtils.htmlEncode(inputJumin.getText().toString())+"\"/>");		
					requestXml.append("<COM_SUBCHN_KBN value='03'/>");	
					requestXml.append("</S_RIBC2090>");
				}
				
				return requestXml.toString();
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//출금계좌비밀번호
		if (resultCode == Activity.RESULT_OK) {
			// Request 9 returns the encrypted value and a dummy string. The dummy is shown in the
			// field, so the length check in checkData measures the dummy text.
			if(requestCode == 9){
				EditText inputAccountPwd = (EditText)findViewById(R.id.ih2_pwd_edit);
				
				cryptCode = data.getStringExtra("encdata");
				dummyCode = data.getStringExtra("dummydata");
				
				inputAccountPwd.setText(dummyCode);
			}
		}	 
		// 폐기 완료시
		else if(resultCode == 300 )
		{
			if(requestCode == 2)
			{
				// Swaps in a loading layout behind the completion dialog, and confirming the
				// dialog closes this activity.
				setContentView(R.layout.in_loading2_view);
		 			
		 		// 폐기 완료 메시지를 보여준다.
				 dialog = new AlertDialog.Builder(IhContentView.this)
					.setTitle("폐기완료") 
					.setMessage(R.string.ih_complete_ment)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
						@Override
						public void onClick(DialogInterface dialog, int which) { 
							finish();
						} 
					}).setCancelable(false).create();
			 		
				// 확인을 누르면 화면을 종료한다.	 		
				 dialog.show();
				 
			}
		}
		else if(resultCode == UiStatic.RESULT_ERROR_FINISH && requestCode == 2)
		{
			// The next screen asked for both it and this screen to close.
			finish();
		}

	}
	
	
	/**
	 * Reads the customer, account and real-name numbers from the first-step reply and sets
	 * telegramInfo to C1201, which handleResponse depends on for the next reply. A missing
	 * customer or real-name element makes selectSingleNode return null and the call throw.
	 */
	public String generateRequestXmlC1201(Document doc){
		StringBuffer 					requestXml 					= new StringBuffer(""); 
		String 							userNo 						= doc.selectSingleNode("//" +"고객번호").valueOf("@value");		// 고객번호
		
		// Pads with only one zero. Example: "123456789" becomes "0123456789", but an 8-character
		// value becomes only 9 characters.
		if(userNo.length() < 10) userNo = "0" + userNo;
		
		Node   accountNode 	= doc.selectSingleNode("//" +"출금계좌번호");
		
		// The account may come back under either element name, depending on which first-step reply
		// this is.
		if(accountNode == null)
			accountNode = doc.selectSingleNode("//" +"계좌번호");
		
		String 							accountNo		= accountNode.valueOf("@value");		// 출금계좌번호
		String 							juminNo 				= doc.selectSingleNode("//" +"실명번호").valueOf("@value");		// 실명번호
		
		telegramInfo = "C1201";
		servicePath  = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=" ;
		
		requestXml.append("<S_RIBC1201 requestMessage=\"S_RIBC1201\" responseMessage=\"R_RIBC1201\" serviceCode=\"C1201\">");
		// Hyphens are removed from the account and real-name numbers before encoding.
		requestXml.append("<출금계좌번호 value=\""+TextUtils.htmlEncode(accountNo.replaceAll("-", "")) +"\"/>");		// 출금계좌번호
		requestXml.append("<고객번호 value=\""+TextUtils.htmlEncode(userNo) +"\"/>");		// 고객번호
		requestXml.append("<실명번호 value=\""+TextUtils.htmlEncode(juminNo.replaceAll("-", "")) +"\"/>");		// 실명번호
		requestXml.append("<정책코드 value=\"04\"/>");
		requestXml.append("<COM_SUBCHN_KBN value='03'/>");
		requestXml.append("</S_RIBC1201>");
			
		return requestXml.toString();
	}
	
	// 문서에서 정보를 파싱해서 Hashtable 타입으로 만드는 함수.
	public Hashtable<String,String> getDocInfo(Document xmlResponseText){
		// Walks only the direct children of the root and does not descend into nested elements.
		Hashtable<String,String>resultTable = new Hashtable<String,String>(); 
		
		Element root = xmlResponseText.getRootElement();
		Iterator<Element> i = root.elementIterator();
		
		String nodeName = "";
		
		while (i.hasNext()) {
			
			Node node = (Node)i.next();
			nodeName = node.getName();
			// Keyed by element name, so a repeated name keeps only the last value.
			resultTable.put(nodeName, node.valueOf("@value"));
		}
		
		return resultTable;
	}
	
	@Override
	public void onBackPressed() {
		// Adds nothing to the default back behavior.
		super.onBackPressed();
	}
}
