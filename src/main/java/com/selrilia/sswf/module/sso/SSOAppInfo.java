/*
 * Mutable holder for one app's SSO settings. Every field starts as null except isSSO, which
 * defaults to true.
 */
package com.selrilia.sswf.module.sso;

public class SSOAppInfo {
	public String packageName = null;
	public String downloadUrl = null;
	public String appName = null;
	public String scheme = null;
	public boolean isSSO = true;
	public String appID = null;
	public String destAppID = null;
	public String requireVersion = null;
}
