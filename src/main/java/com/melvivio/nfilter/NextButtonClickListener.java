package com.melvivio.nfilter;

import android.view.View;

/**
 * Number keypad toolbar: next field.
 */
class NextButtonClickListener implements View.OnClickListener {
    private final NFilterNumUtil util;

    NextButtonClickListener(NFilterNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterNumUtil.access$2200(util, 660169175562888022L);
    }
}
