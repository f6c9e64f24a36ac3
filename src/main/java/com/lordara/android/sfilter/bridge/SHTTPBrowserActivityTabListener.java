/*
 * Maps fixed tab ids to navigation on the activity's web view. Back, forward and refresh call the
 * matching WebView method, home loads "/", and "CERTMAN" or any other id does nothing; each match
 * returns at once.
 */
package com.lordara.android.sfilter.bridge;

import android.widget.TabHost;

class SHTTPBrowserActivityTabListener implements TabHost.OnTabChangeListener
{
    final SHTTPBrowserActivity outer;

    SHTTPBrowserActivityTabListener(SHTTPBrowserActivity activity)
    {
      this.outer = activity;
    }

    public void onTabChanged(String tabId)
    {
      if ("back".equals(tabId))
      {
        this.outer.webView.goBack();
        return;
      }

      if ("home".equals(tabId))
      {
        this.outer.webView.loadUrl("/");
        return;
      }

      if ("forward".equals(tabId))
      {
        this.outer.webView.goForward();
        return;
      }

      if ("refresh".equals(tabId))
      {
        this.outer.webView.reload();
        return;
      }

      if ("CERTMAN".equals(tabId))
      {
      }
    }
  }
