/*
 * Shared names: the two SharedPreferences file names, the Intent action strings, two of which
 * HttpRequestIntent and HttpResponseIntent use, and integer browser and activity flags.
 */
package com.lordara.android.sfilter.client;

public class INISAFEMobilianConstants {
	
	public static final String PREF_HOSTS = "SFilterHosts";
	
	public static final String PREF_ENV = "SFilterEnv";
	
	public static final String ACTION_SHTTP_REQUEST_DISPATCH = "ACTION_SHTTP_REQUEST_DISPATCH";
	
	public static final String ACTION_SHTTP_REQUEST_ABORT = "ACTION_SHTTP_REQUEST_ABORT";
	
	public static final String ACTION_SHTTP_RESPONSE_DISPATCH = "ACTION_SHTTP_RESPONSE_DISPATCH";
	
	public static final String ACTION_SHTTP_BROWSER_CONTROL = "ACTION_SHTTP_BROWSER_CONTROL";
	
	public static final String ACTION_SHTTP_PLUGIN_EXECUTE = "ACTION_SHTTP_PLUGIN_EXECUTE";
	
	public static final String ACTION_SHTTP_PROXY_CONTROL = "ACTION_SHTTP_PROXY_CONTROL";
	
	public static final int FLAG_BROWSER_STOPLOADING = 1;
	public static final int FLAG_BROWSER_LOADURL = 2;
	/**
	 * 3 is numerically 1 | 2, matching its name.
	 */
	public static final int FLAG_BROWSER_STOPLOADING_AND_LOADURL = 3;
	public static final int FLAG_PKIACTIVITY_LAUNCH = 4;
}
