package com.melvivio.nfilter;

import android.view.View;

/**
 * The symbol key: shows the special characters.
 */
class SymbolClickListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    SymbolClickListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterCharUtil.requestModeChange(util, -7938207085153043026L);
    }
}
