/*
 * Shows an overseas-remittance confirmation screen, gets an electronic signature, sends the signed
 * request to the server and then opens a completion screen. onCreate copies the Intent extras into
 * mUo and renders them with realizeData. The confirm button opens the signature screen. A
 * successful return leads to generateRequestString and then requestServerData. The response
 * handler built by handlerRegister parses the reply in setUiValues, which calls callNextProcess.
 * mUo, myProgressDialog and the inherited dialog field are shared between these steps, and the
 * handler must exist before any request is sent.
 */
package com.selrilia.sbanking.ui.id_ed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.selrilia.sbanking.to.IdEdTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ed5ConfirmView extends SBankBaseView {
	private static final String TAG = "Ed5ConfirmView";

	/**
	 * Replaced with a new instance on every server response in setUiValues; the instance created
	 * here is only used until then.
	 */
	IdEdTo mIdEdTo = new IdEdTo(this);
	private LayoutInflater mInflater;
	/**
	 * Null means no loading dialog is on screen. requestServerData sets it, and every response,
	 * error and failure path dismisses it and resets it to null, so the null check stops a second
	 * dialog from stacking.
	 */
	InLoadingDialog myProgressDialog = null;
	/**
	 * Built once in onCreate by handlerRegister and passed to SBankConnection.executeRequest, so
	 * it must be set before requestServerData runs.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Holds every value of the transfer. onCreate fills it from the extras, setUiValues overwrites
	 * the exchange rate and won amount with server values, and callNextProcess forwards it.
	 */
	ForeignExchangeUo mUo = null;
    /**
     * Receives the values parsed from the server reply; only two of its fields are copied back
     * into mUo.
     */
    ForeignExchangeUo mUoReceiver = null;
	/**
	 * Bank-type text used for display and forwarding. mUo's foreign bank type instead holds the
	 * separate "_전문값" extra that goes into the request XML.
	 */
	private String mForeignBankType;

	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();

		mUo = new ForeignExchangeUo();

		setContentView(R.layout.ed5_confirm_view);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 3, 4);

		((TextView) findViewById(R.id.indicator_text))
				.setText(R.string.ea_view_menu_item_04);
		// Registers the response handler before any request can be sent.
		handlerRegister();

		// This code becomes part of the request root tag (for example <S_RIBF2022 ...>), is passed
		// to executeRequest, and is sent to the signature screen.
		mUo.setServiceCode("F2022");
		// getStringExtra returns null for a missing key, so any field can be null. Several setters
		// are called twice below, and the later read is the value kept.
		mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
		mUo.setCurrencyName(intent.getStringExtra("currency_name"));
		mUo.setReceiptor(intent.getStringExtra("receiptor"));
        mUo.setReceiptBankName(intent.getStringExtra("receipt_bank_name"));
		mUo.setReceiptAccountNo(intent.getStringExtra("receipt_account_no"));
		mUo.setPastSendAccountNo(intent.getStringExtra("past_send_account_no"));  
        mUo.setSendDate(intent.getStringExtra("send_date"));
        mUo.setSendAmount(intent.getStringExtra("send_amount"));
        mUo.setRateOnAmerica(intent.getStringExtra("rate_on_america"));
		mUo.setClient(intent.getStringExtra("client"));
		mUo.setSendPhoneNumber(intent.getStringExtra("send_phone_number"));
		mUo.setReceiptor(intent.getStringExtra("receiptor"));
		mUo.setPhoneNumber(intent.getStringExtra("phoneNumber"));
		mUo.setAddress(intent.getStringExtra("address"));
		mUo.setAddress2(intent.getStringExtra("address2"));
		// setBranchName is called again below with the "branch_name" extra, so that value replaces
		// this one.
		mUo.setBranchName(intent.getStringExtra("bank_name"));
		mUo.setBankAddress(intent.getStringExtra("bank_address"));
        mUo.setSendGubunCode(intent.getStringExtra("send_gubun_code"));
        mUo.setSendGubunName(intent.getStringExtra("send_gubun_name"));
        mUo.setTotalSendAmount(intent.getStringExtra("total_send_amount"));
        // The "foregin_" key spellings must match exactly what the previous screen sends and what
        // callNextProcess puts for the next one.
        mUo.setForeignCommission(intent.getStringExtra("foregin_commission"));
        mUo.setSendCommission(intent.getStringExtra("send_commission"));
        mUo.setTeleGramCharges(intent.getStringExtra("telegram_charges"));
        mUo.setForeignSendAccountNo(intent.getStringExtra("foregin_account_no"));
        mUo.setForeignAccountAmount(intent.getStringExtra("foregin_account_withdraw_amount"));
        mUo.setExchangeReplaceAmount(intent.getStringExtra("foregin_withdraw_amount"));
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
        mUo.setWonSendAmount(intent.getStringExtra("won_send_amount"));
        mUo.setCustomerExchangeRate(intent.getStringExtra("customer_exchange_rate"));
        mUo.setWonExchangeAmount(intent.getStringExtra("won_exchange_amount"));
		mUo.setClient(intent.getStringExtra("client"));
		mUo.setSendPhoneNumber(intent.getStringExtra("send_phone_number"));
		mUo.setReceiptor(intent.getStringExtra("receiptor"));
		mUo.setPhoneNumber(intent.getStringExtra("phoneNumber"));
		mUo.setForeginStudentJuminNo(intent.getStringExtra("foreign_student_jumin_no"));
		mUo.setAddress(intent.getStringExtra("address"));
        mUo.setReceiptBankName(intent.getStringExtra("receipt_bank_name"));
        mUo.setBranchName(intent.getStringExtra("branch_name"));
        mUo.setBankAddress(intent.getStringExtra("bank_address"));
		mUo.setReceiptAccountNo(intent.getStringExtra("receipt_account_no"));
		mUo.setClientAddress1(intent.getStringExtra("client_address1"));
		mUo.setClientAddress2(intent.getStringExtra("client_address2"));
		mUo.setClientEmail(intent.getStringExtra("client_email"));
		mUo.setEmail(intent.getStringExtra("email"));
		mUo.setCommissionBurden(intent.getStringExtra("commission_burden"));
		mForeignBankType = intent.getStringExtra("해외은행구분"); // 키값 : 해외은행구분
		mUo.setForeignBankCode(intent.getStringExtra("해외은행번호")); // 키값 : 해외은행번호
		mUo.setForeignBankType(intent.getStringExtra("해외은행구분_전문값")); // 키값 : 해외은행구분_전문값

		// Must run after mUo is fully filled, because it only reads mUo and mForeignBankType.
		realizeData();

		// 확인 버튼은 전자서명 화면을 호출한다.
		Button bottomButton01 = (Button) findViewById(R.id.common_bottom_btn01);
		bottomButton01.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				electronicSignature();
			}
		});

		Button bottomButton02 = (Button) findViewById(R.id.common_bottom_btn02);
		bottomButton02.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				// Finishes without setResult, so the caller receives Android's default cancelled
				// result.
				finish();
			}
		});
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final boolean result = super.onCreateOptionsMenu(menu);
        
        // The MenuManager is built around the menu; the value returned is still the one from
        // super.
        MenuManager menuManager = new MenuManager(this, menu);
        
        return result;
    }

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG,"onActivityResult call... req: "+requestCode+", result: "+resultCode);

		switch (requestCode) {
		case UiStatic.REQUEST_SECURITY_PASS:    // 전자서명 화면에서 돌아온 경우
			// Only a successful signature builds and sends the request; any other result leaves
			// the screen open unchanged.
			if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
				String requestXmlText = generateRequestString();
				requestServerData(requestXmlText);
			}
			break;
		// Request code 2 is the one used by callNextProcess when it opens the completion screen.
		case 2:    // 송금 완료 화면에서 돌아온 경우
			switch(resultCode) {
			case UiStatic.RESULT_OK:
				// Passes the completion screen's result data back to this screen's caller before
				// closing. Any other result just closes the screen.
				setResult(UiStatic.RESULT_OK, data);
				finish();
				break;
			default:
				finish();
			}
			break;
		}
	}

	/**
	 * Writes each mUo value into its fixed TextView. The send commission, telegram charge and won
	 * purchase amount get the R.string.won suffix appended.
	 */
	public void realizeData() {

		// 송금구분명
		TextView text01 = (TextView) findViewById(R.id.output_text01);
		text01.setText(mUo.getSendGubunName());

		// 통화코드
		TextView text02 = (TextView) findViewById(R.id.output_text02);
		text02.setText(mUo.getCurrencyCode());

		// 송금총액
		TextView text02_1 = (TextView) findViewById(R.id.output_text02_1);
		text02_1.setText(mUo.getTotalSendAmount());

		// 국외수수료
		TextView text03 = (TextView) findViewById(R.id.output_text03);
		text03.setText(mUo.getForeignCommission());

		// 송금수수료
		TextView text04 = (TextView) findViewById(R.id.output_text04);
		// 원 기호를 붙인다.
		text04.setText(mUo.getSendCommission() + getString(R.string.won));

		// 전신료
		TextView text05 = (TextView) findViewById(R.id.output_text05);
		// 원 기호를 붙인다.
		text05.setText(mUo.getTeleGramCharges() + getString(R.string.won));

		// 외화출금계좌번호
		TextView text06 = (TextView) findViewById(R.id.output_text06);
		text06.setText(mUo.getForeignSendAccountNo());

		// 외화계좌출금액
		TextView text07 = (TextView) findViewById(R.id.output_text07);
		text07.setText(mUo.getForeignAccountAmount());

		// 외화대체출금액
		TextView text08 = (TextView) findViewById(R.id.output_text08);
		text08.setText(mUo.getExchangeReplaceAmount());

		// 원화지급계좌번호
		TextView text09 = (TextView) findViewById(R.id.output_text09);
		text09.setText(mUo.getSendAccountNo());

		// 원화지급금액
		TextView text10 = (TextView) findViewById(R.id.output_text10);
		text10.setText(mUo.getWonSendAmount());

		// 고객매입환율
		TextView text11 = (TextView) findViewById(R.id.output_text11);
		text11.setText(mUo.getCustomerExchangeRate());

		// 원화매입금액
		TextView text12 = (TextView) findViewById(R.id.output_text12);
		// 원 기호를 붙인다.
		text12.setText(mUo.getWonExchangeAmount() + getString(R.string.won));

		// 의뢰인
		TextView text13 = (TextView) findViewById(R.id.output_text13);
		text13.setText(mUo.getClient());

		// 의뢰인전화번호
		TextView text14 = (TextView) findViewById(R.id.output_text14);
		text14.setText(mUo.getSendPhoneNumber());

		// 수취인
		TextView text16 = (TextView) findViewById(R.id.output_text16);
		text16.setText(mUo.getReceiptor());

		// 수취인전화번호
		TextView text17 = (TextView) findViewById(R.id.output_text17);
		text17.setText(mUo.getPhoneNumber());

		// 유학생주민번호
		TextView text18 = (TextView) findViewById(R.id.output_text18);
		// Only the displayed value is masked; the raw number still goes to ESignInfo and to the
		// completion screen.
		text18.setText(UiIntegrityCheck.maskJuminNumbers(mUo.getForeginStudentJuminNo()));

		// 수취인주소1
		TextView text19 = (TextView) findViewById(R.id.output_text19);
		text19.setText(mUo.getAddress());

		// 수취인은행명
		TextView text20 = (TextView) findViewById(R.id.output_text20);
		text20.setText(mUo.getReceiptBankName());

		// 수취인은행지점명
		TextView text21 = (TextView) findViewById(R.id.output_text21);
		text21.setText(mUo.getBranchName());

		// 수취인은행주소1
		TextView text22 = (TextView) findViewById(R.id.output_text22);
		text22.setText(mUo.getBankAddress());

		// 수취인계좌번호
		TextView text23 = (TextView) findViewById(R.id.output_text23);
		text23.setText(mUo.getReceiptAccountNo());

		// 해외은행구분
		TextView text24 = (TextView) findViewById(R.id.output_text24);
		// Shows the display form of the bank type, not the message value held in mUo.
		text24.setText(mForeignBankType);

		// 해외은행번호
		TextView text25 = (TextView) findViewById(R.id.output_text25);
		text25.setText(mUo.getForeignBankCode());
	}

	// 송금 완료 화면으로 이동한다.
	public void callNextProcess() {
		// Opened through an implicit action. Because setUiValues runs first, the exchange rate and
		// won exchange amount forwarded here are the server-returned values.
		final Intent nextViewIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED6_COMPLETE_VIEW");

		nextViewIntent.putExtra("send_gubun_code", mUo.getSendGubunCode());
		nextViewIntent.putExtra("send_gubun_name", mUo.getSendGubunName());
		nextViewIntent.putExtra("currencyCode", mUo.getCurrencyCode());
		nextViewIntent.putExtra("currency_name", mUo.getCurrencyName());
		nextViewIntent.putExtra("total_send_amount", mUo.getTotalSendAmount());
		nextViewIntent.putExtra("foregin_commission", mUo.getForeignCommission());
		nextViewIntent.putExtra("send_commission", mUo.getSendCommission());
		nextViewIntent.putExtra("telegram_charges", mUo.getTeleGramCharges());
		nextViewIntent.putExtra("foregin_account_no", mUo.getForeignSendAccountNo());
		nextViewIntent.putExtra("foregin_account_withdraw_amount", mUo.getForeignAccountAmount());
		nextViewIntent.putExtra("foregin_withdraw_amount", mUo.getExchangeReplaceAmount());
		nextViewIntent.putExtra("sendAccountNo", mUo.getSendAccountNo());
		nextViewIntent.putExtra("won_send_amount", mUo.getWonSendAmount());
		nextViewIntent.putExtra("customer_exchange_rate",mUo.getCustomerExchangeRate());
		nextViewIntent.putExtra("won_exchange_amount", mUo.getWonExchangeAmount());
		nextViewIntent.putExtra("client", mUo.getClient());
		nextViewIntent.putExtra("send_phone_number", mUo.getSendPhoneNumber());
		nextViewIntent.putExtra("receiptor", mUo.getReceiptor());
		nextViewIntent.putExtra("phoneNumber", mUo.getPhoneNumber());
		nextViewIntent.putExtra("foreign_student_jumin_no", mUo.getForeginStudentJuminNo());
		nextViewIntent.putExtra("address", mUo.getAddress());
		nextViewIntent.putExtra("address2", mUo.getAddress2());
		nextViewIntent.putExtra("receipt_bank_name", mUo.getReceiptBankName());
		nextViewIntent.putExtra("branch_name", mUo.getBranchName());
		nextViewIntent.putExtra("bank_address", mUo.getBankAddress());
		nextViewIntent.putExtra("receipt_account_no", mUo.getReceiptAccountNo());
		nextViewIntent.putExtra("client_address1", mUo.getClientAddress1());
		nextViewIntent.putExtra("client_address2", mUo.getClientAddress2());
		nextViewIntent.putExtra("client_email", mUo.getClientEmail());
		nextViewIntent.putExtra("email", mUo.getEmail());
		nextViewIntent.putExtra("commission_burden", mUo.getCommissionBurden());
		nextViewIntent.putExtra("해외은행구분", mForeignBankType); // 키값 : 해외은행구분
		nextViewIntent.putExtra("해외은행번호", mUo.getForeignBankCode()); // 키값 : 해외은행번호

		// The result comes back to onActivityResult under request code 2.
		startActivityForResult(nextViewIntent, 2);
	}

	/**
	 * mXmlResponseHandler 핸들러 등록
	 */
	public void handlerRegister() {
		this.mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				// The loading dialog is dismissed first in both callbacks, so it never stays over
				// an error dialog or the next screen.
				if (Ed5ConfirmView.this.myProgressDialog != null) {
					Ed5ConfirmView.this.myProgressDialog.dismiss();
					Ed5ConfirmView.this.myProgressDialog = null;
				}

				try {
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response,
									Ed5ConfirmView.this);
					// On success this leads straight to callNextProcess.
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					tpe.printStackTrace();
					// SBankConnection handles the parse failure first. The dialog that follows
					// shows the exception's reason message, and because it cannot be cancelled,
					// the user must press OK, which closes this screen.
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
									tpe, Ed5ConfirmView.this);
					Ed5ConfirmView.this.dialog = new android.app.AlertDialog.Builder(
							Ed5ConfirmView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Ed5ConfirmView.this.finish();
										}
									}).setCancelable(false).create();
					Ed5ConfirmView.this.dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Ed5ConfirmView.this);

					Ed5ConfirmView.this.dialog = new android.app.AlertDialog.Builder(
							Ed5ConfirmView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Ed5ConfirmView.this.finish();
										}
									}).setCancelable(false).create();
					Ed5ConfirmView.this.dialog.show();
				}
			}

			// Transport-level errors show no dialog here; the text returned by SBankConnection is
			// logged and the screen is closed.
			public void handleError(Throwable th) {

				if (Ed5ConfirmView.this.myProgressDialog != null) {
					Ed5ConfirmView.this.myProgressDialog.dismiss();
					Ed5ConfirmView.this.myProgressDialog = null;
				}

				String errValue = SBankConnection
						.treatSHTTPResponseHandlerError(th,
								Ed5ConfirmView.this);
				Log.e(TAG, errValue);

				Ed5ConfirmView.this.finish();

			}
		};
	}

	/**
	 * HTTP통신을 통해 서버에 데이터를 요청한다.
	 * 
	 * @param requestXmlText
	 */
	public void requestServerData(String requestXmlText) {

		// ESignInfo의 값을 셋팅한다.
		// 여기에서 셋팅한 값이 서명화면에 출력되는 값이 된다.
		ESignInfo.initESignInfo();

		String serviceCode = this.mUo.getServiceCode();
		// ESignInfo has just been reset, so each save below repopulates it from mUo. The title and
		// text are read only after all saves because they are taken from ESignInfo afterwards.
		ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot()); // 거래일자
		ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon()); // 거래시간

		ESignInfo.saveMoneyTransferType(mUo.getSendGubunName()); // 송금종류
		// For example, the name "Dollar" with code "USD" is saved as "Dollar(USD)".
		ESignInfo.saveCurrencyType(mUo.getCurrencyName() + "("+ mUo.getCurrencyCode() + ")"); // 통화
		ESignInfo.saveTotalCurrencyAmount(mUo.getTotalSendAmount()); // 송금총액
		ESignInfo.saveStudentResidentRegistrationNumbers(mUo
				.getForeginStudentJuminNo()); // 유학생 주민번호

		// 수수료부담자
		String temp = "0".equals(mUo.getCommissionBurden()) ? "수취인" : "송금인";
		ESignInfo.saveAbroadCommissionPerson(temp); // 국외수수료 부담자

        ESignInfo.saveAbroadComission(mUo.getForeignCommission());  // 국외수수료
        ESignInfo.saveAbroadMoneyOutAccountNumbers(mUo.getForeignSendAccountNo()); // 외화출금계좌번호
        ESignInfo.saveAbroadMoneyWithdrawalAmount(mUo.getForeignAccountAmount()); // 외화계좌출금액

        ESignInfo.saveWonCurrencyMoneyOutAccountNumbers(mUo.getSendAccountNo()); // 원화지급계좌번호

        ESignInfo.saveWonCurrencyAccountWithdrawalAmount(mUo.getWonSendAmount()); // 원화지급금액
        ESignInfo.saveMoneyTransferCommission(mUo.getSendCommission()); // 송금수수료
        ESignInfo.saveTelegraphicFee(mUo.getTeleGramCharges()); // 전신료

        ESignInfo.saveForeignMoneyOutSumAmount(mUo.getExchangeReplaceAmount()); // 외화대체출금액합계
        ESignInfo.saveWonCurrencyWithdrawalSumAmount(mUo.getWonExchangeAmount()); // 원화지급금액합계(원화매입금액)
        ESignInfo.saveApplingExchangeRate(mUo.getCustomerExchangeRate()); // 고객매입환율

		String signTitle = ESignInfo.getESignInfoTitle(122, 0);
		String signData = ESignInfo.getESignInfoText(122, 0);

		boolean isConnectionPossible = false;

		Log.d(TAG,"requestXmlText: "+requestXmlText);
		try {
			// Reuses an open loading dialog instead of showing a second one.
			if (myProgressDialog == null) {
				myProgressDialog = InLoadingDialog.show(this);
			}

			// 서명 데이터와 함께 요청을 전송한다.
			isConnectionPossible = SBankConnection
					.executeRequest(
							this,
							requestXmlText,
							"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
							this.mXmlResponseHandler, signData, signTitle,
							serviceCode);
		} catch (HttpFailedException e) {
			// The dialog's OK handler does nothing, so the user stays on this screen and can
			// confirm again to retry.
			e.printStackTrace();

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int which) {

                        }
                    }).setCancelable(false).create();
			dialog.show();
			return;
		}

		// Reached when executeRequest returned false without throwing. After the crypto-module
		// error dialog is shown, OK closes the screen.
		if (!isConnectionPossible) {
			Log
					.e("Ed5ConfirmView",
							"Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new android.app.AlertDialog.Builder(this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Ed5ConfirmView.this.finish();
                        }
                    }).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * 서비스코드에 따른 전문 생성
	 */
	public String generateRequestString() {
		// Assembles the request as one XML string: an opening S_RIB tag with request and response
		// message names, the data elements, a channel element, then the closing tag.
		String sampleXmlText = "";
		String returnMsg = "";
		sampleXmlText = "<S_RIB"
				+ mUo.getServiceCode()
				+ " requestMessage=\"S_RIB"
				+ mUo.getServiceCode()
				+ "\"  responseMessage=\"R_RIB"
				+ mUo.getServiceCode()
				+ "\"  useSign=\"true\"  serviceCode=\""
				+ mUo.getServiceCode()
				+ "\">";

        // 이메일 통보 여부
        String clientEmailYn = "";
        if("".equals(this.mUo.getClientEmail()))
            clientEmailYn = "0";
        else
            clientEmailYn = "1";

        String emailYn = "";
        if("".equals(this.mUo.getEmail()))
            emailYn = "0";
        else
            emailYn = "1";


		// The withdrawal account element is added only when the account number is non-empty and
		// compareToBetweenNumbers reports the amount above "0". For example, account "123" with
		// amount "0" leaves it out.
		boolean isSendFromForeignAccount = !"".equals(this.mUo.getForeignSendAccountNo())
				&& (UiIntegrityCheck.compareToBetweenNumbers(this.mUo
						.getForeignAccountAmount(), "0") > 0);

		if (isSendFromForeignAccount) {
			returnMsg = returnMsg + "<외화지급계좌번호" + "  value=\""
					+ escapeXmlAttribute(this.mUo.getForeignSendAccountNo()) + "\"/>";			
		}

        // Each user value passes through escapeXmlAttribute so quotes and angle brackets cannot
        // break the attribute. The element order is kept exactly as written.
        returnMsg =
            returnMsg +
			"<의뢰인"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getClient())
			+ "\"/>"
			+ "<의뢰인전화번호"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getSendPhoneNumber())
			+ "\"/>"
			+ "<의뢰인주소1"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getClientAddress1())
			+ "\"/>"
			+ "<의뢰인주소2"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getClientAddress2())
			+ "\"/>"		
			+ "<이메일통보여부"
			+ "  value=\""
			+ clientEmailYn
			+ "\"/>"
			+ "<의뢰인이메일주소"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getClientEmail())
			+ "\"/>"
			+ "<수취인"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getReceiptor())
			+ "\"/>"
			+ "<수취인주소1"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getAddress())
			+ "\"/>"
			+ "<수취인주소2"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getAddress2())
			+ "\"/>"
			+ "<수취인전화번호"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getPhoneNumber())
			+ "\"/>"
			+ "<수취인계좌번호"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getReceiptAccountNo())
			+ "\"/>"
			+ "<수취인은행명"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getReceiptBankName())
			+ "\"/>"
			+ "<수취인은행지점명"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getBranchName())
			+ "\"/>"
			+ "<수취인은행주소1"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getBankAddress())
			+ "\"/>"
			+ "<수취인이메일통보여부"
			+ "  value=\""
            +emailYn
            +"\"/>"
			+ "<수취인이메일주소"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getEmail())
			+ "\"/>"
			+ "<해외은행구분"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getForeignBankType())
			+ "\"/>"
			+ "<해외은행번호"
			+ "  value=\""
			+ escapeXmlAttribute(this.mUo.getForeignBankCode())
			+ "\"/>";

		// Appends the fixed COM_SUBCHN_KBN element with value "03" and closes the root tag named
		// after the same service code.
		sampleXmlText =
		    sampleXmlText +
            returnMsg +
			"<COM_SUBCHN_KBN value=\"" + "03" + "\"/> " + "</S_RIB"
			+ this.mUo.getServiceCode() + ">";
		return sampleXmlText;
	}

	/**
	 * TextUtils.htmlEncode escapes <, >, &, ' and ", so "A&B" becomes "A&amp;B". A null value
	 * resolves to String.valueOf(Object) and is written as the four letters null.
	 */
	private static String escapeXmlAttribute(String value) {
		return value == null ? String.valueOf(value) : TextUtils.htmlEncode(value);
	}

	/**
	 * 서비스별 응답 전문 처리
	 * 
	 * @param xmlResponseText
	 * @throws TransactionParsingException 
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
       // Parses the reply into a new IdEdTo and keeps only the customer exchange rate and won
       // exchange amount. It then moves to the completion screen. A TransactionParsingException
       // propagates to the response handler's catch block.
       mIdEdTo = new IdEdTo(this);
       mIdEdTo.setEd05UiValues(xmlResponseText);
       mUoReceiver = mIdEdTo.getUo();
       
       mUo.setCustomerExchangeRate(mUoReceiver.getCustomerExchangeRate());
       mUo.setWonExchangeAmount(mUoReceiver.getWonExchangeAmount());
       
       // 다음으로 진행하기 위해서 화면 이동...
        callNextProcess();

	}

	public void electronicSignature() {
		// 전자서명 화면을 호출한다.
		final Intent nextViewIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		// The signature screen receives the service code. Its result returns under
		// REQUEST_SECURITY_PASS to onActivityResult.
		nextViewIntent.putExtra("previousServiceCode", this.mUo.getServiceCode());
		startActivityForResult(nextViewIntent, UiStatic.REQUEST_SECURITY_PASS);
	}
}
