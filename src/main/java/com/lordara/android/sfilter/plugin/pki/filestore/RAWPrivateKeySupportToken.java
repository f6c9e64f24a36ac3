package com.lordara.android.sfilter.plugin.pki.filestore;

import java.security.PrivateKey;

/**
 * A token that can hand out its private key.
 */
public interface RAWPrivateKeySupportToken {
	PrivateKey getPrivateKey();
}
