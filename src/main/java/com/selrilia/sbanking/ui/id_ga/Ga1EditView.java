/*
 * Collects the inputs for a withdrawal request, checks them, sends a password check to the server
 * and, when the server answers, opens a confirmation screen. The account comes back from a
 * selection popup, and the passwords arrive in onActivityResult as encrypted data plus display
 * text. All values gather in one EmergencyWithdrawalUo, which both the request XML and the
 * confirmation intent read. Control runs from the Next button through inputDataCheck,
 * generateRequestPasswdChkString1 and requestServerData to the handler built in handlerRegister,
 * which calls setUiValues and then callNextProcess.
 */
package com.selrilia.sbanking.ui.id_ga;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ga1EditView extends NSHCKeyPadView {
  private static final String TAG = "Ga1EditView";

  private LayoutInflater mInflater;

  /**
   * Loading dialog shown while a request is in flight; each path that ends a request dismisses it
   * and sets it back to null, and requestServerData only creates one when it is null.
   */
  InLoadingDialog mProgressDialog = null;
  private SHTTPResponseHandler mXmlResponseHandler = null;
  /**
   * Filled in steps: account fields in onActivityResult, amount, phone and one-time password in
   * inputDataCheck, account password in the Next button listener; read by the request builder and
   * callNextProcess.
   */
  EmergencyWithdrawalUo mUo = null;

  /**
   * Lets the amount watcher ignore the change events caused by its own rewrite of the text.
   */
  private boolean mIsInChanging = false;

  /**
   * Set on the account field's first focus gain; until then, gaining focus does not open the
   * popup.
   */
  boolean mIsFirst = false;

  private EditText mEditText2 = null;
  private EditText mEditText4 = null;
  private EditText mEditText5 = null;

  /**
   * Encrypted account password from the result for request code 1; the field itself only shows
   * dummy text.
   */
  private String mPwd = null;
  /**
   * Encrypted one-time password from request code 2; this, not the typed text, is what goes into
   * mUo.
   */
  private String mInstantPwd1 = null;
  private String mInstantPwd2 = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws, so it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ga1_edit_view);


		mInflater = this.getLayoutInflater();

    // Job: SetStepNum
    UiStatic.setUpCommonStepIndicator(this, 1, 3);
    TextView indicatorTextView = (TextView)findViewById(R.id.indicator_text);
    indicatorTextView.setText(R.string.ga_submenu_01);

		// The response handler has to exist before the Next button can hand it to SBankConnection
		// with a request.
		handlerRegister();
		mUo = new EmergencyWithdrawalUo();

		// 출금계좌번호
		final EditText editView01 = (EditText) findViewById(R.id.input_text01);
		// Tapping the account field opens the account popup; its result fills mUo and the field
		// text in onActivityResult.
		editView01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
        Log.d(TAG, "editView01 click...");
        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
        startActivityForResult(intent, UiStatic.REQUEST_POPUP);
			}
		});
		editView01.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // The first focus gain only sets mIsFirst, so no popup opens for it; each later focus
          // gain opens the popup as a tap does.
          if (mIsFirst) {
            Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
            startActivityForResult(intent, UiStatic.REQUEST_POPUP);
          }
          mIsFirst = true;
        }
			}
		});

    // 출금계좌비밀번호
    mEditText2 = (EditText) findViewById(R.id.input_text02);

    // 출금금액
    EditText editView03 = (EditText) findViewById(R.id.input_text03);

    // 1회용비밀번호
    mEditText4 = (EditText) findViewById(R.id.input_text04);

    // 1회용비밀번호확인
    mEditText5 = (EditText) findViewById(R.id.input_text05);

		editView03.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void afterTextChanged(Editable s) {
				// fixEditableMoneyWithComma edits s, which fires afterTextChanged again; the flag
				// makes that nested call return at once instead of recursing.
				if (!mIsInChanging) {
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}
		});

    // The last arguments 1, 2 and 3 match the request codes that onActivityResult handles for
    // these three fields.
    addPasswordField(mEditText2, 1, "계좌비밀번호", 4, 1);
    addPasswordField(mEditText4, 1, "1회용비밀번호", 6, 2);
    addPasswordField(mEditText5, 1, "1회용비밀번호확인", 6, 3);

    // Job: 다음버튼 설정
    Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);
    bottomButton1.setOnClickListener(new View.OnClickListener() {
      public void onClick(View arg0) {
        Log.d(TAG, "button Click..: ");
        // inputDataCheck has already stored amount, phone and encrypted one-time password in mUo;
        // the account password is added here from mPwd in the same <E2K_NUM=...> form.
        if (inputDataCheck()) {
          Log.d(TAG, "SECURIY_CARD01_PASSWORD_VKE2E set");
          String securityCard01Password = "<E2K_NUM=" + mPwd + ">";
          mUo.set출금계좌비밀번호(securityCard01Password);

          // The XML is built from mUo before the fields are cleared, so clearing the visible text
          // does not change what is sent.
          String requestXmlText = generateRequestPasswdChkString1();

          EditText editView02 = (EditText) findViewById(R.id.input_text02);
          EditText editView04 = (EditText) findViewById(R.id.input_text04);
          EditText editView05 = (EditText) findViewById(R.id.input_text05);

          // After clearing, a retry needs the passwords entered again, since inputDataCheck checks
          // their visible text.
          editView02.setText("");
          editView04.setText("");
          editView05.setText("");

          requestServerData(requestXmlText);
        }
      }
    });
	}

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean result = super.onCreateOptionsMenu(menu);
    @SuppressWarnings("unused")
    MenuManager menuManager = new MenuManager(this, menu);
    return result;
  }

	/**
	 * Runs its checks in a fixed order and stops at the first that fails: account chosen,
	 * four-digit account password, amount, phone number, then two six-digit one-time passwords
	 * that must match. Only when all pass does it write amount, phone and encrypted one-time
	 * password into mUo and return true.
	 */
	public boolean inputDataCheck() {
    EditText editView01 = (EditText) findViewById(R.id.input_text01);
    EditText editView02 = (EditText) findViewById(R.id.input_text02);
    EditText editView03 = (EditText) findViewById(R.id.input_text03);
    EditText editView04 = (EditText) findViewById(R.id.input_text04);
    EditText editView05 = (EditText) findViewById(R.id.input_text05);
    EditText editView06 = (EditText) findViewById(R.id.input_text06);

		Log.d(TAG, "inputDataCheck().... ");

		if (UiIntegrityCheck.checkValidUnitEditText(this, editView01.getText()
				.toString().trim(), "출금계좌번호", "출금계좌를 선택하여 주십시오.")) {
			if (UiIntegrityCheck.checkEditText4Digits(this,editView02.getText().toString(), "출금계좌비밀번호")) {
					String editView03Str = editView03.getText().toString();
					// An empty amount is checked as "0" so the number checks below always receive
					// a value.
					if ("".equals(editView03Str)) {
						editView03Str = "0";
					}
					Log.d(TAG, "editView03Str: " + editView03Str);
					if (UiIntegrityCheck.checkEditTextNumberOver1(this,
							editView03Str, "출금금액",
							"출금금액은 0원 이상 30만원 미만으로 입력하여 주십시오.")) {
						// The amount must be below 300000 and a multiple of 10000: 250000 passes,
						// 300000 fails here, and 125000 fails the remainder check below with 5000
						// left over.
						if (UiIntegrityCheck.compareToBetweenNumbers(
								editView03Str, "300000") >= 0) {
							UiIntegrityCheck
									.alertEditText(this, "출금금액",
											"30만원 이상은 신청하실수 없습니다.");
						} else if (UiIntegrityCheck.knowNumbersRemainder(
								editView03Str, "10000") != 0) {
							UiIntegrityCheck
									.alertEditText(this, "출금금액",
											"출금금액을 만원단위로 입력하여 주십시오.");
            } else {
              String editView06Str = editView06.getText().toString();
              // The phone number is checked only for length, 8 to 12 characters inclusive; a
              // 7-character entry gets the SMS alert.
              if (!"".equals(editView06Str) && editView06Str.length() <= 12 && editView06Str.length() >= 8) {
                if (UiIntegrityCheck.checkEditText6Digits(this, editView04.getText().toString(),
                    "1회용비밀번호", "1회용비밀번호를 입력하여주십시오")) {
                  if (UiIntegrityCheck.checkEditText6Digits(this, editView05.getText()
                      .toString(), "1회용비밀번호확인", "1회용비밀번호확인을 입력하여주십시오")) {
                    String securityCard02Password = mEditText4.getText().toString();
                    String securityCard03Password = mEditText5.getText().toString();
                    // Only the displayed texts are compared; on a mismatch both fields are
                    // cleared, so both must be entered again.
                    if (!securityCard02Password.equals(securityCard03Password)) {
                      editView04.setText("");
                      editView05.setText("");
                      UiIntegrityCheck.alertEditText2(this,
                          "1회용비밀번호와 1회용비밀번호확인이 일치하지 않습니다..");
                      return false;
                    }

                    // The stored value is the encrypted mInstantPwd1, not the typed text compared
                    // above.
                    securityCard02Password = "<E2K_NUM=" + mInstantPwd1 + ">";
                    mUo.set일회용비밀번호(securityCard02Password);
                    mUo.set출금금액(editView03Str);
                    mUo.setSms수신휴대폰번호(editView06Str);
                    return true;
                  }
                }
              } else {
                UiIntegrityCheck.alertEditText(this,
                    "SMS수신휴대폰번호", "SMS를 수신하실 휴대폰번호를 입력하여 주십시오.");
              }
            }
          }
        }
      }
    return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	  super.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// Password results come back with Activity.RESULT_OK; the popup and confirmation screen
		// reply with UiStatic.RESULT_OK, which is tested in the else branch and so reaches it only
		// when that constant differs from Activity.RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// 출금계좌비밀번호
				mPwd = intent.getStringExtra("encdata");
				mEditText2.setText(intent.getStringExtra("dummydata"));
				break;
			case 2:
				// 일회용비밀번호
				mInstantPwd1 = intent.getStringExtra("encdata");
				mEditText4.setText(intent.getStringExtra("plaintxt"));
				break;
			case 3:
				// 일회용비밀번호확인
				mInstantPwd2 = intent.getStringExtra("encdata");
				mEditText5.setText(intent.getStringExtra("plaintxt"));
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
      // Request code 2 is shared with the one-time password field, and both labels fall through
      // together; the request and result codes tested inside decide which action runs.
      case 2: // 확인 화면
      case UiStatic.REQUEST_POPUP: // 출금계좌 선택 팝업
        if(requestCode == UiStatic.REQUEST_POPUP && resultCode==UiStatic.RESULT_OK){
          // Account number, new account number and bank code come from the popup's extras; the
          // field text is then set from the stored account number.
          mUo.set출금계좌번호(intent.getStringExtra("account_no"));
          mUo.set신계좌번호(intent.getStringExtra("new_account_no_orgin"));
          mUo.set은행구분(intent.getStringExtra("bankGubun"));

          Log.d(TAG, "출금계좌번호: " + mUo.get출금계좌번호());
          EditText editView01 = (EditText) findViewById(R.id.input_text01);
          editView01.setText(mUo.get출금계좌번호());
          return;
        }
        if (requestCode == 2 && resultCode == UiStatic.RESULT_OK) {
          // A successful confirmation passes its intent on to this screen's own caller and closes
          // this screen too.
          setResult(UiStatic.RESULT_OK, intent);
          finish();
        }
        break;
			default:
				break;
			}
		}
	}

	public void handlerRegister() {

		mXmlResponseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {

        // Each callback closes the loading dialog first, whatever the outcome.
        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
          mProgressDialog = null;
          mProgressDialog = null;
        }

				try {
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response, Ga1EditView.this);
					// A response that parses without an exception moves straight on to the
					// confirmation screen.
					setUiValues(responseXmlDocument);

				} catch (TransactionParsingException tpe) {
					tpe.printStackTrace();
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
                  tpe, Ga1EditView.this);
          if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            mProgressDialog = null;
          }
          // A parsing failure shows its reason and leaves this screen open, so the user can try
          // again.
          dialog = new AlertDialog.Builder(Ga1EditView.this)
              .setTitle("")
              .setMessage(tpe.getReasonMessage())
              .setPositiveButton(R.string.ok,
                  new DialogInterface.OnClickListener() {
                    public void onClick(
                        DialogInterface dialog, int whichButton) {
                    }
                  }).setCancelable(false).create();
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					SBankConnection
							.treatSHTTPResponseHandlerException(
                  e, Ga1EditView.this);

          if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            mProgressDialog = null;
          }

          // Any other failure shows its message and closes this screen when OK is pressed.
          dialog = new AlertDialog.Builder(Ga1EditView.this)
              .setTitle("")
              .setMessage(e.getMessage())
              .setPositiveButton(R.string.ok,
                  new DialogInterface.OnClickListener() {
                    public void onClick(
                        DialogInterface dialog, int whichButton) {
                      finish();
                    }
                  }).setCancelable(false).create();
					dialog.show();
				}

			}

			@Override
			public void handleError(Throwable th) {
        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
          mProgressDialog = null;
          mProgressDialog = null;
        }

        // The error is passed to SBankConnection, and the text it returns is only logged here.
        String errValue = SBankConnection
            .treatSHTTPResponseHandlerError(th, Ga1EditView.this);

				Log.e(TAG, errValue);

			}

		};
	}

	public void requestServerData(String requestXmlText) {

    // The null check keeps repeated requests from stacking loading dialogs.
    if (mProgressDialog == null) {
      mProgressDialog = InLoadingDialog.show(this);
    }

    String serviceCode = "C2090";
		String securityKeypadIndex = mUo.getSecurityKeyIndex();
		Log.d(TAG, "serviceCode: " + serviceCode);
		Log.d(TAG, "securityKeypadIndex:" + securityKeypadIndex);
		Log.d(TAG, "requestXmlText prepared");
		boolean isConnectionPossible = false;
		try {
			// The service code goes as a separate argument and is the same C2090 written into the
			// request XML.
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, serviceCode);
		} catch(HttpFailedException e) {
			e.printStackTrace();

      if (mProgressDialog != null) {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        mProgressDialog = null;
      }

      dialog = new AlertDialog.Builder(this).setTitle("")
          .setMessage(e.getMessage())
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
          }).setCancelable(false).create();
      dialog.show();
      return;
		}

		// An HttpFailedException has returned above with its own alert, so this one does not
		// follow it.
		if (!isConnectionPossible) {
			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");

      if (mProgressDialog != null) {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        mProgressDialog = null;
      }
      dialog = new AlertDialog.Builder(this).setTitle("")
          .setMessage(getString(R.string.lordara_crypto_error))
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
          }).setCancelable(false).create();
      dialog.show();
		}

	}
	
	
	/**
	 * Builds the request as a string, with mUo values inserted as they stand: <S_RIBC2090
	 * requestMessage="S_RIBC2090" responseMessage="R_RIBC2090" serviceCode="C2090">, then the
	 * password, account, bank and amount elements, a fixed reservationField1 of FundDeposit, a
	 * fixed COM_SUBCHN_KBN of 03, and </S_RIBC2090>.
	 */
	public String generateRequestPasswdChkString1() {
    String serviceCode = "C2090";
    String returnMsg;
    String sampleXmlText;

    sampleXmlText = "<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode
        + "\"  responseMessage=\"R_RIB" + serviceCode + "\"  serviceCode=\"" + serviceCode + "\">";

    returnMsg = "<출금계좌비밀번호  value=\"" + mUo.get출금계좌비밀번호()
        + "\"/><출금계좌번호  value=\"" + mUo.get출금계좌번호()
        + "\"/><은행구분  value=\"" + mUo.get은행구분() + "\"/>"
        + "<납부금액  value=\"" + mUo.get출금금액() + "\"/>"
        ;

    sampleXmlText += returnMsg;
    sampleXmlText += "<reservationField1  value=\"FundDeposit\"/>";
    sampleXmlText = sampleXmlText + "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> ";

    sampleXmlText = sampleXmlText + "</S_RIB" + serviceCode + ">";

    return sampleXmlText;
	}

  /**
   * Request code 2 is the one that onActivityResult answers by finishing with the confirmation
   * result.
   */
  public void callNextProcess() {

    Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA3_CONFIRM_VIEW");

    intent.putExtra("sendAccountNo", mUo.get출금계좌번호());
    intent.putExtra("new_account_no_orgin", mUo.get신계좌번호());
    intent.putExtra("send_amount", mUo.get출금금액());
    intent.putExtra("sendAccountPasswd", mUo.get출금계좌비밀번호());
    intent.putExtra("one_use_passwd", mUo.get일회용비밀번호());
    intent.putExtra("sms_phone_number", mUo.getSms수신휴대폰번호());

    startActivityForResult(intent, 2);

  }

	public void setUiValues(Document xmlResponseText)
			throws TransactionParsingException {

    callNextProcess();

	}

}
