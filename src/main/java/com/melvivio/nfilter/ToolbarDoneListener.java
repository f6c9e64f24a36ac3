package com.melvivio.nfilter;

import android.view.View;

/**
 * The toolbar's done key: tells the listeners the input is complete.
 */
class ToolbarDoneListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    ToolbarDoneListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        util.notifyListeners(-5743565934200411539L);
    }
}
