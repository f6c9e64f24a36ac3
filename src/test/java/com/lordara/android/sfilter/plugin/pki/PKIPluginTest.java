package com.lordara.android.sfilter.plugin.pki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;

import com.lordara.android.sfilter.SHTTPTestServer;
import com.lordara.android.sfilter.client.SHTTPApplication;
import com.lordara.android.sfilter.client.SHTTPClientProxy;
import com.lordara.android.sfilter.client.SHTTPClientProxyConfig;
import com.lordara.android.sfilter.client.SHTTPCommunicator;
import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PKIUIBridgeService;
import com.lordara.android.sfilter.plugin.sign.SignPlugin;
import com.lordara.core.crypto.INIHandlerKeyPair;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.ca.CmpCaServer;

/**
 * A request of a PKI URL (after the handshake named it): the PKI plugin of the proxy holds it and
 * starts the PKI activity, whose page lists the certificates of the store on external storage;
 * the activity's result releases the request. The plugins are added as the app adds them at its
 * start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PKIPluginTest.PKIApp.class)
public class PKIPluginTest {

	/** An application of one bank host with the PKI and signing plugins. */
	public static class PKIApp extends SHTTPApplication {
		static SHTTPTestServer server;

		@Override
		public SHTTPClientProxyConfig[] getProxysConfig() {
			try {
				if (server == null)
					server = new SHTTPTestServer();
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			return new SHTTPClientProxyConfig[] { new SHTTPClientProxyConfig(server.host) };
		}

		@Override
		public void onCreatedProxy(SHTTPClientProxy proxy) {
			proxy.getPluginManager().addPlugin(new PKIPlugin());
			proxy.getPluginManager().addPlugin(new SignPlugin());
			proxy.getPluginManager().setParam("PKIActivityClass", PKIBasicActivity.class);
		}

		@Override
		protected boolean isAcceptProxy() {
			return false;
		}
	}

	SHTTPTestServer server;
	PKIApp app;
	KeyPair keys;
	X509Certificate cert;

	@Before
	public void setUp() throws Exception {
		app = (PKIApp) RuntimeEnvironment.getApplication();
		server = PKIApp.server;
		server.reset();
		server.handshake = "Sequence=7&PublicPKIUse=1&CertReqURLCompareMode=0&CertReqURLList=%2Fbank%2Flogin.jsp";
		server.policy = "CertPolicyMode=0&CertInitMode=1";
		CertCache.clearCache();
		// the plug-in's own password fields: an app's PKI screen (NFilterPKIActivity) sets its keypad
		// fields for the process, and an earlier test may have started one
		PasswordTextCreator.setCreator(new PasswordTextCreator() {
		});

		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		keys = g.generateKeyPair();
		cert = selfSigned(keys, "CN=Hong Gildong,O=Test Bank,C=KR");
		// a certificate of the store's PPKI layout: <ext>/PPKI/Lordara/<issuer CN>/USER/<subject DN>/
		File dir = new File(CertUtil.getNPKIParentPath() + "/PPKI/Lordara/Hong Gildong/USER/cn=Hong Gildong");
		dir.mkdirs();
		write(new File(dir, "signCert.der"), cert.getEncoded());
		write(new File(dir, "signPri.key"), new byte[] { 0x30, 0x03, 0x02, 0x01, 0x00 });
	}

	static void write(File f, byte[] data) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
	}

	static X509Certificate selfSigned(KeyPair keys, String dn) throws Exception {
		V3TBSCertificateGenerator g = new V3TBSCertificateGenerator();
		g.setSerialNumber(new ASN1Integer(BigInteger.valueOf(System.nanoTime())));
		g.setIssuer(new X500Name(dn));
		g.setSubject(new X500Name(dn));
		g.setStartDate(new Time(new Date(System.currentTimeMillis() - 60000L)));
		g.setEndDate(new Time(new Date(System.currentTimeMillis() + 86400000L)));
		g.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
		AlgorithmIdentifier alg = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11"), DERNull.INSTANCE);
		g.setSignature(alg);
		TBSCertificate tbs = g.generateTBSCertificate();
		Signature sig = Signature.getInstance("SHA256withRSA");
		sig.initSign(keys.getPrivate());
		sig.update(tbs.getEncoded("DER"));
		Certificate c = Certificate.getInstance(new DERSequence(new ASN1Encodable[] { tbs, alg, new DERBitString(sig.sign()) }));
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new java.io.ByteArrayInputStream(c.getEncoded("DER")));
	}

	static class Result implements SHTTPResponseHandler {
		HttpResponse response;
		Throwable error;
		volatile boolean done;

		public void handleResponse(HttpRequest request, HttpResponse res) {
			response = res;
			done = true;
		}

		public void handleError(HttpRequest request, Throwable e) {
			error = e;
			done = true;
		}
	}

	Result sendLogin() throws Exception {
		HttpPost post = new HttpPost("/bank/login.jsp");
		StringEntity entity = new StringEntity("id=hong", "euc-kr");
		entity.setContentType("application/x-www-form-urlencoded; charset=euc-kr");
		post.setEntity(entity);
		Result result = new Result();
		assertTrue(new SHTTPCommunicator(app).execute(server.host, post, result));
		return result;
	}

	/** The PKI activity the plugin starts for the held request, on screen. */
	ActivityController<PKIBasicActivity> startedPKIActivity() throws Exception {
		Intent started = null;
		long end = System.currentTimeMillis() + 10000;
		while (started == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			started = shadowOf(app).getNextStartedActivity();
			Thread.sleep(10);
		}
		assertNotNull("the PKI activity was not started", started);
		assertEquals(PKIBasicActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(PKIBasicActivity.class, started).setup();
	}

	static PKIUIBridgeService.PKIBridgeJS bridge(PKIBasicActivity activity) {
		WebView webView = activity.cmp.getWebView();
		return (PKIUIBridgeService.PKIBridgeJS) shadowOf(webView).getJavascriptInterface("SFilterPKI");
	}

	static void await(Result result) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!result.done && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue("no answer from the proxy", result.done);
	}

	@Test
	public void heldRequestShowsTheStoreAndEndsWhenTheUserCancels() throws Exception {
		Result result = sendLogin();
		ActivityController<PKIBasicActivity> controller = startedPKIActivity();
		PKIUIBridgeService.PKIBridgeJS js = bridge(controller.get());

		assertEquals(1, js.getCertNum());
		js.selectCertNoTry(0);
		js.tryLoadTokenToSelectedEntry("wrong-password");
		ShadowLooper.idleMainLooper();
		assertEquals("암호 입력 오류", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		js.cancelActivity();
		controller.pause().stop().destroy();
		await(result);

		assertEquals(999, result.response.getStatusLine().getStatusCode());
		assertEquals("Abort", result.response.getFirstHeader("SHTTPLocalEvent").getValue());
		assertFalse(server.paths.contains("/bank/login.jsp"));
	}


	/** The held request after the user loads the certificate with its password (the page's tokenConfirm). */
	Result loginWithTheCertificate() throws Exception {
		write(new File(CertUtil.getNPKIParentPath() + "/PPKI/Lordara/Hong Gildong/USER/cn=Hong Gildong/signPri.key"),
				INIHandlerKeyPair.getEncryptedPrivateKey(keys.getPrivate(), "pw12!@ab".toCharArray()));
		Result result = sendLogin();
		ActivityController<PKIBasicActivity> controller = startedPKIActivity();
		PKIUIBridgeService.PKIBridgeJS js = bridge(controller.get());
		js.selectCertNoTry(0);
		js.tryLoadTokenToSelectedEntry("pw12!@ab");
		js.finishActivity(); // what the page's tokenConfirm() calls
		controller.pause().stop().destroy();
		await(result);
		return result;
	}

	@Test
	public void heldRequestGoesToTheServerSignedByTheLoadedCertificate() throws Exception {
		Result result = loginWithTheCertificate();

		assertEquals(200, result.response.getStatusLine().getStatusCode());
		String body = server.bodies.get(server.paths.indexOf("/bank/login.jsp"));
		assertTrue(body.startsWith("id=hong&"));
		// the session's sequence (7), signed with the certificate's key
		String auth = java.net.URLDecoder.decode(body.split("_shttp_client_auth_info_=")[1].split("&")[0], "ISO-8859-1");
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initVerify(cert.getPublicKey());
		sig.update("7".getBytes());
		assertTrue(sig.verify(java.util.Base64.getDecoder().decode(auth)));
	}

	@Test
	public void signatureStopReachesTheCaller() throws Exception {
		server.policy = "CertPolicyMode=0&CertInitMode=1&SignatureMode=1&SignatureFormat=*";
		Result result = loginWithTheCertificate();

		assertEquals(999, result.response.getStatusLine().getStatusCode());
		assertTrue(result.response.getStatusLine().getReasonPhrase().startsWith("Sign failed"));
		assertFalse(server.paths.contains("/bank/login.jsp"));
	}

	/** The PKI activity a plugin command starts, on screen. */
	ActivityController<PKIBasicActivity> commandPKIActivity(Intent command) throws Exception {
		assertTrue(new SHTTPCommunicator(app).executePlugin(server.host, PKIPlugin.PLUGIN_NAME, command));
		return startedPKIActivity();
	}

	@Test
	public void exportCommandOpensTheExportPage() throws Exception {
		ActivityController<PKIBasicActivity> controller = commandPKIActivity(
				new Intent().putExtra("Param", "CertManager-ExportCert"));
		assertEquals("file:///android_asset/sfilter_pkiui/certMan_exportCert_step1.html",
				shadowOf(controller.get().cmp.getWebView()).getLastLoadedUrl());
	}

	@Test
	public void unknownCommandOpensThePageThatReportsIt() throws Exception {
		ActivityController<PKIBasicActivity> controller = commandPKIActivity(new Intent().putExtra("Param", "ImportCert"));
		String page = shadowOf(controller.get().cmp.getWebView()).getLastLoadData().data;
		assertTrue(page, page.contains("알수 없는 서비스(ImportCert)"));
	}

	@Test
	public void certificateManagerDeletesTheChosenCertificate() throws Exception {
		ActivityController<PKIBasicActivity> controller = commandPKIActivity(new Intent().putExtra("Param", "CertManager"));
		PKIUIBridgeService.PKIBridgeJS js = bridge(controller.get());
		js.selectCertNoTry(0);
		assertTrue(js.removeCert());
		js.loadCertEntries();
		assertEquals(0, js.getCertNum());
		assertFalse(new File(CertUtil.getNPKIParentPath() + "/PPKI/Lordara/Hong Gildong/USER/cn=Hong Gildong").exists());
	}

	@Test
	public void activityKeepsTheDefaultMinimumPasswordSize() throws Exception {
		ActivityController<PKIBasicActivity> controller = commandPKIActivity(new Intent().putExtra("Param", "CertManager"));
		assertEquals("8", controller.get().getProperty(PKIBasicActivity.PASSWORD_CHECK_MINSIZE));
		assertEquals("true", controller.get().getProperty(PKIBasicActivity.PASSWORD_CHECK_CHARACTER));
	}

	@Test
	public void passwordChangeRefusesANewPasswordOfDigitsOnly() throws Exception {
		ActivityController<PKIBasicActivity> controller = commandPKIActivity(new Intent().putExtra("Param", "CertManager"));
		PKIUIBridgeService.PKIBridgeJS js = bridge(controller.get());
		js.selectCertNoTry(0);
		js.changePassword();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (EditText field : editTexts(dialog.getWindow().getDecorView()))
			field.setText("12345678");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(controller.get().getProperty("CHANGEPASSWORD_INSECURE"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void issueCommandRequestsTheCertificateFromTheCA() throws Exception {
		CmpCaServer ca = new CmpCaServer();
		int port = ca.start(0);
		try {
			ca.register("12345678", "AUTH-CODE-1", "CN=Hong Gildong,O=Test Bank,C=KR");
			HashMap<String, String> policy = new HashMap<String, String>();
			policy.put("CAName", "yessign");
			policy.put("CMPServerAddr", "127.0.0.1");
			policy.put("CMPServerPort", String.valueOf(port));
			policy.put("IssueRefID", "12345678");
			policy.put("IssuePassword", "AUTH-CODE-1");
			ActivityController<PKIBasicActivity> controller = commandPKIActivity(new Intent().putExtra("Param", "CMP")
					.putExtra("ActionType", "Plugin").putExtra("CMPAction", "IssueCertificate").putExtra("UrlPolicyMap", policy));

			// the new certificate's password, twice, in the dialog the issue opens
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			int filled = 0;
			for (EditText field : editTexts(dialog.getWindow().getDecorView())) {
				field.setText("newpass12");
				filled++;
			}
			assertEquals(2, filled);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

			long end = System.currentTimeMillis() + 20000;
			while (ca.getIssuedCertificates().isEmpty() && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			assertEquals(1, ca.getIssuedCertificates().size());
			assertEquals("RSA", ca.getIssuedCertificates().get(0).getPublicKey().getAlgorithm());
		} finally {
			ca.stop();
		}
	}

	static ArrayList<EditText> editTexts(View view) {
		ArrayList<EditText> out = new ArrayList<EditText>();
		if (view instanceof EditText) {
			out.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}
}
