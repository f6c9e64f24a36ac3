/*
 * Click listener for the loading dialog's positive button; onClick does nothing, so a click only
 * dismisses the dialog.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.content.DialogInterface;

class VKE2EViewTypeFormActivity$3$1 implements DialogInterface.OnClickListener {
    final VKE2EViewTypeFormActivity$3 this$1;

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	VKE2EViewTypeFormActivity$3$1(final VKE2EViewTypeFormActivity$3 this$1) {
		this.this$1 = this$1;
	}
}
