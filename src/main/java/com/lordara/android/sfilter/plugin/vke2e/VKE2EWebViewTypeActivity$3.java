/*
 * Handles the number button. A press shows its image selected. A release sets keyType 2, calls
 * access$600 with the touched view and redraws with updateKeypad.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.view.MotionEvent;
import android.view.View;

class VKE2EWebViewTypeActivity$3
  implements View.OnTouchListener
{
  final VKE2EWebViewTypeActivity activity;
  
  VKE2EWebViewTypeActivity$3(VKE2EWebViewTypeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      // keyType is set before updateKeypad so the redraw uses the new type.
      this.activity.keyType = 2;
      VKE2EWebViewTypeActivity.access$600(this.activity, view);
      this.activity.updateKeypad();
      // A nonzero ctrlFlag falls through to the ACTION_DOWN check, but every path still returns
      // true.
      if (VKE2EPlugin.ctrlFlag == 0) {
        return true;
      }
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      ChangeKeyTypeImage image = (ChangeKeyTypeImage)this.activity.keyTypeImages.get(2);
      image.setSelected(true);
      this.activity.numberButton.setImageBitmap(image.getCurrentBitmap());
      return true;
    }
    return true;
  }
}
