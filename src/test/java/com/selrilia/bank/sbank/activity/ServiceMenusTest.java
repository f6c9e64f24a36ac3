package com.selrilia.bank.sbank.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selrilia.bank.sbank.activity.certcenter.CertManagerListActivity;
import com.selrilia.bank.sbank.activity.certcenter.CertManagerListLinkActivity;
import com.selrilia.bank.sbank.activity.certcenter.CertPrivImportActivity;
import com.selrilia.bank.sbank.common.cert.CommonCertListActivity;
import com.selrilia.bank.sbank.activity.certcenter.ShbCertIssueAgreeActivity;
import com.selrilia.bank.sbank.activity.certcenter.ShbCertOtherActivity;
import com.selrilia.bank.sbank.activity.certcenter.ShbCertUpdateActivity;
import com.selrilia.bank.sbank.activity.certcenter.ShbCertWindowIssueActivity;
import com.selrilia.bank.sbank.activity.certcenter.CertExportCertNoLinkActivity;
import com.selrilia.bank.sbank.activity.certcenter.SBCertImportLinkActivity;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.activity.setting.SettingLoginActivity;
import com.selrilia.bank.sbank.activity.spay.join.SpayAgreementActivity;
import com.selrilia.bank.sbank.activity.spay.join.SpayJoinInfoActivity;
import com.selrilia.bank.sbank.activity.spay.info.SpayShopInfoActivity;
import com.selrilia.bank.sbank.activity.spay.action.SpayReleaseInfoActivity;
import com.selrilia.bank.sbank.activity.spay.action.SpayPaymentPasswordActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Certificate centre, login settings and mobile pay open from their menus under a certificate
 * login (a forwarding screen hands on to the next).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ServiceMenusTest {

	private static <T extends Activity> T open(MenuInfo.MAIN_MENU menu, Class<T> screen) throws Exception {
		TestApp.bank();
		BaseApplication app = TestApp.started(menu, screen);
		TestApp.certLogIn(app);
		MainActivity main = TestApp.home();
		main.getMenuHelper().goMenu(menu);
		T opened = TestApp.next(main, screen);
		assertFalse(opened.isFinishing());
		return opened;
	}

	/** A forwarding screen: it opens the next one and closes. */
	private static <T extends Activity> T through(MenuInfo.MAIN_MENU menu, Class<? extends Activity> link, Class<T> screen) throws Exception {
		TestApp.bank();
		BaseApplication app = TestApp.started(menu, link);
		TestApp.certLogIn(app);
		MainActivity main = TestApp.home();
		main.getMenuHelper().goMenu(menu);
		Activity forward = TestApp.next(main, link);
		assertTrue(forward.isFinishing());
		return TestApp.next(forward, screen);
	}

	/**
	 * Mobile pay's guide screens ask the merchant guide server (the bank stand-in here) and show the
	 * outcome: the error alert, as the answer has none of the hidden result names. The test waits for
	 * it, so that no answer reaches the next test.
	 */
	private static void guide(MenuInfo.MAIN_MENU menu, Class<? extends Activity> screen) throws Exception {
		open(menu, screen);
		TestApp.await(() -> TestApp.dialogText() != null);
	}

	@Test public void certIssue() throws Exception { open(MenuInfo.MAIN_MENU.공인인증센터_인증서발급재발급, ShbCertIssueAgreeActivity.class); }
	@Test public void certWindowIssue() throws Exception { open(MenuInfo.MAIN_MENU.공인인증센터_인증서창구발급재발급, ShbCertWindowIssueActivity.class); }
	@Test public void certManage() throws Exception { through(MenuInfo.MAIN_MENU.공인인증센터_인증서관리, CertManagerListLinkActivity.class, CertManagerListActivity.class); }
	@Test public void certOther() throws Exception { through(MenuInfo.MAIN_MENU.공인인증센터_타행공인인증서등록해제, ShbCertOtherActivity.class, CommonCertListActivity.class); }
	@Test public void certExport() throws Exception { through(MenuInfo.MAIN_MENU.공인인증센터_스마트폰toPC인증서복사, CertExportCertNoLinkActivity.class, CommonCertListActivity.class); }
	@Test public void certImport() throws Exception { through(MenuInfo.MAIN_MENU.공인인증센터_PCto스마트폰인증서복사, SBCertImportLinkActivity.class, CertPrivImportActivity.class); }
	@Test public void certRenew() throws Exception { open(MenuInfo.MAIN_MENU.공인인증센터, ShbCertUpdateActivity.class); }
	/** The login settings take the type picked: the PIN login, with no PIN saved, offers its setup. */
	@Test public void settings() throws Exception {
		SettingLoginActivity settings = open(MenuInfo.MAIN_MENU.간편로그인, SettingLoginActivity.class);
		settings.findViewById(R.id.rbtn간편비밀번호).performClick();
		settings.findViewById(R.id.btn확인).performClick();
		assertTrue(TestApp.dialogText().contains(settings.getString(R.string.setting_로그인설정_alert_간편비밀번호설정)));
	}
	/** From the login settings the smart certificate service is offered. */
	@Test public void settingsSmartCert() throws Exception {
		SettingLoginActivity settings = open(MenuInfo.MAIN_MENU.간편로그인, SettingLoginActivity.class);
		settings.findViewById(R.id.btn스마트인증).performClick();
		assertTrue(TestApp.dialogText().contains(settings.getString(R.string.setting_로그인설정_alert_스마트인증서서비스)));
	}
	@Test public void spayJoin() throws Exception { guide(MenuInfo.MAIN_MENU.신한페이가입, SpayJoinInfoActivity.class); }
	/**
	 * Joining (while the guide loads): 확인 with the terms not yet seen shows the screen's refusal.
	 * Seeing and agreeing can't be reached: the answers lack the hidden result names, so both
	 * screens then show their error alert, whose button closes the screen; the test waits for them.
	 */
	@Test public void spayJoinTermsFirst() throws Exception {
		SpayJoinInfoActivity join = open(MenuInfo.MAIN_MENU.신한페이가입, SpayJoinInfoActivity.class);
		join.findViewById(R.id.가입B).performClick();
		SpayAgreementActivity agree = TestApp.next(join, SpayAgreementActivity.class);
		agree.findViewById(R.id.확인B).performClick();
		assertTrue(TestApp.dialogText().contains(agree.getString(R.string.신한페이가입_약관)));
		TestApp.await(() -> ShadowDialog.getShownDialogs().size() == 3);
	}
	@Test public void spayShop() throws Exception { guide(MenuInfo.MAIN_MENU.신한페이가맹점안내, SpayShopInfoActivity.class); }
	@Test public void spayRelease() throws Exception { guide(MenuInfo.MAIN_MENU.신한페이서비스해지, SpayReleaseInfoActivity.class); }
	@Test public void spayPassword() throws Exception { open(MenuInfo.MAIN_MENU.신한페이비밀번호변경, SpayPaymentPasswordActivity.class); }
}
