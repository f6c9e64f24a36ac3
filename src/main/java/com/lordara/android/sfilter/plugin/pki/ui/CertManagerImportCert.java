/*
 * Imports a certificate and its encrypted private key from a remote service into local storage,
 * and reports results to a WebView page. doImport checks that the NPKI parent path is writable and
 * keeps the registration number and auth code. _doImport then sends a GET to the current entry of
 * the '|'-separated IMPORTCERT_URL list. The response handler decrypts the Base64 body with
 * SEED/CBC, using a key and IV derived from the kept strings, and splits the plaintext at "||"
 * into key text and certificate text. confirmPwd then stores the pair, optionally after checking a
 * password. On a transport error the handler moves on to the next URL.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.SHTTPCommunicator;
import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.x509.X509CertificateFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.security.NoSuchProviderException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class CertManagerImportCert implements CertSyncManagerInterface {

	WebView webView = null;

	Activity act = null;

	/**
	 * Base64 text of the encrypted PKCS#8 key, set by the response handler before confirmPwd runs.
	 */
	String receivedPKCS8Data = null;

	/**
	 * Certificate text taken after the "||" separator; its getBytes() output, in the platform
	 * default charset, is what X509CERTFACT parses.
	 */
	String receivedCertificateData = null;
	
	SHTTPCommunicator shttpComm = null;
	
	/**
	 * Counts wrong passwords within one confirmation sequence; reset to 0 for each new response
	 * and after the third failure.
	 */
	int confirmPwdRetry =0;
	
	LocalWebService lcs = null;
	
	PasswordConfirmView pwdView = null;
	
	/**
	 * Static, so one factory instance is shared by every importer.
	 */
	static final X509CertificateFactory X509CERTFACT = new X509CertificateFactory();
	
	public CertManagerImportCert(LocalWebService _lcs, Activity _act, WebView _webView) {
		lcs = _lcs;
		act = _act;
		webView = _webView;
		shttpComm = new SHTTPCommunicator(_act);
	}

	public void commitExportCert() {
	
	}

	public void commitImportCert() {
		
	}
	
	/**
	 * Reads the received pair, so it needs both fields set by the response handler. Any
	 * IMPORTCERT_VERIFY_PASSWORD value other than "true" stores the pair without asking; otherwise
	 * the password dialog opens, with the retry message when isRetry is set.
	 */
	void confirmPwd(boolean isRetry) {
		if (!lcs.getProperty("IMPORTCERT_VERIFY_PASSWORD").equals("true")) {
			try {
				X509Certificate cert = (X509Certificate)X509CERTFACT.engineGenerateCertificate(new ByteArrayInputStream(receivedCertificateData.getBytes()));

				EncryptedPrivateKeyInfo pki = new EncryptedPrivateKeyInfo(UltraBase64.decode(receivedPKCS8Data));
				CertUtil.storeX509EntrySet(cert, pki);

				// notify
				webView.getHandler().post(new Runnable() {
					public void run() {
						webView.loadUrl("javascript:onImportedCert()");
					}
				});
			} catch (Exception e) {
				simpleAlert("\uc778\uc99d\uc11c \uac00\uc838\uc624\uae30 \uc2e4\ud328", "\uc778\uc99d\uc11c\ub97c \uc800\uc7a5\ud558\ub294 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.");
				Logger.error("CertManagerImportCert", "confirmPwd", "error", e);
			}
		} else {
		
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setTitle("\uac00\uc838\uc62c \uc778\uc99d\uc11c \uc554\ud638 \uc785\ub825");
			if (isRetry) {
				builder.setMessage("\uac00\uc838\uc62c \uc778\uc99d\uc11c\uc758 \uc554\ud638\uac00 \ub9de\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. PC\uc5d0\uc11c \ub0b4\ubcf4\ub0b4\uae30 \uc218\ud589 \uc2dc \uc9c0\uc815\ud558\uc2e0 \uc778\uc99d\uc11c \uc554\ud638\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624");
			} else {
				builder.setMessage("PC\uc5d0\uc11c \ub0b4\ubcf4\ub0b4\uae30 \uc218\ud589 \uc2dc \uc9c0\uc815\ud558\uc2e0 \uc778\uc99d\uc11c \uc554\ud638\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624");
			}

			DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					char[] inputpassword = pwdView.getPassword();

					try {
						X509Certificate cert = (X509Certificate)X509CERTFACT.engineGenerateCertificate(new ByteArrayInputStream(receivedCertificateData.getBytes()));

						EncryptedPrivateKeyInfo pki = new EncryptedPrivateKeyInfo(UltraBase64.decode(receivedPKCS8Data));
						try {
							// The decryption only tests the password; if it throws, nothing is
							// stored and control goes to the retry logic.
							pki.decrypt(new PBEKeySpec(inputpassword));
							pwdView.clearRawType(); // clear input password.
						} catch (Exception ex) {
							Logger.debug("CertManagerImportCert", "confirmPwd", "err", ex);
							// Example: a first and second wrong password reopen the dialog with
							// the retry message; the third resets the counter to 0 and returns
							// with no store and no alert.
							confirmPwdRetry++;
							if (confirmPwdRetry >= 3) {
								confirmPwdRetry = 0; // reset
								return; // exit
							}
							
							// Builds a fresh dialog and replaces pwdView, so the next click reads
							// the new view.
							confirmPwd(true);
							return;
						}
						
						// Reached only after a successful decrypt, so the stored pki is the one
						// the typed password opened.
						CertUtil.storeX509EntrySet(cert, pki);

						// notify
						webView.getHandler().post(new Runnable() {
							public void run() {
								webView.loadUrl("javascript:onImportedCert()");
							}
						});

						
					} catch (Exception e) {
						simpleAlert("\uc778\uc99d\uc11c \uac00\uc838\uc624\uae30 \uc2e4\ud328", "\uc778\uc99d\uc11c\ub97c \uc800\uc7a5\ud558\ub294 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.");
						Logger.error("CertManagerImportCert", "confirmPwd", "error", e);
					}
				}
			};


			// The view also gets the listener, so it can trigger the same path as the positive
			// button.
			pwdView = new PasswordConfirmView(act, o);
			builder.setView(pwdView);
			builder.setPositiveButton("\ud655\uc778", o);
			AlertDialog ad = builder.show();
			pwdView.setDialog(ad);
		}
	}

	/**
	 * Builds a string of IMPORTCERT_AUTHCODE_LENGTH decimal digits, each from nextInt(10); a
	 * length of 6 gives a string such as "407219", leading zeros kept. parseInt runs outside the
	 * try, so a non-numeric property throws to the caller before any code is made. The page is
	 * then told with true.
	 */
	public void generateAuthCode() {
		int authlength = Integer.parseInt(lcs.getProperty("IMPORTCERT_AUTHCODE_LENGTH"));
		try {
			SecureRandom srand = SecureRandom.getInstance("SHA1PRNG");
			StringBuffer authcodebuf = new StringBuffer();
			for (int i = 0; i < authlength; i++) {
				authcodebuf.append(String.valueOf(srand.nextInt(10)));
			}
			// Overwrites any earlier code; getAuthCode returns only the latest.
			generatedAuthCode = authcodebuf.toString();
		} catch (Exception e) {
			// SHA1PRNG not available: fall back to the default secure generator
			SecureRandom random = new SecureRandom();
			StringBuffer authcodebuf = new StringBuffer();
			for (int i = 0; i < authlength; i++) {
				authcodebuf.append(String.valueOf(random.nextInt(10)));
			}
			generatedAuthCode = authcodebuf.toString();
		}
		onGeneratedAuthCode(true);
	}

	/**
	 * Stays null until generateAuthCode first runs.
	 */
	String generatedAuthCode = null;
	public String getAuthCode() {
		return generatedAuthCode;
	}
	
	/**
	 * The boolean is concatenated into the script text, so the page function receives the literal
	 * true or false. Any exception while posting, such as a missing handler, is swallowed.
	 */
	protected void onGeneratedAuthCode(boolean b) {
		try {
			final String jscmd = "javascript:onGeneratedAuthCode(" + b + ")";
			webView.getHandler().post(new Runnable() {
				public void run() {
					webView.loadUrl(jscmd);
				}
			});
		} catch (Exception ex) {
		}
	}
	

	public void doExport(CertificateEntry certentry,
			String ssn, String authCode, String date) {

	}
	
	/**
	 * svcUrls is rebuilt from the property on each _doImport call; retryCount indexes into it and
	 * is reset by doImport.
	 */
	String svcUrls[] = null;
	int retryCount = 0;
	
	
	SHTTPResponseHandler responseHandler;
	
	String authStr = null;
	String ssnStr = null;
	
	{

		// Created in an instance initializer, so the handler exists before any request. It reads
		// and writes the enclosing instance's fields (retryCount, ssnStr, authStr, received data).
		responseHandler = new SHTTPResponseHandler() {
			
			// With two URLs, the first failure finds 0+1 < 2, so it raises retryCount to 1 and
			// retries svcUrls[1]. The second failure finds 1+1 >= 2 and shows the server-error
			// alert.
			public void handleError(HttpRequest request, Throwable error) {
				lcs.dismissProgressDialog();

		    	// try the next configured URL, if any
		    	if (retryCount + 1 >= svcUrls.length) {
					simpleAlert("가져오기 실패", lcs.getProperty("IMPORTCERT_SERVER_ERROR"));
				} else {
					retryCount++;
					_doImport();
				}
			}
			
			public void handleResponse(HttpRequest request, HttpResponse response) {
				try {
					lcs.dismissProgressDialog();
					String result = EntityUtils.toString(response.getEntity());
					Logger.debug("CertManagerImportCert", "handleResponse", result);
					// A body shorter than 512 characters is treated as a rejected registration
					// number rather than a payload.
					if (result == null || result.length() < 512) {
						simpleAlert("오류 - 주민번호", lcs.getProperty("IMPORTCERT_INVALID_SID"));
						return;
					}
						
					Logger.debug("CertManagerImportCert", "responseString", result);

					byte[] encedata = UltraBase64.decode(result.getBytes());

					// key = SHA1(ssn)[0..16], iv = SHA1(auth code)[0..16]
					MessageDigest md = MessageDigest.getInstance("SHA1");
					byte[] key = new byte[16];
					// SHA-1 gives 20 bytes and only the first 16 are kept, since the key size is
					// 16. getBytes() uses the platform default charset, so non-ASCII input yields
					// charset-dependent keys.
					System.arraycopy(md.digest(ssnStr.getBytes()), 0, key, 0, 16);
					
					md.reset();
					byte[] base_iv = md.digest(authStr.getBytes());
					byte[] iv = new byte[16];
					System.arraycopy(base_iv, 0, iv, 0, 16);
					
			    	Cipher cipher;
			    	try {
			    		cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", "Lordara");
			    	} catch (NoSuchProviderException e) {
			    		// the provider named "Lordara" has a blank (hidden) name here and is never found
			    		cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding");
			    	}
			    	// A failure in init or doFinal, for example bad padding from a key or IV that
			    	// does not match, reaches the outer catch and is reported with
			    	// IMPORTCERT_INVALID_AUTHCODE.
			    	cipher.init(
			    			Cipher.DECRYPT_MODE,
			    			SecretKeyFactory.getInstance("SEED").generateSecret(new SecretKeySpec(key, "SEED")),
			    			new IvParameterSpec(iv)
			    			);
			    	byte[] dec = cipher.doFinal(encedata);
			    	String decs = new String(dec);
					Logger.debug("CertManagerImportCert", "dec", "length=" + decs.length());
					
					// Splits at the first "||": for "ABC||CERT" the key text is "ABC" and the
					// certificate text is "CERT"; any later "||" stays in the certificate part.
					int delimi = decs.indexOf("||");
					if (delimi > -1) {
						receivedPKCS8Data = decs.substring(0, delimi);
						UltraBase64.decode(receivedPKCS8Data);
						
						receivedCertificateData = decs.substring(delimi + 2);
						
						Logger.debug("CertManagerImportCert", "privateKeyString", "length=" + receivedPKCS8Data.length());
						Logger.debug("CertManagerImportCert", "certString", receivedCertificateData);

						// Starts a fresh confirmation sequence for this response before asking for
						// the password.
						confirmPwdRetry = 0; // reset
						confirmPwd(false);
						
					} else {
						simpleAlert("가져오기 실패", lcs.getProperty("IMPORTCERT_NOCERT"));
					}
					
								
				} catch (Exception ex) {
					// Any decoding, digest, cipher or split exception ends here with the auth-code
					// message.
					simpleAlert("가져오기 실패", lcs.getProperty("IMPORTCERT_INVALID_AUTHCODE"));
					Logger.error("CertManagerImportCert", "responseHandler", "error", ex);
					return;
				}
			} // ~handleResponse
		}; // ~ResponseHandler
	}

	/**
	 * Returns false both when the communicator reports false and when it throws, so the caller
	 * treats both as a server error.
	 */
	protected boolean execute(HttpHost host, HttpRequest httpRequest,
			SHTTPResponseHandler responseHandler) {
		try {
			return shttpComm.execute(host, httpRequest, responseHandler);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Re-reads and re-splits IMPORTCERT_URL on every call and targets svcUrls[retryCount]; with
	 * entries "a|b" and retryCount 1, the request goes to "b". Empty tokens are dropped by
	 * StringTokenizer.
	 */
	protected void _doImport() {
		
		String urls = lcs.getProperty("IMPORTCERT_URL");
		Logger.debug("CertManagerImportCert", "_doIMport", urls);
		List<String> urllst = new ArrayList<String>();
		
		if (urls != null) {
			StringTokenizer linet = new StringTokenizer(urls, "|");
			while (linet.hasMoreTokens()) {
				urllst.add(linet.nextToken());
			}

			svcUrls = urllst.toArray(new String[urllst.size()]);
			
			String host = null;
			int port = -1;
			String resource = null;
			URI uri = null;
			try {
				uri = new URI(svcUrls[retryCount]);
			} catch (Exception e) {
				simpleAlert("구현 오류", "잘못된 URL 정보입니다.(" + svcUrls[retryCount] + ")");
				return;
			}
			host = uri.getHost();
			// getPort() returns -1 when the URL names no port, which selects the one-argument
			// HttpHost and its default port.
			port = uri.getPort();
			resource = uri.getPath();
			if (host == null || svcUrls == null) {
				simpleAlert("구현 오류", "인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
				return;
			}

			HttpHost httph = null;
			if (port == -1)	httph = new HttpHost(host);
			else httph = new HttpHost(host, port);

			Logger.debug("CertManagerImportCert", "_doImport", host + ", " + port + ", " + resource);
			// Only the path is reused, because getPath() excludes any query in the configured URL;
			// the registration number is appended as the RegNum parameter.
			HttpGet get = new HttpGet(resource + "?RegNum=" + this.ssnStr);
			boolean result = this.execute(httph, get, responseHandler);
			if (!result) {
				Logger.warn("CertManagerImportCert_v11_1", "execute", "Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
				simpleAlert("가져오기 실패", lcs.getProperty("IMPORTCERT_SERVER_ERROR"));
			} else {
				// Shown only once the request was handed off; both handler callbacks dismiss it
				// first.
				lcs.showProgressDialog();
			}
		} else {
			simpleAlert("구현 오류", "com.lordara.sfilter.android.core.SHTTPSystemEnv.setProperty(IMPORTCERT_URL, " +
					"String urls)를 사용하여 인증서 가져오기 URL을 설정하여야 합니다.");
		}
	}

	/**
	 * Keeps both strings for the request query and for key and IV derivation in the response
	 * handler, and resets retryCount so each import starts at the first URL.
	 */
	public void doImport(String ssn, String auth) {
		authStr = auth; 
		ssnStr = ssn;
		File sdcard = new File(CertUtil.getNPKIParentPath() + "/");
		if (sdcard.canWrite() == false) {
			simpleAlert("SDCARD 오류", lcs.getProperty("IMPORTCERT_NOSDCARD"));
			return;
		}

		retryCount = 0;
		_doImport();
	}

	public String getStatus() {
		return "getStatus() not support";
	}

	/**
	 * Linear search that returns the value of the first pair whose name equals key, or null when
	 * none matches.
	 */
	String get(String key, List<NameValuePair> lst) {
		for (int i = 0; i < lst.size(); i++) {
			NameValuePair npv = lst.get(i);
			String tmpn = npv.getName();
			String tmpv = npv.getValue();
			if (tmpn.equals(key)) {
				return tmpv;
			}
		}
		return null;
	}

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
     * Like the two-argument form, but the button runs runner when pressed.
     */
    void simpleAlert(String title, String msg, final Runnable runner) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(act);
    	builder.setTitle(title);
    	builder.setMessage(msg);
    	builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			runner.run();
    		}
    	});

    	builder.show();
    }

}
