/*
 * Fetches a certificate and its encrypted private key from one of several configured servers over
 * protocol version 1.1, and records progress in a string status field. generateAuthCode asks the
 * server list for an auth code. On a network error it moves to the next URL. doImport installs a
 * response handler and delegates to the parent, while _doImport sends the IMPORT request. A reply
 * of "OK$" plus base64 data is decrypted with SEED-CBC, using a key and IV hashed from authStr,
 * and split into PKCS#8 key text and certificate text. confirmPwd then stores both through
 * CertUtil, with an optional password check. retryCount indexes svcUrls and is shared by both
 * request kinds.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.security.NoSuchProviderException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class CertManagerImportCert_v11_1 extends CertManagerImportCert {
	public static final String STATUS_NONE = "NONE";
	public static final String STATUS_OK = "OK";
	public static final String STATUS_PROCESSING = "PROCESSING";
	public static final String STATUS_ERROR = "ERROR";
	public static final String STATUS_SERVER_ERROR = "SERVER_ERROR";
	public static final String STATUS_BAD_PARAMS = "BAD_PARAMS";
	public static final String STATUS_CERT_SAVE_ERROR = "CERT_SAVE_ERROR";

	/**
	 * Holds one of the STATUS_ constants, or the middle token of a "$"-separated server error
	 * reply, so callers polling getStatus can see values outside the constants.
	 */
	String status = STATUS_NONE;

	public CertManagerImportCert_v11_1(LocalWebService lcs, Activity act,
			WebView webView) {
		super(lcs, act, webView);
	}

	@Override
	void confirmPwd(boolean isRetry) {
		// Unless the property is exactly "true", the key is stored as received without asking for
		// or checking any password.
		if (!lcs.getProperty("IMPORTCERT_VERIFY_PASSWORD").equals("true")) {
			try {
				EncryptedPrivateKeyInfo privateKeyStore = new EncryptedPrivateKeyInfo(
						UltraBase64.decode(receivedPKCS8Data));
				X509Certificate certReal = (X509Certificate) X509CERTFACT
						.engineGenerateCertificate(new ByteArrayInputStream(
								receivedCertificateData.getBytes()));

				CertUtil.storeX509EntrySet(certReal, privateKeyStore);
				setStatus(STATUS_OK);
			} catch (Exception e) {
				// Any parse or store failure in this branch ends with CERT_SAVE_ERROR, and there
				// is no retry.
				setStatus(STATUS_CERT_SAVE_ERROR);
				Logger.error("CertManagerImportCert", "confirmPwd", "error", e);
			}
			return;
		}

		// The dialog path is asynchronous: confirmPwd returns at once, and the status changes only
		// when the listener below runs.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.act);
		builder.setTitle("가져올 인증서 암호 입력");
		if (isRetry) {
			builder.setMessage("가져올 인증서의 암호가 맞지 않습니다. PC에서 내보내기 수행 시 지정하신 인증서 암호를 입력하십시오");
		} else
			builder.setMessage("PC에서 내보내기 수행 시 지정하신 인증서 암호를 입력하십시오");

		// The same listener is given to the PasswordConfirmView and to the positive button, so
		// both routes run the same check and store.
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				char[] pwd = CertManagerImportCert_v11_1.this.pwdView
						.getPassword();
				try {
					X509Certificate certReal = (X509Certificate) X509CERTFACT
							.engineGenerateCertificate(new ByteArrayInputStream(
									receivedCertificateData.getBytes()));

					EncryptedPrivateKeyInfo privateKeyStore = new EncryptedPrivateKeyInfo(
							UltraBase64.decode(receivedPKCS8Data));

					try {
						// Success of this call is the only test that the password is right;
						// privateKeyStore is then handed to storeX509EntrySet below.
						privateKeyStore.decrypt(new PBEKeySpec(pwd));
						CertManagerImportCert_v11_1.this.pwdView.clearRawType();
					} catch (Exception e) {
						Logger.debug("CertManagerImportCert", "confirmPwd",
								"err", e);
						// A wrong password bumps the counter. At counts 1 and 2 the dialog reopens
						// with the retry message; at 3 the counter resets to 0 and the status
						// becomes ERROR.
						CertManagerImportCert_v11_1.this.confirmPwdRetry++;
						if (CertManagerImportCert_v11_1.this.confirmPwdRetry >= 3) {
							CertManagerImportCert_v11_1.this.confirmPwdRetry = 0;
							setStatus(STATUS_ERROR);
						} else {
							CertManagerImportCert_v11_1.this.confirmPwd(true);
						}
						return;
					}

					CertUtil.storeX509EntrySet(certReal, privateKeyStore);
					setStatus(STATUS_OK);
				} catch (Exception e) {
					setStatus(STATUS_CERT_SAVE_ERROR);
					Logger.error("CertManagerImportCert", "confirmPwd",
							"error", e);
				}
			}
		};
		// pwdView must exist before the dialog is built. It only gets its dialog after show(),
		// because the AlertDialog exists only then.
		this.pwdView = new PasswordConfirmView(this.act, onClick);
		builder.setView(this.pwdView);

		builder.setPositiveButton("확인", onClick);

		AlertDialog dialog = builder.show();
		this.pwdView.setDialog(dialog);
	}

	@Override
	protected void _doImport() {
		// The URL list is parsed again on every call, and retryCount picks the entry, so a retry
		// from handleError reaches the next server.
		String urls = lcs.getProperty("IMPORTCERT_URL");
		Logger.debug("CertManagerImportCert_v11_1", "_doIMport", urls);

		ArrayList<String> svcList = new ArrayList<String>();
		if (urls != null) {
			StringTokenizer st = new StringTokenizer(urls, "|");
			while (st.hasMoreTokens())
				svcList.add(st.nextToken());

			this.svcUrls = svcList.toArray(new String[svcList
					.size()]);
		} else {
			simpleAlert("구현 오류",
					"com.lordara.sfilter.android.core.SHTTPSystemEnv.setProperty(IMPORTCERT_URL, String urls)를 사용하여 인증서 가져오기 URL을 설정하여야 합니다.");
			return;
		}

		URI uri;
		try {
			uri = new URI(this.svcUrls[this.retryCount]);
		} catch (Exception e) {
			simpleAlert("구현 오류", "잘못된 URL 정보입니다.(" + this.svcUrls[this.retryCount]
					+ ")");
			return;
		}

		String host = uri.getHost();
		int port = uri.getPort();
		String path = uri.getPath();
		HttpHost httpHost;
		if ((host == null) || (this.svcUrls == null)) {
			simpleAlert("구현 오류",
					"인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
			return;
		}
		// A port of -1 means the URI gave no explicit port, so the host-only HttpHost constructor
		// is used.
		if (port == -1)
			httpHost = new HttpHost(host);
		else
			httpHost = new HttpHost(host, port);

		Logger.debug("CertManagerImportCert_v11_1", "_doImport", host + ", "
				+ port + ", " + path);

		// The server receives authStr as AuthNum, with Action=IMPORT selecting the certificate
		// download.
		HttpGet httpGet = new HttpGet(path + "?AuthNum=" + this.authStr
				+ "&SVer=1.1&Action=IMPORT");
		boolean executed = execute(httpHost, httpGet, this.responseHandler);

		// A false result from execute counts as a network failure right away; later outcomes
		// arrive through responseHandler.
		if (!executed) {
			Logger.warn("CertManagerImportCert_v11_1", "execute",
					"Appears to be a temporary network problem.");
			setStatus(STATUS_SERVER_ERROR);
		}
	}

	@Override
	public void doImport(String url, String serviceName) {
		// responseHandler is assigned before delegating, so the request that _doImport sends with
		// this.responseHandler uses these callbacks.
		this.responseHandler = new SHTTPResponseHandler() {
			public void handleError(HttpRequest request, Throwable e) {
				// Failover example with three URLs: a failure at index 0 moves to 1, then to 2. At
				// 2, 2+1<3 is false, so the status becomes SERVER_ERROR.
				if (CertManagerImportCert_v11_1.this.retryCount + 1 < CertManagerImportCert_v11_1.this.svcUrls.length) {
					CertManagerImportCert_v11_1.this.retryCount += 1;
					CertManagerImportCert_v11_1.this._doImport();
				} else {
					CertManagerImportCert_v11_1.this.setStatus(STATUS_SERVER_ERROR);
				}
			}

			public void handleResponse(HttpRequest request, HttpResponse response) {
				try {
					String responseString = EntityUtils.toString(response
							.getEntity());
					Logger.debug("CertManagerImportCert_v11_1",
							"responseString", responseString);
					if (responseString == null) {
						CertManagerImportCert_v11_1.this
								.setStatus(CertManagerImportCert_v11_1.STATUS_BAD_PARAMS);
						return;
					} else if (responseString.startsWith("OK$")) {
						// Everything after the three-character "OK$" prefix is base64 ciphertext.
						byte[] encryptedByte = UltraBase64
								.decode(responseString.substring(3).getBytes());

						// key: first 16 bytes of SHA1(SHA1(authStr)), IV: first 16 bytes of SHA1(authStr)
						MessageDigest md = MessageDigest.getInstance("SHA1");
						// SHA1 yields 20 bytes; only the first 16 are copied, matching SEED's
						// 128-bit key and 16-byte block size.
						byte[] keyHashTmp = new byte[16];
						byte[] tmp1 = md.digest(CertManagerImportCert_v11_1.this.authStr.getBytes());
						md.reset();
						byte[] tmp2 = md.digest(tmp1);
						System.arraycopy(tmp2, 0, keyHashTmp, 0, keyHashTmp.length);
						md.reset();

						byte[] tmp = md.digest(CertManagerImportCert_v11_1.this.authStr.getBytes());
						byte[] ivHash = new byte[16];
						System.arraycopy(tmp, 0, ivHash, 0, ivHash.length);
						md.reset();

						byte[] plain = null;

						Cipher c;
						try {
							c = Cipher.getInstance("SEED/CBC/PKCS5Padding",
									"Lordara");
						} catch (NoSuchProviderException e) {
							// the provider named "Lordara" has a blank (hidden) name here and is never found
							c = Cipher.getInstance("SEED/CBC/PKCS5Padding");
						}
						SecretKeyFactory SKF = SecretKeyFactory
								.getInstance("SEED");

						SecretKeySpec sks = new SecretKeySpec(keyHashTmp,
								"SEED");
						SecretKey sk = SKF.generateSecret(sks);
						IvParameterSpec iv_p = new IvParameterSpec(ivHash);

						// Mode 2 is Cipher.DECRYPT_MODE.
						c.init(2, sk, iv_p);

						// doFinal also removes the PKCS5 padding. A wrong key or damaged data
						// throws here, and the outer catch turns that into BAD_PARAMS.
						plain = c.doFinal(encryptedByte);

						// The plaintext is decoded with the platform default charset.
						String dec = new String(plain);

						Logger.debug("CertManagerImportCert_v11_1", "dec",
								"length=" + dec.length());
						// The plaintext is expected as "<PKCS8 base64>||<certificate>". For
						// "AB||CERT", divIdx is 2, the key text is "AB", and divIdx+2 skips both
						// bars to give "CERT". Only the first "||" splits.
						int divIdx = dec.indexOf("||");
						if (divIdx > -1) {
							CertManagerImportCert_v11_1.this.receivedPKCS8Data = dec.substring(0,
									divIdx);
							UltraBase64.decode(CertManagerImportCert_v11_1.this.receivedPKCS8Data);
							CertManagerImportCert_v11_1.this.receivedCertificateData = dec.substring(divIdx + 2);
							Logger.debug("CertManagerImportCert_v11_1",
									"privateKeyString",
									"length=" + CertManagerImportCert_v11_1.this.receivedPKCS8Data.length());
							Logger.debug("CertManagerImportCert_v11_1", "certString",
									CertManagerImportCert_v11_1.this.receivedCertificateData);
						} else {
							CertManagerImportCert_v11_1.this
									.setStatus(CertManagerImportCert_v11_1.STATUS_BAD_PARAMS);
							return;
						}

						// The password counter is reset, so every downloaded certificate gets
						// three attempts.
						CertManagerImportCert_v11_1.this.confirmPwdRetry = 0;
						CertManagerImportCert_v11_1.this.confirmPwd(false);
						return;
					} else {
						// Error replies are expected as "X$CODE$text" and split on a literal "$".
						// Exactly three tokens make the middle one the status. Because split drops
						// trailing empty strings, "X$CODE$" yields two tokens and falls to ERROR.
						String[] tokens = responseString.split("\\$");
						if ((tokens != null) && (tokens.length == 3)) {
							CertManagerImportCert_v11_1.this.setStatus(tokens[1]);
						} else {
							CertManagerImportCert_v11_1.this.setStatus(CertManagerImportCert_v11_1.STATUS_ERROR);
						}
						return;
					}
				} catch (Exception e) {
					CertManagerImportCert_v11_1.this
							.setStatus(CertManagerImportCert_v11_1.STATUS_BAD_PARAMS);
					Logger.error("CertManagerImportCert_v11_1",
							"responseHandler", "error", e);
				}
			}
		};
		// PROCESSING is set before delegating, so a caller polling getStatus sees it while the
		// request is pending.
		setStatus(STATUS_PROCESSING);
		super.doImport(url, serviceName);
	}

	/**
	 * IMPORTCERT_URL 로 설정된 URL('|'로 구분)들의 인증서 서버로부터 인증코드를 가져온다. 이 과정은
	 * 네트워크를 사용하므로 비동기로 수행되며, 성공여부는 onGeneratedAuthCode(boolean)으로 전달된다.
	 * 요청이 실패하면 다음 URL로 재시도한다.
	 */
	@Override
	public void generateAuthCode() {
		// Clearing status and any earlier code means a failed run leaves no stale
		// generatedAuthCode behind.
		this.setStatus(STATUS_NONE);
		this.generatedAuthCode = null;
		lcs.showProgressDialog("인증코드 생성중...");

		String urls = lcs.getProperty("IMPORTCERT_URL");
		Logger.debug("CertManagerImportCert_v11_1", "generateAuthCode", urls);

		ArrayList<String> svcList = new ArrayList<String>();
		if (urls != null) {
			StringTokenizer st = new StringTokenizer(urls, "|");
			while (st.hasMoreTokens())
				svcList.add(st.nextToken());

			this.svcUrls = svcList.toArray(new String[svcList
					.size()]);
		} else {
			generateFailed(
					"구현 오류",
					"PKIBasicActivity를 상속한 클래스의 onCreate 함수내에서 setProperty(IMPORTCERT_URL, String urls)를 호출하여 인증서 가져오기 URL을 설정하여야 합니다.");
			return;
		}

		URI uri;
		try {
			uri = new URI(this.svcUrls[this.retryCount]);
		} catch (Exception e) {
			generateFailed("구현 오류", "잘못된 URL 정보입니다.("
					+ this.svcUrls[this.retryCount] + ")");
			return;
		}

		String host = uri.getHost();
		int port = uri.getPort();
		String path = uri.getPath();
		HttpHost httpHost;
		if ((host == null) || (this.svcUrls == null)) {
			generateFailed("구현 오류",
					"인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
			return;
		}
		if (port == -1)
			httpHost = new HttpHost(host);
		else {
			httpHost = new HttpHost(host, port);
		}

		Logger.debug("CertManagerImportCert_v11_1", "generateAuthCode", host
				+ ", " + port + ", " + path);
		lcs.showProgressDialog("인증코드 생성중..");
		// The requested code length comes from the IMPORTCERT_AUTHCODE_LENGTH property and is
		// appended as is.
		HttpGet httpGet = new HttpGet(path + "?SVer=1.1&Action=REQ_AUTHCODE&Size="
				+ lcs.getProperty("IMPORTCERT_AUTHCODE_LENGTH"));
		// The handler passes itself to the retry execute call, so every later failure keeps
		// walking the same URL list.
		boolean executed = execute(httpHost, httpGet, new SHTTPResponseHandler() {
			public void handleError(HttpRequest request, Throwable e) {
		        Logger.debug("CertMangerImport_v11", "fdsfs", retryCount + " : " + svcUrls.length);
				// Retries rebuild the request here rather than calling generateAuthCode again,
				// which would also reset the status and generatedAuthCode.
				if (CertManagerImportCert_v11_1.this.retryCount + 1 >= CertManagerImportCert_v11_1.this.svcUrls.length) {
					Logger.debug("CertManagerImportCert_v11_1",
							"generateAuthCode", "Exception", e);
					generateFailed(
							"인증코드 획득 실패",
							CertManagerImportCert_v11_1.this.lcs
									.getProperty("IMPORTCERT_SERVER_ERROR"));
				} else {
					CertManagerImportCert_v11_1.this.retryCount += 1;

					URI uri;
					try {
						uri = new URI(CertManagerImportCert_v11_1.this.svcUrls[CertManagerImportCert_v11_1.this.retryCount]);
					} catch (Exception e1) {
						generateFailed("구현 오류", "잘못된 URL 정보입니다.("
								+ CertManagerImportCert_v11_1.this.svcUrls[CertManagerImportCert_v11_1.this.retryCount]
								+ ")");
						return;
					}

					String host = uri.getHost();
					int port = uri.getPort();
					String path = uri.getPath();

					HttpHost httpHost;
					if ((host == null) || (CertManagerImportCert_v11_1.this.svcUrls == null)) {
						generateFailed("구현 오류",
								"인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
						return;
					}
					if (port == -1)
						httpHost = new HttpHost(host);
					else {
						httpHost = new HttpHost(host, port);
					}

					Logger.debug("CertManagerImportCert_v11_1",
							"generateAuthCode(retry)", host + ", " + port + ", "
									+ path);

					HttpGet requestTokenMethod = new HttpGet(
							path
									+ "?SVer=1.1&Action=REQ_AUTHCODE&Size="
									+ CertManagerImportCert_v11_1.this.lcs
											.getProperty("IMPORTCERT_AUTHCODE_LENGTH"));
					boolean executed = execute(httpHost, requestTokenMethod,
							this);
					// If the retry cannot be sent at all, the attempt ends here and no further
					// URLs are tried.
					if (!executed) {
						CertManagerImportCert_v11_1.this.setStatus("SERVER_ERROR");
						generateFailed(
								"인증코드 획득 실패",
								CertManagerImportCert_v11_1.this.lcs
										.getProperty("IMPORTCERT_SERVER_ERROR"));
					}
				}
			}

			public void handleResponse(HttpRequest request, HttpResponse response) {
				try {
					String responseString = EntityUtils.toString(response
							.getEntity());
					// Trimming keeps a trailing newline from the server out of the code. For
					// example, "OK$123456\n" gives generatedAuthCode "123456".
					responseString = responseString.trim();
					if (responseString.startsWith("OK$")) {
						CertManagerImportCert_v11_1.this.generatedAuthCode = responseString
								.substring(3);
						generateSuccess();
					} else {
						Logger.error("CertManagerImportCert_v11_1",
								"generateAuthCode", responseString);
						generateFailed(
								"인증코드 획득 실패",
								"인증코드를 가져오는중 오류가 발생하였습니다. : "
										+ responseString);
					}
				} catch (Exception e) {
					Logger.error("CertManagerImportCert_v11_1",
							"generateAuthCode", "Unknwon exception : ", e);
					generateFailed("인증코드 획득 실패",
							CertManagerImportCert_v11_1.this.lcs
									.getProperty("IMPORTCERT_SERVER_ERROR"));
				}
			}
		});
		if (!executed) {
			Logger.warn(
					"CertManagerImportCert_v11_1",
					"execute",
					"Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
			this.setStatus(STATUS_SERVER_ERROR);
			generateFailed("인증코드 획득 실패",
					lcs.getProperty("IMPORTCERT_SERVER_ERROR"));
		}
	}

	/**
	 * Every failure path of generateAuthCode ends here, so the progress dialog is always dismissed
	 * before the alert and the false callback.
	 */
	void generateFailed(String title, String message) {
		lcs.dismissProgressDialog();
		super.simpleAlert(title, message);
		onGeneratedAuthCode(false);
	}

	/**
	 * The success callback runs only after generatedAuthCode has been assigned, so the listener
	 * can read it.
	 */
	void generateSuccess() {
		lcs.dismissProgressDialog();
		onGeneratedAuthCode(true);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
