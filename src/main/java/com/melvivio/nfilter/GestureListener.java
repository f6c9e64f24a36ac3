package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Lets the gesture detector follow every touch on the case key, so it can tell taps apart.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final NFilterCharUtil util;

    GestureListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }
}
