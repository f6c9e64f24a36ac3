package com.melvivio.nfilter;

import android.view.View;

/**
 * Number keypad toolbar: done.
 */
class OkButtonClickListener implements View.OnClickListener {
    private final NFilterNumUtil util;

    OkButtonClickListener(NFilterNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterNumUtil.access$2200(util, -5743565934200411539L);
    }
}
