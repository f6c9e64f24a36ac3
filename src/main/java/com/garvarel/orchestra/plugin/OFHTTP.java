package com.garvarel.orchestra.plugin;

import android.content.Context;

import com.garvarel.orchestra.plugin.core.PluginResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Blocking HTTP requests for the framework (update checks, contents downloads).
 *
 * A JSONObject body is sent as form parameters (in the query for GET), a String body as is; the
 * extra parameters are request headers. The result is OK for a 2xx answer and ERROR otherwise.
 * Its message is {"status": code, "body": text} and its object a Map with "status" and the body
 * as byte[] under "body".
 */
public class OFHTTP {

    private static final Set<HttpURLConnection> openConnections = new HashSet<HttpURLConnection>();

    public PluginResult sendSyncRequestTo(String url, String method, Object body, JSONObject headers, int timeout) {
        HttpURLConnection connection = null;
        try {
            byte[] payload = null;
            if (body instanceof JSONObject) {
                String form = formEncode((JSONObject) body);
                if ("GET".equalsIgnoreCase(method)) {
                    if (form.length() > 0) url = url + (url.indexOf('?') < 0 ? "?" : "&") + form;
                } else {
                    payload = form.getBytes("UTF-8");
                }
            } else if (body != null) {
                payload = body.toString().getBytes("UTF-8");
            }

            connection = (HttpURLConnection) new URL(url).openConnection();
            synchronized (openConnections) {
                openConnections.add(connection);
            }
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method);
            if (body instanceof JSONObject && payload != null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            if (headers != null) {
                for (Iterator<String> names = headers.keys(); names.hasNext(); ) {
                    String name = names.next();
                    connection.setRequestProperty(name, headers.optString(name));
                }
            }
            if (payload != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(payload);
                out.close();
            }

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] answer = in == null ? new byte[0] : readAll(in);

            JSONObject message = new JSONObject();
            message.put("status", status);
            message.put("body", new String(answer, "UTF-8"));
            Map<String, Object> object = new HashMap<String, Object>();
            object.put("status", status);
            object.put("body", answer);
            PluginResult.Status resultStatus = status / 100 == 2 ? PluginResult.Status.OK : PluginResult.Status.ERROR;
            return new PluginResult(resultStatus, message, object);
        } catch (Exception e) {
            return new PluginResult(PluginResult.Status.ERROR, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
                synchronized (openConnections) {
                    openConnections.remove(connection);
                }
            }
        }
    }

    /** Drops the requests still open. */
    public static void release(Context context) {
        synchronized (openConnections) {
            for (HttpURLConnection connection : openConnections) {
                connection.disconnect();
            }
            openConnections.clear();
        }
    }

    private static String formEncode(JSONObject params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(params.optString(key), "UTF-8"));
        }
        return form.toString();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
