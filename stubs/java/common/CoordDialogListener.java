// Stand-in for the sample package of a map SDK that the demo screens of test.ui use (the SDK is
// not to be had); a plain stand-in that lets the demo run: no tiles, no map data service.
package common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selrilia.sbanking.R;

/** OK of the send-position form: its four fields (x, y, direction, level) go back to the demo as a result for requestCode. */
public class CoordDialogListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final RelativeLayout form;
	private final int requestCode;

	public CoordDialogListener(Activity activity, RelativeLayout form, int requestCode) {
		this.activity = activity;
		this.form = form;
		this.requestCode = requestCode;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent data = new Intent()
				.putExtra("x", field(R.string.com_facebook_like_button_not_liked))
				.putExtra("y", field(R.string.com_facebook_loginview_log_out_button))
				.putExtra("direction", field(R.string.com_facebook_loginview_log_in_button_long))
				.putExtra("level", field(R.string.com_facebook_loginview_logged_in_using_facebook));
		((test.ui.DemoActivity) activity).onActivityResult(requestCode, Activity.RESULT_OK, data);
	}

	private String field(int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}
}
