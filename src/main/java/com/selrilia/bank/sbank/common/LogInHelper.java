/*
 * Tracks and requests the user's login state. It reads the login-info DataSet held by the
 * application object and compares its stored login type with a requested Login.LOGIN_TYPE. When
 * that type is not met, it starts LoginActivity for a result. doLogIn keeps the caller's listener
 * and requested type in fields, so the hosting screen must pass its onActivityResult to
 * doLogInHandingOnActivityResult for onLogin or onCancel to be called. Logout, the secure-card
 * challenge values and the exit/logout banner popup are handed to the application object or the
 * hosting activity. Keys for DataSet lookups and intent extras come from the private decodeString.
 */
package com.selrilia.bank.sbank.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.login.LoginActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.BaseFragmentActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Random;

/**
 * 로그인 관련 유틸
 * 
 *
 */
public class LogInHelper {
	/** 로그인 요청 */
	public static final int REQUEST_LOGIN = 0x3e3a;
	
	/**
	 * Most methods cast getApplicationContext() of this context to BaseApplication or
	 * SWFApplicationInterface, so the application class must implement those types or a
	 * ClassCastException is thrown. The runtime type of the context decides how the login screen
	 * is started and how logout runs.
	 */
	private Context mContext = null;
	private Logger log = null;

	/**
	 * reqLogIn calls onLogin synchronously when the login is already satisfied. Otherwise
	 * doLogInHandingOnActivityResult calls one of the two methods once the login screen returns.
	 * The alert for an unknown login type calls onCancel when it is confirmed.
	 */
	public interface ILoginListener {
		/** 로그인 성공하면 호출 */
		void onLogin();
		/** 로그인 실패 혹은 Back키로 취소한 경우에 호출됨. */
		void onCancel();
	}
	/**
	 * doLogout registers this listener on the application object through addLogoutListener before
	 * it starts the logout.
	 */
	public interface ILogoutListener {
		/** 로그아웃 성공 결과 받기*/
		void onLogout();
		/** 로그아웃 취소 */
		void onCancel();
	}
	/**
	 * 생성자
	 * @param context		컨텍스트
	 * @param logger		로거
	 */
	public LogInHelper(Context context, Logger logger) {
		this.mContext = context;
		this.log = logger;
	}

	/**
	 * May return null. isLogInByType and getLogInType treat null as not logged in, which means
	 * type NONE.
	 */
	public DataSet getLogInInfo() {
		SWFApplicationInterface app = (SWFApplicationInterface)mContext.getApplicationContext();
		return app.getLoginInfo();
	}
	
	public DataSet getD0011Info() {
		BaseApplication app = (BaseApplication)mContext.getApplicationContext();
		return app.get0011DataSet();
	}
	
	/**
	 * Character table read by decodeString. After the first character, each character is the
	 * previous one minus the table entry plus 1582, read from index start+5 onward.
	 */
	private static final short[] encodedShorts = new short[]{11, 2, 1, -74, 1595, 1570, 1619, 1547, 1590, 1612, 1545, 1660, 1531, 1549, 1584, 1591, 1577, 1589, 1600, 1551, 1593, 1579, 1644, 1523, 1572, 1628, 1542, 1579, 1578, 1577, 1620, 1549, 1584, 1591, 1577, 1589, 1645, 1513, 1611, 1551, 1585, 1585, 1588, 1560, 1617, 1571, 1571, 1573, 1598, 1642, 1563, 1570, 1663, 1538, 1547, 1590, 1612, 1545, 1608, 1545, 1591, 1593, 1625, 1588, 1562, 1576, 1601, 1579, 1590, 1580, 1577, 1565, 1593, 1577, 1591, 1593, 1570, 1584, 1564, 1594, 1596, 1584, 1554, 1610, 1577, 1589, 1571, 1609, 1570, 1584, 1564, 1594, 1596, 1584, 1554, 1610, 1577, 1589, 1571, 1608, 1595, 1570, 1619, 1547, 1590, 1612, 1545, 1660, 1494, 1593, 1583, 1613, 1558, 1573, 1575, 1631, 1553, 1563, 1601, 1596, 1564, 1567, 1666, 1553, 1582, 1611, 1504, 1575, 1591, 1582, 1571, 1617, 1547, 1590, 1612, 1545, 1634, 1608, 1514, 1571, 1617, 1547, 1590, 1612, 1545, 1620, 1557, 1569, 1592, 1577, 1577, 1589, 1606, 1551, 1627, 1548, 1565, 1593, 1569, 1595, 1571, 1577, 1621, 1563, 1568, 1580, 1591, 1574, 1640, 1514, 1571, 1617, 1547, 1590, 1612, 1545, 1634, 1608, 1579, 1590, 1580, 1577, 4242, -4946, -794, 3945, 1548, 1531, 1583, 1666, 1532, 1563, 1568, 1580, 1591, 1574, 1666, 1538, 1547, 1590, 1612, 1545, 1660, 1530, 1545, 1591, 1593, 1651, 1556, -550, -766, 8134, -3774, 2206, 4350, -4994, -9164, -550, -766, 8134, -3774, 2206, 4350, -4994, -9163, 10409, -7217, 10482, -18270, 19954, 4242, -4946, -12922, 15929, 510, 2815, -12926, 16520, 2367, 5659, 1554, -18204, 1596, 16521, 6275, -3542, -1302, 11494, -19954, 12554, 5342, -2215, 10447, 1554, -18204, 1589, 1573, 1589, 1569, 1594, 1595, 1570, 1611, 1545, 1591, 1593, 1651, 1553, 1582, 1611, 1504, 1575, 1591, 1582, 1658, 1504, 1591, 1582, 1583, 1650, 1497, 1587, 1594, 1585, 1563, 1597, 1650, 1583, 1500, 1595, 1570, 1619, 1547, 1590, 1612, 1545, 1660, 1553, 1611, 1570, 1584, 1564, 1610, 1576, 1585, 1557, 1599, 1581};
	/**
	 * Static and non-final, and mixed into the arguments of most decodeString calls. Changing it
	 * changes the entries and lengths every such key is built from.
	 */
	private static int decodeKey = 40;

	/** 로그인 정보에 로그인 유형을 넣는다 (isLogInByType, getLogInType 이 읽는 항목). */
	public static void setLogInType(DataSet loginInfo, String loginType) {
		// This argument triple must stay identical to the one in isLogInByType and getLogInType,
		// because all three must derive the same key.
		loginInfo.setData(decodeString(0xb1, decodeKey + 2, 0xB814 | decodeKey), loginType);
	}

	/** doLogIn 이 로그인 화면에 넘긴 로그인 유형. 없으면 null. */
	public static String getReqLogInType(Intent intent) {
		// The extra key is built from the same arguments that doLogIn uses when it puts the
		// requested type's enum name into the intent.
		return intent == null ? null : intent.getStringExtra(decodeString(decodeKey | 0x12, 0x21, 43));
	}

	/**
	 * With no login info, only a request for NONE counts as satisfied. Otherwise
	 * Login.LOGIN_TYPE.checkLoginStatus compares the requested type with the stored type string.
	 */
	public boolean isLogInByType(Login.LOGIN_TYPE type) {
		DataSet loginInfo = getLogInInfo();
		if(loginInfo == null) return (type == Login.LOGIN_TYPE.NONE);
		return Login.LOGIN_TYPE.checkLoginStatus(type, 
				loginInfo.findString(decodeString(0xb1, decodeKey + 2, 0xB814 | decodeKey)));
	}

	/**
	 * Tests LOGIN_TYPE.ID, exactly as isIDLogIn does.
	 */
	public boolean isLogIn() {
		return isLogInByType(Login.LOGIN_TYPE.ID);
	}

	public boolean isPINLogIn() {
		return isLogInByType(Login.LOGIN_TYPE.PIN);
	}

	public boolean isIDLogIn() {
		return isLogInByType(Login.LOGIN_TYPE.ID);
	}

	public boolean isCertLogIn() {
		return isLogInByType(Login.LOGIN_TYPE.CERT);
	}

	public boolean isUSIMCertLogIn() {
		return isLogInByType(Login.LOGIN_TYPE.USIMCERT);
	}

	public boolean isUBKeyLogIn() {
		return isLogInByType(Login.LOGIN_TYPE.UBKEY);
	}

	/**
	 * Falls back to NONE when there is no login info. Otherwise getLogInTypeInSafe converts the
	 * stored string.
	 */
	public Login.LOGIN_TYPE getLogInType() {
		Login.LOGIN_TYPE logInType = Login.LOGIN_TYPE.NONE;
		DataSet loginInfo = getLogInInfo();
		if(loginInfo == null) return logInType;
		logInType = Login.LOGIN_TYPE.getLogInTypeInSafe(loginInfo.getString(decodeString(0xb1, decodeKey + 2, 0xB814 | decodeKey)));
		return logInType;
	}

	/**
	 * 로그인 인증!
	 * @param loginType	 로그인 타입
	 * @param listener 로그인 성공시 처리를 받아야 할 Listener, 클라스
	 */
	public void reqLogIn(Login.LOGIN_TYPE loginType, ILoginListener listener) {
		// When the current login already satisfies loginType, the listener gets onLogin right away
		// and no screen opens. A null listener is allowed here.
		if(Login.LOGIN_TYPE.checkLoginStatus(loginType, getLogInType())) {
			if(listener != null) listener.onLogin();
		} else {
			doLogIn(loginType, listener);
		}
	}

	/**
	 * 로그인 인증!
	 * @param loginInfo 로그인 타입 정보를 담은 DataSet (null이 되면 액션 안함!)
	 * @param listener 로그인 성공시 처리..
	 */
	public void reqLogIn(DataSet loginInfo, ILoginListener listener) {
		// A null DataSet is only logged. No listener callback is made, so the caller gets no
		// onLogin or onCancel.
		if(loginInfo == null) {
			log.debug(decodeString(0x5f, 0x10, 0x52));
			return;
		}

		// The type name is read under a different key than the one setLogInType writes. If it is
		// empty, the request is only logged and returns without a callback.
		String loginType = loginInfo.findString(decodeString(decodeKey | 0x85, decodeKey + 2, 0x4C));
		if(StringUtil.isEmptyString(loginType)) {
			int start = -encodedShorts[2];
			int lengthOffset = start + 1;
			log.debug(decodeString(start, lengthOffset, lengthOffset | 0x52));
			return;
		}

		// findLoginType gives null for a name it does not know. In that case an alert is shown,
		// and its confirm button sends onCancel to the listener.
		Login.LOGIN_TYPE type = Login.LOGIN_TYPE.findLoginType(loginType);
		if(type == null) {
			int start = decodeKey | 0xd7;
			log.debug(decodeString(start, start & 7, 0x52) + loginType);
			log.debug(decodeString(0xdc, 0x10, 16051 + 38561));
			showAlert(decodeString(0xdc, 0x10, 16051 + 38561), listener);
			return;
		}
		
		if(Login.LOGIN_TYPE.checkLoginStatus(type, getLogInType())) {
			if(listener != null ) listener.onLogin();
		} else {
			doLogIn(type, listener);
		}
	}
	/**
	 * Starts the login screen without the CLEAR_TOP or SINGLE_TOP flags.
	 */
	public void doLogIn(final Login.LOGIN_TYPE loginType, final ILoginListener listener) {
		doLogIn(loginType, listener, false);
	}
	/**
	 * Only one login request is pending at a time. A second doLogIn before the result replaces
	 * these values, and the first listener then never receives a callback.
	 */
	private ILoginListener mLogInListener = null;
	private Login.LOGIN_TYPE mReqType = null;
	/**
	 * 해당 로그인을 수행한다.
	 * @param loginType 로그인타입
	 * @param listener 성공시 콜백 처리	
	 * @param isClearTop CLEAR_TOP | SINGLE_TOP 플래그로 로그인 화면을 띄울지 여부
	 */
	public void doLogIn(final Login.LOGIN_TYPE loginType, final ILoginListener listener, boolean isClearTop) {
		// These are stored before the screen starts, so the result handler can check the returned
		// login against the requested type.
		mLogInListener = listener;
		mReqType = loginType;
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.putExtra(decodeString(decodeKey | 0x12, 0x21, 43), loginType.name());
		if(isClearTop)
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		log.debug(decodeString(0xa4, decodeKey + -3, encodedShorts[2] - 1) + mContext);
		// When the context is not an activity, nothing is started. The stored listener then waits
		// without a callback.
		if(mContext instanceof Activity) {
			((Activity)mContext).startActivityForResult(intent, REQUEST_LOGIN);
		} else if(mContext instanceof FragmentActivity) {
			((FragmentActivity)mContext).startActivityForResult(intent, REQUEST_LOGIN);
		}
		
	}

	/**
	 * 로그인 요청 후 onActivityResult에서 호출하여 Login결과를 셋팅한다.
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public boolean doLogInHandingOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Login Result
		if(requestCode == REQUEST_LOGIN) {
			log.debug(decodeString(decodeKey | 0x55, 7, 68) + resultCode);
			// A result of RESULT_OK alone does not mean success. The login must also satisfy
			// mReqType.
			if(resultCode == Activity.RESULT_OK) {
				// 로그인 성공!!
				if(mLogInListener != null) {
					// For a MenuHelper login listener, the hosting CommonFragmentActivity is
					// notified first, before the type check.
					if(mContext instanceof CommonFragmentActivity && mLogInListener instanceof MenuHelper.MenuHelperLoginListener) {
						((CommonFragmentActivity)mContext).onLoginFromMenuHelper();
					}
					// Example: the login screen returns RESULT_OK, but the new login does not
					// satisfy mReqType. The requested and current type names are logged as an
					// error, and the listener gets onCancel.
					if(isLogInByType(mReqType)) {
						// 화면 처리
						mLogInListener.onLogin();
					} else {
						int start = decodeKey + 5;
						log.error(decodeString(start, start & 0xf3, 50) + mReqType.name() + decodeString(0xb5, 0x17, encodedShorts[2] - 1) + getLogInType().name());
						// 로그인 유형 다름으로 인한 취소 처리!!
						mLogInListener.onCancel();
					}
				}
			} else {
				// Any result code other than RESULT_OK, including a back-key cancel, ends in
				// onCancel. mLogInListener is not cleared after this callback.
				if (mLogInListener != null) {
					// 로그인 실패!!
					// 취소 처리 필요!!
					mLogInListener.onCancel();
				}
			}
			// Returns true for REQUEST_LOGIN whatever the result, telling the caller the result
			// was consumed. Any other request code returns false.
			return true;
		}
		
		return false;
	}
	
	public void doLogout(ILogoutListener listener) {
		
		// For a CommonFragmentActivity, the listener is registered first. logout only runs when
		// the activity also implements DataServiceListener. For any other context this method does
		// nothing.
		if(mContext instanceof CommonFragmentActivity) {
			addLogoutListener(listener);
			CommonFragmentActivity act = ((CommonFragmentActivity)mContext);
			if(mContext instanceof DataServiceListener) {
				act.logout(false, true, false, (DataServiceListener)mContext);
			}
		}
	}

	/**
	 * Unregister with removeLogoutListener on the same application object.
	 */
	public void addLogoutListener(ILogoutListener listener) {
		BaseApplication app = (BaseApplication)mContext.getApplicationContext();
		app.addLogoutListener(listener);
	}
	public void removeLogoutListener(ILogoutListener listener) {
		BaseApplication app = (BaseApplication)mContext.getApplicationContext();
		app.removeLogoutListener(listener);
	}
	
	/**
	 * Returns the value that setSecureCardInfo last stored.
	 */
	public String getMChal1() {
		BaseApplication app = (BaseApplication)mContext.getApplicationContext();
		return app.getmChal1();
	}

	public String getMChal2() {
		BaseApplication app = (BaseApplication)mContext.getApplicationContext();
		return app.getmChal2();
	}

	public String getMChal1Length() {
		BaseApplication app = (BaseApplication)mContext.getApplicationContext();
		return app.getmChal1Length();
	}

	public String getMChal2Length() {
		BaseApplication app = (BaseApplication)mContext.getApplicationContext();
		return app.getmChal2Length();
	}

	/**
	 * The whole response is always handed to the application first, even when it is null. The
	 * challenge fields are then updated from one of two response formats.
	 */
	public void setSecureCardInfo(DataSet secureResDS) {
		String mChal1 = "";
		String mChal2 = "";
		String mChal1Length = "";
		String mChal2Length = "";
		BaseApplication app = (BaseApplication)mContext.getApplicationContext();
		app.setSecureCardInfo(secureResDS);

		// First format: both challenges plus their lengths. Each length is read as an attribute of
		// the challenge item under one shared attribute key.
		if(secureResDS != null && 
				!StringUtil.isEmptyString(secureResDS.getString(decodeString(71, 34, 35)))) {
			
			mChal1 = secureResDS.getString(decodeString(71, 34, 35)); 
			mChal2 = secureResDS.getString(decodeString(83, 34, 35));
			mChal1Length = secureResDS.getAttribute(decodeString(71, 34, 35), decodeString(decodeKey | 0xd2, decodeKey + 1, 76));
			mChal2Length = secureResDS.getAttribute(decodeString(83, 34, 35), decodeString(decodeKey | 0xd2, decodeKey + 1, 76));
			
			app.setmChal1(mChal1);
			app.setmChal2(mChal2);
			app.setmChal1Length(mChal1Length);
			app.setmChal2Length(mChal2Length);
			return;
		} else if(secureResDS != null && 
				!StringUtil.isEmptyString(secureResDS.getString(decodeString(0xd4, decodeKey + -2, 48340)))) {
			
			mChal1 = secureResDS.getString(decodeString(0xd4, decodeKey + -2, 48340)); 
			mChal2 = secureResDS.getString(decodeString(0xcc, decodeKey + -2, 48340));
	
			app.setmChal1(mChal1);
			app.setmChal2(mChal2);
		}

	}


	private AlertUtil mAlert = null;
	/**
	 * mAlert is created lazily and shared with showAlert, so closeAlert dismisses whichever of the
	 * two is showing.
	 */
	public void showLogoutPopup(final boolean isAppClose, final ILogoutListener listener) {
		if(mAlert == null) mAlert = new AlertUtil(mContext);
		Drawable d = null;
		DataSet bannerDS = null;
		// One random index chooses both the banner DataSet and its drawable, so exitTickerList and
		// m종료배너Draw must be parallel. If the drawable at that index is null, the popup shows
		// without a banner.
		if(MainActivity.exitTickerList != null && MainActivity.exitTickerList.size() > 0 && MainActivity.m종료배너Draw != null) {
			int index = new Random().nextInt(MainActivity.exitTickerList.size());
			d = MainActivity.m종료배너Draw[index];
			if(d != null)
				bannerDS = MainActivity.exitTickerList.get(index);
		}
		
		// The message is app_exit when isAppClose is true and login_로그아웃 otherwise.
		String mMessage = mContext.getString(isAppClose ? R.string.app_exit : R.string.login_로그아웃);
		mAlert.showBannerPopup(mMessage, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// When confirmed, either the app exits or a logout runs. A CommonFragmentActivity
				// uses doLogout so the listener is registered. The base activity types call
				// logout(true) directly.
				if(isAppClose) {
					if(mContext instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) mContext).exitApp();
					}
					if(mContext instanceof BaseActivity) {
						((BaseActivity) mContext).exitApp();
					}
				} else {
					if(mContext instanceof CommonInterface) {
						Context context = mContext;
					}
					if(mContext instanceof CommonFragmentActivity) {
						doLogout(listener);
					} else {
						if(mContext instanceof BaseFragmentActivity) {
							((BaseFragmentActivity) mContext).logout(true);
						}
						if(mContext instanceof BaseActivity) {
							((BaseActivity) mContext).logout(true);
						}
					}
				}
			}
		}, new SBCustomDialog.Builder.OnBannerClickListener() {
			@Override
			public void onBannerClick(DataSet ds) {
				Activity act = (Activity) mContext;
				SWFApplicationInterface app = ((SWFApplicationInterface)act.getApplication());
				int keyIndex = -encodedBytes[7];
				ds.findString(decodeString(keyIndex, keyIndex, encodedBytes[18]).intern());
				String activityName = act.getClass().getName();
				String mainActivity = app.getMainClassName();
				
				if(mainActivity == null) {
					mainActivity = app.getBaseActivityClassName();
				}
				if(activityName.equals(mainActivity)) {
					((MainActivity)act).goBanner(ds);
				} else {
					// Otherwise the main activity is brought to the front with CLEAR_TOP and
					// SINGLE_TOP, carrying a boolean flag extra and the banner DataSet. If the
					// class cannot be found, the error is logged and nothing starts.
					try {
						Intent intent = new Intent(mContext, Class.forName(mainActivity));
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						byte flagSeed = encodedBytes[18];
						int flagOffset = flagSeed | 8;
						intent.putExtra(decodeString(flagSeed, flagOffset, flagOffset | 0x25).intern(), true);
						byte dataStart = encodedBytes[4];
						byte dataOffset = encodedBytes[18];
						intent.putExtra(decodeString(dataStart, dataOffset, dataOffset | 0x2c).intern(), ds);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						mContext.startActivity(intent);
					} catch (ClassNotFoundException e) {
						log.error(e);
					}
				} 
			}
			private final byte[] encodedBytes = new byte[]{118, 32, 6, 111, 3, 17, 4, -5, 17, -9, 16, -4, 15, 4, 23, -24, 13, -3, 0, 21};
			private int bannerDecodeKey = 75;
			// Builds 9 - start bytes. The first byte is 110 - seed, and each later byte adds
			// encodedBytes[offset+3+k] - 4. The bytes become characters through String(byte[], int
			// hibyte) with hibyte 0.
			private String decodeString(int start, int offset, int seed) {
				int index = offset + 4;
				byte[] table = encodedBytes;
				int value = 110 - seed;
				int length = 9 - start;
				int pos = 0;
				byte[] result = new byte[length];
				int last = length - 1;
				if (table == null) {
					value = value + index++ - 4;
				}
				while (true) {
					result[pos] = (byte) value;
					if (pos == last) {
						return new String(result, 0);
					}
					pos++;
					byte delta = table[index];
					index++;
					value = value + delta - 4;
				}
			}

		}, d, bannerDS);
	}
	
	/** 
	 * 고객번호 구하기
	 * @return 고객번호
	 */
	public String getCustomerNumber() {
		// An empty customer number becomes "". Example: a 9-character number gets the fixed prefix
		// added, while a 10-character number is returned unchanged.
		String customerNo = getLogInInfo().findString(decodeString(0x126, decodeKey + -3, -5 + decodeKey));
		if(StringUtil.isEmptyString(customerNo)) {
			customerNo = "";
		} else {
			if(customerNo.length() == 9) {
				// 9자리 고객번호는 앞에 접두 문자열을 붙여 자리수를 맞춤
				customerNo = (decodeString(0x47, decodeKey | 6, 16)) + customerNo;
			}
		}
		return customerNo;
	}
	
	/**
	 * Confirming the alert counts as a cancelled login. The false argument passed to
	 * showCustomAlert is not explained by the code shown.
	 */
	private void showAlert(String msg, final ILoginListener listener) {
		if(mAlert == null) mAlert = new AlertUtil(mContext);
		mAlert.showCustomAlert(msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(listener != null)
					listener.onCancel();
			}
		}, false);
	}
	
	/**
	 * Dropping the reference makes the next popup or alert build a new AlertUtil.
	 */
	public void closeAlert() {
		if(mAlert != null) {
			mAlert.cancel();
			mAlert = null;
		}
	}
	
	/**
	 * Clears the pending listener, so a login result that arrives late does not call back into a
	 * destroyed screen. mReqType is kept.
	 */
	public void doDestroy() {
		mLogInListener = null;
		closeAlert();
	}
	
	/** 인코딩된 문자열 테이블에서 문자열을 복원한다. */
	private static String decodeString(int start, int lengthOffset, int seed) {
		// Example: lengthOffset 0x21 gives 47 - 33 = 14 characters. The first character is seed +
		// 32, and each later one reads table[start+4+k].
		int length = 47 - lengthOffset;
		short[] table = encodedShorts;
		int value = seed + 32;
		int index = start + 4;
		int pos = 0;
		char[] chars = new char[length];
		if (table == null) {
			value = index + -value + 1582;
		}
		while (true) {
			int current = pos;
			pos++;
			chars[current] = (char) value;
			index++;
			if (pos == length) {
				// Interning makes every call with the same arguments return the same String
				// instance.
				return new String(chars).intern();
			}
			value = value + -table[index] + 1582;
		}
	}

}
