package com.lordara.android.skey.shttp;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The keypad seed's key permutations: a value is cut into chunks of the key type's character
 * length, 4 when the seed gives none. (The seed's parameter names are hidden, so the chunking is
 * called directly.)
 */
@RunWith(RobolectricTestRunner.class)
public class SHTTPSKeyPolicyTest {

	@Test
	public void permutationWithoutACharacterLengthIsCutIntoFours() throws Exception {
		Method decode = SHTTPSKeyPolicy.class.getDeclaredMethod("decodeKeyChunks", String.class, String.class);
		decode.setAccessible(true);
		String value = Base64.getEncoder().encodeToString("abcdefgh".getBytes());
		assertEquals(Arrays.asList("abcd", "efgh"), (List<?>) decode.invoke(SHTTPSKeyPolicy.getInstance(), "10", value));
	}
}
