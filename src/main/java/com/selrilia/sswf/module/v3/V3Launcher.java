/*
 * Wraps V3MobilePlusCtl as a lazily created singleton. executeV3Module stores the serial number
 * and persists it in shared preferences. It registers this object as the library's result listener
 * and starts the module with command 1, then branches on the return code: an install prompt, a
 * finishing alert, or a completion callback to the caller's listener. onResumeCheck and
 * isV3Running later query the running state, skipping exempted activity classes. closeV3Module
 * sends command 2 with the same serial number, which getSerialNumber can restore from preferences
 * when the field is null.
 */
package com.selrilia.sswf.module.v3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.telsarix.v3mobileplus.interfaces.V3MobilePlusCtl;
import com.telsarix.v3mobileplus.interfaces.V3MobilePlusResultListener;
import com.selrilia.sswf.common.component.v3.V3ExecuteInstallActivity;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.util.ArrayList;

/**
 * 
 * @desc V3-mobile을 동작 인터페이스를 제공하기 위한 클래스 
 *
 */
public class V3Launcher implements V3MobilePlusResultListener{
	/**
	 * The caller's listener, replaced on each executeV3Module call and forwarded to by
	 * OnInstallCompleted.
	 */
	private V3MobilePlusResultListener listener;	
	private static V3Launcher instance = null;
	private static String KEY_SERIALNUM = "serialNumber";
	/**
	 * These are activity classes for which isV3Running answers true without asking the library;
	 * matching is by exact class, so subclasses are not covered.
	 */
	private ArrayList<Class> notV3RunningClass = new ArrayList<Class>();
	
	/**
	 * Set by executeV3Module or restored by getSerialNumber; while it is null, closeV3Module does
	 * nothing.
	 */
	private String serialNumber = null;
	private AlertUtil onResumeAlert = null;
	private Logger log = new Logger(V3Launcher.class, Constants.LOG_LEVEL);
	
	private V3Launcher(){}
	
	/**
	 * V3Launcher 인스턴스를 반환하는 메소드
	 * @return
	 */
	public static V3Launcher getInstance(){
		if(instance == null){
			instance = new V3Launcher();
			instance.listener = null;
		}
		
		return instance;
	}
	
	/**
	 * V3 모듈을 실행하는 메소드
	 * @param context	{@link Activity}
	 * @param serialNumber	v3 모듈 ID
	 * @param listener	{@link V3MobilePlusResultListener}
	 */
	public void executeV3Module(Context context, String serialNumber, V3MobilePlusResultListener listener){
		this.serialNumber = serialNumber;
		this.listener = listener;
		// With the check disabled, completion is reported at once without touching preferences or
		// the library, so listener must be non-null on this path.
		if(!Constants.isV3RunningCK){
			listener.OnInstallCompleted();
			return ;
		}
		// The file name is the package name plus "preference", e.g. "com.example.app" gives
		// "com.example.apppreference"; getSerialNumber reads the same file. commit writes
		// synchronously.
		SharedPreferences sp = context.getSharedPreferences(SystemInfo.getPackageName(context) + "preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor spEditor = sp.edit();
		spEditor.putString(KEY_SERIALNUM, serialNumber);
		spEditor.commit();
		
		
		
		final V3MobilePlusCtl mV3MPlustCtl = V3MobilePlusCtl.getInstance(context.getApplicationContext());
		// Registering this object rather than the caller's listener routes the library's
		// OnInstallCompleted through the listener field.
		mV3MPlustCtl.registerResultListener(this);
		mV3MPlustCtl.setIntroType(1);
		int nReturn = mV3MPlustCtl.RmCtlV3MobilePlus(1, this.serialNumber);
		log.debug("V3: errorCode====" + nReturn);
		
		// The dialog handlers below cast context to BaseActivityInterface to call exitApp, so the
		// context passed in must implement it.
		onResumeAlert = new AlertUtil(context);
		
		if(101 == nReturn){
			String msg ="";
			if( 101 == nReturn ){
				msg = "V3가 설치되어있지 않습니다. 다운로드 페이지로 이동합니다.";
			} 
			else {
				msg = "V3 업데이트가 필요합니다. 다운로드 페이지로 이동합니다.";
			}

			String storeName = getStoreName(context);
			
			// Opens the market details page for the library's package in a new task, then exits
			// the app.
			DialogInterface.OnClickListener moveMarketPageLitener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
					intent.setData(Uri.parse("market://details?id=com.telsarix.v3mobileplus"));	
					context.startActivity(intent);
					((BaseActivityInterface)context).exitApp();
				}
			};
			// The store label from getStoreName picks the prompt: "GOOGLE" uses the library's
			// market installer after setting Constants.isExit.
			if(storeName.equals("GOOGLE")){
				onResumeAlert.showSystemAlert(msg, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Constants.isExit = true;  
						mV3MPlustCtl.startProductMarketInstaller();
					}
				},  false);
			}
			// SKT만  tstore로 띄운다.
			else if(storeName.equals("SKT")){				
				// A two-button, non-cancelable dialog: OK sets Constants.isExit and calls
				// installTStore, and cancel goes to the market page listener.
				DialogInterface.OnClickListener onClickListener1 = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Constants.isExit = true;
						mV3MPlustCtl.installTStore();
					}
				};
				
				AlertUtil.AlertInfo info = new AlertUtil.AlertInfo();
				info.setMessage(msg);			
				info.setBtnNameOK("티스토어");    
				info.setBtnNameCancel("play스토어");
				info.setOkListener(onClickListener1);
				info.setCancelListener(moveMarketPageLitener);
				info.setCancleable(false)			;

				onResumeAlert.showSystemAlert(info);

			}
			else{
				// Every other label, including the empty string for an unmatched operator, gets a
				// single button that opens the market page.
				onResumeAlert.showSystemAlert(msg,moveMarketPageLitener, false );
			}
		}
		else if( 104 == nReturn || -1 == nReturn 
				|| 103 == nReturn ){
			onResumeAlert.showSystemFinishAlert("무선통신(Wi-Fi포함)망의 일시적인 문제 또는 V3가 만료되어 접속이 원활하지 않습니다. 확인 후 다시 접속하여주시기 바랍니다.");
		}
		else{
			// Any other return code counts as success.
			if(listener!=null){
				listener.OnInstallCompleted();
			}
		}
		
	}
	
	/**
	 * V3 모듈 사용 여부를 판단하는 메소드
	 * @param context	{@link Activity}
	 * @return
	 */
	public boolean onResumeCheck(Context context){
		if(!Constants.isV3RunningCK){
			return true;
		}
		
		// If the module is not running, a non-cancelable dialog either starts
		// V3ExecuteInstallActivity or exits the app, and false tells the caller the check failed.
		if(!isV3Running(context)){
			onResumeAlert = new AlertUtil(context);
			String msg = String.format("V3가 정상적으로 구동되지 않았습니다.\n%s을(를) 이용하기 위해 V3를 재실행 하시겠습니까?\n(취소를 선택하시면 앱이 자동종료됩니다.)",SystemInfo.getAppName(context));
			AlertUtil.AlertInfo info = new  AlertUtil.AlertInfo();
			info.setMessage(msg);
			info.setBtnNameOK(context.getString(ResourceUtil.getResID(context, "string", "sswf_예")));
			info.setBtnNameCancel(context.getString(ResourceUtil.getResID(context, "string", "sswf_아니오")));
			info.setOkListener(new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(context, V3ExecuteInstallActivity.class);
					context.startActivity(i);
				}
			});
			info.setCancelListener(new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((BaseActivityInterface)context).exitApp();					
				}
			});
			info.setCancleable(false);
			onResumeAlert.showSystemAlert(info);
			return false;
		}
		return true;
	}
	
	/**
	 * V3 서비스가 동작중인지 확인하기 위한 메소드
	 * @param context {@link Activity}
	 * @return
	 */
	public boolean isV3Running(Context context){
		// Exempt classes are compared with ==, the same test addNotV3RunningContext uses against
		// duplicates.
		for(Class cls: notV3RunningClass){
			if(context.getClass() == cls)
				return true;
		}
		V3MobilePlusCtl mV3MPlustCtl = V3MobilePlusCtl.getInstance(context.getApplicationContext());
		// Queries with the serialNumber field, which stays null until executeV3Module or
		// getSerialNumber sets it.
		return mV3MPlustCtl.isV3MobileRunning(serialNumber);
	}
	
	/**
	 * V3 서비스를 종료하는 메소드
	 * @param context {@link Activity}
	 */
	public void closeV3Module(Context context){
		if(serialNumber != null){
			V3MobilePlusCtl mV3MPlustCtl = V3MobilePlusCtl.getInstance(context.getApplicationContext());
			mV3MPlustCtl.RmCtlV3MobilePlus(2, serialNumber);
		}
	}
	
	/**
	 * 사용하는 휴대폰의 사용자 마켓을 가져오는 메소드
	 * @param context
	 * @return
	 */
	private String getStoreName( Context context){
		// Returns "" when the app was not installed from the market client and the operator
		// matches none of the three codes.
		String strModeStore = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tm.getNetworkOperator();
		
		String installName = context.getPackageManager().getInstallerPackageName( context.getApplicationContext().getPackageName() );
		// A null installer, as for a sideloaded app, takes the non-market branch.
		if ( installName == null || !installName.equals("com.android.vending") ) // not a Market Client
		{
			if(networkOperator.equals("45005")){			//SKT
				strModeStore = "SKT";
			}
			else if(networkOperator.equals("45006")){		//LG
				strModeStore = "LGT";
			}
			else if(networkOperator.equals("45008")){		//KT
				strModeStore = "KT";
			}
		}
		else 	// Market Client
		{
			strModeStore = "GOOGLE";  
		}

		return strModeStore;
	}

	/**
	 * v3를 사용하지 않는 액티비티를 추가하는 메소드
	 * @param context
	 */
	public void addNotV3RunningContext(Context context) {
		// Null contexts and classes already present are ignored, so each class appears at most
		// once.
		if(context != null){
			boolean isContains = false;
			for(Class cls : notV3RunningClass){
				if(cls == context.getClass()){
					isContains = true;
					break;
				}
			}
			
			if(!isContains)
				notV3RunningClass.add(context.getClass());
		}			
	}
	
	/**
	 * v3를 사용하지 않는 액티비티를 삭제하는 메소드
	 * @param context
	 */
	public void removeV3RunningContext(Context context) {
		// Because add prevents duplicates, removing the first equal entry removes the only one.
		if(context != null)
			notV3RunningClass.remove(context.getClass());
	}
	
	/**
	 * v3를 사용하지 않는 액티비티를 모두 삭제하는 메소드
	 */
	public void removeAllV3RunningContext() {
		notV3RunningClass.clear();
	}

	@Override
	public void OnV3MobilePlusStarted(){}
	
	@Override
	public void OnPatchState(boolean patchState){}

	@Override
	public void OnInstallCompleted() {
		// Forwards the library's completion to the caller; it is ignored while no listener is set.
		if(listener != null)
			listener.OnInstallCompleted();
	}
	
	/**
	 * 시리얼 번호를 반환하는 메소드 (없으면 저장된 값을 읽어온다)
	 * @param context
	 * @return
	 */
	public String getSerialNumber(Context context){
		// If nothing was stored, the default "" makes the field non-null, so preferences are not
		// read again.
		if(serialNumber == null){
			SharedPreferences sp = context.getSharedPreferences(SystemInfo.getPackageName(context) + "preference", Context.MODE_PRIVATE);
			serialNumber = sp.getString(KEY_SERIALNUM, "");
		}
		
		return serialNumber;
	}
}
