package com.selrilia.sbanking.ui.id_ah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * Frequent accounts: an account of this bank registered with a nickname (C2231) shows in the
 * list (C2210) and is deleted from it (C2222); an account the bank doesn't know, or one
 * registered already, is refused; a virtual account is registered by its own request (C2235).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class FrequentAccountTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	/** each test from the bank's first state (no frequent accounts) */
	@Before
	public void fresh() {
		OldBank.server.reset();
	}

	private static final String ACTION = "com.selrilia.sbanking.intent.action.";

	private AAMenuView menu;

	/** The registration form, from the transfer menu's frequent accounts (empty at first). */
	private Ah2EditView toTheForm() throws Exception {
		menu = OldBank.open(OldBank.loginFrom(OldBank.startMain(), R.id.main_menu_01));
		menu.findViewById(R.id.aa_menu_09).performClick();
		Ah1ListView list = OldBank.open(OldBank.started(ACTION + "ACTION_AH1_LIST_VIEW"));
		OldBank.await(() -> "자주쓰는 입금계좌가 없습니다.".equals(OldBank.alert()));
		list.findViewById(R.id.common_bottom_btn01).performClick();
		return OldBank.open(OldBank.started(ACTION + "ACTION_AH2_EDIT_VIEW"));
	}

	private static void register(Ah2EditView form, String account, String nickname) {
		((EditText) form.findViewById(R.id.body_middle_edittext02)).setText(account);
		((EditText) form.findViewById(R.id.body_middle_edittext03)).setText(nickname);
		form.findViewById(R.id.common_bottom_btn01).performClick();
	}

	@Test
	public void registersListsAndDeletesAnAccount() throws Exception {
		register(toTheForm(), "110000009999", "월세");
		Ah3ConfirmView registered = OldBank.open(OldBank.started(ACTION + "ACTION_AH3_EDIT_VIEW"));
		assertEquals("예시은행", ((TextView) registered.findViewById(R.id.bankName)).getText().toString());
		assertEquals("월세", ((TextView) registered.findViewById(R.id.nickName)).getText().toString());

		menu.findViewById(R.id.aa_menu_09).performClick();
		final Ah1ListView list = OldBank.open(OldBank.started(ACTION + "ACTION_AH1_LIST_VIEW"));
		final ListView rows = (ListView) list.findViewById(R.id.ah1_list);
		OldBank.await(() -> OldBank.count(rows) == 1);
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("[예시은행]이받음", ((TextView) row.findViewById(R.id.bankInfo)).getText().toString());
		row.findViewById(R.id.selectButton).performClick();
		list.findViewById(R.id.common_bottom_btn02).performClick();

		Ah4ConfirmView delete = OldBank.open(OldBank.started(ACTION + "ACTION_AH4_CONFIRM_VIEW"));
		assertEquals("110000009999", ((TextView) delete.findViewById(R.id.output_recievNum)).getText().toString());
		delete.findViewById(R.id.common_bottom_btn01).performClick();
		Ah5ConfirmView deleted = OldBank.open(OldBank.started(ACTION + "ACTION_AH5_COMPLETE_VIEW"));
		assertEquals("자주쓰는 계좌에서 삭제했습니다.", ((TextView) deleted.findViewById(R.id.body_middle_text01)).getText().toString());
	}

	@Test
	public void refusesAnUnknownOrRegisteredAccountAndTakesAVirtualOne() throws Exception {
		final Ah2EditView form = toTheForm();
		register(form, "110000008888", "없는계좌");
		OldBank.await(() -> "입금계좌를 확인하여 주십시오.".equals(OldBank.alert()));
		assertFalse(form.isFinishing());

		register(form, "110000009999", "월세");
		OldBank.await(() -> form.isFinishing());
		OldBank.started(ACTION + "ACTION_AH3_EDIT_VIEW");
		register(OldBank.open(new android.content.Intent(ACTION + "ACTION_AH2_EDIT_VIEW")), "110-000-009999", "다시");
		OldBank.await(() -> "이미 등록된 자주쓰는 입금계좌입니다.".equals(OldBank.alert()));

		// a virtual account goes by its own request (C2235)
		register(OldBank.open(new android.content.Intent(ACTION + "ACTION_AH2_EDIT_VIEW")), "56290112345678", "쇼핑");
		Ah3ConfirmView registered = OldBank.open(OldBank.started(ACTION + "ACTION_AH3_EDIT_VIEW"));
		assertEquals("56290112345678", ((TextView) registered.findViewById(R.id.output_recievNum)).getText().toString());
	}
}
