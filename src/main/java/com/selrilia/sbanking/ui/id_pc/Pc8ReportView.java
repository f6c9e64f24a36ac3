/*
 * Lets the user register a lost OTP card. On creation it shows step 1 of 2 and an HTML notice. The
 * report button builds signature text and an E4122 XML request, then sends both through
 * SBankConnection while a progress popup is shown. The response handler closes that popup and then
 * either opens the result screen or shows an error dialog that closes this screen. The send method
 * and the handler share mProgressDialog, so the popup must be closed before navigating or showing
 * a dialog.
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

//OTP카드 사고신고할 화면
public class Pc8ReportView extends SBankBaseView {

	private final String TAG = "[Pc8ReportView]";

	private Button mButton_Report;
	/* UI Element */
	private TextView mText_Information;
	
	/**
	 * This is HTML, not plain text: it is passed through Html.fromHtml, so the br tags become line
	 * breaks and the font tag turns the third notice red.
	 */
	private final String STR_INFO = 
		"▶ 본서비스는 OTP카드 분실 시 분실 등록을 위한 화면입니다.<br><br>"+
		"▶ OTP카드분실 등록 후에는 취소할 수 없으며 영업점 방문 후 새카드를 발급 받으셔야 합니다.<br><br>"+
		"▶ <font color=#ff0000>금융사고방지를 위하여 기 등록된 예약 이체 및 자동이체 내용을 반드시 인터넷에서 확인해 주십시오.</font><br><br>"+
		"[안내]<br>"+
		"▶ 중지된 이체 거래를 재개하실 경우는 영업점을 방문하여 처리하셔야 합니다.";
		
	/**
	 * This is built in init and passed in on each button press, so every E4122 reply from this
	 * screen goes through it.
	 */
	private SHTTPResponseHandler mHandler_E4122;
	
	/* In Loading Dialog */
	private InLoadingDialog mProgressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pc_report_view);
		init();
	}
	
	void init() {
		
		//step indicator setting
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		// Reuses the common indicator set to step 1 of 2 and replaces its title and first step
		// image for this flow.
		TextView step = (TextView)findViewById(R.id.indicator_text);
		step.setText(getString(R.string.pc1_menu04));
		ImageView img = (ImageView)findViewById(R.id.common_indicator_step_img1);
		img.setImageResource(R.drawable.step_on);
		
		// Handles the E4122 reply. Only a reply that parses cleanly opens the result screen. A
		// parse failure closes the progress popup and shows the server's reason instead.
		mHandler_E4122 = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			
			try {
				// If this throws, the two calls below are skipped, so the result screen opens only
				// for a reply that parses.
				XmlUtils.analyzeHttpResponse(response, Pc8ReportView.this);
				
				//신청 진행 Popup창 닫기 
				endProgress();
				
				//OTPCard불능신고등록 RESULT화면으로 이동
				goNextPage();      
			} 
			catch (TransactionParsingException e) {
				endProgress();
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(e, Pc8ReportView.this);
				String message = e.getReasonMessage();
				// With a null or empty reason no dialog appears: the popup is closed, but the
				// screen stays open on the report form.
				if (message != null && message.length() > 0) {
					dialog = new AlertDialog.Builder(Pc8ReportView.this)
		            .setTitle("")
		            .setMessage(message)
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
			catch (Exception e) {
				// Same path as above, except the dialog text comes from the exception message
				// rather than a server reason.
				endProgress();
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Pc8ReportView.this);
				String message = e.getMessage();
				if (message != null && message.length() > 0) {
					dialog = new AlertDialog.Builder(Pc8ReportView.this)
		            .setTitle("")
		            .setMessage(message)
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
		}
		
		// Transport errors only close the popup and log the text from
		// treatSHTTPResponseHandlerError, so the user stays on this screen.
		public void handleError(Throwable e) {
			endProgress();	
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(e, Pc8ReportView.this), e);
			e.getMessage();
		}
		};
		
		mText_Information = (TextView)findViewById(R.id.pc_report_message);
		mText_Information.setText(Html.fromHtml(STR_INFO));
		
		mButton_Report = (Button)findViewById(R.id.pc_button_report);
        mButton_Report.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	// createESign always returns a non-null string, so this button always takes the
            	// signed branch of sendSBankXmlReqeust.
            	String esigndata = createESign();
            	sendSBankXmlReqeust("E4122", getXml_E4122(), esigndata, "OTP카드 신고", mHandler_E4122);
            }
        });
		
	}
	
	public void startProgress() {
		// Only shows a popup when none is open, so repeated calls do not stack dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}
	}

	public void endProgress() {
		// Safe to call twice: after the first call the field is null and the second call does
		// nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
		}
	}


	public String getXml_E4122() {
	
		// The root element carries the request name, the service code and the expected response
		// name; the only data fields are the resident number from ServerSideInfo and a fixed
		// COM_SUBCHN_KBN of 03.
		StringBuffer xml = new StringBuffer("");
		
		xml.append("<S_RIBE4122 requestMessage=\"S_RIBE4122\" serviceCode=\"E4122\" responseMessage=\"R_RIBE4122\">");
		xml.append("<주민등록번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>");
		xml.append("<COM_SUBCHN_KBN value=\"03\"/>");
		xml.append("</S_RIBE4122>");

		return xml.toString();
	}
	
	public void goNextPage() {
		
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC9_RESULT_VIEW");
		
		startActivity(intent);
		// Finishing here takes the report form off the back stack, so Back from the result screen
		// does not return to it.
		finish();
	}
	
	public String createESign() {
		// 공인인증서에 표시할 문자열
		int i = 1;
		StringBuffer esigndata = new StringBuffer("");
		esigndata.append("OTP카드 사고신고를 신청합니다." + "\n");
		esigndata.append(Integer.toString(i++) + ". 신청내용" + "\n");
		esigndata.append("(1)성 명 : "+ServerSideInfo.getCustomerName());
		return esigndata.toString();
	}
	
	public void sendSBankXmlReqeust(String transactionCode, String xmlRequest, String esigndata, String servName, 
											SHTTPResponseHandler handler) {
		// This stays false unless executeRequest returns true, so a request that returns without
		// success falls through to the error dialog below.
		boolean connectable = false;
		
		// Created Reloading Dialog
		if (mProgressDialog == null) {
			// Any popup already open is dismissed and replaced, so only one progress dialog is on
			// screen per request.
			mProgressDialog = InLoadingDialog.show(this);
		} else {
			/*
			 * 이 부분은 응답이 오지 않았는데 다시 수신하는 경우를 대비하기 위한 코드임.(여기 진입하는 경우 문제가 있음)
			 */
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
			mProgressDialog = InLoadingDialog.show(this);
		}
		
		try {
			// 보안 Service 요청
			if (esigndata != null)
				connectable = SBankConnection.executeRequest(this, xmlRequest,
						"/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=", handler,
						esigndata, servName, transactionCode);
			else
				// 비보안 Service 요청
				connectable = SBankConnection.executeRequest(this, xmlRequest,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", handler, transactionCode);
		}  
		catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Sets RESULT_ERROR_FINISH before finishing so the calling activity can tell
					// this screen ended on an HTTP failure.
					setResult(UiStatic.RESULT_ERROR_FINISH);
					finish();
				}
			})
			.setCancelable(false)
			.create();
		
			dialog.show();
			// The return keeps the connectable check below from showing a second dialog for the
			// same failure.
			return;
		}

		// Reached only when executeRequest returns false without throwing.
		if (!connectable) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// Unlike the HTTP failure dialog, this one finishes without setting a result code.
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

}
