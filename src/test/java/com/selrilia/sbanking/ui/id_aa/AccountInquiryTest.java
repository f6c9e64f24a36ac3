package com.selrilia.sbanking.ui.id_aa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.AAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.uo.CreditAccountUo;
import com.selrilia.sbanking.uo.TradeUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Account inquiry: the accounts menu lists the customer's accounts (D0010) and an account shows
 * its latest trades (D1110); a month of many trades is shown 50 rows a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class AccountInquiryTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void listsTheAccountsAndTheTradesOfOne() throws Exception {
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_01).performClick();
		final Aa1ListView accounts = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AA1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.aa1_list);
		OldBank.await(() -> OldBank.count(list) == 4);
		CreditAccountUo first = (CreditAccountUo) OldBank.rows(list).getItem(0);
		assertEquals("110-000-000001", first.getAccountNo());
		assertEquals("예시 입출금통장", first.getProductName());

		list.performItemClick(list.getChildAt(0), 0, 0);
		final Aa3InqueryView trades = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AA3_INQUERY_VIEW"));
		final ListView tradeList = (ListView) trades.findViewById(R.id.aa3_list);
		OldBank.await(() -> OldBank.count(tradeList) == 3);
		TradeUo latest = (TradeUo) OldBank.rows(tradeList).getItem(0);
		assertEquals("관리비", latest.getContent());
		assertEquals("출금", latest.getTradeType());
	}

	@Test
	public void pagesAMonthOfManyTradesBy50() throws Exception {
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_01).performClick();
		final Aa1ListView accounts = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AA1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.aa1_list);
		OldBank.await(() -> OldBank.count(list) == 4);
		list.performItemClick(list.getChildAt(1), 1, 1);

		final Aa3InqueryView trades = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AA3_INQUERY_VIEW"));
		final ListView tradeList = (ListView) trades.findViewById(R.id.aa3_list);
		// first the latest ten, then a month: 73 trades, shown 50 at a time
		OldBank.await(() -> OldBank.count(tradeList) == 10);
		trades.findViewById(R.id.ad3_one_month).performClick();
		OldBank.await(() -> OldBank.count(tradeList) == 50);
		assertEquals("자동결제 72", ((TradeUo) OldBank.rows(tradeList).getItem(0)).getContent());

		trades.findViewById(R.id.common_list_50_items_more_btn).performClick();
		assertEquals(23, OldBank.count(tradeList));
		assertEquals("이자", ((TradeUo) OldBank.rows(tradeList).getItem(22)).getContent());
		trades.findViewById(R.id.common_list_50_items_less_btn).performClick();
		assertEquals(50, OldBank.count(tradeList));
	}
}
