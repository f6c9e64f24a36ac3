/*
 * Runs one step of a loan repayment flow: it collects the repayment type and principal amount,
 * sends them to the server as XML, and passes the server's figures on to the next screen. onCreate
 * fills mUo from the launching intent and wires the controls. The bottom button validates the
 * amount, records the choice in mUo and calls requestServerData. The response handler from
 * handlerRegister parses the reply and calls setUiValues, which copies the results into mUo and
 * calls callNextProcess. The result of that next screen comes back through onActivityResult with
 * request code 2.
 */
package com.selrilia.sbanking.ui.id_ca;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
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

public class Ca9EditView extends SBankBaseView {
	private static final String TAG = "Ca9EditView"; 
	private LayoutInflater mInflater;
	/**
	 * Replaced by a fresh instance on every response in setUiValues, so parsed state from an
	 * earlier reply is never reused.
	 */
	IdCaTo mIdCaTo = new IdCaTo(this);

	LoanAccountUo mUo;

	InLoadingDialog myProgressDialog;

	private SHTTPResponseHandler mXmlResponseHandler;

	/**
	 * Holds the values parsed from the latest server reply; setUiValues copies them field by field
	 * into mUo.
	 */
	LoanAccountUo mUoReceiver;
	
	TextView mSpinM;
	String[] mTypes;
	
	/**
	 * Re-entrancy guard for the amount watcher.
	 */
	private boolean mIsInChanging;

	
	EditText mEditView01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, which is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		mIsInChanging = false;
		
		setContentView(R.layout.ca9_edit_view);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 1, 4);

		((TextView) findViewById(R.id.indicator_text))
				.setText(R.string.main_view_menu_item_03);

		mUo = new LoanAccountUo();
		// The same service code names the request XML elements and is passed to executeRequest
		// with the request path.
		mUo.setServiceCode("L1220");

		Intent intent = getIntent();
		mUo.setAccountNo(intent.getStringExtra("account_no"));
		mUo.setNewAccountNo(intent.getStringExtra("new_account_no"));
		mUo.setProductName(intent.getStringExtra("account_name"));

		handlerRegister();

		// The two labels the selector cycles through; index 0 maps to repay code "1" and index 1
		// to "10" when the button is pressed.
		mTypes = new String[2];
		mTypes[0] = getResources().getString(R.string.principal_repay);
		mTypes[1] = getResources().getString(R.string.principal_interest_repay);
		
		mSpinM = (TextView) findViewById(R.id.spin_m);
		// Starts on the second choice, so the default request uses repay code "10".
		mSpinM.setText(mTypes[1]);

		Button spin_l = (Button) findViewById(R.id.spin_l);
		Button spin_r = (Button) findViewById(R.id.spin_r);
		
		// The left and right buttons behave the same: any text other than mTypes[0] switches to
		// mTypes[0], and mTypes[0] switches to mTypes[1]. For example, from the default the first
		// press shows mTypes[0] and the next shows mTypes[1] again.
		spin_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String spin_text = Ca9EditView.this.mSpinM.getText().toString();
				if (spin_text.equals(mTypes[0])) {
					mSpinM.setText(mTypes[1]);
				} else {
					mSpinM.setText(mTypes[0]);
				}

			}
		});

		spin_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String spin_text = Ca9EditView.this.mSpinM.getText().toString();
				if (spin_text.equals(mTypes[0])) {
					mSpinM.setText(mTypes[1]);
				} else {
					mSpinM.setText(mTypes[0]);
				}

			}
		});
		
		mEditView01 = (EditText) findViewById(R.id.input_edittext01);
		mEditView01.addTextChangedListener(new TextWatcher(){
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) { 
				// Changing s inside afterTextChanged fires this callback again; the flag makes
				// those nested calls return at once, so the edit runs only one level deep.
				if(mIsInChanging == false){
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}
		});

		Button bottomButton01 = (Button) findViewById(R.id.common_bottom_btn01);
		bottomButton01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Nothing is sent if the check fails; the check gets the field's text and a label.
				if(inputDataCheck() == true){
					String spin_text = Ca9EditView.this.mSpinM.getText()
							.toString();
					if (spin_text.equals(mTypes[0])) {
						mUo.setRepayGubun("1");
						mUo.setRepayGubunName(getResources().getString(
								R.string.principal_repay));
					} else {
						mUo.setRepayGubun("10");
						mUo.setRepayGubunName(getResources().getString(
								R.string.principal_interest_repay));
					}

					EditText editView01 = (EditText) findViewById(R.id.input_edittext01);
					// The field's text is stored exactly as the watcher left it; a successful
					// reply later replaces it with the server's value.
					mUo.setRepayPrincipalAmount(editView01.getText().toString());
					
					String requestXmlText = generateRequestString();
					// The button does not disable itself, so each valid press starts another
					// request.
					requestServerData(requestXmlText);					
				}
			}
		});
	}

	public void setUiValues(Document xmlResponseText)
			throws TransactionParsingException {
		mIdCaTo = new IdCaTo(this);
		mIdCaTo.setCa9UiValues(xmlResponseText);
		mUoReceiver = mIdCaTo.getUo();

		// Nine fields are copied, including the repay principal amount, which overwrites the
		// amount taken from the input field.
		mUo.setRepayPrincipalAmount(mUoReceiver.getRepayPrincipalAmount());
		mUo.setRepayInterest(mUoReceiver.getRepayInterest());
		mUo.setExchangeInterest(mUoReceiver.getExchangeInterest());
		mUo.setPrincipalAndinterestAmount(mUoReceiver.getPrincipalAndinterestAmount());
		mUo.setStandardInterestAmount(mUoReceiver.getStandardInterestAmount());
		mUo.setOverdueInterestAmount(mUoReceiver.getOverdueInterestAmount());
		mUo.setBeforehandRepayCommission(mUoReceiver
				.getBeforehandRepayCommission());
		mUo.setLoanBalanceAfterTrade(mUoReceiver.getLoanBalanceAfterTrade());
		mUo.setTradeAmount(mUoReceiver.getTradeAmount());

		// Moves to the next screen right after a successful parse, with no separate confirmation.
		callNextProcess();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

	public String generateRequestString() {
		// With service code L1220, the root element is S_RIBL1220, with requestMessage
		// "S_RIBL1220", responseMessage "R_RIBL1220" and serviceCode "L1220".
		String sampleXmlText = "<S_RIB" + mUo.getServiceCode()
				+ " requestMessage=\"S_RIB" + mUo.getServiceCode()
				+ "\"  responseMessage=\"R_RIB" + mUo.getServiceCode()
				+ "\"  serviceCode=\"" + mUo.getServiceCode() + "\">";

		// The account number and amount are joined straight into the attribute values as plain
		// strings.
		String returnMsg = "<여신계좌번호  value=\""
				+ mUo.getNewAccountNo()+ "\"/><거래금액  value=\""
				+ mUo.getRepayPrincipalAmount()+ "\"/>";

		// The body holds the two value elements and a fixed COM_SUBCHN_KBN of "03", closed by the
		// matching end tag.
		return sampleXmlText
				+ returnMsg
				+ "<COM_SUBCHN_KBN value=\""+"03"+"\"/> "
				+ "</S_RIB"
				+ mUo.getServiceCode() + ">";
	}

	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				// The loading dialog is dismissed and cleared first, so later requests can create
				// a new one.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();


					myProgressDialog = null;
				}

				Document responseXmlDocument;
				try {
					responseXmlDocument = XmlUtils.analyzeHttpResponse(
							response, Ca9EditView.this);
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe,Ca9EditView.this);
					
					dialog = new AlertDialog.Builder(Ca9EditView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).setCancelable(false).create();
					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());

					SBankConnection.treatSHTTPResponseHandlerException(e,Ca9EditView.this);

					dialog = new AlertDialog.Builder(Ca9EditView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			// A transport error closes the screen once the shared error handler has run; no dialog
			// is shown here.
			public void handleError(Throwable th) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ca9EditView.this);
				
				Log.e(TAG, errValue);
				finish();
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// Code 2 is the request code used by callNextProcess. RESULT_OK passes the next screen's
		// data back to this screen's caller and closes; RESULT_STAY keeps this screen open; any
		// other result closes without setting a result.
		if (requestCode == 2) {
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				setResult(UiStatic.RESULT_OK, data);
				finish();
				break;
			case UiStatic.RESULT_STAY:
				break;
			default:
				finish();
				break;
			}
		}
	}

	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		// A loading dialog is created only if none is open, so a repeated call reuses the existing
		// one.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}

		boolean isConnectionPossible=false;
		try {
			// A true return means the request was sent and the handler will close the loading
			// dialog later. A thrown HttpFailedException or a false return is handled below, where
			// this method closes it itself.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, mUo.getServiceCode());
		} catch (HttpFailedException e) {
			Log.e(TAG,e.getMessage());
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,  
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).create();
			dialog.show();			
			// Returns early so the false-result branch below does not also run.
			return;
		}
		
		// A false result shows a fixed error text from resources instead of an exception message.
		if(!isConnectionPossible){
			Log.e(TAG,"Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,  
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).create();
			dialog.show();			
			
			
		}
	}

	public void realizeData() {
		TextView principalAmountView = (TextView) findViewById(R.id.output_text01);
		principalAmountView.setText(mUo.getPrincipalAmount()
				+ getString(R.string.won));

		TextView balanceAmountView = (TextView) findViewById(R.id.output_text02);
		balanceAmountView.setText(mUo.getBalance() + getString(R.string.won));

		TextView applyRateView = (TextView) findViewById(R.id.output_text03);
		applyRateView.setText(mUo.getApplyRate() + "%");

		TextView endDateView = (TextView) findViewById(R.id.output_text04);
		endDateView.setText(mUo.getEndDate());
	}

	public boolean inputDataCheck() {
		EditText editView01 = (EditText) findViewById(R.id.input_edittext01);
		// The label is passed to the shared money check; a false result stops the submit.
		return UiIntegrityCheck.checkEditTextMoney(this,editView01.getText().toString(),"상환 원금");
	}

	public void callNextProcess() {
		// The next screen gets the account identity plus every figure copied in setUiValues, and
		// also repayGubun, but not repayGubunName.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA12_EDIT_VIEW");
		
		intent.putExtra("account_no", mUo.getAccountNo());
		intent.putExtra("new_account_no", mUo.getNewAccountNo());
		intent.putExtra("account_name", mUo.getProductName());
		
		intent.putExtra("repayInterest",mUo.getRepayInterest());
		intent.putExtra("exchangeInterest",mUo.getExchangeInterest());
		intent.putExtra("principalAndinterestAmount",mUo.getPrincipalAndinterestAmount());
		intent.putExtra("standardInterestAmount",mUo.getStandardInterestAmount());
		intent.putExtra("overdueInterestAmount",mUo.getOverdueInterestAmount());
		intent.putExtra("loanBalanceAfterTrade",mUo.getLoanBalanceAfterTrade());
		intent.putExtra("repayPrincipalAmount",mUo.getRepayPrincipalAmount());
		intent.putExtra("beforehandRepayCommission",mUo.getBeforehandRepayCommission());
		intent.putExtra("repayGubun",mUo.getRepayGubun());
		intent.putExtra("tradeAmount",mUo.getTradeAmount());

		Log.d(TAG,"mUo.getRepayPrincipalAmount(): "+mUo.getRepayPrincipalAmount());
		Log.d(TAG,"mUo.getPrincipalAndinterestAmount(): "+mUo.getPrincipalAndinterestAmount());
		
		
		// Request code 2 lets onActivityResult match this launch.
		startActivityForResult(intent,2);
	}
}
