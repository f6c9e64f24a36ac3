package com.selrilia.bank.sbank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.selrilia.bank.sbank.activity.atm.AtmAgreementActivity;
import com.selrilia.bank.sbank.activity.atm.AtmMainActivity;
import com.selrilia.bank.sbank.activity.common.MobileTalkActivity;
import com.selrilia.bank.sbank.activity.common.RoughMapActivity;
import com.selrilia.bank.sbank.activity.event.EventAgreeMarketingActivity;
import com.selrilia.bank.sbank.activity.event.EventMintActivity;
import com.selrilia.bank.sbank.activity.npay.NPayAccountActivity;
import com.selrilia.bank.sbank.activity.npay.NPayPaymentActivity;
import com.selrilia.bank.sbank.activity.shealth.StepCountReporter;
import com.selrilia.bank.sbank.dataservice.atm.AtmFindService;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.net.URI;

import ktmap.android.map.KMap;

import org.junit.Test;
import com.samsung.android.sdk.healthdata.HealthStore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Screens the web pages and plug-ins open: consultation talk, branch and ATM search, the event
 * page, the portal-pay account link and the day's step count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PluginScreensTest {

	/** host:port of the mobile web server, as the test's server setting names it */
	private static String webServer() {
		return URI.create(System.getProperty("sbank.server")).getAuthority();
	}

	@Test
	public void talkOpensItsPageOnTheWebServerForThisDevice() throws Exception {
		TestApp.bank();
		BaseApplication app = TestApp.started();
		TestApp.certLogIn(app);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e71b04d86");
		final MobileTalkActivity talk = Robolectric.buildActivity(MobileTalkActivity.class).setup().get();
		final WebView page = (WebView) talk.findViewById(R.id.webView);
		TestApp.await(() -> shadowOf(page).getLastLoadedUrl() != null);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.contains(webServer()));
		assertTrue(url, url.contains("5f3a9c2e71b04d86"));
	}

	private static DataSet branch(String name, String latitude, String longitude) {
		// the names the rough-map screen reads a place by (name, latitude, longitude)
		DataSet place = new DataSet("place");
		place.setData(RoughMapActivity.decodeString(6, 30, 18), name);
		place.setData(RoughMapActivity.decodeString(6, 13, 8), latitude);
		place.setData(RoughMapActivity.decodeString(5, 40, 8), longitude);
		return place;
	}

	@Test
	public void branchSearchMarksTheBranchesFoundAndATapOpensTheRoughMapOfOne() throws Exception {
		TestApp.bank();
		TestApp.started();
		final AtmMainActivity atm = Robolectric.buildActivity(AtmMainActivity.class).setup().get();
		// the stand-in answers the search with the request's own fields: no branch
		TestApp.await(() -> atm.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);

		// the bank's answer with two branches (the stand-in can't name places: their names are hidden)
		DataSet answer = new DataSet("answer");
		answer.addData(branch("역삼역", "37.5006", "127.0364"));
		answer.addData(branch("종로", "37.5704", "126.9921"));
		RequestEvent found = new RequestEvent();
		found.setTag(AtmFindService.REQ_영업점검색);
		found.setPaseData(answer);
		atm.onCompleteDataService(found);
		assertEquals(View.GONE, atm.findViewById(R.id.emptyLayout).getVisibility());

		// the map is centred on the first branch: a tap on the centre opens its rough map
		KMap map = (KMap) atm.findViewById(R.id.atmMap);
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f - 4, 0));
		Intent rough = shadowOf(atm).getNextStartedActivity();
		assertEquals(RoughMapActivity.class.getName(), rough.getComponent().getClassName());
		assertEquals("역삼역", ((DataSet) rough.getSerializableExtra(RoughMapActivity.KEY_MAP_DETA)).findString(RoughMapActivity.decodeString(6, 30, 18)));
	}

	@Test
	public void atmAgreementOpensTheSearchOnceTheLocationTermsAreSeenAndAgreed() throws Exception {
		TestApp.bank();
		TestApp.started();
		AtmAgreementActivity agree = Robolectric.buildActivity(AtmAgreementActivity.class).setup().get();
		// the location consent it asks first (its 확인), then the terms page (its 확인 closes it)
		ShadowDialog.getLatestDialog().findViewById(R.id.sswf팝업확인B).performClick();
		agree.findViewById(R.id.위치정보이용약관보기B).performClick();
		TestApp.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.확인B).performClick();
		agree.findViewById(R.id.동의함B).performClick();
		agree.findViewById(R.id.확인B).performClick();
		assertEquals(AtmMainActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eventPageOpensOnTheWebServer() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());
		EventMintActivity event = Robolectric.buildActivity(EventMintActivity.class).setup().get();
		String url = shadowOf((WebView) event.findViewById(R.id.eventWebView)).getLastLoadedUrl();
		assertTrue(url, url.contains(webServer()));
	}

	@Test
	public void eventMarketingConsentOpensItsPageOnTheWebServer() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started());
		EventAgreeMarketingActivity agree = Robolectric.buildActivity(EventAgreeMarketingActivity.class).setup().get();
		// the consent page is loaded once the bank answers the user info request
		final WebView page = (WebView) agree.findViewById(R.id.eventWebView);
		TestApp.await(() -> shadowOf(page).getLastLoadedUrl() != null);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.contains(webServer()));
	}

	@Test
	public void portalPayLinkGoesOnToTheAccountsUnderACertificateLogin() throws Exception {
		TestApp.certLogIn(TestApp.started());
		NPayPaymentActivity pay = Robolectric.buildActivity(NPayPaymentActivity.class).setup().get();
		pay.findViewById(R.id.계좌등록B).performClick();
		assertEquals(NPayAccountActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stepCountReportsItsFailureWhenNoHealthAppRunsTheQuery() throws Exception {
		TestApp.started();
		MobileTalkActivity host = Robolectric.buildActivity(MobileTalkActivity.class).get();
		final int[] answered = { 0 };
		new StepCountReporter(new HealthStore(host), host).readDailyData(new StepCountReporter.DailyDataCallback() {
			@Override
			public void onDailyDataRetrieved(int stepCount, int numberOfDays, int heartMeterCount) {
				answered[0] = -1;
			}

			@Override
			public void onErrorRetrieved(int errno) {
				answered[0] = errno;
			}
		}, System.currentTimeMillis() - 86400000L, "");
		// the reporter's own code for a query it could not hand over
		assertEquals(14, answered[0]);
	}
}
