/*
 * Moves certificates between this device and a remote sync server over HTTP POST, in two
 * directions. For export, doExport unlocks the signing token, either through an interactive
 * password challenger or with a supplied password, and loadKmToken unlocks the optional
 * key-management token with the same password; _doExportStart then packs both into a
 * password-protected PKCS#12, Base64-encodes it and posts it, and an "OK$code" reply is kept for
 * getAuthCode before the WebView's onExportedCert() is called. For import, doImport posts an auth
 * number, decodes the Base64 PKCS#12 from an "OK$..." reply and passes it to _doImport, which asks
 * for its password, stores every key pair and calls onImportedCert(). Both paths read URLs and
 * messages through getProperty and share svcUrls and retryCount. A progress dialog is shown once a
 * request is accepted and is dismissed in the response handler.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.SHTTPCommunicator;
import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;
import com.lordara.android.sfilter.plugin.pki.filestore.RAWPrivateKeySupportToken;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.pki.pkcs12.CertificateAndPrivateKey;
import com.lordara.pki.pkcs12.PKCS12;
import com.lordara.x509.X509CertificateFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CertSyncManager_v12 implements CertSyncManagerInterface {
	final static X509CertificateFactory X509CERTFACT = new X509CertificateFactory();
	/**
	 * Created in the constructor from the activity; every request goes through execute(), which
	 * wraps it.
	 */
	SHTTPCommunicator shttpComm = null;

	/**
	 * Counts failed password attempts in _doImport; it is reset to 0 after a successful load or
	 * after the third failure.
	 */
	int confirmPwdRetry = 0;
	LocalWebService lcs = null;
	Activity act = null;
	WebView webView = null;
	PasswordConfirmView pwdView = null;

	/**
	 * Rebuilt from a '|'-separated URL property on each export or import; only the entry at index
	 * retryCount is contacted.
	 */
	String[] svcUrls = null;
	int retryCount = 0;
	/**
	 * Set from a successful export reply and returned by getAuthCode; null until the first such
	 * reply arrives.
	 */
	String generatedAuthCode = null;

	public CertSyncManager_v12(LocalWebService lcs, Activity act,
			WebView webView) {
		this.lcs = lcs;
		this.act = act;
		this.webView = webView;
		shttpComm = new SHTTPCommunicator(act);
	}

	/**
	 * Requires the signing token to be a RAWPrivateKeySupportToken, because its raw private key is
	 * copied into the PKCS#12; any other token type ends in an alert before anything is sent.
	 */
	void _doExportStart(X509Token token, X509Token kmToken, char[] password) {
		if (!(token instanceof RAWPrivateKeySupportToken)) {
			Logger.debug("CertSyncManager_v12", "_doExportStart", token
					.getCertificate().getSubjectDN().toString());
			simpleAlert("인증서오류", "인증서 내보내기가 불가능한 장치입니다");
			return;
		}

		if (kmToken != null && !(token instanceof RAWPrivateKeySupportToken)) {
			Logger.debug("CertSyncManager_v12", "_doExportStart", kmToken
					.getCertificate().getSubjectDN().toString());
			simpleAlert("인증서오류", "인증서 내보내기가 불가능한 장치입니다");
			return;
		}

		// The key pairs go under the aliases "sign" and "km", and the file is sealed with the same
		// password that unlocked the tokens.
		PKCS12 p12 = new PKCS12();
		p12.addKeyPair("sign",
				((RAWPrivateKeySupportToken) token).getPrivateKey(), token
						.getCertificate());
		if (kmToken != null) {
			p12.addKeyPair("km",
					((RAWPrivateKeySupportToken) kmToken).getPrivateKey(),
					kmToken.getCertificate());
		}

		Logger.debug("CertSyncManager_v12", "_doExportStart", "hasKM:"
				+ (kmToken != null));

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			p12.store(password, bos);
			bos.flush();
		} catch (Exception e) {
			Logger.debug("CertSyncManager_v12", "_doExportStart", token
					.getCertificate().getSubjectDN().toString());
			simpleAlert("인증서오류", "인증서 내보내기중 오류가 발생하였습니다");
			return;
		}
		// The Base64 text of the whole PKCS#12 becomes the single form field EncCert below.
		String base64Cert = UltraBase64.encodeToString(bos.toByteArray(), false);

		String exportCerturl = getProperty("EXPORTCERT_URL");
		Logger.debug("CertSyncManager_v12", "_doExportStart", exportCerturl);
		ArrayList<String> list = new ArrayList<String>();
		if (exportCerturl != null) {
			StringTokenizer st = new StringTokenizer(exportCerturl, "|");
			while (st.hasMoreTokens())
				list.add(st.nextToken());
			svcUrls = list.toArray(new String[list.size()]);
		} else {
			simpleAlert(
					"구현 오류",
					"<PKIBasicActivity>.setProperty(IMPORTCERT_URL, String urls)를 사용하여 인증서 가져오기 URL을 설정하여야 합니다.");
			return;
		}

		URI svcUri = null;
		try {
			svcUri = new URI(svcUrls[retryCount]);
		} catch (Exception e) {
			simpleAlert("구현 오류", "잘못된 URL 정보입니다.(" + svcUrls[retryCount] + ")");
			return;
		}

		// getPort() is -1 when the URL has no explicit port, and getHost() is null for a URL
		// without an authority such as "x/y"; both cases are handled below.
		String host = svcUri.getHost();
		int port = svcUri.getPort();
		String path = svcUri.getPath();
		if (host != null && svcUrls != null) {
		} else {
			simpleAlert("구현 오류",
					"인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
			return;
		}

		HttpHost httpHost = null;
		// With no explicit port, the one-argument HttpHost leaves the port to the scheme default.
		if (port == -1)
			httpHost = new HttpHost(host);
		else
			httpHost = new HttpHost(host, port);

		// Size is built by string concatenation, so if neither EXPORTCERT_AUTHCODE_LENGTH nor
		// IMPORTCERT_AUTHCODE_LENGTH is set the query ends in the literal text "null".
		HttpPost exportReq = new HttpPost(path
				+ "?SVer=1.2&Action=EXPORT&Size="
				+ getProperty("EXPORTCERT_AUTHCODE_LENGTH"));
		try {
			ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
			nvp.add(new BasicNameValuePair("EncCert", base64Cert));
			// The form body is encoded as euc-kr; if the device lacks that charset, the exception
			// leads to the alert below.
			exportReq.setEntity(new UrlEncodedFormEntity(nvp, "euc-kr"));
		} catch (Exception e) {
			Logger.error("CertSyncManager_v12", "_doExportStart", "", e);
			simpleAlert("내보내기 실패", "기본 인코딩을 지원하지 않는 단말기입니다.");
			return;
		}
		// Both callbacks first dismiss the progress dialog that is opened when execute succeeds.
		SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleError(final HttpRequest request, final Throwable error) {
				lcs.dismissProgressDialog();
				Logger.error("CertSyncManager_v12", "_doExportStart", "", error);
				simpleAlert("내보내기 오류", getProperty("IMPORTCERT_SERVER_ERROR"));
			}

			@Override
			public void handleResponse(final HttpRequest req,
					final HttpResponse res) {
				try {
					lcs.dismissProgressDialog();
					String serverResponse = EntityUtils.toString(res
							.getEntity());
					serverResponse = serverResponse.trim();

					// The expected reply after trimming is "OK$<code>"; for example "OK$123456"
					// stores "123456". "OK" with no second token, or any other first token, alerts
					// with the raw reply, and an empty reply makes nextToken throw into the
					// generic catch.
					StringTokenizer st = new StringTokenizer(serverResponse,
							"$");
					String responseCode = st.nextToken();
					if ("OK".equals(responseCode) && st.hasMoreTokens()) {
						String authCode = st.nextToken();

						generatedAuthCode = authCode;
						// loadUrl is posted to the WebView's handler so the script call runs on
						// the view's own thread; the page can then read the code through
						// getAuthCode().
						webView.getHandler().post(new Runnable() {
							public void run() {
								webView.loadUrl("javascript:onExportedCert()");
							}
						});
					} else {
						Logger.error("CertSyncManager_v12", "_doExportStart",
								serverResponse);
						simpleAlert("내보내기 실패", getProperty("IMPORTCERT_SERVER_ERROR")
								+ " : " + serverResponse);
					}
				} catch (Exception e) {
					Logger.error("CertSyncManager_v12", "_doExportStart", "", e);
					simpleAlert("내보내기 실패", getProperty("IMPORTCERT_SERVER_ERROR"));
				}
			}
		};
		// false covers both a refused request and any exception swallowed inside execute().
		boolean isConnected = execute(httpHost, exportReq, responseHandler);

		if (!isConnected) {
			Logger.error("CertSyncManager_v12",
					"_doExportStart",
					"Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
			simpleAlert("내보내기 오류", getProperty("IMPORTCERT_SERVER_ERROR"));
		} else {
			lcs.showProgressDialog("인증서 내보내는 중...");
		}
	}

	@Override
	public void commitExportCert() {
	}

	@Override
	public void commitImportCert() {
	}

	/**
	 * Shows a password dialog for a downloaded PKCS#12. The same listener is attached to
	 * PasswordConfirmView and to the positive button, and it reads the pwdView field that is
	 * assigned just below for this dialog.
	 */
	public void _doImport(final byte[] p12Bytes, boolean printPwdError) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("가져올 인증서 암호 입력");

		if (printPwdError)
			builder.setMessage("가져올 인증서의 암호가 맞지 않습니다. PC에서 내보내기 수행 시 지정하신 인증서 암호를 입력하십시오");
		else
			builder.setMessage("PC에서 내보내기 수행 시 지정하신 인증서 암호를 입력하십시오");

		android.content.DialogInterface.OnClickListener onClickListener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				char[] pwd = pwdView.getPassword();

				try {
					PKCS12 p12 = new PKCS12();
					// A false result from load is turned into an IOException so it takes the same
					// wrong-password path as a parse failure.
					if (!p12.load(pwd, new ByteArrayInputStream(p12Bytes)))
						throw new IOException("flag is false");
					Enumeration<CertificateAndPrivateKey> enume = p12
							.getKeyPairs();
					// Every key pair in the file is stored under the password that opened it.
					while (enume.hasMoreElements()) {
						CertificateAndPrivateKey kp = enume.nextElement();
						CertUtil.storeX509EntrySet((X509Certificate) kp
								.getCertificate(), kp.getPrivateKey(), pwd);
					}

					confirmPwdRetry = 0;
					webView.getHandler().post(new Runnable() {
						public void run() {
							webView.loadUrl("javascript:onImportedCert()");
						}
					});
				} catch (IOException e) {
					// wrong password: ask again, at most three times
					Logger.debug("CertManagerImportCert", "confirmPwd", "err", e);
					// Trace: first failure count 1, dialog reopened with the error text; second
					// failure count 2, reopened again; third failure count 3, counter reset and no
					// further dialog or alert.
					confirmPwdRetry++;
					if (confirmPwdRetry >= 3) {
						confirmPwdRetry = 0;
					} else {
						_doImport(p12Bytes, true);
					}
				} catch (Exception e) {
					// Storage errors leave confirmPwdRetry unchanged, so a later import starts
					// from whatever count remains.
					simpleAlert("인증서 가져오기 실패", "인증서를 저장하는 중 오류가 발생하였습니다.");
					Logger.error("CertSyncManager_v12", "_doImport", "error", e);
					return;
				}
			}
		};
		pwdView = new PasswordConfirmView(act, onClickListener);
		builder.setView(pwdView);
		builder.setPositiveButton("확인", onClickListener);

		AlertDialog dialog = builder.show();
		pwdView.setDialog(dialog);

	}

	/**
	 * authLen is only logged here. A null or blank password selects the interactive challenger,
	 * and anything else is used directly as the certificate password.
	 */
	@Override
	public void doExport(final CertificateEntry certEntry, String EncCert,
			String authLen, String password) {
		Logger.debug("CertSyncManager_v12", "doExport", certEntry.getEntryID()
				+ ", " + authLen);

		try {
			if (password == null || "".equals(password.trim())) {
				certEntry.tryLoadToken(new AndroidNPKIX509TokenChallenger(act) {

					@Override
					public void onLoadFailed(CertificateEntry entry) {
						simpleAlert("암호입력오류", "인증서 암호가 맞지 않습니다");
					}

					@Override
					public void onLoadSuccess(X509Token token) {
						X509Token kmToken = null;
						try {
							// getPassword() returns the password that unlocked the signing
							// certificate; it is reused for the KM entry and as the PKCS#12
							// password, so the exported file opens with the certificate's own
							// password.
							kmToken = loadKmToken(certEntry, getPassword());
							_doExportStart(token, kmToken, getPassword());
						} catch (Exception e1) {
							Logger.error("CertSyncManager_v12", "doExport",
									"km entry load failed", e1);
							simpleAlert("암호입력오류", "인증서 암호가 맞지 않습니다");
							return;
						}
					}

				});
			} else {
				certEntry.tryLoadToken(new DefaultNPKIX509TokenChallenger(
						password.toCharArray()) {

					@Override
					public void onLoadFailed(CertificateEntry entry) {
						simpleAlert("암호입력오류", "인증서 암호가 맞지 않습니다");
					}

					@Override
					public void onLoadSuccess(X509Token token) {
						X509Token kmToken = null;
						try {
							kmToken = loadKmToken(certEntry, getPassword());
							_doExportStart(token, kmToken, getPassword());
						} catch (Exception e1) {
							Logger.error("CertSyncManager_v12", "doExport",
									"km entry load failed", e1);
							simpleAlert("암호입력오류", "인증서 암호가 맞지 않습니다");
							return;
						}
					}

				});
			}
		} catch (Exception e) {
			Logger.debug("CertSyncManager_v12", "doExport", certEntry
					.getEntryID());
			simpleAlert("인증서오류", "인증서 내보내기중 오류가 발생하였습니다");
			return;
		}
	}

	/**
	 * Sends authNum as the form field AuthNum and, on an "OK$<base64>" reply, continues in
	 * _doImport with the decoded bytes.
	 */
	@Override
	public void doImport(String option, String authNum) {
		SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleError(final HttpRequest request, final Throwable error) {
				lcs.dismissProgressDialog();
				Logger.debug("CertSyncManager_v12", "doImport",
						"SHTTPCommunicator.handleError", error);
				simpleAlert("가져오기 실패", getProperty("IMPORTCERT_SERVER_ERROR"));
			}

			@Override
			public void handleResponse(final HttpRequest req,
					final HttpResponse res) {
				try {
					lcs.dismissProgressDialog();
					String serverResponse = EntityUtils.toString(res
							.getEntity());
					// The reply is not trimmed as a whole here, so a trailing newline stays in the
					// last token; the trim on the Base64 token removes it before decoding.
					StringTokenizer st = new StringTokenizer(serverResponse,
							"$");
					String responseCode = st.nextToken();
					Logger
							.debug("CertSyncManager_v12", "handleResponse",
									serverResponse);
					if ("OK".equals(responseCode) && st.hasMoreTokens()) {
						String p12sHex = st.nextToken().trim();
						byte[] p12Bytes = UltraBase64.decode(p12sHex);

						_doImport(p12Bytes, false);
					} else {
						// When the first token is not OK, the second token is the error code; a
						// missing one becomes "Unknown", which falls into the generic server-error
						// alert with the raw reply.
						String errCode = "Unknown";
						if (st.hasMoreTokens())
							errCode = st.nextToken();

						if ("BAD_PARAMS".equals(errCode))
							simpleAlert("오류", getProperty("IMPORTCERT_INVALID_AUTHCODE"));
						else if ("NO_PARAMS".equals(errCode))
							simpleAlert("오류", getProperty("IMPORTCERT_INVALID_AUTHCODE") + "(인증코드가 수신되지 않음)");
						else if ("NO_CERT".equals(errCode))
							simpleAlert("오류", getProperty("IMPORTCERT_NOCERT"));
						else
							simpleAlert("오류", getProperty("IMPORTCERT_SERVER_ERROR") + " : "
									+ serverResponse);
					}
				} catch (Exception e) {
					//
					// 모든 에러에 대해 잘못된 인증코드 입력예외로 처리한다.
					//
					simpleAlert("가져오기 실패", getProperty("IMPORTCERT_INVALID_AUTHCODE"));
					Logger.error("CertManagerImportCert_v11", "responseHandler",
							"error", e);
					return;
				}
			}
		};

		String importCerturl = getProperty("IMPORTCERT_URL");
		Logger.debug("CertSyncManager_v12", "doImport", importCerturl);
		ArrayList<String> list = new ArrayList<String>();
		if (importCerturl != null) {
			StringTokenizer st = new StringTokenizer(importCerturl, "|");
			while (st.hasMoreTokens())
				list.add(st.nextToken());
			svcUrls = list.toArray(new String[list.size()]);
		} else {
			simpleAlert(
					"구현 오류",
					"<PKIBasicActivity>.setProperty(\"ImportCertURLs\", String urls)를 사용하여 인증서 가져오기 URL을 설정하여야 합니다.");
			return;
		}

		URI svcUri = null;
		try {
			svcUri = new URI(svcUrls[retryCount]);
		} catch (Exception e) {
			simpleAlert("구현 오류", "잘못된 URL 정보입니다.(" + svcUrls[retryCount] + ")");
			return;
		}

		String host = svcUri.getHost();
		int port = svcUri.getPort();
		String path = svcUri.getPath();
		if (host != null && svcUrls != null) {
		} else {
			simpleAlert("구현 오류",
					"인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
			return;
		}

		HttpHost httpHost = null;
		if (port == -1)
			httpHost = new HttpHost(host);
		else
			httpHost = new HttpHost(host, port);

		// The query has the same shape as in export, with Action=IMPORT and Size taken from
		// IMPORTCERT_AUTHCODE_LENGTH.
		HttpPost post = new HttpPost(path
				+ "?SVer=1.2&Action=IMPORT&Size="
				+ getProperty("IMPORTCERT_AUTHCODE_LENGTH"));
		try {
			ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
			nvp.add(new BasicNameValuePair("AuthNum", authNum));
			post.setEntity(new UrlEncodedFormEntity(nvp, "euc-kr"));
		} catch (Exception e) {
			Logger.error("CertSyncManager_v12", "doImport", "", e);
			simpleAlert("내보내기 실패", "기본 인코딩을 지원하지 않는 단말기입니다.");
			return;
		}

		boolean isConnected = execute(httpHost, post, responseHandler);

		if (!isConnected) {
			Logger
					.error("CertSyncManager_v12", "doImport",
							"Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
			simpleAlert("내보내기 오류", getProperty("IMPORTCERT_SERVER_ERROR"));
		} else {
			lcs.showProgressDialog("인증서 가져오는 중...");
		}
	}

	/**
	 * Returns whatever shttpComm.execute reports; any exception it throws is swallowed and
	 * reported as false, so callers show their server-error alert.
	 */
	protected boolean execute(final HttpHost httpHost, final HttpRequest req,
			final SHTTPResponseHandler responseHandler) {
		boolean flag = false;

		try {
			flag = shttpComm.execute(httpHost, req, responseHandler);
		} catch (Exception e) {
		}
		return flag;
	}

	@Override
	public void generateAuthCode() {
	}

	@Override
	public String getAuthCode() {
		return generatedAuthCode;
	}

	// EXPORT* keys fall back to the matching IMPORT* key when unset
	String getProperty(final String key) {
		String cvt = null;
		String result = lcs.getProperty(key);
		boolean isExport = key.startsWith("EXPORT");

		if (result == null && isExport) {
			// Example: "EXPORTCERT_AUTHCODE_LENGTH" becomes "IMPORTCERT_AUTHCODE_LENGTH".
			// String.replace rewrites every occurrence, and the fallback value may itself be null.
			String imKey = key.replace("EXPORT", "IMPORT");

			cvt = "Replaced alter value ORG_KEY:" + key + ", ALT_KEY:" + imKey
					+ ", ALT_VAL:" + lcs.getProperty(imKey);
			Logger.debug("CertSyncManager_v12", "getProperty", cvt);

			result = lcs.getProperty(imKey);
		}

		return result;
	}

	@Override
	public String getStatus() {
		return null;
	}

	/**
	 * Its only button closes the dialog with no further action.
	 */
	void simpleAlert(final String title, final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);

		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("확인",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	/**
	 * runner runs only when the button is tapped, and it must be non-null or that tap throws.
	 */
	void simpleAlert(final String title, final String msg, final Runnable runner) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);

		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("확인",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						runner.run();
					}
				});
		builder.show();
	}

	/**
	 * Mutable holder, because the anonymous challenger can capture only final locals and so cannot
	 * assign the method's own variables.
	 */
	class KMTokenResult {
		boolean loadFailed = false;
		X509Token token = null;
	}

	/**
	 * Returns null when the certificate has no KM entry. The flags are read right after
	 * tryLoadToken returns, so the result reflects only callbacks made before that return; if
	 * neither callback ran, null is returned and no exception is thrown.
	 */
	protected X509Token loadKmToken(final CertificateEntry certEntry,
			final char[] pwd) throws InvalidChallengerException, Exception {
		final KMTokenResult kvt = new KMTokenResult();
		CertificateEntry kmCE = certEntry.getKmCertificateEntry();
		if (kmCE != null) {
			kmCE
					.tryLoadToken(new DefaultNPKIX509TokenChallenger(pwd) {
						@Override
						public void onLoadFailed(final CertificateEntry entry) {
							kvt.loadFailed = true;
						}

						@Override
						public void onLoadSuccess(final X509Token token) {
							kvt.token = token;
						}
					});
			if (kvt.loadFailed)
				throw new Exception("KM Token load failed");
		}
		return kvt.token;
	}
}
