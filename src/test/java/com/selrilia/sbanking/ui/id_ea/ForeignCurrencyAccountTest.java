package com.selrilia.sbanking.ui.id_ea;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.EAMenuView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;
import com.selrilia.sbanking.uo.TradeUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Foreign currency: after the login the foreign exchange menu lists the customer's foreign currency accounts (F0010);
 * an account shows its latest trades (F1110, F1112) and those of the last month, a gold account the grams it holds
 * at the bank's gold price (D7012) and its trades (D7011).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class ForeignCurrencyAccountTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void listsTheAccountsAndTheirTrades() throws Exception {
		MainView main = OldBank.startMain();
		EAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_07));
		menu.findViewById(R.id.ea_menu_01).performClick();
		Ea1ListView accounts = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_EA1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.aa1_list);
		OldBank.await(() -> OldBank.count(list) == 3);

		ForeignExchangeUo usd = (ForeignExchangeUo) OldBank.rows(list).getItem(0);
		assertEquals("USD", usd.getCurrencyCode());
		assertEquals("1,250.50", usd.getBalance());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity trades = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_EA3_DETAIL_VIEW"));
		final ListView tradeList = (ListView) trades.findViewById(R.id.trade_list);
		OldBank.await(() -> OldBank.count(tradeList) == 3);
		TradeUo last = (TradeUo) OldBank.rows(tradeList).getItem(0);
		assertEquals("외화송금", last.getTradeType());
		assertEquals("200.00", last.getPayAmount());
		trades.findViewById(R.id.ea3_one_month).performClick();
		OldBank.await(() -> OldBank.count(tradeList) == 2);

		list.performItemClick(list.getChildAt(2), 2, 2);
		final Activity gold = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_EA4_DETAIL_VIEW"));
		OldBank.await(() -> OldBank.count((ListView) gold.findViewById(R.id.trade_list)) == 2);
		// 12.50 g at 95,000원 against 1,132,500원 paid
		assertEquals("12.50 g", ((TextView) gold.findViewById(R.id.output_text01)).getText().toString());
		assertEquals("1,187,500", ((TextView) gold.findViewById(R.id.output_text02)).getText().toString());
		assertEquals("4.86%", ((TextView) gold.findViewById(R.id.output_text04)).getText().toString());
	}
}
