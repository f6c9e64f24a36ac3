package support;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Fixes the keypad screen's layout: with apply(true) it stays in portrait whatever the sensor
 * says; apply(false) gives the orientation back to the system.
 */
public class ActivityOption {
	private final Activity activity;

	public ActivityOption(Activity activity) {
		this.activity = activity;
	}

	public void apply(boolean fixed) {
		activity.setRequestedOrientation(fixed ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
}
