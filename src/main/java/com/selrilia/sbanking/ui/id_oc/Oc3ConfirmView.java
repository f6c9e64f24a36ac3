/*
 * Lets the user pick an account on a list screen, then on OK sends a signed D5520 request built
 * from the picked account number and a sign text from createESign. The D5520 handler stores the
 * parsed reply in mResponseXmlDocument and then, depending on the marketing clause value held in
 * the application's temp state, either moves straight to the completion screen or first sends an
 * unsigned C2316 request. The C2316 handler moves to the completion screen whatever happens,
 * reusing the stored D5520 document. All requests share one progress dialog, which
 * sendSBankXmlReqeust shows and every handler path dismisses and clears.
 */
package com.selrilia.sbanking.ui.id_oc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Oc3ConfirmView extends SBankBaseView {

	String TAG = "Oc3ConfirmView";
	
	ApplicationImpl app = null;
	
	 EditText inputAccount = null;

	
	 /**
	  * Filled from the "신계좌번호" extra of the list screen's result and sent in the D5520 request;
	  * null until such a result arrives.
	  */
	 String accountNo = null;
	/**
	 * Set with accountNo from the list result and used only in the sign text.
	 */
	private String userName = null;
	
	/**
	 * Non-null means a progress dialog is showing; each close path sets it back to null so the
	 * next request shows a fresh one.
	 */
	InLoadingDialog mProgressDialog = null;

	/**
	 * 응답 데이터를 담고 있는 XML Document.
	 */
	private Document  mResponseXmlDocument = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uj3_list_view);

		/* 0은 title_txt_id, 0은 title_icon_id */
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.Uj1_title);

		app = (ApplicationImpl) getApplication();


		inputAccount = (EditText) findViewById(R.id.Uj3_EditText01);

		/* 서버에서 받은 계좌list에서 선택  */
		inputAccount.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_OC1_1_LIST_VIEW");
				// Request code 2 is the one onActivityResult matches to read back the chosen
				// account.
				startActivityForResult(intent, 2);
			}
		});

		/* OK Button */
		Button button = (Button) findViewById(R.id.common_bottom_btn01);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// 전환계좌번호 입력을 체크
				if (inputAccount.getText().toString().trim().equals("")) {
					dialog = new AlertDialog.Builder(Oc3ConfirmView.this).setTitle("").setMessage(
							"전환계좌번호 입력값이 유효하지 않습니다.").setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();

				} else {
					// The D5520 body uses the accountNo field, not the text shown in inputAccount.
					String requestXmlText = generateXmlText("D5520");

					// A non-null sign text makes sendSBankXmlReqeust use the signed-service
					// endpoint.
					String dataValueForSign = createESign();

					// ServiceCode 별로 다른 ResponseHandler 를 설정하도록한다.
					SHTTPResponseHandler listResponseHandler = mListResponseHandler;

					// 요청을 서버로 날림..
					sendSBankXmlReqeust("D5520", requestXmlText,
							dataValueForSign, "신규상품", listResponseHandler);

				}
			}
		});

	}

	/**
	 * 서버로 부터 응답받은 데이터를 처리하기 위한 SHTTPResponseHandler.
	 */
	private SHTTPResponseHandler mListResponseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try {
				// Progress bar 닫기.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}

				// Kept in a field because the C2316 handler later passes this same document to
				// sendData.
				mResponseXmlDocument = XmlUtils.analyzeHttpResponse(response,
						Oc3ConfirmView.this);

				// 마케팅 동의 구분이 1 또는 2이면 문서 전송 없이 바로 화면 이동한다.
				String transMarketing = app.getTempUo().getMarketingClause();
				// Any other value, including an empty string, sends C2316 first with no sign data,
				// so the common-service endpoint is used.
				if (transMarketing.equals("1") 
		    			|| transMarketing.equals("2") ) { 
					sendData(mResponseXmlDocument);
				} else {
				
					String requestXmlText = generateXmlText("C2316");
										
					sendSBankXmlReqeust("C2316", requestXmlText,
	                    null,
	                    null,
	                    mXmlResponseHandler02);
				}

				
			} catch (TransactionParsingException tpe) {

				// ProgressBar 닫기.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}

				// On a parse failure the reason is shown and the activity finishes when OK is
				// pressed.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe,Oc3ConfirmView.this);

				// Show Dialog.
				dialog = new AlertDialog.Builder(Oc3ConfirmView.this).setTitle("").setMessage(tpe.getReasonMessage()).setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).setCancelable(false).create();
				dialog.show();

			} catch (Exception e) {
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);

				// ProgressBar 닫기.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}

				/* 일반 Exception 을 처리한다. */
				SBankConnection.treatSHTTPResponseHandlerException(e,Oc3ConfirmView.this);

				// With a null message no dialog is shown and the activity stays open.
				if (e.getMessage() != null) {
					dialog = new AlertDialog.Builder(Oc3ConfirmView.this).setTitle("").setMessage(e.getMessage()).setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					}).setCancelable(false).create();
					dialog.show();

				}

			}
		}

		// A transport error only logs and closes the progress dialog; the user gets no dialog and
		// the screen stays.
		public void handleError(Throwable th) {
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th, Oc3ConfirmView.this), th);

			// ProgressBar 닫기.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			th.getMessage();
		}
	};
	/* END mListResponseHandler */

	/**
	 * 문서 전송(C2316) 응답을 처리하는 SHTTPResponseHandler.
	 */
	private SHTTPResponseHandler mXmlResponseHandler02 = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {

			/* ProgressBar 닫기. */
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			try {
				// The parsed C2316 reply is discarded; completion always uses the D5520 document
				// stored earlier.
				XmlUtils.analyzeHttpResponse(response,
						Oc3ConfirmView.this);
				
				sendData(mResponseXmlDocument );
				
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getMessage());
				sendData(mResponseXmlDocument);

			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				// Exception을 받았더라도, 화면 이동의 proceed를 막지 않음.
				sendData(mResponseXmlDocument);
			}

		}

		public void handleError(Throwable th) {

			/* ProgressBar 닫기. */
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			// 앞서 받은 응답문서를 넣어줌.
			sendData(mResponseXmlDocument);

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 2 with RESULT_OK updates the fields; a cancelled pick leaves the
		// earlier values in place.
		if (requestCode == 2) { /* 계좌선택 선택 */

			if (resultCode == UiStatic.RESULT_OK) { /* 계좌선택 successful  */
				// The field shows the "계좌번호" extra while the request sends "신계좌번호", so the
				// displayed and sent numbers can differ.
				inputAccount.setText(data.getStringExtra("계좌번호"));
				accountNo = data.getStringExtra("신계좌번호");
				userName = data.getStringExtra("고객성명");
			}
		}

	}

	/*
	 * 서비스 코드별 요청 XML 을 만든다. D5520 은 계좌 등록, 그 외(C2316)는 문서 전송 요청이다.
	 */
	public String generateXmlText(String serviceCode) {
		// Wraps fixed elements in a root named after the code: for "D5520" the root is S_RIBD5520
		// with requestMessage S_RIBD5520 and responseMessage R_RIBD5520, closed by </S_RIBD5520>.
		StringBuffer tempBuffer = new StringBuffer("");
		tempBuffer.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode
				+ "\" serviceCode=\"" + serviceCode + "\" responseMessage=\"R_RIB" + serviceCode + "\">");
		if (serviceCode.equals("D5520")) {
			tempBuffer.append("<계좌번호 value=\"" + accountNo + "\"/>");
			tempBuffer.append("<은행구분 value=\"1\"/>");
			tempBuffer.append("<등록해제구분 value=\"1\"/>");
			tempBuffer.append("<등록해제코드 value=\"22165\"/>");
			tempBuffer.append("<거래구분 value=\"\"/>");
			tempBuffer.append("<등록자명 value=\"\"/>");
		} else {
			tempBuffer.append("<업무구분 value=\"1\"/>");
			tempBuffer.append("<은행구분 value=\"1\"/>");
			tempBuffer.append("<검색구분 value=\"1\"/>");
			tempBuffer.append("<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>");
			tempBuffer.append("<고객번호1 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>");
			// The flag comes from the application's temp set: 1 when agreed, 2 otherwise.
			if (app.getTempSet().isMarketingAgree()) {
				tempBuffer.append("<마케팅활용동의여부 value=\"1\"/>");
			} else {
				tempBuffer.append("<마케팅활용동의여부 value=\"2\"/>");
			}
			tempBuffer.append("<장표출력SKIP여부 value=\"1\"/>");
		}
		// Both service codes end with the same channel element before the closing tag.
		tempBuffer.append("<COM_SUBCHN_KBN value=\"03\"/>");
		tempBuffer.append("</S_RIB" + serviceCode + ">");
		return tempBuffer.toString();
	}

	/*************************************************************
	 * 요청 XML 을 SBank 서버로 전송한다. 서명 데이터 유무에 따라 호출 경로가 다르다.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData,
			String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		// SBank 서버로 전송
		boolean isConnectionPossible = false;

		/* 이미 생성된 ProgressBar 가 없을 때만 생성한다. */
		if (mProgressDialog == null) {

			// Only created when none is showing, so back-to-back requests do not stack dialogs.
			mProgressDialog = InLoadingDialog.show(this);

		}

		try {
			// 서명 데이터가 있을 때는 callSmtDepositService.jsp
			if (signData != null) {

				isConnectionPossible = SBankConnection.executeRequest(this,
								requestXmlText,
								"/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=",
								xmlReponseHandler, signData, signTitle, serviceCode);

			// 서명 데이터가 없을 때는 callSmtCommonService.jsp
			} else {

				isConnectionPossible = SBankConnection.executeRequest(this,
								requestXmlText,
								"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
								xmlReponseHandler, serviceCode);

				}

		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());
			/*
			 * Progress bar 닫기.
			 */
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			/* 서비스 Popup Dialog */
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(hfe.getMessage()).setPositiveButton(
					R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							setResult(UiStatic.RESULT_ERROR_FINISH);
							finish();

						}
					}).setCancelable(false).create();
			dialog.show();
			return;

		}

		// A false result from executeRequest is reported as a crypto module error, and OK finishes
		// the activity.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			/*
			 * Progress bar 닫기.
			 */
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
					getString(R.string.lordara_crypto_error)).setPositiveButton(
					R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}

	}

	// 통합전자서명 문구를 만들어냄
	public String createESign() {
		// seq is post-incremented in each line of section 2, numbering its items (1) to (5).
		int seq = 1;
		StringBuffer eSignText = new StringBuffer("");
		eSignText.append("U드림 저축예금 전환\n");
		eSignText.append("1."+ "U드림 저축예금 거래 서비스 특약 내용을 충분히 이해하고 동의함" + "\n");
		eSignText.append("2."+ "U드림 저축예금 전환 신청 내용" + "\n");
		eSignText.append("("+seq++ +")거래일자 : "+ServerSideInfo.getTodayDateWithDot()+"\n");
		eSignText.append("("+seq++ +")거래시간 : "+ServerSideInfo.getTodayTimeWithColon()+"\n");
		eSignText.append("("+seq++ +")고객명 : "+ userName +"\n");
		// The account shown to the user, not accountNo, goes into the sign text.
		eSignText.append("("+seq++ +")계좌번호 : "+ inputAccount.getText().toString() +"\n");
		eSignText.append("("+seq++ +")신청내용 : "+"U드림 저축예금 전환신청" + "\n");
		eSignText.append("3."+ "상품설명서 및 약관" + "\n");
		eSignText.append("(1)"+ "상품설명서 받기 여부 : 받음" + "\n");
		eSignText.append("(2)"+ "약관 받기 여부 : 받음" + "\n");
		return eSignText.toString();
	}
	
	/**
	 * Reads the customer name from the 고객명 node's value attribute; the account number passed on is
	 * the text in inputAccount, not a value from the document.
	 */
	public void sendData(Document mResponseXmlDocument) {

		String newProduct ;
		String accountNo; 
		
		newProduct = mResponseXmlDocument.selectSingleNode("//고객명").valueOf("@value"); 
		accountNo = mResponseXmlDocument.selectSingleNode("//계좌번호").valueOf("@Ovalue"); 
		
		/* 완료 화면으로 이동 */
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_OC4_COMPLETE_VIEW");
		intent.putExtra("고객명", newProduct);
		intent.putExtra("계좌번호", inputAccount.getText().toString());
		startActivity(intent);
		// Finishing here means pressing back on the completion screen does not return to this
		// confirmation screen.
		finish();
		

		return;
	}

}
