/*
 * Holds one trade record as a set of String fields, each read and written through a plain getter
 * and setter pair that does no parsing, validation or cross-field checking. Callers fill the
 * record with setters and read it back with getters. Each method touches only its own field, so
 * the calls can come in any order. Amounts, rates and dates are kept as text, so any numeric or
 * date handling has to happen in the caller. Each field starts as either an empty string or null,
 * and its getter returns that starting value until its setter runs.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

public class TradeUo extends SBankBaseUo {

	/**
	 * The fields from here through tradeWonAmount start as empty strings, except abstract_value. A
	 * getter for one of them returns "" rather than null if its setter was never called. Callers
	 * can use String methods on these values without a null check only while no setter has stored
	 * null, and every setter accepts null.
	 */
	private String tradeType = "";
	private String tradeTypeNumber = "";
	private String content = "";
	private String balance = "";
	private String tradeDate = "";
	private String depositAmount = "";
	private String amount = "";
	private String customerName = "";
	private String customerNumber = "";
	/**
	 * Unlike the fields around it, this one starts as null, so getAbstract_value returns null for
	 * a record where it was never set.
	 */
	private String abstract_value = null;
	private String bankName = "";
	private String cNickName = "";
	private String productName = "";
	private String totalMoney = "";
	private String payAmount = "";
	private String number = "";
	private String expirationRateByNumber = "";
	private String modifyCancelGubun = "";
	private String tradeWonAmount = "";

	/**
	 * Every field from here to the end starts as null, so reading one of them before its setter
	 * runs gives null, not an empty string.
	 */
	private String currencyCode = null;
	private String applyExchangeRate = null;
	private String balanceAmount = null;
	
	/**
	 * The exchange data sits in three numbered slots of five fields each: gubun, currency, amount,
	 * rate and won amount. Slot 2, for example, uses exchangeGubun2, currency2, exchangeAmount2,
	 * currencyRate2 and wonAmount2. Nothing ties one slot to another or to currencyCode, so each
	 * field must be set on its own.
	 */
	private String exchangeGubun1 = null;
	private String currency1 = null;
	private String exchangeAmount1 = null;
	private String currencyRate1 = null;
	private String wonAmount1 = null;

	private String exchangeGubun2 = null;
	private String currency2 = null;
	private String exchangeAmount2 = null;
	private String currencyRate2 = null;
	private String wonAmount2 = null;

	private String exchangeGubun3 = null;
	private String currency3 = null;
	private String exchangeAmount3 = null;
	private String currencyRate3 = null;
	private String wonAmount3 = null;
	
	/**
	 * These four null-start fields have no counterpart in the exchange slots and are read and
	 * written on their own.
	 */
	private String gubun = null;
	private String applyDate = null;
	private String receiptDate = null;
	private String interestRate = null;

	/**
	 * Returns the stored reference as is. The accessor name keeps the field's underscore.
	 */
	public String getAbstract_value() {
		return abstract_value;
	}

	public void setAbstract_value(String abstract_value) {
		this.abstract_value = abstract_value;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * The accessor names keep the field's lowercase c right after get and set, as getcNickName and
	 * setcNickName.
	 */
	public String getcNickName() {
		return cNickName;
	}

	public void setcNickName(String cNickName) {
		this.cNickName = cNickName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getAmount() {
		return amount;
	}

	/**
	 * Stores the text exactly as given, so "1,000" and "1000" stay distinct values; no conversion
	 * or normalising happens here.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	/**
	 * The date is kept as a plain string in whatever format the caller supplies. No date parsing
	 * or checking happens here.
	 */
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getDepositAmount() {
		return depositAmount;
	}

	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getExpirationRateByNumber() {
		return expirationRateByNumber;
	}

	public void setExpirationRateByNumber(String expirationRateByNumber) {
		this.expirationRateByNumber = expirationRateByNumber;
	}

	public String getModifyCancelGubun() {
		return modifyCancelGubun;
	}

	public void setModifyCancelGubun(String modifyCancelGubun) {
		this.modifyCancelGubun = modifyCancelGubun;
	}

	public String getTradeWonAmount() {
		return tradeWonAmount;
	}

	public void setTradeWonAmount(String tradeWonAmount) {
		this.tradeWonAmount = tradeWonAmount;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getApplyExchangeRate() {
		return applyExchangeRate;
	}

	public void setApplyExchangeRate(String applyExchangeRate) {
		this.applyExchangeRate = applyExchangeRate;
	}

	public String getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	/**
	 * Each slot accessor reads or writes a single field. Filling slot 1 does not clear or shift
	 * slots 2 and 3.
	 */
	public String getExchangeGubun1() {
		return exchangeGubun1;
	}

	public void setExchangeGubun1(String exchangeGubun1) {
		this.exchangeGubun1 = exchangeGubun1;
	}

	public String getCurrency1() {
		return currency1;
	}

	public void setCurrency1(String currency1) {
		this.currency1 = currency1;
	}

	public String getExchangeAmount1() {
		return exchangeAmount1;
	}

	public void setExchangeAmount1(String exchangeAmount1) {
		this.exchangeAmount1 = exchangeAmount1;
	}

	public String getCurrencyRate1() {
		return currencyRate1;
	}

	public void setCurrencyRate1(String currencyRate1) {
		this.currencyRate1 = currencyRate1;
	}

	public String getWonAmount1() {
		return wonAmount1;
	}

	public void setWonAmount1(String wonAmount1) {
		this.wonAmount1 = wonAmount1;
	}

	public String getExchangeGubun2() {
		return exchangeGubun2;
	}

	public void setExchangeGubun2(String exchangeGubun2) {
		this.exchangeGubun2 = exchangeGubun2;
	}

	public String getCurrency2() {
		return currency2;
	}

	public void setCurrency2(String currency2) {
		this.currency2 = currency2;
	}

	public String getExchangeAmount2() {
		return exchangeAmount2;
	}

	public void setExchangeAmount2(String exchangeAmount2) {
		this.exchangeAmount2 = exchangeAmount2;
	}

	public String getCurrencyRate2() {
		return currencyRate2;
	}

	public void setCurrencyRate2(String currencyRate2) {
		this.currencyRate2 = currencyRate2;
	}

	public String getWonAmount2() {
		return wonAmount2;
	}

	public void setWonAmount2(String wonAmount2) {
		this.wonAmount2 = wonAmount2;
	}

	public String getExchangeGubun3() {
		return exchangeGubun3;
	}

	public void setExchangeGubun3(String exchangeGubun3) {
		this.exchangeGubun3 = exchangeGubun3;
	}

	public String getCurrency3() {
		return currency3;
	}

	public void setCurrency3(String currency3) {
		this.currency3 = currency3;
	}

	public String getExchangeAmount3() {
		return exchangeAmount3;
	}

	public void setExchangeAmount3(String exchangeAmount3) {
		this.exchangeAmount3 = exchangeAmount3;
	}

	public String getCurrencyRate3() {
		return currencyRate3;
	}

	public void setCurrencyRate3(String currencyRate3) {
		this.currencyRate3 = currencyRate3;
	}

	public String getWonAmount3() {
		return wonAmount3;
	}

	public void setWonAmount3(String wonAmount3) {
		this.wonAmount3 = wonAmount3;
	}

	public String getGubun() {
		return gubun;
	}

	/**
	 * Sets only gubun. The similarly named modifyCancelGubun and exchange-slot gubun fields are
	 * separate fields and are left unchanged.
	 */
	public void setGubun(String gubun) {
		this.gubun = gubun;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getReceiptDate() {
		return receiptDate;
	}

	public void setReceiptDate(String receiptDate) {
		this.receiptDate = receiptDate;
	}

	/**
	 * Separate from tradeType: setting one leaves the other unchanged, and this one starts as an
	 * empty string.
	 */
	public String getTradeTypeNumber() {
		return tradeTypeNumber;
	}

	public void setTradeTypeNumber(String tradeTypeNumber) {
		this.tradeTypeNumber = tradeTypeNumber;
	}

}
