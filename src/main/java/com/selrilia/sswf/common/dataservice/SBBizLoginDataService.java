/*
 * Sends certificate login, logout and session keep-alive requests, and handles their replies by
 * tag. Certificate login takes two steps. requestCertLogin stores the DataSet, the path array and
 * the user id, then requests URL_BIZ_CERT_TIME. onReceive passes the trimmed reply to
 * requestCertLoginBefor, which signs "action=login" with that reply as the challenge, builds a
 * DataSet of device fields plus the signature, and posts it as TAG_CERT_LOGIN. A login reply
 * stores the login info and starts the application's logout receiver. A logout reply stops the
 * receiver and reports completion, and a failed logout also reports completion.
 */
package com.selrilia.sswf.common.dataservice;

import android.app.Activity;

import com.lordara.inisafesign.INISAFESign;
import com.lordara.xsafe.cert.XSafeSign;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.SystemInfo;

/**
 * 금융 전용
 * 
 */
public class SBBizLoginDataService extends DataService {



    /**
     * Each request carries one of these tags, and onReceive and onFail branch on it to tell the
     * replies apart.
     */
    public final static int TAG_CERT_TIME = 80000;
    public final static int TAG_CERT_LOGIN = 80001;

    public final static int TAG_LOGOUT = 70000;
    public final static int TAG_KEEP = 70001;

    private DataSet 인증서로그인정보 = null;
    private String[] 실향식_직접대입_인증서경로 = null;
    private String comUserId = null;

    public SBBizLoginDataService(DataServiceListener l) {
        super(l);
    }

    public void reqLogout() {
        requestData(SBConst.getURL(SBConst.URL_BIZ_LOGOUT), null, null, TAG_LOGOUT);
    }

    public void reqKeepSession() {
        requestData(SBConst.getURL(SBConst.URL_BIZ_KEEPSESSION), null, null, TAG_KEEP);
    }

    @Override
    public boolean onReceive(RequestEvent rev) {
        if (rev.getTag() == TAG_CERT_TIME)
        {
            requestCertLoginBefor(((String) rev.getReceiveData()).trim());
            return true;
        }
        else if (rev.getTag() == TAG_CERT_LOGIN)
        {
            setLoginInfo(rev.getPaseData());

            final Activity context = (Activity)getContext();

            log.debug("login__", "startLogoutReceiver, SBLoginDataService onReceive");
            ((SWFApplicationInterface)context.getApplication()).startLogoutReceiver();
            return true;
        } else if (rev.getTag() == TAG_LOGOUT) {
            Activity context = (Activity) getContext();
            // Without a context, the logout reply counts as handled, and the application is not
            // notified.
            if (context == null)
                return true;
            SWFApplicationInterface app = ((SWFApplicationInterface) context.getApplication());
            app.stopLogoutReceiver();
            app.onLogoutComplete();

            return true;
        }
        return super.onReceive(rev);
    }

    @Override
    public boolean onFail(RequestEvent rev) {
        if (rev.getTag() == TAG_LOGOUT) {
            Activity context = (Activity) getContext();
            if (context == null)
                return true;
            // The failure path checks the application type before casting, so onLogoutComplete
            // runs only for SWFApplicationInterface applications; the failure still goes on to
            // super.onFail.
            if (context.getApplication() instanceof SWFApplicationInterface)
                ((SWFApplicationInterface) context.getApplication()).onLogoutComplete();
        }
        return super.onFail(rev);
    }
    /**
     * 인증서 로그인 전단계
     */
    public void requestCertLogin(DataSet 인증서로그인정보, String[] 실향식_직접대입_인증서경로, String comUserId)
    {
        this.인증서로그인정보 = 인증서로그인정보;
        this.실향식_직접대입_인증서경로 = 실향식_직접대입_인증서경로;
        this.comUserId = comUserId;
        // This only fetches the challenge; the login request itself is sent from
        // requestCertLoginBefor once onReceive gets the TAG_CERT_TIME reply.
        requestData(SBConst.getURL(SBConst.URL_BIZ_CERT_TIME), null, TAG_CERT_TIME, false);
    }

    private void requestCertLoginBefor(String challenge)
    {
        try {
            // The instance is not kept; only its constructor runs.
            new INISAFESign();

            // 서버 시간으로 로그인 전자서명
            byte signed[] = XSafeSign.authSign(실향식_직접대입_인증서경로[0], 실향식_직접대입_인증서경로[1],
                    인증서로그인정보.findString("인증서비밀번호"), "action=login".getBytes(),
                    challenge, true, true);

            // Newlines are kept here, unlike in SBBizCertSignDataService.
            String xml_encoded = new String(signed);

            // The password is dropped from the stored DataSet once the signature exists.
            인증서로그인정보.removeData("인증서비밀번호");


            DataSet loginInfo = new DataSet();
            // 핸드폰 정보
            loginInfo.setData("MCB_MAC_ADDR", SystemInfo.getMacAddress(getContext()));
            loginInfo.setData("MCB_UUID", SystemInfo.getUUID(getContext()));
            loginInfo.setData("MCB_APPVER", SystemInfo.getVersionName(getContext()));
            // Spaces become underscores, so a model string "A B" is sent as "A_B".
            loginInfo.setData("MCB_DEVICE_MODEL", SystemInfo.getDeviceModel().replaceAll(" ", "_"));
            loginInfo.setData("MCB_OSTYPE", "A");
            loginInfo.setData("MCB_DEVICE_TYPE", "03");
            loginInfo.setData("MCB_OSVER", SystemInfo.getVersoinRelease());
            loginInfo.setData("MCB_COM_TYPE", SystemInfo.isCheck3GNetwork(getContext()) == true ? "2" : "1"); // 2 : 3G, 1: Wifi

            loginInfo.setData("SERVICE_DIS", "SMARTCU" );

            // COM_USER_ID is sent only when SBConst.isDevelop is set; otherwise the stored
            // comUserId does not reach the request.
            if (SBConst.isDevelop) {
                loginInfo.setData("COM_USER_ID", comUserId);
            }
            loginInfo.setData("PKCS7SignedData", xml_encoded);

            // The code guard fields are added only when Constants.isCodeGuard is set.
            if(Constants.isCodeGuard) {
                loginInfo.addData("codeGuardName", "인증서로그인");
                loginInfo.addData("useCodeGuard", "true");
            }


            // The reply comes back to onReceive under TAG_CERT_LOGIN.
            requestData(SBConst.getURL(SBConst.URL_BIZ_CERT_LOGIN), loginInfo, TAG_CERT_LOGIN);

        } catch (Exception e) {
            e.printStackTrace();
            // A signing failure is tagged TAG_CERT_LOGIN, so listeners see it as a login failure
            // and not as a time-request failure.
            RequestEvent event = new RequestEvent(RequestEvent.REQ_CD_ERR_OTHER, "인증서 전자서명에 실패하였습니다.");
            event.setTag(TAG_CERT_LOGIN);
            onFailData(event);
        }
    }
}
