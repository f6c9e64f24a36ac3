package com.selrilia.sswf.common;

/**
 * 앱별 알림창 설정(레이아웃, 버튼 문구, 로그아웃 문구).
 * 앱이 상속하여 필드를 채우고 SWFApplicationInterface.setAppCustomContext 로 등록한다.
 * 설정하지 않은 항목(null)은 프레임워크 기본 리소스를 사용한다.
 */
public class AppCustomContext {

	/** 일반 알림창 */
	public CustomAlertInfo mCustomAlertInfo = null;
	/** 시스템 알림창 */
	public CustomAlertInfo mCustomSystemAlertInfo = null;
	/** 목록 알림창 */
	public CustomListAlertInfo mCustomListAlertInfo = null;
	/** 로그아웃 안내 문구 */
	public CustomLogoutTxtInfo mCustomLogoutTxtInfo = null;

	/** 알림을 기본적으로 커스텀 알림창(SBCustomDialog)으로 표시할지 여부 */
	public boolean mIsDefaultCustomAlert = false;
	/** TransparentActivity 의 알림을 시스템 알림창으로 표시할지 여부 */
	public boolean mIsTransparentActivitySystemAlert = true;
	/** 커스텀 알림창 바깥을 누르면 닫을지 여부 */
	public boolean mIsCanceledOnTouchOutsideCustomAlert = false;

	public static class CustomAlertInfo {
		public int mLayoutId = -1;
		public String mOK = null;
		public String mCancel = null;
		public String mYES = null;
		public String mNO = null;
		public String mTitle = null;
	}

	public static class CustomListAlertInfo {
		public int mLayoutId = -1;
	}

	public static class CustomLogoutTxtInfo {
		/** 연장 안내 (남은 초, 로그아웃 분) */
		public String sswf_개인뱅크용로그아웃 = null;
		public String login_btn_expention = null;
		public String login_btn_exit = null;
		public String login_time_out = null;
		public String login_time_sec = null;
		public String login_time_exit = null;
	}
}
