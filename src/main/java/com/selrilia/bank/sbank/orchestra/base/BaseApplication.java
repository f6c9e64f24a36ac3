/*
 * Android Application subclass that holds app-wide state and loads the startup configuration.
 * attachBaseContext and onCreate run first. Then initSWF turns a raw XML resource and
 * SharedPreferences into the static Constants switches, and initialize sets fonts and network
 * defaults, installs the custom security context and registers this object as the single
 * DataService processor. After that, activities and helpers reach the one instance through
 * getBaseApplication and share its fields: login and certificate DataSets, global data maps, menu
 * and version info, secure-card challenge values and the server date. Logout runs through an
 * AlarmManager alarm armed by startLogoutReceiver and through onLogoutComplete, which clears
 * car-certificate state and notifies the registered listeners. Key, file and resource names are
 * built at run time by decodeString from the encodedChars table.
 */
package com.selrilia.bank.sbank.orchestra.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garvarel.orchestra.core.OrchestraApplication;
import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.lordara.xsafe.INISAFEXSAFE;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfoLoader;
import com.selrilia.bank.sbank.common.SBankAppContext;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.DrawableUtil;
import com.selrilia.bank.sbank.common.util.SHBFileUtil;
import com.selrilia.bank.sbank.common.util.SHBReceiveDataUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.AppCustomContext;
import com.selrilia.sswf.common.AppCustomContextHelper;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.MyCarInfo;
import com.selrilia.sswf.core.data.parser.DataParser;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceSingleProcesser;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.SBHttpClient;
import com.selrilia.sswf.core.plugin.BasePlugIn;
import com.selrilia.sswf.core.util.ImageCacheUtil;
import com.selrilia.sswf.core.util.JNDILoader;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.Profiler;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.module.timer.LogoutTimeReceiver;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import support.FileBean;
import support.LifecycleLogger;

/**
 * The Class BaseApplication. Orchestra Application Class
 */
public class BaseApplication extends OrchestraApplication implements SWFApplicationInterface, DataServiceSingleProcesser {

	/** The application instance. */
	private static volatile BaseApplication instance = null;

	/** The Constant LOGIN_SAVED_FLAG. */
	public static final String LOGIN_SAVED_FLAG = "LOGIN_SAVED_FLAG";

	/** The Constant DOSTART_SAVED_FLAG. */
	public static final String DOSTART_SAVED_FLAG = "DOSTART_SAVED_FLAG";

	/** The global data. */
	protected HashMap<String, Object> globalData;

	/** The login info. */
	protected DataSet loginInfo;

	/** The current activity. */
	protected Activity currentActivity;

	/** The version info. */
	protected DataSet versionInfo;

	/**
	 * In-memory holder that callers set and read through setMainMenuInfo and getMainMenuInfo; it
	 * is not persisted, so it is empty again after the process restarts.
	 */
	protected DataSet mainMenuInfo;

	/**
	 * Same kind of holder as mainMenuInfo, set and read only through its own setter and getter.
	 */
	protected DataSet mainBannerInfo;

	/** The version info original string. */
	protected String versionInfoOriginalString;

	/** The tax session id. */
	protected String taxSessionID;

	/** The tax biill id. */
	protected String taxBiillID;

	/** The selected cert info. */
	protected DataSet selectedCertInfo;

	/** The selected tax cert info. */
	protected DataSet selectedTaxCertInfo;

	/** The m logout listeners. */
	private Vector<LogInHelper.ILogoutListener> mLogoutListeners = null;

	/**
	 * 보안카드 정보
	 */
	private String mChal1 = null;
	/**
	 * Filled together with mChal1 by setSecureCardInfo; the two length fields change only when the
	 * response uses the first field layout there.
	 */
	private String mChal2 = null;
	private String mChal1Length = null;
	private String mChal2Length = null;

	/**
	 * 서버 타임 아웃 받는 변수
	 */
	private String mAuthTimeout = "";
	/** The preference keys. */
	private String preferenceKey = decodeString(seed & 0x1f9, 166, seed & 0x1dd);
	/**
	 * The preference file name and the develop and checkup keys are built once per instance.
	 * setDev writes both booleans under preferenceKey without touching Constants, so the stored
	 * values take effect only when initSWF reads them on the next start.
	 */
	private String prefDevKey = decodeString(seed & 0x1f9, 941, seed & 0x1de);
	private String prefCheckupKey = decodeString(seed & 0x1f9, 1420, seed & 0x1da);

	/** The is foground. */
	protected boolean isFoground = false;

	/** The logout time. */
	protected long logoutTime = -1;

	/** The log. */
	protected Logger log = new Logger(BaseApplication.class, Constants.LOG_LEVEL);

	/** SPay Information */
	private DataSet spayInfo = null;

	/** blacklist processing flag */
	private boolean blacklistProcessing = false;

	/**
	 * Refreshed by reSetLastActivity on every setCurrentActivity, and also settable directly
	 * through setBaseActivityClassName.
	 */
	private String baseActivityClassName = null;

	/**
	 * Created lazily by setAppCustomContext; getAppCustomContextHelper returns null until that has
	 * run, which initialize does during onCreate.
	 */
	private AppCustomContextHelper mAppCustomContextHelper = null;

	/**
	 * Built from the menu file by loadMenuInfoLoader. setCurrentMenuId(DataSet) reads this field
	 * directly rather than through getMenuInfoLoader, so the loader must already exist when that
	 * overload runs.
	 */
	private MenuInfoLoader mMenuInfoLoader = null;
	
	/** 전문 플러그인 정보 리스트 */
	private ArrayList<BasePlugIn> plugInList = null;
	
	/**
	 * Set by startLogoutReceiver and cleared only by stopLogoutReceiver, so it stays non-null
	 * after the alarm has fired until the next stop.
	 */
	protected PendingIntent timerPintent = null;

	/** 계좌 분류된 DataSet */
	protected DataSet m0011DataSet = null;
	/** m0011DataSet 갱신이 필요한지 여부 */
	protected boolean mIsAccountListUtilRefresh = false;

	/** logout timer */
	protected boolean isExitLogoutTimer = false;

	/**
	 * Holds up to two entries, one key for the top-level menu id and one for the current sub menu
	 * id; both setCurrentMenuId overloads replace the whole DataSet instead of editing it.
	 */
	private DataSet mCurrentMenuId = null;

	private LogoutTimeReceiver logoutTimeReceiver;

	private boolean isSoFileIntegrityChecked = false;

	/** 앱 업그레이드 */
	private boolean isAppUpgrade = false;

	/** The Constant FONT_BOLD. */
	private static final int FONT_BOLD = 1;

	/** The Constant FONT_BOLD_ITALIC. */
	private static final int FONT_BOLD_ITALIC = 2;

	/** The Constant FONT_ITALIC. */
	private static final int FONT_ITALIC = 3;

	/** The Constant FONT_LIGHT. */
	private static final int FONT_LIGHT = 4;

	/** The Constant FONT_CONDENSED. */
	private static final int FONT_CONDENSED = 5;

	/** The Constant FONT_THIN. */
	private static final int FONT_THIN = 6;

	/** The Constant FONT_MEDIUM. */
	private static final int FONT_MEDIUM = 7;

	/** The Constant FONT_REGULAR. */
	private static final int FONT_REGULAR = 8;

	/**
	 * Runs before onCreate, so mMainClass and FileBean.filesDir are already set for any code that
	 * runs during the parent's onCreate and this class's own startup.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		/**
		 * Activity 클래스를 sync 위해서 main class 설정
		 */
		mMainClass = MainActivity.class;

		FileBean.filesDir = base.getFilesDir();
	}

	@Override
	public void onCreate() {
		// The profiler begun here and ended after initialize brackets super.onCreate, initSWF and
		// initialize, all under the same profiler name.
		Profiler.setDefaultForceLogging(false);
		Profiler.getProfiler(decodeString(seed & 0x1d3, 1597, 83)).begin();
		Profiler.getProfiler(decodeString(seed & 0x1d3, 1597, 83)).setProgressLogEnabled(true);
		Profiler.getProfiler(decodeString(seed & 0x1d3, 1597, 83)).set(decodeString(seed >>> 1, 772, seed & 0x1de));
		Constants.isSSO = false;
		// The parent's startup runs before initSWF, so at that point instance is still unset and
		// Constants still hold their earlier values.
		super.onCreate();
		this.initSWF();
		initialize();
		// initSWF may set isSSO to true from the config; clearing it again here means it is false
		// once onCreate returns, and the configured value survives only in the lifecycle record
		// that initSWF wrote.
		Constants.isSSO = false;
		Profiler.getProfiler(decodeString(seed & 0x1d3, 1597, 83)).end(decodeString(seed >>> 1, 772, seed & 0x1de));
		Profiler.getProfiler(decodeString(seed & 0x1d3, 1597, 83)).set(decodeString(63, 1265, seed & 0x1dc));

	}

	/**
	 * Initialize.
	 */
	private void initialize() {
		// Const.initSBConst runs before any Const value is read further down, such as Const.SSLYN
		// for SBHttpClient.
		Const.initSBConst();

		/**
		 * component 에서 참조하는 폰트의 경우 Android 기본 font 에서 조회가 되지 않아 해당 부분 대체 처리
		 */
		this.initializeFont();

		INISAFEXSAFE.setLogger(-1); // Logging

		/**
		 * Channel 기본값
		 */
		this.setCOM_SUBCHN_KBN(decodeString(seed & 0xb6, 485, 85));
		// Both values go straight into static DataParser fields, so they apply to every request
		// built afterwards; the channel value starts empty.
		this.setCOM_CHANNEL_KBN("");

		// Clearing the static server date makes getToday fall back to the device calendar until
		// setServerDate stores a server value.
		mServerDate = "";

		// The HTTP client gets the application context and the SSL verification switch before
		// DataService is wired to this object below.
		SBHttpClient.setContext(this);
		SBHttpClient.setSslVerified(Const.SSLYN);

		Profiler.registerProfiler(decodeString(seed & 0x1f2, 571, 82)); // Profile start!

		/**
		 * Security 정보 제어를 위한 Custom Context 처리
		 */
		setAppCustomContext(new SBankAppContext(this));

		SBSecureEditText.setDefaultRotateFlags(false);

		// The listener Vector is created here. removeAllLogoutListener sets it back to null, and
		// addLogoutListener creates it again on demand.
		mLogoutListeners = new Vector<LogInHelper.ILogoutListener>();

		// Registering this object is what routes DataService results to onDataServiceReceiveData
		// and onDataServiceFailedData below.
		DataService.setSingleProcesser(this);
	}

	/**
	 * Sets the current navigation menu id and, if given, its sub menu id.
	 * 
	 * @Method Name : setCurrentMenuId
	 * @param menuId
	 *            the menu id
	 * @param code
	 *            the sub menu id
	 * @return true if the menu id was set
	 */
	public boolean setCurrentMenuId(String menuId, String code) {
		// An empty or null menuId leaves mCurrentMenuId untouched and returns false. Otherwise a
		// fresh DataSet gets menuId under the top-level key and, when code is non-empty, code
		// under the sub key; these are the same two keys the DataSet overload fills. Example:
		// ("M100", "") stores only M100 and returns true.
		if (!StringUtil.isEmptyString(menuId)) {
			mCurrentMenuId = new DataSet();
			mCurrentMenuId.setData(decodeString(90, 805, seed & 0x1db), menuId);
			if (!StringUtil.isEmptyString(code))
				mCurrentMenuId.setData(decodeString(89, 1337, seed & 0x1da), code);
			return true;
		} else
			return false;
	}

	/**
	 * 
	 * <pre>
	 * 1. 개요 : Menu Activity 클래스간의 매핑을 처리하기 위해 현재 navigation menu id를 설정하고 매핑 메뉴를 찾는다.
	 * 2. 처리내용 :
	 * </pre>
	 * 
	 * @Method Name : setCurrentMenuId
	 * @param dataSet
	 *            key 로 parent menu id 를 찾는다
	 */
	public void setCurrentMenuId(DataSet dataSet) {
		// A null argument resets the selection to an empty DataSet. A non-null argument whose key
		// is empty leaves the previous selection in place.
		if (dataSet == null) {
			mCurrentMenuId = new DataSet();
			return;
		}

		String menuKey = dataSet.getKey();
		if (!StringUtil.isEmptyString(menuKey)) {
			String parentKey = "";

			mCurrentMenuId = new DataSet();
			mCurrentMenuId.setData(decodeString(89, 1337, seed & 0x1da), menuKey);

			// Walks up the parent chain until the parent id is empty or equals, ignoring case, a
			// stop value built by decodeString; the key reached there is stored as the top-level
			// menu. Example: key C with parent B, B with parent A, and A with no parent stores C
			// as the sub id and A as the top-level id. The menu data must not contain a cycle, or
			// this loop never ends.
			while (true) {
				log.debug(decodeString(seed & 0x1f3, 1326, 80) + menuKey);
				parentKey = mMenuInfoLoader.getParentId(menuKey);

				if (!StringUtil.isEmptyString(parentKey) && !parentKey.equalsIgnoreCase(decodeString(seed & 0x1d3, 1638, 81)))
					menuKey = parentKey;
				else {
					break;
				}
			}
			mCurrentMenuId.setData(decodeString(90, 805, seed & 0x1db), menuKey);
		}
	}

	public DataSet getCurrentMenuId() {
		return mCurrentMenuId;
	}

	/**
	 * Rereads the menu data from SHBFileUtil on every call. The first call builds the loader and
	 * later calls reload that same instance, so references already handed out by getMenuInfoLoader
	 * stay current.
	 */
	public void loadMenuInfoLoader() {
		SHBFileUtil fileUtil = new SHBFileUtil(this);
		DataSet menuDataSet = fileUtil.getMenuInfo();
		if (mMenuInfoLoader == null) {
			mMenuInfoLoader = new MenuInfoLoader(menuDataSet);
		} else {
			mMenuInfoLoader.reloadDataSet(menuDataSet);
		}
	}

	/**
	 * Loads on first use; later calls return the cached loader without rereading the file.
	 */
	public MenuInfoLoader getMenuInfoLoader() {
		if (mMenuInfoLoader == null)
			loadMenuInfoLoader();
		return mMenuInfoLoader;
	}

	@Override
	public void initSWF() {
		// instance is published first, so getBaseApplication works for the rest of startup. The
		// field is volatile, so other threads see the assignment once it is made.
		instance = this;

		ImageCacheUtil imgUtil = new ImageCacheUtil();
		imgUtil.clearApplicationCache(this, null);

		// Every initSWF starts with an empty globalData map and a null versionInfo; the null
		// versionInfo is what lets isRecreationExcetion detect a restart after a finished version
		// check.
		globalData = new HashMap<String, Object>();
		Constants.isExit = false;

		versionInfo = null;

		InputStream is = null;
		// Any exception in this block, such as a missing resource or a parse failure, is caught
		// and ignored. In that case every Constants flag set below keeps its prior value, and the
		// stream is still closed in finally.
		try {
			// The raw resource id is looked up by name at run time, and the whole stream is read
			// in 4096-byte chunks into one string before the XML parser sees it.
			int rawID = ResourceUtil.getResID(getBaseContext(), decodeString(seed & 0x1f8, 803, 84), decodeString(seed & 0x1f9, encodedChars[838], encodedChars[838] & 0x6a));
			is = getResources().openRawResource(rawID);

			int read = 0;
			byte[] bufferTmp = new byte[4096];
			StringBuffer buff = new StringBuffer();

			while ((read = is.read(bufferTmp)) != -1) {
				buff.append(new String(bufferTmp, 0, read));
			}

			// DataSet 파싱 처리
			XMLDataParser parser = new XMLDataParser();
			DataSet dataSet = parser.parse(buff.toString());

			JNDILoader loader = new JNDILoader();

			SharedPreferences prefer = this.getSharedPreferences(decodeString(seed & 0x1f9, 1312, seed & 0x1d8), Context.MODE_PRIVATE);
			// isDevelop is first derived from the config and then overridden by a boolean from a
			// separate preference file when one is stored. After the try it is overridden once
			// more by prefDevKey, so the last stored value wins.
			if (loader.getDev().equals(dataSet.findString(decodeString(seed & 0x1f9, 1033, 81)))) {
				// 개발
				Constants.isDevelop = true;
			} else {
				// 운영
				Constants.isDevelop = false;
			}
			Constants.isDevelop = prefer.getBoolean(decodeString(44050, 934, seed & 0x1df), Constants.isDevelop);

			// Each of these checks is off only when its config field equals the loader's no value;
			// any other value turns it on.
			if (loader.getNo().equals(dataSet.findString(decodeString(seed & 0x1f9, (seed & 0x1f9) | 0x194, ((seed & 0x1f9) | 0x194) & 0x56)))) {
				Constants.isSSO = false;
			} else {
				Constants.isSSO = true;
			}

			if (loader.getNo().equals(dataSet.findString(decodeString(seed & 0x1f8, 0, 80)))) {
				Constants.isRooting = false;
			} else {
				Constants.isRooting = true;
			}

			// The log level is the reverse case: console logging at info level only when the field
			// equals the yes value, none otherwise. The log field above was given the value
			// Constants.LOG_LEVEL had when this object was constructed.
			if (loader.getYes().equals(dataSet.findString(decodeString(seed & 0x1f2, 190, 84)))) {
				// Log 정보를 콘솔에 출력
				Constants.LOG_LEVEL = Logger.LEVEL_INFO;
			} else {
				// 콘솔 출력 하지 않음
				Constants.LOG_LEVEL = Logger.LEVEL_NONE;
			}

			if (loader.getNo().equals(dataSet.findString(decodeString(seed - 3, 1876, seed & 0x1dc)))) {
				Constants.isV3RunningCK = false;
			} else {
				Constants.isV3RunningCK = true;
			}

			// isPush is only switched on here and never off, so a true value from earlier in the
			// process stays.
			if (decodeString(seed & 0x1df, 328, 86).equals(dataSet.findString(decodeString(seed & 0x1f6, 1842, 83)))) {
				Constants.isPush = true;
			}

			if (loader.getNo().equals(dataSet.findString(decodeString(93, 845, 84)))) {
				Constants.isGdbCK = false;
			} else {
				Constants.isGdbCK = true;
			}
		} catch (Exception e) {
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (Exception e) {
				}
		}

		// Second pass over the main preference file. The develop flag saved by setDev beats
		// everything above, and the checkup flag is honoured only in develop mode and forced to
		// false otherwise.
		SharedPreferences prefer = this.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
		Constants.isDevelop = prefer.getBoolean(prefDevKey, Constants.isDevelop);
		if (Constants.isDevelop) {
			// 운영과 개발의 checkup 환경은 따로 관리함.
			boolean isCheckup = prefer.getBoolean(prefCheckupKey, Constants.isCheckup);
			Constants.isCheckup = isCheckup;
		} else {
			Constants.isCheckup = false;
		}

		// Writes one lifecycle record with the resolved develop, checkup, SSO, rooting, log level,
		// push and V3 flags, in that order.
		LifecycleLogger.record(decodeString(51, 1349, seed & 0x1f) + Constants.isDevelop + decodeString(0, 1657, 73) + Constants.isCheckup + decodeString(0, 1858, seed & 0x1d4) + Constants.isSSO + decodeString(0, 553, seed & 0x1d4) + Constants.isRooting + decodeString(0, 789, seed & 0x1d8) + Logger.getLogName(Constants.LOG_LEVEL) + decodeString(0, 1739, 72) + Constants.isPush + decodeString(0, 1643, 72) + Constants.isV3RunningCK + decodeString(0, 258, 25));
	}

	/**
	 * The global dataset map
	 */
	HashMap<String, DataSet> globalDataSetMap = new HashMap<String, DataSet>();

	/**
	 * Keeps one DataSet per class, keyed by the class's fully qualified name. A second put for the
	 * same class replaces the first, and get returns null when nothing is stored.
	 */
	@Override
	public void putGlobalDataSet(Class<?> cs, DataSet dataSet) {
		String classKey = cs.getName();
		globalDataSetMap.put(classKey, dataSet);
	}

	@Override
	public DataSet getGlobalDataSet(Class<?> cs) {
		String classKey = cs.getName();
		return globalDataSetMap.get(classKey);
	}

	@Override
	public void removeGlobalDataSet(Class<?> cs) {
		String classKey = cs.getName();
		globalDataSetMap.remove(classKey);
	}

	@Override
	public void setDev(boolean dev) {
		// Delegates with checkup set to false, so changing the environment through this overload
		// also clears the stored checkup flag.
		setDev(dev, false);
	}

	@Override
	public void setDev(boolean dev, boolean checkup) {

		// Push 서비스를 사용하는 단말의 경우에는 등록 해제
		if (Constants.isPush) {
			SBGCMUtils.clearRegister(getBaseApplicationContext());
		}

		// Both booleans are committed synchronously, after any push registration has been cleared.
		// Constants are left unchanged here, so the new environment applies when initSWF runs at
		// the next start.
		SharedPreferences.Editor prefer = this.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit();
		prefer.putBoolean(prefDevKey, dev);
		prefer.putBoolean(prefCheckupKey, checkup);
		prefer.commit();
	}

	@Override
	public void applicateionTerminate() {
		log.debug(decodeString(22, 1886, 57));
		// After this, globalData is null, so setGlobalData, getGlobalData, removeGlobalData and
		// removeAllGlobalData throw NullPointerException until initSWF creates a new map.
		if (globalData != null) {
			globalData.clear();
			globalData = null;
		}

		// 타이머 release.
		stopLogoutReceiver();

		ImageCacheUtil imgUtil = new ImageCacheUtil();
		imgUtil.clearApplicationCache(this, null);

		currentActivity = null;
	}

	/** Orchestra dalvik shutdown 처리 */
	@Override
	public void onTerminate() {
		// The app's own cleanup runs before the parent's onTerminate.
		applicateionTerminate();
		super.onTerminate();
	}

	/** Orchestra application of low memory devices */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		log.debug(decodeString(22, 816, 57));
	}

	@Override
	synchronized public void startLogoutReceiver() {

		// Cancelling first keeps at most one logout alarm pending. Start and stop are both
		// synchronized on this object, so they cannot interleave on timerPintent.
		stopLogoutReceiver();
		AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(decodeString(87, 991, 82));
		Intent intent = new Intent(getApplicationContext(), LogoutTimeReceiver.class);
		intent.setAction(LogoutTimeReceiver.ACTION_LOGOUT);
		timerPintent = PendingIntent.getBroadcast(getApplicationContext(), LogoutTimeReceiver.ALARM_REQ_CD, intent, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// When the timeout is at least a minute, the alarm fires one minute before LOGOUT_TIME
		// ends; otherwise it fires at the full timeout. Example: LOGOUT_TIME 600000 ms schedules
		// now plus 540000 ms, 30000 ms schedules now plus 30000 ms, and exactly 60000 schedules
		// now.
		if (Constants.LOGOUT_TIME < 60000) {
			calendar.add(Calendar.MILLISECOND, Constants.LOGOUT_TIME);
		} else {
			calendar.add(Calendar.MILLISECOND, Constants.LOGOUT_TIME - 60000);
		}

		// RTC uses wall-clock time and does not wake the device, so a sleeping device gets the
		// broadcast when it next wakes.
		alarm.set(AlarmManager.RTC, calendar.getTimeInMillis(), timerPintent);
	}

	@Override
	synchronized public void stopLogoutReceiver() {

		// Does nothing when no alarm is pending, so repeated calls are harmless.
		if (timerPintent != null) {
			AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(decodeString(87, 991, 82));
			alarm.cancel(timerPintent);
			timerPintent = null;
		}
	}

	@Override
	public void setSelectedCertInfo(DataSet keystoreSet) {
		this.selectedCertInfo = keystoreSet;
	}

	@Override
	public DataSet getSelectedCertInfo() {
		return selectedCertInfo;
	}

	@Override
	public void setLoginInfo(DataSet loginInfo) {
		this.loginInfo = loginInfo;
		// The saved logged-in flag follows the login DataSet: true when it is non-null, false when
		// it is null. The account list is then rebuilt with isOnlySmartBank true, so m0011DataSet
		// is replaced even when the result is null.
		setExcetionExitNoty(loginInfo != null ? true : false);
		set0011DataSet(loginInfo, true);
	}

	@Override
	public DataSet getLoginInfo() {
		return loginInfo;
	}

	/**
	 * 
	 * <pre>
	 * 1. 개요 : loginInfo DataSet을 AccountListUtil 로 처리한 DataSet 을 불러옴
	 * 2. 처리내용 : isOnlySmartBank 가 false 이고 결과가 없으면 갱신하지 않음
	 * </pre>
	 * 
	 * @Method Name : set0011DataSet
	 * @param source
	 * @param isOnlySmartBank
	 */
	public void set0011DataSet(DataSet source, boolean isOnlySmartBank) {
		// AccountListUtil receives the inverse of isOnlySmartBank. With true, the result always
		// replaces m0011DataSet, null included; with false, a null result leaves both the DataSet
		// and the refresh flag as they were. Every replacement raises mIsAccountListUtilRefresh,
		// which readers check with isAccountListUtilRefresh and reset with
		// doneAccountListUtilRefresh.
		DataSet ds = AccountListUtil.distribute예금계좌DataSet(source, !isOnlySmartBank);
		if (ds != null || isOnlySmartBank) {
			mIsAccountListUtilRefresh = true;
			m0011DataSet = ds;
		}
	}

	public DataSet get0011DataSet() {
		return m0011DataSet;
	}

	public boolean isAccountListUtilRefresh() {
		return mIsAccountListUtilRefresh;
	}

	public void doneAccountListUtilRefresh() {
		mIsAccountListUtilRefresh = false;
	}

	@Override
	public void setGlobalData(String globalKey, Object globalData) {
		// Writing an existing key overwrites it, and a key never set reads back as null from
		// getGlobalData.
		this.globalData.put(globalKey, globalData);
	}

	@Override
	public Object getGlobalData(String globalKey) {
		return globalData.get(globalKey);
	}

	@Override
	public void removeGlobalData(String globalKey) {
		globalData.remove(globalKey);
	}

	@Override
	public void removeAllGlobalData() {
		globalData.clear();
	}

	@Override
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public void setCurrentActivity(Activity activity) {
		// Every activity change also rescans the running tasks through reSetLastActivity to
		// refresh baseActivityClassName.
		this.currentActivity = activity;
		reSetLastActivity();
	}

	@Override
	public boolean isFoground() {
		return isFoground;
	}

	@Override
	public void setFoground(boolean isFoground) {
		this.isFoground = isFoground;
	}

	@Override
	public long getLogoutTime() {
		return logoutTime;
	}

	@Override
	public void setLogoutTime(long logoutTime) {
		this.logoutTime = logoutTime;
	}

	@Override
	public DataSet getVersionInfo() {
		return versionInfo;
	}

	public DataSet getMainMenuInfo() {
		return mainMenuInfo;
	}

	public DataSet getMainBannerInfo() {
		return mainBannerInfo;
	}

	@Override
	public void setVersionInfo(DataSet versionInfo) {
		// The in-memory DataSet and a persisted boolean in the main preference file move together:
		// non-null stores true, null stores false. isRecreationExcetion later compares the two.
		this.versionInfo = versionInfo;
		if (versionInfo == null) {
			SharedPreferences.Editor prefer = this.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit();
			prefer.putBoolean(decodeString(58, 657, seed & 0x1d5), false);
			prefer.commit();
		} else {
			SharedPreferences.Editor prefer = this.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit();
			prefer.putBoolean(decodeString(58, 657, seed & 0x1d5), true);
			prefer.commit();
		}
	}

	public void setMainMenuInfo(DataSet mainMenuInfo) {
		this.mainMenuInfo = mainMenuInfo;
	}

	public void setMainBannerInfo(DataSet mainBannerInfo) {
		this.mainBannerInfo = mainBannerInfo;
	}

	/**
	 * Gets the version info original string.
	 * 
	 * @return the version info original string
	 */
	public String getVersionInfoOriginalString() {
		return versionInfoOriginalString;
	}

	/**
	 * Sets the version info original string.
	 * 
	 * @param versionInfoOriginalString
	 *            the new version info original string
	 */
	public void setVersionInfoOriginalString(String versionInfoOriginalString) {
		this.versionInfoOriginalString = versionInfoOriginalString;
	}

	@Override
	public String getTaxSessionID() {
		return taxSessionID;
	}

	@Override
	public void setTaxSessionID(String taxSessionID) {
		this.taxSessionID = taxSessionID;
	}

	@Override
	public String getTaxBiillID() {
		return taxBiillID;
	}

	@Override
	public void setTaxBiillID(String taxBiillID) {
		this.taxBiillID = taxBiillID;
	}

	/**
	 * SPay 처리를 위한 Get 함수
	 * 
	 * @return DataSet information. SPay Information
	 */
	public DataSet getSpayInfo() {
		return spayInfo;
	}

	/**
	 * SPay 처리를 위한 Set 함수
	 * 
	 * @param spayInfo
	 *            The SPay information
	 */
	public void setSpayInfo(DataSet spayInfo) {
		this.spayInfo = spayInfo;
	}

	/** clear SPay Information processing */
	public void clearSPayInfo() {
		// Calls removeAll on the existing DataSet rather than nulling the field, so getSpayInfo
		// keeps returning the same object.
		if (spayInfo != null) {
			spayInfo.removeAll();
		}
	}

	@Override
	public void onLogoutComplete() {

		log.debug(decodeString(seed & 0x1f2, 1829, seed & 0x1df), decodeString(56, 1708, seed >>> 1));

		// 로그아웃시 내 차 공인인증서 및 로그인 정보 제거
		MyCarInfo.getInstance().setJuminNo(null);
		// Each MyCarInfo field is reset on its own: references to null and the selected
		// certificate index to 0. This happens before the listeners run, so listeners already see
		// the cleared state.
		MyCarInfo.getInstance().setSelectedCertPath(null);
		MyCarInfo.getInstance().setSelectedCertPairPath(null);
		MyCarInfo.getInstance().setSelectedCertIndex(0);
		MyCarInfo.getInstance().setCertPw(null);
		MyCarInfo.getInstance().setUbikeyDerData(null);
		MyCarInfo.getInstance().setUbikeyKeyData(null);
		MyCarInfo.getInstance().setLoginInfo(null);
		MyCarInfo.getInstance().setCertInfo(null);

		// removeAllLogoutListener() leaves the listener list null
		if (mLogoutListeners == null) {
			return;
		}

		// Listeners run in registration order on the calling thread. The Vector keeps duplicates,
		// so a listener added twice is called twice.
		for (LogInHelper.ILogoutListener listener : mLogoutListeners) {

			log.debug(decodeString(seed & 0x1f2, 1829, seed & 0x1df), decodeString(95, 175, seed & 0x1d7) + listener);

			listener.onLogout();
		}
	}

	@Override
	public void setPlugIn(ArrayList<BasePlugIn> plugInList) {
		this.plugInList = plugInList;
	}

	@Override
	public ArrayList<BasePlugIn> getPlugInList() {
		return plugInList;
	}

	@Override
	public String getBaseActivityClassName() {
		return baseActivityClassName;
	}

	@Override
	public DataSet getSelectedTaxCertInfo() {
		return this.selectedTaxCertInfo;
	}

	@Override
	public void setSelectedTaxCertInfo(DataSet keystoreSet) {
		this.selectedTaxCertInfo = keystoreSet;
	}

	@Override
	public void setBaseActivityClassName(String termName) {
		this.baseActivityClassName = termName;
	}

	/**
	 * Stores the class name of the base activity of this application's running task.
	 */
	@Override
	public void reSetLastActivity() {
		// Scans at most five running tasks and keeps the base activity of the first one from this
		// package. When none matches, the previous baseActivityClassName stays.
		ActivityManager am = (ActivityManager) getSystemService(decodeString(87, 847, 79));
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(5);

		ComponentName componentInfo = null;
		for (ActivityManager.RunningTaskInfo otherActivity : taskInfo) {
			if (otherActivity.baseActivity.getPackageName().equals(getPackageName())) {
				componentInfo = otherActivity.baseActivity;
				break;
			}
		}

		if (componentInfo != null)
			baseActivityClassName = componentInfo.getClassName();
	}

	@Override
	public void setNetworkDefaultPrefix(String prefix, String urlPrefix) {
		// Constants.LIB_TYPE picks which pair of static DataParser prefixes is set. prefix always
		// goes to the S field and urlPrefix to the R field.
		if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
			DataParser.REQ_R_BIZ_DEFAULT_PREFIX = urlPrefix;
			DataParser.REQ_S_BIZ_DEFAULT_PREFIX = prefix;
		} else {
			DataParser.REQ_R_DEFAULT_PREFIX = urlPrefix;
			DataParser.REQ_S_DEFAULT_PREFIX = prefix;
		}
	}

	@Override
	public void setCOM_SUBCHN_KBN(String value) {
		DataParser.DEVICE_TYPE = value;
	}

	@Override
	public void setCOM_CHANNEL_KBN(String value) {
		DataParser.COM_CHANNEL_KBN = value;
	}

	@Override
	public boolean isExitLogoutTimer() {
		return isExitLogoutTimer;
	}

	@Override
	public void setExitLogoutTimer(boolean isExitLogoutTimer) {
		this.isExitLogoutTimer = isExitLogoutTimer;
	}

	@Override
	public String getMainClassName() {
		return MainActivity.class.getName();
	}

	/**
	 * Orchestra 처리를 위한 static 인스턴스 get 처리
	 * 
	 * @return the base application
	 */
	@Override
	public Application getBaseApplicationContext() {
		// Throws IllegalStateException until initSWF assigns instance during onCreate. This method
		// and the static getBaseApplication return the same object.
		if (instance == null) {
			throw new IllegalStateException(decodeString(seed - 5, 410, seed & 0x1b));
		}
		return instance;
	}

	/**
	 * @return The application instance.
	 */
	public static BaseApplication getBaseApplication() {
		if (instance == null) {
			throw new IllegalStateException(decodeString(seed - 5, 1076, 0));
		}
		return instance;
	}

	@Override
	public void setAppCustomContext(AppCustomContext context) {

		// The helper is made on first use and kept, so later calls only swap the context it holds.
		if (mAppCustomContextHelper == null)
			mAppCustomContextHelper = new AppCustomContextHelper();

		mAppCustomContextHelper.setAppCustomContext(context);
	}

	@Override
	public AppCustomContextHelper getAppCustomContextHelper() {
		return mAppCustomContextHelper;
	}

	@Override
	public void setExcetionExitNoty(boolean loggedInProgress) {
		SharedPreferences.Editor prefer = this.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE).edit();
		// Shares its key with isSavedLoginStatus, which reads the value back and defaults to false
		// when nothing was written. commit writes synchronously.
		prefer.putBoolean(decodeString(seed & 0x1d2, (seed & 0x1d2) | 0x1ac, seed & 0x1d7), loggedInProgress).commit();
	}

	@Override
	public boolean isSavedLoginStatus() {
		SharedPreferences prefer = this.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
		return prefer.getBoolean(decodeString(seed & 0x1d2, (seed & 0x1d2) | 0x1ac, seed & 0x1d7), false);
	}

	@Override
	public boolean isExcetionExitNotyInLogin() {
		return false;
	}

	@Override
	public boolean isRecreationExcetion() {
		SharedPreferences prefer = this.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
		// True only when a finished version check was recorded but versionInfo is null in memory.
		// That happens after a process restart, because initSWF resets versionInfo while the
		// stored flag persists.
		boolean isVersionChacked = prefer.getBoolean(decodeString(58, 657, seed & 0x1d5), false);
		if (isVersionChacked && getVersionInfo() == null) {
			return true;
		}
		return false;
	}

	public String getAuthTimeout() {
		return mAuthTimeout;
	}

	public void setAuthTimeout(String mAuthTimeout) {
		this.mAuthTimeout = mAuthTimeout;
	}

	public String getmChal1() {
		return mChal1;
	}

	public void setmChal1(String mChal1) {
		this.mChal1 = mChal1;
	}

	public String getmChal2() {
		return mChal2;
	}

	public void setmChal2(String mChal2) {
		this.mChal2 = mChal2;
	}

	public String getmChal1Length() {
		return mChal1Length;
	}

	public void setmChal1Length(String mChal1Length) {
		this.mChal1Length = mChal1Length;
	}

	public String getmChal2Length() {
		return mChal2Length;
	}

	public void setmChal2Length(String mChal2Length) {
		this.mChal2Length = mChal2Length;
	}

	public void setSecureCardInfo(DataSet data) {
		// The whole response, null included, goes to SHBReceiveDataUtil before any field here is
		// touched.
		SHBReceiveDataUtil.getInstance().setSecChal(data);

		// Two response layouts are accepted. With the first, both challenge values and their
		// length attributes are copied; with the second, only the two values are copied and the
		// length fields keep their old contents. When data is null or neither field is present,
		// nothing here changes.
		if (data != null && !StringUtil.isEmptyString(data.getString(decodeString(57, 234, 74)))) {
			String secuCardChal1 = data.getString(decodeString(57, 234, 74));
			String secuCardChal2 = data.getString(decodeString(57, 246, seed & 0x1da));
			String secuCardChal1Length = data.getAttribute(decodeString(57, 234, 74), decodeString(seed & 0x1f2, 1332, 81));
			String secuCardChal2Length = data.getAttribute(decodeString(57, 246, seed & 0x1da), decodeString(seed & 0x1f2, 1332, 81));
			setmChal1(secuCardChal1);
			setmChal2(secuCardChal2);
			setmChal1Length(secuCardChal1Length);
			setmChal2Length(secuCardChal2Length);
		} else if (data != null && !StringUtil.isEmptyString(data.getString(decodeString(48362, 1219, seed & 0x1de)))) {
			String secuCardChal1 = data.getString(decodeString(48362, 1219, seed & 0x1de));
			String secuCardChal2 = data.getString(decodeString(48362, 1211, seed & 0x1de));
			setmChal1(secuCardChal1);
			setmChal2(secuCardChal2);
		}
	}

	/**
	 * Creates the Vector on demand because removeAllLogoutListener leaves it null; duplicate
	 * listeners are not filtered out.
	 */
	public void addLogoutListener(LogInHelper.ILogoutListener listener) {
		if (mLogoutListeners == null)
			mLogoutListeners = new Vector<LogInHelper.ILogoutListener>();

		mLogoutListeners.add(listener);
	}

	/**
	 * A listener not in the list, or a list that is null, is ignored.
	 */
	public void removeLogoutListener(LogInHelper.ILogoutListener listener) {
		if (mLogoutListeners != null)
			mLogoutListeners.remove(listener);
	}

	/**
	 * Leaves the list null, which onLogoutComplete treats as having no listeners.
	 */
	public void removeAllLogoutListener() {
		if (mLogoutListeners != null) {
			mLogoutListeners.removeAllElements();
			mLogoutListeners = null;
		}
	}

	/**
	 * Static, so the date can be read through the static getServerDate without an instance;
	 * initialize resets it to empty at startup.
	 */
	private static String mServerDate = "";

	public String getToday() {
		// With no server date yet, the device calendar is formatted with a pattern built by
		// decodeString and cached. That value stays until setServerDate replaces it or initialize
		// clears it.
		if (StringUtil.isEmptyString(mServerDate)) {
			mServerDate = DateFormat.format(decodeString(seed, 780, seed & 0x1dd), Calendar.getInstance()).toString();
		}
		return mServerDate;
	}

	public static String getServerDate() {
		return mServerDate;
	}

	public void setServerDate(DataSet data) {
		if (data == null) {
			return;
		}
		// A missing or empty server value keeps the current date, so one incomplete response
		// cannot blank it.
		String serverDate = data.findString(decodeString(57, 1915, 74));
		if (!StringUtil.isEmptyString(serverDate)) {
			mServerDate = serverDate;
		}
	}

	private String mServerTime = "";

	public String getServerTime() {
		return mServerTime;
	}

	public void setServerTime(DataSet data) {
		if (data == null) {
			return;
		}
		// Same rule as the server date: only a non-empty value replaces the stored time.
		String serverTime = data.findString(decodeString(57, 760, seed & 0x1da));
		if (!StringUtil.isEmptyString(serverTime)) {
			mServerTime = serverTime;
		}
	}

	@Override
	public boolean onNotifySQLiteData(DataService service, RequestEvent event) {
		return false;
	}

	@Override
	public void onDataServiceReceiveData(DataService service, RequestEvent event) {
		// Successful and failed results both go to setSecureCardInfo, so challenge values are
		// picked up from either path. A null parsed result is passed along as is, and
		// setSecureCardInfo changes no challenge field in that case.
		DataSet result = event.getPaseData();
		setSecureCardInfo(result);
	}

	@Override
	public void onDataServiceFailedData(DataService service, RequestEvent event) {
		setSecureCardInfo(event.getPaseData());
	}

	/** blacklist processing flag */
	public void setBlacklistProcessing(boolean isBlacklistProcessing) {
		this.blacklistProcessing = isBlacklistProcessing;
	}

	/** check for processing blacklist */
	public boolean isBlacklistProcessing() {
		return this.blacklistProcessing;
	}

	/** The loading animation shared by the loading dialogs. */
	private AnimationDrawable mLoadingDrawable;

	/**
	 * get Dailog window object to loading bar style.
	 * 
	 * @param context
	 *            The context
	 * @return A Dialog instanace
	 */
	@Override
	public Dialog createLoadingBar(Context context) {
		// The spinner animation is built once, cached in mLoadingDrawable and shared by every
		// dialog this method returns. If building it throws, the field stays null, the dialog
		// shows without animation, and the next call tries again.
		OrchestraContentsManager cm = OrchestraContentsManager.getInstance(this);
		cm.isFromAsset(this);

		View lo = View.inflate(context, R.layout.sswf_loading_bar, null);

		final ImageView img = (ImageView) lo.findViewById(R.id.sswf_loading_progress);
		if (mLoadingDrawable == null) {
			try {
				// Frames come from assets or from files under the content path, as
				// OrchestraContentsManager reports. Both branches build twelve frames with the
				// same numeric arguments and set the animation to loop.
				if (cm.isFromAsset(this)) {
					mLoadingDrawable = DrawableUtil.getAnimationDrawable(
							this,
							80,
							new Drawable[] {
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 575, 44), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 949, seed & 0xbc), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 892, 44), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, (seed - 2) & 0xbe, (seed - 2) & 0xbe), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 86, seed & 0xbc), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 1927, seed & 0xbc), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, encodedChars[1870] - 1, seed & 0xbc), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, (seed - 2) | 0x192, ((seed - 2) | 0x192) & 0x2c), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 1555, seed & 0xbc), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 328, seed & 0xbc), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 718, seed & 0xbc), 320),
									DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 192, seed & 0xbc), 320)
							});
					mLoadingDrawable.setOneShot(false);
					mLoadingDrawable.start();
				} else {
					final String imageName = decodeString(95, -encodedChars[1669], 48);
					mLoadingDrawable = DrawableUtil.getAnimationDrawable(
							this,
							80,
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 6, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, imageName), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 995, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 854, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 1038, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 1670, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 1791, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 1162, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 1473, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 1753, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 128, 48)), 320),
							DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 1600, 48)), 320));
					mLoadingDrawable.setOneShot(false);
					mLoadingDrawable.start();
				}
			} catch (Exception e) {
			}
		}

		if (mLoadingDrawable != null) {
			img.setImageDrawable(mLoadingDrawable);
		}

		// The background image follows the same asset-or-file choice; a null drawable leaves the
		// layout's own image in place.
		final ImageView imgBack = (ImageView) lo.findViewById(R.id.sswf_loading_image);
		Drawable dviewBack = null;
		if (cm.isFromAsset(this)) {
			dviewBack = DrawableUtil.getAssetDrawable(this, decodeString(seed - 2, 674, seed & 0xba), 320);
		} else {
			dviewBack = DrawableUtil.getFileDrawable(this, cm.getContentPath(this, decodeString(95, 617, seed & 0xbe)), 320);
		}
		if (dviewBack != null) {
			imgBack.setImageDrawable(dviewBack);
		}
		imgBack.requestLayout();

		Dialog dialog = new Dialog(context, R.style.Loading);
		dialog.setContentView(lo);
		dialog.setCancelable(false);
		// The dialog cannot be dismissed with back and does not dim the screen behind it, so the
		// caller must dismiss it.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		return dialog;
	}

	public boolean isSoFileIntegrityChecked() {
		return isSoFileIntegrityChecked;
	}

	public void setSoFileIntegrityChecked(boolean isSoFileIntegrityChecked) {
		this.isSoFileIntegrityChecked = isSoFileIntegrityChecked;
	}

	public boolean isAppUpgrade() {
		return isAppUpgrade;
	}

	public void setAppUpgrade(boolean isAppUpgrade) {
		this.isAppUpgrade = isAppUpgrade;
	}

	/**
	 * Do intialize font.
	 */
	public void initializeFont() {

		try {
			Typeface typefaceRegular;
			Typeface typefaceMedium;

			OrchestraContentsManager cm = OrchestraContentsManager.getInstance(this);
			// Regular and medium faces load from assets or from content files. No system font is
			// replaced unless both loaded.
			if (cm.isFromAsset(this)) {
				typefaceRegular = Typeface.createFromAsset(getAssets(), decodeString(seed - 2, 1511, seed & 0xba));
				typefaceMedium = Typeface.createFromAsset(getAssets(), decodeString(seed - 2, 1432, seed & 0xbd));
			} else {
				typefaceRegular = Typeface.createFromFile(cm.getContentPath(this, decodeString(seed & 0x1f9, 370, seed & 0xbe)));
				typefaceMedium = Typeface.createFromFile(cm.getContentPath(this, decodeString(seed & 0x1f9, (seed & 0x1f9) | 0x492, ((seed & 0x1f9) | 0x492) & 0x35)));
			}

			if (typefaceRegular == null || typefaceMedium == null) {
				return;
			}

			// Five static Typeface fields, named by decodeString, are overwritten: one with the
			// medium face and four with the regular face. Each replacement succeeds or fails on
			// its own inside replaceFont.
			replaceFont(decodeString(58, 1836, 80), typefaceRegular);
			replaceFont(decodeString(58, 1200, seed & 0x1db), typefaceMedium);
			replaceFont(decodeString(seed & 0x1d9, 319, seed & 0x1dd), typefaceRegular);
			replaceFont(decodeString(seed & 0x1d9, encodedChars[396], encodedChars[396] & 0x76), typefaceRegular);
			replaceFont(decodeString(seed & 0x1d3, 486, seed & 0x1de), typefaceRegular);
		} catch (Exception e) {
			log.equals(e);
		}
	}

	/**
	 * Replace font.
	 * 
	 * @param fontName
	 *            the font name
	 * @param typeface
	 *            the typeface
	 */
	public void replaceFont(String fontName, Typeface typeface) {
		try {
			// Overwrites a static Typeface field found by name through reflection. A missing field
			// or an access failure is logged at info level and leaves that font unchanged.
			Field myField = Typeface.class.getDeclaredField(fontName);
			myField.setAccessible(true);
			myField.set(null, typeface);
		} catch (Exception e) {
			log.info(e);
		}
	}

	/**
	 * theme 처리를 위한 font set function
	 * 
	 * @param font
	 */
	@SuppressWarnings("unchecked")
	public void overrideFonts(final Map<String, Typeface> font) {
		// On API level 21 exactly, the fonts are merged into a static map held by Typeface:
		// entries in font override names already present, and if that map is null the given map
		// itself becomes the field's value. On every other level, one static field per map key is
		// set instead, each failing on its own.
		if (Build.VERSION.SDK_INT == 21) {
			try {
				final Field field = Typeface.class.getDeclaredField(decodeString(seed & 0x1f9, 1845, seed & 0x1d9));
				field.setAccessible(true);

				Map<String, Typeface> newMap = (Map<String, Typeface>) field.get(null);
				if (newMap != null) {
					newMap.putAll(font);
				} else {
					newMap = font;
				}
				field.set(null, newMap);
				field.setAccessible(false);
			} catch (final Exception e) {
				log.info(e);
			}
		} else {
			for (Map.Entry<String, Typeface> entry : font.entrySet()) {
				try {
					Field myField = Typeface.class.getDeclaredField(entry.getKey());
					myField.setAccessible(true);
					myField.set(null, entry.getValue());
				} catch (Exception e) {
					log.info(e);
				}
			}
		}
	}

	/** theme 처리를 위한 getTypeface function */
	public Typeface getTypeface(final String font, final int type) {
		// Loads the asset on every call without caching, then applies type, a Typeface style
		// constant such as Typeface.BOLD.
		Typeface typeface = Typeface.createFromAsset(getAssets(), font);
		return Typeface.create(typeface, type);
	}

	/**
	 * Private and never reassigned in this class, so an expression such as seed & 0x1f9 (0x6f &
	 * 0x1f9, which is 0x69) gives the same result on every call. Static initialization sets it
	 * before any instance field calls decodeString.
	 */
	private static int seed = 0x6f;

	/**
	 * Each entry minus 0x801 is the step decodeString adds to the previous character. A call reads
	 * a run of entries starting four past its startIdx.
	 */
	private static final short[] encodedChars = new short[] {
		101, 8, 115, 5, 2046, 2049, 2054, 2038, 2054, 2042, 2053, 2037, 2055, 2047, 2063,
		1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043,
		2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1994, 2050, 2046, 2115, 2047, 2042, 2049, 2049, 1977,
		2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047,
		2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1994, 2053, 2043,
		2115, 2047, 2042, 2049, 2049, 1977, 2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054,
		2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052,
		2054, 2054, 2042, 1994, 2054, 2042, 2115, 2047, 2042, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035,
		2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052,
		2035, 2052, 2054, 2054, 2042, 1995, 2049, 2046, 2115, 2047, 2042, 2055, 2043, 2050, 2034, 2057, 2024, 2086,
		2040, 2038, 2020, 2084, 2041, 2057, 2055, 2048, 2009, 2078, 2059, 2050, 2034, 2058, 2040, 2062, 1996, 2052,
		2041, 2049, 2049, 1977, 2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042,
		1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054,
		2042, 1995, 2050, 2045, 2115, 2047, 2042, 2061, 2047, 2067, 2037, 2035, 2047, 2077, 2021, 2054, 2042, 2060,
		2022, 2061, 2047, 2067, 2037, 2035, 2047, 2077, 2021, 2054, 2042, 2060, 2023, 2100, 2049, 2049, 2049, 2049,
		2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049,
		2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049,
		2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049,
		2049, 2049, 2031, 2062, 2054, 2061, 2037, 2035, 2062, 2040, 2046, 2049, 2049, 1977, 2107, 2053, 2037, 2055,
		2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034,
		2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1995, 2048, 2047, 2115, 2047, 2042, 2050,
		2054, 2036, 2042, 1995, 2112, 2036, 2062, 2056, 2041, 2043, 2057, 2054, 2037, 2050, 2043, 1997, 2080, 2068,
		2062, 2056, 2041, 2011, 2089, 2054, 2037, 2050, 2043, 2045, 2036, 2068, 2051, 2063, 2040, 2038, 2066, 1981,
		2119, 2049, 2035, 2037, 2050, 2059, 1966, 2114, 2064, 2049, 2045, 2046, 2043, 2047, 2068, 2038, 2055, 2048,
		1971, 2117, 2060, 2039, 2063, 1966, 2127, 2050, 2054, 1965, 2122, 2054, 2043, 2046, 2062, 2040, 2060, 1965,
		2116, 2061, 2047, 1986, 2118, 2038, 2050, 2054, 2043, 2042, 2062, 1985, 2118, 2049, 2053, 2032, 1993, 2102,
		2061, 2052, 2036, 1994, 2101, 2048, 2067, 2035, 1994, 2069, 2080, 2067, 2035, 2013, 2096, 2049, 2045, 2046,
		2043, 2047, 2068, 2038, 2055, 2048, 2052, 2051, 2048, 2050, 2053, 2046, 2034, 2051, 2051, 2052, 2041, 2051,
		2054, 2066, 2037, 2031, 2070, 2032, 2048, 2076, 2024, 2055, 2038, 2055, 2049, 2045, 2049, 2049, 1977, 2107,
		2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049,
		2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1994, 2057, 2039, 2115,
		2047, 2042, 2071, 2079, 2049, 2049, 2019, 2131, 2046, 2049, 2054, 2038, 2054, 2042, 1978, 2049, 2049, 2049,
		2075, 2023, 2052, 2041, 2051, 2054, 2049, 2049, 1977, 2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052,
		2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062,
		2052, 2035, 2052, 2054, 2054, 2042, 1994, 2050, 2046, 2115, 2047, 2042, 2053, 2037, 2055, 2047, 2063, 1981,
		2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060,
		2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 2062, 2034, 2068, 2045, 1979, 2115, 2047, 2042, 2060, 2053,
		2050, 2030, 2066, 2051, 2060, 2037, 2031, 2070, 2032, 2048, 2076, 2024, 2055, 2038, 2055, 2049, 2049, 1977,
		2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047,
		2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 2062, 2034, 2068,
		2045, 1979, 2115, 2047, 2042, 2049, 2049, 1977, 2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035,
		2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052,
		2035, 2052, 2054, 2054, 2042, 1995, 2049, 2046, 2115, 2047, 2042, 2061, 2047, 2067, 2038, 2047, 2032, 2062,
		2066, 2038, 2038, 2053, 2041, 2064, 2049, 2064, 2037, 2050, 2030, 2066, 2051, 2049, 2049, 2049, 1973, 2081,
		2049, 2017, 2104, 2049, 2071, 2079, 2049, 2049, 2019, -16323, -611, 6957, 3826, 16396, 2049, 2049, 2075,
		2023, 2032, 2071, 2050, 2060, 2053, 2037, 1994, 2077, 2073, 2058, 2056, 2005, 2076, 2083, 2080, 2067, 2035,
		2013, 2096, 2049, 2045, 2046, 2043, 2047, 2068, 2038, 2055, 2048, 1971, 2128, 2048, 2015, 2084, 2057, 2007,
		2073, 2057, 2051, 2052, 2056, 1961, 2049, 2046, 2047, 2051, 2066, 2038, 2062, 2036, 2060, 2054, 2053, 2037,
		2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048,
		2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1994, 2053, 2043, 2115, 2047, 2042,
		2049, 2049, 1977, 2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993,
		2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042,
		1994, 2052, 2044, 2115, 2047, 2042, 6145, 4761, 1870, 796, 873, 5010, -800, 2055, 2043, 2050, 2034, 2057,
		2008, 2082, 2066, 2049, 2049, 1977, 2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054,
		2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052,
		2054, 2054, 2042, 1994, 2051, 2045, 2115, 2047, 2042, 2060, 2038, 2066, 2044, 2053, 2037, 2055, 2047, 2063,
		1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043,
		2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1994, 2052, 2044, 2115, 2047, 2042, 2035, 2062, 2053,
		2032, 2062, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061,
		2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1994, 2054,
		2042, 2115, 2047, 2042, 2037, 2050, 2059, 1966, 2114, 2064, 2049, 2045, 2046, 2043, 2047, 2068, 2038, 2055,
		2048, 1971, 2117, 2060, 2039, 2063, 1966, 2127, 2050, 2054, 1965, 2122, 2054, 2043, 2046, 2062, 2040, 2060,
		1965, 2116, 2061, 2047, 1986, 2118, 2038, 2050, 2054, 2043, 2042, 2062, 1985, 2101, 2048, 2062, 2046, 1988,
		2118, 2032, 2048, 2062, 2046, 1988, 2114, 2052, 2034, 2054, 2046, 2063, 2050, 2047, 2032, 1998, 2101, 2048,
		2067, 2035, 1994, 2069, 2080, 2067, 2035, 2013, 2096, 2049, 2045, 2046, 2043, 2047, 2068, 2038, 2055, 2048,
		2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049,
		2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1994, 2057, 2039, 2115,
		2047, 2042, 2050, 2050, 2044, 2069, 2040, 2057, 2060, 2020, 2062, 2046, 2041, 4181, 4397, -4503, 7405, 1425,
		-719, 8625, 12795, 4181, 4397, -4503, 7405, 1425, -719, 8625, 12794, 2053, 2037, 2055, 2047, 2063, 1981,
		2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060,
		2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1994, 2051, 2045, 2115, 2047, 2042, 2054, 2055, 2047, 2046,
		2065, 2037, 2050, 2030, 2066, 2051, 2050, 2054, 2036, 2042, 1995, 2112, 2036, 2062, 2056, 2041, 2043, 2057,
		2054, 2037, 2050, 2043, 1997, 2080, 2068, 2062, 2056, 2041, 2011, 2089, 2054, 2037, 2050, 2043, 2045, 2020,
		2094, 2046, 2041, 1995, 2119, 2049, 2035, 2035, 2062, 2053, 2032, 2062, 2030, 2059, 2054, 2041, 2058, 1984,
		2115, 2051, 2036, 2041, 2058, 2056, 2005, 2076, 2010, 2042, 2058, 2042, 2062, 2037, 2067, 2046, 2049, 2036,
		2058, 2055, 2010, 2073, 2058, 2056, 2005, 2076, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049,
		2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2020, 2108, -12710, 1870, 16943, -19474, 6145,
		19473, 2037, -16323, -611, 6957, 3826, 16457, 1988, 2078, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049,
		2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 1998, 2071, 2079, 2049, 2049, 2019,
		-19459, 6145, 4561, -107, 19105, 2049, 2049, 2075, 2023, 2055, 2043, 2050, 2034, 2057, 2007, 2086, 2046,
		2047, 2057, 2059, 2044, 2049, 2049, 1977, 2117, 2050, 2054, 2036, 2042, 1995, 2112, 2036, 2062, 2056, 2041,
		2043, 2057, 2054, 2037, 2050, 2043, 1997, 2080, 2068, 2062, 2056, 2041, 2011, 2089, 2054, 2037, 2050, 2043,
		2045, 2020, 2094, 2046, 2041, 1995, 2119, 2049, 2035, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035,
		2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052,
		2035, 2052, 2054, 2054, 2042, 1994, 2058, 2038, 2115, 2047, 2042, 2049, 2049, 1977, 2117, 2050, 2054, 2036,
		2042, 1995, 2112, 2036, 2062, 2056, 2041, 2043, 2057, 2054, 2037, 2050, 2043, 1997, 2080, 2068, 2062, 2056,
		2041, 2011, 2089, 2054, 2037, 2050, 2043, 2045, 2036, 2068, 2051, 2063, 2040, 2038, 2066, 1981, 2119, 2049,
		2035, 2049, 2049, 1977, 2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042,
		1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054,
		2042, 1994, 2058, 2038, 2115, 2047, 2042, 2037, 2057, 2054, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052,
		2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062,
		2052, 2035, 2052, 2054, 2054, 2042, 1995, 2050, 2045, 2115, 2047, 2042, 2037, 2032, 2049, 2049, 2050, 2071,
		2079, 2049, 2049, 2019, 2103, 2014, -16450, 750, 5704, 3826, 16396, 2075, 2023, 2071, 2079, 2049, 2049,
		2019, -9939, -1703, 6165, -1227, -107, 19105, 2075, 2023, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052,
		2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062,
		2052, 2035, 2052, 2054, 2054, 2042, 1994, 2055, 2041, 2115, 2047, 2042, 2080, 2067, 2035, 2013, 2096, 2049,
		2045, 2046, 2043, 2047, 2068, 2038, 2055, 2048, 2000, 2099, 2048, 2015, 2084, 2041, 2057, 2055, 2048, 2000,
		2093, 2047, 2052, 2045, 2042, 2064, 2034, 2071, 2079, 2049, 2049, 2019, -9127, -2459, 1609, 3826, 16396,
		2049, 2049, 2075, 2023, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993,
		2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042,
		1995, 2048, 2047, 2115, 2047, 2042, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054,
		2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054,
		2054, 2042, 1994, 2056, 2040, 2115, 2047, 2042, 2052, 2041, 2057, 2055, 2048, 2028, 2049, 2050, 2050, 2044,
		2069, 2040, 2057, 2054, 2047, 2038, 2017, 2087, 2043, 2050, 2034, 2057, 2010, 2090, 2048, 2055, 2010, 2069,
		2064, 2071, 2079, 2049, 2049, 2019, 2132, 2049, 2045, 1970, 2049, 2049, 2049, 2049, 2049, 2049, 2049, 2075,
		2023, 1982, 2080, 2084, 2042, 2049, 2044, 2054, 2042, 2013, 2057, 2083, 2080, 2067, 2035, 2013, 2096, 2049,
		2045, 2046, 2043, 2047, 2068, 2038, 2055, 2048, 1971, 2128, 2048, 2023, 2066, 2062, 2044, 2045, 2054, 2036,
		2068, 2034, 1981, 2049, 2061, 2047, 2067, 2038, 2047, 2032, 2062, 2066, 2022, 2046, 2068, 2034, 2049, 2049,
		1977, 2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052, 2054, 2054, 2042, 1993, 2101, 2061,
		2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035, 2052, 2054, 2054, 2042, 1994, 2055,
		2041, 2115, 2047, 2042, 2049, 2049, 1977, 2107, 2053, 2037, 2055, 2047, 2063, 1981, 2110, 2052, 2035, 2052,
		2054, 2054, 2042, 1993, 2101, 2061, 2047, 2049, 2051, 2048, 2034, 2059, 2043, 2060, 2034, 2062, 2052, 2035,
		2052, 2054, 2054, 2042, 1994, 2056, 2040, 2115, 2047, 2042, 2035, 2062, 2040, 2046, 2049, 2053, 2032, 2042,
		2069, 2035, 2064, 2049, 2038, 2054, 2042, 2061
	};

	/**
	 * Builds a string of 87 - key characters. The first is the char value integer + 10, and each
	 * next one adds encodedChars[i] - 0x801 to the one before, with i starting at startIdx + 4 and
	 * rising by one. Example: startIdx 10 and key 85 give two characters, the second being the
	 * first plus encodedChars[14] - 0x801. key must stay below 87; at 87 the array is empty and
	 * the first store throws, and above 87 the array size is negative.
	 */
	@SuppressWarnings("null")
	private static String decodeString(int integer, int startIdx, int key) {
		int inputIdx = startIdx + 4;
		int outputIdx = 0;
		int charValue = integer + 10;
		int resultLength = 87 - key;
		short[] source = encodedChars;
		char[] result = new char[resultLength];

		if (source == null) {
			charValue = resultLength + inputIdx - 0x801;
			inputIdx++;
		}

		do {
			// charValue is an int, and the cast keeps only its low 16 bits.
			result[outputIdx] = (char) charValue;
			outputIdx++;
			if (outputIdx != resultLength) {
				charValue = charValue + source[inputIdx] - 0x801;
				inputIdx++;
			} else {
				// The result is interned, so repeated calls with the same arguments return the
				// same String object.
				return new String(result).intern();
			}
		} while (true);
	}
}
