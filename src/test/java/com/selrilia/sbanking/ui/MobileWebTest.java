package com.selrilia.sbanking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Mobile web: the main menu's mobile web item asks first; turned down, the app stays; confirmed,
 * it hands over to the browser with the bank's mobile web and ends the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class MobileWebTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void handsOverToTheBrowserAndEndsOnlyWhenConfirmed() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_a3).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());

		main.findViewById(R.id.main_menu_a3).performClick();
		assertEquals("예시 모바일웹으로 이동하시면 이용중인 예시S뱅크는 자동으로 종료됩니다. 진행하시겠습니까?", OldBank.alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent browser = OldBank.started(Intent.ACTION_VIEW);
		assertEquals("http://m.bank.example/", browser.getDataString());
		assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertTrue(main.isFinishing());
	}
}
