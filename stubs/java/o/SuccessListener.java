package o;

/**
 * Stand-in for the spinpad SDK: the answer to the last join step (the spinpad password set for the
 * certificate); it goes to the join's callback.
 */
public class SuccessListener implements ServerRequest.Listener {
	private final JoinManager manager;

	public SuccessListener(JoinManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (resultCode == 0) {
			manager.step = 0;
		}
		if (manager.callback != null) {
			manager.callback.onResult(resultCode, message);
		}
	}
}
