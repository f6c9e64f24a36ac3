package com.selrilia.sbanking.uo;

/**
 * 지방세 세목
 */
public class Fe1_1TransUo {
	private String taxCode = null;
	private String taxName = null;

	public String getTaxCode() {
		return taxCode;
	}
	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}
	public String getTaxName() {
		return taxName;
	}
	public void setTaxName(String taxName) {
		this.taxName = taxName;
	}
}
