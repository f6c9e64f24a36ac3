package com.melvivio.nfilter;

import android.view.View;

/**
 * The case key: switches between upper and lower case without moving the keys.
 */
class ToggleClickListener implements View.OnClickListener {
    private final NFilterCharUtil util;

    ToggleClickListener(NFilterCharUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        NFilterCharUtil.requestModeChange(util, 854218771530054135L);
    }
}
