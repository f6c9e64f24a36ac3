package com.selrilia.sbanking.ui.id_ag;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.AAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.uo.AgTransUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The results of the reserved transfers that ran (D2113): the last week's list shows the one that
 * went three days ago, done.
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

	@Test
	public void showsTheLastWeeksResults() throws Exception {
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_08).performClick();
		Ag2ListView results = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AG2_LIST_VIEW"));
		final ListView rows = (ListView) results.findViewById(R.id.ag1_list);
		OldBank.await(() -> OldBank.count(rows) > 0);
		assertEquals(1, OldBank.count(rows));
		AgTransUo done = (AgTransUo) OldBank.rows(rows).getItem(0);
		assertEquals("이받음", done.getReciever());
		assertEquals("완료", done.getResultStatus());
		assertEquals("정상", done.getResult());
	}
}
