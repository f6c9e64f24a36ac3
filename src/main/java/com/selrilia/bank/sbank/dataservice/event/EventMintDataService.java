/*
 * Sends event-related requests and builds a user-info upload. Three request methods each pass a
 * DataSet and their own tag to the inherited requestXDAData or requestData, with a URL resolved by
 * SBConst.getURL. requestUserInfoUpload copies user and argument fields into a payload and lets
 * convertMarketingData replace empty or sentinel values with defaults. It then derives flag
 * strings and a summary text from the result and passes them to startSignActivity. Every key,
 * value, URL and log text is produced at run time by decodeString from the shared encodedChars
 * table and decodeKey.
 */
package com.selrilia.bank.sbank.dataservice.event;

import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class EventMintDataService extends CommonDataService {

    /**
     * Not final. It feeds decodeString arguments directly and through bitwise ORs such as 8 |
     * decodeKey (57) and decodeKey | 0xA (59), so changing it changes every string built from
     * those calls.
     */
    private static int decodeKey = 49;
    /**
     * Shared source table for decodeString. Calls also read single entries from it, negated or
     * offset, as initial-char, offset or length arguments, so editing any entry shifts both the
     * decoded text and the argument values derived from it.
     */
    private static final short[] encodedChars = {58, -86, -64, -63, -39, -17, -55, -14321, -236, -176, -3088, 3219, -1764, -5531,
            18442, -44, -38, -29, -14984, -2192, -3972, 18454, -16227, 3993, -2304, -16, -2885, -2367, 4955, 2452,
            -8221, 4285, 4941, -4033, -2192, 3621, -10305, 4084, -53, -35, -38, -31, -31, -39, -38, -28, -66, -8, -25,
            -75, -12, -28, -47, -33, -23, -68, -17, -24, -31, -31, -50, -23, -34, -75, -8, -25, -83, 13, -53, -27, -30,
            -70, -17, -24, -32, -52, -22, -35, -21326, -231, 331, 3068, 2936, -5304, 2656, 17630, -17475, 2829, 4955,
            3564, -3972, 18454, -18107, 5396, 993, 819, -4055, -4852, 4955, -400, -2192, -25, -46, -15725, 2473, -7197,
            5585, 14701, -62, -58, -21522, 6968, 14476, -15724, 933, 14684, -14392, -2885, 1280, 1941, -641, -239,
            -4852, 4955, 14526, -3972, 18454, -11071, -4944, 1497, -2885, -2367, 4955, -400, -2192, -21522, 6968, 14476,
            -15724, 933, 14684, -14392, -2885, 1280, 1941, -641, -239, 335, -6987, 1728, 4955, -1632, 16122, -17475,
            2829, -9304, 8396, -607, -2073, -848, 1525, -8037, 4084, -28, -48, -28, -33, -11963, -2073, -848, 1525,
            -8037, 4084, 16, -24, -38, -36, -34, -37, -99, 32, -42, -29, -105, 23, -27, -39, -101, 32, -46, -38, -29,
            -60, -17, -40, -18, -108, 16, -38, -25, -36, -61, -10, -29, -85, 8, -38, -36, -34, -37, -63, -18, -23, -32,
            -49, -42, -34, -91, 24, -27, -39, -576, -2804, 5616, -17654, 3124, -3424, 2148, 1728, 13910, 3993, -2284,
            -2885, -2367, 4955, -400, -2192, 2345, -2741, -3564, 4084, 4955, -564, 4092, 10900, -27, -44, -15725, 2473,
            -1365, -16, 14470, -62, 22, -27, -55, -24, -38, -18, -47, -38, -53, -23, -19, -47, -47, -32, -44, -576,
            14475, -43, -11964, -2073, -848, 1525, -8037, 4084, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36,
            -36, -36, -36, -30, -18, -38, -35, -41, -38, -44, -23, -23, -21411, -231, 7124, -2885, -88, -4135, 21340,
            -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -48, -14516, 2345, -49, -35, -93,
            33, -39, -44, -29, -37, -45, -91, 34, -55, -18, -44, -97, 19, -19, -53, -27, -30, -106, -5, -8, -31, -30,
            -83, 13, -53, -27, -30, -68, -23, -18, -44, -40, -25, -25, -62, -19, -53, -27, -30, 2345, 12115, -43,
            -11964, -2073, -848, 1525, -8037, 4084, 5396, 993, 819, -4055, -4852, 4955, -400, -2192, 6968, 121, -2885,
            -48, -10956, -8384, 7920, 11276, -48, -13955, -576, -47, -25, -44, -43, 4955, -564, 4092, 5396, 993, 819,
            -4055, -3305, 4780, -4116, -2319, 4955, 16, -24, -38, -36, -34, -37, -99, 32, -42, -29, -105, 23, -27, -39,
            -101, 16, -38, -25, -36, -61, -10, -29, -68, -23, -18, -44, -60, -18, -23, -32, -49, -42, -34, -91, 24, -27,
            -39, -14378, 3628, 10690, -36, -2, -18, -38, -35, -41, -38, -44, -23, -23, -17543, 5784, -2920, -2804, 5616,
            -2955, -3277, 5157, -4993, 4084, -16237, 5027, -5008, -764, 1084, 640, -5304, 2316, 4780, -3000, 3993,
            12089, -42, -30, -11970, -2073, -848, 1525, -8037, 4084, -27, -46, -43, -36, -36, -36, -36, -36, -36, -36,
            -36, -36, -36, -36, -36, -36, -30, -18, -38, -35, -41, -38, -44, -23, -23, -21411, -231, 7124, -2885, -88,
            -4135, 21340, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -36, -28, -27, -46,
            -14522, -3396, 3332, 14490, 16, -24, -38, -36, -34, -37, -99, 32, -42, -29, -105, 23, -27, -39, -101, 16,
            -38, -25, -36, -61, -10, -29, -85, 8, -38, -36, -34, -37, -63, -18, -23, -32, -49, -42, -34, -91, 24, -27,
            -39, -231, 4167, 6540, -27, -10501, -7603, 4031, -232, -1940, -5188, 4084, -18, -38, -35, -41, -38, -44,
            -23, -23, -17543, 5784, -2920, -2804, 5616, -2955, -3277, 17749, -36, -231, 4167, 6540, 10709, -24, -38,
            -18, -47, -38, -53, -23, -19, -63, -39, -17, -51, -39, -50, -15716, 2473, -7197, 5585, 14653, -8384, 7920,
            -49, -24, -32, -52, -22, -35, -4944, 1497, -2885, -2367, 4955, -400, -2192, -26, -45, -21469, 2820, 2848,
            -5884, 21522, -62};

    /**
     * Passes listener to CommonDataService; this class keeps no per-instance state of its own,
     * only static fields.
     */
    public EventMintDataService(DataServiceListener listener){
        super(listener);

    }

    /**
     * Request tag passed as the last argument of requestEventJoinCheck; the three tags here (599,
     * 600, 601) are distinct values.
     */
    public final static int TAG_EVENT_JOIN = 599;
    /**
     * Sends inSet unchanged through requestXDAData. It shares the URL and second argument with
     * requestEventSubmitted and differs only in the third decoded argument and the tag.
     */
    public void requestEventJoinCheck(DataSet inSet){
        requestXDAData(SBConst.getURL(decodeString(-encodedChars[178], encodedChars[67] + 1, 240)), decodeString(-encodedChars[183], -encodedChars[5], 326), decodeString(89, -encodedChars[39], 609), null, inSet, TAG_EVENT_JOIN);
    }
    
    public final static int TAG_EVENT_USER_INFO = 600;
    /**
     * Unlike the other two requests, uses requestData with no extra decoded arguments and a
     * different URL, passing inSet as given.
     */
    public void requestEventUserInfo(DataSet inSet){
        requestData(SBConst.getURL(decodeString(-encodedChars[178], -encodedChars[50], -encodedChars[183])), null, inSet, TAG_EVENT_USER_INFO);
    }
    
    public final static int TAG_EVENT_SUBMITTED = 601;
    public void requestEventSubmitted(DataSet inSet){
        // Builds a fresh DataSet so only the one field copied below is sent; any other entries in
        // inSet are left out.
        DataSet newSet = new DataSet(decodeString(72, -encodedChars[333], encodedChars[67]));
        // Reads and writes under the same key, so whatever getString yields for that key is copied
        // as is.
        newSet.setData(decodeString(67, -encodedChars[270], 292), inSet.getString(decodeString(67, -encodedChars[270], 292)));
        // The two debug lines bracket printAllData so the payload dump sits between markers in the
        // log.
        log.debug(decodeString(encodedChars[184], encodedChars[335], 200));
        newSet.printAllData();
        log.debug(decodeString(8 | decodeKey, encodedChars[335], -encodedChars[6]));
        // Sends newSet, not inSet, with the same URL and second argument as requestEventJoinCheck.
        requestXDAData(SBConst.getURL(decodeString(-encodedChars[178], encodedChars[67] + 1, 240)), decodeString(-encodedChars[183], -encodedChars[5], 326), decodeString(95, -encodedChars[41], 593), null, newSet, TAG_EVENT_SUBMITTED);
    }
    
    /**
     * Builds the payload in a fixed order, then derives text from it and starts the sign activity.
     * The payload object itself is what convertMarketingData modifies and returns.
     */
    public void requestUserInfoUpload(DataSet userSet, DataSet argSet){
        // The DataSet name decoded here is passed again as the second argument of
        // startSignActivity.
        DataSet payload = new DataSet(decodeString(8 | decodeKey, -encodedChars[52], 613));

        // The first three entries get the same constant, called V below:
        // decodeString(-encodedChars[4], -encodedChars[628], 593). It is also the value most tests
        // in this method compare against.
        payload.addData(decodeString(decodeKey | 0xC58A, -encodedChars[164], 413), decodeString(-encodedChars[4], -encodedChars[628], 593));
        payload.addData(decodeString(50998, -encodedChars[164], 616), decodeString(-encodedChars[4], -encodedChars[628], 593));
        payload.addData(decodeString(44150, -encodedChars[164], -encodedChars[164] | 0x87), decodeString(-encodedChars[4], -encodedChars[628], 593));
        // This entry and the next copy the same argSet field under two different payload keys.
        payload.addData(decodeString(44246, -encodedChars[164], -encodedChars[46]), argSet.getString(decodeString(44246, -encodedChars[164], -encodedChars[46])));
        payload.addData(decodeString(44246, -encodedChars[52], -encodedChars[16]), argSet.getString(decodeString(44246, -encodedChars[164], -encodedChars[46])));

        // Writes V when the user field equals V. Otherwise, including when the field is empty or
        // null, it writes the second constant W, decodeString(-encodedChars[194],
        // -encodedChars[628], 609).
        if(decodeString(-encodedChars[4], -encodedChars[628], 593).equals(userSet.getString(decodeString(decodeKey | 0xC74A, -encodedChars[194], decodeKey | 0x200)))) {
            payload.addData(decodeString(47550, -encodedChars[270], 275), decodeString(-encodedChars[4], -encodedChars[628], 593));
        }else {
            payload.addData(decodeString(47550, -encodedChars[270], 275), decodeString(-encodedChars[194], -encodedChars[628], 609));
        }
        
        payload.addData(decodeString(51099, -encodedChars[181], encodedChars[476]), decodeString(-encodedChars[4], -encodedChars[628], 593));
        payload.addData(decodeString(51054, -encodedChars[333], 622), decodeString(-encodedChars[194], -encodedChars[628], 609));
        // This entry and the next read userSet under a key different from the one they write. The
        // following copies up to the empty entry keep the key unchanged.
        payload.addData(decodeString(54586, -encodedChars[15], encodedChars[205] - 1), userSet.getString(decodeString(decodeKey | 0xC74A, -encodedChars[295], 526)));
        payload.addData(decodeString(49430, -encodedChars[15], 421), userSet.getString(decodeString(decodeKey | 0xC74A, -encodedChars[181], decodeKey | 0x246)));
        payload.addData(decodeString(51078, -encodedChars[181], 284), userSet.getString(decodeString(51078, -encodedChars[181], 284)));
        payload.addData(decodeString(decodeKey | 0xC986, -encodedChars[181], -encodedChars[181] | 0x155), userSet.getString(decodeString(decodeKey | 0xC986, -encodedChars[181], -encodedChars[181] | 0x155)));
        payload.addData(decodeString(55082, -encodedChars[270], 496), userSet.getString(decodeString(55082, -encodedChars[270], 496)));
        payload.addData(decodeString(73, -encodedChars[270], 168), userSet.getString(decodeString(73, -encodedChars[270], 168)));
        payload.addData(decodeString(decodeKey | 0xA, -encodedChars[295], 488), userSet.getString(decodeString(decodeKey | 0xA, -encodedChars[295], 488)));
        payload.addData(decodeString(encodedChars[0], -encodedChars[270], -encodedChars[3]), userSet.getString(decodeString(encodedChars[0], -encodedChars[270], -encodedChars[3])));
        // Stored as an empty string, not copied from userSet.
        payload.addData(decodeString(encodedChars[0], -encodedChars[15], 647), "");
        payload.addData(decodeString(47550, -encodedChars[181], decodeKey | 0xC8), decodeString(-encodedChars[4], -encodedChars[628], 593));

        // convertMarketingData changes payload in place and returns it, so splitSet and payload
        // are the same object.
        DataSet splitSet = convertMarketingData(payload, userSet);

        // Built from up to three pieces in a fixed order, one for each consent field that equals V
        // after conversion. Each piece is chosen by the StringUtil.notNullString test on the flag
        // built so far.
        String smsAgreeFlag = "";

        if(decodeString(-encodedChars[4], -encodedChars[628], 593).equals(splitSet.getString(decodeString(51078, -encodedChars[181], 284)))) {
            // The first piece offered here equals the joinFlag value set for V, and the first
            // piece in the next check equals the joinFlag value for W.
            smsAgreeFlag += StringUtil.notNullString(smsAgreeFlag) != null ? decodeString(51078, -encodedChars[60], 414) : decodeString(encodedChars[335], -encodedChars[164], 329);
        }

        if(decodeString(-encodedChars[4], -encodedChars[628], 593).equals(splitSet.getString(decodeString(decodeKey | 0xC986, -encodedChars[181], -encodedChars[181] | 0x155)))) {
            smsAgreeFlag += StringUtil.notNullString(smsAgreeFlag) != null ? decodeString(decodeKey | 0xC986, -encodedChars[60], 430) : decodeString(encodedChars[335], -encodedChars[164], 259);
        }

        if(decodeString(-encodedChars[4], -encodedChars[628], 593).equals(splitSet.getString(decodeString(55082, -encodedChars[270], 496)))) {
            smsAgreeFlag += StringUtil.notNullString(smsAgreeFlag) != null ? decodeString(54638, decodeKey, encodedChars[173] - 1) : decodeString(encodedChars[335], -encodedChars[102], 264);
        }

        // Maps the field stored under the encodedChars[0] key to one of three pieces: for V, for
        // W, or for the third constant X that convertMarketingData stores when that field was
        // empty or the sentinel. Any other value leaves it empty, and then nothing is appended for
        // it later.
        String joinFlag = "";

        if(decodeString(-encodedChars[4], -encodedChars[628], 593).equals(splitSet.getString(decodeString(encodedChars[0], -encodedChars[270], -encodedChars[3])))) {
            joinFlag = decodeString(51078, -encodedChars[60], 414);
        }else if(decodeString(-encodedChars[194], -encodedChars[628], 609).equals(splitSet.getString(decodeString(encodedChars[0], -encodedChars[270], -encodedChars[3])))) {
            joinFlag = decodeString(decodeKey | 0xC986, -encodedChars[60], 430);
        }else if(decodeString(-encodedChars[295], -encodedChars[628], 613).equals(splitSet.getString(decodeString(encodedChars[0], -encodedChars[270], -encodedChars[3])))) {
            joinFlag = decodeString(46031, -encodedChars[52], 410);
        }

        // Text assembled from decoded fragments and splitSet values in a fixed order; reordering
        // the appends changes the resulting text.
        StringBuffer smsInfo = new StringBuffer("");
        smsInfo.append(decodeString(-encodedChars[4], -encodedChars[15], encodedChars[253]));
        // This append and the next wrap a splitSet value between a decoded prefix and suffix; a
        // null value would show as the text null through string concatenation.
        smsInfo.append(decodeString(-encodedChars[70], -encodedChars[270], 406) + splitSet.getString(decodeString(decodeKey | 8, -encodedChars[4], encodedChars[335])) + decodeString(0, -encodedChars[628], 647));
        smsInfo.append(decodeString(-encodedChars[70], -encodedChars[270], 0) + splitSet.getString(decodeString(decodeKey | 8, -encodedChars[4], 395)) + decodeString(0, -encodedChars[628], 647));
        smsInfo.append(decodeString(-encodedChars[70], -encodedChars[69], 550));

        // Appends one of two decoded pieces: Y when the field equals V and N otherwise. The same
        // pair is used for two later fields, and N is also the fallback for an empty smsAgreeFlag.
        smsInfo.append(decodeString(-encodedChars[4], -encodedChars[628], 593).equals(splitSet.getString(decodeString(47550, -encodedChars[270], 275))) ? decodeString(46031, decodeKey, decodeKey | 0x202) : decodeString(46031, -encodedChars[164], -encodedChars[164] | 0xCC));
        smsInfo.append(decodeString(0, -encodedChars[4], 180));
        smsInfo.append(decodeString(0, -encodedChars[164], 203));
        // When no consent field matched, smsAgreeFlag is still empty and N is appended in its
        // place.
        smsInfo.append(StringUtil.isEmptyString(smsAgreeFlag) ? decodeString(46031, -encodedChars[164], -encodedChars[164] | 0xCC) : smsAgreeFlag);
        smsInfo.append(decodeString(0, -encodedChars[333], 427));
        smsInfo.append(decodeString(-encodedChars[4], -encodedChars[628], 593).equals(splitSet.getString(decodeString(73, -encodedChars[270], 168))) ? decodeString(46031, decodeKey, decodeKey | 0x202) : decodeString(46031, -encodedChars[164], -encodedChars[164] | 0xCC));
        smsInfo.append(decodeString(0, -encodedChars[52], 109));
        smsInfo.append(decodeString(-encodedChars[4], -encodedChars[628], 593).equals(splitSet.getString(decodeString(decodeKey | 0xA, -encodedChars[295], 488))) ? decodeString(46031, decodeKey, decodeKey | 0x202) : decodeString(46031, -encodedChars[164], -encodedChars[164] | 0xCC));
        smsInfo.append(decodeString(0, -encodedChars[164], 398));
        // Empty when none of the three joinFlag cases matched.
        smsInfo.append(joinFlag);
        smsInfo.append(decodeString(0, -encodedChars[41], 516));
        smsInfo.append(decodeString(0, -encodedChars[295], -encodedChars[295] | 0x214));

        // The two info lines bracket the dump of the converted set.
        log.info(decodeString(-encodedChars[628], 6, 374));

        splitSet.printAllData();

        log.info(decodeString(decodeKey | 0xA, 0, 160));

        // Uses the R.string resource from getContext() when the user field equals the decoded
        // constant, else a decoded title.
        String eventTitle = decodeString(51050, decodeKey, 429).equals(userSet.getString(decodeString(-encodedChars[345], -encodedChars[52], 256))) ? 
                getContext().getString(R.string.이벤트) : decodeString(44050, -encodedChars[164], 267);

        // Passes the converted set, title and assembled text to startSignActivity, together with
        // the same DataSet name used for the payload and two null arguments.
        startSignActivity(SBConst.getURL(decodeString(-encodedChars[178], 3, 478)), decodeString(8 | decodeKey, -encodedChars[52], 613), splitSet, eventTitle, smsInfo.toString(), null, null);
    
    }

    /**
     * Applies defaults to targetDS for seven fields. A field is overwritten in targetDS when its
     * value in userInfo is an empty string or equals the sentinel decodeString(-encodedChars[16],
     * -encodedChars[628], decodeKey | 0x20C); five fields get V, one gets W and one gets X. The
     * tests read userInfo but write targetDS, so a null from getString passes neither test and the
     * copied value stays. targetDS is modified in place and returned.
     */
    private DataSet convertMarketingData(DataSet targetDS, DataSet userInfo)
    {
        if("".equals(userInfo.getString(decodeString(51078,-encodedChars[181],284)))
                || decodeString(-encodedChars[16],-encodedChars[628], decodeKey | 0x20C).equals(userInfo.getString(decodeString(51078,-encodedChars[181],284)))  ) {
            targetDS.setData(decodeString(51078,-encodedChars[181],284),decodeString(-encodedChars[4],-encodedChars[628],593));
        }
        
        if( ("".equals(userInfo.getString(decodeString(decodeKey | 0xC986,-encodedChars[181],-encodedChars[181] | 0x155))))
                || (decodeString(-encodedChars[16],-encodedChars[628], decodeKey | 0x20C).equals(userInfo.getString(decodeString(decodeKey | 0xC986,-encodedChars[181],-encodedChars[181] | 0x155)))) ) {
            
            targetDS.setData(decodeString(decodeKey | 0xC986,-encodedChars[181],-encodedChars[181] | 0x155),decodeString(-encodedChars[4],-encodedChars[628],593));
        }
        
        if(("".equals(userInfo.getString(decodeString(55082,-encodedChars[270],496)))) 
                || (decodeString(-encodedChars[16],-encodedChars[628], decodeKey | 0x20C).equals(userInfo.getString(decodeString(55082,-encodedChars[270],496)))) ) {
            
            targetDS.setData(decodeString(55082,-encodedChars[270],496),decodeString(-encodedChars[4],-encodedChars[628],593));
        }
        // This field defaults to W rather than V.
        if(("".equals(userInfo.getString(decodeString(73,-encodedChars[270],168)))) 
                || (decodeString(-encodedChars[16],-encodedChars[628], decodeKey | 0x20C).equals(userInfo.getString(decodeString(73,-encodedChars[270],168)))) ) {
            
            targetDS.setData(decodeString(73,-encodedChars[270],168),decodeString(-encodedChars[194], -encodedChars[628], 609));
        }
    
        if( ("".equals(userInfo.getString(decodeString(decodeKey | 0xA,-encodedChars[295],488))))
                || (decodeString(-encodedChars[16],-encodedChars[628], decodeKey | 0x20C).equals(userInfo.getString(decodeString(decodeKey | 0xA,-encodedChars[295],488)))) ) {
    
            targetDS.setData(decodeString(decodeKey | 0xA,-encodedChars[295],488),decodeString(-encodedChars[4],-encodedChars[628],593));
        }
    
        // Defaults to X, which joinFlag in requestUserInfoUpload maps to its third piece.
        if( ("".equals(userInfo.getString(decodeString(encodedChars[0],-encodedChars[270],-encodedChars[3])))) 
                || (decodeString(-encodedChars[16],-encodedChars[628], decodeKey | 0x20C).equals(userInfo.getString(decodeString(encodedChars[0],-encodedChars[270],-encodedChars[3])))) ) {
    
            targetDS.setData(decodeString(encodedChars[0],-encodedChars[270],-encodedChars[3]),decodeString(-encodedChars[295],-encodedChars[628],613));
        }
    
        // requestUserInfoUpload already stores V under this key as a fixed entry, so overwriting
        // it with V leaves that caller's value unchanged.
        if( ("".equals(userInfo.getString(decodeString(47550,-encodedChars[181],decodeKey | 0xC8)))) 
                || decodeString(-encodedChars[16],-encodedChars[628], decodeKey | 0x20C).equals(userInfo.getString(decodeString(47550,-encodedChars[181],decodeKey | 0xC8))) ) {
            targetDS.setData(decodeString(47550,-encodedChars[181],decodeKey | 0xC8),decodeString(-encodedChars[4],-encodedChars[628],593));
        }
        
        return targetDS;
        
    }

    // Builds a string of (52 - offset) chars: the first is initialChar + 10, each next one adds
    // the following array entry (starting after index 650 - length) plus 36.
    private static String decodeString(int initialChar, int offset, int length) {
        short[] mintArray = encodedChars;
        int index = 0;
        // offset must stay below 52. At 52 the array is empty and chars[0] throws; above 52 the
        // size is negative and NegativeArraySizeException is thrown. For example, offset 49 yields
        // 3 chars.
        int charCount = 52 - offset;
        // Reads run from index 651 - length to 649 - length + charCount, so length must keep that
        // range inside encodedChars. For example, length 593 with charCount 3 starts at position
        // 57 and reads indices 58 and 59.
        int position = 650 - length;
        // Chars are 16-bit, so the cast keeps the running sum modulo 65536; large initial values
        // such as 51078 are ordinary char codes.
        int current = initialChar + 10;
        char[] chars = new char[charCount];
        if (mintArray == null) {
            current = current + charCount + 36;
        }

        // Writes before advancing, so the first char is initialChar + 10 itself. It returns as
        // soon as charCount chars are written, before reading another entry.
        while(true) {
            chars[index] = (char) current;
            if (++index == charCount) {
                // intern returns the canonical String, so repeated decodes of the same text share
                // one instance; callers still compare with equals.
                return new String(chars).intern();
            }
            position++;
            current = current + mintArray[position] + 36;
        }
    }
}
