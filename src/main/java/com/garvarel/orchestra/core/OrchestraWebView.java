/*
 * Sets up a WebView for script-driven pages with DOM storage, zoom and a wide viewport, and
 * filters touch input. A listener requests focus on press and release, and onTouchEvent drops a
 * press that arrives within 500 ms of the last accepted one. The private selectAll, copy, share
 * and search helpers each pass a method name from decodeString to action. action invokes that
 * method by reflection: from API 19 on, through an object reached via callback, and below that, on
 * this view.
 */
package com.garvarel.orchestra.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Browser;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import logging.LifecycleLogger;

public class OrchestraWebView extends WebView {
    /**
     * Event time of the last ACTION_DOWN passed on to the WebView; it starts at 0 and onTouchEvent
     * compares each new press against it.
     */
    private long lastTouchEventTime;

    private int cornerRadius = 0;
    private Path cornerPath;
    private RectF cornerRect;

    /**
     * Object whose class action inspects from API 19 on; while it is null, every such call fails
     * inside action's catch and yields null.
     */
    private ActionMode.Callback callback = null;


    public OrchestraWebView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public OrchestraWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public OrchestraWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Called by every constructor right after the superclass constructor, so all three creation
     * paths get the same listener and settings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void init(Context context, AttributeSet attrs, int defStyle){
        // Focus is requested only when the view lacks it, and false is returned so the event still
        // reaches onTouchEvent and the WebView's own handling.
        this.setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_UP: {
                                if (!v.hasFocus()) {
                                    v.requestFocus(View.FOCUS_DOWN);
                                }
                                break;
                            }
                        }
                        return false;
                    }
                }
        );
        this.setInitialScale(1);
        WebSettings webViewSetting = getSettings();

        webViewSetting.setLayoutAlgorithm		(WebSettings.LayoutAlgorithm.NORMAL);
        webViewSetting.setJavaScriptEnabled		(true);
        webViewSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSetting.setDatabaseEnabled		(true);

        if(Build.VERSION.SDK_INT < 19) {
            // Below API 19 the database path is set explicitly, with the app's package name placed
            // between two strings from decodeString.
            webViewSetting.setDatabasePath	(decodeString(encodedBytes[19], encodedBytes[9], 0x3c | encodedBytes[9]) + getContext().getPackageName() + decodeString(encodedBytes[19], encodedBytes[9], encodedBytes[12]));
        }

        webViewSetting.setDomStorageEnabled		(true);
        webViewSetting.setSupportZoom			(true);
        webViewSetting.setAllowFileAccess		(true);
        webViewSetting.setSupportMultipleWindows	(false);
        webViewSetting.setAppCacheMaxSize             (1024 * 1024);
        webViewSetting.setUseWideViewPort		(true);
        webViewSetting.setLoadWithOverviewMode	(true);
        webViewSetting.setCacheMode			(WebSettings.LOAD_NO_CACHE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webViewSetting.setAllowFileAccessFromFileURLs    (false);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            webViewSetting.setTextZoom(100);
        }

    }

    /**
     * Like copy, share and search, this hands a decoded method name to action and ignores the
     * returned value.
     */
    private void selectAll(){
        action(decodeString(encodedBytes[123], 0x1cd & seedValue, encodedBytes[9]));
    }

    private void copy(){
        // Each branch decodes its own name, because from API 19 on the name is resolved against
        // callback's field object, and on older releases against this view.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            action(decodeString(encodedBytes[9], encodedBytes[9] | 52, 76));
        }else{
            action(decodeString(encodedBytes[52], 189 & seedValue, (189 & seedValue) >>> 1));
        }
    }

    private void share(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            action(decodeString(encodedBytes[31], 0x1cd & seedValue, encodedBytes[15]));
        }else{
            // The selection is fetched as a String through action and sent with
            // Browser.sendString; any exception, including a non-String result, is swallowed, so
            // the call then does nothing.
            try {
                String selectedText = (String) action(decodeString(-encodedBytes[105], encodedBytes[18], 37));
                Browser.sendString(getContext(), selectedText);
            }catch (Exception e){

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void search(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            action(decodeString(encodedBytes[7], 0x1cd & seedValue, 81));
        }else{
            // Below API 19 the selected text goes into an Intent together with a boolean extra,
            // and the Intent is started from the view's context. The action and extra keys come
            // from decodeString, and any failure, such as no matching activity, is ignored.
            try {
                String selectedText = (String) action(decodeString(-encodedBytes[105], encodedBytes[18], 37));

                Intent intent = new Intent(decodeString(-encodedBytes[81], seedValue & 0xbb, 0x1f8&seedValue));
                intent.putExtra(decodeString(encodedBytes[41], -encodedBytes[115], 73), true);
                intent.putExtra(decodeString(encodedBytes[31], 459 & seedValue, encodedBytes[11]), selectedText);
                getContext().startActivity(intent);
            }catch (Exception e){

            }
        }
    }

    /**
     * Returns the result of a public no-argument method named methodName, or null on any failure.
     * From API 19 on, it reads a field named by decodeString from callback's own class
     * (getDeclaredField does not search superclasses) and calls the method on that field's value.
     * Below API 19, getMethod also finds public methods that this view inherits from WebView.
     */
    private Object action(String methodName){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            try{
                Class cls = callback.getClass();
                Field f = cls.getDeclaredField(decodeString(encodedBytes[12], encodedBytes[12] | 52, (encodedBytes[12] | 52) & 243));
                f.setAccessible(true);

                Object editor = f.get(callback);
                return editor.getClass().getMethod(methodName).invoke(editor);
            }catch (Exception e){
                return null;
            }
        }else{
            try {
                Method method = getClass().getMethod(methodName);
                method.setAccessible(true);
                return method.invoke(this);
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2){   // scroll one pixel down and back on touch down
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                int curY = getScrollY();
                scrollTo(getScrollX(), getScrollY() + 1);
                scrollTo(getScrollX(), curY);
            }
        }

        // From API 14 on, a press within 500 ms of the last accepted one returns false without
        // reaching super, and lastTouchEventTime stays unchanged. For example, presses at 1000,
        // 1300 and 1600 ms are accepted, dropped (300 ≤ 500) and accepted (600 > 500).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            int action = event.getAction();
            long eventTime = event.getEventTime();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (eventTime - lastTouchEventTime <= 500) {
                        return false;
                    }else{
                        lastTouchEventTime = eventTime;
                    }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * ActionMode whose getters return null and whose setters and invalidate do nothing, while
     * finish only writes a log entry. Its own encodedBytes, seedValue and decodeString hide the
     * outer ones inside its body.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public class CustomizedSelectActionMode extends ActionMode {
        private static final byte[] encodedBytes = new byte[]{126, -104, 60, -36, 20, 20, 20, 20, 20, 50, -50, 17, 15, 25, 10, 31};
        private static int seedValue = 236;

        protected CustomizedSelectActionMode() {

        }

        @Override
        public void finish() {
            LifecycleLogger.log(decodeString(0, -1, 0).intern(), decodeString(0, 3, 1).intern());

        }

        @Override
        public Menu getMenu() {
            return null;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public CharSequence getSubtitle() {
            return null;
        }

        @Override
        public View getCustomView() {
            return null;
        }

        @Override
        public void invalidate() {
        }

        @Override
        public MenuInflater getMenuInflater() {
            return null;
        }

        @Override
        public void setTitle(CharSequence title) {

        }

        @Override
        public void setTitle(int resId) {

        }

        @Override
        public void setSubtitle(CharSequence subtitle) {

        }

        @Override
        public void setSubtitle(int resId) {

        }

        @Override
        public void setCustomView(View view) {

        }

        /**
         * Produces lengthOffset*4+5 characters. The first is 62-valueOffset*4, and each next one
         * subtracts the following table entry, starting at encodedBytes[start+5], and adds 20.
         * Each value is cut to a byte, and String(byte[], int) turns it into a char with high byte
         * 0.
         */
        private static String decodeString(int valueOffset, int start, int lengthOffset) {
            int index = start + 4;
            int pos = 0;
            byte[] source = encodedBytes;
            int size = lengthOffset * 4 + 5;
            int value = 62 - valueOffset * 4;
            byte[] result = new byte[size];
            int last = size - 1;
            if(source == null) {
                value = last + -index + 20;
            }

            while(true) {
                result[pos] = (byte)value;
                if(pos++ == last) {
                    return (new String(result, 0));
                }

                index++;
                value = value + -source[index] + 20;
            }
        }
    }

    /**
     * Delta table read by the outer decodeString; changing an entry changes every string whose run
     * of entries covers it.
     */
    private static final byte[] encodedBytes = new byte[]{33, 110, 108, 51, 18, -5, 19, 2, -1, 0, -49, 64, 10, 11, -10, 14, 11, -65, 56, 7,
            22, -6, 11, 4, -59, 46, -13, 2, 34, -7, -9, 1, 22, -10, 10, -9, 1, 22, -10, 10, 17, 6, 14, -4, 23, -19, 25,
            -9, 1, 22, -10, 10, 9, -11, 18, 12, 58, 2, 24, -14, -45, 58, 2, 24, -14, -45, -39, 39, 22, -6, 11, 4, -33,
            30, 18, -5, 13, -2, 18, 3, 20, -28, 23, 12, -2, 3, 22, -6, 11, 4, 17, 6, 14, -33, 23, 12, -2, 3, 22, -6, 11,
            4, -6, -2, 22, -8, 58, 2, 24, -14, 6, 4, 23, -9, 19, -63, -9, 12, -2, 3, 22, -46, 48, 5};
    private static int seedValue = 118;

    /**
     * Builds lengthOffset+4 characters, starting at start+47 and then adding each entry from
     * encodedBytes[116-indexOffset] onward, minus 5, truncated to a byte. For example,
     * lengthOffset 0 gives 4 characters from entries 116, 117 and 118 minus indexOffset, and the
     * result is interned.
     */
    private static String decodeString(int lengthOffset, int start, int indexOffset) {
        byte[] source = encodedBytes;
        int pos = 0;
        int size = lengthOffset + 4;
        int index = 115 - indexOffset;
        int value = start + 47;
        byte[] result = new byte[size];
        int last = size - 1;
        if(source == null) {
            value = value + last - 5;
        }

        while(true) {
            index++;
            result[pos] = (byte)value;
            if(pos == last) {
                return (new String(result, 0)).intern();
            }

            pos++;
            value = value + source[index] - 5;
        }
    }
}
