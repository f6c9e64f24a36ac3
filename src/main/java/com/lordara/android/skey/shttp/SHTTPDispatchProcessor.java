/*
 * Runs one SHTTP request off the calling thread for SHTTPRequestDispatcher, which builds and
 * starts it. It hands the caller Activity to the client's plugin manager, executes the request,
 * then posts two messages to the handler: what 0 with the caller, then what 1 with the response or
 * -1 with the thrown error. It clears the dispatcher's SINGLE_HANDLING_FLAG on success or failure
 * so the next execute may start.
 */
package com.lordara.android.skey.shttp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lordara.android.sfilter.core.SHTTPClient;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

class SHTTPDispatchProcessor extends Thread {

	private SHTTPRequestDispatcher dispatcher = null;
	
	private Activity caller = null;
	
	private SHTTPClient client;
	
	private Handler handler = null;
	
	private HttpRequest request = null;
	
	private HttpContext context = null;
	
	public SHTTPDispatchProcessor(SHTTPRequestDispatcher dispatcher,
					    Activity caller,
					    SHTTPClient client, 
					    Handler handler, 
					    HttpRequest request, 
					    HttpContext context) {
		this.dispatcher = dispatcher;
		this.caller = caller;
		this.client = client;
		this.handler = handler;
		this.request = request;
		this.context = context;
		
		this.setName("SHTTPDispatcher");
	}

	@Override
	public void run() {
		// what: 0 = started, 1 = success, -1 = failure
		Message m0 = new Message();
		m0.what = 0;
		m0.obj = caller;
		
		try {
			// Set before executeSHTTP so the Activity is in place while the request runs.
			this.client.getPluginManager().setParam("Activity", this.caller);
			HttpResponse response = this.client.executeSHTTP(this.request, this.context);

			Header respHeader = response.getFirstHeader("SHTTPLocalEvent");
			
			// On Abort no messages are sent and the flag stays set, though execute ignores it once
			// this thread is dead.
			if (respHeader != null && "Abort".equals(respHeader.getValue())) {
				return;
			}

			dispatcher.SINGLE_HANDLING_FLAG = false;
			
			Message m1 = new Message();;
			m1.what = 1;
			m1.obj = response;
			
			// The start message is held until now, so the handler receives 0 then the result in
			// that order.
			this.handler.sendMessage(m0);
			this.handler.sendMessage(m1);
		} catch (Throwable e) {
			dispatcher.SINGLE_HANDLING_FLAG = false;
			
			Message m1 = new Message();;
			m1.what = -1;
			m1.obj = e;
			
			this.handler.sendMessage(m0);
			this.handler.sendMessage(m1);
		}
	}
	
}
