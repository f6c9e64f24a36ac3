/*
 * Hosts a web container view and ties it to the native app. onCreate reads the launch parameters,
 * the calling activity class and the view id. A subclass then calls setContentView,
 * setOrchestraViewDelegate and appStart in that order, as ProductCenterActivity does, because
 * startEntryPoint finds the registered view by mViewId. JavaScript alerts and confirms, URL loads,
 * load errors and back presses are turned into native dialogs, menu navigation or page scripts.
 * finish clears cookies, view caches and the per-activity plugin and popup registries. String
 * literals are rebuilt at run time by decode from STRING_TABLE.
 */
package com.selrilia.bank.sbank.activity.hybrid;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.garvarel.orchestra.core.OrchestraPopupView;
import com.garvarel.orchestra.core.OrchestraView;
import com.garvarel.orchestra.core.OrchestraViewManager;
import com.garvarel.orchestra.plugin.OFFrameManager;
import com.garvarel.orchestra.plugin.OFNavigator;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.util.BooleanResult;
import com.selrilia.bank.sbank.activity.totalmenu.TotalMenuActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.DataSetUtil;
import com.selrilia.bank.sbank.common.util.SHBOldWebViewProcess;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.util.List;
import java.util.Map;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 하이브리드 공통 엑티비티
 */
public class HybridCommonActivity
		extends CommonFragmentActivity
		implements OrchestraView.Delegate,
		OrchestraView.OrchestraWebViewDelegate,
		OrchestraView.OrchestraWebViewErrDelegate,
		CommonFragmentActivity.ICallActivityResultListener
{
	/** 컨텐츠 */
	public static final String CONTENTS_VIEW_ID = "contents";

	public static final String KEY_HYBRID_RETURN_PARAM = 
			"KEY_HYBRID_RETURN_PARAM";
	public static final String KEY_HYBRID_CALL_ACTIVITY = 
			"KEY_HYBRID_CALL_ACTIVITY";
	
	public static final String KEY_PAGE_PARAM_STRING = 
			"pageParamString";
	public static final String KEY_PAGE_PARAM_JSON = 
			"pageParamJson";

	/** 인코딩된 문자열 테이블 */
	private static final short[] STRING_TABLE = {67, -5, 125, 72, -3298, -3310, -3290, -3341, -3266, -3288, -3295, -3311, -3326,
			-3275, -3290, -3292, -3287, -3300, -3293, -3314, -3290, -3293, -3300, -3291, -3301, -3307, -3290, -3292,
			-3287, -3301, -3281, -3311, -3297, -3318, -3298, -3294, -3293, -3282, -3319, -3308, -3287, -5315, 2238,
			-6148, -7639, 18237, -18237, -4084, -7376, -3271, 16487, -3296, -3292, -3311, -3302, -3282, -3314, -3282,
			-3312, -3290, -3293, -3342, -3272, -3317, -3302, -3279, -3312, -3303, -3281, -3351, -3269, -3297, -3294,
			-3302, -3354, -3245, -3301, -3314, -3293, -3301, -3285, -3367, -3287, -3301, -3281, -3310, -3301, -3316,
			-3286, -3282, -3310, -3310, -3295, -3307, -3286, -3309, -3285, -3302, -3305, -3304, -3314, -3293, -3301,
			-3320, -3282, -3282, -3316, -3287, -3307, -3285, -3299, -3317, -3293, -3301, -3291, -3326, -3272, -3344,
			-3264, -3298, -3290, -3296, -3312, -3314, -3280, -3303, -3281, -3386, -3312, -3280, -3310, -3286, -3316,
			-3301, -3301, -3288, -3299, -3349, -3310, -3299, -3307, -3290, -3292, -3343, -3272, -3305, -3279, -3293,
			-3322, -3282, -3322, -3283, -3308, -3304, -3272, -3312, -3312, -3284, -3298, -3302, -3303, -3282, -3314,
			-3314, -3282, -3316, -3287, -3269, -3310, -3288, -3307, -3306, -3301, -3286, -3310, -3297, -3292, -3323,
			-3282, -3280, -3303, -3310, -3357, -3279, -3268, -3297, -3291, -3360, -3246, -3287, -3301, -3342, -3268,
			-3297, -3291, -3366, -3298, -3281, -3314, -3293, -3301, -3320, -3282, -3280, -3311, -3287, -3300, -3307,
			-3296, -3290, -3304, -3324, -3282, -3280, -3303, -3300, -3334, -3273, -3279, -3352, -3256, -3291, -3308,
			-3377, -3265, -3300, -3297, -3291, -3312, -3303, -3281, -3345, -3272, -3330, -3314, -3293, -3301, -3320,
			-3282, -3282, -3316, -3287, -3334, -3258, -3303, -3300, -3287, -3301, -3281, -3310, -3301, -3316, -3286,
			-3282, -3326, -3302, -3280, -3314, -3353, -3305, -3279, -3293, -3322, -3282, -3322, -3283, -3308, -3304,
			-3272, -3327, -3301, -3288, -3299, -3280, -3329, -3297, -3282, -3310, -3286, -3312, -3288, -3294, -3314,
			-3293, -3301, -3320, -3282, -3282, -3316, -3287, -3325, -3266, -3301, -3308, -3294, -3306, -3284, -3299,
			-3284, -3308, -3316, -3286, -3298, -3309, -3293, -3300};
	/**
	 * Mutable static that feeds many decode arguments, so changing it changes which strings are
	 * rebuilt; with 74, sStringSeed & 0x3f is 10 and sStringSeed | 0xb4 is 254.
	 */
	private static int sStringSeed = 74;

	/**
	 * Layout id of the container view; onCreate sets a default, setOrchestraViewDelegate
	 * overwrites it, and setOrchestraWebViewDelegate looks the view up with it.
	 */
	protected int mOrchestraViewId;
	/**
	 * Handles every URL that shouldOverrideUrlLoadingOrchestra does not claim for itself.
	 */
	private SHBOldWebViewProcess oldProcess;
	/**
	 * 컨텐츠 시작점 <br/>
	 */
	public String mViewId = decode(7, 89, 11);
	
	/**
	 * Activity class named by an intent extra; stays null when the extra is missing or the class
	 * lookup fails, and goToBeforeView only navigates back to it when it is set.
	 */
	protected Class<?> mCallActivity = null;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		oldProcess = new SHBOldWebViewProcess(this);
		
		setCallActivityResultListener(this);
		
		// Without parameters an alert is shown and setup stops early, so mViewId keeps its default
		// and mCallActivity stays null.
		if (mParams == null)
		{
			int lastIndex = sStringSeed & 0x3f;
			alert.showAlertMsg(
					decode(lastIndex, 0xba40 | lastIndex, 36));
			return;
		}

		LifecycleLogger.log(mParams.toString());
		
		try
		{
			// Class.forName throws for a null or unknown name; the exception is only logged.
			mCallActivity = Class.forName(
					getIntent().getStringExtra(
							decode(23, 65, sStringSeed | 0xb4)));
		}
		catch (Exception e)
		{
			log.error(e);
		}
		
		// Default id, replaced if a subclass registers a different view through
		// setOrchestraViewDelegate.
		mOrchestraViewId = R.id.orchestraView;
		// 오케스트라 뷰 아이디 설정.
		setOrchestraViewId();
	}

	@Override
	public String getScreenInfo() {
		String result = null;
		if (getContext() instanceof HybridCommonActivity) {
			HybridCommonActivity _this = (HybridCommonActivity) getContext();
			OrchestraView orchestraView = OrchestraViewManager.getInstance(this).findViewByViewId(_this.mViewId);
			WebView webview = orchestraView.getWebView();
			if (webview != null && webview.getUrl() != null) {
				String url = webview.getUrl();
				// The screen name is the last piece of the current URL after splitting on a
				// separator from the table; without a URL the parent's screen info is used.
				String[] urls = url.split(decode(-STRING_TABLE[1], 102, STRING_TABLE[3]));
				result = urls[urls.length - 1];
			} else result = super.getScreenInfo();
		} else result = super.getScreenInfo();
		return result;
	}

	public void setOrchestraViewId() {
		// Uses the same default as the field initializer, so a missing key leaves mViewId
		// unchanged.
		mViewId = mParams.findString(decode(-STRING_TABLE[1], 108, sStringSeed | 0x95), decode(7, 89, 11));
	}
	
	public void setOrchestraViewDelegate(int viewId) {
		OrchestraViewManager oviewm = OrchestraViewManager.getInstance(this);
		OrchestraView orchestraView = (OrchestraView)findViewById(viewId);
		mOrchestraViewId = viewId;
		// The view id must be set before the view is added to the manager, because startEntryPoint
		// and onBackPressed find the view through findViewByViewId(mViewId).
		orchestraView.setViewId(mViewId);
		// The custom properties pass the server date, server time, a fixed value and the app
		// version name to the page.
		orchestraView.addCustomProperties(decode(12, 57, 241), BaseApplication.getServerDate());
		orchestraView.addCustomProperties(decode(12, 57, sStringSeed + 3), mApplication.getServerTime());
		orchestraView.addCustomProperties(decode(13, 57, 23), decode(1, 38, 46));
		orchestraView.addCustomProperties(decode(sStringSeed & 0x3f, 55, 291), SystemInfo.getVersionName(this));
		oviewm.addView(orchestraView);
		orchestraView.setDelegate(this);
	}
	
	public void appStart() {
		//오케스트라 entry
		startEntryPoint();
	}
	
	/**
	 * Each finished view calls this; the subclass hook runs only once every view whose context is
	 * this activity reports loaded, and views of other activities are ignored.
	 */
	public void orchestraViewPageFinished(OrchestraView orchestraView) {
		OrchestraViewManager oviewm = OrchestraViewManager.getInstance(this);
		List<OrchestraView> list = oviewm.getViews();
		for (OrchestraView ov : list) {
			if (ov.getContext() == this) {
				if (!ov.isLoaded()) return;
			}
		}
		onOrchestraPageFinished();
	}
	
	/**
	 * Empty hook for subclasses; it can run again when a later page load finishes.
	 */
	public void onOrchestraPageFinished() {
		
	}

	protected void startEntryPoint() {
		OrchestraViewManager oviewm = OrchestraViewManager.getInstance(this);
		OrchestraView orchestraView = oviewm.findViewByViewId(mViewId);
		orchestraView.setWebViewErrDelegate(this);
		orchestraView.setWebViewDelegate(this);
		orchestraView.setOnProgressChangedListener(new OrchestraView.OnProgressChangedListener() {
			@Override
			public void onProgressChanged(OrchestraView orchestraView, WebView view, int newProgress) {
			}
		});
		orchestraView.setOnLoadFinishedListener(new OrchestraView.OnLoadFinishedListener() {
			@Override
			public void onLoadFinished(WebView view, String url) {
			}
		});
		// With no start URL the container is hidden and nothing is loaded.
		String startUrl = mParams.getString(decode(7, 102, 193));

		if (StringUtil.isEmptyString(startUrl)) {
			orchestraView.setVisibility(View.GONE);
			return;
		}

		String startPage = OrchestraContentsManager.getInstance(this).getContentURL(this, startUrl);
		
		JSONObject jso = new JSONObject();
		// Precedence of the page parameter: a non-empty string parameter replaces everything,
		// otherwise a JSON string is parsed, otherwise a nested DataSet is converted, falling back
		// to mParams itself.
		String pageParamJson = mParams.getString(decode(12, 102, 229));
		if (StringUtil.isEmptyString(pageParamJson)) {
			DataSet pageParam = mParams.getData(decode(sStringSeed & 0x3c, 102, sStringSeed | 0x15));
			if (pageParam == null) pageParam = mParams;
			for (DataSet ds : pageParam.getSubList()) {
				try {
					// Type 1 entries become arrays of records; for example key k with two children
					// holding a and b becomes "k":[{"a":..,"b":..},{"a":..,"b":..}]. Any other
					// type is stored as a single string.
					switch(ds.getType()) {
						case 1:
							JSONArray jsoa1 = new JSONArray();
							for (DataSet ds1 : ds.getSubList()) {
								JSONObject os1 = new JSONObject();
								for (DataSet ds2 : ds1.getSubList()) {
									os1.put(ds2.getKey(), ds2.getString());
								}
								jsoa1.put(os1);
							}
							jso.put(ds.getKey(), jsoa1);
							break;
						default:
							jso.put(ds.getKey(), ds.getString());
							break;
					}
				} catch (JSONException e) {
				}
			}
		} else {
			try {
				// If parsing throws, jso keeps the empty object built above, so "{}" is sent to
				// the page.
				jso = new JSONObject(pageParamJson);
			} catch (JSONException e) {
			}
		}
		String pageParam = StringUtil.notNullString(jso.toString());
		String pageParamString = mParams.getString(decode(14, 102, 277));
		if (!StringUtil.isEmptyString(pageParamString)) {
			pageParam = pageParamString;
		}
		LifecycleLogger.log(decode(0, 54, 18), startPage);
		orchestraView.loadStartUrl(startPage, StringUtil.notNullString(pageParam));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hook for subclasses; returning true skips sending the back script to the page and goes
	 * straight to the default back action.
	 */
	public boolean shouldOverrideBackKeyPressed() {
		return false;
	}

	/**
	 * First runs the back script on the topmost popup, if there is one. With a JSON argument and a
	 * known caller, it either opens a menu or returns to the caller. A null argument, a null
	 * caller or any exception ends in the parent's onBackPressed, which skips this class's own
	 * back handling.
	 */
	public void goToBeforeView(JSONObject jso) {
		log.debug(decode(14, 93, 109));

		List<OrchestraPopupView> popupList = OrchestraPopupView.getPopupList(this);
		if (popupList.size() > 0) {
			popupList.get(popupList.size() - 1).evaluatingJavaScript(decode(17, 105, 176));
		}
		if (jso != null && mCallActivity != null) {
			try {
				String cam = jso.optString(decode(11, 93, 47));
				
				String parentIdx = jso.optString(decode(-STRING_TABLE[1], 99, 135));
				
				// When both fields are present, the menu under parentIdx is opened with one extra
				// value set, and this activity is not finished here.
				if (!StringUtil.isEmptyString(cam) && !StringUtil.isEmptyString(parentIdx)) {
					DataSet ds = mMenuHelper.getMenuInfoLoader().getMenuDataSet(parentIdx).clone();
					ds.setData(decode(6, 87, 89), decode(12, 101, -1));
					mMenuHelper.goMenu(ds, null, true, null);
					return;
				} else {
					// A caller that is the total menu is reached by finishing this activity, with
					// no new intent.
					if (isTotalMenu()) {
						finish();
						return;
					}

					DataSet gotoBeforeParam = DataSetUtil.jsonToDataSet(jso);

					Intent intent = new Intent(this, mCallActivity);
					// CLEAR_TOP with SINGLE_TOP returns to an existing instance of the caller and
					// removes the activities above it, rather than stacking a new copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(decode(22, 65, 140), gotoBeforeParam);
					startActivity(intent);
					finish();
					return;
				}
			} catch (Exception e) {
				log.error(e);
			}
		}
		super.onBackPressed();
	}

	private boolean isTotalMenu() {
		// Compares class names and is only reached when mCallActivity is non-null.
		if (TotalMenuActivity.class.getName().equals(mCallActivity.getName())) {
            return true;
        }
        return false;
	}

	public void goToBeforeView() {
		goToBeforeView(null);
	}

	/**
	 * Back handling runs in this order: the activity override, then each registered plugin, then
	 * the back script on the topmost popup or else the main view. The default action runs only
	 * when no container view is found.
	 */
	@Override
	public void onBackPressed() {
		if (onBackPressedOverride()) {
			return;
		}
		log.debug(decode(13, 101, 210));
		for (Plugin plugin : OrchestraView.getOverrideBackKeyPluginMap(this)) {
			if (plugin.shouldOverrideBackKeyPressed()) {
				return;
			}
		}
		if (!shouldOverrideBackKeyPressed()) {
			OrchestraView orchestraView = null;
			List<OrchestraPopupView> popupList = OrchestraPopupView.getPopupList(this);
			if (popupList.size() > 0) {
				orchestraView = popupList.get(popupList.size() - 1);
			} else {
				orchestraView = OrchestraViewManager.getInstance(this).findViewByViewId(mViewId);
			}
			if (orchestraView != null) {
				orchestraView.evaluatingJavaScript(decode(17, 105, 176));
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	public boolean shouldOverrideJsAlert(OrchestraView orchestraView, String msg, String url, String currPage, final JsResult result) {
		// currPage may be a JSON object carrying the title, message and button label; if it is not
		// valid JSON, currPage itself becomes the message and the resource defaults stay.
		String title = getString(R.string.알림);
		String message = currPage;
		String leftBtnStr = getString(R.string.확인);
		try {
			JSONObject json = new JSONObject(currPage);
			title = json.optString(decode(4, sStringSeed | 0x20, 163), title);
			message = json.optString(decode(6, 99, 103), title);
			leftBtnStr = json.optString(decode(sStringSeed & 0x3f, 89, 200), leftBtnStr);
		} catch (JSONException e) {
		}
		alert.showAlertMsg(title, message,	leftBtnStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming the JsResult unblocks the page's alert call; returning true stops the
				// WebView from showing its own dialog.
				result.confirm();
			}
		}, leftBtnStr, null, false, false, false);
		return true;
	}

	@Override
	public boolean shouldOverrideJsConfirm(OrchestraView orchestraView, String msg, String url, String currPage, final JsResult result) {
		String title = getString(R.string.알림);
		String message = currPage;
		String leftBtnStr = getString(R.string.취소);
		String rightBtnStr = getString(R.string.확인);
		try {
			JSONObject json = new JSONObject(currPage);
			title = json.optString(decode(4, sStringSeed | 0x20, 163), title);
			message = json.optString(decode(6, 99, 103), title);
			leftBtnStr = json.optString(decode(9, 89, 167), leftBtnStr);
			rightBtnStr = json.optString(decode(sStringSeed & 0x3f, 89, 200), rightBtnStr);
		} catch (JSONException e) {
		}
		// The right button confirms and the left button cancels, so the page's confirm call
		// receives true or false.
		alert.showAlertMsg(title, message, rightBtnStr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		}, leftBtnStr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		}, false, false, true);
		return true;
	}
	
	@Override
	public View makePopupDimView(OrchestraView orchestraView, BooleanResult dimClick) {
		// 딤 처리 안함.
		return null;
	}
	
	/**
	 * Targets whichever view setOrchestraViewDelegate registered last, through mOrchestraViewId.
	 */
	@Override
	public void setOrchestraWebViewDelegate(OrchestraView.OrchestraWebViewDelegate delegate) {
		OrchestraView orchestraView = (OrchestraView)findViewById(mOrchestraViewId);
		orchestraView.setWebViewDelegate(delegate);
	}
	
	@Override
	public boolean shouldOverrideUrlLoadingOrchestra(WebView view, String url) {
        // URLs with the table-derived prefix, matched case-insensitively, are parsed as key/value
        // pairs, and a matching key opens the menu named by its value. These URLs are never
        // loaded, because true is returned. Every other URL is passed to oldProcess.
        if ( url.toLowerCase().startsWith(decode(12, 100, sStringSeed | 0x31)) ) {
            String queryString = url.replace(decode(12, 100, sStringSeed | 0x31), "");
            String[] queryStringParams = queryString.split(decode(1, 82, 253));
            for(int iii = 0; iii < queryStringParams.length; iii++) {
                String param = queryStringParams[iii];
                String[] values = param.split(decode(1, 82, 228));
                String key = "";
                String value = "";
                if (values.length > 0) {
                    if (values.length > 0) key = values[0];
                    // A pair with no separator keeps the whole text as the key and an empty value.
                    if (values.length >= 2) value = values[1];
                    if (key.equals(decode(-STRING_TABLE[1], -STRING_TABLE[1] | 0x58, sStringSeed >>> 2))) {
                        mMenuHelper.goMenu(value);
                    }
                }
            }
        } else {
        	return oldProcess.shouldOverrideUrlLoading(view, url);
        }
		return true;
	}
	
	@Override   
	public boolean onReceivedErrorOrchestra(WebView view, int errorCode, String description, String failingUrl) {
		// The loading bar is closed before the alert that finishes the activity, whose message
		// joins the description, the failing URL and the error code; returning false leaves
		// further handling to the caller.
		closeLoadingBar();
		alert.showFinishAlertMsg(description + decode(0, 0, 11) + failingUrl + decode(1, 0, 162) + errorCode + decode(0, 31, 18));
		return false;
	}
	
	/**
	 * Depth-first walk of the view tree; an OrchestraView frees its own bitmap and cache and its
	 * children are not visited.
	 */
	private void iterViewList(View v) {
        if (v instanceof OrchestraView) {
        	((OrchestraView) v).freeAnimationFrameBitmap();
        	((OrchestraView) v).removeCache();
        } else if (v instanceof ViewGroup) {
            for (int iii = 0; iii < ((ViewGroup)v).getChildCount(); iii++) {
                iterViewList(((ViewGroup)v).getChildAt(iii));
            }
        }
    }
	
	@Override
	public void finish() {
		// Each cleanup step sits in its own try, so a failing step does not skip the ones after
		// it.
		try {
			deleteDatabase(decode(14, 109, 58));
		}catch (Exception e){}
        try {CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
             CookieManager cookieManager = CookieManager.getInstance();
             cookieManager.setAcceptCookie(true);
             // Session cookies are removed and synced before the activity closes.
             cookieManager.removeSessionCookie();
             cookieSyncManager.sync();
        }catch (Exception e) {}

		try {
            View tempView = getWindow().getDecorView();
            iterViewList(tempView);
            OrchestraViewManager oviewm = OrchestraViewManager.getInstance(this);
            List<OrchestraView> list = oviewm.getViews();
            for (OrchestraView ov : list) {
                ov.freeAnimationFrameBitmap();
                ov.removeCache();
            }
            // Views are freed both through the window tree and through the manager before the
            // manager is emptied.
            oviewm.clear();
        } catch (Exception e) { }
		try {
			// The popup list, plugin maps and flush lists are kept per activity and are cleared
			// here so they do not outlive it.
			OrchestraPopupView.getPopupList(this).clear();
		} catch (Exception e) {}
		try {
			OrchestraView.getActivityPluginMap(this).clear();
		} catch (Exception e) {}
		try {
			OrchestraView.getOverrideBackKeyPluginMap(this).clear();
		} catch (Exception e) {}
		try {
			OFFrameManager.getFlushList(this).clear();
		} catch (Exception e) {}
		try {
			OFNavigator.getFlushList(this).clear();
		} catch (Exception e) {}
		OrchestraView.clearMap();
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		// Frees caches again for views still registered; after finish has cleared the manager this
		// list may be empty.
		try {
			OrchestraViewManager oviewm = OrchestraViewManager.getInstance(this);
			List<OrchestraView> list = oviewm.getViews();
			for (OrchestraView ov : list) {
				ov.freeAnimationFrameBitmap();
				ov.removeCache();
			}
		} catch (Exception e) { }
		super.onDestroy();
	}

	@Override
	public boolean callActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the plugin registered under requestCode, which is then removed so a
		// reused code cannot reach it again; false is always returned.
		Map<Integer, Plugin> pluginMap = OrchestraView.getActivityPluginMap(this);
		Plugin plugin = pluginMap.get(requestCode);
		if (plugin != null) {
			plugin.onActivityResult(requestCode, resultCode, data);
			pluginMap.remove(requestCode);
		}
		return false;
	}

	/**
	 * 문자열 테이블에서 문자열을 복원한다.
	 */
	private static String decode(int lastIndex, int start, int offset) {
		short[] table = STRING_TABLE;
		int index = -1;
		// Builds lastIndex+1 chars. The first is start+10, and each next one adds
		// table[position]+3299 to the previous char, with position starting at offset+5. For
		// example, lastIndex 2 gives start+10, then that plus table[offset+5]+3299, then plus
		// table[offset+6]+3299.
		int position = offset + 4;
		int length = lastIndex + 1;
		int value = start + 10;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			value = last + value + 3299;
		}
		while (true) {
			index++;
			position++;
			chars[index] = (char) value;
			if (index == last) {
				// Interned, so equal decoded strings share one instance.
				return new String(chars).intern();
			}
			value = value + table[position] + 3299;
		}
	}
}
