/*
 * EditText that also holds a separate char array as the password value, which PasswordSetView
 * reads instead of the visible text.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.content.Context;
import android.widget.EditText;

public class SecureEditText extends EditText{
	/**
	 * Null until setRealText is called; the array is stored and returned by reference, not copied.
	 */
	char[] realText = null;

	public SecureEditText(Context context) {
		super(context);
	}
	
	public char[] getRealText() {
		return realText;
	}

	public void setRealText(char[] realText) {
		this.realText = realText;
	}

}
