/*
 * Connects this app's certificate features to an external certificate-store app that runs as a
 * bound service, reached through the UbikeyService singleton. Each public request builds a
 * UbikeyInfo, stores it in mReqInfo and calls ubikeyReq. Depending on the connection and
 * verification flags, ubikeyReq checks that the app is installed, asks for app verification, or
 * sends the request at once through appVerifySuccessReq. Replies come back as messages on
 * mHandler. The handler updates the flags, parses certificate bytes and reports to the listener
 * held by the current request. Only one request is tracked at a time, so a new call replaces the
 * one whose reply is still pending.
 */
package com.selrilia.sswf.common.component.cert.ubikey;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.lordara.core.exception.INICoreException;
import com.lordara.xsafe.cert.CertUtil;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.preference.SWPreference;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import o.UbikeyRemote;
import o.UbikeyService;
import o.UbikeySession;

public class UbikeyCertManager
{
    private final static String     TAG                 = "UbikeyCertManager__";
    private static Logger           log                 = new Logger(UbikeyCertManager.class, Constants.LOG_LEVEL);

    /**
     * Public static switch that any caller can change.
     */
    public  static boolean          isUseUbikeyCert     = true;

    /**
     * The single in-flight request. Each public request method overwrites it, and the handler
     * reads its id, parameters and listener when a reply arrives, so replies are always matched to
     * the latest request.
     */
    private UbikeyInfo              mReqInfo;
    /**
     * Becomes true only when the handler gets a connection reply with arg1 1 or 100, and is reset
     * by stopService. While it is false, ubikeyReq only checks installation and sends nothing.
     */
    private boolean 				isConnect 			= false;
    /**
     * Set by a successful verification reply. appVerifyReq clears it first so that a new
     * verification never relies on an earlier success.
     */
    private boolean 				isAppVerify 		= false;
    /**
     * Static, so it is shared by every instance. It is written by the join checks and by
     * connection replies.
     */
    private static boolean 			isServiceJoin 		= true;
    /**
     * Pending-join flag. When it is set, the next successful verification runs goUbikeyJoin
     * instead of sending the request, and goUbikeyJoin2 returns without showing its dialog.
     */
    private boolean					isJoin				= false;

    /**
     * Both this field and alert stay null unless the context implements BaseActivityInterface. The
     * install and join dialogs, and the login path of ubikeyReq, need them to be set.
     */
    BaseActivityInterface mBaseInterface = null;
    Context mContext = null;
    AlertUtil alert = null;

    /**
     * Reads the shared static flag, so the value reflects the most recent check made by any
     * instance.
     */
    public boolean isServiceJoin ()
    {
        return isServiceJoin;
    }

    /**
     * Points the service singleton's handler at this instance, so replies go to the most recently
     * constructed manager. The mHandler field initializer runs before this body, so the value
     * assigned is never null.
     */
    public UbikeyCertManager (Context context)
    {
        try
        {
            UbikeyService.instance.handler = mHandler;
            mContext = context;

            if (mContext instanceof BaseActivityInterface)
            {
                this.mBaseInterface = (BaseActivityInterface) mContext;
                this.alert = mBaseInterface.getAlert();
            }
        }
        catch (Exception e)
        {
            log.error(e);
        }
    }

    /**
     * Tears down the service link in a fixed order: unregister the callback, unbind, then release
     * the session. Clearing both flags makes the next request go through the installation check
     * and verification again. Exceptions are swallowed.
     */
    public void stopService ()
    {
        try
        {
            log.debug("##########################################");
            log.debug(" stopService () : "+getClass().toString());
            log.debug("##########################################");

            UbikeyService service = UbikeyService.instance;

            UbikeyRemote mRemoteService = UbikeyRemote.stub.asInterface(UbikeyService.binder);
            if (UbikeyService.binder != null)
            {
                try
                {
                    mRemoteService.unregisterCallback(service.callback);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }

            }

            // The bound flag and the binder are cleared together, so a repeated call skips
            // unbinding.
            if (service.bound)
            {
                service.bound = false;
                service.context.unbindService(UbikeyService.connection);
                UbikeyService.binder = null;
            }

            UbikeySession session = UbikeySession.instance;
            session.jReleaseSession();

            isConnect = false;
            isAppVerify = false;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Expired certificates are left out by default.
     */
    public UbikeyResult getCertList (UbikeyCertListener listener)
    {
        return getCertList(false, listener);
    }

    public UbikeyResult getCertList (boolean expired, UbikeyCertListener listener)
    {
        // When the build constant is on and the stored preference is set, expired certificates are
        // listed even if the caller asked to exclude them.
        if (SBConst.ENABLE_CERT_LIST_ALL && mContext != null && new SWPreference(mContext).getBoolean("isCertListAll", false))
            expired = true;


        DataSet                     param   = new DataSet();
        param.setData("expired", expired);

        // Passing false means that if the app is missing, the caller gets result code 99 back
        // instead of an install dialog.
        mReqInfo = new UbikeyInfo(3702, param, listener);
        return ubikeyReq(false);
    }

    public UbikeyResult getCertIndex (int certIndex, UbikeyCertListener listener)
    {
        DataSet                     param   = new DataSet();
        // The handler reads this key again when the reply arrives, so the index it reports is the
        // one from this request.
        param.setData ("certIndex", certIndex);
        mReqInfo = new UbikeyInfo(3703, param, listener);

        return ubikeyReq(true);
    }

    public UbikeyResult getCertData (DataSet certInfo, UbikeyCertListener listener)
    {
        DataSet                     param   = new DataSet();
        // findData turns the list reply into a search. ubikeyCertListRes matches each entry's
        // issuerDn, serialNumber and subjectDN against certInfo and returns the first match.
        param.setData ("findData", true);
        mReqInfo = new UbikeyInfo(3702, param, listener);
        mReqInfo.setCertInfo(certInfo);
        return ubikeyReq(true);
    }

    public UbikeyResult checkSaveLogin (String userId, UbikeyCertListener listener)
    {
        DataSet                     param   = new DataSet();
        // Same search as getCertData, but with no certInfo set, entries are matched on their user
        // field against userId.
        param.setData ("findData", true);
        mReqInfo = new UbikeyInfo(3702, param, listener);
        mReqInfo.setCertUser(userId);
        return ubikeyReq(true);
    }

    public UbikeyResult saveCertData (DataSet reqParam, final UbikeyCertListener listener)
    {
        // A missing index defaults to -1. That, or a missing activity interface, skips the request
        // and returns code 0.
        int index = reqParam.findInt("index", -1);

        if (index >= 0 && mBaseInterface != null)
        {
            try
            {
                // path[0] is read as the DER file and path[1] as the key file.
                String[] path = SBCertManager.getInstance(mBaseInterface).getCertificateManager().getSeletedUserKey(index);
                byte derData[] = null;
                byte keyData[] = null;

                try
                {
                    derData = CertUtil.filePathToByteArray(path[0]);
                    keyData = CertUtil.filePathToByteArray(path[1]);
                }
                catch (Exception e)
                {
                    // A failed file read leaves that array null, and the save request is still
                    // sent with it.
                    e.printStackTrace();
                }

                mReqInfo = new UbikeyInfo(3710, null, listener);
                mReqInfo.setCertInfo(reqParam);
                mReqInfo.setDerData(derData);
                mReqInfo.setKeyData(keyData);
                return ubikeyReq(true);
            }
            catch (INICoreException e)
            {
                log.error(e);
            }
        }

        // Reached when the index check fails or the certificate manager throws. No listener
        // callback is made in that case.
        UbikeyResult result = new UbikeyResult();
        result.setResultCode(0);
        return result;
    }

    /**
     * Returns a result at once only in two cases: the app is missing on a non-login call (code
     * 99), or an exception occurs (code 0). Otherwise the returned result is default-constructed
     * and the real outcome reaches the listener later. When not yet connected and the app is
     * installed, nothing more is sent here; the request goes on only when mHandler receives a 3707
     * reply.
     */
    private UbikeyResult ubikeyReq (boolean login)
    {
        try
        {
            UbikeyResult result = new UbikeyResult();

            if (!this.isConnect)
            {
                log.debug(TAG, "유비키 = 연결 요청," + mContext);

                boolean isInstall = UbikeyService.instance.isInstalled(mContext);

                log.debug(TAG, "유비키 = 연결 요청" + isInstall);

                if (!isInstall) // 미설치시
                {
                    // Login calls show the install dialog, which needs mBaseInterface to be set.
                    // Other calls report code 99 to the caller.
                    if (login)
                    {
                        //유비키앱 설치 요청 안내 노출
                        mBaseInterface.closeLoadingBar();
                        goUbikeyAppInstall(false);
                    }
                    else
                        result.setResultCode(99);
                }
            }
            else
            {
                // Once connected, an unverified manager verifies first; the handler sends the
                // request after the 3701 success reply.
                if (!this.isAppVerify)
                {
                    log.debug(TAG, "앱검증요청 4");
                    appVerifyReq();
                }
                else
                {
                    log.debug(TAG, "유비키 = 앱 검증 완료 상태");
                    appVerifySuccessReq();
                }
            }
            return result;
        }
        catch (Exception e)
        {
            log.error("==>" + e);
        }

        // Fallback taken only after an exception in the block above.
        UbikeyResult result = new UbikeyResult();
        result.setResultCode(0);
        return result;
    }

    /**
     * The verification reply arrives on mHandler as message 3701, where success either sends
     * mReqInfo or starts the join flow.
     */
    private boolean appVerifyReq ()
    {
        log.debug(TAG, "유비키 = 앱 검증 요청" + 3701);
        isAppVerify = false;
        return UbikeyService.instance.verifyApp(SBConst.Ubikey_CODE, SBConst.Ubikey_DK);
    }

    /**
     * Parses the list reply. The buffer holds cnt records, each a 4-byte big-endian length
     * followed by that many DER bytes. Example: a record starting 00 00 01 F4 has length 500; its
     * bytes are copied from offset 4, and the next record starts at offset 504.
     */
    private void ubikeyCertListRes (int cnt, byte[] byCertData, UbikeyInfo reqInfo)
    {
        DataSet param = reqInfo.getParam();
        boolean expired = param.getBoolean("expired", false);
        boolean isFind = param.findBoolean("findData", false);

        ArrayList<DataSet> list = new ArrayList<DataSet>();

        // A null buffer fails with code 0. A buffer that decodes to the checksum-failure text
        // fails with code 102.
        if (byCertData == null)
        {
            failRes(0);
            return;
        }
        else if (new String(byCertData).equals("RESULT_FAIL_CHECKSUM"))
        {
            failRes(102);
            return;
        }

        int i = 0;
        int nCertIndex = 0;
        UbikeyInfo certInfo = null;
        DataSet certinfo = null;

        log.debug(TAG, "ubikeyCertListRes=" + cnt + ", certData size=" + byCertData.length);

        String issuerDn = "";
        String serialNumber = "";
        String subjectDN = "";
        String findUser = "";

        // In search mode, certificate criteria take precedence. When certInfo is present, findUser
        // stays empty.
        if (isFind)
        {
            DataSet cert = reqInfo.getCertInfo();
            String user = reqInfo.getCertUser();
            if (cert != null)
            {
                issuerDn = cert.findString("issuerDn", "");
                serialNumber = cert.findString("serialNumber", "");
                subjectDN = cert.findString("subjectDN", "");
            }
            else if (!StringUtil.isEmptyString(user))
            {
                findUser = user;
            }
            log.debug(TAG, "ubikeyCertListRes=find=" + issuerDn + ", " + serialNumber + ", " + subjectDN);
            log.debug(TAG, "ubikeyCertListRes=findUser=" + findUser);
        }

        for (nCertIndex = 0; nCertIndex < cnt; nCertIndex++)
        {
            // 4바이트 big-endian 인증서 길이
            int nCertLen = 0;
            // Each mask strips sign extension, because Java bytes are signed. For example, byte F4
            // is -12, which widens to FFFFFFF4, and masking with 0xff keeps only F4.
            nCertLen = (byCertData[i] << 24) & 0xff000000;
            i++;
            nCertLen |= (byCertData[i] << 16) & 0x00ff0000;
            i++;
            nCertLen |= (byCertData[i] << 8) & 0x0000ff00;
            i++;
            nCertLen |= byCertData[i] & 0x000000ff;
            i++;

            byte cert[] = new byte[nCertLen];
            System.arraycopy(byCertData, i, cert, 0, nCertLen);
            i = i + nCertLen;

            // Parses the DER into a DataSet holding fields such as user, issuerDn and expired.
            certinfo = UbikeyUtil.getCertInfoByDer(nCertIndex, cert);
            if (isFind)
            {
                // A user match does not break, so when several certificates match, the last one
                // wins. A DN and serial match breaks at the first hit.
                if (findUser.equalsIgnoreCase(certinfo.findString("user")))
                {
                    UbikeyService service = UbikeyService.instance;
                    // The list entry has only the DER, so the full record, including key data, is
                    // fetched from the service by index.
                    byte [] certBytes = service.getCertBytes(nCertIndex);

                    certInfo = UbikeyUtil.getCertInfo(nCertIndex, certBytes);
                }
                else if (issuerDn.equalsIgnoreCase(certinfo.findString("issuerDn", "")) && serialNumber.equalsIgnoreCase(certinfo.findString("serialNumber", "")) && subjectDN.equalsIgnoreCase(certinfo.findString("subjectDN", "")))
                {
                    UbikeyService service = UbikeyService.instance;
                    byte [] certBytes = service.getCertBytes(nCertIndex);
                    certInfo = UbikeyUtil.getCertInfo(nCertIndex, certBytes);
                    break;
                }
            }
            else
            {
                // Without the expired option, only entries whose expired value is 0 are kept.
                if (!expired)
                {
                    int expired_cnt = certinfo.getInt("expired", 0);
                    if (expired_cnt == 0) //만료일이 지나지 않은 인증서만 담는다.
                    {
                        list.add(certinfo);
                    }
                }
                else
                {
                    list.add(certinfo);
                }
            }
        }

        if (isFind)
        {
            // The found certificate's DER, key and info are copied into the request object itself,
            // which is then passed to the listener. A search with no match fails with code 106.
            if (certInfo != null)
            {
                reqInfo.setDerData(certInfo.getDerData());
                reqInfo.setKeyData(certInfo.getKeyData());
                reqInfo.setCertInfo(certInfo.getCertInfo());
                reqInfo.getListener().onUbikeySuccess(reqInfo);
                log.debug(TAG, "ubikeyCertListRes=row search =Success");
            }
            else
            {
                log.debug(TAG, "ubikeyCertListRes=row search =RESULT_FAIL");
                failRes(106);
            }
        }
        else
        {
            // List mode always reports success, even when no certificate passed the filter and the
            // list is empty.
            reqInfo.setCertList(list);
            reqInfo.getListener().onUbikeySuccess(reqInfo);
        }
    }

    /**
     * Handles the reply for a single certificate index, with the same null and checksum checks as
     * the list reply.
     */
    private void ubikeyCertRes (int certInex, byte[] byCertData)
    {
        if (byCertData == null)
        {
            failRes(0);
            return;
        }
        else if (new String(byCertData).equals("RESULT_FAIL_CHECKSUM"))
        {
            failRes(102);
            return;
        }

        // With no current request the data is dropped and no listener is called.
        if (mReqInfo != null)
        {
            UbikeyInfo certInfo = UbikeyUtil.getCertInfo(certInex, byCertData);
            mReqInfo.setDerData(certInfo.getDerData());
            mReqInfo.setKeyData(certInfo.getKeyData());
            mReqInfo.setCertInfo(certInfo.getCertInfo());

            mReqInfo.getListener().onUbikeySuccess(mReqInfo);
        }
    }

    /**
     * The need-verify code starts verification again instead of reaching the listener. Any other
     * code goes to the current request's listener, and is dropped when there is none.
     */
    private void failRes (int code)
    {
        if (code == UbikeyResult.RESULT_FAIL_NEED_VERIFY_APP) //미검증 상태
        {
            log.debug(TAG, "앱검증요청 2");
            appVerifyReq();
        }
        else if (mReqInfo != null)
        {
            log.debug(TAG, "failRes1="+mReqInfo.getReqId()+", "+code);
            mReqInfo.getListener().onUbikeyFail(code);
            log.debug(TAG, "failRes2="+mReqInfo.getReqId());
        }
    }

    /**
     * Sends the current request according to its id. It assumes mReqInfo is set, because the
     * listener and parameters are read before the switch. Ids 3702 and 3703 only start the
     * request, and their data comes later through mHandler. Saving (3710) gives a code at once.
     */
    private void appVerifySuccessReq ()
    {
        boolean result = false;
        log.debug(TAG, "appVerifySuccessReq=start=");
        UbikeyCertListener listener = mReqInfo.getListener();
        DataSet reqParam = mReqInfo.getParam();

        int reqId = mReqInfo.getReqId();
        switch(reqId)
        {
            case 3703:
                UbikeyService service = UbikeyService.instance;
                // certIndex falls back to -1 if it was not set.
                result = service.requestCertIndex(reqParam.getInt("certIndex", -1));
                log.debug(TAG, "appVerifySuccessReq=인증서 호출="+result);
                break;

            case 3702:
                UbikeyService service2 = UbikeyService.instance;
                service2.requestCertList();
                result = true;
                log.debug(TAG, "appVerifySuccessReq=인증서리스트 호출=true");
                break;

            case 3710:
                UbikeyService service3 = UbikeyService.instance;
                // Uses the DER and key arrays loaded by saveCertData. Either may be null if a file
                // read failed.
                int resultCode = service3.saveCert(mReqInfo.getDerData(), mReqInfo.getKeyData());
                log.debug(TAG, "appVerifySuccessReq=인증서저장 호출="+resultCode);
                result = true;
                if (resultCode == UbikeyResult.RESULT_SUCCESS)
                {
                    listener.onUbikeySuccess(mReqInfo);
                }
                else if (resultCode == UbikeyResult.RESULT_FAIL_NEED_VERIFY_APP) //미검증 상태
                {
                    log.debug(TAG, "앱검증요청 1");
                    appVerifyReq();
                }
                else
                {
                    // Any save code other than success or need-verify is reported as code 0, not
                    // as the service's own code.
                    result = false;
                }
                break;

            default:
                log.debug(TAG, "appVerifySuccessReq=기타=");
                break;
        }

        // Covers a 3703 start that returned false, a failed save and unknown ids. Each of them
        // reaches the listener as code 0.
        if (!result)
        {
            log.debug(TAG, "appVerifySuccessReq 에러=="+reqId);
            listener.onUbikeyFail(0);
        }

        log.debug(TAG, "appVerifySuccessReq=end");
    }

    /**
     * Needs mBaseInterface and alert to be set. With isUpdate, a fixed message is shown and the
     * method returns. Otherwise a two-button dialog is shown, and nothing appears if the content
     * string resolves empty.
     */
    public void goUbikeyAppInstall(boolean isUpdate)
    {
        mBaseInterface.closeLoadingBar();

        String title = ResourceUtil.getResString(mContext, "UBIKEY_앱_설치_안내_타이틀", "");
        String contentMsg = ResourceUtil.getResString(mContext, "UBIKEY_앱_설치_안내", "버튼을 선택하시면 서비스 이용을 위한 휴대폰인증서비스(UBIKey) 앱 설치가 가능합니다.");

        if (isUpdate)
        {
            title = ResourceUtil.getResString(mContext, "UBIKEY_앱_업데이트_안내_타이틀", "");
            alert.showAlertMsg("휴대폰인증서 서비스(UBIKey) 업데이트가 필요합니다. 휴대폰인증서 서비스 앱을 실행하셔서 최신버전으로 업데이트 해주세요.", false);
            return;
        }

        String button = ResourceUtil.getResString(mContext, "UBIKEY_앱설치", "앱설치");
        String cancel = ResourceUtil.getResString(mContext, "UBIKEY_닫기", "닫기");

        if (!StringUtil.isEmptyString(contentMsg))
        {
            alert.showAlertMsg(title, contentMsg, button, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the store's details page for the configured package, then dismisses
                    // the dialog.
                    intent.setData(Uri.parse("market://details?id=" + SBConst.Ubikey_package));
                    mContext.startActivity(intent);
                    alert.cancel();
                }
            }, cancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    alert.cancel();
                }
            }, true);
        }
    }

    /**
     * 휴대폰인증서 서비스 요청
     */
    public void goUbikeyJoin ()
    {
        // Runs after a successful verification when a join was pending. It queries isJoined
        // synchronously. On success it shows nothing and leaves the shared flag true, and the
        // pending request is sent only if the handler later gets a 3709 success reply. On failure
        // it closes the loading bar, replaces the current alert with a failure message and clears
        // the flag.
        String contentMsg = ResourceUtil.getResString(mContext, "UBIKEY_서비스가입안내",
                "서비스 비가입자 입니다.\n" +
                        "휴대폰인증서비스(UBIKey)에 저장해놓은 공인인증서가 있사오니, 서비스 가입 후 이용해 주세요.\n" +
                        "※ 상세 이용방법은 앱 내 서비스 안내 메뉴를 참고해 주세요.");

        String button = ResourceUtil.getResString(mContext, "UBIKEY_가입하기", "가입하기");
        String cancel = ResourceUtil.getResString(mContext, "UBIKEY_닫기", "닫기");

        boolean result = true;
        result = UbikeyService.instance.isJoined();
        isServiceJoin = true;
        if (!result)
        {
            mBaseInterface.closeLoadingBar();
            alert.cancel();

            String failContent = ResourceUtil.getResString(mContext, "UBIKEY_가입실패", "휴대폰인증서 서비스가 요청에 응답이 없습니다.");
            alert.showAlertMsg(failContent);
            isServiceJoin = false;
        }
    }

    public void goUbikeyJoin2 ()
    {
        // Does nothing while a join is pending. Otherwise it asks the user first and runs the same
        // isJoined check only after confirmation. Cancelling closes the loading bar and the
        // dialog.
        if (isJoin) return;

        String contentMsg = ResourceUtil.getResString(mContext, "UBIKEY_서비스가입안내",
                "서비스 비가입자 입니다.\n" +
                        "휴대폰인증서비스(UBIKey)에 저장해놓은 공인인증서가 있사오니, 서비스 가입 후 이용해 주세요.\n" +
                        "※ 상세 이용방법은 앱 내 서비스 안내 메뉴를 참고해 주세요.");

        String button = ResourceUtil.getResString(mContext, "UBIKEY_가입하기", "가입하기");
        String cancel = ResourceUtil.getResString(mContext, "UBIKEY_닫기", "닫기");

        alert.showAlertMsg(contentMsg, button, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                boolean result = true;
                result = UbikeyService.instance.isJoined();
                isServiceJoin = true;

                if (!result)
                {
                    mBaseInterface.closeLoadingBar();
                    alert.cancel();
                    String failContent = ResourceUtil.getResString(mContext, "UBIKEY_가입실패", "휴대폰인증서 서비스 가입에 실패하였습니다.");
                    alert.showAlertMsg(failContent);
                    isServiceJoin = false;
                }
            }
        }, cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                mBaseInterface.closeLoadingBar();
                alert.cancel();
            }
        }, true);
    }


    /**
     * Bound to the main looper, so listener callbacks and dialogs run on the UI thread. Cases that
     * fully handle a reply return. Those that end with break fall through to the shared
     * failRes(0).
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(android.os.Message _msg)
        {
            super.handleMessage(_msg);

            log.debug(TAG, "mHandler = "+_msg.what);

            switch (_msg.what)
            {
                case 3707:
                    // Connection reply: 1 means connected, so verification starts. 103 shows the
                    // update message and then reaches failRes(0).
                    if (_msg.arg1 == 1)
                    {
                        log.debug(TAG, "유비키 = 연결 요청 성공");
                        isConnect = true;
                        appVerifyReq();
                        return;
                    }
                    else if(_msg.arg1 == 103)
                    {
                        log.debug(TAG, "유비키 = 업데이트");
                        goUbikeyAppInstall(true);
                        isServiceJoin = true;
                    }
                    else if(_msg.arg1 == 100)
                    {
                        log.debug(TAG, "유비키 = 연결 요청 서비스가입자 아님");
                        isConnect = true;
                        isServiceJoin = false;

                        if (mReqInfo.getReqId() != 3702 || mReqInfo.getParam().findBoolean("findData", false))
                        {
                            // 앱 검증 후 서비스 가입 요청
                            isJoin = true;
                        }
                        appVerifyReq();
                        return;
                    }
                    else
                    {
                        log.debug(TAG, "유비키 = 기타오류="+_msg.arg1);
                    }
                    break;

                // Verification reply. Any arg1 other than 1 goes to failRes, so a need-verify code
                // would start verification again.
                case 3701:
                    if (_msg.arg1 == 1)
                    {
                        log.debug(TAG, "유비키 = 앱 검증 성공1");
                        isAppVerify = true;
                        if (isJoin)
                        {
                            // 미가입자는 서비스 가입 요청
                            isJoin = false;
                            goUbikeyJoin();
                        }
                        else
                            appVerifySuccessReq();
                    }
                    else
                    {
                        log.debug(TAG, "유비키 = 앱 검증 실패 "+_msg.arg1);
                        failRes(_msg.arg1);
                    }
                    return;

                case 3702:
                    if (_msg.arg1 == 1)
                    {
                        log.debug(TAG, "유비키 = 인증서 리스트 성공 "+_msg.arg1);
                        // arg2 carries the record count and obj carries the length-prefixed
                        // buffer.
                        UbikeyInfo reqInfo = mReqInfo;
                        int cnt = _msg.arg2;
                        byte[] byCertData = (byte[])_msg.obj;
                        ubikeyCertListRes(cnt, byCertData, reqInfo);
                    }
                    else
                    {
                        log.debug(TAG, "유비키 = 인증서 리스트 실패 "+_msg.arg1);

                        // arg1 0 is reported as 106 rather than 0.
                        if (_msg.arg1 == 0)
                        {
                            failRes(106);	//리스트가 없는 경우
                        }
                        else
                        {
                            failRes(0);
                        }
                    }
                    return;

                case 3703:
                    if (_msg.arg1 == 1)
                    {
                        log.debug(TAG, "유비키 = 인증서 성공 "+_msg.arg1);
                        // The index comes from the current request's parameters, not from the
                        // message.
                        int certIndex = mReqInfo.getParam().getInt("certIndex", -1);
                        byte[] byCertData = (byte[])_msg.obj;
                        ubikeyCertRes(certIndex, byCertData);
                        return;
                    }
                    else
                    {
                        log.debug(TAG, "유비키 = 인증서 실패 "+_msg.arg1);
                    }
                    break;

                // Join reply: 1 sends the pending request, 2 reports code 2, and any other value
                // reaches failRes(0).
                case 3709:
                    if (_msg.arg1 == 1)
                    {
                        log.debug(TAG, "유비키 = 서비스가입 성공 "+_msg.arg1);
                        appVerifySuccessReq();
                        return;
                    }
                    else if (_msg.arg1 == 2)
                    {
                        log.debug(TAG, "유비키 = 서비스가입 취소 "+_msg.arg1);							// 취소
                        failRes(2);	// 사용자 취소
                        return;
                    }
                    else
                    {
                        log.debug(TAG, "유비키 = 서비스가입 실패 "+_msg.arg1);							// 실패
                    }
                    break;

                default:
                    break;
            }

            // Shared failure for unhandled codes, failed connection or certificate replies, and
            // unknown message ids.
            failRes(0);
        }
    };

    /**
     * onUbikeySuccess receives the request object itself, filled with the certificate data or
     * list. onUbikeyFail receives one of the numeric codes used above.
     */
    public interface UbikeyCertListener
    {
        void onUbikeySuccess (UbikeyInfo info);
        void onUbikeyFail (int Code);
    }
}
