/*
 * Carries one currency's quote as text fields: the TT, bill and Tc selling and buying rates, a
 * general and a USD exchange rate, and the announcement date, time and announceNumberOfTime. Most
 * values have a twin with an Org suffix, and the class never derives one from the other, so a
 * caller that fills only the plain field leaves its Org twin at its initial empty string. Every
 * field starts as "" rather than null, so a getter returns null only after null has been passed to
 * its setter. Setters come first and getters after, and each one stores or returns its field
 * without any checking.
 */
package com.selrilia.sbanking.uo;

/**
 * 환율 정보
 * 
 */
public class CurrencyUo {
	private String      currencyCode       = "";
	private String      currencyName       = "";
	/**
	 * Each rate is text, so numeric comparison or arithmetic needs parsing first, and an unset
	 * rate is "" and must be handled before parsing.
	 */
	private String      ttSellingRate      = "";
	/**
	 * The Org twin is filled only through its own setter; setTTSellingRate never writes it.
	 */
	private String      ttSellingRateOrg   = "";
	private String      ttBuyingRate       = "";
	private String      ttBuyingRateOrg    = "";
	private String      billSellingRate    = "";
	private String      billSellingRateOrg = "";
	private String      billBuyingRate     = "";
	private String      billBuyingRateOrg  = "";
    /**
     * The Tc accessors use the mixed-case prefix (setTcSellingRate) while the TT accessors use
     * upper case (setTTSellingRate), so search for each under its own spelling.
     */
    private String      tcSellingRate      = "";
    private String      tcSellingRateOrg   = "";
	private String      tcBuyingRate       = "";
	private String      tcBuyingRateOrg    = "";
    private String      exchangeRate       = "";
	private String      exchangeRateOrg    = "";
   	/**
   	 * This field name starts in upper case, and its accessors are setUSDExchangeRate and
   	 * getUSDExchangeRate.
   	 */
   	private String      USDExchangeRate        = "";
	private String      USDExchangeRateOrg     = "";
    private String      announceDate       = "";
    private String      announceDateOrg    = "";
    private String      announceTime       = "";
    private String      announceTimeOrg    = "";
    /**
     * Along with currencyCode and currencyName, this field has no Org twin.
     */
    private String      announceNumberOfTime = "";
    
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
    
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
    
    public void setTTSellingRate(String ttSellingRate) {
        this.ttSellingRate = ttSellingRate;
    }
    
    public void setTTSellingRateOrg(String ttSellingRateOrg) {
        this.ttSellingRateOrg = ttSellingRateOrg;
    }
    
    public void setTTBuyingRate(String ttBuyingRate) {
        this.ttBuyingRate = ttBuyingRate;
    }
    
    public void setTTBuyingRateOrg(String ttBuyingRateOrg) {
        this.ttBuyingRateOrg = ttBuyingRateOrg;
    }
    
    public void setBillSellingRate(String billSellingRate) {
        this.billSellingRate = billSellingRate;
    }
    
    public void setBillSellingRateOrg(String billSellingRateOrg) {
        this.billSellingRateOrg = billSellingRateOrg;
    }
    
    public void setBillBuyingRate(String billBuyingRate) {
        this.billBuyingRate = billBuyingRate;
    }
    
    public void setBillBuyingRateOrg(String billBuyingRateOrg) {
        this.billBuyingRateOrg = billBuyingRateOrg;
    }
    
    public void setTcSellingRate(String tcSellingRate) {
        this.tcSellingRate = tcSellingRate;
    }
    
    public void setTcSellingRateOrg(String tcSellingRateOrg) {
        this.tcSellingRateOrg = tcSellingRateOrg;
    }
    
    public void setTcBuyingRate(String tcBuyingRate) {
        this.tcBuyingRate = tcBuyingRate;
    }

    public void setTcBuyingRateOrg(String tcBuyingRateOrg) {
        this.tcBuyingRateOrg = tcBuyingRateOrg;
    }
    
    /**
     * exchangeRate and USDExchangeRate are independent, and no method converts one into the other.
     */
    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
    
    public void setExchangeRateOrg(String exchangeRateOrg) {
        this.exchangeRateOrg = exchangeRateOrg;
    }
    
    public void setUSDExchangeRate(String USDExchangeRate) {
        this.USDExchangeRate = USDExchangeRate;
    }
    
    public void setUSDExchangeRateOrg(String USDExchangeRateOrg) {
        this.USDExchangeRateOrg = USDExchangeRateOrg;
    }

    /**
     * Announcement date and time are kept as text in whatever format the caller supplies; no
     * method checks or combines them.
     */
    public void setAnnounceDate(String announceDate) {
        this.announceDate = announceDate;
    }
    
    public void setAnnounceDateOrg(String announceDateOrg) {
        this.announceDateOrg = announceDateOrg;
    }
    
    public void setAnnounceTime(String announceTime) {
        this.announceTime = announceTime;
    }
    
    public void setAnnounceTimeOrg(String announceTimeOrg) {
        this.announceTimeOrg = announceTimeOrg;
    }
    
    public void setAnnounceNumberOfTime(String announceNumberOfTime) {
        this.announceNumberOfTime = announceNumberOfTime;
    }
    
    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getTTSellingRate() {
        return ttSellingRate;
    }
    
    public String getTTSellingRateOrg() {
        return ttSellingRateOrg;
    }
    
    public String getTTBuyingRate() {
        return ttBuyingRate;
    }

    public String getTTBuyingRateOrg() {
        return ttBuyingRateOrg;
    }

    public String getBillSellingRate() {
        return billSellingRate;
    }
    
    public String getBillSellingRateOrg() {
        return billSellingRateOrg;
    }
    
    public String getBillBuyingRate() {
        return billBuyingRate;
    }

    public String getBillBuyingRateOrg() {
        return billBuyingRateOrg;
    }

    public String getTcSellingRate() {
        return tcSellingRate;
    }
    
    public String getTcSellingRateOrg() {
        return tcSellingRateOrg;
    }

    public String getTcBuyingRate() {
        return tcBuyingRate;
    }

    public String getTcBuyingRateOrg() {
        return tcBuyingRateOrg;
    }
    
    public String getExchangeRate() {
        return exchangeRate;
    }
    
    public String getExchangeRateOrg() {
        return exchangeRateOrg;
    }
    
    public String getUSDExchangeRate() {
        return USDExchangeRate;
    }
    
    public String getUSDExchangeRateOrg() {
        return USDExchangeRateOrg;
    }

    public String getAnnounceDate() {
        return announceDate;
    }
    
    public String getAnnounceDateOrg() {
        return announceDateOrg;
    }
    
    public String getAnnounceTime() {
        return announceTime;
    }
    
    public String getAnnounceTimeOrg() {
        return announceTimeOrg;
    }
    
    public String getAnnounceNumberOfTime() {
        return announceNumberOfTime;
    }
}
