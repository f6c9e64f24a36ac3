package common;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window flags for a keypad that takes a certificate password: the screen may not be captured or
 * recorded while it is shown.
 */
public class CertKeypadSetup {
	private final Activity activity;

	public CertKeypadSetup(Activity activity) {
		this.activity = activity;
	}

	public void apply(boolean secure) {
		if (secure) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
}
