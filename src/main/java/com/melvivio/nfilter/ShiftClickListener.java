package com.melvivio.nfilter;

import android.view.View;

/**
 * The shift key: back to the letter layout.
 */
class ShiftClickListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    ShiftClickListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterCharUtil.requestModeChange(util, -8357371130264045198L);
    }
}
