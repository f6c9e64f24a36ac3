package com.garvarel.orchestra.plugin.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plugin's answer: a status and a message in JSON text, plus an optional native object for
 * callers on the Java side.
 */
public class PluginResult {

    public enum Status {
        OK,
        ERROR,
        JSON_EXCEPTION,
        INVALID_ACTION
    }

    private final int status;
    private final String message;
    private Object object;

    public PluginResult(Status status) {
        this(status, JSONObject.NULL.toString(), null);
    }

    public PluginResult(Status status, String message) {
        this(status, JSONObject.quote(message), null);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, message.toString(), null);
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, message.toString(), null);
    }

    public PluginResult(Status status, int message) {
        this(status, String.valueOf(message), null);
    }

    public PluginResult(Status status, long message) {
        this(status, String.valueOf(message), null);
    }

    public PluginResult(Status status, boolean message) {
        this(status, String.valueOf(message), null);
    }

    /**
     * A result whose message is the JSON text of message and whose object is given as is.
     */
    public PluginResult(Status status, JSONObject message, Object object) {
        this(status, message.toString(), object);
    }

    private PluginResult(Status status, String jsonMessage, Object object) {
        this.status = status.ordinal();
        this.message = jsonMessage;
        this.object = object;
    }

    /** The ordinal of the status. */
    public int getStatus() {
        return status;
    }

    /** The message as JSON text: a quoted string, an object, an array, a number or a boolean. */
    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
