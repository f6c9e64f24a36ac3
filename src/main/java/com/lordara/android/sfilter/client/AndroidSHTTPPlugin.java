package com.lordara.android.sfilter.client;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.core.SHTTPClientPlugin;

/**
 * Base class to be extended by the SHTTP client plug-ins.
 */
public abstract class AndroidSHTTPPlugin extends SHTTPClientPlugin {

	/**
	 * Subclasses handle the Context and Intent delivered to the plug-in.
	 */
	public abstract void onReceive(Context context, Intent intent);
	
}
