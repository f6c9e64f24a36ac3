/*
 * Collects the details of one check (serial number, branch giro number, issue date, issuing bank,
 * check type, amount, verification code and, outside certificate login, one more number field),
 * validates them and forwards them in an Intent to the completion screen. onCreate sends a
 * bank-code request. Its response handler saves the returned codes through ServerSideInfo. The
 * loading dialog in mProgressDialog is shared: sendSBankXmlRequest opens it, and the handler or
 * the request's failure paths close it. Bank and check type are picked in two list screens started
 * for results 2 and 3. onActivityResult copies their extras into mUo, and setUiValues redraws the
 * fields from mUo.
 */
package com.selrilia.sbanking.ui.id_jb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.selrilia.sbanking.to.IdJxTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.CheckUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Jb1EditView extends NSHCKeyPadView
{
	private static final String TAG = "Jb1EditView";
	private LayoutInflater mInflater = null;
	private IdJxTo mTo = null;
	/**
	 * Holds the current bank and check-type selection; onActivityResult writes it, while
	 * setUiValues and the exec button read it.
	 */
	private CheckUo mUo = null;
	private String jumin_num = null;
	private int inputType1 = 0;
	private boolean mIsFirst = true;
	private boolean mIsOnceStarted = false;
	private boolean mIsInChanging = false;// 변경 종인지 판단
	/**
	 * Set when a bank or check-type list is launched and cleared when that list returns OK or
	 * cancel; while set, taps on those fields start nothing.
	 */
	boolean isPopup = false;
	/**
	 * Each path that closes this dialog also nulls it, so a later close attempt skips the dismiss.
	 */
	InLoadingDialog mProgressDialog = null;
	/**
	 * Handles the bank code list requested in onCreate. The loading dialog is closed here once
	 * the response has been handled, whether or not the codes were saved through ServerSideInfo.
	 */
	private SHTTPResponseHandler mBankCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try {

				// A parse failure here jumps to a catch block below, so the bank codes are not
				// saved in that case.
				final Document serviceDoc = XmlUtils.analyzeHttpResponse(
						response, Jb1EditView.this);
				ServerSideInfo.saveBankCodeInfo(serviceDoc);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

			} catch (TransactionParsingException tpe) {
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe,
						Jb1EditView.this);
				final String orgMsg = tpe.getReasonMessage();
				if (orgMsg != null && orgMsg.length() > 0) {
					// Only a non-empty reason is shown, and its OK button just closes the alert,
					// leaving the screen usable.
					dialog = new AlertDialog.Builder(Jb1EditView.this)
							.setTitle("")
							.setMessage(orgMsg)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).setCancelable(false).create();
					dialog.show();
				}

			} catch (Exception e) {
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Jb1EditView.this);
				final String orgMsg = e.getMessage();
				if (orgMsg != null && orgMsg.length() > 0) {
					// Unlike the parsing case above, pressing OK here finishes the activity.
					dialog = new AlertDialog.Builder(Jb1EditView.this)
							.setTitle("")
							.setMessage(orgMsg)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}

			} finally {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

		}

		@Override
		public void handleError(Throwable th) {
			// A transport error also ends the loading state; it is logged with the text returned
			// by SBankConnection, and no alert is shown.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th,
					Jb1EditView.this), th);
			final String orgMsg = th.getMessage();
		}

	};
	EditText editCheckSerialNumber, editBranchGiroNumber, editPublishDay;
	EditText editPublishBank, editCheckType, editCheckAmount,
			editVerificationCode, editJumin;
	TextView textJumin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb1_edit_view);

		// Request body for the bank code list; it is sent with isVersionCheck false, so it goes to
		// the code service path.
		String creq = "<CODE language=\"ko\" type=\"vector\">"
			+ "<codeKey value=\"bank_code_smart\"/>"
			+ "<COM_SUBCHN_KBN value=\"03\"/>" + "</CODE>";
		sendSBankXmlRequest(creq,
				mBankCodeAndNameResponseHandler, false);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.jb_title);
		// Starting selection before any list returns: amount 100000 with type code "13", the same
		// values as the first row of the check-type list screen, and the bank from string
		// resources.
		mUo = new CheckUo();
		mUo.setCheckTypeName(getString(R.string.jb1_unit_05_01));
		mUo.setCheckAmount("100,000");// 글자형식
		mUo.setCheckAmountOrgin("100000");
		mUo.setCheckTypeGubun("13");
		mUo.setPublishBankName(getString(R.string.shinhan_bank));
		mUo.setPublishBankCode(getString(R.string.shinhan_bank_code));

		Button buttonHelp = (Button) findViewById(R.id.body_middle_btn01);
		Button buttonExec = (Button) findViewById(R.id.common_bottom_btn01);
		editCheckSerialNumber = (EditText) findViewById(R.id.output_text01);
		editPublishBank = (EditText) findViewById(R.id.output_text02);
		editBranchGiroNumber = (EditText) findViewById(R.id.output_text03);
		editPublishDay = (EditText) findViewById(R.id.output_text04);
		editCheckType = (EditText) findViewById(R.id.output_text05);
		editCheckAmount = (EditText) findViewById(R.id.output_text06);
		editVerificationCode = (EditText) findViewById(R.id.output_text07);
		editJumin = (EditText) findViewById(R.id.output_text_jumin);
		textJumin = (TextView) findViewById(R.id.view_jumin);

		
		// The extra number field and its label are visible only without certificate login;
		// inputDataCheck tests the visibility, and the exec button tests the login state.
		if (SBankConnection.isCertificateLoggedIn()) {
			//공동인증서 상태
			editJumin.setVisibility(View.GONE);
			textJumin.setVisibility(View.GONE);
		} else {
			//정보보호 mode
			editJumin.setVisibility(View.VISIBLE);
			textJumin.setVisibility(View.VISIBLE);
		}


		editCheckAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// fixEditableMoneyWithComma edits s, which fires this watcher again; the flag
				// makes that nested call skip reformatting, so the watcher does not recurse
				// without end.
				if (!mIsInChanging) {
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}
		});

		buttonExec.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputDataCheck()) {
					Intent intent = new Intent(
							"com.selrilia.sbanking.intent.action.ACTION_JB2_COMPLETE_VIEW");
					intent.putExtra("check_serial_number",
							editCheckSerialNumber.getText().toString());
					intent.putExtra("branch_giro_code", editBranchGiroNumber
							.getText().toString());
					// Type "19" is the list row with empty amounts, where the user types the
					// amount, so the plain figure is rebuilt from the field with commas removed;
					// for fixed types mUo already holds it.
					if (mUo.getCheckTypeGubun().equals("19")) {
						Log.d(TAG, "CHECK AMOUNT : "
								+ editCheckAmount.getText().toString());
						Log.d(TAG, "CHECK AMOUNT ORG: "
								+ UiIntegrityCheck.convertNumbersWithoutComma(editCheckAmount.getText().toString()));
						
						mUo.setCheckAmountOrgin(UiIntegrityCheck.convertNumbersWithoutComma(editCheckAmount.getText().toString()));
					}
					intent.putExtra("check_type_code", mUo.getCheckTypeGubun()
							.toString());
					intent.putExtra("check_amount_org", mUo
							.getCheckAmountOrgin().toString());
					intent.putExtra("check_amount", editCheckAmount.getText()
							.toString());
					intent.putExtra("publish_date", editPublishDay.getText()
							.toString());
					intent.putExtra("publish_bank_code", mUo
							.getPublishBankCode());
					intent.putExtra("publish_bank_name", mUo
							.getPublishBankName());
					intent.putExtra("verification_code", editVerificationCode
							.getText().toString());
					// This extra is sent only without certificate login, which is when the field
					// is visible.
					if (!SBankConnection.isCertificateLoggedIn()) {
						intent.putExtra("주민등록번호", editJumin.getText()
								.toString());
					}
					// The completion screen can return UiStatic.RESULT_FINISH, which makes
					// onActivityResult close this screen as well.
					startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
				}
			}
		});

		buttonHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_JB1_1_HELP_VIEW");
				startActivity(intent);
			}
		});
		// Both selector fields open list screens when tapped.
		editPublishBank.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewBankList();
			}
		});

		editCheckType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewCheckList();
			}
		});
		setUiValues();
	}

	/**
	 * Redraws the fields from mUo. The amount field receives the comma-free figure, and the
	 * watcher added in onCreate then reformats it. The verification code field is enabled only for
	 * one bank literal, and the amount field only for type "19", so the fixed types keep their
	 * listed amount.
	 */
	public void setUiValues() {
		editPublishBank.setText(mUo.getPublishBankName());
		editCheckType.setText(mUo.getCheckTypeName());
		editCheckAmount.setText(mUo.getCheckAmountOrgin());
		if(mUo.getPublishBankName().equals("수협은행")){
			editVerificationCode.setEnabled(true);
		}else{
			editVerificationCode.setEnabled(false);
		}
		if (mUo.getCheckTypeGubun().equals("19")) {
			editCheckAmount.setEnabled(true);

		} else {
			editCheckAmount.setEnabled(false);

		}

	}

	/**
	 * Opens the bank list with request code 2 unless a list screen is already pending.
	 */
	public void onViewBankList() {
		Log.e(TAG, "go to bankList!!");
		if (!isPopup) {
			isPopup = true;
			// 인텐트 생성
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB2_1_LIST_VIEW");
			// 서브 액티비티 실행
			startActivityForResult(intent, 2);
		}

	}

	/**
	 * Same guard as onViewBankList, using request code 3 for the check-type list.
	 */
	public void onViewCheckList() {
		if (!isPopup) {
			isPopup = true;
			// 인텐트 생성
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_JB1_2_LIST_VIEW");
			// 서브 액티비티 실행
			startActivityForResult(intent, 3);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results equal to Activity.RESULT_OK are passed over; the branches below match only
		// UiStatic result codes.
		if (resultCode == Activity.RESULT_OK) {

		} else {

			// Bank list result: stores the chosen name and code; a result code matching neither
			// case leaves isPopup set.
			if (requestCode == 2) {
				switch (resultCode) {

				case UiStatic.RESULT_OK:

					mUo.setPublishBankName(data.getStringExtra("bank_name"));
					mUo.setPublishBankCode(data.getStringExtra("bank_code"));

					Log.e(TAG, mUo.getPublishBankName());
					Log.e(TAG, mUo.getPublishBankCode());
					isPopup = false;
					break;
				case UiStatic.RESULT_CANCEL_POPUP:
					isPopup = false;
					break;
				}
			} else if (requestCode == UiStatic.REQUEST_FINISH_NEXT) {
				switch (resultCode) {

				case UiStatic.RESULT_FINISH:
					finish();
					break;

				}
			} else if (requestCode == 3) {
				// The four extras are the row sent back by the check-type list, so a fixed type
				// brings its amount, and type "19" brings empty amounts.
				switch (resultCode) {

				case UiStatic.RESULT_OK:

					mUo.setCheckTypeName(data
							.getStringExtra("check_type_text"));
					mUo.setCheckTypeGubun(data
							.getStringExtra("check_type_code"));
					mUo.setCheckAmount(data.getStringExtra("check_amount"));
					mUo.setCheckAmountOrgin(data
							.getStringExtra("check_amount_org"));
					isPopup = false;
					break;
				case UiStatic.RESULT_CANCEL_POPUP:
					isPopup = false;
					break;
				}
			}
		}
		Log.d(TAG, "BANK NAME : " + mUo.getPublishBankName());
		// Runs for every result, including ones passed over above, so the fields mirror mUo after
		// each return.
		setUiValues();
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing its alert and
	 * returning false. Example: serial "12345678", the extra field hidden, branch number "123456",
	 * an empty issue date with the first bank literal matched, and amount "100,000" pass every
	 * length test before the money check.
	 */
	public boolean inputDataCheck() {
		String CheckSerialNo = editCheckSerialNumber.getText().toString();

		// The serial must be exactly 8 characters long.
		if (CheckSerialNo == null || CheckSerialNo.length() != 8) {
			dialog = new AlertDialog.Builder(Jb1EditView.this)
					.setTitle(R.string.notification)
					.setMessage(R.string.jb1_alert_01)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return false;
		} else if ((editJumin.getVisibility() == View.VISIBLE)
				&& ((editJumin.getText().toString().trim().equals("")) || ((editJumin
						.getText().toString().length() != 13)))) {
			// Reached only when the extra field is visible and is blank or not exactly 13
			// characters long.
			dialog = new AlertDialog.Builder(Jb1EditView.this)
					.setTitle(R.string.notification)
					.setMessage(R.string.alert_jumin_err)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return false;

		} else if (editBranchGiroNumber.getText() == null
				|| editBranchGiroNumber.getText().length() < 6
				|| editBranchGiroNumber.getText().length() > 7) {
			// The branch giro number must be 6 or 7 characters long.
			dialog = new AlertDialog.Builder(Jb1EditView.this)
					.setTitle(R.string.notification)
					.setMessage(R.string.jb1_alert_02)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return false;
		} else if (editBranchGiroNumber.getText() == null
				|| editBranchGiroNumber.getText().length() < 6
				|| editBranchGiroNumber.getText().length() > 7) {
			dialog = new AlertDialog.Builder(Jb1EditView.this)
					.setTitle(R.string.notification)
					.setMessage(R.string.jb1_alert_02)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return false;
		} else if (editPublishBank.getText().toString()
				.equals("신한은행")) {
			// For this bank literal the issue date may stay empty, but any date given must be 8
			// characters; for all other banks, the else branch makes 8 characters mandatory.
			if (!(editPublishDay.length() == 0)) {
				if (!(editPublishDay.length() == 8)) {
					dialog = new AlertDialog.Builder(Jb1EditView.this)
							.setTitle(R.string.notification)
							.setMessage(R.string.jb1_alert_03)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).setCancelable(false).create();
					dialog.show();
					return false;
				}
			}
		} else {
			if (!(editPublishDay.getText().length() == 8)) {

				dialog = new AlertDialog.Builder(Jb1EditView.this)
						.setTitle(R.string.notification)
						.setMessage(R.string.jb1_alert_03)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).setCancelable(false).create();
				dialog.show();
				return false;
			}
		}

		// Reached only once every check above passes, since none of those branches returns true.
		String moneyToTransfer = editCheckAmount.getText().toString().trim();
		if (!UiIntegrityCheck.checkEditTextMoney(this, moneyToTransfer,
				"수표금액")) {
			return false;
		}

		// Compares the exact text "0", after the shared money check has accepted the amount.
		if (moneyToTransfer.equals("0")) {
			dialog = new AlertDialog.Builder(Jb1EditView.this)
					.setTitle(R.string.notification)
					.setMessage(R.string.jb1_alert_04)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return false;

		} else if (editPublishBank.getText().toString()
				.equals("수협은행")) {

			// For this bank literal the verification code must be 1 to 6 characters; for other
			// banks the field is not checked.
			if (editVerificationCode.getText() == null
					|| (editVerificationCode.getText().length() > 6 || editVerificationCode
							.getText().length() == 0)) {
				dialog = new AlertDialog.Builder(Jb1EditView.this)
						.setTitle(R.string.notification)
						.setMessage(R.string.jb1_alert_05)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).setCancelable(false).create();
				dialog.show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Opens the loading dialog unless one is open, then hands the request to SBankConnection; when
	 * the request goes out, the response handler closes the dialog later.
	 */
	public void sendSBankXmlRequest(String requestXmlText,
			SHTTPResponseHandler responseHandler, boolean isVersionCheck) {
		boolean isConnectionPossible = false;
		if (mProgressDialog == null)
			mProgressDialog = InLoadingDialog.show(this);
		try {
			// isVersionCheck picks the endpoint: the simple service path, or the code service path
			// that onCreate uses.
			isConnectionPossible = SBankConnection
					.executeRequest(
							this,
							requestXmlText,
							isVersionCheck ? "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode="
									: "/common/smt/jsp/callSmtCodeService.jsp",
							responseHandler, null);

			Log.e(TAG, ":::::SEND:::::");
			Log
					.e(
							TAG,
							""
									+ (isVersionCheck ? "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode="
											: "/common/smt/jsp/callSmtCodeService.jsp"));

		} catch (HttpFailedException e) {
			// A thrown HttpFailedException clears the dialog and shows the exception message;
			// pressing OK on that alert finishes this screen.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Jb1EditView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			return;

		}
		// A false return is treated as a failed send: the dialog is closed here and the crypto
		// error string is shown, and pressing OK finishes the screen.
		if (!isConnectionPossible) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			dialog = new AlertDialog.Builder(Jb1EditView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		}
	}
}
