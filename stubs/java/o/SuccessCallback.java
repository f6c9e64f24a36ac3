package o;

/**
 * Stand-in for the spinpad SDK: the answer to a termination request; on success the server sends its push.
 */
public class SuccessCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final SpinpadSettings manager;

	public SuccessCallback(SpinpadSettings manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (resultCode == 0) {
			manager.step = 2;
		}
		if (manager.callback != null) {
			manager.callback.onResult(resultCode, message);
		}
	}

	@Override
	public void onError(int resultCode) {
		if (manager.callback != null) {
			manager.callback.onResult(resultCode, ServerConnector.NETWORK_MESSAGE);
		}
	}
}
