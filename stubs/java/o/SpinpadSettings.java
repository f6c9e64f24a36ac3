package o;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the spinpad SDK's settings manager: the state of a password change or a termination
 * (step, request fields, callbacks) and its two server calls that answer a push: the check of the
 * current password and the signed termination.
 */
public class SpinpadSettings {

	public static SpinpadSettings instance = null;

	public Activity activity;
	public Context context;
	/** 1 request sent, 2 push awaited, 3 current password checked. */
	public int step;
	public JoinRequestParams requestParams = new JoinRequestParams();
	/** The same fields under the termination's name. */
	public JoinRequestParams request = requestParams;
	public JoinManager.SpinpadCallback certCallback;
	public JoinManager.SpinpadCallback changePwCallback;
	public SpinpadManager.SpinpadCallback callback;
	public final PasswordVerifier passwordVerifier = new PasswordVerifier();
	public final PkiClient pkiClient = new PkiClient();

	public SpinpadSettings(Context context) {
		this.context = context;
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}
	}

	private Context anyContext() {
		return activity != null ? activity : context;
	}

	/** Checks the current spinpad password against the push's session. */
	public class PasswordVerifier {
		public void verify(String keyPath, String password, PushInfo info, PasswordCheckCallback callback) {
			ServerConnector connector = ServerConnector.getInstance(anyContext());
			if (connector.baseUrl == null) {
				connector.setMode(3);
			}
			ServerRequest request = new ServerRequest(connector.baseUrl + "spad/spad/checkPW/", callback, callback);
			request.fields.put("keyId", SpinpadManager.makeKey(String.valueOf(keyPath)));
			request.setEncPassword(SpinpadCrypto.encrypt(password, SpinpadManager.makeKey(info.sessionData)));
			request.setSessionData(info.sessionData);
			request.setNonce(info.nonce);
			connector.send(anyContext(), request, "checkPW");
		}
	}

	/** Sends the termination signed for the push, with the password typed on the spinpad. */
	public class PkiClient {
		public void sign(String keyPath, String password, PushInfo info, TerminateCallback callback) {
			ServerConnector connector = ServerConnector.getInstance(anyContext());
			if (connector.baseUrl == null) {
				connector.setMode(3);
			}
			ServerRequest request = new ServerRequest(connector.baseUrl + "spad/spad/terminate/", callback, callback);
			request.fields.put("keyId", SpinpadManager.makeKey(String.valueOf(keyPath)));
			request.fields.put("pushId", info.pushId);
			request.setDeviceId(requestParams.deviceId);
			request.setEncPassword(SpinpadCrypto.encrypt(password, SpinpadManager.makeKey(info.sessionData)));
			request.setSessionData(info.sessionData);
			request.setNonce(info.nonce);
			connector.send(anyContext(), request, "terminate");
		}
	}
}
