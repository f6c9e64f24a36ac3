/*
 * Wraps another CertificateEntry for use on Android. Most calls pass straight to the wrapped
 * entry, but the storage type is renamed to an Android-SDCARD form, and removal also drops a
 * matching cached entry. Loading a token with an Android challenger first asks the user for the
 * password in a dialog. The dialog's confirm button sends the load to the wrapped entry, which
 * reads the typed password through the challenger's getPassword and reports success or failure to
 * the challenger.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PasswordConfirmView;

import java.io.Serializable;
import java.security.cert.X509Certificate;

public class AndroidCertificateEntry implements CertificateEntry, Serializable {
	/**
	 * The entry that all work is delegated to; km entries are wrapped as well, so they get the
	 * same behaviour.
	 */
	CertificateEntry orgEntry = null;
	String storageType = null;
	
	public AndroidCertificateEntry( CertificateEntry orgEntry )
	{
		this.orgEntry = orgEntry;
		// Maps the wrapped entry's "Default/..." type to the matching Android-SDCARD type, and any
		// other type leaves storageType null; e.g. a wrapped DefaultFileCertificateEntry always
		// reports "Default/NPKIFile", so it becomes "Android-SDCARD/NPKIFile".
		if("Default/NPKIFile".equals(orgEntry.getStorageType()))
		{
			storageType = "Android-SDCARD/NPKIFile";
		}
		else if( "Default/PPKIFile".equals(orgEntry.getStorageType())) {
			storageType = "Android-SDCARD/PPKIFile";
		}
		else if( "Default/GPKIFile".equals(orgEntry.getStorageType())) {
			storageType = "Android-SDCARD/GPKIFile";
		}
	}
	
	public boolean changePassword( char[] oldPassword, char[] newPassword )
	{
		return orgEntry.changePassword(oldPassword, newPassword);
	}
	public X509Certificate getCertificate()
	{
		return orgEntry.getCertificate();
	}
	public String getEntryID()
	{
		return orgEntry.getEntryID();
	}
	public CertificateEntry getKmCertificateEntry()
	{
		CertificateEntry orgKmEntry = orgEntry.getKmCertificateEntry();
		// Wraps the km entry too, so it gets the same storage type and dialog; null when the
		// wrapped entry has none.
		return orgKmEntry!=null?new AndroidCertificateEntry( orgKmEntry ):null;
	}
	public String getStorageType()
	{
		return storageType;
	}
	public boolean isKm()
	{
		return orgEntry.isKm();
	}
	/**
	 * Goes straight to the wrapped entry's tryLoadToken without the dialog; it is used once a
	 * password has been typed.
	 */
	protected void orgTryLoadToken( X509TokenChallenger challenger )
		throws InvalidChallengerException
	{
		orgEntry.tryLoadToken(challenger);
	}
	public boolean removeEntry()
	{
		// Clears the cache only when it holds this same entry, compared by entry ID; if that check
		// throws, it is logged and removal still goes ahead.
		CertificateEntry ce = CertCache.getCachedEntry();
		if( ce != null )
		{
			try
			{
				if( ce.getEntryID().equals(orgEntry.getEntryID()))
				{
					CertCache.clearCache();
				}
			}
			catch( Exception e )
			{
				Logger.debug("AndroidCertificateEntry", "removeEntry", "Failed cache check", e);
			}
		}
		return orgEntry.removeEntry();
	}
	public void tryLoadToken( X509TokenChallenger challenger )
		throws InvalidChallengerException
	{
		// Must come before the Default branch, because AndroidNPKIX509TokenChallenger extends
		// DefaultNPKIX509TokenChallenger; in the other order the dialog would be skipped.
		if( challenger instanceof AndroidNPKIX509TokenChallenger )
		{
			final AndroidNPKIX509TokenChallenger andChall = (AndroidNPKIX509TokenChallenger)challenger;
			// Each call makes a new view, and it becomes the view the challenger's getPassword
			// reads, so the password typed here is the one the wrapped entry decrypts with.
			final PasswordConfirmView pwdConfirmView = andChall.getPasswordConfirmView();
			// Create dialog
			AlertDialog.Builder pwDialog = new AlertDialog.Builder(pwdConfirmView.getContext());
			pwDialog.setTitle("인증서 암호 입력");
			StringBuffer dialogMsg = new StringBuffer();
			String userCN = CertUtil.getSimpleSubjectDN(getCertificate());
			// Items 0 to 2 are read below, so the array must hold at least three strings.
			String[] issuerInfo = CertUtil.getKRPolicyStringArray(getCertificate());
			dialogMsg.append("인증서 암호를 입력하여 주십시오").append("\n\n")
			.append("소유자 : ").append(userCN).append("\n")
			.append("발급자 : ").append(issuerInfo[0]).append("\n")
			.append("구분 : ").append(issuerInfo[1]).append("[").append(issuerInfo[2]).append("]");
			pwDialog.setMessage( dialogMsg.toString() );
			
			DialogInterface.OnClickListener dlgOnclick = new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// On an empty password a warning is shown, and its OK button calls
					// tryLoadToken again, which opens a fresh password dialog with a new view.
					if( CertUtil.isEmpty(pwdConfirmView.getPassword()))
					{
						AlertDialog.Builder nullWarnDlg = new AlertDialog.Builder(pwdConfirmView.getContext());
						nullWarnDlg.setTitle("");
						nullWarnDlg.setMessage("인증서 암호를 입력하여 주십시오");
						nullWarnDlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface warndialog, int which) {
								try {
									tryLoadToken( andChall );
								} catch (InvalidChallengerException e) {
									Logger.error("AndroidFileCertificateEntry", "Unexpected operation", "Exception", e);
									andChall.onLoadFailed(AndroidCertificateEntry.this);			
								}
								
							}
						});
						nullWarnDlg.show();
					}
					else
					{
						try {
							// The wrapped entry reports success or failure to the challenger
							// itself; only an InvalidChallengerException is turned into
							// onLoadFailed here.
							orgTryLoadToken( andChall );
							pwdConfirmView.clearRawType();
						} catch (InvalidChallengerException e) {
							Logger.error("AndroidFileCertificateEntry", "Unexpected operation", "Exception", e);
							andChall.onLoadFailed(AndroidCertificateEntry.this);
						}
					}
				}
				
			};
			
			// The same listener goes to the view and to the positive button, and the shown dialog
			// is handed to the view afterwards.
			pwdConfirmView.setOnClick(dlgOnclick);
			pwDialog.setView(pwdConfirmView);
			pwDialog.setPositiveButton("확인", dlgOnclick);
			// Cancel just closes the dialog, and no challenger callback is made on that path;
			// setCancelable(false) stops the back key from dismissing it.
			pwDialog.setNegativeButton("취소", null);
			pwDialog.setCancelable(false);
			AlertDialog pwDlg = pwDialog.show();
			pwdConfirmView.setDialog( pwDlg );
		}
		else if( challenger instanceof DefaultNPKIX509TokenChallenger )
		{
			orgTryLoadToken( challenger );
		}
		else
		{
			// Any challenger of neither kind is refused.
			throw new InvalidChallengerException("Invalid challenger : "+challenger.getClass());
		}
	}
}
