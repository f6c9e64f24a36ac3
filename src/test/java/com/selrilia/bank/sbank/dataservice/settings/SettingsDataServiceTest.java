package com.selrilia.bank.sbank.dataservice.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.SBHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.bank.BankServer;

/** The settings requests to the bank (the stand-in echoes the fields a request carries). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingsDataServiceTest {

	private BankServer server;
	private Context context;
	private RequestEvent completed;

	@Before
	public void setUp() throws Exception {
		server = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + server.start(0));
		SBHttpClient.getInstance().clearSession();
		context = Robolectric.buildActivity(Activity.class).create().get();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("sbank.server");
	}

	/** The change of the contact used when a deposit fails sends the contact it is given. */
	@Test
	public void failedDepositContactChangeSendsTheContact() throws Exception {
		DataSet change = new DataSet();
		change.setData("휴대폰번호", "01012345678");
		new SettingsDataService(new DataServiceListener() {
			@Override public Context getContext() { return context; }
			@Override public void onCompleteDataService(RequestEvent event) { completed = event; }
			@Override public void onFailDataService(RequestEvent event) { completed = event; }
		}).SERVICE_입금불능연락처변경(change);
		for (int i = 0; i < 500 && completed == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no reply", completed);
		assertEquals("01012345678", completed.getPaseData().findString("휴대폰번호"));
	}
}
