/*
 * Shows a card's usage limits fetched from the server and lets the user go on to the next
 * cash-service step. onCreate reads the card fields from the intent and registers the response
 * handler. It then sends request S_RIBE2901 through sendSBankXmlReqeust, which also shows a
 * loading dialog. The handler dismisses that dialog and passes the parsed XML to setUiValues,
 * which fills three amount fields, blocks a remaining limit under 10000 with a dialog that
 * finishes the activity, and wires the bottom button. That button forwards the card fields and
 * remaining limit to the next screen, and a RESULT_FINISH reply for request code 2 closes this
 * activity too.
 */
package com.selrilia.sbanking.ui.id_da;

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
import com.selrilia.sbanking.to.IdDaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Da1ConfirmView extends SBankBaseView {
	private static final String TAG="Da1ConfirmView";

	private LayoutInflater mInflater;
	
	// 카드정보 저장
	private String mCardName = null;
	private String mCardNumber = null;
	/**
	 * Sent in the E2901 request and forwarded to the next screen through the intent.
	 */
	private String mCardPassword = null;
	private String mCardType = null;
	private String mDealAccount = null;		// 결제계좌번호
	private String mDealBankName = null;	// 결제계좌은행명
	private String mDealBankCode = null;	// 결재계좌은행코드
	private String mCardLimitDate = null;	// 유효기간
	
	// 잔여한도액 
	private int mLimiter = 0;
	
	BasicUo mBasicUo = null;
	IdDaTo mIdDaTo = null;
	
	/**
	 * Set while a request is pending; the response, error and failure paths each dismiss it and
	 * reset it to null, so the null check in sendSBankXmlReqeust does not stack a second loader.
	 */
	InLoadingDialog myProgressDialog = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	
	protected void onCreate(Bundle savedInstanceState)	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.da1_confirm_view);
		
		mIdDaTo = new IdDaTo(this);
		mInflater = getLayoutInflater();
		
		// step Indicator
		UiStatic.setUpCommonStepIndicator(this, 1, 4);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.da1_title);

		Intent intent = getIntent();
		mCardName = intent.getStringExtra("카드명");
		mCardNumber = intent.getStringExtra("카드번호");
		mCardPassword = intent.getStringExtra("카드비밀번호");
		mCardType = intent.getStringExtra("카드구분");
		mDealAccount = intent.getStringExtra("결제계좌번호");
		mDealBankName = intent.getStringExtra("결제은행명");
		mDealBankCode = intent.getStringExtra("결제은행코드");
		mCardLimitDate = intent.getStringExtra("유효기간");

		// Must run before the request below, otherwise a null handler would be passed to
		// sendSBankXmlReqeust.
		handlerRegister();
		// If the card number or password extra is missing, Hashtable.put throws
		// NullPointerException here and onCreate aborts.
		Hashtable<String, String> tempTable = new Hashtable<String, String>();
		tempTable.put("svcTag"			, "S_RIBE2901");
		tempTable.put("신한카드번호"			, mCardNumber);
		tempTable.put("카드비밀번호"			, mCardPassword);
		tempTable.put("reservationField9"	, "현금서비스");
		tempTable.put("거래구분"			, "2");						
		
		String requestXmlText = XmlUtils.generateRequestString(tempTable);
		// A null signData selects the endpoint without an electronic-signature window.
		sendSBankXmlReqeust("E2901", requestXmlText, null, null, mXmlResponseHandler);
	} // end onCreate
	
	public void  setUiValues(Document xmlResponseText) throws TransactionParsingException {			
		// setDa1Values parses the response into mIdDaTo, whose result table supplies the three
		// amounts shown below.
		mIdDaTo.setDa1Values(xmlResponseText);
		Hashtable<String, String> tempTable = mIdDaTo.getResultTable();
		
		TextView text01 = (TextView) findViewById(R.id.body_top_text02);
		TextView text02 = (TextView) findViewById(R.id.body_top_text04);
		TextView text03 = (TextView) findViewById(R.id.body_top_text06);		
		text01.setText(tempTable.get("총이용한도")+"원");
		text02.setText(tempTable.get("잔여한도")+"원");
		text03.setText(tempTable.get("이용금액")+"원");
		
		// 잔여한도액이 1만원 미만일 경우 처리
		mLimiter = Integer.parseInt(tempTable.get("잔여한도").replaceAll(",", ""));
		
		// The dialog cannot be cancelled and its OK button finishes the activity, so the user
		// cannot continue with less than 10000 left.
		if (mLimiter < 10000) {
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getResources().getString(R.string.da1_caution_ment))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
				}).setCancelable(false)
				.create();
			dialog.show();
		}
		
		// The button gets its listener only after a successful parse, so it does nothing while the
		// request is pending or if parsing fails.
		this.periodButtonAction();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		boolean result = super.onCreateOptionsMenu(menu);
		// MenuManager is handed the menu; the base call's result is returned unchanged.
		new MenuManager(this, menu);
		return result;
	}

	/**
	 * Empty body, so this screen adds no header view.
	 */
	protected void headerViewAdd() {}
	
	public void handlerRegister() {	
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) 
			{	
				// Dismissed first so the result or error dialog does not open under the loading
				// indicator.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				
				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Da1ConfirmView.this);
					setUiValues(responseXmlDocument);
				}
				catch(TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Da1ConfirmView.this);

					// Transaction 관련 응답 처리 - 사용자에게 알림
					dialog = new AlertDialog.Builder(Da1ConfirmView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
						}).setCancelable(false)
						.create();
					dialog.show();
				}
				catch(Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Da1ConfirmView.this);
					
					// 그 외 예외 처리 - 사용자에게 알림
					dialog = new AlertDialog.Builder(Da1ConfirmView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
					}).setCancelable(false)
					.create();
					dialog.show();
				}
			}

			// Transport-level error: the text is only logged and the activity finishes without a
			// dialog.
			public void handleError(Throwable th) 
			{
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Da1ConfirmView.this);
				Log.e(TAG, errValue);
				
				finish();
			}
		};
	}
	
	/**
	 * Returns once the request is started; the outcome reaches xmlReponseHandler later. signData
	 * picks the endpoint path, and serviceCode is passed to executeRequest as its own argument.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		boolean isConnectionPossible = false;
		
		// the request carries card number and password, so its content is not logged
		Log.d(TAG, "requestXmlText: serviceCode=" + serviceCode);
		
		// Connect Start!
		if (this.myProgressDialog == null) {
			this.myProgressDialog = InLoadingDialog.show(this);
		}
		
		try {
			if (signData != null) { // 전자서명 창 있는경우
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);
			}
			else { // 전자서명창 없는 경우
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}
		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());
			
		 	if (myProgressDialog != null) {
		 		myProgressDialog.dismiss();
		 		myProgressDialog = null;
		 	}
		 	
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(hfe.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
				}).setCancelable(false)
				.create();
			dialog.show();				
			return;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			
		 	if (myProgressDialog != null) {
		 		myProgressDialog.dismiss();
		 		myProgressDialog = null;
		 	}
		}
		
		// If executeRequest throws, the flag stays false, so this branch also runs after the
		// second catch above. The HttpFailedException catch returns.
		if (!isConnectionPossible) {
			// A false return from executeRequest without an exception also ends up here; the
			// dialog's OK finishes the activity.
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
		 	if (myProgressDialog != null) {
		 		myProgressDialog.dismiss();
		 		myProgressDialog = null;
		 	}
		 	
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
			}).setCancelable(false)
			.create();
			dialog.show();
		 	
		}
	}
	
	public void periodButtonAction() {
		
		Button bottomBtn = (Button)findViewById(R.id.bottom_btn);
		bottomBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DA2_EDIT_VIEW");
				// setPackage limits resolution of the action to activities in this application.
				intent.setPackage(Da1ConfirmView.this.getPackageName());
				intent.putExtra("카드번호", mCardNumber);
				intent.putExtra("카드명", mCardName);
				// An int: the comma-free value parsed in setUiValues.
				intent.putExtra("잔여한도", mLimiter);
				intent.putExtra("카드비밀번호", mCardPassword);
				intent.putExtra("결제계좌번호", mDealAccount);
				intent.putExtra("결제은행명", mDealBankName);
				intent.putExtra("결제은행코드", mDealBankCode);
				intent.putExtra("유효기간", mCardLimitDate);
				// Request code 2 is the one checked in onActivityResult.
				startActivityForResult(intent, 2);
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_FINISH from the request-code-2 screen closes this activity; any other result
		// code leaves it open so the user comes back to the limits.
		if(requestCode == 2) {
			switch(resultCode) {
				case UiStatic.RESULT_FINISH:
					finish();
					break;
			}
		}
	}
	
}
