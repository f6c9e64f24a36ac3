package com.selrilia.bank.sbank.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.secure.CertSignActivity;
import com.selrilia.bank.sbank.common.usim.USIMSmartCertJoin00Activity;
import com.selrilia.bank.sbank.common.usim.USIMSmartCertJoin20Activity;
import com.selrilia.bank.sbank.common.util.SHBLoadingBarUtil;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The base of the app's screens: its title bar, the forced logout after blacklist processing, the
 * e-signature it starts and takes back, and the balloon menu it shows over the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommonFragmentActivityTest {

	private BaseApplication app;

	@Before
	public void setUp() {
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
	}

	@After
	public void tearDown() {
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
		app.setBlacklistProcessing(false);
	}

	private void logIn() {
		DataSet login = new DataSet("login");
		LogInHelper.setLogInType(login, Login.LOGIN_TYPE.CERT.name());
		app.setLoginInfo(login);
	}

	@Test
	public void screenShowsItsTitleBarAtTheTopOfItsContent() {
		USIMSmartCertJoin00Activity screen = Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup().get();
		ViewGroup content = (ViewGroup) screen.findViewById(ResourceUtil.getResID(screen, "id", "sswf컨텐츠영역L"));
		TopTitleView title = (TopTitleView) screen.findViewById(R.id.mainTitle);
		assertSame(title, content.getChildAt(0));
		assertEquals(screen.getString(R.string.USIM_스마트인증_타이틀),
				((TextView) title.findViewById(R.id.s상단타이틀영역_타이틀T)).getText().toString());

		// a second title call updates the same bar
		screen.setTopTitle("다른 제목");
		assertSame(title, content.getChildAt(0));
		assertEquals("다른 제목", ((TextView) title.findViewById(R.id.s상단타이틀영역_타이틀T)).getText().toString());
	}

	@Test
	public void blacklistProcessingLogsOutWhenTheNextScreenShows() {
		logIn();
		app.setBlacklistProcessing(true);
		Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup();
		assertNull(app.getLoginInfo());
		assertFalse(app.isBlacklistProcessing());
	}

	@Test
	public void signatureScreenIsStartedAndItsOutcomeReachesTheScreen() {
		logIn();
		USIMSmartCertJoin20Activity screen = Robolectric.buildActivity(USIMSmartCertJoin20Activity.class).setup().get();
		DataSet tx = new DataSet("tx");
		tx.setData("이체금액", "10000");
		screen.startSignActivity("이용등록", "D2001", tx, "N", "1", null, null);
		ShadowActivity.IntentForResult sign = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CertSignActivity.class.getName(), sign.intent.getComponent().getClassName());
		assertEquals(37122, sign.requestCode);

		// a signed result: the screen tells the user the registration is done
		ShadowDialog.reset();
		Intent signed = new Intent().putExtra("37122", new DataSet("R_RIBD2001"));
		screen.onActivityResult(37122, Activity.RESULT_OK, signed);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.USIM_이용등록_완료),
				((TextView) done.findViewById(ResourceUtil.getResID(screen, "id", "sswf팝업메시지T"))).getText().toString());

		// a cancelled signature leaves the screen as it is
		ShadowDialog.reset();
		screen.onActivityResult(37122, Activity.RESULT_CANCELED, null);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(!screen.isFinishing());
	}

	/** A loading bar left open by a closed screen comes up anew on the next screen that asks for it. */
	@Test
	public void loadingBarLeftOpenByAClosedScreenShowsOnTheNextScreen() {
		ActivityController<USIMSmartCertJoin00Activity> first = Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup();
		SHBLoadingBarUtil.getInstance().showLoadingBar(first.get());
		Dialog firstBar = ShadowDialog.getLatestDialog();
		first.pause().stop().destroy();

		USIMSmartCertJoin00Activity next = Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup().get();
		SHBLoadingBarUtil.getInstance().showLoadingBar(next);
		assertNotSame(firstBar, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		SHBLoadingBarUtil.getInstance().closeLoadingBar();
	}

	/** The home screen's transfer button opens its balloon menu over the screen, one row per transfer menu. */
	@Test
	public void balloonMenuOpensOverTheScreen() {
		TestApp.started();
		MainActivity main = TestApp.home();
		main.findViewById(R.id.tranferButton).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.mPopupWindow.isShowing());
		ViewGroup balloon = (ViewGroup) ((ViewGroup) main.mPopupWindow.getContentView()).getChildAt(0);
		ListView menus = (ListView) balloon.getChildAt(0);
		assertEquals(5, menus.getAdapter().getCount());
	}
}
