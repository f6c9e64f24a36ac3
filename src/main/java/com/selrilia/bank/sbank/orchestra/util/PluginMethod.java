/*
 * Contract for plugin actions: getAction gives the action name, and method runs it with JSON args
 * and a callback id, returning a PluginResult.
 */
package com.selrilia.bank.sbank.orchestra.util;

import com.garvarel.orchestra.plugin.core.PluginResult;

import org.json.JSONArray;

public interface PluginMethod {
	public String getAction();
	public PluginResult method(JSONArray args, String callbackId, Object... externals);
}
