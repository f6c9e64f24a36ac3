package com.melvivio.nfilter;

import android.view.View;

/**
 * Serial keypad toolbar: done.
 */
class DoneButtonListener implements View.OnClickListener {
    private final NFilterSerialNumUtil util;

    DoneButtonListener(NFilterSerialNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterSerialNumUtil.notifyFocus(util, -5743565934200411539L);
    }
}
