package com.selrilia.bank.sbank.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.RadioButton;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.setting.SettingCacheCookieActivity;
import com.selrilia.bank.sbank.activity.setting.SettingSecureEditActivity;
import com.selrilia.bank.sbank.activity.transfer.booked.BookedTransferHistoryInquiryActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The developer samples open the keypad display and cache/cookie settings and the booked transfer
 * result inquiry; the common sample's product choice shows that product's panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SamplesTest {

	@Test
	public void samplesOpenTheirSettingAndResultScreens() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());

		TestComActivity com = Robolectric.buildActivity(TestComActivity.class).setup().get();
		com.findViewById(R.id.btnSettingSecurePad).performClick();
		assertFalse(TestApp.next(com, SettingSecureEditActivity.class).isFinishing());
		com.findViewById(R.id.btnCacheCookieClean).performClick();
		assertFalse(TestApp.next(com, SettingCacheCookieActivity.class).isFinishing());
		((RadioButton) com.findViewById(R.id.radio_fund)).setChecked(true);
		assertEquals(View.VISIBLE, com.findViewById(R.id.layout_fund).getVisibility());
		assertEquals(View.GONE, com.findViewById(R.id.layout_deposit).getVisibility());
		com.findViewById(R.id.btnViewController1).performClick();
		assertFalse(TestApp.next(com, com.selrilia.bank.sbank.activity.account.AccountViewControllerActivity.class).isFinishing());

		TestNatiActivity nati = Robolectric.buildActivity(TestNatiActivity.class).setup().get();
		nati.findViewById(R.id.buttonBookedTransferResultInquiry).performClick();
		assertFalse(TestApp.next(nati, BookedTransferHistoryInquiryActivity.class).isFinishing());
	}
}
