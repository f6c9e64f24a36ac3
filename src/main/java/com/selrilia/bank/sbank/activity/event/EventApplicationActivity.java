/*
 * Shows an event application page in a web view and passes the page's native-link calls back to
 * the app. The constructor builds the base address from the server IP. onCreate wires the web
 * view's two listeners, then loads that address with a query from makeUrl, which encodes values
 * taken from the screen's incoming parameters. A native link either returns to EventMintActivity,
 * sends the link data through EventMintDataService, or stores it in mPostParams and steps the web
 * view back. The page listener then uses mPostParams once the previous page finishes loading. A
 * submitted reply shows an alert, and confirming it also returns to EventMintActivity.
 */
package com.selrilia.bank.sbank.activity.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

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

import runtime.LifecycleLogger;

public class EventApplicationActivity extends CommonFragmentActivity
{
    // 인코딩된 문자열 데이터
    private static final byte[] ENCODED = {94, 119, -67, 68, 71, -14, 2, 16, 0, -57, 65, -1, 8, 9, -66, 65, -1, 8, 9, -18, 9,
            20, -14, 12, 9, -18, 9, 12, 9, 1, 10, -72, 63, 12, 0, 3, 4, 13, 15, -25, 12, -4, -1, 20, 20, -14, 12, 9, 14,
            -9, -11, 15, 15, 3, -1, 6, -54, -8, 3, 19, -15, -51, 65, 10, -15, 15, 7, -2, 18, -25, 4, 19, -2, 18, 3, 18,
            -6, -14, 16, 4, -7, 9, 2};
    private static int decodeKey = 204;
    /**
     * Holds mParams as received in onCreate; makeUrl reads three values from it, so it must be set
     * before makeUrl runs.
     */
    private DataSet mIntentDT = null;    // 이전화면에서 받은 데이터 
    private SHBWebView m마케팅WV;
    /**
     * Link data waiting for the next page load: the native-link handler sets it, onPageFinished
     * reads and clears it, and it is null when nothing is pending.
     */
    private DataSet mPostParams = null;
    private final String 민트이벤트응모URL;
    EventMintDataService mMintDataService;

    public EventApplicationActivity()
    {
        // Built once per instance from a decoded prefix, the server IP from SBConst and a decoded
        // suffix; onCreate appends the query from makeUrl to it.
        민트이벤트응모URL = decodeString(ENCODED[66], ENCODED[8], ENCODED[8] | 0x15) + SBConst.getMShinhanServerIP()
                + decodeString(31, -ENCODED[9], ENCODED[3] + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_webview_activity);
        setTopTitle(R.string.이벤트, R.string.응모하기, true, false, false);
        // Assigned before the load at the end of onCreate, because makeUrl reads from mIntentDT.
        mIntentDT = mParams;
        
        // Created before the link listener is set, since the listener's submit branch calls it.
        mMintDataService = new EventMintDataService(this);

        m마케팅WV = (SHBWebView) findViewById(R.id.eventWebView);
        m마케팅WV.getSettings().setJavaScriptEnabled(true);
        m마케팅WV.setHorizontalScrollBarEnabled(false);
        
        // The handler tests name against three decoded names in turn. An unmatched name is only
        // logged, and every branch returns false.
        m마케팅WV.setOnNativeLinkListener(new SHBWebViewClient.SHBWebViewNativeLinkListener() {
            // 인코딩된 문자열 데이터
            private static final byte[] LINK_ENCODED = {112, 52, 84, 2, -10, -1, 0, -27, -2, -8, 7, -17, -4, 1, -6, -6, -6, -6, -6,
                    -36, 76, -19, 9, -5, -9, -10, -29, 8, -9, -18, 13, -10, 12, -39, 5, 5, 3, -22, -75, 22, -6, -6, -6,
                    -6, -6, -6, -34, 61, 4, -15, -74, 23, -24, -9, -9, 11, -7, -2, -5, -6, -6, -6, -6, -6, -36, 76, -19,
                    9, -5, -9, -10, -29, 8, -9, -18, 13, -10, 12, -39, 5, 5, 3, -22, -75, 22, -6, -6, -6, -6, -6, -6,
                    -10, -1, 0, -27, 4, -1, -1, -20, 7, -4};
            private static int linkKey = 18;

            @Override
            public boolean onNativeLink(String name, DataSet ds)
            {
                // The same kind of log line comes before and after the dump, so the DataSet
                // printout is bracketed in the log.
                log.error(decodeLinkString(57, LINK_ENCODED[22], LINK_ENCODED[22] | 0x16) + name);
                ds.printAllData();
                log.error(decodeLinkString(57, 54, 25));
                
                // The decoded literal is the receiver of equals, so a null name just fails each
                // test instead of throwing.
                if (decodeLinkString(-LINK_ENCODED[4], LINK_ENCODED[5], LINK_ENCODED[36]).equals(name))
                {
                    // goCancel reuses an EventMintActivity already on the stack and clears the
                    // activities above it.
                    goCancel(EventMintActivity.class);
                    return false;
                } else if (decodeLinkString(-LINK_ENCODED[4], linkKey | 0x44, LINK_ENCODED[36]).equals(name)) {
                    // Sends the link's DataSet unchanged to the data service.
                    mMintDataService.requestEventSubmitted(ds);
                } else if (decodeLinkString(LINK_ENCODED[6], LINK_ENCODED[6] | 0x2f, LINK_ENCODED[6]).equals(name)) {
                    // The data is stored before goBack, because onPageFinished for the previous
                    // page reads mPostParams and must find it already set.
                    mPostParams = ds;
                    m마케팅WV.goBack();
                }
                
                return false;
            }

            // 인코딩된 문자열 복원
            private static String decodeLinkString(int charSeed, int offsetSeed, int lengthSeed)
            {
                // Rebuilds lengthSeed + 8 characters. The first is 119 - charSeed, and each later
                // one adds LINK_ENCODED[offsetSeed + 5], then the following entries, plus 6. For
                // example, 100 followed by an entry of -4 gives 102. Seeds that push the index
                // past the table throw ArrayIndexOutOfBoundsException.
                int dataIndex = offsetSeed + 4;
                int outIndex = 0;
                byte[] data = LINK_ENCODED;
                int current = 119 - charSeed;
                int length = lengthSeed + 8;
                byte[] output = new byte[length];
                int last = length - 1;
                if (data == null)
                {
                    current = dataIndex + last + 6;
                }
                while (true)
                {
                    dataIndex++;
                    output[outIndex] = (byte) current;
                    // outIndex is compared before it is incremented, so the loop ends right after
                    // writing the last slot.
                    if (outIndex++ == last)
                    {
                        // String(byte[], 0) puts each byte in the low half of a char with a zero
                        // high byte, so negative bytes become values 128 to 255; the result is
                        // interned.
                        return new String(output, 0).intern();
                    }
                    current = current + data[dataIndex] + 6;
                }
            }
        });
        
        m마케팅WV.setPageListener(new SHBWebViewClient.SHBWebViewPageListener()
        {
            // 인코딩된 문자열 데이터
            private static final byte[] PAGE_ENCODED = {6, 62, -43, 120, 7, 12, 9, -13, 12, 20, -3, 9, 10, 11, 8, 22, -57, -1, 29,
                    -13, 26, -8, 23, -1, 15, 12, -50, 65, -6, 23, -28, 39, 12, 9, -43, 43, 8, 22, -66, 7, 13, 3};
            private static int pageKey = 48;
            
            @Override
            public void onPageFinished()
            {
                // A null value means an ordinary page load; mPostParams is set only by the
                // native-link handler.
                if(mPostParams == null)
                    return;
                
                // Both values are looked up in mPostParams by decoded keys and joined between
                // three decoded pieces to form the next address.
                String firstParam = mPostParams.getString(decodePageString(PAGE_ENCODED[4], PAGE_ENCODED[17] + 1, (PAGE_ENCODED[17] + 1) | 0x49));
                String secondParam = mPostParams.getString(decodePageString(PAGE_ENCODED[41], PAGE_ENCODED[6], pageKey | 0xa));
                m마케팅WV.loadUrl(decodePageString(PAGE_ENCODED[15], PAGE_ENCODED[40], 67) + firstParam
                        + decodePageString(-PAGE_ENCODED[17], 36, PAGE_ENCODED[17] + 1) + secondParam
                        + decodePageString(PAGE_ENCODED[17] + 1, PAGE_ENCODED[14], PAGE_ENCODED[17] + 1));
                // Cleared after loadUrl, so the finish of the newly loaded page does not trigger
                // the same load again.
                mPostParams = null;
            }
            
            @Override
            public void onPageStarted()
            {
            }

            // 인코딩된 문자열 복원
            private static String decodePageString(int lengthSeed, int offsetSeed, int charSeed)
            {
                // Rebuilds lengthSeed + 2 characters. The first is charSeed + 39, and each later
                // one adds PAGE_ENCODED[offsetSeed + 4], then the following entries, minus 8. For
                // example, 100 followed by an entry of 10 gives 102.
                int length = lengthSeed + 2;
                byte[] data = PAGE_ENCODED;
                int current = charSeed + 39;
                int outIndex = 0;
                int dataIndex = offsetSeed + 4;
                byte[] output = new byte[length];
                int last = length - 1;
                if (data == null)
                {
                    dataIndex++;
                    current = current + last - 8;
                }
                while (true)
                {
                    output[outIndex] = (byte) current;
                    if (outIndex == last)
                    {
                        return new String(output, 0).intern();
                    }
                    outIndex++;
                    // The entry is read before dataIndex is stepped, unlike decodeLinkString, so
                    // the first delta comes from offsetSeed + 4 itself.
                    byte delta = data[dataIndex];
                    dataIndex++;
                    current = current + delta - 8;
                }
            }
        });
        
        // Below Honeycomb the web view is made focusable and asks for focus on every touch down or
        // up that finds it unfocused.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            m마케팅WV.requestFocus();
            m마케팅WV.setFocusable(true);
            m마케팅WV.setFocusableInTouchMode(true);
            m마케팅WV.setOnTouchListener(new View.OnTouchListener()
            {
               @Override
               public boolean onTouch(View v, MotionEvent event)
               {
                   switch (event.getAction())
                   {
                       case MotionEvent.ACTION_DOWN:
                       case MotionEvent.ACTION_UP:
                           if (!v.hasFocus())
                           {
                               m마케팅WV.requestFocus();
                           }
                           break;
                   }
                   // Returning false leaves the touch to the web view's own handling.
                   return false;
               }
           });
        }

        // makeUrl returns an empty string if the charset is rejected, and then the base address
        // loads with no query.
        m마케팅WV.loadUrl(민트이벤트응모URL + makeUrl());
    }
    
    private String makeUrl()
    {
        // Ten pairs are appended, each a decoded separator followed by a URL-encoded value; the
        // charset name given to URLEncoder is decoded too. The fourth value is the app name from
        // SystemInfo. Of the last six, each decoded name is followed by mIntentDT's value under
        // that same name.
        StringBuffer postParam = new StringBuffer();
        String result = "";
        
        try
        {
            postParam.append(decodeString(ENCODED[8], ENCODED[8] | 0x29, (ENCODED[8] | 0x29) - 3)).append(URLEncoder.encode(decodeString(ENCODED[55], 35, ENCODED[12]), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])))
                     .append(decodeString(ENCODED[8], ENCODED[8] | 0x2b, (ENCODED[8] | 0x2b) - 5)).append(URLEncoder.encode(decodeString(ENCODED[29], ENCODED[29] | 0x14, ENCODED[13]), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])))
                     .append(decodeString(ENCODED[8], -ENCODED[14], 38)).append(URLEncoder.encode(decodeString(ENCODED[30], 39, ENCODED[8]), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])))
                     .append(decodeString(ENCODED[8], ENCODED[8] | 0x2b, (ENCODED[8] | 0x2b) - 5)).append(URLEncoder.encode(SystemInfo.getAppName(mApplication), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])))
                     .append(decodeString(ENCODED[8], -ENCODED[14], 38)).append(URLEncoder.encode(decodeString(ENCODED[12], 35, 29), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])))
                     .append(decodeString(ENCODED[8], ENCODED[8] | 0x2b, (ENCODED[8] | 0x2b) - 5)).append(URLEncoder.encode(mIntentDT.getString(decodeString(ENCODED[12], 35, 29)), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])))
                     .append(decodeString(ENCODED[8], -ENCODED[14], 38)).append(URLEncoder.encode(decodeString(ENCODED[6], 37, ENCODED[6]), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])))
                     .append(decodeString(ENCODED[8], ENCODED[8] | 0x2b, (ENCODED[8] | 0x2b) - 5)).append(URLEncoder.encode(mIntentDT.getString(decodeString(ENCODED[6], 37, ENCODED[6])), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])))
                     .append(decodeString(ENCODED[8], -ENCODED[14], 38)).append(URLEncoder.encode(decodeString(ENCODED[6], ENCODED[6] | 0x19, 38), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])))
                     .append(decodeString(ENCODED[8], ENCODED[8] | 0x2b, (ENCODED[8] | 0x2b) - 5)).append(URLEncoder.encode(mIntentDT.getString(decodeString(ENCODED[6], ENCODED[6] | 0x19, 38)), decodeString(ENCODED[55] - 1, ENCODED[35], ENCODED[48])));
            
            result = postParam.toString();
        }
        catch (UnsupportedEncodingException e)
        {
            // 예외 무시
        }
        
        // Stays empty when UnsupportedEncodingException is caught, which discards any pairs
        // already appended.
        return result;
    }

    /**
     * Activity 종료
     */
    public void goCancel(Class<?> cls)
    {
        LifecycleLogger.log();
        Intent intent = new Intent(this, cls);
        // SINGLE_TOP with CLEAR_TOP delivers the intent to an existing cls instance on the stack
        // through onNewIntent and finishes the activities above it. EventMintActivity.onNewIntent
        // reloads its page when its boolean extra is true.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(decodeString(ENCODED[66], ENCODED[66] | 0x18, (ENCODED[66] | 0x18) + 5), true);
        startActivity(intent);
    }

    @Override
    public void onCompleteDataService(RequestEvent event)
    {
        // Read before the switch but used only by the submit branch.
        DataSet ds = event.getPaseData();

        // Event Tag 정보를 가져와 분기
        switch (event.getTag())
        {
            // A submitted reply dumps the response and shows a completion alert, and confirming it
            // returns to EventMintActivity. Other tags are ignored.
            case EventMintDataService.TAG_EVENT_SUBMITTED:
                ds.printAllData();

                alert.showAlertMsg(getString(R.string.alert_이벤트완료), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        goCancel(EventMintActivity.class);
                    }
                });
                break;
        }
    }
    
    // 인코딩된 문자열 복원
    private static String decodeString(int lastIndexSeed, int charSeed, int offsetSeed)
    {
        int outIndex = 0;
        // Rebuilds lastIndexSeed + 1 characters. The first is 104 - charSeed, and each later one
        // adds ENCODED[73 - offsetSeed], then the following entries, minus 3, because dataIndex is
        // stepped before each read. For example, 100 and an entry of 5 give 102.
        int current = 104 - charSeed;
        int dataIndex = 72 - offsetSeed;
        byte[] data = ENCODED;
        int length = lastIndexSeed + 1;
        byte[] output = new byte[length];
        int last = length - 1;
        if (data == null)
        {
            current = dataIndex + last - 3;
        }
        while (true)
        {
            output[outIndex] = (byte) current;
            int written = outIndex;
            dataIndex++;
            outIndex++;
            if (written == last)
            {
                // Bytes become chars through String(byte[], 0) with a zero high byte, and
                // interning makes equal results share one instance.
                return new String(output, 0).intern();
            }
            current = current + data[dataIndex] - 3;
        }
    }
}
