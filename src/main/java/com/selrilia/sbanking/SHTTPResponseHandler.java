/*
 * Adapts the communicator callback: each two-argument callback clears SBankConnection's busy flag
 * and then forwards only the response or error to a one-argument method that is empty here and can
 * be overridden.
 */
package com.selrilia.sbanking;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public class SHTTPResponseHandler implements com.lordara.android.sfilter.client.SHTTPResponseHandler {
	
	
	@Override

	public void handleError(HttpRequest arg0, Throwable arg1) {
    	android.util.Log.e("handleError", "!!!!!!!!");
    	// Clearing before forwarding lets an override start a new executeRequest from inside its
    	// handler.
    	SBankConnection.setConnectingStatus(false);
    	this.handleError(arg1);
	}

	@Override
	public void handleResponse(HttpRequest arg0, HttpResponse arg1) {
		android.util.Log.e("handler", "!!!!!!!!");
		SBankConnection.setConnectingStatus(false);
		this.handleResponse(arg1);
	}
	
	public void handleResponse(HttpResponse arg0) {
		
	}
	
	public void handleError(Throwable arg0) {
		
	}
}
