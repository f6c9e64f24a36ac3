/*
 * Handles the shift button. A press shows the shift image selected. A release toggles shiftOn
 * between keyType 0 and 1, redraws through updateKeypad and syncs the image, and a nonzero
 * VKE2EPlugin.ctrlFlag changes what the release does.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.view.MotionEvent;
import android.view.View;

class VKE2EWebViewTypeActivity$2
  implements View.OnTouchListener
{
  final VKE2EWebViewTypeActivity activity;
  
  VKE2EWebViewTypeActivity$2(VKE2EWebViewTypeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    int flag = VKE2EPlugin.ctrlFlag;
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      ChangeKeyTypeImage image = (ChangeKeyTypeImage)this.activity.keyTypeImages.get(4);
      if ((this.activity.keyType == 0) || (this.activity.keyType == 1))
      {
        // toggle shift between lower and upper case alphabet
        this.activity.shiftOn = !this.activity.shiftOn;
        if (this.activity.shiftOn)
        {
          // With a nonzero ctrlFlag, keyType goes straight back to 0, so the keypad ends lowercase
          // while shiftOn stays true.
          this.activity.keyType = 1;
          this.activity.updateKeypad();
          if (flag != 0)
          {
            this.activity.keyType = 0;
            this.activity.updateKeypad();
          }
        }
        else
        {
          this.activity.keyType = 0;
          this.activity.updateKeypad();
        }
        // Example with flag 0: keyType 0 and shiftOn false become keyType 1, shiftOn true and a
        // selected image, and the next release undoes all three.
        image.setSelected(this.activity.shiftOn);
        this.activity.shiftButton.setImageBitmap(image.getCurrentBitmap());
        if (flag != 0)
        {
          image.setSelected(false);
          this.activity.shiftButton.setImageBitmap(image.getCurrentBitmap());
        }
      }
      else
      {
        // On the number or special keypad shift never toggles, and its image is only cleared.
        image.setSelected(false);
        this.activity.shiftButton.setImageBitmap(image.getCurrentBitmap());
      }
      if (flag == 0) {
        return true;
      }
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      ChangeKeyTypeImage image = (ChangeKeyTypeImage)this.activity.keyTypeImages.get(4);
      ((ChangeKeyTypeImage)this.activity.keyTypeImages.get(4)).setSelected(true);
      this.activity.shiftButton.setImageBitmap(image.getCurrentBitmap());
    }
    return true;
  }
}
