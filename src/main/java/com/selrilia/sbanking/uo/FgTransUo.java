/*
 * Holds one tax-payment record as plain Strings. It has tax and electronic payment numbers, payer
 * name and business number, itemized amounts, before- and after-payment tax breakdowns with
 * totals, and the paying account, password, pay date and area. It has the same fields and
 * accessors as FdTransUo and FeTransUo and no common supertype, so edits must be copied across.
 * Fields start null, and setters store values without checks or derived updates.
 */
package com.selrilia.sbanking.uo;

public class FgTransUo
{
	/** : 납세번호 */
	private String taxNum = null;

	/** : 전자납부번호(16자리) */
	private String ePayNum = null;

	/** : 납세자명 */
	private String payname = null;

	/** : 사업자번호 */
	private String businessCat = null;

	/** : 납부전_항목별금액_공과금액 */
	private String payBefore = null;

	/** : 납부전_항목별금액_기산세 */
	private String payAfter = null;

	/** : 납부전_항목별금액_(가산세차감)합계 */
	private String payAmount = null;

	/** : 납부전_소득세등_기본세액 */
	private String beforeBasicTax = null;
	
	/** : 납부전_소득세등_주민세 */
	private String beforeCityPlanTax = null;
	
	/** : 납부전_소득세등_농어촌 */
	private String beforePublicTax = null;
	
	/** : 납부전_소득세등_교육세 */
	private String beforeEduTax = null;
	
	/** : 납부전_소득세등_합계 */
	private String beforeSumTax = null;
	
	/** : 납부후 기본세액 */
	private String afterBasicTax = null;
	
	/** : 납부후 주민세 */
	private String afterCityPlanTax = null;
	
	/** : 납부후 농어촌 */
	private String afterPublicTax = null;
	
	/** : 납부후 교육세 */
	private String afterEduTax = null;
	
	/** : 납부후 합계 */
	private String afterSumTax = null;
	
	/** : 계좌번호 */
	private String accountField = null;
	
	/** : 비밀번호 */
	private String passwordField = null;

	/** : 납부일 */
	private String payDate = null;

	/** : 지역번호 */
	private String areaNumber = null;

	/** : 지역명 */
	private String areaName = null;

	
	public String getAreaName() {
		return areaName;
	}

	/**
	 * areaName is set on its own; no lookup from areaNumber happens, unlike the tax-name lookup in
	 * Fe2TransUo.setTaxCode.
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaNumber() {
		return areaNumber;
	}

	public void setAreaNumber(String areaNumber) {
		this.areaNumber = areaNumber;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getTaxNum() {
		return taxNum;
	}

	public void setTaxNum(String taxNum) {
		this.taxNum = taxNum;
	}

	public String getePayNum() {
		return ePayNum;
	}

	/**
	 * Any length is stored: the 16-digit length in the field's label is not checked here. The
	 * lower-case e keeps the bean property name ePayNum.
	 */
	public void setePayNum(String ePayNum) {
		this.ePayNum = ePayNum;
	}

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public String getBusinessCat() {
		return businessCat;
	}

	public void setBusinessCat(String businessCat) {
		this.businessCat = businessCat;
	}

	public String getPayBefore() {
		return payBefore;
	}

	public void setPayBefore(String payBefore) {
		this.payBefore = payBefore;
	}

	public String getPayAfter() {
		return payAfter;
	}

	public void setPayAfter(String payAfter) {
		this.payAfter = payAfter;
	}

	public String getPayAmount() {
		return payAmount;
	}

	/**
	 * The stored total is not derived from payBefore and payAfter, so callers that change either
	 * must update it too.
	 */
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getBeforeBasicTax() {
		return beforeBasicTax;
	}

	public void setBeforeBasicTax(String beforeBasicTax) {
		this.beforeBasicTax = beforeBasicTax;
	}

	public String getBeforeCityPlanTax() {
		return beforeCityPlanTax;
	}

	public void setBeforeCityPlanTax(String beforeCityPlanTax) {
		this.beforeCityPlanTax = beforeCityPlanTax;
	}

	public String getBeforePublicTax() {
		return beforePublicTax;
	}

	public void setBeforePublicTax(String beforePublicTax) {
		this.beforePublicTax = beforePublicTax;
	}

	public String getBeforeEduTax() {
		return beforeEduTax;
	}

	public void setBeforeEduTax(String beforeEduTax) {
		this.beforeEduTax = beforeEduTax;
	}

	public String getBeforeSumTax() {
		return beforeSumTax;
	}

	/**
	 * Not recomputed from the before-payment basic, resident, rural and education fields; it keeps
	 * the value last set.
	 */
	public void setBeforeSumTax(String beforeSumTax) {
		this.beforeSumTax = beforeSumTax;
	}

	public String getAfterBasicTax() {
		return afterBasicTax;
	}

	public void setAfterBasicTax(String afterBasicTax) {
		this.afterBasicTax = afterBasicTax;
	}

	public String getAfterCityPlanTax() {
		return afterCityPlanTax;
	}

	public void setAfterCityPlanTax(String afterCityPlanTax) {
		this.afterCityPlanTax = afterCityPlanTax;
	}

	public String getAfterPublicTax() {
		return afterPublicTax;
	}

	public void setAfterPublicTax(String afterPublicTax) {
		this.afterPublicTax = afterPublicTax;
	}

	public String getAfterEduTax() {
		return afterEduTax;
	}

	public void setAfterEduTax(String afterEduTax) {
		this.afterEduTax = afterEduTax;
	}

	public String getAfterSumTax() {
		return afterSumTax;
	}

	/**
	 * The after-payment total is likewise independent of its parts and of beforeSumTax.
	 */
	public void setAfterSumTax(String afterSumTax) {
		this.afterSumTax = afterSumTax;
	}

	public String getAccountField() {
		return accountField;
	}

	public void setAccountField(String accountField) {
		this.accountField = accountField;
	}

	public String getPasswordField() {
		return passwordField;
	}

	/**
	 * Stores the password text exactly as passed; getPasswordField hands back that same String, or
	 * null if it was never set.
	 */
	public void setPasswordField(String passwordField) {
		this.passwordField = passwordField;
	}
}
