/*
 * Builds keyed request DataSets for the transfer screens and sends each one with an int tag taken
 * from the constants below. Inquiry and confirm steps go straight to requestData, requestXDAData
 * or requestArrays. Most completion steps instead go through startSignActivity with a signing
 * code, a title and a plain-text summary assembled from the same source DataSet. Every service
 * code, field name, URL key and label comes from decodeString, whose arguments are partly derived
 * from decodeKey by bit masks. The confirm and complete builder helpers pick their field layout by
 * comparing the service code with the same decodeString calls their callers make, so each caller
 * and helper pair must be edited together.
 */
package com.selrilia.bank.sbank.dataservice.transfer;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.bank.sbank.dataservice.ComponetDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class TransferDataService extends CommonDataService {

	/**
	 * Base for every request tag in this class. Each constant is this base plus a small offset:
	 * for example TRANSFER_COMPLETE_적금납입실행_보안매체전자서명생략 is 10100 + 112 = 10212. The tags are private
	 * to this numbering block, so a new one must pick an offset that no other constant below uses.
	 */
	private static final int TRANSFER_INNER_OFFSET = 10100;

	/**
	 * Savings-deposit and smart-transfer tags sit at 10130 to 10135, 10141 and 10142, 10146, and
	 * 10210 to 10212. The two variants at 10211 and 10212 are sent without a signing step, while
	 * 10142 goes through startSignActivity.
	 */
	public static final int TRANSFER_COMPLETE_적금납입실행_보안매체전자서명생략 = TRANSFER_INNER_OFFSET + 112;
	public static final int TRANSFER_COMPLETE_지연예약이체등록 = TRANSFER_INNER_OFFSET + 85;
	public static final int TRANSFER_INQUIRY_스마트이체_푸쉬메시지사용여부체크 = TRANSFER_INNER_OFFSET + 31;
	public static final int TRANSFER_INQUIRY_스마트이체_저축습관조회 = TRANSFER_INNER_OFFSET + 32;
	public static final int TRANSFER_INQUIRY_스마트이체_저축습관등록 = TRANSFER_INNER_OFFSET + 33;
	public static final int TRANSFER_INQUIRY_스마트이체_저축습관재등록해지 = TRANSFER_INNER_OFFSET + 34;
	public static final int TRANSFER_INQUIRY_스마트이체_저축습관해지 = TRANSFER_INNER_OFFSET + 35;
	public static final int TRANSFER_COMPLETE_적금납입실행_스마트이체 = TRANSFER_INNER_OFFSET + 30;

	public static final int TRANSFER_INQUIRY_적금납입_한달애저금통_SWING연결계좌조회 = TRANSFER_INNER_OFFSET + 43;
	public static final int TRANSFER_INQUIRY_적금납입_한달애저금통_출금계좌조회 = TRANSFER_INNER_OFFSET + 44;

	public static final int TRANSFER_COMPLETE_적금납입실행_한달애저금통 = TRANSFER_INNER_OFFSET + 46;

	public static final int TRANSFER_INQ_마켓프리미엄신탁조회 = TRANSFER_INNER_OFFSET + 47;
	public static final int TRANSFER_비밀번호체크_출금 = TRANSFER_INNER_OFFSET + 48;
	public static final int TRANSFER_COMPLETE_마켓프리미엄신탁출금 = TRANSFER_INNER_OFFSET + 49;

	/**
	 * The multi-account tags are 10150 for a single cancel, 10151 for cancel all and 10152 for
	 * complete. The complete tag is only passed to requestArrays when no record needs signing.
	 */
	public static final int TRANSFER_COMPLETE_다계좌이체 = TRANSFER_INNER_OFFSET + 52;
	public static final int TRANSFER_CANCEL_다계좌이체 = TRANSFER_INNER_OFFSET + 50;
	public static final int TRANSFER_CANCEL_ALL_다계좌이체 = TRANSFER_INNER_OFFSET + 51;
	public static final int TRANSFER_CONFIRM_적금납입_보안매체전자서명생략여부확인 = TRANSFER_INNER_OFFSET + 110;
	public static final int TRANSFER_COMPLETE_적금납입실행 = TRANSFER_INNER_OFFSET + 42;
	public static final int TRANSFER_CONFIRM_적금납입_수취인_보안매체전자서명생략 = TRANSFER_INNER_OFFSET + 111;
	public static final int TRANSFER_CONFIRM_적금납입_수취인 = TRANSFER_INNER_OFFSET + 41;

	/**
	 * SMore withdrawal tags run 10190 to 10192 in the order account inquiry, recipient confirm,
	 * execute.
	 */
	public static final int TRANSFER_COMPLETE_SMore출금_실행 = TRANSFER_INNER_OFFSET + 92;
	public static final int TRANSFER_CONFIRM_SMore출금_수취인 = TRANSFER_INNER_OFFSET + 91;
	public static final int TRANSFER_CONFIRM_SMore출금_입금계좌조회 = TRANSFER_INNER_OFFSET + 90;

	public static final int TRANSFER_비밀번호체크_C2090 = TRANSFER_INNER_OFFSET + 100;
	/**
	 * Equals TRANSFER_가계부등록 (both 10100 + 61 = 10161). Java rejects two case labels with the same
	 * constant value in one switch, so code that dispatches on these tags cannot separate the
	 * salary-transfer completion from the household-ledger registration by number alone.
	 */
	public static final int TRANSFER_COMPLETE_급여이체 = TRANSFER_INNER_OFFSET + 61;
	/**
	 * Equals TRANSFER_CONFIRM_급여이체수취인 (both 10160), so the same dispatch limit applies as for the
	 * pair at 10161.
	 */
	public static final int TRANSFER_가계부가입여부확인 = TRANSFER_INNER_OFFSET + 60;
	public static final int TRANSFER_가계부등록 = TRANSFER_INNER_OFFSET + 61;
	public static final int TRANSFER_가계부등록_IN_SBANK = TRANSFER_INNER_OFFSET + 62;

	public static final int TRANSFER_경조금문구요청_CODE = TRANSFER_INNER_OFFSET + 70;
	public static final int TRANSFER_COMPLETE_경조금이체 = TRANSFER_INNER_OFFSET + 72;

	/**
	 * Immediate-transfer tags: 10101 for extra authentication info, 10111 and 10112 for result and
	 * account inquiry, 10113 to 10116 for the four recipient-confirm kinds, and 10117 to 10119 for
	 * the three completion kinds. getNextTransferCode accepts the 10113 to 10115 range and
	 * getTRANSFER_COMPLETE_이체Code the 10117 to 10119 range.
	 */
	public static final int TRANSFER_추가인증정보조회 = TRANSFER_INNER_OFFSET + 1;
	public static final int TRANSFER_ACC_INQUIRY_즉시이체 = TRANSFER_INNER_OFFSET + 12;
	public static final int TRANSFER_RESULT_즉시이체 = TRANSFER_INNER_OFFSET + 11;
	public static final int TRANSFER_CONFIRM_당행수취인 = TRANSFER_INNER_OFFSET + 13;
	public static final int TRANSFER_CONFIRM_타행수취인 = TRANSFER_INNER_OFFSET + 14;
	public static final int TRANSFER_CONFIRM_가상수취인 = TRANSFER_INNER_OFFSET + 15;
	public static final int TRANSFER_CONFIRM_평생수취인 = TRANSFER_INNER_OFFSET + 16;
	public static final int TRANSFER_COMPLETE_당행이체 = TRANSFER_INNER_OFFSET + 17;
	public static final int TRANSFER_COMPLETE_타행이체 = TRANSFER_INNER_OFFSET + 18;
	public static final int TRANSFER_COMPLETE_가상계좌이체 = TRANSFER_INNER_OFFSET + 19;
	public static final int TRANSFER_FAN클럽포인트조회 = TRANSFER_INNER_OFFSET + 20;
	/**
	 * At 10299 this is the highest tag in the class. It is reached only through
	 * reqTRANSFER_SMS_전송, which forwards a caller-built DataSet unchanged.
	 */
	public static final int TRANSFER_SMS_전송 = TRANSFER_INNER_OFFSET + 199;
	public static final int TRANSFER_CONFIRM_급여이체수취인 = TRANSFER_INNER_OFFSET + 60;
	public static final int TRANSFER_CONFIRM_경조금수취인 = TRANSFER_INNER_OFFSET + 71;
	/**
	 * Delayed or reserved transfer tags: 10180 and 10181 for inquiries, 10182 to 10184 for the
	 * three confirm kinds, and 10185 for registration.
	 */
	public static final int TRANSFER_CONFIRM_지연예약당행수취인 = TRANSFER_INNER_OFFSET + 82;
	public static final int TRANSFER_CONFIRM_지연예약타행수취인 = TRANSFER_INNER_OFFSET + 83;
	public static final int TRANSFER_CONFIRM_지연예약가상수취인 = TRANSFER_INNER_OFFSET + 84;
	public static final int TRANSFER_INQ_지연이체결과조회 = TRANSFER_INNER_OFFSET + 80;
	public static final int TRANSFER_INQ_지연이체조회 = TRANSFER_INNER_OFFSET + 81;

	// encoded string table read by decodeString
	private final static short[] encodedStrings = {120, 18, 6, 82, -4659, 2795, 4542, -14711, 2391, 2372, 2399, 16903, 2358, 9246,
			-2714, -13854, 18070, 1181, 2407, 2366, -12120, 2412, 9034, -3591, 1042, 6082, 110, 2399, 2374, 2382, 2402,
			2372, 2385, 2425, 2362, 2372, 2386, 2404, 2380, 2388, 2404, 2387, 2387, 2381, 2375, 2396, 17455, 5346, 5706,
			-4726, 5462, -4190, -8368, 2412, 2404, 2387, 2387, 2382, 2404, 2387, 2387, 2383, 2399, 2378, 2384, 2379,
			2403, 2404, 2387, 2387, 2385, 8911, 2906, 685, -2549, 4542, 5486, 91, 4542, -3970, 9522, 2374, 2397, 2385,
			2416, 2340, 2406, 2369, 2400, 2408, 2367, 2374, 2394, 2404, 2385, 2389, 2385, 10470, 2710, -4726, 41, 4962,
			5795, 2302, 2404, 2385, 2389, 2383, 1042, -10814, 2404, 2388, 2386, 2383, 2371, 2399, 2390, 2367, 2401,
			2360, 2408, 2391, 2399, 2385, 2443, 2317, 2389, 2394, 2379, 2387, 2395, 2441, 2316, 2405, 2368, 2394, 2447,
			2320, 2384, 2389, 2397, 2369, 2404, 2369, 2456, 2352, 2352, 2389, 2397, 2369, 2404, 2369, 2380, 2387, 2399,
			2378, 2392, 2381, 2393, 2374, 2374, 2413, 2385, 2372, 2402, 2356, 2375, 2396, 15327, 10470, 2710, -4726,
			5462, -4190, -8368, 2412, 2440, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 2386, 16923, 9294, -658, -15986, 13334, 11210, -17400, 2386, 2371, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 9035, -626, 5358, -4090, 2366,
			2412, 2335, 2390, 2433, 2405, 2367, 2406, 2385, 2385, 2342, 16940, 8911, 2710, -4726, 5462, -4190, 2374,
			2399, 2395, 2393, 2384, 2404, 2387, 2386, 2386, 2340, 2432, 11202, 23331, -23955, 9034, -6747, -9497, 16754,
			9034, -4074, -12170, 18066, -123, 150, 11251, 2358, -17400, 2356, 2377, 2387, 2393, 22727, -6063, 4962,
			5795, 2302, -15424, 2412, 2404, 2387, 2386, 2386, 2404, 2387, 2386, 2387, 2404, 2387, 2386, 2384, 11213,
			4124, -3223, -13520, 2356, 2369, 2402, 19808, 4825, -5583, 4962, 5795, 2302, -15424, 2412, -1271, 12655,
			-1734, 2404, 2387, 2387, 2383, 2342, 2415, 1042, 9554, -3047, 7006, 4002, 973, 887, 6310, 1266, -4190, 2399,
			2385, 2443, 2317, 2389, 2394, 2379, 2387, 2395, 2441, 2316, 2405, 2368, 2394, 2447, 2333, 2374, 2388, 2386,
			2384, 2387, 2450, 2349, 2403, 2387, 2373, 2389, 2377, 2373, 2368, 2394, 2410, 2368, 2373, 2382, 2399, 2392,
			2384, 10470, 2710, -4726, 5018, 2966, 2250, -4190, -6462, 5991, 1042, 1042, -10814, 2404, 2388, 2385, 2384,
			2356, 2374, 2397, 16886, 8911, -4070, -1271, -8543, 2412, 18066, -2346, 5998, -1271, 2400, 2379, 2393, 2388,
			2369, 2437, 2336, 2386, 2400, 2371, 2435, 2336, 2388, 2385, 2429, 2359, 2392, 2380, 14320, 4423, 3366, 4542,
			-12264, 2356, 2370, 2401, 18275, 2386, 4766, -15900, 2412, 10470, 2710, -4726, 4269, 4094, 2391, 2398, 2389,
			2367, 2401, 2360, 2408, 2391, 2730, 3555, 2386, 4766, 5142, -3591, 7006, 7930, -4726, 5462, -4190, 2356,
			2373, 2398, 15327, 10470, 2710, -4726, 5462, -4190, -8368, 2412, 10342, -3729, -2346, 5998, -1271, 2399,
			2374, 2415, 2388, 2403, 2373, 2381, 2399, 2387, 2373, 2373, 2414, 2374, 2387, 2394, 2383, 2377, 2391, 2368,
			16369, 3362, 1998, 1042, 5102, -638, 4034, -12118, 2334, 2373, 2380, 2457, 2309, 2390, 2376, 2386, 2392,
			2398, 2367, 2403, 2381, 2450, 2311, 2400, 2373, 2382, 2399, 2392, 2384, 2420, 2342, 2397, 2385, 2455, 2357,
			2415, 2308, 2379, 2395, 2386, 2453, 2395, 2360, 2334, 2412, 2373, 2380, 2334, 2374, 2388, 2386, 2384, 2387,
			2449, 2318, 2392, 2379, 2455, 2327, 2377, 2389, 2451, 2334, 2388, 2375, 2386, 2411, 2360, 2379, 2434, 2406,
			2386, 2385, 2386, 2352, 2368, 2373, 2382, 2399, 2392, 2384, 2441, 2326, 2377, 2389, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2416, 21633, 1510,
			-16021, 2371, 2437, 2358, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 2386, 2374, 2388, 2368, 2398, 2384, 2405, 2385, 2381, 2380, 2369, 2406, 2395, 2374, 2372,
			2399, 15327, 10470, 2710, -4726, 41, 4962, 5795, 2302, -15424, 2412, 2374, 2397, 16903, 1042, 6621, 670,
			-13323, 2412, 16877, 8911, -3570, 5346, -1126, 1042, 6621, 670, -13275, 2404, 2388, 2383, 2386, 2342, 2414,
			2384, 2389, 2397, 2369, 2404, 2369, 2375, 18644, 1231, 1714, 957, 8694, 1510, -5061, 5802, -11980, 2412,
			2404, 2388, 2383, 2386, 2342, 2415, 2390, 2397, 2378, 2381, 2408, 2397, 2387, -1115, 2422, -470, -1830,
			2594, -1271, 12655, -1734, -470, -1682, 2366, 2376, 2395, 18079, 8234, -19172, 2412, 4654, -3998, 5270,
			1042, 4122, 4542, -14670, 2386, 2385, -3729, 1994, 1042, 9554, -3047, 2379, 2394, 2372, 2399, 19808, 4825,
			-414, -14692, 2412, 2400, 23955, -2927, 7503, -4726, 5462, -4190, -1271, 3975, 9162, -6182, 9522, 3362,
			1998, 1042, -7778, 8886, 2302, -2906, 9162, 4636, 2385, 2369, 2399, 2392, 2384, 2360, 2397, 2381, 2395,
			2397, 2399, 2374, 2415, 2388, 2403, 2373, 2381, 2399, 2387, 2373, 2373, 2414, 2374, 2387, 2394, 2383, 2377,
			2391, 2368, 18329, -638, 4034, -12118, 2334, 2373, 2380, 2457, 2309, 2390, 2376, 2386, 2392, 2398, 2367,
			2403, 2381, 2450, 2311, 2400, 2373, 2382, 2399, 2392, 2384, 2420, 2342, 2397, 2385, 2455, 2357, 2415, 2308,
			2379, 2395, 2386, 2453, 2395, 2360, 2334, 2412, 2373, 2380, 3362, 1998, 1042, 2078, 5550, 2388, 2368, 2397,
			2363, 2416, 2374, 2379, 2966, 2250, -4190, 7853, 4730, -1253, 4542, 2356, 2369, 2402, 16903, 1042, 10238,
			-3591, -12679, 2412, 2334, 2374, 2388, 2386, 2384, 2387, 2449, 2318, 2392, 2379, 2455, 2327, 2377, 2389,
			2451, 2318, 2396, 2388, 2379, 2410, 2367, 2390, 2368, 2458, 2334, 2388, 2375, 2386, 2411, 2360, 2379, 2435,
			2342, 2388, 2386, 2384, 2387, 2413, 2368, 2373, 2382, 2399, 2392, 2384, 2441, 2326, 2377, 2389, 2400, 2393,
			2386, 2384, 4654, -3998, 5270, 1042, -10786, 23410, -594, -946, 7426, -17367, 2400, 2393, 2386, 2383, 1042,
			-10823, 2346, 2395, 2378, 2397, 2356, 2373, 2398, 16886, 8911, 2710, -4726, 5462, -4190, -8368, 2412, 8911,
			2710, -4726, 5462, -4190, 2405, 2387, 2386, 2383, 2400, 2393, 2386, 2380, 2370, 2401, 15327, 10470, -6747,
			4962, 5795, 2302, -15424, 2412, 5574, -494, 7006, 853, 3555, 2386, 4766, 2374, 2388, 2368, 2412, 2385, 2361,
			2413, 2389, 2367, 2401, 1042, -10814, 2404, 2388, 2382, 2387, -302, 9222, -4726, 2666, 1042, 4122, 4542,
			6848, -19132, 2357, 2415, 1510, -1485, 6310, 1266, -4190, 10470, -4070, -1271, 3975, 9162, 2372, 2399,
			19255, 110, 3926, 609, -11987, 2412, 2405, 2387, 2386, 2383, 2343, 12925, 11654, -6046, 8378, -4190, 5091,
			5914, -1734, 2377, 2394, 16895, 2366, -12120, 2412, -1226, 5977, 6411, -1374, 8911, -846, 6138, -2927, 7503,
			-4726, 5462, -4190, 2372, 2399, 15327, 10470, -6747, 4962, 5795, 2302, -15424, 2412, 10982, -4642, 1042,
			2375, 2396, 18135, 4654, -3998, 5270, 1042, 5346, 609, -11987, 2412, 13310, 5802, -11932, 2374, 2388, 2368,
			2398, 2383, 2405, 2358, 2414, 2374, 2397, 2385, -470, -1830, 9374, -4726, 5462, -4190, 2381, 2376, 2389,
			2390, 2397, 2362, 2371, 2400, 16886, 8911, 2710, -4726, 41, 4962, 5795, 2302, -15424, 2412, 2356, 2377,
			2386, 2394, 16490, 5486, -301, 1042, 4122, 4542, -14696, 2412, 2372, 2399, 14278, 4423, 4150, 8234, -19172,
			2412, 2356, 2377, 2386, 2394, 22727, -6063, 4962, 5795, 2302, -15424, 2412, 2525, 567, 7230, -1150, 2366,
			2386, 4766, -3729, 1994, 1042, 4122, 4542, 7230, 7531, -4726, 5462, -4190, 2356, 2371, 2400, 16903, 1042,
			10238, -3591, -12679, 2412, 2374, 2388, 2368, 2397, 2388, 2403, 2373, 2369, 2397, 2397, 2382, 2394, 2398,
			2378, 2381, 2369, 2397, 2397, 2375, 2394, 2393, 2502, 4038, 4073, -3305, 4766, -506, 2356, 2370, 2401,
			19808, 4825, -414, -14692, 2412, 2413, 2400, 2379, 2393, 2388, 2369, 2419, 2360, 2422, 2360, 2381, 2389,
			2407, 2349, 2388, 2397, 2401, 2397, -4705, 622, 9162, 2388, 2367, 2422, 2386, 2386, 2386, 2386, 2380, 2389,
			2368, 2388, 2385, 2391, 2388, 2394, 2373, 2373, 2408, 2391, 2371, 2400, 18135, 4654, -3998, 5270, 1042,
			5346, 609, -11987, 2412, 18510, 609, -11939, 2356, 2372, 2399, 19808, 4825, -414, -14692, 2412, 2400, 2377,
			2396, 2359, 2398, 2400, 2374, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 2386, 2386, 2386, 2416, 13310, 5382, -11570, 2371, 2437, 2358, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2388, 2400, 2420, 2342, 2397,
			2385, 2416, 2340, 2406, 2369, 2400, -4705, 5770, 5918, 1042, 10198, -4478, 9290, -3591, 2278, -1226, 2403,
			2386, 2384, 2387, 2403, 2386, 2384, 2388, 1042, -10814, 2404, 2385, 2389, 2383, 3954, -4726, 5941, 2974,
			2391, 2371, 2414, 2388, 2367, 2401, 2384, 2378, 2383, 2379, 2380, 2414, 2385, 2403, 2386, 2384, 2386, -302,
			9222, -4726, 2666, 1042, 4122, 4542, 2396, 2388, 2379, 2429, 2342, 2397, 2385, 2356, 2375, 2396, 16903,
			1042, 4094, 1861, 2539, 2366, -12120, 2412, 2388, 2371, 2424, 2363, 2367, 2390, 2418, 2356, 2403, 2373,
			2381, 2399, 2387, 2373, 2433, 2342, 2397, 2385, 2455, 2334, 2373, 2380, 2457, 2309, 2390, 2376, 2386, 2392,
			2398, 2367, 2403, 2381, 2450, 2311, 2400, 2373, 2382, 2399, 2392, 2384, 2420, 2342, 2397, 2385, 2455, 2357,
			2415, 2308, 2379, 2395, 2386, 2453, 2395, 2360, 2334, 2416, 2352, 2399, 2369, 2420, 2373, 2380, 2374, 2388,
			2368, 2392, 2406, 2366, 2410, 2376, 2366, 2408, 2392, 2381, 2389, 4423, 2966, 2366, 2974, -5050, 12791,
			2062, -3591, 10342, -3729, 8502, -3591, -1271, 9302, -4733, 9522, 2440, 2386, 2386, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 16923, 9294, -658, -15986, 13334, 11210, -17400,
			2386, 2371, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386,
			2386, 22840, 2356, 2377, 2385, 2395, 16490, 5486, -301, 1042, 4122, 4542, -14696, 2412, 2404, 2383, 2388,
			2386, 2404, 2383, 2388, 2388, 1510, -1485, 2366, -3729, 1994, 1042, 3722, 2366, 2373, 2398, 14278, 4423,
			2966, 2366, -12102, 20374, -926, -12291, 2369, 2412, 2356, 2376, 2395, 23819, -470, -498, 8234, -19172,
			2412, 5382, 4146, 8046, -4726, 5462, -4190, 2386, 2385, 2387, 2380, 2376, 2380, 14929, 9162, -4726, 5462,
			-4190, 2358, 9522, 2404, 2385, 2389, 2383, 2342, 2404, 2378, 2395, 2378, 2397, 2369, 2403, 2377, 2380, 2407,
			2382, 2374, 2397, 2385, 2368, 2388, 2391, 2385, 4942, -3746, 5382, 9482, -3591, 2404, 2388, 2382, 2381,
			2408, 2379, 2371, 2416, 2384, 2386, 2358, 2410, 2391, 2374, 2369, 2404, 2388, 2382, 2387, -3729, 8502,
			-3591, 2388, 2371, 2418, 2365, 2382, 2394, 2407, 2352, 2400, 2413, 2349, 2394, 2377, -4726, 5462, -4190,
			2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 22840, 2373,
			2399, 2395, 2393, 2388, 2369, 2400, 2359, 2416, 2374, 2379, 2334, 2374, 2388, 2386, 2384, 2387, 2449, 2318,
			2392, 2379, 2455, 2327, 2377, 2389, 2451, 2334, 2388, 2375, 2386, 2411, 2360, 2379, 2435, 2342, 2397, 2385,
			2404, 2368, 2373, 2382, 2399, 2392, 2384, 2441, 2326, 2377, 2389, 2356, 2377, 2386, 2394, 2360, 2376, 2380,
			14929, 9162, -16908, 2412, -302, 9222, -4726, 2666, 1042, 4122, 4542, 6848, -19132, 2309, 2398, 2376, 2392,
			2405, 2367, 2374, 2382, 2402, 2372, 2385, 2418, 2356, 2403, 2373, 2381, 2399, 2387, 2373, 2432, 2357, 2367,
			2405, 2400, 2368, 2371, 2432, 2345, 2383, 2433, 2342, 2388, 2383, 2390, 2393, 2371, 2401, 2426, 2415, 9035,
			2710, -4726, 5462, -4190, 1042, 157, 12791, 2062, -3591, -926, 5718, -901, 6346, -3591, 2386, 10470, 2710,
			-4726, 5462, -4190, 2356, 2370, 2401, 18275, 2386, 4766, -15900, 2412, 2374, 2387, 2381, 2384, 2394, 2394,
			2360, 2397, 2381, 2395, 2397, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386, 2386,
			2386, 2386, 2386, 22636, -3279, 9254, 4423, 4150, 8234, 2374, 2397, 16886, 8911, 2710, -4726, 5462, -4190,
			-8368, 2412, 2356, 2377, 2394, 23819, -470, -1682, 2366, -12120, 2412, -12092, 1042, 10238, -3591, 3471,
			609, 9211, -1734, 2380, 2387, 2399, 2378, 2392, 2381, 2393, 2374, 2374, 2413, 2370, 11654, -6046, 8378,
			-4190, 2373, 2398, 23371, -4478, 9290, -3591, -12679, 2412, 2374, 2397, 16886, 8911, -4070, -1271, -8543,
			2412, 7006, 2270, 8046, -4726, 5462, -4190, 2356, 2377, 2394, 23410, -3729, 1994, 1042, 3722, 2366, -12120,
			2412, -1167, 5939, 1197, 8911, 2710, -4726, 8911, 2710, -4726, 4269, 4094, 2399, 2372, 2389, 2387, 2387,
			2381, 2400, 2410, 2362, 2372, 2386, 2404, 2380, 2388, 2376, 16833, 2278, -1226, 10470, 2710, -4726, 5462,
			-4190, 2358, 9522, 2358, 9246, -2714, 1830, 1181, 2407, 2366, 8911, -4070, -1271, 12655, -1734, 2406, 2386,
			2387, 2385, 2399, 2385, 2443, 2317, 2383, 2405, 2439, 2316, 2405, 2368, 2394, 2447, 2349, 2357, 2397, 2377,
			2396, 2381, 2381, 2393, 2403, 2367, 2390, 2368, 2421, 2373, 2385, 2419, 2339, 2386, 2414, 2373, 2368, 2394,
			-2738, 6, 11678, -3154, 8911, 2710, -4726, 5462, -4190, 2358, 9522, 1510, -5061, 5802, 9218, -1734, 2404,
			2358, 9246, -2714, 381, 6411, -1374, 2366, 2393, 2356, 2371, 2400, 16886, 8911, 2710, -4726, 5462, -4190,
			-8368, 2412, 2394, 2356, 2377, 2385, 2395, 2360, 2376, 2380, 14929, 9162, -16908, 2412, 2395, 2388, 2383,
			2402, 2388, 2371, 2424, 2363, 2367, 2390, 2419, 2368, 2373, 2382, 2399, 2392, 2384, 2420, 2342, 2397, 2385,
			2455, 2308, 2379, 2395, 2386, 1042, 3954, 825, 4899, 8234, 15318, 10470, 8911, 2710, -4726, 41, 4962, 5795,
			2302, 2388, 2367, 2401, 2384, 2378, 2383, 2379, 2380, 2414, 2385, -1737, 2334, 2374, 2388, 2386, 2384, 2387,
			2449, 2318, 2392, 2379, 2455, 2327, 2377, 2389, 2451, 2318, 2396, 2388, 2379, 2410, 2367, 2390, 2368, 2458,
			2334, 2388, 2375, 2386, 2411, 2360, 2379, 2425, 2346, 2395, 2378, 2397, 2408, 2368, 2373, 2382, 2399, 2392,
			2384, 2441, 2326, 2377, 2389, 8911, 2906, 685, 2334, 2374, 2388, 2386, 2384, 2387, 2449, 2318, 2392, 2379,
			2455, 2327, 2377, 2389, 2451, 2334, 2388, 2375, 2386, 2411, 2360, 2379, 2418, 2373, 2368, 2394, 2410, 2368,
			2373, 2382, 2399, 2392, 2384, 2441, 2326, 2377, 2389, 8911, -4070, -1271, 3975, 9162, -13276, 2373, 2398,
			16903, 1042, 10238, -3591, -12679, 2412, 10470, 2710, -4726, 41, 4962, 5795, 2302, -4194, 6866, 1042, 6621,
			670, 2827, 609, 2386, 2400, 2373, 2382, 2399, 2392, 2384, 2420, 2342, 2397, 2385, 2442, 2386, 2369, 2375,
			2396, 15327, 10470, 2710, -4726, 5462, -4190, -8368, 2412, 2370, 2401, 18135, 4654, -3998, 5270, 1042, 5346,
			609, -11987, 2412, 18510, 609, -11939, 2966, 2250, -4190, 1161, 5991, 1042, -470, 4990, -1734, 2406, 2386,
			2385, 2386, -1278, 8990, -4190, 1042, 3954, 825, 3715, 2366, -1226, 13102, 2310, -3022, 2642, 2403, 2388,
			2377, 2395, 2403, 2388, 2377, 2393, 2372, 2399, 23411, -3591, 3471, 609, -11987, 2412, 2404, 2388, 2386,
			2383, 4095, 1210, 1042, 4122, 4542, 2334, 2374, 2388, 2386, 2384, 2387, 2449, 2318, 2392, 2379, 2455, 2327,
			2377, 2389, 2451, 2334, 2388, 2375, 2386, 2411, 2360, 2379, 2435, 2342, 2388, 2386, 2384, 2387, 2413, 2368,
			2373, 2382, 2399, 2392, 2384, 2441, 2326, 2377, 2389, 1042, 10238, -3591, 2404, 2388, 2386, 2385, 2381,
			2396, 2385, 2367, 2396, 2388, 2379, 2428, 2357, 2367, 2405, 2438, 2386, 2369, 2386, 2356, 2374, 2397, 16886,
			8911, -4070, -1271, -8543, 2412, 1510, -5061, 5802, 538, 9162, 2373, 2398, 16886, 8911, 2710, -4726, 5462,
			-4190, -8368, 2412, 2402, 2391, 2378, 2393, 2340, 2414, 2381, 2381, 2400, 2373, 2384, 2423, 2348, 2387,
			2399, 2378, 2392, 2381, 2393, 2374, 2436, 2349, 2372, 2401, 2373, 2416, 2356, 2403, 2373, 2381, 2399, 2387,
			2373, -2927, 7503, -4726, 2666, 1042, 2402, 2391, 2378, 2393, 2340, 2415, 2402, 2391, 2378, 2393, 2340,
			2416, -1226, 7426, 1181, 2407, 2377, 2394, 23819, -470, -1682, 2366, -12120, 2412, 2371, 2400, 16903, 2358,
			9246, -2714, -13854, 16621, 6411, -1374, 2366, -12120, 2412, 2402, 2391, 2378, 2388, 2412, 2335, 2390, 2433,
			2405, 2367, 2406, 2385, 2385, 2342, 16957, 1042, 10238, -3591, 2371, 2400, 16886, 8911, 2386, -3591, -12679,
			2412, 2356, 2370, 2401, 23742, -4705, 5770, 5918, -18812, 2412, 2402, 2391, 2378, 2392, -12264, 2402, 2391,
			2378, 2391, 2402, 2391, 2378, 2393, 2404, 2388, 2386, 2383, 2342, 2404, 2378, 2395, 2378, 2397, 2400, 2373,
			2382, 2399, 2392, 2384, 2420, 2342, 2397, 2385, 2581, -1817, -4190, 2404, 2388, 2385, 2384, 2374, 2399,
			2395, 2393, 2384, 2404, 2385, 2389, 2383, 2342, 2404, 2404, 2388, 2385, 2386, 7433, -2633, 1042, 3478,
			-1226, 12914, -1734, 2374, 2399, 2395, 2393, 2371, 2400, 16886, 8911, -6747, 4962, 5795, 2302, -15424, 2412,
			3814, 4942, -3746, 5382, 9638, -1734, 2356, 2372, 2399, 16886, 8911, -4070, -1271, -8543, 2412, 2416, 2374,
			2379, 2375, 2410, 2391, 2374, 2369, 2403, 2388, 2369, 2391, 2383, 2404, 2388, 2384, 2387, 2404, 2388, 2384,
			2385, 5662, 5918, -1734, 2525, 567, 7230, 34, 8234, 2356, 2376, 2395, 23410, -3729, 1994, 1042, 4906, 8234,
			-19172, 2412, 2374, 2388, 2368, 2397, 2388, 2403, 2373, 2369, 2413, 2389, 2367, 2401, 10470, 2710, -4726,
			5214, 6306, -771, 2400, 2371, 2423, 2348, 2387, 2399, 2378, 2392, 2381, 2393, 2416, 2349, 2394, 2377, 2413,
			2373, 2385, 2419, 2339, 2386, 2371, 2400, 16903, 1042, 10238, -3591, -12679, 2412, 2334, 2374, 2388, 2386,
			2384, 2387, 2449, 2318, 2392, 2379, 2455, 2327, 2377, 2389, 2451, 2334, 2388, 2375, 2386, 2411, 2360, 2379,
			2420, 2367, 2378, 2384, 2379, 2403, 2411, 2357, 2376, 2385, 2420, 2357, 2378, 2459, 2326, 2377, 2389, 2370,
			2401, 15327, 10470, 2386, -3591, -12679, 2412, 10470, -4070, -1271, 12655, -1734, 2404, 2388, 2382, 2389,
			-2677, 3718, 9162, -3729, 1994, 1042, 9410, -3134, 2218, 7006, 7762, 2554, -4726, 5462, -4190, 2374, 2397,
			16903, 1042, 6621, 670, -13323, 2412, 16733, 9015, -3530, 5346, -1126, 1042, 6621, 670, -13275, 5574, -494,
			7006, 853, 2575, 4542, 2408, 2379, 2371, 2416, 2384, 2386, 2358, 2408, 2391, 2366, 2379, 10470, -1231, 670,
			2376, 2395, 23819, -470, -498, 8234, -19172, 2412, 2405, 2369, 2397, 2388, 2371, 2404, 2388, 2383, 2386,
			2751, 146, 9162, 2404, 2388, 2383, 2388, 2356, 2374, 2397, 16903, 1042, 4094, 1861, 3723, 8234, -19172,
			2412, 2404, 2388, 2383, 2382, 2356, 2377, 2387, 2393, 19808, 4825, -5583, 4962, 5795, 2302, -15424, 2412,
			2404, 2388, 2383, 2384};
	/**
	 * Seed for most decodeString arguments. The masks used below evaluate to 214 & 0xd = 4, 214 &
	 * 0xb = 2, 214 & 0x38 = 16, 214 & 0x3f = 22, 214 & 0x3d = 20 and 214 >>> 1 = 107. Changing
	 * this value shifts every derived length and table offset, so every service code and field
	 * name computed from it would change.
	 */
	private static int decodeKey = 214;

	/**
	 * Passes the listener to CommonDataService. Nothing else is stored, so the requests below only
	 * rely on what the base class keeps, such as log and getContext.
	 */
	public TransferDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}

	/**
	 * Requests extra authentication info. The offset is 4, so the service name comes from
	 * decodeString(4, 4 | 0x778 = 1916, 55023), a five-character result. The DataSet carries only
	 * that name and no fields, and it is tagged 10101 against the URL resolved from
	 * Const.URL_E2114_SERVICE.
	 */
	public void reqSERVICE_추가인증정보조회() {
		int offset = (decodeKey & 0xd);
		String SERVICE = decodeString(offset, (offset | 0x778), 55023);
		DataSet input = new DataSet(SERVICE);
		input.printAllData();
		String url = SBConst.getURL(Const.URL_E2114_SERVICE);
		requestData(url, null, input, TRANSFER_추가인증정보조회);
	}

	/**
	 * Asks for the immediate-transfer account list. The DataSet is named by decodeString(4, 4 |
	 * 0x239 = 573, 55024) and has no fields. Unlike most requests here, the URL key is a decoded
	 * string rather than a Const entry.
	 */
	public void requestAccountListService() {
		int offset = (decodeKey & 0xd);
		String E3114_ACC_INQUIRY_SERVICE = decodeString(offset, (offset | 0x239), 55024);
		DataSet input = new DataSet(E3114_ACC_INQUIRY_SERVICE);
		String url = SBConst.getURL(decodeString(38, 2324, 55045));
		requestData(url, null, input, TRANSFER_ACC_INQUIRY_즉시이체);
	}

	/**
	 * Sends the recipient-confirm request for one of four recipient kinds. The switch picks the
	 * service code and builds the DataSet through makeRequestTransferDataSetForConfirm. An unknown
	 * serviceNum logs and returns without sending anything.
	 */
	public void reqTRANSFER_CONFIRM_수취인(DataSet output1, DataSet output2, DataSet output3, int serviceNum) {
		String E9000_ECONFIRMALL_SERVICE = null;
		DataSet input = null;
		switch (serviceNum) {
		case TRANSFER_CONFIRM_당행수취인:
			// The helper is called with output2 before output1. So the caller's output2 becomes
			// the helper's output1 parameter and the caller's output1 becomes the helper's
			// output2, which is the DataSet most fields are read from.
			E9000_ECONFIRMALL_SERVICE = decodeString((decodeKey & 0xd), 489, 55024);
			input = makeRequestTransferDataSetForConfirm(E9000_ECONFIRMALL_SERVICE, output2, output1, output3);
			break;
		case TRANSFER_CONFIRM_타행수취인: {
			int offset = (decodeKey & 0xd);
			// Code argument 4 | 0x119 = 285. The helper recognises the other-bank branch by
			// building this exact string again, so both calls must keep identical arguments.
			E9000_ECONFIRMALL_SERVICE = decodeString(offset, (offset | 0x119), 55024);
			input = makeRequestTransferDataSetForConfirm(E9000_ECONFIRMALL_SERVICE, output2, output1, output3);
			break;
		}
		case TRANSFER_CONFIRM_가상수취인:
			// Code argument decodeKey >>> 1 = 107, again matched literally inside the helper's
			// third branch.
			E9000_ECONFIRMALL_SERVICE = decodeString((decodeKey & 0xd), (decodeKey >>> 1), 55024);
			input = makeRequestTransferDataSetForConfirm(E9000_ECONFIRMALL_SERVICE, output2, output1, output3);
			break;
		case TRANSFER_CONFIRM_평생수취인:
			E9000_ECONFIRMALL_SERVICE = decodeString((decodeKey & 0xd), 1219, 55024);
			// The lifetime-recipient kind passes null for output3, so the helper skips its
			// five-field copy block and, in its lifetime branch, sets only one remapped field.
			input = makeRequestTransferDataSetForConfirm(E9000_ECONFIRMALL_SERVICE, output2, output1, null);
			break;

		default:
			break;
		}
		// Reached only for tags outside the four cases. The decoded prefix plus the number is
		// logged at error level, and no request is sent.
		if (E9000_ECONFIRMALL_SERVICE == null) {
			log.error(new StringBuilder(decodeString(62, 2094, 54978)).append(serviceNum).toString());
			return;
		}

		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, serviceNum);
	}

	public void reqTRANSFER_FAN클럽포인트조회() {
		String E1147_FANCLUB_POINT_SERVICE = decodeString((decodeKey & 0xd), 872, 55023);
		DataSet input = new DataSet(E1147_FANCLUB_POINT_SERVICE);
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_FAN클럽포인트조회);
	}

	public void reqTRANSFER_SMS_전송(DataSet input) {
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_SMS_전송);
	}


	/**
	 * Maps a confirm tag (10113 to 10115) to the completion service code used after that confirm.
	 * It returns the same three strings that getTRANSFER_COMPLETE_이체Code returns for 10117 to
	 * 10119: code arguments 540, 300 and 1204 once OR-ed with offset 4. Any other tag is logged
	 * and returns null.
	 */
	public String getNextTransferCode(int transferType) {
		String E9110_COMPLETE_SERVICE_CODE = null;
		int offset = (decodeKey & 0xd);
		switch (transferType) {
		case TRANSFER_CONFIRM_당행수취인:
			E9110_COMPLETE_SERVICE_CODE = decodeString(offset, (offset | 0x218), 55024);
			break;
		case TRANSFER_CONFIRM_타행수취인:
			E9110_COMPLETE_SERVICE_CODE = decodeString(offset, (offset | 0x128), 55024);
			break;
		case TRANSFER_CONFIRM_가상수취인:
			E9110_COMPLETE_SERVICE_CODE = decodeString(offset, (offset | 0x4b0), 55024);
			break;

		default:
			break;
		}
		if (E9110_COMPLETE_SERVICE_CODE == null) {
			log.error(new StringBuilder(decodeString(62, 1468, 54989)).append(transferType).toString());
		}
		return E9110_COMPLETE_SERVICE_CODE;
	}


	/**
	 * Same three service codes as getNextTransferCode, but keyed by completion tags and without
	 * logging. An unmatched tag returns null silently, and reqTRANSFER_COMPLETE_이체 relies on that
	 * null to stop.
	 */
	public String getTRANSFER_COMPLETE_이체Code(int transferType) {
		String E9110_COMPLETE_SERVICE_CODE = null;
		int offset = (decodeKey & 0xd);
		switch (transferType) {
		case TRANSFER_COMPLETE_당행이체:
			E9110_COMPLETE_SERVICE_CODE = decodeString(offset, (offset | 0x218), 55024);
			break;
		case TRANSFER_COMPLETE_타행이체:
			E9110_COMPLETE_SERVICE_CODE = decodeString(offset, (offset | 0x128), 55024);
			break;
		case TRANSFER_COMPLETE_가상계좌이체:
			E9110_COMPLETE_SERVICE_CODE = decodeString(offset, (offset | 0x4b0), 55024);
			break;

		default:
			break;
		}
		return E9110_COMPLETE_SERVICE_CODE;
	}

	
	/**
	 * Cancels one multi-account item. The key and the column name are built with identical
	 * decodeString arguments (4, 4 | 0x1e1 = 485, 55019), so the value is copied from input into
	 * output under the same field name. An input without that field passes whatever findString
	 * returns for a missing key.
	 */
	public void reqTRANSFER_CANCEL_다계좌이체(DataSet input) {
		DataSet output = new DataSet(decodeString(encodedStrings[2] - 1, 2808, 55010));
		int SERVICE_CODE_OFFSET = (decodeKey & 0xd);
		String SERVICE_CODE_KEY = decodeString(SERVICE_CODE_OFFSET, (SERVICE_CODE_OFFSET | 0x1e1), 55019);
		int SERVICE_CODE_OFFSET2 = (decodeKey & 0xd);
		String SERVICE_CODE_COLUM = decodeString(SERVICE_CODE_OFFSET2, (SERVICE_CODE_OFFSET2 | 0x1e1), 55019);

		output.setData(SERVICE_CODE_KEY, input.findString(SERVICE_CODE_COLUM));
		output.printAllData();
		// The URL key decodeString(39, 159, 55045) is shared with reqTRANSFER_CANCEL_다계좌이체All.
		// requestXDAData gets empty service id and method strings here, unlike the other XDA
		// requests, which supply both.
		String PREFIX_URL = SBConst.getURL(decodeString(39, 159, 55045));

		requestXDAData(PREFIX_URL, "", "", null, output, TRANSFER_CANCEL_다계좌이체);
	}

	/**
	 * Cancel-all variant. It sets the same field as the single cancel, but to a fixed
	 * one-character value from decodeString(0, ...) instead of a value read from an input, and it
	 * tags the request 10151.
	 */
	public void reqTRANSFER_CANCEL_다계좌이체All() {
		DataSet output = new DataSet(decodeString(encodedStrings[2] - 1, 2808, 55010));
		int SERVICE_CODE_OFFSET = (decodeKey & 0xd);
		String SERVICE_CODE_COLUM = decodeString(SERVICE_CODE_OFFSET, (SERVICE_CODE_OFFSET | 0x1e1), 55019);
		output.setData(SERVICE_CODE_COLUM, decodeString(0, encodedStrings[33], 55027));
		output.printAllData();
		String PREFIX_URL = SBConst.getURL(decodeString(39, 159, 55045));
		requestXDAData(PREFIX_URL, "", "", null, output, TRANSFER_CANCEL_ALL_다계좌이체);
	}

	/**
	 * Signing code for the multi-account batch, an 11-character string from decodeString(10, 323,
	 * 55024). getTransferSignTitleForComplete and getTransferSignDataForComplete both compare
	 * against this same call to recognise the batch.
	 */
	public String get다계좌이체SignCode(){
		return decodeString(10, 323, 55024);		
	}
	/**
	 * Sends a multi-account transfer batch. The records come from a child of source and are sent
	 * either directly through requestArrays or through startSignActivity, together with a header
	 * DataSet of two fixed security fields. If the child is missing, findData's result is
	 * dereferenced by getSubList.
	 */
	public void reqTRANSFER_COMPLETE_다계좌이체(DataSet source) {
		DataSet srcList = source.findData(decodeString((decodeKey & 0xd), 1514, 9296));
		ArrayList<DataSet> recodeList = srcList.getSubList();
		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.계좌이체입금));

		DataSet output = new DataSet();
		output.setData(decodeString(11, 1549, 54975), decodeString(3, 785, 54976));
		output.setData(decodeString(12, 2789, 54993), decodeString(encodedStrings[2], 1938, 4032));

		// pCustomYn starts true and is cleared by any record whose field differs from the fixed
		// comparison string. For example, with three records where only the second differs, it
		// ends false and the batch goes to signing. An empty list leaves it true, so the empty
		// batch is sent directly.
		boolean pCustomYn = true;
		for (int i = 0; i < recodeList.size(); i++) {
			DataSet record = recodeList.get(i);
			String rAccount = record.findString(decodeString(encodedStrings[2] + 1, 1493, 6716));
			if (!decodeString(0, encodedStrings[2775], 55003).equals(rAccount)) {
				pCustomYn = false;
			}
		}

		// Both branches use the same URL key, decodeString(47, decodeKey | 0x209 = 735, 55045).
		// The signing branch calls get다계좌이체SignCode three times, and each call yields an equal
		// interned string.
		if (pCustomYn) {
			requestArrays(SBConst.getURL(decodeString(47, (decodeKey | 0x209), 55045)), recodeList, output,TRANSFER_COMPLETE_다계좌이체);
		} else {
			startSignActivity(decodeString(47, (decodeKey | 0x209), 55045), get다계좌이체SignCode(), recodeList, getTransferSignTitleForComplete(get다계좌이체SignCode()), getTransferSignDataForComplete(get다계좌이체SignCode(), source), extra, output);
		}
	}

   /**
    * Chooses the completion service code from the account type that CodeUtils.getBankAccountType
    * derives from the two account fields. Types 1, 2 and 3 map to same-bank, other-bank and
    * virtual-account. Type 4 goes to same-bank when a third field is empty and to virtual
    * otherwise. Anything else logs and returns the empty string, not null.
    */
   public String getTranferCompletedServiceCode(DataSet source){
   		String transferTypeCommN 	= source.findString(decodeString(encodedStrings[2] - 1, 648, 4015));
   		String transferTypeCommY 	= source.findString(decodeString(encodedStrings[2] - 1, 1921, 4015));

   		int accountType = CodeUtils.getBankAccountType(transferTypeCommN,transferTypeCommY);
   		if(accountType == 1){
   			return getTRANSFER_COMPLETE_이체Code(TRANSFER_COMPLETE_당행이체);
   		}else if(accountType == 2){
   			return getTRANSFER_COMPLETE_이체Code(TRANSFER_COMPLETE_타행이체);
   		}else if(accountType == 3){
   			return getTRANSFER_COMPLETE_이체Code(TRANSFER_COMPLETE_가상계좌이체);
   		}else if(accountType == 4){
			// StringUtil.isEmptyString decides the type-4 split, so a missing field and an empty
			// field both select the same-bank code.
			if(StringUtil.isEmptyString(source.findString(decodeString(8, 1823, 4015)))){
				return getTRANSFER_COMPLETE_이체Code(TRANSFER_COMPLETE_당행이체);
			}else{
				return getTRANSFER_COMPLETE_이체Code(TRANSFER_COMPLETE_가상계좌이체);
			}
   		}else{
   			// 214 & 0x3f = 22, so the logged message has 23 characters.
   			log.error(decodeString((decodeKey & 0x3f), 782, 54989));
			return	"";
   		}
		
	}
	
	/**
	 * Completes an immediate transfer for tag 10117, 10118 or 10119. It builds the DataSet with
	 * makeRequestTransferDataSetForComplete, then either sends it directly or routes it through
	 * signing depending on one field of the built input. A tag outside those three makes
	 * getTRANSFER_COMPLETE_이체Code return null, which is logged, and nothing is sent.
	 */
	public void reqTRANSFER_COMPLETE_이체(DataSet source, int serviceNum) {

		String E9110_COMPLETE_SERVICE_CODE = getTRANSFER_COMPLETE_이체Code(serviceNum);
		if (E9110_COMPLETE_SERVICE_CODE == null) {
			log.error(new StringBuilder(decodeString(62, 2094, 54978)).append(serviceNum).toString());
			return;
		}
		DataSet input = makeRequestTransferDataSetForComplete(E9110_COMPLETE_SERVICE_CODE, source);

		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.계좌이체입금));
		log.debug(new StringBuilder(decodeString(11, 1875, 6716))
				.append(input.findString(decodeString(encodedStrings[2] + 1, 1493, 6716))).toString());
		input.printAllData();
		// The direct path needs the field at decodeString(encodedStrings[2] + 1, 1493, 6716) to
		// equal the fixed comparison string. The complete helper copies that field into input only
		// in its same-bank and virtual branches, so an other-bank completion never matches and
		// always goes to signing.
		if (decodeString(0, encodedStrings[2775], 55003).equals(input.findString(decodeString(encodedStrings[2] + 1, 1493, 6716)))) {
			String url = SBConst.getURL(decodeString(48, 2004, 55045));
			requestData(url, null, input, serviceNum);
		} else {
			// The signing title and data are computed from the service code and the original
			// source, not from the trimmed input. getTransferSignDataForComplete therefore reads
			// the unstripped values.
			startSignActivity(decodeString(48, 2004, 55045), E9110_COMPLETE_SERVICE_CODE, input, getTransferSignTitleForComplete(E9110_COMPLETE_SERVICE_CODE), getTransferSignDataForComplete(E9110_COMPLETE_SERVICE_CODE, source), extra, null);
		}
	}
	
	/**
	 * Confirms the payee for a savings deposit. Five fields are copied from source, two of them
	 * with every occurrence of a one-character pattern removed by replaceAll. A sixth field is
	 * added only when the flag field equals the comparison string. A stripped field that is
	 * missing in source makes replaceAll run on null and throw NullPointerException.
	 */
	public void reqTRANSFER_CONFIRM_적금납입_수취인(DataSet source) {
		int offset = (decodeKey & 0xd);
		DataSet input = new DataSet(decodeString(offset, (offset | 0x1b), 55024));
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144])));
		input.setData(decodeString(encodedStrings[2] - 1, 1921, 4015), source.findString(decodeString(encodedStrings[2] - 1, 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(3, 492, 4032), source.findString(decodeString(3, 492, 4032)));
		input.setData(decodeString(encodedStrings[2] - 1, 112, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] - 1, 112, encodedStrings[144])));

		if (decodeString(0, encodedStrings[2775], 55003).equals(source.findString(decodeString(9, 634, encodedStrings[144])))) {
			// notNullString guards only this optional field, so a missing value is sent instead of
			// failing. The unguarded copies above do not get that protection.
			String E9110Code_대출계좌번호 = StringUtil.notNullString(source.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])));	
			input.setData(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144]), E9110Code_대출계좌번호);
		}

		input.printAllData();
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_CONFIRM_적금납입_수취인);
	}

	/**
	 * Completion service code for a savings deposit: decodeString(4, 4 | 0x22 = 38, 55024).
	 * makeRequestTransferDataSetForComplete's fourth branch matches the same arguments.
	 */
	public String getTRANSFER_COMPLETE_적금납입실행Code() {
		int offset = (decodeKey & 0xd);
		return decodeString(offset, (offset | 0x22), 55024);
	}

	/**
	 * Code for the variant without security-medium signing: decodeString(4, 4 | 0x513 = 1303,
	 * 55024).
	 */
	public String getTRANSFER_COMPLETE_적금납입실행_보안매체전자서명생략() {
		int offset = (decodeKey & 0xd);
		return decodeString(offset, (offset | 0x513), 55024);
	}

	/**
	 * The title comes from an Android string resource, so it depends on the context returned by
	 * getContext.
	 */
	public String get적금납입SignTitle() {
		return getContext().getString(R.string.예금입금);

	}

	/**
	 * Builds the signing summary as repeated label, value and one-character separator groups. One
	 * value is an attribute of a child DataSet rather than a plain field, so source must contain
	 * that child or getAttribute is called on null. The optional block at the end mirrors the
	 * conditional field in reqTRANSFER_COMPLETE_적금납입실행.
	 */
	public String get적금납입SignData(DataSet ds) {
		StringBuilder signDataBuffer = new StringBuilder(
		decodeString(8, 392, 55052)).append(ds.findString(decodeString(12, 205, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 51, 55052)).append(ds.findString(decodeString(12, 1696, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 606, 55052)).append(ds.findString(decodeString(encodedStrings[2] + 1, 891, encodedStrings[144])))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 945, 55052))
		.append(ds.findData(decodeString(encodedStrings[2] - 1, 648, 4015))
		.getAttribute(decodeString(encodedStrings[2], 1771, 54992)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 456, 55052)).append(ds.findString(decodeString(encodedStrings[2] + 1, 830, 4015)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(encodedStrings[2] + 1, 2132, 55052))
		.append(ds.findString(decodeString(encodedStrings[2] - 1, 914, 4015))).append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 353, 55052))
		.append(ds.findString(decodeString(3, 492, 4032))).append(decodeString(1, 332, 4196));
		// The optional line is added under the same flag test used when filling the request. This
		// keeps the signed text and the sent DataSet in agreement about whether that field exists.
		if (decodeString(0, encodedStrings[2775], 55003).equals(ds.findString(decodeString(9, 634, encodedStrings[144])))) {
			String E9110Code_대출계좌번호 = StringUtil.notNullString(ds.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])));
			signDataBuffer.append(decodeString(10, 1908, 55052)).append(E9110Code_대출계좌번호).append(decodeString(0, 2816, 55082));
		}
		return signDataBuffer.toString();

	}

	/**
	 * Returns one of two signing codes. The default comes from decodeString(encodedStrings[2],
	 * 2178, 55024), and it is replaced by the one from code 2201 when the same flag that adds the
	 * optional field holds.
	 */
	public String get적금납입SignCode(DataSet ds) {

		String strSigningCode = decodeString(encodedStrings[2], 2178, 55024);

		if (decodeString(0, encodedStrings[2775], 55003).equals(ds.findString(decodeString(9, 634, encodedStrings[144])))) {
			strSigningCode = decodeString(encodedStrings[2], 2201, 55024);
		}
		return strSigningCode;
	}

	/**
	 * Completes a savings deposit through signing. Several inputs are fixed strings instead of
	 * source values. The source field at code 891 is copied to the key at encodedStrings[24] - 1,
	 * and the source field at code 830 is copied to the key at code 1921, both with the
	 * one-character pattern removed.
	 */
	public void reqTRANSFER_COMPLETE_적금납입실행(DataSet source) {

		String E9110_COMPLETE_SERVICE_CODE = getTRANSFER_COMPLETE_적금납입실행Code();
		DataSet input = new DataSet(E9110_COMPLETE_SERVICE_CODE);
		input.setData(decodeString(3, 224, 3888), decodeString(0, 2535, 55043));
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] + 1, 891, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(encodedStrings[2] - 1, 648, 4015), decodeString(1, 620, 55036));
		input.setData(decodeString(encodedStrings[2] - 1, 1921, 4015), source.findString(decodeString(encodedStrings[2] + 1, 830, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
		// Here the offset is 214 & 0xb = 2, not 4, so the value is decodeString(2, 2 | 0x854 =
		// 2134, 55043). The same expression appears wherever this transfer value is set.
		int offset = (decodeKey & 0xb);
		input.setData(decodeString(3, encodedStrings[2652], encodedStrings[2652] | 0xf11), decodeString(offset, (offset | 0x854), 55043));

		input.setData(decodeString(encodedStrings[2] - 1, 914, 4015), source.findString(decodeString(encodedStrings[2] - 1, 914, 4015)));
		input.setData(decodeString(3, 492, 4032), source.findString(decodeString(3, 492, 4032)));
		input.setData(decodeString(encodedStrings[2] - 1, 112, encodedStrings[144]), decodeString(0, 2535, 55042));

		if (decodeString(0, encodedStrings[2775], 55003).equals(source.findString(decodeString(9, 634, encodedStrings[144])))) {
			String E9110Code_대출계좌번호 = StringUtil.notNullString(source.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])));
			input.setData(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144]), E9110Code_대출계좌번호);
		}

		// The signing code and summary are both derived from source. The flag field therefore
		// decides the signing code, the summary's extra line and the extra request field all at
		// once.
		String SigningCode = get적금납입SignCode(source);
		String SigningData = get적금납입SignData(source);

		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.계좌이체입금));
		startSignActivity(decodeString(48, 2004, 55045), SigningCode, input, get적금납입SignTitle(), SigningData, extra, null);

	}

	/**
	 * Asks an XDA service whether security-medium signing may be skipped for a savings deposit.
	 * Only one field is copied, and the target URL, service id and method name are each chosen by
	 * a decodeString call.
	 */
	public void reqTRANSFER_CONFIRM_적금납입_보안매체전자서명생략여부확인(DataSet ds) {
		DataSet input = new DataSet();
		input.setData(decodeString(3, 103, 5747), ds.findString(decodeString(3, 103, 5747)));

		String PREFIX_URL = SBConst.getURL(decodeString(37, encodedStrings[73], 55045));
		String strServiceId = decodeString(30, 2748, 54977);
		String methodnm = decodeString(13, encodedStrings[1952], 54989);

		requestXDAData(PREFIX_URL, strServiceId, methodnm, null, input, TRANSFER_CONFIRM_적금납입_보안매체전자서명생략여부확인);

	}

	/**
	 * Same field set as reqTRANSFER_CONFIRM_적금납입_수취인, including the conditional field, but under
	 * service code decodeString(4, 1299, 55024) and tag 10211.
	 */
	public void reqTRANSFER_CONFIRM_적금납입_수취인_보안매체전자서명생략(DataSet ds) {

		String SERVICE = decodeString((decodeKey & 0xd), 1299, 55024);
		DataSet input = new DataSet(SERVICE);
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), ds.findString(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144]), ds.findString(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144])));
		input.setData(decodeString(encodedStrings[2] - 1, 1921, 4015), ds.findString(decodeString(encodedStrings[2] - 1, 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(3, 492, 4032), ds.findString(decodeString(3, 492, 4032)));
		input.setData(decodeString(encodedStrings[2] - 1, 112, encodedStrings[144]), ds.findString(decodeString(encodedStrings[2] - 1, 112, encodedStrings[144])));

		if (decodeString(0, encodedStrings[2775], 55003).equals(ds.findString(decodeString(9, 634, encodedStrings[144])))) {
			String E9110Code_대출계좌번호 = StringUtil.notNullString(ds.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])));
			input.setData(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144]), E9110Code_대출계좌번호);
		}

		input.printAllData();
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_CONFIRM_적금납입_수취인_보안매체전자서명생략);

	}

	/**
	 * Same fields as reqTRANSFER_COMPLETE_적금납입실행, but it goes straight to requestData with tag
	 * 10212 and no signing activity, under the service code from
	 * getTRANSFER_COMPLETE_적금납입실행_보안매체전자서명생략.
	 */
	public void reqTRANSFER_COMPLETE_적금납입실행_보안매체전자서명생략(DataSet source) {

		String SERVICE = getTRANSFER_COMPLETE_적금납입실행_보안매체전자서명생략();
		DataSet input = new DataSet(SERVICE);
		input.setData(decodeString(3, 224, 3888), decodeString(0, 2535, 55043));
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] + 1, 891, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(encodedStrings[2] - 1, 648, 4015), decodeString(1, 620, 55036));
		input.setData(decodeString(encodedStrings[2] - 1, 1921, 4015), source.findString(decodeString(encodedStrings[2] + 1, 830, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
		int offset = (decodeKey & 0xb);
		input.setData(decodeString(3, encodedStrings[2652], encodedStrings[2652] | 0xf11), decodeString(offset, (offset | 0x854), 55043));

		input.setData(decodeString(encodedStrings[2] - 1, 914, 4015), source.findString(decodeString(encodedStrings[2] - 1, 914, 4015)));
		input.setData(decodeString(3, 492, 4032), source.findString(decodeString(3, 492, 4032)));
		input.setData(decodeString(encodedStrings[2] - 1, 112, encodedStrings[144]), decodeString(0, 2535, 55042));

		if (decodeString(0, encodedStrings[2775], 55003).equals(source.findString(decodeString(9, 634, encodedStrings[144])))) {
			String E9110Code_대출계좌번호 = StringUtil.notNullString(source.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])));
			input.setData(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144]), E9110Code_대출계좌번호);
		}

		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_COMPLETE_적금납입실행_보안매체전자서명생략);
	}

	/**
	 * Looks up the deposit account for an SMore withdrawal. The service name comes from code 4 |
	 * 0x5f0 = 1524. One stripped source field is sent twice under two names, and the other three
	 * fields are fixed strings.
	 */
	public void reqTRANSFER_CONFIRM_SMore출금_입금계좌조회(DataSet source) {
		int offset = (decodeKey & 0xd);
		DataSet input = new DataSet(decodeString(offset, (offset | 0x5f0), 55024));
		input.setData(decodeString(3, 1836, 4463), decodeString(1, 810, 55035));
		input.setData(decodeString(3, 1184, 10864), source.findString(decodeString(3, 1184, 10864)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(3, 2547, 4084), decodeString(0, 2535, 55043));
		input.setData(decodeString(encodedStrings[2], 2163, 10948), decodeString(0, 2535, 55043));
		input.setData(decodeString(encodedStrings[2], 1777, 10948), source.findString(decodeString(3, 1184, 10864)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.printAllData();
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_CONFIRM_SMore출금_입금계좌조회);
	}

	/**
	 * Confirms the SMore payee. The source field at code 492 is sent twice, under its own name and
	 * under the key at code 1390. Two optional fields pass through notNullString so that missing
	 * values do not fail.
	 */
	public void reqTRANSFER_CONFIRM_SMore출금_수취인(DataSet source) {
		DataSet input = new DataSet(decodeString((decodeKey & 0xd), 1528, 55024));
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144])));
		input.setData(decodeString(encodedStrings[2] - 1, 648, 4015), source.findString(decodeString(encodedStrings[2] - 1, 648, 4015)));
		input.setData(decodeString(encodedStrings[2] - 1, 1921, 4015), source.findString(decodeString(encodedStrings[2] - 1, 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(3, 492, 4032), source.findString(decodeString(3, 492, 4032)));
		input.setData(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144]), StringUtil.notNullString(source.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144]))));
		input.setData(decodeString(encodedStrings[2] + 1, 753, 4015), StringUtil.notNullString(source.findString(decodeString(encodedStrings[2] + 1, 753, 4015))));
		input.setData(decodeString(encodedStrings[2] - 1, 1390, 7307), source.findString(decodeString(3, 492, 4032)));
		input.setData(decodeString(encodedStrings[2] - 1, 112, encodedStrings[144]), decodeString(0, 2535, 55043));
		input.printAllData();
		
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_CONFIRM_SMore출금_수취인);
	}

	/**
	 * Executes the SMore withdrawal through signing. The service code from
	 * getTRANSFER_COMPLETE_SMore출금_실행Code is used both as the DataSet name and as the signing
	 * code. The amount field from code 492 is renamed to the key at code 1052.
	 */
	public void reqTRANSFER_COMPLETE_SMore출금_실행(DataSet source) {

		String E9110_COMPLETE_SERVICE_CODE = getTRANSFER_COMPLETE_SMore출금_실행Code();
		DataSet input = new DataSet(E9110_COMPLETE_SERVICE_CODE);
		input.setData(decodeString(3, 224, 3888), decodeString(1, 2140, 55044));
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		int offset = (decodeKey & 0xb);
		input.setData(decodeString(3, encodedStrings[2652], encodedStrings[2652] | 0xf11), decodeString(offset, (offset | 0x854), 55043));

		input.setData(decodeString(3, 569, 3888), source.findString(decodeString(3, 569, 3888)));
		input.setData(decodeString(encodedStrings[2] - 1, 1052, 4032), source.findString(decodeString(3, 492, 4032)));
		input.setData(decodeString(encodedStrings[2] + 1, 2020, 6384), decodeString(0, 2528, 55044));

		String SigningCode = getTRANSFER_COMPLETE_SMore출금_실행Code();
		String SigningData = getSMore출금SignData(source);

		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.계좌이체입금));
		startSignActivity(decodeString(48, 2004, 55045), SigningCode, input, getSMore출금SignTitle(source), SigningData, extra, null);
	}

	public String getTRANSFER_COMPLETE_SMore출금_실행Code() {

		String strSigningCode = decodeString((decodeKey & 0xd), 1497, 55024);

		return strSigningCode;
	}

	/**
	 * The title is a source field followed by a suffix from decodeString(2, 2 | 0x2f1 = 755,
	 * 55060). String.valueOf turns a missing field into the text "null" rather than throwing.
	 */
	public String getSMore출금SignTitle(DataSet ds) {
		int offset = (decodeKey & 0xb);
		StringBuilder signDataBuffer = new StringBuilder(String.valueOf(ds.findString(decodeString((decodeKey & 0xb), 2165, 10808)))).append(decodeString(offset, (offset | 0x2f1), 55060));
		return signDataBuffer.toString();
	}

	/**
	 * Same label, value and separator pattern as get적금납입SignData, but every entry here ends with a
	 * separator, and the two optional fields are appended without a notNullString guard.
	 */
	public String getSMore출금SignData(DataSet ds) {

		StringBuilder signDataBuffer = new StringBuilder(decodeString(8, 392, 55052)).append(ds.findString(decodeString(12, 205, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 51, 55052)).append(ds.findString(decodeString(12, 1696, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 606, 55052)).append(ds.findString(decodeString(encodedStrings[2] + 1, 891, encodedStrings[144])))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 995, 55052)).append(ds.findString(decodeString(encodedStrings[2] + 1, 830, 4015)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 642, 55052)).append(ds.findString(decodeString(3, 492, 4032)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 1815, 55052)).append(ds.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 270, 55052))
		.append(ds.findString(decodeString(encodedStrings[2] + 1, 753, 4015))).append(decodeString(0, 2816, 55082));
		return signDataBuffer.toString();
	}

	/**
	 * Asks whether push messages are enabled for a customer number. The field name's length index
	 * is one above the table entry at index 2, and the method name's length index is one below the
	 * entry at index 1. The service id uses length 38 + 1 = 39.
	 */
	public void reqTRANSFER_INQUIRY_적금납입_스마트이체_푸쉬메시지사용여부체크(String cusNo) {
		DataSet input = new DataSet();
		int offset = encodedStrings[2] + 1;
		input.setData(decodeString(offset, (offset | 0x638), 55009), cusNo);
		String PREFIX_URL = SBConst.getURL(decodeString(37, encodedStrings[73], 55045));
		String strServiceId = decodeString(38, 2528, 54977);
		String methodnm = decodeString((encodedStrings[1] - 1), 1660, 54977);
		requestXDAData(PREFIX_URL, strServiceId, methodnm, null, input, TRANSFER_INQUIRY_스마트이체_푸쉬메시지사용여부체크);
	}

	/**
	 * Asks for savings-habit data. The account comes from ds with the one-character pattern
	 * removed, and a second key is read from the separate ds_차계좌번호리스트 DataSet.
	 */
	public void reqTRANSFER_INQUIRY_적금납입_스마트이체_저축습관조회(DataSet ds, DataSet ds_차계좌번호리스트) {

		String SERVICE = decodeString((decodeKey & 0xd), 336, 55023);
		DataSet input = new DataSet(SERVICE);
		input.setData(decodeString(encodedStrings[2] - 1, 1057, 3891), ds.findString(decodeString(3, 1184, 10864)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(3, 303, 10836), ds_차계좌번호리스트.findString(decodeString(3, 303, 10836)));

		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_INQUIRY_스마트이체_저축습관조회);
	}

	/**
	 * Builds the savings-habit registration DataSet shared by the new-registration and
	 * re-registration paths. Account and fixed fields are set first. Then one of two branches is
	 * chosen by comparing the field at code 625 with a fixed value, and the result may end early
	 * without the final amount field.
	 */
	private DataSet make저축습관등록DataSet(DataSet ds, DataSet ds_차계좌번호리스트){

		int offset = (decodeKey & 0xd);
		String SERVICE = decodeString(offset, (offset | 0x143), 55023);
		DataSet output  = new DataSet(SERVICE);

		// The source key (code 937) and the target key (table-derived code) differ, so this copy
		// renames the field as well as stripping it.
		output.setData(decodeString(encodedStrings[2] - 1, encodedStrings[565], 700), ds.findString(decodeString(encodedStrings[2], 937, 700)).replaceAll(decodeString(0, 2538, 55047), ""));
		output.setData(decodeString(encodedStrings[2], encodedStrings[2] | 0x58, 700), ds.findString(decodeString(encodedStrings[2], encodedStrings[2] | 0x58, 700)).replaceAll(decodeString(0, 2538, 55047), ""));
		output.setData(decodeString(3, 2547, 4084), decodeString(0, 2535, 55043));
		output.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0x332, 8771), decodeString(0, 2535, 55043));
		// 4 | 0x4e8 = 1260. The same fixed value is set by make저축습관해지DataSet, so registration and
		// cancel DataSets share it.
		output.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0x1c8, 8771), decodeString(offset, (offset | 0x4e8), 55042));

		output.setData(decodeString(3, 303, 10836), ds_차계좌번호리스트.findString(decodeString(3, 303, 10836)));
		output.setData(decodeString(encodedStrings[2] - 1, 1057, 3891), ds.findString(decodeString(encodedStrings[2] - 1, 1057, 3891)).replaceAll(decodeString(0, 2538, 55047), ""));
		output.setData(decodeString(encodedStrings[2] - 1, -encodedStrings[2590], 3891), ds.findString(decodeString(encodedStrings[2] - 1, -encodedStrings[2590], 3891)));
		output.setData(decodeString(encodedStrings[2] - 1, 625, 4032), ds.findString(decodeString(encodedStrings[2] - 1, 625, 4032)));

		String period = ds.findString(decodeString(3, 1393, 1407));

		if (!decodeString(0, 2535, 55043).equals(ds.findString(decodeString(encodedStrings[2] - 1, 625, 4032)))) {
			int typeOffset = (decodeKey & 0xb);
			// Two specific period values are translated to fixed replacements. Any other value
			// falls to the padding branch. If period is null and neither comparison matches,
			// period.length() throws NullPointerException.
			if (decodeString(0, 1377, encodedStrings[748] + 1).equals(period)) {
				output.setData(decodeString(3, 1393, 1407), decodeString(1, 786, 55035));
			} else if (decodeString(typeOffset, (typeOffset | 0x415), encodedStrings[748] + 1).equals(period)) {
				output.setData(decodeString(3, 1393, 1407), decodeString(1, 798, 55035));
			} else {
				// single character values get a leading pad character
				String paddedPeriod = period.length() == 1 ? new StringBuilder(decodeString(0, 2528, 55044)).append(period).toString() : period;
				output.setData(decodeString(3, 1393, 1407), paddedPeriod);
			}
			// The amount gets a fixed suffix appended. String.valueOf means a missing amount is
			// sent as the text "null" followed by the suffix.
			String amount = new StringBuilder(String.valueOf(ds.findString(decodeString(3, 998, 1407)))).append(decodeString(1, 2141, 55044))
					.toString();
			output.setData(decodeString(3, 998, 1407), amount);
			output.setData(decodeString((encodedStrings[2] + 1), (encodedStrings[2] + 1) | 0x3c8, 4032), decodeString(0, 2535, 55042));
		} else {
			String flag = ds.findString(decodeString((encodedStrings[2] + 1), (encodedStrings[2] + 1) | 0x3c8, 4032));
			output.setData(decodeString((encodedStrings[2] + 1), (encodedStrings[2] + 1) | 0x3c8, 4032), flag);
			output.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0x5fa, 4032), ds.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0x5fa, 4032)));

			// When the copied flag equals the comparison value, one extra field is copied and the
			// method returns at once. That skips the field from code 492 that every other path
			// sets at the end.
			if (decodeString(0, 2535, 55043).equals(flag)) {
				output.setData(decodeString(3, 2846, 4032), ds.findString(decodeString(3, 2846, 4032)));
				return output;
			}
		}

		output.setData(decodeString(3, 492, 4032), ds.findString(decodeString(3, 492, 4032)));
		return output;
	}

	/**
	 * Registers a savings habit through signing. Unlike most methods here, the signing title and
	 * signing code are read from ds itself. The signing data comes from getSaveHabitSignData,
	 * which picks its layout by that same code.
	 */
	public void reqTRANSFER_COMPLETED_스마트이체_저축습관등록(DataSet ds, DataSet ds_차계좌번호리스트) {

		DataSet output = make저축습관등록DataSet(ds, ds_차계좌번호리스트);
		String SigningTitle 	= ds.findString(decodeString(encodedStrings[2], 1675, 3888));
		String SigningCode  	= ds.findString(decodeString(encodedStrings[2] + 1, 1486, 54977));
		String SigningData 	= getSaveHabitSignData(ds);
		int offset = encodedStrings[1] - 1;
		log.debug(new StringBuilder(decodeString(offset, (offset | 0x882), 55012)).append(SigningData).toString());
		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.스마트이체));
		startSignActivity(decodeString(48, 2004, 55045), SigningCode, output, SigningTitle, SigningData, extra, null);
	}
	/**
	 * Picks one of four summary layouts by comparing the signing-code field with four fixed
	 * strings; the fourth is the cancel service code also built in make저축습관해지DataSet. If none
	 * matches, the result is the empty string, and that is what gets logged and returned.
	 */
	private String getSaveHabitSignData(DataSet ds){
		String holyaaji 	= ds.findString(decodeString(encodedStrings[2] + 1, 1486, 54977));
		StringBuffer signDataBodyBuf = new StringBuffer("");
		if (decodeString(encodedStrings[2], 402, 55023).equals(holyaaji)) {
			signDataBodyBuf.append(new StringBuilder(decodeString(encodedStrings[2], 1833, 55052)).append(ds.findString(decodeString(12, 205, 55025))).append(decodeString(0, 2816, 55082))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(encodedStrings[2], 2154, 55052)).append(ds.findString(decodeString(12, 1696, 55025))).append(decodeString(0, 2816, 55082))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(10, 2826, 55052))
					.append(SHBStringUtil.accountFormat(ds.findString(decodeString(encodedStrings[2] - 1, encodedStrings[565], 700))))
					.append(decodeString(0, 2816, 55082)).toString());
			// In the first two branches this fixed line sits between the account line and the
			// detail lines. The third branch uses a different fixed line from code 88, and the
			// fourth has none.
			signDataBodyBuf.append(decodeString(encodedStrings[1] - 1, encodedStrings[2775], 55052));
			signDataBodyBuf.append(new StringBuilder(decodeString(8, 953, 55052)).append(ds.findString(decodeString(encodedStrings[2] - 1, (encodedStrings[2] - 1) | 0x5fa, 4032))).append(decodeString(1, 332, 4196))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(8, 1854, 55052)).append(ds.findString(decodeString(3, 2846, 4032))).append(decodeString(1, 1661, 55055))
					.toString());
			signDataBodyBuf.append(decodeString(14, 1621, 55052));
		} else if(decodeString(encodedStrings[2], 408, 55023).equals(holyaaji)) {
			signDataBodyBuf.append(new StringBuilder(decodeString(encodedStrings[2], 1833, 55052)).append(ds.findString(decodeString(12, 205, 55025))).append(decodeString(0, 2816, 55082))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(encodedStrings[2], 2154, 55052)).append(ds.findString(decodeString(12, 1696, 55025))).append(decodeString(0, 2816, 55082))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(10, 2826, 55052))
					.append(SHBStringUtil.accountFormat(ds.findString(decodeString(encodedStrings[2] - 1, encodedStrings[565], 700))))
					.append(decodeString(0, 2816, 55082)).toString());
			signDataBodyBuf.append(decodeString(encodedStrings[1] - 1, encodedStrings[2775], 55052));
			signDataBodyBuf.append(new StringBuilder(decodeString(8, 953, 55052)).append(ds.findString(decodeString(encodedStrings[2] - 1, (encodedStrings[2] - 1) | 0x5fa, 4032))).append(decodeString(1, 332, 4196))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(8, 548, 55052)).append(ds.findString(decodeString(3, 492, 4032))).append(decodeString(1, 332, 4196))
					.toString());

			signDataBodyBuf.append(decodeString(14, 1621, 55052));
		} else if(decodeString(encodedStrings[2], encodedStrings[2] | 0x1b8, 55023).equals(holyaaji)) {
			signDataBodyBuf.append(new StringBuilder(decodeString(encodedStrings[2], 1833, 55052)).append(ds.findString(decodeString(12, 205, 55025))).append(decodeString(0, 2816, 55082))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(encodedStrings[2], 2154, 55052)).append(ds.findString(decodeString(12, 1696, 55025))).append(decodeString(0, 2816, 55082))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(10, 2826, 55052))
					.append(SHBStringUtil.accountFormat(ds.findString(decodeString(encodedStrings[2] - 1, encodedStrings[565], 700))))
					.append(decodeString(0, 2816, 55082)).toString());
			signDataBodyBuf.append(decodeString(encodedStrings[1] - 1, 88, 55052));
			signDataBodyBuf.append(new StringBuilder(decodeString(12, 1287, 55052)).append(ds.findString(decodeString(3, 1393, 1407))).append(decodeString(1, 976, 4024))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(8, 1741, 55052)).append(ds.findString(decodeString(3, 998, 1407))).append(decodeString(1, 643, 5208))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(8, 167, 55052)).append(ds.findString(decodeString(3, 492, 4032)))
					.append(decodeString(1, 332, 4196)).toString());
			signDataBodyBuf.append(decodeString(14, 596, 55052));
		}else if(decodeString((decodeKey & 0xd), 331, 55023).equals(holyaaji)) {
			signDataBodyBuf.append(new StringBuilder(decodeString(encodedStrings[2], 1833, 55052)).append(ds.findString(decodeString(12, 205, 55025))).append(decodeString(0, 2816, 55082))
					.toString());
			signDataBodyBuf.append(new StringBuilder(decodeString(encodedStrings[2], 2154, 55052)).append(ds.findString(decodeString(12, 1696, 55025))).append(decodeString(0, 2816, 55082))
					.toString());
			signDataBodyBuf.append(decodeString(14, 1802, 55052));
		}
		
		String signData = signDataBodyBuf.toString();
		int offset = encodedStrings[1] - 1;
		log.debug(new StringBuilder(decodeString(offset, (offset | 0x882), 55012)).append(signData).toString());

		return signData;
	}
	
	/**
	 * Re-registration that replaces an existing savings habit. It builds a registration DataSet
	 * and a cancel DataSet and hands both, with one URL key for each, to the nine-argument
	 * startSignActivity. The extra argument doubles as the second-account list for both builders.
	 */
	public void reqTRANSFER_COMPLETED_스마트이체_저축습관재등록해지(DataSet input, DataSet cancelData, DataSet extra) {
		
		// The same decoded marker is logged before and after the dump, which brackets the printed
		// input at error level.
		log.error(decodeString(43, 2286, decodeKey | 0xd620));
		input.printAllData();
		log.error(decodeString(43, 2286, decodeKey | 0xd620));
		
		DataSet output = make저축습관등록DataSet(input, extra);
		
		log.error(decodeString(43, 1592, decodeKey | 0xd620));
		cancelData.printAllData();
		log.error(decodeString(43, 1592, decodeKey | 0xd620));
		DataSet cancelOutput = make저축습관해지DataSet(cancelData, extra);
		String SigningTitle = input.findString(decodeString(encodedStrings[2], 1675, 3888));
		String SigningData = getSaveHabitSignData(input);
		String SigningCode = input.findString(decodeString(encodedStrings[2] + 1, 1486, 54977));
		
		
		DataSet extra2 = new DataSet();
		extra2.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.스마트이체));
		// The first URL and DataSet pair is the new registration and the last pair is the cancel.
		// Signing uses the title, code and summary of input only.
		startSignActivity(decodeString(48, 2004, 55045), SigningCode, output, SigningTitle, SigningData, extra2, null,
                decodeString(48, 2004, 55045),cancelOutput);
	}

	/**
	 * Builds the savings-habit cancel DataSet under service code decodeString(4, 331, 55023). This
	 * is the value getSaveHabitSignData checks for its cancel layout.
	 */
	private DataSet make저축습관해지DataSet(DataSet ds, DataSet ds_차계좌번호리스트){
		
		String SERVICE = decodeString((decodeKey & 0xd), 331, 55023);
		DataSet output = new DataSet(SERVICE);
		output.setData(decodeString(encodedStrings[2] - 1, 1057, 3891), ds.findString(decodeString(encodedStrings[2] - 1, 1057, 3891)).replaceAll(decodeString(0, 2538, 55047), ""));
		// Read key (table index 340, temp 448) and write key (table index 565, temp 700) differ,
		// so the field is renamed while the one-character pattern is removed.
		output.setData(decodeString(encodedStrings[2] - 1, encodedStrings[565], 700), ds.findString(decodeString(encodedStrings[2], encodedStrings[340], 448)).replaceAll(decodeString(0, 2538, 55047), ""));
		output.setData(decodeString(3, 2547, 4084), decodeString(0, 2535, 55043));
		output.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0x332, 8771), decodeString(0, 2535, 55042));
		int offset = (decodeKey & 0xd);
		output.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0x1c8, 8771), decodeString(offset, (offset | 0x4e8), 55042));

		output.setData(decodeString(3, 303, 10836), ds_차계좌번호리스트.findString(decodeString(3, 303, 10836)));
		return output;
	}
	/**
	 * Cancels a savings habit through signing. As with registration, the signing title and code
	 * come from ds, not from fixed strings.
	 */
	public void reqTRANSFER_COMPLETED_스마트이체_저축습관해지(DataSet ds, DataSet ds_차계좌번호리스트) {

		DataSet output = make저축습관해지DataSet(ds, ds_차계좌번호리스트);
		String SigningTitle = ds.findString(decodeString(encodedStrings[2], 1675, 3888));
		String SigningData = getSaveHabitSignData(ds);
		String SigningCode = ds.findString(decodeString(encodedStrings[2] + 1, 1486, 54977));


		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.스마트이체));
		startSignActivity(decodeString(48, 2004, 55045), SigningCode, output, SigningTitle, SigningData, extra, null);

	}

	
	/**
	 * Completes a smart-transfer savings deposit. The service code from decodeString(4, 371,
	 * 55023) is the DataSet name and is passed again as the signing code. The title is a decoded
	 * literal, not a string resource.
	 */
	public void reqTRANSFER_COMPLETE_적금납입실행_스마트이체(DataSet source) {
		DataSet input = new DataSet((decodeString((decodeKey & 0xd), 371, 55023)));
		input.setData(decodeString(3, 224, 3888), decodeString(0, 2535, 55043));
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] + 1, 891, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(encodedStrings[2] - 1, 648, 4015), decodeString(1, 620, 55036));
		input.setData(decodeString(encodedStrings[2] - 1, 1921, 4015), source.findString(decodeString(encodedStrings[2] + 1, 830, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
		int offset = (decodeKey & 0xb);
		input.setData(decodeString(3, encodedStrings[2652], encodedStrings[2652] | 0xf11), decodeString(offset, (offset | 0x854), 55043));
		input.setData(decodeString(encodedStrings[2] - 1, 914, 4015), source.findString(decodeString(encodedStrings[2] - 1, 914, 4015)));
		input.setData(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])));

		input.setData(decodeString(3, 492, 4032), source.findString(decodeString(3, 492, 4032)));
		input.setData(decodeString(encodedStrings[2] - 1, 112, encodedStrings[144]), decodeString(0, 2535, 55042));

		input.setData(decodeString(encodedStrings[2] + 1, 2148, 5264), decodeString(0, 2535, 55043));
		input.setData(decodeString(encodedStrings[2] + 1, (encodedStrings[2] + 1) | 0x9e0, 700), source.findString(decodeString(encodedStrings[2] + 1, (encodedStrings[2] + 1) | 0x9e0, 700)));

		// The summary is built inline rather than through get적금납입SignData. Unlike that method, it
		// always adds the line for the field at code 2773, whether the flag is set or not.
		String SigningData = new StringBuilder(decodeString(8, 392, 55052)).append(source.findString(decodeString(12, 205, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 51, 55052)).append(source.findString(decodeString(12, 1696, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 606, 55052)).append(source.findString(decodeString(encodedStrings[2] + 1, 891, encodedStrings[144])))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 945, 55052))
		.append(source.findData(decodeString(encodedStrings[2] - 1, 648, 4015))
		.getAttribute(decodeString(encodedStrings[2], 1771, 54992)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 456, 55052)).append(source.findString(decodeString(encodedStrings[2] + 1, 830, 4015)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(encodedStrings[2] + 1, 2132, 55052))
		.append(source.findString(decodeString(encodedStrings[2] - 1, 914, 4015))).append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 353, 55052))
		.append(source.findString(decodeString(3, 492, 4032))).append(decodeString(1, 332, 4196))
		.append(decodeString(10, 1908, 55052))
		.append(source.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])))
		.append(decodeString(0, 2816, 55082)).toString();

		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.스마트이체));
		startSignActivity(decodeString(48, 2004, 55045), decodeString((decodeKey & 0xd), 371, 55023), input, decodeString(10, 1952, 5264), SigningData, extra, null);

	}

	/**
	 * Asks for the account linked to the one-month savings box. Only the stripped source account,
	 * renamed from the key at code 1184, and one fixed field are sent.
	 */
	public void reqTRANSFER_INQUIRY_적금납입_한달애저금통_SWING연결계좌조회(DataSet source) {
		DataSet input = new DataSet(decodeString((decodeKey & 0xd), 1912, 55023));
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), source.findString(decodeString(3, 1184, 10864)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(encodedStrings[2] + 1, 281, 4004), decodeString(0, 2528, 55044));
		input.printAllData();
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_INQUIRY_적금납입_한달애저금통_SWING연결계좌조회);
	}

	/**
	 * Both date fields get SHBTimeUtil.getTodayDate, so the inquiry covers a single day. The start
	 * field key is built with 4 | 0x188 = 396.
	 */
	public void reqTRANSFER_INQUIRY_적금납입_한달애저금통_출금계좌조회(DataSet source) {
		int offset = (decodeKey & 0xd);
		DataSet input = new DataSet(decodeString(offset, (offset | 0x792), 55023));
		input.setData(decodeString(3, 1184, 10864), source.findString(decodeString(3, 1184, 10864)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(offset, (offset | 0x188), 3780), SHBTimeUtil.getTodayDate());
		input.setData(decodeString((decodeKey & 0xd), 1827, 3780), SHBTimeUtil.getTodayDate());
		input.printAllData();
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_INQUIRY_적금납입_한달애저금통_출금계좌조회);
	}

	/**
	 * Completes a one-month savings-box deposit. The service name from code 4 | 0x7a0 = 1956 is
	 * built once here and again for startSignActivity with the same arguments.
	 */
	public void reqTRANSFER_COMPLETE_적금납입실행_한달애저금통(DataSet source) {

		int offset = (decodeKey & 0xd);
		String E9110Code_SERVICE = decodeString(offset, (offset | 0x7a0), 55023);

		DataSet input = new DataSet(E9110Code_SERVICE);
		input.setData(decodeString(3, 224, 3888), decodeString(0, 2535, 55043));
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144])));
		input.setData(decodeString(encodedStrings[2] - 1, 1921, 4015), source.findString(decodeString(encodedStrings[2] - 1, 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
		// The same amount value is written under three names. Here replace removes a one-character
		// string literally, whereas the account fields use replaceAll with a pattern.
		input.setData(decodeString((decodeKey & 0xb), 2848, 3892), source.findString(decodeString(3, 492, 4032)).replace(decodeString(0, 2544, 55048), ""));
		input.setData(decodeString(3, 492, 4032), source.findString(decodeString(3, 492, 4032)).replace(decodeString(0, 2544, 55048), ""));
		input.setData(decodeString((encodedStrings[2] - 1), 1052, 4032), source.findString(decodeString(3, 492, 4032)).replace(decodeString(0, 2544, 55048), ""));

		input.setData(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])));
		input.setData(decodeString(encodedStrings[2] + 1, 753, 4015), source.findString(decodeString(encodedStrings[2] + 1, 753, 4015)));


		String SigningData = new StringBuilder(decodeString(8, 392, 55052)).append(source.findString(decodeString(12, 205, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 51, 55052)).append(source.findString(decodeString(12, 1696, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 606, 55052)).append(source.findString(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144])))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 995, 55052)).append(source.findString(decodeString(encodedStrings[2] - 1, 1921, 4015)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 642, 55052)).append(source.findString(decodeString(3, 492, 4032)))
		.append(decodeString(1, 332, 4196)).append(decodeString(12, 2230, 55052))
		.append(source.findString(decodeString(encodedStrings[2] + 1, 2773, encodedStrings[144])))
		.append(decodeString(0, 2816, 55082)).append(decodeString(12, 1765, 55052))
		.append(source.findString(decodeString(encodedStrings[2] + 1, 753, 4015)))
		.append(decodeString(0, 2816, 55082)).toString();

		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.즉시이체예금입금));
		// Title length index 214 & 0x38 = 16, so the title string has 17 characters.
		startSignActivity(decodeString(48, 2004, 55045), decodeString(offset, (offset | 0x7a0), 55023), input, decodeString((decodeKey & 0x38), 2601, 472), SigningData, extra, null);
	}

	/**
	 * offset is 4 and shift is 4 - 4 = 0. The service name is therefore decodeString(4, 0, 0xd6f0
	 * | 0 = 55024), and the date field is set to today.
	 */
	public void reqTRANSFER_INQ_마켓프리미엄신탁조회(DataSet source) {
		int offset = (decodeKey & 0xd);
		int shift = offset - 4;
		DataSet input = new DataSet(decodeString(offset, shift, 0xd6f0 | shift));
		input.setData(decodeString(3, 1184, 10864), source.findString(decodeString(encodedStrings[2] - 1, 1252, 10864)));
		input.setData(decodeString(3, 2547, 4084), source.findString(decodeString(encodedStrings[2] - 1, 2118, 4084)));
		input.setData(decodeString(3, 2157, 10948), SHBTimeUtil.getTodayDate());
		input.printAllData();
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_INQ_마켓프리미엄신탁조회);

	}
	/**
	 * Checks the withdrawal password by copying three source fields unchanged. No pattern is
	 * stripped here, unlike the confirm requests.
	 */
	public void reqTRANSFER_비밀번호체크_출금(DataSet source) {
		DataSet input = new DataSet(decodeString((decodeKey & 0xd), 552, 55025));
		input.setData(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144])));
		input.setData(decodeString(3, 2547, 4084), source.findString(decodeString(3, 2547, 4084)));
		input.setData(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144]), source.findString(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144])));
		input.printAllData();
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_비밀번호체크_출금);

	}


	/**
	 * Completes the premium-trust withdrawal through signing. Most values are renamed: for
	 * example, the source field at code 54 becomes the key at code 259, and the amount from code
	 * 492 becomes the key at code 1224 with a one-character pattern removed.
	 */
	public void reqTRANSFER_COMPLETE_마켓프리미엄신탁출금(DataSet source) {

		String SERVICE = getTRANSFER_COMPLETE_마켓프리미엄신탁출금Code();

		DataSet input = new DataSet(SERVICE);
		input.setData(decodeString(3, 1184, 10864), source.findString(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(3, 582, 6384), source.findString(decodeString(encodedStrings[2] + 1, 2490, encodedStrings[144])));
		input.setData(decodeString(3, 2547, 4084), source.findString(decodeString(3, 2547, 4084)));
		input.setData(decodeString((encodedStrings[2] - 1), 259, 4024), source.findString(decodeString(3, 54, encodedStrings[144])));
		input.setData(decodeString((encodedStrings[2] - 1), 1224, 4024), source.findString(decodeString(3, 492, 4032)).replaceAll(decodeString(0, 2544, 55048), ""));
		input.setData(decodeString(encodedStrings[2] - 1, 1921, 4015), source.findString(decodeString(encodedStrings[2], 920, 5204)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(encodedStrings[2] - 1, (encodedStrings[2] - 1) | 0x368, 4015), decodeString(0, 2535, 55043));

		String SigningCode = get마켓프리미엄신탁출금SignCode();
		String SigningData = get마켓프리미엄신탁출금SignData(source);

		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.계좌이체입금));

		startSignActivity(decodeString(48, 2004, 55045), SigningCode, input, get마켓프리미엄신탁출금SignTitle(), SigningData, extra, null);
	}

	/**
	 * shift = 4 << 2 = 16 and temp = 0xd6e0 | 16 = 55024, so the result is decodeString(4, 16,
	 * 55024). get마켓프리미엄신탁출금SignCode returns this same string.
	 */
	public String getTRANSFER_COMPLETE_마켓프리미엄신탁출금Code() {
		int offset = (decodeKey & 0xd);
		int shift = offset << 2;
		return decodeString(offset, shift, 0xd6e0 | shift);
	}

	public String get마켓프리미엄신탁출금SignTitle() {
		return getContext().getString(R.string.프리미엄신탁출금);
	}

	/**
	 * Summary with eight label and value entries. The entry read with code 4 | 0x561 = 1381 takes
	 * the place of the child-attribute lookup used by the other savings summaries.
	 */
	public String get마켓프리미엄신탁출금SignData(DataSet ds) {
		int offset = (decodeKey & 0xd);
		StringBuilder signDataBuffer = new StringBuilder(
		decodeString(8, 392, 55052)).append(ds.findString(decodeString(12, 205, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 51, 55052)).append(ds.findString(decodeString(12, 1696, 55025)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 606, 55052)).append(ds.findString(decodeString(encodedStrings[2] - 1, encodedStrings[24] - 1, encodedStrings[144])))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(8, 945, 55052))
		.append(ds.findString(decodeString(offset, (offset | 0x561), 4084)))
		.append(decodeString(0, 2816, 55082))
		.append(decodeString(10, 456, 55052)).append(ds.findString(decodeString(encodedStrings[2] - 1, 1921, 4015)))
		.append(decodeString(0, 2816, 55082)).append(decodeString(13, 2861, 55052))
		.append(ds.findString(decodeString(encodedStrings[2] + 1, 884, 4032)))
		.append(decodeString(0, 2816, 55082)).append(decodeString(13, 384, 55052))
		.append(ds.findString(decodeString(encodedStrings[2] + 1, 817, 4032)))
		.append(decodeString(0, 2816, 55082)).append(decodeString(8, encodedStrings[0], 55052))
		.append(ds.findString(decodeString(3, 492, 4032)))
		.append(decodeString(1, 332, 4196));
		return signDataBuffer.toString();
	}

	public String get마켓프리미엄신탁출금SignCode() {

		String strSigningCode = getTRANSFER_COMPLETE_마켓프리미엄신탁출금Code();
		return strSigningCode;
	}


	/**
	 * Builds the confirm DataSet for one of four recipient kinds by matching serviceCode against
	 * the same four decodeString calls that reqTRANSFER_CONFIRM_수취인 uses. A code matching none of
	 * them yields a DataSet with only the name and, when output3 is present, its five fields.
	 */
	private DataSet makeRequestTransferDataSetForConfirm(String serviceCode, DataSet output1, DataSet output2, DataSet output3) {
		DataSet input = null;
		input = new DataSet(serviceCode);

		output2.printAllData();
		// The account field of output2 must be present. Otherwise replaceAll runs on null and
		// throws before any branch is reached.
		String tempOutputData = output2.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]));
		String replacedTempOutputData = tempOutputData.replaceAll(decodeString(0, 2538, 55047), "");
		String line = CodeUtils.getBankAccountCmsType(replacedTempOutputData);

		// cmsType keeps the CodeUtils result only when it equals one fixed one-character value.
		// Any other result, null included, becomes a second fixed one-character value. Only the
		// same-bank branch sends it.
		String cmsType;
		if (decodeString(0, 2538, 55041).equals(line)) {
			cmsType = decodeString(0, 2538, 55041);
		} else {
			cmsType = decodeString(0, 2528, 55044);
		}

		// offset = 4 and attrOffset = 2, used for the attribute key decodeString(2, 2 | 0x5f8 =
		// 1530, 3888) and the flag key at code 4 | 0x37b = 895.
		int offset = (decodeKey & 0xd);
		int attrOffset = (decodeKey & 0xb);
		if (serviceCode.equals(decodeString((decodeKey & 0xd), 489, 55024))) {
			// The first field comes from output1 and all others from output2. After the caller's
			// swap, that is the caller's output2 and output1 respectively.
			input.setData(decodeString(13, 2243, 55025), output1.findString(decodeString(13, 2243, 55025)));
			input.setData(decodeString((encodedStrings[2] - 1), 112, encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] - 1), 1859, encodedStrings[144])));
			input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
			input.setData(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144])));
			input.setData(decodeString((encodedStrings[2] - 1), 648, 4015), output2.findString(decodeString((encodedStrings[2] - 1), 648, 4015)));
			input.setData(decodeString((encodedStrings[2] - 1), 1921, 4015), output2.findString(decodeString((encodedStrings[2] - 1), 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
			input.setData(decodeString(3, 492, 4032), output2.findString(decodeString(3, 492, 4032)).replaceAll(decodeString(0, 2544, 55048), ""));
			input.setData(decodeString((encodedStrings[2] - 1), 1390, 7307), output2.findString(decodeString((encodedStrings[2] - 1), 1390, 7307)));
			input.setData(decodeString((encodedStrings[2] + 1), 753, 4015), output2.findString(decodeString((encodedStrings[2] + 1), 753, 4015)));
			input.setData(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144])));
			input.setData(decodeString((decodeKey & 0xd), 1256, 55025), output2.findString(decodeString((decodeKey & 0xd), 1256, 55025)));

			String line4 = decodeString(3, 785, 54976);
			// The attribute is set on the DataSet only when output2's flag equals the attribute
			// value itself. Otherwise no attribute is added at all.
			if (line4.equals(output2.findString(decodeString(offset, (offset | 0x37b), 54987)))) {
				input.setAttribute(decodeString(attrOffset, (attrOffset | 0x5f8), 3888), decodeString(3, 785, 54976));
			}
			
			input.setData(decodeString(3, 576, 10948), cmsType);

		} else if (serviceCode.equals(decodeString(offset, (offset | 0x119), 55024))) {

			input.setData(decodeString(13, 2243, 55025), output1.findString(decodeString(13, 2243, 55025)));
			input.setData(decodeString((encodedStrings[2] - 1), 112, encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] - 1), 1859, encodedStrings[144])));
			input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
			input.setData(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144])));
			input.setData(decodeString((encodedStrings[2] - 1), 648, 4015), output2.findString(decodeString((encodedStrings[2] - 1), 648, 4015)));
			input.setData(decodeString((encodedStrings[2] - 1), 1921, 4015), output2.findString(decodeString((encodedStrings[2] - 1), 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
			input.setData(decodeString(3, 492, 4032), output2.findString(decodeString(3, 492, 4032)).replaceAll(decodeString(0, 2544, 55048), ""));
			input.setData(decodeString((encodedStrings[2] - 1), 1390, 7307), output2.findString(decodeString((encodedStrings[2] - 1), 1390, 7307)));
			input.setData(decodeString((encodedStrings[2] + 1), 753, 4015), output2.findString(decodeString((encodedStrings[2] + 1), 753, 4015)));
			input.setData(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144])));
			input.setData(decodeString((decodeKey & 0xd), 1256, 55025), output2.findString(decodeString((decodeKey & 0xd), 1256, 55025)));

			String line5 = decodeString(3, 785, 54976);
			if (line5.equals(output2.findString(decodeString(offset, (offset | 0x37b), 54987)))) {
				input.setAttribute(decodeString(attrOffset, (attrOffset | 0x5f8), 3888), decodeString(3, 785, 54976));

			}
		} else if (serviceCode.equals(decodeString((decodeKey & 0xd), (decodeKey >>> 1), 55024))) {
			input.setData(decodeString(13, 2243, 55025), output1.findString(decodeString(13, 2243, 55025)));
			input.setData(decodeString((encodedStrings[2] - 1), 112, encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] - 1), 1859, encodedStrings[144])));
			input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
			input.setData(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144])));
			input.setData(decodeString((encodedStrings[2] - 1), 648, 4015), output2.findString(decodeString((encodedStrings[2] - 1), 648, 4015)));
			input.setData(decodeString((encodedStrings[2] - 1), 1921, 4015), output2.findString(decodeString((encodedStrings[2] - 1), 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
			input.setData(decodeString(3, 492, 4032), output2.findString(decodeString(3, 492, 4032)).replaceAll(decodeString(0, 2544, 55048), ""));
			input.setData(decodeString((encodedStrings[2] - 1), 1390, 7307), output2.findString(decodeString((encodedStrings[2] - 1), 1390, 7307)));
			input.setData(decodeString((encodedStrings[2] + 1), 753, 4015), output2.findString(decodeString((encodedStrings[2] + 1), 753, 4015)));
			input.setData(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]), output2.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144])));
			input.setData(decodeString((decodeKey & 0xd), 1256, 55025), output2.findString(decodeString((decodeKey & 0xd), 1256, 55025)));

			// The virtual-account branch adds one more field: the account at code 1823, with the
			// one-character pattern removed, and only when it is non-empty.
			String accountNo = output2.findString(decodeString(8, 1823, 4015));
			if (!StringUtil.isEmptyString(accountNo)) {
				String accountNo2 = accountNo.replaceAll(decodeString(0, 2538, 55047), "");
				input.setData(decodeString((encodedStrings[2] + 1), 2125, 55013), accountNo2);
			}

			String line3 = decodeString(3, 785, 54976);
			if (line3.equals(output2.findString(decodeString(offset, (offset | 0x37b), 54987)))) {
				input.setAttribute(decodeString(attrOffset, (attrOffset | 0x5f8), 3888), decodeString(3, 785, 54976));
			}
		} else if (serviceCode.equals(decodeString((decodeKey & 0xd), 1219, 55024))) {
			input.setData(decodeString((encodedStrings[2] - 1), 1710, 875), output2.findString(decodeString((encodedStrings[2] - 1), 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));

		}

		// output3 is optional. Every caller except the lifetime case passes it, and its five
		// fields are copied under the same names.
		if (output3 != null) {


			input.setData(decodeString(11, 1215, 54997), output3.findString(decodeString(11, 1215, 54997)));
			input.setData(decodeString(11, 65, 54997), output3.findString(decodeString(11, 65, 54997)));
			input.setData(decodeString(8, 245, 54997), output3.findString(decodeString(8, 245, 54997)));
			input.setData(decodeString((decodeKey & 0x38), 2628, 54997), output3.findString(decodeString((decodeKey & 0x38), 2628, 54997)));

			input.setData(decodeString(14, 367, 54997), output3.findString(decodeString(14, 367, 54997)));
		}

		return input;

	}

	/**
	 * Builds the completion DataSet for the same-bank, other-bank, virtual-account or
	 * savings-deposit service code. Each branch renames the paying account from the key at code
	 * 891 to the key at encodedStrings[24] - 1 and sets the shared transfer value decodeString(2,
	 * 2134, 55043). An unmatched code returns a DataSet with only its name.
	 */
	private DataSet makeRequestTransferDataSetForComplete(String serviceCode, DataSet output2) {

		DataSet input = null;
		input = new DataSet(serviceCode);
		output2.printAllData();
		String useYn = decodeString(0, 2535, 55043);
		int valueOffset = (decodeKey & 0xb);
		String transferValue = decodeString(valueOffset, (valueOffset | 0x854), 55043);
		int offset = (decodeKey & 0xd);
		String line = null;
		if (serviceCode.equals(decodeString(offset, (offset | 0x218), 55024))) {
			input.setData(decodeString(3, 224, 3888), useYn);
			String tempOutputData = output2.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144]));
			line = tempOutputData.replaceAll(decodeString(0, 2538, 55047), "");
			input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), line);
			input.setData(decodeString(3, encodedStrings[2652], encodedStrings[2652] | 0xf11), transferValue);
			input.setData(decodeString((encodedStrings[2] - 1), 1052, 4032), output2.findString(decodeString(3, 492, 4032)));

			// The two security fields use the same keys as the multi-account header, but each
			// branch sets its own value for the first key (codes 2762, 2480 and 1881).
			input.setData(decodeString(12, 2789, 54993), decodeString(encodedStrings[2], 2762, 4032));
			input.setData(decodeString(11, 1549, 54975), decodeString(3, 785, 54976));

			log.debug(new StringBuilder(decodeString(48, 1105, 6716)).append(output2.findString(decodeString((encodedStrings[2] + 1), 1493, 6716))).toString());
			// The field is copied only when it equals the comparison string.
			// reqTRANSFER_COMPLETE_이체 then checks for that same value to decide between sending
			// directly and signing.
			if (decodeString(0, encodedStrings[2775], 55003).equals((output2.findString(decodeString((encodedStrings[2] + 1), 1493, 6716))))) {
				input.setData(decodeString((encodedStrings[2] + 1), 1493, 6716), output2.findString(decodeString((encodedStrings[2] + 1), 1493, 6716)));
			}

		} else if (serviceCode.equals(decodeString(offset, (offset | 0x128), 55024))) {
			input.setData(decodeString(3, 224, 3888), useYn);

			String tempOutputData = output2.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144]));
			line = tempOutputData.replaceAll(decodeString(0, 2538, 55047), "");
			input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), line);

			input.setData(decodeString(3, encodedStrings[2652], encodedStrings[2652] | 0xf11), transferValue);
			input.setData(decodeString((encodedStrings[2] - 1), 1052, 4032), output2.findString(decodeString(3, 492, 4032)));
			// Only the other-bank branch sends the field from code 1717, the same key that appears
			// in the other-bank signing summary.
			input.setData(decodeString(encodedStrings[2], encodedStrings[1408] - 1, 3891), output2.findString(decodeString((decodeKey & 0xb), 1717, 5404)));
			input.setData(decodeString(12, 2789, 54993), decodeString(encodedStrings[2], 2480, 4032));
			input.setData(decodeString(11, 1549, 54975), decodeString(3, 785, 54976));
			String line2 = decodeString(0, 2535, 55043);
			// If output2's flag equals the fixed value, the flag and its companion field are
			// copied. Otherwise both are forced to another fixed value, so the request always
			// carries the pair.
			if (line2.equals(output2.findString(decodeString(encodedStrings[2], encodedStrings[2] | 0x41, 840)))) {
				input.setData(decodeString(encodedStrings[2], encodedStrings[2] | 0x41, 840), decodeString(0, 2535, 55043));
				input.setData(decodeString((encodedStrings[2] + 1), 1898, 840), output2.findString(decodeString((encodedStrings[2] + 1), 1898, 840)));
			} else {
				input.setData(decodeString(encodedStrings[2], encodedStrings[2] | 0x41, 840), decodeString(0, 2528, 55044));
				input.setData(decodeString((encodedStrings[2] + 1), 1898, 840), decodeString(0, 2528, 55044));

			}
		} else if (serviceCode.equals(decodeString(offset, (offset | 0x4b0), 55024))) {

			String tempOutputData = output2.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144]));
			line = tempOutputData.replaceAll(decodeString(0, 2538, 55047), "");
			input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), line);

			input.setData(decodeString(3, encodedStrings[2652], encodedStrings[2652] | 0xf11), transferValue);

			input.setData(decodeString(12, 2789, 54993), decodeString(encodedStrings[2], 1881, 4032));
			input.setData(decodeString(11, 1549, 54975), decodeString(3, 785, 54976));

			if (decodeString(0, encodedStrings[2775], 55003).equals((output2.findString(decodeString((encodedStrings[2] + 1), 1493, 6716))))) {
				input.setData(decodeString((encodedStrings[2] + 1), 1493, 6716), output2.findString(decodeString((encodedStrings[2] + 1), 1493, 6716)));
			}
		} else if (serviceCode.equals(decodeString(offset, (offset | 0x22), 55024))) {
			input.setData(decodeString(3, 224, 3888), decodeString(0, 2535, 55043));
			String tempOutputData = output2.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144]));
			line = tempOutputData.replaceAll(decodeString(0, 2538, 55047), "");
			input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), line);

			input.setData(decodeString((encodedStrings[2] - 1), 648, 4015), decodeString(1, 620, 55036));


			input.setData(decodeString((encodedStrings[2] - 1), 1921, 4015), output2.findString(decodeString((encodedStrings[2] + 1), 830, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));

			input.setData(decodeString(3, encodedStrings[2652], encodedStrings[2652] | 0xf11), decodeString(valueOffset, (valueOffset | 0x854), 55043));
			input.setData(decodeString((encodedStrings[2] - 1), 914, 4015), output2.findString(decodeString((encodedStrings[2] - 1), 914, 4015)));
			input.setData(decodeString(3, 492, 4032), output2.findString(decodeString(3, 492, 4032)));

			input.setData(decodeString((encodedStrings[2] - 1), 112, encodedStrings[144]), decodeString(0, 2535, 55042));

		}
		return input;
	}

	/**
	 * Maps a completion service code to a fixed signing title. The four checked codes are
	 * same-bank, other-bank, virtual-account and the multi-account code. Any other code returns an
	 * empty string.
	 */
	public String getTransferSignTitleForComplete(String serviceCode) {
		String SigningTitle = new String();
		int offset = (decodeKey & 0xd);

		if (decodeString(offset, (offset | 0x218), 55024).equals(serviceCode)) {
			SigningTitle = decodeString(3, 2483, 9275);
		} else if (decodeString(offset, (offset | 0x128), 55024).equals(serviceCode)) {
			SigningTitle = decodeString(3, 579, 1652);
		} else if (decodeString(offset, (offset | 0x4b0), 55024).equals(serviceCode)) {
			SigningTitle = decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0x198, 11060);
			
		}
		else if (decodeString(10, 323, 55024).equals(serviceCode)) {
			SigningTitle = decodeString(3, 1805, 2464);
		}

		return SigningTitle;
	}

	/**
	 * Builds the signing summary for a completion service code. Other-bank gets its own
	 * single-record layout. The multi-account code gets one numbered block per record. Same-bank
	 * and virtual-account share a common layout after the outer if. Any other code returns the
	 * empty string.
	 */
	public String getTransferSignDataForComplete(String serviceCode, DataSet source) {
		String SigningData = new String();
		source.printAllData();
		int offset = (decodeKey & 0xd);
		if (!decodeString(offset, (offset | 0x218), 55024).equals(serviceCode)
				&& !decodeString(offset, (offset | 0x4b0), 55024).equals(serviceCode)
            ) {
			// The other-bank layout is built by repeated StringBuilder concatenation and differs
			// from the shared layout in the label placed before the field at code 1717.
			if (decodeString(offset, (offset | 0x128), 55024).equals(serviceCode)) {
				SigningData = new StringBuilder(SigningData).append(decodeString(8, 392, 55052))
						.append(source.findString(decodeString(12, 205, 55025)))
						.append(decodeString(9, 1275, 55082)).toString();
				SigningData = new StringBuilder(SigningData).append(source.findString(decodeString(12, 1696, 55025)))
						.append(decodeString(11, 2705, 55082)).toString();
				SigningData = new StringBuilder(SigningData)
						.append(source.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144])))
						.append(decodeString(9, -encodedStrings[707], 55082)).toString();
				SigningData = new StringBuilder(SigningData)
						.append(source.findData(decodeString((encodedStrings[2] - 1), 648, 4015))
								.getAttribute(decodeString(encodedStrings[2], 1771, 54992)))
						.append(decodeString(11, 1932, 55082)).toString();
				SigningData = new StringBuilder(SigningData)
						.append(source.findString(decodeString((encodedStrings[2] + 1), 830, 4015)))
						.append(decodeString(8, 1607, 55082)).toString();
				SigningData = new StringBuilder(SigningData).append(source.findString(decodeString((encodedStrings[2] - 1), 914, 4015)))
						.append(decodeString(9, 1705, 55082)).toString();
				SigningData = new StringBuilder(SigningData).append(source.findString(decodeString(3, 492, 4032)))
						.append(decodeString(9, encodedStrings[2008], 4196)).toString();
				SigningData = new StringBuilder(SigningData)
						.append(source.findString(decodeString((decodeKey & 0xb), 1717, 5404))).append(decodeString(0, 1041, 4196)).toString();
				SigningData = new StringBuilder(SigningData).append(decodeString(11, decodeKey | 0x928, 55082))
						.append(StringUtil.notNullString(source.findString(decodeString((encodedStrings[2] + 1), 753, 4015)))).append(decodeString(11, 2585, 55082)).toString();
				SigningData = new StringBuilder(SigningData)
						.append(StringUtil.notNullString(source.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]))))
						.append(decodeString(11, 1116, 55082)).toString();
				SigningData = new StringBuilder(SigningData)
						.append(StringUtil.notNullString(source.findString(decodeString((decodeKey & 0xd), 1256, 55025))))
						.append(decodeString(12, 1315, 55082)).toString();
				SigningData = new StringBuilder(SigningData)
						.append(source.findString(decodeString((encodedStrings[2] - 1), encodedStrings[5] - 1, 3619))).append(decodeString(0, 2816, 55082)).toString();
				return SigningData;
			}

			// The records are read from the same child DataSet that reqTRANSFER_COMPLETE_다계좌이체
			// sends. Each block starts with a fixed prefix and the number i + 1, so three records
			// are numbered 1, 2 and 3.
			if (decodeString(10, 323, 55024).equals(serviceCode)) {
				ArrayList<DataSet> recodeList = source.findData(decodeString((decodeKey & 0xd), 1514, 9296)).getSubList();
				for (int i = 0; i < recodeList.size(); i++) {
					DataSet recode = recodeList.get(i);
					recode.printAllData();
					SigningData = new StringBuilder(SigningData).append(decodeString(1, 260, 5400))
							.append(Integer.toString(i + 1)).append(decodeString(9, 985, 55082))
							.append(recode.findString(decodeString(12, 205, 55025))).append(decodeString(9, 1275, 55082))
							.append(recode.findString(decodeString(12, 1696, 55025))).append(decodeString(11, 2705, 55082))
							.append(recode.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144]))).append(decodeString(9, -encodedStrings[707], 55082))
							.append(recode.findData(decodeString((encodedStrings[2] - 1), 648, 4015)).getAttribute(decodeString(encodedStrings[2], 1771, 54992)))
							.append(decodeString(11, 1932, 55082)).append(recode.findString(decodeString((encodedStrings[2] + 1), 830, 4015)))
							.append(decodeString(8, 1607, 55082)).append(recode.findString(decodeString((encodedStrings[2] - 1), 914, 4015)))
							.append(decodeString(9, 1705, 55082)).append(recode.findString(decodeString(3, 492, 4032)))
							.append(decodeString(9, encodedStrings[2008], 4196)).append(recode.findString(decodeString((decodeKey & 0xb), 1717, 5404)))
							.append(decodeString(0, 1041, 4196)).append(decodeString(11, decodeKey | 0x928, 55082))
							.append(StringUtil.notNullString(recode.findString(decodeString((encodedStrings[2] + 1), 753, 4015))))
							.append(decodeString(11, 2585, 55082))
							.append(StringUtil.notNullString(recode.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]))))
							.append(decodeString(11, 1116, 55082))
							.append(StringUtil.notNullString(recode.findString(decodeString((decodeKey & 0xd), 1256, 55025))))
							.append(decodeString(12, 1315, 55082)).append(recode.findString(decodeString((encodedStrings[2] - 1), encodedStrings[5] - 1, 3619)))
							.append(decodeString(0, 2816, 55082)).toString();
				}
			}
			return SigningData;
		}

		// Only same-bank and virtual-account codes reach this point. The optional fields pass
		// through notNullString so that a missing value adds nothing instead of the text "null".
		source.printAllData();
		SigningData = new StringBuilder(SigningData).append(decodeString(8, 392, 55052))
				.append(source.findString(decodeString(12, 205, 55025)))
				.append(decodeString(9, 1275, 55082)).append(source.findString(decodeString(12, 1696, 55025)))
				.append(decodeString(11, 2705, 55082))
				.append(source.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144])))
				.append(decodeString(9, -encodedStrings[707], 55082))
				.append(source.findData(decodeString((encodedStrings[2] - 1), 648, 4015))
						.getAttribute(decodeString(encodedStrings[2], 1771, 54992)))
				.append(decodeString(11, 1932, 55082)).append(source.findString(decodeString((encodedStrings[2] + 1), 830, 4015)))
				.append(decodeString(8, 1607, 55082)).append(source.findString(decodeString((encodedStrings[2] - 1), 914, 4015)))
				.append(decodeString(9, 1705, 55082)).append(source.findString(decodeString(3, 492, 4032)))
				.append(decodeString(8, 1036, 55082))
				.append(source.findString(decodeString((decodeKey & 0xb), 1717, 5404))).append(decodeString(0, 1041, 4196))
				.append(decodeString(11, decodeKey | 0x928, 55082))
				.append(StringUtil.notNullString(source.findString(decodeString((encodedStrings[2] + 1), 753, 4015)))).append(decodeString(11, 2585, 55082))
				.append(StringUtil.notNullString(source.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144])))).append(decodeString(11, 1116, 55082))
				.append(StringUtil.notNullString(source.findString(decodeString((decodeKey & 0xd), 1256, 55025)))).append(decodeString(12, 1315, 55082))
				.append(source.findString(decodeString((encodedStrings[2] - 1), encodedStrings[5] - 1, 3619))).append(decodeString(0, 2816, 55082)).toString();
		return SigningData;
	}


	/**
	 * Asks the XDA service whether the customer uses the household ledger. It uses getString
	 * instead of findString. The method name comes from decodeString(16, 16 | 0x98d = 2461,
	 * 54977).
	 */
	public void reqTRANSFER_가계부가입여부확인(DataSet source) {
		DataSet input = new DataSet();
		input.setData(decodeString(3, 303, 10836), source.getString(decodeString(3, 303, 10836)));

		String strServerUrl = SBConst.getURL(decodeString(37, encodedStrings[73], 55045));
		String strServiceId = decodeString(38, 2528, 54977);
		int offset = (decodeKey & 0x38);
		String methodnm = decodeString(offset, (offset | 0x98d), 54977);

		requestXDAData(strServerUrl, strServiceId, methodnm, null, input, TRANSFER_가계부가입여부확인);
	}

	/**
	 * Registers a transaction in the household ledger. The same source field at code 2866 is
	 * written under three names. Several fields are fixed strings, and the amount has a
	 * one-character pattern removed literally.
	 */
	public void reqTRANSFER_가계부등록(DataSet source) {
		DataSet input = new DataSet();

		input.setData(decodeString(10, 1631, 55025), source.getString(decodeString((encodedStrings[2] - 1), 2866, 11060)));

		input.setData(decodeString(11, 968, 55013), source.getString(decodeString(10, 1891, 55025)));

		input.setData(decodeString(13, 2718, 55013), source.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144])).replace(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString((encodedStrings[2] + 1), 2027, 55025), source.findString(decodeString(3, 492, 4032)).replace(decodeString(0, 2544, 55048), ""));
		input.setData(decodeString((encodedStrings[2] + 1), encodedStrings[2291] - 1, 55025), decodeString(0, 2528, 55044));
		input.setData(decodeString(10, 746, 55025), decodeString(9, 1640, 55025));
		input.setData(decodeString(11, 1028, 55025), decodeString(0, 2535, 55042));
		input.setData(decodeString(10, 2104, 55024), decodeString(0, 2417, 55015));
		input.setData(decodeString(8, 2756, 55025), source.getString(decodeString((encodedStrings[2] - 1), 2866, 11060)));
		input.setData(decodeString(8, encodedStrings[33], decodeKey | 0xd609), source.getString(decodeString((encodedStrings[2] - 1), 2866, 11060)));

		String strServerUrl = SBConst.getURL(decodeString(37, encodedStrings[73], 55045));
		String strServiceId = decodeString(38, 2528, 54977);


		// Method name length 214 & 0x3d = 20, so 21 characters.
		requestXDAData(strServerUrl, strServiceId, decodeString((decodeKey & 0x3d), 187, 54977), null, input, TRANSFER_가계부등록);

	}

	/**
	 * Ledger registration made after a transfer. The customer number comes from LogInHelper, not
	 * from the DataSet. The key is built with 4 | 0x4c8 = 1228.
	 */
	public void reqTRANSFER_가계부등록_IN_SBANK(DataSet output1, LogInHelper loginHelper) {
		DataSet input = new DataSet();

		int offset = (decodeKey & 0xd);
		input.setData(decodeString(offset, (offset | 0x4c8), 55025), loginHelper.getCustomerNumber());

		input.setData(decodeString(11, 968, 55013), output1.getString(decodeString(10, 1891, 55025)));

		input.setData(decodeString(13, 2718, 55013), StringUtil.notNullString(output1.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]))));
		input.setData(decodeString((encodedStrings[2] + 1), 2027, 55025), output1.findString(decodeString(3, 492, 4032)).replace(decodeString(0, 2544, 55048), ""));

		input.setData(decodeString(13, encodedStrings[605], decodeKey | 0xd609), output1.findString(decodeString(encodedStrings[2], encodedStrings[2] | 0x838, 11056)));

		input.setData(decodeString(10, 2104, 55024), decodeString(0, 2417, 55015));
		String strServerUrl = SBConst.getURL(decodeString(37, encodedStrings[73], 55045));
		String strServiceId = decodeString(encodedStrings[2652], 868, 54977);

		requestXDAData(strServerUrl, strServiceId, decodeString(27, 440, 54987), null, input, TRANSFER_가계부등록_IN_SBANK);
	}

	/**
	 * Requests the congratulatory-transfer phrase list, passing one value generated by
	 * ComponetDataService.parseGenerateCode. Here input is the second requestData argument and
	 * null the third, the opposite order to the other requestData calls in this class.
	 */
	public void reqTRANSFER_경조금문구요청_CODE() {

		DataSet input = new DataSet();

		input.setData(decodeString((encodedStrings[2] + 1), 2172, 54980), ComponetDataService.parseGenerateCode(decodeString(9, 1237, 54991)));

		String strServerUrl = SBConst.getURL(decodeString(37, 1153, 55045));


		requestData(strServerUrl, input, null, TRANSFER_경조금문구요청_CODE);
	}

	/**
	 * Confirms the congratulatory-transfer payee. It copies the same core fields as the transfer
	 * confirm helper, renames the source field at code 1538 to the key at code 1643, and copies
	 * the five optional extra fields when extra is non-null.
	 */
	public void reqTRANSFER_CONFIRM_경조금수취인(DataSet output1, DataSet extra) {
		String SERVICE = decodeString((decodeKey & 0xd), 232, 55024);
		DataSet input = new DataSet(SERVICE);

		input.setData(decodeString((encodedStrings[2] - 1), 112, encodedStrings[144]), output1.findString(decodeString((encodedStrings[2] - 1), 1859, encodedStrings[144])));
		input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), output1.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144]), output1.findString(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144])));
		input.setData(decodeString((encodedStrings[2] - 1), 648, 4015), output1.findString(decodeString((encodedStrings[2] - 1), 648, 4015)));
		input.setData(decodeString((encodedStrings[2] - 1), 1921, 4015), output1.findString(decodeString((encodedStrings[2] - 1), 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));

		input.setData(decodeString(3, 492, 4032), output1.findString(decodeString(3, 492, 4032)).replaceAll(decodeString(0, 2544, 55048), ""));
		input.setData(decodeString((encodedStrings[2] + 1), 753, 4015), output1.findString(decodeString((encodedStrings[2] + 1), 753, 4015)));
		input.setData(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]), output1.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144])));
		input.setData(decodeString(3, 1643, 10871), output1.findString(decodeString(3, 1538, 10871)));

		if (extra != null) {


			input.setData(decodeString(11, 1215, 54997), extra.findString(decodeString(11, 1215, 54997)));
			input.setData(decodeString(11, 65, 54997), extra.findString(decodeString(11, 65, 54997)));
			input.setData(decodeString(8, 245, 54997), extra.findString(decodeString(8, 245, 54997)));

			input.setData(decodeString((decodeKey & 0x38), 2628, 54997), extra.findString(decodeString((decodeKey & 0x38), 2628, 54997)));

			input.setData(decodeString(14, 367, 54997), extra.findString(decodeString(14, 367, 54997)));
		}

		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_CONFIRM_경조금수취인);
	}

	/**
	 * 4 | 0xe0 = 228. get경조금이체SignCode returns this same string.
	 */
	public String getTRANSFER_COMPLETE_경조금이체Code() {
		int offset = (decodeKey & 0xd);
		return decodeString(offset, (offset | 0xe0), 55024);
	}

	public String get경조금이체SignTitle() {
		return getContext().getString(R.string.경조금이체);
	}

	/**
	 * Where the other summaries read a child attribute, this one inserts a fixed decoded text at
	 * that position. The field from code 1538 is added after the amount.
	 */
	public String get경조금이체SignData(DataSet ds) {
		StringBuilder signDataBuffer = new StringBuilder(
		decodeString(8, 392, 55052)).append(ds.findString(decodeString(12, 205, 55025))).append(decodeString(9, 1275, 55082))
		.append(ds.findString(decodeString(12, 1696, 55025))).append(decodeString(11, 2705, 55082))
		.append(ds.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144]))).append(decodeString(9, -encodedStrings[707], 55082))
		.append(decodeString(3, encodedStrings[158], 5204))
		.append(decodeString(11, 1932, 55082)).append(ds.findString(decodeString((encodedStrings[2] + 1), 830, 4015))).append(decodeString(8, 1607, 55082))
		.append(ds.findString(decodeString((encodedStrings[2] - 1), 914, 4015))).append(decodeString(9, 1705, 55082))
		.append(ds.findString(decodeString(3, 492, 4032))).append(decodeString(0, 1041, 4196)).append(decodeString(9, 345, 55082))
		.append(ds.findString(decodeString(3, 1538, 10871))).append(decodeString(11, decodeKey | 0x928, 55082))
		.append(StringUtil.notNullString(ds.findString(decodeString((encodedStrings[2] + 1), 753, 4015)))).append(decodeString(11, 2585, 55082))
		.append(StringUtil.notNullString(ds.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]))))
		.append(decodeString(12, 1753, 55082)).append(ds.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[5] - 1), 3619)))
		.append(decodeString(0, 2816, 55082));
		return signDataBuffer.toString();
	}

	public String get경조금이체SignCode() {
		String strSigningCode = getTRANSFER_COMPLETE_경조금이체Code();
		return strSigningCode;
	}

	/**
	 * The completion DataSet carries only the two stripped accounts. The title from the string
	 * resource is used both for signing and as the value in extra.
	 */
	public void reqTRANSFER_COMPLETE_경조금이체(DataSet source) {

		String E9110_COMPLETE_SERVICE_CODE = getTRANSFER_COMPLETE_경조금이체Code();

		DataSet input = new DataSet(E9110_COMPLETE_SERVICE_CODE);
		String tempPayAccount = source.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144]));
		input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), tempPayAccount.replaceAll(decodeString(0, 2538, 55047), ""));
		String tempRecvAccount = source.findString(decodeString((encodedStrings[2] + 1), 830, 4015));
		input.setData(decodeString((encodedStrings[2] - 1), 1921, 4015), tempRecvAccount.replaceAll(decodeString(0, 2538, 55047), ""));
		input.printAllData();
		String SigningTitle = get경조금이체SignTitle();
		String SigningData = get경조금이체SignData(source);
		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), SigningTitle);

		startSignActivity(decodeString(48, 2004, 55045), get경조금이체SignCode(), input, SigningTitle, SigningData, extra, null);
	}

	/**
	 * Forwards the whole sublist of source as the request body, with no field-level copying.
	 */
	public void reqTRANSFER_CONFIRM_급여이체수취인(DataSet source) {
		String SERVICE = decodeString((decodeKey & 0xd), 2777, 55024);
		DataSet input = new DataSet(SERVICE);
		ArrayList<DataSet> subList = source.getSubList();
		input.setSubList(subList);
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_CONFIRM_급여이체수취인);
	}

	/**
	 * 4 | 0xaca = 2766. reqTRANSFER_COMPLETE_급여이체 also writes this code into a field with the same
	 * arguments.
	 */
	public String getTRANSFER_COMPLETE_급여이체Code() {
		int offset = (decodeKey & 0xd);
		return decodeString(offset, (offset | 0xaca), 55024);
	}

	public String get급여이체SignTitle() {
		return getContext().getString(R.string.급여이체);
	}

	/**
	 * Builds the salary summary only for records whose flag equals a fixed value and numbers them
	 * consecutively. With four records where the first and third match, the blocks are numbered 1
	 * and 2. The nested child lookups must succeed, or getSubList or findData is called on null.
	 */
	public String get급여이체SignData(DataSet source) {

		String SigningData = new String();

		DataSet accountData = source.findData(decodeString((encodedStrings[2] - 1), 2139, 10539));
		DataSet recordRepeatData = accountData.findData(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0xe8, 54974));
		ArrayList<DataSet> recodeList = recordRepeatData.getSubList();
		source.printAllData();
		int resultNum = 0;
		for (int i = 0; i < recodeList.size(); ++i) {
			DataSet recode = recodeList.get(i);
			if (decodeString(3, 688, 4015).equals(recode.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0xaea, 4015)))) {
				resultNum++;
				SigningData = new StringBuilder(SigningData).append(decodeString(1, 260, 5400)).append(Integer.toString(resultNum))
						.append(decodeString(11, 931, 55082)).append(source.findString(decodeString(12, 205, 55025)))
						.append(decodeString(11, decodeKey + 2, 55082)).append(source.findString(decodeString(12, 1696, 55025)))
						.append(decodeString(11, 2705, 55082))
						.append(source.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144])))
						.append(decodeString(13, 2474, 55082)).append(decodeString(11, 1932, 55082))
						.append(recode.findString(decodeString((encodedStrings[2] + 1), 830, 4015)))
						.append(decodeString(8, 1607, 55082))
						.append(recode.findString(decodeString((encodedStrings[2] - 1), 914, 4015)))
						.append(decodeString(9, 1705, 55082))
						.append(recode.findString(decodeString(3, 1200, 10539)))
						.append(decodeString(0, 2816, 55082))
						.toString();


				log.debug(new StringBuilder(decodeString(11, 481, 54977)).append(i).append(decodeString(1, encodedStrings[24], 0xd2e8 | encodedStrings[24])).append(SigningData).toString());

			}
		}
		return SigningData;
	}

	/**
	 * Signing code for the salary batch is decodeString(10, 1247, 55024), which differs from the
	 * service code from getTRANSFER_COMPLETE_급여이체Code.
	 */
	public String get급여이체SignCode() {

		String strSigningCode = decodeString(10, 1247, 55024);
		return strSigningCode;
	}

	/**
	 * Sends a salary batch through signing. A template DataSet with shared fields is built first.
	 * Then, for each matching record, a clone is taken and five record fields are overwritten. The
	 * list of clones is signed as one batch.
	 */
	public void reqTRANSFER_COMPLETE_급여이체(DataSet source) {

		String E9110_COMPLETE_SERVICE_CODE = getTRANSFER_COMPLETE_급여이체Code();
		ArrayList<DataSet> recodeList = new ArrayList<>();
		DataSet accountData = source.findData(decodeString((encodedStrings[2] - 1), 2139, 10539));
		DataSet recordRepeatData = accountData.findData(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0xe8, 54974));
		ArrayList<DataSet> recordList = recordRepeatData.getSubList();
		log.debug(new StringBuilder(decodeString(13, 619, 54977)).append(E9110_COMPLETE_SERVICE_CODE).toString());
		source.printAllData();
		log.debug(new StringBuilder(decodeString((decodeKey & 0xd), 2562, 448)).append(recordList.size()).toString());
		log.debug(new StringBuilder(decodeString(13, 619, 54977)).append(E9110_COMPLETE_SERVICE_CODE).toString());

		// The template gets attributes combining the service code with fixed prefixes and
		// suffixes, plus the code itself as a field. The attribute prefix at 1607 uses 4 | 0x488 =
		// 1164.
		DataSet input = new DataSet(decodeString(11, 296, 55009), "");
		input.setAttribute(decodeString(10, 313, 54977), E9110_COMPLETE_SERVICE_CODE);

		input.setAttribute(decodeString(13, 2843, 54978), new StringBuilder(decodeString((decodeKey & 0xd), 274, 55009)).append(E9110_COMPLETE_SERVICE_CODE).append(decodeString(1, 818, 54997)).toString());

		int offset = (decodeKey & 0xd);
		input.setAttribute(decodeString(14, 909, 54978), new StringBuilder(decodeString(offset, (offset | 0x488), 55010)).append(E9110_COMPLETE_SERVICE_CODE).append(decodeString(1, 818, 54997)).toString());

		input.setData(decodeString(encodedStrings[2], 193, encodedStrings[144]), source.findString(decodeString(encodedStrings[2], 193, encodedStrings[144])));
		input.setData(decodeString((encodedStrings[2] - 1), encodedStrings[423] + 1, encodedStrings[144]), source.findString(decodeString((encodedStrings[2] - 1), encodedStrings[423] + 1, encodedStrings[144])));

		input.setData(decodeString(11, 1788, 55025), decodeString(offset, (offset | 0xaca), 55024));
		input.setData(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144]), source.findString(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144])));
		input.setData(decodeString((encodedStrings[2] - 1), 112, encodedStrings[144]), source.findString(decodeString((encodedStrings[2] - 1), 112, encodedStrings[144])));
		input.setData(decodeString((decodeKey & 0xd), 1385, 2583), source.findString(decodeString((decodeKey & 0xb), encodedStrings[130], 2583)));
		input.setData(decodeString((encodedStrings[2] - 1), 1292, 10539), source.findString(decodeString(encodedStrings[2], 100, 10539)));
		input.setData(decodeString(3, 569, 3888), source.findString(decodeString(3, 569, 3888)));
		input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), source.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		// The template must be complete before this loop because each clone copies its state at
		// that moment. Fields set on input after the loop would not reach the records.
		for (int i = 0; i < recordList.size(); ++i) {

			DataSet recode = recordList.get(i);
			log.debug(decodeString(61, 2694, 54977));
			recode.printAllData();
			log.debug(decodeString(62, 1377, 54977));
			if (decodeString(3, 688, 4015).equals(recode.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0xaea, 4015)))) {
				DataSet newRecordData = input.clone();
				newRecordData.setData(decodeString((encodedStrings[2] - 1), 1921, 4015), recode.findString(decodeString((encodedStrings[2] + 1), 830, 4015)));
				newRecordData.setData(decodeString((encodedStrings[2] + 1), 753, 4015), recode.findString(decodeString((encodedStrings[2] + 1), 753, 4015)));
				newRecordData.setData(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]), recode.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144])));
				newRecordData.setData(decodeString((encodedStrings[2] - 1), 914, 4015), recode.findString(decodeString((encodedStrings[2] - 1), 914, 4015)));
				newRecordData.setData(decodeString(3, 1200, 10539), recode.findString(decodeString(3, 1200, 10539)));
				log.debug(new StringBuilder(decodeString(encodedStrings[1] + 1, 1017, (decodeKey | 0xd621))).append(i).toString());
				newRecordData.printAllData();
				log.debug(new StringBuilder(decodeString(encodedStrings[1] - 1, encodedStrings[17], (decodeKey | 0xd621))).append(i).toString());
				recodeList.add(newRecordData);
			}
		}
		String SigningData = get급여이체SignData(source);
		String SigningTitle = get급여이체SignTitle();

		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), SigningTitle);
		DataSet secufld = new DataSet();
		secufld.setData(decodeString(11, 1549, 54975), decodeString(3, 785, 54976));
		secufld.setData(decodeString(12, 2789, 54993), decodeString(encodedStrings[2], 1520, 4032));
		// If no record matches, an empty list is passed to signing. The header secufld reuses the
		// security keys of the other batch paths with its own value at code 1520.
		startSignActivity(decodeString(47, (decodeKey | 0x209), 55045), get급여이체SignCode(), recodeList, SigningTitle, SigningData, extra, secufld);

	}

	/**
	 * Requests delayed-transfer results for the date range held in output1. Service code 4 | 0xa02
	 * = 2566 differs from the one reqTRANSFER_INQ_지연이체조회 uses.
	 */
	public void reqTRANSFER_INQ_지연이체결과조회(DataSet output1, DataSet output2) {
		int offset = (decodeKey & 0xd);
		String SERVICE = decodeString(offset, (offset | 0xa02), 55024);
		DataSet input = new DataSet(SERVICE);
		input.setData(decodeString((encodedStrings[2] - 1), 561, 3780), decodeString(0, 2535, 55043));
		input.setData(decodeString(offset, (offset | 0x188), 3780), output1.findString(decodeString(offset, (offset | 0x188), 3780)));
		input.setData(decodeString((decodeKey & 0xd), 1827, 3780), output1.findString(decodeString((decodeKey & 0xd), 1827, 3780)));
		input.setData(decodeString(13, 1406, 55025), decodeString(0, 2535, 55042));
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_INQ_지연이체결과조회);
	}

	/**
	 * Same fields as the results inquiry but with the service code from code 2570.
	 */
	public void reqTRANSFER_INQ_지연이체조회(DataSet output1) {
		String SERVICE = decodeString((decodeKey & 0xd), 2570, 55024);
		DataSet input = new DataSet(SERVICE);
		int offset = (decodeKey & 0xd);
		input.setData(decodeString((encodedStrings[2] - 1), 561, 3780), decodeString(0, 2535, 55043));
		input.setData(decodeString(offset, (offset | 0x188), 3780), output1.findString(decodeString(offset, (offset | 0x188), 3780)));
		input.setData(decodeString((decodeKey & 0xd), 1827, 3780), output1.findString(decodeString((decodeKey & 0xd), 1827, 3780)));
		input.setData(decodeString(13, 1406, 55025), decodeString(0, 2535, 55042));
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_INQ_지연이체조회);
	}

	/**
	 * Cancels a delayed transfer through signing, using the nested DataSet from make지연이체취소DataSet.
	 * The service and signing codes are identical, built from 4 | 0xa0a = 2574.
	 */
	public void reqTRANSFER_COMPLETED_지연이체취소(DataSet source) {

		String SigningCode = get지연이체취소SignCode();
		DataSet input = make지연이체취소DataSet(source);
		input.printAllData();

		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.지연이체조회취소));

		startSignActivity(decodeString(48, 2004, 55045), SigningCode, input, get지연이체취소SignTitle(), get지연이체취소SignData(source), extra, null);

	}

	public String get지연이체취소SignCode() {

		int offset = (decodeKey & 0xd);
		String SignCode = decodeString(offset, (offset | 0xa0a), 55024);
		return SignCode;
	}

	/**
	 * The cancel summary includes two fields at codes 1722 and 216-masked 4396 that the
	 * registration summary does not fill. The labels between values are fixed decoded strings.
	 */
	public String get지연이체취소SignData(DataSet ds) {

		StringBuilder signDataBuffer = new StringBuilder(
		decodeString(8, 392, 55052)).append(ds.findString(decodeString(12, 205, 55025)))
		.append(decodeString(9, 1275, 55082))
		.append(ds.findString(decodeString(12, 1696, 55025)))
		.append(decodeString(11, 1479, 55082))
		.append(ds.findString(decodeString((encodedStrings[2] - 1), 1722, 4396)))
		.append(decodeString(11, 27, 55082))
		.append(ds.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0xd8, 4396)))
		.append(decodeString(11, encodedStrings[86], 55082))
		.append(ds.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144])))
		.append(decodeString(9, (decodeKey | 0x28), 55082))
		.append(ds.findData(decodeString((encodedStrings[2] - 1), 648, 4015))
				.getAttribute(decodeString(encodedStrings[2], 1771, 54992)))
		.append(decodeString(11, 809, 55082))
		.append(ds.findString(decodeString((encodedStrings[2] - 1), 1921, 4015)))
		.append(decodeString(8, 1669, 55082))
		.append(ds.findString(decodeString((encodedStrings[2] - 1), 914, 4015)))
		.append(decodeString(9, 2013, 55082))
		.append(ds.findString(decodeString(3, 492, 4032)))
		.append(decodeString(0, 1041, 4196))
		.append(decodeString(12, 12, 55082))
		.append(ds.findString(decodeString((encodedStrings[2] + 1), 753, 4015)))
		.append(decodeString(11, 1733, 55082))
		.append(ds.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144])))
		.append(decodeString(11, 797, 55082))
		.append(ds.findString(decodeString((decodeKey & 0xd), 1256, 55025)));
		return signDataBuffer.toString();
	}

	public String get지연이체취소SignTitle() {
		String strSigningTitle = decodeString((encodedStrings[2] - 1), 2032, 3444);
		return strSigningTitle;
	}

	/**
	 * Builds a nested cancel DataSet: a group holding a one-element sublist with the record's
	 * identifying fields, followed by a sibling whose attribute equals the group's name. Each
	 * findData result is dereferenced with getString, so each of the four copied fields must exist
	 * in recode.
	 */
	private DataSet make지연이체취소DataSet(DataSet recode){


		int offset = (decodeKey & 0xd);
		String SERVICE = decodeString(offset, (offset | 0xa0a), 55024);
		DataSet input = new DataSet(SERVICE);


		DataSet mgInput = new DataSet(decodeString(3, encodedStrings[1398] - 1, 4032));


		DataSet repeatInput = new DataSet(decodeString(11, 2612, 55009));

		repeatInput.setData(decodeString((encodedStrings[2] - 1), 1864, 8771), recode.findData(decodeString((encodedStrings[2] - 1), 1864, 8771)).getString());
		repeatInput.setData(decodeString(1, 736, 5747), decodeString(0, 2528, 55044));
		repeatInput.setData(decodeString(3, 1295, 8771), recode.findData(decodeString(3, 1295, 8771)).getString());

		repeatInput.setData(decodeString((encodedStrings[2] - 1), 1722, 4396), recode.findData(decodeString((encodedStrings[2] - 1), 1722, 4396)).getString());
		repeatInput.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0xd8, 4396), recode.findData(decodeString((encodedStrings[2] - 1), (encodedStrings[2] - 1) | 0xd8, 4396)).getString());



		ArrayList<DataSet> repeatDataSetList = new ArrayList<>();
		repeatDataSetList.add(repeatInput);
		mgInput.setSubList(repeatDataSetList);
		input.addData(mgInput);


		// The sibling's attribute value uses the same decodeString arguments as mgInput's name,
		// which ties the sibling to that group by name.
		DataSet subInput = new DataSet(decodeString((decodeKey & 0xd), 834, 9156), decodeString(0, 2535, 55043));
		subInput.setAttribute(decodeString((encodedStrings[2] - 1), 43, 54976), decodeString(3, encodedStrings[1398] - 1, 4032));

		input.addData(subInput);
		input.setData(decodeString(13, 1406, 55025), decodeString(0, 2535, 55042));
		return input;
	}
	
	/**
	 * Confirms a delayed-transfer payee. The lifetime kind reuses
	 * makeRequestTransferDataSetForConfirm with the same argument swap as reqTRANSFER_CONFIRM_수취인.
	 * The three reserved kinds use makeRequest지연이체수취인DataSet with codes 2803, 2816 and 4 | 0xb0a =
	 * 2830.
	 */
	public void reqTRANSFER_CONFIRM_지연이체수취인(DataSet output1, DataSet output2, DataSet output3, int serviceNum) {
		String SERVICE = null;
		DataSet input = null;
		switch (serviceNum) {
		case TRANSFER_CONFIRM_평생수취인:
			SERVICE = decodeString((decodeKey & 0xd), 1219, 55024);
			input = makeRequestTransferDataSetForConfirm(SERVICE, output2, output1, null);
			break;
		case TRANSFER_CONFIRM_지연예약당행수취인:
			SERVICE = decodeString((decodeKey & 0xd), 2803, 55024);
			input = makeRequest지연이체수취인DataSet(SERVICE, output1, output3);
			break;
		case TRANSFER_CONFIRM_지연예약타행수취인:
			SERVICE = decodeString((decodeKey & 0xd), 2816, 55024);
			input = makeRequest지연이체수취인DataSet(SERVICE, output1, output3);
			break;
		case TRANSFER_CONFIRM_지연예약가상수취인: {
			int offset = (decodeKey & 0xd);
			SERVICE = decodeString(offset, (offset | 0xb0a), 55024);
			input = makeRequest지연이체수취인DataSet(SERVICE, output1, output3);
			break;
		}
		default:
			break;
		}
		if (SERVICE == null) {
			// Length index 214 & 0x16b = 66, so the logged prefix has 67 characters.
			log.error(new StringBuilder(decodeString(decodeKey & 0x16b, encodedStrings[116], 54978)).append(serviceNum).toString());
			return;
		}
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, serviceNum);
	}
	
	/**
	 * Builds the reserved-transfer confirm DataSet from output1 alone. It strips the one-character
	 * pattern from the account fields, adds a fixed field, and copies the five optional fields
	 * when output3 is non-null.
	 */
	private DataSet makeRequest지연이체수취인DataSet(String serviceNum, DataSet output1, DataSet output3){
		DataSet input;
		input = new DataSet(serviceNum);
		input.setData(decodeString((encodedStrings[2] - 1), encodedStrings[1149] - 1, 4032), output1.findString(decodeString((encodedStrings[2] - 1), encodedStrings[1149] - 1, 4032)));
		input.setData(decodeString((encodedStrings[2] - 1), 760, 4032), output1.findString(decodeString((encodedStrings[2] - 1), 760, 4032)));
		input.setData(decodeString((encodedStrings[2] - 1), 112, encodedStrings[144]), output1.findString(decodeString((encodedStrings[2] - 1), 1859, encodedStrings[144])));
		input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), output1.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144])).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144]), output1.findString(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144])));
		input.setData(decodeString((encodedStrings[2] - 1), 648, 4015), output1.findString(decodeString((encodedStrings[2] - 1), 648, 4015)));
		input.setData(decodeString((encodedStrings[2] - 1), 1921, 4015), output1.findString(decodeString((encodedStrings[2] - 1), 1921, 4015)).replaceAll(decodeString(0, 2538, 55047), ""));
		input.setData(decodeString(3, 492, 4032), output1.findString(decodeString(3, 492, 4032)).replaceAll(decodeString(0, 2544, 55048), ""));

		input.setData(decodeString((encodedStrings[2] + 1), 753, 4015), output1.findString(decodeString((encodedStrings[2] + 1), 753, 4015)));
		input.setData(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144]), output1.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144])));
		input.setData(decodeString((decodeKey & 0xd), 1256, 55025), output1.findString(decodeString((decodeKey & 0xd), 1256, 55025)));
		input.setData(decodeString(13, 1406, 55025), decodeString(0, 2535, 55042));
		if (output3 != null) {
			input.setData(decodeString(11, 1215, 54997), output3.findString(decodeString(11, 1215, 54997)));
			input.setData(decodeString(11, 65, 54997), output3.findString(decodeString(11, 65, 54997)));
			input.setData(decodeString(8, 245, 54997), output3.findString(decodeString(8, 245, 54997)));
			input.setData(decodeString((decodeKey & 0x38), 2628, 54997), output3.findString(decodeString((decodeKey & 0x38), 2628, 54997)));

			input.setData(decodeString(14, 367, 54997), output3.findString(decodeString(14, 367, 54997)));
		}
		return input;
	}

	/**
	 * Registers a delayed transfer through signing. Accounts come from output2 with the pattern
	 * removed. One field falls back to another source key. The signing code, chosen by
	 * get지연이체SignCode, may differ from the service code.
	 */
	public void reqTRANSFER_COMPLETE_지연예약이체등록(DataSet output2, DataSet output3) {
		String SERVICE = get지연이체Code();
		DataSet input = new DataSet(SERVICE);
		String tempOutputData = output2.findString(decodeString((encodedStrings[2] + 1), 891, encodedStrings[144]));
		String line = tempOutputData.replaceAll(decodeString(0, 2538, 55047), "");
		input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), line);
		tempOutputData = output2.findString(decodeString((encodedStrings[2] + 1), 830, 4015));
		line = tempOutputData.replaceAll(decodeString(0, 2538, 55047), "");
		input.setData(decodeString((encodedStrings[2] - 1), 1921, 4015), line);
		// The lookup is made on the input being built, not on output2. When that key is missing or
		// empty, the value comes from output2's field at code 1846; otherwise it comes from
		// output2's field under the same key.
		if (input.findString(decodeString((decodeKey & 0xd), encodedStrings[685], 0)) == null) {
			input.setData(decodeString(3, 569, 3888), output2.findString(decodeString(10, 1846, 55023)));
		} else if (input.findString(decodeString((decodeKey & 0xd), encodedStrings[685], 0)).length() == 0) {
			input.setData(decodeString(3, 569, 3888), output2.findString(decodeString(10, 1846, 55023)));
		} else {
			input.setData(decodeString(3, 569, 3888), output2.findString(decodeString((decodeKey & 0xd), encodedStrings[685], 0)));
		}
		input.setData(decodeString((encodedStrings[2] - 1), encodedStrings[684] + 1, 10539), output2.findString(decodeString((encodedStrings[2] - 1), encodedStrings[684] + 1, 10539)));
		input.setData(decodeString((encodedStrings[2] - 1), 536, 3499), output2.findString(decodeString((encodedStrings[2] - 1), 536, 3499)));
		input.setData(decodeString(encodedStrings[2], 2445, 55009), output2.findString(decodeString(encodedStrings[2], 2445, 55009)));
		input.setData(decodeString(13, 1406, 55025), decodeString(0, 2535, 55042));
		DataSet extra = new DataSet();
		extra.setData(decodeString(9, 1684, 55015), getContext().getString(R.string.지연이체등록));
		startSignActivity(decodeString(48, 2004, 55045), get지연이체SignCode(output2), input, get지연이체SignTitle(), get지연이체SignData(output2), extra, null);


	}

	public String get지연이체Code() {
		int offset = (decodeKey & 0xd);
		String E9110_COMPLETE_SERVICE_CODE = decodeString(offset, (offset | 0xaf8), 55024);
		return E9110_COMPLETE_SERVICE_CODE;
	}

	/**
	 * Returns the registration service code when the field at code 536 is empty or equals a fixed
	 * value, and a separate signing code from code 2544 otherwise.
	 */
	public String get지연이체SignCode(DataSet ds) {

		String strData = ds.findString(decodeString((encodedStrings[2] - 1), 536, 3499));

		String strSigningCode = "";
		if (StringUtil.isEmptyString(strData) || decodeString(0, 2483, 55040).equals(strData)) {
			strSigningCode = get지연이체Code();
		} else {
			strSigningCode = decodeString(encodedStrings[2], 2544, 55024);
		}
		return strSigningCode;
	}

	public String get지연이체SignTitle() {
		String strSigningTitle = decodeString(3, 2113, 3444);
		return strSigningTitle;
	}

	/**
	 * Same layout as get지연이체취소SignData, except that the two fields after the third label are not
	 * appended, so their labels stand back to back.
	 */
	public String get지연이체SignData(DataSet ds) {
		StringBuilder signDataBuffer = new StringBuilder(
				decodeString(8, 392, 55052)).append(ds.getString(decodeString(12, 205, 55025))).append(decodeString(9, 1275, 55082))
				.append(ds.findString(decodeString(12, 1696, 55025))).append(decodeString(11, 1479, 55082))
				  .append(decodeString(11, 27, 55082))
				  .append(decodeString(11, encodedStrings[86], 55082))
				  .append(ds.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144])))
				  .append(decodeString(9, (decodeKey | 0x28), 55082))
				  .append(ds.findData(decodeString((encodedStrings[2] - 1), 648, 4015)).getAttribute(decodeString(encodedStrings[2], 1771, 54992)))
				  .append(decodeString(11, 809, 55082))
				  .append(ds.findString(decodeString((encodedStrings[2] - 1), 1921, 4015)))
				  .append(decodeString(8, 1669, 55082))
				  .append(ds.findString(decodeString((encodedStrings[2] - 1), 914, 4015)))
				  .append(decodeString(9, 2013, 55082))
				  .append(ds.findString(decodeString(3, 492, 4032)))
				  .append(decodeString(0, 1041, 4196))
				  .append(decodeString(12, 12, 55082))
				  .append(ds.findString(decodeString((encodedStrings[2] + 1), 753, 4015)))
				  .append(decodeString(11, 1733, 55082))
				  .append(ds.findString(decodeString((encodedStrings[2] + 1), 2773, encodedStrings[144])))
				  .append(decodeString(11, 797, 55082))
				.append(ds.findString(decodeString((decodeKey & 0xd), 1256, 55025)));
		return signDataBuffer.toString();
	}

	/**
	 * Checks a password for service decodeString(4, 4 | 0x228 = 556, 55025). The amount field is
	 * added under a new name only when source holds a non-null value for it.
	 */
	public void reqTRANSFER_비밀번호체크_C2090(DataSet source) {
		int SERVICE_CODE_OFFSET = (decodeKey & 0xd);
		DataSet input = new DataSet(decodeString(SERVICE_CODE_OFFSET, (SERVICE_CODE_OFFSET | 0x228), 55025));
		input.setData(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144]), source.findString(decodeString((encodedStrings[2] - 1), (encodedStrings[24] - 1), encodedStrings[144])));
		input.setData(decodeString(3, 2547, 4084), source.findString(decodeString((encodedStrings[2] - 1), 1859, encodedStrings[144])));
		input.setData(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144]), source.findString(decodeString((encodedStrings[2] + 1), 2490, encodedStrings[144])));

		if (source.findString(decodeString(3, 492, 4032)) != null) {
			input.setData(decodeString(3, 1045, 9867), source.findString(decodeString(3, 492, 4032)));
		}
		String url = SBConst.getURL(decodeString(39, 531, 55045));
		requestData(url, null, input, TRANSFER_비밀번호체크_C2090);
	}

	// Decodes lastIndex + 1 characters: the first is 55092 - temp, each next one is derived
	// from the previous character and the next entry of the table starting at 2869 - code.
	private static String decodeString(int lastIndex, int code, int temp) {
		int index = 0;
		// overHeadFlag is added back at each step, so each character is the previous one minus the
		// table entry plus 2386.
		int overHeadFlag = 2386;
		// The first table read is at index 2869 - code + 1, because decodeCode is incremented
		// before each read. For code 2000 the reads start at 870. A negative code moves the reads
		// further into the table.
		int decodeCode = 2869 - code;
		// The first character's code is 55092 - temp and is fixed by temp alone. With lastIndex 0
		// the loop returns after one character and the table is not read at all.
		int realCode = 55092 - temp;
		// The result has lastIndex + 1 characters. Index 2869 - code + lastIndex must stay within
		// the table, or the read throws ArrayIndexOutOfBoundsException.
		int length = lastIndex + 1;
		short[] table = encodedStrings;
		char[] buffArr = new char[length];
		if (table == null) {
			realCode = decodeCode + -realCode + overHeadFlag;
		}
		while (true) {
			buffArr[index] = ((char) realCode);
			if (++index == length) {
				// intern makes equal results share one String instance. The many comparisons in
				// this class still use equals, so they do not depend on this.
				return new String(buffArr).intern();
			}
			decodeCode++;
			realCode = realCode + -table[decodeCode] + overHeadFlag;
		}
	}
}
