package com.selrilia.sbanking.ui.id_ca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * Loan interest: one loan (L1110), its interest up to yesterday (L1210), paid from an account
 * with its password (C2090) after the passwords step (L1211); the interest then runs from
 * yesterday on. A day that does not exist or is yet to come is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class LoanInterestTest {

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
	public void paysTheInterestUpToYesterday() throws Exception {
		MainView main = OldBank.startMain();
		Ca1ListView loans = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_03));
		final ListView list = (ListView) loans.findViewById(R.id.aa1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);

		final Activity loan = OldBank.open(OldBank.started(ACTION + "ACTION_CA2_DETAIL_VIEW"));
		OldBank.await(() -> ((TextView) loan.findViewById(R.id.output_text05)).getText().length() > 0);
		loan.findViewById(R.id.common_bottom_btn02).performClick();
		Activity until = OldBank.open(OldBank.started(ACTION + "ACTION_CA4_EDIT_VIEW"));
		until.findViewById(R.id.common_bottom_btn01).performClick();

		// 7,500,000원 at 5.2% for the 19 days from 20 days ago to yesterday
		Activity due = OldBank.open(OldBank.started(ACTION + "ACTION_CA5_CONFIRM_VIEW"));
		assertEquals("20,301", ((TextView) due.findViewById(R.id.output_text02)).getText().toString().replaceAll("[^0-9,]", ""));
		due.findViewById(R.id.common_bottom_btn01).performClick();
		Activity pay = OldBank.open(OldBank.started(ACTION + "ACTION_CA6_EDIT_VIEW"));
		pay.findViewById(R.id.input_edittext01).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_AB9_1_LIST_VIEW");
		final Activity accounts = OldBank.open(choose.intent);
		OldBank.await(() -> OldBank.count((ListView) accounts.findViewById(R.id.list_list)) > 0);
		ListView rows = (ListView) accounts.findViewById(R.id.list_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(pay).receiveResult(choose.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
		OldBank.typeNumbers(pay, pay.findViewById(R.id.input_edittext02), "1234");
		pay.findViewById(R.id.common_bottom_btn01).performClick();

		Activity confirm = OldBank.open(OldBank.started(ACTION + "ACTION_CA7_CONFIRM_VIEW"));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		Activity done = OldBank.open(OldBank.started(ACTION + "ACTION_CA8_COMPLETE_VIEW"));
		assertEquals("20,301원", ((TextView) done.findViewById(R.id.output_text03)).getText().toString());

		// paid up to yesterday: asking again up to yesterday finds no interest to pay
		Activity again = OldBank.open(new android.content.Intent(ACTION + "ACTION_CA4_EDIT_VIEW").putExtra("account_no", "720-000-000021")
				.putExtra("new_account_no", "720000000021").putExtra("account_name", "예시 직장인 신용대출"));
		again.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> "이자를 낼 기간이 없습니다. 이자 납입 기준일을 확인하여 주십시오.".equals(OldBank.alert()));
	}

	@Test
	public void refusesADayThatDoesNotExistOrIsYetToCome() throws Exception {
		OldBank.loginFrom(OldBank.startMain(), R.id.main_menu_03);
		String tomorrow = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		for (String day : new String[] { "20261301", tomorrow }) {
			org.robolectric.shadows.ShadowAlertDialog.reset();
			Activity until = OldBank.open(new android.content.Intent(ACTION + "ACTION_CA4_EDIT_VIEW").putExtra("account_no", "720-000-000021")
					.putExtra("new_account_no", "720000000021").putExtra("account_name", "예시 직장인 신용대출"));
			((android.widget.EditText) until.findViewById(R.id.input_edittext01)).setText(day);
			until.findViewById(R.id.common_bottom_btn01).performClick();
			OldBank.await(() -> "날짜를 확인하여 주십시오.".equals(OldBank.alert()));
		}
	}
}
