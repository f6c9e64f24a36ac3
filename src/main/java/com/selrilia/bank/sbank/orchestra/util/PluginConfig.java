/*
 * Reads per-plugin settings out of OrchestraConfigManager's plugins JSON, and decides whether
 * contents are served from bundled assets according to OrchestraContentsManager's update and
 * compression flags.
 */
package com.selrilia.bank.sbank.orchestra.util;

import android.content.Context;

import com.garvarel.orchestra.core.OrchestraConfigManager;
import com.garvarel.orchestra.core.OrchestraContentsManager;

public class PluginConfig {
    public static String getStringValue(Context context, String pluginName, String key) {
        // optString gives "" for a missing key, optBoolean false, and optInt 0; an unknown plugin
        // name makes optJSONObject return null.
        return OrchestraConfigManager.getInstance(context).getPlugins().optJSONObject(pluginName).optString(key);
    }

    public static boolean getBooleanValue(Context context, String pluginName, String key) {
        return OrchestraConfigManager.getInstance(context).getPlugins().optJSONObject(pluginName).optBoolean(key);
    }

    public static int getIntegerValue(Context context, String pluginName, String key) {
        return OrchestraConfigManager.getInstance(context).getPlugins().optJSONObject(pluginName).optInt(key);
    }
    
    public static boolean isAssetBasedContents(Context context) {
    	OrchestraContentsManager contentsManager = OrchestraContentsManager.getInstance(context);

    	// Returns true only when contents are neither updated nor compressed.
    	if (!contentsManager.isContentsUpdate(context) && !contentsManager.isCompressed(context))
    		return true;
    	
    	return false;
    }
}
