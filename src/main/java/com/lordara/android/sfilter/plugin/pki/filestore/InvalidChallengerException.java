/*
 * Thrown by tryLoadToken when it is given a challenger type it does not accept.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

public class InvalidChallengerException extends Exception{

	public InvalidChallengerException(String s) {
		super(s);
	}

}
