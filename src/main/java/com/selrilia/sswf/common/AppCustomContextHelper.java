package com.selrilia.sswf.common;

/**
 * 등록된 AppCustomContext 를 조회한다. 등록 전에는 모든 설정이 기본값(null / false)이다.
 */
public class AppCustomContextHelper {

	private AppCustomContext mAppCustomContext = null;

	public void setAppCustomContext(AppCustomContext appCustomContext) {
		mAppCustomContext = appCustomContext;
	}

	public AppCustomContext.CustomAlertInfo getCustomAlertInfo() {
		return mAppCustomContext == null ? null : mAppCustomContext.mCustomAlertInfo;
	}

	public AppCustomContext.CustomAlertInfo getCustomSystemAlertInfo() {
		return mAppCustomContext == null ? null : mAppCustomContext.mCustomSystemAlertInfo;
	}

	public AppCustomContext.CustomListAlertInfo getCustomListAlertInfo() {
		return mAppCustomContext == null ? null : mAppCustomContext.mCustomListAlertInfo;
	}

	public AppCustomContext.CustomLogoutTxtInfo getLogoutTxtInfo() {
		return mAppCustomContext == null ? null : mAppCustomContext.mCustomLogoutTxtInfo;
	}

	public boolean isDefaultCustomAlert() {
		return mAppCustomContext != null && mAppCustomContext.mIsDefaultCustomAlert;
	}

	public boolean isTransparentSystemAlert() {
		return mAppCustomContext == null || mAppCustomContext.mIsTransparentActivitySystemAlert;
	}

	public boolean isCanceledOnTouchOutsideCustomAlert() {
		return mAppCustomContext != null && mAppCustomContext.mIsCanceledOnTouchOutsideCustomAlert;
	}
}
