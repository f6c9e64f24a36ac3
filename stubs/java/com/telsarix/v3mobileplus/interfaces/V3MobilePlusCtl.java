package com.telsarix.v3mobileplus.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the V3 (antivirus app) control SDK. The real SDK starts and stops the V3 app's
 * protection for a caller's serial number. This one checks that the V3 app is installed, keeps
 * which serials it started, and tells the listener; the scan engine itself is the V3 app's.
 */
public class V3MobilePlusCtl {

	public static final String V3_PACKAGE = "com.telsarix.v3mobileplus";
	/** RmCtlV3MobilePlus: V3 app not installed */
	public static final int RESULT_NOT_INSTALLED = 101;
	public static final int RESULT_OK = 0;

	private static V3MobilePlusCtl sInstance = null;

	private final Context context;
	private final Set<String> running = new HashSet<String>();
	private V3MobilePlusResultListener listener;
	private int introType;

	private V3MobilePlusCtl(Context context) {
		this.context = context;
	}

	public static synchronized V3MobilePlusCtl getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new V3MobilePlusCtl(context.getApplicationContext());
		}
		return sInstance;
	}

	public void registerResultListener(V3MobilePlusResultListener listener) {
		this.listener = listener;
	}

	public void setIntroType(int type) {
		this.introType = type;
	}

	private boolean isInstalled() {
		try {
			context.getPackageManager().getPackageInfo(V3_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * @param mode 1 start, 2 stop
	 * @return 0, or 101 when the V3 app is not installed
	 */
	public int RmCtlV3MobilePlus(int mode, String serialNumber) {
		if (mode == 2) {
			running.remove(serialNumber);
			return RESULT_OK;
		}
		if (!isInstalled()) {
			return RESULT_NOT_INSTALLED;
		}
		running.add(serialNumber);
		if (listener != null) {
			listener.OnV3MobilePlusStarted();
		}
		return RESULT_OK;
	}

	public boolean isV3MobileRunning(String serialNumber) {
		return serialNumber != null && running.contains(serialNumber);
	}

	public void startProductMarketInstaller() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + V3_PACKAGE));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void installTStore() {
		startProductMarketInstaller();
	}
}
