package com.melvivio.nfilter;

import android.view.View;

/**
 * The delete key drops the last entered digit.
 */
class DeleteClickListener implements View.OnClickListener {
    private final NFilterCommonUtil util;

    DeleteClickListener(NFilterCommonUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        util.remove();
    }
}
