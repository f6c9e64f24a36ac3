package test.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The map demo: a search chosen in its option dialog opens the query screen, whose answer comes
 * back to the demo and runs as a search.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDemoTest {

	@Test
	public void nameSearchRunsTheQueryTheQueryScreenSends() throws Exception {
		ActivityController<DemoActivity> demo = Robolectric.buildActivity(DemoActivity.class).setup();
		DemoActivity activity = demo.get();
		assertEquals(10, activity.map.ʻ);

		// the name-search button of the hidden panel opens the search-type dialog
		activity.onClick(activity.listPanel.findViewById(R.string.account_filter_전체));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(101)).setChecked(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(NameQueryActivity.class.getName(), started.intent.getComponent().getClassName());
		NameQueryActivity query = Robolectric.buildActivity(NameQueryActivity.class, started.intent).setup().get();
		query.queryStart((View) null);
		ShadowActivity shadowQuery = shadowOf(query);
		Intent answer = shadowQuery.getResultIntent();

		activity.onActivityResult(started.requestCode, shadowQuery.getResultCode(), answer);
		for (int i = 0; i < 50 && activity.params == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull(activity.params);
		assertEquals("KT", activity.params.get("name"));
		assertEquals("931896.0", activity.params.get("maxX"));
	}
}
