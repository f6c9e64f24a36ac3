package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * One tap on the case key switches the case; a double tap returns to upper case.
 */
class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private final NFilterCharUtil util;

    DoubleTapListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        NFilterCharUtil.requestModeChange(util, 854218771530054135L);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        NFilterCharUtil.requestModeChange(util, -8357371130264045198L);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }
}
