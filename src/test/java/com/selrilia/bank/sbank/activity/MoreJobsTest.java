package com.selrilia.bank.sbank.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.selrilia.bank.sbank.activity.atm.AtmMainActivity;
import com.selrilia.bank.sbank.activity.common.MobileTalkActivity;
import com.selrilia.bank.sbank.activity.event.EventMintActivity;
import com.selrilia.bank.sbank.activity.npay.NPayAccountActivity;
import com.selrilia.bank.sbank.activity.npay.NPayPaymentActivity;
import com.selrilia.bank.sbank.activity.shealth.StepCountReporter;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;

import org.junit.Test;
import sdk.HealthStore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Screens the web pages and plug-ins open: consultation talk, branch and ATM search, the event
 * page, the portal-pay account link and the day's step count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MoreJobsTest {

	@Test
	public void talkAsksTheBankForItsSessionThenOpensTheTalkPage() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());
		final MobileTalkActivity talk = Robolectric.buildActivity(MobileTalkActivity.class).setup().get();
		TestApp.await(() -> shadowOf((WebView) talk.findViewById(R.id.webView)).getLastLoadedUrl() != null);
	}

	@Test
	public void branchSearchAsksTheBankAndShowsWhatItFound() throws Exception {
		TestApp.bank();
		TestApp.started();
		final AtmMainActivity atm = Robolectric.buildActivity(AtmMainActivity.class).setup().get();
		TestApp.await(() -> atm.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void eventPageOpensAfterTheJoinCheck() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());
		final EventMintActivity event = Robolectric.buildActivity(EventMintActivity.class).setup().get();
		TestApp.await(() -> shadowOf((WebView) event.findViewById(R.id.eventWebView)).getLastLoadedUrl() != null);
	}

	@Test
	public void portalPayLinkGoesOnToTheAccountsUnderACertificateLogin() throws Exception {
		TestApp.certLogIn(TestApp.started());
		NPayPaymentActivity pay = Robolectric.buildActivity(NPayPaymentActivity.class).setup().get();
		pay.findViewById(R.id.계좌등록B).performClick();
		assertEquals(NPayAccountActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stepCountAsksTheHealthStoreForTheDay() throws Exception {
		TestApp.started();
		MobileTalkActivity host = Robolectric.buildActivity(MobileTalkActivity.class).get();
		final int[] answered = { 0 };
		new StepCountReporter(new HealthStore(host), host).readDailyData(new StepCountReporter.DailyDataCallback() {
			@Override
			public void onDailyDataRetrieved(int stepCount, int numberOfDays, int heartMeterCount) {
				answered[0] = 1;
			}

			@Override
			public void onErrorRetrieved(int errno) {
				answered[0] = 2;
			}
		}, System.currentTimeMillis() - 86400000L, "");
		TestApp.await(() -> answered[0] != 0);
	}
}
