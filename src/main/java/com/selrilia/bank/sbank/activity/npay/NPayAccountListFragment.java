package com.selrilia.bank.sbank.activity.npay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.util.HmacSha1Signature;
import com.selrilia.bank.sbank.common.util.JSONParser;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 네이버페이에 등록할 수 있는 대상계좌 리스트
 *
 */
public class NPayAccountListFragment  extends InquiryFragment{

    private ListView mListView = null;
    private View mFooterView = null;
    private View mTotalLayoutView = null;
    private LayoutInflater mInflater = null;

    private View mHeaderView = null;
    private final static String 계좌등록개발URL = "https://dev.apis.naver.com/shinhanbank/naverpay/reserveAccountRegistration.json";
    private final static String 계좌등록운영URL = "https://apis.naver.com/shinhanbank/naverpay/reserveAccountRegistration.json";

    private final static String 토큰등록개발URL = "https://alpha2-m.pay.naver.com/send/m/account/registerBridge?accessToken=";
    private final static String 토큰등록운영URL = "https://m.pay.naver.com/send/m/account/registerBridge?accessToken=";

    private static final String get계좌등록URL() {
        // 설정(sbank.npay.server)이 있으면 그 주소의 제휴사 API 로 보낸다
        if (System.getProperty("sbank.npay.server") != null) return System.getProperty("sbank.npay.server") + "/reserveAccountRegistration.json";
        if (SBConst.isDevelop) {
            int flags = decodeKey | 0x14;
            return decodeString(726, flags, flags & 0x1ef);
        } else {
            return decodeString(648, decodeKey | 0x14, decodeKey);

        }
    }

    private static final String get토큰등록URL() {
        if (System.getProperty("sbank.npay.server") != null) return System.getProperty("sbank.npay.server") + "/registerBridge?accessToken=";
        if (SBConst.isDevelop) {
            int flags = decodeKey | 0x14;
            return decodeString(309, flags, flags & 0x1e8);
        } else {
            return decodeString(82, 94, encodedShorts[343] - 1);

        }
    }

    private String signature = "";
    private String accountNumber = "";
    private String privateNumber = "";

    private String hmac_sha1_key;

    /**
     * Constructor
     */
    public NPayAccountListFragment() {
        // The HMAC key is decoded once per instance. With decodeKey 74, flags is 458 and keyLength
        // is 64.
        int flags = decodeKey | 0x180;
        int keyLength = flags & 0x70;
        hmac_sha1_key = decodeString(flags, keyLength, keyLength - 1);
    }

    private static final short[] encodedShorts = {103, -71, -101, 115, -3094, -4711, -413, 7182, -7350, -250, -238, -234, -241,
            -181, -227, -238, -291, -239, -255, -166, -289, -253, -231, -248, -169, -302, -225, -259, -221, -251, -170,
            -291, -250, -236, -176, -306, -227, -239, -243, -232, -231, -251, -226, -237, -251, -235, -178, -301, -225,
            -259, -221, -251, -236, -223, -262, -164, -305, -225, -252, -224, -251, -242, -221, -202, -272, -238, -250,
            -244, -231, -244, -204, -257, -240, -240, -248, -239, -236, -221, -257, -227, -244, -237, -174, -298, -247,
            -234, -237, -250, -238, -234, -241, -181, -227, -238, -288, -253, -231, -248, -169, -302, -225, -259, -221,
            -251, -170, -291, -250, -236, -176, -306, -227, -239, -243, -232, -231, -251, -226, -237, -251, -235, -178,
            -301, -225, -259, -221, -251, -236, -223, -262, -164, -305, -225, -252, -224, -251, -242, -221, -202, -272,
            -238, -250, -244, -231, -244, -204, -257, -240, -240, -248, -239, -236, -221, -257, -227, -244, -237, -174,
            -298, -247, -234, -237, -250, -238, -234, -241, -3739, -202, -251, -228, -252, -235, -232, -233, -184, -297,
            -243, -244, -223, -247, -244, -168, -291, -236, -257, -223, -240, -246, -241, -245, -163, -258, -254, -235,
            -246, -234, -220, -239, -248, -231, -298, -245, -247, -240, -226, -234, -235, -262, -178, 5906, 86, -7350,
            -238, -237, -238, -238, -241, -236, -237, -239, -297, -240, -238, -250, -244, -231, -244, -200, -277, -230,
            -227, -241, -251, -185, -70, -7350, 2838, -6814, -235, -232, -188, 3090, 1565, -1114, -1305, -6814, -253,
            -238, -234, -235, -232, -236, -257, -227, -244, -237, -175, -311, -163, -312, -238, -238, -164, -295, -247,
            -241, -233, -174, -310, -235, -232, -231, -247, -227, -250, -227, -239, -237, -234, -279, -203, -234, -273,
            -246, -244, -190, -215, -244, -256, -239, -246, -212, -295, -195, -243, -245, -236, -210, -257, -272, -230,
            -260, -238, -198, -268, -218, -227, -263, -249, -209, -264, -232, -199, -257, -233, -235, -272, -177, -252,
            -285, -213, -268, -199, -282, -205, -262, -190, -228, -297, -242, -172, -275, -215, -224, -258, -214, -241,
            -301, -177, -285, -190, -236, -253, 11750, 66, 6801, -1114, -18662, -235, -232, -220, -5950, 2562, -17546,
            14785, -705, -14794, 15886, -3618, -2030, 10234, -1302, -20598, 14701, 4455, -5362, -3122, -910, 4494, 1914,
            -18074, 14270, -35, -4005, -11182, 15642, -16118, 14250, 997, 3839, -266, -20024, -224, 15886, -3618, -2030,
            4494, 5454, -5891, 3839, 910, -21186, -269, -237, -242, -239, -316, -227, -242, -230, -252, -239, -219,
            -250, -241, -187, -225, -259, -221, -251, -239, -224, -234, -255, -223, -243, -231, -253, -238, -184, -227,
            -238, -251, -258, -7350, 2838, -6814, -250, -238, -234, -241, -181, -227, -238, -288, -249, -242, -230,
            -231, -191, -233, -302, -175, -304, -223, -262, -163, -302, -225, -259, -221, -251, -170, -291, -250, -236,
            -176, -306, -224, -247, -228, -185, -300, -176, -288, -240, -238, -250, -244, -231, -244, -169, -305, -225,
            -240, -240, -248, -239, -223, -251, -190, -286, -229, -233, -241, -236, -200, -272, -240, -238, -240, -252,
            -238, -207, -265, -234, -232, -247, -189, -251, -228, -252, -235, -232, -233, -184, -297, -243, -244, -223,
            -247, -244, -168, -289, -240, -255, -227, -244, -237, -174, -278, -225, -234, -256, -237, -251, -235, -198,
            -282, -227, -239, -198, -236, -253, 21186, -7350, 4781, -1114, -18662, -235, -232, -220, -282, -237, -244,
            -223, -247, -244, -167, -269, -263, -247, -231, -251, -226, -225, -259, -221, -251, -239, -224, -234, -255,
            -223, -243, -231, -253, -238, -184, -227, -238, -296, -243, -225, -253, -238, -224, -254, -235, -246, -234,
            -224, -251, -187, -292, -235, -232, -191, -315, -228, -236, -196, -316, -219, -255, -227, -236, -253, -183,
            -287, -229, -256, -157, -318, -221, -251, -239, -228, -244, -237, -189, -231, -252, -257, -252, -255, -252,
            -252, -239, -235, -238, -239, -238, -245, -233, -236, -282, -237, -244, -223, -247, -244, -167, -277, -275,
            -229, -227, -2726, 7947, -3068, -5474, 559, 7846, 86, -7350, 434, 1918, -242, -221, -221, -236, -255, -233,
            -241, -250, -238, -234, -241, -181, -227, -238, -300, -175, -304, -223, -262, -163, -302, -225, -259, -221,
            -251, -170, -291, -250, -236, -176, -306, -224, -247, -228, -185, -300, -176, -288, -240, -238, -250, -244,
            -231, -244, -169, -305, -225, -240, -240, -248, -239, -223, -251, -190, -286, -229, -233, -241, -236, -200,
            -272, -240, -238, -240, -252, -238, -207, -265, -234, -232, -247, -189, 5422, -7350, 2782, -6790, 3966,
            1918, -5301, 1094, 6538, -238, -237, -238, -238, -242, -240, -232, -239, -246, -238};

    /**
     * Every decoded string and several arguments below are computed from this value, so it has to
     * stay 74. For example, decodeKey | 0x14 is 94 and decodeKey & 0x3f is 10.
     */
    private static int decodeKey = 74;

    /**
     * Builds a string of lengthKey + 1 chars. The first char is seed + 10, and each next char is
     * the previous one minus a table entry minus 238. Because position is incremented before each
     * read, the first entry used is encodedShorts[735 - start]. So start must not exceed 734, and
     * 735 - start + lengthKey - 1 must stay inside the table. A lengthKey below 0 throws before
     * anything is returned. The result is interned, so equal calls give the same instance.
     */
    private static String decodeString(int start, int seed, int lengthKey) {
        int length = lengthKey + 1;
        short[] table = encodedShorts;
        int value = seed + 10;
        int index = 0;
        int position = 734 - start;
        char[] chars = new char[length];

        if (table == null) {
            value = length + -value - 238;
        }

        while (true) {
            chars[index++] = (char) value;
            if (index == length) {
                return new String(chars).intern();
            }
            position++;
            value = value + -table[position] - 238;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage runs there rather than on the network thread.
     */
    Handler handler = new Handler() {
        private static final short[] messageShorts = {6, 62, -43, 120, -1445, -1479, -1441, -1471, -1471, -1437, -1467, -1454,
                -1457, -1445, -1472, -1460, -1449, -1466, -1419, -1482, -1472, -1458, -1440, -1464, -1456, -1456,
                -1473, -1420, -1445, -1479, -1441, -1471, -1471, -1437, -1467, -1454, -1457, -1438, 1502, -1460,
                -1458, -1460, -1472, -1458, -1427, -1485, -1454, -1452, -1467, -1445, -1472, -1460, -1449, -1466,
                -1409, -1502, -1447, -1459, -1457, -1458, -1458, -1397};
        private static int messageKey = 66;

        @Override
        public void handleMessage(Message msg) {

            // 로딩 프로그레스
            mBaseActivity.closeLoadingBar();

            // The loading bar shown by goAccountRegistration is closed above for every result,
            // success or failure.
            Bundle data = msg.getData();
            // This key must be the same string the network thread writes with; for a missing key,
            // getString returns null.
            String strRtnMsg = data.getString(decodeMessageString(29, 0, 4));

            log.debug(decodeMessageString(54, 21, 0)
                + strRtnMsg);

            JSONParser jp = new JSONParser();

            // 리턴을 json으로 받았다고 가정, json오브젝트로 파싱
            JSONObject rObject = null;
            // A body that is not valid JSON is ignored here and rObject stays null for the lookups
            // below.
            try {
                rObject = new JSONObject(strRtnMsg);
            } catch (JSONException e) {
            }

            String resultCode = jp.getStr(rObject, decodeMessageString(messageKey - 1, 45, 4), "");
            String resultMessage = jp.getStr(rObject, decodeMessageString(messageKey - 1, 9, 1), "");
            String bridgeUrl = jp.getStr(rObject, decodeMessageString(48, 35, 3), "");

            String showMessage = decodeMessageString(42, 9, 13)
                + resultCode + decodeMessageString(44, 57, 12)
                + resultMessage;

            // Only an exact match with the decoded success code opens the bridge. Any other code,
            // including "" from a missing field, shows the code and message in an alert and logs
            // the raw response.
            if (resultCode.equals(decodeMessageString(0, 54, 10))) {
                goRegisterBridge(bridgeUrl);
            } else {
                alert.showCustomAlert(decodeMessageString(50459, 34, 12), showMessage,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                return;
                            }
                        }, false);
                log.error(strRtnMsg);
            }

        }

        // Produces 14 - lengthKey chars, so lengthKey must be at most 13. The first char is start
        // + 49, and each next char subtracts messageShorts[position] and 1458, starting at index
        // seed + 4. Here the read comes before the increment, unlike decodeString.
        private static String decodeMessageString(int start, int seed, int lengthKey) {
            int position = seed + 4;
            int index = 0;
            short[] table = messageShorts;
            int length = 14 - lengthKey;
            int value = start + 49;
            char[] chars = new char[length];
            int last = length - 1;

            if (table == null) {
                position++;
                value = last + -value - 1458;
            }

            while (true) {
                chars[index] = (char) value;
                if (index++ == last) {
                    return new String(chars).intern();
                }
                short step = table[position];
                position++;
                value = value + -step - 1458;
            }
        }
    };

    /**
     * 토큰등록
     */
    private void goRegisterBridge(String bridgeUrl) {

        try {
            // This first intent is only a probe. It is queried and never started, to learn whether
            // any activity accepts this action and category with MATCH_DEFAULT_ONLY.
            Intent browserIntent = new Intent(decodeString(-encodedShorts[43], encodedShorts[209] + 1, 25), Uri.parse(decodeString(decodeKey | 0x100, 100, 16)));
            browserIntent.addCategory(decodeString(568, encodedShorts[209] + 1, 32));
            @SuppressWarnings("deprecation")
            PackageManager packageManager = getContext().getPackageManager();
            List<ResolveInfo> broList = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

            boolean isCallable = (broList.isEmpty()) ?  false : true;
            if(isCallable){
                log.debug(decodeString(395, 93, decodeKey & 0x3f)
                    + get토큰등록URL());
                String bridgePraram = TokenEncoding(get토큰등록URL());
                // The launched URI is a fixed prefix, the TokenEncoding result, the bridgeUrl from
                // the response and a fixed suffix, in that order.
                String fullAccessToken = decodeString(-encodedShorts[13], 100, 33) + bridgePraram
                    + bridgeUrl + decodeString(144, 28, 20);

                int flags = decodeKey | 0x21;

                // 토큰은 로그에 남기지 않는다
                log.debug(decodeString(498, flags, flags & 7)
                    + bridgePraram);
                // Uses the probe's action and category with the real URI. The catch below absorbs
                // ActivityNotFoundException if the launch still fails.
                Intent browserIntent2 = new Intent(decodeString(-encodedShorts[43], encodedShorts[209] + 1, 25), Uri.parse(fullAccessToken));
                browserIntent2.addCategory(decodeString(568, encodedShorts[209] + 1, 32));
                startActivity(browserIntent2);
            }else{

                // Nothing matched the probe: the dialog's confirm button starts a different intent
                // in a new task, and cancel does nothing.
                String title = decodeString(385, 45338, 42);
                alert.showAlertMsg(title, getResources().getString(R.string.확인),new DialogInterface.OnClickListener(){
                    private static final byte[] listenerBytes = {81, -125, 65, -81, 16, -7, 17, 0, -3, -2, -51, 62, 8, 9, -12, 12, 9,
                            -67, 54, 5, 20, -8, 9, 2, -61, 43, -10, -1, 21, 15, 3, -1, -51, -8, 3, 65, -60, 54, 16, -7, 17,
                            0, -3, -2, 0, 18, 3, -63, 67, -10, 24, -14, 16, -65, 56, 15, 1, -59, 66, -10, 24, -14, 16, -14,
                            18, 3};
                    private static int listenerKey = 158;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(decodeListenerString(listenerBytes[56], listenerBytes[7], listenerBytes[56]).intern(),
                                Uri.parse(decodeListenerString(listenerBytes[7], listenerBytes[56], listenerBytes[7]).intern()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    // Builds 38 - lengthKey * 12 bytes, the first 104 - seedKey * 7, each next
                    // adding listenerBytes[position] - 3 from index positionKey * 25 + 4. With
                    // listenerBytes[56] = 1 and listenerBytes[7] = 0, the action call gives 26
                    // bytes read from index 4. The URI call gives 38 bytes from index 29, which
                    // ends exactly at the last entry.
                    private static String decodeListenerString(int lengthKey, int positionKey, int seedKey) {
                        int index = -1;
                        int value = 104 - seedKey * 7;
                        byte[] table = listenerBytes;
                        int position = positionKey * 25 + 4;
                        int length = 38 - lengthKey * 12;
                        byte[] bytes = new byte[length];
                        int last = length - 1;

                        if (table == null) {
                            position++;
                            value = value + last - 3;
                        }

                        while (true) {
                            index++;
                            bytes[index] = (byte) value;
                            if (index == last) {
                                // Same hibyte constructor as in the network thread: each byte
                                // becomes one char from 0 to 255.
                                return new String(bytes, 0);
                            }
                            byte step = table[position];
                            position++;
                            value = value + step - 3;
                        }
                    }
                }, getResources().getString(R.string.취소),new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }}, false);
            }
        }catch(ActivityNotFoundException e){

        }

    }

    private String TokenEncoding(String totken) {
        totken.replace(decodeString(726, 28, 0),decodeString(89, 40, decodeKey & 7));
        totken.replace(decodeString(726, decodeKey >>> 1, 0),decodeString(314, 27, 2));
        totken.replace(decodeString(726, 48, 0),decodeString(120, 27, 2));
        totken.replace(decodeString(726, 53, 0),decodeString(124, 27, 2));
        totken.replace(decodeString(726, 51, 0),decodeString(decodeKey | 0x30, 27, 2));


        return totken;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.npay_account_fragment, null);
        mListView = (ListView) v.findViewById(R.id.list);

        mInflater = mBaseActivity.getLayoutInflater();

        // The header is added before setAdapter below, as older ListView versions require; the
        // null check keeps it from being inflated twice.
        if(mHeaderView == null) {
            // List의 Header View를 만들어 준다.
            mHeaderView = mInflater.inflate(R.layout.npay_account_header, null);
            // List View의 Header를 설정한다.
            mListView.addHeaderView(mHeaderView);
        }

        ArrayList<DataSet> list = null;

        // Accounts are listed only when logged in with login info present. Otherwise list stays
        // null, nothing is copied and the not-found footer is shown.
        DataSet s = mBaseActivity.getLoginInfo();
        if (mBaseActivity.getLogInHelper().isLogIn() && s != null) {

            // The D0011 info is preferred; the login info is used when it is missing or lacks the
            // nested list.
            DataSet d0011Info = mBaseActivity.getLogInHelper().getD0011Info();
            if (d0011Info != null) {
                d0011Info.printAllData();
                list = getSubList(d0011Info);
            }
            if (list == null) {
                list = getSubList(s);
            }
        }

        ArrayList<DataSet> copyList = new ArrayList<DataSet>();

        for (int i = 0; list != null && i < list.size(); i++) {
            // An account is copied only when its first field differs from all three decoded
            // values, the field checked next equals the one-char value, the second field starts
            // with it and the third does not contain the decoded substring.
            DataSet dd = list.get(i);

            // 등록 대상 조건에 맞는 계좌만 추가
            if(!list.get(i).findString(decodeString(11, 49335, 3)).equals(decodeString(524, 39, (decodeKey & 0x3c))))
                if(!list.get(i).findString(decodeString(11, 49335, 3)).equals(decodeString((decodeKey & 0x3c), 39, (decodeKey & 0x3c))))
                    if(!list.get(i).findString(decodeString(11, 49335, 3)).equals(decodeString(118, 40, 8))) {
                        int flags = decodeKey | 0xc724;
                        if (!dd.findString(decodeString(99, flags, flags & 0x1b)).equals(decodeString(726,39,0))
                                || !list.get(i).findString(decodeString(-encodedShorts[258], 44218, 3)).startsWith(decodeString(726,39,0))
                                || list.get(i).findString(decodeString(570, 44274, 2)).contains(decodeString(decodeKey | 0x291, 44134, 5))
                            ){
                        } else{
                            copyList.add(list.get(i));
                        }
                    }
        }

        // An empty result still gets an adapter, and the not-found footer follows the header.
        if(copyList.size() == 0) {
            InquiryListAdapter adpter = new InquiryListAdapter(mBaseActivity, copyList, R.layout.npay_account_adapter);
            mListView.setAdapter(adpter);

            if(mFooterView == null) {
                mFooterView = inflater.inflate(R.layout.account_not_found, null);
            }
            mListView.addFooterView(mFooterView);
        } else {
            InquiryListAdapter adpter = new InquiryListAdapter(mBaseActivity, copyList, R.layout.npay_account_adapter);
            mListView.setAdapter(adpter);
        }

        return v;
    }

    /**
     * 리스트를 구하기
     * @param s
     * @return
     */
    private ArrayList<DataSet> getSubList(DataSet s) {
        // Two nested lookups. This returns null when either level or the sublist is missing, which
        // onCreateView treats as the signal to try the next source.
        ArrayList<DataSet> result_list = null;
        DataSet data_1 = s.findData(decodeString(527, decodeKey | 0xc5b4, 3));
        if (data_1 != null) {
            DataSet data_2 = data_1.findData(decodeString(encodedShorts[209] + 1, 108, 5));

            if (data_2 != null) {
                result_list = data_2.getSubList();
            }
        }
        return result_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCompleteDataService(RequestEvent event) {
        int tag = event.getTag();
        DataSet data = event.getPaseData();
        // Only responses tagged 50000 rebuild the list here. A 50000 response without the nested
        // node, or with an empty list, returns before the superclass sees it.
        if(tag == 50000) {
            data.printAllData();

            DataSet tempdata1 = data.findData(decodeString(encodedShorts[209] + 1, 108, 5));
            if(tempdata1 == null) {
                // fail
                return;
            }

            ArrayList<DataSet> list = tempdata1.getSubList();
            if(list == null || list.size() == 0) {
                // list may be null here; the adapter's getCount returns 0 for it.
                InquiryListAdapter adpter = new InquiryListAdapter(mBaseActivity, list, R.layout.npay_account_adapter);
                mListView.setAdapter(adpter);
                if(mFooterView == null) {
                    mFooterView = mBaseActivity.getLayoutInflater().inflate(R.layout.account_not_found, null);
                }
                mListView.addFooterView(mFooterView);
                return;
            } else {
                InquiryListAdapter adpter = new InquiryListAdapter(mBaseActivity, list, R.layout.npay_account_adapter);
                mListView.setAdapter(adpter);
            }
        }
        super.onCompleteDataService(event);
    }

    class InquiryListAdapter extends BaseAdapter {

        private static final short[] adapterShorts = {105, 69, -54, -63, -4455, 6504, 4528, -2549, -2893, 644, 776, -6504, 3684,
                -5968, -6504, 3684, -5968, 1171, 619, 584, 618, 602, 609, 629, 598, 603, 616, 602, 619, 589, 623, 595,
                6268, -6504, 3628, -5944, 4812, 2764};
        private static int adapterKey = 63;

        private LayoutInflater mInflater = null;
        private ArrayList<DataSet> mDataList = null;

        int mLayoutId = 0;
        // 입출금 Text 색상 값
        private int m입금RateColor = 0;
        private int m출금RateColor = 0;
        private int mdefaultRateColor = 0;

        public InquiryListAdapter(Context context, ArrayList<DataSet> dataList, int layoutId) {
            mInflater = (LayoutInflater) getActivity().getSystemService(decodeAdapterString(0, 14, adapterKey + 1));
            mLayoutId = layoutId;

            m입금RateColor = mBaseActivity.getResources().getColor(R.color.shb_font_color_입금);
            m출금RateColor = mBaseActivity.getResources().getColor(R.color.shb_font_color_출금);
            mdefaultRateColor = mBaseActivity.getResources().getColor(R.color.c_333333);
            setDataList(dataList);
        }

        @Override
        public int getCount() {
            // A null list is allowed and shows as empty.
            if (mDataList == null) return 0;

            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setDataList(ArrayList<DataSet> dataList) {
            mDataList = dataList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

            if (v == null) {
                v = mInflater.inflate(mLayoutId, null);
            }

            // The holder stored in the view's tag saves the findViewById calls when a recycled row
            // comes back.
            ListHolder holder = (ListHolder) v.getTag();

            if (holder == null) {
                holder = new ListHolder();
                holder.bgLayout = (ViewGroup) v.findViewById(R.id.bgLayout);
                holder.npay_과목명화면T = (TextView) v.findViewById(R.id.npay_과목명화면T);
                holder.npay_별명T = (TextView) v.findViewById(R.id.npay_별명T);
                holder.npay_계좌번호T = (TextView) v.findViewById(R.id.npay_계좌번호T);
                holder.npay_잔액T = (TextView) v.findViewById(R.id.npay_잔액T);
                holder.pagerMoreB = v.findViewById(R.id.pagerMoreB);

                v.setTag(holder);
            }

            final DataSet dataSet = mDataList.get(position);

            holder.npay_과목명화면T.setText(dataSet.findString(decodeAdapterString(adapterKey & 0xc, (adapterKey & 0xc) << 1, 44240)));
            // 별명이 있으면 표시
            if (!dataSet.findString(decodeAdapterString(adapterKey & 0xa, adapterKey & 0x5c, 49301)).equals("")) {
                holder.npay_별명T.setVisibility(View.VISIBLE);
                holder.npay_별명T.setText(dataSet.findString(decodeAdapterString(adapterKey & 0xa, adapterKey & 0x5c, 49301)));
            } else {
                holder.npay_별명T.setVisibility(View.GONE);
            }
            final String accountNo = CodeUtils.getBankAccountNumbersByNewOneWithDash(dataSet.findString(decodeAdapterString(adapterKey & 8, 0, 49844)),
                dataSet.findString(decodeAdapterString(adapterKey & 0xb, adapterKey & 0x52, 44184)),dataSet.findString(decodeAdapterString(adapterKey & 0xa, adapterKey & 0x56, 44352)));
            holder.npay_계좌번호T.setText(accountNo);

            // The balance field has a decoded substring removed and is parsed. Below zero uses the
            // 출금 color, above zero the 입금 color, and zero or unparsable text the default. For
            // example, a value that parses to -1000 uses the 출금 color.
            int changeColor = mdefaultRateColor;
            try {
                // 잔액
                String strMoney = dataSet
                    .findString(decodeAdapterString(adapterKey & 0xd, (adapterKey & 0xd) + 2, 51048));

                // 입금,출금,default 색상
                Double d_specialRate = Double.parseDouble(strMoney.replace(decodeAdapterString(adapterKey & 0xe, (adapterKey & 0xe) << 1, 0), ""));
                if(d_specialRate <0){
                    changeColor = m출금RateColor;
                }else if( d_specialRate > 0){
                    changeColor = m입금RateColor;
                }
            } catch (Exception e) {
            }

            holder.npay_잔액T.setTextColor(changeColor);
            holder.npay_잔액T.setText(dataSet.findString(decodeAdapterString(adapterKey & 0xd, (adapterKey & 0xd) + 2, 51048)));

            // 계좌 선택
            holder.bgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goDetail only shows a confirmation; registration starts from its confirm
                    // button.
                    goDetail(dataSet);
                }
            });

            return v;
        }

        /**
         * Produces 15 - lengthKey chars, the first equal to seed + 44. Each next char subtracts
         * adapterShorts[position] and adds 608, starting at index 32 - positionKey, so the keys
         * must keep every read inside the 38-entry table.
         */
        private static String decodeAdapterString(int lengthKey, int positionKey, int seed) {
            int position = 32 - positionKey;
            short[] table = adapterShorts;
            int index = -1;
            int length = 15 - lengthKey;
            int value = seed + 44;
            char[] chars = new char[length];
            int last = length - 1;

            if (table == null) {
                position++;
                value = value + -last + 608;
            }

            while (true) {
                index++;
                chars[index] = (char) value;
                if (index == last) {
                    return new String(chars).intern();
                }
                short step = table[position];
                position++;
                value = value + -step + 608;
            }
        }
    }

    /**
     * 상세화면으로 이동
     */
    private void goDetail(final DataSet dataSet){
        alert.showAlertMsg(getResources().getString(R.string.네이버페이연동)
            ,getResources().getString(R.string.확인),new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goAccountRegistration(dataSet);
                }
            }, getResources().getString(R.string.취소), null
            ,true);
    }

    /**
     * 계좌번호 등록 처리
     */
    private void goAccountRegistration(DataSet mDataSet) {

        // 로딩 프로그레스
        mBaseActivity.showLoadingBar();

        // Read once here and passed to the thread through a final local.
        final String url = get계좌등록URL();
        log.debug(decodeString(-encodedShorts[70], 93, decodeKey & 0x3f)
            + url);
        // The dash-formatted number then has a decoded one-char string removed, and this stripped
        // value is both signed and posted.
        accountNumber = CodeUtils.getBankAccountNumbersByNewOneWithDash(mDataSet.findString(decodeString(17, 49878, 6)),
            mDataSet.findString(decodeString(-encodedShorts[258], 44218, 3)), mDataSet.findString(decodeString(502, 44386, 4)))
            .replace(decodeString(726, -encodedShorts[371], 0), "");

        String bank_code = decodeString(0, 38, 2);

        // Only the first 7 chars of the login field are passed: the 6 date digits and the code
        // digit that getBirthDay reads at index 6. A shorter value throws
        // StringIndexOutOfBoundsException here.
        privateNumber = getBirthDay(mBaseActivity.getLoginInfo().findString(decodeString(decodeKey | 0x1a5, 51442, 5)).substring(0, 7));

        // Seconds, not milliseconds: 1234567 ms becomes 1234.
        long timeStamp = System.currentTimeMillis() / 1000;

        // The signed body is the timestamp, bank code, account number and birth date concatenated
        // in this order with no separators. getNaverJson posts the same timestamp, account number
        // and birth date, so changing how one side builds them makes the body and the request
        // disagree.
        String body = (timeStamp) +
            decodeString(0, 38, 2) +
            accountNumber+
            privateNumber;

        try {
            signature = HmacSha1Signature.HMAC_SHA1(body, hmac_sha1_key);
        } catch ( SignatureException  | NoSuchAlgorithmException e) {
        } catch (InvalidKeyException e) {
        }

        // The anonymous thread reads this captured copy, so the posted timestamp is the one that
        // was signed.
        final long finalTimeStamp = timeStamp;

        // start a thread that makes the Internet call
        new Thread() {
            // Keeps the blocking HTTP call off the thread that called goAccountRegistration; the
            // result comes back to the handler as a Bundle.
            private static final byte[] threadBytes = {55, -126, 14, -45, -13, 21, -17, 13, 13, -21, 9, -4, -1, 8, 0};
            private static int threadKey = 234;

            @Override
            public void run() {
                byte bankCodeKey = threadBytes[14];
                String json = getNaverJson(url, accountNumber, threadDecodeString(bankCodeKey, bankCodeKey, bankCodeKey).intern(),
                        privateNumber,signature, finalTimeStamp);
                Bundle data = new Bundle();
                int resultKey = -threadBytes[12];
                // The key written here must equal the one handleMessage reads, or the response
                // never reaches it.
                data.putString(threadDecodeString(resultKey, resultKey, resultKey).intern(), json);
                Message msg = handler.obtainMessage();
                msg.setData(data);
                handler.sendMessage(msg);
            }

            // Builds lengthKey * 7 + 3 bytes. The first is seedKey * 30 + 48, and each next adds
            // threadBytes[position], starting at index 13 - positionKey * 9. Callers pass one
            // value for all three keys, so key 1 gives 10 bytes read from index 4, and key 0 gives
            // 3 bytes from index 13.
            private static String threadDecodeString(int seedKey, int positionKey, int lengthKey) {
                int value = seedKey * 30 + 48;
                int index = -1;
                int length = lengthKey * 7 + 3;
                int position = 13 - positionKey * 9;
                byte[] table = threadBytes;
                byte[] bytes = new byte[length];
                int last = length - 1;

                if (table == null) {
                    value += last;
                    position++;
                }

                while (true) {
                    index++;
                    bytes[index] = (byte) value;
                    if (index == last) {
                        // new String(bytes, 0) is the deprecated hibyte constructor. Each char is
                        // a zero high byte plus the unsigned byte, so the result holds only chars
                        // 0 to 255 and ignores the platform charset.
                        return new String(bytes, 0);
                    }
                    value += table[position];
                    position++;
                }
            }
        }
            .start();
    }

    /**
     * Compares the first 5 chars with a decoded prefix, case-sensitively; a URL shorter than that
     * returns false. Either branch of the caller works, since HttpsURLConnection extends
     * HttpURLConnection.
     */
    private boolean connectionIsHttps(String urlStr) {
        int flags = decodeKey | 0x14;

        if(urlStr.regionMatches(0, decodeString(574, flags, flags & 5), 0, 5)) {
            return true;
        }
        return false;

    }

    /**
     * Turns YYMMDD plus one code digit into YYYYMMDD. The digit chooses the century: 1, 2, 5 and 6
     * add 1900; 3, 4, 7 and 8 add 2000; 0 and 9 add 1800. For example, "8503151" gives "19850315".
     * The first two chars must be digits or parseInt throws, and any other code char leaves the
     * year as parsed.
     */
    private String getBirthDay(String registration){

        StringBuffer fullRegistration = new StringBuffer(registration);
        char registationCode = fullRegistration.charAt(6);

        int year = Integer.parseInt(fullRegistration.substring(0, 2));
        switch (registationCode) {
            case '1':
                year += 1900;
                break;
            case '2':
                year += 1900;
                break;
            case '5':
                year += 1900;
                break;
            case '6':
                year += 1900;
                break;
            case '3':
                year += 2000;
                break;
            case '4':
                year += 2000;
                break;
            case '7':
                year += 2000;
                break;
            case '8':
                year += 2000;
                break;
            case '0':
                year += 1800;
                break;
            case '9':
                year += 1800;
                break;
            default:
                break;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(Integer.toString(year));
        sb.append(fullRegistration.substring(2, 4));
        sb.append(fullRegistration.substring(4, 6));

        return sb.toString();
    }

    private String getNaverJson(String sUrl, String ACCOUNT_NO, String BANKCODE, String PINNUMBER, String SIGNATURE, long timeStamp) {
        String result = "";
        HttpURLConnection conn = null;
        HttpsURLConnection sconn = null;
        InputStreamReader in = null;
        BufferedReader br = null;
        OutputStreamWriter wr = null;

        try {
            // Field names and argument values alternate in a fixed order; the Content-Length below
            // is computed from this exact string.
            String POST_DATA = decodeString(-encodedShorts[290], 88, 8) + BANKCODE +
                decodeString(516, 28, 14) + ACCOUNT_NO +
                decodeString(536, 28, 9) + PINNUMBER +
                decodeString(decodeKey << 1, 28, 4) + SIGNATURE +
                decodeString(340, 28, decodeKey & 0x3f) + timeStamp;

            URL url = new URL(sUrl);
            URLConnection urlc = url.openConnection();

            //https인 경우
            if(connectionIsHttps(sUrl)) {

                sconn = (HttpsURLConnection) urlc;
                // Connect and read are each limited to 3000 ms. A timeout lands in the catch, and
                // the method returns whatever was read so far.
                sconn.setConnectTimeout(3000);
                sconn.setReadTimeout(3000);
                // Method and headers are set before getOutputStream, which opens the connection.
                // The body is written and flushed before getInputStream, which sends the request
                // and waits for the response.
                sconn.setRequestMethod(decodeString(343, -encodedShorts[233], 3));
                sconn.setRequestProperty(decodeString(decodeKey | 0x24, 57, 11), decodeString(decodeKey | 0x1a0, encodedShorts[209] + 1, 32));
                // Content-Length is the char count of POST_DATA, which equals the bytes written
                // only while every char encodes to one byte in the writer's default charset.
                sconn.setRequestProperty(decodeString(194, 57, 13), Integer.toString(POST_DATA.length()));

                // write the urlParams
                wr = new OutputStreamWriter(sconn.getOutputStream());
                wr.write(POST_DATA);
                wr.flush();

                in = new InputStreamReader(sconn.getInputStream());
                br = new BufferedReader(in);
                String sBuffer;
                while ((sBuffer = br.readLine()) != null) {
                    // A decoded separator follows every line, the last one included.
                    result += sBuffer + decodeString(decodeKey | 0x291, 0, 0);
                }
            }else{
                conn = (HttpURLConnection) urlc;
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestMethod(decodeString(343, -encodedShorts[233], 3));
                conn.setRequestProperty(decodeString(decodeKey | 0x24, 57, 11), decodeString(decodeKey | 0x1a0, encodedShorts[209] + 1, 32));
                conn.setRequestProperty(decodeString(194, 57, 13), Integer.toString(POST_DATA.length()));

                // write the urlParams
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(POST_DATA);
                wr.flush();

                in = new InputStreamReader(conn.getInputStream());
                br = new BufferedReader(in);
                String sBuffer;
                while ((sBuffer = br.readLine()) != null) {
                    result += sBuffer + decodeString(decodeKey | 0x291, 0, 0);
                }
            }
        } catch(Exception e) {
            // Close calls on streams still null throw NullPointerException, which these empty
            // catches absorb. The finally block repeats the same steps.
            if(sconn != null) {
                try {
                    sconn.disconnect();
                } catch(Exception e1) {}
            }
            if(conn != null) {
                try {
                    conn.disconnect();
                } catch(Exception e2) {}

            }
            try {
                wr.close();
            } catch(Exception e3) {
            }
            try {
                br.close();
            } catch(Exception e4) {
            }
            try {
                in.close();
            } catch(Exception e5) {
            }

        } finally {
            if(sconn != null) {
                try {
                    sconn.disconnect();
                } catch(Exception e) {}
            }

            if(conn != null) {
                try {
                    conn.disconnect();
                } catch(Exception e2) {}
            }

            try {
                wr.close();
            } catch(Exception e) {
            }
            try {
                br.close();
            } catch(Exception e) {
            }
            try {
                in.close();
            } catch(Exception e) {
            }
        }
        // "" when nothing was read, including when the request failed before any response line.
        return result;
    }

    @Override
    public int getTotalLayoutDimentionId() {
        return R.dimen.inquiry_total_layout_fund_height;
    }

    @Override
    public View getTotalLayout() {
        return mTotalLayoutView;
    }

    class ListHolder {
        ViewGroup bgLayout;
        TextView npay_과목명화면T;
        TextView npay_별명T;
        TextView npay_계좌번호T;
        TextView npay_잔액T;
        View pagerMoreB;
    }
}
