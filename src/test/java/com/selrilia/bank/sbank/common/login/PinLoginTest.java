package com.selrilia.bank.sbank.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.Keypad;
import com.selrilia.bank.sbank.common.login.pin.PinSetting10Activity;
import com.selrilia.bank.sbank.common.login.pin.PinSetting20Activity;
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

import java.security.PublicKey;

import standin.bank.BankServer;

/**
 * Simple-PIN setup (the PIN step after the identity checks) registers the PIN at the bank and keeps
 * it on the device; the PIN tab of the login screen then logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PinLoginTest {

	private BankServer server;
	private BaseApplication app;
	private PublicKey keypadKey;

	@Before
	public void setUp() throws Exception {
		server = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + server.start(0));
		keypadKey = server.getKeypadKey().getPublic();
		SBHttpClient.getInstance().clearSession();
		SBSecureEditText.setPublicKey(null); // a fresh start: the keypad asks the bank for its key
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("sbank.server");
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
	}

	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String alertText(Activity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null ? null : (TextView) d.findViewById(ResourceUtil.getResID(a, "id", "sswf팝업메시지T"));
		return message == null ? null : message.getText().toString();
	}

	@Test
	public void pinSetAtTheBankLogsInOnThePinTab() throws Exception {
		assertFalse(Login.isSavePinYn(app));
		PinSetting10Activity setting = Robolectric.buildActivity(PinSetting10Activity.class).setup().get();
		Keypad.type((SBSecureEditText) setting.findViewById(R.id.se비밀번호), "135790", keypadKey);
		Keypad.type((SBSecureEditText) setting.findViewById(R.id.se비밀번호확인), "135791", keypadKey);
		setting.findViewById(R.id.btn확인).performClick();
		assertEquals(setting.getString(R.string.login_간편비밀번호미일치), alertText(setting));

		Keypad.type((SBSecureEditText) setting.findViewById(R.id.se비밀번호확인), "135790", keypadKey);
		setting.findViewById(R.id.btn확인).performClick();
		await(() -> shadowOf(setting).peekNextStartedActivity() != null);
		assertTrue(Login.isSavePinYn(app));
		Intent done = shadowOf(setting).getNextStartedActivity();
		assertEquals(PinSetting20Activity.class.getName(), done.getComponent().getClassName());

		// a screen asking for a PIN-level login opens the login screen on the PIN tab
		Intent loginIntent = new Intent(app, LoginActivity.class);
		loginIntent.putExtras(loginRequest(Login.LOGIN_TYPE.PIN));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.loginFragment) instanceof LoginPinFragment);
		Keypad.type((SBSecureEditText) login.findViewById(R.id.sEditPin), "135790", keypadKey);
		login.findViewById(R.id.btn확인).performClick();
		await(login::isFinishing);
		assertTrue(alertText(login), login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(Login.LOGIN_TYPE.PIN, login.getLogInHelper().getLogInType());
	}

	@Test
	public void periodicPasswordChangeShowsOnlyTheBanksDoneAlert() throws Exception {
		LoginIDPWChangeActivity change = Robolectric.buildActivity(LoginIDPWChangeActivity.class).setup().get();
		SBSecureEditText password = (SBSecureEditText) change.findViewById(R.id.암호SE);
		password.performClick(); // the keypad asks the bank for its key
		await(() -> password.getPublicKey() != null);
		Keypad.type(password, "pass1357", keypadKey);
		Keypad.type((SBSecureEditText) change.findViewById(R.id.암호확인SE), "pass1357", keypadKey);
		change.findViewById(R.id.확인B).performClick();
		String done = change.getString(R.string.login_회원비밀변호정기변경_변경완료);
		await(() -> done.equals(alertText(change)));
		assertEquals(done, alertText(change));
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // no signing error before it
	}

	/** The extras LogInHelper.doLogIn gives the login screen. */
	private android.os.Bundle loginRequest(Login.LOGIN_TYPE type) {
		PinSetting20Activity host = Robolectric.buildActivity(PinSetting20Activity.class).setup().get();
		host.getLogInHelper().doLogIn(type, null);
		return shadowOf(host).getNextStartedActivityForResult().intent.getExtras();
	}
}
