package com.selrilia.sbanking.uo;

/**
 * 예금 계좌
 */
public class DepositUo {
	private String customerNumber = null;
	private String productName = null;
	private String productType = null;
	private String totalMoney = null;

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
}
