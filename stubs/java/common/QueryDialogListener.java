// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioGroup;

/** OK of a search-type dialog: opens the query screen for the checked type, answering to requestCode. */
public class QueryDialogListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final RadioGroup group;
	private final int requestCode;
	private final Class<? extends Activity> screen;

	QueryDialogListener(Activity activity, RadioGroup group, int requestCode, Class<? extends Activity> screen) {
		this.activity = activity;
		this.group = group;
		this.requestCode = requestCode;
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		int type = group.getCheckedRadioButtonId();
		if (type != -1) {
			activity.startActivityForResult(new Intent(activity, screen).putExtra("type", type), requestCode);
		}
	}
}
