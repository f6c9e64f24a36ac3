// Stand-in for the resource class of a social SDK library (com.facebook.R), which the demo screen
// of test.ui names one resource through; a library's R carries the app's values.
package com.facebook;

public final class R {
	public static final class string {
		public static final int com_facebook_send_button_text = com.selrilia.sbanking.R.string.com_facebook_send_button_text;
	}
}
