package com.lordara.xsafe.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordara.xsafe.cert.INIXSAFEException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The certificate password policy the issue and password-change screens apply.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordCheckerTest {

	@Test
	public void acceptsAPasswordThatMeetsThePolicy() throws Exception {
		PasswordChecker pc = new PasswordChecker("qwer13!7");
		pc.setMinLength(8);
		assertTrue(pc.checkMinLength());
		assertTrue(pc.checkMaxLength());
		assertTrue(pc.checkContinousLetter());
		assertTrue(pc.checkRepeatedLetter());
		assertTrue(pc.checkUsedCharTypeCount(3, null));
	}

	@Test
	public void refusesShortRunsRepeatsAndTooFewCharacterTypes() throws Exception {
		PasswordChecker shortOne = new PasswordChecker("a1!");
		shortOne.setMinLength(8);
		assertFalse(shortOne.checkMinLength());
		assertFalse(new PasswordChecker("zabc9!x1").checkContinousLetter());
		assertFalse(new PasswordChecker("z1aaa!x9").checkRepeatedLetter());
		assertFalse(new PasswordChecker("abcd1357").checkUsedCharTypeCount(3, null));
	}

	@Test
	public void refusesCharactersOutsideTheAllowedSpecialCharacters() {
		try {
			new PasswordChecker("qwer13!7\u00e9").checkUsedCharTypeCount(3, "!");
			fail("a character outside the allowed list must be refused");
		} catch (INIXSAFEException e) {
			assertTrue(e.getErrorCode() != null);
		}
	}
}
