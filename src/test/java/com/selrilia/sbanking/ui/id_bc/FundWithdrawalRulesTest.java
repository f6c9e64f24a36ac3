package com.selrilia.sbanking.ui.id_bc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.BAMenuView;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A fund withdrawal's refusals: a wrong password of the fund account (C2092), and more than the
 * fund is worth (D6320).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class FundWithdrawalRulesTest {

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
	public void refusesAWrongPasswordAndMoreThanTheFundIsWorth() throws Exception {
		// the withdrawal menu opens on business days, 09:00 to 22:00
		OldBank.server.bank.businessDayAt(10, 0);
		MainView main = OldBank.startMain();
		BAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_02));
		menu.findViewById(R.id.ba_menu_03).performClick();
		final Activity funds = OldBank.open(OldBank.started(A + "ACTION_BC1_LIST_VIEW"));
		final ListView list = (ListView) funds.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final Activity fund = OldBank.open(OldBank.started(A + "ACTION_BC2_CONFIRM_VIEW"));
		OldBank.await(() -> ((TextView) fund.findViewById(R.id.body_middle_text01_02)).getText().length() > 0);
		fund.findViewById(R.id.bb3_bottom_btn).performClick();
		OldBank.open(OldBank.started(A + "ACTION_BC3_CONFIRM_VIEW")).findViewById(R.id.bb_btn01).performClick();
		Activity form = OldBank.open(OldBank.started(A + "ACTION_BC4_EDIT_VIEW"));
		form.findViewById(R.id.body_middle_listtext01).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(A + "ACTION_BC4_1_EDIT_VIEW");
		Activity kinds = OldBank.open(choose.intent);
		ListView rows = (ListView) kinds.findViewById(R.id.list_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(form).receiveResult(choose.intent, shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());

		// the fund account's password is checked first
		((EditText) form.findViewById(R.id.body_middle_edittext02)).setText("2000000");
		OldBank.typeNumbers(form, form.findViewById(R.id.body_middle_edittext03), "4321");
		form.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> "계좌번호 또는 계좌 비밀번호가 맞지 않습니다.".equals(OldBank.alert()));

		// 2,000,000원 from a fund worth 1,085,000원
		OldBank.typeNumbers(form, form.findViewById(R.id.body_middle_edittext03), "1234");
		form.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.open(OldBank.started(A + "ACTION_BC5_CONFIRM_VIEW"));
		OldBank.await(() -> "출금 가능 금액을 확인하여 주십시오.".equals(OldBank.alert()));
	}
}
