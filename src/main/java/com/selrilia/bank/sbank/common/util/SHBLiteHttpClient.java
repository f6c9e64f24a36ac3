/*
 * Fetches server values (times, dates, business-day checks) by POSTing to URLs, parsing the XML
 * reply into a DataSet, and reports results either by return value or by Handler messages.
 * Blocking calls go through the private requestData(String), which rethrows any failure unchecked.
 * The deprecated tagged calls run the same request on a new thread and post a Message back to this
 * Handler, where handleMessage forwards it to the RequestListener. executeValidate runs a
 * ValidationListener on a worker thread, stores its output in resultDataSet and signals
 * validateHandler, which calls back on the Looper thread. Every request builds a fresh client with
 * the shared static timeout and re-registers its port-443 scheme before executing.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selrilia.bank.sbank.common.Const;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.RequestListener;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.SystemInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * The implicit super() binds this Handler to the Looper of the constructing thread, so instances
 * must be created on a thread that has one, and handleMessage runs there.
 */
public class SHBLiteHttpClient extends Handler {

	/**
	 * Step codes accepted by getServerData(int); any other value makes it return an empty string.
	 */
	public static final int CURRENT_TIME = 1; //현재일시 
	public static final int TODAY_DATE = 2; //당일일자 
	public static final int CURRENT_TIME_NOT_FORMAT = 3; // 현재일시(포맷없이)

	/**
	 * Values carried in Message.arg1 from the tagged request thread to handleMessage.
	 */
	private final int SUCCESS = 1;
	private final int FAIL = 2;

	/**
	 * Values carried in Message.what to validateHandler; they share numbers with SUCCESS/FAIL but
	 * go to a different Handler.
	 */
	private final int ERROR = 0;
	private final int ON_VALIDATE_RESULT = 1;

	private Context context;

	/**
	 * 30 * 1000 = 30000 ms, applied to both connection setup and socket reads.
	 */
	private static final int DEFAULT_TIMEOUT = 30 * 1000;
	/**
	 * Static, so one value governs every client built by getThreadSafeClient across all instances.
	 */
	private static int sTimeout = DEFAULT_TIMEOUT;

	/**
	 * Lazily created by getInstance and shared by all callers of it.
	 */
	private static SHBLiteHttpClient instance;

	/**
	 * Null when none was given, in which case handleMessage drops every result silently.
	 */
	private RequestListener listener;

	private Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	
	/**
	 * Holds the flag passed to the last executeValidate call.
	 */
	private boolean mIsLoadingBar =true;

	/**
	 * A context that also implements RequestListener receives the asynchronous results; any other
	 * context leaves listener null.
	 */
	public SHBLiteHttpClient(Context context) {
		this.context = context;
		if (context instanceof RequestListener) {
			this.listener = (RequestListener) context;
		}
	}

	/**
	 * Lets a caller route asynchronous results to a listener other than the context.
	 */
	public SHBLiteHttpClient(Context context, RequestListener listener) {
		this.context = context;
		this.listener = listener;
	}

	//data 수신 받는 부분 
	public void handleMessage(Message msg) {
		
		// The tag in arg2 lets one listener tell concurrent tagged requests apart.
		if (listener != null) {
			RequestEvent event = new RequestEvent();
			event.setTag(msg.arg2);

			// On SUCCESS the request thread placed the parsed DataSet in msg.obj.
			if (msg.arg1 == SUCCESS) {
				event.setPaseData((DataSet) msg.obj);
				listener.onReceiveData(event);
			} else {
				// The failure event is a separate RequestEvent that carries only a fixed code.
				RequestEvent evt = new RequestEvent();
				evt.setCode(decodeString(-ENCODED[23], 244, ENCODED[40]));
				listener.onFailData(evt);
			}
		}
	}

	/**
	 * Builds a throwaway default client only to borrow its params and scheme registry, sets both
	 * timeouts from sTimeout, then wraps them in a ThreadSafeClientConnManager so the returned
	 * client can be used from several threads.
	 */
	public static DefaultHttpClient getThreadSafeClient() {

		DefaultHttpClient client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();

		HttpParams params = client.getParams();
		// The same sTimeout value is used for the connect timeout and for SO_TIMEOUT.
		int timeoutConnection = sTimeout;
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = sTimeout;
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);

		// The new client shares the scheme registry of the first client's manager, so later
		// register/unregister calls on it change that shared registry.
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);

		return client;
	}

	/**
	 * Blocking request: resolves the path through SBConst.getURL, POSTs with no body, parses the
	 * response text and returns the DataSet; it must not run on the main thread, and failures
	 * surface as unchecked exceptions.
	 */
	private DataSet requestData(String strUrl) {
		try {
			String url = SBConst.getURL(strUrl);
			log.debug(decodeString(ENCODED[6], ENCODED[6] | 0x154, -ENCODED[242]));
			log.debug(decodeString(-ENCODED[234], 230, sDecodeKey - 1) + strUrl);
			log.debug(decodeString(45, 248, sDecodeKey - 1) + url);
			log.debug(decodeString(ENCODED[33], ENCODED[33] | 0x78, -ENCODED[242]));
			// A fresh client per call, so no connection state carries over between requests.
			DefaultHttpClient httpClient = SHBLiteHttpClient.getThreadSafeClient();

			// Must run before execute so the port-443 scheme uses the custom socket factory.
			reqON_HTTPS_SSL(httpClient);
			HttpPost postMethod = new HttpPost(url);

			HttpResponse response = httpClient.execute(postMethod);
			// The parser is given the app version name read from the current context.
			SHBXMLDataParser parser = new SHBXMLDataParser(SystemInfo.getVersionName(context));
			DataSet set = parser.parse(EntityUtils.toString(response.getEntity()));
			set.printAllData();
			return set;

		} catch (Exception e) {
			// Rethrows the original exception unchanged; the throw keyword only satisfies the
			// compiler.
			throw sneakyThrow(e);
		}
		
	}

	/**
	 * Executes an HttpPost against the given external server URL and parses the response.
	 */
	public DataSet requestDataByExternalServer(String strUrl) {
		// Same flow as requestData(String) but the URL is used as given, without SBConst.getURL.
		try {
			log.debug(decodeString(ENCODED[6], ENCODED[6] | 0x154, -ENCODED[242]));
			log.debug(decodeString(-ENCODED[234], 230, sDecodeKey - 1) + strUrl);
			log.debug(decodeString(ENCODED[33], ENCODED[33] | 0x78, -ENCODED[242]));
			DefaultHttpClient httpClient = SHBLiteHttpClient.getThreadSafeClient();

			reqON_HTTPS_SSL(httpClient);
			HttpPost postMethod = new HttpPost(strUrl);

			HttpResponse response = httpClient.execute(postMethod);
			SHBXMLDataParser parser = new SHBXMLDataParser(SystemInfo.getVersionName(context));
			DataSet set = parser.parse(EntityUtils.toString(response.getEntity()));
			set.printAllData();
			return set;

		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Swaps the registered scheme for one of the same name on port 443 backed by
	 * UnsafeSSLSocketFactory.
	 */
	private void reqON_HTTPS_SSL(DefaultHttpClient httpClient) throws UnrecoverableKeyException, KeyManagementException, NoSuchAlgorithmException,
			KeyStoreException, IOException, java.security.cert.CertificateException {

		httpClient.getConnectionManager().getSchemeRegistry().unregister(decodeString(-ENCODED[23], 118, ENCODED[37]));
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

		// Loading with a null stream creates an empty store, which SSLSocketFactory requires as a
		// constructor argument.
		trustStore.load(null, null);
		SSLSocketFactory sf = new UnsafeSSLSocketFactory(trustStore);

		// Unregistering first means the new Scheme replaces any existing entry under that name.
		httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme(decodeString(-ENCODED[23], 118, ENCODED[37]), sf, 443));

	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic erasure makes the cast unchecked, so the checked exception escapes without a
		// throws clause; the RuntimeException return type lets callers write "throw
		// sneakyThrow(e)".
		throw (T) thrown;
	}

	/**
	 * Overrides both createSocket forms so sockets come from its own SSLContext rather than the
	 * one the superclass built from the keystore.
	 */
	class UnsafeSSLSocketFactory extends SSLSocketFactory {
		private final byte[] encodedProtocol = { 116, 122, 15, 83, 8, -7 };
		private int decodeKey = 120;
		/**
		 * Field initializers run after super(truststore) returns and before the constructor body,
		 * so sc exists when init is called.
		 */
		SSLContext sc = SSLContext.getInstance(decodeString(0, 0, -1).intern());

		/**
		 * getInstance failing with NoSuchAlgorithmException during field initialization makes this
		 * constructor throw.
		 */
		public UnsafeSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// Default trust managers, so server certificates are verified
			sc.init(null, null, null);
		}

		/**
		 * Layers TLS over an already-connected plain socket, closing it with the TLS socket when
		 * autoClose is true.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			return sc.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		/**
		 * Returns an unconnected socket that the connection manager connects later.
		 */
		@Override
		public Socket createSocket() throws IOException {
			return sc.getSocketFactory().createSocket();
		}

		// Decodes an obfuscated string constant
		private String decodeString(int valueKey, int lengthKey, int indexKey) {
			// Builds a string of lengthKey*4+3 chars: the first is valueKey*3+84, and each next
			// one subtracts the following byte of encodedProtocol starting at indexKey+5.
			byte[] data = encodedProtocol;
			int index = indexKey + 4;
			int value = valueKey * 3 + 84;
			int length = lengthKey * 4 + 3;
			int pos = 0;
			byte[] out = new byte[length];
			int last = length - 1;
			if (data == null) {
				value += -last;
			}
			while (true) {
				// The cast keeps only the low 8 bits, and String(byte[], 0) turns each byte into a
				// char from 0 to 255.
				out[pos] = (byte) value;
				if (pos++ == last) {
					return new String(out, 0);
				}
				index++;
				value += -data[index];
			}
		}
	}

	@Deprecated
	public void getTodayDate(int tag) {
		// Fire-and-forget variant: the answer arrives later through handleMessage with this tag.
		requestData(decodeString(ENCODED[215], ENCODED[215] | 0x112, ENCODED[1]), tag);

	}

	// Decodes an obfuscated string constant
	private static String decodeString(int lengthKey, int indexKey, int valueKey) {
		// Builds a 67-lengthKey char string starting from 116-valueKey; each next char subtracts
		// ENCODED[index]+2, reading from indexKey+4 onward; a too-large length or index throws
		// ArrayIndexOutOfBoundsException.
		int index = indexKey + 4;
		int value = 116 - valueKey;
		int length = 67 - lengthKey;
		int pos = 0;
		byte[] data = ENCODED;
		byte[] out = new byte[length];
		if (data == null) {
			value = value + -index - 2;
			index++;
		}
		while (true) {
			int current = pos;
			pos++;
			out[current] = (byte) value;
			if (pos == length) {
				// Interning makes equal results share one instance, so repeated calls do not pile
				// up copies.
				return new String(out, 0).intern();
			}
			// The extra -2 is applied to every step, so a delta of -2 repeats the previous char.
			value = value + -data[index] - 2;
			index++;
		}
	}

	/**
	 * Shared delta table for the static decodeString; single entries are also read as key
	 * arguments by the callers.
	 */
	private static final byte[] ENCODED = { 105, 69, -54, -63, -54, -14, 0, -2, -4, -1, 61, -54, -20, 1, -2, 11, -11, -8, 30,
			-23, -6, 6, 53, -62, -11, 1, 47, -51, 13, -21, -2, 13, -15, 2, 47, -13, -2, 12, -53, -2, 49, -59, -2, -54,
			-14, 0, -2, -4, -1, 61, -70, 4, -9, 67, -61, -11, 1, 63, -54, -20, 1, -2, 11, -11, -8, 30, -23, -6, 6, 53,
			-62, -11, 1, 47, -51, 13, -21, -2, 13, -15, 2, 47, 1, -21, 13, -54, -14, 0, -2, -4, -1, 61, -54, -20, 1, -2,
			11, -11, -8, 30, -23, -6, 6, 53, -62, -11, 1, 47, -51, 13, -21, -2, 13, -15, 2, 47, -13, -2, -39, -2, -8,
			-2, -14, -2, 2, -5, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2,
			-2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2,
			-2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -12, 34, -3, 10, -31, -21, 13, -54, -14, 0, -2,
			-4, -1, 61, -70, 4, -9, 67, -61, -11, 1, 63, -58, 0, -17, 36, -25, -21, 2, 35, -3, 10, -31, -21, 13, 53,
			-62, -11, 1, 47, -39, 1, -26, 58, -52, 11, -14, -6, 14, -16, -3, 50, -55, 1, 4, 42, -28, 24, 16, -1, -2, -2,
			-52, 11, -14, -6, 14, -16, -3, 50, -55, 1, 4, 34, -76, 11, 14, -31, 4, 65, 7, -28, 24, -54, -14, 0, -2, -4,
			-1, 61, -70, 4, -9, 67, -61, -11, 1, 63, -60, -12, 34, -3, 10, -31, -21, 13, 53, -62, -11, 1, 47, -39, 1,
			-26, 58, -5, -2, 30, -31, -21, 13, 0, -5, 14, -54, -14, 0, -2, -4, -1, 61, -70, 4, -9, 67, -61, -11, 1, 63,
			-58, 0, -17, 49, -37, -2, 30, -31, -21, 13, 53, -62, -11, 1, 47, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2,
			-2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 27, -61, -15, -14, -2, 2, 78, -78, 1, -13, 13, 67,
			-19, -46, 59, -31, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2,
			-2, -2, -2, -54, -14, 0, -2, -4, -1, 61, -70, 4, -9, 67, -61, -11, 1, 63, -58, 0, -17, 34, -36, 11, 20, -3,
			10, -31, -21, 13, 53, -62, -11, 1, 47, -39, 1, -26, 58 };

	/**
	 * Feeds into decode arguments, e.g. sDecodeKey - 1 = 84 and sDecodeKey - 4 = 81.
	 */
	private static int sDecodeKey = 85;

	/**
	 * Blocking lookup that picks a request path and result key from the step code; exceptions from
	 * requestData propagate unchecked.
	 */
	public String getServerData(int step) {
		String result = "";

		switch (step) {
		// 현재일시
		case CURRENT_TIME:
			result = requestData(decodeString(ENCODED[369], ENCODED[6], ENCODED[1])).getString(decodeString(ENCODED[57], ENCODED[375], ENCODED[248]));
			break;
		case TODAY_DATE:
			result = requestData(decodeString(ENCODED[215], ENCODED[215] | 0x112, ENCODED[1])).getString(decodeString(-ENCODED[288], 301, -ENCODED[381]));
			break;
		case CURRENT_TIME_NOT_FORMAT:
			result = requestData(decodeString(ENCODED[18] - 1, sDecodeKey - 4, ENCODED[1])).getString(decodeString(ENCODED[57], ENCODED[375], ENCODED[248]));
			break;
		// Unknown steps leave result as the initial empty string.
		default:
			break;
		}

		return result;
	}

	/**
	 * The first argument is used as the request path and the second as the key read from the
	 * returned DataSet.
	 */
	public String getServerData(String userId, String data) {
		return requestData(userId).getString(data);
	}

	@Deprecated
	public void getPreBizDayWithDate(String date, int tag) {
		requestData(decodeString(ENCODED[18], 406, ENCODED[1]) + date, tag);
	}

	/**
	 * Appends the date unencoded to the path; unlike its neighbours it reads the result with
	 * findString.
	 */
	public String getNextBizDayWithDate(String date) {
		return requestData(decodeString(ENCODED[18] - 1, 193, ENCODED[1]) + date).findString(decodeString(ENCODED[57], ENCODED[375], ENCODED[248]));
	}

	public String getPreBizDayWithDate(String date) {
		return requestData(decodeString(ENCODED[18], 406, ENCODED[1]) + date).getString(decodeString(ENCODED[57], ENCODED[375], ENCODED[248]));
	}
	
	@Deprecated
	public void getCrrTime(int tag) {
		requestData(decodeString(ENCODED[369], ENCODED[6], ENCODED[1]), tag);
	}
	/**
	 * 현재일시 요청
	 * @param date
	 * @param tag
	 */
	@Deprecated
	public void getCrrTime(String date, int tag) {
		// Encodes the date before appending it; if the encoding name is unsupported the original
		// date is used unchanged.
		try {
			date = URLEncoder.encode(date, Const.REQ_ENC_TYPE);
		} catch (UnsupportedEncodingException e) {

		}
		requestData(decodeString(ENCODED[369], -ENCODED[118], ENCODED[1]) + date, tag);
	}
	
	/**
	 * Requests the same path as the CURRENT_TIME step.
	 */
	public String getCrrentTime() {
		return requestData(decodeString(ENCODED[369], ENCODED[6], ENCODED[1])).getString("");
	}

	@Deprecated
	public void inqureBizDayWithDate(String date, int tag) {
		requestData(decodeString(ENCODED[369], ENCODED[6], ENCODED[1]), tag);
	}

	/**
	 * True only when the returned field equals a fixed string; calling equals on the constant
	 * makes a missing (null) field give false.
	 */
	public boolean inqureBizDayWithDate(String date) {
		DataSet set = requestData(decodeString(ENCODED[191], 269, ENCODED[1]) + date);
		String res = set.getString(decodeString(ENCODED[383], 186, ENCODED[15]));
		if (decodeString(ENCODED[57], 307, ENCODED[6]).equals(res)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Runs the request on a new thread and always posts one Message back, SUCCESS with the DataSet
	 * or FAIL, carrying the tag.
	 */
	@Deprecated
	public void requestData(final String strUrl, final int tag) {
		new Thread() {
			private final byte[] encodedBytes = { 61, 59, -115, 66, 14, 2, -2, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
					2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
					2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 52, -11, 14, 6, -14, 16, 3, -50, 55, -1, -4, -42,
					28, -24, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, -27, 61, 15, 14,
					2, -2, -78, 78, -1, 13, -13, -67, 20, 45, -59, 31, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
					2, 2, 2, 2, 2, 2, 2, 2, 2 };
			private int decodeKey = 224;

			public void run() {
				// Obtaining the message with this as target makes sendMessage deliver it to this
				// instance's handleMessage.
				Message msg = Message.obtain(SHBLiteHttpClient.this);

				try {

					// str is resolved once here and passed through SBConst.getURL again when the
					// HttpPost is built.
					String str = SBConst.getURL(strUrl);
					log.debug(decodeString(encodedBytes[81] + 1, encodedBytes[126], 43).intern());
					log.debug(decodeString(encodedBytes[75] + 1, encodedBytes[7], 72).intern() + strUrl);
					log.debug(decodeString(39, encodedBytes[126] - 1, 43).intern());
					DefaultHttpClient httpClient = SHBLiteHttpClient.getThreadSafeClient();

					SchemeRegistry schemeRegistry = httpClient.getConnectionManager().getSchemeRegistry();
					schemeRegistry.unregister(decodeString(41, encodedBytes[81] + 1, encodedBytes[81] + 1).intern());
					KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
					trustStore.load(null, null);
					httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme(
							decodeString(41, encodedBytes[81] + 1, encodedBytes[81] + 1).intern(),
							new UnsafeSSLSocketFactory(trustStore), 443));
					HttpPost postMethod = new HttpPost(SBConst.getURL(str));

					HttpResponse response = httpClient.execute(postMethod);
					SHBXMLDataParser parser = new SHBXMLDataParser(SystemInfo.getVersionName(context));
					DataSet set = parser.parse(EntityUtils.toString(response.getEntity()));

					// arg1 selects the success branch in handleMessage, and arg2 carries the
					// caller's tag.
					msg.arg1 = SUCCESS;
					msg.arg2 = tag;
					msg.obj = set;
					SHBLiteHttpClient.this.sendMessage(msg);

				} catch (ClientProtocolException e1) {
					log.error(e1);
					msg.arg1 = FAIL;
					msg.arg2 = tag;
					SHBLiteHttpClient.this.sendMessage(msg);
				} catch (IOException e1) {
					log.error(e1);
					msg.arg1 = FAIL;
					msg.arg2 = tag;
					SHBLiteHttpClient.this.sendMessage(msg);
				} catch (Exception e) {
					// Every failure type ends the same way: logged and posted as FAIL with the
					// tag, so the listener is always called back once.
					log.error(e);
					msg.arg1 = FAIL;
					msg.arg2 = tag;
					SHBLiteHttpClient.this.sendMessage(msg);
				}

			}

			// Decodes an obfuscated string constant
			private String decodeString(int indexKey, int lengthKey, int valueKey) {
				// Builds a lengthKey*2+5 char string starting from 104-valueKey; each next char
				// adds encodedBytes[index]-2, reading from 86-indexKey*2 upward.
				int index = 86 - indexKey * 2;
				int length = lengthKey * 2 + 5;
				int pos = -1;
				byte[] data = encodedBytes;
				int value = 104 - valueKey;
				byte[] out = new byte[length];
				int last = length - 1;
				if (data == null) {
					index++;
					value = last + value - 2;
				}
				while (true) {
					pos++;
					out[pos] = (byte) value;
					if (pos == last) {
						return new String(out, 0);
					}
					byte delta = data[index];
					index++;
					value = value + delta - 2;
				}
			}
		}.start();

	}

	/**
	 * Written by the validation thread and read on validateHandler's thread after the message is
	 * posted; also passed back into the next execute call.
	 */
	public DataSet resultDataSet = new DataSet();

	/**
	 * Replaced by each executeValidate call; while null, validateHandler ignores all messages.
	 */
	protected ValidationListener validationListener = null;

	/**
	 * Created during instance construction, so it shares the Looper of the constructing thread.
	 */
	private Handler validateHandler = new Handler() {
		private final short[] encodedChars = { 98, -110, 91, 50, -508, -491, -490, -490, 2366, 4162, 2523, -4095, 14018,
				-14585, -6163, -186, 4038, -1277, -4567, -462, 19296, -504, -18134, 1026, 3755, -4287, 15198, -443,
				-472, -550, -465, -455, -563, -11806, -110, 10455, -18486, 2961, 14046, -14990, -1674, 827, -627,
				14014, -18130, 2810, -650, 14010, -16370, 15390, -14978, -1725, -4567, -462, 19296, -504, -11189,
				-4295, -542, 14066, -20486, 1414, 1918, -2642, 17346, -18358, 2874, 3314, -7626, 2782, -4298, 17882,
				-14998, -5509, 8102, -9355, -462, 19296, -504, -14998, 854, -3002, 4283, 10413, -14585, -903, -2038,
				1002, -3762, 17346, -17906, -2342, 3094, 15194, -15362, -6634, -898, 2366, -2254, 4943, 153, 3122,
				-7930, 17594, -12373, 441, -4438, 14410, -13682, -5334, -3814, -414, 2710, 17594, -18382, 3034,
				13878, -11189, -4295, 3062, -5222, -5782, 20486, -17910, -1649, -1711, -462, 19296 };
		private int decodeKey = 190;

		@Override
		public void handleMessage(Message msg) {
			// The RequestEvent is created before the null check, so it is discarded when no
			// listener is set.
			super.handleMessage(msg);

			RequestEvent evt = new RequestEvent();
			if (validationListener == null)
				return;

			switch (msg.what) {
			case ERROR:
				evt.setCode(decodeString(1, -1, 0).intern());
				evt.setMessage(decodeString(0, 3, 1).intern());
				// Only listeners that are ValidationWrapperListener hear about errors; others get
				// no callback on failure.
				if (validationListener instanceof ValidationWrapperListener) {
					((ValidationWrapperListener) validationListener).onError(evt);
				}
				break;

			case ON_VALIDATE_RESULT:
				// Passes the set stored by the worker thread.
				validationListener.onValidateResult(resultDataSet);

				break;
			}
			return;
		}

		// Decodes an obfuscated string constant
		private String decodeString(int valueKey, int indexKey, int lengthKey) {
			// Builds a lengthKey*116+5 char string starting from 44144-valueKey*44077; each next
			// char adds encodedChars[index]+490, reading from indexKey+5 onward.
			int index = indexKey + 4;
			short[] data = encodedChars;
			int length = lengthKey * 116 + 5;
			int value = 44144 - valueKey * 44077;
			int pos = 0;
			char[] out = new char[length];
			int last = length - 1;
			if (data == null) {
				value = index + value + 490;
			}
			while (true) {
				index++;
				out[pos] = (char) value;
				if (pos == last) {
					return new String(out);
				}
				pos++;
				// The sum is cast to char, keeping the low 16 bits.
				value = value + data[index] + 490;
			}
		}
	};

	/**
	 * Defaults the loading-bar flag to true.
	 */
	public void executeValidate(ValidationListener listener, DataSet query) {
		executeValidate(listener, query, true);
	}

	// Runs the validation on a background thread and reports the result through validateHandler
	public void executeValidate(ValidationListener listener, final DataSet query, boolean mIsLoadingBar) {
		// Stored in a field that the worker and validateHandler read later, so a second call
		// before the first finishes redirects both.
		validationListener = listener;
		this.mIsLoadingBar = mIsLoadingBar;
		new Thread() {
			public void run() {

				try {
					// Reads validationListener from the field, not the parameter, and replaces
					// resultDataSet with whatever execute returns.
					resultDataSet = validationListener.execute(query, resultDataSet, SHBLiteHttpClient.this);
					validateHandler.sendEmptyMessage(ON_VALIDATE_RESULT);
				} catch (Exception e) {
					// On any exception resultDataSet keeps its previous value and only ERROR is
					// signalled.
					validateHandler.sendEmptyMessage(ERROR);
					return;
				}
			}
		}.start();
	}
	
	/**
	 * The context is read later by the parser for the version name.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Creates the instance once; later calls only swap its context, so the listener comes from the
	 * first caller's context.
	 */
	public static SHBLiteHttpClient getInstance(Context context){
		if (instance == null) {
			instance = new SHBLiteHttpClient(context);
		}
		// Each call rebinds the shared instance to the most recent caller's context.
		instance.context = context;
		return instance;
	}
}
