package com.melvivio.nfilter;

import android.view.View;

/**
 * The Wi-Fi icon of the character keypad screen: switches between the two keypad views it was
 * given.
 */
class ToggleKeypadClickListener implements View.OnClickListener {
    private final NFilterChar activity;
    private final int keypadId;
    private final int keypadIdQw;

    ToggleKeypadClickListener(NFilterChar activity, int keypadId, int keypadIdQw) {
        this.activity = activity;
        this.keypadId = keypadId;
        this.keypadIdQw = keypadIdQw;
    }

    @Override
    public void onClick(View view) {
        View qwerty = activity.findViewById(keypadIdQw);
        View other = activity.findViewById(keypadId);
        boolean showQwerty = qwerty != null && qwerty.getVisibility() != View.VISIBLE;
        if (qwerty != null) {
            qwerty.setVisibility(showQwerty ? View.VISIBLE : View.GONE);
        }
        if (other != null) {
            other.setVisibility(showQwerty ? View.GONE : View.VISIBLE);
        }
    }
}
