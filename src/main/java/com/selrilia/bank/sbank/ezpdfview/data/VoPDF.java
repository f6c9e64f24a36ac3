package com.selrilia.bank.sbank.ezpdfview.data;

/**
 * 서식 정의의 입력 항목 하나.
 */
public class VoPDF {
	private String key;
	private String type;
	private String value;
	private String value2;
	private String elementname;
	private String defaultvalue;
	private String uservalue;
	private String rewrite;
	private boolean etcelement;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getValue2() { return value2; }
	public void setValue2(String value2) { this.value2 = value2; }
	public String getElementname() { return elementname; }
	public void setElementname(String elementname) { this.elementname = elementname; }
	public String getDefaultvalue() { return defaultvalue; }
	public void setDefaultvalue(String defaultvalue) { this.defaultvalue = defaultvalue; }
	public String getUservalue() { return uservalue; }
	public void setUservalue(String uservalue) { this.uservalue = uservalue; }
	public String getRewrite() { return rewrite; }
	public void setRewrite(String rewrite) { this.rewrite = rewrite; }
	public boolean isEtcelement() { return etcelement; }
	public void setEtcelement(boolean etcelement) { this.etcelement = etcelement; }
}
