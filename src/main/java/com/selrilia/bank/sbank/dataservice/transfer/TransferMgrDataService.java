/*
 * Builds the outgoing request DataSets for transfer operations and passes each one to the
 * inherited requestData or requestXDAData call. Callers either give start a request code and an
 * input DataSet, and start dispatches through a chain of if-blocks, or they call one of the
 * reqTRANSFER_ methods directly. In both paths, values from the caller's input are copied,
 * renamed, trimmed or replaced by fixed values in a fresh DataSet. Every key, URL name and fixed
 * value is rebuilt at run time by decode from the shared STRING_DATA table and the static
 * decodeMask, so all of them depend on both staying as they are. When no sender account is
 * supplied, getAccount falls back to the first withdrawable account of the logged-in user.
 */
package com.selrilia.bank.sbank.dataservice.transfer;

import android.content.Context;

import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 이체 데이터 서비스
 *
 */
public class TransferMgrDataService extends CommonDataService {

    public static int 자주쓰는이체_REQUEST = 18;
    public static int 스피드이체등록_REQUEST = 19;
    /**
     * These are request codes. Each reqTRANSFER_ method passes its matching constant as the last
     * argument of its request call, and start compares its requestCode against them with ==. If
     * two codes shared a value, the earlier branch in start would take both.
     */
    public static final int TRANSFER_이체결과조회 = 11000;
    public static final int TRANSFER_이체결과오류코드확인 = 11001;
    public static final int TRANSFER_자주쓰는입금계좌_조회 = 11011;
    public static final int TRANSFER_자주쓰는입금계좌_등록_당행 = 11012;
    public static final int TRANSFER_자주쓰는입금계좌_등록_타행 = 11013;
    public static final int TRANSFER_자주쓰는입금계좌_등록_제휴가상 = 11014;
    public static final int TRANSFER_자주쓰는입금계좌_추가 = 11015;
    public static final int TRANSFER_자주쓰는입금계좌_삭제 = 11016;
    public static final int TRANSFER_자주쓰는입금계좌_조회_IN_GROUP = 11021;
    public static final int TRANSFER_자주쓰는입금계좌_그룹변경_IN_GROUP = 11022;
    public static final int TRANSFER_자주쓰는입금계좌_등록_당행_IN_GROUP = 11023;
    public static final int TRANSFER_자주쓰는입금계좌_등록_타행_IN_GROUP = 11024;
    public static final int TRANSFER_자주쓰는입금계좌_등록_제휴가상_IN_GROUP = 11025;
    public static final int TRANSFER_자주쓰는입금계좌_등록_강제_IN_GROUP = 11026;
    public static final int TRANSFER_자주쓰는입금계좌_평생계좌수취인 = 11027;
    public static final int TRANSFER_자주쓰는입금계좌_GROUP_조회 = 11028;
    public static final int TRANSFER_자주쓰는입금계좌_GROUP_변경 = 11029;
    public static final int TRANSFER_자주쓰는입금계좌_순서_변경 = 11030;
    public static final int TRANSFER_자주쓰는이체_조회 = 11031;
    public static final int TRANSFER_자주쓰는이체_기본정보조회 = 11032;
    public static final int TRANSFER_자주쓰는이체_등록여부조회 = 11033;
    public static final int TRANSFER_자주쓰는이체_등록 = 11034;
    public static final int TRANSFER_자주쓰는이체_변경 = 11035;
    public static final int TRANSFER_자주쓰는이체_삭제 = 11036;
    public static final int TRANSFER_자주쓰는이체_수취인당행 = 11037;
    public static final int TRANSFER_자주쓰는이체_수취인타행 = 11038;
    public static final int TRANSFER_자주쓰는이체_바로가기 = 11040;
    public static final int TRANSFER_약관상품설명서 = 11041;
    public static final int TRANSFER_팩스전송 = 11050;

    // decode() 에서 문자열 복원에 쓰는 테이블
    private static final short[] STRING_DATA = {117, 58, -44, 10, -974, -949, -953, -955, -965, -941, -962, -964, -966, -1003,
            -916, -957, -956, -970, -950, -977, -949, -974, -954, -945, -967, -953, -962, -2495, -809, 222, 2174, -1442,
            -3762, -6131, 1614, 2447, -1046, -1838, -4833, 222, -1906, 6027, -3911, -1522, 3742, -957, -958, -966, -962,
            -962, -956, -982, -991, -945, -950, -980, -969, -955, -960, -979, 5563, -638, -8074, -486, 462, -1214,
            -2218, -941, -962, -964, -966, -941, -962, -964, -968, 5563, -638, -8074, 2678, -1046, -941, -962, -964,
            -967, -941, -962, -964, -969, -941, -962, -964, -960, -941, -962, -964, -962, -941, -962, -964, -961, -941,
            -962, -964, -964, -941, -962, -964, -963, 5563, -638, -8074, 2114, -7538, -3986, 686, -948, -969, -955,
            -960, -979, -929, -991, -923, -989, -982, -991, -945, -935, -995, -969, -955, -977, -947, 462, -1214, -2218,
            -2726, -2502, 2223, -5082, -4574, 2629, 3063, -4722, -991, -945, -952, -989, -950, -959, -981, -947, -991,
            -945, -940, -999, -967, -948, -975, -964, 5563, -7498, 2377, -3818, -6254, 6002, -30, -5082, -1838, 1839,
            -5082, -949, -963, -905, -1031, -959, -954, -969, -961, -953, -907, -1032, -943, -980, -954, -901, -1031,
            -945, -973, -958, -967, -957, -903, -999, -945, -973, -990, -967, -957, 3882, 4183, -8074, 2114, -7538,
            -946, -960, -960, -962, -3779, -6685, 5814, -3779, -4473, 462, -1214, -2218, 5563, -7418, -4619, 6003,
            -1046, -8074, 1670, -382, -1098, -7538, 9718, -8415, 1278, 1382, 1477, -3762, -6131, 1614, 2447, -1046,
            -6086, -3454, 7990, -7422, -1162, -2526, 942, -961, -953, -955, -944, -970, -954, -963, -8074, 2114, -7538,
            -990, 6174, -944, -960, -966, -967, -1038, -9754, 5814, 7122, -638, -8074, 2114, -7538, 6133, -637, -8074,
            2593, -374, 5563, -638, -8074, 921, 746, -3779, -1358, -959, -977, -940, -957, -982, -962, -6086, -3342,
            8330, -6502, 673, -2229, -2523, 1551, 4886, -1014, -974, -960, -962, -964, -961, -899, -1030, -956, -969,
            -893, -1021, -971, -959, -897, -1014, -960, -973, -962, -937, -988, -969, -930, -975, -980, -954, -938,
            -980, -975, -966, -949, -956, -964, -907, -1022, -971, -959, 5563, -7418, -4619, 627, 5814, -962, -945,
            -962, -968, -955, -945, -962, -968, -956, 2594, -6954, 5814, -3818, 1642, -5082, -4574, 9754, -1038, -6370,
            -706, -1014, -974, -960, -962, -964, -961, -899, -1030, -956, -969, -893, -1021, -971, -959, -897, -1014,
            -960, -973, -962, -937, -988, -969, -913, -1006, -960, -962, -964, -961, -935, -980, -975, -966, -949, -956,
            -964, -907, -1022, -971, -959, -946, -959, -962, -961, -2306, 6890, -6939, -945, -962, -961, -961, -4574,
            4078, -2167, -941, -767, -5165, -7538, -4574, 7854, -7490, 7122, -638, -8074, 5562, -637, -8074, 2593, -374,
            5563, -638, -8074, 2054, -387, 3111, -1983, -1070, -945, -962, -962, -962, 3267, 2930, -6086, -3454, 5563,
            -7474, 645, 746, -4525, -4574, 9566, -5082, -945, -962, -963, -962, -945, -962, -963, -960, -949, -974,
            -966, -946, -976, -963, -945, -962, -963, -966, -945, -962, -963, -964};
    // decode() 인자 계산에 쓰는 마스크 값
    private static int decodeMask = 127;

    /**
     * Only forwards the listener to CommonDataService; this class keeps no other instance state.
     */
    public TransferMgrDataService(DataServiceListener listener) {
        super(listener);

    }

    /**
     * Each if-block builds its own DataSet, issues exactly one request and then stops. A
     * requestCode that matches no block sends nothing. For the register and change codes, the
     * caller's in DataSet is not only read but also modified in place.
     */
    public void start(int requestCode, DataSet in) {

        if (requestCode == TRANSFER_이체결과조회) {  // 이체결과조회
            DataSet inDS = new DataSet(decode(54149, decodeMask & 0xa3, 391));
            // This value is a fixed decoded constant, not a copy from in.
            inDS.setData(decode(2905, decodeMask & 0xa2, 347), decode(54168, decodeMask & 0xa7, decodeMask & 0x1a));
            inDS.setData(decode(2905, decodeMask & 0xa3, 402), in.findString(decode(2905, decodeMask & 0xa3, 402)));
            inDS.setData(decode(2905, decodeMask & 0xa3, 136), in.findString(decode(2905, decodeMask & 0xa3, 136)));
            // The field is copied only when it is non-empty. An empty or absent value therefore
            // leaves the key out of the request instead of sending it blank.
            if (!SHBStringUtil.isEmptyString(in.findString(decode(1581, decodeMask & 0xa2, 258)))) {
                inDS.setData(decode(1581, decodeMask & 0xa2, 258), in.findString(decode(1581, decodeMask & 0xa2, 258)));
            }

            // Plain requests share one decoded URL name, resolved through SBConst.getURL, with
            // null as the second argument and the request code passed through.
            requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, requestCode);
            return;
        }

        if (requestCode == TRANSFER_이체결과오류코드확인) { // 이체결과 오류코드확인
            DataSet inDS = new DataSet(decode(54149, decodeMask & 0xa3, 200));
            // The key written here differs from the key read from in on the next line, so the
            // value is sent under a new name.
            inDS.setData(decode(3577, decodeMask & 0xa4, 341),
                    in.findString(decode(10009, decodeMask & 0xa4, (decodeMask & 0xa4) | 0xdb)));

            requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, requestCode);
            return;
        }

        if (requestCode == TRANSFER_자주쓰는이체_등록) {   // 자주쓰는 이체 등록
            // Both text fields are cut to at most 14 bytes before anything is copied.
            // TransferUtil.makeMaxByteString shortens text that isOverByteLength flags, and the
            // result is written back into the field object inside in. This has to happen first so
            // that the findString calls below pick up the trimmed text. The caller's DataSet keeps
            // the trimmed text afterwards.
            if(!SHBStringUtil.isEmptyString(in.findString(decode(6062, decodeMask & 0xa1, 226)))){
                DataSet fieldDS = in.findData(decode(6062, decodeMask & 0xa1, 226));
                String text = in.findString(decode(6062, decodeMask & 0xa1, 226));
                if(TransferUtil.isOverByteLength(text,14)){
                    fieldDS.setString(TransferUtil.makeMaxByteString(text,14));
                }else{
                    fieldDS.setString(text);
                }
            }
            // The second field is trimmed the same way, with the same 14-byte limit.
            if(!SHBStringUtil.isEmptyString(in.findString(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a)))){
                DataSet fieldDS = in.findData(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a));
                String text = in.findString(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a));
                if(TransferUtil.isOverByteLength(text,14)){
                    fieldDS.setString(TransferUtil.makeMaxByteString(text,14));
                }else{
                    fieldDS.setString(text);
                }
            }

            // Unlike the plain requests, this DataSet has no name. The same is true of the other
            // requestXDAData requests built in start.
            DataSet inDS = new DataSet();

            inDS.setData(decode(9961, decodeMask & 0xa4, 406), in.findString(decode(9961, decodeMask & 0xa4, 406)));
            inDS.setData(decode(3140, decodeMask & 0xa2, 420), in.findString(decode(3140, decodeMask & 0xa2, 420)));
            // The value is read from in under one key and written under another, so it is renamed
            // on the way through.
            inDS.setData(decode(3140, decodeMask & 0xa4, 156),
                    in.findString(decode(4529, decodeMask & 0xa5, (decodeMask & 0xa5) | 0x48)));
            inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findString(decode(3140, decodeMask & 0xa2, 327)));
            // replaceAll removes every match of a one-character pattern from the value before it
            // is sent. The pattern is one character because decode with lengthBase 127 & 0xa7 = 39
            // yields a length of 40 - 39 = 1. The same strip is applied wherever this pattern
            // appears in this class.
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                    in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8))
                            .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));
            inDS.setData(decode(6062, decodeMask & 0xa1, 226), in.findString(decode(6062, decodeMask & 0xa1, 226)));
            inDS.setData(decode(1581, decodeMask & 0xa2, 258),
                    in.findString(decode(1581, decodeMask & 0xa2, 258))
                            .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));
            inDS.setData(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a),
                    in.findString(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a)));
            inDS.setData(decode(3157, decodeMask & 0xa4, 395), in.findString(decode(3157, decodeMask & 0xa4, 395)));

            inDS.printAllData();
            // The request goes through requestXDAData with a second decoded URL name and two more
            // decoded arguments. Among those arguments, register, change, delete and query differ
            // only in the offset of the last one: 148, 140, 127 & 0x1f9 = 121, and 127 & 0xb0 =
            // 48.
            requestXDAData(SBConst.getURL(decode(54170, 2, 290)),
                    decode(54102, decodeMask & 0xb, 167), decode(54134, decodeMask >>> 2, 148), null, inDS, requestCode);
            return;
        }

        if (requestCode == TRANSFER_자주쓰는이체_변경) {   // 자주쓰는 이체 변경
            if(!SHBStringUtil.isEmptyString(in.findString(decode(6062, decodeMask & 0xa1, 226)))){
                DataSet fieldDS = in.findData(decode(6062, decodeMask & 0xa1, 226));
                String text = in.findString(decode(6062, decodeMask & 0xa1, 226));
                if(TransferUtil.isOverByteLength(text,14)){
                    fieldDS.setString(TransferUtil.makeMaxByteString(text,14));
                }else{
                    fieldDS.setString(text);
                }
            }
            // This repeats the 14-byte trimming of the register branch, for the same two fields
            // and also in place on in.
            if(!SHBStringUtil.isEmptyString(in.findString(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a)))){
                DataSet fieldDS = in.findData(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a));
                String text = in.findString(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a));
                if(TransferUtil.isOverByteLength(text,14)){
                    fieldDS.setString(TransferUtil.makeMaxByteString(text,14));
                }else{
                    fieldDS.setString(text);
                }
            }

            DataSet inDS = new DataSet();

            inDS.setData(decode(3140, decodeMask & 0xa2, 420), in.findString(decode(3140, decodeMask & 0xa2, 420)));
            inDS.setData(decode(3140, decodeMask & 0xa4, 156),
                    in.findString(decode(4529, decodeMask & 0xa5, (decodeMask & 0xa5) | 0x48)));
            inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findString(decode(3140, decodeMask & 0xa2, 327)));
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                    in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8))
                            .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));
            inDS.setData(decode(6062, decodeMask & 0xa1, 226), in.findString(decode(6062, decodeMask & 0xa1, 226)));
            inDS.setData(decode(1581, decodeMask & 0xa2, 258),
                    in.findString(decode(1581, decodeMask & 0xa2, 258))
                            .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));
            inDS.setData(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a),
                    in.findString(decode(5845, decodeMask & 0xa0, decodeMask & 0x1a)));
            inDS.setData(decode(3157, decodeMask & 0xa4, 395), in.findString(decode(3157, decodeMask & 0xa4, 395)));
            // Change sends two fields that register does not, and both keep the key they have in
            // in.
            inDS.setData(decode(4529, decodeMask & 0xa4, decodeMask & 0x17),
                    in.findString(decode(4529, decodeMask & 0xa4, decodeMask & 0x17)));
            inDS.setData(decode(9961, decodeMask & 0xa4, 406), in.findString(decode(9961, decodeMask & 0xa4, 406)));
            inDS.setData(decode(54142, decodeMask & 0xa5, decodeMask & 0xae),
                    in.findString(decode(54142, decodeMask & 0xa5, decodeMask & 0xae)));

            inDS.printAllData();
            // The only difference from the register call is the last decoded offset, 140 instead
            // of 148.
            requestXDAData(SBConst.getURL(decode(54170, 2, 290)),
                decode(54102, decodeMask & 0xb, 167), decode(54134, decodeMask >>> 2, 140), null, inDS, requestCode);
            return;
        }

        if (requestCode == TRANSFER_자주쓰는이체_삭제) {   // 자주쓰는 이체 삭제
            DataSet inDS = new DataSet();
            // Delete sends only two fields, each under the same key it has in in.
            inDS.setData(decode(9961, decodeMask & 0xa4, 406), in.findString(decode(9961, decodeMask & 0xa4, 406)));
            inDS.setData(decode(54142, decodeMask & 0xa5, decodeMask & 0xae)
                        , in.findString(decode(54142, decodeMask & 0xa5, decodeMask & 0xae)));

            in.printAllData();
            requestXDAData(SBConst.getURL(decode(54170, 2, 290)),
                decode(54102, decodeMask & 0xb, 167), decode(54134, decodeMask >>> 2, decodeMask & 0x1f9), null, inDS,
                requestCode);
            return;
        }

        if (requestCode == TRANSFER_자주쓰는이체_조회) {   // 자주쓰는 이체 조회
            DataSet inDS = new DataSet();
            // Query sends a single field copied from in.
            inDS.setData(decode(9961, decodeMask & 0xa4, 406), in.findString(decode(9961, decodeMask & 0xa4, 406)));
            in.printAllData();
            requestXDAData(SBConst.getURL(decode(54170, 2, 290)),
                    decode(54102, decodeMask & 0xb, 167), decode(54134, decodeMask >>> 2, decodeMask & 0xb0), null, inDS,
                requestCode);
            return;
        }

        if (requestCode == TRANSFER_자주쓰는이체_수취인당행) {   // 수취인 당행 조회
            // This DataSet has a decoded name and goes out as a plain request rather than through
            // requestXDAData. It carries the stripped value plus one more field.
            DataSet inDS = new DataSet(decode(54150, decodeMask & 0xa3, 333));
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                    in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8))
                            .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));
            inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findString(decode(3140, decodeMask & 0xa2, 327)));
            inDS.printAllData();
            requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, requestCode);
            return;
        }

        if (requestCode == TRANSFER_자주쓰는이체_수취인타행) {   // 타행 수취인명 조회
            // This is the last branch of start, so it needs no return. Any block added after it
            // would also run for this request code.
            DataSet inDS = new DataSet(decode(54150, decodeMask & 0xa3, 337));
            inDS.setData(decode(1581, decodeMask & 0xa2, 258),
                    in.findString(decode(1581, decodeMask & 0xa2, 258))
                            .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));
            inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findString(decode(3140, decodeMask & 0xa2, 327)));
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                    in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8))
                            .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));
            inDS.setData(decode(3157, decodeMask & 0xa4, 395), in.findString(decode(3157, decodeMask & 0xa4, 395)));
            inDS.printAllData();
            requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, requestCode);
        }

    }

    //자주쓰는 이체 바로가기
    public void reqTRANSFER_자주쓰는이체_바로가기(DataSet in) {
        // The first field is always sent as an empty string. The other requests that use this key
        // copy it from in instead.
        DataSet inDS = new DataSet(decode(54135, 33, 452));
        inDS.setData(decode(9961, decodeMask & 0xa4, 406), "");
        inDS.setData(decode(54134, 34, 275), in.findString(decode(54134, 34, 275)));
        // The offset is computed as (127 & 0xa4) - 3 = 36 - 3 = 33.
        inDS.setData(decode(7896, decodeMask & 0xa4, (decodeMask & 0xa4) - 3),
                in.findString(decode(7896, decodeMask & 0xa4, (decodeMask & 0xa4) - 3)));
        inDS.printAllData();
        // The URL and first decoded argument match the requestXDAData calls in start. The last
        // decoded argument comes from a different code, and the request code is fixed to
        // TRANSFER_자주쓰는이체_바로가기.
        requestXDAData(SBConst.getURL(decode(54170, 2, 290)),
                decode(54102, decodeMask & 0xb, 167), decode(54102, decodeMask & 0x1d, decodeMask & 0x1ef), null, inDS,
                TRANSFER_자주쓰는이체_바로가기);
    }

    //자주쓰는 입금계좌 조회
    public void reqTRANSFER_자주쓰는입금계좌_조회() {
        // No fields are added, so only the decoded name goes out.
        DataSet inDS = new DataSet(decode(54150, decodeMask & 0xa3, 398));

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_조회);
    }

    //자주쓰는 입금계좌 당행 등록
    public void reqTRANSFER_자주쓰는입금계좌_등록_당행(DataSet in) {
        // getString is called on findData's result without a null check for the two required
        // fields, so in must contain both. Only the optional field below is guarded.
        DataSet inDS = new DataSet(decode(54150, decodeMask & 0xa3, 448));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                in.findData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8)).getString());
        inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findData(decode(3140, decodeMask & 0xa2, 327)).getString());
        // The optional field is read under offset 212 and sent under offset 127 & 0x1c7 = 71. Here
        // it is left out entirely when absent, whereas the 타행, 제휴가상 and 추가 requests send an empty
        // string for it.
        if(in.findData(decode(3140, decodeMask & 0xa2, 212)) != null){
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7),
                    in.findData(decode(3140, decodeMask & 0xa2, 212)).getString());
        }

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_등록_당행);
    }

    //자주쓰는 입금계좌 타행 등록
    public void reqTRANSFER_자주쓰는입금계좌_등록_타행(Context mContext, DataSet in,LogInHelper logInHelper) {
        // This request mixes fixed decoded values with copied ones. The first field and the three
        // set near the end are constants; the rest come from in.
        DataSet inDS = new DataSet(decode(54150, decodeMask & 0xa3, 444));
        inDS.setData(decode(10073, decodeMask & 0xa4, 344), decode(54160, decodeMask & 0xa6, 280));

        // This value is read with getString rather than findString. When it is empty, the method
        // falls back to the first withdrawable account from getAccount. notNullString covers the
        // null that getAccount returns when no account exists, so replaceAll below is not called
        // on null.
        String accDs = in.getString(decode(2905, decodeMask & 0xa1, 409));
        if(StringUtil.isEmptyString(accDs)){
            accDs = StringUtil.notNullString(getAccount(mContext,logInHelper));
        }

        inDS.setData(decode(1581, decodeMask & 0xa2, 258),
                accDs.replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));
        inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findString(decode(3140, decodeMask & 0xa2, 327)));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8)));
        // The optional field is renamed here as in the 당행 request, but it is sent as an empty
        // string when in lacks it.
        if(in.findData(decode(3140, decodeMask & 0xa2, 212)) != null){
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7),
                    in.findString(decode(3140, decodeMask & 0xa2, 212)));
        }else{
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7), "");
        }

        inDS.setData(decode(3157, decodeMask & 0xa4, 395), decode(54164, decodeMask & 0xa2, decodeMask & 0xa9));
        // The offset here is 127 + 5 = 132.
        inDS.setData(decode(9940, decodeMask & 0xa3, decodeMask + 5), decode(54168, decodeMask & 0xa7, decodeMask & 0x1a));
        inDS.setData(decode(3140, decodeMask >>> 2, 436), decode(54169, decodeMask & 0xa7, decodeMask & 0x1a));

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_등록_타행);
    }

    //자주쓰는 입금계좌 제휴(이체가능) 등록
    public void reqTRANSFER_자주쓰는입금계좌_등록_제휴가상(Context mContext, DataSet in,LogInHelper logInHelper) {
        // The name offset here, and the lengthBase on the next line, are taken from STRING_DATA
        // itself. Editing those table entries therefore changes which strings these calls produce,
        // as well as the strings stored there.
        DataSet inDS = new DataSet(decode(54150, decodeMask & 0xa3, STRING_DATA[64]));
        inDS.setData(decode(9989, -STRING_DATA[166], 217), decode(54168, decodeMask & 0xa7, decodeMask & 0x1a));
        // The field at offset 327 is a fixed decoded value here, while the 당행 and 타행 requests copy
        // it from in.
        inDS.setData(decode(3140, decodeMask & 0xa2, 327), decode(54161, decodeMask & 0xa6, 332));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                in.findData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8)).getString());

        if (in.findData(decode(3140, decodeMask & 0xa2, 212)) != null) {
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7),
                    in.findString(decode(3140, decodeMask & 0xa2, 212)));
        } else {
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7), "");
        }

        // This uses the same fallback to the logged-in user's first withdrawable account as the 타행
        // request. The account is resolved after the other fields are set, which does not affect
        // the result.
        String accDs = in.getString(decode(2905, decodeMask & 0xa1, 409));
        if(StringUtil.isEmptyString(accDs)){
            accDs = StringUtil.notNullString(getAccount(mContext,logInHelper));
        }
        inDS.setData(decode(1581, decodeMask & 0xa2, 258),
                accDs.replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_등록_제휴가상);
    }

    //자주쓰는 입금계좌 추가
    public void reqTRANSFER_자주쓰는입금계좌_추가(DataSet in) {
        // Same shape as the 당행 request: both required fields must be present in in. The optional
        // field is sent as an empty string when absent.
        DataSet inDS = new DataSet(decode(54150, decodeMask & 0xa3, 458));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                in.findData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8)).getString());
        inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findData(decode(3140, decodeMask & 0xa2, 327)).getString());
        if (in.findData(decode(3140, decodeMask & 0xa2, 212)) != null) {
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7),
                    in.findString(decode(3140, decodeMask & 0xa2, 212)));
        } else {
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7), "");
        }

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_추가);
    }

    //자주쓰는 입금계좌 삭제
    public void reqTRANSFER_자주쓰는입금계좌_삭제(DataSet in) {

        // Every entry of in's sub list is added to one child DataSet. The count field is the list
        // size written as a decimal string, so three entries give "3", and an empty list gives "0"
        // with an empty child. Because the count and the entries come from the same list, they
        // always agree.
        DataSet inDS = new DataSet(decode(54150, decodeMask & 0xa3, 428));

        DataSet subDS = new DataSet(decode(3140, decodeMask & 0xa2, 415));

        ArrayList<DataSet> subList = in.getSubList();

        inDS.setData(decode(8281, decodeMask & 0xa3, 281), Integer.toString(subList.size()));

        for (int i = 0; i < subList.size(); i++) {
            DataSet data = subList.get(i);
            subDS.addData(data);
        }

        // The child is attached only after the loop, so it already holds every entry.
        inDS.addData(subDS);
        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_삭제);
    }



    // 자주쓰는 입금계좌 GROUP 조회
    public void reqTRANSFER_자주쓰는입금계좌_조회_IN_GROUP() {
        // No fields are added. This differs from the later GROUP query only in the name offset:
        // 127 & 0x1d4 = 84 here, against 127 & 0x1c3 = 67.
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, decodeMask & 0x1d4));

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_조회_IN_GROUP);
    }

    // 자주쓰는 입금계좌 다른 GROUP으로 변경
    public void reqTRANSFER_자주쓰는입금계좌_그룹변경_IN_GROUP(DataSet in) {
        // The offset is (127 & 0xa3) | 0x1c = 35 | 28 = 63.
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, (decodeMask & 0xa3) | 0x1c));
        // The count field is a fixed decoded value, not a size. The list built below always holds
        // exactly one entry.
        inDS.setData(decode(8281, decodeMask & 0xa3, 281), decode(54168, decodeMask & 0xa7, decodeMask & 0x1a));
        DataSet subDS = new DataSet(decode(2569, decodeMask & 0xa2, 263));
        ArrayList<DataSet> subList = new ArrayList<DataSet>();
        // With lengthBase 127 & 0x1c = 28, decode returns a 12-character name.
        DataSet temp = new DataSet(decode(54134, decodeMask & 0x1c, 0));
        // The key of temp differs from the key read from in for this field and for the one set
        // five lines below, so both values are renamed.
        temp.setData(decode(3353, decodeMask & 0xa4, decodeMask + 2),
                in.findString(decode(3140, decodeMask & 0xa0, (decodeMask & 0xa0) | 0x18)));
        temp.setData(decode(3140, decodeMask & 0xa2, 327), in.findString(decode(3140, decodeMask & 0xa2, 327)));
        temp.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8)));
        temp.setData(decode(3140, decodeMask & 0xa2, 268), in.findString(decode(3140, decodeMask & 0xa2, 268)));
        temp.setData(decode(54107, decodeMask >>> 2, (decodeMask >>> 2) & 0x2b),
                in.findString(decode(3140, decodeMask & 0xa2, 420)));
        temp.setData(decode(9681, decodeMask & 0xa4, 204), in.findString(decode(9681, decodeMask & 0xa4, 204)));
        subList.add(temp);
        // temp reaches inDS only through subDS's sub list, one level below inDS itself.
        subDS.setSubList(subList);
        inDS.addData(subDS);

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_그룹변경_IN_GROUP);
    }

    // 자주쓰는 입금계좌 당행 등록 IN GROUP
    public void reqTRANSFER_자주쓰는입금계좌_등록_당행_IN_GROUP(DataSet in) {
        // This matches the non-group 당행 request, except that values are read with findString and
        // one more field is copied. The optional field is still left out when absent.
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, decodeMask & 0x1dc));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8)));
        inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findString(decode(3140, decodeMask & 0xa2, 327)));
        if (in.findData(decode(3140, decodeMask & 0xa2, 212)) != null) {
            inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7),
                    in.findString(decode(3140, decodeMask & 0xa2, 212)));
        }
        inDS.setData(decode(9681, decodeMask & 0xa4, 204), in.findString(decode(9681, decodeMask & 0xa4, 204)));

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_등록_당행_IN_GROUP);
    }

    // 자주쓰는 입금계좌 타행 등록 IN GROUP
    public void reqTRANSFER_자주쓰는입금계좌_등록_타행_IN_GROUP(Context mContext, DataSet in) {
        // Unlike reqTRANSFER_자주쓰는입금계좌_등록_타행, this version has no fallback account. The account
        // value comes straight from in, so in must carry it. The optional field is passed through
        // notNullString instead of being branched on.
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, decodeMask & 0x1d8));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8)));
        inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findString(decode(3140, decodeMask & 0xa2, 327)));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7),
                StringUtil.notNullString(in.findString(decode(3140, decodeMask & 0xa2, 212))));
        inDS.setData(decode(9681, decodeMask & 0xa4, 204), in.findString(decode(9681, decodeMask & 0xa4, 204)));
        inDS.setData(decode(1581, decodeMask & 0xa2, 258), in.findString(decode(2905, decodeMask & 0xa1, 409))
                .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));
        // This is the same fixed value the non-group 타행 request sends for this key.
        inDS.setData(decode(3157, decodeMask & 0xa4, 395), decode(54164, decodeMask & 0xa2, decodeMask & 0xa9));

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_등록_타행_IN_GROUP);
    }
    /**
     * This is the group version of the 제휴가상 registration. As in the non-group version, the field
     * at offset 327 is a fixed decoded value. The account value must be present in in, because it
     * is stripped without any fallback.
     */
    public void reqTRANSFER_자주쓰는입금계좌_등록_제휴가상_IN_GROUP(Context mContext, DataSet in) {
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, decodeMask & 0x1e4));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8)));
        inDS.setData(decode(3140, decodeMask & 0xa2, 327), decode(54161, decodeMask & 0xa6, 332));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7),
                StringUtil.notNullString(in.findString(decode(3140, decodeMask & 0xa2, 212))));
        inDS.setData(decode(9681, decodeMask & 0xa4, 204), in.findString(decode(9681, decodeMask & 0xa4, 204)));
        inDS.setData(decode(1581, decodeMask & 0xa2, 258), in.findString(decode(2905, decodeMask & 0xa1, 409))
                .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_등록_제휴가상_IN_GROUP);
    }

    // 자주쓰는 입금계좌 강제 등록 IN GROUP
    public void reqTRANSFER_자주쓰는입금계좌_등록_강제_IN_GROUP(Context mContext, DataSet in) {
        // This sends the same four keys as the 당행 group request under a different name. The
        // optional field is always included, passed through notNullString, instead of being left
        // out.
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, decodeMask & 0x1e0));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8),
                in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8)));
        inDS.setData(decode(3140, decodeMask & 0xa2, 327), in.findString(decode(3140, decodeMask & 0xa2, 327)));
        inDS.setData(decode(3140, decodeMask & 0xa2, decodeMask & 0x1c7),
                StringUtil.notNullString(in.findString(decode(3140, decodeMask & 0xa2, 212))));
        inDS.setData(decode(9681, decodeMask & 0xa4, 204), in.findString(decode(9681, decodeMask & 0xa4, 204)));

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_등록_강제_IN_GROUP);
    }

    // 자주쓰는 입금계좌 평생계좌 고객 수취인명 조회
    public void reqTRANSFER_자주쓰는입금계좌_평생계좌수취인(DataSet in) {
        // The offset is (127 & 0xa3) | 0xd8 = 35 | 216 = 251.
        DataSet inDS = new DataSet(decode(54149, decodeMask & 0xa3, (decodeMask & 0xa3) | 0xd8));
        // The value is read under one key, stripped, and sent under a key decoded with code 0.
        inDS.setData(decode(0, 34, 195), in.findString(decode(3140, decodeMask & 0xa2, decodeMask & 0x1e8))
                .replaceAll(decode(54172, decodeMask & 0xa7, decodeMask & 0x1a), ""));

        inDS.printAllData();

        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_평생계좌수취인);
    }

    // 자주쓰는 입금계좌 GROUP 조회
    public void reqTRANSFER_자주쓰는입금계좌_GROUP_조회() {
        // Only the decoded name is sent.
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, decodeMask & 0x1c3));
        inDS.printAllData();
        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_GROUP_조회);

    }

    // 자주쓰는 입금계좌 GROUP 변경
    public void reqTRANSFER_자주쓰는입금계좌_GROUP_변경(DataSet in) {
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, decodeMask & 0x1d0));
        // requestType is sent as it is and decides which group fields follow. Each comparison
        // calls equals on the decoded constant, so a null or unmatched requestType falls through
        // every branch and only requestType itself is sent.
        String requestType = in.findString(decode(7896, decodeMask & 0xa4, (decodeMask & 0xa4) | 0x80));
        inDS.setData(decode(7896, decodeMask & 0xa4, (decodeMask & 0xa4) | 0x80), requestType);
        if (decode(54168, decodeMask & 0xa7, decodeMask & 0x1a).equals(requestType)) {
            inDS.setData(decode(9681, decodeMask & 0xa5, 273), in.findString(decode(9681, decodeMask & 0xa5, 273)));
        } else if (decode(54167, decodeMask & 0xa7, decodeMask & 0x1a).equals(requestType)) {
            inDS.setData(decode(9681, decodeMask & 0xa4, 204), in.findString(decode(9681, decodeMask & 0xa4, 204)));
            inDS.setData(decode(9681, decodeMask & 0xa2, 207), in.findString(decode(9681, decodeMask & 0xa2, 207)));
            inDS.setData(decode(9681, decodeMask & 0xa5, 273), in.findString(decode(9681, decodeMask & 0xa5, 273)));
        } else if (decode(54166, decodeMask & 0xa7, decodeMask & 0x1a).equals(requestType)) {
            inDS.setData(decode(9681, decodeMask & 0xa4, 204), in.findString(decode(9681, decodeMask & 0xa4, 204)));
        }
        inDS.printAllData();
        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_GROUP_변경);
    }

    // 자주쓰는 입금계좌 순서 변경
    public void reqTRANSFER_자주쓰는입금계좌_순서_변경(ArrayList<DataSet> list) {
        // The caller's list becomes the sub list of a child DataSet as given, so the order of its
        // entries is the order sent.
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, decodeMask & 0x1cc));
        // This value is a fixed decoded constant.
        inDS.setData(decode(2996, 36, 425), decode(54166, decodeMask & 0xa7, decodeMask & 0x1a));
        DataSet tDS = new DataSet(decode(2569, decodeMask & 0xa2, 263));
        tDS.setSubList(list);
        inDS.addData(tDS);
        inDS.printAllData();
        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_자주쓰는입금계좌_순서_변경);

    }

    // 팩스전송
    public void reqTRANSFER_팩스전송(DataSet in) {
        // Unlike the other requests, this one is sent without calling printAllData.
        DataSet inDS = new DataSet(decode(54148, decodeMask & 0xa3, decodeMask & 0x13));
        // The first field is a fixed decoded value. The remaining five are copied from in under
        // their own keys.
        inDS.setData(decode(621, decodeMask & 0xa2, (decodeMask & 0xa2) + 2), decode(54134, 32, 239));
        inDS.setData(decode(3013, decodeMask & 0xa2, 285), in.findString(decode(3013, decodeMask & 0xa2, 285)));
        inDS.setData(decode(10073, decodeMask & 0xa2, 159), in.findString(decode(10073, decodeMask & 0xa2, 159)));
        inDS.setData(decode(4529, decodeMask & 0xa4, (decodeMask & 0xa4) | 0xc8),
                in.findString(decode(4529, decodeMask & 0xa4, (decodeMask & 0xa4) | 0xc8)));
        inDS.setData(decode(8281, decodeMask & 0xa3, 232), in.findString(decode(8281, decodeMask & 0xa3, 232)));
        inDS.setData(decode(160, decodeMask & 0xa3, 432), in.findString(decode(160, decodeMask & 0xa3, 432)));
        requestData(SBConst.getURL(decode(54170, 0, 352)), null, inDS, TRANSFER_팩스전송);

    }

    /**
     * 출금계좌 정보를 가져온다.
     *
     * @param cont 컨텍스트
     * @param loginHelper 로그인헬퍼
     * @return 첫 번째 출금가능계좌의 값, 계좌가 없으면 null
     */
    private String getAccount(Context cont, LogInHelper loginHelper) {
        // A new AccountListUtil is created on each call. getFirstAccount is asked for the first
        // entry of the 출금가능계좌 list type, with a true flag.
        AccountListUtil accountListUtil = new AccountListUtil(cont, loginHelper);
        DataSet accountDs = accountListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true);
        // When there is no such account, null is returned, and both callers wrap it with
        // notNullString.
        if (accountDs == null) return null;
        return accountDs.findString(decode(9989, decodeMask & 0xa2, (decodeMask & 0xa2) | 0xd4));
    }

    // 테이블에서 문자열을 복원한다.
    private static String decode(int code, int lengthBase, int offset) {
        // Each string is rebuilt from a start character and a run of deltas. The first character
        // is 54217 - code, and each later one is the previous value minus the table entry minus
        // 962. Entries are read from STRING_DATA starting at offset + 4, one for each character
        // after the first.
        int index = offset + 4;
        int current = 54217 - code;
        int pos = 0;
        // The length is 40 - lengthBase, so lengthBase 0 gives 40 characters and 39 gives one. A
        // length of zero fails at the first write to chars, and a negative length fails when the
        // array is created.
        int length = 40 - lengthBase;
        short[] data = STRING_DATA;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            index++;
            current = last + -current - 962;
        }
        while (true) {
            // The cast keeps only the low 16 bits, so an int value outside the char range wraps
            // around.
            chars[pos] = (char) current;
            if (pos == last) {
                // intern returns the pooled instance, so repeated calls with the same arguments
                // give the same String object.
                return new String(chars).intern();
            }
            // The highest index read is offset + length + 2, which must stay inside STRING_DATA.
            // For example, lengthBase 35 reads four entries, from offset + 4 to offset + 7.
            short delta = data[index];
            pos++;
            index++;
            current = current + -delta - 962;
        }
    }
}
