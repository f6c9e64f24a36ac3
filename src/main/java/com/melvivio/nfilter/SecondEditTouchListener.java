package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the second field only focuses it, so no system keyboard or text selection starts.
 */
class SecondEditTouchListener implements View.OnTouchListener {
    private final NFilterSerialNumTopLayout topLayout;

    SecondEditTouchListener(NFilterSerialNumTopLayout topLayout) {
        this.topLayout = topLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        topLayout._editText2.requestFocus();
        return true;
    }
}
