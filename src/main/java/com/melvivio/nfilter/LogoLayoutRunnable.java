package com.melvivio.nfilter;

import android.view.View;
import android.view.ViewGroup;

/**
 * After the half-screen layout pass, keeps the content no taller than the display.
 */
class LogoLayoutRunnable implements Runnable {
    private final NFilterCharTopLayout topLayout;
    private final int height;

    LogoLayoutRunnable(NFilterCharTopLayout topLayout, int height) {
        this.topLayout = topLayout;
        this.height = height;
    }

    @Override
    public void run() {
        View layout = topLayout.contentLayout;
        if (layout != null && height > 0 && layout.getHeight() > height) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = height;
            layout.setLayoutParams(params);
        }
    }
}
