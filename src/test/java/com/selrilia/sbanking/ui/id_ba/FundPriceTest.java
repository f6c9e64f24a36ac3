package com.selrilia.sbanking.ui.id_ba;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.BAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.uo.BaTransUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A fund's account (D6020: its value and trades) and its prices over the last month (D6090), the
 * latest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class FundPriceTest {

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
	public void showsTheFundAndItsPrices() throws Exception {
		MainView main = OldBank.startMain();
		BAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_02));
		menu.findViewById(R.id.ba_menu_01).performClick();
		Activity funds = OldBank.open(OldBank.started(ACTION + "ACTION_BA1_LIST_VIEW"));
		final ListView list = (ListView) funds.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);

		final Activity fund = OldBank.open(OldBank.started(ACTION + "ACTION_BA3_CONFIRM_VIEW"));
		OldBank.await(() -> ((TextView) fund.findViewById(R.id.body_middle_text06_02)).getText().length() > 0);
		assertEquals("1,085,000", ((TextView) fund.findViewById(R.id.body_middle_text06_02)).getText().toString());
		assertEquals("8.50%", ((TextView) fund.findViewById(R.id.body_middle_text07_02)).getText().toString());
		fund.findViewById(R.id.common_top_right_btn01).performClick();

		Activity prices = OldBank.open(OldBank.started(ACTION + "ACTION_BA7_CONFIRM_VIEW"));
		final ListView rows = (ListView) prices.findViewById(R.id.ba7_list);
		OldBank.await(() -> OldBank.count(rows) > 15);
		assertEquals("1,085.00", ((BaTransUo) OldBank.rows(rows).getItem(0)).getDealStSum());
	}
}
