/*
 * Holds the fields of one giro bill as plain strings, with a setter and getter for each, so one
 * part of the program can fill an instance and another can read it back. No method checks, trims
 * or converts a value. Each setter replaces its field and each getter returns it, so calls can
 * come in any order. Every field starts as an empty string, which the getters return until the
 * matching setter runs, and a setter given null stores null. Several values come in pairs with an
 * Org variant beside the plain one, and the two are kept in separate fields that never update each
 * other.
 */
package com.selrilia.sbanking.uo;

/**
 * 지로 Uo Class
 */
public class GiroUo
{
	/**
	 * Because of the empty-string defaults here and below, a getter on a fresh instance never
	 * returns null. Callers can compare or print values without a null check until some setter
	 * passes null in.
	 */
	private String GiroNumber = ""; // 납부번호
	private String PaymentId = ""; // 청구인 번호
	private String OrganizationName = ""; // 기관명
	private String CustomerQueryNumber = ""; // 고객조회번호
	private String PayerName = ""; // 납부자명
	private String PaymentAmount = ""; // 현재지로 남아있는 금액
	private String PaymentAmountOrg = ""; // 납부금액
	private String NotificationType = ""; // 고지서종류
	private String PaymentDueDate = ""; // 납부기한
	private String PaymentDueDateOrg = ""; // 납부기한
	private String AccountNumber = ""; // 넣어도 되는 계좌번호
	private String AccountNumberOrg = ""; // 입력시 확인 계좌번호
	private String TradeDate = ""; // 지로발행일
	private String TradeDateOrg = ""; // 거래일자
	private String TradeTime = ""; // 지로발행 시간
	private String TradeTimeOrg = ""; // 거래시간
	private String ImposementYearMonth = ""; // 귀속년월
	private String SecurityType = ""; // 보안매체 구분
	private String DueDateInOut = "";		// 납기내외 구분
	
	/**
	 * BankGubun, Gita, JangpyoType, AmountVerificationNumber and TradeMessageSerial have no field
	 * comment, but they follow the same empty-string default and plain get/set as the rest.
	 */
	private String BankGubun = "";
	private String PublishType = "";	// 수납구분
	private String Gita = "";
	private String JangpyoType = "";
	private String AmountVerificationNumber = "";
	private String TradeMessageSerial = "";
	public void setGiroNumber(String strGiroNumber) {
		this.GiroNumber = strGiroNumber;
	}
	public void setPaymentId(String strPaymentId) {
		this.PaymentId = strPaymentId;
	}
	public void setOrganizationName(String strOrganizationName) {
		this.OrganizationName = strOrganizationName;
	}
	public void setCustomerQueryNumber(String strCustomerQueryNumber) {
		this.CustomerQueryNumber = strCustomerQueryNumber;
	}
	public void setPayerName(String strPayerName) {
		this.PayerName = strPayerName;
	}
	public void setPaymentAmount(String strPaymentAmount) {
		this.PaymentAmount = strPaymentAmount;
	}
	public void setPaymentAmountOrg(String strPaymentAmountOrg) {
		this.PaymentAmountOrg = strPaymentAmountOrg;
	}
	public void setNotificationType(String strNotificationType) {
		this.NotificationType = strNotificationType;
	}
	public void setPaymentDueDate(String strPaymentDueDate) {
		this.PaymentDueDate = strPaymentDueDate;
	}
	public void setPaymentDueDateOrg(String strPaymentDueDateOrg) {
		this.PaymentDueDateOrg = strPaymentDueDateOrg;
	}
	public void setAccountNumber(String strAccountNumber) {
		this.AccountNumber = strAccountNumber;
	}
	public void setAccountNumberOrg(String strAccountNumberOrg) {
		this.AccountNumberOrg = strAccountNumberOrg;
	}
	public void setTradeDate(String strTradeDate) {
		this.TradeDate = strTradeDate;
	}
	public void setTradeDateOrg(String strTradeDateOrg) {
		this.TradeDateOrg = strTradeDateOrg;
	}
	public void setTradeTime(String strTradeTime) {
		this.TradeTime = strTradeTime;
	}
	public void setTradeTimeOrg(String strTradeTimeOrg) {
		this.TradeTimeOrg = strTradeTimeOrg;
	}
	public void setImposementYearMonth(String strImposementYearMonth) {
		this.ImposementYearMonth = strImposementYearMonth;
	}
	
	public String getGiroNumber() {
		return GiroNumber;
	}
	public String getPaymentId() {
		return PaymentId;
	}
	public String getOrganizationName() {
		return OrganizationName;
	}
	public String getCustomerQueryNumber() {
		return CustomerQueryNumber;
	}
	public String getPayerName() {
		return PayerName;
	}
	public String getPaymentAmount() {
		return PaymentAmount;
	}
	public String getPaymentAmountOrg() {
		return PaymentAmountOrg;
	}
	public String getNotificationType() {
		return NotificationType;
	}
	public String getPaymentDueDate() {
		return PaymentDueDate;
	}
	public String getPaymentDueDateOrg() {
		return PaymentDueDateOrg;
	}
	public String getAccountNumber() {
		return AccountNumber;
	}
	public String getAccountNumberOrg() {
		return AccountNumberOrg;
	}
	public String getTradeDate() {
		return TradeDate;
	}
	public String getTradeDateOrg() {
		return TradeDateOrg;
	}
	public String getTradeTime() {
		return TradeTime;
	}
	public String getTradeTimeOrg() {
		return TradeTimeOrg;
	}
	public String getImposementYearMonth() {
		return ImposementYearMonth;
	}
	public void setSecurityType(String securityType) {
		// The parameter differs from the field only in case, so the bare name SecurityType refers
		// to the field and no this qualifier is needed. If the parameter were renamed to the
		// field's exact spelling, this line would assign the parameter to itself.
		SecurityType = securityType;
	}
	public String getSecurityType() {
		return SecurityType;
	}
	/**
	 * Here the parameter has exactly the field's name, so only the this qualifier makes the
	 * assignment reach the field. Without it the parameter would be assigned to itself and the
	 * field would keep its empty default.
	 */
	public void setBankGubun(String BankGubun) {
		this.BankGubun = BankGubun;
	}
	public String getBankGubun() {
		return this.BankGubun;
	}
	
	public void setDueDateInOut(String strDueDateInOut) {
		this.DueDateInOut = strDueDateInOut;
	}
	public String getDueDateInOut() {
		return this.DueDateInOut;
	}
	
	public void setPublishType(String strPublishType) {
		this.PublishType = strPublishType;
	}
	public String getPublishType() {
		return this.PublishType;
	}
	
	public void setGita(String strGita) {
		this.Gita = strGita;
	}
	public String getGita() {
		return this.Gita;
	}
	
	public void setJangpyoType(String strJangpyoType) {
		this.JangpyoType = strJangpyoType;
	}
	public String getJangpyoType() {
		return this.JangpyoType;
	}
	
	public void setAmountVerificationNumber(String strAmountVerificationNumber) {
		this.AmountVerificationNumber = strAmountVerificationNumber;
	}
	public String getAmountVerificationNumber() {
		return this.AmountVerificationNumber;
	}
	
	public void setTradeMessageSerial(String strTradeMessageSerial) {
		this.TradeMessageSerial = strTradeMessageSerial;
	}
	public String getTradeMessageSerial() {
		return this.TradeMessageSerial;
	}
	
	/**
	 * This field is declared after the accessors rather than with the other fields. Placement has
	 * no effect in Java, and it still starts as an empty string like the rest.
	 */
	private String JoominNumber = "";
	public void setJoominNumber(String strJoominNumber) {
		this.JoominNumber = strJoominNumber;
	}
	public String getJoominNumber() {
		return this.JoominNumber;
	}
}
