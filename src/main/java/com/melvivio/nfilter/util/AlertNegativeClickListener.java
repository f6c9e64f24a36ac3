package com.melvivio.nfilter.util;

import android.content.DialogInterface;

/**
 * Wi-Fi warning, negative button: keeps the keypad as it is.
 */
class AlertNegativeClickListener implements DialogInterface.OnClickListener {
    private final NFilterAlert alert;

    AlertNegativeClickListener(NFilterAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
