package o;

/**
 * Stand-in for the spinpad SDK: an SMS confirm of the join that did not reach the server.
 */
public class ConfirmErrorCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final JoinManager manager;

	public ConfirmErrorCallback(JoinManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (manager.confirmMoCallback != null) {
			manager.confirmMoCallback.onResult(resultCode, message);
		}
	}

	@Override
	public void onError(int resultCode) {
		if (manager.confirmMoCallback != null) {
			manager.confirmMoCallback.onResult(resultCode, ServerConnector.NETWORK_MESSAGE);
		}
	}
}
