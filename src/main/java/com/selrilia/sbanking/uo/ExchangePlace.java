package com.selrilia.sbanking.uo;

/**
 * 환전 수령 장소
 */
public class ExchangePlace {
	private String name = null;
	private String code = null;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
