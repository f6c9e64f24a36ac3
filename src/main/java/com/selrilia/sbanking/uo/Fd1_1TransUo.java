package com.selrilia.sbanking.uo;

/**
 * 지방세 지역
 */
public class Fd1_1TransUo {
	private String areaCode = null;
	private String areaName = null;

	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
