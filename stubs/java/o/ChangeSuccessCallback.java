package o;

/**
 * Stand-in for the spinpad SDK: the answer to a password change; on success the change is over.
 */
public class ChangeSuccessCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final SpinpadSettings manager;

	public ChangeSuccessCallback(SpinpadSettings manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (resultCode == 0) {
			manager.step = 0;
		}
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
