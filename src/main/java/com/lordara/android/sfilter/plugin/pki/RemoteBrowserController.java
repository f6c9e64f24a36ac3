/*
 * Remotely controls a browser view by broadcasting intents tagged with its WVID, so a receiver can
 * act only on its own view. The ID is either parsed from a request's User-Agent or passed in
 * directly. The "action" extra selects the command: 1 stops, 2 loads a URL, and 3 stops and then
 * loads.
 */
package com.lordara.android.sfilter.plugin.pki;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.client.INISAFEMobilianConstants;
import com.lordara.android.sfilter.core.Logger;

import org.apache.http.HttpRequest;

public class RemoteBrowserController {
	Context context = null;
	String swvID = null;
	
	public RemoteBrowserController(Context context, HttpRequest request) {
		String useragent = null;
		// A missing header makes getFirstHeader return null; the resulting exception is swallowed
		// and useragent stays null for parseWVID.
		try {
			useragent = request.getFirstHeader("User-Agent").getValue();
		}
		catch(Exception ignored) {
		}
		
		this.context = context;
		swvID = BrowserHandlerForPKI.parseWVID(useragent);
		Logger.info("RemoteBrowserController", "init", "Binded WVID : " + swvID);
	}

	public RemoteBrowserController(Context context, String swvID) {
		this.context = context;
		this.swvID = swvID;

		// An empty ID is accepted; the stack trace only records which caller passed it.
		if("".equals(swvID))
			(new Exception()).printStackTrace();

		Logger.debug("RemoteBrowserController", "cons", swvID);
	}

	public void loadUrl(final String url) {
		Intent intent = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_BROWSER_CONTROL);
		intent.putExtra("action", 2);
		intent.putExtra("SWVID", swvID);
		intent.putExtra("loadurl", url);
		context.sendBroadcast(intent);
	}

	public void stopAndLoadUrl(final String url) {
		Intent intent = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_BROWSER_CONTROL);
		intent.putExtra("action", 3);
		intent.putExtra("SWVID", swvID);
		intent.putExtra("loadurl", url);
		context.sendBroadcast(intent);
	}

	public void stopLoading() {
		Intent intent = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_BROWSER_CONTROL);
		intent.putExtra("action", 1);
		intent.putExtra("SWVID", swvID);
		context.sendBroadcast(intent);
	}
}
