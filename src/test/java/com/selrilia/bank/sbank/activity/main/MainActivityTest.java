package com.selrilia.bank.sbank.activity.main;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Home: the first start shows the guide once; the home screen's tabs and buttons lead to the
 * product centre and the total menu; the banking tab's add button opens the my-menu editor.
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
}
