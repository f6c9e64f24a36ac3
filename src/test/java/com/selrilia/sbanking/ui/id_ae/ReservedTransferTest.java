package com.selrilia.sbanking.ui.id_ae;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.AAMenuView;
import com.selrilia.sbanking.ui.MainView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Reserved transfer: from an account of the list, with its password, to an account of this bank
 * on the next business day at 09:00; the bank names the holder (D2101), the passwords step
 * registers it (D2103) and the completion screen shows it; the reserved transfers' list (D2110)
 * then holds it beside the one the customer had.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class ReservedTransferTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void reservesATransferForTheNextBusinessDay() throws Exception {
		Calendar c = Calendar.getInstance();
		do {
			c.add(Calendar.DAY_OF_MONTH, 1);
		} while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		String day = new SimpleDateFormat("yyyyMMdd").format(c.getTime());

		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_06).performClick();
		Ae1ListView accounts = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AE1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.ae1_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);

		Ae2EditView edit = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AE2_EDIT_VIEW"));
		OldBank.typeNumbers(edit, edit.findViewById(R.id.body_middle_edittext01), "1234");
		OldBank.chooseFirstBank(edit, edit.findViewById(R.id.body_middle_edittext02));
		((EditText) edit.findViewById(R.id.body_middle_edittext03)).setText("110000009999");
		((EditText) edit.findViewById(R.id.body_middle_edittext04)).setText("70000");
		((EditText) edit.findViewById(R.id.body_middle_edittext08)).setText(day);
		edit.findViewById(R.id.common_bottom_btn01).performClick();

		final Ae3ListView confirm = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AE3_CONFIRM_VIEW"));
		OldBank.await(() -> "이받음".equals(((TextView) confirm.findViewById(R.id.output_reciever)).getText().toString()));
		assertEquals("70,000원", ((TextView) confirm.findViewById(R.id.output_dealmoney)).getText().toString());
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);

		Ae4ListView complete = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AE4_COMPLETE_VIEW"));
		assertEquals("이받음", ((TextView) complete.findViewById(R.id.output_reciever)).getText().toString());
		assertEquals(day.substring(0, 4) + "." + day.substring(4, 6) + "." + day.substring(6) + " 09:00",
				((TextView) complete.findViewById(R.id.output_tr_date)).getText().toString());

		menu.findViewById(R.id.aa_menu_07).performClick();
		com.selrilia.sbanking.ui.id_af.Af1ListView reserved = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AF1_LIST_VIEW"));
		final ListView rows = (ListView) reserved.findViewById(R.id.af1_list);
		OldBank.await(() -> OldBank.count(rows) > 0);
		assertEquals(2, OldBank.count(rows));
	}

	/** The reserved transfer form of the first account, from the main menu. */
	private static Ae2EditView toTheForm() throws Exception {
		AAMenuView menu = OldBank.open(OldBank.loginFrom(OldBank.startMain(), R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_06).performClick();
		Ae1ListView accounts = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AE1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.ae1_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AE2_EDIT_VIEW"));
	}

	@Test
	public void theBankListOpensAgainAfterBackingOutOfIt() throws Exception {
		Ae2EditView edit = toTheForm();
		edit.findViewById(R.id.body_middle_edittext02).performClick();
		ShadowActivity.IntentForResult banks = OldBank.startedForResult("com.selrilia.sbanking.intent.action.AB2_1_LIST_VIEW");
		shadowOf(edit).receiveResult(banks.intent, Activity.RESULT_CANCELED, null);
		OldBank.chooseFirstBank(edit, edit.findViewById(R.id.body_middle_edittext02));
		assertEquals("예시은행", ((EditText) edit.findViewById(R.id.body_middle_edittext02)).getText().toString());
	}

	@Test
	public void aFourteenDigitAccountOfThisBankIsAskedAbout() throws Exception {
		Calendar c = Calendar.getInstance();
		do {
			c.add(Calendar.DAY_OF_MONTH, 1);
		} while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		Ae2EditView edit = toTheForm();
		OldBank.typeNumbers(edit, edit.findViewById(R.id.body_middle_edittext01), "1234");
		OldBank.chooseFirstBank(edit, edit.findViewById(R.id.body_middle_edittext02));
		((EditText) edit.findViewById(R.id.body_middle_edittext03)).setText("11000000999900");
		((EditText) edit.findViewById(R.id.body_middle_edittext04)).setText("70000");
		((EditText) edit.findViewById(R.id.body_middle_edittext08)).setText(new SimpleDateFormat("yyyyMMdd").format(c.getTime()));
		edit.findViewById(R.id.common_bottom_btn01).performClick();

		OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AE3_CONFIRM_VIEW"));
		OldBank.await(() -> "입금계좌를 확인하여 주십시오.".equals(OldBank.alert()));
	}
}
