/*
 * Activity that shows the detail of one plan. On creation it reads the launching intent's extras,
 * builds an XML request for service code E3700 from them, and sends it through SBankConnection
 * with a loading dialog up. The asynchronous responseHandler parses the reply and fills the screen
 * through setUiValues. Every failure path dismisses the loading dialog and either shows a
 * non-cancelable dialog whose OK button finishes the activity, or finishes directly.
 * mProgressDialog is shared between the sending code and the handler.
 */
package com.selrilia.sbanking.ui.id_qa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.selrilia.sbanking.to.IdQaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Qa3DetailView extends SBankBaseView {

	private static final String TAG = "Qa3DetailView";
	private LayoutInflater mInflater;
	private ApplicationImpl app = null;
	/**
	 * Created in sendRequestXml only while null. Every outcome path dismisses it and sets it back
	 * to null, so the next request opens a fresh one.
	 */
	private InLoadingDialog mProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so these two calls
		// keep this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.qa3_detail_view );
		
		app = (ApplicationImpl) getApplication();
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this,0,0);
		TextView tv = (TextView)findViewById(R.id.indicator_text);
		tv.setText("퇴직연금 상세조회");
		
		Intent intent = getIntent();
		// The top-right button is made visible only when the "제도구분코드" extra is neither "1" nor
		// "4". For example, "2" shows it and "4" leaves it as the layout defines it.
		if (!intent.getStringExtra("제도구분코드").equals("1") && !intent.getStringExtra("제도구분코드").equals("4")) {			
			// 우측상단 입금버튼 생성
			Button mTopRightBtn = (Button) findViewById(R.id.common_top_right_btn01);
			mTopRightBtn.setVisibility(View.VISIBLE);
			mTopRightBtn.setText("입금");
			mTopRightBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Six extras are copied from this activity's intent. Two are renamed on the
					// way: "제도구분코드" is passed as "제도구분" and "계좌번호" as "부담금통합계좌번호".
					Intent intent = getIntent();
					Intent newIntent = new Intent(
							"com.selrilia.sbanking.intent.action.ACTION_QF2_EDIT_VIEW");
					newIntent.putExtra("플랜번호", intent.getStringExtra("플랜번호"));
					newIntent.putExtra("가입자번호", intent.getStringExtra("가입자번호"));
					newIntent.putExtra("제도구분", intent.getStringExtra("제도구분코드"));
					newIntent.putExtra("플랜명", intent.getStringExtra("플랜명"));
					newIntent.putExtra("가입자명", intent.getStringExtra("가입자명"));
					newIntent.putExtra("부담금통합계좌번호", intent.getStringExtra("계좌번호"));
					startActivity(newIntent);
					// The result is set before finish() so the caller receives RESULT_OK, and this
					// screen leaves the back stack once the next one starts.
					setResult(UiStatic.RESULT_OK);
					finish();
				} 
			});
			
		}
		
		// Built from the same extras as the top-right button uses. The reply arrives later in
		// responseHandler, which fills the views.
		String strRequestXml = generateRequestXml("E3700", intent.getStringExtra("플랜번호"), intent.getStringExtra("가입자번호"), intent.getStringExtra("제도구분코드")); 
		sendRequestXml("E3700", strRequestXml,responseHandler);
	}
	
	/**
	 * Opens the loading dialog and hands the request to SBankConnection.executeRequest together
	 * with the service-code path. A thrown HttpFailedException shows its message. A false return
	 * means no connection could be made and shows the crypto error text. In both cases, pressing
	 * OK finishes the activity.
	 */
	public void sendRequestXml(String serviceCode,
			String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}
		boolean isConnectionPossible = false;
		
		try {
			isConnectionPossible = SBankConnection.executeRequest(
					this,
					requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
					xmlResponseHandler, serviceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			
			// dialog is not declared in this class, so it is a field inherited from SBankBaseView.
			dialog = new AlertDialog.Builder(Qa3DetailView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,		//확인
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			// Returning here matters because isConnectionPossible is still false. Without it the
			// check below would show a second dialog.
			return;
		}
		
		// 암호화 모듈 오류 등으로 연결할 수 없는 경우 화면에서 처리
		if (!isConnectionPossible) {			
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Qa3DetailView.this).setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok,		//확인
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			
		}
	}
	
	/**
	 * Wraps the request in a root element named "S_RIB" plus the code. Only "E3700" adds body
	 * fields. For a code "X" the result is <S_RIBX requestMessage="S_RIBX"
	 * responseMessage="R_RIBX" serviceCode="X"><COM_SUBCHN_KBN value="03"/></S_RIBX>. The
	 * parameters are concatenated as given, so a null planNo appears as the text "null".
	 */
	public String generateRequestXml(String serviceCode, String planNo, String userNo, String type) {
		StringBuffer buff = new StringBuffer("");
		buff.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode + "\" " +
				"responseMessage=\"R_RIB" + serviceCode + "\" serviceCode=\"" + serviceCode + "\">");
		buff.append("<COM_SUBCHN_KBN value=\"03\"/>");
		
		//의뢰전문정보
		if (serviceCode.equals("E3700")) {
			buff.append("<서비스ID value=\"SRPW765000Q0\"/>");
			buff.append("<고객구분 value=\"3\"/>");
			buff.append("<플랜번호 value=\"" + planNo + "\"/>");
			buff.append("<가입자번호 value=\"" + userNo + "\"/>");
			
			buff.append("<제도구분 value=\"" + type + "\"/>");
			buff.append("<페이지인덱스 value=\"1\"/>");
			buff.append("<전체조회건수 value=\"0\"/>");
			buff.append("<페이지패치건수 value=\"500\"/>");
			buff.append("<예비필드 value=\"\"/>");
			
		}
		
		buff.append("</S_RIB" + serviceCode + ">");
		
		return buff.toString();
	}
	
	
	/**
	 * On success, handleResponse fills the views before dismissing the loading dialog. If
	 * setUiValues throws, the generic Exception branch below still dismisses the dialog and shows
	 * the message.
	 */
	private SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
		
			Document responseXmlDocument;
			try {
				responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Qa3DetailView.this);
				setUiValues(responseXmlDocument);
				
				if (null != mProgressDialog) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getMessage());
				if (null != mProgressDialog) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				// 기타거래 예외처리 함수
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Qa3DetailView.this);
				
				
				dialog = new AlertDialog.Builder(Qa3DetailView.this).setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok,		//확인
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setCancelable(false).create();
				dialog.show();

			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				
				if (null != mProgressDialog) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				// Same order as the parsing branch, but the dialog shows e.getMessage() instead of
				// a reason message.
				SBankConnection.treatSHTTPResponseHandlerException(e, Qa3DetailView.this);
				
				dialog = new AlertDialog.Builder(Qa3DetailView.this).setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok,		//확인
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
				
			}

		 }

	     // Unlike the other failure paths, no dialog is shown. The text returned by
	     // SBankConnection is only logged, and the activity closes at once.
	     public void handleError(Throwable error) {
			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Qa3DetailView.this);
			// 로그만 출력하고 화면 종료
			Log.e(TAG, errValue);
			finish();
	    }        
	 };
	 
	 /**
	  * Parses the response into a Hashtable through IdQaTo. The plan name comes from the intent
	  * and the user name from ServerSideInfo, not from the response. A key missing from the table
	  * returns null. Where a unit is appended, that null becomes the text "null" followed by the
	  * unit.
	  */
	 public void setUiValues(Document document) {
		 IdQaTo id = new IdQaTo();
		 Hashtable<String, String> data = id.parsingXml(document);
		 Intent intent = getIntent();
		 
		 TextView tvPlanName = (TextView) findViewById(R.id.qa3_plan_name);
		 tvPlanName.setText(intent.getStringExtra("플랜명"));
		 
		 TextView tvUserName = (TextView) findViewById(R.id.qa3_user_name);
		 tvUserName.setText(ServerSideInfo.getCustomerName());	// 고객 이름
		 
		 TextView tvJoinedDate = (TextView) findViewById(R.id.qa3_joined_date);
		 tvJoinedDate.setText(data.get("퇴직연금가입일자"));
		 
		 TextView tvStdDate = (TextView) findViewById(R.id.qa3_std_date);
		 tvStdDate.setText(data.get("조회기준일자"));
		 
		 TextView tvMoney = (TextView) findViewById(R.id.qa3_assessment_money);
		 // Values are shown exactly as received, with only a unit suffix added here. For example,
		 // "12345" is shown as "12345원".
		 tvMoney.setText(data.get("적립금평가금액")+"원");
		 
		 TextView tvSendSum = (TextView) findViewById(R.id.qa3_send_sum);
		 tvSendSum.setText(data.get("부담금총합계")+"원");
		 
		 TextView tvCompanySum = (TextView) findViewById(R.id.qa3_company_sum);
		 tvCompanySum.setText(data.get("사용자부담금합계")+"원");
		 
		 TextView tvOwnerSum = (TextView) findViewById(R.id.qa3_owner_sum);
		 tvOwnerSum.setText(data.get("가입자부담금합계")+"원");
		 
		 TextView tvPercent = (TextView) findViewById(R.id.qa3_percent);
		 // The rate fields follow the same pattern with a "%" suffix. For example, "3.2" is shown
		 // as "3.2%".
		 tvPercent.setText(data.get("기간별수익률_설정후")+"%");
		 
		 TextView tvPer1Month = (TextView) findViewById(R.id.qa3_1month);
		 tvPer1Month.setText(data.get("기간별수익률1개월")+"%");
		 
		 TextView tvPer3Month = (TextView) findViewById(R.id.qa3_3month);
		 tvPer3Month.setText(data.get("기간별수익률3개월")+"%");
		 
		 TextView tvPer6Month = (TextView) findViewById(R.id.qa3_6month);
		 tvPer6Month.setText(data.get("기간별수익률6개월")+"%");
		 
		 TextView tvPer1Year = (TextView) findViewById(R.id.qa3_1year);
		 tvPer1Year.setText(data.get("기간별수익률1년")+"%");
		 
		 // The OK button gets its listener only after a successful response. Before that point
		 // this code attaches no click handling to it.
		 Button btn = (Button) findViewById(R.id.qa3_okBtn);
		 btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Qa3DetailView.this.finish();
			} 
		});
		 
		 
	 }
	 
	 
	
}
