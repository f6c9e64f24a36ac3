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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ca3Adapter;
import com.selrilia.sbanking.to.IdCaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.LoanAccountUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Loan account detail screen shown as a single step. Account fields come from the launching
 * intent, and one query is sent from onCreate. Its reply fills the summary text views and the
 * transaction list.
 */
public class Ca3DetailView extends SBankBaseView {

	//변수 선언
	LoanAccountUo mUo;
	IdCaTo mIdCaTo  = new IdCaTo(this);
	private LayoutInflater mInflater;

	//응답 받기 위한 부분 공통 사용
	InLoadingDialog myProgressDialog  = null; 
	private SHTTPResponseHandler mXmlResponseHandler = null; 
	LoanAccountUo mUoReceiver = null;

	//항목 조회하는 부분 LiestView
	ListView mDepositList = null;

	/**
	 * Tag
	 */
	private static final String TAG = "Ca3DetailView";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca3_detail_view);

		//인플레이션 하는 부분 
		mInflater = this.getLayoutInflater();

		//상단표시 (step 1 of 1) 
		UiStatic.setUpCommonStepIndicator(this, 1, 1);

		//상단 TextView 내용 바꾸기
		TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
		indicatorTextView.setText(R.string.main_view_menu_item_03);

		// 인플레이션 대상 찾기
		mInflater = this.getLayoutInflater();
		//리스트 뷰 찾기
		mDepositList = (ListView) findViewById(R.id.ca3_list);
		//전송용 변수 저장하는 유오 생성
		mUo = new LoanAccountUo();
		//이전화면에서 보내온 데이터 받기
		Intent intent = getIntent();


		//전송용 변수에 이전화면 전송 데이터를 setting
		mUo.setAccountNo(intent.getStringExtra("account_no"));
		// The request XML is built from new_account_no, while the screen shows account_no.
		mUo.setNewAccountNo(intent.getStringExtra("new_account_no"));
		mUo.setProductName(intent.getStringExtra("account_name"));
		mUo.setBalance(intent.getStringExtra("balance"));
		mUo.setServiceCode(intent.getStringExtra("service_code"));
		mUo.setStartDate(intent.getStringExtra("startDate"));
		mUo.setEndDate(intent.getStringExtra("endDate"));
		mUo.setApplyRate(intent.getStringExtra("applyRate"));

		//상단 body_top 두번째 TextView에 계좌번호 표시
		TextView bodyTophText02 = (TextView) findViewById(R.id.body_top_text02);
		bodyTophText02.setText(mUo.getAccountNo());
		
		// This replaces the instance created at field initialisation, so each screen starts from a
		// fresh IdCaTo.
		mIdCaTo = new IdCaTo(this);
		//setHandler 하는 부분
		this.handlerRegister();

		//Request Xml 문자열 만들기
		String requestXmlText = generateRequestString();

		//서비스전송
		this.requestServerData(requestXmlText);
		//하단 확인 버튼(추가, 조회 상관없음)
		Button btnDetailBtn01	= (Button) findViewById(R.id.common_bottom_btn01);

		//하단 확인 버튼 클릭 했을 시
		btnDetailBtn01.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//현화면 종료
				finish();
			}
		});
	}

	/*
	 * 응답받은 Xml 문자열에서 결과 값을 담는 부분 !
	 * */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {

		// A TransactionParsingException thrown here reaches handleResponse, which shows the reason
		// dialog and leaves the views unchanged.
		mIdCaTo.setCa3UiValues(xmlResponseText);
		// mIdCaTo는 응답이 왔을 시 설정된 값을 받는 클래스
		//응답 받은 값에서 전송용 변수에 각각 넣어주는 부분 
		mUoReceiver = mIdCaTo.getUo();
	
		// The intent's balance, rate and end date are replaced by the reply's values. Only the
		// account numbers, product name, service code and start date keep their intent values.
		mUo.setBalance(mUoReceiver.getBalance());
		mUo.setSendAvailableAmount(mUoReceiver.getSendAvailableAmount());
		mUo.setLoanApprovalAmount(mUoReceiver.getLoanApprovalAmount());
		mUo.setApplyRate(mUoReceiver.getApplyRate());
		mUo.setEndDate(mUoReceiver.getEndDate());
		
		
		//조회 건수 저장
		this.mUo.setTotalCount(mUoReceiver.getTotalCount());

		//전송용 변수 값 주입이 끝난 후 실제 ListView에 보여질 값 이 저장된 변수를 위에서 인플레이션한 값으로  Adapter에서 생성하여 ListView 셋팅 !!  
		Ca3Adapter adapter = new Ca3Adapter(this, R.layout.loan_menu, mIdCaTo.getUiListValues());

		//ListView 헤더 인플레이션
		View header = mInflater.inflate(R.layout.ca3_header, null);
		// On platform versions before 4.4, addHeaderView has to come before setAdapter.
		mDepositList.addHeaderView(header);
		
		mDepositList.setAdapter(adapter); 

		//화면에 보여질 텍스트 셋팅
		realizeData();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu); 
		return result;
	}

	
	// Request XML 문자열 생성 부분
	public String generateRequestString() {
		// These fixed values go into every request unchanged; no user input affects them.
		String accountSelect = "1";
		String queryCount = "10";
		String queryPeriod = "1";
		String rearrange = "1";


		// The element and message names are derived from the service code. For example, L1210
		// gives <S_RIBL1210 requestMessage="S_RIBL1210" responseMessage="R_RIBL1210"
		// serviceCode="L1210">. A null code is concatenated as the text "null".
		String serviceCode_ = "<S_RIB" + mUo.getServiceCode() + " requestMessage=\"S_RIB"+mUo.getServiceCode()+"\"  responseMessage="+"\"R_RIB"+mUo.getServiceCode()+"\"  serviceCode="+"\""+mUo.getServiceCode()+"\">";
		// Values are inserted into the attributes without escaping.
		String ca1Values = "<계좌번호 value=\"" + mUo.getNewAccountNo() + "\"/>" + "<은행구분 value=\"" + accountSelect +"\"/>"+ "<조회기간구분 value=\"" + queryPeriod + "\"/>"+ "<조회건수 value=\"" + queryCount+"\"/>" + "<정렬구분 value=\"" + rearrange+ "\"/>"; 



		// The closing tag is built from the same service code as the opening tag, so the two
		// always match.
		String returnStr = serviceCode_ + ca1Values + "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> " + "</S_RIB"+mUo.getServiceCode()+">";

		return returnStr;
	}


	//응답 받았을 때 부분 처리 하는아 
	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler(){
			public void handleResponse(HttpResponse response) {
				// The loading dialog is dismissed before parsing, so it closes on success and on
				// failure alike. Nulling it lets the next request create a new one.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog  = null;
				}

				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ca3DetailView.this);

					setUiValues(responseXmlDocument); 
				} catch (TransactionParsingException tpe) { 	
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ca3DetailView.this);

					// Pressing OK only closes the alert; the screen stays open.
					dialog = new AlertDialog.Builder(Ca3DetailView.this).
							setTitle("").
							setMessage(tpe.getReasonMessage()).
							setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									//넣어야 할 것이 있다면 넣음
								}
							}).
							setCancelable(false).
							create();
					dialog.show();
				} catch (Exception e) { 	
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Ca3DetailView.this);

					dialog = new AlertDialog.Builder(Ca3DetailView.this).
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
				}

			}

			// Transport errors get the shared treatment and are logged. No dialog is built here,
			// and the screen stays open.
			public void handleError(Throwable ex) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog  = null;
				}

				String errValue = SBankConnection.treatSHTTPResponseHandlerError(ex, Ca3DetailView.this);
				Log.e(TAG, errValue);
			}
		};
	}


	/**
	 * 타 프로그램에서 재 호출 되었을 때
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

		// Only result 201 under request code 2 re-sends the query, built from mUo again.
		if (requestCode == 2) {
			switch (resultCode) {					
			//sub 빠져 나갈 때 상황별 부분 처리
			case UiStatic.RESULT_OK:
				String startDate = data.getStringExtra("startDate");				
				String endDate = data.getStringExtra("endDate");
				Log.d(TAG, "startDate: " + startDate);
				Log.d(TAG, "endDate: " + endDate);				

				//Request Xml 문자열 만들기
				String requestXmlText = generateRequestString();

				//서비스전송
				this.requestServerData(requestXmlText);

				break;
			default:
				break;
			}
		}
	}


	// 서비스 전송하는 부분
	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);

		// 로딩창 생성
		if (myProgressDialog == null) {
			// An already showing loading dialog is reused, so a repeated request never stacks a
			// second one.
			myProgressDialog = InLoadingDialog.show(this); 
		}

		// 전송 및 내부에서 응답 받는 핸들러 호출
		boolean isConnectionPossible = false;
		try {
			// A false return without an exception is handled below as a crypto module failure. The
			// reply itself arrives later through mXmlResponseHandler.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mUo.getServiceCode());
		} catch (HttpFailedException e) {
			// 요청 전송 실패
			Log.e(TAG, e.getMessage());
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog  = null;
			}

			dialog = new AlertDialog.Builder(Ca3DetailView.this).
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

			dialog = new AlertDialog.Builder(Ca3DetailView.this).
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
		TextView RealizeTextView = (TextView)findViewById(R.id.body_top_text01);
		RealizeTextView.setText(mUo.getProductName());

		TextView Body_topText01 = (TextView)findViewById(R.id.output_text01); 
		TextView Body_topText02 = (TextView)findViewById(R.id.output_text02); 
		TextView Body_topText03 = (TextView)findViewById(R.id.output_text03); 
		TextView Body_topText04 = (TextView)findViewById(R.id.output_text04); 
		TextView Body_topText05 = (TextView)findViewById(R.id.output_text05); 
		LinearLayout NoDataView = (LinearLayout)findViewById(R.id.no_trade_data_view);

		// Amounts are shown as received, with the won suffix appended. A null value would display
		// as "null" followed by the suffix.
		Body_topText01.setText(mUo.getBalance() + getString(R.string.won));
		Body_topText02.setText(mUo.getSendAvailableAmount() + getString(R.string.won));
		Body_topText03.setText(mUo.getLoanApprovalAmount() + getString(R.string.won));
		Body_topText04.setText(mUo.getApplyRate()+"%");
		Body_topText05.setText(mUo.getEndDate());

		
		//= 0 이면 거래내역 없음 표시
		if(mUo.getTotalCount() == 0)
		{
			// The no-data view is only ever made visible here. With one or more rows it keeps the
			// visibility set by the layout.
			NoDataView.setVisibility(View.VISIBLE);
		}
	}
}
