/*
 * Checks the server for a newer app build, helps the user install it and reports back through the
 * activity result. onCreate reads the intent extras and sends the update request.
 * onCompleteDataService then chooses one of four paths: install at once, a forced prompt, an
 * optional prompt, or no update. installApp opens either the chosen download activity or a
 * browser. When the user returns, onResume acts on the stored 강제여부 value: "Y" exits the app and
 * "N" finishes with RESULT_OK.
 */
package com.selrilia.sswf.common.component.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selrilia.sswf.common.dataservice.SBUpdateDataService;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.module.v3.V3Launcher;

public class SBUpdateActivity extends BaseActivity {

    public static final String KEY_APP_ID       = "앱아이디";
    public static final String KEY_CLIENT_VERSION   = "클라이언트버전";

    public static final String KEY_DOWNLOAD_CLASS   = "다운로드클래스";
    public static final String KEY_INSTALL_TYPE = "설치타입";
    public static final String KEY_UPDATE_NAME = "다운로드명";

    public static final String TYPE_INSTALL_FIRST = "처음설치";
    public static final String TYPE_INSTALL_UPDATE = "업데이트로설치";

    private Class m다운로드클래스;
    private String m설치타입;
    /**
     * Starts empty because onResume also runs right after onCreate. While the value is empty,
     * onResume neither exits nor finishes; it acts only after the server reply sets "Y" or "N".
     */
    private String m강제업데이트여부 = "";

    private String m다운로드명;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V3Launcher.getInstance().addNotV3RunningContext(this);

        isResume = false;

        try {
            String appId = getIntent().getStringExtra(KEY_APP_ID);
            String downClass = getIntent().getStringExtra(KEY_DOWNLOAD_CLASS);
            // A missing extra falls back to SBDefaultDownloadActivity. If Class.forName cannot
            // load the name, it throws and the catch calls sendFail, so the caller gets
            // RESULT_CANCELED.
            downClass = downClass == null ? SBDefaultDownloadActivity.class.getName() : downClass;
            m다운로드클래스 = Class.forName(downClass);
            m설치타입 = getIntent().getStringExtra(KEY_INSTALL_TYPE);
            m다운로드명 = getIntent().getStringExtra(SBUpdateActivity.KEY_UPDATE_NAME);

            // The reply arrives later in onCompleteDataService or onFailDataService, and this
            // activity stays open until one of them finishes it.
            startUpdate(appId, getIntent().getStringExtra(KEY_CLIENT_VERSION));

        } catch (Exception e) {
            e.printStackTrace();
            sendFail();
        }

    }

    private void startUpdate(String appid, String client_verion) {
        SBUpdateDataService svc = new SBUpdateDataService(this);

        DataSet ds = new DataSet();
        ds.addData("app_id", appid);

        svc.reqUpdate(ds, client_verion);
    }

    @Override
    public void onCompleteDataService(final RequestEvent ev) {
        super.onCompleteDataService(ev);

        DataSet ds = ev.getPaseData();

        // Replies with any other tag are left to the base class call above. The version data is
        // stored on the application before any branch, so it is kept even when the user declines.
        if (ev.getTag() == 0) {
            if (getApplication() instanceof SWFApplicationInterface) {
                ((SWFApplicationInterface) getApplication()).setVersionInfo(ds);
            }
            m강제업데이트여부 = ds.getString("강제여부");

            final String _다운로드URL = ds.getString("다운로드URL");


            // A first install skips both prompts and ignores 강제여부. The download screen learns this
            // through the true flag.
            if (TYPE_INSTALL_FIRST.equals(m설치타입)) {
                installApp(_다운로드URL, true);
                return;
            }

            // With "Y" the alert has a single button and cannot be cancelled, so installApp is the
            // only way on. Any value other than "Y" or "N", null included, finishes at once with
            // RESULT_OK.
            if ("Y".equals(m강제업데이트여부)) {
                alert.showSystemAlert("새로운 버전이 출시되었습니다. 업데이트 후 이용 부탁드립니다.", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        installApp(_다운로드URL, false);
                    }
                }, false);

                return;
            } else if ("N".equals(m강제업데이트여부)) {

                AlertUtil.AlertInfo info = new AlertUtil.AlertInfo();
                info.setMessage("새로운 버전이 출시되었습니다. 업데이트 후 이용 부탁드립니다.");
                info.setBtnNameOK(getString(ResourceUtil.getResID(this, "string", "sswf_확인")));
                info.setBtnNameCancel(getString(ResourceUtil.getResID(this, "string", "sswf_취소")));
                info.setOkListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        installApp(_다운로드URL, false);
                    }
                });
                info.setCancelListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // 다음에
                        sendOk();
                    }
                });
                info.setCancleable(false);
                alert.showSystemAlert(info);
            } else {
                sendOk();
            }

        }

    }

    /**
     * The URL ending decides the screen. For example, ".../app.apk" opens m다운로드클래스 with the URL,
     * 강제여부, the first-install flag and 다운로드명 as extras. Any other URL is handed to a browser as a
     * new task.
     */
    private void installApp(String url, boolean isInstallFirst) {

        // apk인지 체크
        if (isApk(url)) {
            Intent intent = new Intent(getContext(), m다운로드클래스);
            intent.putExtra("강제여부", m강제업데이트여부);

            intent.putExtra("다운로드URL", url);
            intent.putExtra("처음설치여부", isInstallFirst);
            intent.putExtra("다운로드명", m다운로드명);

            startActivity(intent);
        } else {
            Intent intent = new Intent( Intent.ACTION_VIEW , Uri.parse( url ) );
            intent.addCategory( Intent.CATEGORY_BROWSABLE );
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            startActivity( intent );
        }
    }

    /**
     * Compares the last three characters exactly. "app.apk" gives true and "app.APK" gives false.
     * Null, empty and one- or two-character URLs return false before substring is reached.
     */
    private boolean isApk(String url) {
        try {
            if (StringUtil.isEmptyString(url) || url.length() < 3)
                return false;
            int length = url.length();
            String str = url.substring(length -3 , length);
            if ("apk".equals(str))
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    private void sendOk() {
        setResult(RESULT_OK);
        finish();
    }

    private void sendFail() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onFailDataService(RequestEvent ev) {
        // Shows the alert and finishes with RESULT_CANCELED only when isSuperProcess is true;
        // otherwise the activity stays open.
        if (ev.isSuperProcess()) {
            alert.showSystemAlert(String.format("%s", ev.getMessage()), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    sendFail();
                }
            }, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the user comes back, for example from the download or browser screen.
        // With "Y" the whole app exits rather than carrying on with the current version.
        if ("Y".equals(m강제업데이트여부)) {
            log.error("xxxxxxxxxxxxxxxxxxx kill xxxxxxxxxxxxx");
            exitApp();
        } else if ("N".equals(m강제업데이트여부)) {
            log.error("xxxxxxxxxxxxxxxxxxx pass xxxxxxxxxxxxx");
            sendOk();
        }
    }
}
