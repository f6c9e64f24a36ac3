/*
 * Holds one branch's name, number, address, phone, coordinates and a type string, each stored and
 * returned as given with no conversion or check.
 */
package com.selrilia.sbanking.uo;

public class BranchUo {

	/**
	 * Every field is set to null explicitly, so an unset value reads back as null rather than as
	 * an empty string.
	 */
	private String mBranchName = null;
	private String mBranchAddress = null;
	private String mBranchPhoneNumber = null;
	/**
	 * Latitude and longitude are kept as strings; a caller must parse them before using them as
	 * numbers.
	 */
	private String mBranchLatValue = null;
	private String mBranchLonValue = null;
	private String mBranchNumber = null;
	private String type = null;
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * The getters are final, so a subclass can override the setters but cannot change how values
	 * are read back.
	 */
	public final String getBranchName() {
		return mBranchName;
	}
	public void setBranchName(String mBranchName) {
		this.mBranchName = mBranchName;
	}
	public final String getBranchNumber() {
		return mBranchNumber;
	}
	public void setBranchNumber(String getBranchNumber) {
		this.mBranchNumber = getBranchNumber;
	}

	public final String getBranchAddress() {
		return mBranchAddress;
	}
	public void setBranchAddress(String mBranchAddress) {
		this.mBranchAddress = mBranchAddress;
	}
	public final String getBranchPhoneNumber() {
		return mBranchPhoneNumber;
	}
	public void setBranchPhoneNumber(String mBranchPhoneNumber) {
		this.mBranchPhoneNumber = mBranchPhoneNumber;
	}
	public final String getBranchLatValue() {
		return mBranchLatValue;
	}
	public void setBranchLatValue(String mBranchLatValue) {
		this.mBranchLatValue = mBranchLatValue;
	}
	public final String getBranchLonValue() {
		return mBranchLonValue;
	}
	public void setBranchLonValue(String mBranchLonValue) {
		this.mBranchLonValue = mBranchLonValue;
	}
}
