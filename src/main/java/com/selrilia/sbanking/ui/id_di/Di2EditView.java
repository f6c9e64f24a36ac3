/*
 * Takes the 4-digit password for the card chosen on the list screen through a secure keypad,
 * checks it with the server and, on success, passes the card and its settlement-account details to
 * the next menu screen. onCreate reads the card extras and wires the password field so that the
 * first click or loss of focus registers it with the keypad only once. A RESULT_OK activity result
 * stores the encrypted value in mPwd. The bottom button validates the field, wraps mPwd into the
 * request, builds a fresh response handler and sends through sendSBankXmlReqeust; a good response
 * goes to sendData, which parses it with IdDiTo, starts the next activity and closes this one.
 * Server-side errors keep the screen open, while send failures close it.
 */
package com.selrilia.sbanking.ui.id_di;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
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
import com.selrilia.sbanking.to.IdDiTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditTransferUo;
import com.selrilia.sbanking.uo.DiTransUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/*
 * =============================================================
 * 카드 비밀번호입력 View
 * =============================================================
 */
public class Di2EditView extends NSHCKeyPadView {
    private static final String TAG = "Di2EditView";
    
	private LayoutInflater 			mInflater;
	
	/**
	 * Holds only the dummy text returned by the keypad; the encrypted password is kept in mPwd.
	 */
	EditText				 mEditText01 = null;
	
	String					 mCreditCardName = null;
	String					 mCreditCardNumber	= null;
	/**
	 * Built from mPwd on each button press and forwarded as an extra in sendData.
	 */
	String					 mClientKeypadPassword	= null;
	String					 mCardLimitDate  = null;
	String					 mCardType  = null;
	BasicUo					 mBasicUo = null;
	
	private SHTTPResponseHandler	mXmlResponseHandler= null;
	boolean					mIsFirst	= false;
	
	private CreditTransferUo 	mUo  = null;
	
	InLoadingDialog				myProgressDialog = null;
	
	/**
	 * Guards addPasswordField so that the click listener and the focus listener register the field
	 * only once between them; onCreate resets it to false.
	 */
	private boolean				mIsOnceStarted = false;
	// 보안키패드에서 전달받은 암호화 비밀번호
	private String				mPwd = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.di2_edit_view);
		mInflater = getLayoutInflater();
		
		// 이용지침 step indicator 대체
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		// 이용지침 - 제목 대체
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.di1_title);
		
		Intent intent = getIntent();
		mCreditCardName	= intent.getStringExtra("카드명");
		mCreditCardNumber	= intent.getStringExtra("카드번호");
		mCardLimitDate = intent.getStringExtra("유효기간");
		mCardType = intent.getStringExtra("카드종류");
		
		// 화면 상단 안내 텍스트
		TextView TextView01 = (TextView)findViewById(R.id.body_top_text01);
		TextView TextView02 = (TextView)findViewById(R.id.body_top_text02);
		
		TextView01.setText(mCreditCardName);
		TextView02.setText(UiIntegrityCheck.maskCardNumbers(mCreditCardNumber));
		
		// 비밀번호 4자리
		mEditText01 = (EditText) findViewById(R.id.edit01);
		mIsOnceStarted = false;
		
		// With no input type the system keyboard does not edit the field, so its text is set only
		// from the keypad result.
		mEditText01.setInputType(EditorInfo.TYPE_NULL);
		mEditText01.setClickable(true);
		mEditText01.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!mIsOnceStarted) {
					// Uses the same arguments as the focus-loss path, so whichever event comes
					// first sets the field up identically.
					addPasswordField(mEditText01,
							1,
							"카드비밀번호",
							4,
							1);

					mIsOnceStarted = true;
					
					// Re-fires the click after registration; the guard is already true, so this
					// listener does not register the field a second time.
					mEditText01.performClick();
				}
			}
		});
		
		mEditText01.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Covers the user leaving the field without having clicked it.
				if(!hasFocus){
					// 보안키패드 적용
					// 카드 비밀번호 4자리 처리!
					if(!mIsOnceStarted) {
						Log.d(TAG, "editView01 focus lost");
						addPasswordField(mEditText01,
								1,
								"카드비밀번호",
								4,
								1);
						mIsOnceStarted = true;
					}
				}
			}
		});

		// 이동
		Button bottomButton = (Button)findViewById(R.id.bottom_btn);
		bottomButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A failed check clears the field inside inputDataCheck and sends nothing.
				if (inputDataCheck()) {
					// Wraps the encrypted keypad value in the tag format the request carries; the
					// same string is later passed on in sendData.
					mClientKeypadPassword = "<E2K_NUM=" + mPwd + ">";

					Hashtable<String, String> tempTable = new Hashtable<String, String>();
					tempTable.put("svcTag", "S_RIBE2919");
					tempTable.put("신한카드번호", mCreditCardNumber);
					tempTable.put("카드비밀번호", mClientKeypadPassword);

					String requestXmlText = XmlUtils.generateRequestString(tempTable);
					
					// Must run before sending, because the current value of mXmlResponseHandler is
					// what gets passed, and before the first press it is still null.
					handlerRegister();

					sendSBankXmlReqeust("E2919", requestXmlText, null, null,
							mXmlResponseHandler);
					
				}
			}
		});
	}
	
	/**
	 * Checks the trimmed field text with checkEditText4Digits and clears the field when the check
	 * fails.
	 */
	public boolean inputDataCheck() {
		
		// 공통 적용 : 빈값체크
		if (!UiIntegrityCheck.checkEditText4Digits(this,
				mEditText01.getText().toString().trim(), "카드비밀번호")) {
			mEditText01.setText("");
			return false;
		}
		
		return true;
	}
	
	public void setUserUiValues() {
		// 뷰마다 개별속성 정의
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		
		// Any RESULT_OK is taken as the keypad's answer, whatever the request code. Request code 2
		// is checked only for other results, so, for example, RESULT_FINISH on request 2 finishes
		// the screen.
		if (resultCode == RESULT_OK) {

			// 비밀번호 
			mPwd = data.getStringExtra("encdata");
			// Putting the dummy text in the field lets the 4-digit check in inputDataCheck run on
			// it while the real value stays encrypted.
			mEditText01.setText(data.getStringExtra("dummydata"));
			
		} else if(requestCode == 2) {
			switch(resultCode) {
			case UiStatic.RESULT_FINISH:
				finish();
			}
		}
    }
	
	/*
	 * 이용지침 - 메뉴 생성
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);

		MenuManager menuMgr = new MenuManager(this, menu);
		
		return ret;
	}
		
	/**
	 * 
	 * @param transactionCode
	 * @param signData  전자서명XML Data(senddata, rdata)
	 * @param signTitle 	전자서명창 구분 타이틀
	 * @param xmlReponseHandler
	 */
	public void sendSBankXmlReqeust(String transactionCode,
			String requestXmlText,
			String signData,
			String signTitle,
			SHTTPResponseHandler xmlReponseHandler) {
	
		//은행 서버에 전문을 보낸다.
		boolean isConnectionPossible = false;

		// The dialog is shown before the try block so every catch branch can dismiss it.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		try {
			if(signData != null) {
				isConnectionPossible = SBankConnection
						.executeRequest(
								this,
								requestXmlText,
								"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
								xmlReponseHandler, signData, signTitle,
								transactionCode);
			}else {
				isConnectionPossible = SBankConnection
						.executeRequest(
								this,
								requestXmlText,
								"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
								xmlReponseHandler, transactionCode);
			}
			
		} catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Di2EditView.this).setTitle("")
					.setMessage(hfe.getMessage()).setPositiveButton(
							R.string.ok, new AlertDialog.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
		}
		
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Di2EditView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}

	/*
	 * 카드 비밀번호 Response handler 
	 */
	public void handlerRegister(){
		// Http Xml Handler 등록
		mXmlResponseHandler = new SHTTPResponseHandler() {
			// Unlike the list screen, failures here leave the screen open so the user can retry
			// the password.
			public void handleResponse(HttpResponse httpResponse) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				// Response의 Http상태 코드가 정상이 아닌경우 Exception이 발생한다.
				try {
					// Response의 XML Data를 분석한다.
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(httpResponse, Di2EditView.this);

					// xml 파싱 및 UI에 데이타 표시...
					sendData(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					tpe.printStackTrace();

					// resultCode별로 사용자의 처리가 필요한 경우 처리한다.
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
									tpe, Di2EditView.this);

					dialog = new AlertDialog.Builder(Di2EditView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(android.R.string.ok,
									new AlertDialog.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											// OK empties the field so a new password can be
											// entered; the screen stays open.
											mEditText01.setText("");
										}
									}).setCancelable(false).create();
					dialog.show();

				} catch (Exception e) {
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Di2EditView.this);
					dialog = new AlertDialog.Builder(Di2EditView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(android.R.string.ok,
									new AlertDialog.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			// Only logs the error text; the screen is not closed here.
			public void handleError(Throwable error) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				String errValue = SBankConnection
						.treatSHTTPResponseHandlerError(error,
								Di2EditView.this);
				Log.e(TAG, errValue);
			}
		};	
	}
	
	/*
	 * 카드비밀번호 체크후 선택카드의 결제계좌 정보를 전달하고 액티비티 종료
	 * @param responseXmlDocument
	 */
	public void sendData(Document responseXmlDocument) {
		// A fresh IdDiTo is created for each response, so nothing carries over from an earlier
		// attempt.
		IdDiTo uiTo = new IdDiTo(this);
		uiTo.setDi2Values(responseXmlDocument);
		
		DiTransUo tempUo = uiTo.getUo();
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DA_MENU_VIEW");
		intent.setPackage(getPackageName());
		// The card number and the wrapped password come from this screen, the card type and
		// settlement bank name, account and code come from the response, and the name and expiry
		// are passed through from the list screen.
		intent.putExtra("신한카드번호", mCreditCardNumber);
		intent.putExtra("카드비밀번호", mClientKeypadPassword);
		intent.putExtra("카드구분", tempUo.getCardType());
		intent.putExtra("카드명", mCreditCardName);
		intent.putExtra("결제은행명", tempUo.getDealBankName());
		intent.putExtra("결제계좌번호", tempUo.getDealAccount());
		intent.putExtra("결제은행코드", tempUo.getDealBankCode());
		intent.putExtra("유효기간", mCardLimitDate);
		
	    // finish right after the start removes this screen, so going back from the menu does not
	    // return to the password entry.
	    startActivityForResult(intent, 2);
	    finish();
	}
}
