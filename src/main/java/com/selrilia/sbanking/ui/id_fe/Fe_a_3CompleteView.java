/*
 * Shows the final step of a payment lookup. It sends a single request for service G0322 as soon as
 * the screen opens, then fills the read-only views from the reply. onCreate builds the request
 * from two intent extras and the resident number held by ServerSideInfo. requestServerData opens a
 * loading dialog and passes mXmlResponseHandler01 to SBankConnection.executeRequest. The handler
 * later closes that dialog and either calls setUiValues or shows an error. The loading dialog is
 * the only state shared across these steps, and each exit path dismisses it and sets it back to
 * null.
 */
package com.selrilia.sbanking.ui.id_fe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFeTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.FeTransUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fe_a_3CompleteView extends SBankBaseView 
{
	private static final String TAG = "Fe_a_3CompleteView";
	/**
	 * Non-null only while a request is pending. Resetting it to null lets requestServerData create
	 * a fresh dialog on the next call.
	 */
	private InLoadingDialog myProgressDialog = null;
	private String mServiceCode = null;
	private LayoutInflater mInflater;
	
	private IdFeTo mIdFeTo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.fe_a_3_complete_view);
	
		// Passed as the service-code argument of executeRequest and written to the debug log in
		// place of the request body.
		mServiceCode = "G0322";
		mInflater = getLayoutInflater();
		
		//인디케이터 셋팅
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
		TextView tv = (TextView) findViewById(R.id.indicator_text);
		tv.setText(R.string.fe_title);
		
		//하단버튼 이벤트 설정
		Button button01 = (Button)findViewById(R.id.bottom_btn1);
		// Closes the screen without setting a result, so the caller's onActivityResult does not
		// see RESULT_FINISH.
		button01.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// 화면 종료
				finish();
			}
		});
		
		mIdFeTo = new IdFeTo(this);
		
		Intent intent = getIntent();		
		
		// The two escaped keys match the extras Fe_b_1EditView puts into its intent. Hashtable
		// rejects null values, so a missing extra or resident number throws NullPointerException
		// here.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put( "svcTag", "S_RIBG0322");
		codeTable.put( "\uc774\uc6a9\uae30\uad00\uc9c0\ub85c\ubc88\ud638", intent.getStringExtra("\uc774\uc6a9\uae30\uad00\uc9c0\ub85c\ubc88\ud638"));
		codeTable.put( "\uc804\uc790\ub0a9\ubd80\ubc88\ud638", intent.getStringExtra("\uc804\uc790\ub0a9\ubd80\ubc88\ud638"));
		codeTable.put( "\ub0a9\ubd80\uc790\uc8fc\ubbfc\ubc88\ud638", ServerSideInfo.getJuminNumber());
		
		// Sends the request as soon as the screen is created, and the reply is delivered to
		// mXmlResponseHandler01.
		String xmlRequestText = XmlUtils.generateRequestString(codeTable);	
		//요청 xml을 서버에 전송, 서버의 응답을 mXmlResponseHandler01가 받음.
		requestServerData(xmlRequestText);
		
	}
	
	/**
	 * setFe3Values must run before getResult, so that the result object reflects this response.
	 */
	public void setUiValues(Document responseXmlDocument) {
		
		mIdFeTo.setFe3Values(responseXmlDocument);
		final FeTransUo tempUo = mIdFeTo.getResult();
		
		TextView text01 = ((TextView) findViewById(R.id.body_top_text01));
		text01.setText(tempUo.getTaxNum()); 
		TextView text02 = ((TextView) findViewById(R.id.body_top_text02));
		text02.setText(tempUo.getePayNum());
		TextView text03 = ((TextView) findViewById(R.id.body_top_text03));
		text03.setText(tempUo.getPayname());
		TextView text04 = ((TextView) findViewById(R.id.body_top_text04));
		text04.setText(tempUo.getBusinessCat());
		TextView text05 = ((TextView) findViewById(R.id.body_top_text05));
		text05.setText(tempUo.getPayBefore());
		TextView text06 = ((TextView) findViewById(R.id.body_top_text06));
		text06.setText(tempUo.getPayAfter());
		TextView text07 = ((TextView) findViewById(R.id.body_top_text07));
		// Only amount fields get the won suffix. Numbers and names above are shown as returned,
		// and a null amount would display as "null원".
		text07.setText(tempUo.getPayAmount() + "원"); // 총 납부금액
		TextView text08 = ((TextView) findViewById(R.id.body_top_text08));
		text08.setText(tempUo.getBeforeBasicTax() + "원");  // 납부전 기본과세
		TextView text09 = ((TextView) findViewById(R.id.body_top_text09));
		text09.setText(tempUo.getBeforeCityPlanTax() + "원");  // 납부전 도시계획
		TextView text10 = ((TextView) findViewById(R.id.body_top_text10));
		text10.setText(tempUo.getBeforePublicTax()+ "원");  // 납부전 공공시설
		TextView text11 = ((TextView) findViewById(R.id.body_top_text11));
		text11.setText(tempUo.getBeforeEduTax() + "원");  // 납부전 지방교육
		TextView text12 = ((TextView) findViewById(R.id.body_top_text12));
		text12.setText(tempUo.getBeforeSumTax() + "원");  // 납부전 세율별인원납세액합계
		TextView text13 = ((TextView) findViewById(R.id.body_top_text13));
		text13.setText(tempUo.getAfterBasicTax() + "원");  // 납부후 기본과세
		TextView text14 = ((TextView) findViewById(R.id.body_top_text14));
		text14.setText(tempUo.getAfterCityPlanTax() + "원");  // 납부후 도시계획
		TextView text15 = ((TextView) findViewById(R.id.body_top_text15));
		text15.setText(tempUo.getAfterPublicTax() + "원");  // 납부후 공공시설
		TextView text16 = ((TextView) findViewById(R.id.body_top_text16));
		text16.setText(tempUo.getAfterEduTax() + "원");  // 납부후 지방교육
		TextView text17 = ((TextView) findViewById(R.id.body_top_text17));
		text17.setText(tempUo.getAfterSumTax() + "원");  // 납부후 세율별인원납세액합계

	}
	
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		
		public void handleResponse(HttpResponse response) {
			
			// The dialog is dismissed before parsing, so success and every failure branch alike
			// leave no spinner on screen.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			
			Document responseXmlDocument;
			try {
				responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Fe_a_3CompleteView.this);

				// UI에 세팅.
				setUiValues(responseXmlDocument);
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				// The shared helper handles the parse failure first, and the dialog then shows its
				// reason message. OK sets RESULT_STAY, which Fe_b_1EditView treats as "stay", so
				// the user's input screen remains.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fe_a_3CompleteView.this);
				
				dialog = new AlertDialog.Builder(Fe_a_3CompleteView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						setResult(UiStatic.RESULT_STAY);
						finish();
					}
    	        })
				.setCancelable(false)
				.create();
			dialog.show();
			
			} catch (Exception e) {
				e.printStackTrace();
				dialog = new AlertDialog.Builder(Fe_a_3CompleteView.this)
				.setTitle("")
				.setMessage(e.getMessage())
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

		// Transport errors are logged and the screen closes at once, with no dialog shown here.
		public void handleError(Throwable th) {

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			String errValue = SBankConnection
					.treatSHTTPResponseHandlerError(th,
							Fe_a_3CompleteView.this);
			Log.e(TAG, errValue);
			finish();
		}
	};
	
	/**
	 * Reports failure in two ways: HttpFailedException and a false return value. Each dismisses
	 * the loading dialog and shows an alert whose OK leaves the screen open with its layout
	 * defaults.
	 */
	public void requestServerData(String requestXmlText) {
		
		// 요청 xml에는 주민번호가 포함되므로 본문은 로그에 남기지 않음
		Log.d(TAG, "requestServerData: " + mServiceCode);
		
		boolean isConnectionPossible = false;		
		// Reuses a loading dialog that is already showing instead of stacking a second one.
		if(myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		try {
			isConnectionPossible = SBankConnection.executeRequest(
					this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler01,
					mServiceCode);
		} catch (HttpFailedException e) {
			// The early return skips the false-result check below, so only one alert appears.
			e.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
	        })
			.setCancelable(false)
			.create();
	    dialog.show();
	    return;
		}
		
		// The false case shows the lordara_crypto_error string instead of an exception message.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setCancelable(false)
					.create();
			dialog.show();
		}
	}
}
