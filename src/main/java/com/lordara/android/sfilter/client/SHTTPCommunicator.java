package com.lordara.android.sfilter.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lordara.android.sfilter.core.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.UUID;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * Sends requests and plugin commands to the local proxy of a host as broadcasts, and hands the
 * proxy's answers to the response handlers.
 */
public class SHTTPCommunicator {

	Context context = null;

	/** request uid => { request, handler } */
	Hashtable<String, Object[]> waiting = new Hashtable<String, Object[]>();

	BroadcastReceiver responseReceiver = null;

	public SHTTPCommunicator(Context context) {
		this.context = context;
	}

	/**
	 * The proxy port of the host, or -1 when no proxy serves it.
	 */
	protected int getPort(HttpHost host) {
		return ((SHTTPClientProxyConfigListener) context.getApplicationContext()).getPort(host);
	}

	/**
	 * Sends the request to the proxy of the host; the handler gets the answer.
	 * @return false when no proxy serves the host
	 */
	public boolean execute(HttpHost host, HttpRequest request, SHTTPResponseHandler handler) throws IOException {
		int port = getPort(host);
		if (port == -1) {
			Logger.error("SHTTPCommunicator", "execute", "No proxy for " + host.toHostString());
			return false;
		}

		String uid = UUID.randomUUID().toString();
		request.getParams().setParameter("request.uid", uid);
		request.getParams().setIntParameter("SHTTPLocalProxyPort", port);
		Intent intent = new HttpRequestIntent(request);

		synchronized (this) {
			waiting.put(uid, new Object[] { request, handler });
			if (responseReceiver == null) {
				responseReceiver = createResponseReceiver();
				context.getApplicationContext().registerReceiver(responseReceiver,
						new IntentFilter(INISAFEMobilianConstants.ACTION_SHTTP_RESPONSE_DISPATCH), Context.RECEIVER_NOT_EXPORTED);
			}
		}
		context.sendBroadcast(intent);
		return true;
	}

	/**
	 * Asks the proxy to abort a request sent with execute.
	 */
	public void abort(HttpRequest request) {
		String uid = (String) request.getParams().getParameter("request.uid");
		if (uid == null)
			return;
		Intent intent = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_ABORT);
		intent.putExtra("request.uid", uid);
		intent.putExtra("SHTTPLocalProxyPort", request.getParams().getIntParameter("SHTTPLocalProxyPort", -1));
		context.sendBroadcast(intent);
	}

	/**
	 * Sends a command to a plugin of the host's proxy.
	 */
	public boolean executePlugin(HttpHost host, String pluginName, Serializable param) {
		Intent intent = new Intent();
		intent.putExtra("Param", param);
		return executePlugin(host, pluginName, intent);
	}

	/**
	 * Sends a command to a plugin of the host's proxy, with the extras of the given intent.
	 */
	public boolean executePlugin(HttpHost host, String pluginName, Intent intent) {
		int port = getPort(host);
		if (port == -1) {
			Logger.error("SHTTPCommunicator", "executePlugin", "No proxy for " + host.toHostString());
			return false;
		}
		intent.setAction(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
		intent.putExtra("PluginName", pluginName);
		intent.putExtra("SHTTPLocalProxyPort", port);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
		return true;
	}

	BroadcastReceiver createResponseReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				Object[] entry;
				synchronized (SHTTPCommunicator.this) {
					entry = waiting.remove(intent.getStringExtra("request.uid"));
					if (entry == null)
						return;
					if (waiting.isEmpty()) {
						context.getApplicationContext().unregisterReceiver(this);
						responseReceiver = null;
					}
				}
				HttpRequest request = (HttpRequest) entry[0];
				SHTTPResponseHandler handler = (SHTTPResponseHandler) entry[1];

				if (intent.getBooleanExtra("response.exception.flag", false)) {
					handler.handleError(request, toThrowable(intent));
				} else {
					handler.handleResponse(request, toResponse(intent));
				}
			}
		};
	}

	static HttpResponse toResponse(Intent intent) {
		HttpResponse res = new BasicHttpResponse(HttpVersion.HTTP_1_1,
				intent.getIntExtra("response.statusLineCode", -1), intent.getStringExtra("response.statusLineMsg"));
		String[] names = intent.getStringArrayExtra("response.headerNames");
		String[] values = intent.getStringArrayExtra("response.headerValues");
		for (int i = 0; names != null && i < names.length; i++) {
			res.addHeader(names[i], values[i]);
		}
		byte[] data = intent.getByteArrayExtra("response.entityData");
		if (data != null) {
			ByteArrayEntity entity = new ByteArrayEntity(data);
			entity.setContentType(intent.getStringExtra("response.entityContentType"));
			entity.setContentEncoding(intent.getStringExtra("response.entityContentEncoding"));
			res.setEntity(entity);
		}
		return res;
	}

	/**
	 * Rebuilds the proxy's exception: its class with the message where it has such a
	 * constructor, else an IOException with the class name.
	 */
	static Throwable toThrowable(Intent intent) {
		String msg = intent.getStringExtra("response.exception.message");
		Object cls = intent.getSerializableExtra("response.exception.class");
		Throwable t = null;
		try {
			Constructor<?> c = ((Class<?>) cls).getConstructor(String.class);
			t = (Throwable) c.newInstance(msg);
		} catch (Exception e) {
			t = new IOException(cls + ": " + msg);
		}
		StackTraceElement[] stack = (StackTraceElement[]) intent.getSerializableExtra("response.exception.stack");
		if (stack != null)
			t.setStackTrace(stack);
		return t;
	}
}
