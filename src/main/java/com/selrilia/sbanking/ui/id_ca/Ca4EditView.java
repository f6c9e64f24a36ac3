/*
 * Android screen that takes a reference date for the end of interest income, prefilled with the
 * day before today, and checks it when the bottom button is tapped. If the date passes, it builds
 * an XML request for service L1210 from the new account number and that date, and sends it through
 * SBankConnection while a loading dialog is shown. The registered response handler parses the
 * reply with IdCaTo, copies the interest figures into mUo and opens the CA5 confirm screen for a
 * result. That result then decides whether this screen closes. handlerRegister must run before any
 * request so mXmlResponseHandler is set when executeRequest is called.
 */
package com.selrilia.sbanking.ui.id_ca;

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
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdCaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.LoanAccountUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/***********
 * CA4 조회 항목 편집 : 이자수입종료일자를 입력받아 조회 후 CA5 확인 화면으로 이동
 *************/

public class Ca4EditView extends SBankBaseView {
	
	//변수 선언
	LoanAccountUo mUo;
	/**
	 * Replaced by a fresh instance on every parsed response in setUiValues, so no values carry
	 * over from an earlier reply.
	 */
	IdCaTo mIdCaTo = new IdCaTo(this);
	private LayoutInflater mInflater;


	//응답 받기 위한 부분 공통 사용
	InLoadingDialog myProgressDialog  = null; 
	/**
	 * Built once in onCreate by handlerRegister and passed to every executeRequest call; the
	 * request would have no callback if it were still null.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null; 
	LoanAccountUo mUoReceiver = null;

	/**
	 * Tag
	 */
	private static final String TAG = "Ca4EditView";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca4_edit_view);

		//인플레이션 하는 부분 
		mInflater = this.getLayoutInflater();

		//상단표시
		UiStatic.setUpCommonStepIndicator(this,1, 3);

		//상단 TextView 내용 바꾸기
		TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
		indicatorTextView.setText(R.string.main_view_menu_item_03);

		mUo = new LoanAccountUo(); 
		// The same code names the XML root element, its message attributes and the service
		// argument of executeRequest, so changing it here changes all three together.
		mUo.setServiceCode("L1210");

		//이전화면에서 보내온 데이터 받기
		Intent intent = getIntent();

		//전송용 변수에 이전화면 전송 데이터를 setting
		mUo.setAccountNo(intent.getStringExtra("account_no"));
		mUo.setNewAccountNo(intent.getStringExtra("new_account_no"));			
		mUo.setProductName(intent.getStringExtra("account_name"));

		//창 맨 상단 body_top 첫번째 TextView
		TextView bodyTophText01 = (TextView) findViewById(R.id.body_top_text01); 
		bodyTophText01.setText(mUo.getProductName()); 

		//창 맨 상단 body_top 두번째 TextView
		TextView bodyTophText02 = (TextView) findViewById(R.id.body_top_text02); 
		bodyTophText02.setText(mUo.getAccountNo()); 


		//기준일자 EditText, 전일 날짜로 초기화
		EditText editText01 = (EditText) findViewById(R.id.input_edittext01);				
		// The default comes from ServerSideInfo and is the previous day's date, so the user can
		// submit without typing.
		editText01.setText(ServerSideInfo.getTodayMinus1Date());

		//setHandler 하는 부분
		this.handlerRegister();

		//하단 확인 버튼(추가, 조회 상관없음)
		Button btnDetailBtn01	= (Button) findViewById(R.id.common_bottom_btn01);

		//하단 확인 버튼 클릭 했을 시
		btnDetailBtn01.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//입력 데이터 확인
				if (!inputDataCheck()) {
					// A failed check leaves the date field selected and focused, and no request is
					// sent.
					return;
				}

				//기준일자 값 가져오기
				EditText editText01 = (EditText) findViewById(R.id.input_edittext01);

				//전송용 변수 값 셋
				mUo.setInterestReceiptsFinishDate(editText01.getText().toString());					

				//Request Xml 문자열 만들기
				String requestXmlText = generateRequestString();
				//서비스전송
				requestServerData(requestXmlText);
				
			}
		});
	}

	/*
	 * 응답받은 Xml 문자열에서 결과 값을 담는 부분 !
	 * */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		// Parsing may throw TransactionParsingException before mUo is touched; the handler then
		// shows the reason instead of moving on.
		mIdCaTo = new IdCaTo(this);
		mIdCaTo.setCa4UiValues(xmlResponseText);

		// mIdCaTo는 응답이 왔을 시 설정된 값을 받는 클래스
		//응답 받은 값에서 전송용 변수에 각각 넣어주는 부분 
		mUoReceiver = mIdCaTo.getUo();

		// Only these four values are copied from the reply; the account number and product name
		// stay as received from the previous screen.
		mUo.setInterestReceiptsFinishDate(mUoReceiver.getInterestReceiptsFinishDate());
		mUo.setInterestSumAmount(mUoReceiver.getInterestSumAmount());
		mUo.setStandardInterestAmount(mUoReceiver.getStandardInterestAmount());
		mUo.setOverdueInterestAmount(mUoReceiver.getOverdueInterestAmount());
		
		// The confirm screen opens only after mUo holds the parsed interest amounts it is sent.
		callNextProcess();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu); 
		return result;
	}


	// Request XML 문자열 생성 부분
	public String generateRequestString() {
		// With service code L1210 the opening tag reads <S_RIBL1210 requestMessage="S_RIBL1210"
		// responseMessage="R_RIBL1210"  serviceCode="L1210">.
		String serviceCode_ = "<S_RIB" + mUo.getServiceCode() + " requestMessage=\"S_RIB"+mUo.getServiceCode()+"\"  responseMessage="+"\"R_RIB"+mUo.getServiceCode()+"\"  serviceCode="+"\""+mUo.getServiceCode()+"\">";
		String ca4Values = "<계좌번호 value=\"" + mUo.getNewAccountNo() + "\"/>" + "<이자수입종료일자 value=\"" + mUo.getInterestReceiptsFinishDate() + "\"/>";
		// The closing tag reuses the service code, so the root element stays balanced whatever
		// code mUo holds.
		String returnStr = serviceCode_ + ca4Values + "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> " + "</S_RIB"+mUo.getServiceCode()+">";
		return returnStr;

	}

	
	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler(){

			public void handleResponse(HttpResponse response) {
				// The loading dialog is closed before parsing, so it is gone even when parsing
				// fails and an error dialog follows.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog  = null;
				}

				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ca4EditView.this);
					

					setUiValues(responseXmlDocument); 
				} catch (TransactionParsingException tpe) { 	
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ca4EditView.this);

					dialog = new AlertDialog.Builder(Ca4EditView.this).
							setTitle("").
							setMessage(tpe.getReasonMessage()).
							setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								// Pressing OK on a parsing error closes this screen, unlike the
								// send-failure dialogs in requestServerData, which leave it open.
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							}).
							setCancelable(false).
							create();
					dialog.show();
				} catch (Exception e) { 	
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Ca4EditView.this);

					dialog = new AlertDialog.Builder(Ca4EditView.this).
							setTitle("").
							setMessage(e.getMessage()).
							setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							}).
							setCancelable(false).
							create(); 
					dialog.show();
				}
			}

			public void handleError(Throwable ex) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog  = null;
				}

				String errValue = SBankConnection.treatSHTTPResponseHandlerError(ex, Ca4EditView.this);
				Log.e(TAG, errValue);
				// A transport error is only logged after SBankConnection handles it, then the
				// screen closes.
				finish();
			}
		};
	}


	/**
	 * 타 프로그램에서 재 호출 되었을 때
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

		// Request code 2 matches the one used in callNextProcess, so only the CA5 result is
		// handled here.
		if (requestCode == 2) {
			switch (resultCode) {				

			//sub 빠져 나갈 때 상황별 부분 처리
			case UiStatic.RESULT_OK: 		

				//  완료
				setResult(UiStatic.RESULT_OK, intent);
				// The confirm screen's result intent is passed back unchanged to whichever screen
				// opened this one.
				finish();

				break;
			// RESULT_STAY keeps this screen open so the user can enter another date.
			case UiStatic.RESULT_STAY:		

				// 취소

				break;
			// Any other result, including a cancel, closes this screen without setting a result.
			default:


				finish();

				break;
			}
		}

	}


	// 서비스 전송하는 부분
	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);

		// 로딩창 생성
		if (myProgressDialog == null) {
			// Only one loading dialog is held at a time; a second send while it is showing reuses
			// it.
			myProgressDialog = InLoadingDialog.show(this); 
		}

		// 전송 및 내부에서 응답 받는 핸들러 호출
		boolean isConnectionPossible = false;
		try {
			// A false return without an exception is treated below as a crypto module failure; the
			// reply itself arrives later through mXmlResponseHandler.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mUo.getServiceCode());
		} catch (HttpFailedException e) {
			// 요청 전송 실패
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog  = null;
			}

			dialog = new AlertDialog.Builder(Ca4EditView.this).
					setTitle("").
					setMessage(e.getMessage()).
					setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							//넣어야 할 것이 있다면 넣음

						}
					}).
					setCancelable(false).
					create();
			dialog.show();
			return;
		}

		// Exception 없으나 Crypto 에러의 경우 처리
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			// 로딩창 제거
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog  = null;
			}

			dialog = new AlertDialog.Builder(Ca4EditView.this).
					setTitle("").
					setMessage(getString(R.string.lordara_crypto_error)).
					setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							//넣어야 할 것이 있다면 넣음
						}
					}).
					setCancelable(false).
					create();
			dialog.show();

			return;
		}
	}

	//화면에 보여질 Text 셋팅
	public void realizeData() {

		//선언한 값들과 엑티비티에 존재하는 TextView 연동 시킴 
		TextView RealizeTextView1 = (TextView)findViewById(R.id.output_text01);
		// Shows the values held in mUo, with the won unit appended to amounts and a percent sign
		// to the rate.
		RealizeTextView1.setText(mUo.getPrincipalAmount() + getString(R.string.won));
		
		TextView RealizeTextView2 = (TextView)findViewById(R.id.output_text02);
		RealizeTextView2.setText(mUo.getBalance() + getString(R.string.won));
		
		TextView RealizeTextView3 = (TextView)findViewById(R.id.output_text03);
		RealizeTextView3.setText(mUo.getApplyRate() + "%");
		
		TextView RealizeTextView4 = (TextView)findViewById(R.id.output_text04);
		RealizeTextView4.setText(mUo.getEndDate());		
	}
	
	
	//CA4 편집 화면 호출
	public void interestDeposit()
	{
		// Starts the CA4 edit action with the account number, new account number and product name,
		// the same extras onCreate reads.
		Intent loanIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA4_EDIT_VIEW");
		loanIntent.putExtra("account_no", mUo.getAccountNo());
		loanIntent.putExtra("new_account_no", mUo.getNewAccountNo());
		loanIntent.putExtra("account_name", mUo.getProductName());			
		
		startActivity(loanIntent);
		
	}
	
	//입력값 검사
	public boolean inputDataCheck() {

		EditText editText01 = (EditText) findViewById(R.id.input_edittext01);
		boolean returnValue = true;

		// UiIntegrityCheck gets the field text and the standard date label; a false result means
		// the date is rejected.
		if (!UiIntegrityCheck.checkEditTextCorrectUnitTitleDate(this, editText01.getText().toString(), getString(R.string.interest_deposit_standard_date))) {
			editText01.selectAll();  
			editText01.requestFocus();
			returnValue = false;
		}

		return returnValue;
	} 
	
	//다음 프로세스 부분 처리
	public void callNextProcess() {

		Intent IdCa1ConfirmIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA5_CONFIRM_VIEW");
		IdCa1ConfirmIntent.putExtra("account_no", mUo.getAccountNo());
		IdCa1ConfirmIntent.putExtra("new_account_no", mUo.getNewAccountNo());
		IdCa1ConfirmIntent.putExtra("account_name", mUo.getProductName());
		IdCa1ConfirmIntent.putExtra("interestReceiptsFinishDate",mUo.getInterestReceiptsFinishDate());
		IdCa1ConfirmIntent.putExtra("interestSumAmount", mUo.getInterestSumAmount());
		IdCa1ConfirmIntent.putExtra("standardInterestAmount", mUo.getStandardInterestAmount());
		IdCa1ConfirmIntent.putExtra("overdueInterestAmount", mUo.getOverdueInterestAmount());
		
		// Started for result with code 2 so onActivityResult can close or keep this screen based
		// on the confirm screen's outcome.
		this.startActivityForResult(IdCa1ConfirmIntent, 2);
	}
	
}
