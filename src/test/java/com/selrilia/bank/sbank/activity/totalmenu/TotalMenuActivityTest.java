package com.selrilia.bank.sbank.activity.totalmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Total menu search: the home screen's search button opens the total menu on its search; a
 * deposit product search with the first filters goes to the bank and shows its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TotalMenuActivityTest {

	private static Fragment shown(TotalMenuActivity menu, int container) {
		return menu.getSupportFragmentManager().findFragmentById(container);
	}

	/** The added fragment of the given type (support-v4 r7 lists them only in its implementation). */
	@SuppressWarnings("unchecked")
	private static <T> T added(TotalMenuActivity menu, Class<T> type) throws Exception {
		java.lang.reflect.Field f = menu.getSupportFragmentManager().getClass().getDeclaredField("mAdded");
		f.setAccessible(true);
		for (Object o : (java.util.List<Object>) f.get(menu.getSupportFragmentManager())) {
			if (type.isInstance(o)) return (T) o;
		}
		return null;
	}

	@Test
	public void productSearchFromHomeReachesTheBank() throws Exception {
		TestApp.bank();
		TestApp.started();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.searchButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		final TotalMenuActivity menu = Robolectric.buildActivity(TotalMenuActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(menu, R.id.menu_container) instanceof MenuSearchFragment);

		menu.findViewById(R.id.radio_deposit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MenuSearchProductFragment product = added(menu, MenuSearchProductFragment.class);
		MenuFilterView kinds = (MenuFilterView) product.getView().findViewById(R.id.filter_예금종류);
		// the filter labels are the strings kept at their fixed ids
		assertEquals(menu.getString(2131100991), ((Button) kinds.getSelectView()).getText().toString());

		((TextView) product.getView().findViewById(R.id.edit_product)).setText("정기예금");
		product.getView().findViewById(R.id.btn_search).performClick();
		TestApp.await(() -> added(menu, MenuSearchProductResultFragment.class) != null);
	}
}
