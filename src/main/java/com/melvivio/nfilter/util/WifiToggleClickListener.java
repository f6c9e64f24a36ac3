package com.melvivio.nfilter.util;

import android.view.View;
import android.widget.ToggleButton;

/**
 * The Wi-Fi warning toggle in the setting dialog; the positive button stores its state.
 */
class WifiToggleClickListener implements View.OnClickListener {
    private final NFilterAlert alert;

    WifiToggleClickListener(NFilterAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View view) {
        alert.toggleState = ((ToggleButton) view).isChecked();
    }
}
