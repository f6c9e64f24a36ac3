package com.selrilia.bank.sbank.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.module.sso.SSOAppInfo;
import com.selrilia.sswf.module.sso.SSOLinker;

import java.util.ArrayList;

/**
 * 다른 앱 실행과 다른 앱에서 넘어온 SSO(자동 로그인) 처리.<br/>
 * SSO 는 SSOLinker 로 서버에 확인하고 결과를 SSOListener 에 알린다.
 * 연동 앱 목록의 항목 이름은 숨겨져 있다: 이 트리가 아는 것은 SHBOldWebViewProcess 가 앱을 찾을 때 읽는 스킴의 이름뿐이다.
 */
public class ExternalAppManager implements DataServiceListener {

	public interface SSOListener {
		void onSSOComplete(ExternalAppManager externalManager, boolean isSucced, String serviceId, DataSet paseData, String errorMsg);
	}

	public interface ExternalAppInfoListener {
		void onExternalAppInfoUpdateComplete(ExternalAppManager extMan);
	}

	/** 연동 앱 목록 (이 앱에는 목록을 채우는 곳이 없다) */
	private static final ArrayList<DataSet> sAppList = new ArrayList<DataSet>();

	private Context mContext;
	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	private SSOLinker mLinker;
	private SSOListener mSSOListener;
	private String mServiceId;

	public ExternalAppManager(Context context) {
		mContext = context;
		mLinker = new SSOLinker(this);
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	public static int getAppListCount() {
		return sAppList.size();
	}

	public static DataSet getAppInfo(int index) {
		return sAppList.get(index);
	}

	/** 현재 연동 앱 목록으로 바로 알린다. */
	public void setOnSSOInfoListener(ExternalAppInfoListener listener) {
		if (listener != null) listener.onExternalAppInfoUpdateComplete(this);
	}

	public void setOnSSOListener(SSOListener listener) {
		mSSOListener = listener;
	}

	/**
	 * 다른 앱이 넘긴 SSO 정보를 확인한다.
	 * @return SSO 처리를 시작했으면 true (결과는 SSOListener 로 온다), SSO 정보가 없거나 만료됐으면 false
	 */
	public boolean checkSSO(Intent intent) {
		if (intent == null || !mLinker.checkSSO(intent)) return false;
		DataSet data = mLinker.generateSSOData(intent);
		mServiceId = data.findString(SSOLinker.SSO_SYNC_SSOID);
		mLinker.requestSSOAuto(data);
		return true;
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		if (event.getTag() == SSOLinker.TAG_AUTO && mSSOListener != null) {
			mSSOListener.onSSOComplete(this, true, mServiceId, event.getPaseData(), null);
		}
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		if (event.getTag() == SSOLinker.TAG_AUTO && mSSOListener != null) {
			mSSOListener.onSSOComplete(this, false, mServiceId, event.getPaseData(), event.getMessage());
		}
	}

	/**
	 * 연동 앱 목록의 항목으로 앱을 실행한다 (SSO 앱이면 로그인을 넘긴다).
	 * 스킴은 SHBOldWebViewProcess 가 읽는 이름으로 읽는다. 패키지, 앱 이름, 설치 주소, 앱 ID, 요구 버전, SSO 여부는 이름을 몰라 읽지 않는다.
	 */
	public void executeApp(DataSet appInfo) {
		SSOAppInfo info = new SSOAppInfo();
		info.scheme = appInfo.getString(SHBOldWebViewProcess.decode(82, 6, 54024));
		mLinker.requestSSOSynk(info);
	}

	/**
	 * 앱의 스킴 주소를 연다. 앱이 없으면 마켓의 설치 화면을 연다.
	 * @param param 스킴 주소가 비었을 때 넘길 주소
	 */
	public void executeScheme(String packageName, String schemeUrl, String param) {
		String url = StringUtil.isEmptyString(schemeUrl) ? param : schemeUrl;
		Intent intent;
		if (mContext.getPackageManager().getLaunchIntentForPackage(packageName) == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		} else if (StringUtil.isEmptyString(url)) {
			intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setPackage(packageName);
		}
		start(intent);
	}

	/**
	 * 웹 주소를 연다.
	 * @param isNewTask true 이면 새 태스크로 연다.
	 */
	public void executeWebLink(String url, boolean isNewTask) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(intent);
	}

	private void start(Intent intent) {
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			log.error(e);
		}
	}
}
