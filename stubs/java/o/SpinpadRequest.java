package o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Stand-in for the spinpad SDK request object: push confirmation and PIN checks for a certificate
 * key, sent to the spinpad server through {@link ServerConnector}.
 */
public class SpinpadRequest {

	public static SpinpadRequest instance = null;
	public static SpinpadRequest sInstance = null;

	public Context context;
	public Activity activity;
	public Activity mActivity;
	public Object listener;
	public JoinRequestParams params = new JoinRequestParams();
	public JoinManager.SpinpadCallback callback;

	public SpinpadRequest(Context context) {
		this.context = context;
		if (context instanceof Activity) {
			this.activity = (Activity) context;
			this.mActivity = (Activity) context;
		}
	}

	/** Spinpad-protected key file of a certificate key, or the key itself when none was made. */
	public static String loadKeyFile(Context context, String keyPath) {
		String spinpadKey = checkSpinpad(context, keyPath);
		return spinpadKey.length() > 0 ? spinpadKey : keyPath;
	}

	/** Path of the spinpad key file made for the key at join, or "" when spinpad is not set up. */
	public static String checkSpinpad(Context context, String keyPath) {
		if (keyPath == null) {
			return "";
		}
		File file = new File(keyPath + ".spinpad");
		return file.exists() ? file.getPath() : "";
	}

	public void requestPush(String keyPath, String serial, JoinManager.SpinpadCallback callback) {
		send("pushAuth", keyPath, serial, callback);
	}

	public void requestAuth(String keyPath, String message, JoinManager.SpinpadCallback callback) {
		send("pushAuth", keyPath, message, callback);
	}

	public void requestPassword(String keyPath, String password, Intent intent, JoinManager.SpinpadCallback callback) {
		send("passwordAuth", keyPath, password, callback);
	}

	public void requestAuthWithPassword(String keyPath, String password, Intent intent, JoinManager.SpinpadCallback callback) {
		send("passwordAuth", keyPath, password, callback);
	}

	public void request(String keyPath, String password, Intent intent, JoinManager.SpinpadCallback callback) {
		send("passwordAuth", keyPath, password, callback);
	}

	private void send(String action, String keyPath, String value, JoinManager.SpinpadCallback callback) {
		this.callback = callback;
		ServerConnector connector = ServerConnector.getInstance(context);
		if (connector.baseUrl == null) {
			connector.setMode(3);
		}
		SpinpadHttpRequest request = new SpinpadHttpRequest(connector.baseUrl + "spad/spad/" + action + "/",
				new SpinpadSession(this), new SpinpadResponseHandler(this));
		request.setDeviceId(context == null ? "" : SpinpadManager.getDeviceId(context));
		request.setTerminalId(SpinpadManager.getTerminalId());
		request.fields.put("keyId", keyPath == null ? "" : SpinpadManager.makeKey(keyPath));
		request.fields.put("value", value);
		connector.request(params.token, request, action);
	}

	/** Address of a join request made with its listeners. */
	public String url;
	public final java.util.Map<String, String> fields = new java.util.LinkedHashMap<String, String>();
	private SuccessListener successListener;
	private FailureListener failureListener;

	/** The join's last request (password set), answered to the listeners. */
	public SpinpadRequest(String url, SuccessListener successListener, FailureListener failureListener) {
		this.url = url;
		this.successListener = successListener;
		this.failureListener = failureListener;
	}

	public SuccessListener getSuccessListener() { return successListener; }
	public FailureListener getFailureListener() { return failureListener; }

	public void setRequestId(String value) { fields.put("requestId", value); }
	public void setTimestamp(String value) { fields.put("timestamp", value); }
	public void setRegistrationId(String value) { fields.put("registrationId", value); }
	public void setPassword(String value) { fields.put("password", value); }
	public void setAccountNumber(String value) { fields.put("accountNumber", value); }
	public void setCertSerial(String value) { fields.put("certSerial", value); }
	public void setRegKey(String value) { fields.put("regKey", value); }
	public void setCustomerNumber(String value) { fields.put("customerNumber", value); }
	public void setDeviceId(String value) { fields.put("deviceId", value); }
}
