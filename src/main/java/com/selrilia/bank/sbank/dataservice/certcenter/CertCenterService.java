/*
 * Builds and sends the certificate-center requests of the banking client: user confirmation, issue
 * and reissue, renewal, termination, server-time queries, the variants for other institutions and
 * a two-step window issue. Each public method fills a DataSet whose data-set name, keys, fixed
 * values and URL path are rebuilt at run time by decode from the ENCODED table. It then hands the
 * DataSet to the inherited requestData or requestXDAData together with an integer request ID.
 * Several requests share one URL path, so that ID is the only thing telling them apart.
 * requestIssue also gathers device details through reflective helper calls and rethrows any
 * failure unchecked via sneakyThrow.
 */
package com.selrilia.bank.sbank.dataservice.certcenter;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.a3030.SBa3030;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.common.component.push.UsePreference;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.DataParser;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import o.DeviceIdLookup;

public class CertCenterService extends CommonDataService {

    /**
     * Base for the request IDs. Each ID below is this plus a small step, so CERT_ISSUE is 202500 +
     * 2 = 202502 and CERT_ISSUE_AGREE02 is 202515. They must stay distinct, because requests
     * sharing a URL are separated only by this number.
     */
    public static final int SERVICE_CERT_OFFSET  =  202500;
    public static final int CERT_USER_CONFIRM =  SERVICE_CERT_OFFSET+1;     //사용자 확인
    public static final int CERT_ISSUE = SERVICE_CERT_OFFSET+2;             //신청 및 재발급
    public static final int CERT_ISSUE_SECURE_CARD = SERVICE_CERT_OFFSET+3; //보안매체 등록(카드)
    public static final int CERT_TERMINATE = SERVICE_CERT_OFFSET+4;         //폐기
    public static final int CERT_TIME = SERVICE_CERT_OFFSET+5;              //서버시간 체크
    public static final int CERT_RENEW_USER_CONFIRM = SERVICE_CERT_OFFSET+6;//갱신 사용자 확인
    public static final int CERT_RENEW = SERVICE_CERT_OFFSET+7;             //갱신
    public static final int CERT_OTHER_CANCEL_TIME = SERVICE_CERT_OFFSET+8; //타기관용 서버시간 체크
    public static final int CERT_OTHER_CANCEL = SERVICE_CERT_OFFSET+9;      //타기관용 폐기
    public static final int CERT_OTHER_USER_CONFIRM = SERVICE_CERT_OFFSET+10;   //타기관용 사용자 확인
    public static final int CERT_OTHER = SERVICE_CERT_OFFSET+11;               //타기관용 신청 및 재발급
    /**
     * The numbering continues for the window-issue steps (202512, 202513) and the two agreement
     * IDs (202514, 202515). This class never passes the agreement IDs itself;
     * requestCertIssueAgreeUrl takes its ID from the caller.
     */
    public static final int CERT_WINODW_ISSUE01 = SERVICE_CERT_OFFSET+12;

    public static final int CERT_WINODW_ISSUE02 = SERVICE_CERT_OFFSET+13;

    public static final int CERT_ISSUE_AGREE01 = SERVICE_CERT_OFFSET+14;

    public static final int CERT_ISSUE_AGREE02 = SERVICE_CERT_OFFSET+15;

    // 난독화된 문자열 테이블 (decode 로 복원)
    private static final short[] ENCODED = {75, 20, 89, 1575, 1578, 1583, 1567, 1583, 1571, 1573, 1570, 1594, 1550, 1606,
            1600, 1576, 1585, 1569, 1577, 1546, 1607, 1597, 1559, 1576, 1593, 1546, 1595, 1591, 1573, 1584, 1539, 1607,
            1588, 1579, 5235, -8691, 5698, 1582, 1590, 1567, 1583, 1569, 1567, -6506, 1254, 8690, -1054, 998, 1714,
            8154, 1566, 1580, 1576, 1581, 1578, 1592, 1565, 1592, 1578, 1544, 1566, 1580, 1576, 1581, 1578, 1592, 1565,
            1592, 1578, 1545, 1582, 1560, 1578, 1582, 1574, 1630, 1590, 1576, 1578, 1580, 1577, 1515, 1646, 1572, 1585,
            1509, 1637, 1587, 1575, 1513, 1630, 1576, 1589, 1578, 1553, 1604, 1585, 1529, 1612, 1591, 1580, 1545, 1596,
            1591, 1582, 1565, 1572, 1580, 1523, 1638, 1587, 1575, -599, 1613, 1578, 1560, 1607, 1578, 1583, 1546, 1591,
            1584, 1630, 1590, 1576, 1578, 1580, 1577, 1515, 1646, 1572, 1585, 1509, 1637, 1587, 1575, 1513, 1630, 1576,
            1589, 1578, 1553, 1604, 1585, 1529, 1612, 1591, 1580, 1545, 1596, 1591, 1582, 1565, 1572, 1580, 1556, 1616,
            1577, 1577, 1568, 1573, 1579, 1523, 1638, 1587, 1575, 1383, 5266, 2650, 2361, -5198, -565, 2093, 8154,
            -1127, -1950, 5698, 1561, 1577, 1591, 1575, 1598, 1563, 1570, 1585, 1577, 1569, 1604, 1562, 1582, 1561,
            1577, 1591, 1575, 1598, 1563, 1570, 1585, 1577, 1569, 1604, 1561, 1579, 1560, 1581, 1575, 1578, 1565, 1579,
            1521, 1647, 1575, 1570, 1585, 1577, 1569, 1523, 1648, 1559, 1596, 1570, 1517, 1648, 1563, 1591, 1573, 1584,
            1509, 1616, 1595, 1591, 1573, 1584, 1560, 1581, 1574, 1580, 1560, 1580, 1575, 1579, 1560, 1581, 1574, 1579,
            8598, 1246, 1311, -1127, -1950, 5698, 1561, 1577, 1591, 1575, 1598, 1568, 1566, 1573, 1559, 1561, 1577,
            1591, 1575, 1598, 1560, 1566, 1580, 1560, 850, 2698, 4826, -5198, 8690, -1498, 8154, 1560, 1575, 1581, 1576,
            1630, 1590, 1576, 1578, 1580, 1577, 1515, 1646, 1572, 1585, 1509, 1637, 1587, 1575, 1513, 1630, 1576, 1589,
            1578, 1553, 1604, 1585, 1529, 1612, 1591, 1580, 1545, 1596, 1591, 1582, 1565, 1572, 1580, 1563, 1597, 1573,
            1524, 1638, 1587, 1575, 1561, 1577, 1591, 1575, 1598, 1566, 1561, 1577, 1591, 1575, 1589, 1561, 1591, 1561,
            1577, 1591, 1575, 1598, 1563, 1570, 1585, 1577, 1569, 1604, 1552, 1593, 1561, 1560, 1561, 1577, 1591, 1575,
            1598, 1567, 1573, 1574, 1572, 1587, 2127, -1771, 8154, -6506, 1254, 8690, -1498, 8154, 1561, 1577, 1591,
            1575, 1598, 1563, 1570, 1585, 1577, 1569, 1604, 1556, 1583, 1570, 1587, 1630, 1590, 1576, 1578, 1580, 1577,
            1515, 1646, 1572, 1585, 1509, 1637, 1587, 1575, 1513, 1630, 1576, 1589, 1578, 1553, 1604, 1585, 1529, 1612,
            1591, 1580, 1545, 1596, 1591, 1582, 1565, 1572, 1580, 1559, 1597, 1587, 1569, 1596, 1505, 1638, 1587, 1575,
            1630, 1590, 1576, 1578, 1580, 1577, 1515, 1646, 1572, 1585, 1509, 1637, 1587, 1575, 1513, 1630, 1576, 1589,
            1578, 1553, 1604, 1585, 1546, 1591, 1596, 1570, 1554, 1596, 1591, 1582, 1565, 1572, 1580, 1523, 1638, 1587,
            1575, 1570, 1585, 1577, 1569, 1630, 1590, 1576, 1578, 1580, 1577, 1515, 1646, 1572, 1585, 1509, 1637, 1587,
            1575, 1513, 1615, 1599, 1582, 1570, 1523, 1638, 1587, 1575, 998, 1714, 8154, 1561, 1576, 1587, 1575, 1561,
            1577, 1591, 1575, 1598, 1563, 1570, 1585, 1577, 1569, 1604, 1560, 1580, 1567, 1579, 1585, 1561, 1577, 1591,
            1575, 1598, 1563, 1570, 1585, 1577, 1569, 1604, 1550, 1590, 1576, 1383, 5781, 8154, 1560, 1579, 1576, 1579,
            1560, 1578, 1577, 1579, 1565, 1573, 1605, 1569, 1561, 1591, 1569, 1575, 1597, 1593, 1578, 1593, 1569, 1561,
            1591, 1579, 1568, 1584, 1577, -1750, 1718, 8154};
    /**
     * Every decode call that mixes in seed assumes it is 10, and nothing here reassigns it. For
     * example, seed - 5 asks decode for a 6-character string, and seed | 0x1b0 gives 442. Changing
     * seed would silently change every derived key and path.
     */
    private static int seed = 10;


    public CertCenterService(DataServiceListener listener)
    {
        super(listener);
    }

    /**
     * 사용자 확인
     */
    public void requestUserConfirm(String nameKey, String name, String residentNo, String customerNo)
    {
        // The caller's nameKey becomes the data-set name and also selects which parameter layout
        // follows.
        DataSet param = new DataSet(nameKey);

        // Only an exact match with this decoded 5-character key takes the long form. That form
        // stores the two caller fields under other keys and adds three fixed one-character values.
        // Any other nameKey, including one differing only in case, takes the short form. A null
        // nameKey throws NullPointerException here.
        if(nameKey.equals(decode(4, 64, 52569)))
        {
            param.addData(decode(3, 281, 8408), name);
            param.addData(decode(3, 67, 3928), residentNo);
            // decode with lastIndex 0 yields one character taken straight from the base and reads
            // no table entry, so these fixed values are single characters.
            param.addData(decode(3, 380, 2007), decode(0, 517, seed | 0xcd60));
            int offset = seed | 0x1b0;
            param.addData(decode(1, offset, offset | 0x245), decode(0, 511, seed | 0xcd61));
            param.addData(decode(3, 520, 1628), decode(0, 511, seed | 0xcd61));
        }
        else
        {
            // seed - 5 is 5, so this key has 6 characters. The next key uses length 7 at position
            // 7 | 0x1f8 = 511.
            param.addData(decode(seed - 5, 193, 0), name);
            int length = seed - 3;
            param.addData(decode(length, length | 0x1f8, 0), residentNo);
        }

        // customerNo is added last in both branches, after whichever fields the branch chose.
        param.addData(decode(3, 383, 2744), customerNo);
        // requestIssue, requestTerminate, requestRenew and both window-issue calls build this same
        // URL path, so CERT_USER_CONFIRM is what marks the reply as a user confirmation.
        this.requestData(SBConst.getURL(decode(37, seed | 0x1d5, 52589)), null, param, CERT_USER_CONFIRM);
    }

    /**
     * 갱신 사용자 확인
     */
    public void requestRenewUserConfirm(String nameKey, String name, String residentNo, String customerNo, String serverInfo)
    {
        DataSet param = new DataSet(nameKey);
        // paramInfo carries only serverInfo and goes in requestData's second slot, where
        // requestUserConfirm passes null.
        DataSet paramInfo = new DataSet();

        // Repeats requestUserConfirm's parameter layout key for key; the differences are
        // paramInfo, the URL and the ID.
        if(nameKey.equals(decode(4, 64, 52569)))
        {
            param.addData(decode(3, 281, 8408), name);
            param.addData(decode(3, 67, 3928), residentNo);
            param.addData(decode(3, 380, 2007), decode(0, 517, seed | 0xcd60));
            int offset = seed | 0x1b0;
            param.addData(decode(1, offset, offset | 0x245), decode(0, 511, seed | 0xcd61));
            param.addData(decode(3, 520, 1628), decode(0, 511, seed | 0xcd61));

        }
        else
        {
            param.addData(decode(seed - 5, 193, 0), name);
            int length = seed - 3;
            param.addData(decode(length, length | 0x1f8, 0), residentNo);
        }

        param.addData(decode(3, 383, 2744), customerNo);

        paramInfo.addData(decode(seed + 4, 545, 52556), serverInfo);

        // seed | 0x20 is 42, giving a 43-character path rather than the 38-character path that
        // decode(37, …) yields for requestUserConfirm.
        this.requestData(SBConst.getURL(decode(seed | 0x20, 173, 52589)), paramInfo, param, CERT_RENEW_USER_CONFIRM);
    }

    /**
     * 타기관용 사용자 확인
     */
    public void requestOtherUserConfirm(String nameKey, String name, String residentNo, String customerNo, String reason, String serverInfo)
    {
        DataSet param = new DataSet(nameKey);
        DataSet paramInfo = new DataSet();

        if(nameKey.equals(decode(4, 64, 52569)))
        {
            param.addData(decode(3, 281, 8408), name);
            param.addData(decode(3, 67, 3928), residentNo);
            param.addData(decode(3, 380, 2007), decode(0, 517, seed | 0xcd60));
            int offset = seed | 0x1b0;
            param.addData(decode(1, offset, offset | 0x245), decode(0, 511, seed | 0xcd61));
            param.addData(decode(3, 520, 1628), decode(0, 511, seed | 0xcd61));
        }
        else
        {
            param.addData(decode(seed - 5, 193, 0), name);
            int length = seed - 3;
            param.addData(decode(length, length | 0x1f8, 0), residentNo);
        }

        param.addData(decode(3, 383, 2744), customerNo);
        // reason is the one field beyond requestRenewUserConfirm's. It uses the same key that
        // requestOther and requestOtherCancel use for their reason.
        param.addData(decode(seed - 4, 309, 8428), reason);

        paramInfo.addData(decode(seed + 4, 545, 52556), serverInfo);

        this.requestData(SBConst.getURL(decode(44, 432, 52589)), paramInfo, param, CERT_OTHER_USER_CONFIRM);
    }

    /**
     * 공인인증서 신청 및 재발급을 요청한다.
     */
    public void requestIssue(String name, String residentNo, String customerNo)
    {
        try {
            // The whole body is wrapped so that the checked Throwables surfacing from the
            // reflective calls can leave a method that declares no exceptions.
            DataSet param = new DataSet(decode(4, 23, 52569));

            param.addData(decode(seed - 5, 193, 0), name);
            param.addData(decode(3, seed | 0x14, 8380), residentNo);
            param.addData(decode(3, 383, 2744), customerNo);
            param.addData(decode(3, 386, 1415), decode(1, 484, 52588));

            // The phone service is used only later, for getLine1Number; its service name is
            // decoded like the keys.
            TelephonyManager mngr = (TelephonyManager) this.getContext().getSystemService(decode(4, 94, 52524));

            String deviceId;
            try {
                // The helper class is loaded by name through DeviceIdLookup, and its static method
                // is invoked with a null receiver. Catching Throwable and throwing getCause
                // unwraps the reflective wrapper, so the helper's own exception reaches the outer
                // handler.
                deviceId = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02cf", new Class[] { Context.class }).invoke((Object) null, new Object[] { this.getContext() });
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Stays empty unless SBa3030.isRooting returns a non-empty string. In that case a
            // fixed 7-character value is sent instead, since seed - 4 is 6.
            String rootingChk = "";
            if (!StringUtil.isEmptyString(SBa3030.isRooting(this.getContext()))) {
                int length = seed - 4;
                rootingChk = decode(length, length | 0x221, seed | 0xcd20);
            }

            // Loads the preference configuration before the port lookup and the registration-ID
            // read below.
            new UsePreference().LoadConfig(this.getContext());
            Context context = this.getContext();
            // ip is the ktb_url string resource. It is handed with 7070, true and the application
            // context to the helper, whose String result is sent at the end as port.
            String ip = context.getString(R.string.ktb_url);

            String port;
            try {
                port = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02ca", new Class[] { String.class, Integer.TYPE, Boolean.TYPE, Context.class }).invoke((Object) null, new Object[] { ip, 7070, true, this.getContext().getApplicationContext() });
            } catch (Throwable e) {
                throw e.getCause();
            }

            // seed serves as both lastIndex and position here, giving an 11-character key read
            // from table index 544 onward.
            param.addData(decode(seed, seed, 0xcd51 | seed), SystemInfo.getVersionName(this.getContext()));
            param.addData(decode(seed - 4, 517, 52557), decode(0, 504, seed | 0xcd51));

            // The MAC value and the second helper value are each fetched twice by separate
            // reflective calls. Each result is stored under two keys, once here and again after
            // the phone fields.
            String macAddressKey = decode(seed, 504, seed | 0xcd45);
            String macAddress;
            try {
                macAddress = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", new Class[] { Context.class }).invoke((Object) null, new Object[] { this.getContext() });
            } catch (Throwable e) {
                throw e.getCause();
            }
            param.addData(macAddressKey, macAddress);

            String sspNumberKey = decode(seed, seed | 0x1e4, seed | 0xcd45);
            String sspNumber;
            try {
                sspNumber = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", new Class[] { Context.class }).invoke((Object) null, new Object[] { this.getContext() });
            } catch (Throwable e) {
                throw e.getCause();
            }
            param.addData(sspNumberKey, sspNumber);

            // The user agent is DEVICE_TYPE, then a one-character separator from decode(0, …),
            // then the app version name.
            String useragent = (new StringBuilder(String.valueOf(DataParser.DEVICE_TYPE))).append(decode(0, 520, 52604)).append(SystemInfo.getVersionName(this.getContext())).toString();

            param.addData(decode(seed + 3, seed | 0xe0, 52553), useragent);
            param.addData(decode(seed + 3, 377, 52553), Build.VERSION.RELEASE);
            // getLine1Number may return null; the result is added as returned.
            param.addData(decode(seed + 3, 364, 52553), mngr.getLine1Number());
            param.addData(decode(seed + 4, 44, 52553), deviceId);
            param.addData(decode(16, 60, 52553), Build.MODEL);

            // seed - 1 is 9, so this second MAC key has 10 characters at position 9 | 0x126 = 303.
            int length = seed - 1;
            macAddressKey = decode(length, length | 0x126, 52553);
            try {
                macAddress = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", new Class[] { Context.class }).invoke((Object) null, new Object[] { this.getContext() });
            } catch (Throwable e) {
                throw e.getCause();
            }
            param.addData(macAddressKey, macAddress);

            sspNumberKey = decode(seed - 1, 294, 52553);
            try {
                sspNumber = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", new Class[] { Context.class }).invoke((Object) null, new Object[] { this.getContext() });
            } catch (Throwable e) {
                throw e.getCause();
            }
            param.addData(sspNumberKey, sspNumber);

            // rootingChk is added even when empty, so the field is always present in the request.
            param.addData(decode(seed + 5, 221, 52553), rootingChk);
            String regID = StringUtil.notNullString(SBGCMUtils.getResigtrationId(context.getApplicationContext()));
            param.addData(decode(seed, seed | 0xc4, 52553), regID);
            param.addData(decode(seed + 5, 188, 52553), port);

            // Same URL path as requestUserConfirm; CERT_ISSUE identifies the reply.
            this.requestData(SBConst.getURL(decode(37, seed | 0x1d5, 52589)), null, param, CERT_ISSUE);
        } catch (Throwable e) {
            // sneakyThrow always throws, so this outer throw never executes. It exists only so the
            // compiler accepts the catch block without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * 타기관용 공인인증서 신청 및 재발급을 요청한다.
     */
    public void requestOther(String nameKey, String name, String residentNo, String customerNo, String reason, String serverInfo)
    {
        // Comparing with the decoded constant first lets a null nameKey through. A null key, like
        // any non-matching key, maps to the second data-set name.
        if(decode(4, 321, 52569).equals(nameKey))
            nameKey = decode(4, 313, 52569);
        else
            nameKey = decode(4, 351, 52569);

        DataSet param = new DataSet(nameKey);
        DataSet paramInfo = new DataSet();

        int length = seed - 1;
        // ENCODED[1] is 20, so the value's position is 19, and the value is a fixed 10-character
        // string.
        param.addData(decode(length, length | 0x1b0, seed | 0xcd51), decode(seed - 1, ENCODED[1] - 1, 52550));
        param.addData(decode(3, seed | 0x14, 8380), name);
        param.addData(decode(3, 383, 2744), residentNo);
        param.addData(decode(3, 386, 1415), customerNo);
        param.addData(decode(seed - 4, 309, 8428), reason);

        paramInfo.addData(decode(seed + 4, 545, 52556), serverInfo);
        // seed << 2 is 40, a 41-character path shared with requestOtherCancel; CERT_OTHER keeps
        // the two replies apart.
        this.requestData(SBConst.getURL(decode(seed << 2, 274, 52589)), paramInfo, param, CERT_OTHER);
    }

    /**
     * 보안매체(카드)에 대한 요청
     */
    public void requestSecureCard(String url, String relPath, DataSet param)
    {
        // url goes through SBConst.getURL like the others, and param is sent exactly as the caller
        // built it.
        this.requestData(SBConst.getURL(url), null, param, CERT_ISSUE_SECURE_CARD);
    }

    /**
     * 서버시간을 가져오기 위한 조회이다.
     */
    public void requestTime()
    {
        // Sends no parameters. requestOtherCancelTime uses the identical URL, so only CERT_TIME
        // versus CERT_OTHER_CANCEL_TIME tells the replies apart.
        this.requestData(SBConst.getURL(decode(23, seed | 0x50, 52589)), null, null, CERT_TIME);
    }

    /**
     * 타기관용 서버시간을 가져오기 위한 조회이다.
     */
    public void requestOtherCancelTime()
    {
        this.requestData(SBConst.getURL(decode(23, seed | 0x50, 52589)), null, null, CERT_OTHER_CANCEL_TIME);
    }

    /**
     * 폐기를 요청한다.
     */
    public void requestTerminate(String name, String residentNo, String customerNo)
    {
        // seed | 0x11 is 27, the position of this 5-character data-set name. The four fields match
        // the first four that requestIssue adds.
        DataSet param = new DataSet(decode(4, seed | 0x11, 52569));

        param.addData(decode(seed - 5, 193, 0), name);
        param.addData(decode(3, seed | 0x14, 8380), residentNo);
        param.addData(decode(3, 383, 2744), customerNo);
        param.addData(decode(3, 386, 1415), decode(1, 484, 52588));

        this.requestData(SBConst.getURL(decode(37, seed | 0x1d5, 52589)), null, param, CERT_TERMINATE);
    }

    /**
     * 갱신을 요청한다.
     */
    public void requestRenew(String name, String residentNo, String customerNo, String renewData)
    {
        DataSet param = new DataSet(decode(4, 317, 52569));

        param.addData(decode(seed - 5, 193, 0), name);
        param.addData(decode(3, seed | 0x14, 8380), residentNo);
        param.addData(decode(3, 383, 2744), customerNo);
        param.addData(decode(3, 386, 1415), decode(1, 484, 52588));
        // seed >>> 2 is 2, so renewData goes under a 3-character key. It is the only field beyond
        // requestTerminate's four.
        param.addData(decode(seed >>> 2, 388, 8380), renewData);

        this.requestData(SBConst.getURL(decode(37, seed | 0x1d5, 52589)), null, param, CERT_RENEW);
    }

    /**
     * 타기관용 폐기를 요청한다.
     */
    public void requestOtherCancel(String nameKey, String name, String residentNo, String customerNo, String reason, String serverInfo)
    {
        // Unlike requestOther, nameKey is used unchanged as the data-set name.
        DataSet param = new DataSet(nameKey);
        DataSet paramInfo = new DataSet();

        int length = seed - 1;
        param.addData(decode(length, length | 0x1b0, seed | 0xcd51), decode(seed - 1, ENCODED[1] - 1, 52550));
        param.addData(decode(3, seed | 0x14, 8380), name);
        param.addData(decode(3, 383, 2744), residentNo);
        param.addData(decode(3, 386, 1415), customerNo);
        param.addData(decode(seed - 4, 309, 8428), reason);

        paramInfo.addData(decode(seed + 4, 545, 52556), serverInfo);

        this.requestData(SBConst.getURL(decode(seed << 2, 274, 52589)), paramInfo, param, CERT_OTHER_CANCEL);
    }

    /**
     * First window-issue step; it sends opt and rndNum. A fixed field here carries the same
     * decoded string that requestWindowIssue02 uses as its data-set name.
     */
    public void requestWindowIssue01(String opt, String rndNum)
    {
        DataSet param = new DataSet(decode(4, 278, 52567));
        param.addData(decode(4, 285, 3200), decode(4, 483, 52569));
        param.addData(decode(3, 0, 1184), opt);
        // ENCODED[83] serves as the base, so this key's first character comes from a table entry
        // rather than a literal.
        param.addData(decode(3, 196, ENCODED[83]), rndNum);
        this.requestData(SBConst.getURL(decode(37, seed | 0x1d5, 52589)), null, param, CERT_WINODW_ISSUE01);
    }

    public void requestWindowIssue02( String rndNum)
    {
        DataSet param = new DataSet(decode(4, 483, 52569));
        // rndNum goes under the same key that step one uses for opt.
        param.addData(decode(3, 0, 1184), rndNum);
        this.requestData(SBConst.getURL(decode(37, seed | 0x1d5, 52589)), null, param, CERT_WINODW_ISSUE02);
    }

    public void requestCertIssueAgreeUrl(DataSet param, int agreetype)
    {
        // agreetype goes where other methods pass a CERT_ constant, so it becomes this request's
        // ID. The two decoded strings handed to requestXDAData have 27 characters (position 26 |
        // 0x141 = 347) and 12 characters.
        String url = SBConst.getURL(decode(37, 131, 52589));
        int length = seed | 0x10;
        this.requestXDAData(url, decode(length, length | 0x141, 52521), decode(seed + 1, 531, 52533), null, param, agreetype);
    }

    // 문자열 테이블에서 lastIndex + 1 글자의 문자열을 복원한다.
    private static String decode(int lastIndex, int position, int base)
    {
        // The position counts back from 553, so position p reads table entries from 554 - p
        // onward. With lastIndex 3 and position 64, entries 490 to 492 are read: three steps for a
        // four-character string. That last index must stay inside ENCODED, or the read throws
        // ArrayIndexOutOfBoundsException.
        int index = 553 - position;
        short[] table = ENCODED;
        int length = lastIndex + 1;
        // The first character is 52636 - base, and each later one is the previous plus
        // table[index] - 1578. Every character is therefore a running sum, and one changed entry
        // shifts all characters after it.
        int current = 52636 - base;
        int count = 0;
        // At least one character is always written, so a lastIndex below 0 throws.
        char[] chars = new char[length];
        if (table == null) {
            current = length + current - 1578;
        }
        while (true) {
            index++;
            // The char cast keeps only the low 16 bits, so sums outside 0 to 65535 wrap around.
            chars[count++] = (char) current;
            if (count == length) {
                // intern returns the pooled instance, so repeated calls with the same arguments
                // give the same String object.
                return new String(chars).intern();
            }
            current = current + table[index] - 1578;
        }
    }

    // 검사 예외를 선언 없이 다시 던진다.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original Throwable is thrown unchanged and callers need
        // not declare it. The RuntimeException return type only lets callers write throw, and no
        // value is ever returned.
        throw (T) thrown;
    }

}
