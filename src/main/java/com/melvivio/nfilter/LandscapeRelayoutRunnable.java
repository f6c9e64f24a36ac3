package com.melvivio.nfilter;

import android.view.View;

/**
 * Shows the edit area again once the landscape layout pass has run.
 */
class LandscapeRelayoutRunnable implements Runnable {
    private final NFilterChar activity;

    LandscapeRelayoutRunnable(NFilterChar activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.contentEditLayout != null) {
            activity.contentEditLayout.setVisibility(View.VISIBLE);
        }
    }
}
