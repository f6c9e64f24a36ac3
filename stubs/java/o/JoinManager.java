package o;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the spinpad (push-confirmed PIN) SDK: join manager and its result callback.
 */
public class JoinManager {

	/** Result of a spinpad server call: 0 is success, other codes are the server's errors. */
	public interface SpinpadCallback {
		public void onResult(int resultCode, String message);
	}

	public static JoinManager instance = null;

	public Context context;
	public Activity activity;
	public JoinRequestParams params = new JoinRequestParams();

	public JoinManager(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	/** Join step: 1 code requested, 2 code received, 3 SMS confirmed. */
	public int step;
	public SpinpadCallback requestMoCallback;
	public SpinpadCallback confirmMoCallback;
	public SpinpadCallback callback;
}
