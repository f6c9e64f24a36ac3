package com.melvivio.nfilter;

import android.view.View;

/**
 * Serial keypad toolbar, second key: next field.
 */
class PrevButtonListener implements View.OnClickListener {
    private final NFilterSerialNumUtil util;

    PrevButtonListener(NFilterSerialNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterSerialNumUtil.notifyFocus(util, 660169175562888022L);
    }
}
