package com.selrilia.sbanking.ui.id_ba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.BAMenuView;
import com.selrilia.sbanking.uo.BaTransUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Funds: after the login the funds menu lists the customer's fund accounts with their value and return (D6010).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class FundInquiryTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void listsTheFundAccounts() throws Exception {
		MainView main = OldBank.startMain();
		BAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_02));
		menu.findViewById(R.id.ba_menu_01).performClick();
		Ba1ListView funds = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_BA1_LIST_VIEW"));
		final ListView list = (ListView) funds.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) == 2);

		BaTransUo first = (BaTransUo) OldBank.rows(list).getItem(0);
		assertEquals("예시 인덱스 증권투자신탁", first.getProductName());
		assertEquals("8.50", first.getRate());
	}

	@Test
	public void aTapOnTheTradesHeaderOpensNoTrade() throws Exception {
		MainView main = OldBank.startMain();
		BAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_02));
		menu.findViewById(R.id.ba_menu_01).performClick();
		Ba1ListView funds = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_BA1_LIST_VIEW"));
		final ListView list = (ListView) funds.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);

		Ba3ConfirmView trades = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_BA3_CONFIRM_VIEW"));
		final ListView rows = (ListView) trades.findViewById(R.id.ba3_list);
		OldBank.await(() -> OldBank.count(rows) > 0);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
