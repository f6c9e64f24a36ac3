/*
 * Shows a transparent screen that can log the user out and then show one of several alerts, chosen
 * by intent extras, in either a system or a custom dialog style. For the logout-countdown type it
 * works out the seconds left from the logout time the application stored, and shows a dialog with
 * keep-session and logout buttons. It then runs a one-second Timer. The timer task lowers
 * timeCount and posts to countHandler, which rewrites the dialog text on the main thread. When the
 * count reaches zero, countHandler swaps the dialog for an exit alert. Logout clears the login
 * info, sends a logout request that depends on the library type, and stops the application's
 * logout receiver.
 */
package com.selrilia.sswf.common.component.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selrilia.sswf.common.AppCustomContext;
import com.selrilia.sswf.common.AppCustomContextHelper;
import com.selrilia.sswf.common.dataservice.SBBizLoginDataService;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 투명 Activity.
 */
public class TransparentActivity extends BaseActivity {
	
	/**사용자 입력값 옵션 - 메세지 정보*/
	public static final String KEY_ALERT_MSG = "alert_msg";
	/**사용자 입력값 옵션 - 알러트 사용 여부*/
	public static final String KEY_ALERT_YN = "alert_yn";
	/**
	 * Read as an int selecting one of the BTN_TYPE values below; when the extra is absent,
	 * BTN_TYPE_FINISH is used.
	 */
	public static final String KEY_ALERT_BTN_TYPE = "alert_btn_type";
	/**사용자 입력값 옵션 - 로그아웃 여부*/
	public static final String KEY_LOGOUT_YN = "logout_yn";
	
	/**사용자 입력값 옵션 - 앱 종료 여부*/
	public static final String KEY_EXIT_YN = "exit_yn";
	
	public static final String KEY_LOGOUT_MTIME = "logout_logoutmtime";
	
	/**종료 버튼 타입 */
	public static int BTN_TYPE_FINISH 	= 1;
	/**
	 * Exit shows a kill alert, main shows an alert whose button opens the main screen, and
	 * logout-count starts the countdown; any other value shows nothing.
	 */
	public static int BTN_TYPE_EXIT 	= 2;
	public static int BTN_TYPE_MAIN 	= 3;
	public static int BTN_TYPE_LOGOUT_CNT 	= 4;
	
	/**
	 * Fires LogoutCountTask once per second; startTimer cancels any earlier timer, so at most one
	 * runs.
	 */
	private Timer timer;
	private TextView mMsgText = null;
	private TextView mTextCount = null;
	/**
	 * Seconds left on the countdown; it is lowered on the timer thread, read by countHandler, and
	 * set back to 60 whenever the countdown ends or the session is kept.
	 */
	private int timeCount = 60;
	
	private AlertDialog countAlert = null;
	private AlertDialog.Builder alertBuilder = null;
	
	/**
	 * When non-null, its strings replace the string resources in the countdown and exit messages.
	 */
	private AppCustomContext.CustomLogoutTxtInfo customInfo = null;

	/**
	 * Picks between the system-styled and custom-styled dialogs for every alert this activity
	 * shows.
	 */
	private boolean mIsShowSystemAlert = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		 Intent mIntent = getIntent();
		
		boolean isAlert = mIntent.getBooleanExtra(TransparentActivity.KEY_ALERT_YN, false);
		int btnType = mIntent.getIntExtra(TransparentActivity.KEY_ALERT_BTN_TYPE, TransparentActivity.BTN_TYPE_FINISH);
		
		boolean isExit = mIntent.getBooleanExtra(TransparentActivity.KEY_EXIT_YN, false);
		boolean isLogout = mIntent.getBooleanExtra(TransparentActivity.KEY_LOGOUT_YN, false);
		
		// Starts as true so the system style is used when no helper is available.
		mIsShowSystemAlert = true;
		AppCustomContextHelper customContextHelper = getAppCustomContextHelper();
		if(customContextHelper != null){
			customInfo = customContextHelper.getLogoutTxtInfo();
			
			mIsShowSystemAlert = customContextHelper.isTransparentSystemAlert();
		}
		
		log.debug("login__", "TransparentActivity isAlert="+isAlert+", btnType="+btnType + ", isExit="+isExit + ", isLogout="+isLogout);
		
		if(isLogout && isLogin()) {
		    logout();
		}

		// With the alert flag off, the only possible action is exiting the app; any requested
		// logout above has already run.
		if(isAlert) {
		    String msg = StringUtil.notNullString(mIntent.getStringExtra(TransparentActivity.KEY_ALERT_MSG));
		    if(btnType == BTN_TYPE_FINISH) {
		    	if(mIsShowSystemAlert) alert.showSystemFinishAlert(msg);
		    	else alert.showCustomFinishAlert(msg);
		    } else if(btnType == BTN_TYPE_EXIT) {
		    	if(mIsShowSystemAlert) alert.showSystemKillAlert(msg);
		    	else alert.showCustomKillAlert(msg);
		    } else if(btnType == BTN_TYPE_MAIN) {
		    	if(mIsShowSystemAlert){
		    		alert.showSystemAlert(msg, new DialogInterface.OnClickListener() {
		        		@Override
		        		public void onClick(DialogInterface dialog, int which) {
		        			goMain();
		        			finish();
		        		}
		        	},false);
		    	}else{
		    		alert.showCustomAlert(msg, new DialogInterface.OnClickListener() {
		        		@Override
		        		public void onClick(DialogInterface dialog, int which) {
		        			goMain();
		        			finish();
		        		}
		        	},false);
		    	}

		    } else if( btnType == BTN_TYPE_LOGOUT_CNT ) {
		    	SWFApplicationInterface swfApp = (SWFApplicationInterface)getApplication();
		    	long mtime = swfApp.getLogoutTime();
		    	// The stored time is used up here; a later launch with no new time reads -1 and
		    	// starts from the full 60 seconds.
		    	swfApp.setLogoutTime(-1);
		    	// 로그아웃 시각 기준으로 남은 시간 계산

		    	if(mtime > 0) {
		    		// The seconds left are 60 minus the whole seconds elapsed: a logout time
		    		// 15,000 ms ago gives 45. Past 60 seconds the value is negative, so the first
		    		// tick shows the exit alert at once.
		    		timeCount = (int)((System.currentTimeMillis() - mtime)/1000);
		    		timeCount = 60 - timeCount;
		    	} else {
		    		timeCount = 60;
		    	}
		    	
		    	HashMap<String, View> returnMap;
		    	if(mIsShowSystemAlert){
			    	returnMap = alert.showSystemTimeout(timeCount, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Keep button: extends the session, stops the countdown and closes
							// this activity.
							timeCount = 60;
							keepSession(); // 세션 유지
							stopTimer();
							finish();
						}
					},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Logout button: the timer stops first so no later tick can open the
							// exit alert; the application flag decides between exiting after
							// logout and logging out to main.
							stopTimer();
							if(((SWFApplicationInterface) getApplication()).isExitLogoutTimer()){
								 logout();
								 exitApp();
							}else{
								logout(true);
							}
						}
					});
		    	}else{
		    		returnMap = alert.showCustomTimeout(timeCount, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							timeCount = 60;
							keepSession(); // 세션 유지
							stopTimer();
							finish();
						}
					},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							stopTimer();
							if(((SWFApplicationInterface) getApplication()).isExitLogoutTimer()){
								 logout();
								 exitApp();
							}else{
								logout(true);
							}
						}
					});
		    	}
			
				
				// The dialog hands back its views so countHandler can rewrite them each tick; a
				// missing count view switches the handler to one combined message.
				mTextCount = (TextView) returnMap.get(AlertUtil.KEY_TEXT_COUNT);
				mMsgText = (TextView) returnMap.get(AlertUtil.KEY_TEXT_MSG);
				
				// Started only after the views are captured, because the first tick runs at once.
				startTimer();
		    }
		} else {
		    if(isExit) {
			exitApp();
		    }
		}
	}
	
	@Override
	public void logout(boolean goMainAfter) {
		log.debug("**********************************");
		log.debug(" >> 로그아웃!!!!");
		log.debug("**********************************");

		DataSet loginInfo =  getLoginInfo();
		// The login info is read before it is cleared, so the server logout request is sent only
		// when a user was logged in.
		setLoginInfo(null);
		
		if(loginInfo != null) {
		    // The request goes through the data service that matches Constants.LIB_TYPE; any other
		    // type sends none.
		    if(Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
			new SBBizLoginDataService(null).reqLogout();
		    } else if(Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
			new SBLoginDataService(null).reqLogout(this);
		    }
		}
		
		// 로그아웃시 리시버 해제
		if(getApplication() instanceof SWFApplicationInterface) ((SWFApplicationInterface) getApplication()).stopLogoutReceiver();
		
		if(goMainAfter) goMain();
		
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer and dropping queued messages stops a late tick from touching views
		// or opening the exit alert after destruction.
		stopTimer();
		countHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void startTimer(){
		log.debug("**********************************");
		log.debug(" >> 로그아웃 타이머 start");
		log.debug("**********************************");
		
        if(timer != null){
            timer.cancel();
            timer = null; 
        }
        if(timer == null){
            timer = new Timer();
        }
        
        // A delay of 0 makes the first tick run at once, so a start from 60 first shows 59.
        timer.schedule(new LogoutCountTask(), 0, 1000);
    }
     
    public void stopTimer(){
    	 try {
             if(timer != null){
                 timer.cancel();
                 timer = null; 
             }
		} catch (Exception e) {
			e.printStackTrace();
		}
         
    }
     
     
     /**
      * Runs on the Timer's own thread, so it only changes the count and leaves display work to
      * countHandler.
      */
     class LogoutCountTask extends TimerTask{

         @Override
         public void run() {
              
        	 timeCount--;
             countHandler.sendEmptyMessage(0);
         }
     }
     
     /**
      * Created during activity construction with no looper argument, so it binds to the main
      * thread and may update views.
      */
     private Handler countHandler = new Handler() {
        
    	 @Override
    	 public void handleMessage(Message msg) {
    		 // LOGOUT_TIME in milliseconds, turned into whole minutes and truncated: 600000 gives
    		 // 10 and 90000 gives 1.
    		 int displayTime = (int) (Constants.LOGOUT_TIME / 1000d / 60d); // 표시되는 텍스트 값

    		 if(timeCount > 0) {
    			 String textString;
    			 String formatString;
    			 if(customInfo == null){
	    			 int textID = ResourceUtil.getResID(TransparentActivity.this, "string", "login_time_out");
	    			 textString = getString(textID);
	    			 int formatID = ResourceUtil.getResID(TransparentActivity.this, "string", "login_time_sec");
	    			 formatString = getString(formatID);
    			 }else{
    				 textString = customInfo.login_time_out;
    				 formatString = customInfo.login_time_sec;
    			 }
    			 
    			 // With a count view, seconds and minutes go into separate views; without one, a
    			 // single HTML string takes seconds first, then minutes.
    			 if (mTextCount != null) {
    				mTextCount.setText(String.format(textString, timeCount));
    				mMsgText.setText(String.format(formatString, displayTime));
    			 } else {
    				 String msgString = String.format(customInfo == null ? getString(ResourceUtil.getResID(TransparentActivity.this,"string","sswf_개인뱅크용로그아웃")) : customInfo.sswf_개인뱅크용로그아웃, timeCount, displayTime);
    				 mMsgText.setText(Html.fromHtml(msgString));
    			 }
    		 } else {
    			 // At zero or below, ticks stop, the counter is reset, and an exit alert showing
    			 // the minutes replaces the countdown.
    			 stopTimer();
    			 timeCount = 60;
    			 String msgRawString;
    			 if(customInfo == null){
	    			 int textId = ResourceUtil.getResID(TransparentActivity.this, "string", "login_time_exit");
	    			 msgRawString = getString(textId);
    			 }else{
    				 msgRawString = customInfo.login_time_exit;
    			 }
    			 
    			 String msgString = String.format(msgRawString, displayTime);
    			 if(mIsShowSystemAlert){
    				 alert.showSystemAlert(msgString , new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// As with the logout button, the application flag chooses between
							// exiting after logout and returning to main.
							if(((SWFApplicationInterface) getApplication()).isExitLogoutTimer()){
								 logout();
								 exitApp();
							}else{
								logout(true);
							}
						}
	    			 },false);
    			 }else{
    				 alert.showCustomAlert(msgString, new DialogInterface.OnClickListener() {
 						@Override
 						public void onClick(DialogInterface dialog, int which) {
 							if(((SWFApplicationInterface) getApplication()).isExitLogoutTimer()){
								 logout();
								 exitApp();
							}else{
								logout(true);
							}
 						}
 	    			 },false);
    			 }
    			 
    		 }
    	 }
     };
    
	/**
	 * Casts the application context, so the application must implement SWFApplicationInterface.
	 */
	private AppCustomContextHelper getAppCustomContextHelper() {
		return ((SWFApplicationInterface)getApplicationContext()).getAppCustomContextHelper();
	}
}
