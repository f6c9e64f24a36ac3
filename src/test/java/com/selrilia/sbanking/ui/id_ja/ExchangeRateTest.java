package com.selrilia.sbanking.ui.id_ja;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.JAMenuView;
import com.selrilia.sbanking.uo.CurrencyUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Exchange rates, without login: the rates menu lists the day's rates of each currency (F3730);
 * a currency's rates of an earlier business day are shown as announced in the round chosen from
 * that day's rounds (F3740).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class ExchangeRateTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void listsTheRatesOfTheDayAndOfAnEarlierRound() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_04).performClick();
		JAMenuView menu = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_JA_MENU_VIEW"));
		menu.findViewById(R.id.ja_menu_01).performClick();
		final Ja1ListView rates = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_JA1_LIST_VIEW"));
		OldBank.await(() -> OldBank.count((ListView) rates.findViewById(R.id.ja1_list)) == 4);
		ListView list = (ListView) rates.findViewById(R.id.ja1_list);

		CurrencyUo usd = (CurrencyUo) OldBank.rows(list).getItem(0);
		assertEquals("USD", usd.getCurrencyCode());
		assertEquals("미국 달러", usd.getCurrencyName());
		assertEquals("1,350.00", usd.getExchangeRate());
		assertEquals("1,363.50", usd.getTTSellingRate());

		// the business day before today
		Calendar day = Calendar.getInstance();
		do {
			day.add(Calendar.DAY_OF_MONTH, -1);
		} while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		long daysBefore = Math.round((System.currentTimeMillis() - day.getTimeInMillis()) / 86400000.0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity edit = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_JA2_EDIT_VIEW"));
		((EditText) edit.findViewById(R.id.input_edittext01)).setText(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
		edit.findViewById(R.id.input_edittext02).performClick();
		edit.findViewById(R.id.input_edittext02).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult("com.selrilia.sbanking.intent.action.ACTION_JA2_1_LIST_VIEW");
		final Activity rounds = OldBank.open(choose.intent);
		// the list screen takes its layout with the answer
		OldBank.await(() -> OldBank.count((ListView) rounds.findViewById(R.id.ja2_1_list)) == 4);
		ListView roundList = (ListView) rounds.findViewById(R.id.ja2_1_list);
		roundList.performItemClick(roundList.getChildAt(0), 0, 0);
		shadowOf(edit).receiveResult(choose.intent, shadowOf(rounds).getResultCode(), shadowOf(rounds).getResultIntent());
		edit.findViewById(R.id.common_bottom_btn01).performClick();

		final Activity announced = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_JA3_COMPLETE_VIEW"));
		// the first of four rounds that day: each round since moved the rate by 0.1%
		String rate = new DecimalFormat("#,##0.00").format(1350 * (1 - 0.001 * (daysBefore * 4 + 3))) + "원";
		OldBank.await(() -> announced.findViewById(R.id.output_text07) != null);
		assertEquals(rate, ((TextView) announced.findViewById(R.id.output_text07)).getText().toString());
	}

	@Test
	public void aCurrencyRowHandsTheNextScreenEachOfItsOwnRates() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_04).performClick();
		JAMenuView menu = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_JA_MENU_VIEW"));
		menu.findViewById(R.id.ja_menu_01).performClick();
		final Ja1ListView rates = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_JA1_LIST_VIEW"));
		OldBank.await(() -> OldBank.count((ListView) rates.findViewById(R.id.ja1_list)) == 4);
		ListView list = (ListView) rates.findViewById(R.id.ja1_list);
		CurrencyUo usd = (CurrencyUo) OldBank.rows(list).getItem(0);
		list.performItemClick(list.getChildAt(0), 0, 0);

		Intent edit = OldBank.started("com.selrilia.sbanking.intent.action.ACTION_JA2_EDIT_VIEW");
		assertEquals(usd.getBillBuyingRateOrg(), edit.getStringExtra("bill_buying_rate_org"));
		assertEquals(usd.getBillSellingRateOrg(), edit.getStringExtra("bill_selling_rate_org"));
		assertEquals(usd.getTcBuyingRateOrg(), edit.getStringExtra("tc_buying_rate_org"));
		assertEquals(usd.getTcSellingRateOrg(), edit.getStringExtra("tc_selling_rate"));
		assertEquals(usd.getExchangeRateOrg(), edit.getStringExtra("exchange_rate_org"));
		assertEquals(usd.getUSDExchangeRateOrg(), edit.getStringExtra("usd_exchange_rate_org"));
	}
}
