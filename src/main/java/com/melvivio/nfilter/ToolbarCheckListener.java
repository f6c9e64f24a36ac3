package com.melvivio.nfilter;

import android.view.View;

/**
 * The toolbar's check key: completes the input like the done key.
 */
class ToolbarCheckListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    ToolbarCheckListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        util.notifyListeners(-5743565934200411539L);
    }
}
