/*
 * Runs a two-request deposit termination flow on one keypad-enabled screen. onCreate builds a
 * first XML request (D3281 for full termination, D3285 for partial, chosen by the intent's boolean
 * extra) and sends it with the first handler. That handler parses the reply into tempUo and fills
 * the screen through setUiValue. When the user presses next, the password field is checked and a
 * signature screen is opened; a successful result from it triggers a second, signed request (D3282
 * or D3286) built from tempUo and mPwd, and that request's handler opens the completion screen.
 * mServiceCode, tempUo, mPwd and mProgressDialog are shared across these steps, so their order
 * matters.
 */
package com.selrilia.sbanking.ui.id_ob;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdHjTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.HjTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 예금 해지 확인 화면을 구현한 class
 */
public class Hj1ConfirmView extends NSHCKeyPadView {
	private static final String TAG = "Hj1ConfirmView";
	
	//일반적으로 xml처리를 하는 동안 보여주는 다이얼로그 관련 변수
	private InLoadingDialog mProgressDialog = null;
	//이전 화면에서 받아서 할당한 계좌번호
	String mAccountNo = null;
	//이전 화면에서 받아서 할당한 일부해지금액
	String mPartSum = null;
	//계좌비밀번호 입력 필드
	EditText mPwdField = null;
	//업데이트 된 계좌비밀번호 값을 저장하는 변수(본 변수값을 서버로 전송)
	private String mPwd = null;
	//전체해지 여부를 저장하는 변수(true면 전체, false면 일부)
	boolean mIsTotal = false;
	//xml을 parsing하여 구조화한 객체를 임시 저장하는 객체
	HjTransUo tempUo = null;
	//서버로 요청하기 위한 서비스 코드
	private String mServiceCode = null;
	//첫번째 요청(해지 조회)의 응답 handler
	private SHTTPResponseHandler mXmlResponseHandler01 = null;
	//두번째 요청(해지 실행)의 응답 handler
	private SHTTPResponseHandler mXmlResponseHandler02 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/**
		 * View 초기 Setting
		 */
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hj1_confirm_view);

		//인디케이터 초기 설정
		UiStatic.setUpCommonStepIndicator(
				this, 2, 2);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.hj0_title);
		
		/**
		 * 이전 뷰에서 계좌번호, 일부해지금액 return
		 */
		Intent bfrIntent = getIntent();
		// Both extras are read once here and later copied verbatim into the request XML; a missing
		// extra stays null and is concatenated as the text null.
		mAccountNo = bfrIntent.getStringExtra("계좌번호");
		mPartSum = bfrIntent.getStringExtra("일부해지금액");
		
		/**
		 * 계좌비밀번호의 입력 form 객체를 생성
		 */
		mPwdField = (EditText) findViewById(R.id.menu4_input);
		// The 1 passed here matches case 1 in onActivityResult, where the keypad output is written
		// to mPwdField and mPwd.
		addPasswordField(mPwdField, 1, "계좌비밀번호", 4, 1);
		
		/**
		 * 전달받은 전체해지 여부에 따라 전체해지와 일부해지로 구분하여
		 * 첫번째 서버로 전달할 xml를 만들고 전송함
		 */
		mIsTotal = bfrIntent.getBooleanExtra("전체해지", false);
		//서버에서 받은 xml을 handle하기 위한 클래스 객체를 만들어 놓음
		registerHandler();
		
		// registerHandler has already run, so mXmlResponseHandler01 is non-null when it is passed
		// to the send below.
		String code = null;
		// A missing extra leaves mIsTotal false, so the partial code D3285 is used;
		// generateXmlText also stores the chosen code in mServiceCode, which the send below and
		// electronicSignature read.
		if(mIsTotal) {
			code = generateXmlText("D3281");
		} else {
			//일부해지 해당 xml 만들고 전송
			code = generateXmlText("D3285");
		}
		/**
		 * 위의 함수로 만든 xml과 약속된 서비스 코드를 첨부 
		 * xml을 처리한 결과를 받는 handler(SHTTPResponseHandler) 객체를 매핑한 후 
		 * 서버로 전송하는 함수를 호출
		 */
		sendSBankXmlReqeust(mServiceCode, code, null, null, mXmlResponseHandler01);
		
		
	}
	
	/**
	 * 서버로 xml 요청을 전송하는 함수
	 * sign data가 있으면 전자서명 경로로 함께 전송
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle,
			SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		// Only one progress dialog is kept, and one still open is reused rather than stacked; the
		// response and error paths dismiss it and null the field so the next send creates a fresh
		// one.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}
		boolean isConnectionPossible = false;
		try {
		// A non-null signData selects the signView path and forwards signData and signTitle;
		// otherwise the plain path is used, with serviceCode passed alongside the path in both
		// cases.
		if (signData != null) {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);
		} else {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
		}
		} catch(HttpFailedException hfe) {
			// A failed HTTP call dismisses the progress dialog and shows the exception message in
			// a non-cancelable dialog whose OK closes this screen.
			Log.e(TAG, hfe.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			// Returning here keeps the check below from also firing, since isConnectionPossible is
			// still false after the exception and would show a second dialog.
			return;
		}
		
		// A false result from executeRequest is handled like a failure: the same dismissal and
		// closing dialog, but with the fixed crypto-error string.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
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
	 * 서비스 코드에 맞는 요청 xml 문자열을 만드는 함수
	 * 
	 * @param code
	 * @return
	 */
	private String generateXmlText(String code) {
		// Storing the code here is a side effect the rest of the class relies on: onCreate sends
		// mServiceCode, and electronicSignature forwards it as previousServiceCode.
		mServiceCode = code;
		StringBuffer result = new StringBuffer("");
		// The root element name and the request and response message names are all derived from
		// the code. For example, D3281 gives root S_RIBD3281 with responseMessage R_RIBD3281,
		// closed by the matching tag appended at the end.
		result.append("<S_RIB"+code+" requestMessage=\"S_RIB"+code+"\" responseMessage=\"R_RIB"+code+"\" serviceCode=\""+code+"\">");
		result.append("<COM_SUBCHN_KBN value=\"03\"/>");
		// Only the four codes below add body elements; any other code yields just the root and its
		// channel element. D3285 and D3281 carry no password, while D3286 and D3282 add mPwd and
		// set 해지조회 to 0.
		if(code.equals("D3285")) {
			result.append("<계좌번호 value=\""+mAccountNo+"\"/>");
			result.append("<은행구분 value=\"1\"/>");
			result.append("<거래점용계좌번호 value=\""+mAccountNo+"\"/>");
			result.append("<거래점용은행구분 value=\"1\"/>");
			result.append("<해지조회 value=\"2\"/>");
			result.append("<해지거래구분 value=\"1\"/>");
			result.append("<계산서생략 value=\"1\"/>");
			result.append("<일부해지구분 value=\"1\"/>");
			result.append("<일부해지금액 value=\""+mPartSum+"\"/>");
			result.append("<전액구분 value=\"1\"/>");
			// 기준일자 is sent only with the two codes built in onCreate, taken from ServerSideInfo
			// when the XML is built.
			result.append("<기준일자 value=\""+ServerSideInfo.getTodayDate()+"\"/>");
		} else if(code.equals("D3286")) {
			result.append("<계좌번호 value=\""+mAccountNo+"\"/>");		
			result.append("<은행구분 value=\"1\"/>");
			result.append("<거래점용계좌번호 value=\""+mAccountNo+"\"/>");
			result.append("<거래점용은행구분 value=\"1\"/>");
			// mPwd already carries its E2K_NUM wrapper from onActivityResult, so it is inserted as
			// is.
			result.append("<비밀번호2 value=\""+mPwd+"\"/>");	  //해지시
			result.append("<해지조회 value=\"0\"/>");			//해지시
			result.append("<해지거래구분 value=\"1\"/>");
			result.append("<계산서생략 value=\"1\"/>");
			result.append("<일부해지구분 value=\"1\"/>");
			result.append("<일부해지금액 value=\""+mPartSum+"\"/>");
			result.append("<전액구분 value=\"2\"/>");			
		} else if(code.equals("D3281")) {
			result.append("<계좌번호 value=\""+mAccountNo+"\"/>");
			result.append("<은행코드 value=\"1\"/>");
			result.append("<계산서생략 value=\"1\"/>");
			result.append("<해지조회 value=\"2\"/>");
			result.append("<해지조회구분 value=\"1\"/>");
			result.append("<전액구분 value=\"1\"/>");
			result.append("<기준일자 value=\""+ServerSideInfo.getTodayDate()+"\"/>");
		} else if(code.equals("D3282")) {
			result.append("<계좌번호 value=\""+mAccountNo+"\"/>");
			result.append("<은행코드 value=\"1\"/>");
			result.append("<비밀번호2 value=\""+mPwd+"\"/>");		//해지시
			result.append("<계산서생략 value=\"1\"/>");
			result.append("<해지조회 value=\"0\"/>");			//해지시
			// D3282 depends on the first reply: tempUo must already hold the parsed confirm data,
			// whose real sum and receiving account are sent back here.
			result.append("<연동입금금액1 value=\""+tempUo.getRealSum()+"\"/>");	//해지시
			result.append("<연동입금계좌번호1 value=\""+tempUo.getRecvAccountNo()+"\"/>"); //해지시
			result.append("<해지조회구분 value=\"1\"/>");
			result.append("<전액구분 value=\"2\"/>");
			result.append("<기부구분 value=\"0\"/>");
		}
		result.append("</S_RIB"+code+">");
		return result.toString();
	}
	
	
	/**
	 * 키패드로 입력한 계좌비밀번호를 update하고
	 * 전자서명 화면의 결과에 따라 해지 요청을 전송하는 함수
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Keypad results arrive with RESULT_OK. The signature branch below is reached only when
		// resultCode is not RESULT_OK, so it relies on the signature result codes differing from
		// RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The field shows the keypad's dummy text, which inputDataCheck measures, while
				// the encrypted value is wrapped in the E2K_NUM marker and kept in mPwd for the
				// signed request XML.
				mPwdField.setText(data.getStringExtra("dummydata"));
				mPwd = "<E2K_NUM=" + data.getStringExtra("encdata") + ">";
				break;
			}
		} else if (requestCode == UiStatic.REQUEST_SECURITY_PASS){ //전자서명
			if(resultCode == UiStatic.RESULT_SECURITY_PASS_OK){     //전자서명 완료
				//전자서명 화면 리턴처리
				
				if(mIsTotal){
					// The execution code replaces the inquiry code in mServiceCode;
					// generateXmlText then stores the same value again.
					mServiceCode = "D3282";
				} else {
					mServiceCode = "D3286";
				}
				
				String requestXmlText = generateXmlText(mServiceCode);
				// The signing text is built from tempUo, so it shows the figures from the first
				// reply, and the title passed with it matches that text's first line in each mode.
				String eSignData = generateESingText();

				sendSBankXmlReqeust(mServiceCode, requestXmlText, eSignData, mIsTotal == true ? "상품 해지" : "예금 일부해지 신청", mXmlResponseHandler02);
			} else { //전자서명 취소
				// A cancelled signature only drops any progress dialog; the screen stays open so
				// the user can press next again.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
			}
		}
		
	}
	
	/**
	 * 서버에서 전송받은 xml을 handle하기 위한 handler객체를 만드는 함수
	 */
	public void registerHandler() {
		// The first handler takes the inquiry reply. It closes the progress dialog before parsing,
		// stores the parsed confirm data in tempUo and renders it. A parse failure ends the screen
		// with RESULT_STAY after the user acknowledges; other exceptions, including number parse
		// errors raised while summing rows in setUiValue, end it without setting a result.
		mXmlResponseHandler01 = new SHTTPResponseHandler() {
			
			@Override
			public void handleResponse(HttpResponse response) {
				try {
	                if (mProgressDialog != null) {
	    				mProgressDialog.dismiss();
	    				mProgressDialog = null;
	    				mProgressDialog = null;
	    			}
					
					Document responseNewXmlDocument = XmlUtils.analyzeHttpResponse(response, Hj1ConfirmView.this);
					Log.e(TAG, ":::::1:::::");
					IdHjTo tempTo = new IdHjTo(Hj1ConfirmView.this);
					Log.e(TAG, ":::::2:::::");
					//전달받은 해지관련 정보를 HjTransUo에 저장.
					tempUo = tempTo.getHj1Confirm(responseNewXmlDocument);
					Log.e(TAG, ":::::3:::::");
					
					/**
					 * 해지정보를 화면에 표시
					 */
					setUiValue(tempUo);
					
					
				} catch (TransactionParsingException tpe) { 
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Hj1ConfirmView.this);
					dialog = new AlertDialog.Builder(Hj1ConfirmView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							setResult(UiStatic.RESULT_STAY);
							finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}catch (Exception e) {
					Log.e(TAG, e.getMessage());
					dialog = new AlertDialog.Builder(Hj1ConfirmView.this)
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
			public void handleError(Throwable th) {
                if (mProgressDialog != null) {
    				mProgressDialog.dismiss();
    				mProgressDialog = null;
    				mProgressDialog = null;
    			}
				// Transport errors are handed to SBankConnection; the returned text is only
				// logged, and the screen closes.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Hj1ConfirmView.this);
				Log.e(TAG, errValue);
				finish();
			}
		};
		
		
		
		// The second handler takes the signed execution reply and replaces tempUo with the
		// completion data parsed by getHj3Complete.
		mXmlResponseHandler02 = new SHTTPResponseHandler() {
			
			@Override
			public void handleResponse(HttpResponse response) {
				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Hj1ConfirmView.this);
					tempUo = null;
					IdHjTo tempTo = new IdHjTo(Hj1ConfirmView.this);
					tempUo = tempTo.getHj3Complete(responseXmlDocument);
					
					// Everything the completion screen shows goes through extras; the list extras
					// come from convertStringArray, so an empty list is sent as a null array.
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_HJ3_COMPLETE_VIEW");
					intent.putExtra("계좌번호", tempUo.getAccountNo());
					intent.putExtra("전액해지", mIsTotal);
					
					intent.putExtra("총수령액", tempUo.getTotalSum());
					intent.putExtra("실수령액", tempUo.getRealSum());
					
					
					intent.putExtra("지급항목", convertStringArray(tempUo.getInterestListTitle()));
					intent.putExtra("지급내용", convertStringArray(tempUo.getInterestListComment()));
					
					intent.putExtra("공제항목", convertStringArray(tempUo.getDeductListTitle()));
					intent.putExtra("공제내용", convertStringArray(tempUo.getDeductListComment()));
					
					// finish follows right away, so this screen is removed once the completion
					// screen has been started.
					startActivityForResult(intent, 2);
					
					
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}
					
					finish();
					
				} catch (TransactionParsingException tpe) { 
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Hj1ConfirmView.this);
					// Unlike the first handler, a parse failure here keeps the screen open: OK
					// dismisses the progress dialog and clears the password field so the user can
					// enter it and sign again.
					dialog = new AlertDialog.Builder(Hj1ConfirmView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
								mProgressDialog = null;
							}
							mPwdField.setText("");
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}catch (Exception e) {
					Log.e(TAG, e.getMessage());
					dialog = new AlertDialog.Builder(Hj1ConfirmView.this)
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
			public void handleError(Throwable th) {
                if (mProgressDialog != null) {
    				mProgressDialog.dismiss();
    				mProgressDialog = null;
    				mProgressDialog = null;
    			}
				// Same transport error handling as the first request: log the treated message and
				// close.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Hj1ConfirmView.this);
				Log.e(TAG, errValue);
				finish();
			}
		};
		
	}
	
	/**
	 * 서버에서 전달받은 해지정보를 유저가 조회하도록 UI의 해당 field에 값할당 및
	 * 다음단계로 넘어갈 수 있도록 button click 이벤트 정의하는 함수
	 * 
	 * @param inputUo
	 */
	public void setUiValue(HjTransUo inputUo){
		TextView tempView = null;
		Log.e(TAG, "start~~");
		
		// The fixed TextViews are filled directly from the parsed confirm data; only the tax,
		// after-tax and real-sum values get the 원 suffix here.
		tempView = (TextView)findViewById(R.id.hj1_bj_outText01);
		tempView.setText(inputUo.getDepositType());
		tempView = (TextView)findViewById(R.id.hj1_bj_outText02);
		tempView.setText(inputUo.getAccountNo());
		tempView = (TextView)findViewById(R.id.hj1_bj_outText03);
		tempView.setText(inputUo.getStartDate());
		tempView = (TextView)findViewById(R.id.hj1_bj_outText04);
		tempView.setText(inputUo.getEndDate());
		tempView = (TextView)findViewById(R.id.hj1_bj_outText05);
		tempView.setText(inputUo.getCommitTax());
		
		tempView = (TextView)findViewById(R.id.hj1_bj_outText06);
		tempView.setText(inputUo.getmTax()+"원");
		tempView = (TextView)findViewById(R.id.hj1_bj_outText07);
		tempView.setText(inputUo.getTaxAfter()+"원");
		
		tempView = (TextView)findViewById(R.id.hj1_bj_outText08);
		tempView.setText(inputUo.getpStartDate());
		tempView = (TextView)findViewById(R.id.hj1_bj_outText09);
		tempView.setText(inputUo.getpEndDate());
		
		tempView = (TextView)findViewById(R.id.hj1_bj_outText13);
		tempView.setText(inputUo.getRealSum()+"원");
		
		tempView = (TextView)findViewById(R.id.hj1_bj_outText15);
		tempView.setText(inputUo.getRecvAccountNo());
		
		// The interest and deduction rows are appended to their layouts, so calling setUiValue a
		// second time would add every row again.
		makeInterestField(inputUo.getTotalSum(), inputUo.getInterestListTitle(), inputUo.getInterestListComment());
		
		makeDeductField(inputUo.getDeductListTitle(), inputUo.getDeductListComment());
		
		Button nextBtn = (Button)findViewById(R.id.next_btn);
		// The listener is attached only here, so the next button does nothing until the first
		// reply has been shown.
		nextBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//인터넷으로 신규한 예금만 해지 가능하므로 해당여부 확인 후 안내창 띄워주기
				if(tempUo.isInternet()){
					// The password check runs first, and the signature screen opens only if it
					// passes.
					if(inputDataCheck()){
						electronicSignature();
					}
				}else{
					
					// Accounts not flagged by isInternet get a fixed refusal message, and its OK
					// closes the screen with RESULT_FINISH.
					dialog = new AlertDialog.Builder(Hj1ConfirmView.this)
					.setTitle("")
					.setMessage("[해지불가]-영업점에서 신규한 예금은 영업점에서 해지 가능합니다.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							setResult(UiStatic.RESULT_FINISH);
							finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
			}
		});
		Button cancelBtn = (Button)findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 지급항목 정보를 동적으로 add하고 합계를 표시해주는 함수
	 * 
	 * @param inputSum
	 * @param inputList1
	 * @param inputList2
	 */
	public void makeInterestField(String inputSum, ArrayList<String> inputList1, ArrayList<String> inputList2) {
		// Each list index becomes a gray separator, a left-aligned title from inputList1 and a
		// right-aligned amount from inputList2, so inputList2 must be at least as long as
		// inputList1.
		LinearLayout field = (LinearLayout)findViewById(R.id.interestField);
		TextView tempView1 = null;
		TextView tempView2 = null;
		ImageView lineView = null;
		// The displayed total is summed from the row amounts themselves.
		Long tempSum = 0L;
		for(int i=0; i<inputList1.size(); i++) {
			lineView = new ImageView(this);
			lineView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			lineView.setBackgroundResource(R.drawable.line_gray);
			field.addView(lineView);
			
			tempView1 = new TextView(this);
			tempView1.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tempView1.setPadding(
					convertDipToPx(2), 
					convertDipToPx(2), 
					convertDipToPx(2), 
					convertDipToPx(2));
			tempView1.setTextColor(R.color.shinhan_box_first);
			tempView1.setGravity(Gravity.LEFT);
			tempView1.setText(inputList1.get(i));
			field.addView(tempView1);
			
			tempView2 = new TextView(this);
			tempView2.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tempView2.setPadding(
					convertDipToPx(2), 
					convertDipToPx(2), 
					convertDipToPx(2), 
					convertDipToPx(2));
			tempView2.setTextColor(Color.BLACK);
			tempView2.setGravity(Gravity.RIGHT);
			tempView2.setText(inputList2.get(i)+"원");
			// Commas are stripped before parsing. For rows 1,200 and 300 the sum becomes 1500 and
			// is shown in hj1_bj_outText11 after convertMoneyToWithComma; a non-numeric amount
			// throws NumberFormatException.
			tempSum = tempSum + Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(inputList2.get(i)));
			field.addView(tempView2);
		}
		TextView menu11 = (TextView)findViewById(R.id.hj1_bj_outText11);
		menu11.setText(UiIntegrityCheck.convertMoneyToWithComma(""+tempSum) + "원");
	}
	
	/**
	 * 공제항목(세금) 정보를 동적으로 add하고 합계를 표시해주는 함수
	 * 
	 * @param inputList1
	 * @param inputList2
	 */
	public void makeDeductField(ArrayList<String> inputList1, ArrayList<String> inputList2) {
		// Uses the same row layout as makeInterestField, with the deduction sum written to
		// hj1_bj_outText17.
		TextView totalView = (TextView)findViewById(R.id.hj1_bj_outText17);
		long totalVal = 0L;
		LinearLayout field = (LinearLayout)findViewById(R.id.deductField);
		TextView tempView1 = null;
		TextView tempView2 = null;
		ImageView lineView = null;
		for(int i=0; i< inputList1.size(); i++){
			lineView = new ImageView(this);
			lineView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			lineView.setBackgroundResource(R.drawable.line_gray);
			field.addView(lineView);
			
			tempView1 = new TextView(this);
			tempView1.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tempView1.setPadding(
					convertDipToPx(2), 
					convertDipToPx(2), 
					convertDipToPx(2), 
					convertDipToPx(2));
			tempView1.setTextColor(R.color.shinhan_box_first);
			tempView1.setGravity(Gravity.LEFT);
			tempView1.setText(inputList1.get(i));
			field.addView(tempView1);
			
			tempView2 = new TextView(this);
			tempView2.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tempView2.setPadding(
					convertDipToPx(2), 
					convertDipToPx(2), 
					convertDipToPx(2), 
					convertDipToPx(2));
			tempView2.setTextColor(Color.BLACK);
			tempView2.setGravity(Gravity.RIGHT);
			tempView2.setText(inputList2.get(i)+"원");
			totalVal += Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(inputList2.get(i)));
			field.addView(tempView2);
		}
		// With empty lists no rows are added, and the total shows 0 formatted with the 원 suffix.
		totalView.setText(UiIntegrityCheck.convertMoneyToWithComma(""+totalVal)+"원");
	}
	
	public void goCompleteView(HjTransUo inputUo) {
	}
	
	/**
	 * dp px 환산 함수
	 * 
	 * @param dip
	 * @return
	 */
	public int convertDipToPx(float dip){
        // density is the dp-to-pixel scale. Adding 0.5 before the cast rounds to the nearest
        // pixel: 2 dp at density 1.5 gives 3.0 + 0.5 = 3.5, cast to 3, and at density 2.0 gives
        // 4.5, cast to 4.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
	
	/**
	 * 입력받은 계좌비밀번호 check 함수
	 * 
	 * @return
	 */
	public boolean inputDataCheck(){
		boolean result = true;
		// The check reads the visible field text, not mPwd. Empty text and any length other than 4
		// each show a message whose OK sets RESULT_STAY but leaves the screen open.
		if(mPwdField.getText().toString().equals("")){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage("계좌비밀번호를 입력해주십시오.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					setResult(UiStatic.RESULT_STAY);
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			result = false;
		}else if(mPwdField.getText().toString().length() != 4) {
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage("계좌비밀번호는 4자리를 입력해 주십시오.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					setResult(UiStatic.RESULT_STAY);
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			result = false;
		}		
		return result;
	}
	
	/**
	 * 전자서명 원문 생성 함수
	 * 
	 * @return
	 */
	public String generateESingText(){
		// Both variants list facts from tempUo under numbered labels, headed by the current date
		// and time. The partial variant adds 일부해지금액 from getTotalSum, while the full variant adds
		// 적용과세 instead.
		StringBuffer result = new StringBuffer("");
		if(!mIsTotal){
			result.append("예금 일부해지 신청\n");
			result.append("(1)거래일자: "+ServerSideInfo.getTodayDateWithDot()+"\n");
			result.append("(2)거래시간: "+ServerSideInfo.getTodayTimeWithColon()+"\n");
			result.append("(3)예금종류: "+tempUo.getDepositType()+"\n");
			result.append("(4)계좌번호: "+tempUo.getAccountNo()+"\n");
			result.append("(5)신규일자: "+tempUo.getStartDate()+"\n");
			result.append("(6)만기일자: "+tempUo.getEndDate()+"\n");
			result.append("(7)일부해지금액: "+tempUo.getTotalSum()+"원\n");
			result.append("(8)공제세금: "+tempUo.getmTax()+"원\n");
			result.append("(9)세금후차감이자: "+tempUo.getTaxAfter()+"원\n");
			result.append("(10)소득시작일: "+tempUo.getpStartDate()+"\n");
			result.append("(11)소득종료일: "+tempUo.getpEndDate()+"\n");
		}else{
			result.append("상품 해지\n");
			result.append("(1)거래일자: "+ServerSideInfo.getTodayDateWithDot()+"\n");
			result.append("(2)거래시간: "+ServerSideInfo.getTodayTimeWithColon()+"\n");
			result.append("(3)예금종류: "+tempUo.getDepositType()+"\n");
			result.append("(4)계좌번호: "+tempUo.getAccountNo()+"\n");
			result.append("(5)신규일자: "+tempUo.getStartDate()+"\n");
			result.append("(6)적용과세: "+tempUo.getCommitTax()+"\n");
			result.append("(7)만기일자: "+tempUo.getEndDate()+"\n");
			result.append("(8)공제세금: "+tempUo.getmTax()+"원\n");
			result.append("(9)세금후차감이자: "+tempUo.getTaxAfter()+"원\n");
			result.append("(10)소득시작일: "+tempUo.getpStartDate()+"\n");
			result.append("(11)소득종료일: "+tempUo.getpEndDate()+"\n");
			
		}
		return result.toString();
	}
	
	/**
	 * 전자서명 인증서 입력 Activity intent call 함수
	 */
	public void electronicSignature() {
        // mServiceCode still holds the inquiry code here, D3281 or D3285, since onActivityResult
        // switches it only after signing succeeds.
        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
        intent.putExtra("previousServiceCode", mServiceCode );
        startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
	}
	
	public String[] convertStringArray(ArrayList<String> inputList) {
		String[] resultArr = null;
		// An empty list yields null rather than an empty array; otherwise the elements are copied
		// in order.
		if(inputList.size() == 0){
			
		}else{
			resultArr = new String[inputList.size()];
			for(int i=0; i<inputList.size(); i++) {
				resultArr[i] = inputList.get(i);
			}
			return resultArr;
		}
		return resultArr;
	}
	
}
