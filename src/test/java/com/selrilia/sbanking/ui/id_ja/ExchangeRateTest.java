package com.selrilia.sbanking.ui.id_ja;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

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

/**
 * Exchange rates, without login: the rates menu lists the day's rates of each currency (F3730).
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
	public void listsTheRatesOfTheDay() throws Exception {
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
	}
}
