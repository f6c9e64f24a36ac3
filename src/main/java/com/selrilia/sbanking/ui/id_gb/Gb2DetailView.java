/*
 * Shows the details of one emergency-withdrawal registration, passed in as intent extras, and lets
 * the user cancel it, resend the SMS or go back. onCreate copies the extras into mUo, fills the
 * text views through realizeData and wires three bottom buttons. The cancel button opens a confirm
 * screen under request code 2. The SMS button builds an XML request with generateRequestString and
 * sends it through requestServerData, and the handler built by handlerRegister parses the reply in
 * setUiValues and then opens the notice popup via callNextProcess. onActivityResult closes this
 * screen with RESULT_OK when a child screen returns, except when the confirm screen answers
 * RESULT_NO.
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
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdGbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 긴급출금 등록 확인(조회) 상세
 */
public class Gb2DetailView extends SBankBaseView {

	private static final String TAG = "Gb2DetailView";
	
	
	private LayoutInflater mInflater;
	
	/**
	 * Built with this activity when the object is constructed, and replaced by a fresh instance on
	 * every parsed reply in setUiValues.
	 */
	IdGbTo mIdGbTo = new IdGbTo( this );
	
	/**
	 * Shared by requestServerData and both handler callbacks. Null means no loading dialog is
	 * showing, so a repeated request does not open a second one, and each path that dismisses it
	 * sets it back to null.
	 */
	InLoadingDialog myProgressDialog = null;
	
	/**
	 * Stays null until handlerRegister runs, so onCreate must call that before any button can
	 * reach requestServerData.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	
	// 전 화면에서 넘어온 정보들 값
	EmergencyWithdrawalUo mUo = null;
	
	
	/**
	 * Holds the UO read from the latest server reply; only its SMS phone number is copied back
	 * into mUo.
	 */
	EmergencyWithdrawalUo mUoReceiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		// Every later step (display, button visibility, request building, extras for the next
		// screens) reads from this one object.
		mUo = new EmergencyWithdrawalUo();
		
		setContentView(R.layout.gb2_detail_view);
		
		
		mInflater = getLayoutInflater();
		
		/** 상단 타이틀바 설정 */
		
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
        // The indicator marks step 2 of 2, and its label comes from ga_submenu_02.
        TextView tv = (TextView)findViewById(R.id.indicator_text);
        tv.setText(R.string.ga_submenu_02);

        
        // Creates the response handler before the buttons are wired, so callSms never passes a
        // null handler to executeRequest.
        handlerRegister();
        
		
        
        /**
		 * ========================================
		 * 해당 부분은 해당하는 서비스마다 데이터가 틀린다.
		 */
        
        // 서비스코드
        mUo.setServiceCode("E1703");
        
        // 전송계좌번호
		mUo.set출금계좌번호(intent.getStringExtra("sendAccountNo"));
		// 신계좌번호
		mUo.set신계좌번호(intent.getStringExtra("new_account_no_orgin"));
		// 지급일자
		mUo.set지급일자(intent.getStringExtra("pay_date"));
		// 등록취소일자
		mUo.set등록취소일자(intent.getStringExtra("register_cancel_date"));
		// 출금금액
		mUo.set출금금액(intent.getStringExtra("send_amount"));
		// 문자서비스 수신휴대폰번호
		mUo.setSms수신휴대폰번호(intent.getStringExtra("sms_phone_number"));
		// 긴급출금 등록일자
		mUo.set등록일자(intent.getStringExtra("register_date"));
		// 긴급출금 등록시각
		mUo.set등록시각(intent.getStringExtra("register_time"));
		// 등록회차
		mUo.set등록회차(intent.getStringExtra("register_number"));
		// 비밀번호 오류횟수
		mUo.set비밀번호오류횟수(intent.getStringExtra("passwd_fail_number"));
		// 지급번호
		mUo.set지급번호(intent.getStringExtra("send_number"));
		
		
		// Runs only after every extra has been copied, because it reads nothing but mUo.
		realizeData();
		
		/** 하단 버튼: 등록취소, SMS 전송, 홈으로 */
		Button bn01 = (Button)findViewById(R.id.common_bottom_btn01);
		bn01.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callCancel();
			}
		});
		Button bn02 = (Button)findViewById(R.id.common_bottom_btn02);
		bn02.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callSms();
			}
		});
		Button bn03 = (Button)findViewById(R.id.common_bottom_btn03);
		bn03.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands back the intent this screen was started with, unchanged, as the RESULT_OK
				// data.
				Intent intent = getIntent();
				Gb2DetailView.this.setResult(UiStatic.RESULT_OK,intent);
		        Gb2DetailView.this.finish();
			}
		});
		// 이미 지급되었거나 등록취소된 경우 등록취소/SMS 전송 버튼을 숨긴다.
		if(!"".equals(mUo.get지급일자()) || !"".equals(mUo.get등록취소일자() )) {
			// A non-empty pay date or cancel date hides both actions. A date the getter returns as
			// null also hides them, because "".equals(null) is false.
			bn01.setVisibility(View.GONE);
			bn02.setVisibility(View.GONE);
		}
		
	}
	
	
	
	/*
	 * SMS 전송
	 */
	public void callSms() {
		
		// Sets the same code onCreate already set, so the request tags and the executeRequest call
		// both carry E1703.
		mUo.setServiceCode("E1703");
		
		String requestXmlText = generateRequestString();
		
		// The reply goes to mXmlResponseHandler, not back to this method; nothing here runs after
		// the request is sent.
		requestServerData(requestXmlText);
		
	}
	
	
	
	/*
	 * 등록취소
	 * 등록취소 버튼을 클릭하면 확인화면으로 이동한다.
	 */
	public void callCancel() {
		// Passes the registration fields but not the pay date, the cancel date or the payment
		// number. The confirm screen answers through onActivityResult under request code 2.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GB5_CONFIRM_VIEW");
		intent.putExtra("sendAccountNo", mUo.get출금계좌번호()); 	// 출금계좌번호
    	intent.putExtra("new_account_no_orgin", mUo.get신계좌번호()); // 신계좌번호
    	intent.putExtra("send_amount", mUo.get출금금액()); 	// 출금금액
    	intent.putExtra("sms_phone_number", mUo.getSms수신휴대폰번호()); // 문자서비스 수신휴대폰번호
    	intent.putExtra("register_date", mUo.get등록일자()); // 등록일자
    	intent.putExtra("register_time", mUo.get등록시각()); // 등록시각
    	intent.putExtra("register_number", mUo.get등록회차()); // 등록회차
    	intent.putExtra("passwd_fail_number", mUo.get비밀번호오류횟수()); // 비밀번호 오류횟수
		startActivityForResult(intent, 2);
	}
	
	
	
	/**
     * 메뉴 설정
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// The base class result is returned unchanged; the MenuManager is built with this activity
    	// and the menu.
    	boolean recursivelyDispatchOptionsMenu = super.onCreateOptionsMenu(menu);
        MenuManager menuManager = new MenuManager(this, menu);
        return recursivelyDispatchOptionsMenu;
    }
    
    
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
        Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);
        
        // Any result from the notice popup, RESULT_OK or not, ends this screen with RESULT_OK and
        // passes the popup's data on.
        if (requestCode == UiStatic.REQUEST_POPUP) {
        	
        	switch (resultCode) {
        	// 홈화면으로
        	case UiStatic.RESULT_OK:
        		setResult(UiStatic.RESULT_OK,data);
        		finish();
        		return;
        		
    		default:
    			setResult(UiStatic.RESULT_OK,data);
    			finish();
    		}
        	
        } else if (requestCode == 2) {
            // From the cancel confirm screen, RESULT_NO keeps this screen open, and every other
            // code closes it with RESULT_OK and passes data on.
            switch (resultCode) {
            // 홈화면으로
        	case UiStatic.RESULT_OK:
        		setResult(UiStatic.RESULT_OK,data);
        		finish();
        		return;
        		
        	case UiStatic.RESULT_NO:
        		return;
        		
    		default:
    			setResult(UiStatic.RESULT_OK,data);
    			finish();
            }
        }
    }
	
    
    
    /**
     * 조회 결과 설정
     * 전 화면에서 넘어온 값으로 UI들을 설정한다.
     */
	public void realizeData() {
		
		// 출금 계좌번호 설정
        TextView output_text01 = (TextView)findViewById(R.id.output_text01);
        output_text01.setText(mUo.get출금계좌번호());
        
        // 출금 금액 설정
        TextView output_text02 = (TextView)findViewById(R.id.output_text02);
        // Appends the R.string.won suffix, so an amount of 50000 shows as 50000 followed by that
        // string.
        output_text02.setText(mUo.get출금금액()+getString(R.string.won));
        
        // SMS 수신 휴대폰 번호
        TextView output_text03 = (TextView)findViewById(R.id.output_text03);
        output_text03.setText(mUo.getSms수신휴대폰번호());
        
        // 등록일자
        TextView output_text04 = (TextView)findViewById(R.id.output_text04);
        output_text04.setText(mUo.get등록일자());
        
        // 등록회차
        TextView output_text05 = (TextView)findViewById(R.id.output_text05);
        output_text05.setText(mUo.get등록회차());
        
        // 비밀번호 오류횟수
        TextView output_text06 = (TextView)findViewById(R.id.output_text06);
        output_text06.setText(mUo.get비밀번호오류횟수());
        
        // 지급일자
        TextView output_text07 = (TextView)findViewById(R.id.output_text07);
        // Both dates are shown exactly as passed; onCreate uses the same values to decide whether
        // the cancel and SMS buttons appear.
        output_text07.setText(mUo.get지급일자());
        
        // 등록취소일자
        TextView output_text08 = (TextView)findViewById(R.id.output_text08);
        output_text08.setText(mUo.get등록취소일자());
        
	}
	
	
	
	/** 
	 * 인증번호 전송 안내 팝업 호출
	 */
	public void callNextProcess() {
		
		// Only the SMS number goes to the popup, and by this point setUiValues has replaced it
		// with the number from the server reply.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GB4_POPUP_VIEW");
		// SMS 수신휴대폰번호 넘기기
        intent.putExtra("sms_phone_number", mUo.getSms수신휴대폰번호());
        // REQUEST_POPUP sends the popup's result to the first branch of onActivityResult, which
        // closes this screen whatever the result code.
        startActivityForResult(intent, UiStatic.REQUEST_POPUP );
        
	}
	
	
	
	/*
	 * 핸들러 생성
	 */
	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler(){
			@Override
			public void handleResponse(HttpResponse httpResponse) {
				// Dismissed before parsing, so the loading dialog is gone whichever branch runs
				// next.
				if(myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				Document responseXmlDocument;
				try {
					// Parsing and setUiValues share one try block, so a failure in either one
					// lands in the catches below.
					responseXmlDocument = XmlUtils.analyzeHttpResponse(httpResponse, Gb2DetailView.this);
					setUiValues( responseXmlDocument );

				} catch (TransactionParsingException tpe) {
					tpe.printStackTrace();
		    		// The shared treatment runs first. Then a non-cancelable alert shows the
		    		// exception's reason message, and its OK button finishes the screen.
		    		SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Gb2DetailView.this);
		    		// dialog is the field inherited from SBankBaseView; each branch stores its
		    		// alert there before showing it.
		    		dialog = new AlertDialog.Builder(Gb2DetailView.this)
		    		.setTitle("")
		    		.setMessage(tpe.getReasonMessage())
		        	.setPositiveButton(R.string.ok,
		        			new DialogInterface.OnClickListener() {
		        		public void onClick(DialogInterface dialog, int whichButton) {
		        			Gb2DetailView.this.finish();
		        		}
		        	})
		        	.setCancelable(false)
		        	.create();
					dialog.show();
					return;
				} catch (Exception e) { // All other exceptions
					e.printStackTrace();
					// Any other failure gets the same kind of alert, with the exception's own
					// message as its text.
					SBankConnection.treatSHTTPResponseHandlerException(e, Gb2DetailView.this);
					dialog = new AlertDialog.Builder(Gb2DetailView.this)
					.setTitle("")
					.setMessage(e.getMessage())
		        	.setPositiveButton(R.string.ok,
		        			new DialogInterface.OnClickListener() {
		        		public void onClick(DialogInterface dialog, int whichButton) {
		        			Gb2DetailView.this.finish();
		        			
		        		}
		        	})
		        	.setCancelable(false)
		        	.create();
					dialog.show();
					return;
				}
			}
			@Override
			public void handleError(Throwable error) {
				if(myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				// Unlike the response path, an error shows no dialog from this class: the text
				// returned by the shared handler is only logged, and the screen closes.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Gb2DetailView.this);
				Log.e(TAG, errValue);
				Gb2DetailView.this.finish();
			}
		};
	}
	
	/**
	 * Request to server
	 * Please generate xmlText before call this method.
	 * @param xmlText
	 */
	public void requestServerData(String xmlText) {
		Log.d(TAG, "requestXmlText: "+xmlText);

		// The path ends in serviceCode=, and the service code itself is passed to executeRequest
		// as a separate argument.
		String urlParameter = "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=";
		boolean initOk = false;
		try {
			// Opened before executeRequest so it covers the whole wait. The handler or the failure
			// paths below dismiss it.
			if(myProgressDialog == null) {
				myProgressDialog = InLoadingDialog.show( Gb2DetailView.this );
			}
			// A false return is handled below as a crypto module error, and an HttpFailedException
			// is handled in the catch.
			initOk = SBankConnection.executeRequest(Gb2DetailView.this, xmlText, urlParameter, mXmlResponseHandler, mUo.getServiceCode());
		} catch (HttpFailedException e) {
			e.printStackTrace();
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			// The OK button here only closes the alert and leaves this screen open, so the SMS
			// button can be pressed again.
			dialog = new AlertDialog.Builder(Gb2DetailView.this)
    		.setTitle("")
    		.setMessage(e.getMessage())
        	.setPositiveButton(R.string.ok,
        			new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        		}
        	})
        	.setCancelable(false)
        	.create();
			dialog.show();
			return;
		}
        // An HttpFailedException has returned above with its own dialog, so this branch does not
        // run after it.
        if (!initOk) {
        	Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
        	if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
        	// Unlike the HTTP failure alert, this alert's OK button finishes the screen.
        	dialog = new AlertDialog.Builder(Gb2DetailView.this)
    		.setTitle("")
    		.setMessage(getString(R.string.lordara_crypto_error))
        	.setPositiveButton(R.string.ok,
        			new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        			Gb2DetailView.this.finish();
        		}
        	})
        	.setCancelable(false)
        	.create();
        	 dialog.show();
        }
	}
	
			
	/** 
	 * 서버에 보낼 데이터 생성
	 * @return
	 */
	public String generateRequestString() {
		// Child elements are gathered here and placed between the opening and closing tags at the
		// end.
		String returnMsg = "";	// 문자열msg

		/* 요청 전문의 시작 태그 */
		String sampleXmlText = 
   "<S_RIB"+mUo.getServiceCode()+" requestMessage=\"S_RIB"+mUo.getServiceCode()+"\" " +
   " responseMessage=\"R_RIB"+mUo.getServiceCode()+"\" " +
   " serviceCode=\"" + mUo.getServiceCode() + "\">";

		// SMS 수신 휴대폰 번호
		returnMsg+="<SMS송신휴대폰번호 " +
				" value=\""+mUo.getSms수신휴대폰번호()+"\"/>";	
		
		// 지급번호
		returnMsg+="<지급번호 " +
		         " value=\""+mUo.get지급번호()+"\"/>";

		// 확인여부
		returnMsg+="<COM_SUBCHN_KBN" +
		" value=\""+"03"+"\"/> ";	

		// 종료 태그 추가
		sampleXmlText += returnMsg + "</S_RIB"+mUo.getServiceCode()+">";
		
		// With service code E1703 the result reads <S_RIBE1703 requestMessage="S_RIBE1703"
		// responseMessage="R_RIBE1703" serviceCode="E1703">, then the SMS number, payment number
		// and COM_SUBCHN_KBN elements, then </S_RIBE1703>.
		return sampleXmlText;
	}
	
	
	/**
	 * UI에 데이터 셋팅
	 * @param xmlResponseText
	 * @throws TransactionParsingException 
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		// A fresh IdGbTo parses each reply. setGb2UiValues may throw TransactionParsingException,
		// which handleResponse catches.
		mIdGbTo = new IdGbTo( Gb2DetailView.this );
		mIdGbTo.setGb2UiValues( xmlResponseText );
		
		mUoReceiver = mIdGbTo.getUo();
		// Only the SMS number from the reply is kept, so the popup shows the number the server
		// returned rather than the one passed in.
		mUo.setSms수신휴대폰번호( mUoReceiver.getSms수신휴대폰번호() );
		
		// Opening the notice popup is the last step of a successful SMS request.
		callNextProcess();
	}
	
}
