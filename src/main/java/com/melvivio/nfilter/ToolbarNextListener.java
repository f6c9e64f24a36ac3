package com.melvivio.nfilter;

import android.view.View;

/**
 * The toolbar's next key: tells the listeners to move to the next field.
 */
class ToolbarNextListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    ToolbarNextListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        util.notifyListeners(660169175562888022L);
    }
}
