package com.selrilia.sbanking.ui.id_ga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.GAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.PAMenuView;
import com.selrilia.sbanking.ui.id_gb.Gb1EditView;
import com.selrilia.sbanking.ui.id_gb.Gb2DetailView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Card-less withdrawal: an amount registered on an account with its password (C2090), a one-time
 * password and the passwords step (E1700), then found again by the account (E1701) with the
 * payout number the bank gave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CardlessWithdrawalTest {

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
	public void registersAWithdrawalAndFindsItAgain() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_09).performClick();
		PAMenuView pa = OldBank.open(OldBank.started(ACTION + "ACTION_PA_MENU_VIEW"));
		// the withdrawal asks for the certificate login
		pa.findViewById(R.id.pa_menu_02).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		GAMenuView menu = OldBank.open(OldBank.started(ACTION + "ACTION_GA_MENU_VIEW"));
		menu.findViewById(R.id.ga_menu_01).performClick();

		Ga1EditView form = OldBank.open(OldBank.started(ACTION + "ACTION_GA1_EDIT_VIEW"));
		account(form);
		OldBank.typeNumbers(form, form.findViewById(R.id.input_text02), "1234");
		((EditText) form.findViewById(R.id.input_text03)).setText("50000");
		OldBank.typeNumbers(form, form.findViewById(R.id.input_text04), "135790");
		OldBank.typeNumbers(form, form.findViewById(R.id.input_text05), "135790");
		((EditText) form.findViewById(R.id.input_text06)).setText("01012345678");
		form.findViewById(R.id.common_bottom_btn01).performClick();

		Ga3ConfirmView confirm = OldBank.open(OldBank.started(ACTION + "ACTION_GA3_CONFIRM_VIEW"));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		Ga2CompleteView done = OldBank.open(OldBank.started(ACTION + "ACTION_GA2_COMPLETE_VIEW"));
		String today = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
		assertEquals(today, ((TextView) done.findViewById(R.id.output_text04)).getText().toString());

		menu.findViewById(R.id.ga_menu_02).performClick();
		Gb1EditView find = OldBank.open(OldBank.started(ACTION + "ACTION_GB1_EDIT_VIEW"));
		account(find);
		OldBank.typeNumbers(find, find.findViewById(R.id.input_text02), "1234");
		find.findViewById(R.id.common_bottom_btn01).performClick();
		Gb2DetailView found = OldBank.open(OldBank.started(ACTION + "ACTION_GB2_DETAIL_VIEW"));
		assertEquals("50,000원", ((TextView) found.findViewById(R.id.output_text02)).getText().toString());
		assertEquals(today, ((TextView) found.findViewById(R.id.output_text04)).getText().toString());
		assertEquals("", ((TextView) found.findViewById(R.id.output_text08)).getText().toString());
	}

	@Test
	public void refusesAnAmountOf300000() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_09).performClick();
		PAMenuView pa = OldBank.open(OldBank.started(ACTION + "ACTION_PA_MENU_VIEW"));
		pa.findViewById(R.id.pa_menu_02).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		GAMenuView menu = OldBank.open(OldBank.started(ACTION + "ACTION_GA_MENU_VIEW"));
		menu.findViewById(R.id.ga_menu_01).performClick();

		Ga1EditView form = OldBank.open(OldBank.started(ACTION + "ACTION_GA1_EDIT_VIEW"));
		account(form);
		OldBank.typeNumbers(form, form.findViewById(R.id.input_text02), "1234");
		// 300,000원 is the limit, and the limit itself is refused
		((EditText) form.findViewById(R.id.input_text03)).setText("300000");
		OldBank.typeNumbers(form, form.findViewById(R.id.input_text04), "135790");
		OldBank.typeNumbers(form, form.findViewById(R.id.input_text05), "135790");
		((EditText) form.findViewById(R.id.input_text06)).setText("01012345678");
		form.findViewById(R.id.common_bottom_btn01).performClick();
		assertEquals("[출금금액] - 30만원 이상은 신청하실수 없습니다.", OldBank.alert());
	}

	/** The first account of the account picker the form's account field opens. */
	private static void account(Activity form) throws Exception {
		form.findViewById(R.id.input_text01).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_GA1_1_POPUP_VIEW");
		Activity accounts = OldBank.open(choose.intent);
		ListView rows = (ListView) accounts.findViewById(R.id.list_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(form).receiveResult(choose.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
	}
}
