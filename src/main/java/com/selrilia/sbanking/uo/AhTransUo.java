/*
 * Holds a withdrawal account's number, bank name and bank code together with a payee name and a
 * nickname, each as a String with a plain getter and setter and no validation.
 */
package com.selrilia.sbanking.uo;

import com.selrilia.sbanking.SBankBaseUo;

public class AhTransUo extends SBankBaseUo {
	/* 출금계좌번호 */
	private String sdAccNumber;
	/* 출금계좌은행명 */
	private String sdBankName;
	/* 수취인성명 */
	private String reciever;
	/* 별명 */
	private String nickName;
	/* 출금계좌은행코드 */
	private String sdBankCode;


	public String getSdAccNumber() {

		return sdAccNumber;
	}

	public void setSdAccNumber(String sdAccNumber) {

		this.sdAccNumber = sdAccNumber;
	}

	public String getSdBankName() {

		return sdBankName;
	}

	public void setSdBankName(String sdBankName) {

		this.sdBankName = sdBankName;
	}

	public String getReciever() {

		return reciever;
	}

	public void setReciever(String reciever) {

		this.reciever = reciever;
	}

	public String getNickName() {

		return nickName;
	}

	public void setNickName(String nickName) {

		this.nickName = nickName;
	}

	/**
	 * The bank code is stored apart from the bank name, and nothing here keeps the two consistent,
	 * so callers must set both.
	 */
	public String getSdBankCode() {

		return sdBankCode;
	}

	public void setSdBankCode(String sdBankCode) {

		this.sdBankCode = sdBankCode;
	}

}
