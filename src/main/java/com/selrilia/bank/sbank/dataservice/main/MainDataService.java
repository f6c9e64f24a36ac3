/*
 * Sends the app's main-screen requests: asset, product, service chart, calendar, product search,
 * simple account and push registration. It also post-processes their replies. Each request method
 * fills a DataSet, sends it through the inherited requestData, requestXDAData or requesString, and
 * stamps it with one of the TAG constants. The reply or failure then comes back through onReceive
 * or onFail, which switch on that tag. Field names, service names and fixed values are rebuilt at
 * run time by decodeString from encodedStrings, with most arguments derived from stringKey. Three
 * fields carry state between calls: keyword for the keyword-search reply, and cardList and
 * transferList, which both calendar replies merge.
 */
package com.selrilia.bank.sbank.dataservice.main;

import android.annotation.SuppressLint;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.preference.SWPreference;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Relies on CommonDataService for requestData, requestXDAData, requesString, getContext, the
 * listener field and the default onReceive and onFail handling.
 */
public class MainDataService extends CommonDataService {
	/**
	 * The tags run consecutively from 174854 to 174872. They must stay distinct, because onReceive
	 * and onFail switch on them and a duplicate case value would not compile.
	 */
	public static final int TAG_MAIN 					= 174854;
	public static final int TAG_CUSTOMER_ASSET 			= 174855;
	public static final int TAG_PRODUCT_DEPOSIT 		= 174856;
	public static final int TAG_PRODUCT_FUND 			= 174857;
	public static final int TAG_PRODUCT_EXCHANGE_GOLD 	= 174858;
	public static final int TAG_PRODUCT_LOAN 			= 174859;
	public static final int TAG_SERVICE_CHART 			= 174860;
	/**
	 * No request sends this tag. onReceive writes it onto the result of either calendar reply, so
	 * the listener sees one tag for both.
	 */
	public static final int TAG_SERVICE_CALENDER 		= 174861;
	/**
	 * Used by requestServiceCalender, and its reply is handled in the first calendar case of
	 * onReceive.
	 */
	public static final int TAG_SERVICE_CALENDER_00 	= 174862;	
	public static final int TAG_SERVICE_CALENDER_01 	= 174863;
	public static final int TAG_SEARCH_KEYWORD 			= 174864;
	public static final int TAG_SEARCH_DEPOSIT 			= 174865;
	public static final int TAG_SEARCH_LOAN 			= 174866;	
	public static final int TAG_SEARCH_FUND 			= 174867;
	public static final int TAG_SIMPLE_ACCOUNT 			= 174868;
	public static final int TAG_REGISTER_PUSH 			= 174869;
	public static final int TAG_UPDATE_PUSH 			= 174870;
	public static final int TAG_CUSTOMER_FAN			= 174871;
	public static final int TAG_CUSTOMER_FAN_NO_USER	= 174872;

	/**
	 * These two lists persist across replies. Each calendar reply replaces only its own list and
	 * reuses whatever the other case stored last, or an empty DataSet if that list was never
	 * filled.
	 */
	DataSet cardList;
	DataSet transferList;
	
	public MainDataService(DataServiceListener listener) {
		super(listener);
	}

	/**
	 * 자산정보
	 */
	public void requestCustomerAsset() {
		// With stringKey at 19, stringKey >>> 2 is 4, so decodeString builds a five-character name
		// for the DataSet constructor.
		DataSet input = new DataSet(decodeString(35, 778, stringKey >>> 2));
		// stringKey - 4 is 15. SBConst.getURL turns the decoded key into the address, which
		// requestData sends with no header argument.
		requestData(SBConst.getURL(decodeString(stringKey - 4, 1442, 44)), null, input, TAG_CUSTOMER_ASSET);
	}
	
	public void requestCustomerFan() {
		DataSet input = new DataSet(decodeString(37, 487, 4));
		// stringKey & 0xf is 3, so the field name is four characters long.
		String key = decodeString(51280, 180, stringKey & 0xf);
		int valueKey = stringKey + 5;
		// valueKey is 24 and the length is 0, so the value is a single character taken from the
		// seed alone. With length 0 the offset argument is never read.
		input.addData(key, decodeString(valueKey, valueKey | 0x4c3, 0));
		// Uses the same URL arguments (15, 368, 39) as requestCustomerFanNoUser and the calendar
		// request, so all three go to one address.
		requestData(SBConst.getURL(decodeString(stringKey - 4, 368, 39)), null, input, TAG_CUSTOMER_FAN);
	}
	
	/**
	 * certDataSet must hold the entries read below, since each findString result is used directly.
	 */
	public void requestCustomerFanNoUser(DataSet certDataSet) {
		DataSet input = new DataSet(decodeString(37, 12, 4));
		// stringKey | 0x4c0 is 1235 and 1235 & 0xf is 3, giving a four-character field name.
		int firstKey = stringKey | 0x4c0;
		input.addData(decodeString(52344, firstKey, firstKey & 0xf), decodeString(stringKey - 2, 1284, 0));
		// The field name (44224, 208, 3) is the same one requestSimpleAccount and registerPush use
		// for their first field.
		input.addData(decodeString(44224, 208, stringKey & 0xf), certDataSet.findString(decodeString(35, 254, -encodedStrings[2])));
		// stringKey | 0x18c is 415 and 415 & 6 is 6, giving a seven-character name.
		int secondKey = stringKey | 0x18c;
		input.addData(decodeString(44224, secondKey, secondKey & 6), decodeString(stringKey + 4, 276, stringKey & 0xe));
		input.addData(decodeString(49852, 455, 3), certDataSet.findString(decodeString(35, 94, 12)).replace(decodeString(stringKey - 5, 1319, 0), ""));
		input.addData(decodeString(51301, 286, stringKey & 0xf), decodeString(25, 1054, 7));
		input.addData(decodeString(46289, 591, 3), certDataSet.findString(decodeString(35, 94, 12)).replace(decodeString(stringKey - 5, 1319, 0), ""));
		// Reads a different certificate entry and strips a different single character from it.
		input.addData(decodeString(46289, 588, stringKey & 0xf), certDataSet.findString(decodeString(35, 841, 12)).replace(decodeString(26, 1284, 0), ""));
		requestData(SBConst.getURL(decodeString(stringKey - 4, 368, 39)), null, input, TAG_CUSTOMER_FAN_NO_USER);
	}

	/**
	 * 상품정보[예적금]
	 */
	public void requestProductDeposit() {
		DataSet input = new DataSet();
		// stringKey | 0x40 is 83 and the third argument has length 19, so it decodes to 20
		// characters. The four product requests share this URL and second argument and differ only
		// in the third argument's offset.
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 150, 37)), decodeString(stringKey | 0x40, 1351, 26), decodeString(stringKey | 0x40, 797, stringKey), null, input, TAG_PRODUCT_DEPOSIT);
	}

	/**
	 * 상품정보[펀드]
	 */
	public void requestProductFund() {
		// Same as the deposit request, except the third argument's offset is 245.
		DataSet input = new DataSet();
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 150, 37)), decodeString(stringKey | 0x40, 1351, 26), decodeString(stringKey | 0x40, 245, stringKey), null, input, TAG_PRODUCT_FUND);
	}

	/**
	 * 상품정보[환전/금]
	 */
	public void requestProductExchangeAndGold() {
		// Same as the deposit request, except the third argument's offset is 113.
		DataSet input = new DataSet();
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 150, 37)), decodeString(stringKey | 0x40, 1351, 26), decodeString(stringKey | 0x40, 113, stringKey), null, input, TAG_PRODUCT_EXCHANGE_GOLD);
	}

	/**
	 * 상품정보[대출]
	 */
	public void requestProductLoan() {
		// Same as the deposit request, except the third argument's offset is 1232.
		DataSet input = new DataSet();
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 150, 37)), decodeString(stringKey | 0x40, 1351, 26), decodeString(stringKey | 0x40, 1232, stringKey), null, input, TAG_PRODUCT_LOAN);
	}

	/**
	 * 서비스정보
	 */
	public void requestServiceChart() {
		DataSet input = new DataSet();
		// Both fields are sent present but empty.
		input.addData(decodeString(34, 187, 7), "");
		input.addData(decodeString(33, 648, 6), "");
		// The seed for the third argument comes from a table entry rather than a literal. The URL
		// (15, 452, 37) is the one the search and push requests also use.
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 452, 37)), decodeString(stringKey | 0x40, 1284, 41), decodeString(encodedStrings[3], 82, stringKey + 3), null, input, TAG_SERVICE_CHART);
	}

	/**
	 * 서비스정보[달력]
	 */
	public void requestServiceCalender(DataSet dataSet) {
		// initDate is captured once so that both week bounds are computed from the same instant.
		Date initDate = new Date();
		Calendar calendar = Calendar.getInstance();
		// Calendar numbers days from Sunday = 1 to Saturday = 7.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		SimpleDateFormat ft = new SimpleDateFormat(decodeString(89, stringKey, 7));
		calendar.setTime(initDate);
		// Moves back to the Sunday that starts the current week. On a Wednesday, dayOfWeek is 4,
		// so this adds -3 days.
		calendar.add(Calendar.DATE, 1 - dayOfWeek);
		String beforeDay = ft.format(calendar.getTime());
		
		calendar.setTime(initDate);
		// Moves to the following Sunday. On a Wednesday this adds 4 days, so the range spans one
		// week plus one day.
		calendar.add(Calendar.DATE, 8 - dayOfWeek);
		String afterDay = ft.format(calendar.getTime());
		// 캘린더 스케줄 정보
		StringBuffer calender = new StringBuffer();
		// A five-character separator, passed both inside the text and as its own argument to
		// requesString.
		String separatorChar = decodeString(36, 585, stringKey >>> 2);
		// The table entry is negated to get an offset, and lineKey & 5 supplies the length. The
		// same fragment is reused in the header, in each block and after the count.
		int lineKey = -encodedStrings[222];
		// Builds one text block per sub-list entry, numbered from 0. An empty sub-list yields no
		// blocks, and the count written later is 0.
		for (int index = 0; index < dataSet.getSubList().size(); index++) {
			// A missing field becomes an empty string, so the appends below never see null.
			String	dataCont = dataSet.getSubList().get(index).findString(decodeString(44196, 581, stringKey & 0xf), "");
			// Each block embeds its index and the entry's value twice: once with a one-character
			// string removed and once unchanged.
			calender.append(new StringBuilder(decodeString(28, stringKey | 0x404, 32)).append(index)
					.append(decodeString(stringKey & 0xe, lineKey, lineKey & 5)).append(decodeString(28, 1094, 5)).append(separatorChar)
					.append(decodeString(stringKey | 0x2c, 925, stringKey & 0xe)).append(decodeString(28, 1213, 57))
					.append(dataCont.replace(decodeString(13, 1290, 0), ""))
					.append(decodeString(stringKey & 0xe, 1140, 8)).append(dataCont)
					.append(decodeString(stringKey & 0xe, (stringKey & 0xe) | 0xe0, stringKey - 1)).append(decodeString(28, 0, 6)).append(separatorChar)
					.append(decodeString(stringKey | 0x2c, 925, stringKey & 0xe)).append(decodeString(28, 177, 6)).toString());
		}		
		// The header carries beforeDay, afterDay and the number of entries, joined with the
		// separator and fixed decoded fragments.
		StringBuilder surceHeader = new StringBuilder(decodeString(28, 1094, 5)).append(separatorChar)
		.append(decodeString(0, 60, stringKey + 2)).append(separatorChar)
		.append(decodeString(stringKey & 0xe, 1117, stringKey + 4)).append(separatorChar)
		.append(decodeString(stringKey & 0xe, (stringKey & 0xe) | 0x389, stringKey - 5)).append(separatorChar)
		.append(decodeString(stringKey & 0xe, lineKey, lineKey & 5))
		.append(decodeString(28, 968, 43)).append(decodeString(28, 329, 43))
		.append(decodeString(28, 642, 43)).append(decodeString(28, 1012, 44))
		.append(decodeString(28, 677, encodedStrings[1] - 1)).append(beforeDay)
		.append(decodeString(stringKey & 0xe, 1156, stringKey - 3)).append(decodeString(28, 1319, encodedStrings[1] - 1)).append(afterDay)
		.append(decodeString(stringKey & 0xe, 1156, stringKey - 3)).append(decodeString(28, 521, stringKey + 5)).append(dataSet.getSubList().size())
		;

		// Appends more fixed text, the entry count a second time, all the blocks in order and a
		// closing section. The count therefore appears twice and has to match the number of
		// blocks.
		String calenderInfo = surceHeader
			.append(decodeString(stringKey & 0xe, (stringKey & 0xe) | 0x564, stringKey | 0xc))
			.append(decodeString(28, stringKey | 0x2e4, (stringKey | 0x2e4) & 0x15a))
			.append(decodeString(28, stringKey | 0x320, stringKey + 3))
			.append(decodeString(28, 1132, stringKey - 4)).append(dataSet.getSubList().size())
			.append(decodeString(stringKey & 0xe, lineKey, lineKey & 5))
			.append(calender.toString())
			.append(decodeString(28, 33, 8))
			.append(decodeString(28, 1325, 6))
			.append(decodeString(28, 0, 6)).append(separatorChar)
			.append(decodeString(encodedStrings[1], stringKey | 0x4c8, 0))
			.toString();
		
		// Sends the raw text instead of a DataSet. The reply arrives in onReceive under
		// TAG_SERVICE_CALENDER_00.
		requesString(SBConst.getURL(decodeString(stringKey - 4, 368, 39)), separatorChar, calenderInfo, TAG_SERVICE_CALENDER_00, true); 
	}

	/**
	 * Holds only the most recent keyword. If two keyword searches overlap, each reply receives
	 * whichever keyword was stored last.
	 */
	String keyword;
	/**
	 * 상품검색[키워드]
	 */
	public void requestSearchKeyword(String keyword) {
		this.keyword = keyword;
		DataSet input = new DataSet();
		// searchKey comes from a negated table entry and searchKey & 0x1c sets the length. All
		// four search requests use it, so their first field name is identical.
		int searchKey = -encodedStrings[60];
		input.addData(decodeString(48, searchKey, searchKey & 0x1c), keyword);
		// The search requests share the URL and the second argument (483, 28) and differ only in
		// the third argument.
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 452, 37)), decodeString(stringKey | 0x40, 483, 28), decodeString(encodedStrings[3], 774, stringKey - 4), null, input, TAG_SEARCH_KEYWORD);
	}

	/**
	 * 상품검색[예적금]
	 */
	public void requestSearchDeposit(String propensityType, String depositType, String depositAmount, String depositTerm) {
		DataSet input = new DataSet();
		int searchKey = -encodedStrings[60];
		input.addData(decodeString(48, searchKey, searchKey & 0x1c), propensityType);
		// stringKey | 0x108 is 283, and length 7 gives eight characters.
		input.addData(decodeString(33, stringKey | 0x108, 7), depositType);
		input.addData(decodeString(52, 409, stringKey & 0xf), depositAmount);
		input.addData(decodeString(52, 375, 7), depositTerm);		
		// Decodes a 17-character service name, because the length is 16.
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 452, 37)), decodeString(stringKey | 0x40, 483, 28), decodeString(encodedStrings[3], 885, 16), null, input, TAG_SEARCH_DEPOSIT);
	}

	/**
	 * 상품검색[펀드]
	 */
	public void requestSearchFund(String propensityType, String investFund, String investProduct, String investCountry) {
		DataSet input = new DataSet();
		int searchKey = -encodedStrings[60];
		input.addData(decodeString(48, searchKey, searchKey & 0x1c), propensityType);
		input.addData(decodeString(33, 893, 8), investFund);
		// The seed is stringKey << 1, which is 38.
		input.addData(decodeString(stringKey << 1, 195, 8), investProduct);
		// countryKey is 1243 and 1243 & 0x2c is 8, giving a nine-character field name.
		int countryKey = stringKey | 0x4c8;
		input.addData(decodeString(50, countryKey, countryKey & 0x2c), investCountry);
		// Decodes a 17-character service name, because the length is 16.
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 452, 37)), decodeString(stringKey | 0x40, 483, 28), decodeString(encodedStrings[3], 1398, 16), null, input, TAG_SEARCH_FUND);
	}

	/**
	 * 상품검색[대출]
	 */
	public void requestSearchLoan(String propensityType, String filterType, String filterValue) {
		DataSet input = new DataSet();
		int searchKey = -encodedStrings[60];
		input.addData(decodeString(48, searchKey, searchKey & 0x1c), propensityType);
		// stringKey | 0x244 is 599.
		input.addData(decodeString(44, stringKey | 0x244, 8), filterType);
		input.addData(decodeString(50, 829, 10), filterValue);
		// serviceKey is 923 and 923 & 0x74 is 16. The service name is therefore 17 characters,
		// like those of the deposit and fund searches.
		int serviceKey = stringKey | 0x388;
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 452, 37)), decodeString(stringKey | 0x40, 483, 28), decodeString(encodedStrings[3], serviceKey, serviceKey & 0x74), null, input, TAG_SEARCH_LOAN);
	}

	public void requestSimpleAccount(String cardNo) {
		DataSet input = new DataSet();
		input.addData(decodeString(44224, 208, stringKey & 0xf), cardNo);
		// This is the only request that uses the (15, 1089, 35) URL and the (83, 869, 28) second
		// argument.
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 1089, 35)), decodeString(stringKey | 0x40, 869, 28), decodeString(45, 205, 10), null, input, TAG_SIMPLE_ACCOUNT);
	}

	/**
	 * 등록
	 */
	public void registerPush(String deviceId, String osVer) {
		DataSet input = new DataSet();
		// registerPush and updatePush give their DataSet the same key and send to the same URL
		// with the same second argument (83, 552, 31).
		input.setKey(decodeString(50, 25, 6));
		input.addData(decodeString(44224, 208, stringKey & 0xf), deviceId);
		// stringKey & 0xf is 3, giving a four-character field name.
		input.addData(decodeString(49656, 274, stringKey & 0xf), osVer);
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 452, 37)), decodeString(stringKey | 0x40, 552, stringKey | 0xc), decodeString(85, stringKey | 0x228, stringKey), null, input, TAG_REGISTER_PUSH);
	}

	/**
	 * 변경
	 */
	public void updatePush(String offOnYn) {
		DataSet input = new DataSet();
		input.setKey(decodeString(50, 25, 6));
		input.addData(decodeString(stringKey | 0x20, 406, 10), offOnYn);
		// The registration id is looked up from the application context at call time and passed
		// through StringUtil.notNullString before it is added.
		input.addData(decodeString(stringKey | 0x20, 497, 10), StringUtil.notNullString(SBGCMUtils.getResigtrationId(getContext().getApplicationContext())));
		// Both this value and the next are single characters, because their length is 0.
		input.addData(decodeString(47, 1290, 6), decodeString(33, stringKey | 0x4c8, 0));
		input.addData(decodeString(48, 8, 8), decodeString(39, stringKey | 0x4c8, 0));
		// stringKey - 5 is 14, so the service name is 15 characters long.
		requestXDAData(SBConst.getURL(decodeString(stringKey - 4, 452, 37)), decodeString(stringKey | 0x40, 552, stringKey | 0xc), decodeString(85, -encodedStrings[365], stringKey - 5), null, input, TAG_UPDATE_PUSH);
	}

	/**
	 * Tags that return true here skip super.onReceive. Tags that break, or that have no case, fall
	 * through to it.
	 */
	@Override
	@SuppressLint("SimpleDateFormat")
	public boolean onReceive(RequestEvent result) {
		// The parsed data is read once up front and used only by the calendar cases.
		DataSet dataSet = result.getPaseData();
		switch (result.getTag()) {
			case TAG_MAIN:
				
				break;			
			case TAG_CUSTOMER_ASSET:
				return true;				
			case TAG_PRODUCT_DEPOSIT:
				return true;
			case TAG_PRODUCT_FUND:
				return true;
			case TAG_PRODUCT_EXCHANGE_GOLD:
				return true;
			case TAG_PRODUCT_LOAN:
				return true;
			case TAG_SERVICE_CHART:
				return true;
			case TAG_SERVICE_CALENDER_00: {
				// The transfer list is taken from a key path in the reply. If that path is absent,
				// the next check replaces null with an empty DataSet.
				transferList = dataSet.getDataKeyPath(decodeString(50, 396, stringKey + 2));
				if (transferList == null){
					transferList = new DataSet();
				}
				// cardList is still null if no card reply has arrived yet. Replacing it keeps both
				// entries of the combined result non-null.
				if (cardList == null){
					cardList = new DataSet();
				}
				// Keys are set again on every reply so that both lists carry their names inside
				// the combined result, even when they were just created empty.
				transferList.setKey(decodeString(84, 578, 7));
				cardList.setKey(decodeString(67, 1015, 3));
				// The combined result holds the transfer list first and the card list second.
				DataSet resultDataSet = new DataSet();
				resultDataSet.addData(transferList);
				resultDataSet.addData(cardList);
				// Retags and replaces the parsed data in place, so the listener receives the
				// merged lists under TAG_SERVICE_CALENDER.
				result.setTag(TAG_SERVICE_CALENDER);
				result.setPaseData(resultDataSet);
				// The listener is only notified when it is non-null, and the method returns true
				// in either case.
				if(listener != null){
					listener.onCompleteDataService(result);
				}				
				return true;
			}
			case TAG_SERVICE_CALENDER_01: {
				// Mirrors the previous case but refreshes cardList from a different key path and
				// keeps the stored transferList.
				cardList = dataSet.getDataKeyPath(decodeString(50, 171, stringKey + 2));
				if (transferList == null){
					transferList = new DataSet();
				}
				if (cardList == null){
					cardList = new DataSet();
				}
				transferList.setKey(decodeString(84, 578, 7));
				cardList.setKey(decodeString(67, 1015, 3));
				DataSet resultDataSet = new DataSet();
				resultDataSet.addData(transferList);
				resultDataSet.addData(cardList);
				result.setTag(TAG_SERVICE_CALENDER);
				result.setPaseData(resultDataSet);
				if(listener != null){
					listener.onCompleteDataService(result);
				}				
				return true;
			}
			case TAG_SEARCH_KEYWORD:
				// Adds the stored keyword to the parsed reply before super.onReceive runs.
				result.getPaseData().addData(decodeString(75, 39, 6), keyword);
			break;
			case TAG_SEARCH_DEPOSIT:
				
			break;
			case TAG_SEARCH_LOAN:
				
			break;
			case TAG_SEARCH_FUND:
				
			break;
			case TAG_REGISTER_PUSH:
				SWPreference swp = new SWPreference(getContext());
				// After a successful registration, a boolean true is saved under a decoded
				// preference key, and then super.onReceive still runs.
				swp.putData(decodeString(encodedStrings[3] - 1, 271, stringKey - 2), true);
			break;
			case TAG_CUSTOMER_FAN:
				return true;
			case TAG_CUSTOMER_FAN_NO_USER:
				
				break;
		}		
		return super.onReceive(result);
	}
	
	/**
	 * The tags listed with return true stop here. TAG_MAIN, and every tag without a case (such as
	 * the searches, push and customer-fan requests), go to super.onFail.
	 */
	@Override
	public boolean onFail(RequestEvent result) {
		switch (result.getTag()) {
			case TAG_MAIN:
				
				break;				
			case TAG_CUSTOMER_ASSET:
				return true;				
			case TAG_PRODUCT_DEPOSIT:
				return true;
			case TAG_PRODUCT_FUND:
				return true;
			case TAG_PRODUCT_EXCHANGE_GOLD:
				return true;			
			case TAG_PRODUCT_LOAN:		
				return true;
			case TAG_SERVICE_CHART:		
				return true;
			case TAG_SERVICE_CALENDER_00:
				return true;				
			case TAG_SERVICE_CALENDER_01:
				return true;
			case TAG_CUSTOMER_FAN_NO_USER:
				return true;				
		}
		return super.onFail(result);
	}

	/**
	 * Decodes a string from the encoded characters.
	 */
	private static String decodeString(int seed, int offset, int length) {
		short[] data = encodedStrings;
		// The first character is always seed + 32, so a call with length 0 returns just that one
		// character and never reads the table.
		int current = seed + 32;
		int index = -1;
		// position is incremented before its first use, so the first table entry read is at index
		// 1469 - offset. For offset 1442 that is index 27.
		int position = 1468 - offset;
		// The result always has length + 1 characters.
		int size = length + 1;
		char[] chars = new char[size];
		int last = size - 1;
		if (data == null) {
			current = current + -position - 1483;
		}
		while (true) {
			index++;
			position++;
			// Each character after the first equals the previous one minus the next table entry
			// minus 1483, and successive entries are read in increasing index order.
			chars[index] = (char) current;
			if (index == last) {
				// Interning returns one shared instance for equal results, so repeated calls with
				// the same arguments yield the same String object.
				return new String(chars).intern();
			}
			current = current + -data[position] - 1483;
		}
	}

	/**
	 * Call sites derive most decodeString arguments from this value, so changing it changes nearly
	 * every field name, service name and URL key in the class.
	 */
	private static int stringKey = 19;

	/**
	 * The encoded characters.
	 */
	private static final short[] encodedStrings = {100, 30, -9, 71, -1478, -1471, -1480, -1502, -1468, -1462, -1520, -1481, -1472,
			-1463, -1510, -1479, -1477, -1492, -1511, -1485, -1480, -1472, -1510, -1466, -1470, -1495, -1475, -1535,
			-1495, -1481, -1483, -1485, -1482, -1420, -1551, -1477, -1490, -1414, -1542, -1492, -1480, -1418, -1535,
			-1481, -1494, -1483, -1458, -1509, -1490, -1434, -1466, -1481, -1484, -1482, -1513, -1516, -1448, -1512,
			-1493, -1484, -1450, -1501, -1496, -1487, -1470, -1477, -1485, -1428, -1543, -1492, -1480, -1481, -1498,
			-1450, -1501, -1479, -1500, -1468, -1488, -1459, -1514, -1486, -1469, -1453, -1530, -1476, -1473, -1481,
			-1569, -1462, -1494, -1492, -1467, -1466, -1520, -1474, -1472, -1443, -1456, -1506, -1460, -1481, -1567,
			-1464, -1500, -1472, -1481, -1498, -1428, -1456, 19859, -8595, 2072, -895, -19856, -1481, -1498, -1498,
			-1470, -1484, -1426, -1552, -1480, -1475, -1490, -1482, -1474, -1428, -1553, -1464, -1501, -1475, -1422,
			-1536, -1495, -1481, -1483, -1485, -1482, -1419, -1514, -1503, -1491, -1488, -1470, 19872, -8595, 2072,
			-895, -19884, 12801, -5095, 2108, 2542, -5243, -1503, -15963, -1483, -1483, -1483, -1559, -1476, -1492,
			-1476, -1496, -1471, -1440, -1456, -1505, -1461, -1481, -1483, -1569, -1462, -1494, -1492, -1467, -1443,
			-1456, -1487, -1495, -1472, -1488, -1474, -1472, -1470, -1484, -1426, -1547, -1474, -1502, -1409, -1534,
			-1501, -1469, -1428, -1553, -1464, -1501, -1475, -1422, -1534, -1501, -1483, -1469, -1498, -1413, -1502,
			-1533, -1483, -1469, -1498, -1450, -1504, -1477, -1450, -1517, -1483, -1495, -1489, -1476, -1489, -1451,
			-1496, -1501, -1475, -1474, -1493, -1475, -1503, -1472, -1488, -1474, -1472, 3361, 1653, -5603, -1469,
			-1490, -1476, -1481, -1500, -1444, -1503, -1491, -1488, -1453, -1517, -1469, -1459, -1518, -1482, -1449,
			-1512, -1493, -1484, 19885, -8595, 1593, -8059, -12228, -1466, -1553, -1492, -1486, -1478, -1471, -1502,
			-1483, -1468, -1496, -1430, -1456, -1546, -1485, -1483, -1495, -1489, -1476, -1489, -1445, -1516, -1406,
			-1481, -1559, -1476, -1492, -1476, -1496, -1471, -1440, -1456, -1498, -1488, -1463, -1481, -1483, -1483,
			-1562, -1486, -1474, -1481, -1485, -1488, -1470, -1494, -1461, -1494, -1494, -1492, -1467, -1443, -1456,
			-1481, -1569, -1462, -1494, -1492, -1467, -1466, -1520, -1474, -1472, -1443, -1456, -1537, -1429, -1496,
			-1498, -1481, -1569, -1462, -1494, -1492, -1467, -1443, -1456, -1541, -1466, -1481, -1500, -1478, -1486,
			-1401, -1565, -1470, -1497, -1485, -1474, -1491, -1428, -1456, -1481, -1565, -1470, -1497, -1480, -1482,
			-1482, -1488, -1469, -1459, -1507, -1497, -1483, -1465, -1489, -1481, -1443, -1456, -1531, -1496, -1470,
			-1474, -1476, -1506, -1495, -1470, -1474, -1476, -1535, -1495, -1481, -1483, -1485, -1482, -1420, -1551,
			-1477, -1490, -1414, -1542, -1492, -1480, -1418, -1535, -1481, -1494, -1483, -1458, -1509, -1490, -1451,
			-1496, -1501, -1475, -1452, -1518, -1475, -1485, -1488, -1419, -1543, -1492, -1480, -1483, -1483, -1483,
			-1475, -1484, -1484, -1481, -1523, -1480, -1502, -1464, -1418, -1567, -1488, -1474, -1472, -1443, -1456,
			-1517, -1526, -1471, -1501, -1475, -1475, -1492, -1489, -1401, -1481, -1569, -1466, -1481, -1500, -1478,
			-1486, -1476, -1477, -1503, -1423, -1456, -1481, -1500, -1469, 12897, 1469, -8059, -12211, -1483, -1483,
			-1483, -1559, -1476, -1492, -1476, -1496, -1471, -1440, -1456, -1501, -1465, -1481, -1483, -1569, -1462,
			-1494, -1492, -1467, -1443, -1456, -1497, -1469, -1481, -1569, -1462, -1494, -1492, -1467, -1466, -1520,
			-1474, -1472, -1443, -1456, -1506, -1460, -1496, -1498, 13484, 1222, 2045, -5603, -18535, -1483, -1559,
			-1476, -1492, -1476, -1496, -1471, -1440, -1456, -1499, -1467, -1481, -1483, -1569, -1462, -1494, -1492,
			-1467, -1443, -1456, -1499, -1467, -1481, -1569, -1462, -1494, -1492, -1467, -1466, -1520, -1474, -1472,
			-1443, -1456, -1506, -1460, -1496, -1498, -1437, -1496, -1481, -1498, -1450, -1501, -1479, -1500, -1468,
			-1488, -1459, -1514, -1486, -1469, -1459, -1518, -1469, -1496, -1481, -1566, -1469, -1496, -1487, -1470,
			-1477, -1485, -1449, -1527, -1472, -1484, -1443, -1456, -1500, -1470, -1479, -1513, -1472, -1488, -1474,
			-1472, -1481, -1498, -1450, -1501, -1479, -1500, -1468, -1488, -1459, -1514, -1486, -1469, -1451, -1516,
			-1494, -1487, -1470, -1484, -1426, -1552, -1480, -1475, -1490, -1482, -1474, -1428, -1553, -1464, -1501,
			-1475, -1422, -1552, -1466, -1494, -1479, -1488, -1478, -1424, -1520, -1466, -1494, -1511, -1488, -1478,
			-1495, -1481, -1501, -1472, -1481, -1466, -1496, -1500, -1472, -1472, -1487, -1475, -1470, -1498, -1484,
			-1480, -1479, -1500, -1472, -1488, -1474, -1472, 19885, -8595, 2072, -895, -19854, -1483, -1567, -1488,
			-1474, -1472, -1443, -1456, -1526, -1507, -1497, -1483, -1465, -1489, -1481, -1416, -1481, -1513, -1469,
			-1490, -1476, -1481, -1500, -1444, -1503, -1491, -1488, -1453, -1517, -1469, -1451, -1516, -1494, -1447,
			-1512, -1493, -1484, -1466, -1481, -1484, -1482, -1481, -1498, -1450, -1501, -1479, -1500, -1468, -1488,
			-1454, -1509, -1503, -1449, -1507, -1486, -1469, 19885, -8595, 1593, -8059, -12211, -1483, -1569, -1462,
			-1494, -1492, -1467, -1466, -1520, -1474, -1472, -1443, -1456, -1537, -1429, -1481, -1559, -1476, -1492,
			-1476, -1496, -1471, -1440, -1456, -1498, -1488, -1463, -1481, -1483, -1569, -1462, -1494, -1492, -1467,
			-1443, -1456, -1483, -1481, -1562, -1486, -1474, -1481, -1485, -1488, -1470, -1494, -1461, -1494, -1494,
			-1492, -1467, -1443, -1456, -1483, -1481, -1553, -1492, -1486, -1478, -1471, -1502, -1483, -1468, -1496,
			-1430, -1456, -1546, -1485, -1483, -1495, -1489, -1476, -1489, -1445, -1516, -1406, -1496, -1498, 12801,
			-5095, 3557, -2688, -1462, -1503, -15963, -1483, -1483, -1483, -1559, -1476, -1492, -1476, -1496, -1471,
			-1440, -1456, -1505, -1461, -1481, -1483, -1569, -1462, -1494, -1492, -1467, -1443, -1456, -1485, -1483,
			-1500, -1494, -1466, -1484, 13217, -1696, 281, -5606, -13583, -1483, -1559, -1476, -1492, -1476, -1496,
			-1471, -1440, -1456, -1499, -1467, -1481, -1483, -1569, -1462, -1494, -1492, -1467, -1443, -1456, -1497,
			-1469, -1481, -1569, -1462, -1494, -1492, -1467, -1466, -1520, -1474, -1472, -1443, -1456, -1506, -1460,
			-1496, -1498, -1486, -1469, -1496, -1500, -1472, -1488, -1474, -1472, -2359, -5354, -1503, -2359, -4170,
			4368, -1465, -1483, -1486, -1478, -8595, 1593, -8059, -1481, -1466, -1496, -1488, -1470, -1482, -1496,
			-1478, -1471, -1480, -1502, -1468, -1465, -1498, -1482, -1496, -1480, -1456, -1520, -1481, -1472, -1463,
			-1510, -1479, -1477, -1492, -1470, -1484, -1426, -1552, -1480, -1475, -1490, -1482, -1474, -1428, -1553,
			-1464, -1501, -1475, -1422, -1552, -1466, -1482, -1496, -1480, -1422, -1520, -1498, -1482, -1496, -1480,
			-1471, -1493, -1488, -1475, -1492, 15961, -1704, -8053, 3772, -17363, -1483, -1559, -1476, -1492, -1476,
			-1496, -1471, -1440, -1456, -1502, -1464, -1481, -1569, -1462, -1494, -1492, -1467, -1443, -1456, -1466,
			-1482, -1496, -1480, -1503, -1472, -1478, -1479, -1477, -1492, -1463, -1483, -1482, -1484, -1470, -1484,
			-1426, -1552, -1480, -1475, -1490, -1482, -1474, -1428, -1553, -1464, -1501, -1475, -1422, -1552, -1469,
			-1479, -1500, -1468, -1488, -1425, -1520, -1501, -1479, -1500, -1468, -1488, -2688, -1462, -1503, -1535,
			-1495, -1481, -1483, -1485, -1482, -1420, -1551, -1477, -1490, -1414, -1542, -1492, -1480, -1418, -1535,
			-1481, -1494, -1483, -1458, -1509, -1490, -1451, -1496, -1501, -1475, -1459, -1501, -1496, -1487, -1470,
			-1477, -1485, -1428, -1543, -1492, -1480, -1288, -6858, -755, -2603, -4731, 5293, -1468, -1496, -1478,
			-1466, -1482, -1496, -1480, -1503, -1455, -1501, -1481, -1478, -1484, -1496, -1470, -1474, -1476, -1485,
			-1465, -1483, -1486, -1478, -1481, 13039, -2827, 5685, -6916, -16396, -1555, -1466, -1481, -1500, -1478,
			-1486, -1464, -1506, -1490, -1472, -1488, -1474, -1472, -1535, -1495, -1481, -1483, -1485, -1482, -1420,
			-1551, -1477, -1490, -1414, -1542, -1492, -1480, -1418, -1535, -1481, -1494, -1483, -1458, -1509, -1490,
			-1434, -1527, -1481, -1483, -1485, -1482, -1456, -1501, -1496, -1487, -1470, -1477, -1485, -1428, -1543,
			-1492, -1480, 13217, -1696, 5230, -5603, -18535, -1483, -1559, -1476, -1492, -1476, -1496, -1471, -1440,
			-1456, -1499, -1467, -1481, -1483, -1569, -1462, -1494, -1492, -1467, -1443, -1456, -1497, -1469, -1481,
			-1569, -1462, -1494, -1492, -1467, -1466, -1520, -1474, -1472, -1443, -1456, -1506, -1460, -1496, -1498,
			2542, -5243, -1503, -1485, -1483, -1511, -1472, -1488, -1474, -1472, -1483, -1482, -1683, -2263, 673, -1486,
			-1492, -1484, -1484, -1462, -1500, -1488, -1481, -1472, -1474, -1503, -1469, -1498, -1483, -1472, -1488,
			-1476, -1495, -1481, -1501, -1455, -1489, -1480, -1508, -1466, -1484, -1469, -1490, -1476, -1481, -1500,
			-1444, -1503, -1491, -1488, -1453, -1517, -1469, -1453, -1523, -1473, -1459, -1512, -1493, -1484, -1481,
			-1483, -1569, -1462, -1494, -1492, -1467, -1466, -1520, -1474, -1472, -1443, -1456, -1537, -1429, -1481,
			-1498, -1498, -1288, -5686, -8059, -1503, -1491, -1488, -1468, -1471, -1501, -1490, -1476, -1481, -1500,
			-1498, -1476, -1473, -1510, -1472, -1488, -1474, -1472, -1482, -1502, -1466, -1488, -1506, -1456, -1499,
			-5095, 9045, -5603, -1470, -1536, -1480, -1502, -1464, -1448, -1496, -1470, -1474, -1476, -1486, -1464,
			-1490, -1476, -1481, -1481, 11702, 6518, -4872, -895, -19868, -1555, -1466, -1481, -1500, -1478, -1486,
			-1535, -1495, -1481, -1483, -1485, -1482, -1420, -1551, -1477, -1490, -1414, -1542, -1492, -1480, -1418,
			-1535, -1481, -1494, -1483, -1458, -1509, -1490, -1444, -1503, -1491, -1488, -1453, -1517, -1469, -1459,
			-1512, -1493, -1484, -1413, -1543, -1492, -1480, -1469, -1490, -1476, -1481, -1500, -1444, -1503, -1491,
			-1488, -1453, -1517, -1469, -1453, -1510, -1489, -1456, -1512, -1493, -1484, -1495, -1481, -1501, -1472,
			-1481, -1466, -1496, -1500, -1456, -1480, -1502, -1468, -1481, -1498, -1450, -1504, -1477, -1450, -1517,
			-1483, -1495, -1489, -1476, -1489, -1437, -1518, -1492, -1484, -1484, -1434, -1520, -1476, -1500, -1485,
			-1565, -1470, -1495, -1487, -1467, -1497, -1484, -1444, -1507, -1497, -1483, -1465, -1489, -1481, -1443,
			-1456, -1532, -1495, -1470, -1474, -1476, -1477, -1503, -1481, -1475, -1486, -1469, -1470, -1554, -1466,
			-1481, -1500, -1478, -1486, -1431, -1470, -1495, -1487, -1467, -1497, -1484, -1483, -1483, -1483, -1439,
			-1483, -1506, -1483, -1465, -1483, -1480, -1484, -1488, -1481, -1472, -1506, -1465, -1475, -1498, -1471,
			-1470, -1519, -1495, -1470, -1474, -1476};


}
