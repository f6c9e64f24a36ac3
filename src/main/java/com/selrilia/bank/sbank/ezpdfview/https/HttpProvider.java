/*
 * Sends a GET, form POST or multipart POST built from a parameter map, then stores the response
 * body as text in mResponseMessage or writes it to savePath. process is the entry point: it calls
 * setHttpUrlConnection, which builds a new client into mClient and returns the request; process
 * then fills the body, executes, requires status 200, reads the entity, and always shuts the
 * client down in finally. Success is reported as a boolean, and getResponseMessage then holds the
 * body text, the saved path or an error message. Calls on one instance share mClient,
 * mResponseMessage and the encoding and file-parse flags. fileParse is a separate helper that
 * strips a reply prefix from a string.
 */
package com.selrilia.bank.sbank.ezpdfview.https;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;


import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import udk.android.util.IOUtil;

public class HttpProvider
{
	private static final String TAG = HttpProvider.class.getSimpleName();
	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier()
	{
		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			return true;
		}
	};

	/**
	 * The plain-HTTP retry handler stops once executionCount reaches this value, so a request runs
	 * at most three times: after failures 1 and 2 it retries, after failure 3 it gives up.
	 */
	private final int RETRY_COUNT = 3;
	/** 응답결과를 파일로 파싱할것인지 여부 (false ==> 파일 원본 바이트 그대로 저장.. true ==> 문자열로 읽어서 저장) */
	private boolean isFileParse = false;

	/**
	 * When true, both GET query encoding and the POST form entity use encodeString as the charset
	 * instead of UTF-8, so encodeString must then name a valid charset; otherwise encoding throws
	 * and process returns false with its error message.
	 */
	public boolean isUtf = false;
	public String encodeString = null;

	public boolean isFileParse()
	{
		return isFileParse;
	}

	public void setFileParse(boolean isFileParse)
	{
		this.isFileParse = isFileParse;
	}

	/**
	 * Overwritten by every process call; it ends as the response text, savePath, or a fixed error
	 * message.
	 */
	private String mResponseMessage;

	public String getResponseMessage()
	{
		return mResponseMessage;
	}

	/**
	 * Replaced by each setHttpUrlConnection call, and its connection manager is shut down at the
	 * end of process, so a client never serves two requests.
	 */
	private HttpClient mClient = null;
	
	/**
	 * URLs starting with lowercase "https" get a client whose registry knows only https on port
	 * 443, with no retry handler; every other URL gets a default client with the retry handler
	 * below.
	 */
	private HttpUriRequest setHttpUrlConnection(String request_url, REQUEST_METHOD method)
	{
		HttpUriRequest httpMethod = null;
		
		if (request_url.startsWith("https"))
		{
			DefaultHttpClient base = new DefaultHttpClient();
            SchemeRegistry registry = new SchemeRegistry();
            
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            
            registry.register(new Scheme("https", socketFactory, 443));
            // One connection per client is enough because each client sends exactly one request.
            SingleClientConnManager mgr = new SingleClientConnManager(base.getParams(), registry);
            DefaultHttpClient httpsClient = new DefaultHttpClient(mgr, base.getParams());

            mClient = httpsClient;
		}
		else
		{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Retries only after a missing response, a refused connection or a socket timeout; any
			// other IOException fails at once.
			httpClient.setHttpRequestRetryHandler(new HttpRequestRetryHandler(){
				@Override
				public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
				{
					if(executionCount >= RETRY_COUNT)
					{
						return false;
					}else if(exception instanceof NoHttpResponseException){
						return true;
					}else if(exception instanceof ConnectException){
						return true;
					}else if(exception instanceof SocketTimeoutException){
						return true;
					}
					return false;
				}
				
			});
			
			mClient = httpClient;
		}
		
		// Applies to whichever client was just built: 30 s to connect and 120 s of read inactivity
		// before a timeout.
		HttpParams params = mClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 120000);
		
		// No Content-Type is set for multipart, so the header the MultipartEntity supplies, with
		// its boundary, is the one sent.
		if (method == REQUEST_METHOD.MULTIPART) 
		{
			httpMethod = new HttpPost(request_url);
		}
		else if (method == REQUEST_METHOD.POST)
		{
			httpMethod = new HttpPost(request_url);
			httpMethod.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		}
		else
		{
			httpMethod = new HttpGet(request_url);
			httpMethod.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		}
		
		return httpMethod;
	}
	
	/**
	 * Returns true only when the status is 200 and the body was handled. For BYTE_ARRAY no branch
	 * reads the body, so mResponseMessage keeps its value from the previous call.
	 */
	public boolean process(String request_url, REQUEST_METHOD method, Map<String, Object> param, RESPONSE_TYPE resType, String savePath)
	{
		HttpUriRequest httpMethod = null;
		
		try {
			if(method == REQUEST_METHOD.GET)
			{
				// Each pair is appended with a trailing "&", e.g. {a=1, b="x y"} becomes
				// "?a=1&b=x+y&" in map iteration order; the URL must not already carry a query,
				// since "?" is always added.
				if(param != null)
				{
					StringBuffer params = new StringBuffer();
					for(String key : param.keySet())
					{
						String enc = isUtf ? encodeString : "UTF-8";
						params.append(String.format("%s=%s&", URLEncoder.encode(key, enc), URLEncoder.encode(String.valueOf(param.get(key)), enc)));
					}
					request_url += "?" + params.toString();
				}
				
				httpMethod= setHttpUrlConnection(request_url, method);
			}
			else if(method == REQUEST_METHOD.POST)
			{
				httpMethod= setHttpUrlConnection(request_url, method);
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// POST needs a non-null map whose values are Strings; a null map or a non-String
				// value throws here and is reported as a failed request.
				for(String key : param.keySet())
				{
					params.add(new BasicNameValuePair(key, (String)param.get(key)));
				}
				
				UrlEncodedFormEntity postParams = new UrlEncodedFormEntity(params, isUtf ? encodeString : "UTF-8");
				((HttpPost)httpMethod).setEntity(postParams);
			}
			else if(method == REQUEST_METHOD.MULTIPART)
			{
				httpMethod= setHttpUrlConnection(request_url, method);

                MultipartEntity entity = new MultipartEntity();
                
				// Strings become text parts, Files become file parts and ByteBuffers become byte
				// parts that use the key as the file name; values of any other type are left out
				// of the request.
				for(String key : param.keySet())
				{
					Object obj = param.get(key);
					
					if(obj instanceof String)
					{
						StringBody stringPart = new StringBody((String)obj, ContentType.DEFAULT_TEXT);
						entity.addPart(key, stringPart);
					}
					else if(obj instanceof File)
					{
						File file = (File)obj;
						FileBody filePart = new FileBody(file);
						entity.addPart(key, filePart);
					}
					else if (obj instanceof ByteBuffer) 
					{
						ByteBuffer buffer = (ByteBuffer)obj;
						byte[] data = null;
						// A buffer still being written is cut to its position: capacity 1024 with
						// position 300 gives 300 bytes, and position 0 gives an empty part. flip
						// changes the caller's buffer. A buffer filled to capacity uses its whole
						// backing array, which must exist.
						if (buffer.position() < buffer.capacity()) {
							data = new byte[buffer.position()];
							buffer.flip();
							buffer.get(data);
							
						}
						else {
							data = buffer.array();
						}
						ByteArrayBody byteArrayPart = new ByteArrayBody(data, key);
						entity.addPart(key, byteArrayPart);
					}
				}
				
				((HttpPost)httpMethod).setEntity(entity);
			}
			else
			{
				mResponseMessage = String.format("[%s] \uc9c0\uc6d0\ub418\uc9c0 \uc54a\ub294 Request Method\uc785\ub2c8\ub2e4.", method.name());
				return false;
			}
			
			HttpResponse response = mClient.execute(httpMethod);
			
			int status = response.getStatusLine().getStatusCode();
			// Any other status, e.g. 204 or 404, throws here; the catch below turns it into the
			// fixed error message.
			if(status != HttpStatus.SC_OK)
			{
				throw new RuntimeException(String.format("%s:%s", status, response.getStatusLine().getReasonPhrase()));
			}
			
			HttpEntity entity = response.getEntity();
			if(resType == RESPONSE_TYPE.XML_STRING || resType == RESPONSE_TYPE.NONE)
			{
				// Always decoded as UTF-8, whatever encodeString is, and readLine drops line
				// breaks, so a body "a\nb" is stored as "ab".
				BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
				
				String temp = null;
				StringBuffer buffer = new StringBuffer();
				while((temp = reader.readLine()) != null)
				{
					buffer.append(temp);
				}
				
				mResponseMessage = buffer.toString();
				
			}
			else if(resType == RESPONSE_TYPE.FILE)
			{
				        // With isFileParse the body is decoded and re-encoded with the platform
				        // default charset before writing; without it the raw bytes are copied.
				        // Either way mResponseMessage ends as savePath.
				        if (isFileParse) {
				        	
				    	    BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
				    	    char chCont[] = new char[1024];
				    	    StringBuffer buf = new StringBuffer();
				    	    int read;
				    	    while ((read = reader.read(chCont, 0, 1024)) > 0) {
				    		buf.append(chCont, 0, read);	
				    	    }
				    	    mResponseMessage = buf.toString();
				    	     ByteArrayInputStream stream = null;
				    	     try {
				    		stream = new ByteArrayInputStream(buf.toString().getBytes());
				    	    } catch (Exception e) {
				    	     e.printStackTrace();
				    	    }
				    	    IOUtil.writeStreamToFile(savePath, stream);
				    	    
				    	    mResponseMessage = savePath;
				        } else {
				    	    IOUtil.writeStreamToFile(savePath, entity.getContent());
				    	    mResponseMessage = savePath;
				        }
			}
		} 
		
		catch (Exception e)
		{
			e.printStackTrace();
			// Every failure, including a non-200 status, ends here with the same fixed message and
			// false.
			mResponseMessage = "\ud1b5\uc2e0 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc5ec\uc8fc\uc2dc\uae30\ubc14\ub78d\ub2c8\ub2e4.";
			return false;
		}
		// 마지막에 connection 종료
		finally {
			// Runs on every path, including the early return, so each connection is released and
			// mClient cannot be reused; the next process call builds a new client.
			mClient.getConnectionManager().shutdown();
		}
		
		return true;
	}
	
	/**
	 * trust all host
	 */
	@SuppressWarnings("unused")
	private static void trustAllHosts()
	{
		
		// Create a trust manager that does not validate certificate chains
		TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
			public java.security.cert.X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[] {};
			}
	
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}
	
			public void checkServerTrusted(X509Certificate[] chain, String authType) {
			}
		} };
	
		// Install the all-trusting trust manager
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
	}}
	
	/**
	 * "ACK," 또는 "DNY," 접두어와 "|" 까지의 앞부분을 제거한 나머지 데이터를 Stream으로 리턴
	 */
	public InputStream fileParse(String filePath) throws ParseException {
		
		// The argument is handled as the reply text itself. replaceAll removes every "ACK," or
		// "DNY," in it, not just the prefix, and everything up to the first "|" is dropped:
		// "DNY,5|abc,DNY,z" becomes "5|abcz", then "abcz". Null input, a missing prefix or a
		// missing "|" throws ParseException at offset 0.
		if (filePath == null)
		    throw new ParseException("\uc785\ub825\uac12\uc758 \uad6c\uc870\uac00 \uc815\uc758\ub41c \uad6c\uc870\uc640 \ub2e4\ub985\ub2c8\ub2e4.", 0);

		if (filePath.startsWith("ACK")) {
		    filePath = filePath.replaceAll("ACK,", "");
		} else if (filePath.startsWith("DNY")) {
		    filePath = filePath.replaceAll("DNY,", "");
		} else {
		    throw new ParseException("\uc785\ub825\uac12\uc758 \uad6c\uc870\uac00 \uc815\uc758\ub41c \uad6c\uc870\uc640 \ub2e4\ub985\ub2c8\ub2e4.", 0);
		}

		int nDataBlockSize = filePath.indexOf("|");
		if (nDataBlockSize == -1)
		    throw new ParseException("\uc785\ub825\uac12\uc758 \uad6c\uc870\uac00 \uc815\uc758\ub41c \uad6c\uc870\uc640 \ub2e4\ub985\ub2c8\ub2e4.", 0);

		filePath = filePath.substring(nDataBlockSize + 1);

		ByteArrayInputStream stream = null;
		try {
			// The remaining text is turned into bytes with the platform default charset.
			stream = new ByteArrayInputStream(filePath.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		       
		return stream;
	     }

	/**
	 * Chooses which request setHttpUrlConnection builds and how process fills its body.
	 */
	public enum REQUEST_METHOD
	{
		GET, POST, MULTIPART
	}
	
	/**
	 * Chooses how process reads the body; BYTE_ARRAY has no branch there.
	 */
	public enum RESPONSE_TYPE
	{
		XML_STRING, BYTE_ARRAY, FILE, NONE
	}
}
