package com.selrilia.sbanking.ui.id_ed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;

/**
 * Overseas remittance: to the payee of a remittance sent before (F2025), the foreign currency
 * accounts and the day's rates (F0010, F3770), the currency, country, amount and won account
 * with its password (C2092), the cost worked out (F2021) and the remittance sent after the
 * passwords step (F2022); it is then listed with the remittances sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class RemittanceTest {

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
	public void sendsToAPayeeOfBefore() throws Exception {
		MainView main = OldBank.startMain();
		Activity menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_07));
		menu.findViewById(R.id.ea_menu_04).performClick();
		Activity notice = OldBank.open(OldBank.started(ACTION + "ACTION_ED1_NOTICE_VIEW"));
		notice.findViewById(R.id.common_bottom_btn01).performClick();
		final Activity sent = OldBank.open(OldBank.started(ACTION + "ACTION_ED2_LIST_VIEW"));
		final ListView list = (ListView) sent.findViewById(R.id.aa1_list);
		OldBank.await(() -> OldBank.count(list) == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity payee = OldBank.open(OldBank.started(ACTION + "ACTION_ED3_DETAIL_VIEW"));
		payee.findViewById(R.id.common_bottom_btn01).performClick();

		Activity form = OldBank.open(OldBank.started(ACTION + "ACTION_ED4_EDIT_VIEW"));
		pick(form, R.id.input_text02, "ACTION_ED4_2_POPUP_VIEW", 0);
		pick(form, R.id.input_contry, "ACTION_ED4_4_POPUP_VIEW", 0);
		((EditText) form.findViewById(R.id.input_text03)).setText("1000");
		((EditText) form.findViewById(R.id.input_text03_1)).setText("00");
		pick(form, R.id.input_text09, "ACTION_GA1_1_POPUP_VIEW", 0);
		OldBank.typeNumbers(form, form.findViewById(R.id.input_text11), "1234");
		form.findViewById(R.id.common_bottom_btn01).performClick();

		Activity confirm = OldBank.open(OldBank.started(ACTION + "ACTION_ED5_CONFIRM_VIEW"));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		// 1,000.00 USD at the wire rate 1,363.50: 1,363,500원 and 13,000원 of fee and cable charge
		Activity done = OldBank.open(OldBank.started(ACTION + "ACTION_ED6_COMPLETE_VIEW"));
		assertEquals("1,363.50", ((TextView) done.findViewById(R.id.output_text11)).getText().toString());
		assertEquals("1,376,500", ((TextView) done.findViewById(R.id.output_text12)).getText().toString());

		final Activity again = OldBank.open(new android.content.Intent(ACTION + "ACTION_ED2_LIST_VIEW"));
		OldBank.await(() -> OldBank.count((ListView) again.findViewById(R.id.aa1_list)) == 2);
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
