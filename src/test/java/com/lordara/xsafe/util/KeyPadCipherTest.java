package com.lordara.xsafe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordara.xsafe.cert.INIXSAFEException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Secure-keypad (SPinPad) input is refused without the pad's key and when it was not made under
 * the key set. (Input the pad's key opens can't be made here: the cipher's name is hidden, see
 * README.)
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPadCipherTest {

	@After
	public void tearDown() {
		SPinPadUtil.setKey("");
	}

	@Test
	public void keypadInputIsRefusedWithoutThePadsKeyAndUnderAnotherKey() {
		refused("");
		refused("0123456789abcdef");
	}

	private static void refused(String key) {
		SPinPadUtil.setKey(key);
		try {
			KeyPadCipher.toCharsByMode("cHcxMiFAYWI=", KeyPadCipher.MODE_SPINPAD);
			fail("keypad input the key does not open was read");
		} catch (Exception e) {
			assertEquals(INIXSAFEException.class, e.getClass());
		}
	}
}
