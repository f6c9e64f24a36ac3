package com.selrilia.sbanking.ui.id_af;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.AAMenuView;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Reserved transfers from today on (D2110): the customer's one waiting transfer is listed, its
 * details shown, and after the passwords step it is cancelled (D2111); the list then has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class ReservationCancelTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void cancelsAReservedTransfer() throws Exception {
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_07).performClick();
		Af1ListView reserved = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AF1_LIST_VIEW"));
		final ListView rows = (ListView) reserved.findViewById(R.id.af1_list);
		OldBank.await(() -> OldBank.count(rows) > 0);
		assertEquals(1, OldBank.count(rows));
		rows.performItemClick(rows.getChildAt(0), 0, 0);

		Af2ListView detail = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AF2_LIST_VIEW"));
		assertEquals("박수취", ((TextView) detail.findViewById(R.id.output_reciever)).getText().toString());
		detail.findViewById(R.id.common_bottom_btn01).performClick();
		final Af3ConfirmView confirm = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AF3_CONFIRM_VIEW"));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		String done = RuntimeEnvironment.getApplication().getString(R.string.notify_cancel_reservation);
		OldBank.await(() -> done.equals(OldBank.alert()));

		menu.findViewById(R.id.aa_menu_07).performClick();
		Af1ListView after = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AF1_LIST_VIEW"));
		final ListView none = (ListView) after.findViewById(R.id.af1_list);
		OldBank.await(() -> OldBank.count(none) >= 0);
		assertEquals(0, OldBank.count(none));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notify_no_reservation), OldBank.alert());
	}
}
