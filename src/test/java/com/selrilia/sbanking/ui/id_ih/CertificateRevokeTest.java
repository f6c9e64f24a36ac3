package com.selrilia.sbanking.ui.id_ih;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.IAMenuView;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sbanking.ui.id_ie.CertificateIssueTest;
import com.selrilia.sbanking.ui.id_na.Nb1EditView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Certificate revocation, from the certificate centre: the account with its password and the
 * owner's resident number (C2090), the customer's details (C1201), the transfer password and the
 * security card (C1202); the certificate is revoked, and a second revocation, by a foreign
 * currency account (C2096), finds none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CertificateRevokeTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	private static final String ACTION = "com.selrilia.sbanking.intent.action.";

	private IhContentView toTheAccount(String account) throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_a1).performClick();
		IAMenuView menu = OldBank.open(OldBank.started(ACTION + "ACTION_IA_MENU_VIEW"));
		menu.findViewById(R.id.ia_menu_08).performClick();
		IhContentView revoke = OldBank.open(OldBank.started(ACTION + "ACTION_IH_CONTENT_VIEW"));
		((EditText) revoke.findViewById(R.id.ih2_jumin_edit)).setText(OldBank.server.bank.jumin);
		((EditText) revoke.findViewById(R.id.ih2_account_edit)).setText(account);
		OldBank.typeNumbers(revoke, revoke.findViewById(R.id.ih2_pwd_edit), "1234");
		revoke.findViewById(R.id.ih2_ok_btn).performClick();
		return revoke;
	}

	@Test
	public void revokesTheCertificateOnce() throws Exception {
		IhContentView revoke = toTheAccount("110000000001");
		ShadowActivity.IntentForResult step = OldBank.startedForResult(ACTION + "ACTION_NB1_EDIT_VIEW");
		Nb1EditView card = OldBank.open(step.intent);
		CertificateIssueTest.securityCard(revoke, step, card);
		assertEquals("폐기완료", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("공인인증서가 폐기되었습니다.", OldBank.alert());

		// again, by the foreign currency account (C2096)
		toTheAccount("180000000031");
		OldBank.await(() -> "예시은행에 등록된 인증서가 없습니다.".equals(OldBank.alert()));
	}
}
