package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Repeats the delete key while it is held: DeleteLongClickListener starts the messages,
 * DeleteTouchListener stops them when the finger lifts.
 */
class MessageHandler extends Handler {
    private final NFilterCommonUtil util;

    MessageHandler(NFilterCommonUtil util) {
        super(Looper.getMainLooper());
        this.util = util;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == util.BACKSPACE_LONG_PRESS) {
            util.remove();
            sendEmptyMessageDelayed(util.BACKSPACE_LONG_PRESS, 100);
        }
    }
}
