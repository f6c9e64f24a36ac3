/*
 * Changes the password of one stored certificate through a dialog. doChange first rejects entries
 * whose storage type CertificateEntrySupport cannot handle. It then shows a dialog that embeds a
 * PasswordSetView. On confirm, the view's input status either leads to a changePassword attempt on
 * the entry or to a failure alert whose text comes from lcs properties. Cancelling or pressing the
 * negative button clears the view's typed input.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;

public class CertManagerChagnePW {
	LocalWebService lcs = null;

	Activity act = null;
	
	CertificateEntry entry = null;

	public CertManagerChagnePW(LocalWebService _lcs, Activity _act,
			CertificateEntry _entry) {
		lcs = _lcs;
		act = _act;
		entry = _entry;
	}

	/**
	 * Replaced on every doChange call, and read by the listeners only when they are clicked, so
	 * they always act on the view from the latest call.
	 */
	PasswordSetView pwdView = null;
	
    public void doChange(int minpassword, boolean disabledSpecial) {
    	if (!CertificateEntrySupport.canSupportStorageType(entry)) {
    		simpleAlert("지원되지 않는 인증서 저장 장치", "지원할 수 없는 인증서 저장장치입니다. " + entry.getStorageType());
    		return;
    	}
    	
    	// The same listener goes to both the PasswordSetView and the positive button, so either
    	// path runs this check. Status 1 attempts the change, and a false result from
    	// changePassword is reported as a wrong old password. Any status not listed here shows
    	// nothing.
    	DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			
    			// 1: ok, -3: insecure, -4: not enough, -2: no match
    			int status = pwdView.getInputResult();
    			if (status == 1) {
    				if (!entry.changePassword(pwdView.getOldPassword(), pwdView.getNewPassword()))
    					simpleAlert("암호 설정 실패", lcs.getProperty("CHANGEPASSWORD_WRONG_ORIGIN"));
    				else
    					simpleAlert("암호 설정 완료", lcs.getProperty("CHANGEPASSWORD_OK"));
    			} else if (status == -3) {
    				simpleAlert("암호 설정 실패", lcs.getProperty("CHANGEPASSWORD_INSECURE"));
    			} else if (status == -4) {
    				simpleAlert("암호 설정 실패", lcs.getProperty("CHANGEPASSWORD_NOTENOUGH"));
    			} else if (status == -2) {
    				simpleAlert("암호 설정 실패", lcs.getProperty("CHANGEPASSWORD_NOMATCH"));
    			}
    		}
    	};

    	AlertDialog.Builder builder = new AlertDialog.Builder(act);
    	builder.setTitle("인증서 암호 변경");
    	builder.setMessage(lcs.getProperty("CHANGEPASSWORD_ALERT"));
	
    	// Built before the dialog so that setView can embed it; the view receives the dialog
    	// through setDialog only after show() returns it.
    	pwdView = new PasswordSetView(act, o, minpassword, disabledSpecial);
    	builder.setView(pwdView);
    	builder.setPositiveButton("확인", o);
		builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
		    		pwdView.clearRawType();
	    		}
	    	});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
	    		pwdView.clearRawType();
			}
			
		});
			
			AlertDialog ad = builder.show();
		pwdView.setDialog(ad);
	}

    /**
     * Shows a one-button alert whose button only dismisses it; all outcome messages go through
     * here.
     */
    void simpleAlert(String title, String message) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(act);
    	builder.setTitle(title);
    	builder.setMessage(message);
    	builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {

    		}
    	});

    	builder.show();
    }

}
