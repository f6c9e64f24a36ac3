package com.selrilia.bank.sbank.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.hybrid.HybridCommonActivity;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.activity.main.MainBankFragment;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.login.LoginActivity;
import com.selrilia.bank.sbank.common.login.pin.PinSetting00Activity;
import com.selrilia.bank.sbank.common.spinpad.SpinpadJoinStep00Activity;
import com.selrilia.bank.sbank.common.usim.USIMSmartCertJoin00Activity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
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

/**
 * Menu navigation: the menu data the app holds (as the menu file's parser makes it) names for each
 * menu id its screen, hybrid page and login; goMenu opens it, logging in first where needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MenuHelperTest {

	private static final String MENU = "<menu>"
			+ "<간편비밀번호로그인설정 android=\"" + PinSetting00Activity.class.getName() + "\"/>"
			+ "<간편로그인_서비스가입 android=\"" + SpinpadJoinStep00Activity.class.getName() + "\" login=\"CERT\"/>"
			+ "<조회 url=\"/inquiry/main.html\"/>"
			+ "<상품상세안내연동 url=\"/product/detail.html\"/>"
			+ "</menu>";

	private BaseApplication app;

	@Before
	public void setUp() throws Exception {
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
		DataSet menu = new XMLDataParser().parse(MENU);
		app.getMenuInfoLoader().reloadDataSet(menu);
	}

	@After
	public void tearDown() {
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
	}

	private USIMSmartCertJoin00Activity screen() {
		return Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup().get();
	}

	@Test
	public void goMenuOpensTheScreenItsEntryNames() {
		USIMSmartCertJoin00Activity screen = screen();
		DataSet param = new DataSet("param");
		param.setData("from", "test");
		screen.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.간편비밀번호로그인설정, param);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(PinSetting00Activity.class.getName(), next.getComponent().getClassName());
		PinSetting00Activity pin = Robolectric.buildActivity(PinSetting00Activity.class, next).setup().get();
		assertEquals("test", pin.mParams.findString("from"));
		assertEquals(MenuInfo.MAIN_MENU.간편비밀번호로그인설정.mMenuId, app.getCurrentMenuId().getSubList().isEmpty() ? null
				: app.getCurrentMenuId().getSubList().get(0).getString());
	}

	@Test
	public void menuNeedingALoginOpensTheLoginFirst() {
		USIMSmartCertJoin00Activity screen = screen();
		screen.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.간편로그인_서비스가입);
		ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(Login.LOGIN_TYPE.CERT.name(), LogInHelper.getReqLogInType(login.intent));

		DataSet certLogin = new DataSet("login");
		LogInHelper.setLogInType(certLogin, Login.LOGIN_TYPE.CERT.name());
		app.setLoginInfo(certLogin);
		screen.onActivityResult(login.requestCode, Activity.RESULT_OK, null);
		assertEquals(SpinpadJoinStep00Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void entryWithoutAScreenClassOpensItsHybridPageAndAnUnknownMenuIsReported() {
		USIMSmartCertJoin00Activity screen = screen();
		screen.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.조회);
		Intent hybrid = shadowOf(screen).getNextStartedActivity();
		assertEquals(HybridCommonActivity.class.getName(), hybrid.getComponent().getClassName());
		assertTrue(app.getGlobalDataSet(HybridCommonActivity.class).toString().contains("/inquiry/main.html"));

		ShadowDialog.reset();
		screen.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.공인인증센터);
		assertNull(shadowOf(screen).getNextStartedActivity());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.err_메뉴정보없음),
				((TextView) alert.findViewById(ResourceUtil.getResID(screen, "id", "sswf팝업메시지T"))).getText().toString());
	}

	@Test
	public void productBannerOpensTheProductPageWithItsCategoryAndItem() {
		USIMSmartCertJoin00Activity screen = screen();
		// a banner of the bank's answer, under the names the home screen reads (type: MainActivity.goBanner;
		// category and item: MainBankFragment's event list, its table's values put in)
		String category = MainBankFragment.decode(14, 77, 49313), item = MainBankFragment.decode(1019, 77, 49313);
		DataSet banner = new DataSet("banner");
		banner.setData(MainActivity.decodeString(6447, 995, MainActivity.encodedStrings[81]), String.valueOf(MenuHelper.LINK_PRODUCT));
		banner.setData(category, "예금");
		banner.setData(item, "P1234");
		screen.getMenuHelper().goLink(new MenuHelper.LinkStatus(banner));

		assertEquals(HybridCommonActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		DataSet page = app.getGlobalDataSet(HybridCommonActivity.class);
		assertTrue(page.toString().contains("/product/detail.html"));
		assertEquals("예금", page.findString(category));
		assertEquals("P1234", page.findString(item));
	}
}
