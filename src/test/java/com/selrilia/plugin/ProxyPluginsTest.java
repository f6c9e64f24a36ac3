package com.selrilia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.DefaultSHTTPClient;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * The old app's proxy plugins (ApplicationImpl adds them to each bank host's proxy): the device
 * information goes ahead of a secure form's fields, and a request that names a certificate to
 * pre-load is answered on the device when the certificate is not stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyPluginsTest {

	private final DefaultSHTTPClient client = new DefaultSHTTPClient(new HttpHost("127.0.0.1"));

	private static HttpPost form(String uri, String body) throws Exception {
		HttpPost post = new HttpPost(uri);
		StringEntity entity = new StringEntity(body);
		entity.setContentType("application/x-www-form-urlencoded");
		post.setEntity(entity);
		return post;
	}

	@Test
	public void theDeviceInformationGoesAheadOfASecureFormsFields() throws Exception {
		DeviceInfoAttachPlugin plugin = new DeviceInfoAttachPlugin(RuntimeEnvironment.getApplication());

		PluginRequestFilterResult result = plugin.doRequestFilter(true, client, form("/common/smt/jsp/a.jsp", "serviceCode=D0010"));

		String body = EntityUtils.toString(((HttpEntityEnclosingRequest) result.getRebuildRequest()).getEntity());
		assertTrue(body, body.startsWith("ApplicationVersion=INISAFESecureBrowserForAndroid&"));
		assertTrue(body, body.contains("&OSName=Android&"));
		assertTrue(body, body.endsWith("&serviceCode=D0010"));
		// the proxy's own session requests and plain requests go as they are
		assertSame(BasicPluginActionResult.NoneResult, plugin.doRequestFilter(true, client, form("/shttp/handshake", "x=1")));
		assertSame(BasicPluginActionResult.NoneResult, plugin.doRequestFilter(false, client, form("/common/smt/jsp/a.jsp", "x=1")));
	}

	@Test
	public void thePhoneNumberReachesTheBankAsTheDeviceGivesIt() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setLine1Number("+821012345678");
		// the plugin makes the device information once per process
		Field made = DeviceInfoAttachPlugin.class.getDeclaredField("STATIC_DEVICE_INFO");
		made.setAccessible(true);
		made.set(null, null);
		try {
			DeviceInfoAttachPlugin plugin = new DeviceInfoAttachPlugin(RuntimeEnvironment.getApplication());
			PluginRequestFilterResult result = plugin.doRequestFilter(true, client, form("/common/smt/jsp/a.jsp", "serviceCode=D0010"));

			String body = EntityUtils.toString(((HttpEntityEnclosingRequest) result.getRebuildRequest()).getEntity());
			String phone = null;
			for (NameValuePair field : URLEncodedUtils.parse(body, StandardCharsets.UTF_8)) {
				if (field.getName().equals("PhoneNumber")) phone = field.getValue();
			}
			assertEquals(body, "+821012345678", phone);
		} finally {
			made.set(null, null);
		}
	}

	@Test
	public void aCertificateToPreloadThatIsNotStoredIsAnsweredOnTheDevice() {
		CertCachePlugin plugin = new CertCachePlugin();
		HttpPost post = new HttpPost("/common/smt/jsp/a.jsp");
		post.setHeader(CertCachePlugin.HEADER_CERTFILTER_DN, CertCachePlugin.encode("CN=nobody,OU=test,O=test,C=KR"));
		post.setHeader(CertCachePlugin.HEADER_CERTFILTER_SERIAL, CertCachePlugin.encode("12345"));
		post.setHeader(CertCachePlugin.HEADER_CERTPASSWORD, CertCachePlugin.encode("secret"));

		HttpResponse answer = plugin.doRequestFilter(true, client, post).getReplaceResponse();

		assertEquals(999, answer.getStatusLine().getStatusCode());
		assertEquals(CertCachePlugin.CERTIFICATE_NOTFOUND, answer.getFirstHeader("SHTTPLocalEvent").getValue());
		assertFalse("the password does not leave the device", post.containsHeader(CertCachePlugin.HEADER_CERTPASSWORD));
		// a request without them is none of its business
		assertSame(BasicPluginActionResult.NoneResult, plugin.doRequestFilter(true, client, new HttpPost("/common/smt/jsp/a.jsp")));
	}
}
