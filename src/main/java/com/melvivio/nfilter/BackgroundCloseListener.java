package com.melvivio.nfilter;

import android.view.View;

/**
 * A touch on the serial keypad's background closes it.
 */
class BackgroundCloseListener implements View.OnClickListener {
    private final NFilterSerialNumUtil util;

    BackgroundCloseListener(NFilterSerialNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        new ClosePadRunnable(util).run();
    }
}
