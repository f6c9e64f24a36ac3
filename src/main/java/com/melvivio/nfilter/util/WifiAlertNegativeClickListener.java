package com.melvivio.nfilter.util;

import android.content.DialogInterface;

/**
 * Wi-Fi setting dialog, negative button: leaves the stored setting alone.
 */
class WifiAlertNegativeClickListener implements DialogInterface.OnClickListener {
    private final NFilterAlert alert;

    WifiAlertNegativeClickListener(NFilterAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
