/*
 * Adds USIM certificate password verification to the base screen. verificationUSIM shows the
 * loading bar, runs unifiedVerification on a new thread and sends the result map to
 * verificationUSIMHandler. That handler runs on the main thread, where the activity and its
 * handler field are created. It closes the loading bar, maps code 1012 to 0 and asks
 * onVerificationUSIM whether to continue to verificationAlertProcess. verificationUSIMDirect does
 * the same work on the caller's thread and posts only the follow-up step to the UI thread.
 */
package com.selrilia.sswf.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrilia.sswf.common.component.cert.SBCertListener;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;

import java.util.HashMap;

/**
 * <pre>
 * 인증서 관련 기능을 제공하는 기본 화면.
 * </pre>
 *
 */
public class BaseCertActivity extends BaseActivity implements SBCertListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public UbikeyCertManager getUbikeyCertManager() {
        // Returns null, so this screen offers no Ubikey manager, whereas the fragment-based
        // variant creates one in onCreate.
        return null;
    }

    // 인증서 비밀번호 검증 관련
    //
    // @{
    // ************************************************************************



    /**
     * <p>우선순위가 가장 높은 인증서 매니저로 인증서 검증.<br>
     * 결과값을 리턴하지 않는다.
     * 검증 후 필요한 작업은 <code>onVerificationUSIM()</code>를 참조.</p>
     */
    public void verificationUSIM() {

        // The priority manager may be null. That case is reported inside the worker thread as code
        // 1015 rather than failing here.
        verificationUSIM(USIMCertLoader.getInstance().loadPriorityUSIMManager(BaseCertActivity.this));
    }

    /**
     * <p>별도 스레드에서 인증서 비밀번호 검증</p>
     */
    public void verificationUSIM(final USIMCertManager manager) {

        log.debug("NEW USIM verificationUSIM : " + this.getClass().getName());

        // Shown before the thread starts; the handler closes it for both the null-manager and the
        // normal result.
        showLoadingBar();

        new Thread() {
            @Override
            public void run() {
                // A null manager yields code 1015 and no manager entry, so the handler reads null
                // for the manager and passes it on to onVerificationUSIM.
                if (manager == null) {
                    USIMResult result = new USIMResult();
                    HashMap<String, Object> resultMap = new HashMap<String, Object>();

                    // 매니저 없음 오류 코드
                    result.setResultCode(1015);
                    result.setResultMsg(String.format("USIMCertManager is Null"));
                    resultMap.put("result", result);

                    Message msg = new Message();
                    msg.obj = resultMap;

                    // Sending through the handler moves onVerificationUSIM and the follow-up step
                    // off this worker thread and onto the main thread.
                    verificationUSIMHandler.sendMessage(msg);
                    return;
                }

                USIMResult result = manager.unifiedVerification();
                HashMap<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("result", result);
                resultMap.put("manager", manager);

                Message msg = new Message();
                msg.obj = resultMap;

                verificationUSIMHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * <p>인증서 비밀번호를 현재 스레드에서 검증하고 결과를 제공한다.</p>
     *
     * @return 인증서 비밀번호 검증 후 결과
     */
    public USIMResult verificationUSIMDirect(final USIMCertManager manager) {

        log.debug("NEW USIM verificationUSIMDirect : " + this.getClass().getName());

        // Runs on the caller's thread, so calling it from the UI thread blocks the UI for the
        // whole verification. Unlike the threaded variant, manager must not be null.
        final USIMResult result = manager.unifiedVerification();
        // 1012 결과는 성공(0)으로 처리
        if (result.getResultCode() == 1012) {
            result.setResultCode(0);
        }

        // onVerificationUSIM runs on the calling thread here. The follow-up is posted to the UI
        // thread, so the result can be returned before that step has run.
        boolean proc = onVerificationUSIM(result, manager);
        if (proc) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        verificationAlertProcess(result, manager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return result;
    }

    private Handler verificationUSIMHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            // Closes the loading bar first, so it is dismissed even if reading the result map
            // throws.
            closeLoadingBar();

            @SuppressWarnings("unchecked")
            HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;

            final USIMResult result = (USIMResult) resultMap.get("result");
            final USIMCertManager manager = (USIMCertManager) resultMap.get("manager");

            // 1012 결과는 성공(0)으로 처리
            if (result.getResultCode() == 1012) {
                result.setResultCode(0);
            }

            // A false return from the override skips the follow-up step for this result.
            boolean proc = onVerificationUSIM(result, manager);

            if (proc) {
                try {
                    verificationAlertProcess(result, manager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * <p>인증서 비밀번호 검증 후 처리</p>
     */
    private void verificationAlertProcess(final USIMResult usimResult, final USIMCertManager manager) {

        log.debug("NEW USIM verificationAlertProcess : " + this.getClass().getName());
    }

    /**
     * <p>인증서 비밀번호 검증 직후 호출된다.<br>
     * true를 리턴하면 이어서 검증 후 처리를 진행한다.</p>
     *
     * @param usimResult
     * @param manager
     * @return
     */
    protected boolean onVerificationUSIM(final USIMResult usimResult, final USIMCertManager manager) {
        // By default every result continues to the follow-up step, including failures such as
        // 1015.
        return true;
    }

    /**
     * <p>인증서 비밀번호 검증 결과 처리용. 하위 화면에서 재정의한다.</p>
     *
     * @param usimResult
     * @param manager
     * @param isProcess
     * @return
     */
    protected boolean onVerificationUSIMAlertResult(final USIMResult usimResult, final USIMCertManager manager, final boolean isProcess) {
        return true;
    }
    // @}


}
