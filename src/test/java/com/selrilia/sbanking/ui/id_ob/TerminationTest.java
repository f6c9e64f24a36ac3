package com.selrilia.sbanking.ui.id_ob;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Terminating a deposit: the customer's deposit accounts (D0010), one account (D3280) not
 * terminated in part (D3611), worked out (D3281) and terminated with its password after the
 * passwords step (D3282); the account is then gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class TerminationTest {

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
	public void terminatesADeposit() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_10).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult first = OldBank.startedForResult(ACTION + "ACTION_DP_MENU_VIEW");
		Activity menu = OldBank.open(first.intent);
		// not logged in: the menu hands back for the certificate login, which opens it again
		menu.findViewById(R.id.hj_menu_02).performClick();
		org.robolectric.Shadows.shadowOf(main).receiveResult(first.intent, org.robolectric.Shadows.shadowOf(menu).getResultCode(),
				org.robolectric.Shadows.shadowOf(menu).getResultIntent());
		// (the first start, recorded once more, then the start after the login)
		OldBank.started(ACTION + "ACTION_DP_MENU_VIEW");
		menu = OldBank.open(OldBank.started(ACTION + "ACTION_DP_MENU_VIEW"));
		menu.findViewById(R.id.hj_menu_02).performClick();

		final Activity deposits = OldBank.open(OldBank.started(ACTION + "ACTION_HJ0_LIST_VIEW"));
		final ListView list = (ListView) deposits.findViewById(R.id.hj0_ListView);
		OldBank.await(() -> OldBank.count(list) == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final Activity terminate = OldBank.open(OldBank.started(ACTION + "ACTION_HJ1_CONFIRM_VIEW"));
		OldBank.await(() -> ((TextView) terminate.findViewById(R.id.hj1_bj_outText13)).getText().length() > 0);
		OldBank.typeNumbers(terminate, terminate.findViewById(R.id.menu4_input), "1234");
		terminate.findViewById(R.id.next_btn).performClick();
		OldBank.passwords(terminate);
		Activity done = OldBank.open(OldBank.started(ACTION + "ACTION_HJ3_COMPLETE_VIEW"));
		assertEquals("230-000-000003", ((TextView) done.findViewById(R.id.hj3_outText01)).getText().toString());

		// terminated: the customer has no deposit to terminate now
		final Activity none = OldBank.open(new android.content.Intent(ACTION + "ACTION_HJ0_LIST_VIEW"));
		OldBank.await(() -> none.getString(R.string.branch_no_mention).equals(OldBank.alert()));
	}
}
