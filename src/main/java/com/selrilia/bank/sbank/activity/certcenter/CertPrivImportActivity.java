/*
 * Imports a personal certificate in two stages. It first asks the cert data service for an auth
 * number, then repeatedly sends an import request with that number until the server reports
 * completion, returns an error, or the poll limit is reached. onCreate builds the view and a
 * Handler/Runnable pair that re-sends the import request. onCompleteDataService routes each
 * response by its tag, either starting the polling or scheduling the next attempt two seconds
 * later. stopImportProcess sets the exit flag and drops any pending request; it runs on back, on
 * both close buttons, on destroy and on service failure.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonCertFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.dataservice.SBCertDataService;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;

/**
 * 개인용 인증서 가져오기 액티비티
 *
 */
public class CertPrivImportActivity extends CommonCertFragmentActivity {
    /**
     * Table read by decodeString as a start value followed by running deltas. The decoded strings
     * serve as response field keys, comparison codes, view id names and messages.
     */
    private static final short[] ENCODED_STRINGS = {103, -71, -101, 115, 5180, -6391, 2156, -1399, -10746, -2184, -1764, -549, 2177,
            -16132, 17195, -951, 5292, -21536, 14812, 3448, 1204, -4528, 787, 4077, -28, -19786, -1, 5, -1, 39, -36, -3,
            1, -3, -2, 36, -34, 3, 12, -2, -14, 0, 75, -1, -20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            -549, 2177, -16132, 21536, -7224, 532, 6132, -20976, 13192, 4844, -2352, 5848, -7024, -14508, 13080, 8204,
            -1820, -4528, 787, 4077, -28, -19786, 36, 14482, -549, 2177, -16132, 21536, -7224, 532, 6132, -2892, -18084,
            19772, -4088, -15684, 15684, 3864, -8624, -10924, 14116, 1568, 5292, -20976, 17420, 1159, 1221, -28, -19786,
            -549, 3349, -6576, 0, -4, 17, 14578, -144, -14398, -5321, -2103, -3013, 3997, 2156, 5};
    /**
     * Table read only by decodeLogString for the polling task's debug line.
     */
    private static final short[] ENCODED_LOG_STRINGS = {105, 69, -54, -63, 4578, -3178, -8778, 18330, -18330, -6510, 2807, 11478,
            -2646, -2646, -2646, -2646, -2646, -2646, -2646, -2646, -2646, -2646, -2646, -2646, -2646, -2646,
            -2646, -2646, -2646, -2646};
    /**
     * Upper bound on counted import responses; with the 2000 ms delay between polls this allows
     * about 150 × 2 s = 300 seconds before the over-limit message.
     */
    private int MAX_REQ_COUNT = 150;

    /**
     * Set to 1 when the first import request goes out after the auth number arrives, then
     * incremented after each import response that passes the limit check.
     */
    private int currCount = 0;

    public SBCertDataService service = new SBCertDataService(this);

    /**
     * Auth number taken from the auth-number response and sent with every import request,
     * including the delayed ones from mImportRunnable.
     */
    private String m인증번호 = null;
    protected String mMessage가져오기완료 = decodeString(6, 34, 0xc72a);
    protected String mMessage가져오기초과 = decodeString(58, 0, 0xc72a);

    /**
     * Once set by stopImportProcess, an import response that is still pending no longer schedules
     * another poll.
     */
    private boolean isExitImport = false;
    private Handler mImportHandler = null;
    private Runnable mImportRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 개인용 인증서 가져오기 화면
        initView();

        // The no-argument Handler binds to the looper of the thread running onCreate, so the
        // delayed runnable runs on the main thread.
        mImportHandler = new Handler();
        mImportRunnable = new Runnable() {

            @Override
            public void run() {
                log.debug(decodeLogString(0, 0, -1).intern());
                // 인증서 가져오기 정보 요청
                service.requestImport11(m인증번호);
            }
        };
        // Starts the whole flow; the reply arrives in onCompleteDataService with tag
        // TAG_CERT_AUTH_NUMBER11.
        requestAuthNumber11();
    }

    // 인증번호 요청
    public void requestAuthNumber11() {
        service.requestAuthNumber11();
    }

    public void initView() {
        setContentView(R.layout.shb_cert_priv_import);
        setTopTitle(R.string.CERT_PHONE_IMPORT_타이틀);
    }

    @Override
    public void onBackPressed() {
        // Polling is cancelled before the default back handling finishes the activity.
        stopImportProcess();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // View ids are resolved by name at runtime. The first button stops the import and closes
        // this screen; the second stops it and returns to the main screen.
        if (v.getId() == ResourceUtil.getResID(this, decodeString(121, 48, 27), decodeString(110, 43, 37))) {
            stopImportProcess();
            finish();
        } else if (v.getId() == ResourceUtil
                .getResID(this, decodeString(121, 48, 27), decodeString(2, 47, 53379))) {
            stopImportProcess();
            goMain();
        }
    }

    @Override
    protected void onDestroy() {
        stopImportProcess();
        super.onDestroy();
    }

    protected void stopImportProcess() {
        log.debug(decodeString(21, 12, 37));
        // The flag is set before callbacks are removed so that a request already sent cannot
        // re-post the runnable when its response arrives.
        isExitImport = true;
        // Only removes a delayed request that has not run yet; a request already sent still gets
        // its response.
        mImportHandler.removeCallbacks(mImportRunnable);
    }

    @Override
    public void onCompleteDataService(RequestEvent event) {
        super.onCompleteDataService(event);
        if (event.getTag() == SBCertDataService.TAG_CERT_AUTH_NUMBER11) {
            // 인증번호 메세지와 인증서 가져오기 만료안내 처리
            DataSet paseData = event.getPaseData();
            // Compares the result field with two decoded codes. The first code stores the auth
            // number and sends the first import request; the second shows the server message in a
            // finishing alert. Any other value does nothing.
            if (decodeString(-1, 49, 11).equals(paseData.findString(decodeString(-1, 46, 0xc0e3)))) {
                m인증번호 = paseData.findString(decodeString(107, 46, 50986));
                currCount = 1;
                service.requestImport11(m인증번호);
            } else if (decodeString(-1, 49, 0).equals(paseData.findString(decodeString(-1, 46, 0xc0e3)))) {
                // The offset comes from a negated table entry, and the same value ORed with 0x2b
                // becomes the rot argument, so both error branches decode the same message key.
                int messageOffset = -ENCODED_STRINGS[116];
                alert.showSystemFinishAlert(paseData.findString(decodeString(messageOffset, messageOffset | 0x2b, 47622)));
            }

        } else if (event.getTag() == SBCertDataService.TAG_CERT_IMPORT11) { // 인증서
                                                                            // 가져오기
                                                                            // 폴링 요청
            if (currCount >= MAX_REQ_COUNT) {
                // Once the limit is hit, the over-limit message is shown and the method returns
                // before counting or scheduling another poll.
                alert.showSystemFinishAlert(mMessage가져오기초과);
                return;
            }
            DataSet paseData = event.getPaseData();
            // A status field says whether the server has finished. Only then does the result code
            // separate success from a server error message; otherwise the request is re-sent after
            // 2000 ms unless the import was stopped.
            if (decodeString(-1, 49, 0).equals(paseData.findString(decodeString(116, 44, 44150)))) {
                if (decodeString(-1, 49, 11).equals(paseData.findString(decodeString(-1, 46, 0xc0e3)))) {
                    // 가져오기 완료 처리
                    onImportCompleteSuccess(paseData);
                } else {
                    int messageOffset = -ENCODED_STRINGS[116];
                    alert.showSystemFinishAlert(paseData.findString(decodeString(messageOffset, messageOffset | 0x2b, 47622)));
                }
            } else {
                // 2초 후 재요청
                if (isExitImport) {
                    return;
                }
                // The runnable sends requestImport11 again, and its response re-enters this method
                // under TAG_CERT_IMPORT11.
                mImportHandler.postDelayed(mImportRunnable, 2000);
            }
            // Both finished and still-pending responses are counted here.
            currCount++;
        }

    }

    @Override
    public void onFailDataService(RequestEvent event) {
        // A failed request, whether auth or import, stops polling and shows the service's failure
        // message in a finishing alert.
        stopImportProcess();
        alert.showSystemFinishAlert(event.getMessage());
    }

    public void onImportCompleteSuccess(DataSet paseData) {
        // Shows the completion message. Confirming it goes to the main screen and starts an
        // ID-type login whose listener callbacks do nothing.
        alert.showAlertMsg(mMessage가져오기완료, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                goMain();
                mLogInHelper.doLogIn(Login.LOGIN_TYPE.ID, new LogInHelper.ILoginListener() {

                    @Override
                    public void onLogin() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            }
        });
    }

    // Decodes a string from the encoded table
    private static String decodeString(int offset, int rot, int offset2) {
        // Builds a string of 50 - rot characters. The first character is offset2 + 78, and each
        // following one subtracts the next table entry, starting at index offset + 5. For example,
        // offset 0 and rot 47 give 3 characters: the start value, then minus data[5], then minus
        // data[6]. With rot 49 the length is 1 and no entry is read.
        int length = 50 - rot;
        int index = -1;
        int value = offset2 + 78;
        short[] data = ENCODED_STRINGS;
        int position = offset + 4;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value += -last;
        }
        while (true) {
            index++;
            chars[index] = (char) value;
            if (index == last) {
                return new String(chars).intern();
            }
            position++;
            value += -data[position];
        }
    }

    // Decodes a string from the encoded table used by the import polling task
    private static String decodeLogString(int offset, int rot, int offset2) {
        // Builds a string of 27 - rot × 3 characters starting at offset × 4 + 44032. Each next
        // character adds the following entry plus 2646, beginning at index offset2 + 5. The single
        // call, (0, 0, -1), yields 27 characters and reads entries 4 through 29, the last 26 of
        // the 30.
        short[] data = ENCODED_LOG_STRINGS;
        int length = 27 - rot * 3;
        int position = offset2 + 4;
        int index = -1;
        int value = offset * 4 + 44032;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = value + last + 2646;
        }
        while (true) {
            index++;
            chars[index] = (char) value;
            position++;
            if (index == last) {
                return new String(chars);
            }
            value = value + data[position] + 2646;
        }
    }

}
