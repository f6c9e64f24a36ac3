package com.selrilia.sbanking.ui.id_ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAcTo;
import com.selrilia.sbanking.ui.AAMenuView;
import com.selrilia.sbanking.ui.MainView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Congratulatory transfer (경조금 이체): from an account of the list, with its password, the
 * words chosen from the bank's list (event_code), to an account of this bank; the bank names the
 * holder (D2021), the passwords step lets it go (D2023) and the completion screen shows the words
 * and the balance after it; a wrong account password or an account the bank doesn't know is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class FamilyTransferTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	/** From the main screen to the confirmation of a 100,000 transfer with the first words of the list. */
	private static Ac3ConfirmView confirm(String password, String to) throws Exception {
		MainView main = OldBank.startMain();
		AAMenuView menu = OldBank.open(OldBank.loginFrom(main, R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_04).performClick();
		Ac1listView accounts = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AC1_LIST_VIEW"));
		final ListView list = (ListView) accounts.findViewById(R.id.ac1_list);
		OldBank.await(() -> OldBank.count(list) > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);

		Ac2EditView edit = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AC2_EDIT_VIEW"));
		OldBank.typeNumbers(edit, edit.findViewById(R.id.body_middle_edittext01), password);
		((EditText) edit.findViewById(R.id.body_middle_edittext02)).setText("100000");
		edit.findViewById(R.id.body_middle_edittext03).performClick();
		ShadowActivity.IntentForResult wordsList = OldBank.startedForResult("com.selrilia.sbanking.intent.action.ACTION_AC2_1_LIST_VIEW");
		Ac2_1ListView words = OldBank.open(wordsList.intent);
		final ListView wordRows = (ListView) words.findViewById(R.id.list_list);
		OldBank.await(() -> OldBank.count(wordRows) > 0);
		wordRows.performItemClick(wordRows.getChildAt(0), 0, 0);
		wordRows.performItemClick(wordRows.getChildAt(0), 0, 0);
		shadowOf(edit).receiveResult(wordsList.intent, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());
		((EditText) edit.findViewById(R.id.body_middle_edittext04)).setText(to);
		edit.findViewById(R.id.common_bottom_btn01).performClick();
		return OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AC3_CONFIRM_VIEW"));
	}

	@Test
	public void sendsCongratulatoryMoney() throws Exception {
		final Ac3ConfirmView confirm = confirm("1234", "110000009999");
		OldBank.await(() -> confirm.findViewById(R.id.output_reciever) != null);
		assertEquals("이받음", ((TextView) confirm.findViewById(R.id.output_reciever)).getText().toString());
		assertEquals("축결혼", ((TextView) confirm.findViewById(R.id.output_family_event_words)).getText().toString());
		confirm.findViewById(R.id.common_bottom_btn01).performClick();
		OldBank.passwords(confirm);

		Ac4CompleteView complete = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_AC4_COMPLETE_VIEW"));
		assertEquals("이받음", ((TextView) complete.findViewById(R.id.output_text03)).getText().toString());
		assertEquals("축결혼", ((TextView) complete.findViewById(R.id.output_text06)).getText().toString());
		assertEquals("3,300,000원", ((TextView) complete.findViewById(R.id.output_text07)).getText().toString());
	}

	@Test
	public void aWrongPasswordOrAnUnknownAccountIsRefused() throws Exception {
		confirm("4321", "110000009999");
		OldBank.await(() -> "계좌 비밀번호가 맞지 않습니다.".equals(OldBank.alert()));
		confirm("1234", "110000001234");
		OldBank.await(() -> "입금계좌를 확인하여 주십시오.".equals(OldBank.alert()));
	}

	/** The bank's refusal of the holder's name (D2021) or of the transfer (D2023) is thrown with its reason, not read as a transfer. */
	@Test
	public void aRefusalIsThrownWithTheBanksReason() throws Exception {
		IdAcTo to = new IdAcTo(RuntimeEnvironment.getApplication());
		try {
			to.setAc3UiValues(XmlUtils.convertString2Document("<R_RIBD2021><errorCode value='D002'/><msg value='입금계좌를 확인하여 주십시오.'/></R_RIBD2021>"), "1");
			fail("D2021 refusal read as a transfer");
		} catch (TransactionParsingException e) {
			assertEquals("입금계좌를 확인하여 주십시오.", e.getReasonMessage());
		}
		try {
			to.setUiValuesComplete(XmlUtils.convertString2Document("<R_RIBD2023><errorCode value='D001'/><msg value='계좌 비밀번호가 맞지 않습니다.'/></R_RIBD2023>"));
			fail("D2023 refusal read as a transfer");
		} catch (TransactionParsingException e) {
			assertEquals("계좌 비밀번호가 맞지 않습니다.", e.getReasonMessage());
		}
	}
}
