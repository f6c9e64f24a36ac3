/*
 * Collects a transfer password plus either an OTP code or two security-card digit pairs, chosen by
 * the server-side security media type. It then sends them as an XML request (C2099 for the OTP
 * case, C2098 for the card case) and returns the outcome to the calling activity. Password fields
 * are filled through keypad sub-screens started by addPasswordField. onActivityResult stores each
 * returned "encdata" value in mDPwd, mCPwd1 or mCPwd2 for the request builders to read, and puts
 * "dummydata" in the visible field. mXmlResponseHandler02 either finishes with
 * RESULT_SECURITY_PASS_OK or clears the fields so the user can retry.
 */
package com.selrilia.sbanking.ui.id_na;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import org.apache.http.HttpResponse;

public class Na1EditView extends NSHCKeyPadView{

	private static final String TAG = "Na1EditView";
	/**
	 * Echoed back to the server as prevProtocol in both request bodies; never null after onCreate.
	 */
	private String mPreviousServiceCode = "";
	/**
	 * Shared result Intent. onBackPressed returns it empty, and the success path adds the two card
	 * values to it before finishing.
	 */
	private Intent mResultIntent = new Intent();

	private InLoadingDialog mProgressDialog = null; // SBank와 TCP 연결시 보여줌.
	private EditText mEditText01 = null;
	private EditText mEditText02 = null;
	private EditText mEditText03 = null;
	private EditText mEditText04 = null;

	/**
	 * Encrypted transfer password from the keypad result (request code 1 or 2); the request
	 * builders read it only after checkEditTextIntegrity passes.
	 */
	private String mDPwd = null;
	/**
	 * Starts as the displayed security-card number (used in the prompt label) and is replaced by
	 * the keypad's "encdata" for request code 3.
	 */
	private String mCPwd1 = null;
	private String mCPwd2 = null;

	private Button mButton03_1 = null;

	private String mSecurityCardNumber01 = null;
	private String mSecurityCardNumber02 = null;

	private String mOwnSecurityMediaType = null;

	/**
	 * Ensures the transfer-password keypad field is attached only once, whichever comes first: the
	 * click or the focus loss.
	 */
	private boolean mIsOnceStarted = false;
	private boolean preventDupExec = false;

	/**
	 * Default request path; onCreate swaps in the guest path when the Intent's TYPE is "PW2".
	 */
	private String mServicePath = "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, so it comes ahead of
		// super.onCreate and the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.na1_edit_view);

		mPreviousServiceCode = getIntent().getStringExtra("previousServiceCode");
		// Normalised to an empty string so the later htmlEncode calls always receive a string.
		if (mPreviousServiceCode == null) mPreviousServiceCode = "";
		String type = getIntent().getStringExtra("TYPE");
		if(type != null && type.equals("PW2")){
			mServicePath = "/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=";	
		}
		mOwnSecurityMediaType = ServerSideInfo.getOwnSecurityMediaType();
		///// FOR OTP /////

		Log.d(TAG, "mOwnSecurityMediaType: " + mOwnSecurityMediaType);
		// Media type "5" shows the OTP layout. Every other value, including null, takes the
		// security-card branch below.
		if (mOwnSecurityMediaType != null && mOwnSecurityMediaType.equals("5")) {
			UiStatic.setUpCommonStepIndicator(this, 0, 0);
			TextView body_text = (TextView) findViewById(R.id.indicator_text);
			body_text.setText(R.string.na1_text_unit00_1);
			
			LinearLayout unit01Layout = (LinearLayout) findViewById(R.id.body_middle_security_password_card);
			unit01Layout.setVisibility(View.GONE);

			LinearLayout unit02Layout = (LinearLayout) findViewById(R.id.body_middle_otp_paddword_card);
			unit02Layout.setVisibility(View.VISIBLE);

			mEditText02 = (EditText) findViewById(R.id.body_top_edit02);
			mEditText02.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEditText02.setTransformationMethod(new PasswordTransformationMethod());

			// The OTP code is typed straight into this field, not through a keypad screen, so it
			// is read as plain text when the request is built.
			mEditText04 = (EditText) findViewById(R.id.body_middle_edit02_02);

			mIsOnceStarted = false;

			// TYPE_NULL overrides the password input type set just above and stops the system soft
			// keyboard from opening. The password transformation still masks whatever dummy text
			// is shown.
			mEditText02.setInputType(InputType.TYPE_NULL);
			mEditText02.setClickable(true);
			mEditText02.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(mIsOnceStarted == false) {
						// The final argument 1 matches case 1 in onActivityResult, which stores
						// the result in mDPwd and shows the dummy text in mEditText02.
						addPasswordField(mEditText02, 4, "이체비밀번호", 8, 1);
						mIsOnceStarted = true;
						// Issues the click again now that the field is attached. Because the flag
						// is already true, this listener ignores the repeated click, so the
						// recursion stops after one level.
						mEditText02.performClick();
					}
				}
			});
			mEditText02.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						if(mIsOnceStarted == false) {
							addPasswordField(mEditText02, 4, "이체비밀번호", 8, 1);
							mIsOnceStarted = true;
						}
					}
				}
			});	

			mButton03_1 = (Button) findViewById(R.id.common_bottom_btn01);
			mButton03_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// 입력된 양식을 테스트한다.
					if (checkEditTextIntegrity() == true) {
						// Validation happens before this read, so the OTP value has already passed
						// the 6 and 6 length check in checkEditTextIntegrity.
						String otpPassword = mEditText04.getText().toString();
						Log.d(TAG, "MONEY_TRANSFER_PASSWORD_E2E: " + mDPwd);
						// mDPwd goes inside an E2K_CHAR marker, while the typed OTP and previous
						// service code are passed through htmlEncode.
						String moneyTransferPasswordVke2e = "<E2K_CHAR=" + mDPwd + ">";
						String requestXmlText = "<S_RIBC2099 requestMessage='S_RIBC2099' responseMessage='R_RIBC2099' serviceCode='C2099'>"
								+ "<OTP카드암호 value='"+ TextUtils.htmlEncode(otpPassword) + "'/><이체비밀번호 value='" + moneyTransferPasswordVke2e + "'/>"
								+ "<prevProtocol value='" + TextUtils.htmlEncode(mPreviousServiceCode) + "'/>"
								+ "<COM_SUBCHN_KBN value='03'/></S_RIBC2099>";
						// No signature data is passed, so sendSBankXmlReqeust uses mServicePath
						// rather than the signing path.
						sendSBankXmlReqeust("C2099", requestXmlText, null, null, mXmlResponseHandler02);
					}
				}
			});
		}
		else {

			UiStatic.setUpCommonStepIndicator(this, 0, 0);
			TextView body_text = (TextView) findViewById(R.id.indicator_text);
			body_text.setText(R.string.na1_text_unit00_2);
			
			// Only the background image depends on media type "1"; every non-OTP type uses the
			// same card fields.
			if (mOwnSecurityMediaType != null && mOwnSecurityMediaType.equals("1")) {
				RelativeLayout unitLayout = (RelativeLayout) findViewById(R.id.body_middle_line0203);
				unitLayout.setBackgroundResource(R.drawable.bg_keynum1);
			}
			else {
				RelativeLayout unitLayout = (RelativeLayout) findViewById(R.id.body_middle_line0203);
				unitLayout.setBackgroundResource(R.drawable.bg_keynum2);				
			}

			// Shows the card numbers the server asked for next to the two digit fields.
			setSecurityCardNumbers01(ServerSideInfo.getSecurityCard01Numbers());
			setSecurityCardNumbers02(ServerSideInfo.getSecurityCard02Numbers());

			mEditText01 = (EditText) findViewById(R.id.body_top_edit02);

			mIsOnceStarted = false;

			mEditText01.setInputType(InputType.TYPE_NULL);
			mEditText01.setClickable(true);
			mEditText01.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(mIsOnceStarted == false) {
						// Request code 2 routes the keypad result to mDPwd and mEditText01. In
						// this branch mEditText02 is reserved for the first card digits (code 3).
						addPasswordField(mEditText01, 4, "이체비밀번호", 8, 2);
						mIsOnceStarted = true;
						mEditText01.performClick();
					}
				}
			});
			mEditText01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						if(mIsOnceStarted == false) {
							Log.d(TAG, "editView01 focus lost");
							addPasswordField(mEditText01, 4, "이체비밀번호", 8, 2);
							mIsOnceStarted = true;
						}
					}
				}
			});				


			mEditText02 = (EditText) findViewById(R.id.body_middle_edit02_01);
			mEditText03 = (EditText) findViewById(R.id.body_middle_edit03_01);
			// These values only build the prompt labels below; once the keypad returns, they are
			// overwritten with the encrypted digits. For example, a card number of 12 gives the
			// label "[ 12 ] 앞 두자리".
			mCPwd1 = ServerSideInfo.getSecurityCard01Numbers();
			mCPwd2 = ServerSideInfo.getSecurityCard02Numbers();

			// Unlike the transfer-password field, the two card fields are attached right away with
			// a maximum length of 2 and request codes 3 and 4.
			addPasswordField(mEditText02, 1, "[ " + mCPwd1 + " ] 앞 두자리", 2, 3);
			addPasswordField(mEditText03, 1, "[ " + mCPwd2 + " ] 뒷 두자리", 2, 4);

			mButton03_1 = (Button) findViewById(R.id.common_bottom_btn01);
			mButton03_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// 입력된 양식을 테스트한다.
					if (checkEditTextIntegrity() == true) {
						preventDupExec = true;
						Log.d(TAG, "MONEY_TRANSFER_PASSWORD_E2E: " + mDPwd);
						Log.d(TAG, "SECURIY_CARD01_PASSWORD_E2E: " + mCPwd1);
						Log.d(TAG, "SECURIY_CARD02_PASSWORD_E2E: " + mCPwd2);
						String moneyTransferPassword = "<E2K_CHAR=" + mDPwd + ">";
						// The card digits use an E2K_NUM marker, while the transfer password above
						// uses E2K_CHAR.
						String securityCard01Password = "<E2K_NUM=" + mCPwd1 + ">";
						String securityCard02Password = "<E2K_NUM=" + mCPwd2 + ">";
						String requestXmlText = "<S_RIBC2098 requestMessage='S_RIBC2098' responseMessage='R_RIBC2098' serviceCode='C2098'>"
								+ "<보안카드암호1 value='"+ securityCard01Password + "'/><보안카드암호2 value='" + securityCard02Password + "'/>"
								+ "<이체비밀번호 value='" + moneyTransferPassword + "'/>"
								+ "<prevProtocol value='" + TextUtils.htmlEncode(mPreviousServiceCode) + "'/>"
								+ "<COM_SUBCHN_KBN value=\"03\"/> </S_RIBC2098>";

						sendSBankXmlReqeust("C2098", requestXmlText, null, null, mXmlResponseHandler02);
					}
				}
			});			
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving with Back always reports RESULT_SECURITY_PASS_FAIL with an empty intent, even
		// after a previous attempt failed.
		setResult(UiStatic.RESULT_SECURITY_PASS_FAIL, mResultIntent);
		finish();
	}

	/**
	 * Clears every field that exists in the current branch. Null checks are needed because each
	 * branch binds only some of the four fields.
	 */
	public void initEditTexts() {
		if(mEditText01 != null)
			mEditText01.setText("");
		if(mEditText02 != null)
			mEditText02.setText("");
		if(mEditText03 != null)
			mEditText03.setText("");
		if(mEditText04 != null)
			mEditText04.setText("");
	}

	/**
	 * Checks the fields in screen order and stops at the first failure. Only the failing field is
	 * cleared, and later fields are not checked. For example, if the transfer password fails the 6
	 * and 8 check, only that field is emptied and false is returned without looking at the card
	 * fields.
	 */
	public boolean checkEditTextIntegrity() {
		boolean retVal = true;

		if (mOwnSecurityMediaType != null && mOwnSecurityMediaType.equals("5")) {
			if (mEditText02 != null) {
				String moneyTransferPassword = mEditText02.getText().toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(this, moneyTransferPassword, 6, 8, "이체비밀번호");
				if (!retVal)
					mEditText02.setText("");
			}
			if (retVal) {
				if (mEditText04 != null) {
					String securityCard01Password = mEditText04.getText().toString();
					// The OTP field is checked with checkCorrectUnitEditText and two resource
					// messages, not the NSHC variant used for keypad-filled fields.
					retVal = UiIntegrityCheck.checkCorrectUnitEditText(this, securityCard01Password, 6, 6,
							getString(R.string.na1_alert_unit01), getString(R.string.na1_alert_unit02));
					if (!retVal)
						mEditText04.setText("");
				}
			}
			
		}
		else {
			if (mEditText01 != null) {
				String moneyTransferPassword = mEditText01.getText().toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(this, moneyTransferPassword, 6, 8, "이체비밀번호");
				if (!retVal)
					mEditText01.setText("");
			}
			if (retVal) {
				if (mEditText02 != null) {
					String securityCard01Password = mEditText02.getText().toString();
					retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(this, securityCard01Password, 2, 2, "보안카드비밀번호");
					if (!retVal)
						mEditText02.setText("");
				}
			}

			if (retVal) {
				if (mEditText03 != null) {
					String securityCard02Password = mEditText03.getText().toString();
					retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(this, securityCard02Password, 2, 2, "보안카드비밀번호");
					if (!retVal)
						mEditText03.setText("");
				}
			}		
		}
		return retVal;
	}

	/**
	 * Shared by both request types. It always dismisses the progress dialog first, so the dialog
	 * never stays up after a reply or an error.
	 */
	private SHTTPResponseHandler mXmlResponseHandler02 = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}			

			try {
				// Any failure is reported as an exception from analyzeHttpResponse, so reaching
				// the next line means the transaction succeeded.
				XmlUtils.analyzeHttpResponse(response, Na1EditView.this);
				Log.d(TAG, "SECURIY_CARD01_PASSWORD_E2E: " + mCPwd1);
				Log.d(TAG, "SECURIY_CARD02_PASSWORD_E2E: " + mCPwd2);
				// In the OTP branch neither card value is ever assigned, so both extras are null
				// there.
				mResultIntent.putExtra("_VKE2E_securiyCard01Password", mCPwd1);
				mResultIntent.putExtra("_VKE2E_securiyCard02Password", mCPwd2);
				setResult(UiStatic.RESULT_SECURITY_PASS_OK, mResultIntent);
				preventDupExec = false;
				Na1EditView.this.finish();
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Na1EditView.this);
				dialog = new AlertDialog.Builder(Na1EditView.this).setTitle("").setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e, Na1EditView.this);
				dialog = new AlertDialog.Builder(Na1EditView.this).setTitle("").setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).create();
				dialog.show();
			}
			// Runs on every path through handleResponse, including after finish on success. On
			// failure it empties the fields so the user must enter everything again.
			preventDupExec = false;
			initEditTexts();
		}

		@Override
		public void handleError(Throwable t) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}			

			// On a transport error, the value returned by treatSHTTPResponseHandlerError is only
			// logged, and the fields are cleared.
			String value = SBankConnection.treatSHTTPResponseHandlerError(t, Na1EditView.this);
			Log.e(TAG, value);
			initEditTexts();
		}

	};


	/**
	 * Starts the request asynchronously. The reply comes to xmlReponseHandler, while errors raised
	 * here or a false return value are handled in place.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		// the request body carries the OTP password in clear text, so only the service code is logged
		Log.d(TAG, "requestXmlText for serviceCode: " + serviceCode);
		boolean isConnectionPossible = false;

		// dialog 처리
		if (mProgressDialog == null) {
			// Reuses a dialog that is already showing rather than stacking a second one.
			mProgressDialog = InLoadingDialog.show(Na1EditView.this);
		}

		try {
			// Both callers in this class pass null signData, so the signing path and signTitle are
			// not used here.
			if (signData != null) {	//공인인증서 서명
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);
			}
			else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, mServicePath, xmlReponseHandler, serviceCode);
			}

		} catch (HttpFailedException hfe) {
			Log.e(TAG, "sendSBankXmlReqeust..HttpFailedException", hfe);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}			
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(hfe.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							initEditTexts();
						}
					}).setCancelable(false).create();
			dialog.show();
			// Returns early so the connection-failure block below does not show a second dialog.
			return;
		} catch (Exception e) {
			Log.e(TAG, "sendSBankXmlReqeust..Exception", e);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}			
			// This path does not return, and isConnectionPossible is still false, so the
			// crypto-error dialog below is shown as well.
			initEditTexts();
		}

		// A false result from executeRequest means the request was not sent, so no handler
		// callback will come and the dialog has to be dismissed here.
		if(isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}			
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							initEditTexts();
						}
					}).setCancelable(false).create();
			dialog.show();
		}

	}


	// 보안카드 번호를 넣어준다.
	public void setSecurityCardNumbers01(String numbers) {
		mSecurityCardNumber01 = numbers;

		TextView sNumberView01 = (TextView) findViewById(R.id.body_middle_text02_01);
		sNumberView01.setText(numbers);
	}

	// 보안카드 번호를 넣어준다.
	public void setSecurityCardNumbers02(String numbers) {
		mSecurityCardNumber02 = numbers;

		TextView sNumberView02 = (TextView) findViewById(R.id.body_middle_text03_01);
		sNumberView02.setText(numbers);
	}

	/**
	 * Keypad results update state only when resultCode is RESULT_OK. A cancelled keypad leaves
	 * both the stored value and the visible field unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);


		if (resultCode == RESULT_OK)
		{
			switch(requestCode)
			{
			case 1:
				// The encrypted value goes into the field sent to the server, and the dummy text
				// gives the on-screen field a length for checkEditTextIntegrity to test.
				mDPwd = data.getStringExtra("encdata");
				mEditText02.setText(data.getStringExtra("dummydata"));
				break;
				
			case 2:
				mDPwd = data.getStringExtra("encdata");
				mEditText01.setText(data.getStringExtra("dummydata"));
				break;

			case 3:
				mCPwd1 = data.getStringExtra("encdata");
				// mEditText02 means different things in the two branches, so which field it holds
				// depends on the request code. Here it is the first card field; in case 1 it is
				// the OTP-branch password field.
				mEditText02.setText( data.getStringExtra("dummydata"));

				break;

			case 4:
				mCPwd2 = data.getStringExtra("encdata");
				mEditText03.setText( data.getStringExtra("dummydata"));
				break;
			}
		}
	}
}
