package com.selrilia.sswf.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivio.nfilter.NFilter;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.common.component.cert.SBCertMenuActivity;
import com.selrilia.sswf.common.component.login.TransparentActivity;
import com.selrilia.sswf.common.component.update.SBAppDownloadActivity;
import com.selrilia.sswf.common.component.update.SBDefaultDownloadActivity;
import com.selrilia.sswf.common.view.NFilterListener;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.plugin.BasePlugIn;
import com.selrilia.sswf.core.plugin.ServerErrorPlugIn;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.module.timer.LogoutTimeReceiver;
import com.selrilia.sswf.module.v3.V3Launcher;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.telsarix.v3mobileplus.interfaces.V3MobilePlusCtl;
import com.telsarix.v3mobileplus.interfaces.V3MobilePlusResultListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Base64;

import standin.bank.BankServer;

/**
 * The framework's base screens as the app's Application runs them: the content wrapper, lock
 * screen, alerts, server-error plug-ins, data binding, the full-screen keypad result, the
 * auto-logout timer and the app download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseScreensTest {

	private BaseApplication app;

	@Before
	public void setUp() {
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		// the app's settings turn the V3 (antivirus app) check off; the V3 app is not here
		Constants.isV3RunningCK = false;
	}

	@After
	public void tearDown() {
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
	}

	private SBCertMenuActivity screen() {
		return Robolectric.buildActivity(SBCertMenuActivity.class).setup().get();
	}

	private View byName(Activity a, String id) {
		return a.findViewById(ResourceUtil.getResID(a, "id", id));
	}

	@Test
	public void screenRunsInsideTheWrapperWithLockScreen() {
		SBCertMenuActivity a = screen();
		assertSame(a, app.getCurrentActivity());
		ViewGroup content = (ViewGroup) byName(a, "sswf컨텐츠영역L");
		assertEquals(1, content.getChildCount());
		assertNotNull(byName(a, "sswf인증서관리B"));

		View lock = byName(a, "lockScreenLayout");
		a.showLockScreen(300);
		assertEquals(View.VISIBLE, lock.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.GONE, lock.getVisibility());
	}

	@Test
	public void serverErrorGoesToThePlugInsBeforeTheAlert() {
		SBCertMenuActivity first = screen();
		final RequestEvent[] seen = new RequestEvent[1];
		ServerErrorPlugIn plugIn = new ServerErrorPlugIn() {
			@Override
			public boolean serverError(Activity activity, RequestEvent event) {
				seen[0] = event;
				return true;
			}
		};
		first.startActivity(new Intent(first, SBCertMenuActivity.class), (BasePlugIn) plugIn);
		SBCertMenuActivity next = Robolectric.buildActivity(SBCertMenuActivity.class,
				shadowOf(first).getNextStartedActivity()).setup().get();

		RequestEvent failure = new RequestEvent(RequestEvent.REQ_CD_SVR_ERR, "서버에서 오류가 발생하였습니다.");
		failure.setSuperProcess(true);
		ShadowDialog.reset();
		next.onFailDataService(failure);
		assertSame(failure, seen[0]);
		assertNull("the plug-in took the error", ShadowDialog.getLatestDialog());

		// without a plug-in the error is shown in the app's system alert
		app.setPlugIn(null);
		SBCertMenuActivity plain = screen();
		plain.onFailDataService(failure);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("서버에서 오류가 발생하였습니다.",
				((TextView) alert.findViewById(ResourceUtil.getResID(plain, "id", "sswf팝업메시지T"))).getText().toString());
	}

	@Test
	public void fullScreenKeypadResultReachesTheField() {
		SBCertMenuActivity a = screen();
		final String[] got = new String[3];
		a.setOnNFilterListener(new NFilterListener() {
			@Override
			public void onSecureKeypadData(boolean canceled, String enc, String dummy, String aesEnc) {
				got[0] = String.valueOf(canceled);
				got[1] = enc;
				got[2] = dummy;
			}
		});
		Intent data = new Intent().putExtra(NFilter.ENCDATA, "ENC").putExtra(NFilter.DUMMYDATA, "****");
		a.onActivityResult(SBSecureEditText.KEYPAD_REQUEST_CODE, Activity.RESULT_OK, data);
		assertEquals("false", got[0]);
		assertEquals("ENC", got[1]);
		assertEquals("****", got[2]);
	}

	@Test
	public void dataBindingFillsViewsAndListsByTheirDataSetKeys() {
		SBCertMenuActivity a = screen();
		View list = View.inflate(a, ResourceUtil.getResID(a, "layout", "sswf_cert_list_login"), null);
		DataSet certs = new DataSet("인증서목록");
		DataSet c1 = new DataSet("인증서");
		c1.setData("user", "홍길동");
		c1.setData("expire", "2030.01.01");
		certs.addData(c1);
		certs.addData(new DataSet("인증서"));
		DataSet reply = new DataSet("R");
		reply.addData(certs);
		a.bind(reply, list);

		android.widget.ListView lv = (android.widget.ListView) com.selrilia.sswf.core.util.ViewFinder
				.findListByClass((ViewGroup) list, android.widget.ListView.class).get(0);
		assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertTrue(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString().contains("홍길동"));
	}

	@Test
	public void secureFieldFetchesTheKeypadKeyFromTheBank() throws Exception {
		BankServer bank = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + bank.start(0));
		try {
			SBSecureEditText.setPublicKey(null);
			SBCertMenuActivity a = screen();
			a.setContentView(ResourceUtil.getResID(a, "layout", "sswf_cert_pwd_modify"));
			SBSecureEditText field = (SBSecureEditText) a.getView("기존암호");
			field.onClick(field);
			String expected = Base64.getEncoder().encodeToString(bank.getKeypadKey().getPublic().getEncoded());
			for (int i = 0; i < 500 && !expected.equals(field.getPublicKey()); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertEquals(expected, field.getPublicKey());
		} finally {
			bank.stop();
			System.clearProperty("sbank.server");
		}
	}

	@Test
	public void secureFieldShowsAKeyReplyThatFailsToParse() {
		SBCertMenuActivity a = screen();
		a.setContentView(ResourceUtil.getResID(a, "layout", "sswf_cert_pwd_modify"));
		SBSecureEditText field = (SBSecureEditText) a.getView("기존암호");
		RequestEvent reply = new RequestEvent();
		reply.setReceiveData("<R><pub>key</R>");
		ShadowDialog.reset();
		field.onReceiveData(reply);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals(RequestEvent.REQ_MSG_ERR_PARSE,
				((TextView) alert.findViewById(ResourceUtil.getResID(a, "id", "sswf팝업메시지T"))).getText().toString());
	}

	@Test
	public void v3CheckAsksForTheAppUntilItRuns() {
		Constants.isV3RunningCK = true;
		SBCertMenuActivity a = screen();
		final boolean[] done = new boolean[1];
		V3MobilePlusResultListener started = new V3MobilePlusResultListener() {
			@Override public void OnV3MobilePlusStarted() { }
			@Override public void OnPatchState(boolean patchState) { }
			@Override public void OnInstallCompleted() { done[0] = true; }
		};
		V3Launcher.getInstance().executeV3Module(a, "V3-1", started);
		assertFalse("V3 app missing: the install prompt, no completion", done[0]);
		assertFalse(V3Launcher.getInstance().onResumeCheck(a));

		android.content.pm.PackageInfo v3 = new android.content.pm.PackageInfo();
		v3.packageName = V3MobilePlusCtl.V3_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(v3);
		V3Launcher.getInstance().executeV3Module(a, "V3-1", started);
		assertTrue(done[0]);
		assertTrue(V3Launcher.getInstance().onResumeCheck(a));
	}

	@Test
	public void pushRegistrationAsksThePlatformServiceForAnId() throws Exception {
		android.content.pm.PackageInfo gsf = new android.content.pm.PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
		System.setProperty("sbank.gcm.sender", "1234567890");
		try {
			SBGCMUtils.register(app);
			Intent register = shadowOf(app).getNextStartedService();
			assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
			assertEquals("1234567890", register.getStringExtra("sender"));
			assertEquals(SBGCMUtils.GCM_REGISTED_STATUS.NOT_REGISTED, SBGCMUtils.checkRegistrationId(app));
		} finally {
			System.clearProperty("sbank.gcm.sender");
		}
	}

	@Test
	public void logoutTimerOpensTheCountdownOnlyWhenLoggedIn() {
		SBCertMenuActivity a = screen();
		Intent alarm = new Intent(LogoutTimeReceiver.ACTION_LOGOUT);

		new LogoutTimeReceiver().onReceive(app, alarm);
		assertNull("not logged in: no countdown", shadowOf(app).getNextStartedActivity());

		app.setLoginInfo(new DataSet("login"));
		new LogoutTimeReceiver().onReceive(app, alarm);
		Intent countdown = shadowOf(app).getNextStartedActivity();
		assertEquals(TransparentActivity.class.getName(), countdown.getComponent().getClassName());
		assertEquals(TransparentActivity.BTN_TYPE_LOGOUT_CNT,
				countdown.getIntExtra(TransparentActivity.KEY_ALERT_BTN_TYPE, -1));

		TransparentActivity shown = Robolectric.buildActivity(TransparentActivity.class, countdown).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The countdown runs on a timer thread of its own: stop it so it can't reach later tests.
		shown.stopTimer();
	}

	@Test
	public void logoutCountdownEndsWithItsScreen() throws Exception {
		app.setLoginInfo(new DataSet("login"));
		app.setLogoutTime(System.currentTimeMillis() - 58000); // two seconds left
		Intent countdown = new Intent(app, TransparentActivity.class).putExtra(TransparentActivity.KEY_ALERT_YN, true)
				.putExtra(TransparentActivity.KEY_ALERT_BTN_TYPE, TransparentActivity.BTN_TYPE_LOGOUT_CNT);
		ActivityController<TransparentActivity> screen = Robolectric.buildActivity(TransparentActivity.class, countdown).setup();
		Dialog shown = ShadowDialog.getLatestDialog();
		screen.pause().stop().destroy();
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame("no expiry alert on the closed screen", shown, ShadowDialog.getLatestDialog());
	}

	/** An app download whose length the server does not give (a chunked answer) still ends in the installer. */
	@Test
	public void appDownloadOfUnknownLengthEndsInTheInstaller() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(new byte[2048]);
				exchange.close();
			}
		});
		server.start();
		try {
			Intent start = new Intent(app, SBDefaultDownloadActivity.class)
					.putExtra(SBAppDownloadActivity.KEY_UPDATE_MOST, "N")
					.putExtra(SBAppDownloadActivity.KEY_UPDATE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
			SBDefaultDownloadActivity a = Robolectric.buildActivity(SBDefaultDownloadActivity.class, start).setup().get();
			Intent install = null;
			for (int i = 0; i < 500 && install == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
				install = shadowOf(a).getNextStartedActivity();
			}
			assertNotNull("the download ends", install);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(2048, new File(Environment.getExternalStorageDirectory(), "app.apk").length());
		} finally {
			server.stop(0);
			Constants.isExit = false;
		}
	}
}
