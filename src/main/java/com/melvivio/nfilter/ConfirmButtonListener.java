package com.melvivio.nfilter;

import android.view.View;

/**
 * Serial keypad toolbar: the check key, done as well.
 */
class ConfirmButtonListener implements View.OnClickListener {
    private final NFilterSerialNumUtil util;

    ConfirmButtonListener(NFilterSerialNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterSerialNumUtil.notifyFocus(util, -5743565934200411539L);
    }
}
