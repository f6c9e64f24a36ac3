/*
 * Holds the values for a transfer within the same bank. Nine public string constants, I_OD_1 to
 * I_OD_9, give other code named keys, and the class adds text fields, string arrays and a
 * stamp-duty value with a plain setter and getter for each. The two text fields start empty and
 * the rest start null.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

/**
 *	당행 이체 시 Uo class
 */
public class OdTransUo extends SBankBaseUo {
	public static final String IKEY_ACCOUNT_NAME = "I_OD_1";
	public static final String IKEY_S_ACCOUNT_NO_S = "I_OD_2";
	public static final String IKEY_S_ACCOUNT_NO_G = "I_OD_3";
	public static final String IKEY_PASSWORD = "I_OD_4";
	public static final String IKEY_NEED_MONEY = "I_OD_5";
	public static final String IKEY_I_ACCOUNT_NO_S = "I_OD_6";
	public static final String IKEY_I_ACCOUNT_NO_G = "I_OD_7";
	public static final String IKEY_HELPER = "I_OD_8";
	public static final String IKEY_RESULT		= "I_OD_9";		
	private String m_strOd3_comments = "";
	private String m_strOd3_limit_money = "";
	/**
	 * The array setters keep the passed array itself and the getters return that same array, so
	 * element changes made by any holder show here. All three arrays are null until set.
	 */
	private String[] m_strOd4 = null;
	private String[] m_strOd4_2 = null;
	private String[] m_strOd5 = null;
	private String m_strOd5_1 = null;
	private String mStampDuty	= null;		// 인지세

	public void setOd3_comments(String value) {
		m_strOd3_comments = value;
	}

	public String getOd3_comments() {
		return m_strOd3_comments;
	}

	public void setOd3_limit_money(String value) {
		m_strOd3_limit_money = value;
	}

	public String getOd3_limit_money() {
		return m_strOd3_limit_money;
	}

	public void setOd4_Text1(String[] value) {
		m_strOd4 = value;
	}

	public String[] getOd4_Text1() {
		return m_strOd4;
	}

	public void setOd4_Text2(String[] value) {
		m_strOd4_2 = value;
	}

	public String[] getOd4_Text2() {
		return m_strOd4_2;
	}
	
	public void setOd5_Text(String[] value) {
		m_strOd5 = value;
	}

	public String[] getOd5_Text() {
		return m_strOd5;
	}

	public void setOd5_Text2(String value) {
		m_strOd5_1 = value;
	}

	public String getOd5_Text2() {
		return m_strOd5_1;
	}
	
	public String getStampDuty() {
		return mStampDuty;
	}
	
	public void setStampDuty(String stampDuty) {
		this.mStampDuty = stampDuty;
	}
}
