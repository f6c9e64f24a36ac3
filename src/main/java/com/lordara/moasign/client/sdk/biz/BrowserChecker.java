/*
 * Tells whether a named browser's package is absent from the running processes. isBrowserDied maps
 * the browser name to a package and collects every package of every process the ActivityManager
 * reports. It answers true when the target is not among them.
 */
package com.lordara.moasign.client.sdk.biz;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 브라우저 관련 체크하는 클래스
 *
 */
public class BrowserChecker {
	
	private Context context = null;
	
    /**
     * @param context
     */
    public BrowserChecker(Context context) {
    	this.context = context;
    }
    
	/**
	 * 브라우저 종료여부 확인하는 함수
	 * - 브라우저 종류별 패키지 이름
	 *  Chrome: com.android.chrome
	 *  MSIE: com.android.browser
	 *  Firefox: org.mozilla.firefox
	 *  Opera: com.opera.browser
	 *  그 외: com.android.browser
	 * 
	 * - 실행 중인 패키지 이름 변환
	 *  com.sec.android.app.sbrowser => com.android.chrome
	 *  com.google.android.browser => com.android.browser
	 * 
	 * @return 해당 브라우저 패키지가 실행 중이 아니면 true
	 */
    public boolean isBrowserDied(String browser) {
    	String packagename = "";

		// Names are matched case-sensitively; any name not listed falls back to
		// com.android.browser, the same package as MSIE.
		if (browser.equals("Chrome")) {
			packagename = "com.android.chrome";
		}
		else if (browser.equals("MSIE")) {
			packagename = "com.android.browser";
		}
		else if (browser.equals("Firefox")) {
			packagename = "org.mozilla.firefox";
		}
		else if (browser.equals("Opera")) {
			packagename = "com.opera.browser";
		}
		else {
			packagename = "com.android.browser";
		}

		List<String> packages = new ArrayList<String>();

		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
		for (RunningAppProcessInfo process : runningProcesses) {
			String pkgs[] = process.pkgList;

			for (String packageName : pkgs) {
				IniSafeLog.debug("packageName: "+packageName);
				// Alternate package names are rewritten before collection, so a running
				// com.sec.android.app.sbrowser counts as com.android.chrome and
				// com.google.android.browser as com.android.browser.
				if ("com.google.android.browser".equals(packageName)) {
					packageName = "com.android.browser";
				}
				else if ("com.sec.android.app.sbrowser".equals(packageName)) {
					packageName = "com.android.chrome";
				}
				packages.add(packageName);
			}
		}

		// True means not found: a name whose mapped package appears in no process's package list
		// returns true.
		if (packages.contains(packagename))
			return false;
		else
			return true;
    }
}
