package com.selrilia.sbanking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.oldbank.OldBankServer;

/**
 * The tests' way to the bank: starts the bank server stand-in on 127.0.0.1 and points the app at
 * it through its server setting (sbanking.server), which the app reads as its classes load, so
 * {@link #start()} runs in @BeforeClass, before the application of the first test is made.
 */
public class OldBank {
	public static OldBankServer server;

	private static java.util.Set<String> providers;

	public static OldBankServer start() throws Exception {
		providers = new java.util.HashSet<String>();
		for (java.security.Provider p : java.security.Security.getProviders()) {
			providers.add(p.getName());
		}
		if (server == null) {
			server = new OldBankServer();
			server.start(0);
		}
		System.setProperty("sbanking.server", server.address());
		return server;
	}

	/**
	 * After a test class: the app's start installs its security providers into this JVM (they are
	 * of the tests' class loader); the tests that run after it install their own, so they go.
	 */
	public static void leave() {
		for (java.security.Provider p : java.security.Security.getProviders()) {
			if (!providers.contains(p.getName())) {
				java.security.Security.removeProvider(p.getName());
			}
		}
	}

	/**
	 * A new process for the app: the tests share one class loader, so the statics the app keeps
	 * across its screens (first-run popup shown, logged in, start done) go back to their start.
	 */
	public static void newProcess() throws Exception {
		set(com.selrilia.sbanking.ui.UiIntegrityCheck.class, "isFirst", true);
		set(com.selrilia.sbanking.ui.UiIntegrityCheck.class, "isMainDestroy", true);
		set(com.selrilia.sbanking.ui.UiIntegrityCheck.class, "dialog", null);
		for (String f : new String[] { "isConnected", "mIsColdRestart", "mIsCertificateLoggedIn",
				"mIsApplicationStartUpConnection" }) {
			set(SBankConnection.class, f, false);
		}
		for (String f : new String[] { "dialog", "exec", "post" }) {
			set(SBankConnection.class, f, null);
		}
		set(com.selrilia.sbanking.ui.MainView.class, "mSelectedMenuNoAfterCetificateLogin", 0);
		set(com.selrilia.sbanking.ui.MainView.class, "mIsApplicationEveryFirstStarted", true);
		set(com.selrilia.sbanking.ui.MainView.class, "mIsApplicationFinishedToRestart", false);
		set(com.selrilia.sbanking.ui.MainView.class, "mIsProgressDialogHided", false);
		GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
		GlobalStatic.IS_LOGIN = false;
		GlobalStatic.endFlow = false;
	}

	private static void set(Class<?> owner, String field, Object value) throws Exception {
		java.lang.reflect.Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds (the bank answers on other threads). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Opens the screen an activity started with an implicit intent, as the manifest routes it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			fail("no screen for " + intent.getAction());
		}
		Class<T> screen = (Class<T>) Class.forName(info.activityInfo.name);
		return Robolectric.buildActivity(screen, new Intent(intent)).setup().get();
	}

	/** The app from its start (MainView, first-run popup accepted) to its main menu. */
	public static com.selrilia.sbanking.ui.MainView startMain() throws Exception {
		newProcess();
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		final com.selrilia.sbanking.ui.MainView main = Robolectric.buildActivity(com.selrilia.sbanking.ui.MainView.class).setup().get();
		org.robolectric.shadows.ShadowActivity.IntentForResult popup = shadowOf(main).getNextStartedActivityForResult();
		Activity first = open(popup.intent);
		first.findViewById(R.id.btn_yes).performClick();
		shadowOf(main).receiveResult(popup.intent, shadowOf(first).getResultCode(), null);
		await(() -> main.findViewById(R.id.main_menu_01) != null && main.findViewById(R.id.main_menu_01).hasOnClickListeners());
		// the antivirus app is not installed: the start offered its installer
		while (shadowOf(main).getNextStartedActivityForResult() != null) {
		}
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		return main;
	}

	/**
	 * A main-menu item that needs the certificate login: the login screen opens, its certificate
	 * button sends the certificate login (A0010) and, with the code lists loaded, the menu opens.
	 * Returns the intent of the screen the menu started.
	 */
	public static Intent loginFrom(final com.selrilia.sbanking.ui.MainView main, int menuItem) throws Exception {
		main.findViewById(menuItem).performClick();
		final org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		Activity m0 = open(login.intent);
		m0.findViewById(R.id.cert_btn).performClick();
		shadowOf(main).receiveResult(login.intent, shadowOf(m0).getResultCode(), shadowOf(m0).getResultIntent());
		final Intent[] started = new Intent[1];
		await(() -> {
			for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null;) {
				if (!i.getAction().equals(login.intent.getAction())) {
					started[0] = i;
					return true;
				}
			}
			return false;
		});
		return started[0];
	}
}
