package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the repeated delete when the finger leaves the key.
 */
class DeleteTouchListener implements View.OnTouchListener {
    private final NFilterCommonUtil util;

    DeleteTouchListener(NFilterCommonUtil util) {
        this.util = util;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            util.mHandler.removeMessages(util.BACKSPACE_LONG_PRESS);
        }
        return false;
    }
}
