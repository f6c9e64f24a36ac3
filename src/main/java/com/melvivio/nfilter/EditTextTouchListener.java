package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the field only focuses it, so no system keyboard or text selection starts.
 */
class EditTextTouchListener implements View.OnTouchListener {
    private final NFilterCharTopLayout topLayout;

    EditTextTouchListener(NFilterCharTopLayout topLayout) {
        this.topLayout = topLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        topLayout._editText.requestFocus();
        return true;
    }
}
