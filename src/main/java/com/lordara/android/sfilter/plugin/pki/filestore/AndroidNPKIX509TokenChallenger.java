/*
 * Challenger that takes its password from a PasswordConfirmView rather than a stored array;
 * AndroidCertificateEntry obtains and shows the view, and the file entry later reads the typed
 * text through getPassword.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import android.content.Context;

import com.lordara.android.sfilter.plugin.pki.ui.PasswordConfirmView;

public abstract class AndroidNPKIX509TokenChallenger extends
		DefaultNPKIX509TokenChallenger {
	Context context = null;
	PasswordConfirmView createPwdConfirmView = null;
	
	public AndroidNPKIX509TokenChallenger( Context context )
	{
		// No stored password, since getPassword is overridden below.
		super( null );
		this.context = context;
	}
	
	public char[] getPassword()
	{
		// Null until getPasswordConfirmView has been called.
		return createPwdConfirmView!=null?createPwdConfirmView.getPassword():null;
	}
	
	public PasswordConfirmView getPasswordConfirmView()
	{
		// Replaces any earlier view on each call.
		createPwdConfirmView =  new PasswordConfirmView(context, null);
		return createPwdConfirmView;
	}
}
