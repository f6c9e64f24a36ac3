package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Character keypad: shows the pressed key enlarged above it while the finger is down.
 * Number keypad with fake presses: a second, random key lights up with the real one, and the
 * key is typed when the finger lifts.
 */
class KeyTouchListener implements View.OnTouchListener {
    private NFilterCharUtil charUtil = null;
    private int index = 0;
    private NFilterNumUtil numUtil = null;
    private int[] permutation = null;

    KeyTouchListener(NFilterCharUtil util, int index) {
        this.charUtil = util;
        this.index = index;
    }

    KeyTouchListener(NFilterNumUtil util, int[] permutation) {
        this.numUtil = util;
        this.permutation = permutation;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (charUtil != null) {
            if (charUtil.tooltipView == null || charUtil.rootLayout == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                NFilterCharUtil.showKeyTooltip(charUtil, NFilterCharUtil.getTooltipResourceId(charUtil, view, index), NFilterCharUtil.getTooltipBounds(charUtil, view));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                NFilterCharUtil.hideTooltip(charUtil);
            }
            return false;
        }
        return fakePress(numUtil, numUtil.keyButton, view, event, new KeyClickListener(numUtil, permutation));
    }

    /**
     * Shared by the number keypads: presses a random other key with the touched one and types the
     * key on release.
     */
    static boolean fakePress(NFilterCommonUtil util, ImageButton[] keys, View view, MotionEvent event, View.OnClickListener typing) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
            int own = 0;
            int count = 0;
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == view) {
                    own = i;
                }
                if (keys[i] != null) {
                    count = i + 1;
                }
            }
            if (count > 1) {
                ImageButton fake = keys[util.getFakeIndex(count, own)];
                if (fake != null && fake.isEnabled()) {
                    fake.setPressed(true);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null) {
                    keys[i].setPressed(false);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                typing.onClick(view);
            }
        }
        return true;
    }
}
