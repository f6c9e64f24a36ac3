/*
 * Static helpers around PackageManager and activity launching: checking whether a package is
 * installed, starting its launcher activity, and opening a URL in a browser.
 */
package com.selrilia.sswf.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageUtil {
	
	/**
	 * 어플리케이션에 같은 이름의 패키지를 가지고 있는지 판단하는 부분.
	 * @param packageName
	 * @return boolean
	 */
	public static boolean isInstalledApp(Context context, String packageName) {
		boolean valid = false;
		PackageManager pm = context.getPackageManager();

		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed; it
			// is caught below and reported as false.
			PackageInfo packageInfo = pm.getPackageInfo(packageName,PackageManager.GET_META_DATA);
			valid = packageInfo.applicationInfo == null?false:true;

		} catch (PackageManager.NameNotFoundException e) {
			valid = false;
		}

		return valid;
	}

	/**
	 * 전송된 패키지를 Launch한다.
	 * @param context
	 * @param packageName
	 */
	public static void executePackage(Context context, String packageName) {

		PackageManager pm = context.getPackageManager();
		// Returns null when the package has no launcher activity or is absent.
		Intent intent = pm.getLaunchIntentForPackage(packageName);

		try {
			// Any failure to start, such as no activity to handle the intent, is only printed, so
			// callers get no signal.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void executeBrowser(Context context, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		// NEW_TASK lets this start an activity from a Context that is not an Activity, such as an
		// application context.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
