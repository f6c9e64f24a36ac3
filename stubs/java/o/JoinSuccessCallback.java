package o;

/**
 * Stand-in for the spinpad SDK: the answer to the join's code request (MO); on success the join goes on to the confirm step.
 */
public class JoinSuccessCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final JoinManager manager;

	public JoinSuccessCallback(JoinManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (resultCode == 0) {
			manager.step = 2;
		}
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
