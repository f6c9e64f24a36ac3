/*
 * Lets a component hand out its UbikeyCertManager to code that holds the component only through
 * this interface.
 */
package com.selrilia.sswf.common.component.cert;

import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;

public interface SBCertListener {
	public UbikeyCertManager getUbikeyCertManager();
}
