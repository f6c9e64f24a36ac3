/*
 * Holds the terms of one deposit product together with the values chosen for a contract on it:
 * identity and dates, contract type, amount limits, tax and interest options, clause names, coupon
 * details and staff details. Unlike the UO classes beside it, it extends no base class, and its
 * fields have package access, so code in the same package can read or write them without the
 * accessors. Each accessor stores or returns a field with no check, conversion or link to any
 * other field. Most reference fields start null rather than empty, so callers reading an unset
 * field must handle null; isCouponSearch and redeposit start as empty strings.
 */
package com.selrilia.sbanking.uo;

public class SgTransUo {
	/**
	 * Three named values for contractType; since the field starts at 0, it matches none of them
	 * until setContractType is called.
	 */
	static public final int FREE_CONTRACT_TYPE = 11;
	static public final int LIMIT_CONTRACT_TYPE = 12;
	static public final int SELECT_CONTRACT_TYPE = 13;
	
	String productName = null; 
	String productCode = null;
	String productStartDate = null;
	String productEndDate = null;
	String productLimitSum = null;
	String productType = null;
	int contractType = 0;
	/**
	 * setContractDate keeps the caller's array itself, so later changes made through that array
	 * show up here and in getContractDate.
	 */
	int[] contractDate = null;
	/**
	 * minSum and maxSum are plain longs starting at 0; no accessor checks that the minimum stays
	 * at or below the maximum.
	 */
	long minSum = 0;
	long maxSum = 0;
	/**
	 * Held as a long, while the product and deposit types are held as Strings.
	 */
	long sumType = 0;
	String infoMent = null;
	boolean isTax = false;
	boolean isLife = false;
	String depositType = null;
	boolean isTaxGive = false;
	boolean isInputSum = false;
	long depositPart = 0;
	boolean isCouponInput = false;
	/**
	 * A String despite the is prefix, and its accessor isCouponSearch returns that string rather
	 * than a boolean.
	 */
	String isCouponSearch = "";
	boolean isSubscription = false;
	/**
	 * Likewise read through isRedeposit, which returns this String.
	 */
	String redeposit = "";
	boolean autodeposit = false;
	/**
	 * The three auto amounts are independent longs; none is bounded by another or by minSum and
	 * maxSum.
	 */
	long autoLimit = 0 ;
	long autoMin = 0;
	long autoMax = 0;
	String interestJob = null;
	String interestType = null;
	String sumLoof = null;
	String interestloof = null;
	String interestHold = null;
	/**
	 * setMents stores the given array itself, as setContractDate does.
	 */
	String[] ments = null;
	
	/**
	 * Tax and non-tax totals and remainders are kept as strings and not parsed, so arithmetic on
	 * them is left to the caller.
	 */
	String taxTotal = null;
	String taxRemainder = null;
	String notTaxTotal = null;
	String notTaxRemainder = null;
	
	/**
	 * The count is set on its own and is not tied to how many of the five name fields hold values;
	 * at most five names can be held.
	 */
	int productClauseCount = 0;
	String productClauseName1 = null;
	String productClauseName2 = null;
	String productClauseName3 = null;
	String productClauseName4 = null;
	String productClauseName5 = null;
	
	/**
	 * Interest, period and version values are free strings with no format enforced; setting one
	 * interest field leaves the other interest fields unchanged.
	 */
	String interestRegular = null;
	String period = null;
	String interest = null;
	String internetInterest = null;
	String interestPattern = null;
	String productVersion = null;
	String marketingClause = null;
	
	String couponNumber = null;
	String couponName = null;
	String couponInfo = null;
	
	/**
	 * Office and employee details are four independent strings, null until set.
	 */
	String officeName = null;
	String employeeName = null;
	String employeePosition = null;
	String employeeNum = null;
	
	String sumRate = null; //수수료
	
	public String getSumRate() {
		return sumRate;
	}

	public void setSumRate(String sumRate) {
		this.sumRate = sumRate;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	/**
	 * Compare the result with the three constants above; it returns 0, the starting value, if
	 * setContractType was never called.
	 */
	public int getContractType() {
		return contractType;
	}

	public void setContractType(int contractType) {
		this.contractType = contractType;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductStartDate() {
		return productStartDate;
	}

	public void setProductStartDate(String productStartDate) {
		this.productStartDate = productStartDate;
	}

	public String getProductEndDate() {
		return productEndDate;
	}

	public void setProductEndDate(String productEndDate) {
		this.productEndDate = productEndDate;
	}

	public String getProductLimitSum() {
		return productLimitSum;
	}

	public void setProductLimitSum(String productLimitSum) {
		this.productLimitSum = productLimitSum;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public int[] getContractDate() {
		return contractDate;
	}

	public void setContractDate(int[] contractDate) {
		this.contractDate = contractDate;
	}

	public long getSumType() {
		return sumType;
	}

	public void setSumType(long sumType) {
		this.sumType = sumType;
	}

	public boolean isTax() {
		return isTax;
	}

	public void setTax(boolean isTax) {
		this.isTax = isTax;
	}

	public boolean isLife() {
		return isLife;
	}

	public void setLife(boolean isLife) {
		this.isLife = isLife;
	}

	public String getDepositType() {
		return depositType;
	}

	public void setDepositType(String depositType) {
		this.depositType = depositType;
	}

	/**
	 * Returns the String stored by setRedeposit, or the empty starting string.
	 */
	public String isRedeposit() {
		return redeposit;
	}

	public void setRedeposit(String redeposit) {
		this.redeposit = redeposit;
	}

	public boolean isAutodeposit() {
		return autodeposit;
	}

	public void setAutodeposit(boolean autodeposit) {
		this.autodeposit = autodeposit;
	}

	public String getInterestJob() {
		return interestJob;
	}

	public void setInterestJob(String interestJob) {
		this.interestJob = interestJob;
	}

	public String getInterestType() {
		return interestType;
	}

	public void setInterestType(String interestType) {
		this.interestType = interestType;
	}

	public String getSumLoof() {
		return sumLoof;
	}

	public void setSumLoof(String sumLoof) {
		this.sumLoof = sumLoof;
	}

	public String getInterestloof() {
		return interestloof;
	}

	public void setInterestloof(String interestloof) {
		this.interestloof = interestloof;
	}

	public String getInfoMent() {
		return infoMent;
	}

	public void setInfoMent(String infoMent) {
		this.infoMent = infoMent;
	}

	public boolean isTaxGive() {
		return isTaxGive;
	}

	public void setTaxGive(boolean isTaxGive) {
		this.isTaxGive = isTaxGive;
	}

	public boolean isInputSum() {
		return isInputSum;
	}

	public void setInputSum(boolean isInputSum) {
		this.isInputSum = isInputSum;
	}

	public boolean isCouponInput() {
		return isCouponInput;
	}

	public void setCouponInput(boolean isCouponInput) {
		this.isCouponInput = isCouponInput;
	}

	/**
	 * Returns the stored String as is, so callers compare its content rather than testing it as a
	 * boolean.
	 */
	public String isCouponSearch() {
		return isCouponSearch;
	}
	
	public void setCouponSearch(String isCouponSearch) {
		this.isCouponSearch = isCouponSearch;
	}

	public String getInterestHold() {
		return interestHold;
	}

	public void setInterestHold(String interestHold) {
		this.interestHold = interestHold;
	}

	public boolean isSubscription() {
		return isSubscription;
	}

	public void setSubscription(boolean isSubscription) {
		this.isSubscription = isSubscription;
	}

	public String[] getMents() {
		return ments;
	}

	public void setMents(String[] ments) {
		this.ments = ments;
	}

	public String getTaxTotal() {
		return taxTotal;
	}

	public void setTaxTotal(String taxTotal) {
		this.taxTotal = taxTotal;
	}

	/**
	 * This pair and getTaxRemainder/setTaxRemainder below all use the same taxRemainder field, so
	 * a value set through either spelling is read back by both getters.
	 */
	public String getTaxremainder() {
		return taxRemainder;
	}

	public void setTaxremainder(String taxremainder) {
		this.taxRemainder = taxremainder;
	}

	public String getTaxRemainder() {
		return taxRemainder;
	}

	public void setTaxRemainder(String taxRemainder) {
		this.taxRemainder = taxRemainder;
	}

	public String getNotTaxTotal() {
		return notTaxTotal;
	}

	public void setNotTaxTotal(String notTaxTotal) {
		this.notTaxTotal = notTaxTotal;
	}

	public String getNotTaxRemainder() {
		return notTaxRemainder;
	}

	public void setNotTaxRemainder(String notTaxRemainder) {
		this.notTaxRemainder = notTaxRemainder;
	}

	/**
	 * Reports the stored count only; it does not count which clause name fields are non-null.
	 */
	public int getProductClauseCount() {
		return productClauseCount;
	}

	public void setProductClauseCount(int productClauseCount) {
		this.productClauseCount = productClauseCount;
	}

	/**
	 * The five clause name accessors each map one to one onto their own field, with no array
	 * behind them.
	 */
	public String getProductClauseName1() {
		return productClauseName1;
	}

	public void setProductClauseName1(String productClauseName1) {
		this.productClauseName1 = productClauseName1;
	}

	public String getProductClauseName2() {
		return productClauseName2;
	}

	public void setProductClauseName2(String productClauseName2) {
		this.productClauseName2 = productClauseName2;
	}

	public String getProductClauseName3() {
		return productClauseName3;
	}

	public void setProductClauseName3(String productClauseName3) {
		this.productClauseName3 = productClauseName3;
	}

	public String getProductClauseName4() {
		return productClauseName4;
	}

	public void setProductClauseName4(String productClauseName4) {
		this.productClauseName4 = productClauseName4;
	}

	public String getProductClauseName5() {
		return productClauseName5;
	}

	public void setProductClauseName5(String productClauseName5) {
		this.productClauseName5 = productClauseName5;
	}

	public String getInterestRegular() {
		return interestRegular;
	}

	public void setInterestRegular(String interestRegular) {
		this.interestRegular = interestRegular;
	}
	
	public String getPeriod() {
	    return period;
	}
	
	public void setPeriod(String period) {
	    this.period = period;
	}

	public String getInternetInterest() {
		return internetInterest;
	}

	public void setInternetInterest(String internetInterest) {
		this.internetInterest = internetInterest;
	}

	public String getInterestPattern() {
		return interestPattern;
	}

	public void setInterestPattern(String interestPattern) {
		this.interestPattern = interestPattern;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getMarketingClause() {
		return marketingClause;
	}

	public void setMarketingClause(String marketingClause) {
		this.marketingClause = marketingClause;
	}

	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(String couponInfo) {
		this.couponInfo = couponInfo;
	}

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getEmployeePosition() {
		return employeePosition;
	}

	public void setEmployeePosition(String employeePosition) {
		this.employeePosition = employeePosition;
	}

	public String getEmployeeNum() {
		return employeeNum;
	}

	public void setEmployeeNum(String employeeNum) {
		this.employeeNum = employeeNum;
	}

	/**
	 * Returns 0 until set, as an unset maxSum does, so a zero limit and an unset one look the same
	 * to a caller.
	 */
	public long getMinSum() {
		return minSum;
	}

	public void setMinSum(long minSum) {
		this.minSum = minSum;
	}

	public long getMaxSum() {
		return maxSum;
	}

	public void setMaxSum(long maxSum) {
		this.maxSum = maxSum;
	}

	/**
	 * depositPart is a long like the limits, but no relation to them is enforced here.
	 */
	public long getDepositPart() {
		return depositPart;
	}

	public void setDepositPart(long depositPart) {
		this.depositPart = depositPart;
	}

	/**
	 * autoLimit, autoMin and autoMax each return 0 until their own setter is called.
	 */
	public long getAutoLimit() {
		return autoLimit;
	}

	public void setAutoLimit(long autoLimit) {
		this.autoLimit = autoLimit;
	}

	public long getAutoMin() {
		return autoMin;
	}

	public void setAutoMin(long autoMin) {
		this.autoMin = autoMin;
	}

	public long getAutoMax() {
		return autoMax;
	}

	public void setAutoMax(long autoMax) {
		this.autoMax = autoMax;
	}
	
}
