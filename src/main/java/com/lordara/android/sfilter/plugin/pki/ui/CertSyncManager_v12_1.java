/*
 * Moves certificates between this device and a server through a WebView page. Export bundles the
 * signing key pair, and the optional key-management pair from the entry's linked entry, into one
 * password-protected PKCS12. It posts the bundle as Base64 text and keeps the auth code the server
 * returns. Import fetches a Base64 PKCS12 by auth code, asks for its password in a dialog and
 * stores every key pair inside. Server replies are "$"-separated text whose first token must be
 * "OK". The fields status, generatedAuthCode and confirmPwdRetry are shared between the
 * asynchronous HTTP handlers and later calls, so getStatus and commitExportCert only make sense
 * after an export has stored an auth code.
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * WebView와 연동하여 인증서 내보내기/가져오기를 수행하는 관리자
 */
public class CertSyncManager_v12_1 implements CertSyncManagerInterface {

	/*
	 * 초기 변수 설정 단계에서 등록한 Context
	 */
	Activity act = null;
	
	/*
	 * HTML view
	 */
	WebView webView = null;
	
	/*
	 * HTTP 통신 담당 클래스
	 */
	SHTTPCommunicator shttpComm = null;
	
	/**
	 * 속성 조회 및 진행 대화상자 표시
	 */
	LocalWebService lcs;
	
	/**
	 * {@link X509CertificateFactory} singleton.
	 */
	static final X509CertificateFactory X509CERTFACT = new X509CertificateFactory();
	
	/**
	 * 가져오기 용 패스워드 뷰
	 */
	PasswordConfirmView pwdView;
	
	/**
	 * Counts wrong-password attempts for the PKCS12 being imported; it lives on the object because
	 * each retry builds a new dialog and listener.
	 */
	int confirmPwdRetry = 0;
	
	/**
	 * 서비스 URL문자열
	 */
	String[] svcUrls = null;
	
	/**
	 * 사용할 서비스 URL 인덱스
	 */
	int retryCount = 0;
	
	/**
	 * 서버에서 받은 Authcode
	 */
	String generatedAuthCode = null;
	
	/**
	 * 인증서 보내기 상태 보관 변수.
	 * "STATUS_SEND|STATUS_RECEIVE|STATUS_COMPLETE|STATUS_CANCEL"
	 */
	String STATUS_NONE = "NONE";
	/**
	 * These values are sent as the Status query parameter and compared with the status the server
	 * reports.
	 */
	String STATUS_SEND = "SEND";
	String STATUS_RECEIVE = "RECEIVE";
	String STATUS_COMPLETE = "COMPLETE";
	String STATUS_CANCEL = "CANCEL";
	/**
	 * Changed only by singleStatusHandler when a GET_STATUS reply starts with OK; getStatus
	 * returns it and commitExportCert compares it with STATUS_COMPLETE.
	 */
	String status = STATUS_NONE;
	
	/**
	 * 보내기 상태 조회시 한번에 하나만 수행하기 위한 접근 제어 변수.
	 */
	boolean singleStatusHandlerUseable = true;
	/**
	 * Built once and reused for every status poll; both callbacks set singleStatusHandlerUseable
	 * back to true, which lets getStatus send the next poll.
	 */
	SHTTPResponseHandler singleStatusHandler = null;

	public CertSyncManager_v12_1(LocalWebService lcs, Activity act, WebView webView) {
		
		this.lcs = lcs;
		this.act = act;
		this.webView = webView;
		// The communicator is created from the activity and used by execute for every request this
		// object sends.
		shttpComm = new SHTTPCommunicator(act);
		
		singleStatusHandler = new SHTTPResponseHandler() {
			
			public void handleError(HttpRequest req, Throwable throwable) {
				Logger.debug("CertSyncManager_v12_1", "statusHandler", "error", throwable);
				singleStatusHandlerUseable = true;
			}
			public void handleResponse(HttpRequest req, HttpResponse resp) {
				try {
					String result = EntityUtils.toString(resp.getEntity());
					// A reply such as "OK$COMPLETE" yields retCode "OK" and respStatus "COMPLETE".
					// A reply with one token makes the second nextToken throw, which the catch
					// below logs, and status stays unchanged.
					StringTokenizer toks = new StringTokenizer(result, "$");
					String retCode = toks.nextToken();
					String respStatus = toks.nextToken();
					
					if("OK".equals(retCode)) {
						status = respStatus;
					}
				} catch (Exception e) {
					Logger.debug("CertSyncManager_v12_1", "statusHandler", "error", e);
				} 
				// Reset on both the success path and the parse-failure path, so a malformed reply
				// does not stop later polls.
				singleStatusHandlerUseable = true;
			}
		};
	}

	/**
	 * 서명용(및 암호화용) 인증서를 PKCS12로 묶어 서버로 전송한다.
	 * @param tk 서명용 인증서 토큰
	 * @param kmTk 암호화용 인증서 토큰 (없으면 null)
	 * @param pwd PKCS12 암호
	 */
	void _doExportStart(X509Token tk, X509Token kmTk, final char[] pwd) {

		// 개인키를 꺼낼 수 없는 서명용 토큰은 내보낼 수 없음
		if(!(tk instanceof RAWPrivateKeySupportToken)) {
			
			// The subject DN is logged for diagnosis; after the alert the method ends without
			// building a bundle or sending anything.
			Logger.debug("CertSyncManager_v12_1", "_doExportStart", tk.getCertificate().getSubjectDN().toString());
			simpleAlert("\uc778\uc99d\uc11c\uc624\ub958",
					"\uc778\uc99d\uc11c \ub0b4\ubcf4\ub0b4\uae30\uac00 \ubd88\uac00\ub2a5\ud55c \uc7a5\uce58\uc785\ub2c8\ub2e4");
			
		// 개인키를 꺼낼 수 없는 암호화용 토큰은 내보낼 수 없음
		} else if( (kmTk != null) && !(kmTk instanceof RAWPrivateKeySupportToken)) {
			
			Logger.debug("CertSyncManager_v12_1", "_doExportStart", kmTk.getCertificate().getSubjectDN().toString());
			simpleAlert("\uc778\uc99d\uc11c\uc624\ub958",
					"\uc778\uc99d\uc11c \ub0b4\ubcf4\ub0b4\uae30\uac00 \ubd88\uac00\ub2a5\ud55c \uc7a5\uce58\uc785\ub2c8\ub2e4");
			
		} else {

			// Both pairs go into one PKCS12 under the aliases "sign" and "km". It is protected by
			// pwd, which doExport passes as the same password that unlocked the tokens.
			PKCS12 p12 = new PKCS12();
            RAWPrivateKeySupportToken rawSgnTk = (RAWPrivateKeySupportToken)tk;
            p12.addKeyPair("sign", rawSgnTk.getPrivateKey(), tk.getCertificate());
            
            // 옵셔널 암호화용 인증서
            if (kmTk != null) {
	            RAWPrivateKeySupportToken rawKmTk = (RAWPrivateKeySupportToken)kmTk;

	            p12.addKeyPair("km", rawKmTk.getPrivateKey(), kmTk.getCertificate());
            }
            
            Logger.debug("CertSyncManager_v12_1", "_doExportStart", "hasKM:" + (kmTk != null));
            
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			try {
				// If encoding the bundle fails, the alert is shown and the method returns before
				// any network request is made.
				p12.store(pwd, bos);
				bos.flush();
				
			} catch (Exception e) {
				Logger.debug("CertSyncManager_v12_1", "_doExportStart", tk.getCertificate().getSubjectDN().toString());
				simpleAlert("\uc778\uc99d\uc11c\uc624\ub958",
						"\uc778\uc99d\uc11c \ub0b4\ubcf4\ub0b4\uae30\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4");

				return ;
			}
			
			// The PKCS12 bytes become Base64 text so they can travel as an ordinary form field.
			String msg = UltraBase64.encodeToString(bos.toByteArray(), false);

			// Every path through this handler dismisses the progress dialog shown once the request
			// was accepted.
			SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {
				
				public void handleError(HttpRequest req, Throwable throwable) {
					lcs.dismissProgressDialog();
					Logger.error("CertSyncManager_v12_1", "_doExportStart", "", throwable);
					simpleAlert("\ub0b4\ubcf4\ub0b4\uae30 \uc624\ub958", getProperty("IMPORTCERT_SERVER_ERROR"));
				}
				public void handleResponse(HttpRequest req, HttpResponse resp) {

					try {
						lcs.dismissProgressDialog();
						String result = EntityUtils.toString(resp.getEntity());
						result = result.trim();
						// The body is trimmed before splitting, so a reply such as "OK$123456\n"
						// stores "123456" as the auth code. A reply of "OK" alone, or any other
						// code, goes to the failure alert along with the raw body.
						StringTokenizer toks = new StringTokenizer(result, "$");
						String retCode = toks.nextToken();
						
						if("OK".equals(retCode) && toks.hasMoreTokens()) {
							generatedAuthCode = toks.nextToken();
							
							// loadUrl is posted through the WebView's handler so that the page
							// callback runs on the thread that owns the view.
							webView.getHandler().post(new Runnable() {
								@Override
								public void run() {
									webView.loadUrl("javascript:onExportedCert()");
								}
							});
						} else {
							
							Logger.error("CertSyncManager_v12_1", "_doExportStart", result);
							simpleAlert("\ub0b4\ubcf4\ub0b4\uae30 \uc2e4\ud328", getProperty("IMPORTCERT_SERVER_ERROR") + " : " + result);
						}
					
					} catch (Exception e) {
						Logger.error("CertSyncManager_v12_1", "_doExportStart", "", e);
						
						simpleAlert("\ub0b4\ubcf4\ub0b4\uae30 \uc2e4\ud328", getProperty("IMPORTCERT_SERVER_ERROR"));
					}
				}
			};

			try {
				ArrayList<NameValuePair> nvparams = new ArrayList<NameValuePair>();
				nvparams.add(new BasicNameValuePair("EncCert", msg));
				// The form body is encoded as euc-kr. If that encoding is unsupported, the
				// exception reaches the outer catch and shows the encoding alert.
				HttpEntity entity = new UrlEncodedFormEntity(nvparams, "euc-kr");

				// Both properties fall back to their IMPORT names when unset (see getProperty), so
				// one configured IMPORTCERT_URL serves export as well.
				boolean isSuccess = execute(getProperty("EXPORTCERT_URL"), "SVer=1.2&Action=EXPORT&Size=" + getProperty("EXPORTCERT_AUTHCODE_LENGTH"), entity, responseHandler);
				
				if(!isSuccess) {
					Logger.error("CertSyncManager_v12_1", "_doExportStart", 
							"Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
					
				    simpleAlert("\ub0b4\ubcf4\ub0b4\uae30 \uc624\ub958", getProperty("IMPORTCERT_SERVER_ERROR"));
				    
				} else {

					// The progress dialog is shown only after the request was accepted, because
					// the handler callbacks are what dismiss it.
					lcs.showProgressDialog("\uc778\uc99d\uc11c \ub0b4\ubcf4\ub0b4\ub294 \uc911...");
				}
			} catch (Exception e) {
				Logger.error("CertSyncManager_v12_1", "_doExportStart", "", e);
				
				simpleAlert("\ub0b4\ubcf4\ub0b4\uae30 \uc2e4\ud328",
						"\uae30\ubcf8 \uc778\ucf54\ub529\uc744 \uc9c0\uc6d0\ud558\uc9c0 \uc54a\ub294 \ub2e8\ub9d0\uae30\uc785\ub2c8\ub2e4.");
			}
		}
	}
	
	/**
	 * 받은 PKCS12 데이터의 암호를 입력받아 인증서를 저장한다.
	 * @param p12Bytes PKCS12 binary
	 * @param authCode 인증코드
	 * @param retry 암호 오류로 다시 묻는 경우 true
	 */
	public void _doImport(final byte[] p12Bytes, final String authCode, boolean retry) {
		
		// Each call builds and shows a new modal password dialog; the retry path calls this method
		// again to show the next one.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("\uac00\uc838\uc62c \uc778\uc99d\uc11c \uc554\ud638 \uc785\ub825");
		
		if (retry) {
			builder.setMessage("\uac00\uc838\uc62c \uc778\uc99d\uc11c\uc758 \uc554\ud638\uac00 \ub9de\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. PC\uc5d0\uc11c \ub0b4\ubcf4\ub0b4\uae30 \uc218\ud589 \uc2dc \uc9c0\uc815\ud558\uc2e0 \uc778\uc99d\uc11c \uc554\ud638\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624");
		} else {
			builder.setMessage("PC\uc5d0\uc11c \ub0b4\ubcf4\ub0b4\uae30 \uc218\ud589 \uc2dc \uc9c0\uc815\ud558\uc2e0 \uc778\uc99d\uc11c \uc554\ud638\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624");
		}

		/**
		 * 인증서 가져오기 대화창의 확인 클릭 리스너. 
		 * 전달받은 인증서 저장
		 */
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				// Reads the view stored in the field at click time; the field is replaced on each
				// _doImport call just before that call's dialog is shown.
				char[] pwd = pwdView.getPassword();
				try {
					PKCS12 p12 = new PKCS12();
					// A false result from load is turned into an IOException so it takes the same
					// wrong-password retry path as a load exception.
					if(!p12.load(pwd, new ByteArrayInputStream(p12Bytes))) {
						throw new IOException("flag is false");
					}
					Enumeration<CertificateAndPrivateKey> cert = p12.getKeyPairs();
					// Every key pair in the bundle is stored with the typed password, so an export
					// holding both "sign" and "km" pairs is restored in full.
					while(cert.hasMoreElements()) {
						CertificateAndPrivateKey cpk = cert.nextElement();
						CertUtil.storeX509EntrySet((X509Certificate)cpk.getCertificate(), cpk.getPrivateKey(), pwd);
					}
					
					// Reports COMPLETE for this auth code with no handler, so the reply and the
					// return value are both ignored.
					execute(getProperty("IMPORTCERT_URL"), "SVer=1.2&AuthNum=" + authCode + "&Action=SET_STATUS&Status=" + STATUS_COMPLETE, null, null);

					// A successful import clears the failure count so the next import starts with
					// full attempts.
					confirmPwdRetry = 0;
					webView.getHandler().post(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl("javascript:onImportedCert()");
						}
					});
					
				} catch (IOException ioe) {
					Logger.debug("CertManagerImportCert", "confirmPwd", "err", ioe);
					// The counter is reset after a successful import and after the third failure,
					// when the dialog closes without asking again.
					confirmPwdRetry++;
					// The count goes to 1 and then 2, re-asking each time. The third wrong
					// password reaches 3, resets the count and shows no further dialog, which
					// allows three attempts in all.
					if (confirmPwdRetry >= 3) {
						confirmPwdRetry = 0;
						
					} else {
						// The same bytes and auth code are passed again with retry set to true, so
						// the new dialog shows the mismatch message.
						_doImport(p12Bytes, authCode, true);
					}
					
				} catch (Exception e) {
					// Any failure other than IOException, such as an error while storing, only
					// alerts and leaves the retry count unchanged.
					simpleAlert("\uc778\uc99d\uc11c \uac00\uc838\uc624\uae30 \uc2e4\ud328",
							"\uc778\uc99d\uc11c\ub97c \uc800\uc7a5\ud558\ub294 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.");
					Logger.error("CertSyncManager_v12_1", "_doImport", "error", e);
				}
			}
		};
		
		// The view receives the same listener that the positive button uses, so the import path is
		// the same whichever of them runs it.
		pwdView = new PasswordConfirmView(act, listener);
		builder.setView(pwdView);
		
		builder.setPositiveButton("\ud655\uc778", listener);

		builder.setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				// Cancel tells the server this auth code was cancelled and then calls the page's
				// onCancel function.
				execute(getProperty("IMPORTCERT_URL"), 
						"SVer=1.2&AuthNum=" + authCode + "&Action=SET_STATUS&Status=" + STATUS_CANCEL, null, null);
				
				webView.getHandler().post(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl("javascript:onCancel()");
					}
				});
			}
		});
		
		// Turning off cancel means the dialog closes only through one of the two buttons, and each
		// button reports a result.
		builder.setCancelable(false);
		
		final AlertDialog alertDialog = builder.show();
		// The shown dialog is handed to the view only after show returns, since builder.show
		// creates it.
		pwdView.setDialog(alertDialog);
	}
	
	/**
	 * 보내기 작업 종료 및 상태 변경
	 */
	public void commitExportCert() {
		
		// When the last polled status is COMPLETE nothing is sent. Otherwise CANCEL is reported
		// for the auth code kept from the export.
		if (STATUS_COMPLETE.equals(status)) {
		} else {
			// 자발적인 종료. STATUS_CANCEL이 마지막 상태로 설정되어야 함.
			execute(getProperty("EXPORTCERT_URL"), 
					"SVer=1.2&AuthNum=" + generatedAuthCode + "&Action=SET_STATUS&Status=" + STATUS_CANCEL, null, null);
		}
	}
	
	/**
	 * 받기 작업 종료. 이 버전에서는 아무 작업도 하지 않는다.
	 */
	public void commitImportCert() {
	}

	public void doExport(CertificateEntry cit, String id, String tag, String pwd) {
		// Unlocks the chosen entry and, when that succeeds, hands the tokens to _doExportStart.
		Logger.debug("CertSyncManager_v12_1", "doExport", cit.getEntryID() + ", " + tag);
		
		try {
			// A non-blank pwd unlocks the entry directly through DefaultNPKIX509TokenChallenger. A
			// null or blank one uses the challenger built from the activity.
			if (pwd != null && !"".equals(pwd.trim())) {
				
				cit.tryLoadToken(new DefaultNPKIX509TokenChallenger(pwd.toCharArray()) {
					public void onLoadFailed(CertificateEntry cit) {
						simpleAlert("\uc554\ud638\uc785\ub825\uc624\ub958", "\uc778\uc99d\uc11c \uc554\ud638\uac00 \ub9de\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4");
					}
					
					public void onLoadSuccess(X509Token signTk) {
						
		            	try {
		            		// The password that unlocked the signing entry also unlocks the
		            		// key-management entry and protects the PKCS12. A km load failure
		            		// lands in the catch and shows the password alert.
		            		X509Token kmTk = loadKmToken(cit, getPassword());
		            		
		            		_doExportStart(signTk, kmTk, getPassword());

		            	} catch (Exception e) {
		            		Logger.error("CertSyncManager_v12_1", "doExport", "km entry load failed", e);
		            		
		            		simpleAlert("\uc554\ud638\uc785\ub825\uc624\ub958", "\uc778\uc99d\uc11c \uc554\ud638\uac00 \ub9de\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4");
		            	}
					}
				});
			} else {
				
	            // The callbacks match the branch above; only the way the password is obtained
	            // differs.
	            cit.tryLoadToken(new AndroidNPKIX509TokenChallenger(act) {

					public void onLoadFailed(CertificateEntry cit) {
						simpleAlert("\uc554\ud638\uc785\ub825\uc624\ub958", "\uc778\uc99d\uc11c \uc554\ud638\uac00 \ub9de\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4");
					}
					
					public void onLoadSuccess(X509Token signTk) {
		            	
		            	try {
		            		X509Token kmTk = loadKmToken(cit, getPassword());
		            		
		            		_doExportStart(signTk, kmTk, getPassword());

		            	} catch (Exception e) {
		            		Logger.error("CertSyncManager_v12_1", "doExport", "km entry load failed", e);
		            		
		            		simpleAlert("\uc554\ud638\uc785\ub825\uc624\ub958", "\uc778\uc99d\uc11c \uc554\ud638\uac00 \ub9de\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4");
		            	}
					}
	            	
	            });
			}
		} catch (Exception e) {
			// Handles exceptions thrown by tryLoadToken itself, apart from the failures reported
			// through onLoadFailed.
			Logger.debug("CertSyncManager_v12_1", "doExport", cit.getEntryID());
			
			simpleAlert("\uc778\uc99d\uc11c\uc624\ub958",
					"\uc778\uc99d\uc11c \ub0b4\ubcf4\ub0b4\uae30\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4");
		}
	}

	/**
	 * 설정된 가져오기 URL로 서버에서 PKCS12 데이터를 받아
	 * 인증서를 저장한다.
	 */
	public void doImport(String name, final String authNum) {

		// Every path dismisses the progress dialog shown once the IMPORT request was accepted.
		SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {
			
			public void handleError(HttpRequest req, Throwable throwable) {
				
				lcs.dismissProgressDialog();
				
				Logger.debug("CertSyncManager_v12_1", "doImport", "SHTTPCommunicator.handleError", throwable);
				simpleAlert("\uac00\uc838\uc624\uae30 \uc2e4\ud328", getProperty("IMPORTCERT_SERVER_ERROR"));
			}
			public void handleResponse(HttpRequest req, HttpResponse resp) {

				try {
					lcs.dismissProgressDialog();
					
					String result = EntityUtils.toString(resp.getEntity());
					// "OK$<base64>" passes the decoded bytes to _doImport. "ERR$NO_CERT" selects
					// the no-certificate alert. "OK" alone, or a code with no reason token, uses
					// "Unknown" and shows the server-error alert with the raw body.
					StringTokenizer toks = new StringTokenizer(result, "$");
					String retCode = toks.nextToken();
					
					Logger.debug("CertSyncManager_v12_1", "handleResponse", retCode);
					if("OK".equals(retCode) && toks.hasMoreTokens()) {
						
						// The token is trimmed so that trailing whitespace after the Base64 text
						// is not handed to the decoder.
						byte[] p12Bytes = UltraBase64.decode(toks.nextToken().trim());
						
						_doImport(p12Bytes, authNum, false);

					} else {
						String errMsg = (toks.hasMoreTokens() ? toks.nextToken() : "Unknown");
						
						if ("BAD_PARAMS".equals(errMsg)) {
							simpleAlert("\uc624\ub958", getProperty("IMPORTCERT_INVALID_AUTHCODE"));
						} else if ("NO_PARAMS".equals(errMsg)) {
							simpleAlert("\uc624\ub958", getProperty("IMPORTCERT_INVALID_AUTHCODE") + "(인증코드가 수신되지 않음)");
						} else if ("NO_CERT".equals(errMsg)) {
							simpleAlert("\uc624\ub958", getProperty("IMPORTCERT_NOCERT"));
						} else {
							simpleAlert("\uc624\ub958", getProperty("IMPORTCERT_SERVER_ERROR") + " : " + result);
						}
					}
				} catch (Exception e) {
					// Reached when the body is empty (nextToken throws) or when decoding or
					// building the dialog fails.
					simpleAlert("\uac00\uc838\uc624\uae30 \uc2e4\ud328", getProperty("IMPORTCERT_INVALID_AUTHCODE"));
					Logger.error("CertManagerImportCert_v11", "responseHandler", "error", e);
				}
			}
		};

		// With a null entity execute sends a GET, so the auth code travels only in the query
		// string.
		boolean isSuccess = execute(getProperty("IMPORTCERT_URL"), "SVer=1.2&Action=IMPORT&AuthNum=" + authNum, null, responseHandler);
		
		if(!isSuccess) {
			Logger.error("CertSyncManager_v12_1", "doImport", 
					"Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
			
		    simpleAlert("\ub0b4\ubcf4\ub0b4\uae30 \uc624\ub958", getProperty("IMPORTCERT_SERVER_ERROR"));
		    
		} else {

			lcs.showProgressDialog("\uc778\uc99d\uc11c \uac00\uc838\uc624\ub294 \uc911...");
		}
	}
	
	/**
	 * 서버통신 수행하는 메소드.
	 * @param url 접속할 URL ('|'로 구분된 목록)
	 * @param param 전송할 쿼리 파라미터값
	 * @param entity POST로 전송할 본문 (null 이면 GET)
	 * @param handler 결과 핸들러 (null 이면 결과 무시)
	 */
	protected boolean execute(String url, String param, HttpEntity entity, SHTTPResponseHandler handler) {

		// Returns true only when the communicator accepted the request. Any exception inside the
		// try leaves flag false and is swallowed.
		boolean flag = false;
		try {
			Logger.debug("CertSyncManager_v12_1", "execute", url);
			
			ArrayList<String> urls = new ArrayList<String>();
			
			if(url != null) {
				StringTokenizer toks = new StringTokenizer(url, "|");
				while(toks.hasMoreTokens()) {
					urls.add(toks.nextToken());
				}
				this.svcUrls = urls.toArray(new String[urls.size()]);
				
				URI uri;

				try {
					uri = new URI(svcUrls[retryCount]);
				} catch (Exception e) {
					
					simpleAlert("\uad6c\ud604 \uc624\ub958", "잘못된 URL 정보입니다.(" + svcUrls[retryCount] + ")");
					return false;				
				}

				// Only host, port and path are read from the URI. getPort returns -1 when the URL
				// names no port, which selects the HttpHost constructor without one.
				String host = uri.getHost();
				int port = uri.getPort();	
				String servicePath = uri.getPath();

				if (host != null && svcUrls != null) {
					
					HttpHost httpHost = null;
				    if(port == -1) {
				        httpHost = new HttpHost(host);					        	
				    } else {
				        httpHost = new HttpHost(host, port);
				    }
			    
				    // For example, path "/sync" with param "SVer=1.2&Action=IMPORT&AuthNum=1234"
				    // becomes "/sync?SVer=1.2&Action=IMPORT&AuthNum=1234".
				    if(param != null) {
				    	if (servicePath.indexOf("?") != -1) {
				    		servicePath += "&" + param;
				    	} else {
				    		servicePath += "?" + param;
				    	}
				    }

				    HttpRequest req = null;
				    // A body makes the request a POST; without one it is a GET.
				    if(entity != null) {
				    	HttpPost httppost = new HttpPost(servicePath);
				    	httppost.setEntity(entity);
				    	
				    	req = httppost;
				    	
				    } else {
				    	req = new HttpGet(servicePath);
				    }
					
					SHTTPResponseHandler gotHandler = handler;

					// Callers send status updates with a null handler, so a no-op handler is put
					// in its place and the communicator always receives one.
					if (gotHandler == null) {
						gotHandler = new SHTTPResponseHandler() {
							public void handleError(HttpRequest req, Throwable throwable) {
							}
							public void handleResponse(HttpRequest req, HttpResponse resp) {
							}
							
						};
					}
					
					flag = shttpComm.execute(httpHost, req, gotHandler);

				} else {
					simpleAlert("\uad6c\ud604 \uc624\ub958", "인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
					
					flag = false;
				}	
				
			} else {
				simpleAlert("\uad6c\ud604 \uc624\ub958", "<PKIBasicActivity>.setProperty(IMPORTCERT_URL, String urls)"
						+ "를 사용하여 인증서 가져오기 URL을 설정하여야 합니다.");
				
				flag = false;
			}
				
		} catch (Exception e) {
		}

		return flag;
	}
	
	/**
	 * 이 버전에서는 아무 작업도 하지 않는다.
	 */
	public void generateAuthCode() {
	}

	public String getAuthCode() {
		return generatedAuthCode;
	}

	
	/**
	 * property 설정값 리턴
	 * exportCert 구성을 위해 export 설정값이 없으면 import 설정값을 참조하도록 함.
	 * @param key
	 * @return key에 대한 값
	 */
	String getProperty(String key) {
		String res = lcs.getProperty(key);
		// Only keys starting with "EXPORT" fall back, and every occurrence of EXPORT is replaced.
		// For example, an unset "EXPORTCERT_URL" reads "IMPORTCERT_URL" instead.
		if (res == null && key.startsWith("EXPORT")) {
			String replKey = key.replace("EXPORT", "IMPORT");
			Logger.debug("CertSyncManager_v12_1", "getProperty", 
					"Replaced alter value ORG_KEY:" + key + ", ALT_KEY:" + replKey + ", ALT_VAL:" + lcs.getProperty(replKey));
			res = lcs.getProperty(replKey);
			
		}
		return res;
	}
	
	/**
	 * 인증서 보내기 결과 정보 리턴
	 * @return 서버에서 마지막으로 받은 상태
	 */
	public String getStatus() {
		
		// 이전 상태 조회가 끝나지 않았으면 새로 요청하지 않고 마지막 상태를 돌려준다.
		if(singleStatusHandlerUseable && execute(getProperty("EXPORTCERT_URL"), 
				"SVer=1.2&AuthNum=" + generatedAuthCode + "&Action=GET_STATUS", null, singleStatusHandler)) {
			// The flag is cleared only when the poll was accepted. The returned status is whatever
			// a handler last stored, which can come from an earlier poll or still be "NONE".
			singleStatusHandlerUseable = false;
		}
		
		Logger.debug("CertSyncManager_v12_1", "getStatus", status);
		
		return status;
	}

	/**
	 * 암호화용 인증서 토큰을 로드한다.
	 * @param cit 서명용 인증서 엔트리
	 * @param kmPwd 암호
	 * @return 암호화용 토큰 (없으면 null)
	 * @throws InvalidChallengerException
	 * @throws Exception 로드 실패
	 */
    protected X509Token loadKmToken(CertificateEntry cit, final char[] kmPwd) throws InvalidChallengerException, Exception {
    	// Lets the anonymous challenger report its result, since it cannot assign a local variable
    	// of this method.
    	final KMTokenResult kmTkRet = new KMTokenResult();
		CertificateEntry kmEntry = cit.getKmCertificateEntry();

		// With no linked key-management entry the method returns null, and the export then carries
		// the signing pair only.
		if (kmEntry != null) {
    		kmEntry.tryLoadToken(new DefaultNPKIX509TokenChallenger(kmPwd){
					public void onLoadFailed(CertificateEntry cit) {
						kmTkRet.loadFailed = true;
					}
					
					public void onLoadSuccess(X509Token kmTk) {
						kmTkRet.token = kmTk;
					}
				});
    		
    		// The flag is read right after tryLoadToken returns, so only a failure reported during
    		// that call throws. If neither callback has run, null is returned.
    		if (kmTkRet.loadFailed) {
    			throw new Exception("KM Token load failed");
    		}
		}
		return kmTkRet.token;
	}
    
    /**
     * tryLoadToken 결과를 익명 클래스에서 전달하기 위한 class
     */
    class KMTokenResult {
    	/**
    	 * Set by onLoadFailed; token is set by onLoadSuccess.
    	 */
    	boolean loadFailed = false;
    	X509Token token = null;
    }

	
	/**
	 * Shows a one-button alert whose button only closes it.
	 */
	void simpleAlert(String title, String msg) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		builder.show();
	}

	/**
	 * Like the two-argument form, but runner is called when the button is pressed.
	 */
	void simpleAlert(String title, String msg, final Runnable runner) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// runner must not be null, because it is called unconditionally here.
				runner.run();
			}
		});
		
		builder.show();
	}

}
