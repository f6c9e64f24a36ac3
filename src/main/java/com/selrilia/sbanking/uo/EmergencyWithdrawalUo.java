/*
 * Holds the data for one emergency-withdrawal record as plain Strings. It covers the withdrawal
 * account, its password and bank division, a new account number, the amount, two one-time password
 * values with a security key index, an SMS phone number, and registration, payment and
 * cancellation details. Every field starts null, each setter stores its argument unchanged and
 * each getter returns it. There is no validation, no parsing and no dependency between fields.
 */
package com.selrilia.sbanking.uo;

public class EmergencyWithdrawalUo
{

	/**
	 * Stays null until setServiceCode is called; nothing in this class supplies a default.
	 */
	private String serviceCode = null;

	private String 출금계좌비밀번호    = null;
	private String 출금계좌번호        = null;
	private String 신계좌번호          = null;
	private String 은행구분            = null;
	/**
	 * The amount is kept as text, so callers must agree on its format and parse it themselves
	 * before doing any arithmetic.
	 */
	private String 출금금액            = null;

	private String 일회용비밀번호		= null;
	/**
	 * The second one-time password is stored apart from the first; setting either one never
	 * changes the other.
	 */
	private String 일회용비밀번호2		= null;
	private String securityKeyIndex	= null;

	private String sms수신휴대폰번호   = null;
	
	private String 등록일자		    = null;
	private String 등록시각		    = null;
	private String 지급일자			= null;
	private String 등록취소일자		= null;
	private String 등록회차			= null;
	/**
	 * The error count is a String, so raising it means reading it, parsing it, adding one and
	 * storing the new text through set비밀번호오류횟수.
	 */
	private String 비밀번호오류횟수	= null;
	private String 지급번호			= null;

	
	public String get출금계좌비밀번호() {
		return 출금계좌비밀번호;
	}

	public void set출금계좌비밀번호(String 출금계좌비밀번호) {
		this.출금계좌비밀번호 = 출금계좌비밀번호;
	}

	public String get출금계좌번호() {
		return 출금계좌번호;
	}

	public void set출금계좌번호(String 출금계좌번호) {
		this.출금계좌번호 = 출금계좌번호;
	}

	public String get은행구분() {
		return 은행구분;
	}

	public void set은행구분(String 은행구분) {
		this.은행구분 = 은행구분;
	}

	public String get일회용비밀번호() {
		return 일회용비밀번호;
	}

	public void set일회용비밀번호(String 일회용비밀번호) {
		this.일회용비밀번호 = 일회용비밀번호;
	}

	public String getSecurityKeyIndex() {
		return securityKeyIndex;
	}

	public void setSecurityKeyIndex(String securityKeyIndex) {
		this.securityKeyIndex = securityKeyIndex;
	}

	public String get출금금액() {
		return 출금금액;
	}

	public void set출금금액(String 출금금액) {
		this.출금금액 = 출금금액;
	}

	public String getSms수신휴대폰번호() {
		return sms수신휴대폰번호;
	}

	public void setSms수신휴대폰번호(String sms수신휴대폰번호) {
		this.sms수신휴대폰번호 = sms수신휴대폰번호;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String get등록일자() {
		return 등록일자;
	}

	public void set등록일자(String 등록일자) {
		this.등록일자 = 등록일자;
	}

	public String get지급일자() {
		return 지급일자;
	}

	public void set지급일자(String 지급일자) {
		this.지급일자 = 지급일자;
	}

	public String get등록취소일자() {
		return 등록취소일자;
	}

	public void set등록취소일자(String 등록취소일자) {
		this.등록취소일자 = 등록취소일자;
	}

	public String get등록회차() {
		return 등록회차;
	}

	public void set등록회차(String 등록회차) {
		this.등록회차 = 등록회차;
	}

	public String get비밀번호오류횟수() {
		return 비밀번호오류횟수;
	}

	public void set비밀번호오류횟수(String 비밀번호오류횟수) {
		this.비밀번호오류횟수 = 비밀번호오류횟수;
	}

	public String get지급번호() {
		return 지급번호;
	}

	public void set지급번호(String 지급번호) {
		this.지급번호 = 지급번호;
	}

	public String get일회용비밀번호2() {
		return 일회용비밀번호2;
	}

	public void set일회용비밀번호2(String 일회용비밀번호2) {
		this.일회용비밀번호2 = 일회용비밀번호2;
	}

	public String get등록시각() {
		return 등록시각;
	}

	public void set등록시각(String 등록시각) {
		this.등록시각 = 등록시각;
	}

	public String get신계좌번호() {
		return 신계좌번호;
	}

	public void set신계좌번호(String 신계좌번호) {
		this.신계좌번호 = 신계좌번호;
	}
}
