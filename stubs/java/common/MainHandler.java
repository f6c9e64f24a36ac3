// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The demo screen's handler on the main thread, for the search results coming back. */
public class MainHandler extends Handler {
	private final Activity activity;

	public MainHandler(Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
