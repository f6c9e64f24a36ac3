/*
 * Base activity that the app's screens extend, combining login, menu, navigation, signing and
 * dialog plumbing around one shared lifecycle. onCreate builds the login helper, then the menu
 * helper that depends on it, loads the intent parameters and prepares a proximity-sensor listener;
 * onResume arms that sensor and runs a pending blacklist logout, and onPause disarms it.
 * Certificate signing runs in CertSignActivity under request code 37122, and its result comes back
 * through onActivityResult. There it passes, in order, through the login helper, the blacklist
 * checks, the onCompleteESign hook and one optional result listener. Strings used as keys, service
 * names and log text are rebuilt at run time from the numeric tables by the three decode methods
 * at the end.
 */
package com.selrilia.bank.sbank.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garvarel.orchestra.core.OrchestraPopupView;
import com.garvarel.orchestra.core.OrchestraView;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.selrilia.bank.sbank.activity.account.AccountDetailListActivity;
import com.selrilia.bank.sbank.activity.account.AccountListFragment;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.activity.totalmenu.TotalMenuActivity;
import com.selrilia.bank.sbank.activity.transfer.fraud.FraudPrevention;
import com.selrilia.bank.sbank.common.auth.AuthActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.login.LoginToast;
import com.selrilia.bank.sbank.common.secure.CertSignActivity;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SPayUtil;
import com.selrilia.bank.sbank.common.util.SharedPreferencesUtil;
import com.selrilia.bank.sbank.common.util.UsePreference;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.common.util.ValidationWrapperListener;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.bank.sbank.orchestra.plugin.appmanager.SHPAppManager;
import com.selrilia.bank.sbank.orchestra.plugin.nfilter.SHPNFilter;
import com.selrilia.bank.sbank.sample.TestIssueActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.MainView;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.BaseFragmentActivity;
import com.selrilia.sswf.core.base.LoadingHelper;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.DataParser;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements CommonInterface, so callers reach the helpers through getShare, getLogInHelper and
 * getMenuHelper. These return null until onCreate has run.
 */
public class CommonFragmentActivity extends BaseFragmentActivity implements CommonInterface {
	
	// encoded string table used by decodeString
	private static final short[] STRING_DATA = {126, -104, 60, -36, 121, 1657, 1692, -3450, 1317, -4768, -10951, 8, 11, 23, 6, 6,
			0, 2, 17, 7, -14, 16, -1, 6, 20, -15, 19, -8, 1, 18, 11, 3, 11, 3, -1, -6, 18, 5, 11, -15, -1, 14912, 5009,
			509, -6455, -2683, 4485, 23, 6, 6, 1, 23, 6, 6, 2, 23, 6, 6, 4, 23, 4, 8, 4, 23, 4, 8, 0, 23, 4, 8, 2, 19,
			-10, 54, -45, 8, 5, 18, -4, -1, 44, -19, -4, -2, 49, -22, 73, -72, 13, -4, -2, 90, -24, 5, 34, -73, -2, 14,
			5, -6, 40, -30, 13, 35, -32, 57, 31, -74, 6, 50, -29, -12, 16, -8, 18, -6, 0, 44, -14, -9, 3, 14, -3, 63,
			15, 7, -2, 20, 5, -65, -1, 16, -1, -7, 88, -24, 34, 11, -15, -1, 17516, 1125, -4063, -15, 2573, 4493, 121,
			1657, 1692, -3082, -1556, 3078, -1735, 540, 1038, 2021, -5532, 2854, 4345, -21531, 14943, 790, 4082, -23,
			-19781, 121, 1657, 1692, -3082, -1556, 1174, 3448, -7, 31, -15, 19, -8, 1, 18, 11, 3, 11, 3, -1, -6, 18, 5,
			5, 5, 5, 80, -26, 5, 36, -49, 5, 5, 5, 5, -17, 16, 11, -9, -19, -2, 6, 14, 41, -47, 6, 17, 24, -26, 16, 2,
			67, -32, 19, -7, -9, 17260, -2683, -3800, 3810, -139, -1051, 8216, -10810, 5437, 733, -1115, -15735, -24, 5,
			5, 5, 5, 5, 5, 121, 1657, 1692, -3450, 1317, -4768, 3466, 3281, 121, 1657, 1692, -3082, -1556, 3078, -1735,
			-2399, 3645, -3523, 121, 1657, 1692, -3082, -1556, 3078, -1735, -2007, 6781, 5, -49, -10, 2, 2, 93, -68, -5,
			54, -37, 16, 3, -3, 4, 8, -5, 4, 41, -29, 8, 17, 3, -9, 5, 15, 0, 12, 76, -24, 34, -4, 2, 1, 19, 11, 0, 4,
			-10, 24, -3, 2, 18, -12, 6, 4, 0, 10, 77, 4, -13, 10, 4, 22, -16, 16, -6, 13, 12, 20, -1, 7, 26, -12, -12,
			22, -7, 6, 50, -29, -12, 16, -8, 18, -6, 0, 44, -14, -9, 3, 14, -3, 60, 17, -77, 18, -7, 1, 21, -9, 4, 54,
			-39, 16, 4, 45, 121, 1657, 1692, -3082, -1556, 6466, -5119, -2487, -7, 7, -13, 20, 17, 3, -20, 20, 6, 4, 0,
			10, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 35, -72, 3, -2, 22, -10, 10, 84,
			12676, 470, -13131, -25, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 11, -15, -1, 21352, 145, -6919, -15,
			2573, 4493, 121, 1657, 1692, -3082, -1556, -13219, 8, 11, 21, 0, 8, -3, 13, -21, 32, 8, -14, 24, -25, 17,
			19, -10, 5, 5, 5, -17, 16, 11, -9, -19, -2, 6, 14, 41, -47, 6, 17, 24, -26, 16, 2, 67, -32, 19, -7, -9, 50,
			21531, -6835, -155, 1720, -1710, -1339, 8265, -2851, 2973, -6593, 4919, 1493, -7107, -1283, 8601, -7027,
			-544, -13950, -24, 5, 5, 5, 5, 5, 5, 3, -2, 22, 22, -22, 38, -18, -14, 9, 49, -44, 28, -11, 14, 10, 44, 19,
			-4, 0, 9, 2, 733, -1115, -3243, 6781, 23, 7, 1, 6, 19, -8, 1, 18, 11, 3, 23, -13, -7, -7, 7, -13, 20, 17, 3,
			-20, 20, 6, 4, 0, 10, -10, 32, 4, -10, 24, -3, 2, 5, 5, 5, -33, 0, 8, 7, -3, 46, -37, 16, 3, -3, 36, -24,
			-5, 4, 42, -26, 50, -29, -12, 16, -8, 18, -6, 0, 44, -14, -9, 3, 14, -3, 89, -77, 18, -7, 35, -13, -7, 86,
			-21, 31, 5, -49, -10, 2, 2, 93, -74, 6, 33, -14, -9, 3, 13, 13, 74, -24, 34, 19, -10, 54, -45, 8, 5, 18, -4,
			-1, 44, -19, -4, -2, 49, -22, 73, -71, 2, 19, 2, 4, -8, 87, -24, 5, 34, -73, -2, 14, 5, -7, 7, -13, 20, 17,
			3, -20, 20, 6, 4, 0, 10, 35, 22, 6, -8, 8, 62, 7, 4, 0, 16, 63, -15, -26, 3, -3, 66, -48, -7, 7, 48, -26, 3,
			-3, 72, 4, -13, 20, -1, 7, 26, -12, -14, 17, 2, 17, 7, -14, 16, -1, 6, 20, 3, -1, -6, 18, 5, -3, 13, -4, -1,
			26, -18, 18, 9, -13, 23, 7, 5, -1, 23, 7, 5, 2, 23, 7, 5, 0, 23, 7, 5, 4, 121, 1657, 1692, -3082, -1556,
			-2466, 7141, -3484, 2854, 121, 1657, 1692, -3082, -1556, -226, 8601, -1199, -5616, 19, 0, 15, -6, -3, 200,
			-4198, -6571, 23, 7, 4, 3, 23, 7, 4, 5, -39, 7, 2, 9, 12, -10, 20, 22, -32, 14, 16, 11, -15, -1, 16196,
			-4024, 2406, 4, 24, -12, 3, 38, -17, 7, -2, 50, -29, -12, 16, -8, 18, -6, 0, 65, 23, 7, 3, 6, 11, -15, -1,
			21044, -6859, 393, -260, 4030, 23, 7, 3, 4, 23, 7, 1, 8, 11, -15, -1, 28, -12, 28, -11, 14, 10, -22, 33, 7,
			-6, 5, -14, 35, 3, -12, 16, -8, 18, -6, 0, 11, -15, -1, 21044, -6859, 393, 1189, -1200, 121, 1657, 1692,
			-3082, -1556, 7166, -5616, 24, 6, 5, 5, 1664, -526, -2291, -4111, 1685, 6469, 1409, -4115};
	/**
	 * This is not final and is combined by OR into several decodeString arguments. Changing it
	 * changes which table entries those calls read.
	 */
	private static int stringSeed = 195;

	// encoded string table used by decodeSensorString
	private static final byte[] SENSOR_STRING_DATA = {55, 98, -96, 98, 10, -11, -3, -19, 63, -42, 10, 17, -42, 10, 16, -6, -3, -42,
			10, 19, -8, -6, -1, -8, -6, -2, -63, -17, 2, -4, -7, -22, 6, -18, 8, -16, -10};

	// encoded string table used by decodeValidationString
	private static final byte[] VALIDATION_STRING_DATA = {36, -50, -13, -49, 13, 5, 5, -13, 4, 5, 5, -6, -3, 5, 5};
	
	/**
	 * Each of these three is decoded again for every new instance, during field initialisation and
	 * before onCreate runs.
	 */
	public final String LOCATION_SERVICE_AGREE = decodeString(STRING_DATA[88], -STRING_DATA[110], 51096);
	public final String	MY_SERVICE_AGREE = decodeString(168, STRING_DATA[103], 51095);
	public final String LOCATION_AGREEMENT_VIEW = decodeString(700, STRING_DATA[523], 51096);
	
	public static final String KEY_SCHEME_DATA_SET = "SCHEME_DATA_SET";
	
	/**
	 * The value 2 lies above Activity.RESULT_FIRST_USER (1), so it cannot be confused with
	 * RESULT_OK (-1) or RESULT_CANCELED (0).
	 */
	public static final int RESULT_BACK = 2;
	
	public int mCallStatus = 0;
	public int mLocationStatus = 0;

	//로그인 헬퍼
	public LogInHelper mLogInHelper = null;	

	//메뉴 헬퍼
	public MenuHelper mMenuHelper = null;
	
	/**
	 * Set in onCreate and read by getShare, onResume, setCurrentMenuId and the calendar methods,
	 * so none of these work before onCreate.
	 */
	public BaseApplication mApplication = null;
	
	/**
	 * After onCreate this is never null; an activity started without an intent DataSet gets an
	 * empty one.
	 */
	public DataSet mParams = null;
	
	public SPayUtil spay = null;
	
	/**
	 * Holds at most one popup. showPopupWindow closes the previous one before replacing it, and
	 * closePopupWindow sets this back to null.
	 */
	protected PopupWindow mPopupWindow = null;

	public CommonFragmentActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first, because getApplication and getIntentDataSet depend on the
		// base activity being initialised.
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getApplication();
		mLogInHelper = new LogInHelper(this,log);										//로그인 핼퍼 초기화
		// getIntentDataSet may return null; the check below replaces null with an empty DataSet so
		// subclasses can read parameters without null checks.
		mParams = getIntentDataSet();
		if(mParams==null) {
			mParams = new DataSet();
		}

		// MenuHelper takes the login helper as an argument, so it has to be created after
		// mLogInHelper.
		mMenuHelper = new MenuHelper(this,log,mLogInHelper);  //메뉴 핼퍼 초기화
		spay = new SPayUtil(this, log);
		
		
		// Fills both class-name maps before any sensor event can arrive. The listener is only
		// registered later, in onResume.
		registerBlockSensor();
		// The system service name is decoded from STRING_DATA, and the result is cast to
		// SensorManager. Only the default proximity sensor is listened to.
		mSensorManager = (SensorManager) getSystemService(decodeString(524, STRING_DATA[360], 51089));
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registering here also resets mSensorStart, so every resume starts a new 3-second quiet
		// period.
		registerSensor();
		log.debug(decodeString(608, STRING_DATA[620], stringSeed | 0xc714)+getClass().getSimpleName()+decodeString(STRING_DATA[0] - 1, STRING_DATA[586], 51172)+getShare().isBlacklistProcessing());
		// The blacklist logout is skipped inside AuthActivity. Otherwise it runs on the first
		// resumed screen that finds the application flag set and a user logged in. If no one is
		// logged in, the flag stays set for a later screen.
		if(!(this instanceof AuthActivity) && getShare().isBlacklistProcessing()) {
			if (isLogin()) {
				log.debug(decodeString(262, STRING_DATA[24], 0xc7c3 | STRING_DATA[24])+getClass().getSimpleName());
				// The flag is cleared before logout, so screens resumed during the logout do not
				// trigger a second one.
				getShare().setBlacklistProcessing(false);
				logout(true);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering on pause means only the foreground activity reacts to the sensor.
		unregisterSensor();
	}
	
	//////////////////////////////////////////////////////////////////
	/* layout 및 각종 팝업 */
	//////////////////////////////////////////////////////////////////
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	//////////////////////////////////////////////////////////////////
	/* sensor */
	//////////////////////////////////////////////////////////////////
	private SensorManager mSensorManager;
	private Sensor mSensor;
	/**
	 * Time of the latest registerSensor call. Events arriving within 3000 ms of it are ignored.
	 */
	private long mSensorStart;
	/**
	 * Used as a set, with key and value equal. In non-develop builds the total menu opens only
	 * when the top activity's class name is one of these keys.
	 */
	private HashMap<String, String> mSensorMap = new HashMap<String, String>();
	/**
	 * Used as a set. When the top activity is one of these classes, a sensor trigger does nothing
	 * and the listener stays registered.
	 */
	private HashMap<String, String> mBlockSensorMap = new HashMap<String, String>();
	
	/**
	 * Class names come from Class.getName(), so they match ComponentName.getClassName() for
	 * activities. They would not match for a fragment or a view class.
	 */
	private void registerBlockSensor() {
		mSensorMap.put(MainActivity.class.getName(), MainActivity.class.getName());
		mSensorMap.put(AccountDetailListActivity.class.getName(), AccountDetailListActivity.class.getName());
		mSensorMap.put(AccountListFragment.class.getName(), AccountListFragment.class.getName());
		
		mBlockSensorMap.put(MainView.class.getName(), MainView.class.getName());
		mBlockSensorMap.put(TotalMenuActivity.class.getName(), TotalMenuActivity.class.getName());
		mBlockSensorMap.put(TestIssueActivity.class.getName(), TestIssueActivity.class.getName());
	}
	
	/**
	 * A handled event either opens a screen or does nothing, then unregisters itself. It fires at
	 * most once between resumes, except on blocked screens.
	 */
	private SensorEventListener mSensorListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(final SensorEvent event) {
			// Example: registered at t=10000 ms, an event at 12500 is dropped (2500 < 3000), while
			// one at 13100 goes on to the checks below.
			if(System.currentTimeMillis() - mSensorStart < 3000) { // 3초
				return;
			}
			// Only a nonzero first reading continues; a reading of exactly 0 is ignored.
			if(event.values[0]!=0){
				UsePreference usepreference = new UsePreference();
				usepreference.LoadConfig(CommonFragmentActivity.this);
				// Preferences are loaded fresh on every event. Any search type other than 0
				// disables the gesture.
				if(usepreference.getSearchType() != 0){
					return;
				}
				// One derived number is used as start, offset and length key for
				// decodeSensorString. The resulting name is passed to getSystemService and cast to
				// ActivityManager.
				int serviceKey = SENSOR_STRING_DATA[22] + 1;
				ActivityManager vActivityManager = (ActivityManager)getSystemService(decodeSensorString(serviceKey, serviceKey, serviceKey).intern());
				// getRunningTasks(1) gives the most recent task, and its topActivity is the screen
				// currently on top, which may not be this activity.
				ComponentName vComponentName = vActivityManager.getRunningTasks(1).get(0).topActivity;
				
				if(mBlockSensorMap.containsKey(vComponentName.getClassName())) {
				} else {
					// Develop builds always open TestIssueActivity through the hybrid route. Other
					// builds open the total menu, and only from the screens listed in mSensorMap.
					if(Constants.isDevelop) {
						int pageKey = -SENSOR_STRING_DATA[22];
						moveToNextHybrid(TestIssueActivity.class, decodeSensorString(pageKey, pageKey, pageKey).intern(), null);
					} else {
						if(mSensorMap.containsKey(vComponentName.getClassName())) {
							SHPAppManager appManager = new SHPAppManager();
							appManager.setContext(getContext());
							appManager.totalMenuView(null, null, null);
						}
					}
					// Reached for every class that is not blocked, including develop builds and
					// classes not in mSensorMap, so the gesture disarms until the next onResume.
					unregisterSensor();
				}
			}
		}
	};

	/**
	 * Uses SENSOR_DELAY_UI; the 3-second check in the listener is the only extra throttling.
	 */
	private void registerSensor() {
		mSensorStart = System.currentTimeMillis();
		mSensorManager.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_UI);
	}
	
	private void unregisterSensor() {
		mSensorManager.unregisterListener(mSensorListener, mSensor);
	}
	
	//////////////////////////////////////////////////////////////////
	/* properties */
	//////////////////////////////////////////////////////////////////
	@Override
	public BaseApplication getShare() { return mApplication;	}
	@Override
	public LogInHelper getLogInHelper() { return mLogInHelper;	}	
	@Override
	public MenuHelper getMenuHelper() { return mMenuHelper;	}
	
	/////////////////////////////////////////////////////////////////////////////////	 
	/////////////////////////////////////////////////////////////////////////////////
	/* title 설정 및 이동                                                                 									     		        	*/
	//////////////////////////////////////////////////////////////////////////////
	public void setTopTitle(int resId) {
		// Shows all three title buttons by default.
		setTopTitle(resId, true, true, true);
	}
	public void setTopTitle(int resId, boolean backButton, boolean menuButton, boolean helpButton) {
		// Passing -1 for the image and sub-menu numbers and null for the popup title and subtitle
		// selects the plain-title path in the full overload.
		setTopTitle(getString(resId), -1, null, -1, backButton, menuButton, helpButton, null, -1, -1, null);
	}
	public void setTopTitle(String title) {
		setTopTitle(title, -1, null, -1, true, true, true, null, -1, -1, null);
	}

	public void setTopTitle(int titleResId, int subTitleResId) {
		setTopTitle(getString(titleResId), getString(subTitleResId));
	}
	
	public void setTopTitle(String title, String subTitle) {
		// A null or empty subtitle is skipped in the full overload, so this then behaves like
		// setTopTitle(String).
		setTopTitle(title, -1, null, -1, true, true, true, subTitle, -1, -1, null);
	}
	
	public void setTopTitle(int titleResId, int subTitleResId, boolean backButton, boolean menuButton, boolean helpButton) {
		setTopTitle(getString(titleResId), -1, null, -1, backButton, menuButton, helpButton, getString(subTitleResId), -1, -1, null);
	}

	public void setTopTitle(int titleResId, int subTitleResId, int imgRes, int menuCode) {
		// The image resource goes into the subtitle-image slot, not the title-image slot. Example:
		// menuCode 5 with imgRes 0 shows an icon subtitle, while menuCode -1 falls back to a plain
		// subtitle.
		setTopTitle(getString(titleResId), -1, null, -1, true, true, true, getString(subTitleResId), imgRes, menuCode, null);
	}

	public void setTopTitle(int titleResId, int subTitleResId, int imgRes, int menuCode, boolean backButton, boolean menuButton, boolean helpButton) {
		setTopTitle(getString(titleResId), -1, null, -1, backButton, menuButton, helpButton, getString(subTitleResId), imgRes, menuCode, null);
	}
	
	public void setTopTitle(String title, String subTitle, int imgRes, int menuCode) {
		setTopTitle(title, -1, null, -1, true, true, true, subTitle, imgRes, menuCode, null);
	}

	public void setPopupTitle(String strTitle) {
		// A non-null popup title takes priority over all other settings, so the empty strings and
		// false flags here are never applied.
		setTopTitle("", -1, null, -1, false, false, false, "", -1, -1, strTitle);
	}
	
	/**
	 * Finds or creates the single TopTitleView with id mainTitle, fills it in one of two modes
	 * (popup title, or title with optional sub-menu and subtitle), and only inserts it into the
	 * layout when it was newly created.
	 */
	protected void setTopTitle(String title, int imgRes, String subMenuID, int subMenuResId, boolean backButton, boolean menuButton, boolean helpButton, String subTitle, int subImgRes, int subMenuCode, String strPopupTitle) {
		View topTitle = findViewById(R.id.mainTitle);
		TopTitleView topTitleView;
		if(topTitle == null) {
			topTitleView = new TopTitleView(this);
			// Giving the new view the mainTitle id lets a later call find it and update it in
			// place, instead of adding a second bar.
			topTitleView.setId(R.id.mainTitle);
		} else {
			topTitleView = (TopTitleView) topTitle;
		}
		
		if(strPopupTitle != null) {
			topTitleView.setPopupTitle(strPopupTitle);
		} else {
			// Sub-menu mode is on only for a positive resource id; -1 and 0 both turn it off.
			boolean isSubMenu = (subMenuResId > 0);
			// The title image is set before setTitle, and only for a positive resource id.
			// subMenuID may be null here and is turned into a non-null string.
			if(imgRes > 0) {
				topTitleView.setSubMenuImg(imgRes, StringUtil.notNullString(subMenuID));
			}
			topTitleView.setTitle(title, menuButton, backButton, isSubMenu, subMenuResId, helpButton);
			// The icon subtitle needs a positive menu code and a non-negative image id. Otherwise
			// a plain subtitle is shown, but only when it is non-empty.
			if(subMenuCode > 0 && subImgRes >= 0) {
				topTitleView.setSubTitle(StringUtil.notNullString(subTitle), subImgRes, subMenuCode);
			} else {
				if(!StringUtil.isEmptyString(subTitle)) {
					topTitleView.setSubTitle(subTitle);
				}
			}
		}
		
		if(topTitle == null) {
			// Inserting at index 0 of the content area puts the title above the content. A reused
			// view is already attached, and adding it again would throw IllegalStateException.
			ViewGroup mainContentView = (ViewGroup) findViewById(R.id.sswf컨텐츠영역L);
			mainContentView.addView(topTitleView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public void closeHybridPoup(DataSet mTitleDataSet) {
		mTitleDataSet.printAllData();
	}
	
	@Override
	public void moveToNext(Class<? extends Activity> targetClass, DataSet output) {
		// Wraps the class in an explicit intent and uses the same null-output rule as the Intent
		// overload.
		moveToNext(new Intent(this, targetClass), output);
	}
	
	public void moveToNext(Intent newIntent, DataSet output) {
	   // A non-null output goes through the base class's DataSet-carrying startActivity; null
	   // starts the intent without any payload.
	   if (output != null) {
			startActivity(newIntent, output);
		} else {
			startActivity(newIntent);
		}
	}
	
	@Override
	public void moveToNextHybrid(final Class<? extends Activity> targetClass, final String htmlURL, DataSet output) {
		
		// The drawing cache is kept before the empty-URL check, so it is kept even when navigation
		// is refused.
		LoadingHelper.getInstance().keepDrawingCache(this);
		
		log.error(decodeString(377, STRING_DATA[16], 0xc7c6 | STRING_DATA[16]));
		log.debug(decodeString(STRING_DATA[43] - 1, STRING_DATA[94], 51095)+htmlURL);
		// An empty or null URL only shows an alert and does not start anything.
		if(StringUtil.isEmptyString(htmlURL)) {
			alert.showAlertMsg(decodeString(151, STRING_DATA[100], 3504));
			return;
		}
		DataSet inputDs = new DataSet();
		// The URL always goes into a new DataSet. The caller's output is re-keyed and nested
		// inside it, not sent on its own.
		inputDs.setData(decodeString(693, STRING_DATA[80] - 1, 51092), htmlURL);
		if (output!=null) {
			output.setKey(decodeString(320, STRING_DATA[586], 51092));
			inputDs.addData(output);
		}
		Intent newIntent = new Intent(this, targetClass);
		// The caller's class name travels as a separate extra, next to the DataSet payload.
		newIntent.putExtra(decodeString(826, STRING_DATA[523] - 1, 51129), this.getClass().getName());
		
		moveToNext(newIntent, inputDs);
	}
	
	@Override
	public void moveToNext(Class<? extends Activity> targetClass, DataSet output, int requestCode) {
		Intent newIntent = new Intent(this, targetClass);
		// Like moveToNext, but the result comes back through onActivityResult with the given
		// request code.
		if (output != null) {
			startActivityForResult(newIntent, output, requestCode);
		} else {
			startActivityForResult(newIntent, requestCode);
		}
	}
	
	//////////////////////////////////////////////////////////////////
	/* Event */
	//////////////////////////////////////////////////////////////////
	@Override
	public void onBackPressed() {
		// onBackPressedOverride returning true consumes the key, so the activity is not finished.
		if(onBackPressedOverride()) {
			return;
		}
		super.onBackPressed();
	}
	
	@Override
	public boolean onBackPressedOverride() {
		// Only the topmost plugin in the override list is asked, and only when it is an
		// SHPNFilter. Other plugin types never block the back key here.
		List<Plugin> overrideBackKeyPluginMap = OrchestraView.getOverrideBackKeyPluginMap(this);
		if(overrideBackKeyPluginMap.size() > 0) {
			Plugin plugin = overrideBackKeyPluginMap.get(overrideBackKeyPluginMap.size()-1);
			if(plugin instanceof SHPNFilter && plugin.shouldOverrideBackKeyPressed()) {
				return true;
			}
		}
		// With any popup open, the back key always ends up in a popup script and returns true, so
		// the activity is never finished while a popup is shown.
		List<OrchestraPopupView> popupList = OrchestraPopupView.getPopupList(this);
		if(popupList.size() > 0) {
			OrchestraPopupView popup = popupList.get(popupList.size()-1);
			try {
				// When the topmost popup has this id, the one beneath it is used instead. With a
				// single popup, size-2 is -1, the exception is caught, and the topmost popup is
				// kept.
				if(popup.getViewId().equals(decodeString(546, STRING_DATA[106], 51137))) {
					popup = popupList.get(popupList.size()-2);
				}
			} catch (IndexOutOfBoundsException e) {
			}
			// Popups with either of these two ids get one script; every other popup gets a
			// different one.
			if(popup.getViewId().equals(decodeString(365, STRING_DATA[517], 51137)) || popup.getViewId().equals(decodeString(655, -STRING_DATA[275], 51137))) {
				popup.evaluatingJavaScript(decodeString(292, -STRING_DATA[101], 51105));
			} else {
				popup.evaluatingJavaScript(decodeString(676, STRING_DATA[620], 51089));
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Only one listener is kept; setting a new one replaces the old one.
	 */
	private ICallActivityResultListener mActivityResultListener = null;
	
	/**
	 * Builds a request with a localized title, step "70" and the given content, then hands it to
	 * SHBPhoneAuthUtil. Step "70" is one of the values that checkBlackListOnActivityResult handles
	 * when the result returns.
	 */
	public void startBlackList본인확인절차강화서비스(String valueLpCntn){
		SHBPhoneAuthUtil authUtil = new SHBPhoneAuthUtil(this);
		DataSet mAuthDataSet = new DataSet();
		
		mAuthDataSet.addData(decodeString(312, STRING_DATA[586], 51088), getString(R.string.본인확인절차강화서비스Title)); 
		
		mAuthDataSet.addData(decodeString(537, STRING_DATA[207], 51089), "70");
		
		mAuthDataSet.addData(decodeString(529, STRING_DATA[577], 1768), decodeString(864, STRING_DATA[577], 51136));
		mAuthDataSet.addData(decodeString(761, -STRING_DATA[208], 6948), valueLpCntn);
		authUtil.selectBlacklistAuth(mAuthDataSet);
	}
	
	public void startBlackList본인확인절차강화서비스(String valueLpCntn, boolean isConfirm){
		SHBPhoneAuthUtil authUtil = new SHBPhoneAuthUtil(this);
		DataSet mAuthDataSet = new DataSet();
		
		mAuthDataSet.addData(decodeString(312, STRING_DATA[586], 51088), getString(R.string.본인확인절차강화서비스Title)); 
		
		mAuthDataSet.addData(decodeString(537, STRING_DATA[207], 51089), "70");
		
		mAuthDataSet.addData(decodeString(529, STRING_DATA[577], 1768), decodeString(864, STRING_DATA[577], 51136));
		mAuthDataSet.addData(decodeString(761, -STRING_DATA[208], 6948), valueLpCntn);
		authUtil.selectBlacklistAuth(mAuthDataSet);
	}

	public void startSignActivity(String signTitle, String txCode, DataSet txDataSet, String ntRegisterYn, String inputType, DataSet authDataSet, DataSet passwordDataSet) {
		// Logs the calling activity, then delegates with signAuthType and otpDataSet set to null,
		// so those two extras are never added.
		log.debug(decodeString(STRING_DATA[4] - 1, STRING_DATA[360], 51089), decodeString(STRING_DATA[161] - 1, STRING_DATA[620], 51089)+this);
		startSignActivity(signTitle, txCode, txDataSet, ntRegisterYn, inputType, authDataSet, passwordDataSet, null, null);
	}
	
	/**
	 * Every signing flow is started with request code 37122. onActivityResult uses that code to
	 * route the outcome to onCompleteESign.
	 */
	public void startSignActivity(String signTitle, String txCode, DataSet txDataSet, String ntRegisterYn, String inputType, DataSet authDataSet, DataSet passwordDataSet, String signAuthType, DataSet otpDataSet) {
		Intent signIntent = new Intent(this, CertSignActivity.class);
		signIntent.putExtra(decodeString(436, STRING_DATA[586], STRING_DATA[16]), signTitle);
		signIntent.putExtra(decodeString(253, STRING_DATA[207], STRING_DATA[16]), txCode);
		signIntent.putExtra(decodeString(357, STRING_DATA[586], STRING_DATA[16]), txDataSet);
		signIntent.putExtra(decodeString(161, STRING_DATA[80] - 1, STRING_DATA[16]), ntRegisterYn);
		signIntent.putExtra(decodeString(857, STRING_DATA[80] - 1, STRING_DATA[16]), inputType);
		// Optional extras are only added when non-null, so CertSignActivity sees them as missing
		// rather than as null values.
		if(authDataSet!=null) {
			signIntent.putExtra(decodeString(738, STRING_DATA[207], STRING_DATA[16]), authDataSet);
		}
		if(passwordDataSet != null) {
			signIntent.putExtra(decodeString(stringSeed | 0x228, STRING_DATA[207], STRING_DATA[16]), passwordDataSet);
		}
		if(signAuthType != null) {
			signIntent.putExtra(decodeString(STRING_DATA[16], STRING_DATA[207], STRING_DATA[16]), signAuthType);
		}
		if(otpDataSet != null) {
			signIntent.putExtra(decodeString(stringSeed | 0x28, STRING_DATA[586], STRING_DATA[16]), otpDataSet);
		}
		startActivityForResult(signIntent, 37122);
	}
	
	public void startXDASignActivity(String requestMessage, String serviceCode, String serviceOption, DataSet txDataSet, String inputType, String signAuthType, DataSet authDataSet, DataSet passwordDataSet) {
		// XDA signing uses the same activity and request code as startSignActivity, adding service
		// code and option extras and dropping the title and registration extras.
		Intent signIntent = new Intent(this, CertSignActivity.class);
		signIntent.putExtra(decodeString(436, STRING_DATA[586], STRING_DATA[16]), requestMessage);
		signIntent.putExtra(decodeString(stringSeed | 0x30, STRING_DATA[100], STRING_DATA[16]), serviceCode);
		signIntent.putExtra(decodeString(142, STRING_DATA[207], STRING_DATA[16]), serviceOption);
		signIntent.putExtra(decodeString(357, STRING_DATA[586], STRING_DATA[16]), txDataSet);
		signIntent.putExtra(decodeString(161, STRING_DATA[80] - 1, STRING_DATA[16]), inputType);
		signIntent.putExtra(decodeString(857, STRING_DATA[80] - 1, STRING_DATA[16]), signAuthType);
		if(authDataSet!=null) {
			signIntent.putExtra(decodeString(738, STRING_DATA[207], STRING_DATA[16]), authDataSet);
		}
		if(passwordDataSet != null) {
			signIntent.putExtra(decodeString(stringSeed | 0x228, STRING_DATA[207], STRING_DATA[16]), passwordDataSet);
		}
		
		startActivityForResult(signIntent, 37122);
	}
	
	public void startSignActivity(String signTitle, String txCode, ArrayList<DataSet> txDataSetList, String ntRegisterYn, String inputType, DataSet authDataSet, DataSet passwordDataSet) {
		Intent signIntent = new Intent(this, CertSignActivity.class);
		signIntent.putExtra(decodeString(436, STRING_DATA[586], STRING_DATA[16]), signTitle);
		signIntent.putExtra(decodeString(253, STRING_DATA[207], STRING_DATA[16]), txCode);
		// An ArrayList is Serializable, so putExtra stores the list under the same key the
		// single-DataSet overload uses.
		signIntent.putExtra(decodeString(357, STRING_DATA[586], STRING_DATA[16]), txDataSetList);
		signIntent.putExtra(decodeString(161, STRING_DATA[80] - 1, STRING_DATA[16]), ntRegisterYn);
		signIntent.putExtra(decodeString(857, STRING_DATA[80] - 1, STRING_DATA[16]), inputType);
		if(authDataSet!=null) {
			signIntent.putExtra(decodeString(738, STRING_DATA[207], STRING_DATA[16]), authDataSet);
		}
		if(passwordDataSet != null) {
			signIntent.putExtra(decodeString(stringSeed | 0x228, STRING_DATA[207], STRING_DATA[16]), passwordDataSet);
		}
		startActivityForResult(signIntent, 37122);
	}
	
	
	public void startXDASignActivity(String requestMessage, String serviceCode, String serviceOption, ArrayList<DataSet> txDataSetList, String inputType, String signAuthType, DataSet authDataSet, DataSet passwordDataSet) {
		// Same as the single-DataSet XDA overload, except that the payload is a list of DataSets.
		Intent signIntent = new Intent(this, CertSignActivity.class);
		signIntent.putExtra(decodeString(436, STRING_DATA[586], STRING_DATA[16]), requestMessage);
		signIntent.putExtra(decodeString(stringSeed | 0x30, STRING_DATA[100], STRING_DATA[16]), serviceCode);
		signIntent.putExtra(decodeString(142, STRING_DATA[207], STRING_DATA[16]), serviceOption);
		signIntent.putExtra(decodeString(357, STRING_DATA[586], STRING_DATA[16]), txDataSetList);
		signIntent.putExtra(decodeString(161, STRING_DATA[80] - 1, STRING_DATA[16]), inputType);
		signIntent.putExtra(decodeString(857, STRING_DATA[80] - 1, STRING_DATA[16]), signAuthType);
		if(authDataSet!=null) {
			signIntent.putExtra(decodeString(738, STRING_DATA[207], STRING_DATA[16]), authDataSet);
		}
		if(passwordDataSet != null) {
			signIntent.putExtra(decodeString(stringSeed | 0x228, STRING_DATA[207], STRING_DATA[16]), passwordDataSet);
		}
		
		startActivityForResult(signIntent, 37122);
	}
	
	/**
	 * Hook for subclasses, left empty here. onActivityResult calls it with SUCCESS, with ERROR
	 * when no data came back, or with the status the signing activity returned.
	 */
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType eSignCompleteType, DataSet signCompleteDataSet) { }
	
	public void onLoginFromMenuHelper() {}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results pass through, in order: the login helper, the base class, the blacklist checks,
		// the 37122 signing branch, and finally the shared listener.
		log.debug(decodeString(STRING_DATA[4] - 1, STRING_DATA[360], 51089), decodeString(328, STRING_DATA[94], 51093)+this+decodeString(344, -STRING_DATA[275], 51160)+requestCode);
		// Request code 15930 only adds a log line; it is still handled like any other code below.
		if(requestCode==15930) {
			log.debug(decodeString(95, -STRING_DATA[416], 51104)+mLogInHelper);
		}
		// A result taken by the login helper returns early, so the base class and the listener
		// never see it. After onDestroy the helper is null and this step is skipped.
		if (mLogInHelper!=null && mLogInHelper.doLogInHandingOnActivityResult(requestCode, resultCode, data)) {
			return;
		}

		super.onActivityResult(requestCode,resultCode,data);

		// Blacklist steps "18" and "70" on request 1044 end processing here.
		if(checkBlackListOnActivityResult(requestCode, resultCode, data)) return;

		// The signing branch always returns, so the listener is called once inside it and not
		// again at the end.
		if(requestCode == 37122) {
			log.debug(decodeString(STRING_DATA[4] - 1, STRING_DATA[360], 51089), decodeString(328, STRING_DATA[94], 51093)+this);
			if(resultCode == Activity.RESULT_OK) {
				// On RESULT_OK the intent is read without a null check, and the DataSet is stored
				// under the literal key "37122".
				DataSet signCompleteDataSet = (DataSet)data.getSerializableExtra("37122");
				// When checkBlackList starts the ARS flow, neither onCompleteESign nor the
				// listener runs.
				if(checkBlackList(signCompleteDataSet)) return;
				onCompleteESign(SBCertSignActivity.ESignCompleteType.SUCCESS, signCompleteDataSet);
				if(mActivityResultListener != null) {
					mActivityResultListener.callActivityResult(requestCode, resultCode, data);
				}
			} else {
				if(data == null) {
					onCompleteESign(SBCertSignActivity.ESignCompleteType.ERROR, null);
				} else {
					// The int extra is used as an enum ordinal, so a missing extra maps to
					// values()[0]. Any value outside the enum's range would throw.
					int completeType = data.getIntExtra(decodeString(772, -STRING_DATA[357], 51137), 0);
					onCompleteESign(SBCertSignActivity.ESignCompleteType.values()[completeType], (DataSet)data.getSerializableExtra("37122"));
				}
				if(mActivityResultListener != null) {
					mActivityResultListener.callActivityResult(requestCode, resultCode, data);
				}
			}
			return;
		}
		if(mActivityResultListener != null) {
			mActivityResultListener.callActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Only request code 1044 with a non-null intent is examined. Both recognised step values
	 * return true, and any other step falls through as unhandled.
	 */
	private boolean checkBlackListOnActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1044) {
			if(data != null) {
				String stepGbn = data.getStringExtra(decodeString(537, STRING_DATA[207], 51089));
				log.debug(decodeString(565, STRING_DATA[19], 0xc7c0 | STRING_DATA[19])+stepGbn);
				// Step "18": success opens the 조회 main menu, and failure goes to the main screen.
				if("18".equals(stepGbn)) {
					log.debug(decodeString(458, STRING_DATA[16], 0xc7c7 | STRING_DATA[16]));
					if(resultCode == Activity.RESULT_OK) {
						getMenuHelper().goMenu(MenuInfo.MAIN_MENU.조회, true);
					} else {
						goMain();
					}
					return true;
				} else if("70".equals(stepGbn)) {
					log.debug(decodeString(stringSeed - 3, STRING_DATA[19], 0xc7c0 | STRING_DATA[19]));
					if(resultCode == Activity.RESULT_OK) {
						if(mLogInHelper.isLogIn()) {
							new LoginToast(this).showToast(mLogInHelper.getLogInInfo());
						}
						goMain();
					} else {
						logout(true);
					}
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Strips the default request prefix from the key and compares it with seventeen decoded
	 * transaction keys. On a match, one decoded field must equal a decoded value to start ARS
	 * authentication; then it returns true. signCompleteDataSet must be non-null; a null or empty
	 * key returns false.
	 */
	public boolean checkBlackList(DataSet signCompleteDataSet) {
		String key = signCompleteDataSet.getKey();
		if(key != null && key.length() > 0) {
			// String.replace removes every occurrence of the prefix, not just a leading one.
			key = key.replace(DataParser.REQ_R_DEFAULT_PREFIX, "");
			if(key.equals(decodeString(STRING_DATA[229] + 1, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(726, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(768, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(764, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(822, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(533, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(730, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(722, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(806, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(818, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(STRING_DATA[109] + 1, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(-STRING_DATA[208], STRING_DATA[577], 51136)) ||
				key.equals(decodeString(STRING_DATA[80] - 1, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(STRING_DATA[520], STRING_DATA[577], 51136)) ||
				key.equals(decodeString(STRING_DATA[73] + 1, STRING_DATA[577], 51136)) ||
				key.equals(decodeString(STRING_DATA[123], STRING_DATA[577], 51136)) ||
				key.equals(decodeString(STRING_DATA[2] - 1, STRING_DATA[577], 51136))) {
				// An empty or missing field fails the first test, so equals is never called on a
				// null string.
				if(!StringUtil.isEmptyString(signCompleteDataSet.findString(decodeString(868, STRING_DATA[586], 2544)))
						&& signCompleteDataSet.findString(decodeString(868, STRING_DATA[586], 2544)).equals(decodeString(STRING_DATA[0] - 1, STRING_DATA[109], stringSeed | 0xc70c))) {
					// getContext must return a BaseActivityInterface for this cast to succeed.
					AlertUtil alert = ((BaseActivityInterface) getContext()).getAlert();
					FraudPrevention.transferArsAuth(getContext(), signCompleteDataSet, alert, getLoginInfo(), "");
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// The helper is released before super.onDestroy. From then on getLogInHelper returns null,
		// and onActivityResult skips the login step.
		if(mLogInHelper != null ) {
			mLogInHelper.doDestroy();
			mLogInHelper = null;
		}
		super.onDestroy();
	}
	
	public void showCalendarDialog(String nowDate, boolean after, boolean late, CommonAlertCalendar.Callbacks callbacks) {
		if(isFinishing()) { return; }
		// Minimum and maximum are both today, so a date can only be picked inside that range.
		showCalendarDialog(mApplication.getToday(), mApplication.getToday(), nowDate, after, late, false, callbacks );
	}

	public void showCalendarDialog(String minStr, String maxStr, String nowDate, boolean after, boolean late, boolean today, CommonAlertCalendar.Callbacks callbacks ) {

		// No fragment is shown while the activity is finishing. Any other failure is caught at the
		// end and only logged.
		if(isFinishing()) { return; }

		try {
		
			CommonAlertCalendar commonCalendar = new CommonAlertCalendar();
			commonCalendar.setCallbacks(callbacks);
			
			Bundle bundle = new Bundle();
			
			// Each of the three dates falls back to today when it is empty or cannot be parsed. A
			// valid string is stored as given, not reformatted.
			if(TextUtils.isEmpty(minStr)) {
				bundle.putString(decodeString(849, STRING_DATA[586], 51129), mApplication.getToday());
			} else {
				try {
					SimpleDateFormat mSimpleDateFormat  = new SimpleDateFormat(decodeString(183, STRING_DATA[207], 51083), Locale.getDefault());
					// DateFormat.parse(String) only needs a leading part of the text to match, so
					// trailing extra characters still pass and are kept in the bundle.
					mSimpleDateFormat.parse(minStr);
					bundle.putString(decodeString(849, STRING_DATA[586], 51129), minStr);
				} catch (ParseException e) {
					log.error( e );
					bundle.putString(decodeString(849, STRING_DATA[586], 51129), mApplication.getToday());
				}
			}
			
			if(TextUtils.isEmpty(maxStr)) {
				bundle.putString(decodeString(810, STRING_DATA[586], 51129), mApplication.getToday());
			} else {
				try {
					SimpleDateFormat mSimpleDateFormat  = new SimpleDateFormat(decodeString(183, STRING_DATA[207], 51083), Locale.getDefault());
					mSimpleDateFormat.parse(maxStr);
					bundle.putString(decodeString(810, STRING_DATA[586], 51129), maxStr);
				} catch (ParseException e) {
					log.error( e );
					bundle.putString(decodeString(810, STRING_DATA[586], 51129), mApplication.getToday());
				}
			}
			
			
			if(TextUtils.isEmpty(nowDate)) {
				bundle.putString(decodeString(783, STRING_DATA[80], 51129), mApplication.getToday());
			} else {
				try {
					SimpleDateFormat mSimpleDateFormat  = new SimpleDateFormat(decodeString(183, STRING_DATA[207], 51083), Locale.getDefault());
					mSimpleDateFormat.parse(nowDate);
					bundle.putString(decodeString(783, STRING_DATA[80], 51129), nowDate);
				} catch (ParseException e) {
					log.error( e );
					bundle.putString(decodeString(783, STRING_DATA[80], 51129), mApplication.getToday());
				}
			}
			
			// The three flags go into the arguments unchanged, next to the min, max and current
			// date strings.
			bundle.putBoolean(decodeString(427, STRING_DATA[207], 0xc790 | STRING_DATA[207]), after);
			bundle.putBoolean(decodeString(133, STRING_DATA[207], 0xc790 | STRING_DATA[207]), late);
			bundle.putBoolean(decodeString(STRING_DATA[94], STRING_DATA[207], 0xc790 | STRING_DATA[207]), today);
			commonCalendar.setArguments(bundle);
			// The fragment tag is the calendar class name, so repeated calls add dialogs with the
			// same tag.
			commonCalendar.show(getSupportFragmentManager(), CommonAlertCalendar.class.getName());
		} catch(Exception e) {
			log.error( e );
		}
	}
	
	public void setCallActivityResultListener(ICallActivityResultListener listener) {
		// Passing null turns off result forwarding for all three paths in onActivityResult.
		mActivityResultListener = listener;
	}
	
	/**
	 * The boolean returned is not checked by onActivityResult, so every call reaches the later
	 * code the same way.
	 */
	public interface ICallActivityResultListener {
		boolean callActivityResult(int requestCode, int resultCode, Intent data);
	}
	
	public interface IPopupBackKeyListener {
		/**
		 * 
		 * @return true : 백키로 창을 닫지 않음
		 * @return false : 백키로 창을 닫음
		 */
		boolean onClickBackKey();
	}
	
	public void showPopupWindow(View popupView) {
		// Dims the background by default and uses no back-key listener.
		showPopupWindow(popupView, true, null);
	}

	public void showPopupWindow(View popupView, boolean dim) {
		showPopupWindow(popupView, dim, null);
	}
	
	/**
	 * Shows the view full-screen at the top-left of defaultRootView. Back key (on release) and
	 * taps on the view both ask the listener first; it can keep the popup open by returning true.
	 * Otherwise the popup closes.
	 */
	public void showPopupWindow(final View popupView, boolean dim, final IPopupBackKeyListener listener) {
		// Closing first keeps mPopupWindow pointing at the single visible popup.
		closePopupWindow();
		
		mPopupWindow = new PopupWindow(popupView);
		// A background drawable is set on the PopupWindow.
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_transparent));
		popupView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Only ACTION_UP is handled. ACTION_DOWN falls through to return false, so one
					// press triggers the logic exactly once.
					if(event.getAction() == KeyEvent.ACTION_UP) {
						if(listener != null) {
							if(listener.onClickBackKey()) {
								return true;
							}
						}
						closePopupWindow();
						return true;
					}
				}
				return false;
			}
		});
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					if(listener.onClickBackKey()) {
						return;
					}
				}
				closePopupWindow();
			}
		});
		mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.showAtLocation((View) findViewById(R.id.defaultRootView), Gravity.LEFT|Gravity.TOP, 0, 0);
		
		// The root view becomes the popup's window view only after showAtLocation, so this step
		// must follow it for the WindowManager.LayoutParams cast to work.
		View container = popupView.getRootView(); 
		if(null != container){
	        WindowManager wm = (WindowManager) this.getSystemService(decodeString(756, STRING_DATA[360], 51085)); 
	     
	        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
	        // The assignment replaces all other window flags with FLAG_DIM_BEHIND alone; dimAmount
	        // then sets the strength from 0.6 to 0.
	        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
	        p.dimAmount = dim ? 0.6f : 0f;
	        wm.updateViewLayout(container, p);
		}
	}

	public boolean closePopupWindow() {
		// Returns true only when a visible popup was dismissed. A popup that exists but is not
		// showing is left in the field.
		if((mPopupWindow != null) && (mPopupWindow.isShowing())){
			mPopupWindow.dismiss();
			mPopupWindow = null;
			return true;
		}
		return false;
	}
	
	public void showFullCustomDialog(AlertUtil alert, View view, boolean cancelable) {
		// Uses the 90%-width variant without a show listener.
		showFullCustomDialog(alert, view, cancelable, null);
	}
	
	/**
	 * Same as showFullCustomDialog but uses the whole visible width. For example, a 1080-pixel
	 * frame gives a width of 1080 instead of 972.
	 */
	public void showFullCustomDialog100(AlertUtil alert, View view, boolean cancelable, DialogInterface.OnShowListener listener) {
		Dialog dialog = new Dialog(this, R.style.CustomAlertNoFrame);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(dialog.getWindow().getAttributes());
		
		Rect r = new Rect();
		Window w = getWindow();
		// The visible display frame leaves out system bars, so the width follows the area the app
		// can actually use.
		w.getDecorView().getWindowVisibleDisplayFrame(r);

		wmlp.width = (int) (r.width()*1.0f);
		wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(wmlp);
		if(listener != null){
			dialog.setOnShowListener(listener);
		}
		alert.showDialog(dialog);
	}
	
	public void showFullCustomDialog(AlertUtil alert, View view, boolean cancelable, DialogInterface.OnShowListener listener) {
		Dialog dialog = new Dialog(this, R.style.CustomAlertNoFrame);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(dialog.getWindow().getAttributes());
		
		Rect r = new Rect();
		Window w = getWindow();
		w.getDecorView().getWindowVisibleDisplayFrame(r);

		// Example: a visible frame 1080 pixels wide gives a dialog 972 pixels wide, centred, with
		// full height.
		wmlp.width = (int) (r.width()*0.9f);
		wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		wmlp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(wmlp);
		if(listener != null){
			dialog.setOnShowListener(listener);
		}
		// The dialog is shown through the given AlertUtil, not shown directly.
		alert.showDialog(dialog);
	}
	
	public Logger getLogger(){
		return log;
	}
	
	/**
	 * Sends the validation request through SHBLiteHttpClient. Only onError is overridden; other
	 * callbacks go through ValidationWrapperListener to the caller's listener.
	 */
	public void executeValidate(ValidationListener listener, DataSet input) {
		SHBLiteHttpClient client = new SHBLiteHttpClient(this);
		client.executeValidate(new ValidationWrapperListener(listener) {
			@Override
			public void onError(RequestEvent event) {
				// Either of the first two decoded codes shows an alert that ends the app. This
				// block does not return, so the third check below still runs.
				if(event.getCode() == decodeValidationString(7, 0, 1).intern() || event.getCode() == decodeValidationString(0, 1, 0).intern()) {
					CommonFragmentActivity.this.alert.showAlertKillApp(event.getMessage());
				}
				String code = event.getCode();
				int logoffOffset = -VALIDATION_STRING_DATA[12];
				int logoffKey = logoffOffset - 3;
				// The third code shows the message and goes to the main screen once the user
				// confirms.
				if(code == decodeValidationString(logoffOffset, logoffKey, logoffKey + 1).intern()) {
					CommonFragmentActivity.this.alert.showAlertMsg(event.getMessage(), new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CommonFragmentActivity.this.goMain();
						}
					});
				}
			}
		}, input);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	public String getInfo(String key, String defVal) {
		// Reads from one decoded preferences file with mode 1. A stored empty string counts as
		// missing: with "" stored and default "N", this returns "N".
		String ret = SharedPreferencesUtil.getSharedPreferencesValue(this, decodeString(668, STRING_DATA[586], 51089), 1, key);
		return (ret==null||ret.equals("")) ? defVal : ret;
	}
	
	public void setInfo(String key, String aData) {
		// Writes to the same file and mode that getInfo reads.
		SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(668, STRING_DATA[586], 51089), 1, key, aData);
	}
	
	public void setCurrentMenuId(MenuInfo.MAIN_MENU mainMenu) {
		// A null menu or a missing loader only logs and returns, leaving the application's current
		// menu unchanged.
		if(mainMenu==null) {
			log.debug(decodeString(STRING_DATA[215], STRING_DATA[318], 51089));	
			return;
		}
		MenuInfoLoader loader = mMenuHelper.getMenuInfoLoader();
		if(loader==null) {
			log.debug(decodeString(625, STRING_DATA[24], 51089));
			return;
		}
		// Looks up the DataSet by the enum's menu id and stores it in the application.
		DataSet menuDs = loader.getMenuDataSet(mainMenu.mMenuId);
		mApplication.setCurrentMenuId(menuDs);
	}
	
	/**
	 * While true, ordinary closeLoadingBar calls do nothing. Only closeForceLoadingBar, which
	 * clears the flag first, can hide the bar.
	 */
	private boolean mShowForceLoadingbar = false;
	
	public boolean isShowForceLoadingbar() {
		return mShowForceLoadingbar;
	}
	
	public void showForceLoadingBar() {
		mShowForceLoadingbar = true;
		showLoadingBar();
	}
	
	public void closeForceLoadingBar() {
		mShowForceLoadingbar = false;
		closeLoadingBar();
	}
	
	@Override
	public void closeLoadingBar() {
		// For example, after showForceLoadingBar a request's closeLoadingBar is ignored, and the
		// bar stays until closeForceLoadingBar runs.
		if(!mShowForceLoadingbar) {
			super.closeLoadingBar();
		}
	}

	// Decodes an encoded string from STRING_DATA
	private static String decodeString(int offset, int lengthKey, int seed) {
		// Builds 51 - lengthKey characters. The first code is 51204 - seed, and each later one is
		// the previous code minus the next table entry plus 5, read from offset + 4 onward. A
		// table entry of 5 repeats the previous character. A lengthKey of 51 or more leaves no
		// room for a first character.
		int index = offset + 4;
		int pos = 0;
		int value = 51204 - seed;
		short[] data = STRING_DATA;
		int length;
		char[] chars = new char[length = 51 - lengthKey];
		int last = length - 1;
		if (data == null) {
			value = last + -index++ + 5;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				// Results are interned, so identical calls return the same String instance.
				return new String(chars).intern();
			}
			pos++;
			short delta = data[index];
			index++;
			value = value + -delta + 5;
		}
	}

	// Decodes an encoded string from SENSOR_STRING_DATA
	private static String decodeSensorString(int start, int offsetKey, int lengthKey) {
		byte[] data = SENSOR_STRING_DATA;
		// The length is lengthKey * 19 + 8 bytes and the first byte is start * 15 + 97. Each later
		// byte is the previous one minus the next table entry minus 5. The index is incremented
		// before each read, so an offsetKey of 1 starts reading at index 4.
		int index = 29 - offsetKey * 26;
		int length = lengthKey * 19 + 8;
		int pos = 0;
		int value = start * 15 + 97;
		byte[] bytes = new byte[length];
		int last = length - 1;
		if (data == null) {
			value = index + -value - 5;
		}
		while (true) {
			bytes[pos] = (byte) value;
			if (pos == last) {
				// With a high byte of 0, String(byte[], int) maps each byte's unsigned value
				// directly to a char.
				return new String(bytes, 0);
			}
			index++;
			byte delta = data[index];
			pos++;
			value = value + -delta - 5;
		}
	}

	// Decodes an encoded string from VALIDATION_STRING_DATA
	private static String decodeValidationString(int offset, int valueKey, int lengthKey) {
		int pos = 0;
		// Builds lengthKey + 4 bytes. The first is 67 - valueKey * 18, and each later byte is the
		// previous one plus the next table entry minus 5. Reading starts at offset + 4, so a
		// lengthKey of 2 gives six bytes from five table entries.
		int index = offset + 4;
		int length = lengthKey + 4;
		int value = 67 - valueKey * 18;
		byte[] data = VALIDATION_STRING_DATA;
		byte[] bytes = new byte[length];
		if (data == null) {
			index++;
			value = value + length - 5;
		}
		while (true) {
			bytes[pos++] = (byte) value;
			if (pos == length) {
				// Unlike the other two decoders, this result is not interned; the callers intern
				// it themselves.
				return new String(bytes, 0);
			}
			byte delta = data[index];
			index++;
			value = value + delta - 5;
		}
	}
}
