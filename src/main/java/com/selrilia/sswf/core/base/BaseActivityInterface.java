package com.selrilia.sswf.core.base;

import android.app.Application;

import com.selrilia.sswf.common.view.NFilterListener;
import com.selrilia.sswf.core.util.AlertUtil;

/**
 * <p> 화면 기본 기능 인터페이스 </p>
 * 
 * 
 */
public interface BaseActivityInterface {
	
	/** 
	 * <p> 보안 keypad 등록 </p>
	 * 
	 */
	public void setOnNFilterListener (NFilterListener nfilterListener);

	/** 
	 * <p> 앱 종료 </p>
	 * 
	 */
	public void exitApp();

	/** 
	 * <p> 로그 아웃 </p>
	 * 
	 */	
	public void logout(boolean isMainActivity);

	/** 
	 * <p> Session ID 유지 </p>
	 * 
	 */
	public void keepSession();

	/** 
	 * <p> Loading Progress bar 열기</p>
	 * 
	 */
	public void showLoadingBar();

	/** 
	 * <p> Loading Progress bar 열기 </p>
	 * @param msg 메세지
	 */
	public void showLoadingBar(String msg);

	/** 
	 * <p> Loading Progress bar 생성 </p>
	 * 
	 */
	public void createLoadingBar();

	/** 
	 * <p> Loading Progress bar 닫기</p>
	 * 
	 */
	public void closeLoadingBar();

	/** 
	 * <p> 로그인 여부 확인 </p>
	 * @return 로그인 여부
	 */
	public boolean isLogin();

	/** 
	 * <p> 개발용 alert </p>
	 * @return {@link AlertUtil}
	 */
	public AlertUtil getAlert();

	/**
	 * Lets callers that hold only this interface reach the Application. Activity's own
	 * getApplication satisfies it.
	 */
	public Application getApplication();
	
	/**
	 * BaseActivity returns the fully qualified class name of the screen.
	 */
	public String getScreenInfo();

}
