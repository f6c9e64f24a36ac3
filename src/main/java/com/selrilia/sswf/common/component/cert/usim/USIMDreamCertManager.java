/*
 * Adapts the SmartCert client library to the USIMCertManager contract, so callers can list, copy,
 * delete and sign with certificates stored on the USIM. It wraps three helpers: a bound AIDL
 * client for USIM operations, an install helper for package and membership checks, and an activity
 * launcher for PIN and join screens. Each library SmartCertResult code is translated into a
 * USIMResult code and message. The expected order is startService to bind, onSmartCertBind to
 * report readiness through onLoadingListener, then the query and sign calls, and finally
 * stopService. The isBind flag, set and cleared by the service methods, gates the validation
 * calls.
 */
package com.selrilia.sswf.common.component.cert.usim;

import android.content.Context;
import android.os.RemoteException;
import android.util.Base64;

import com.soltato.usim.smartcert3rd.SmartCertBag;
import com.soltato.usim.smartcert3rd.SmartCertFilterType;
import com.soltato.usim.smartcert3rd.SmartCertInfoType;
import com.soltato.usim.smartcert3rd.SmartCertResult;
import com.soltato.usim.smartcert3rd.SmartCertSignOption;
import com.soltato.usim.smartcert3rd.SmartCertSignType;
import com.soltato.usim.smartcert3rd.client.SmartCertActivity;
import com.soltato.usim.smartcert3rd.client.SmartCertAidl;
import com.soltato.usim.smartcert3rd.client.SmartCertInstall;
import com.soltato.usim.smartcert3rd.client.SmartCertListener;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.helper.CertificateInfo;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.preference.SWPreference;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The instance passes itself as the SmartCertListener to both the AIDL client and the install
 * helper, so bind and install callbacks arrive on this same object.
 */
public class USIMDreamCertManager extends USIMCertManager implements SmartCertListener {
  /**
   * Static and mutable, so every instance shares one value; isServiceJoined passes it to the
   * install helper's membership check.
   */
  public static String mSiteID = "www.bank.example";

  /**
   * AIDL client used for login, logout, certificate reads, writes, deletes and signing. Most of
   * its calls need a completed bind.
   */
  private SmartCertAidl mSmartCertAidl = null;
  /**
   * Package-level helper used for the install check, installing the app and the membership check;
   * none of these calls wait for the bind.
   */
  private SmartCertInstall mSmartCertInstall = null;

  private SmartCertActivity mSmartCertActivity = null;

  /**
   * Only builds the helpers. Nothing is bound until startService runs, so AIDL calls made before
   * then depend on the library's unbound behaviour.
   */
  public USIMDreamCertManager(Context context) {
    super(context);

    mSmartCertActivity = new SmartCertActivity(context);

    mSmartCertAidl = new SmartCertAidl(context, this);
    mSmartCertInstall = new SmartCertInstall(context, this);
  }

  @Override
  public String getProviderCode() {
    return "02";
  }

  @Override
  public String getProviderName() {
    return "드림";
  }

  @Override
  public String getCustomerService() {
    return "1688-0124";
  }

  /**
   * Returns the raw certificate bytes at the slot (the same bytes getCertDetailInfo parses as
   * X.509), or null when any exception is thrown.
   */
  @Override
  public byte[] getCertData(int index) {
    byte[] result = null;
    try {
      result = mSmartCertAidl.getCertificate(index);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * True only while a free slot remains. For example, a maximum of 5 with 5 stored gives false,
   * and 5 with 4 stored gives true. A RemoteException also gives false, so callers treat a failed
   * query as full storage.
   */
  @Override
  public boolean checkStoregeSize() {
    int maxCount = 0;
    int currCount = 0;
    try {
      maxCount = mSmartCertAidl.getMaxCertCount();
      currCount = mSmartCertAidl.getCertCount();

      log.debug("================== [getCheckStoregeSize] ==================");
      log.debug(" >>  maxCount : " + maxCount);
      log.debug(" >> currCount : " + currCount);
      log.debug("===========================================================");

    } catch (RemoteException e) {
      e.printStackTrace();
      return false;
    }

    return maxCount > currCount;
  }

  @Override
  public USIMResult deleteCertToUSIM(int index, String pinPwd) {
    USIMResult result = new USIMResult();

    try {
      // Reference table of library result codes, printed so the numeric codes logged below can be
      // read; it has no effect on control flow.
      log.debug("========================= [코드 목록] =========================");
      log.debug(" >>                              SUCCESS : 0");
      log.debug(" >>                               CANCEL : 1");
      log.debug(" >>                SERVICE_NOT_OPEN_USIM : 3008");
      log.debug(" >>        SERVICE_NOT_SUPPORTED_PACKAGE : 1001");
      log.debug(" >>         SERVICE_NOT_SUPPORTED_DEVICE : 3009");
      log.debug(" >>           SERVICE_NOT_SUPPORTED_USIM : 3010");
      log.debug(" >>         SERVICE_NOT_SUPPORTED_KEYGEN : 1003");
      log.debug(" >>      SERVICE_NOT_SUPPORTED_AFFLIIATE : 1004");
      log.debug(" >>  SERVICE_NOT_SERVICE_BY_ANOTHER_USER : 1005");
      log.debug(" >>                    SERVICE_NOT_READY : 1010");
      log.debug(" >>              SERVICE_NOT_LOGIN_READY : 1011");
      log.debug(" >>                        UPDATE_SELECT : 2001");
      log.debug(" >>                      UPDATE_REQUIRED : 2002");
      log.debug(" >>                  USER_NO_MEMBER_TYPE : 3001");
      log.debug(" >>                USER_USIM_MEMBER_TYPE : 3002");
      log.debug(" >>             USER_SIMILAR_MEMBER_TYPE : 3003");
      log.debug(" >>          USER_IMPOSSIBLE_MEMBER_TYPE : 3004");
      log.debug(" >>         USER_NOT_TELECOM_MEMBER_TYPE : 3005");
      log.debug(" >>             USER_SERVICE_STATUS_STOP : 3006");
      log.debug(" >>       USER_NOT_SUPPORTED_MEMBER_TYPE : 3007");
      log.debug(" >>             NETWORK_SESSION_TIME_OUT : 4001");
      log.debug(" >>          NETWORK_SERVER_CONNECT_FAIL : 4002");
      log.debug(" >>                        NETWORK_ERROR : 4003");
      log.debug(" >>              NETWORK_SERVER_TIME_OUT : 4004");
      log.debug(" >>     PASSWORD_INCORRECT_PIN_LEN_RANGE : 5001");
      log.debug(" >>        PASSWORD_INCORRECT_PIN_NUMBER : 5002");
      log.debug(" >>          PASSWORD_PINCODE_LOCK_ERROR : 5003");
      log.debug(" >>                CORE_FAIL_INIT_PKCS11 : 6001");
      log.debug(" >>                CORE_FAIL_INIT_APPLET : 6002");
      log.debug(" >>                    INVALID_PARAMETER : 9001");
      log.debug(" >>                            BIND_FAIL : 9002");
      log.debug(" >>                        GENERAL_ERROR : 9999");
      log.debug("=============================================================");

      // The PIN string is turned into bytes with the platform default charset.
      SmartCertResult pinCheckResult = mSmartCertAidl.login(pinPwd.getBytes());

      log.debug("==================== [pinCheck] ====================");
      log.debug(" >>>> result Code : " + pinCheckResult.getResultCode());
      log.debug("====================================================");

      // A non-zero login code stops here, so a wrong or locked PIN never reaches the delete call,
      // and no logout is made on this path.
      if (pinCheckResult.getResultCode() != 0) {
        setError(result, pinCheckResult);
      } else {
        SmartCertResult smartResult = mSmartCertAidl.deleteCertAndPriKey(index);
        log.debug("==================== [deleteCertToUSIM] ====================");
        log.debug(" >>>> result Code : " + smartResult.getResultCode());
        log.debug("============================================================");

        // Logout
        mSmartCertAidl.logout();

        setError(result, smartResult);
      }

    } catch (RemoteException e) {
      e.printStackTrace();
    }

    return result;
  }

  @Override
  public USIMResult writeCertToUSIM(String sdPath, String certPwd, String pinPwd) {
    USIMResult result = new USIMResult();

    try {
      log.debug(" ------------------ 드림 PINT LOGIN START ------------------ ");
      SmartCertResult resultCode = mSmartCertAidl.login(pinPwd.getBytes());
      log.debug(" >>>>>>>>> 드림 PINT LOGIN CODE : " + resultCode.getResultCode());
      if (resultCode.getResultCode() != 0) {
        setError(result, resultCode);
      } else {
        // The bag supplies both halves for the write call below. A null bag or null parts are not
        // checked here.
        SmartCertBag certBag = mSmartCertAidl.readCertFromSD(sdPath);
        // write the certificate from the user's external storage to the USIM
        SmartCertResult smartResult =
            mSmartCertAidl.writeCertAndPriKey(certBag.getCertificate(), certPwd.getBytes(), certBag.getPrivateKey());

        log.debug("========================= [코드 목록] =========================");
        log.debug(" >>                              SUCCESS : 0");
        log.debug(" >>                               CANCEL : 1");
        log.debug(" >>                SERVICE_NOT_OPEN_USIM : 3008");
        log.debug(" >>        SERVICE_NOT_SUPPORTED_PACKAGE : 1001");
        log.debug(" >>         SERVICE_NOT_SUPPORTED_DEVICE : 3009");
        log.debug(" >>           SERVICE_NOT_SUPPORTED_USIM : 3010");
        log.debug(" >>         SERVICE_NOT_SUPPORTED_KEYGEN : 1003");
        log.debug(" >>      SERVICE_NOT_SUPPORTED_AFFLIIATE : 1004");
        log.debug(" >>  SERVICE_NOT_SERVICE_BY_ANOTHER_USER : 1005");
        log.debug(" >>                    SERVICE_NOT_READY : 1010");
        log.debug(" >>              SERVICE_NOT_LOGIN_READY : 1011");
        log.debug(" >>                        UPDATE_SELECT : 2001");
        log.debug(" >>                      UPDATE_REQUIRED : 2002");
        log.debug(" >>                  USER_NO_MEMBER_TYPE : 3001");
        log.debug(" >>                USER_USIM_MEMBER_TYPE : 3002");
        log.debug(" >>             USER_SIMILAR_MEMBER_TYPE : 3003");
        log.debug(" >>          USER_IMPOSSIBLE_MEMBER_TYPE : 3004");
        log.debug(" >>         USER_NOT_TELECOM_MEMBER_TYPE : 3005");
        log.debug(" >>             USER_SERVICE_STATUS_STOP : 3006");
        log.debug(" >>       USER_NOT_SUPPORTED_MEMBER_TYPE : 3007");
        log.debug(" >>             NETWORK_SESSION_TIME_OUT : 4001");
        log.debug(" >>          NETWORK_SERVER_CONNECT_FAIL : 4002");
        log.debug(" >>                        NETWORK_ERROR : 4003");
        log.debug(" >>              NETWORK_SERVER_TIME_OUT : 4004");
        log.debug(" >>     PASSWORD_INCORRECT_PIN_LEN_RANGE : 5001");
        log.debug(" >>        PASSWORD_INCORRECT_PIN_NUMBER : 5002");
        log.debug(" >>          PASSWORD_PINCODE_LOCK_ERROR : 5003");
        log.debug(" >>                CORE_FAIL_INIT_PKCS11 : 6001");
        log.debug(" >>                CORE_FAIL_INIT_APPLET : 6002");
        log.debug(" >>                    INVALID_PARAMETER : 9001");
        log.debug(" >>                            BIND_FAIL : 9002");
        log.debug(" >>                        GENERAL_ERROR : 9999");
        log.debug("=============================================================");

        // setError leaves the result untouched when smartResult is 0, so a successful write keeps
        // the constructed USIMResult.
        setError(result, smartResult);

        // PIN errors 5002, 5003 and 5004 end as code 1006. setError already assigns 1006 with its
        // own message for these codes, and this step keeps that message.
        if (smartResult.getResultCode() == 5002
            || smartResult.getResultCode() == 5003
            || smartResult.getResultCode() == 5004) {
          result.setResultCode(1006);
        }

        log.debug(" >>>>>>>>> 드림 RESULT CODE : " + smartResult.getResultCode());
      }
    } catch (RemoteException e) {
      e.printStackTrace();

      // A remote failure at any step (login, read or write) is reported as the single code 1004.
      result.setResultCode(1004);
      result.setResultMsg("인증복사에 실패 하였습니다");
    }
    log.debug(" ------------------ 드림 PINT LOGIN END ------------------ ");

    log.debug("********************* [writeCertToUSIM] *********************");
    log.debug(" >> USIM CLASS  : " + getClass().getName());
    log.debug(" >>    certPath : " + sdPath);
    log.debug(" >>     certPwd : ****");
    log.debug(" >>      pinPwd : ****");
    log.debug(" >>        code : " + result.getResultCode());
    log.debug(" >>         msg : " + result.getResultMsg());
    log.debug("*************************************************************");

    // Logout runs on every path that reaches this point, including a failed login, and any
    // exception from it is ignored so the result is still returned.
    try {
      mSmartCertAidl.logout();
    } catch (Exception e) {

    }

    return result;
  }

  @Override
  public USIMResult unifiedVerification() {
    USIMResult result = new USIMResult();

    if (!mSmartCertInstall.isSmartCertInstalled()) {
      result.setResultCode(1001);
      result.setResultMsg(String.format("패키지 설치되어 있지 않음 [코드:%s <%s>]", "없음", "없음"));
    } else if (isBind) {
      SmartCertResult smartResult = null;

      try {
        // A RemoteException is only printed and leaves smartResult null, so it is reported through
        // the null branch below.
        smartResult = mSmartCertAidl.isServiceValid();
      } catch (RemoteException e) {
        e.printStackTrace();
      }

      // Null covers both a thrown RemoteException and a null answer from the service, and both map
      // to 1015.
      if (smartResult == null) {
        result.setResultCode(1015);
        result.setResultMsg(String.format("결과 객체 NULL"));
      } else {
        // Keeps the library's raw code next to the translated one, so callers can still tell apart
        // codes that share a group. For example, 4002 and 9999 both become 1011.
        result.setOriginalCode(smartResult.getResultCode());
        switch (smartResult.getResultCode()) {
          case 0:
            result.setResultCode(0);
            result.setResultMsg(String.format("성공"));
            break;

          // 1001 is SERVICE_NOT_SUPPORTED_PACKAGE in the logged table and maps to 1007.
          case 1001:
            result.setResultCode(1007);
            result.setResultMsg(String.format("허용되지 않은 앱 접근 [코드:%s <%s>]", smartResult.getResultCode(),
                smartResult.getResultDescription()));
            break;

          // Codes in this group become 1011. For example, the network errors 4002 to 4004, the
          // core init failures 6001 and 6002, and BIND_FAIL 9002.
          case 1002:
          case 1004:
          case 4002:
          case 4003:
          case 4004:
          case 6001:
          case 6002:
          case 9002:
          case 9999:
            result.setResultCode(1011);
            result.setResultMsg(String.format("치명적 오류  [코드:%s <%s>]", smartResult.getResultCode(),
                smartResult.getResultDescription()));
            break;

          // USIM or membership states that block use, such as 3004 to 3010, become 1013.
          case 1003:
          case 3004:
          case 3005:
          case 3006:
          case 3007:
          case 3008:
          case 3009:
          case 3010:
            result.setResultCode(1013);
            result.setResultMsg(String.format("사용 할 수 없는 USIM or 사용자의 접근 [코드:%s <%s>]",
                smartResult.getResultCode(), smartResult.getResultDescription()));
            break;

          // Codes treated as non-blocking become 1012. The default branch below gives the same
          // 1012 to any code not listed, so an unknown code never blocks.
          case 1005:
          case 1006:
          case 1007:
          case 1008:
          case 1009:
          case 1010:
          case 1011:
          case 1012:
          case 1013:
          case 2001:
          case 4001:
          case 5001:
          case 5002:
          case 9001:
            result.setResultCode(1012);
            result.setResultMsg(String.format("무시 할 수 있는 오류  [코드:%s <%s>]", smartResult.getResultCode(),
                smartResult.getResultDescription()));
            break;

          case 1014:
            result.setResultCode(1016);
            result.setResultMsg(String.format("통신사 필수 파일이 존재하지 않는다. [코드:%s <%s>]",
                smartResult.getResultCode(), smartResult.getResultDescription()));
            break;

          // UPDATE_REQUIRED (2002) becomes 1010. isUpdateRequired uses the same translation on its
          // own.
          case 2002:
            result.setResultCode(1010);
            result.setResultMsg(String.format("앱 업데이트 필요(또는 앱위변조 상태)  [코드:%s <%s>]",
                smartResult.getResultCode(), smartResult.getResultDescription()));
            break;

          case 3001:
            result.setResultCode(1002);
            result.setResultMsg(String.format("가입되어 있지 않은 사용자의 접근 [코드:%s <%s>]",
                smartResult.getResultCode(), smartResult.getResultDescription()));
            break;

          // 3002 and 3003 (USIM and similar member types in the table) share code 1008.
          case 3002:
          case 3003:
            result.setResultCode(1008);
            result.setResultMsg(String.format("동일/다른 서비스에 가입한 사용자의 접근 [코드:%s <%s>]",
                smartResult.getResultCode(), smartResult.getResultDescription()));
            break;

          // 5003 is PASSWORD_PINCODE_LOCK_ERROR in the table. 5004 is grouped with it as a lock
          // and becomes 1014.
          case 5003:
          case 5004:
            result.setResultCode(1014);
            result.setResultMsg(String.format("핀번호 잠금 상태  [코드:%s <%s>]", smartResult.getResultCode(),
                smartResult.getResultDescription()));
            break;

          default:
            result.setResultCode(1012);
            result.setResultMsg(String.format("무시 할 수 있는 오류  [코드:%s <%s>]", smartResult.getResultCode(),
                smartResult.getResultDescription()));
            break;
        }

      }
    } else {
      result.setResultCode(1015);
      result.setResultMsg(String.format("서비스가 바인드 되지 않았다."));
    }

    log.debug("********************** [unifiedVerification] **********************");
    log.debug(" >> USIM CLASS  : " + getClass().getName());
    log.debug(" >> Result Code : " + result.getResultCode());
    log.debug(" >> Result  msg : " + result.getResultMsg());
    log.debug("**************************************************************");

    return result;
  }

  @Override
  public USIMResult isUpdateRequired() {
    USIMResult result = new USIMResult();

    if (isBind) {
      SmartCertResult smartResult = null;

      try {
        // MobileToken Service 사용 가능 유무 체크
        smartResult = mSmartCertAidl.isServiceValid();
      } catch (RemoteException e) {
        e.printStackTrace();
      }

      if (smartResult == null) {
        // A null service answer maps to 1002 here, while unifiedVerification maps the same case to
        // 1015.
        result.setResultCode(1002);
        result.setResultMsg(String.format("결과 객체 NULL"));
      } else {
        if (smartResult.getResultCode() == 2002) {
          result.setResultCode(1010);
          result.setResultMsg(
              String.format("앱 업데이트 필요(또는 앱위변조 상태)  [코드:%s <%s>]", smartResult.getResultCode(),
                  smartResult.getResultDescription()));
        }
      }
    }

    log.debug("********************** [isUpdateRequired] **********************");
    log.debug(" >> USIM CLASS  : " + getClass().getName());
    log.debug(" >> Result Code : " + result.getResultCode());
    log.debug(" >> Result  msg : " + result.getResultMsg());
    log.debug("**************************************************************");

    return result;
  }

  @Override
  public USIMResult isServiceInstalled() {
    USIMResult result = new USIMResult();

    if (!mSmartCertInstall.isSmartCertInstalled()) {
      result.setResultCode(1001);
      result.setResultMsg(String.format("패키지 설치되어 있지 않음"));
    }

    return result;
  }

  @Override
  public USIMResult isServiceJoined() {
    USIMResult result = new USIMResult();

    SmartCertResult smartResult = mSmartCertInstall.isServiceVaild(mSiteID);

    if (smartResult == null) {
      result.setResultCode(1002);
      result.setResultMsg(String.format("결과 객체 NULL"));
    } else if (smartResult.getResultCode() != 0) {
      result.setResultCode(1002);
      if (smartResult.getResultCode() == 3002) {
        result.setResultCode(1008);
      }
      result.setResultMsg(String.format("가입되어 있지 않은 사용자의 접근 [코드:%s <%s>]", smartResult.getResultCode(),
          smartResult.getResultDescription()));
    }

    log.debug("********************** [isServiceJoined] **********************");
    log.debug(" >> USIM CLASS  : " + getClass().getName());
    log.debug(" >> Result Code : " + result.getResultCode());
    log.debug(" >> Result  msg : " + result.getResultMsg());
    log.debug("**************************************************************");

    return result;
  }

  @Override
  public USIMResult isServiceValid() {
    USIMResult result = new USIMResult();

    if (!isBind) {
      result.setResultCode(1015);
      result.setResultMsg(String.format("서비스가 바인드 되지 않았다."));
    } else if (!mSmartCertInstall.isSmartCertInstalled()) {
      result.setResultCode(1001);
      result.setResultMsg(String.format("패키지 설치되어 있지 않음 [코드:%s <%s>]", "없음", "없음"));
    } else if (isBind) {
      SmartCertResult smartResult = null;

      try {
        smartResult = mSmartCertAidl.isServiceValid();
      } catch (RemoteException e) {
        e.printStackTrace();
      }

      if (smartResult == null) {
        result.setResultCode(1002);
        result.setResultMsg(String.format("결과 객체 NULL"));
      } else {
        // Any failure code first sets 1002; the 2002 check below may replace both the code and the
        // message.
        if (smartResult.getResultCode() != 0) {
          result.setResultCode(1002);
          result.setResultMsg(String.format("가입되어 있지 않은 사용자의 접근 [코드:%s <%s>]", smartResult.getResultCode(),
              smartResult.getResultDescription()));
        }

        if (smartResult.getResultCode() == 2002) {
          result.setResultCode(1001);
          result.setResultMsg(String.format("앱 업데이트 필요(또는 앱위변조 상태)  [코드:%s <%s>]",
              smartResult.getResultCode(), smartResult.getResultDescription()));
        }
      }
    } else {
      result.setResultCode(1015);
      result.setResultMsg(String.format("서비스가 바인드 되지 않았다."));
    }

    log.debug("********************** [isServiceValid] **********************");
    log.debug(" >> USIM CLASS  : " + getClass().getName());
    log.debug(" >> Result Code : " + result.getResultCode());
    log.debug(" >> Result  msg : " + result.getResultMsg());
    log.debug("**************************************************************");

    return result;
  }

  @Override
  public USIMResult goJoinService() {
    USIMResult result = new USIMResult();

    try {
      mSmartCertAidl.startJoinMember(128);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public USIMResult goResetPin() {
    USIMResult result = new USIMResult();

    mSmartCertActivity.startManageCert(0);

    return result;
  }

  @Override
  public USIMResult installApp() {
    USIMResult result = new USIMResult();

    mSmartCertInstall.installSmartCert();

    return result;
  }

  @Override
  public USIMResult installAgent() {
    return installApp();
  }

  @Override
  public USIMResult getCertList() {
    return getCertList(false);
  }

  @Override
  public USIMResult getCertList(boolean includeExpired) {

    boolean isCertListAll = false;
    // With the feature constant on and a context present, the stored preference can switch to
    // list-all mode. That mode forces expired certificates to be included and skips the OID filter
    // below.
    if (SBConst.ENABLE_CERT_LIST_ALL && context != null) {
      isCertListAll =
          new SWPreference(context).getBoolean("isCertListAll", false);

      if (isCertListAll) {
        includeExpired = true;
      }
    }

    USIMResult result = new USIMResult();

    ArrayList<DataSet> certList = new ArrayList<DataSet>();
    DataSet certData = null;
    result.setCertList(certList);

    try {

      if (!isCertListAll) {
        // Restricts the service's listing to the OID filters, unless list-all mode is on.
        mSmartCertAidl.setFilter(SmartCertFilterType.OID, oidFilters);
      }

      int certCount = mSmartCertAidl.getCertCount();

      log.debug(">>>> 인증서 갯수 : " + certCount);

      // i is the USIM slot number, stored below as "index" for the index-based methods of this
      // class.
      for (int i = 0; i < certCount; i++) {
        log.debug(String.format("=============== [%d] ===============", i));
        log.debug("          mUsimMobileTokenAidl.getIssuerDN(i) : " + mSmartCertAidl.getIssuerDN(i));
        log.debug("         mUsimMobileTokenAidl.getSubjectDN(i) : " + mSmartCertAidl.getSubjectDN(i));
        log.debug("       mUsimMobileTokenAidl.getExpiredDate(i) : " + mSmartCertAidl.getExpiredDate(i));
        log.debug("      mUsimMobileTokenAidl.getSerialNumber(i) : " + mSmartCertAidl.getSerialNumber(i));
        log.debug("    mUsimMobileTokenAidl.getSubjectAltName(i) : " + mSmartCertAidl.getSubjectAltName(i));
        log.debug("    mUsimMobileTokenAidl.getValidStartDate(i) : " + mSmartCertAidl.getValidStartDate(i));
        log.debug("   mUsimMobileTokenAidl.getVIDRandomBase64(i) : " + mSmartCertAidl.getVIDRandomBase64(i));
        log.debug("       mUsimMobileTokenAidl.getCertificate(i) : " + mSmartCertAidl.getCertificate(i));
        log.debug("         mUsimMobileTokenAidl.getVIDRandom(i) : " + mSmartCertAidl.getVIDRandom(i));
        log.debug(" mUsimMobileTokenAidl.getCertificatePolicy(i) : " + mSmartCertAidl.getCertificatePolicy(i, false));

        // 인증서 정보를 추가한다.
        certData = new DataSet();
        certData.addData("index", "" + i);

        String subjectDN = mSmartCertAidl.getSubjectDN(i);
        String issuerDN = mSmartCertAidl.getIssuerDN(i);

        // 사용자
        certData.addData("user", mSmartCertAidl.getDNAttributeValue(subjectDN, "CN"));

        // 발급자
        certData.addData("issuer", mSmartCertAidl.getDNAttributeValue(issuerDN, "O").toUpperCase());

        // 용도
        certData.addData("type", mSmartCertAidl.getCertificatePolicy(i, false));

        // 만료일자
        String expiredStr = mSmartCertAidl.getExpiredDate(i);
        // Parses the service's expiry text in this month/day/year pattern. A text that does not
        // match throws, which stops the loop in the same way.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
        Calendar expired = Calendar.getInstance();
        expired.setTime(sdf.parse(expiredStr));

        SimpleDateFormat sdfDt = new SimpleDateFormat("yyyy.MM.dd");
        String expire = sdfDt.format(expired.getTime());
        certData.addData("expire", expire);

        // Both calendars are cut to midnight, so the comparison is by day. A certificate expiring
        // today is not after-today and still counts as valid, with "expired" set to 0 and 0 days
        // left.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        expired.set(Calendar.HOUR_OF_DAY, 0);
        expired.set(Calendar.MINUTE, 0);
        expired.set(Calendar.SECOND, 0);

        // Only an expiry date strictly before today counts as expired. Such entries are skipped
        // unless includeExpired is true, in which case they are kept and marked "1".
        if (today.after(expired)) { // 유효하지 않은 인증서이다.
          if (!includeExpired) {
            continue;
          } else {
            certData.addData("expired", "1");
          }
        } else {
          certData.addData("expired", "0");
        }

        byte[] certDer = mSmartCertAidl.getCertificate(i);
        X509Certificate x509Certificate = x509CertificateInfo.loadCertificate(certDer);
        CertificateInfo certInfo = new CertificateInfo(x509Certificate);

        certData.addData("issuerDn", certInfo.getIssuerDN());
        certData.addData("serialNumber", certInfo.getSerialNumberHex());
        certData.addData("subjectDN", certInfo.getSubjectDN());

        boolean isUpdatable = false;
        // Whole days from today to expiry, by integer division of milliseconds. For example, 45
        // days ahead gives 45, and an expired certificate that is kept gives a negative count.
        long gap = expired.getTimeInMillis() - today.getTimeInMillis();
        int nDay = (int) (gap / (24 * 3600 * 1000));

        certData.addData("만료까지남은기간", "" + nDay);
        certData.addData("만료년월일포멧", StringUtil.getBaseFormat(expire));


        // 30 days or fewer marks the certificate as updatable. For example, 30 gives true and 31
        // gives false; kept expired certificates, with negative counts, are also marked updatable.
        if (nDay <= 30) {
          isUpdatable = true;
        }

        if (isUpdatable) {
          certData.addData("updatable", "true");
        } else {
          certData.addData("updatable", "false");
        }

        certData.addData("certClass", getClass().getName());
        certData.addData("storage", "[USIM]");

        // 인증서 리스트에 추가한다.
        certList.add(certData);
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        // Reads the last library result code into the response. If that code is 0, setError leaves
        // the result as constructed and the caller sees no error.
        setError(result, mSmartCertAidl.getResultCode());
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }

    return result;
  }

  @Override
  public USIMResult getCertSign(DataSet param) {
    USIMResult result = new USIMResult();

    String pText = param.getString("pText");
    String svrTime = param.getString("svrTime");
    String certNumber = param.getString("certKey");
    String pinPwd = param.getString("certPwd");

    log.debug("==================== [전자서명 입력값] ====================");
    log.debug(" >>   plainTxt : " + param.getString("pText"));
    log.debug(" >>    svrTime : " + param.getString("svrTime"));
    log.debug(" >> certNumber : " + param.getString("certKey"));
    log.debug(" >>    certPwd : ****");
    log.debug("=======================================================");

    try {
      // The login code is not checked here; if a later call fails, the catch below reports the
      // library's last result code.
      mSmartCertAidl.login(pinPwd.getBytes());
      // A non-numeric certKey throws NumberFormatException, which the generic catch below handles.
      int nIndex = Integer.parseInt(certNumber);

      byte vid[] = mSmartCertAidl.getVIDRandom(nIndex);

      // Builds the attributes from the VID random and the server time. Entries 0 and 2 are used as
      // attribute names and entries 1 and 3 as their values.
      byte attr[][] = getCipherAttribute(vid, svrTime, 1);

      mSmartCertAidl.addUnSignedAttribute(new String(attr[0]), attr[1]);

      mSmartCertAidl.addUnSignedAttribute(new String(attr[2]), attr[3]);

      // The plain text is encoded as EUC-KR before signing, so the signature covers those bytes,
      // not the UTF-8 form.
      byte signedData[] = mSmartCertAidl.getSignedData(nIndex, SmartCertSignType.SIGNEDDATA_PKCS7, SmartCertSignOption.OPTION_NONE,
          pText.getBytes("euc-kr"), svrTime);
      // Base64.DEFAULT inserts line breaks in long output.
      String plainText = Base64.encodeToString(signedData, Base64.DEFAULT);

      log.debug("###############################################");
      log.debug(" >> 드림 signedData : " + plainText);
      log.debug("###############################################");

      result.setCertSign(plainText);
    } catch (Exception e) {
      e.printStackTrace();
      try {
        setError(result, mSmartCertAidl.getResultCode());
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }

    try {
      mSmartCertAidl.logout();
    } catch (Exception e) {

    }

    return result;
  }

  @Override
  public String getUICCID() {
    String result = null;
    try {
      result =
          mSmartCertAidl.getTokenInfo(SmartCertInfoType.INFO_USIM_ICCID);

      log.debug(">>>> uiccid : " + result);

    } catch (RemoteException e) {
      e.printStackTrace();
    }

    return result;
  }

  @Override
  public boolean checkPassword(int index, String password) {
    try {
      SmartCertResult resultCode = mSmartCertAidl.login(password.getBytes());
      if (resultCode == null) {
        resultCode = mSmartCertAidl.getResultCode();
      }
      mSmartCertAidl.logout();
      return resultCode.getResultCode() == 0;
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    return false;
  }

  @Override
  public USIMResult goModifyPinPassword() {
    log.debug("================ [goModifyPinPassword] ================");
    log.debug(" >> USIM CLASS  : " + getClass().getName());
    log.debug("=======================================================");

    USIMResult result = new USIMResult();

    SmartCertActivity smartCertActivity =
        new SmartCertActivity(context, "service.smartcert.co.kr", 25189);
    smartCertActivity.startChangePIN(60536);

    return result;
  }

  @Override
  public USIMResult checkVID(int index, String VID, String password) {
    log.debug("================ [CheckVID] ================");
    log.debug(" >> USIM CLASS  : " + getClass().getName());
    log.debug("============================================");

    USIMResult result = new USIMResult();

    try {
      SmartCertResult resultCode = mSmartCertAidl.login(password.getBytes());

      boolean flag = false;

      log.debug(">>>> 로그인 result : " + resultCode.getResultCode());

      if (resultCode.getResultCode() == 0) {
        flag = mSmartCertAidl.verifyID(index, VID.getBytes());
        log.debug(">>>> verifyID : " + flag);
      }
      // flag stays false when login failed, so verifyID is never called with a rejected PIN.
      if (!flag) {
        result.setResultCode(1004);
        result.setResultMsg("본인 인증에 실패하였습니다.");
      }
      mSmartCertAidl.logout();

    } catch (RemoteException e) {
      e.printStackTrace();
      result.setResultCode(1004);
      // On a RemoteException the logout above is skipped.
      result.setResultMsg("알수 없는 오류가 발생하였습니다.\n잠시 후에 다시 이용해 주시기 바랍니다.");
    }

    return result;
  }

  @Override
  public int getMaxPinLen() {
    return 10;
  }

  @Override
  public int getRetryPinCount() {
    try {
      return mSmartCertAidl.getRetryPinCount();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public DataSet getCertDetailInfo(int index) {
    DataSet certInfo = new DataSet();

    try {
      log.debug(String.format("=============== [%d] ===============", index));
      log.debug("          mUsimMobileTokenAidl.getIssuerDN(i) : " + mSmartCertAidl.getIssuerDN(index));
      log.debug("         mUsimMobileTokenAidl.getSubjectDN(i) : " + mSmartCertAidl.getSubjectDN(index));
      log.debug("       mUsimMobileTokenAidl.getExpiredDate(i) : " + mSmartCertAidl.getExpiredDate(index));
      log.debug("      mUsimMobileTokenAidl.getSerialNumber(i) : " + mSmartCertAidl.getSerialNumber(index));
      log.debug("    mUsimMobileTokenAidl.getSubjectAltName(i) : " + mSmartCertAidl.getSubjectAltName(index));
      log.debug("    mUsimMobileTokenAidl.getValidStartDate(i) : " + mSmartCertAidl.getValidStartDate(index));
      log.debug("   mUsimMobileTokenAidl.getVIDRandomBase64(i) : " + mSmartCertAidl.getVIDRandomBase64(index));
      log.debug("       mUsimMobileTokenAidl.getCertificate(i) : " + mSmartCertAidl.getCertificate(index));
      log.debug("         mUsimMobileTokenAidl.getVIDRandom(i) : " + mSmartCertAidl.getVIDRandom(index));
      log.debug(" mUsimMobileTokenAidl.getCertificatePolicy(i) : " + mSmartCertAidl.getCertificatePolicy(index, false));

      byte[] certData = mSmartCertAidl.getCertificate(index);
      X509Certificate x509Certificate = x509CertificateInfo.loadCertificate(certData);
      CertificateInfo certInfo2 = new CertificateInfo(x509Certificate);

      log.debug("=============== [x509] ===============");
      log.debug("           getVersion : " + certInfo2.getVersion());
      log.debug("      getSerialNumber : " + certInfo2.getSerialNumber());
      log.debug("        getSigAlgName : " + certInfo2.getSigAlgName());
      log.debug("          getIssuerDN : " + certInfo2.getIssuerDN());
      log.debug("         getNotBefore : " + certInfo2.getNotBefore("yyyy-MM-dd HH:mm:ss"));
      log.debug("          getNotAfter : " + certInfo2.getNotAfter("yyyy-MM-dd HH:mm:ss"));
      log.debug("         getSubjectDN : " + certInfo2.getSubjectDN());
      log.debug("         getAlgorithm : " + x509Certificate.getPublicKey().getAlgorithm());
      log.debug("          getKeyUsage : " + getKeyUsage(x509Certificate));
      log.debug(" getCertificatePolicy : " + mSmartCertAidl.getCertificatePolicy(index, false));
      log.debug("             certPath : " + "Dream Security USIM");

      certInfo.setKey("인증서");
      certInfo.addData("버전", "" + certInfo2.getVersion());
      certInfo.addData("시리얼번호", certInfo2.getSerialNumber());
      certInfo.addData("알고리즘명", certInfo2.getSigAlgName());
      certInfo.addData("발급자", certInfo2.getIssuerDN());
      certInfo.addData("만료시작일", certInfo2.getNotBefore("yyyy-MM-dd HH:mm:ss"));
      certInfo.addData("만료종료일", certInfo2.getNotAfter("yyyy-MM-dd HH:mm:ss"));
      certInfo.addData("주체", certInfo2.getSubjectDN());
      certInfo.addData("알고리즘", x509Certificate.getPublicKey().getAlgorithm());
      certInfo.addData("KEYUSAGE", getKeyUsage(x509Certificate));
      certInfo.addData("유형", mSmartCertAidl.getCertificatePolicy(index, false));
      certInfo.addData("경로", "Dream Security USIM");

    } catch (Exception e) {
      e.printStackTrace();
    }

    return certInfo;
  }

  @Override
  public byte[] getVIDRandom(int index, String pinPwd) {
    try {
      mSmartCertAidl.login(pinPwd.getBytes());
      return mSmartCertAidl.getVIDRandom(index);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public byte[] getPKCS1Sign(int index, String pinPwd) {
    try {
      mSmartCertAidl.login(pinPwd.getBytes());

      byte[] signedData = mSmartCertAidl.getSignedData(index, SmartCertSignType.SIGNATURE, SmartCertSignOption.OPTION_NONE, "".getBytes("euc-kr"), null);
      log.debug("============================ [ getPKCS1Sign] ==========================");
      log.debug(new String(signedData));
      log.debug("============================ [/getPKCS1Sign] ==========================");
      return signedData;
    } catch (RemoteException re) {
      re.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public byte[] getPKCS7Sign(int index, String plainText, String pinPwd) {
    try {
      mSmartCertAidl.login(pinPwd.getBytes());

      byte[] signedData = mSmartCertAidl.getSignedData(index, SmartCertSignType.SIGNEDDATA_PKCS7, SmartCertSignOption.OPTION_NONE, plainText.getBytes("euc-kr"), null);
      log.debug("============================ [ getPKCS1Sign] ==========================");
      log.debug(new String(signedData));
      log.debug("============================ [/getPKCS1Sign] ==========================");
      return signedData;
    } catch (RemoteException re) {
      re.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Translates a library code into this class's codes, checked in this order: 6001 gives 1005 with
   * a certificate-password message, 5002, 5003 and 5004 give 1006 with a PIN message, and any
   * other non-zero code gives 1004 with the library's own description. Code 0 leaves the result
   * untouched. For example, 5003 gives 1006, and 4003 gives 1004 with its description.
   */
  private void setError(USIMResult result, SmartCertResult smartResult) {

    if (smartResult.getResultCode() != 0) {
      if (smartResult.getResultCode() == 6001) {
        result.setResultCode(1005);
        result.setResultMsg("인증서 비밀번호를 잘못 입력하였습니다.");
      } else if (smartResult.getResultCode() == 5002
          || smartResult.getResultCode() == 5003
          || smartResult.getResultCode() == 5004) {
        result.setResultCode(1006);
        result.setResultMsg("PIN번호를 잘못 입력 하였습니다.");
      } else {
        result.setResultCode(1004);
        result.setResultMsg(smartResult.getResultDescription());
      }
    }

    log.debug("********************** [setError] **********************");
    log.debug(" >> USIM CLASS  : " + getClass().getName());
    log.debug(" >> Result Code : " + result.getResultCode());
    log.debug(" >> Result  msg : " + result.getResultMsg());
    log.debug("********************************************************");
  }

  @Override
  public void startService() {
    log.debug(">>jdoe DREAM startService");
    try {
      if (!isBind && mSmartCertInstall.isSmartCertInstalled()) {
        log.debug(">>jdoe DREAM start bind");

        log.debug("##########################################");
        log.debug(" startService () : " + getClass().toString());
        log.debug("##########################################");

        // Called before bindSmartCert on every bind attempt. An exception from either call goes to
        // the catch, which reports false to the listener, and isBind stays false.
        mSmartCertAidl.disableVaccine();

        // MobileToken Core bind
        mSmartCertAidl.bindSmartCert(false);

        isBind = true;
      } else {
        log.debug(">>jdoe DREAM already bind");

        if (onLoadingListener != null) {
          log.debug(">>jdoe DREAM already bind to messaging");
          onLoadingListener.onUSIMLoadingComplete(this, false);
        }
      }
    } catch (Exception e) {
      if (onLoadingListener != null) onLoadingListener.onUSIMLoadingComplete(this, false);
    }
  }

  @Override
  public void stopService() {
    if (isBind) {
      log.debug("##########################################");
      log.debug(" stopService () : " + getClass().toString());
      log.debug("##########################################");

      mSmartCertAidl.unbindSmartCert();
      isBind = false;
    }
  }

  @Override
  public void onSmartCertBind(SmartCertResult smartResult) {
    log.debug(">>jdoe DREAM bind complate");
    log.debug("##########################################");
    log.debug(" onSmartCertBind () : " + getClass().toString() + " >> " + smartResult);
    log.debug("##########################################");

    if (onLoadingListener != null) {
      log.debug(">>jdoe DREAM complate bind to messaging");
      onLoadingListener.onUSIMLoadingComplete(this, true);
    }
  }

  @Override
  public void onSmartCertIntalled(SmartCertResult result) {
    log.debug("##########################################");
    log.debug(" onSmartCertIntalled () : " + getClass().toString());
    log.debug("##########################################");
  }
}
