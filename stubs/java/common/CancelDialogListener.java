// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.app.Activity;
import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	public CancelDialogListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
