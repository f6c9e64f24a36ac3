package com.selrilia.sbanking.uo;

/**
 * 이체결과 조회 계좌
 */
public class AdTransUo {
	private String accountNumber = null;
	private String productName = null;
	private String totalMoney = null;

	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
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
}
