package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

/**
 * 개인고객 연금신탁 가입증서재발급 UO Class
 */
public class QgCustomerUo extends SBankBaseUo {

	/**
	 * All fields start null, not empty, so each getter can return null until its setter has run.
	 */
	private String[] m_address = null;
	private String[] m_phone = null;
	private String[] m_mobile = null;
	private String m_email = null;
	
	private String[] m_DB = null;
	private String[] m_DC_IRA = null;
	
	public void setQg2_address(String[] address) {
		// Arrays are kept by reference, not copied, so later changes to the caller's array show up
		// here.
		m_address = address;
	}
	
	public String[] getQg2_address() {
		return m_address;
	}
	
	public void setQg2_phone(String[] phone) {
		m_phone = phone;
	}
	
	public String[] getQg2_phone() {
		return m_phone;
	}
	
	public void setQg2_mobile(String[] mobile) {
		m_mobile = mobile;
	}
	
	public String[] getQg2_mobile() {
		return m_mobile;
	}
	
	public void setQg2_email(String email) {
		m_email = email;
	}
	
	public String getQg2_email() {
		return m_email;
	}
	
	/**
	 * DB연금 가입증서재발급 서비스 가입 계좌정보
	 * @param strDB
	 */
	public void setQg2_DB(String[] strDB) {
		m_DB = strDB;
	}
	
	/**
	 * DB연금 가입증서재발급 서비스 가입 계좌정보
	 * @return
	 */
	public String[] getQg2_DB() {
		return m_DB;
	}
	
	/**
	 * DC/IRA 가입증서재발급 서비스 가입 계좌정보
	 * @param strDC_IRA
	 */
	public void setQg2_DC_IRA(String[] strDC_IRA) {
		m_DC_IRA = strDC_IRA;
	}
	
	/**
	 * DC/IRA 가입증서재발급 서비스 가입 계좌정보
	 * @return
	 */
	public String[] getQg2_DC_IRA() {
		return m_DC_IRA;
	}
}
