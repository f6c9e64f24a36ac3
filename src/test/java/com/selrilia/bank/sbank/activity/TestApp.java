package com.selrilia.bank.sbank.activity;

import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.core.data.DataSet;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.bank.BankServer;

/**
 * What the start (Intro) leaves in the application before the home screen opens: the version
 * info of the version check and the menu data set (menu id -> screen), as the server and the
 * installed contents give them.
 */
public final class TestApp {

	private static BankServer bank;
	private static int bankPort;

	private TestApp() {
	}

	/** The bank server stand-in, started once on this machine; the app's server setting points at it. */
	public static synchronized BankServer bank() throws Exception {
		if (bank == null) {
			bank = new BankServer();
			bankPort = bank.start(0);
		}
		System.setProperty("sbank.server", "http://127.0.0.1:" + bankPort);
		// the merchant guide of mobile pay is read from this machine too
		System.setProperty("sbank.spay.shop.server", "http://127.0.0.1:" + bankPort);
		return bank;
	}

	/** Adds a hybrid menu: its entry names a web page, and a web menu command where a screen would be. */
	public static void hybridMenu(BaseApplication app, MenuInfo.MAIN_MENU menu, String url) {
		DataSet entry = new DataSet(menu.mMenuId);
		entry.setData(MenuHelper.KEY_CLASS, "openDepthMenu");
		entry.setData(MenuHelper.KEY_URL, url);
		DataSet all = app.getMenuInfoLoader().getAllMenuDataSet();
		all.addData(entry);
		app.getMenuInfoLoader().reloadDataSet(all);
	}

	/**
	 * What a certificate login leaves: the login info with its login type and one account that
	 * can be withdrawn from and deposited to.
	 */
	public static DataSet certLogIn(BaseApplication app) {
		DataSet info = new DataSet("login");
		com.selrilia.bank.sbank.common.LogInHelper.setLogInType(info, "4");
		DataSet account = new DataSet("계좌");
		account.setData("계좌번호", "110123456789");
		account.setData("출금가능여부", "Y");
		account.setData("입금가능여부", "Y");
		account.setData("예금종류", "보통예금");
		info.addData(account);
		app.setLoginInfo(info);
		return info;
	}

	/** The home screen, opened as the start leaves it (the first-run guide already seen). */
	public static com.selrilia.bank.sbank.activity.main.MainActivity home() {
		com.selrilia.bank.sbank.activity.main.MainActivity main =
				org.robolectric.Robolectric.buildActivity(com.selrilia.bank.sbank.activity.main.MainActivity.class).setup().get();
		org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		return main;
	}

	/** Opens the screen the activity started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getName() + " but started " + intent);
		}
		T activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The texts the latest dialog shows. */
	public static String dialogText() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) return null;
		StringBuilder sb = new StringBuilder();
		collect(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/** The list the latest dialog shows. */
	public static android.widget.ListView dialogList() {
		return findList(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	private static android.widget.ListView findList(android.view.View v) {
		if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.widget.ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	private static void collect(android.view.View v, StringBuilder sb) {
		if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < Integer.getInteger("await", 500); i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** @param menus pairs of menu and screen class */
	public static BaseApplication started(Object... menus) {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		// no anti-malware app on this device: its running check is off, as the app's settings can set it
		com.selrilia.sswf.core.Constants.isV3RunningCK = false;
		app.setVersionInfo(new DataSet());
		DataSet all = new DataSet("menu");
		for (int i = 0; i + 1 < menus.length; i += 2) {
			DataSet entry = new DataSet(((MenuInfo.MAIN_MENU) menus[i]).mMenuId);
			entry.setData(MenuHelper.KEY_CLASS, ((Class<?>) menus[i + 1]).getName());
			all.addData(entry);
		}
		app.getMenuInfoLoader().reloadDataSet(all);
		return app;
	}
}
