package com.melvivio.nfilter;

import android.view.View;

/**
 * Serial keypad: the done key beside the digits.
 */
class HelperClickListener implements View.OnClickListener {
    private final NFilterSerialNumUtil util;

    HelperClickListener(NFilterSerialNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterSerialNumUtil.notifyFocus(util, -5743565934200411539L);
    }
}
