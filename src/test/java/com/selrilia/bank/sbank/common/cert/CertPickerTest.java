package com.selrilia.bank.sbank.common.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.certcenter.CertManagerListActivity;
import com.selrilia.bank.sbank.activity.certcenter.CertManagerListLinkActivity;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.Keypad;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.TestCertStore;
import com.selrilia.bank.sbank.common.certcenter.CertManagerInfoActivity;
import com.selrilia.bank.sbank.common.login.pin.PinSetting00Activity;
import com.selrilia.bank.sbank.common.login.pin.PinSettingAuthCertActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMRaonCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.SBHttpClient;
import com.selrilia.sswf.core.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.security.cert.X509Certificate;
import java.util.concurrent.CountDownLatch;

import standin.bank.BankServer;

/**
 * The certificate picker, its password screen, the certificate detail and the certificate manager's
 * list, over the device's store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CertPickerTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;
	private BankServer server;
	private BaseApplication app;
	private X509Certificate stored;

	@Before
	public void setUp() throws Exception {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		server = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + server.start(0));
		SBHttpClient.getInstance().clearSession();
		SBSecureEditText.setPublicKey(null);
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
		stored = TestCertStore.save(app);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("sbank.server");
		System.setProperty("user.home", userHome);
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
	}

	static String alertText(Activity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null ? null : (TextView) d.findViewById(ResourceUtil.getResID(a, "id", "sswf팝업메시지T"));
		return message == null ? null : message.getText().toString();
	}

	static void idle(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * A screen that needs a certificate (the PIN setup's certificate route) opens the picker with the
	 * screen to go on to; the lone certificate is handed to that screen, whose password screen shows
	 * it, checks the password and signs for the bank (signing cannot finish here: blank PKCS#7 OIDs).
	 */
	@Test
	public void pickerHandsTheCertificateToTheScreenItsCallerNames() throws Exception {
		PinSetting00Activity pin = Robolectric.buildActivity(PinSetting00Activity.class).setup().get();
		((RadioButton) pin.findViewById(R.id.rbtn인증서)).setChecked(true);
		pin.findViewById(R.id.btn확인).performClick();
		Intent list = shadowOf(pin).getNextStartedActivity();
		assertEquals(CommonCertListActivity.class.getName(), list.getComponent().getClassName());

		CommonCertListActivity picker = Robolectric.buildActivity(CommonCertListActivity.class, list).setup().get();
		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			idle(1);
			next = shadowOf(picker).getNextStartedActivity();
		}
		assertEquals(PinSettingAuthCertActivity.class.getName(), next.getComponent().getClassName());

		PinSettingAuthCertActivity password = Robolectric.buildActivity(PinSettingAuthCertActivity.class, next).setup().get();
		TextView expiry = (TextView) password.findViewById(R.id.만료일자T);
		for (int i = 0; i < 300 && expiry.getText().length() == 0; i++) idle(1);
		String expire = expiry.getText().toString();
		assertTrue(expire, expire.matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
		Keypad.type((SBSecureEditText) password.findViewById(R.id.인증서비밀번호SE), TestCertStore.PASSWORD, server.getKeypadKey().getPublic());
		password.findViewById(R.id.btn확인).performClick();
		for (int i = 0; i < 300 && alertText(password) == null; i++) idle(1);
		assertNotNull("the signing error is shown", alertText(password));
		assertNull(shadowOf(password).getNextStartedActivity());
		assertFalse(password.isFinishing());
	}

	/**
	 * The picker is left while the USIM app's update check still runs: the check's late answer
	 * loads no list into the screen that is gone.
	 */
	@Test
	public void pickerLeftDuringTheUsimUpdateCheck() throws Exception {
		final CountDownLatch checking = new CountDownLatch(1);
		USIMCertManager usim = new USIMRaonCertManager(app) {
			@Override
			public USIMResult isServiceInstalled() {
				return new USIMResult();
			}

			@Override
			public USIMResult isUpdateRequired() {
				try {
					checking.await();
				} catch (InterruptedException e) {
				}
				return new USIMResult();
			}
		};
		USIMCertLoader.getInstance().getUsimMngList().add(usim);
		try {
			PinSetting00Activity pin = Robolectric.buildActivity(PinSetting00Activity.class).setup().get();
			((RadioButton) pin.findViewById(R.id.rbtn인증서)).setChecked(true);
			pin.findViewById(R.id.btn확인).performClick();
			Robolectric.buildActivity(CommonCertListActivity.class, shadowOf(pin).getNextStartedActivity()).setup().pause().stop().destroy();
			checking.countDown();
			idle(30);
		} finally {
			checking.countDown();
			USIMCertLoader.getInstance().getUsimMngList().remove(usim);
		}
	}

	/** The picker is left before its list has loaded: the list's late answer is dropped. */
	@Test
	public void pickerLeftBeforeTheListLoaded() throws Exception {
		PinSetting00Activity pin = Robolectric.buildActivity(PinSetting00Activity.class).setup().get();
		((RadioButton) pin.findViewById(R.id.rbtn인증서)).setChecked(true);
		pin.findViewById(R.id.btn확인).performClick();
		org.robolectric.android.controller.ActivityController<CommonCertListActivity> picker =
				Robolectric.buildActivity(CommonCertListActivity.class, shadowOf(pin).getNextStartedActivity()).setup();
		CertListFragment list = picker.get().mListFragment;
		picker.pause().stop().destroy();
		list.onCertLoaded(new DataSet("인증서목록"));
		idle(5);
	}

	/** The detail screen of a listed certificate reads it from the store. */
	@Test
	public void detailScreenShowsTheStoredCertificate() throws Exception {
		PinSetting00Activity host = Robolectric.buildActivity(PinSetting00Activity.class).setup().get();
		final DataSet[] listed = new DataSet[1];
		SBCertManager.getInstance(host).loadCertList(new SBCertManager.OnCertLoadedListener() {
			@Override
			public void onCertLoaded(DataSet param) {
				listed[0] = param;
			}
		}, false);
		for (int i = 0; i < 100 && listed[0] == null; i++) idle(1);
		DataSet cert = listed[0].getSubList().get(0);
		host.moveToNext(CertManagerInfoActivity.class, cert);
		CertManagerInfoActivity detail = Robolectric.buildActivity(CertManagerInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		assertEquals(stored.getSerialNumber().toString(), ((TextView) detail.findViewById(R.id.CERT인증서상세정보T02)).getText().toString());
		assertEquals(stored.getPublicKey().getAlgorithm(), ((TextView) detail.findViewById(R.id.CERT인증서상세정보T08)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.CERT인증서상세정보T09)).getText().length() > 0); // the key usages
	}

	/**
	 * The certificate manager, opened from its menu, lists the stored certificate with its fields;
	 * a tap on the row opens its buttons, and the info button opens the certificate's detail.
	 */
	@Test
	public void certificateManagerListsTheStoredCertificate() throws Exception {
		BaseApplication started = TestApp.started(MenuInfo.MAIN_MENU.공인인증센터_인증서관리, CertManagerListLinkActivity.class);
		TestApp.certLogIn(started);
		MainActivity main = TestApp.home();
		main.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.공인인증센터_인증서관리);
		CertManagerListActivity manager = TestApp.next(TestApp.next(main, CertManagerListLinkActivity.class), CertManagerListActivity.class);
		final ListView list = (ListView) manager.findViewById(R.id.listCertList);
		TestApp.await(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
		int at = list.getHeaderViewsCount();
		View row = list.getChildAt(at);
		DataSet cert = (DataSet) list.getItemAtPosition(at);
		String texts = texts(row);
		for (String field : new String[] { "user", "issuer", "type", "expire" }) {
			String value = cert.findString(field, "");
			assertTrue(field + ": " + texts, value.length() > 0 && texts.contains(value));
		}

		row.performClick();
		idle(2);
		row = list.getChildAt(at - list.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout확장영역).getVisibility());
		row.findViewById(R.id.btn인증서정보).performClick();
		TestApp.next(manager, CertManagerInfoActivity.class);
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}
}
