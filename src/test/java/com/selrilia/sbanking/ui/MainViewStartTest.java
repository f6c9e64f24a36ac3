package com.selrilia.sbanking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: MainView on a first run opens its first-run popup; once the popup is accepted it
 * asks the bank for its notice (E4301) and shows the main menu with the app's version. Prints the
 * screen it ends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class MainViewStartTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void startsPastTheFirstRunPopupToTheMainMenu() throws Exception {
		final MainView main = start().get();
		assertNotNull(main.findViewById(R.id.main_menu_11));
		// its menu buttons read the title of the screen each opens (Pb1EditView, Pc2ReportView), not 확인
		assertEquals(main.getString(R.string.pa_menu03), ((TextView) main.findViewById(R.id.pa_menu_03)).getText().toString());
		assertEquals(main.getString(R.string.pc1_menu01), ((TextView) main.findViewById(R.id.pc1_menu_01)).getText().toString());

		// what the start shows: the screen and the texts on it
		StringBuilder texts = new StringBuilder();
		collect(main.getWindow().getDecorView(), texts);
		System.out.println("old app started: " + main.getClass().getName() + " (bank " + OldBank.server.address() + ")"
				+ "\n  on screen:" + texts);
	}

	/** The main screen's check, every 3 seconds, whether the app has to end for idling ends with the screen. */
	@Test
	public void theIdleCheckEndsWithTheMainScreen() throws Exception {
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MainView> main = start();
		java.util.List<Thread> checks = new java.util.ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getClass().getEnclosingClass() == MainView.class) {
				checks.add(t);
			}
		}
		assertEquals(1, checks.size());

		main.pause().stop().destroy();
		checks.get(0).join(5000);
		assertFalse(checks.get(0).isAlive());
	}

	/** MainView from its start on a first run, its first-run popup accepted, to its main menu. */
	private static ActivityController<MainView> start() throws Exception {
		OldBank.newProcess();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ActivityController<MainView> started = Robolectric.buildActivity(MainView.class).setup();
		final MainView main = started.get();

		ShadowActivity.IntentForResult popupStart = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.selrilia.sbanking.intent.action.ACTION_FIRST_VIEW", popupStart.intent.getAction());
		FirstPopupView popup = OldBank.open(popupStart.intent);
		popup.findViewById(R.id.btn_yes).performClick();
		shadowOf(main).receiveResult(popupStart.intent, shadowOf(popup).getResultCode(), null);

		OldBank.await(() -> main.findViewById(R.id.main_menu_01) != null
				&& GlobalStatic.getApplicationVersion().equals(((TextView) main.findViewById(R.id.app_info_field)).getText().toString()));
		return started;
	}

	private static void collect(android.view.View v, StringBuilder texts) {
		if (v instanceof TextView && v.getVisibility() == android.view.View.VISIBLE
				&& ((TextView) v).getText().length() > 0) {
			texts.append(" [").append(((TextView) v).getText()).append(']');
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
