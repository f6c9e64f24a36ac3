package o;

/**
 * Stand-in for the spinpad SDK: the answer to the certificate check that starts a password change; on success the server sends its push.
 */
public class CertSuccessCallback implements ServerRequest.Listener, ServerRequest.ErrorListener {
	private final SpinpadSettings manager;

	public CertSuccessCallback(SpinpadSettings manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, String message) {
		if (resultCode == 0) {
			manager.step = 2;
		}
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
