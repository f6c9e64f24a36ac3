package com.selrilia.sswf.core.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.dataservice.SBBizCertSignDataService;
import com.selrilia.sswf.common.dataservice.SBBizLoginDataService;
import com.selrilia.sswf.common.dataservice.SBCertSignDataService;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.common.dataservice.SBUpdateDataService;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.SBHttpClient;
import com.selrilia.sswf.module.sso.SSOLinker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.bank.BankServer;

/**
 * Bank requests go from a DataService through SBHttpClient to the bank stand-in, come back parsed
 * and pass ErrorManager before they reach the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private BankServer server;
	private Listener listener;

	static class Listener implements DataServiceListener {
		final Context context;
		RequestEvent completed;
		RequestEvent failed;

		Listener(Context context) {
			this.context = context;
		}

		@Override public Context getContext() { return context; }
		@Override public void onCompleteDataService(RequestEvent event) { completed = event; }
		@Override public void onFailDataService(RequestEvent event) { failed = event; }

		void reset() { completed = null; failed = null; }
	}

	@Before
	public void setUp() throws Exception {
		server = new BankServer();
		int port = server.start(0);
		System.setProperty("sbank.server", "http://127.0.0.1:" + port);
		SBHttpClient.getInstance().clearSession();
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		listener = new Listener(activity);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("sbank.server");
	}

	private void await() throws InterruptedException {
		for (int i = 0; i < 500 && listener.completed == null && listener.failed == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serviceRequestComesBackParsedToItsListener() throws Exception {
		DataSet input = new DataSet("D0010");
		input.setData("계좌번호", "110-123-456789");
		new DataService(listener).requestData(SBConst.getURL("/common/smt/jsp/callSmtService.jsp"), null, input, 7);
		await();

		assertNotNull("no reply", listener.completed);
		assertEquals(7, listener.completed.getTag());
		DataSet reply = listener.completed.getPaseData();
		assertEquals("R_RIBD0010", reply.getKey());
		assertEquals("D0010", reply.findString("COM_SVC_CODE"));
		assertEquals("110-123-456789", reply.findString("계좌번호"));
		assertEquals("03", reply.findString("COM_SUBCHN_KBN"));
	}

	@Test
	public void errorRootsReachTheListenerAsFailures() throws Exception {
		// WARNING 0016: no session
		new SBLoginDataService(listener).reqKeepSession();
		await();
		assertNotNull(listener.failed);
		assertEquals(RequestEvent.REQ_CD_NO_SESSION, listener.failed.getCode());
		assertTrue(listener.failed.getMessage().startsWith("세션이 종료되었습니다."));

		// JSTAR_ERROR: a message the server cannot read; its lines are joined
		listener.reset();
		new DataService(listener).requesString(SBConst.getURL("/common/smt/jsp/callSmtService.jsp"), "X", "<S_RIBX", 3, true);
		await();
		assertNotNull(listener.failed);
		assertEquals(RequestEvent.REQ_CD_SVR_ERR, listener.failed.getCode());
		assertTrue(listener.failed.getMessage().startsWith("요청 전문의 형식이 올바르지 않습니다.\n"));
	}

	@Test
	public void loginOpensTheSessionTheNextRequestsRideOn() throws Exception {
		DataSet login = new DataSet("H1001");
		login.setData("사용자ID", "tester");
		new SBLoginDataService(listener).requestIDPWDLogin(login);
		await();
		assertNotNull(listener.completed);
		assertEquals(SBLoginDataService.TAG_LOGIN, listener.completed.getTag());
		assertEquals(9, listener.completed.getPaseData().findString("고객번호").length());

		listener.reset();
		new SBLoginDataService(listener).reqKeepSession();
		await();
		assertNotNull(listener.completed);
		assertEquals(SBLoginDataService.TAG_KEEP, listener.completed.getTag());
	}

	@Test
	public void codeGuardedRequestWaitsForItsTokenThenGoesOut() throws Exception {
		SBHttpClient.setContext(listener.getContext().getApplicationContext());
		DataSet handler = new DataSet();
		handler.setData("useCodeGuard", "true");
		handler.setData("codeGuardName", "이체");
		new DataService(listener).requestData(SBConst.getURL("/common/smt/jsp/callSmtService.jsp"), handler,
				new DataSet("D2011"), 5);
		await();
		assertNotNull(listener.completed);
		assertEquals("R_RIBD2011", listener.completed.getPaseData().getKey());
	}

	@Test
	public void storedPasswordSigningSendsItsCodeGuard() throws Exception {
		SBHttpClient.setContext(listener.getContext().getApplicationContext());
		DataSet guard = new DataSet();
		guard.setData("useCodeGuard", "true");
		guard.setData("codeGuardName", "이체");
		new SBCertSignDataService(listener).requestStoredCertSign("/common/smt/jsp/callSmtService.jsp", new DataSet("D2001"),
				"pw", "이체", new String[] { "signCert.der", "signPri.key" }, guard, "key");
		await();
		listener.reset();
		await();
		assertEquals("이체", listener.completed.getPaseData().findString("codeGuardName"));
	}

	@Test
	public void codeGuardedRequestsInARowEachGetTheirReply() throws Exception {
		SBHttpClient.setContext(listener.getContext().getApplicationContext());
		Listener second = new Listener(listener.getContext());
		DataSet handler = new DataSet();
		handler.setData("useCodeGuard", "true");
		handler.setData("codeGuardName", "이체");
		new DataService(listener).requestData(SBConst.getURL("/common/smt/jsp/callSmtService.jsp"), handler,
				new DataSet("D2011"), 5);
		new DataService(second).requestData(SBConst.getURL("/common/smt/jsp/callSmtService.jsp"), handler,
				new DataSet("D0010"), 6);
		for (int i = 0; i < 500 && (listener.completed == null || second.completed == null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("first request got no reply", listener.completed);
		assertEquals("R_RIBD2011", listener.completed.getPaseData().getKey());
		assertEquals("R_RIBD0010", second.completed.getPaseData().getKey());
	}

	@Test
	public void codeGuardedRequestsNotInTurnEachGetTheirReply() throws Exception {
		SBHttpClient.setContext(listener.getContext().getApplicationContext());
		Listener second = new Listener(listener.getContext());
		DataSet handler = new DataSet();
		handler.setData("useCodeGuard", "true");
		handler.setData("codeGuardName", "이체");
		DataService first = new DataService(listener);
		first.setSingleTask(false);
		DataService next = new DataService(second);
		next.setSingleTask(false);
		first.requestData(SBConst.getURL("/common/smt/jsp/callSmtService.jsp"), handler, new DataSet("D2011"), 5);
		next.requestData(SBConst.getURL("/common/smt/jsp/callSmtService.jsp"), handler, new DataSet("D0010"), 6);
		for (int i = 0; i < 500 && (listener.completed == null || second.completed == null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("first request got no reply", listener.completed);
		assertEquals("R_RIBD2011", listener.completed.getPaseData().getKey());
		assertEquals("R_RIBD0010", second.completed.getPaseData().getKey());
	}

	@Test
	public void bizCertLoginThatCannotSignFails() throws Exception {
		DataSet login = new DataSet("인증서로그인정보");
		login.setData("인증서비밀번호", "pw");
		new SBBizLoginDataService(listener).requestCertLogin(login, new String[] { "signCert.der", "signPri.key" }, null);
		await();
		assertNotNull("no failure", listener.failed);
		assertEquals(SBBizLoginDataService.TAG_CERT_LOGIN, listener.failed.getTag());
	}

	@Test
	public void bizCertSignThatCannotSignFailsAndDropsThePassword() throws Exception {
		DataSet sign = new DataSet();
		sign.setData("인증서비밀번호", "pw");
		sign.setData("전자서명문", "이체");
		new SBBizCertSignDataService(listener).requestCertSign(sign, new String[] { "signCert.der", "signPri.key" });
		await();
		assertNotNull("no failure", listener.failed);
		assertEquals(SBBizCertSignDataService.TAG_REQ_CERT_SIGN, listener.failed.getTag());
		assertNull(sign.getString("인증서비밀번호"));
	}

	@Test
	public void updateCheckComparesTheServerVersionsWithTheClient() throws Exception {
		DataSet app = new DataSet();
		app.setData("app_id", "com.selrilia.sbanking");
		new SBUpdateDataService(listener).reqUpdate(app, "0.9");
		await();
		DataSet older = listener.completed.getPaseData();
		assertEquals("Y", older.findString("강제여부"));
		assertEquals("market://details?id=com.selrilia.sbanking", older.findString("다운로드URL"));

		listener.reset();
		app = new DataSet();
		app.setData("app_id", "com.selrilia.sbanking");
		new SBUpdateDataService(listener).reqUpdate(app, "1.0.1");
		await();
		assertEquals("", listener.completed.getPaseData().findString("강제여부"));
	}

	@Test
	public void ssoLinkIsTakenOnlyWhileFreshAndAutoLoginAsksTheBank() throws Exception {
		SSOLinker sso = new SSOLinker(listener);
		long now = System.currentTimeMillis();
		assertTrue(sso.checkSSO(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://SHBSSO?syncResult=Y&syncTime=" + now + "&ssoSid=abc"))));
		assertFalse("older than 9 s", sso.checkSSO(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://SHBSSO?syncResult=Y&syncTime=" + (now - 10000) + "&ssoSid=abc"))));
		assertFalse(sso.checkSSO(new Intent(Intent.ACTION_VIEW, Uri.parse("http://SHBSSO?syncTime=" + now))));

		DataSet auto = new DataSet();
		auto.setData("ssoSid", "unknown");
		sso.requestSSOAuto(auto);
		await();
		assertEquals("N", listener.completed.getPaseData().findString("syncResult"));
	}

	@Test
	public void downloadIsSavedIntoAFolderNotMadeYet() throws Exception {
		SBHttpClient.setContext(listener.getContext().getApplicationContext());
		File folder = new File(temp.getRoot(), "img/banner");
		new DataService(listener).requestFileDownload(SBConst.getURL("/biz/login/jsp/serverTime.jsp"), folder.getPath(), null, 4);
		await();
		assertNotNull("download failed", listener.completed);
		assertEquals(folder, ((File) listener.completed.getReceiveData()).getParentFile());
	}

	@Test
	public void unreachableServerIsAnIoFailure() throws Exception {
		server.stop();
		new DataService(listener).requestData(SBConst.getURL("/common/smt/jsp/callSmtService.jsp"), null, new DataSet("D0010"), 1);
		await();
		assertNotNull(listener.failed);
		assertEquals(RequestEvent.REQ_CD_FAIL_IO, listener.failed.getCode());
	}
}
