/*
 * Shows the last confirmation step of a reserved transfer and sends its registration request to
 * the server. onCreate copies the Intent extras into a CreditTransferUo, fills the read-only
 * fields from it and wires the bottom buttons. The register button runs accountRegister, which
 * builds the request XML and passes it to requestServerData. requestServerData shows a loading
 * dialog and hands the XML to SBankConnection along with mXmlResponseHandler, which closes that
 * dialog and, on a parsed response, fills IdAhTo and opens the next confirm screen.
 * mProgressDialog is the state shared between a request and its callbacks, and every failure path
 * dismisses and clears it.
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

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAeTo;
import com.selrilia.sbanking.to.IdAhTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ae4ListView extends SBankBaseView{

	private static final String TAG = "Ae4ListView";

	private Intent data;
	private LayoutInflater mInflater;
	private ListView mList;
	String[] currentInfo;
	private IdAeTo mIdAeTo;
	private String mServiceCode;
	private String requestXmlText;
	/* XML 수신 발생 시 호출될 핸들러 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Holds every transfer value taken from the previous screen; both the field display and the
	 * request built in accountRegister read from it.
	 */
	private CreditTransferUo mUoReceiver = null;
	/* XML 수신 대기동안 보여질 로딩 다이얼로그 */
	InLoadingDialog mProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 기본 타이틀 바 비활성 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ae4_list_view);
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 3, 3);
		( (TextView)findViewById(R.id.indicator_text) ).setText(R.string.reserTrans);

		// The order matters: the holder and the Intent must exist before
		// getDataFromPreviousActivity fills the holder, and setUiValues reads the holder
		// afterwards.
		mUoReceiver = new CreditTransferUo();
		data = getIntent();
		getDataFromPreviousActivity();
		setUiValues();

		mIdAeTo = new IdAeTo(this);

		Button registerButton = (Button) findViewById(R.id.common_bottom_btn01);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountRegister();
			}
		});

		Button finishButton = (Button) findViewById(R.id.common_bottom_btn03);
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing this screen after opening the menu keeps Back from returning to an
				// already handled confirmation.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.AA_MENU_VIEW");
				startActivity(intent);
				Ae4ListView.this.finish();
			}
		});

		// The handler is built here, before any click can reach accountRegister, so
		// requestServerData never passes a null handler.
		handlerRegister();
		Log.d(TAG,"request xml : "+requestXmlText);
	}

	public void handlerRegister() {
		/* XML 수신 발생 시 호출될 핸들러 정의 */
		mXmlResponseHandler = new SHTTPResponseHandler() {
			/* HTTP 응답 수신 시 호출 */
			public void handleResponse(HttpResponse response) {
				try {
					if(mProgressDialog != null) {
						/* 로딩 다이얼로그를 제거하고 참조를 제거한다. */
						mProgressDialog.dismiss();
					}
					// Cleared even when it was already null, so the next requestServerData call
					// creates a fresh loading dialog instead of reusing a dismissed one.
					mProgressDialog = null;

					/* 응답 XML을 해석하여 다음 화면으로 넘긴다. */
					Document responseXmlDocument = null;

					responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ae4ListView.this);
					// Only a response that parsed without throwing leads on to the next screen;
					// any exception stays on this one and shows an alert.
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {

					/* XML 해석과 관련된 예외 처리 */
					Log.e(TAG, tpe.getMessage());
					/* 사용자에게 통지 */
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ae4ListView.this);
					/* 실패 사유를 다이얼로그로 표시 */
					dialog = new AlertDialog.Builder(Ae4ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										// The OK button only closes the alert; because the alert
										// is not cancelable, Back cannot close it.
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									})
							.setCancelable(false)
							.create();
					dialog.show();
				} catch (Exception e) {
					/* 기타 HTTP응답 처리와 관련된 예외 처리 */
					Log.e(TAG, e.getMessage());
					/* 사용자에게 통지 */
					SBankConnection.treatSHTTPResponseHandlerException(e, Ae4ListView.this);
					/* 예외 메시지를 다이얼로그로 표시 */
					dialog = new AlertDialog.Builder(Ae4ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									})
							.setCancelable(false)
							.create();
					dialog.show();
				}
			}

			/* HTTP 응답 처리 중 오류 발생 시 호출 */
			public void handleError(Throwable th) {
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = null;
				// Unlike the other failure paths, no alert is built here; the string returned by
				// SBankConnection is only logged.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ae4ListView.this);
				Log.e(TAG, errValue);
			}
		};
	}

	/* 서버에 요청 XML을 전송한다. */
	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;

		/* 아직 생성된 로딩 다이얼로그가 없다면 생성한다. */
		if(mProgressDialog == null) {
			// An existing dialog is reused, so repeated calls while one is open do not stack
			// loading dialogs.
			mProgressDialog = InLoadingDialog.show(Ae4ListView.this);
		}

		try {
			// A false result means the request was not sent and no callback will run; if it was
			// sent, the outcome arrives through mXmlResponseHandler.
			isConnectionPossible = SBankConnection.executeRequest(
					Ae4ListView.this,
					requestXmlText, // HTTP Request 를 위한 XML
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", // 접속할 Handler
					mXmlResponseHandler, // HTTP Response 를 처리할 핸들러
					mServiceCode);
		} catch (HttpFailedException e) {
			/* HttpFailedException 대해 처리하는 로직 */
			Log.e(TAG, e.getMessage());
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(Ae4ListView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							})
							.setCancelable(false)
							.create();
			dialog.show();
			// isConnectionPossible is still false after the exception, so without this return the
			// code below would show a second, crypto-error alert.
			return;
		}

		/* SBank Server로 접속이 불가능한 사항 통지. */
		if(!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
			dialog = new AlertDialog.Builder(Ae4ListView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							})
							.setCancelable(false)
							.create();
			dialog.show();
		}
	}

	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
		// Passes the parsed response, with an empty string as the second argument, to IdAhTo
		// before the confirm screen is opened.
		new IdAhTo(this).setAh2UiValue(responseXmlDocument,"");
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB8_CONFIRM_VIEW");
		startActivity(intent);
	}

	public void setUiValues() {
		TextView senderAccountNumber = (TextView) findViewById(R.id.output_sendNum);
		senderAccountNumber.setText(mUoReceiver.getDepositAccountNo());

		TextView receiverBankName = (TextView) findViewById(R.id.output_bankName);
		String strBankName;
		// A two-character code gets a leading zero before lookup, so "88" is looked up as "088";
		// codes of any other length are used as they are.
		if(mUoReceiver.getSendBankCode().length()==2){
			strBankName = ServerSideInfo.getBankName("0"+mUoReceiver.getSendBankCode());
		}else{
			strBankName = ServerSideInfo.getBankName(mUoReceiver.getSendBankCode());
		}
		receiverBankName.setText(strBankName);

		TextView receiverAccountNumber = (TextView) findViewById(R.id.output_recievNum);
		receiverAccountNumber.setText(mUoReceiver.getSendAccountNo());

		TextView receiverName = (TextView) findViewById(R.id.output_reciever);
		receiverName.setText(mUoReceiver.getSendAccountCustomerName());

		TextView sendAmount = (TextView) findViewById(R.id.output_dealmoney);
		// The amount string gets the won suffix appended, so "50000" is shown as "50000원".
		sendAmount.setText(mUoReceiver.getWithdrawalAmount()+"원");

		TextView reservationDateTime = (TextView) findViewById(R.id.output_tr_date);
		// Date and time are joined with one space; a missing extra is shown as the text "null".
		reservationDateTime.setText(mUoReceiver.getReservationTransferDate() + " " + mUoReceiver.getReservationTransferTime());

		TextView senderMemo = (TextView) findViewById(R.id.output_acc_memo);
		senderMemo.setText(mUoReceiver.getSendAccountMemo());

		TextView receverMemo = (TextView) findViewById(R.id.output_recvMemo);
		receverMemo.setText(mUoReceiver.getDepositAccountMemo());

		TextView cmsCode = (TextView) findViewById(R.id.output_cmsCode);
		cmsCode.setText(mUoReceiver.getCmsCode());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// MenuManager is given the menu after the base class has filled it, and the base class's
		// return value is kept.
		boolean supRetVal = super.onCreateOptionsMenu(menu);
		new MenuManager(Ae4ListView.this, menu);
		return supRetVal;
	}

	public void getDataFromPreviousActivity() {
		// getStringExtra returns null for a key the previous screen did not put, so such fields
		// stay null; each key here must match the name the sender used exactly, including
		// "account_no_orgin".
		mUoReceiver.setSendAccountNo(data.getStringExtra("sendAccountNo"));
		mUoReceiver.setSendAccountNoOrgin(data.getStringExtra("sendAccountNoOrgin"));
		mUoReceiver.setSendAccountPasswd(data.getStringExtra("sendAccountPasswd"));
		mUoReceiver.setSendAccountCustomerName(data.getStringExtra("sendAccountCustomerName"));
		mUoReceiver.setDepositBankCode(data.getStringExtra("depositBankCode"));
		mUoReceiver.setSendBankCode(data.getStringExtra("sendBankCode"));
		mUoReceiver.setDepositBankName(data.getStringExtra("depositBankName"));
		mUoReceiver.setDepositAccountNo(data.getStringExtra("depositAccountNo"));
		mUoReceiver.setDepositAccountNoOrigin(data.getStringExtra("account_no_orgin"));
		mUoReceiver.setWithdrawalAmount(data.getStringExtra("withdrawalAmount"));
		mUoReceiver.setDepositAccountMemo(data.getStringExtra("depositAccountMemo"));
		mUoReceiver.setSendAccountMemo(data.getStringExtra("sendAccountMemo"));
		mUoReceiver.setCmsCode(data.getStringExtra("cmsCode"));
		mUoReceiver.setSendBankGubun(data.getStringExtra("sendBankGubun"));
		mUoReceiver.setDepositAccountCustomerName(data.getStringExtra("depositAccountCustomerName"));
		mUoReceiver.setCommissionAmount(data.getStringExtra("commissionAmount"));
		mUoReceiver.setBalanceAfterWithdraw(data.getStringExtra("balanceAfterWithdraw"));
		// The extras named "reservationDate" and "reservationTime" fill the reservation fields
		// shown on this screen.
		mUoReceiver.setReservationTransferDate(data.getStringExtra("reservationDate"));
		mUoReceiver.setReservationTransferTime(data.getStringExtra("reservationTime"));
	}

	public void accountRegister() {
		/* 아래의 codeTable은 Key-Value 형태로 XML 생성시 사용하기 위한 저장공간 */
		Hashtable<String, String> codeTable = new Hashtable<String, String>();

		/* codeTable 에 입력하고자한 XML 규격의 서버에서 요구하는 Tag명, 이에 대응하는 값을 Key, Value 로써 각각 저장한다. */
		codeTable.put("입금은행코드", mUoReceiver.getSendBankCode());
		// The table values come from the holder's getters exactly as written here, so the server
		// receives the send-side bank code and account under these tag names.
		codeTable.put("입금계좌번호", mUoReceiver.getSendAccountNo());
		codeTable.put("입금계좌메모", mUoReceiver.getSendAccountCustomerName());
		codeTable.put("출금계좌번호", mUoReceiver.getDepositAccountNoOrigin());

		Log.d(TAG, "SEND BANK : " + mUoReceiver.getSendBankCode());
		Log.d(TAG, "SEND ACC NO : " + mUoReceiver.getSendAccountNo());
		Log.d(TAG, "SEND ACC MEMO : " + mUoReceiver.getSendAccountMemo());
		Log.d(TAG, "DEPOSIT ACC NO : " + mUoReceiver.getDepositAccountNoOrigin());


		// Bank code "88" selects service C2231 with its matching svcTag; any other code selects
		// C2233. mServiceCode is also read later by requestServerData.
		if (mUoReceiver.getSendBankCode().equals("88")) {
			/* serviceCode 는 송수신 데이터의 고유한 서비스 코드 */
			mServiceCode = "C2231";
			codeTable.put("svcTag", "S_RIBC2231");

		} else {
			/* serviceCode 는 송수신 데이터의 고유한 서비스 코드 */
			mServiceCode = "C2233";
			codeTable.put("svcTag", "S_RIBC2233");
		}

		// The table's key-value pairs are turned into the request XML that requestServerData
		// sends.
		String requestXmlText = XmlUtils.generateRequestString(codeTable);

		requestServerData (requestXmlText);
	}

}
