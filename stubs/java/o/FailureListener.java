package o;

/**
 * Stand-in for the spinpad SDK: the last join step's call that did not reach the server.
 */
public class FailureListener implements ServerRequest.ErrorListener {
	private final JoinManager manager;

	public FailureListener(JoinManager manager) {
		this.manager = manager;
	}

	public void onFailure(int resultCode) {
		if (manager.callback != null) {
			manager.callback.onResult(resultCode, ServerConnector.NETWORK_MESSAGE);
		}
	}

	@Override
	public void onError(int resultCode) {
		onFailure(resultCode);
	}
}
