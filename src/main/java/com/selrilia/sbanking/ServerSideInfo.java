/*
 * Keeps session-wide state for the banking client in static fields, so every screen reads the same
 * values without passing them around. After a certificate login, saveCertificateLoginInfo stores
 * the parsed XML response. Helpers such as setOwnMoneyOutAccountNumbers, setJuminNumber, setIsReal
 * and setPersonalPhNum then read named nodes out of that document, so they must run after it and
 * do nothing while it is null. Other parts hold precomputed date strings, per-step response
 * documents, security-card and security-media values, and lookup tables for banks, currencies,
 * countries, areas and tax codes, filled by the save and set methods and read by the getters and
 * search methods. A few methods call server pages over plain HTTP to ask about business days and
 * the server time. Nothing here is synchronized, so all callers share the fields without locks.
 */
package com.selrilia.sbanking;

import android.content.Context;

import com.selrilia.sbanking.uo.CreditAccountUo;
import com.selrilia.sbanking.uo.CurrencyData;
import com.selrilia.sbanking.uo.ExchangePlace;
import com.selrilia.sbanking.uo.Fd1_1TransUo;
import com.selrilia.sbanking.uo.Fe1_1TransUo;
import com.selrilia.sbanking.uo.SendGubun;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * This class is used to 
 * 1. Transfer the login information to the later steps.
 * 2. Keep other necessary information at the server side locally.
 * 3. Retrieve the necessary local information.
 * 4. Remove the locally stored information.
 */
public class ServerSideInfo {

	/*********************/
	/** Private members **/
	/*********************/

	/** Debugging Tag **/
	private static String TAG = "ServerSideInfo";

	/** Bank codes and name **/
	private static Hashtable mBankCodeAndName = null;

	/** Bank codes **/
	private static List<String> mBankCodes = null;

	/**
	 * XML Document from response
	 **/
	private static Document mCertificateLoginInfoDocument = null;

	/**
	 * XML Document from response
	 **/
	private static Document mStep01TempDocument = null;

	/**
	 * XML Document from response
	 **/
	private static Document mStep02TempDocument = null;

	/**
	 * XML Document from response
	 **/
	private static Document mStep03TempDocument = null;

	/**
	 * XML Document from response
	 **/
	private static Document mStep04TempDocument = null;

	/**
	 * XML Document from response
	 **/
	private static Document mStep05TempDocument = null;

	/** The date which is 6 months before with YYYYMMDD format **/
	private static String mPast6MonthsDate = "";

	/** The date which is 3 months before with YYYYMMDD format **/
	private static String mPast3MonthsDate = "";

	/** The date which is 1 month before with YYYYMMDD format **/
	private static String mPast1MonthDate = "";

	/** The date which is 1 week before with YYYYMMDD format **/
	private static String mPast1WeekDate = "";

	/** The date of 1 day before today with YYYYMMDD format **/
	private static String mTodayMinus1Date = "";

	/** The today's date with YYYYMMDD format **/
	private static String mTodayDate = "";

	/** The date of 1 day ahead of today with YYYYMMDD format **/
	private static String mTodayPlus1Date = "";

	/** Today's time with HHMMSS format **/
	private static String mTodayTime = "";

	/** The date which is 1 week ahead with YYYYMMDD format **/
	private static String mFuture1WeekDate = "";

	/** The date which is 1 month ahead with YYYYMMDD format **/
	private static String mFuture1MonthDate = "";

	/** The date which is 3 months ahead with YYYYMMDD format **/
	private static String mFuture3MonthsDate = "";

	/** The date which is 6 months ahead with YYYYMMDD format **/
	private static String mFuture6MonthsDate = "";

	/**
	 * Read and written only through setPreDate and getPreDate; init does not reset it, so it
	 * survives a session clear.
	 */
	private static String mPrevDate = "";

	/** The date which is 6 months before with YYYY.MM.DD format **/
	private static String mPast6MonthsDotDate = "";

	/** The date which is 3 months before with YYYY.MM.DD format **/
	private static String mPast3MonthsDotDate = "";

	/** The date which is 1 month before with YYYY.MM.DD format **/
	private static String mPast1MonthDotDate = "";

	/** The date which is 1 week before with YYYY.MM.DD format **/
	private static String mPast1WeekDotDate = "";

	/** The date of 1 day before today with YYYY.MM.DD format **/
	private static String mTodayMinus1DotDate = "";

	/** The today's date with YYYY.MM.DD format **/
	private static String mTodayDotDate = "";

	/** The date of 1 day ahead of today with YYYY.MM.DD format **/
	private static String mTodayPlus1DotDate = "";

	/** Today's time with HH:MM:SS format **/
	private static String mTodayColonTime = "";

	/** The date which is 1 week ahead with YYYY.MM.DD format **/
	private static String mFuture1WeekDotDate = "";

	/** The date which is 1 month ahead with YYYY.MM.DD format **/
	private static String mFuture1MonthDotDate = "";

	/** The date which is 3 months ahead with YYYY.MM.DD format **/
	private static String mFuture3MonthsDotDate = "";

	/** The date which is 6 months ahead with YYYY.MM.DD format **/
	private static String mFuture6MonthsDotDate = "";

	/** The serial numbers of the first security card **/
	private static String mSecurityCard01Numbers = "";

	/** The serial numbers of the second security card **/
	private static String mSecurityCard02Numbers = "";

	/** The length of the first security card **/
	private static String mSecurityCard01Length = "";

	/** The length of the second security card **/
	private static String mSecurityCard02Length = "";
	
	/**
	 * Three slots filled by setSecIndex1, setSecIndex2 and setSecIndex3 from numeric strings; each
	 * slot stays 0 until set, and init does not clear them.
	 */
	private static int[] mSecurityCardIndex  = new int[3];

	/** 이용자 연락처에 사용되어지는 전화번호 **/
	private static String mPhoneNo = null;

	/**
	 * Plain holder set by setEmailAddr; init leaves it unchanged.
	 */
	private static String mEmailAddr = null;
	/**
	 * The account number used for transferring money, the account number where the customer own
	 * and has a security medium.
	 **/
	private static String mOwnMoneyOutAccountNumbers = "";

	/**
	 * The type of the security medium.
	 **/
	private static String mOwnSecurityMediaType = "";

	/**
	 * The length of the security medium.
	 **/
	private static String mOwnSecurityMediaLength = "";

	/** To check if today is business day or not **/
	private static boolean mTodayIsBizDay = true;
	
	/**
	 * This is the value isBusinessDay(int) returns, whatever argument is passed; init sets it to
	 * false.
	 */
	private static boolean mBizDay = false;
	
	/**
	 * Filled by setPhoneNumber only when the input is nonblank; getPhoneNumber may replace an
	 * empty value with a fixed all-zero string while logged in.
	 */
	private static String mPhoneNumber = "";
	
	/**
	 * Derived by setIsReal from the COM_SYS_GBN node of the login document; false until then and
	 * after init.
	 */
	private static boolean mIsReal = false;
	/**
	 * Set to true by setisCreditCardAgree when the login document says "Y", or directly by
	 * setCreditCardAgree.
	 */
	private static boolean mIsCreditCardAgree = false;
	
	/**
	 * Filled from the login document by setJuminNumber() or directly by setJuminNumber(String).
	 */
	private static String mJuminNumber = "";
	/**
	 * Filled together with mJuminNumber by setJuminNumber(), or by setCustomerNumber.
	 */
	private static String mCostomerNo = "";

	// 신한카드 이체시 년월 계산
	private static String mTodayMonth = null;
	
	/**
	 * Starts as an empty list, and init replaces it with a fresh empty list, so
	 * getAccountListAtLogin returns null only if null was passed to setAccountListAtLogin.
	 */
	private static ArrayList<CreditAccountUo> mAccountList = new ArrayList<CreditAccountUo>(); 

	// 환율매매 - 통화코드리스트
	private static Hashtable mCurrencyCodeAndName = null;
	/**
	 * Built in the same pass as mCurrencyCodeAndName and kept in document order;
	 * getCurrencyDataList throws while it is null.
	 */
	private static ArrayList<CurrencyData> mCurrencyList = null;
	
	// 환율매매 - 고시환율 조회 / 환전장소, 송금구분데이터
	private static ArrayList<ExchangePlace> mExchangePlaceList = null;
	/**
	 * Built on first call to getSendGubunList and cached; init sets it back to null so it is
	 * rebuilt.
	 */
	private static ArrayList<SendGubun> mSendGubunList = null;
	/**
	 * Supplied by setSearchArea; searchArea and searchAreaName iterate it directly, so it must be
	 * set before either is called.
	 */
	private static ArrayList<Fd1_1TransUo> mAreaList = null; 
	/**
	 * Supplied by setSearchTax; searchSub iterates it directly and needs it non-null.
	 */
	private static ArrayList<Fe1_1TransUo> mTaxList = null; 

	/**
	 * Starts true, and init restores true; changed only through setCheckCDD.
	 */
	private static boolean checkCDD = true;
	
	/**
	 * Cache built once by getMyaccountList from the login document; init nulls it so the next call
	 * rebuilds from whatever document is then stored.
	 */
	private static ArrayList<CreditAccountUo> mMyAccountList = null;
	private static String mCustomerName = "";
	
	/**
	 * Built by setContryCode as a list of two-entry tables keyed "KEY" and "VALUE"; init does not
	 * clear it.
	 */
	private static ArrayList<Hashtable<String, String>> contryList = null;
	
	/**
	 * Becomes true only when setPhoneNumber receives a nonblank value, and false when it receives
	 * null or an empty string.
	 */
	private static boolean realPhone = false;
	
	/**
	 * Read from the login document by setPersonalPhNum; init resets it to the empty string.
	 */
	private static String mOwnPhoneNumber = "";

	/*****************************/
	/** Handling method for stored information **/
	/*****************************/
	/**
	 * Initialize all the locally stored information.
	 */
	public static void init() {
		// Only the fields assigned below are reset; mPrevDate, mSecurityCardIndex, mPhoneNo,
		// mEmailAddr, mPhoneNumber, realPhone and contryList keep their values across init.
		mBankCodes = null;
		mBankCodeAndName = null;

		mCertificateLoginInfoDocument = null;

		mStep01TempDocument = null;
		mStep02TempDocument = null;
		mStep03TempDocument = null;
		mStep04TempDocument = null;
		mStep05TempDocument = null;

		// Date strings are reset to null rather than the empty string they start with. A null
		// mTodayDate is what lets getTodayDate recompute today's date on its next call.
		mPast6MonthsDate = null;
		mPast3MonthsDate = null;
		mPast1MonthDate = null;
		mPast1WeekDate = null;
		mTodayMinus1Date = null;
		mTodayDate = null;
		mTodayPlus1Date = null;
		mTodayTime = null;
		mFuture1WeekDate = null;
		mFuture1MonthDate = null;
		mFuture3MonthsDate = null;
		mFuture6MonthsDate = null;

		mPast6MonthsDotDate = null;
		mPast3MonthsDotDate = null;
		mPast1MonthDotDate = null;
		mPast1WeekDotDate = null;
		mTodayMinus1DotDate = null;
		mTodayDotDate = null;
		mTodayPlus1DotDate = null;
		mTodayColonTime = null;
		mFuture1WeekDotDate = null;
		mFuture1MonthDotDate = null;
		mFuture3MonthsDotDate = null;
		mFuture6MonthsDotDate = null;

		// Security values go back to the empty string, not null, so their getters keep returning a
		// non-null string.
		mSecurityCard01Numbers = "";
		mSecurityCard02Numbers = "";
		mSecurityCard01Length = "";
		mSecurityCard02Length = "";

		mOwnMoneyOutAccountNumbers = "";
		mOwnSecurityMediaType = "";
		mOwnSecurityMediaLength = "";

		mTodayIsBizDay = true;
		mBizDay = false;
		
		mIsReal = false;
		mIsCreditCardAgree = false;
		
		mJuminNumber = "";
		mCostomerNo = "";
		
		mTodayMonth = null;
		
		// A fresh empty list rather than null, matching the initial value so callers can iterate
		// without a null check.
		mAccountList = new ArrayList<CreditAccountUo>();
		
		mCurrencyCodeAndName = null;
		mCurrencyList = null;
		mExchangePlaceList = null;
		mSendGubunList = null;
		mAreaList = null;
		mTaxList = null;
		
		// Clearing the cache makes the next getMyaccountList call rebuild the list from the login
		// document stored at that time.
		mMyAccountList = null;

		checkCDD = true;
		mCustomerName = "";
		mOwnPhoneNumber = "";
	}

	/**
	 * Return the list of bank codes
	 * 
	 * @return the list of bank codes
	 */
	public static List<String> getBankCodeList() {
		// The map is checked but the list is returned; saveBankCodeInfo creates both together, so
		// one check covers both. Before any save this throws instead of returning null.
		if (mBankCodeAndName == null) {
			Log.e(TAG, "Error to get the bank name. Bank code was not retrieved");
			throw new RuntimeException("Bank code not retrieved");
		}
		return mBankCodes;
	}

	/**
	 * Get the bank name with bank code.
	 */
	public static String getBankName(String bankCode) {
		if (mBankCodeAndName == null) {
			Log.e(TAG, "Error to get the bank name. Bank code was not retrieved");
			throw new RuntimeException("Bank code not retrieved");
		}
		// Hashtable.get returns null for a code not in the table, so unknown codes yield a null
		// name unless caught by the special case below.
		String bankName = (String) mBankCodeAndName.get(bankCode);

		// Special case
		if (bankCode.equals("012")) {
			// Code "012" always gets this fixed name, overriding the server's entry or filling in
			// when the table has none.
			bankName = "농협회원";
		}

		Log.d(TAG, "BANK NAME: " + bankName);
		return bankName;
	}

	/**
	 * Return the initial information.
	 * 
	 */
	public static Document getCertificateLoginInfoDocument() {
		return mCertificateLoginInfoDocument;
	}

	/**
	 * Return the temporarily stored information.
	 */
	public static Document getStep01TempDocument() {
		return mStep01TempDocument;
	}

	/**
	 * Return the temporarily stored information.
	 */
	public static Document getStep02TempDocument() {
		return mStep02TempDocument;
	}

	/**
	 * Return the temporarily stored information.
	 */
	public static Document getStep03TempDocument() {
		return mStep03TempDocument;
	}

	/**
	 * Return the temporarily stored information.
	 */
	public static Document getStep04TempDocument() {
		return mStep04TempDocument;
	}

	/**
	 * Return the temporarily stored information.
	 */
	public static Document setStep05TempDocument() {
		// Takes no argument and returns the stored step-five document; the one-argument overload
		// below is the one that stores it.
		return mStep05TempDocument;
	}

	/**
	 * Store the step01 temporary XML Document.
	 */
	public static void setStep01TempDocument(Document tempDocument) {
		// Only the reference is kept, so later changes the caller makes to the same Document are
		// visible through the getter.
		mStep01TempDocument = tempDocument;
	}

	/**
	 * Store the step02 temporary XML Document.
	 */
	public static void setStep02TempDocument(Document tempDocument) {
		mStep02TempDocument = tempDocument;
	}

	/**
	 * Store the step03 temporary XML Document.
	 */
	public static void setStep03TempDocument(Document tempDocument) {
		mStep03TempDocument = tempDocument;
	}

	/**
	 * Store the step04 temporary XML Document.
	 */
	public static void setStep04TempDocument(Document tempDocument) {
		mStep04TempDocument = tempDocument;
	}

	/**
	 * Store the step05 temporary XML Document.
	 */
	public static void setStep05TempDocument(Document tempDocument) {
		mStep05TempDocument = tempDocument;
	}

	/*****************************/
	/** Handling method for date information **/
	/*****************************/
	/**
	 * Set the yyyyMMdd-formatted date which is 6 months before current time.
	 */
	public static void setPast6MonthsDate(String date) {
		mPast6MonthsDate = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 6 months before current time.
	 * 
	 * @return The yyyyMMdd-formatted date for ({current month} - 6 months)
	 */
	public static String getPast6MonthsDate() {
		return mPast6MonthsDate;
	}

	/**
	 * Set the yyyyMMdd-formatted date which is 3 months before current time.
	 */
	public static void setPast3MonthsDate(String date) {
		mPast3MonthsDate = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 3 months before current time.
	 * 
	 * @return The yyyyMMdd-formatted date for ({current month} - 3 months)
	 */
	public static String getPast3MonthsDate() {
		return mPast3MonthsDate;
	}

	/**
	 * Set the yyyyMMdd-formatted date which is 1 month before current time.
	 */
	public static void setPast1MonthDate(String date) {
		mPast1MonthDate = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 1 month before current time.
	 * 
	 * @return The yyyyMMdd-formatted date for ({current month} - 1 month)
	 */
	public static String getPast1MonthDate() {
		return mPast1MonthDate;
	}

	/**
	 * Set the yyyyMMdd-formatted date which is 1 week before current time.
	 */
	public static void setPast1WeekDate(String date) {
		mPast1WeekDate = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 1 week before current time.
	 */
	public static String getPast1WeekDate() {
		return mPast1WeekDate;
	}

	/**
	 * Set the yyyyMMdd-formatted date which is 1 day before today date.
	 */
	public static void setTodayMinus1Date(String date) {
		mTodayMinus1Date = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 1 day before today date.
	 * 
	 * @return The yyyyMMdd-formatted date for (today date - 1 day)
	 */
	public static String getTodayMinus1Date() {
		return mTodayMinus1Date;
	}

	/**
	 * Set the yyyyMMdd-formatted date for today. Null or blank values are ignored.
	 */
	public static void setTodayDate(String date) {
		// Null, empty and whitespace-only input such as "   " are ignored, so the previous date
		// stays in place.
		if (date != null && !date.trim().equals("")) {
			mTodayDate = date;
		}
	}

	/**
	 * Get the yyyyMMdd-formatted date for today.
	 * 
	 * @return The yyyyMMdd-formatted date for today.
	 */
	public static String getTodayDate() {
		// Computed only when the field is null, as after init; before init the field holds its
		// initial empty string, which is returned as is.
		if (mTodayDate == null) {
			try {
				Date today = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				// Uses the device clock and the default time zone, not the server's date.
				mTodayDate = sdf.format(today);
			} catch (Exception e) {
				Log.e(TAG, e.getLocalizedMessage());
			}
		}
		return mTodayDate;
	}

	/**
	 * YYYYMM 포맷으로 값 가져오기
	 */
	public static String getTodayDateYYYYMM() {
		// Takes the first six characters, the yyyyMM part; a value shorter than six characters,
		// such as the initial empty string, makes substring throw StringIndexOutOfBoundsException.
		return getTodayDate().substring(0, 6);
	}

	/**
	 * Set the yyyyMMdd-formatted date which is 1 day ahead of today date.
	 */
	public static void setTodayPlus1Date(String date) {
		mTodayPlus1Date = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 1 day ahead of today date.
	 * 
	 * @return The yyyyMMdd-formatted date for (today date + 1 day)
	 */
	public static String getTodayPlus1Date() {
		return mTodayPlus1Date;
	}

	/**
	 * Set today's time with HHMMSS format
	 */
	public static void setTodayTime(String todayTime) {
		mTodayTime = todayTime;
	}

	/**
	 * Get today's time with HHMMSS format
	 */
	public static String getTodayTime() {
		return mTodayTime;
	}

	/**
	 * Set the yyyyMMdd-formatted date which is 1 week ahead of today.
	 */
	public static void setFuture1WeekDate(String date) {
		mFuture1WeekDate = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 1 week ahead of today.
	 */
	public static String getFuture1WeekDate() {
		return mFuture1WeekDate;
	}

	/**
	 * Set the yyyyMMdd-formatted date which is 1 month ahead of today.
	 */
	public static void setFuture1MonthDate(String date) {
		mFuture1MonthDate = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 1 month ahead of today.
	 * 
	 * @return The yyyyMMdd-formatted date for (today date + 1 month)
	 */
	public static String getFuture1MonthDate() {
		return mFuture1MonthDate;
	}

	/**
	 * Set the yyyyMMdd-formatted date which is 3 months ahead of today.
	 */
	public static void setFuture3MonthsDate(String date) {
		mFuture3MonthsDate = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 3 month ahead of today.
	 * 
	 * @return The yyyyMMdd-formatted date for (today date + 3 month)
	 */
	public static String getFuture3MonthsDate() {
		return mFuture3MonthsDate;
	}

	/**
	 * Set the yyyyMMdd-formatted date which is 6 months ahead of today.
	 */
	public static void setFuture6MonthsDate(String date) {
		mFuture6MonthsDate = date;
	}

	/**
	 * Get the yyyyMMdd-formatted date which is 6 months ahead of today.
	 * 
	 * @return The yyyyMMdd-formatted date for (today date + 6 month)
	 */
	public static String getFuture6MonthsDate() {
		return mFuture6MonthsDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date
	 */
	public static void setPast6MonthsDateWithDot(String date) {
		mPast6MonthsDotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date
	 * 
	 * @return The yyyy.MM.dd-formatted date for ({current month} - 6 months)
	 */
	public static String getPast6MonthsDateWithDot() {
		return mPast6MonthsDotDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date
	 */
	public static void setPast3MonthsDateWithDot(String date) {
		mPast3MonthsDotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date
	 * 
	 * @return The yyyy.MM.dd-formatted date for ({current month} - 3 months)
	 */
	public static String getPast3MonthsDateWithDot() {
		return mPast3MonthsDotDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date
	 */
	public static void setPast1MonthDateWithDot(String date) {
		mPast1MonthDotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date
	 * 
	 * @return The yyyy.MM.dd-formatted date for ({current month} - 1 month)
	 */
	public static String getPast1MonthDateWithDot() {
		return mPast1MonthDotDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date
	 */
	public static void setPast1WeekDateWithDot(String date) {
		mPast1WeekDotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date
	 * 
	 * @return The yyyy.MM.dd-formatted date for ({current month} - 1 week)
	 */
	public static String getPast1WeekDateWithDot() {
		return mPast1WeekDotDate;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date which is 1 day before today date.
	 */
	public static String getTodayMinus1DateWithDot() {
		return mTodayMinus1DotDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date which is 1 day before today date.
	 */
	public static void setTodayMinus1DateWithDot(String date) {
		mTodayMinus1DotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date for today.
	 * 
	 * @return The yyyy.MM.dd-formatted date for today.
	 */
	public static String getTodayDateWithDot() {
		return mTodayDotDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date for today.
	 */
	public static void setTodayDateWithDot(String date) {
		mTodayDotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date which is 1 day ahead of today date.
	 * 
	 * @return The yyyy.MM.dd-formatted date for (today date + 1 day)
	 */
	public static String getTodayPlus1DateWithDot() {
		return mTodayPlus1DotDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date which is 1 day ahead of today date.
	 */
	public static void setTodayPlus1DateWithDot(String date) {
		mTodayPlus1DotDate = date;
	}

	/**
	 * Set today's time with HH:MM:SS format
	 */
	public static void setTodayTimeWithColon(String time) {
		mTodayColonTime = time;
	}

	/**
	 * Get today's time with HH:MM:SS format
	 * 
	 * @return Today's time with HH:MM:SS format
	 */
	public static String getTodayTimeWithColon() {
		return mTodayColonTime;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date which is 1 week ahead of today.
	 */
	public static void setFuture1WeekDateWithDot(String date) {
		mFuture1WeekDotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date which is 1 week ahead of today.
	 */
	public static String getFuture1WeekDateWithDot() {
		return mFuture1WeekDotDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date which is 1 month ahead of today.
	 */
	public static void setFuture1MonthDateWithDot(String date) {
		mFuture1MonthDotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date which is 1 month ahead of today.
	 * 
	 * @return The yyyy.MM.dd-formatted date for (today date + 1 month)
	 */
	public static String getFuture1MonthDateWithDot() {
		return mFuture1MonthDotDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date which is 3 months ahead of today.
	 */
	public static void setFuture3MonthsDateWithDot(String date) {
		mFuture3MonthsDotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date which is 3 month ahead of today.
	 * 
	 * @return The yyyy.MM.dd-formatted date for (today date + 3 month)
	 */
	public static String getFuture3MonthsDateWithDot() {
		return mFuture3MonthsDotDate;
	}

	/**
	 * Set the yyyy.MM.dd-formatted date which is 6 months ahead of today.
	 */
	public static void setFuture6MonthsDateWithDot(String date) {
		mFuture6MonthsDotDate = date;
	}

	/**
	 * Get the yyyy.MM.dd-formatted date which is 6 months ahead of today.
	 * 
	 * @return The yyyy.MM.dd-formatted date for (today date + 6 month)
	 */
	public static String getFuture6MonthsDateWithDot() {
		return mFuture6MonthsDotDate;
	}

	/*****************************/
	/** Handling method for bank code **/
	/*****************************/
	/**
	 * Save the list of bank codes from the response document.
	 * 
	 * @param xmlResponseDocument
	 *            The list of bank codes are embedded in the response document.
	 * @throws TransactionParsingException
	 */
	@SuppressWarnings("unchecked")
	public static void saveBankCodeInfo(Document xmlResponseDocument) throws TransactionParsingException {

		// The response must have a vector root; if it does not, selectSingleNode returns null and
		// the call throws NullPointerException before the old tables are replaced.
		String resultCount = xmlResponseDocument.selectSingleNode("/vector").valueOf("@result");
		Log.d(TAG, "BANK CODE COUNT: " + resultCount);

		// The tables are replaced before the count is checked, so a zero count leaves both empty
		// rather than null, and getBankCodeList then returns an empty list instead of throwing.
		mBankCodeAndName = new Hashtable();
		mBankCodes = new ArrayList<String>();

		// This is a lexicographic string comparison: "05" compares as 5 and passes, "00" gives 0
		// and fails, and an empty string gives -2 and fails.
		if (resultCount != null && resultCount.compareTo("00") >= 1) {
			// The data nodes come in document order as alternating key and value nodes, so the
			// loop steps by two and reads the value node at i + 1; the count is expected to be
			// even.
			List<Element> codeNodes = xmlResponseDocument.selectNodes("//hashtable/data");
			int loopCount = codeNodes.size();
			Log.d(TAG, "BANK CODE COUNT: " + loopCount + "/2");
			// One data contains two nodes - Key and Value.
			for (int i = 0; i < loopCount; i += 2) {
				// Key
				// hashkey attribute contains the value, 'key'.
				String hashkeyValue = codeNodes.get(i).valueOf("@hashkey");
				// A pair whose first node is not marked "key" is skipped whole, and the loop still
				// advances by two.
				if (hashkeyValue != null && hashkeyValue.equals("key")) {
					String bankCode = codeNodes.get(i).valueOf("@value");
					if (bankCode != null) {
						// Codes are left-padded to three digits: "4" becomes "004" and "20"
						// becomes "020".
						if (bankCode.length() == 1) {
							bankCode = "00" + bankCode;
						} else if (bankCode.length() == 2) {
							bankCode = "0" + bankCode;
						} else {
							// Codes of three or more characters are kept as received; a length
							// other than three is only logged.
							if (bankCode.length() != 3) {
								Log.e(TAG, "The length of bank code is " + bankCode.length());
							}
						}

						// Value
						// hashkey attribute contains the value, 'value'.
						String hashvalueValue = codeNodes.get(i + 1).valueOf("@hashkey");
						String bankName = codeNodes.get(i + 1).valueOf("@value");
						Log.d(TAG, "BANK CODE: " + bankCode + ", BANK NAME: " + bankName);
						// A repeated code overwrites its map entry but is appended to the list
						// again, so the list can hold duplicates while the map holds one name.
						mBankCodeAndName.put(bankCode, bankName);
						mBankCodes.add(bankCode);
					}
				}
			}
		}
	}

	/**
	 * Save the initial login information.
	 * 
	 * @param response
	 *            The HTTP response sent by the server.
	 * @param context
	 *            The context used to analyze the response.
	 * @return The XML document which is analyzed from the HTTP response.
	 * @throws TransactionParsingException
	 */
	public static Document saveCertificateLoginInfo(HttpResponse response, Context context)
			throws TransactionParsingException {

		Log.e(TAG, "saveCertificateLoginInfo..");

		// this is the first point where we can actually say that the user is
		// logged in
		// set its flag to false, and verify the actual information later on
		SBankConnection.setCertificateLoggedIn(false);
		// If analyzeHttpResponse throws, the exception propagates with the logged-in flag still
		// false, and the previously stored document stays in place.
		mCertificateLoginInfoDocument = XmlUtils.analyzeHttpResponse(response, context);
		if (mCertificateLoginInfoDocument != null) {
			Log.e(TAG, "saveCertificateLoginInfo..");
			// The only test is a non-null document; its contents are not checked here.
			SBankConnection.setCertificateLoggedIn(true);
		}
		return mCertificateLoginInfoDocument;
	}

	/**
	 * Set the account number used for the customer's moneyOut transfer.
	 */
	public static void setOwnMoneyOutAccountNumbers() {
		try {
			if (mCertificateLoginInfoDocument != null) {
				// Needs all three nodes; a missing node returns null from selectSingleNode, and
				// the NullPointerException is caught below, leaving the stored account number
				// unchanged. CodeUtils chooses between the new and old number according to the
				// conversion flag.
				String isNewAcountBank = mCertificateLoginInfoDocument.selectSingleNode("//" + "신계좌변환여부")
						.valueOf("@value");
				String newAccountNumbers = mCertificateLoginInfoDocument.selectSingleNode("//" + "계좌번호")
						.valueOf("@value");
				String oldAccountNumbers = mCertificateLoginInfoDocument.selectSingleNode("//" + "구계좌번호")
						.valueOf("@value");

				mOwnMoneyOutAccountNumbers = CodeUtils.getBankAccountNumbersByNewOneWithDash(isNewAcountBank,
						newAccountNumbers, oldAccountNumbers);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Set the security media-related information which are type and length.
	 */
	public static void setOwnSecurityMediaInfo() {
		if (mCertificateLoginInfoDocument != null) {
			// There is no null check on the node, so a login document without it throws
			// NullPointerException to the caller.
			Node securityMediaTypeNode = mCertificateLoginInfoDocument.selectSingleNode("//" + "보안매체정보");
			mOwnSecurityMediaType = securityMediaTypeNode.valueOf("@value");
			mOwnSecurityMediaLength = securityMediaTypeNode.valueOf("@length");
		}
	}

	/**
	 * Set the security media-related information which are type and length.
	 */
	public static void setOwnSecurityMediaInfo(Node securityMediaTypeNode) {
		// The caller must pass a non-null node; both the type and the length are read from
		// attributes of the same node.
		mOwnSecurityMediaType = securityMediaTypeNode.valueOf("@value");
		mOwnSecurityMediaLength = securityMediaTypeNode.valueOf("@length");
	}

	/**
	 * Get the account number used for the customer's moneyOut transfer.
	 * 
	 * @return The account number used for the customer's moneyOut transfer.
	 */
	public static String getOwnMoneyOutAccountNumbers() {
		// Remove the dashes from the account number
		return mOwnMoneyOutAccountNumbers == null ? "" : mOwnMoneyOutAccountNumbers.replaceAll("-", "");
	}

	/**
	 * Get the type of the customer's security media.
	 * 
	 * @return The type of the customer's security media.
	 */
	public static String getOwnSecurityMediaType() {
		return mOwnSecurityMediaType;
	}

	/**
	 * Get the lengths of the customer's security media.
	 * 
	 * @return The lengths of the customer's security media.
	 */
	public static String getOwnSecurityMediaLength() {
		// Returns the empty string for null, so callers can concatenate or compare without a null
		// check.
		return mOwnSecurityMediaLength != null ? mOwnSecurityMediaLength : "";
	}

	/**
	 * Set the first security card's serial numbers
	 * 
	 * @param securityCard01
	 *            The first security card's serial numbers
	 */
	public static void setSecurityCard01Numbers(String securityCard01) {
		// Null becomes the empty string, so the getter never returns null after this setter or
		// after init.
		mSecurityCard01Numbers = securityCard01 == null ? "" : securityCard01;
	}

	/**
	 * Set the second security card's serial numbers
	 * 
	 * @param securityCard02
	 *            The second security card's serial numbers
	 */
	public static void setSecurityCard02Numbers(String securityCard02) {
		mSecurityCard02Numbers = securityCard02 == null ? "" : securityCard02;
	}

	/**
	 * Get the first security card's serial numbers
	 * 
	 * @return The first security card's serial numbers
	 */
	public static String getSecurityCard01Numbers() {
		return mSecurityCard01Numbers;
	}

	/**
	 * Get the second security card's serial numbers
	 * 
	 * @return The second security card's serial numbers
	 */
	public static String getSecurityCard02Numbers() {
		return mSecurityCard02Numbers;
	}

	/**
	 * Set the first security card's length
	 * 
	 * @param securityCard01
	 *            The first security card's length
	 */
	public static void setSecurityCard01Length(String securityCard01) {
		// Same null-to-empty rule as the serial-number setters.
		mSecurityCard01Length = securityCard01 == null ? "" : securityCard01;
	}

	/**
	 * Set the second security card's length
	 * 
	 * @param securityCard02
	 *            The second security card's length
	 */
	public static void setSecurityCard02Length(String securityCard02) {
		mSecurityCard02Length = securityCard02 == null ? "" : securityCard02;
	}

	/**
	 * Get the first security card's length
	 * 
	 * @return The first security card's length
	 */
	public static String getSecurityCard01Length() {
		return mSecurityCard01Length;
	}

	/**
	 * Get the second security card's length
	 * 
	 * @return The second security card's length
	 */
	public static String getSecurityCard02Length() {
		return mSecurityCard02Length;
	}

	/**
	 * convert money - drop the part from the decimal point on
	 */
	public static String convertMoney(String money) {
		String resultMoney;
		try {
			// Keeps the text before the first dot, so "1234.56" becomes "1234" and "1.2.3" becomes
			// "1".
			resultMoney = money.substring(0, money.indexOf("."));
		} catch (Exception e) {
			// Input with no dot makes substring(0, -1) throw, and null input throws
			// NullPointerException; both are caught and the input is returned unchanged.
			resultMoney = money;
		}
		return resultMoney;

	}

	public static String getPhoneNumber() {
        // While logged in, an empty number is replaced by a fixed all-zero string and stored, so
        // later calls return that string even after logout.
        if(GlobalStatic.IS_LOGIN){
            if(mPhoneNumber==null || mPhoneNumber.equals("")){
                mPhoneNumber = "00000000000";
            }
        }
        return mPhoneNumber;
    }
	public static void setPhoneNumber(String strPhoneNumber){
	    // Blank input only clears realPhone; the previously stored number is kept.
	    if(strPhoneNumber==null || strPhoneNumber.equals("")){
            realPhone=false;
        }else {
	        mPhoneNumber = strPhoneNumber;
            realPhone=true;
        }
	}
	
	public static boolean isPhone(){
	    return realPhone;
    }
	/**
	 * Starts true and is changed only by setBusinessDay; init sets it back to true.
	 */
	public static boolean isBusinessDay() {
        return mTodayIsBizDay;

    }
    public static boolean isBusinessDay(int plusOrMunusDay) {
       return mBizDay;
    }

    public static void setBusinessDay(boolean bBusinessDay) {
        mTodayIsBizDay = bBusinessDay;
    }
	
	/**
	 * Asks the server for the business day before strDate and returns the eight characters after
	 * the date marker in the reply, as yyyyMMdd. A null strDate means today's date from
	 * getTodayDate. Any I/O or parsing failure, or a reply without the marker, returns null.
	 */
	public static String getPreBizDayWithDate(String strDate) {

        String bText = null;

        try {

            URL text;

            if(strDate == null)
                strDate = getTodayDate();

            // Opens a blocking HTTP connection on the calling thread.
            text = new URL("http://" + SBankConnection.getSBankServerAddress() + "/common/smt/jsp/getPreOPDate.jsp?day=" + strDate);

            InputStream isText = text.openStream();

            // A single read of at most 250 bytes; a reply longer than that, or one delivered over
            // several reads, is seen only in part, and unused buffer slots stay zero bytes inside
            // the string.
            byte[] byteText = new byte[250];

            int readSize = isText.read(byteText);
            // Decodes with the platform default charset.
            bText = new String(byteText);

            Log.i("HTTP Response", "readSize = " + readSize);
            Log.i("HTTP Response", "bText = " + bText);

            isText.close();
            if(bText==null) return null;
            else{
                Log.e(TAG, bText);
                int v, u;
                v = bText.indexOf("<date value='");
                if (v < 0) return null;
                v += "<date value='".length();
                // The date is taken as exactly eight characters starting right after the quote of
                // the marker.
                u = v + 8;
                bText = bText.substring(v, u);
                Log.e(TAG, bText);
                return bText;
            }
        } catch (Exception e) {
            // If an exception occurs, return null.
            Log.e("HTTP Response", "Error in HTTP Call", e);
            try {
                return null;
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /**
     * Fetches the server's time, parses the XML reply and returns its date node's value with
     * colons removed, as HHmmss, or null on any failure.
     */
    public static String getCrrTime() {

        String bText = null;
        String r = null;

        try {

            URL text;
            SAXReader saxReader;
            org.dom4j.Document document;
            org.dom4j.Node node;

            text = new URL("http://" + SBankConnection.getSBankServerAddress() + "/common/currentTime.jsp?pattern=HH:mm:ss");

            InputStream isText = text.openStream();

            byte[] byteText = new byte[250];

            int readSize = isText.read(byteText);
            bText = new String(byteText);
            // Trims the buffer from the XML declaration to the last '>', dropping zero padding and
            // trailing bytes so parseText gets well-formed text; if "<?" is absent, indexOf
            // returns -1, substring throws, and the method returns null.
            bText = bText.substring(bText.indexOf("<?"), bText.lastIndexOf(">") + 1);

            Log.i("HTTP Response", "readSize = " + readSize);
            Log.i("HTTP Response", "bText = " + bText);

            isText.close();
            if (bText == null)
                return null;
            else {
                Log.e(TAG, bText);
                saxReader = new SAXReader();
                document = DocumentHelper.parseText(bText);
                // A reply without a date node makes node null; the NullPointerException is caught
                // and null is returned.
                node = document.selectSingleNode("//date");
                bText = node.valueOf("@value");
                // Removes the separators, so "09:30:15" becomes "093015".
                bText = bText.replaceAll(":", "");
                Log.e(TAG, bText);
                return bText;
            }
        } catch (Exception e) {
            Log.e("HTTP Response", "Error in HTTP Call", e);
            return null;
        }
    }
    
	/**
	 * To check if the given date is business day or not
	 */
	public static boolean inqureBizDayWithDate(String strDate) {

        boolean bRet = false;
        String bText = null;

        // A null date returns false without contacting the server.
        if (strDate == null)
            return false;

        try {

            URL text;

            text = new URL("http://" + SBankConnection.getSBankServerAddress() + "/common/smt/jsp/isOPDate.jsp?day=" + strDate);

            InputStream isText = text.openStream();

            byte[] byteText = new byte[250];

            int readSize = isText.read(byteText);
            bText = new String(byteText);

            Log.i("HTTP Response", "readSize = " + readSize);
            Log.i("HTTP Response", "bText = " + bText);

            isText.close();
            if (bText == null)
                return false;
            else {
                // A plain text search for the marker with single quotes exactly as written; any
                // other spelling of the reply, or any failure, is treated as not a business day.
                if (bText.contains("isOPDate value='true'"))
                    return true;
                else
                    return false;
            }
        } catch (Exception e) {
            Log.e("HTTP Response", "Error in HTTP Call", e);
            return false;
        }
	}
	
	public static boolean checkAdditionalBankCode(String bankCode) {
		// Returns false for any of these eight codes and true for every other code, including
		// null; for example "006" gives false and "004" gives true.
		String[] fakeBankCodes = {"083", "056", "026", "025", "021", "012", "006", "027"};
		boolean ret = true;

		for(int i=0; i<fakeBankCodes.length; i++) {
			if(bankCode != null && bankCode.equals(fakeBankCodes[i])) {
				ret = false;
				break;
			}
		}

		return ret;
	}

	// Real / Fake 구분
	public static void setIsReal() {
		
		if(mCertificateLoginInfoDocument != null) {
			// True only when the value is exactly "R"; a missing node throws NullPointerException
			// to the caller, and with no login document the flag keeps its previous value.
			mIsReal = mCertificateLoginInfoDocument.selectSingleNode("//COM_SYS_GBN").
					valueOf("@value").equals("R");
		}		
	}
	
	public static boolean getIsReal() {
		return mIsReal;
	}
	
	// 로그인시 저장된 계좌리스트 반환
	public static ArrayList<CreditAccountUo> getAccountListAtLogin() {
		// Returns the stored list itself, so changes the caller makes to it change the shared
		// state.
		return mAccountList;
	}

	/**
	 * Save the account list.
	 * 
	 * @param arrayAccountList
	 *            Account List at login contains the account info
	 */
	public static void setAccountListAtLogin(ArrayList<CreditAccountUo> arrayAccountList) {
		mAccountList = arrayAccountList;
	}
	
	// 신한카드 이체 동의여부 저장 
	public static void setisCreditCardAgree() {
		// Side effect: fills mTodayMonth from the login document before the flag is read.
		setTodayDate(); // yyyyMM 형태 이번달 셋팅
		
		if(mCertificateLoginInfoDocument != null) {
			Node tempNode = mCertificateLoginInfoDocument.selectSingleNode("//카드이용동의여부");
			if(tempNode != null) {
				// Only ever sets the flag to true; "N" or a missing node leaves the previous
				// value, which init or setCreditCardAgree(false) resets.
				if((tempNode.valueOf("@value")).equals("Y")) {
					mIsCreditCardAgree = true;
				}
			}			
		}		
	}
	
	// 신한카드 동의여부 flag 반환
	public static boolean isCreditCardAgree() {
		return mIsCreditCardAgree;
	}
	
	public static void setCreditCardAgree(boolean isCreditCardAgree) {
		mIsCreditCardAgree = isCreditCardAgree;
	}
	
	public static String getJuminNumber() {
		return mJuminNumber;
	}
	
	public static String getCostomerNo() {
		return mCostomerNo;
	}
	
	public static String getCustomerName() {
		return mCustomerName;
	}
	
	// 고객번호 / 주민번호 셋팅
	public static void setJuminNumber() {
		if(mCertificateLoginInfoDocument != null) {
			Node nodeJuminNumber = null;
			Node nodeCostomerNo = null;
			
			// The customer number is read only when the COM_JUMIN_NO node exists, and its own node
			// is assumed present at that point.
			nodeJuminNumber = mCertificateLoginInfoDocument.selectSingleNode("//COM_JUMIN_NO");
			nodeCostomerNo = mCertificateLoginInfoDocument.selectSingleNode("//" + "고객번호");
			
			if(nodeJuminNumber != null) {
				mJuminNumber = nodeJuminNumber.valueOf("@value");
				mCostomerNo = nodeCostomerNo.valueOf("@value");
			}
			
			// The customer-name node is read whenever a login document exists; if it is missing, a
			// NullPointerException reaches the caller after the numbers have already been stored.
			mCustomerName = mCertificateLoginInfoDocument.selectSingleNode("//" + "고객성명").
					valueOf("@value");
			
		}
	}
	
	public static void setJuminNumber(String juminNo) {
		mJuminNumber = juminNo;
	}	
	
	public static void setCustomerNumber(String cusNo) {
		mCostomerNo = cusNo;
	}	

	/*****************************************/
	/** Handling method for currency code information **/
	/*****************************************/

	/**
	 * Return the list of currency codes
	 * @return the list of currency codes
	 */
	public static Hashtable getCurrencyCodeAndNameList() {
		// Throws until saveCurrencyCodeAndName has run at least once since startup or the last
		// init.
		if (mCurrencyCodeAndName == null) {
			Log.e(TAG, "Error to get the currency code. Currency code was not retrieved");
			throw new RuntimeException("Currency code not retrieved");
		}
		return mCurrencyCodeAndName;
	}
	
	public static ArrayList<CurrencyData> getCurrencyDataList() {
		// Throws while the list is null, that is before saveCurrencyCodeAndName or after init.
		if (mCurrencyList == null) {
			Log.e(TAG, "Error to get the bank name. Bank code was not retrieved");
			throw new RuntimeException("Currency code not retrieved");
		}
		return mCurrencyList;
	}
	
	/**
	 * Save the list of currency codes from the response document.
	 * 
	 * @param xmlResponseDocument
	 *            The list of currency codes are embedded in the response document.
	 * @throws TransactionParsingException
	 */
	@SuppressWarnings("unchecked")
	public static void saveCurrencyCodeAndName(Document xmlResponseDocument) throws TransactionParsingException {

		// Same response layout and count rule as saveBankCodeInfo: a vector root with a result
		// count, followed by alternating key and value data nodes.
		String resultCount = xmlResponseDocument.selectSingleNode("/vector").valueOf("@result");
		Log.d(TAG, "CURRENCY CODE COUNT: " + resultCount);

		// 통화코드 - 통화명
		mCurrencyCodeAndName= new Hashtable();		
		// 통화코드 리스트
		mCurrencyList = new ArrayList<CurrencyData>();

		if (resultCount != null && resultCount.compareTo("00") >= 1) {
			List<Element> codeNodes = xmlResponseDocument.selectNodes("//hashtable/data");
			int loopCount = codeNodes.size();
			Log.d(TAG, "CURRENCY CODE COUNT: " + loopCount + "/2");
			// One data contains two nodes - Key and Value.
			for (int i = 0; i < loopCount; i += 2) {
				// Key
				// hashkey attribute contains the value, 'key'.
				String hashkeyValue = codeNodes.get(i).valueOf("@hashkey");
				if (hashkeyValue != null && hashkeyValue.equals("key")) {
					// Currency codes are stored exactly as received, with none of the zero-padding
					// applied to bank codes.
					String currencyCode = codeNodes.get(i).valueOf("@value");
					if (currencyCode != null) {			
						// Value
						// hashkey attribute contains the value, 'value'.
						String hashvalueValue = codeNodes.get(i + 1).valueOf("@hashkey");
						String currencyName = codeNodes.get(i + 1).valueOf("@value");
						Log.d(TAG, "CURRENCY CODE: " + currencyCode + ", CURRENCY NAME: " + currencyName);							
						// The map and the list are filled in the same pass; the list keeps
						// document order while Hashtable order is unspecified, so ordered display
						// should use the list.
						mCurrencyCodeAndName.put(currencyCode, currencyName);

						CurrencyData currency = new CurrencyData();
						currency.setCurrencyCode(currencyCode);
						currency.setCurrencyName(currencyName);

						mCurrencyList.add(currency);
					}
				}
			}
		}
	}

	/*****************************************/
	/** international  **/
	/*****************************************/

	/**
	 * YYYYMM 포맷으로 값 셋팅
	 */
	public static void setTodayDate() {
		
		// Unlike setTodayDate(String), this overload writes mTodayMonth and leaves mTodayDate
		// untouched; with no login document or no COM_TRAN_DATE node, the month keeps its previous
		// value.
		if(mCertificateLoginInfoDocument != null) {
			Node tempNode = mCertificateLoginInfoDocument.selectSingleNode("//COM_TRAN_DATE");
			if(tempNode != null) {
				String tempDate = tempNode.valueOf("@value");
				// Takes characters 0 to 3 as the year and 5 to 6 as the month, skipping a
				// one-character separator at index 4, so the value must be at least seven
				// characters long in that layout.
				mTodayMonth = tempDate.substring(0, 4) + tempDate.substring(5, 7);
			}
		}
	}

	/**
	 * YYYYMM 포맷으로 값 가져오기
	 */
	public static String getTodayMonth() {
		// Null until setTodayDate() has found the COM_TRAN_DATE node, and again after init.
		return mTodayMonth;
	}
		
	/*****************************************/
	/** 환율 매매 **/
	/*****************************************/
	// * 고시환율 - 환전장소 리스트 반환
	public static ArrayList<ExchangePlace> getExchangePlaceList() {
		// Built once with a fixed set of six places and cached; because init nulls the list, it is
		// rebuilt on the next call.
		if(mExchangePlaceList == null) {
			mExchangePlaceList = new ArrayList<ExchangePlace>();
			mExchangePlaceList.add(setExchangePlace("인천국제공항(환전소포함)", "7057"));
			mExchangePlaceList.add(setExchangePlace("김포공항", "7020"));
			mExchangePlaceList.add(setExchangePlace("김해공항", "7036"));
			mExchangePlaceList.add(setExchangePlace("본점영업부", "1100"));
			mExchangePlaceList.add(setExchangePlace("광교영업부", "1101"));
			mExchangePlaceList.add(setExchangePlace("강남역", "1311"));
		}
		
		return mExchangePlaceList;
	}
	
	/**
	 * Despite its name, this stores nothing shared; it only builds and returns a new
	 * ExchangePlace.
	 */
	public static ExchangePlace setExchangePlace(String name, String code) {
		ExchangePlace exchangePlace = new ExchangePlace();
		exchangePlace.setName(name);
		exchangePlace.setCode(code);
		
		return exchangePlace;
		
	}
	
	// * 고시환율 - 송금구분 반환
	public static ArrayList<SendGubun> getSendGubunList() {
		// A fixed list of five entries in this order, built once and cached until init.
		if(mSendGubunList == null) {
			mSendGubunList = new ArrayList<SendGubun>();
			mSendGubunList.add(setSendGubun("일반송금(개인이전)", "3"));
			mSendGubunList.add(setSendGubun("신고없는 자본거래송금", "6"));
			mSendGubunList.add(setSendGubun("유학생 송금", "2"));
			mSendGubunList.add(setSendGubun("해외 체재비", "1"));
			mSendGubunList.add(setSendGubun("외국인 소득급여", "5"));
		}
		
		return mSendGubunList;
	}
	
	/**
	 * A factory like setExchangePlace; it returns a new SendGubun and stores nothing.
	 */
	public static SendGubun setSendGubun(String name, String code) {
		SendGubun sendGubun = new SendGubun();
		sendGubun.setName(name);
		sendGubun.setCode(code);
		
		return sendGubun;
		
	}
	
	// 지역 List 검색
	public static ArrayList<Fd1_1TransUo> searchArea(String area) {
		ArrayList<Fd1_1TransUo> resultList = new ArrayList<Fd1_1TransUo>();
		Fd1_1TransUo tempArea = null;
		// Requires setSearchArea to have stored a list; with a null list this throws
		// NullPointerException.
		for(int i = 0; i < mAreaList.size(); i ++) {
			tempArea = mAreaList.get(i);
			// Matches any area whose name contains the query, case-sensitively; an empty query
			// matches every area because indexOf("") is 0.
			int ret = tempArea.getAreaName().indexOf(area);
			if(ret >= 0) {
				resultList.add(tempArea);
			}
		}
		return resultList; 
	}
	
	// 지역명 검색
	public static Fd1_1TransUo searchAreaName(String area) {
		Fd1_1TransUo tempArea = null;
		for(int i = 0; i < mAreaList.size(); i ++) {
			tempArea = mAreaList.get(i);
			int ret = tempArea.getAreaName().indexOf(area);
			// Only an exact name match is returned, the first one in list order; null means no
			// area has that name.
			if(tempArea.getAreaName().equals(area)) {
				return tempArea;
			}
		}
		return null; 
	}
	
	// set
	public static void setSearchArea(ArrayList<Fd1_1TransUo> list) {
		mAreaList = list;
	}
	
	// list 여부 확인
	public static boolean isAreaList() {
		// True when no area list has been stored yet, and false once setSearchArea has supplied
		// one.
		return (mAreaList == null)?true:false;
	}
	
	// 세부지역 검색
	public static String searchSub(String code) {
		ArrayList<Fd1_1TransUo> resultList = new ArrayList<Fd1_1TransUo>();
		Fe1_1TransUo tempArea = null;
		// Requires setSearchTax to have stored a list.
		for(int i = 0; i < mTaxList.size(); i ++) {
			tempArea = mTaxList.get(i);
			// Returns the name of the first entry whose tax code equals the given code exactly, or
			// null when none matches.
			if(tempArea.getTaxCode().equals(code) ) {
				return tempArea.getTaxName();
			}
		}
		return null; 
	}
	
	
	// 세부지역 - set
	public static void setSearchTax(ArrayList<Fe1_1TransUo> list) {
		mTaxList = list;
	}
	
	// list 여부 확인
	public static boolean isTaxList() {
		// Same convention as isAreaList: true means no tax list is stored.
		return (mTaxList == null)?true:false;
	}
	
	/**********************************/
	/** 증권 **/
	/**********************************/
	
	/**
	 * 증권 계좌 리스트
	 */
	public static ArrayList<CreditAccountUo> getMyaccountList() {
		// Built lazily and cached; it stays null, and is looked up again on the next call, while
		// there is no login document or no deposit-account node.
		if(mMyAccountList == null && mCertificateLoginInfoDocument != null) {
			Node accountNode = mCertificateLoginInfoDocument.selectSingleNode("//R_RIBA0010/"+"예금계좌");
			// 예금계좌가 있을 경우만 리스트를 생성함
			if(accountNode != null) {
				// Each field comes from a separate node list in document order, and the i-th entry
				// of every list belongs to the same account. The loop count comes from the
				// product-name list, so every other list must be at least that long, or get(i)
				// throws IndexOutOfBoundsException.
				List<Element> productBoogeeNameNodes = accountNode.selectNodes(".//"+"상품부기명");
				List<Element> subjectNameNodes = accountNode.selectNodes(".//"+"과목명");
				List<Element> newAccountChangeYnNodes = accountNode.selectNodes(".//"+"신계좌변환여부");
				List<Element> accountNoNodes = accountNode.selectNodes(".//"+"계좌번호");
				List<Element> oldAccountNoNodes = accountNode.selectNodes(".//"+"구계좌번호");
				List<Element> balanceNodes = accountNode.selectNodes(".//"+"잔액");
				List<Element> accountTypeNodes = accountNode.selectNodes(".//"+"예금종류");
				List<Element> depositPossibleNodes = accountNode.selectNodes(".//"+"입금가능여부");
				List<Element> withdrawInternetAccountNodes = accountNode.selectNodes(".//"+"인터넷뱅킹출금계좌여부");
				List<Element> bankGubunNodes = accountNode.selectNodes(".//"+"은행코드");

				int loopCount = productBoogeeNameNodes.size();
				String productName = null; // 상품부기명
				String newAccountNo = null; // 신계좌
				String accountNo = null; // 계좌번호
				String accountNoOrgin = null; // 계좌번호 원본
				String accountType = null; // 예금종류
				String balance = null; // 잔액
				String depositPossible = null; // 입금가능여부

                String newAccountNoOrgin = null; // 신계좌번호 원본
                String oldAccountNo = null; // 구계좌번호
                String oldAccountNoOrgin = null; // 구계좌번호 원본
                String subjectName = null; // 과목명
                String newAccountChangeYn = null; // 신계좌변환여부
                String bankGubun = null; // 은행구분
				String withdrawInternetAccount = null; // 인터넷뱅킹출금계좌여부

				// 계좌 리스트 생성
				mMyAccountList = new ArrayList<CreditAccountUo>();

				for(int i=0;i<loopCount;i++){
					productName = productBoogeeNameNodes.get(i).valueOf("@value");
					subjectName = subjectNameNodes.get(i).valueOf("@value");
					newAccountChangeYn = newAccountChangeYnNodes.get(i).valueOf("@value");
					accountNo = accountNoNodes.get(i).valueOf("@value");
					// The originalValue attribute is carried alongside the value so both forms of
					// each number reach the list item.
					accountNoOrgin = accountNoNodes.get(i).valueOf("@originalValue");
					oldAccountNo = oldAccountNoNodes.get(i).valueOf("@value");
					oldAccountNoOrgin = oldAccountNoNodes.get(i).valueOf("@originalValue");
					balance = balanceNodes.get(i).valueOf("@value");
					accountType = accountTypeNodes.get(i).valueOf("@value");
					depositPossible = depositPossibleNodes.get(i).valueOf("@value");
					withdrawInternetAccount = withdrawInternetAccountNodes.get(i).valueOf("@value");
					bankGubun = bankGubunNodes.get(i).valueOf("@value");
					
					// An account with an empty product name is shown under its subject name
					// instead.
					if("".equals(productName)) {
						productName = subjectName;
					}
					// The new-number fields always come from the account-number node, whatever the
					// conversion flag says.
					newAccountNo = accountNoNodes.get(i).valueOf("@value");
					newAccountNoOrgin = accountNoNodes.get(i).valueOf("@originalValue");
					// 신계좌/구계좌 여부에 따라 은행 구분값과 계좌번호 정리
					if("1".equals(newAccountChangeYn)) {
						// Flag "1" forces the bank code to "1" and keeps the account-number node;
						// any other flag, including an empty one, switches accountNo and its
						// original form to the old-number node while newAccountNo still holds the
						// new one.
						bankGubun = "1";						
					} else {
						accountNo = oldAccountNo;
						accountNoOrgin = oldAccountNoOrgin;
					}					

					// 새로운 계좌 정보 셋팅
					CreditAccountUo listItem = new CreditAccountUo();
					listItem.setProductName(productName);
					listItem.setAccountNo(accountNo); 
					listItem.setAccountNoOrgin(accountNoOrgin); 
					listItem.setBankGubun(bankGubun); 
					listItem.setNewAccountNo(newAccountNo);
					listItem.setNewAccountNoOrgin(newAccountNoOrgin);
					listItem.setAccountType(accountType);
					listItem.setAccountAmount(balance); 
					listItem.setDepositPossible(depositPossible);
					listItem.setWithdrawInternetAccount(withdrawInternetAccount);
					
					// 리스트에 추가
					mMyAccountList.add(listItem);
				}
			}
		}
		
		return mMyAccountList; 
	}
	
	public static String getDateAfter1Month(String inputDate) {
		String result = null;

		try {
			// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
			// rolls over into the next year instead of failing.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date date = sdf.parse(inputDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);		
			// This first result only feeds the log line and is overwritten after the month is
			// added.
			result = sdf.format(cal.getTime());
			Log.e(TAG, result);
			
			// Calendar.add keeps the day-of-month but clamps it to the target month's length, so
			// day 31 plus one month into a 30-day month gives day 30.
			cal.add(Calendar.MONTH, 1);			
			result = sdf.format(cal.getTime());
			Log.e(TAG, result);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		
		// Null when inputDate is null or cannot be parsed, because result is assigned only after a
		// successful parse.
		return result;
	}
	
	public static String getDateBefore1Month(String inputDate) {
		String result = null;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date date = sdf.parse(inputDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);		
			result = sdf.format(cal.getTime());
			Log.e(TAG, result);
			
			// Same clamping as getDateAfter1Month, applied one month back.
			cal.add(Calendar.MONTH, -1);			
			result = sdf.format(cal.getTime());
			Log.e(TAG, result);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		
		return result;
	}
	
	public static boolean isCheckCDD() {
		return checkCDD;
	}
	
	public static void setCheckCDD(boolean checkCDD) {
		// The class name is needed because the parameter shadows the static field of the same
		// name.
		ServerSideInfo.checkCDD = checkCDD;
	}

    public static void setPreDate(String preDate){
        mPrevDate = preDate;
    }

    public static String getPreDate(){
        return mPrevDate;
    }

    public static void setSecIndex1(String idx){
		if (idx != null) {
			// Null input leaves the slot unchanged, while non-numeric text throws
			// NumberFormatException to the caller.
			mSecurityCardIndex[0] = Integer.parseInt(idx) ;
		}
	}

    public static void setSecIndex2(String idx){
		if (idx != null) {
			mSecurityCardIndex[1] = Integer.parseInt(idx) ;
		}
	}

    public static void setSecIndex3(String idx){
		if (idx != null) {
			mSecurityCardIndex[2] = Integer.parseInt(idx) ;
		}
	}

    /**
     * Returns the array itself, so writes by the caller change the stored indexes.
     */
    public static int[] getSecIndex(){
		return mSecurityCardIndex;
	}


	/**
	 * 이용자 연락처 메모리에 저장
	 * @param telephoneNo
	 */
	public static void setTelephoneNo(String telephoneNo) {
		mPhoneNo = telephoneNo;
	}
	
	
	/**
	 * 이용자 연락처 요청
	 * @return 저장된 이용자 연락처
	 */
	public static String getTelephoneNo() {
		return mPhoneNo;
	}

	public static void setEmailAddr(String addr) {
		mEmailAddr = addr;
	}

	public static String getEmailAddr() {
		return mEmailAddr;
	}	
	
	@SuppressWarnings("unchecked")
	public static void setContryCode(Document doc){
		// Assumes alternating key and value nodes with an even count; unlike saveBankCodeInfo it
		// does not check the hashkey attribute, and an odd count makes get(i + 1) throw.
		List<Element> codeNodes = doc.selectNodes("//hashtable/data");
		String keyCode = null, valueCode = null;
		// Each call replaces the whole list rather than adding to it.
		contryList = new ArrayList<Hashtable<String,String>>();
		for (int i = 0; i < codeNodes.size(); i += 2) {
			keyCode = codeNodes.get(i).valueOf("@value");
			valueCode= codeNodes.get(i+1).valueOf("@value");
			Log.i("KEY : ",keyCode);
			Log.d("VALUE",valueCode);
						

			Hashtable<String, String> tempTable = new Hashtable<String, String>();
			tempTable.put("KEY", keyCode);
			tempTable.put("VALUE", valueCode);

			contryList.add(tempTable);
			
		}
	}
	public static ArrayList<Hashtable<String, String>> getContryCodes(){
		return contryList;
	}
	
	public static int contryCodeIdx(String code){
		int idx=0;
		// A linear scan that needs setContryCode to have run and a non-null code; an unknown code
		// returns 0, the same index as the first entry.
		for(int i=0;i<contryList.size();i++){
			if(code.equals(contryList.get(i).get("KEY"))){
				idx=i;
				break;
			}
		}
		return idx;
	}
	
	/**
	 * 로그인 정보에서 본인 전화번호 불러오기
	 */
	public static void setPersonalPhNum() {
		
		if(mCertificateLoginInfoDocument != null) {
			
			// A login document without this node makes selectSingleNode return null, and the call
			// throws NullPointerException.
			mOwnPhoneNumber = mCertificateLoginInfoDocument.selectSingleNode("//전화번호").
					valueOf("@value");
		}
		
		
	}
	
	public static String getmOwnPhoneNumber() {
		return mOwnPhoneNumber;
	}
}
