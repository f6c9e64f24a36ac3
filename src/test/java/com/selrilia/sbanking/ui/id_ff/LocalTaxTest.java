package com.selrilia.sbanking.ui.id_ff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.FAMenuView;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Local tax: the taxpayer's bills in all regions (G1411), one bill (G1412) paid from an account
 * with its password (C2090), the passwords step and the payment (G1414); the bill is then no
 * longer listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class LocalTaxTest {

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
	public void paysABillOfTheTaxpayer() throws Exception {
		MainView main = OldBank.startMain();
		FAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_08));
		// local taxes are paid from 07:00 to 22:00 of the bank's clock
		OldBank.server.bank.clockAt(10, 0);
		menu.findViewById(R.id.fa_menu_04).performClick();
		final Ff1EditView region = OldBank.open(OldBank.started(ACTION + "ACTION_FF1_EDIT_VIEW"));
		// the regions arrive, the whole country chosen
		OldBank.await(() -> "전국".equals(((TextView) region.findViewById(R.id.areaField)).getText().toString()));
		((RadioButton) region.findViewById(R.id.areaTaxType01)).setChecked(true);
		region.findViewById(R.id.next_btn).performClick();

		final Ff2ListView bills = OldBank.open(OldBank.started(ACTION + "ACTION_FF2_LIST_VIEW"));
		final ListView list = (ListView) bills.findViewById(R.id.tax_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		// after the list's header: the car tax
		list.performItemClick(list.getChildAt(1), 1, 1);

		final Ff3ConfirmView bill = OldBank.open(OldBank.started(ACTION + "ACTION_FF3_CONFIRM_VIEW"));
		OldBank.await(() -> "자동차세".equals(((TextView) bill.findViewById(R.id.tax_title_text01)).getText().toString()));
		assertEquals("169,000원", ((TextView) bill.findViewById(R.id.body_top_text07)).getText().toString());
		bill.findViewById(R.id.body_top_edit01).performClick();
		bill.findViewById(R.id.body_top_edit01).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_GA1_1_POPUP_VIEW");
		Activity accounts = OldBank.open(choose.intent);
		ListView rows = (ListView) accounts.findViewById(R.id.list_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(bill).receiveResult(choose.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
		// the password field opens its keypad as it takes the focus
		android.view.View password = bill.findViewById(R.id.body_top_edit02);
		password.getOnFocusChangeListener().onFocusChange(password, true);
		OldBank.typeNumbers(bill, bill.findViewById(R.id.body_top_edit02), "1234");
		bill.findViewById(R.id.bottom_btn1).performClick();
		OldBank.passwords(bill);

		Ff4CompleteView done = OldBank.open(OldBank.started(ACTION + "ACTION_FF4_COMPLETE_VIEW"));
		assertEquals("169,000원", ((TextView) done.findViewById(R.id.body_top_text07)).getText().toString());
		// in its own field, what the bill would have asked after its due day (3% more)
		assertEquals("174,070원", ((TextView) done.findViewById(R.id.body_top_text17)).getText().toString());
		assertEquals("41000112026120012345", ((TextView) done.findViewById(R.id.body_top_text02)).getText().toString());

		// paid: the taxpayer's list holds the other bill only
		final Ff2ListView again = OldBank.open(new android.content.Intent(ACTION + "ACTION_FF2_LIST_VIEW")
				.putExtra("주민등록번호", OldBank.server.bank.jumin).putExtra("타입", 1));
		OldBank.await(() -> OldBank.count((ListView) again.findViewById(R.id.tax_list)) == 1);
	}

	@Test
	public void aSearchWithoutResultsKeepsTheRegionsListed() throws Exception {
		MainView main = OldBank.startMain();
		FAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_08));
		OldBank.server.bank.clockAt(10, 0);
		menu.findViewById(R.id.fa_menu_04).performClick();
		final Ff1EditView region = OldBank.open(OldBank.started(ACTION + "ACTION_FF1_EDIT_VIEW"));
		OldBank.await(() -> "전국".equals(((TextView) region.findViewById(R.id.areaField)).getText().toString()));
		region.findViewById(R.id.areaField).performClick();
		Ff1_1EditView search = OldBank.open(OldBank.startedForResult(ACTION + "ACTION_FF1_1_EDIT_VIEW").intent);
		EditText word = (EditText) search.findViewById(R.id.body_top_edit01);
		word.setText("경기");
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView found = (ListView) search.findViewById(R.id.fd_list);
		assertEquals(1, OldBank.count(found));
		word.setText("제주");
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("검색결과가 존재하지 않습니다.", OldBank.alert());

		// the region still listed is the one chosen
		found.performItemClick(found.getChildAt(0), 0, 0);
		assertEquals(218, shadowOf(search).getResultCode());
		assertEquals("141000017", shadowOf(search).getResultIntent().getStringExtra("지자체코드"));
	}

	@Test
	public void aTapOnTheBillsFooterOpensNoBill() throws Exception {
		MainView main = OldBank.startMain();
		FAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_08));
		OldBank.server.bank.clockAt(10, 0);
		menu.findViewById(R.id.fa_menu_04).performClick();
		final Ff1EditView region = OldBank.open(OldBank.started(ACTION + "ACTION_FF1_EDIT_VIEW"));
		OldBank.await(() -> "전국".equals(((TextView) region.findViewById(R.id.areaField)).getText().toString()));
		((RadioButton) region.findViewById(R.id.areaTaxType01)).setChecked(true);
		region.findViewById(R.id.next_btn).performClick();

		final Ff2ListView bills = OldBank.open(OldBank.started(ACTION + "ACTION_FF2_LIST_VIEW"));
		final ListView list = (ListView) bills.findViewById(R.id.tax_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		// after the header and the bills (one of them paid by the other test when it ran first):
		// the footer
		int footer = OldBank.count(list) + 1;
		list.performItemClick(null, footer, footer);
		assertFalse(bills.isFinishing());
	}
}
