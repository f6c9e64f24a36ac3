// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.app.Activity;
import android.widget.RadioGroup;

public class ThemeSearchDialogListener extends QueryDialogListener {
	public ThemeSearchDialogListener(Activity activity, RadioGroup group, int requestCode) {
		super(activity, group, requestCode, test.ui.ThemeQueryActivity.class);
	}
}
