/*
 * Application base that, on create, registers the provider, builds the proxies from the subclass's
 * configs, hands each built proxy to the subclass before its plug-ins are initialised, and starts
 * them unless isAcceptProxy returns false. It also answers port lookups as the listener
 * INISAFEMobilianUtil expects, and stops the proxies on terminate.
 */
package com.lordara.android.sfilter.client;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.IOException;

import org.apache.http.HttpHost;

public abstract class SHTTPApplication extends Application implements SHTTPClientProxyConfigListener {

	INISAFEMobilian inisafeMbl = null;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.debug("SHTTPApplication", "onCreate", "");
		
		LordaraProvider.addAsProvider();
		LordaraProvider.changeMode();
		
		try {
			inisafeMbl = new INISAFEMobilian(this, getProxysConfig());

			SHTTPClientProxy[] proxies = inisafeMbl.getProxys();
			
			for (int i = 0; i < proxies.length; i++) {
				if(proxies[i] != null) {
					onCreatedProxy(proxies[i]);
				
					proxies[i].initPlugins();
				}
			}

			if(isAcceptProxy()) inisafeMbl.startupProxys();

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	
	/* (non-Javadoc)
	 * @see android.app.Application#onTerminate()
	 */
	@Override
	public void onTerminate() {

		Logger.debug("SHTTPApplication", "onTerminate", "");
		
		inisafeMbl.shutdownProxys();
		
		super.onTerminate();
	}

	@Override
	public int getPort(HttpHost targetHost) {
		SHTTPClientProxyConfig[] configs = getProxysConfig();
		for (int i = 0; i < configs.length; i++) {
			if(configs[i].getConnHost().equals(targetHost)) {
				int port = configs[i].getLocalServerPort();

				// getProxysConfig is called again here; when the matching config holds -1, the
				// port saved in preferences under its host string is returned instead, itself -1
				// if none was saved.
				if(port == -1) {
					SharedPreferences sp = getSharedPreferences(INISAFEMobilianConstants.PREF_HOSTS, Context.MODE_PRIVATE);
					int stport = sp.getInt(configs[i].getConnHost().toHostString(), -1);
					
					Logger.warn("SHTTPApplication", "getPort", "Maybe executed on another VM. Perhaps the real-port is " + stport);				
					
					port = stport;
				}
				
				return port;
			}
		}
		// -1 means no config has that connection host.
		return -1;
	}

	public abstract SHTTPClientProxyConfig[] getProxysConfig();

	public abstract void onCreatedProxy(SHTTPClientProxy proxy);


	/**
	 * Override to return false to build the proxies and their plug-ins without starting them.
	 */
	protected boolean isAcceptProxy() {
		return true;
	}

}
