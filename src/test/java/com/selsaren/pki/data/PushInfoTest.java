package com.selsaren.pki.data;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A push message's "spinpad" payload becomes a PushInfo; every field is required.
 */
@RunWith(RobolectricTestRunner.class)
public class PushInfoTest {

	@Test
	public void payloadOfThePushIsRead() throws Exception {
		Intent intent = new Intent().putExtra("spinpad",
				"{\"token\":\"t1\",\"appType\":\"A\",\"idKey\":\"k\",\"usedType\":\"U\",\"failCnt\":2}");
		PushInfo info = PushInfo.parseIntent(intent);
		assertEquals("t1", info.token);
		assertEquals("2", info.failCnt);
	}

	@Test(expected = JSONException.class)
	public void payloadWithoutAFieldIsRefused() throws Exception {
		PushInfo.parseIntent(new Intent().putExtra("spinpad", "{\"token\":\"t1\"}"));
	}
}
