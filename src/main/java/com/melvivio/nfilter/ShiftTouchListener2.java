package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * With double-tap shift, hands the shift key's touches to the gesture detector.
 */
class ShiftTouchListener2 implements View.OnTouchListener {
    private final NFilterCharUtil util;

    ShiftTouchListener2(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (util.gestureDetector != null) {
            util.gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
