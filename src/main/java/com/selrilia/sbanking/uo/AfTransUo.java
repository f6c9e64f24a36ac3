/*
 * Carries six generic string slots, Unit01 through Unit06, on top of the SBankBaseUo base type,
 * each reached only through its own plain getter and setter with no checks or conversion.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

/*
 * 계좌관리 리스트의 Item의 Accessor, Mutator 함수가 필요하다.
 */

public class AfTransUo extends SBankBaseUo {
	
	public String getUnit01() {
		return mUnit01;
	}
	public void setUnit01(String unit01) {
		mUnit01 = unit01;
	}
	public String getUnit02() {
		return mUnit02;
	}
	public void setUnit02(String unit02) {
		mUnit02 = unit02;
	}
	public String getUnit03() {
		return mUnit03;
	}
	public void setUnit03(String unit03) {
		mUnit03 = unit03;
	}
	public String getUnit04() {
		return mUnit04;
	}
	public void setUnit04(String unit04) {
		mUnit04 = unit04;
	}
	public String getUnit05() {
		return mUnit05;
	}
	public void setUnit05(String unit05) {
		mUnit05 = unit05;
	}
	public String getUnit06() {
		return mUnit06;
	}
	public void setUnit06(String unit06) {
		mUnit06 = unit06;
	}
	
	/**
	 * Every slot starts as null, so a getter called before its setter returns null rather than an
	 * empty string.
	 */
	private String mUnit01 = null;
	private String mUnit02 = null;
	private String mUnit03 = null;
	private String mUnit04 = null;
	private String mUnit05 = null;
	private String mUnit06 = null;
	

}
