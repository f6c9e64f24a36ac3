/*
 * Runs a certificate-renewal flow in several steps, each step driven by the server reply to the
 * one before it. The confirm view sends a CERTINFO request, and the reply is checked for the
 * expected issuer and policy OID. The edit view then collects an ID number, an account and a
 * keypad-encrypted password and sends a C2090 or C2096 request. That reply is turned into a C1301
 * request, whose reply is passed to another activity. A result code of 300 from that activity
 * launches the PKI plugin. The shared field telegramInfo records which request is outstanding, so
 * it must be set before each send, because the single response handler branches on it.
 */
package com.selrilia.sbanking.ui.id_ig;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lordara.android.sfilter.client.SHTTPCommunicator;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IgContentView extends NSHCKeyPadView {
	private String telegramInfo = null;
	private String servicePath = null;
	private String cryptCode = null;
	private String dummyCode = null;
	private String viewType = null;
	private InLoadingDialog mProgressDialog;

	/**
	 * Handles every reply in this activity, and chooses its branch by telegramInfo rather than by
	 * the content of the reply. Each path that ends the exchange dismisses mProgressDialog and
	 * sets it to null, so a later path never dismisses it twice.
	 */
	private SHTTPResponseHandler responseHander = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			super.handleResponse(response);

			try {
				Document xmlDoc = XmlUtils.analyzeHttpResponse(response,
						IgContentView.this);

				if (telegramInfo.equals("CERTINFO")) {
					setIg2EditView();

					// A missing key gives null here, and the following toUpperCase or equals call
					// then throws into the generic Exception catch below.
					Hashtable<String, String> reqTable = getDocInfo(xmlDoc);

					String signType = reqTable.get("인증서OID");
					String yessignInfo = reqTable.get("발급자DN정보");

					// Only yessign certificates with the expected policy OID are accepted
					if (yessignInfo.toUpperCase().indexOf("YESSIGN") <= 0
							|| !signType.equals("1.2.410.200005.1.1.4")) {
						dialog = new AlertDialog.Builder(IgContentView.this)
								.setTitle("")
								.setMessage(R.string.ig1_err_ment)
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												finish();
											}
										}).setCancelable(false).create();
						dialog.show();
					}
				} else if (telegramInfo.equals("C2090")
						|| telegramInfo.equals("C2096")) {
					telegramInfo = null;
					String requestXml = generateRequestXmlC1301(xmlDoc);
					excuteRequest(IgContentView.this, requestXml);
				} else if (telegramInfo.equals("C1301")) {
					// The flattened reply is passed to the edit activity under request code 2.
					// onActivityResult handles code 2 by renewing the certificate on 300 or
					// finishing on RESULT_ERROR_FINISH.
					Hashtable<String, String> reqTable = getDocInfo(xmlDoc);
					Intent i = new Intent(
							"com.selrilia.sbanking.intent.action.ACTION_NB1_EDIT_VIEW");
					i.putExtra("C1301", reqTable);
					i.putExtra("CODE", "C1301");
					startActivityForResult(i, 2);

					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getLocalizedMessage());
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe, IgContentView.this);

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				dialog = new AlertDialog.Builder(IgContentView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// On a verification or C1301 failure only the password box
										// is cleared, so the user can retry. A failure on the
										// certificate check closes the activity.
										if (telegramInfo.equals("C2090")
												|| telegramInfo.equals("C2096")
												|| telegramInfo.equals("C1301")) {
											EditText pwEdit = (EditText) findViewById(R.id.ig2_pwd_edit);
											pwEdit.setText("");
										} else if (telegramInfo.equals("CERTINFO")) {
											finish();
										}
									}
								}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				SBankConnection.treatSHTTPResponseHandlerException(e,
						IgContentView.this);

				dialog = new AlertDialog.Builder(IgContentView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								}).setCancelable(false).create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable error) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			String errValue = SBankConnection.treatSHTTPResponseHandlerError(
					error, IgContentView.this);
			Log.e(TAG, errValue);
			setIg1ConfirmView();
			super.handleError(error);
		}
	};

	/**
	 * Returns false when HttpFailedException is caught. The failure is logged, the loading dialog
	 * is dismissed and a message is shown.
	 */
	private boolean excuteRequest(Context context, String requestXml) {
		boolean result = false;

		try {
			result = SBankConnection.executeRequest(context, requestXml,
					servicePath, responseHander, telegramInfo);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getLocalizedMessage());

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(IgContentView.this)
					.setTitle("")
					.setMessage(e.getLocalizedMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
		}

		return result;
	}

	// Escapes user input placed inside an XML attribute value
	private static String escapeXml(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * The log tag shared by every Log call in this class.
	 */
	String TAG = "Ie1ListView";

	private final int IE1_1_YESSIGN = 0;
	private final int IE1_1_ECOMM = 1;
	private final int IE1_1_SERVICE = 2;
	private final int ACCOUNT_PWD = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setIg1ConfirmView();
	}

	/**
	 * Shows the introductory step and resets viewType, which onBackPressed uses to decide whether
	 * Back leaves the activity. The OK button swaps in the loading layout and sets telegramInfo to
	 * CERTINFO before sending. It passes null as the service code and calls SBankConnection
	 * directly, so an HttpFailedException is only printed.
	 */
	public void setIg1ConfirmView() {
		setContentView(R.layout.ig1_confirm_view);

		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		TextView tv = (TextView) findViewById(R.id.indicator_text);
		tv.setText("안내");

		viewType = "ig1_confirm_view";

		Button okBtn = (Button) findViewById(R.id.ig1_ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					viewType = "in_loading2_view";
					setContentView(R.layout.in_loading2_view);
					telegramInfo = "CERTINFO";
					String requestXml = "<CERTINFO_REQUEST requestMessage='CERTINFO_REQUEST' responseMessage='CERTINFO_REQUEST' serviceCode='CERTINFO_REQUEST'><COM_SUBCHN_KBN value='03'/></CERTINFO_REQUEST>";
					SBankConnection.executeRequest(IgContentView.this,
							requestXml, "/common/smt/jsp/callSmtCertServiceInitReq.jsp",
							responseHander, null);
				} catch (HttpFailedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds the input step, with the password box registered as a keypad field for 4 to 9
	 * characters. The encrypted value arrives later in cryptCode through onActivityResult.
	 */
	public void setIg2EditView() {
		viewType = "ig2_edit_view";

		setContentView(R.layout.ig2_edit_view);

		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		TextView tv = (TextView) findViewById(R.id.indicator_text);
		tv.setText("사용자 정보입력");

		viewType = "ig2_edit_view";

		EditText inputJumin = (EditText) findViewById(R.id.ig2_jumin_edit);
		EditText inputAccount = (EditText) findViewById(R.id.ig2_account_edit);
		EditText inputAccountPwd = (EditText) findViewById(R.id.ig2_pwd_edit);
		addPasswordField(inputAccountPwd, 1, "출금계좌비밀번호", 4, 9);

		Button okBtn = (Button) findViewById(R.id.ig2_ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			// Holds the message resource chosen for the latest validation failure. The constants
			// below are the codes that checkData returns, and 0 means valid.
			int errCode;

			final int NO_JUMIN = 1;
			final int INPUT_JUMIN = 2;
			final int NO_ACCOUNT = 3;
			final int INPUT_ACCOUNT = 4;

			final int NO_PWD = 5;
			final int INPUT_PWD = 6;

			@Override
			public void onClick(View v) {

				int checkData = checkData();

				if (checkData != 0) {

					switch (checkData) {

					case NO_JUMIN:
						errCode = R.string.ie2_err01;
						break;

					case INPUT_JUMIN:
						errCode = R.string.ie2_err02;
						break;

					case NO_ACCOUNT:
						errCode = R.string.ie2_err03;
						break;

					case INPUT_ACCOUNT:
						errCode = R.string.ie2_err04;
						break;

					case NO_PWD:
						errCode = R.string.ie2_err05;
						break;

					case INPUT_PWD:
						errCode = R.string.ie2_err06;
						break;
					}

					dialog = new AlertDialog.Builder(IgContentView.this)
							.setTitle("")
							.setMessage(errCode)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).setCancelable(false).create();
					dialog.show();
				} else {
					String requestXml = generateXml();

                    mProgressDialog = InLoadingDialog
                            .show(IgContentView.this);

					excuteRequest(IgContentView.this, requestXml);
				}
			}

			// Checks the fields in order and reports the first failure. The ID number must be
			// exactly 13 characters after trimming, the account at least 11, and the password text
			// exactly 4. For example, a 12-character ID returns INPUT_JUMIN before the account is
			// looked at. The password is not trimmed, so it is checked as it stands in the box.
			public int checkData() {
				String jumin = inputJumin.getText().toString().trim();
				String account = inputAccount.getText().toString().trim();
				String pwd = inputAccountPwd.getText().toString();

				if (jumin.equals("")) {
					return NO_JUMIN;
				} else if (jumin.length() != 13) {
					return INPUT_JUMIN;
				} else if (account.equals("")) {
					return NO_ACCOUNT;
				} else if (account.length() < 11) {
					return INPUT_ACCOUNT;
				} else if (pwd.length() == 0) {
					return NO_PWD;
				} else if (pwd.length() != 4) {
					return INPUT_PWD;
				} else {
					return 0;
				}
			}

			// Chooses the request by account shape. For example, "181123456789" starts with 181
			// and has 12 characters, so it uses C2096. "18012345678" has only 11 characters, so it
			// falls to C2090. The prefix comes from the untrimmed text, but the length test uses
			// the trimmed text. The password is sent as the encrypted cryptCode, not as the masked
			// dummy text shown in the box.
			public String generateXml() {
				String accountNo = inputAccount.getText().toString();
				String topNo = accountNo.substring(0, 3);
				StringBuffer requestXml = new StringBuffer("");

				// 12-digit accounts starting with 180/181 use the C2096 telegram
				if ((topNo.equals("180") || topNo.equals("181"))
						&& (accountNo.trim().length() == 12)) {
					telegramInfo = "C2096";
					servicePath = "/common/smt/jsp/callSmtCertServiceVid.jsp?serviceCode=";

					requestXml
							.append("<VID_VERIFY requestMessage=\"S_RIBC2096\" responseMessage=\"R_RIBC2096\" serviceCode=\"C2096\">");
					requestXml.append("<업무구분 value=\"2\"/>");
					requestXml.append("<계좌번호 value=\""
							+ escapeXml(inputAccount.getText().toString()) + "\"/>");
					requestXml.append("<비밀번호 value=\"<E2K_NUM="
							+ cryptCode + ">\"/>");
					requestXml.append("<증서 value=\"1\"/>");
					requestXml.append("<은행구분 value=\"1\"/>");
					requestXml.append("<실명번호 value=\""
							+ escapeXml(inputJumin.getText().toString()) + "\"/>");
					requestXml.append("<COM_SUBCHN_KBN value='03'/>");
					requestXml.append("</VID_VERIFY>");

				} else {
					telegramInfo = "C2090";
					servicePath = "/common/smt/jsp/callSmtCertServiceVid.jsp?serviceCode=";

					requestXml
							.append("<VID_VERIFY requestMessage=\"S_RIBC2090\" responseMessage=\"R_RIBC2090\" serviceCode=\"C2090\">");
					requestXml.append("<출금계좌번호 value=\""
							+ escapeXml(inputAccount.getText().toString()) + "\"/>");
					requestXml.append("<출금계좌비밀번호 value=\"<E2K_NUM="
							+ cryptCode + ">\"/>");
					requestXml.append("<실명번호 value=\""
							+ escapeXml(inputJumin.getText().toString()) + "\"/>");
					requestXml.append("<COM_SUBCHN_KBN value='03'/>");
					requestXml.append("</VID_VERIFY>");
				}

				return requestXml.toString();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 9 returns the keypad result. The encrypted value is stored for generateXml,
		// and the dummy text is shown so that checkData sees a password of the right length.
		if (resultCode == RESULT_OK) {
			if (requestCode == 9) {
				EditText inputAccountPwd = (EditText) findViewById(R.id.ig2_pwd_edit);
				cryptCode = data.getStringExtra("encdata");
				dummyCode = data.getStringExtra("dummydata");
				inputAccountPwd.setText(dummyCode);
			}
		} else if (resultCode == 300) {
			if (requestCode == 2) {
				goUpdateCert();
			}
		} else if (resultCode == UiStatic.RESULT_ERROR_FINISH) {
			if (requestCode == 2)
				finish();
		}

	}

	/**
	 * Builds the C1301 request from anywhere in the verification reply. For the account it looks
	 * first for the element name used by C2090 and falls back to the one used by C2096. If any of
	 * the three nodes is missing, valueOf is called on null and throws.
	 */
	public String generateRequestXmlC1301(Document doc) {
		StringBuffer requestXml = new StringBuffer("");
		Node customerNoNode = doc.selectSingleNode("//고객번호");
		String customerNo = customerNoNode.valueOf("@value");

		// Pads with one zero only. For example, "123456789" becomes "0123456789", but an 8-digit
		// number grows to just 9 digits.
		if (customerNo.length() < 10) {
			customerNo = "0" + customerNo;
		}

		Node accountNoNode = doc.selectSingleNode("//출금계좌번호");

		if (accountNoNode == null) {
			accountNoNode = doc.selectSingleNode("//계좌번호");
		}

		String accountNo = accountNoNode.valueOf("@value");
		Node juminNode = doc.selectSingleNode("//실명번호");
		String juminNo = juminNode.valueOf("@value");
		telegramInfo = "C1301";
		// Sets telegramInfo and servicePath before returning, so the caller's excuteRequest sends
		// to this path with this code.
		servicePath = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=";

		requestXml
				.append("<S_RIBC1301 requestMessage=\"S_RIBC1301\" responseMessage=\"R_RIBC1301\" serviceCode=\"C1301\">");
		requestXml.append("<출금계좌번호 value=\""
				+ accountNo.replaceAll("-", "") + "\"/>");
		requestXml.append("<고객번호 value=\"" + customerNo + "\"/>");
		requestXml.append("<실명번호 value=\"" + juminNo.replaceAll("-", "")
				+ "\"/>");
		requestXml.append("<정책코드 value=\"04\"/>");
		requestXml.append("<COM_SUBCHN_KBN value='03'/>");
		requestXml.append("</S_RIBC1301>");

		return requestXml.toString();
	}

	/**
	 * Flattens the root's direct children into element name and value-attribute pairs. Deeper
	 * elements are skipped. If a name repeats, the later element replaces the earlier one, because
	 * put overwrites existing keys.
	 */
	public Hashtable<String, String> getDocInfo(Document xmlResponseText) {

		Hashtable<String, String> resultTable = new Hashtable<String, String>();
		Element root = xmlResponseText.getRootElement();
		Node node;

		// The update clause runs after each body step, so every node is stored right after it is
		// read.
		for (Iterator i = root.elementIterator(); i.hasNext(); resultTable.put(
				node.getName(), node.valueOf("@value")))
			node = (Node) i.next();

		return resultTable;
	}

	/**
	 * Asks the PKI plugin to renew a yessign certificate over CMP. The CA host and port can be
	 * overridden by system properties, and otherwise their defaults depend on whether the real
	 * server address is in use. The activity finishes right after handing off the request, without
	 * waiting for a result.
	 */
	public void goUpdateCert() {
		Intent svcAppIntent = new Intent();

		svcAppIntent.putExtra("Param", "CMP");
		svcAppIntent.putExtra("ActionType", "Plugin");
		svcAppIntent.putExtra("CMPAction", "UpdateCertificate");

		HashMap urlPolicyMap = new HashMap();
		urlPolicyMap.put("CAName", "yessign");
		urlPolicyMap
				.put("CMPServerAddr", System.getProperty("sbanking.ca.host",
						SBankConnection.isSBankServerAddressReal() ? "203.0.113.71"
								: "203.0.113.234"));
		urlPolicyMap.put("CMPServerPort", System.getProperty("sbanking.ca.port", "4512"));
		urlPolicyMap.put("CertInitMode", "0");
		svcAppIntent.putExtra("UrlPolicyMap", urlPolicyMap);

		SHTTPCommunicator exec = new SHTTPCommunicator(this);
		exec.executePlugin(HttpHost.create(SBankConnection
				.getSBankServerAddress()), "AndroidPKIPlugin", svcAppIntent);

		finish();
	}

	/**
	 * Back from the input step returns to the confirm step. Any other view leaves the activity.
	 */
	@Override
	public void onBackPressed() {
		if (viewType.equals("ig2_edit_view")) {
			setIg1ConfirmView();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try{
			Thread.sleep(1000);
			
			if(viewType.equals("in_loading2_view")){
			}
		}catch(Exception e){
			Log.e(TAG, e.getLocalizedMessage());
		}
		Log.e(TAG, "RESUME!!");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.e(TAG, "PAUSE!!");
	}

}
