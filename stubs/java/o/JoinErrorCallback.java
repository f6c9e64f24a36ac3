package o;

/**
 * Stand-in for the spinpad SDK: a code request (MO) of the join that did not reach the server.
 */
public class JoinErrorCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final JoinManager manager;

	public JoinErrorCallback(JoinManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (manager.requestMoCallback != null) {
			manager.requestMoCallback.onResult(resultCode, message);
		}
	}

	@Override
	public void onError(int resultCode) {
		if (manager.requestMoCallback != null) {
			manager.requestMoCallback.onResult(resultCode, ServerConnector.NETWORK_MESSAGE);
		}
	}
}
