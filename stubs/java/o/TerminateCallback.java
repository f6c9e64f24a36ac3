package o;

/**
 * Stand-in for the spinpad SDK: the answer to the signed termination of the service.
 */
public class TerminateCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final SpinpadSettings settings;
	private final SpinpadManager.SpinpadCallback callback;

	public TerminateCallback(SpinpadSettings settings, SpinpadManager.SpinpadCallback callback) {
		this.settings = settings;
		this.callback = callback;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (resultCode == 0) {
			settings.step = 0;
		}
		if (callback != null) {
			callback.onResult(resultCode, message);
		}
	}

	@Override
	public void onError(int resultCode) {
		if (callback != null) {
			callback.onResult(resultCode, ServerConnector.NETWORK_MESSAGE);
		}
	}
}
