package com.melvivio.nfilter;

import android.view.View;

/**
 * Number keypad: lays the digits out anew and clears the input.
 */
class ClearClickListener implements View.OnClickListener {
    private final NFilterNumUtil util;

    ClearClickListener(NFilterNumUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterNumUtil.access$2100(util, util.reGenPermutation());
    }
}
