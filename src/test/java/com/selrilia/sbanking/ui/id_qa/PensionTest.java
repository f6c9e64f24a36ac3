package com.selrilia.sbanking.ui.id_qa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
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
 * Retirement pension: the customer's plans (E3925), her marketing consent asked and kept (C2315,
 * C2316), the reserve inquiry: her plans (E3946) and one plan's reserve (E3700), worth what its
 * products are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class PensionTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	private static final String A = "com.selrilia.sbanking.intent.action.";

	@Test
	public void showsAPlansReserve() throws Exception {
		MainView main = OldBank.startMain();
		final Qa0ConfirmView consent = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_11));
		OldBank.await(() -> consent.findViewById(R.id.clause_view07) != null);
		consent.findViewById(R.id.clause_view07).performClick();
		((CheckBox) consent.findViewById(R.id.clause_check07)).setChecked(true);
		consent.findViewById(R.id.ok).performClick();

		Activity menu = OldBank.open(OldBank.started(A + "ACTION_QA_MENU_VIEW"));
		menu.findViewById(R.id.qa_menu_01).performClick();
		Activity notice = OldBank.open(OldBank.started(A + "ACTION_QA1_CONFIRM_VIEW"));
		notice.findViewById(R.id.search_btn).performClick();
		final Activity plans = OldBank.open(OldBank.started(A + "ACTION_QA2_LIST_VIEW"));
		OldBank.await(() -> OldBank.count((ListView) plans.findViewById(R.id.qa2_list)) == 1);
		ListView list = (ListView) plans.findViewById(R.id.qa2_list);
		list.performItemClick(list.getChildAt(0), 0, 0);

		final Activity plan = OldBank.open(OldBank.started(A + "ACTION_QA3_DETAIL_VIEW"));
		// worth what its products are: 20,812,000 + 8,336,000
		OldBank.await(() -> ((TextView) plan.findViewById(R.id.qa3_assessment_money)).getText().length() > 0);
		assertEquals("29,148,000원", ((TextView) plan.findViewById(R.id.qa3_assessment_money)).getText().toString());
		assertEquals("300,000원", ((TextView) plan.findViewById(R.id.qa3_owner_sum)).getText().toString());
	}
}
