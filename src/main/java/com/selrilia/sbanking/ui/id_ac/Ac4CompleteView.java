/*
 * Shows the final step of a family transfer: the transfer details arrive as Intent extras, are
 * copied into a CreditTransferUo and are written to fixed text views. From this screen the user
 * can close it, open a notice screen for an SMS, or register the receiving account. Registering
 * builds a request, sends it through SBankConnection, and hands the reply to the response handler
 * set up in handlerRegister. A successful reply is handed to IdAhTo and then opens a confirmation
 * screen. The loading dialog is shared between the request path and both handler callbacks, and
 * every exit path dismisses it and clears it to null.
 */
package com.selrilia.sbanking.ui.id_ac;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAcTo;
import com.selrilia.sbanking.to.IdAhTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ac4CompleteView extends SBankBaseView {
	private static final String TAG = "Ac4CompleteView";
	String[] currentInfo;
	private Context mCtx;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private String requestXmlText;
	private String xmlResponseText;
	private LayoutInflater mInflater;
	private ListView mList;
	private CreditTransferUo mUo = null;
	private String mServiceCode = null;
	private IdAcTo mIdAhTo;
	InLoadingDialog mProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before the content view is set, so this
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac4_complete_view);
		mInflater = this.getLayoutInflater();
		// Marks this screen as step 3 of 3 in the shared step indicator.
		UiStatic.setUpCommonStepIndicator(this, 3, 3);
		((TextView) this.findViewById(R.id.indicator_text)).setText(R.string.family_transfer);

		Intent data = this.getIntent();

		// Each field is copied from its Intent extra. An extra that was not supplied leaves that
		// field null, and setUiValues then shows it as empty or as the text "null" where it is
		// concatenated.
		mUo = new CreditTransferUo();

		mUo.setSendAccountNo(data.getStringExtra("sendAccountNo"));
		mUo.setSendAccountNoOrgin(data.getStringExtra("sendAccountNoOrgin"));
		mUo.setSendAccountPasswd(data.getStringExtra("sendAccountPasswd"));
		mUo.setDepositBankCode(data.getStringExtra("depositBankCode"));
		mUo.setDepositBankName(data.getStringExtra("depositBankName"));
		mUo.setDepositAccountNo(data.getStringExtra("depositAccountNo"));
		mUo.setDepositAccountNoOrigin(data.getStringExtra("depositNewAccountNoOrgin"));
		mUo.setWithdrawalAmount(data.getStringExtra("withdrawalAmount"));
		mUo.setDepositAccountMemo(data.getStringExtra("depositAccountMemo"));
		mUo.setSendAccountMemo(data.getStringExtra("sendAccountMemo"));
		mUo.setCmsCode(data.getStringExtra("cmsCode"));
		mUo.setSendBankGubun(data.getStringExtra("sendBankGubun"));
		mUo.setDepositAccountCustomerName(data.getStringExtra("depositAccountCustomerName"));
		mUo.setCommissionAmount(data.getStringExtra("commissionAmount"));
		mUo.setSendAccountCustomerName(data.getStringExtra("sendAccountCustomerName"));
		mUo.setBalanceAfterWithdraw(data.getStringExtra("balanceAfterWithdraw"));
		mUo.setSendBankName(data.getStringExtra("sendBankName"));

		Button registerAccountButton = (Button) this.findViewById(R.id.common_bottom_btn01);
		Button sendSMSButton = (Button) this.findViewById(R.id.common_bottom_btn02);
		Button yesButton = (Button) this.findViewById(R.id.common_bottom_btn03);

		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		registerAccountButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG, "bottomButton02.setOnClic..");
				accountRegister();
			}
		});

		// Opens the notice screen with request code 2. The send-side and deposit-side values are
		// swapped when passed, so that screen receives them from the other account's point of
		// view.
		sendSMSButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB5_NOTICE_VIEW");
				intent.putExtra("sendAccountNo", mUo.getDepositAccountNo());
				intent.putExtra("depositBankCode", mUo.getSendBankCode());
				intent.putExtra("depositBankName", mUo.getSendBankName());
				intent.putExtra("withdrawalAmount", mUo.getWithdrawalAmount());
				intent.putExtra("depositAccountCustomerName", mUo.getSendAccountCustomerName());
				intent.putExtra("sendAccountCustomerName", mUo.getDepositAccountCustomerName());
				intent.putExtra("depositAccountNo", mUo.getSendAccountNo());
				intent.putExtra("title", getString(R.string.family_transfer));
				startActivityForResult(intent, 2);
			}
		});

		// handlerRegister runs at the end of onCreate. Clicks are delivered only after onCreate
		// returns, so mXmlResponseHandler is already set before any button can start a request.
		setUiValues();
		handlerRegister();
	}


	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The MenuManager is built only for its effect on the menu. The value from super decides
		// whether the menu is shown.
		new MenuManager(this, menu);

		return result;
	}

	/**
	 * Builds the callback that SBankConnection uses for the registration request. It must exist
	 * before requestServerData is called, because it is passed by reference there.
	 */
	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				try {
					// The loading dialog is dismissed before parsing, so it is gone whether
					// parsing succeeds or throws.
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					mProgressDialog = null;

					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ac4CompleteView.this);
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ac4CompleteView.this);

					dialog = new AlertDialog.Builder(Ac4CompleteView.this).setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).create();
					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Ac4CompleteView.this);

					dialog = new AlertDialog.Builder(Ac4CompleteView.this).setTitle("").setMessage(e.getMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).create();
					dialog.show();
				}
			}

			// Transport errors only clear the loading dialog and log the text from
			// SBankConnection. This method shows no dialog of its own.
			public void handleError(Throwable throwable) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = null;
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(throwable, Ac4CompleteView.this);
				Log.e(TAG, errValue);
			}
		};
	}


	/**
	 * Runs only after a reply parsed without error. IdAhTo is given the document and an empty
	 * string, and then the confirmation screen is started.
	 */
	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
		new IdAhTo(this).setAh2UiValue(responseXmlDocument, "");
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB8_CONFIRM_VIEW");
		startActivity(intent);
	}

	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);

		boolean isConnectionPossible = false;

		// Reusing an existing dialog keeps a second request from stacking another loading dialog.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(Ac4CompleteView.this);
		}

		try {
			// mServiceCode is read here, so callers must set it first; accountRegister does this.
			// The returned flag is false when the connection could not be made.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Clearing the field lets the next request show a new loading dialog.
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}

		// Runs only when executeRequest returned false; the HttpFailedException catch returns.
		if (isConnectionPossible == false)
		{
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Fills the nine output fields from mUo. The amount is followed by the currency string
	 * resource, and the balance by a literal currency suffix.
	 */
	public void setUiValues() {
		TextView senderAccountNumber = (TextView) findViewById(R.id.output_text01);
		senderAccountNumber.setText(mUo.getDepositAccountNo());

		TextView receiverAccountNumber = (TextView) findViewById(R.id.output_text02);
		receiverAccountNumber.setText(mUo.getSendAccountNo());

		TextView receiverName = (TextView) findViewById(R.id.output_text03);
		receiverName.setText(mUo.getSendAccountCustomerName());

		TextView sendAmount = (TextView) findViewById(R.id.output_text04);
		sendAmount.setText(mUo.getWithdrawalAmount() + getString(R.string.won));

		TextView commission_fee = (TextView) findViewById(R.id.output_text05);
		commission_fee.setText(mUo.getCommissionAmount());
		
		TextView eventWords = (TextView) findViewById(R.id.output_text06);
		eventWords.setText(mUo.getCmsCode());
		
		TextView balanceAfterTransaction = (TextView) findViewById(R.id.output_text07);
		balanceAfterTransaction.setText(mUo.getBalanceAfterWithdraw() + "원");
		
		TextView receiverMemo = (TextView) findViewById(R.id.output_text08);
		receiverMemo.setText(mUo.getSendAccountMemo());
		
		TextView senderMemo = (TextView) findViewById(R.id.output_text09);
		senderMemo.setText(mUo.getDepositAccountMemo());


	}

	public void saveInfoOfCurrentView() {
	}

	/**
	 * Only a RESULT_OK from the notice screen (request code 2) matters. It disables the SMS button
	 * so the notice is not sent twice; any other result leaves the button enabled.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		if (requestCode == 2) {
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				Button btn = (Button) findViewById(R.id.common_bottom_btn02);
				btn.setEnabled(false);
				break;
			}
		}

	}

	/**
	 * Builds the registration request from the transfer. The Korean keys are the server's field
	 * names. The deposit side uses the bank-code resource and the send account's number and memo,
	 * and the withdrawal account uses the original deposit account number.
	 */
	public void accountRegister() {
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("입금은행코드", getString(R.string.shinhan_bank_code));
		codeTable.put("입금계좌번호", mUo.getSendAccountNo());
		codeTable.put("입금계좌메모", mUo.getSendAccountMemo());
		codeTable.put("출금계좌번호", mUo.getDepositAccountNoOrigin());

		// The service code is set before the request is built and sent, because requestServerData
		// passes it to executeRequest. The matching svcTag goes into the request body.
		mServiceCode = "C2231";
		codeTable.put("svcTag", "S_RIBC2231");
		requestXmlText = XmlUtils.generateRequestString(codeTable);
		requestServerData(requestXmlText);
	}

	/**
	 * Back closes this screen directly rather than taking the base class's back handling.
	 */
	public void onBackPressed() {
		finish();
	}
}
