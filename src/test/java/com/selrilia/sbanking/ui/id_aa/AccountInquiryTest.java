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
 * its latest trades (D1110).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class AccountInquiryTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() {
		OldBank.leave();
	}

	@Test
	public void listsTheAccountsAndTheTradesOfOne() throws Exception {
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_01).performClick();
		final Aa1ListView accounts = OldBank.open(shadowOf(menu).getNextStartedActivity());
		final ListView list = (ListView) accounts.findViewById(R.id.aa1_list);
		OldBank.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		CreditAccountUo first = (CreditAccountUo) list.getAdapter().getItem(0);
		assertEquals("110-000-000001", first.getAccountNo());
		assertEquals("예시 입출금통장", first.getProductName());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent inquiry = shadowOf(accounts).getNextStartedActivity();
		final Aa3InqueryView trades = OldBank.open(inquiry);
		final ListView tradeList = (ListView) trades.findViewById(R.id.aa3_list);
		OldBank.await(() -> tradeList.getAdapter() != null && tradeList.getAdapter().getCount() > 3);
		TradeUo latest = (TradeUo) tradeList.getAdapter().getItem(1);
		assertEquals("관리비", latest.getContent());
		assertEquals("출금", latest.getTradeType());
	}
}
