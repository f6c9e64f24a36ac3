package com.selrilia.sbanking.uo;

/**
 * 계좌 정보
 */
public class AccountUo {
	private String bankName = null;
	private String customerName = null;
	private String customerNumber = null;
	private String productName = null;
	private String cNickName = null;

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setcNickName(String cNickName) {
		this.cNickName = cNickName;
	}
}
