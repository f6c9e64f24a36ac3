package com.selrilia.sbanking.uo;

/**
 * 해외송금 송금 구분
 */
public class SendGubun {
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
