/*
 * Carries one transaction record as string fields: deal codes and types, dates, account numbers,
 * product and fund data, amounts and unit counts, plus eighteen spare slots named tempUnit11 to
 * tempUnit28. Every field is a String that starts null and is read and written only through its
 * own getter and setter, with no parsing, checks or links between fields. Amounts, rates and
 * counts stay as text, so any arithmetic, formatting or date handling is left to the code that
 * fills or reads the object.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

public class BaTransUo extends SBankBaseUo {
	/**
	 * dealCode, mDealType and mDealCategoty are three independent fields; setting one does not
	 * change the others, so callers must fill whichever one their reader uses.
	 */
	private String dealCode;		// 거래구분코드
	private String mStandardDate;	// 기준일자
	private String mDealType;		// 거래구분
	private String mCancelType;		// 취소구분
	private String mDealNumber;		// 거래번호
	private String mGiveAccount;	// 추가납입할 계좌
	private String mApplyDate;		// 가입일
	private String mExpectDate;		// 예상해지일
	private String mProductName;	// 상품명
	private String mAccount;		// 계좌번호
	private String mRate;			// 기준 수익률
	private String mAssessmentSum;	// 평가금액
	private String mFundCode;		// 펀드코드
	private String mDealDate;		// 거래일
	private String mDealCategoty;	// 거래구분 
	private String mDealSum;		// 거래금액
	private String mDealCount;		// 거래좌수
	private String mBalaceCount;	// 잔액좌수
	/**
	 * mIsNew is only stored text; nothing here uses it to pick between mNewAccount and
	 * mOldAccount, so the caller must keep the flag and both numbers consistent.
	 */
	private String mIsNew;			// 종전번호,변경번호 구분
	private String mNewAccount;		// 변경번호
	private String mOldAccount;		// 종전번호
	private String mBankCode;		// 은행코드
	private String mBfrIncrease;	// 신규가입전 적립금
	private String mConfirmDate;	// 거래확인일
	private String mDealStSum; 		// 적립금
	private String chanelType;		// 채널구분코드
	private String endBusinessDay;
	/**
	 * These spare slots carry no meaning in this class; their numbering starts at 11, and each has
	 * its own getter and setter like the named fields.
	 */
	private String tempUnit11;
	private String tempUnit12;
	private String tempUnit13;
	private String tempUnit14;
	private String tempUnit15;
	private String tempUnit16;
	private String tempUnit17;
	private String tempUnit18;
	private String tempUnit19;
	private String tempUnit20;
	private String tempUnit21;
	private String tempUnit22;
	private String tempUnit23;
	private String tempUnit24;
	private String tempUnit25;
	private String tempUnit26;
	private String tempUnit27;
	private String tempUnit28;

	/**
	 * Returns whatever was last set, or null if no setter has run, since no field in this class
	 * has an initializer.
	 */
	public String getDealCode() {
		return dealCode;
	}

	public void setDealCode(String dealCode) {
		this.dealCode = dealCode;
	}

	public String getStandardDate() {
		return mStandardDate;
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is what makes the
	 * assignment reach the field; without it the parameter would be assigned to itself and the
	 * field would stay null.
	 */
	public void setStandardDate(String mStandardDate) {
		this.mStandardDate = mStandardDate;
	}

	public String getTempUnit11() {
		return tempUnit11;
	}

	public void setTempUnit11(String tempUnit11) {
		this.tempUnit11 = tempUnit11;
	}

	public String getTempUnit12() {
		return tempUnit12;
	}

	public void setTempUnit12(String tempUnit12) {
		this.tempUnit12 = tempUnit12;
	}

	public String getTempUnit13() {
		return tempUnit13;
	}

	public void setTempUnit13(String tempUnit13) {
		this.tempUnit13 = tempUnit13;
	}

	public String getTempUnit14() {
		return tempUnit14;
	}

	public void setTempUnit14(String tempUnit14) {
		this.tempUnit14 = tempUnit14;
	}

	public String getTempUnit15() {
		return tempUnit15;
	}

	public void setTempUnit15(String tempUnit15) {
		this.tempUnit15 = tempUnit15;
	}

	public String getTempUnit16() {
		return tempUnit16;
	}

	public void setTempUnit16(String tempUnit16) {
		this.tempUnit16 = tempUnit16;
	}

	public String getTempUnit17() {
		return tempUnit17;
	}

	public void setTempUnit17(String tempUnit17) {
		this.tempUnit17 = tempUnit17;
	}

	public String getTempUnit18() {
		return tempUnit18;
	}

	public void setTempUnit18(String tempUnit18) {
		this.tempUnit18 = tempUnit18;
	}

	public String getTempUnit19() {
		return tempUnit19;
	}

	public void setTempUnit19(String tempUnit19) {
		this.tempUnit19 = tempUnit19;
	}

	public String getTempUnit20() {
		return tempUnit20;
	}

	public void setTempUnit20(String tempUnit20) {
		this.tempUnit20 = tempUnit20;
	}

	public String getTempUnit21() {
		return tempUnit21;
	}

	public void setTempUnit21(String tempUnit21) {
		this.tempUnit21 = tempUnit21;
	}

	public String getTempUnit22() {
		return tempUnit22;
	}

	public void setTempUnit22(String tempUnit22) {
		this.tempUnit22 = tempUnit22;
	}

	public String getTempUnit23() {
		return tempUnit23;
	}

	public void setTempUnit23(String tempUnit23) {
		this.tempUnit23 = tempUnit23;
	}

	public String getTempUnit24() {
		return tempUnit24;
	}

	public void setTempUnit24(String tempUnit24) {
		this.tempUnit24 = tempUnit24;
	}

	public String getTempUnit25() {
		return tempUnit25;
	}

	public void setTempUnit25(String tempUnit25) {
		this.tempUnit25 = tempUnit25;
	}

	public String getTempUnit26() {
		return tempUnit26;
	}

	public void setTempUnit26(String tempUnit26) {
		this.tempUnit26 = tempUnit26;
	}

	public String getTempUnit27() {
		return tempUnit27;
	}

	public void setTempUnit27(String tempUnit27) {
		this.tempUnit27 = tempUnit27;
	}

	public String getTempUnit28() {
		return tempUnit28;
	}

	public void setTempUnit28(String tempUnit28) {
		this.tempUnit28 = tempUnit28;
	}

	public String getDealType() {
		return mDealType;
	}

	/**
	 * From here on the setters take an a-prefixed parameter, so the name never shadows the field
	 * and this. is not strictly needed.
	 */
	public void setDealType(String aDealType) {
		this.mDealType = aDealType;
	}

	public String getCancelType() {
		return mCancelType;
	}

	public void setCancelType(String aCancelType) {
		this.mCancelType = aCancelType;
	}

	public String getDealNumber() {
		return mDealNumber;
	}

	public void setDealNumber(String aDealNumber) {
		this.mDealNumber = aDealNumber;
	}

	public String getGiveAccount() {
		return mGiveAccount;
	}

	public void setGiveAccount(String aGiveAccount) {
		this.mGiveAccount = aGiveAccount;
	}

	public String getApplyDate() {
		return mApplyDate;
	}

	public void setApplyDate(String aApplyDate) {
		this.mApplyDate = aApplyDate;
	}

	public String getExpectDate() {
		return mExpectDate;
	}

	public void setExpectDate(String aExpectDate) {
		this.mExpectDate = aExpectDate;
	}

	/**
	 * For several fields the setter comes before the getter from here on; this order has no effect
	 * on behaviour.
	 */
	public void setProductName(String aProductName) {
		this.mProductName = aProductName;
	}

	public String getProductName() {
		return mProductName;
	}

	public void setAccount(String aAccount) {
		this.mAccount = aAccount;
	}

	public String getAccount() {
		return mAccount;
	}

	public void setRate(String aRate) {
		this.mRate = aRate;
	}

	public String getRate() {
		return mRate;
	}

	public void setAssessmentSum(String aAssessmentSum) {
		this.mAssessmentSum = aAssessmentSum;
	}

	public String getAssessmentSum() {
		return mAssessmentSum;
	}

	public void setFundCode(String aFundCode) {
		this.mFundCode = aFundCode;
	}

	public String getFundCode() {
		return mFundCode;
	}

	public String getDealDate() {
		return mDealDate;
	}

	public void setDealDate(String aDealDate) {
		this.mDealDate = aDealDate;
	}

	/**
	 * The bean property name follows the method, so property-based access must use the spelling
	 * dealCategoty exactly as written.
	 */
	public String getDealCategoty() {
		return mDealCategoty;
	}

	public void setDealCategoty(String aDealCategoty) {
		this.mDealCategoty = aDealCategoty;
	}

	public String getDealSum() {
		return mDealSum;
	}

	public void setDealSum(String aDealSum) {
		this.mDealSum = aDealSum;
	}

	public String getDealCount() {
		return mDealCount;
	}

	public void setDealCount(String aDealCount) {
		this.mDealCount = aDealCount;
	}

	/**
	 * The same exact-spelling rule applies here: the property is balaceCount.
	 */
	public String getBalaceCount() {
		return mBalaceCount;
	}

	public void setBalaceCount(String aBalaceCount) {
		this.mBalaceCount = aBalaceCount;
	}

	public void setIsNew(String aIsNew) {
		this.mIsNew = aIsNew;
	}

	public String getIsNew() {
		return mIsNew;
	}

	public void setNewAccount(String aNewAccount) {
		this.mNewAccount = aNewAccount;
	}

	public String getNewAccount() {
		return mNewAccount;
	}

	public void setOldAccount(String aOldAccount) {
		this.mOldAccount = aOldAccount;
	}

	public String getOldAccount() {
		return mOldAccount;
	}

	/**
	 * The parameter is named aCode, but the value always lands in mBankCode.
	 */
	public void setBankCode(String aCode) {
		this.mBankCode = aCode;
	}

	public String getBankCode() {
		return mBankCode;
	}

	public void setConfirmDate(String aConfirmDate) {
		this.mConfirmDate = aConfirmDate;
	}

	public String getConfirmDate() {
		return mConfirmDate;
	}

	public void setDealStSum(String aDealStSum) {
		this.mDealStSum = aDealStSum;
	}

	public String getDealStSum() {
		return mDealStSum;
	}

	public void setBfrIncrease(String aBfrIncrease) {
		this.mBfrIncrease = aBfrIncrease;
	}

	/**
	 * The explicit this. here is optional; it reads the same field a bare name would.
	 */
	public String getBfrIncrease() {
		return this.mBfrIncrease;
	}

	public String getChanelType() {
		return chanelType;
	}

	/**
	 * As in setStandardDate, the parameter shadows the field, so this. is required for the value
	 * to be kept.
	 */
	public void setChanelType(String chanelType) {
		this.chanelType = chanelType;
	}

	public String getEndBusinessDay() {
		return endBusinessDay;
	}

	/**
	 * endBusinessDay has no label in this class; its value is stored and returned exactly as set,
	 * with no date check.
	 */
	public void setEndBusinessDay(String endBusinessDay) {
		this.endBusinessDay = endBusinessDay;
	}
}
