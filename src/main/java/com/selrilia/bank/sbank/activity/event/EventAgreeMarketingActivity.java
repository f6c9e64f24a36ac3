/*
 * Shows a web page for event marketing consent and sends the user's answer to the server. On
 * creation and on every resume, startService sends a user-info request through
 * EventMintDataService. The reply arrives in onCompleteDataService, is kept in m개인정보동의DT, and is
 * turned by makeUrl into a query string; that string is joined to the server address and loaded
 * into the web view. Links raised by the page reach a listener that either returns to
 * EventMintActivity or merges the page's parameters with the stored reply and uploads them. Every
 * key and constant is rebuilt at run time from a short table by decodeString or decodeLinkString.
 */
package com.selrilia.bank.sbank.activity.event;

import android.content.Intent;
import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.SHBWebView;
import com.selrilia.bank.sbank.common.util.SHBWebViewClient;
import com.selrilia.bank.sbank.dataservice.event.EventMintDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import runtime.LifecycleLogger;

/***************************************************************
 *  업무명 : EventAgreeMarketingActivity 
 *  메소드 : 
 *  설명 : 이벤트 마케팅동의 화면 
 *
 *****************************************************************
*/
public class EventAgreeMarketingActivity extends CommonFragmentActivity {
    /** 암호화된 문자열 테이블 */
    private static final short[] STRING_TABLE = {74, -3, -18, 125, -7222, -2819, -2645, 2229, 3026, -6781, -1962, -1443, 4671,
            -5910, -5447, 8479, -5910, -1773, -1791, -1788, -1794, -1800, -1802, -1762, -1799, -1783, -1786, -1807,
            -1858, -1773, -1789, -1803, -1787, -1730, -1852, -1778, -1807, -1783, -1784, -1805, -1779, -1795, -1783,
            -1734, -1852, -1778, -1807, -1783, -1784, -1805, -1779, -1795, -1783, -1782, -1800, -1795, -1782, -1799,
            -1725, -1850, -1799, -1787, 7478, -10222, -1219, 247, -978, -3351, 6211, -5910, -1798, -1778, -1798, -1793,
            10137, 247, -978, -3351, 6211, -5910, -5819, 458, 1059, 541, -6781, -1426, 366, 915, 1738, -5910, -1802,
            -1790, -1786, -1793, -1733, -1779, -1790, -1800, 16301, -7222, -2819, -1250, -16301, -1783, 10138, 247,
            -978, -3351, 6211, -5910, -1806, -1772, -1736, -1852, -1797, -4171, -13941, -1783, 10138, 247, -978, -3351,
            6211, -5910, -7222, -2819, -2645, 2229, 3026, -6781, -1426, 366, -7610, -13477, 16281, -7222, -2819, -2645,
            2229, -1788, -1793, -1774, -6983, 3167, -5910, -1784, -1796, 10144, 247, -978, -3351, 6211, -5910, -1595,
            -5993, -8366, -1799, 8675, 5777, -5857, -1594, 114, 3362, -5910, 3118, -3323, 1059, 541, -6781, -1426, 366};
    /** 문자열 복호화에 쓰이는 값 */
    private static int sStringKey = 109;

    /**
     * Looked up and set up each time a user-info reply arrives; it stays null until the first
     * reply.
     */
    SHBWebView m마케팅WV;

    /** 마케팅 동의 서버 접속해서 정보 가져오기위한 변수 */
    private DataSet m개인정보동의DT = null;
    /** 마케팅 동의 서버 접속해서 정보 가져오기위한 변수 */
    private DataSet m마케팅동의DataSet = null;
    /** 전단으로 부터 전달받은 데이터를 담는곳 */
    private DataSet mIntentDT = null;
    /** 데이터 서비스 */
    EventMintDataService mMintDataService;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.event_webview_activity);
        setTopTitle(R.string.이벤트, R.string.이벤트_이벤트마케팅동의,
                true, false, false);

        //인텐트로 전달 받은 데이터.
        mIntentDT = getIntentDataSet();
        // The service is created before startService runs, because startService sends its request
        // through this instance.
        mMintDataService = new EventMintDataService(this);
        // onResume also calls startService, and Android runs onResume right after onCreate, so the
        // first display sends the request from both places.
        startService();


    }

    /**
     * Builds the request DataSet and hands it to the data service; the answer comes back
     * asynchronously in onCompleteDataService under TAG_EVENT_USER_INFO.
     */
    private void startService() {

        LifecycleLogger.trace();
        // sStringKey is 109, so sStringKey & 0x1f is 13 and this call is decodeString(30, 55025,
        // 13); changing sStringKey changes every string built from it.
        DataSet reqData = new DataSet(decodeString(30,55025,sStringKey & 0x1f));

        reqData.addData(decodeString(31,sStringKey | 0x1102,83), decodeString(34,55040,17));
        reqData.addData(decodeString(31,4084,10), decodeString(34,55043,17));
        reqData.addData(decodeString(31,10932,138), decodeString(34,55043,17));
        // Reads a value from the current login info and sends it under the same key, so the user
        // must be logged in before this screen starts.
        reqData.addData(decodeString(31,10836,149), mLogInHelper.getLogInInfo().getString(decodeString(31,10836,149)));

        mMintDataService.requestEventUserInfo(reqData);

    }

    @Override
    protected void onResume() {
        super.onResume();
        startService();
    }

    @Override
    public void onCompleteDataService(RequestEvent result) {
        // The parsed reply is read before the tag switch, and only the user-info tag is handled;
        // replies with other tags, such as the one from the upload, are ignored here.
        DataSet out = result.getPaseData();

        switch(result.getTag()) {

            case EventMintDataService.TAG_EVENT_USER_INFO: {

                // Kept in a field because the link listener reads agreement values from it later,
                // and the listener is only registered after this assignment.
                m개인정보동의DT = out;

                // The query string from makeUrl is built first and appended after the server
                // prefix, so the loaded URL is prefix, server IP, path, then query.
                String urlParam = makeUrl(m개인정보동의DT);


                StringBuilder sb = new StringBuilder();

                sb.append(decodeString(sStringKey >>> 2,54988,86));
                sb.append(com.selrilia.sswf.common.SBConst.getMShinhanServerIP());
                sb.append(decodeString(0,55045,24));

                sb.append(urlParam);
                urlParam = sb.toString();

                // Runs on every user-info reply, so each resume finds the view again, replaces its
                // link listener and reloads the page.
                setMarketingAgreeWV(urlParam);

            }
            break;
        }
    }

    /**
     * 한줄정리 : 마케팅 동의 WEBVIEW 세팅하는 메소드입니다.
     * 상세설명 :
     * 입력인수 : String url
     * 리턴  값 : void.
     */
    private void setMarketingAgreeWV(String url) {

        m마케팅WV = (SHBWebView) findViewById(R.id.eventWebView);
        // JavaScript is enabled so that the page can raise the native links handled by the
        // listener below.
        m마케팅WV.getSettings().setJavaScriptEnabled(true);
        m마케팅WV.setHorizontalScrollBarEnabled(false);


        /** 이벤트 받기위한 리스너 */
        m마케팅WV.setOnNativeLinkListener(new SHBWebViewClient.SHBWebViewNativeLinkListener(){
            /** 암호화된 문자열 테이블 */
            private final short[] linkStringTable = {52, -60, -39, 48, -213, -204, -203, -230, -205, -211, -196, -220, -207,
                    -202, -4145, 18281, -18280, 5223, 820, 646, -4228, -5025, 4782, -573, -2365, -4145, 18281, -11244,
                    -5117, 1324, -3058, -2540, 4782, -573, -2365, -9477, 8223, -780, -2246, -1021, 1352, -8210, 3911,
                    -201, -221, -201, -206, -12136, -2246, -1021, 1352, -8210, 3911, -8105, 2759, 5223, 820, 646, -4228,
                    -5025, 4782, -573, -2365, -2977, 5443, 3820, -2457, -3058, -2540, 4782, -573, -2365, -749, 14302,
                    -216, -12137, -2246, -1021, 1352, -8210, 3911, -8105, 9795, -5117, 1324, -3058, -2540, 4782, -573,
                    -2365, -8105, 4639, 3820, -2457, -3058, -2540, 4782, -573, -2365, 2172, 11942, -216, -12137, -2246,
                    -1021, 1352, -8210, 3911, 5223, 820, 646, -4228, -5025, 4782, -573, -2365, -4145, 18281, -16400,
                    3820, -2457, -3058, -2540, 4782, -573, -2365, -220, -198, -217, -216, -215, -203, -12143, -2246,
                    -1021, 1352, -8210, 3911, -209, -209, -209, -209, -209, -239, -127, -222, -194, -208, -212, -213,
                    -232, -195, -212, -221, -190, -213, -191, -242, -198, -198, -200, -225, -278, -181, -209, -209,
                    -209, -209, -209, -209, -200, -10674, -7776, 3858, -405, -2113, -5361, 3911, -5117, 1324, -3058,
                    -2540, 4782, -573, -2365};
            /** 문자열 복호화에 쓰이는 값 */
            private int linkStringKey = 178;

            @Override
            public boolean onNativeLink(String link, DataSet linkParam) {
                // linkStringKey is 178, so 178 & 0x68 is 32 and (32 | 8) is 40; the same separator
                // string is logged before and after the parameter dump.
                log.error(decodeLinkString(13,linkStringKey & 0x68,(linkStringKey & 0x68) | 8));
                linkParam.printAllData();
                log.error(decodeLinkString(13,linkStringKey & 0x68,(linkStringKey & 0x68) | 8));

                //해당 링크이면 이벤트 화면으로 돌아감
                if(decodeLinkString(-linkStringTable[1],10,174).equals(link)){
                    goCancel(EventMintActivity.class);
                }else{

                    // Both values are read from the page's parameters under the same two keys that
                    // are then read from the stored reply.
                    String mgr_no = linkParam.getString(decodeLinkString(47511,8,70));
                    String join_no = linkParam.getString(decodeLinkString(54547,7,0));

                    String indti_jois_pvy_agre_yn = m개인정보동의DT.getString(decodeLinkString(47511,8,70));
                    String opt_jois_pvy_agre_yn = m개인정보동의DT.getString(decodeLinkString(54547,7,0));

                    // A new DataSet is built on every link, so no values carry over from a
                    // previous upload.
                    m마케팅동의DataSet =  new DataSet();

                    m마케팅동의DataSet.setData(decodeLinkString(52439,9,88), m개인정보동의DT.getString(decodeLinkString(49391,7,113)));

                    m마케팅동의DataSet.setData(decodeLinkString(52439,10,125), indti_jois_pvy_agre_yn);
                    m마케팅동의DataSet.setData(decodeLinkString(52439,9,97), opt_jois_pvy_agre_yn);
                    m마케팅동의DataSet.setData(decodeLinkString(51600,9,106), linkParam.getString(decodeLinkString(51600,9,106)));
                    m마케팅동의DataSet.setData(decodeLinkString(55043,8,143), linkParam.getString(decodeLinkString(55043,8,143)));

                    // The first value read above is passed on only when it equals one of two
                    // constants; any other value, including null, is sent as an empty string.
                    if(decodeLinkString(0,0,164).equals(mgr_no) || decodeLinkString(1,0,164).equals(mgr_no)){
                        m마케팅동의DataSet.setData(decodeLinkString(51028,11,164), mgr_no);
                    }else{
                        m마케팅동의DataSet.setData(decodeLinkString(51028,11,164), "");
                    }
                    m마케팅동의DataSet.setData(decodeLinkString(51028,10,153), join_no);
                    m마케팅동의DataSet.setData(decodeLinkString(51028,10,62), linkParam.getString(decodeLinkString(49391,7,113)));
                    m마케팅동의DataSet.setData(decodeLinkString(20,10,135), linkParam.getString(decodeLinkString(20,10,135)));
                    m마케팅동의DataSet.setData(decodeLinkString(19,8,8), linkParam.getString(decodeLinkString(19,8,8)));

                    // 178 & 0x6f is 34, 34 >>> 2 is 8 and linkStringTable[3] is 48, so this is
                    // decodeLinkString(34, 8, 48) for both the key and the lookup.
                    m마케팅동의DataSet.setData(decodeLinkString(linkStringKey & 0x6f,(linkStringKey & 0x6f) >>> 2,linkStringTable[3]), linkParam.getString(decodeLinkString(linkStringKey & 0x6f,(linkStringKey & 0x6f) >>> 2,linkStringTable[3])));
                    m마케팅동의DataSet.setData(decodeLinkString(51039,9,79), linkParam.getString(decodeLinkString(51039,9,79)));
                    // The only entry here built from two constants rather than copied from the
                    // page or the stored reply.
                    m마케팅동의DataSet.setData(decodeLinkString(67,4,linkStringTable[0]), decodeLinkString(51011,2,115));

                    // 동의 정보 업로드 요청
                    mMintDataService.requestUserInfoUpload(m마케팅동의DataSet, mLogInHelper.getLogInInfo());

                }
                // Returns false for both branches, the return link and the upload.
                return false;
            }

            // 암호화된 문자열 테이블에서 문자열을 복원
            private String decodeLinkString(int offset, int lastIndex, int position) {
                int charIndex = 0;
                int value = offset + 49;
                short[] table = linkStringTable;
                // For position p, the second character reads index 178 - p (position 174 reads
                // index 4), so the position and length must keep the reads inside the 192-entry
                // table.
                int tableIndex = 177 - position;
                int length = lastIndex + 1;
                char[] chars = new char[length];
                int last = length - 1;
                if (table == null) {
                    value = value + tableIndex + 209;
                }
                while (true) {
                    chars[charIndex] = (char) value;
                    tableIndex++;
                    if (charIndex == last) {
                        // intern() returns one shared instance per distinct text, so repeated
                        // decodes of the same key are the same String object.
                        return new String(chars).intern();
                    }
                    charIndex++;
                    value = value + table[tableIndex] + 209;
                }
            }
        });

        // url 세팅
        m마케팅WV.loadUrl(url);
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////        전자서명 callback		////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    /*
     * 전자서명결과 callback
     */
    @Override
    public void onCompleteESign(SBCertSignActivity.ESignCompleteType result, DataSet outputDT) {
        super.onCompleteESign(result, outputDT);
        // Only SUCCESS forwards the intent data; CANCLE and ERROR both go back to
        // EventMintActivity, and any other result does nothing beyond the base-class call.
        if (SBCertSignActivity.ESignCompleteType.SUCCESS == result) {
            outputDT.printAllData();
            //정상적으로 전자서명 수행 완료
            mIntentDT.setData(decodeString(30,54987,93), decodeString(31,54976,135));

            // The data received with the intent is forwarded with one extra entry set just above,
            // so the next screen receives the same keys plus that entry.
            moveToNext(EventMintAgreeActivity.class, mIntentDT);
        } else if (SBCertSignActivity.ESignCompleteType.CANCLE == result) {
            //사용자에 의해서 전자서명 수행이 취소 됨.
            goCancel(EventMintActivity.class);
        } else if (SBCertSignActivity.ESignCompleteType.ERROR == result) {
            goCancel(EventMintActivity.class);
        }
    }


    /**
     * Returns to an activity that is already on the back stack instead of stacking a new copy.
     */
    public void goCancel(Class targetClass) {
        LifecycleLogger.trace();
        Intent intent = new Intent(this, targetClass);
        // With CLEAR_TOP and SINGLE_TOP together, Android closes every activity above an existing
        // target instance and delivers this intent to that instance rather than creating a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 109 >>> 2 is 27, so the flag key is decodeString(27, 55019, 17); the target screen
        // receives it with the value true.
        intent.putExtra(decodeString(sStringKey >>> 2,55019,17), true);
        startActivity(intent);

    }


    /******************************************************************
     * 한줄정리 : url을 만듭니다.
     * 상세설명 :
     * 입력인수 : DataSet
     * 리턴  값 : String
     ******************************************************************/
    private String makeUrl(DataSet infoDT) {

        // The first nine values come from infoDT; the last two pairs use constants. A missing key
        // in infoDT is appended as whatever getString returns.
        StringBuffer sb = new StringBuffer();
        String url = "";
        try {
            // decodeString with offset 34 yields a one-character string, so the lead, the
            // key/value separator and the pair separator are each single characters.
            sb.append(decodeString(34,55029,17))
              .append(URLEncoder.encode(decodeString(25,3443,97), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(infoDT.getString(decodeString(25,3443,97)))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(sStringKey >>> 2,5652,sStringKey & 0x1de), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(infoDT.getString(decodeString(sStringKey >>> 2,5652,sStringKey & 0x1de)))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(26,7532,120), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(infoDT.getString(decodeString(26,7532,120)))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(26,0,58), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(infoDT.getString(decodeString(26,0,58)))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(sStringKey >>> 2,496,160), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(infoDT.getString(decodeString(sStringKey >>> 2,496,160)))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(24,sStringKey | 0xd682,(sStringKey | 0xd682) & 0x152), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(infoDT.getString(decodeString(24,sStringKey | 0xd682,(sStringKey | 0xd682) & 0x152)))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(26,55024,152), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(infoDT.getString(decodeString(26,55024,152)))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(26,55009,141), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(infoDT.getString(decodeString(26,55009,141)))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(25,4004,sStringKey + 2), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(infoDT.getString(decodeString(25,4004,sStringKey + 2)))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(sStringKey >>> 2,6968,128), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(decodeString(34,55003,17))
              .append(decodeString(34,55054,10))
              .append(URLEncoder.encode(decodeString(24,7532,0), decodeString(29,54991,sStringKey - 3)))
              .append(decodeString(34,55031,17))
              .append(decodeString(34,55003,17))
              ;
            // If URLEncoder rejects the charset, the exception is swallowed and url keeps its
            // initial empty string, so the page is loaded with only the server prefix.
            url = sb.toString();

        } catch (UnsupportedEncodingException e) { }

        return url;

    }

    // 암호화된 문자열 테이블에서 문자열을 복원
    private static String decodeString(int offset, int base, int position) {
        int length = 35 - offset;
        // Reading starts at index position + 4 for the second character; with 178 entries,
        // position plus length must keep every read in bounds.
        int tableIndex = position + 4;
        int charIndex = 0;
        short[] table = STRING_TABLE;
        // The first character code is 55092 - base; each later code subtracts the next table entry
        // and 1790 from the previous one.
        int value = 55092 - base;
        char[] chars = new char[length];
        if (table == null) {
            value = length + -value - 1790;
            tableIndex++;
        }
        while (true) {
            chars[charIndex] = (char) value;
            if (++charIndex == length) {
                // Interned like decodeLinkString, so equal decoded strings share one instance.
                return new String(chars).intern();
            }
            value = value + -table[tableIndex] - 1790;
            tableIndex++;
        }
    }
}
