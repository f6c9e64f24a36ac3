package com.selrilia.sbanking.ui.id_na;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.AAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.id_ab.Ab1ListView;
import com.selrilia.sbanking.ui.id_ab.Ab2EditView;
import com.selrilia.sbanking.ui.id_ab.Ab3ConfirmView;
import com.selrilia.sbanking.ui.id_ab.Ab4CompleteView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The passwords step of a customer whose security medium is the OTP card (the login says 5): the
 * transfer password and the number the OTP card shows (C2099) let a transfer go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class OtpPasswordsTest {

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
	public void aTransferGoesWithTheOtpCardsNumber() throws Exception {
		OldBank.server.bank.securityMedia = "5";
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_02).performClick();
		Ab1ListView accounts = OldBank.open(OldBank.started(ACTION + "AB1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Ab2EditView edit = OldBank.open(OldBank.started(ACTION + "AB2_EDIT_VIEW"));
		OldBank.typeNumbers(edit, edit.findViewById(R.id.body_middle_edittext01), "1234");
		OldBank.chooseFirstBank(edit, edit.findViewById(R.id.body_middle_edittext02));
		((EditText) edit.findViewById(R.id.body_middle_edittext03)).setText("110000009999");
		((EditText) edit.findViewById(R.id.body_middle_edittext04)).setText("50000");
		edit.findViewById(R.id.common_bottom_btn01).performClick();
		final Ab3ConfirmView confirm = OldBank.open(OldBank.started(ACTION + "AB3_CONFIRM_VIEW"));
		OldBank.await(() -> "이받음".equals(((TextView) confirm.findViewById(R.id.output_reciever)).getText().toString()));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();

		ShadowActivity.IntentForResult sign = OldBank.startedForResult(ACTION + "ACTION_NA1_EDIT_VIEW");
		final Na1EditView passwords = OldBank.open(sign.intent);
		OldBank.typeText(passwords, passwords.findViewById(R.id.body_top_edit02), OldBank.server.bank.transferPassword);
		((EditText) passwords.findViewById(R.id.body_middle_edit02_02)).setText(OldBank.server.bank.otpCode());
		passwords.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> passwords.isFinishing());
		shadowOf(confirm).receiveResult(sign.intent, shadowOf(passwords).getResultCode(), shadowOf(passwords).getResultIntent());

		Ab4CompleteView complete = OldBank.open(OldBank.started(ACTION + "AB4_COMPLETE_VIEW"));
		assertEquals("3,350,000원", ((TextView) complete.findViewById(R.id.output_withdraw_after_balance)).getText().toString());
	}
}
