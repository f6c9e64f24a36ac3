/*
 * Applies server-sent settings and leads the user through a chain of startup dialogs. appInit
 * turns timeout values into shared Constants fields. checkUpdateNotice first compares a separately
 * installed package's version with a server version. If that dialog appears the chain stops there,
 * and it resumes into checkUpdate only when the user declines a non-forced dialog. checkUpdate
 * then offers an optional or forced app update, and declining the optional one, or getting no
 * update flag at all, leads to checkNotice. checkNotice binds one or more notices into a custom
 * layout, and several steps end by calling exitApp on the activity interface.
 */
package com.selrilia.sswf.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.selrilia.sswf.common.component.update.SBDefaultDownloadActivity;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.binder.DataBinder;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

public class SBBizUpdateManager extends SBAppUpdateInterface{

	public SBBizUpdateManager(BaseActivityInterface bai) {
		super(bai);
	}

	@Override
	public void appInit(DataSet dataSet) {
		
		// 서버에서 내려준 타임아웃값(초), 없으면 기본값 사용
		String appTimeOut = dataSet.findString("APP_LIFE_TIME");
		String loadTimeOut = dataSet.findString("LOADING_LIFE_TIME");
		
		// Missing values fall back to 300 s for the session and 90 s for loading, and parseInt
		// throws NumberFormatException on a non-numeric value.
		appTimeOut = StringUtil.notNullString(appTimeOut, "300");
		loadTimeOut = StringUtil.notNullString(loadTimeOut, "90");
		
		// Seconds become milliseconds in shared static fields, so with no server values
		// REQUEST_TIMEOUT is 90000 and LOGOUT_TIME is 300000.
		Constants.REQUEST_TIMEOUT = Integer.parseInt(loadTimeOut) * 1000;
		Constants.LOGOUT_TIME = Integer.parseInt(appTimeOut) * 1000;
		
		log.debug("************************* [환경설정] *************************");
		log.debug(">>>> 네트웍 타임아웃 (밀리초) : " + (Constants.REQUEST_TIMEOUT));
		log.debug(">>>> 로그인 타임아웃 (밀리초) : " + (Constants.LOGOUT_TIME));
		log.debug("************************************************************");
	}
	
	/**
	 * Returns true when a V3 dialog was shown, so the caller skips the app check at that point.
	 */
	private boolean checkV3Update(final DataSet dataSet) {
		String forceUpdate = dataSet.findString("V3강제여부");
		String _다운로드URL = dataSet.findString("V3다운로드URL");
		String msg = dataSet.findString("V3업데이트메세지");
		String _버전 = dataSet.findString("V3버전");
        // The activity interface is cast to Context, so its implementation must be a Context for
        // this and the later casts to work.
        Context context = (Context)bai;
        String versionName = "0.0.0";
		try {
			versionName = context.getPackageManager().getPackageInfo("com.telsarix.v3mobileplus", PackageManager.GET_META_DATA).versionName;
		} catch(PackageManager.NameNotFoundException e) {
			/* V3 앱이 설치되어 있지 않으면 0.0.0 버전으로 비교 */
		}
		
		// With no server version the check is skipped and false is returned, even if the other V3
		// keys are set.
		if(StringUtil.isEmptyString(_버전)) {
			return false;
		}
		
		// V3 설정
		log.debug("========================== [V3 업데이트] ==========================");
		log.debug("      V3강제여부 : " + forceUpdate);
		log.debug("   V3다운로드URL : " + _다운로드URL);
		log.debug(" V3업데이트메시지 : " + msg);
		log.debug("        V3버전 : " + _버전);
		log.debug("   V3현재설치버전 : " + versionName);
		log.debug("=================================================================");
		
		// V3 버전비교	
		boolean updateFlag = false;
		// Dot-separated parts are compared numerically from the left, and the first unequal part
		// decides, with a shorter version counting its missing parts as 0. For example, server
		// 3.2.10 against installed 3.2.9 gives 10 > 9 and an update, 3.2 against 3.2.0 is equal
		// and gives none, and a non-numeric part throws NumberFormatException.
		String[] inServerKey = _버전.split("\\.");
		String[] inAppKey = versionName.split("\\.");
		
		int maxLength = inServerKey.length < inAppKey.length ? inAppKey.length : inServerKey.length; 
		
		for(int i = 0; i < maxLength; i++) {
			int server = 0;
			int app = 0;
			
			if(inServerKey.length > i) server = Integer.parseInt(inServerKey[i]);
			if(inAppKey.length > i) app = Integer.parseInt(inAppKey[i]);
			
			if(server > app) {
				updateFlag = true;
				break;
			}else if(server < app){
				updateFlag = false;
				break;
			}
		}
							
		// V3 버전업데이트 팝업 생성
		if(updateFlag == false) {
			return false;
		}else {
			if(StringUtil.isEmptyString(msg)) {
				msg = "V3가 Update 되었습니다.\n 업데이트 페이지로 이동합니다.";
			}
			// Accepting opens the store page for the checked package and then exits the app,
			// whether or not the update is forced.
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id=com.telsarix.v3mobileplus"));
					context.startActivity(intent);
					((BaseActivityInterface)context).exitApp();
				}
			};
			
			// 버전 업데이트 메시지
			if("Y".equals(forceUpdate)) {
				// In the forced case only the store listener is given, so the dialog offers no
				// path on to the app update check.
				alert.showSystemAlert(msg, listener, false);
			}else {
				// Declining a non-forced V3 update continues to the app update check with the same
				// dataSet.
				DialogInterface.OnClickListener checkListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkUpdate(dataSet);
					}
				};
				
				AlertUtil.AlertInfo alertInfo = new AlertUtil.AlertInfo();
				alertInfo.setMessage(msg);
				alertInfo.setBtnNameOK("예");
				alertInfo.setBtnNameCancel("아니오");
				alertInfo.setOkListener(listener);
				alertInfo.setCancelListener(checkListener);
				alertInfo.setCancleable(false);
				
				alert.showSystemAlert(alertInfo);
			}
		}
		
		return true;
	}
	
	@Override
	public void checkUpdateNotice(DataSet dataSet) {
		// V3 버전 체크
		if(checkV3Update(dataSet)) {
			return;
		}
		
		// APP 버전체크
		checkUpdate(dataSet);
	}
	
	/**
	 * APP_INFO is read without a null check. A 강제업데이트여부 value of "0" offers an optional update and
	 * "1" a forced one, while any other value, including null, goes straight to the notices.
	 */
	private void checkUpdate(final DataSet dataSet) {
		DataSet appInfo = dataSet.findData("APP_INFO");
		
		String forceUpdate = appInfo.findString("강제업데이트여부");
		String updateMessage = appInfo.findString("업데이트메시지");
		final String _다운로드URL = appInfo.findString("다운로드URL");
		// When the server sends no message, the default text is built from the app name.
		String _알림메시지 = StringUtil.notNullString(updateMessage, SystemInfo.getAppName((Context)bai) + " 최신 버전이 배포되었습니다. 업데이트 버튼을 누르시면 자동으로 다운로드 됩니다.");
		
		if("0".equals(forceUpdate)) {
			// 선택 업데이트
			AlertUtil.AlertInfo alertInfo = new AlertUtil.AlertInfo();
			alertInfo.setMessage(_알림메시지);
			alertInfo.setBtnNameOK("업데이트");
			alertInfo.setBtnNameCancel("취소");
			alertInfo.setOkListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					updateApp(_다운로드URL, false);
				}
			});
			// Cancelling an optional update still shows the notices, while accepting it skips
			// them.
			alertInfo.setCancelListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					checkNotice(dataSet);
				}
			});
			alertInfo.setCancleable(false);
			alert.showSystemAlert(alertInfo);
		}else if("1".equals(forceUpdate)) {
			// 강제 업데이트
			AlertUtil.AlertInfo alertInfo = new AlertUtil.AlertInfo();
			alertInfo.setMessage(_알림메시지);
			alertInfo.setBtnNameOK("업데이트");
			alertInfo.setBtnNameCancel("취소");
			alertInfo.setOkListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					updateApp(_다운로드URL, true);
				}
			});
			// In the forced case the only alternative to updating is leaving the app.
			alertInfo.setCancelListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					bai.exitApp();
					
				}
			});
			alertInfo.setCancleable(false);
			alert.showSystemAlert(alertInfo);
		}else {
			checkNotice(dataSet);
		}
	}
	
	private void updateApp(String downloadUrl, boolean isForce) {
		Activity act = (Activity)bai;
		// An http or https URL opens the in-app download screen with the force flag as Y or N, and
		// the app keeps running. Anything else, including null, opens the store page for this
		// app's own package and exits.
		if(downloadUrl != null && downloadUrl.startsWith("http")) {
			Intent intent = new Intent(act, SBDefaultDownloadActivity.class);
			intent.putExtra("다운로드URL", downloadUrl);
			intent.putExtra("강제여부", isForce ? "Y" : "N");
			intent.putExtra("처음설치여부", false);
			intent.putExtra("다운로드명", SystemInfo.getAppName(act));
			act.startActivity(intent);
		}else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SystemInfo.getPackageName((Context)bai)));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.startActivity(intent);
			bai.exitApp();
		}
	}
	
	private void checkNotice(DataSet dataSet) {
		DataSet nData = null;
		// Only the first sub-entry whose hashkey attribute is NOTI_INFO is used, and without one
		// no notice is shown.
		for(DataSet data : dataSet.getSubList()) {
			if("NOTI_INFO".equals(data.getAttribute("hashkey"))) {
				nData = data.findData("vector");
				break;
			}
		}
		
		if(nData == null) return;
		
		nData.printAllData();	
		
		int noticeCount = 0;
		if(nData != null) {
			noticeCount = nData.getChildCount();
		}
		
		boolean isExit = false;
		// A single notice marked 앱종료여부 = Y is enough to make the confirm button of the whole
		// dialog exit the app.
		for(DataSet tempData : nData.getSubList()) {
			if("Y".equals(tempData.findString("앱종료여부"))) {
				isExit = true;
			}
			
			// URL 추가
			if(!StringUtil.isEmptyString(tempData.findString("URL"))) {
				DataSet contentData = tempData.findData("공지내용");
				String url = contentData.getString() + "\n" + tempData.findString("URL");
				contentData.setString(url);
			}
		}
		nData.printAllData();
		int contentViewId = 0;
		View view = null; 
		// The layout is chosen by count: 1 uses the single-notice layout, 2 or more use the multi
		// layout, and 0 leaves view null so nothing is shown.
		if(noticeCount == 1) {
			contentViewId = ResourceUtil.getResID((Activity)bai, "layout", "sswf_notice_single");
			// Passes false when any notice requires exit and true otherwise.
			view = alert.showCustAlert(contentViewId, isExit? false : true);
			nData.printAllData();
		}else if(noticeCount > 1) {
			contentViewId = ResourceUtil.getResID((Activity)bai, "layout", "sswf_notice_multi"); 
			view = alert.showCustAlert(contentViewId, isExit? false : true);
		}
		
		if(view != null) {
			TextView tv = (TextView)view.findViewById(ResourceUtil.getResID((Activity)bai, "id", "sswf팝업타이틀T"));
			if(tv != null) {
				tv.setText("공지");
			}
			// Fills the inflated view from nData, including the appended URLs.
			new DataBinder().bind(nData, view);
		
			final boolean _isExit = isExit;
			// Confirm closes the alert and, if any notice required it, then exits the app.
			view.findViewById(ResourceUtil.getResID((Activity)bai, "id", "sswf팝업확인B")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alert.cancel();
					if(_isExit) {
						bai.exitApp();
					}
				}
			});
		}
	}
}
