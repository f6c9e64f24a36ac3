package o;

/**
 * Stand-in for the spinpad SDK: the request that confirms the SMS (MO) the user sent at join.
 */
public class ConfirmRequest extends ServerRequest {
	public ConfirmRequest(String url, Listener listener, ErrorListener errorListener) {
		super(url, listener, errorListener);
	}
}
