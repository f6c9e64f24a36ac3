package com.selrilia.sbanking.uo;

/**
 * 예약이체 계좌
 */
public class AeTransUo {
	private String accountNumber = null;
	private String productName = null;
	private String totalMoney = null;

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
}
