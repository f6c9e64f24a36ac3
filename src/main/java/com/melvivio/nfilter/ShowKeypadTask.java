package com.melvivio.nfilter;

/**
 * Gives the serial keypad screen's first field the focus.
 */
class ShowKeypadTask implements Runnable {
    private final NFilterSerialNumTopLayout topLayout;

    ShowKeypadTask(NFilterSerialNumTopLayout topLayout) {
        this.topLayout = topLayout;
    }

    @Override
    public void run() {
        topLayout._editText.requestFocus();
    }
}
