package com.melvivio.nfilter;

import android.view.View;

/**
 * Shows the edit area again once the portrait layout pass has run.
 */
class PortraitRelayoutRunnable implements Runnable {
    private final NFilterChar activity;

    PortraitRelayoutRunnable(NFilterChar activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.contentEditLayout != null) {
            activity.contentEditLayout.setVisibility(View.VISIBLE);
        }
    }
}
