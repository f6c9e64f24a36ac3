package com.melvivio.nfilter;

import android.view.View;

/**
 * The mode key: switches between the letters and the special characters.
 */
class ModeClickListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    ModeClickListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterCharUtil.requestModeChange(util, util.currentMode == -7938207085153043026L ? -8357371130264045198L : -7938207085153043026L);
    }
}
