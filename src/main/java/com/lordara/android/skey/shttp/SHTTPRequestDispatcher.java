package com.lordara.android.skey.shttp;

import android.app.Activity;
import android.os.Handler;

import com.lordara.android.sfilter.core.SHTTPClient;

import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Starts each request on its own processor thread.
 */
public class SHTTPRequestDispatcher extends Thread {
	/**
	 * When true, execute neither checks nor sets SINGLE_HANDLING_FLAG.
	 */
	boolean multiThreadEnabled = false;
	/**
	 * Package-private so the processor thread can clear it.
	 */
	boolean SINGLE_HANDLING_FLAG = false;
	
	SHTTPDispatchProcessor thread = null;
	
	private SHTTPClient client;
	
	/**
	 * Default Constructor of the dispatcher
	 * 
	 * @param client SHTTPClient instance for executing SHTTP reqeust
	 */
	public SHTTPRequestDispatcher(SHTTPClient client) {
			if (client == null) {
				throw new NullPointerException();
			}
			this.client = client;
	}

	/**
	 * Method of executing SHTTP request on a separate thread.
	 * 
	 * @param caller
	 *            Activity instance passed to the client's plugin manager
	 * @param handler
	 *            Handler receiving the result messages
	 * @param request
	 * @param context
	 * @return true if the processing thread was started
	 */
	public synchronized boolean execute(Activity caller, 
			    						Handler handler, 
			    						HttpRequest request, 
			    						HttpContext context) {
		// In single mode, a call is refused only while the previous thread is alive and still
		// flagged. A finished thread never blocks a call.
		if (!this.multiThreadEnabled) {
			if (this.thread == null || !this.thread.isAlive()) {
				SINGLE_HANDLING_FLAG = true;
			} else if (SINGLE_HANDLING_FLAG) {
				return false;
			} else {
				SINGLE_HANDLING_FLAG = true;
			}
		}
			
		boolean result = false;;
		try {
			this.thread = new SHTTPDispatchProcessor(this, 
							  caller, 
							  this.client,
							  handler, 
							  request, 
							  context);
			this.thread.start();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();

			// Reset so that a failed start does not refuse later calls.
			SINGLE_HANDLING_FLAG = false;
		}			
		return result;
	}

	public boolean isSingleHandling() {
		return this.SINGLE_HANDLING_FLAG;
	}
	
	public void setMultiThreadEnabled(boolean multiThreadEnabled) {
		this.multiThreadEnabled = multiThreadEnabled;
	}
	
}
