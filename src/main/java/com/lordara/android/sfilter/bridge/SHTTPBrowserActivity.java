/*
 * Builds a browser screen with an SHTTPWebView on top and a five-tab bar below it, laid out in a
 * vertical LinearLayout. Tab selections become back, home, forward and reload calls on the web
 * view. Tab ids and labels come from a string table that the class's static initializer fills
 * before any instance exists. The listener compares ids against its own table, built by its own
 * static initializer. Any exception during setup is caught and dropped, so a failure leaves in
 * place whatever views were already added.
 */
package com.lordara.android.sfilter.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.apache.http.HttpHost;

public class SHTTPBrowserActivity extends Activity 
{
  SHTTPWebView webView;
  TabHost      tabHost;

  private static final String strings[];

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try {
    // The web view's config is built around an HttpHost made from STATIC_CONST, the same value the
    // home tab later loads.
    webView = new SHTTPWebView(this, new SHTTPWebViewConfig(new HttpHost(STATIC_CONST)));
    
    tabHost = new TabHost(this);
    LinearLayout linearLayout = new LinearLayout(this);
    webView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    tabHost.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    linearLayout.addView(webView, 0);
    linearLayout.addView(tabHost, 1);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    setContentView(linearLayout);

    // Each tab's id comes from one slot of the table and its indicator label from another; the
    // listener reacts to a tab only if its own table holds the same id text.
    tabHost.addTab(tabHost.newTabSpec(strings[8]).setIndicator(strings[3]));
    tabHost.addTab(tabHost.newTabSpec(strings[9]).setIndicator(strings[1]));
    tabHost.addTab(tabHost.newTabSpec(strings[5]).setIndicator(strings[4]));
    tabHost.addTab(tabHost.newTabSpec(strings[6]).setIndicator(strings[0]));
    tabHost.addTab(tabHost.newTabSpec(strings[7]).setIndicator(strings[2]));

    tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() 
    {
      private static final String[] strings;

      public void onTabChanged(String tabId) 
      {
        // The flag is read once per event. When it is false the handler returns after the first
        // matching id, and when it is true it keeps testing the later ids.
        final boolean stateFlag = SHTTPWebView.stateFlag;
        if (strings[1].equals(tabId)) 
	      {
          webView.goBack();
	        if (!stateFlag) return;
	      }
        if (strings[4].equals(tabId)) 
	      {
          webView.loadUrl(STATIC_CONST);
	        if (!stateFlag) return;
	      }
        if (strings[2].equals(tabId)) 
	      {
          webView.goForward();
	        if (!stateFlag) return;
	      }
        if (strings[0].equals(tabId))  
	      {
          webView.reload();
	        if (!stateFlag) return;
	      }
        if (strings[3].equals(tabId)) {
	      }
      }
      
      // decodes the string table
      static 
      {
        final String encoded[] = { "", "", "", "", "" };
        final String strs[] = new String[encoded.length];
        // Each character is XORed with one of five keys picked by its index modulo 5, and the
        // result is interned.
        for (int index = 0; index < encoded.length; ++index) {
          char chars[] = encoded[index].toCharArray();
          int keyCode = 0;
          while (keyCode < chars.length) {
            chars[keyCode] = 
              (char)(keyCode % 5 == 0 ? 67 ^ chars[keyCode] :
                     keyCode % 5 == 1 ? 109 ^ chars[keyCode] :
                     keyCode % 5 == 2 ? 73 ^ chars[keyCode]  :
                     keyCode % 5 == 3 ? 114 ^ chars[keyCode] :
                     111 ^ chars[keyCode]);
            ++keyCode;
          }
          strs[index] = new String(chars).intern();
        }
        strings = strs;
      }
    });

    } catch (Exception e) { }
  }
  
  private static final String STATIC_CONST = "";

  // decodes the string table
  static {
    // Uses the same scheme as the listener's table with a different key set; it runs once when the
    // class loads, so strings is ready before onCreate.
    final String encoded[] = { "", "", "", "", "", "", "", "", "", "" };
    final String strs[] = new String[encoded.length];
    for (int index = 0; index < encoded.length; ++index) {
      char chars[] = encoded[index].toCharArray();
      int keyCode = 0;
      while (keyCode < chars.length) {
        chars[keyCode] = 
          (char)(keyCode % 5 == 0 ? 16 ^ chars[keyCode] :
                 keyCode % 5 == 1 ? 35 ^ chars[keyCode] :
                 keyCode % 5 == 2 ? 1 ^ chars[keyCode]  :
                 keyCode % 5 == 3 ? 36 ^ chars[keyCode] :
                 102 ^ chars[keyCode]);
        ++keyCode;
      }
      strs[index] = new String(chars).intern();
    }
  
    strings = strs;
  }
}
