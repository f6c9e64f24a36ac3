package com.melvivio.nfilter;

/**
 * Gives the keypad screen's field the focus (it shows the cursor but opens no keyboard).
 */
class FocusRunnable implements Runnable {
    private final NFilterCharTopLayout topLayout;

    FocusRunnable(NFilterCharTopLayout topLayout) {
        this.topLayout = topLayout;
    }

    @Override
    public void run() {
        topLayout._editText.requestFocus();
    }
}
