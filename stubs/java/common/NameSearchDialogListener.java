// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.app.Activity;
import android.widget.RadioGroup;

public class NameSearchDialogListener extends QueryDialogListener {
	public NameSearchDialogListener(Activity activity, RadioGroup group, int requestCode) {
		super(activity, group, requestCode, test.ui.NameQueryActivity.class);
	}
}
