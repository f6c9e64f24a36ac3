/*
 * Touch listener for the alphabet button. Releasing sets keyType to 0, passes the view to
 * access$600 and redraws the keyboard, while pressing shows entry 0 of keyImages as selected on
 * alphabetButton.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.view.MotionEvent;
import android.view.View;

class VKE2EViewTypeActivity$4 implements View.OnTouchListener {
    final VKE2EViewTypeActivity this$0;

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.this$0.keyType = 0;
            VKE2EViewTypeActivity.access$600(this.this$0, view);
            this.this$0.refreshKeyboard();
            // With a nonzero flag, control falls through to the DOWN check, which an UP event
            // fails, so the event is still consumed.
            if (VKE2EPlugin.ctrlFlag == 0) {
                return true;
            }
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            final ChangeKeyTypeImage changeKeyTypeImage = (ChangeKeyTypeImage) this.this$0.keyImages.get(0);
            changeKeyTypeImage.setSelected(true);
            this.this$0.alphabetButton.setImageBitmap(changeKeyTypeImage.getCurrentBitmap());
        }
        return true;
    }
    
    VKE2EViewTypeActivity$4(final VKE2EViewTypeActivity this$0) {
        this.this$0 = this$0;
    }
}
