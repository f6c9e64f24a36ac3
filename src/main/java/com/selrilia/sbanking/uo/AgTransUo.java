/*
 * Holds the outcome of one transfer as ten string fields: sending and receiving account numbers
 * and bank names, payee name, amount, fee, date, a result message and a result status. Each value
 * is stored and returned exactly as given, with no parsing, validation or formatting.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

/*
 * 타계좌에 즉시이체한후 보여지는 Data
 */

public class AgTransUo extends SBankBaseUo {
	/* 수행일자 */
	private String dealDate;
	/* 결과 메세지 */
	private String result;
	/* 이체계좌번호 */
	private String rcvAccNumber;
	/* 출금계좌번호 */
	private String sdAccNumber;
	/* 수취인성명 */
	private String reciever;
	/* 입금은행명 */
	private String rcvBankName;
	/* 출금은행명 */
	private String sdBankName;
	/* 이체금액 */
	private String dealMoney;
	/* 수수료 */
	private String commission;
	/* 이체결과 */
	private String resultStatus;

	/**
	 * The date is kept as raw text and nothing here fixes its format, so whoever writes it and
	 * whoever reads it must agree on one.
	 */
	public String getDealDate() {
		return dealDate;
	}

	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getRcvAccNumber() {
		return rcvAccNumber;
	}

	public void setRcvAccNumber(String rcvAccNumber) {
		this.rcvAccNumber = rcvAccNumber;
	}

	public String getSdAccNumber() {
		return sdAccNumber;
	}

	public void setSdAccNumber(String sdAccNumber) {
		this.sdAccNumber = sdAccNumber;
	}

	public String getRcvBankName() {
		return rcvBankName;
	}

	public void setSdBankName(String strSdBankName) {
		this.sdBankName = strSdBankName;
	}
	
	public void setRcvBankName(String strRcvBankName) {
		this.rcvBankName = strRcvBankName;
	}
	
	public String getReciever() {
		return reciever;
	}

	public void setReciever(String reciever) {
		this.reciever = reciever;
	}

	/**
	 * Amount and fee are strings, so any sum or comparison needs the caller to parse them first.
	 */
	public String getDealMoney() {
		return dealMoney;
	}

	public void setDealMoney(String dealMoney) {
		this.dealMoney = dealMoney;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	/**
	 * resultStatus is a separate field from result, and setting one never changes the other.
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}



}
