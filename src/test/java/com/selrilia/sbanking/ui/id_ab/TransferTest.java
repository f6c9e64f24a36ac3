package com.selrilia.sbanking.ui.id_ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.AAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.id_na.Na1EditView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Transfer: from an account of the list (D0010), with its password, to an account of this bank
 * chosen by bank and number; the bank names the holder (D2001); the transfer password and the
 * security card (C2098) let it go (D2003) and the completion screen shows the balance after it;
 * a wrong transfer password is refused and the screen asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class TransferTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	/** From the main screen to the passwords screen of a 50,000 transfer to 110-000-009999. */
	private Na1EditView toThePasswords() throws Exception {
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_02).performClick();
		Ab1ListView accounts = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AB1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);

		Ab2EditView edit = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AB2_EDIT_VIEW"));
		OldBank.typeNumbers(edit, edit.findViewById(R.id.body_middle_edittext01), "1234");
		OldBank.chooseFirstBank(edit, edit.findViewById(R.id.body_middle_edittext02));
		((EditText) edit.findViewById(R.id.body_middle_edittext03)).setText("110000009999");
		((EditText) edit.findViewById(R.id.body_middle_edittext04)).setText("50000");
		edit.findViewById(R.id.common_bottom_btn01).performClick();

		confirm = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AB3_CONFIRM_VIEW"));
		OldBank.await(() -> "이받음".equals(((TextView) confirm.findViewById(R.id.output_reciever)).getText().toString()));
		assertEquals("50,000원", ((TextView) confirm.findViewById(R.id.output_sendingMoney)).getText().toString());
		confirm.findViewById(R.id.common_bottom_btn01).performClick();

		sign = OldBank.startedForResult("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		return OldBank.open(sign.intent);
	}

	private Ab3ConfirmView confirm;
	private ShadowActivity.IntentForResult sign;

	private static void typeCard(Na1EditView passwords, String front, String back) throws Exception {
		OldBank.typeNumbers(passwords, passwords.findViewById(R.id.body_middle_edit02_01), front);
		OldBank.typeNumbers(passwords, passwords.findViewById(R.id.body_middle_edit03_01), back);
	}

	@Test
	public void transfersToAnAccountOfThisBank() throws Exception {
		final Na1EditView passwords = toThePasswords();
		OldBank.typeText(passwords, passwords.findViewById(R.id.body_top_edit02), "123456");
		String[] card = OldBank.server.bank.securityCard;
		typeCard(passwords, card[Integer.parseInt(ServerSideInfo.getSecurityCard01Numbers())].substring(0, 2),
				card[Integer.parseInt(ServerSideInfo.getSecurityCard02Numbers())].substring(2));
		passwords.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> passwords.isFinishing());
		shadowOf(confirm).receiveResult(sign.intent, shadowOf(passwords).getResultCode(), shadowOf(passwords).getResultIntent());

		Ab4CompleteView complete = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AB4_COMPLETE_VIEW"));
		assertEquals("이받음", ((TextView) complete.findViewById(R.id.output_reciever)).getText().toString());
		assertEquals("3,350,000원", ((TextView) complete.findViewById(R.id.output_withdraw_after_balance)).getText().toString());
	}

	@Test
	public void aWrongTransferPasswordStopsTheTransfer() throws Exception {
		final Na1EditView passwords = toThePasswords();
		OldBank.typeText(passwords, passwords.findViewById(R.id.body_top_edit02), "654321");
		String[] card = OldBank.server.bank.securityCard;
		typeCard(passwords, card[Integer.parseInt(ServerSideInfo.getSecurityCard01Numbers())].substring(0, 2),
				card[Integer.parseInt(ServerSideInfo.getSecurityCard02Numbers())].substring(2));
		passwords.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> "이체비밀번호 또는 보안카드 번호가 맞지 않습니다.".equals(OldBank.alert()));
		assertFalse(passwords.isFinishing());
		assertEquals("", ((TextView) passwords.findViewById(R.id.body_top_edit02)).getText().toString());
	}
}
