/*
 * Carries one card's number, identifiers and linked account, plus a reported flag, through setter
 * and getter pairs that store and return values unchanged. String fields start empty and the flag
 * false, so unset values read as "" rather than null. The linked account is held whole, as an
 * older number, and as separate code and serial parts. Nothing here derives one of these from
 * another, so the caller must set them consistently.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

//카드 UO
public class ReportCardUo extends SBankBaseUo{
	private final String TAG = "[ReportCardUo]";
	
	private String m_strNumber                  = "";            // 카드번호
	private String m_strAccountNumber           = "";            // 계좌번호
	private String m_strAccountNumberOLD        = "";    	     // 기존계좌번호
	private String m_strIssueNumber             = "";            // 이슈번호
	private String m_strCSN			            = "";  	         // 카드 등록번호
	private String m_strTypeIC					= "";  		     // IC칩 타입
	private boolean m_bCheckReport 				= false;		 // 신고여부
	
    /**
     * Only the comments describe the 3 and 6 digit widths; neither setter checks length or
     * content.
     */
    private String m_strAccountCode = ""; // 계좌번호 앞 3자리 계좌번호 관리점 코드
    private String m_strAccountSerial = ""; // 계좌번호 뒷 6자리 계좌번호 일련번호
    /**
     * Day string kept exactly as given, with no format check.
     */
    private String m_strCardReportDay   = "";           

	
	public void setNumber(String number) {
		m_strNumber = number;
	}

	public String getNumber() {
		return m_strNumber;
	}

	/**
	 * Independent of the code and serial fields; setting the whole number does not split it into
	 * them.
	 */
	public void setAccountNumber(String accountNumber) {
		this.m_strAccountNumber = accountNumber;
	}

	public String getAccountNumber() {
		return m_strAccountNumber;
	}

	public void setAccountNumberOLD(String accountNumberOLD) {
		this.m_strAccountNumberOLD = accountNumberOLD;
	}

	public String getAccountNumberOLD() {
		return m_strAccountNumberOLD;
	}

	public void setIssueNumber(String issueNumber) {
		this.m_strIssueNumber = issueNumber;
	}

	public String getIssueNumber() {
		return m_strIssueNumber;
	}

	public void setCSN(String CSNnumber) {
		this.m_strCSN = CSNnumber;
	}

	public String getCSN() {
		return m_strCSN;
	}

	public void setTypeIC(String typeIC) {
		this.m_strTypeIC = typeIC;
	}

	public String getTypeIC() {
		return m_strTypeIC;
	}

	public void setIsCheckReport(boolean isCheckReport) {
		this.m_bCheckReport = isCheckReport;
	}
	
	/**
	 * Returns false until setIsCheckReport sets it.
	 */
	public boolean getIsCheckReport() {
		return this.m_bCheckReport;
	}
	
	public void setAccountCode(String mStrAccountCode) {
        m_strAccountCode = mStrAccountCode;
    }

    public String getAccountCode() {
        return m_strAccountCode;
    }

    public void setAccountSerial(String mStrAccountSerial) {
        this.m_strAccountSerial = mStrAccountSerial;
    }

    public String getAccountSerial() {
        return m_strAccountSerial;
    }

    public void setCardReportDay(String mStrCardReportDay) {
        this.m_strCardReportDay = mStrCardReportDay;
    }

    public String getCardReportDay() {
        return m_strCardReportDay;
    }
}
