package com.melvivio.nfilter;

import android.view.View;

/**
 * The re-arrange key: draws the current layout again with new random gaps.
 */
class PadClickListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    PadClickListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterCharUtil.requestModeChange(util, -339311549335331991L);
    }
}
