/*
 * Shows a confirmation screen for a request with service code E1700, built from the previous
 * screen's extras, and sends it only after an electronic-signature screen succeeds. The forward
 * button opens the signature screen. When it returns success, onActivityResult builds the XML
 * request and requestServerData sends it with the handler made in handlerRegister. A parsed reply
 * supplies the registration date, which callNextProcess forwards to a completion screen opened
 * with request code 2; that screen's result then closes this one. The progress dialog field is
 * shared by the sending code and the handler, and each path that ends a request dismisses and
 * clears it.
 */
package com.selrilia.sbanking.ui.id_ga;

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

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdGaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ga3ConfirmView extends SBankBaseView {

	private static final String TAG = "Ga3ConfirmView";
	/**
	 * Replaced by a fresh instance in setUiValues before each reply is parsed, so this initial one
	 * is only used until the first reply.
	 */
	IdGaTo mIdGaTo = new IdGaTo(this); // id_ga로 관리
	private LayoutInflater mInflater;

	/**
	 * Shared with the response handler. Every path that ends a request dismisses it and sets it to
	 * null, and requestServerData opens a new one only when it is null.
	 */
	InLoadingDialog myProgressDialog = null;
	/**
	 * Built in handlerRegister, which onCreate calls; requestServerData hands it to
	 * executeRequest, so it must exist before any request is sent.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;

	EmergencyWithdrawalUo mUo = null;
	/**
	 * Holds the object parsed from the server reply; only its 등록일자 is copied into mUo.
	 */
	EmergencyWithdrawalUo mUoReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 타이틀바 없애기
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature above must run before setContentView adds content, or Android
		// throws.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		mUo = new EmergencyWithdrawalUo();

		setContentView(R.layout.ga3_confirm_view);
		mInflater = getLayoutInflater();

		// 상단 step indicator
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		TextView txtIndicateStep = (TextView) findViewById(R.id.indicator_text);
		txtIndicateStep.setText(R.string.ga_submenu_01);

		// 서버 응답 핸들러 등록
		handlerRegister();

		// Fixed service code. generateRequestString uses it to name the XML root element and its
		// request and response messages, and it is also passed to the signature screen and to
		// executeRequest.
		mUo.setServiceCode("E1700");

		// Extra keys must match the ones the previous screen put in. Values stay as strings; for
		// example, the amount is kept as received and shown with the won suffix.
		mUo.set출금계좌번호(intent.getStringExtra("sendAccountNo"));
		mUo.set신계좌번호(intent.getStringExtra("new_account_no_orgin"));
		mUo.set출금금액(intent.getStringExtra("send_amount"));
		mUo.set출금계좌비밀번호(intent.getStringExtra("sendAccountPasswd"));
		mUo.set일회용비밀번호(intent.getStringExtra("one_use_passwd"));
		mUo.setSms수신휴대폰번호(intent.getStringExtra("sms_phone_number"));
		mUo.setSecurityKeyIndex(intent.getStringExtra("SecKeyIDX"));

		// Data will be displayed based on the passed data from previous
		// activity
		realizeData();

		// making two buttons at the bottom of
		// the view.------------------------------
		// ----------------------------------------start
		// This button (common_bottom_btn01) works for the forwarding
		// logic to go to next menu step at the bottom of view.
		// ----------------------------------------start
		Button bottomButton01 = (Button) this
				.findViewById(R.id.common_bottom_btn01);
		bottomButton01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Nothing is sent yet. The request goes out only after the signature screen
				// returns RESULT_SECURITY_PASS_OK to onActivityResult.
				electronicSignature();

			}
		});
		// ------------------------------------------end
		// This button (common_bottom_btn02) works for the backward
		// logic to go to previous menu step at the bottom of view.
		// ----------------------------------------start
		Button bottomButton02 = (Button) this
				.findViewById(R.id.common_bottom_btn02);
		bottomButton02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// No setResult here, so the caller gets Android's default canceled result.
				finish();
			}
		});
		// ------------------------------------------end

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final boolean result = super.onCreateOptionsMenu(menu);

		new MenuManager(this, menu);
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);

		// Two request codes arrive here: the signature screen and code 2 from callNextProcess. Any
		// other signature result leaves this screen open so the user can press forward again.
		if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {
			if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
				// 전자서명 완료 - 서버로 보낼 request 값을 만들어 요청한다
				String requestXmlText = generateRequestString();
				requestServerData(requestXmlText);
			}
		} else if (requestCode == 2) {
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				// Passes the completion screen's success and its data up to whoever started this
				// screen, so the whole flow closes together.
				setResult(UiStatic.RESULT_OK, intent);
				finish();
				break;
			default:
				// Any other result from the completion screen, including going back, also ends
				// this step.
				finish();
				break;
			}

		}
	}

	public void realizeData() {
		TextView text01 = (TextView) findViewById(R.id.output_text01);
		text01.setText(mUo.get출금계좌번호());

		text01 = (TextView) findViewById(R.id.output_text02);
		// For example, an amount of "50000" is shown as 50000 followed by the won string resource.
		text01.setText(mUo.get출금금액() + getString(R.string.won));

		text01 = (TextView) findViewById(R.id.output_text03);
		text01.setText(mUo.getSms수신휴대폰번호());
	}

	// Once the server response is handled,
	// then the next process is called in this routine
	public void callNextProcess() {
		// register service request date 전달
		Intent intent = new Intent(
				"com.selrilia.sbanking.intent.action.ACTION_GA2_COMPLETE_VIEW");
		intent.putExtra("sendAccountNo", mUo.get출금계좌번호());
		intent.putExtra("send_amount", mUo.get출금금액());
		intent.putExtra("sms_phone_number", mUo.getSms수신휴대폰번호());
		// 등록일자 was filled from the server reply in setUiValues just before this call.
		intent.putExtra("register_date", mUo.get등록일자());

		// Request code 2 routes the completion screen's result to the second branch of
		// onActivityResult.
		startActivityForResult(intent, 2);
	}
	
	public void handlerRegister() {
		// Basically, the response from a server should be handled in this
		// function.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {

				Document responseXmlDocument = null; // 서버로 부터 받은 결과 XML
														// 값
				if (myProgressDialog != null) {
					// Dismissed before parsing so the spinner goes away whether the reply parses
					// or not.
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				try {
					responseXmlDocument = XmlUtils.analyzeHttpResponse(response,
							Ga3ConfirmView.this);
					// Reached only when analyzeHttpResponse returns; it goes straight on to the
					// completion screen.
					Ga3ConfirmView.this.setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					tpe.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, Ga3ConfirmView.this);
					// Shows the reason text from the parsing exception in a dialog that can't be
					// cancelled; confirming it closes this screen.
					dialog = new AlertDialog.Builder(Ga3ConfirmView.this)
							.setTitle("").setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface, int which) {
											Ga3ConfirmView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Ga3ConfirmView.this);
					// Any other failure shows the exception message in the same kind of dialog,
					// which also closes the screen.
					dialog = new AlertDialog.Builder(Ga3ConfirmView.this)
							.setTitle("").setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface, int which) {
											Ga3ConfirmView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable th) {
				String errValue;
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				// For transport errors this code only logs the text returned by SBankConnection
				// and closes the screen, with no dialog of its own.
				errValue = SBankConnection.treatSHTTPResponseHandlerError(th,
						Ga3ConfirmView.this);
				Log.e(TAG, errValue);
				finish();
			}
		};
		
	}

	public void requestServerData(String requestXmlText) {
		// 전자서명을 위한 데이터 전달
		ESignInfo.initESignInfo();
		String serviceCode = mUo.getServiceCode();
		ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
		ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
		ESignInfo.saveMoneyOutBankAccountNumbers(mUo.get출금계좌번호());
		ESignInfo.saveMoneyAmount(mUo.get출금금액() + getString(R.string.won));
		ESignInfo.savePhoneNumbers(mUo.getSms수신휴대폰번호());
		String signTitle = ESignInfo.getESignInfoTitle(151, 0);
		String signData = ESignInfo.getESignInfoText(151, 0);

		Log.d(TAG, "requestXmlText: " + requestXmlText);

		boolean result = false;
		String jspPostfixPath = "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=";
		try {
			if (myProgressDialog == null) {
				// Shown before executeRequest. The handler, or one of the error paths below,
				// dismisses it.
				myProgressDialog = InLoadingDialog.show(this);
			}
						// The reply arrives later through mXmlResponseHandler. A false return
						// without an exception is handled below as a crypto module failure.
						result = SBankConnection.executeRequest(Ga3ConfirmView.this,
								requestXmlText, 
								jspPostfixPath, 
								mXmlResponseHandler,
								signData,
								signTitle,
								serviceCode);
		} catch (HttpFailedException hfe) {
			// Returns after this dialog, so the crypto error block below does not replace it.
			hfe.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			// Its OK button does nothing, so the user stays on this screen and can send again.
			dialog = new AlertDialog.Builder(Ga3ConfirmView.this).setTitle("")
					.setMessage(hfe.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		}

		if (!result) {
			// lordara security module error!!
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			// Unlike the HTTP failure above, confirming this dialog closes the screen.
			dialog = new AlertDialog.Builder(Ga3ConfirmView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									Ga3ConfirmView.this.finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}

	public String generateRequestString() {

		String returnMsg = "";

		// With service code E1700 the root becomes <S_RIBE1700 requestMessage="S_RIBE1700"
		// responseMessage="R_RIBE1700" useSign="true" serviceCode="E1700">, closed at the end by
		// </S_RIBE1700>. The service code is inserted without escaping.
		String sampleXmlText = "<S_RIB" + mUo.getServiceCode()
				+ " requestMessage=\"S_RIB" + mUo.getServiceCode()
				+ "\"  responseMessage=\"R_RIB" + mUo.getServiceCode()
				+ "\"  useSign=\"true\"  serviceCode=\"" + mUo.getServiceCode()
				+ "\">";

		returnMsg += "<업무구분  value=\"4\"/>";
		// This element takes the value from the new_account_no_orgin extra (get신계좌번호), not from
		// sendAccountNo. User values pass through escapeXmlAttribute so that a quote or angle
		// bracket cannot end the attribute early.
		returnMsg += "<출금계좌번호  value=\"" + escapeXmlAttribute(mUo.get신계좌번호()) + "\"/>";
		returnMsg += "<본인확인번호  value=\"" + escapeXmlAttribute(mUo.get일회용비밀번호()) + "\"/>";
		returnMsg += "<거래금액  value=\"" + escapeXmlAttribute(mUo.get출금금액()) + "\"/>";
		returnMsg += "<SMS송신휴대폰번호  value=\"" + escapeXmlAttribute(mUo.getSms수신휴대폰번호()) + "\"/>";

		// 매체구분 : 기본값 삽입
		returnMsg += "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> ";
		returnMsg += "</S_RIB" + mUo.getServiceCode() + ">";

		return sampleXmlText + returnMsg;
	}

	// 입력값이 XML 속성값 밖으로 벗어나지 않도록 특수문자를 치환한다
	private static String escapeXmlAttribute(String value) {
		// A null value becomes the text "null". The ampersand is replaced first so the entities
		// added by the later replacements are not escaped again. For example, a"b becomes
		// a&quot;b.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	public void setUiValues(Document xmlResponseText)
			throws TransactionParsingException {
		// A new IdGaTo for each reply keeps values from an earlier parse out. setGa3UiValues may
		// throw TransactionParsingException, which the handler's catch turns into the closing
		// dialog.
		mIdGaTo = new IdGaTo(this);
		mIdGaTo.setGa3UiValues(xmlResponseText);
		mUoReceiver = mIdGaTo.getUo();

		mUo.set등록일자(mUoReceiver.get등록일자());
		callNextProcess();
	}
	
	public void electronicSignature() {
		// Passes the service code to the signature screen, whose result comes back under
		// REQUEST_SECURITY_PASS.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		intent.putExtra("previousServiceCode", mUo.getServiceCode());
		startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
	}
}
