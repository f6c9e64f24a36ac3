package com.melvivio.nfilter;

import android.view.View;

/**
 * Number keypad toolbar: the second done (check) key.
 */
class OkButton2ClickListener implements View.OnClickListener {
    private final NFilterNumUtil util;

    OkButton2ClickListener(NFilterNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterNumUtil.access$2200(util, -5743565934200411539L);
    }
}
