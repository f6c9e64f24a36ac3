package com.melvivio.nfilter;

import android.view.View;

/**
 * A touch on the keypad's background closes it (only set when background clicks close).
 */
class BackgroundClickListener implements View.OnClickListener {
    private final NFilterCommonUtil util;

    BackgroundClickListener(NFilterCommonUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        new ClosePadRunnable(util).run();
    }
}
