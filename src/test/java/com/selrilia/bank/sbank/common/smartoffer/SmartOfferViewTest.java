package com.selrilia.bank.sbank.common.smartoffer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.selrilia.bank.sbank.common.usim.USIMSmartCertJoin00Activity;
import com.selrilia.bank.sbank.dataservice.common.VersionCheckDataService;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import standin.bank.BankServer;

/**
 * The banner view of a screen asks the offer server (the setting sbank.smartoffer.server) for the
 * offers of its display area, as the account list does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SmartOfferViewTest {

	private HttpServer server;
	private BankServer bank;
	private volatile String query;
	private RequestEvent version;
	// the build's own setting (surefire), put back after the test
	private final String offerServer = System.getProperty("sbank.smartoffer.server");

	@Before
	public void setUp() throws Exception {
		Constants.isV3RunningCK = false;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			query = exchange.getRequestURI().getRawQuery();
			byte[] bytes = "{\"status\":\"Fail\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		System.setProperty("sbank.smartoffer.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/offer");
		bank = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + bank.start(0));
	}

	@After
	public void tearDown() {
		server.stop(0);
		bank.stop();
		if (offerServer == null) System.clearProperty("sbank.smartoffer.server");
		else System.setProperty("sbank.smartoffer.server", offerServer);
		System.clearProperty("sbank.server");
		Constants.isV3RunningCK = true;
	}

	@Test
	public void bannerAsksTheOfferServerForItsArea() throws Exception {
		final USIMSmartCertJoin00Activity screen = Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup().get();
		// the version information the start screen keeps (its offer areas' defaults)
		new VersionCheckDataService(new DataServiceListener() {
			@Override public Context getContext() { return screen; }
			@Override public void onCompleteDataService(RequestEvent event) { version = event; }
			@Override public void onFailDataService(RequestEvent event) { version = event; }
		}).requestVersionInfo("S1");
		for (int i = 0; i < 300 && version == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		screen.getShare().setVersionInfo(version.getPaseData());
		SmartOfferView banner = new SmartOfferView(screen);
		banner.requestDp("MAIN01");
		for (int i = 0; i < 300 && query == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull(query);
		assertTrue(query, query.contains("dp=MAIN01"));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
