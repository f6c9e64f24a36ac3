/*
 * Holds the values of one session in a single shared instance created on the first getInstance
 * call: the selected certificate's path, pair paths and index, password bytes, login and
 * certificate DataSets, and two byte arrays. Each getter returns the stored reference itself, so a
 * caller that changes a returned array or DataSet changes the shared state.
 */
package com.selrilia.sswf.core.data;

public class MyCarInfo {

	private byte[] certPw;
	private String juminNo;
	private String path;
	private String[] pairpath;
	private DataSet certInfo;
	private DataSet loginInfo;
	/**
	 * The shared instance is held in a static field, so it lasts for the process and its fields
	 * keep their values between callers.
	 */
	private static MyCarInfo mInstance = null;
	private String ch_cusno;

	private byte[] UbikeyDerData;
	private byte[] UbikeyKeyData;
	private int certIndex;

	public static MyCarInfo getInstance(){

		if(mInstance==null){
			mInstance = new MyCarInfo();
		}

		return mInstance;
	}

	public byte[] getCertPw() {
		return certPw;
	}
	public void setCertPw(byte [] certPw) {
		this.certPw = certPw;
	}

	public String getJuminNo() {
		return juminNo;
	}

	public void setJuminNo(String juminNo) {
		this.juminNo = juminNo;
	}


	public void setSelectedCertIndex(int obj){
		certIndex = obj;
	}
	public int getSelectedCertIndex(){
		return certIndex;
	}

	public void setSelectedCertPairPath(String[] obj){
		pairpath = obj;
	}

	public String[] getSelectedCertPairPath(){
		return pairpath;
	}

	public void setSelectedCertPath(String obj){
		path = obj;
	}

	public String getSelectedCertPath(){
		return path;
	}

	public void setLoginInfo(DataSet loginInfo) {
		this.loginInfo = loginInfo;
	}
	public DataSet getLoginInfo() {
		return loginInfo;
	}

	public void setCertInfo(DataSet certInfo) {
		this.certInfo = certInfo;
	}
	public DataSet getCertInfo() {
		return certInfo;
	}

	public void setUbikeyDerData(byte[] obj){
		UbikeyDerData = obj;
	}
	public byte[] UbikeyDerData(){
		return this.UbikeyDerData;
	}
	
	public void setUbikeyKeyData(byte[] obj){
		UbikeyKeyData = obj;
	}
	public byte[] UbikeyKeyData(){
		return this.UbikeyKeyData;
	}

	/**
	 * Stores its value in ch_cusno, which getTestgetLoginData returns.
	 */
	public void setTestgetLoginData(String obj){
		ch_cusno = obj;
	}
	public String getTestgetLoginData(){
		return this.ch_cusno;
	}

}
