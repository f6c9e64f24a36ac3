package com.lordara.pki;

/**
 * Facts about the PKI library: its version and whether it prints diagnostics.
 */
public class INISAFEPKI {
	private static final INISAFEPKI instance = new INISAFEPKI();

	/** The library version; callers need 1.1 or later. */
	public static final String VERSION = "1.1";

	public boolean isPrint = false;

	public static INISAFEPKI getInstance() {
		return instance;
	}

	public String getVersion() {
		return VERSION;
	}
}
