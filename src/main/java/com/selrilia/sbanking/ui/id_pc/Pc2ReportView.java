/*
 * Lets the user pick an account through a separate selection screen, shows its details and files a
 * passbook and/or seal accident report for it as the signed service request E4131. The select
 * button starts the selection activity; onActivityResult copies the returned extras into the m_
 * fields and setLayout renders them. The report button calls noCheckAction, then createESign and
 * getE4131RequestXml, and passes both to sendSBankXmlReqeust with mHandler_E4131. That handler
 * turns the response into an IdPcTo and calls goNextPage, which opens the result screen and closes
 * this one. The loading dialog in mProgressDialog is shared by the send path and the handler, and
 * each outcome path shown dismisses it.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Pc2ReportView extends SBankBaseView {
	private final String TAG = "[Pc2ReportView]";

	/**
	 * Holds at most one loading dialog. It is set back to null whenever it is dismissed, so the
	 * null checks elsewhere tell whether one is on screen.
	 */
	private InLoadingDialog mProgressDialog = null;
	
	private TextView mText_Information;	
	private LinearLayout mLayout_Account;
	private TextView mText_AccountName;
	private TextView mText_AccountNumber;
	private TextView mText_Balance;
	private TextView mText_AgencyName;
	private TextView mText_CurrencyCode;
	private TextView mText_IsReport;
	private CheckBox mCheck_ReportAccount;
	private CheckBox mCheck_ReportSign;
	private Button mButton_Select;
	private Button mButton_Report;
	private ScrollView mView_Scroll;
	
	/**
	 * Built at the end of init, after the report listener is attached; the listener reads this
	 * field only on click, so it is set by then.
	 */
	private SHTTPResponseHandler mHandler_E4131;

	// 계좌 선택 시 결과값(들)
	private String m_strAccountName = "";
	/**
	 * The selection screen returns both an old and a new account number. m_bChangeNewAccount picks
	 * which one is displayed, but getE4131RequestXml always sends the NEW one.
	 */
	private String m_strAccountNumber_OLD = "";
	private String m_strAccountNumber_NEW = "";
	private boolean m_bChangeNewAccount = false;
	private String m_strBalance = "";
	private String m_strAgencyName = "";
	private String m_strCurrencyCode = "";
		
	/**
	 * True when the chosen account already carries a passbook (or seal) report. They drive the
	 * status text and lock the matching checkbox in setLayout.
	 */
	private boolean m_bReportAccount = false;
	private boolean m_bReportSign = false;
	
	// 사용 안됨
	private boolean m_bNewInternetAccount = false;	// 인터넷뱅킹 신규 계좌 여부
	private boolean m_bEAccount = false;			// 전자통장 계좌 여부
	private boolean m_bUdream = false;				// 유드림 저축예금 계좌 여부
	
	private String m_strAccountType = "";			// 계좌유형 구분
	private String m_strExBalance = "";				// [해외만] 원화 환산금액
	private String m_strEvaluateMoney = "";			// [신탁만] 총 평가금액
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc2_report_view);
		
		init();
	}

	public void init(){
		// Step indicator 설정
    	UiStatic.setUpCommonStepIndicator(this, 1, 2);
    	TextView index_text = (TextView)findViewById(R.id.indicator_text);
    	index_text.setText(getString(R.string.pc1_menu01));
		ImageView mStepOn_image1 = (ImageView) findViewById(R.id.common_indicator_step_img1);
		mStepOn_image1.setImageResource(R.drawable.step_on);
    	
    	// 안내 정보
    	mText_Information = (TextView) findViewById(R.id.pc2_information);
    	// Rendered through Html.fromHtml below, so the br and font color tags become line breaks
    	// and red text.
    	String informationText = "[안내]" +
    			"<br><br>" +
    			"▶ " + "<font color=#ff0000>이미 통장과 인감 모두 사고신고된 계좌는 표시되지 않습니다.</font> " +
    			"(통장과 인감을 모두 분실하신 경우에는 통장 또는 인감 사고신고를 모두 체크하여 주십시오.)" +
    			"<br><br>" +
    			"▶ " + "현재 고객님에서 보유하고 계신 통장 명세입니다. " +
    			"<font color=#ff0000>인터넷에서 신규한 계좌나 실물 통장이 없는 전자통장 및 U드림 저축예금 등은 표시되지 않으며 사고 신고 등록할 수 없습니다.</font>" +
    			"<br><br>" +
    			"▶ " + "계좌 감추기 서비스에 등록하신 계좌는 표시되지 않습니다. 해당 계좌에 대한 사고신고는 영업점에서 처리하시기 바랍니다." +
    			"<br>";
    			
    	
		// html   	
	   	Spanned htmlText = Html.fromHtml(informationText);
	   	mText_Information.setText(htmlText);
			
    	// 계좌 선택
	   	mLayout_Account = (LinearLayout) findViewById(R.id.pc2_account_layout);
	   	
    	mButton_Select = (Button) findViewById(R.id.pc2_button_search);
    	mButton_Select.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				// Request code 2. onActivityResult only checks that the result code is 2, not the
 				// request code.
 				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC2_SELECT_VIEW");
				startActivityForResult(intent, 2);
 			}
		});
    	
    	// 사고신고
    	mButton_Report = (Button) findViewById(R.id.pc2_button_report);
    	mButton_Report.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				// noCheckAction shows its own dialog and returns true when no box is checked, so
 				// the empty branch just stops the send.
 				if(noCheckAction()){}
 				else{
 					// 전자서명 내용 생성
 					String eSignContents = createESign();

					// 통장/인감 사고신고 => E4131
					sendSBankXmlReqeust("E4131", getE4131RequestXml(), eSignContents, "통장/인감 신고", mHandler_E4131);
 				}
 			}
		});
    	
		// 텍스트 

    	// 계좌 명
    	mText_AccountName = (TextView) findViewById(R.id.pc2_text01);
    	// 계좌 번호
    	mText_AccountNumber = (TextView) findViewById(R.id.pc2_text02);
    	// 계좌 잔액
    	mText_Balance = (TextView) findViewById(R.id.pc2_text03);
    	// 대상구분
    	mText_AgencyName = (TextView) findViewById(R.id.pc2_text04);
    	// 통화코드
    	mText_CurrencyCode = (TextView) findViewById(R.id.pc2_text05);
    	// 사고신고여부 
    	mText_IsReport = (TextView) findViewById(R.id.pc2_text06);
    	

    	// 체크 박스
    	// 통장
    	mCheck_ReportAccount = (CheckBox) findViewById(R.id.pc2_checkbox01);
    	// 인감
    	mCheck_ReportSign = (CheckBox) findViewById(R.id.pc2_checkbox02);
    	// 스크롤
    	mView_Scroll = (ScrollView) findViewById(R.id.pc2_scroll);

     	// 레이아웃 설정 
    	setLayout();

		// E4131 응답 처리
    	mHandler_E4131 = new SHTTPResponseHandler(){
			@Override
			public void handleResponse(HttpResponse response) {
				// If analyzeHttpResponse throws, the progress dialog is not yet dismissed here;
				// the catch blocks dismiss it instead.
				try {
		            // 응답 XML 분석
		            Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Pc2ReportView.this);
					
		            if(mProgressDialog != null){
		            	mProgressDialog.dismiss();
		            	mProgressDialog = null;
		            	mProgressDialog = null;
		            }
		            
		            // 결과 페이지 전송
		            Log.e(TAG, "End E4131~~!!!");
		            
		            // IdPcTo reads the response; getPc3Result yields the code that goNextPage
		            // turns into a label.
		            IdPcTo tempTo = new IdPcTo(Pc2ReportView.this);
		            tempTo.setPc3UiValues(responseXmlDocument);
		            goNextPage(tempTo.getPc3Result());

				} catch (TransactionParsingException tpe) {
					// The parsing failure goes to SBankConnection first, then its reason message
					// is shown. An empty or null reason shows no dialog and leaves the screen
					// open.
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pc2ReportView.this);
					String msg = tpe.getReasonMessage();
					
		            if(mProgressDialog != null){
		            	mProgressDialog.dismiss();
		            	mProgressDialog = null;
		            	mProgressDialog = null;
		            }

					// Error Message
				   	if(msg != null && msg.length() > 0){
				   		// dialog is the field inherited from SBankBaseView. The dialog cannot be
				   		// cancelled, so OK, which finishes this activity, is the only way out.
				   		dialog = new AlertDialog.Builder(Pc2ReportView.this)
  						.setTitle("")
 						.setMessage(msg)
 						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
 							public void onClick(DialogInterface dialog, int which) {
 								finish();
 							}
 						})
 						.setCancelable(false)
 						.create();
  						dialog.show();
				   	}
				} catch (Exception e) {
					// Any other failure takes the same path as above, using the exception's own
					// message.
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Pc2ReportView.this);
					String msg = e.getMessage();

		            if(mProgressDialog != null){
		            	mProgressDialog.dismiss();
		            	mProgressDialog = null;
		            }
										
					// Error Message
				   	if(msg != null && msg.length() > 0){
				   		dialog = new AlertDialog.Builder(Pc2ReportView.this)
  						.setTitle("")
 						.setMessage(msg)
 						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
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
			public void handleError(Throwable throwable) {
	            // A transport error only closes the loading dialog and logs the message produced
	            // by SBankConnection.
	            if(mProgressDialog != null){
	            	mProgressDialog.dismiss();
	            	mProgressDialog = null;
	            	mProgressDialog = null;
	            }

				// Error Message
				String errorMessage = SBankConnection.treatSHTTPResponseHandlerError(throwable, Pc2ReportView.this);
				Log.e(TAG, errorMessage, throwable);
				throwable.getMessage();
		   	}			
    	};
	}
	
	/**
	 * Renders the m_ fields. A null or empty account name hides the account block and the report
	 * button, which is the state after init, because the fields start empty. Otherwise it fills
	 * the views and shows both.
	 */
	public void setLayout(){
		// 선택 계좌가 없을 경우
		if(m_strAccountName == null || m_strAccountName.equals("")){
			// 계좌 선택이 없을 경우
			mLayout_Account.setVisibility(View.GONE);
			// 신고 버튼 보이지 않으며..
			mButton_Report.setVisibility(View.GONE);
		}else{
	     	// 계좌 명
	    	mText_AccountName.setText(m_strAccountName);
	    	// 계좌 번호
	    	if(m_bChangeNewAccount)
	    		mText_AccountNumber.setText(m_strAccountNumber_NEW);
	    	else
	    		mText_AccountNumber.setText(m_strAccountNumber_OLD);
	    	// 계좌 유형에 따른 잔액 표시
	    	String temp_money="";
			// Picks which amount to show by account type. For example, type "4" shows
			// m_strEvaluateMoney; "5" or "6" shows m_strExBalance; any other type, such as "1"
			// with balance "1,000" and currency "KRW", shows m_strBalance and becomes "1,000 원".
			// With "USD" the number stays bare.
			if(m_strAccountType.equals("4"))
				temp_money = m_strEvaluateMoney;
			else if(m_strAccountType.equals("5")||
					m_strAccountType.equals("6"))
				temp_money = m_strExBalance;
			else
				temp_money = m_strBalance;
	    	// 계좌 잔액
			if(m_strCurrencyCode.equals("") || m_strCurrencyCode.equals("KRW"))
				temp_money = temp_money + " 원";

			mText_Balance.setText(temp_money);
					
	    	// 대상구분
	    	mText_AgencyName.setText(m_strAgencyName);
	    	// 통화코드
	    	mText_CurrencyCode.setText(m_strCurrencyCode);
	    	// 사고신고여부 
	    	if(m_bReportAccount == false && m_bReportSign == false){
	    		// Neither report flag is set, so plain "N" is shown in the light background
	    		// colour.
	    		mText_IsReport.setText("N");
	    		mText_IsReport.setTextColor(getResources().getColor(R.color.background_light));
	    	}else{
	    		if(m_bReportAccount)
	    			mText_IsReport.setText("통장 사고 신고 : Y");
	    		if(m_bReportSign)
	    			mText_IsReport.setText("인감 사고 신고 : Y");
	    		// Red marks that at least one report already exists.
	    		mText_IsReport.setTextColor(Color.RED);
	    	}

			// 사고신고여부 값이 '예' 일 경우 => 신고접수 체크 비활성화
			if(m_bReportAccount){
				// An already reported item is locked: it is not clickable and is drawn as
				// l_checkbox_d_on. setChecked(false) clears any tick left from a previously
				// selected account. The drawable is set after it, so the listener's off image does
				// not win.
				mCheck_ReportAccount.setClickable(false);
				makeCheckEvent(mCheck_ReportAccount);
				mCheck_ReportAccount.setChecked(false);
				mCheck_ReportAccount.setButtonDrawable(R.drawable.l_checkbox_d_on);
			}else{
				// An item that is not reported is re-enabled and reset to unchecked with the off
				// image, ready for the user.
				mCheck_ReportAccount.setClickable(true);
				makeCheckEvent(mCheck_ReportAccount);
				mCheck_ReportAccount.setChecked(false);
				mCheck_ReportAccount.setButtonDrawable(R.drawable.l_checkbox_off);
			}
			if(m_bReportSign){
				mCheck_ReportSign.setClickable(false);
				makeCheckEvent(mCheck_ReportSign);
				mCheck_ReportSign.setChecked(false);
				mCheck_ReportSign.setButtonDrawable(R.drawable.l_checkbox_d_on);
			}else{
				mCheck_ReportSign.setClickable(true);
				makeCheckEvent(mCheck_ReportSign);
				mCheck_ReportSign.setChecked(false);
				mCheck_ReportSign.setButtonDrawable(R.drawable.l_checkbox_off);
			}
			
			// 레이아웃 보여주기
			mLayout_Account.setVisibility(View.VISIBLE);
			mButton_Report.setVisibility(View.VISIBLE);
			// Posted so the scroll runs after the newly visible block has been laid out. Scrolling
			// at once would not reach the new bottom.
			mView_Scroll.post(new Runnable() {
                @Override
                public void run() {
                	mView_Scroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
		}		
	}
	
	/**
	 * Swaps the checkbox image to match its checked state. Each call replaces the box's previous
	 * listener, so calling it again on every setLayout does not stack listeners.
	 */
	public void makeCheckEvent(final CheckBox tempBox){
		tempBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					tempBox.setButtonDrawable(R.drawable.l_checkbox_on);
				else
					tempBox.setButtonDrawable(R.drawable.l_checkbox_off);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code, for example backing out of selection, keeps the previous
		// selection and layout. Extras are read by the fixed keys "00" to "14".
		if (resultCode == 2) {
			// 계좌 선택에 대한 결과값(들)
			m_strAccountName = data.getExtras().getString("00");
			m_strAccountNumber_OLD = data.getExtras().getString("01");
			m_strAccountNumber_NEW = data.getExtras().getString("02");
			m_bChangeNewAccount = data.getExtras().getBoolean("03");
			m_strBalance = data.getExtras().getString("04");
			m_strAgencyName = data.getExtras().getString("05");
			m_strCurrencyCode = data.getExtras().getString("06");
			m_bReportAccount = data.getExtras().getBoolean("07");
			m_bReportSign = data.getExtras().getBoolean("08");
			
			m_bNewInternetAccount = data.getExtras().getBoolean("09");
			m_bEAccount = data.getExtras().getBoolean("10");
			m_bUdream = data.getExtras().getBoolean("11");
			// Keys "12" to "14" feed the balance choice in setLayout.
			m_strAccountType = data.getExtras().getString("12");
			m_strExBalance = data.getExtras().getString("13");
			m_strEvaluateMoney = data.getExtras().getString("14");
			
			setLayout();
		}
	}
	
	/**
	 * Returns true and shows a notice when neither box is checked. The notice's OK only closes the
	 * dialog and leaves the screen as is.
	 */
	public boolean noCheckAction(){
		boolean ret = false;
		// 사고 신고 할 항목이 없을 경우
		if(mCheck_ReportAccount.isChecked() == false && mCheck_ReportSign.isChecked() == false){
			ret = true;
			dialog = new AlertDialog.Builder(Pc2ReportView.this)
			.setTitle("")
			.setMessage("신고할 항목을 체크하여 주십시오.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();			
		}
		
		return ret;
	}	
	/**
	 * Builds the text the user signs: a heading, then items numbered 1 to 3, then the displayed
	 * account name and number, then what is reported. Both boxes give "사고신고 : 통장, 인감", and seal
	 * only gives "사고신고 : 인감". noCheckAction has already ensured at least one box is checked.
	 */
	public String createESign(){

		int cnt = 1;
		StringBuffer tempString = new StringBuffer("");

		tempString.append("통장/인감 사고신고를 신청합니다.\n");

		int addNum = 0;
		// cnt + addNum++ uses the value before the increment, so the three items get 1, 2 and 3.
		tempString.append((cnt + addNum++) + ". 신청일자 : " + ServerSideInfo.getTodayDateWithDot() + "\n");
		
		// Time 처리
		tempString.append((cnt + addNum++) + ". 거래시간 : " + ServerSideInfo.getTodayTimeWithColon() + "\n");
		
		tempString.append((cnt + addNum++) + ". 신청내용" + "\n");
		tempString.append("예금명 : " + mText_AccountName.getText().toString() + "\n");
		tempString.append("계좌번호 : " + mText_AccountNumber.getText().toString() + "\n");
		tempString.append("사고신고 : ");
		if(mCheck_ReportAccount.isChecked()){
			tempString.append("통장");
		}								
		if(mCheck_ReportSign.isChecked()){
			if(mCheck_ReportAccount.isChecked()){
				tempString.append(", 인감");
			}
			else{
				tempString.append("인감");
			}
		}								
		
		return tempString.toString();
	}
	
	/**
	 * Maps the checkbox pair to the 등록해제코드: both gives 12005, passbook only gives 12007, and seal
	 * only gives 12006. goNextPage maps the same three codes back to labels.
	 */
	public String getE4131RequestXml(){
		String code = null;
		if(mCheck_ReportAccount.isChecked()  && mCheck_ReportSign.isChecked())
			code = "12005";		// 통장 인감 등록
		else if(mCheck_ReportAccount.isChecked() && !mCheck_ReportSign.isChecked())
			code = "12007";		// 통장 등록
		else if(!mCheck_ReportAccount.isChecked() && mCheck_ReportSign.isChecked())
			code = "12006";		// 인감 등록
		
		// The selected NEW account number fills both the 거래점용계좌번호 and 계좌번호 elements. 기준일자 is
		// today's date from ServerSideInfo.
		String reqMsg1 = "<S_RIBE4131 requestMessage=\"S_RIBE4131\" serviceCode=\"E4131\" responseMessage=\"R_RIBE4131\">" +
            	 "<거래점용은행구분 value=\"1\"/>" +
        		 "<거래점용계좌번호 value=\"" + m_strAccountNumber_NEW + "\"/>" +
            	 "<대상구분 value=\"1\"/>" +
        		 "<계좌번호 value=\"" + m_strAccountNumber_NEW + "\"/>" +        	 
            	 "<업무구분 value=\"1\"/>" +
        		 "<등록해제코드 value=\"" + code + "\"/>" +
            	 "<신고유형 value=\"2\"/>" +
        		 "<기준일자 value=\"" + ServerSideInfo.getTodayDate() + "\"/>";
                			
		// The closing part adds the COM_SUBCHN_KBN element and ends the S_RIBE4131 root.
		String reqMsg2 = "<COM_SUBCHN_KBN value=\"03\"/>" +
	       			"</S_RIBE4131>";
		
		return reqMsg1 + reqMsg2;
	}

	/**
	 * Shows a fresh loading dialog, replacing any open one. With eSignContents it posts to the
	 * signView path, passing the sign text and title; with null it posts to the common service
	 * path. The reply arrives later through xmlReponseHandler.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String postDataXMLString, String eSignContents, String title, SHTTPResponseHandler xmlReponseHandler){
		
		boolean result = false;
		
		if(mProgressDialog == null){
			mProgressDialog = InLoadingDialog.show(this);	
		}else{
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
			mProgressDialog = InLoadingDialog.show(this);
		}
		
		try{
			if(eSignContents != null)
				result = SBankConnection.executeRequest(this, postDataXMLString, "/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=", xmlReponseHandler,eSignContents, title, serviceCode );
			else
				result = SBankConnection.executeRequest(this, postDataXMLString, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
		}catch(HttpFailedException hfe){
			Log.e(TAG, hfe.getMessage());
			// Set to true so the crypto error branch below is skipped and only this message is
			// shown. Its OK sets RESULT_ERROR_FINISH before closing.
			result = true;
			
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(Pc2ReportView.this)
  			.setTitle("")
 			.setMessage(hfe.getMessage())
 			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog, int which) {
 					Pc2ReportView.this.setResult(UiStatic.RESULT_ERROR_FINISH);
 					finish();
 				}
 			})
 			.setCancelable(false)
 			.create();
  			dialog.show();
		}
		
		// A false return from executeRequest means the request was not sent. The user sees the
		// crypto error text, and OK closes the screen.
		if(!result){
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
	    	
	    	dialog = new AlertDialog.Builder(Pc2ReportView.this)
  			.setTitle("")
 			.setMessage(getString(R.string.lordara_crypto_error))
 			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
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
	 * Passes the displayed account number as I_PC_01 and a label for the result code as I_PC_02. A
	 * code other than the three known ones sends an empty label. finish() removes this screen, so
	 * Back does not return to it.
	 */
	public void goNextPage(String code){
		String tempCode = "";
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC3_RESULT_VIEW");
		intent.putExtra("I_PC_01", mText_AccountNumber.getText().toString());
		
		if(code.equals("12005"))
			tempCode = "통장분실, 인감분실";
		else if(code.equals("12007"))
			tempCode = "통장분실";
		else if(code.equals("12006"))
			tempCode = "인감분실";
		
		intent.putExtra("I_PC_02", tempCode);
		startActivity(intent);
		
		finish();
	}
}
