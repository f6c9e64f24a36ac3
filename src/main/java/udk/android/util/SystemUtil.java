/*
 * Static helpers over Android system services and build data: loading assets as drawables, copying
 * to the clipboard with an optional toast, converting dip to pixels, querying the package, device
 * and display, and controlling the soft keyboard. They also show messages before an activity or
 * the application is closed. Most methods use the given Context or View only to reach a system
 * service or resources and keep no state. The only mutable static, FORCE_TO_NOOK_COLOR, affects
 * only isNookColor. UI work is posted to a view's queue or handed to support-package runnables,
 * tasks and threads.
 */
package udk.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.InputStream;
import java.io.Serializable;

import support.ErrorLogger;
import support.ProgressDialogTask;
import support.InitViewThread;
import support.MessageQuitTask;
import support.ActivityFinishMessage;
import support.ToastRunnable;
import support.ToastQuitTask;

import udk.android.code.KeepName;

@KeepName
public class SystemUtil implements Serializable {

    /**
     * Public and mutable. When set to true, isNookColor reports true whatever the build values
     * are.
     */
    public static boolean FORCE_TO_NOOK_COLOR = false;

    private static final long serialVersionUID = 1L;

    public static final boolean THEME_LIGHT = true;

    /**
     * Any failure, including a missing asset, is logged and turned into a null result instead of
     * being thrown.
     */
    public static BitmapDrawable bitmapDrawableFromAsset(final Context context, final String assetPath) {
        BitmapDrawable dra;
        try {
            dra = SystemUtil.bitmapDrawableFromStream(context, context.getAssets().open(assetPath));
        } catch (final Exception e) {
            ErrorLogger.log(e);
            dra = null;
        }

        return dra;
    }

    public static BitmapDrawable bitmapDrawableFromStream(final Context context, final InputStream is) {
        return new BitmapDrawable(context.getResources(), is);
    }

    public static void copyToClipboardAndToast(final View view, final String content, final String toast) {
        final ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);

        // No toast for null, blank text, or the literal text 'null' in any letter case. The toast
        // is posted to the view's queue and is not shown during this call.
        final boolean toastNeeded = toast != null && toast.trim().length() > 0 && !toast.equalsIgnoreCase("null");

        if (toastNeeded) view.post(new ToastRunnable(view, toast));
    }

    /**
     * applyDimension scales by the display density and the cast truncates. At density 1.5, 10 dip
     * gives 15 pixels and 3 dip gives 4.5, which becomes 4.
     */
    public static int dipToPixel(final Context context, final int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
                .getDisplayMetrics());
    }

    public static void executeAfterInitVeiw(final View view, final Runnable afterInit) {
        // Starts an InitViewThread with the view and runnable and returns at once. The thread is a
        // daemon, so it does not keep the VM from exiting.
        final Thread viewInitWaiter = new InitViewThread(view, afterInit);
        viewInitWaiter.setDaemon(true);
        viewInitWaiter.start();
    }

    public static String getAndroidId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns -1 when the package manager cannot find this app's own package.
     * getApplicationVersionName returns null in the same case.
     */
    public static int getApplicationVersionCode(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getApplicationVersionName(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId(final Context context) {
        // TelephonyManager.getDeviceId needs the phone-state permission.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static int getDeviceSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static Display getDisplay(final Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static DisplayMetrics getDisplayMetrics(final Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDisplayMetricsDensity(final Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getMemoryClass(final Activity activity) {
        return ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    public static Rect getResolution(final Context context) {

        // The rectangle runs from the origin to the current pixel width and height, so its width()
        // and height() give the display size in pixels.
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    // 返回的是 包的签名 哦。
    @KeepName
    public static String getSignitureCharsString(final Context context, final String packageNames) {
        // Uses only the first entry of the signatures array. Any failure, including an unknown
        // package name or an empty array, yields null.
        try {
            return context.getPackageManager().getPackageInfo(packageNames, PackageManager.GET_SIGNATURES).signatures[0]
                    .toCharsString();
        } catch (final Exception e) {
            return null;
        }
    }

    public static String[] getSystemEnvironmentDescription(final Activity act) {
        // Each entry is a labelled line beginning with '## '. The MEMORY line shows this VM's free
        // and maximum heap, while SYSTEM AVAIL MEMORY is the device-wide figure from
        // ActivityManager.MemoryInfo.
        final Display display = act.getWindowManager().getDefaultDisplay();

        final ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);

        return new String[] {
                "## ANDROID ID : " + Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID),
                "## SYSTEM AVAIL MEMORY : " + info.availMem,
                "## MEMORY : " + Runtime.getRuntime().freeMemory() + " / " + Runtime.getRuntime().maxMemory(),
                "## MEMORY CLASS : " + am.getMemoryClass(),
                "## RESOLUTION : " + display.getWidth() + " * " + display.getHeight(),
                "## DOWNLOAD FOLDER : " + Environment.getDownloadCacheDirectory(),
                "## DEVICE SDK VERSION : " + android.os.Build.VERSION.SDK,
                "## BOARD : " + android.os.Build.BOARD,
                "## BRAND : " + android.os.Build.BRAND,
                "## CPU_ABI : " + android.os.Build.CPU_ABI,
                "## CPU_ABI2 : " + android.os.Build.CPU_ABI2,
                "## DEVICE : " + android.os.Build.DEVICE,
                "## DISPLAY : " + android.os.Build.DISPLAY,
                "## FINGERPRINT : " + android.os.Build.FINGERPRINT,
                "## HOST : " + android.os.Build.HOST,
                "## ID : " + android.os.Build.ID,
                "## MANUFACTURER : " + android.os.Build.MANUFACTURER,
                "## MODEL : " + android.os.Build.MODEL,
                "## PRODUCT : " + android.os.Build.PRODUCT,
                "## TAGS : " + android.os.Build.TAGS,
                "## TIME : " + android.os.Build.TIME,
                "## TYPE : " + android.os.Build.TYPE,
                "## USER : " + android.os.Build.USER,
        };
    }

    /**
     * Uses the view's window token to choose the window whose keyboard is hidden. No flags are
     * passed, and resultReceiver receives the outcome.
     */
    public static void hideSoftInput(final View v, final ResultReceiver resultReceiver) {
        ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                v.getWindowToken(), 0, resultReceiver);
    }

    public static boolean isMips() {
        // Returns false for a null ABI. Otherwise it compares the primary ABI by prefix, ignoring
        // case, so any ABI name starting with 'mips' counts.
        return Build.CPU_ABI != null && Build.CPU_ABI.toLowerCase().startsWith("mips");
    }

    public static boolean isNookColor() {
        // The override is checked first. Otherwise the device name and one of the two manufacturer
        // strings must both match exactly.
        if (FORCE_TO_NOOK_COLOR) return true;

        return "zoom2".equals(Build.DEVICE) && ("LogicPD".equals(Build.MANUFACTURER) || "BarnesAndNoble".equals(Build.MANUFACTURER));
    }

    public static void messageAndFinishActivity(final Activity act, final View view, final int messageId) {
        // Resolves the string resource, then behaves like the String overload.
        messageAndFinishActivity(act, view, act.getString(messageId));
    }

    public static void messageAndFinishActivity(final Activity act, final View view, final String message) {
        // Posts an ActivityFinishMessage for the activity to the view's queue, so it runs later on
        // the view's UI thread and not during this call.
        view.post(new ActivityFinishMessage(act, message));
    }

    public static void messageAndQuitApplication(final Context context, final String message) {
        new MessageQuitTask(context, message).execute(new Object());
    }

    public static void messageToastAndQuitApplication(final Context context, final String message, final long afterQuitToastDuration) {
        // Like messageAndQuitApplication, but runs a ToastQuitTask that also receives
        // afterQuitToastDuration.
        new ToastQuitTask(context, message, afterQuitToastDuration).execute(new Object());
    }

    public static boolean needWhiteBackgroundForTheme(final Context context) {
        // Ignores the context and always answers false.
        return false;
    }

    public static void showSoftInput(final Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * Asks for the keyboard to be shown for this view with the forced flag, and reports the result
     * through resultReceiver.
     */
    public static void showSoftInput(final View v, final ResultReceiver resultReceiver) {
        ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v,
                InputMethodManager.SHOW_FORCED, resultReceiver);
    }


    @Deprecated
    public static void uiExecuteBackgroundWithProgressDialog(final Context context, final String message, final Runnable backgroundWorker, final Runnable callback) {
        // Shows an indeterminate dialog that the user cannot cancel, then starts a
        // ProgressDialogTask thread with the worker, the dialog and the callback. The dialog is
        // created here, so call this from the UI thread.
        final ProgressDialog dialog = ProgressDialog.show(context, null, message, true, false);

        (new ProgressDialogTask(backgroundWorker, dialog, callback)).start();
    }
}
