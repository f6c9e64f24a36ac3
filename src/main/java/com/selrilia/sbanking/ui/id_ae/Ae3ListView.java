/*
 * Shows the confirmation screen for a reservation transfer and submits it in two server round
 * trips. onCreate reads the transfer inputs from the launching intent, classifies the receiving
 * account with checkTransactionType and checkCMSType, builds an inquiry request in
 * generateXmlString and sends it, and mXmlResponseHandler01 fills the screen through setUiValues.
 * When the user confirms and the security-pass screen reports success, onActivityResult builds the
 * D2103 completion request with e-sign data. The same handler, now seeing mLastStep set, stores
 * the completion values and opens the completion screen. The fields mUo, mServiceCode, mLastStep
 * and myProgressDialog carry state between these steps.
 */
package com.selrilia.sbanking.ui.id_ae;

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
import com.selrilia.sbanking.to.IdAeTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ae3ListView extends SBankBaseView
{
	private static final String	TAG = "Ae3ListView";
	private ListView mList;
	private LayoutInflater mInflater;
	/**
	 * Transfer inputs from the previous screen, as the request builders read them: index 3 is the
	 * receiving account, 11 the receiving bank code, 15 the withdrawal account, 4 the amount, 5
	 * and 6 the requested date and time, 7 and 8 the memos, 13 the withdrawal bank flag and 19 the
	 * CMS code.
	 */
	String[] currentInfo;
	private IdAeTo mIdAeTo;
	/**
	 * Four-character code cut from the last service tag, e.g. D2101; generateRequestCompleteString
	 * overwrites it with D2103.
	 */
	private String mServiceCode;
	/**
	 * False during the inquiry and true once the completion request is built, so the shared
	 * response handler knows which step answered.
	 */
	boolean mLastStep;
	private String requestXmlText;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Inquiry result shown on screen; it stays null until setUiValues runs, and onActivityResult
	 * requires it before sending the completion request.
	 */
	private CreditTransferUo mUo = null;
	InLoadingDialog myProgressDialog = null;
	/**
	 * Completion result, forwarded field by field to the completion screen.
	 */
	private CreditTransferUo mUoReceiver = null;
	String mMoneyOutAccountType = null;
	/**
	 * Set to 1, 2 or 3 by checkTransactionType and read by generateXmlString to pick the inquiry
	 * service.
	 */
	int processFlag = 0;
	String accountFlag = null;
	/**
	 * Set to "1" or "2" by checkCMSType; it stays null for account lengths that match no branch,
	 * and generateXmlString treats null like "1".
	 */
	String cmsFlag = null;

	/**
	 * The reservation date and time fields below are formatted in setUiValues and reused for the
	 * e-sign data and the completion screen.
	 */
	private String strKeyIndex;
	private String strKeypadPassword;
	private String strReservationDate;
	private String strReservationTime;

	/**
	 * Must run before startRequestForIdAe4Complete, which reads the mUoReceiver set here.
	 */
	public void setUiValuesComplete(Document doc01) throws TransactionParsingException
	{
		Log.e(TAG, "mIdAcTo: "+ mIdAeTo);
		mIdAeTo.setUiValuesComplete(doc01);

		mUoReceiver = mIdAeTo.getAcUo();
	}

	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler()
	{
		// Closes the progress dialog before parsing so it is gone whatever the outcome. Each
		// failure path shows a non-cancelable alert whose OK reports RESULT_STAY and closes the
		// screen.
		@Override
		public void handleResponse(HttpResponse response)
		{
			if(myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;

			try
			{
				// 1. 응답문서를 분석합니다.
				Document doc01 = XmlUtils.analyzeHttpResponse(response, Ae3ListView.this);

				// 2. UI에 반영합니다.
				if(mLastStep)
				{
					// 완료 화면에서 필요한 데이터 저장
					setUiValuesComplete(doc01);
					// The completion screen is started before this screen finishes and reports
					// RESULT_FINISH to its caller.
					startRequestForIdAe4Complete(mUoReceiver);
					setResult(UiStatic.RESULT_FINISH);
					finish();
				}
				else
					setUiValues(doc01);
			}
			catch (TransactionParsingException tpe)
			{
				Log.e(TAG, tpe.getMessage());

				// SBankConnection handles the exception first; the alert then shows the
				// exception's reason message.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ae3ListView.this);
				dialog = new AlertDialog.Builder(Ae3ListView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Ae3ListView.this.setResult(UiStatic.RESULT_STAY);
						finish();

					}
				}).setCancelable(false).create();

				dialog.show();
				return;
			}
			catch (Exception e)
			{
				Log.e(TAG, e.getMessage());
				SBankConnection.treatSHTTPResponseHandlerException(e, Ae3ListView.this);
				dialog = new AlertDialog.Builder(Ae3ListView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Ae3ListView.this.setResult(UiStatic.RESULT_STAY);
						finish();

					}
				}).setCancelable(false).create();

				dialog.show();
				return;
			}

		}

		// Transport errors only close the progress dialog and go to SBankConnection; the screen
		// stays open.
		@Override
		public void handleError(Throwable error)
		{
			if(myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;

			String strMessage = SBankConnection.treatSHTTPResponseHandlerError(error, Ae3ListView.this);

			Log.e(TAG, strMessage);
		}

	};

	/**
	 * Shows a progress dialog only if none is open, then sends through SBankConnection: with
	 * signData the request goes to the signing endpoint along with the sign title, otherwise to
	 * the plain endpoint. The answer arrives later in xmlReponseHandler; exceptions while sending
	 * close the dialog and show an alert that finishes the screen with RESULT_STAY.
	 */
	public void sendSBankXmlReqeust(String serviceCode,
			String requestXmlText,
			String signData,
			String signTitle,
			SHTTPResponseHandler xmlReponseHandler)
	{
		Log.d(TAG,	"serviceCode: "+serviceCode);

		boolean bConnected = false;

		if(myProgressDialog == null)
			myProgressDialog = InLoadingDialog.show(this);

		try
		{
			if(signData != null)
			{
				bConnected = SBankConnection.executeRequest(this,
						requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
						xmlReponseHandler,
						signData,
						signTitle,
						serviceCode);
			}
			else
			{
				bConnected = SBankConnection.executeRequest(this,
						requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
						xmlReponseHandler,
						serviceCode);
			}

		}
		catch (HttpFailedException hfe)
		{
			Log.e(TAG, hfe.getMessage());
			if(myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;

			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					setResult(UiStatic.RESULT_STAY);
					finish();
				}
			}).setCancelable(false).create();

			dialog.show();
			return;

		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
			if(myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					setResult(UiStatic.RESULT_STAY);
					finish();

				}
			}).setCancelable(false).create();
			dialog.show();
			return;
		}

		// A false return from executeRequest gets an error alert whose OK button does nothing, so
		// the screen stays open for another try.
		if(!bConnected)
		{
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ae3_list_view);
		mInflater = getLayoutInflater();

		//step indicator
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		TextView indicatorText = (TextView)findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.reserTrans);
		// intent value 받기
		Intent it=getIntent();
		// The launching screen must supply the currentInfo extra, because the checks below index
		// straight into it.
		currentInfo = new String[20];
		currentInfo = it.getStringArrayExtra("currentInfo");
		strKeypadPassword = it.getStringExtra("_VKE2E_accountPassword");
		mMoneyOutAccountType = it.getStringExtra("moneyout_account_type");

		// Value 객체 생성
		mIdAeTo = new IdAeTo(this);

		// Confirm button: opens the security-pass screen, whose answer comes back in
		// onActivityResult under REQUEST_SECURITY_PASS.
		Button bottomButton1_OK = (Button) findViewById(R.id.common_bottom_btn01);
		bottomButton1_OK.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
				intent.putExtra("previousServiceCode", "D2101");
				startActivityForResult(intent,UiStatic.REQUEST_SECURITY_PASS);
			}
		});

		// Cancel button: reports RESULT_STAY and closes.
		Button bottomButton2_OK = (Button) findViewById(R.id.common_bottom_btn02);
		bottomButton2_OK.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Ae3ListView.this.getIntent();
				Ae3ListView.this.setResult(UiStatic.RESULT_STAY);
				Ae3ListView.this.finish();
			}
		});

		// Both checks must run before generateXmlString, which reads the processFlag and cmsFlag
		// they set.
		checkTransactionType();
		checkCMSType();

		generateXmlString();
		// 예약이체할 수 없는 계좌면 요청문이 만들어지지 않습니다.
		if(requestXmlText != null)
			sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null, mXmlResponseHandler01);
		Log.d(TAG, "request xml generated for : " + mServiceCode);
	}

	/**
	 * Parses the inquiry answer, then alerts if the withdrawal amount exceeds the payable balance;
	 * that alert closes the screen on OK, but the fields below are filled either way.
	 */
	public void setUiValues(Document doc02) throws TransactionParsingException
	{
		mIdAeTo.setAe3UiValues(doc02,mMoneyOutAccountType);
		mUo=mIdAeTo.getAe3UiListValues();
		// 지급금액이 지급가능잔액보다 크면 알림 후 종료
		if(UiIntegrityCheck.compareToBetweenNumbers(mUo.getWithdrawalAmountOrgin(), mUo.getPayableBalance()) > 0){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.alert_transfer_amount_exceed_balance)
					+ " [" +mUo.getPayableBalance() + "], " +
					"지급금액[" + mUo.getWithdrawalAmountOrgin() + "]")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					Ae3ListView.this.finish();
				}
			}).setCancelable(false).create();

			dialog.show();
		}

		// The reservation values are formatted for later use, while the date-time field on screen
		// shows them unformatted.
		strReservationDate = addDotToDate(mUo.getReservationTransferDate());
		strReservationTime = addColonToTime(mUo.getReservationTransferTime());

		// The intent's values replace the parsed account numbers: depositAccountNo holds the
		// sender's account from index 0 and sendAccountNo the receiver's from index 3, matching
		// the labels below.
		mUo.setDepositAccountNo(currentInfo[0]);
		mUo.setSendAccountNo(currentInfo[3]);

		// 보내는 분 계좌번호
		TextView mUitextOutputSendNum = (TextView)findViewById(R.id.output_sendNum);
		mUitextOutputSendNum.setText(mUo.getDepositAccountNo());

		// 받는 분 계좌번호
		TextView mUitextOutputRecievNum = (TextView)findViewById(R.id.output_recievNum);
		mUitextOutputRecievNum.setText(mUo.getSendAccountNo());

		// 받는 분 은행명
		TextView mUitextOutputBankName = (TextView)findViewById(R.id.output_BankName);
		Log.d(TAG, "BANK CODE : "+mUo.getSendBankCode());
		// A two-character bank code is padded with a leading zero before lookup, e.g. "88" becomes
		// "088"; other lengths are looked up as they are.
		if(mUo.getSendBankCode().length()==2)
		{
			mUitextOutputBankName.setText(ServerSideInfo.getBankName("0"+mUo.getSendBankCode()));
		}
		else
		{
			mUitextOutputBankName.setText(ServerSideInfo.getBankName(mUo.getSendBankCode()));
		}

		// 받는 분 이름
		TextView mUitextOutputReceiver = (TextView)findViewById(R.id.output_reciever);
		mUitextOutputReceiver.setText(mUo.getSendAccountCustomerName());

		// 거래 금액
		TextView mUitextOutputDealMoney = (TextView)findViewById(R.id.output_dealmoney);
		mUitextOutputDealMoney.setText(mUo.getWithdrawalAmount() + "원");

		// 수수료
		TextView mUitextOutputCommission = (TextView)findViewById(R.id.output_commission_fee);

		// CMS 코드
		TextView mUitextOutputCMSCODE = (TextView)findViewById(R.id.output_cmsCode);
		mUitextOutputCMSCODE.setText(mUo.getCmsCode());

		// 받는분 통장 표시내용
		TextView mUitextOutputRcvM = (TextView)findViewById(R.id.output_recvMemo);
		mUitextOutputRcvM.setText(mUo.getDepositAccountMemo());

		// 보내는분 통장 표시내용
		TextView mUitextOutputSndM = (TextView)findViewById(R.id.output_acc_memo);
		mUitextOutputSndM.setText(mUo.getSendAccountMemo());

		// 거래일시
		TextView mUiTextOutputTrDate = (TextView)findViewById(R.id.output_tr_date);
		mUiTextOutputTrDate.setText(mUo.getReservationTransferDate() + " " + mUo.getReservationTransferTime());
	}

	/**
	 * Maps processFlag to a service tag: 1 gives S_RIBD2101 when cmsFlag is null or "1", 2 gives
	 * S_RIBD2104, and 3 gives S_RIBD2105. A flag-1 account with cmsFlag "2" instead gets an alert
	 * that closes the screen, and the early return leaves requestXmlText null, so onCreate sends
	 * nothing.
	 */
	public void generateXmlString() {
		String serviceCode = null;
		Hashtable<String, String> serviceInfo = new Hashtable<String, String>();

		switch(processFlag){
		case 1 :
			if(cmsFlag == null || cmsFlag.equals("1"))
			{
				serviceCode = "S_RIBD2101";
			}
			else
			{
				dialog = new AlertDialog.Builder(this)
				.setTitle("알림")
				.setMessage("CMS가상계좌는 예약이체할 수 없습니다.")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Ae3ListView.this.finish();
					}
				}).setCancelable(false).create();

				dialog.show();
				return;
			}
			break;
		case 2 :
			serviceCode = "S_RIBD2104";
			break;
		case 3 :
			serviceCode = "S_RIBD2105";
			break;
		default :

			break;
		}

		// Fields are keyed by Korean field names and turned into request text by XmlUtils; the
		// withdrawal password is the keypad value passed in the intent.
		serviceInfo.put("이체요청일자", currentInfo[5]);
		serviceInfo.put("이체요청시간", currentInfo[6]);
		serviceInfo.put("출금계좌번호", currentInfo[15]);
		serviceInfo.put("출금계좌비밀번호", strKeypadPassword);
		serviceInfo.put("입금은행코드", currentInfo[11]);
		serviceInfo.put("입금계좌번호", currentInfo[3]);
		serviceInfo.put("이체금액", currentInfo[4]);
		serviceInfo.put("출금은행구분", currentInfo[13]);
		serviceInfo.put("입금계좌통장메모", currentInfo[7]);
		serviceInfo.put("출금계좌통장메모", currentInfo[8]);

		// Only the S_RIBD2105 request leaves out the CMS code.
		if(serviceCode != "S_RIBD2105")
			serviceInfo.put("CMS코드", currentInfo[19]);

		serviceInfo.put("svcTag", serviceCode);

		requestXmlText = XmlUtils.generateRequestString(serviceInfo);
		// "S_RIBD2101" -> "D2101"
		mServiceCode = serviceCode.substring(5,9);
	}//generateXmlString

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this,menu);
		return result;
	}

	/**
	 * Request code 2 closes the screen unless it returns RESULT_CONTINUE_OK. From the
	 * security-pass screen, success goes ahead only once the inquiry has filled mUo, failure
	 * closes the screen, and any other result leaves it open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call... req: " + requestCode
				+ ", result: " + resultCode);

		if(requestCode == 2)
		{
			if(resultCode != UiStatic.RESULT_CONTINUE_OK)
				finish();
		}
		else if(requestCode == UiStatic.REQUEST_SECURITY_PASS)
		{
			if(resultCode == UiStatic.RESULT_SECURITY_PASS_OK && mUo != null)
			{
				Intent it=Ae3ListView.this.getIntent();
				mLastStep = true;
				String strSecurityCardIndex = data.getStringExtra("securityCardIndex");

				//전문작성
				String requestXmlText = generateRequestCompleteString(mServiceCode);
				// ESignInfo is reset and refilled with the confirmed values, so the sign text and
				// title taken below describe this transfer; passing them as signData sends the
				// completion request to the signing endpoint.
				ESignInfo.initESignInfo();
				ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
				ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
				ESignInfo.saveReservationDay(strReservationDate);
				ESignInfo.saveReservationTime(strReservationTime);
				ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
				ESignInfo.saveMoneyOutBankAccountNumbers(mUo.getDepositAccountNo());
				if(mUo.getSendBankCode().length()==2){
					ESignInfo.saveMoneyInBankName(ServerSideInfo.getBankName("0"+mUo.getSendBankCode()));
				}
				else{
					ESignInfo.saveMoneyInBankName(ServerSideInfo.getBankName(mUo.getSendBankCode()));
				}
				ESignInfo.saveMoneyInBankAccountNumbers(mUo.getSendAccountNo());
				ESignInfo.saveMoneyRecipientName(mUo.getSendAccountCustomerName());
				ESignInfo.saveMoneyAmount(mUo.getWithdrawalAmount());
				ESignInfo.saveCmsCode(mUo.getCmsCode());
				ESignInfo.saveDeliveryMessage(mUo.getSendAccountMemo());
				ESignInfo.saveMoneyOutMemo(mUo.getDepositAccountMemo());

				sendSBankXmlReqeust(mServiceCode, requestXmlText,
						ESignInfo.getESignInfoText(31, -1),
						ESignInfo.getESignInfoTitle(31, -1),
						mXmlResponseHandler01);
			}
			else if(resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL)
			{
				finish();
			}
		}

	}

	/**
	 * Copies the account numbers onto mUoReceiver and passes the completion values plus the
	 * formatted reservation date and time to the completion screen; the bank code and CMS code
	 * come from the inquiry result instead.
	 */
	public void startRequestForIdAe4Complete(CreditTransferUo CtUo)
	{
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AE4_COMPLETE_VIEW");
		// Setting the package limits the implicit action to this app.
		intent.setPackage(getPackageName());

		mUoReceiver.setDepositAccountNo(mUo.getDepositAccountNo());
		mUoReceiver.setSendAccountNo(mUo.getSendAccountNo());

		intent.putExtra("sendAccountNo",mUoReceiver.getSendAccountNo());
		intent.putExtra("sendAccountNoOrgin",mUoReceiver.getSendAccountNoOrgin());
		intent.putExtra("sendAccountPasswd",mUoReceiver.getSendAccountPasswd());
		intent.putExtra("depositBankCode", mUoReceiver.getDepositBankCode());
		intent.putExtra("sendBankCode", mUo.getSendBankCode());
		intent.putExtra("depositBankName", mUoReceiver.getDepositBankName());
		intent.putExtra("depositAccountNo",       mUoReceiver.getDepositAccountNo());
		intent.putExtra("account_no_orgin",  mUoReceiver.getDepositAccountNoOrigin());
		intent.putExtra("withdrawalAmount", mUoReceiver.getWithdrawalAmount());
		intent.putExtra("depositAccountMemo", mUoReceiver.getDepositAccountMemo());
		intent.putExtra("sendAccountMemo",    mUoReceiver.getSendAccountMemo());
		intent.putExtra("cmsCode",       mUo.getCmsCode());
		intent.putExtra("sendBankGubun",       mUoReceiver.getSendBankGubun());
		intent.putExtra("depositAccountCustomerName", mUoReceiver.getDepositAccountCustomerName());
		intent.putExtra("commissionAmount", mUoReceiver.getCommissionAmount());
		intent.putExtra("sendAccountCustomerName",  mUoReceiver.getSendAccountCustomerName());
		intent.putExtra("balanceAfterWithdraw", mUoReceiver.getBalanceAfterWithdraw());

		intent.putExtra("reservationDate", strReservationDate);
		intent.putExtra("reservationTime", strReservationTime);

		startActivity(intent);
	}

	/**
	 * Builds the S_RIBD2103 request from the withdrawal account, receiving account and phone
	 * number, and returns the text without storing it in the field. It also sets mServiceCode and
	 * mLastStep, so the shared handler treats the next answer as the completion.
	 */
	public String generateRequestCompleteString(String serviceCode)
	{
		Hashtable<String, String> serviceInfo = new Hashtable<String, String>();
		String tempXmlString = null;

		serviceInfo.put("출금계좌번호",  currentInfo[15]);
		serviceInfo.put("입금계좌번호",  currentInfo[3]);
		serviceInfo.put("전화번호",  ServerSideInfo.getPhoneNumber());
		serviceInfo.put("svcTag", "S_RIBD2103");

		tempXmlString = XmlUtils.generateRequestString(serviceInfo);
		mServiceCode = "D2103";
		mLastStep = true;
		return tempXmlString;
	}

	/**
	 * Bank codes other than 88 and 21 give 2. For 88 or 21, an 11-digit account gives 3 for bank
	 * 21, and for bank 88 gives 3 when its fourth and fifth digits are "99" (e.g. 12399456789) and
	 * 1 otherwise. A 14-digit account gives 3 when digits four to six are "901" or it starts with
	 * "562", else 1; any other length gives 1.
	 */
	public void checkTransactionType()
	{
		String BankCode = currentInfo[11];		// BANK CODE
		String AccountNo = currentInfo[3];
		Log.d(TAG, "BANK CODE : "+currentInfo[11]);
		Log.d(TAG, "Account No : "+AccountNo + "    Length : "+AccountNo.length());

		/// 입금은행 코드가 88, 21이 아닐 때
		if(!(BankCode.equals("88") || BankCode.equals("21")))
		{
			processFlag = 2;
		}
		else
		{
			/// 계좌 번호의 길이로 1차 구분
			if(AccountNo.length()==11)
			{
				if(BankCode.equals("88"))
				{
					if(AccountNo.charAt(3)=='9' && AccountNo.charAt(4)=='9')
					{
						processFlag = 3;
					}
					else
					{
						///신한은행
						processFlag = 1;
					}
				}
				else
				{
					processFlag = 3;
				}
			}
			// CMS가상계좌 처리
			else if(AccountNo.length()==14)
			{
				Log.d(TAG, "CMS TYPE CHECK!!!");
				if(AccountNo.charAt(3)=='9' && AccountNo.charAt(4)=='0'&& AccountNo.charAt(5)=='1')
				{
					Log.d(TAG, "CMS TYPE CHECK 2!!!");
					processFlag = 3;
				}
				else if(AccountNo.charAt(0)=='5' && AccountNo.charAt(1)=='6'&& AccountNo.charAt(2)=='2')
				{
					Log.d(TAG, "CMS TYPE CHECK 3!!!");
					processFlag = 3;
				}
				else
				{
					/// 그렇지 않다면 D2101
					Log.d(TAG, "CMS TYPE CHECK 4!!!");
					processFlag = 1;
				}
			}
			else
			{
				/// D2101 이체
				processFlag = 1;
			}
		}
	}

	/**
	 * Tested in order: any length from 10 to 14 starting with '0' gives "1"; otherwise 11 or 12
	 * digits give "1". For 13 digits, "81" or "82" at the fourth and fifth positions gives "2",
	 * else "1". For 14 digits, a "560" prefix gives "2", and a "561" prefix gives "1" only when
	 * digits four to six are "910", else "2"; other 14-digit accounts leave cmsFlag unchanged. For
	 * example, 56012345678901 at bank 88 gets processFlag 1 and cmsFlag "2", so generateXmlString
	 * blocks it.
	 */
	public void checkCMSType()
	{

		String bankCode = currentInfo[11];		// BANK CODE
		String AccountNo = currentInfo[3];

		if(AccountNo.length() >= 10 && AccountNo.length()<=14 && AccountNo.charAt(0)=='0')
			cmsFlag = "1";
		else if(AccountNo.length()==11 || AccountNo.length()==12)
			cmsFlag = "1";
		else if(AccountNo.length()==13)
		{
			if((AccountNo.charAt(3)=='8' && AccountNo.charAt(4)=='1')||
					(AccountNo.charAt(3)=='8' && AccountNo.charAt(4)=='2'))
				cmsFlag = "2";
			else
				cmsFlag = "1";
		}
		else if(AccountNo.length()==14)
		{
			if(AccountNo.charAt(0)=='5' && AccountNo.charAt(1)=='6' && AccountNo.charAt(2)=='0')
				cmsFlag = "2";
			else if(AccountNo.charAt(0)=='5' && AccountNo.charAt(1)=='6' && AccountNo.charAt(2)=='1')
			{
				if(AccountNo.charAt(3)=='9' && AccountNo.charAt(4)=='1' && AccountNo.charAt(5)=='0')
					cmsFlag = "1";
				else
					cmsFlag = "2";
			}
		}
	}//checkCmsType

	/**
	 * Splits eight digits as four, two and the rest, e.g. "12345678" becomes "1234.56.78"; shorter
	 * input throws from substring.
	 */
	public String addDotToDate(String strDate)
	{
		return 	strDate.substring(0, 4)+"."+strDate.substring(4, 6)+"."+strDate.substring(6);
	}

	/**
	 * Puts a colon after the first two characters, e.g. "1234" becomes "12:34".
	 */
	public String addColonToTime(String strDate)
	{
		return 	strDate.substring(0, 2)+":"+strDate.substring(2);
	}

	public void checkAccountType()
	{
		String bankCode = currentInfo[11];		// BANK CODE
		String accountNo = currentInfo[3];
		String AccountType = null;
		String BankGubun = null;

		if(AccountType.equals("1"))//신한은행
			accountFlag="1";
		else
			accountFlag=BankGubun;
	}

	/**
	 * Closes without setting a result, unlike the cancel button, which reports RESULT_STAY.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
	}

}
