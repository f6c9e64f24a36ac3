/*
 * Runs a certificate registration or release flow as a chain of server requests, with telegramInfo
 * naming the current stage so the one shared responseHander knows how to read each reply. onCreate
 * sends A0010, and its reply (or a reason-800 failure) leads to a CERTINFO request, whose reply
 * fills certTable, oid and certDN and shows the input form. The form's OK button validates input
 * and sends C2090 or C2096. generateXml(Hashtable) turns that reply into a C1401 or C1411 request,
 * or into a dialog that closes the activity. The C1401/C1411 reply opens the next screen for a
 * result, and onActivityResult ends with a completion dialog or closes.
 */
package com.selrilia.sbanking.ui.id_ii;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

public class IiContentView extends NSHCKeyPadView {
	/**
	 * Filled from the CERTINFO reply together with oid; generateXml(Hashtable) and the C1401/C1411
	 * reply read both, so they stay null until that reply has arrived.
	 */
	private String certDN;
	private String oid;
	/**
	 * Stage marker read by every branch of responseHander; each request is preceded by setting it
	 * to the stage whose reply is expected next.
	 */
	private String telegramInfo = null;
	private String servicePath = null;
	private String cryptCode = null;
	private String dummyCode = null;
	/**
	 * Becomes "1" only when the A0010 reply parses without error; the registration branch of
	 * generateXml(Hashtable) then stops with an "already registered" dialog instead of sending a
	 * request.
	 */
	private String regCert = "0";
	private String viewType = null;
	private Spinner processType = null;
	/**
	 * Child-name to value map of the CERTINFO reply, kept so the C1401/C1411 reply can copy issuer
	 * DN, certificate info and serial number into the next screen's intent.
	 */
	private Hashtable<String, String> certTable = null;
	/**
	 * Set when the OK button sends a request; each path that ends a request dismisses it and nulls
	 * the field, so a later path skips the dismiss.
	 */
	private InLoadingDialog mProgressDialog;

	/**
	 * Replies are dispatched on telegramInfo, which each send sets beforehand; a branch that sends
	 * again sets the next stage before calling executeRequest.
	 */
	private SHTTPResponseHandler responseHander = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			super.handleResponse(response);
			Document responseXmlDocument;
			try {
				responseXmlDocument = XmlUtils.analyzeHttpResponse(response,
						IiContentView.this);
				// A0010 succeeded: regCert is marked and the stage moves to CERTINFO before the
				// certificate info request goes out, so its reply lands in the next branch.
				if (telegramInfo.equals("A0010")) {
					regCert = "1";
					telegramInfo = "CERTINFO";
					String reqXmlText = "<CERTINFO_REQUEST requestMessage='CERTINFO_REQUEST' responseMessage='CERTINFO_REQUEST' serviceCode='CERTINFO_REQUEST'>"
							+ "<COM_SUBCHN_KBN value='03'/>"
							+ "</CERTINFO_REQUEST>";
					SBankConnection.executeRequest(IiContentView.this,
							reqXmlText, "/common/smt/jsp/callSmtCertServiceReq.jsp",
							responseHander, null);

				} else if (telegramInfo.equals("CERTINFO")) {
					// The form is shown before certTable is read, so the OK button exists even if
					// the reply lacks the expected children; oid and certDN are then taken from
					// the table.
					setIi1EditView();
					certTable = getDocInfo(responseXmlDocument);
					oid = certTable.get("인증서OID");
					certDN = certTable.get("발급자DN정보");
				} else if (telegramInfo.equals("C2090")
						|| telegramInfo.equals("C2096")) {
					// Cleared before generateXml runs; that method sets it to C1401 or C1411 only
					// when it builds a request, and otherwise returns an empty string after
					// showing a dialog, so nothing is sent and telegramInfo stays null.
					telegramInfo = null;
					String requestXml = generateXml(getDocInfo(responseXmlDocument));
					Log.e(TAG, "SEND : " + requestXml.length());
					if (!requestXml.trim().equals("")) {
						// The C1401/C1411 request uses a different service path from the
						// C2090/C2096 one; excuteRequest sends servicePath as it stands.
						servicePath = "/common/smt/jsp/callSmtCertServiceVid.jsp?serviceCode=";
						excuteRequest(IiContentView.this, requestXml);
					}
				} else if (telegramInfo.equals("C1401")
						|| telegramInfo.equals("C1411")) {
					// The verification reply is passed on whole under the "C1401" extra, with
					// issuer DN and certificate info copied from certTable.
					Hashtable<String, String> resultTable = getDocInfo(responseXmlDocument);
					Intent intent = new Intent(
							"com.selrilia.sbanking.intent.action.ACTION_II2_EDIT_VIEW");
					intent.putExtra("C1401", resultTable);
					intent.putExtra("발급자DN정보", certTable.get("발급자DN정보"));
					intent.putExtra("인증서정보", certTable.get("인증서정보"));
					// The serial-number key depends on the issuer found in the DN at a position
					// after index 0: that issuer gets the plain serial plus type=true, any other
					// issuer the "16" variant.
					if (certDN.toUpperCase().indexOf("YESSIGN") > 0) {
						intent.putExtra("인증서일련번호", certTable.get("인증서일련번호"));
						intent.putExtra("type", true);
					} else {
						intent.putExtra("인증서일련번호", certTable.get("인증서일련번호16"));
					}
					// Request code 2 is the one onActivityResult checks for result codes 300 and
					// RESULT_ERROR_FINISH.
					startActivityForResult(intent, 2);
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}

			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getLocalizedMessage());
				// An A0010 failure with reason code 800 does not stop the flow: after the usual
				// handling it still asks for certificate info, but with an empty CERTINFO_REQUEST
				// body, and regCert stays "0".
				if (telegramInfo.equals("A0010")
						&& tpe.getReasonCode().equals("800")) {
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, IiContentView.this);
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					String reqXmlText1 = "<CERTINFO_REQUEST requestMessage='CERTINFO_REQUEST' responseMessage='CERTINFO_REQUEST' serviceCode='CERTINFO_REQUEST'></CERTINFO_REQUEST>";
					telegramInfo = "CERTINFO";
					try {
						SBankConnection.executeRequest(IiContentView.this, reqXmlText1,
								"/common/smt/jsp/callSmtCertServiceReq.jsp",
								responseHander, null);
					} catch (HttpFailedException e1) {
						Log.e(TAG, e1.getLocalizedMessage());
					}
				} else {
					// Any other parse failure shows the server's reason message; what the OK
					// button does depends on the stage current when it is pressed.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, IiContentView.this);

					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					dialog = new AlertDialog.Builder(IiContentView.this)
							.setTitle("").setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											// In a C stage the password field is cleared so the
											// user can retry from the form; in A0010 the activity
											// closes because the form was never shown.
											if (telegramInfo.equals("C2090")
													|| telegramInfo.equals("C2096")
													|| telegramInfo.equals("C1401")
													|| telegramInfo.equals("C1411")) {
												EditText inputText = (EditText) findViewById(R.id.ii1_pwd_edit);
												inputText.setText("");
											} else if (telegramInfo.equals("A0010")) {
												IiContentView.this.finish();
											}
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// Other exceptions dismiss the progress dialog, go through the shared handler and
				// show the exception message; the OK button only closes the dialog, leaving the
				// current screen as it is.
				SBankConnection.treatSHTTPResponseHandlerException(e, IiContentView.this);

				dialog = new AlertDialog.Builder(IiContentView.this)
						.setTitle("").setMessage(e.getMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setCancelable(false).create();
				dialog.show();
			}
		}

		// Transport errors end the activity at any stage, after the progress dialog is dismissed
		// and the handled error text is logged.
		public void handleError(Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(
					th, IiContentView.this);
			Log.e(TAG, errValue);
			IiContentView.this.finish();
			super.handleError(th);
		}
	};

	/**
	 * HttpFailedException is logged, the loading dialog is dismissed, and the method returns false. Set servicePath and
	 * telegramInfo first, because both are sent as they stand.
	 */
	private boolean excuteRequest(Context context, String reqXmlText){
		boolean retResult=false;
		try {
			retResult = SBankConnection.executeRequest(context, reqXmlText, servicePath,
					responseHander, telegramInfo);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getLocalizedMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
		return retResult;
	}

	// 사용자 입력값을 XML 속성값으로 넣기 전에 특수문자를 이스케이프
	private static String escapeXml(String value) {
		// "&" must be replaced first, or the "&" in entities added by the later replacements would
		// be escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Log tag used by every message this activity writes.
	 */
	String TAG = "Ie1ListView";
	/**
	 * Spinner position 0; generateXml(Hashtable) and onActivityResult both map it to type "01" and
	 * any other position to "02".
	 */
	final private int IE1_1_YESSIGN = 0;
	final private int IE1_1_ECOMM = 1;
	final private int IE1_1_SERVICE = 2;
	final private int ACCOUNT_PWD = 10;

	/**
	 * Starts on the loading layout and sends A0010 at once; the form appears only when the
	 * CERTINFO reply arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		viewType = "in_loading2_view";
		setContentView(R.layout.in_loading2_view);

		String reqXmlText = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'>"
				+ "<프록시서버PORT value=\"3630\"/>"
				+ "<COM_SUBCHN_KBN value=\"03\"/>"
				+ "</S_RIBA0010>";

		try {
			// Set before sending because the reply may be handled as soon as it arrives, and the
			// handler branches on this value.
			telegramInfo = "A0010";
			SBankConnection.executeRequest(this, reqXmlText,
					"/common/smt/jsp/callSmtLoginService.jsp?serviceCode=", responseHander,
					"A0010");
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}

	/**
	 * Called from the CERTINFO reply; replaces the loading layout with the input form and wires
	 * its controls, so findViewById calls for the ii1 views only work after this.
	 */
	public void setIi1EditView() {
		setContentView(R.layout.ii1_edit_view);
		viewType = "ii1_edit_view";
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView) findViewById(R.id.indicator_text)).setText("사용자 정보입력");

		// 콤보...
		processType = (Spinner) findViewById(R.id.ii1_selector);
		// Spinner choices come from the ii1_array resource; the selected position decides register
		// versus release later.
		String[] items04 = getResources().getStringArray(
				R.array.ii1_array);
		ArrayAdapter<String> adaptor04 = new ArrayAdapter<String>(this,
				R.layout.custom_spinner_item01, items04);
		processType.setAdapter(adaptor04);

		final EditText inputJumin = (EditText) findViewById(R.id.ii1_jumin_edit);
		final EditText inputAccount = (EditText) findViewById(R.id.ii1_account_edit);
		final EditText inputAccountPwd = (EditText) findViewById(R.id.ii1_pwd_edit);

		// onActivityResult's request-code-9 branch fills this field and sets cryptCode, which the
		// request builders embed instead of the field text.
		addPasswordField(inputAccountPwd, 1, "출금계좌비밀번호", 4, 9);
		Button okBtn = (Button) findViewById(R.id.ii1_ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			// Holds the message id for the last validation failure; each nonzero result from
			// checkData sets it before the dialog is built.
			int errCode;
			final int NO_JUMIN = 1;
			final int INPUT_JUMIN = 2;
			final int NO_ACCOUNT = 3;
			final int INPUT_ACCOUNT = 4;
			final int NO_PWD = 5;
			final int INPUT_PWD = 6;

			@Override
			public void onClick(View v) {
				int result = checkData();
				if (result != 0) {
					switch (result) {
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
					default:
						break;
					}
					dialog = new AlertDialog.Builder(IiContentView.this)
							.setTitle("")
							.setMessage(errCode)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
										}
									}).setCancelable(false).create();
					dialog.show();
				} else {
					String requestXml = generateXml();
					mProgressDialog = InLoadingDialog.show(IiContentView.this);
					excuteRequest(IiContentView.this, requestXml);
				}
			}

			// Returns the first failing check in order: empty ID, ID not 13 characters, empty
			// account, account under 11 characters, empty password, password not 4 characters. For
			// example, a 13-character ID with account "1234567890" returns INPUT_ACCOUNT (4),
			// because the account has only 10 characters.
			public int checkData() {
				String jumin = inputJumin.getText().toString().trim();
				String account = inputAccount.getText().toString().trim();
				// The password is not trimmed, so its length is that of the text the field holds,
				// such as the dummy text set by onActivityResult.
				String pwd = inputAccountPwd.getText().toString();
				if (jumin.equals("")) {
					return NO_JUMIN;
				} else if (jumin.length() != 13) {
					// 주민번호 길이 검사
					return INPUT_JUMIN;
				} else if (account.equals("")) {
					return NO_ACCOUNT;
				} else if (account.length() < 11) {
					// 계좌번호 길이
					return INPUT_ACCOUNT;
				} else if (pwd.length() == 0) {
					return NO_PWD;
				} else if (pwd.length() != 4) {
					return INPUT_PWD;
				}

				return 0;
			}

			// Builds C2096 for accounts starting 180 or 181 whose trimmed length is 12, and C2090
			// for all others. For example, "180123456789" (12 characters) gives C2096, while
			// "1801234567890" (13) gives C2090. Each branch also sets telegramInfo and
			// servicePath, which excuteRequest sends.
			public String generateXml() {
				String accountNo = inputAccount.getText().toString();
				// checkData has already required at least 11 characters after trimming, so the
				// untrimmed text is long enough for this substring.
				String topNo = accountNo.substring(0, 3);
				StringBuffer requestXml = new StringBuffer("");

				if ((topNo.equals("180") || topNo.equals("181"))
						&& accountNo.trim().length() == 12) {

					telegramInfo = "C2096";
					servicePath = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=";
					requestXml
							.append("<S_RIBC2096 requestMessage=\"S_RIBC2096\" responseMessage=\"R_RIBC2096\" serviceCode=\"C2096\">")
							.append("<업무구분 value=\"2\"/>")
							.append("<계좌번호 value=\""
									+ escapeXml(inputAccount.getText().toString())
									+ "\"/>")
							.append("<비밀번호 value=\"<E2K_NUM="
									+ cryptCode
									+ ">\"/>")
							.append("<증서 value=\"1\"/>")
							.append("<은행구분 value=\"1\"/>")
							.append("<실명번호 value=\""
									+ escapeXml(inputJumin.getText().toString())
									+ "\"/>")
							.append("<COM_SUBCHN_KBN value='03'/>")
							.append("</S_RIBC2096>");
				} else {
					telegramInfo = "C2090";
					servicePath = "/common/smt/jsp/callSmtCertService.jsp?serviceCode=";
					requestXml
							.append("<S_RIBC2090 requestMessage=\"S_RIBC2090\" responseMessage=\"R_RIBC2090\" serviceCode=\"C2090\">")
							.append("<출금계좌번호 value=\""
									+ escapeXml(inputAccount.getText().toString())
									+ "\"/>")
							.append("<출금계좌비밀번호 value=\"<E2K_NUM="
									+ cryptCode
									+ ">\"/>")
							.append("<실명번호 value=\""
									+ escapeXml(inputJumin.getText().toString())
									+ "\"/>")
							.append("<COM_SUBCHN_KBN value='03'/>")
							.append("</S_RIBC2090>");
				}
				return requestXml.toString();
			}
		});
	}

	/**
	 * Request code 9 with RESULT_OK stores the encrypted and dummy password values. Result 300
	 * from request 2 ends with a completion dialog, and RESULT_ERROR_FINISH from request 2 closes
	 * the activity.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 9) {
				EditText inputAccountPwd = (EditText) findViewById(R.id.ii1_pwd_edit);
				// cryptCode goes into the C2090/C2096 request; the field shows dummyCode only, and
				// that text is what checkData measures.
				cryptCode = data.getStringExtra("encdata");
				dummyCode = data.getStringExtra("dummydata");
				inputAccountPwd.setText(dummyCode);
			}
		} else if (resultCode == 300) {
			if (requestCode == 2) {
				String type;
				// The spinner still holds the choice made before the request chain, so position 0
				// gives the registration-complete message and any other position the
				// release-complete message.
				if (processType.getSelectedItemPosition() == IE1_1_YESSIGN) {
					type = "01";
				} else {
					type = "02";
				}
				// Back to the loading layout so the form is no longer shown behind the final
				// dialog; either dialog's OK closes the activity.
				setContentView(R.layout.in_loading2_view);
				if (type.equals("01")) {
					dialog = new AlertDialog.Builder(this)
							.setTitle("")
							.setMessage("타공인인증서 등록이 완료되었습니다.")
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											IiContentView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				} else {
					dialog = new AlertDialog.Builder(this)
							.setTitle("")
							.setMessage("타공인인증서 해제가 완료되었습니다.")
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											IiContentView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}

			}
		} else if (resultCode == UiStatic.RESULT_ERROR_FINISH) {
			if (requestCode == 2) {
				IiContentView.this.finish();
			}
		}

	}

	/**
	 * Flattens one level of the reply: each direct child of the root becomes an entry of its name
	 * and its value attribute. For example, a root containing two children, 고객번호 with value "7"
	 * and 실명번호 with value "x", gives {고객번호=7, 실명번호=x}.
	 */
	public Hashtable<String, String> getDocInfo(Document xmlResponseText) {
		Hashtable<String, String> resultTable = new Hashtable<String, String>();
		Element root = xmlResponseText.getRootElement();
		for (Iterator<Element> i = root.elementIterator(); i.hasNext();) {
			Node node = (Node) i.next();
			String nodeName = node.getName();
			// Children with the same name overwrite one another, so only the last one's value is
			// kept.
			resultTable.put(nodeName, node.valueOf("@value"));
		}
		return resultTable;
	}

	/**
	 * Starts the PKI plugin with a certificate-update request instead of the XML chain, then
	 * closes this activity right after handing off.
	 */
	public void goUpdateCert() {
		Intent intent = new Intent();
		intent.putExtra("ActionType", "Plugin");
		intent.putExtra("CMPAction", "UpdateCertificate");
		HashMap<String, String> urlPolicyMap = new HashMap<String, String>();
		urlPolicyMap.put("CAName", "yessign");
		// Server host and port can be overridden by the sbanking.ca.host and sbanking.ca.port
		// system properties; without them the host depends on whether the real server address is
		// configured, and the port defaults to 4512.
		urlPolicyMap
				.put("CMPServerAddr", System.getProperty("sbanking.ca.host", SBankConnection.isSBankServerAddressReal()
						? "203.0.113.71"
						: "203.0.113.234"));
		urlPolicyMap.put("CMPServerPort", System.getProperty("sbanking.ca.port", "4512"));
		intent.putExtra("UrlPolicyMap", urlPolicyMap);
		SHTTPCommunicator exec = new SHTTPCommunicator(this);
		exec.executePlugin(HttpHost.create(SBankConnection.getSBankServerAddress()),
				"AndroidPKIPlugin", intent);
		finish();
	}

	/**
	 * Uses the C2090/C2096 reply fields 고객번호 and 실명번호 to build the verification request, after
	 * checks on certDN (and regCert when registering) that can end the flow with a dialog. Returns
	 * an empty string when a dialog was shown, and that makes the caller skip sending.
	 */
	public String generateXml(Hashtable<String, String> inputTable) {
		String type;
		String sPolicy = null;
		// Type "01" means registration and "02" release; it is also sent as the 결제원업무구분 value.
		if (processType.getSelectedItemPosition() == IE1_1_YESSIGN) {
			type = "01";
		} else {
			type = "02";
		}

		StringBuffer requestXml = new StringBuffer("");
		if (type.equals("01")) { // 등록
			// Certificates whose DN carries one of the bank OU values under the checked issuers
			// get a dialog and no request, because the bank itself issued them.
			if (certDN.toUpperCase().indexOf("YESSIGN") > 0
					&& (certDN.toUpperCase().indexOf("OU=CHB") > 0 || certDN
							.toUpperCase().indexOf("OU=SHB") > 0)) {
				// 제출된 인증서가 자행에서 발급한 인증서, 타공인인증서 불필요
				dialog = new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(
								"예시은행에서 발급받은 인증서는 타공인인증서 등록없이 바로 로그인 가능합니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										IiContentView.this.finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} else if (certDN.toUpperCase().indexOf("SIGNKOREA") > 0
					&& certDN.toUpperCase().indexOf("OU=SHB") > 0) {
				// 제출된 인증서가 자행에서 발급한 인증서, 타공인인증서 불필요
				dialog = new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(
								"예시은행에서 발급받은 인증서는 타공인인증서 등록없이 바로 로그인 가능합니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										IiContentView.this.finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} else if (regCert.equals("1")) {
				dialog = new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(
								"인터넷뱅킹에 등록된 정상적인 인증서 입니다. \n\n타공인인증서 등록없이 바로 로그인 가능합니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										IiContentView.this.finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} else {
				// For the issuer checked here the policy code comes from the certificate OID, for
				// example "1.2.410.200005.1.1.2" gives "02"; any other issuer gets two spaces.
				if (certDN.toUpperCase().indexOf("YESSIGN") > 0) {
					if (oid.equals("1.2.410.200005.1.1.1")) {
						sPolicy = "01";
					} else if (oid.equals("1.2.410.200005.1.1.2")) {
						sPolicy = "02";
					} else if (oid.equals("1.2.410.200005.1.1.4")) {
						sPolicy = "04";
					} else if (oid.equals("1.2.410.200005.1.1.5")) {
						sPolicy = "05";
					}
				} else {
					sPolicy = "  ";
				}
				// The issuer decides C1401 versus C1411; both carry the same fields, and hyphens
				// are stripped from 실명번호, so "123456-1234567" is sent as "1234561234567".
				if (certDN.toUpperCase().indexOf("YESSIGN") > 0) {
					telegramInfo = "C1401";
					requestXml
							.append("<VID_VERIFY requestMessage=\"S_RIBC1401\" responseMessage=\"R_RIBC1401\" serviceCode=\"C1401\">")
							.append("<고객번호 value=\""
									+ inputTable.get("고객번호")
									+ "\"/>")
							.append("<실명번호 value=\""
									+ inputTable.get("실명번호").replaceAll("-",
											"") + "\"/>")
							.append("<정책코드 value=\""
									+ sPolicy
									+ "\"/>")
							.append("<결제원업무구분 value=\""
									+ type
									+ "\"/>")
							.append("<COM_SUBCHN_KBN value='03'/>")
							.append("</VID_VERIFY>");
				} else {
					telegramInfo = "C1411";
					requestXml
							.append("<VID_VERIFY requestMessage=\"S_RIBC1411\" responseMessage=\"R_RIBC1411\" serviceCode=\"C1411\">")
							.append("<고객번호 value=\""
									+ inputTable.get("고객번호")
									+ "\"/>")
							.append("<실명번호 value=\""
									+ inputTable.get("실명번호").replaceAll("-",
											"") + "\"/>")
							.append("<정책코드 value=\""
									+ sPolicy
									+ "\"/>")
							.append("<결제원업무구분 value=\""
									+ type
									+ "\"/>")
							.append("<COM_SUBCHN_KBN value='03'/>")
							.append("</VID_VERIFY>");
				}
			}
		} else if (type.equals("02")) { // 해제
			// Release reuses the bank-issued checks from registration, with a message asking the
			// user to retry with another institution's certificate.
			if (certDN.toUpperCase().indexOf("YESSIGN") > 0
					&& (certDN.toUpperCase().indexOf("OU=CHB") > 0 || certDN
							.toUpperCase().indexOf("OU=SHB") > 0)) {
				// 제출된 인증서가 자행에서 발급한 인증서
				dialog = new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(
								"제출하신 인증서는 예시은행에서 발급받은 공인인증서입니다.\n"
										+ "타행/타기관 공인인증서로 재시도 하시기 바랍니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										IiContentView.this.finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} else if (certDN.toUpperCase().indexOf("SIGNKOREA") > 0
					&& certDN.toUpperCase().indexOf("OU=SHB") > 0) {
				dialog = new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(
								"제출하신 인증서는 예시은행에서 발급받은 공인인증서입니다.\n"
										+ "타행/타기관 공인인증서로 재시도 하시기 바랍니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										IiContentView.this.finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} else {
				// Policy code and C1401/C1411 choice follow the same rules as in the registration
				// branch.
				if (certDN.toUpperCase().indexOf("YESSIGN") > 0) {
					if (oid.equals("1.2.410.200005.1.1.1")) {
						sPolicy = "01";
					} else if (oid.equals("1.2.410.200005.1.1.2")) {
						sPolicy = "02";
					} else if (oid.equals("1.2.410.200005.1.1.4")) {
						sPolicy = "04";
					} else if (oid.equals("1.2.410.200005.1.1.5")) {
						sPolicy = "05";
					}
				} else {
					sPolicy = "  ";
				}
				if (certDN.toUpperCase().indexOf("YESSIGN") > 0) {
					telegramInfo = "C1401";
					requestXml
							.append("<VID_VERIFY requestMessage=\"S_RIBC1401\" responseMessage=\"R_RIBC1401\" serviceCode=\"C1401\">")
							.append("<고객번호 value=\""
									+ inputTable.get("고객번호")
									+ "\"/>")
							.append("<실명번호 value=\""
									+ inputTable.get("실명번호").replaceAll("-",
											"") + "\"/>")
							.append("<정책코드 value=\""
									+ sPolicy
									+ "\"/>")
							.append("<결제원업무구분 value=\""
									+ type
									+ "\"/>")
							.append("<COM_SUBCHN_KBN value='03'/>")
							.append("</VID_VERIFY>");
				} else {
					telegramInfo = "C1411";
					requestXml
							.append("<VID_VERIFY requestMessage=\"S_RIBC1411\" responseMessage=\"R_RIBC1411\" serviceCode=\"C1411\">")
							.append("<고객번호 value=\""
									+ inputTable.get("고객번호")
									+ "\"/>")
							.append("<실명번호 value=\""
									+ inputTable.get("실명번호").replaceAll("-",
											"") + "\"/>")
							.append("<정책코드 value=\""
									+ sPolicy
									+ "\"/>")
							.append("<결제원업무구분 value=\""
									+ type
									+ "\"/>")
							.append("<COM_SUBCHN_KBN value='03'/>")
							.append("</VID_VERIFY>");
				}
			}
		}

		// Empty when a dialog branch was taken, non-empty only when telegramInfo was set to C1401
		// or C1411.
		return requestXml.toString();
	}

	/**
	 * Waits one second on resume and logs any exception from that wait instead of letting it
	 * escape.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			Thread.sleep(1000);
			viewType.equals("in_loading2_view");
		} catch (Exception e) {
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
