package test.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The map demo: a search chosen in its option dialog opens the query screen; the name and area
 * typed there come back to the demo and run as its search.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDemoTest {

	@Test
	public void nameSearchRunsTheQueryTypedOnTheQueryScreen() throws Exception {
		ActivityController<DemoActivity> demo = Robolectric.buildActivity(DemoActivity.class).setup();
		DemoActivity activity = demo.get();

		// the name-search button of the hidden panel opens the search-type dialog
		activity.onClick(activity.listPanel.findViewById(R.string.account_filter_전체));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(101)).setChecked(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(NameQueryActivity.class.getName(), started.intent.getComponent().getClassName());
		NameQueryActivity query = Robolectric.buildActivity(NameQueryActivity.class, started.intent).setup().get();
		// the rows: name, minX, minY, maxX, maxY
		((EditText) query.requiredLayouts.get(0).findViewById(R.string.account_계좌관리안내1)).setText("예시은행");
		((EditText) query.requiredLayouts.get(3).findViewById(R.string.account_계좌관리안내1)).setText("930500");
		query.queryStart((View) null);
		ShadowActivity shadowQuery = shadowOf(query);
		Intent answer = shadowQuery.getResultIntent();

		activity.onActivityResult(started.requestCode, shadowQuery.getResultCode(), answer);
		for (int i = 0; i < 50 && activity.params == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull(activity.params);
		assertEquals("예시은행", activity.params.get("name"));
		assertEquals("930500.0", activity.params.get("maxX"));
	}

	@Test
	public void telNumberQueryWithAClearedCoordinateStaysOpen() {
		TelNumberQueryActivity query = Robolectric.buildActivity(TelNumberQueryActivity.class,
				new Intent().putExtra("type", 401)).setup().get();
		// the rows: telno, minX, minY, maxX, maxY
		((EditText) query.requiredRows.get(1).findViewById(R.string.account_계좌관리안내1)).setText("");
		query.queryStart((View) null);
		assertFalse(query.isFinishing());
		assertEquals("number format Error", ShadowToast.getTextOfLatestToast());
	}
}
