/*
 * Holds one local-tax payment entry as Strings: date, amount, notice number, a 20-digit electronic
 * number, and a tax code with its name. setTaxCode stores the code and then sets taxName from
 * ServerSideInfo.searchSub, so the name follows the last code set unless setTaxName is called
 * afterwards.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.ServerSideInfo;

public class Fe2TransUo
{
	/** : 납부일자 */
	private String taxDate = null;

	/** : 지방세명 */
	private String taxName = null;

	/** : 지방세 코드 */
	private String taxCode = null;

	/** : 납부금액 */
	private String taxAmount = null;
	
	/** : 고지번호 */
	private String taxNumber = null;
	
	/** : 전자납부번호(20자리) */
	private String taxENumber = null;

	
	public String getTaxNumber() {
		return taxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public String getTaxENumber() {
		return taxENumber;
	}

	public void setTaxENumber(String taxENumber) {
		this.taxENumber = taxENumber;
	}

	public String getTaxDate() {
		return taxDate;
	}

	public void setTaxDate(String taxDate) {
		this.taxDate = taxDate;
	}

	public String getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(String taxAmount) {
		this.taxAmount = taxAmount;
	}

	public String getTaxName() {
		return taxName;
	}

	public void setTaxName(String taxName) {
		this.taxName = taxName;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		// The field is assigned before the lookup because the lookup reads this.taxCode; any name
		// set earlier through setTaxName is overwritten.
		this.taxCode = taxCode;
		
		//지방세명 세팅
		this.setTaxName( ServerSideInfo.searchSub( this.taxCode ) );
	}		
}
