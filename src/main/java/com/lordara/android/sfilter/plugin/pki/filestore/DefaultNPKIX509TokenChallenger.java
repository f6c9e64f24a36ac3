/*
 * Abstract challenger that holds a password array and returns that same array from getPassword;
 * file entries decrypt the private key with it.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;

public abstract class DefaultNPKIX509TokenChallenger implements X509TokenChallenger {
	char[] password;
	public DefaultNPKIX509TokenChallenger( char[] password )
	{
		this.password = password;
	}
	
	public char[] getPassword()
	{
		return password;
	}
}
