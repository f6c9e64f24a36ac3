/*
 * Holds one account record as a flat set of fields: balance, name and number, savings and interest
 * terms, application area and ranking data, query date ranges, totals, loan approval figures, a
 * page number and securities account details. Almost all values are Strings stored and returned as
 * given; totalCount and nowPage are the only int fields. A few fields get explicit starting values
 * while the rest start null, and no method links one field to another.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

public class BasicUo extends SBankBaseUo {
 
	/**
	 * payAmountAfterTax and payAmountAfterTaxOrgin are separate slots; setting one leaves the
	 * other unchanged, so a caller that keeps a display value beside its original must fill both.
	 */
	public String getPayAmountAfterTax() {
		return payAmountAfterTax;
	}

	public void setPayAmountAfterTax(String payAmountAfterTax) {
		this.payAmountAfterTax = payAmountAfterTax;
	}

	public String getPayAmountAfterTaxOrgin() {
		return payAmountAfterTaxOrgin;
	}

	public void setPayAmountAfterTaxOrgin(String payAmountAfterTaxOrgin) {
		this.payAmountAfterTaxOrgin = payAmountAfterTaxOrgin;
	}

	public String getTrustPayRate() {
		return trustPayRate;
	}

	public void setTrustPayRate(String trustPayRate) {
		this.trustPayRate = trustPayRate;
	}

	public String getRateBeforeTax() {
		return rateBeforeTax;
	}

	public void setRateBeforeTax(String rateBeforeTax) {
		this.rateBeforeTax = rateBeforeTax;
	}

	public String getFnaStockCompany() {
		return fnaStockCompany;
	}

	public void setFnaStockCompany(String fnaStockCompany) {
		this.fnaStockCompany = fnaStockCompany;
	}

	public String getFnaStockAccountNo() {
		return fnaStockAccountNo;
	}

	public void setFnaStockAccountNo(String fnaStockAccountNo) {
		this.fnaStockAccountNo = fnaStockAccountNo;
	}

	public String getTradeStoreName() {
		return tradeStoreName;
	}

	public void setTradeStoreName(String tradeStoreName) {
		this.tradeStoreName = tradeStoreName;
	}

	/**
	 * payNumber and unpayNumber are independent strings; their sum is not checked against
	 * totalNumber or any other field.
	 */
	public String getPayNumber() {
		return payNumber;
	}

	public void setPayNumber(String payNumber) {
		this.payNumber = payNumber;
	}

	public String getUnpayNumber() {
		return unpayNumber;
	}

	public void setUnpayNumber(String unpayNumber) {
		this.unpayNumber = unpayNumber;
	}

	/**
	 * The pay type is free text, and no set of allowed values is enforced here.
	 */
	public String getInstallmentSavingsPayType() {
		return installmentSavingsPayType;
	}

	public void setInstallmentSavingsPayType(String installmentSavingsPayType) {
		this.installmentSavingsPayType = installmentSavingsPayType;
	}

	public String getSavingTransferAccount() {
		return savingTransferAccount;
	}

	public void setSavingTransferAccount(String savingTransferAccount) {
		this.savingTransferAccount = savingTransferAccount;
	}

	public String getInterestPayAccountNo() {
		return interestPayAccountNo;
	}

	public void setInterestPayAccountNo(String interestPayAccountNo) {
		this.interestPayAccountNo = interestPayAccountNo;
	}

	/**
	 * The withdrawable amount is text, so any comparison against a requested amount needs the
	 * caller to parse it first.
	 */
	public String getWithdrawPossibleAmount() {
		return withdrawPossibleAmount;
	}

	public void setWithdrawPossibleAmount(String withdrawPossibleAmount) {
		this.withdrawPossibleAmount = withdrawPossibleAmount;
	}

	public String getApplyRegion() {
		return applyRegion;
	}

	public void setApplyRegion(String applyRegion) {
		this.applyRegion = applyRegion;
	}

	public String getApplyArea() {
		return applyArea;
	}

	public void setApplyArea(String applyArea) {
		this.applyArea = applyArea;
	}

	public String getNowRanking() {
		return nowRanking;
	}

	public void setNowRanking(String nowRanking) {
		this.nowRanking = nowRanking;
	}

	/**
	 * The before-change area and the next change date are independent values; nothing here updates
	 * either one when applyArea changes.
	 */
	public String getAreaBeforeChange() {
		return areaBeforeChange;
	}

	public void setAreaBeforeChange(String areaBeforeChange) {
		this.areaBeforeChange = areaBeforeChange;
	}

	public String getNextAreaChangeDate() {
		return nextAreaChangeDate;
	}

	public void setNextAreaChangeDate(String nextAreaChangeDate) {
		this.nextAreaChangeDate = nextAreaChangeDate;
	}

	public String getFirstRankingDate() {
		return firstRankingDate;
	}

	public void setFirstRankingDate(String firstRankingDate) {
		this.firstRankingDate = firstRankingDate;
	}

	public String getSecondRankingDate() {
		return secondRankingDate;
	}

	public void setSecondRankingDate(String secondRankingDate) {
		this.secondRankingDate = secondRankingDate;
	}

	public String getContactAmount() {
		return contactAmount;
	}

	public void setContactAmount(String contactAmount) {
		this.contactAmount = contactAmount;
	}

	public String getReceiptAmount() {
		return receiptAmount;
	}

	public void setReceiptAmount(String receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	public String getInterestPayType() {
		return interestPayType;
	}

	public void setInterestPayType(String interestPayType) {
		this.interestPayType = interestPayType;
	}

	/**
	 * rate and rateBeforeTax are separate strings, and neither is derived from the other here, so
	 * any tax adjustment happens outside this class.
	 */
	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getInterestRateType() {
		return interestRateType;
	}

	public void setInterestRateType(String interestRateType) {
		this.interestRateType = interestRateType;
	}

	public String getTaxApplyContent() {
		return taxApplyContent;
	}

	public void setTaxApplyContent(String taxApplyContent) {
		this.taxApplyContent = taxApplyContent;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * The query dates and startDate/endDate are two separate date pairs, and nothing here checks
	 * that a start precedes its end.
	 */
	public String getQueryStartDate() {
		return queryStartDate;
	}

	public void setQueryStartDate(String queryStartDate) {
		this.queryStartDate = queryStartDate;
	}

	public String getQueryEndDate() {
		return queryEndDate;
	}

	public void setQueryEndDate(String queryEndDate) {
		this.queryEndDate = queryEndDate;
	}

	/**
	 * totalNumber is a String and totalCount is an int, held separately; setting one never updates
	 * the other, so readers must know which one their writer fills.
	 */
	public String getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Like the after-tax pair, totalAmount and totalAmountOrgin are filled independently.
	 */
	public String getTotalAmountOrgin() {
		return totalAmountOrgin;
	}

	public void setTotalAmountOrgin(String totalAmountOrgin) {
		this.totalAmountOrgin = totalAmountOrgin;
	}

	/**
	 * Returns 0 until setTotalCount is called.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getAccountName() {
		return accountName;
	}

	/**
	 * The parameter is spelled acountName, but the value is stored in accountName, the field that
	 * getAccountName reads.
	 */
	public void setAccountName(String acountName) {
		this.accountName = acountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	/**
	 * Loan approval amount and rate start null, so a reader must handle null when no loan data was
	 * set.
	 */
	public String getLoanApprovalAmount() {
		return loanApprovalAmount;
	}

	public void setLoanApprovalAmount(String loanApprovalAmount) {
		this.loanApprovalAmount = loanApprovalAmount;
	}

	public String getLoanApprovalRate() {
		return loanApprovalRate;
	}
	
	public void setLoanApprovalRate(String loanApprovalRate) {
		this.loanApprovalRate = loanApprovalRate;
	}
	
	/**
	 * Starts at 0, and nothing here checks the page number, so negatives or values past the last
	 * page are stored as given.
	 */
	public int getNowPage() {
		return nowPage;
	}
	
	public void setNowPage(int nowPage) {
		this.nowPage = nowPage;
	}
	
	/**
	 * tradeBreakdownYn starts null and is stored as given, with no check on its content.
	 */
	public String getTradeBreakdownYn() {
		return tradeBreakdownYn;
	}
	
	public void setTradeBreakdownYn(String tradeBreakdownYn) {
		this.tradeBreakdownYn = tradeBreakdownYn;
	}
	
	private String accountBalance;
	private String accountName;
	private String accountNo;
	private String withdrawPossibleAmount;
	private String installmentSavingsPayType;
	private String interestPayAccountNo;
	private String savingTransferAccount;
	private String applyRegion;
	private String applyArea;
	private String nowRanking;
	private String areaBeforeChange;
	private String nextAreaChangeDate;
	private String firstRankingDate;
	private String secondRankingDate;
	private String interestPayType;
	private String rate;
	private String rateBeforeTax;
	private String interestRateType;
	private String taxApplyContent;
	private String startDate;
	private String endDate;
	private String amount;
	private String queryStartDate;
	private String queryEndDate;
	private String totalNumber;
	/**
	 * These two start as empty strings rather than null, so their getters return a non-null value
	 * on a fresh object until a setter stores null.
	 */
	private String totalAmount = "";
	private String totalAmountOrgin = "";
	/**
	 * This explicit zero matches the int default; the paging field below does the same.
	 */
	private int totalCount = 0;
	private String contactAmount;
	private String receiptAmount;
	/**
	 * This explicit null matches the default, as it does for tradeBreakdownYn; the other String
	 * fields without initializers also start null.
	 */
	private String loanApprovalAmount = null;
	private String loanApprovalRate = null;
	private int nowPage = 0;
	private String tradeBreakdownYn = null;
	private String payNumber;
	private String unpayNumber;
	private String fnaStockAccountNo;//fna주식계좌
	private String fnaStockCompany;//fna증권사
	private String tradeStoreName;//매매점명
	private String payAmountAfterTax;	// 원금 + 세후이자
	private String payAmountAfterTaxOrgin;// 원금 + 세후이자 (원본)
	private String trustPayRate;		// 신탁보수율
}
