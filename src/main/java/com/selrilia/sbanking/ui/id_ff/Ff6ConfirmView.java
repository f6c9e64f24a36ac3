/*
 * Runs a three-request local tax payment flow on one screen, with a single response handler.
 * onCreate sends a G1412 lookup built from intent extras. The handler fills the screen from the
 * reply through setUiValues. The first button sends a C2090 account check, and its reply opens a
 * security step. When that step succeeds, onActivityResult sends a signed G1414 payment, and the
 * third reply opens the completion screen. The shared field mStep picks what handleResponse does
 * with each reply, so it must be set before each request goes out. generateXmlString and
 * generateRequestStringC2090 set it themselves as a side effect.
 */
package com.selrilia.sbanking.ui.id_ff;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.selrilia.sbanking.to.IdFfTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 지방세 납부 - 납부고지서 조회 화면
 *
 */
public class Ff6ConfirmView extends NSHCKeyPadView {

	private static final String TAG = "Ff6ConfirmView";

	private LayoutInflater mInflater;

	private SHTTPResponseHandler mXmlResponseHandler = null;

	/**
	 * Progress dialog shared by both send methods and the handler; it is created only when null,
	 * so overlapping sends reuse one dialog, and each exit path dismisses it and nulls it.
	 */
	InLoadingDialog myProgressDialog = null;

	/**
	 * Lookup keys read from the launching intent in onCreate; they are used only to build the
	 * G1412 request.
	 */
	private String mTaxNumber = null;
	private String mAreaCode = null;
	private String mJuminNumber = null;
	private int mPageStep = 0;

	private boolean mIsOnceStarted = false;

	private ApplicationImpl app = null;
	private String requestXmlText;
	private String mServiceCode;

	private boolean mIsFirst = false;

	/**
	 * Withdrawal details: mOutAccount and mBankType come from the account popup (request 2), and
	 * mOutPassword is built from mPwd when the first button is pressed.
	 */
	private String mOutAccount = null;
	private String mOutPassword = null;
	private String mBankType = null;
	/**
	 * Amount shown to the user, still formatted as received; G1414 sends it with commas removed,
	 * and the signed text uses it as shown.
	 */
	private String mPayAmount = null;

	/**
	 * Parsed G1412 reply; it is the source for the G1414 request fields, the signed text and the
	 * completion table, so it must be set before steps 2 and 3.
	 */
	private Hashtable<String, String> mRevTable = null;

	private EditText mEdit01 = null;
	private EditText mEdit02 = null;

	private IdFfTo mIdFfTo = null;

	/**
	 * Selects the handler branch: 1 for the G1412 lookup reply, 2 for the C2090 reply, 3 for the
	 * G1414 payment reply.
	 */
	int mStep = 1;

	/**
	 * Keypad output (encdata) for the account password, set in onActivityResult for request 1.
	 */
	private String mPwd = null;

	/**
	 * Sends a request to SBank, signed when signData is given.
	 * @param serviceCode
	 * @param requestXmlText
	 * @param signData
	 * @param signTitle
	 * @param xmlReponseHandler
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle,
			SHTTPResponseHandler xmlReponseHandler) {
		// Chooses the signed or unsigned endpoint by whether signData is null; the signed call
		// also passes signTitle. Failures show a dialog whose OK button finishes the screen,
		// unlike sendRequestXml.
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;

		if(myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}

		try {
			if (signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(
						this,
						requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
						xmlReponseHandler, signData, signTitle, serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(
						this,
						requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
						xmlReponseHandler, serviceCode);
			}
		} catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			// The return below skips the !isConnectionPossible block, so exactly one dialog is
			// shown for this failure.
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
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
				myProgressDialog = null;
			}
		}

		// Other exceptions leave isConnectionPossible false, so this block also runs after them
		// and shows its own dialog; an HttpFailedException has returned above.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(
					getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ff6_confirm_view);

		// mIdFfTo is created before the first request goes out, because the handler parses every
		// reply with it.
		app = (ApplicationImpl)getApplication();

		mIdFfTo = new IdFfTo();

		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		 // Advances the application-wide step counter once for each creation of this screen.
		 app.setNowStep(app.getNowStep()+1);
		TextView title  = (TextView)findViewById(R.id.indicator_text);
		title.setText(R.string.fd_title);

		Intent intent = getIntent();
		mTaxNumber = intent.getStringExtra("전자납부번호");
		mJuminNumber = intent.getStringExtra("고지주민번호");
		mAreaCode = intent.getStringExtra("이용기관지로번호");

		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "G1412");
		codeTable.put("이용기관지로번호", mAreaCode);
		codeTable.put("고지주민번호", mJuminNumber);
		codeTable.put("전자납부번호", mTaxNumber);

		// generateXmlString also sets mStep to 1 here, so the reply is routed to setUiValues.
		requestXmlText = generateXmlString(codeTable);

		// 지방세 납부 조회 Service 를 호출한다.
		sendRequestXml("G1412", requestXmlText, mXmlResponseHandler01);

	}

	/**
	 * Sends an unsigned request to SBank.
	 * {request xml + url + response listener}
	 * @param serviceCode
	 * @param requestXmlText
	 * @param responseHandler
	 */
	public void sendRequestXml(String serviceCode, String requestXmlText,
			SHTTPResponseHandler responseHandler) {
		// Unsigned variant used only for the first lookup. Its error dialogs have empty OK
		// handlers, so the screen stays open after a failure. The request is logged on every path
		// except HttpFailedException.
		boolean isConnectionPossible = false;

		if(myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}

		try {
			isConnectionPossible = SBankConnection.executeRequest(
					this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					responseHandler, serviceCode);
		} catch (HttpFailedException e) {
			e.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
		}

		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(
					getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
		}

		Log.d(TAG, "request xml : " + requestXmlText);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean b = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return b;
	}

	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicatorView = inflater.inflate(R.layout.common_step_indicator_view, null);
		return indicatorView;
	}

	/**
	 * Activity RESULT_OK is handled only for request 1. Request 2 and the security step are
	 * checked in the else branch, so they run only when their result codes differ from Activity
	 * RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int req, int result, Intent data) {
		super.onActivityResult(req, result, data);

		Log.d(TAG, "onActivityResult call... req: " + req + ", result: " + result);

		if(result == RESULT_OK){
			if(req == 1){
				// 비밀번호 키패드 입력 결과
				mPwd = data.getStringExtra("encdata");
				// The field shows the keypad's dummy text, while the value that is sent stays in
				// mPwd.
				mEdit02.setText(data.getStringExtra("dummydata"));
			}

		} else {
			if(req == 2){
				if(result == UiStatic.RESULT_OK){
					mOutAccount = data.getStringExtra("account_no");
					mBankType = data.getStringExtra("bankGubun");
					mEdit01.setText(mOutAccount);
				}
			} else if (req == UiStatic.REQUEST_SECURITY_PASS) {

				if (result == UiStatic.RESULT_SECURITY_PASS_OK) {

					// Builds the G1414 payment from the lookup reply. The notice resident number
					// has its dashes removed, and all three amounts have their commas removed. The
					// payment date is today's server-side date.
					Hashtable<String, String> tempTable = new Hashtable<String, String>();

					tempTable.put("svcTag", "G1414");
					tempTable.put("이용기관지로번호", mRevTable.get("이용기관지로번호"));
					tempTable.put("고지주민번호", mRevTable.get("고지주민번호").replace("-", ""));
					tempTable.put("납세번호", mRevTable.get("납세번호"));
					tempTable.put("전자납부번호", mRevTable.get("전자납부번호"));

					tempTable.put("납부금액", UiIntegrityCheck.convertMoneyWithoutComma(mPayAmount));
					tempTable.put("납기내금액", UiIntegrityCheck.convertMoneyWithoutComma(mRevTable.get("납기내금액")));
					tempTable.put("납기후금액", UiIntegrityCheck.convertMoneyWithoutComma(mRevTable.get("납기후금액")));

					tempTable.put("납부일자", ServerSideInfo.getTodayDate());
					tempTable.put("출금계좌번호", mOutAccount);
					tempTable.put("출금계좌비밀번호", mOutPassword);
					tempTable.put("납부자주민번호", ServerSideInfo.getJuminNumber().replaceAll("-", ""));

					// The payer name is cut to its first five characters; a seven-character name
					// sends only its first five, while shorter names pass unchanged.
					if (mRevTable.get("납부자성명").length() > 5) {
						tempTable.put("납부자성명", mRevTable.get("납부자성명").substring(0, 5));
					} else {
						tempTable.put("납부자성명", mRevTable.get("납부자성명"));
					}


					// Calling generateXmlString with svcTag G1414 sets mStep to 3 before the send,
					// so the reply goes to the completion branch.
					String requestXmlString = generateXmlString(tempTable);

					// Text the user signs: seven numbered lines with date, time, resident number,
					// account, tax item, payment number and amount with a won suffix.
					StringBuffer eSignBuffer = new StringBuffer("");
					eSignBuffer.append("지방세입금 납부" + "\n");
					eSignBuffer.append("(1)거래일자 : " + ServerSideInfo.getTodayDateWithDot() + "\n");
					eSignBuffer.append("(2)거래시간 : " + ServerSideInfo.getTodayTimeWithColon() + "\n");
					eSignBuffer.append("(3)실명번호 : " + ServerSideInfo.getJuminNumber() + "\n");
					eSignBuffer.append("(4)출금계좌번호 : " + mOutAccount + "\n");
					eSignBuffer.append("(5)세목 : " + mRevTable.get("세목명") + "\n");
					eSignBuffer.append("(6)전자납부번호 : " + mRevTable.get("전자납부번호") + "\n");
					eSignBuffer.append("(7)납부금액 : " + mPayAmount + "원");

					sendSBankXmlReqeust("G1414", requestXmlString, eSignBuffer.toString(), "지방세입금 납부", mXmlResponseHandler01);

				} else if (result == UiStatic.RESULT_SECURITY_PASS_FAIL) {
					Log.e(TAG, "onActivityResult..RESULT_SECURITY_PASS_FAIL");
					Intent intent = getIntent();
					setResult(UiStatic.RESULT_FINISH, intent);
					finish();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		setResult(UiStatic.RESULT_FINISH, intent);
		finish();
	}

	/**
	 * Runs as the step 1 reply. It stores the parsed table in mRevTable, fills the summary views,
	 * and wires the inputs and buttons. A missing 납기내후구분 key throws a NullPointerException here,
	 * which the handler's generic catch turns into a dialog that finishes the screen.
	 */
	public void setUiValues(Document document) {
		mRevTable = mIdFfTo.parsingXml(document);

		TextView text03 = (TextView)findViewById(R.id.body_top_text03);
		text03.setText(mRevTable.get("납부자성명"));

		TextView taxTitle = (TextView)findViewById(R.id.tax_title_text01);
		taxTitle.setText(mRevTable.get("세목명"));

		TextView text02 = (TextView)findViewById(R.id.body_top_text02);
		text02.setText(mRevTable.get("전자납부번호"));

		TextView text05 = (TextView)findViewById(R.id.body_top_text05);
		text05.setText(mRevTable.get("납기내납기일"));

		TextView text06 = (TextView)findViewById(R.id.body_top_text06);
		text06.setText(mRevTable.get("납기후납기일"));

		TextView text07 = (TextView)findViewById(R.id.body_top_text07);
		String tempValue = mRevTable.get("납기내후구분");

		// Value B picks the 납기내 amount; any other value picks the 납기후 amount. The chosen amount is
		// both displayed and stored in mPayAmount.
		if (tempValue.equals("B")) {
			text07.setText(mRevTable.get("납기내금액") + "원");
			mPayAmount = mRevTable.get("납기내금액");
		} else {
			text07.setText(mRevTable.get("납기후금액") + "원");
			mPayAmount = mRevTable.get("납기후금액");
		}

		mEdit01 = (EditText)findViewById(R.id.body_top_edit01);
		// TYPE_NULL stops the soft keyboard, so the account can only be filled from the popup.
		mEdit01.setInputType(InputType.TYPE_NULL);
		mEdit01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "mEdit01 click...");
				onViewList();

			}
		});
		// Both click and focus call onViewList, whose first call only arms mIsFirst; later clicks
		// and focus gains open the popup.
		mEdit01.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Log.d(TAG, "mEdit01 click...");
					onViewList();
				}
			}
		});

		mEdit02 = (EditText)findViewById(R.id.body_top_edit02);
		mIsOnceStarted = false;
		mEdit02.setInputType(InputType.TYPE_NULL);
		// The password field also refuses typing. Gaining focus starts keypad entry through
		// addPasswordField, and onActivityResult then reads request code 1 as the keypad result.
		mEdit02.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					addPasswordField(mEdit02, 1, "출금계좌비밀번호", 4, 1);
					mIsOnceStarted = true;
					mEdit02.performClick();
				}
			}
		});

		mStep = 1;

		Button btn1 = (Button)findViewById(R.id.bottom_btn1);
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only input that passes validation builds the password marker and sends the
				// unsigned C2090 check; the reply then opens the security step.
				if (inputDataCheck()) {

					Log.d(TAG, "_VKE2E_accountPassword received");

					mOutPassword = "<E2K_NUM=" + mPwd + ">";

					mStep = 2;
					Log.d(TAG, "password set");
					requestXmlText = generateRequestStringC2090("S_RIBC2090");

					sendSBankXmlReqeust("C2090", requestXmlText, null, null, mXmlResponseHandler01);
				}
			}
		});

		Button btn2 = (Button)findViewById(R.id.bottom_btn2);
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The serviceCode argument is not read; the svcTag is fixed. The method requires mOutAccount
	 * to be chosen, strips its dashes, and sets mStep to 2 so the handler treats the reply as the
	 * account check.
	 */
	public String generateRequestStringC2090(String serviceCode){

		Hashtable<String, String> codeTable = new Hashtable<String, String>();

		codeTable.put("출금계좌비밀번호", mOutPassword);
		codeTable.put("출금계좌번호", mOutAccount.replaceAll("-", ""));
		codeTable.put("은행구분",mBankType);
		codeTable.put("svcTag", "S_RIBC2090");

		String XmlText = XmlUtils.generateRequestString(codeTable);

		mServiceCode = "C2090";
		mStep = 2;

		Log.d(TAG,"XmlText : " + XmlText);
		return XmlText;
	}

	/**
	 * The first call only sets mIsFirst, so the focus gain during setup does not open the popup.
	 * Each later call hides the soft keyboard and starts the account popup with data_type 2 under
	 * request code 2.
	 */
	public void onViewList() {

		if(mIsFirst){
			InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mEdit01.getWindowToken(), 0);

			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");

			String dataType = "2";
			intent.putExtra("data_type", dataType);
			startActivityForResult(intent, 2);
		}

		mIsFirst = true;
	}

	/**
	 * method for input data validation check
	 * @return
	 */
	public boolean inputDataCheck() {
		// Validates the account field text, then checks that the password field holds four digits;
		// the first failing check returns false. Any messages come from UiIntegrityCheck.
		if (!UiIntegrityCheck.checkEditTextMoneyOutAccountNumbers(this, "\uc2e0"
            + "\ud55c\uc740\ud589", mEdit01.getText().toString().trim()))
            return false;
        if (!UiIntegrityCheck.checkEditText4Digits(this,
            mEdit02.getText().toString().trim()))
        return false;

		return true;
	}

	/**
	 * Generate Request xml String from Dictionary Object that will be used to call request to server side.
	 * @param inputTable : Name Value Pair Dictionary.
	 * @return
	 */
	public String generateXmlString(Hashtable<String, String> inputTable) {

		String serviceCode = inputTable.get("svcTag");

		StringBuffer buffer = new StringBuffer("");

		buffer.append("<S_RIB"  + serviceCode + " requestMessage=\"S_RIB" + serviceCode + "\" responseMessage=\"R_RIB" + serviceCode + "\" serviceCode=\"" + serviceCode + "\">");
		buffer.append("<COM_SUBCHN_KBN value=\"03\"/>");

		if (serviceCode.equals("G1412")) {

			// The branch sets mStep as a side effect, so the caller must build the XML just before
			// sending it.
			mStep = 1;

			buffer.append("<전문종별코드 value=\"0200\"/>");
			buffer.append("<거래구분코드 value=\"531002\"/>");
			buffer.append("<이용기관지로번호 value=\"" + inputTable.get("이용기관지로번호") + "\"/>");
			buffer.append("<조회구분 value=\"E\"/>");
			buffer.append("<전자납부번호 value=\"" + inputTable.get("전자납부번호")+"\"/>");
			buffer.append("<예비1 value=\"\"/>");

		} else if (serviceCode.equals("G1414")) {

			mStep = 3;

			buffer.append("<전문종별코드 value=\"0200\"/>");
			buffer.append("<거래구분코드 value=\"532001\"/>");
			buffer.append("<이용기관지로번호 value=\"" + inputTable.get("이용기관지로번호") + "\"/>");
			buffer.append("<납세번호 value=\"" +inputTable.get("납세번호")+"\"/>");
			buffer.append("<전자납부번호 value=\"" +inputTable.get("전자납부번호")+"\"/>");
			buffer.append("<예비필드 value=\"\"/>");
			buffer.append("<고지주민번호 value=\"" + inputTable.get("고지주민번호")+"\"/>");
			buffer.append("<예비필드2 value=\"\"/>");
			buffer.append("<예비1 value=\"\"/>");
			buffer.append("<납부금액 value=\"" + inputTable.get("납부금액")+"\"/>");
			buffer.append("<납기내금액 value=\"" +inputTable.get("납기내금액")+"\"/>");
			buffer.append("<납기후금액 value=\"" +inputTable.get("납기후금액")+"\"/>");
			buffer.append("<납부일자 value=\"" + inputTable.get("납부일자")+"\"/>");
			// The account number is stripped of dashes here as well, so the value passed in may
			// carry dashes.
			buffer.append("<출금계좌번호 value=\"" + inputTable.get("출금계좌번호").replaceAll("-", "") + "\"/>");
			buffer.append("<출금계좌비밀번호 value=\"" +inputTable.get("출금계좌비밀번호")+"\"/>");
			buffer.append("<연락전화번호 value=\"\"/>");
			buffer.append("<납부자주민번호 value=\"" +inputTable.get("납부자주민번호")+"\"/>");
			buffer.append("<납부자성명 value=\"" + inputTable.get("납부자성명")+"\"/>");
			buffer.append("<납부자이용시스템 value=\"B\"/>");
			buffer.append("<납부형태구분 value=\"Q\"/>");
			buffer.append("<수표포함여부 value=\"N\"/>");

		}

		buffer.append("</S_RIB" + serviceCode + ">");

		return buffer.toString();
	}

	/** Call Back - Status 'Success' */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			// The dialog is dismissed before parsing, so a parse failure does not leave it
			// showing.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			try {
				Document document = XmlUtils.analyzeHttpResponse(response,
						Ff6ConfirmView.this);

				switch(mStep){
				case 1:
					setUiValues(document);
					break;

				case 2:
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
					intent.putExtra("previousServiceCode", "G0315");
					startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
					break;

				case 3:
					// Combines the payment reply with lookup fields from mRevTable into one table.
					// It is stored on the application for the completion screen, and this screen
					// finishes right after starting it.
					Hashtable<String, String> tempTable = mIdFfTo.parsingXml(document);
                    // 납부자성명_display, 간편납부번호, 세목명, 과세대상,
                    // 납기내납기일, 납기후납기일, 세목1금액, 세목1가산금액, 세목2금액, 세목2가산금액, 세목3금액, 세목3가산금액
                    // 세목4금액, 세목4가산금액, 세목5금액, 세목5가산금액, 납기내금액, 납기후금액
                    tempTable.put("납부자성명_display", mRevTable.get("납부자성명"));
                    tempTable.put("간편납부번호", mRevTable.get("간편납부번호"));
                    tempTable.put("세목명", mRevTable.get("세목명"));
                    tempTable.put("과세대상", mRevTable.get("과세대상"));
                    tempTable.put("납기내납기일", mRevTable.get("납기내납기일"));
                    tempTable.put("납기후납기일", mRevTable.get("납기후납기일"));
                    //세목금액
                    tempTable.put("세목1금액", mRevTable.get("세목1금액"));
                    tempTable.put("세목1가산금액", mRevTable.get("세목1가산금액"));
                    tempTable.put("세목2금액", mRevTable.get("세목2금액"));
                    tempTable.put("세목2가산금액", mRevTable.get("세목2가산금액"));
                    tempTable.put("세목3금액", mRevTable.get("세목3금액"));
                    tempTable.put("세목3가산금액", mRevTable.get("세목3가산금액"));
                    tempTable.put("세목4금액", mRevTable.get("세목4금액"));
                    tempTable.put("세목4가산금액", mRevTable.get("세목4가산금액"));
                    tempTable.put("세목5금액", mRevTable.get("세목5금액"));
                    tempTable.put("세목5가산금액", mRevTable.get("세목5가산금액"));
                    //납기내/납기후금액
                    tempTable.put("납기내금액", mRevTable.get("납기내금액"));
                    tempTable.put("납기후금액", mRevTable.get("납기후금액"));
					ApplicationImpl app = (ApplicationImpl) getApplication();
					app.setTaxTable(tempTable);

					intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF7_COMPLETE_VIEW");
					startActivityForResult(intent, 2);

					finish();

					break;
				}

			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe,
						Ff6ConfirmView.this);
				dialog = new AlertDialog.Builder(Ff6ConfirmView.this).setTitle("")
				.setMessage(tpe.getReasonMessage()).setPositiveButton(
						R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// A rejected account check (step 2) keeps the screen open so the
								// user can correct the input and retry; a rejection at any other
								// step closes it.
								if(mStep != 2) finish();
							}
						}).setCancelable(false).create();
				dialog.show();

			} catch (Exception e) {
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Ff6ConfirmView.this);
				dialog = new AlertDialog.Builder(Ff6ConfirmView.this).setTitle("")
				.setMessage(e.getMessage()).setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						finish();
					}
				}).setCancelable(false).create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable th) {
			// Transport errors only dismiss the progress dialog and log the text returned by
			// treatSHTTPResponseHandlerError; this handler shows no dialog of its own.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}

			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th,
					Ff6ConfirmView.this);
			Log.e(TAG, errValue);
		}
	};

}
