package o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the spinpad SDK server connector. It posts the request fields as a form to the
 * spinpad server and expects JSON {"resultCode":n,"message":".."} back. The server address is the
 * setting "sbank.spinpad.server" (system property, default this machine); no spinpad server runs
 * here, so calls end with {@link #NETWORK_ERROR} unless one is started there.
 */
public class ServerConnector {

	/** Result code of a call that did not reach the server. */
	public static final int NETWORK_ERROR = -1;

	/** Message of a call that did not reach the server. */
	public static final String NETWORK_MESSAGE = "스핀패드 서버에 연결할 수 없습니다.";

	private static ServerConnector sInstance = null;

	public String baseUrl = null;
	/** The same address under the name some callers use. */
	public String serverUrl = null;
	public boolean initialized = false;
	private final Context context;

	private ServerConnector(Context context) {
		this.context = context == null ? null : context.getApplicationContext();
	}

	public static synchronized ServerConnector getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ServerConnector(context);
		}
		return sInstance;
	}

	/** 1 develop, 2 check-up, 3 live: all go to the configured spinpad server. */
	public void setMode(int mode) {
		String base = System.getProperty("sbank.spinpad.server", "http://127.0.0.1:8080/");
		baseUrl = base.endsWith("/") ? base : base + "/";
		serverUrl = baseUrl;
	}

	/** A token is valid when the server has issued one (non-empty). */
	public static boolean isValid(String token) {
		return token != null && token.length() > 0;
	}

	/** Result of a call that needs no server round trip. */
	public static int getDefaultResult() {
		return 0;
	}

	public static boolean isNetworkUnavailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}

	public static int networkError() {
		return NETWORK_ERROR;
	}

	public static int createNetworkError() {
		return NETWORK_ERROR;
	}

	/** Sends the request with the session token. */
	public void request(String token, SpinpadHttpRequest request, String name) {
		request.fields.put("token", token == null ? "" : token);
		post(request.url, request.fields, request.getResponseHandler());
	}

	/** Posts the fields on a worker thread and hands the result to the handler. */
	static void post(final String url, final Map<String, String> fields, final SpinpadResponseHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = NETWORK_ERROR;
				String message = "";
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> e : fields.entrySet()) {
						if (body.length() > 0) body.append('&');
						body.append(e.getKey()).append('=')
								.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
					in.close();
					JSONObject json = new JSONObject(buf.toString("UTF-8"));
					code = json.optInt("resultCode", NETWORK_ERROR);
					message = json.optString("message", "");
				} catch (Exception e) {
					message = NETWORK_MESSAGE;
				}
				if (handler != null) {
					handler.onResult(code, message);
				}
			}
		}).start();
	}

	/** The server address for a mode (as {@link #setMode(int)}), under the names some callers use. */
	public void initBaseUrl(int mode) {
		setMode(mode);
	}

	public void selectServer(int mode) {
		setMode(mode);
	}

	public void setServer(int mode) {
		setMode(mode);
	}

	/** Sends a join, confirm or password request; its listeners get the result on the main thread. */
	public void send(Context context, ServerRequest request, String name) {
		post(request.url, request.fields, request.getListener(), request.getErrorListener());
	}

	public void sendRequest(Context context, ServerRequest request, String name) {
		send(context, request, name);
	}

	/** Sends the join's last request (password set). */
	public void send(Context context, SpinpadRequest request, String name) {
		post(request.url, request.fields, request.getSuccessListener(), request.getFailureListener());
	}

	/** Asks for the certificate check that starts a password change; the server then pushes. */
	public void requestAuth(JoinRequestParams params, CertSuccessCallback onSuccess, CertFailCallback onFail) {
		if (baseUrl == null) {
			setMode(3);
		}
		ServerRequest request = new ServerRequest(baseUrl + "spad/spad/reqAuth/", onSuccess, onFail);
		request.fields.put("requestType", params.requestType);
		put(request, params);
		send(params.context, request, "reqAuth");
	}

	/** Asks to terminate the service; the server then pushes. */
	public void send(JoinRequestParams params, SuccessCallback onSuccess, FailureCallback onFail) {
		if (baseUrl == null) {
			setMode(3);
		}
		ServerRequest request = new ServerRequest(baseUrl + "spad/spad/reqTerminate/", onSuccess, onFail);
		request.fields.put("serviceType", params.serviceType);
		request.setDeviceId(params.deviceId);
		put(request, params);
		send(params.context, request, "reqTerminate");
	}

	private static void put(ServerRequest request, JoinRequestParams params) {
		request.fields.put("certInfo", params.certInfo);
		request.fields.put("keyId", SpinpadManager.makeKey(String.valueOf(params.keyPath)));
		request.setVersion(params.version);
		if (params.nonce != null) {
			request.setNonce(params.nonce);
		}
	}

	/**
	 * Posts the fields; the answer goes to the listener on the main thread, a call that did not
	 * reach the server to the error listener.
	 */
	static void post(String url, Map<String, String> fields, final ServerRequest.Listener listener,
			final ServerRequest.ErrorListener errorListener) {
		post(url, fields, new SpinpadResponseHandler(null) {
			@Override
			public void onResult(final int resultCode, final String message) {
				new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (resultCode == NETWORK_ERROR) {
							if (errorListener != null) {
								errorListener.onError(resultCode);
							}
						} else if (listener != null) {
							listener.onResponse(resultCode, message);
						}
					}
				});
			}
		});
	}
}
