package com.melvivio.nfilter;

/**
 * Gives the serial keypad screen's second field the focus.
 */
class SecondEditFocusTask implements Runnable {
    private final NFilterSerialNumTopLayout topLayout;

    SecondEditFocusTask(NFilterSerialNumTopLayout topLayout) {
        this.topLayout = topLayout;
    }

    @Override
    public void run() {
        topLayout._editText2.requestFocus();
    }
}
