package com.selvetra.qrrelay;

import android.content.Context;

/**
 * Stand-in for the QR certificate-copy SDK's native loader. The stand-in parser is plain Java, so
 * there is nothing to load: initialising from the context always succeeds (-3700).
 */
public class NativeLibInitializer {
	public static final int INIT_SUCCESS = -3700;

	public static int initFromContext(Context context) {
		return INIT_SUCCESS;
	}

	public static int initFromSystem() {
		return INIT_SUCCESS;
	}
}
