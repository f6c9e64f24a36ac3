package com.garvarel.orchestra.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginListener;
import com.garvarel.orchestra.plugin.core.PluginManager;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.garvarel.orchestra.util.BooleanResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import logging.LifecycleLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web container: a stack of web views (navigations), the page's bridge to the plugins and the
 * host of their commands.
 *
 * A page calls a plugin by loading a URL that InvokedURL parses into class, method, callback id,
 * arguments and options. When the class names a plugin registered with PluginManager, the call
 * goes to that plugin's execute and the URL is not loaded. The plugin's result comes back to the
 * page by calling the page's global function named by the callback id with (status, message),
 * where status is the ordinal of PluginResult.Status and message the result's JSON.
 *
 * After each page load the page finds the start parameter in window.pageParam and the properties
 * added with addCustomProperties in window.customProperties.
 */
public class OrchestraView extends FrameLayout implements PluginListener {

    public interface Delegate {
        boolean shouldOverrideJsAlert(OrchestraView view, String url, String pageUrl, String message, JsResult result);

        boolean shouldOverrideJsConfirm(OrchestraView view, String url, String pageUrl, String message, JsResult result);

        View makePopupDimView(OrchestraView view, BooleanResult dimClick);
    }

    public interface OrchestraWebViewDelegate {
        void setOrchestraWebViewDelegate(OrchestraWebViewDelegate delegate);

        boolean shouldOverrideUrlLoadingOrchestra(WebView view, String url);
    }

    public interface OrchestraWebViewErrDelegate {
        boolean onReceivedErrorOrchestra(WebView view, int errorCode, String description, String failingUrl);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(OrchestraView orchestraView, WebView view, int newProgress);
    }

    public interface OnLoadFinishedListener {
        void onLoadFinished(WebView view, String url);
    }

    /** One page of the view's history, shown in its own web view. */
    public static class Navigation {
        public WebView view;
        public String url;
    }

    /** Plugins waiting for an activity result, by request code, per context. */
    private static final Map<Context, Map<Integer, Plugin>> activityPluginMaps = new HashMap<Context, Map<Integer, Plugin>>();
    /** Plugins asked first about the back key, per context. */
    private static final Map<Context, List<Plugin>> backKeyPluginLists = new HashMap<Context, List<Plugin>>();

    protected String viewId;
    JSONObject animationProps;
    List<String> showViewIds = new ArrayList<String>();
    int navPtr = 0;
    List<Navigation> navigations = new ArrayList<Navigation>();
    /** The area the view takes when no keyboard is shown. */
    RectF willRect = new RectF();
    boolean alignRight;
    boolean alignBottom;
    /** The height the view asked for; POSITIVE_INFINITY fills to the bottom. */
    float layoutHeight = Float.POSITIVE_INFINITY;

    private final JSONObject customProperties = new JSONObject();
    private String startParam;
    private boolean loaded = false;
    private Bitmap animationFrameBitmap;

    private Delegate delegate;
    private OrchestraWebViewDelegate webViewDelegate;
    private OrchestraWebViewErrDelegate webViewErrDelegate;
    private OnProgressChangedListener onProgressChangedListener;
    private OnLoadFinishedListener onLoadFinishedListener;

    public OrchestraView(Context context) {
        super(context);
    }

    public OrchestraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrchestraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static Map<Integer, Plugin> getActivityPluginMap(Context context) {
        synchronized (activityPluginMaps) {
            Map<Integer, Plugin> map = activityPluginMaps.get(context);
            if (map == null) {
                map = new HashMap<Integer, Plugin>();
                activityPluginMaps.put(context, map);
            }
            return map;
        }
    }

    public static List<Plugin> getOverrideBackKeyPluginMap(Context context) {
        synchronized (backKeyPluginLists) {
            List<Plugin> list = backKeyPluginLists.get(context);
            if (list == null) {
                list = new ArrayList<Plugin>();
                backKeyPluginLists.put(context, list);
            }
            return list;
        }
    }

    /**
     * Drops the emptied per-context entries, so that finished activities are not kept.
     */
    public static void clearMap() {
        synchronized (activityPluginMaps) {
            for (Iterator<Map<Integer, Plugin>> it = activityPluginMaps.values().iterator(); it.hasNext(); ) {
                if (it.next().isEmpty()) it.remove();
            }
        }
        synchronized (backKeyPluginLists) {
            for (Iterator<List<Plugin>> it = backKeyPluginLists.values().iterator(); it.hasNext(); ) {
                if (it.next().isEmpty()) it.remove();
            }
        }
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setWebViewDelegate(OrchestraWebViewDelegate webViewDelegate) {
        this.webViewDelegate = webViewDelegate;
    }

    public void setWebViewErrDelegate(OrchestraWebViewErrDelegate webViewErrDelegate) {
        this.webViewErrDelegate = webViewErrDelegate;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }

    public void setOnLoadFinishedListener(OnLoadFinishedListener listener) {
        this.onLoadFinishedListener = listener;
    }

    public void addCustomProperties(String key, String value) {
        try {
            customProperties.put(key, value);
        } catch (JSONException e) {
            LifecycleLogger.log(e);
        }
    }

    /** The background of the web views inside; a popup makes it transparent. */
    public int getInnerViewBackgroundColor() {
        return Color.WHITE;
    }

    public void loadStartUrl(String url) {
        loadStartUrl(url, null);
    }

    /**
     * Drops the history and loads url as the first page; param reaches the page as
     * window.pageParam.
     */
    public void loadStartUrl(String url, String param) {
        for (Navigation navigation : navigations) {
            removeView(navigation.view);
            navigation.view.destroy();
        }
        navigations.clear();
        startParam = param;
        loaded = false;

        Navigation navigation = new Navigation();
        navigation.view = createWebView();
        navigation.url = url;
        navigations.add(navigation);
        navPtr = 0;
        addView(navigation.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LifecycleLogger.log(viewId, url);
        navigation.view.loadUrl(url);
    }

    private WebView createWebView() {
        OrchestraWebView webView = new OrchestraWebView(getContext());
        webView.setBackgroundColor(getInnerViewBackgroundColor());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (invoke(new InvokedURL(url))) {
                    return true;
                }
                if (webViewDelegate != null) {
                    return webViewDelegate.shouldOverrideUrlLoadingOrchestra(view, url);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webViewErrDelegate == null || !webViewErrDelegate.onReceivedErrorOrchestra(view, errorCode, description, failingUrl)) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.onProgressChanged(OrchestraView.this, view, newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (delegate != null && delegate.shouldOverrideJsAlert(OrchestraView.this, url, view.getUrl(), message, result)) {
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                if (delegate != null && delegate.shouldOverrideJsConfirm(OrchestraView.this, url, view.getUrl(), message, result)) {
                    return true;
                }
                return super.onJsConfirm(view, url, message, result);
            }
        });
        return webView;
    }

    /**
     * Hands the page its parameter and properties, marks the view loaded and tells the host
     * activity through its orchestraViewPageFinished(OrchestraView), when it has one.
     */
    void pageFinished(WebView view, String url) {
        StringBuilder script = new StringBuilder("window.customProperties = ").append(customProperties.toString()).append(";");
        if (startParam != null) {
            script.append("window.pageParam = ").append(JSONObject.quote(startParam)).append(";");
        }
        view.evaluateJavascript(script.toString(), null);
        loaded = true;
        if (onLoadFinishedListener != null) {
            onLoadFinishedListener.onLoadFinished(view, url);
        }
        try {
            Method finished = getContext().getClass().getMethod("orchestraViewPageFinished", OrchestraView.class);
            finished.invoke(getContext(), this);
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            LifecycleLogger.log(viewId, e);
        }
    }

    /**
     * Runs the plugin call when its class names a registered plugin; false otherwise. A plugin
     * that throws answers the call with ERROR.
     */
    boolean invoke(InvokedURL call) {
        Plugin plugin = PluginManager.getInstance(getContext()).getPlugin(call.className);
        if (plugin == null) {
            return false;
        }
        plugin.setContext(getContext());
        plugin.setListener(this);
        try {
            plugin.execute(call.methodName, call.arguments, call.options, call.callbackId);
        } catch (RuntimeException e) {
            LifecycleLogger.log(call.className, e);
            sendResult(new PluginResult(PluginResult.Status.ERROR, String.valueOf(e.getMessage())), call.callbackId);
        }
        return true;
    }

    public WebView getWebView() {
        if (navPtr < 0 || navPtr >= navigations.size()) return null;
        return navigations.get(navPtr).view;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean canBack() {
        WebView webView = getWebView();
        return navPtr > 0 || (webView != null && webView.canGoBack());
    }

    public void goBack() {
        WebView webView = getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (navPtr > 0) {
            Navigation navigation = navigations.remove(navPtr);
            removeView(navigation.view);
            navigation.view.destroy();
            navPtr--;
            navigations.get(navPtr).view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs script on the current page, on the main thread.
     */
    public void evaluatingJavaScript(final String script) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluatingJavaScript(script);
                }
            });
            return;
        }
        WebView webView = getWebView();
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public void sendJavascript(String javascript) {
        evaluatingJavaScript(javascript);
    }

    /**
     * Calls the page's global function named callbackId with the result's status and message.
     * Without a callback id nothing is sent.
     */
    @Override
    public void sendResult(PluginResult result, String callbackId) {
        if (callbackId == null || callbackId.length() == 0) return;
        String callback = "window[" + JSONObject.quote(callbackId) + "]";
        evaluatingJavaScript("if (typeof " + callback + " === 'function') " + callback + "(" + result.getStatus() + ", " + result.getMessage() + ");");
    }

    /**
     * Host commands are named by the plugins that send them; this host answers none of them and
     * returns INVALID_ACTION.
     */
    @Override
    public PluginResult getResult(Plugin plugin, String command, Object param) {
        LifecycleLogger.log(viewId, command, param);
        return new PluginResult(PluginResult.Status.INVALID_ACTION);
    }

    @Override
    public void startActivity(Plugin plugin, Intent intent, int requestCode) {
        getActivityPluginMap(getContext()).put(requestCode, plugin);
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    @Override
    public JSONObject getSettings(Plugin plugin) {
        String name = PluginManager.getInstance(getContext()).getName(plugin);
        JSONObject settings = null;
        try {
            settings = OrchestraConfigManager.getInstance(getContext()).getPlugins().optJSONObject(name);
        } catch (RuntimeException e) {
            LifecycleLogger.log(viewId, e);
        }
        return settings != null ? settings : new JSONObject();
    }

    @Override
    public void setOverrideBackKey(Plugin plugin, boolean override) {
        List<Plugin> plugins = getOverrideBackKeyPluginMap(getContext());
        plugins.remove(plugin);
        if (override) {
            plugins.add(plugin);
        }
    }

    /**
     * Cancels the popup this view shows: the page that opened it gets cancel's callback answered
     * with ERROR.
     */
    public void cancelPopup(JSONObject cancel) {
        OrchestraView opener = OrchestraViewManager.getInstance(getContext()).findViewByViewId(cancel.optString("viewId", null));
        if (opener != null) {
            opener.sendResult(new PluginResult(PluginResult.Status.ERROR, cancel), cancel.optString("callbackId", null));
        }
    }

    /**
     * A size given in pixels, as the number in value; axis and screenSize are not read.
     */
    public float getSize(String value, PointF screenSize, String axis) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A bitmap of the view's size for its slide animations. */
    public void allocAnimationFrameBitmap(int width, int height) {
        freeAnimationFrameBitmap();
        if (width > 0 && height > 0) {
            animationFrameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public void freeAnimationFrameBitmap() {
        if (animationFrameBitmap != null) {
            animationFrameBitmap.recycle();
            animationFrameBitmap = null;
        }
    }

    public void removeCache() {
        for (Navigation navigation : navigations) {
            navigation.view.clearCache(true);
        }
    }

    public void onPause() {
        for (Navigation navigation : navigations) {
            navigation.view.onPause();
        }
    }

    public void onResume() {
        for (Navigation navigation : navigations) {
            navigation.view.onResume();
        }
    }

    public void onNewIntent() {
    }

    public void onOrientation(int orientation) {
        willRect.setEmpty();
    }

    /**
     * Keeps the area the view takes without the keyboard, the first time the keyboard resizes it.
     */
    public void resizeByKeyboardHide() {
        if (willRect.isEmpty()) {
            willRect.set(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    /** Gives the view back the height it had before the keyboard resized it. */
    public void resetResizeByKeyboardHide() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && !willRect.isEmpty()) {
            layoutParams.height = (int) willRect.height();
            setLayoutParams(layoutParams);
        }
    }
}
