package com.selrilia.sbanking.uo;

/**
 * 통화 코드
 */
public class CurrencyData {
	private String currencyCode = null;
	private String currencyName = null;

	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getCurrencyName() {
		return currencyName;
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
}
