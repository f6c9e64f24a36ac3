package com.melvivio.nfilter.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Wi-Fi warning, positive button: opens the Wi-Fi settings.
 */
class AlertPositiveClickListener implements DialogInterface.OnClickListener {
    private final NFilterAlert alert;

    AlertPositiveClickListener(NFilterAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        alert.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
