/*
 * Shows a confirmation screen for a giro payment and, once the user passes a security step, sends
 * the payment request and moves on to the completion screen. onCreate copies the launching
 * intent's extras into mUo and displays them. The execute button opens the security-pass screen,
 * and onActivityResult continues only when that screen returns RESULT_SECURITY_PASS_OK: it builds
 * the request XML, fills the static ESignInfo store and calls sendSBankXmlReqeust with
 * mXmlResponseHandler01. The sender and the handler share mProgressDialog. A parsed response leads
 * to proceedNextView, which passes the same extras to the completion screen and closes this one
 * with RESULT_FINISH.
 */
package com.selrilia.sbanking.ui.id_fc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.selrilia.sbanking.to.IdFbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.GiroUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fc4ConfirmView extends SBankBaseView {

	private static final String TAG = "Fa4EditView";

	private LayoutInflater mInflater;

	/**
	 * Holds the values read from the launching intent in onCreate; the request, the e-sign data,
	 * the labels and the extras sent to the next screen all come from it.
	 */
	private GiroUo mUo;
	private GiroUo mUoReceiver;
	private IdFbTo mTo;

	/**
	 * Stays null until generateRequestString sets it, and onActivityResult reads it only after
	 * that call.
	 */
	private String mServiceCode;

	/**
	 * Shared by the sender and the response handler, where null means no dialog is showing. Each
	 * path that ends a request dismisses it and sets it back to null, so the next send creates a
	 * new one.
	 */
	private InLoadingDialog mProgressDialog;

	private String requestXmlText;

	private TextView mTextTradeDate;
	private TextView mTextAccountNumber;
	private TextView mTextOrganizationName;
	private TextView mTextGiroNumber;
	private TextView mTextPaymentAmount;

	boolean mLastStep;
	private boolean mIsOnceStarted;
	private boolean mIsFirst;

	private boolean mIsInChanging;

	public Fc4ConfirmView() {
		mInflater = null;
		mUo = null;
		mUoReceiver = null;
		mTo = null;

		mTextTradeDate = null;
		mTextAccountNumber = null;
		mTextOrganizationName = null;
		mTextGiroNumber = null;
		mTextPaymentAmount = null;

		mLastStep = false;
		mIsOnceStarted = false;
		mIsFirst = false;
		mIsInChanging = false;

		mProgressDialog = null;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this comes
		// before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mTo = new IdFbTo(this);
		mUo = new GiroUo();

		// To get data from parent Activity
		Intent intent = this.getIntent();

		// getStringExtra returns null for a missing key, and that null is stored as is;
		// proceedNextView and Fc5CompleteView use the same key strings.
		mUo.setTradeDate(intent.getStringExtra("tradeDate"));
		mUo.setAccountNumber(intent.getStringExtra("account_no"));
		mUo.setAccountNumberOrg(intent.getStringExtra("account_no_orgin"));
		mUo.setOrganizationName(intent.getStringExtra("organization_name"));
		mUo.setGiroNumber(intent.getStringExtra("giro_number"));
		mUo.setPaymentAmount(intent.getStringExtra("payment_amount")); 

		mUo.setPublishType(intent.getStringExtra("publish_type")); 
		mUo.setJoominNumber(intent.getStringExtra("joomin_number"));

		mUo.setCustomerQueryNumber(intent.getStringExtra("customer_query_number"));
		mUo.setImposementYearMonth(intent.getStringExtra("imposement_year_month"));
		mUo.setTradeMessageSerial(intent.getStringExtra("trade_message_serial"));
		mUo.setTradeTime(intent.getStringExtra("trade_date_and_time"));
		
		// Must come before the findViewById calls below, which return null until the layout is
		// set.
		setContentView(R.layout.fc4_confirm_view);

		mInflater = this.getLayoutInflater();

		// This is step 1 of 2; Fc5CompleteView shows step 2.
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.fc3_title);

		mTextTradeDate = (TextView) findViewById(R.id.output_text01);
		mTextAccountNumber = (TextView) findViewById(R.id.output_text02);
		mTextOrganizationName = (TextView) findViewById(R.id.output_text03);
		mTextGiroNumber = (TextView) findViewById(R.id.output_text04);
		mTextPaymentAmount = (TextView) findViewById(R.id.output_text05);

		Button buttonExec = (Button) findViewById(R.id.bottom_btn_01);
		buttonExec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent here; the result comes back to onActivityResult under
				// REQUEST_SECURITY_PASS, which makes the request.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
				intent.putExtra("previousServiceCode", "G0163");
				startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
			}
		});

		Button buttonNo = (Button) findViewById(R.id.bottom_btn_02);
		buttonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes without calling setResult, so the caller does not get RESULT_FINISH
				// from this path.
				finish();
			}
		});

		// Set View Values
		setUiValues();
	}

	/**
	 * To make E-Sign data
	 */
	public void makeEsign() {
		// Runs before the saves below, and onActivityResult reads the store back through the
		// ESignInfo getters right after this method returns.
		ESignInfo.initESignInfo();

		ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
		ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());

		ESignInfo.saveGiroNumbers(mUo.getGiroNumber());
		ESignInfo.saveDemandOrganization(mUo.getOrganizationName());
		ESignInfo.saveElectricPaymentNumbers(mUo.getCustomerQueryNumber());
		// The amount string has the won unit appended, e.g. "50000" followed by R.string.won, the
		// same text setUiValues shows.
		ESignInfo.savePaymentAmount(mUo.getPaymentAmount() + getString(R.string.won));
		ESignInfo.saveElectricYearMonth(mUo.getImposementYearMonth());
	}

	/**
	 * To connect and send service xml message body
	 * 
	 * @param serviceCode
	 * @param requestXmlText
	 * @param signData
	 * @param signTitle
	 * @param xmlReponseHandler
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle,
			SHTTPResponseHandler xmlReponseHandler) {

		Log.d(TAG, "requestXmlText: " + requestXmlText);

		// Stays false unless executeRequest returns true. On success the progress dialog stays
		// open, and mXmlResponseHandler01 dismisses it when the response or error arrives.
		boolean isConnectionPossible = false;
		try {
			// Reuses a dialog that is already showing instead of stacking a second one.
			if (mProgressDialog == null) {
				mProgressDialog = InLoadingDialog.show(this);
			}

			// With sign data, the request goes to the fixed signing path, and the service code and
			// sign title are passed alongside; without it, the service code is passed in the path
			// position.
			if (signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData,
						signTitle, serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, serviceCode,
						xmlReponseHandler, serviceCode);
			}
		} catch (HttpFailedException e1) {
			// Shows the exception's own message and returns, so the generic error dialog below is
			// not shown as well.
			e1.printStackTrace();

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;

			dialog = new AlertDialog.Builder(Fc4ConfirmView.this).setTitle("").setMessage(e1.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// ignore.
						}
					}).setCancelable(false).create();

			dialog.show();
			return;
		} catch (Exception e1) {
			// Other exceptions fall through with isConnectionPossible still false, so the generic
			// error dialog below is shown.
			e1.printStackTrace();

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}

		// This branch is reached when executeRequest returned false or threw other than
		// HttpFailedException.
		if (isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;

			dialog = new AlertDialog.Builder(Fc4ConfirmView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// ignore.
						}
					}).setCancelable(false).create();

			dialog.show();
		}
	}

	/**
	 * To make request string
	 * 
	 * @param serviceCode
	 */
	public String generateRequestString(String serviceCode) {
		String XmlText = null;

		// Hashtable rejects null values, so each mUo getter used below must return non-null (for
		// example, every needed extra must be present), or put throws NullPointerException.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();

		codeTable.put("COM_SUBCHN_KBN", "03");
		
		// The keys are field names written as Unicode escapes; they are passed to XmlUtils
		// unchanged and must match the names the service expects.
		codeTable.put("\ub0a9\ubd80\uc790\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638", mUo.getJoominNumber());
		codeTable.put("\uc6d0\uac70\ub798\uc804\ubb38\ubc88\ud638", mUo.getTradeMessageSerial());
		
		codeTable.put("\ub0a9\ubd80\uc77c\uc2dc", mUo.getTradeTime());
		codeTable.put("\ucd9c\uae08\uacc4\uc88c\ubc88\ud638", mUo.getAccountNumber());
		codeTable.put("\ub0a9\ubd80\uae08\uc561", mUo.getPaymentAmount());
		codeTable.put("\ub0a9\ubd80\ud615\ud0dc\uad6c\ubd84", mUo.getPublishType());

		codeTable.put("svcTag", "S_RIBG0163");		// to send service code

		// XmlUtils turns the key/value pairs into the request body.
		XmlText = XmlUtils.generateRequestString(codeTable);

		// onActivityResult passes mServiceCode to sendSBankXmlReqeust right after this returns, so
		// it must be set here.
		mServiceCode = "G0163";
		mLastStep = true;

		return XmlText;
	}

	/**
	 * To handle HTTP transaction response
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		// Dismisses the progress dialog first, so it closes whether parsing succeeds or fails.
		public void handleResponse(HttpResponse response) {

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			try {
				// Parsing failures come out of this call as exceptions and are handled below; in
				// that case proceedNextView is not reached.
				Document document = XmlUtils.analyzeHttpResponse(response, Fc4ConfirmView.this);
				mUoReceiver = new GiroUo();
				// mTo is loaded from the parsed document, and mUoReceiver is then replaced by what
				// it returns, so the GiroUo made on the line above is discarded.
				mTo.set_FB4_UiValues(document);
				mUoReceiver = mTo.get_FB4_UiValues();

				proceedNextView();
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();

				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fc4ConfirmView.this);

				dialog = new AlertDialog.Builder(Fc4ConfirmView.this).setTitle("").setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// ignore.
							}
						}).setCancelable(false).create();

				dialog.show();
			} catch (Exception e2) {
				e2.printStackTrace();

				SBankConnection.treatSHTTPResponseHandlerException(e2, Fc4ConfirmView.this);

				dialog = new AlertDialog.Builder(Fc4ConfirmView.this).setTitle("").setMessage(e2.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// ignore.
							}
						}).setCancelable(false).create();

				dialog.show();
			}
		}

		// Unlike a failure to parse, a transport error closes this screen and reports
		// RESULT_FINISH to the activity that started it.
		public void handleError(Throwable error) {

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Fc4ConfirmView.this);
			Log.e(TAG, errValue);

			setResult(UiStatic.RESULT_FINISH);
			finish();
		}
	};

	/**
	 * To set UI Values
	 */
	public void setUiValues() {
		// Depends on the lookups in onCreate; calling it earlier would hit null TextViews.
		mTextTradeDate.setText(mUo.getTradeDate());
		mTextAccountNumber.setText(mUo.getAccountNumber());
		mTextOrganizationName.setText(mUo.getOrganizationName());
		mTextGiroNumber.setText(mUo.getGiroNumber());
		// If the amount extra was missing, string concatenation shows "null" before the unit.
		mTextPaymentAmount.setText(mUo.getPaymentAmount() + getString(R.string.won));
	}

	public void proceedNextView() {

		// Uses the same extra keys that onCreate read, and Fc5CompleteView reads them back.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FC5_COMPLETE_VIEW");

		intent.putExtra("tradeDate", mUo.getTradeDate());
		intent.putExtra("account_no", mUo.getAccountNumber());
		intent.putExtra("account_no_orgin", mUo.getAccountNumberOrg());
		intent.putExtra("organization_name", mUo.getOrganizationName());
		intent.putExtra("giro_number", mUo.getGiroNumber());
		intent.putExtra("payment_amount", mUo.getPaymentAmount());

		intent.putExtra("publish_type", mUo.getPublishType());
		intent.putExtra("joomin_number", mUo.getJoominNumber());

		intent.putExtra("customer_query_number", mUo.getCustomerQueryNumber());
		intent.putExtra("imposement_year_month", mUo.getImposementYearMonth());
		intent.putExtra("trade_message_serial", mUo.getTradeMessageSerial());
		intent.putExtra("trade_date_and_time", mUo.getTradeTime());

		// Request code 203 has no case in onActivityResult below. This screen finishes right away
		// with RESULT_FINISH, so it is not kept underneath the completion screen.
		startActivityForResult(intent, 203);
		setResult(UiStatic.RESULT_FINISH);
		finish();
	}

	/**
	 * Process result from Child Activity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results for request codes 2, 11 and 12 are ignored, as is any code not listed.
		switch (requestCode) {
		case 2:
		case 11:
		case 12:
			break;
		// Passes RESULT_FINISH from a child back up the chain so that every screen in the flow
		// closes; other result codes leave this screen open.
		case UiStatic.REQUEST_FINISH_NEXT:
			switch (resultCode) {
			case UiStatic.RESULT_FINISH:
				setResult(UiStatic.RESULT_FINISH);
				finish();
				break;
			default:
				break;
			}
			break;
		case UiStatic.REQUEST_SECURITY_PASS:
			// Any result other than OK leaves the screen unchanged, so the user can try again.
			if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
				mLastStep = true;

				// The order matters: this call sets mServiceCode, and makeEsign fills ESignInfo
				// before the getters below read it.
				String strRequestXml = generateRequestString("G0163");
				makeEsign();

				sendSBankXmlReqeust( mServiceCode, strRequestXml, ESignInfo.getESignInfoText(
						142, -1), ESignInfo.getESignInfoTitle(
								142, -1), mXmlResponseHandler01);

				this.getIntent();
			}
			break;
		default:
			break;
		}
	}
}
