package com.melvivio.nfilter;

import android.view.View;

/**
 * The done key in the bottom row: completes the input.
 */
class BottomDoneListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    BottomDoneListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        util.notifyListeners(-5743565934200411539L);
    }
}
