/*
 * Holds the request and response values of one account-based credit transfer as plain text, on top
 * of whatever state SBankBaseUo adds. Every instance field is a private String with a getter and
 * setter that store or return the value untouched, with no parsing, trimming or validation, so
 * amounts, dates and codes stay in whatever format the caller supplied. Several values come as a
 * working copy plus an Orgin/Origin copy, and each must be set on its own because no accessor
 * copies one into the other. toString renders a fixed subset of the fields as newline-separated
 * label/value lines.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

/**
 * 계정 기준 이체
 * 
 */
public class CreditTransferUo extends SBankBaseUo {
	private static String      TAG                       = "CreditTransferUo";

	/**
	 * Like most fields here it starts as null, so a caller that reads it before setResultCode gets
	 * null, and toString prints that as the text null.
	 */
	private String resultCode 		 =null; 			//결과코드[1][X][]전문 flag 확인 후 사용
	private String tradeDate 		 =null; 			//거래일자[6][X][yyMMdd]일자처리를 위한 처리일자
	private String sendAccountNo 	 =null; 			//송신계좌번호[19][X][]거래 요청한 내 계좌번호
	/**
	 * sendAccountNo, sendAccountNoOrgin and sendNewAccountNoOrgin are three independent fields
	 * despite sharing one description, so setting one leaves the other two as they were.
	 */
	private String sendAccountNoOrgin 	 =null; 			//송신계좌번호[19][X][]거래 요청한 내 계좌번호
	private String sendNewAccountNoOrgin 	 =null; 		//송신계좌번호[19][X][]거래 요청한 내 계좌번호
	private String sendAccountName =null; 			//송신계좌명[19][X][]거래 요청한 내 계좌명(과세구분)
	/**
	 * Starts as an empty string rather than null, unlike the account fields around it, so
	 * getSendAccountMemo returns a non-null value even if it was never set.
	 */
	private String sendAccountMemo 	 ="";			 //송신계좌메모[18][X][]송신계좌 메모
	private String sendAccountCustomerName 	 =null; 	
	
	/**
	 * Held as a String for the life of the object, and toString does not include it in its output.
	 */
	private String sendAccountPasswd 	 =null; 	//계좌 비밀번호
	
	private String sendAccountStartDate 	 =null; 	 //계좌 개설일
	private String sendAccountEndDate 	 =null; 	 //계좌 만기일
	private String sendBankName 	 =null; 	 	 //송신 은행명
	private String sendBankCode 	 =null; 	 	 //송신 은행코드
	private String sendAccountType 	 =null; 	 		//송신계좌타입
	
	private String depositBankName 	 =null; 		//입금은행명[20][X][]입금은행명
	private String depositAccountName =null; 		//입금계좌명[20][X][]입금계좌명(예금주명)
	/**
	 * Starts non-null, like sendAccountMemo, so the deposit memo reads as empty text rather than
	 * null until it is set.
	 */
	private String depositAccountMemo 	 ="";			 //입금계좌메모[18][X][]입금계좌메모
	private String depositAccountNo 	 =null; 		//입금계좌번호[20][X][]입금계좌번호
	private String depositBankCode 	 =null; 		//입금은행코드[3][][]입금할 은행코드
	private String depositAccountCustomerName 	 =null; 		//입금계좌주명[20][][]입금계좌주명
	
	/**
	 * The setter stores the whole comma-joined string as given, so splitting it into single
	 * account numbers is left to the caller.
	 */
	private String depositHighAccountNo 	 =null; 		//입금계좌번호[19][X][]누적인출시 여러입금계좌번호는 ','로 구분되어 날아옴.
	
	
	private String depositNewAccountNoOrigin 	 =null;		//입금계좌번호[20][X][]최종선택한 단일계좌번호
	/**
	 * Kept apart from depositAccountNo, and the two are never synchronized, so code that changes
	 * one copy must also set the other if both are read later.
	 */
	private String depositAccountNoOrigin 	 =null;		//입금계좌번호[20][X][]입금계좌번호 Original한 데이타
	
	private String depositBankGubun 	 =null;				 //입금은행 구분
	private String depositAccountType 	 =null;				//입금계좌타입
	/**
	 * Amounts are text, so they must be parsed before any comparison: as strings "1000" sorts
	 * before "900" because character '1' is less than '9'.
	 */
	private String withdrawalAmount 	 =null;				 //출금금액[15][X][]송금금액
	/**
	 * Set only through setWithdrawalAmountOrgin, so it stays null until set, even after
	 * withdrawalAmount has a value.
	 */
	private String withdrawalAmountOrgin 	 =null;				//출금금액 원본
	/**
	 * Stored as text like withdrawalAmount, and commissionAmountOrgin below is likewise a separate
	 * copy that is never filled from it.
	 */
	private String commissionAmount 	 =null;				 //수수료[15][X][]수수료
	private String commissionAmountOrgin 	 =null;				//수수료 원본
	/**
	 * Starts as an empty string, so toString shows an empty value here rather than null when no
	 * code has been set.
	 */
	private String cmsCode 	 =""; 		//CMS코드[25][][]CMS코드
	private String balance 	 =null; 					//잔액[14][X][]출금후 잔액
	/**
	 * Independent of commissionAmount and commissionAmountOrgin; no method adds or compares these
	 * three values.
	 */
	private String applyCommissionAmount 	 =null; 					//중복적용된 수수료
	private String lifeTimeAccountNo 	 =null; 		//누적인출 선택된 계좌번호[20][][]
	
	private String overlapOk 	 =null; 		//전문 재전송요청에서 overlapOk
	private String payableBalance 	 =null; 		//전문 증액인출가능금액
	/**
	 * sendType and sendTypeName are set separately, so a caller that changes the method code must
	 * also update the display string or the two will disagree.
	 */
	private String sendType 	 =null; 		//전문 송금시 선택된 송금방법
	private String sendTypeName 	 =null; 		//전문 송금시 선택된 송금방법스트링타입
	
	private String sendBankGubun 	 =null; 		//전문 송신 은행 구분
	private String bankGubun 	 =null; 		//전문 본행, 타행 구분
	private String balanceAfterWithdraw 	 =null; 		//출금통장 출금 후 잔액
	private String interestEndDate 	 =null; 		//이자지급예약 만료일
	private String interestStartDate  =null; 	
	/**
	 * These fields have no initializer, so they default to null like the explicitly nulled fields
	 * above.
	 */
	private String listId;
	private String sequenceNumber;
	private String status;
	private String registrationDate;
	private String securityKeyIndex;
	private String replyCode;
	private String outSideBankProcessNo;
	
	/**
	 * tradeDate1 and tradeTime1 are separate from tradeDate; setTradeDate does not touch them and
	 * toString does not print them.
	 */
	private String tradeDate1 	 =null; 		//거래일자
	private String tradeTime1 	 =null; 		//거래시간
	
	public String getTradeDate1() {
		return tradeDate1;
	}
	public void setTradeDate1(String tradeDate1) {
		this.tradeDate1 = tradeDate1;
	}
	public String getTradeTime1() {
		return tradeTime1;
	}
	public void setTradeTime1(String tradeTime1) {
		this.tradeTime1 = tradeTime1;
	}
	public String getSendTypeName() {
		return sendTypeName;
	}
	public void setSendTypeName(String sendTypeName) {
		this.sendTypeName = sendTypeName;
	}
	public String getDepositHighAccountNo() {
		return depositHighAccountNo;
	}
	public void setDepositHighAccountNo(String depositHighAccountNo) {
		this.depositHighAccountNo = depositHighAccountNo;
	}
	public String getLifeTimeAccountNo() {
		return lifeTimeAccountNo;
	}
	public void setLifeTimeAccountNo(String lifeTimeAccountNo) {
		this.lifeTimeAccountNo = lifeTimeAccountNo;
	}
	public String getApplyCommissionAmount() {
		return applyCommissionAmount;
	}
	public void setApplyCommissionAmount(String applyCommissionAmount) {
		this.applyCommissionAmount = applyCommissionAmount;
	}
	/**
	 * @return the bankGubun
	 */
	public String getBankGubun() {
		return bankGubun;
	}
	/**
	 * @param bankGubun the bankGubun to set
	 */
	public void setBankGubun(String bankGubun) {
		this.bankGubun = bankGubun;
	}
	public String getSendBankGubun() {
		return sendBankGubun;
	}
	public String getSendNewAccountNoOrgin() {
		return sendNewAccountNoOrgin;
	}
	public void setSendNewAccountNoOrgin(String sendNewAccountNoOrgin) {
		this.sendNewAccountNoOrgin = sendNewAccountNoOrgin;
	}
	public void setSendBankGubun(String sendBankGubun) {
		this.sendBankGubun = sendBankGubun;
	}
	
	
	
	
	
	
	public String getSendAccountPasswd() {
		return sendAccountPasswd;
	}
	public void setSendAccountPasswd(String sendAccountPasswd) {
		this.sendAccountPasswd = sendAccountPasswd;
	}
	
	
	
	public String getDepositBankCode() {
		return depositBankCode;
	}
	public void setDepositBankCode(String depositBankCode) {
		this.depositBankCode = depositBankCode;
	}
	public String getSendAccountCustomerName() {
		return sendAccountCustomerName;
	}
	public void setSendAccountCustomerName(String sendAccountCustomerName) {
		this.sendAccountCustomerName = sendAccountCustomerName;
	}
	public String getDepositAccountCustomerName() {
		return depositAccountCustomerName;
	}
	public void setDepositAccountCustomerName(String depositAccountCustomerName) {
		this.depositAccountCustomerName = depositAccountCustomerName;
	}
	
	@Override
	public String toString(){
		// Concatenates fifteen labeled values, each followed by a newline, so an unset field shows
		// as null; for example, with only resultCode set to "Y", the text begins "resultCode:
		// Y\ntradeDate: null\n".
		String result ="resultCode: " + getResultCode() +
		"\ntradeDate: " +  getTradeDate() +
		"\nsendAccountNo: " + getSendAccountNo() +
		"\nsendAccountNoOrgin: " + getSendAccountNoOrgin() +
		"\nsendAccountName: " + getSendAccountName() +
		"\ndepositBankName: " + getDepositBankName() +
		"\ndepositAccountName: " + getDepositAccountName() +
		"\nwithdrawalAmount: " + getWithdrawalAmount() +
		"\ncommissionAmount: " + getCommissionAmount() +
		"\nwithdrawalAmountOrgin: " + getWithdrawalAmountOrgin() +
		"\ncommissionAmountOrgin: " + getCommissionAmountOrgin() +
		"\nsendAccountMemo: " + getSendAccountMemo() +
		"\ndepositAccountMemo: " + getDepositAccountMemo() +
		"\ncmsCode: " + getCmsCode() +
		"\nbalance" + getBalance() +
		"\n";
		
		return result;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	public String getSendAccountNo() {
		return sendAccountNo;
	}
	public void setSendAccountNo(String sendAccountNo) {
		this.sendAccountNo = sendAccountNo;
	}
	public String getSendAccountStartDate() {
		return sendAccountStartDate;
	}
	public void setSendAccountStartDate(String sendAccountStartDate) {
		this.sendAccountStartDate = sendAccountStartDate;
	}
	public String getSendAccountEndDate() {
		return sendAccountEndDate;
	}
	public void setSendAccountEndDate(String sendAccountEndDate) {
		this.sendAccountEndDate = sendAccountEndDate;
	}
	
	
	public String getOverlapOk() {
		return overlapOk;
	}
	public void setOverlapOk(String overlapOk) {
		this.overlapOk = overlapOk;
	}
	public String getPayableBalance() {
		return payableBalance;
	}
	public void setPayableBalance(String payableBalance) {
		this.payableBalance = payableBalance;
	}
	public String getSendAccountNoOrgin() {
		return sendAccountNoOrgin;
	}
	public void setSendAccountNoOrgin(String sendAccountNoOrgin) {
		this.sendAccountNoOrgin = sendAccountNoOrgin;
	}
	public String getSendAccountName() {
		return sendAccountName;
	}
	public void setSendAccountName(String sendAccountName) {
		this.sendAccountName = sendAccountName;
	}
	public String getDepositBankName() {
		return depositBankName;
	}
	public void setDepositBankName(String depositBankName) {
		this.depositBankName = depositBankName;
	}
	public String getDepositAccountName() {
		return depositAccountName;
	}
	public void setDepositAccountName(String depositAccountName) {
		this.depositAccountName = depositAccountName;
	}
	public String getWithdrawalAmount() {
		return withdrawalAmount;
	}
	public void setWithdrawalAmount(String withdrawalAmount) {
		this.withdrawalAmount = withdrawalAmount;
	}
	public String getCommissionAmount() {
		return commissionAmount;
	}
	public void setCommissionAmount(String commissionAmount) {
		this.commissionAmount = commissionAmount;
	}
	public String getSendAccountMemo() {
		return sendAccountMemo;
	}
	public void setSendAccountMemo(String sendAccountMemo) {
		this.sendAccountMemo = sendAccountMemo;
	}
	public String getDepositAccountMemo() {
		return depositAccountMemo;
	}
	public void setDepositAccountMemo(String depositAccountMemo) {
		this.depositAccountMemo = depositAccountMemo;
	}
	public String getCmsCode() {
		return cmsCode;
	}
	public void setCmsCode(String cmsCode) {
		this.cmsCode = cmsCode;
	}
	public String getDepositAccountNo() {
		return depositAccountNo;
	}
	public void setDepositAccountNo(String depositAccountNo) {
		this.depositAccountNo = depositAccountNo;
	}
	public String getWithdrawalAmountOrgin() {
		return withdrawalAmountOrgin;
	}
	public void setWithdrawalAmountOrgin(String withdrawalAmountOrgin) {
		this.withdrawalAmountOrgin = withdrawalAmountOrgin;
	}
	public String getCommissionAmountOrgin() {
		return commissionAmountOrgin;
	}
	public void setCommissionAmountOrgin(String commissionAmountOrgin) {
		this.commissionAmountOrgin = commissionAmountOrgin;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	
	public String getReservationTransferDate() {
		return reservationTransferDate;
	}
	public void setReservationTransferDate(String reservationTransferDate) {
		this.reservationTransferDate = reservationTransferDate;
	}
	public String getReservationTransferTime() {
		return reservationTransferTime;
	}
	public void setReservationTransferTime(String reservationTransferTime) {
		this.reservationTransferTime = reservationTransferTime;
	}
	
	/**
	 * Declared after their accessors, which Java allows; both default to null and are not included
	 * in toString.
	 */
	private String reservationTransferDate;
	private String reservationTransferTime;

	public String getSendType() {
		return sendType;
	}
	public void setSendType(String sendType) {
		this.sendType = sendType;
	}
	public String getDepositBankGubun() {
		return depositBankGubun;
	}
	public void setDepositBankGubun(String depositBankGubun) {
		this.depositBankGubun = depositBankGubun;
	}
	public String getBalanceAfterWithdraw() {
		return balanceAfterWithdraw;
	}
	public void setBalanceAfterWithdraw(String balanceAfterWithdraw) {
		this.balanceAfterWithdraw = balanceAfterWithdraw;
	}
	/**
	 * These accessors carry the names getDopositNewAccountNoOrgin and setDopositNewAccountNoOrgin
	 * but read and write depositNewAccountNoOrigin, so search for them under these names.
	 */
	public String getDopositNewAccountNoOrgin() {
		return depositNewAccountNoOrigin;
	}
	public void setDopositNewAccountNoOrgin(String dopositNewAccountNoOrgin) {
		this.depositNewAccountNoOrigin = dopositNewAccountNoOrgin;
	}
	public String getInterestEndDate() {
		return interestEndDate;
	}
	public void setInterestEndDate(String interestEndDate) {
		this.interestEndDate = interestEndDate;
	}
	public String getInterestStartDate() {
		return interestStartDate;
	}
	public void setInterestStartDate(String interestStartDate) {
		this.interestStartDate = interestStartDate;
	}
	
	public String getListId() {
		return listId;
	}
	public void setListId(String listId) {
		this.listId = listId;
	}
	public String getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getRegistrationDate() {
		return registrationDate;
	}
	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}
	public String getSecurityKeyIndex() {
		return securityKeyIndex;
	}
	public void setSecurityKeyIndex(String securityKeyIndex) {
		this.securityKeyIndex = securityKeyIndex;
	}
	public String getSendBankName() {
		return sendBankName;
	}
	public void setSendBankName(String sendBankName) {
		this.sendBankName = sendBankName;
	}
	public String getSendBankCode() {
		return sendBankCode;
	}
	public void setSendBankCode(String sendBankCode) {
		this.sendBankCode = sendBankCode;
	}
	public String getSendAccountType() {
		return sendAccountType;
	}
	/**
	 * The parameter is named accountType here and in setDepositAccountType, but each setter writes
	 * only its own field.
	 */
	public void setSendAccountType(String accountType) {
		this.sendAccountType = accountType;
	}
	public String getDepositAccountType() {
		return depositAccountType;
	}
	public void setDepositAccountType(String accountType) {
		this.depositAccountType = accountType;
	}
	public String getDepositAccountNoOrigin() {
		return depositAccountNoOrigin;
	}
	public void setDepositAccountNoOrigin(String accountNumber) {
		this.depositAccountNoOrigin = accountNumber;
	}
	public String getReplyCode() {
		return replyCode;
	}
	public void setReplyCode(String replyCode) {
		this.replyCode = replyCode;
	}
	public String getOutSideBankProcessNo() {
		return outSideBankProcessNo;
	}
	public void setOutSideBankProcessNo(String outSideBankProcessNo) {
		this.outSideBankProcessNo = outSideBankProcessNo;
	}
	
}
