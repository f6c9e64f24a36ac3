/*
 * Carries seventeen String values behind plain getter and setter pairs, on top of whatever
 * SBankBaseUo provides. No method reads another field, converts or validates, so callers fill the
 * object through the setters in any order and read the same values back through the getters.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

public class BbTransUo extends SBankBaseUo {

	/**
	 * No field has an initializer, so each starts as null and its getter returns null until the
	 * matching setter has run.
	 */
	private String mProductName;
	private String mAccount;
	private String mRate;
	private String mAssessmentSum;
	private String mFundCode;
	private String mDealDate;
	private String mDealCategoty;
	/**
	 * Sums, counts and the rate are kept as text exactly as set; no arithmetic or format check
	 * happens here, so any parsing is left to whoever reads them.
	 */
	private String mDealSum;
	private String mDealCount;
	private String mBalaceCount;
	/**
	 * mIsNew is a String rather than a boolean, so whatever flag text a caller stores comes back
	 * unchanged.
	 */
	private String mIsNew;
	/**
	 * mOldAccount and mNewAccount are independent slots; setting either one never touches mAccount
	 * or the other.
	 */
	private String mOldAccount;
	private String mNewAccount;
	private String mBankCode;
	private String mConfirmDate;
	private String mDealStSum;
	private String mBfrIncrease;

	public void setProductName(String productName) {
		this.mProductName = productName;
	}

	public String getProductName() {
		return mProductName;
	}

	public void setAccount(String account){
		this.mAccount = account;
	}

	public String getAccount(){
		return mAccount;
	}
	
	public void setRate(String rate){
		this.mRate = rate;
	}

	public String getRate(){
		return mRate;
	}

	public void setAssessmentSum(String assessmentSum){
		this.mAssessmentSum = assessmentSum;
	}

	public String getAssessmentSum()
	{
		return mAssessmentSum;
	}

	public void setFundCode(String fundCode){
		this.mFundCode = fundCode;
	}

	public String getFundCode()
	{
		return mFundCode;
	}

	public String getDealDate() {
		return mDealDate;
	}

	public void setDealDate(String dealDate) {
		this.mDealDate = dealDate;
	}

	public String getDealCategoty(){
		return mDealCategoty;
	}

	public void setDealCategoty(String dealCategoty) {
		this.mDealCategoty = dealCategoty;
	}

	public String getDealSum() {
		return mDealSum;
	}

	public void setDealSum(String dealSum) {
		this.mDealSum = dealSum;
	}

	public String getDealCount(){
		return mDealCount;
	}

	public void setDealCount(String dealCount){
		this.mDealCount = dealCount;
	}

	public String getBalaceCount() {
		return mBalaceCount;
	}

	public void setBalaceCount(String balaceCount){
		this.mBalaceCount = balaceCount;
	}

	public void setIsNew(String isNew){
		this.mIsNew = isNew;
	}

	public String getIsNew()
	{
		return mIsNew;
	}
	
	public void setNewAccount(String newAccount){
		this.mNewAccount = newAccount;
	}
	
	public String getNewAccount()
	{
		return mNewAccount;
	}
	
	public void setOldAccount(String oldAccount){
		this.mOldAccount = oldAccount;
	}
	
	public String getOldAccount()
	{
		return mOldAccount;
	}
	
	public void setBankCode(String bankCode){
		this.mBankCode = bankCode;
	}
	
	public String getBankCode()
	{
		return mBankCode;
	}
	
	public void setConfirmDate(String confirmDate){
		this.mConfirmDate = confirmDate;
	}
	
	public String getConfirmDate()
	{
		return mConfirmDate;
	}

	public void setDealStSum(String dealStSum){
		this.mDealStSum = dealStSum;
	}
	
	public String getDealStSum()
	{
		return mDealStSum;
	}
	
	/**
	 * The argument is stored into mBfrIncrease, and getBfrIncrease returns exactly that value.
	 */
	public void setBfrIncrease(String strBfrSum){
		this.mBfrIncrease = strBfrSum;
	}
	
	public String getBfrIncrease()
	{
		return mBfrIncrease;
	}

}
