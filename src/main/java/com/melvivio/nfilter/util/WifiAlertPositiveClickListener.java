package com.melvivio.nfilter.util;

import android.content.DialogInterface;

/**
 * Wi-Fi setting dialog, positive button: stores the toggle's state.
 */
class WifiAlertPositiveClickListener implements DialogInterface.OnClickListener {
    private final NFilterAlert alert;

    WifiAlertPositiveClickListener(NFilterAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new NFilterDataBase(alert.context).setFileValue(alert.toggleState);
    }
}
