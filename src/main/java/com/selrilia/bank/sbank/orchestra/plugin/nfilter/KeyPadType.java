package com.selrilia.bank.sbank.orchestra.plugin.nfilter;

/**
 * The keypads a page can ask SHPNFilter for, by action name, with the names of the layout and
 * views each one is built from. NULL stands for an action that names no keypad.
 */
public enum KeyPadType {
	TEXT("text", "nfilter_keypad_text"),
	NUMBER("number", "nfilter_keypad_number"),
	NUMBER_SERIAL("numberSerial", "nfilter_keypad_number_serial"),
	NULL("", null);

	private final String action;
	private final String layoutId;

	KeyPadType(String action, String layoutId) {
		this.action = action;
		this.layoutId = layoutId;
	}

	public String getAction() {
		return action;
	}

	public String getLayoutId() {
		return layoutId;
	}

	public String getReferenceLayoutId() {
		return layoutId;
	}

	public String getExitId() {
		return null;
	}

	public String getPreId() {
		return null;
	}

	public String getNextId() {
		return null;
	}

	public String getPasteId() {
		return null;
	}

	public String getDoneId() {
		return null;
	}

	public String getTempEditTextId() {
		return null;
	}
}
