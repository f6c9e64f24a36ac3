/*
 * Plain holder for one month's row of payment values, nine Strings in all, split by the two
 * parties and the two categories named in the field comments. Nothing is parsed or checked here,
 * so amounts stay in whatever text form the caller supplies, and any field that is never assigned
 * stays null.
 */
package com.selrilia.bank.sbank.ezpdfview.data;

public class VoInsurancePaymentBody {
	public String month;//기준월
	public String biz_noti_health;//사업자-납입통지-건강
	public String biz_noti_recu;//사업자-납입통지-임의
	public String biz_nabbu_health;//사업자-납입완료-건강
	public String biz_nabbu_recu;//사업자-납입완료-임의
	public String income_noti_health;//근로자-납입통지-건강
	public String income_noti_recu;//근로자-납입통지-임의
	public String income_nabbu_health;//근로자-납입완료-건강
	public String income_nabbu_recu;//근로자-납입완료-임의
	
	
	/**
	 * The accessors only pass values through. Because the fields are also public, callers can read
	 * or write them directly, so a setter is not the only way a value can change.
	 */
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getBiz_noti_health() {
		return biz_noti_health;
	}
	public void setBiz_noti_health(String biz_noti_health) {
		this.biz_noti_health = biz_noti_health;
	}
	public String getBiz_noti_recu() {
		return biz_noti_recu;
	}
	public void setBiz_noti_recu(String biz_noti_recu) {
		this.biz_noti_recu = biz_noti_recu;
	}
	public String getBiz_nabbu_health() {
		return biz_nabbu_health;
	}
	public void setBiz_nabbu_health(String biz_nabbu_health) {
		this.biz_nabbu_health = biz_nabbu_health;
	}
	public String getBiz_nabbu_recu() {
		return biz_nabbu_recu;
	}
	public void setBiz_nabbu_recu(String biz_nabbu_recu) {
		this.biz_nabbu_recu = biz_nabbu_recu;
	}
	public String getIncome_noti_health() {
		return income_noti_health;
	}
	public void setIncome_noti_health(String income_noti_health) {
		this.income_noti_health = income_noti_health;
	}
	public String getIncome_noti_recu() {
		return income_noti_recu;
	}
	public void setIncome_noti_recu(String income_noti_recu) {
		this.income_noti_recu = income_noti_recu;
	}
	public String getIncome_nabbu_health() {
		return income_nabbu_health;
	}
	public void setIncome_nabbu_health(String income_nabbu_health) {
		this.income_nabbu_health = income_nabbu_health;
	}
	public String getIncome_nabbu_recu() {
		return income_nabbu_recu;
	}
	public void setIncome_nabbu_recu(String income_nabbu_recu) {
		this.income_nabbu_recu = income_nabbu_recu;
	}
	
}
