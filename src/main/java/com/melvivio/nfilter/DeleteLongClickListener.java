package com.melvivio.nfilter;

import android.view.View;

/**
 * Holding the delete key keeps deleting until it is released.
 */
class DeleteLongClickListener implements View.OnLongClickListener {
    private final NFilterCommonUtil util;

    DeleteLongClickListener(NFilterCommonUtil util) {
        this.util = util;
    }

    @Override
    public boolean onLongClick(View view) {
        util.mHandler.removeMessages(util.BACKSPACE_LONG_PRESS);
        util.mHandler.sendEmptyMessage(util.BACKSPACE_LONG_PRESS);
        return true;
    }
}
