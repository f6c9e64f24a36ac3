package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * With double-tap shift the case key reacts through the gesture detector: one tap switches the
 * case, a double tap goes back to upper case.
 */
class ToggleTouchListener implements View.OnTouchListener {
    private final NFilterCharUtil util;

    ToggleTouchListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (util.gestureDetector != null) {
            return util.gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
