package com.selrilia.bank.sbank.common.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selrilia.bank.sbank.common.login.pin.PinSetting00Activity;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Extra authentication (ARS, SMS, one-time number ...) as the screens that need it start it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AuthActivityTest {

	private BaseApplication app;

	@Before
	public void setUp() {
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
	}

	@After
	public void tearDown() {
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
	}

	static String alertText(Activity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null ? null : (TextView) d.findViewById(ResourceUtil.getResID(a, "id", "sswf팝업메시지T"));
		return message == null ? null : message.getText().toString();
	}

	/**
	 * The PIN setup asks for the phone authentication: the SMS step opens, refuses to send a code
	 * without consent or without a phone number on record (the bank's reply names it under a
	 * hidden field), and a cancel returns to the setup, which stays where it was.
	 */
	@Test
	public void phoneAuthenticationOfThePinSetupOpensTheSmsStep() {
		PinSetting00Activity pin = Robolectric.buildActivity(PinSetting00Activity.class).setup().get();
		pin.moveToNext(new DataSet());
		ShadowActivity.IntentForResult started = shadowOf(pin).getNextStartedActivityForResult();
		assertEquals(AuthActivity.class.getName(), started.intent.getComponent().getClassName());
		shadowOf(pin).getNextStartedActivity();
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, started.intent).setup().get();
		assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof AuthSMS01Fragment);
		assertEquals(auth.getString(R.string.ARS수신전화번호없음), ((TextView) auth.findViewById(R.id.휴대폰번호E)).getText().toString());

		auth.findViewById(R.id.btn_ok).performClick();
		assertEquals(auth.getString(R.string.인증진행체크검증), alertText(auth));
		((ToggleButton) auth.findViewById(R.id.authPhone동의여부C)).setChecked(true);
		auth.findViewById(R.id.btn_ok).performClick();
		assertEquals(auth.getString(R.string.수신전화번호없음_팝업), alertText(auth));

		auth.findViewById(R.id.btn_cancel).performClick();
		auth.onBackPressed();
		assertTrue(auth.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
		shadowOf(pin).receiveResult(started.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		assertNull(shadowOf(pin).getNextStartedActivity());
	}

	/**
	 * The black-list authentication asks which extra authentication to take: the one chosen opens
	 * (smart OTP, then ARS).
	 */
	@Test
	public void blackListChoiceOpensTheChosenAuthentication() throws Exception {
		DataSet in = new DataSet();
		// a service whose ARS numbers come with the request (9), so the ARS step asks no server
		in.setData(SHBPhoneAuthUtil.AUTH_KEY_SERVICE_SEQ, "9");
		in.setData(AuthActivity.KEY_AUTH_TYPE, AuthActivity.AUTH_TYPE_BLACKLIST);
		app.putGlobalDataSet(AuthActivity.class, in);
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, new Intent(app, AuthActivity.class)).setup().get();
		assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof AuthSelectedBlackListFragment);

		auth.findViewById(R.id.auth_selected_blacklist_smartotp).performClick();
		auth.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof AuthSmartOTPFragment);

		auth.findViewById(R.id.auth_selected_blacklist_ars).performClick();
		auth.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof AuthARS01Fragment);
	}

	/** The foreign-stay step refuses to go on until its notice is agreed to. */
	@Test
	public void foreignStayStepAsksForConsent() {
		DataSet in = new DataSet();
		in.setData(SHBPhoneAuthUtil.AUTH_KEY_SERVICE_SEQ, "9");
		in.setData(AuthActivity.KEY_AUTH_TYPE, AuthActivity.AUTH_TYPE_BLACKLIST);
		app.putGlobalDataSet(AuthActivity.class, in);
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, new Intent(app, AuthActivity.class)).setup().get();
		auth.moveAuthForeign(new DataSet());
		shadowOf(Looper.getMainLooper()).idle();
		android.support.v4.app.Fragment step = auth.getSupportFragmentManager().findFragmentById(R.id.layout_container);
		assertTrue(step instanceof AuthForeignFragment);

		step.getView().findViewById(R.id.btn_ok).performClick();
		assertEquals(auth.getString(R.string.AUTH_FOREIGN_알림동의), alertText(auth));
	}

	/** A name or value as the screen's own hidden-string table gives it. */
	static String hidden(Class<?> screen, int a, int b, int c) throws Exception {
		Method decode = screen.getDeclaredMethod("decodeString", int.class, int.class, int.class);
		decode.setAccessible(true);
		return (String) decode.invoke(null, a, b, c);
	}

	/**
	 * A logged-in user whose authentication data has no resident number: the ARS verify step takes
	 * it from the login info, so the verify request and the completed data carry it.
	 */
	@Test
	public void arsVerifyStepTakesTheResidentNumberFromTheLogin() throws Exception {
		Field seed = AuthARS02Fragment.class.getDeclaredField("seedValue");
		seed.setAccessible(true);
		String key = hidden(AuthARS02Fragment.class, 0x157 & seed.getInt(null), 0, 3);
		DataSet login = new DataSet("login");
		login.setData(key, "9001011234567");
		app.setLoginInfo(login);
		DataSet in = new DataSet();
		in.setData(SHBPhoneAuthUtil.AUTH_KEY_SERVICE_SEQ, "9");
		in.setData(AuthActivity.KEY_AUTH_TYPE, AuthActivity.AUTH_TYPE_BLACKLIST);
		app.putGlobalDataSet(AuthActivity.class, in);
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, new Intent(app, AuthActivity.class)).setup().get();
		DataSet info = new DataSet();
		auth.moveAuthArs02(info);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof AuthARS02Fragment);
		assertEquals("9001011234567", info.getString(key));
	}

	/**
	 * A customer registered for ARS only (its SMS choice hidden at the start): when the ledger says
	 * the customer stays abroad, the SMS choice is shown again beside ARS and the stay option.
	 */
	@Test
	public void foreignStayLedgerShowsTheChoiceHiddenAtTheStart() throws Exception {
		Field table = AuthSelectedProductFragment.class.getDeclaredField("encodedChars");
		table.setAccessible(true);
		DataSet in = new DataSet();
		in.setData(SHBPhoneAuthUtil.AUTH_KEY_SERVICE_SEQ, "6");
		in.setData(hidden(AuthSelectedProductFragment.class, 3580, ((short[]) table.get(null))[0], 2),
				hidden(AuthSelectedProductFragment.class, 54596, 12, 7));
		in.setData(hidden(AuthSelectedProductFragment.class, 10388, 0, 4), "123456789");
		app.putGlobalDataSet(AuthActivity.class, in);
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, new Intent(app, AuthActivity.class)).setup().get();
		AuthSelectedProductFragment step = (AuthSelectedProductFragment) auth.getSupportFragmentManager().findFragmentById(R.id.layout_container);
		assertEquals(View.GONE, step.getView().findViewById(R.id.layout_SMS).getVisibility());

		DataSet ledger = new DataSet();
		ledger.setData(hidden(AuthSelectedProductFragment.class, 0, 12, 2), hidden(AuthSelectedProductFragment.class, 54555, 7, 7));
		RequestEvent reply = new RequestEvent();
		reply.setTag(AuthService.REQ_원장조회);
		reply.setPaseData(ledger);
		step.onCompleteDataService(reply);
		assertEquals(View.VISIBLE, step.getView().findViewById(R.id.layout_SMS).getVisibility());
		assertEquals(View.VISIBLE, step.getView().findViewById(R.id.layout_ARS).getVisibility());
		assertEquals(View.VISIBLE, step.getView().findViewById(R.id.layout_해외체류).getVisibility());
	}
}
