/*
 * Shows the completed-transfer screen from values passed in the launching intent and offers three
 * follow-up actions. onCreate copies the extras into a CreditTransferUo, and realizeData writes
 * them to the text views, with a notice when the reply code is "430". onCreate also prepares the
 * response handler. The first button sends an account-registration request whose service code
 * depends on the deposit bank name and account-number pattern. A parsed reply from that request
 * opens the AB8 confirm screen. The second button opens the SMS notice screen with request code 2,
 * and a RESULT_OK from it disables that button. The third button simply finishes. mProgressDialog
 * is shown for each request and dismissed on every outcome the handler or requestServerData
 * handles.
 */
package com.selrilia.sbanking.ui.id_ab;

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

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.to.IdAhTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ab4CompleteView extends SBankBaseView {
	private static final String TAG = "Ab4CompleteView";
	private LayoutInflater mInflater; // 화면에 대한 정보를 가져오는 부분
	
	/**
	 * Filled only from the intent extras in onCreate; every later method reads the transfer
	 * details from here.
	 */
	private CreditTransferUo mUo = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Set by accountRegister just before requestServerData, which sends it as the service code.
	 */
	String mServiceCode = null;
	private com.selrilia.sbanking.to.IdAbTo mIdAbTo = null;
	
	/**
	 * Created in requestServerData and set back to null wherever it is dismissed; the null checks
	 * keep a second outcome from dismissing it again.
	 */
	InLoadingDialog mProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab4_complete_view);

		mInflater = getLayoutInflater();
		// 상단 이미지 set, visibility
		UiStatic.setUpCommonStepIndicator(this, 3, 3);

		TextView title = (TextView) findViewById(R.id.indicator_text);
		title.setText(R.string.spot_transfer);

		mUo = new CreditTransferUo();

		Intent intent = getIntent();
		mIdAbTo = new IdAbTo(this);
		
		// getStringExtra gives null for an absent key, and accountRegister calls equals and length
		// on the deposit bank name and account number. Those two extras must therefore be present.
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		mUo.setSendAccountNoOrgin(intent.getStringExtra("sendAccountNoOrgin"));
		mUo.setDepositBankCode(intent.getStringExtra("depositBankCode"));
		mUo.setDepositBankName(intent.getStringExtra("depositBankName"));
		mUo.setDepositAccountNo(intent.getStringExtra("depositAccountNo"));
		mUo.setWithdrawalAmount(intent.getStringExtra("withdrawalAmount"));
		mUo.setDepositAccountMemo(intent.getStringExtra("depositAccountMemo"));
		mUo.setSendAccountMemo(intent.getStringExtra("sendAccountMemo"));
		mUo.setCmsCode(intent.getStringExtra("cmsCode"));
		mUo.setSendBankGubun(intent.getStringExtra("sendBankGubun"));
		mUo.setDepositAccountCustomerName(intent.getStringExtra("depositAccountCustomerName"));
		mUo.setApplyCommissionAmount(intent.getStringExtra("commissionAmount"));
		mUo.setSendAccountCustomerName(intent.getStringExtra("sendAccountCustomerName"));
		mUo.setBalanceAfterWithdraw(intent.getStringExtra("balanceAfterWithdraw"));
		// Read by realizeData to decide whether to show the "430" notice.
		mUo.setReplyCode(intent.getStringExtra("replyCode"));
		
		Log.d(TAG,"WithdrawalAmount: " + mUo.getWithdrawalAmount());
		Log.d(TAG,"BalanceAfterWithdraw: " + mUo.getBalanceAfterWithdraw());


		// 화면에 데이터 setting...
		realizeData();

		Button bottomButton01 = (Button) findViewById(R.id.common_bottom_btn01);
		bottomButton01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				accountRegister();
			}
		});

		Button bottomButton02 = (Button) findViewById(R.id.common_bottom_btn02);
		bottomButton02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG,"bottomButton02.setOnClic..");
				smsNotice();
			}
		});

		Button bottomButton03 = (Button) findViewById(R.id.common_bottom_btn03);
		bottomButton03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// Set up here, and no request can be sent before a button click, which happens after
		// onCreate returns.
		handlerRegister();

	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}
	public void realizeData() {
		// For reply code "430" a notice is shown and the title switches to the in-progress text.
		// The fields below are still filled in either case.
		if ("430".equals(mUo.getReplyCode())) {
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
					getString(R.string.error_code_reply_430)).setPositiveButton(
					R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// do nothing
						}
					}).setCancelable(false).create();
				// The dialog's button does nothing, so the user stays on this screen after closing
				// it.
				dialog.show();
			
				TextView complete_title = (TextView) findViewById(R.id.output_title);
				complete_title.setText(R.string.title_message_ing);
		}
		
		TextView sendNum = (TextView) findViewById(R.id.output_sendNum);
		sendNum.setText(mUo.getSendAccountNo());

		TextView recievNum = (TextView) findViewById(R.id.output_recievNum);
		recievNum.setText(mUo.getDepositBankName() + " " + mUo.getDepositAccountNo());

		TextView rcvName = (TextView) findViewById(R.id.output_reciever);
		rcvName.setText(mUo.getDepositAccountCustomerName());

		TextView sendingMoney = (TextView) findViewById(R.id.output_sendingMoney);
		// Amounts are shown exactly as received, followed by the currency string; no number
		// formatting happens here.
		sendingMoney.setText(mUo.getWithdrawalAmount() + getString(R.string.won));

		TextView commission = (TextView) findViewById(R.id.output_commission);
		commission.setText(mUo.getApplyCommissionAmount() + getString(R.string.won));

		TextView recvMemo = (TextView) findViewById(R.id.output_recvMemo);
		recvMemo.setText(mUo.getDepositAccountMemo());

		TextView sendMemo = (TextView) findViewById(R.id.output_sendMemo);
		sendMemo.setText(mUo.getSendAccountMemo());

		TextView cmsCode = (TextView) findViewById(R.id.output_cmsCode);
		cmsCode.setText(mUo.getCmsCode());
		
		TextView withdrawAfterBalance = (TextView) findViewById(R.id.output_withdraw_after_balance);
		withdrawAfterBalance.setText(mUo.getBalanceAfterWithdraw() + getString(R.string.won));
		
	}
	
	public void accountRegister() {
		// Entries are passed unchanged to XmlUtils.generateRequestString. svcTag holds "S_RIB"
		// followed by the service code chosen below.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();

		codeTable.put("입금은행코드", mUo.getDepositBankCode());
		codeTable.put("입금계좌번호", mUo.getDepositAccountNo());
		codeTable.put("입금계좌메모", mUo.getDepositAccountCustomerName());
		codeTable.put("출금계좌번호", mUo.getSendAccountNo());

		// Accounts at this one named bank go to C2235 or C2231 by account-number pattern; any
		// other bank name goes to C2233.
		if (mUo.getDepositBankName().equals("신한은행")) {
			// Example: "12399456789" has length 11 and characters 3–4 equal "99", so it gets
			// C2235. The length test runs first, so substring cannot go out of range.
			if (mUo.getDepositAccountNo().length() == 11 && mUo.getDepositAccountNo().substring(3, 5).equals("99")) {
				mServiceCode = "C2235";
				codeTable.put("svcTag", "S_RIBC2235");
				codeTable.put("가상계좌입금기관번호", "000000000");
				codeTable.put("가상계좌출금기관번호", "00000088");
				codeTable.put("계좌비밀번호검증생략", "1");
			}
			else if (mUo.getDepositAccountNo().length() == 14 && mUo.getDepositAccountNo().substring(3, 6).equals("901")) {
				mServiceCode = "C2235";
				codeTable.put("svcTag", "S_RIBC2235");
				codeTable.put("가상계좌입금기관번호", "000000000");
				codeTable.put("가상계좌출금기관번호", "00000088");
				codeTable.put("계좌비밀번호검증생략", "1");
			}
			else if (mUo.getDepositAccountNo().length() == 14 && mUo.getDepositAccountNo().substring(0, 3).equals("562")) {
				mServiceCode = "C2235";
				codeTable.put("svcTag", "S_RIBC2235");
				codeTable.put("가상계좌입금기관번호", "000000000");
				codeTable.put("가상계좌출금기관번호", "00000088");
				codeTable.put("계좌비밀번호검증생략", "1");
			}
			else {
				// Any other length or pattern at the same bank uses C2231, without the three extra
				// entries.
				mServiceCode = "C2231";
				codeTable.put("svcTag", "S_RIBC2231");
			}
		} else {
			mServiceCode = "C2233";
			codeTable.put("svcTag", "S_RIBC2233");
		}

		// Must follow the branches above, because requestServerData sends whatever mServiceCode
		// holds at this point.
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		requestServerData(requestXmlText);
	}

	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;
		// Shown before sending so it covers the wait. Each failure path below and each handler
		// outcome dismisses it.
		mProgressDialog = InLoadingDialog.show(this);
		
		try {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, 
					"/common/smt/jsp/callSmtCommonService.jsp" + "?serviceCode=",
					mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
					e.getMessage()).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// do nothing
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}
		// Runs only when executeRequest returned false; the HttpFailedException catch returns.
		if (isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
					getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// do nothing
								}
							}).setCancelable(false).create();
			dialog.show();
		}

	}

	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {
				try {
					// Dismissed before parsing, so it is gone whether analyzeHttpResponse or
					// setUiValues succeeds or throws.
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response, Ab4CompleteView.this);
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab4CompleteView.this);
					// Failures only show a message whose button does nothing, so the user stays on
					// the completion screen and can try again.
					dialog = new AlertDialog.Builder(Ab4CompleteView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// do nothing
								}
							}).setCancelable(false).create();
					dialog.show();

				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Ab4CompleteView.this);
					dialog = new AlertDialog.Builder(Ab4CompleteView.this).setTitle("")
							.setMessage(e.getMessage()).setPositiveButton(
									R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// do nothing
										}
									}).setCancelable(false).create();

					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable th) {
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				mProgressDialog = null;
				String errValue = SBankConnection
						.treatSHTTPResponseHandlerError(th,
								Ab4CompleteView.this);
				Log.e(TAG, errValue);
			}
		};
	}

	public void setUiValues(Document responseXmlDocument)
			throws TransactionParsingException {

		// The reply is parsed with an empty second argument. If it throws
		// TransactionParsingException, the next screen is not started and handleResponse shows the
		// error dialog instead.
		new IdAhTo(this).setAh2UiValue(responseXmlDocument, "");
		// Started by its action string with no extras, and without finishing this screen, so it
		// remains underneath.
		Intent i = new Intent("com.selrilia.sbanking.intent.action.AB8_CONFIRM_VIEW");
		startActivity(i);
		
	}
	
	public void smsNotice() {

		// Forwards only the fields the notice screen needs. Request code 2 links its result to
		// onActivityResult.
		Intent i = new Intent("com.selrilia.sbanking.intent.action.AB5_NOTICE_VIEW");
		i.putExtra("sendAccountNo", mUo.getSendAccountNo());
		i.putExtra("sendAccountNoOrgin", mUo.getSendAccountNoOrgin());
		i.putExtra("depositBankCode", mUo.getDepositBankCode());
		i.putExtra("depositBankName", mUo.getDepositBankName());
		i.putExtra("withdrawalAmount", mUo.getWithdrawalAmount());
		
		i.putExtra("depositAccountCustomerName", mUo.getDepositAccountCustomerName());
		i.putExtra("sendAccountCustomerName", mUo.getSendAccountCustomerName());
		i.putExtra("depositAccountNo", mUo.getDepositAccountNo());
		startActivityForResult(i, 2);
	}

	@Override
	public void onBackPressed() {
		// Finishes without setting a result, the same as the third button.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG,"onActivityResult call..."+requestCode+":"+resultCode);
		// Only request 2 from smsNotice is handled. A RESULT_OK from it disables the SMS button so
		// the notice screen cannot be opened again from here, and any other result code leaves the
		// button enabled.
		if (requestCode == 2) {
			switch (resultCode) {
			case UiStatic.RESULT_OK :
				Button smsBtn = (Button) findViewById(R.id.common_bottom_btn02);
				smsBtn.setEnabled(false);
				break;
			}
		}
		
	}

}
