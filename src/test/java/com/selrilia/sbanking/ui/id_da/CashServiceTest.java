package com.selrilia.sbanking.ui.id_da;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Card services: a credit card opened with its password (E2919), its cash service limit (E2901),
 * an advance into the settlement account after the passwords step (E2917); the card's remaining
 * cash service limit then falls by it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CashServiceTest {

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
	public void advancesCashIntoTheSettlementAccount() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_06).performClick();
		final Activity cards = OldBank.open(OldBank.started(ACTION + "ACTION_DI1_LIST_VIEW"));
		final ListView list = (ListView) cards.findViewById(R.id.di1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity password = OldBank.open(OldBank.started(ACTION + "ACTION_DI2_EDIT_VIEW"));
		OldBank.typeNumbers(password, password.findViewById(R.id.edit01), "1234");
		password.findViewById(R.id.bottom_btn).performClick();

		Activity menu = OldBank.open(OldBank.started(ACTION + "ACTION_DA_MENU_VIEW"));
		menu.findViewById(R.id.ba_menu_01).performClick();
		android.content.Intent limitOfTheCard = OldBank.started(ACTION + "ACTION_DA1_CONFIRM_VIEW");
		final Activity limit = OldBank.open(limitOfTheCard);
		OldBank.await(() -> ((TextView) limit.findViewById(R.id.body_top_text04)).getText().length() > 0);
		assertEquals("1,000,000원", ((TextView) limit.findViewById(R.id.body_top_text04)).getText().toString());
		limit.findViewById(R.id.bottom_btn).performClick();
		Activity amount = OldBank.open(OldBank.started(ACTION + "ACTION_DA2_EDIT_VIEW"));
		((EditText) amount.findViewById(R.id.body_middle_edit01)).setText("300000");
		amount.findViewById(R.id.bottom_btn).performClick();
		Activity confirm = OldBank.open(OldBank.started(ACTION + "ACTION_DA3_CONFIRM_VIEW"));
		confirm.findViewById(R.id.bottom_btn01).performClick();
		OldBank.passwords(confirm);
		OldBank.open(OldBank.started(ACTION + "ACTION_DA4_COMPLETE_VIEW"));

		final Activity after = OldBank.open(limitOfTheCard);
		OldBank.await(() -> ((TextView) after.findViewById(R.id.body_top_text04)).getText().length() > 0);
		assertEquals("700,000원", ((TextView) after.findViewById(R.id.body_top_text04)).getText().toString());
	}
}
