package com.selrilia.sbanking.ui.id_ab;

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
import com.selrilia.sbanking.uo.CreditTransferUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Transfer to a virtual account of this bank: the bank names it (D2041) and, after the passwords
 * step, it goes (D2043); the recent payees (C2520) then list it first. A lifetime number (a phone number) is looked up first (D2049): with a
 * virtual account behind it the transfer is the virtual account's, without one it is this bank's
 * (D2001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class VirtualAccountTransferTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	/** From the main screen to the confirmation of a 20,000 transfer to this bank's account number. */
	private static Ab3ConfirmView confirm(String to, final String holder) throws Exception {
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
		((EditText) edit.findViewById(R.id.body_middle_edittext03)).setText(to);
		((EditText) edit.findViewById(R.id.body_middle_edittext04)).setText("20000");
		edit.findViewById(R.id.common_bottom_btn01).performClick();

		final Ab3ConfirmView confirm = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AB3_CONFIRM_VIEW"));
		OldBank.await(() -> confirm.findViewById(R.id.output_reciever) != null
				&& holder.equals(((TextView) confirm.findViewById(R.id.output_reciever)).getText().toString()));
		return confirm;
	}

	@Test
	public void transfersToAVirtualAccount() throws Exception {
		Ab3ConfirmView confirm = confirm("11199012345", "예시쇼핑");
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);

		Ab4CompleteView complete = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AB4_COMPLETE_VIEW"));
		assertEquals("예시쇼핑", ((TextView) complete.findViewById(R.id.output_reciever)).getText().toString());
		assertEquals("3,380,000원", ((TextView) complete.findViewById(R.id.output_withdraw_after_balance)).getText().toString());

		Ab2_3ListView recent = OldBank.open(new android.content.Intent("com.selrilia.sbanking.intent.action.AB2_3_LIST_VIEW"));
		final ListView rows = (ListView) recent.findViewById(R.id.list_list);
		OldBank.await(() -> OldBank.count(rows) > 0);
		CreditTransferUo payee = (CreditTransferUo) OldBank.rows(rows).getItem(0);
		assertEquals("11199012345", payee.getDepositAccountNo());
		assertEquals("예시쇼핑", payee.getDepositAccountCustomerName());
	}

	@Test
	public void aLifetimeNumberGoesToTheAccountBehindIt() throws Exception {
		confirm("01055551234", "예시쇼핑");
		confirm("01098765432", "이가입");
	}
}
