/*
 * Drives issuing, renewing and deleting certificates over CMP for an Android activity. _onCreate
 * reads the CMPAction extra and starts one flow. Issue and renewal show a password dialog whose
 * confirm listener checks the input, then runs the CA exchange on a worker thread, encrypts the
 * new private key under the user's password and stores it with the certificate through CertUtil.
 * Every flow ends in checkAlert, whose OK button either reopens the password dialog or calls
 * closeService. The resultMsg field carries the outcome across lifecycle callbacks: null means
 * success, and any other value is reported as an error.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.widget.LinearLayout;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.plugin.pki.RemoteBrowserController;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidLocalFileCertificateList;
import com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Name;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.pki.pkcs12.LordaraPKCS12Provider;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.PKICMP_YesSign;
import com.lordara.pkix.cmp.client.util.ParseException;
import com.lordara.pkix.cmp.client.util.URI;
import com.lordara.provider.crypto.rsa.RSAPrivateKeyImpl;
import com.lordara.provider.pkix.LordaraPKIXProvider;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.X509CertificateFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class CMPService extends LocalWebService {
	/**
	 * Password view shared by the confirm listeners and checkAlert; it is replaced each time an
	 * issue or update dialog is built, so only the most recent dialog's view is reset or queried.
	 */
	PasswordCreateView pwdView = null;
	/**
	 * Written on the worker thread by the issue and update paths, before the completion alert
	 * reads it for the owner and issuer summary.
	 */
	X509Certificate issuedCert = null;
	/**
	 * The password dialog; the confirm listener dismisses it once input is accepted, and
	 * checkAlert shows it again after a validation error.
	 */
	AlertDialog issueStartPop = null;
	/**
	 * Set from the ActionType extra only in the issue flow; it stays null for update and delete,
	 * which closeService treats like any value other than "Plugin".
	 */
	String actionType = null;
	/**
	 * Outcome sent to the host: _onCreate sets "none", success sets null, and failures set an
	 * "issue err:" text that _onDestroy and _onPause report.
	 */
	String resultMsg = null;
	String JSNAME = "SFilter_Plugin_PublicPKI";
	X509Token updateTargetToken = null;

	static {
		// Registered once when the class loads, so the later KeyStore and AlgorithmParameters
		// lookups can find these providers.
		Security.addProvider(new LordaraPKCS12Provider());
		Security.addProvider(new LordaraPKIXProvider());
	}

	public CMPService(Activity activity) {
		super(activity);

		// Logging only; any failure while reading the extra is swallowed, so construction never
		// fails here.
		try {
			Logger.debug("CMPService", "init", "UrlPolicyMap:"
					+ activity.getIntent().getSerializableExtra(
							"UrlPolicyMap"));
		} catch (Exception e) {
		}
	}

	public CMPService(Activity activity, X509Token updateTargetToken,
			boolean isCreate) {
		super(activity);
		try {
			Logger.debug("CMPService", "init", "UrlPolicyMap:"
					+ activity.getIntent().getSerializableExtra(
							"UrlPolicyMap"));
		} catch (Exception e) {
		}

		// With isCreate set, the renewal dialog opens straight from the constructor; otherwise the
		// token is kept for the UpdateCertificate branch of _onCreate.
		if (isCreate)
			createUpdateService(updateTargetToken);
		else
			this.updateTargetToken = updateTargetToken;
	}

	/**
	 * A null resultMsg means the last flow succeeded; any other value, including the "none" set in
	 * _onCreate, is reported as an error.
	 */
	public void _onDestroy() {
		if (resultMsg != null)
			notifyError(resultMsg);
		else
			notifySuccess();
	}

	public void _onPause() {
		if (pwdView != null) {
			pwdView.clearRawType();
		}

		// An error is sent here only when the pause is not part of finishing; a finishing activity
		// leaves reporting to _onDestroy.
		if (getActivity().isFinishing()) {
			Logger.debug("CMPService", "_onPause", "isFinishing true");
		} else {
			Logger.debug("CMPService", "_onPause", "isFinishing false");
			// CMP 서비스 응답 전송
			notifyError(resultMsg);
		}
	}

	public void _onCreate() {
		Intent intent = getActivity().getIntent();
		String cmpAction = intent.getStringExtra("CMPAction");
		// Starts as "none" so that leaving before any flow completes is never reported as success.
		resultMsg = "none";

		Logger.debug("CMPService", "_onCreate", "CMPAction=" + cmpAction);

		if ("IssueCertificate".equals(cmpAction))
			createIssueService();
		else if ("UpdateCertificate".equals(cmpAction)) {
			// A blank layout hides the activity's own content behind the dialogs.
			getActivity().setContentView(new LinearLayout(getActivity()));
			createUpdateService(this.updateTargetToken);
		} else if ("DeleteCertificate".equals(cmpAction))
			createDeleteService();
		else {
			Logger.error("CMPService", "onCreate", "Unknown cmp service : " + cmpAction);
			// An unknown action ends through checkAlert with no retry, so its OK button calls
			// closeService.
			checkAlert("설정오류", "알 수 없는 CMP 서비스 : " + cmpAction, false);
		}
	}

	public void _onBackPressed() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Posts to the UI thread because the worker threads in doIssue and doUpdateIssue also call
	 * this. With retrySetPwd true the OK button clears the password view and shows the password
	 * dialog again; with false it ends the flow through closeService.
	 */
	void checkAlert(final String title, final String msg,
			final boolean retrySetPwd) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
				ab.setTitle(title);
				ab.setMessage(msg);
				ab.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								// Android closes an AlertDialog when one of its buttons is
								// pressed, so the password dialog has to be shown again before the
								// user can retry.
								if (retrySetPwd) {
									pwdView.reset();
									issueStartPop.show();
								} else {
									closeService();
								}
							}
						});
				ab.setCancelable(false);
				ab.show();
			}
		});
	}

	/**
	 * In the "Plugin" action this always finishes the activity. For any other action it finishes
	 * only when resultMsg is null, and then it may send the hosting web view to SuccessURL from
	 * the UrlPolicyMap extra; on an error it does nothing.
	 */
	void closeService() {
		// 모든 발급 종료 후 처리
		if (!"Plugin".equals(actionType)) {
			// PKI 메뉴를 통한 발급일 경우 종료하면 끝
			if (resultMsg == null) {
				getActivity().finish();
				// 페이지 이동
				HashMap<String, String> map = (HashMap<String, String>) getActivity()
						.getIntent().getSerializableExtra("UrlPolicyMap");
				String pageUrl = null;
				if (map != null) {
					PolicyMap policyMap = new PolicyMap(map);
					pageUrl = policyMap.getString("SuccessURL", null);
				}

				if (pageUrl != null) {
					// The SWVID extra picks which remote browser view receives the script.
					RemoteBrowserController rcv = new RemoteBrowserController(
							getActivity(),
							getActivity().getIntent().getStringExtra("SWVID"));

					// The URL is escaped so that it cannot end the single-quoted JavaScript string
					// it is placed in.
					rcv.loadUrl("javascript:" + "location.href = '"
							+ toJavaScriptStringContent(pageUrl) + "';");
				}
			}
		} else {
			// PLUGIN 메뉴를 통한 발급일 경우 행동
			getActivity().finish();
		}
	}

	private static String toJavaScriptStringContent(String value) {
		StringBuilder sb = new StringBuilder(value.length() * 6);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				// Pads short hex to four digits; a char never exceeds 0xffff, so the hex is never
				// longer than four digits.
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	/**
	 * Removes at most one stored certificate. It then always sets resultMsg to null and calls
	 * closeService, whether or not an entry matched.
	 */
	void createDeleteService() {
		getActivity().setContentView(new LinearLayout(getActivity()));

		Intent intent = getActivity().getIntent();
		HashMap<String, String> map = (HashMap<String, String>) intent
				.getSerializableExtra("UrlPolicyMap");
		PolicyMap policyMap = new PolicyMap(map);
		String issuerOrg = policyMap.getString("CAName", null);
		String certSerialNumber = policyMap.getString("DeleteCertSerialNumber",
				null);
		X509Certificate cert = null;

		try {

			X509CertificateFactory f = new X509CertificateFactory();
			// DeleteCertSerialNumber is first parsed as encoded certificate bytes; if that fails,
			// cert stays null and the issuer and serial match below is used instead.
			cert = (X509Certificate) f
					.engineGenerateCertificate(new ByteArrayInputStream(
							certSerialNumber.getBytes()));
		} catch (Exception e) {
		}

		// get all certs from device
		CertificateEntry[] list = new AndroidLocalFileCertificateList(
				CertUtil.getNPKIParentPath()).getList();

		if (issuerOrg != null && certSerialNumber != null && list != null || list.length > 0) {
			// The loop stops at the first matching entry, so only one certificate is ever removed.
			for (int i = 0; i < list.length; i++) {

				CertificateEntry ce = list[i];
				X509Certificate deviceCert = ce.getCertificate();
				// With a parsed certificate, an entry matches only when subject, issuer and serial
				// number are all equal.
				if (cert != null) {
					if (cert.getSubjectDN().equals(deviceCert.getSubjectDN())
							&& cert.getIssuerDN().equals(
									deviceCert.getIssuerDN())
							&& cert.getSerialNumber().equals(
									deviceCert.getSerialNumber())) {
						ce.removeEntry();
						Logger.debug("CMPService", "DeleteCertificate(CertMatch)", "Entry removed : "
										+ CertUtil
												.getSimpleSubjectDN(deviceCert));
						break;
					}
				} else {
					// the attribute name O has no OID here (blank OID dictionary): by OID
					String dn = ((Name) deviceCert.getIssuerDN()).get("2.5.4.10")[0];

					// Fallback match: the issuer's organization value must contain CAName,
					// ignoring case, and the serial must equal DeleteCertSerialNumber read as hex.
					// For example, "1A2B" matches serial 6699.
					if (dn != null
							&& dn.toLowerCase().indexOf(issuerOrg.toLowerCase()) != -1) {
						BigInteger deviceCertSerialNumber = deviceCert
								.getSerialNumber();
						BigInteger selectedSerialNumber = new BigInteger(
								certSerialNumber, 16);

						if (deviceCertSerialNumber
								.equals(selectedSerialNumber)) {
							ce.removeEntry();
							Logger.debug("CMPService", "DeleteCertificate", "Entry removed : "
											+ CertUtil
													.getSimpleSubjectDN(deviceCert));
							break;
						}
					}
				}
			}
		}
		resultMsg = null;
		closeService();
	}

	/**
	 * Shows the password dialog for a new certificate; all the work after the confirm button runs
	 * inside the listener below.
	 */
	void createIssueService() {
		// Hide view
		getActivity().setContentView(new LinearLayout(getActivity()));

		// 발급 실행 전 인증서 비밀번호 입력하는 팝업 띄운다
		actionType = getActivity().getIntent().getStringExtra("ActionType");

		AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
		ab.setTitle("인증서 암호 입력");
		ab.setMessage("발급될 인증서의 암호를 입력하여 주십시오");

		OnClickListener confirmClickListener = new OnClickListener() {
			// Guards against double taps. It is set under the lock on the first click and cleared
			// on every path that lets the user try again, including the finally block of doIssue.
			boolean oneClickProcess = false;
			ProgressDialog dlgProgress = null;

			public void onClick(DialogInterface dialog, int which) {
				synchronized (this) {
					if (oneClickProcess)
						return;

					oneClickProcess = true;
				}

				// Failures are only printed; onClick never rethrows to the dialog.
				try {
					doClickProcess();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}

			void doClickProcess() {
				// The codes match the messages below: 0 means no password entered, -2 means the
				// confirmation differs, -4 means shorter than eight characters, -3 means no
				// non-digit character, and 1 means accepted.
				int passwordResult = pwdView.getInputResult();
				if (passwordResult == 0) {
					checkAlert("암호 입력", "인증서 암호를 입력하여 주십시오", true);
					oneClickProcess = false;
					return;
				} else if (passwordResult == -2) {
					checkAlert("암호 설정 실패",
							"새로운 인증서 암호 '암호설정'과 '설정확인'값이 동일하지 않습니다", true);
					oneClickProcess = false;
					return;
				} else if (passwordResult == -4) {
					checkAlert("암호 설정 실패", "인증서 암호는 최소 8자리 이상이어야 합니다",
							true);
					oneClickProcess = false;
					return;
				} else if (passwordResult == -3) {
					checkAlert("암호 설정 실패",
							"인증서 암호는 숫자를 제외한 문자가 하나 이상 포함되어야 합니다", true);
					oneClickProcess = false;
					return;
				} else if (passwordResult == 1) {
					// Once input is accepted, the password dialog closes, a spinner shows, and the
					// CA exchange runs on its own thread so network work does not block the UI
					// thread.
					issueStartPop.dismiss();

					dlgProgress = new ProgressDialog(getActivity());
					dlgProgress.setMessage("발급중..");
					dlgProgress.setIndeterminate(true);
					dlgProgress.setCancelable(true);
					dlgProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dlgProgress.show();

					// 인증서 생성을 위한 쓰레드 실행
					Thread issueThread = new Thread() {
						public void run() {
							doIssue();
						}
					};
					issueThread.start();
				} else {
					// Unknown result code
					oneClickProcess = false;
				}
			}

			// Runs on the worker thread. It reads the CA name, server address and port, reference
			// id and auth code from the UrlPolicyMap extra. It then either stores a result the
			// intent already carries or issues a certificate through issueCertificate.
			void doIssue() {
				Intent intent = getActivity().getIntent();
				HashMap<String, String> map = (HashMap<String, String>) intent
						.getSerializableExtra("UrlPolicyMap");
				PolicyMap policyMap = new PolicyMap(map);
				String caName = policyMap.getString("CAName", null);
				String gpkiUrl = policyMap.getString("CMPServerAddr", null);
				String gpkiPortS = policyMap.getString("CMPServerPort", null);
				String refNum = policyMap.getString("IssueRefID", null);
				String authCode = policyMap.getString("IssuePassword", null);
				String package_name = policyMap.getString("Package", null);

				try {
					// A matching Package value forces the third CA type handled in
					// issueCertificate, whatever CAName says.
					if ("LORDARA".equalsIgnoreCase(package_name)) {
						caName = "INITECHCA";
					}

					// A flag of 1 means the intent already holds the issued certificate and the
					// raw private key bytes, so no CA request is made here.
					if (intent.getIntExtra("INICACMP_RESULT_FLAG", -1) == 1) {
						// ini cmp 성공

						byte[] certcb = intent.getByteArrayExtra("INICACMP_RESULT_CERTIFICATE");
						byte[] keycb = intent.getByteArrayExtra("INICACMP_RESULT_PRIVATEKEY");
						intent.putExtra("INICACMP_RESULT_FLAG", 1);
						intent.putExtra("INICACMP_RESULT_MESSAGE", "OK");

						RSAPrivateKeyImpl rpk = new RSAPrivateKeyImpl(keycb);

						PrivateKeyInfo pkcs8 = new PrivateKeyInfo(rpk);
						// The key is wrapped the same way as in issueCertificate: PKCS#8,
						// encrypted under the user's new password with a random 8-byte salt and
						// 2048 iterations.
						PBEKeySpec keySpec = new PBEKeySpec(pwdView.getNewPassword());
						AlgorithmID aid = new AlgorithmID(new String("1.2.410.200004.1.15"));

						AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");

						SecureRandom sr;
						try {
							// Falls back to the default SecureRandom only when the provider is
							// missing; an unknown algorithm still throws and reaches the catch
							// blocks below.
							sr = SecureRandom.getInstance("X9.17", "Lordara");
						} catch (NoSuchProviderException e) {
							// the provider named "Lordara" has a blank (hidden) name here and is never found
							sr = new SecureRandom();
						}

						byte[] salt = new byte[8];
						sr.nextBytes(salt);
						params.init(new PBEParameterSpec(salt, 2048));
						aid.setParameter(params.getEncoded());

						EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(pkcs8, keySpec, aid);

						// issuedCert must be set before the summary lines below read it.
						issuedCert  = new X509CertImpl(certcb);
						CertUtil.storeX509EntrySet(issuedCert, epki);
					} else {
						// The port string is parsed here, so a missing or non-numeric
						// CMPServerPort ends up in the NumberFormatException catch.
						issueCertificate(pwdView.getNewPassword(), caName,
								gpkiUrl, Integer.parseInt(gpkiPortS), refNum,
								authCode);
					}

					String summary = CertUtil.getSimpleSubjectDN(issuedCert);
					// info[0], info[1] and info[2] fill the issuer, the category and the bracketed
					// detail of the completion message.
					String info[] = CertUtil.getKRPolicyStringArray(issuedCert);

					// Cleared only after issuing and storing have both succeeded, so _onDestroy
					// reports success.
					resultMsg = null;
					checkAlert("발급완료", "인증서 발급을 완료하였습니다\n\n소유자 : " + summary
							+ "\n발급자 : " + info[0] + "\n구분 : " + info[1] + "["
							+ info[2] + "]", false);
				} catch (InvalidKeyException e) {
					// Each numbered message identifies which exception type ended the issue. Every
					// branch records the exception text in resultMsg and closes the flow with no
					// retry.
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(1)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (NumberFormatException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(2)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (KeyStoreException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(3)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (NoSuchProviderException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(4)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(5)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (CertificateException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(6)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (UnrecoverableKeyException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(7)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (ASN1Exception e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(8)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (InvalidParameterSpecException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(9)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (InvalidKeySpecException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(10)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(11)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (InvalidAlgorithmParameterException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(12)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(13)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (BadPaddingException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(14)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (IOException e) {
					// IOException gets the storage message instead of a numbered one.
					checkAlert("발급오류",
							"인증서 저장 중 오류가 발생하였습니다. SDCARD 상태가 정상적인지 확인하여 주시기 바랍니다.", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (CMPException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (ParseException e) {
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(15)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (Throwable e) {
					// Catching Throwable last also covers the plain Exception that
					// issueCertificate throws for an unsupported CA type.
					checkAlert("발급오류", "인증서 발급 중 오류가 발생하였습니다.(16)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} finally {
					// Runs after every outcome, so the user can confirm again, and the spinner is
					// removed on the UI thread.
					oneClickProcess = false;

					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							try {
								dlgProgress.dismiss();
								dlgProgress = null;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		};

		// The same listener instance is passed to the view and set as the positive button, so both
		// routes into onClick share one oneClickProcess guard.
		pwdView = getPasswordCreateView(getActivity(), confirmClickListener);

		ab.setView(pwdView);
		ab.setPositiveButton("확인", confirmClickListener);
		ab.setNegativeButton("취소", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				checkAlert("발급취소", "인증서 발급을 취소하였습니다", false);
			}
		});
		ab.setCancelable(false);
		issueStartPop = ab.show();
		// The view can only be given the dialog after show(), which creates and returns it.
		pwdView.setDialog(issueStartPop);
	}

	/**
	 * Same dialog and validation flow as createIssueService, but the worker renews the given
	 * token's certificate through updateCertificate.
	 */
	void createUpdateService(final X509Token token) {
		AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
		ab.setTitle("인증서 암호 입력");
		ab.setMessage("갱신 발급될 인증서의 암호를 입력하여 주십시오");

		OnClickListener confirmClickListener = new OnClickListener() {
			boolean oneClickProcess = false;
			ProgressDialog dlgProgress = null;

			public void onClick(DialogInterface dialog, int which) {
				synchronized (this) {
					if (oneClickProcess)
						return;

					oneClickProcess = true;
				}

				try {
					doClickProcess();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}

			void doClickProcess() {
				int passwordResult = pwdView.getInputResult();
				if (passwordResult == 0) {
					checkAlert("암호 입력", "인증서 암호를 입력하여 주십시오", true);
					oneClickProcess = false;
					return;
				} else if (passwordResult == -2) {
					checkAlert("암호 설정 실패",
							"새로운 인증서 암호 '암호설정'과 '설정확인'값이 동일하지 않습니다", true);
					oneClickProcess = false;
					return;
				} else if (passwordResult == -4) {
					checkAlert("암호 설정 실패", "인증서 암호는 최소 8자리 이상이어야 합니다",
							true);
					oneClickProcess = false;
					return;
				} else if (passwordResult == -3) {
					checkAlert("암호 설정 실패",
							"인증서 암호는 숫자를 제외한 문자가 하나 이상 포함되어야 합니다", true);
					oneClickProcess = false;
					return;
				} else if (passwordResult == 1) {
					issueStartPop.dismiss();

					dlgProgress = new ProgressDialog(getActivity());
					dlgProgress.setMessage("발급중..");
					dlgProgress.setIndeterminate(true);
					dlgProgress.setCancelable(true);
					dlgProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dlgProgress.show();

					// 인증서 생성을 위한 쓰레드 실행
					Thread issueThread = new Thread() {
						public void run() {
							doUpdateIssue();
						}
					};
					issueThread.start();
				} else {
					// Unknown result code
					oneClickProcess = false;
				}
			}

			// Only CAName and the server address and port are used; the other keys are read and
			// their values discarded.
			void doUpdateIssue() {
				Intent intent = getActivity().getIntent();
				HashMap<String, String> map = (HashMap<String, String>) intent
						.getSerializableExtra("UrlPolicyMap");
				PolicyMap policyMap = new PolicyMap(map);
				String caName = policyMap.getString("CAName", null);
				String gpkiUrl = policyMap.getString("CMPServerAddr", null);
				String gpkiPortS = policyMap.getString("CMPServerPort", null);
				policyMap.getString("IssueRefID", null);
				policyMap.getString("IssuePassword", null);
				policyMap.getString("Package", null);

				try {
					PrivateKey pk = null;

					// Only tokens of this type supply the private key; for any other token pk
					// stays null and is passed on unchanged.
					if (token instanceof RAWPrivateKeySupportToken) {
						pk = ((RAWPrivateKeySupportToken) token)
								.getPrivateKey();
					}
					// The token's certificate is re-encoded into an X509CertImpl before renewal;
					// the port is parsed inline, as in the issue path.
					updateCertificate(new X509CertImpl(token.getCertificate()
							.getEncoded()), pk, pwdView.getNewPassword(),
							caName, gpkiUrl, Integer.parseInt(gpkiPortS));

					String summary = CertUtil.getSimpleSubjectDN(issuedCert);
					String info[] = CertUtil.getKRPolicyStringArray(issuedCert);

					resultMsg = null;
					checkAlert("갱신완료", "인증서 갱신을 완료하였습니다\n\n소유자 : " + summary
							+ "\n발급자 : " + info[0] + "\n구분 : " + info[1] + "["
							+ info[2] + "]", false);
				} catch (InvalidKeyException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(1)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (NumberFormatException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(2)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (KeyStoreException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(3)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (NoSuchProviderException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(4)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(5)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (CertificateException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(6)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (UnrecoverableKeyException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(7)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (ASN1Exception e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(8)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (InvalidParameterSpecException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(9)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (InvalidKeySpecException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(10)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(11)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (InvalidAlgorithmParameterException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(12)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(13)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (BadPaddingException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(14)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (IOException e) {
					checkAlert("갱신오류",
							"인증서 저장 중 오류가 발생하였습니다. SDCARD 상태가 정상적인지 확인하여 주시기 바랍니다.", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (CMPException e) {
					// A CA communication error also shows the exception message to the user.
					checkAlert("갱신오류", "CA와의 통신 중 오류가 발생하였습니다. " + e.getMessage(),
							false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (ParseException e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(15)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} catch (Throwable e) {
					checkAlert("갱신오류", "인증서 갱신 중 오류가 발생하였습니다.(16)", false);
					resultMsg = "issue err:" + e.getMessage();
					e.printStackTrace();
				} finally {
					oneClickProcess = false;

					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							try {
								dlgProgress.dismiss();
								dlgProgress = null;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		};

		pwdView = getPasswordCreateView(getActivity(), confirmClickListener);

		ab.setView(pwdView);
		ab.setPositiveButton("확인", confirmClickListener);
		ab.setNegativeButton("취소", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				checkAlert("발급취소", "인증서 발급을 취소하였습니다", false);
			}
		});
		ab.setCancelable(false);
		issueStartPop = ab.show();
		pwdView.setDialog(issueStartPop);
	}

	/**
	 * Builds the password entry view with the arguments 8 and true, and hands it the confirm
	 * listener.
	 */
	public PasswordCreateView getPasswordCreateView(Activity activity,
			OnClickListener confirmClickListener) {
		return new PasswordCreateView(activity, confirmClickListener, 8, true);
	}

	/**
	 * Requests a new key and certificate over CMP from the CA chosen by caType. It then encrypts
	 * the private key with pwd, stores it with the certificate and sets issuedCert.
	 */
	protected void issueCertificate(char[] pwd, String caType,
			String gpkiUrl, int gpkiPort, String refNum, String authCode)
			throws KeyStoreException, NoSuchProviderException,
			NoSuchAlgorithmException, CertificateException, IOException,
			CMPException, ParseException, UnrecoverableKeyException,
			ASN1Exception, InvalidParameterSpecException, InvalidKeyException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, Exception {

		X509Certificate cert = null;
		PrivateKey privateKey = null;

		// A fresh in-memory PKCS12 keystore receives the CMP result under the alias "User".
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);

		String cmpServerUrl = "cmp://" + gpkiUrl + ":" + gpkiPort;

		Logger.info("CMPService", "URI", cmpServerUrl);

		String allow_weak = getProperty("CMP_FORCE_ALLOW_HGPOLICY");
		// A missing property counts as false; when the property is true, the CMP client key size
		// is set to 2048.
		boolean force_allow_hgPolicy = Boolean.parseBoolean(allow_weak == null ? "false" : allow_weak);

		if ("yessign".equalsIgnoreCase(caType)) {
			// up to 3 attempts; the last failure is rethrown
			int issueCount = 3;
			// Attempts run as follows: issueCount 3 fails and becomes 2, that fails and becomes 1,
			// and the third failure is rethrown. A success breaks out right after the entry is
			// read.
			while (issueCount > 0) {
				try {
					PKICMP_YesSign cmp = new PKICMP_YesSign(1, ks,
							new URI(cmpServerUrl));

					if (force_allow_hgPolicy) {

						cmp.setKeysize(2048);
					}

					// get yessign signing certificate
					cmp.requestGetCACert("yessignCA", refNum, authCode);

					cmp.requestIR("User", "$32!QweRFdsA", "1234561234567",
							"yessignCA", refNum, authCode, 1);

					// The entry is read back with the same alias and password literal that were
					// passed to requestIR.
					cert = (X509Certificate) ks.getCertificate("User");
					privateKey = (PrivateKey) ks.getKey("User",
							"$32!QweRFdsA".toCharArray());

					break;
				} catch (Exception e) {
					Logger.debug("CMPService", "issueCertificate", "error : " + e);
					if (issueCount > 1) {
						issueCount--;
					} else {
						throw e;
					}
				}
			}
		} else if ("crosscert".equalsIgnoreCase(caType)) {
			// Second CA type: the same exchange as above, but with a single attempt and no retry.
			PKICMP_YesSign cmp = new PKICMP_YesSign(1, ks,
					new URI(cmpServerUrl));

			if (force_allow_hgPolicy) {
				cmp.setKeysize(2048);
			}

			cmp.requestGetCACert("crossCertCA", refNum, authCode);

			cmp.requestIR("User", "$32!QweRFdsA", "1234561234567",
					"crossCertCA", refNum, authCode, 1);

			cert = (X509Certificate) ks.getCertificate("User");
			privateKey = (PrivateKey) ks.getKey("User",
					"$32!QweRFdsA".toCharArray());

		} else if ("INITECHCA".equalsIgnoreCase(caType)) {
			INICACMP inicacmp = new INICACMP();
			// The host comes from a property and defaults to caType itself.
			String host = getProperty("LORDARA_CA_CMPURI");
			if (host == null) {
				host = caType;
			}

			// The result holds the certificate at index 0 and the private key at index 1, as the
			// casts below expect; the key size passed is 1024.
			Object[] result = inicacmp.CertRequest(host, caType,
					"LORDARA", gpkiUrl, String.valueOf(gpkiPort), refNum,
					authCode, 1024);

			cert = (X509Certificate) result[0];
			privateKey = (PrivateKey) result[1];

		} else {
			throw new Exception("Not support CA : " + caType);
		}

		// If either value is null, nothing is stored and issuedCert keeps its earlier value.
		if (cert != null && privateKey != null) {

			PrivateKeyInfo pkcs8 = new PrivateKeyInfo(privateKey);
			PBEKeySpec keySpec = new PBEKeySpec(pwd);
			AlgorithmID aid = new AlgorithmID(new String("1.2.410.200004.1.15"));

			AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");

			SecureRandom sr;
			try {
				sr = SecureRandom.getInstance("X9.17", "Lordara");
			} catch (NoSuchProviderException e) {
				// the provider named "Lordara" has a blank (hidden) name here and is never found
				sr = new SecureRandom();
			}

			// An 8-byte random salt and 2048 iterations are encoded into the AlgorithmID
			// parameters that EncryptedPrivateKeyInfo uses.
			byte[] salt = new byte[8];
			sr.nextBytes(salt);
			params.init(new PBEParameterSpec(salt, 2048));
			aid.setParameter(params.getEncoded());

			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(pkcs8,
					keySpec, aid);

			// The certificate is re-encoded as an X509CertImpl, and that copy is both recorded in
			// issuedCert and stored.
			X509CertImpl resultCert = new X509CertImpl(cert.getEncoded());
			issuedCert = resultCert;
			CertUtil.storeX509EntrySet(resultCert, epki);
		}
	}

	/**
	 * Renews an existing certificate. The current certificate and key go into a fresh keystore, a
	 * pre-KUR and then a KUR exchange replace the "User" entry, and the new key is encrypted with
	 * pwd and stored the same way as an issued one.
	 */
	protected void updateCertificate(X509Certificate cer, PrivateKey key,
			char[] pwd, String caType, String gpkiUrl, int gpkiPort)
			throws KeyStoreException, NoSuchProviderException,
			NoSuchAlgorithmException, CertificateException, IOException,
			CMPException, ParseException, UnrecoverableKeyException,
			ASN1Exception, InvalidParameterSpecException, InvalidKeyException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, CloneNotSupportedException {

		X509Certificate cert = null;
		PrivateKey privateKey = null;

		if (!"yessign".equalsIgnoreCase(caType) && "crosscert".equalsIgnoreCase(caType)) {
			throw new CMPException("Not support CA : " + caType);
		}

		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);

		String cmpServerUrl = "cmp://" + gpkiUrl + ":" + gpkiPort;

		// The existing key and certificate are placed under the alias and password that the CMP
		// requests below refer to.
		ks.setKeyEntry("User", key, "$32!QweRFdsA".toCharArray(), new Certificate[] { cer });

		PKICMP_YesSign cmp = new PKICMP_YesSign(1, ks,
				new URI(cmpServerUrl));

		// pre-kur
		cmp.requestPreKUR("User", "$32!QweRFdsA");

		// Runs after requestPreKUR. Afterwards the "User" entry is read back below as the renewed
		// certificate and key.
		cmp.requestKUR("User", "$32!QweRFdsA", "1234561234567", 1);

		cert = (X509Certificate) ks.getCertificate("User");
		privateKey = (PrivateKey) ks.getKey("User", "$32!QweRFdsA".toCharArray());

		PrivateKeyInfo pkcs8 = new PrivateKeyInfo(privateKey);
		PBEKeySpec keySpec = new PBEKeySpec(pwd);
		AlgorithmID aid = new AlgorithmID(new String("1.2.410.200004.1.15"));
		AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");
		SecureRandom sr;
		try {
			sr = SecureRandom.getInstance("X9.17", "Lordara");
		} catch (NoSuchProviderException e) {
			// the provider named "Lordara" has a blank (hidden) name here and is never found
			sr = new SecureRandom();
		}

		// Same wrapping as in issueCertificate: an 8-byte random salt and 2048 iterations in the
		// PBE parameters.
		byte[] salt = new byte[8];
		sr.nextBytes(salt);
		params.init(new PBEParameterSpec(salt, 2048));
		aid.setParameter(params.getEncoded());

		EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(pkcs8, keySpec, aid);

		// issuedCert is set before storing, so the completion alert in doUpdateIssue can summarize
		// it.
		X509CertImpl resultCert = new X509CertImpl(cert.getEncoded());
		issuedCert = resultCert;
		CertUtil.storeX509EntrySet(resultCert, epki);
	}
}
