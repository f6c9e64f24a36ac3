package com.lordara.provider.crypto;

import static org.junit.Assert.assertTrue;

import java.security.Provider;
import java.security.Security;

import org.junit.Test;

/**
 * Loading the provider decodes its blank hidden strings, which must not loop for ever: it must
 * install, in both modes, within the time limit.
 */
public class LordaraProviderTest {

	@Test(timeout = 10000)
	public void installsWithoutHangingInBothModes() {
		LordaraProvider.addAsProvider();
		LordaraProvider.changeMode();
		LordaraProvider.addAsProvider(true, true);
		assertTrue(installed());
	}

	private static boolean installed() {
		for (Provider p : Security.getProviders())
			if (p instanceof LordaraProvider)
				return true;
		return false;
	}
}
