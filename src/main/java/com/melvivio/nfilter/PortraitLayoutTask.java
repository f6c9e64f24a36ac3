package com.melvivio.nfilter;

import android.view.View;

/**
 * Shows the bottom area again once the portrait layout pass has run.
 */
class PortraitLayoutTask implements Runnable {
    private final NFilterSerialNum activity;

    PortraitLayoutTask(NFilterSerialNum activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bottomLayoutView != null) {
            activity.bottomLayoutView.setVisibility(View.VISIBLE);
        }
    }
}
