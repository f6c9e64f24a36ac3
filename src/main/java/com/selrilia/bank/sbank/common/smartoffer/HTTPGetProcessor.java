/*
 * Runs an HTTP GET on a shared worker pool and hands the response body or the failure to subclass
 * hooks. A subclass supplies query bytes through getBytes, which getConnectionURL appends to the
 * base URL. send queues an HTTPRunnable that calls process on a pool thread. process picks a
 * client according to Const.SSLYN, applies both timeouts, reads the whole body on a 200 status and
 * calls onReceived, and otherwise calls onException. The default URL, method, charset and several
 * other strings are built at run time from byte tables by decodeString and decodeSslString.
 */
package com.selrilia.bank.sbank.common.smartoffer;

import android.os.Handler;

import com.selrilia.bank.sbank.common.Const;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.ByteArrayBuffer;

public abstract class HTTPGetProcessor{
	private final Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	private static final int DEFAULT_CONNECTION_TIMEOUT = 60000;
	private static final int DEFAULT_SO_TIMEOUT = 60000;
	private static final String DEFAULT_URL = "http://localhost";
	private static final String DEFAULT_CHARSET = "UTF-8";
	private static final String DEFAULT_METHOD = "GET";
		
	protected Handler resHandler;
	protected NetworkClient client;
	
	protected int soTimeout = DEFAULT_SO_TIMEOUT;
	/**
	 * stringTable is static, so it is already filled when this instance initializer runs, even
	 * though it is declared further down.
	 */
	protected String connectionURL = decodeString(41, stringTable[9], stringTable[6]);
	protected int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
	protected String method;
	protected String charset;
	
	/**
	 * Static, so every processor shares one pool; only the first constructor to find it null sets
	 * its size, and later threadcount values have no effect.
	 */
	private static ExecutorService pool; 
	private boolean checkSSL;
	
	public HTTPGetProcessor(int threadcount) {
		// This table entry becomes the yBase argument, so it fixes the decoded method string's
		// length as 16 minus its value.
		byte methodOffset = stringTable[13];
		method = decodeString(methodOffset, methodOffset + 5, -stringTable[27]);
		charset = decodeString(22, -stringTable[29], -stringTable[4]);
	    
		checkSSL = Const.SSLYN;
		// Handler() attaches to the calling thread's Looper, so a processor must be constructed on
		// a thread that has one, such as the main thread.
		resHandler = new Handler();
		
		if (pool == null) {
			pool = Executors.newFixedThreadPool(threadcount);
		}
	}
	
	/** Network Client */
	public void setNetworkClient(NetworkClient client) {
		this.client = client;
	}
	
	/**
	 * Carries the processor onto a pool thread so that the request and both result hooks run off
	 * the constructing thread.
	 */
	class HTTPRunnable implements Runnable {
		private HTTPGetProcessor processor;
		
		HTTPRunnable(HTTPGetProcessor processor) {
			this.processor = processor;
		}
		
		public void run() {
		    
			process(processor);
		}
	}
	
	/**
	 * Returns at once; onReceived or onException is called later on a pool thread, not on the
	 * thread that owns resHandler.
	 */
	public void send() {
		pool.execute(new HTTPRunnable(this));
	}
	
	public int getSoTimeout() {
		return soTimeout;
	}
	
	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}
	
	/**
	 * getBytes decides the query: null or an empty decoding gives the bare base URL and a debug
	 * log, while non-empty text gives base URL, a decoded separator, then the text in the current
	 * charset.
	 */
	public String getConnectionURL() throws UnsupportedEncodingException {
	    
		if (getBytes() != null) {
			String param = new String(getBytes(), charset);

			if (param.length() > 0) {
				return connectionURL + decodeString(stringTable[9], -stringTable[22], stringTable[27]) + param;
			}
		}

		log.debug(decodeString(-stringTable[12], -stringTable[29], 24) + connectionURL);
		return connectionURL;		
	}
	
	public void setConnectionURL(String connectionURL) {
		this.connectionURL = connectionURL;
	}
	
	public int getConnectionTimeout() {
		return connectionTimeout;
	}
	
	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}
	
	public String getMethod() {
		return method;
	}
	
	public void setMethod(String method) {
		this.method = method;
	}
	
	public String getCharset() {
		return charset;
	}
	
	public void setCharset(String charset) {
		this.charset = charset;
	}
	
	/** Execute */

	public void process(HTTPGetProcessor processor) {
		BufferedInputStream in = null;
		try {
			DefaultHttpClient httpClient;
			
			// When Const.SSLYN is set, the library's default client is used; otherwise
			// getHttpClient builds one with its own scheme registry and socket factory.
			if (checkSSL) {
				httpClient = new DefaultHttpClient();
			} else {
				httpClient = getHttpClient();
			}
			
			// A fresh client is built on every call, so these timeout settings apply only to this
			// request.
			HttpParams httpParameters = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, getConnectionTimeout());
			HttpConnectionParams.setSoTimeout(httpParameters, getSoTimeout());
			
			HttpGet getRequest = new HttpGet(getConnectionURL());
			HttpResponse response = httpClient.execute(getRequest);
			
			// Only exactly 200 counts as success; any other status, such as 404, reaches
			// onException as a plain Exception with no status or message.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				in = new BufferedInputStream(entity.getContent());
						
				byte[] buffer = new byte[8192];
				int len = 0;
		
				ByteArrayBuffer contentBuffer = new ByteArrayBuffer(8192);
		
				// Each read returns up to 8192 bytes and only len of them are appended; the buffer
				// grows as needed, so the body may exceed 8192 bytes.
				while ((len = in.read(buffer)) != -1) {
					contentBuffer.append(buffer, 0, len);
				}
		
				// An exception thrown by onReceived is caught below and also passed to
				// onException.
				onReceived(contentBuffer.toByteArray());
			} else {
				onException(new Exception());
			}
		} catch (Exception e) {
			onException(e);
		} finally {
			// Closing is best effort; an IOException from close is dropped so that it cannot
			// replace the earlier result.
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (IOException ie) {
			}
		}
	}
	
	protected abstract void onReceived(byte[] body) throws Exception;
	protected abstract void onException(Exception e);
	protected abstract byte[] getBytes() throws UnsupportedEncodingException;

	/**
	 * Callback target stored by setNetworkClient; process calls only the abstract hooks, which are
	 * where a subclass can forward to it.
	 */
	public interface NetworkClient {
		public void onExceptionThrown(HTTPGetProcessor host, Exception e);
		public void onTransactionReceived(HTTPGetProcessor host, Object result);
	}

	/** Socket factory backed by its own SSL context using the platform's default trust managers. */
	class CustomSSLSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {
		 
	 	SSLContext sslContext;
	    private static final byte []  sslStringTable = {36,-50,-13,-49,8,-7};
	    private static int sslStringKey = 46;
	    
	    public CustomSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {

	        super(truststore);
	        
	        // init with three nulls makes the context use the platform's default key managers,
	        // trust managers and random source.
	        sslContext = SSLContext.getInstance(decodeSslString(0, 0, 0).intern());
	        
	        sslContext.init(null, null, null);
	    }

	    @Override
	    public Socket createSocket(Socket socket, String host, int port , boolean autoClose) throws IOException {
	        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	        getHostnameVerifier().verify(host, sslSocket);
	        return sslSocket;
	    }

	    @Override
	    public Socket createSocket() throws IOException {
	        return sslContext.getSocketFactory().createSocket();
	    }
	    
	    /** Decodes an obfuscated string from sslStringTable. */
	    private static String decodeSslString(int xSize,int yBase,int zMulti) 
	    {
	        // With yBase 0 this makes three characters: the first is 84 plus twice xSize, and each
	        // next one subtracts the table entry read from index 4 minus three times zMulti
	        // onward.
	        byte[] strChar = new byte[3 - yBase * 2];
	        int defaultStringKey = 4 - zMulti * 3;
	        int y = (xSize * 2 + 84);
	        int i = 0;
	        int size = strChar.length - 1;
	        if(sslStringTable == null) 
	        {
	            y += -defaultStringKey++;
	        }
	        while(true) 
	        {
	            strChar[i] = (byte)((y));
	            if(i++ == size) 
	            {
	                break;
	            }
	            y += -sslStringTable[defaultStringKey++];
	        }
	        // This String constructor takes each byte as a character code from 0 to 255.
	        return new String(strChar, 0);	        
	    }

	    
	}		
	
	/**
	 * Any failure while building the custom client falls back to a default client, the same one
	 * the checkSSL branch uses.
	 */
	private DefaultHttpClient getHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null gives an empty keystore; it only satisfies the parent constructor,
			// since sockets come from the factory's own SSL context.
			trustStore.load(null, null);

			SSLSocketFactory sf = new CustomSSLSocketFactory(trustStore);			
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, decodeString(22, -stringTable[29], -stringTable[4]));

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme(decodeString(41, stringTable[5], -stringTable[12]), PlainSocketFactory.getSocketFactory(), 80));
			// One scheme uses the plain factory on port 80, the other the custom SSL factory on
			// port 443; their names come from the table.
			registry.register(new Scheme(decodeString(41, -stringTable[29], stringTable[27]), sf, 443));

			// The thread-safe manager lets the client's connections be pooled and used from
			// several threads.
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}			
	}
	
	/**
	 * Every decodeString call reads a run of these entries, so changing one entry alters each
	 * string whose run covers it.
	 */
	private static final byte []  stringTable ={30,-73,-85,-107,-5,12,9,-3,-7,0,-4,-17,-28,8,9,-3,
	                                            -7,-57,-14,-3,58,0,-15,-5,8,-7,4,1,-2,-11,-19,16,4,9,-3,
	                                            -7};
    private static int stringKey = 229;
	
	/** Decodes an obfuscated string from stringTable. */
	private static String decodeString(int xSize,int yBase,int zMulti){
		
        int xBase = 63;

        // yBase must be below 16; otherwise the array is empty or negative in size and the first
        // write or the allocation throws.
        byte[] strChar = new byte[16 - yBase];
        int y=(xBase + xSize);
        if(stringTable == null)
        {
            y += (strChar.length + 3);
        }

        int zBase = 4 + zMulti;
        int i = 0;
        int size = strChar.length - 1;

        while(true)
        {
            strChar[i++]=(byte)((y));

            if(i == size + 1)
                break;

            // Each character is the previous one plus the next table entry plus 3; for example,
            // zMulti 0 reads from index 5 onward, and the run must stay inside the table.
            y=(y + stringTable[++zBase] + 3);
         }

        return new String(strChar, 0).intern();

	}

}
