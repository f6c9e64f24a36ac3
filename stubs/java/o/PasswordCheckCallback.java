package o;

/**
 * Stand-in for the spinpad SDK: the answer to the check of the current spinpad password in a
 * password change; on success the change goes on to the new password.
 */
public class PasswordCheckCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final SpinpadSettings settings;
	private final JoinManager.SpinpadCallback callback;

	public PasswordCheckCallback(SpinpadSettings settings, JoinManager.SpinpadCallback callback) {
		this.settings = settings;
		this.callback = callback;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (resultCode == 0) {
			settings.step = 3;
		}
		if (callback != null) {
			callback.onResult(resultCode, message);
		}
	}

	@Override
	public void onError(int resultCode) {
		if (callback != null) {
			callback.onResult(resultCode, ServerConnector.NETWORK_MESSAGE);
		}
	}
}
