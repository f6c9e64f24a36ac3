/*
 * An Android screen that collects a withdrawal account, that account's password through a secure
 * keypad, and an amount, then sends one or two XML server transactions before opening a confirm
 * screen. onCreate binds the views and builds two response handlers. The Next button validates the
 * input, then sends E3725 when the intent extra "제도구분" is "2", or sends D2031 directly otherwise.
 * The E3725 response stores mInputScheduleNumber and chains into D2031. The D2031 response stores
 * mBankCode and calls goNextPage, which forwards everything and finishes. mProgressDialog belongs
 * to whichever request is in flight, and each success or failure path dismisses it and sets it to
 * null.
 */
package com.selrilia.sbanking.ui.id_qf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Node;

/**
 * The activity extends the keypad base class so that addPasswordField and the shared dialog field
 * are available; the keypad and account popup both report back through onActivityResult.
 */
public class Qf2EditView extends NSHCKeyPadView {
	// ~ Instance Based variables for UI View
	TextView mBodyTopTextView01 = null;

	TextView mBodyTopTextView02 = null;

	private EditText mAccountEditor = null;

	private EditText mAccountPwdEditor = null;

	private EditText mAmountEditor = null;

	// transaction variables
	private String mPwd = null;

	/**
	 * Created in setHandler during onCreate, so it exists before the Next button can be pressed.
	 */
	private SHTTPResponseHandler mHandler_E3725;

	private SHTTPResponseHandler mHandler_D2031;

	private final String TAG = "QF2_EDIT_VIEW";

	private String mPlanNumber = null;

	private String mBankCode = null;
	
	/**
	 * Set only by the E3725 response handler. When D2031 is sent directly it stays null, and
	 * goNextPage then sends an empty string in its place.
	 */
	private String mInputScheduleNumber = null;
	
	/**
	 * Set to true when a focus gain opens the account popup, so repeated focus events don't stack
	 * popups. It is reset only when a popup result comes back.
	 */
	private boolean isPopupList = false;

	/**
	 * The formatter edits the same Editable, which fires afterTextChanged again. This flag makes
	 * that nested call return without formatting, avoiding endless recursion.
	 */
	private boolean mIsInChanging = false;

	/**
	 * At most one loading dialog is tracked. Every send replaces it, and every response, error or
	 * failed send dismisses it and nulls it.
	 */
	private InLoadingDialog mProgressDialog = null;

	/**
	 * These ids go to showDialog; onCreateDialog maps each one to its message.
	 */
	private final int DIALOG_NO_WITHDRAW_ACCOUNT = 301;

	private final int DIALOG_NO_PASSWORD = 302;

	private final int DIALOG_NO_AMOUNT = 303;

	private final int DIALOG_AMOUNT_ZERO = 304;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qf2_edit_view);
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
		indicatorText.setText("가입자부담금 입금");

		// Views are bound first, and the handlers are built next. Both run inside onCreate, so no
		// click can reach the handlers before they exist.
		setUiValues();

		setHandler();

	}

	public void setUiValues() {
		// init from intent variable
		Intent intent = getIntent();
		// body_top_area
		mBodyTopTextView01 = (TextView) findViewById(R.id.body_top_text01);
		mBodyTopTextView01.setText(intent.getStringExtra("플랜명"));
		mBodyTopTextView01.setSelected(true);
		mBodyTopTextView02 = (TextView) findViewById(R.id.body_top_text02);
		mBodyTopTextView02.setText(intent.getStringExtra("부담금통합계좌번호"));
		// Only E3725 uses the plan number, as its 플랜번호 value.
		mPlanNumber = intent.getStringExtra("플랜번호");
		// body_middle_area
		// body_middle_view01 (출금계좌번호)
		mAccountEditor = (EditText) findViewById(R.id.body_middle_edittext01);
		// The first click installs a focus listener as well as opening the popup, so later focus
		// gains also open it, but only while isPopupList is false. Both paths use request code 2.
		mAccountEditor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mAccountEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onClick(View v) {
						if (isPopupList) return;
						
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
						startActivityForResult(intent, 2);
						isPopupList = true;						
					}
					public void onFocusChange(View view, boolean hasFocus)
					{
						
						if (!isPopupList && hasFocus) {
							Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
							startActivityForResult(intent, 2);
							isPopupList = true;
						}
					}
					
				});
				// A click opens the popup every time, whatever the state of isPopupList.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
				startActivityForResult(intent, 2);

			}
		});

		// body_middle_view02 (비밀번호)
		mAccountPwdEditor = (EditText) findViewById(R.id.body_middle_edittext02);
		// The editor only shows placeholder text filled in by onActivityResult case 1. The
		// encrypted value that requests actually send is kept in mPwd.
		addPasswordField(mAccountPwdEditor, 1, "출금계좌비밀번호",
				4, 1);

		// body_middle_view03 (이체금액)
		mAmountEditor = (EditText) findViewById(R.id.body_middle_edittext03);
		mAmountEditor.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void afterTextChanged(Editable s) {

				if (!mIsInChanging) {
					mIsInChanging = true;
					// The amount is reformatted in place. The guard is raised around the call so
					// the change this call makes is not formatted a second time.
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}
		});

		Button mNextBtn = (Button) findViewById(R.id.nextButton);
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// On failure, validation has already shown a dialog, and nothing is sent.
				if (isValidationCheck()) {
					
					// The starting intent must carry "제도구분". Its value alone picks the two-step
					// E3725-then-D2031 path or the direct D2031 path.
					if (getIntent().getStringExtra("제도구분").equals("2"))
						sendRequestE3725(getXml_E3725(), mHandler_E3725);
					else 
						sendRequestD2031(getXml_D2031(), mHandler_D2031);
					
					// Each request XML was built from the fields before this point. The later
					// D2031 on the E3725 path reads mPwd, not this editor, so clearing the display
					// does not affect it.
					mAccountPwdEditor.setText("");
				}
			}
		});
		
	}

	public void setHandler() {
		// transaction handler
		mHandler_E3725 = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				try {
					// A server-side failure here surfaces as TransactionParsingException and is
					// handled by the first catch.
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response, Qf2EditView.this);
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					// If the response has no such node, tempNode is null. The exception that
					// follows falls to the generic catch below.
					Node tempNode = responseXmlDocument
							.selectSingleNode("//입금예정번호");
					mInputScheduleNumber = tempNode.valueOf("@value");
					
					// 입금예정번호를 받은 뒤 D2031로 입금을 진행함
					sendRequestD2031(getXml_D2031(), mHandler_D2031);
					
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
									tpe, Qf2EditView.this);
					// The shared treatment runs first. A dialog is added only when the server gave
					// a non-empty reason, and its OK button leaves the user on this screen to
					// retry.
					String reasonMessage = tpe.getReasonMessage();
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Qf2EditView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,
											int which) {
									}
								}).setCancelable(false).create();
						dialog.show();
						return;
					}
				} catch (Exception e) {
					// Any other failure, including a missing node, ends the same way. A message is
					// shown only if the exception carries one.
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Qf2EditView.this);
					String reasonMessage = e.getMessage();

					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Qf2EditView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,
											int which) {
									}
								}).setCancelable(false).create();
						dialog.show();
						return;
					}
				}
			}

			// Transport-level failures end here. The shared error treatment returns the text that
			// gets logged, and this handler shows no dialog of its own.
			public void handleError(Throwable th) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th,
						Qf2EditView.this), th);

				String reasonMessage = th.getMessage();
			}
		};
		
		// Used for both the direct path and the chained path. On success it overwrites mBankCode,
		// which the account popup may have set, with the server's value.
		mHandler_D2031 = new SHTTPResponseHandler()
		{
			public void handleResponse(HttpResponse response) {
				try {
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response, Qf2EditView.this);
					
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					

					Node tempNode = responseXmlDocument
							.selectSingleNode("//입금은행코드");
					mBankCode = tempNode.valueOf("@value");
					Log.e(TAG, "~~~~~~"+mBankCode);
					
					// Runs only after the loading dialog is gone and the bank code is stored.
					goNextPage();
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
									tpe, Qf2EditView.this);
					String reasonMessage = tpe.getReasonMessage();
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Qf2EditView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,
											int which) {
									}
								}).setCancelable(false).create();
						dialog.show();
						return;
					}
				} catch (Exception e) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Qf2EditView.this);
					String reasonMessage = e.getMessage();

					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Qf2EditView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,
											int which) {
									}
								}).setCancelable(false).create();
						dialog.show();
						return;
					}
				}
				
			}
			public void handleError(Throwable error) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(error,
						Qf2EditView.this), error);

				String reasonMessage = error.getMessage();
			}
		
		};
	}

	/**
	 * Checks run in order, and only the first failure shows its dialog. An empty account fails
	 * first. A password placeholder under 4 characters fails next. Then an amount that trims to ""
	 * fails, and finally an amount of exactly "0" fails (" 0 " trims to "0" and shows
	 * DIALOG_AMOUNT_ZERO).
	 */
	protected boolean isValidationCheck() {
		boolean flag = true;
		if (mAccountEditor.getText().length() == 0) {
			showDialog(DIALOG_NO_WITHDRAW_ACCOUNT);
			flag = false;
		} else if (mAccountPwdEditor.getText().length() < 4) {
			showDialog(DIALOG_NO_PASSWORD);
			flag = false;
		} else if (mAmountEditor.getText().toString().trim().equals("")) {
			showDialog(DIALOG_NO_AMOUNT);
			flag = false;
		} else if (mAmountEditor.getText().toString().trim().equals("0")) {
			showDialog(DIALOG_AMOUNT_ZERO);
			flag = false;
		}
		return flag;
	}

	public void goNextPage() {
		Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QF3_CONFIRM_VIEW");
		// All extras from the starting intent are copied, so the confirm screen sees the plan data
		// too. The values entered on this screen are added on top.
		newIntent.putExtras(getIntent().getExtras());
		newIntent.putExtra("출금계좌번호", mAccountEditor.getText().toString());
		newIntent.putExtra("계좌비밀번호", mPwd);
		newIntent.putExtra("이체금액", mAmountEditor.getText().toString());
		if (mInputScheduleNumber != null)
			newIntent.putExtra("입금예정번호", mInputScheduleNumber);
		else
			newIntent.putExtra("입금예정번호", "");
		newIntent.putExtra("은행코드", mBankCode);
		startActivityForResult(newIntent, 201);
		// The password is cleared from memory and from the field, and the activity finishes, so
		// the confirm screen takes its place.
		mPwd = "";
		mAccountPwdEditor.setText("");
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Activity.RESULT_OK carries the keypad result, which is told apart by requestCode. Any
		// other code is compared with UiStatic.RESULT_OK, so that branch runs only when the
		// popup's code differs from Activity.RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String password = data.getStringExtra("encdata");

				// The encrypted data is wrapped in a marker before being sent. For example,
				// encdata "X" gives mPwd "<E2K_NUM=X>", while the field shows only the dummy text.
				mPwd = "<E2K_NUM=" + password + ">";
				mAccountPwdEditor.setText(data.getStringExtra("dummydata"));
				break;
			}

		} else if (resultCode == UiStatic.RESULT_OK) {// 출금계좌
			Log.e("Qf2EditView", ":::::::::"
					+ data.getStringExtra("new_account_no_orgin"));
			Log.e("Qf2EditView", ":::::::::"
					+ data.getStringExtra("bankGubun"));
			// requestCode is not checked here. A new account clears the password placeholder,
			// because that account's password has to be typed again.
			mAccountEditor.setText(data.getStringExtra("account_no"));
			String new_account_no_orgin = data.getStringExtra("new_account_no_orgin");
			mBankCode = data.getStringExtra("bankGubun");
			mAccountPwdEditor.setText("");
			// Clearing the flag lets a later focus gain open the popup again.
			isPopupList = false;
		}
	}

	/**
	 * Only the four validation ids build a dialog, and any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog retDialog = null;
		switch (id) {
		case DIALOG_NO_WITHDRAW_ACCOUNT:
		case DIALOG_NO_PASSWORD:
		case DIALOG_NO_AMOUNT:
		case DIALOG_AMOUNT_ZERO:
			AlertDialog.Builder retDialogBuilder = new AlertDialog.Builder(
					this);
			String tempMessage = null;
			
			switch (id)
			{
			case DIALOG_NO_WITHDRAW_ACCOUNT:
				tempMessage = "출금계좌번호를 입력해주십시오.";
				break;
			case DIALOG_NO_PASSWORD:
				tempMessage = "출금계좌 비밀번호를 입력해주십시오.";
				break;
				
			case DIALOG_NO_AMOUNT:
				tempMessage = "이체금액을 입력해주십시오.";
				break;
				
			case DIALOG_AMOUNT_ZERO:
				tempMessage = "0원을 입력하실 수 없습니다.";
				break;
				
			}
			retDialogBuilder.setMessage(tempMessage);

			retDialogBuilder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							// Removing the dialog stops Android from caching it, so each
							// showDialog builds it again.
							removeDialog(id);
						}
					});
			retDialog = retDialogBuilder.create();

			break;
		default:
			retDialog = null;
			break;
		}

		return retDialog;
	}

	// Transaction Letters methods
	public void sendRequestE3725(String requestXmlText,
			SHTTPResponseHandler responseHandler) {
		// A loading dialog is shown and the request is queued. Its result arrives later in
		// responseHandler. A thrown HttpFailedException or a false return instead shows an error
		// dialog whose OK button finishes the activity.
		boolean isConnectionPossible = false;
		try {
			// Any dialog still showing is dismissed and replaced, so only one is ever tracked.
			if (mProgressDialog == null) {
				mProgressDialog = InLoadingDialog
						.show(Qf2EditView.this);
			} else {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = InLoadingDialog
						.show(Qf2EditView.this);
			}

			// Returns false when the connection layer cannot start the request, and no handler
			// call follows in that case.
			isConnectionPossible = SBankConnection.executeRequest(
					Qf2EditView.this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", responseHandler,
					"E3725");
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
			Log.e(TAG, "=====" + requestXmlText);
		} catch (HttpFailedException e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Qf2EditView.this)
					.setTitle("").setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							Qf2EditView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}
		// Reached only when no exception was thrown but the connection could not start.
		if (!isConnectionPossible) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Qf2EditView.this)
					.setTitle("").setMessage(
							getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							Qf2EditView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}

	}

	public void sendRequestD2031(String requestXmlText,
			SHTTPResponseHandler responseHandler) {
		// Mirrors sendRequestE3725 but uses service code D2031. On the chained path, the E3725
		// handler has already dismissed the dialog, so a new one is created here.
		boolean isConnectionPossible = false;
		try {
			if (mProgressDialog == null) {
				mProgressDialog = InLoadingDialog
						.show(Qf2EditView.this);
			} else {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = InLoadingDialog
						.show(Qf2EditView.this);
			}

			isConnectionPossible = SBankConnection.executeRequest(
					Qf2EditView.this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", responseHandler,
					"D2031");
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
			// the request carries the resident number and password, so only its size is logged
			Log.e(TAG, "=====" + (requestXmlText == null ? 0 : requestXmlText.length()));
		} catch (HttpFailedException e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Qf2EditView.this)
					.setTitle("").setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							Qf2EditView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}
		// As in the E3725 send, this failure also finishes the activity.
		if (!isConnectionPossible) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Qf2EditView.this)
					.setTitle("").setMessage(
							getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							Qf2EditView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}

	}

	// Make Xml Letters..
	public String getXml_E3725()
	{
		// The request is built by string concatenation, with paging fixed at page 1, total count 0
		// and fetch size 500. The amount is the editor's displayed text, including whatever
		// formatting the watcher applied.
		return "<S_RIBE3725 requestMessage=\"S_RIBE3725\" responseMessage=\"R_RIBE3725\" serviceCode=\"E3725\"><"
				+ "서비스ID" + " value=\"SRPW765060Q0\"/><"
				+ "고객구분" + " value=\"3\"/><"
				+ "플랜번호" + " value=\"" + mPlanNumber + "\"/><"
				+ "가입자번호" + " value=\"" + getIntent().getStringExtra("가입자번호") + "\"/><"
				+ "제도구분" + " value=\"" + getIntent().getStringExtra("제도구분") + "\"/><"
				+ "페이지인덱스" + " value=\"" + "1" + "\"/><"
				+ "전체조회건수" + " value=\"" + "0" + "\"/><"
				+ "페이지패치건수" + " value=\"" + "500" + "\"/><"
				+ "예비필드" + " value=\"" + "" + "\"/><"
				
				+ "이체금액" + " value=\"" + mAmountEditor.getText().toString() + "\"/>"
				+ "<" + "COM_SUBCHN_KBN"
				+ " value=\""
				+ "03"
				+ "\"/></S_RIBE3725>";
	}
	
	/**
	 * Builds the D2031 request from customer data held in ServerSideInfo, the chosen account, the
	 * wrapped password in mPwd, and the amount. The deposit account is the text shown in
	 * mBodyTopTextView02, which was set from the 부담금통합계좌번호 extra, and the deposit bank code is
	 * fixed at "88".
	 */
	public String getXml_D2031()
	{
		String tempXmlText = "<S_RIBD2031 requestMessage=\"S_RIBD2031\" responseMessage=\"R_RIBD2031\" serviceCode=\"D2031\" >" 
			+ "<" + "고객번호" + " value=\"" + ServerSideInfo.getCostomerNo() + "\"/>"
			+ "<" + "주민번호" + " value=\"" + ServerSideInfo.getJuminNumber() + "\"/>"
			+ "<" + "출금계좌번호" + " value=\"" + mAccountEditor.getText().toString() + "\"/>"
			+ "<" + "출금계좌비밀번호" + " value=\"" + mPwd + "\"/>"
			+ "<" + "입금은행코드" + " value=\"" + "88" + "\"/>" //입금예정 은행코드
			+ "<" + "입금계좌번호" + " value=\"" + mBodyTopTextView02.getText().toString() + "\"/>" //플랜 전용계좌 번호
			+ "<" + "이체금액" + " value=\"" + mAmountEditor.getText().toString()
			+ "\"/><" + "COM_SUBCHN_KBN"
			+ " value=\"" + "03"
			+ "\"/></S_RIBD2031>";
		
		return tempXmlText;
	}
}
