/*
 * Third of four steps of the cash-service request: it shows the card, amount and settlement
 * account received in its intent and, after a certificate check in a separate screen, sends the
 * signed transaction. onCreate reads the extras and picks mServiceCode from the settlement bank
 * code. The first bottom button starts the security-pass screen, and an OK result from it in
 * onActivityResult runs generateXmlString, fills ESignInfo and then calls sendSBankXmlReqeust, in
 * that order. mXmlResponseHandler01 handles the reply: it opens the completion screen and returns
 * RESULT_OK, or it shows an error dialog that closes this screen. The send methods and the handler
 * share the progress dialog field, each dismissing it and resetting it to null.
 */
package com.selrilia.sbanking.ui.id_da;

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
import com.selrilia.sbanking.to.IdDaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;

public class Da3ConfirmView extends SBankBaseView {

	private static final String TAG = "Da3ConfirmView";
	private LayoutInflater mInflater;
	private SHTTPResponseHandler mXmlResponseHandler = null; 
	InLoadingDialog myProgressDialog = null;
	private IdDaTo mIdDaTo = null;
	int mStep = 0;
	private String mCardName = null;
	private String mCardNumber = null;
	private String mCardPassword = null;
	private String mCardType = null;
	private String mDealAccount = null;
	private String mDealBankName = null;
	private int mLimiter = 0;
	private int mOutputSum = 0;
	private String mDealBankCode = null;
	private String mCardLimitDate = null;
	/**
	 * Filled by generateXmlString and read when the request is sent, so generateXmlString has to
	 * run first.
	 */
	private String requestXmlText; 
	/**
	 * Set once in onCreate from the bank code; it picks the svcTag in generateXmlString, goes to
	 * the security screen, and is passed as the web-address argument when sending.
	 */
	private String mServiceCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature still comes before setContentView, which is the order the window
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.da3_confirm_view);
		mIdDaTo = new IdDaTo(this);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 3, 4);
		TextView textIndicator = (TextView)findViewById(R.id.indicator_text);
		textIndicator.setText(R.string.da3_title);

		Intent intent = getIntent();
		mCardName = intent.getStringExtra("카드명");
		mCardNumber = intent.getStringExtra("카드번호");
		mCardPassword = intent.getStringExtra("카드비밀번호");
		mCardType = intent.getStringExtra("카드구분");
		mDealAccount = intent.getStringExtra("결제계좌번호");
		mDealBankName = intent.getStringExtra("결제은행명");
		mLimiter = intent.getIntExtra("잔여한도", 0);
		// The amount accepted by the previous step; 0 if the extra is absent.
		mOutputSum = intent.getIntExtra("현금서비스금액", 0);
		mDealBankCode = intent.getStringExtra("결제은행코드");
		mCardLimitDate = intent.getStringExtra("유효기간");

		// tag mapping to specific value & default value update  
		TextView text01 = (TextView) findViewById(R.id.body_top_text01);
		TextView text02 = (TextView) findViewById(R.id.body_top_text02);
		TextView text03 = (TextView) findViewById(R.id.body_top_text04);
		TextView text04 = (TextView) findViewById(R.id.body_top_text06);
		TextView text05 = (TextView) findViewById(R.id.body_top_text07);

		text01.setText(mCardName);
		text02.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));
		text03.setText(UiIntegrityCheck.convertMoneyToWithComma("" + mOutputSum) + "원");
		text04.setText(mDealBankName);
		text05.setText(mDealAccount);
		
		// 서비스 코드 get 
		if(mDealBankCode.equals("021") || mDealBankCode.equals("026") || mDealBankCode.equals("088")) {
			// Bank codes 021, 026 and 088 map to E2917 and every other code to E2918.
			mServiceCode = "E2917";
		} else {
			mServiceCode = "E2918";
		}
		
		Button button01 = (Button)findViewById(R.id.bottom_btn01);
		button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				Intent intent01 = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
				// The security screen receives the chosen service code, and its result comes back
				// under REQUEST_SECURITY_PASS.
				intent01.putExtra("previousServiceCode", mServiceCode);
				Da3ConfirmView.this.startActivityForResult(intent01, UiStatic.REQUEST_SECURITY_PASS);
			}
		});
		
		Button button02 = (Button)findViewById(R.id.bottom_btn02);
		button02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes without calling setResult.
				Da3ConfirmView.this.finish();
			}
		});
	}

	/**
	 * Sends xmlString through SBankConnection.executeRequest, using the signed endpoint when
	 * eSignCertText is non-null and the plain one otherwise; the reply goes to xmlResponseHandler,
	 * and each error dialog here closes this screen when OK is pressed.
	 */
	public void sendSBankXmlReqeust(
			String trRequestWebAddress, final String xmlString, String eSignCertText, String verb01, 
			final SHTTPResponseHandler xmlResponseHandler) {

		// the request carries the card password, so its content is not logged
		Log.d(TAG, "requestXmlText sending");
		boolean bSend = false;		
		// Reuses a progress dialog already on screen instead of stacking a second one.
		if (myProgressDialog == null) Da3ConfirmView.this.myProgressDialog = InLoadingDialog.show(this);

		try {
			if (eSignCertText != null) {
				bSend = SBankConnection.executeRequest(Da3ConfirmView.this, xmlString, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, eSignCertText, verb01, trRequestWebAddress);
			} else {
				bSend = SBankConnection.executeRequest(Da3ConfirmView.this, xmlString, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, trRequestWebAddress);
			}

		} catch (HttpFailedException e) {
			// An HTTP failure shows the exception's own message and returns, so the crypto-error
			// dialog below is not shown as well.
			Log.e(TAG, e.getMessage());
			if (myProgressDialog != null) {	myProgressDialog.dismiss();	}
			myProgressDialog = null;

			Da3ConfirmView.this.dialog = new AlertDialog.Builder(Da3ConfirmView.this)
			.setTitle("").setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Da3ConfirmView.this.finish();
				}
			})
			.setCancelable(false).create();
			Da3ConfirmView.this.dialog.show();
			return;

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			if (myProgressDialog != null) { myProgressDialog.dismiss(); }
			myProgressDialog = null;}

		// bSend stays false when executeRequest throws, so this block also runs after the second
		// catch above. The HttpFailedException catch returns.
		if (bSend == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(myProgressDialog != null ) { myProgressDialog.dismiss(); } 
			myProgressDialog = null;

			Da3ConfirmView.this.dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Da3ConfirmView.this.finish();
				}
			})
			.setCancelable(false).create();
			Da3ConfirmView.this.dialog.show();
		}
	}
	
	/**
	 * Reply handler for the signed request; the progress dialog is dismissed first on every path
	 * through handleResponse.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse httpResponse) {
			if (myProgressDialog != null) {	myProgressDialog.dismiss();	}
			myProgressDialog = null;

			try {
				// Any exception from analyzeHttpResponse skips the success path and lands in one
				// of the catches below.
				XmlUtils.analyzeHttpResponse(httpResponse, Da3ConfirmView.this);

				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DA4_COMPLETE_VIEW");
				// The amount travels as a decimal string, e.g. 150000 becomes "150000".
				intent.putExtra("거래금액", (new StringBuilder(String.valueOf(mOutputSum))).toString());
				Da3ConfirmView.this.startActivity(intent);

				Intent intent01 = Da3ConfirmView.this.getIntent();
				// The caller gets RESULT_OK with this screen's own launching intent as data, then
				// this screen closes behind the completion screen.
				setResult(UiStatic.RESULT_OK, intent01);
				Da3ConfirmView.this.finish();

			} 
			catch (TransactionParsingException tpe) { 
				Log.e(TAG, tpe.getMessage());
				// The shared handler runs first, then a dialog shows the reason message, and OK
				// closes this screen.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Da3ConfirmView.this);
				Da3ConfirmView.this.dialog = new AlertDialog.Builder(Da3ConfirmView.this)
				.setTitle("").setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Da3ConfirmView.this.finish();
					}
				})
				.setCancelable(false).create();
				Da3ConfirmView.this.dialog.show();
			}
			catch (Exception e) { 
				Log.e(TAG, e.getMessage());
				SBankConnection.treatSHTTPResponseHandlerException(e, Da3ConfirmView.this);
				Da3ConfirmView.this.dialog = new AlertDialog.Builder(Da3ConfirmView.this)
				.setTitle("").setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Da3ConfirmView.this.finish();
					}
				})
				.setCancelable(false).create();
				Da3ConfirmView.this.dialog.show();
			}
		}

		// Transport errors close the screen without a dialog here; only the message returned by
		// treatSHTTPResponseHandlerError is logged.
		public void handleError(Throwable t) {
			String errMessage = SBankConnection.treatSHTTPResponseHandlerError(t, Da3ConfirmView.this); 
			Log.e(TAG, errMessage);
			Da3ConfirmView.this.finish();
		}
	};
	
	/**
	 * Same sending and error handling as sendSBankXmlReqeust, but always on the unsigned endpoint,
	 * and its error dialogs leave this screen open when OK is pressed.
	 */
	public void sendRequestXml(
			final String trRequestWebAddress, final String xmlString, final SHTTPResponseHandler xmlResponseHandler) {

		boolean bSend = false;			 
		if (myProgressDialog == null) 
			myProgressDialog = InLoadingDialog.show(this);

		try {
			bSend = SBankConnection.executeRequest(this, xmlString, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, trRequestWebAddress);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (myProgressDialog != null) {	myProgressDialog.dismiss(); }
			myProgressDialog = null;
			this.dialog = new AlertDialog.Builder(this).setTitle("").setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			})
			.setCancelable(false).create();
			this.dialog.show();
			return;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			if (myProgressDialog != null) { myProgressDialog.dismiss(); }
			myProgressDialog = null;
		}

		// Unlike the HttpFailedException branch this does not return, so the final log line still
		// runs.
		if (bSend == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {myProgressDialog.dismiss();	}
			myProgressDialog = null;
			this.dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			})
			.setCancelable(false).create();
			this.dialog.show();
		}

		// request content may carry card data, so it is not logged
		Log.d(TAG, "request xml sent");
	}


	/**
	 * Builds the request from the stored fields into requestXmlText; svcTag follows mServiceCode,
	 * so E2917 gives S_RIBE2917 and anything else gives S_RIBE2918.
	 */
	public void generateXmlString() {

		Hashtable<String, String> xmlBasicTable = new Hashtable<String, String>();
		if(mServiceCode.equals("E2917"))
			xmlBasicTable.put("svcTag", "S_RIBE2917");
		else
			xmlBasicTable.put("svcTag", "S_RIBE2918");
		
		xmlBasicTable.put("신한카드번호", mCardNumber);
		xmlBasicTable.put("카드비밀번호", mCardPassword);
		xmlBasicTable.put("유효기간", mCardLimitDate);
		// mOutputSum is an int, so the amount goes out as plain digits such as "150000".
		xmlBasicTable.put("거래금액",  (""+mOutputSum).replaceAll(",", ""));
		xmlBasicTable.put("계좌번호", mDealAccount);
		xmlBasicTable.put("은행코드", mDealBankCode);

		requestXmlText = XmlUtils.generateRequestString(xmlBasicTable);
	}
	
	/*
	 * menu generation using callback
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		MenuManager menuManager = new MenuManager(this, menu);
		return result;
	}


	/**
	 * Inflates the shared step indicator layout without attaching it to a parent view.
	 */
	public View createIndicatorView() {

		LayoutInflater inflater =
			(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.common_step_indicator_view,null);

	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);
		// Under request code 2, any result other than RESULT_CONTINUE_OK passes RESULT_FINISH back
		// and closes this screen.
		if(requestCode == 2 ) {
				
			switch(resultCode) {
			case UiStatic.RESULT_CONTINUE_OK:
				break;
			default:
				{
					Intent intent = this.getIntent();
					setResult(UiStatic.RESULT_FINISH, intent);
					finish();					
				}
				break;
			}
		} else if(requestCode == UiStatic.REQUEST_SECURITY_PASS) { // NA1 , 공인인증서 조회
			
			if(resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
				
				// Order matters: generateXmlString must fill requestXmlText before the send, and
				// ESignInfo is reset and refilled so that getESignInfoText and getESignInfoTitle
				// build on this transaction's day, time, masked card, bank, account and amount.
				generateXmlString();
				ESignInfo.initESignInfo();
				ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
				ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
				ESignInfo.saveCardNumbers(UiIntegrityCheck.maskCardNumbers(mCardNumber));
				ESignInfo.saveMoneyInBank(mDealBankName);
				ESignInfo.saveMoneyInAccountNumbers(mDealAccount);
				ESignInfo.saveCashServiceAmountt(UiIntegrityCheck.convertMoneyToWithComma("" + mOutputSum) + "원");
				
				// mServiceCode fills the web-address parameter of sendSBankXmlReqeust.
				sendSBankXmlReqeust(mServiceCode, requestXmlText, 
						ESignInfo.getESignInfoText(112, -1), ESignInfo.getESignInfoTitle(112, -1),
						mXmlResponseHandler01);
				
			} else if(resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL) {
				Log.e(TAG, "onActivityResult..RESULT_SECURITY_PASS_FAIL");
				// A failed certificate check clears the logged-in flag and leaves this screen open
				// for another attempt.
				SBankConnection.setCertificateLoggedIn(false);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Leaving with the back key also clears the certificate login flag; finish closes the
		// screen without calling super.onBackPressed.
		SBankConnection.setCertificateLoggedIn(false);
		this.finish();
	}
}
