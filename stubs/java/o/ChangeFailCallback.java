package o;

/**
 * Stand-in for the spinpad SDK: a password change that did not reach the server.
 */
public class ChangeFailCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final SpinpadSettings manager;

	public ChangeFailCallback(SpinpadSettings manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (manager.changePwCallback != null) {
			manager.changePwCallback.onResult(resultCode, message);
		}
	}

	@Override
	public void onError(int resultCode) {
		if (manager.changePwCallback != null) {
			manager.changePwCallback.onResult(resultCode, ServerConnector.NETWORK_MESSAGE);
		}
	}
}
