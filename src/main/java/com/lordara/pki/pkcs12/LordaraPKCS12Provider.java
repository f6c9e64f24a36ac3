package com.lordara.pki.pkcs12;

import java.security.Provider;

/**
 * The provider entry of the PKCS#12 part of the library. PKCS12 reads and writes the files
 * itself, so this provider registers no engine.
 */
public final class LordaraPKCS12Provider extends Provider {

	public LordaraPKCS12Provider() {
		super("LordaraPKCS12", 1.1, "PKCS#12 (files are read and written by com.lordara.pki.pkcs12.PKCS12)");
	}
}
