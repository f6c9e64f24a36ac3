/*
 * Signs content with a certificate once a server time is known, then sends the signature on. Each
 * requestCertSign, requestCertSignUSIM and requestXDACertSign variant stores its inputs in fields
 * and asks for the server time. onReceive then passes that time to pkcs7Data, which signs through
 * XSafeSign or a USIM manager. For a plain signature, the result is posted to mURL with the stored
 * request data. For a PDF signature, the result goes to the OnPlainDataPDFListener together with
 * details of the certificate chosen through setCertificateManager. Because the fields are shared,
 * a new request call overwrites the inputs of one still waiting for its time response.
 */
package com.selrilia.sswf.common.dataservice;

import android.content.Context;
import android.util.Base64;

import com.lordara.inibase.helper.CertificateInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.XSafeSign;
import com.lordara.xsafe.util.SPinPadUtil;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyInfo;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.RequestInfo;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import o.SpinpadKeyProvider;
import o.SpinpadRequest;

public class SBCertSignDataService extends DataService {
    /**
     * The derived tags below become 102924, 102925 and 102926 when the class loads.
     * TAG_REQ_TIME_PDF is fixed apart from them at 111111. These fields are not final, so changing
     * TAG_REQ_TIME later does not move the derived values.
     */
    public static int TAG_REQ_TIME = 102923;
    public static int TAG_REQ_TIME_PDF = 111111;
    public static int TAG_REQ_SIGN_DESCRIPTION = TAG_REQ_TIME + 1;
    public static int TAG_REQ_CERT_SIGN = TAG_REQ_TIME + 2;
    /**
     * onReceive has no branch of its own for this tag, so its responses reach the closing branch,
     * which only returns true.
     */
    public static int TAG_BEFORE_ESIGN = TAG_REQ_TIME + 3;
    /**
     * mCertMgr and mSelectedCertIndex are read only in the TAG_REQ_TIME_PDF branch of onReceive,
     * to describe the signing certificate. An index of -1 skips that step.
     */
    private CertificateManager mCertMgr;
    private UbikeyInfo mUbikeInfo;
    private int mSelectedCertIndex;
    protected OnPlainDataPDFListener mListener;
    /**
     * Element 0 and element 1 are passed as the first two arguments of the XSafeSign calls. In
     * spinpad mode, element 1 is first loaded through SpinpadRequest.loadKeyFile.
     */
    protected String[] keyPairPath;
    protected boolean mIsXDA;
    protected boolean mIsUSIM;
    protected String mURL;
    /**
     * Its runtime type picks the send path in onReceive: an ArrayList goes through requestArray
     * and a DataSet through requestXDAData, requestData or requestDataXml. Any other type sends
     * nothing.
     */
    protected Object m전자서명요청데이터;
    protected String m인증서비밀번호;
    protected String m전자서명내용;
    protected String mAction;
    protected String mTask;
    protected int m인증서인덱스;
    protected String mUSIM클래스;
    protected String mSpinpadPwd;
    protected DataSet mCodeGuardInfo;
    /**
     * When this is non-empty, pkcs7Data treats m인증서비밀번호 as AES-encrypted and decrypts it before
     * signing.
     */
    protected String mStoredKey;
    protected byte[] mPlainData;
    protected boolean mIsPlainPdf;
    private boolean isUsePDF;

    public SBCertSignDataService(DataServiceListener listener) {
        super(listener);
        this.keyPairPath = null;
        this.mIsXDA = false;
        this.mIsUSIM = false;
        this.mSpinpadPwd = null;
        this.mCodeGuardInfo = null;
        this.mPlainData = null;
        this.mIsPlainPdf = false;
    }

    public void OnSetPlainDataPDFListener(OnPlainDataPDFListener listener) {
        this.mListener = listener;
    }

    public void setCertificateManager(CertificateManager manager, int certIndex) {
        this.mCertMgr = manager;
        this.mSelectedCertIndex = certIndex;
    }

    /**
     * Builds a FORMMSG XML body and posts it. The root carries signCode and, when
     * Constants.language is set, a language attribute. Next come __signTitle__ and __signData__
     * elements, then one element per sub-item of dataSet, named by the item's key. Every value
     * goes through StringUtil.convertNetworkString.
     */
    public void requestSignDescription(String signCode, String signTitle, String signData, DataSet dataSet) {
        String url = SBConst.getURL(SBConst.URL_CERT_SIGN_DESC);
        String strPlainXML = "";
        if (StringUtil.isEmptyString(Constants.language)) {
            strPlainXML = strPlainXML + "<FORMMSG signCode=\"" + signCode + "\">\n";
        } else {
            strPlainXML = strPlainXML + "<FORMMSG signCode=\"" + signCode + "\"" + " language=\"" + Constants.language + "\">\n";
        }
        strPlainXML = strPlainXML + String.format("<__signTitle__ value=\"%s\"/>\n", StringUtil.convertNetworkString(signTitle));
        strPlainXML = strPlainXML + String.format("<__signData__ value=\"%s\"/>\n", StringUtil.convertNetworkString(signData));
        // Sub-item elements are appended without a trailing newline, unlike the two fixed elements
        // above.
        if (dataSet != null && dataSet.getSubList() != null) {
            Iterator iterator = dataSet.getSubList().iterator();

            while (iterator.hasNext()) {
                DataSet item = (DataSet) iterator.next();
                strPlainXML = strPlainXML + String.format("<%s value=\"%s\"/>", item.getKey(), StringUtil.convertNetworkString(item.getString()));
            }
        }

        strPlainXML = strPlainXML + "</FORMMSG>";
        String encodePlainXML = strPlainXML;

        // If the EUC-KR charset were unsupported, the unencoded XML would be sent as plainXML.
        // signCode is placed in param without encoding.
        try {
            encodePlainXML = URLEncoder.encode(strPlainXML, "euc-kr");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String param = "signCode=" + signCode + "&plainXML=" + encodePlainXML;
        // Only for a logged-in BaseActivityInterface context: the application context is cast to
        // SWFApplicationInterface and its logout receiver is started before the request goes out.
        if (this.listener != null && this.listener.getContext() instanceof BaseActivityInterface
                && ((BaseActivityInterface) this.listener.getContext()).isLogin()) {
            log.debug("login__", "startLogoutReceiver, requestSignDescription");
            ((SWFApplicationInterface) this.listener.getContext().getApplicationContext()).startLogoutReceiver();
        }

        RequestInfo req = new RequestInfo();
        req.reqUrl = url;
        req.reqHttpParam = param;
        req.listener = this;
        // The reply comes back to onReceive, which has no branch for this tag and just returns
        // true.
        req.tag = TAG_REQ_SIGN_DESCRIPTION;
        req.isExecuteParser = true;
        this.client.request(req);
    }

    /**
     * Key-pair-file signing with no code guard, no PDF and no plain data.
     */
    public void requestCertSign(String url, Object globalSetData, String certPwd, String signContent, String[] keyPairPath) {
        this.requestCertSign(url, globalSetData, certPwd, signContent, keyPairPath, (DataSet) null, false, (byte[]) null);
    }

    /**
     * mStoredKey is set after delegating, because requestCertSign resets it to null, and pkcs7Data
     * then treats certPwd as AES-encrypted with a key derived from it.
     */
    public void requestStoredCertSign(String url, Object globalSetData, String certPwd, String signContent, String[] keyPairPath, DataSet codeGuardInfo, String storeKey) {
        this.requestCertSign(url, globalSetData, certPwd, signContent, keyPairPath, codeGuardInfo, false, (byte[]) null);
        this.mStoredKey = storeKey;
    }

    public void requestStoredCertSign(String url, Object globalSetData, String certPwd, String signContent, UbikeyInfo ubikeyInfo, DataSet codeGuardInfo, String storeKey) {
        // Same as the key-pair overload above, for a UbikeyInfo. mStoredKey is again assigned
        // after delegating, because requestCertSign clears it.
        this.requestCertSign(url, globalSetData, certPwd, signContent, ubikeyInfo, codeGuardInfo, false, (byte[]) null);
        this.mStoredKey = storeKey;
    }

    /**
     * Clears the USIM and XDA flags, mStoredKey, mSpinpadPwd and mUbikeInfo first, so no mode from
     * an earlier call carries over. Wrappers that need a stored key or spinpad password set it
     * after this returns.
     */
    public void requestCertSign(String url, Object globalSetData, String certPwd, String signContent, String[] keyPairPath, DataSet codeGuardInfo, boolean isUsePdf, byte[] plainData) {
        this.mIsUSIM = false;
        this.mIsXDA = false;
        this.mStoredKey = null;
        this.mSpinpadPwd = null;
        this.mURL = url;
        this.m전자서명요청데이터 = globalSetData;
        this.m인증서비밀번호 = certPwd;
        this.m전자서명내용 = signContent;
        this.keyPairPath = keyPairPath;
        this.mUbikeInfo = null;
        this.mCodeGuardInfo = codeGuardInfo;
        this.isUsePDF = isUsePdf;
        this.mPlainData = plainData;
        log.debug("certSign", "requestCertSign======");
        log.debug("certSign", "url=" + StringUtil.notNullString(url));
        log.debug("certSign", "전자서명요청데이터=" + StringUtil.notNullString(globalSetData));
        log.debug("certSign", "m전자서명내용=" + StringUtil.notNullString(this.m전자서명내용));
        // The tag picks the onReceive branch. TAG_REQ_TIME_PDF signs mPlainData and reports to
        // mListener. TAG_REQ_TIME signs m전자서명내용 and posts the result to mURL.
        if (isUsePdf) {
            this.requestData(SBConst.getURL(SBConst.URL_CERT_TIME), (DataSet) null, (DataSet) null, TAG_REQ_TIME_PDF);
        } else {
            this.requestData(SBConst.getURL(SBConst.URL_CERT_TIME), (DataSet) null, (DataSet) null, TAG_REQ_TIME);
        }
    }

    /**
     * Ubikey variant: keyPairPath is nulled and pkcs7Data takes the DER and key data from
     * mUbikeInfo instead.
     */
    public void requestCertSign(String url, Object globalSetData, String certPwd, String signContent, UbikeyInfo ubikeyInfo, DataSet codeGuardInfo, boolean isUsePdf, byte[] plainData) {
        this.mIsUSIM = false;
        this.mIsXDA = false;
        this.mStoredKey = null;
        this.mSpinpadPwd = null;
        this.mURL = url;
        this.m전자서명요청데이터 = globalSetData;
        this.m인증서비밀번호 = certPwd;
        this.m전자서명내용 = signContent;
        this.keyPairPath = null;
        this.mUbikeInfo = ubikeyInfo;
        this.mCodeGuardInfo = codeGuardInfo;
        this.isUsePDF = isUsePdf;
        this.mPlainData = plainData;
        log.debug("certSign", "requestCertSign===유비키용===");
        log.debug("certSign", "url=" + StringUtil.notNullString(url));
        log.debug("certSign", "전자서명요청데이터=" + StringUtil.notNullString(globalSetData));
        log.debug("certSign", "m전자서명내용=" + StringUtil.notNullString(this.m전자서명내용));
        if (isUsePdf) {
            this.requestData(SBConst.getURL(SBConst.URL_CERT_TIME), (DataSet) null, (DataSet) null, TAG_REQ_TIME_PDF);
        } else {
            this.requestData(SBConst.getURL(SBConst.URL_CERT_TIME), (DataSet) null, (DataSet) null, TAG_REQ_TIME);
        }
    }

    /**
     * The spinpad password is set only after delegating, because requestCertSign resets
     * mSpinpadPwd to null. pkcs7Data checks mSpinpadPwd first, so it outranks both Ubikey and
     * stored-key signing.
     */
    public void requestCertSignSpinpad(String sppinpadPwd, String url, Object globalSetData, String certPwd, String signContent, String[] keyPairPath, DataSet codeGuardInfo, boolean isUsePdf, byte[] plainData) {
        this.requestCertSign(url, globalSetData, certPwd, signContent, keyPairPath, codeGuardInfo, isUsePdf, plainData);
        this.mSpinpadPwd = sppinpadPwd;
    }

    public void requestCertSignUSIM(String url, Object globalSetData, String certPwd, int certIndex, String signContent, String usimClassName) {
        this.requestCertSignUSIM(url, globalSetData, certPwd, certIndex, signContent, usimClassName, (DataSet) null);
    }

    /**
     * Always uses TAG_REQ_TIME, so pkcs7Data is called with isPdf false and reaches its USIM
     * branch, which reads neither mSpinpadPwd nor mStoredKey. certIndex travels to the USIM
     * manager as the certKey string.
     */
    public void requestCertSignUSIM(String url, Object globalSetData, String certPwd, int certIndex, String signContent, String usimClassName, DataSet codeGuardInfo) {
        this.mIsUSIM = true;
        this.mIsXDA = false;
        this.mURL = url;
        this.m전자서명요청데이터 = globalSetData;
        this.m인증서비밀번호 = certPwd;
        this.m전자서명내용 = signContent;
        this.m인증서인덱스 = certIndex;
        this.keyPairPath = null;
        this.mUbikeInfo = null;
        this.mUSIM클래스 = usimClassName;
        this.mCodeGuardInfo = codeGuardInfo;
        this.requestData(SBConst.getURL(SBConst.URL_CERT_TIME), (DataSet) null, (DataSet) null, TAG_REQ_TIME);
    }

    /**
     * Sets only the fields listed here. mUbikeInfo, mStoredKey, mSpinpadPwd and mCodeGuardInfo
     * keep whatever an earlier call left, and pkcs7Data and onReceive still read them.
     */
    public void requestXDACertSign(String url, String task, String action, Object data, String certPwd, String signContent, String[] keyPairPath) {
        this.mIsUSIM = false;
        this.mIsXDA = true;
        this.mURL = url;
        this.mTask = task;
        this.mAction = action;
        this.m전자서명요청데이터 = data;
        this.m인증서비밀번호 = certPwd;
        this.m전자서명내용 = signContent;
        this.keyPairPath = keyPairPath;
        this.requestData(SBConst.getURL(SBConst.URL_CERT_TIME), (DataSet) null, (DataSet) null, TAG_REQ_TIME);
    }

    /**
     * USIM and XDA together: pkcs7Data signs through the USIM manager, and onReceive sends through
     * requestXDAData when the data is a DataSet.
     */
    public void requestXDACertSignUSIM(String url, String task, String action, Object data, String certPwd, int certIndex, String signContent, String usimClassName) {
        this.mIsUSIM = true;
        this.mIsXDA = true;
        this.mURL = url;
        this.mTask = task;
        this.mAction = action;
        this.m전자서명요청데이터 = data;
        this.m인증서비밀번호 = certPwd;
        this.m전자서명내용 = signContent;
        this.m인증서인덱스 = certIndex;
        this.mUSIM클래스 = usimClassName;
        this.requestData(SBConst.getURL(SBConst.URL_CERT_TIME), (DataSet) null, (DataSet) null, TAG_REQ_TIME);
    }

    @Override
    public void requestData(String url, DataSet inputData, int tag) {
        // Resolves url through SBConst.getURL, then forwards with a null first DataSet and
        // inputData in the second DataSet position.
        String requesturl = SBConst.getURL(url);
        this.requestData(requesturl, (DataSet) null, inputData, tag);
    }

    /**
     * Returns the signature as a string with newlines removed. It returns null when any exception
     * is caught or when the USIM result code is not 0. The isPdf path signs mPlainData with
     * signAndRemovePlainData. The other paths sign m전자서명내용 encoded as EUC-KR, with authSign or the
     * USIM manager.
     */
    protected String pkcs7Data(String serverdated, RequestEvent event, boolean isPdf) {
        log.debug("=====================[ 전자서명 ] =======================");
        log.debug(this.m전자서명내용);
        log.debug("=======================================================");
        byte[] signResult;
        // Within both XSafeSign paths the order is spinpad password, then Ubikey, then key-pair
        // files. The last argument is 2 for spinpad and 1 for the others, except the stored-key
        // cases below, which pass 0.
        if (isPdf) {
            try {
                if (this.mSpinpadPwd != null) {
                    // The file at keyPairPath[1] is loaded and passed in place of that path. The
                    // SPinPadUtil key is set before signing, so the spinpad password can be used.
                    String spKey = SpinpadRequest.loadKeyFile(this.getContext(), this.keyPairPath[1]);
                    SPinPadUtil.setKey(SpinpadKeyProvider.getKey());
                    signResult = XSafeSign.signAndRemovePlainData(this.keyPairPath[0], spKey, this.mSpinpadPwd, this.mPlainData, serverdated, true, 2);
                } else if (this.mUbikeInfo != null) {
                    signResult = XSafeSign.signAndRemovePlainData(this.mUbikeInfo.getDerData(), this.mUbikeInfo.getKeyData(), this.m인증서비밀번호, this.mPlainData, serverdated, true, 1);
                } else {
                    signResult = XSafeSign.signAndRemovePlainData(this.keyPairPath[0], this.keyPairPath[1], this.m인증서비밀번호, this.mPlainData, serverdated, true, 1);
                }

                // Bytes become a String with the platform charset. Newlines are stripped so the
                // signature travels as one line.
                String signStr = new String(signResult);
                signStr = signStr.replace("\n", "");
                return signStr;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (!this.mIsUSIM) {
            try {
                Context ctx = this.getContext();
                if (this.mSpinpadPwd != null) {
                    String spKey = SpinpadRequest.loadKeyFile(ctx, this.keyPairPath[1]);
                    SPinPadUtil.setKey(SpinpadKeyProvider.getKey());
                    signResult = XSafeSign.authSign(this.keyPairPath[0], spKey, this.mSpinpadPwd, this.m전자서명내용.getBytes("euc-kr"), serverdated, true, 2);
                } else if (this.mUbikeInfo != null) {
                    // With no stored key, the password is passed as is with mode 1. Otherwise the
                    // decrypted password is passed with mode 0.
                    if (StringUtil.isEmptyString(this.mStoredKey)) {
                        signResult = XSafeSign.authSign(this.mUbikeInfo.getDerData(), this.mUbikeInfo.getKeyData(), this.m인증서비밀번호, this.m전자서명내용.getBytes("euc-kr"), serverdated, true, 1);
                    } else {
                        // the stored password is AES-encrypted with a key derived from the stored key
                        NFAESEncryptor aes = NFAESEncryptor.getInstance();
                        String key = aes.getAESKey("AES_KEY_SEED_PLACEHOLDER", this.mStoredKey);
                        String decrypt = aes.decrypt(key.getBytes(), this.m인증서비밀번호.getBytes());
                        signResult = XSafeSign.authSign(this.mUbikeInfo.getDerData(), this.mUbikeInfo.getKeyData(), decrypt, this.m전자서명내용.getBytes("euc-kr"), serverdated, true, 0);
                    }
                } else if (StringUtil.isEmptyString(this.mStoredKey)) {
                    signResult = XSafeSign.authSign(this.keyPairPath[0], this.keyPairPath[1], this.m인증서비밀번호, this.m전자서명내용.getBytes("euc-kr"), serverdated, true, 1);
                } else {
                    // Same decryption as the Ubikey case, applied to key-pair-file signing.
                    NFAESEncryptor aes = NFAESEncryptor.getInstance();
                    String key = aes.getAESKey("AES_KEY_SEED_PLACEHOLDER", this.mStoredKey);
                    String decrypt = aes.decrypt(key.getBytes(), this.m인증서비밀번호.getBytes());
                    signResult = XSafeSign.authSign(this.keyPairPath[0], this.keyPairPath[1], decrypt, this.m전자서명내용.getBytes("euc-kr"), serverdated, true, 0);
                }

                String strPlainDataEnc = new String(signResult);
                strPlainDataEnc = strPlainDataEnc.replace("\n", "");
                return strPlainDataEnc;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // The manager is looked up by the class name given to the USIM request. For
            // certificate index 3 the DataSet carries pText, certPwd, certKey "3" and svrTime.
            // Only result code 0 yields a signature.
            USIMCertManager usim = USIMCertLoader.getInstance().getLoadUSIMManager(this.mUSIM클래스);
            DataSet data = new DataSet();
            data.addData("pText", this.m전자서명내용);
            data.addData("certPwd", this.m인증서비밀번호);
            data.addData("certKey", String.valueOf(this.m인증서인덱스));
            data.addData("svrTime", serverdated);
            USIMResult result = usim.getCertSign(data);
            if (result.getResultCode() == 0) {
                return result.getCertSign();
            } else {
                return null;
            }
        }
    }

    @Override
    public boolean onReceive(RequestEvent event) {
        if (event.getTag() == TAG_REQ_TIME) {
            // The date is passed to pkcs7Data unchanged as the signing time.
            String serverdated = event.getPaseData().getString("date");
            log.error("==================================================");
            log.error(">>>>>>>>>> 시간 : " + new String(serverdated));
            log.error("==================================================");
            // A null signResult is still forwarded below.
            String signResult = this.pkcs7Data(serverdated, event, false);
            if (this.m전자서명요청데이터 instanceof ArrayList) {
                ArrayList list = (ArrayList) this.m전자서명요청데이터;
                this.requestArray(SBConst.getURL(this.mURL), list, signResult, TAG_REQ_CERT_SIGN);
            } else if (this.m전자서명요청데이터 instanceof DataSet) {
                DataSet inputData1 = null;
                DataSet plainXMLData = (DataSet) this.m전자서명요청데이터;
                // For XDA, the signature travels in its own DataSet, next to the stored task and
                // action.
                if (this.mIsXDA) {
                    inputData1 = new DataSet();
                    inputData1.addData("PKCS7SignedData", signResult);
                    // Code guard entries are added only when useCodeGuard is exactly "true". They
                    // go into the caller's own DataSet, which is modified in place.
                    if (this.mCodeGuardInfo != null && "true".equals(this.mCodeGuardInfo.getString("useCodeGuard"))) {
                        plainXMLData.addData("useCodeGuard", "true");
                        plainXMLData.addData("codeGuardName", this.mCodeGuardInfo.getString("codeGuardName"));
                    }

                    this.requestXDAData(SBConst.getURL(this.mURL), this.mTask, this.mAction, inputData1, plainXMLData, TAG_REQ_CERT_SIGN);
                } else {
                    DataSet signedData = new DataSet();
                    signedData.addData("PKCS7SignedData", signResult);
                    // Marks the caller's DataSet as signed before it is sent.
                    plainXMLData.setAttribute("useSign", "true");
                    if (this.mCodeGuardInfo != null && "true".equals(this.mCodeGuardInfo.getString("useCodeGuard"))) {
                        plainXMLData.addData("useCodeGuard", "true");
                        plainXMLData.addData("codeGuardName", this.mCodeGuardInfo.getString("codeGuardName"));
                    }

                    // An empty plainXML entry sends through requestData; a present one sends
                    // through requestDataXml.
                    if (StringUtil.isEmptyString(plainXMLData.getString("plainXML"))) {
                        this.requestData(SBConst.getURL(this.mURL), signedData, plainXMLData, TAG_REQ_CERT_SIGN);
                    } else {
                        this.requestDataXml(SBConst.getURL(this.mURL), signedData, plainXMLData, TAG_REQ_CERT_SIGN);
                    }
                }
            }

            return true;
        } else if (event.getTag() == TAG_REQ_CERT_SIGN) {
            // The signed request's response needs no handling here.
            return true;
        } else if (event.getTag() == TAG_REQ_TIME_PDF) {
            String serverdated = event.getPaseData().getString("date");
            // In this branch the date arrives Base64-encoded. Only the decoded text is stored as
            // 서명시간, while pkcs7Data still receives the encoded value.
            byte[] decoded = Base64.decode(serverdated, Base64.DEFAULT);
            String data = new String(decoded);
            HashMap<String, String> buff = new HashMap<>();
            // Without a manager from setCertificateManager, or with index -1, buff stays empty and
            // the listener gets an empty map.
            if (this.mCertMgr != null && this.mSelectedCertIndex != -1) {
                X509Certificate subject = this.mCertMgr.viewCertificateInfo(this.mSelectedCertIndex);
                CertificateInfo info = new CertificateInfo(subject);
                buff.put("서명시간", data);
                String _createTime = info.getSubjectDN();
                buff.put("발급자DN정보", _createTime);
                _createTime = String.valueOf(info.getVersion());
                buff.put("버전", _createTime);
                _createTime = info.getSerialNumber();
                buff.put("일련번호", _createTime);
                _createTime = info.getSigAlgName();
                buff.put("서명알고리즘", _createTime);
                _createTime = info.getIssuerDN();
                buff.put("발급자", _createTime);
                _createTime = info.getNotBefore("yyyy-MM-dd HH:mm:ss");
                buff.put("유효기간시작", _createTime);
                _createTime = info.getNotAfter("yyyy-MM-dd HH:mm:ss");
                buff.put("유효기간끝", _createTime);
                _createTime = info.getSubjectDN();
                buff.put("발급대상", _createTime);
                // Standard X509Certificate call giving the key algorithm name, for example "RSA".
                _createTime = subject.getPublicKey().getAlgorithm();
                buff.put("공개키", _createTime);
                log.error(">>>>>>>>>> 발급자DN정보 : " + buff.get("발급자DN정보"));
                log.error(">>>>>>>>>> 버전 : " + buff.get("버전"));
                log.error(">>>>>>>>>> 일련번호 : " + buff.get("일련번호"));
                log.error(">>>>>>>>>> 서명알고리즘 : " + buff.get("서명알고리즘"));
                log.error(">>>>>>>>>> 발급자 : " + buff.get("발급자"));
                log.error(">>>>>>>>>> 유효기간시작 : " + buff.get("유효기간시작"));
                log.error(">>>>>>>>>> 유효기간끝 : " + buff.get("유효기간끝"));
                log.error(">>>>>>>>>> 발급대상 : " + buff.get("발급대상"));
                log.error(">>>>>>>>>> 공개키 : " + buff.get("공개키"));
            }

            log.error("==================================================");
            log.error(">>>>>>>>>> 시간 : " + new String(serverdated));
            log.error(">>>>>>>>>> 시간 : " + new String(Base64.decode(serverdated, Base64.DEFAULT)));
            log.error("==================================================");

            try {
                // isUsePDF is true here whenever this tag came from requestCertSign, so pkcs7Data
                // takes its PDF path. A null result is reported as onPlainDataError(null).
                String signResult = this.pkcs7Data(serverdated, event, this.isUsePDF);
                if (signResult != null) {
                    if (this.mListener != null) {
                        this.mListener.onPlainDataPdfOk(signResult, buff);
                    }
                } else if (this.mListener != null) {
                    this.mListener.onPlainDataError((Exception) null);
                }
            } catch (Exception e) {
                this.mListener.onPlainDataError(e);
            }

            return true;
        } else {
            // Covers TAG_REQ_SIGN_DESCRIPTION, TAG_BEFORE_ESIGN and any other tag.
            return true;
        }
    }

    @Override
    public boolean onFail(RequestEvent event) {
        return super.onFail(event);
    }

    /**
     * Posts the signature and a list of request items in one body. The body is "PKCS7SignedData="
     * plus the URL-encoded signature, then "&", then parser.generateMultiService output, both
     * encoded with req.reqEncType. It goes in reqInputParam while reqHttpParam stays null.
     */
    private void requestArray(String reqUrl, ArrayList<DataSet> reqData, String pkcs7Signed, int tag) {
        if (this.listener != null && this.listener.getContext() instanceof BaseActivityInterface
                && ((BaseActivityInterface) this.listener.getContext()).isLogin()) {
            log.debug("login__", "startLogoutReceiver, requestArray");
            ((SWFApplicationInterface) this.listener.getContext().getApplicationContext()).startLogoutReceiver();
        }

        RequestInfo req = new RequestInfo();
        if (this.mCodeGuardInfo != null && "true".equals(this.mCodeGuardInfo.getString("useCodeGuard"))) {
            req.useCodeGuard = true;
            req.codeGuardName = this.mCodeGuardInfo.getString("codeGuardName");
        }

        String encPKCS7;
        try {
            // If encoding fails, the catch keeps the raw signature.
            encPKCS7 = URLEncoder.encode(pkcs7Signed, req.reqEncType);
        } catch (Exception e) {
            encPKCS7 = pkcs7Signed;
        }

        String inputParam = "PKCS7SignedData=" + encPKCS7 + "&";
        inputParam = inputParam + this.parser.generateMultiService(reqData, req.reqEncType);
        req.reqUrl = reqUrl;
        req.reqHttpParam = null;
        req.reqInputParam = inputParam;
        req.listener = this;
        req.downPath = null;
        req.tag = tag;
        req.isExecuteParser = true;
        this.client.request(req);
    }

    /**
     * onPlainDataPdfOk gets the newline-free signature and the certificate detail map, which may
     * be empty. onPlainDataError gets the thrown exception, or null when signing returned null.
     */
    public interface OnPlainDataPDFListener {
        void onPlainDataPdfOk(String signedData, HashMap<String, String> certInfo);

        void onPlainDataError(Exception e);
    }
}
