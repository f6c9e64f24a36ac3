/*
 * Shows the biometric login screen, runs iris authentication through LoginActivity and turns a
 * good result into a login request to the server. onCreateView picks the iris-login layout or the
 * not-registered layout from a saved flag and starts authentication at once when the flag is set.
 * Results come back through bioCheckResultListener, whose onAuthFinished either shows an error
 * dialog or calls startLogin. startLogin builds a DataSet, lets UtilLogin add to it, and sends it
 * through BioLoginDataService; the reply arrives in onCompleteDataService and goes to
 * LoginActivity.loginProcess. Text values come from decodeString tables, so call arguments act as
 * keys and must stay unchanged.
 */
package com.selrilia.bank.sbank.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.lordara.ssonapps.android.device.DeviceManager;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.cert.CertBaseFragment;
import com.selrilia.bank.sbank.common.login.bio.SamsungBioChekOperator;
import com.selrilia.bank.sbank.common.util.DrawableUtil;
import com.selrilia.bank.sbank.common.util.UtilLogin;
import com.selrilia.bank.sbank.dataservice.login.BioLoginDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.util.concurrent.locks.ReentrantLock;

import o.DeviceIdLookup;
import o.LifecycleLogger;

/**
 * Holds the views and flags that the callbacks share. The host LoginActivity, the mIs바이오로그인홍채화면
 * flag and mAuthCancellationSignal are read later by button events, result callbacks and cancel
 * handling.
 */
public class LoginBioCheckFragment extends CertBaseFragment {

    // encoded string table read by decodeString()
    private static final short[] STRING_DATA = {97, 109, 105, 120, -1411, -1347, -1380, -15969, -837, 12630, -1447, -1345, -1345,
            -1395, -1376, -1469, -1306, -1384, -1399, -1369, -1399, -1390, -1368, -1473, -1319, -1388, -1373, -1397,
            -1384, -1379, -1462, -1370, -1402, -1386, -1386, -11818, 6067, 413, -1351, -1394, -1384, -1381, -1423,
            -1345, -1395, -1376, -1431, -1342, -1403, -1380, -1380, -1394, -1377, -1380, -1382, -1398, -1380, -1388,
            -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384,
            -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1385,
            -1389, -1320, -1388, -1393, -1386, -1386, -1458, -1328, -1382, -1398, -1380, -1388, -1372, -1454, -1325,
            -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376,
            -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1382, -1392, -1320, -1388,
            -1393, -11386, 5334, -4098, 5190, -1386, -1386, -1458, -1328, -1382, -1398, -1380, -1388, -1372, -1454,
            -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401,
            -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1381, -1393, -1320,
            -1388, -1393, -1385, -1387, -1386, -1386, -1386, -1386, -1386, -1386, -1386, -1386, -1382, -1398, -1380,
            -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386,
            -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1440,
            -1386, -1389, -1320, -1388, -1393, -1334, -1387, -1398, -1406, -1359, -1390, -1392, -1377, -5106, -1403,
            -1383, -1384, -1387, -1386, -1386, -1458, -1328, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383,
            -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392,
            -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1440, -1385, -1390, -1320, -1388, -1393,
            -1386, -1386, -1458, -1328, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381,
            -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373,
            -1383, -1400, -1383, -1381, -1381, -1393, -1440, -1387, -1388, -1320, -1388, -1393, -1385, -1384, -1386,
            -1386, -1458, -1328, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381,
            -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383,
            -1400, -1383, -1381, -1381, -1393, -1441, -1378, -1396, -1320, -1388, -1393, -3955, -7357, -510, -1386,
            -1386, -1458, -1328, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381,
            -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383,
            -1400, -1383, -1381, -1381, -1393, -1441, -1385, -1389, -1320, -1388, -1393, -1393, -1388, -1383, -1398,
            -1378, -1461, -1360, -1412, -1385, -1369, -1399, -1392, -1384, -1414, -1359, -1386, -1386, -1458, -1328,
            -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334,
            -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381,
            -1381, -1393, -1440, -1386, -1389, -1320, -1388, -1393, -1351, -1381, -1393, -1388, -1373, -1388, -1384,
            -1395, -1381, -1380, -1392, -1366, -1380, -1414, -1381, -1393, -1378, -1381, -1369, -1414, -1384, -1373,
            -1384, -1375, -1410, -1391, -1374, -1398, -1392, -1386, -1380, -1391, -1382, -1398, -1380, -1388, -1372,
            -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387,
            -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1382, -1392,
            -1320, -1388, -1393, -1386, -1386, -1458, -1328, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383,
            -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392,
            -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1383, -1391, -1320, -1388, -1393,
            -1366, -1387, -1398, -1406, -1359, -1390, -1392, -1377, -1386, -1386, -1458, -1328, -1382, -1398, -1380,
            -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386,
            -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441,
            -1384, -1390, -1320, -1388, -1393, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383,
            -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401,
            -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1383, -1391, -1320, -1388, -1393, -3955, -2614,
            -837, -6678, -510, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381,
            -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383,
            -1400, -1383, -1381, -1381, -1393, -1441, -1381, -1393, -1320, -1388, -1393, -1383, -1398, -1378, -1461,
            -1360, -1412, -5106, -2993, -510, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383,
            -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401,
            -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1378, -1396, -1320, -1388, -1393, -1382, -1398,
            -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388,
            -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393,
            -1441, -1384, -1390, -1320, -1388, -1393, -1022, 1534, -4257, 3850, -563, -7378, 5190, -1345, -1395, -1376,
            -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334,
            -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381,
            -1381, -1393, -1441, -1377, -1397, -1320, -1388, -1393, -1386, -1386, -1458, -1328, -1382, -1398, -1380,
            -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386,
            -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441,
            -1377, -1397, -1320, -1388, -1393, -1402, -1387, -1385, -1385, 391, -1543, -837, -1666, -5271, -1382, -1398,
            -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388,
            -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393,
            -1440, -1385, -1390, -1320, -1388, -1393, 1470, -3990, 2734, 3430, -2457, -5271, -1382, -1398, -1380, -1388,
            -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384,
            -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1380,
            -1394, -1320, -1388, -1393, -1308, -1453, -1393, -1381, -1421, -1360, -1366, -1475, -1360, -1412, -1411,
            -1347, -1380, -15969, -837, 12630, -1447, -1345, -1345, -1395, -1376, -1469, -1306, -1384, -1399, -1369,
            -1399, -1390, -1368, -1473, -1319, -1388, -1373, -1397, -1384, -1379, -1462, -1369, -1403, -1386, -1386,
            -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334,
            -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381,
            -1381, -1393, -1440, -1387, -1388, -1320, -1388, -1393, -1411, -1347, -1380, -15969, -837, 12630, -1447,
            -1345, -1345, -1395, -1376, -1469, -1306, -1384, -1399, -1369, -1399, -1390, -1368, -1473, -1319, -1388,
            -1373, -1397, -1384, -1379, -1462, -1370, -1402, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383,
            -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392,
            -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1379, -1395, -1320, -1388, -1393,
            -1386, -1386, -1458, -1328, -1382, -1398, -1380, -1388, -1372, -1454, -1325, -1383, -1400, -1383, -1381,
            -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376, -1392, -1375, -1401, -1373,
            -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1380, -1394, -1320, -1388, -1393, 1526, -1722, -1046,
            -837, -6678, -510, 6061, -4382, -1386, -1386, -1458, -1328, -1382, -1398, -1380, -1388, -1372, -1454, -1325,
            -1383, -1400, -1383, -1381, -1381, -1393, -1442, -1334, -1374, -1388, -1386, -1384, -1387, -1401, -1376,
            -1392, -1375, -1401, -1373, -1383, -1400, -1383, -1381, -1381, -1393, -1441, -1379, -1395, -1320, -1388,
            -1393, -1411, -1347, -1380, -15969, -837, 12630, -1447, -1345, -1345, -1395, -1376, -1469, -1306, -1384,
            -1399, -1369, -1399, -1390, -1368, -1473, -1319, -1388, -1373, -1397, -1384, -1379, -1462, -1369, -1403,
            -1315, -1378, -1465, -1302, -1391, -1465, -12093, -3955, -6482, -4046, 5142, -3006, 391, 12961, -1386,
            -1432, -8721, 1301, -1834, -2562, 15970, -1387, -1383, -1384};
    /**
     * Many decodeString calls build their keys from this value, for example sStringSeed | 0xd601
     * or sStringSeed - 1. Nothing shown assigns it, so those keys stay fixed; changing it would
     * change every string that depends on it.
     */
    private static int sStringSeed = 28;

    /**
     * Set in onAttach and used everywhere after that for dialogs, loading bars, menu navigation
     * and the authentication calls. It must not be null before onCreateView runs.
     */
    private LoginActivity mBaseActivity;

    private AnimationDrawable mLoadingDrawable;

    protected View      mIrisPreView = null; //iris preview 홀더

    protected LinearLayout mLayout바이오인증미등록 = null;
    protected LinearLayout mLayout바이오홍채로그인 = null;
    protected LinearLayout mLayout바이오지문로그인 = null;
    protected SBButton mBtn홍체등록 = null;
    protected SBButton mBtn지문등록 = null;

    /**
     * The static STRING_DATA table is filled before any instance exists, so this instance
     * initializer can decode from it safely.
     */
    private String m선택바이오타입 = decodeString(3213, 41, 1027);
    private FrameLayout mCheckIrisSucceedImage = null;

    private TextView mIrisRestarBtn = null;

    private LinearLayout m동작준비로딩이미지 = null;

    /**
     * Received through the listener's onIrishCheckCancel and used only by irisOpratingCancel. That
     * method cancels the signal once and then clears it.
     */
    private CancellationSignal mAuthCancellationSignal = null;

    /**
     * Copied in onCreateView from Login.isSaveIrisLogInYn. It gates the start and cancel actions
     * in the button handler and in irisOpratingCancel.
     */
    private boolean mIs바이오로그인홍채화면 = false;

    /**
     * Held by lock() while onCompleteDataService hands the login result to the activity. While it
     * is held, the registration button is disabled.
     */
    private ReentrantLock mLock = new ReentrantLock();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than LoginActivity.
        mBaseActivity = (LoginActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class already supplies a view, it is returned as is. None of the setup below
        // runs in that case, including the button-event registration with the activity.
        if(mView!=null) return mView;

        // Registers the anonymous mLoginActivityButtonEvent so that the activity's button touches
        // reach onButtonClick in this fragment.
        mBaseActivity.setInstanceLoginActivityButtonEvent(mLoginActivityButtonEvent);
        mView = inflater.inflate(R.layout.login_bio_fragment, container, false);

        //preview 홀더
        mIrisPreView = mView.findViewById(R.id.iris_preview);
        m동작준비로딩이미지 = (LinearLayout) mView.findViewById(R.id.iris_preview_loading_view);
        mIrisRestarBtn = (TextView) mView.findViewById(R.id.iris_restart);

        mCheckIrisSucceedImage = (FrameLayout) mView.findViewById(R.id.iris_check_succeed_img);
        mBtn홍체등록 = (SBButton) mView.findViewById(R.id.btn홍채인증등록);

        mLayout바이오홍채로그인 = (LinearLayout) mView.findViewById(R.id.layoutBioIrisLogIn);
        mLayout바이오인증미등록 = (LinearLayout) mView.findViewById(R.id.layoutEmpty);

        mBtn홍체등록.setOnClickListener(this);

        mIrisRestarBtn.setOnClickListener(this);

        // The saved flag decides which of the two layouts is shown. It also decides whether
        // authentication starts straight away.
        mIs바이오로그인홍채화면 = Login.isSaveIrisLogInYn(getContext());

        // Must come after inflation, because createLoadingView looks up the loading image inside
        // mView.
        createLoadingView();

        if (mIs바이오로그인홍채화면) {
            mLayout바이오인증미등록.setVisibility(View.GONE);
            mLayout바이오홍채로그인.setVisibility(View.VISIBLE);

            // Starts iris authentication as soon as the view is built. The outcome arrives later
            // through bioCheckResultListener.
            authIrisToSamsungPass();
        } else {

            mLayout바이오인증미등록.setVisibility(View.VISIBLE);
            mLayout바이오홍채로그인.setVisibility(View.GONE);
        }

        return mView;
    }

    @Override
    public void onClick(View view) {
        // The iris_restart view and the registration button both use this fragment as their click
        // listener. No other ids are handled.
        switch (view.getId()) {
            case R.id.iris_restart:
                authIrisToSamsungPass();
                break;

            case R.id.btn홍채인증등록:
                // Passes exactly the same decoded value that case 7 of isSamsungPassServiceState
                // compares against. So when the service state is 7, this path always shows the
                // not-registered dialog and returns false.
                if(isSamsungPassServiceState(decodeString(0, 39, sStringSeed | 0x362))){
                    log.debug("", decodeString(54829, sStringSeed - 1, (sStringSeed - 1) & 0x74));
                    DataSet ds2 = new DataSet();
                    // Builds a one-entry DataSet that is handed to the menu helper together with
                    // the bio-login settings menu.
                    ds2.setData(decodeString(6713, 34, sStringSeed | 0x43), decodeString(0, 37, 592));
                    mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.바이오인증로그인설정, ds2);
                }

                break;
        }
    }

    /**
     * Receives touch events from LoginActivity. Inside this class, decodeString resolves to the
     * class's own three-int decoder and its own stringData, not to the fragment's static decoder.
     */
    LoginActivity.LoginActivityButtonEvent mLoginActivityButtonEvent = new LoginActivity.LoginActivityButtonEvent() {
        // encoded string table read by decodeString()
        private final short[] stringData = {114, -69, 107, -59, 6100, 2852, 3528, 3737, 17206, -17207, 6464, 4021, -357,
                5648, 8876, -4452, 3197, 3179, 3198, -16390, 8236, 3159, 4840, 24, -256, 7696, 3132, 7256, -3176, 8876,
                3195, 3194, -15231, 528, 9716};
        private int stringSeed = 139;

        @Override
        public void onButtonClick(String touchInfo) {

            // A null touchInfo throws NullPointerException here. This check stands apart from the
            // if/else-if chain below, so one event goes through both tests.
            if(touchInfo.equals(decodeString(stringSeed & 0x3d, 0, 48082).intern())){
                if(mIs바이오로그인홍채화면){
                    bioLoginStart();
                }
            }

            // Cancels only when the iris screen is active. The else-if branch below cancels
            // without checking the flag here, although irisOpratingCancel checks the flag itself.
            if(touchInfo.equals(decodeString(0, 7, stringSeed | 0xbb40).intern())){
                if(mIs바이오로그인홍채화면){
                    irisOpratingCancel();
                }
            }else if(touchInfo.equals(decodeString(stringSeed & 6, 13, 0).intern())){
                // irisOpratingCancel does nothing unless the flag is set, but the restart button
                // is made visible whatever the flag's value.
                irisOpratingCancel();
                mIrisRestarBtn.setVisibility(View.VISIBLE);
            }

        }

        // decodes an entry of stringData
        private String decodeString(int lengthKey, int indexKey, int valueKey) {
            short[] data = stringData;
            // The index starts at 29 - 2*indexKey. It is incremented before each read, so the
            // first table entry used is at 30 - 2*indexKey, and each following character reads the
            // next entry.
            int index = 29 - indexKey * 2;
            int length = 15 - lengthKey;
            // The first character is 48148 - valueKey. The result has 15 - lengthKey characters,
            // so lengthKey must be at most 14, or chars[0] throws.
            int value = 48148 - valueKey;
            int position = 0;
            char[] chars = new char[length];
            if (data == null) {
                value = length + index - 3188;
            }
            // Writes the current value as a character, then returns once length characters are
            // filled. It reads length - 1 table entries in total, and these must lie inside
            // stringData.
            while (true) {
                chars[position] = (char) value;
                if (++position == length) {
                    return new String(chars);
                }
                index++;
                // Each next character is the previous value plus the table entry minus 3188.
                // Changing one entry therefore shifts every later character of that string.
                value = value + data[index] - 3188;
            }
        }
    };

    /**
     * Blocks until mLock is free. The button is then disabled, so the user cannot start
     * registration while a login result is being processed.
     */
    protected void lock() {
        mLock.lock();
        log.debug(decodeString(54753, 36, 549) + mLock.toString());
        if (mBtn홍체등록 != null) {
            mBtn홍체등록.setEnabled(false);
        }
    }

    protected void unlock() {
        log.debug(decodeString(54744, 34, 849) + mLock.toString());
        // Releases the lock only when it is held, so calling unlock without a matching lock, as
        // onFailDataService does, does not release anything. The button is re-enabled in every
        // case.
        if(mLock.isLocked()){
            mLock.unlock();
        }
        if (mBtn홍체등록 != null) {
            mBtn홍체등록.setEnabled(true);
        }
    }

    ///////////////////////////////////////////////////////
    // 삼성패스 액티비티 결과 처리부
    ///////////////////////////////////////////////////////

    private SamsungBioChekOperator.BioLogInResultListener bioCheckResultListener = new SamsungBioChekOperator.BioLogInResultListener() {
        // encoded string table read by decodeString()
        private final byte[] stringData = {55, 98, -96, 98, -37, 6, -4, -7, 35, -43, 7, -12, 43, -46, 15, -8, -8, 6, -11,
                -8, -9, -8, 33, -37, 6, 28, -39, 26, -21, -16, -4, 7, -10, 82, -15, 11, -81, -1, 42, -41, -7, 8, 28,
                -37, -7, 3, -12, 9, 1, -1, 66, -9, -8, 33, -37, 6, 28, -39, 26, -21, -16, -4, 7, -10, 82, -15, 11, -81,
                -1, 43, -54, -1, 10, 32, -37, -7, 3, -12, 9, 1, -1, 66, -2, -53, -35, 17, -19, -4, 38, -37, 6, -4, -7,
                76, -2, -36, 11, 19, -19, -19, 11, 23, -31, -12, -3, 13, -11, 7, -15, 42, -37, -7, 3, -12, 9, -20, 0,
                -20, 1, 7, -13, -7, 50, -53, 19, -4, -13, -6, 9, -8, -1, -9, -8, 33, -37, 6, 28, -39, 26, -21, -16, -4,
                7, -10, 82, -15, 11, -81, -1, 43, -54, -1, 10, 32, -37, -7, 3, -12, 9, 1, -1, -9, -8, 33, -37, 6, 28,
                -39, 26, -21, -16, -4, 7, -10, 82, -15, 11, -81, -1, 43, -54, -1, 10, 32, -37, -7, 3, -12, 9, 1, -1, 66,
                -2, -35, -54, -1, 10, 18, -29, 2, 4, -11, 76, -75, -12, 81, -80, -9, 7, -2, 74};
        private int stringSeed = 153;

        @Override
        public void onBindFinished(int resultCode, String resultMessage, String pwddata) {
            // The first and third keys here are entries of this listener's own table, such as
            // stringData[116]. Editing those bytes changes both the keys and the decoded text.
            LifecycleLogger.log(decodeString(stringData[116], stringData[116] | 0x9d, stringData[116]),
                    decodeString(stringData[101] - 1, 141, stringData[14]));
        }

        @Override
        public void onAuthFinished(int resultCode, String pidVidCrdata, String pwddata) {
            LifecycleLogger.log(decodeString(stringData[116], stringData[116] | 0x9d, stringData[116]),
                    decodeString(stringData[101] - 1, (stringData[101] - 1) | 8, ((stringData[101] - 1) | 8) & 0x2f));

            // Hides the success image set by onBioAuthenticationSucceeded before any outcome is
            // shown.
            mCheckIrisSucceedImage.setVisibility(View.GONE);

            // Result code 32 goes to failAlertPopUp2. Because 32 is in that method's first group,
            // the dialog uses the text_02 message.
            if (resultCode == 32) {
                failAlertPopUp2(resultCode);
            } else {
                // A null pidVidCrdata is treated as failure and offers a retry dialog. Otherwise
                // pidVidCrdata and pwddata go to startLogin, and pwddata must then be non-null.
                if (pidVidCrdata == null) {
                    LifecycleLogger.log(decodeString(stringData[116], stringData[116] | 0x9d, stringData[116]),
                            decodeString(stringData[101] - 1, stringData[116], stringData[116] | 0x22));
                    failAlertPopUp();
                } else {
                    LifecycleLogger.log(decodeString(stringData[116], stringData[116] | 0x9d, stringData[116]),
                            decodeString(stringData[101] - 1, 110, stringData[25]));
                    startLogin(pidVidCrdata, pwddata);
                }
            }
        }

        @Override
        public void onUnBindFinished(int resultCode, String resultMessage, String pwddata) {
        }

        @Override
        public void onBioAuthenticationSucceeded(String signature) {
            // Only shows the success image; the login itself waits for onAuthFinished.
            mCheckIrisSucceedImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBioAuthenticationFailed(String resultCode, int retryCount, String message) {

            // A null message throws here. A retryCount of 1000 shows the showSystemKillAlert
            // dialog even when the message does not match.
            if (message.equals(decodeString(stringData[10], -stringData[13], stringData[116])) || retryCount == 1000) {
                new AlertUtil(LoginBioCheckFragment.this.getContext()).showSystemKillAlert(getContext().getString(R.string.bio_setting_00_text17));
            }

            // The three checks are independent. For example, retryCount 1 together with a message
            // that matches the third check opens both failAlertPopUp and failAlertPopUp2(1).
            if (retryCount == 9 || retryCount == 12 || retryCount == 1) {
                failAlertPopUp();
            }

            if (message.equals(decodeString(stringData[200], stringData[50], stringData[200]))) {
                failAlertPopUp2(retryCount);

            }
        }

        @Override
        public void onIrishCheckCancel(CancellationSignal mCancellSignal) {
            // Keeps the signal so that irisOpratingCancel can cancel the running authentication
            // later.
            mAuthCancellationSignal = mCancellSignal;
        }

        // decodes an entry of stringData
        private String decodeString(int valueKey, int indexKey, int lengthKey) {
            byte[] data = stringData;
            // Starts at valueKey + 76 and reads entries from 161 - indexKey onward. The result is
            // lengthKey + 17 bytes long, so lengthKey must be at least -16.
            int value = valueKey + 76;
            int position = 0;
            int index = 161 - indexKey;
            int length = lengthKey + 17;
            byte[] bytes = new byte[length];
            if (data == null) {
                int previous = index;
                index++;
                value = previous + -value - 2;
            }
            while (true) {
                bytes[position++] = (byte) value;
                if (position == length) {
                    // String(bytes, 0) uses 0 as the high byte, so each byte becomes the character
                    // with its unsigned value, from 0 to 255. Results are interned.
                    return new String(bytes, 0).intern();
                }
                byte delta = data[index];
                index++;
                // Each next byte is the previous value minus the table entry minus 2. Unlike the
                // fragment's decoder, the index advances after the read.
                value = value + -delta - 2;
            }
        }
    };

    /**
     * Runs on the main flow after a successful iris result. Any Throwable inside, including a
     * NullPointerException from a null pwddata, is rethrown unchecked through sneakyThrow.
     */
    protected void startLogin(String pidVidCrdata, String pwddata) {
        try {
            String 거래코드 = null;

            //  로그인 타입 설정
            if (pwddata.equals(decodeString(54788, 39, 457))) {
                // If pwddata matches neither decoded value, 거래코드 stays null. String concatenation
                // then puts the text null in front of the device id in 단말정보.
                거래코드 = decodeString(sStringSeed | 0xd601, 41, 938);
            } else if (pwddata.equals(decodeString(54791, sStringSeed + 4, 792))) {
                거래코드 = decodeString(sStringSeed | 0xd601, 41, 937);
            }

            // 단말정보 설정
            String deviceId;
            try {
                // Loads a class by name through DeviceIdLookup and calls its static one-argument
                // method reflectively with the fragment's context. The result is cast to String.
                deviceId = (String) DeviceIdLookup.load("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, getContext());
            } catch (Throwable e) {
                // Rethrows the wrapped cause of the reflective failure instead of the reflection
                // wrapper.
                throw e.getCause();
            }
            String 단말정보 = 거래코드 + deviceId;

            // The loading bar shown here is closed in onCompleteDataService or onFailDataService.
            mBaseActivity.showLoadingBar();
            mBaseActivity.checkLoginInfo();

            // Uses the same decoded key that is used when the value is added to the request below,
            // so the saved value is forwarded under its own key.
            String idBioBio = Login.getSavedIrisLogInData(mBaseActivity).findString(decodeString(269, 39, 1228));
            log.error(decodeString(sStringSeed | 0xd5c1, 34, 281) + idBioBio);

            String TRNO = decodeString(54796, 38, 374);
            DataSet dataSet = new DataSet(TRNO);
            dataSet.addData(decodeString(7077, 35, 464), decodeString(sStringSeed | 0xd601, sStringSeed + 4, (sStringSeed + 4) | 0x41b));
            // Builds the version entry by removing every match of a decoded regular expression
            // from the version name, then formatting the result with a decoded pattern.
            dataSet.addData(decodeString(329, 34, 0), String.format(decodeString(54824, 40, 283), SystemInfo.getVersionName(mBaseActivity).replaceAll(decodeString(54769, 41, 1), "")));
            String mediaId;
            try {
                mediaId = (String) DeviceIdLookup.load("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, mBaseActivity);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Repeats the reflective lookup, this time passing the activity as the Context instead
            // of getContext().
            dataSet.addData(decodeString(sStringSeed | 0x241, 38, 1129), mediaId);
            dataSet.addData(decodeString(269, 39, 1228), idBioBio);
            dataSet.addData(decodeString(54776, 37, 765), 단말정보);

            dataSet.addData(decodeString(54764, 34, 680), pidVidCrdata);
            // The two possible values use the same keys as the two 거래코드 choices above. Keystore
            // state 1 selects the 937-keyed value; any other state selects the 938-keyed value.
            if (Const.samsungpassKeystoreState == 1) {
                dataSet.addData(decodeString(54786, sStringSeed - 3, 782), decodeString(sStringSeed | 0xd601, 41, 937));
            } else {
                dataSet.addData(decodeString(54786, sStringSeed - 3, 782), decodeString(sStringSeed | 0xd601, 41, 938));
            }

            dataSet.addData(decodeString(7273, 39, 324), 거래코드);
            dataSet.addData(decodeString(54761, 35, 841), DeviceManager.getUniqueId(mBaseActivity.getApplication()));

            // The request goes out only from inside the callback, after UtilLogin has finished
            // adding its data. The final argument is false.
            UtilLogin.addDataSetKTB(mBaseActivity, TRNO, dataSet, new UtilLogin.UtilLoginListener() {
                @Override
                public void resultAddDataSetKTB(DataSet resultDataSet) {
                    // 바이오로그인
                    BioLoginDataService bioLoginDataService = new BioLoginDataService(LoginBioCheckFragment.this);
                    bioLoginDataService.setShowLoadingBar(false); // 로딩창 표시안하기
                    bioLoginDataService.requestBioLogin(dataSet); // 후처리 -> onCompleteDataService()로 ...
                }
            }, false);

        } catch (Throwable throwable) {
            // sneakyThrow always throws. The throw keyword only lets the compiler see that this
            // path never completes.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onFailDataService(RequestEvent resultEvent){
        // Releases the lock and closes the loading bar before the base class handles the failure.
        unlock();
        mBaseActivity.closeLoadingBar();

        super.onFailDataService(resultEvent);
    }

    @Override
    public void onCompleteDataService(RequestEvent resultEvent) {
        //로그인처리
        if (resultEvent.getTag() == BioLoginDataService.TAG_BIO_LOGIN) {
            try {
                // lock() blocks while another holder has mLock. The finally block makes sure the
                // unlock and closeLoadingBar calls run even if loginProcess throws.
                lock();
                mBaseActivity.loginProcess(resultEvent.getPaseData(), Login.LOGIN_TYPE.BIO_IRIS.name());
            }finally{
                unlock();
                mBaseActivity.closeLoadingBar();
            }

        }
        else if (resultEvent.getTag() == BioLoginDataService.TAG_BIO_SETTING) {
            // Replies to the BioIrisSignUp request end here, and only have their data printed.
            completeBioLogSetting(resultEvent.getPaseData());
        } else if (resultEvent.getTag() != 70001) {
            // Any other tag goes to the base class, except 70001, which is dropped here.
            super.onCompleteDataService(resultEvent);
        }
    }

    @Override
    public void initData() {
    }

    public void createLoadingView() {
        OrchestraContentsManager ocm = OrchestraContentsManager.getInstance(mBaseActivity);
        // Prepares the content manager from the activity. The same isFromAsset check is repeated
        // below to choose where the frames come from.
        ocm.isFromAsset(mBaseActivity);

        ImageView mLoadingImageView = (ImageView) mView.findViewById(R.id.iris_loading_image);
        // The animation is built only once per fragment. Later calls reuse the running drawable
        // and only attach it to the image view.
        if (mLoadingDrawable == null) {
            try {
                // Asset mode loads twelve frames directly from assets. Otherwise it loads twelve
                // frames from files whose paths come from getContentPath; both paths pass 320 to
                // the loader.
                if (ocm.isFromAsset(mBaseActivity)) {
                    Drawable[] drawables = {
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 891), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 672), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 722), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 1171), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 1125), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 137), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 87), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 936), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 416), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 980), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, 834), 320),
                            DrawableUtil.getAssetDrawable(mBaseActivity, decodeString(54742, 0, -STRING_DATA[799]), 320)
                    };
                    // Combines the frames with 80 as the frame argument, then loops the animation
                    // by turning one-shot off before starting it.
                    mLoadingDrawable = DrawableUtil.getAnimationDrawable(mBaseActivity, 80, drawables);
                    mLoadingDrawable.setOneShot(false);
                    mLoadingDrawable.start();
                } else {
                    // The third key of the last asset frame is taken from STRING_DATA itself.
                    // Editing that table entry therefore changes which string is decoded for it.
                    Drawable[] drawables = {
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 1209)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 502)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 630)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 760)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 587)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 321)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 175)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 540)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 454)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 242)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 1073)), 320),
                            DrawableUtil.getFileDrawable(mBaseActivity, ocm.getContentPath(mBaseActivity, decodeString(54756, 4, 365)), 320)
                    };
                    mLoadingDrawable = DrawableUtil.getAnimationDrawable(mBaseActivity, 80, drawables);
                    mLoadingDrawable.setOneShot(false);
                    mLoadingDrawable.start();
                }
            } catch (Exception e) {
                // 로딩 애니메이션 없이 진행
            }

        }

        // If any frame failed to load, the exception above was swallowed and mLoadingDrawable is
        // still null. The image view then keeps whatever it had.
        if (mLoadingDrawable != null) {
            mLoadingImageView.setImageDrawable(mLoadingDrawable);
        }
    }

    /**
     * 삼성패스 서비스 상태 체크<br/>
     *
     * @param item1 바이오 타입
     * @return 서비스 가능 여부
     */
    public boolean isSamsungPassServiceState(final String item1) {
        // Maps the activity's state code to a result. Codes 0, 6 and 7 can succeed; codes 1 to 5
        // and all other codes pick a message and fail.
        int stateCode = mBaseActivity.getSamsungPassServiceState();

        int stringId = 0;
        boolean canService = false;

        // stringId stays 0 only when canService is true, so the dialog below always receives a
        // resource chosen in this switch.
        switch (stateCode) {
            case 1:
                stringId = R.string.login_생체로그인알림_미지원단말;
                break;
            case 2:
                stringId = R.string.login_생체로그인알림_삼성패스미설치;
                break;
            case 3:
            case 4:
            case 5:
                stringId = R.string.login_생체로그인알림_삼성계정미가입;
                break;
            case 6:
                if (item1.equals(decodeString(3213, 39, sStringSeed | 0x203))) {
                    stringId = R.string.login_생체로그인알림_삼성지문미등록;
                } else {
                    canService = true;
                }
                break;
            case 7:
                // In state 6 or 7, failure depends on item1. Failure happens only when item1
                // equals the decoded type for that state; any other item1 is allowed.
                if (item1.equals(decodeString(0, 39, sStringSeed | 0x362))) {
                    stringId = R.string.login_생체로그인알림_삼성홍채미등록;
                } else {
                    canService = true;
                }
                break;
            case 0:
                canService = true;
                break;
            default:
                stringId = R.string.login_생체로그인알림_알수없는에러;
                break;
        }

        // A failed check does not throw. It shows a yes/no dialog and returns false, so callers
        // must act only on true.
        if (canService) {
            return true;
        } else {
            // Yes starts registration through the activity's initSamsungPassRegister; no only
            // cancels the alert.
            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mBaseActivity.initSamsungPassRegister();
                }
            };
            this.alert.showConfirmMsgYesNo(R.string.login_생체로그인알림, stringId, listener, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alert.cancel();
                }
            });

        }
        return false;

    }

    /**
     * Samsung Pass Iris 생체 데이터 등록.
     *
     * @throws Throwable
     */
    private void BioIrisSignUp(String bioType) throws Throwable {
        // The response comes back through onCompleteDataService with TAG_BIO_SETTING.
        BioLoginDataService dataService = new BioLoginDataService(this);
        DataSet dataSet = new DataSet(decodeString(54792, 38, 1026));
        dataSet.addData(decodeString(sStringSeed | 0x29c1, 39, 327), decodeString(sStringSeed | 0xd600, 42, 1027));
        dataSet.addData(decodeString(54796, 34, 1035), bioType);
        dataSet.addData(decodeString(7273, 39, 324), decodeString(sStringSeed | 0xd600, 42, 1027));
        dataSet.addData(decodeString(5417, 37, 370), decodeString(sStringSeed | 0xd600, 42, 1027));
        String deviceInfoKey = decodeString(269, 39, 1228);

        String prefix = decodeString(sStringSeed | 0xd601, 41, 938);
        String deviceId;
        try {
            deviceId = (String) DeviceIdLookup.load("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, getContext());
        } catch (Throwable e) {
            throw e.getCause();
        }
        // Trims the device id before adding the prefix. A null reflective result would throw here.
        String deviceInfo = prefix + deviceId.trim();
        // getBytes uses the platform default charset. Base64.DEFAULT output adds line breaks and a
        // trailing newline, and that text is sent unchanged.
        String encResult = Base64.encodeToString(deviceInfo.getBytes(), Base64.DEFAULT);

        dataSet.addData(deviceInfoKey, encResult);

        dataService.requestBioLogInSetting(getContext(), dataSet);

    }

    private void completeBioLogSetting(DataSet dataSet) {
        dataSet.printAllData();
    }


    /**
     * Both the retry dialog and the start touch event come through here to the single
     * authentication entry point.
     */
    private void bioLoginStart() {
        authIrisToSamsungPass();

    }

    /**
     * Starts authentication with the shared listener, so fingerprint and iris results both arrive
     * in the same callbacks.
     */
    public void authIrisToSamsungPass() {
        mBaseActivity.authIrisToSamsungPass(mView, bioCheckResultListener);
    }

    /**
     * Uses the same listener as the iris path; the result lands in onAuthFinished.
     */
    public void authFingerPrintToSamsungPass() throws Throwable {
        mBaseActivity.authFingerPrintToSamsungPass(mView,bioCheckResultListener);
    }

    /**
     * Yes retries authentication. No closes the alert and shows the restart button, which the user
     * can press later.
     */
    public void failAlertPopUp(){
        alert.showConfirmMsgYesNo(R.string.login_생체로그인알림, R.string.login_홍채인증실패, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bioLoginStart();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.cancel();
                mIrisRestarBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    public void failAlertPopUp2(int errorCode){
        String message = "";
        // Codes 32, 5, 17, 18, 19, 20, 22 and 23 select text_02; all other codes select text_01.
        if(errorCode == 32 || errorCode == 5 || errorCode == 17 || errorCode == 18 || errorCode == 19 || errorCode == 20 || errorCode == 22 || errorCode == 23) {
            // Both decoded pieces use lengthKey 42, so each is one character long. For code 17 the
            // message is the text_02 resource, one character, 17, then one character.
            message = getString(R.string.bio_iris_preview_01_text_02) + decodeString(54770, 42, 980) + errorCode + decodeString(54768, 42, 980);
        }else {
            message = getString(R.string.bio_iris_preview_01_text_01) + decodeString(54770, 42, 980) + errorCode + decodeString(54768, 42, 980);
        }

        // Closing the dialog shows the restart button and hides the preparing-loading view, so the
        // user can start again by hand.
        alert.showAlertMsg(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.cancel();
                mIrisRestarBtn.setVisibility(View.VISIBLE);
                m동작준비로딩이미지.setVisibility(View.GONE);
            }
        });
    }

    public void irisOpratingCancel() {
        // Does nothing unless the iris-login screen is active.
        if (mIs바이오로그인홍채화면) {
            LifecycleLogger.log(decodeString(54785, sStringSeed - 2, 1225), decodeString(54770, 13, 204));
            Log.d(decodeString(54785, sStringSeed - 2, 1225), decodeString(54770, 11, 1259));
            // Sets a static flag on SamsungBioChekOperator that stays set for every later reader
            // until something resets it.
            SamsungBioChekOperator.userCancelOperating = true;
            if (m동작준비로딩이미지 != null) {
                m동작준비로딩이미지.setVisibility(View.GONE);
            }

            // Cancels the stored signal only once. Clearing the field means a repeated cancel
            // skips this block.
            if (mAuthCancellationSignal != null) {
                LifecycleLogger.log(decodeString(54785, sStringSeed - 2, 1225), decodeString(54770, 13, 45));
                Log.d(decodeString(54785, sStringSeed - 2, 1225), decodeString(54770, 11, 273));
                mAuthCancellationSignal.cancel();
                mAuthCancellationSignal = null;
            }
        }
    }

    // decodes an entry of STRING_DATA
    private static String decodeString(int valueKey, int lengthKey, int indexKey) {
        short[] data = STRING_DATA;
        int position = 0;
        // The first character is 54861 - valueKey. Later characters add the table entry plus 1386
        // to the previous value.
        int value = 54861 - valueKey;
        int length = 43 - lengthKey;
        // The first entry read is at 1263 - indexKey, and the read moves forward one entry per
        // character. All those entries must fall inside STRING_DATA.
        int index = 1263 - indexKey;
        char[] chars = new char[length];
        // The result has 43 - lengthKey characters, so lengthKey must be at most 42, or chars[0]
        // throws.
        int last = length - 1;
        if (data == null) {
            value = value + index + 1386;
            index++;
        }
        while (true) {
            chars[position] = (char) value;
            // Returns after writing the last character, so the loop reads length - 1 table
            // entries. Results are interned.
            if (position == last) {
                return new String(chars).intern();
            }
            short delta = data[index];
            position++;
            value = value + delta + 1386;
            index++;
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original Throwable is thrown
        // unchanged even when it is a checked exception.
        throw (T) thrown;
    }

}
