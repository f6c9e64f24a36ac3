/*
 * Walks one registration through its server steps, from an ACTION_MID_VIEW screen through a
 * security-pass check to the final completion screen. onCreate launches the first screen and
 * builds a single response handler, and onActivityResult then moves on to security-pass entry and
 * sends a signed E4302 request. The handler uses mLastStep to tell the two server replies apart.
 * The first reply is checked by IdRxTo and leads to sendDeviceInfo, and the second opens the
 * completion screen and closes this activity. myProgressDialog and mServiceCode are shared across
 * these callbacks, so the order of the steps matters.
 */
package com.selrilia.sbanking.ui.id_rx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class MidActivity extends SBankBaseView {
	final String TAG = "MidActivity";

	/**
	 * Handles the replies to both the E4302 request and the device-info request, and branches on
	 * mLastStep to tell which reply has arrived.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01;

	/**
	 * False while the E4302 reply is awaited; sendDeviceInfo sets it to true so that the next
	 * reply is treated as the last one.
	 */
	boolean mLastStep = false;


	/**
	 * Non-null while a loading dialog is on screen; sendSBankXmlReqeust will not send anything
	 * while it is set.
	 */
	InLoadingDialog myProgressDialog = null;

	/**
	 * Starts empty and becomes "E4302" inside generateRequestCompleteString, before it is first
	 * sent.
	 */
	String mServiceCode = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_loading_view);

		Intent marketIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MID_VIEW");

		// Request code 2 is the one matched in onActivityResult to continue or abort the flow.
		startActivityForResult(marketIntent, 2);

		// The handler is ready before any result arrives, because onActivityResult runs on the
		// main thread after onCreate has returned.
		mXmlResponseHandler01 = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {

				// The dialog is dismissed first, so the dialog that sendDeviceInfo opens next does
				// not pile up on this one.
				if (myProgressDialog != null) {

					myProgressDialog.dismiss();
				}

				myProgressDialog = null;
				try {
					Document document = XmlUtils.analyzeHttpResponse(response,
							MidActivity.this);

					// First reply (E4302): device info is sent only when IdRxTo accepts the
					// response; otherwise this handler does nothing more.
					if (mLastStep == false) {
						IdRxTo mTo = new IdRxTo(MidActivity.this);
						if (mTo.checkR1ResponseXML(document)) {
							sendDeviceInfo(mServiceCode);
						}
					} else {
						// Second reply (device info): once it parses, the completion screen opens
						// and this activity closes, so the user cannot come back to it.
						startRequestForIdR2Complete();
						MidActivity.this.finish();
					}
				} catch (TransactionParsingException tpe) {
					tpe.printStackTrace();

					// On a parse error the activity stays open and only shows the reason, unlike
					// handleError, which logs out.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, MidActivity.this);

					dialog = new AlertDialog.Builder(MidActivity.this).setTitle(
							"").setMessage(tpe.getReasonMessage()).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).setCancelable(false).create();

					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();

					SBankConnection.treatSHTTPResponseHandlerException(e,
							MidActivity.this);

					dialog = new AlertDialog.Builder(MidActivity.this).setTitle(
							"").setMessage(e.getMessage()).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).setCancelable(false).create();

					dialog.show();
				}
			}

			@Override
			public void handleError(Throwable t) {
				// A transport failure ends the flow: the dialog is closed, the certificate login
				// is cleared and the activity finishes.
				String errMsg = SBankConnection.treatSHTTPResponseHandlerError(
						t, MidActivity.this);
				Log.e(TAG, errMsg);

				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
					myProgressDialog = null;
				}

				SBankConnection.setCertificateLoggedIn(false);

				MidActivity.this.finish();
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Codes 0 and 1 equal RESULT_CANCELED and RESULT_FIRST_USER; any other code changes
		// nothing and leaves the loading layout on screen.
		if (requestCode == 2) {
			switch (resultCode) {
				case 0:
					SBankConnection.setCertificateLoggedIn(false);

					finish();

					break;

				case 1:
					Intent marketIntent = new Intent(
							"com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");

					// The security-pass result comes back under UiStatic.REQUEST_SECURITY_PASS and
					// is handled in the branch below.
					startActivityForResult(marketIntent, UiStatic.REQUEST_SECURITY_PASS);

					break;
			}
		} else if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {

			if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {

				mLastStep = false;

				// This must run before the send below, because it sets mServiceCode to "E4302".
				// The first call receives "" and the send then uses "E4302".
				String requestXmlText = generateRequestCompleteString(mServiceCode);

				// The e-sign info is reset and then stamped with today's date and time, so the
				// text and title built for the signed send include them.
				ESignInfo.initESignInfo();
				ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
				ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());

				// A non-null SignData sends the request through the signView endpoint in
				// sendSBankXmlReqeust.
				sendSBankXmlReqeust(mServiceCode, requestXmlText,
						ESignInfo.getESignInfoText(81, -1),
						ESignInfo.getESignInfoTitle(81, -1), mXmlResponseHandler01);

			} else if (resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL) {
				// Any other result code from the security-pass screen is ignored.
				Log.e(TAG, "onActivityResult..RESULT_SECURITY_PASS_FAIL");
				SBankConnection.setCertificateLoggedIn(false);

				finish();
			}

		}
	}


	/**
	 * Builds the E4302 request from the phone number, channel kind "03" and svcTag through
	 * XmlUtils. As side effects it sets mServiceCode and clears mLastStep.
	 */
	public String generateRequestCompleteString(String serviceCode) {
		String requestXmlText = "";

		Hashtable<String, String> codeTable = new Hashtable<String, String>();

		// 휴대폰번호
		codeTable.put("휴대폰번호", ServerSideInfo.getPhoneNumber());
		codeTable.put("COM_SUBCHN_KBN", "03");
		codeTable.put("svcTag", "S_RIBE4302");

		// 전문 공통 정보 입력
		requestXmlText = XmlUtils.generateRequestString(codeTable);

		mServiceCode = "E4302";

		mLastStep = false;

		return requestXmlText;
	}

	/**
	 * Shows a loading dialog and sends the phoneInfoInsert request with device and customer
	 * details through the shared handler. It returns whether the request was enqueued; if not, it
	 * closes the dialog and shows an error.
	 */
	public boolean sendDeviceInfo(String serviceCode) {
		boolean bRequestEnqueued = false;
		// The crypto-module message is kept unless an HttpFailedException replaces it with its own
		// message.
		String errorMessage = getString(R.string.lordara_crypto_error);
		myProgressDialog = InLoadingDialog.show(MidActivity.this);

		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		// The values are joined as strings, so any getter that returns null is written as the text
		// "null".
		StringBuffer xmlData = new StringBuffer("");
		xmlData.append("<REQUEST task='sfg.sphone.task.sbank.Sbank_info' action='phoneInfoInsert'>");
		xmlData.append("<SBANK_SVC_CODE value = '" + serviceCode + "'/>");

		xmlData.append("<SBANK_CUSNO value = '"
				+ ServerSideInfo.getCostomerNo() + "'/>");
		xmlData.append("<SBANK_RRNO value = '"
				+ ServerSideInfo.getJuminNumber() + "'/>");
		xmlData.append("<SBANK_SBANKVER value = '03 3.6.3'/>");
		xmlData.append("<SBANK_PHONE_OS value = '" + Build.VERSION.RELEASE
				+ "'/>");
		xmlData.append("<SBANK_PHONE_NO value='" + mgr.getLine1Number() + "'/>");
		xmlData.append("<SBANK_PHONE_COM value = '"
				+ mgr.getNetworkOperatorName() + "'/>");
		xmlData.append("<SBANK_PHONE_MODEL value = '" + android.os.Build.DEVICE
				+ "'/>");
		xmlData.append("<SBANK_UID1 value = '" + mgr.getDeviceId() + "'/>");
		xmlData.append("<SBANK_MAC1 value='" + wifiInfo.getMacAddress() + "'/>");
		xmlData.append("<COM_SUBCHN_KBN value= '03'/>");
		xmlData.append("</REQUEST>");

		Log.e("MidActivity", "DEVICE : " + serviceCode);

		// 마지막 단계 분기문
		mLastStep = true;

		// mLastStep is already true at this point, so the handler treats the reply as final; it
		// stays true even when enqueuing fails.
		try {
			bRequestEnqueued = SBankConnection.executeRequest(this,
					xmlData.toString(),
					"/common/smt/jsp/callSmtPhoneInfo.jsp?", mXmlResponseHandler01,
					null);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getLocalizedMessage());
			errorMessage = e.getMessage();
		}

		// A false return without an exception shows the default crypto-module message.
		if (bRequestEnqueued == false) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;

			dialog = new AlertDialog.Builder(MidActivity.this)
					.setTitle("").setMessage(errorMessage)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).setCancelable(false).create();

			dialog.show();
		}
		return bRequestEnqueued;

	}

	/**
	 * Picks the signed endpoint when SignData is non-null and the plain endpoint otherwise,
	 * passing serviceCode after "serviceCode=". An HttpFailedException shows its own message and
	 * returns; any other failure ends in the generic crypto-module dialog.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText,
	                                String SignData, String SignTitle,
	                                SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "serviceCode: " + serviceCode);

		boolean bRequestEnqueued = false;

		// While a loading dialog is showing, no send happens, bRequestEnqueued stays false and the
		// error dialog below is shown.
		if (myProgressDialog == null) {
			try {
				if (SignData != null)
					bRequestEnqueued = SBankConnection
							.executeRequest(
									this,
									requestXmlText,
									"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
									xmlReponseHandler, SignData, SignTitle, serviceCode);
				else
					bRequestEnqueued = SBankConnection
							.executeRequest(
									this,
									requestXmlText,
									"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
									xmlReponseHandler, serviceCode);
			} catch (HttpFailedException hfe) {
				hfe.printStackTrace();

				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;

				dialog = new AlertDialog.Builder(MidActivity.this)
						.setTitle("").setMessage(hfe.getMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								}).setCancelable(false).create();

				dialog.show();
				return;
			} catch (Exception e) {
				e.printStackTrace();

				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;
			}
		}

		// Reached after a refused send or any exception above but HttpFailedException. Dismisses
		// whatever loading dialog remains.
		if (bRequestEnqueued == false) {

			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;

			dialog = new AlertDialog.Builder(MidActivity.this)
					.setTitle("").setMessage(
							getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).setCancelable(false).create();

			dialog.show();
		}
	}

	/**
	 * Starts the completion screen by its action without asking for a result; the caller finishes
	 * this activity right after.
	 */
	public void startRequestForIdR2Complete() {
		Intent SImageDisplayIntent = new Intent(
				"com.selrilia.sbanking.intent.action.ACTION_R2_COMPLETE_VIEW");

		startActivity(SImageDisplayIntent);
	}

}
