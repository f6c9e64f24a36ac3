/*
 * Holds one card lookup result as text: the card's name, number and type, its linked account with
 * that account's bank name and code, and cardLimitDate. Every field defaults to null and is stored
 * and returned unchanged.
 */
package com.selrilia.sbanking.uo;

/**
 * 카드 조회
 * 
 */
public class DiTransUo {
	private String      creditCardName     = null;
	/**
	 * The number is kept as whatever string the caller supplies, with no masking or formatting
	 * applied by this class.
	 */
	private String      creditCardNumber   = null;
	private String      cardType           = null;
	private String      dealAccount        = null;
	private String      dealBankName       = null;
	/**
	 * dealBankCode and dealBankName are set separately, and nothing checks that the code matches
	 * the name.
	 */
	private String      dealBankCode       = null;
	private String      cardLimitDate      = null;
	

	public String getCardLimitDate() {
		return cardLimitDate;
	}
	public void setCardLimitDate(String cardLimitDate) {
		this.cardLimitDate = cardLimitDate;
	}
	public String getDealBankCode() {
		return dealBankCode;
	}
	public void setDealBankCode(String dealBankCode) {
		this.dealBankCode = dealBankCode;
	}
	public String getDealAccount() {
		return dealAccount;
	}
	public void setDealAccount(String dealAccount) {
		this.dealAccount = dealAccount;
	}
	
	public String getDealBankName() {
		return dealBankName;
	}
	public void setDealBankName(String dealBankName) {
		this.dealBankName = dealBankName;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getCreditCardName() {
		return creditCardName;
	}
	public void setCreditCardName(String creditCardName) {
		this.creditCardName = creditCardName;
	}
	public String getCreditCardNumber() {
		return creditCardNumber;
	}
	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

}
