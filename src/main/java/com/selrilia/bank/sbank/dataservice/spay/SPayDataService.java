/*
 * Builds the request data sets for a family of pay-service operations and hands each one to the
 * request helpers inherited from CommonDataService, tagged with an int service code. Plain
 * operations call default4920Request, which fills shared header fields, device identifiers and
 * fields picked by svcCode, then pass the result to requestData. Terms and password checks fill
 * their own DataSet, and the four signing operations pair a default4920Request set with a sign
 * text from a getSignDataE4920 method before calling startSignActivity. Every key and fixed value
 * is produced at run time by decodeString from STRING_DATA, and no instance state is kept between
 * calls.
 */
package com.selrilia.bank.sbank.dataservice.spay;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

import o.DeviceIdLookup;

/**
 * Each public method name repeats the name of the int constant it sends, which Java allows because
 * fields and methods live in separate namespaces.
 */
public class SPayDataService extends CommonDataService {

    /**
     * 신한페이 조회 Shinhan pay inquiry
     **/
    public static final int SERVICE_신한페이_조회 = 20001;

    /**
     * 신한페이 가입 Shinhan pay registration
     **/
    public static final int SERVICE_신한페이_가입 = 20002;

    /**
     * 신한페이 결재바코드 Shinhan pay payment bar code
     **/
    public static final int SERVICE_신한페이_결제바코드 = 20003;

    /**
     * 신한페이 비밀번호체크 Shinhan password check
     **/
    public static final int SERVICE_신한페이_비밀번호체크 = 20004;

    /**
     * 신한페이 중복신청 해지 Shinhan pay cancel due to duplication registration
     **/
    public static final int SERVICE_신한페이_중복가입시해제 = 20007;

    /**
     * 신한페이 해지 Shinhan pay cancel
     **/
    public static final int SERVICE_신한페이_해지 = 20008;

    /**
     * 신한페이 가입 비밀번호 유효성 체크 Shinhan pay password validation when registration
     **/
    public static final int SERVICE_신한페이_가입_비밀번호유효성체크 = 20009;

    /**
     * 신한페이 비밀번호 유효성 체크 Shinhan pay password validation
     **/
    public static final int SERVICE_신한페이_비밀번호유효성체크 = 20010;

    /**
     * 신한페이 가입 전자서명 Shinhan pay e-signature when registration
     **/
    public static final int SERVICE_신한페이_가입_전자서명 = 20021;

    /**
     * 신한페이 해지 전자서명 Shinhan pay e-signature when cancel
     **/
    public static final int SERVICE_신한페이_해지_전자서명 = 20022;

    /**
     * 신한페이 비밀번호변경 전자서명 Shinhan pay e-signature when changing password
     **/
    public static final int SERVICE_신한페이_비밀번호변경_전자서명 = 20023;

    /**
     * 신한페이 결재계좌 변경 전자서명 Shinhan pay e-signature when changing payment account
     **/
    public static final int SERVICE_신한페이_결제계좌변경_전자서명 = 20024;

    /**
     * Has no request method of its own: it is passed as svcCode to default4920Request by the
     * payment-account-change signing method to pick that branch.
     */
    public static final int SERVICE_결제계좌_변경 = 20031;

    /**
     * Used the same way as the code above, by the password-change signing method, to select the
     * password-change branch of default4920Request.
     */
    public static final int SERVICE_비밀번호_변경 = 20032;

    /**
     * 신한페이 약관 Shinhan pay agreement terms
     **/
    public static final int SERVICE_신한페이_약관 = 20040;

    // Encoded character data for the strings of this class, read by decodeString
    private static final short[] STRING_DATA = {83, -97, -44, 104, -2794, -2822, 5910, 64, 47, 94, 45, 49, 67, 56, 101, 33, 52,
            61, 64, 61, 63, 85, 63, 61, 63, 52, 71, 21495, -2794, -2822, 5910, -21496, 88, 84, -3595, 10331, -4058,
            8146, 386, -7050, 2694, 642, -74, -6514, 64, 60, 64, 79, 57, 69, 64, 15, 89, 79, 57, 69, 64, 15, 90, 79, 57,
            69, 64, 15, 91, 79, 57, 69, 64, 15, 92, 3338, -17630, 57, 71, 73, 60, 75, 55, 59, 90, 61, 602, -33, -3602,
            257, -5334, 1770, 50, 64, 44, 74, 60, 81, 61, 57, 56, 45, 82, 71, 50, 65, 15756, -2447, 7223, -5559, -14649,
            84, 79, 57, 69, 64, -2794, -4006, 42, -4670, 514, 3170, -14446, 21422, -6958, -14278, 21402, -7050, -14166,
            17310, 4161, 4161, 75, -6958, 2582, 642, -74, -6514, 58, 57, 62, 61, 60, 62, 62, 62, 62, 62, 62, 62, 62, 62,
            62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 60, 62, 62, 62, 62,
            62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62,
            62, 59, 10, 50, 64, 62, 60, 63, 125, -6, 68, 55, 131, 3, 53, 65, 127, -6, 72, 64, 55, 86, 43, 66, 44, 134,
            10, 64, 51, 62, 87, 36, 55, 111, 18, 64, 62, 60, 63, 89, 44, 49, 58, 75, 68, 60, 117, 2, 53, 65, 64, 62, 62,
            257, -3626, 61, 62, 55, 58, 61, 15053, 2767, -5090, 6838, -2686, 8146, 386, -7050, 8146, -6394, -3595, 1651,
            6838, 53, 70, 21495, -2794, -4006, 42, -14444, 88, 84, 52, 71, 15082, 6331, -21218, 17475, 3625, -20914,
            14962, 2218, -17020, 88, 17475, -2803, -14464, -257, -4993, 5317, 50, 64, 44, 73, 64, 79, 49, 45, 73, 73,
            58, 70, 74, 54, 57, 45, 73, 73, 51, 70, 69, 75, 61, 119, -7, 65, 70, 55, 63, 71, 117, -8, 81, 44, 70, 123,
            -8, 77, 49, 67, 56, 131, 24, 45, 49, 67, 56, 83, 64, 55, -4670, 514, 3170, 7090, -6983, 66, 16299, -5001,
            5026, 1757, -1625, -16070, 17487, -17363, 15073, 6331, -21196, 8146, 386, -7050, -1706, 3038, -20977, 17909,
            1902, -1743, -2794, -4271, 3947, 10, 50, 64, 62, 60, 63, 125, -6, 68, 55, 131, 3, 53, 65, 127, 10, 64, 51,
            62, 87, 36, 55, 107, 16, 78, 48, 61, 111, 18, 64, 62, 60, 63, 89, 44, 49, 58, 75, 68, 60, 117, 2, 53, 65,
            5081, -7582, 3859, 626, -16245, 12617, 6838, -1706, 3038, -20977, 78, 58, -1713, 1837, 2767, 3590, -4058,
            -2319, 2327, -3602, 6666, -6514, -3225, 4022, -5915, 81, 44, 70, 53, 73, 51, 70, 69, 8146, 386, -7050, 3138,
            -6514, -2794, -3946, -3595, 1651, 6838, 9330, -8370, 6054, -6514, 5662, -1818, -3602, 6666, -6514, -6958,
            2582, 642, -74, -6514, 8146, 386, -7050, 3138, -6514, -10712, 77, 49, 67, 56, 50, 84, 67, 35, 81, 65, 52,
            61, 65, 15756, -2447, 7223, -5559, -14627, -1706, 3038, -20977, 21101, 62, -20955, 67, -4866, 6838, 2154,
            -6958, 2582, 642, -74, -6514, 65, 10, 50, 64, 62, 60, 63, 125, -6, 68, 55, 131, 3, 53, 65, 127, 10, 64, 51,
            62, 87, 36, 55, 94, 49, 44, 70, 86, 44, 49, 58, 75, 68, 60, 117, 2, 53, 65, -2319, 2327, -3602, -4670, 514,
            3170, -14446, 10986, 3058, 4090, 2694, -6514, 62, 70, 55, 63, 71, 51, 72, 13003, 8146, 386, -7050, 3138,
            -6514, -10692, 88, 642, -74, -6514, 79, 64, 53, 71, 10, 50, 64, 62, 60, 63, 125, -6, 68, 55, 131, 3, 53, 65,
            127, 10, 64, 51, 62, 87, 36, 55, 111, 18, 64, 62, 60, 63, 89, 44, 49, 58, 75, 68, 60, 117, 2, 53, 65, 53,
            70, 16294, -5001, 5026, 1757, -1625, -16070, 17475, 3625, -20914, 14962, 2218, -17020, 17501, -2803, -14464,
            -1282, 7914, -5915, 3338, -4638, 1489, 2999, -6514, 53, 70, 21495, -2794, -4006, 42, -14444, 88, 2050,
            -1919, 82, 77, 38, 2767, -4418, -890, -4670, 514, 3170, -14446, 21422, -6958, -14278, 16922, 642, -74,
            -6514, -10666, 17310, 4161, 257, -21486, 67, -1713, 1262, 3338, -5086, 6838, 50, 64, 44, 73, 64, 79, 49, 45,
            89, 65, 43, 77, 62, 8410, -7894, 75, 50, 58, 78, 48, 61, 52, 71, 21495, -2794, -2822, 5910, -21496, 88};
    /**
     * Read by many key expressions such as stringSeed | 0xd6e0, which with 12 gives 0xd6ec, or
     * 55020; any change to this value shifts every such key and fixed value at once.
     */
    private static int stringSeed = 12;

    /**
     * Only forwards the listener to the parent; this class sets up no fields of its own.
     */
    public SPayDataService(DataServiceListener listener) {
        super(listener);
    }

    /**
     * Fills dsReq in place and returns that same object, so callers may reassign or ignore the
     * result. Shared fields go in first, then the svcCode branch, then the device fields, so all
     * operations list them in the same order; a code without a branch gets only the shared and
     * device fields.
     */
    private DataSet default4920Request(DataSet file, DataSet data, DataSet dsReq, int svcCode) {
        try {
            // The system service name is itself a decodeString result, so the cast to
            // TelephonyManager holds only while that entry of STRING_DATA is unchanged.
            TelephonyManager mTelephonyMgr = (TelephonyManager) getContext().getSystemService(decodeString(54980, STRING_DATA[45], 567));
            Context mContext = getContext().getApplicationContext();

            String deviceId;
            // The device id comes from a reflective static call taking the application context,
            // not the activity context, and the result is cast straight to String.
            try {
                Object[] args = {mContext};
                deviceId = (String) DeviceIdLookup.classForName("o.\u02d1").getMethod("\u02cf", Context.class).invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps any failure of the invoked method in InvocationTargetException;
                // throwing the cause makes that failure reach the outer catch as itself.
                throw e.getCause();
            }
            // Whatever getLine1Number returns is later passed to addData unchanged, with no null
            // check.
            String phoneNumber = mTelephonyMgr.getLine1Number();

            // Fields added for every service code; the first two share a key prefix but differ in
            // index, and several are sent with an empty string.
            dsReq.addData(decodeString(10948, STRING_DATA[17], STRING_DATA[403]), "");
            dsReq.addData(decodeString(10948, STRING_DATA[17], -1), "");
            dsReq.addData(decodeString(10836, STRING_DATA[17], 682), decodeString(55015, STRING_DATA[134], STRING_DATA[26]));
            dsReq.addData(decodeString(3888, STRING_DATA[79], 647), "");
            // With stringSeed at 12, 12 | 0xd6e0 is 0xd6ec and 12 | 0xf2 is 0xfe, so key and value
            // both depend on the seed.
            dsReq.addData(decodeString(stringSeed | 0xd6e0, STRING_DATA[48], stringSeed | 0xf2), decodeString(55019, STRING_DATA[17], 344));
            dsReq.addData(decodeString(10948, STRING_DATA[79], 458), decodeString(stringSeed | 0xd6f0, STRING_DATA[20], 566));
            dsReq.addData(decodeString(5523, STRING_DATA[17], 294), decodeString(55043, STRING_DATA[7], STRING_DATA[7] >>> 1));
            dsReq.addData(decodeString(3888, STRING_DATA[79], STRING_DATA[225]), decodeString(55012, STRING_DATA[20], 516));
            dsReq.addData(decodeString(stringSeed | 0x1163, STRING_DATA[79], 432), decodeString(55044, STRING_DATA[136], stringSeed | 0xf0));

            // Every branch writes the same two keys, the stringSeed | 0x1163 one and the 10948/373
            // one, with values that vary per service; those two fields are what set the operations
            // apart in the request.
            if (svcCode == SERVICE_신한페이_조회) {
                dsReq.addData(decodeString(stringSeed | 0x1163, STRING_DATA[79], stringSeed | 0x2a1), decodeString(55042, STRING_DATA[17], STRING_DATA[669] + 1));
                dsReq.addData(decodeString(10948, STRING_DATA[17], 373), decodeString(55044, STRING_DATA[20], STRING_DATA[214] - 1));
            } else if (svcCode == SERVICE_신한페이_가입) {
                dsReq.addData(decodeString(stringSeed | 0x1163, STRING_DATA[79], stringSeed | 0x2a1), decodeString(55042, STRING_DATA[17], 247));
                dsReq.addData(decodeString(10948, STRING_DATA[17], 373), decodeString(55044, STRING_DATA[20], STRING_DATA[214] + 1));
                // Registration and account change read the source value under the 5204/261 key but
                // write it under the 2456 key, while cancel and password change read and write the
                // same 2456 key.
                dsReq.addData(decodeString(2456, STRING_DATA[17], stringSeed | 0x160), SHBStringUtil.dotReplace(data.findString(decodeString(5204, STRING_DATA[45], 261))));
                dsReq.addData(decodeString(10884, STRING_DATA[79], 472), data.findString(decodeString(10884, STRING_DATA[79], 472)));
                // The file DataSet is read only here and in the matching lines of the other
                // branches, always under one key.
                dsReq.addData(decodeString(10836, STRING_DATA[136], 250), file.findString(decodeString(10836, STRING_DATA[17], STRING_DATA[93] - 1)));
            } else if (svcCode == SERVICE_신한페이_해지) {
                dsReq.addData(decodeString(stringSeed | 0x1163, STRING_DATA[79], stringSeed | 0x2a1), decodeString(55042, STRING_DATA[17], 247));
                dsReq.addData(decodeString(10948, STRING_DATA[17], 373), decodeString(55044, STRING_DATA[20], 129));
                dsReq.addData(decodeString(2456, STRING_DATA[17], stringSeed | 0x160), SHBStringUtil.dotReplace(data.findString(decodeString(2456, STRING_DATA[17], stringSeed | 0x160))));
                dsReq.addData(decodeString(10836, STRING_DATA[136], 250), file.findString(decodeString(10836, STRING_DATA[17], STRING_DATA[93] - 1)));
            } else if (svcCode == SERVICE_신한페이_결제바코드) {
                dsReq.addData(decodeString(stringSeed | 0x1163, STRING_DATA[79], stringSeed | 0x2a1), decodeString(55042, STRING_DATA[17], STRING_DATA[17] & 0xf));
                dsReq.addData(decodeString(10948, STRING_DATA[17], 373), decodeString(55044, STRING_DATA[20], STRING_DATA[214]));
                // The barcode branch reads its value under a key of its own in data but writes it
                // under the same 10884/472 key that registration and password change use.
                dsReq.addData(decodeString(10884, STRING_DATA[79], 472), data.findString(decodeString(6944, STRING_DATA[13], STRING_DATA[13] | 0x1c4)));
            } else if (svcCode == SERVICE_결제계좌_변경) {
                dsReq.addData(decodeString(stringSeed | 0x1163, STRING_DATA[79], stringSeed | 0x2a1), decodeString(55042, STRING_DATA[17], STRING_DATA[669] + 1));
                dsReq.addData(decodeString(10948, STRING_DATA[17], 373), decodeString(55044, STRING_DATA[20], STRING_DATA[227] - 1));
                dsReq.addData(decodeString(2456, STRING_DATA[17], stringSeed | 0x160), SHBStringUtil.dotReplace(data.findString(decodeString(5204, STRING_DATA[45], 261))));
                dsReq.addData(decodeString(10836, STRING_DATA[136], 250), file.findString(decodeString(10836, STRING_DATA[17], STRING_DATA[93] - 1)));
            } else if (svcCode == SERVICE_비밀번호_변경) {
                dsReq.addData(decodeString(stringSeed | 0x1163, STRING_DATA[79], stringSeed | 0x2a1), decodeString(55042, STRING_DATA[17], STRING_DATA[669] + 1));
                dsReq.addData(decodeString(10948, STRING_DATA[17], 373), decodeString(55044, STRING_DATA[20], 198));
                dsReq.addData(decodeString(2456, STRING_DATA[17], stringSeed | 0x160), SHBStringUtil.dotReplace(data.findString(decodeString(2456, STRING_DATA[17], stringSeed | 0x160))));
                dsReq.addData(decodeString(10884, STRING_DATA[79], 472), data.findString(decodeString(10884, STRING_DATA[79], 472)));
                // Only password change copies this extra field, and the password validity check
                // later reads the same key from its data set.
                dsReq.addData(decodeString(6772, STRING_DATA[48], STRING_DATA[337] - 1), data.findString(decodeString(6772, STRING_DATA[48], STRING_DATA[337] - 1)));
                dsReq.addData(decodeString(10836, STRING_DATA[136], 250), file.findString(decodeString(10836, STRING_DATA[17], STRING_DATA[93] - 1)));
            }

            // Unlike the other looked-up values, this one goes through StringUtil.notNullString
            // before it is added.
            dsReq.addData(decodeString(168, STRING_DATA[17], 563), StringUtil.notNullString(data.findString(decodeString(168, STRING_DATA[17], 563))));
            dsReq.addData(decodeString(0, STRING_DATA[45], stringSeed | 0x1c3), phoneNumber);

            // Two device identifiers travel together: the value of Util.getUUID2 and the
            // reflectively obtained deviceId.
            dsReq.addData(decodeString(stringSeed | 0x2440, STRING_DATA[48], 501), Util.getUUID2(getContext()));
            dsReq.addData(decodeString(4032, STRING_DATA[48], 420), deviceId);
            dsReq.addData(decodeString(stringSeed | 0x2440, STRING_DATA[79], 427), decodeString(55027, STRING_DATA[7], STRING_DATA[315]));

            dsReq.addData(decodeString(stringSeed | 0x2440, STRING_DATA[134], stringSeed | 0x163), Build.MODEL);
            dsReq.addData(decodeString(stringSeed | 0x1120, STRING_DATA[17], 660), decodeString(55002, STRING_DATA[20], stringSeed | 0x2b2));
            // The same decoded line is logged at error level before and after printAllData so the
            // dump of the request sits between two matching markers.
            log.error(decodeString(55032, 0, STRING_DATA[227]));
            dsReq.printAllData();
            log.error(decodeString(55032, 0, STRING_DATA[227]));
            return dsReq;
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked Throwable leave this method without a throws clause;
            // the throw keyword tells the compiler this path never falls through to a return.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 신한페이 약관
     */
    public void SERVICE_신한페이_약관(DataSet file) {
        // Unlike the other operations, this one uses an unnamed DataSet with setData and goes
        // through requestXDAData instead of requestData.
        DataSet data = new DataSet();

        data.setData(decodeString(54976, STRING_DATA[13], STRING_DATA[13] | 0x185), decodeString(55010, STRING_DATA[134], 705));
        data.setData(decodeString(55008, STRING_DATA[16], 483), file.findString(decodeString(55008, STRING_DATA[16], 483)));

        // The null fourth argument sits in the place where the other request paths pass null as
        // well; the terms data set and its service code are the only per-call inputs.
        requestXDAData(SBConst.getURL(decodeString(55045, 27, 517)), decodeString(54977, STRING_DATA[669], STRING_DATA[669] | 0x118), decodeString(stringSeed | 0xd6c1, STRING_DATA[216], STRING_DATA[249]), null, data, SERVICE_신한페이_약관);
    }

    /**
     * 신한페이 조회 Shinhan pay inquiry
     */
    public void SERVICE_신한페이_조회(DataSet file, DataSet data) {
        // The inquiry, registration, cancel and barcode methods build this same named DataSet and
        // send it to the same URL; they differ only in the service code passed to
        // default4920Request and requestData.
        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e3, STRING_DATA[45], STRING_DATA[3] - 1));

        // Reassignment is harmless because default4920Request returns the object it was given.
        dsReq = default4920Request(file, data, dsReq, SERVICE_신한페이_조회);

        dsReq.printAllData();
        // The service code given here is the one the listener receives with the reply, so it must
        // match the code used to build the branch fields.
        requestData(SBConst.getURL(decodeString(55045, 20, 376)), null, dsReq, SERVICE_신한페이_조회);
    }

    /**
     * 신한페이 가입 Shinhan pay registration
     */
    public void SERVICE_신한페이_가입(DataSet file, DataSet data) {
        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e3, STRING_DATA[45], STRING_DATA[3] - 1));

        dsReq = default4920Request(file, data, dsReq, SERVICE_신한페이_가입);

        dsReq.printAllData();
        requestData(SBConst.getURL(decodeString(55045, 20, 376)), null, dsReq, SERVICE_신한페이_가입);
    }

    /**
     * 신한페이 해지 Shinhan pay cancel
     */
    public void SERVICE_신한페이_해지(DataSet file, DataSet data) {
        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e3, STRING_DATA[45], STRING_DATA[3] - 1));

        dsReq = default4920Request(file, data, dsReq, SERVICE_신한페이_해지);

        dsReq.printAllData();
        requestData(SBConst.getURL(decodeString(55045, 20, 376)), null, dsReq, SERVICE_신한페이_해지);
    }

    /**
     * 신한페이 결재바코드 Shinhan pay payment bar code
     */
    public void SERVICE_신한페이_결제바코드(DataSet file, DataSet data) {

        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e3, STRING_DATA[45], STRING_DATA[3] - 1));

        dsReq = default4920Request(file, data, dsReq, SERVICE_신한페이_결제바코드);

        dsReq.printAllData();
        requestData(SBConst.getURL(decodeString(55045, 20, 376)), null, dsReq, SERVICE_신한페이_결제바코드);
    }

    /**
     * 신한페이 비밀번호체크 Shinhan password check
     */
    public void SERVICE_신한페이_비밀번호체크(DataSet sourceFile, DataSet expFile) {
        // Builds its own data set instead of calling default4920Request, so none of the device or
        // header fields are sent.
        DataSet dsReq = new DataSet(decodeString(55025, STRING_DATA[45], 584));
        // findData is dereferenced directly, so sourceFile must contain this key; the other values
        // use findString.
        dsReq.setData(decodeString(55025, STRING_DATA[230], STRING_DATA[0]), sourceFile.findData(decodeString(55025, STRING_DATA[230], STRING_DATA[0])).getString());
        dsReq.setData(decodeString(2456, STRING_DATA[79], 453), expFile.findString(decodeString(2456, STRING_DATA[134], stringSeed | 0x1d1)));
        // The value is read from expFile under one key and written under a different one, unlike
        // the lines around it that reuse the key they read.
        dsReq.setData(decodeString(4084, STRING_DATA[17], STRING_DATA[17] & 0x5f), expFile.findString(decodeString(2456, STRING_DATA[79], 265)));
        dsReq.setData(decodeString(2456, STRING_DATA[48], STRING_DATA[48] & 0xe0), expFile.findString(decodeString(2456, STRING_DATA[48], STRING_DATA[48] & 0xe0)));

        // The optional field is added only when expFile holds a non-null value for it, and is
        // written under a key other than the one it is read from.
        if (expFile.findString(decodeString(4032, STRING_DATA[17], 644)) != null) {
            dsReq.addData(decodeString(9867, STRING_DATA[17], 442), expFile.findString(decodeString(4032, STRING_DATA[17], 644)));
        }

        dsReq.printAllData();
        requestData(SBConst.getURL(decodeString(55045, STRING_DATA[344] + 1, stringSeed | 0x240)), null, dsReq, SERVICE_신한페이_비밀번호체크);
    }

    /**
     * 신한페이 가입 비밀번호 유효성 체크 Shinhan pay password validation when registration
     */
    public void SERVICE_신한페이_가입_비밀번호유효성체크(DataSet file, DataSet data) {
        // The validity checks send to the same URL as the password check above but use a
        // differently named data set.
        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e0, STRING_DATA[45], STRING_DATA[404]));

        // Values from the file set pass through SHBStringUtil.removeSpace before they are added;
        // the third uses the same key that default4920Request writes the phone number under.
        dsReq.addData(decodeString(3443, STRING_DATA[17], STRING_DATA[339]), SHBStringUtil.removeSpace(file.findString(decodeString(168, STRING_DATA[79], 467))));
        dsReq.addData(decodeString(4004, STRING_DATA[17], 554), SHBStringUtil.removeSpace(file.findString(decodeString(4004, STRING_DATA[79], 437))));
        dsReq.addData(decodeString(stringSeed | 0x1b0, STRING_DATA[136], STRING_DATA[136] | 0x281), SHBStringUtil.removeSpace(file.findString(decodeString(0, STRING_DATA[45], stringSeed | 0x1c3))));
        dsReq.addData(decodeString(stringSeed | 0x1163, STRING_DATA[17], 665), decodeString(55012, STRING_DATA[136], 663));
        // Registration validity reads the 10884/472 key, the one the registration branch of
        // default4920Request also copies from data.
        dsReq.addData(decodeString(6384, STRING_DATA[17], 581), data.findString(decodeString(10884, STRING_DATA[79], 472)));

        dsReq.printAllData();
        requestData(SBConst.getURL(decodeString(55045, STRING_DATA[344] + 1, stringSeed | 0x240)), null, dsReq, SERVICE_신한페이_가입_비밀번호유효성체크);
    }

    /**
     * 신한페이 비밀번호 유효성 체크 Shinhan pay password validation
     */
    public void SERVICE_신한페이_비밀번호유효성체크(DataSet file, DataSet data) {

        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e0, STRING_DATA[45], STRING_DATA[404]));

        dsReq.addData(decodeString(3443, STRING_DATA[17], STRING_DATA[339]), SHBStringUtil.removeSpace(file.findString(decodeString(168, STRING_DATA[79], 467))));
        dsReq.addData(decodeString(4004, STRING_DATA[17], 554), SHBStringUtil.removeSpace(file.findString(decodeString(4004, STRING_DATA[79], 437))));
        dsReq.addData(decodeString(stringSeed | 0x1b0, STRING_DATA[136], STRING_DATA[136] | 0x281), SHBStringUtil.removeSpace(file.findString(decodeString(0, STRING_DATA[45], stringSeed | 0x1c3))));
        dsReq.addData(decodeString(stringSeed | 0x1163, STRING_DATA[17], 665), decodeString(55012, STRING_DATA[136], 663));
        // This is the only line that differs from the registration check: it reads the 6772 key
        // that the password-change branch of default4920Request copies.
        dsReq.addData(decodeString(6384, STRING_DATA[17], 581), data.findString(decodeString(6772, STRING_DATA[48], STRING_DATA[337] - 1)));


        dsReq.printAllData();
        requestData(SBConst.getURL(decodeString(55045, STRING_DATA[344] + 1, stringSeed | 0x240)), null, dsReq, SERVICE_신한페이_비밀번호유효성체크);
    }

    /**
     * 신한페이 가입 전자서명 Shinhan pay e-signature when registration
     */
    public void SERVICE_신한페이_가입_전자서명(DataSet file, DataSet data) {
        // Each signing method builds its own header and subURL from its own decodeString
        // arguments, while the first argument to startSignActivity stays the same for all four.
        String header = decodeString(5204, STRING_DATA[79], 347);
        String subURL = decodeString(stringSeed | 0xd6e3, STRING_DATA[134], STRING_DATA[45]);

        DataSet info = new DataSet();
        // The title shown for the signature comes from a string resource, so it follows the device
        // locale, not STRING_DATA.
        info.setData(decodeString(55015, STRING_DATA[78], 309), getContext().getString(R.string.신한페이가입확인타이틀));

        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e3, STRING_DATA[45], STRING_DATA[3] - 1));

        // Signing reuses the registration branch, so the request sent after signing has the same
        // fields as a plain registration.
        dsReq = default4920Request(file, data, dsReq, SERVICE_신한페이_가입);

        // The text to sign is built only from data, not from file, so file values appear in the
        // request but not in the signed text.
        String signData = getSignDataE4920_A(data);

        // No requestData call follows; the request, sign text and title set all go to
        // startSignActivity, and the last argument is null.
        startSignActivity(decodeString(55045, STRING_DATA[404], 199), subURL, dsReq, header, signData, info, null);
    }

    /**
     * 신한페이 해지 전자서명 Shinhan pay e-signature when cancel
     */
    public void SERVICE_신한페이_해지_전자서명(DataSet file, DataSet data) {
        String header = decodeString(5204, STRING_DATA[134], stringSeed | 0x221);
        String subURL = decodeString(stringSeed | 0xd6e3, STRING_DATA[134], STRING_DATA[315]);

        DataSet info = new DataSet();
        info.setData(decodeString(55015, STRING_DATA[78], 309), getContext().getString(R.string.신한페이해지타이틀));

        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e3, STRING_DATA[45], STRING_DATA[3] - 1));

        // The cancel signature pairs the cancel branch of default4920Request with
        // getSignDataE4920_B, whose value is read from the same 2456 key that branch writes.
        dsReq = default4920Request(file, data, dsReq, SERVICE_신한페이_해지);

        String signData = getSignDataE4920_B(data);

        startSignActivity(decodeString(55045, STRING_DATA[404], 199), subURL, dsReq, header, signData, info, null);
    }

    /**
     * 신한페이 비밀번호변경 전자서명 Shinhan pay e-signature when changing password
     */
    public void SERVICE_신한페이_비밀번호변경_전자서명(DataSet file, DataSet data) {
        String header = decodeString(5204, STRING_DATA[88], stringSeed | 0x290);
        String subURL = decodeString(stringSeed | 0xd6e3, STRING_DATA[134], STRING_DATA[406]);

        DataSet info = new DataSet();
        info.setData(decodeString(55015, STRING_DATA[78], 309), getContext().getString(R.string.신한페이비밀번호변경타이틀));

        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e3, STRING_DATA[45], STRING_DATA[3] - 1));

        // Password change and payment-account change both sign with getSignDataE4920_CD but build
        // the request with different svcCode branches.
        dsReq = default4920Request(file, data, dsReq, SERVICE_비밀번호_변경);

        String signData = getSignDataE4920_CD(data);

        startSignActivity(decodeString(55045, STRING_DATA[404], 199), subURL, dsReq, header, signData, info, null);

    }

    /**
     * 신한페이 결재계좌 변경 전자서명 Shinhan pay e-signature when changing payment account
     */
    public void SERVICE_신한페이_결제계좌변경_전자서명(DataSet file, DataSet data) {
        String header = decodeString(5204, STRING_DATA[16], stringSeed | 0x62);
        String subURL = decodeString(stringSeed | 0xd6e3, STRING_DATA[134], STRING_DATA[114]);

        DataSet info = new DataSet();
        info.setData(decodeString(55015, STRING_DATA[78], 309), getContext().getString(R.string.신한페이결제계좌변경타이틀));

        DataSet dsReq = new DataSet(decodeString(stringSeed | 0xd6e3, STRING_DATA[45], STRING_DATA[3] - 1));

        // Passes the account-change code, not the signature code, so the branch fields match a
        // plain payment-account change.
        dsReq = default4920Request(file, data, dsReq, SERVICE_결제계좌_변경);

        String signData = getSignDataE4920_CD(data);

        startSignActivity(decodeString(55045, STRING_DATA[404], 199), subURL, dsReq, header, signData, info, null);
    }

    /**
     * 신한페이 가입 전자서명을 위한 데이터
     */
    private String getSignDataE4920_A(DataSet data) {
        // The sign text is fixed decoded pieces joined around one value from data; the order of
        // the appends is the order of the signed text.
        StringBuffer sbSign = new StringBuffer("");

        sbSign.append(decodeString(55043, STRING_DATA[134], stringSeed | 0x1e3));
        sbSign.append(decodeString(stringSeed | 0xd700, STRING_DATA[78], stringSeed | 0x102));
        sbSign.append(decodeString(stringSeed | 0xd700, STRING_DATA[78], STRING_DATA[78] & 0x5c));

        String strSignText = "";
        strSignText += decodeString(stringSeed | 0xd700, STRING_DATA[315], 571);
        // String += with a null findString result appends the four letters null, so a missing
        // value still yields a sign text, with that word in it.
        strSignText += data.findString(decodeString(5204, STRING_DATA[45], 261));
        strSignText += decodeString(55082, STRING_DATA[7], STRING_DATA[249]);

        sbSign.append(strSignText);
        // Registration adds three more fixed pieces after the value, which the cancel version
        // leaves out.
        sbSign.append(decodeString(55042, STRING_DATA[16], 352));
        sbSign.append(decodeString(stringSeed | 0xd700, STRING_DATA[8], STRING_DATA[428] + 1));
        sbSign.append(decodeString(stringSeed | 0xd700, STRING_DATA[11], 279));

        return sbSign.toString();
    }

    /**
     * 신한페이 해지 전자서명을 위한 데이터
     */
    private String getSignDataE4920_B(DataSet data) {
        // Starts with a different first piece from the registration version but shares the next
        // two pieces and the prefix and suffix around the value.
        StringBuffer sbSign = new StringBuffer("");

        sbSign.append(decodeString(55043, STRING_DATA[48], 96));
        sbSign.append(decodeString(stringSeed | 0xd700, STRING_DATA[78], stringSeed | 0x102));
        sbSign.append(decodeString(stringSeed | 0xd700, STRING_DATA[78], STRING_DATA[78] & 0x5c));

        String strSignText = "";
        strSignText += decodeString(stringSeed | 0xd700, STRING_DATA[315], 571);
        // Reads the same key the cancel branch of default4920Request writes, so the signed value
        // and the sent value come from one entry of data.
        strSignText += data.findString(decodeString(2456, STRING_DATA[17], stringSeed | 0x160));
        strSignText += decodeString(55082, STRING_DATA[7], STRING_DATA[249]);

        sbSign.append(strSignText);

        return sbSign.toString();
    }

    /**
     * 신한페이 비밀번호변경 / 결재계좌 변경 전자서명을 위한 데이터
     */
    private String getSignDataE4920_CD(DataSet data) {
        // Builds two label, value, suffix groups in a row, for example a label, the first value,
        // the shared suffix, a second label, the second value, the suffix again.
        StringBuffer sbSign = new StringBuffer("");
        sbSign.append(decodeString(55043, STRING_DATA[134], stringSeed | 0x1e3));

        String strSignText = "";
        strSignText += decodeString(stringSeed | 0xd700, STRING_DATA[13], stringSeed | 0x280);
        strSignText += data.findString(decodeString(55025, STRING_DATA[16], 690));
        strSignText += decodeString(55082, STRING_DATA[7], STRING_DATA[249]);
        strSignText += decodeString(stringSeed | 0xd700, STRING_DATA[13], 711);
        strSignText += data.findString(decodeString(55025, STRING_DATA[16], 297));
        strSignText += decodeString(55082, STRING_DATA[7], STRING_DATA[249]);

        sbSign.append(strSignText);

        return sbSign.toString();
    }

    // Rebuilds a string from STRING_DATA: each next char is the previous one minus the stored delta plus 62
    private static String decodeString(int offset, int lengthOffset, int index) {
        // The first char comes from offset alone: offset 55000 gives code 92, and offset 55092
        // gives code 0.
        int value = 55092 - offset;
        // lengthOffset must stay below 65: 65 makes a zero-length array that the first store
        // overruns, and a larger value makes a negative array size.
        int length = 65 - lengthOffset;
        short[] encoded = STRING_DATA;
        int pos = 0;
        // Starting at index + 4 and stepping before each read means the deltas used are entries
        // index + 5 through index + length + 3, all of which must lie inside STRING_DATA.
        int cursor = index + 4;
        char[] chars = new char[length];
        if (encoded == null) {
            value = length + -cursor + 62;
        }
        while (true) {
            // The cast to char keeps only the low 16 bits, so a value below zero or above 65535
            // wraps around.
            chars[pos++] = (char) value;
            cursor++;
            // The length check comes after the store, so a length of 1 returns the single char
            // from offset and reads no entry of STRING_DATA.
            if (pos == length) {
                // intern makes equal results the same String instance, so repeated calls with the
                // same arguments do not keep separate copies.
                return new String(chars).intern();
            }
            // With value 100 and entry 60, the next char code is 100 - 60 + 62 = 102; an entry of
            // 62 repeats the previous char.
            value = value + -encoded[cursor] + 62;
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged;
        // the RuntimeException return type exists only so callers can write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
