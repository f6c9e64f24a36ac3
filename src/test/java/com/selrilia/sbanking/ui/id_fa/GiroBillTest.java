package com.selrilia.sbanking.ui.id_fa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.FAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.id_kc.Kc2_1ListView;
import com.selrilia.sbanking.ui.id_na.Na1EditView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Giro bill: the bill found by its giro and e-payment numbers (G0111), paid from an account with its
 * password (C2090), the transfer password and security card (C2098) and the payment (G0113); a
 * paid bill is not found again. A bill paid by what its form shows: the organisation found by its
 * giro number (G0120), the payment after the passwords step (G0123); it is listed with the giro
 * payments (G0161) and cancelled the same day (G0163).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class GiroBillTest {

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
	public void paysABillFoundByItsNumbers() throws Exception {
		MainView main = OldBank.startMain();
		FAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_08));
		menu.findViewById(R.id.fa_menu_01).performClick();
		Fa1EditView numbers = OldBank.open(OldBank.started(ACTION + "ACTION_FA1_EDIT_VIEW"));
		((EditText) numbers.findViewById(R.id.input_edittext01)).setText("1234567");
		((EditText) numbers.findViewById(R.id.input_edittext02)).setText("2026110012345");
		numbers.findViewById(R.id.common_bottom_btn01).performClick();

		final Fa2ListView found = OldBank.open(OldBank.started(ACTION + "ACTION_FA2_LIST_VIEW"));
		// the list's layout comes with the answer
		OldBank.await(() -> OldBank.count((ListView) found.findViewById(R.id.fa2_list)) == 1);
		ListView list = (ListView) found.findViewById(R.id.fa2_list);
		list.performItemClick(list.getChildAt(0), 0, 0);

		Fa3ConfirmView bill = OldBank.open(OldBank.started(ACTION + "ACTION_FA3_CONFIRM_VIEW"));
		assertEquals("예시시 상수도사업본부", ((TextView) bill.findViewById(R.id.output_text03)).getText().toString());
		bill.findViewById(R.id.bottom_btn_01).performClick();

		final Fa4EditView pay = OldBank.open(OldBank.started(ACTION + "ACTION_FA4_EDIT_VIEW"));
		pay.findViewById(R.id.input_edittext01).performClick();
		pay.findViewById(R.id.input_edittext01).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_KC2_1_LIST_VIEW");
		Kc2_1ListView accounts = OldBank.open(choose.intent);
		ListView rows = (ListView) accounts.findViewById(R.id.ae1_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(pay).receiveResult(choose.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
		OldBank.typeNumbers(pay, pay.findViewById(R.id.input_edittext02), "1234");
		((EditText) pay.findViewById(R.id.input_edittext03)).setText("01012345678");
		pay.findViewById(R.id.bottom_btn_01).performClick();

		ShadowActivity.IntentForResult sign = OldBank.startedForResult(ACTION + "ACTION_NA1_EDIT_VIEW");
		final Na1EditView passwords = OldBank.open(sign.intent);
		OldBank.typeText(passwords, passwords.findViewById(R.id.body_top_edit02), "123456");
		String[] card = OldBank.server.bank.securityCard;
		OldBank.typeNumbers(passwords, passwords.findViewById(R.id.body_middle_edit02_01),
				card[Integer.parseInt(ServerSideInfo.getSecurityCard01Numbers())].substring(0, 2));
		OldBank.typeNumbers(passwords, passwords.findViewById(R.id.body_middle_edit03_01),
				card[Integer.parseInt(ServerSideInfo.getSecurityCard02Numbers())].substring(2));
		passwords.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> passwords.isFinishing());
		shadowOf(pay).receiveResult(sign.intent, shadowOf(passwords).getResultCode(), shadowOf(passwords).getResultIntent());

		Fa5CompleteView done = OldBank.open(OldBank.started(ACTION + "ACTION_FA5_COMPLETE_VIEW"));
		assertEquals("2026110012345", ((TextView) done.findViewById(R.id.output_text02)).getText().toString());
		assertEquals("예시시 상수도사업본부", ((TextView) done.findViewById(R.id.output_text03)).getText().toString());

		// paid: the same numbers find nothing to pay
		OldBank.open(new android.content.Intent(ACTION + "ACTION_FA2_LIST_VIEW").putExtra("giro_number", "1234567")
				.putExtra("payment_id", "2026110012345"));
		OldBank.await(() -> "납부할 고지내역이 없습니다.".equals(OldBank.alert()));
	}

	@Test
	public void paysByTheFormAndCancelsTheSameDay() throws Exception {
		MainView main = OldBank.startMain();
		FAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_08));
		menu.findViewById(R.id.fa_menu_02).performClick();
		Activity giro = OldBank.open(OldBank.started(ACTION + "ACTION_FB1_EDIT_VIEW"));
		((EditText) giro.findViewById(R.id.input_edittext01)).setText("1234567");
		giro.findViewById(R.id.common_bottom_btn01).performClick();

		Activity form = OldBank.open(OldBank.started(ACTION + "ACTION_FB2_EDIT_VIEW"));
		assertEquals("예시시 상수도사업본부", ((TextView) form.findViewById(R.id.output_text02)).getText().toString());
		((EditText) form.findViewById(R.id.input_edittext01)).setText("38200");
		((EditText) form.findViewById(R.id.input_edittext02)).setText("1100123");
		((EditText) form.findViewById(R.id.input_edittext03)).setText("202611");
		((EditText) form.findViewById(R.id.input_edittext04)).setText("김예시");
		form.findViewById(R.id.input_edittext06).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_KC2_1_LIST_VIEW");
		Kc2_1ListView accounts = OldBank.open(choose.intent);
		ListView rows = (ListView) accounts.findViewById(R.id.ae1_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(form).receiveResult(choose.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
		OldBank.typeNumbers(form, form.findViewById(R.id.input_edittext07), "1234");
		((EditText) form.findViewById(R.id.input_edittext08)).setText("01012345678");
		form.findViewById(R.id.bottom_btn_01).performClick();

		Activity confirm = OldBank.open(OldBank.started(ACTION + "ACTION_FB3_CONFIRM_VIEW"));
		confirm.findViewById(R.id.bottom_btn_01).performClick();
		OldBank.passwords(confirm);
		Activity paid = OldBank.open(OldBank.started(ACTION + "ACTION_FB4_COMPLETE_VIEW"));
		assertEquals("38,200원", ((TextView) paid.findViewById(R.id.output_text04)).getText().toString());

		final Activity payments = OldBank.open(new android.content.Intent(ACTION + "ACTION_FC2_LIST_VIEW"));
		OldBank.await(() -> OldBank.count((ListView) payments.findViewById(R.id.fc2_list)) == 1);
		ListView list = (ListView) payments.findViewById(R.id.fc2_list);
		// below the list's header row
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity payment = OldBank.open(OldBank.started(ACTION + "ACTION_FC3_LIST_VIEW"));
		payment.findViewById(R.id.bottom_btn_01).performClick();
		Activity cancel = OldBank.open(OldBank.started(ACTION + "ACTION_FC4_CONFIRM_VIEW"));
		cancel.findViewById(R.id.bottom_btn_01).performClick();
		OldBank.passwords(cancel);
		Activity cancelled = OldBank.open(OldBank.started(ACTION + "ACTION_FC5_COMPLETE_VIEW"));
		assertEquals("38,200원", ((TextView) cancelled.findViewById(R.id.output_text05)).getText().toString());
	}
}
