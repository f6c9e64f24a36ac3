/*
 * Connects the app's USIM certificate interface to a remote service reached through Android
 * service binding, and turns each request into UsimHelper calls on the bound RaonRemote.
 * startService binds, onServiceConnected stores the remote interface and reports readiness to the
 * loading listener, and stopService or a disconnect clears it again, so certificate, PIN and
 * signing calls expect that binding to have finished first. Listing, signing, writing and deleting
 * pass RaonException codes through setError, which also records a retry figure that
 * getRetryPinCount reads back. The status checks build their own result codes: 1001 for a missing
 * package, 1002 for not joined, 1010 for update needed and 1015 for an unbound service.
 */
package com.selrilia.sswf.common.component.cert.usim;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.helper.CertificateInfo;
import com.priretec.common.KSHex;
import com.dalleria.api.RaonException;
import com.dalleria.service.GetCertList;
import com.dalleria.service.GetCertList_Parcel;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.preference.SWPreference;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;

import usim.RaonCertInfo;
import usim.RaonRemote;
import usim.UsimHelper;

/*
* 라온 USIM 공동인증 매니저 (라온시큐어)
* */
public class USIMRaonCertManager extends USIMCertManager implements ServiceConnection
{
    /**
     * Holds the binder proxy set in onServiceConnected. stopService and onServiceDisconnected
     * reset it to null, and every UsimHelper call that takes a remote passes whatever value it
     * holds at that moment, including null before binding completes.
     */
    private RaonRemote mRemoteInterface = null;
    /**
     * Written only by setError's positive-code branch and read only by getRetryPinCount, which
     * subtracts it from 10.
     */
    private int passwdCheckCount = 0;

    public USIMRaonCertManager(Context context)
    {
        super(context);
    }

    @Override
    public String getProviderCode()
    {
        // Fixed provider code and display name that identify this manager among the USIM
        // providers.
        return "01";
    }
    @Override
    public String getProviderName()
    {
        return "라온";
    }

    @Override
    public String getCustomerService() {return "1644-5128";}

    @Override
    public byte[] getCertData(int certNumber)
    {
        byte[] certData = null;

        try
        {
            // Loads the list filtered by the inherited oidFilters and returns the data of the
            // first entry whose name parses to certNumber. The method returns null if nothing
            // matches, or if loading or any name parse throws, because the catch swallows every
            // Exception.
            GetCertList tmpCertList = UsimHelper.loadCertList(context, mRemoteInterface, oidFilters);
            for (int ix = 0 ; ix < tmpCertList.certList.size() ; ix++)
            {
                GetCertList_Parcel gParcel = tmpCertList.certList.get(ix);
                // Entry names are slot numbers held as text. A non-numeric name throws
                // NumberFormatException, which ends the whole search with null instead of skipping
                // only that entry.
                if( Integer.parseInt(gParcel.name) != certNumber) continue;

                return gParcel.data;
            }

        }catch (Exception e){ e.printStackTrace(); }

        return certData;
    }

    /**
     * USIM에 인증서를 저장할 빈 공간이 있는지 확인한다.
     */
    @Override
    public boolean checkStoregeSize()
    {
        try
        {
            // Asks the service how many free certificate slots the USIM has. Any count above zero
            // means a write can proceed, and a RaonException is printed and treated as no space.
            int emptyCount = UsimHelper.getEmptyCount(context, mRemoteInterface);
            log.debug("================== [getCheckStoregeSize] ==================");
            log.debug(" >>  empty count : " + emptyCount);
            log.debug("===========================================================");
            return emptyCount > 0;
        }catch (RaonException e) { e.printStackTrace(); }
        return false;
    }

    /**
     * 라온 USIM에 인증서의 삭제를 요청한다.
     */
    @Override
    public USIMResult deleteCertToUSIM(int certKey, String pinPwd)
    {
        USIMResult certDeleteRet = new USIMResult();

        try
        {
            // The PIN is verified first, so a wrong PIN throws before deletion is attempted. A
            // positive error code then goes to setError, which stores the retry figure and returns
            // 1006.
            UsimHelper.verifyPassword(context, mRemoteInterface, pinPwd);
            UsimHelper.deleteCert(context, mRemoteInterface, certKey, pinPwd);

        }catch (RaonException e)
        {
            setError(certDeleteRet, e);
        }
        return certDeleteRet;
    }
    /**
     * 공동인증서를 USIM에 저장한다.
     */
    @Override
    public USIMResult writeCertToUSIM(String certPath, String certPwd, String pinPwd)
    {
        log.debug("********************* [writeCertToUSIM] *********************");
        log.debug(" >> USIM CLASS  : " + this.getClass().getName());
        log.debug(" >>    certPath : " + certPath);
        log.debug(" >>     certPwd : ****");
        log.debug(" >>      pinPwd : ****");
        log.debug("*************************************************************");

        USIMResult writeResult = new USIMResult();

        try
        {
            UsimHelper.verifyPassword(context, mRemoteInterface, pinPwd);
            // Uses the same order as deleteCertToUSIM: verify the PIN, then write the certificate
            // file at certPath, unlocked with certPwd, under that PIN. Errors are mapped through
            // setError.
            UsimHelper.writeCert(context, mRemoteInterface, certPath, certPwd, pinPwd);
        }catch (RaonException e)
        {
            setError(writeResult, e);
        }

        return writeResult;
    }

    @Override
    public USIMResult goJoinService()
    {
        USIMResult errorResult = new USIMResult();

        // Starts whichever activity answers this action, passing type 1001 and this app's package
        // name as join_code. The result is never filled in, so callers see only its default state.
        // A missing handler surfaces as an exception from startActivity, not as a result code.
        Intent intent = new Intent();
        intent.setAction("com.android.intentsender.sendintent");
        intent.putExtra("type", "1001");
        intent.putExtra("join_code", SystemInfo.getPackageName(context));
        context.startActivity(intent);

        return errorResult;
    }
    @Override
    public USIMResult goResetPin()
    {
        USIMResult errorResult = new USIMResult();
        // Sends exactly the same action and extras as goJoinService, type 1001 with the package
        // name, so both entry points launch the same request.
        Intent intent = new Intent();
        intent.setAction("com.android.intentsender.sendintent");
        intent.putExtra("type", "1001");
        intent.putExtra("join_code", SystemInfo.getPackageName(context));
        context.startActivity(intent);

        return errorResult;
    }

    @Override
    public USIMResult installApp()
    {
        USIMResult result = new USIMResult();
        try
        {
            Context context = this.context;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT) ;
            // UsimHelper maps the device's carrier to 1, 2 or 3, and each value chooses the store
            // page of the matching mobile app. Any other value becomes a RaonException that
            // carries the carrier value as its code.
            int carrier = UsimHelper.getCarrierCode(context);
            switch (carrier)
            {
                case 1:
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dalleria.mobiletoken&hl=ko"));
                    break;
                case 2:
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lguplus.mobiletoken"));
                    break;
                case 3:
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dalleria.ktmobiletoken&hl=ko"));
                    break;
                default:
                    // Traced through setError: carrier 4 is positive, so "4".substring(2) throws,
                    // the PIN branch is abandoned and the switch default gives 1004. Carrier 0
                    // skips that branch and also lands on 1004.
                    throw new RaonException(carrier, "Check com fail");
            }
            context.startActivity(intent);
        }
        catch (RaonException e){ setError(result, e); }
        return result;
    }
    @Override
    public USIMResult installAgent()
    {
        USIMResult result = new USIMResult();

        try
        {
            Context context = this.context;

            // Only carrier 1 gets an agent launch: an explicit intent to a fixed package and
            // class, with a collaboration action, the product URI as bytes and a requester id.
            int carrier = UsimHelper.getCarrierCode(context);
            switch (carrier)
            {
                case 1:
                    Intent intent = new Intent();
                    // NEW_TASK lets the launch run from a non-activity context, and SINGLE_TOP
                    // reuses the target if it is already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP) ;
                    // SK Service agent 설치
                    String pkgname = "com.skt.skaf.A000Z00040";
                    String classname = pkgname + ".A000Z00040";
                    String uri = "PRODUCT_VIEW/0000397902/0/PAYMENT";
                    intent.setClassName(pkgname, classname);
                    intent.setAction("COLLAB_ACTION");
                    intent.putExtra("com.skt.skaf.COL.URI", uri.getBytes());
                    intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
                    context.startActivity(intent);
                    break;
                case 2:
                    // Carriers 2 and 3 throw like any other value. Because they are positive
                    // single digits, setError's substring step fails and both end as 1004 with the
                    // generic message.
                    throw new RaonException(carrier, "지원하지 않는 통신사");
                case 3:
                    throw new RaonException(carrier, "지원하지 않는 통신사");
                default:
                    throw new RaonException(carrier, "지원하지 않는 통신사");
            }
        }
        catch (RaonException e){ setError(result, e); }
        return result;
    }
    @Override
    public USIMResult getCertList()
    {
        // The default listing hides expired certificates. Passing true keeps them and marks them
        // with expired=1.
        return getCertList(false);
    }
    @Override
    public USIMResult getCertList(boolean allCert)
    {
        USIMResult result = new USIMResult();
        boolean isCertListAll = false;
        // When the build flag is on and the stored preference isCertListAll is true, the call
        // forces allCert and also loads every certificate without the OID filter. Otherwise the
        // caller's allCert decides only whether expired entries are kept.
        if (SBConst.ENABLE_CERT_LIST_ALL && context != null)
        {
            isCertListAll = new SWPreference(context).getBoolean("isCertListAll", false);
            if (isCertListAll) allCert = true;
        }

        ArrayList<DataSet> certList = new ArrayList<>();
        // The list is attached before loading, so even on an error or an empty USIM the result
        // carries a non-null list, which may be empty.
        result.setCertList(certList);

        try
        {
            GetCertList tmpCertList;
            if(isCertListAll)
            {
                tmpCertList = UsimHelper.loadAllCertList(context, mRemoteInterface);
            }
            else
            {
                tmpCertList = UsimHelper.loadCertList(context, mRemoteInterface, oidFilters);
            }

            // A null or empty list returns at once with code 1003 and no call to setError. An
            // exception inside the loop stops it, keeps the entries already added and maps through
            // setError, where non-Raon exceptions become 1004.
            if (tmpCertList != null && tmpCertList.certList != null && !tmpCertList.certList.isEmpty())
            {
                for (int ix = 0; ix < tmpCertList.certList.size(); ix++)
                {
                    GetCertList_Parcel gParcel = tmpCertList.certList.get(ix);
                    // Each parcel's raw bytes and slot name are parsed into RaonCertInfo. The slot
                    // name becomes the index field that getCertSign and the other calls later take
                    // as certKey.
                    RaonCertInfo c = new RaonCertInfo(gParcel.data, gParcel.name);

                    log.error(String.format("========================= [%d] =========================", ix));
                    log.error(" >>>>>     c.getExpiredTime() : " + c.getExpiredTime());
                    log.error(" >>>>>        c.getIssuerCn() : " + c.getIssuerCn());
                    log.error(" >>>>>        c.getIssuerDn() : " + c.getIssuerDn());
                    // issuerName is rebuilt from the raw issuerOrg bytes using the platform
                    // default charset. This happens once for logging and again below, before the
                    // name is uppercased for the issuer field.
                    c.issuerName = new String(c.issuerOrg.value);
                    log.error(" >>>>>      c.getIssuerName() : " + c.issuerName);
                    log.error(" >>>>>       c.getIssuerOrg() : " + new String(c.issuerOrg.value));
                    log.error(" >>>>>             c.getOID() : " + c.getOID());
                    log.error(" >>>>> c.getSerialNumberHex() : " + c.getSerialNumberHex());
                    log.error(" >>>>>       c.getSubjectDn() : " + c.getSubjectDn());
                    log.error(" >>>>>     c.getSubjectName() : " + c.getSubjectName());
                    log.error(" >>>>>          c.getPolicy() : " + c.getPolicy());
                    log.error(" >>>>> c.getPolicyNumString() : " + c.getPolicyNumString());
                    log.error(" >> c.getSignatureAlgorithm() : " + c.signatureAlgorithm);

                    String expire = c.getExpiredTime();
                    c.getExpiredTime();
                    // The expire field keeps the library's text with only the spaces removed,
                    // while the date arithmetic below strips every non-digit.
                    expire = expire.replaceAll(" ", "");

                    DataSet f = new DataSet();
                    f.addData("index",  gParcel.name);
                    f.addData("user",   c.getSubjectName());
                    c.issuerName = new String(c.issuerOrg.value);
                    f.addData("issuer", c.issuerName.toUpperCase());
                    f.addData("type",   c.getPolicy());
                    f.addData("expire", expire);  // 공인인증서 유효기간

                    String f_exp = "", m_exp = "", d_exp = "";
                    // Only the first eight digits are used: positions 0 to 4 are the year, 4 to 6
                    // the month and 6 to 8 the day. A text with fewer than eight digits throws
                    // StringIndexOutOfBoundsException and ends the listing through setError.
                    String s = c.getExpiredTime().replaceAll("[^0-9]", "");
                    f_exp = s.substring(0,4);
                    m_exp = s.substring(4,6);
                    d_exp = s.substring(6,8);

                    Calendar todayCal = Calendar.getInstance();					// 오늘 날짜 및 현재 시간
                    // Both calendars are set to midnight of their day, so the comparison and the
                    // difference below count whole days.
                    todayCal.set(Calendar.HOUR_OF_DAY,0);
                    todayCal.set(Calendar.MINUTE,0);
                    todayCal.set(Calendar.SECOND,0);

                    Calendar dueCal = Calendar.getInstance();						// 공인인증서 유효기간
                    dueCal.set(Calendar.HOUR_OF_DAY,0);
                    dueCal.set(Calendar.MINUTE,0);
                    dueCal.set(Calendar.SECOND,0);
                    dueCal.set(Calendar.YEAR, Integer.parseInt(f_exp) );		// 인증서 유효기간(년4자리)
                    // Calendar months are zero-based, so a two-digit month of 03 becomes 2.
                    dueCal.set(Calendar.MONTH, Integer.parseInt(m_exp) - 1 );	// 인증서 유효기간(월)
                    dueCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(d_exp) );		// 인증서 유효기간(일자)

                    // 오늘날짜 기준 만료기간 적용
                    long dDay = 0;
                    boolean isUpdate = false;
                    // after is true only when the due day is strictly earlier than today. A
                    // certificate due today counts as valid, with expired=0 and a remaining count
                    // of 0.
                    if ( todayCal.after(dueCal) )	// 만료된 인증서
                    {
                        if(allCert)
                        {
                            f.addData("expired", "1");
                        }
                        else
                        {
                            // Without allCert an expired entry is skipped entirely, so it gets no
                            // X.509 fields, no update flag and no list slot.
                            continue;
                        }
                    }
                    else
                    {
                        f.addData("expired", "0");
                    }

                    // Parses the stored bytes as an X.509 certificate, so the issuer DN, serial
                    // number and subject DN come from the standard structure rather than from
                    // RaonCertInfo.
                    X509Certificate x509Cert=x509CertificateInfo.loadCertificate(c.certData);
                    CertificateInfo oCertificateInfo = new CertificateInfo(x509Cert);
                    f.addData("issuerDn", oCertificateInfo.getIssuerDN());
                    f.addData("serialNumber", oCertificateInfo.getSerialNumberHex());
                    f.addData("subjectDN", oCertificateInfo.getSubjectDN());


                    // 만료기간이 30일 이하 남은 경우 업데이트 요청
                    dDay = ( ( dueCal.getTimeInMillis()  - todayCal.getTimeInMillis() ) / (24*60*60*1000) );
                    // dDay is the whole number of days between the two midnights, at 86,400,000 ms
                    // per day. A due date 31 days away gives 31 and updatable=false, while 30 days
                    // gives true. An expired certificate kept by allCert has a negative count and
                    // is also marked updatable.
                    isUpdate = dDay <= 30;

                    f.addData("만료까지남은기간", String.valueOf((int) dDay));
                    // The remaining days are stored as an int string, and the digit-only expiry
                    // string s is passed to StringUtil for a formatted date field.
                    f.addData("만료년월일포멧", StringUtil.getBaseFormat(s));

                    if(isUpdate) f.addData("updatable", "true");
                    else f.addData("updatable", "false");

                    // Records which manager class produced the entry, and the storage label,
                    // alongside the certificate fields.
                    f.addData("certClass", this.getClass().getName());
                    f.addData("storage", "[USIM]");

                    certList.add(f);
                }
            }
            else
            {
                result.setResultCode(1003);
                return result;
            }
        }
        catch (Exception e)
        {
            setError(result, e);
        }

        return result;
    }

    @Override
    public USIMResult getCertSign(DataSet dataSet)
    {
        USIMResult result = new USIMResult();

        // Reads the plaintext, server time, certificate slot number and certificate password from
        // the caller's DataSet. A certKey that is not numeric fails at parseInt and becomes 1004
        // through setError.
        String plainTxt = dataSet.getString("pText");
        String svrTime      = dataSet.getString("svrTime");
        String certNumber   = dataSet.getString("certKey");
        String certPwd      = dataSet.getString("certPwd");

        log.debug("==================== [전자서명 입력값] ====================");
        log.debug(" >>   plainTxt : " + dataSet.getString("pText"));
        log.debug(" >>    svrTime : " + dataSet.getString("svrTime"));
        log.debug(" >> certNumber : " + dataSet.getString("certKey"));
        log.debug(" >>    certPwd : ****");
        log.debug("=======================================================");

        byte [] certData;
        String  signedData;
        String  first_aes;
        String retVal;

        try
        {
            int certNo = Integer.parseInt(certNumber);

            certData = UsimHelper.getCertBytes(context, mRemoteInterface, certNo);
            // The plaintext is encoded as EUC-KR before it is signed with the chosen slot, its
            // password and the server time. The signature comes back as a string.
            signedData = UsimHelper.signData(context, mRemoteInterface, plainTxt.getBytes("euc-kr"), certNo, certPwd, svrTime);

            // getCipherAttribute, which is inherited, returns a table of byte arrays built from
            // the certificate and server time. Indices 0 and 1 feed the first decryptWithKey pass
            // and indices 2 and 3 the second; entries 0 and 2 are turned into Strings with the
            // default charset.
            byte[][] chifer_info = getCipherAttribute(certData, svrTime, 1);

            first_aes = UsimHelper.decryptWithKey(context, mRemoteInterface, signedData, new String(chifer_info[0]), chifer_info[1]);

            // The output of the first pass is the input of the second, and only this second output
            // is stored as the certSign value.
            retVal = UsimHelper.decryptWithKey(context, mRemoteInterface, first_aes, new String(chifer_info[2]), chifer_info[3]);

            log.debug("###############################################");
            log.debug(" >> 라온 signedData : " + retVal);
            log.debug("###############################################");
            result.setCertSign(retVal);
        }
        catch (Exception e)
        {
            setError(result, e);
        }

        return result;
    }
    @Override
    public String getUICCID()
    {
        String uicc = null;
        try
        {
            // Reads the card id through the context alone, without the bound remote. Any exception
            // is printed and null is returned.
            uicc  = UsimHelper.getUiccId(context);

        } catch (Exception e){ e.printStackTrace(); }
        return uicc;

    }

    @Override
    public USIMResult unifiedVerification()
    {
        USIMResult result = new USIMResult();
        // The checks run in order and stop at the first failure: a package status other than 1
        // gives 1001, no bound remote gives 1015, service state 2 gives 1010, and a false join
        // check gives 1002. If all of them pass, the result is left unchanged.
        int tnResult = UsimHelper.getPackageStatus(context);
        /**
         * 패키지 제공코드<br>
         * 1 - 패키지 설치되어 있음<br>
         */
        if (tnResult != 1)
        {
            // 1001 - 패키지 설치되어 있지 않음
            result.setResultCode(1001);
            result.setResultMsg(String.format("패키지 설치되어 있지 않음 [코드:%d]", tnResult));
        }
        else if(mRemoteInterface != null)
        {
            try
            {
                tnResult = UsimHelper.getServiceState(context, mRemoteInterface);

                if (tnResult == 2)
                {
                    // 1010 - 앱 업데이트 필요
                    result.setResultCode(1010);
                    result.setResultMsg(String.format("앱 업데이트 필요"));
                }
                else if(UsimHelper.checkJoined(context, mRemoteInterface ) != true)
                {
                    /**
                     * 1002 - 사용자의 앱 미가입
                     */
                    result.setResultCode(1002);
                    result.setResultMsg("서비스 가입이 되어 있지 않습니다.");
                }
            }
            catch (RaonException e)
            {
                // Unlike setError, this keeps the raw code with setOriginalCode and maps it with
                // its own table. Here -206 and -2121 to -2125 count as ignorable 1012, while
                // setError turns them into PIN or certificate errors. Positive codes also fall to
                // the default, 1012.
                int errCode = e.code;
                result.setOriginalCode(errCode);

                switch (errCode)
                {
                    case -100 : // 패키지 설치되어 있지 않음
                        result.setResultCode(1001);
                        result.setResultMsg(String.format("패키지 설치되어 있지 않음"));
                        break;
                    case -101 : // 허용되지 않은 앱에서의 접근
                        result.setResultCode(1007);
                        result.setResultMsg(String.format("허용되지 않은 앱에서의 접근"));
                        break;
                    case -102 : // 가입되어 있지 않은 사용자의 접근
                        result.setResultCode(1002);
                        result.setResultMsg(String.format("가입되어 있지 않은 사용자의 접근"));
                        break;
                    case -201 : // 치명적 오류
                    case -202 : // 치명적 오류
                        result.setResultCode(1011);
                        result.setResultMsg(String.format("치명적 오류"));
                        break;
                    case -103 :
                    case -203 :
                    case -204 :
                    case -205 :
                    case -206 :
                    case -207 :
                    case -208 :
                    case -209 :
                    case -210 :
                    case -211 :
                    case -212 :
                    case -213 :
                    case -214 :
                    case -215 :
                    case -216 :
                    case -217 :
                    case -218 :
                    case -219 :
                    case -220 :
                    case -221 :
                    case -222 :
                    case -223 :
                    case -224 :
                    case -225 :
                        result.setResultCode(1012);
                        result.setResultMsg(String.format("무시 할 수 있는 오류"));
                        break;
                    case -228 : // 통신사 필수 파일이 존재하지 않는다.
                        result.setResultCode(1016);
                        result.setResultMsg(String.format("통신사 필수 파일이 존재하지 않는다."));
                        break;
                    case -230 : // 핀번호 잠금 상태
                        result.setResultCode(1014);
                        result.setResultMsg(String.format("핀번호 잠금 상태"));
                        break;
                    case -301 : // 사용 할 수 없는 USIM 접근
                    case -302 : // 사용 할 수 없는 USIM 접근
                    case -303 : // 사용 할 수 없는 USIM 접근
                        result.setResultCode(1013);
                        result.setResultMsg(String.format("사용 할 수 없는 USIM or 사용자의 접근"));
                        break;
                    case -998 :
                    case -999 :
                        result.setResultCode(1015);
                        result.setResultMsg("서비스 가 바인드 되지 않았습니다.");
                        break;
                    case -2121 :
                    case -2122 :
                    case -2123 :
                    case -2124 :
                    case -2125 :
                        result.setResultCode(1012);
                        result.setResultMsg(String.format("무시 할 수 있는 오류"));
                        break;
                    default :
                        result.setResultCode(1012);
                        result.setResultMsg(String.format("무시 할 수 있는 오류"));
                        break;
                }
            }
        }
        else
        {
            // 서비스 가 바인드 되지 않았습니다.
            result.setResultCode(1015);
            result.setResultMsg("서비스 가 바인드 되지 않았습니다.");
        }


        log.debug("********************** [unifiedVerification] **********************");
        log.debug(" >> USIM CLASS  : " + this.getClass().getName());
        log.debug(" >> Result Code : " + result.getResultCode());
        log.debug(" >> Result  msg : " + result.getResultMsg());
        log.debug("**************************************************************");

        return result;
    }
    @Override
    public USIMResult isUpdateRequired()
    {
        USIMResult result = new USIMResult();
        int tnResult;

        try
        {
            // Runs even when mRemoteInterface is null. Only state 2 sets 1010, a RaonException is
            // mapped through setError, and any other exception is swallowed, leaving the default
            // result.
            tnResult = UsimHelper.getServiceState(context, mRemoteInterface);

            if (tnResult == 2)
            {
                // 1010 - 앱 업데이트 필요
                result.setResultCode(1010);
                result.setResultMsg(String.format("앱 업데이트 필요"));
            }
        }
        catch (RaonException e)
        {
            setError(result, e);
        }
        catch (Exception e)
        {
            // 그 외 오류는 무시한다.
        }

        log.debug("********************** [isUpdateRequired] **********************");
        log.debug(" >> USIM CLASS  : " + this.getClass().getName());
        log.debug(" >> Result Code : " + result.getResultCode());
        log.debug(" >> Result  msg : " + result.getResultMsg());
        log.debug("**************************************************************");
        return result;
    }
    @Override
    public USIMResult isServiceInstalled()
    {
        USIMResult result = new USIMResult();
        // Checks only the package status, with no binding or join check, so it can run before
        // startService.
        int tnResult = UsimHelper.getPackageStatus(context);
        /**
         * 패키지 제공코드<br>
         * 1 - 패키지 설치되어 있음<br>
         */

        if (tnResult != 1)
        {
            // 1001 - 패키지 설치되어 있지 않음
            result.setResultCode(1001);
            result.setResultMsg(String.format("패키지 설치되어 있지 않음"));
        }

        return result;
    }
    @Override
    public USIMResult isServiceJoined()
    {
        USIMResult result = new USIMResult();

        try
        {
            // Checks membership without the bound remote, so this result does not depend on
            // startService having completed. A RaonException is mapped through setError.
            if(UsimHelper.checkServiceJoined(context, "" ) != true)
            {
                result.setResultCode(1002);
                result.setResultMsg("서비스 가입이 되어 있지 않습니다.");
            }
        }
        catch (RaonException e)
        {
            setError(result, e);

        }

        log.debug("********************** [isServiceJoined] **********************");
        log.debug(" >> USIM CLASS  : " + this.getClass().getName());
        log.debug(" >> Result Code : " + result.getResultCode());
        log.debug(" >> Result  msg : " + result.getResultMsg());
        log.debug("**************************************************************");

        return result;
    }
    @Override
    public USIMResult isServiceValid()
    {
        USIMResult result = new USIMResult();

        // Follows unifiedVerification without the update-state step. A RaonException goes through
        // setError rather than through that method's own table.
        int tnResult = UsimHelper.getPackageStatus(context);
        /**
         * 패키지 제공코드<br>
         * 1 - 패키지 설치되어 있음<br>
         */
        if (tnResult != 1)
        {
            // 1001 - 패키지 설치되어 있지 않음
            result.setResultCode(1001);
            result.setResultMsg(String.format("패키지 설치되어 있지 않음 [코드:%d]", tnResult));
        }
        else if(mRemoteInterface != null)
        {
            try
            {
                if(UsimHelper.checkJoined(context, mRemoteInterface ) != true)
                {
                    /**
                     * 1002 - 사용자의 앱 미가입
                     */
                    result.setResultCode(1002);
                    result.setResultMsg("서비스 가입이 되어 있지 않습니다.");
                }

            }
            catch (RaonException e)
            {
                setError(result, e);
            }
        }
        else
        {
            // 서비스 가 바인드 되지 않았습니다.
            result.setResultCode(1015);
            result.setResultMsg("서비스 가 바인드 되지 않았습니다.");
        }


        log.debug("********************** [isServiceValid] **********************");
        log.debug(" >> USIM CLASS  : " + this.getClass().getName());
        log.debug(" >> Result Code : " + result.getResultCode());
        log.debug(" >> Result  msg : " + result.getResultMsg());
        log.debug("**************************************************************");

        return result;
    }
    @Override
    public boolean checkPassword(int certKey, String pinPwd)
    {
        USIMResult result = new USIMResult();
        try
        {
            // PIN 번호 검증
            UsimHelper.verifyPassword(context, mRemoteInterface, pinPwd);
        }
        catch (RaonException e)
        {
            setError(result, e);
        }

        // setError sets a nonzero code for every failure it maps, so true means verifyPassword
        // returned without throwing.
        return result.getResultCode() == 0;
    }
    @Override
    public USIMResult goModifyPinPassword()
    {
        log.debug("================ [goModifyPinPassword] ================");
        log.debug(" >> USIM CLASS  : " + this.getClass().getName());
        log.debug("=======================================================");

        USIMResult result = new USIMResult();

        try
        {
            Context context = this.context;

            // A package status other than 1 is thrown with that status as the code and mapped by
            // setError, so the intent is sent only when the package is present.
            int tnResult = UsimHelper.getPackageStatus(context);
            if (tnResult != 1)
            {
                throw new RaonException(tnResult, "CheckPackage Fail");
            }

            Intent intent = new Intent();
            intent.setAction("com.android.intentsender.sendintent");
            // Same action as joining, but type 1002 instead of 1001 and no join_code extra.
            intent.putExtra("type", "1002");
            context.startActivity(intent);

        }
        catch (RaonException e)
        {
            setError(result, e);
        }

        return result;
    }
    @Override
    public USIMResult checkVID( int certKey, String vid, String pinPwd  )
    {
        log.debug("================ [CheckVID] ================");
        log.debug(" >> USIM CLASS  : " + this.getClass().getName());
        log.debug("============================================");

        USIMResult result = new USIMResult();

        try
        {
            // PIN 번호 검증
            UsimHelper.verifyPassword( context,  mRemoteInterface, pinPwd);
            // 사용자 신원 확인
            if ( UsimHelper.verifyVid( context, mRemoteInterface,   certKey , pinPwd, vid ) == false)
            {
                // The PIN is checked first, so a bad PIN throws and becomes 1006 through setError
                // before the VID check runs. A false VID result after an accepted PIN gives 1004.
                result.setResultCode(1004);
                result.setResultMsg("본인 인증에 실패하였습니다.");
            }
        }
        catch (RaonException e)
        {
            setError(result, e);
        }
        return result;
    }
    @Override
    public int getMaxPinLen()
    {
        return 10;
    }
    @Override
    public int getRetryPinCount()
    {
        // Before any positive error code this returns 10. After setError stores 3 from code 10003,
        // it returns 7.
        return (10 - passwdCheckCount);
    }
    @Override
    public DataSet getCertDetailInfo(int idx)
    {
        DataSet defaultDataset = new DataSet();

        try
        {
            // Fetches the list for one slot and uses its first entry. An empty list or any other
            // exception is printed, and the DataSet is returned as filled so far, which is empty
            // unless the failure happens during the final additions.
            GetCertList _certList = UsimHelper.getCertListByIndex(context, mRemoteInterface, idx);
            GetCertList_Parcel gParcel = _certList.certList.get(0);

            RaonCertInfo c = new RaonCertInfo(gParcel.data, gParcel.name);

            log.debug(String.format("=============== [%d] ===============", idx));
            log.error(" >>>>>     c.getExpiredTime() : " + c.getExpiredTime());
            log.error(" >>>>>        c.getIssuerCn() : " + c.getIssuerCn());
            log.error(" >>>>>        c.getIssuerDn() : " + c.getIssuerDn());
            c.issuerName = new String(c.issuerOrg.value);
            log.error(" >>>>>      c.getIssuerName() : " + c.issuerName);
            log.error(" >>>>>       c.getIssuerOrg() : " + new String(c.issuerOrg.value));
            log.error(" >>>>>             c.getOID() : " + c.getOID());
            log.error(" >>>>> c.getSerialNumberHex() : " + c.getSerialNumberHex());
            log.error(" >>>>>       c.getSubjectDn() : " + c.getSubjectDn());
            log.error(" >>>>>     c.getSubjectName() : " + c.getSubjectName());
            log.error(" >>>>>          c.getPolicy() : " + c.getPolicy());
            log.error(" >>>>> c.getPolicyNumString() : " + c.getPolicyNumString());
            log.error(" >> c.getSignatureAlgorithm() : " + c.signatureAlgorithm);

            // X.509 parsing supplies the version, serial, signature algorithm, validity dates and
            // DNs. The policy type still comes from RaonCertInfo.
            X509Certificate x509Cert=x509CertificateInfo.loadCertificate(c.certData);
            CertificateInfo oCertificateInfo = new CertificateInfo(x509Cert);

            log.debug("=============== [x509] ===============");
            log.debug("           getVersion : " + oCertificateInfo.getVersion());
            log.debug("      getSerialNumber : " + oCertificateInfo.getSerialNumber());
            log.debug("        getSigAlgName : " + oCertificateInfo.getSigAlgName());
            log.debug("          getIssuerDN : " + oCertificateInfo.getIssuerDN());
            log.debug("         getNotBefore : " + oCertificateInfo.getNotBefore("yyyy-MM-dd HH:mm:ss"));
            log.debug("          getNotAfter : " + oCertificateInfo.getNotAfter("yyyy-MM-dd HH:mm:ss"));
            log.debug("         getSubjectDN : " + oCertificateInfo.getSubjectDN());
            log.debug("         getAlgorithm : " + x509Cert.getPublicKey().getAlgorithm());
            log.debug("          getKeyUsage : " + getKeyUsage(x509Cert));
            log.debug(" getCertificatePolicy : " + c.getPolicy());
            log.debug("             certPath : Raon Secure USIM");

            // Dates use the yyyy-MM-dd HH:mm:ss pattern, KEYUSAGE comes from the inherited
            // getKeyUsage, and the path is the fixed USIM label also written to the log.
            defaultDataset.setKey("인증서");
            defaultDataset.addData("버전", "" + oCertificateInfo.getVersion());
            defaultDataset.addData("시리얼번호", oCertificateInfo.getSerialNumber());
            defaultDataset.addData("알고리즘명", oCertificateInfo.getSigAlgName());
            defaultDataset.addData("발급자", oCertificateInfo.getIssuerDN());
            defaultDataset.addData("만료시작일", oCertificateInfo.getNotBefore("yyyy-MM-dd HH:mm:ss"));
            defaultDataset.addData("만료종료일", oCertificateInfo.getNotAfter("yyyy-MM-dd HH:mm:ss"));
            defaultDataset.addData("주체", oCertificateInfo.getSubjectDN());
            defaultDataset.addData("알고리즘", x509Cert.getPublicKey().getAlgorithm());
            defaultDataset.addData("KEYUSAGE", getKeyUsage(x509Cert));
            defaultDataset.addData("유형", c.getPolicy());
            defaultDataset.addData("경로", "Raon Secure USIM");

        } catch (Exception e) { e.printStackTrace(); }
        return defaultDataset;
    }
    @Override
    public byte[] getVIDRandom(int certKey, String dbUserId)
    {
        try
        {
            // Returns the stored certificate bytes for certKey. A RaonException is printed and
            // yields null.
            return UsimHelper.getCertBytes( context, mRemoteInterface, certKey );
        }
        catch (RaonException e) { e.printStackTrace(); }
        return null;
    }
    @Override
    public byte[] getPKCS1Sign(int certKey, String pwd)
    {
        try
        {
            // Signs the hex form of a single space character. The returned signature string is
            // converted to bytes with the platform default charset, and a RaonException yields
            // null.
            String e_msg = KSHex.encode(" ".getBytes());
            String retVal = UsimHelper.getPkcs1Sign(context, mRemoteInterface, e_msg, certKey, pwd  );

            log.debug("============================ [ getPKCS1Sign] ==========================");
            log.debug(retVal);
            log.debug("============================ [/getPKCS1Sign] ==========================");

            return retVal.getBytes();
        }
        catch (RaonException e) { e.printStackTrace(); }
        return null;
    }
    @Override
    public byte[] getPKCS7Sign(int certKey, String msg, String pwd)
    {
        try
        {
            // The message is converted to bytes with the default charset, hex-encoded, and the hex
            // text is encoded as EUC-KR. Since hex digits are ASCII, that last step yields the
            // same bytes as the hex string. Any exception, including an unsupported charset,
            // returns null.
            String e_msg = KSHex.encode(msg.getBytes());
            String retVal = UsimHelper.getPkcs7Sign(context, mRemoteInterface, e_msg.getBytes("euc-kr"), certKey, pwd  );

            log.debug("============================ [ getPKCS1Sign] ==========================");
            log.debug(retVal);
            log.debug("============================ [/getPKCS1Sign] ==========================");
            return retVal.getBytes();
        }
        catch (Exception e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Fills result from an exception: positive RaonException codes are treated as PIN failures,
     * negative codes go through a fixed table, and every other exception becomes 1004. It is the
     * shared error path for writes, deletes, listing, signing and most status calls.
     */
    private void setError(USIMResult result, Exception e)
    {
        e.printStackTrace();

        if (e instanceof RaonException)
        {
            int eCode = ((RaonException) e).code;
            /**
             * 양수 오류코드는 PIN 번호 오류로 처리하며,
             * 앞 두 자리를 잘라낸 값을 passwdCheckCount에 저장한다.
             */
            if(eCode > 0)
            {
                try
                {
                    String e_strCode = String.valueOf(eCode);
                    // Example: code 10003 becomes the text "10003", dropping the first two
                    // characters leaves "003", and parsing stores 3 for getRetryPinCount with
                    // result 1006. A code with fewer than three digits leaves nothing to parse, so
                    // the catch below takes it and it falls through to the switch default of 1004.
                    int e_leftRetryCount = Integer.parseInt(e_strCode.substring(2));

                    passwdCheckCount = e_leftRetryCount;

                    result.setResultCode(1006);
                    result.setResultMsg(String.format("PIN 번호 오류"));

                    log.debug("********************** [setError] **********************");
                    log.debug(" >> USIM CLASS  : " + this.getClass().getName());
                    log.debug(" >> Result Code : " + result.getResultCode());
                    log.debug(" >> Result  msg : " + result.getResultMsg());
                    log.debug("********************************************************");
                    // Returning here skips the switch and the trailing log, which this branch has
                    // already written.
                    return;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }


            switch (eCode)
            {
                case -100 : // 패키지 설치되어 있지 않음
                    result.setResultCode(1001);
                    result.setResultMsg(String.format("패키지 설치되어 있지 않음"));
                    break;
                case -101 : // 허용되지 않은 앱에서의 접근
                    result.setResultCode(1007);
                    result.setResultMsg(String.format("허용되지 않은 앱에서의 접근"));
                    break;
                case -102 : // 가입되어 있지 않은 사용자의 접근
                    result.setResultCode(1002);
                    result.setResultMsg(String.format("가입되어 있지 않은 사용자의 접근"));
                    break;
                // -206 also gives 1006 but, unlike positive codes, leaves passwdCheckCount
                // unchanged, so getRetryPinCount reports the previous figure.
                case -206:
                    result.setResultCode(1006);
                    result.setResultMsg(String.format("PIN 번호 오류"));
                    break;
                case -2121 :
                    result.setResultCode(1004);
                    result.setResultMsg(String.format("인증서 데이터 오류"));
                    break;
                case -2122 :
                    result.setResultCode(1004);
                    result.setResultMsg(String.format("인증서 개인키 오류"));
                    break;
                case -2123 :
                    result.setResultCode(1005);
                    result.setResultMsg(String.format("인증서 비밀번호 미입력"));
                    break;
                case -2124 :
                    result.setResultCode(1006);
                    result.setResultMsg(String.format("스마트인증 비밀번호(PIN) 검증 오류"));
                    break;
                case -2125 :
                    result.setResultCode(1005);
                    result.setResultMsg(String.format("인증서 비밀번호 검증오류"));
                    break;
                default:
                    result.setResultCode(1004);
                    result.setResultMsg(String.format("알수 없는 오류가 발생함"));
                    break;
            }
        }
        else
        {
            result.setResultCode(1004);
            result.setResultMsg("알수 없는 오류가 발생함");
        }

        log.debug("********************** [setError] **********************");
        log.debug(" >> USIM CLASS  : " + this.getClass().getName());
        log.debug(" >> Result Code : " + result.getResultCode());
        log.debug(" >> Result  msg : " + result.getResultMsg());
        log.debug("********************************************************");
    }

    /**
     * 라온 USIM 서비스에 바인드한다.
     */
    @Override
    public void startService()
    {
        // Binding happens only when nothing is bound yet and the package status is 1. Every other
        // case, including a call while already bound, reports false to the loading listener at
        // once.
        int tnResult = UsimHelper.getPackageStatus(context);
        if (!isBind && tnResult == 1)
        {
            log.debug("##########################################");
            log.debug(" startService () : " + this.getClass().toString());
            log.debug("##########################################");

            try
            {
                // A true return means only that the bind request was accepted. isBind is set now
                // so a second call does not bind twice, and success is reported later from
                // onServiceConnected once the remote is set.
                if (context.bindService(new Intent("com.dalleria.Usim_Mobile.SERVICE"), this, Context.BIND_AUTO_CREATE ))
                {
                    isBind = true;
                }
                else
                {
                    if(onLoadingListener != null) onLoadingListener.onUSIMLoadingComplete(this, false);
                }

            }catch (Exception e)
            {
                log.error("USIMRaonCertManager startService bindService="+e);
                // A failure thrown by bindService is logged and reported to the listener as false,
                // the same way a refused bind is reported.
                if(onLoadingListener != null) onLoadingListener.onUSIMLoadingComplete(this, false);
            }
        }
        else
        {
            if(onLoadingListener != null) onLoadingListener.onUSIMLoadingComplete(this, false);
        }
    }
    @Override
    public void stopService()
    {
        if (isBind)
        {
            log.debug("##########################################");
            log.debug(" stopService () : " + this.getClass().toString());
            log.debug("##########################################");
            // isBind guards unbindService so it is called only after an accepted bind. Clearing
            // the remote makes later helper calls see null, and the listener is not told.
            context.unbindService(this);
            isBind = false;
            mRemoteInterface = null;
        }
    }
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder)
    {
        log.debug("##########################################");
        log.debug(" onServiceConnected () : " + this.getClass().toString());
        log.debug("##########################################");

        // The binder is wrapped in the RaonRemote proxy before the listener is signalled, so a
        // listener that issues requests right away finds the interface ready.
        mRemoteInterface = RaonRemote.stub.asInterface(iBinder);
        if(onLoadingListener != null) onLoadingListener.onUSIMLoadingComplete(this, true);
    }
    @Override
    public void onServiceDisconnected(ComponentName componentName)
    {
        log.debug("##########################################");
        log.debug(" onServiceDisconnected () : " + this.getClass().toString());
        log.debug("##########################################");

        // A disconnect clears the state without calling unbindService. Afterwards stopService does
        // nothing, and startService may issue a new bind.
        isBind = false;
        mRemoteInterface = null;
    }
}
