package com.soltato.usim.smartcert3rd.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.soltato.usim.smartcert3rd.SmartCertResult;

/**
 * Stand-in for the USIM smart-certificate SDK's install helper: whether the carrier's
 * smart-certificate app is installed, and the store page to install it.
 */
public class SmartCertInstall {

	public static final String PACKAGE = "com.soltato.usim.smartcert3rd";

	private final Context context;
	private final SmartCertListener listener;

	public SmartCertInstall(Context context, SmartCertListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public boolean isSmartCertInstalled() {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether the site's service is usable: needs the app (1001 when it is missing). */
	public SmartCertResult isServiceVaild(String siteId) {
		return isSmartCertInstalled() ? new SmartCertResult("", 0)
				: new SmartCertResult("스마트인증 앱이 설치되어 있지 않습니다.", 1001);
	}

	public void installSmartCert() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
