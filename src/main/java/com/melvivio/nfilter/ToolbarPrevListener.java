package com.melvivio.nfilter;

import android.view.View;

/**
 * The toolbar's previous key: tells the listeners to move to the previous field.
 */
class ToolbarPrevListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    ToolbarPrevListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        util.notifyListeners(7265331176354107495L);
    }
}
