/*
 * Runs a two-request transfer confirmation: onCreate sends an inquiry built from the caller's
 * currentInfo array, and the shared response handler fills the confirmation screen with the reply.
 * The confirm button opens a security-pass screen. On success, onActivityResult builds the
 * completion request, fills the static ESignInfo fields and sends the request signed. mLastStep
 * tells the same handler that the second reply has come, so it parses it and hands the result to
 * the completion screen. myProgressDialog is shared by the sender and the handler: it is shown
 * before each request and dismissed and nulled on every outcome.
 */
package com.selrilia.sbanking.ui.id_ac;

import android.app.AlertDialog;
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

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAcTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ac3ConfirmView extends SBankBaseView {

	private final static String TAG = "Ac3ConfirmView";
	private String mXmlResponseText01;
	/**
	 * Parsed result of the first (inquiry) reply; it feeds the confirmation screen, the e-sign
	 * fields and some of the extras for the completion screen.
	 */
	private CreditTransferUo mUo = null;
	/**
	 * Stays null until setUiValuesComplete parses the second reply.
	 */
	private CreditTransferUo mUoReceiver = null;
	/**
	 * Null until generateRequestCompleteString sets it to "D2023"; the signed request reads it.
	 */
	private String mServiceCode = null;
	/**
	 * False routes a reply to setUiValues; true routes it to the completion branch of the handler.
	 */
	private boolean mLastStep = false;
	/**
	 * Created only when null, so repeated sends reuse a single loading dialog.
	 */
	InLoadingDialog myProgressDialog = null;
	String mMoneyOutAccountType = null;
	
	
	
	private LayoutInflater mInflater;

	private ListView mList;
    /**
     * True only after the user presses OK on the overlap notice; it becomes the "1"/"0" repeated
     * flag in ESignInfo.
     */
    public boolean mAdmitOverlap = false;
	Button yesButton = null;
	Button cancelButton = null;

	/**
	 * Parses both server replies and supplies the CreditTransferUo objects built from them.
	 */
	private IdAcTo mIdAcTo;
	/**
	 * Indexes 0 through 10 are read, so the incoming array must have at least 11 entries.
	 */
	String[] currentInfo;

	/**
	 * Handles the response.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;
				// Throws TransactionParsingException when the reply is a server-side failure,
				// which sends control to the first catch.
				Document document = XmlUtils
						.analyzeHttpResponse(response, Ac3ConfirmView.this);
				if(mLastStep)
					{
						// setUiValuesComplete must run before startRequestForIdAc4Complete,
						// because it assigns the mUoReceiver that the latter reads.
						setUiValuesComplete(document);
						startRequestForIdAc4Complete(mUoReceiver);
						setResult(UiStatic.RESULT_FINISH);
						finish();
					}
				else {
					setUiValues(document);
				}
			} catch (TransactionParsingException tpe) {
				// The dialog cannot be cancelled, so only its OK button closes the screen, with
				// RESULT_STAY.
				Log.e(TAG, tpe.getMessage());
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe, Ac3ConfirmView.this);
				dialog = new AlertDialog.Builder(Ac3ConfirmView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
								
									public void onClick(DialogInterface dialog,
											int which) {
										setResult(UiStatic.RESULT_STAY);
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				// Any other failure, including one thrown while building the screen, ends the same
				// way but shows the exception message.
				Log.e(TAG, e.getMessage());
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Ac3ConfirmView.this);
				dialog = new AlertDialog.Builder(Ac3ConfirmView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										setResult(UiStatic.RESULT_STAY);
										finish();
									}
								}).setCancelable(false).create();
				
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable throwable) {
			if (myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;

			String errMsg = SBankConnection.treatSHTTPResponseHandlerError(
					throwable, Ac3ConfirmView.this);
			Log.e(TAG, errMsg);
			finish();
		}
	};

	/**
	 * Parses the completion reply through mIdAcTo and keeps the resulting object in mUoReceiver.
	 */
	public void setUiValuesComplete(Document document)
			throws TransactionParsingException {

		Log.e(TAG, "mIdAcTo: " + mIdAcTo);
		mIdAcTo.setUiValuesComplete(document);
		mUoReceiver = mIdAcTo.getAcUo();
		return;
	}
	
	/**
	 * Non-null signData selects the signing endpoint and passes signTitle along; otherwise the
	 * plain service endpoint is used. Results arrive through xmlReponseHandler; the code after the
	 * try handles only failures to start the request.
	 */
	public void sendSBankXmlReqeust(String serviceCode,String securityKeypadIndex, String requestXmlText,String signData, String signTitle,SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "serviceCode: " + serviceCode);
		boolean isPossibled = false;
		try {
			if(myProgressDialog==null)
			{
				myProgressDialog = InLoadingDialog
				.show(Ac3ConfirmView.this);
			}
			if(signData != null){ //인증 서명을 위해
				isPossibled = SBankConnection.executeRequest
				(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
								xmlReponseHandler, signData, signTitle, serviceCode );	
			}
			else
			{
			// 서버간 통신
			isPossibled = SBankConnection.executeRequest
			(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					xmlReponseHandler, serviceCode);
			}

		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());
			if (myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;

			
			dialog = new AlertDialog.Builder(Ac3ConfirmView.this)
			.setTitle("").setMessage(hfe.getMessage()).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							setResult(UiStatic.RESULT_STAY);
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		} catch (Exception e) {
			
			// Unexpected errors close the screen silently with RESULT_STAY, without the dialog the
			// HTTP failure path shows.
			Log.e(TAG, e.getMessage());
			if (myProgressDialog != null)
				myProgressDialog.dismiss();
             myProgressDialog = null;

			setResult(UiStatic.RESULT_STAY);
			finish();
			return;
		}

		// Either catch above returns, so this block runs only when the request was not accepted.
		if (!isPossibled) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;

			// Lordara Security Module Error
			dialog = new AlertDialog.Builder(Ac3ConfirmView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									setResult(UiStatic.RESULT_STAY);
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();

		}
		
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content is set; the layout is applied only later, in setUiValues.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent in = getIntent();

		currentInfo = new String[20]; // 선언해주고
		// Replaces the 20-slot array just created; if the extra is absent, currentInfo is null and
		// the indexing below throws.
		currentInfo = in.getStringArrayExtra("currentInfo"); // 받아온거 넣음

		mMoneyOutAccountType = in.getStringExtra("moneyout_account_type");
		Log.d(TAG, "mMoneyOutAccountType : " + mMoneyOutAccountType);
		
		mIdAcTo = new IdAcTo(this);

		// Hashtable rejects null values, so a null at any of the read indexes throws
		// NullPointerException at put.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("출금계좌번호", currentInfo[10]);
		codeTable.put("출금계좌비밀번호", currentInfo[1]);
		// The deposit bank is always the bank code from resources, not a value from currentInfo.
		codeTable.put("입금은행", getString(R.string.shinhan_bank_code));
		codeTable.put("경조코드", currentInfo[3]);
		codeTable.put("입금계좌번호", currentInfo[4]);
		codeTable.put("이체금액", currentInfo[2]);
		codeTable.put("출금은행구분", currentInfo[9]);
		codeTable.put("입금계좌통장메모", currentInfo[5]);
		codeTable.put("출금계좌통장메모", currentInfo[6]);
		codeTable.put("svcTag", "S_RIBD2021");
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		// Passing no sign data sends this inquiry to the plain endpoint; currentInfo[7] goes in
		// the keypad-index slot.
		sendSBankXmlReqeust("D2021", currentInfo[7], requestXmlText, null,
				null, mXmlResponseHandler01);
	
		
	}

   
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		@SuppressWarnings("unused")
		MenuManager menumanager = new MenuManager(this, menu);
		return result;
	}

	/**
	 * Builds the confirmation screen from the inquiry reply. The balance and overlap dialogs only
	 * overlay the screen, so it is still built either way.
	 */
	public void setUiValues(Document document) throws TransactionParsingException {


		mIdAcTo.setAc3UiValues(document, mMoneyOutAccountType);		
		mUo = mIdAcTo.getAc3UiListValues();	
		

		Log.d(TAG, "mUo.getWithdrawalAmountOrgin() : " + mUo.getWithdrawalAmountOrgin());
		Log.d(TAG, "mUo.getPayableBalance() : " + mUo.getPayableBalance());
		
		// A positive comparison means the amount is larger than the payable balance. For example,
		// 50000 against 30000 shows the alert, and its OK button finishes without a result code.
		if (UiIntegrityCheck.compareToBetweenNumbers(mUo
				.getWithdrawalAmountOrgin(), mUo.getPayableBalance()) > 0) {
			dialog = new AlertDialog.Builder(Ac3ConfirmView.this)
					.setTitle("")
					.setMessage(
							getString(R.string.alert_transfer_amount_exceed_balance)
									+ " [" + mUo.getPayableBalance() + "], " + "지급금액["+ mUo.getWithdrawalAmountOrgin() + "]")
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
		
		
		Log.d(TAG, "overlap : " + mUo.getOverlapOk());
		
		// getOverlapOk must not be null here. "1" shows a choice: OK keeps the user here with
		// mAdmitOverlap set, and No leaves with RESULT_STAY.
		if (mUo.getOverlapOk().equals("1"))
		{
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.notification)
					.setMessage(R.string.overlap_message_ok)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									mAdmitOverlap = true;
								}
							})
							
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							setResult(UiStatic.RESULT_STAY);
							finish();
						}
					})		
					
					.setCancelable(false).create();
			dialog.show();
		}

		else {
			mAdmitOverlap = false;
		}

		// The layout is applied only after the first reply, so nothing but the loading dialog
		// appears while the inquiry runs.
		setContentView(R.layout.ac3_confirm_view);

		// LayoutInflater를 getLayoutInflater()를 통해서 인스턴스화 한다.
		mInflater = getLayoutInflater();

		// Marks this screen as step 2 of 3 in the shared step indicator.
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		TextView tv01 = (TextView) findViewById(R.id.indicator_text);
		tv01.setText(R.string.family_transfer);

		yesButton = (Button) findViewById(R.id.common_bottom_btn01);
		yesButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				saveInfoOfCurrentView();
				// N1_authentication(정보 확인)으로 이동
				Intent sendmessange = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
				// Tells the security screen which service came before; its outcome returns through
				// onActivityResult under REQUEST_SECURITY_PASS.
				sendmessange.putExtra("previousServiceCode","D2021");
				startActivityForResult(sendmessange, UiStatic.REQUEST_SECURITY_PASS);

			}
		});

		cancelButton = (Button) findViewById(R.id.common_bottom_btn02);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});

		TextView mMoneyOutAccountNo = (TextView) findViewById(R.id.output_sendNum);
		// The displayed sending account comes from currentInfo[0], while both requests send
		// currentInfo[10].
		mMoneyOutAccountNo.setText(currentInfo[0]);

		TextView mMoneyInAccountNo = (TextView) findViewById(R.id.output_recievNum);
		mMoneyInAccountNo.setText(mUo.getSendAccountNo());

		TextView mReceiver = (TextView) findViewById(R.id.output_reciever);
		Log.d(TAG, "RECEIVER : " + mUo.getSendAccountCustomerName());
		mReceiver.setText(mUo.getSendAccountCustomerName());

		TextView smoneyOut = (TextView) findViewById(R.id.output_sendingMoney);
		smoneyOut
				.setText(mUo.getWithdrawalAmount() + getString(R.string.won));

		TextView mCommissionFee = (TextView) findViewById(R.id.output_commission_fee);
		mCommissionFee.setText(mUo.getCommissionAmount());

		TextView familyEvent = (TextView) findViewById(R.id.output_family_event_words);
		familyEvent.setText(mUo.getCmsCode());

		TextView message01 = (TextView) findViewById(R.id.output_recvMemo);
		message01.setText(mUo.getSendAccountMemo());

		TextView message02 = (TextView) findViewById(R.id.output_sendMemo);
		message02.setText(mUo.getDepositAccountMemo());
	}

	/**
	 * Called before the security screen opens; its body is empty.
	 */
	public void saveInfoOfCurrentView() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);

		// For request code 2, any result other than RESULT_CONTINUE_OK closes this screen.
		if (requestCode == 2) {
			if (resultCode != UiStatic.RESULT_CONTINUE_OK)
			finish();

		} 
		

		else if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {
			// Any other result code leaves the screen open and unchanged.
			if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
				mLastStep = true;
				// Must run before the send below, because it assigns mServiceCode the "D2023"
				// value that the send uses.
				String requestXmlText = generateRequestCompleteString(mServiceCode);

				// ESignInfo is static state shared across screens, so it is reset before this
				// transfer's fields are saved into it.
				ESignInfo.initESignInfo();
				String mTransactionDayString = ServerSideInfo.getTodayDateWithDot();
				ESignInfo.saveTransactionDay(mTransactionDayString);
				String mTransactionTimeString = ServerSideInfo.getTodayTimeWithColon();
				ESignInfo.saveTransactionTime(mTransactionTimeString);

				// 이체 정보들 e-Sign에 입력해주고
				ESignInfo.saveMoneyOutBankAccountNumbers(currentInfo[0]);
				// The bank name is looked up with "0" put in front of the bank code resource.
				ESignInfo.saveMoneyInBankName(ServerSideInfo.getBankName("0"	+ getString(R.string.shinhan_bank_code)));
				ESignInfo.saveMoneyInBankAccountNumbers(mUo.getSendAccountNo());
				ESignInfo.saveMoneyRecipientName(mUo.getSendAccountCustomerName());
				ESignInfo.saveMoneyAmount(mUo.getWithdrawalAmount());
				ESignInfo.setDefinedMessage(mUo.getCmsCode());
				ESignInfo.saveDeliveryMessage(mUo.getSendAccountMemo());
				ESignInfo.saveMoneyOutMemo(mUo.getDepositAccountMemo());


				if (mAdmitOverlap)
					ESignInfo.setIsRepeated("1");
				else
					ESignInfo.setIsRepeated("0");

				// Non-null sign data routes this request to the signing endpoint. The reply
				// reaches the handler with mLastStep true.
				sendSBankXmlReqeust(mServiceCode, null,
						requestXmlText, ESignInfo.getESignInfoText(11, -1),
						ESignInfo.getESignInfoTitle(11, -1),
								mXmlResponseHandler01);
				}

			else if (resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL) {
				finish();
			}
		}

	}
	
	/**
	 * Builds the extras for the completion screen from three sources. sendAccountNo, cmsCode,
	 * depositAccountCustomerName and the send bank name and code come from mUo. depositAccountNo
	 * and depositNewAccountNoOrgin come from currentInfo. The rest come from mUoReceiver, so both
	 * objects must be non-null.
	 */
	public void startRequestForIdAc4Complete(CreditTransferUo units) {
		Intent intent = new Intent(
				"com.selrilia.sbanking.intent.action.ACTION_AC4_COMPLETE_VIEW");
		// Limits resolution of the action to this app's own package.
		intent.setPackage(getPackageName());
		Log.i(TAG, "to AC4 units.getSendAccountNo(): " + units.getSendAccountNo());
		Log.i(TAG, "Passing Value to AC4 mUoReceiver.getSendAccountNoOrgin(): " + mUoReceiver.getSendAccountNoOrgin());
		// The password is logged only as a mask, or as null when absent.
		Log.i(TAG, "Passing Value to AC4 mUoReceiver.getSendAccountPasswd(): " + (mUoReceiver.getSendAccountPasswd() != null ? "****" : null));
		Log.i(TAG, "Passing Value to AC4 mUoReceiver.getDepositBankCode(): " + mUoReceiver.getDepositBankCode());
		Log.i(TAG, "Passing Value to AC4 mUoReceiver.getDepositBankName(): " + mUoReceiver.getDepositBankName());
		Log.i(TAG, "Passing Value to AC4 mUoReceiver.getDepositAccountNo(): " + mUoReceiver.getDepositAccountNo());
		Log.i(TAG, "Passing Value to AC4 mUoReceiver.getWithdrawalAmount(): " + mUoReceiver.getWithdrawalAmount());
		Log.i(TAG, "Passing Value to AC4 mUoReceiver.getDepositAccountMemo(): " + mUoReceiver.getDepositAccountMemo());
		Log.i(TAG, "Passing Value to AC4 mUoReceiver.getCmsCode(): " + mUoReceiver.getCmsCode());
		Log.i(TAG, "Passing Value to AC4 mUoReceiver.getSendBankGubun(): " + mUoReceiver.getSendBankGubun());
		Log.i(TAG, "Passing Value to AC4 getDepositAccountCustomerName(): " + mUoReceiver.getDepositAccountCustomerName());
		Log.i(TAG, "Passing Value to AC4 getApplyCommissionAmount(): " + mUoReceiver.getApplyCommissionAmount());
		Log.i(TAG, "Passing Value to AC4 getSendAccountCustomerName(): " + mUoReceiver.getSendAccountCustomerName());
		
		intent.putExtra("sendAccountNo", mUo.getSendAccountNo());
		intent.putExtra("sendAccountNoOrgin", mUoReceiver.getSendAccountNoOrgin());
		intent.putExtra("sendAccountPasswd", mUoReceiver.getSendAccountPasswd());
		intent.putExtra("depositBankCode", mUoReceiver.getDepositBankCode());
		intent.putExtra("depositBankName", mUoReceiver.getDepositBankName());
		intent.putExtra("depositAccountNo", currentInfo[0]);
		
		
		intent.putExtra("depositNewAccountNoOrgin", currentInfo[10]);
		intent.putExtra("withdrawalAmount", mUoReceiver.getWithdrawalAmount());
		intent.putExtra("depositAccountMemo", mUoReceiver.getDepositAccountMemo());
		
		intent.putExtra("sendAccountMemo", mUoReceiver.getSendAccountMemo());
		intent.putExtra("cmsCode", mUo.getCmsCode());
		intent.putExtra("sendBankGubun", mUoReceiver.getSendBankGubun());
		intent.putExtra("depositAccountCustomerName", mUo.getDepositAccountCustomerName());
		intent.putExtra("commissionAmount", mUoReceiver.getCommissionAmount());
		intent.putExtra("sendAccountCustomerName", mUoReceiver.getSendAccountCustomerName());
		
		intent.putExtra("sendBankName", mUo.getSendBankName());
		intent.putExtra("sendBankCode", mUo.getSendBankCode());
		intent.putExtra("balanceAfterWithdraw", mUoReceiver.getBalanceAfterWithdraw());
		startActivity(intent);
	}

	/**
	 * Builds the completion request from currentInfo[10] and currentInfo[4] plus fixed values. It
	 * also sets mServiceCode and mLastStep, so calling it changes which handler branch the next
	 * reply takes.
	 */
	public String generateRequestCompleteString(String serviceCode) {
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("출금계좌번호", currentInfo[10]);
		codeTable.put("입금계좌번호", currentInfo[4]);
		codeTable.put("적요코드", "180");
		codeTable.put("svcTag", "S_RIBD2023");
		String requestXmlText = XmlUtils.generateRequestString(codeTable);

		mServiceCode = "D2023";
		mLastStep = true;

		return requestXmlText;
	}
	
	/**
	 * Finishes without setResult, so the caller receives Android's default cancelled result.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
}
