package com.melvivio.nfilter;

import android.view.View;

/**
 * Serial keypad toolbar, first key: previous field.
 */
class TopButtonListener implements View.OnClickListener {
    private final NFilterSerialNumUtil util;

    TopButtonListener(NFilterSerialNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterSerialNumUtil.notifyFocus(util, 7265331176354107495L);
    }
}
