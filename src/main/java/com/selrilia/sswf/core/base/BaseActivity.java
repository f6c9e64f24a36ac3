/*
 * Serves as the shared base for screens. On create it registers itself as the application's
 * current screen, takes the application's plug-in list and starts the USIM certificate load.
 * Data-service results arrive through onCompleteDataService and onFailDataService: a result is
 * bound into the window's views, and a failure goes to the ServerErrorPlugIn plug-ins and then to
 * a system alert. Both callbacks then reset any XListView pull state. Login info, the selected
 * certificate and global data are not held here but forwarded to the application object. View
 * lookups walk the decor view tree and match list views and binder views by data-set key.
 */
package com.selrilia.sswf.core.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selrilia.sswf.common.AppCustomContextHelper;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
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
import com.selrilia.sswf.core.plugin.ServerErrorPlugIn;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.ViewFinder;

import java.io.File;
import java.util.ArrayList;

/**
 * <p> 화면 기본형 Model , 시작점 </p>
 * <pre>
 	 - 화면 상태 관리
   데이터 서비스 : {@link com.selrilia.sswf.core.dataservice.DataServiceListener} 
 </pre>
 */
public class BaseActivity extends BaseFragmentActivity implements
		BaseActivityInterface, DataServiceListener, AdapterView.OnItemClickListener,
		View.OnClickListener, XListView.SWListViewListener, PushCallBackListener{
	

	public Dialog progDialog;

	/** 개발용 로그 : {@link Logger} */
	public Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	/** 개발용 Alert : {@link AlertUtil} */
	public AlertUtil alert = new AlertUtil(BaseActivity.this);
	
	public boolean isResume = true;

	// 기능확장 : {@link BasePlugIn}
	private ArrayList<BasePlugIn> plugInList = null;
	
	
	/** 1회 보안 상태 체크 무시  */
	protected boolean ignoreSecureCheckOnce = false;
	
	/** 보안 keypad 리스너 */
	private NFilterListener nFilterListener = null;
	
	/** 화면이 죽어있는지 확인해야 할 때 사용한다. */
	private boolean isDestroy = false;

	/** 락스크린 핸들러 */
	private Handler handler = null;
	/**
	 * element 초기화. <p>
	 * 
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clears the destroyed flag, which showLockScreen and the lock runnable check before
		// touching views.
		this.isDestroy = false;

		// plugIn 설정
		if (getApplication() instanceof SWFApplicationInterface) {
			// When the application does not implement SWFApplicationInterface, plugInList stays
			// null and onFailDataService skips plug-in handling. The later unchecked casts in the
			// login and global-data methods would throw ClassCastException in that case.
			SWFApplicationInterface app = (SWFApplicationInterface) getApplication();
			app.setCurrentActivity(this);
			plugInList = app.getPlugInList();
		}
		
		//인증서 프로세스 Load
		USIMCertLoader.getInstance().Load(getApplication().getApplicationContext(), BaseActivity.this);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog before the superclass tears the screen down, so no dialog
		// stays attached to a finishing window.
		closeLoadingBar();

		super.onDestroy();
	}

	/**
	 * Shows the lock-screen layout and schedules mLockRunnable to hide it after lockTime
	 * milliseconds. A non-positive lockTime becomes 500, so showLockScreen(0) hides it after half
	 * a second.
	 */
	@Override
	public void showLockScreen(int lockTime) {
		View lockScreenLayout = getLockScreen();
		if (lockScreenLayout == null) return; // layout이 없으면 아쉽지만 return
		if (isDestroy) return;
		
		// The handler is created lazily on first use. new Handler() binds to the calling thread's
		// looper, so the first call must come from a thread that has one, normally the UI thread.
		if (handler == null) handler = new Handler();
		
		// Removing pending hides first makes repeated calls restart the timer. Two calls of 1000
		// made 300 ms apart keep the layout visible until 1300 ms after the first call.
		handler.removeCallbacks(mLockRunnable);
		lockScreenLayout.setVisibility(View.VISIBLE);
		if (lockTime <= 0) lockTime = 500;
		handler.postDelayed(mLockRunnable, lockTime);
	}

	/**
	 * 락스크린 가져오기
	 * @return 락스크린 뷰
	 */
	private View getLockScreen () {
		// The id is resolved by name at run time. A layout without a lockScreenLayout view yields
		// null, either from an unknown id or from findViewById, and lock-screen calls then do
		// nothing.
		int resID = ResourceUtil.getResID(getContext(), "id", "lockScreenLayout");
		
		if (resID <= 0) {
			return null;
		} else {
			return findViewById(resID);
		}
	}
	
	/**
	 * Hides the lock screen once the delay posted by showLockScreen elapses. It looks the view up
	 * again rather than keeping a reference across the delay.
	 */
	private Runnable mLockRunnable = new Runnable() {
        public void run () {
        	if (isDestroy) return;
        	View lockScreenLayout = getLockScreen();
        	if (lockScreenLayout == null) return; // layout이 없으면 아쉽지만 return
            lockScreenLayout.setVisibility(View.GONE);
        }
    };

	/**
	 * Uses v only for its window token, so any view attached to the same window can be passed.
	 */
	public void HideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	}

	/**
	 * Default rooting hooks report true, give an empty DataSet for user info and null for custom
	 * parameters; subclasses override them.
	 */
	@Override
	public boolean onRootingDevice() {
		return true;
	}

	@Override
	public DataSet onRootingUserInfo() {
		return new DataSet();
	}

	@Override
	public DataSet onRootingParamCustom() {
		return null;
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		if (event.getPaseData() != null){
			
			// The parsed data is bound into the whole window only when the event asks for default
			// handling through isSuperProcess.
			if(event.isSuperProcess()){
				this.bind(event.getPaseData());
			}
		}
		// Pull state is reset for every completed request, even when nothing was bound.
		this.listViewPullReset();
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		
		if(event.isSuperProcess()){
			// Every ServerErrorPlugIn receives the event, in list order. If any of them returns
			// true the default alert is suppressed, and a later false does not undo it: results
			// true then false still suppress the alert.
			boolean isServerErrorPlugIn = false;
			if (plugInList != null) {
				for (BasePlugIn plugIn : plugInList) {
					if (plugIn instanceof ServerErrorPlugIn) {					
						boolean result = ((ServerErrorPlugIn) plugIn).serverError(this, event);						
						if(result) isServerErrorPlugIn = result;
					}
				}
			}
			if( !isServerErrorPlugIn ) {
				// Formatting with %s turns a null message into the text null, and percent signs
				// inside the message are not treated as format codes.
				String msg = String.format("%s", event.getMessage());
				alert.showSystemAlert(msg);
			}
		}
		// Runs even when isSuperProcess is false, so list indicators always stop after a failure.
		this.listViewPullReset();
	}

	@Override
	protected void listViewPullReset() {
		// Stops refresh and load-more on every XListView under the decor view, which ends their
		// pull and load indicators.
		for (View subView : ViewFinder.findListByClass(
				(ViewGroup) getWindow().getDecorView(), XListView.class)) {
			((XListView) subView).stopRefresh();
			((XListView) subView).stopLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// super Event.
	//
	// ///////////////////////////////////////////////////////////////////////////////
	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void bind(DataSet view) {
		// A fresh DataBinder is created on each call, so no binder state carries over between
		// binds or exchanges.
		DataBinder db = new DataBinder(this);
		db.bind(view, this.getWindow().getDecorView());
	}

	@Override
	public void bind(DataSet view, View windowDecorView) {
		DataBinder db = new DataBinder(this);
		db.bind(view, windowDecorView);
	}

	@Override
	public DataSet exchange() {
		// Delegates with the whole decor view as the root.
		return exchange(this.getWindow().getDecorView());
	}

	@Override
	public DataSet exchange(View windowDecorView) {
		DataBinder db = new DataBinder(this);
		return db.exchange(windowDecorView);
	}
	
	/**
	 * <p> Binding된 ListView의 Adapter BaseAdapter 반환 </p>
	 * @return adapter
	 */
	@Override
	public BaseAdapter getAdapter(String dataSetKey) {
		
		SWListView listView = (SWListView) getListView(dataSetKey);
		if (listView == null)
			return null;
		
		ListAdapter ListAdapter = listView.getAdapter();
		// ListView wraps its adapter in HeaderViewListAdapter when headers or footers are added,
		// so the wrapped adapter is unwrapped to reach the bound BaseAdapter.
		if (ListAdapter != null && ListAdapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) ListAdapter;
			return (BaseAdapter) headerAdapter.getWrappedAdapter();
		}
		
		// Returns null when no adapter is set. Any adapter that is not a BaseAdapter makes this
		// cast throw.
		return (BaseAdapter) ListAdapter;
	}
	
	/**
	 * <p> Binding된 ListView 반환 </p>
	 * @param dataSetKey
	 * @return list view
	 */
	@Override
	public ListView getListView(String dataSetKey){
		
		if(dataSetKey == null){
			return null;
		}
		
		ArrayList<View> listViewList = ViewFinder.findListByClass(
				(ViewGroup) getWindow().getDecorView(), ListView.class);

		if (listViewList == null || listViewList.isEmpty()) return null;

		SWListView listView = null;

		// Only SWListView instances are compared, and the first whose data-set key equals
		// dataSetKey in ViewFinder's order wins. Plain ListViews and non-matching keys give null.
		for (View i : listViewList) {
			if (i instanceof SWListView) {
				listView = (SWListView) i;
				if(dataSetKey.equals(listView.getDataSetKey())) return listView;
			}
		}
		
		return null;
	}
	
	@Override
	public View getView(String dataSetKey){
		return getView(getWindow().getDecorView(), dataSetKey);
	}
	
	@Override
	public View getView(View view, String dataSetKey){
		// Unlike getListView, a null dataSetKey here throws NullPointerException as soon as a
		// DataBinderListener leaf is reached.
		View resultView = findListByClass(view, dataSetKey);
		return resultView;
	}

	/**
	 * DataBinderLister에 선언된 DatasetKey에 일치하는 view를 재귀 구조로 반환한다.
	 * @param view
	 * @param dataSetKey
	 * @return 재귀로 취득된 View
	 */
	private View findListByClass(View view, String dataSetKey) {
		// Depth-first search. ViewGroups are only descended into and never matched themselves, so
		// only leaf views that implement DataBinderListener can be returned.
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View resultView = findListByClass(viewGroup.getChildAt(i), dataSetKey);
				if (resultView != null) return resultView;
			}
		} else {
			if (view instanceof DataBinderListener) {
				if (dataSetKey.equals(((DataBinderListener) view).getDataSetKey())) {
					// A matched leaf with a positive id is looked up again through the activity,
					// which returns the first view with that id in the window. With duplicate ids
					// this can differ from the view that matched.
					if (view.getId() > 0) {
						return findViewById(view.getId());
					}
					return view;
				}
			}
		}
		
		return null;
	}

	@Override
	public boolean isLogin() {

		// Logged-in simply means the application holds non-null login info; logout clears it by
		// setting null.
		if (((SWFApplicationInterface) getApplication()).getLoginInfo() != null)
			return true;

		return false;
	}

	@Override
	public void setLoginInfo(DataSet loginInfo) {
		((SWFApplicationInterface) getApplication()).setLoginInfo(loginInfo);
	}

	@Override
	public DataSet getLoginInfo() {
		return ((SWFApplicationInterface) getApplication()).getLoginInfo();
	}
	
	@Override
	public void setSelectedCertInfo(DataSet selectedCertInfo) {
		((SWFApplicationInterface) getApplication()).setSelectedCertInfo(selectedCertInfo);
	}
	
	@Override
	public DataSet getSelectedCertInfo() {
		return ((SWFApplicationInterface) getApplication()).getSelectedCertInfo();
	}

	@Override
	public void setGlobalData(String key, DataSet obj) {
		((SWFApplicationInterface) getApplication()).setGlobalData(key, obj);
	}

	@Override
	public Object getGlobalData(String key) {
		return ((SWFApplicationInterface) getApplication()).getGlobalData(key);
	}
	
	@Override
	public DataSet getGlobalDataSet(String key) {
		return (DataSet) getGlobalData(key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<DataSet> getGlobalDataList(String key) {
		return (ArrayList<DataSet>) getGlobalData(key);
	}

	@Override
	public void removeGlobalData(String key) {
		((SWFApplicationInterface) getApplication()).removeGlobalData(key);
	}

	@Override
	public void removeAllGlobalData() {
		((SWFApplicationInterface) getApplication()).removeAllGlobalData();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void exitApp() {
		// Sets the static exit flag and finishes only this screen.
		Constants.isExit = true;
		finish();
	}

	@Override
	public void logout() {
		// Equivalent to logout(false, true, false): no navigation home, progress shown, and no
		// forced server logout.
		logout(false);
	}

	@Override
	public void logout(boolean isMainActivity) {
		logout(isMainActivity, true, false);
	}

	@Override
	public void logout(boolean isMainActivity, boolean showProgDel, boolean forceLogout) {
        
		log.debug("**********************************");
		log.debug(" >> 로그아웃!!!!");
		log.debug("**********************************");
		
		// The user is captured before clearing, so the server logout is sent only if someone was
		// logged in, unless forceLogout sends it regardless.
		DataSet loginUser = getLoginInfo();

		setLoginInfo(null);

        if( forceLogout ) {
            // The logout service is chosen by Constants.LIB_TYPE. A value matching neither
            // constant sends no request.
            if(Constants.LIB_TYPE==Constants.LIB_TYPE_BIZ){
                
                new SBBizLoginDataService(null).reqLogout();
            }else if(Constants.LIB_TYPE==Constants.LIB_TYPE_PRIVATE){
                
                new SBLoginDataService(null).reqLogout(BaseActivity.this, showProgDel);
            }
        }
        else if( loginUser != null ) {
			if(Constants.LIB_TYPE==Constants.LIB_TYPE_BIZ){
				
				new SBBizLoginDataService(null).reqLogout();
			}else if(Constants.LIB_TYPE==Constants.LIB_TYPE_PRIVATE){
				
				new SBLoginDataService(null).reqLogout(BaseActivity.this, showProgDel);
			}
		}
        
        // The logout receiver is stopped on every path; keepSession starts it again.
        if (getApplication() instanceof SWFApplicationInterface) {
            SWFApplicationInterface app = (SWFApplicationInterface) getApplication();
            app.stopLogoutReceiver();
        }

		// 홈화면으로
		if (isMainActivity) {
			goMain();
		}

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void keepSession() {
		// Only a logged-in session is kept alive. The keep-session request matching LIB_TYPE is
		// sent and the application's logout receiver is restarted; otherwise the method only logs.
		if (getLoginInfo() != null) {
			if(Constants.LIB_TYPE==Constants.LIB_TYPE_BIZ){
				
				new SBBizLoginDataService(null).reqKeepSession();
			}else if(Constants.LIB_TYPE==Constants.LIB_TYPE_PRIVATE){
				
				new SBLoginDataService(null).reqKeepSession();
			}

			log.debug("login__", "startLogoutReceiver, keepSession");
			((SWFApplicationInterface) getApplication()).startLogoutReceiver();
		} else {
			log.debug("===================== [로그인 상태가 아닙니다] =====================");
		}
	}
	@Override
	public AlertUtil getAlert() {
		return alert;
	}

	@Override
	public void setOnNFilterListener(NFilterListener nfilterListener){
		// Keeps a local reference and also passes the listener on to the superclass registration.
		this.nFilterListener = nfilterListener;
		super.setOnNFilterListener(nfilterListener);
	}
	
	@Override
	public String getScreenInfo() {
		return this.getClass().getName();
	}
	
	@Override
	public boolean closeSecureKeyPad() {
		// Returns true only when a keypad is showing and at least one SBSecureEditText in the
		// window allows back-key close. Each such field is closed, and the others stay open.
		if(SBSecureEditText.isShowKeyPad(BaseActivity.this)){
			boolean isclosed = false;
			ArrayList<View> list = ViewFinder.findListByClass((ViewGroup) getWindow().getDecorView(), SBSecureEditText.class);
			SBSecureEditText keypad = null;
			for (View view : list) {
				keypad = (SBSecureEditText) view;
				if(keypad.getBackKeyCloseEnabled()){
					isclosed = true;
					keypad.closeKeyPad();
				}
			}
			return isclosed;
		}
		return false;
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Passes the new configuration to every secure text field in the window before the
		// superclass handles the change.
		ArrayList<View> list = ViewFinder.findListByClass((ViewGroup) getWindow().getDecorView(), SBSecureEditText.class);
		SBSecureEditText keypad = null;
		for (View view : list) {
			keypad = (SBSecureEditText) view;
			keypad.onConfigurationChanged(newConfig);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	
    @Override
    public void startActivity(Intent intent, BasePlugIn plugIn) {
        SWFApplicationInterface application = (SWFApplicationInterface) getApplication();
        
        // A single plug-in is wrapped in a new list. It is handed to the application after the
        // launch call (which clears the list), and the started screen is created after that.
        ArrayList<BasePlugIn> pluginList = new ArrayList<BasePlugIn>();
        pluginList.add(plugIn);
    	super.startActivity(intent);
    	
        application.setPlugIn(pluginList);
    }
    
    @Override
    public void startActivity(Intent intent, ArrayList<BasePlugIn> plugInList) {
        SWFApplicationInterface application = (SWFApplicationInterface) getApplication();
        // Replaces the application's plug-in list once the launch call has cleared it.
    	super.startActivity(intent);
    	
        application.setPlugIn(plugInList);
    }
    /**
     * Same ordering as the single plug-in startActivity, but the launch requests a result with
     * requestCode.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, BasePlugIn plugIn) {
        SWFApplicationInterface application = (SWFApplicationInterface) getApplication();
        
        ArrayList<BasePlugIn> pluginList = new ArrayList<BasePlugIn>();
        pluginList.add(plugIn);
    	super.startActivityForResult(intent, requestCode);
    	
        application.setPlugIn(pluginList);
    }
   
    @Override
    public void startActivityForResult(Intent intent, int requestCode, ArrayList<BasePlugIn> plugInList) {
        SWFApplicationInterface application = (SWFApplicationInterface) getApplication();
    	super.startActivityForResult(intent, requestCode);
    	
        application.setPlugIn(plugInList);
    }
    

	/**
	 * getFilesDir의 ScreenName folder 삭제 <p>
	 * 
	 */
	@Override
	public void removeFileAll(){
		
		File dir = getContext().getFilesDir(); // 데이터 저장소 

		// The folder name is the simple class name: for com.selrilia.sswf.core.base.BaseActivity
		// the split on dots leaves BaseActivity, so files/BaseActivity is emptied.
		String []filename1 = this.getClass().getName().split("\\.");
		
		removeFile(new File(dir.getAbsolutePath(), filename1[filename1.length-1]));
	}
	
	/**
	 * getFilesDir의 file 삭제 <p>
	 * 
	 */
	@Override
	public void removeFile(String filename){
		File dir = getContext().getFilesDir();
		removeFile(new File(dir.getAbsolutePath(), filename));		
	}
	
	/**
	 * Deletes files recursively but never deletes directories, since delete is reached only for
	 * non-directories, so an emptied folder tree remains. A missing path is not a directory, and
	 * delete on it changes nothing.
	 */
	private void removeFile(File file) {
		if(file == null) return;
		if(file.isDirectory()){
			File[] list = file.listFiles();
			for (File inFile : list) {
				removeFile(inFile);
			}
		} else {
			file.delete();
		}
	}
	
	private AppCustomContextHelper getAppCustomContextHelper() {
		return ((SWFApplicationInterface)this.getApplicationContext()).getAppCustomContextHelper();
	}
	
	/**
	 * The default push handler only logs the message and URL and returns true; subclasses override
	 * it to act on the push.
	 */
	@Override
	public boolean onPush(PushEvent event) {
		
		log.debug("######################## [푸쉬옴! onPush] ########################");
		log.debug(" 푸쉬 메시지 : " + event.getMessage());
		log.debug("  푸쉬 URL : " + event.getUrl());
		log.debug("################################################################");
		
		return true;
	}
	
	@Override
	public void onCompleteRegistration(boolean result) {
		// Only logs whether registration succeeded.
		log.debug("######################## [ onCompleteRegistration] ########################");
		log.debug(" 등록성공여부 : " + result);
		
		log.debug("################################################################");
	}
	

}
