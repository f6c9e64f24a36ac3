package com.selrilia.bank.sbank.activity.totalmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Total menu search: the home screen's search button opens the total menu on its search; a
 * deposit product search with the first filters goes to the bank and shows its result; the keyword
 * search shows again when chosen after the products; a keyword search shows its result list by
 * sections.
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

	/** Whether an added fragment of the given type is shown (not hidden). */
	@SuppressWarnings("unchecked")
	private static boolean showing(TotalMenuActivity menu, Class<?> type) throws Exception {
		java.lang.reflect.Field f = menu.getSupportFragmentManager().getClass().getDeclaredField("mAdded");
		f.setAccessible(true);
		for (Object o : (java.util.List<Object>) f.get(menu.getSupportFragmentManager())) {
			if (type.isInstance(o) && !((Fragment) o).isHidden()) return true;
		}
		return false;
	}

	/** The total menu as the home screen's search button opens it. */
	private static TotalMenuActivity searchMenu() throws Exception {
		TestApp.bank();
		TestApp.started();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.searchButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		TotalMenuActivity menu = Robolectric.buildActivity(TotalMenuActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	@Test
	public void productSearchFromHomeReachesTheBank() throws Exception {
		final TotalMenuActivity menu = searchMenu();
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

	@Test
	public void keywordSearchShowsAgainAfterProducts() throws Exception {
		TotalMenuActivity menu = searchMenu();
		menu.findViewById(R.id.radio_deposit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(showing(menu, MenuSearchKeywordFragment.class));
		menu.findViewById(R.id.radio_keyword).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(menu, MenuSearchKeywordFragment.class));
		assertFalse(showing(menu, MenuSearchProductFragment.class));
	}

	@Test
	public void keywordSearchShowsItsSections() throws Exception {
		final TotalMenuActivity menu = searchMenu();
		MenuSearchKeywordFragment keyword = added(menu, MenuSearchKeywordFragment.class);
		TextView edit = (TextView) keyword.getView().findViewById(R.id.edit_search);
		edit.setText("정기예금");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// the bank finds nothing for the keyword, and no menu of this run holds it: the app says
		// so, and its button opens the result
		TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.sswf팝업확인B) != null);
		Dialog none = ShadowDialog.getLatestDialog();
		none.findViewById(R.id.sswf팝업확인B).performClick();
		TestApp.await(() -> added(menu, MenuSearchKeywordResultFragment.class) != null);
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) added(menu, MenuSearchKeywordResultFragment.class).getView().findViewById(R.id.list_search_list);
		int[] titles = { R.string.keyword_result_새소식, R.string.keyword_result_이벤트, R.string.keyword_result_메뉴,
				R.string.keyword_result_상품, R.string.keyword_result_동호회, R.string.keyword_result_컨텐츠 };
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			String title = ((TextView) row.findViewById(R.id.txt_section_title)).getText().toString();
			// the section's name with its count: nothing found
			assertTrue(title, title.contains(menu.getString(titles[i])));
			assertEquals(title, "0", title.replace(menu.getString(titles[i]), "").replaceAll("\\D", ""));
			// no more than the rows shown: no more button
			assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_section_more).getVisibility());
		}
	}
}
