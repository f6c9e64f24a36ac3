package o;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the spinpad SDK: hands a server result to the request's callback on the main thread.
 */
public class SpinpadResponseHandler {
	private final SpinpadRequest request;

	public SpinpadResponseHandler(SpinpadRequest request) {
		this.request = request;
	}

	/** Delivers a result known without a server call. */
	public void setDefaultResult(int resultCode) {
		onResult(resultCode, "");
	}

	public void onResult(final int resultCode, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (request != null && request.callback != null) {
					request.callback.onResult(resultCode, message);
				}
			}
		});
	}
}
