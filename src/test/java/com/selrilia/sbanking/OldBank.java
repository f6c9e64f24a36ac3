package com.selrilia.sbanking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.melvivio.NSafer;
import com.melvivio.nfilter.NFilterChar;
import com.melvivio.nfilter.NFilterNum;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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
		keepProviders();
		if (server == null) {
			server = new OldBankServer();
			server.start(0);
		}
		server.reset();
		System.setProperty("sbanking.server", server.address());
		// product texts: the bank stand-in has none (it answers 404), no test reaches the named host
		System.setProperty("sbanking.txt.server", "http://" + server.address());
		return server;
	}

	/** Notes the JVM's security providers, for {@link #leave()}. */
	public static void keepProviders() {
		providers = new java.util.HashSet<String>();
		for (java.security.Provider p : java.security.Security.getProviders()) {
			providers.add(p.getName());
		}
	}

	/**
	 * After a test class: the app's start installs its security provider into this JVM (of the
	 * tests' class loader); the tests that run after it install their own, so it goes. The keypads'
	 * kept key goes as well.
	 */
	public static void leave() throws Exception {
		forgetKeypadKey();
		for (java.security.Provider p : java.security.Security.getProviders()) {
			// only the provider every app start installs again; those a class installs once as it
			// loads (the PKI plug-in's) stay for the tests after it in this class loader
			if (!providers.contains(p.getName()) && p.getClass().getName().equals("com.lordara.provider.crypto.LordaraProvider")) {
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
		ServerSideInfo.init();
		forgetKeypadKey();
		GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
		GlobalStatic.IS_LOGIN = false;
		GlobalStatic.endFlow = false;
	}

	/** The keypads keep the bank's keypad key they fetched first for the process: forgotten. */
	static void forgetKeypadKey() throws Exception {
		set(com.melvivio.nfilter.NFilterIP.class, "serverPublicKeySave", null);
		set(com.melvivio.nfilter.NFilterIP.class, "serverPublicKeyCheck", false);
	}

	private static void set(Class<?> owner, String field, Object value) throws Exception {
		java.lang.reflect.Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Types digits on the number keypad (NFilterNum) the field opens: finds each digit among the
	 * keypad's shuffled keys as a user reads them, presses OK and hands the keypad's result to the
	 * screen.
	 */
	public static void typeNumbers(Activity screen, View field, String digits) throws Exception {
		field.performClick();
		ShadowActivity.IntentForResult started = startedForResult(NFilterNum.class.getName());
		NFilterNum keypad = Robolectric.buildActivity(NFilterNum.class, started.intent).setup().get();
		int[] shown = (int[]) get(keypad, "matrix");
		View[] keys = (View[]) get(keypad, "b");
		for (char c : digits.toCharArray()) {
			for (int i = 0; i < 10; i++) {
				if (shown[i] == c - '0') {
					keys[i].performClick();
				}
			}
		}
		((View) get(keypad, "btn_ok")).performClick();
		shadowOf(screen).receiveResult(started.intent, shadowOf(keypad).getResultCode(), shadowOf(keypad).getResultIntent());
	}

	/**
	 * Text for a field that opens the letter keypad (NFilterChar): the test answers the keypad's
	 * start with the result the keypad gives in its unpadded form, its own public key followed by
	 * the text enciphered with the key agreed with the bank's keypad key (the keypad library's
	 * cipher), and one mask character a typed character.
	 */
	public static void typeText(Activity screen, View field, String text) throws Exception {
		field.performClick();
		ShadowActivity.IntentForResult started = startedForResult(NFilterChar.class.getName());
		NSafer keypad = new NSafer();
		byte[][] keys = keypad.GenerateKeypair();
		keypad.NF_DeriveZ(keypad.Base64Decode(server.bank.keypadPublicKey()), keys[1]);
		Intent result = new Intent(started.intent);
		result.putExtra("encdata", keypad.Base64Encode(keys[0]) + keypad.Base64Encode(keypad.encrypt(text.getBytes("UTF-8"))));
		result.putExtra("dummydata", text.replaceAll(".", "*"));
		result.putExtra("plaintxtlength", text.length());
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
	}

	/**
	 * The passwords step a confirmation opens (Na1EditView): the transfer password and the two
	 * security card numbers the bank asks for, checked by the bank (C2098); its result goes back
	 * to the screen that started it.
	 */
	public static void passwords(Activity screen) throws Exception {
		ShadowActivity.IntentForResult sign = startedForResult("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		final com.selrilia.sbanking.ui.id_na.Na1EditView step = open(sign.intent);
		typeText(step, step.findViewById(R.id.body_top_edit02), server.bank.transferPassword);
		String[] card = server.bank.securityCard;
		typeNumbers(step, step.findViewById(R.id.body_middle_edit02_01),
				card[Integer.parseInt(ServerSideInfo.getSecurityCard01Numbers())].substring(0, 2));
		typeNumbers(step, step.findViewById(R.id.body_middle_edit03_01),
				card[Integer.parseInt(ServerSideInfo.getSecurityCard02Numbers())].substring(2));
		step.findViewById(R.id.common_bottom_btn01).performClick();
		await(() -> step.isFinishing());
		shadowOf(screen).receiveResult(sign.intent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
	}

	/**
	 * The next screen started with this action (or of this class), waiting for it; the screens
	 * started before it are passed over (the tests' screens all share one record of starts).
	 */
	public static Intent started(final String actionOrClass) throws Exception {
		final Intent[] found = new Intent[1];
		await(() -> {
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				if (is(i, actionOrClass)) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** As {@link #started}, of the screens started for a result. */
	public static ShadowActivity.IntentForResult startedForResult(final String actionOrClass) throws Exception {
		final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
		await(() -> {
			for (ShadowActivity.IntentForResult i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null;) {
				if (is(i.intent, actionOrClass)) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Taps a transfer screen's bank button and picks the first bank of the bank list it opens. */
	public static void chooseFirstBank(Activity screen, View bankButton) throws Exception {
		bankButton.performClick();
		ShadowActivity.IntentForResult bankList = startedForResult("com.selrilia.sbanking.intent.action.AB2_1_LIST_VIEW");
		Activity banks = open(bankList.intent);
		android.widget.ListView bankRows = (android.widget.ListView) banks.findViewById(R.id.list_list);
		bankRows.performItemClick(bankRows.getChildAt(0), 0, 0);
		shadowOf(screen).receiveResult(bankList.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
	}

	private static boolean is(Intent i, String actionOrClass) {
		return actionOrClass.equals(i.getAction())
				|| (i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName()));
	}

	/** The rows a list shows (without its header and footer views), or null before it has any. */
	public static android.widget.ListAdapter rows(android.widget.ListView list) {
		android.widget.ListAdapter a = list == null ? null : list.getAdapter();
		return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The number of rows a list shows, -1 before it has an adapter. */
	public static int count(android.widget.ListView list) {
		android.widget.ListAdapter a = rows(list);
		return a == null ? -1 : a.getCount();
	}

	/** The message of the alert shown last, or null. */
	public static String alert() {
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		return d == null || shadowOf(d).getMessage() == null ? null : shadowOf(d).getMessage().toString();
	}

	/** A field of a screen, as the screen holds it. */
	public static Object field(Object owner, String field) throws Exception {
		return get(owner, field);
	}

	private static Object get(Object owner, String field) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.get(owner);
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
		final ShadowActivity.IntentForResult login = startedForResult("com.selrilia.sbanking.intent.action.ACTION_M0_EDIT_VIEW");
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
