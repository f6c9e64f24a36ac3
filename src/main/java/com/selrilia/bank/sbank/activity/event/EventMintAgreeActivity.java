/*
 * Shows a terms page in a web view and moves the user on once they agree. onCreate stores the
 * incoming DataSet in mIntentDT and then builds the web view. The page URL is the server base plus
 * a query that makeUrl builds from mIntentDT and the app name. Links raised by the page either
 * return to EventMintActivity or send a join-check request through EventMintDataService. The reply
 * reaches onCompleteDataService, which copies two response fields into mIntentDT and opens
 * EventApplicationActivity with it. Keys, URL parts and link names are rebuilt at run time by
 * decode or decodeLink from the tables in this class.
 */
package com.selrilia.bank.sbank.activity.event;

import android.content.Intent;
import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.SHBWebView;
import com.selrilia.bank.sbank.common.util.SHBWebViewClient;
import com.selrilia.bank.sbank.dataservice.event.EventMintDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.SystemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import lifecycle.LifecycleLogger;

/**
 * 이벤트 민트 약관
 */
public class EventMintAgreeActivity extends CommonFragmentActivity {

    // 인코딩된 문자열 데이터
    private static final short[] STRING_DATA = {49, -46, 100, -72, -6397, -6312, -6328, -6342, -6326, -6269, -6391, -6325, -6334,
            -6335, -6260, -6391, -6325, -6334, -6335, -6308, -6335, -6346, -6312, -6338, -6335, -6308, -6331, -6335,
            -6340, -6316, -6329, -6274, -6389, -6338, -6326, -6329, -6330, -6339, -6341, -6301, -6338, -6322, -6325,
            -6346, -6346, -6312, -6338, -6335, -6340, -6317, -6315, -6341, -6341, -6329, -6325, -6332, -6272, -6318,
            -6329, -6339, 11762, -11761, -7358, -6345, -6311, -6275, -6391, -6336, -6311, -6317, -6374, -6329, -6330,
            -6312, -6345, -6324, -6251, -6358, -6327, -6332, -6313, -6341, -6333, -6324, -6344, -6301, -6330, -6345,
            -6324, -6344, -6329, -6344, -6320, -6312, -6342, -6330, -6319, -6335, -6328};
    /**
     * Serves only as a bit-mask source: makeUrl takes 97 & 7 = 1 and the join log takes 97 & 0x1d0
     * = 64.
     */
    private static int sStringKey = 97;
    
    /**
     * Created in setMarketingAgreeWV before the link listener is registered, so it exists by the
     * time any page link fires.
     */
    EventMintDataService mMintDataService;
    private SHBWebView m마케팅WV; // 마케팅동의 웹뷰
    
    /**
     * Stays null until onCreate fills it, and makeUrl, the link listener and onBackPressed all
     * dereference it.
     */
    private DataSet mIntentDT = null; 
    
    /**
     * Built in the field initializer, before onCreate runs: decode(7, 66, 47) gives 8 characters
     * and decode(31, 9, -1) gives 32, joined around the server address.
     */
    private final String 민트이벤트동의URL = decode(7, 66, 47) + SBConst.getMShinhanServerIP() + decode(31, 9, -1);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_webview_activity);
        setTopTitle(R.string.이벤트, R.string.이벤트_이벤트동의, true, false, false);        
        // This must come before setMarketingAgreeWV, because makeUrl reads mIntentDT while
        // building the URL.
        mIntentDT = getIntentDataSet();
        
        /* Intent Data Print */
        mIntentDT.printAllData();
        
        setMarketingAgreeWV(민트이벤트동의URL);
    }


    /**
     * <pre>
     * 1. 기능 :  약관동의 WebView 생성한다
     * 2. 처리내용 : WebView를 생성한다.
     * </pre>
     * 
     * @param : 마케팅동의URL
     */        
    private void setMarketingAgreeWV(String marketingUrl) {
        // A new service is built on each call, tied to this activity so its replies come back
        // through onCompleteDataService.
        mMintDataService = new EventMintDataService(this);

        m마케팅WV = (SHBWebView) findViewById(R.id.eventWebView);
        m마케팅WV.getSettings().setJavaScriptEnabled(true);
        m마케팅WV.setHorizontalScrollBarEnabled(false);
        // 네이티브 링크 처리를 위한 리스너를 등록한다
        m마케팅WV.setOnNativeLinkListener(new SHBWebViewClient.SHBWebViewNativeLinkListener() {

            // 인코딩된 문자열 데이터
            private static final byte[] LINK_DATA = {97, -76, 13, 12, -2, 7, 8, -19, 4, 8, 13, -11, 2, -2, 7, 8, -19, 6, 0, 15,
                    -9, 4, 9, 19, -15, 11, 8, 13, -10, -12, 14, -11, 14, 6, -14, 16, 3};
            private static int sLinkKey = 101;

            // Compares the url with two decoded link names. The cancel name is decodeLink(40, 8,
            // 0), 11 bytes read from index 13 on, and the join name is decodeLink(40, -1, 1), 10
            // bytes. The method returns false for every url, matched or not.
            @Override
            public boolean onNativeLink(String url, DataSet in_dl) {
                /** 취소 */
                if(decodeLink(40, LINK_DATA[6], LINK_DATA[18]).intern().equals(url)) {
                    goCancel(EventMintActivity.class);
                }
                /** 이벤트 참여 확인 요청 */
                else if(decodeLink(40, LINK_DATA[18] - 1, -(LINK_DATA[18] - 1)).intern().equals(url)) { 
                    // LINK_DATA[18] is 0, so the field key is decodeLink(0, 18, 2), 9 bytes. Its
                    // value is copied from mIntentDT with an empty-string default, so a missing
                    // field is sent as "".
                    DataSet agreeDS = new DataSet(decodeLink(LINK_DATA[2], LINK_DATA[2] << 1, LINK_DATA[8]).intern());
                    agreeDS.setData(decodeLink(LINK_DATA[18], LINK_DATA[18] | 0x12, LINK_DATA[12]).intern(),
                            mIntentDT.findString(decodeLink(LINK_DATA[18], LINK_DATA[18] | 0x12, LINK_DATA[12]).intern(), ""));
                    // The only completion this activity handles is the TAG_EVENT_JOIN case in
                    // onCompleteDataService.
                    mMintDataService.requestEventJoinCheck(agreeDS);
                }
                
                return false;
            }

            // 인코딩된 문자열 데이터를 복원한다
            private static String decodeLink(int valueKey, int indexKey, int lengthKey) {
                // The output is 11 - lengthKey bytes long and the first byte is valueKey + 69.
                // Each later byte adds LINK_DATA[pos] - 2 to the previous one, with pos starting
                // at indexKey + 5. A length of 1 returns before any table entry is read.
                int pos = indexKey + 4;
                byte[] data = LINK_DATA;
                int length = 11 - lengthKey;
                int out = 0;
                int value = valueKey + 69;
                byte[] bytes = new byte[length];
                int last = length - 1;
                if (data == null) {
                    value = value + last - 2;
                }
                while (true) {
                    pos++;
                    bytes[out] = (byte) value;
                    if (out == last) {
                        // The hibyte constructor maps each byte b to the char (b & 0xff), so
                        // negative bytes become 128 to 255.
                        return new String(bytes, 0);
                    }
                    out++;
                    value = value + data[pos] - 2;
                }
            }
                
        });
        
        // If makeUrl hits an encoding error it returns "", and only the base URL is loaded.
        String linkUrl = marketingUrl + makeUrl();
        m마케팅WV.loadUrl(linkUrl);
    }
    
    /**
     * <pre>
     * 1. 기능 : 이벤트 약관 동의 데이터 서비스 후 콜백
     * 2. 처리 내용 : 
     *      1. 이벤트 약관 동의 데이터 서비스
     * </pre>
     * @param : RequestEvent
     */
    @Override
    public void onCompleteDataService(RequestEvent ev) {
        DataSet ds = ev.getPaseData();
        switch (ev.getTag()) {        
        /* 이벤트 약관 동의 데이터 서비스 후 콜백 */
        case EventMintDataService.TAG_EVENT_JOIN:
            ds.printAllData(); // 확인값을 응답받으면 다음 거래를 진행한다                                
            // The same two keys are used to read the response and to write into mIntentDT, so the
            // next screen sees the response values under unchanged names.
            String firstValue = ds.getString(decode(2, 29, 82));
            String secondValue = ds.getString(decode(2, 39, 30));
            // The mask gives decode(5, 6, 64), which is used as the separator text between the two
            // logged values.
            log.debug(decode(4, 61, 69) + firstValue + decode(5, 6, sStringKey & 0x1d0) + secondValue);
            mIntentDT.setData(decode(2, 29, 82), firstValue);
            mIntentDT.setData(decode(2, 39, 30), secondValue); 
            
            nextpage(mIntentDT);
            break;
        }
        
    }
    
    /**
     * <pre>
     * 1. 기능 : 이벤트 신청 화면으로 이동
     * </pre>
     */
    private void nextpage(DataSet dt_in) {
        /*************************************
         * 이벤트 신청 화면 이동
         *************************************/
        startActivity(new Intent(this, EventApplicationActivity.class), dt_in);
    }
    
    @Override
    public void onBackPressed() {
        
        // The decoded literal is on the left of equals, so a missing intent value compares false
        // and leads to goEventActivity.
        boolean isBoolean = decode(3, 78, 73).equals(mIntentDT.getString(decode(4, 67, 54))) ? true : false;
        
        // 이벤트 동의에서 진입한 경우
        if(isBoolean) {
            goCancel(EventAgreeMarketingActivity.class);
        } 
        // 이벤트 기본에서 진입한 경우
        else {
            goEventActivity();
        }
        
    }
    
    /**
     * 
     * <pre>
     * 1. 기능 : cancel
     * 2. 처리내용 : 
     *      1. 전달받은 화면으로 이동
     * </pre>
     */
    public void goCancel(Class cls_in) {
        LifecycleLogger.logTransition();
        
        // 전달받은 액티비티로 이동
        Intent intent = new Intent(this, cls_in);
        // With CLEAR_TOP, any activities above an existing instance of cls_in are finished.
        // SINGLE_TOP then lets that instance receive the intent in onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A boolean extra set to true goes with every cancel.
        intent.putExtra(decode(7, 35, 32), true);          
        startActivity(intent);
    }

    /**
     * 
     * <pre>
     * 1. 기능 : EventMintActivity
     * 2. 처리내용 : 
     *      1. EventMintActivity로 이동
     * </pre>
     */
    private void goEventActivity() {        
        // 이벤트 액티비티로 이동
        Intent intent = new Intent(this, EventMintActivity.class);
        // These are the same task flags as goCancel, but no extra is added.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    
    /**
     * 파라미터 url 만들기
     * @return String 
     */  
    private String makeUrl() {
        // Builds three key=value pairs. Each separator is a one-character decode with lengthKey 0,
        // and every key and value is URL-encoded with the charset from decode(5, 63, 58).
        StringBuffer strBuff = new StringBuffer();
        String resultUrl = "";
        try {
            strBuff.append(decode(0, 25, 30));
            strBuff.append(URLEncoder.encode(decode(6, 31, 76), decode(5, 63, 58)));
            strBuff.append(decode(0, 23, 30));

            // The mask gives nameLength 1 and nameIndex 1 | 0x2c = 45, so this value is decode(1,
            // 45, 63), a 2-character string.
            int nameLength = sStringKey & 7;
            int nameIndex = nameLength | 0x2c;
            strBuff.append(URLEncoder.encode(decode(nameLength, nameIndex, nameIndex | 0x12), decode(5, 63, 58)));
            strBuff.append(decode(0, 0, 30));

            strBuff.append(URLEncoder.encode(decode(10, 27, 84), decode(5, 63, 58)));
            strBuff.append(decode(0, 23, 30));
            strBuff.append(URLEncoder.encode(SystemInfo.getAppName(mApplication), decode(5, 63, 58)));
            strBuff.append(decode(0, 0, 30));

            strBuff.append(URLEncoder.encode(decode(8, 31, 39), decode(5, 63, 58)));
            strBuff.append(decode(0, 23, 30));
            // The third value is read from mIntentDT under the same key that was just appended.
            strBuff.append(URLEncoder.encode(mIntentDT.getString(decode(8, 31, 39)), decode(5, 63, 58)));
            
            // On UnsupportedEncodingException this assignment is skipped, and the partly filled
            // buffer is dropped in favour of "".
            resultUrl = strBuff.toString();
        } catch (UnsupportedEncodingException e) {
        }
        return resultUrl;
    }

    // 인코딩된 문자열 데이터를 복원한다
    private static String decode(int lengthKey, int valueKey, int indexKey) {
        // The result has lengthKey + 1 characters and the first is valueKey + 38. Each later
        // character is the previous one minus STRING_DATA[pos] minus 6329, with pos starting at
        // indexKey + 5. For example, decode(0, 25, 30) returns one character without reading the
        // table.
        int length = lengthKey + 1;
        int pos = indexKey + 4;
        short[] data = STRING_DATA;
        int value = valueKey + 38;
        int out = 0;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = value + -last - 6329;
        }
        while (true) {
            pos++;
            // The char cast keeps only the low 16 bits, so large negative running sums still give
            // valid characters.
            chars[out] = (char) value;
            if (out == last) {
                // Results are interned, so equal decodes share a single String instance.
                return new String(chars).intern();
            }
            short step = data[pos];
            out++;
            value = value + -step - 6329;
        }
    }

}
