/*
 * Drives the input step of a loan repayment. It fills a LoanAccountUo from the launching intent's
 * extras and shows the amounts. It collects a withdrawal account from a list popup and its
 * password from a keypad screen. The bottom button validates input and sends two server requests
 * in turn through one shared response handler: a password check under C2090, then the repayment
 * under the UO's code L1221. The flag mPasswdChk carries the phase between requestServerData and
 * the handler. The second reply updates two values, then the confirmation screen starts and its
 * result closes this screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdCaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.LoanAccountUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 대출 상환 - ca12 - 입력 화면
 */
public class Ca12EditView extends NSHCKeyPadView {

	private static final String TAG = "Ca12EditView";
	private LayoutInflater mInflater;
	/**
	 * Holds this screen's repayment data: the intent extras, the chosen withdrawal account and
	 * password, and values copied from the server reply; realizeData, both request builders and
	 * callNextProcess all read it.
	 */
	LoanAccountUo mUo;

	/**
	 * setUiValues replaces this with a fresh instance for each parsed reply, so this first
	 * instance is only used until then.
	 */
	IdCaTo mIdCaTo = new IdCaTo(this);

	/**
	 * Set by requestServerData and set back to null by whichever path ends the request, so the
	 * null checks stop a second dismiss.
	 */
	InLoadingDialog mProgressDialog = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;

	/**
	 * Holds only the result of parsing the repayment reply; setUiValues reads it once.
	 */
	LoanAccountUo mUoReceiver = null;

	EditText mEditView02 = null;

	/**
	 * True while the password-check request is out: requestServerData picks service C2090 from it,
	 * and the response handler clears it and sends the repayment instead of parsing.
	 */
	boolean mPasswdChk = false;

	/**
	 * Stays false until the withdrawal-account field first gains focus, so that first focus gain
	 * opens no popup; every later focus gain, and every click, opens the account list.
	 */
	boolean mIsFirst = false;

	/**
	 * Encrypted password from the keypad screen's encdata extra; null until that screen returns
	 * OK, and wrapped in an E2K_NUM tag when the button is pressed.
	 */
	private String mPwd = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is set, so this runs before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca12_edit_view);
		mInflater = this.getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 2, 4);

		((TextView) this.findViewById(R.id.indicator_text)).setText(R.string.main_view_menu_item_03);

		// Handler Register
		handlerRegister();
		mUo = new LoanAccountUo();
		// L1221 is the repayment code used by generateRequestString, and by requestServerData
		// outside the check phase.
		mUo.setServiceCode("L1221");

		Intent intent = getIntent();

		// global 변수로 detail view 정보 저장
		mUo.setAccountNo(intent.getStringExtra("account_no"));
		mUo.setNewAccountNo(intent.getStringExtra("new_account_no"));

		mUo.setProductName(intent.getStringExtra("account_name"));
		mUo.setRepayInterest(intent.getStringExtra("repayInterest"));
		mUo.setExchangeInterest(intent.getStringExtra("exchangeInterest"));
		mUo.setPrincipalAndinterestAmount(intent.getStringExtra("principalAndinterestAmount"));
		mUo.setStandardInterestAmount(intent.getStringExtra("standardInterestAmount"));
		mUo.setOverdueInterestAmount(intent.getStringExtra("overdueInterestAmount"));
		mUo.setLoanBalanceAfterTrade(intent.getStringExtra("loanBalanceAfterTrade"));
		mUo.setBeforehandRepayCommission(intent.getStringExtra("beforehandRepayCommission"));
		mUo.setRepayGubun(intent.getStringExtra("repayGubun"));
		mUo.setRepayPrincipalAmount(intent.getStringExtra("repayPrincipalAmount"));
		mUo.setTradeAmount(intent.getStringExtra("tradeAmount"));

		// 출금 계좌 입력
		EditText editView01 = (EditText) findViewById(R.id.input_edittext01);
		editView01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.d(TAG, "editView01 click...");

				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB9_1_LIST_VIEW");
				// The chosen account comes back in onActivityResult under REQUEST_POPUP.
				startActivityForResult(intent, UiStatic.REQUEST_POPUP);

			}
		});

		editView01.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					if (mIsFirst) {
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB9_1_LIST_VIEW");
						startActivityForResult(intent, UiStatic.REQUEST_POPUP);
					}
					mIsFirst = true;
				}

			}

		});

		// 출금 계좌 비밀번호 입력
		mEditView02 = (EditText) findViewById(R.id.input_edittext02);
		// When the keypad returns OK with request code 1, onActivityResult stores its encrypted
		// value in mPwd and puts its dummy text in this field.
		addPasswordField(mEditView02, 1, "출금계좌비밀번호", 4, 1);

		// 공통 버튼
		Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);
		bottomButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG, "button Click..: ");

				EditText editView02 = (EditText) findViewById(R.id.input_edittext02);
				// This typed text is provisional; after validation it is replaced by the
				// E2K-wrapped encrypted value, which is what both request builders send.
				mUo.setSendAccountPasswd(editView02.getText().toString());

				if (inputDataCheck()) {

					Log.d(TAG, "_VKE2E_accountPassword received");

					String password = "<E2K_NUM=" + mPwd + ">";

					mUo.setSendAccountPasswd(password);

					String requestXmlText = generateRequestPasswdChkString();

					// Set before the call because requestServerData reads it to pick C2090, and
					// the handler reads it to send the repayment next.
					mPasswdChk = true;
					editView02.setText("");

					requestServerData(requestXmlText);
				}

			}
		});

		// Runs after mUo is filled from the extras, because it only renders mUo's fields.
		realizeData();

	}

	/**
	 * onCreateOptionsMenu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean result = super.onCreateOptionsMenu(menu);
		// OptionsMenu
		new MenuManager(this, menu);

		return result;
	}

	/**
	 * Shows a notice and returns false when no withdrawal account is set. Otherwise it returns the
	 * 4-digit check's result for the password field's text, which after the keypad is the dummy
	 * text, not the encrypted value.
	 */
	public boolean inputDataCheck() {

		boolean result = true;

		String inputStr = ((EditText) findViewById(R.id.input_edittext01)).getText().toString();
		if ("".equals(inputStr)) {

			dialog = new AlertDialog.Builder(Ca12EditView.this).setTitle(getString(R.string.alert_notice))
					.setMessage(getString(R.string.alert_out_account_input_not_valid))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface newDialog, int which) {
						}
					}).setCancelable(false).create();

			dialog.show();
			return false;
		}

		String passwdStr = mEditView02.getText().toString();
		// 4자리 비밀번호 검증
		result = UiIntegrityCheck.checkEditText4Digits(Ca12EditView.this, passwdStr);

		return result;

	}

	/**
	 * onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

		// Every platform RESULT_OK is handled here by request code, so the REQUEST_POPUP and code
		// 2 branches below run only for other result codes, which they compare with
		// UiStatic.RESULT_OK.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			// keypad
			case 1:
				// encdata goes to mPwd for sending; the dummy text fills the field, and that is
				// what inputDataCheck later tests.
				mPwd = data.getStringExtra("encdata");
				mEditView02.setText(data.getStringExtra("dummydata"));

				break;

			default:
				break;
			}

		}

		else if (requestCode == UiStatic.REQUEST_POPUP) {

			switch (resultCode) {

			case UiStatic.RESULT_OK:

				// The check request sends account_no and bankGubun, while the repayment request
				// sends new_account_no_orgin.
				mUo.setSendAccountNo(data.getStringExtra("account_no"));
				mUo.setSendBankGubun(data.getStringExtra("bankGubun"));
				mUo.setSendNewAccountNo(data.getStringExtra("new_account_no_orgin"));

				Log.d(TAG, "send account no: " + mUo.getSendAccountNo());

				EditText editView01 = (EditText) findViewById(R.id.input_edittext01);
				editView01.setText(mUo.getSendAccountNo());

				break;

			default:
				break;
			}

		}

		// 다음단계 결과값
		else if (requestCode == 2) {
			// Code 2 is the confirmation screen started by callNextProcess; any result closes this
			// screen, and only UiStatic.RESULT_OK passes its data back to the caller.
			switch (resultCode) {

			// 다음 단계값 받아서 세팅
			case UiStatic.RESULT_OK:

				this.setResult(UiStatic.RESULT_OK, data);

				finish();

				break;

			default:
				finish();

				break;
			}
		}

	}

	public void realizeData() {

		TextView accountName = (TextView) findViewById(R.id.body_top_text01);
		accountName.setText(mUo.getProductName());

		TextView bodyTopText02 = (TextView) findViewById(R.id.body_top_text02);
		bodyTopText02.setText(mUo.getAccountNo());

		TextView text01 = (TextView) findViewById(R.id.output_text01);
		TextView text02 = (TextView) findViewById(R.id.output_text02);
		TextView text03 = (TextView) findViewById(R.id.output_text03);
		TextView text04 = (TextView) findViewById(R.id.output_text04);
		TextView text05 = (TextView) findViewById(R.id.output_text05);
		TextView text06 = (TextView) findViewById(R.id.output_text06);
		TextView text06_subject = (TextView) findViewById(R.id.output_text06_subject);
		TextView text07 = (TextView) findViewById(R.id.output_text07);

		LinearLayout area01 = (LinearLayout) findViewById(R.id.output_area01);
		LinearLayout area01_1 = (LinearLayout) findViewById(R.id.output_area01_1);

		// Each amount is the raw extra string followed by the won suffix; a missing extra shows as
		// the word null, because StringBuilder appends null that way.
		text01.setText(new StringBuilder().append(mUo.getStandardInterestAmount()).append(getString(R.string.won))
				.toString());
		text02.setText(new StringBuilder().append(mUo.getOverdueInterestAmount()).append(getString(R.string.won))
				.toString());
		text03.setText(new StringBuilder().append(mUo.getExchangeInterest()).append(getString(R.string.won))
				.toString());
		text04.setText(new StringBuilder().append(mUo.getRepayInterest()).append(getString(R.string.won)).toString());
		text05.setText(new StringBuilder().append(mUo.getBeforehandRepayCommission())
				.append(getString(R.string.won)).toString());

		// Repay type 1 shows the repayment principal under repay_amount and hides both output
		// areas; any other value, null included, shows the principal-and-interest amount under
		// repay_principal and shows the areas.
		if ("1".equals(mUo.getRepayGubun())) {
			text06_subject.setText(R.string.repay_amount);
			text06.setText(new StringBuilder().append(mUo.getRepayPrincipalAmount()).append(getString(R.string.won))
					.toString());

			area01.setVisibility(View.GONE);
			area01_1.setVisibility(View.GONE);

		} else {
			text06_subject.setText(R.string.repay_principal);

			text06.setText(new StringBuilder().append(mUo.getPrincipalAndinterestAmount())
					.append(getString(R.string.won)).toString());

			area01.setVisibility(View.VISIBLE);
			area01_1.setVisibility(View.VISIBLE);

		}

		text07
				.setText(new StringBuilder().append(mUo.getLoanBalanceAfterTrade()).append(getString(R.string.won))
						.toString());
	}

	/**
	 * Handler()
	 */
	public void handlerRegister() {

		mXmlResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {

				// Dismissed before parsing, so the dialog is gone even if parsing throws;
				// requestServerData shows a new one if a second request follows.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ca12EditView.this);

					// The check reply is only required to parse without exception. The flag is
					// cleared first, so requestServerData below uses the repayment code and the
					// next reply goes to setUiValues.
					if (mPasswdChk) {
						// 비밀번호 확인 후 상환 요청
						mPasswdChk = false;

						String requestXmlText = generateRequestString();

						requestServerData(requestXmlText);

					} else {
						setUiValues(responseXmlDocument);
					}

				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					// mPasswdChk keeps its value on this path; the button sets it to true again
					// before the next attempt.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ca12EditView.this);

					dialog = new AlertDialog.Builder(Ca12EditView.this).setTitle("").setMessage(
							tpe.getReasonMessage()).setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface newDialog, int which) {
								}
							}).setCancelable(false).create();

					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e, Ca12EditView.this);

					dialog = new AlertDialog.Builder(Ca12EditView.this).setTitle("").setMessage(e.getMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface newDialog, int which) {
								}
							}).setCancelable(false).create();

					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable error) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// No dialog here; the text returned by the connection helper is only logged.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Ca12EditView.this);
				Log.e(TAG, errValue);
			}
		};
	}

	/**
	 * Request
	 */
	public void requestServerData(String requestXmlText) {
		// The response handler dismisses this dialog, or the failure paths below do when no reply
		// will come.
		mProgressDialog = InLoadingDialog.show(this);

		String serviceCode = mUo.getServiceCode();

		// 비밀번호 체크
		if (mPasswdChk) {
			// The check phase overrides the service code, matching the C2090 in the XML from
			// generateRequestPasswdChkString.
			serviceCode = "C2090";
		}

		Log.d(TAG, "requestXmlText serviceCode: " + serviceCode);

		boolean connectionPossible = false;

		// 송신메시자 전송
		try {
			// The service code goes as a separate argument beside the path, and replies come to
			// mXmlResponseHandler.
			connectionPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, serviceCode);
		} catch (HttpFailedException e) {

			Log.e(TAG, e.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Ca12EditView.this).setTitle("").setMessage(e.getMessage()).setPositiveButton(
					R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface newDialog, int which) {
						}
					}).setCancelable(false).create();

			dialog.show();
			return;

		}

		// A false return is treated as a crypto-module connection failure: the progress dialog is
		// dismissed here and the lordara_crypto_error text is shown.
		if (connectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Ca12EditView.this).setTitle("").setMessage(
					getString(R.string.lordara_crypto_error)).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface newDialog, int which) {
						}
					}).setCancelable(false).create();

			dialog.show();
		}
	}

	/**
	 * XML Generate
	 */
	public String generateRequestString() {

		/* 송신전문공통부 */
		String xmlDocument = "<S_RIB" + mUo.getServiceCode() + " requestMessage=\"S_RIB" + mUo.getServiceCode()
				+ "\"  responseMessage=\"R_RIB" + mUo.getServiceCode() + "\"  serviceCode=\"" + mUo.getServiceCode()
				+ "\">";

		/* 송신전문부 */
		String bodyXmlData = "<여신계좌번호  value=\"" + escapeXmlAttribute(mUo.getNewAccountNo()) + "\"/>"
				+ "<거래금액  value=\"" + escapeXmlAttribute(mUo.getTradeAmount()) + "\"/>"
				+ "<출금계좌번호  value=\"" + escapeXmlAttribute(mUo.getSendNewAccountNo()) + "\"/>"
				+ "<출금계좌비밀번호  value=\"" + mUo.getSendAccountPasswd() + "\"/>";

		// The root element and its message names come from the service code, so L1221 gives
		// S_RIBL1221 with responseMessage R_RIBL1221. Account numbers and amount are escaped, and
		// the password value goes in as it stands.
		xmlDocument += bodyXmlData;

		// Both builders put COM_SUBCHN_KBN with value 03 after the body and before the closing
		// tag.
		xmlDocument += "<COM_SUBCHN_KBN value=\"03\"/> ";

		xmlDocument += "</S_RIB" + mUo.getServiceCode() + ">";

		return xmlDocument;
	}

	/**
	 * 비밀번호 체크 XMl 생성.
	 */
	public String generateRequestPasswdChkString() {

		String serviceCode = "C2090";
		String amount;

		// Repay type 1 sends the result of convertDecimalFormatWithSubtract on the
		// principal-and-interest and standard-interest amounts with arguments 0 and 7; other types
		// send the principal-and-interest string unchanged.
		if ("1".equals(mUo.getRepayGubun())) {
			amount = UiIntegrityCheck.convertDecimalFormatWithSubtract(
					mUo.getPrincipalAndinterestAmount(), mUo.getStandardInterestAmount(), 0, 7);
		} else {
			amount = mUo.getPrincipalAndinterestAmount();
		}

		/* 송신전문공통부 */
		String xmlDocument = "<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode
				+ "\"  responseMessage=\"R_RIB" + serviceCode + "\"  serviceCode=\"" + serviceCode + "\">";

		/* 송신전문부 */
		String bodyXmlData = "<출금계좌비밀번호  value=\"" + mUo.getSendAccountPasswd() + "\"/>" // 출금계좌비밀번호
				+ "<출금계좌번호  value=\"" + escapeXmlAttribute(mUo.getSendAccountNo()) + "\"/>" // 출금계좌번호
				+ "<은행구분  value=\"" + escapeXmlAttribute(mUo.getSendBankGubun()) + "\"/>" // 은행구분
				+ "<납부금액  value=\"" + escapeXmlAttribute(amount) + "\"/>" // 납부금액
				+ "<reservationField1  value=\"FundDeposit\"/>";

		// Unlike the repayment message, this one sends the popup's account_no and bank type and
		// adds a fixed reservationField1 of FundDeposit.
		xmlDocument += bodyXmlData;

		xmlDocument += "<COM_SUBCHN_KBN value=\"03\"/> ";

		xmlDocument += "</S_RIB" + serviceCode + ">";

		return xmlDocument;
	}

	/**
	 * Escapes the five XML special characters for use inside a double-quoted attribute, e.g. a"b&c
	 * becomes a&quot;b&amp;c.
	 */
	private static String escapeXmlAttribute(String value) {
		// A null value turns into the text null because String.valueOf formats null that way; for
		// example, 1<2 becomes 1&lt;2.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString();
	}

	public void callNextProcess() {
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA10_CONFIRM_VIEW");
		// setPackage limits the implicit action to this app's own components.
		intent.setPackage(getPackageName());

		intent.putExtra("account_no", mUo.getAccountNo());
		intent.putExtra("new_account_no", mUo.getNewAccountNo());
		intent.putExtra("account_name", mUo.getProductName());
		intent.putExtra("sendAccountNo", mUo.getSendAccountNo());
		intent.putExtra("sendNewAccountNoOrgin", mUo.getSendNewAccountNo());

		intent.putExtra("repayInterest", mUo.getRepayInterest());
		intent.putExtra("exchangeInterest", mUo.getExchangeInterest());
		intent.putExtra("standardInterestAmount", mUo.getStandardInterestAmount());
		intent.putExtra("overdueInterestAmount", mUo.getOverdueInterestAmount());
		intent.putExtra("beforehandRepayCommission", mUo.getBeforehandRepayCommission());
		intent.putExtra("loanBalanceBeforeTrade", mUo.getLoanBalanceBeforeTrade());
		intent.putExtra("loanBalanceAfterTrade", mUo.getLoanBalanceAfterTrade());
		intent.putExtra("repayPrincipalAmount", mUo.getRepayPrincipalAmount());
		intent.putExtra("principalAndinterestAmount", mUo.getPrincipalAndinterestAmount());
		intent.putExtra("repayGubun", mUo.getRepayGubun());
		intent.putExtra("tradeAmount", mUo.getTradeAmount());
		// Carries the E2K-wrapped encrypted value, not the typed text.
		intent.putExtra("sendAccountPasswd", mUo.getSendAccountPasswd());

		Log.d(TAG, "mUo.getPrincipalAndinterestAmount(): " + mUo.getPrincipalAndinterestAmount());

		// Request code 2 sends the confirmation result to onActivityResult, which finishes this
		// screen.
		startActivityForResult(intent, 2);
	}

	/**
	 * 수신 데이터 확인 및 기본 셋팅
	 * 
	 * @param xmlResponseText
	 * @throws TransactionParsingException
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {

		// Each reply gets a new transfer object, so nothing carries over from an earlier parse;
		// setCa12UiValues may throw TransactionParsingException, which the response handler shows
		// in a dialog.
		mIdCaTo = new IdCaTo(Ca12EditView.this);

		mIdCaTo.setCa12UiValues(xmlResponseText);

		mUoReceiver = mIdCaTo.getUo();

		// 거래전잔액, 상환원금 세팅
		mUo.setLoanBalanceBeforeTrade(mUoReceiver.getLoanBalanceBeforeTrade());
		// Only the pre-trade balance and repayment principal come from the server; the rest of mUo
		// keeps the extras and popup values.
		mUo.setRepayPrincipalAmount(mUoReceiver.getRepayPrincipalAmount());

		callNextProcess();

	}

}
