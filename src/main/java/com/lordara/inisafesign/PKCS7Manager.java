/*
 * Extends the core PKCS#7 manager, adding just a null properties field and a logger for this
 * class.
 */
package com.lordara.inisafesign;

import com.lordara.inibase.logger.Logger;

import java.util.Properties;

public class PKCS7Manager extends com.lordara.core.wrapper.pkcs.pkcs7.PKCS7Manager {
 
	private Properties 	properties	= null;
	private Logger 	logger 	= Logger.getLogger(this.getClass());
}
