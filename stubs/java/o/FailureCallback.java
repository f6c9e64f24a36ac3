package o;

/**
 * Stand-in for the spinpad SDK: a termination request that did not reach the server.
 */
public class FailureCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final SpinpadSettings manager;

	public FailureCallback(SpinpadSettings manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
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
