/*
 * Builds one local proxy per config and keeps the SharedPreferences file PREF_HOSTS in step with
 * the ports in use, keyed by each connection host string. When a port is already stored, the
 * config is set to it before its proxy is built. The stored map is rewritten whenever it no longer
 * matches the configs. Proxy slots can be null, and the start and stop loops skip them.
 */
package com.lordara.android.sfilter.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordara.android.sfilter.core.Logger;

import java.io.IOException;
import java.net.BindException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class INISAFEMobilian {

	Context context = null;
	
	SHTTPClientProxyConfig[] configs = null;
	
	SHTTPClientProxy[] proxys = null;
	
	public INISAFEMobilian(Context c, SHTTPClientProxyConfig[] config) throws IOException {
		
		configs = config;
		
		context = c;
		
		/*
		 * proxy 시작
		 */

		initProxy(c);
	}
	
	public SHTTPClientProxy[] getProxys() {
		return proxys;
	}
	
	
	void initProxy(Context c) throws IOException {
		proxys = new SHTTPClientProxy[configs.length];
		
		
		/**
		 * local server ports are shared through preferences
		 */

		SharedPreferences sp = c.getSharedPreferences(INISAFEMobilianConstants.PREF_HOSTS, Context.MODE_PRIVATE);
		
		for (int i = 0; i < configs.length; i++) {
			SHTTPClientProxyConfig config = configs[i];
			
			int stpt = sp.getInt(config.getConnHost().toHostString(), -1);

			Logger.info("INISAFEMobilian", "initProxy", config.getConnHost().toHostString() + " stpt = " + stpt);
			
			// With no stored port the two-argument constructor is used; with one, the port is set
			// first, and a BindException leaves this slot null and is only logged.
			if(stpt == -1) {
				proxys[i] = new SHTTPClientProxy(c, config);
			} else {
				config.setLocalServerPort(stpt);
				try {
					proxys[i] = new SHTTPClientProxy(c, config, false);
				} catch (BindException e) {
					Logger.info("INISAFEMobilian", "initProxy", "Proxy already started");
				}
			}
		}
		
		Map<String, ?> sphosts = sp.getAll();
		
		Map<String, Integer> hosts = new HashMap<String, Integer>();
		
		boolean REINIT = false;
		
		// Ports are read after all proxies are built; duplicate host strings collapse to one key,
		// the last config winning.
		for (int i = 0; i < configs.length; i++) {
			hosts.put(configs[i].getConnHost().toHostString(), configs[i].getLocalServerPort());
		}
		Iterator<String> iter = hosts.keySet().iterator();
		
		// Example: stored {a:8081} against configs {a:8082} has equal sizes but a different port,
		// so the whole file is cleared and rewritten as {a:8082}.
		if(sphosts.size() != hosts.size()) {
			REINIT = true;
		} else {
			while(iter.hasNext()) {
				String key = iter.next();
				
				int spport = hosts.get(key);
				int port = sp.getInt(key, -1);
				
				Logger.debug("INISAFEMobilian", "init", "check domain : " + key + ", " + spport + "?" + port);
				
				if(port == -1 || spport != port) {
					REINIT = true;
					break;
				}
			}
		}
	
		if(REINIT) {
			SharedPreferences.Editor ed = sp.edit();
			ed.clear();
			
			iter = hosts.keySet().iterator();
			while(iter.hasNext()) {
				String key = iter.next();
				
				int val = hosts.get(key);
				ed.putInt(key, val);
				
				Logger.debug("INISAFEMobilian", "init", "update domain : " + key + ":" + val);
			}
			
			ed.commit();
		}

	}

	public void shutdownProxys() {
		for (int i = 0; i < proxys.length; i++) {
			if(proxys[i] == null) continue;
			proxys[i].shutdown();
		}
	}
	
	public void startupProxys() {
		for (int i = 0; i < proxys.length; i++) {
			if(proxys[i] == null) continue;
			else proxys[i].startup();
		}
	}
	
}
