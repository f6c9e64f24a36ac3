package com.selrilia.sbanking.ui.id_ab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.AAMenuView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A transfer's payees: the payee picked from the recent payees (C2520, the transfers made), the
 * transfer done, the payee registered from its completion (C2233, another bank's account) and
 * the SMS notice of it sent to the payee (D2010); the next transfer's frequent accounts (C2210)
 * list the payee. A notice to a number that is no mobile phone's is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class PayeeTransferTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	/** each test from the bank's first state */
	@Before
	public void fresh() {
		OldBank.server.reset();
	}

	private static final String ACTION = "com.selrilia.sbanking.intent.action.";

	private AAMenuView menu;

	/** The transfer form of the first account, from the main menu (or the menu already open). */
	private Ab2EditView toTheForm() throws Exception {
		if (menu == null) {
			menu = OldBank.open(OldBank.loginFrom(OldBank.startMain(), R.id.main_menu_01));
		}
		menu.findViewById(R.id.aa_menu_02).performClick();
		Ab1ListView accounts = OldBank.open(OldBank.started(ACTION + "AB1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.ab1_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return OldBank.open(OldBank.started(ACTION + "AB2_EDIT_VIEW"));
	}

	/** Picks the first row of a payee popup the button opens; the form takes its bank and account. */
	private static void pick(Ab2EditView form, int button, String popup) throws Exception {
		form.findViewById(button).performClick();
		ShadowActivity.IntentForResult started = OldBank.startedForResult(ACTION + popup);
		Activity payees = OldBank.open(started.intent);
		final ListView rows = (ListView) payees.findViewById(R.id.list_list);
		OldBank.await(() -> OldBank.count(rows) > 0);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		shadowOf(form).receiveResult(started.intent, shadowOf(payees).getResultCode(), shadowOf(payees).getResultIntent());
	}

	/** From a transfer to the recent payee to its notice form. */
	private Ab6EditView toTheNotice() throws Exception {
		Ab2EditView form = toTheForm();
		pick(form, R.id.body_middle_btn03_1, "AB2_3_LIST_VIEW");
		assertEquals("가나은행", ((EditText) form.findViewById(R.id.body_middle_edittext02)).getText().toString());
		assertEquals("123456789012", ((EditText) form.findViewById(R.id.body_middle_edittext03)).getText().toString());
		OldBank.typeNumbers(form, form.findViewById(R.id.body_middle_edittext01), "1234");
		((EditText) form.findViewById(R.id.body_middle_edittext04)).setText("30000");
		form.findViewById(R.id.common_bottom_btn01).performClick();

		final Ab3ConfirmView confirm = OldBank.open(OldBank.started(ACTION + "AB3_CONFIRM_VIEW"));
		OldBank.await(() -> "박수취".equals(((TextView) confirm.findViewById(R.id.output_reciever)).getText().toString()));
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);
		complete = OldBank.open(OldBank.started(ACTION + "AB4_COMPLETE_VIEW"));

		complete.findViewById(R.id.common_bottom_btn02).performClick();
		Activity notice = OldBank.open(OldBank.startedForResult(ACTION + "AB5_NOTICE_VIEW").intent);
		notice.findViewById(R.id.common_bottom_btn01).performClick();
		return OldBank.open(OldBank.startedForResult(ACTION + "AB6_EDIT_VIEW").intent);
	}

	private Ab4CompleteView complete;

	@Test
	public void transfersToARecentPayeeRegistersItAndSendsTheNotice() throws Exception {
		final Ab6EditView sms = toTheNotice();
		((EditText) sms.findViewById(R.id.body_middle_edittext02)).setText("01098765432");
		sms.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.started(ACTION + "AB7_CONFIRM_VIEW");
		String[] sent = OldBank.server.bank.smsSent.get(0);
		assertEquals("01098765432", sent[1]);
		assertEquals("김예시님이 박수취님 가나은행 123***789012로 30,000원을 입금.", sent[2]);

		complete.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.started(ACTION + "AB8_CONFIRM_VIEW");

		Ab2EditView next = toTheForm();
		((EditText) next.findViewById(R.id.body_middle_edittext03)).setText("");
		pick(next, R.id.body_middle_btn03_2, "AB2_2_LIST_VIEW");
		assertEquals("123456789012", ((EditText) next.findViewById(R.id.body_middle_edittext03)).getText().toString());
	}

	@Test
	public void aNoticeToANumberThatIsNoMobilePhoneIsRefused() throws Exception {
		final Ab6EditView sms = toTheNotice();
		((EditText) sms.findViewById(R.id.body_middle_edittext02)).setText("0212345678");
		sms.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.await(() -> "휴대폰 번호를 확인하여 주십시오.".equals(OldBank.alert()));
		assertEquals(0, OldBank.server.bank.smsSent.size());
	}
}
