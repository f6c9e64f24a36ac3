package com.selrilia.bank.sbank.orchestra.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.MyCarInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's Application, as the manifest starts it: its start hooks and the server date it
 * hands to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

	private BaseApplication app;
	private boolean develop;
	private boolean checkup;

	@Before
	public void setUp() {
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		develop = Constants.isDevelop;
		checkup = Constants.isCheckup;
	}

	@After
	public void tearDown() {
		Constants.isDevelop = develop;
		Constants.isCheckup = checkup;
	}

	@Test
	public void theDeveloperSettingsTakeEffectAtTheNextStartAndCheckupOnlyWithTheDeveloperServer() {
		assertSame(app, BaseApplication.getBaseApplication());

		app.setDev(false, true);
		assertTrue("only the next start reads the settings", Constants.isDevelop);
		app.initSWF();
		assertFalse(Constants.isDevelop);
		assertFalse("the production server has no check-up environment", Constants.isCheckup);

		app.setDev(true, true);
		app.initSWF();
		assertTrue(Constants.isDevelop);
		assertTrue(Constants.isCheckup);
	}

	@Test
	public void theServerDateFallsBackToTheLocalDateAndAReplyWithoutOneKeepsIt() {
		assertEquals("", BaseApplication.getServerDate());
		String today = app.getToday();
		assertFalse(today.isEmpty());
		assertEquals(today, BaseApplication.getServerDate());

		app.setServerDate(new DataSet("R_RIBD0010"));
		app.setServerDate(null);
		app.setServerTime(new DataSet("R_RIBD0010"));
		assertEquals(today, BaseApplication.getServerDate());
		assertEquals("", app.getServerTime());
	}

	@Test
	public void aLogoutWithNoListenerStillForgetsTheCertificatePasswordAndTheLogin() {
		MyCarInfo.getInstance().setCertPw("pw".getBytes());
		MyCarInfo.getInstance().setJuminNo("8001011234567");
		MyCarInfo.getInstance().setLoginInfo(new DataSet("login"));

		app.onLogoutComplete();
		assertNull(MyCarInfo.getInstance().getCertPw());
		assertNull(MyCarInfo.getInstance().getJuminNo());
		assertNull(MyCarInfo.getInstance().getLoginInfo());
	}
}
