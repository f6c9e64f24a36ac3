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
import com.selrilia.sbanking.uo.CreditAccountUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Withdrawal from the trust account (마켓프리미엄신탁) of the transfer list: the bank shows the
 * trust and its after-tax interest (D2035); 1,000,000 of principal goes, with the interest, to a
 * deposit account after the account password (C2092) and the passwords step (D2037), and the
 * completion screen shows what the trust keeps; more principal than the trust holds is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class TrustWithdrawalTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	/** From the main screen to the trust withdrawal's confirmation of this principal, through its passwords step. */
	private static Ab14ConfirmView withdraw(String principal) throws Exception {
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_02).performClick();
		Ab1ListView accounts = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AB1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		int trust = 0;
		while (!((CreditAccountUo) OldBank.rows(list).getItem(trust)).getProductName().startsWith("마켓프리미엄신탁")) {
			trust++;
		}
		list.performItemClick(null, trust, 0);

		final Ab12ListView account = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AB12_LIST_VIEW"));
		OldBank.await(() -> ((TextView) account.findViewById(R.id.output_text04)).getText().toString().matches("[0-9,]+원"));
		account.findViewById(R.id.common_bottom_btn01).performClick();

		Ab13EditView edit = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AB13_EDIT_VIEW"));
		((EditText) edit.findViewById(R.id.output_text03)).setText(principal);
		OldBank.typeNumbers(edit, edit.findViewById(R.id.output_text04), "1234");
		edit.findViewById(R.id.output_text05).performClick();
		ShadowActivity.IntentForResult depositList = OldBank.startedForResult("com.selrilia.sbanking.intent.action.ACTION_AB13_1_LIST_VIEW");
		Ab13_1ListView deposits = OldBank.open(depositList.intent);
		final ListView depositRows = (ListView) deposits.findViewById(R.id.list_list);
		OldBank.await(() -> OldBank.count(depositRows) > 0);
		depositRows.performItemClick(depositRows.getChildAt(0), 0, 0);
		shadowOf(edit).receiveResult(depositList.intent, shadowOf(deposits).getResultCode(), shadowOf(deposits).getResultIntent());
		edit.findViewById(R.id.common_bottom_btn01).performClick();

		Ab14ConfirmView confirm = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AB14_CONFIRM_VIEW"));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		return confirm;
	}

	@Test
	public void withdrawsPrincipalAndInterestToADepositAccount() throws Exception {
		OldBank.server.reset();
		Ab14ConfirmView confirm = withdraw("1000000");
		assertEquals("1,042,300원", ((TextView) confirm.findViewById(R.id.output_text03)).getText().toString());

		Ab15CompleteView complete = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AB15_COMPLETE_VIEW"));
		assertEquals("4,000,000원", ((TextView) complete.findViewById(R.id.output_text07)).getText().toString());
	}

	@Test
	public void moreThanTheTrustHoldsIsRefused() throws Exception {
		withdraw("6000000");
		OldBank.await(() -> "출금할 수 있는 금액을 확인하여 주십시오.".equals(OldBank.alert()));
	}
}
