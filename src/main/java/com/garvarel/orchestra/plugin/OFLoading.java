/*
 * Shows and hides a full-screen loading dialog for plugin calls. execute routes a show action to
 * showLoaing, which reads a type and a JSON option string from the arguments and turns them into
 * flags for showLoading. showLoading builds the Dialog on the UI thread, sized to the display,
 * with an optional background image, text, progress bar and a snapshot of the activity content
 * placed under it. The dialog, the snapshot bitmap and its ImageView are static, so one dialog
 * exists at a time, and hideLoading dismisses it and clears the reference. When an application
 * config flag is set, showing and hiding also start a thread that requests an orientation change
 * with false and true.
 */
package com.garvarel.orchestra.plugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvarel.orchestra.core.OrchestraConfigManager;
import com.garvarel.orchestra.core.OrchestraUtil;
import com.garvarel.orchestra.core.OrchestraView;
import com.garvarel.orchestra.core.OrchestraViewManager;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.selrilia.sswf.core.util.ResourceUtil;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;

import logging.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 로딩화면 관련 처리
 *
 */
public class OFLoading extends Plugin{
    /**
     * Static so the dialog outlives the plugin instance that built it; non-null means a dialog has
     * been built and not yet hidden, and both show paths check it before building another.
     */
    private static Dialog progressDigInContents = null;

    /**
     * Created on the first execute call and reused by later show and hide calls for their
     * orientation requests.
     */
    private OFScreenOrientation ofScreenOrientation = null;

    @Override
    public void execute(String action, JSONArray data, JSONObject callback, String callbackId) {

        if (ofScreenOrientation == null) {
            ofScreenOrientation = new OFScreenOrientation();
        }
        String orientation = OrchestraConfigManager.getInstance(context).getApplication().optString(decodeString(STRINGS[49], 43, 26), "");

        // Actions are matched exactly against decoded names; an action that matches neither does
        // nothing and sends no result.
        if (decodeString(STRINGS[87], STRINGS[87] | 0x34, 43).equals(action)) {
            // On success nothing is sent back to the callback; only a JSON failure reports a
            // result.
            showLoaing(data, callbackId);
        }
        else if (decodeString(STRINGS[87], 106, -STRINGS[8]).equals(action)) {
            hideLoading();
        }
    }

    /**
     * 로딩화면 보여주기.
     */
    private void showLoaing(JSONArray data, String callbackId) {
        try {
            // A dialog already on screen makes this return at once, so repeated show calls do not
            // stack dialogs.
            if (progressDigInContents != null
                    && progressDigInContents.isShowing()) {
                return;
            }
            // getString throws JSONException when an index is missing, which the catch below turns
            // into a JSON_EXCEPTION result.
            String type = data.getString(0);
            String popUp = data.getString(1);

            HashMap<String, String> opt = null;

            // Only a type equal to the decoded value, ignoring case, shows anything; any other
            // type returns silently.
            if(decodeString(STRINGS[49], STRINGS[87], STRINGS[87] | 0x12).equalsIgnoreCase(type)) {
                // jsonOProps creates its map before parsing, so it returns a map, possibly empty,
                // even when popUp is not valid JSON.
                opt = jsonOProps(popUp);
                if ( opt != null) {
                    // Boolean.valueOf gives true only for "true" in any case, so a missing key or
                    // any other value hides the indicator.
                    Boolean indicatorBool = Boolean.valueOf(opt.get(decodeString(STRINGS[33], STRINGS[102] - 1, 33)));
                    String imageCategory = opt.get(decodeString(STRINGS[27], STRINGS[26], 33));
                    String text = opt.get(decodeString(STRINGS[78], 77, 44));
                    String textColor = opt.get(decodeString(STRINGS[33], 53, 44));

                    String capture = opt.get(decodeString(STRINGS[23], STRINGS[23] | 0x42, STRINGS[113] - 1));

                    // A JSONException from this config lookup lands in the catch below, so no
                    // dialog is shown for that call.
                    if (OrchestraConfigManager.getInstance(this.context).getApplication().getBoolean(decodeString(STRINGS[26], STRINGS[60], 43))) {
                        // The orientation request runs on its own thread and is not awaited, so it
                        // may finish before or after the dialog appears.
                        final Thread thread = new Thread(
                                new Runnable() {
                                    public void run() {
                                        OFLoading.this.ofScreenOrientation.setRequestedOrientation(OFLoading.this.context, false);
                                    }
                                });
                        thread.start();
                    }

                    boolean capFlag = false;
                    // capFlag is true only when capture equals the decoded value ignoring case;
                    // null or any other value leaves it false.
                    if(capture != null && capture.equalsIgnoreCase(decodeString(STRINGS[78], STRINGS[78] | 0x30, 44))) {
                        capFlag = true;
                    }

                    // imageCategory is compared with the same decoded value as capture; a match
                    // selects the image background, anything else, including null, selects the
                    // plain dialog.
                    if(imageCategory != null &&
                            imageCategory.equalsIgnoreCase(decodeString(STRINGS[78], STRINGS[78] | 0x30, 44))) {

                        // image
                        showLoading(true, indicatorBool, text, textColor, capFlag);
                    }
                    else {
                        // habit
                        showLoading(false, indicatorBool, text, textColor, capFlag);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PluginResult pluginResult = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
            applyResult(pluginResult, callbackId);
        }
    }

    /**
     * Instead of building a dialog, passes the show request to the listener under a decoded result
     * name when the type matches; other types do nothing.
     */
    private void showLoaingNative(JSONArray data, String callbackId) {
        try {
            String type = data.getString(0);

            if(decodeString(STRINGS[49], STRINGS[87], STRINGS[87] | 0x12).equalsIgnoreCase(type)) {
                if (this.listener != null) {
                    this.listener.getResult(this, decodeString(STRINGS[90], STRINGS[31], STRINGS[31] | 0x2b), null);
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PluginResult pluginResult = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
            applyResult(pluginResult, callbackId);
        }
    }

    /**
     * native 로딩 처리시 hide 화면을 컨테이너에 호출하여 처리한다.
     */
    public void hideLoadingNative() {
        // Reports the same decoded name that execute matches for hiding; with no listener nothing
        // happens.
        if (this.listener != null) {
            this.listener.getResult(this, decodeString(STRINGS[87], 106, -STRINGS[8]), null);
        }
    }

    /**
     * String을 JSON형식으로 파싱
     */
    protected HashMap<String, String> jsonOProps(String data) {

        HashMap<String, String> prop = null;
        try {
            // Creating the map before the parse means invalid JSON yields an empty map rather than
            // null.
            prop = new HashMap<String, String>();

            JSONObject options = new JSONObject(data);

            Iterator<String> keys = options.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Values are stored as their string form from getString, so a JSON boolean
                    // true becomes "true", which is what Boolean.valueOf in showLoaing reads; a
                    // key getString rejects is skipped and the rest still load.
                    prop.put(key, options.getString(key));
                    // The log runs after every insertion, so a popUp with three keys writes three
                    // lines, each holding the entries stored so far.
                    Object[] logArgs = new Object[2];
                    logArgs[0] = decodeString(STRINGS[23], STRINGS[23] | 0x20, STRINGS[14]);
                    logArgs[1] = new StringBuilder(decodeString(STRINGS[26], STRINGS[26] | 0x49, STRINGS[31])).append(prop.toString()).toString();
                    LifecycleLogger.log(logArgs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return prop;
    }

    /**
     * 로딩화면 보여주기 처리
     */
    public void showLoading(final boolean isImage, final boolean isIndicator, final String text, final String textcolor, final boolean isCapture) {

        ((Activity) this.context).runOnUiThread(new Runnable() {
            // The whole body runs on the UI thread through the context cast to Activity, so this
            // method needs an Activity context.
            @TargetApi (11)
            @Override
            public void run() {

                try {
                    // Checked again on the UI thread because the field is only assigned here; a
                    // second queued show finds it set and returns.
                    if (progressDigInContents != null) {
                        return;
                    }

                    // The subclass ties cleanup to dismissal: after the normal dismiss the
                    // snapshot view is taken off its parent and the bitmap recycled and cleared,
                    // with errors ignored so dismissal still completes.
                    progressDigInContents = new Dialog(context) {
                        @Override
                        public void dismiss() {
                            super.dismiss();
                            try {
                                if (imageView != null) {
                                    ((ViewGroup) imageView.getParent()).
                                            removeView(imageView);
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if (captured != null) {
                                    captured.recycle();
                                }
                            } catch (Exception e) {

                            }

                            // Cleared after recycling so no later step recycles or draws the same
                            // bitmap again.
                            captured = null;
                        }
                    };
                    String moduleName = context.getPackageName();
                    // The layout is looked up by name in the app's own package; getIdentifier
                    // returns 0 when no such resource exists.
                    int id = context.getResources().getIdentifier(decodeLoadingString(63, LOADING_STRINGS[15], LOADING_STRINGS[24]),
                            decodeLoadingString(98, LOADING_STRINGS[101], LOADING_STRINGS[2]), moduleName);

                    progressDigInContents.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDigInContents.setContentView(id);
                    progressDigInContents.setCancelable(true); // 로딩화면을 취소하도록 설정한다.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    // Copies the window's current attributes so that, when applied at the end,
                    // only the width and height change.
                    params.copyFrom(progressDigInContents.getWindow().getAttributes());

                    Display display = ((WindowManager) context.getSystemService(decodeLoadingString(93, LOADING_STRINGS[36], LOADING_STRINGS[2]))).getDefaultDisplay();

                    if (isImage) {
                        try {
                            // The background is read from an asset first; AssetManager.open throws
                            // FileNotFoundException when the asset is missing, and only that case
                            // falls back to a drawable resource found by name.
                            String bitPath =  decodeLoadingString(LOADING_STRINGS[36], LOADING_STRINGS[36], LOADING_STRINGS[27]);
                            Drawable d = Drawable.createFromStream(context.getAssets().open(bitPath), null);
                            progressDigInContents.getWindow().setBackgroundDrawable(d);
                        } catch (FileNotFoundException fnfe) {
                            int splashId = context.getResources().getIdentifier(decodeLoadingString(81, LOADING_STRINGS[38], LOADING_STRINGS[114]),
                                    decodeLoadingString(LOADING_STRINGS[69], -LOADING_STRINGS[23], LOADING_STRINGS[78]), moduleName);

                            progressDigInContents.getWindow().setBackgroundDrawableResource(splashId);
                        }

                        // Without the dim flag the area behind the dialog stays at full
                        // brightness.
                        progressDigInContents.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }
                    else {
                        // The plain dialog window has no background of its own.
                        progressDigInContents.getWindow().setBackgroundDrawable(null);
                        // captures activity
                        if (isCapture && context instanceof Activity) {
                            // A bitmap kept from an earlier capture is recycled before a new one
                            // replaces it.
                            if (captured != null) {
                                captured.recycle();
                            }

                            final View rootView = ((Activity) context).getWindow().findViewById(android.R.id.content);
                            OrchestraConfigManager activityConfigManager = OrchestraConfigManager.getInstance(context);
                            final OrchestraViewManager manager = OrchestraViewManager.getInstance(context);

                            // With keyboard mode on, views first drop their keyboard resize and
                            // the keyboard is hidden, and the capture waits for the next layout so
                            // the snapshot shows the content without the keyboard.
                            if (activityConfigManager.getKeyboard_mode()) {
                                for (OrchestraView view : manager.getViews()) {
                                    view.resetResizeByKeyboardHide();
                                }

                                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(decodeLoadingString(103, LOADING_STRINGS[38], LOADING_STRINGS[101]));
                                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                                // Writes the current clip back to the clipboard, using the clip
                                // API from API 11 and the plain text API before it; any failure is
                                // ignored.
                                final ClipboardManager clipManager = (ClipboardManager) context.getSystemService(decodeLoadingString(85, LOADING_STRINGS[34], LOADING_STRINGS[38]));
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        clipManager.setPrimaryClip(clipManager.getPrimaryClip());
                                    } else {
                                        clipManager.setText(clipManager.getText());
                                    }
                                } catch (Exception e) {
                                }

                                manager.addOnLayoutListener(new OrchestraViewManager.OnLayoutListener() {
                                    @Override
                                    public void onLayout() {
                                        // The listener removes itself on its first call, so only
                                        // one layout pass leads to a capture.
                                        manager.removeOnLayoutListener(this);
                                        try {
                                            // captures the content once the layout has settled
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Runs 500 ms after that layout; a zero view width
                                                    // or height makes createBitmap throw, and the catch
                                                    // then skips the capture.
                                                    try {
                                                        captured = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
                                                        Canvas canvas = new Canvas(captured);
                                                        // Clears the new bitmap to transparent so areas the
                                                        // view does not paint stay see-through.
                                                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                                        rootView.draw(canvas);

                                                        imageView = new ImageView(context);
                                                        imageView.setBackgroundDrawable(new BitmapDrawable(captured));

                                                        ((ViewGroup) rootView).addView(imageView);
                                                        try {
                                                            // If clearing the dim fails, the snapshot view is
                                                            // taken off the content again.
                                                            progressDigInContents.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                                                        } catch (Exception e) {
                                                            ((ViewGroup) rootView).removeView(imageView);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }, 500);

                                        } catch (Exception e) {
                                        }
                                    }
                                });

                            } else {
                                // Without keyboard mode the snapshot is taken at once, with the
                                // same steps as the delayed path.
                                captured = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(captured);
                                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                rootView.draw(canvas);

                                imageView = new ImageView(context);
                                imageView.setBackgroundDrawable(new BitmapDrawable(captured));

                                ((ViewGroup) rootView).addView(imageView);
                                progressDigInContents.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            }
                        }
                    }

                    // modify Text
                    if (text != null) {
                        // The text view is looked up by name and made visible only when text is
                        // given; otherwise the layout's own visibility stays.
                        int idText = getResourceIdFromName(decodeLoadingString(23, LOADING_STRINGS[101], LOADING_STRINGS[36]));
                        TextView textView = (TextView) progressDigInContents.getWindow().findViewById(idText);
                        textView.setText(text);
                        textView.setVisibility(View.VISIBLE);

                        if (textcolor != null) {
                            textView.setTextColor(OrchestraUtil.getCSSColor(textcolor));
                        }
                    }

                    // modify indicator
                    int progressId = getResourceIdFromName(decodeLoadingString(loadingStringKey & 0x7d, LOADING_STRINGS[101], LOADING_STRINGS[24]));

                    // The progress bar is always looked up; isIndicator only picks VISIBLE or
                    // GONE, and GONE also frees its space in the layout.
                    ProgressBar progressBar = (ProgressBar) progressDigInContents.getWindow().findViewById(progressId);

                    if (isIndicator) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    else {
                        progressBar.setVisibility(View.GONE);
                    }

                    // modify layout
                    params.width = display.getWidth();
                    // The display's full width and height make the dialog cover the screen.
                    params.height = display.getHeight();
                    progressDigInContents.getWindow().setAttributes(params);

                    // Replaces the earlier setCancelable(true), so the back key cannot close the
                    // dialog before it is shown.
                    progressDigInContents.setCancelable(false);
                    progressDigInContents.show();

                } catch (Exception e) {
                    // Failures are only printed and nothing is sent to the caller; the static
                    // field keeps whatever was assigned until hideLoading resets it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static like the dialog and shared with its dismiss override, which removes this view and
     * recycles the bitmap.
     */
    private static ImageView imageView = null;
    private static Bitmap captured = null;

    /**
     * 로딩 화면 감추기 처리
     */
    public void hideLoading() {
        if (progressDigInContents != null) {
            // Dismissal runs the snapshot cleanup in the dialog's dismiss override before the
            // orientation request starts.
            progressDigInContents.dismiss();
            try {
                // A JSONException here only skips the orientation thread; the dialog is already
                // dismissed and the field still cleared.
                if (OrchestraConfigManager.getInstance(this.context).getApplication().getBoolean(decodeString(STRINGS[26], STRINGS[60], 43))) {
                    final Thread thread = new Thread(
                            new Runnable() {
                                public void run() {
                                    // Passes true, where showLoaing passes false for the same
                                    // request.
                                    OFLoading.this.ofScreenOrientation.setRequestedOrientation(OFLoading.this.context, true);
                                }
                            });
                    thread.start();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when no dialog existed, so a second hide call does nothing.
        progressDigInContents = null;
    }

    private int getResourceIdFromName(String resName) {
        // Null or empty names give -1 with no lookup.
        if (TextUtils.isEmpty(resName)) {
            return -1;
        }

        // Resolves the id through ResourceUtil under a decoded resource type.
        return ResourceUtil.getResID(context, decodeString(STRINGS[31], STRINGS[31] | 0x58, 33), resName);
    }

    /**
     * Byte table read by decodeString; each entry is a step between output bytes, not a character.
     */
    private static final byte[] STRINGS = {74, -3, -18, 125, 14, -4, -5, 46, -32, 17, -5, -2, 10, -9, 4, -3, 18, -6, -3, 4, -1, 15, -3, 5, 19, -12, 16, 3, -6, 18, -13, 0, 12, 7, -6, -3, 22, -16, 14, -3, 4, -32, 17, 0, -2, -2, 10, 4, -10, 6, 15, -2, -2, -10, 5, 0, 19, 18, -16, 7, 20, -9, 6, 0, 0, 14, -4, -5, 46, -32, 17, 0, -2, -2, 10, 5, -12, -1, 2, 6, 16, 18, -16, 7, -2, 13, -2, 9, 5, -16, 8, 0, 8, -22, -15, 14, 30, -17, -12, 83, -70, -2, 81, -84, 18, 2, 0, 10, 46, 29, 2, 8, 2, 28, -32, 17, 0, -2, -2, 10};

    // Decodes a string stored as byte deltas in STRINGS.
    private static String decodeString(final int lengthKey, final int offsetKey, final int valueKey) {
        final byte[] table = STRINGS;
        // Builds lengthKey + 2 bytes; the first is valueKey + 72 and each next one is the previous
        // value minus table[offset] plus 3, with offset starting at offsetKey + 4 and moving on
        // one per byte, so a previous value of 100 and a table byte of 5 give 98.
        int length = lengthKey + 2;
        int position = 0;
        int value = valueKey + 72;
        int offset = offsetKey + 4;
        byte[] result = new byte[length];
        if (table == null) {
            value = value + -offset + 3;
            offset++;
        }
        while (true) {
            result[position++] = (byte) value;
            if (position == length) {
                // The hibyte constructor turns each byte into one character with its low eight
                // bits, and intern makes equal results share one instance.
                return new String(result, 0).intern();
            }
            value = value + -table[offset] + 3;
            offset++;
        }
    }

    /**
     * Byte table read by decodeLoadingString; each entry is a step between output bytes.
     */
    private static final byte[] LOADING_STRINGS = {52, -84, 17, 100, 3, 3, -69, 61, 7, -9, 9, 1, 17, -65, 54, 8, -54, 69, 1, -4, 17, -14, 25, -19, 4, 13, -4, 6, -11, 6, 8, 8, -4, -5, 20, 5, 0, -5, 14, -10, 17, 3, -14, 2, 20, -16, 17, 9, -9, 6, -11, 6, 8, 8, -4, -5, 20, 5, 0, -5, 14, -10, 17, 3, -14, 2, 20, -6, -4, 16, 6, -11, 6, 8, 8, -4, -5, 7, 15, 2, 9, -12, 12, 9, 2, 8, 9, 1, 0, 12, 0, 10, -11, 16, -11, 20, -11, -11, 8, -7, 14, 11, -8, 27, -7, 9, 2, 8, 5, 8, 2, -18, 17, -5, 18, -9, 10, -8};
    /**
     * Read only masked with 0x7d, as the offset key when looking up the progress bar name.
     */
    private static int loadingStringKey = 175;

    // Decodes a string stored as byte deltas in LOADING_STRINGS.
    private static String decodeLoadingString(final int offsetKey, final int valueKey, final int lengthKey) {
        // Builds 23 - lengthKey bytes; the first is 119 - valueKey and each next one adds
        // table[offset] - 3, with offset starting at offsetKey + 4, so a previous value of 100 and
        // a table byte of 8 give 105.
        int value = 119 - valueKey;
        final byte[] table = LOADING_STRINGS;
        int offset = offsetKey + 4;
        int length = 23 - lengthKey;
        int position = -1;
        byte[] result = new byte[length];
        int last = length - 1;
        if (table == null) {
            offset++;
            value = value + last - 3;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0).intern();
            }
            byte delta = table[offset];
            offset++;
            value = value + delta - 3;
        }
    }
}
