/*
 * Serves as the common base activity: it wraps every content view in a shared default layout,
 * registers itself with the application object (an SWFApplicationInterface), and routes login
 * state, global data sets and plug-in lists through that object. On each resume it runs security
 * checks (V3, rooting, debugger, memory-recovery state, SSO links) and may show a kill alert and
 * stop there. Data service callbacks bind parsed results to views through DataBinder and reset
 * pull-to-refresh lists. Exit works as a chain: exitApp sets Constants.isExit, each activity that
 * resumes then finishes, and destroying the configured base activity class logs out, clears caches
 * and ends the process.
 */
package com.selrilia.sswf.core.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.nfilter.NFilter;
import com.selrilia.sswf.common.AppCustomContextHelper;
import com.selrilia.sswf.common.component.a3030.SBa3030;
import com.selrilia.sswf.common.component.cert.SBStoredCertSignActivity;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.login.TransparentActivity;
import com.selrilia.sswf.common.component.push.PushCallBackListener;
import com.selrilia.sswf.common.component.push.PushEvent;
import com.selrilia.sswf.common.dataservice.SBBizLoginDataService;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.common.view.NFilterListener;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.binder.DataBinder;
import com.selrilia.sswf.core.data.binder.DataBinderListener;
import com.selrilia.sswf.core.data.binder.view.SWListView;
import com.selrilia.sswf.core.data.binder.view.xlist.XListView;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.plugin.BasePlugIn;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.ImageCacheUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;
import com.selrilia.sswf.core.util.ViewFinder;
import com.selrilia.sswf.core.util.os.FindDebugger;
import com.selrilia.sswf.module.sso.SSOLinker;
import com.selrilia.sswf.module.v3.V3Launcher;

import java.io.File;
import java.util.ArrayList;

import logging.LifecycleLogger;

/**  
 * <pre>
 * Base Fragment Activity
 * </pre> 
 * 
 */ 
public class BaseFragmentActivity extends FragmentActivity implements BaseActivityInterface, DataServiceListener, AdapterView.OnItemClickListener, View.OnClickListener, XListView.SWListViewListener, PushCallBackListener {  

	/**
	 * Created per instance with the runtime subclass, so log lines carry the concrete screen's
	 * class; onDestroy sets it to null.
	 */
	public Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	/**
	 * Built during construction with this activity as its owner; subclasses reach it directly or
	 * through getAlert.
	 */
	public AlertUtil alert = new AlertUtil(this);

	/**
	 * Gates the rooting, debugger, memory-recovery and SSO checks in onResume; a subclass can set
	 * it false to skip them all.
	 */
	protected boolean isResume = true;
	
	private ArrayList<BasePlugIn> plugInList = null;

	/**
	 * Skips the V3 and rooting checks for one onResume pass; onResume sets it back to false at the
	 * end of the pass, but an early return in the debugger or memory checks leaves it set.
	 */
	public boolean ignoreSecureCheckOnce = false;
	
	private Dialog mProgressDialog;
	
	/**
	 * Counts showLoadingBar calls; closeLoadingBar always brings it back to zero and dismisses the
	 * dialog.
	 */
	private int mProgressDialogRef;
	
	public Dialog progDialog; 
	
	/**
	 * Receives full-screen secure keypad results in onActivityResult; only one listener is held,
	 * so a later setOnNFilterListener call replaces the earlier one.
	 */
	private NFilterListener nFilterListener = null;
	
	/**
	 * Set in onDestroy so a delayed lock-screen hide or a late showLockScreen call does nothing on
	 * a destroyed activity.
	 */
	private boolean isDestroy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDestroy = false;
		
		LifecycleLogger.log("ACTIVITY", getClass(), getIntent());
		
		// Registration is skipped when the application does not implement the interface, leaving
		// plugInList null.
		if (getApplication() instanceof SWFApplicationInterface) {
			SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
			app.setCurrentActivity(this);
			plugInList = app.getPlugInList();
		}
		// isUsimLoad is a field initializer, so it is already set (true by default) when onCreate
		// runs; a subclass can turn it off in its own initializer or constructor.
		if (isUsimLoad) {
			USIMCertLoader.getInstance().Load(getApplication().getApplicationContext(), this);
		}
	}
	
	protected void onNewIntent(Intent i) {
		super.onNewIntent(i);
		LifecycleLogger.log("ACTIVITY", getClass());
	}
	
	/**
	 * Clears the application's last-activity reference and the global DataSet stored under this
	 * class, so data handed over by startActivity(Intent, DataSet) lives only as long as the
	 * receiving screen.
	 */
	@Override
	protected void onDestroy() {
		isDestroy = true;
		SWFApplicationInterface appInterface = ((SWFApplicationInterface)getApplication());
		appInterface.reSetLastActivity();
		
		LifecycleLogger.log("ACTIVITY", getClass());
		
		// Only the activity whose class matches the application's base activity class name can end
		// the process; other screens just clean up.
		if (getClass().getName().equals(appInterface.getBaseActivityClassName())) {
			
			if (Constants.isExit) {
				V3Launcher.getInstance().closeV3Module(this);
				if (isLogin()) {
					logout();
				}
				new ImageCacheUtil().clearApplicationCache(this, null);				
				Constants.isExit = false;
				// The process ends here, so the remaining cleanup and super.onDestroy do not run
				// on this path.
				System.exit(0);

			}
		}
		
		log = null;
		if (getApplication() instanceof SWFApplicationInterface) {
			SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
			app.removeGlobalDataSet(getClass());
		}
		
		super.onDestroy();
	}
	
	/**
	 * Clears the application's plug-in list before launching, so a screen started this way sees no
	 * plug-ins; the plug-in overloads below call super directly and bypass this.
	 */
	public void startActivityForResult(Intent intent, int requestCode){
		LifecycleLogger.log("ACTIVITY", getClass(), intent);
		((SWFApplicationInterface)getApplication()).setPlugIn(null);
	    super.startActivityForResult(intent, requestCode);
	}

	protected void onRestart() {
		super.onRestart();
		LifecycleLogger.log("ACTIVITY", getClass());
		// Any loading dialog left open when the user navigated away is dismissed on return.
		closeLoadingBar();
	}
	
	protected void onStart() {
		super.onStart();
		LifecycleLogger.log("ACTIVITY", getClass());
	}
	
	protected void onStop() {
		LifecycleLogger.log("ACTIVITY", getClass());
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LifecycleLogger.log("ACTIVITY", getClass(), requestCode, resultCode, "\n", data);
		super.onActivityResult(requestCode, resultCode, data);
		// 전체화면 보안키패드의 입력 결과를 키패드를 띄운 필드에 전달한다.
		if (requestCode == SBSecureEditText.KEYPAD_REQUEST_CODE && nFilterListener != null) {
			// The first argument is true when the keypad was cancelled or returned nothing; for
			// example RESULT_CANCELED with null data gives (true, null, null, null).
			nFilterListener.onSecureKeypadData(resultCode != RESULT_OK || data == null,
					data == null ? null : data.getStringExtra(NFilter.ENCDATA),
					data == null ? null : data.getStringExtra(NFilter.DUMMYDATA),
					data == null ? null : data.getStringExtra(NFilter.AESENCDATA));
		}
	}
	
	/**
	 * Created lazily on the first showLockScreen call and bound to the looper of the calling
	 * thread.
	 */
	private Handler handler = null;
	
	/**
	 * 잠금 화면을 보여주고 delay 값에 도달하면 잠금 화면을 숨긴다.
	 * @param delay 0 이하이면 500ms
	 */
	public void showLockScreen(int delay) {
		final View lockLayout = getLockScreen();
		if(lockLayout == null || isDestroy) {
			return;
		}
		
		if (handler == null) {
			handler = new Handler();
		}
		// Cancels any pending hide, so repeated calls extend the lock: the delay of the last call
		// wins.
		handler.removeCallbacks(mLockRunnable);
		lockLayout.setVisibility(View.VISIBLE);
		
		// Example: showLockScreen(0) or showLockScreen(-1) keeps the lock visible for 500 ms.
		if(delay <= 0) {
			delay = 500;
		}
		handler.postDelayed(mLockRunnable, delay);
	}
	
	private View getLockScreen(){
		// The lock view is looked up by resource name; a non-positive ID means the layout has no
		// lock screen and the caller gets null.
		int resID = ResourceUtil.getResID(getContext(), "id", "lockScreenLayout");
		if (resID <= 0) {
			return null;
		}
		return findViewById(resID);
	}
	
	/**
	 * Hides the lock screen when the delay expires, re-fetching the view rather than capturing it,
	 * and does nothing after destruction.
	 */
	private Runnable mLockRunnable = new Runnable() {
		@Override
		public void run() {
			if(isDestroy) {
				return;
			}
			
			View lockLayout = getLockScreen();
			if(lockLayout == null){
				return;
			}
			lockLayout.setVisibility(View.GONE);
		}
	};
	
	@Override
	public void setContentView(int layoutResId){
        // Inflated without a parent, then routed through setContentView(View) so it is wrapped in
        // the default layout.
        setContentView(getLayoutInflater().inflate(layoutResId, null));
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params){
		// The supplied layout params are dropped; the view gets the wrapper's handling instead.
		setContentView(view);
	}

	@Override
	public void setContentView(View v){
        // Every content view is placed inside the content container of the sswf_default_layout
        // layout, which becomes the real window content.
        LayoutInflater inflater = getLayoutInflater();
        int resid = ResourceUtil.getResID(getContext(), "layout", "sswf_default_layout");
        int resContID= ResourceUtil.getResID(getContext(), "id", "sswf컨텐츠영역L");        
        View defaultLayout = inflater.inflate(resid, null);
        ViewGroup viewGroup = (ViewGroup)defaultLayout.findViewById(resContID);
        viewGroup.addView(v);
       
        // addView gives a child default params if it had none, so this normally forces the
        // screen's view to fill the container's height.
        ViewGroup.LayoutParams layoutParam = v.getLayoutParams();
        if (layoutParam != null) {
        	layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        	v.setLayoutParams(layoutParam);
        }
        
        setVersionText(defaultLayout);
        super.setContentView(defaultLayout);
	}
	
	/**
	 * Runs only in develop builds and only when the layout has the version text view.
	 */
	protected void setVersionText(View view) {
		if (!Constants.isDevelop) {
			return;
		}
        int resVersionView = ResourceUtil.getResID(getContext(), "id", "sb_textview_version");
		if (view.findViewById(resVersionView) == null) {
			return;
		}
        
		// Builds a label such as "Test Ver. " or "Dev Ver. " followed by the app's version name,
		// choosing "Test" when Constants.isCheckup is set.
		String version = String.format("%s Ver. %s",
			Constants.isCheckup ? "Test" : "Dev",
			SystemInfo.getVersionName(this)
		);
		
        TextView tvVersion = (TextView)view.findViewById(resVersionView);
        tvVersion.setVisibility(View.VISIBLE);
        tvVersion.setText(version);
	}

	@Override
	public void createLoadingBar() {
		// The dialog itself is built by the application, so every screen shares one look.
		mProgressDialog = ((SWFApplicationInterface)getApplication()).createLoadingBar(BaseFragmentActivity.this);
	}

	@Override
	public void showLoadingBar() {
		try {
			LifecycleLogger.log(4, 1, new Object[]{"~ show", getClass()});
			
			// Counted before the early return, so a call made while the dialog is already showing
			// still increments the count.
			mProgressDialogRef++;
			
			if (mProgressDialog == null) {
				createLoadingBar();
			}
			if (mProgressDialog.isShowing()) {
				return;
			}
			// When the dialog layout has the image container, the shared LoadingHelper fills its
			// background before the dialog is shown.
			int reinner = ResourceUtil.getResID(getContext(), "id", "sswf_loading_image_container");
			
			if (reinner > 0) {
				ViewGroup vg = (ViewGroup) mProgressDialog.findViewById(reinner);
				LoadingHelper loadingHelper = LoadingHelper.SimpleLoadingHelper.getSingleton();
				loadingHelper.setLoadingBGImageView(vg);
			}
			mProgressDialog.show();		
		} catch(Exception e) {				
		}

	}

	@Override
	public void showLoadingBar(String message) {
		showLoadingBar();
	}
	
	@Override
	public void closeLoadingBar() {
		try {
			LifecycleLogger.log(6, 1, new Object[]{"~ close", getClass()});
			
			mProgressDialogRef--;
			// 참조 횟수와 상관없이 항상 닫는다.
			mProgressDialogRef = 0;
			if (mProgressDialogRef > 0) {
				return;
			}
			mProgressDialogRef = 0;
			
			// Dismisses and discards the dialog, so the next showLoadingBar builds a new one
			// through createLoadingBar.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			mProgressDialog = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Stores the DataSet in the application keyed by a class; the screen of that class reads it
	 * back with getIntentDataSet.
	 */
	public void putIntentDataSet(Class<?> key, DataSet ds) {
		if (getApplication() instanceof SWFApplicationInterface) {
			SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
			app.putGlobalDataSet(key, ds);
		}
	}
	
	/**
	 * Looks up the DataSet stored under this activity's runtime class; returns null when nothing
	 * was stored or the application does not implement the interface.
	 */
	public DataSet getIntentDataSet() {
		if (getApplication() instanceof SWFApplicationInterface) {
			SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
			return app.getGlobalDataSet(getClass());
		}
		return null;
	}
	
	
	/**
	 * Stores ds under the target component's class and then starts it. An intent without an
	 * explicit component throws inside the try, so the activity still starts but without the
	 * DataSet.
	 */
	public void startActivity(Intent intent, DataSet ds) {
		try {
			String strClass = intent.getComponent().getClassName();	
			Class<?> actClass = Class.forName(strClass);
				if (getApplication() instanceof SWFApplicationInterface) {
					SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
					app.putGlobalDataSet(actClass, ds);		
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		((SWFApplicationInterface)getApplication()).setPlugIn(null);
		// The plug-in list is cleared first, so the new screen starts without plug-ins.
		super.startActivity(intent);
	}	
	
    /**
     * Same handover as startActivity(Intent, DataSet), ending in the platform's
     * startActivityForResult.
     */
    public void startActivityForResult(Intent intent, DataSet ds, int requestCode) {
    	try {
			String strClass = intent.getComponent().getClassName();	
			Class<?> actClass = Class.forName(strClass);
				if (getApplication() instanceof SWFApplicationInterface) {
					SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
					app.putGlobalDataSet(actClass, ds);		
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		((SWFApplicationInterface)getApplication()).setPlugIn(null);
		super.startActivityForResult(intent, requestCode);
	}
	
	/* backgroud, foreground 구분.
	*/
	protected void onPause(){
		// Marks the app as background; onResume marks it foreground again, so the flag follows
		// whichever screen is currently resumed.
		super.onPause();	
		if (getApplication() instanceof SWFApplicationInterface){
			((SWFApplicationInterface)getApplication()).setFoground(false);
		}
	}
	
	/**
	 * Main activity 실행
	 */
	public void goMain() {
	
		SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
		
		String mainClassName = null;
		
		if (app != null) {
			mainClassName = app.getMainClassName();
		}
		
		// Without a configured main class, the base activity of the top running task is used as
		// the main screen.
		if (StringUtil.isEmptyString(mainClassName)) {
			ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
	        ComponentName componentInfo = am.getRunningTasks(1).get(0).baseActivity;
			
			Class<?> cls;
			try {
				cls = Class.forName( componentInfo.getClassName());
				
				Intent intent = new Intent(this, cls);
	        	// CLEAR_TOP with SINGLE_TOP removes the screens above the main screen and reuses
	        	// its running instance if there is one.
	        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        	startActivity(intent);
			} catch (ClassNotFoundException e) {
				log.error(e);
			}
		} else {
			try {
				Intent intent = new Intent(this, Class.forName(mainClassName));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        	startActivity(intent);
			} catch (ClassNotFoundException e) {
				log.error(e);
			}
		}
	}

	
	/**
	 * Order matters: exit check first, then foreground registration, the logout-countdown alert,
	 * the V3 check, and the isResume-gated checks; each failing check shows an alert and returns.
	 */
	protected void onResume() {
		super.onResume();
		USIMCertLoader.getInstance().loadUSIMManager(false);
		if (getApplication() instanceof SWFApplicationInterface) {

			SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
			
			// While an exit is in progress, every screen that resumes finishes itself, unwinding
			// the stack to the base activity.
			if (Constants.isExit) {
				app.stopLogoutReceiver();
				finish();
			} else {
				app.setCurrentActivity(this);
				app.setFoground(true);
				
				// A positive logout time makes the transparent activity show the logout-countdown
				// alert on top of this screen.
				if (app.getLogoutTime() > 0) {
					Activity act = app.getCurrentActivity();
					Intent alertIntent = new Intent(act, TransparentActivity.class);
					alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					alertIntent.putExtra("alert_yn", true);
					alertIntent.putExtra("alert_btn_type", TransparentActivity.BTN_TYPE_LOGOUT_CNT);
					startActivity(alertIntent);
				}
				
				if (!ignoreSecureCheckOnce) {
					log.debug("PROFILER !!!!Check Secure One!!!! " + getClass().getName());
					// A false result from the V3 check stops this pass before any other check
					// runs.
					if (!V3Launcher.getInstance().onResumeCheck(this)) {
						return;
					}
				}
				
				if (isResume) {
					// Rooting Check, custom params
					if (Constants.isRooting && !ignoreSecureCheckOnce) {
						log.debug("PROFILER !!!!Check Secure One!!!! " + getClass().getName());
						// A non-empty result means the device was detected as rooted; the result
						// is also shown in the alert text.
						String rooted = SBa3030.isRooting(this);
						log.debug("rooting : " + rooted);
						if (!StringUtil.isEmptyString(rooted)) {
							SBLoginDataService loginDS = new SBLoginDataService(this);
							// onRootingParamCustom is called twice, once to choose the request and
							// once to supply it; the default null sends onRootingUserInfo instead.
							if (onRootingParamCustom() == null) {
								loginDS.requestRooting(onRootingUserInfo());
							} else {
								loginDS.requestRootingCustomParams(onRootingParamCustom());
							}
							// The rooting report is sent either way; the kill alert appears only
							// when onRootingDevice returns true, which is the default.
							if (onRootingDevice()) {
								alert.showSystemKillAlert("루팅된 단말입니다. 개인정보 유출의 위험성이 있으므로 " + SystemInfo.getAppName(this) + "를 종료합니다.["+rooted+"]");
							}
							return;
						}
					}
					
					if (Constants.isGdbCK) {
						log.debug("Anti-Debugging hasTracerPid     :" + FindDebugger.hasTracerPid());
						if (FindDebugger.hasTracerPid()) {
							alert.showSystemKillAlert("디버깅중 입니다. 개인정보 유출의 위험성이 있으므로 " + SystemInfo.getAppName(this) + "를 종료합니다.");
							return;
						}
					}
					
					// A saved logged-in state with no login info in memory means the process was
					// recreated after a login; the stale session is logged out and the app is
					// closed.
					if (app.isExcetionExitNotyInLogin() && app.isSavedLoginStatus() && app.getLoginInfo() == null) {
						logout(false);
						alert.showSystemKillAlert("메모리 부족으로 인하여 어플을 종료합니다.\n용량 최적화를 위해 현재 고객님 단말기에서 실행되고 있는 어플을 모두 종료해 주시고 다시 실행해 주시기 바랍니다.");
						return;
					}
					
					if (app.isRecreationExcetion()) {
						alert.showSystemKillAlert("메모리 부족으로 인하여 어플을 종료합니다.\n용량 최적화를 위해 현재 고객님 단말기에서 실행되고 있는 어플을 모두 종료해 주시고 다시 실행해 주시기 바랍니다.");
						return;
					}

					//SSO로그인 URL Scheme 체크
					if (Constants.isSSO) {
						// When the launch intent carries SSO data, it is stored as global data
						// under "syncData" and any current login is ended with a move to the main
						// screen.
						Intent intent = getIntent();
						if (intent != null && intent.getData() != null) {
							SSOLinker ssoLinker = new SSOLinker(this);
							if (ssoLinker.checkSSO(intent)) {
								setGlobalData("syncData", ssoLinker.generateSSOData(intent));
								if (isLogin()) { //앱에 로그인이 되어 있다면 로그아웃 요청해야 함
									logout(true);
								}
							}
						}
					}
				}
			}
			
			// Reached only when no check returned early, so a single skip request covers exactly
			// one completed resume.
			ignoreSecureCheckOnce = false;
		}
	}

	/**
	 * Subclasses override this to return false to send the rooting report without the kill alert.
	 */
	public boolean onRootingDevice() {
		return true;
	}

	public DataSet onRootingUserInfo() {
		return new DataSet();
	}
	
	/**
	 * Subclasses return a non-null DataSet here to replace the default rooting request parameters.
	 */
	public DataSet onRootingParamCustom() {
		return null;
	}
	
	/**
	 * 데이터 서비스 실행 후 결과값을 DataSet 형태로 확인해서 화면에 setText 해준다.
	 * @param event RequestEvent
	 */
	public void onCompleteDataService(RequestEvent event) {
		// Binds parsed data to the whole window only when the event asks for base processing;
		// pull-to-refresh lists are reset in every case.
		if(null!=event.getPaseData()){
			if (event.isSuperProcess()){
				bind(event.getPaseData());
			}
		}
		listViewPullReset();
	}

	/**
	 * 데이터 서비스 실행 오류 시 호출 
	 * @param event RequestEvent
	 */
	public void onFailDataService(RequestEvent event) {
		// Shows the service error message only when the event asks for base processing; lists are
		// reset either way.
		if (event.isSuperProcess()){
			alert.showSystemAlert(String.format("%s" ,event.getMessage()));
		}
		listViewPullReset();
	}

	/**
	 * Stops the refresh and load-more indicators of every XListView in the window so a finished or
	 * failed request never leaves a spinner running.
	 */
	protected void listViewPullReset () {
		ArrayList<View> listViews = ViewFinder.findListByClass((ViewGroup)getWindow().getDecorView(), XListView.class);
		for (View v : listViews) {
			XListView slv = (XListView)v;
			slv.stopRefresh();
			slv.stopLoadMore();
		}
	}

	
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
	}
	
	/**
	 * 화면에 보여줄 액티비티
	 * @return Context
	 */
	public Context getContext() {
		return BaseFragmentActivity.this;
	}
	
	/**
	 * 데이터셋의 데이터를 화면의 오브젝트에 setText 해 줌
	 * 
	 * @param ds : source dataset
	 */
	public void bind(DataSet ds) {
		DataBinder binder = new DataBinder(this);
		binder.bind(ds, getWindow().getDecorView());
	}

	/**
	 * 데이터셋의 데이터를 화면의 오브젝트에 setText 해 줌
	 * 
	 * @param ds : source dataset
	 * @param view : view
	 */
	public void bind(DataSet ds, View view) {
		DataBinder binder = new DataBinder(this);
		binder.bind(ds, view);
	}

	/**
	 * 화면의 Control들과 dataset key를 매핑해서 dataset에 
	 * 데이터 오브젝트들의 데이터를 setting 해 줌
	 * @return Dataset return dataset
	 */
	public DataSet exchange() {
		return exchange(getWindow().getDecorView());
	}

	/**
	 * 화면의 Control들과 dataset key를 매핑해서 dataset에 
	 * 데이터 오브젝트들의 데이터를 setting 해 줌
	 * 
	 * @param view : view
	 * @return Dataset return dataset
	 */
	public DataSet exchange(View view) {
		DataBinder binder = new DataBinder(this);
		return binder.exchange(view);
	}
	
	/**
	 * getListView returns only SWListView instances or null, so the cast holds; a
	 * HeaderViewListAdapter, which ListView uses when headers or footers are added, is unwrapped
	 * to the screen's own adapter.
	 */
	public BaseAdapter getAdapter(String key) {
		SWListView listView = (SWListView)getListView(key);
		if (listView == null) {
			return null;
		}
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			if (listAdapter instanceof HeaderViewListAdapter) {
				return (BaseAdapter)((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
			}
		}
		return (BaseAdapter)listAdapter;
	}

	/**
	 * Returns the first SWListView in the window whose DataSet key equals key, in the order
	 * ViewFinder finds them.
	 */
	public ListView getListView(String key) {
		if (key == null) {
			return null;
		}
		ArrayList<View> listViews = ViewFinder.findListByClass((ViewGroup)getWindow().getDecorView(), ListView.class);
		if (listViews != null && !listViews.isEmpty()) {
			for (View v : listViews) {
				if (v instanceof SWListView) {
					SWListView listView = (SWListView)v;
					String targetKey = listView.getDataSetKey();
					if (key.equals(targetKey)) {
						return listView;
					}
				}
			}
		}
		return null;
	}
	
	public View getView(String key) {
		return getView(getWindow().getDecorView(), key);
	}
	
	/**
	 * Searches the container depth-first for a leaf view bound to the given DataSet key.
	 */
	public View getView(View container, String key) {
		return findListByClass(container, key);
	}
	
	/**
	 * Only leaf views are tested; a ViewGroup that itself carries a key is never matched. key must
	 * not be null when a keyed leaf is reached.
	 */
	private View findListByClass(View view, String key) {
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View child = vg.getChildAt(i);
				View f = findListByClass(child, key);
				if (f != null) {
					return f;
				}
			}
		} else {				
			if (view instanceof DataBinderListener) {
				String targetKey = ((DataBinderListener)view).getDataSetKey();
				if (key.equals(targetKey)) {
					// A matched view with a positive ID is re-fetched by ID from the activity,
					// which returns the first view in the window with that ID.
					if (view.getId() > 0) {
						view = findViewById(view.getId());
					}
					return view;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 현재 로그인 되었는지 여부
	 * @return  true  로그인되었음
	 */
	public boolean isLogin() {
		return ((SWFApplicationInterface)getApplication()).getLoginInfo() != null;
	}
	
	/**
	 * 로그인 정보를 임시 저장 한다. 로그아웃 되면 정보가 사라짐..
	 * @param userInfo DataSet
	 */
	public void setLoginInfo(DataSet userInfo) {
		
		// Clearing the login also clears the stored certificate signing data.
		if(userInfo == null){
			SBStoredCertSignActivity.setStoredData("", "");
		}
				
		((SWFApplicationInterface)getApplication()).setLoginInfo(userInfo);
	}
	
	/**
	 * 로그인 정보를 반환 한다.
	 * @return DataSet
	 */
	public DataSet getLoginInfo() {
		return ((SWFApplicationInterface)getApplication()).getLoginInfo();
	}
	
	/**
	 * 현재 인증서 정보를 임시 저장 한다. 로그아웃 되면 정보가 사라짐..
	 * @param certInfo DataSet
	 */
	public void setSelectedCertInfo(DataSet certInfo) {
		((SWFApplicationInterface)getApplication()).setSelectedCertInfo(certInfo);
	}
	
	/**
	 * 현재 인증서 정보를 반환 한다.
	 * @return
	 */
	public DataSet getSelectedCertInfo() {
		return ((SWFApplicationInterface)getApplication()).getSelectedCertInfo();
	}
	
	public void setGlobalData(String key, DataSet data) {
		((SWFApplicationInterface)getApplication()).setGlobalData(key, data);
	}
	
	/**
	 * Values are stored untyped; getGlobalDataSet and getGlobalDataList cast them and throw
	 * ClassCastException when the stored type differs.
	 */
	public Object getGlobalData(String key) {
		return ((SWFApplicationInterface)getApplication()).getGlobalData(key);
	}
	
	public DataSet getGlobalDataSet(String key) {
		return (DataSet)getGlobalData(key);
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<DataSet> getGlobalDataList(String key) {
		return (ArrayList<DataSet>)getGlobalData(key);
	}
	
	public void removeGlobalData(String key) {
		((SWFApplicationInterface)getApplication()).removeGlobalData(key);
	}
	
	public void removeAllGlobalData() {
		((SWFApplicationInterface)getApplication()).removeAllGlobalData();
	}
	
	
	public void onClick(View v) {
	}
	
	/*
	 * Exit application
	 */
	public void exitApp() {
		// Setting the flag before finish starts the exit chain carried out by onResume and
		// onDestroy.
		Constants.isExit = true;
		logout(); 

		finish();
	}
	
	/**
	 * 로그아웃 요청
	 */
	public void logout() {
		logout(false);
	}
	
	/**
	 * 로그아웃 요청 및 메인 화면 이동
	 */
	public void logout(boolean isMove) {
		logout(isMove, true);
	}
	
	/**
	 * 로그아웃 요청 및 메인 화면 이동
	 */
	public void logout(boolean isMove, boolean showProgbar) {
		logout(isMove, showProgbar, false);
	}
	
	public void logout(boolean isMove, boolean showProgbar, boolean isClearServerSession) {
		logout(isMove, showProgbar, isClearServerSession, null);
	}
	
	/**
	 * The shorter overloads default to isMove false, showProgbar true, isClearServerSession false
	 * and no listener.
	 */
	public void logout(boolean isMove, boolean showProgbar, boolean isClearServerSession, DataServiceListener onLogoutListener) {
		log.debug("**********************************");
		log.debug("logout__"," >> 로그아웃!!!!");
		log.debug("**********************************");
		
		// Read before clearing so the code below knows whether a session existed.
		DataSet loginInfo = getLoginInfo();
		
		// 로그아웃 요청 시 성공 여부 상관 없이 로그인 정보를 제거 한다.
		setLoginInfo(null);
		
		// A server logout is sent when explicitly requested or when a login existed; the library
		// type picks the service, and any other type sends nothing.
		if (isClearServerSession) {

			if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
				new SBBizLoginDataService(onLogoutListener).reqLogout();
			} else if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
				new SBLoginDataService(onLogoutListener).reqLogout(BaseFragmentActivity.this, showProgbar);
			}

		}else if(loginInfo != null){

			if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
				new SBBizLoginDataService(onLogoutListener).reqLogout();
			}else if(Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE){
				new SBLoginDataService(onLogoutListener).reqLogout(BaseFragmentActivity.this, showProgbar);
			}
		}
		
		// The logout receiver is stopped whether or not a server request was sent.
		if (getApplication() instanceof SWFApplicationInterface) {
			((SWFApplicationInterface) getApplication()).stopLogoutReceiver();
		}
			
		// With isMove, the app returns to the main screen through goMain after the local state is
		// cleared.
		if (isMove) {
			goMain();
		}
	}
	public void onRefresh() {
		
	}

	public void onLoadMore() {
		
	}
	
	/**
	 * Sends a keep-session request without a listener and restarts the logout receiver, only while
	 * logged in.
	 */
	public void keepSession() {
		if (getLoginInfo() != null) {
			if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
				new SBBizLoginDataService(null).reqKeepSession();
			}else if(Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE){
				new SBLoginDataService(null).reqKeepSession();
			}
			
			log.debug("login__","startLogoutReceiver, keepSession");
			
			((SWFApplicationInterface)getApplication()).startLogoutReceiver();
		} else {
			log.debug("===================== [로그인 상태가 아닙니다] =====================");
		}
	}
	
	@Override
	public AlertUtil getAlert() {
		return alert;
	}
	
	public void setOnNFilterListener(NFilterListener nfl){
		nFilterListener = nfl;
	}

	
	public String getScreenInfo() {
		return getClass().getName();
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key first closes an open secure keypad and is consumed if one was closed.
			if (closeSecureKeyPad()) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Returns true only when at least one secure field with back-key closing enabled was closed;
	 * fields without it stay open.
	 */
	public boolean closeSecureKeyPad() {
		if (! SBSecureEditText.isShowKeyPad(this)) {
			return false;
		}
		boolean isState = false;
		ArrayList<View> viewList = ViewFinder.findListByClass((ViewGroup)getWindow().getDecorView(), SBSecureEditText.class);
		for (View v : viewList) {
			SBSecureEditText set = (SBSecureEditText)v;
			if (set.getBackKeyCloseEnabled()) {
				isState = true;
				set.closeKeyPad();
			}
		}
		
		return isState;
	}
	
	
	/**
	 * 화면 회전 등 설정 변경을 보안 키패드 입력창에 전달한다
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		// Each secure keypad field gets the new configuration before the activity's own handling.
		ArrayList<View> viewList = ViewFinder.findListByClass((ViewGroup)getWindow().getDecorView(), SBSecureEditText.class);
		for (View v : viewList) {
			SBSecureEditText set = (SBSecureEditText)v;
			set.onConfigurationChanged(newConfig);
		}
		super.onConfigurationChanged(newConfig);
	}

	
    public void startActivity(Intent intent, BasePlugIn plugIn){
		SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
		ArrayList<BasePlugIn> pi = new ArrayList<BasePlugIn>();
		pi.add(plugIn);
		// The plug-in list is handed to the application right after the launch call and is not
		// cleared first.
		super.startActivity(intent);
		app.setPlugIn(pi);
        
        
    }
    
    public void startActivity(Intent intent, ArrayList<BasePlugIn> plugInArray){
		SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
		super.startActivity(intent);
		app.setPlugIn(plugInArray);
    }
	
	
	
	
	/**
	 * Calls the platform method directly, so the override above that clears the plug-ins is
	 * bypassed.
	 */
	public void startActivityForResult(Intent intent, int requestCode, BasePlugIn plugIn){
		SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
		ArrayList<BasePlugIn> pi = new ArrayList<BasePlugIn>();
		pi.add(plugIn);
		super.startActivityForResult(intent, requestCode);
		app.setPlugIn(pi);
	}
	
	
	public void startActivityForResult(Intent intent, int requestCode, ArrayList<BasePlugIn> plugInArray){
		SWFApplicationInterface app = ((SWFApplicationInterface)getApplication());
		super.startActivityForResult(intent, requestCode);
		app.setPlugIn(plugInArray);
	}
	
	
	
	public void removeFileAll(){
		File baseDir = getContext().getFilesDir();
		String className = getClass().getName();
		// Uses the simple class name: for this class, the entry BaseFragmentActivity in the app's
		// files directory.
		removeFile(new File(baseDir.getAbsolutePath(), className.split("\\.")[className.split("\\.").length-1]));
	}
	
	
	
	public void removeFile(String fileName){
		File baseDir = getContext().getFilesDir();
		removeFile(new File(baseDir.getAbsolutePath(), fileName));
	}	
	
	
	/**
	 * Walks directories recursively and deletes only files; the directories themselves are left in
	 * place.
	 */
	private void removeFile(File file){
		if(file == null)
			return;
		
		if (file.isDirectory()){
			File[] files = file.listFiles();
			for (File f : files){
				removeFile(f);
			}
		}else{
			file.delete();
		}
	}
	
	/**
	 * Reads the helper from the application context, which must implement SWFApplicationInterface.
	 */
	private AppCustomContextHelper getAppCustomContextHelper() {
		SWFApplicationInterface swfAppInt = (SWFApplicationInterface) this.getApplicationContext();
		
		return swfAppInt.getAppCustomContextHelper(); // AppCustomContextHelper 객체 전달 
	}

	/**
	 * Returning true reports the push as handled; subclasses override to act on the message and
	 * URL.
	 */
	@Override
	public boolean onPush(PushEvent msg) {
		log.debug("######################## [푸쉬옴! onPush] ########################");
		log.debug(" 푸쉬 메시지 : " + msg.getMessage());
		log.debug("  푸쉬 URL : " + msg.getUrl());
		log.debug("################################################################");
		return true;
	}

	@Override
	public void onCompleteRegistration(boolean isSuccess) {
		log.debug("######################## [ onCompleteRegistration] ########################");
		log.debug(" 등록성공여부 : " + isSuccess);
		log.debug("################################################################");
	}
	
	/**
	 * Read in onCreate to decide whether the USIM certificate loader runs.
	 */
	public boolean isUsimLoad = true;
	
}
