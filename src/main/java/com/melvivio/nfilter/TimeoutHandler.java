package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

/**
 * Two seconds after the last key the clear last character of the keypad screen's field is masked
 * too (message 100; message 200 does the same for the second field of an ID-card number).
 */
class TimeoutHandler extends Handler {
    private NFilterChar charActivity = null;
    private NFilterSerialNum serialActivity = null;

    TimeoutHandler(NFilterChar activity) {
        super(Looper.getMainLooper());
        this.charActivity = activity;
    }

    TimeoutHandler(NFilterSerialNum activity) {
        super(Looper.getMainLooper());
        this.serialActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        EditText field = null;
        if (charActivity != null && charActivity.topLayout != null) {
            field = msg.what == 100 ? charActivity.topLayout._editText : null;
        } else if (serialActivity != null && serialActivity.topLayout != null) {
            field = msg.what == 100 ? serialActivity.topLayout._editText : msg.what == 200 ? serialActivity.topLayout._editText2 : null;
        }
        if (field == null) {
            return;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < field.length(); i++) {
            masked.append('\u2022');
        }
        field.setText(masked);
        field.setSelection(masked.length());
    }
}
