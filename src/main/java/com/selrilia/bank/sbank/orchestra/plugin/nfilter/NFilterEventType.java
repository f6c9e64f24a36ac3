package com.selrilia.bank.sbank.orchestra.plugin.nfilter;

/**
 * What happened on the secure keypad.
 */
public enum NFilterEventType {
	SHOW_KEYPAD,
	HIDE_KEYPAD,
	CLICKED_BUTTON,
	CLICKED_BUTTON_NEXT,
	CLICKED_BUTTON_PREV,
	CLICKED_BUTTON_DONE
}
