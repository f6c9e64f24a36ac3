/*
 * Keeps one account's details for display and reporting as separate fields, each with a setter and
 * getter pair that stores or returns the value as given, with no parsing, trimming or validation.
 * Every String field starts as an empty string and every boolean as false, so a getter called
 * before its setter yields "" or false instead of null. Passing null to a setter does replace that
 * default. No member reads or changes another field, so related values such as the two account
 * numbers and the change flag are kept consistent only by the caller.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

//계좌 UO
public class ReportAccountUo extends SBankBaseUo{
	private String m_strAccountName 			= "";			 // 계좌명
	private String m_strAccountNumber_OLD 		= "";  		 // 기존계좌번호
	private String m_strAccountNumber_NEW 		= "";  		 // 신계좌번호
	/**
	 * Set independently of the two account number fields; setting it does not fill or clear either
	 * number.
	 */
	private boolean m_bChangeNewAccount		    = false;         // 신규계좌 여부(신신)
	/**
	 * Balance and the two amount fields below are held as strings exactly as supplied, so any
	 * number formatting or arithmetic is left to the caller.
	 */
	private String m_strBalance					= "";  		 // 잔액
	private String m_strAgencyName				= "";  		 // 관리점명
	private String m_strCurrencyCode			= "";  		 // 통화코드
	/**
	 * Neither day field has a format enforced here; whatever string the caller passes is returned
	 * unchanged by getNewDay and getEndDay.
	 */
	private String m_strNewDay					= "";
	private String m_strEndDay					= "";
	
	private boolean m_bReportAccount			= false;	 // 신고여부
	private boolean m_bReportSign				= false;	 // 인감신고여부
	private boolean m_bNewAccountInternet       = false;	 // 신고비용간편신고신청여부
	private boolean m_bEAccount				    = false;	 // e-account 여부
	private boolean m_bUdream   			    = false;	 // 유드림 여부
	
	private String m_strAccountType			    = "";        // 계좌종류
	private String m_strExBalance		    = "";        // 외화환산잔액
	private String m_strEvaluateMoney		    = "";        // 평가금액
	

	
	public void setAccountName(String accountName) {
		m_strAccountName = accountName;
	}

	public String getAccountName() {
		return m_strAccountName;
	}

	public void setAccountNumber_OLD(String accountNumber_OLD) {
		this.m_strAccountNumber_OLD = accountNumber_OLD;
	}
	
	public String getAccountNumber_OLD() {
		return m_strAccountNumber_OLD;
	}
	
	public void setAccountNumber_NEW(String accountNumber_NEW) {
		this.m_strAccountNumber_NEW = accountNumber_NEW;
	}

	public String getAccountNumber_NEW() {
		return m_strAccountNumber_NEW;
	}
	
	public void setChangeNewAccount(boolean mChangeNewAccount) {
		m_bChangeNewAccount = mChangeNewAccount;
	}

	/**
	 * Uses a get prefix rather than the is form for a boolean, and returns false if
	 * setChangeNewAccount was never called.
	 */
	public boolean getChangeNewAccount() {
		return m_bChangeNewAccount;
	}

	public void setBalance(String balance) {
		this.m_strBalance = balance;
	}

	public String getBalance() {
		return m_strBalance;
	}

	public void setAgencyName(String agencyName) {
		this.m_strAgencyName = agencyName;
	}

	public String getAgencyName() {
		return m_strAgencyName;
	}
	
	public void setCurrencyCode(String currencyCode) {
		this.m_strCurrencyCode = currencyCode;
	}

	public String getCurrencyCode() {
		return m_strCurrencyCode;
	}

	/**
	 * The flag accessors use the setIs/getIs naming pair, and each stores the boolean straight
	 * into its own field without touching the other flags.
	 */
	public void setIsReportAccount(boolean isReportAccount) {
		this.m_bReportAccount = isReportAccount;
	}

	public boolean getIsReportAccount() {
		return m_bReportAccount;
	}
	
	public void setIsReportSign(boolean isReportSign) {
		this.m_bReportSign = isReportSign;
	}

	public boolean getIsReportSign() {
		return m_bReportSign;
	}
	
	public void setIsNewAccountInternet(boolean internet) {
		this.m_bNewAccountInternet = internet;
	}

	public boolean getIsNewAccountInternet() {
		return m_bNewAccountInternet;
	}
	
	public void setIsEAccount(boolean isEAccount) {
		this.m_bEAccount = isEAccount;
	}

	public boolean getIsEAccount() {
		return m_bEAccount;
	}

	public void setIsUdream(boolean isUdream) {
		this.m_bUdream = isUdream;
	}

	public boolean getIsUdream() {
		return m_bUdream;
	}
	
	public void setAccountType(String accountType) {
		this.m_strAccountType = accountType;
	}

	public String getAccountType() {
		return m_strAccountType;
	}
	
	public void setExBalance(String exBalance) {
		this.m_strExBalance = exBalance;
	}

	public String getExBalance() {
		return m_strExBalance;
	}
	
	public void setEvaluateMoney(String evaluateMoney) {
		this.m_strEvaluateMoney = evaluateMoney;
	}

	public String getEvaluateMoney() {
		return m_strEvaluateMoney;
	}

	public String getNewDay() {
		return m_strNewDay;
	}

	public void setNewDay(String mStrNewDay) {
		this.m_strNewDay = mStrNewDay;
	}

	public String getEndDay() {
		return m_strEndDay;
	}

	public void setEndDay(String mStrEndDay) {
		this.m_strEndDay = mStrEndDay;
	}
	
	
}
