/*
 * Holds the values of one loan account and of a repayment or transfer on it: account numbers,
 * dates, balances, rates, interest and fee amounts, the sending account and a count. The class
 * adds these fields to SBankBaseUo and gives each a plain getter and setter, with no checks,
 * parsing or links between fields, so setting the balance before or after a trade changes nothing
 * else. Money amounts, rates and dates are all kept as strings exactly as passed in, leaving any
 * arithmetic or formatting to the caller. Object fields start as null and totalCount starts as 0.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

/**
 *	대출 계좌 Uo class
 */
public class LoanAccountUo extends SBankBaseUo
{
	/**
	 * Fields without a modifier are package-private, so other classes in com.selrilia.sbanking.uo
	 * can read or change them without the accessors. Only securityKeyIndex is private.
	 */
	String newAccountNo = null; // L_1 새계좌번호
	String startDate = null; // L_2 대출시작일
	String endDate = null; // L_3 대출만기일
	String balance = null; // L_4 대출잔액
	String oldAccountNo = null; // L_5 기존대출금조회시 구계좌번호
	/**
	 * newAccountYn is a plain String, not a boolean, so callers compare its text; no accessor maps
	 * it to true or false.
	 */
	String newAccountYn = null; // L_6 신계좌여부
	String productName = null; // L_7 상품명
	String applyRate = null; // L_8 적용금리
	/**
	 * accountNo is separate from newAccountNo and oldAccountNo, and none of the three setters
	 * touches the others.
	 */
	String accountNo = null; // L_9 대출계좌번호
	String serviceCode = null; // L_10 서비스코드
	String principalAmount = null; // L_11 대출원금
	String nextInterestDepositDate = null; // L_12 다음납입일
	String interestReceiptsFinishDate = null; // L_13 이자납입완료일
	String interestSumAmount = null; // L_14 이자합계금액
	String standardInterestAmount = null; // L_15 정상이자금액
	String overdueInterestAmount = null; // L_16 연체이자금액
	/**
	 * The send fields, from sendAccountNo to sendBankGubun, are independent of accountNo and
	 * newAccountNo above. Filling one group never fills the other.
	 */
	String sendAccountNo = null; // I_L_1 송금계좌번호
	String sendNewAccountNo = null; // I_L_2 송금새계좌번호
	String sendAccountPasswd = null; // I_L_3 송금계좌비밀번호
	String sendBankGubun = null; // I_L_4 송금은행구분코드
	/**
	 * loanBalanceBeforeTrade and loanBalanceAfterTrade are separate fields. Neither is computed
	 * from the other or from repayAmount, so whoever has the figures must set both.
	 */
	String loanBalanceBeforeTrade = null; // I_L_8 거래전대출잔액
	String loanBalanceAfterTrade = null; // O_L_1 거래후대출잔액
	/**
	 * repayGubun and repayGubunName share the O_L_2 tag but are separate fields, set and read
	 * independently.
	 */
	String repayGubun = null; // O_L_2 입금상환구분
	String repayGubunName = null; // O_L_2_1 입금상환구분
	String repayAmount = null; // O_L_3 상환금액
	String beforehandRepayCommission = null; // O_L_4 비용(수수료합계) (조기상환수수료)
	String repayInterest = null; // O_L_6 이자(이자합계)
	String exchangeInterest = null; // O_L_11 환전이자
	String tradeAmount = null; // O_L_5 잔여한도분(잔여한도금액)
	String repayPrincipalAmount = null; // O_L_7 원금(원금합계)
	/**
	 * This field is capitalised, unlike the other fields. Its setter relies on that difference in
	 * case to reach the field without this.
	 */
	String SendAvailableAmount = null; // O_L_8 송금가능금액
	String loanApprovalAmount = null; // O_L_9 출금가능금액
	/**
	 * tradeDate holds whatever the caller sets; nothing in the class reads the clock.
	 */
	String tradeDate = null; // O_L_10 거래일(오늘일자)
	String content = null; // 대출 거래내역 내용
	String tradeType = null; // 대출 거래내역 거래유형(어떤거래였는지)
	String amount = null; // 대출 이자 재거래시 이체 가능금액
	private String securityKeyIndex = null; // L_ 보안카드 문제
	/**
	 * The count is 0 until setTotalCount runs. Any int, including a negative one, is stored as
	 * given.
	 */
	int totalCount = 0;

	String withdrawAccountBalanceAfterTrade = null; // O_L_12 출금계좌잔액
	String principalAndinterestAmount = null;	// I_L_9 원금+이자
	
	public String getRepayGubunName() {
		return repayGubunName;
	}
	public void setRepayGubunName(String repayGubunName) {
		this.repayGubunName = repayGubunName;
	}
	public String getNewAccountNo() {
		return newAccountNo;
	}
	public void setNewAccountNo(String newAccountNo) {
		this.newAccountNo = newAccountNo;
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
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getOldAccountNo() {
		return oldAccountNo;
	}
	public void setOldAccountNo(String oldAccountNo) {
		this.oldAccountNo = oldAccountNo;
	}
	public String getNewAccountYn() {
		return newAccountYn;
	}
	public void setNewAccountYn(String newAccountYn) {
		this.newAccountYn = newAccountYn;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getApplyRate() {
		return applyRate;
	}
	public void setApplyRate(String applyRate) {
		this.applyRate = applyRate;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public String getPrincipalAmount() {
		return principalAmount;
	}
	public void setPrincipalAmount(String principalAmount) {
		this.principalAmount = principalAmount;
	}
	public String getNextInterestDepositDate() {
		return nextInterestDepositDate;
	}
	public void setNextInterestDepositDate(String nextInterestDepositDate) {
		this.nextInterestDepositDate = nextInterestDepositDate;
	}
	public String getInterestReceiptsFinishDate() {
		return interestReceiptsFinishDate;
	}
	public void setInterestReceiptsFinishDate(String interestReceiptsFinishDate) {
		this.interestReceiptsFinishDate = interestReceiptsFinishDate;
	}
	public String getInterestSumAmount() {
		return interestSumAmount;
	}
	public void setInterestSumAmount(String interestSumAmount) {
		this.interestSumAmount = interestSumAmount;
	}
	public String getStandardInterestAmount() {
		return standardInterestAmount;
	}
	public void setStandardInterestAmount(String standardInterestAmount) {
		this.standardInterestAmount = standardInterestAmount;
	}
	public String getOverdueInterestAmount() {
		return overdueInterestAmount;
	}
	public String getSendAccountNo() {
		return sendAccountNo;
	}
	public void setSendAccountNo(String sendAccountNo) {
		this.sendAccountNo = sendAccountNo;
	}
	public String getSendBankGubun() {
		return sendBankGubun;
	}
	public void setSendBankGubun(String sendBankGubun) {
		this.sendBankGubun = sendBankGubun;
	}
	/**
	 * The setter for overdueInterestAmount sits here, apart from its getter above, but the pair
	 * still reads and writes the same field.
	 */
	public void setOverdueInterestAmount(String overdueInterestAmount) {
		this.overdueInterestAmount = overdueInterestAmount;
	}
	public String getSendAccountPasswd() {
		return sendAccountPasswd;
	}
	public void setSendAccountPasswd(String sendAccountPasswd) {
		this.sendAccountPasswd = sendAccountPasswd;
	}
	public String getLoanBalanceAfterTrade() {
		return loanBalanceAfterTrade;
	}
	public void setLoanBalanceAfterTrade(String loanBalanceAfterTrade) {
		this.loanBalanceAfterTrade = loanBalanceAfterTrade;
	}
	public String getRepayGubun() {
		return repayGubun;
	}
	public void setRepayGubun(String repayGubun) {
		this.repayGubun = repayGubun;
	}
	public String getRepayAmount() {
		return repayAmount;
	}
	public void setRepayAmount(String repayAmount) {
		this.repayAmount = repayAmount;
	}
	public String getBeforehandRepayCommission() {
		return beforehandRepayCommission;
	}
	public void setBeforehandRepayCommission(String beforehandRepayCommission) {
		this.beforehandRepayCommission = beforehandRepayCommission;
	}
	public String getRepayInterest() {
		return repayInterest;
	}
	public void setRepayInterest(String repayInterest) {
		this.repayInterest = repayInterest;
	}
	public String getExchangeInterest() {
		return exchangeInterest;
	}
	public void setExchangeInterest(String exchangeInterest) {
		this.exchangeInterest = exchangeInterest;
	}
	public String getSendNewAccountNo() {
		return sendNewAccountNo;
	}
	
	public String getTradeAmount() {
		return tradeAmount;
	}
	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
	public String getRepayPrincipalAmount() {
		return repayPrincipalAmount;
	}
	public void setRepayPrincipalAmount(String repayPrincipalAmount) {
		this.repayPrincipalAmount = repayPrincipalAmount;
	}
	/**
	 * This pairs with getSendNewAccountNo, which is declared several methods earlier.
	 */
	public void setSendNewAccountNo(String sendNewAccountNo) {
		this.sendNewAccountNo = sendNewAccountNo;
	}
	public String getLoanBalanceBeforeTrade() {
		return loanBalanceBeforeTrade;
	}
	public void setLoanBalanceBeforeTrade(String loanBalanceBeforeTrade) {
		this.loanBalanceBeforeTrade = loanBalanceBeforeTrade;
	}
	
	public String getSendAvailableAmount() {
		return SendAvailableAmount;
	}
	public void setSendAvailableAmount(String sendAvailableAmount) {
		// No this qualifier is needed because the parameter is sendAvailableAmount with a
		// lowercase s, so the bare SendAvailableAmount is the field. If the parameter were renamed
		// to the field's exact spelling, this would assign the parameter to itself.
		SendAvailableAmount = sendAvailableAmount;
	}
	public String getLoanApprovalAmount() {
		return loanApprovalAmount;
	}
	public void setLoanApprovalAmount(String loanApprovalAmount) {
		this.loanApprovalAmount = loanApprovalAmount;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTradeType() {
		return tradeType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * Code outside the class, even in this package, can reach securityKeyIndex only through this
	 * getter and its setter.
	 */
	public String getSecurityKeyIndex() {
		return securityKeyIndex;
	}
	public void setSecurityKeyIndex(String securityKeyIndex) {
		this.securityKeyIndex = securityKeyIndex;
	}
	public int getTotalCount() {
		return totalCount;
	}
	/**
	 * This setter takes an int, unlike the string setters, so no parsing happens here. A count
	 * read from text must be converted before the call.
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getWithdrawAccountBalanceAfterTrade() {
		return withdrawAccountBalanceAfterTrade;
	}
	public void setWithdrawAccountBalanceAfterTrade(
			String withdrawAccountBalanceAfterTrade) {
		this.withdrawAccountBalanceAfterTrade = withdrawAccountBalanceAfterTrade;
	}
	
	public String getPrincipalAndinterestAmount() {
		return principalAndinterestAmount;
	}
	/**
	 * principalAndinterestAmount is stored as passed and is not derived from principalAmount or
	 * interestSumAmount, so setting those leaves this unchanged.
	 */
	public void setPrincipalAndinterestAmount(String principalAndinterestAmount) {
		this.principalAndinterestAmount = principalAndinterestAmount;
	}
}
