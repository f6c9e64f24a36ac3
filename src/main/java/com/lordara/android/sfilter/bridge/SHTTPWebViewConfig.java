package com.lordara.android.sfilter.bridge;

import com.lordara.android.sfilter.client.SHTTPClientProxyConfig;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;

/**
 * SHTTPWebView 에 해당하는 Config 정보를 설정한다.
 * 
 *  - 이 Config 설정 클래스는 기존 SHTTPClientProxyConfig  클래스를 상속하고 있다. 
 *    따라서 Config 클래스에서 할 수 있는 기능을 동일하게 가진다. 
 *  - 추가로 플러그인 목록을 가진다.
 */
public class SHTTPWebViewConfig extends SHTTPClientProxyConfig {
	ArrayList<SHTTPClientPlugin> plugins = null;

	public SHTTPWebViewConfig(HttpHost sfilterHost) {
		super(sfilterHost);
		plugins = new ArrayList<SHTTPClientPlugin>();
	}

	/**
	 *  현재 Config 의 정보를 이용하는  SHTTPWebView  플러그인 모듈을 추가한다.
	 * @param plugin 추가하고자 하는 플러그인 인스턴스.
	 */
	public void addPlugin(SHTTPClientPlugin plugin) {
		plugins.add(plugin);
	}

	public List<SHTTPClientPlugin> getPluginList() {
		return plugins;
	}
}
