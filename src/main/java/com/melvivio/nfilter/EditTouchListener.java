package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the first field only focuses it, so no system keyboard or text selection starts.
 */
class EditTouchListener implements View.OnTouchListener {
    private final NFilterSerialNumTopLayout topLayout;

    EditTouchListener(NFilterSerialNumTopLayout topLayout) {
        this.topLayout = topLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        topLayout._editText.requestFocus();
        return true;
    }
}
