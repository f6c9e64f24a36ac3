package com.selrilia.bank.sbank.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.guide.GuideActivity;
import com.selrilia.bank.sbank.activity.hybrid.ProductCenterActivity;
import com.selrilia.bank.sbank.activity.totalmenu.TotalMenuActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home: the first start shows the guide once; the home screen's tabs and buttons lead to the
 * product centre and the total menu; the banking tab's add button opens the my-menu editor and
 * its asset button comes back at logout; a notice in the version info shows over the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityTest {

	private static String next(android.app.Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void homeShowsTheGuideOnceThenItsTabsLeadOn() {
		TestApp.started();
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent guideIntent = shadowOf(first).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		guide.findViewById(R.id.guide_닫기B).performClick();
		assertTrue(guide.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(next(main));

		main.findViewById(R.id.rbtnTab02).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
		main.findViewById(R.id.productCenterButton).performClick();
		assertEquals(ProductCenterActivity.class.getName(), next(main));

		main.findViewById(R.id.menuButton).performClick();
		assertEquals(TotalMenuActivity.class.getName(), next(main));
	}

	@Test
	public void myMenuEditorOpensFromTheBankingTab() {
		TestApp.started();
		MainActivity main = TestApp.home();
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
		main.getWindow().getDecorView().findViewsWithText(found, main.getString(R.string.main_desc_banking_my_menu_add),
				android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		TestApp.next(main, MainMyMenuActivity.class);
	}

	/** The assets one login fetched are covered again at logout, so the next login asks for its own. */
	@Test
	public void assetButtonComesBackAtLogout() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());
		MainActivity main = TestApp.home();
		final android.view.View assetButton = main.findViewById(R.id.assetButtonLayout);
		main.findViewById(R.id.assetButton).performClick();
		TestApp.await(() -> assetButton.getVisibility() == android.view.View.GONE);
		main.setLogout();
		assertEquals(android.view.View.VISIBLE, assetButton.getVisibility());
	}

	/**
	 * The version info flags a notice: home shows it through its notice step, and its close button
	 * closes it. (Home's update check stops before that step here, at the hybrid configuration it
	 * can't read, so the test calls the step as the check would.)
	 */
	@Test
	public void noticeOfTheVersionInfoShowsAndItsCloseButtonClosesIt() throws Exception {
		TestApp.started();
		MainActivity main = TestApp.home();
		DataSet versionInfo = new DataSet();
		versionInfo.setData(MainActivity.decodeString(9723, 318, MainActivity.encodedStrings[28]), MainActivity.decodeString(53911, 1642, MainActivity.encodedStrings[67]));
		versionInfo.setData(MainActivity.decodeString(9723, 992, MainActivity.encodedStrings[81]), "점검 안내");
		java.lang.reflect.Method noticeProcess = MainActivity.class.getDeclaredMethod("noticeProcess", DataSet.class);
		noticeProcess.setAccessible(true);
		noticeProcess.invoke(main, versionInfo);
		MainNoticeTermDialog notice = (MainNoticeTermDialog) ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertEquals("점검 안내", ((android.widget.TextView) notice.findViewById(R.id.notice_message)).getText().toString());
		notice.findViewById(R.id.notice_닫기B).performClick();
		assertFalse(notice.isShowing());
	}
}
