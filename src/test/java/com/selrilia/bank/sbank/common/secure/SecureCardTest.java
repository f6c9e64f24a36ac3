package com.selrilia.bank.sbank.common.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.Keypad;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.securecard.SHBCertSecureCardActivity;
import com.selrilia.bank.sbank.common.usim.USIMSmartCertJoin00Activity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.SBHttpClient;
import com.selrilia.sswf.core.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.bank.BankServer;

/**
 * The security-card step before a transaction: the challenge of the login is shown, a wrong entry
 * is refused on the screen, a full one goes to the bank and the answer returns to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SecureCardTest {

	private BankServer server;
	private BaseApplication app;

	@Before
	public void setUp() throws Exception {
		server = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + server.start(0));
		SBHttpClient.getInstance().clearSession();
		SBSecureEditText.setPublicKey(null); // a fresh start: the keypad asks the bank for its key
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
		DataSet login = new DataSet("login");
		LogInHelper.setLogInType(login, Login.LOGIN_TYPE.CERT.name());
		app.setLoginInfo(login);
		app.setmChal1("12");
		app.setmChal2("27");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("sbank.server");
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
	}

	private static String alertText(Activity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null ? null : (TextView) d.findViewById(ResourceUtil.getResID(a, "id", "sswf팝업메시지T"));
		return message == null ? null : message.getText().toString();
	}

	@Test
	public void wrongEntryIsRefusedAndAFullOneIsAnsweredByTheBank() throws Exception {
		USIMSmartCertJoin00Activity caller = Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup().get();
		DataSet params = new DataSet();
		params.setData(SecureCardActivity.DATA_SET_KET_TITLE, "이체");
		caller.moveToNext(SecureCardActivity.class, params, 7);
		Intent next = shadowOf(caller).getNextStartedActivityForResult().intent;
		SecureCardActivity card = Robolectric.buildActivity(SecureCardActivity.class, next).setup().get();
		assertEquals("12", ((TextView) card.findViewById(R.id.보안카드번호1T)).getText().toString());
		assertEquals("27", ((TextView) card.findViewById(R.id.보안카드번호2T)).getText().toString());

		Keypad.type((SBSecureEditText) card.findViewById(R.id.보안카드암호1SE), "*");
		Keypad.type((SBSecureEditText) card.findViewById(R.id.보안카드암호2SE), "**");
		card.findViewById(R.id.btn_ok).performClick();
		assertEquals(card.getString(R.string.보안카드검증02_1), alertText(card));
		assertFalse(card.isFinishing());

		Keypad.type((SBSecureEditText) card.findViewById(R.id.보안카드암호1SE), "**");
		Keypad.type((SBSecureEditText) card.findViewById(R.id.보안카드암호2SE), "**");
		card.findViewById(R.id.btn_ok).performClick();
		for (int i = 0; i < 500 && !card.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(card.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
		assertNotNull(shadowOf(card).getResultIntent().getExtras());
	}

	/**
	 * The certificate issue's security step opens on its card layout, with the e-mail and phone it
	 * asks for.
	 */
	@Test
	public void certificateIssueStepShowsItsContactFields() {
		USIMSmartCertJoin00Activity caller = Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup().get();
		caller.moveToNext(SHBCertSecureCardActivity.class, new DataSet(), 7);
		Intent next = shadowOf(caller).getNextStartedActivityForResult().intent;
		SHBCertSecureCardActivity card = Robolectric.buildActivity(SHBCertSecureCardActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, card.findViewById(R.id.이메일입력L).getVisibility());
		assertEquals(View.VISIBLE, card.findViewById(R.id.휴대전화입력L).getVisibility());
	}
}
