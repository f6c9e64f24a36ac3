package com.garvarel.orchestra.plugin.core;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of every plugin a page calls through the bridge. The host (an OrchestraView) sets the
 * context and itself as listener before each call; results go back to the page through the
 * listener.
 */
public abstract class Plugin {

    protected Context context;
    public PluginListener listener;

    /**
     * Runs one action of this plugin. A result, if any, is handed back with applyResult under the
     * given callbackId, now or later.
     */
    public abstract void execute(String action, JSONArray args, JSONObject options, String callbackId);

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setListener(PluginListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the result to the page callback registered under callbackId. Without a host or a
     * result nothing is sent.
     */
    public void applyResult(PluginResult result, String callbackId) {
        if (listener != null && result != null) {
            listener.sendResult(result, callbackId);
        }
    }

    public void sendJavascript(String javascript) {
        if (listener != null) {
            listener.sendJavascript(javascript);
        }
    }

    /**
     * Receives the result of an activity this plugin started through listener.startActivity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * A plugin registered with listener.setOverrideBackKey returns true to consume the back key.
     */
    public boolean shouldOverrideBackKeyPressed() {
        return false;
    }
}
