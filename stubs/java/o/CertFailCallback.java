package o;

/**
 * Stand-in for the spinpad SDK: a certificate check of a password change that did not reach the server.
 */
public class CertFailCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final SpinpadSettings manager;

	public CertFailCallback(SpinpadSettings manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (manager.certCallback != null) {
			manager.certCallback.onResult(resultCode, message);
		}
	}

	@Override
	public void onError(int resultCode) {
		if (manager.certCallback != null) {
			manager.certCallback.onResult(resultCode, ServerConnector.NETWORK_MESSAGE);
		}
	}
}
