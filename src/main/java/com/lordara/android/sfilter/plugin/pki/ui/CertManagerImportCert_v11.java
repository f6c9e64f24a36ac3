/*
 * Fetches a certificate and its private key from a configured server over HTTP GET.
 * generateAuthCode asks the server for an authentication code and reports the outcome through
 * onGeneratedAuthCode. doImport installs a response handler and hands off to the base class, and
 * _doImport sends an IMPORT request that carries authStr. Both flows split the IMPORTCERT_URL
 * property on "|" into svcUrls and share retryCount, which moves them to the next server when a
 * request errors. The import reply is decrypted with SEED-CBC, split at "||" into key data and
 * certificate data, and then passed on through confirmPwd.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.util.UltraBase64;

import java.net.URI;
import java.security.NoSuchProviderException;
import java.security.Key;
import java.security.MessageDigest;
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

/**
 * Protocol variant that sends SVer=1.1 on every request and overrides the base class's auth-code
 * and import steps.
 */
public class CertManagerImportCert_v11 extends CertManagerImportCert{

	public CertManagerImportCert_v11(LocalWebService lcs, Activity acv,
			WebView wv) {
		super(lcs, acv, wv);
	}
	
	/**
	 * Builds and sends the IMPORT request to the server at index retryCount. The handler installed
	 * by doImport calls this method again after advancing retryCount.
	 */
	@Override
	protected void _doImport(){
		// 1. URL 가져오기
		String svcurl_str = lcs.getProperty("IMPORTCERT_URL");
		Logger.debug("CertManagerImportCert_v11","_doIMport",svcurl_str);
		ArrayList<String> alist = new ArrayList<String>();
		// StringTokenizer drops empty tokens, so "a||b" yields two URLs, not three.
		if(svcurl_str != null){
			StringTokenizer st = new StringTokenizer(svcurl_str,"|");
			while(st.hasMoreTokens()){
				alist.add(st.nextToken());
			}
		}else{
			this.simpleAlert("구현 오류", "com.lordara.sfilter.android.core.SHTTPSystemEnv.setProperty" +
					"(IMPORTCERT_URL, String urls)를 사용하여 인증서 가져오기 URL을 설정하여야 합니다."); return;
		}

		// svcUrls is rebuilt on every call, but retryCount is kept, so a retry reads the same list
		// at the next index.
		svcUrls =alist.toArray(new String[alist.size()]);
		
		URI uri = null;
		try{
			uri = new URI(svcUrls[retryCount]);
		}catch(Exception e){
			this.simpleAlert("구현 오류", "잘못된 URL 정보입니다.("+svcUrls[retryCount]+")");
			return;
		}
		
		// 3. 요청정보 설정
		String hostname = uri.getHost();
		HttpHost host = null;
		int port = uri.getPort();
		String url = uri.getPath();

		// Only absolute URLs carry a host. A relative entry such as "/cert" gives a null host and
		// ends in this alert.
		if (hostname != null && svcUrls != null) {
			if (port == -1)
				host = new HttpHost(hostname);
			else
				host = new HttpHost(hostname, port);
		}
		else{
			this.simpleAlert("구현 오류", "인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
			return;
		}

		Logger.debug(CertManagerImportCert_v11.class.getSimpleName(), "_doImport", hostname + ", " + port + ", " + url);
		
		// Only the path of the configured URL is kept. Any query in it is replaced by these fixed
		// parameters.
		String getUrl = url +"?AuthNum="+this.authStr+"&SVer=1.1&Action=IMPORT" ;
		HttpRequest request = new HttpGet(getUrl);
		
		// A false return from execute means the request was never started, so no handler will run.
		// The failure is reported here instead of retrying.
		if(!execute(host, request, responseHandler)){
			// HTTP 연결에 실패하였으며, 이는 네트워크 환경에 따라 발생하는 문제이므로 개발자가 조치할 수 없습니다.
            Logger.warn(CertManagerImportCert_v11.class.getSimpleName(),"execute","Appears to be a temporary network problem.");
            this.generateFailed("인증코드 획득 실패", lcs.getProperty("IMPORTCERT_SERVER_ERROR"));
		}else{
			lcs.showProgressDialog();
		}
	}

	@Override
	public void doImport(String serverCert,String appName) {
		
		// _doImport passes this field to execute, so it has to be assigned before any import
		// request can go out.
		responseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleError(HttpRequest request, Throwable error) {
					lcs.dismissProgressDialog();
					// Moves on to the next server until the list runs out. With 3 URLs, failures
					// at index 0 and 1 lead to retries, and a failure at index 2 (2+1>=3) shows
					// the final alert.
					if(retryCount+1>=svcUrls.length){
						simpleAlert("가져오기 실패", lcs.getProperty("IMPORTCERT_SERVER_ERROR"));
					}
					else{
						retryCount++;
						_doImport();
					}
			}

			@Override
			public void handleResponse(HttpRequest request,
					HttpResponse response) {
				try{
					lcs.dismissProgressDialog();

		            String responseString = EntityUtils.toString(response.getEntity());
		            Logger.debug(CertManagerImportCert_v11.class.getSimpleName(),"responseString",responseString);
		            
					// Replies are plain text with a status prefix. Only OK$ continues, known
					// ERROR$ prefixes map to property messages, and any other text is shown to the
					// user as received.
					if(responseString == null){
						simpleAlert("오류",lcs.getProperty("IMPORTCERT_INVALID_AUTHCODE"));
						return;
					}else if(!responseString.startsWith("OK$")){
						if(responseString.startsWith("ERROR$BAD_PARAMS$"))
							simpleAlert("오류",lcs.getProperty("IMPORTCERT_INVALID_AUTHCODE"));
						else if(responseString.startsWith("ERROR$NO_PARAMS$"))
							simpleAlert("오류",lcs.getProperty("IMPORTCERT_INVALID_AUTHCODE") + "(인증코드가 수신되지 않음)");
						else if(responseString.startsWith("ERROR$NO_CERT$"))
							simpleAlert("오류",lcs.getProperty("IMPORTCERT_NOCERT"));
						else
							simpleAlert("오류",responseString);
						return;
					}
						
					// Skips the three characters of "OK$". The rest is Base64 ciphertext.
					String retStr = responseString.substring(3);
					
					// 문자열로 재구성하여 복호화 한다.
					byte enc[] = UltraBase64.decode(retStr.getBytes());
					MessageDigest md = MessageDigest.getInstance("SHA1");

					byte[] outHash1 = new byte[16];
					byte[] IVSpec   = null;
					byte[] outBuf = null;
					Key decKey = null;

					// passBuf is SHA-1 of authStr's bytes in the default charset, which gives 20
					// bytes.
					byte[] passBuf = md.digest(authStr.getBytes());

					md.reset();
					byte[] xPass = md.digest(passBuf);
					// The key is the first 16 of the 20 bytes of SHA-1(SHA-1(authStr)), because
					// SEED takes a 128-bit key.
					System.arraycopy(xPass, 0, outHash1, 0, 16);

					md.reset();
					passBuf = md.digest(authStr.getBytes());
					// The IV is the first 16 bytes of SHA-1(authStr), the same value as the first
					// passBuf.
					IVSpec = new byte[16];
					System.arraycopy(passBuf, 0, IVSpec, 0, 16);

					Cipher cipher = null;
					try {
						cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding","Lordara");
					} catch (NoSuchProviderException e) {
						// the provider named "Lordara" has a blank (hidden) name here and is never found
						cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding");
					}

					// The raw key bytes are passed through the SEED SecretKeyFactory before init.
					// getInstance throws if no installed provider supports SEED, and the catch at
					// the end then reports an invalid auth code.
					SecretKeySpec key = new SecretKeySpec(outHash1, "SEED");
				    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("SEED");
					decKey = keyFactory.generateSecret(key);
					cipher.init(Cipher.DECRYPT_MODE, decKey, new IvParameterSpec(IVSpec));
					// A wrong authStr usually surfaces here as a padding failure. The outer catch
					// reports it as an invalid auth code.
					outBuf = cipher.doFinal(enc);

	
					// 스트링으로 변환
					String dec = new String(outBuf);
					
					// The decrypted text has the form "<key data>||<certificate data>". The split
					// is at the first "||", so the certificate part may itself contain "||".
					int delimIdx = dec.indexOf("||");
					if(delimIdx>-1){
						receivedPKCS8Data = dec.substring(0, delimIdx);
						UltraBase64.decode(receivedPKCS8Data);
						receivedCertificateData = dec.substring(delimIdx+2);
						
						Logger.debug(CertManagerImportCert_v11.class.getSimpleName(),"certString",receivedCertificateData);
						
						// 인증서를 가져오는 것이 성공하였으므로 이전 시도 정보를 초기화한다.
						confirmPwdRetry = 0;
						// Resets the password attempt counter before asking for the password, so
						// earlier failed attempts do not count against this certificate.
						confirmPwd(false);
					}
					else
						simpleAlert("가져오기 실패",lcs.getProperty("IMPORTCERT_NOCERT"));
						
				}catch(Exception e){
					simpleAlert("가져오기 실패",lcs.getProperty("IMPORTCERT_INVALID_AUTHCODE"));
					Logger.error(CertManagerImportCert_v11.class.getSimpleName(),"responseHandler","error",e);
				}
			}
		};
		// The handler is already set, so the base class's import path can use it when a request is
		// sent.
		super.doImport(serverCert, appName);
	}
	
	@Override
	public void generateAuthCode() {
		// Cleared first, so a failed run never leaves a code from a previous request.
		generatedAuthCode = null;
		lcs.showProgressDialog("인증코드 생성중...");
		
		// 1. URL 가져오기
		String svcurl_str = lcs.getProperty("IMPORTCERT_URL");
		Logger.debug(CertManagerImportCert_v11.class.getSimpleName(),"generateAuthCode",svcurl_str);
		ArrayList<String> alist = new ArrayList<String>();
		if(svcurl_str != null){
			StringTokenizer st = new StringTokenizer(svcurl_str,"|");
			while(st.hasMoreTokens()){
				alist.add(st.nextToken());
			}
		}else{
			this.generateFailed("구현 오류", "PKIBasicActivity를 상속한 클래스의 onCreate 함수내에서" +
					" setProperty(IMPORTCERT_URL, String urls)를 호출하여 인증서 가져오기 URL을 설정하여야 합니다.");
			return;
		}

		// The server list is parsed in the same way as in _doImport and is stored in the same
		// shared field.
		svcUrls = alist.toArray(new String[alist.size()]);
		
		URI uri = null;
		try{
			uri = new URI(svcUrls[retryCount]);
		}
		catch(Exception e){
			this.generateFailed("구현 오류", "잘못된 URL 정보입니다.("+svcUrls[retryCount]+")");
			return;
		}
		
		// 3. 요청정보 설정
		String hostname = uri.getHost();
		HttpHost host = null;
		int port = uri.getPort();
		String url = uri.getPath();
		
		if (hostname != null && svcUrls != null) {
			if (port == -1)
				host = new HttpHost(hostname);
			else
				host = new HttpHost(hostname, port);
		}else{
			this.generateFailed("구현 오류", "인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
			return;
		}
		
		Logger.debug(CertManagerImportCert_v11.class.getSimpleName(),"generateAuthCode",hostname + ", " + port + ", " + url);

		// Requests a new code whose length comes from IMPORTCERT_AUTHCODE_LENGTH. This anonymous
		// handler also serves every retry of this request.
		lcs.showProgressDialog("인증코드 생성중..");
		// 5. SHTTP의 get 요청 전송 또는 종료
		if(!execute(host, new HttpGet(url+"?SVer=1.1&Action=REQ_AUTHCODE&Size=" + lcs.getProperty("IMPORTCERT_AUTHCODE_LENGTH")), new SHTTPResponseHandler() {

			@Override
			public void handleError(HttpRequest request, Throwable error) {
				Logger.debug("CertMangaerImport_v11",
						"retryCountCheck",retryCount + " : " + svcUrls.length);
				// Advances through svcUrls the same way as the import handler. Each retry rebuilds
				// the host from the next entry and passes this same handler, so later errors keep
				// walking the list.
				if(retryCount+1>=svcUrls.length){
					Logger.debug(CertManagerImportCert_v11.class.getSimpleName(),"generateAuthCode","Exception",error);
					generateFailed("인증코드 획득 실패", lcs.getProperty("IMPORTCERT_SERVER_ERROR"));
				}
				else{
					retryCount++;
					// 3. 요청정보 설정
					URI uri = null;
					try{
						uri = new URI(svcUrls[retryCount]);
					}catch(Exception e){
						generateFailed("구현 오류", "잘못된 URL 정보입니다.("+svcUrls[retryCount]+")");
						return;
					}

					String hostname = uri.getHost();
					HttpHost host = null;
					int port = uri.getPort();
					String url = uri.getPath();

					if (hostname != null && svcUrls != null) {
						if (port == -1)
							host = new HttpHost(hostname);
						else
							host = new HttpHost(hostname, port);
					}else{
						generateFailed("구현 오류", "인증서를 가져올 주소 정보(Intent.extra,ImportCertURLs)가 설정되어 있지 않습니다.");
						return;
					}
					Logger.debug(CertManagerImportCert_v11.class.getSimpleName(),"generateAuthCode(retry)",hostname + ", " + port + ", " + url);

					HttpRequest requestRetry = new HttpGet(url+"?SVer=1.1&Action=REQ_AUTHCODE&Size=" + lcs.getProperty("IMPORTCERT_AUTHCODE_LENGTH"));
					// If the retry cannot even be started, the chain stops here with a failure and
					// no further servers are tried.
					if(!execute(host, requestRetry, this)){
						// HTTP 연결에 실패하였으며, 이는 네트워크 환경에 따라 발생하는 문제이므로 개발자가 조치할 수 없습니다.
						generateFailed("인증코드 획득 실패", lcs.getProperty("IMPORTCERT_SERVER_ERROR"));
						return;
					}
				}
			}

			@Override
			public void handleResponse(HttpRequest request, HttpResponse response) {
				try{
					// The body is trimmed before the prefix check, so trailing whitespace or a
					// newline does not end up in generatedAuthCode.
					String responseString = EntityUtils.toString(response.getEntity()).trim();
					// For a body of "OK$123456", generatedAuthCode becomes "123456".
					if(responseString.startsWith("OK$")){
						generatedAuthCode =  responseString.substring(3);
						generateSuccess();
					}
					else{
						Logger.error(CertManagerImportCert_v11.class.getSimpleName(),"generateAuthCode",responseString);
						generateFailed("인증코드 획득 실패","인증코드를 가져오는중 오류가 발생하였습니다. : " + responseString);
					}
				}catch(Exception e){
					Logger.error(CertManagerImportCert_v11.class.getSimpleName(),"generateAuthCode","Unknwon exception : ",e);
					generateFailed("인증코드 획득 실패", lcs.getProperty("IMPORTCERT_SERVER_ERROR"));
				}
			}
		})){
            // Reached only when the first request cannot be started at all.
            Logger.warn(CertManagerImportCert_v11.class.getSimpleName(),"execute","Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
            this.generateFailed("인증코드 획득 실패", lcs.getProperty("IMPORTCERT_SERVER_ERROR"));
			return;
		}
	}
	
	/**
	 * Closes the progress dialog and shows the alert. The Runnable passed with the alert calls
	 * onGeneratedAuthCode(false).
	 */
	void generateFailed(String title, String msg){
		lcs.dismissProgressDialog();
		 this.simpleAlert(title, msg,new Runnable() {
				@Override
				public void run() {
					onGeneratedAuthCode(false);
				}
		 });
	}
	
	/**
	 * The success path calls the callback directly, without an alert.
	 */
	void generateSuccess(){
		lcs.dismissProgressDialog();
		onGeneratedAuthCode(true);
	}
	
}
