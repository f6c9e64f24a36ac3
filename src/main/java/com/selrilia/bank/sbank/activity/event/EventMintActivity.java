/*
 * Shows the event's marketing page in a web view and starts the join flow when the page raises a
 * native link. The link handler saves one value from the link data in 이벤트SeqDs. For a user with a
 * certificate login it sends a join check through EventMintDataService; otherwise it starts a
 * certificate login. onCompleteDataService chains the replies: the join reply triggers a user-info
 * request built partly from the login info. The user-info reply then chooses between the agreement
 * screen and the marketing screen, and each receives 이벤트SeqDs. onNewIntent reloads the page when
 * its boolean extra is true.
 */
package com.selrilia.bank.sbank.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.login.Login;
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

public class EventMintActivity extends CommonFragmentActivity implements View.OnClickListener
{
    // 인코딩된 문자열 데이터
    private static final short[] ENCODED = {73, 27, -100, -14, -5873, 8053, -6336, -2199, -2217, -2214, -2220, -2197, -2222,
            -2240, -2190, -2233, -2199, -2225, -2222, -2227, -2195, -2221, -2210, -2221, -2170, 17044, -6648, -17044,
            13664, -684, -2226, -2228, -2188, -2225, -2209, -2212, -2233, 489, 1312, -6336, -2228, -2216, -2212, -2219,
            -2159, -2205, -2216, -2232, -2198, -2162, -2278, -2223, -2198, -7648, -3245, -3071, 1803, 2600, -7207,
            -1852, -60, -2284, -2199, -2215, -2229, -2213, -2156, -2278, -2212, -2221, -2222, -2147, -2278, -2212,
            -2221, -2222, -2195, -2222, -2233, -2199, -2225, -2222, -2195, -2229, -2213, -2226, -2217, -2146, -2276,
            -2225, -2213, -7409, 2741, -6336, -2228, -2220, -2211, -2231, -2188, -2217, -2021, -6419, -8792, -2197,
            -2222, -2240, -2190, -2233, -2199, -2225, -2222, -2227, -2206, -2214, -2202, -2229, -2229, -2194, -2221,
            -2208, -2225, -2169, 17044, -6648, -17044, -14803, -2216, -2216, -2216, -2231, -2216, -2231, -2207, -2199,
            -2229, -2217, -2206, -2222, -2215};
    /**
     * decodeKey | 0x40 is 118 and decodeKey & 0xf is 6. Several calls pass these as seeds, so
     * changing decodeKey changes those strings.
     */
    private static int decodeKey = 54;
    private SHBWebView m마케팅WV;
    /**
     * Initialised per instance after the static ENCODED table exists, from a decoded prefix, the
     * server IP from SBConst and a decoded suffix; makeUrl's query is appended on each load.
     */
    private final String 마케팅Url = decodeString(7, 66, 89) + SBConst.getMShinhanServerIP() + decodeString(30, 9, 68);
    /**
     * Replaced on every native link and handed to the next screen once the user-info reply
     * arrives; it is null until the first link.
     */
    private DataSet 이벤트SeqDs = null;
    private EventMintDataService mMintDataService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_webview_activity);
        setTopTitle(R.string.이벤트, R.string.이벤트, true, false, false);

        mMintDataService = new EventMintDataService(this);

        m마케팅WV = (SHBWebView) findViewById(R.id.eventWebView);
        m마케팅WV.getSettings().setJavaScriptEnabled(true);
        m마케팅WV.setHorizontalScrollBarEnabled(false);

        m마케팅WV.setOnNativeLinkListener(new SHBWebViewClient.SHBWebViewNativeLinkListener()
        {
            // 인코딩된 문자열 데이터
            private static final byte[] LINK_ENCODED = {45, -119, 41, -114, 11, -23, 3, 0, 5, -18, -20, 6, -6, -6, -6, -6, -6, -36,
                    76, -19, 9, -5, -9, -10, -29, 8, -9, -18, 13, -10, 12, -39, 5, 5, 3, -22, -75, 22, -6, -6, -6, -6,
                    -6, -6, -19, 6, -2, -22, 8, -5};
            private static int linkKey = 140;

            @Override
            public boolean onNativeLink(String name, DataSet ds)
            {
                // The same decoded line is logged before and after the dump to bracket it.
                log.error(decodeLinkString(linkKey & 0x17, LINK_ENCODED[7], LINK_ENCODED[28]).intern());
                ds.printAllData();
                log.error(decodeLinkString(linkKey & 0x17, LINK_ENCODED[7], LINK_ENCODED[28]).intern());

                // A fresh DataSet holding one entry, copied from the link data under the same
                // decoded key.
                이벤트SeqDs = new DataSet();
                이벤트SeqDs.setData(decodeLinkString(LINK_ENCODED[8], LINK_ENCODED[8] + 2, (LINK_ENCODED[8] + 2) >>> 2).intern(),
                        ds.findString(decodeLinkString(LINK_ENCODED[8], LINK_ENCODED[8] + 2, (LINK_ENCODED[8] + 2) >>> 2).intern(), ""));

                // The join check is sent only with a certificate login. Otherwise a certificate
                // login is started, and neither listener callback sends the check afterwards.
                if (mLogInHelper.isCertLogIn())
                {
                    // 로그인된 상태
                    final DataSet joinCheckDs = new DataSet(decodeLinkString(LINK_ENCODED[7], -LINK_ENCODED[10], LINK_ENCODED[7]).intern());
                    // joinCheckDs gets a decoded name and the same single entry that 이벤트SeqDs
                    // holds.
                    joinCheckDs.setData(decodeLinkString(LINK_ENCODED[8], LINK_ENCODED[8] + 2, (LINK_ENCODED[8] + 2) >>> 2).intern(),
                            ds.findString(decodeLinkString(LINK_ENCODED[8], LINK_ENCODED[8] + 2, (LINK_ENCODED[8] + 2) >>> 2).intern(), ""));

                    mMintDataService.requestEventJoinCheck(joinCheckDs);
                }
                else
                {
                    // 로그인하지않은상태
                    mLogInHelper.doLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener()
                    {

                        @Override
                        public void onLogin()
                        {
                        }

                        @Override
                        public void onCancel()
                        {

                        }
                    });
                }

                // Returns false whether or not the user was logged in.
                return false;
            }

            // 인코딩된 문자열 복원
            private static String decodeLinkString(int offsetSeed, int charSeed, int lengthSeed)
            {
                int outIndex = 0;
                // Rebuilds lengthSeed * 2 + 7 characters. The first is charSeed + 62, and each
                // later one adds LINK_ENCODED[44 - offsetSeed * 8], then the following entries,
                // plus 6; offsetSeed 2, for example, starts reading at index 28.
                int dataIndex = 43 - offsetSeed * 8;
                byte[] data = LINK_ENCODED;
                int current = charSeed + 62;
                int length = lengthSeed * 2 + 7;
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
                    if (outIndex == last)
                    {
                        // This decoder does not intern its result, so the callers add .intern()
                        // themselves.
                        return new String(output, 0);
                    }
                    outIndex++;
                    current = current + data[dataIndex] + 6;
                }
            }
        });

        // The query from makeUrl is empty if the charset is rejected.
        m마케팅WV.loadUrl(마케팅Url + makeUrl());
    }

    /**
     * URL 생성하기
     */
    private String makeUrl()
    {
        // Four pairs of a decoded separator and a URL-encoded value, the last value being the app
        // name; the charset name passed to URLEncoder is decoded too.
        StringBuffer postParam = new StringBuffer();
        String result = "";

        try
        {
            postParam.append(decodeString(0, 25, decodeKey | 0x40)).append(URLEncoder.encode(decodeString(decodeKey & 0xf, (decodeKey & 0xf) | 0x19, ((decodeKey & 0xf) | 0x19) + 4), decodeString(5, 63, 82)))
                     .append(decodeString(0, 23, decodeKey | 0x40)).append(URLEncoder.encode(decodeString(1, 45, 77), decodeString(5, 63, 82)))
                     .append(decodeString(0, 0, 125)).append(URLEncoder.encode(decodeString(10, ENCODED[1], 0), decodeString(5, 63, 82)))
                     .append(decodeString(0, 23, decodeKey | 0x40)).append(URLEncoder.encode(SystemInfo.getAppName(mApplication), decodeString(5, 63, 82)));

            result = postParam.toString();
        }
        catch (UnsupportedEncodingException e)
        {
            // 예외무시
        }

        // Empty when UnsupportedEncodingException is caught.
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Missing extras default to false, so only an intent carrying true, such as the one from
        // EventApplicationActivity.goCancel, reloads the page.
        boolean isUpdate = intent.getBooleanExtra(decodeString(7, 35, 99), false);
        if (isUpdate)
        {
            // makeUrl runs again, so the query is rebuilt for the reload.
            m마케팅WV.loadUrl(마케팅Url + makeUrl());
        }
    }

    @Override
    public void onCompleteDataService(RequestEvent event)
    {
        DataSet ds = event.getPaseData();

        switch (event.getTag())
        {
            // The join reply's data is not read. It only triggers a user-info request with three
            // decoded key/value entries and a fourth value copied from the login info under its
            // own decoded key.
            case EventMintDataService.TAG_EVENT_JOIN:
            {
                log.error(decodeString(19, 46, decodeKey | 0x40));

                DataSet sendchk = new DataSet(decodeString(decodeKey & 0xd, (decodeKey & 0xd) | 0x19, 122));
                sendchk.addData(decodeString(3, 50591, 92), decodeString(0, -ENCODED[3], decodeKey | 0x40));
                sendchk.addData(decodeString(3, 50970, 125), decodeString(0, 11, decodeKey | 0x40));
                sendchk.addData(decodeString(3, 44122, decodeKey & 0xef), decodeString(0, 11, decodeKey | 0x40));
                sendchk.addData(decodeString(3, 44218, 29), mLogInHelper.getLogInInfo().getString(decodeString(3, 44218, 29)));
                mMintDataService.requestEventUserInfo(sendchk);
                break;
            }
            case EventMintDataService.TAG_EVENT_USER_INFO:
            {
                log.error(decodeString(ENCODED[1] - 1, 46, ENCODED[1] - 1));

                // The comparison below starts from the decoded constant, so a null result goes to
                // the marketing screen instead of throwing; only an exact match opens the
                // agreement screen.
                String resultValue = ds.getString(decodeString(8, 47522, 76));

                if (!decodeString(0, 11, decodeKey | 0x40).equals(resultValue))
                {
                    goMarketingView();
                }
                else
                {
                    goEventAgreeView();
                }

                break;
            }
        }
    }

    private void goEventAgreeView()
    {
        // Both next screens receive 이벤트SeqDs from the most recent native link.
        moveToNext(EventMintAgreeActivity.class, 이벤트SeqDs);
    }

    private void goMarketingView()
    {
        moveToNext(EventAgreeMarketingActivity.class, 이벤트SeqDs);

    }

    // 인코딩된 문자열 복원
    private static String decodeString(int lastIndexSeed, int charSeed, int offsetSeed)
    {
        // Rebuilds lastIndexSeed + 1 characters from the 16-bit ENCODED table. The first is
        // charSeed + 38, and each later one subtracts ENCODED[129 - offsetSeed], then the
        // following entries, and then 2216. For example, 100 and an entry of -2220 give 100 + 2220
        // - 2216 = 104. Writing to a char array keeps full 16-bit values, and the result is
        // interned. With offsetSeed 118, reading starts at index 11.
        int dataIndex = 128 - offsetSeed;
        int outIndex = 0;
        int current = charSeed + 38;
        short[] data = ENCODED;
        int length = lastIndexSeed + 1;
        char[] output = new char[length];
        int last = length - 1;
        if (data == null)
        {
            current = dataIndex + -current - 2216;
        }
        while (true)
        {
            output[outIndex] = (char) current;
            dataIndex++;
            if (outIndex == last)
            {
                return new String(output).intern();
            }
            outIndex++;
            current = current + -data[dataIndex] - 2216;
        }
    }

}
