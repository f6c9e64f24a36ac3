package com.soltato.usim.smartcert3rd.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltato.usim.smartcert3rd.SmartCertSignOption;
import com.soltato.usim.smartcert3rd.SmartCertSignType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The USIM certificate app is started for a result with the data to sign.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCertActivityTest {

	@Test
	public void signRequestStartsTheCertificateApp() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		new SmartCertActivity(activity, "cert", 0).startSignData(77, SmartCertSignType.SIGNEDDATA_PKCS7,
				SmartCertSignOption.OPTION_NONE, "plain".getBytes(), "login");

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(started);
		assertEquals(77, started.requestCode);
		Intent intent = started.intent;
		assertNotNull(intent.getAction());
		boolean carriesData = false;
		for (String key : intent.getExtras().keySet()) {
			Object v = intent.getExtras().get(key);
			carriesData |= v instanceof byte[] && "plain".equals(new String((byte[]) v));
		}
		assertTrue(carriesData);
	}
}
