package com.melvivio.nfilter;

import android.view.View;
import android.view.ViewGroup;

/**
 * After the half-screen layout pass, keeps the description no taller than the window.
 */
class LayoutPostTask implements Runnable {
    private final NFilterSerialNumTopLayout topLayout;
    private final int height;

    LayoutPostTask(NFilterSerialNumTopLayout topLayout, int height) {
        this.topLayout = topLayout;
        this.height = height;
    }

    @Override
    public void run() {
        View layout = topLayout.descLayout;
        if (layout != null && height > 0 && layout.getHeight() > height) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = height;
            layout.setLayoutParams(params);
        }
    }
}
