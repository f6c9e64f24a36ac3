package com.selrilia.bank.sbank.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.selrilia.bank.sbank.activity.hybrid.HybridCommonActivity;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.activity.main.MainBankFragment;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 메뉴 이동 헬퍼.<br/>
 * 메뉴 데이터셋({@link MenuInfoLoader})의 항목은 메뉴 ID 를 키로 가지며, 다음 값(속성 또는 하위 항목)으로 이동할 곳을 정한다.
 * <ul>
 * <li>{@link #KEY_CLASS} : 네이티브 화면(Activity) 클래스 이름. 메뉴 파일을 읽을 때(SHBFileUtil.getMenuInfo) 이 값이 없는
 * 항목은 버려지므로 하이브리드 화면도 값을 가진다 (클래스가 아니면 {@link #KEY_URL} 로 연다).</li>
 * <li>{@link #KEY_URL} : 하이브리드 화면의 컨텐츠 경로 또는 웹 주소</li>
 * <li>{@link #KEY_LOGIN} : 필요한 로그인 유형 (Login.LOGIN_TYPE 이름 또는 정책 값, 없으면 로그인 불필요)</li>
 * </ul>
 */
public class MenuHelper {
	public static final String KEY_CLASS = "android";
	public static final String KEY_URL = "url";
	public static final String KEY_LOGIN = "login";

	/** 링크 구분 : 메뉴 ID */
	public static final int LINK_MENU = 1;
	/** 링크 구분 : 상품 (분류, 상품) */
	public static final int LINK_PRODUCT = 2;
	/** 링크 구분 : 외부 브라우저 */
	public static final int LINK_BROWSER = 3;
	/** 링크 구분 : 외부 앱 (패키지 이름) */
	public static final int LINK_APP = 4;
	/** 링크 구분 : 앱 안의 웹 화면 */
	public static final int LINK_WEB = 5;

	/**
	 * 상품 링크의 분류와 상품: MainBankFragment 의 이벤트 목록이 읽는 이름 decode(-ENCODED[317], ENCODED[39], 49313),
	 * decode(1019, ENCODED[39], 49313) 에 그 표의 값(ENCODED[317] = -14, ENCODED[39] = 77)을 넣은 것.
	 */
	private static final String KEY_CATEGORY = MainBankFragment.decode(14, 77, 49313);
	private static final String KEY_ITEM = MainBankFragment.decode(1019, 77, 49313);

	/** 배너, 공지, 이벤트 등의 링크 정보 */
	public static class LinkStatus {
		public String title = "";
		public int type = 0;
		public String link = "";
		public String item = "";
		public String category = "";
		public DataSet additional = new DataSet();

		public LinkStatus() {
		}

		/** 배너, 공지, 이벤트 항목에서 읽는다: 제목, 구분, 링크는 MainActivity.goBanner 가 읽는 이름으로, 상품과 분류는 위의 이름으로. */
		public LinkStatus(DataSet ds) {
			if (ds == null) return;
			title = ds.findString(MainActivity.decodeString(MainActivity.encodedStrings[67], MainActivity.encodedStrings[67] | 0x3b9, MainActivity.encodedStrings[81]), "");
			type = ds.findInt(MainActivity.decodeString(6447, 995, MainActivity.encodedStrings[81]), 0);
			link = ds.findString(MainActivity.decodeString(MainActivity.encodedStrings[67], MainActivity.encodedStrings[67] | 0x27b, MainActivity.encodedStrings[94]), "");
			item = ds.findString(KEY_ITEM, "");
			category = ds.findString(KEY_CATEGORY, "");
		}
	}

	/** 메뉴 이동 중 요청한 로그인의 결과. LogInHelper 가 onLoginFromMenuHelper 를 먼저 호출한다. */
	public interface MenuHelperLoginListener extends LogInHelper.ILoginListener {
	}

	public interface OnLoginPopupListener {
		void onLoginPopupYes();
		void onLoginPopupCancel();
	}

	public interface OnTotalMenuListener {
		void onCloseTotalMenu();
	}

	/** 하이브리드 화면에서 요청한 메뉴 이동의 결과를 받는다. */
	public interface IMenuHelperHibrid {
		void hybridSuccessCallback(DataSet outputMenuTask, DataSet inputRequest);
	}

	private Context mContext;
	private Logger log;
	private LogInHelper mLogInHelper;
	private AlertUtil mAlert;

	private IMenuHelperHibrid mHybrid = null;
	private boolean mDirectLoginPopupEnable = true;
	private boolean mOpenPopupCloseEnable = false;
	private OnTotalMenuListener mOnTotalMenuListener = null;

	public MenuHelper(Context context, Logger logger, LogInHelper logInHelper) {
		mContext = context;
		log = logger;
		mLogInHelper = logInHelper;
	}

	private BaseApplication getApplication() {
		return (BaseApplication) mContext.getApplicationContext();
	}

	public MenuInfoLoader getMenuInfoLoader() {
		return getApplication().getMenuInfoLoader();
	}

	public void reloadMenuInfoLoader() {
		getApplication().loadMenuInfoLoader();
	}

	public void setIMenuHelperHibrid(IMenuHelperHibrid hybrid) {
		mHybrid = hybrid;
	}

	public void setDirectLoginPopupEnable(boolean enable) {
		mDirectLoginPopupEnable = enable;
	}

	public void setOpenPopupCloseEnable(boolean enable) {
		mOpenPopupCloseEnable = enable;
	}

	public void setOnTotalMenuCloseListener(OnTotalMenuListener listener) {
		mOnTotalMenuListener = listener;
	}

	private AlertUtil getAlert() {
		if (mContext instanceof BaseActivityInterface) return ((BaseActivityInterface) mContext).getAlert();
		if (mAlert == null) mAlert = new AlertUtil(mContext);
		return mAlert;
	}

	//////////////////////////////////////////////////////////////////
	/* 메뉴 이동 */
	//////////////////////////////////////////////////////////////////

	private DataSet findMenu(String menuId) {
		MenuInfoLoader loader = getMenuInfoLoader();
		if (loader == null || loader.getAllMenuDataSet() == null || StringUtil.isEmptyString(menuId)) return null;
		return loader.getMenuDataSet(menuId);
	}

	public void goMenu(MenuInfo.MAIN_MENU menu) {
		goMenu(menu, null, false);
	}

	public void goMenu(MenuInfo.MAIN_MENU menu, boolean isClearTop) {
		goMenu(menu, null, isClearTop);
	}

	public void goMenu(MenuInfo.MAIN_MENU menu, DataSet param) {
		goMenu(menu, param, false);
	}

	/**
	 * @param isClearTop true 이면 같은 화면이 스택에 있을 때 그 위의 화면을 닫고 그 화면으로 돌아간다.
	 */
	public void goMenu(MenuInfo.MAIN_MENU menu, DataSet param, boolean isClearTop) {
		DataSet menuDs = findMenu(menu.mMenuId);
		if (menuDs == null) {
			showNoMenu(menu.mMenuId);
			return;
		}
		goMenuReal(menuDs, param, true, false, isClearTop);
	}

	public void goMenu(String menuId) {
		goMenu(menuId, null, true, null);
	}

	public void goMenu(String menuId, DataSet param, boolean showLoginPopup, OnLoginPopupListener listener) {
		DataSet menuDs = findMenu(menuId);
		if (menuDs == null) {
			showNoMenu(menuId);
			return;
		}
		goMenu(menuDs, param, showLoginPopup, listener);
	}

	public void goMenu(DataSet menuDs, DataSet param) {
		goMenu(menuDs, param, true, null);
	}

	public void goMenu(DataSet menuDs, boolean showLoginPopup) {
		goMenu(menuDs, null, showLoginPopup, null);
	}

	/**
	 * 로그인이 필요한 메뉴는 로그인 후 이동한다. showLoginPopup 이 false 이면 로그인하지 않고 취소한다.
	 * 하이브리드 결과 리스너가 있으면 이동하지 않고 리스너에 결과를 알린다.
	 */
	public void goMenu(final DataSet menuDs, final DataSet param, boolean showLoginPopup, final OnLoginPopupListener listener) {
		if (menuDs == null) {
			showNoMenu(null);
			return;
		}
		final Login.LOGIN_TYPE loginType = getLoginType(menuDs);
		if (loginType == null || mLogInHelper == null || mLogInHelper.isLogInByType(loginType)) {
			onMenuReady(menuDs, param);
			return;
		}
		if (!showLoginPopup) {
			if (listener != null) listener.onLoginPopupCancel();
			return;
		}
		if (mDirectLoginPopupEnable) {
			if (listener != null) listener.onLoginPopupYes();
			requestLogin(loginType, menuDs, param, listener);
			return;
		}
		getAlert().showConfirmMsgYesNo(R.string.login_로그인필요, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) listener.onLoginPopupYes();
				requestLogin(loginType, menuDs, param, listener);
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) listener.onLoginPopupCancel();
			}
		});
	}

	private void requestLogin(Login.LOGIN_TYPE loginType, final DataSet menuDs, final DataSet param, final OnLoginPopupListener listener) {
		mLogInHelper.doLogIn(loginType, new MenuHelperLoginListener() {
			@Override
			public void onLogin() {
				onMenuReady(menuDs, param);
			}

			@Override
			public void onCancel() {
				if (listener != null) listener.onLoginPopupCancel();
			}
		});
	}

	private void onMenuReady(DataSet menuDs, DataSet param) {
		if (mHybrid != null) {
			mHybrid.hybridSuccessCallback(menuDs, param);
			return;
		}
		openMenu(menuDs, param, false, false);
	}

	/**
	 * @param isNeedLogin false 이면 로그인 여부를 보지 않는다.
	 * @param isStartfromPush true 이면 새 태스크로 시작한다.
	 */
	public void goMenuReal(DataSet menuDs, DataSet param, boolean isNeedLogin, boolean isStartfromPush) {
		goMenuReal(menuDs, param, isNeedLogin, isStartfromPush, false);
	}

	private void goMenuReal(final DataSet menuDs, final DataSet param, boolean isNeedLogin, final boolean isStartfromPush, final boolean isClearTop) {
		if (menuDs == null) {
			showNoMenu(null);
			return;
		}
		Login.LOGIN_TYPE loginType = isNeedLogin ? getLoginType(menuDs) : null;
		if (loginType == null || mLogInHelper == null || mLogInHelper.isLogInByType(loginType)) {
			openMenu(menuDs, param, isStartfromPush, isClearTop);
			return;
		}
		mLogInHelper.doLogIn(loginType, new MenuHelperLoginListener() {
			@Override
			public void onLogin() {
				openMenu(menuDs, param, isStartfromPush, isClearTop);
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/** 메뉴에 로그인 유형이 없으면 null */
	private Login.LOGIN_TYPE getLoginType(DataSet menuDs) {
		Login.LOGIN_TYPE type = Login.LOGIN_TYPE.findLoginType(menuValue(menuDs, KEY_LOGIN));
		return type == Login.LOGIN_TYPE.NONE ? null : type;
	}

	private static String menuValue(DataSet menuDs, String key) {
		String value = menuDs.getAttribute(key);
		if (StringUtil.isEmptyString(value)) value = menuDs.getString(key);
		return value;
	}

	/** 메뉴 항목이 가리키는 화면을 연다. */
	private void openMenu(DataSet menuDs, DataSet param, boolean isStartfromPush, boolean isClearTop) {
		getApplication().setCurrentMenuId(menuDs);

		String className = menuValue(menuDs, KEY_CLASS);
		String url = menuValue(menuDs, KEY_URL);
		Class<?> cls = null;
		if (!StringUtil.isEmptyString(className)) {
			try {
				cls = Class.forName(className);
			} catch (ClassNotFoundException e) {
				log.debug("menu " + menuDs.getKey() + " names no class: " + className);
			}
		}
		if (cls != null) {
			Intent intent = new Intent(mContext, cls);
			if (isClearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (isStartfromPush || !(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent, cls, param);
		} else if (!StringUtil.isEmptyString(url)) {
			goHybrid(url, param);
		} else {
			showNoMenu(menuDs.getKey());
			return;
		}
		closeTotalMenu();
	}

	/** DataSet 은 BaseFragmentActivity.startActivity(Intent, DataSet) 처럼 대상 클래스 키로 넘긴다. */
	private void startActivity(Intent intent, Class<?> cls, DataSet param) {
		if (param != null && mContext.getApplicationContext() instanceof SWFApplicationInterface) {
			((SWFApplicationInterface) mContext.getApplicationContext()).putGlobalDataSet(cls, param);
		}
		mContext.startActivity(intent);
	}

	private void goHybrid(String url, DataSet param) {
		if (mContext instanceof CommonInterface) {
			((CommonInterface) mContext).moveToNextHybrid(HybridCommonActivity.class, url, param);
		} else {
			log.error("hybrid menu needs a CommonInterface screen: " + url);
		}
	}

	private void closeTotalMenu() {
		if (mOpenPopupCloseEnable && mOnTotalMenuListener != null) {
			mOnTotalMenuListener.onCloseTotalMenu();
		}
	}

	private void showNoMenu(String menuId) {
		log.error("menu not found: " + menuId);
		getAlert().showAlertMsg(R.string.err_메뉴정보없음);
	}

	//////////////////////////////////////////////////////////////////
	/* 홈, 링크, 외부 앱 */
	//////////////////////////////////////////////////////////////////

	public void goHome() {
		Intent intent = new Intent();
		String mainClass = ((SWFApplicationInterface) mContext.getApplicationContext()).getMainClassName();
		if (mContext instanceof CommonFragmentActivity || StringUtil.isEmptyString(mainClass)) {
			if (mContext instanceof CommonFragmentActivity) ((CommonFragmentActivity) mContext).goMain();
			return;
		}
		intent.setClassName(mContext, mainClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/** @param mode 메인 화면의 탭 (-1 : 지정 없음) */
	public void goHome(int mode) {
		goHome();
	}

	/** 메인으로 간 뒤 menu 를 연다. */
	public void goHome(MenuInfo.MAIN_MENU menu) {
		goHome();
		if (menu != null) goMenu(menu);
	}

	public void goLink(LinkStatus status) {
		if (status == null) return;
		switch (status.type) {
		case LINK_MENU:
			goMenu(status.link);
			break;
		case LINK_PRODUCT: {
			DataSet param = status.additional == null ? new DataSet() : status.additional.clone();
			param.setData(KEY_CATEGORY, status.category);
			param.setData(KEY_ITEM, status.item);
			goMenu(MenuInfo.MAIN_MENU.상품상세안내연동, param);
			break;
		}
		case LINK_BROWSER:
			goMShinahnLink(status.link, false);
			break;
		case LINK_APP:
			goExternalApp(status.link, "", "");
			break;
		case LINK_WEB:
			goMShinahnLink(status.link, true);
			break;
		default:
			if (!StringUtil.isEmptyString(status.link)) goMenu(status.link);
			break;
		}
	}

	/**
	 * @param isInApp true 이면 앱 안의 웹 화면, false 이면 외부 브라우저로 연다.
	 */
	public void goMShinahnLink(String url, boolean isInApp) {
		if (StringUtil.isEmptyString(url)) return;
		if (isInApp) {
			goHybrid(url, null);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			log.error(e);
		}
	}

	/**
	 * 설치된 앱을 실행하고, 설치되지 않았으면 마켓의 설치 화면을 연다.
	 * @param className 비어 있지 않으면 실행할 화면
	 * @param param 앱에 넘길 값 (데이터 URI)
	 */
	public void goExternalApp(String packageName, String className, String param) {
		if (StringUtil.isEmptyString(packageName)) return;
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		} else {
			if (!StringUtil.isEmptyString(className)) intent.setClassName(packageName, className);
			if (!StringUtil.isEmptyString(param)) intent.setData(Uri.parse(param));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			log.error(e);
		}
	}

	//////////////////////////////////////////////////////////////////
	/* Fragment */
	//////////////////////////////////////////////////////////////////

	/** @return 만들지 못하면 null */
	public BaseFragment getFragmentForName(String className) {
		try {
			return (BaseFragment) Class.forName(className).newInstance();
		} catch (Exception e) {
			log.error(e);
			return null;
		}
	}

	public void putFragment(int containerId, BaseFragment fragment) {
		putFragment(containerId, fragment, null);
	}

	/** params 는 fragment 의 mParams 가 된다. */
	public void putFragment(int containerId, BaseFragment fragment, DataSet params) {
		if (fragment == null) return;
		if (params != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(BaseFragment.KEY_BUNDLE_DATA, params);
			fragment.setArguments(bundle);
		}
		FragmentTransaction ft = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
		ft.replace(containerId, fragment);
		ft.commitAllowingStateLoss();
		((FragmentActivity) mContext).getSupportFragmentManager().executePendingTransactions();
	}

	public void removeFragment(BaseFragment fragment) {
		if (fragment == null) return;
		FragmentTransaction ft = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}
}
