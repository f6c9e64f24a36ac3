package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The keypad screen's OK key: returns the input to the caller under the NFilter result names, or
 * cancels when nothing was typed.
 */
class OkClickListener implements View.OnClickListener {
    private NFilterChar charActivity = null;
    private NFilterSerialNum serialActivity = null;

    OkClickListener(NFilterChar activity) {
        this.charActivity = activity;
    }

    OkClickListener(NFilterSerialNum activity) {
        this.serialActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (charActivity != null) {
            finish(charActivity, charActivity.plainLength, charActivity.encData, charActivity.dummyData, charActivity.encryptedData, charActivity.aesEncData, charActivity.fieldName);
        } else {
            finish(serialActivity, serialActivity.plainLength, serialActivity.encData, serialActivity.dummyData, serialActivity.encryptedData, serialActivity.aesEncData, serialActivity.fieldName);
        }
    }

    private static void finish(Activity activity, int plainLength, String encData, String dummyData, String plainData, String aesEncData, byte[] fieldName) {
        Intent intent = activity.getIntent();
        if (plainLength > 0) {
            intent.putExtra(NFilter.ENCDATA, encData);
            intent.putExtra(NFilter.DUMMYDATA, dummyData);
            intent.putExtra(NFilter.PLAINTXT, plainData);
            intent.putExtra(NFilter.PLAINTXTLENGTH, plainLength);
            intent.putExtra(NFilter.AESENCDATA, aesEncData);
            if (fieldName != null && fieldName.length > 0) {
                intent.putExtra(NFilter.NAME, new String(fieldName));
            }
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        activity.finish();
    }
}
