/*
 * Carries the values used when an account is closed: the closed account and its balance, the
 * withdrawal account, dates, tax amounts, totals, and lists of interest and deduction lines. The
 * class adds these fields to SBankBaseUo and gives each one a plain getter and setter that neither
 * check nor convert, so any call order works. All object fields start as null and both boolean
 * fields start as false, so a reader must handle null for anything not yet set. The only setter
 * with logic is setInternet, which turns a String flag into the boolean that isInternet returns.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

import java.util.ArrayList;

/**
 * 해지 계좌 Uo class
 */
public class HjTransUo extends SBankBaseUo
{
	// I_HJ_1 : 해지계좌 은행 코드
	private String closeAccount	= null; // I_HJ_2 : 해지계좌 계좌번호
	private String closeAccountName = null; // I_HJ_3 : 해지계좌 이름
	private String closeAccountBalance = null; // I_HJ_4 : 해지계좌 잔액
	private String closeBankCode = null;
	private String productName = null;		// I_HJ_5 : 상품명
	private String accountNo = null;		// I_HJ_6 : 출금계좌번호
	private String nickName = null;			// I_HJ_7 : 출금계좌 에일리어스명
	private String startDate = null;		// I_HJ_8 : 계좌개설일
	private String endDate = null;			// I_HJ_9 : 계좌만기일 또는 해지일
	private String sum = null;
	private String productCode = null;
	private String oldAccountNo = null;		// 이체 시 필요한 예이전 계좌번호(있을 경우에만)
	private String newAccountNo = null;		// 이체 시 필요한 새 계좌번호(있을 경우에만)
	/**
	 * The accessors for this flag are isOldAccountUse and setOldAccountUse, following the boolean
	 * is-prefix form. It stays false until set.
	 */
	private boolean isOldAccountUse = false;
	private String closeAccountCount = null;
	private String depositType	 = null;	// I_HJ_10 : 정기예금 잔리/분할여부(Y인 경우: 이체 후 계좌해지, N인 경우: 이체 후 분할, L연금인 경우; 이체 후 해지)
	private String commitTax = null; 		// I_HJ_11 : 정기예금 예치금액에 대한 원금에 대한 소득세
	private String pStartDate = null; 				// I_HJ_12 : 계산서비스 시작일
	private String pEndDate = null;					// I_HJ_13 : 계산서비스 종료일
	private String mTax = null;						// I_HJ_14 : 계좌해지 시 예치금액에 대한 이자에 대한 소득세[OUTPUT Field]
	private String taxAfter = null;					// I_HJ_15 : 이자소득세 계산하기 버튼 후 이체가능금액[OUTPUT Field]
	/**
	 * The four lists are null until a setter stores one. Setters keep the passed list itself and
	 * getters return that same object, so later changes made by any holder of the reference show
	 * up here.
	 */
	private ArrayList<String> interestListTitle = null; // I_HJ_16,18,20,22,24 : 이자내역 [label]
	/**
	 * By the tag numbers above, the entry at index i here pairs with index i of interestListTitle.
	 * The class leaves keeping the two sizes equal to whoever fills them, and the same holds for
	 * the two deduction lists.
	 */
	private ArrayList<String> interestListComment = null; // I_HJ_17,19,21,23,25 : 이자내역 [String]
	private ArrayList<String> deductListTitle = null; 	// I_HJ_26,28,30,32,34 : 공제사항 [label]
	private ArrayList<String> deductListComment = null; // I_HJ_27,29,31,33,35 : 공제사항 [String]
	private String totalSum = null;					// I_HJ_36 : 합계
	private String realSum = null;					// I_HJ_37 : 실수령액
	private String recvAccountNo = null;							// I_HJ_38 : 출금 부계정 가계수표 발행 계좌
	/**
	 * This is stored as a boolean although the incoming value is a String; setInternet decides the
	 * mapping.
	 */
	private boolean isInternet	 = false;			// I_HJ_39 : 인터넷전용여부
	public String getCloseBankCode() {
		return closeBankCode;
	}
	public void setCloseBankCode(String closeBankCode) {
		this.closeBankCode = closeBankCode;
	}
	public String getCloseAccount() {
		return closeAccount;
	}
	public void setCloseAccount(String closeAccount) {
		this.closeAccount = closeAccount;
	}
	
	public String getCloseAccountName() {
		return closeAccountName;
	}
	public void setCloseAccountName(String closeAccountName) {
		this.closeAccountName = closeAccountName;
	}
	
	public String getCloseAccountBalance() {
		return closeAccountBalance;
	}
	public void setCloseAccountBalance(String closeAccountBalance) {
		this.closeAccountBalance = closeAccountBalance;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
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
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getOldAccountNo() {
		return oldAccountNo;
	}
	public void setOldAccountNo(String oldAccountNo) {
		this.oldAccountNo = oldAccountNo;
	}
	public boolean isOldAccountUse() {
		return isOldAccountUse;
	}
	public void setOldAccountUse(boolean isOldAccountUse) {
		this.isOldAccountUse = isOldAccountUse;
	}
	public String getCloseAccountCount() {
		return closeAccountCount;
	}
	public void setCloseAccountCount(String closeAccountCount) {
		this.closeAccountCount = closeAccountCount;
	}
	public String getNewAccountNo() {
		return newAccountNo;
	}
	public void setNewAccountNo(String newAccountNo) {
		this.newAccountNo = newAccountNo;
	}
	
	public String getDepositType() {
		return depositType;
	}
	public void setDepositType(String depositType) {
		this.depositType = depositType;
	}
	public String getCommitTax() {
		return commitTax;
	}
	public void setCommitTax(String commitTax) {
		this.commitTax = commitTax;
	}
	/**
	 * These accessors keep the lowercase letter after get/set (getpStartDate, setmTax). Any code
	 * or tool that derives property names from accessor names must use these exact spellings.
	 */
	public String getpStartDate() {
		return pStartDate;
	}
	public void setpStartDate(String pStartDate) {
		this.pStartDate = pStartDate;
	}
	public String getpEndDate() {
		return pEndDate;
	}
	public void setpEndDate(String pEndDate) {
		this.pEndDate = pEndDate;
	}
	public String getmTax() {
		return mTax;
	}
	public void setmTax(String mTax) {
		this.mTax = mTax;
	}
	public String getTaxAfter() {
		return taxAfter;
	}
	public void setTaxAfter(String taxAfter) {
		this.taxAfter = taxAfter;
	}
	public ArrayList<String> getInterestListTitle() {
		return interestListTitle;
	}
	public void setInterestListTitle(ArrayList<String> interestListTitle) {
		this.interestListTitle = interestListTitle;
	}
	public ArrayList<String> getInterestListComment() {
		return interestListComment;
	}
	public void setInterestListComment(ArrayList<String> interestListComment) {
		this.interestListComment = interestListComment;
	}
	public ArrayList<String> getDeductListTitle() {
		return deductListTitle;
	}
	public void setDeductListTitle(ArrayList<String> deductListTitle) {
		this.deductListTitle = deductListTitle;
	}
	public ArrayList<String> getDeductListComment() {
		return deductListComment;
	}
	public void setDeductListComment(ArrayList<String> deductListComment) {
		this.deductListComment = deductListComment;
	}
	public String getTotalSum() {
		return totalSum;
	}
	public void setTotalSum(String totalSum) {
		this.totalSum = totalSum;
	}
	public String getRealSum() {
		return realSum;
	}
	public void setRealSum(String realSum) {
		this.realSum = realSum;
	}
	public String getRecvAccountNo() {
		return recvAccountNo;
	}
	public void setRecvAccountNo(String recvAccountNo) {
		this.recvAccountNo = recvAccountNo;
	}
	/**
	 * Returns the boolean set by setInternet. On a fresh instance it is false, because the field
	 * defaults to false.
	 */
	public boolean isInternet() {
		return isInternet;
	}
	/**
	 * Only the exact string "1" sets the flag. Null, "0", "Y", " 1" and "true" all give false.
	 * Each call overwrites the previous value, so the flag can be turned off as well as on.
	 */
	public void setInternet(String isInternet) {
		// The null test comes first so that equals is never called on a null reference when no
		// value was supplied.
		if( isInternet != null && isInternet.equals("1") ){
			this.isInternet = true;
		}else{
			this.isInternet	= false;
		}
	}
	
}
