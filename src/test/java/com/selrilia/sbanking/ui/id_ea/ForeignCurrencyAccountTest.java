package com.selrilia.sbanking.ui.id_ea;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.EAMenuView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Foreign currency: after the login the foreign exchange menu lists the customer's foreign currency accounts (F0010).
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
	public void listsTheForeignCurrencyAccounts() throws Exception {
		MainView main = OldBank.startMain();
		EAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_07));
		menu.findViewById(R.id.ea_menu_01).performClick();
		Ea1ListView accounts = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_EA1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.aa1_list);
		OldBank.await(() -> OldBank.count(list) == 2);

		ForeignExchangeUo usd = (ForeignExchangeUo) OldBank.rows(list).getItem(0);
		assertEquals("USD", usd.getCurrencyCode());
		assertEquals("1,250.50", usd.getBalance());
	}
}
