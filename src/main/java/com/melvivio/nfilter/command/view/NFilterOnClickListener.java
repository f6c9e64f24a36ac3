package com.melvivio.nfilter.command.view;

/**
 * Receives every keypad event. A key press comes with focus 0 and the encrypted input; the
 * toolbar keys come with their own focus value and no input.
 */
public interface NFilterOnClickListener {
    public void onNFilterClick(NFilterTO nFilterTO);
}
