package com.selrilia.sbanking.ui.id_di;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Cards: a card of the list (E2911) opens only with its password (E2919): a wrong one typed is
 * refused and the card's menu does not open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CardInquiryTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	private static final String ACTION = "com.selrilia.sbanking.intent.action.";

	@Test
	public void aWrongCardPasswordIsRefused() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_06).performClick();
		Activity cards = OldBank.open(OldBank.started(ACTION + "ACTION_DI1_LIST_VIEW"));
		final ListView list = (ListView) cards.findViewById(R.id.di1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity password = OldBank.open(OldBank.started(ACTION + "ACTION_DI2_EDIT_VIEW"));
		OldBank.typeNumbers(password, password.findViewById(R.id.edit01), "9999");
		password.findViewById(R.id.bottom_btn).performClick();

		OldBank.await(() -> "카드 비밀번호가 맞지 않습니다.".equals(OldBank.alert()));
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertNotEquals(ACTION + "ACTION_DA_MENU_VIEW", i.getAction());
		}
	}
}
