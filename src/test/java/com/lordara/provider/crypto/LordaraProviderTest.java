package com.lordara.provider.crypto;

import static org.junit.Assert.assertTrue;

import java.security.Provider;
import java.security.Security;

import org.junit.Test;

public class LordaraProviderTest {

	@Test(timeout = 10000)
	public void installsWithoutHangingInBothModes() {
		LordaraProvider.addAsProvider();
		assertTrue(installed());
		LordaraProvider.changeMode();
		assertTrue(installed());
		LordaraProvider.addAsProvider(true, true);
		assertTrue(installed() && LordaraProvider.mode);
	}

	private static boolean installed() {
		for (Provider p : Security.getProviders())
			if (p instanceof LordaraProvider)
				return true;
		return false;
	}
}
