package com.melvivio.nfilter;

import android.view.View;

/**
 * Number keypad toolbar: previous field.
 */
class PrevButtonClickListener implements View.OnClickListener {
    private final NFilterNumUtil util;

    PrevButtonClickListener(NFilterNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterNumUtil.access$2200(util, 7265331176354107495L);
    }
}
