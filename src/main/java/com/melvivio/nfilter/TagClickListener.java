package com.melvivio.nfilter;

import android.view.View;

/**
 * The key that types its own tag (set by the keypad) rather than a letter of the table.
 */
class TagClickListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    TagClickListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        byte[] key = String.valueOf(view.getTag()).getBytes();
        for (int i = 0; i < key.length && NFilterCharUtil.hasRoomForInput(util); i++) {
            KeyClickListener.input(util, new byte[] { key[i] }, new String(key, i, 1));
        }
        NFilterCharUtil.clearDeleting(util);
        util.notifyListeners(0L);
    }
}
