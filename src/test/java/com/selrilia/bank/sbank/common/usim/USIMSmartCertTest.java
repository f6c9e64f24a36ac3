package com.selrilia.bank.sbank.common.usim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.auth.AuthActivity;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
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

/** USIM smart-certificate join and cancel, with a certificate login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class USIMSmartCertTest {

	private BankServer server;
	private BaseApplication app;

	@Before
	public void setUp() throws Exception {
		server = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + server.start(0));
		SBHttpClient.getInstance().clearSession();
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
		DataSet login = new DataSet("login");
		LogInHelper.setLogInType(login, Login.LOGIN_TYPE.CERT.name());
		app.setLoginInfo(login);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("sbank.server");
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
	}

	static String alertText(Activity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null ? null : (TextView) d.findViewById(ResourceUtil.getResID(a, "id", "sswf팝업메시지T"));
		return message == null ? null : message.getText().toString();
	}

	static void idle(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
	}

	/**
	 * Join: with a certificate login the first step asks the bank whether the user has joined and
	 * goes on to the device check; the bank's device answer names its result under a hidden field,
	 * so the stand-in's answer is taken as a failed check.
	 */
	@Test
	public void joinAsksTheBankThenChecksTheDevice() throws Exception {
		USIMSmartCertJoin00Activity join = Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup().get();
		join.findViewById(R.id.btn확인).performClick();
		for (int i = 0; i < 300 && shadowOf(join).peekNextStartedActivity() == null; i++) idle(1);
		Intent next = shadowOf(join).getNextStartedActivity();
		assertEquals(USIMSmartCertJoin10Activity.class.getName(), next.getComponent().getClassName());

		USIMSmartCertJoin10Activity device = Robolectric.buildActivity(USIMSmartCertJoin10Activity.class, next).setup().get();
		device.findViewById(R.id.btn확인).performClick();
		assertEquals(device.getString(R.string.USIM_JOIN10_동의사항미확인), alertText(device));
		((CheckBox) device.findViewById(R.id.cb주의사항동의)).setChecked(true);
		((CheckBox) device.findViewById(R.id.cb주의사항동의02)).setChecked(true);
		ShadowDialog.reset();
		device.findViewById(R.id.btn확인).performClick();
		for (int i = 0; i < 300 && alertText(device) == null; i++) idle(1);
		assertEquals(device.getString(R.string.USIM_이용등록_기기검증_오류), alertText(device));
		assertNull(shadowOf(device).getNextStartedActivity());
	}

	/**
	 * Cancel: both consents, then the phone authentication of service 52; with the USIM not verified,
	 * its result goes no further.
	 */
	@Test
	public void cancelNeedsBothConsentsBeforeThePhoneAuthentication() {
		USIMSmartCertCancel00Activity cancel = Robolectric.buildActivity(USIMSmartCertCancel00Activity.class).setup().get();
		((CheckBox) cancel.findViewById(R.id.cb주의사항동의)).setChecked(true);
		cancel.findViewById(R.id.btn확인).performClick();
		assertEquals(cancel.getString(R.string.USIM_CANCEL00_동의사항미확인1), alertText(cancel));
		assertNull(shadowOf(cancel).getNextStartedActivity());

		((CheckBox) cancel.findViewById(R.id.cb주의사항동의1)).setChecked(true);
		cancel.findViewById(R.id.btn확인).performClick();
		Intent auth = shadowOf(cancel).getNextStartedActivity();
		assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());

		// no certificate app here, so the USIM was not verified
		shadowOf(cancel).receiveResult(auth, Activity.RESULT_OK, new Intent());
		assertNull(shadowOf(cancel).getNextStartedActivity());
	}
}
