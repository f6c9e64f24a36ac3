/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches and acts on none of them.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.view.MotionEvent;
import android.view.View;

class VKE2EWebViewTypeActivity$0
  implements View.OnTouchListener
{
  final VKE2EWebViewTypeActivity activity;
  
  VKE2EWebViewTypeActivity$0(VKE2EWebViewTypeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
