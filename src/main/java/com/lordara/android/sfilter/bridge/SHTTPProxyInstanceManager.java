/*
 * Keeps one SHTTPClientProxy per connection host in a static table keyed by the host's string
 * form, shared by every caller in the process. startSHTTPProxy creates, configures and starts a
 * proxy only when none exists for that key, and shutdownProxy removes it and stops it.
 */
package com.lordara.android.sfilter.bridge;

import android.app.Activity;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.SHTTPClientProxy;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

class SHTTPProxyInstanceManager 
{
  static Hashtable<String, SHTTPClientProxy> STATIC_TABLE = 
    new Hashtable<String, SHTTPClientProxy>();

  static void shutdownProxy(String url) throws IOException 
  {
    SHTTPClientProxy client = STATIC_TABLE.remove(url);
    if (client != null) client.shutdown();
  }

  static void startSHTTPProxy(SHTTPWebViewConfig config, 
                              Activity activity, 
                              WebView webView) throws IOException 
  {
    SHTTPClientProxy client = STATIC_TABLE.get(config.getConnHost().toString());
    // if there doesn't exist anything
    if (client == null) 
    {
      client = new SHTTPClientProxy(activity, config);

      // set the bridging plugins
      List<SHTTPClientPlugin> list = config.getPluginList();

      for (int index = 0; index < list.size(); index++)
        client.getPluginManager().addPlugin(list.get(index));

      client.getPluginManager().setParam("Activity", activity);
      client.getPluginManager().setParam("WebView", webView);
      // The table entry is added only after startup returns, so an IOException from startup leaves
      // no entry and the next call tries again.
      client.startup();
	    
      STATIC_TABLE.put(config.getConnHost().toString(), client);
    }
  }

  static String toSHTTPProxyUrl(String url) 
  {
    // The lookup key is the URL itself, so only a URL equal to a stored host string is rewritten;
    // all others come back unchanged.
    SHTTPClientProxy client = STATIC_TABLE.get(url);
    if (client != null)
      return client.toShttpUrl(url);

    return url;
  }
}
