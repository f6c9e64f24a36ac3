package com.selrilia.sbanking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.ServerSideInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Login: a main-menu item that needs it opens the login screen; the certificate login there logs
 * in with the bank's customer and the menu opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class LoginTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void certificateLoginOpensTheChosenMenu() throws Exception {
		MainView main = OldBank.startMain();
		Intent menu = OldBank.loginFrom(main, R.id.main_menu_01);

		assertEquals("com.selrilia.sbanking.intent.action.AA_MENU_VIEW", menu.getAction());
		assertTrue(SBankConnection.isCertificateLoggedIn());
		assertEquals(OldBank.server.bank.customerName, ServerSideInfo.getCustomerName());
		assertEquals("가나은행", ServerSideInfo.getBankName("004"));
	}
}
