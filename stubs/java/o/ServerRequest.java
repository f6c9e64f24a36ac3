package o;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the spinpad SDK: one request to the spinpad server (join, confirm, password change),
 * its form fields and its listeners. {@link ServerConnector#send(android.content.Context, ServerRequest, String)}
 * posts it; the answer goes to the listener, a call that did not reach the server to the error
 * listener.
 */
public class ServerRequest {

	/** The server's answer: 0 is success, other codes are the server's errors. */
	public interface Listener {
		public void onResponse(int resultCode, String message);
	}

	/** A call that did not reach the server. */
	public interface ErrorListener {
		public void onError(int resultCode);
	}

	public final String url;
	public final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Listener listener;
	private final ErrorListener errorListener;

	public ServerRequest(String url, Listener listener, ErrorListener errorListener) {
		this.url = url;
		this.listener = listener;
		this.errorListener = errorListener;
	}

	public Listener getListener() {
		return listener;
	}

	public ErrorListener getErrorListener() {
		return errorListener;
	}

	public ErrorListener getFailListener() {
		return errorListener;
	}

	public void setCustomerNo(String value) { fields.put("customerNo", value); }
	public void setVersion(String value) { fields.put("version", value); }
	public void setPhoneNo(String value) { fields.put("phoneNo", value); }
	public void setAccountNo(String value) { fields.put("accountNo", value); }
	public void setDeviceId(String value) { fields.put("deviceId", value); }
	public void setEncPassword(String value) { fields.put("encPassword", value); }
	public void setSessionData(String value) { fields.put("sessionData", value); }
	public void setDeviceKey(String value) { fields.put("deviceKey", value); }
	public void setNonce(String value) { fields.put("nonce", value); }
}
