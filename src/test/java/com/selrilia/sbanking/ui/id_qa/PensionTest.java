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
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Retirement pension: the customer's plans (E3925), her marketing consent asked and kept (C2315,
 * C2316), the reserve inquiry: her plans (E3946) and one plan's reserve (E3700), worth what its
 * products are. The member's menus list her plan in force and open it: its products (E3715), the
 * contributions paid (E3710), the deposit form, the notice settings.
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

	/** each test from the bank's first state (her consent not given yet) */
	@Before
	public void fresh() {
		OldBank.server.reset();
	}

	private static final String ACTION = "com.selrilia.sbanking.intent.action.";

	/** The pension menu, her consent given. */
	private static Activity pensionMenu() throws Exception {
		MainView main = OldBank.startMain();
		final Qa0ConfirmView consent = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_11));
		OldBank.await(() -> consent.findViewById(R.id.clause_view07) != null);
		consent.findViewById(R.id.clause_view07).performClick();
		((CheckBox) consent.findViewById(R.id.clause_check07)).setChecked(true);
		consent.findViewById(R.id.ok).performClick();
		return OldBank.open(OldBank.started(ACTION + "ACTION_QA_MENU_VIEW"));
	}

	@Test
	public void showsAPlansReserve() throws Exception {
		Activity menu = pensionMenu();
		menu.findViewById(R.id.qa_menu_01).performClick();
		Activity notice = OldBank.open(OldBank.started(ACTION + "ACTION_QA1_CONFIRM_VIEW"));
		notice.findViewById(R.id.search_btn).performClick();
		final Activity plans = OldBank.open(OldBank.started(ACTION + "ACTION_QA2_LIST_VIEW"));
		OldBank.await(() -> OldBank.count((ListView) plans.findViewById(R.id.qa2_list)) == 1);
		ListView list = (ListView) plans.findViewById(R.id.qa2_list);
		list.performItemClick(list.getChildAt(0), 0, 0);

		final Activity plan = OldBank.open(OldBank.started(ACTION + "ACTION_QA3_DETAIL_VIEW"));
		// worth what its products are: 20,812,000 + 8,336,000
		OldBank.await(() -> ((TextView) plan.findViewById(R.id.qa3_assessment_money)).getText().length() > 0);
		assertEquals("29,148,000원", ((TextView) plan.findViewById(R.id.qa3_assessment_money)).getText().toString());
		assertEquals("300,000원", ((TextView) plan.findViewById(R.id.qa3_owner_sum)).getText().toString());
	}

	@Test
	public void theMembersMenusListHerPlanAndOpenIt() throws Exception {
		Activity menu = pensionMenu();
		final Activity products = plan(menu, R.id.qa_menu_02, "ACTION_QB1_LIST_VIEW", R.id.qb1_list, "ACTION_QB2_LIST_VIEW");
		OldBank.await(() -> ((TextView) products.findViewById(R.id.qb2_footer_text02)).getText().length() > 0);
		assertEquals("29,148,000원", ((TextView) products.findViewById(R.id.qb2_footer_text02)).getText().toString());
		// paid in the last three months: 1,200,000 and 1,200,000 + 300,000
		final Activity paid = plan(menu, R.id.qa_menu_03, "ACTION_QC1_LIST_VIEW", R.id.qc1_list, "ACTION_QC2_LIST_VIEW");
		OldBank.await(() -> ((TextView) paid.findViewById(R.id.sum)).getText().length() > 0);
		assertEquals("2,700,000원", ((TextView) paid.findViewById(R.id.sum)).getText().toString());
		plan(menu, R.id.qa_menu_05, "ACTION_QF1_LIST_VIEW", R.id.qf1_list, "ACTION_QF2_EDIT_VIEW");
		plan(menu, R.id.qa_menu_06, "ACTION_QG1_LIST_VIEW", R.id.qg1_list, "ACTION_QG2_EDIT_VIEW");
	}

	/** A menu item's list of her plans: it holds the plan, whose row opens the item's next screen. */
	private static Activity plan(Activity menu, int item, String list, int rowsId, String next) throws Exception {
		menu.findViewById(item).performClick();
		Activity plans = OldBank.open(OldBank.started(ACTION + list));
		ListView rows = (ListView) plans.findViewById(rowsId);
		assertEquals(1, OldBank.count(rows));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		return OldBank.open(OldBank.started(ACTION + next));
	}
}
