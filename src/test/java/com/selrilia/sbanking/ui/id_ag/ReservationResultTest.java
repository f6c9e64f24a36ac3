package com.selrilia.sbanking.ui.id_ag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.AAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.id_ae.Ae2EditView;
import com.selrilia.sbanking.uo.AgTransUo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The results of the reserved transfers that ran (D2113): a transfer the customer reserves at
 * 08:00 of a business day for 09:00 that day goes at its hour, and the week's results then list
 * it, done, beside the one that went three days ago.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class ReservationResultTest {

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
	public void listsTheReservedTransferThatWentAtItsHour() throws Exception {
		OldBank.server.bank.businessDayAt(8, 0);
		Calendar c = Calendar.getInstance();
		while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_06).performClick();
		Activity accounts = OldBank.open(OldBank.started(ACTION + "ACTION_AE1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.ae1_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Ae2EditView edit = OldBank.open(OldBank.started(ACTION + "ACTION_AE2_EDIT_VIEW"));
		OldBank.typeNumbers(edit, edit.findViewById(R.id.body_middle_edittext01), "1234");
		OldBank.chooseFirstBank(edit, edit.findViewById(R.id.body_middle_edittext02));
		((EditText) edit.findViewById(R.id.body_middle_edittext03)).setText("110000009999");
		((EditText) edit.findViewById(R.id.body_middle_edittext04)).setText("45000");
		((EditText) edit.findViewById(R.id.body_middle_edittext08)).setText(new SimpleDateFormat("yyyyMMdd").format(c.getTime()));
		edit.findViewById(R.id.common_bottom_btn01).performClick();
		Activity confirm = OldBank.open(OldBank.started(ACTION + "ACTION_AE3_CONFIRM_VIEW"));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		OldBank.open(OldBank.started(ACTION + "ACTION_AE4_COMPLETE_VIEW"));

		OldBank.server.bank.businessDayAt(9, 30);
		menu.findViewById(R.id.aa_menu_08).performClick();
		Ag2ListView results = OldBank.open(OldBank.started(ACTION + "ACTION_AG2_LIST_VIEW"));
		final ListView rows = (ListView) results.findViewById(R.id.ag1_list);
		OldBank.await(() -> OldBank.count(rows) > 0);
		assertEquals(2, OldBank.count(rows));
		AgTransUo done = (AgTransUo) OldBank.rows(rows).getItem(1);
		assertEquals("45,000", done.getDealMoney().replaceAll("[^0-9,]", ""));
		assertEquals("완료", done.getResultStatus());
		assertEquals("정상", done.getResult());
	}
}
