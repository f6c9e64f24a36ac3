package com.selrilia.sbanking.ui.id_bb;

import static org.junit.Assert.assertEquals;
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
import com.selrilia.sbanking.uo.BaTransUo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A fund's additional deposit and its cancel on the same business day: the fund (D6210), its least
 * deposit (D6100), the account's password and balance (C2090), the deposit after the passwords
 * step (D6230) reserved for the next business day; the fund's trades (D6020) then show the
 * reservation, whose cancel (D6250, after the passwords step) gives the money back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class FundDepositTest {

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
	public void depositsIntoAFundAndCancelsIt() throws Exception {
		// a reservation is cancelled on the day it was made, a business day
		OldBank.server.bank.businessDayAt(10, 0);
		MainView main = OldBank.startMain();
		BAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_02));
		menu.findViewById(R.id.ba_menu_02).performClick();
		final Activity funds = OldBank.open(OldBank.started(ACTION + "ACTION_BB1_LIST_VIEW"));
		final ListView list = (ListView) funds.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);

		final Activity fund = OldBank.open(OldBank.started(ACTION + "ACTION_BB2_CONFIRM_VIEW"));
		OldBank.await(() -> ((TextView) fund.findViewById(R.id.body_middle_text01_02)).getText().length() > 0);
		fund.findViewById(R.id.bb3_bottom_btn).performClick();
		final Activity least = OldBank.open(OldBank.started(ACTION + "ACTION_BB3_CONFIRM_VIEW"));
		OldBank.await(() -> "10,000원".equals(((TextView) least.findViewById(R.id.bb3_unit01)).getText().toString()));
		least.findViewById(R.id.bb_btn01).performClick();

		Activity form = OldBank.open(OldBank.started(ACTION + "ACTION_BB4_EDIT_VIEW"));
		EditText from = (EditText) form.findViewById(R.id.body_middle_edittext01);
		from.performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_GA1_1_POPUP_VIEW");
		Activity accounts = OldBank.open(choose.intent);
		ListView rows = (ListView) accounts.findViewById(R.id.list_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(form).receiveResult(choose.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
		OldBank.typeNumbers(form, form.findViewById(R.id.body_middle_edittext02), "1234");
		((EditText) form.findViewById(R.id.body_middle_edittext03)).setText("100000");
		form.findViewById(R.id.common_bottom_btn01).performClick();

		Activity confirm = OldBank.open(OldBank.started(ACTION + "ACTION_BB5_CONFIRM_VIEW"));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		Activity done = OldBank.open(OldBank.started(ACTION + "ACTION_BB6_CONFIRM_VIEW"));
		assertEquals("100,000.00", done.getIntent().getStringExtra("예약금액"));

		// the fund's trades show the reservation, newest first; it is cancelled and the money goes back
		ListView tradeList = trades();
		assertEquals("입금예약", ((BaTransUo) OldBank.rows(tradeList).getItem(0)).getDealType());
		tradeList.performItemClick(tradeList.getChildAt(1), 1, 0);
		Activity trade = OldBank.open(OldBank.started(ACTION + "ACTION_BA4_CONFIRM_VIEW"));
		trade.findViewById(R.id.ba4_cancelAccept).performClick();
		Activity cancel = OldBank.open(OldBank.started(ACTION + "ACTION_BA5_CONFIRM_VIEW"));
		cancel.findViewById(R.id.ba5_cancelAccept).performClick();
		OldBank.passwords(cancel);
		Activity cancelled = OldBank.open(OldBank.started(ACTION + "ACTION_BA6_COMPLETE_VIEW"));
		assertEquals("100,000", ((TextView) cancelled.findViewById(R.id.ba6_ic_outtext01)).getText().toString());
		assertEquals("취소", ((BaTransUo) OldBank.rows(trades()).getItem(0)).getCancelType());
	}

	/** The first fund's latest trades (the fund inquiry's account screen), once shown. */
	private static ListView trades() throws Exception {
		Activity trades = OldBank.open(new android.content.Intent(ACTION + "ACTION_BA3_CONFIRM_VIEW").putExtra("reservationField1", "F0001")
				.putExtra("계좌번호", "260-000-000011").putExtra("조회기간구분", "1").putExtra("신계좌변환여부", "1").putExtra("은행코드", "1"));
		final ListView list = (ListView) trades.findViewById(R.id.ba3_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		return list;
	}
}
