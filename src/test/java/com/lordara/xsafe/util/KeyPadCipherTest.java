package com.lordara.xsafe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordara.xsafe.cert.INIXSAFEException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Secure-keypad input: plain input passes through, keypad input needs the pad's key.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPadCipherTest {

	@Test
	public void plainInputPassesAndKeypadInputWithoutAKeyIsRefused() {
		assertEquals("pw12!@ab", new String(KeyPadCipher.toCharsByMode("pw12!@ab", KeyPadCipher.MODE_NONE)));
		SPinPadUtil.setKey("");
		try {
			KeyPadCipher.toCharsByMode("cHcxMiFAYWI=", KeyPadCipher.MODE_SPINPAD);
			fail("keypad input cannot be read without the pad's key");
		} catch (Exception e) {
			assertEquals(INIXSAFEException.class, e.getClass());
		}
	}
}
