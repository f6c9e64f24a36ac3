/*
 * Extends LocalFileCertificateList so that each default or GPKI entry it creates for a path is
 * wrapped in AndroidCertificateEntry, giving list items an Android storage type and the password
 * dialog.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

public class AndroidLocalFileCertificateList extends LocalFileCertificateList {
	
	public AndroidLocalFileCertificateList( String strPath )
	{
		super(strPath);
	}
	protected CertificateEntry createDefaultCertificateEntry( String expectPath )
	{
		return new AndroidCertificateEntry( new DefaultFileCertificateEntry( expectPath ) );
	}
	protected CertificateEntry createGPKICertificateEntry( String expectPath )
	{
		return new AndroidCertificateEntry( new GPKIFileCertificateEntry( expectPath ) );
	}
	
}
