/*
 * Runs the startup sequence behind an animated splash screen. It prepares bundled contents, checks
 * for root, starts V3Launcher's module and then CodeGuardAgent's update. It registers for push,
 * asks the server for version, banner and menu data, handles SSO, bank codes and contents updates,
 * and finally opens MainActivity. Each step calls the next one directly or from a callback, so the
 * order is fixed, and server replies arriving in onCompleteDataService drive the later steps.
 * State shared across callbacks lives in fields such as versionInfo, progress, contentsInstalling
 * and the two first-flag strings. Literal keys and messages are rebuilt at run time by
 * decodeString methods.
 */
package com.selrilia.bank.sbank.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.telsarix.v3mobileplus.interfaces.V3MobilePlusResultListener;
import com.garvarel.orchestra.core.OrchestraConfigManager;
import com.selrilia.bank.sbank.activity.main.component.IntroProgressView;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.ContentsManager;
import com.selrilia.bank.sbank.common.util.ExternalAppManager;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBDataStructureUtil;
import com.selrilia.bank.sbank.common.util.SharedPreferencesUtil;
import com.selrilia.bank.sbank.dataservice.ComponetDataService;
import com.selrilia.bank.sbank.dataservice.common.SbankBankingMenuDataService;
import com.selrilia.bank.sbank.dataservice.common.VersionCheckDataService;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.a3030.SBa3030;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.Profiler;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;
import com.selrilia.sswf.module.v3.V3Launcher;

import java.io.File;
import java.util.HashMap;

import thirdparty.CodeGuardAgent;
import thirdparty.DexWatcher;
import thirdparty.PushRegistration;

import org.json.JSONObject;

/**
 * Splash activity that relies on inherited members it never declares, such as log, alert,
 * getShare(), mMenuHelper, mLogInHelper, exitApp(), isUsimLoad, ignoreSecureCheckOnce and
 * onRootingParamCustom(), so changes in CommonFragmentActivity can change this flow. Each
 * anonymous class below declares its own encodedStrings, stringKey and decodeString. Inside its
 * body these hide the outer ones, so the same call with the same numbers builds a different string
 * depending on which class it appears in.
 */
public class Intro extends CommonFragmentActivity {
    /**
     * Request code checked in onActivityResult; a result for it makes the intro call exitApp
     * whatever the result code or data.
     */
    public static final int REQ_CODE_ROOT_ACTIVITY_EXIT = 99999999;
    /**
     * Service for the app version request, replaced on each requestVersion call and given
     * mHookingFailDataServiceListener, so a failure with the fixed code ends the app before normal
     * failure handling.
     */
    private VersionCheckDataService mDataService = null;
    /**
     * Shared by requestBannerList and requestMainMenuList; each call replaces the previous
     * instance, so only the latest list request stays referenced.
     */
    private SbankBankingMenuDataService mDataServiceMenu = null;
    /**
     * Copy read back from getShare() in responseVersion right after the parsed reply is stored
     * there; checkV3Update reads from it, while versionInfo below holds the reply as set in
     * onCompleteDataService.
     */
    private DataSet mVersionInfo = null;
    private boolean mIsDestroy = false;

    private Context mContext = null;
    /**
     * True only between onInstallStart and onInstallCompleted; it decides which splash state
     * onConfigurationChanged rebuilds and whether onInstallCompleted copies content versions into
     * preferences.
     */
    private boolean contentsInstalling = false;
    private IntroProgressView progressView;
    /**
     * Parsed version reply, set for REQ_SBANK_INFO. MainMenuList reads menu and banner versions
     * from it, and responseVersion receives it after the menu step or after a tolerated failure in
     * onFailDataService.
     */
    private DataSet versionInfo;
    /**
     * Last unzip ratio from 0 to 1. onInstallUnzip writes it, the UI-thread runnable reads it, and
     * onConfigurationChanged uses it to refill a freshly inflated progress bar.
     */
    private float progress = 0;
    /**
     * Values read from preferences by MainbannerList and MainMenuList. A null or empty value sends
     * the list-response handlers down the first-download path, which writes the reply fresh and
     * sets the flag, instead of merging with the saved file.
     */
    private String pre_sbank_banner_First_flag = null;
    private String pre_sbank_menu_First_flag = null;
    private CodeGuardAgent mAgentManager = null;
    /**
     * Message code passed to CodeGuardAgent.startUpdate and matched in mCodeGaurdHandler, so both
     * places rely on this one value, 101.
     */
    private int REQUEST_FOR_CGUPDATE = 101;
    /**
     * Built in a field initializer, so the no-argument Handler binds to the looper of the thread
     * constructing the activity. It receives CodeGuardAgent's completion message and continues
     * startup with setGCM.
     */
    private Handler mCodeGaurdHandler = new Handler() {
        private static final short[] encodedStrings = {126, -104, 60, -36, -723, -2754, -6424, 3393, 1153, 9893, -16543, -5179,
                16543, -1744, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731,
                -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1731, -1743, -1723,
                -1726, -1719, -1742, -1730, -1705, -1755, -1717, -1751, -1714, -1745, -1704, -1741, -1736, -1743, -1734,
                -1712, -1746};
        private static int stringKey = 67;

        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored. mAgentManager is assigned in updateCodeGuardEngine
            // before startUpdate hands this handler over, which keeps it non-null when the 101
            // message arrives.
            if (msg.what == REQUEST_FOR_CGUPDATE) {
                // The arguments come from this handler's own stringKey 67: 67 >>> 1 is 33 and 33 &
                // 7 is 1, so this call uses lengthKey 33, offset 1 and seed 10.
                Profiler p = Profiler.getProfiler(decodeString(stringKey >>> 1, (stringKey >>> 1) & 7, 10).intern());
                p.end(decodeString(20, 0, 0).intern());
                log.debug(decodeString(0, 13, 50577).intern());
                // completeUpdate runs before setGCM, so the agent closes its update before the
                // push and version steps begin.
                mAgentManager.completeUpdate();
                setGCM();
            }
        }

        // Builds a string of 37 - lengthKey chars. The first char is seed + 67, and each later one
        // adds data[position] + 1731 to the previous value, with position starting at 43 - offset
        // * 3 and moving up by one. Example: lengthKey 33 gives 4 chars and reads entries 43 - 3 *
        // offset through 45 - 3 * offset. A lengthKey of 37 or more gives a zero or negative array
        // size and throws.
        private static String decodeString(int lengthKey, int offset, int seed) {
            short[] data = encodedStrings;
            int length = 37 - lengthKey;
            int index = -1;
            int value = seed + 67;
            int position = 43 - offset * 3;
            char[] chars = new char[length];
            int last = length - 1;
            if (data == null) {
                value = position + last + 1731;
                position++;
            }
            while (true) {
                index++;
                // The char cast keeps only the low 16 bits, so a running value above 65535 or
                // below 0 wraps around.
                chars[index] = (char) value;
                if (index == last) {
                    return new String(chars);
                }
                value = value + data[position] + 1731;
                position++;
            }
        }
    };

    /**
     * Sets up views, flags and the profiler, then hands off. Everything after checkRooting starts
     * from the ContentsManager callbacks, not from this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        log.debug(decodeString(stringKey | 9, stringKey | 0x708, 49));

        // Ends the named segment first, then pivots and begins the profiler only when it has not
        // begun, so a profiler that is already running is not restarted.
        Profiler.setDefaultForceLogging(false);
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(stringKey + 5, 710, stringKey | 0x12));
        if(!Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).isBegin) {
            Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).pivot(decodeString(51, 1776, 50));
            Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).begin();
        }
        // Opens the segment that onAttachedToWindow closes. Both use the same decodeString
        // arguments, which must stay equal for the pair to match.
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(stringKey | 9, (stringKey | 9) | 0x202, 56));
        // Cleared before super.onCreate, so the base class sees isUsimLoad as false during its own
        // setup.
        isUsimLoad = false;
        super.onCreate(savedInstanceState);

        // Clears the shared version info, so no step sees an earlier reply until responseVersion
        // stores the new one.
        getShare().setVersionInfo(null);

        setContentView(R.layout.intro_activity);
        // startLoading must follow setContentView, because it looks up iv_loading in the layout
        // just set.
        startLoading();

        mContext = this;
        ignoreSecureCheckOnce = true;
        mIsDestroy = false;

        String packageName = SystemInfo.getPackageName(this);
        SHBSpinpadCommon.spinpadInit(getApplicationContext(), packageName);

        // Reset before initialize, so onInstallCompleted writes content versions only when
        // onInstallStart ran during this initialization.
        contentsInstalling = false;
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(stringKey - 1, stringKey | 0x51, stringKey | 0xa));
        // The listener drives the splash. onInstallStart shows the first-install text and progress
        // bar, and onInstallUnzip feeds the bar. onInstallFailed ends the app. onInstallCompleted
        // restores the normal splash, makes sure menu data exists and calls checkRooting.
        new ContentsManager().initialize(this, new ContentsManager.OnInstallEventListener() {
            private static final short[] encodedStrings = {95, 53, -104, 66, 2045, 2059, 2071, 2034, 2074, 2044, 2056, 2067, 2051,
                    2058, 2045, 2058, 2051, 2072, 2048, 2051, 2058, 2077, 2034, 2074, 2044, 2056, 2067, 2051, 2058,
                    2050, 2040, 2084, 2034, 2074, 2044, 2056, 2067, 2051, 2058, -2675, -8942, 19479, -3102, -10155,
                    15137, 9953, -8219, 5452, -12038, 16901, 5333, 5473, -19479, 19469, 840, -14138, 13009, 5985, 2900,
                    6134, 2029, -17729, 2071, 17080, 1590, -12499, 16292, 6082, -16203, 12992, 10922, 2029, -17729,
                    2069, 2049, 2052, 2057, -4383, -12479, 16768, 5865, -1954, -12451, 19113, -744, -1263, 10922, 2029,
                    -17729, 2071, 17080, 1590, -12499, 16292, 6082, -16203, 12992, 10922, 2029, -17729, 2045, 2058,
                    2051, 2072, 2048, 2051, 2058, 2045, 2079, 2052, 2062, 2046, 2068, 2065, 2046, 2060, 2040, 2078,
                    2031, 2076, 2054, 2071, 2054, 2045, 2058, 2051, 2072, 2048, 2051, 2058, 2045, 2079, 2052, 2062,
                    2046, 2068, 2065, 2046, 2060, 2040, 2078};
            private static int stringKey = 152;

            @Override
            public void onInstallStart(ContentsManager cm) {
                // Set before touching views, so a rotation during the install rebuilds the install
                // state in onConfigurationChanged.
                contentsInstalling = true;

                // Every view lookup is null-checked, so a layout without one of these ids only
                // skips that change.
                ImageView descImageView = (ImageView) findViewById(R.id.descImageView);
                if (descImageView != null) {
                    descImageView.setImageResource(R.drawable.common_intro_text_first);
                }

                View loadingView = findViewById(R.id.iv_loading);
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }

                progressView = (IntroProgressView) findViewById(R.id.progress);
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onInstallUnzip(ContentsManager cm, long unzippedSize, long totalSize) {
                // A zero total would make the division give NaN or infinity, so such updates are
                // dropped and the bar keeps its last value.
                if (totalSize == 0)
                    return;
                // The float casts avoid integer division, which would give 0 until the end.
                // Example: 3,000,000 of 12,000,000 bytes unzipped gives 0.25.
                progress = (float) unzippedSize / (float) totalSize;
                // The bar is set through runOnUiThread, which reads the shared progress field when
                // it runs, so it may show a newer value than the one computed here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressView != null) {
                            progressView.setProgress(progress);
                        }
                    }
                });
            }

            @Override
            public void onInstallFailed(ContentsManager cm, int error, JSONObject data) {
                // Closes the install segment, then ends the app in both branches: error 1 picks
                // one message and any other code picks another.
                Profiler.getProfiler(decodeString(0, 50, 10)).end(decodeString(15, 0, 0));
                switch (error) {
                    case 1:
                        alert.showAlertKillApp(decodeString(21, 47, 44525));
                        break;
                    default:
                        alert.showAlertKillApp(decodeString(31, 84, stringKey | 0xc205));
                        break;

                }
            }

            @Override
            public void onInstallCompleted(ContentsManager cm) {
                Profiler.getProfiler(decodeString(0, 50, 10)).end(decodeString(15, 0, 0));

                Profiler.getProfiler(decodeString(0, 50, 10)).set(decodeString(20, 23, 0));
                // Only after a real install are two content version numbers copied from
                // OrchestraConfigManager's contents into private preferences. commit writes
                // synchronously, so they are stored before the next step reads preferences.
                if (contentsInstalling) {
                    OrchestraConfigManager config = OrchestraConfigManager.getInstance(Intro.this);
                    SharedPreferences.Editor prefEditor = getSharedPreferences(decodeString(12, 109, 32), MODE_PRIVATE).edit();
                    prefEditor.putInt(decodeString(7, 119, 32), config.getContents().optInt(decodeString(7, 119, 32)));
                    prefEditor.putInt(decodeString(7, encodedStrings[0] - 1, 31), config.getContents().optInt(decodeString(7, encodedStrings[0] - 1, 31)));
                    prefEditor.commit();
                }

                contentsInstalling = false;
                ImageView descImageView = (ImageView) findViewById(R.id.descImageView);
                if (descImageView != null) {
                    descImageView.setImageResource(R.drawable.common_intro_text);
                }

                View loadingView = findViewById(R.id.iv_loading);
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                progressView = (IntroProgressView) findViewById(R.id.progress);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }

                // Menu data must exist before going on. The font is initialized and the loader
                // reloaded once, and if the data is still null the app ends with the missing-menu
                // message instead of continuing.
                if (mMenuHelper.getMenuInfoLoader().getAllMenuDataSet() == null) {
                    getShare().initializeFont();

                    mMenuHelper.reloadMenuInfoLoader();
                    if (mMenuHelper.getMenuInfoLoader().getAllMenuDataSet() == null) {
                        alert.showAlertKillApp(R.string.err_메뉴정보없음);
                        return;
                    }
                }
                Profiler.getProfiler(decodeString(0, 50, 10)).end(decodeString(20, 23, 0));

                // The rest of startup, through root check, V3, CodeGuardAgent, push and version
                // requests, starts here.
                checkRooting();
            }

            // Builds lengthKey + 4 chars starting at seed + 67. Each later char is the previous
            // value minus data[position] plus 2057, with position starting at 123 - offset.
            // Example: lengthKey 0 gives 4 chars and reads entries 123 - offset through 125 -
            // offset. Results are interned.
            private static String decodeString(int lengthKey, int offset, int seed) {
                short[] data = encodedStrings;
                int position = 123 - offset;
                int length = lengthKey + 4;
                int index = 0;
                int value = seed + 67;
                char[] chars = new char[length];
                int last = length - 1;
                if (data == null) {
                    value = value + -position++ + 2057;
                }
                while (true) {
                    chars[index] = (char) value;
                    if (index == last) {
                        return new String(chars).intern();
                    }
                    short delta = data[position];
                    index++;
                    position++;
                    value = value + -delta + 2057;
                }
            }
        });

        // Resets the application's .so integrity flag on each creation of the intro, but only when
        // the application is a BaseApplication.
        if (getApplication() instanceof BaseApplication)
            ((BaseApplication) getApplication()).setSoFileIntegrityChecked(false);

        // Runs as soon as initialize returns, without waiting for any install callback.
        checkAppUpgrade();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            setContentView(R.layout.intro_activity);
            startLoading();

            if (contentsInstalling) {

                ImageView descImageView = (ImageView) findViewById(R.id.descImageView);
                if (descImageView != null) {
                    descImageView.setImageResource(R.drawable.common_intro_text_first);
                }

                View loadingView = findViewById(R.id.iv_loading);
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
                // progressView is fetched again so later onInstallUnzip updates reach the new bar,
                // and the saved progress refills it at once.
                progressView = (IntroProgressView) findViewById(R.id.progress);
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(progress);
                }
            } else {

                ImageView descImageView = (ImageView) findViewById(R.id.descImageView);
                if (descImageView != null) {
                    descImageView.setImageResource(R.drawable.common_intro_text);
                }

                View loadingView = findViewById(R.id.iv_loading);
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                progressView = (IntroProgressView) findViewById(R.id.progress);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts the frame animation of the iv_loading image. The cast requires its drawable to be an
     * AnimationDrawable, and neither the view nor the cast is checked, so a missing view or
     * another drawable type throws.
     */
    private void startLoading() {
        final ImageView view = (ImageView) findViewById(R.id.iv_loading);
        final AnimationDrawable anim = (AnimationDrawable) view.getDrawable();
        anim.start();
    }

    // 루팅 체크
    private void checkRooting() {
        // Root checking runs only when Constants.isRooting is on. SBa3030.isRooting returns a
        // string, and any non-empty value counts as a detection. On detection a report is sent and
        // a kill alert shown, and the chain stops here. Otherwise the segment closes and
        // checkExecuteV3 follows.
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(50, 419, stringKey | 0x10));
        if (Constants.isRooting && !StringUtil.isEmptyString(SBa3030.isRooting(this))) {
            // 루팅체크 로그용 서비스
            SBRootingLogInDataService service = new SBRootingLogInDataService(this, mHookingFailDataServiceListener);
            // The report request and the alert start together. A failure reply goes first to
            // mHookingFailDataServiceListener through SBRootingLogInDataService.onFailData.
            service.requestRootingCustomParams(onRootingParamCustom());
            alert.showSystemKillAlert(R.string.rooting);
        } else {
            Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(50, 419, stringKey | 0x10));
            checkExecuteV3();
        }
    }

    /**
     * Registers this activity in V3Launcher's list of contexts not to run V3 on, then starts the
     * module. Only OnInstallCompleted continues the chain, to updateCodeGuardEngine; the other two
     * callbacks are empty.
     */
    private void checkExecuteV3() {
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(stringKey | 0x12, 1940, 57));
        log.debug(decodeString(stringKey | 0x12, 1668, 59));
        // V3 실행
        V3Launcher v3Launcher = V3Launcher.getInstance();
        v3Launcher.addNotV3RunningContext(this);
        v3Launcher.executeV3Module(this, decodeString(20, stringKey | 0x203, 48), new V3MobilePlusResultListener() {
            private static final byte[] encodedBytes = {116, 122, 15, 83, -39, 40, -32, 1, -7, -6, 4, -16, 4, 1};
            private static int stringKey = 250;

            @Override
            public void OnPatchState(boolean arg0) {
            }

            @Override
            public void OnInstallCompleted() {
                // The arguments come from encodedBytes[7] of this listener's own table, plus or
                // minus one, not from any stringKey.
                Profiler.getProfiler(decodeString(encodedBytes[7], encodedBytes[7] - 1, encodedBytes[7] - 1).intern())
                        .end(decodeString(encodedBytes[7] - 1, encodedBytes[7], encodedBytes[7]).intern());
                // Code Guard 업데이트를 위해 호출
                updateCodeGuardEngine();
            }

            @Override
            public void OnV3MobilePlusStarted() {
            }

            // Builds lengthKey * 4 + 4 bytes. The first is 86 - seed * 9, and each later one adds
            // data[position] + 4, with position starting at 11 - offset * 7; the byte cast keeps
            // the low 8 bits. new String(bytes, 0) is the deprecated constructor that uses each
            // byte as the low half of a char with a high byte of 0.
            private static String decodeString(int seed, int lengthKey, int offset) {
                int length = lengthKey * 4 + 4;
                byte[] data = encodedBytes;
                int value = 86 - seed * 9;
                int position = 11 - offset * 7;
                int index = 0;
                byte[] bytes = new byte[length];
                int last = length - 1;
                if (data == null) {
                    value = last + value + 4;
                    position++;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (index == last) {
                        return new String(bytes, 0);
                    }
                    index++;
                    value = value + data[position] + 4;
                    position++;
                }
            }
        });
    }

    // Code Guard 업데이트 하는 함수
    private void updateCodeGuardEngine() {
        // Starts the agent update with the URL from SBConst, the handler, message code 101 and the
        // value 5 * 1000. The agent reports back through mCodeGaurdHandler, which calls setGCM, so
        // startup continues only once that message arrives.
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(stringKey - 1, 378, 48));
        mAgentManager = CodeGuardAgent.getInstance();
        String packageName = mContext.getPackageName();
        mAgentManager.startUpdate(getApplicationContext(), packageName, SBConst.getURL(SBConst.URL_CODEGUARD), mCodeGaurdHandler,
                REQUEST_FOR_CGUPDATE, 5 * 1000);

        CodeGuardAgent agentManager = mAgentManager;
        Context context = getApplicationContext();
        // Below Gingerbread only the dex check is skipped; the update started above still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Log.d("AgentManager", "checkDex : GINGERBREAD");
            return;
        }
        // With a valid dex file, a DexWatcher tied to the agent watches the file's path. If
        // isDexValid is false, a broadcast with a fixed action and isBlocking set to true goes out
        // instead. A valid check with a null file starts nothing.
        if (CodeGuardAgent.isDexValid(context)) {
            File dexFile = CodeGuardAgent.getDexFile(context);
            if (dexFile != null) {
                DexWatcher observer = new DexWatcher(agentManager, dexFile.getAbsolutePath(), context);
                observer.startWatching();
            }
        } else {
            Intent intent = new Intent("kr.co.btworks.CodeGuard");
            intent.putExtra("isBlocking", true);
            context.sendBroadcast(intent);
        }
    }

    /**
     * PUSH 서버 등록 여부 확인(등록 안되어 있을때만 등록 시도)
     */
    private void setGCM() {
        // Both branches end in requestVersion, so push handling never holds up the version
        // request. SBGCMUtils.register runs only when checkRegistrationId reports NOT_REGISTED;
        // otherwise the stored id is only logged.
        if (Constants.isPush) {
            log.debug(decodeString(stringKey + 3, stringKey | 0x289, (stringKey | 0x289) & 0x7a) + PushRegistration.getRegistrationId(getContext()));

            Context context = getApplicationContext();

            SBGCMUtils.GCM_REGISTED_STATUS status = SBGCMUtils.checkRegistrationId(context);

            log.debug(decodeString(-encodedStrings[2], 226, stringKey - 5) + status.name());
            if (status == SBGCMUtils.GCM_REGISTED_STATUS.NOT_REGISTED) {
                SBGCMUtils.register(context);
            } else {
                String regid = SBGCMUtils.getResigtrationId(context);
                log.debug(decodeString(-encodedStrings[2], 304, 32) + status.name() + decodeString(0, 1821, stringKey | 0x1a) + regid);
            }

            requestVersion();
        } else {
            requestVersion();
        }
    }

    /**
     * Opens the segment that responseVersion closes, and attaches the intro profiler to the
     * service with printing off. The reply comes back in onCompleteDataService under
     * REQ_SBANK_INFO.
     */
    private void requestVersion() {
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(68, 1905, 58));
        mDataService = new VersionCheckDataService(this, mHookingFailDataServiceListener);
        mDataService.setProfilerPrinting(false);
        mDataService.setProfiler(Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)));
        mDataService.requestVersionInfo(decodeString(16, 1680, stringKey | 0x1b));
    }


    /**
     * The key is the trimmed flag string built in MainbannerList; the reply comes back under
     * REQ_SBANK_INFO_BANNER_LIST.
     */
    private void requestBannerList(String key) {
        mDataServiceMenu = new SbankBankingMenuDataService(this, mHookingFailDataServiceListener);
        mDataServiceMenu.requestBanner(key);
    }

    /**
     * The key is the trimmed flag string built in MainMenuList; the reply comes back under
     * REQ_SBANK_INFO_MENU_LIST.
     */
    private void requestMainMenuList(String key) {
        mDataServiceMenu = new SbankBankingMenuDataService(this, mHookingFailDataServiceListener);
        mDataServiceMenu.requestMainMenu(key);
    }

    /**
     * Stores the reply in the shared object and reads it back into mVersionInfo. When the app flag
     * equals the fixed value, a blocking update dialog ends the flow. Otherwise the auth timeout
     * goes to BaseApplication and checkV3Update runs.
     */
    private void responseVersion(DataSet paseData) {
        paseData.printAllData();

        getShare().setVersionInfo(paseData);

        mVersionInfo = getShare().getVersionInfo();

        String app_yn = paseData.findString(decodeString(stringKey | 0xabd1, 874, 57));

        if (decodeString(57, 1776, 64).equals(app_yn)) {

            String update_info = paseData.findString(decodeString(stringKey | 0xc581, 598, 58));

            // An empty server message falls back to the app_update string resource.
            if (StringUtil.isEmptyString(update_info)) {
                update_info = getString(R.string.app_update);
            }
            final SBCustomDialog.Builder builder = new SBCustomDialog.Builder(this);
            builder.setTitle(decodeString(stringKey | 0xc508, 1515, stringKey | 0x1b));
            builder.setMessage(update_info);
            // The positive button starts an activity for a URI made of a fixed prefix plus this
            // app's package name, then exits. The negative button only exits, and
            // setCancelable(false) leaves the two buttons as the only way out.
            builder.setPositiveButton(decodeString(stringKey | 0xc581, 1963, stringKey | 0x19), new DialogInterface.OnClickListener() {
                private static final byte[] encodedBytes = {48, 16, -35, -96, 6, -17, 7, -10, -13, -12, -61, 52, -2, -1, -22, 2,
                        -1, -77, 44, -5, 10, -18, -1, -8, -71, 33, -20, -11, 11, -2, -2, -6, -26, 4, -7, -50, 40, -7,
                        -61, -33, 78, -10, -16, -51, -19, 10, -14, -13, 8, -65, -18, -7, 46, -6, 8, -26, 1, -4, 0, -59,
                        35, -12, -46};
                private static int stringKey = 167;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This listener's stringKey is 167, and 167 & 0xb is 3, so both seed and
                    // lengthKey are 3 and the prefix has 26 - 2 * 3 = 20 chars.
                    Uri uri = Uri.parse(decodeString(stringKey & 0xb, stringKey & 0xb, encodedBytes[58]).intern()
                            + SystemInfo.getPackageName(Intro.this));
                    log.debug(decodeString(encodedBytes[15], -encodedBytes[19], -encodedBytes[19] - 2).intern() + uri);
                    Intent it = new Intent(decodeString(encodedBytes[58], encodedBytes[58], encodedBytes[48]).intern(), uri);
                    startActivity(it);
                    exitApp();
                }

                // Builds 26 - lengthKey * 2 bytes starting at seed * 4 + 97. Each later byte adds
                // data[position] + 7, with position starting at 44 - offset * 5.
                private static String decodeString(int seed, int lengthKey, int offset) {
                    int length = 26 - lengthKey * 2;
                    byte[] data = encodedBytes;
                    int index = 0;
                    int value = seed * 4 + 97;
                    int position = 44 - offset * 5;
                    byte[] bytes = new byte[length];
                    int last = length - 1;
                    if (data == null) {
                        value = last + position++ + 7;
                    }
                    while (true) {
                        bytes[index] = (byte) value;
                        if (index == last) {
                            return new String(bytes, 0);
                        }
                        index++;
                        byte delta = data[position];
                        position++;
                        value = value + delta + 7;
                    }
                }
            });
            builder.setNegativeButton(decodeString(52680, stringKey | 0x298, stringKey | 0x1b), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitApp();
                }
            });
            builder.setCancelable(false);
            alert.showDialog(builder.create());
            return;
        }

        // The auth timeout string goes to BaseApplication as it is, and the application decides
        // how to use it.
        String auth_timeout = paseData.getString(decodeString(stringKey - 3, 1490, stringKey | 0x10));
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).setAuthTimeout(auth_timeout);
        }
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(68, 1905, 58));
        checkV3Update(mVersionInfo);
    }

    /**
     * Splits the version, parses each token to an int, formats it with a fixed pattern,
     * concatenates the results and parses that again. An empty or null version returns 0. A
     * non-numeric token, or a concatenation too large for an int, throws NumberFormatException.
     */
    private int getVersionNumber(String version) {
        int versionNumber = 0;
        if (StringUtil.isEmptyString(version))
            return versionNumber;

        String[] versions = version.split(decodeString(stringKey | 0x18, 51, 63));

        String collectVersion = "";

        for (String vStr : versions) {
            collectVersion += String.format(decodeString(encodedStrings[3], encodedStrings[3] | 0x5d0, stringKey | 0x19), Integer.parseInt(vStr));
        }

        versionNumber = Integer.parseInt(collectVersion);
        return versionNumber;
    }

    /**
     * Opens the segment that checkSSO closes, then reads the force flag, update flag, message,
     * server version and app name from the version data. It compares the server version with this
     * app's version name and, when the server one is newer, asks the user whether to update.
     */
    private void checkV3Update(DataSet paseData) {
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(stringKey | 0x12, 1017, 56));
        String forceUpdate = paseData.getString(decodeString(stringKey | 0x12, 646, 59));
        String update = paseData.getString(decodeString(stringKey | 0x12, 592, 56));
        String msg = paseData.getString(decodeString(stringKey | 0x12, (stringKey | 0x12) + 5, (stringKey | 0x12) + 5 - 3));
        String update_ver = paseData.getString(decodeString(stringKey | 0x12, 729, stringKey | 0x19));
        String appName = paseData.getString(decodeString(stringKey | 0x12, stringKey | 0x611, stringKey | 0x12)).toUpperCase();

        String curVersion = "";
        try {
            // The version name is read from the package named by the fixed string. If that package
            // is not found, a fixed fallback string takes its place.
            curVersion = getPackageManager().getPackageInfo(decodeString(67, 1358, 42), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            curVersion = decodeString(16, -encodedStrings[11], stringKey | 0x18);
        }

        // Without a server version nothing is compared, and the flow goes straight to checkSSO.
        if (StringUtil.isEmptyString(update_ver)) {
            checkSSO();
            return;
        }

        log.debug(decodeString(29, stringKey | 0x50b, (stringKey | 0x50b) & 2));
        log.debug(decodeString(stringKey | 0x12, 312, 56) + forceUpdate);
        log.debug(decodeString(stringKey | 0x12, 1679, stringKey | 0x11) + update);
        log.debug(decodeString(stringKey | 0x12, stringKey | 0x58a, stringKey | 0x11) + msg);
        log.debug(decodeString(stringKey | 0x12, 1369, 58) + update_ver);
        log.debug(decodeString(stringKey | 0x12, 10, stringKey | 0x12) + curVersion);
        log.debug(decodeString(stringKey | 0x12, -encodedStrings[153], 51) + appName);
        log.debug(decodeString(29, 1579, 0));

        // Tokens are compared left to right as ints, missing tokens count as 0, and the first
        // unequal pair decides. Example: server [2, 1] against client [2, 0, 9] ties at index 0,
        // then 1 > 0 sets needUpdate. [2, 1] against [2, 1, 0] ties throughout and needs no
        // update. A non-numeric token throws out of this method.
        String[] serverList = update_ver.split(decodeString(stringKey | 0x18, 51, 63));
        String[] clientList = curVersion.split(decodeString(stringKey | 0x18, 51, 63));
        int maxLength = serverList.length < clientList.length ? clientList.length : serverList.length;
        boolean needUpdate = false;
        for (int i = 0; i < maxLength; i++) {
            int serverToken = 0;
            int clientToken = 0;
            if (serverList.length > i) {
                serverToken = Integer.parseInt(serverList[i]);
            }
            if (clientList.length > i) {
                clientToken = Integer.parseInt(clientList[i]);
            }

            if (serverToken > clientToken) {
                needUpdate = true;
                break;
            } else if (serverToken < clientToken) {
                break;
            }
        }

        if (!needUpdate) {
            checkSSO();
            return;
        }

        if (StringUtil.isEmptyString(msg)) {
            msg = getString(R.string.v3update);
        }
        // Yes starts an activity for a fixed action and URI, then exits. No continues to checkSSO
        // unless forceUpdate equals the fixed value, in which case the app exits. The final false
        // is passed on to showConfirmMsgYesNo unchanged.
        alert.showConfirmMsgYesNo("", msg, new DialogInterface.OnClickListener() {
            private static final byte[] encodedBytes = {63, 79, -60, 24, -12, 11, -13, 4, 7, 6, 55, -58, -4, -5, 16, -8, -5, 71,
                    -50, -1, -16, 12, -5, 2, 65, -39, 14, 5, -17, 13, -16, 8, 7, -14, 59, 12, 1, -52, 0, -14, 20, -7,
                    -2, -6, 53, -41, 6, 40, -37, -11, 3, 64, -50, -6, -5, 3, 12, 0, 53, -71, 68, -57, -1, 14, -6, -2, 8,
                    -10, 5, -8, 3};
            private static int stringKey = 71;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent it = new Intent(decodeString(encodedBytes[38], encodedBytes[38], encodedBytes[38]).intern());
                it.setData(Uri.parse(decodeString(encodedBytes[36], encodedBytes[36], encodedBytes[36]).intern()));
                startActivity(it);
                exitApp();
            }

            // Builds lengthKey * 17 + 26 bytes starting at seed * 12 + 97. Each later byte
            // subtracts data[position] and adds 1, with position starting at offset * 25 + 4.
            // index++ == last compares before incrementing.
            private static String decodeString(int offset, int seed, int lengthKey) {
                int length = lengthKey * 17 + 26;
                int value = seed * 12 + 97;
                int index = 0;
                int position = offset * 25 + 4;
                byte[] data = encodedBytes;
                byte[] bytes = new byte[length];
                int last = length - 1;
                if (data == null) {
                    value = last + -position++ + 1;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (index++ == last) {
                        return new String(bytes, 0);
                    }
                    byte delta = data[position];
                    position++;
                    value = value + -delta + 1;
                }
            }
        }, new DialogInterface.OnClickListener() {
            private static final byte[] encodedBytes = {60, -112, 30, -30};
            private static int stringKey = 30;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With lengthKey 0 this decodeString returns a one-character string built from the
                // seed alone, without reading the table.
                if (!decodeString(0, -1, 0).intern().equals(forceUpdate)) {
                    checkSSO();
                } else {
                    exitApp();
                }
            }

            // Builds lengthKey * 4 + 1 bytes starting at seed * 2 + 89. position starts at offset
            // + 4 and is incremented before each read, and each later byte adds data[position].
            private static String decodeString(int lengthKey, int offset, int seed) {
                int length = lengthKey * 4 + 1;
                int index = 0;
                byte[] data = encodedBytes;
                int value = seed * 2 + 89;
                int position = offset + 4;
                byte[] bytes = new byte[length];
                int last = length - 1;
                if (data == null) {
                    value = last + position;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    position++;
                    if (index++ == last) {
                        return new String(bytes, 0);
                    }
                    value += data[position];
                }
            }
        }, false);
    }

    /**
     * Closes the segment opened in checkV3Update. If ExternalAppManager.checkSSO returns false,
     * checkBankCode runs at once. Otherwise checkBankCode waits for onSSOComplete, which first
     * loads login info when SSO succeeded.
     */
    private void checkSSO() {
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(stringKey | 0x12, 1017, 56));
        ExternalAppManager appManager = new ExternalAppManager(this);

        appManager.setOnSSOListener(new ExternalAppManager.SSOListener() {
            @Override
            public void onSSOComplete(ExternalAppManager externalManager, boolean isSucced, String serviceId, DataSet paseData, String errorMsg) {
                if (isSucced)
                    mLogInHelper.getLogInInfo();

                checkBankCode();
            }
        });

        if (!appManager.checkSSO(getIntent())) {
            checkBankCode();
        }
    }

    /**
     * When initLoadData returns false, the segment closes and the contents step starts at once.
     * Otherwise the flow resumes when onCompleteDataService receives
     * SERVICE_COMPONENT_BANK_CODE_REQUEST, which does the same two things.
     */
    private void checkBankCode() {
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(stringKey - 1, 272, 50));
        SHBBankCodeManager manager = new SHBBankCodeManager(this, mHookingFailDataServiceListener);
        if (manager.initLoadData() == false) {
            Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(stringKey - 1, 272, 50));
            commonContentsUpdateProcess();
        }
    }

    /**
     * Default entry point used by the contents steps; it passes false for isJoined.
     */
    private void startMainActivity() {
        startMainActivity(false);
    }

    /**
     * Launches MainActivity from a new thread with FLAG_ACTIVITY_CLEAR_TOP and
     * FLAG_ACTIVITY_NEW_TASK. It passes the launch intent's data URI, a true extra and isJoined
     * under names built by the thread's own decodeString, then finishes the intro. Exceptions are
     * swallowed, and the finally block finishes the intro in every case.
     */
    private void startMainActivity(final boolean isJoined) {
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(51, 699, stringKey | 0x13));
        // Read on the calling thread before the worker starts, so the worker uses the URI the
        // intro was launched with, which may be null.
        final Uri schemeUri = getIntent().getData();
        Thread jumporgo = new Thread() {
            private static final short[] encodedStrings = {81, -125, 65, -81, -782, 8654, -310, 7433, -1126, 6121, 5651, 338, 1241,
                    4531, 4958, -15, 831, -13493, 2802, 2806, 13493, 6830, 9666, -4243, 3211, 4958};
            private static int stringKey = 190;

            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intro.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // This thread's stringKey is 190, and 190 & 5 is 4, so the call is
                    // decodeString(4, 7, 11).
                    intent.putExtra(decodeString(stringKey & 5, (stringKey & 5) + 3, (stringKey & 5) + 3 + 4).intern(), schemeUri);
                    intent.putExtra(decodeString(0, 4, 7).intern(), true);
                    intent.putExtra(decodeString(31, 0, 0).intern(), isJoined);
                    startActivity(intent);
                    Intro.this.finish();
                } catch (Exception e) {
                    return;
                } finally {
                    Intro.this.finish();
                }
            }

            // Builds 12 - lengthKey chars starting at 50612 - seed * 196. position starts at 14 -
            // offset and is incremented before each read, so the first read is at 15 - offset, and
            // each later char subtracts data[position] and adds 2802.
            private static String decodeString(int seed, int lengthKey, int offset) {
                int index = 0;
                int length = 12 - lengthKey;
                int position = 14 - offset;
                short[] data = encodedStrings;
                int value = 50612 - seed * 196;
                char[] chars = new char[length];
                int last = length - 1;
                if (data == null) {
                    value = last + -value + 2802;
                }
                while (true) {
                    position++;
                    chars[index] = (char) value;
                    if (index == last) {
                        return new String(chars);
                    }
                    short delta = data[position];
                    index++;
                    value = value + -delta + 2802;
                }
            }
        };
        jumporgo.start();
    }

    /**
     * Reads the menu and banner versions from the versionInfo field and compares each with the
     * value saved in preferences. A missing or different saved value is overwritten with the
     * current one and adds a fixed piece to the request key. A non-empty key requests the menu
     * list; an empty one goes straight to responseVersion.
     */
    private void MainMenuList(DataSet paseData) {

        String sFlag = "";
        String sFlag1 = "";

        DataSet menuVe = versionInfo;
        String currMenuVersion = menuVe.findString(decodeString(-encodedStrings[2], stringKey | 0x719, stringKey | 0xb));

        DataSet BannerVe = versionInfo;
        String currBannerVersion = BannerVe.findString(decodeString(-encodedStrings[2], 1932, stringKey | 0xb));

        String pre_sbank_menu_flag = SharedPreferencesUtil.getSharedPreferencesValue(this, decodeString(-encodedStrings[2], 193, 42), 1, decodeString(-encodedStrings[2], 193, 42));
        String pre_sbank_banner_flag = SharedPreferencesUtil.getSharedPreferencesValue(this, decodeString(-encodedStrings[2], 584, 42), 1, decodeString(-encodedStrings[2], 584, 42));

        // Read here for the menu-list reply handler, which merges with the saved menu file only
        // when this value is non-empty.
        pre_sbank_menu_First_flag = SharedPreferencesUtil.getSharedPreferencesValue(this, decodeString(80, 1478, stringKey + 4), 1, decodeString(80, 1478, stringKey + 4));

        if (pre_sbank_menu_flag == null) {
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], 193, 42), 1, decodeString(-encodedStrings[2], 193, 42), currMenuVersion);
            sFlag = decodeString(17, 1616, stringKey | 0x1b);
        } else if (!pre_sbank_menu_flag.equals(currMenuVersion)) {
            //값 비교.
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], 193, 42), 1, decodeString(-encodedStrings[2], 193, 42), currMenuVersion);
            sFlag = decodeString(17, 1616, stringKey | 0x1b);
        }

        if (pre_sbank_banner_flag == null) {
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], 584, 42), 1, decodeString(-encodedStrings[2], 584, 42), currBannerVersion);
            sFlag1 = decodeString(stringKey >>> 1, 1813, stringKey | 0x1b);
        } else if (!pre_sbank_banner_flag.equals(currBannerVersion)) {
            //값 비교.
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], 584, 42), 1, decodeString(-encodedStrings[2], 584, 42), currBannerVersion);
            sFlag1 = decodeString(stringKey >>> 1, 1813, stringKey | 0x1b);
        }

        String mFlag = sFlag + sFlag1;

        // One trailing character is cut from the joined pieces before sending. Example: if only
        // the banner version changed, the key is that piece minus its last char; if both changed,
        // the menu piece comes first.
        if (!StringUtil.isEmptyString(mFlag)) {
            mFlag = mFlag.substring(0, mFlag.length() - 1);
            log.debug(decodeString(-encodedStrings[2], 896, stringKey | 8) + mFlag);
            requestMainMenuList(mFlag);
        } else {
            responseVersion(versionInfo);
        }
    }

    /**
     * Checks three server values against preferences: the app version, the mobile banner value and
     * the banner image URL. Each missing saved value is stored and adds pieces to the banner
     * request key. Each changed value is stored, adds the same pieces and also deletes local
     * banner images for its own prefix.
     */
    private void MainbannerList(DataSet paseData) {
        String sFlag = "";
        String sFlag1 = "";
        String sFlag2 = "";
        String sFlag3 = "";
        String sFlag4 = "";

        String sbank_app_version = paseData.findString(decodeString(-encodedStrings[2], 1238, stringKey | 9));

        String sbank_banner_image_url = paseData.findString(decodeString(-encodedStrings[2], stringKey | 0x450, stringKey | 9));
        String sbank_banner_mobile = paseData.findString(decodeString(-encodedStrings[2], stringKey | 0x699, (stringKey | 0x699) & 0x70));

        if (log == null) return;

        log.debug(decodeString(-encodedStrings[2], 1812, 28) + sbank_banner_image_url);

        String pre_app_version = SharedPreferencesUtil.getSharedPreferencesValue(this, decodeString(-encodedStrings[2], 753, stringKey + 4), 1, decodeString(-encodedStrings[2], 753, stringKey + 4));
        String pre_sbank_banner_first_flag = SharedPreferencesUtil.getSharedPreferencesValue(this, decodeString(-encodedStrings[2], 1877, stringKey + 4), 1, decodeString(-encodedStrings[2], 1877, stringKey + 4));
        String pre_sbank_banner_flag = SharedPreferencesUtil.getSharedPreferencesValue(this, decodeString(-encodedStrings[2], stringKey | 0x318, 43), 1, decodeString(-encodedStrings[2], stringKey | 0x318, 43));

        pre_sbank_banner_First_flag = SharedPreferencesUtil.getSharedPreferencesValue(this, decodeString(80, 338, stringKey + 2), 1, decodeString(80, 338, stringKey + 2));

        // A first run only records the app version. A changed version also clears the folder for
        // the first prefix.
        if (pre_app_version == null) {
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], 753, stringKey + 4), 1, decodeString(-encodedStrings[2], 753, stringKey + 4), sbank_app_version);
            sFlag = decodeString(17, 1616, stringKey | 0x1b);
            log.debug(decodeString(-encodedStrings[2], stringKey | 0x651, 27) + sbank_banner_image_url);
        } else if (!pre_app_version.equals(sbank_app_version)) {
            //값 비교.
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], 753, stringKey + 4), 1, decodeString(-encodedStrings[2], 753, stringKey + 4), sbank_app_version);
            sFlag = decodeString(17, 1616, stringKey | 0x1b);
            deleteLocalBannerImage(decodeString(66, 1915, stringKey | 0x12));
            log.debug(decodeString(-encodedStrings[2], 1177, 27) + sbank_banner_image_url);
        }

        // The mobile banner value adds two key pieces, and a change clears the two folders for the
        // second prefix.
        if (pre_sbank_banner_flag == null) {
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], stringKey | 0x318, 43), 1, decodeString(-encodedStrings[2], stringKey | 0x318, 43), sbank_banner_mobile);
            sFlag1 = decodeString(stringKey >>> 1, 1813, stringKey | 0x1b);
            sFlag2 = decodeString(19, 1933, stringKey | 0x1b);
            log.debug(decodeString(-encodedStrings[2], 1762, 27) + sbank_banner_image_url);
        } else if (!pre_sbank_banner_flag.equals(sbank_banner_mobile)) {
            //값 비교.
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], stringKey | 0x318, 43), 1, decodeString(-encodedStrings[2], stringKey | 0x318, 43), sbank_banner_mobile);
            sFlag1 = decodeString(stringKey >>> 1, 1813, stringKey | 0x1b);
            sFlag2 = decodeString(19, 1933, stringKey | 0x1b);
            deleteLocalBannerImage(decodeString(80, 1663, 54));
            log.debug(decodeString(-encodedStrings[2], -encodedStrings[235], 27) + sbank_banner_mobile);
        }

        // The image URL adds two more pieces, and a change clears the two folders for the third
        // prefix. Up to five pieces join in this order.
        if (pre_sbank_banner_first_flag == null) {
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], 1877, stringKey + 4), 1, decodeString(-encodedStrings[2], 1877, stringKey + 4), sbank_banner_image_url);
            sFlag3 = decodeString(20, 1960, stringKey | 0x1b);
            sFlag4 = decodeString(21, -encodedStrings[592], stringKey | 0x1b);
        } else if (!pre_sbank_banner_first_flag.equals(sbank_banner_image_url)) {
            //값 비교.
            SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(-encodedStrings[2], 1877, stringKey + 4), 1, decodeString(-encodedStrings[2], 1877, stringKey + 4), sbank_banner_image_url);
            sFlag3 = decodeString(20, 1960, stringKey | 0x1b);
            sFlag4 = decodeString(21, -encodedStrings[592], stringKey | 0x1b);
            deleteLocalBannerImage(decodeString(-encodedStrings[2], stringKey | 0xcb, 51));
        }

        String mFlag = sFlag + sFlag1 + sFlag2 + sFlag3 + sFlag4;

        // A non-empty key, minus its last char, requests the banners, and the banner reply then
        // calls MainMenuList. An empty key goes straight to MainMenuList, so the menu check runs
        // either way.
        if (!StringUtil.isEmptyString(mFlag)) {

            mFlag = mFlag.substring(0, mFlag.length() - 1);
            log.debug(decodeString(-encodedStrings[2], 1899, 42) + mFlag);
            requestBannerList(mFlag);
        } else {
            MainMenuList(paseData);
        }
    }

    /**
     * Dispatches replies by tag after the base class has seen them; tags not listed here are
     * ignored.
     */
    @Override
    public void onCompleteDataService(RequestEvent event) {
        super.onCompleteDataService(event);
        switch (event.getTag()) {
            /*
             * 버전 조회
             */
            case VersionCheckDataService.REQ_SBANK_INFO: {
                // Keeps the raw reply text in the shared object, then stores the parsed form in
                // versionInfo for the banner and menu checks.
                getShare().setVersionInfoOriginalString((String) event.getReceiveData());

                versionInfo = event.getPaseData();
                MainbannerList(versionInfo);
                break;
            }
            /*
             * 콘텐츠 버전 조회
             */
            case VersionCheckDataService.REQ_CONTENTS_INFO: {
                // A missing or empty contents list means there is nothing to update, and
                // MainActivity opens at once. Otherwise ContentsManager.update runs, its listener
                // opens MainActivity, and the early return skips the startMainActivity call below.
                DataSet contentsInfo = event.getPaseData().getDataKeyPath(decodeString(encodedStrings[0] + 1, 171, 59));
                if (contentsInfo != null && contentsInfo.getSubList().size() > 0) {
                    Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(stringKey - 1, 1514, 43));
                    ContentsManager contentMgr = new ContentsManager();
                    contentMgr.update(this, contentsInfo.getSubList(), new ContentsManager.OnUpdateEventListener() {
                        private static final short[] encodedStrings = {63, 79, -60, 24, 1446, 2878, -10738, 17001, 6755, -3062,
                                -822, -9562, 16157, -12033, 16906, 5338, 5478, -19474, 19474, 845, -14133, 13014,
                                5990, 2905, 6139, 2034, -17724, 2076, 17085, 1595, -12494, 16297, 6087, -16198,
                                12997, 10927, 2034, -17724, 2050, 2063, 2056, 2077, 2053, 2056, 2063, 2050, 2090,
                                2050, 2064, 2062, 2060, 2063, 2045, 2072, 2067, 2074, 2065, 2043, 2077, 2050, 2064,
                                2076, 2039, 2079, 2049, 2061, 2072, 2056, 2063, 2050, 2063, 2056, 2077, 2053, 2056,
                                2063, 2082, 2039, 2079, 2049, 2061, 2072, 2056, 2063, 2050, 2063, 2056, 2077, 2053,
                                2056, 2063, 2050, 2090, 2050, 2064, 2062, 2060, 2063, 2045, 2072, 2067, 2074, 2065,
                                2043, 2077, 2036, 2081, 2059, 2076, 2059, 2074, 2054, 2057};
                        private static int stringKey = 89;

                        @Override
                        public void onUpdateStart(ContentsManager cm, String currentUpdateVer) {
                        }

                        @Override
                        public void onUpdateEnd(ContentsManager cm, String lastUpdataVer) {
                            // Saves the last applied contents version as an int. parseInt throws
                            // NumberFormatException for a non-numeric version.
                            SharedPreferences.Editor prefEditor = getSharedPreferences(decodeString(stringKey & 0x1e7, 12, 52869), MODE_PRIVATE).edit();
                            prefEditor.putInt(decodeString(55, 7, 52869), Integer.parseInt(lastUpdataVer));
                            prefEditor.commit();
                        }

                        @Override
                        public void onUpdateFailed(ContentsManager cm, int error, JSONObject data) {
                            switch (error) {
                                // Error 100 is handled like completion: the menu loader is
                                // reloaded and MainActivity opens, unless menu data is still
                                // missing. Any other error ends the app.
                                case 100: {
                                    Profiler.getProfiler(decodeString(106, 0, 52891)).end(decodeString(34, 18, 52901));
                                    Profiler.getProfiler(decodeString(106, 0, 52891)).set(decodeString(stringKey & 0x1f4, encodedStrings[3] - 1, 52901));
                                    mMenuHelper.reloadMenuInfoLoader();
                                    if (mMenuHelper.getMenuInfoLoader().getAllMenuDataSet() == null) {
                                        alert.showAlertKillApp(R.string.err_메뉴정보없음);
                                        return;
                                    }
                                    Profiler.getProfiler(decodeString(106, 0, 52891)).end(decodeString(stringKey & 0x1f4, encodedStrings[3] - 1, 52901));
                                    startMainActivity();
                                    break;
                                }
                                default: {
                                    Profiler.getProfiler(decodeString(106, 0, 52891)).end(decodeString(34, 18, 52901));
                                    alert.showAlertKillApp(decodeString(0, 31, 0));
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onUpdateCompleted(ContentsManager cm) {
                            Profiler.getProfiler(decodeString(106, 0, 52891)).end(decodeString(34, 18, 52901));
                            Profiler.getProfiler(decodeString(106, 0, 52891)).set(decodeString(stringKey & 0x1f4, encodedStrings[3] - 1, 52901));
                            mMenuHelper.reloadMenuInfoLoader();
                            if (mMenuHelper.getMenuInfoLoader().getAllMenuDataSet() == null) {
                                alert.showAlertKillApp(R.string.err_메뉴정보없음);
                                return;
                            }
                            Profiler.getProfiler(decodeString(106, 0, 52891)).end(decodeString(stringKey & 0x1f4, encodedStrings[3] - 1, 52901));
                            startMainActivity();
                        }

                        // Builds lengthKey + 4 chars starting at 52968 - seed. Each later char
                        // subtracts data[position] and adds 2062, with position starting at offset
                        // + 4. Results are interned.
                        private static String decodeString(int offset, int lengthKey, int seed) {
                            int value = 52968 - seed;
                            int index = 0;
                            int length = lengthKey + 4;
                            int position = offset + 4;
                            short[] data = encodedStrings;
                            char[] chars = new char[length];
                            if (data == null) {
                                position++;
                                value = value + -length + 2062;
                            }
                            while (true) {
                                chars[index++] = (char) value;
                                if (index == length) {
                                    return new String(chars).intern();
                                }
                                short delta = data[position];
                                position++;
                                value = value + -delta + 2062;
                            }
                        }
                    });
                    return;
                }
                startMainActivity();
                break;
            }
            /*
             * 메뉴 조회
             */
            case SbankBankingMenuDataService.REQ_SBANK_INFO_MENU_LIST: {
                DataSet paseData = event.getPaseData();

                getShare().setMainMenuInfo(paseData);

                // With a first flag saved and the menu file present, two key paths missing from
                // the new reply are copied from the saved record. The merged record overwrites
                // that file, and a map holding only the reply is then written under the name from
                // the next decodeString call. On a first download, the reply is written and the
                // first flag set instead.
                if (pre_sbank_menu_First_flag != null && !pre_sbank_menu_First_flag.equals(""))
                {
                    if (SHBDataStructureUtil.isExistFile(this, decodeString(79, 1443, 50))) {
                        DataSet absentRecord = new DataSet();
                        absentRecord.addData(paseData);

                        HashMap<String, DataSet> mMainMenuData = (HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(this, decodeString(79, 1443, 50));
                        if (absentRecord.getDataKeyPath(decodeString(stringKey - 2, (stringKey - 2) | 0x10, encodedStrings[1] - 1)) == null) { // 빠진데이터 체크
                            // The saved file is read back with the same map key used when it is
                            // written below, so its record sits under this key.
                            if (mMainMenuData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, (stringKey - 2) | 0x10, encodedStrings[1] - 1)) != null) {
                                absentRecord.addData(mMainMenuData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, (stringKey - 2) | 0x10, encodedStrings[1] - 1)));
                            }
                        }
                        if (absentRecord.getDataKeyPath(decodeString(stringKey - 2, 1409, encodedStrings[1] - 1)) == null) { // 빠진데이터 체크
                            if (mMainMenuData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, 1409, encodedStrings[1] - 1)) != null) {
                                absentRecord.addData(mMainMenuData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, 1409, encodedStrings[1] - 1)));
                            }
                        }
                        HashMap<String, DataSet> save = new HashMap<String, DataSet>();
                        save.put(decodeString(68, 1819, 58), absentRecord);
                        SHBDataStructureUtil.writeObjectFile(this, decodeString(79, 1443, 50), save);
                    }

                    HashMap<String, DataSet> map = new HashMap<String, DataSet>();
                    map.put(decodeString(68, 1819, 58), paseData);
                    SHBDataStructureUtil.writeObjectFile(this, decodeString(encodedStrings[0], stringKey | 0x4c3, stringKey | 0xb), map);
                    log.debug(decodeString(-encodedStrings[2], stringKey | 0x783, stringKey | 9));
                } else
                {
                    HashMap<String, DataSet> map = new HashMap<String, DataSet>();
                    map.put(decodeString(68, 1819, 58), paseData);
                    SHBDataStructureUtil.writeObjectFile(this, decodeString(79, 1443, 50), map);
                    SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(80, 1478, stringKey + 4), 1, decodeString(80, 1478, stringKey + 4), decodeString(17, 1932, 64));
                }
                responseVersion(versionInfo);
                break;
            }
            /*
             * 배너 목록조회
             */
            case SbankBankingMenuDataService.REQ_SBANK_INFO_BANNER_LIST: {
                // Same merge as the menu case but over five key paths of the banner file. The
                // branch ends in MainMenuList, so banner handling always leads to the menu check
                // and then to responseVersion.
                DataSet paseData = event.getPaseData();

                getShare().setMainBannerInfo(paseData);
                if (pre_sbank_banner_First_flag != null && !pre_sbank_banner_First_flag.equals(""))
                {
                    if (SHBDataStructureUtil.isExistFile(this, decodeString(79, 726, 48))) {
                        DataSet absentRecord = new DataSet();
                        absentRecord.addData(paseData);
                        HashMap<String, DataSet> mMainbannerData = (HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(this, decodeString(79, 726, 48));
                        if (absentRecord.getDataKeyPath(decodeString(stringKey - 2, 458, encodedStrings[1])) == null) { // 빠진데이터 체크

                            if (mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, 458, encodedStrings[1])) != null) {
                                absentRecord.addData(mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, 458, encodedStrings[1])));
                            }
                        }
                        if (absentRecord.getDataKeyPath(decodeString(stringKey - 2, -encodedStrings[44], encodedStrings[1])) == null) { // 빠진데이터 체크
                            if (mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, -encodedStrings[44], encodedStrings[1])) != null) {
                                absentRecord.addData(mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, -encodedStrings[44], encodedStrings[1])));
                            }
                        }
                        if (absentRecord.getDataKeyPath(decodeString(stringKey - 2, 962, encodedStrings[1] - 1)) == null) { // 빠진데이터 체크
                            if (mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, 962, encodedStrings[1] - 1)) != null) {
                                absentRecord.addData(mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, 962, encodedStrings[1] - 1)));
                            }
                        }
                        if (absentRecord.getDataKeyPath(decodeString(stringKey - 2, (stringKey - 2) | 0x41, ((stringKey - 2) | 0x41) >>> 2)) == null) { // 빠진데이터 체크
                            if (mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, (stringKey - 2) | 0x41, ((stringKey - 2) | 0x41) >>> 2)) != null) {
                                absentRecord.addData(mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, (stringKey - 2) | 0x41, ((stringKey - 2) | 0x41) >>> 2)));
                            }
                        }
                        if (absentRecord.getDataKeyPath(decodeString(stringKey - 2, 641, 21)) == null) { // 빠진데이터 체크
                            if (mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, 641, 21)) != null) {
                                absentRecord.addData(mMainbannerData.get(decodeString(68, 1819, 58)).getDataKeyPath(decodeString(stringKey - 2, 641, 21)));
                            }
                        }

                        HashMap<String, DataSet> save = new HashMap<String, DataSet>();
                        save.put(decodeString(68, 1819, 58), absentRecord);
                        SHBDataStructureUtil.writeObjectFile(this, decodeString(79, 726, 48), save);
                    }

                    HashMap<String, DataSet> map = new HashMap<String, DataSet>();
                    map.put(decodeString(68, 1819, 58), paseData);
                    log.debug(decodeString(-encodedStrings[2], 497, stringKey + 1));
                    SHBDataStructureUtil.writeObjectFile(this, decodeString(encodedStrings[0], 258, stringKey | 9), map);
                } else
                {
                    HashMap<String, DataSet> map = new HashMap<String, DataSet>();
                    map.put(decodeString(68, 1819, 58), paseData);
                    SHBDataStructureUtil.writeObjectFile(this, decodeString(79, 726, 48), map);
                    log.debug(decodeString(-encodedStrings[2], 362, 40));
                    SharedPreferencesUtil.setSharedPreferencesValue(this, decodeString(80, 338, stringKey + 2), 1, decodeString(80, 338, stringKey + 2), decodeString(17, 1932, 64));
                }
                MainMenuList(paseData);
                break;
            }
            // Reply to the bank code request started in checkBankCode: closes that segment and
            // starts the contents step.
            case ComponetDataService.SERVICE_COMPONENT_BANK_CODE_REQUEST:
                Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(stringKey - 1, 272, 50));
                commonContentsUpdateProcess();
                break;
            default:
                break;
        }
    }

    /**
     * Only REQ_CODE_ROOT_ACTIVITY_EXIT is handled; other request codes go only to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_ROOT_ACTIVITY_EXIT:
                exitApp();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailDataService(RequestEvent event) {
        log.debug(decodeString(-encodedStrings[2], 0, 54));
        if (event.getMessage().contains(decodeString(-encodedStrings[2], stringKey | 0x303, stringKey | 0xb))
                || event.getMessage().contains(decodeString(-encodedStrings[2], 1428, stringKey | 9))) {
            log.debug(decodeString(-encodedStrings[2], -encodedStrings[32], stringKey | 0x11));
            responseVersion(versionInfo);
        } else {
            log.debug(decodeString(-encodedStrings[2], 1219, stringKey | 0x11));
            alert.showSystemKillAlert(String.format(decodeString(encodedStrings[3], encodedStrings[3] | 0x590, stringKey | 0x1b), event.getMessage()));
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so code running during the base class's teardown already
        // sees true.
        mIsDestroy = true;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static Intro context = null;

    /**
     * Empty overrides, so any call to show or close the loading bar does nothing on this screen,
     * which has its own animation.
     */
    @Override
    public void showLoadingBar() {
    }

    @Override
    public void closeLoadingBar() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).isBegin) {
            Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(stringKey | 9, (stringKey | 9) | 0x202, 56));
        }
    }

    /**
     * Decides whether contents need an update before MainActivity opens. If the option in the
     * config's v3_list object differs from the fixed value, MainActivity opens at once. Otherwise
     * the saved contents version is compared with the server's list. A newer entry leads to a
     * contents request, whose reply is handled under REQ_CONTENTS_INFO.
     */
    public void commonContentsUpdateProcess() {
        Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).set(decodeString(stringKey - 1, 407, stringKey + 3));
        try {
            OrchestraConfigManager config = OrchestraConfigManager.getInstance(Intro.this);
            JSONObject v3_list = config.getContents().optJSONObject(decodeString(encodedStrings[0], 1363, 59));
            if (!v3_list.optString(decodeString(encodedStrings[0] + 1, (encodedStrings[0] + 1) | 0x128, ((encodedStrings[0] + 1) | 0x128) & 0xbd))
                    .equals(decodeString(encodedStrings[0] - 1, 562, stringKey | 0x19))) {
                Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(stringKey - 1, 407, stringKey + 3));
                startMainActivity();
                return;
            } else {
                DataSet candidate = null;
                int prefVersion = 0;
                try {
                    // The saved version comes from preferences when the key exists, otherwise from
                    // the bundled config contents.
                    SharedPreferences pref = getSharedPreferences(decodeString(67, 1193, 49), MODE_PRIVATE);
                    if (pref.contains(decodeString(67, 1265, stringKey | 0x12))) {
                        prefVersion = pref.getInt(decodeString(67, 1265, stringKey | 0x12), 0);
                    } else {
                        prefVersion = config.getContents().optInt(decodeString(67, 1265, stringKey | 0x12));
                    }
                    log.debug(decodeString(stringKey - 1, (stringKey - 1) | 0x340, encodedStrings[1]) + prefVersion);
                    // Scans the version list for entries whose type field equals the fixed name,
                    // and takes the first one with a version above prefVersion. Example:
                    // prefVersion 3 with matching entries 3 then 5 picks the 5 entry. A missing
                    // version field falls back to a fixed default string before parsing.
                    for (DataSet data : getShare().getVersionInfo().getDataKeyPath(decodeString(stringKey - 3, 790, 27)).getSubList()) {
                        if (decodeString(stringKey - 1, stringKey | 0x348, stringKey | 0x1a).equals(data.findString(decodeString(stringKey - 2, (stringKey - 2) | 0x290, 59)))) {
                            int newVersion = Integer.parseInt(data.findString(decodeString(stringKey - 1, 922, 50), decodeString(16, 1932, 64)));
                            log.debug(decodeString(stringKey - 1, 535, encodedStrings[1] + 1) + newVersion);
                            if (newVersion > prefVersion) {
                                candidate = data;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    log.error(e);
                }

                if (candidate == null) {
                    log.debug(decodeString(stringKey - 1, stringKey | 0x82, 15));
                    Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(stringKey - 1, 407, stringKey + 3));
                    startMainActivity();
                    return;
                } else {
                    log.debug(decodeString(stringKey - 1, 1009, 17));
                    Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)).end(decodeString(stringKey - 1, 407, stringKey + 3));

                    VersionCheckDataService service = new VersionCheckDataService(this, mHookingFailDataServiceListener);
                    service.setProfilerPrinting(false);
                    service.setProfiler(Profiler.getProfiler(decodeString(stringKey | 9, 470, stringKey | 0x19)));

                    // The current version is sent as text. The segment was already closed above,
                    // so the contents download is not timed in it.
                    service.requestContentsInfo(decodeString(stringKey - 1, stringKey | 0x348, stringKey | 0x1a), String.valueOf(prefVersion));
                }
            }
        } catch (Exception e) {
            log.error(e);
        }
    }

    /**
     * Uses a boolean stored under the same fixed name as its preferences file. On a first run it
     * reads false, tells BaseApplication setAppUpgrade(true) and saves true with a synchronous
     * commit. Later runs read true and report false. A null preferences object also reports false.
     */
    private void checkAppUpgrade() {

        SharedPreferences pref = getSharedPreferences(decodeString(43, 1615, stringKey + 2), MODE_PRIVATE);
        if (pref != null) {
            if (!pref.getBoolean(decodeString(43, 1615, stringKey + 2), false)) {
                SharedPreferences.Editor prefEditor = pref.edit();
                if (getApplication() instanceof BaseApplication)
                    ((BaseApplication) getApplication()).setAppUpgrade(true);
                prefEditor.putBoolean(decodeString(43, 1615, stringKey + 2), true);
                prefEditor.commit();
            } else {
                if (getApplication() instanceof BaseApplication)
                    ((BaseApplication) getApplication()).setAppUpgrade(false);
            }
        } else {
            if (getApplication() instanceof BaseApplication)
                ((BaseApplication) getApplication()).setAppUpgrade(false);
        }
    }

    /**
     * Login data service whose failures first go to a hook listener. If the hook returns true, the
     * failure counts as handled and SBLoginDataService.onFailData is skipped. If it returns false
     * or no hook is set, base handling runs. final keeps subclasses from bypassing the hook.
     */
    static class SBRootingLogInDataService extends SBLoginDataService {
        private DataServiceOnFailHookingListener mOnFailHookingListener = null;

        public SBRootingLogInDataService(DataServiceListener listener, DataServiceOnFailHookingListener onFailHookingListener) {
            super(listener);
            mOnFailHookingListener = onFailHookingListener;
        }

        @Override
        public final void onFailData(RequestEvent event) {
            if (mOnFailHookingListener != null) {
                boolean isHookingFail = mOnFailHookingListener.onHookingUserFail(event);
                if (isHookingFail)
                    return;
            }
            super.onFailData(event);
        }
    }

    /**
     * Contract: return true when the failure has been handled and default handling must not run.
     */
    public interface DataServiceOnFailHookingListener {
        boolean onHookingUserFail(RequestEvent event);
    }

    /**
     * Passed to every data service created here. It claims only failures whose code equals a fixed
     * string, ending the app with the event's message, and leaves null events and all other codes
     * to the normal failure path.
     */
    private DataServiceOnFailHookingListener mHookingFailDataServiceListener = new DataServiceOnFailHookingListener() {
        private static final byte[] encodedBytes = {0, -128, 10, -125, 26, 9, -8, -9, -9};
        private static int stringKey = 4;

        @Override
        public boolean onHookingUserFail(RequestEvent event) {
            if (event != null) {
                String expected = decodeString(stringKey - 5, encodedBytes[0], encodedBytes[0]).intern();

                if (expected.equals(event.getCode())) {
                    alert.showAlertKillApp(event.getMessage());
                    return true;
                }
            }
            return false;
        }

        // Builds 5 - lengthKey * 2 bytes starting at 67 - seed * 4. index starts at -1 and
        // position at offset + 5, and both are incremented before use, so each later byte
        // subtracts data[position] and 9.
        private static String decodeString(int offset, int seed, int lengthKey) {
            byte[] data = encodedBytes;
            int value = 67 - seed * 4;
            int index = -1;
            int length = 5 - lengthKey * 2;
            int position = offset + 5;
            byte[] bytes = new byte[length];
            int last = length - 1;
            if (data == null) {
                value = position + -value - 9;
            }
            while (true) {
                index++;
                bytes[index] = (byte) value;
                if (index == last) {
                    return new String(bytes, 0);
                }
                position++;
                value = value + -data[position] - 9;
            }
        }
    };

    /**
     * Maps each of three fixed prefixes to folders under getFilesDir(): the first prefix clears
     * one folder, the second and third two each. Any other prefix deletes nothing.
     */
    private void deleteLocalBannerImage(String keyPrefix) {
        //캐쉬가 잡히는 경로는 이쪽으로 하지 않고, local 같은 경로인 files 로 맞춘다.
        File file = getContext().getFilesDir();
        if (keyPrefix.equals(decodeString(66, 1915, stringKey | 0x12))) {
            folderDelete(file.getAbsolutePath() + decodeString(15, 661, 49));
        }

        if (keyPrefix.equals(decodeString(80, 1663, 54))) {
            folderDelete(file.getAbsolutePath() + decodeString(15, 467, stringKey | 0x13));
            folderDelete(file.getAbsolutePath() + decodeString(15, 1336, stringKey | 0x13));
        }

        if (keyPrefix.equals(decodeString(-encodedStrings[2], stringKey | 0xcb, 51))) {
            folderDelete(file.getAbsolutePath() + decodeString(15, 1208, 49));
            folderDelete(file.getAbsolutePath() + decodeString(15, 908, stringKey | 0x10));
        }
    }

    /**
     * Deletes each entry directly inside the folder, joining path, a fixed separator and the name.
     * A missing folder makes list() return null and nothing happens. File.delete does not remove a
     * non-empty subdirectory, so those remain.
     */
    private void folderDelete(String path) {
        File folder = new File(path);
        String[] list = folder.list();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                String tmpList = list[i];
                File deleteList = new File(path + decodeString(15, 1933, 64) + tmpList);
                if (deleteList.exists()) {
                    deleteList.delete();
                    log.debug(decodeString(66, stringKey | 0x689, stringKey - 1) + path + decodeString(15, 1933, 64) + tmpList);
                }
            }
        }
    }

    // 인코딩된 문자열 복원
    private static String decodeString(int seed, int offset, int lengthKey) {
        int index = 0;
        short[] data = encodedStrings;
        int position = 1967 - offset;
        int length = 65 - lengthKey;
        int value = seed + 32;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            position++;
            value = last + -value - 1106;
        }
        while (true) {
            chars[index] = (char) value;
            if (index == last) {
                return new String(chars).intern();
            }
            index++;
            short delta = data[position];
            position++;
            value = value + -delta - 1106;
        }
    }

    /**
     * Read only by the outer decodeString. Each offset and lengthKey must keep reads inside this
     * array, or the call throws ArrayIndexOutOfBoundsException.
     */
    private static final short[] encodedStrings = {85, 25, -83, 5, 3587, -6230, -3990, -1098, -1095, -1114, -1092, -1108, -1101,
            -1128, -1101, -1094, -1103, -1125, -1091, -1082, -1126, -1114, -1111, -1073, -1130, -1115, -1113, -1071,
            -1150, -1078, -1111, -1103, -1104, -1114, -1099, -1089, -1105, -1119, -1103, -1094, -1126, -1092, -1119,
            -1110, -1093, -1100, -1108, -1100, -1120, -1098, -1115, -1113, -1105, -1119, -1103, -1094, -1109, -1105,
            -1119, -1106, -1097, -1119, -1117, -1078, -1139, -1087, -1123, -1108, -1095, -1114, -1092, -1108, -1101,
            -1077, -1137, -1119, -1106, -1097, -1119, -1108, -1101, -1111, -1087, -1117, -1076, -1145, -1098, -1095,
            -1109, -1119, -1089, -1105, -1119, -1103, -1094, -1126, -1092, -1119, -1110, -1093, -1100, -1108, -1100,
            -1109, -1105, -1119, -1106, -1097, -1119, -1087, -1111, -1103, -1125, -1091, -1089, -1105, -1119, -1103,
            -1094, -1109, -1105, -1119, -1103, -1104, -1111, -1099, -1098, -1120, -1098, -1115, -1113, -1126, -1114,
            -1111, -1082, -1125, -1102, -1124, -1019, -1141, -1153, -1093, -1102, -1125, -1091, -1105, -1132, -1080,
            -1103, -1125, -1087, -1092, -1124, -1121, -1100, -1095, -1114, -1092, -1108, -1101, -1126, -1089, -1105,
            -1119, -1103, -1094, -1126, -1092, -1119, -1110, -1093, -1100, -1108, -1100, -1109, -1105, -1119, -1106,
            -1097, -1119, -1087, -1111, -1103, -1125, -1091, -1066, -1106, -1106, -1106, -1106, -1106, -1107, -1087,
            -1123, -1108, -1117, -1088, -1094, -1114, -1111, -1123, -1097, -1093, -1102, -1124, -1095, -1114, -1092,
            -1108, -1101, -1126, -1089, -1105, -1119, -1103, -1094, -1126, -1092, -1119, -1110, -1093, -1100, -1108,
            -1100, -1109, -1105, -1119, -1106, -1097, -1119, -1087, -1111, -1103, -1125, -1091, -1054, -1118, -1106,
            -1106, -1106, -1106, -1106, -1089, -1105, -1119, -1103, -1094, -1123, -1108, -1103, -1095, -1101, -1109,
            -1105, -1119, -1106, -1097, -1119, -1105, -1119, -1106, -1097, -1119, -1024, -1179, -1110, -1100, -1035,
            -1174, -1107, -1113, -1099, -1121, -1091, -1037, -1106, -1176, -1109, -1109, -1099, -1115, -1093, -1118,
            -1098, -1037, -1132, -1080, -1109, -1071, 18685, -6178, 2566, -210, -20427, -1103, -1100, -1062, -1132,
            -1080, -1071, -1087, 11974, 6790, -11382, -1108, -1103, -1095, -1101, -1109, -1105, -1119, -1106, -1097,
            -1119, -1095, -1114, -1092, -1108, -1101, -1126, -1089, -1105, -1119, -1103, -1094, -1109, -1105, -1119,
            -1103, -1104, -1111, -1099, -1098, -1109, -1105, -1119, -1106, -1097, -1119, -1087, -1111, -1103, -1125,
            -1091, -1054, -1118, -1106, -1106, -1106, -1106, -1106, -1101, -1100, -1126, -1112, -1078, -1111, -1103,
            -1104, -1114, -1126, -1076, -1121, -1106, -1121, -1096, -1101, -1097, -1117, -1089, -1109, -1107, -1132,
            -1129, -1036, -1106, -1106, -1107, -1071, 18685, -6178, 2566, -210, 1162, -2807, -4697, -2842, -3990, -1106,
            -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106,
            -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106,
            -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106,
            -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106,
            -1106, -1106, -1106, 1854, -1118, -1105, -1112, -1091, -1115, -1112, -1105, -1118, -1078, -1118, -1104,
            -1106, -1108, -1105, -1123, -1096, -1101, -1094, -1103, -1125, -1091, -1117, -1108, -1156, -1123, -1107,
            -1118, -1078, -1108, -1119, -1108, -1117, -1095, -1095, -1110, -1098, -1108, -1093, -1100, -1126, -1089,
            -1105, -1119, -1103, -1094, -1120, -1098, -1115, -1113, -1084, -1081, -1141, -1115, -1107, -1107, -1085,
            -1113, -1112, -1095, -1112, -1071, 13852, 3587, -6230, -3990, 5138, -3290, -2870, -15026, -1132, -1080,
            -1103, -1098, -1083, -1126, -1114, -1111, -1073, -1130, -1115, -1113, -1035, -1176, -1110, -1102, -1184,
            -1092, -1113, -1099, -1104, -1123, -1067, -1126, -1114, -1111, -1062, -1137, -1119, -1106, -1097, -1119,
            -1068, -1135, -1116, -1107, -1105, -1119, -1106, -1097, -1119, -1119, -1084, -1111, -1098, -1115, -1073,
            -1137, -1094, -1114, -1111, -1123, -1077, -1105, -1119, -1103, -1104, -1111, -1099, -1130, -1088, -1098,
            -1115, -1113, -1116, -1087, -1103, -1116, -1107, -1068, -1178, -1089, -1104, -1123, -1101, -1109, -1071,
            16221, -4050, -15470, -1132, -1080, -1101, -1094, -1103, -1125, -1091, -1118, -1104, -1043, -1157, -1113,
            -1112, -1104, -1095, -1107, -1054, -1178, -1039, -1164, -1108, -1093, -1113, -1109, -1099, -1117, -1102,
            -1115, -1104, -1171, -1108, -1103, -1095, -1104, -1103, -1116, -1110, -1100, -1106, -1106, -1106, -1106,
            -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106,
            -1106, -1106, -1106, -1106, -1106, -1106, -1077, -1165, -1101, -1071, -1087, 13833, 3587, -6230, -3990,
            -12791, -1045, -1135, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106,
            -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1106, -1118, -1104,
            -1092, -1129, -1089, -1119, -1107, -1096, -1112, -1105, -1101, -1094, -1103, -1125, -1091, -1082, -1126,
            -1114, -1111, -1073, -1130, -1115, -1113, -1035, -1176, -1110, -1102, -1089, -1105, -1119, -1103, -1094,
            -1109, -1105, -1119, -1103, -1104, -1111, -1099, -1098, -1109, -1105, -1119, -1106, -1097, -1119, -1095,
            -1114, -1092, -1108, -1101, -1127, -1095, -1117, -1098, -1099, -1055, -1174, -1092, -1119, -1110, -1083,
            -1109, -1105, -1119, -1106, -1097, -1119, -1087, -1116, -1110, -1100, -1118, -1105, -1112, -1091, -1115,
            -1112, -1105, -1086, -1129, -1089, -1119, -1107, -1096, -1112, -1105, -1097, -1095, -1114, -1092, -1108,
            -1101, -1126, -1089, -1105, -1119, -1103, -1094, -1109, -1105, -1119, -1103, -1104, -1111, -1099, -1098,
            -1109, -1105, -1119, -1106, -1097, -1119, -1087, -1111, -1103, -1125, -1091, -1055, -1117, -1106, -1106,
            -1106, -1106, -1106, -1089, -1105, -1119, -1103, -1094, -1126, -1092, -1119, -1110, -1093, -1100, -1108,
            -1100, -1109, -1105, -1119, -1106, -1097, -1119, -1071, 18685, -6178, 2566, -210, 1162, -2807, -4697, -2842,
            -3990, -12730, -1132, -1080, -1104, -1108, -1104, -1108, -1095, -1114, -1092, -1108, -1101, -1127, -1095,
            -1117, -1098, -1099, -1054, -1105, -1119, -1106, -1097, -1119, -1119, -1084, -1111, -1098, -1115, -1073,
            -1137, -1094, -1114, -1111, -1123, -1077, -1105, -1119, -1103, -1126, -1077, -1105, -1119, -1106, -1097,
            -1119, -1119, -1087, -1103, -1116, -1107, -1068, -1178, -1089, -1104, -1123, -1101, -1109, -1095, -1114,
            -1092, -1108, -1101, -1126, -1089, -1105, -1119, -1103, -1094, -1126, -1092, -1119, -1110, -1093, -1100,
            -1108, -1100, -1109, -1105, -1119, -1106, -1097, -1119, -1087, -1111, -1103, -1125, -1091, -1055, -1117,
            -1106, -1106, -1106, -1106, -1106, -1071, -1150, -1096, -1101, -1094, -1103, -1125, -1091, -1150, -1105,
            -1112, -1091, -1115, -1112, -1105, -1068, -1126, -1119, -1093, -1112, -1104, -1119, -1024, -1132, -1080,
            -1173, -1118, -1104, -1029, -1191, -1101, -1094, -1103, -1125, -1091, -1037, -1179, -1111, -1098, -1115,
            -1109, -1101, -1094, -1125, -1095, -1112, -1105, -1028, -1188, -1093, -1118, -1110, -1090, -1120, -1107,
            -1105, -1119, -1106, -1097, -1119, -1119, -1084, -1111, -1098, -1115, -1073, -1137, -1094, -1114, -1111,
            -1123, -1091, -1108, -1103, -1095, -1103, -1136, -1077, -1105, -1119, -1106, -1097, -1119, -1119, -1087,
            -1103, -1116, -1107, -1068, -1178, -1089, -1104, -1123, -1101, -1109, -1118, -1105, -1112, -1091, -1115,
            -1112, -1105, -1118, -1097, -1089, -1119, -1119, -1089, -1105, -1174, -1092, -1119, -1110, -1038, -1156,
            -1111, -1111, -1091, -1116, -1110, -1100, -1095, -1114, -1092, -1108, -1101, -1088, -1130, -1115, -1113,
            -1105, -1101, -1111, -1087, -1117, -1076, -1145, -1098, -1095, -1109, -1119, -1118, -1104, -8281, -507,
            3587, -6230, -3990, 2170, 1050, -1150, -1105, -1112, -1091, -1115, -1112, -1105, -1068, -1126, -1119, -1093,
            -1112, -1104, -1119, -1024, -1132, -1080, -1173, -1124, -1103, -1106, -1093, -1115, -1112, -1022, -1173,
            -1118, -1104, -1029, -1192, -1089, -1119, -1107, -1096, -1112, -1105, -1028, -1135, -1077, -1089, -1105,
            -1119, -1103, -1094, -1123, -1108, -1103, -1095, -1101, -1109, -1105, -1119, -1106, -1097, -1119, -1087,
            -1111, -1103, -1125, -1091, -1092, -1113, -1099, -1104, -1123, -1067, -1126, -1114, -1111, -1073, -1130,
            -1115, -1113, -1065, -1135, -1116, -1107, -1121, -1106, -1121, -1084, -1111, -1098, -1115, -1073, -1137,
            -1113, -1099, -1112, -1118, -1076, -1121, -1106, -1121, -1078, -1118, -1105, -1112, -1091, -1115, -1112,
            -1105, -1118, -1087, -1103, -1116, -1107, -1068, -1178, -1089, -1104, -1123, -1101, -1109, -1089, -1105,
            -1119, -1103, -1094, -1109, -1105, -1119, -1103, -1104, -1111, -1099, -1098, -1109, -1105, -1119, -1106,
            -1097, -1119, -1087, -1111, -1103, -1125, -1091, -1071, 16221, -4050, -1103, -1098, -1083, -1126, -1114,
            -1111, -1062, -1137, -1119, -1106, -1097, -1119, -1038, -1176, -1110, -1102, -1111, -1112, -1104, -1103,
            -1122, -1094, -1107, -1087, -1123, -1108, 2058, -1107, -1087, -1123, -1108, -1117, -1088, -1094, -1114,
            -1111, -1113, -1123, -1111, -1078, -1107, -1102, -1116, -1134, -1111, -1112, -1091, -1115, -1112, -1073,
            -1124, -1119, -1097, -1119, -1087, -1108, -1037, -1173, -1115, -1095, -1124, -1106, -1023, -1132, -1080,
            -1157, -1105, -1119, -1103, -1094, -1109, -1105, -1119, -1106, -1097, -1119, -1087, -1116, -1110, -1100,
            -1071, 20428, -8281, -546, 1050, -1105, -1119, -1106, -1097, -1119, -1119, -1084, -1111, -1098, -1115,
            -1073, -1137, -1094, -1114, -1111, -1123, -1094, -1092, -1119, -1110, -1115, -1077, -1105, -1119, -1106,
            -1097, -1119, -1074, -1124, -1111, -1111, -1123, -1087, -1103, -1116, -1107, -1068, -1178, -1089, -1104,
            -1123, -1101, -1109, 3587, -6230, -3990, 5138, -3290, -2870, -1071, 18685, -6178, 2566, -210, -20427, -1103,
            -1100, -1089, -1105, -1119, -1103, -1094, -1126, -1092, -1119, -1110, -1093, -1100, -1108, -1100, -1120,
            -1098, -1115, -1113, -1084, -1111, -1103, -1125, -1091, -1104, -1109, -1090, -1094, -1114, -1111, -1123,
            -1097, -1093, -1102, -1124, -1102, -1106, -1110, -1102, -1106, -1108, -1104, -1103, -1110, -1112, -1099,
            -1109, -1108, -1108, -1099, -1106, -1150, -1105, -1112, -1091, -1115, -1112, -1105, -1068, -1126, -1119,
            -1093, -1112, -1104, -1119, -1024, -1132, -1080, -1188, -1093, -1114, -1108, -1111, -1091, -1037, -1173,
            -1118, -1104, -1029, -1192, -1089, -1119, -1107, -1096, -1112, -1105, -1028, -1135, -1077, -1095, -1114,
            -1092, -1108, -1101, -1116, -1111, -1112, -1104, -1103, -1090, -1128, -1101, -1094, -1103, -1125, -1091,
            -1082, -1126, -1114, -1111, -1062, -1137, -1119, -1106, -1097, -1119, -1094, -1114, -1111, -1171, -1108,
            -1103, -1095, -1103, -1104, -1116, -1110, -1100, -1105, -1119, -1106, -1097, -1119, -1119, -1084, -1111,
            -1098, -1115, -1073, -1137, -1094, -1114, -1111, -1123, -1094, -1092, -1119, -1110, -1115, -1077, -1105,
            -1119, -1106, -1097, -1119, -1119, -1087, -1103, -1116, -1107, -1068, -1178, -1089, -1104, -1123, -1101,
            -1109, -1103, -1106, -1111, -1095, -1111, -1099, -1130, -1078, -1111, -1103, -1104, -1114, -1118, -1105,
            -1112, -1091, -1115, -1112, -1105, -1118, -1096, -1101, -1094, -1103, -1125, -1091, -1132, -1084, -1111,
            -1101, -1117, -1095, -1098, -1117, -1103, -1123, -1085, -1085, -1117, -1115, -1090, -1118, -1095, -1107,
            -1132, -1082, -1120, -1086, -1123, -1092, -1133, -1096, -1101, -1094, -1103, -1125, -1091, -1095, -1114,
            -1092, -1108, -1101, -1116, -1111, -1112, -1104, -1103, -1090, -1122, -1103, -1098, -1083, -1126, -1114,
            -1111, -1062, -1137, -1119, -1106, -1097, -1119, -1108, -1093, -1100, -1126, -1089, -1105, -1119, -1103,
            -1094, -1109, -1105, -1119, -1106, -1097, -1119, -1087, -1081, -1141, -1115, -1107, -1107, -1085, -1113,
            -1112, -1095, -1112, -1071, 20428, -8281, -546, 1050, -18162, -1132, -1080, -1092, -1121, -1061, -1102,
            -1116, -1069, -1107, -1097, -1132, -1080, -1173, -1111, -1103, -1104, -1114, -1081, -1125, -1108, -1108,
            -1116, -1107, -1104, -1089, -1125, -1095, -1112, -1105, -1069, -1133, -1038, -1132, -1080, -1111, -1103,
            -1104, -1114, -1126, -1077, -1105, -1119, -1103, -1126, -1078, -1118, -1095, -1107, -1101, -1094, -1103,
            -1125, -1091, -1082, -1126, -1114, -1111, -1062, -1137, -1119, -1106, -1097, -1119, -1038, -1176, -1110,
            -1102, -1092, -1119, -1110, -1093, -1100, -1108, -1100, -1109, -1105, -1119, -1106, -1097, -1119, -1092,
            -1121, -1061, -1102, -1116, -1069, -1107, -1097, -1132, -1080, -1173, -1111, -1103, -1104, -1114, -1081,
            -1125, -1108, -1108, -1116, -1107, -1104, -1089, -1125, -1095, -1112, -1105, -1069, -1133, -1055, -1089,
            -1132, -1080, -1089, -1105, -1119, -1103, -1094, -1109, -1105, -1119, -1103, -1104, -1111, -1099, -1098,
            -1120, -1098, -1115, -1113, -1084, -1111, -1103, -1125, -1091, -1089, -1104, -1123, -1101, -1109, -1150,
            -1105, -1112, -1091, -1115, -1112, -1105, -1068, -1126, -1119, -1093, -1112, -1104, -1119, -1024, -1132,
            -1080, -1173, -1118, -1104, -1029, -1191, -1101, -1094, -1103, -1125, -1091, -1037, -1179, -1111, -1098,
            -1115, -1109, -1101, -1094, -1125, -1095, -1112, -1105, -1028, -1184, -1107, -1111, -1022, -1175, -1125,
            -1091, -1116, -1107, -1118, -1105, -1112, -1091, -1115, -1112, -1105, -1118, -1084, -1111, -1101, -1117,
            -1095, -1098, -1117, -1103, -1123, -1085, -1105, -1119, -1106, -1097, -1119, -1119, -1084, -1111, -1098,
            -1115, -1073, -1137, -1094, -1114, -1111, -1123, -1091, -1108, -1103, -1095, -1104, -1135, -1077, -1105,
            -1119, -1106, -1097, -1119, -1119, -1087, -1103, -1116, -1107, -1068, -1178, -1089, -1104, -1123, -1101,
            -1109, -1071, 13852, 3587, -6230, -3990, 5138, -2870, -3290, -1060, -1105, -1119, -1106, -1097, -1119,
            -1119, -1084, -1111, -1098, -1115, -1073, -1137, -1094, -1114, -1111, -1123, -1094, -1092, -1119, -1110,
            -1093, -1100, -1108, -1132, -1088, -1098, -1115, -1113, -1116, -1087, -1103, -1116, -1107, -1068, -1178,
            -1089, -1104, -1123, -1101, -1109, -1071, 9693, 2566, 566, -4486, 3458, -4050, -15470, -1132, -1080, -1095,
            -1114, -1092, -1108, -1101, -1127, -1095, -1117, -1098, -1099};

    /**
     * No code in this class assigns it, so outer expressions such as stringKey | 9 = 45 and
     * stringKey | 0x19 = 61 always give the same values. Changing it would change the arguments of
     * each outer call that uses it.
     */
    private static int stringKey = 36;

}
