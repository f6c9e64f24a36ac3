/*
 * Holds a client name, a loop count, a Jumin number and a PC5 result code for an overseas
 * remittance on top of SBankBaseUo. Only setLoopCount converts its input.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

/**
 * 해외송금  Uo class
 */
public class Pc4TransUo extends SBankBaseUo
{
	private final String TAG			= "[Pc4TransUo]";
	
	private String m_strClientName		= "";
	private int m_nLoopCount			= 0;			// 예치금액에 대한 조건이 몇개인지 알려준다.
	public static final String I_KEY_RESULT_PC5		= "I_PC5_00";			// 국외 실명확인				
	private String m_strJuminNumber		= "";
	private String m_strResultCodePc5	= "";
	
	public Pc4TransUo() {
	}
	
	public String getClientName()
	{
		return m_strClientName;
	}
	
	public void setClientName( String value )
	{
		m_strClientName = value;
	}
	
	public int getLoopCount() {
		return m_nLoopCount;
	}
	
	// 숫자가 아니면 0으로 둔다.
	public void setLoopCount( String value )
	{
		int val = 0;
		
		try
		{
			// parseInt does not trim its input, so "12" gives 12. " 12", "", null and values
			// beyond int range such as "3000000000" all throw; the exception is caught and val
			// stays 0, replacing any earlier count.
			val = Integer.parseInt(value);
		}
		catch(Exception e)
		{
		}
		
		m_nLoopCount = val;
	}

	public String getJuminNumber() {
		return m_strJuminNumber;
	}
	
	public void setJuminNumber( String value ) {
		m_strJuminNumber	= value;
	}
	
	public String getResultCodePc5() {
		return m_strResultCodePc5;
	}
	
	public void setResultCodePc5( String value ) {
		m_strResultCodePc5	= value;
	}
	
}
