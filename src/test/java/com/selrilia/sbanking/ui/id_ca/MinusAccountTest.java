package com.selrilia.sbanking.ui.id_ca;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.uo.LoanAccountUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A minus account: picked from the loans (L0010), its limit loan (L1120) shows the limit, what is
 * used and what may still be drawn, with the account's latest trades.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class MinusAccountTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void showsTheLimitAndWhatIsUsed() throws Exception {
		MainView main = OldBank.startMain();
		Ca1ListView loans = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_03));
		final ListView list = (ListView) loans.findViewById(R.id.aa1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		assertEquals("예시 마이너스통장", ((LoanAccountUo) OldBank.rows(list).getItem(1)).getProductName());
		list.performItemClick(list.getChildAt(1), 1, 0);

		final Activity minus = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_CA3_DETAIL_VIEW"));
		OldBank.await(() -> ((TextView) minus.findViewById(R.id.output_text03)).getText().length() > 0);
		assertEquals("-1,200,000원", ((TextView) minus.findViewById(R.id.output_text01)).getText().toString());
		assertEquals("3,800,000원", ((TextView) minus.findViewById(R.id.output_text02)).getText().toString());
		assertEquals("5,000,000원", ((TextView) minus.findViewById(R.id.output_text03)).getText().toString());
		assertEquals(3, OldBank.count((ListView) minus.findViewById(R.id.ca3_list)));
	}
}
