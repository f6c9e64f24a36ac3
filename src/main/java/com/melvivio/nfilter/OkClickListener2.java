package com.melvivio.nfilter;

import android.content.DialogInterface;

/**
 * The key-exchange error dialog's button: ends the keypad the way its run mode requires.
 */
class OkClickListener2 implements DialogInterface.OnClickListener {
    private final NFilterCommonUtil util;

    OkClickListener2(NFilterCommonUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NFilterCommonUtil.access$1600(util);
    }
}
