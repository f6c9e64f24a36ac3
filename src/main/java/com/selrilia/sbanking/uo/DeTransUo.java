/*
 * Holds five text slots, unit01 to unit05, for card-use counts and installment amounts; each
 * defaults to null and is stored and returned as given.
 */
package com.selrilia.sbanking.uo;

/**
 * 카드사용기준 사용건수, 할부금액
 * 
 */
public class DeTransUo {
	
	/**
	 * The slots are positional, so a caller must write and read the same unit number for the same
	 * value; nothing here maps a unit to its meaning.
	 */
	private String      unit01     = null;
	private String      unit02     = null;
	private String      unit03     = null;
	private String      unit04     = null;
	private String      unit05     = null;

	public String getUnit05() {
		return unit05;
	}
	public void setUnit05(String unit05) {
		this.unit05 = unit05;
	}
	public String getUnit01() {
		return unit01;
	}
	public void setUnit01(String unit01) {
		this.unit01 = unit01;
	}
	public String getUnit02() {
		return unit02;
	}
	public void setUnit02(String unit02) {
		this.unit02 = unit02;
	}
	public String getUnit03() {
		return unit03;
	}
	public void setUnit03(String unit03) {
		this.unit03 = unit03;
	}
	public String getUnit04() {
		return unit04;
	}
	public void setUnit04(String unit04) {
		this.unit04 = unit04;
	}
	
}
