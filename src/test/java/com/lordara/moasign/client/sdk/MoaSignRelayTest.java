package com.lordara.moasign.client.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lordara.moasign.client.sdk.biz.MoaSignConnection;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.moasign.client.sdk.facade.IMoaSignLoadPolicy;
import com.lordara.moasign.client.sdk.facade.MoaSignResponseHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.relay.MoaSignRelayServer;

/**
 * The mobile-certificate relay job: the SDK built from the start URL loads the session's policy
 * from the relay and sends the result back.
 */
@RunWith(RobolectricTestRunner.class)
public class MoaSignRelayTest {
	private MoaSignRelayServer relay;
	private String relayUrl;

	@Before
	public void setUp() throws Exception {
		relay = new MoaSignRelayServer();
		relayUrl = "http://127.0.0.1:" + relay.start(0) + "/";
	}

	@After
	public void tearDown() {
		relay.stop();
	}

	private MoaSignClientSdk sdk(String reqID) throws Exception {
		String start = "moasign://start?url=" + java.net.URLEncoder.encode(relayUrl, "EUC-KR") + "&reqID=" + reqID
				+ "&PolicyName=login";
		return new MoaSignClientSdk("/nonexistent", start);
	}

	private static class Listener implements IMoaSignLoadPolicy {
		MoaSignPolicy policy;
		MoaSignClientSdkException error;

		public void policyDidFinishLoading(MoaSignPolicy p) {
			policy = p;
		}

		public void policyLoadingError(MoaSignClientSdkException e) {
			error = e;
		}
	}

	@Test
	public void loadsSessionPolicyAndSendsResult() throws Exception {
		Map<String, String> policy = new LinkedHashMap<String, String>();
		policy.put("Mode", "0");
		policy.put("Nonce", "n0nce+/=");
		policy.put("SignaturePlainTextEncoding", "EUC-KR");
		relay.openSession("R1", policy);

		Listener listener = new Listener();
		sdk("R1").loadPolicy(listener);

		assertNull(listener.error);
		assertEquals("started", relay.getStatus("R1"));
		assertEquals("0", listener.policy.getString("Mode"));
		assertEquals("n0nce+/=", listener.policy.getString("Nonce"));
		assertEquals(relayUrl, listener.policy.getString("url"));

		final String[] answer = new String[1];
		new MoaSignConnection().sendResult(1, "cert=abc&sg=x y", listener.policy, new MoaSignResponseHandler() {
			public void handleResponse(String response) {
				answer[0] = response;
			}

			public void handleError(String error) {
				answer[0] = "error " + error;
			}
		});
		assertEquals("0", answer[0]);
		assertEquals("ret=1&retdata=cert%3Dabc%26sg%3Dx+y", relay.getResult("R1"));
	}

	@Test
	public void unknownSessionIsReportedToTheListener() throws Exception {
		Listener listener = new Listener();
		sdk("nosuch").loadPolicy(listener);
		assertNull(listener.policy);
		assertNotNull(listener.error);
		assertEquals(4000, listener.error.getErrorCode());
	}
}
