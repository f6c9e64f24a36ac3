/*
 * Holds the card named in usedCard with the date, description and amount of one use; all four text
 * fields default to null and are stored as given.
 */
package com.selrilia.sbanking.uo;

/**
 * 최다사용카드
 * 
 */
public class DfTransUo {
	
	private String      usedCard       = null;
	private String      usedDate       = null;
	private String      usedDescript   = null;
	/**
	 * usedCash is text, so it must be parsed before any sum or comparison.
	 */
	private String      usedCash       = null;
	
	public String getUsedCard() {
		return usedCard;
	}
	public void setUsedCard(String usedCard) {
		this.usedCard = usedCard;
	}
	public String getUsedDate() {
		return usedDate;
	}
	public void setUsedDate(String usedDate) {
		this.usedDate = usedDate;
	}
	public String getUsedDescript() {
		return usedDescript;
	}
	public void setUsedDescript(String usedDescript) {
		this.usedDescript = usedDescript;
	}
	public String getUsedCash() {
		return usedCash;
	}
	public void setUsedCash(String usedCash) {
		this.usedCash = usedCash;
	}
	
	
}
