/*
 * Handles the logout alarm broadcast. On the logout action it stops the alarm through the
 * application object and ignores the event if the current screen reports no login. Otherwise it
 * opens the logout alert screen when the app is in the foreground, or records the current time as
 * the logout time when it is in the background.
 */
package com.selrilia.sswf.module.timer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrilia.sswf.common.component.login.TransparentActivity;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.util.Logger;

/**
 * Logout 시간체크를 위한 BroadcastReceiver
 */
public class LogoutTimeReceiver extends BroadcastReceiver {

	/** 알람 uniq id */
	public static int ALARM_REQ_CD 		= 3484805;
	/** Action */
	public static String ACTION_LOGOUT 	= "com.selrilia.sswf.module.timer.LogoutTimeReceive";

	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	
	/**
	 * 로그아웃 알림
	 * 1. 로그아웃 시간을 경과하고,
	 * 	1-1. 포그라운드 상태라면 -> 로그아웃 알림 화면(TransparentActivity)을 띄워준다.
	 * 	1-2. 백그라운드 상태라면 -> 로그아웃 시간을 저장한다.
	 * 
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		log.debug("**********************************");
		log.debug("login__", ">> LogoutTimeReceiver !! : " + intent.getAction());
		log.debug("**********************************");

		// Other actions are only logged and ignored.
		if (ACTION_LOGOUT.equals(intent.getAction())) {
			SWFApplicationInterface swfApp = (SWFApplicationInterface)context.getApplicationContext();
			// The alarm is stopped before the login check, so it is stopped even when the method
			// returns early below.
			swfApp.stopLogoutReceiver();//알람 중지

			
			//로그인 되지 않은상태면
			if(swfApp.getCurrentActivity() != null 
					&& swfApp.getCurrentActivity() instanceof BaseActivityInterface 
					&& !((BaseActivityInterface)swfApp.getCurrentActivity()).isLogin()){
				// The method returns early only when the current activity is a
				// BaseActivityInterface that reports no login; with no current activity, or one of
				// another type, processing continues.
				return;
			}
			
			if(swfApp.isFoground()){ 			//포그라운드 상태
				log.debug("-------------------------------------");
				log.debug("login__", " >> logout 포그라운드 상태입니다.");
				log.debug("-------------------------------------");
				
				// The activity only serves as the Intent's package context; the launch itself goes
				// through the receiver's context.
				Activity currentActivity = swfApp.getCurrentActivity();
				
		  			Intent logoutIntent = new Intent(currentActivity, TransparentActivity.class);
		  			// NEW_TASK is required because startActivity is called on the receiver's
		  			// Context, which is not an activity.
		  			logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  			logoutIntent.putExtra("alert_yn", true);
					logoutIntent.putExtra("alert_btn_type", TransparentActivity.BTN_TYPE_LOGOUT_CNT);
					context.startActivity(logoutIntent);
			} 
			else{ 			//백그라운드 상태
				// In the background no screen is opened; the current epoch milliseconds are stored
				// through setLogoutTime instead.
				log.debug("-------------------------------------");
 	  			log.debug("login__", " >> logout 백그라운드 상태입니다.");
 	  			log.debug("-------------------------------------");
 	  			
 	  			//로그아웃 시간 저장
 	  			swfApp.setLogoutTime(System.currentTimeMillis());
			}
		}
	}

}
