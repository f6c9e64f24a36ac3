package com.selrilia.sbanking.ui.id_eb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Cash exchange: the notice shows the preferences an internet exchange gets (D3609); the form
 * takes the day's cash rates (F3770), the currency, amount, branch, day and the won account with
 * its password (C2090); the bank works out the cost at the preferred rate (F3111), the exchange
 * goes after the passwords step (F3112) and is listed with the exchanges (F3120).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CashExchangeTest {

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
	public void exchangesCashAtThePreferredRate() throws Exception {
		MainView main = OldBank.startMain();
		Activity menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_07));
		menu.findViewById(R.id.ea_menu_02).performClick();
		Activity notice = OldBank.open(OldBank.started(ACTION + "ACTION_EB1_NOTICE_VIEW"));
		notice.findViewById(R.id.common_top_right_btn01).performClick();
		final Activity preferences = OldBank.open(OldBank.started(ACTION + "ACTION_EAPRIMERATE_VIEW"));
		OldBank.await(() -> "USD".equals(((TextView) preferences.findViewById(R.id.eaprime_RightText01)).getText().toString()));
		assertEquals("50%", ((TextView) preferences.findViewById(R.id.eaprime_RightText03)).getText().toString());
		assertEquals("20%", ((TextView) preferences.findViewById(R.id.eaprime_RightText15)).getText().toString());
		notice.findViewById(R.id.common_bottom_btn01).performClick();

		Activity form = OldBank.open(OldBank.started(ACTION + "ACTION_EB2_EDIT_VIEW"));
		pick(form, R.id.input_text01, "ACTION_EB2_2_POPUP_VIEW", 0);
		((EditText) form.findViewById(R.id.input_text02)).setText("1000");
		pick(form, R.id.input_text03, "ACTION_EB2_3_POPUP_VIEW", 0);
		((EditText) form.findViewById(R.id.input_text04)).setText(ServerSideInfo.getFuture1WeekDate());
		pick(form, R.id.input_text06, "ACTION_GA1_1_POPUP_VIEW", 0);
		OldBank.typeNumbers(form, form.findViewById(R.id.input_text07), "1234");
		((EditText) form.findViewById(R.id.input_text08)).setText("01012345678");
		form.findViewById(R.id.common_bottom_btn01).performClick();

		Activity confirm = OldBank.open(OldBank.started(ACTION + "ACTION_EB3_CONFIRM_VIEW"));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		// 1,000 USD at the cash selling rate with half its 1.75% spread off: 1,350 x 1.00875
		Activity done = OldBank.open(OldBank.started(ACTION + "ACTION_EB4_COMPLETE_VIEW"));
		assertEquals("1,361.81원", ((TextView) done.findViewById(R.id.output_text04)).getText().toString());
		assertEquals("1,361,813원", ((TextView) done.findViewById(R.id.output_text06)).getText().toString());

		final Activity list = OldBank.open(new android.content.Intent(ACTION + "ACTION_EC1_LIST_VIEW"));
		OldBank.await(() -> OldBank.count((ListView) list.findViewById(R.id.trade_list)) == 1);
	}

	private static void pick(Activity form, int field, String popup, int row) throws Exception {
		form.findViewById(field).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + popup);
		final Activity list = OldBank.open(choose.intent);
		OldBank.await(() -> OldBank.count((ListView) list.findViewById(R.id.list_list)) > row);
		ListView rows = (ListView) list.findViewById(R.id.list_list);
		rows.performItemClick(rows.getChildAt(row), row, row);
		shadowOf(form).receiveResult(choose.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}
}
