/*
 * Builds keyed request datasets from caller fields and session data, then either sends them
 * through the CommonDataService request methods or hands them to a signing screen. Confirm-step
 * methods pass a service code to makeRequestDataSetForConfirm and send the result with
 * requestData. Complete-step methods pass a code to makeRequestDataSetForComplete, then call
 * startSignActivity with a title from getSignTitleForComplete and a text from
 * getSignDataForComplete, so one code string steers all three helpers. Most field keys, fixed
 * values, service codes and URL names are built at run time by decodeString from the shared
 * encodedStrings table; the exceptions are Const.URL_E2114_SERVICE, resource strings and a few
 * empty literals. Equal argument triples always yield equal strings, which is how a code built in
 * one method matches the branch that tests it in another.
 */
package com.selrilia.bank.sbank.dataservice.transfer;

import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * Keeps no instance fields of its own. Each public method builds new DataSet objects on every
 * call, so calls do not depend on one another except through whatever CommonDataService holds. In
 * the comments below, a key is named by the offset argument of the decodeString call that builds
 * it, for example the offset-816 field.
 */
public class AutoTransferDataService extends CommonDataService {
	/**
	 * Request ids. Each is passed as the last argument of requestData or requestXDAData by the
	 * method with the same name. TRANSFER_COMPLETE_자동이체_당행등록실행 and TRANSFER_COMPLETE_자동이체_타행등록실행
	 * are also the only two switch cases in getTRANSFER_COMPLETE_이체Code, which turns them into the
	 * service codes that those two methods build.
	 */
	public static final int TRANSFER_추가인증정보조회 = 9001;
	/**
	 * Sent by TRANSFER_추가인증정보조회_예약이체, which builds the same dataset as TRANSFER_추가인증정보조회 plus one
	 * fixed field; apart from that field, only this id differs between the two sends.
	 */
	public static final int TRANSFER_추가인증정보조회_예약이체 = 9099;
	public static final int TRANSFER_CONFIRM_자동이체_당행등록확인 = 9060;
	public static final int TRANSFER_CONFIRM_자동이체_타행등록확인 = 9061;
	public static final int TRANSFER_COMPLETE_자동이체_당행등록실행 = 9062;
	public static final int TRANSFER_COMPLETE_자동이체_타행등록실행 = 9063;
	public static final int TRANSFER_CONFIRM_자동이체_당행변경확인 = 9064;
	public static final int TRANSFER_CONFIRM_자동이체_타행변경확인 = 9065;
	public static final int TRANSFER_CONFIRM_자동이체_제휴변경확인 = 9066;
	public static final int TRANSFER_COMPLETE_자동이체_당행변경실행 = 9067;
	public static final int TRANSFER_COMPLETE_자동이체_타행변경실행 = 9068;
	public static final int TRANSFER_COMPLETE_자동이체_타행변경실행_당일출금 = 9100;
	public static final int TRANSFER_COMPLETE_자동이체_제휴변경실행 = 9069;
	public static final int TRANSFER_INQ_자동이체_타행계좌이체_수취인조회 = 9070;
	public static final int TRANSFER_INQ_자동이체_내역조회 = 9071;
	public static final int TRANSFER_INQ_자동이체_당행계좌결과조회 = 9072;
	public static final int TRANSFER_INQ_자동이체_타행계좌결과조회 = 9073;
	public static final int TRANSFER_COMPLETE_자동이체_당행해지실행 = 9074;
	public static final int TRANSFER_COMPLETE_자동이체_타행해지실행 = 9075;
	public static final int TRANSFER_COMPLETE_자동이체_타행해지실행_당일출금 = 9101;
	public static final int TRANSFER_CONFIRM_자동이체_제휴등록확인 = 9018;
	public static final int TRANSFER_CONFIRM_개인정보동의_체크 = 9019;
	public static final int TRANSFER_INQ_이체결과오류코드확인 = 9020;

	/**
	 * Ids for the four 수취인 confirm senders. Each of those methods sends to the same URL name as
	 * the other confirm methods and differs from its siblings only in the service code it hands to
	 * makeRequestDataSetForConfirm and in the id it passes along.
	 */
	public static final int TRANSFER_CONFIRM_당행수취인 = 9002;
	public static final int TRANSFER_CONFIRM_타행수취인 = 9003;
	public static final int TRANSFER_CONFIRM_가상수취인 = 9004;
	public static final int TRANSFER_CONFIRM_평생수취인 = 9005;

	/**
	 * TRANSFER_자동이체만기일체크, TRANSFER_자동이체약관 and TRANSFER_자동이체안내 are sent through requestXDAData. The
	 * other senders in this class use requestData instead.
	 */
	public static final int TRANSFER_자동이체만기일체크 = 9211;
	public static final int TRANSFER_자동이체약관 = 9090;
	public static final int TRANSFER_자동이체안내 = 9091;
	public static final int TRANSFER_비밀번호체크 = 9090;
	/**
	 * Sent by TRANSFER_COMPLETE_자동이체_등록가능조회. That method uses the complete-step builder but posts
	 * the result with requestData directly, so no signing screen is involved.
	 */
	public static final int TRANSFER_COMPLETE_자동이체_등록가능조회 = 9078;

	/**
	 * The listener goes to CommonDataService unchanged; this class adds nothing to construction.
	 */
	public AutoTransferDataService(DataServiceListener listener) {
		super(listener);
	}

	/**
	 * Picks a complete-step service code from three fields of input and returns the same string
	 * that one of the COMPLETE methods builds for itself. The first field selects one of three
	 * groups, the second field picks within the group, and the third field only splits one case.
	 * Every comparison calls equals on the decoded constant, so a null field value simply fails
	 * its test instead of throwing. Returns null when no combination matches, for example when the
	 * second field equals none of the three tested values.
	 */
	public static String getAutoTranferCompletedServiceCode(DataSet input) {
		short lengthKey = encodedStrings[124];
		// encodedStrings[124] is read once and used both as the length input and, OR-ed with
		// 0x594, as the offset input. Editing that table entry therefore moves both at once.
		String deposit = input.findString(decodeString(lengthKey, lengthKey | 0x594, -encodedStrings[179]));
		String cogIdType = input.findString(decodeString(encodedStrings[532], 469, 4032));
		String svcType = input.findString(decodeString(53, 980, 4032));
		String serviceType = null;
		// First group. The second field's first and third tested values both give the offset-988
		// code, the one TRANSFER_COMPLETE_자동이체_당행변경실행 builds. The middle value defers to the third
		// field.
		if (decodeString(encodedStrings[393], encodedStrings[42] + 1, 6772).equals(deposit)) {
			if (decodeString(encodedStrings[393], encodedStrings[34] - 1, 9275).equals(cogIdType)) {
				serviceType = decodeString(-encodedStrings[317], 988, 55024);
			} else if (decodeString(encodedStrings[393], 1248, 1652).equals(cogIdType)) {
				short typeKey = encodedStrings[393];
				// The third field chooses between the offset-984 code of
				// TRANSFER_COMPLETE_자동이체_타행변경실행 and the offset-913 code of
				// TRANSFER_COMPLETE_자동이체_타행변경실행_당일출금. Any other value leaves serviceType null even
				// though the first two fields matched.
				if (decodeString(typeKey, typeKey | 0x5c0, 55040).equals(svcType)) {
					serviceType = decodeString(-encodedStrings[317], 984, 55024);
				} else if (decodeString(encodedStrings[393], 1049, 55039).equals(svcType)) {
					serviceType = decodeString(-encodedStrings[317], 913, 55024);
				}
			} else if (decodeString(encodedStrings[393], 1519, 3864).equals(cogIdType)) {
				serviceType = decodeString(-encodedStrings[317], 988, 55024);
			}
		} else if (decodeString(encodedStrings[393], 542, 2380).equals(deposit)) {
			if (decodeString(encodedStrings[393], encodedStrings[34] - 1, 9275).equals(cogIdType)) {
				serviceType = decodeString(-encodedStrings[317], 1110, 55024);
			} else if (decodeString(encodedStrings[393], 1248, 1652).equals(cogIdType)) {
				short typeKey = encodedStrings[393];
				if (decodeString(typeKey, typeKey | 0x5c0, 55040).equals(svcType)) {
					serviceType = decodeString(-encodedStrings[317], 1114, 55024);
				} else if (decodeString(encodedStrings[393], 1049, 55039).equals(svcType)) {
					serviceType = decodeString(-encodedStrings[317], 848, 55024);
				}
			}
		} else if (decodeString(encodedStrings[393], encodedStrings[34] - 1, 9275).equals(cogIdType)) {
			serviceType = decodeString(-encodedStrings[317], 1219, 55024);
		} else if (decodeString(encodedStrings[393], 1248, 1652).equals(cogIdType)) {
			serviceType = decodeString(-encodedStrings[317], 909, 55024);
		} else if (decodeString(encodedStrings[393], 1519, 3864).equals(cogIdType)) {
			serviceType = decodeString(-encodedStrings[317], 1219, 55024);
		}
		// Null means no branch assigned a code; the value goes back to the caller unchecked.
		return serviceType;
	}

	/**
	 * Maps the two register request ids to the service codes their methods build. 9062 gives the
	 * offset-1219 code and 9063 the offset-909 code. Every other id, including the change and
	 * cancel ids, falls to default and returns null.
	 */
	public String getTRANSFER_COMPLETE_이체Code(int tranCD) {
		String ret = null;
		switch (tranCD) {
		case TRANSFER_COMPLETE_자동이체_당행등록실행:
			ret = decodeString(-encodedStrings[317], 1219, 55024);
			break;
		case TRANSFER_COMPLETE_자동이체_타행등록실행:
			ret = decodeString(-encodedStrings[317], 909, 55024);
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Builds the confirm dataset from ia plus session values and sends it to the shared confirm
	 * URL name (decodeString(encodedStrings[125], 286, 55045)) with id 9002. Which fields the
	 * dataset gets depends on whether makeRequestDataSetForConfirm has a branch for this method's
	 * code; a code with no branch yields a dataset holding only the code.
	 */
	public void TRANSFER_CONFIRM_당행수취인(DataSet ia, DataSet sessionData) {
		DataSet input = makeRequestDataSetForConfirm(decodeString(-encodedStrings[317], 232, 55024), sessionData, ia);
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, input, TRANSFER_CONFIRM_당행수취인);
	}

	/**
	 * Same pattern as the sender above, but the offset argument of its code comes from the table
	 * entry encodedStrings[1343], negated, and the id is 9003.
	 */
	public void TRANSFER_CONFIRM_타행수취인(DataSet ia, DataSet sessionData) {
		DataSet input = makeRequestDataSetForConfirm(decodeString(-encodedStrings[317], -encodedStrings[1343], 55024),
				sessionData, ia);
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, input, TRANSFER_CONFIRM_타행수취인);
	}

	/**
	 * Same pattern; the offset argument of its code is encodedStrings[651] plus one, and the id is
	 * 9004.
	 */
	public void TRANSFER_CONFIRM_가상수취인(DataSet ia, DataSet sessionData) {
		DataSet input = makeRequestDataSetForConfirm(decodeString(-encodedStrings[317], encodedStrings[651] + 1, 55024),
				sessionData, ia);
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, input, TRANSFER_CONFIRM_가상수취인);
	}

	/**
	 * Same pattern with id 9005. lengthKey feeds both the length and, OR-ed with 0x2cb, the offset
	 * of the code.
	 */
	public void TRANSFER_CONFIRM_평생수취인(DataSet ia, DataSet sessionData) {
		int lengthKey = -encodedStrings[317];
		DataSet input = makeRequestDataSetForConfirm(decodeString(lengthKey, lengthKey | 0x2cb, 55024), sessionData, ia);
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, input, TRANSFER_CONFIRM_평생수취인);
	}

	/**
	 * Copies four session values into a fresh dataset. Two of them are stored under keys different
	 * from the ones they are read with (the offset-1295 value and the offset-1383 value); the
	 * offset-980 and offset-401 values keep their keys. The dataset goes out through
	 * requestXDAData with empty strings for its two string arguments.
	 */
	public void TRANSFER_자동이체만기일체크(DataSet sessionData) {
		DataSet input = new DataSet();
		input.addData(decodeString(encodedStrings[509], 359, 4015),
				sessionData.findString(decodeString(encodedStrings[3], 1295, 4015)));
		input.addData(decodeString(53, 980, 4032), sessionData.findString(decodeString(53, 980, 4032)));
		input.addData(decodeString(encodedStrings[509], 977, 4032),
				sessionData.findString(decodeString(encodedStrings[3], 1383, 4032)));
		input.addData(decodeString(encodedStrings[3], 401, 4015),
				sessionData.findString(decodeString(encodedStrings[3], 401, 4015)));
		input.printAllData();
		// encodedStrings[125] serves as the length input and, OR-ed with 0x486, as the offset.
		// This URL name therefore differs from the shared confirm URL name even though both start
		// from the same entry.
		short lengthKey = encodedStrings[125];
		requestXDAData(SBConst.getURL(decodeString(lengthKey, lengthKey | 0x486, 55045)), "", "", null, input,
				TRANSFER_자동이체만기일체크);
	}

	/**
	 * The dataset is created with only a service code passed to its constructor and no fields, and
	 * goes to Const.URL_E2114_SERVICE, a URL name taken from a constant rather than from
	 * decodeString.
	 */
	public void TRANSFER_추가인증정보조회() {
		DataSet input = new DataSet(decodeString(-encodedStrings[317], 1290, 55023));
		requestData(SBConst.getURL(Const.URL_E2114_SERVICE), null, input, TRANSFER_추가인증정보조회);
	}

	/**
	 * Same code and URL as TRANSFER_추가인증정보조회, plus one fixed key/value pair set before sending
	 * under id 9099 instead of 9001.
	 */
	public void TRANSFER_추가인증정보조회_예약이체() {
		DataSet input = new DataSet(decodeString(-encodedStrings[317], 1290, 55023));
		String value = decodeString(53, 238, 4396);
		input.setData(decodeString(53, encodedStrings[55], 55015), value);
		requestData(SBConst.getURL(Const.URL_E2114_SERVICE), null, input, TRANSFER_추가인증정보조회_예약이체);
	}

	/**
	 * Its code (offset lengthKey | 0x48b) is the first one makeRequestDataSetForConfirm tests. The
	 * request therefore gets that branch's full field set, including the myAccountYN override and
	 * the five extra fields at the end.
	 */
	public void TRANSFER_CONFIRM_자동이체_당행등록확인(DataSet input, DataSet sessionData) {
		int lengthKey = -encodedStrings[317];
		DataSet requestDataSet = makeRequestDataSetForConfirm(decodeString(lengthKey, lengthKey | 0x48b, 55024),
				sessionData, input);
		requestDataSet.printAllData();
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, requestDataSet,
				TRANSFER_CONFIRM_자동이체_당행등록확인);
	}

	/**
	 * Its offset-925 code selects the second branch of makeRequestDataSetForConfirm. That branch
	 * matches the first field for field, except that the offset-573 value is stripped of the
	 * decoded pattern and the session value is read with findString.
	 */
	public void TRANSFER_CONFIRM_자동이체_타행등록확인(DataSet input, DataSet sessionData) {
		DataSet requestDataSet = makeRequestDataSetForConfirm(
				decodeString(-encodedStrings[317], 925, 55024), sessionData, input);
		requestDataSet.printAllData();
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, requestDataSet,
				TRANSFER_CONFIRM_자동이체_타행등록확인);
	}

	/**
	 * Sends nothing itself. It builds the complete dataset for the offset-1219 code and passes it
	 * to startSignActivity, together with a title and sign text derived from the same code and
	 * from input. The other dataset carries one display string from R.string.자동이체등록 under a
	 * decoded key. All six methods that call startSignActivity here share the first argument, the
	 * key for other, and the trailing null.
	 */
	public void TRANSFER_COMPLETE_자동이체_당행등록실행(DataSet input, DataSet sessionData, DataSet decData) {
		String serviceCode = decodeString(-encodedStrings[317], 1219, 55024);
		DataSet requestData = makeRequestDataSetForComplete(serviceCode, sessionData, input);
		requestData.printAllData();
		DataSet other = new DataSet();
		other.setData(decodeString(encodedStrings[1170], 1064, 55015), getContext().getString(R.string.자동이체등록));
		// encodedStrings[249] is both the length input and, OR-ed with 0x546, the offset of
		// startSignActivity's first argument.
		short lengthKey = encodedStrings[249];
		startSignActivity(
				decodeString(lengthKey, lengthKey | 0x546, 55045), serviceCode, requestData,
				getSignTitleForComplete(serviceCode), getSignDataForComplete(serviceCode, input), other, null);
	}

	/**
	 * Same flow for the offset-909 code. In makeRequestDataSetForComplete that code has its own
	 * branch, which falls back from alternate fields to standard ones when the alternates are null
	 * or empty. getSignDataForComplete builds the same layout as for the 1219 code.
	 */
	public void TRANSFER_COMPLETE_자동이체_타행등록실행(DataSet input, DataSet sessionData, DataSet decData) {
		String serviceCode = decodeString(-encodedStrings[317], 909, 55024);
		DataSet requestData = makeRequestDataSetForComplete(serviceCode, sessionData, input);
		requestData.printAllData();
		DataSet other = new DataSet();
		other.setData(decodeString(encodedStrings[1170], 1064, 55015), getContext().getString(R.string.자동이체등록));
		short lengthKey = encodedStrings[249];
		startSignActivity(
				decodeString(lengthKey, lengthKey | 0x546, 55045), serviceCode, requestData,
				getSignTitleForComplete(serviceCode), getSignDataForComplete(serviceCode, input), other, null);
	}

	/**
	 * Its offset-1037 code selects the third confirm branch. That branch copies the offset-1422
	 * value straight from ia with no override and adds none of the five extra fields.
	 */
	public void TRANSFER_CONFIRM_자동이체_당행변경확인(DataSet input, DataSet sessionData) {
		DataSet requestData = makeRequestDataSetForConfirm(
				decodeString(-encodedStrings[317], 1037, 55024), sessionData, input);
		requestData.printAllData();
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, requestData,
				TRANSFER_CONFIRM_자동이체_당행변경확인);
	}

	/**
	 * Its offset-992 code selects the last confirm branch, the only one that copies no session
	 * value.
	 */
	public void TRANSFER_CONFIRM_자동이체_타행변경확인(DataSet input, DataSet sessionData) {
		DataSet requestData = makeRequestDataSetForConfirm(
				decodeString(-encodedStrings[317], 992, 55024), sessionData, input);
		requestData.printAllData();
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, requestData,
				TRANSFER_CONFIRM_자동이체_타행변경확인);
	}

	/**
	 * Its offset-996 code selects the fifth confirm branch. That branch fixes the offset-980 field
	 * to a constant instead of copying it.
	 */
	public void TRANSFER_CONFIRM_자동이체_제휴변경확인(DataSet input, DataSet sessionData) {
		DataSet requestData = makeRequestDataSetForConfirm(
				decodeString(-encodedStrings[317], 996, 55024), sessionData, input);
		requestData.printAllData();
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, requestData,
				TRANSFER_CONFIRM_자동이체_제휴변경확인);
	}

	/**
	 * Signs the offset-988 code, which has the most elaborate branch in
	 * makeRequestDataSetForComplete. Change and cancel methods put R.string.자동이체조회취소 into other,
	 * where the register methods use R.string.자동이체등록.
	 */
	public void TRANSFER_COMPLETE_자동이체_당행변경실행(DataSet input, DataSet sessionData, DataSet decData) {
		String serviceCode = decodeString(-encodedStrings[317], 988, 55024);
		DataSet requestData = makeRequestDataSetForComplete(serviceCode, sessionData, input);
		requestData.printAllData();
		DataSet other = new DataSet();
		other.setData(decodeString(encodedStrings[1170], 1064, 55015), getContext().getString(R.string.자동이체조회취소));
		short lengthKey = encodedStrings[249];
		startSignActivity(
				decodeString(lengthKey, lengthKey | 0x546, 55045), serviceCode, requestData,
				getSignTitleForComplete(serviceCode), getSignDataForComplete(serviceCode, input), other, null);
	}

	/**
	 * Signs the offset-984 code. makeRequestDataSetForComplete gives it the shared last block it
	 * uses for both 984 and 913, and getSignDataForComplete uses its final layout, which appends
	 * the offset-235 value unconverted.
	 */
	public void TRANSFER_COMPLETE_자동이체_타행변경실행(DataSet input, DataSet sessionData, DataSet decData) {
		String serviceCode = decodeString(-encodedStrings[317], 984, 55024);
		DataSet requestData = makeRequestDataSetForComplete(serviceCode, sessionData, input);
		requestData.printAllData();
		DataSet other = new DataSet();
		other.setData(decodeString(encodedStrings[1170], 1064, 55015), getContext().getString(R.string.자동이체조회취소));
		short lengthKey = encodedStrings[249];
		startSignActivity(
				decodeString(lengthKey, lengthKey | 0x546, 55045), serviceCode, requestData,
				getSignTitleForComplete(serviceCode), getSignDataForComplete(serviceCode, input), other, null);
	}

	/**
	 * Same as the sender above but with the offset-913 code. Every helper treats 913 exactly like
	 * 984 except getAutoTranferCompletedServiceCode, which picks between them by the third field.
	 */
	public void TRANSFER_COMPLETE_자동이체_타행변경실행_당일출금(DataSet input, DataSet sessionData, DataSet decData) {
		String serviceCode = decodeString(-encodedStrings[317], 913, 55024);
		DataSet requestData = makeRequestDataSetForComplete(serviceCode, sessionData, input);
		DataSet other = new DataSet();
		other.setData(decodeString(encodedStrings[1170], 1064, 55015), getContext().getString(R.string.자동이체조회취소));
		short lengthKey = encodedStrings[249];
		startSignActivity(
				decodeString(lengthKey, lengthKey | 0x546, 55045), serviceCode, requestData,
				getSignTitleForComplete(serviceCode), getSignDataForComplete(serviceCode, input), other, null);
	}

	public void TRANSFER_INQ_자동이체_타행계좌이체_수취인조회(DataSet ia, DataSet outDs) {
		decodeString(-encodedStrings[317], 551, 55024);
	}

	/**
	 * Sends two fixed values, the offset-573 field with every match of the decoded pattern
	 * removed, and one more field copied as is. replaceAll is called on the looked-up value, so a
	 * null result throws NullPointerException before anything is sent. The URL name comes from
	 * encodedStrings[32], not from the shared confirm one.
	 */
	public void TRANSFER_INQ_자동이체_내역조회(DataSet ia, DataSet outDs) {
		DataSet input = new DataSet(decodeString(-encodedStrings[317], 1089, 55024));
		String key = decodeString(53, 1136, 4463);
		short lengthKey = encodedStrings[29];
		input.setData(key, decodeString(lengthKey, lengthKey | 0x584, 55043));
		input.setData(decodeString(encodedStrings[3], 573, 2456), ia.findString(decodeString(encodedStrings[3], 573, 2456))
				.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
		input.setData(decodeString(encodedStrings[509], 854, 10696), decodeString(encodedStrings[29], 1476, 55042));
		input.setData(decodeString(encodedStrings[115], 120, -encodedStrings[179]),
				ia.findString(decodeString(encodedStrings[115], 120, -encodedStrings[179])));

		requestData(SBConst.getURL(decodeString(encodedStrings[32], 1286, 55045)), null, input, TRANSFER_INQ_자동이체_내역조회);
	}

	/**
	 * Copies three ia fields under their own keys next to one fixed value. It differs from the 타행
	 * result query below only in its code (offset 1093 against 1097), in how that fixed value is
	 * built, and in its request id.
	 */
	public void TRANSFER_INQ_자동이체_당행계좌결과조회(DataSet ia, DataSet outDs) {
		DataSet input = new DataSet(decodeString(-encodedStrings[317], 1093, 55024));
		String key = decodeString(53, 1136, 4463);
		short lengthKey = encodedStrings[29];
		input.setData(key, decodeString(lengthKey, lengthKey | 0x584, 55043));
		input.setData(decodeString(encodedStrings[3], 573, 2456), ia.findString(decodeString(encodedStrings[3], 573, 2456)));
		input.setData(decodeString(-encodedStrings[317], 171, encodedStrings[20]),
				ia.findString(decodeString(-encodedStrings[317], 171, encodedStrings[20])));
		input.setData(decodeString(-encodedStrings[317], 1129, encodedStrings[20]),
				ia.findString(decodeString(-encodedStrings[317], 1129, encodedStrings[20])));
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, input,
				TRANSFER_INQ_자동이체_당행계좌결과조회);
	}

	/**
	 * Mirror of the method above; here the fixed value uses the encodedStrings[393] entry with
	 * offset lengthKey | 0x5c0, the same string that getAutoTranferCompletedServiceCode compares
	 * with its third field.
	 */
	public void TRANSFER_INQ_자동이체_타행계좌결과조회(DataSet ia, DataSet outDs) {
		DataSet input = new DataSet(decodeString(-encodedStrings[317], 1097, 55024));
		String key = decodeString(53, 1136, 4463);
		short lengthKey = encodedStrings[393];
		input.setData(key, decodeString(lengthKey, lengthKey | 0x5c0, 55040));
		input.setData(decodeString(encodedStrings[3], 573, 2456), ia.findString(decodeString(encodedStrings[3], 573, 2456)));
		input.setData(decodeString(-encodedStrings[317], 171, encodedStrings[20]),
				ia.findString(decodeString(-encodedStrings[317], 171, encodedStrings[20])));
		input.setData(decodeString(-encodedStrings[317], 1129, encodedStrings[20]),
				ia.findString(decodeString(-encodedStrings[317], 1129, encodedStrings[20])));
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, input,
				TRANSFER_INQ_자동이체_타행계좌결과조회);
	}

	/**
	 * Signs the offset-1110 code. makeRequestDataSetForComplete puts most fields for this code
	 * into a nested list entry rather than at the top level.
	 */
	public void TRANSFER_COMPLETE_자동이체_당행해지실행(DataSet input, DataSet sessionData, DataSet decData) {
		String serviceCode = decodeString(-encodedStrings[317], 1110, 55024);
		DataSet requestData = makeRequestDataSetForComplete(serviceCode, sessionData, input);
		requestData.printAllData();
		DataSet other = new DataSet();
		other.setData(decodeString(encodedStrings[1170], 1064, 55015), getContext().getString(R.string.자동이체조회취소));
		short lengthKey = encodedStrings[249];
		startSignActivity(
				decodeString(lengthKey, lengthKey | 0x546, 55045), serviceCode, requestData,
				getSignTitleForComplete(serviceCode), getSignDataForComplete(serviceCode, input), other, null);
	}

	/**
	 * Signs the offset-1114 code. Its complete branch forces the selector field to a fixed value
	 * and leaves the offset-573 value unstripped.
	 */
	public void TRANSFER_COMPLETE_자동이체_타행해지실행(DataSet input, DataSet sessionData, DataSet decData) {
		String serviceCode = decodeString(-encodedStrings[317], 1114, 55024);
		DataSet requestData = makeRequestDataSetForComplete(serviceCode, sessionData, input);
		requestData.printAllData();
		DataSet other = new DataSet();
		other.setData(decodeString(encodedStrings[1170], 1064, 55015), getContext().getString(R.string.자동이체조회취소));
		short lengthKey = encodedStrings[249];
		startSignActivity(
				decodeString(lengthKey, lengthKey | 0x546, 55045), serviceCode, requestData,
				getSignTitleForComplete(serviceCode), getSignDataForComplete(serviceCode, input), other, null);
	}

	/**
	 * Signs the offset-848 code. Its complete branch swaps two values between the offset-573 key
	 * and an alternate key and is the only cancel branch that adds the session value.
	 */
	public void TRANSFER_COMPLETE_자동이체_타행해지실행_당일출금(DataSet input, DataSet sessionData, DataSet decData) {
		String serviceCode = decodeString(-encodedStrings[317], 848, 55024);
		DataSet requestData = makeRequestDataSetForComplete(serviceCode, sessionData, input);
		DataSet other = new DataSet();
		other.setData(decodeString(encodedStrings[1170], 1064, 55015), getContext().getString(R.string.자동이체조회취소));
		short lengthKey = encodedStrings[249];
		startSignActivity(
				decodeString(lengthKey, lengthKey | 0x546, 55045), serviceCode, requestData,
				getSignTitleForComplete(serviceCode), getSignDataForComplete(serviceCode, input), other, null);
	}

	/**
	 * Its offset-781 code selects the fourth confirm branch. That branch writes one ia value under
	 * two keys and passes the offset-816 and 1383 values through without SHBStringUtil.dotReplace.
	 */
	public void TRANSFER_CONFIRM_자동이체_제휴등록확인(DataSet input, DataSet sessionData) {
		DataSet requestDataSet = makeRequestDataSetForConfirm(
				decodeString(-encodedStrings[317], 781, 55024), sessionData, input);
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, requestDataSet,
				TRANSFER_CONFIRM_자동이체_제휴등록확인);
	}

	/**
	 * Three fixed fields and one copied from input. The second and third fixed values are built
	 * from identical decodeString arguments, so they are the same string.
	 */
	public void TRANSFER_CONFIRM_개인정보동의_체크(DataSet input) {
		DataSet requestDataSet = new DataSet(decodeString(-encodedStrings[317], 1480, 55025));
		requestDataSet.setData(decodeString(53, 1136, 4463), decodeString(encodedStrings[29], 1436, 55040));
		String key = decodeString(53, 1488, 4084);
		short lengthKey = encodedStrings[29];
		requestDataSet.setData(key, decodeString(lengthKey, lengthKey | 0x584, 55043));
		String key2 = decodeString(53, 345, encodedStrings[71]);
		short lengthKey2 = encodedStrings[29];
		requestDataSet.setData(key2, decodeString(lengthKey2, lengthKey2 | 0x584, 55043));
		// Both the key written and the key read depend on decodeOffset (decodeOffset & 0x3ec), so
		// reassigning that static changes them together.
		requestDataSet.setData(decodeString(53, decodeOffset & 0x3ec, 10836),
				input.findString(decodeString(53, decodeOffset & 0x3ec, 10836)));
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, requestDataSet,
				TRANSFER_CONFIRM_개인정보동의_체크);
	}

	/**
	 * Moves one ia value to a different key: it is read with offset 752 and written with offset
	 * 342.
	 */
	public void TRANSFER_INQ_이체결과오류코드확인(DataSet ia, DataSet sessionData) {
		DataSet requestDataSet = new DataSet(decodeString(-encodedStrings[317], 1048, 55024));
		requestDataSet.setData(decodeString(53, 342, 4452), ia.findString(decodeString(53, 752, 10884)));
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, requestDataSet,
				TRANSFER_INQ_이체결과오류코드확인);
	}

	/**
	 * Uses the complete-step builder with the offset-1133 code. That code shares the 1219 register
	 * block and gains two fixed fields, but the result is posted through requestData, so there is
	 * no title, sign text or signing screen.
	 */
	public void TRANSFER_COMPLETE_자동이체_등록가능조회(DataSet input, DataSet sessionData) {
		DataSet requestDataSet = makeRequestDataSetForComplete(decodeString(-encodedStrings[317], 1133, 55024),
				sessionData, input);
		requestData(SBConst.getURL(decodeString(encodedStrings[125], 286, 55045)), null, requestDataSet,
				TRANSFER_COMPLETE_자동이체_등록가능조회);
	}

	/**
	 * Creates a dataset named by callServiceCode and fills it according to which of six codes it
	 * equals (offsets 0x48b-derived, 925, 1037, 781, 996 and 992). A code with no branch returns
	 * the dataset with only that name. Most copies use findData(...).getString(), so a key absent
	 * from ia throws NullPointerException whenever findData yields null for it. The values are
	 * stored with setData under the same key they were read with, unless a comment says otherwise.
	 */
	private DataSet makeRequestDataSetForConfirm(String callServiceCode, DataSet sessionData, DataSet ia) {
		DataSet requestDataSet = new DataSet(callServiceCode);
		int lengthKey = -encodedStrings[317];
		if (callServiceCode.equals(decodeString(lengthKey, lengthKey | 0x48b, 55024))) {
			// The session value comes from sessionData, not ia. Every branch except the 992 one
			// copies it.
			requestDataSet.setData(decodeString(-encodedStrings[300], 1396, 55025),
					sessionData.findData(decodeString(-encodedStrings[300], 1396, 55025)).getString());
			short yesKey;
			String myAccountYN;
			// Forces myAccountYN to a fixed value only when characters 4 and 5 of the offset-816
			// field equal one constant and the offset-1119 field equals another; otherwise the
			// value from ia is kept. For example, a ten-character field contributes its fifth and
			// sixth characters. A field shorter than six characters makes substring throw
			// StringIndexOutOfBoundsException. The same test is repeated in the 925 and 781
			// branches and in two blocks of makeRequestDataSetForComplete.
			if (decodeString(encodedStrings[393], 1372, 55044)
					.equals(ia.findString(decodeString(encodedStrings[3], 816, 4032)).substring(4, 6))
					&& decodeString(yesKey = encodedStrings[29], yesKey | 0x584, 55043)
							.equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
				myAccountYN = decodeString(encodedStrings[393], 1437, 55041);
			} else {
				myAccountYN = ia.findString(decodeString(53, 1422, 4032));
			}
			// The first branch stores the offset-573 value unchanged; the 925, 1037 and 996
			// branches strip it first.
			requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456),
					ia.findData(decodeString(encodedStrings[3], 573, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[115], 1444, 2456),
					ia.findData(decodeString(encodedStrings[115], 1444, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
					ia.findData(decodeString(encodedStrings[3], 401, 4015)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015),
					ia.findData(decodeString(encodedStrings[3], 1295, 4015)).getString());
			// The pattern removed from the offset-235 value uses baseKey 55048, one more than the
			// pattern used on offset-573 values. With the same length and offset, every character
			// of this pattern is therefore one code point lower. replaceAll treats the pattern as
			// a regular expression.
			requestDataSet.setData(decodeString(53, 235, 4032), ia.findData(decodeString(53, 235, 4032)).getString()
					.replaceAll(decodeString(encodedStrings[29], 1483, 55048), ""));
			// Writes the possibly overridden myAccountYN rather than the raw ia value.
			requestDataSet.setData(decodeString(53, 1422, 4032), myAccountYN);
			requestDataSet.setData(decodeString(53, 980, 4032), ia.findData(decodeString(53, 980, 4032)).getString());
			requestDataSet.setData(decodeString(53, 534, 4032), ia.findData(decodeString(53, 534, 4032)).getString());
			// SHBStringUtil.dotReplace is applied to the offset-816 and 1383 values in the 0x48b,
			// 925, 1037 and 992 branches; the 781 and 996 branches copy them raw.
			requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
					SHBStringUtil.dotReplace(ia.findData(decodeString(encodedStrings[3], 816, 4032)).getString()));
			requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
					SHBStringUtil.dotReplace(ia.findData(decodeString(encodedStrings[3], 1383, 4032)).getString()));
			requestDataSet.setData(decodeString(encodedStrings[3], 836, 10664),
					ia.findData(decodeString(encodedStrings[3], 836, 10664)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 948, encodedStrings[40]),
					ia.findData(decodeString(encodedStrings[3], 948, encodedStrings[40])).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1119, 7524),
					ia.findData(decodeString(encodedStrings[3], 1119, 7524)).getString());
			requestDataSet.setData(decodeString(encodedStrings[115], 1526, 2456),
					ia.findData(decodeString(encodedStrings[115], 1526, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[115], 451, 4015),
					ia.findData(decodeString(encodedStrings[115], 451, 4015)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], encodedStrings[42], 2456),
					ia.findData(decodeString(encodedStrings[3], encodedStrings[42], 2456)).getString());
			// The five fields built with baseKey 54997 are copied only in the 0x48b, 925 and 781
			// branches.
			requestDataSet.setData(decodeString(encodedStrings[124], 1504, 54997),
					ia.findData(decodeString(encodedStrings[124], 1504, 54997)).getString());
			requestDataSet.setData(decodeString(42, decodeOffset - 3, 54997),
					ia.findData(decodeString(42, decodeOffset - 3, 54997)).getString());
			requestDataSet.setData(decodeString(-encodedStrings[308], decodeOffset | 0x261, 54997),
					ia.findData(decodeString(-encodedStrings[308], decodeOffset | 0x261, 54997)).getString());
			requestDataSet.setData(decodeString(encodedStrings[146], 100, 54997),
					ia.findData(decodeString(encodedStrings[146], 100, 54997)).getString());
			requestDataSet.setData(decodeString(-encodedStrings[308], encodedStrings[115], 54997),
					ia.findData(decodeString(-encodedStrings[308], encodedStrings[115], 54997)).getString());
		} else if (callServiceCode.equals(decodeString(-encodedStrings[317], 925, 55024))) {
			log.debug(decodeString(encodedStrings[58], 905, 55031));
			log.debug(decodeString(encodedStrings[31], decodeOffset | 0x421, 55060));
			log.debug(decodeString(encodedStrings[58], 905, 55031));
			// findString instead of findData(...).getString(): a missing session entry is passed
			// on as whatever findString returns instead of failing here.
			requestDataSet.setData(decodeString(-encodedStrings[300], 1396, 55025),
					sessionData.findString(decodeString(-encodedStrings[300], 1396, 55025)));
			short yesKey;
			String myAccountYN;
			if (decodeString(encodedStrings[393], 1372, 55044)
					.equals(ia.findString(decodeString(encodedStrings[3], 816, 4032)).substring(4, 6))
					&& decodeString(yesKey = encodedStrings[29], yesKey | 0x584, 55043)
							.equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
				myAccountYN = decodeString(encodedStrings[393], 1437, 55041);
			} else {
				myAccountYN = ia.findString(decodeString(53, 1422, 4032));
			}
			// Unlike the first branch, this one strips the offset-573 value with replaceAll before
			// storing it.
			requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456),
					ia.findData(decodeString(encodedStrings[3], 573, 2456)).getString()
							.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
			requestDataSet.setData(decodeString(encodedStrings[115], 1444, 2456),
					ia.findData(decodeString(encodedStrings[115], 1444, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
					ia.findData(decodeString(encodedStrings[3], 401, 4015)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015),
					ia.findData(decodeString(encodedStrings[3], 1295, 4015)).getString());
			requestDataSet.setData(decodeString(53, 235, 4032), ia.findData(decodeString(53, 235, 4032)).getString()
					.replaceAll(decodeString(encodedStrings[29], 1483, 55048), ""));
			requestDataSet.setData(decodeString(53, 1422, 4032), myAccountYN);
			requestDataSet.setData(decodeString(53, 980, 4032), ia.findData(decodeString(53, 980, 4032)).getString());
			requestDataSet.setData(decodeString(53, 534, 4032), ia.findData(decodeString(53, 534, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
					SHBStringUtil.dotReplace(ia.findData(decodeString(encodedStrings[3], 816, 4032)).getString()));
			requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
					SHBStringUtil.dotReplace(ia.findData(decodeString(encodedStrings[3], 1383, 4032)).getString()));
			requestDataSet.setData(decodeString(encodedStrings[3], 836, 10664),
					ia.findData(decodeString(encodedStrings[3], 836, 10664)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 948, encodedStrings[40]),
					ia.findData(decodeString(encodedStrings[3], 948, encodedStrings[40])).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1119, 7524),
					ia.findData(decodeString(encodedStrings[3], 1119, 7524)).getString());
			requestDataSet.setData(decodeString(encodedStrings[115], 1526, 2456),
					ia.findData(decodeString(encodedStrings[115], 1526, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[115], 451, 4015),
					ia.findData(decodeString(encodedStrings[115], 451, 4015)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], encodedStrings[42], 2456),
					ia.findData(decodeString(encodedStrings[3], encodedStrings[42], 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[124], 1504, 54997),
					ia.findData(decodeString(encodedStrings[124], 1504, 54997)).getString());
			requestDataSet.setData(decodeString(42, decodeOffset - 3, 54997),
					ia.findData(decodeString(42, decodeOffset - 3, 54997)).getString());
			requestDataSet.setData(decodeString(-encodedStrings[308], decodeOffset | 0x261, 54997),
					ia.findData(decodeString(-encodedStrings[308], decodeOffset | 0x261, 54997)).getString());
			requestDataSet.setData(decodeString(encodedStrings[146], 100, 54997),
					ia.findData(decodeString(encodedStrings[146], 100, 54997)).getString());
			requestDataSet.setData(decodeString(-encodedStrings[308], encodedStrings[115], 54997),
					ia.findData(decodeString(-encodedStrings[308], encodedStrings[115], 54997)).getString());
		} else if (callServiceCode.equals(decodeString(-encodedStrings[317], 1037, 55024))) {
			requestDataSet.setData(decodeString(-encodedStrings[300], 1396, 55025),
					sessionData.findData(decodeString(-encodedStrings[300], 1396, 55025)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456),
					ia.findData(decodeString(encodedStrings[3], 573, 2456)).getString()
							.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
			requestDataSet.setData(decodeString(encodedStrings[115], 1444, 2456),
					ia.findData(decodeString(encodedStrings[115], 1444, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
					ia.findData(decodeString(encodedStrings[3], 401, 4015)).getString());
			// replace, unlike the replaceAll calls around it, removes the decoded text literally
			// rather than as a regular expression, so it only behaves the same when the pattern
			// has no special characters.
			requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015),
					ia.findData(decodeString(encodedStrings[3], 1295, 4015)).getString()
							.replace(decodeString(encodedStrings[29], 1483, 55047), ""));
			requestDataSet.setData(decodeString(53, 235, 4032), ia.findData(decodeString(53, 235, 4032)).getString());
			requestDataSet.setData(decodeString(53, 1422, 4032), ia.findData(decodeString(53, 1422, 4032)).getString());
			requestDataSet.setData(decodeString(53, 980, 4032), ia.findData(decodeString(53, 980, 4032)).getString());
			requestDataSet.setData(decodeString(53, 534, 4032), ia.findData(decodeString(53, 534, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
					SHBStringUtil.dotReplace(ia.findData(decodeString(encodedStrings[3], 816, 4032)).getString()));
			requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
					SHBStringUtil.dotReplace(ia.findData(decodeString(encodedStrings[3], 1383, 4032)).getString()));
			requestDataSet.setData(decodeString(encodedStrings[3], 948, encodedStrings[40]),
					ia.findData(decodeString(encodedStrings[3], 948, encodedStrings[40])).getString());
			// Stores the offset-451 ia value under a different key (encodedStrings[393] with
			// offset 303). The 0x48b, 925 and 781 branches keep the value under its own key
			// instead.
			requestDataSet.setData(decodeString(encodedStrings[393], 303, 7392),
					ia.findData(decodeString(encodedStrings[115], 451, 4015)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], encodedStrings[42], 2456),
					ia.findData(decodeString(encodedStrings[3], encodedStrings[42], 2456)).getString());
		} else if (callServiceCode.equals(decodeString(-encodedStrings[317], 781, 55024))) {
			requestDataSet.setData(decodeString(-encodedStrings[300], 1396, 55025),
					sessionData.findData(decodeString(-encodedStrings[300], 1396, 55025)).getString());
			short yesKey;
			String myAccountYN;
			if (decodeString(encodedStrings[393], 1372, 55044)
					.equals(ia.findString(decodeString(encodedStrings[3], 816, 4032)).substring(4, 6))
					&& decodeString(yesKey = encodedStrings[29], yesKey | 0x584, 55043)
							.equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
				myAccountYN = decodeString(encodedStrings[393], 1437, 55041);
			} else {
				myAccountYN = ia.findString(decodeString(53, 1422, 4032));
			}
			requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456),
					ia.findData(decodeString(encodedStrings[3], 573, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[115], 1444, 2456),
					ia.findData(decodeString(encodedStrings[115], 1444, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
					ia.findData(decodeString(encodedStrings[3], 401, 4015)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015),
					ia.findData(decodeString(encodedStrings[3], 1295, 4015)).getString());
			requestDataSet.setData(decodeString(53, 235, 4032), ia.findData(decodeString(53, 235, 4032)).getString());
			requestDataSet.setData(decodeString(53, 1422, 4032), myAccountYN);
			// The fixed value's baseKey depends on decodeOffset (decodeOffset | 0xd665); the same
			// value is also the first selector constant tested in makeRequestDataSetForComplete.
			requestDataSet.setData(decodeString(53, 980, 4032),
					decodeString(encodedStrings[29], 1437, decodeOffset | 0xd665));
			requestDataSet.setData(decodeString(53, 534, 4032), ia.findData(decodeString(53, 534, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
					ia.findData(decodeString(encodedStrings[3], 816, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
					ia.findData(decodeString(encodedStrings[3], 1383, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 836, 10664),
					ia.findData(decodeString(encodedStrings[3], 836, 10664)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 948, encodedStrings[40]),
					ia.findData(decodeString(encodedStrings[3], 948, encodedStrings[40])).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1119, 7524),
					ia.findData(decodeString(encodedStrings[3], 1119, 7524)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], encodedStrings[42], 2456),
					ia.findData(decodeString(encodedStrings[3], encodedStrings[42], 2456)).getString());
			// The value read with encodedStrings[42] as its offset is written a second time, under
			// the offset-457 key; the 996 branch does the same.
			requestDataSet.setData(decodeString(encodedStrings[509], 457, 2800),
					ia.findData(decodeString(encodedStrings[3], encodedStrings[42], 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[124], 1504, 54997),
					ia.findData(decodeString(encodedStrings[124], 1504, 54997)).getString());
			requestDataSet.setData(decodeString(42, decodeOffset - 3, 54997),
					ia.findData(decodeString(42, decodeOffset - 3, 54997)).getString());
			requestDataSet.setData(decodeString(-encodedStrings[308], decodeOffset | 0x261, 54997),
					ia.findData(decodeString(-encodedStrings[308], decodeOffset | 0x261, 54997)).getString());
			requestDataSet.setData(decodeString(encodedStrings[146], 100, 54997),
					ia.findData(decodeString(encodedStrings[146], 100, 54997)).getString());
			requestDataSet.setData(decodeString(-encodedStrings[308], encodedStrings[115], 54997),
					ia.findData(decodeString(-encodedStrings[308], encodedStrings[115], 54997)).getString());
		} else if (callServiceCode.equals(decodeString(-encodedStrings[317], 996, 55024))) {
			requestDataSet.setData(decodeString(-encodedStrings[300], 1396, 55025),
					sessionData.findData(decodeString(-encodedStrings[300], 1396, 55025)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456),
					ia.findData(decodeString(encodedStrings[3], 573, 2456)).getString()
							.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
			requestDataSet.setData(decodeString(encodedStrings[115], 1444, 2456),
					ia.findData(decodeString(encodedStrings[115], 1444, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
					ia.findData(decodeString(encodedStrings[3], 401, 4015)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015),
					ia.findData(decodeString(encodedStrings[3], 1295, 4015)).getString());
			requestDataSet.setData(decodeString(53, 235, 4032), ia.findData(decodeString(53, 235, 4032)).getString());
			requestDataSet.setData(decodeString(53, 1422, 4032), ia.findData(decodeString(53, 1422, 4032)).getString());
			requestDataSet.setData(decodeString(53, 980, 4032),
					decodeString(encodedStrings[29], 1437, decodeOffset | 0xd665));
			requestDataSet.setData(decodeString(53, 534, 4032), ia.findData(decodeString(53, 534, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
					ia.findData(decodeString(encodedStrings[3], 816, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
					ia.findData(decodeString(encodedStrings[3], 1383, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 836, 10664),
					ia.findData(decodeString(encodedStrings[3], 836, 10664)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 948, encodedStrings[40]),
					ia.findData(decodeString(encodedStrings[3], 948, encodedStrings[40])).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], encodedStrings[42], 2456),
					ia.findData(decodeString(encodedStrings[3], encodedStrings[42], 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[509], 457, 2800),
					ia.findData(decodeString(encodedStrings[3], encodedStrings[42], 2456)).getString());
		} else if (callServiceCode.equals(decodeString(-encodedStrings[317], 992, 55024))) {
			requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456),
					ia.findData(decodeString(encodedStrings[3], 573, 2456)).getString()
							.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
			requestDataSet.setData(decodeString(encodedStrings[115], 1444, 2456),
					ia.findData(decodeString(encodedStrings[115], 1444, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
					ia.findData(decodeString(encodedStrings[3], 401, 4015)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015),
					ia.findData(decodeString(encodedStrings[3], 1295, 4015)).getString());
			requestDataSet.setData(decodeString(53, 235, 4032), ia.findData(decodeString(53, 235, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[509], 444, 6772),
					ia.findString(decodeString(encodedStrings[509], 444, 6772)));
			requestDataSet.setData(decodeString(53, 1422, 4032), "");
			requestDataSet.setData(decodeString(53, 534, 4032), ia.findData(decodeString(53, 534, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
					SHBStringUtil.dotReplace(ia.findData(decodeString(encodedStrings[3], 816, 4032)).getString()));
			requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
					SHBStringUtil.dotReplace(ia.findData(decodeString(encodedStrings[3], 1383, 4032)).getString()));
			requestDataSet.setData(decodeString(encodedStrings[3], encodedStrings[42], 2456),
					ia.findData(decodeString(encodedStrings[3], encodedStrings[42], 2456)).getString());
		}
		// The dump runs for every code, including an unmatched one whose dataset holds only its
		// name.
		requestDataSet.printAllData();
		return requestDataSet;
	}

	/**
	 * Fills a dataset named by callServiceCode. The branch order is: the 988 code first. Then, if
	 * the code is neither 984 nor 913, the codes 909, 1110, 1114 and 848 each get their own block,
	 * while 1219 and 1133 share one. Finally 984 and 913 share the last block. Any other code
	 * passes through without matching and returns a dataset holding only its name. Logging at the
	 * end runs in every case.
	 */
	private DataSet makeRequestDataSetForComplete(String callServiceCode, DataSet sessionData, DataSet ia) {
		DataSet requestDataSet = new DataSet(callServiceCode);
		ia.printAllData();
		if (callServiceCode.equals(decodeString(-encodedStrings[317], 988, 55024))) {
			// secondValue takes the alternate field (key built with decodeOffset & 0x3e7) only
			// when the selector field (the offset-313 key) differs from the first tested constant
			// and the alternate is not empty; otherwise it takes the offset-1295 value. Calling
			// equals on the selector value throws NullPointerException if that value is null.
			String firstValue = ia.findString(decodeString(encodedStrings[115], 541, 2456));
			String secondValue;
			if (ia.findString(decodeString(53, 313, encodedStrings[254] - 1))
					.equals(decodeString(encodedStrings[29], 1444, decodeOffset | 0xd664))) {
				secondValue = ia.findString(decodeString(encodedStrings[3], 1295, 4015));
			} else if (StringUtil.isEmptyString(ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)))) {
				secondValue = ia.findString(decodeString(encodedStrings[3], 1295, 4015));
			} else {
				secondValue = ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696));
			}
			requestDataSet.setData(decodeString(encodedStrings[509], 1629, 4024),
					ia.findString(decodeString(53, 313, encodedStrings[254] - 1)));
			requestDataSet.setData(decodeString(encodedStrings[509], encodedStrings[260], 4024),
					ia.findString(decodeString(53, 133, 4024)));
			// Three cases on the selector. With the first constant, the first amount-slot key gets
			// the offset-1411 value with replace and the second gets secondValue stripped. With
			// the second constant, the first gets firstValue unstripped and the second the
			// offset-788 value with replace. Otherwise both are stripped with replaceAll.
			if (decodeString(encodedStrings[29], 1437, decodeOffset | 0xd665)
					.equals(ia.findString(decodeString(53, 313, encodedStrings[254] - 1)))) {
				requestDataSet.setData(decodeString(encodedStrings[146], encodedStrings[294] + 1, 4024),
						ia.findString(decodeString(encodedStrings[115], 1411, 4196))
								.replace(decodeString(encodedStrings[29], 1483, 55047), ""));
				requestDataSet.setData(decodeString(encodedStrings[146], 844, 4024),
						secondValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
				requestDataSet.setData(decodeString(encodedStrings[146], 933, 4024),
						ia.findString(decodeString(encodedStrings[3], 821, 6772)));
			} else if (decodeString(encodedStrings[29], 1444, decodeOffset | 0xd664)
					.equals(ia.findString(decodeString(53, 313, encodedStrings[254] - 1)))) {
				requestDataSet.setData(decodeString(encodedStrings[146], encodedStrings[294] + 1, 4024), firstValue);
				requestDataSet.setData(decodeString(encodedStrings[146], 844, 4024),
						ia.findString(decodeString(encodedStrings[115], 788, 4196))
								.replace(decodeString(encodedStrings[29], 1483, 55047), ""));
				requestDataSet.setData(decodeString(encodedStrings[146], 933, 4024),
						ia.findString(decodeString(encodedStrings[3], 821, 6772)));
			} else {
				requestDataSet.setData(decodeString(encodedStrings[146], encodedStrings[294] + 1, 4024),
						firstValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
				requestDataSet.setData(decodeString(encodedStrings[146], 844, 4024),
						secondValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
				requestDataSet.setData(decodeString(encodedStrings[146], 933, 4024),
						ia.findString(decodeString(encodedStrings[3], 821, 6772)));
			}
			requestDataSet.setData(decodeString(encodedStrings[509], 292, 4024), ia.findString(decodeString(53, 980, 4032)));
			requestDataSet.setData(decodeString(encodedStrings[509], 742, 4024), ia.findString(decodeString(53, 534, 4032)));
			// Adds the offset-568 value under a decodeOffset-derived key only when the selector
			// equals either of two further constants; those same two constants gate the blocks
			// below.
			if (ia.findString(decodeString(53, 313, encodedStrings[254] - 1))
					.equals(decodeString(encodedStrings[29], 1483, 55041))
					|| ia.findString(decodeString(53, 313, encodedStrings[254] - 1))
							.equals(decodeString(encodedStrings[393], 528, 55035))) {
				requestDataSet.setData(decodeString(encodedStrings[115], decodeOffset | 0x564, 4024),
						ia.findString(decodeString(-encodedStrings[317], 568, 10696)));
			}
			// This raw offset-1422 value survives only when the selector equals one of those two
			// constants; in every other case the block below overwrites the same key.
			requestDataSet.setData(decodeString(encodedStrings[509], encodedStrings[17], 4024),
					ia.findString(decodeString(53, 1422, 4032)));
			requestDataSet.setData(decodeString(encodedStrings[146], 1476, 4024),
					ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])));
			// Copies the offset-816 and 1383 values raw when the selector equals any of three
			// constants: the two from above plus the offset-1476 one.
			if (decodeString(encodedStrings[29], 1476, 55042)
					.equals(ia.findString(decodeString(53, 313, encodedStrings[254] - 1)))
					|| decodeString(encodedStrings[29], 1483, 55041)
							.equals(ia.findString(decodeString(53, 313, encodedStrings[254] - 1)))
					|| decodeString(encodedStrings[393], 528, 55035)
							.equals(ia.findString(decodeString(53, 313, encodedStrings[254] - 1)))) {
				requestDataSet.setData(decodeString(encodedStrings[146], 198, 4024),
						ia.findString(decodeString(encodedStrings[3], 816, 4032)));
				requestDataSet.setData(decodeString(encodedStrings[146], decodeOffset + 5, 4024),
						ia.findString(decodeString(encodedStrings[3], 1383, 4032)));
			}
			// Recomputes myAccountYN for every selector value except the two constants above. Its
			// substring test throws on an offset-816 value shorter than six characters, just as in
			// the confirm branches.
			if (!decodeString(encodedStrings[29], 1483, 55041)
					.equals(ia.findString(decodeString(53, 313, encodedStrings[254] - 1)))
					&& !decodeString(encodedStrings[393], 528, 55035)
							.equals(ia.findString(decodeString(53, 313, encodedStrings[254] - 1)))) {
				String myAccountYN = decodeString(encodedStrings[393], 1372, 55044)
						.equals(ia.findString(decodeString(encodedStrings[3], 816, 4032)).substring(4, 6))
						&& decodeString(encodedStrings[393], 1437, 55041).equals(ia.findString(decodeString(53, 1422, 4032)))
								? decodeString(encodedStrings[393], 1437, 55041)
								: ia.findString(decodeString(53, 1422, 4032));
				requestDataSet.setData(decodeString(encodedStrings[509], encodedStrings[17], 4024), myAccountYN);
			}
			requestDataSet.setData(decodeString(encodedStrings[509], encodedStrings[41], 4024),
					ia.findString(decodeString(53, 235, 4032)).replaceAll(decodeString(encodedStrings[29], 1483, 55048), ""));
			int lengthKey = -encodedStrings[317];
			// Writes the offset-1427 value under the key built with lengthKey | 0x200. When the
			// test below passes, the same key is overwritten with the offset-1526 value.
			requestDataSet.setData(decodeString(lengthKey, lengthKey | 0x200, 4024),
					ia.findString(decodeString(encodedStrings[3], 1427, 2456)));
			requestDataSet.setData(decodeString(encodedStrings[146], 589, 4024),
					ia.findString(decodeString(encodedStrings[3], 547, 4015)));
			requestDataSet.setData(decodeString(encodedStrings[1170], 1580, 4024),
					ia.findString(decodeString(encodedStrings[509], encodedStrings[305], 2456)));
			requestDataSet.setData(decodeString(encodedStrings[146], 1571, 4024),
					ia.findString(decodeString(encodedStrings[3], 836, 10664)));
			// Compares the same field and constant that getAutoTranferCompletedServiceCode checks
			// as its third cogIdType case. For every other value, two more ia fields are copied.
			if (!decodeString(encodedStrings[393], 1519, 3864).equals(ia.findString(decodeString(encodedStrings[532], 469, 4032)))) {
				int lengthKey2 = -encodedStrings[317];
				requestDataSet.setData(decodeString(lengthKey2, lengthKey2 | 0x200, 4024),
						ia.findString(decodeString(encodedStrings[115], 1526, 2456)));
				requestDataSet.setData(decodeString(encodedStrings[59], 1648, 4024),
						ia.findString(decodeString(encodedStrings[115], 451, 4015)));
			}
			// The key built with encodedStrings[1170] and offset 509 is always sent, as an empty
			// string, for this code.
			requestDataSet.setData(decodeString(encodedStrings[1170], 509, 4024), "");
		} else if (!callServiceCode.equals(decodeString(-encodedStrings[317], 984, 55024))
				&& !callServiceCode.equals(decodeString(-encodedStrings[317], 913, 55024))) {
			if (!callServiceCode.equals(decodeString(-encodedStrings[317], 1219, 55024))
					&& !callServiceCode.equals(decodeString(-encodedStrings[317], 1133, 55024))) {
				// Branch for the 909 code. Each of firstValue and secondValue takes its alternate
				// key only when that value is non-null and not empty, and otherwise the standard
				// key. If both are null, the replaceAll calls below throw NullPointerException.
				if (callServiceCode.equals(decodeString(-encodedStrings[317], 909, 55024))) {
					this.log.debug(decodeString(encodedStrings[58], 905, 55031));
					this.log.debug(decodeString(encodedStrings[48], 396, 55060));
					this.log.debug(decodeString(encodedStrings[58], 905, 55031));
					String firstValue = ia.findString(decodeString(encodedStrings[509], 1055, 10696)) != null
							&& !ia.findString(decodeString(encodedStrings[509], 1055, 10696)).equals("")
									? ia.findString(decodeString(encodedStrings[509], 1055, 10696))
									: ia.findString(decodeString(encodedStrings[3], 573, 2456));
					String secondValue = ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)) != null
							&& !ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)).equals("")
									? ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696))
									: ia.findString(decodeString(encodedStrings[3], 1295, 4015));
					short yesKey;
					String myAccountYN;
					if (decodeString(encodedStrings[393], 1372, 55044)
							.equals(ia.findString(decodeString(encodedStrings[3], 816, 4032)).substring(4, 6))
							&& decodeString(yesKey = encodedStrings[29], yesKey | 0x584, 55043)
									.equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
						myAccountYN = decodeString(encodedStrings[393], 1437, 55041);
					} else {
						myAccountYN = ia.findString(decodeString(53, 1422, 4032));
					}
					// Most fields below keep their ia keys, as in the 925 confirm branch. The
					// offset-1427 value is written twice under the same key, so the second write
					// leaves it unchanged.
					requestDataSet.setData(decodeString(encodedStrings[3], encodedStrings[42], 2456),
							ia.findString(decodeString(encodedStrings[3], encodedStrings[42], 2456)));
					requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456),
							firstValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
					requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
							ia.findString(decodeString(encodedStrings[3], 401, 4015)));
					requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015),
							secondValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
					requestDataSet.setData(decodeString(53, 235, 4032), ia.findString(decodeString(53, 235, 4032))
							.replaceAll(decodeString(encodedStrings[29], 1483, 55048), ""));
					requestDataSet.setData(decodeString(53, 1422, 4032), myAccountYN);
					requestDataSet.setData(decodeString(53, 534, 4032), ia.findString(decodeString(53, 534, 4032)));
					requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
							ia.findString(decodeString(encodedStrings[3], 816, 4032)));
					requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
							ia.findString(decodeString(encodedStrings[3], 1383, 4032)));
					requestDataSet.setData(decodeString(encodedStrings[3], 836, 10664),
							ia.findString(decodeString(encodedStrings[3], 836, 10664)));
					requestDataSet.setData(decodeString(encodedStrings[3], 948, encodedStrings[40]),
							ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])));
					requestDataSet.setData(decodeString(encodedStrings[3], 1119, 7524),
							ia.findString(decodeString(encodedStrings[3], 1119, 7524)));
					requestDataSet.setData(decodeString(encodedStrings[115], 1526, 2456),
							ia.findString(decodeString(encodedStrings[115], 1526, 2456)));
					requestDataSet.setData(decodeString(encodedStrings[115], 451, 4015),
							ia.findString(decodeString(encodedStrings[115], 451, 4015)));
					requestDataSet.setData(decodeString(encodedStrings[3], 1427, 2456),
							ia.findString(decodeString(encodedStrings[3], 1427, 2456)));
					requestDataSet.setData(decodeString(encodedStrings[3], 1427, 2456),
							ia.findString(decodeString(encodedStrings[3], 1427, 2456)));
					requestDataSet.setData(decodeString(encodedStrings[509], encodedStrings[305], 2456),
							ia.findString(decodeString(encodedStrings[509], encodedStrings[305], 2456)));
					requestDataSet.setData(decodeString(encodedStrings[115], 1444, 2456),
							ia.findString(decodeString(encodedStrings[115], 1444, 2456)));
				} else if (callServiceCode.equals(decodeString(-encodedStrings[317], 1110, 55024))) {
					// firstValue comes from the offset-1378 key and secondValue from the
					// offset-1295 key, with no fallback. A null firstValue throws at its first
					// replaceAll.
					String firstValue = ia.findString(decodeString(encodedStrings[509], 1378, 2456));
					String secondValue = ia.findString(decodeString(encodedStrings[3], 1295, 4015));
					DataSet detailData = new DataSet();
					detailData.setData(decodeString(encodedStrings[509], encodedStrings[260], 4024),
							ia.findString(decodeString(53, 133, 4024)));
					short lengthKey = encodedStrings[509];
					detailData.setData(decodeString(lengthKey, lengthKey | 0x10d, 4024),
							ia.findString(decodeString(53, 531, 5200)));
					detailData.setData(decodeString(encodedStrings[146], encodedStrings[294] + 1, 4024),
							firstValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
					detailData.setData(decodeString(encodedStrings[146], 477, 4024),
							ia.findString(decodeString(encodedStrings[3], 401, 4015)));
					detailData.setData(decodeString(encodedStrings[146], 844, 4024),
							secondValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
					detailData.setData(decodeString(encodedStrings[509], encodedStrings[41], 4024),
							ia.findString(decodeString(53, 235, 4032))
									.replaceAll(decodeString(encodedStrings[29], 1483, 55048), ""));
					detailData.setData(decodeString(encodedStrings[509], encodedStrings[17], 4024),
							ia.findString(decodeString(53, 1422, 4032)));
					detailData.setData(decodeString(encodedStrings[509], 292, 4024), ia.findString(decodeString(53, 980, 4032)));
					detailData.setData(decodeString(encodedStrings[509], 742, 4024), ia.findString(decodeString(53, 534, 4032)));
					detailData.setData(decodeString(encodedStrings[146], 198, 4024),
							ia.findString(decodeString(encodedStrings[3], 816, 4032)));
					detailData.setData(decodeString(encodedStrings[146], decodeOffset + 5, 4024),
							ia.findString(decodeString(encodedStrings[3], 1383, 4032)));
					int lengthKey2 = -encodedStrings[317];
					detailData.setData(decodeString(lengthKey2, lengthKey2 | 0x200, 4024),
							ia.findString(decodeString(encodedStrings[115], 1526, 2456)));
					DataSet listData = new DataSet();
					listData.addData(detailData);
					// The list key and the header attribute value below are built from identical
					// arguments, so they are the same string.
					listData.setKey(decodeString(53, 1483, 4032));
					int lengthKey3;
					short valueKey;
					// headerData is built from a name and a value, both decoded; its value is the
					// same string used by several fixed fields elsewhere (encodedStrings[29] with
					// offset lengthKey | 0x584).
					DataSet headerData = new DataSet(decodeString(lengthKey3 = -encodedStrings[317], lengthKey3 | 0x1c0, 9156),
							decodeString(valueKey = encodedStrings[29], valueKey | 0x584, 55043));
					headerData.setAttribute(decodeString(encodedStrings[3], encodedStrings[58], 54976),
							decodeString(53, 1483, 4032));
					requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456),
							firstValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
					requestDataSet.addData(headerData);
					requestDataSet.addData(listData);
				} else if (callServiceCode.equals(decodeString(-encodedStrings[317], 1114, 55024))) {
					String firstValue = ia.findString(decodeString(encodedStrings[509], 1378, 2456));
					String secondValue = "".equals(ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)))
							? ia.findString(decodeString(encodedStrings[3], 1295, 4015))
							: ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696));
					requestDataSet.setData(decodeString(53, 313, encodedStrings[254] - 1),
							decodeString(encodedStrings[29], 1483, 55041));
					requestDataSet.setData(decodeString(53, 133, 4024), ia.findString(decodeString(53, 133, 4024)));
					requestDataSet.setData(decodeString(53, 531, 5200), ia.findString(decodeString(53, 531, 5200)));
					requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456), firstValue);
					requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
							ia.findString(decodeString(encodedStrings[3], 401, 4015)));
					requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015), secondValue);
					requestDataSet.setData(decodeString(53, 235, 4032), ia.findString(decodeString(53, 235, 4032))
							.replaceAll(decodeString(encodedStrings[29], 1483, 55048), ""));
					requestDataSet.setData(decodeString(53, 1422, 4032), ia.findString(decodeString(53, 1422, 4032)));
					requestDataSet.setData(decodeString(encodedStrings[3], 836, 10664),
							ia.findString(decodeString(encodedStrings[3], 836, 10664)));
					requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
							ia.findString(decodeString(encodedStrings[3], 816, 4032)));
					requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
							ia.findString(decodeString(encodedStrings[3], 1383, 4032)));
				} else if (callServiceCode.equals(decodeString(-encodedStrings[317], 848, 55024))) {
					String secondValue = "".equals(ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)))
							? ia.findString(decodeString(encodedStrings[3], 1295, 4015))
							: ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696));
					requestDataSet.setData(decodeString(53, 313, encodedStrings[254] - 1),
							decodeString(encodedStrings[29], 1483, 55041));
					requestDataSet.setData(decodeString(53, 133, 4024), ia.findString(decodeString(53, 133, 4024)));
					requestDataSet.setData(decodeString(53, 531, 5200), ia.findString(decodeString(53, 531, 5200)));
					requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456),
							ia.findString(decodeString(encodedStrings[509], 1378, 2456)));
					requestDataSet.setData(decodeString(encodedStrings[509], 1055, 10696),
							ia.findString(decodeString(encodedStrings[3], 573, 2456)));
					requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
							ia.findString(decodeString(encodedStrings[3], 401, 4015)));
					requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015), secondValue);
					requestDataSet.setData(decodeString(53, 235, 4032), ia.findString(decodeString(53, 235, 4032))
							.replaceAll(decodeString(encodedStrings[29], 1483, 55048), ""));
					requestDataSet.setData(decodeString(53, 1422, 4032), ia.findString(decodeString(53, 1422, 4032)));
					requestDataSet.setData(decodeString(encodedStrings[3], 836, 10664),
							ia.findString(decodeString(encodedStrings[3], 836, 10664)));
					requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
							ia.findString(decodeString(encodedStrings[3], 816, 4032)));
					requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
							ia.findString(decodeString(encodedStrings[3], 1383, 4032)));
					requestDataSet.setData(decodeString(-encodedStrings[300], 1396, 55025),
							sessionData.findData(decodeString(-encodedStrings[300], 1396, 55025)).getString());
				}
			} else {
				// Shared block for the 1219 and 1133 codes. firstValue is read from the offset-541
				// key with no fallback, and secondValue uses the non-null, non-empty alternate
				// rule.
				this.log.debug(decodeString(encodedStrings[58], 905, 55031));
				this.log.debug(decodeString(encodedStrings[56], 1623, 55060));
				this.log.debug(decodeString(encodedStrings[58], 905, 55031));
				String firstValue = ia.findString(decodeString(encodedStrings[115], 541, 2456));
				String secondValue = ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)) != null
						&& !ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)).equals("")
								? ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696))
								: ia.findString(decodeString(encodedStrings[3], 1295, 4015));
				short yesKey;
				String myAccountYN;
				if (decodeString(encodedStrings[393], 1372, 55044)
						.equals(ia.findString(decodeString(encodedStrings[3], 816, 4032)).substring(4, 6))
						&& decodeString(yesKey = encodedStrings[29], yesKey | 0x584, 55043)
								.equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
					myAccountYN = decodeString(encodedStrings[393], 1437, 55041);
				} else {
					myAccountYN = ia.findString(decodeString(53, 1422, 4032));
				}
				this.log.debug(decodeString(encodedStrings[113], 630, 55059));
				// Only the 1133 code gets these two fixed fields; the rest of the block is
				// identical for both codes.
				if (callServiceCode.equals(decodeString(-encodedStrings[317], 1133, 55024))) {
					String key = decodeString(53, 113, 6940);
					short valueKey = encodedStrings[29];
					requestDataSet.setData(key, decodeString(valueKey, valueKey | 0x584, 55043));
					requestDataSet.setData(decodeString(encodedStrings[509], 963, 4024),
							decodeString(encodedStrings[393], 1419, 55043));
				}
				requestDataSet.setData(decodeString(encodedStrings[146], encodedStrings[294] + 1, 4024),
						firstValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
				requestDataSet.setData(decodeString(encodedStrings[146], 844, 4024),
						secondValue.replaceAll(decodeString(encodedStrings[29], 1483, 55047), ""));
				requestDataSet.setData(decodeString(encodedStrings[146], 353, 4024),
						ia.findString(decodeString(encodedStrings[3], 1452, 11060)));
				requestDataSet.setData(decodeString(encodedStrings[509], 292, 4024), ia.findString(decodeString(53, 980, 4032)));
				requestDataSet.setData(decodeString(encodedStrings[509], 742, 4024), ia.findString(decodeString(53, 534, 4032)));
				requestDataSet.setData(decodeString(encodedStrings[509], encodedStrings[17], 4024), myAccountYN);
				requestDataSet.setData(decodeString(encodedStrings[146], 198, 4024),
						ia.findString(decodeString(encodedStrings[3], 816, 4032)));
				requestDataSet.setData(decodeString(encodedStrings[146], decodeOffset | 0x445, 4024),
						ia.findString(decodeString(encodedStrings[3], 1119, 7524)));
				requestDataSet.setData(decodeString(encodedStrings[146], 1476, 4024),
						ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])));
				requestDataSet.setData(decodeString(encodedStrings[146], decodeOffset + 5, 4024),
						ia.findString(decodeString(encodedStrings[3], 1383, 4032)));
				requestDataSet.setData(decodeString(encodedStrings[509], encodedStrings[41], 4024),
						ia.findString(decodeString(53, 235, 4032)).replaceAll(decodeString(encodedStrings[29], 1483, 55048), ""));
				requestDataSet.setData(decodeString(encodedStrings[146], 921, 4024),
						ia.findString(decodeString(encodedStrings[3], 1427, 2456)));
				requestDataSet.setData(decodeString(encodedStrings[146], 589, 4024),
						ia.findString(decodeString(encodedStrings[3], 547, 4015)));
				requestDataSet.setData(decodeString(encodedStrings[1170], 1580, 4024),
						ia.findString(decodeString(encodedStrings[509], encodedStrings[305], 2456)));
				requestDataSet.setData(decodeString(encodedStrings[146], 1571, 4024),
						ia.findString(decodeString(encodedStrings[3], 836, 10664)));
				// Same test as in the 988 branch. Here, though, the offset-1427 value was stored
				// under a different key, so nothing is overwritten.
				if (!decodeString(encodedStrings[393], 1519, 3864).equals(ia.findString(decodeString(encodedStrings[532], 469, 4032)))) {
					int lengthKey = -encodedStrings[317];
					requestDataSet.setData(decodeString(lengthKey, lengthKey | 0x200, 4024),
							ia.findString(decodeString(encodedStrings[115], 1526, 2456)));
					requestDataSet.setData(decodeString(encodedStrings[59], 1648, 4024),
							ia.findString(decodeString(encodedStrings[115], 451, 4015)));
				}
				requestDataSet.setData(decodeString(encodedStrings[3], encodedStrings[42], 2456),
						ia.findString(decodeString(encodedStrings[3], encodedStrings[42], 2456)));
			}
		} else {
			requestDataSet.setData(decodeString(-encodedStrings[300], 1396, 55025),
					sessionData.findData(decodeString(-encodedStrings[300], 1396, 55025)).getString());
			String firstValue = "".equals(ia.findString(decodeString(encodedStrings[509], 1055, 10696)))
					? ia.findString(decodeString(encodedStrings[3], 573, 2456))
					: ia.findString(decodeString(encodedStrings[509], 1055, 10696));
			requestDataSet.setData(decodeString(53, 133, 4024), ia.findString(decodeString(53, 133, 4024)));
			requestDataSet.setData(decodeString(encodedStrings[3], 573, 2456), firstValue);
			requestDataSet.setData(decodeString(encodedStrings[115], 1444, 2456),
					ia.findData(decodeString(encodedStrings[115], 1444, 2456)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 401, 4015),
					ia.findData(decodeString(encodedStrings[3], 401, 4015)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1295, 4015),
					ia.findData(decodeString(encodedStrings[3], 1295, 4015)).getString());
			requestDataSet.setData(decodeString(53, 235, 4032), ia.findData(decodeString(53, 235, 4032)).getString());
			requestDataSet.setData(decodeString(53, 534, 4032), ia.findData(decodeString(53, 534, 4032)).getString());
			// The offset-1422 key is filled from a different ia key (encodedStrings[115] with
			// offset 310).
			requestDataSet.setData(decodeString(53, 1422, 4032),
					ia.findData(decodeString(encodedStrings[115], 310, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[509], 444, 6772),
					ia.findData(decodeString(encodedStrings[509], 444, 6772)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 816, 4032),
					ia.findData(decodeString(encodedStrings[3], 816, 4032)).getString());
			requestDataSet.setData(decodeString(encodedStrings[3], 1383, 4032),
					ia.findData(decodeString(encodedStrings[3], 1383, 4032)).getString());
			// The selector value is passed on under its own separate key (offset 322).
			requestDataSet.setData(decodeString(53, 322, 6772), ia.findString(decodeString(53, 313, encodedStrings[254] - 1)));
		}
		// The same error-level line is logged before endPerformance, after it, and after the
		// dataset dump, bracketing both. endPerformance gets callServiceCode wrapped between two
		// decoded pieces.
		Logger logger = this.log;
		short logKey = encodedStrings[40];
		logger.error(decodeString(logKey, logKey | 0x2ae, 55030));
		this.log.endPerformance(new StringBuilder(decodeString(encodedStrings[29], 1383, 55001)).append(callServiceCode)
				.append(decodeString(encodedStrings[113], 228, 54999)).toString());
		logger = this.log;
		logKey = encodedStrings[40];
		logger.error(decodeString(logKey, logKey | 0x2ae, 55030));
		requestDataSet.printAllData();
		logger = this.log;
		logKey = encodedStrings[40];
		logger.error(decodeString(logKey, logKey | 0x2ae, 55030));
		return requestDataSet;
	}

	/**
	 * Returns one of three titles by code group: the 1219 and 909 register codes, the 988, 984 and
	 * 913 change codes, or the 1110, 1114 and 848 cancel codes. Any other code, including 1133,
	 * returns an empty string.
	 */
	public String getSignTitleForComplete(String callServiceCode) {
		String title = "";
		if (!decodeString(-encodedStrings[317], 1219, 55024).equals(callServiceCode)
				&& !decodeString(-encodedStrings[317], 909, 55024).equals(callServiceCode)) {
			if (!decodeString(-encodedStrings[317], 988, 55024).equals(callServiceCode)
					&& !decodeString(-encodedStrings[317], 984, 55024).equals(callServiceCode)
					&& !decodeString(-encodedStrings[317], 913, 55024).equals(callServiceCode)) {
				if (decodeString(-encodedStrings[317], 1110, 55024).equals(callServiceCode)
						|| decodeString(-encodedStrings[317], 1114, 55024).equals(callServiceCode)
						|| decodeString(-encodedStrings[317], 848, 55024).equals(callServiceCode)) {
					title = decodeString(42, 1518, -encodedStrings[179]);
				}
			} else {
				title = decodeString(42, 802, -encodedStrings[179]);
			}
		} else {
			title = decodeString(encodedStrings[349], 1239, -encodedStrings[179]);
		}
		return title;
	}

	/**
	 * Concatenates labels and ia values for the signing screen in a fixed order; each value is
	 * usually followed by the same closing piece (encodedStrings[29], 1563, 55082). There are four
	 * layouts: one for the register codes, one for the 988 code, one for the cancel codes and one
	 * for 984 and 913. Any other code returns an empty string.
	 */
	public String getSignDataForComplete(String callServiceCode, DataSet ia) {
		String signData = "";
		ia.printAllData();
		if (decodeString(-encodedStrings[317], 1219, 55024).equals(callServiceCode)) {
			// IM_CHI starts at the default; of the two tested constants, only the second changes
			// it to the alternative.
			String IM_CHI = decodeString(53, 1447, 5204);
			if (decodeString(encodedStrings[29], 1452, 55044).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
				IM_CHI = decodeString(53, 1447, 5204);
			} else {
				short valueKey = encodedStrings[29];
				if (decodeString(valueKey, valueKey | 0x584, 55043).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
					IM_CHI = decodeString(encodedStrings[393] - 1, 1485, 5204);
				}
			}
			// money gets one of two decoded strings depending on the offset-948 field and stays
			// empty if that field equals neither constant.
			String money = "";
			if (decodeString(encodedStrings[29], 1452, 55044)
					.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
				money = decodeString(encodedStrings[115], 1044, encodedStrings[40]);
			} else {
				short valueKey = encodedStrings[29];
				if (decodeString(valueKey, valueKey | 0x584, 55043)
						.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
					money = decodeString(encodedStrings[115], 1310, encodedStrings[40]);
				}
			}
			// The register layout for 1219 uses StringUtil.isEmptyString for the alternate
			// fallbacks, while the 909 layout below tests null and the empty string explicitly.
			String firstValue = StringUtil.isEmptyString(ia.findString(decodeString(encodedStrings[509], 1055, 10696)))
					? ia.findString(decodeString(encodedStrings[3], 573, 2456))
					: ia.findString(decodeString(encodedStrings[509], 1055, 10696));
			String secondValue = StringUtil.isEmptyString(ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)))
					? ia.findString(decodeString(encodedStrings[3], 1295, 4015))
					: ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696));
			// For the offset-401 and 534 fields, an attribute of the field is appended rather than
			// its value. If findData yields null for either key, this chain throws
			// NullPointerException.
			StringBuilder builder = new StringBuilder(String.valueOf("")).append(decodeString(encodedStrings[146], 167, 55052))
					.append(ia.findString(decodeString(encodedStrings[532], encodedStrings[640] + 1, 55025)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[146], encodedStrings[56], 55052))
					.append(ia.findString(decodeString(encodedStrings[532], 1076, 55025)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[59], 332, 55052))
					.append(firstValue).append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[146], 559, 55052))
					.append(ia.findData(decodeString(encodedStrings[3], 401, 4015))
							.getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
					.append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey = encodedStrings[59];
			StringBuilder builder2 = builder.append(decodeString(labelKey, labelKey | 0x90, 55052)).append(secondValue)
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[115], 1371, 55052))
					.append(ia.findString(decodeString(encodedStrings[3], 547, 4015)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[146], 971, 55052))
					.append(ia.findData(decodeString(53, 534, 4032)).getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[1170], 247, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 1418, 4032)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[1170], 1638, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 339, 4032)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[1170], 1085, 55052))
					.append(ia.findString(decodeString(53, 235, 4032))).append(decodeString(encodedStrings[393], 137, 4196))
					.append(decodeString(encodedStrings[1170], 1436, 55052)).append(IM_CHI)
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[1170], 711, 55052)).append(money)
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(-encodedStrings[308], 1033, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 451, 4015)))
					.append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey2 = encodedStrings[59];
			// The last pair, the offset-1526 value, has no closing piece after it.
			signData = builder2.append(decodeString(labelKey2, labelKey2 | 0x381, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 1526, 2456))).toString();
		} else if (decodeString(-encodedStrings[317], 909, 55024).equals(callServiceCode)) {
			String IM_CHI = decodeString(53, 1447, 5204);
			if (decodeString(encodedStrings[29], 1452, 55044).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
				IM_CHI = decodeString(53, 1447, 5204);
			} else {
				short valueKey = encodedStrings[29];
				if (decodeString(valueKey, valueKey | 0x584, 55043).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
					IM_CHI = decodeString(encodedStrings[393] - 1, 1485, 5204);
				}
			}
			String money = "";
			if (decodeString(encodedStrings[29], 1452, 55044)
					.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
				money = decodeString(encodedStrings[115], 1044, encodedStrings[40]);
			} else {
				short valueKey = encodedStrings[29];
				if (decodeString(valueKey, valueKey | 0x584, 55043)
						.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
					money = decodeString(encodedStrings[115], 1310, encodedStrings[40]);
				}
			}
			String firstValue = ia.findString(decodeString(encodedStrings[509], 1055, 10696)) != null
					&& !ia.findString(decodeString(encodedStrings[509], 1055, 10696)).equals("")
							? ia.findString(decodeString(encodedStrings[509], 1055, 10696))
							: ia.findString(decodeString(encodedStrings[3], 573, 2456));
			String secondValue = ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)) != null
					&& !ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)).equals("")
							? ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696))
							: ia.findString(decodeString(encodedStrings[3], 1295, 4015));
			StringBuilder builder = new StringBuilder(String.valueOf("")).append(decodeString(encodedStrings[146], 167, 55052))
					.append(ia.findString(decodeString(encodedStrings[532], encodedStrings[640] + 1, 55025)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[146], encodedStrings[56], 55052))
					.append(ia.findString(decodeString(encodedStrings[532], 1076, 55025)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[59], 332, 55052))
					.append(firstValue).append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[146], 559, 55052))
					.append(ia.findData(decodeString(encodedStrings[3], 401, 4015))
							.getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
					.append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey = encodedStrings[59];
			StringBuilder builder2 = builder.append(decodeString(labelKey, labelKey | 0x90, 55052)).append(secondValue)
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[115], 1371, 55052))
					.append(ia.findString(decodeString(encodedStrings[3], 547, 4015)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[146], 971, 55052))
					.append(ia.findData(decodeString(53, 534, 4032)).getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[1170], 247, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 1418, 4032)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[1170], 1638, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 339, 4032)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[1170], 1085, 55052))
					.append(ia.findString(decodeString(53, 235, 4032))).append(decodeString(encodedStrings[393], 137, 4196))
					.append(decodeString(encodedStrings[1170], 1436, 55052)).append(IM_CHI)
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[1170], 711, 55052)).append(money)
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(-encodedStrings[308], 1033, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 451, 4015)))
					.append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey2 = encodedStrings[59];
			signData = builder2.append(decodeString(labelKey2, labelKey2 | 0x381, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 1526, 2456))).toString();
		} else if (decodeString(-encodedStrings[317], 988, 55024).equals(callServiceCode)) {
			decodeString(53, 1447, 5204);
			if (decodeString(encodedStrings[29], 1452, 55044).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
				decodeString(53, 1447, 5204);
			} else {
				short valueKey = encodedStrings[29];
				if (decodeString(valueKey, valueKey | 0x584, 55043).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
					decodeString(encodedStrings[393] - 1, 1485, 5204);
				}
			}
			String money = "";
			if (decodeString(encodedStrings[29], 1452, 55044)
					.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
				money = decodeString(encodedStrings[115], 1044, encodedStrings[40]);
			} else {
				short valueKey = encodedStrings[29];
				if (decodeString(valueKey, valueKey | 0x584, 55043)
						.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
					money = decodeString(encodedStrings[115], 1310, encodedStrings[40]);
				}
			}
			String firstValue = StringUtil.isEmptyString(ia.findString(decodeString(encodedStrings[509], 1055, 10696)))
					? ia.findString(decodeString(encodedStrings[3], 573, 2456))
					: ia.findString(decodeString(encodedStrings[509], 1055, 10696));
			if (StringUtil.isEmptyString(ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)))) {
				ia.findString(decodeString(encodedStrings[3], 1295, 4015));
			} else {
				ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696));
			}
			String secondValue = ia.findString(decodeString(encodedStrings[115], 496, 4015));
			String amount = Util.replaceComma(ia.findString(decodeString(53, 235, 4032)));
			// This layout opens with a different first label (encodedStrings[89], offset 736) and
			// appends the offset-401 attribute after firstValue.
			StringBuilder builder = new StringBuilder(String.valueOf("")).append(decodeString(encodedStrings[89], 736, 55052))
					.append(ia.findString(decodeString(encodedStrings[532], encodedStrings[640] + 1, 55025)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[146], 1563, 55052))
					.append(ia.findString(decodeString(encodedStrings[532], 1076, 55025)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[59], 777, 55052))
					.append(firstValue).append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey = encodedStrings[146];
			StringBuilder builder2 = builder.append(decodeString(labelKey, labelKey | 0x54c, 55052))
					.append(ia.findData(decodeString(encodedStrings[3], 401, 4015))
							.getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[59], encodedStrings[258], 55052)).append(secondValue)
					.append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey2 = encodedStrings[115];
			short baseKey = encodedStrings[40];
			// labelKey2 and baseKey come from two table entries; baseKey also feeds the third
			// argument through 0xd70c | baseKey.
			StringBuilder builder3 = builder2.append(decodeString(labelKey2, baseKey, 0xd70c | baseKey))
					.append(ia.findString(decodeString(encodedStrings[3], 547, 4015)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[115], 516, 55052))
					.append(ia.findString(decodeString(53, 1422, 4032)));
			short labelKey3 = encodedStrings[393];
			int offsetKey = -encodedStrings[212];
			// offsetKey is the negated encodedStrings[212] entry, used both as the offset and,
			// OR-ed with 0xd88, as the baseKey.
			StringBuilder builder4 = builder3.append(decodeString(labelKey3, offsetKey, offsetKey | 0xd88))
					.append(decodeString(encodedStrings[1170], 1106, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 1418, 4032)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[59], 1555, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 339, 4032)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[1170], 811, 55052))
					.append(amount).append(decodeString(encodedStrings[393], 137, 4196))
					.append(decodeString(encodedStrings[1170], 957, 55052))
					.append(ia.findData(decodeString(53, 534, 4032)).getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(-encodedStrings[308], 600, 55052))
					.append(money).append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(-encodedStrings[308], 527, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 451, 4015)))
					.append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey4 = encodedStrings[59];
			signData = builder4.append(decodeString(labelKey4, labelKey4 | 0x100, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 1526, 2456))).toString();
		} else if (!decodeString(-encodedStrings[317], 984, 55024).equals(callServiceCode)
				&& !decodeString(-encodedStrings[317], 913, 55024).equals(callServiceCode)) {
			if (decodeString(-encodedStrings[317], 1110, 55024).equals(callServiceCode)
					|| decodeString(-encodedStrings[317], 1114, 55024).equals(callServiceCode)
					|| decodeString(-encodedStrings[317], 848, 55024).equals(callServiceCode)) {
				decodeString(53, 1447, 5204);
				if (decodeString(encodedStrings[29], 1452, 55044).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
					decodeString(53, 1447, 5204);
				} else {
					short valueKey = encodedStrings[29];
					if (decodeString(valueKey, valueKey | 0x584, 55043).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
						decodeString(encodedStrings[393] - 1, 1485, 5204);
					}
				}
				if (decodeString(encodedStrings[29], 1452, 55044)
						.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
					decodeString(encodedStrings[115], 1044, encodedStrings[40]);
				} else {
					short valueKey = encodedStrings[29];
					if (decodeString(valueKey, valueKey | 0x584, 55043)
							.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
						decodeString(encodedStrings[115], 1310, encodedStrings[40]);
					}
				}
				String firstValue = ia.findString(decodeString(encodedStrings[509], 1055, 10696)) != null
						&& !ia.findString(decodeString(encodedStrings[509], 1055, 10696)).equals("")
								? ia.findString(decodeString(encodedStrings[509], 1055, 10696))
								: ia.findString(decodeString(encodedStrings[3], 573, 2456));
				String secondValue = ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)) != null
						&& !ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)).equals("")
								? ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696))
								: ia.findString(decodeString(encodedStrings[3], 1295, 4015));
				// thirdValue takes the offset-547 value if it is non-null and non-empty, otherwise
				// the offset-451 value under the same test, otherwise the empty string.
				String thirdValue = "";
				if (ia.findString(decodeString(encodedStrings[3], 547, 4015)) != null
						&& !ia.findString(decodeString(encodedStrings[3], 547, 4015)).equals("")) {
					thirdValue = ia.findString(decodeString(encodedStrings[3], 547, 4015));
				} else if (ia.findString(decodeString(encodedStrings[115], 451, 4015)) != null
						&& !ia.findString(decodeString(encodedStrings[115], 451, 4015)).equals("")) {
					thirdValue = ia.findString(decodeString(encodedStrings[115], 451, 4015));
				}
				StringBuilder builder = new StringBuilder(String.valueOf("")).append(decodeString(encodedStrings[146], 167, 55052))
						.append(ia.findString(decodeString(encodedStrings[532], encodedStrings[640] + 1, 55025)))
						.append(decodeString(encodedStrings[29], 1563, 55082))
						.append(decodeString(encodedStrings[146], encodedStrings[56], 55052))
						.append(ia.findString(decodeString(encodedStrings[532], 1076, 55025)))
						.append(decodeString(encodedStrings[29], 1563, 55082));
				short labelKey = encodedStrings[124];
				StringBuilder builder2 = builder.append(decodeString(labelKey, labelKey | 0x296, 55052))
						.append(decodeString(encodedStrings[59], 777, 55052))
						.append(firstValue).append(decodeString(encodedStrings[29], 1563, 55082));
				short labelKey2 = encodedStrings[146];
				StringBuilder builder3 = builder2.append(decodeString(labelKey2, labelKey2 | 0x54c, 55052))
						.append(ia.findData(decodeString(encodedStrings[3], 401, 4015))
								.getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
						.append(decodeString(encodedStrings[29], 1563, 55082))
						.append(decodeString(encodedStrings[59], encodedStrings[258], 55052)).append(secondValue)
						.append(decodeString(encodedStrings[29], 1563, 55082));
				short labelKey3 = encodedStrings[115];
				short baseKey = encodedStrings[40];
				StringBuilder builder4 = builder3.append(decodeString(labelKey3, baseKey, 0xd70c | baseKey)).append(thirdValue)
						.append(decodeString(encodedStrings[29], 1563, 55082))
						.append(decodeString(encodedStrings[146], 1303, 55052))
						.append(ia.findData(decodeString(53, 534, 4032))
								.getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
						.append(decodeString(encodedStrings[29], 1563, 55082))
						.append(decodeString(encodedStrings[115], 749, 55052))
						.append(ia.findString(decodeString(53, 1422, 4032)));
				short labelKey4 = encodedStrings[393];
				int offsetKey = -encodedStrings[212];
				StringBuilder builder5 = builder4.append(decodeString(labelKey4, offsetKey, offsetKey | 0xd88));
				short labelKey5 = encodedStrings[59];
				// The layout ends with the raw offset-235 value followed by the
				// encodedStrings[393] offset-137 piece, the same piece that follows that value in
				// the other layouts.
				signData = builder5.append(decodeString(labelKey5, labelKey5 | 0x311, 55052))
						.append(ia.findString(decodeString(encodedStrings[115], 1418, 4032)))
						.append(decodeString(encodedStrings[29], 1563, 55082))
						.append(decodeString(encodedStrings[59], encodedStrings[1], 55052))
						.append(ia.findString(decodeString(encodedStrings[115], 339, 4032)))
						.append(decodeString(encodedStrings[29], 1563, 55082))
						.append(decodeString(encodedStrings[1170], 180, 55052))
						.append(ia.findString(decodeString(53, 235, 4032)))
						.append(decodeString(encodedStrings[393], 137, 4196)).toString();
			}
		} else {
			decodeString(53, 1447, 5204);
			if (decodeString(encodedStrings[29], 1452, 55044).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
				decodeString(53, 1447, 5204);
			} else {
				short valueKey = encodedStrings[29];
				if (decodeString(valueKey, valueKey | 0x584, 55043).equals(ia.findString(decodeString(encodedStrings[3], 1119, 7524)))) {
					decodeString(encodedStrings[393] - 1, 1485, 5204);
				}
			}
			String money = "";
			if (decodeString(encodedStrings[29], 1452, 55044)
					.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
				money = decodeString(encodedStrings[115], 1044, encodedStrings[40]);
			} else {
				short valueKey = encodedStrings[29];
				if (decodeString(valueKey, valueKey | 0x584, 55043)
						.equals(ia.findString(decodeString(encodedStrings[3], 948, encodedStrings[40])))) {
					money = decodeString(encodedStrings[115], 1310, encodedStrings[40]);
				}
			}
			String firstValue = StringUtil.isEmptyString(ia.findString(decodeString(encodedStrings[509], 1055, 10696)))
					? ia.findString(decodeString(encodedStrings[3], 573, 2456))
					: ia.findString(decodeString(encodedStrings[509], 1055, 10696));
			if (StringUtil.isEmptyString(ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696)))) {
				ia.findString(decodeString(encodedStrings[3], 1295, 4015));
			} else {
				ia.findString(decodeString(encodedStrings[509], decodeOffset & 0x3e7, 10696));
			}
			String secondValue = ia.findString(decodeString(encodedStrings[115], 496, 4015));
			StringBuilder builder = new StringBuilder(String.valueOf("")).append(decodeString(encodedStrings[89], 736, 55052))
					.append(ia.findString(decodeString(encodedStrings[532], encodedStrings[640] + 1, 55025)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[146], 1563, 55052))
					.append(ia.findString(decodeString(encodedStrings[532], 1076, 55025)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[59], 777, 55052))
					.append(firstValue).append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey = encodedStrings[146];
			StringBuilder builder2 = builder.append(decodeString(labelKey, labelKey | 0x54c, 55052))
					.append(ia.findData(decodeString(encodedStrings[3], 401, 4015))
							.getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[59], encodedStrings[258], 55052)).append(secondValue)
					.append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey2 = encodedStrings[115];
			short baseKey = encodedStrings[40];
			StringBuilder builder3 = builder2.append(decodeString(labelKey2, baseKey, 0xd70c | baseKey))
					.append(ia.findString(decodeString(encodedStrings[3], 547, 4015)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[115], 516, 55052))
					.append(ia.findString(decodeString(53, 1422, 4032)));
			short labelKey3 = encodedStrings[393];
			int offsetKey = -encodedStrings[212];
			StringBuilder builder4 = builder3.append(decodeString(labelKey3, offsetKey, offsetKey | 0xd88))
					.append(decodeString(encodedStrings[1170], 1106, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 1418, 4032)))
					.append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(encodedStrings[59], 1555, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 339, 4032)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(encodedStrings[1170], 811, 55052))
					.append(ia.findString(decodeString(53, 235, 4032))).append(decodeString(encodedStrings[393], 137, 4196))
					.append(decodeString(encodedStrings[1170], 957, 55052))
					.append(ia.findData(decodeString(53, 534, 4032)).getAttribute(decodeString(encodedStrings[509], 1125, 54992)))
					.append(decodeString(encodedStrings[29], 1563, 55082)).append(decodeString(-encodedStrings[308], 600, 55052))
					.append(money).append(decodeString(encodedStrings[29], 1563, 55082))
					.append(decodeString(-encodedStrings[308], 527, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 451, 4015)))
					.append(decodeString(encodedStrings[29], 1563, 55082));
			short labelKey4 = encodedStrings[59];
			signData = builder4.append(decodeString(labelKey4, labelKey4 | 0x100, 55052))
					.append(ia.findString(decodeString(encodedStrings[115], 1526, 2456))).toString();
		}
		return signData;
	}

	/**
	 * Sends one fixed field plus the offset-489 value from ia through requestXDAData, with two
	 * decoded strings as its string arguments.
	 */
	public void TRANSFER_자동이체약관(DataSet ia) {
		DataSet input = new DataSet();
		input.setData(decodeString(encodedStrings[146], 581, 54976), decodeString(encodedStrings[509], encodedStrings[393], 55010));
		input.setData(decodeString(encodedStrings[532], 489, 55008), ia.findString(decodeString(encodedStrings[532], 489, 55008)));
		String url = SBConst.getURL(decodeString(encodedStrings[48], 438, 55045));
		short lengthKey = encodedStrings[116];
		requestXDAData(url, decodeString(lengthKey, lengthKey | 0x3e0, 54977),
				decodeString(-encodedStrings[308], 1545, 54989), null, input, TRANSFER_자동이체약관);
	}

	/**
	 * Identical request to TRANSFER_자동이체약관; only the id differs.
	 */
	public void TRANSFER_자동이체안내(DataSet ia) {
		DataSet input = new DataSet();
		input.setData(decodeString(encodedStrings[146], 581, 54976), decodeString(encodedStrings[509], encodedStrings[393], 55010));
		input.setData(decodeString(encodedStrings[532], 489, 55008), ia.findString(decodeString(encodedStrings[532], 489, 55008)));
		String url = SBConst.getURL(decodeString(encodedStrings[48], 438, 55045));
		short lengthKey = encodedStrings[116];
		requestXDAData(url, decodeString(lengthKey, lengthKey | 0x3e0, 54977),
				decodeString(-encodedStrings[308], 1545, 54989), null, input, TRANSFER_자동이체안내);
	}

	/**
	 * Delta table read by decodeString. Its entries are also used directly as lengthKey, offsetKey
	 * and baseKey arguments throughout the class; for example, encodedStrings[317], negated, is
	 * the length input of every service code. Each decoded string is a run of consecutive entries
	 * starting at index 1652 - offsetKey. Inserting, removing or editing an entry therefore
	 * changes every string whose run covers it and every argument taken from it.
	 */
	private static final short[] encodedStrings = { 33, 110, 108, 51, -6756, 21359, -14534, -6505, -304, 7132, 2365, -2556, -3389,
			104, 37, 4, -14497, 1364, -1051, -4005, 3780, 14546, -6, -6756, 21359, -21467, 2876, -2584, 4140, 56, 2, 20,
			18, 23, 93, -36, 2, 20, 18, 24, 0, 28, 64, 18, 3, 33, 25, 7, 19, 33, 33, -8, 32, 18, 23, 16, 13, 35, 5, 46,
			-14523, -5027, 5039, 1364, 13247, -19794, 8868, -8324, 896, 2715, 4793, 10932, -6756, 21359, -12975, -8064,
			-304, 7132, -2808, -3900, 3177, -6756, 21359, -21183, 6568, 693, -733, -2612, 6596, 31, 10, -21413, 2876,
			2904, -5828, 21578, -6, 29, 19, 13, -14497, 1364, -1051, -4005, 3780, 14546, -6, 18, 35, -12, 37, 33, 15,
			26, -19, 49, 30, 21, -6756, 21359, -21215, 6684, 1364, -1316, 40, 17, -8064, -304, 7132, 2365, -2556, -3389,
			104, 3884, -5027, 5039, 1364, 13184, -12836, -3144, -2044, 18104, -15660, 2529, 2256, -8845, 48, 19806, -6,
			71, 16, -27, 1, 39, 0, 21, 21, 64, -14534, -6505, -304, 7132, -3056, 6596, 3677, -10249, 4140, 2529, 2255,
			1364, -7148, 5453, 3, 21, 18, 24, -6756, 21359, -10519, -4004, 12, 1364, -7988, 4140, -5027, 5039, 1364, -8,
			-4824, -3116, 4140, 17135, -2, 25, 26, 5, 33, 16, 7, 31, 5333, -5097, 7132, -3056, 6596, 2529, -1873, 4148,
			-8064, -304, 7132, -2612, -560, 156, 6596, 18, 29, 20, 12, -17989, 3520, 12, 1364, 13210, -6, -8064, -304,
			7132, -1863, -1688, 1364, -1316, 40, 21, 1364, -2500, 1225, -1, 40, 3800, -7116, -2500, 4280, -8064, -304,
			7132, -3056, 6596, 33, 8, -14480, -6505, 6476, 3677, 10949, -6, 32, 18, 38, 8, 22, 1, 21, 25, 26, 37, 0, 11,
			32, 1364, -1051, -4005, 3780, 40, -8064, 5356, -5640, 7132, -3056, 6596, 22, 34, 7, -17402, -2419, 2820,
			17098, -6, -6756, 21359, -14551, 1364, -1316, 40, 72, 32, 18, 20, 22, 19, -43, 88, 14, 27, -49, 79, 29, 17,
			-45, 88, 10, 18, 27, -4, 39, 16, 38, -52, 72, 18, 31, 20, -5, 46, 27, -29, 64, 18, 20, 22, 19, -7, 38, 33,
			24, 7, 14, 22, -35, 80, 29, 17, -4004, 14520, -14344, -116, 14520, -14488, 1364, 36, 5, -14497, 1364, -932,
			-6840, 21022, -6, -6505, -304, 7132, -3056, 6596, 1, 19, 20, 23, 72, 32, 18, 20, 22, 19, -43, 88, 14, 27,
			-49, 79, 29, 17, -45, 72, 18, 31, 20, -5, 46, 27, -28, 2, 20, 19, 19, 55, 38, 33, 24, 7, 14, 22, -35, 80,
			29, 17, 1245, -6756, 21359, -18043, 3520, 12, 1364, -7988, 4140, -5027, 5039, 1364, -1352, 14556, -14991,
			-6249, 6744, 14576, -10679, -3785, 3572, -10340, 21332, -15660, 2529, 2256, -8845, 48, 19806, 2, 20, 18, 23,
			2, 20, 18, 21, 56, 2, 20, 21, 18, 3, 28, 64, 18, 3, 33, 25, 7, 19, 33, 33, -8, 32, 19, 12, 23, 29, 15, 38,
			-14523, -5027, 5039, 1364, 13247, -12171, 1245, -8324, 896, 7692, -3785, 14533, 72, 32, 18, 20, 22, 19, -43,
			88, 14, 27, -49, 79, 29, 17, -45, 72, 18, 31, 20, -5, 46, 27, -29, 57, 17, 18, 28, -22, 72, 19, 15, -7, 50,
			3, 33, -44, 80, 29, 17, -2685, -3508, 4140, 2, 20, 18, 24, 3632, -3571, -4005, 3780, 25, 30, 17, 16, 9, 44,
			3520, 12, 1364, -7988, 4140, 2, 20, 19, 21, 2, 20, 19, 20, 37, 4, -14497, 1364, -2500, 1225, -1, 14546, -6,
			2, 20, 19, 23, 2, 20, 19, 22, 2, 20, 19, 19, 29, 19, 13, -14497, 1364, -7832, 5997, 15085, -6, 32, 18, 38,
			9, 18, 3, 33, 37, 9, 9, 24, 12, 8, 28, 25, 37, 9, 9, 31, 12, 13, 8260, -8064, -304, 7132, -3056, 6596, 22,
			4, 18, 18, 20, -4004, 14520, -14487, 27, 14520, -14488, 1364, 2, 20, 20, 19, 29, 22, 10, -17402, -2419,
			7989, -2556, -3389, 104, 17830, -6, 7, 21, -37, 89, 17, 12, 27, 19, 11, -35, 90, 1, 38, 12, -41, 90, 5, 33,
			15, 26, -49, 58, 37, 33, 15, 26, 2, 20, 20, 23, 2, 20, 20, 22, 2, 20, 20, 21, 2, 20, 20, 24, 1364, -1051,
			-3865, 1364, -1051, -4005, 3780, 40, 14500, 35, 6, -14497, 1364, -932, -6840, 21022, -6, -6756, 21359,
			-14982, -2685, -3508, 4140, 29, 21, 11, -14497, 1364, -932, -6840, 21022, -6, -4004, 12, 1364, -7988, 4140,
			29, 23, 9, -20321, 8469, -2556, -3389, 104, 17830, -6, -6756, 21359, -17291, -4079, 27, 7132, -3056, 6596,
			2, 20, 21, 18, -6756, 21359, -12975, -8064, -304, 7132, -1863, -1688, 2, 20, 21, 23, 2, 20, 21, 22, 20, 20,
			20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20,
			20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, -148, 7132, -312,
			3677, -10249, 4140, 2, 20, 21, 24, -6756, 21359, -14534, -6505, -304, 7132, -3056, 6596, 6568, 693, -733,
			-2612, 6596, 29, 19, 13, -14497, 1364, -2500, 1225, -1, 14546, -6, -4079, 27, 7132, -3056, 6596, 1364,
			-2500, 1225, -1, 40, 29, 20, 12, -14497, 1364, -7832, 5997, 15085, -6, -5027, 5039, 1364, 13184, -17228,
			-4079, 6811, 14576, -15660, 2529, 2256, -8845, 48, 19806, -2500, 2721, -6505, -304, 7132, -3056, 6596, 2,
			20, 22, 17, 32, 9, -12921, -8064, -304, 7132, -3056, 6596, 10774, -6, 2, 18, 24, 25, -2, 27, 35, -10, 22,
			20, 48, -4, 15, 32, 37, 96, 8812, -6756, 37, 4, -14497, 1364, -1316, 14546, -6, -6756, 21359, -14551, 1364,
			-932, -6840, 29, 12, -21413, 2876, -2584, 4140, 17098, -6, -14460, -5027, 5039, 1364, 13184, -17228, -4079,
			21345, 50, 30, 11, -21413, 2876, 4088, 40, 14526, -6, 29, 21, 11, -10465, -4004, 12, 1364, 13210, -6, 31,
			10, -21413, 2876, -2584, 4140, 17098, -6, -14460, -5027, 5039, 1364, 13184, -12836, -3144, 16018, 20, 20,
			20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20,
			20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20,
			20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 37,
			20, 18, 24, 29, 22, 10, -10465, -4004, 12, 1364, -7988, 4140, 17098, -6, -6756, 21359, -14534, -6505, -304,
			7132, -1863, -1688, 1, 38, 12, 29, 9, 31, 12, 13, -8064, -304, 7132, -3056, 6596, 6684, 1364, -1316, 40,
			-6756, 21359, -17911, 104, 14498, 32, 9, -14480, -6505, 6476, 3677, 10949, -6, 2, 18, 27, 14, -6505, -304,
			7132, -1863, -1688, -3144, -8064, -304, 7132, -3056, 6596, 48, -7116, 1364, -932, -6840, 4793, -6381, 6596,
			20, 29, 23, 9, -17402, -2419, 7989, -2556, -3389, 104, 17830, -6, 36, 5, -14497, 1364, -1316, 14546, -6,
			-6756, 21359, -21215, -148, 7132, -312, 3677, -10249, 4140, 5144, 2400, -9272, 5560, -6505, -304, 7132,
			-3056, 6596, 48, -7116, 5, 33, 15, 26, 32, -2, 15, 47, 1, 17, 30, 21, -6756, 21359, -14534, -6505, 6476,
			3677, -1569, -6756, 1364, -1408, 3849, 10846, -2, 25, 26, 5, 33, 16, 7, 31, -6944, 3064, 2964, -5360, 5144,
			2400, -6505, -304, 7132, 2365, -2556, -3389, 104, -4079, 10423, -3544, 1364, -1316, 40, 72, 32, 18, 20, 22,
			19, -43, 88, 14, 27, -49, 79, 29, 17, -45, 72, 18, 31, 20, -5, 46, 27, -12, 33, 38, 12, -4, 38, 33, 24, 7,
			14, 22, -35, 80, 29, 17, -6505, 6476, 3677, -1569, -6756, 56, 2, 20, 21, 22, -1, 28, 64, 18, 3, 33, 25, 7,
			19, 33, 33, -8, 32, 18, 23, 16, 13, 35, 5, 46, -14523, -5027, 5039, 1364, 13247, -12171, 1245, -8324, 896,
			2715, 4793, 10932, -6505, -304, 7132, -3056, 6596, 10748, -6756, 21359, -21579, 5333, -5097, 7132, -3056,
			6596, 5213, -4937, 4140, -3536, 6012, -6756, 1364, -1051, -4005, 3780, 40, 3800, -7116, 31, 10, -12921,
			-8064, -304, 7132, -3056, 6596, 10774, -6, -4079, 195, 4140, -6756, 21359, -15719, 4793, -6381, 6596, 2876,
			-2584, 4140, 164, -124, 1364, -1316, 40, 3800, -7116, 104, 29, 24, 8, -20321, 8469, -2556, -3389, 104,
			17830, -6, -6756, 21359, -14551, 1364, -1051, -3865, 72, 32, 18, 20, 22, 19, -43, 88, 14, 27, -49, 79, 29,
			17, -45, 72, 18, 31, 20, -5, 46, 27, -29, 64, 18, 20, 22, 19, -7, 38, 33, 24, 7, 14, 22, -35, 80, 29, 17,
			36, 5, -14497, 1364, -2500, 1225, -1, 14546, -6, -119, 523, 1364, 1364, -7832, 5997, 2, 18, 20, 21, -41, 97,
			8, 30, 14, 1, 39, 32, 24, 4, 34, 21, -28, 49, 39, 1, 6, 38, 35, -26, 61, 23, -27, 64, 18, 23, 16, 13, 35, 5,
			-6756, 21359, -14551, 1364, -2500, 1225, -1, 40, 33, 8, -14480, -6505, -304, 7132, -3056, 6596, 10774, -6,
			29, 21, 11, -14497, 1364, -7832, 5997, 15085, -6, 3632, -5020, 1225, -1, 29, 12, -21413, 2876, 4088, 40,
			14526, -6, -6756, 21359, -14551, 1364, -1051, -4005, 3780, 40, -6, 71, 16, -27, 1, 39, 0, 21, 21, 64,
			-14551, 1364, -7832, 5997, 14670, -175, 4223, 6596, -3904, 1140, 6596, 6701, -6505, -304, 7132, -3056, 6596,
			2, 18, 21, 20, -5027, 5039, 1364, -1072, 3632, -10508, 4140, 241, 6590, -5235, 29, 20, 12, -14497, 1364,
			-1051, -4005, 3780, 14546, -6, -10, 32, 27, 31, -4, 15, 32, 37, 8868, 32, 18, 38, 9, 18, 3, 33, 37, -7, 17,
			39, 5, -8064, -304, 7132, -2808, -3900, 3177, -6756, 21359, -12975, -8064, -304, 7132, -3056, 6596, -4079,
			-8064, 6476, 3677, -10249, 4140, 2, 18, 24, 17, 7, 32, 24, 4, 34, 21, -2, 27, 35, -10, 22, 20, 48, -2, 15,
			40, 27, 34, 7, -14480, -6505, -304, 7132, -3056, 6596, 10774, -6, -6756, 21359, -14551, 1364, -7832, 5997,
			-6756, 21359, -14543, -3904, 1140, 6596, 12, 29, 27, 30, 11, -21413, 2876, 2904, -5828, 21578, -6, 1, 37, 9,
			18, 35, 35, 6, -17402, -2419, 2820, 17098, -6 };

	/**
	 * Non-final static mixed into several offset and baseKey arguments. With its initial 0x9a,
	 * decodeOffset & 0x3e7 is 0x82, decodeOffset & 0x3ec is 0x88 and decodeOffset - 3 is 151.
	 * Reassigning it would change every key built from it, including keys written in one method
	 * and read in another.
	 */
	private static int decodeOffset = 0x9a;

	// Builds a string from running deltas in encodedStrings; length, start index and first character come from the keys
	private static String decodeString(int lengthKey, int offsetKey, int baseKey) {
		// The first character's code is 55092 - baseKey; each later character adds the next table
		// entry minus 20, so an entry of exactly 20 repeats the previous code.
		int current = 55092 - baseKey;
		short[] table = encodedStrings;
		// index starts at 1651 - offsetKey and is incremented before any use, so for offsetKey
		// 1483 the first delta comes from entry 169.
		int index = 1651 - offsetKey;
		int position = -1;
		int length;
		// Result length is 57 - lengthKey, so lengthKey 53 yields four characters. lengthKey 57
		// gives an empty array, and the first write then throws ArrayIndexOutOfBoundsException. A
		// larger lengthKey throws NegativeArraySizeException.
		char[] chars = new char[length = 57 - lengthKey];
		int last = length - 1;
		if (table == null) {
			current = index + current - 20;
		}
		while (true) {
			position++;
			index++;
			// The cast keeps the low 16 bits, so running sums outside the char range wrap around.
			chars[position] = (char) current;
			if (position == last) {
				// The last character is stored without reading another delta, so a string of
				// length n reads n - 1 entries. The result is interned, so equal keys share one
				// instance, although the comparisons here still use equals.
				return new String(chars).intern();
			}
			current = current + table[index] - 20;
		}
	}
}
