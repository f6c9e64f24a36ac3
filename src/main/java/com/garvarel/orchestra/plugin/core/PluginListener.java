package com.garvarel.orchestra.plugin.core;

import android.content.Intent;

import org.json.JSONObject;

/**
 * What a plugin asks of its host.
 */
public interface PluginListener {

    /** Runs a host command (popups, navigation, frames, pickers ...) and answers it. */
    PluginResult getResult(Plugin plugin, String command, Object param);

    /** Starts an activity whose result comes back to the plugin's onActivityResult. */
    void startActivity(Plugin plugin, Intent intent, int requestCode);

    /** The plugin's own entry of the configuration's plugin list. */
    JSONObject getSettings(Plugin plugin);

    /** Adds the plugin to, or removes it from, the plugins asked first about the back key. */
    void setOverrideBackKey(Plugin plugin, boolean override);

    /** Hands a result to the page callback registered under callbackId. */
    void sendResult(PluginResult result, String callbackId);

    /** Runs script on the page. */
    void sendJavascript(String javascript);
}
