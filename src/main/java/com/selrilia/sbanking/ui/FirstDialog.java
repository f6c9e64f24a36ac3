/*
 * A Dialog subclass that only passes its context to Dialog.
 */
package com.selrilia.sbanking.ui;

import android.app.Dialog;
import android.content.Context;

public class FirstDialog extends Dialog {

	public FirstDialog(Context context) {
		super(context);
		
	}
	
}
