/*
 * Plain data holder for four String values, each exposed as a public field and through a getter
 * and setter pair, with no validation or conversion, so every value stays null until a caller
 * assigns it.
 */
package com.selrilia.bank.sbank.ezpdfview.data;

public class VoInsuranceMeritsAndDemeritsBody {
	public String cls_nm;
	public String biz_nm;
	public String date_ac;
	public String date_ls;
	
	public String getCls_nm() {
		return cls_nm;
	}
	public void setCls_nm(String cls_nm) {
		this.cls_nm = cls_nm;
	}
	public String getBiz_nm() {
		return biz_nm;
	}
	public void setBiz_nm(String biz_nm) {
		this.biz_nm = biz_nm;
	}
	public String getDate_ac() {
		return date_ac;
	}
	public void setDate_ac(String date_ac) {
		this.date_ac = date_ac;
	}
	public String getDate_ls() {
		return date_ls;
	}
	public void setDate_ls(String date_ls) {
		this.date_ls = date_ls;
	}
	
	
}
