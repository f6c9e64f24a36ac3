/*
 * Registers a loss report for a security card. The screen shows an HTML notice. The report button
 * builds a signature text and an E4112 XML request, then sends both through SBankConnection with
 * the response handler built in init. mProgressDialog is shared state: sendSBankXmlReqeust shows
 * it, and the response and error paths dismiss it. A response that parses without error opens the
 * result screen and closes this one. A parse or other failure with a reason shows that reason in a
 * non-cancelable dialog whose OK button finishes the activity.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;

/**
 * 보안카드 분실신고(보안카드 사고신고)
 */
public class Pc6ReportView extends SBankBaseView {

	private final String TAG = "[Pc6ReportView]";
	/**
	 * Created once in init and passed to every E4112 send, so every response for this screen
	 * arrives through the same callbacks.
	 */
	private SHTTPResponseHandler mHandler_E4112;

	private Button mButton_Report;
	private TextView mText_Information;
	/**
	 * Rendered through Html.fromHtml, so the br and font tags become line breaks and red text
	 * instead of literal markup.
	 */
	private final String STR_INFO = "▶ 본서비스는 보안카드 분실 시 분실 등록을 위한 화면입니다."
																					+ "<br><br>▶ 카드분실 등록 후에는 취소할 수 없으며 영업점 방문 후 새카드를 발급 받으셔야 합니다."
																					+ "<br><br>▶ <font color=#ff0000>금융사고방지를 위하여 기 등록된 예약 이체 및 자동이체 내용을 반드시 인터넷에서 확인해 주십시오.</font>" 
																					+ "<br><br>[안내]" 
																					+ "<br>▶ 중지된 이체 거래를 재개하실 경우는 영업점을 방문하여 처리하셔야 합니다.";

	/**
	 * Non-null exactly while a loading dialog is showing; startProgress, endProgress and
	 * sendSBankXmlReqeust all test it before showing or dismissing.
	 */
	InLoadingDialog mProgressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before content is set, so it comes before
		// setContentView; init in turn needs the inflated layout for its findViewById calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_report_view);
		
		init();
	}
	
	void init(){
		
		// set layout
		UiStatic.setUpCommonStepIndicator(this, 1, 2);

		// set title
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.pc1_menu03));
		
		// set acive indicator
		ImageView stepIndicatorImage = null;
		stepIndicatorImage = (ImageView) findViewById(R.id.common_indicator_step_img1);
		stepIndicatorImage.setImageResource(R.drawable.step_on);

		// set response handler
		mHandler_E4112 = new SHTTPResponseHandler() {
				@Override
				public void handleResponse(HttpResponse response) {
					try {
						// analyzeHttpResponse throws on a failed transaction, so the result screen
						// is opened only after a response that parses without error.
						XmlUtils.analyzeHttpResponse(response, Pc6ReportView.this);
						endProgress();
						goNextPage();
						
					} catch (TransactionParsingException tpe) {
						// The loading dialog is dismissed first so it does not stay on top of the
						// reason dialog shown below.
						endProgress();
						Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
						
						SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pc6ReportView.this);
						
						String reasonMessage = tpe.getReasonMessage();
						
						// A null or empty reason shows no dialog, so the screen stays open after
						// the shared treatment call.
						if (reasonMessage != null && reasonMessage.length() > 0) {
							dialog = new AlertDialog.Builder(Pc6ReportView.this).
									setTitle("").
									setMessage(reasonMessage).
									setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											Pc6ReportView.this.finish();
										}
									}).setCancelable(false).create();
							dialog.show();
						}	
					} catch (Exception e) {
						// Any other exception takes the same path, but its text comes from
						// getMessage instead of the transaction reason.
						endProgress();
						Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
	
						SBankConnection.treatSHTTPResponseHandlerException(e, Pc6ReportView.this);
						
						String reasonMessage = e.getMessage();
						
						if (reasonMessage != null && reasonMessage.length() > 0) {
							dialog = new AlertDialog.Builder(Pc6ReportView.this).
									setTitle("").
									setMessage(reasonMessage).
									setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											Pc6ReportView.this.finish();
										}
									}).setCancelable(false).create();
							dialog.show();
						}	
					} 
				}
				
				@Override
				public void handleError(Throwable t) {
					// This callback opens no dialog itself; it dismisses progress and logs
					// whatever text treatSHTTPResponseHandlerError returns.
					endProgress();
	
					Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(t, Pc6ReportView.this), t);
					
					t.getMessage();
				}
			};
			
				mText_Information = (TextView) findViewById(R.id.pc_report_message);
				mText_Information.setText(Html.fromHtml(STR_INFO));
			
				mButton_Report = (Button) findViewById(R.id.pc_button_report);
				mButton_Report.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// signData has not null when executeRequest
							// signTitle has not null when executeRequest
							String signData = createESign();
							String signTitle = "보안카드 신고";
							sendSBankXmlReqeust("E4112", getXml_E4112(), signData, signTitle, mHandler_E4112);
						}
					});
	}

	/**
	 * This method start progress dialog when http sending.
	 * 
	 */
	public void startProgress() {
		// The null check keeps a repeated call from stacking a second loading dialog.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}
	}

	/**
	 * This method end progress dialog when http receiving.
	 * 
	 */
	public void endProgress() {
		// When no dialog is showing this does nothing, so every response path can call it without
		// checking first.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
		}
	}
	
	/**
	 * request 전문 만든다.
	 * 
	 */
	public String getXml_E4112(){
		StringBuffer xmlSendBuffer = new StringBuffer();

		// The root attributes name the request message, service code and response message; the
		// payload is the resident number from ServerSideInfo plus a fixed channel code.
		xmlSendBuffer.append("<S_RIBE4112 requestMessage=\"S_RIBE4112\" serviceCode=\"E4112\" responseMessage=\"R_RIBE4112\">");
		xmlSendBuffer.append("<주민등록번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>");
		xmlSendBuffer.append("<COM_SUBCHN_KBN value=\"03\"/>");
		xmlSendBuffer.append("</S_RIBE4112>");

		return xmlSendBuffer.toString();
	}
	
	/**
	 * move to result view
	 * 
	 */
	public void goNextPage(){
		// The result screen is reached by an implicit action string, so an activity declared for
		// this action must exist or startActivity fails.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC7_RESULT_VIEW");
		this.startActivity(intent);
		// Finishing here removes the report form from the back stack before the result screen
		// appears.
		finish();
	}
	
	/**
	 * 사고신고 전자서명 내용 생성
	 * 
	 */
	public String createESign(){
		StringBuffer eSignText = new StringBuffer();
		
		int index = 1;
		eSignText.append("보안카드 사고신고를 신청합니다.\n");
		// index is post-incremented, so this heading reads "1." and index becomes 2; the full text
		// is the request line, the numbered heading, then the customer name line.
		eSignText.append(index++ + ". 신청내용\n");
		eSignText.append("(1)성 명 : " + ServerSideInfo.getCustomerName());
		
		return eSignText.toString();
	}
	
	/**
	 * Common Method to send http request.
	 * 
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		boolean isConnectionPossible = false;
		
		// A dialog left from an earlier send is dismissed and replaced, so one loading dialog
		// shows at a time.
		if (mProgressDialog == null) {
				mProgressDialog = InLoadingDialog.show(this);
		} else {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
				mProgressDialog = InLoadingDialog.show(this);
		}

		try {
			// A non-null signData selects the signing endpoint, which also receives the sign text
			// and title; null selects the common endpoint without them.
			if (signData != null) {
					isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=",
						xmlReponseHandler, signData, signTitle, serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
							xmlReponseHandler, serviceCode);
			}
		} catch (HttpFailedException hfe) {
			// After this failure the activity finishes with UiStatic.RESULT_ERROR_FINISH once OK
			// is pressed, and the return skips the connection check below.
			Log.e(TAG, hfe.getMessage());

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).
					setTitle("").
					setMessage(hfe.getMessage()).
					setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Pc6ReportView.this.setResult(UiStatic.RESULT_ERROR_FINISH);
							Pc6ReportView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}

		// A false result without an exception shows the crypto error string, and OK finishes
		// without setting a result code here.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).
					setTitle("").
					setMessage(getString(R.string.lordara_crypto_error)).
					setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Pc6ReportView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}
}
