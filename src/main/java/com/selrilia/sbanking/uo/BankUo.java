package com.selrilia.sbanking.uo;

/**
 * 은행 계좌
 */
public class BankUo {
	private String customerNumber = null;
	private String productName = null;
	private String totalMoney = null;

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
}
