package com.selrilia.sbanking.ui.id_pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.PAMenuView;
import com.selrilia.sbanking.ui.id_pd.Pd1MenuView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Loss reports: a passbook reported lost after the certificate login, on an account the bank
 * lists with its passbook and seal state (E4130, E4131); the account then lists as reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class LossReportTest {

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
	public void reportsALostPassbook() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_09).performClick();
		PAMenuView pa = OldBank.open(OldBank.started(ACTION + "ACTION_PA_MENU_VIEW"));
		pa.findViewById(R.id.pa_menu_04).performClick();
		Pc1MenuView menu = OldBank.open(OldBank.started(ACTION + "ACTION_PC1_MENU_VIEW"));
		menu.findViewById(R.id.pc1_menu_01).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		final Pc2ReportView report = OldBank.open(OldBank.started(ACTION + "ACTION_PC2_REPORT_VIEW"));
		report.findViewById(R.id.pc2_button_search).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_PC2_SELECT_VIEW");
		final Pc2SelectView accounts = OldBank.open(choose.intent);
		OldBank.await(() -> OldBank.count((ListView) accounts.findViewById(R.id.aa1_list)) == 4);
		ListView list = (ListView) accounts.findViewById(R.id.aa1_list);
		// the list's first row is its header
		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf(report).receiveResult(choose.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
		((CheckBox) report.findViewById(R.id.pc2_checkbox01)).setChecked(true);
		report.findViewById(R.id.pc2_button_report).performClick();

		Pc3ResultView done = OldBank.open(OldBank.started(ACTION + "ACTION_PC3_RESULT_VIEW"));
		assertEquals("110-000-000001", ((TextView) done.findViewById(R.id.pc_result_text02)).getText().toString());
		assertEquals("통장분실", ((TextView) done.findViewById(R.id.pc_result_text03)).getText().toString());

		// the bank now lists the account with its passbook reported
		final Pc2SelectView again = OldBank.open(new android.content.Intent(ACTION + "ACTION_PC2_SELECT_VIEW"));
		OldBank.await(() -> OldBank.count((ListView) again.findViewById(R.id.aa1_list)) == 4);
		assertEquals(true, ((com.selrilia.sbanking.uo.ReportAccountUo) OldBank.rows((ListView) again.findViewById(R.id.aa1_list))
				.getItem(0)).getIsReportAccount());
	}

	/**
	 * The reports inquiry menu's certificate login of a customer whose phone is not registered
	 * for smart banking sends her to the registration, and the menu's loading dialog closes.
	 */
	@Test
	public void theInquiryMenuSendsAnUnregisteredCustomerToRegistration() throws Exception {
		MainView main = OldBank.startMain();
		java.lang.reflect.Field registered = OldBank.server.bank.getClass().getDeclaredField("smartBanking");
		registered.setAccessible(true);
		registered.set(OldBank.server.bank, false);
		try {
			main.findViewById(R.id.main_menu_09).performClick();
			PAMenuView pa = OldBank.open(OldBank.started(ACTION + "ACTION_PA_MENU_VIEW"));
			pa.findViewById(R.id.pa_menu_05).performClick();
			final Pd1MenuView menu = OldBank.open(OldBank.started(ACTION + "ACTION_PD1_MENU_VIEW"));
			menu.findViewById(R.id.pd1_menu_01).performClick();
			ShadowActivity.IntentForResult login = OldBank.startedForResult(ACTION + "ACTION_M0_EDIT_VIEW");
			Activity m0 = OldBank.open(login.intent);
			m0.findViewById(R.id.cert_btn).performClick();
			shadowOf(menu).receiveResult(login.intent, shadowOf(m0).getResultCode(), shadowOf(m0).getResultIntent());

			OldBank.started(ACTION + "ACTION_R1_CONFIRM_VIEW");
			assertNull(OldBank.field(menu, "mProgressDialog"));
		} finally {
			OldBank.server.reset();
		}
	}
}
