/*
 * Holds one account's values as strings: account numbers in plain and Orgin form, balance, payable
 * balance, product name and code, account type, bank and service codes, change flags and a start
 * date, plus an int trade type. Every String field starts as an empty string, so a fresh object
 * returns an empty string rather than null from any String getter until that field is filled.
 * tradeType starts at 0. Each method is a plain getter or setter with no validation, so callers
 * may fill fields in any order.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

public class CreditAccountUo extends SBankBaseUo {

	/**
	 * With empty-string defaults, an isEmpty check on an unfilled object needs no null guard. A
	 * setter can still store null, however, and a later isEmpty call on that field would then
	 * throw.
	 */
	private String accountNo				= "";
	private String accountNoOrgin			= "";
	private String accountAmount			= ""; //계좌잔액
	private String productName				= "";
	private String accountType				= "";
	private String depositPossible			= "";
	private String withdrawInternetAccount	= "";
	/**
	 * tradeType has no initializer, so as an int it reads 0 until setTradeType runs; that default
	 * cannot be told apart from an explicit 0.
	 */
	private int    tradeType;

	private String serviceCode				= "";
	private String bankCode					= "";
	/**
	 * newAccountNo, newAccountNoOrgin and newAccountChangeYn are independent slots; setting one
	 * never changes accountNo, accountNoOrgin or each other.
	 */
	private String newAccountNo				= "";
	private String newAccountNoOrgin		= "";
	private String bankGubun				= "";
	/**
	 * payableBalance is kept apart from accountAmount, and neither is computed from the other.
	 */
	private String payableBalance			= "";
	private String newAccountChangeYn		= "";
	
	private String uDreamType		= "";
	private String productCode		= "";
	/**
	 * startDate is stored as text in whatever format the setter is given; nothing here parses or
	 * orders dates.
	 */
	private String startDate		= "";

	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the uDreamType
	 */
	public String getuDreamType() {
		return uDreamType;
	}

	/**
	 * @param uDreamType the uDreamType to set
	 */
	public void setuDreamType(String uDreamType) {
		this.uDreamType = uDreamType;
	}

	/**
	 * @return the productCode
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * @param productCode the productCode to set
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getBankGubun() {
		return bankGubun;
	}

	public void setBankGubun(String bankGubun) {
		this.bankGubun = bankGubun;
	}

	public String getNewAccountNoOrgin() {
		return newAccountNoOrgin;
	}

	public void setNewAccountNoOrgin(String newAccountNoOrgin) {
		this.newAccountNoOrgin = newAccountNoOrgin;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	/**
	 * @return the accountAmount
	 */
	public String getAccountAmount() {
		return accountAmount;
	}

	/**
	 * @param accountAmount the accountAmount to set
	 */
	public void setAccountAmount(String accountAmount) {
		this.accountAmount = accountAmount;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAccountNoOrgin() {
		return accountNoOrgin;
	}

	public void setAccountNoOrgin(String accountNoOrgin) {
		this.accountNoOrgin = accountNoOrgin;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getDepositPossible() {
		return depositPossible;
	}

	public void setDepositPossible(String depositPossible) {
		this.depositPossible = depositPossible;
	}

	public String getWithdrawInternetAccount() {
		return withdrawInternetAccount;
	}

	public void setWithdrawInternetAccount(String withdrawInternetAccount) {
		this.withdrawInternetAccount = withdrawInternetAccount;
	}

	public int getTradeType() {
		return tradeType;
	}

	/**
	 * Any int is accepted, including negatives; no range or allowed set is checked.
	 */
	public void setTradeType( int tradeType ) {
		this.tradeType = tradeType;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getNewAccountNo() {
		return newAccountNo;
	}

	public void setNewAccountNo(String newAccountNo) {
		this.newAccountNo = newAccountNo;
	}

	public String getPayableBalance() {
		return payableBalance;
	}

	public void setPayableBalance(String strPayableBalance) {
		this.payableBalance = strPayableBalance;
	}

	public String getNewAccountChangeYn() {
		return newAccountChangeYn;
	}

	/**
	 * Whatever text is passed is stored; nothing limits it to a fixed set of values.
	 */
	public void setNewAccountChangeYn(String newAccountChangeYn) {
		this.newAccountChangeYn = newAccountChangeYn;
	}
}
