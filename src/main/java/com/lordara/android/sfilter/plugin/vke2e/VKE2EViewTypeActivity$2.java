/*
 * Handles touches on the shift button of a VKE2EViewTypeActivity. Pressing shows entry 4 of
 * keyImages as selected, and releasing toggles between key types 0 and 1 and redraws the keyboard.
 * The listener reads and writes the activity's shifted, keyType and shiftButton fields.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.view.MotionEvent;
import android.view.View;

class VKE2EViewTypeActivity$2 implements View.OnTouchListener {
    final VKE2EViewTypeActivity this$0;

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The flag is read once, so every branch of this event sees the same value.
        final int ctrlFlag = VKE2EPlugin.ctrlFlag;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            final ChangeKeyTypeImage changeKeyTypeImage = (ChangeKeyTypeImage) this.this$0.keyImages.get(4);
            // Shift only toggles on key types 0 and 1; from any other type, releasing just clears
            // the selected image.
            if (this.this$0.keyType == 0 || this.this$0.keyType == 1) {
                this.this$0.shifted = !this.this$0.shifted;
                if (this.this$0.shifted) {
                    this.this$0.keyType = 1;
                    this.this$0.refreshKeyboard();
                    // With a nonzero flag, type 1 is drawn and then immediately replaced by type
                    // 0, while shifted stays toggled.
                    if (ctrlFlag != 0) {
                        this.this$0.keyType = 0;
                        this.this$0.refreshKeyboard();
                    }
                }
                else {
                    this.this$0.keyType = 0;
                    this.this$0.refreshKeyboard();
                }
                changeKeyTypeImage.setSelected(this.this$0.shifted);
                this.this$0.shiftButton.setImageBitmap(changeKeyTypeImage.getCurrentBitmap());
                // With a nonzero flag, the button image ends up unselected even when shifted is
                // true.
                if (ctrlFlag != 0) {
                    changeKeyTypeImage.setSelected(false);
                    this.this$0.shiftButton.setImageBitmap(changeKeyTypeImage.getCurrentBitmap());
                }
            }
            else {
                changeKeyTypeImage.setSelected(false);
                this.this$0.shiftButton.setImageBitmap(changeKeyTypeImage.getCurrentBitmap());
            }
            // With a nonzero flag, control falls through to the ACTION_DOWN check, which an UP
            // event fails, so true is still returned.
            if (ctrlFlag == 0) {
                return true;
            }
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            final ChangeKeyTypeImage changeKeyTypeImage2 = (ChangeKeyTypeImage) this.this$0.keyImages.get(4);
            final ChangeKeyTypeImage changeKeyTypeImage3 = (ChangeKeyTypeImage) this.this$0.keyImages.get(4);
            changeKeyTypeImage3.setSelected(true);
            this.this$0.shiftButton.setImageBitmap(changeKeyTypeImage3.getCurrentBitmap());
        }
        return true;
    }
    
    VKE2EViewTypeActivity$2(final VKE2EViewTypeActivity this$0) {
        this.this$0 = this$0;
    }
}
