/*
 * Carries foreign-currency banking data between layers as a mutable bean: account identity and
 * balances, deposit terms, trade and forward-exchange figures, cash exchange requests, and
 * overseas remittance details. Each field declared here has one getter and one setter, and no
 * method reads or changes any field but its own, so setting one value never updates a related one
 * such as a converted balance or a summed total. Amounts, rates, dates, flags and codes are kept
 * as Strings exactly as supplied, apart from the int accountNo3 and the String array
 * exchangeAcountArr, leaving parsing, formatting and validation to callers. Setters can be called
 * in any order and any number of times, and the last call for a field wins.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

/**
 * Extends the shared base type and adds only plain fields with accessors, with no constructor of
 * its own, so a new instance starts with the initial values written on each field below.
 */
public class ForeignExchangeUo extends SBankBaseUo{
	/**
	 * Fields carry no access modifier, so code in the same package can read and write them
	 * directly and skip the accessors; both routes reach the same storage.
	 */
	String accountName = null; // 예금주명(성명)
	String accountNo = null; // 계좌번호
	String newAccountNo = null; //이관된 계좌번호
	String oldAccountNo = null; //구  계좌번호
	/**
	 * Starts as null like most fields here, so a getter called before its setter returns null
	 * rather than an empty string, and callers that concatenate or compare the value should expect
	 * that.
	 */
	String balance = null; //잔액(지급가능한 잔액)
	String balanceConvert = null; // 환산잔액
	/**
	 * Unlike most fields this flag starts as the empty string, so on a fresh object
	 * getOffsetYn().equals("Y") is false instead of throwing; passing null to the setter removes
	 * that guarantee.
	 */
	String offsetYn = ""; //상계완료계좌 여부(상계완료 계좌:Y)
	/**
	 * Same empty-string default as offsetYn, so the change flag reads as "not Y" on a fresh object
	 * without a null check.
	 */
	String newAccountChangeYn = ""; // 신구계좌 변경여부(변경계좌:Y)
	String bankGubun = null; // 은행구분(타코드:Y)
	String currencyCode = null; //통화코드(USD, JPY)
	String currencyName = null; //통화명(달러, 엔)
	/**
	 * An int, so it cannot be null; -1 is the unset marker because none of the listed codes is
	 * negative, letting a caller test for -1 to tell "never set" from a real category such as 3.
	 */
	int accountNo3 = -1; //계좌번호구분(1:가계정계좌, 3:외화예금 계좌, 4:신탁예금계좌, 5:채무변제가계정계좌, 6:신구구분란은 검색최종결과값, 포워드정산소구분값-6은정산종료계좌)
	/**
	 * Despite its name it holds the application category as text, not a count or numeric value.
	 */
	String number = null; //신청구분
	String regularApplyrate = null; //최저적용환율
	String commonStartDate = null; //적용시작일자
	String commonEndDate = null; //적용종료일자
	/**
	 * Holds the flag text as given; nothing here keeps it consistent with regularAutoCancelYn, so
	 * both can be set to "Y" at once.
	 */
	String regularAutoReDepositYn = null; //자동재예치여부 여부(계약만료 후 자동재예치 : Y, 계약만료 후 자동해지 : N)
	String regularAutoCancelYn = null; //자동해지여부
	String tradeDate = null; //거래일자
	String payAmount = null; //지급액
	String depositAmount = null; //예입액
	/**
	 * The sell and buy codes are Strings, so callers must compare with "0" and "1", not with the
	 * ints 0 and 1.
	 */
	String tradeType = null; //매매구분(매도:0, 매입:1)
	String tradeTypeNumber = null; //매매구분번호
	/**
	 * Kept as text, so a caller testing for the applied case compares with "1"; an int comparison
	 * needs its own parse.
	 */
	String expirationRateByNumber = null; //만기율적용번호(만기율적용:Y:1, N:0)
	/**
	 * Stored as a String so the leading zero survives: parsing "010" to an int would give 10 and
	 * no longer match the three-character code.
	 */
	String modifyCancelGubun = null; //정정/취소 구분(정정 :010, 취소 : 020)
	String tradeWonAmount = null; //거래금액(원화)
	String balanceAmount = null; //잔액(외화)
	/**
	 * Amount fields in this block are unparsed text; a display such as "1,234.56" and a raw
	 * "123456" are both accepted and returned unchanged.
	 */
	String evaluationAmount = null; //평가금액
	String totalInvestAmount = null; //투자금액(매입금액)
	String profitRate = null; //손익율(미실현손익율)
	
	/**
	 * The forward-exchange fields below are separate from evaluationAmount and profitRate above,
	 * so filling one group leaves the other untouched.
	 */
	String forwardExchangeJoinCount = null; //건수
	String forwardExchangeCalculationAmount = null; //정산금액
	String forwardExchangeEvaluationAmount = null; //평가금액
	String forwardExchangeProfitRate = null; //손익율(미실현손익율)

	/**
	 * The account password is held as a plain String for the life of the object; no method here
	 * clears it, and only the setter can replace it.
	 */
	String sendAccountPasswd = null; // 계좌비밀번호

	/**
	 * Paired with password input by whoever fills this object; this class stores the index as
	 * given and checks nothing against it.
	 */
	String securityKeyIndex = null; //보안키인덱스
	String sendAccountNo = null; // 출금계좌번호
	String serviceCode = null; //서비스코드
	String exchangePlaceName = null; //환전장소이름
	String exchangePlaceCode = null; //환전장소코드
	String exchangePurposeCode = null; //환전목적코드
	/**
	 * The requested amount in the exchanged currency; the won result sits separately in
	 * wonExchangeAmount and is not derived from this.
	 */
	String exchangeAmount = null; //환전의뢰금액
	String exchangeReceiveDate = null;// 환전금수령일자
	/**
	 * Both cash rates are text; a caller multiplying one by exchangeAmount parses both first, for
	 * example "1300.50" times "100" giving 130050.
	 */
	String cashSaleRate  = null; //현찰매각률
	String currentExchangeRate = null; //현찰매입률
	String recipientName = null; //수령인명
	String recipientJuminNo = null; //수령자 주민번호
	String travelCountry = null; //방문국가
	String phoneNumber = null; //연락전화번호
	/**
	 * Has no description of its own; it is stored and returned as text like the other rate fields.
	 */
	String customerExchangeRate = null;
	String wonExchangeAmount = null; //원화환전금액
	String exchangeNo = null; //현찰환전번호
	/**
	 * Separate from recipientName, so the cash exchange flow and the remittance flow can keep
	 * different recipient names on one object.
	 */
	String receiptor = null; //수령인명
	String receiptBankName = null; //수령은행명
	String receiptAccountNo = null; //수령계좌번호
	String pastSendAccountNo = null; //대표계좌번호
	String sendDate = null; //송금일
	String sendAmount = null; //송금금액

	/**
	 * Bank type for the sending side, independent of bankGubun and foreignSendBankGubun; each must
	 * be set on its own.
	 */
	String sendBankGubun = null; //송금은행구분
	
	String subjectName = null; // 예금과목명
	String productBoogeeName = null; // 상품구분명
	
	String newAccountYn = null; //신규계좌여부
	String withdrawInternetBankingYn = null; // 출금 인터넷 뱅킹 가능여부
	
	String sendGubunName = null; //송금구분명
	String sendGubunCode = null; //송금구분코드
	
	/**
	 * Identifies who bears the commission as text; the commission amounts themselves live in
	 * foreignCommission and sendCommission.
	 */
	String commissionBurden = null; // 수수로부담자
	
	/**
	 * Has no initializer, so it starts as null by the language default and a caller must check
	 * before reading its length.
	 */
	String[] exchangeAcountArr;
	
	/**
	 * Rate fields are strings in whatever form the source supplied, so comparing two of them as
	 * text does not compare their numeric size.
	 */
	String rateOnAmerica = null; // 	달러 전신환매도율
	String rateOnAmericaKWD = null; // 달러 쿠웨이트 디나르매도율
	String rateOnAmericaSAR = null ; // 달러 사우디아리아라비아리얄 매도율
	

	String foreignSendAccountNo = null; //출금계좌
	String foreignSendBankGubun = null; //출금계좌 은행구분
	String client = null; //거래자명
	String foreignAccountPasswd = null; //외화비밀번호
	String foreignAccountAmount = null; //외화출금금액
	/**
	 * Holds the combined send amount as supplied; nothing here adds up the recipient amounts to
	 * check or produce it.
	 */
	String totalSendAmount = null; //송금액(함께받으실분+수취인) 합계
	/**
	 * The won equivalent fixed at the moment described; it is not recomputed when rates or foreign
	 * amounts change on this object.
	 */
	String wonSendAmount = null; //원화출금금액(등록 이확인 버튼을 클릭한시점의 시간 기준 원화금액)
	String receiptorCountryCode = null; //수취국가코드
	String foreignCommission = null; //수취인부담수수료(해당통화)
	String sendCommission = null; //합계수수료(해당통화)
	String teleGramCharges = null; //전신송금료(해당통화)
	
	/**
	 * Distinct from wonSendAmount, so the amount shown earlier and the amount finally withdrawn
	 * can differ and both stay available.
	 */
	String wonWithdrawSumAmount = null; // 실제원화출금내역(원)
	
	String sendName = null; // 보내는 사람이름(전문으로 조회한 이름)
	String sendPhoneNumber = null; // 보내는 사람 전화번호(전문으로 조회한 고객전화번호)
	String name = null; // 수취인영문이름
	/**
	 * A resident number held as plain text with no format check; a caller validating its length or
	 * digits must do it before setting.
	 */
	String foreginStudentJuminNo= null; // 유학생 주민번호
	String address = null; //주소 1
	String address2 = null; //주소 2
	String branchName = null; //수취은행명
	String bankAddress = null; //은행주소
	String sendReceiptPhoneNumber = null; // 보내는사람전화번호
	String exchangeReplaceAmount = null; // 원화대체금액
	
	String clientAddress1 = null;  //보내는사람주소1
	String clientAddress2 = null;  //보내는사람주소2
	String clientEmail = null;  //보내는이메일주소
	
	String email = null; //이메일
	
	/**
	 * The query range is two free strings; nothing here checks that the start precedes the end or
	 * that either is a date.
	 */
	String queryStartDate = null;
	String queryEndDate = null;

	
	//외화예금상세내역조회시 원 계좌번호 
	String AccountNameOrigin = null; 
	
	
	//모든 통화의 전신환 매도율을 가져오기 위함에 사용된 변수들
	String mPrimeRate01 = null;
	/**
	 * The four numbered rate slots are independent; which currency each holds is decided by
	 * whoever fills them, not by this class.
	 */
	String mPrimeRate02= null;
	String mPrimeRate03=null;
	String mPrimeRate04=null;
	
	/**
	 * Has no initializer, which in Java means null, the same start as the fields set to null
	 * explicitly above.
	 */
	String foreignBankType; //해외은행 스위프트 계좌 유형 (은행코드 또는 스위층 코드)
	String foreignBankCode; //해외은행코드

	
	/**
	 * The foreign send account is a separate field from sendAccountNo, so setting one leaves the
	 * other as it was.
	 */
	public String getForeignSendAccountNo() {
		return foreignSendAccountNo;
	}

	public void setForeignSendAccountNo(String foreignSendAccountNo) {
		this.foreignSendAccountNo = foreignSendAccountNo;
	}

	public String getForeignSendBankGubun() {
		return foreignSendBankGubun;
	}

	public void setForeignSendBankGubun(String foreignSendBankGubun) {
		this.foreignSendBankGubun = foreignSendBankGubun;
	}

	/**
	 * Getters return the stored reference directly with no defaulting, so an unset name comes back
	 * as null.
	 */
	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public String getAccountNo() {
		return accountNo;
	}

	/**
	 * Setters store the argument as given, including null or an empty string, with no trimming or
	 * format check.
	 */
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	
	public String getNewAccountNo() {
		return newAccountNo;
	}

	public void setNewAccountNo(String newAccountNo) {
		this.newAccountNo = newAccountNo;
	}

	public String getOldAccountNo() {
		return oldAccountNo;
	}

	public void setOldAccountNo(String oldAccountNo) {
		this.oldAccountNo = oldAccountNo;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * Returns the empty string on a fresh object because of the field's initializer, not null.
	 */
	public String getNewAccountChangeYn() {
		return newAccountChangeYn;
	}

	public void setNewAccountChangeYn(String newAccountChangeYn) {
		this.newAccountChangeYn = newAccountChangeYn;
	}




	public String getBankGubun() {
		return bankGubun;
	}

	public void setBankGubun(String bankGubun) {
		this.bankGubun = bankGubun;
	}

	/**
	 * On a fresh object this returns the empty string, so equals("Y") can be called on the result
	 * until someone sets null.
	 */
	public String getOffsetYn() {
		return offsetYn;
	}

	public void setOffsetYn(String offsetYn) {
		this.offsetYn = offsetYn;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * Returns -1 until setAccountNo3 is called, which callers can use to detect that no category
	 * was chosen.
	 */
	public int getAccountNo3() {
		return accountNo3;
	}

	/**
	 * Accepts any int without a range check, so a value outside the listed codes, such as 7, is
	 * stored and returned as is.
	 */
	public void setAccountNo3(int accountNo3) {
		this.accountNo3 = accountNo3;
	}

	public String getBalanceConvert() {
		return balanceConvert;
	}

	public void setBalanceConvert(String balanceConvert) {
		this.balanceConvert = balanceConvert;
	}

	/**
	 * Returns the application category text, not a number, despite the accessor's name.
	 */
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getRegularApplyrate() {
		return regularApplyrate;
	}

	public void setRegularApplyrate(String regularApplyrate) {
		this.regularApplyrate = regularApplyrate;
	}

	public String getCommonStartDate() {
		return commonStartDate;
	}

	public void setCommonStartDate(String commonStartDate) {
		this.commonStartDate = commonStartDate;
	}

	public String getCommonEndDate() {
		return commonEndDate;
	}

	public void setCommonEndDate(String commonEndDate) {
		this.commonEndDate = commonEndDate;
	}

	public String getRegularAutoReDepositYn() {
		return regularAutoReDepositYn;
	}

	public void setRegularAutoReDepositYn(String regularAutoReDepositYn) {
		this.regularAutoReDepositYn = regularAutoReDepositYn;
	}

	public String getRegularAutoCancelYn() {
		return regularAutoCancelYn;
	}

	public void setRegularAutoCancelYn(String regularAutoCancelYn) {
		this.regularAutoCancelYn = regularAutoCancelYn;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getDepositAmount() {
		return depositAmount;
	}

	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getExpirationRateByNumber() {
		return expirationRateByNumber;
	}

	public void setExpirationRateByNumber(String expirationRateByNumber) {
		this.expirationRateByNumber = expirationRateByNumber;
	}

	public String getModifyCancelGubun() {
		return modifyCancelGubun;
	}

	/**
	 * Passing "10" instead of "010" is stored unchanged, so callers must keep the three-character
	 * form themselves.
	 */
	public void setModifyCancelGubun(String modifyCancelGubun) {
		this.modifyCancelGubun = modifyCancelGubun;
	}

	public String getTradeWonAmount() {
		return tradeWonAmount;
	}

	public void setTradeWonAmount(String tradeWonAmount) {
		this.tradeWonAmount = tradeWonAmount;
	}

	public String getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public String getEvaluationAmount() {
		return evaluationAmount;
	}

	public void setEvaluationAmount(String evaluationAmount) {
		this.evaluationAmount = evaluationAmount;
	}

	public String getTotalInvestAmount() {
		return totalInvestAmount;
	}

	public void setTotalInvestAmount(String totalInvestAmount) {
		this.totalInvestAmount = totalInvestAmount;
	}

	public String getProfitRate() {
		return profitRate;
	}

	public void setProfitRate(String profitRate) {
		this.profitRate = profitRate;
	}

	public String getForwardExchangeJoinCount() {
		return forwardExchangeJoinCount;
	}

	public void setForwardExchangeJoinCount(String forwardExchangeJoinCount) {
		this.forwardExchangeJoinCount = forwardExchangeJoinCount;
	}

	public String getForwardExchangeCalculationAmount() {
		return forwardExchangeCalculationAmount;
	}

	/**
	 * Parameter wrapped across two lines only for width; behaves like every other setter.
	 */
	public void setForwardExchangeCalculationAmount(
			String forwardExchangeCalculationAmount) {
		this.forwardExchangeCalculationAmount = forwardExchangeCalculationAmount;
	}

	public String getForwardExchangeEvaluationAmount() {
		return forwardExchangeEvaluationAmount;
	}

	public void setForwardExchangeEvaluationAmount(
			String forwardExchangeEvaluationAmount) {
		this.forwardExchangeEvaluationAmount = forwardExchangeEvaluationAmount;
	}

	public String getForwardExchangeProfitRate() {
		return forwardExchangeProfitRate;
	}

	public void setForwardExchangeProfitRate(String forwardExchangeProfitRate) {
		this.forwardExchangeProfitRate = forwardExchangeProfitRate;
	}

	/**
	 * Returns the same String object that was set; Strings are immutable, so a holder cannot
	 * change it through this reference.
	 */
	public String getSendAccountPasswd() {
		return sendAccountPasswd;
	}

	public void setSendAccountPasswd(String sendAccountPasswd) {
		this.sendAccountPasswd = sendAccountPasswd;
	}

	public String getSecurityKeyIndex() {
		return securityKeyIndex;
	}

	public void setSecurityKeyIndex(String securityKeyIndex) {
		this.securityKeyIndex = securityKeyIndex;
	}
	
	public String getSendAccountNo() {
		return sendAccountNo;
	}

	public void setSendAccountNo(String sendAccountNo) {
		this.sendAccountNo = sendAccountNo;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	
	public String getExchangePlaceName() {
		return exchangePlaceName;
	}

	public void setExchangePlaceName(String exchangePlaceName) {
		this.exchangePlaceName = exchangePlaceName;
	}

	public String getExchangePlaceCode() {
		return exchangePlaceCode;
	}

	public void setExchangePlaceCode(String exchangePlaceCode) {
		this.exchangePlaceCode = exchangePlaceCode;
	}

	public String getExchangePurposeCode() {
		return exchangePurposeCode;
	}

	public void setExchangePurposeCode(String exchangePurposeCode) {
		this.exchangePurposeCode = exchangePurposeCode;
	}

	
	public String getSendBankGubun() {
		return sendBankGubun;
	}

	public void setSendBankGubun(String sendBankGubun) {
		this.sendBankGubun = sendBankGubun;
	}

	public String getExchangeAmount() {
		return exchangeAmount;
	}

	public void setExchangeAmount(String exchangeAmount) {
		this.exchangeAmount = exchangeAmount;
	}


	public String getExchangeReceiveDate() {
		return exchangeReceiveDate;
	}

	public void setExchangeReceiveDate(String exchangeReceiveDate) {
		this.exchangeReceiveDate = exchangeReceiveDate;
	}

	
	public String getCashSaleRate() {
		return cashSaleRate;
	}

	public void setCashSaleRate(String cashSaleRate) {
		this.cashSaleRate = cashSaleRate;
	}

	public String getCurrentExchangeRate() {
		return currentExchangeRate;
	}

	public void setCurrentExchangeRate(String currentExchangeRate) {
		this.currentExchangeRate = currentExchangeRate;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public String getRecipientJuminNo() {
		return recipientJuminNo;
	}

	public void setRecipientJuminNo(String recipientJuminNo) {
		this.recipientJuminNo = recipientJuminNo;
	}

	public String getTravelCountry() {
		return travelCountry;
	}

	public void setTravelCountry(String travelCountry) {
		this.travelCountry = travelCountry;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getCustomerExchangeRate() {
		return customerExchangeRate;
	}

	public void setCustomerExchangeRate(String customerExchangeRate) {
		this.customerExchangeRate = customerExchangeRate;
	}

	public String getWonExchangeAmount() {
		return wonExchangeAmount;
	}

	public void setWonExchangeAmount(String wonExchangeAmount) {
		this.wonExchangeAmount = wonExchangeAmount;
	}

	public String getExchangeNo() {
		return exchangeNo;
	}

	public void setExchangeNo(String exchangeNo) {
		this.exchangeNo = exchangeNo;
	}

	public String getReceiptor() {
		return receiptor;
	}

	public void setReceiptor(String receiptor) {
		this.receiptor = receiptor;
	}

	public String getReceiptBankName() {
		return receiptBankName;
	}

	public void setReceiptBankName(String receiptBankName) {
		this.receiptBankName = receiptBankName;
	}

	public String getReceiptAccountNo() {
		return receiptAccountNo;
	}

	public void setReceiptAccountNo(String receiptAccountNo) {
		this.receiptAccountNo = receiptAccountNo;
	}

	public String getPastSendAccountNo() {
		return pastSendAccountNo;
	}

	public void setPastSendAccountNo(String pastSendAccountNo) {
		this.pastSendAccountNo = pastSendAccountNo;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getSendAmount() {
		return sendAmount;
	}

	public void setSendAmount(String sendAmount) {
		this.sendAmount = sendAmount;
	}

	

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getProductBoogeeName() {
		return productBoogeeName;
	}

	public void setProductBoogeeName(String productBoogeeName) {
		this.productBoogeeName = productBoogeeName;
	}

	public String getNewAccountYn() {
		return newAccountYn;
	}

	public void setNewAccountYn(String newAccountYn) {
		this.newAccountYn = newAccountYn;
	}

	public String getWithdrawInternetBankingYn() {
		return withdrawInternetBankingYn;
	}

	public void setWithdrawInternetBankingYn(String withdrawInternetBankingYn) {
		this.withdrawInternetBankingYn = withdrawInternetBankingYn;
	}

	public String getSendGubunName() {
		return sendGubunName;
	}

	public void setSendGubunName(String sendGubunName) {
		this.sendGubunName = sendGubunName;
	}

	public String getSendGubunCode() {
		return sendGubunCode;
	}

	public void setSendGubunCode(String sendGubunCode) {
		this.sendGubunCode = sendGubunCode;
	}

	
	public String getCommissionBurden() {
		return commissionBurden;
	}

	public void setCommissionBurden(String commissionBurden) {
		this.commissionBurden = commissionBurden;
	}

	
	/**
	 * Returns the stored array itself, not a copy, so writing getExchangeAcountArr()[0] changes
	 * what every later caller of this getter sees.
	 */
	public String[] getExchangeAcountArr() {
		return exchangeAcountArr;
	}

	/**
	 * Keeps the caller's array reference, so later edits the caller makes to that array show
	 * through this object too.
	 */
	public void setExchangeAcountArr(String[] exchangeAcountArr) {
		this.exchangeAcountArr = exchangeAcountArr;
	}

/**
 * Returns the text as set; parsing to a number is left to the caller.
 */
public String getRateOnAmerica() {
		return rateOnAmerica;
	}

	public void setRateOnAmerica(String rateOnAmerica) {
		this.rateOnAmerica = rateOnAmerica;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	/**
	 * Holds the foreign account password as plain text, separate from sendAccountPasswd; each flow
	 * sets its own.
	 */
	public String getForeignAccountPasswd() {
		return foreignAccountPasswd;
	}

	public void setForeignAccountPasswd(String foreignAccountPasswd) {
		this.foreignAccountPasswd = foreignAccountPasswd;
	}

	public String getForeignAccountAmount() {
		return foreignAccountAmount;
	}

	public void setForeignAccountAmount(String foreignAccountAmount) {
		this.foreignAccountAmount = foreignAccountAmount;
	}

	public String getTotalSendAmount() {
		return totalSendAmount;
	}

	public void setTotalSendAmount(String totalSendAmount) {
		this.totalSendAmount = totalSendAmount;
	}

	/**
	 * Returns the won amount as stored; it is not recalculated from foreignAccountAmount or any
	 * rate field.
	 */
	public String getWonSendAmount() {
		return wonSendAmount;
	}

	public void setWonSendAmount(String wonSendAmount) {
		this.wonSendAmount = wonSendAmount;
	}

	public String getReceiptorCountryCode() {
		return receiptorCountryCode;
	}

	public void setReceiptorCountryCode(String receiptorCountryCode) {
		this.receiptorCountryCode = receiptorCountryCode;
	}

	public String getForeignCommission() {
		return foreignCommission;
	}

	public void setForeignCommission(String foreignCommission) {
		this.foreignCommission = foreignCommission;
	}

	/**
	 * The total commission is stored independently of foreignCommission and teleGramCharges;
	 * nothing here sums them or checks the total.
	 */
	public String getSendCommission() {
		return sendCommission;
	}

	public void setSendCommission(String sendCommission) {
		this.sendCommission = sendCommission;
	}

	public String getTeleGramCharges() {
		return teleGramCharges;
	}

	public void setTeleGramCharges(String teleGramCharges) {
		this.teleGramCharges = teleGramCharges;
	}

	public String getWonWithdrawSumAmount() {
		return wonWithdrawSumAmount;
	}

	public void setWonWithdrawSumAmount(String wonWithdrawSumAmount) {
		this.wonWithdrawSumAmount = wonWithdrawSumAmount;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendPhoneNumber() {
		return sendPhoneNumber;
	}

	public void setSendPhoneNumber(String sendPhoneNumber) {
		this.sendPhoneNumber = sendPhoneNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Accessor keeps the field's spelling, so property-based lookups must use this exact name.
	 */
	public String getForeginStudentJuminNo() {
		return foreginStudentJuminNo;
	}

	public void setForeginStudentJuminNo(String foreginStudentJuminNo) {
		this.foreginStudentJuminNo = foreginStudentJuminNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getSendReceiptPhoneNumber() {
		return sendReceiptPhoneNumber;
	}

	public void setSendReceiptPhoneNumber(String sendReceiptPhoneNumber) {
		this.sendReceiptPhoneNumber = sendReceiptPhoneNumber;
	}

	public String getExchangeReplaceAmount() {
		return exchangeReplaceAmount;
	}

	public void setExchangeReplaceAmount(String exchangeReplaceAmount) {
		this.exchangeReplaceAmount = exchangeReplaceAmount;
	}

	public String getClientAddress1() {
		return clientAddress1;
	}

	public void setClientAddress1(String clientAddress1) {
		this.clientAddress1 = clientAddress1;
	}

	public String getClientAddress2() {
		return clientAddress2;
	}

	public void setClientAddress2(String clientAddress2) {
		this.clientAddress2 = clientAddress2;
	}

	public String getClientEmail() {
		return clientEmail;
	}

	public void setClientEmail(String clientEmail) {
		this.clientEmail = clientEmail;
	}

	/**
	 * Second address line for the recipient, paired with getAddress; the sender's lines are
	 * clientAddress1 and clientAddress2.
	 */
	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Returns the start of the query range unparsed; an empty or null value passes through
	 * unchanged.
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

	public String getRateOnAmericaKWD() {
		return rateOnAmericaKWD;
	}

	public void setRateOnAmericaKWD(String rateOnAmericaKWD) {
		this.rateOnAmericaKWD = rateOnAmericaKWD;
	}

	public String getRateOnAmericaSAR() {
		return rateOnAmericaSAR;
	}

	public void setRateOnAmericaSAR(String rateOnAmericaSAR) {
		this.rateOnAmericaSAR = rateOnAmericaSAR;
	}

	public String getTradeTypeNumber() {
		return tradeTypeNumber;
	}

	public void setTradeTypeNumber(String tradeTypeNumber) {
		this.tradeTypeNumber = tradeTypeNumber;
	}
	
	
	/**
	 * Reads the capitalized field AccountNameOrigin; the accessor name uses the usual capital
	 * after get.
	 */
	public String getAccountNameOrigin() {
		return AccountNameOrigin;
	}

	/**
	 * Assigns without this because the parameter starts lowercase and the field uppercase, so the
	 * names differ; renaming the parameter to match the field would turn the line into a
	 * self-assignment and the field would stay null.
	 */
	public void setAccountNameOrigin(String accountNameOrigin) {
		AccountNameOrigin = accountNameOrigin;
	}

	/**
	 * The lowercase m after get mirrors the field name exactly, so callers must use
	 * getmPrimeRate01 rather than a capitalized form.
	 */
	public String getmPrimeRate01() {
		return mPrimeRate01;
	}

	public void setmPrimeRate01(String mPrimeRate01) {
		this.mPrimeRate01 = mPrimeRate01;
	}

	public String getmPrimeRate02() {
		return mPrimeRate02;
	}

	public void setmPrimeRate02(String mPrimeRate02) {
		this.mPrimeRate02 = mPrimeRate02;
	}

	public String getmPrimeRate03() {
		return mPrimeRate03;
	}

	public void setmPrimeRate03(String mPrimeRate03) {
		this.mPrimeRate03 = mPrimeRate03;
	}

	public String getmPrimeRate04() {
		return mPrimeRate04;
	}

	/**
	 * Each numbered rate setter writes only its own slot; setting slot 04 leaves 01 to 03 as they
	 * were.
	 */
	public void setmPrimeRate04(String mPrimeRate04) {
		this.mPrimeRate04 = mPrimeRate04;
	}

	public String getForeignBankType() {
		return foreignBankType;
	}

	/**
	 * Stores whether the overseas bank is identified by bank code or by the other code type;
	 * foreignBankCode holds the code itself and is not checked against it.
	 */
	public void setForeignBankType(String foreignBankType) {
		this.foreignBankType = foreignBankType;
	}

	public String getForeignBankCode() {
		return foreignBankCode;
	}

	/**
	 * The last setter like the rest: no side effects, no validation, only the assignment.
	 */
	public void setForeignBankCode(String foreignBankCode) {
		this.foreignBankCode = foreignBankCode;
	}
	
}
