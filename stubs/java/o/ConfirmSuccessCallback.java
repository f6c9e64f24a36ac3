package o;

/**
 * Stand-in for the spinpad SDK: the answer to the join's SMS confirm; on success the join goes on to the password step.
 */
public class ConfirmSuccessCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final JoinManager manager;

	public ConfirmSuccessCallback(JoinManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (resultCode == 0) {
			manager.step = 3;
		}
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
