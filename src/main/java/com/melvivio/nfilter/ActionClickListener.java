package com.melvivio.nfilter;

import android.view.View;

/**
 * Serial keypad: the re-arrange key lays the digits out anew and clears the input.
 */
class ActionClickListener implements View.OnClickListener {
    private final NFilterSerialNumUtil util;

    ActionClickListener(NFilterSerialNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterSerialNumUtil.rebindKeys(util, util.finishWithError());
    }
}
