package com.selrilia.sswf.core.data.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's preferences are stored encrypted and read back through the same key.
 */
@RunWith(RobolectricTestRunner.class)
public class SWPreferenceTest {

	@Test
	public void valuesAreStoredEncryptedAndReadBack() {
		Application app = RuntimeEnvironment.getApplication();
		SWPreference pref = new SWPreference(app);
		pref.putData("isCertListAll", true);
		pref.putData("userId", "홍길동");

		String raw = app.getSharedPreferences(app.getPackageName() + ".preferences", 0).getString("userId", null);
		assertFalse(raw.contains("홍길동"));
		assertTrue(raw.matches("[0-9A-F]+"));

		SWPreference again = new SWPreference(app);
		assertEquals("홍길동", again.getString("userId"));
		assertTrue(again.getBoolean("isCertListAll", false));
	}
}
