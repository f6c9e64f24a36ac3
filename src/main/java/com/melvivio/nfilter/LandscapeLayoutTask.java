package com.melvivio.nfilter;

import android.view.View;

/**
 * Shows the bottom area again once the landscape layout pass has run.
 */
class LandscapeLayoutTask implements Runnable {
    private final NFilterSerialNum activity;

    LandscapeLayoutTask(NFilterSerialNum activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bottomLayoutView != null) {
            activity.bottomLayoutView.setVisibility(View.VISIBLE);
        }
    }
}
