package com.lordara.android.sfilter.core;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;

public class PluginManager {
	private static final String[] logLabels;
	static {
		String contextLabel = null;
		String messageLabel = null;
		
		contextLabel = decodeLabel("");
		messageLabel = decodeLabel("");
		logLabels = new String[] { contextLabel, messageLabel };
	}
	Hashtable<String, Object> params = null;
	boolean pendingInit = true;
	ArrayList<SHTTPClientPlugin> plugins = null;

	PluginManager() {
		params = new Hashtable<String, Object>();
		plugins = new ArrayList<SHTTPClientPlugin>();
	}

	private static String decodeLabel(String encoded) {
		char[] data = encoded.toCharArray();
		int m = 0;
		// rotating five-value XOR mask
		while (m < data.length) {
			int c = data[m];
			switch (m % 5) {
			case 0:
				c ^= 'Y';
				break;
			case 1:
				c ^= '\u0007';
				break;
			case 2:
				c ^= 'o';
				break;
			case 3:
				c ^= '-';
				break;
			default:
				c ^= 'f';
			}
			data[m] = (char) c;
			m++;
		}
		return new String(data).intern();
	}

	public void addPlugin(int pos, SHTTPClientPlugin plugin) {
		pendingInit = true;		
		for (int i = 0; i < plugins.size(); i++) {
			if (plugins.get(i).getPluginName().equals(plugin.getPluginName()))
				return;
		}
		plugin.setSharedParams(params);
		plugins.add(pos, plugin);
	}

	public void addPlugin(final SHTTPClientPlugin plugin) {
		
		addPlugin(plugins.size(), plugin);
	}

	public PluginRequestFilterResult doRequestFilter(boolean https, SHTTPClient client, HttpRequest request) {
		PluginRequestFilterResult result = BasicPluginActionResult.NoneResult;
		List<SHTTPClientPlugin> pList = getPluginList();

		HttpRequest rebuilt_request = null;
		if (pList != null && 0 != pList.size()) {

			HttpRequest arg = request;
			for (int i = 0; i < pList.size(); i++) {
				SHTTPClientPlugin p = pList.get(i);
				if (p.isEnabled()) {
					result = p.doRequestFilter(https, client, arg);
					if (result.getResultType() == PluginRequestFilterResult.NONE)
						continue;
					else if (result.getResultType() == PluginRequestFilterResult.REBUILD_REQUEST) {
						rebuilt_request = result.getRebuildRequest();
						StringBuffer requestLog = new StringBuffer(rebuilt_request.getRequestLine().toString());
						if (rebuilt_request instanceof HttpEntityEnclosingRequest) {
							HttpEntity e = ((HttpEntityEnclosingRequest) rebuilt_request).getEntity();
							if (e != null && e.isRepeatable()) {
								try {
									requestLog.append(" " + EntityUtils.toString(e));
								} catch (Exception ex) {
								}
							}
						}
	
						arg = rebuilt_request;
					}
					if (result.getResultType() == PluginRequestFilterResult.REPLACE_RESPONSE) {
						Logger.debug(logLabels[0], p.getPluginName(), logLabels[1]);
						return result;
					}
				}
			}
		}else{
			return BasicPluginActionResult.NoneResult;
		}
		if (rebuilt_request != null)
			return new BasicPluginActionResult(rebuilt_request);
		return BasicPluginActionResult.NoneResult;
	}

	public void doResponseFilter(boolean https, SHTTPClient client, HttpRequest request, HttpResponse response) {
		List<SHTTPClientPlugin> pList = getPluginList();
		if (pList != null && 0 != pList.size()) {
			for (int i = 0; i < pList.size(); i++) {
				SHTTPClientPlugin p = pList.get(i);
				
				if (p.isEnabled())
					p.doResponseFilter(https, client, request, response);				
				
			}
		}
	}

	public void endOfTransaction(HttpRequest request, HttpResponse response) {
		List<SHTTPClientPlugin> pList = getPluginList();
		if (pList != null && 0 != pList.size()) {
			for (int i = 0; i < pList.size(); i++) {
				SHTTPClientPlugin p = pList.get(i);
				
				if (p.isEnabled())
					p.endOfTransaction(request, response);
			}
		}
	}

	public Object getParam(String key) {
		return params.get(key);
	}
	
	public SHTTPClientPlugin getPlugin(Class pluginClass) {
		List<SHTTPClientPlugin> pList = getPluginList();
		for(int i = 0; i < pList.size(); i++) {
			SHTTPClientPlugin p = pList.get(i);
			if(p.getClass().equals(pluginClass)) return p;
		}
		return null;
	}
	
	public List<SHTTPClientPlugin> getPluginList() {
		return plugins;
	}
	
	public void handShakeResult(SHTTPClient client, List<NameValuePair> result) {
		List<SHTTPClientPlugin> pList = getPluginList();
		if (pList != null && 0 != pList.size()) {
			for (int i = 0; i < pList.size(); i++) {
				SHTTPClientPlugin p = pList.get(i);
				if (p.isEnabled())
					p.handShakeResult(client, result);
			}
		}
	}
	
	public void initPlugins(SHTTPClient shttpClient) {
		SHTTPClientPlugin[] array = plugins.toArray(new SHTTPClientPlugin[plugins.size()]);
		for (int i = 0; i < array.length; i++) {
			array[i].init(shttpClient, array);
		}
		pendingInit = false;
	}
	
	public boolean isInit() {
		return !pendingInit;
	}
	
	public void removePlugin(final int pPos) {
		
		removePlugin(plugins.get(pPos));
	}

	public void removePlugin(final SHTTPClientPlugin pPlugin) {
		pendingInit = true;
		if (plugins.remove(pPlugin)) {
			pPlugin.setSharedParams(null);
		}
	}

	public void resetParam() {
		params.clear();
	}

	public void setParam(String key, Object value) {
		params.put(key, value);
	}
}
