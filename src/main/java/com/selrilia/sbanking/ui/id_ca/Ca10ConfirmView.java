/*
 * Runs the confirmation step of a loan repayment. onCreate copies the repayment figures from the
 * launching intent into mUo, adjusts the interest amounts by repayment kind, and shows them
 * through realizeData. The confirm button opens a security-pass screen. When it returns OK,
 * onActivityResult builds the XML request and requestServerData sends it with electronic-signature
 * details. The response handler parses the reply, copies the withdrawal balance into mUo and opens
 * the completion screen with request code 2, whose result is passed back before this screen
 * finishes. mUo and myProgressDialog are shared by all of these steps.
 */
package com.selrilia.sbanking.ui.id_ca;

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

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdCaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.LoanAccountUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ca10ConfirmView extends SBankBaseView {
	private final static String TAG = "Ca10ConfirmView";

	private LayoutInflater mInflater;
	
	/**
	 * Filled once in onCreate from intent extras. It is the single source for the screen, the
	 * signature details, the request XML and the extras sent to the completion screen.
	 */
	LoanAccountUo mUo;
	/**
	 * setUiValues replaces this with a fresh instance for each server response, so the instance
	 * created here only lives until the first reply.
	 */
	IdCaTo mIdCaTo = new IdCaTo(this);

	/**
	 * A null value means no loading dialog is showing. Every path that dismisses the dialog also
	 * sets this back to null, so the null check in requestServerData can show a new one.
	 */
	InLoadingDialog myProgressDialog = null;
	/**
	 * Created in handlerRegister during onCreate and passed to SBankConnection.executeRequest. It
	 * must exist before any request is sent.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private SHTTPResponseHandler mXmlResponseHandler2 = null;
	
	/**
	 * Holds the object parsed from the server reply. Only its withdrawal balance is read back into
	 * mUo.
	 */
	LoanAccountUo mUoReceiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content view is set. That is why this
		// runs ahead of super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Intent i = this.getIntent();
		
		mUo = new LoanAccountUo();
		mUo.setRepayGubun(i.getStringExtra("repayGubun"));
		if("10".equals(mUo.getRepayGubun())){
			setContentView(R.layout.ca10_confirm_view2);
		} else {
			setContentView(R.layout.ca10_confirm_view2);
		}
		
		mInflater = this.getLayoutInflater();			

		// for indicator
		UiStatic.setUpCommonStepIndicator(this, 3, 4);
		TextView indicator_text = (TextView) findViewById(R.id.indicator_text);
		indicator_text.setText(R.string.main_view_menu_item_03);

		// regist handler
		handlerRegister(); 

		// UO에 값 셋팅 
		mUo.setServiceCode("L1222");
		// Each value is read from the intent as a String. An extra the caller did not supply is
		// stored as null and later shown or sent in that form.
		mUo.setAccountNo(i.getStringExtra("account_no"));
		mUo.setNewAccountNo(i.getStringExtra("new_account_no"));
		mUo.setProductName(i.getStringExtra("account_name"));
		mUo.setSendAccountNo(i.getStringExtra("sendAccountNo"));
		mUo.setSendNewAccountNo(i.getStringExtra("sendNewAccountNoOrgin"));
		mUo.setRepayInterest(i.getStringExtra("repayInterest"));
		mUo.setExchangeInterest(i.getStringExtra("exchangeInterest"));
		mUo.setStandardInterestAmount(i.getStringExtra("standardInterestAmount"));
		mUo.setOverdueInterestAmount(i.getStringExtra("overdueInterestAmount"));
		mUo.setLoanBalanceBeforeTrade(i.getStringExtra("loanBalanceBeforeTrade"));
		mUo.setLoanBalanceAfterTrade(i.getStringExtra("loanBalanceAfterTrade"));
		mUo.setBeforehandRepayCommission(i.getStringExtra("beforehandRepayCommission"));
		mUo.setRepayPrincipalAmount(i.getStringExtra("repayPrincipalAmount"));
		mUo.setPrincipalAndinterestAmount(i.getStringExtra("principalAndinterestAmount"));
		mUo.setTradeAmount(i.getStringExtra("tradeAmount"));
		// The withdrawal account password travels in the extras only so that generateRequestString
		// can place it in the request.
		mUo.setSendAccountPasswd(i.getStringExtra("sendAccountPasswd"));
		Log.d(TAG,"mUo.getStandardInterestAmount(): "+ mUo.getStandardInterestAmount());
		Log.d(TAG,"mUo.getPrincipalAndinterestAmount(): "+ mUo.getPrincipalAndinterestAmount());

		// For kind "10" the interest sum is the principal-and-interest amount unchanged. For any
		// other kind, the normal interest is taken out of both the sum and the repay interest and
		// then shown as 0. For example, 1000 and 300 give a sum of 700 as formatted by the helper.
		if("10".equals(mUo.getRepayGubun())){
			mUo.setInterestSumAmount(mUo.getPrincipalAndinterestAmount());
		} else {
			// 1. 정상이자를 원/당일환산이자 에서 빼준다.
			// 원/당일환산이자 = 원/당일환산이자 - 정상이자  
			mUo.setInterestSumAmount(UiIntegrityCheck.convertDecimalFormatWithSubtract(mUo.getPrincipalAndinterestAmount(), mUo.getStandardInterestAmount(), 0, 7));
			// This must run before the normal interest is set to "0" on the next step. If the
			// order were reversed, nothing would be subtracted here.
			mUo.setRepayInterest(UiIntegrityCheck.convertDecimalFormatWithSubtract(mUo.getRepayInterest(), mUo.getStandardInterestAmount(), 0, 7));
				// 1-1. 정상이자는 0으로 둔다.
			mUo.setStandardInterestAmount("0"); 
		}

		// realize
		realizeData();
		
		// for Bottom-main button
		Button bottomButton01 = (Button) findViewById(R.id.common_bottom_btn01);
		// The confirm button only starts the security-pass screen. The request itself waits for
		// that screen's OK result in onActivityResult.
		bottomButton01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				electronicSignature();
			}
		});
		Button bottomButton02 = (Button) findViewById(R.id.common_bottom_btn02);
		bottomButton02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Cancel closes the screen without setting any result for the caller.
				finish();
			}
		});
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		MenuManager menuMgr = new MenuManager(this, menu);
		
		return result;
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);
		
		// Only the security-pass OK result builds and sends the request. Any other result leaves
		// this screen open so the user can press confirm again.
		if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {
			switch(resultCode) {
			case UiStatic.RESULT_SECURITY_PASS_OK : {
					String requestXmlText = generateRequestString();
					requestServerData(requestXmlText);
				}
				break;
			default :
				break;
			}

		} else if (requestCode == 2) {
			// Code 2 is the completion screen started in callNextProcess. On OK its data is passed
			// back to this screen's caller. Every other result also closes this screen, but sets
			// no result.
			switch(resultCode) {
			case UiStatic.RESULT_OK : {
					setResult(UiStatic.RESULT_OK, data);
					finish();
				}
				break;
			default :
				// 전체업무 종료처리
				
				finish();
				break;
			}
		}
	}
	

	/**
	 * Fills the output fields from mUo as they stand. Only fields 10 and 12 go through comma
	 * formatting; the others show the received strings with the currency suffix added.
	 */
	public void realizeData() {
		
		// Field 12 shows the interest sum minus the exchange interest. For example, a sum of 700
		// and an exchange interest of 200 show 500 once formatted with commas.
		String dataAmount12 = UiIntegrityCheck.convertDecimalFormatWithSubtract(mUo.getInterestSumAmount(), mUo.getExchangeInterest(), 0, 7);
		Log.d(TAG, " mUo.getInterestSumAmount() - mUo.getExchangeInterest() :" + dataAmount12);
		
		TextView text01 = (TextView) findViewById(R.id.output_text01);
		text01.setText(mUo.getSendAccountNo());
		TextView text02 = (TextView) findViewById(R.id.output_text02);
		text02.setText(mUo.getAccountNo());
		TextView text03 = (TextView) findViewById(R.id.output_text03);
		text03.setText(mUo.getLoanBalanceBeforeTrade() + getString(R.string.won));
		
		TextView text04 = (TextView) findViewById(R.id.output_text04);
		text04.setText(mUo.getRepayPrincipalAmount() + getString(R.string.won));
		TextView text05 = (TextView) findViewById(R.id.output_text05);
		text05.setText(mUo.getRepayInterest() + getString(R.string.won));

		TextView text06 = (TextView) findViewById(R.id.output_text06);
		text06.setText(mUo.getStandardInterestAmount() + getString(R.string.won));
		TextView text07 = (TextView) findViewById(R.id.output_text07);
		text07.setText(mUo.getOverdueInterestAmount() + getString(R.string.won));
		
		TextView text08 = (TextView) findViewById(R.id.output_text08);
		text08.setText(mUo.getExchangeInterest() + getString(R.string.won));
		TextView text09 = (TextView) findViewById(R.id.output_text09);
		text09.setText(mUo.getBeforehandRepayCommission() + getString(R.string.won));
		
		TextView text10 = (TextView) findViewById(R.id.output_text10);
		text10.setText(UiIntegrityCheck.convertMoneyToWithComma(mUo.getInterestSumAmount()) + getString(R.string.won));
		TextView text11 = (TextView) findViewById(R.id.output_text11);
		text11.setText(mUo.getLoanBalanceAfterTrade() + getString(R.string.won));
		
		TextView text12 = (TextView) findViewById(R.id.output_text12);
		text12.setText(UiIntegrityCheck.convertMoneyToWithComma(dataAmount12) + getString(R.string.won));
		
	}

	
	/**
	 * Passes the confirmed figures to the completion screen. The password is not among the extras.
	 * Request code 2 ties the completion screen's result to the second branch of onActivityResult.
	 */
	public void callNextProcess() {
		
		Intent i2 = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA11_COMPLETE_VIEW"); 
		i2.putExtra("account_no", mUo.getAccountNo());
		i2.putExtra("new_account_no", mUo.getNewAccountNo());
		i2.putExtra("account_name", mUo.getProductName());
		i2.putExtra("sendAccountNo", mUo.getSendAccountNo());
		i2.putExtra("sendNewAccountNoOrgin", mUo.getSendNewAccountNo());
		
		i2.putExtra("repayInterest", mUo.getRepayInterest());
		i2.putExtra("exchangeInterest", mUo.getExchangeInterest());
		i2.putExtra("interestSumAmount", mUo.getInterestSumAmount());
		
		i2.putExtra("standardInterestAmount", mUo.getStandardInterestAmount());
		i2.putExtra("overdueInterestAmount", mUo.getOverdueInterestAmount());
		i2.putExtra("beforehandRepayCommission", mUo.getBeforehandRepayCommission());
		
		i2.putExtra("loanBalanceBeforeTrade", mUo.getLoanBalanceBeforeTrade());
		i2.putExtra("loanBalanceAfterTrade", mUo.getLoanBalanceAfterTrade());
		i2.putExtra("repayPrincipalAmount", mUo.getRepayPrincipalAmount());
		
		i2.putExtra("repayGubun" , mUo.getRepayGubun());
		// This value exists only after setUiValues has copied it from the server reply, so this
		// method must run after that copy.
		i2.putExtra("withdrawAccountBalanceAfterTrade", mUo.getWithdrawAccountBalanceAfterTrade());
		
		startActivityForResult(i2, 2);
	}
	
	public void handlerRegister() {
		
		// Dismisses the loading dialog first, whatever the outcome, then parses the reply. A
		// transaction parsing failure shows its reason message; any other exception shows its own
		// message. Both failure dialogs cannot be cancelled, and their OK button closes the
		// screen.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ca10ConfirmView.this);
					
					setUiValues(responseXmlDocument);
					
				} catch(TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ca10ConfirmView.this);

					dialog = new AlertDialog.Builder(Ca10ConfirmView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setCancelable(false).create();

					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					
					SBankConnection.treatSHTTPResponseHandlerException(e, Ca10ConfirmView.this);

					dialog = new AlertDialog.Builder(Ca10ConfirmView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setCancelable(false).create();

					dialog.show();
				}
			}

			// A transport error closes the screen right after the connection helper has handled
			// it. Only the value returned by that helper is logged here.
			public void handleError(Throwable error) {

				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Ca10ConfirmView.this);
				Log.e(TAG, errValue);
				
				finish();
			}
		};
	}

	/**
	 * Resets the shared signature info and then fills it with this repayment's figures, so nothing
	 * from an earlier transaction carries over. The sign title and text are chosen by repayment
	 * kind: index 54 for "10" and 53 otherwise. The request is then handed to the connection
	 * helper.
	 */
	public void requestServerData(String message) {
		
		// 필요값 세팅
		ESignInfo.initESignInfo();
		String receivedServiceCode = mUo.getServiceCode();
		
		// The date and time shown for the signature come from ServerSideInfo at the moment the
		// request is prepared.
		ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
		ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
		ESignInfo.setLoanAccountNumbers(mUo.getAccountNo());
		ESignInfo.saveMoneyOutBankAccountNumbers(mUo.getSendAccountNo());
		ESignInfo.setLoanMoney(mUo.getLoanBalanceBeforeTrade());
		ESignInfo.setRepaymentMoney(mUo.getRepayPrincipalAmount());
		ESignInfo.setNormalInterest(mUo.getStandardInterestAmount());
		ESignInfo.setDelayInterest(mUo.getOverdueInterestAmount());
		ESignInfo.setReturnInterest(mUo.getExchangeInterest());
		ESignInfo.setRepaymentInterest(mUo.getRepayInterest());
		ESignInfo.setmMiddleRepaymentCommission(mUo.getBeforehandRepayCommission());
		// Unlike the other signature fields, the interest sum is stored with commas added.
		ESignInfo.setmUpperLimitMoneyAmount(UiIntegrityCheck.convertMoneyToWithComma(mUo.getInterestSumAmount()));
		ESignInfo.setLeftLoanMoney(mUo.getLoanBalanceAfterTrade());
		
		String esignTitle, esignAboveData;
		
		// sign info index depends on the repayment kind
		if("10".equals(mUo.getRepayGubun())) {
			esignTitle = ESignInfo.getESignInfoTitle(54, 0);
			esignAboveData = ESignInfo.getESignInfoText(54, 0);
		} else {
			esignTitle = ESignInfo.getESignInfoTitle(53, 0);
			esignAboveData = ESignInfo.getESignInfoText(53, 0);
		}

		// the request text holds the account password, so it is not logged
		Log.d(TAG, "requestXmlText prepared");

		boolean result = false;
		try {
			// Reuses a loading dialog that is still showing rather than stacking a second one.
			if (myProgressDialog == null)
				myProgressDialog = InLoadingDialog.show(this);

			result = SBankConnection.executeRequest(Ca10ConfirmView.this, message, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, esignAboveData, esignTitle,receivedServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Ca10ConfirmView.this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				// The empty listener only closes the dialog. After an HTTP failure the screen
				// stays open so the request can be tried again from the confirm button.
				public void onClick(DialogInterface arg0, int arg1) {
				}
			}).setCancelable(false).create();

			dialog.show();
			return;
		}

		// A false result from executeRequest is reported with the crypto-module error message. Its
		// OK button closes the screen.
		if (!result) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Ca10ConfirmView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					finish();
				}
			}).setCancelable(false).create();

			dialog.show();
		}
	}

	/**
	 * Wraps the request fields in an element named after the service code. For "L1222" that gives
	 * S_RIBL1222, with response name R_RIBL1222 and signing turned on. It ends with a fixed
	 * channel code of "03".
	 */
	public String generateRequestString(){
		
		// service code 
		String preXmlTags = "<S_RIB" + mUo.getServiceCode() + " " + 
						"requestMessage=\"S_RIB" + mUo.getServiceCode() + "\" "+
						" responseMessage=\"R_RIB" + mUo.getServiceCode() + "\" " + 
						" useSign=\"true\" " + 
						" serviceCode=\"" + mUo.getServiceCode() + "\">";
		
		// The values come straight from mUo. The account number and withdrawal account sent here
		// are the "new" numbers, not the ones shown on screen.
		String returnMsg="<여신계좌번호 "+" value=\"" + mUo.getNewAccountNo() +"\"/>"+
				 		  "<거래금액 "+" value=\"" + mUo.getTradeAmount() +"\"/>"+
				 		  "<거래구분  "+" value=\"" + mUo.getRepayGubun() +"\"/>"+
				 		  "<출금계좌번호 "+" value=\"" + mUo.getSendNewAccountNo() +"\"/>"+
				 		  "<출금계좌비밀번호"+" value=\"" + mUo.getSendAccountPasswd() +"\"/>";

		String postXmlTags = "<COM_SUBCHN_KBN value=\"" + "03" + "\"/> " +   // 공통 거래 채널 구분코드 고정으로 넣음.
							"</S_RIB" + mUo.getServiceCode() + ">";
		
		// 연산과 존재하는 UO를 통해서 final string을 만든다.
		String finalReturnXmlText = preXmlTags + returnMsg + postXmlTags;
		
		return finalReturnXmlText;
	}

	/**
	 * Called from the response handler. A TransactionParsingException raised while parsing goes
	 * back to that handler, which shows the reason and finishes. On success the screen moves on to
	 * the completion screen.
	 */
	public void setUiValues(Document xmlResponseText)throws TransactionParsingException {
		
		mIdCaTo = new IdCaTo(this);
		mIdCaTo.setCa10UiValues(xmlResponseText);

		mUoReceiver = mIdCaTo.getUo();
		
		mUo.setWithdrawAccountBalanceAfterTrade(mUoReceiver.getWithdrawAccountBalanceAfterTrade());
		
		callNextProcess();
	}

	/**
	 * The previous service code tells the security-pass screen which transaction it is approving.
	 * Its result comes back under REQUEST_SECURITY_PASS.
	 */
	public void electronicSignature() {

		// next step activation: Electronic Signature.
		// from UI button
		Intent i = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		i.putExtra("previousServiceCode", mUo.getServiceCode());

		this.startActivityForResult(i, UiStatic.REQUEST_SECURITY_PASS);
	}

}
