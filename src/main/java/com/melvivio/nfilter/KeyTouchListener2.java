package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Serial keypad with fake presses: a random other key lights up with the real one, and the key is
 * typed when the finger lifts.
 */
class KeyTouchListener2 implements View.OnTouchListener {
    private final NFilterSerialNumUtil util;
    private final int[] layout;
    private final int[] permutation;

    KeyTouchListener2(NFilterSerialNumUtil util, int[] layout, int[] permutation) {
        this.util = util;
        this.layout = layout;
        this.permutation = permutation;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return KeyTouchListener.fakePress(util, util.keyButton, view, event, new KeyClickListener(util, layout, permutation));
    }
}
