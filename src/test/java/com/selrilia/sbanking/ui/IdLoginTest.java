package com.selrilia.sbanking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * ID login (A0050): with the ID and its password the chosen menu opens in login mode, where
 * inquiries open and a transfer asks for the certificate login; a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class IdLoginTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	private ShadowActivity.IntentForResult login;

	private M0EditView loginScreen(MainView main, String password) throws Exception {
		main.findViewById(R.id.main_menu_01).performClick();
		login = OldBank.startedForResult("com.selrilia.sbanking.intent.action.ACTION_M0_EDIT_VIEW");
		M0EditView m0 = OldBank.open(login.intent);
		m0.findViewById(R.id.login_btn).performClick(); // the first press shows the fields
		((EditText) m0.findViewById(R.id.edit_id)).setText("sbank01");
		OldBank.typeText(m0, m0.findViewById(R.id.edit_pw), password);
		m0.findViewById(R.id.login_btn).performClick();
		return m0;
	}

	@Test
	public void opensInquiriesAndAsksTheCertificateForATransfer() throws Exception {
		MainView main = OldBank.startMain();
		final M0EditView m0 = loginScreen(main, "abcd1234");
		OldBank.await(() -> m0.isFinishing());
		shadowOf(main).receiveResult(login.intent, shadowOf(m0).getResultCode(), shadowOf(m0).getResultIntent());

		AAMenuView menu = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.AA_MENU_VIEW"));
		menu.findViewById(R.id.aa_menu_01).performClick();
		OldBank.started("com.selrilia.sbanking.intent.action.AA1_LIST_VIEW");
		menu.findViewById(R.id.aa_menu_02).performClick();
		assertEquals("공인인증서 로그인이 필요합니다. 인증센터로 이동하시겠습니까?", OldBank.alert());
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		MainView main = OldBank.startMain();
		M0EditView m0 = loginScreen(main, "abcd9999");
		OldBank.await(() -> "아이디 또는 비밀번호가 맞지 않습니다.".equals(OldBank.alert()));
		assertFalse(m0.isFinishing());
	}

	@Test
	public void aLoginAnswerThatIsNoDocumentClosesTheLoadingDialog() throws Exception {
		MainView main = OldBank.startMain();
		// a stray quote in the answer: no document can be read from it
		OldBank.server.bank.securityMedia = "1'";
		try {
			M0EditView m0 = loginScreen(main, "abcd1234");
			final android.app.Dialog loading = (android.app.Dialog) OldBank.field(m0, "mProgressDialog");
			OldBank.await(() -> !loading.isShowing());
			assertFalse(m0.isFinishing());
		} finally {
			OldBank.server.reset();
		}
	}
}
