package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

/**
 * The keypad screen's cancel key: closes it without a result.
 */
class CancelClickListener implements View.OnClickListener {
    private final Activity activity;

    CancelClickListener(NFilterChar activity) {
        this.activity = activity;
    }

    CancelClickListener(NFilterSerialNum activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
        activity.finish();
    }
}
