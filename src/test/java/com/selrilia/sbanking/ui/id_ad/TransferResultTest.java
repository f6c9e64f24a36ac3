package com.selrilia.sbanking.ui.id_ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Transfer results: an account's transfers of the last week (D4110), one of them in detail and
 * its proof sent by fax (E4900); the last month holds the earlier transfer as well, and a proof
 * of a transfer the bank did not make is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class TransferResultTest {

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

	/** The transfer results of the first account, from the main menu. */
	private Ad3ListView toTheResults() throws Exception {
		AAMenuView menu = OldBank.open(OldBank.loginFrom(OldBank.startMain(), R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_05).performClick();
		Ad1ListView accounts = OldBank.open(OldBank.started(ACTION + "ACTION_AD1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.aa1_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		// below the list's header row
		list.getChildAt(1).performClick();
		return OldBank.open(OldBank.started(ACTION + "ACTION_AD3_LIST_VIEW"));
	}

	@Test
	public void showsATransferAndFaxesItsProof() throws Exception {
		Ad3ListView results = toTheResults();
		final ListView list = (ListView) results.findViewById(R.id.ad3_list);
		OldBank.await(() -> OldBank.count(list) == 1);
		// below the list's header row
		list.performItemClick(list.getChildAt(1), 1, 1);

		Activity detail = OldBank.open(OldBank.started(ACTION + "ACTION_AD4_LIST_VIEW"));
		assertEquals("박수취", ((TextView) detail.findViewById(R.id.output_reciever)).getText().toString());
		assertEquals("200,000원", ((TextView) detail.findViewById(R.id.output_sendingMoney)).getText().toString());
		detail.findViewById(R.id.common_bottom_btn01).performClick();

		Ad5ModifyView fax = OldBank.open(OldBank.started(ACTION + "ACTION_AD5_EDIT_VIEW"));
		((EditText) fax.findViewById(R.id.body_middle_edittext01)).setText("0212345678");
		fax.findViewById(R.id.btn_popup_bottom01).performClick();
		OldBank.started(ACTION + "ACTION_AD6_CONFIRM_VIEW");
		assertEquals("0212345678", OldBank.server.bank.faxesSent.get(0)[0]);
	}

	@Test
	public void theMonthHoldsBothAndAProofOfNoTransferIsRefused() throws Exception {
		Ad3ListView results = toTheResults();
		final ListView list = (ListView) results.findViewById(R.id.ad3_list);
		OldBank.await(() -> OldBank.count(list) == 1);
		results.findViewById(R.id.ad3_one_month).performClick();
		OldBank.await(() -> OldBank.count(list) == 2);
		android.view.View earlier = OldBank.rows(list).getView(1, null, list);
		assertEquals("이받음", ((TextView) earlier.findViewById(R.id.output_text04)).getText().toString());

		Ad5ModifyView fax = OldBank.open(new Intent(ACTION + "ACTION_AD5_EDIT_VIEW").putExtra("outSideBankProcessNo", "00000002")
				.putExtra("withdrawalAmountOrgin", "999999"));
		((EditText) fax.findViewById(R.id.body_middle_edittext01)).setText("0212345678");
		fax.findViewById(R.id.btn_popup_bottom01).performClick();
		OldBank.await(() -> "이체내역을 확인할 수 없습니다.".equals(OldBank.alert()));
		assertEquals(0, OldBank.server.bank.faxesSent.size());
	}
}
