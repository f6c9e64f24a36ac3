/*
 * Key listener that returns true for every key event, so each one is consumed and no default key
 * handling on that view runs.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.view.KeyEvent;
import android.view.View;

class VKE2EWebViewTypeActivity$1
  implements View.OnKeyListener
{
  final VKE2EWebViewTypeActivity activity;
  
  VKE2EWebViewTypeActivity$1(VKE2EWebViewTypeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    return true;
  }
}
