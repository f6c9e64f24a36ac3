package com.soltato.usim.smartcert3rd.client;

import com.soltato.usim.smartcert3rd.SmartCertResult;

/**
 * Stand-in for the USIM smart-certificate SDK's callback of the service bind and the app install.
 */
public interface SmartCertListener {
	void onSmartCertBind(SmartCertResult result);

	void onSmartCertIntalled(SmartCertResult result);
}
