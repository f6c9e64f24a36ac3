/*
 * Fetches a server's time as the raw text body of a request to a fixed URL, picking the transport
 * from the URL protocol checked once in the constructor. When the secure flag is set, each call
 * builds a fresh Apache client whose scheme registry is rebuilt to use the nested
 * TrustAllSocketFactory on port 443; otherwise a plain URLConnection is used. Both paths share the
 * static timeout, so setTimeout must run before getServerTime to affect it. Literal strings come
 * from decode, which rebuilds characters from the byte delta tables.
 */
package com.lordara.xsafe.iniplugin;

import com.lordara.xsafe.cert.INIXSAFEProtocolException;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AndroidServerTimeManager implements InterfaceServerTimeManager {
  /**
   * Delta table read by the outer decode; element 39 is 0 and is also passed to decode as all
   * three arguments.
   */
  private static final byte[] encodedStrings = {25, 111, 28, -3, 27, 8, 3, -76, 84, -5, -79, 71, -2, 15, -84, 83, -14, 13, 4, -17, 13, -82, 84, -11, 4, -8, -69, 70, 12, -3, -2, -77, 83, -14, 13, 4, -17, 13, 12, 0, -4, 3} ;
  /**
   * Only the low two bits are used; 93 & 3 is 1.
   */
  private static int key = 93  ;
  /**
   * Static, so setTimeout on any instance changes the timeout for every instance and every later
   * client.
   */
  private static int timeout = 5000;

  private String url;
  private boolean secure = false;

  public AndroidServerTimeManager(String input_url) throws MalformedURLException {
    url = input_url;
    URL url_instance = new URL(url);

    String proto = url_instance.getProtocol();
    // With index0 = 1, decode yields 5 characters that start at table byte 38 with base 104; a
    // match sets secure.
    int index0 = key & 3;

    if(proto.equals(decode(index0, index0, index0))) {
      secure = true;
    }
  }

  /**
   * A throwaway client supplies default params and a scheme registry; the client is then rebuilt
   * around a ThreadSafeClientConnManager sharing those params so both timeouts apply.
   */
  public static DefaultHttpClient getThreadSafeClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        ClientConnectionManager mgr = client.getConnectionManager();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
                mgr.getSchemeRegistry()), params);
        return client;
    }

  @Override
  public String getServerTime() {
   try {
     BufferedReader in = null;

    try {

      if(secure == true) {
        DefaultHttpClient httpClient = getThreadSafeClient();

        // Custom Truststore to pass https
        SSLSocketFactory sf;
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls creates an empty store, which must happen before the store can be
        // handed to the socket factory.
        trustStore.load(null, null);
        int index0 = key & 3;
        
        // Unregistering and registering the same scheme name swaps in TrustAllSocketFactory; only
        // this call's new client is affected.
        httpClient.getConnectionManager().getSchemeRegistry().unregister(decode(index0, index0, index0));
              
              sf = new TrustAllSocketFactory(trustStore);
              int index1 = key & 3;
              
        httpClient.getConnectionManager().getSchemeRegistry().register(
                      new Scheme(decode(index1, index1, index1), sf, 443));

        // Prepare a request object
        HttpPost httpget = new HttpPost(url);
        
        //Execute the request
        HttpResponse response=httpClient.execute(httpget);
        in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
      } else {
        // Plain path: no custom sockets, just the connect and read timeouts.
        URL urlInstance = new URL(url);
        URLConnection connection  = urlInstance.openConnection();

        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);

        in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      }

      StringBuffer sb = new StringBuffer();

      // Reads one character at a time until -1, so the whole body is returned with no trimming or
      // parsing.
      int ch = in.read();

      while(ch != -1) {
        sb.append((char)ch);
        ch = in.read();
      }

      return sb.toString();
    } catch(Exception e) {
      // Element 39 is 0, so both messages come from decode(0,0,0): 35 characters starting at byte
      // 4 with base 70. Any failure becomes error code 5010.
      IniSafeLog.error(decode(encodedStrings[39], encodedStrings[39], encodedStrings[39]), e);
      throw new INIXSAFEProtocolException(decode(encodedStrings[39], encodedStrings[39], encodedStrings[39]), 5010);
    } finally {
      try {
        // If the failure came before in was assigned, close is called on null and the empty catch
        // absorbs that exception.
        in.close();
      }catch(Exception inner_e) {
      }
    }
   } catch(Throwable thrown) {
     // Rethrows whatever escaped, including the protocol exception, unchanged and without
     // wrapping.
     throw sneakyThrow(thrown);
   }
  }

  @Override
  public void setTimeout(int target) {
    timeout = target;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * First character is base; each later one adds the next table delta, so start_index = 4 +
   * 34*index0, length = 35 - 30*offset, base = 70 + 34*decoding_len. For (1,1,1): start 38, length
   * 5, base 104, reading deltas 38 to 41, the last bytes of the table. The null branch can't run
   * because the array is assigned at declaration.
   */
  private static String decode(int index0, int offset, int decoding_len) {
		int start_index = 4 + 
				(index0*34); 
		int ret_len = 35 - 
				(offset*30) ;
		int base = 70 + 
				(decoding_len*34);
		int index = start_index;
		int code = base;
		byte[] retBytes = new byte[ret_len];
		if (encodedStrings == null) {
			code = index + ret_len - 1;
			index++;
		}
		for(int i=0; i<retBytes.length; i++) {
			retBytes[i] = (byte)code;
			if (i == retBytes.length - 1) {
				break;
			}

		    code += 
					encodedStrings[index++];
		}
		// This constructor makes each char the byte value with a zero high byte.
		return new String(retBytes, 0);
	}
  /**
   * Subclass of the Apache socket factory that builds sockets from its own SSLContext, whose trust
   * manager forwards server checks to the platform default.
   */
  final class TrustAllSocketFactory extends SSLSocketFactory {
      /**
       * Runs after super(truststore) and before the constructor body; the call resolves to the
       * nested class's own decode, not the outer one.
       */
      private SSLContext sslContext = SSLContext.getInstance(decode(
		  0,
		  0, 
		  0));
    private static final byte[] encodedScheme = {89, 98, -15, -49, -8, 7} ;
	private AndroidServerTimeManager outer;
  
      public TrustAllSocketFactory(KeyStore truststore)
              throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
          super(truststore);
          this.outer = AndroidServerTimeManager.this;
          
          TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
          // A null keystore makes the factory use the platform's default trust anchors; the first
          // manager is cast to X509TrustManager.
          tmf.init((KeyStore) null);
          final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
          
          TrustManager tm = new X509TrustManager() {  
              @Override
              public final void checkClientTrusted(X509Certificate[] arg0,
                      String arg1) {
              }
              @Override
              public final void checkServerTrusted(X509Certificate[] arg0,
                      String arg1) throws CertificateException {
                  defaultTm.checkServerTrusted(arg0, arg1);
              }
              @Override
              public final X509Certificate[] getAcceptedIssuers() {
                  return defaultTm.getAcceptedIssuers();
              }
          };
          
          // Only the wrapper is installed, with no key managers and default randomness.
          sslContext.init(null, new TrustManager[] { tm }, null);
      }
  
      // The arguments are ignored; always decodes the same three characters.
      private static String decode(int index0, int offset, int decoding_len) {
          // Reads encodedScheme[4] and [5]: base 84 plus two deltas gives three characters.
          int index = 4;
          int code = 84;
          byte[] retBytes = new byte[3];
          if (encodedScheme == null) {
              index++;
              code = 2 + 84;
          }
          for(int i=0; i<retBytes.length; i++) { 
              retBytes[i] = (byte)code;
              if (i == retBytes.length - 1) {
                  break;
              }
              code += encodedScheme[index++];
          }
          return new String(retBytes, 0);
      }
      
      @Override
      public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
              throws IOException {
          Socket instance = null; 
          
          instance = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
          // The superclass verifier checks the host against the session before the socket is
          // returned, so a mismatch reaches the caller as an exception.
          getHostnameVerifier().verify(host, (SSLSocket) instance);
          
    	  return instance;
      }
  
      @Override
      public final Socket createSocket() throws IOException {
          // Returns an unconnected socket from the same context.
          return sslContext.getSocketFactory().createSocket();
      }
  }

}
