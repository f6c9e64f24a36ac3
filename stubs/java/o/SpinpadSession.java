package o;

/**
 * Stand-in for the spinpad SDK: the session a server call belongs to.
 */
public class SpinpadSession {
	public final SpinpadRequest request;

	public SpinpadSession(SpinpadRequest request) {
		this.request = request;
	}
}
