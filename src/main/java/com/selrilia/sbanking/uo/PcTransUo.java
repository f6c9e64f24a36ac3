package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

/**
 * Holds the inputs of the check report screens: the key constants used to read input values, and
 * the values themselves. Text fields start empty, and each setter stores whatever it is given,
 * null included.
 */
public class PcTransUo extends SBankBaseUo{

	public static final String I_KEY_ACCOUNT_NUMBER 			= "I_PC_01";				// 입력값 KEY : 계좌번호(계좌번호 선택 UO 사용)
	
	public static final String I_KEY_PC3_RESULT_CODE 			= "I_PC_02";				// 입력값 KEY : 은행코드
	
	/**
	 * The PC13 keys use the I_PC12_ prefix, and their suffixes do not follow the order declared
	 * here. Read them through these constants rather than by building the key string.
	 */
	public static final String I_KEY_PC13_ACCOUNT_NUMBER 		= "I_PC12_01";				// 입력값 KEY : 계좌번호(신고 예금 조회)
	public static final String I_KEY_PC13_TYPE_REPORT 			= "I_PC12_03";				// 입력값 KEY : 신고예금종류
	public static final String I_KEY_PC13_CHECK_NUMBER 			= "I_PC12_02";				// 입력값 KEY : 수표번호
	public static final String I_KEY_PC13_CHECK_MONEY 			= "I_PC12_04";				// 입력값 KEY : 수표금액
	
	public static final String I_KEY_PC10_CHECK_TYPE 			= "I_PC10_01";				// 입력값 KEY : 수표종류
	public static final String I_KEY_PC10_CHECK_NUMBER 			= "I_PC10_02";				// 입력값 KEY : 수표번호
	public static final String I_KEY_PC10_SOURCE_BANK 			= "I_PC10_03";				// 입력값 KEY : (발행기관)은행코드
	public static final String I_KEY_PC10_JIRO_CODE 			= "I_PC10_04";				// 입력값 KEY : (발행기관)지로번호
	public static final String I_KEY_PC10_CHECK_MONEY 			= "I_PC10_05";				// 입력값 KEY : 수표금액
	public static final String I_KEY_PC10_REPORTER_NAME 		= "I_PC10_06";				// 입력값 KEY : 제시인성명
	public static final String I_KEY_PC10_PHONE_NUMBER 			= "I_PC10_07";				// 입력값 KEY : 제시인전화번호
	
	private int 	m_nAccountCnt			= 0;	// 계좌갯수
	
	private String 	m_strPc3ResultCode 		= "";	// 은행코드(PC3)
	
	/**
	 * There is only one check number field and one amount field, although PC10 and PC13 each
	 * define their own keys for them.
	 */
	private String 	m_strCheckType 			= "";	// 수표종류
	private String 	m_strCheckNumber 		= "";	// 수표번호
	private String 	m_strSourceBank 		= "";	// 은행코드
	private String 	m_strJiroCode 			= "";	// 지로번호
	private String 	m_strCheckMoney 		= "";	// 수표금액
	private String 	m_strReporterName 		= "";	// 제시인성명
	private String 	m_strPhoneNumber 		= "";	// 제시인전화번호
	private String 	m_strAccountNumber		= "";	// 계좌번호
	private String 	m_strTypeReport			= "";	// 신고예금종류
	
	/**
	 * 계좌갯수 설정
	 */
	public void setAccountCnt(String accCnt) {
		// Anything Integer.parseInt rejects leaves the count at 0. That covers null, empty,
		// spaces, letters and values beyond int range. So 0 means either no accounts or an
		// unreadable count.
		try {
			m_nAccountCnt = Integer.parseInt( accCnt );
		} catch( Exception e ) {
			m_nAccountCnt = 0;
		}
	}
	
	/**
	 * 계좌갯수 반환
	 */
	public int getAccountCnt() {
		return m_nAccountCnt;
	}
	
	/**
	 * 은행코드 설정
	 */
	public void setResultCode(String strCode) {
		// The setter and getter names differ (setResultCode, getPc3ResultCode), but both use this
		// field.
		m_strPc3ResultCode = strCode;
	}
	
	/**
	 * 은행코드 반환
	 */
	public String getPc3ResultCode() {
		return m_strPc3ResultCode;
	}
	
	/* ---------- 제시된 수표 신고 ---------- */
	/**
	 * 수표종류 설정
	 */
	public void setCheckType(String str) {
		m_strCheckType = str;
	}
	
	/**
	 * 수표종류 반환
	 */
	public String getCheckType() {
		return m_strCheckType;
	}
	
	/**
	 * 수표번호 설정
	 */
	public void setCheckNumber(String str) {
		m_strCheckNumber = str;
	}
	
	/**
	 * 수표번호 반환
	 */
	public String getCheckNumber() {
		return m_strCheckNumber;
	}
	
	/**
	 * 은행코드 설정
	 */
	public void setSourceBank(String str) {
		m_strSourceBank = str;
	}
	
	/**
	 * 은행코드 반환
	 */
	public String getSourceBank() {
		return m_strSourceBank;
	}
	
	/**
	 * 지로번호 설정
	 */
	public void setJiroCode(String str) {
		m_strJiroCode = str;
	}
	
	/**
	 * 지로번호 반환
	 */
	public String getJiroCode() {
		return m_strJiroCode;
	}
	
	/**
	 * 수표금액 설정
	 */
	public void setCheckMoney(String str) {
		m_strCheckMoney = str;
	}
	
	/**
	 * 수표금액 반환
	 */
	public String getCheckMoney() {
		return m_strCheckMoney;
	}
	
	/**
	 * 제시인 성명 설정
	 */
	public void setReporterName(String str) {
		m_strReporterName = str;
	}
	
	/**
	 * 제시인 성명 반환
	 */
	public String getReporterName() {
		return m_strReporterName;
	}
	
	/**
	 * 제시인 전화번호 설정
	 */
	public void setPhoneNumber(String str) {
		m_strPhoneNumber = str;
	}
	
	/**
	 * 제시인 전화번호 반환
	 */
	public String getPhoneNumber() {
		return m_strPhoneNumber;
	}
	
	/* ---------- 신고예금 정보 ---------- */
	/**
	 * 계좌번호 설정
	 */
	public void setAccountNumber(String str) {
		m_strAccountNumber = str;
	}
	
	/**
	 * 계좌번호 반환
	 */
	public String getAccountNumber() {
		return m_strAccountNumber;
	}
	
	/**
	 * 신고예금종류 설정
	 */
	public void setTypeReport(String str) {
		m_strTypeReport = str;
	}
	
	/**
	 * 신고예금종류 반환
	 */
	public String getTypeReport() {
		return m_strTypeReport;
	}
}
