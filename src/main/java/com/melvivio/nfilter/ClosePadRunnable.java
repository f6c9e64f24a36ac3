package com.melvivio.nfilter;

import android.view.View;

/**
 * Closes a keypad shown inside the activity's own layout.
 */
class ClosePadRunnable implements Runnable {
    private final NFilterCommonUtil util;

    ClosePadRunnable(NFilterCommonUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        View view = util.nFilterViewTO.getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
