/*
 * Signs a caller-supplied message with a certificate in two steps, and the fields set in the first
 * step are read in the second. requestCertSign stores the DataSet and the two-element certificate
 * path array, then requests URL_BIZ_CERT_TIME. onReceive catches that reply and passes its trimmed
 * text to pkcs7Data as the signing challenge. pkcs7Data stores the signature under
 * "PKCS7SignedData" and retags the same event as TAG_REQ_CERT_SIGN.
 */
package com.selrilia.sswf.common.dataservice;

import com.lordara.xsafe.cert.XSafeSign;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 인증서 전자서명
 */
public class SBBizCertSignDataService extends DataService {
    /**
     * Set by requestCertSign and read by pkcs7Data; it supplies the password and the message, and
     * it receives the signature.
     */
    private DataSet 인증저보 = null;
    private String[] 실향식_직접대입_인증서경로 = null;


    public static int TAG_REQ_TIME = 102923;
    public static int TAG_REQ_CERT_SIGN = 102924;

    public SBBizCertSignDataService(DataServiceListener l) {
        super(l);
    }

    public void requestCertSign(DataSet 인증서로그인정보, String[] 실향식_직접대입_인증서경로)
    {
        this.인증저보 = 인증서로그인정보;
        this.실향식_직접대입_인증서경로 = 실향식_직접대입_인증서경로;
        requestData(SBConst.getURL(SBConst.URL_BIZ_CERT_TIME), null, TAG_REQ_TIME, false);
    }

    private void pkcs7Data(String challenge, RequestEvent rev)
    {
        try {
            // 인증서 전자서명 시작
            byte signed[] = XSafeSign.authSign(실향식_직접대입_인증서경로[0], 실향식_직접대입_인증서경로[1],
                    인증저보.findString("인증서비밀번호"),
                    인증저보.findString("전자서명문").getBytes("euc-kr"),
                    challenge, true, true);

            // Newlines are stripped from the signed text before it is stored.
            String xml_encoded = new String(signed).replace("\n", "");

            인증저보.setData("PKCS7SignedData", xml_encoded);
            // The password is removed after signing on both paths; the catch block removes it too.
            인증저보.removeData("인증서비밀번호");

            // The incoming time event is reused: its parsed data becomes the signed DataSet, and
            // its tag changes from TAG_REQ_TIME to TAG_REQ_CERT_SIGN.
            rev.setPaseData(인증저보);
            rev.setTag(TAG_REQ_CERT_SIGN);

        } catch (Exception e) {
            e.printStackTrace();
            인증저보.removeData("인증서비밀번호");
            RequestEvent event = new RequestEvent(RequestEvent.REQ_CD_ERR_OTHER, "인증서 전자서명에 실패하였습니다.");
            event.setTag(TAG_REQ_CERT_SIGN);
            onFailData(event);
        }
    }


    @Override
    public boolean onReceive(RequestEvent rev) {
        if (rev.getTag() == TAG_REQ_TIME)
        {
            pkcs7Data(((String) rev.getReceiveData()).trim(), rev);
            // The time reply is handled here and not passed to super.onReceive.
            return false;
        }
        else
            return super.onReceive(rev);
    }
}
