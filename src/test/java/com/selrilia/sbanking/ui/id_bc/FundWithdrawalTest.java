package com.selrilia.sbanking.ui.id_bc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.XmlUtils;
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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A fund's withdrawal and its cancel on the same business day: the fund (D6310), the fund
 * account's password (C2092), the withdrawal worked out (D6320) and reserved after the passwords
 * step (D6340) for the next business day's price; the fund's trades (D6020) then show the
 * reservation, whose cancel (D6360, after the passwords step) marks it cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class FundWithdrawalTest {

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
	public void withdrawsFromAFundAndCancelsIt() throws Exception {
		// a reservation is cancelled on the day it was made, a business day
		OldBank.server.bank.businessDayAt(10, 0);
		Activity form = form();
		((EditText) form.findViewById(R.id.body_middle_edittext02)).setText("100000");
		OldBank.typeNumbers(form, form.findViewById(R.id.body_middle_edittext03), "1234");
		form.findViewById(R.id.common_bottom_btn01).performClick();

		final Activity confirm = OldBank.open(OldBank.started(ACTION + "ACTION_BC5_CONFIRM_VIEW"));
		OldBank.await(() -> "지급예약".equals(((TextView) confirm.findViewById(R.id.menu06)).getText().toString()));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		Activity done = OldBank.open(OldBank.started(ACTION + "ACTION_BC6_CONFIRM_VIEW"));
		assertEquals("100,000.00", done.getIntent().getStringExtra("예상평가금액"));

		// the fund's trades show the reservation, newest first; it is cancelled
		ListView trades = trades();
		assertEquals("지급예약", ((BaTransUo) OldBank.rows(trades).getItem(0)).getDealType());
		trades.performItemClick(trades.getChildAt(1), 1, 0);
		Activity trade = OldBank.open(OldBank.started(ACTION + "ACTION_BA4_CONFIRM_VIEW"));
		trade.findViewById(R.id.ba4_cancelAccept).performClick();
		Activity cancel = OldBank.open(OldBank.started(ACTION + "ACTION_BA5_CONFIRM_VIEW"));
		cancel.findViewById(R.id.ba5_cancelAccept).performClick();
		OldBank.passwords(cancel);
		Activity cancelled = OldBank.open(OldBank.started(ACTION + "ACTION_BA6_COMPLETE_VIEW"));
		assertEquals("100,000", ((TextView) cancelled.findViewById(R.id.ba6_oc_outtext01)).getText().toString());
		assertEquals("취소", ((BaTransUo) OldBank.rows(trades()).getItem(0)).getCancelType());
	}

	/** The refusals: a wrong password of the fund account (C2092), and more than the fund is worth (D6320). */
	@Test
	public void refusesAWrongPasswordAndMoreThanTheFundIsWorth() throws Exception {
		OldBank.server.bank.businessDayAt(10, 0);
		Activity form = form();
		((EditText) form.findViewById(R.id.body_middle_edittext02)).setText("2000000");
		OldBank.typeNumbers(form, form.findViewById(R.id.body_middle_edittext03), "4321");
		form.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> "계좌번호 또는 계좌 비밀번호가 맞지 않습니다.".equals(OldBank.alert()));

		// 2,000,000원 from a fund worth 1,085,000원
		OldBank.typeNumbers(form, form.findViewById(R.id.body_middle_edittext03), "1234");
		form.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.open(OldBank.started(ACTION + "ACTION_BC5_CONFIRM_VIEW"));
		OldBank.await(() -> "출금 가능 금액을 확인하여 주십시오.".equals(OldBank.alert()));
	}

	/**
	 * A saving-plan fund before its maturity (its D6310 answer): the screen tells that only its
	 * termination is open, and its OK closes the screen.
	 */
	@Test
	public void aSavingPlanFundBeforeItsMaturityClosesOnOk() throws Exception {
		Bc2ConfirmView fund = fund();
		String due = java.time.LocalDate.now().plusYears(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
		fund.setUiValues(XmlUtils.convertString2Document("<R_RIBD6310><신규일자 value='2024.01.02'/><저축종류 value='적립식'/>"
				+ "<만기일자 value='" + due + "' originalValue='" + due + "'/><출금방식 value='임의출금'/><평가금액 value='1,085,000'/>"
				+ "<납입원금잔액 value='1,000,000'/><납입원금수익률 value='8.50'/><통화종류 value='KRW'/><잔고좌수 value='1,000,000'/>"
				+ "<엘티거래 value='0'/><환매기준가일 value='2024.01.03'/><환매예정일자 value='2024.01.03'/></R_RIBD6310>"));
		assertEquals("적립식(거치식)상품은 만기일 이전에는 출금거래는 안되며 해지거래만 가능합니다.", OldBank.alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fund.isFinishing());
	}

	/** The first fund's screen from the fund menu, once the bank's answer shows. */
	private static Bc2ConfirmView fund() throws Exception {
		MainView main = OldBank.startMain();
		BAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_02));
		menu.findViewById(R.id.ba_menu_03).performClick();
		final Activity funds = OldBank.open(OldBank.started(ACTION + "ACTION_BC1_LIST_VIEW"));
		final ListView list = (ListView) funds.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);

		final Bc2ConfirmView fund = OldBank.open(OldBank.started(ACTION + "ACTION_BC2_CONFIRM_VIEW"));
		OldBank.await(() -> ((TextView) fund.findViewById(R.id.body_middle_text01_02)).getText().length() > 0);
		return fund;
	}

	/** The first fund's withdrawal form from the fund menu, the withdrawal of an amount chosen. */
	private static Activity form() throws Exception {
		Activity fund = fund();
		fund.findViewById(R.id.bb3_bottom_btn).performClick();
		Activity notice = OldBank.open(OldBank.started(ACTION + "ACTION_BC3_CONFIRM_VIEW"));
		notice.findViewById(R.id.bb_btn01).performClick();

		Activity form = OldBank.open(OldBank.started(ACTION + "ACTION_BC4_EDIT_VIEW"));
		form.findViewById(R.id.body_middle_listtext01).performClick();
		ShadowActivity.IntentForResult choose = OldBank.startedForResult(ACTION + "ACTION_BC4_1_EDIT_VIEW");
		Activity kinds = OldBank.open(choose.intent);
		ListView rows = (ListView) kinds.findViewById(R.id.list_list);
		assertEquals("금액출금", rows.getAdapter().getItem(0));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(form).receiveResult(choose.intent, shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());
		return form;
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
