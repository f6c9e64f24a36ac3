package com.melvivio.nfilter;

import android.view.View;

/**
 * Holding the shift key also returns to the letter layout.
 */
class ShiftLongClickListener implements View.OnLongClickListener {
    private final NFilterCharUtil util;

    ShiftLongClickListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public boolean onLongClick(View view) {
        NFilterCharUtil.requestModeChange(util, -8357371130264045198L);
        return true;
    }
}
