/*
 * Holds limit and usage figures as six independent text fields, each defaulting to null and stored
 * without checking.
 */
package com.selrilia.sbanking.uo;

/**
 * 한도 및 사용금액
 * 
 */
public class DhTransUo {
	
	private String      totalLimitAmount   = null;
	private String      usedAmount     = null;
	/**
	 * canUseAmount is stored as given and is not computed from totalLimitAmount minus usedAmount,
	 * so keeping the three consistent is up to the caller.
	 */
	private String      canUseAmount       = null;
	/**
	 * The three Cash fields are likewise independent of each other and of the Amount fields above.
	 */
	private String      totalLimitCash = null;
	private String      usedLimitCash  = null;
	private String      limitCash      = null;
	
	public String getTotalLimitAmount() {
		return totalLimitAmount;
	}
	public void setTotalLimitAmount(String totalLimitAmount) {
		this.totalLimitAmount = totalLimitAmount;
	}
	public String getUsedAmount() {
		return usedAmount;
	}
	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
	}
	public String getCanUseAmount() {
		return canUseAmount;
	}
	public void setCanUseAmount(String canUseAmount) {
		this.canUseAmount = canUseAmount;
	}
	public String getTotalLimitCash() {
		return totalLimitCash;
	}
	public void setTotalLimitCash(String totalLimitCash) {
		this.totalLimitCash = totalLimitCash;
	}
	public String getUsedLimitCash() {
		return usedLimitCash;
	}
	public void setUsedLimitCash(String usedLimitCash) {
		this.usedLimitCash = usedLimitCash;
	}
	public String getLimitCash() {
		return limitCash;
	}
	public void setLimitCash(String limitCash) {
		this.limitCash = limitCash;
	}
}
