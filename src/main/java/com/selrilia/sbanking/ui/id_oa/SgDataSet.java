package com.selrilia.sbanking.ui.id_oa;

/**
 * Plain holder for the new-contract flow. Every field stays null, false or 0 until its setter is
 * called. Only setReDeposit changes its input before storing it. Amounts, dates and codes are kept
 * as strings exactly as given.
 */
public class SgDataSet {
	// '신규계약' 신규계약 이용약관동의 등 의 데이터셋.
	private String productNo = null; // 상품번호
	private String costomerNo = null; // 고객번호
	private String accountNo = null; // 계좌번호
	private String realAccountNo = null;
	private String accountPwd = null; // 계좌 비밀번호
	private String newPwd = null; // 신규예금용 비밀번호
	/**
	 * Stored as text, so any number formatting or parsing is left to the caller.
	 */
	private String newSum = null; // 원금 or 납입원금
	private String contractDate = null; // 계약일자
	private String productType = null; // 상품유형(적립타입)
	private String taxSum = null; // 세금우대한도
	private String interestType = null; // 금리타입
	private String giveTime = null; // 이자지급주기_월지급식_1개월
	private String loofType = null; // 장수유형(장수,단수)
	private String emplNo = null; // 직원번호
	private String emplName = null; // 직원 이름
	/**
	 * 0 is also the code for "신청안함(만기자동해지)", so an unset value reads the same as that choice.
	 */
	private int reDeposit = 0; // 재예치옵션
	/**
	 * With the is-prefixed getter, the accessors come out as isAuto()/setAuto() rather than
	 * isIsAuto().
	 */
	private boolean isAuto = false; // 자동이체 사용여부 T / F
	private String autoStartDate = null; // 자동이체 시작일자
	private String autoEndDate = null; // 자동이체 종료일자
	private String autoSum = null; // 자동이체 금액

	private String couponNum = null; // 할인쿠폰번호

	private String nickName = null; // 적금 별명

	private boolean marketingAgree = false; // 마케팅 개인정보 제 3자 제공 동의 T/F

	private String inputPostCode = null; // 사용자가 입력할 커트라인등 설정하는 값

	private String BankCode = null; // 계좌의 은행코드

	private boolean isApplication = false; // 이용약관이 어플동의인지 직접접속인지 구분

	private String postNum = null; // 우편번호 주소

	public boolean isMarketingAgree() {
		return marketingAgree;
	}

	public void setMarketingAgree(boolean marketingAgree) {
		this.marketingAgree = marketingAgree;
	}

	public String getContractDate() {
		return contractDate;
	}

	public void setContractDate(String contractDate) {
		this.contractDate = contractDate;
	}

	public String getNewSum() {
		return newSum;
	}

	public void setNewSum(String newSum) {
		this.newSum = newSum;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

	public String getEmplNo() {
		return emplNo;
	}

	public void setEmplNo(String emplNo) {
		this.emplNo = emplNo;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountPwd() {
		return accountPwd;
	}

	public void setAccountPwd(String accountPwd) {
		this.accountPwd = accountPwd;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getCostomerNo() {
		return costomerNo;
	}

	public void setCostomerNo(String costomerNo) {
		this.costomerNo = costomerNo;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * Callers must set productType first; calling equals on a null field throws
	 * NullPointerException. The code "00" maps to 일반과세 and "01" to 세금우대. Any other code, for
	 * example "02" or an unexpected value, falls through to 비과세(생계형).
	 */
	public String getProductTypeName() {

		String name = productType.equals("00") ? "일반과세"
				: (productType.equals("01") ? "세금우대" : "비과세(생계형)");

		return name;
	}

	public String getTaxSum() {
		return taxSum;
	}

	public void setTaxSum(String taxSum) {
		this.taxSum = taxSum;
	}

	public String getInterestType() {
		return interestType;
	}

	public void setInterestType(String interestType) {
		this.interestType = interestType;
	}

	public String getGiveTime() {
		return giveTime;
	}

	public void setGiveTime(String giveTime) {
		this.giveTime = giveTime;
	}

	public String getLoofType() {
		return loofType;
	}

	public void setLoofType(String loofType) {
		this.loofType = loofType;
	}

	public int getReDeposit() {
		return reDeposit;
	}

	/**
	 * Takes the on-screen option label but stores an int code, so getReDeposit never returns the
	 * label that was passed in. A null argument throws NullPointerException.
	 */
	public void setReDeposit(String reDeposit) {

		// Labels must match character for character. Any label that is not one of these two,
		// including one with different spacing, becomes 2.
		if (reDeposit.equals("신청안함(만기자동해지)")) {
			this.reDeposit = 0;
		} else if (reDeposit.equals("원금만 자동재예치")) {
			this.reDeposit = 1;
		} else {
			this.reDeposit = 2;
		}

	}

	public String getAutoStartDate() {
		return autoStartDate;
	}

	public void setAutoStartDate(String autoStartDate) {
		this.autoStartDate = autoStartDate;
	}

	public String getAutoEndDate() {
		return autoEndDate;
	}

	public void setAutoEndDate(String autoEndDate) {
		this.autoEndDate = autoEndDate;
	}

	public String getAutoSum() {
		return autoSum;
	}

	public void setAutoSum(String autoSum) {
		this.autoSum = autoSum;
	}

	public boolean isAuto() {
		return isAuto;
	}

	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}

	public String getRealAccountNo() {
		return realAccountNo;
	}

	public void setRealAccountNo(String realAccountNo) {
		this.realAccountNo = realAccountNo;
	}

	/**
	 * @return the bankCode
	 */
	public String getBankCode() {
		return BankCode;
	}

	/**
	 * @param bankCode
	 *            the bankCode to set
	 */
	public void setBankCode(String bankCode) {
		// The field name starts with a capital letter, so the parameter bankCode does not hide it
		// and no "this." is needed.
		BankCode = bankCode;
	}

	/**
	 * @return the postNum
	 */
	public String getPostNum() {
		return postNum;
	}

	/**
	 * @param postNum
	 *            the postNum to set
	 */
	public void setPostNum(String postNum) {
		this.postNum = postNum;
	}

	private String hopeHouseType = null;
	private String hopeHouseSize = null;
	private String houseType = null;
	private String houseFlag = null;
	private String jobType = null;
	private String merried = null;
	private String moveInDate = null;

	/**
	 * @return the hopeHouseType
	 */
	public String getHopeHouseType() {
		return hopeHouseType;
	}

	/**
	 * @param hopeHouseType
	 *            the hopeHouseType to set
	 */
	public void setHopeHouseType(String hopeHouseType) {
		this.hopeHouseType = hopeHouseType;
	}

	/**
	 * @return the hopeHouseSize
	 */
	public String getHopeHouseSize() {
		return hopeHouseSize;
	}

	/**
	 * @param hopeHouseSize
	 *            the hopeHouseSize to set
	 */
	public void setHopeHouseSize(String hopeHouseSize) {
		this.hopeHouseSize = hopeHouseSize;
	}

	/**
	 * @return the houseType
	 */
	public String getHouseType() {
		return houseType;
	}

	/**
	 * @param houseType
	 *            the houseType to set
	 */
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	/**
	 * @return the houseFlag
	 */
	public String getHouseFlag() {
		return houseFlag;
	}

	/**
	 * @param houseFlag
	 *            the houseFlag to set
	 */
	public void setHouseFlag(String houseFlag) {
		this.houseFlag = houseFlag;
	}

	/**
	 * @return the jobType
	 */
	public String getJobType() {
		return jobType;
	}

	/**
	 * @param jobType
	 *            the jobType to set
	 */
	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	/**
	 * @return the merried
	 */
	public String getMerried() {
		return merried;
	}

	/**
	 * @param merried
	 *            the merried to set
	 */
	public void setMerried(String merried) {
		this.merried = merried;
	}

	/**
	 * @return the moveInDate
	 */
	public String getMoveInDate() {
		return moveInDate;
	}

	/**
	 * @param moveInDate
	 *            the moveInDate to set
	 */
	public void setMoveInDate(String moveInDate) {
		this.moveInDate = moveInDate;
	}

	/**
	 * @return the isApplication
	 */
	public boolean isApplication() {
		return isApplication;
	}

	/**
	 * @param isApplication
	 *            the isApplication to set
	 */
	public void setApplication(boolean isApplication) {
		this.isApplication = isApplication;
	}

	/**
	 * @return the inputPostCode
	 */
	public String getInputPostCode() {
		return inputPostCode;
	}

	/**
	 * @param inputPostCode
	 *            the inputPostCode to set
	 */
	public void setInputPostCode(String inputPostCode) {
		this.inputPostCode = inputPostCode;
	}

	public void setEmplName(String emplName) {
		this.emplName = emplName;
	}

	public String getEmplName() {
		return emplName;
	}

}
