/*
 * Shows a read-only summary of a product application held in the application's temporary set and
 * product objects, then submits it. The OK button opens a security-pass activity. When that
 * activity returns RESULT_SECURITY_PASS_OK, onActivityResult builds the D3604 body with
 * generateXml and the text to sign with createESign, installs the three response handlers, and
 * sends the signed request. Handler01 stores the parsed result in resultTable and chains a D9501
 * request when an employee number is present, and a C2316 request unless the marketing clause is
 * "1" or "2". Every path through the handlers that reaches the end of the chain calls
 * goDestination, which opens the completion screen and finishes this one, and the chained steps
 * share mServiceCode, requestXmlText, resultTable and the single loading dialog in
 * mProgressDialog.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Pi2ConfirmView extends SBankBaseView {

	private static final String TAG = "Pi1EditView";

	// 클래스 멤버변수
	private ApplicationImpl app = null;
	/**
	 * Service code for the next request, also passed to the signature screen; it starts as D3604
	 * and is reassigned to D9501 or C2316 as each chained request is sent.
	 */
	private String mServiceCode = "D3604";
	/**
	 * Loading dialog shared by the whole request chain. sendSBankXmlReqeust creates one only when
	 * this is null, so the dialog shown for D3604 stays up through D9501 and C2316 until a handler
	 * dismisses it and sets it back to null.
	 */
	InLoadingDialog mProgressDialog = null;
	/**
	 * The temporary input set and product object are captured from the application in onCreate;
	 * generateXml and createESign read both, so they rely on onCreate having run first.
	 */
	SgDataSet tempSet = null;
	SgTransUo tempUo = null;
	Hashtable<String, String> tempTable = null;
	/**
	 * Fields parsed from the D3604 response by handler01; the D9501 body reads keys such as 계좌번호
	 * and 만기일 from it, so that body can only be built after D3604 has succeeded.
	 */
	Hashtable<String, String> resultTable = null;
	/**
	 * Body of the most recent request built by generateXml, overwritten at each step of the chain.
	 */
	String requestXmlText = null;
	
	// http transaction, sbankconnection
	private SHTTPResponseHandler mXmlResponseHandler01 = null;
	/**
	 * Together with mXmlResponseHandler01 these hold the handlers for D3604 (01), C2316 (02) and
	 * D9501 (03); all stay null until registerHandler assigns them, which onActivityResult does
	 * just before the first send.
	 */
	private SHTTPResponseHandler mXmlResponseHandler02 = null;
	private SHTTPResponseHandler mXmlResponseHandler03 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* No title bar */
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		// The no-title feature is requested before setContentView because Android rejects window
		// feature requests once content has been added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pi2_confirm_view);

		app = (ApplicationImpl) getApplication();

		// HEADER 처리
		UiStatic.setUpCommonStepIndicator(this, 3,3);
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText(app.getTempUo().getProductName() + " 가입");
		
		tempSet = app.getTempSet();
		tempUo = app.getTempUo();

		//1.상품내용
		//1-1.상품명
		TextView menu01 = (TextView)findViewById(R.id.menu01);
		menu01.setText(tempUo.getProductName() + " 신규");

		//1-2.별명 : 입력값을 보여준다., 없을시에는 상품명을 보여준다.
		String nickName = tempSet.getNickName();
		TextView menu02 = (TextView)findViewById(R.id.menu02);
		// A null or empty nickname shows the product name instead.
		if (nickName == null || nickName.equals(""))
		{
			menu02.setText(tempUo.getProductName());
		}
		else
		{
			menu02.setText(nickName);
		}
		
		//1-3.상품구분
		TextView menu03 = (TextView)findViewById(R.id.menu03);
		menu03.setText(tempUo.getProductType());
		
		//1-4.가입기간
		if (!tempUo.isSubscription()) //가입기간 = 청약이면 '개월' 부분은 보여주지 않는다.
		{
			// Only non-subscription products show the contract period, so a contract value of 12
			// is shown as 12개월; subscription products hide the whole pi2_layout00 row instead.
			TextView menu04 = (TextView)findViewById(R.id.menu04);
			menu04.setText(tempSet.getContractDate() + "개월"); 
		}
		else
		{
			LinearLayout menu04 = (LinearLayout)findViewById(R.id.pi2_layout00);
			menu04.setVisibility(View.GONE);
		}
		
		//1-5.신규금액
		TextView menu05 = (TextView)findViewById(R.id.menu05);
		// The new amount is formatted by convertMoneyToWithComma, and the total row below shows
		// the same new amount, matching the equal 금액 and 합계 elements that generateXml sends.
		menu05.setText(UiIntegrityCheck.convertMoneyToWithComma(tempSet.getNewSum()) + " 원"); 
		
		//1-6.합계
		TextView menu06 = (TextView)findViewById(R.id.menu06);
		menu06.setText(UiIntegrityCheck.convertMoneyToWithComma(tempSet.getNewSum()) + " 원" ); //입력받은값

		//예금정기예금
		LinearLayout layout01 = (LinearLayout)findViewById(R.id.pi2_layout01); //월납입금액
		LinearLayout layout02 = (LinearLayout)findViewById(R.id.pi2_layout02); //예치금액
		
		// Exactly one of the two amount rows stays visible: the deposit-type text 정기예금 selects
		// pi2_layout02, and any other value selects pi2_layout01.
		if (tempUo.getDepositType().equals("정기예금"))
		{
			layout01.setVisibility(View.GONE);
			layout02.setVisibility(View.VISIBLE);
		}
		else
		{
			layout01.setVisibility(View.VISIBLE);
			layout02.setVisibility(View.GONE);
		}
		
		//1-7.자동이체 설정 여부
		if (tempUo.isAutodeposit() && tempSet.isAuto()) //자동이체 신청
		{
			//1-7-1 자동이체 시작일
			TextView menu07 = (TextView)findViewById(R.id.menu07);
			// Three auto-transfer cases. If the product allows it and the user chose it, start
			// date, end date and amount are shown and pi2_layout09 is hidden. If the product
			// allows it but it was not chosen, pi2_layout03 to 05 are hidden and pi2_layout09 is
			// left as laid out. If the product does not allow it, all four rows are hidden. The
			// same isAutodeposit and isAuto pair gates the auto-transfer elements in generateXml.
			menu07.setText( UiIntegrityCheck.convertDateToWithDot(tempSet.getAutoStartDate()) );

			//1-7-2 자동이체 종료일 
			TextView menu08 = (TextView)findViewById(R.id.menu08);
			menu08.setText( UiIntegrityCheck.convertDateToWithDot(tempSet.getAutoEndDate()) );

			//1-7-3 자동이체 금액 
			TextView menu09 = (TextView)findViewById(R.id.menu09);
			menu09.setText(tempSet.getAutoSum() + "원");

			//1-7-4 자동이체 매회차 : GONE처리
			LinearLayout layout06 = (LinearLayout)findViewById(R.id.pi2_layout09); 
			layout06.setVisibility(View.GONE);
		}
		else if (tempUo.isAutodeposit() && !tempSet.isAuto()) //자동이체는 가능하나 신청 안함.
		{
			//자동이체 부분은 DISPLAY:NONE을 해줘서 보여주지 않는다.
			LinearLayout layout03 = (LinearLayout)findViewById(R.id.pi2_layout03); //자동이체 시작일 
			LinearLayout layout04 = (LinearLayout)findViewById(R.id.pi2_layout04); //자동이체 종료일
			LinearLayout layout05 = (LinearLayout)findViewById(R.id.pi2_layout05); //자동이체 금액 
			
			layout03.setVisibility(View.GONE);
			layout04.setVisibility(View.GONE);
			layout05.setVisibility(View.GONE);
		}
		else
		{
			//자동이체 부분은 DISPLAY:NONE을 해줘서 보여주지 않는다.
			LinearLayout layout03 = (LinearLayout)findViewById(R.id.pi2_layout03); //자동이체 시작일 
			LinearLayout layout04 = (LinearLayout)findViewById(R.id.pi2_layout04); //자동이체 종료일
			LinearLayout layout05 = (LinearLayout)findViewById(R.id.pi2_layout05); //자동이체 금액
			LinearLayout layout06 = (LinearLayout)findViewById(R.id.pi2_layout09); //자동이체 매회차
			
			layout06.setVisibility(View.GONE);
			layout03.setVisibility(View.GONE);
			layout04.setVisibility(View.GONE);
			layout05.setVisibility(View.GONE);
		}
		
		
		//자동재예치 여부
		if (tempUo.isRedeposit().equals("1" ))
		{
			//여기서는 신규와 다르게 값을 입력받은 값으로 보여주도록 한다.
			TextView menu10 = (TextView)findViewById(R.id.menu10); //자동재예치
			// isRedeposit returns a string code. For "1" the row reflects the user's choice (0 no
			// redeposit, 1 principal only, anything else principal and interest), "2" and "3" show
			// fixed labels, and any other code hides pi2_layout06; createESign and generateXml
			// follow the same mapping.
			int type = tempSet.getReDeposit();
			if (type == 0)
				menu10.setText("신청안함(만기자동해지)");
			else if (type == 1)
				menu10.setText("원금만 자동재예치");
			else
				menu10.setText("원리금 자동재예치");
		}
		else if (tempUo.isRedeposit().equals("2") ){
			TextView menu10 = (TextView)findViewById(R.id.menu10); //자동재예치
			menu10.setText("원금만 자동재예치");
		}
		else if (tempUo.isRedeposit().equals("3") ){
			TextView menu10 = (TextView)findViewById(R.id.menu10); //자동재예치
			menu10.setText("원리금 자동재예치");
		}
		else //비정기예금
		{
			LinearLayout layout06 = (LinearLayout)findViewById(R.id.pi2_layout06); //자동재예치
			layout06.setVisibility(View.GONE);
		}

		//***세금우대여부
		TextView menu11 = (TextView)findViewById(R.id.menu11); //세금우대 
		// Tax code 00 shows general taxation, 01 shows tax-preferred, and any other code shows
		// tax-exempt; the same code is sent as 세금우대종류.
		String type = tempSet.getProductType();
		if (type.equals("00"))
			menu11.setText("일반과세");
		else if (type.equals("01"))
			menu11.setText("세금우대");
		else
			menu11.setText("비과세(생계형)");
		
		//****세금우대한도금액
		//현재 널인 경우도 있음 : null 일 때에는 처리 X
		if (tempSet.getTaxSum() != null && !tempSet.getTaxSum().equals("") && !tempSet.getTaxSum().equals("0"))
		{
			// The tax limit row is made visible only when the limit is non-null, non-empty and not
			// "0"; for example, a limit of 10000 is shown as 10000원.
			LinearLayout layout06 = (LinearLayout)findViewById(R.id.pi2_layout10); //세금우대한도금액
			TextView tempView = (TextView) findViewById(R.id.menu14);
			tempView.setText(tempSet.getTaxSum() + "원");
			layout06.setVisibility(View.VISIBLE);						
		}
		
		//2.출금계좌 은행 예금주 실계좌번호 
		TextView menu12 = (TextView)findViewById(R.id.menu12); //출금계좌 
		menu12.setText(tempSet.getRealAccountNo());
        // Resets the service code to D3604 so the signature screen opened from the OK button
        // receives that code as previousServiceCode.
        mServiceCode = "D3604";

		//버튼들 설정
        //1.전자서명 
        Button okBtn = (Button) findViewById(R.id.bb_btn01);
        // OK only opens the signature step; the submission itself starts when that activity
        // returns to onActivityResult.
        okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//전자서명 보는 액티비티 호출
				electronicSignature();
			}
        });
        
        //2.취소
        Button cancelBtn = (Button) findViewById(R.id.bb_btn02);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the screen without setting a result.
				finish();
			}
        });
	}

	/**
	 * Builds a request body by string concatenation. D3604 is the product opening, D9501 uses
	 * resultTable and the employee number, and any other code falls into the C2316 branch. Only
	 * values wrapped in escapeXmlAttr are entity-escaped.
	 */
	public String generateXml(String code) {
		
		String result = "";
		
		if (code.equals("D3604")) {
			
			result = "<S_RIBD3604 requestMessage=\"S_RIBD3604\" serviceCode=\"D3604\" responseMessage=\"R_RIBD3604\">";
			result = result + "<COM_SUBCHN_KBN value=\"03\"/>";
			result = result + "<상품코드 value=\"" + tempUo.getProductCode() + "\"/>";
			result = result + "<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>";
			result = result + "<거래점은행구분 value=\"1\"/>";
			result = result + "<거래점계좌번호 value=\"" + tempSet.getAccountNo() + "\"/>";
			result = result + "<금액 value=\"" + tempSet.getNewSum() + "\"/>";
			result = result + "<합계 value=\"" + tempSet.getNewSum() + "\"/>";
			result = result + "<대분류과목 value=\"04\"/>";
			result = result + "<신규계좌비밀번호 value=\"" + tempSet.getNewPwd() + "\"/>";
			result = result + "<거래구분 value=\"00\"/>"; //신규
			
			// Contract months are sent only for non-subscription products, mirroring the hidden
			// period row in onCreate and the omitted period line in createESign.
			if (tempUo.isSubscription() == false) //상품유형이 청약이 아닌 경우에만 보낸다.
				result = result + "<계약기간_개월 value=\"" + tempSet.getContractDate() + "\"/>"; // 신규인경우에만 사용
			
			result = result + "<세금우대종류 value=\"" + tempSet.getProductType() + "\"/>";
			
			//세금우대여부가 Y인경우에만 보낸다.
			if (tempUo.isInputSum())
			{
				result = result + "<세금우대한도금액 value=\"" + tempSet.getTaxSum() + "\"/>";
			}
			
			// After the interest payment method comes the cycle, which uses getInterestHold unless
			// it is null, empty or "0", in which case getSumLoof is sent; for example,
			// interestHold "0" with sumLoof "3" produces value="3".
			result = result + "<이자지급방법 value=\"" + tempUo.getInterestJob() + "\"/>";
			//이자지급회차 -> 해당 값이 있으면 해당값
			if (tempUo.getInterestHold() == null || tempUo.getInterestHold().equals("") || tempUo.getInterestHold().equals("0"))
				result = result + "<지급주기 value=\"" + tempUo.getSumLoof()+ "\"/>";
			else
				result = result + "<지급주기 value=\"" + tempUo.getInterestHold()+ "\"/>";
			
			//있는 경우에만 보낸다.
			if (tempSet.getEmplNo() != null)
				result = result + "<권유직원번호 value=\"" + escapeXmlAttr(tempSet.getEmplNo()) + "\"/>";

			//재예치 구분에 따라 보낸다.
			if (tempUo.isRedeposit().equals("1"))
			{
				// Code "1" sends the user's stored int as it is, "2" sends 1, "3" sends 2, and
				// other codes add no redeposit element, matching the labels shown on screen.
				result = result + "<재예치재원구분 value=\"" + tempSet.getReDeposit() + "\"/>";
			}
			else if (tempUo.isRedeposit().equals("2"))
				result = result + "<재예치재원구분 value=\"1\"/>";
			else if (tempUo.isRedeposit().equals("3"))
				result = result + "<재예치재원구분 value=\"2\"/>";
				
				
			result = result + "<출금계좌은행구분 value=\"1\"/>"; //은행에서만
			result = result + "<출금계좌번호 value=\"" + tempSet.getAccountNo()+ "\"/>"; 
			result = result + "<출금계좌비밀번호 value=\"" + tempSet.getAccountPwd()+ "\"/>"; 
			result = result + "<출금금액 value=\"" + tempSet.getNewSum()+ "\"/>";				

			//자동이체신청
			if (tempUo.isAutodeposit() && tempSet.isAuto())
			{
				// Auto-transfer elements are sent only when the product allows it and the user
				// chose it, and the period element is fixed at 1.
				result = result + "<자동이체은행구분 value=\"" + tempSet.getBankCode() + "\"/>";
				result = result + "<자동이체시작일 value=\"" + tempSet.getAutoStartDate() + "\"/>"; 
				result = result + "<자동이체종료일 value=\"" + tempSet.getAutoEndDate() + "\"/>";
				result = result + "<자동이체금액 value=\"" + tempSet.getAutoSum() + "\"/>";
				result = result + "<자동이체계좌 value=\"" + tempSet.getRealAccountNo() + "\"/>";
				result = result + "<자동이체주기 value=\"1\"/>";//월납 고정
			}

			// The nickname element is added whenever the nickname is non-null, including when it
			// is empty.
			if (tempSet.getNickName() != null)
				result = result + "<부제목 value=\"" + escapeXmlAttr(tempSet.getNickName())+ "\"/>";	

			//청약저축 상품의 경우에만
			if (tempUo.isSubscription())
			{
				//청약저축 필드들
				result = result + "<우편번호 value=\"" + escapeXmlAttr(tempSet.getInputPostCode())+ "\"/>";
				// Subscription-only fields are each escaped, and a null getter result becomes the
				// text null through escapeXmlAttr.
				result = result + "<청약희망주택형 value=\"" + escapeXmlAttr(tempSet.getHopeHouseType())+ "\"/>";
				result = result + "<청약희망주택면적 value=\"" + escapeXmlAttr(tempSet.getHopeHouseSize())+ "\"/>";
				result = result + "<청약주거종류 value=\"" + escapeXmlAttr(tempSet.getHouseFlag()) + "\"/>";
				result = result + "<청약주거구분 value=\"" + escapeXmlAttr(tempSet.getHouseType())+ "\"/>";
				result = result + "<청약직업구분 value=\"" + escapeXmlAttr(tempSet.getJobType())+ "\"/>";
				result = result + "<청약결혼여부 value=\"" + escapeXmlAttr(tempSet.getMerried())+ "\"/>";
				result = result + "<청약희망입주지역 value=\"" + escapeXmlAttr(tempSet.getPostNum())+ "\"/>";
				result = result + "<청약희망입주시기 value=\"" + escapeXmlAttr(tempSet.getMoveInDate())+ "\"/>";
			}
			
			//쿠폰번호 null 처리
			if (tempSet.getCouponNum() != null && !tempSet.getCouponNum().trim().equals(""))
				result = result + "<쿠폰번호 value=\"" + escapeXmlAttr(tempSet.getCouponNum())+ "\"/>";
			
			result = result + "</S_RIBD3604>";
		}
		else if (code.equals("D9501"))
		{
			// D9501 needs resultTable from the D3604 response and a non-empty employee number,
			// which handler01 checks before building this body.
			result = "<S_RIBD9501 requestMessage=\"S_RIBD9501\" serviceCode=\"D9501\" responseMessage=\"R_RIBD9501\">";
			result = result + "<COM_SUBCHN_KBN value=\"03\"/>";
			result = result + "<성명 value=\"" + ServerSideInfo.getCustomerName() + "\"/>";
			result = result + "<이메일주소 value=\"SH" + escapeXmlAttr(tempSet.getEmplNo()) + "@portal.example\"/>";
			
			//name|emplNo|productName|customerNo|accNo|sysDate|sysTime|endDate|sum
			StringBuffer tempStr = new StringBuffer("");
			// Content is a pipe-joined list in the order noted above; values are joined by string
			// concatenation, so a key missing from resultTable appears as the text null between
			// the pipes.
			tempStr.append(ServerSideInfo.getCustomerName() + "|");
			tempStr.append(tempSet.getEmplNo() + "|");
			tempStr.append(app.getTempUo().getProductName() + "|");
			tempStr.append(ServerSideInfo.getCostomerNo() + "|");
			tempStr.append(resultTable.get("계좌번호") + "|");
			tempStr.append(resultTable.get("신규일") + "|");
			tempStr.append(resultTable.get("신규시간") + "|");
			tempStr.append(resultTable.get("만기일") + "|");
			tempStr.append(resultTable.get("거래금액")); 
			
			// The joined text is escaped once as a whole; the pipe separators are not special in
			// XML and pass through unchanged.
			result = result + "<내용 value=\"" + escapeXmlAttr(tempStr.toString())+ "\"/>";
			result = result + "<서비스아이디 value=\"SRIB0022\"/>";
			result = result + "<사용자아이디 value=\"sampleuser01\"/>";
			result = result + "</S_RIBD9501>";
		}
		else //C2316
		{
			// Fallback branch for every code other than D3604 and D9501; the customer number is
			// sent in both 고객번호 and 고객번호1.
			result = "<S_RIBC2316 requestMessage=\"S_RIBC2316\" serviceCode=\"C2316\" responseMessage=\"R_RIBC2316\">";
			result = result + "<COM_SUBCHN_KBN value=\"03\"/>";
			result = result + "<업무구분 value=\"1\"/>";
			result = result + "<은행구분 value=\"1\"/>";
			result = result + "<검색구분 value=\"1\"/>";
			result = result + "<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>";
			result = result + "<고객번호1 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>";

			// Marketing consent is sent as 1 when isMarketingAgree is true and as 2 otherwise.
			if (tempSet.isMarketingAgree())
				result = result + "<마케팅활용동의여부 value=\"1\"/>";
			else
				result = result + "<마케팅활용동의여부 value=\"2\"/>";
			result = result + "<장표출력SKIP여부 value=\"1\"/>";
			
			result = result + "</S_RIBC2316>";
		}
		
		return result;
	}

	/**
	 * Replaces the five XML-special characters with entities, so a&"b becomes a&amp;&quot;b. A
	 * null argument yields "null".
	 */
	private static String escapeXmlAttr(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		// Each character is checked once; characters other than the five listed, including Korean
		// text and the pipe, are copied unchanged.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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

	public void electronicSignature()
	{
        // Starts the signature activity by its action string and hands it the current service
        // code; the outcome returns through onActivityResult with request code
        // REQUEST_SECURITY_PASS.
        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
        intent.putExtra("previousServiceCode", mServiceCode);
        startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        Log.d(TAG, "onActivityResult call... req: "+ requestCode + ", result: " + resultCode);
        
        // Request code 2 is the one goDestination uses for the completion screen;
        // RESULT_NEXT_FINISH is passed back to the caller, and any other result just closes this
        // screen.
        if (requestCode == 2)//pi2complete에서 결과가 여기로 넘어옴..
        {
            if (resultCode == UiStatic.RESULT_NEXT_FINISH)
            {
        		setResult(UiStatic.RESULT_NEXT_FINISH);
        		finish();
            }
            else
            {
            	finish();
            }
        }
        else if (requestCode == UiStatic.REQUEST_SECURITY_PASS)
        {
            // Only RESULT_SECURITY_PASS_OK continues; any other result from the signature step
            // leaves this screen open with nothing sent.
            if( resultCode == UiStatic.RESULT_SECURITY_PASS_OK ) {
            	//가입
            	requestXmlText = generateXml("D3604");

                //전자서명 데이터를 만들어 트랜잭션에 넘긴다.
                String certTrcData = createESign();

                // Handlers are created here, before sending, because sendSBankXmlReqeust receives
                // the handler reference at call time and mXmlResponseHandler01 is null until
                // registerHandler runs; the body and signature text above are built first from the
                // current tempSet and tempUo.
                registerHandler();
				
                sendSBankXmlReqeust(mServiceCode, requestXmlText, certTrcData, "신규가입",mXmlResponseHandler01);
            }
        }
    }
	
	/**
	 * 전자서명용 텍스트를 만든다.
	 * @return 서명할 텍스트
	 */
	public String createESign() {
		// Builds the text passed as signData. seqNo numbers each line in section 1 and grows only
		// when a line is added, so optional lines shift later numbers; for a subscription product
		// the period line is skipped and 적립방식 becomes (4) instead of (5).
		int seqNo = 1;
		StringBuffer eSignText = new StringBuffer("");
		
		eSignText.append("상품신규\n");
		eSignText.append("1.신청내용\n");
		eSignText.append("("+ seqNo++ + ")거래일자 : "+ServerSideInfo.getTodayDateWithDot()+"\n");
		eSignText.append("("+ seqNo++ + ")거래시간 : "+ServerSideInfo.getTodayTimeWithColon()+"\n");
		eSignText.append("("+ seqNo++ + ")예금종류 : "+tempUo.getProductName()+"\n");
		//청약저축은 가입기간 선택 없음
		if( tempUo.isSubscription() == false )
			eSignText.append("("+ seqNo++ + ")가입기간 : "+tempSet.getContractDate()+"개월\n");
		eSignText.append("("+ seqNo++ + ")적립방식 : "+tempUo.getProductType()+"\n");
		// The tax-limit line that follows needs a non-empty, non-zero limit and a tax code other
		// than 00, which is one condition more than the screen row, since that row ignores the
		// code.
		eSignText.append("("+ seqNo++ + ")세금우대 : "+tempSet.getProductTypeName()+"\n");
		//세금우대신청액이 있고 일반과세가 아닐 때만 보여준다.
		if( tempSet.getTaxSum() != null && !tempSet.getTaxSum().equals("") && !tempSet.getTaxSum().equals("0") && !tempSet.getProductType().equals("00") )
			eSignText.append("("+ seqNo++ + ")세금우대신청액 : "+tempSet.getTaxSum()+"원\n");
		// Auto-transfer lines appear only for products that allow it: four lines when the user
		// chose it, and one 신청안함 line otherwise.
		if( tempUo.isAutodeposit() ) {
			if( tempSet.isAuto() ) {
				eSignText.append("("+ seqNo++ + ")자동이체 : 신청\n");
				eSignText.append("("+ seqNo++ + ")자동이체 시작일 : "+UiIntegrityCheck.convertDateToWithDot(tempSet.getAutoStartDate())+"\n");
				eSignText.append("("+ seqNo++ + ")자동이체 종료일 : "+UiIntegrityCheck.convertDateToWithDot(tempSet.getAutoEndDate())+"\n");
				eSignText.append("("+ seqNo++ + ")자동이체 금액 : "+tempSet.getAutoSum()+"원\n");
			}
			else {
				eSignText.append("("+ seqNo++ + ")자동이체 : 신청안함\n");
			}
		}
		// Redeposit lines use the same code mapping as onCreate, and codes other than 1, 2 and 3
		// add no line.
		if( tempUo.isRedeposit().equals("1") ) {
			if( tempSet.getReDeposit() == 0 )
				eSignText.append("("+ seqNo++ + ")자동재예치 : 신청안함(만기자동해지)\n");
			else if( tempSet.getReDeposit() == 1 )
				eSignText.append("("+ seqNo++ + ")자동재예치 : 원금만 자동재예치\n");
			else
				eSignText.append("("+ seqNo++ + ")자동재예치 : 원리금 자동재예치\n");
		}
		else if (tempUo.isRedeposit().equals("2")) {
			eSignText.append("("+ seqNo++ + ")자동재예치 : 원금만 자동재예치\n");
		}
		else if (tempUo.isRedeposit().equals("3")) {
			eSignText.append("("+ seqNo++ + ")자동재예치 : 원리금 자동재예치\n");
		}
		eSignText.append("("+ seqNo++ + ")신규금액 : "+tempSet.getNewSum()+"원\n");
		eSignText.append("("+ seqNo++ + ")출금계좌번호 : "+tempSet.getRealAccountNo()+"\n");
		// Section 2 uses the fixed numbers (1) and (2), independent of seqNo.
		eSignText.append("2.상품설명서 및 약관\n");
		eSignText.append("(1)상품설명서 받기 여부 : 받음\n");
		eSignText.append("(2)약관 받기 여부 : 받음\n");
		return eSignText.toString();
	}
	
	/**
	 * 가입에 대한 Http handler 추출
	 */
	public void registerHandler() {

        	// Handles the D3604 response by parsing it, storing the result fields in resultTable,
        	// and then choosing the next step. A non-empty employee number sends D9501 through
        	// handler03. Otherwise, clause "1" or "2" ends the chain at goDestination, and any
        	// other clause sends C2316 through handler02. The loading dialog is left open whenever
        	// another request follows.
        	mXmlResponseHandler01 = new SHTTPResponseHandler() {
		    
			@Override
			public void handleResponse(HttpResponse response) {
				Document responseNewXmlDocument = null;
				try {
					responseNewXmlDocument = XmlUtils.analyzeHttpResponse(response, Pi2ConfirmView.this);
					IdSgTo tempTo = new IdSgTo(Pi2ConfirmView.this);
					resultTable = tempTo.getPi2ConfirmView(responseNewXmlDocument, app);

					//권유직원번호가 있으면 D9501 전송
					if (tempSet.getEmplNo() != null && !tempSet.getEmplNo().equals(""))
					{
					
						requestXmlText = generateXml("D9501");
						mServiceCode = "D9501";
						sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null, mXmlResponseHandler03);
					}
					else
					{
						//마케팅에 동의를 안한 상태이면 마케팅 C2316 트랜잭션을 보내지 않는다. 
						if (tempUo.getMarketingClause().equals("1") || tempUo.getMarketingClause().equals("2"))
						{
							//통신 종료
							if (mProgressDialog != null) {
				    			mProgressDialog.dismiss();
				    			mProgressDialog = null;
				    			mProgressDialog = null;
					        }
							
							//현재 가입화면으로
							goDestination();
						}
						else
						{	
							requestXmlText = generateXml("C2316");
							mServiceCode = "C2316";
							sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null, mXmlResponseHandler02);
						}
					}

				}
		        catch (TransactionParsingException tpe) {
		            Log.e(TAG, tpe.getMessage());

					// Parsing failures go through the shared treatment first, then a
					// non-cancelable dialog shows the server's reason; OK sets RESULT_ERROR_FINISH
					// before finishing.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pi2ConfirmView.this);
					// Shows message returned from server as is on the popup
					dialog = new AlertDialog.Builder(Pi2ConfirmView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									setResult(UiStatic.RESULT_ERROR_FINISH);
									finish();
								}
							})
					.setCancelable(false)
					.create();
					dialog.show();
		        } catch (Exception e) {
		            Log.e(TAG, e.getMessage());

		            // Any other exception shows its message, and OK finishes without setting a
		            // result.
		            dialog = new AlertDialog.Builder(Pi2ConfirmView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}

			}

			@Override
			public void handleError(Throwable error) {
				if (mProgressDialog != null) {
	    			mProgressDialog.dismiss();
	    			mProgressDialog = null;
		        }
		        // Transport errors dismiss the dialog, log the text returned by the shared error
		        // treatment, and close the screen.
		        String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Pi2ConfirmView.this);
		        Log.e(TAG, errValue);
		        
		        finish();
			}
		};

		//마케팅 관련....
		mXmlResponseHandler02 = new SHTTPResponseHandler() {
		    
			@Override
			public void handleResponse(HttpResponse response) {
				// Handles the C2316 response, dismissing the dialog first because this is the last
				// request in the chain. Every outcome (success, parse failure, other exception or
				// transport error) continues to goDestination, so a marketing failure does not
				// block completion.
				if (mProgressDialog != null) {
	    			mProgressDialog.dismiss();
	    			mProgressDialog = null;
	    			mProgressDialog = null;
		        }
		        
				try {
					XmlUtils.analyzeHttpResponse(response, Pi2ConfirmView.this);

					//현재 가입화면으로
					goDestination();
				}
		        catch (TransactionParsingException tpe) {
		        	Log.e(TAG, tpe.getMessage());

		        	//현재 가입화면으로
					goDestination();

		        } catch (Exception e) {
		            Log.e(TAG, e.getMessage());

		            //현재 가입화면으로
					goDestination();
				}
			}
			
			@Override
			public void handleError(Throwable error) {
				if (mProgressDialog != null) {
	    			mProgressDialog.dismiss();
	    			mProgressDialog = null;
		        }

				//현재 가입화면으로
				goDestination();
			}
		};

		//D9501 응답
		mXmlResponseHandler03 = new SHTTPResponseHandler() {
		    
			// Handles the D9501 response with the same marketing-clause rule as handler01: "1" or
			// "2" ends at goDestination, and otherwise C2316 follows. A parse or transport failure
			// skips C2316 and goes straight to goDestination.
			@Override
			public void handleResponse(HttpResponse response) {
		        
				try {
					XmlUtils.analyzeHttpResponse(response, Pi2ConfirmView.this);

					//marketing에 동의를 안한 상태이면 마케팅 C2316 트랜잭션을 보내지 않는다. 
					if (tempUo.getMarketingClause().equals("1") || tempUo.getMarketingClause().equals("2"))
					{
						//통신 종료
						if (mProgressDialog != null) {
			    			mProgressDialog.dismiss();
			    			mProgressDialog = null;
			    			mProgressDialog = null;
				        }

						//현재 가입화면으로
						goDestination();
					}
					else
					{
						//C2316 sending
						requestXmlText = generateXml("C2316");
						mServiceCode = "C2316";
						sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null, mXmlResponseHandler02);
					}
				}
		        catch (TransactionParsingException tpe) {
		        	Log.e(TAG, tpe.getMessage());

		        	//현재 가입화면으로
					goDestination();

		        } catch (Exception e) {
		            Log.e(TAG, e.getMessage());

		            //현재 가입화면으로
					goDestination();
				}
			}

			@Override
			public void handleError(Throwable error) {
				if (mProgressDialog != null) {
	    			mProgressDialog.dismiss();
	    			mProgressDialog = null;
		        }
				//현재 가입화면으로
				goDestination();
			}
		};

	}
	
	/**
	 * Sends one request. The dialog is created only when none is held, so chained calls reuse it.
	 * Non-null signData selects the signing endpoint and also passes signData and signTitle, while
	 * null selects the common endpoint, which D9501 and C2316 use.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
        Log.d(TAG, "request serviceCode: " + serviceCode);
        

        boolean isConnectionPossible = false;
		if (mProgressDialog == null) {
        	mProgressDialog = InLoadingDialog.show(this);
        }
		
		try {

            if (signData != null) {
            	isConnectionPossible = SBankConnection.executeRequest(
            		Pi2ConfirmView.this, requestXmlText, "/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode );
            } else {
            	isConnectionPossible = SBankConnection.executeRequest(
                 		Pi2ConfirmView.this, requestXmlText 					, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode );
            }
            
		} catch (HttpFailedException hfe) {
				// An HTTP failure while sending dismisses the dialog, shows the message and
				// returns, so the connection check below is skipped; OK sets RESULT_ERROR_FINISH.
				Log.e(TAG, hfe.getMessage());
		
				if (mProgressDialog != null) {
		    		mProgressDialog.dismiss();
		    		mProgressDialog = null;
				}

				dialog = new AlertDialog.Builder(Pi2ConfirmView.this)
				.setTitle("")
				.setMessage(hfe.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							setResult(UiStatic.RESULT_ERROR_FINISH);
							finish();
						}
					})
				.setCancelable(false)
				.create();
				dialog.show();
				return;
		}

            // isConnectionPossible stays false when executeRequest throws, but the
            // HttpFailedException path returns before reaching this block.
            if( !isConnectionPossible ) {
    				// When executeRequest returned false, the dialog is dismissed and the crypto
    				// error string is shown, and OK finishes without setting a result.
    				Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

				if (mProgressDialog != null) {
		    		mProgressDialog.dismiss();
		    		mProgressDialog = null;
				}

				dialog = new AlertDialog.Builder(Pi2ConfirmView.this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();

            }
        }

	/**
	 * Opens the completion screen with request code 2, then sets RESULT_NEXT_FINISH with an empty
	 * intent and finishes this activity, so the caller receives RESULT_NEXT_FINISH as soon as the
	 * completion screen starts.
	 */
	public void goDestination() {
		//가입완료 액티비티로 이동
    	Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PI2_COMPLETE_VIEW");
    	startActivityForResult(intent, 2);
    	setResult(UiStatic.RESULT_NEXT_FINISH, new Intent());
    	finish();
	}

}
