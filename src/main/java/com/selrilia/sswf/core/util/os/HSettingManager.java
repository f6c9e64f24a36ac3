package com.selrilia.sswf.core.util.os;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * 설정 조정하기
 *
 */
public class HSettingManager
{
	final public static String TAG = "HYY.setting";

	/**
	 * ICS(Android 4.0 이상) 인지 확인하기
	 * @return true : ICS 이상
	 */
	public static boolean isICS( Context ctx )
	{
		// API level 14 is Android 4.0; any lower level gives false.
		return ( Build.VERSION.SDK_INT >= 14 );
	}

	/**
	 * 알수없는 출처 체크하기
	 * @param ctx
	 * @return  true : 알수 없는 출처 Check 되어 있음
	 */
	public static boolean isUnknownSourceCheck( Context ctx )
	{
		// A setting that is absent reads as the default 0, so it counts as unchecked.
		return Settings.System.getInt(ctx.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) != 0;
	}

	/**
	 * 활동 변화 무시 / 항상 종료 ( Do not keep activities 설정)
	 * @param ctx
	 * @return  true  : Do not keep activities 설정되어 있음.
	 */
	public static boolean isDoNotKeepActivities( Context ctx )
	{
		return Settings.System.getInt(ctx.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
	}

	/**
	 *
	 * @param ctx
	 * @return true : USB로 디버깅 활성화 되어있음.
	 */
	public static boolean isUSBDebugging( Context ctx )
	{
		return Settings.System.getInt(ctx.getContentResolver(),    Settings.Global.ADB_ENABLED, 0) != 0;
	}
	/**
	 * 개발자 옵션 호출
	 * @param ctx
	 */
	public static void goSettingDevelopmentOptions( Context ctx )
	{
		// Names the development settings screen by explicit class; where it does not exist, the
		// start fails and is only logged.
		ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
	    Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    // NEW_TASK is needed because ctx may be a non-Activity context.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setComponent(cn);
	    try
	    {
	    	ctx.startActivity(intent);
	    }catch ( ActivityNotFoundException e )
	    {
	    	Log.i(TAG, "ICS 버전이 아님~~~");
	    }
	}

	/**
	 * 보안 설정으로 이동
	 * @param ctx
	 */
	public static void goSettingSecuritySetting( Context ctx )
	{
		Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
	    try
	    {
	    	ctx.startActivity(intent);
	    }catch ( ActivityNotFoundException e )
	    {
	    	Log.i(TAG, "ICS 버전이 아님~~~");
	    }
	}

	/**
	 * 시스템설정으로 이동하기.
	 * @param ctx
	 */
	public static void goSettingSystem( Context ctx , String go )
	{
		// No ActivityNotFoundException is caught here, so an action with no handler reaches the
		// caller.
		Intent intent = new Intent(go);
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		ctx.startActivity(intent);
	}

	public static void goSettingApplication( Context ctx  )
	{
		Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		try
		{
			ctx.startActivity(intent);
		}catch ( ActivityNotFoundException e )
		{
			Log.i(TAG, "ICS 버전이 아님~~~");
		}
	}

}
