/*
 * Collects a withdrawal account and its PIN, then sends two server requests in a row. Tapping or
 * focusing the account field opens the account list for request code 2, and the result stores the
 * display number, the original number and the bank code. The PIN field is filled by the keypad:
 * its result, read under request code 1, gives encrypted data in mPwd and dummy text for display.
 * The confirm button validates the input and sends C2090 without a signature. Its response makes
 * mXmlResponseHandler01 build E4303 and send it with e-sign data through the same handler. The
 * second response opens the completion screen.
 */
package com.selrilia.sbanking.ui.id_kc;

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
import android.widget.ListView;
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
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Kc2EditView extends NSHCKeyPadView {
	/**
	 * Built on each confirm press by wrapping mPwd in an E2K_NUM tag, then sent as the withdrawal
	 * password in C2090.
	 */
	private String clientKeypadPassword;

	private static final String TAG = "R1ConfirmView";

	private String mServiceCode;
	private LayoutInflater mInflater;
	private ListView mList;

	private IdRxTo mTo;

	EditText mEditText01;
	EditText mEditText02;
	
	boolean mLastStep;
	private boolean bAckStatus;
	private Context mContext = this;
	private InLoadingDialog mProgressDialog;

	private SHTTPResponseHandler mXmlResponseHandler = null;
	private CreditTransferUo mUo = null;
	private CreditTransferUo mUoReceiver = null;
	/**
	 * Stays false until the first onViewList call, which only sets it. That way the first focus
	 * event does not open the list.
	 */
	private boolean mIsFirst = false;

	private String requestXmlText;
	private String strPhoneNumber;

	private String strAccountNo;
	private String strAccountNoOrg;
	private String strBankGubun;
	private boolean mIsOnceStarted = false;

	/**
	 * Encrypted PIN data taken from the keypad result; it stays null until the keypad has returned
	 * RESULT_OK.
	 */
	private String mPwd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc2_edit_view);
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 2, 3);

		((TextView) findViewById(R.id.indicator_text)).setText(R.string.unregister_title_indicator);

		Intent it = getIntent();
		strPhoneNumber = it.getStringExtra("phoneNumber");

		mTo = new IdRxTo(this);

		mEditText01 = (EditText) findViewById(R.id.body_middle_edittext01);
		mEditText02 = (EditText) findViewById(R.id.body_middle_edittext02);
		addPasswordField(mEditText02, 1, "계좌비밀번호", 4, 1);
		mIsOnceStarted = false;
		// TYPE_NULL keeps the system soft keyboard away, so the value only comes
		// from the keypad.
		mEditText02.setInputType(InputType.TYPE_NULL);

		// Both the click and the focus listeners call onViewList. Which one fires first depends on
		// whether the field already has focus, and mIsFirst swallows the first call.
		mEditText01.setOnClickListener(new EditText.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "editView02 click...");
				onViewList();
			}
		});

		mEditText01.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.d(TAG, "editView02 click...");
					onViewList();
				}
			}
		});

		Button tmpButton = (Button) findViewById(R.id.common_bottom_btn01);

		tmpButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password is wrapped only after both field checks pass, so nothing is sent
				// with an empty or invalid field.
				if (inputDataCheck()) {
					// NSHC 키패드 입력 암호화

					Log.d(TAG, "_VKE2E_accountPassword received");

					clientKeypadPassword = "<E2K_NUM=" + mPwd + ">";
					Log.d(TAG, "password set");

					// generateRequestStringC2090 sets mLastStep to false, so the response to this
					// request goes down the E4303 branch of the handler.
					requestXmlText = generateRequestStringC2090("S_RIBC2090");
					sendSBankXmlReqeust("C2090", requestXmlText, null, null, mXmlResponseHandler01);
				}

			}
		});
	}

	public void setUiValues(Document document) throws TransactionParsingException {

	}

	/**
	 * Uses the signView path when signData is given and the plain path otherwise. Any exception
	 * closes the loading dialog. An HttpFailedException also shows its message and returns, so
	 * the crypto-error alert does not replace it in dialog.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {

		// Stays false when a non-HTTP exception is thrown. That catch only closes the dialog and
		// falls through, so the crypto-error alert below is shown for it as well.
		boolean isConnectionPossible = false;

		Log.d(TAG, "requestXmlText generated");

		try {
			// An open loading dialog is reused. Every failure path below sets the field back to
			// null, so a later call creates a new one.
			if (mProgressDialog == null) {
				mProgressDialog = InLoadingDialog.show(this);
			}

			if (signData != null) {
				// Both endpoints end in "serviceCode=" and receive serviceCode as a separate
				// argument. Only this path also carries the sign data and its title.
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler,
						signData, signTitle, serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}

		} catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			mProgressDialog = null;

			dialog = new AlertDialog.Builder(this).setTitle("")

			.setMessage(hfe.getMessage()).setPositiveButton(R.string.ok,

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).setCancelable(false).create();
			dialog.show();
			return;
		}

		catch (Exception e) {
			e.printStackTrace();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			mProgressDialog = null;
		}

		// Reached on a false return as well as after a general exception, because neither case
		// returns early.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			mProgressDialog = null;

			dialog = new AlertDialog.Builder(this)

			.setTitle("")

			.setMessage(getString(R.string.lordara_crypto_error))

			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Uses the original account number and bank code saved from the list result. mLastStep is
	 * cleared here, so a C2090 response leads to E4303.
	 */
	public String generateRequestStringC2090(String serviceCode) {

		// strAccountNoOrg and strBankGubun must be set by the account-list result before this
		// runs, because Hashtable.put throws NullPointerException on a null value.
		// clientKeypadPassword is never null, since it comes from string concatenation.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		// 출금계좌비밀번호
		codeTable.put("출금계좌비밀번호", clientKeypadPassword);
		// 출금계좌번호
		codeTable.put("출금계좌번호", strAccountNoOrg);
		// 은행구분
		codeTable.put("은행구분", strBankGubun);
		codeTable.put("COM_SUBCHN_KBN", "03");
		codeTable.put("svcTag", "S_RIBC2090");

		String XmlText = XmlUtils.generateRequestString(codeTable);

		// The handler branches on mLastStep, not on this field. The E4303 send passes mServiceCode
		// after generateRequestString has changed it.
		mServiceCode = "C2090";

		mLastStep = false;
		
		Log.d(TAG, "XmlText generated");

		return XmlText;
	}

	/**
	 * The argument is not read. The request always carries only the channel code and svcTag
	 * S_RIBE4303, and setting mLastStep to true makes the next response finish the flow.
	 */
	public String generateRequestString(String serviceCode) {

		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("COM_SUBCHN_KBN", "03");
		codeTable.put("svcTag", "S_RIBE4303");

		String XmlText = XmlUtils.generateRequestString(codeTable);

		mServiceCode = "E4303";

		mLastStep = true;

		return XmlText;
	}

	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {

			// The dialog is closed before the response is analyzed. Any follow-up request then
			// opens a new one through sendSBankXmlReqeust.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			try {
				// A TransactionParsingException raised during analysis goes to the first catch,
				// which shows its reason message. Neither branch below runs in that case.
				XmlUtils.analyzeHttpResponse(response, Kc2EditView.this);

				// 마지막 일경우 완료 뷰로 넘어간다.
				if (mLastStep) {

					// Reached by the response to E4303. The target activity does not read the
					// object passed in.
					startRequestForIdR2Complete(mUoReceiver);
					finish();
				} else {
					// 아닌 경우 E4303 요청을 만들어 전자서명과 함께 보낸다

					String strRequestXml = generateRequestString("E4303");

					// The e-sign info is reset and then stamped with today's date and time before
					// its text and title are read for the request.
					ESignInfo.initESignInfo();
					ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
					ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());

					// Passing the same handler sends the E4303 response back into handleResponse,
					// where mLastStep is now true.
					sendSBankXmlReqeust(mServiceCode, strRequestXml, ESignInfo.getESignInfoText(82, -1), ESignInfo.getESignInfoTitle(82, -1), mXmlResponseHandler01);
				}

			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Kc2EditView.this);
				dialog = new AlertDialog.Builder(Kc2EditView.this)

				.setTitle("")

				.setMessage(tpe.getReasonMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).setCancelable(false).create();

				dialog.show();
			}

			catch (Exception e) {
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e, Kc2EditView.this);
				dialog = new AlertDialog.Builder(Kc2EditView.this)

				.setTitle("")

				.setMessage(e.getMessage()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).setCancelable(false).create();

				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			// A transport-level failure shows no alert. It clears the login state, logs the error
			// text and closes the screen.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Kc2EditView.this);
			SBankConnection.setCertificateLoggedIn(false);
			Log.e(TAG, errValue);
			returnToCustomerCenter();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean b = super.onCreateOptionsMenu(menu);
		MenuManager mm = new MenuManager(this, menu);
		return b;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);

		// The account-list result is handled only in the else branch, after a check for
		// UiStatic.RESULT_OK. It is therefore reached only when that value differs from
		// Activity.RESULT_OK; equal values enter this branch, where request 2 is not handled.
		if (resultCode == RESULT_OK) {

			if (requestCode == 1) {

				// The encrypted data is kept for the request, while the field shows only the dummy
				// text. As a result, the 4-digit check in inputDataCheck runs on the dummy text.
				mPwd = data.getStringExtra("encdata");
				mEditText02.setText(data.getStringExtra("dummydata"));

			}
		} else {
			if (requestCode == 2) {
				if (mProgressDialog != null) {

					mProgressDialog.dismiss();

					mProgressDialog = null;

				}

				if (resultCode == UiStatic.RESULT_OK) {

					// The original account number is what C2090 sends. The formatted accountNumber
					// is only put in the field.
					strAccountNoOrg = data.getStringExtra("accountNumberOrg");
					strAccountNo = data.getStringExtra("accountNumber");
					strBankGubun = data.getStringExtra("bankGubun");
					Log.i("result", strAccountNoOrg);
					mEditText01.setText(strAccountNo);
				}

			} else if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {

				// A passed security check needs nothing further here. A failed one clears the
				// login and closes the screen.
				if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
					getIntent();
				} else if (resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL) {
					returnToCustomerCenter();
				}
			}
		}

	}

	public void startRequestForIdR2Complete(CreditTransferUo uo) {
		Intent it = new Intent("com.selrilia.sbanking.intent.action.ACTION_KC3_COMPLETE_VIEW");

		startActivity(it);
		finish();
	}

	public boolean inputDataCheck() {
		// Both checks read the visible field text: the account shown from the list, and the
		// keypad's dummy text.
		if (!UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(this, "신한은행", mEditText01.getText().toString().trim())) {
			return false;
		}

		if (!UiIntegrityCheck.checkEditText4Digits(this, mEditText02.getText().toString().trim())) {
			return false;
		}
		return true;
	}

	/**
	 * Hides any soft keyboard first, so it does not stay over the list activity started for
	 * request code 2.
	 */
	public void onViewList() {
		// The first call (initial focus) does not open the account list
		if (mIsFirst == true) {
			InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mEditText02.getWindowToken(), 0);
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KC2_1_LIST_VIEW");
			startActivityForResult(intent, 2);
		}

		mIsFirst = true;

	}

	/**
	 * Clears the certificate login flag and finishes. Nothing else is started.
	 */
	public void returnToCustomerCenter() {
		SBankConnection.setCertificateLoggedIn(false);

		finish();
	}

}
