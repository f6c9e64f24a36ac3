/*
 * Links this app to other installed apps through a single sign-on handshake. A caller passes an
 * SSOAppInfo to the public requestSSOSynk, which checks whether the target package is installed
 * and recent enough. If the app is missing or outdated, the user is offered an install page, taken
 * from info.downloadUrl or fetched from the server by destAppID. Otherwise the app is launched
 * directly, or, when isSSO is set, a sync request carrying the login session and device id is
 * sent. The TAG_SYNC reply in onReceive opens the target's SSOReceiveActivity with a URI holding
 * the result, time and SSO session id, which checkSSO later validates. mReqPackage and appInfo
 * carry state from a request to its reply.
 */
package com.selrilia.sswf.module.sso;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lordara.ssonapps.android.device.DeviceManager;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.update.SBDefaultDownloadActivity;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.util.Iterator;

public class SSOLinker extends DataService {

	/**
	 * Key under which SSOReceiveActivity stores the parsed SSO DataSet as global data.
	 */
	public static final String SSO_DATA        = "syncData";

	/**
	 * These three keys are also the query parameter names that onReceive writes into the URI and
	 * that generateSSOData reads back.
	 */
	public static final String SSO_SYNC_RESULT = "syncResult";		//SSO Callback Result Code
	public static final String SSO_SYNC_TIME   = "syncTime";		//SSO Callback Time (System Time)
	public static final String SSO_SYNC_SSOID  = "ssoSid";			//SSO 세션 ID
	
	public static final String CANVAS_PKG_NAME = "com.selrilia.smartcanvas";

	/**
	 * Request tags that onReceive uses to route server replies: the sync request, the auto-login
	 * request, and the version lookups for a missing or an outdated app.
	 */
	public static final int TAG_SYNC                  = 293812;
	public static final int TAG_AUTO                  = 293813;
	public static final int TAG_APPVERSION_NOT_INSTALL= 293814;
	public static final int TAG_APPVERSION_DOWN_VER   = 293815;

	/**
	 * Package of the app the last sync was requested for. It is set in the private requestSSOSynk
	 * and read when the TAG_SYNC reply arrives, so a newer request overwrites it.
	 */
	private String mReqPackage = null;
	private String mScheme = null;

	public SSOLinker(DataServiceListener tactListener) {
		super(tactListener);
	}

	/**
	 * Set just before a version lookup so that the reply handler in onReceive knows which app's
	 * name and download URL to use.
	 */
	private SSOAppInfo appInfo = null;

	/**
	 * Returns true only when the intent carries a syncResult and its syncTime is at most 9000 ms
	 * older than now. For example, syncTime 1000000 with the clock at 1009500 gives 9500 > 9000,
	 * so the result is false.
	 */
	public boolean checkSSO(Intent intent){

		DataSet reqData = generateSSOData(intent);
		String SSO_RESULT        = reqData.findString(SSO_SYNC_RESULT);
		String SSO_TRNC_TIME     = reqData.findString(SSO_SYNC_TIME);
		String SSO_ID     = reqData.findString(SSO_SYNC_SSOID);

		log.debug(	"******************** [SSO 링크 정보] ********************" );
		log.debug(	"========= syncReault : " + SSO_RESULT);
		log.debug(	"=========  syncSsoId : " + (SSO_ID != null ? "****" : null));
		log.debug(	"=========   syncTime : " + SSO_TRNC_TIME);
		log.debug(	"=========     현재시간 : " + System.currentTimeMillis());
		log.debug(	"*******************************************************" );

		if(SSO_RESULT != null){
			//요청 후 9초가 지난 SSO 정보는 무효 처리
			Long curTrncTime = Long.parseLong(SSO_TRNC_TIME);
			if(System.currentTimeMillis() - curTrncTime > 9000) {
				log.debug(	"*******************************************" );
				log.debug(	"========= SSO Time Over!!" );
				log.debug(	"*******************************************" );
				return false;
			}

			return true;
		}
		return false;

	}

	/**
	 * Merges two sources into one DataSet: every intent extra read as a string, then each
	 * key=value pair from the data URI's query. Query values are set after the extras, so for a
	 * shared key the query value is written last.
	 */
	public DataSet generateSSOData(Intent intent){

		Bundle bundle = intent.getExtras();
		DataSet reqData = new DataSet();
		if(bundle != null) {
			Iterator<String> iterator = bundle.keySet().iterator();
			reqData.setKey("SSODatas");

			//내부 Bundle 처리
			while(iterator.hasNext()) {
				String k = iterator.next();
				// Bundle.getString yields null for extras that are not Strings, so those keys are
				// stored with null values.
				reqData.setData(k, bundle.getString(k));
			}
		}

		Uri ssoData = intent.getData();
		if(ssoData == null){
			return reqData;
		}

		//외부 URI 처리
		String ssoString = ssoData.getQuery();
		if(ssoString == null)
			return reqData;

		// The raw query is split, so values are stored without URL decoding. For example,
		// "syncResult=0&syncTime=1700&ssoSid=x" gives three entries, while pieces like "a" or
		// "a=b=c" do not split into exactly two parts and are skipped.
		String[] dataArray = ssoString.split("\\&");

		for (String str  : dataArray) {
			String[] idData = str.split("\\=");
			if(idData.length == 2)
				reqData.setData(idData[0], idData[1]);
		}
		return reqData;
	}

	/**
	 * 자동로그인 요청: deviceId와 appStatus(AUTO)를 설정하여 서버로 전송
	 * @param data 서버로 전송할 데이터
	 */
	public void requestSSOAuto(DataSet data){

		// getContext must be an Activity here, because the device id comes from its Application.
		// The server reply returns under TAG_AUTO.
		data.setData("deviceId", DeviceManager.getUniqueId(((Activity)getContext()).getApplication()));
		data.setData("appStatus", "AUTO");
		requestData(SBConst.getURL(SBConst.URL_SSO_CHECK), data, TAG_AUTO);

	}

	/**
	 * Sends the sync request only if the package resolves; otherwise it returns false. The device
	 * id is fetched on a DeviceInfoThread, and the request itself is sent later from
	 * deviceHandler. The session fields come from getLoginInfo under the keys userid, sessionID
	 * and ssoSid.
	 */
	private boolean requestSSOSynk(String packageName, String sysType){

		DataSet loginInfo = getLoginInfo();

		String userid = loginInfo.findString("userid");
		String sessionID = loginInfo.findString("sessionID");
		String ssoSid = loginInfo.findString("ssoSid");
		mReqPackage = packageName;

		boolean result = true;
		PackageManager pm = getContext().getPackageManager();

		try {
			if (pm.getPackageInfo(mReqPackage, PackageManager.GET_META_DATA).applicationInfo == null) {
				result = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			result = false;
		}

		if(result)
		{
			DataSet data = new DataSet();
			data.setKey("파라메터");
			data.setData("userid", userid);
			data.setData("sessionID", sessionID);
			data.setData("systype", sysType);
			data.setData("ssoSid", ssoSid);
			data.setData("appStatus", "SYNC");

			// Progress is started here, before the thread begins. On failure, deviceHandler ends
			// it with requestEnd, and on success the TAG_SYNC request takes over.
			requestStart(null);
			DeviceInfoThread thr = new DeviceInfoThread(getContext(), data);
			thr.start();
		}

		return result;
	}

	/**
	 * Chooses among four outcomes: an install prompt, a server version lookup, a plain launch, or
	 * an SSO sync. Without login info, the app is simply launched.
	 */
	public void requestSSOSynk(final SSOAppInfo info){
		if(getLoginInfo() == null){
			executeApp(info.packageName);
			return;
		}

		boolean result = true;
		String versionName = null;
		PackageManager pm = getContext().getPackageManager();

		try {
			PackageInfo pai = pm.getPackageInfo(info.packageName, PackageManager.GET_META_DATA);
			if(pai != null)
				versionName = pai.versionName;

			if (pai.applicationInfo == null) {
				result = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			result = false;
		}

		// getContext must implement BaseActivityInterface to supply the shared alert.
		AlertUtil alert = ((BaseActivityInterface)getContext()).getAlert();

		// For a missing app, a local downloadUrl is preferred. Failing that, the server is asked
		// by destAppID and the reply comes back as TAG_APPVERSION_NOT_INSTALL. With neither set,
		// only an alert is shown.
		if(result == false){
			if(StringUtil.isEmptyString(info.downloadUrl) == false){
				alert.showConfirmMsgYesNo(info.appName+"이(가) 설치되어 있지 않습니다.\n설치페이지로 이동하시겠습니까?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						installApp(info);
					}
				});
			}else if(StringUtil.isEmptyString(info.destAppID) == false){
				// Kept so that onReceive can show the app name and store the fetched install URL.
				appInfo = info;
				DataSet params = new DataSet();
				params.setData("app_id", info.destAppID);
				requestData(SBConst.getURL(SBConst.URL_APP_VERSION), params, TAG_APPVERSION_NOT_INSTALL);
			}else{
				log.debug(	"===================== [SSO 연동 정보 없음] =====================" );
				log.debug(	" >> SSOAppInfo 정보에 [downloadUrl], [destAppID]중 1가지는 입력되어야합니다.!!" );
				log.debug(	"=============================================================" );
				alert.showAlertMsg(info.appName + "이(가) 설치되어 있지 않습니다.\n앱을 설치 후 이용하시기 바랍니다.");
			}
		}else if(StringUtil.isEmptyString(info.requireVersion) == false && checkVersion(versionName, info.requireVersion)){
			if(StringUtil.isEmptyString(info.downloadUrl) == false){
				alert.showConfirmMsgYesNo(info.appName+"이(가) 최신 버전이 아닙니다.\n설치페이지로 이동하시겠습니까?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						installApp(info);
					}
				});
			}else if(StringUtil.isEmptyString(info.destAppID) == false){
				appInfo = info;
				DataSet params = new DataSet();
				params.setData("app_id", info.destAppID);
				requestData(SBConst.getURL(SBConst.URL_APP_VERSION), params, TAG_APPVERSION_DOWN_VER);
			}else{
				log.debug(	"===================== [SSO 연동 정보 없음] =====================" );
				log.debug(	" >> SSOAppInfo 정보에 [downloadUrl], [destAppID]중 1가지는 입력되어야합니다.!!" );
				log.debug(	"=============================================================" );
				alert.showAlertMsg(info.appName + "이(가) 최신 버전이 아닙니다.\n앱을 업데이트 후 이용하시기 바랍니다.");
			}
		}else{
			//isSSO 값에 따라 SSO연동 또는 앱 실행
			if(info.isSSO){
				// The target's appID is sent to the server as systype.
				requestSSOSynk(info.packageName, info.appID);
			}else{
				executeApp(info.packageName);
			}
		}
	}

	/**
	 * A URL ending in "apk" goes to the in-app downloader, flagged as a first install that is not
	 * forced. Any other URL opens through a browsable VIEW intent.
	 */
	private void installApp(SSOAppInfo info){

		if(info.downloadUrl.endsWith("apk")){
			Intent intent = new Intent(getContext(), SBDefaultDownloadActivity.class);
			intent.putExtra("강제여부", "N");
			intent.putExtra("다운로드URL", info.downloadUrl);
			intent.putExtra("처음설치여부", "Y");
			intent.putExtra("다운로드명", info.appName);
			getContext().startActivity(intent);
		}else{

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(info.downloadUrl));
			getContext().startActivity(intent);

		}

	}

	//설치된 버전이 요구 버전보다 낮으면 true
	private boolean checkVersion(String installedVersion, String requiredVersion){
		// Compares the dot-separated parts numerically from left to right, treating a missing part
		// as 0. For example, required "1.10" against installed "1.9" gives 10 > 9, so true.
		// Required "2.0" against installed "2.0.1" gives 0 < 1, so false. A null installed version
		// becomes "", whose single part parses as 0.
		String vers[] = requiredVersion.split("\\.");
		String vers_i[] = (installedVersion == null ? "" : installedVersion).split("\\.");
		int cntOfVersions = vers.length < vers_i.length ? vers_i.length : vers.length;
		for(int i = 0; i < cntOfVersions; i++){
			int version = 0;
			int version_i = 0;
			if(vers.length > i) {
				version = parseVersionPart(vers[i]);
			}
			if(vers_i.length > i) {
				version_i = parseVersionPart(vers_i[i]);
			}
			if(version > version_i){
				return true;
			}else if (version < version_i){
				return false;
			}
		}
		return false;
	}

	private int parseVersionPart(String part){
		try {
			// Keeps only the leading digits of a part: "3beta" gives 3, while "rc1" and "" reduce
			// to an empty string, fail to parse, and give 0.
			return Integer.parseInt(part.replaceFirst("\\D.*", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Gets the device id off the calling thread, then passes the result to deviceHandler: what 0
	 * carries the completed params, and what 1 signals that an exception occurred.
	 */
	class DeviceInfoThread extends Thread
	{
		private Context context = null;
		private DataSet params = null;

		public DeviceInfoThread(Context context, DataSet data)
		{
			this.context = context;
			this.params = data;
		}

		@Override
		public void run()
		{
			try{
				Activity act = (Activity)getContext();
				params.setData("deviceId", DeviceManager.getUniqueId(act.getApplication()));
				Message msg = deviceHandler.obtainMessage(0, params);
				msg.what = 0;
				msg.obj = params;
				deviceHandler.sendMessage(msg);
			}catch(Exception e)
			{
				deviceHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so it runs messages on the looper of the
	 * thread that built this SSOLinker. This brings the thread's result back before requestData is
	 * called.
	 */
	private Handler deviceHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				requestEnd(null);
				new AlertUtil(getContext()).showAlertMsg("해당 단말에 데이터를 가져오는 중에 오류가 발생하였습니다. 잠시 후에 다시 이용하시기 바랍니다.");
			}else{
				DataSet param = (DataSet)msg.obj;
				requestData(SBConst.getURL(SBConst.URL_SSO_CHECK), param, TAG_SYNC);
			}
		}
	};

	/***
	 * 상대방 APP 실행
	 */
	private void executeApp(String packageName) {

		PackageManager manager = getContext().getPackageManager();
		Intent toIntent = manager.getLaunchIntentForPackage(packageName);
		// When the package has no launch intent, nothing happens and no message is shown.
		if(toIntent == null) {
			return;
		}
		toIntent.setAction(Intent.ACTION_MAIN);
		toIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		getContext().startActivity(toIntent);

	}

	/**
	 * Routes replies by tag. TAG_AUTO and TAG_SYNC return true without reaching super, while both
	 * version-lookup tags fall through to super.onReceive.
	 */
	@Override
	public boolean onReceive(RequestEvent evt) {

		if(evt.getTag() == TAG_AUTO){

			DataSet pasedData = evt.getPaseData();

			log.debug(	"==================== [SSO 로그인처리 진행함] ====================" );

			pasedData.printAllData();
			log.debug(" >>>> 현재 시간 : " + System.currentTimeMillis() );
			log.debug(	"=============================================================" );
			return true;

		}else if(evt.getTag() == TAG_SYNC){

			DataSet pasedData = evt.getPaseData();

			log.debug(	"==================== [SSO 자동로그인 처리됨] ====================" );

			pasedData.printAllData();
			log.debug(	"=============================================================" );

			// The target component pairs the requested package with this class's
			// SSOReceiveActivity name, so it resolves only if the target app declares that class.
			// If starting it throws, the fallback launches the target's launcher intent with the
			// same URI. syncTime is set to now, so the receiver's 9000 ms window starts at
			// sending.
			if(mReqPackage != null) {
				String cls = SSOReceiveActivity.class.getName();
				try {
					ComponentName compName = new ComponentName(mReqPackage, cls);

					Intent intent = new Intent();
					intent.addCategory(Intent.CATEGORY_DEFAULT);

					String reqUrl = "http://SHBSSO?syncResult="+pasedData.findString(SSOLinker.SSO_SYNC_RESULT)+"&syncTime="+System.currentTimeMillis()+"&ssoSid="+pasedData.findString(SSOLinker.SSO_SYNC_SSOID);
					// The log cuts the URI at "&ssoSid=" so that the session id appears only
					// masked.
					log.debug(">>>> 요청 URI : " + reqUrl.substring(0, reqUrl.indexOf("&ssoSid=")) + "&ssoSid=****");
					intent.setData(Uri.parse(reqUrl));
					intent.setComponent(compName);
					getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();

					log.debug(">>>>>>>>>>>>>> 상대방앱에 최신 SSWF가 적용되어 있지 않음!");
					PackageManager manager = getContext().getPackageManager();
					Intent toIntent = manager.getLaunchIntentForPackage(mReqPackage);
					toIntent.setAction(Intent.ACTION_MAIN);
					toIntent.addCategory(Intent.CATEGORY_LAUNCHER);

					toIntent.setData(Uri.parse("http://SHBSSO?syncResult="+pasedData.findString(SSOLinker.SSO_SYNC_RESULT)+"&syncTime="+System.currentTimeMillis()+"&ssoSid="+pasedData.findString(SSOLinker.SSO_SYNC_SSOID)));
					getContext().startActivity(toIntent);
				}
			}
			return true;

		}else if(evt.getTag() == TAG_APPVERSION_NOT_INSTALL){
			DataSet pasedData = evt.getPaseData();

			String installUrl = null;
			// Tablets read the install URL from the android_tab branch of the reply, and phones
			// from the android branch.
			if(SystemInfo.isTablet(getContext()))
				installUrl = pasedData.getStringKeyPath("version.android_tab.install");
			else
				installUrl = pasedData.getStringKeyPath("version.android.install");


			AlertUtil alert = ((BaseActivityInterface)getContext()).getAlert();

			if(StringUtil.isEmptyString(installUrl)){
				log.debug(	"===================== [SSO 연동 정보 없음] =====================" );
				log.debug(	" >> 서버에서 조회된 DOWLOAD URL 정보가 존재하지 않습니다." );
				log.debug(	"=============================================================" );
				alert.showAlertMsg(appInfo.appName + "이(가) 설치되어 있지 않습니다.\n앱을 설치 후 이용하시기 바랍니다.");
			}else{
				// Storing the server URL on appInfo lets installApp use it once the user confirms.
				appInfo.downloadUrl = installUrl;
				alert.showConfirmMsgYesNo(appInfo.appName+"이(가) 설치되어 있지 않습니다.\n설치페이지로 이동하시겠습니까?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						installApp(appInfo);
					}
				});
			}
		}else if(evt.getTag() == TAG_APPVERSION_DOWN_VER){
			DataSet pasedData = evt.getPaseData();

			String installUrl = null;
			if(SystemInfo.isTablet(getContext()))
				installUrl = pasedData.getStringKeyPath("version.android_tab.install");
			else
				installUrl = pasedData.getStringKeyPath("version.android.install");

			AlertUtil alert = ((BaseActivityInterface)getContext()).getAlert();

			if(StringUtil.isEmptyString(installUrl)){
				log.debug(	"===================== [SSO 연동 정보 없음] =====================" );
				log.debug(	" >> 서버에서 조회된 DOWLOAD URL 정보가 존재하지 않습니다." );
				log.debug(	"=============================================================" );
				alert.showAlertMsg(appInfo.appName + "이(가) 최신 버전이 아닙니다.\n앱을 업데이트 후 이용하시기 바랍니다.");
			}else{
				appInfo.downloadUrl = installUrl;
				alert.showConfirmMsgYesNo(appInfo.appName+"이(가) 최신 버전이 아닙니다.\n설치페이지로 이동하시겠습니까?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						installApp(appInfo);
					}
				});
			}

		}
		return super.onReceive(evt);
	}

}
