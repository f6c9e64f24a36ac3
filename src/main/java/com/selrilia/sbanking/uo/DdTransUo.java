/*
 * Holds one recent payment entry as three text fields for its date, description and amount, each
 * defaulting to null and stored and returned as given.
 */
package com.selrilia.sbanking.uo;

/**
 * 최근 결제 내역
 * 
 */
public class DdTransUo {
	private String      payDate        = null;
	private String      payDescript    = null;
	private String      payCash        = null;
	
	public String getPayDate() {
		return payDate;
	}
	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}
	public String getPayDescript() {
		return payDescript;
	}
	public void setPayDescript(String payDescript) {
		this.payDescript = payDescript;
	}
	public String getPayCash() {
		return payCash;
	}
	public void setPayCash(String payCash) {
		this.payCash = payCash;
	}
}
